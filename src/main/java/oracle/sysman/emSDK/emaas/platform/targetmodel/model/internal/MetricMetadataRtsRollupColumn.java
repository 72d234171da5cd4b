/*
 * Maps one row of EMS_RTS_ROLLUP_METADATA, which holds a rollup measure for one metric column, as
 * a JPA entity with a seven-part composite key. The row is also linked many-to-one to its parent
 * MetricMetadataColumn through four shared key columns. The EclipseLink additional criteria is
 * added to every query on this entity, so the session must supply a tenant_id parameter. Queries
 * then return rows whose tenant id is -1 or equals that parameter. Caching is turned off, so each
 * read goes to the database. The named query lists one metric group's rows for an entity type,
 * sorted by measureOrder ascending.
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

import org.codehaus.jackson.annotate.JsonIgnore;
import org.eclipse.persistence.annotations.AdditionalCriteria;

/**
 * The persistent class for the EMS_RTS_ROLLUP_METADATA database table.
 * 
 */
@Entity
@Table(name = "EMS_RTS_ROLLUP_METADATA")
@XmlRootElement
@IdClass(MetricMetadataRtsRollupColumnPK.class)
@NamedQueries(value = { @NamedQuery(name = "MetricMetadataRtsRollupColumn.findByTypeAndGroup", query = "select o from MetricMetadataRtsRollupColumn o "
		+ "where o.entityType=:entityType and o.mgName = :metricGroupName order by o.measureOrder asc ") })
@Cacheable(false)
@AdditionalCriteria("this.tenantId=-1 OR this.tenantId=:tenant_id")
public class MetricMetadataRtsRollupColumn implements Serializable {

	private static final long	serialVersionUID	= 1L;

	// The seven @Id fields (entityType, mgName, mcName, tenantId, rollupType, measure,
	// measureParam) must match MetricMetadataRtsRollupColumnPK field for field, by name and type.
	// @IdClass pairs them one to one, so renaming or retyping a field here also requires the same
	// change in the key class.
	@Id
	@Column(name = "ENTITY_TYPE")
	private String				entityType;

	@Id
	@Column(name = "MG_NAME")
	private String				mgName;

	@Id
	@Column(name = "MC_NAME")
	private String				mcName;

	// Besides being part of the key, tenantId is what the additional criteria filters on. A value
	// of -1 makes the row visible to every tenant_id parameter.
	@Id
	@Column(name = "TENANT_ID")
	private Long				tenantId;

	// Not part of the key. It is a primitive short, so a null database value cannot be held here.
	@Column(name = "MC_ORDER")
	private short				mcOrder;

	@Id
	@Column(name = "ROLLUP_TYPE")
	private String				rollupType;

	// Sort key for the findByTypeAndGroup named query. It is not part of the identity, so two
	// measures may share an order value.
	@Column(name = "MEASURE_ORDER")
	private short				measureOrder;

	@Id
	@Column(name = "MEASURE")
	private String				measure;

	@Id
	@Column(name = "MEASURE_PARAM")
	private String				measureParam;

	@Column(name = "STORE_COLUMN_NAME")
	private String				storeColumnName;

	// The four join columns are the same physical columns as the first four @Id fields, so they
	// are marked read-only here. The foreign key that gets stored comes from entityType, mgName,
	// mcName and tenantId, not from this reference. Because optional is false, a matching parent
	// row is required.
	@ManyToOne(optional = false)
	@JoinColumns({ @JoinColumn(name = "ENTITY_TYPE", referencedColumnName = "ENTITY_TYPE", nullable = false, insertable = false, updatable = false),
			@JoinColumn(name = "MG_NAME", referencedColumnName = "MG_NAME", nullable = false, insertable = false, updatable = false),
			@JoinColumn(name = "MC_NAME", referencedColumnName = "MC_NAME", nullable = false, insertable = false, updatable = false),
			@JoinColumn(name = "TENANT_ID", referencedColumnName = "TENANT_ID", nullable = false, insertable = false, updatable = false) })
	private MetricMetadataColumn	metadataMetricColumn;

	public MetricMetadataRtsRollupColumn() {}

	// Callers should pass a metadataMetricColumn whose ENTITY_TYPE, MG_NAME, MC_NAME and TENANT_ID
	// match the first four arguments, because only those four arguments are written to the shared
	// columns.
	public MetricMetadataRtsRollupColumn(String entityType, String mgName, String mcName, Long tenantId, short mcOrder,
			String rollupType, short measureOrder, String measure, String measureParam, String storeColumnName,
			MetricMetadataColumn metadataMetricColumn) {
		super();
		this.entityType = entityType;
		this.mgName = mgName;
		this.mcName = mcName;
		this.tenantId = tenantId;
		this.mcOrder = mcOrder;
		this.rollupType = rollupType;
		this.measureOrder = measureOrder;
		this.measure = measure;
		this.measureParam = measureParam;
		this.storeColumnName = storeColumnName;
		this.metadataMetricColumn = metadataMetricColumn;
	}

	public String getEntityType() {
		return this.entityType;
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

	public short getMcOrder() {
		return mcOrder;
	}

	public void setMcOrder(short mcOrder) {
		this.mcOrder = mcOrder;
	}

	public String getRollupType() {
		return rollupType;
	}

	public void setRollupType(String rollupType) {
		this.rollupType = rollupType;
	}

	public short getMeasureOrder() {
		return measureOrder;
	}

	public void setMeasureOrder(short measureOrder) {
		this.measureOrder = measureOrder;
	}

	public String getMeasure() {
		return measure;
	}

	public void setMeasure(String measure) {
		this.measure = measure;
	}

	public String getMeasureParam() {
		return measureParam;
	}

	public void setMeasureParam(String measureParam) {
		this.measureParam = measureParam;
	}

	public String getStoreColumnName() {
		return storeColumnName;
	}

	public void setStoreColumnName(String storeColumnName) {
		this.storeColumnName = storeColumnName;
	}

	public MetricMetadataColumn getMetadataMetricColumn() {
		return metadataMetricColumn;
	}

	public void setMetadataMetricColumn(MetricMetadataColumn metadataMetricColumn) {
		this.metadataMetricColumn = metadataMetricColumn;
	}

	// The tenant id is left out of JSON in both directions, so clients never see or set it. It is
	// still persisted and still used for filtering.
	@JsonIgnore
	public Long getTenantId() {
		return tenantId;
	}

	@JsonIgnore
	public void setTenantId(Long tenantId) {
		this.tenantId = tenantId;
	}
}
