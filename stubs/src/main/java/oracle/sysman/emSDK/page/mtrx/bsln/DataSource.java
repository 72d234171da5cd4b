// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.bsln.DataSource (the server is not available here).
package oracle.sysman.emSDK.page.mtrx.bsln;

public class DataSource {

    public String getTargetName() {
        return null;
    }

    public String getTargetType() {
        return null;
    }

    public Object addObservation(Object value, java.sql.Timestamp timestamp, String str) {
        return null;
    }

    public void clearObservations() {
    }

    public oracle.sysman.emSDK.page.mtrx.bsln.Baseline getBaseline() {
        return null;
    }

    private int metricId;

    public int getMetricId() {
        return metricId;
    }

    public Object addSubdivisionSummary(oracle.sysman.emSDK.page.mtrx.bsln.SubdivisionSummary subdivisionSummary) {
        return null;
    }

    public Object cropInto(oracle.sysman.emSDK.page.mtrx.bsln.DataSource dataSource, java.sql.Timestamp timestamp, java.sql.Timestamp timestamp2) {
        return null;
    }

    public Float getCriticalParameter() {
        return criticalParameter;
    }

    public String getGuid() {
        return null;
    }

    public String getNoDataAction() {
        return noDataAction;
    }

    public Integer getOccurrences() {
        return occurrences;
    }

    public oracle.sysman.emSDK.page.mtrx.bsln.SubdivisionSummary[] getSummaries() {
        return null;
    }

    public String getThresholdMethod() {
        return thresholdMethod;
    }

    public Float getWarningParameter() {
        return warningParameter;
    }

    public Object setBaseline(Object value) {
        return null;
    }

    public Object setCriticalParameter(Float floatValue) {
        return null;
    }

    public Object setNoDataAction(String str) {
        return null;
    }

    public Object setObservationInterval(java.sql.Timestamp timestamp, java.sql.Timestamp timestamp2) {
        return null;
    }

    public Object setOccurrences(Integer integer) {
        return null;
    }

    public Object setRegistered(boolean flag) {
        return null;
    }

    public Object setThresholdMethod(String str) {
        return null;
    }

    public Object setWarningParameter(Float floatValue) {
        return null;
    }
    private Float criticalParameter;
    private String noDataAction;
    private Integer occurrences;
    private String thresholdMethod;
    private Float warningParameter;
}
