// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.bsln.DataSource (the server is not available here).
package oracle.sysman.emSDK.page.mtrx.bsln;

/**
 * A baseline data source: a metric of a target (its GUID), the baseline it is read for, its observations
 * in the observation interval, its subdivision summaries and its threshold settings.
 */
public class DataSource {

    private final String targetName;
    private final String targetType;
    private final String guid;
    private final int metricId;
    private Baseline baseline;
    private boolean registered;
    private java.sql.Timestamp intervalBegin;
    private java.sql.Timestamp intervalEnd;
    /** The observations: value, time and subinterval code of each. */
    private final java.util.List<Object[]> observations = new java.util.ArrayList<>();
    private final java.util.List<SubdivisionSummary> summaries = new java.util.ArrayList<>();
    private Float criticalParameter;
    private String noDataAction;
    private Integer occurrences;
    private String thresholdMethod;
    private Float warningParameter;

    DataSource(String targetName, String targetType, String guid, BaselineMetric metric) {
        this.targetName = targetName;
        this.targetType = targetType;
        this.guid = guid;
        this.metricId = metric == null ? 0 : metric.getId();
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getGuid() {
        return guid;
    }

    public int getMetricId() {
        return metricId;
    }

    public void addObservation(Object value, java.sql.Timestamp timestamp, String str) {
        observations.add(new Object[] { value, timestamp, str });
    }

    public void clearObservations() {
        observations.clear();
    }

    /** Copies into the other data source its observations from begin to end (both included). */
    public void cropInto(oracle.sysman.emSDK.page.mtrx.bsln.DataSource dataSource, java.sql.Timestamp timestamp, java.sql.Timestamp timestamp2) {
        for (Object[] o : observations) {
            java.sql.Timestamp t = (java.sql.Timestamp) o[1];
            if (!t.before(timestamp) && !t.after(timestamp2)) dataSource.observations.add(o);
        }
    }

    public void setObservationInterval(java.sql.Timestamp timestamp, java.sql.Timestamp timestamp2) {
        intervalBegin = timestamp;
        intervalEnd = timestamp2;
    }

    public oracle.sysman.emSDK.page.mtrx.bsln.Baseline getBaseline() {
        return baseline;
    }

    public void setBaseline(Object value) {
        baseline = (Baseline) value;
    }

    public void setRegistered(boolean flag) {
        registered = flag;
    }

    public void addSubdivisionSummary(oracle.sysman.emSDK.page.mtrx.bsln.SubdivisionSummary subdivisionSummary) {
        summaries.add(subdivisionSummary);
    }

    public oracle.sysman.emSDK.page.mtrx.bsln.SubdivisionSummary[] getSummaries() {
        return summaries.toArray(new SubdivisionSummary[0]);
    }

    public Float getCriticalParameter() {
        return criticalParameter;
    }

    public String getNoDataAction() {
        return noDataAction;
    }

    public Integer getOccurrences() {
        return occurrences;
    }

    public String getThresholdMethod() {
        return thresholdMethod;
    }

    public Float getWarningParameter() {
        return warningParameter;
    }

    public void setCriticalParameter(Float floatValue) {
        criticalParameter = floatValue;
    }

    public void setNoDataAction(String str) {
        noDataAction = str;
    }

    public void setOccurrences(Integer integer) {
        occurrences = integer;
    }

    public void setThresholdMethod(String str) {
        thresholdMethod = str;
    }

    public void setWarningParameter(Float floatValue) {
        warningParameter = floatValue;
    }
}
