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

    /** The scheme the agent at the URL runs commands with this credential: its host user name and password. */
    public oracle.sysman.emSDK.agent.auth.TMAuthScheme getTMAuthScheme(String str) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        EMCredential credential = getCredential();
        char[] user = credential.getAttributeValue("HostUserName");
        char[] password = credential.getAttributeValue("HostPassword");
        if (user == null) {
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidCredTypeColumn,
                "A " + credential.getCredTypeName() + " credential has no host user name for the agent " + str);
        }
        return new oracle.sysman.emSDK.agent.auth.TMNativeAgentAuthScheme(new String(user), password == null ? null : new String(password));
    }

    /** The credential referred to; a reference of none of the kinds the repository keeps refers to none. */
    public oracle.sysman.emSDK.core.sec.credstore.EMCredential getCredential() throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        throw new EMCredentialException(EMCredentialException.ErrorCode.ReferenceNotFound, "The reference refers to no credential the repository holds");
    }

    /** The GUID the reference is saved under; one that is not saved in the repository has none (the kinds that are saved give theirs). */
    public String getReferenceGuid() {
        return null;
    }

    /** As getTMAuthScheme(String), for the agent and host. */
    public oracle.sysman.emSDK.agent.auth.TMAuthScheme getTMAuthScheme(String str, String str2) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return getTMAuthScheme(str);
    }
}
