/*
 * Maps one row of EMS_MAINTENANCE_OCCURRENCE to a JPA entity. Its key is the pair maintenanceId
 * and occurrenceNumber, mirrored by MaintenanceOccurrencePK, plus the tenant_id column, which
 * EclipseLink fills from the tenant_id context property and adds to the primary key. The named
 * query loads all occurrences of one maintenance id, highest occurrenceNumber first, so its first
 * result is the latest-numbered occurrence. Besides the key, each row carries only a start and an
 * end timestamp.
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
 * Entity implementation class for Entity: MaintenanceOccurrence
 *
 */
@Entity
@NamedQueries({@NamedQuery(name = "MaintenanceOccurrence.findByMaintenanceId", query = "select o from MaintenanceOccurrence o where o.maintenanceId =:maintenanceId order by o.occurrenceNumber desc")})
@Table(name = "EMS_MAINTENANCE_OCCURRENCE")
@IdClass(MaintenanceOccurrencePK.class)
@Multitenant
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)
public class MaintenanceOccurrence implements Serializable {

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Lists the key fields before the timestamps; the tenant id is not a field of this class,
		// so it never appears in the output.
		return "MaintenanceOccurrence [maintenanceId=" + this.maintenanceId + ", occurrenceNumber=" + this.occurrenceNumber
				+ ", endTimeUtc=" + this.endTimeUtc + ", startTimeUtc=" + this.startTimeUtc + "]";
	}

	private static final long serialVersionUID = 0l;

	// Key field: with @IdClass, the names and types of the two @Id fields must match the fields of
	// MaintenanceOccurrencePK, or the provider cannot map the id.
	@Id
	@Column(name = "MAINTENANCE_ID")
	private String maintenanceId;

	@Id
	@Column(name = "OCCURRENCE_NUMBER")
	private Integer occurrenceNumber;

	@Column(name = "END_TIME_UTC")
	private Timestamp endTimeUtc;

	@Column(name = "START_TIME_UTC")
	private Timestamp startTimeUtc;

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
}
