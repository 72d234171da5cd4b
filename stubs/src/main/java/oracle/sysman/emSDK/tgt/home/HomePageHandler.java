// Stand-in for the management server SDK class oracle.sysman.emSDK.tgt.home.HomePageHandler (the server is not available here).
package oracle.sysman.emSDK.tgt.home;

public class HomePageHandler {
    protected oracle.sysman.emSDK.svlt.PageForward handleEvent(oracle.sysman.emSDK.svlt.PageInfo pageInfo) throws java.io.IOException, javax.servlet.ServletException {
        return null;
    }
    protected oracle.sysman.emSDK.svlt.PageForward prepareData(oracle.sysman.emSDK.svlt.PageInfo pageInfo) throws java.io.IOException, javax.servlet.ServletException {
        return null;
    }

    public oracle.sysman.emSDK.tgt.home.HomePageModel getHomePageModel(oracle.sysman.emSDK.svlt.PageInfo pageInfo) {
        return null;
    }
}
