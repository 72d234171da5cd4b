// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.console.SwbLoginHelper (the server is not available here).
package oracle.sysman.emSDK.swb.console;

public class SwbLoginHelper {
    public SwbLoginHelper() {}
    public oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference getHostCredentialReference(javax.servlet.http.HttpServletRequest a0, String a1, String a2) { return null; }
    public static oracle.sysman.emSDK.swb.console.SwbLoginHelper getInstance() { return new oracle.sysman.emSDK.swb.console.SwbLoginHelper(); }
    public void setHostCredentialReference(javax.servlet.http.HttpServletRequest a0, oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference a1, String a2, String a3) { }
}
