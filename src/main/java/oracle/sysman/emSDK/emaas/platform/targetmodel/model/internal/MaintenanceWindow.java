/*
 * Maps EMS_MAINTENANCE_WINDOW rows, each tying one maintenance occurrence to one entity (meId)
 * over a start and end time, with a status. The key is maintenanceId, meId, occurrenceNumber and
 * deleteSequence plus the tenant column, and MaintenanceWindowPK mirrors it. The named queries
 * look windows up by maintenance or by occurrence, find the highest deleteSequence, and test
 * whether an entity is inside a window at a given time. They also gather per-entity data for
 * availability at a window's start or end, and find windows whose entity is no longer in the
 * maintenance's flattened entity set.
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
 * Entity implementation class for Entity: MaintenanceWindow
 *
 */
@Entity
@NamedQueries({
		// In every time-bounded query here, a null endTimeUtc counts as open-ended and the bounds
		// are inclusive: a window from 10:00 with no end covers a collection at 11:00, while one
		// ending at 10:30 does not. The availability queries join Maintenance on its
		// lastOccurrenceNumber and requireSla, and MaintenanceEntityState on the given occurrence.
		// The start variant keeps entityStatus 0 and returns each meId with its earliest window
		// start. The end variant keeps entityStatus 1 and counts windows per meId. Both are
		// ordered by meId. findMaxDeleteSeq returns null when no row matches, since JPQL max over
		// no rows is null.
		@NamedQuery(name = "MaintenanceWindow.findByMaintenanceId",
				query = "select o from MaintenanceWindow o where o.maintenanceId =:maintenanceId"),
		@NamedQuery(name = "MaintenanceWindow.findByOccurrence",
				query = "select o from MaintenanceWindow o where o.maintenanceId =:maintenanceId AND o.occurrenceNumber =:occurrenceNumber"),
		@NamedQuery(name = "MaintenanceWindow.findMaxDeleteSeq",
				query = "select max(o.deleteSequence) from MaintenanceWindow o where o.maintenanceId = :maintenanceId "),
		@NamedQuery(name = "MaintenanceWindow.entityInWindowCount",
				query = "select COUNT(o) from MaintenanceWindow o where o.meId = :entityId and "
						+ "(o.startTimeUtc <= :collectionTimeUtc and (o.endTimeUtc >= :collectionTimeUtc or o.endTimeUtc is null))"),
		@NamedQuery(name = "MaintenanceWindow.findDataForAvailabilityStart",
				query = "SELECT w.meId, min(w.startTimeUtc) FROM MaintenanceWindow w, Maintenance m, MaintenanceEntityState o"
						+ " WHERE  w.maintenanceId = m.maintenanceId AND w.occurrenceNumber = m.lastOccurrenceNumber AND m.requireSla = :requireSla"
						+ " AND w.startTimeUtc <= :startTimeUtc  AND (w.endTimeUtc IS NULL OR w.endTimeUtc >= :startTimeUtc) AND w.meId = o.meId"
						+ " AND o.maintenanceId = :maintenanceId AND o.occurrenceNumber = :occurrenceNumber AND o.entityStatus = 0"
						+ " GROUP BY w.meId" + "  ORDER BY w.meId"),
		@NamedQuery(name = "MaintenanceWindow.findDataForAvailabilityEnd",
				query = "SELECT w.meId, count(w.maintenanceId) FROM MaintenanceWindow w, Maintenance m, MaintenanceEntityState o"
						+ " WHERE  w.maintenanceId = m.maintenanceId AND w.occurrenceNumber = m.lastOccurrenceNumber AND m.requireSla = :requireSla"
						+ " AND w.startTimeUtc <= :endTimeUtc  AND (w.endTimeUtc IS NULL OR w.endTimeUtc >= :endTimeUtc) AND w.meId = o.meId"
						+ " AND o.maintenanceId = :maintenanceId AND o.occurrenceNumber = :occurrenceNumber AND o.entityStatus = 1"
						+ " GROUP BY w.meId" + "  ORDER BY w.meId"),
		@NamedQuery(name = "MaintenanceWindow.findRemovedWindows",
				query = "SELECT p FROM MaintenanceWindow p WHERE p.maintenanceId = :maintenanceId and p.occurrenceNumber = :occurrenceNumber and p.meId NOT IN "
						+ "(SELECT DISTINCT o.meId FROM MaintenanceFlatEntity o WHERE o.maintenanceId = :maintenanceId)")})
@Table(name = "EMS_MAINTENANCE_WINDOW")
@IdClass(MaintenanceWindowPK.class)
@Multitenant
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)
public class MaintenanceWindow implements Serializable {
	private static final long serialVersionUID = 0l;

	@Id
	@Column(name = "MAINTENANCE_ID")
	private String maintenanceId;

	@Id
	@Column(name = "ME_ID")
	private String meId;

	@Id
	@Column(name = "OCCURRENCE_NUMBER")
	private Integer occurrenceNumber;

	// Because this is part of the key, rows for the same maintenance, entity and occurrence can
	// coexist when they differ only here; findMaxDeleteSeq reads the highest value.
	@Id
	@Column(name = "DELETE_SEQUENCE")
	private Long deleteSequence;

	// Null means no end; the named queries treat such a window as still covering any later time.
	@Column(name = "END_TIME_UTC")
	private Timestamp endTimeUtc;

	@Column(name = "START_TIME_UTC")
	private Timestamp startTimeUtc;

	// A plain stored integer that none of the named queries reads.
	@Column(name = "STATUS")
	private Integer status;

	public Long getDeleteSequence() {
		return this.deleteSequence;
	}

	public void setDeleteSequence(final Long deleteSequence) {
		this.deleteSequence = deleteSequence;
	}

	public Timestamp getEndTimeUtc() {
		return this.endTimeUtc;
	}

	public void setEndTimeUtc(final Timestamp endTimeUtc) {
		this.endTimeUtc = endTimeUtc;
	}

	public String getMaintenanceId() {
		return this.maintenanceId;
	}

	public void setMaintenanceId(final String maintenanceId) {
		this.maintenanceId = maintenanceId;
	}

	public String getMeId() {
		return this.meId;
	}

	public void setMeId(final String meId) {
		this.meId = meId;
	}

	public Integer getOccurrenceNumber() {
		return this.occurrenceNumber;
	}

	public void setOccurrenceNumber(final Integer occurrenceNumber) {
		this.occurrenceNumber = occurrenceNumber;
	}

	public Timestamp getStartTimeUtc() {
		return this.startTimeUtc;
	}

	public void setStartTimeUtc(final Timestamp startTimeUtc) {
		this.startTimeUtc = startTimeUtc;
	}

	public Integer getStatus() {
		return this.status;
	}

	public void setStatus(final Integer status) {
		this.status = status;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "MaintenanceWindow [maintenanceId=" + this.maintenanceId + ", meId=" + this.meId + ", occurrenceNumber="
				+ this.occurrenceNumber + ", deleteSequence=" + this.deleteSequence + ", endTimeUtc=" + this.endTimeUtc
				+ ", startTimeUtc=" + this.startTimeUtc + ", status=" + this.status + "]";
	}
}
