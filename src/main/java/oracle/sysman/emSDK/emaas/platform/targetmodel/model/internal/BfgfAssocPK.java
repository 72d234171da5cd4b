/*
 * Serves as the @IdClass for BfgfAssoc, holding the same five string key fields under the same
 * names so that JPA can pair them. equals compares all five fields, while hashCode uses four of
 * them and leaves out gfEntityType.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class BfgfAssocPK implements Serializable {
	private static final long serialVersionUID = 0L;

	private String bfAssocType;
	private String bfSourceType;
	private String bfDestType;
	private String gfAssocType;
	private String gfEntityType;
	
	
	public String getGfEntityType() {
		return gfEntityType;
	}
	public void setGfEntityType(String gfEntityType) {
		this.gfEntityType = gfEntityType;
	}
	public String getBfAssocType() {
		return bfAssocType;
	}
	public void setBfAssocType(String bfAssocType) {
		this.bfAssocType = bfAssocType;
	}
	public String getBfSourceType() {
		return bfSourceType;
	}
	public void setBfSourceType(String bfSourceType) {
		this.bfSourceType = bfSourceType;
	}
	public String getBfDestType() {
		return bfDestType;
	}
	public void setBfDestType(String bfDestType) {
		this.bfDestType = bfDestType;
	}
	public String getGfAssocType() {
		return gfAssocType;
	}
	public void setGfAssocType(String gfAssocType) {
		this.gfAssocType = gfAssocType;
	}
	@Override
	public int hashCode() {
		// Hashing a subset of the fields that equals compares still keeps equal keys hashing
		// alike. For example, two keys that differ only in gfEntityType get the same hash but are
		// not equal.
		return ObjectUtils.hash(bfAssocType, bfSourceType, bfDestType, gfAssocType);
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		// The null check must come first so that getClass is never called on null; the exact class
		// match keeps subclasses from ever being equal to this class.
		if (getClass() != o.getClass()) {
			return false;
		}

		if (this == o) {
			return true;
		}

		BfgfAssocPK pk = (BfgfAssocPK) o;
		return ObjectUtils.equals(bfAssocType, pk.bfAssocType) && ObjectUtils.equals(bfSourceType, pk.bfSourceType)
				&& ObjectUtils.equals(bfDestType, pk.bfDestType) && ObjectUtils.equals(gfAssocType, pk.gfAssocType)
				&& ObjectUtils.equals(gfEntityType, pk.gfEntityType);

	}
	
	@Override
	public String toString() {
		return "OmrEntityMappingPK[ bfAssocType=" + bfAssocType + ", bfSourceType=" + bfSourceType + ", bfDestType="
				+ bfDestType + ", gfAssocType=" + gfAssocType + " ]";
	}
}
