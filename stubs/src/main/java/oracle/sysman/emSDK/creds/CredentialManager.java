// Stand-in for the management server SDK class oracle.sysman.emSDK.creds.CredentialManager (the server is not available here).
package oracle.sysman.emSDK.creds;

public class CredentialManager {
    public CredentialManager() {}
    public static void init(java.sql.Connection a0) { }
}
