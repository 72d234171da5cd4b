// Stand-in for the management server SDK class oracle.sysman.emSDK.creds.ChangePasswordRequest (the server is not available here).
package oracle.sysman.emSDK.creds;

/**
 * A plain holder for the repository connection, target name and type, user name, and old and new
 * passwords, filled by the full constructor or by the setters.
 */
public class ChangePasswordRequest {
    // What the server hands a target type's password changer.
    private java.sql.Connection m_reposConnection;
    private String m_targetName;
    private String m_targetType;
    private String m_userName;
    private String m_oldPassword;
    private String m_newPassword;
    public ChangePasswordRequest() {}
    public ChangePasswordRequest(java.sql.Connection reposConnection, String targetName, String targetType,
                                 String userName, String oldPassword, String newPassword) {
        m_reposConnection = reposConnection; m_targetName = targetName; m_targetType = targetType;
        m_userName = userName; m_oldPassword = oldPassword; m_newPassword = newPassword;
    }
    public String getNewPassword() { return m_newPassword; }
    public void setNewPassword(String v) { m_newPassword = v; }
    public String getOldPassword() { return m_oldPassword; }
    public void setOldPassword(String v) { m_oldPassword = v; }
    public java.sql.Connection getReposConnection() { return m_reposConnection; }
    public void setReposConnection(java.sql.Connection v) { m_reposConnection = v; }
    public String getTargetName() { return m_targetName; }
    public void setTargetName(String v) { m_targetName = v; }
    public String getTargetType() { return m_targetType; }
    public void setTargetType(String v) { m_targetType = v; }
    public String getUserName() { return m_userName; }
    public void setUserName(String v) { m_userName = v; }
}
