package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntityType;

import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

/**
 * JPA entity for a row of EMS_AGGREGATION_BLACKLIST. The key is tenantId, groupId, entityName,
 * entityType and namespaceId, matching the fields of ExclusionListEntityPK.
 */
@Entity
@Multitenant
@Table(name = "EMS_AGGREGATION_BLACKLIST")
@IdClass(ExclusionListEntityPK.class)
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)
@NamedQueries({
    // A bulk JPQL delete runs in the database and does not update managed instances already loaded
    // in the persistence context.
    @NamedQuery(name = JPAExclusionListEntity.NAMED_Q_DELETE_BY_GROUPNAMES, query = "delete from JPAExclusionListEntity o where o.groupName IN :groupNames")
})
public class JPAExclusionListEntity implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    public static final String NAMED_Q_DELETE_BY_GROUPNAMES = "JPAExclusionListEntity.deleteGroups";

    // Read-only mapping of the same column the tenant discriminator writes, so the tenant set by
    // the context is stored and this field only reports it.
    @Id
    @Column(name = "TENANT_ID", insertable = false, updatable = false)
    private Long tenantId;

    @Id
    @Column(name = "GROUP_ID")
    private String groupId;

    @Column(name = "GROUP_NAME")
    private String groupName;

    @Id
    @Column(name = "ENTITY_NAME")
    private String entityName;

    @Id
    @Column(name = "ENTITY_TYPE")
    private String entityType;

    // Defaults to "%" when no namespace is set; the value is part of the key, so rows that differ
    // only in namespace are distinct.
    @Id
    @Column(name = "NAMESPACE_ID")
    private String namespaceId = "%";

    // STATUS holds 1 or 0, or null when setStitched is given null; it defaults to 1.
    @Column(name = "STATUS")
    private Integer stitched = Integer.valueOf(1);

    // Stored as the enum constant's name, so renaming a constant breaks the stored values.
    @Column(name = "ME_CLASS", nullable = false)
    @Enumerated(value = EnumType.STRING)
    private ManageableEntityType.ManageableEntityClass meClass;

    @Column(name = "LAST_MOD_TIME_UTC")
    private Timestamp lastModifiedDate;

    @Column(name = "VERSION")
    private Long version;

    /**
     * @return the tenantId
     */
    public Long getTenantId() {
        return tenantId;
    }

    /**
     * @param tenantId
     *            the tenantId to set
     */
    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * @return the groupId
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * @param groupId
     *            the groupId to set
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * @return the groupName
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * @param groupName
     *            the groupName to set
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * @return the entityName
     */
    public String getEntityName() {
        return entityName;
    }

    /**
     * @param entityName
     *            the entityName to set
     */
    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    /**
     * @return the entityType
     */
    public String getEntityType() {
        return entityType;
    }

    /**
     * @param entityType
     *            the entityType to set
     */
    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    /**
     * @return the namespaceId
     */
    public String getNamespaceId() {
        return namespaceId;
    }

    /**
     * @param namespaceId
     *            the namespaceId to set
     */
    public void setNamespaceId(String namespaceId) {
        this.namespaceId = namespaceId;
    }

    /**
     * @return the stitched
     */
    public Integer getStitched() {
        return stitched;
    }

    /**
     * @param value
     *            the stitched flag to set
     */
    public void setStitched(Boolean value) {
        // A null argument clears the column rather than writing 0.
        if (value == null) {
            this.stitched = null;
        } else {
            // Compares by value, so any true Boolean maps to 1 and any false Boolean maps to 0.
            this.stitched = (value.booleanValue() ? Integer.valueOf(1) : Integer.valueOf(0));
        }
    }

    /**
     * @return the meClass
     */
    public ManageableEntityType.ManageableEntityClass getMeClass() {
        return meClass;
    }

    /**
     * @param meClass
     *            the meClass to set
     */
    public void setMeClass(ManageableEntityType.ManageableEntityClass meClass) {
        this.meClass = meClass;
    }

    /**
     * @return the lastModifiedDate
     */
    public Timestamp getLastModifiedDate() {
        return lastModifiedDate;
    }

    /**
     * @param lastModifiedDate
     *            the lastModifiedDate to set
     */
    public void setLastModifiedDate(Timestamp lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    /**
     * @return the version
     */
    public Long getVersion() {
        return version;
    }

    /**
     * @param version
     *            the version to set
     */
    public void setVersion(Long version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "JPAExclusionListEntity [tenantId=" + tenantId + ", groupId=" + groupId + ", groupName=" + groupName + ", entityName=" + entityName
                + ", entityType=" + entityType + ", meClass=" + meClass + ", lastModifiedDate=" + lastModifiedDate + ", version=" + version + "]";
    }

    // Uses Object.clone, so the result shares the same field objects, such as the Timestamp, with
    // this entity.
    public JPAExclusionListEntity cloneExcludedEntity() throws CloneNotSupportedException {
        return (JPAExclusionListEntity) super.clone();
    }

}
