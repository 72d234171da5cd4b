package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * Primary key class of PropertyTypePerService: its fields match the @Id fields of the entity by name and type.
 */
public class PropertyTypePerServicePK implements Serializable {

    private static final long serialVersionUID = 0L;

    private Long tenantId;
    private String entityType;
    private String propertyName;
    private String serviceType;

    public PropertyTypePerServicePK() {
    }

    public PropertyTypePerServicePK(Long tenantId, String entityType, String propertyName, String serviceType) {
        this.tenantId = tenantId;
        this.entityType = entityType;
        this.propertyName = propertyName;
        this.serviceType = serviceType;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 31 * hash + ObjectUtils.hashCode(tenantId);
        hash = 31 * hash + ObjectUtils.hashCode(entityType);
        hash = 31 * hash + ObjectUtils.hashCode(propertyName);
        hash = 31 * hash + ObjectUtils.hashCode(serviceType);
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
        final PropertyTypePerServicePK other = (PropertyTypePerServicePK) obj;
        return ObjectUtils.equals(tenantId, other.tenantId)
            && ObjectUtils.equals(entityType, other.entityType)
            && ObjectUtils.equals(propertyName, other.propertyName)
            && ObjectUtils.equals(serviceType, other.serviceType);
    }

    @Override
    public String toString() {
        return "PropertyTypePerServicePK [" + tenantId + " : " + entityType + " : " + propertyName + " : " + serviceType + "]";
    }
}
