// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.BaseUiProvider (the server is not available here).
// The support workbench's provider of a target's pages: the target it is made for (see UiProviderFactory), the links
// to the workbench's own pages, the user's access from the repository's grants and the target's availability.
package oracle.sysman.emSDK.swb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.svlt.PageInfo;

public class BaseUiProvider implements IUiProvider {
    public static final java.util.Set<oracle.sysman.emSDK.swb.console.PageId> ADR_WRITE_ACCESS_PAGES = java.util.Collections.emptySet();
    public static final oracle.sysman.emSDK.swb.console.TaskLink TASKLINK_CHECK_SR = new oracle.sysman.emSDK.swb.console.TaskLink();
    public static final oracle.sysman.emSDK.swb.console.TaskLink TASKLINK_MANAGE_PROBLEM_RESOLUTION = new oracle.sysman.emSDK.swb.console.TaskLink();
    public static final oracle.sysman.emSDK.swb.console.TaskLink TASKLINK_PACKAGE_PROBLEM = new oracle.sysman.emSDK.swb.console.TaskLink();
    public static final oracle.sysman.emSDK.swb.console.TaskLink TASKLINK_SEARCH_MOS_KNOW_BASE = new oracle.sysman.emSDK.swb.console.TaskLink();
    public static final oracle.sysman.emSDK.swb.console.TaskLink TASKLINK_VIEW_DIAGNOSTIC_DUMPS = new oracle.sysman.emSDK.swb.console.TaskLink();
    public static final oracle.sysman.emSDK.swb.console.TaskLink TASKLINK_VIEW_PACKAGES = new oracle.sysman.emSDK.swb.console.TaskLink();
    public static final oracle.sysman.emSDK.swb.console.TaskLink TASKLINK_VIEW_RELATED_PROBLEMS = new oracle.sysman.emSDK.swb.console.TaskLink();

    private String m_targetType;
    private String m_targetName;

    public BaseUiProvider() {}

    void setTarget(String targetType, String targetName) {
        m_targetType = targetType;
        m_targetName = targetName;
    }

    /** A link to one of the support workbench's pages for this target. */
    private Link link(javax.servlet.http.HttpServletRequest request, String page, String text, String from) {
        Link link = new Link();
        link.setText(text);
        link.setDestination(oracle.sysman.emSDK.swb.console.SwbUrlFactory.pageUrl(request, page, m_targetType, m_targetName)
                            + (from == null ? "" : "&from=" + java.net.URLEncoder.encode(from, java.nio.charset.StandardCharsets.UTF_8)));
        return link;
    }

    public Link getDownloadFilesLink(PageInfo a0) { return link(a0.getServletRequest(), "downloadFiles", "Download Files", null); }
    public IDiagDriver getDriver(PageInfo a0) {
        try {
            return DriverFactory.getInstance().getDriver(a0, m_targetType, m_targetName);
        } catch (DiagException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
    public Link getIpsConfigLink(javax.servlet.http.HttpServletRequest a0, String a1) { return link(a0, "ipsConfig", "Incident Packaging Configuration", a1); }
    public Link getManageCustomDiagnosticsLink(javax.servlet.http.HttpServletRequest a0, String a1) { return link(a0, "customDiagnostics", "Manage Custom Diagnostics", a1); }
    /** The values the problem's task links are filled in with: the target, the problem's id and key. */
    protected java.util.Map<String,String> getProblemTaskLinkValues(PageInfo a0, oracle.sysman.emSDK.swb.console.ISwbPageView a1, IDiagProblem a2, String a3) throws DiagException {
        java.util.Map<String, String> values = new java.util.HashMap<>();
        values.put("target", m_targetName);
        values.put("type", m_targetType);
        values.put("problemId", Long.toString(a2.getProblemId()));
        values.put("problemKey", a2.getProblemKey());
        return values;
    }
    public Link getSwbHomeLink(PageInfo a0, Target a1) {
        Link link = new Link();
        link.setText("Support Workbench");
        link.setDestination(oracle.sysman.emSDK.swb.console.SwbUrlFactory.pageUrl(a0.getServletRequest(), "home", a1.getTargetType(), a1.getTargetName()));
        return link;
    }
    public String getTargetName() { return m_targetName; }
    public String getTargetType() { return m_targetType; }
    /** Whether the user may write to the target's diagnostic repository: the user operates the target (its grants). */
    public boolean hasWriteAccess(javax.servlet.http.HttpServletRequest a0) throws DiagException {
        return EMSecurityContext.getSecurityContext().getEMAuthzService().checkEMPermission(new TargetPermission(m_targetType, m_targetName, "OPERATOR_TARGET"));
    }
    /** Whether the target is up, as the repository's current availability says (status 1). */
    public boolean isTargetAvailable(PageInfo a0) {
        try (Connection repos = EMSecurityContext.getConnection()) {
            if (repos == null) {
                throw new IllegalStateException("No repository connection to read the target's availability from");
            }
            try (PreparedStatement ps = repos.prepareStatement("SELECT A.AVAILABILITY_STATUS_CODE FROM MGMT$AVAILABILITY_CURRENT A, MGMT_TARGETS T "
                                                               + "WHERE A.TARGET_GUID = T.TARGET_GUID AND T.TARGET_NAME = ? AND T.TARGET_TYPE = ?")) {
                ps.setString(1, m_targetName);
                ps.setString(2, m_targetType);
                try (ResultSet rs = ps.executeQuery()) {
                    return rs.next() && rs.getInt(1) == 1;
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
    /** The base provider fetches no data of its own for a page (a target's provider fetches its own): none fetched. */
    public boolean fetchData(PageInfo pageInfo, oracle.sysman.emSDK.swb.console.PageId pageId, oracle.sysman.emSDK.swb.console.ISwbPageModel pageModel) throws DiagException { return false; }
    /** The topology of the target's composite and members; the base provider's target stands alone. */
    public ITopologyManager getTopologyManager(javax.servlet.http.HttpServletRequest request) throws DiagException {
        throw new DiagException("The provider of " + m_targetType + " has no topology of its targets");
    }
    /** The base provider handles no page event of its own (a target's provider handles its own): no forward. */
    public oracle.sysman.emSDK.svlt.PageForward handleEvent(PageInfo pageInfo, oracle.sysman.emSDK.swb.console.PageId pageId, String event) throws DiagException { return null; }
    /** The base provider's pages have no pluggable database support; a target's provider that has it says so. */
    public boolean hasPdpSupport() { return false; }
    public void prepareData(PageInfo pageInfo, oracle.sysman.emSDK.swb.console.PageId pageId, oracle.sysman.emSDK.swb.console.ISwbPageModel pageModel) throws DiagException { }
    public void preparePage(PageInfo pageInfo, oracle.sysman.emSDK.swb.console.PageId pageId) { }
    /** The base provider needs no login of its own to show a page (a target's provider may): no redirect. */
    public String redirectIfNotLoggedIn(PageInfo pageInfo, oracle.sysman.emSDK.swb.console.PageId pageId) { return null; }
    public void setIncidentSummary(PageInfo pageInfo, oracle.sysman.emSDK.swb.console.ISwbPageModel pageModel, oracle.cabo.ui.data.ListDataObjectList[] summary, IDiagIncident incident, String fromButtonUrl) throws DiagException { }
    public void setTargetBreadCrumb(PageInfo pageInfo, java.util.Vector<Link> breadCrumbs) { }
}
