/*
 * Maps EMS_MD_METRIC_KEY_IMP_VALUES: one row per value of a metric key column, per tenant, with a
 * display value and its NLS id. The key is the entity type, group, column, value and tenant,
 * matching MetricMetadataColumnImpKeyValuePK. A required many-to-one link to MetricMetadataColumn
 * reuses four of those key columns as read-only join columns. The additional criteria limit every
 * query to rows with tenantId -1 or the current tenant_id parameter.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.AdditionalCriteria;

/**
 * The persistent class for the EMS_MD_METRIC_KEY_IMP_VALUES database table.
 */
@Entity
@Table(name = "EMS_MD_METRIC_KEY_IMP_VALUES")
@XmlRootElement
@IdClass(MetricMetadataColumnImpKeyValuePK.class)
@Cacheable(false)
@AdditionalCriteria(value = "this.tenantId=-1 OR this.tenantId=:tenant_id")
public class MetricMetadataColumnImpKeyValue extends ZDTContext implements Serializable
{
	private static final long	serialVersionUID	= 1L;

	@Id
	@Column(name = "ENTITY_TYPE")
	private String				entityType;

	@Id
	@Column(name = "MG_NAME")
	private String				mgName;

	@Id
	@Column(name = "MC_NAME")
	private String				mcName;

	/**
	 * The stored value is part of the key, so each distinct value of a column is its own row;
	 * uiValue holds its display text.
	 */
	@Id
	@Column(name = "VALUE")
	private String				value;

	/**
	 * Part of both the key and the join to MetricMetadataColumn, so a value row only links to a
	 * column of the same tenant.
	 */
	@Id
	@Column(name = "TENANT_ID")
	private Long				tenantId;

	@Column(name = "UI_VALUE")
	private String				uiValue;

	@Column(name = "UI_VALUE_NLS_ID")
	private String				uiValueNlsid;

	// many-to-one association to MetricMetadataColumn
	@JoinColumns(value = { @JoinColumn(name = "ENTITY_TYPE", referencedColumnName = "ENTITY_TYPE", nullable = false, insertable = false, updatable = false),
			@JoinColumn(name = "MG_NAME", referencedColumnName = "MG_NAME", nullable = false, insertable = false, updatable = false),
			@JoinColumn(name = "MC_NAME", referencedColumnName = "MC_NAME", nullable = false, insertable = false, updatable = false),
			@JoinColumn(name = "TENANT_ID", referencedColumnName = "TENANT_ID", nullable = false, insertable = false, updatable = false) })
	@ManyToOne(optional = false)
	private MetricMetadataColumn	metadataMetricColumn;

	public MetricMetadataColumnImpKeyValue()
	{
	}

	/**
	 * Key-only constructor; uiValue, uiValueNlsid and the column link stay null.
	 */
	public MetricMetadataColumnImpKeyValue(final String entityType, final String mgName, final String mcName, final String value, final Long tenantId)
	{
		this.entityType = entityType;
		this.mgName = mgName;
		this.mcName = mcName;
		this.value = value;
		this.tenantId = tenantId;
	}

	/**
	 * The column reference should name the same entity type, group, column and tenant as the key
	 * fields, because the join columns are not written from the link.
	 */
	public MetricMetadataColumnImpKeyValue(final String entityType, final String mgName, final String mcName, final String value, final String uiValue,
			final String uiValueNlsid, final MetricMetadataColumn metadataMetricColumn, final Long tenantId)
	{
		this.entityType = entityType;
		this.mgName = mgName;
		this.mcName = mcName;
		this.value = value;
		this.uiValue = uiValue;
		this.uiValueNlsid = uiValueNlsid;
		this.metadataMetricColumn = metadataMetricColumn;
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

	public String getValue()
	{
		return this.value;
	}

	public void setValue(final String value)
	{
		this.value = value;
	}

	public String getUiValue()
	{
		return this.uiValue;
	}

	public void setUiValue(final String uiValue)
	{
		this.uiValue = uiValue;
	}

	public String getUiValueNlsid()
	{
		return this.uiValueNlsid;
	}

	public void setUiValueNlsid(final String uiValueNlsid)
	{
		this.uiValueNlsid = uiValueNlsid;
	}

	/**
	 * Returns the linked column, read through the four join columns shared with the key.
	 */
	public MetricMetadataColumn getMetadataMetricColumn()
	{
		return this.metadataMetricColumn;
	}

	public void setMetadataMetricColumn(final MetricMetadataColumn metadataMetricColumn)
	{
		this.metadataMetricColumn = metadataMetricColumn;
	}

	public Long getTenantId()
	{
		return this.tenantId;
	}

	public void setTenantId(final Long tenantId)
	{
		this.tenantId = tenantId;
	}

}
