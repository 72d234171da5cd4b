// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet (the server is not available here).
// A reference to the current user's preferred credentials of a credential set of a target type: for a
// target, the named credential the repository (MGMT_PREFERRED_CREDENTIALS) sets for it.
package oracle.sysman.emSDK.core.sec.credstore;

public class EMCredentialReferenceForCredSet extends EMCredentialReference {
    private final String targetType;
    private final String credSetName;

    EMCredentialReferenceForCredSet(String targetType, String credSetName) {
        this.targetType = targetType;
        this.credSetName = credSetName;
    }

    /** The named credential the set uses for the target (of that type). */
    public oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName getAssociatedNamedCredentialReference(String str, String str2) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return new EMCredentialReferenceForCredName(EMCredentialService.credentialInfo(
            EMCredentialService.credentialOfSet(EMCredentialService.currentUser(), str2 == null ? targetType : str2, credSetName, str)));
    }

    public oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName getAssociatedNamedCredentialReference(String str) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return getAssociatedNamedCredentialReference(str, targetType);
    }

    /** The credential the set uses for the target set on this reference. */
    public oracle.sysman.emSDK.core.sec.credstore.EMCredential getCredential() throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return getCredential(targetName);
    }

    private String targetName;

    public void setTargetName(String str) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        this.targetName = str;
    }

    public void setTargetName(String str, String str2) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        this.targetName = str;
    }

    /** The credential the set uses for the target (of that type). */
    public oracle.sysman.emSDK.core.sec.credstore.EMCredential getCredential(Object value, Object value2) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return getAssociatedNamedCredentialReference((String) value, (String) value2).getCredential();
    }

    /** The credential the set uses for the target. */
    public oracle.sysman.emSDK.core.sec.credstore.EMCredential getCredential(String str) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return getAssociatedNamedCredentialReference(str, targetType).getCredential();
    }

    /**
     * The GUID of the named credential the set uses for the user and the target set on this reference (none for a
     * reference set on no target); where the repository sets none, the credential service's refusal, its
     * EMCredentialException, which reaches the callers through the calls they make that declare it (saving the
     * reference, reading its credential). This signature, which callers written against it call with no handler,
     * declares none.
     */
    public String getReferenceGuid() {
        if (targetName == null) {
            return null;
        }
        try {
            return getAssociatedNamedCredentialReference(targetName).getReferenceGuid();
        } catch (EMCredentialException e) {
            throw EMCredentialReferenceForCredSet.<RuntimeException>refusal(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Exception> T refusal(EMCredentialException e) throws T {
        throw (T) e;
    }

    public String getCredSetName() {
        return credSetName;
    }

    public String getTargetName() {
        return targetName;
    }
}
