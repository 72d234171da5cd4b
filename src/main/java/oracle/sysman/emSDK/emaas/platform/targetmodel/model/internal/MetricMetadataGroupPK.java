package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * Primary key class of MetricMetadataGroup: its fields match the @Id fields of the entity by name and type.
 */
public class MetricMetadataGroupPK implements Serializable {

    private static final long serialVersionUID = 0L;

    private String entityType;
    private String mgName;
    private Long tenantId;

    public MetricMetadataGroupPK() {
    }

    public MetricMetadataGroupPK(String entityType, String mgName, Long tenantId) {
        this.entityType = entityType;
        this.mgName = mgName;
        this.tenantId = tenantId;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getMgName() {
        return mgName;
    }

    public void setMgName(String mgName) {
        this.mgName = mgName;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 31 * hash + ObjectUtils.hashCode(entityType);
        hash = 31 * hash + ObjectUtils.hashCode(mgName);
        hash = 31 * hash + ObjectUtils.hashCode(tenantId);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final MetricMetadataGroupPK other = (MetricMetadataGroupPK) obj;
        return ObjectUtils.equals(entityType, other.entityType)
            && ObjectUtils.equals(mgName, other.mgName)
            && ObjectUtils.equals(tenantId, other.tenantId);
    }

    @Override
    public String toString() {
        return "MetricMetadataGroupPK [" + entityType + " : " + mgName + " : " + tenantId + "]";
    }
}
