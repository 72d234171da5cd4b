/*
 * English variant that adds nothing; its constructor only calls SqlMonitorMsg's no-argument
 * constructor.
 */
package oracle.sysman.db.rsc.inst;

public class SqlMonitorMsg_en extends SqlMonitorMsg {

	public SqlMonitorMsg_en() {
		super();
	}

}
