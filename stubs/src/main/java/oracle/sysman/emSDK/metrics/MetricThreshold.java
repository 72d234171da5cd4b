// Stand-in for the management server SDK class oracle.sysman.emSDK.metrics.MetricThreshold (the server is not available here).
package oracle.sysman.emSDK.metrics;

public class MetricThreshold {

    public Object getCriticalThreshold() {
        return null;
    }

    public String[] getKeyValues() {
        return null;
    }

    public Object getWarningThreshold() {
        return null;
    }
}
