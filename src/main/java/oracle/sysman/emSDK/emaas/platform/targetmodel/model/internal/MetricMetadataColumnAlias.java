/*
 * Maps EMS#MD_METRIC_COLUMN_ALS: each row gives one alias, with a description, to a metric column
 * named by entity type, metric group name and column name, per tenant. The named query
 * findByTypeAndGroupAndColumn returns every alias for one entity type, group and column. The
 * additional criteria further limit every query to rows with tenantId -1 or the current tenant_id
 * parameter. The required many-to-one link to MetricMetadataColumn reuses the ENTITY_TYPE,
 * MG_NAME, MC_NAME and TENANT_ID columns as read-only join columns, so the scalar fields are what
 * get written.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.eclipse.persistence.annotations.AdditionalCriteria;

/**
 * The persistent class for the EMS#MD_METRIC_COLUMN_ALS database table.
 */
@Entity
@Table(name = "EMS#MD_METRIC_COLUMN_ALS")
@XmlRootElement
@IdClass(MetricMetadataColumnAliasPK.class)
@NamedQueries({ @NamedQuery(name = "MetricMetadataColumnAlias.findByTypeAndGroupAndColumn", query = "select o from MetricMetadataColumnAlias o where o.entityType=:entityType   and o.mgName = :metricGroupName   and o.mcName = :metricColumnName ") })
@Cacheable(false)
@AdditionalCriteria(value = "this.tenantId=-1 OR this.tenantId=:tenant_id")
public class MetricMetadataColumnAlias implements Serializable
{
	// These five @Id fields make up the key and must match MetricMetadataColumnAliasPK in name and
	// type; metricAlias is in the key, so one column can carry several aliases.
	@Id
	@Column(name = "ENTITY_TYPE")
	private String	entityType;

	@Id
	@Column(name = "MG_NAME")
	private String	mgName;

	@Id
	@Column(name = "MC_NAME")
	private String	mcName;

	@Id
	@Column(name = "METRIC_ALIAS")
	private String	metricAlias;

	// Both part of the key and one of the join columns, so an alias can only link to a column of
	// the same tenant.
	@Id
	@Column(name = "TENANT_ID")
	private Long tenantId;
	
	// Not in the key; two rows that differ only in description would clash on the key.
	@Column(name = "DESCRIPTION")
	private String	description;

	// many-to-one association to MetricMetadataColumn
	@ManyToOne(optional = false)
	@JoinColumns(value = { @JoinColumn(name = "ENTITY_TYPE", referencedColumnName = "ENTITY_TYPE", nullable = false, insertable = false, updatable = false),
			@JoinColumn(name = "MG_NAME", referencedColumnName = "MG_NAME", nullable = false, insertable = false, updatable = false),
			@JoinColumn(name = "MC_NAME", referencedColumnName = "MC_NAME", nullable = false, insertable = false, updatable = false),
			@JoinColumn(name = "TENANT_ID", referencedColumnName = "TENANT_ID", nullable = false, insertable = false, updatable = false)})
	private MetricMetadataColumn	metadataMetricColumn;

	public MetricMetadataColumnAlias()
	{
	}

	// Sets the key fields and the column reference separately; the reference should point at the
	// column those key fields name, because the join columns are read-only.
	public MetricMetadataColumnAlias(final String entityType, final String mgName, final String mcName, final String metricAlias, final String description,
			final Long tenantId, final MetricMetadataColumn metadataMetricColumn)
	{
		super();
		this.entityType = entityType;
		this.mgName = mgName;
		this.mcName = mcName;
		this.metricAlias = metricAlias;
		this.description = description;
		this.tenantId = tenantId;
		this.metadataMetricColumn = metadataMetricColumn;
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

	public String getDescription()
	{
		return this.description;
	}

	public void setDescription(final String description)
	{
		this.description = description;
	}

	public MetricMetadataColumn getMetadataMetricColumn()
	{
		return this.metadataMetricColumn;
	}

	public void setMetadataMetricColumn(final MetricMetadataColumn metadataMetricColumn)
	{
		this.metadataMetricColumn = metadataMetricColumn;
	}
	// Hides tenantId from JSON reading and writing, as the other tenant-aware entities do.
	@JsonIgnore
	public Long getTenantId()
	{
		return this.tenantId;
	}

	@JsonIgnore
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
		if (getClass() != obj.getClass())
		{
			return false;
		}

		final MetricMetadataColumnAlias other = (MetricMetadataColumnAlias) obj;
		// Compares the key fields together with description and the linked column, whose own
		// equals decides that part. Two aliases with the same key but different descriptions are
		// therefore unequal, while their MetricMetadataColumnAliasPK values are equal.
		return 
				ObjectUtils.equals(this.entityType, other.entityType)
				&& ObjectUtils.equals(this.mgName, other.mgName)
				&& ObjectUtils.equals(this.mcName, other.mcName)
				&& ObjectUtils.equals(this.metricAlias, other.metricAlias)
				&& ObjectUtils.equals(this.description, other.description)
				&& ObjectUtils.equals(this.metadataMetricColumn, other.metadataMetricColumn)
				&& ObjectUtils.equals(this.tenantId, other.tenantId);
	}

	@Override
	public int hashCode()
	{
		// Hashes the same seven fields equals compares. Changing description or the column link
		// changes the hash, so do not change them while the object sits in a hash-based set or
		// map.
		return ObjectUtils.hash(this.entityType, this.mgName, this.mcName, this.metricAlias, this.description, this.metadataMetricColumn, this.tenantId);
	}

}
