// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore;

public class EMCredentialReferenceForCredName extends EMCredentialReference {

    public String getCredName() {
        return null;
    }

    public String getCredOwner() {
        return null;
    }

    public oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo getCredentialInfo() throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return null;
    }
}
