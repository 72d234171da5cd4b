// Stand-in for the management server SDK class oracle.sysman.emSDK.tgt.home.GeneralMetrics (the server is not available here).
package oracle.sysman.emSDK.tgt.home;

public class GeneralMetrics {

    public GeneralMetrics(oracle.sysman.emSDK.svlt.PageInfo pageInfo) {
    }

    public void addGeneralMetric(String str, String str2, Object value, String str3) {
    }

    public void addGeneralMetric(Object value, String str, Object value2) {
    }

    public static java.util.Map createMetric(String str, String str2, Object value, Object value2, Object value3) {
        return null;
    }
}
