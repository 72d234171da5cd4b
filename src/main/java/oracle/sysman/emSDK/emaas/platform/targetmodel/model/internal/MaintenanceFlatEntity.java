/*
 * Maps EMS_MAINTENANCE_FLAT_ENTITY, a flattened list of the entities covered by a maintenance.
 * Each row also records the sourceMeId it came through, plus flags for whether it was selected and
 * whether it has members. Because sourceMeId is part of the key, one meId can occur several times
 * for a maintenance, once per source, so queries that want each entity once use DISTINCT. The
 * queries join this table with MaintenanceEntityState to find entities lacking state for an
 * occurrence, with Maintenance to filter by status, and with ManageableEntityLatest for names and
 * types. EclipseLink adds tenant_id to the key and to each query from the "tenant_id" context
 * property.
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
 * Entity implementation class for Entity: MaintenanceFlatEntity
 * 
 */
@Entity
@NamedQueries({
        // findNewUniqueFlatMeIds returns the meIds that have no state row for the given
        // occurrence. For example, flat rows (X via A), (X via B) and (Y via A), with a state row
        // only for Y at occurrence 2, give [X] for occurrence 2, listed once because of DISTINCT.
        // findScheduledMaintenancesByMeId compares its :sourceMeId parameter with o.meId and keeps
        // only maintenances whose status is 0. findChildEntityWithMembers keeps rows reached from
        // the given sources that have isSelected 0 and hasMembers 1.
        @NamedQuery(name = "MaintenanceFlatEntity.findByMaintenanceId", query = "select o from MaintenanceFlatEntity o where o.maintenanceId =:maintenanceId"),
        @NamedQuery(name = "MaintenanceFlatEntity.findByMaintenanceIdAndMeId", query = "select o from MaintenanceFlatEntity o where o.maintenanceId =:maintenanceId and o.meId = :meId"),
        @NamedQuery(name = "MaintenanceFlatEntity.findNewUniqueFlatMeIds", query = "select DISTINCT o.meId from MaintenanceFlatEntity o where o.maintenanceId =:maintenanceId and o.meId NOT IN (select e.meId from MaintenanceEntityState e where e.maintenanceId = o.maintenanceId and e.occurrenceNumber = :occurrenceNumber)"),
        @NamedQuery(name = "MaintenanceFlatEntity.findImpactedMembers", query = "select o.meId,m.displayName,m.entityName,m.entityType,o.hasMembers "
                + "from MaintenanceFlatEntity o, ManageableEntityLatest m "
                + "where o.maintenanceId =:maintenanceId "
                + "and m.meId = o.meId "
                + "and o.sourceMeId = :sourceMeId "
                + "and o.isSelected = :isSelected " + "and o.meClass = m.meClass"),
                
        @NamedQuery(name = "MaintenanceFlatEntity.findByMeIds", query = "select o from MaintenanceFlatEntity o where o.meId IN :meIds order by o.maintenanceId"),
        @NamedQuery(name = "MaintenanceFlatEntity.findScheduledMaintenancesByMeId", query = "select DISTINCT o.maintenanceId from MaintenanceFlatEntity o, Maintenance m where o.meId= :sourceMeId and o.maintenanceId = m.maintenanceId and m.status = 0"),
        @NamedQuery(name = "MaintenanceFlatEntity.findSourceForMeIds", query = "select o.sourceMeId from MaintenanceFlatEntity o where o.maintenanceId =:maintenanceId and o.meId IN :meIds"),
        @NamedQuery(name = "MaintenanceFlatEntity.findChildEntityWithMembers", query = "SELECT o.meId FROM MaintenanceFlatEntity o WHERE o.maintenanceId = :maintenanceId and o.sourceMeId IN :meIds and o.isSelected=0 and o.hasMembers = 1")
})
@Table(name = "EMS_MAINTENANCE_FLAT_ENTITY")
@IdClass(MaintenanceFlatEntityPK.class)
@Multitenant()
@TenantDiscriminatorColumn(name = "tenant_id", primaryKey = true, contextProperty = "tenant_id", discriminatorType = DiscriminatorType.INTEGER)

public class MaintenanceFlatEntity implements Serializable {

    private static final long   serialVersionUID                    = 0L;

    // These key fields must match MaintenanceFlatEntityPK by name and type.
    @Id
    @Column(name = "MAINTENANCE_ID")
    private String              maintenanceId;

    @Id
    @Column(name = "ME_ID")
    private String              meId;

    // Since sourceMeId is part of the key, saving a row with a new sourceMeId for an existing
    // (maintenanceId, meId) pair inserts a new row instead of updating the old one.
    @Id
    @Column(name = "SOURCE_ME_ID")
    private String              sourceMeId;

    // Stored as the enum constant's name and joined to ManageableEntityLatest.meClass in
    // findImpactedMembers. Renaming a constant therefore breaks both existing rows and that join.
    @Column(name = "ME_CLASS")
    @Enumerated(EnumType.STRING)
    private ManageableEntityType.ManageableEntityClass meClass;

    // The queries read this as a flag, comparing it with 0 or with the caller's :isSelected value.
    @Column(name = "IS_SELECTED")
    private Integer             isSelected;

    // findChildEntityWithMembers treats the value 1 as meaning the entity has members.
    @Column(name = "HAS_MEMBERS")
    private Integer             hasMembers;

    /**
     * @return the maintenanceId
     */
    public String getMaintenanceId() {
        return maintenanceId;
    }

    /**
     * @param maintenanceId
     *            the maintenanceId to set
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
     * @param meId
     *            the meId to set
     */
    public void setMeId(String meId) {
        this.meId = meId;
    }

    /**
     * @return the sourceMeId
     */
    public String getSourceMeId() {
        return sourceMeId;
    }

    /**
     * @param sourceMeId
     *            the sourceMeId to set
     */
    public void setSourceMeId(String sourceMeId) {
        this.sourceMeId = sourceMeId;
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
    public void setMeClass( ManageableEntityType.ManageableEntityClass meClass) {
        this.meClass = meClass;
    }

    /**
     * @return the isSelected
     */
    public Integer getIsSelected() {
        return isSelected;
    }

    /**
     * @param isSelected
     *            the isSelected to set
     */
    public void setIsSelected(Integer isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * @return the hasMembers
     */
    public Integer getHasMembers() {
        return hasMembers;
    }

    /**
     * @param hasMembers
     *            the hasMembers to set
     */
    public void setHasMembers(Integer hasMembers) {
        this.hasMembers = hasMembers;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "MaintenanceFlatEntity [maintenanceId=" + maintenanceId + ", meId=" + meId + ", sourceMeId=" + sourceMeId + ", meClass="
                + meClass + ", isSelected=" + isSelected + ", hasMembers=" + hasMembers + "]";
    }

}
