// Stand-in for the management server SDK class oracle.sysman.emSDK.target.properties.TargetPropertiesBean (the server is not available here).
package oracle.sysman.emSDK.target.properties;

/** The global properties a page edits for a target, read from the repository when first asked for. */
public class TargetPropertiesBean {

    private TargetProperties tgtProps;

    public oracle.sysman.emSDK.target.properties.TargetProperties getTgtProps() {
        if (tgtProps == null) {
            try (java.sql.Connection conn = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection()) {
                tgtProps = TargetProperties.getGlobalTargetProperties(conn, java.util.Locale.getDefault());
            } catch (java.sql.SQLException e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
        }
        return tgtProps;
    }
}
