/*
 * Composite id object for MaintenanceOccurrence, holding maintenanceId and occurrenceNumber so the
 * persistence layer can look up, cache and compare occurrences by key. Equality and hashing both
 * use exactly these two fields, so equal keys always produce the same hash.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * The primary key class for the EMS_MAINTENANCE_OCCURRENCE database table.
 *
 */
public class MaintenanceOccurrencePK implements Serializable {
	private static final long serialVersionUID = 0l;

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "MaintenanceWindowPK [maintenanceId=" + this.maintenanceId + ", occurrenceNumber=" + this.occurrenceNumber + "]";
	}

	private String maintenanceId;

	private Integer occurrenceNumber;

	/**
	 * The provider needs a no-argument constructor to create id instances reflectively before it
	 * sets their fields.
	 */
	public MaintenanceOccurrencePK() {
		// Empty constructor
	}

	public MaintenanceOccurrencePK(final String maintenanceId, final Integer occurrenceNumber) {
		this.maintenanceId = maintenanceId;
		this.occurrenceNumber = occurrenceNumber;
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

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares, in the same order, so equal keys hash
		// equally.
		return ObjectUtils.hash(this.maintenanceId, this.occurrenceNumber);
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

		// Requires the exact same class, so a subclass instance is never equal; the identity test
		// below only saves the field comparisons.
		if (this.getClass() != obj.getClass()) {
			return false;
		}

		if (this == obj) {
			return true;
		}

		final MaintenanceOccurrencePK other = (MaintenanceOccurrencePK) obj;

		return ObjectUtils.equals(this.maintenanceId, other.maintenanceId)
				&& ObjectUtils.equals(this.occurrenceNumber, other.occurrenceNumber);
	}
}
