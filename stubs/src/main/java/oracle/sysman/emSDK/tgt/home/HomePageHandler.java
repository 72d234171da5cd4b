// Stand-in for the management server SDK class oracle.sysman.emSDK.tgt.home.HomePageHandler (the server is not available here).
package oracle.sysman.emSDK.tgt.home;

/** The controller of a target's home page. */
public class HomePageHandler {

    /** Handles an event of the home page: the base page handles none of its own and stays (no forward to another page). */
    protected oracle.sysman.emSDK.svlt.PageForward handleEvent(oracle.sysman.emSDK.svlt.PageInfo pageInfo) throws java.io.IOException, javax.servlet.ServletException {
        return null;
    }

    /** Prepares the page's data: its model is kept in the request (attribute homePageModel); the page stays (no forward). */
    protected oracle.sysman.emSDK.svlt.PageForward prepareData(oracle.sysman.emSDK.svlt.PageInfo pageInfo) throws java.io.IOException, javax.servlet.ServletException {
        pageInfo.getServletRequest().setAttribute("homePageModel", getHomePageModel(pageInfo));
        return null;
    }

    /** The page's model. */
    public oracle.sysman.emSDK.tgt.home.HomePageModel getHomePageModel(oracle.sysman.emSDK.svlt.PageInfo pageInfo) {
        return new HomePageModel(pageInfo);
    }
}
