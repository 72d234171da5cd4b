// Stand-in for the management server SDK class oracle.sysman.emSDK.metrics.MetricThreshold (the server is not available here).
package oracle.sysman.emSDK.metrics;

public class MetricThreshold {

    public String getCriticalThreshold() {
        return null;
    }

    public String[] getKeyValues() {
        return null;
    }

    public String getWarningThreshold() {
        return null;
    }
}
