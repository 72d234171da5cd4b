// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.console.SwbPageSegmentViewBase (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.swb.console;

public class SwbPageSegmentViewBase {
    public SwbPageSegmentViewBase() {}
    public SwbPageSegmentViewBase(oracle.sysman.emSDK.swb.console.SwbUrlFactory.PageSegID a0, String a1) {}
}
