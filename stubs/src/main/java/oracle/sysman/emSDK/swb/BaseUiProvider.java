// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.BaseUiProvider (the server is not available here).
package oracle.sysman.emSDK.swb;

public class BaseUiProvider implements IUiProvider {
    public static final java.util.Set<oracle.sysman.emSDK.swb.console.PageId> ADR_WRITE_ACCESS_PAGES = java.util.Collections.emptySet();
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
    protected java.util.Map<String,String> getProblemTaskLinkValues(oracle.sysman.emSDK.svlt.PageInfo a0, oracle.sysman.emSDK.swb.console.ISwbPageView a1, oracle.sysman.emSDK.swb.IDiagProblem a2, String a3) throws oracle.sysman.emSDK.swb.DiagException { return null; }
    public oracle.sysman.emSDK.nav.Link getSwbHomeLink(oracle.sysman.emSDK.svlt.PageInfo a0, oracle.sysman.emSDK.swb.Target a1) { return null; }
    public String getTargetName() { return null; }
    public String getTargetType() { return null; }
    public boolean hasWriteAccess(javax.servlet.http.HttpServletRequest a0) throws oracle.sysman.emSDK.swb.DiagException { return false; }
    public boolean isTargetAvailable(oracle.sysman.emSDK.svlt.PageInfo a0) { return false; }
    public boolean fetchData(oracle.sysman.emSDK.svlt.PageInfo pageInfo, oracle.sysman.emSDK.swb.console.PageId pageId, oracle.sysman.emSDK.swb.console.ISwbPageModel pageModel) throws oracle.sysman.emSDK.swb.DiagException { return false; }
    public oracle.sysman.emSDK.swb.ITopologyManager getTopologyManager(javax.servlet.http.HttpServletRequest request) throws oracle.sysman.emSDK.swb.DiagException { return null; }
    public oracle.sysman.emSDK.svlt.PageForward handleEvent(oracle.sysman.emSDK.svlt.PageInfo pageInfo, oracle.sysman.emSDK.swb.console.PageId pageId, String event) throws oracle.sysman.emSDK.swb.DiagException { return null; }
    public boolean hasPdpSupport() { return false; }
    public void prepareData(oracle.sysman.emSDK.svlt.PageInfo pageInfo, oracle.sysman.emSDK.swb.console.PageId pageId, oracle.sysman.emSDK.swb.console.ISwbPageModel pageModel) throws oracle.sysman.emSDK.swb.DiagException { }
    public void preparePage(oracle.sysman.emSDK.svlt.PageInfo pageInfo, oracle.sysman.emSDK.swb.console.PageId pageId) { }
    public String redirectIfNotLoggedIn(oracle.sysman.emSDK.svlt.PageInfo pageInfo, oracle.sysman.emSDK.swb.console.PageId pageId) { return null; }
    public void setIncidentSummary(oracle.sysman.emSDK.svlt.PageInfo pageInfo, oracle.sysman.emSDK.swb.console.ISwbPageModel pageModel, oracle.cabo.ui.data.ListDataObjectList[] summary, oracle.sysman.emSDK.swb.IDiagIncident incident, String fromButtonUrl) throws oracle.sysman.emSDK.swb.DiagException { }
    public void setTargetBreadCrumb(oracle.sysman.emSDK.svlt.PageInfo pageInfo, java.util.Vector<oracle.sysman.emSDK.nav.Link> breadCrumbs) { }
}
