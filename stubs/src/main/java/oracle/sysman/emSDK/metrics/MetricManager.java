// Stand-in for the management server SDK class oracle.sysman.emSDK.metrics.MetricManager (the server is not available here).
package oracle.sysman.emSDK.metrics;

public class MetricManager {

    public static java.util.List<oracle.sysman.emSDK.metrics.MetricThreshold> getThreshold(oracle.sysman.emSDK.core.util.jdbc.EMConnection eMConnection, String str, String str2, String str3, java.util.List<String> list) throws java.sql.SQLException {
        return new java.util.ArrayList<>();
    }

    public static java.util.List<oracle.sysman.emSDK.metrics.MetricThreshold> getThresholdExploded(oracle.sysman.emSDK.core.util.jdbc.EMConnection eMConnection, String str, String str2, String str3, java.util.List<String> list) throws java.sql.SQLException {
        return new java.util.ArrayList<>();
    }
}
