// Stand-in for the management server SDK class oracle.sysman.emSDK.creds.ChangePasswordResponse (the server is not available here).
package oracle.sysman.emSDK.creds;

public class ChangePasswordResponse {
    public ChangePasswordResponse() {}
    public ChangePasswordResponse(int a0, String a1) {}
}
