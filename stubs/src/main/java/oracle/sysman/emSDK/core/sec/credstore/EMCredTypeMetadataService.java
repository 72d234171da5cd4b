// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.EMCredTypeMetadataService (the server is not available here).
// The credential types of each target type and their columns (MGMT_CRED_TYPE_COLUMNS), and the credential sets
// (MGMT_CRED_SET_COLUMNS), from the repository; the configurations the console's parts register are kept.
package oracle.sysman.emSDK.core.sec.credstore;

public class EMCredTypeMetadataService {

    private static final EMCredTypeMetadataService INSTANCE = new EMCredTypeMetadataService();

    private final java.util.Map<String, EMCredTypeConfig> configs = new java.util.concurrent.ConcurrentHashMap<>();

    public static oracle.sysman.emSDK.core.sec.credstore.EMCredTypeMetadataService getInstance() {
        return INSTANCE;
    }

    public void registerCredtypeConfig(oracle.sysman.emSDK.core.sec.credstore.EMCredTypeConfig eMCredTypeConfig) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        configs.put(eMCredTypeConfig.getTargetType() + '\u0000' + eMCredTypeConfig.getCredType(), eMCredTypeConfig);
    }

    /** The credential set of the target type: its credential type's columns and the names the set gives them; an unknown set is refused. */
    public oracle.sysman.emSDK.core.sec.credstore.meta.EMCredSetMetadata getCredSetMetadata(String str, String str2) {
        java.util.Map<String, String> setColumns = new java.util.LinkedHashMap<>();
        String credType = null;
        try (java.sql.Connection conn = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection();
             java.sql.PreparedStatement ps = conn.prepareStatement(
                 "SELECT CRED_TYPE_NAME, TYPE_COLUMN, SET_COLUMN FROM MGMT_CRED_SET_COLUMNS WHERE TARGET_TYPE = ? AND CRED_SET_NAME = ? ORDER BY TYPE_COLUMN")) {
            ps.setString(1, str);
            ps.setString(2, str2);
            try (java.sql.ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    credType = rs.getString(1);
                    setColumns.put(rs.getString(2), rs.getString(3));
                }
            }
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        if (credType == null) {
            throw new IllegalArgumentException("No credential set " + str2 + " of " + str + " is defined");
        }
        return new oracle.sysman.emSDK.core.sec.credstore.meta.EMCredSetMetadata(getCredTypeMetadata(str, credType), setColumns);
    }

    /** The credential type of the (authenticating) target type with its columns; an unknown type is refused. */
    public oracle.sysman.emSDK.core.sec.credstore.meta.EMCredTypeMetadata getCredTypeMetadata(String str, String str2) {
        java.util.List<oracle.sysman.emSDK.core.sec.credstore.meta.EMCredTypeColumnMetaData> columns = new java.util.ArrayList<>();
        try (java.sql.Connection conn = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection();
             java.sql.PreparedStatement ps = conn.prepareStatement(
                 "SELECT COLUMN_NAME, DISPLAY_NAME, IS_KEY, IS_SENSITIVE, ALLOWED_VALUES FROM MGMT_CRED_TYPE_COLUMNS WHERE TARGET_TYPE = ? AND CRED_TYPE_NAME = ? ORDER BY COLUMN_NAME")) {
            ps.setString(1, str);
            ps.setString(2, str2);
            try (java.sql.ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    java.util.List<oracle.sysman.emSDK.core.sec.credstore.ui.EMLabelValue> allowed = new java.util.ArrayList<>();
                    if (rs.getString(5) != null) {
                        for (String item : rs.getString(5).split(",")) {
                            int eq = item.indexOf('=');
                            oracle.sysman.emSDK.core.sec.credstore.ui.EMLabelValue value = new oracle.sysman.emSDK.core.sec.credstore.ui.EMLabelValue();
                            value.setValue((eq < 0 ? item : item.substring(0, eq)).trim());
                            value.setLabel((eq < 0 ? item : item.substring(eq + 1)).trim());
                            allowed.add(value);
                        }
                    }
                    columns.add(new oracle.sysman.emSDK.core.sec.credstore.meta.EMCredTypeColumnMetaData(
                        rs.getString(1), rs.getString(2), rs.getInt(3) == 1, rs.getInt(4) == 1, allowed));
                }
            }
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        if (columns.isEmpty()) {
            throw new IllegalArgumentException("No credential type " + str2 + " of " + str + " is defined");
        }
        return new oracle.sysman.emSDK.core.sec.credstore.meta.EMCredTypeMetadata(columns);
    }

    public void registerDefaultCredType(String str, String str2) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
    }

    public void registerPrefCredHandler(String targetType, Class<? extends oracle.sysman.emSDK.core.sec.credstore.ui.EMPrefCredHandler> handler) {
    }
}
