// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.authz.PermissionDescriptor (the server is not available here).
package oracle.sysman.emSDK.sec.authz;

/** A privilege checked: its name (the action). */
public class PermissionDescriptor {

    private final String action;

    PermissionDescriptor(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
