/*
 * Jackson-bound description of one query: which target type, target or list of target names,
 * metric group, metric and value it asks for, or a raw query, plus series type, offset, named
 * credentials and metric data type. Unknown JSON properties are ignored, every field starts null,
 * lists included, and nothing is validated. JSON keys follow the accessor names, not the setter
 * parameter names, so setTargetType binds "targetType" and setRawQuery binds "rawQuery".
 */
package oracle.sysman.db.restfulapi.metric;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Fields of a query target
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Target {

    /**
     * The Grafana throttles build an instance with every field null when they report a rejection,
     * so code reading a Target must allow for nulls.
     */
    private String seriesType;
    private String refId;
    private String targetType;
    private String target;
    private String metricGroup;
    private String metric;
    private String value;
    private String rawQuery;
    private String offset;
    /**
     * Both lists stay null, not empty, when the JSON omits them, so callers must check before
     * iterating.
     */
    private List<String> namedCreds;
    private List<String> targetNames;
    private String metricDataType;

    public String getSeriesType(){
        return seriesType;
    }
    public String getRefId() {
        return refId;
    }
    public String getTargetType() {
        return targetType;
    }
    public String getTarget() {
        return target;
    }
    public String getMetricGroup() {
        return metricGroup;
    }
    public String getMetric() {
        return metric;
    }
    public String getValue() {
        return value;
    }
    public String getRawQuery() {
        return rawQuery;
    }
    public String getOffset() {
        return offset;
    }
    public List<String> getTargetNames() {
        return targetNames;
    }
    public List<String> getNamedCreds() {
        return namedCreds;
    }
    public String getMetricDataType() {
        return metricDataType;
    }

    public void setSeriesType(String seriestype){
        seriesType = seriestype;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setTargetType(String targettype) {
        targetType = targettype;
    }
    public void setTarget(String target) {
        this.target = target;
    }
    public void setMetricGroup(String metricgroup) {
        metricGroup = metricgroup;
    }
    public void setMetric(String metric) {
        this.metric = metric;
    }

    public void setValue(String value) {
        this.value = value;
    }
    public void setRawQuery(String query){
        rawQuery = query;
    }

    public void setOffset(String off){
        offset=off;
    }

    public void setTargetNames(List<String> targetNames) {
        this.targetNames = targetNames;
    }

    public void setNamedCreds(List<String> namedCreds) {
        this.namedCreds = namedCreds;
    }

    public void setMetricDataType(String dataType) {
        metricDataType = dataType;
    }
}
