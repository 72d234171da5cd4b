// Stand-in for the management server SDK class oracle.sysman.emSDK.svlt.PageSegmentHandler (the server is not available here).
package oracle.sysman.emSDK.svlt;

public class PageSegmentHandler {
    protected oracle.sysman.emSDK.svlt.PageForward handleEvent(oracle.sysman.emSDK.page.seg.PageSegmentContext pageSegmentContext) {
        return null;
    }
    protected void render(oracle.sysman.emSDK.page.seg.PageSegmentContext pageSegmentContext) throws java.io.IOException, javax.servlet.ServletException {
    }
    protected oracle.sysman.emSDK.svlt.PageForward prepareData(oracle.sysman.emSDK.page.seg.PageSegmentContext pageSegmentContext) {
        return null;
    }
}
