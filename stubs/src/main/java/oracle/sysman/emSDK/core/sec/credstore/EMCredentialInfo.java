// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore;

public class EMCredentialInfo {

    public String getCredName() {
        return credName;
    }

    public String getCredentialGuid() {
        return null;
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

    public String getCredOwner() {
        return null;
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

    public String getTargetUser() {
        return null;
    }
}
