/*
 * Composite key class named by AssocInstanceHistory's @IdClass. Its four fields mirror the
 * entity's three inherited @Id fields plus endTime, and AssocInstanceHistory.getKey builds one
 * from the entity's values. equals and hashCode use all four fields, so entity equality and key
 * equality agree.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class AssocInstanceHistoryPK implements Serializable {
	private static final long serialVersionUID = 0L;
	private String assocType;
	private String sourceMeId;
	private String destMeId;
	private Timestamp endTime;

	public AssocInstanceHistoryPK() {
	}

	/**
	 * Argument order is type, source, destination, end time, matching the order getKey passes
	 * them.
	 */
	public AssocInstanceHistoryPK(String assocType, String sourceMeId, String destMeId, Timestamp endTime) {
		this.assocType = assocType;
		this.sourceMeId = sourceMeId;
		this.destMeId = destMeId;
		this.endTime = endTime;
	}
	
	public void setAssocType(String assocType) {
		this.assocType = assocType;
	}
	
	public String getAssocType() {
		return this.assocType;
	}

	public String getSourceMeId() {
		return this.sourceMeId;
	}

	public void setSourceMeId(String sourceMeId) {
		this.sourceMeId = sourceMeId;
	}

	public String getDestMeId() {
		return this.destMeId;
	}

	public void setDestMeId(String destMeId) {
		this.destMeId = destMeId;
	}

	public Timestamp getEndTime() {
		return this.endTime;
	}

	public void setEndTime(Timestamp endTime) {
		this.endTime = endTime;
	}

	@Override
	public int hashCode() {
		// Seed 7 and multiplier 67, applied to the same four fields that equals checks, so equal
		// keys hash alike.
		int hash = 7;
		hash = 67 * hash + ObjectUtils.hashCode(this.assocType);
		hash = 67 * hash + ObjectUtils.hashCode(this.sourceMeId);
		hash = 67 * hash + ObjectUtils.hashCode(this.destMeId);
		hash = 67 * hash + ObjectUtils.hashCode(this.endTime);
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final AssocInstanceHistoryPK other = (AssocInstanceHistoryPK) obj;
		if (!ObjectUtils.equals(this.assocType, other.assocType)) {
			return false;
		}
		if (!ObjectUtils.equals(this.sourceMeId, other.sourceMeId)) {
			return false;
		}
		if (!ObjectUtils.equals(this.destMeId, other.destMeId)) {
			return false;
		}
		if (!ObjectUtils.equals(this.endTime, other.endTime)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// AssocInstanceHistory.toString returns this string, so an entity prints as its four key
		// values separated by colons.
		return "AssocInstanceHistoryPK [" + this.assocType + " : " + this.sourceMeId + " : " + this.destMeId + " : "
				+ this.endTime + "]";
	}
}
