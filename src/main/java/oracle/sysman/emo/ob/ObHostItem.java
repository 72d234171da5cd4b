/*
 * Holds the editable settings of one host as plain values: name, access, status, roles, network
 * and encryption options, NDMP connection details, and two lists of backup and restore environment
 * variables. Roles are kept as one comma-separated string in m_roles. getListRoles, setListRoles,
 * getRolesForDisplay and the is...Role checks all read or rebuild that string, so it is the single
 * place role state lives. Identity rests on the name alone through equals and hashCode. clone
 * copies field references only.
 */
package oracle.sysman.emo.ob;

import java.util.ArrayList;
import java.util.Vector;

/* This class holds values associated to an eObject */
public class ObHostItem implements Cloneable {
	private String m_oldEvent = "edit";

	private String m_name = "";
	private String m_access = "OB";
	private String m_status = "yes";
	private String m_roles = "client";  // a comma-separated list of roles
	private String m_ipnames = "";
	private boolean m_suppressCommunication = false;
	private String m_certificateKeySize = "1024";
	private String m_tcpipBufferSize = "";
	private String m_disable_rds = "systemdefault";
	private String m_encAlgo = "default";
	private String m_encPolicy = "";
	private String m_encKeyType = "";
	private String m_encKeyRegenFreq = "";
	private String m_passPhrase = "";
	private String m_ndmpAuthType = "default";
	private String m_ndmpUserName = "";
	/**
	 * Unlike the other NDMP strings this starts as null, so getNdmpPassOpt returns null until it
	 * is set.
	 */
	private String m_ndmpPassOpt;
	private String m_ndmpPassword = "";
	/**
	 * Of the three password flags only this one starts true, and the setters do not keep the three
	 * exclusive of one another.
	 */
	private boolean m_useDefaultPassword = true;
	private boolean m_useGivenPassword = false;
	private boolean m_setPasswordNull = false;
	private String m_ndmpPort = "";
	private String m_ndmpProtocolVersion = "default";
	private String m_ndmpBackupType = "";
	/**
	 * Both lists are handed out directly by their getters and are shared with any clone, so
	 * changes made through either reach this item.
	 */
	private ArrayList m_backupEnvVar = new ArrayList();
	private ArrayList m_restoreEnvVar = new ArrayList();
	private String m_emHost = "";

	public String getOldEvent() { return m_oldEvent;}
	public void setOldEvent(String s) { m_oldEvent = s;}

	public String getName() { return m_name;}
	public void setName(String name) { m_name = name;}

	public String getAccess() { return m_access;}
	public void setAccess(String access) { m_access = access;}

	public String getStatus() { return m_status;}
	public void setStatus(String status) { m_status = status;}

	public String getRoles() { return m_roles;}
	/**
	 * Splits m_roles and rejoins it with commas, showing the stored role "admin" as "adminserver".
	 * For example "admin,client" becomes "adminserver,client", and an empty m_roles gives back an
	 * empty string.
	 */
	public String getRolesForDisplay() {
		String strRoles = "";
        String[] roles = getListRoles();
		if (null != roles) {
			for (int i=0; i < roles.length; i++) {
				strRoles += (0 < strRoles.length() ? "," : "");
				strRoles += (roles[i].equals("admin") ? "adminserver" : roles[i]);
			}
		}
		return strRoles;
	}
	public void setRoles(String roles) {m_roles = roles;}

    public String[] getListRoles() {
        // String.split drops trailing empty pieces, but an empty m_roles still yields one empty
        // element, and a null m_roles throws.
        return m_roles.split(",");
	}
	/**
	 * Replaces the role list with the given roles but keeps "admin" first when the current roles
	 * already contain it. For example, with m_roles "admin,client", passing {"mediaserver"} stores
	 * "admin,mediaserver". A null array leaves only "admin" or an empty string, and an "admin"
	 * entry in the array is appended a second time.
	 */
	public void setListRoles(String[] roles) {
    	String strRoles = "";
      	if (isAdminRole()) strRoles = "admin";
        if (null != roles) {
    	    for (int i=0; i < roles.length; i++) {
    		    strRoles += (0 < strRoles.length() ? "," : "") + roles[i];
    	    }
        }
		m_roles = strRoles;
    }

	public String getIpnames() { return m_ipnames;}
	public void setIpnames(String ipnames) { m_ipnames = ipnames;}
	public Vector getIpnamesList() { return OBUtil.toVector(OBUtil.explode(",", m_ipnames)); }
	/**
	 * Writes the names as the plain comma-separated list that getIpnamesList splits.
	 */
	public void setIpnamesList(Vector v) {
		// An empty vector stores an empty string, and a null vector throws.
		String strIpnames = "";
		for (int i = 0; i < v.size(); i++) {
			strIpnames += (0 < i ? "," : "") + v.get(i);
		}
		m_ipnames = strIpnames;
	}

    public boolean isSuppressCommunication() { return m_suppressCommunication;}
	public void setSuppressCommunication(boolean suppressCommunication) { m_suppressCommunication = suppressCommunication; }

	public String getCertificateKeySize() { return m_certificateKeySize;}
	public void setCertificateKeySize(String certificateKeySize) { m_certificateKeySize = certificateKeySize; }

	public String getTcpipBufferSize() { return m_tcpipBufferSize;}
	public void setTcpipBufferSize(String size) { m_tcpipBufferSize = size;}

	public String getDisableRDS() { return m_disable_rds;}
	public void setDisableRDS(String s) { m_disable_rds = s;}

	public String getEncAlgo() { return m_encAlgo; }
	public void setEncAlgo(String encAlgo) { m_encAlgo = encAlgo; }

	public String getEncPolicy() { return m_encPolicy; }
	public void setEncPolicy(String encPolicy) { m_encPolicy = encPolicy; }

	public String getEncKeyType() { return m_encKeyType; }
	public void setEncKeyType(String encKeyType) { m_encKeyType = encKeyType; }

	public String getEncKeyRegenFreq() { return m_encKeyRegenFreq;}
	public void setEncKeyRegenFreq(String freq) { m_encKeyRegenFreq = freq;}

	public String getPassPhrase() { return m_passPhrase;}
	public void setPassPhrase(String pass) { m_passPhrase = pass;}

	public String getNdmpAuthType() { return m_ndmpAuthType;}
	public void setNdmpAuthType(String ndmpAuthType) { m_ndmpAuthType = ndmpAuthType; }

	public String getNdmpUserName() { return m_ndmpUserName; }
	public void setNdmpUserName(String ndmpUserName) {m_ndmpUserName = ndmpUserName;}

	public String getNdmpPassOpt() { return m_ndmpPassOpt;}
	public void setNdmpPassOpt(String opt) { m_ndmpPassOpt = opt;}

	public String getNdmpPassword() { return m_ndmpPassword; }
	public void setNdmpPassword(String ndmpPassword) {m_ndmpPassword = ndmpPassword; }

	public boolean isUseDefaultPassword() { return m_useDefaultPassword;}
	public void setUseDefaultPassword(boolean useDefaultPassword) { m_useDefaultPassword = useDefaultPassword; }

	public boolean isUseGivenPassword() { return m_useGivenPassword; }
	public void setUseGivenPassword(boolean useGivenPassword) { m_useGivenPassword = useGivenPassword; }

	public boolean isSetPasswordNull() { return m_setPasswordNull; }
	public void setSetPasswordNull(boolean setPasswordNull) { m_setPasswordNull = setPasswordNull; }

	public String getNdmpPort() { return m_ndmpPort; }
	public void setNdmpPort(String ndmpPort) {m_ndmpPort = ndmpPort; }

	public String getNdmpProtocolVersion() { return m_ndmpProtocolVersion;}
	public void setNdmpProtocolVersion(String ndmpProtocolVersion) { m_ndmpProtocolVersion = ndmpProtocolVersion; }

	public String getNdmpBackupType() { return m_ndmpBackupType; }
	public void setNdmpBackupType(String ndmpBackupType) { m_ndmpBackupType = ndmpBackupType; }

	public ArrayList getBackupEnvVar() {return m_backupEnvVar; }
	public void addBackupEnvVar(VarsItem var) { m_backupEnvVar.add(var); }
	/**
	 * ArrayList.remove drops only the first element equal to var under VarsItem's equals, and does
	 * nothing if none matches.
	 */
	public void removeBackupEnvVar(VarsItem var) { m_backupEnvVar.remove(var); }

	public ArrayList getRestoreEnvVar() {return m_restoreEnvVar; }
	public void addRestoreEnvVar(VarsItem var) { m_restoreEnvVar.add(var); }
	public void removeRestoreEnvVar(VarsItem var) { m_restoreEnvVar.remove(var); }

	/**
	 * Object.clone copies fields shallowly: the strings are immutable, but the clone and this item
	 * share the same backup and restore lists.
	 */
	public Object clone() throws CloneNotSupportedException { return super.clone(); }

	public String getEmHost() { return this.m_emHost; }
	public void setEmHost(String host) { this.m_emHost = host; }

	/**
	 * These are substring checks on m_roles, so any role text containing "admin", "mediaserver" or
	 * "client" counts.
	 */
	public boolean isAdminRole() { return (getRoles().indexOf("admin") != -1); }
	public boolean isMsRole() { return (getRoles().indexOf("mediaserver") != -1); }
	public boolean isClientRole() { return (getRoles().indexOf("client") != -1); }

	/**
	 * Two items are equal when their names match, and every other field is ignored; a null name
	 * throws. hashCode is overridden to match.
	 */
	public int hashCode() {
		// A null name hashes to 0 rather than throwing.
		return (null == m_name ? 0 : m_name.hashCode());
	}

	public boolean equals(Object input) {
		boolean boolEqual = false;
		// A null input or an object of any other type fails instanceof, giving false.
		if (input instanceof ObHostItem) {
			ObHostItem objInput = (ObHostItem) input;
			boolEqual = getName().equals(objInput.getName());
		}
		return boolEqual;
    }
}
