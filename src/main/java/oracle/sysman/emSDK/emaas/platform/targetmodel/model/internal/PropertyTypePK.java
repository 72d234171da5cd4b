package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * Primary key class of PropertyType: its fields match the @Id fields of the entity by name and type.
 */
public class PropertyTypePK implements Serializable {

    private static final long serialVersionUID = 0L;

    private String targetType;
    private String propertyName;
    private Long tenantId;

    public PropertyTypePK() {
    }

    public PropertyTypePK(String targetType, String propertyName, Long tenantId) {
        this.targetType = targetType;
        this.propertyName = propertyName;
        this.tenantId = tenantId;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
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
        hash = 31 * hash + ObjectUtils.hashCode(targetType);
        hash = 31 * hash + ObjectUtils.hashCode(propertyName);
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
        final PropertyTypePK other = (PropertyTypePK) obj;
        return ObjectUtils.equals(targetType, other.targetType)
            && ObjectUtils.equals(propertyName, other.propertyName)
            && ObjectUtils.equals(tenantId, other.tenantId);
    }

    @Override
    public String toString() {
        return "PropertyTypePK [" + targetType + " : " + propertyName + " : " + tenantId + "]";
    }
}
