// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.MetricRecord (the server is not available here).
package oracle.sysman.emSDK.page.mtrx;

/** One row of a metric threshold page: a metric column, its key and its threshold settings. */
public class MetricRecord {

    private String metricName;
    private String metricColumn;
    private String keyValue;
    private int warningOperator;
    private int criticalOperator;
    private Object warningThreshold;
    private Object criticalThreshold;
    private int occurrenceCount = 1;
    private int hasPush;

    public String getMetricName() { return metricName; }

    public void setMetricName(String value) { this.metricName = value; }

    public String getMetricColumn() { return metricColumn; }

    public void setMetricColumn(String value) { this.metricColumn = value; }

    public String getKeyValue() { return keyValue; }

    public void setKeyValue(String value) { this.keyValue = value; }

    public int getWarningOperator() { return warningOperator; }

    public void setWarningOperator(int value) { this.warningOperator = value; }

    public int getCriticalOperator() { return criticalOperator; }

    public void setCriticalOperator(int value) { this.criticalOperator = value; }

    public String getWarningThreshold() { return warningThreshold == null ? null : warningThreshold.toString(); }

    public void setWarningThreshold(Object value) { this.warningThreshold = value; }

    public String getCriticalThreshold() { return criticalThreshold == null ? null : criticalThreshold.toString(); }

    public void setCriticalThreshold(Object value) { this.criticalThreshold = value; }

    public int getOccurrenceCount() { return occurrenceCount; }

    public void setOccurrenceCount(int value) { this.occurrenceCount = value; }

    /** 1 when the metric is pushed by the agent (threshold changes go to the agent too). */
    public int getHasPush() { return hasPush; }

    public void setHasPush(int value) { this.hasPush = value; }
}
