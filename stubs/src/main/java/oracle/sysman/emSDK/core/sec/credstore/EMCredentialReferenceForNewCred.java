// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred (the server is not available here).
// A reference to a credential given with it; once saved (EMCredentialService.saveCredentialReference) it is a named credential with a GUID.
package oracle.sysman.emSDK.core.sec.credstore;

public class EMCredentialReferenceForNewCred extends EMCredentialReference {
    private final EMCredential credential;
    private EMCredentialInfo info;

    EMCredentialReferenceForNewCred(EMCredential credential, EMCredentialInfo info) {
        this.credential = credential;
        this.info = info == null ? new EMCredentialInfo() : info;
    }

    public oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo getCredentialInfo() throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return info;
    }

    public Object setCredentialInfo(oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo eMCredentialInfo) {
        this.info = eMCredentialInfo;
        return null;
    }

    public oracle.sysman.emSDK.core.sec.credstore.EMCredential getCredential() throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return credential;
    }

    public String getReferenceGuid() {
        return info.getCredentialGuid();
    }
}
