// Stand-in for the management server class oracle.sysman.core.sec.credstore.EMCredentialReferenceImpl (the server is not available here).
package oracle.sysman.core.sec.credstore;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/** A reference to a named credential: its name and owner. */
public class EMCredentialReferenceImpl extends EMCredentialReference {
    private final String credName;
    private final String credOwner;

    public EMCredentialReferenceImpl(String credName, String credOwner) {
        this.credName = credName;
        this.credOwner = credOwner;
    }

    public String getCredName() { return credName; }
    public String getCredOwner() { return credOwner; }
}
