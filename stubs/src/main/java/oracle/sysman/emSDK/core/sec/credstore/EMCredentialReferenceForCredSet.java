// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore;

public class EMCredentialReferenceForCredSet extends EMCredentialReference {

    public oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName getAssociatedNamedCredentialReference(String str, String str2) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return null;
    }

    public oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName getAssociatedNamedCredentialReference(String str) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException { return null; }

    public oracle.sysman.emSDK.core.sec.credstore.EMCredential getCredential() throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return null;
    }

    private String targetName;

    public void setTargetName(String str) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        this.targetName = str;
    }

    public void setTargetName(String str, String str2) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        this.targetName = str;
    }

    public oracle.sysman.emSDK.core.sec.credstore.EMCredential getCredential(Object value, Object value2) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return null;
    }

    public oracle.sysman.emSDK.core.sec.credstore.EMCredential getCredential(String str) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return null;
    }

    public String getCredSetName() {
        return null;
    }

    public String getTargetName() {
        return targetName;
    }
}
