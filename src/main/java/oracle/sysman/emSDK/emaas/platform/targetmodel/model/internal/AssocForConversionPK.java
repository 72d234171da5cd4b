/*
 * Composite key class named by AssocForConversion's @IdClass, holding that entity's four @Id
 * values. equals and hashCode are built over all four fields. Two keys are equal only when every
 * field matches and both objects have exactly this class.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class AssocForConversionPK implements Serializable {

	private static final long serialVersionUID = 0L;

	public String assocType;
	public String destMeId;
	public String sourceMeId;
	private Integer isDeleted;

	public AssocForConversionPK() {
	}

	/**
	 * Parameter order is assocType, destMeId, sourceMeId, isDeleted, with destination before
	 * source, unlike the entity's field order and AssocInstanceHistoryPK.
	 */
	public AssocForConversionPK(String assocType, String destMeId, String sourceMeId, Integer isDeleted) {
		this.assocType = assocType;
		this.destMeId = destMeId;
		this.sourceMeId = sourceMeId;
		this.isDeleted = isDeleted;
	}

	public String getAssocType() {
		return assocType;
	}

	public void setAssocType(String assocType) {
		this.assocType = assocType;
	}

	public String getDestMeId() {
		return destMeId;
	}

	public void setDestMeId(String destMeId) {
		this.destMeId = destMeId;
	}

	public String getSourceMeId() {
		return sourceMeId;
	}

	public void setSourceMeId(String sourceMeId) {
		this.sourceMeId = sourceMeId;
	}

	public Integer getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(Integer isDeleted) {
		this.isDeleted = isDeleted;
	}

	@Override
	public int hashCode() {
		// Hashes the same four fields that equals compares, so keys that are equal also hash
		// alike.
		return ObjectUtils.hash(assocType, destMeId, sourceMeId, isDeleted);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// Uses getClass rather than instanceof, so an instance of a subclass is never equal to
		// this class.
		if (getClass() != obj.getClass()) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		AssocForConversionPK other = (AssocForConversionPK) obj;
		return ObjectUtils.equals(assocType, other.assocType) && ObjectUtils.equals(destMeId, other.destMeId) && ObjectUtils.equals(sourceMeId, other.sourceMeId)
				&& ObjectUtils.equals(isDeleted, other.isDeleted);
	}

	@Override
	public String toString() {
		return "AssocForConversionPK[ assocType=" + assocType + ", destMeId=" + destMeId + ", sourceMeId=" + sourceMeId
				+ ", isDeleted=" + isDeleted + " ]";
	}
}
