/*
 * Composite id class for MetricMetadataColumnImpKeyValue. It holds entity type, group name, column
 * name, value and tenant. Two keys are equal only when all five parts match, and the hash code is
 * built from the same five parts, so the keys work in hash-based maps and in the persistence
 * context.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class MetricMetadataColumnImpKeyValuePK implements Serializable
{

	private String	entityType;

	private String	mgName;

	private String	mcName;

	/**
	 * The metric key's value; two rows for the same column differ only in this field.
	 */
	private String	value;

	/**
	 * A Long, so a null tenant is possible and equals compares it like the other parts.
	 */
	private Long	tenantId;

	/**
	 * Default constructor
	 */
	public MetricMetadataColumnImpKeyValuePK()
	{
	}

	/**
	 * Key for MetricMetadataColumnImpKeyValue.
	 */
	public MetricMetadataColumnImpKeyValuePK(final String entityType, final String mgName, final String mcName, final String value, final Long tenantId)
	{
		super();
		this.entityType = entityType;
		this.mgName = mgName;
		this.mcName = mcName;
		this.value = value;
		this.tenantId = tenantId;
	}

	/**
	 * @return the entityType
	 */
	public String getEntityType()
	{
		return this.entityType;
	}

	/**
	 * @param entityType
	 *            the entityType to set
	 */
	public void setEntityType(final String entityType)
	{
		this.entityType = entityType;
	}

	/**
	 * @return the mgName
	 */
	public String getMgName()
	{
		return this.mgName;
	}

	/**
	 * @param mgName
	 *            the mgName to set
	 */
	public void setMgName(final String mgName)
	{
		this.mgName = mgName;
	}

	/**
	 * @return the mcName
	 */
	public String getMcName()
	{
		return this.mcName;
	}

	/**
	 * @param mcName
	 *            the mcName to set
	 */
	public void setMcName(final String mcName)
	{
		this.mcName = mcName;
	}

	/**
	 * @return the value
	 */
	public String getValue()
	{
		return this.value;
	}

	/**
	 * @param value
	 *            the value to set
	 */
	public void setValue(final String value)
	{
		this.value = value;
	}

	/**
	 * @return the tenantId
	 */
	public Long getTenantId()
	{
		return this.tenantId;
	}

	/**
	 * @param tenantId
	 *            the tenantId to set
	 */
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
		// Exact class match, so an instance of any other class, subclasses included, is never
		// equal.
		if (getClass() != obj.getClass())
		{
			return false;
		}

		final MetricMetadataColumnImpKeyValuePK other = (MetricMetadataColumnImpKeyValuePK) obj;
		// All five parts must match; for example, keys that differ only in tenantId (-1 and a
		// tenant's own id) are not equal.
		return ObjectUtils.equals(this.entityType, other.entityType)
				&& ObjectUtils.equals(this.mgName, other.mgName)
				&& ObjectUtils.equals(this.mcName, other.mcName)
				&& ObjectUtils.equals(this.value, other.value)
				&& ObjectUtils.equals(this.tenantId, other.tenantId);
	}

	@Override
	public int hashCode()
	{
		// Hashes the same five fields in the same order as equals compares them, which keeps equal
		// keys in the same hash bucket.
		return ObjectUtils.hash(this.entityType, this.mgName, this.mcName,  this.value, this.tenantId);
	}

	@Override
	public String toString()
	{
		// Lists every key part for log and error output.
		return "MetricMetadataColumnImpKeyValuePK[entityType=" + this.entityType + ", mgName=" + this.mgName + ", mcName=" + this.mcName + ", value="
				+ this.value + ", tenantId=" + this.tenantId + " ]";
	}

}
