// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.console.SwbPageSegmentViewBase (the server is not available here).
package oracle.sysman.emSDK.swb.console;

public class SwbPageSegmentViewBase {
    public SwbPageSegmentViewBase() {}
    public SwbPageSegmentViewBase(oracle.sysman.emSDK.swb.console.SwbUrlFactory.PageSegID a0, String a1) {}
    public void prepareData(oracle.sysman.emSDK.page.seg.PageSegmentContext context) throws oracle.sysman.emSDK.swb.DiagException { }
}
