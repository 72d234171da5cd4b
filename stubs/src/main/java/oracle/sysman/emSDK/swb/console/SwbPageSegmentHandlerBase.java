// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.console.SwbPageSegmentHandlerBase (the server is not available here).
package oracle.sysman.emSDK.swb.console;

public class SwbPageSegmentHandlerBase extends oracle.sysman.emSDK.svlt.PageSegmentHandler {
    public SwbPageSegmentHandlerBase() {}
    public SwbPageSegmentHandlerBase(oracle.sysman.emSDK.swb.console.SwbUrlFactory.PageSegID a0) {}
}
