// Stand-in for the management server SDK class oracle.sysman.emSDK.metrics.MetricThreshold (the server is not available here).
package oracle.sysman.emSDK.metrics;

/** A threshold of a metric column for a target: the key values it is set for, its warning and critical values. */
public class MetricThreshold {

    private final String[] keyValues;
    private final String warningThreshold;
    private final String criticalThreshold;

    MetricThreshold(String[] keyValues, String warningThreshold, String criticalThreshold) {
        this.keyValues = keyValues;
        this.warningThreshold = warningThreshold;
        this.criticalThreshold = criticalThreshold;
    }

    public String getCriticalThreshold() {
        return criticalThreshold;
    }

    public String[] getKeyValues() {
        return keyValues;
    }

    public String getWarningThreshold() {
        return warningThreshold;
    }
}
