/*
 * Composite key for BfgfMapEntityProp, with the same four field names as the entity's @Id fields
 * so that JPA can pair them. equals and hashCode use all four fields, so two keys match only when
 * both types and both property names agree.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class BfgfMapEntityPropPK implements Serializable {
	private static final long serialVersionUID = 0L;

	private String gfEntityType;
	private String bfTargetType;
	private String bfTargetProperty;
	private String gfEntityProperty;
	
	public String getGfEntityType() {
		return gfEntityType;
	}

	public void setGfEntityType(String gfEntityType) {
		this.gfEntityType = gfEntityType;
	}

	public String getBfTargetType() {
		return bfTargetType;
	}

	public void setBfTargetType(String bfTargetType) {
		this.bfTargetType = bfTargetType;
	}

	public String getBfTargetProperty() {
		return bfTargetProperty;
	}

	public void setBfTargetProperty(String bfTargetProperty) {
		this.bfTargetProperty = bfTargetProperty;
	}

	public String getGfEntityProperty() {
		return gfEntityProperty;
	}

	public void setGfEntityProperty(String gfEntityProperty) {
		this.gfEntityProperty = gfEntityProperty;
	}

	
	@Override
	public int hashCode() {
		// Covers exactly the four fields that equals compares. Any new key field must be added to
		// both methods and to the entity's @Id fields.
		return ObjectUtils.hash(bfTargetType, bfTargetProperty, gfEntityType, gfEntityProperty);
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		// getClass rather than instanceof means a subclass instance never equals this class; the
		// identity check runs only after both guards.
		if (getClass() != o.getClass()) {
			return false;
		}

		if (this == o) {
			return true;
		}

		BfgfMapEntityPropPK pk = (BfgfMapEntityPropPK) o;
		return ObjectUtils.equals(bfTargetType, pk.bfTargetType) && ObjectUtils.equals(bfTargetProperty, pk.bfTargetProperty)
				&& ObjectUtils.equals(gfEntityType, pk.gfEntityType)
				&& ObjectUtils.equals(gfEntityProperty, pk.gfEntityProperty);
	}
	
	@Override
	public String toString() {

		// Prints all four key fields with " = " separators, in the same order as equals compares
		// them.
		return "BfgfMapEntityPropPK[ bfTargetType = " + bfTargetType + ", bfTargetProperty = " + 
           bfTargetProperty + ", gfEntityType = " + gfEntityType  + ", gfEntityProperty = " + gfEntityProperty + "]";
	}

}
