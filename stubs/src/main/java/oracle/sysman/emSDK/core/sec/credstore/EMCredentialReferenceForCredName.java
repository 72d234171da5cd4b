// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName (the server is not available here).
// A reference to a named credential the repository holds.
package oracle.sysman.emSDK.core.sec.credstore;

public class EMCredentialReferenceForCredName extends EMCredentialReference {
    private final EMCredentialInfo info;

    /** A reference to no stored credential (its lookups refuse). */
    protected EMCredentialReferenceForCredName() {
        this(new EMCredentialInfo());
    }

    EMCredentialReferenceForCredName(EMCredentialInfo info) {
        this.info = info;
    }

    public String getCredName() {
        return info.getCredName();
    }

    public String getCredOwner() {
        return info.getCredOwner();
    }

    public oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo getCredentialInfo() throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return info;
    }

    /** The named credential's values, as the repository holds them. */
    public oracle.sysman.emSDK.core.sec.credstore.EMCredential getCredential() throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        return EMCredentialService.credential(info.getCredentialGuid());
    }

    public String getReferenceGuid() {
        return info.getCredentialGuid();
    }
}
