/*
 * Composite key for StmBlacklistedMetric; its field names entityType and mgName match that
 * entity's @Id fields, as @IdClass requires. Two keys are equal only when they have the same class
 * and both fields match through ObjectUtils.equals, and hashCode combines the same two fields, so
 * equal keys hash alike.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class StmBlacklistedMetricPK
{
	private String entityType;
	private String mgName;

	public StmBlacklistedMetricPK()
	{
	}

	public StmBlacklistedMetricPK(String entityType, String mgName)
	{
		this.entityType = entityType;
		this.mgName = mgName;
	}

	public String getEntityType()
	{
		return entityType;
	}

	public void setEntityType(String entityType)
	{
		this.entityType = entityType;
	}

	public String getMgName()
	{
		return mgName;
	}

	public void setMgName(String mgName)
	{
		this.mgName = mgName;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		if (getClass() != obj.getClass())
		{
			return false;
		}
		final StmBlacklistedMetricPK other = (StmBlacklistedMetricPK) obj;

		return ObjectUtils.equals(entityType, other.entityType) && ObjectUtils.equals(mgName, other.mgName);
	}

	@Override
	public int hashCode()
	{
		return ObjectUtils.hash(entityType, mgName);
	}

	@Override
	public String toString()
	{
		return "StmBlacklistedMetricPK[entityType=" + entityType + ", mgName=" + mgName + " ]";
	}
}
