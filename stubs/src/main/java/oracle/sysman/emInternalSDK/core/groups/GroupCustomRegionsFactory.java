// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.groups.GroupCustomRegionsFactory (the server is not available here).
package oracle.sysman.emInternalSDK.core.groups;

public class GroupCustomRegionsFactory {
    private static final GroupCustomRegionsManager MANAGER = new GroupCustomRegionsManager();

    public static GroupCustomRegionsManager getGroupCustomRegionsManagerInstance() { return MANAGER; }

    public static GroupViewRegion getNewGroupViewRegionObj() { return new GroupViewRegion(); }
}
