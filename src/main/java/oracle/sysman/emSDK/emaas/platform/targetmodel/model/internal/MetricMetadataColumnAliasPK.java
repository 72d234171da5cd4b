/*
 * Composite id class for MetricMetadataColumnAlias. It holds the five key parts: entity type,
 * group name, column name, alias and tenant. Equality and hashing use exactly these five fields
 * and nothing else. An alias loaded twice therefore maps to equal keys even when its description
 * differs.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * The primary key class for the EMS#MD_METRIC_COLUMN_ALS database table.
 */

public class MetricMetadataColumnAliasPK implements Serializable
{

	private String	entityType;

	private String	mgName;

	private String	mcName;

	private String	metricAlias;

	private Long tenantId;
	
	/**
	 * The no-argument constructor lets the persistence provider create a key before filling in its
	 * fields.
	 */
	public MetricMetadataColumnAliasPK()
	{
	}

	/**
	 * PK for MetricMetadataColumnAlias.
	 */
	public MetricMetadataColumnAliasPK(final String entityType, final String mgName, final String mcName, final String metricAlias, final Long tenantId)
	{
		super();
		this.entityType = entityType;
		this.mgName = mgName;
		this.mcName = mcName;
		this.metricAlias = metricAlias;
		this.tenantId = tenantId;
	}

	public String getEntityType()
	{
		return this.entityType;
	}

	public void setEntityType(final String entityType)
	{
		this.entityType = entityType;
	}

	public String getMgName()
	{
		return this.mgName;
	}

	public void setMgName(final String mgName)
	{
		this.mgName = mgName;
	}

	public String getMcName()
	{
		return this.mcName;
	}

	public void setMcName(final String mcName)
	{
		this.mcName = mcName;
	}

	public String getMetricAlias()
	{
		return this.metricAlias;
	}

	public void setMetricAlias(final String metricAlias)
	{
		this.metricAlias = metricAlias;
	}

	public Long getTenantId()
	{
		return this.tenantId;
	}

	public void setTenantId(final Long tenantId)
	{
		this.tenantId = tenantId;
	}

	@Override
	public boolean equals(final Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		// Requires the exact same class, so subclasses never compare equal.
		if (getClass() != obj.getClass())
		{
			return false;
		}
		final MetricMetadataColumnAliasPK other = (MetricMetadataColumnAliasPK) obj;
		// All five key parts must match, tenantId included, so the same alias for tenant -1 and
		// for another tenant gives two different keys.
		return ObjectUtils.equals(this.entityType, other.entityType)
				&& ObjectUtils.equals(this.mgName, other.mgName)
				&& ObjectUtils.equals(this.mcName, other.mcName)
				&& ObjectUtils.equals(this.metricAlias, other.metricAlias)
				&& ObjectUtils.equals(this.tenantId, other.tenantId);
	}

	@Override
	public int hashCode()
	{
		// Uses the same five fields as equals, so equal keys always hash alike.
		return ObjectUtils.hash(this.entityType, this.mgName, this.mcName, this.metricAlias, this.tenantId);
	}

	@Override
	public String toString()
	{
		// Prints all five key parts, for example when a key appears in a log.
		return "MetricMetadataColumnAliasPK[entityType=" + this.entityType + ", mgName=" + this.mgName + ", mcName=" + this.mcName
				+ ", metricAlias=" + this.metricAlias + ", tenantId=" + this.tenantId + "]";
	}

}
