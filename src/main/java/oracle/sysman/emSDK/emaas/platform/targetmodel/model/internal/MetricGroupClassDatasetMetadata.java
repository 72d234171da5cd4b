/*
 * Maps one row of EMS_MD_METRIC_GROUP_CLASS_1_33, describing a single dataset of a metric group
 * class, keyed by class name and dataset name together through MetricGroupClassDatasetMetadataPK.
 * Unlike the response and broken-code entities, it has no tenant discriminator, so its rows are
 * not partitioned by tenant. The named queries fetch all datasets of one class, or every row
 * sorted by class.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Contains the metadata for a particular metric group class dataset.
 */
@Entity
@Table(name = "EMS_MD_METRIC_GROUP_CLASS_1_33")
@IdClass(MetricGroupClassDatasetMetadataPK.class)
@NamedQueries({
    // findByClass can return several rows, one per dataset of the class; findAll orders only by
    // class, so order among datasets of one class is left to the database.
    @NamedQuery(name = "MetricGroupClassMetadata.findByClass", query = "select o from MetricGroupClassDatasetMetadata o where o.metricGroupClass=:metricGroupClass"),
    @NamedQuery(name = "MetricGroupClassMetadata.findAll", query = "select o from MetricGroupClassDatasetMetadata o order by o.metricGroupClass")
})
public class MetricGroupClassDatasetMetadata implements Serializable {
    private static final long serialVersionUID = 1L;

    // A datasetName value exposed for callers naming the raw dataset.
    public static final String RAW_DATASET = "RAW";

    // metricGroupClass and datasetName together form the key; their names must match the fields of
    // MetricGroupClassDatasetMetadataPK.
    @Id
    @Column(name = "METRIC_GROUP_CLASS")
    private String metricGroupClass;
    
    @Id
    @Column(name = "DATASET_NAME")
    private String datasetName;
    
    // Integer rather than int, so a null column reads back as null and callers must check it
    // before unboxing.
    @Column(name = "RETENTION_PERIOD_HOURS")
    private Integer retentionPeriodHours;
    
    @Column(name = "STORE_TABLE_NAME")
    private String storeTableName;
    
    @Column(name = "MARKER_TABLE_NAME")
    private String markerTableName;
    
    // flag column, 0 by default
    @Column(name = "IS_CONFIG")
    private Integer isConfig = 0;
    
    // flag column, 0 by default
    @Column(name = "IS_KEYED")
    private Integer isKeyed = 0;

    
    public String getMetricGroupClass() {
        return metricGroupClass;
    }

    public void setMetricGroupClass(String metricGroupClass) {
        this.metricGroupClass = metricGroupClass;
    }

    public String getDatasetName() {
        return datasetName;
    }

    public void setDatasetName(String datasetName) {
        this.datasetName = datasetName;
    }

    public Integer getRetentionPeriodHours() {
        return retentionPeriodHours;
    }

    public void setRetentionPeriodHours(Integer retentionPeriodHours) {
        this.retentionPeriodHours = retentionPeriodHours;
    }

    public String getStoreTableName() {
        return storeTableName;
    }

    public void setStoreTableName(String storeTableName) {
        this.storeTableName = storeTableName;
    }

    public String getMarkerTableName() {
        return markerTableName;
    }

    public void setMarkerTableName(String markerTableName) {
        this.markerTableName = markerTableName;
    }

    public Integer getIsConfig() {
        return isConfig;
    }

    public void setIsConfig(Integer isConfig) {
        this.isConfig = isConfig;
    }

    public Integer getIsKeyed() {
        return isKeyed;
    }

    public void setIsKeyed(Integer isKeyed) {
        this.isKeyed = isKeyed;
    }

    @Override
    public String toString() {
        // Includes all seven mapped fields, key columns first.
        return "MetricGroupClassDatasetMetadata [metricGroupClass=" + metricGroupClass + ", datasetName=" + datasetName +
                   ", retentionPeriodHours=" + retentionPeriodHours + ", storeTableName=" + storeTableName + ", markerTableName="
                   + markerTableName + ", isConfig=" + isConfig + ", isKeyed=" + isKeyed + "]";
    }

}
