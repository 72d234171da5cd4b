// Stand-in for the management server SDK class oracle.sysman.emSDK.tgt.home.HomePageModel (the server is not available here).
package oracle.sysman.emSDK.tgt.home;

/** The model of a target's home page: the page's target (its request's target and type) as the repository holds it. */
public class HomePageModel {

    private final oracle.sysman.emSDK.svlt.PageInfo pageInfo;

    public HomePageModel(oracle.sysman.emSDK.svlt.PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public String getTargetName() {
        return pageInfo.getServletRequest().getParameter("target");
    }

    public String getTargetType() {
        return pageInfo.getServletRequest().getParameter("type");
    }

    /** The related links of the page, empty until the page adds its own. */
    protected oracle.sysman.emSDK.tgt.home.RelatedLinks getRelatedLinks(oracle.sysman.emSDK.svlt.PageInfo pPageInfo) {
        return new RelatedLinks();
    }

    /** The host the target runs on (MGMT_TARGETS.HOST_NAME); a target the repository doesn't hold is refused. */
    public String getHostName() {
        return column("HOST_NAME");
    }

    /** The link to the home page of the target's host. */
    public Object getHostNameLink() {
        return "/em/console/home?target=" + java.net.URLEncoder.encode(getHostName(), java.nio.charset.StandardCharsets.UTF_8) + "&type=host";
    }

    public oracle.sysman.emSDK.svlt.PageInfo getPageInfo() {
        return pageInfo;
    }

    /** The target's display name (MGMT_TARGETS), else its name. */
    public String getTargetDisplayName() {
        String name = column("DISPLAY_NAME");
        return name != null ? name : getTargetName();
    }

    private String column(String column) {
        try (java.sql.Connection conn = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection();
             java.sql.PreparedStatement ps = conn.prepareStatement("SELECT " + column + " FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?")) {
            ps.setString(1, getTargetName());
            ps.setString(2, getTargetType());
            try (java.sql.ResultSet rs = ps.executeQuery()) {
                if (!rs.next()) {
                    throw new IllegalArgumentException("The target " + getTargetName() + " (" + getTargetType() + ") does not exist");
                }
                return rs.getString(1);
            }
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
