/*
 * Lists the states an OMC instance can be in, each with a display label.
 */
package oracle.emaas.rproxy.env;

public enum OMCState {
	NOTREADY("Not Ready"),
	UP("Up"),
	DOWN("Down"),
	CATCHUP_WRITE("Catchup Write"),
	CATCHUP_INGEST("Catchup Ingest");

	String m_value;

	OMCState(String value) {
		m_value = value;
	}
}
