// Stand-in for the management server SDK class oracle.sysman.emSDK.creds.ChangePasswordRequest (the server is not available here).
package oracle.sysman.emSDK.creds;

public class ChangePasswordRequest {
    public ChangePasswordRequest() {}
    public String getNewPassword() { return null; }
    public String getOldPassword() { return null; }
    public java.sql.Connection getReposConnection() { return null; }
    public String getTargetName() { return null; }
    public String getTargetType() { return null; }
    public String getUserName() { return null; }
}
