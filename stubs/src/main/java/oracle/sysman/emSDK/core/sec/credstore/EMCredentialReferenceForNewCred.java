// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore;

public class EMCredentialReferenceForNewCred extends EMCredentialReference {

    public oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo getCredentialInfo() throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return null;
    }

    public Object setCredentialInfo(oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo eMCredentialInfo) {
        return null;
    }
}
