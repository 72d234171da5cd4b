// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.TargetListDef (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure;

public class TargetListDef {

    public java.util.List<oracle.sysman.emSDK.core.job.cred.CredentialUsageDef> getCredentialUsageDefs() {
        return null;
    }
}
