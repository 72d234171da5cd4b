// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.cred.CredentialUsageDef (the server is not available here).
package oracle.sysman.emSDK.core.job.cred;

public class CredentialUsageDef {

    public String getUsage() {
        return null;
    }
}
