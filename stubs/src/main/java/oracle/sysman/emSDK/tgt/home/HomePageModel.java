// Stand-in for the management server SDK class oracle.sysman.emSDK.tgt.home.HomePageModel (the server is not available here).
package oracle.sysman.emSDK.tgt.home;

public class HomePageModel {

    public HomePageModel(oracle.sysman.emSDK.svlt.PageInfo pageInfo) {
    }

    public String getTargetName() {
        return null;
    }

    public String getTargetType() {
        return null;
    }
    protected oracle.sysman.emSDK.tgt.home.RelatedLinks getRelatedLinks(oracle.sysman.emSDK.svlt.PageInfo pPageInfo) {
        return null;
    }

    public String getHostName() {
        return null;
    }

    public Object getHostNameLink() {
        return null;
    }

    public oracle.sysman.emSDK.svlt.PageInfo getPageInfo() {
        return null;
    }

    public String getTargetDisplayName() {
        return null;
    }
}
