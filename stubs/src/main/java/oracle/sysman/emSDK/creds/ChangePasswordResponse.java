// Stand-in for the management server SDK class oracle.sysman.emSDK.creds.ChangePasswordResponse (the server is not available here).
package oracle.sysman.emSDK.creds;

public class ChangePasswordResponse {
    private int m_status;
    private String m_message;
    public ChangePasswordResponse() {}
    public ChangePasswordResponse(int status, String message) { m_status = status; m_message = message; }
    public int getStatus() { return m_status; }
    public String getMessage() { return m_message; }
}
