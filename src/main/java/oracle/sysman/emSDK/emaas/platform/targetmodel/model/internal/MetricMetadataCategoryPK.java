package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * Primary key class of MetricMetadataCategory: its fields match the @Id fields of the entity by name and type.
 */
public class MetricMetadataCategoryPK implements Serializable {

    private static final long serialVersionUID = 0L;

    private String entityType;
    private String uiCategory;
    private Long tenantId;

    public MetricMetadataCategoryPK() {
    }

    public MetricMetadataCategoryPK(String entityType, String uiCategory, Long tenantId) {
        this.entityType = entityType;
        this.uiCategory = uiCategory;
        this.tenantId = tenantId;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getUiCategory() {
        return uiCategory;
    }

    public void setUiCategory(String uiCategory) {
        this.uiCategory = uiCategory;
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
        hash = 31 * hash + ObjectUtils.hashCode(uiCategory);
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
        final MetricMetadataCategoryPK other = (MetricMetadataCategoryPK) obj;
        return ObjectUtils.equals(entityType, other.entityType)
            && ObjectUtils.equals(uiCategory, other.uiCategory)
            && ObjectUtils.equals(tenantId, other.tenantId);
    }

    @Override
    public String toString() {
        return "MetricMetadataCategoryPK [" + entityType + " : " + uiCategory + " : " + tenantId + "]";
    }
}
