/*
 * Listener target bean carrying listener name, port, SCAN name, owning database name and GI,
 * dependent and new flags. The copy constructor fills name, port and database name from the
 * additional properties. equals and hashCode identify a listener by host, listener name, port and
 * Oracle home only, ignoring target name and type, so beans differing only there collapse in
 * hash-based sets.
 */
package oracle.sysman.db.provisioning.model.dn;

import java.util.Map;

public class ListenerTargetBean extends BaseTargetBean {
	private String m_listenerName = null;
	private String m_port = null;
	private String m_scanName = null;
	private boolean m_giListener = false;
	// Some attributes to indicate whether this listener is a dependent target
	// and any new listeners created.
	private String m_dbTargetName;
	/**
	 * Returned as-is by isDependentTarget, replacing the base class's type-based rules.
	 */
	private boolean m_dependentTarget = true;
	private boolean m_newListener = true;

	public ListenerTargetBean(String targetName, String targetType, String hostName) {
		super(targetName, targetType, hostName);
	}

	/**
	 * Accepts only the oracle_listener type in any case and throws IllegalArgumentException
	 * otherwise; without a property map, name, port and database name stay null.
	 */
	public ListenerTargetBean(BaseTargetBean targetBean) {
		super(targetBean);
		if ("oracle_listener".equalsIgnoreCase(this.getTargetType())) {
			Map<String, String> props = this.getAdditionalProperties();
			if (props != null) {
				this.m_dbTargetName = props.get("DB_TARGET_NAME");
				this.m_listenerName = props.get("LSNR_NAME");
				this.m_port = props.get("LSNR_PORT");
			}
		} else
			throw new IllegalArgumentException("Target type:" + this.getTargetType()
					+ " is not an acceptable database listener target type.");
	}

	public String getPort() {
		return this.m_port;
	}

	public void setPort(String _port) {
		this.m_port = _port;
	}

	public String getScanName() {
		return this.m_scanName;
	}

	public void setScanName(String _scanName) {
		this.m_scanName = _scanName;
	}

	public boolean isGIListener() {
		return this.m_giListener;
	}

	public void setGIListener(boolean _giListener) {
		this.m_giListener = _giListener;
	}

	public void setListenerName(String _listernerName) {
		this.m_listenerName = _listernerName;
	}

	public String getListenerName() {
		return this.m_listenerName;
	}

	public void setDbTargetName(String _dbTargetName) {
		this.m_dbTargetName = _dbTargetName;
	}

	public String getDbTargetName() {
		return this.m_dbTargetName;
	}

	@Override
	public boolean isDependentTarget() {
		return this.m_dependentTarget;
	}

	public void setDependentTarget(boolean _dependentTarget) {
		this.m_dependentTarget = _dependentTarget;
	}

	public boolean isNewListener() {
		return this.m_newListener;
	}

	public void setNewListener(boolean _newListener) {
		this.m_newListener = _newListener;
	}

	/**
	 * Lowercases host and listener name to stay consistent with equals, which compares those two
	 * case-insensitively; port and Oracle home are hashed exactly.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.getHostName() == null) ? 0 : this.getHostName().toLowerCase().hashCode());
		result = prime * result + ((this.m_listenerName == null) ? 0 : this.m_listenerName.toLowerCase().hashCode());
		result = prime * result + ((this.m_port == null) ? 0 : this.m_port.hashCode());
		result = prime * result + ((this.getOracleHome() == null) ? 0 : this.getOracleHome().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same class, so a subclass instance never equals a ListenerTargetBean.
		if (this.getClass() != obj.getClass())
			return false;
		ListenerTargetBean other = (ListenerTargetBean) obj;
		// Example: hosts H1 and h1 with the same listener name, port and home are equal, while
		// ports 1521 and 01521 are not.
		if (this.getHostName() == null) {
			if (other.getHostName() != null)
				return false;
		} else if (!this.getHostName().equalsIgnoreCase(other.getHostName()))
			return false;
		if (this.m_listenerName == null) {
			if (other.m_listenerName != null)
				return false;
		} else if (!this.m_listenerName.equalsIgnoreCase(other.m_listenerName))
			return false;
		if (this.m_port == null) {
			if (other.m_port != null)
				return false;
		} else if (!this.m_port.equals(other.m_port))
			return false;
		if (this.getOracleHome() == null) {
			if (other.getOracleHome() != null)
				return false;
		} else if (!this.getOracleHome().equals(other.getOracleHome()))
			return false;

		return true;
	}

}
