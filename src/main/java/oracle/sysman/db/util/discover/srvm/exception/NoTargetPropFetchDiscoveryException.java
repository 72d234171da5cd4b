/*
 * Checked exception that carries the name and, if given, the type of a target whose properties
 * could not be fetched. Its getters never return null.
 */
package oracle.sysman.db.util.discover.srvm.exception;

public class NoTargetPropFetchDiscoveryException extends Exception {

	private String m_targetName;
	private String m_targetType;

	public NoTargetPropFetchDiscoveryException(String targetName) {
		super();
		m_targetName = targetName;
	}

	public NoTargetPropFetchDiscoveryException(Throwable cause) {
		super(cause);
	}

	public NoTargetPropFetchDiscoveryException(String targetName, Throwable cause) {
		super(cause);
		m_targetName = targetName;
	}

	public NoTargetPropFetchDiscoveryException(String targetName, String targetType,
			Throwable cause) {
		super(cause);
		m_targetName = targetName;
		m_targetType = targetType;
	}

	/**
	 * A null name is replaced by "" and stored, so an exception built only from a cause reports ""
	 * for both name and type.
	 */
	public String getTargetName() {
		if (m_targetName == null) {
			m_targetName = "";
		}
		return m_targetName;
	}

	public String getTargetType() {
		if (m_targetType == null) {
			m_targetType = "";
		}
		return m_targetType;
	}
}
