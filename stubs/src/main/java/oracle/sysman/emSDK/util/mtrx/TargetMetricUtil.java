// Stand-in for the management server SDK class oracle.sysman.emSDK.util.mtrx.TargetMetricUtil (the server is not available here).
package oracle.sysman.emSDK.util.mtrx;

/**
 * The labels of a target type's metadata. The repository holds the English labels (a type's display name on its
 * targets in MGMT_TARGETS, the labels the callers read from the metadata tables); the translations are in the type's
 * plug-in bundles, which are not here, so a label is its English text.
 */
public class TargetMetricUtil {

    /** The display name of the target type, as the repository's targets of that type have it; the type itself when none has one. */
    public static String getLocalizedTargetTypeLabel(String str) {
        try (java.sql.Connection repos = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection()) {
            if (repos == null) {
                throw new IllegalStateException("No repository connection: the label of " + str + " can't be read");
            }
            try (java.sql.PreparedStatement ps = repos.prepareStatement(
                    "SELECT TYPE_DISPLAY_NAME FROM MGMT_TARGETS WHERE TARGET_TYPE = ? AND TYPE_DISPLAY_NAME IS NOT NULL")) {
                ps.setString(1, str);
                try (java.sql.ResultSet rs = ps.executeQuery()) {
                    return rs.next() ? rs.getString(1) : str;
                }
            }
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException("Can't read the label of " + str + ": " + e.getMessage(), e);
        }
    }

    /** The label of a target type's property or metric: its English display name. */
    public static String getLocalizedDisplayLabel(String str, String str2, String str3) {
        return str2;
    }

    public static String getLocalizedTargetTypeLabel(javax.servlet.http.HttpServletRequest httpServletRequest, String str) {
        return getLocalizedTargetTypeLabel(str);
    }

    /** An alert's message of the target type: its English text. */
    public static String getLocalizedSeverityMessage(javax.servlet.http.HttpServletRequest httpServletRequest, String str, String str2, String str3, String str4) {
        return str2;
    }

    public static String getLocalizedLabel(javax.servlet.http.HttpServletRequest httpServletRequest, String str, String str2, String str3) {
        return str2;
    }

    /** The target type's plug-in bundles are not here. */
    public static String getExtResourceBundleName(javax.servlet.http.HttpServletRequest httpServletRequest, String str) {
        throw new java.util.MissingResourceException("The resource bundles of " + str + " come with its plug-in, which is not here", str, "ext");
    }

    public static String getGenResourceBundleName(javax.servlet.http.HttpServletRequest httpServletRequest, String str) {
        throw new java.util.MissingResourceException("The resource bundles of " + str + " come with its plug-in, which is not here", str, "gen");
    }
    public static String getLocalizedSeverityMessage(javax.servlet.ServletContext context, java.util.Locale locale, String type, String message, String a, String b) { return message; }
}
