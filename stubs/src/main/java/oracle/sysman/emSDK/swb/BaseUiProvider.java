// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.BaseUiProvider (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.swb;

public class BaseUiProvider {
    public static final String ADR_WRITE_ACCESS_PAGES = "ADR_WRITE_ACCESS_PAGES";
    public static String AdvisorTasksController;
    public static String DBMonitoringLinkFactory;
    public static String DBObjectLinkFactory;
    public static String IdrController;
    public static String LinkingUtil;
    public static String Log4jLogger;
    public static String LoginController;
    public static String RacTargetUtil;
    public static String SQLIncidentInfo;
    public static final String TASKLINK_CHECK_SR = "TASKLINK_CHECK_SR";
    public static final String TASKLINK_MANAGE_PROBLEM_RESOLUTION = "TASKLINK_MANAGE_PROBLEM_RESOLUTION";
    public static final String TASKLINK_PACKAGE_PROBLEM = "TASKLINK_PACKAGE_PROBLEM";
    public static final String TASKLINK_SEARCH_MOS_KNOW_BASE = "TASKLINK_SEARCH_MOS_KNOW_BASE";
    public static final String TASKLINK_VIEW_DIAGNOSTIC_DUMPS = "TASKLINK_VIEW_DIAGNOSTIC_DUMPS";
    public static final String TASKLINK_VIEW_PACKAGES = "TASKLINK_VIEW_PACKAGES";
    public static final String TASKLINK_VIEW_RELATED_PROBLEMS = "TASKLINK_VIEW_RELATED_PROBLEMS";
    public BaseUiProvider() {}
    public Object getDownloadFilesLink(oracle.sysman.emSDK.svlt.PageInfo a0) { return null; }
    public oracle.sysman.emSDK.swb.IDiagDriver getDriver(oracle.sysman.emSDK.svlt.PageInfo a0) { return null; }
    public Object getIpsConfigLink(javax.servlet.http.HttpServletRequest a0, String a1) { return null; }
    public Object getManageCustomDiagnosticsLink(javax.servlet.http.HttpServletRequest a0, String a1) { return null; }
    public java.util.Map<String,String> getProblemTaskLinkValues(oracle.sysman.emSDK.svlt.PageInfo a0, oracle.sysman.emSDK.swb.console.ISwbPageView a1, oracle.sysman.emSDK.swb.IDiagProblem a2, String a3) { return null; }
    public Object getSwbHomeLink(oracle.sysman.emSDK.svlt.PageInfo a0, oracle.sysman.emSDK.swb.Target a1) { return null; }
    public String getTargetName() { return null; }
    public String getTargetType() { return null; }
    public boolean hasWriteAccess(javax.servlet.http.HttpServletRequest a0) { return false; }
    public boolean isTargetAvailable(oracle.sysman.emSDK.svlt.PageInfo a0) { return false; }

    public static class IdrException {
        public IdrException() {}
    }
}
