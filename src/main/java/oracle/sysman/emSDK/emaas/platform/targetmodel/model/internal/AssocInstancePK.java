/*
 * Holds the association type, source id and destination id that identify an association row and
 * gives them value equality, so persistence and hash-based collections can match keys; the empty
 * constructor with setters lets the persistence layer fill an instance, while the three-argument
 * constructor serves code that builds keys directly.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * JPA composite primary key of an association instance: association type, source entity id and destination entity id.
 */
public class AssocInstancePK implements Serializable {

	private static final long serialVersionUID = 0L;
	private String assocType;
	private String sourceMeId;
	private String destMeId;

	public AssocInstancePK() {
		
	}
	
	public AssocInstancePK(String assocType, String sourceMeId, String destMeId) {
		super();
		this.assocType = assocType;
		this.sourceMeId = sourceMeId;
		this.destMeId = destMeId;
	}

	public void setAssocType(String assocType) {
		this.assocType = assocType;
	}
	
	public String getAssocType() {
		return this.assocType;
	}

	public String getSourceMeId() {
		return sourceMeId;
	}

	public void setSourceMeId(String sourceMeId) {
		this.sourceMeId = sourceMeId;
	}

	public String getDestMeId() {
		return destMeId;
	}

	public void setDestMeId(String destMeId) {
		this.destMeId = destMeId;
	}

	/**
	 * Folds the same three fields that equals compares, starting at 7 and multiplying by 67 before
	 * each add; int overflow simply wraps.
	 */
	@Override
	public int hashCode() {
		int hash = 7;
		hash = 67 * hash + ObjectUtils.hashCode(this.assocType);
		hash = 67 * hash + ObjectUtils.hashCode(this.sourceMeId);
		hash = 67 * hash + ObjectUtils.hashCode(this.destMeId);
		return hash;
	}

	/**
	 * Uses getClass rather than instanceof, so an instance of any subclass never equals a plain
	 * AssocInstancePK.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final AssocInstancePK other = (AssocInstancePK) obj;
		if (!ObjectUtils.equals(this.assocType, other.assocType)) {
			return false;
		}
		if (!ObjectUtils.equals(this.sourceMeId, other.sourceMeId)) {
			return false;
		}
		if (!ObjectUtils.equals(this.destMeId, other.destMeId)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "AssocInstancePK [" + assocType + " : " + sourceMeId + " : " + destMeId + "]";
	}
	
}
