/*
 * Carries the naming and rollup details for one rolled-up metric column as a JSON and XML bound
 * bean: four column names (internal, metric, virtual and store), the rollup type, and a measure
 * with its parameter. Nothing is computed; values come in through the full constructor or the
 * setters and are read back unchanged.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown JSON properties are skipped on read, so input with extra fields still binds.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown=true)
public class MetricRtsRollupColumnType {
    private String virtualColumnName;
    private String internalMetricColumnName;
    private String metricColumnName;
    private String storeColumnName;
    private MetricRtsRollupType rollupType;
    private String measure;
    private String measureParam;

    /**
     * The parameter order differs from the field order: internal name, metric name, virtual name,
     * store name, then rollup type, measure and measure parameter. All four leading parameters are
     * String, so swapping them still compiles.
     */
    public MetricRtsRollupColumnType(String internalMetricColumnName, String metricColumnName, String virtualColumnName, String storeColumnName, MetricRtsRollupType rollupType, String measure, String measureParam) {
        this.internalMetricColumnName = internalMetricColumnName;
        this.metricColumnName = metricColumnName;
        this.virtualColumnName = virtualColumnName;
        this.storeColumnName = storeColumnName;
        this.rollupType = rollupType;
        this.measure = measure;
        this.measureParam = measureParam;
    }

    /**
     * The no-argument constructor lets JAXB and Jackson create the bean before filling it through
     * the setters.
     */
    public MetricRtsRollupColumnType() {
    }

    /**
     * The store column name is kept out of JSON written from this bean, as is the internal metric
     * column name below.
     */
    @JsonIgnore
    public String getStoreColumnName() {
        return storeColumnName;
    }

    public void setStoreColumnName(String storeColumnName) {
        this.storeColumnName = storeColumnName;
    }

    public void setInternalMetricColumnName(String internalMetricColumnName) {
        this.internalMetricColumnName = internalMetricColumnName;
    }

    @JsonIgnore
    public String getInternalMetricColumnName() {
        return internalMetricColumnName;
    }

    public void setMetricColumnName(String metricColumnName) {
        this.metricColumnName = metricColumnName;
    }

    public String getMetricColumnName() {
        return metricColumnName;
    }
    public void setVirtualColumnName(String virtualColumnName) {
        this.virtualColumnName = virtualColumnName;
    }

    public String getVirtualColumnName() {
        return virtualColumnName;
    }

    public void setRollupType(MetricRtsRollupType rollupType) {
        this.rollupType = rollupType;
    }

    public MetricRtsRollupType getRollupType() {
        return rollupType;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public String getMeasure() {
        return measure;
    }

    public void setMeasureParam(String measureParam) {
        this.measureParam = measureParam;
    }

    public String getMeasureParam() {
        return measureParam;
    }
}
