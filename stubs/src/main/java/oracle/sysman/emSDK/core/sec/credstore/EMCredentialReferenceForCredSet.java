// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore;

public class EMCredentialReferenceForCredSet extends EMCredentialReference {

    public oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName getAssociatedNamedCredentialReference(String str, String str2) {
        return null;
    }

    public oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName getAssociatedNamedCredentialReference(String str) { return null; }

    public oracle.sysman.emSDK.core.sec.credstore.EMCredential getCredential() {
        return null;
    }

    private String targetName;

    public void setTargetName(String str) {
        this.targetName = str;
    }

    public void setTargetName(String str, String str2) {
    }

    public oracle.sysman.emSDK.core.sec.credstore.EMCredential getCredential(Object value, Object value2) {
        return null;
    }

    public oracle.sysman.emSDK.core.sec.credstore.EMCredential getCredential(String str) {
        return null;
    }

    public String getCredSetName() {
        return null;
    }

    public String getTargetName() {
        return null;
    }
}
