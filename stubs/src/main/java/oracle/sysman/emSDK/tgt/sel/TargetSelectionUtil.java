// Stand-in for the management server SDK class oracle.sysman.emSDK.tgt.sel.TargetSelectionUtil (the server is not available here).
// The target selector page keeps its bean in the user's session and comes back to the page's return URL with the
// targets the user selected, each a request parameter selectedTarget=NAME:TYPE (of the repository's MGMT_TARGETS).
package oracle.sysman.emSDK.tgt.sel;

public class TargetSelectionUtil {

    private static final String SESSION_KEY = TargetSelectionUIBean.class.getName();

    /** The selector bean of the user's session (a new one when it has none), with the targets the request selects. */
    public static oracle.sysman.emSDK.tgt.sel.TargetSelectionUIBean getTargetSelectionUIBean(javax.servlet.http.HttpServletRequest httpServletRequest) {
        javax.servlet.http.HttpSession session = httpServletRequest.getSession(true);
        TargetSelectionUIBean bean = (TargetSelectionUIBean) session.getAttribute(SESSION_KEY);
        if (bean == null) {
            bean = new TargetSelectionUIBean();
            session.setAttribute(SESSION_KEY, bean);
        }
        String[] selected = httpServletRequest.getParameterValues("selectedTarget");
        if (selected != null) {
            java.util.ArrayList<SelectedTarget> targets = new java.util.ArrayList<>();
            try (java.sql.Connection conn = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection();
                 java.sql.PreparedStatement ps = conn.prepareStatement("SELECT HOST_NAME FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?")) {
                for (String target : selected) {
                    int colon = target.lastIndexOf(':');
                    if (colon < 0) {
                        throw new IllegalArgumentException("A selected target is NAME:TYPE, not " + target);
                    }
                    ps.setString(1, target.substring(0, colon));
                    ps.setString(2, target.substring(colon + 1));
                    try (java.sql.ResultSet rs = ps.executeQuery()) {
                        if (!rs.next()) {
                            throw new IllegalArgumentException("The target " + target + " does not exist");
                        }
                        targets.add(new SelectedTarget(target.substring(0, colon), target.substring(colon + 1), rs.getString(1)));
                    }
                }
            } catch (java.sql.SQLException e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
            bean.setSelectedTargets(targets);
        }
        return bean;
    }

    /** The selector page's link for the bean (kept in the session), which comes back to the bean's return URL. */
    public static String getTargetSelectionURL(javax.servlet.http.HttpServletRequest httpServletRequest, oracle.sysman.emSDK.tgt.sel.TargetSelectionUIBean targetSelectionUIBean) {
        httpServletRequest.getSession(true).setAttribute(SESSION_KEY, targetSelectionUIBean);
        String back = targetSelectionUIBean.getReturnURL();
        return "/em/console/targetSelection" + (back == null ? ""
            : "?returnURL=" + java.net.URLEncoder.encode(back, java.nio.charset.StandardCharsets.UTF_8));
    }
}
