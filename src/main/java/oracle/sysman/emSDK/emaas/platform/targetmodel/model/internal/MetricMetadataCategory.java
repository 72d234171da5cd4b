/*
 * Maps one row of EMS_MD_METRIC_CATEGORIES, keyed by entity type, UI category and tenant, to an
 * entity with display name, description, their NLS ids and a sort order. The two named queries
 * read categories for one entity type, optionally narrowed to one UI category. Every query against
 * this entity also gets the additional criteria, so it returns only rows whose tenantId is -1 or
 * equals the tenant_id parameter, and that parameter must be set for any such query to run.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.eclipse.persistence.annotations.AdditionalCriteria;

/**
 * The persistent class for the EMS_MD_METRIC_CATEGORIES database table.
 */
@Entity
@Table(name = "EMS_MD_METRIC_CATEGORIES")
@XmlRootElement
@IdClass(MetricMetadataCategoryPK.class)
@NamedQueries({
	// Only findByTargetType sorts, by sortOrder; findByTargetTypeAndUICategory has no ORDER BY, so
	// the order of its rows is left to the database.
	@NamedQuery(name = "MetricMetadataCategory.findByTargetType", query = "SELECT o FROM MetricMetadataCategory o WHERE o.entityType=:entityType ORDER BY o.sortOrder"),
	@NamedQuery(name = "MetricMetadataCategory.findByTargetTypeAndUICategory", query = "SELECT o FROM MetricMetadataCategory o  WHERE o.entityType=:entityType AND o.uiCategory=:uiCategory ") })
@Cacheable(false)
@AdditionalCriteria(value = "this.tenantId=-1 OR this.tenantId=:tenant_id")
public class MetricMetadataCategory extends ZDTContext implements Serializable {

	private static final long serialVersionUID = 1L;

	// The three @Id fields must keep the names and types of the fields in
	// MetricMetadataCategoryPK. Because tenantId is part of the key, a tenant's own row and the
	// shared tenantId -1 row with the same entity type and category are separate rows, and both
	// can come back from one query.
	@Id
	@Column(name = "ENTITY_TYPE")
	private String entityType;

	@Id
	@Column(name = "UI_CATEGORY")
	private String uiCategory;
	
	@Id
	@Column(name = "TENANT_ID")
	private Long tenantId;

	@Column(name = "UI_NAME")
	private String uiName;

	@Column(name = "UI_NAME_NLS_ID")
	private String uiNameNlsid;

	@Column(name = "DESCRIPTION")
	private String description;

	@Column(name = "DESCRIPTION_NLS_ID")
	private String descriptionNlsid;

	// An Integer, so it can hold null for rows with no order set.
	@Column(name = "SORT_ORDER")
	private Integer sortOrder;

	public MetricMetadataCategory()
	{
	}

	// Fills only the key; name, description, the NLS ids and sortOrder stay null.
	public MetricMetadataCategory(final String entityType, final String uiCategory, final Long tenantId)
	{
		this.entityType = entityType;
		this.uiCategory = uiCategory;
		this.tenantId = tenantId;
	}

	public MetricMetadataCategory(final String entityType, final String uiCategory, final String uiName, final String uiNameNlsid, final String description,
			final String descriptionNlsid, final Integer sortOrder, final Long tenantId)
	{
		this.entityType = entityType;
		this.uiCategory = uiCategory;
		this.uiName = uiName;
		this.uiNameNlsid = uiNameNlsid;
		this.description = description;
		this.descriptionNlsid = descriptionNlsid;
		this.sortOrder = sortOrder;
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

	public String getUiCategory()
	{
		return this.uiCategory;
	}

	public void setUiCategory(final String uiCategory)
	{
		this.uiCategory = uiCategory;
	}

	public String getUiName()
	{
		return this.uiName;
	}

	public void setUiName(final String uiName)
	{
		this.uiName = uiName;
	}

	public String getUiNameNlsid()
	{
		return this.uiNameNlsid;
	}

	public void setUiNameNlsid(final String uiNameNlsid)
	{
		this.uiNameNlsid = uiNameNlsid;
	}

	public String getDescription()
	{
		return this.description;
	}

	public void setDescription(final String description)
	{
		this.description = description;
	}

	public String getDescriptionNlsid()
	{
		return this.descriptionNlsid;
	}

	public void setDescriptionNlsid(final String descriptionNlsid)
	{
		this.descriptionNlsid = descriptionNlsid;
	}

	public Integer getSortOrder()
	{
		return this.sortOrder;
	}

	public void setSortOrder(final Integer sortOrder)
	{
		this.sortOrder = sortOrder;
	}
	// Keeps tenantId out of JSON in both directions, so a JSON client can neither see nor set the
	// tenant.
	@JsonIgnore
	public Long getTenantId() {
		return tenantId;
	}
	@JsonIgnore
	public void setTenantId(Long tenantId) {
		this.tenantId = tenantId;
	}

}
