/*
 * Composite key for BfgfMapTargetProps, matching that entity's two @Id fields by name and type.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class BfgfMapTargetPropsPK implements Serializable
{
	private static final long serialVersionUID = 0L;

	private String bfTargetType;
	private String gfEntityType;

	public String getBfTargetType() {
		return bfTargetType;
	}

	public void setBfTargetType(String bfTargetType) {
		this.bfTargetType = bfTargetType;
	}

	public String getGfEntityType() {
		return gfEntityType;
	}

	public void setGfEntityType(String gfEntityType) {
		this.gfEntityType = gfEntityType;
	}

	@Override
	public int hashCode()
	{
		// Hashes the same two fields that equals compares, so equal keys always fall in the same
		// bucket.
		return ObjectUtils.hash(bfTargetType, gfEntityType);
	}

	@Override
	public boolean equals(Object obj)
	{
		/* Check for null */
		if (obj == null)
		{
			return false;
		}

		/* Check for the same class */
		if (getClass() != obj.getClass())
		{
			return false;
		}

		/* Check for the same instance */
		if (this == obj)
		{
			return true;
		}

		// Reached only when obj is exactly this class, so the cast cannot fail; two keys are equal
		// when both bfTargetType and gfEntityType match.
		BfgfMapTargetPropsPK other = (BfgfMapTargetPropsPK) obj;

		return ObjectUtils.equals(bfTargetType, other.bfTargetType) && ObjectUtils.equals(gfEntityType, other.gfEntityType);
				
	}

	@Override
	public String toString()
	{
		return "OmrEntityMappingPK[ bfTargetType=" + bfTargetType + ", " + "gfEntityType=" + gfEntityType + " ]";
	}
}
