package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * Primary key class of KnownValue: its fields match the @Id fields of the entity by name and type.
 */
public class KnownValuePK implements Serializable {

    private static final long serialVersionUID = 0L;

    private String entityType;
    private String datasetType;
    private String fieldName;
    private String value;
    private Long tenantId;

    public KnownValuePK() {
    }

    public KnownValuePK(String entityType, String datasetType, String fieldName, String value, Long tenantId) {
        this.entityType = entityType;
        this.datasetType = datasetType;
        this.fieldName = fieldName;
        this.value = value;
        this.tenantId = tenantId;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getDatasetType() {
        return datasetType;
    }

    public void setDatasetType(String datasetType) {
        this.datasetType = datasetType;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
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
        hash = 31 * hash + ObjectUtils.hashCode(datasetType);
        hash = 31 * hash + ObjectUtils.hashCode(fieldName);
        hash = 31 * hash + ObjectUtils.hashCode(value);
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
        final KnownValuePK other = (KnownValuePK) obj;
        return ObjectUtils.equals(entityType, other.entityType)
            && ObjectUtils.equals(datasetType, other.datasetType)
            && ObjectUtils.equals(fieldName, other.fieldName)
            && ObjectUtils.equals(value, other.value)
            && ObjectUtils.equals(tenantId, other.tenantId);
    }

    @Override
    public String toString() {
        return "KnownValuePK [" + entityType + " : " + datasetType + " : " + fieldName + " : " + value + " : " + tenantId + "]";
    }
}
