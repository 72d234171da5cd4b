/*
 * Maps rows of EMS_MAINTENANCE_ENTITY, each one entity chosen for a maintenance, keyed by
 * maintenance id and entity id within a tenant. The named queries read these rows by maintenance
 * id, either alone or joined with ManageableEntityLatest on both meId and meClass to add names and
 * types. EclipseLink's multitenant mapping adds a tenant_id column to the key and to every query.
 * It takes the value from the "tenant_id" context property, so that property must be set on the
 * EntityManager before these queries run.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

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
 * Entity implementation class for Entity: MaintenanceEntity
 * 
 */
@Entity
@NamedQueries({
    // The comma joins below are inner joins, so an entity with no ManageableEntityLatest row of
    // the same meId and meClass drops out of findImpactedMembers and findSelectedEntities. Those
    // two queries differ only in that the first also returns displayName. findRemovedEntities
    // returns the stored ids for the maintenance that are absent from :meIds; for example, stored
    // A, B and C with :meIds [A, C] gives B.
    @NamedQuery(name = "MaintenanceEntity.findByMaintenanceId", 
                query = "select o from MaintenanceEntity o " +
                        "where o.maintenanceId =:maintenanceId"),
    @NamedQuery(name = "MaintenanceEntity.findMeIdsByMaintenanceId",
                query = "select o.meId from MaintenanceEntity o " +
                        "where o.maintenanceId =:maintenanceId"),  
    @NamedQuery(name = "MaintenanceEntity.findImpactedMembers",
            query = "select o.meId,m.displayName,m.entityName,m.entityType,o.hasMembers " +
                    "from MaintenanceEntity o, ManageableEntityLatest m " +
                    "where o.maintenanceId =:maintenanceId " +
                    "and o.meId = m.meId " +
                    "and o.meClass = m.meClass"),      
    @NamedQuery(name = "MaintenanceEntity.findSelectedEntities",
	        query = "select o.meId, m.entityName, m.entityType, o.hasMembers " +
                    "from MaintenanceEntity o, ManageableEntityLatest m " +
	                "where o.maintenanceId =:maintenanceId " +
	                "and o.meId = m.meId " +
	                "and o.meClass = m.meClass"),
	@NamedQuery(name = "MaintenanceEntity.findRemovedEntities",
	        query = "SELECT o.meId FROM MaintenanceEntity o " +
	                "WHERE o.maintenanceId =:maintenanceId "  +
	                "and o.meId NOT IN :meIds")            
    })
@Table(name = "EMS_MAINTENANCE_ENTITY")
@IdClass(MaintenanceEntityPK.class)
@Multitenant()
@TenantDiscriminatorColumn(name="tenant_id", primaryKey = true, contextProperty = "tenant_id", 
                           discriminatorType=DiscriminatorType.INTEGER)

public class MaintenanceEntity implements Serializable 
{
	private static final long serialVersionUID = 0L;
	
	// @IdClass requires MaintenanceEntityPK to declare fields maintenanceId and meId with these
	// same names and types, since JPA matches key fields by name.
	@Id
	@Column(name="MAINTENANCE_ID")
	private String maintenanceId;
	
	@Id
    @Column(name="ME_ID")
    private String meId;

    // Stored as the enum constant's name, so renaming a ManageableEntityClass constant leaves
    // existing rows with values that no longer map to a constant. It also breaks the meClass join
    // in the queries above.
    @Column(name="ME_CLASS")
    @Enumerated(EnumType.STRING)
    private ManageableEntityType.ManageableEntityClass meClass;
    
    @Column(name="HAS_MEMBERS")
    private Integer hasMembers;
    
    // Mapped to column INCLUDE_MEMBER; JPQL must refer to it by the field name memberSelection,
    // not by the column name.
    @Column(name="INCLUDE_MEMBER")
    private Integer memberSelection;
    
    /**
     * @return the memberSelection
     */
    public Integer getMemberSelection() {
        return memberSelection;
    }

    /**
     * @param memberSelection the memberSelection to set
     */
    public void setMemberSelection(Integer memberSelection) {
        this.memberSelection = memberSelection;
    }

    /**
     * @return the maintenanceId
     */
    public String getMaintenanceId() {
        return maintenanceId;
    }

    /**
     * @param maintenanceId the maintenanceId to set
     */
    public void setMaintenanceId(String maintenanceId) {
        this.maintenanceId = maintenanceId;
    }

    /**
     * @return the meId
     */
    public String getMeId() {
        return meId;
    }

    /**
     * @param meId the meId to set
     */
    public void setMeId(String meId) {
        this.meId = meId;
    }

    /**
     * @return the meClass
     */
    public ManageableEntityType.ManageableEntityClass getMeClass() {
        return meClass;
    }

    /**
     * @param meClass the meClass to set
     */
    public void setMeClass(ManageableEntityType.ManageableEntityClass meClass) {
        this.meClass = meClass;
    }

    /**
     * @return the hasMembers
     */
    public Integer getHasMembers() {
        return hasMembers;
    }

    /**
     * @param hasMembers the hasMembers to set
     */
    public void setHasMembers(Integer hasMembers) {
        this.hasMembers = hasMembers;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Prints all five mapped fields; tenant_id is handled by EclipseLink rather than held in a
        // field, so it never appears here.
        return "MaintenanceEntity [maintenanceId=" + maintenanceId
                + ", meId=" + meId + ", meClass=" + meClass + ", hasMembers="
                + hasMembers + ", memberSelection=" + memberSelection + "]";
    }
}
