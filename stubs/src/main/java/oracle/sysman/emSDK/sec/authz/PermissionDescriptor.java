// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.authz.PermissionDescriptor (the server is not available here).
package oracle.sysman.emSDK.sec.authz;

public class PermissionDescriptor {

    public String getAction() {
        return null;
    }
}
