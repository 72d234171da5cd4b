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
 * Entity implementation class for Entity: Maintenance
 * 
 */
@Entity
@NamedQueries({
    // Matches only rows with a null createdThru, so a name may repeat within a namespace when the
    // other rows were created through some other path.
    @NamedQuery(name = "Maintenance.findUserCreatedMaintenanceByNameAndNamespace", 
                query = "select o from Maintenance o " +
                        "where o.maintenanceName=:maintenanceName and o.namespaceId=:namespaceId and o.createdThru IS NULL"),
    @NamedQuery(name = "Maintenance.findEmptyMaintenance", 
                query = "SELECT b.maintenanceId FROM Maintenance b WHERE NOT EXISTS (SELECT bts.maintenanceId                   FROM MaintenanceEntityState bts                  WHERE bts.maintenanceId = b.maintenanceId                    AND bts.occurrenceNumber = b.lastOccurrenceNumber)  AND b.status NOT IN (10, 11) ORDER BY b.maintenanceId"), 
    @NamedQuery(name = "Maintenance.findAllMaintenance", 
                query = "select o from Maintenance o")})
@Table(name = "EMS_MAINTENANCE")
@IdClass(MaintenancePK.class)
@Multitenant()
@TenantDiscriminatorColumn(name="tenant_id", primaryKey = true, contextProperty = "tenant_id", 
                           discriminatorType=DiscriminatorType.INTEGER)

public class Maintenance implements Serializable {

	private static final long serialVersionUID = 0L;

    // The only @Id field, yet MaintenancePK is the IdClass; with tenant_id marked primaryKey the
    // key also spans the tenant column, which EclipseLink fills from the "tenant_id" context
    // property.
    @Id
    @Column(name="MAINTENANCE_ID")
    private String maintenanceId;
    
    @Column(name="NAMESPACE_ID")
    private String namespaceId;
    
    @Column(name="ALLOW_JOBS")
    private Integer allowJobs;
    
    // Null marks a user-created maintenance for the name-and-namespace query.
    @Column(name="CREATED_THRU")
    private String createdThru;
    @Column(name="CREATED_BY")
    private String createdBy;
    @Column(name="LAST_UPDATED_BY")
    private String lastUpdatedBy;
    @Column(name="MAINTENANCE_TYPE")
    private Integer maintenanceType;
    
    // Compared with MaintenanceEntityState.occurrenceNumber by the empty-maintenance query;
    // keeping it in step with the latest state rows decides which maintenances count as empty.
    @Column(name="LAST_OCCURRENCE_NUMBER")
    private Integer lastOccurrenceNumber;
    
    // The field is named comment but maps to the DESCRIPTION column, so JPQL uses o.comment while
    // native SQL uses DESCRIPTION.
    @Column(name="DESCRIPTION")
    private String comment;
    
    @Column(name="MAINTENANCE_NAME")
    private String maintenanceName;
    
    @Column(name="REQUIRE_SLA")
    private Integer requireSla;
    
    @Column(name="ROW_CREATED_UTC")
    private Timestamp rowCreatedUtc;
    
    @Column(name="ROW_UPDATED_UTC")
    private Timestamp rowUpdatedUtc;
    
    @Column(name="USER_UPDATED_UTC")
    private Timestamp userUpdatedUtc;
    
    // findScheduledMaintenancesByMeId treats 0 as scheduled, and findEmptyMaintenance skips 10 and
    // 11; the other codes are not defined in this class.
    @Column(name="STATUS")
    private Integer status;
    
    @Column(name="TEAM_EMAIL")
    private String teamEmail;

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
     * @return the namespaceId
     */
    public String getNamespaceId() {
        return namespaceId;
    }

    /**
     * @param namespaceId the namespaceId to set
     */
    public void setNamespaceId(String namespaceId) {
        this.namespaceId = namespaceId;
    }

    /**
     * @return the allowJobs
     */
    public Integer getAllowJobs() {
        return allowJobs;
    }

    /**
     * @param allowJobs the allowJobs to set
     */
    public void setAllowJobs(Integer allowJobs) {
        this.allowJobs = allowJobs;
    }

    /**
     * @return the createdThru
     */
    public String getCreatedThru() {
        return createdThru;
    }

    /**
     * @param createdThru the createdThru to set
     */
    public void setCreatedThru(String createdThru) {
        this.createdThru = createdThru;
    }

    /**
     * @return the maintenanceType
     */
    public Integer getMaintenanceType() {
        return maintenanceType;
    }

    /**
     * @param maintenanceType the maintenanceType to set
     */
    public void setMaintenanceType(Integer maintenanceType) {
        this.maintenanceType = maintenanceType;
    }

    /**
     * @return the lastOccurrenceNumber
     */
    public Integer getLastOccurrenceNumber() {
        return lastOccurrenceNumber;
    }

    /**
     * @param lastOccurrenceNumber the lastOccurrenceNumber to set
     */
    public void setLastOccurrenceNumber(Integer lastOccurrenceNumber) {
        this.lastOccurrenceNumber = lastOccurrenceNumber;
    }

    /**
     * @return the comment
     */
    public String getComment() {
        return comment;
    }

    /**
     * @param comment the comment to set
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * @return the maintenanceName
     */
    public String getMaintenanceName() {
        return maintenanceName;
    }

    /**
     * @param maintenanceName the maintenanceName to set
     */
    public void setMaintenanceName(String maintenanceName) {
        this.maintenanceName = maintenanceName;
    }

    /**
     * @return the requireSla
     */
    public Integer getRequireSla() {
        return requireSla;
    }

    /**
     * @param requireSla the requireSla to set
     */
    public void setRequireSla(Integer requireSla) {
        this.requireSla = requireSla;
    }

    /**
     * @return the rowCreatedUtc
     */
    public Timestamp getRowCreatedUtc() {
        return rowCreatedUtc;
    }

    /**
     * @param rowCreatedUtc the rowCreatedUtc to set
     */
    public void setRowCreatedUtc(Timestamp rowCreatedUtc) {
        this.rowCreatedUtc = rowCreatedUtc;
    }

    /**
     * @return the rowUpdatedUtc
     */
    public Timestamp getRowUpdatedUtc() {
        return rowUpdatedUtc;
    }

    /**
     * @param rowUpdatedUtc the rowUpdatedUtc to set
     */
    public void setRowUpdatedUtc(Timestamp rowUpdatedUtc) {
        this.rowUpdatedUtc = rowUpdatedUtc;
    }

    /**
     * @return the status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * @return the teamEmail
     */
    public String getTeamEmail() {
        return teamEmail;
    }

    /**
     * @param teamEmail the teamEmail to set
     */
    public void setTeamEmail(String teamEmail) {
        this.teamEmail = teamEmail;
    }

    /**
     * @return the createdBy
     */
    public String getCreatedBy() {
        return createdBy;
    }

    /**
     * @param createdBy the createdBy to set
     */
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * @return the lastUpdatedBy
     */
    public String getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    /**
     * @param lastUpdatedBy the lastUpdatedBy to set
     */
    public void setLastUpdatedBy(String lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    /**
     * @return the userUpdatedUtc
     */
    public Timestamp getUserUpdatedUtc() {
        return userUpdatedUtc;
    }

    /**
     * @param userUpdatedUtc the userUpdatedUtc to set
     */
    public void setUserUpdatedUtc(Timestamp userUpdatedUtc) {
        this.userUpdatedUtc = userUpdatedUtc;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "Maintenance [maintenanceId=" + maintenanceId
                + ", namespaceId=" + namespaceId + ", allowJobs=" + allowJobs + ", createdThru=" + createdThru
                + ", createdBy=" + createdBy
                + ", lastUpdatedBy=" + lastUpdatedBy + ", maintenanceType=" + maintenanceType + ", lastOccurrenceNumber=" + lastOccurrenceNumber
                + ", comment=" + comment + ", maintenanceName=" + maintenanceName
                + ", requireSla=" + requireSla + ", rowCreatedUtc=" + rowCreatedUtc
                + ", rowUpdatedUtc=" + rowUpdatedUtc + ", userUpdatedUtc=" + userUpdatedUtc + ", status=" + status + ", teamEmail="
                + teamEmail + "]";
    }

}
