/*
 * Holds the five-part identity of a host license-type row: tenant id, host id, license type,
 * premium type and processor count. The field names and types must match the @Id fields of
 * OMCMeteringHostOCPULicenseType. Equality compares all five fields, and hashing covers all of
 * them, so equal keys hash alike.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class OMCMeteringHostOCPULicenseTypePK implements Serializable {

	private Long	tenantId;
	private String	meId;
	private int		licenseType;
	private int		premiumType;
	private double	processorCount;

	public OMCMeteringHostOCPULicenseTypePK() {}

	public OMCMeteringHostOCPULicenseTypePK(Long tenantId, String meId, int licenseType, int premiumType,
			double processorCount) {
		this.tenantId = tenantId;
		this.meId = meId;
		this.licenseType = licenseType;
		this.premiumType = premiumType;
		this.processorCount = processorCount;
	}

	public Long getTenantId() {
		return tenantId;
	}

	public void setTenantId(Long tenantId) {
		this.tenantId = tenantId;
	}

	/**
	 * Throws NullPointerException if tenantId has not been set.
	 */
	public String getTenantIdStr() {
		return tenantId.toString();
	}

	public String getMeId() {
		return meId;
	}

	public void setMeId(String meId) {
		this.meId = meId;
	}

	public int getLicenseType() {
		return licenseType;
	}

	public void setLicenseType(int licenseType) {
		this.licenseType = licenseType;
	}

	public int getPremiumType() {
		return premiumType;
	}

	public void setPremiumType(int premiumType) {
		this.premiumType = premiumType;
	}

	public double getProcessorCount() {
		return processorCount;
	}

	public void setProcessorCount(double processorCount) {
		this.processorCount = processorCount;
	}

	@Override
	public int hashCode() {
		// Every field that equals compares is passed to the hash, so two equal keys always give
		// the same hash code.
		return ObjectUtils.hash(tenantId, meId, licenseType, premiumType, processorCount, processorCount);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final OMCMeteringHostOCPULicenseTypePK other = (OMCMeteringHostOCPULicenseTypePK) obj;
		// The cheaper primitive fields are compared first, and tenantId and meId last, so most
		// mismatches stop before any object comparison. processorCount is a double, so keys match
		// only when the values are exactly equal.
		return ObjectUtils.equals(licenseType, other.licenseType)
				&& ObjectUtils.equals(premiumType, other.premiumType)
				&& ObjectUtils.equals(processorCount, other.processorCount)
				&& ObjectUtils.equals(tenantId, other.tenantId) && ObjectUtils.equals(meId, other.meId);
	}

	@Override
	public String toString() {
		return "OMCMeteringHostOCPULicenseTypePK{" + "tenantId=" + this.tenantId + ", meId=" + this.meId
				+ ", licenseType=" + this.licenseType + ", premiumType=" + this.premiumType + ", processorCount="
				+ this.processorCount + '}';
	}
}
