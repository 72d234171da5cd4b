package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * Primary key class of JPAExclusionListEntity: its fields match the @Id fields of the entity by name and type.
 */
public class ExclusionListEntityPK implements Serializable {

    private static final long serialVersionUID = 0L;

    private Long tenantId;
    private String groupId;
    private String entityName;
    private String entityType;
    private String namespaceId;

    public ExclusionListEntityPK() {
    }

    public ExclusionListEntityPK(Long tenantId, String groupId, String entityName, String entityType, String namespaceId) {
        this.tenantId = tenantId;
        this.groupId = groupId;
        this.entityName = entityName;
        this.entityType = entityType;
        this.namespaceId = namespaceId;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(String namespaceId) {
        this.namespaceId = namespaceId;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 31 * hash + ObjectUtils.hashCode(tenantId);
        hash = 31 * hash + ObjectUtils.hashCode(groupId);
        hash = 31 * hash + ObjectUtils.hashCode(entityName);
        hash = 31 * hash + ObjectUtils.hashCode(entityType);
        hash = 31 * hash + ObjectUtils.hashCode(namespaceId);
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
        final ExclusionListEntityPK other = (ExclusionListEntityPK) obj;
        return ObjectUtils.equals(tenantId, other.tenantId)
            && ObjectUtils.equals(groupId, other.groupId)
            && ObjectUtils.equals(entityName, other.entityName)
            && ObjectUtils.equals(entityType, other.entityType)
            && ObjectUtils.equals(namespaceId, other.namespaceId);
    }

    @Override
    public String toString() {
        return "ExclusionListEntityPK [" + tenantId + " : " + groupId + " : " + entityName + " : " + entityType + " : " + namespaceId + "]";
    }
}
