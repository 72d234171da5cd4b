package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * Primary key class of StmDataTableMetadata: its fields match the @Id fields of the entity by name and type.
 */
public class StmDataTableMetadataPK implements Serializable {

    private static final long serialVersionUID = 0L;

    private String entityType;
    private StmDataTableMetadata.TableType tableType;
    private Long tenantId;

    public StmDataTableMetadataPK() {
    }

    public StmDataTableMetadataPK(String entityType, StmDataTableMetadata.TableType tableType, Long tenantId) {
        this.entityType = entityType;
        this.tableType = tableType;
        this.tenantId = tenantId;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public StmDataTableMetadata.TableType getTableType() {
        return tableType;
    }

    public void setTableType(StmDataTableMetadata.TableType tableType) {
        this.tableType = tableType;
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
        hash = 31 * hash + ObjectUtils.hashCode(tableType);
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
        final StmDataTableMetadataPK other = (StmDataTableMetadataPK) obj;
        return ObjectUtils.equals(entityType, other.entityType)
            && ObjectUtils.equals(tableType, other.tableType)
            && ObjectUtils.equals(tenantId, other.tenantId);
    }

    @Override
    public String toString() {
        return "StmDataTableMetadataPK [" + entityType + " : " + tableType + " : " + tenantId + "]";
    }
}
