/*
 * JPA entity for EMS_AGGREGATION_METADATA, with one row per tenant and ME_ID. It records an
 * entity's name, type and namespace, a category flag, the last evaluated time, the elapsed time
 * and a status. The tenant_id discriminator column scopes every query to the current tenant and is
 * part of the key, and tenantId maps the same column read-only. The flag is stored as an Integer
 * in CATEGORY but set through a Boolean, and several named queries filter on it.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

@Entity
@Multitenant
@Table(name = "EMS_AGGREGATION_METADATA")
@IdClass(PreAggregatedEntityPK.class)
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)
@NamedQueries({
			   // Takes a collection for the IN list and deletes every row in the current tenant
			   // whose ME_ID is listed. As a bulk JPQL delete, it does not update entities already
			   // loaded in the persistence context.
			   @NamedQuery(name = "PreAggregatedEntity.deleteAll", query = "delete from PreAggregatedEntity o where o.entityGuid IN :entityGuids"),
			   @NamedQuery(name = "PreAggregatedEntity.findByPk", query = "select o from PreAggregatedEntity o where o.entityGuid = :entityGuid"),
			   @NamedQuery(name = "PreAggregatedEntity.findAll", query = "select o from PreAggregatedEntity o where o.stitched = 0 or o.stitched = 1"),
			   @NamedQuery(name = "PreAggregatedEntity.findAllByNamespaceAndType", query = "select o from PreAggregatedEntity o where o.stitched = :stitched and o.namespaceId = :namespaceId and o.entityType = :entityType"),
			   @NamedQuery(name = "PreAggregatedEntity.findByType", query = "select o from PreAggregatedEntity o where (o.stitched = 0 or o.stitched = 1) and o.entityType IN :entityTypes"),
			   @NamedQuery(name = "PreAggregatedEntity.findFromTriplet", query = "select o from PreAggregatedEntity o where o.entityType = :entityType and o.entityName = :entityName and o.namespaceId = :namespaceId and o.stitched = :stitched")
})

public class PreAggregatedEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "TENANT_ID",insertable=false,updatable=false)
    private Long tenantId;

    @Id
    @Column(name = "ME_ID")
    private String entityGuid;

    @Column(name = "ENTITY_NAME")
    private String entityName;

    @Column(name = "ENTITY_TYPE")
    private String entityType;

    @Column(name = "NAMESPACE_ID")
    private String namespaceId;

    @Column(name = "NAMESPACE_NAME")
    private String namespaceName;

    @Column(name="CATEGORY")
    private Integer stitched = 0;

    @Column(name = "LAST_EVALUATED_TIME_UTC")
    private Timestamp lastEvaluatedTimeUtc;

    @Column(name = "ELAPSED_TIME")
    private Integer elapsedTime;

    @Column(name = "STATUS")
    private Integer status;

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public String getEntityGuid() {
        return entityGuid;
    }

    public void setEntityGuid(String entityGuid) {
        this.entityGuid = entityGuid;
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

    public String getNamespaceName() {
        return namespaceName;
    }

    public void setNamespaceName(String namespaceName) {
        this.namespaceName = namespaceName;
    }

    public Timestamp getLastEvaluatedTimeUtc() {
        return lastEvaluatedTimeUtc;
    }

    public void setLastEvaluatedTimeUtc(Timestamp lastEvaluatedTimeUtc) {
        this.lastEvaluatedTimeUtc = lastEvaluatedTimeUtc;
    }

    public Integer getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(Integer elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
    
    public Integer getStitched() {
		return stitched;
	}

	// Compares by value, so any Boolean holding true maps to 1 and any holding false maps to 0,
	// whether it comes from autoboxing, Boolean.valueOf or new Boolean(true).
	public void setStitched(Boolean value) {
		// A null argument stores null, which drops the row out of findAll and findByType, since
		// both match only 0 or 1.
		if (value == null)
			stitched = null;
		else
			stitched = value.booleanValue() ? 1 : 0;
	}
   
}
