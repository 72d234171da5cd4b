// Stand-in for the management server SDK class oracle.sysman.emSDK.util.tgt.TargetUtil (the server is not available here).
package oracle.sysman.emSDK.util.tgt;

public class TargetUtil {

    public static String getNlsLifeCycleStatus(java.sql.Connection connection, java.util.Locale locale, String str) throws java.sql.SQLException {
        return null;
    }

    public static String getTargetTZ(javax.servlet.http.HttpServletRequest httpServletRequest, String str, String str2) {
        return null;
    }

    public static java.util.List<oracle.sysman.emSDK.core.target.NVPair> getAllLifeCycleStatuses(oracle.sysman.emSDK.core.util.jdbc.EMConnection eMConnection, java.util.Locale locale) {
        return null;
    }

    public static java.util.HashMap<String, java.util.List<oracle.sysman.emSDK.core.target.NVPair>> getMasterListPropertyValues(java.sql.Connection connection, java.util.Locale locale) {
        return null;
    }

    public static boolean isSystem(javax.servlet.http.HttpServletRequest httpServletRequest, String str) {
        return false;
    }
}
