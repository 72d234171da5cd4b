// Stand-in for the management server SDK class oracle.sysman.emSDK.target.properties.TargetProperties (the server is not available here).
package oracle.sysman.emSDK.target.properties;

public class TargetProperties {

    private oracle.sysman.emSDK.target.properties.TargetPropertyDef[] targetProperties;

    public oracle.sysman.emSDK.target.properties.TargetPropertyDef[] getTargetProperties() {
        return targetProperties;
    }

    /** Adds a property definition to this set (kept until save). */
    public void addTargetProperty(oracle.sysman.emSDK.target.properties.TargetPropertyDef def) {
        int n = targetProperties == null ? 0 : targetProperties.length;
        oracle.sysman.emSDK.target.properties.TargetPropertyDef[] grown = new oracle.sysman.emSDK.target.properties.TargetPropertyDef[n + 1];
        if (n > 0) {
            System.arraycopy(targetProperties, 0, grown, 0, n);
        }
        grown[n] = def;
        targetProperties = grown;
    }

    public static oracle.sysman.emSDK.target.properties.TargetProperties getGlobalTargetProperties(java.sql.Connection connection, java.util.Locale locale) throws java.sql.SQLException {
        return null;
    }

    public java.util.Map getTargetPropertiesAsMap() {
        return new java.util.HashMap<>();
    }

    public static oracle.sysman.emSDK.target.properties.TargetProperties getGlobalTargetProperties(java.sql.Connection connection, java.util.Locale locale, String str, String str2) {
        return null;
    }

    public void save(java.sql.Connection connection, String str, String str2) {
    }
    public static oracle.sysman.emSDK.target.properties.TargetProperties getInstance(java.sql.Connection conn, java.util.Locale locale, String targetName, String targetType, boolean global) { return null; }
}
