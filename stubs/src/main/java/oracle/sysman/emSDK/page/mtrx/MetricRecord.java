// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.MetricRecord (the server is not available here).
package oracle.sysman.emSDK.page.mtrx;

public class MetricRecord {

    public Object getCriticalOperator() {
        return null;
    }

    public String getCriticalThreshold() {
        return null;
    }

    public boolean getHasPush() {
        return false;
    }

    public String getKeyValue() {
        return null;
    }

    public Object getMetricColumn() {
        return null;
    }

    public String getMetricName() {
        return null;
    }

    public Object getOccurrenceCount() {
        return null;
    }

    public Object getWarningOperator() {
        return null;
    }

    public String getWarningThreshold() {
        return null;
    }

    private Object criticalThreshold;

    public void setCriticalThreshold(Object value) {
        this.criticalThreshold = value;
    }

    private Object warningThreshold;

    public void setWarningThreshold(Object value) {
        this.warningThreshold = value;
    }
}
