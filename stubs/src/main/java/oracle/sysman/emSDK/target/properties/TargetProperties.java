// Stand-in for the management server SDK class oracle.sysman.emSDK.target.properties.TargetProperties (the server is not available here).
// A target's properties with their definitions: the global ones every target has (MGMT_GLOBAL_TARGET_PROP_DEFS),
// those of its type (MGMT_TARGET_PROP_DEFS), with the target's values (MGMT_TARGET_PROPERTIES).
package oracle.sysman.emSDK.target.properties;

public class TargetProperties {

    private oracle.sysman.emSDK.target.properties.TargetPropertyDef[] targetProperties = new TargetPropertyDef[0];

    public oracle.sysman.emSDK.target.properties.TargetPropertyDef[] getTargetProperties() {
        return targetProperties;
    }

    /** Adds a property definition to this set (kept until save). */
    public void addTargetProperty(oracle.sysman.emSDK.target.properties.TargetPropertyDef def) {
        int n = targetProperties.length;
        oracle.sysman.emSDK.target.properties.TargetPropertyDef[] grown = new oracle.sysman.emSDK.target.properties.TargetPropertyDef[n + 1];
        System.arraycopy(targetProperties, 0, grown, 0, n);
        grown[n] = def;
        targetProperties = grown;
    }

    /** The global properties' definitions, with no values. */
    public static oracle.sysman.emSDK.target.properties.TargetProperties getGlobalTargetProperties(java.sql.Connection connection, java.util.Locale locale) throws java.sql.SQLException {
        TargetProperties properties = new TargetProperties();
        properties.readGlobal(connection, locale, null);
        return properties;
    }

    /** The global properties with the target's values; a target the repository doesn't hold is refused. */
    public static oracle.sysman.emSDK.target.properties.TargetProperties getGlobalTargetProperties(java.sql.Connection connection, java.util.Locale locale, String str, String str2) throws java.sql.SQLException {
        TargetProperties properties = new TargetProperties();
        properties.readGlobal(connection, locale, values(connection, str, str2));
        return properties;
    }

    /** The properties of the target's type (and with the flag the global ones too) with the target's values. */
    public static oracle.sysman.emSDK.target.properties.TargetProperties getInstance(java.sql.Connection conn, java.util.Locale locale, String targetName, String targetType, boolean global) throws java.sql.SQLException {
        java.util.Map<String, String> values = values(conn, targetName, targetType);
        TargetProperties properties = new TargetProperties();
        try (java.sql.PreparedStatement ps = conn.prepareStatement(
                 "SELECT PROPERTY_NAME, PROPERTY_DISPLAY_NAME, PROPERTY_DISPLAY_NLSID, COMPUTED_FLAG, CREDENTIAL_FLAG, REQUIRED_FLAG "
                 + "FROM MGMT_TARGET_PROP_DEFS WHERE TARGET_TYPE = ? AND TYPE_META_VER = (SELECT MAX(TYPE_META_VER) FROM MGMT_TARGET_PROP_DEFS WHERE TARGET_TYPE = ?) "
                 + "ORDER BY PROPERTY_NAME")) {
            ps.setString(1, targetType);
            ps.setString(2, targetType);
            try (java.sql.ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    properties.addTargetProperty(new TargetPropertyDef(locale, targetType, rs.getString(1), values.get(rs.getString(1)), null,
                        rs.getString(2), rs.getString(3), null, rs.getInt(4) == 1, false, false, rs.getInt(5) == 1, rs.getInt(6) == 1, false));
                }
            }
        }
        if (global) {
            properties.readGlobal(conn, locale, values);
        }
        return properties;
    }

    /** The target's property values (MGMT_TARGET_PROPERTIES). */
    private static java.util.Map<String, String> values(java.sql.Connection connection, String name, String type) throws java.sql.SQLException {
        java.util.Map<String, String> values = new java.util.HashMap<>();
        try {
            for (oracle.sysman.emSDK.emd.dtd.TargetProperty property : oracle.sysman.emSDK.core.target.EntityManager.instance().getProperties(
                     connection, new oracle.sysman.emSDK.core.target.ManageableEntity(type, name))) {
                values.put(property.getName(), property.getValue());
            }
        } catch (oracle.sysman.emSDK.core.target.EntityException e) {
            throw new java.sql.SQLException(e.getMessage(), e);
        }
        return values;
    }

    /** Adds the global properties' definitions, with the values given (none: null). */
    private void readGlobal(java.sql.Connection connection, java.util.Locale locale, java.util.Map<String, String> values) throws java.sql.SQLException {
        try (java.sql.PreparedStatement ps = connection.prepareStatement(
                 "SELECT PROPERTY_NAME, PROPERTY_TYPE, DISPLAY_NAME, DISPLAY_NLSID, DEFAULT_VALUE, FIXED_VALUES, RENDER_TYPE, READ_ONLY_FLAG, HIDDEN_FLAG, "
                 + "SYSTEM_FLAG, REQUIRED_FLAG FROM MGMT_GLOBAL_TARGET_PROP_DEFS ORDER BY PROPERTY_NAME");
             java.sql.ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                TargetPropertyDef def = new TargetPropertyDef(locale, null, rs.getString(1), values == null ? null : values.get(rs.getString(1)),
                    rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5), false, rs.getInt(8) == 1, rs.getInt(9) == 1, false,
                    rs.getInt(11) == 1, rs.getInt(10) == 1);
                java.util.List<oracle.sysman.emSDK.core.target.NVPair> fixed = new java.util.ArrayList<>();
                if (rs.getString(6) != null) {
                    for (String item : rs.getString(6).split(",")) {
                        int eq = item.indexOf('=');
                        fixed.add(new oracle.sysman.emSDK.core.target.NVPair(eq < 0 ? item.trim() : item.substring(eq + 1).trim(),
                                                                              eq < 0 ? item.trim() : item.substring(0, eq).trim()));
                    }
                }
                def.setPresentation(rs.getInt(7), fixed);
                addTargetProperty(def);
            }
        }
    }

    /** The properties by name. */
    public java.util.Map getTargetPropertiesAsMap() {
        java.util.Map<String, TargetPropertyDef> map = new java.util.LinkedHashMap<>();
        for (TargetPropertyDef def : targetProperties) {
            map.put(def.getPropertyName(), def);
        }
        return map;
    }

    /** Stores the values of the properties (those that have one) as the target's properties. */
    public void save(java.sql.Connection connection, String str, String str2) throws java.sql.SQLException {
        java.util.List<oracle.sysman.emSDK.emd.dtd.TargetProperty> properties = new java.util.ArrayList<>();
        for (TargetPropertyDef def : targetProperties) {
            if (def.getPropertyValue() != null) {
                properties.add(new oracle.sysman.emSDK.emd.dtd.TargetProperty(def.getPropertyName(), def.getPropertyValue(), "INSTANCE"));
            }
        }
        oracle.sysman.emSDK.core.target.ManageableEntity entity = new oracle.sysman.emSDK.core.target.ManageableEntity(str2, str);
        entity.setProperties(properties.toArray(new oracle.sysman.emSDK.emd.dtd.TargetProperty[0]));
        try {
            oracle.sysman.emSDK.core.target.EntityManager.instance().saveProperties(connection, new oracle.sysman.emSDK.core.target.ManageableEntity[] {entity});
        } catch (oracle.sysman.emSDK.core.target.EntityException e) {
            throw new java.sql.SQLException(e.getMessage(), e);
        }
    }
}
