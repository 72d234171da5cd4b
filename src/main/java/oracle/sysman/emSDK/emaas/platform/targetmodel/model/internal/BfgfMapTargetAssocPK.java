/*
 * Composite key for BfgfMapTargetAssoc, holding the same four strings that entity marks with @Id
 * so the persistence provider can build, compare and cache row identities. hashCode and equals
 * both use all four fields through ObjectUtils, so two keys built from the same four values
 * compare equal and land in the same hash bucket.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class BfgfMapTargetAssocPK implements Serializable
{
	private static final long serialVersionUID = 0L;

	private String bfTargetType;
	private String gfEntityType;
	private String bfTargetAssoc;
	private String bfTargetAssocTargetType;

	public String getBfTargetType()
	{
		return bfTargetType;
	}

	/**
	 * Set bfTargetType
	 */
	public void setBfTargetType(String bfTargetType)
	{
		this.bfTargetType = bfTargetType;
	}

	/**
	 * Get gfEntityType
	 * @return
	 */
	public String getGfEntityType()
	{
		return gfEntityType;
	}

	/**
	 * Set gfEntityType
	 */
	public void setGfEntityType(String gfEntityType)
	{
		this.gfEntityType = gfEntityType;
	}

	/**
	 * Get bfTargetAssoc
	 * @return
	 */
	public String getBfTargetAssoc()
	{
		return bfTargetAssoc;
	}

	/**
	 * Set bfTargetAssoc
	 */
	public void setBfTargetAssoc(String bfTargetAssoc)
	{
		this.bfTargetAssoc = bfTargetAssoc;
	}

	/**
	 * Get bfTargetAssocTargetType
	 * @return
	 */
	public String getBfTargetAssocTargetType()
	{
		return bfTargetAssocTargetType;
	}

	/**
	 * Set bfTargetAssocTargetType
	 */
	public void setBfTargetAssocTargetType(String bfTargetAssocTargetType)
	{
		this.bfTargetAssocTargetType = bfTargetAssocTargetType;
	}

	@Override
	public int hashCode()
	{
		// Uses the same four fields that equals compares; adding a field to one method without the
		// other would break the equals/hashCode contract the persistence context relies on.
		return ObjectUtils.hash(bfTargetType, gfEntityType, bfTargetAssoc, bfTargetAssocTargetType);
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

		// The class check above guarantees obj is exactly this type, so this cast cannot throw
		// ClassCastException.
		BfgfMapTargetAssocPK other = (BfgfMapTargetAssocPK) obj;

		// Comparison stops at the first differing field; all four must match for the keys to be
		// equal.
		return ObjectUtils.equals(bfTargetType, other.bfTargetType) && ObjectUtils.equals(gfEntityType, other.gfEntityType)
				&& ObjectUtils.equals(bfTargetAssoc, other.bfTargetAssoc)
				&& ObjectUtils.equals(bfTargetAssocTargetType, other.bfTargetAssocTargetType);
	}

	@Override
	public String toString()
	{
		return "OmrEntityMappingPK[ bfTargetType=" + bfTargetType + ", " + "gfEntityType=" + gfEntityType
				+ ", " + "bfTargetAssoc=" + bfTargetAssoc + ", " + "bfTargetAssocTargetType=" + bfTargetAssocTargetType + " ]";
	}
}
