// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.groups.GroupViewRegion (the server is not available here).
package oracle.sysman.emInternalSDK.core.groups;

/** A region (task flow) shown on a group's home page, with its title's bundle and key. */
public class GroupViewRegion {
    private String regionId;
    private String titleBundle;
    private String titleKey;

    public void setRegionId(String regionId) { this.regionId = regionId; }
    public String getRegionId() { return regionId; }

    public void setRegionTitle(String bundle, String key) {
        this.titleBundle = bundle;
        this.titleKey = key;
    }

    public String getRegionTitleBundle() { return titleBundle; }
    public String getRegionTitleKey() { return titleKey; }
}
