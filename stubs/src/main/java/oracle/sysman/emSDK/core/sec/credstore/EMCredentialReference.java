// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore;

public class EMCredentialReference {

    public enum CredReferenceType {
        CRED_REF_TYPE_NAME(1), CRED_REF_TYPE_SET(2), CRED_REF_TYPE_NEW_CRED(3);

        private final int value;

        CredReferenceType(int value) { this.value = value; }

        public int getValue() { return value; }
    }

    public CredReferenceType getCredReferenceType() {
        if (this instanceof EMCredentialReferenceForCredName) {
            return CredReferenceType.CRED_REF_TYPE_NAME;
        }
        if (this instanceof EMCredentialReferenceForCredSet) {
            return CredReferenceType.CRED_REF_TYPE_SET;
        }
        if (this instanceof EMCredentialReferenceForNewCred) {
            return CredReferenceType.CRED_REF_TYPE_NEW_CRED;
        }
        return null;
    }

    public oracle.sysman.emSDK.agent.auth.TMAuthScheme getTMAuthScheme(String str) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return null;
    }

    public oracle.sysman.emSDK.core.sec.credstore.EMCredential getCredential() throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return null;
    }

    public String getReferenceGuid() {
        return null;
    }

    public oracle.sysman.emSDK.agent.auth.TMAuthScheme getTMAuthScheme(String str, String str2) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return null;
    }
}
