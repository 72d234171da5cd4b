/*
 * Maps each row of EMS_MD_PROMOTED_METRIC_COLUMNS to an entity keyed by entity type, mgName,
 * mcName and tenant id. The key is described by the id class MetricMetadataPromotedColumnPK. The
 * association columns record a linked entity type, group and column, in both plain and internal
 * name forms. A required one-to-one link reads the matching MetricMetadataColumn through the same
 * four key columns. Caching is turned off. The EclipseLink additional criteria add a filter to
 * every query, keeping only rows whose tenant id is -1 or equals the tenant_id parameter, so that
 * parameter must be supplied before this entity is queried.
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
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.AdditionalCriteria;

@Entity
@Table(name="EMS_MD_PROMOTED_METRIC_COLUMNS")
@XmlRootElement
@IdClass(MetricMetadataPromotedColumnPK.class)
@Cacheable(false)
@AdditionalCriteria("this.tenantId=-1 OR this.tenantId=:tenant_id")
public class MetricMetadataPromotedColumn extends ZDTContext implements Serializable {

	private static final long serialVersionUID = 1L;
 
	
	@Id
	@Column(name = "ENTITY_TYPE") 
	private String entityType;
	
	@Id
	@Column(name = "MG_NAME")
	private String mgName;
	 
	@Id
	@Column(name = "MC_NAME")
	private String mcName;

	
    /**
     * Rows with tenant id -1 pass the additional-criteria filter for every tenant. Rows with any
     * other value are visible only to the tenant whose id matches.
     */
    @Id
	@Column(name = "TENANT_ID")
	private Long tenantId;
    
    /**
     * These six association columns are plain strings and are stored as given. Nothing here checks
     * that they name an existing group or column.
     */
    @Column(name = "ASSOC_TYPE") 
	private String associationType;
	
	@Column(name = "ASSOC_MC_NAME")
	private String associatedMetricColumnName;
	 
	@Column(name = "ASSOC_INTERNAL_MC_NAME")
	private String associatedInternalMetricColumnName;

	@Column(name = "ASSOC_MG_NAME")
	private String associatedMetricGroupName;

	@Column(name = "ASSOC_INTERNAL_MG_NAME")
	private String associatedInternalMetricGroupName;

	@Column(name = "ASSOC_ENTITY_TYPE")
	private String associatedEntityType;
	
		
	@JoinColumns({@JoinColumn(name="ENTITY_TYPE", referencedColumnName="ENTITY_TYPE", nullable=false, insertable=false, updatable=false),
		@JoinColumn(name="MG_NAME", referencedColumnName="MG_NAME", nullable=false, insertable=false, updatable=false),
		@JoinColumn(name="MC_NAME", referencedColumnName="MC_NAME", nullable=false, insertable=false, updatable=false),
		@JoinColumn(name="TENANT_ID", referencedColumnName="TENANT_ID", nullable=false, insertable=false, updatable=false)})
    @OneToOne(optional=false)
    private MetricMetadataColumn metadataMetricColumn;
    
    
	/**
	 * JPA needs this no-argument constructor to create instances when it reads rows.
	 */
	public MetricMetadataPromotedColumn() {
	}
		
	/**
	 * Sets only the key. The association fields and the linked column stay null until they are
	 * set.
	 */
	public MetricMetadataPromotedColumn(String entityType, String mgName, String mcName, Long tenantId) {
	     this.entityType = entityType;
	     this.mgName = mgName;
	     this.mcName = mcName;
	     this.tenantId = tenantId;
	}
		
	
    /**
     * Here tenantId comes last, while the key-only constructor takes it fourth. The linked column
     * passed in does not set the key fields, so the caller must keep its key and these four values
     * the same.
     */
    public MetricMetadataPromotedColumn(String entityType, String mgName, String mcName, String associationType,
			 String associatedMetricColumnName, String associatedInternalMetricColumnName, String associatedMetricGroupName,
			 String associatedInternalMetricGroupName, String associatedEntityType, 
			 MetricMetadataColumn metadataMetricColumn, Long tenantId) {
	     this.entityType = entityType;
	     this.mgName = mgName;
	     this.mcName = mcName;
	     this.associationType = associationType;
	     this.associatedMetricColumnName = associatedMetricColumnName;
	     this.associatedInternalMetricColumnName = associatedInternalMetricColumnName;
	     this.associatedMetricGroupName = associatedMetricGroupName;
	     this.associatedInternalMetricGroupName = associatedInternalMetricGroupName;
	     this.associatedEntityType = associatedEntityType;
	     this.metadataMetricColumn = metadataMetricColumn;
	     this.tenantId = tenantId;
	}
	
	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public String getMgName() {
		return mgName;
	}

	public void setMgName(String mgName) {
		this.mgName = mgName;
	}

	public String getMcName() {
		return mcName;
	}

	public void setMcName(String mcName) {
		this.mcName = mcName;
	}
	

	public String getAssociationType() {
		return associationType;
	}

	public void setAssociationType(String associationType) {
		this.associationType = associationType;
	}

	public String getAssociatedMetricColumnName() {
		return associatedMetricColumnName;
	}

	public void setAssociatedMetricColumnName(String associatedMetricColumnName) {
		this.associatedMetricColumnName = associatedMetricColumnName;
	}
	
	public String getAssociatedInternalMetricColumnName() {
		return associatedInternalMetricColumnName;
	}

	public void setAssociatedInternalMetricColumnName(String associatedInternalMetricColumnName) {
		this.associatedInternalMetricColumnName = associatedInternalMetricColumnName;
	}	
	
	public String getAssociatedMetricGroupName() {
		return associatedMetricGroupName;
	}

	public void setAssociatedMetricGroupName(String associatedMetricGroupName) {
		this.associatedMetricGroupName = associatedMetricGroupName;
	}
	public String getAssociatedInternalMetricGroupName() {
		return associatedInternalMetricGroupName;
	}

	public void setAssociatedInternalMetricGroupName(String associatedInternalMetricGroupName) {
		this.associatedInternalMetricGroupName = associatedInternalMetricGroupName;
	}
	public String getAssociatedEntityType() {
		return associatedEntityType;
	}
	public void setAssociatedEntityType(String associatedEntityType) {
		this.associatedEntityType = associatedEntityType;
	}	
	
	public MetricMetadataColumn getMetadataMetricColumn() {
		return metadataMetricColumn;
	}

	/**
	 * Changing the link does not change entityType, mgName, mcName or tenantId. Because the join
	 * columns are read-only, those key fields alone decide what gets stored.
	 */
	public void setMetadataMetricColumn(MetricMetadataColumn metadataMetricColumn) {
		this.metadataMetricColumn = metadataMetricColumn;
	}
	public Long getTenantId() {
		return tenantId;
	}

	/**
	 * The tenant id is part of the key, so changing it on a persisted instance changes which row
	 * the instance stands for.
	 */
	public void setTenantId(Long tenantId) {
		this.tenantId = tenantId;
	}
	
}
