/*
 * Maps one row of EMS_MAINTENANCE_SCHEDULE to a JPA entity describing when a maintenance runs: a
 * UTC start and end, a frequency code with an interval, a duration and its source, a time zone
 * region, an execution hour and minute, and a day. The class only stores these values and neither
 * validates nor derives any of them, so whatever code fills them must keep them consistent. Rows
 * are scoped per tenant through the tenant_id discriminator column, which EclipseLink fills from
 * the tenant_id context property and adds to the primary key.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

/**
 * Entity implementation class for Entity: MaintenanceSchedule
 *
 */

@Entity
@Table(name = "EMS_MAINTENANCE_SCHEDULE")
@IdClass(MaintenanceSchedulePK.class)
@Multitenant
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)
public class MaintenanceSchedule implements Serializable {
	private static final long serialVersionUID = 0l;

	@Id
	@Column(name = "MAINTENANCE_ID")
	private String maintenanceId;

	/**
	 * Every mapped field uses a boxed or reference type, so a SQL NULL becomes null instead of
	 * failing as it would for a primitive; callers must null-check before unboxing.
	 */
	@Column(name = "START_TIME_UTC")
	private Timestamp startTimeUtc;

	@Column(name = "END_TIME_UTC")
	private Timestamp endTimeUtc;

	@Column(name = "FREQUENCY_CODE")
	private Integer frequencyCode;

	/**
	 * The Java name differs from the column IMMEDIATE_FLAG, and the flag is an Integer rather than
	 * a boolean, so its meaning rests on the stored number.
	 */
	@Column(name = "IMMEDIATE_FLAG")
	private Integer immediateStartFlag;

	@Column(name = "INTERVAL")
	private Long interval;

	@Column(name = "DURATION")
	private Long duration;

	@Column(name = "DURATION_SOURCE")
	private Integer durationSource;

	/**
	 * The region name is kept as text next to timestamps held in UTC columns; nothing in this
	 * class converts between them.
	 */
	@Column(name = "TIMEZONE_REGION")
	private String timezoneRegion;

	@Column(name = "EXECUTION_HOURS")
	private Integer executionHours;

	@Column(name = "EXECUTION_MINUTES")
	private Integer executionMinutes;

	@Column(name = "DAY")
	private Integer day;

	public String getMaintenanceId() {
		return this.maintenanceId;
	}

	public void setMaintenanceId(final String maintenanceId) {
		this.maintenanceId = maintenanceId;
	}

	public Timestamp getEndTimeUtc() {
		return this.endTimeUtc;
	}

	public void setEndTimeUtc(final Timestamp endTimeUtc) {
		this.endTimeUtc = endTimeUtc;
	}

	public Integer getFrequencyCode() {
		return this.frequencyCode;
	}

	public void setFrequencyCode(final Integer frequencyCode) {
		this.frequencyCode = frequencyCode;
	}

	public Integer getImmediateStartFlag() {
		return this.immediateStartFlag;
	}

	public void setImmediateStartFlag(final Integer immediateStartFlag) {
		this.immediateStartFlag = immediateStartFlag;
	}

	public Long getInterval() {
		return this.interval;
	}

	public void setInterval(final Long interval) {
		this.interval = interval;
	}

	public Timestamp getStartTimeUtc() {
		return this.startTimeUtc;
	}
	public void setStartTimeUtc(final Timestamp startTimeUtc) {
		this.startTimeUtc = startTimeUtc;
	}

	public Long getDuration() {
		return this.duration;
	}

	public void setDuration(final Long duration) {
		this.duration = duration;
	}

	public Integer getDurationSource() {
		return this.durationSource;
	}

	public void setDurationSource(final Integer durationSource) {
		this.durationSource = durationSource;
	}

	public String getTimezoneRegion() {
		return this.timezoneRegion;
	}

	public void setTimezoneRegion(final String timezoneRegion) {
		this.timezoneRegion = timezoneRegion;
	}

	public Integer getExecutionHours() {
		return this.executionHours;
	}

	public void setExecutionHours(final Integer executionHours) {
		this.executionHours = executionHours;
	}

	public Integer getExecutionMinutes() {
		return this.executionMinutes;
	}

	public void setExecutionMinutes(final Integer executionMinutes) {
		this.executionMinutes = executionMinutes;
	}


	public Integer getDay() {
		return this.day;
	}

	public void setDay(final Integer day) {
		this.day = day;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Prints every mapped field in declaration order, for logging.
		return "MaintenanceSchedule [maintenanceId=" + this.maintenanceId + ", startTimeUtc=" + this.startTimeUtc + ", endTimeUtc="
				+ this.endTimeUtc + ", frequencyCode=" + this.frequencyCode + ", immediateStartFlag=" + this.immediateStartFlag
				+ ", interval=" + this.interval + ", duration=" + this.duration + ", durationSource=" + this.durationSource + ", timezoneRegion="
				+ this.timezoneRegion + ", executionHours=" + this.executionHours + ", executionMinutes=" + this.executionMinutes + ", day="
				+ this.day + "]";
	}
}
