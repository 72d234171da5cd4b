// Stand-in for the management server SDK class oracle.sysman.emSDK.tgt.home.GeneralMetrics (the server is not available here).
package oracle.sysman.emSDK.tgt.home;

public class GeneralMetrics {

    public GeneralMetrics(oracle.sysman.emSDK.svlt.PageInfo pageInfo) {
    }

    public void addGeneralMetric(String str, String str2, Object value, String str3) {
    }

    public void addGeneralMetric(Object value, String str, Object value2) {
    }

    /** A row of the page's general metrics: its label, value, link, and two more columns as given. */
    public static java.util.Map createMetric(String str, String str2, Object value, Object value2, Object value3) {
        java.util.Map<String, Object> metric = new java.util.LinkedHashMap<>();
        metric.put("label", str);
        metric.put("value", str2);
        metric.put("link", value);
        metric.put("icon", value2);
        metric.put("description", value3);
        return metric;
    }
}
