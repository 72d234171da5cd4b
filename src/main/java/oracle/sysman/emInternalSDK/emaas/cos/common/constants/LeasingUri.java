/*
 * Builds relative lease-manager paths for owners, resource groups, their resources and leases.
 * Each method puts its arguments into a fixed pattern with String.format and "%s", unchanged and
 * unescaped, and the class keeps no state.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.constants;

public class LeasingUri {

    public String owners() {
        return "/owners";
    }

    public String resourceGroups() {
        return "/resourceGroups";
    }

    public String resourceGroup(String resourceGroup) {
        // Arguments are inserted as given, so resourceGroup("g1") gives "/resourceGroups/g1", and
        // a null argument gives "/resourceGroups/null".
        return String.format("/resourceGroups/%s", resourceGroup);
    }

    public String subscription(String resourceGroup) {
        return String.format("/resourceGroups/%s/owners", resourceGroup);
    }

    /**
     * Adds the owner id after the same owners segment that subscription builds, so ("g1", "o1")
     * gives "/resourceGroups/g1/owners/o1".
     */
    public String unsubscription(String resourceGroup, String ownerId) {
        return String.format("/resourceGroups/%s/owners/%s", resourceGroup, ownerId);
    }

    public String owner(String ownerId) {
        return String.format("/owners/%s", ownerId);
    }

    public String resourcesOf(String resourceGroup) {
        return String.format("/resourceGroups/%s/resources", resourceGroup);
    }

    public String resource(String resourceGroup, String resource) {
        return String.format("/resourceGroups/%s/resources/%s", resourceGroup, resource);
    }

    public String dumpStateOf(String resourceGroup) {
        return String.format("/resourceGroups/%s/all", resourceGroup);
    }

    public String heartbeat(String ownerId) {
        return String.format("/owners/%s/alive", ownerId);
    }

    public String leasing(String resourceGroup, String ownerId) {
        return String.format("/resourceGroups/%s/leases/%s", resourceGroup, ownerId);
    }
}
