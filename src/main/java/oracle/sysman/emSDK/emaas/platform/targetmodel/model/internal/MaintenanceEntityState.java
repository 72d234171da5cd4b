/*
 * Maps EMS_MAINTENANCE_ENTITY_STATE, which holds one row per entity per occurrence of a
 * maintenance, with start and end times, a numeric status and an error message. The three-part key
 * lets the same entity carry a separate state for each occurrence number. Other queries in this
 * package read this table by occurrence: Maintenance.findEmptyMaintenance matches occurrenceNumber
 * against lastOccurrenceNumber, and MaintenanceFlatEntity.findNewUniqueFlatMeIds looks for flat
 * entities with no row here. Renaming these fields therefore breaks those queries too. As with the
 * sibling entities, EclipseLink adds tenant_id to the key and to each query, taking the value from
 * the "tenant_id" context property.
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

/**
 * Entity implementation class for Entity: MaintenanceEntityState
 * 
 */
@Entity
@NamedQueries({
    // getMeIdsforAvialability narrows the result to one occurrence and one entityStatus value. For
    // example, maintenance M, occurrence 3 and status s give every meId whose row for M and 3 has
    // status s. findByMaintenanceId, by contrast, returns rows of all occurrences.
    @NamedQuery(name = "MaintenanceEntityState.findByMaintenanceId", 
                query = "select o from MaintenanceEntityState o where o.maintenanceId =:maintenanceId"),
    @NamedQuery(name = "MaintenanceEntityState.getMeIdsforAvialability",
                query = "select o.meId from MaintenanceEntityState o " +
                        "where o.maintenanceId = :maintenanceId " +
                        "AND ( o.occurrenceNumber = :occurrenceNumber) " +
                        "AND o.entityStatus = :entityStatus")
    })
@Table(name = "EMS_MAINTENANCE_ENTITY_STATE")
@IdClass(MaintenanceEntityStatePK.class)
@Multitenant()
@TenantDiscriminatorColumn(name="tenant_id", primaryKey = true, contextProperty = "tenant_id", 
                           discriminatorType=DiscriminatorType.INTEGER)
public class MaintenanceEntityState implements Serializable {
	
	private static final long serialVersionUID = 0L;

	
	// These three key fields must match MaintenanceEntityStatePK by name and type: maintenanceId,
	// meId and occurrenceNumber.
	@Id
	@Column(name="MAINTENANCE_ID")
	private String maintenanceId;
	
	@Id
	@Column(name="ME_ID")
	private String meId;

	@Id
    @Column(name="OCCURRENCE_NUMBER")
    private Integer occurrenceNumber;
	
	// java.sql.Timestamp carries no time zone, so any UTC meaning depends on the value the writer
	// stores.
	@Column(name="END_TIME_UTC")
    private Timestamp endTimeUtc;
    
    @Column(name="START_TIME_UTC")
    private Timestamp startTimeUtc;
       
    // There is no range check on this Integer here; the queries only compare it for equality with
    // a value the caller supplies.
    @Column(name="ENTITY_STATUS")
    private Integer entityStatus;
    
    @Column(name="ERROR_MESSAGE")
    private String errorMessage;

    /**
     * @return the endTimeUtc
     */
    public Timestamp getEndTimeUtc() {
        return endTimeUtc;
    }

    /**
     * @param endTimeUtc the endTimeUtc to set
     */
    public void setEndTimeUtc(Timestamp endTimeUtc) {
        this.endTimeUtc = endTimeUtc;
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
     * @return the occurrenceNumber
     */
    public Integer getOccurrenceNumber() {
        return occurrenceNumber;
    }

    /**
     * @param occurrenceNumber the occurrenceNumber to set
     */
    public void setOccurrenceNumber(Integer occurrenceNumber) {
        this.occurrenceNumber = occurrenceNumber;
    }

    /**
     * @return the startTimeUtc
     */
    public Timestamp getStartTimeUtc() {
        return startTimeUtc;
    }

    /**
     * @param startTimeUtc the startTimeUtc to set
     */
    public void setStartTimeUtc(Timestamp startTimeUtc) {
        this.startTimeUtc = startTimeUtc;
    }

    /**
     * @return the entityStatus
     */
    public Integer getEntityStatus() {
        return entityStatus;
    }

    /**
     * @param entityStatus the entityStatus to set
     */
    public void setEntityStatus(Integer entityStatus) {
        this.entityStatus = entityStatus;
    }


    /**
     * @return the errorMessage
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * @param errorMessage the errorMessage to set
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "MaintenanceEntityState [maintenanceId=" + maintenanceId
                + ", meId=" + meId + ", occurrenceNumber=" + occurrenceNumber
                + ", endTimeUtc=" + endTimeUtc + ", startTimeUtc="
                + startTimeUtc + ", entityStatus=" + entityStatus
                + ", errorMessage=" + errorMessage + "]";
    }
    
}
