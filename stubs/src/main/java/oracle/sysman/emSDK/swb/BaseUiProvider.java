// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.BaseUiProvider (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.swb;

public class BaseUiProvider {
    public static final String ADR_WRITE_ACCESS_PAGES = "ADR_WRITE_ACCESS_PAGES";
    public static final oracle.sysman.emSDK.swb.console.TaskLink TASKLINK_CHECK_SR = new oracle.sysman.emSDK.swb.console.TaskLink();
    public static final oracle.sysman.emSDK.swb.console.TaskLink TASKLINK_MANAGE_PROBLEM_RESOLUTION = new oracle.sysman.emSDK.swb.console.TaskLink();
    public static final oracle.sysman.emSDK.swb.console.TaskLink TASKLINK_PACKAGE_PROBLEM = new oracle.sysman.emSDK.swb.console.TaskLink();
    public static final oracle.sysman.emSDK.swb.console.TaskLink TASKLINK_SEARCH_MOS_KNOW_BASE = new oracle.sysman.emSDK.swb.console.TaskLink();
    public static final oracle.sysman.emSDK.swb.console.TaskLink TASKLINK_VIEW_DIAGNOSTIC_DUMPS = new oracle.sysman.emSDK.swb.console.TaskLink();
    public static final oracle.sysman.emSDK.swb.console.TaskLink TASKLINK_VIEW_PACKAGES = new oracle.sysman.emSDK.swb.console.TaskLink();
    public static final oracle.sysman.emSDK.swb.console.TaskLink TASKLINK_VIEW_RELATED_PROBLEMS = new oracle.sysman.emSDK.swb.console.TaskLink();
    public BaseUiProvider() {}
    public oracle.sysman.emSDK.nav.Link getDownloadFilesLink(oracle.sysman.emSDK.svlt.PageInfo a0) { return null; }
    public oracle.sysman.emSDK.swb.IDiagDriver getDriver(oracle.sysman.emSDK.svlt.PageInfo a0) { return null; }
    public oracle.sysman.emSDK.nav.Link getIpsConfigLink(javax.servlet.http.HttpServletRequest a0, String a1) { return null; }
    public oracle.sysman.emSDK.nav.Link getManageCustomDiagnosticsLink(javax.servlet.http.HttpServletRequest a0, String a1) { return null; }
    public java.util.Map<String,String> getProblemTaskLinkValues(oracle.sysman.emSDK.svlt.PageInfo a0, oracle.sysman.emSDK.swb.console.ISwbPageView a1, oracle.sysman.emSDK.swb.IDiagProblem a2, String a3) { return null; }
    public oracle.sysman.emSDK.nav.Link getSwbHomeLink(oracle.sysman.emSDK.svlt.PageInfo a0, oracle.sysman.emSDK.swb.Target a1) { return null; }
    public String getTargetName() { return null; }
    public String getTargetType() { return null; }
    public boolean hasWriteAccess(javax.servlet.http.HttpServletRequest a0) { return false; }
    public boolean isTargetAvailable(oracle.sysman.emSDK.svlt.PageInfo a0) { return false; }

    public static class IdrException {
        public IdrException() {}
    }
}
