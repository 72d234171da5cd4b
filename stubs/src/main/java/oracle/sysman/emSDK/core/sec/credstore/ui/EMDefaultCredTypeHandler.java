// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.ui.EMDefaultCredTypeHandler (the server is not available here).
// The handler of a credential region's credential type, as init makes it: for the instance (the region), the
// authenticating target type, the credential type and the configuration options of the region.
package oracle.sysman.emSDK.core.sec.credstore.ui;

public class EMDefaultCredTypeHandler {

    private String instanceName;
    private String targetType;
    private String credType;
    private java.util.Map<?, ?> options = new java.util.HashMap<>();

    public String getAuthenticatingTargetType() {
        return targetType;
    }

    public String getCredType() {
        return credType;
    }

    public String getInstanceName() {
        return instanceName;
    }

    /** The configuration option of the region (its option "NAME"); null when the region sets none. */
    public String getOption(String str) {
        Object value = options.get(str);
        return value == null ? null : value.toString();
    }

    /**
     * The target the region is for: init makes the handler for a credential type of a target type, for no one
     * target, so none (the credential regions that name a target are the server's own pages, not here).
     */
    public String getTargetName() {
        return null;
    }

    /** The target type the handler was made for. */
    public String getTargetType() {
        return targetType;
    }

    public void init(String str, String str2, String str3, java.util.HashMap hashMap) {
        this.instanceName = str;
        this.targetType = str2;
        this.credType = str3;
        this.options = hashMap == null ? new java.util.HashMap<>() : hashMap;
    }

    /**
     * Whether a new password is asked for twice: the server's credential regions ask so on their own pages, none of
     * which is here, so a handler made by init asks once.
     */
    public boolean isPasswordVerificationRequired() {
        return false;
    }
}
