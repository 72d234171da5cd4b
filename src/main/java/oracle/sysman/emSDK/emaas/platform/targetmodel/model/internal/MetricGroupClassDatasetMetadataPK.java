/*
 * Composite key for MetricGroupClassDatasetMetadata, pairing metric group class with dataset name
 * under the same field names as the entity's @Id fields, as JPA requires for an IdClass. equals
 * and hashCode use exactly these two fields, so keys built from the same pair compare and hash
 * alike.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class MetricGroupClassDatasetMetadataPK implements Serializable {
    private static final long serialVersionUID = 1L;

    private String metricGroupClass;
    private String datasetName;

    public MetricGroupClassDatasetMetadataPK() {
    }

    public MetricGroupClassDatasetMetadataPK(String metricGroupClass, String datasetName) {
        this.metricGroupClass = metricGroupClass;
        this.datasetName = datasetName;
    }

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

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final MetricGroupClassDatasetMetadataPK other = (MetricGroupClassDatasetMetadataPK) obj;
        // Exact class match is required; then both fields must agree under ObjectUtils.equals, so
        // swapping the two values yields a different key.
        return    ObjectUtils.equals(metricGroupClass, other.metricGroupClass)
               && ObjectUtils.equals(datasetName, other.datasetName);
    }

    @Override
    public int hashCode() {
        // Passes both fields, in this order, to ObjectUtils.hash.
        return ObjectUtils.hash(metricGroupClass, datasetName);
    }
    
    @Override
    public String toString() {
        return "MetricGroupClassMetadataPK[metricGroupClass=" + metricGroupClass + ", datasetName=" + datasetName +" ]";
    }

}
