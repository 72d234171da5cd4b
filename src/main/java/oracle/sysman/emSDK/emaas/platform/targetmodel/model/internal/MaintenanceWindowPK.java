/*
 * Composite id for MaintenanceWindow, made of maintenanceId, meId, occurrenceNumber and
 * deleteSequence. Equality, hashing and toString all use these same four fields, so two keys that
 * differ only in deleteSequence are distinct.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * The primary key class for the EMS_MAINTENANCE_WINDOW database table.
 *
 */
public class MaintenanceWindowPK implements Serializable {
	private static final long serialVersionUID = 0l;

	private String maintenanceId;
	private String meId;
	private Integer occurrenceNumber;
	private Long deleteSequence;

	public Long getDeleteSequence() {
		return this.deleteSequence;
	}

	public void setDeleteSequence(final Long deleteSequence) {
		this.deleteSequence = deleteSequence;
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

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Hashes the four fields in the same order that equals compares them, which keeps the hash
		// consistent with equality.
		return ObjectUtils.hash(this.maintenanceId, this.meId, this.occurrenceNumber, this.deleteSequence);
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object obj) {
		if (obj == null) {
			return false;
		}

		// Requires the exact same class, so subclass instances never compare equal; the identity
		// test below only saves the field comparisons.
		if (this.getClass() != obj.getClass()) {
			return false;
		}

		if (this == obj) {
			return true;
		}

		final MaintenanceWindowPK other = (MaintenanceWindowPK) obj;

		return ObjectUtils.equals(this.maintenanceId, other.maintenanceId) && ObjectUtils.equals(this.meId, other.meId)
				&& ObjectUtils.equals(this.occurrenceNumber, other.occurrenceNumber) && ObjectUtils.equals(this.deleteSequence,
						other.deleteSequence);
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "MaintenanceWindowPK [maintenanceId=" + this.maintenanceId + ", meId=" + this.meId + ", occurrenceNumber="
				+ this.occurrenceNumber + ", deleteSequence=" + this.deleteSequence + "]";
	}
}
