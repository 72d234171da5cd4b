// Stand-in for the management server SDK class oracle.sysman.emSDK.metrics.MetricManager (the server is not available here).
package oracle.sysman.emSDK.metrics;

/**
 * The thresholds of a target's metric columns, from the repository (MGMT_METRIC_THRESHOLDS of the target
 * and of the metric's columns in MGMT_METRICS). A threshold's key value is the key (a blank one: every
 * key) it is set for; a composite key value holds its parts separated by ';'.
 */
public class MetricManager {

    private static java.util.List<MetricThreshold> read(java.sql.Connection conn, String targetName, String targetType, String metricName,
                                                        java.util.List<String> columns, boolean exploded) throws java.sql.SQLException {
        StringBuilder sql = new StringBuilder(
            "SELECT thr.KEY_VALUE, thr.WARNING_THRESHOLD, thr.CRITICAL_THRESHOLD FROM MGMT_METRIC_THRESHOLDS thr, MGMT_METRICS met, MGMT_TARGETS tgt"
            + " WHERE tgt.TARGET_NAME = ? AND tgt.TARGET_TYPE = ? AND thr.TARGET_GUID = tgt.TARGET_GUID"
            + " AND met.METRIC_GUID = thr.METRIC_GUID AND met.TARGET_TYPE = tgt.TARGET_TYPE AND met.METRIC_NAME = ? AND met.METRIC_COLUMN IN (");
        for (int i = 0; i < columns.size(); i++) sql.append(i == 0 ? "?" : ", ?");
        sql.append(") ORDER BY met.METRIC_COLUMN, thr.KEY_VALUE");
        java.util.List<MetricThreshold> thresholds = new java.util.ArrayList<>();
        if (columns.isEmpty()) return thresholds;
        try (java.sql.PreparedStatement stmt = conn.prepareStatement(sql.toString())) {
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            stmt.setString(3, metricName);
            for (int i = 0; i < columns.size(); i++) stmt.setString(4 + i, columns.get(i));
            try (java.sql.ResultSet rs = stmt.executeQuery()) {
                while (rs.next()) {
                    String key = rs.getString(1) == null ? " " : rs.getString(1);
                    thresholds.add(new MetricThreshold(exploded ? key.split(";", -1) : new String[] { key }, rs.getString(2), rs.getString(3)));
                }
            }
        }
        return thresholds;
    }

    /** The thresholds set for the target's columns of the metric, each with its key value whole. */
    public static java.util.List<oracle.sysman.emSDK.metrics.MetricThreshold> getThreshold(oracle.sysman.emSDK.core.util.jdbc.EMConnection eMConnection, String str, String str2, String str3, java.util.List<String> list) throws java.sql.SQLException {
        return read(eMConnection, str, str2, str3, list, false);
    }

    /** The same thresholds, each key value exploded into the values of its key columns. */
    public static java.util.List<oracle.sysman.emSDK.metrics.MetricThreshold> getThresholdExploded(oracle.sysman.emSDK.core.util.jdbc.EMConnection eMConnection, String str, String str2, String str3, java.util.List<String> list) throws java.sql.SQLException {
        return read(eMConnection, str, str2, str3, list, true);
    }
}
