// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore;

public class EMCredentialInfo {

    public String getCredName() {
        return credName;
    }

    private String credentialGuid;

    /** The GUID the repository stores the credential under; null for one not stored. */
    public String getCredentialGuid() {
        return credentialGuid;
    }

    void setCredentialGuid(String guid) {
        this.credentialGuid = guid;
    }

    private String credName;

    public void setCredName(String str) {
        this.credName = str;
    }

    public enum CredScope {
        CRED_SCOPE_GLOBAL("global"), CRED_SCOPE_INSTANCE("instance");

        private final String value;

        CredScope(String value) { this.value = value; }

        public String getStringValue() { return value; }
    }

    private String credOwner;

    public String getCredOwner() {
        return credOwner;
    }

    void setCredOwner(String owner) {
        this.credOwner = owner;
    }

    private CredScope credScope;

    public CredScope getCredScope() {
        return credScope;
    }

    public void setCredScope(CredScope scope) {
        this.credScope = scope;
    }

    private String targetType;

    public void setTargetType(String str) {
        this.targetType = str;
    }

    private String stripeName;

    public void setStripeName(String str) {
        this.stripeName = str;
    }

    private String targetName;

    public void setTargetName(String str) {
        this.targetName = str;
    }

    private String stripeUsageName;

    public void setStripeUsageName(String str) {
        this.stripeUsageName = str;
    }

    private String credDescription;

    public void setCredDescription(String str) {
        this.credDescription = str;
    }

    public String getCredDescription() {
        return credDescription;
    }

    public String getStripeName() {
        return stripeName;
    }

    public String getStripeUsageName() {
        return stripeUsageName;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTargetType() {
        return targetType;
    }

    private String targetUser;

    /** The user name the credential logs in as. */
    public String getTargetUser() {
        return targetUser;
    }

    void setTargetUser(String user) {
        this.targetUser = user;
    }
}
