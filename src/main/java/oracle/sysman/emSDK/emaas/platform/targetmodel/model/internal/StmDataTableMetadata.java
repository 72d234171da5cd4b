/*
 * Maps EMS_STM_DATA_TABLE_NAMES, which gives, for an entity type and TableType, the store table
 * name and the disk data retention, keyed by entity type, table type and tenant id.
 * @AdditionalCriteria limits every query to rows of tenant -1 or of the current tenant_id
 * property, so the -1 rows act as entries shared by all tenants. Both named queries also match
 * rows whose entity type is '*'.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.eclipse.persistence.annotations.AdditionalCriteria;
import org.eclipse.persistence.annotations.Cache;

@Entity
@Table(name = "EMS_STM_DATA_TABLE_NAMES")
@IdClass(StmDataTableMetadataPK.class)
@XmlRootElement
@NamedQueries({
	// No precedence is applied between a '*' row and an exact-type row, so for one table type the
	// caller can receive both.
	@NamedQuery(name = "StmDataTableMetadata.findByEntityType", query = "SELECT e FROM StmDataTableMetadata e WHERE (e.entityType = '*' OR e.entityType = :entityType)"),
	@NamedQuery(name = "StmDataTableMetadata.findByEntityTypeAndTableType",
	            query = "SELECT e FROM StmDataTableMetadata e WHERE (e.entityType = '*' OR e.entityType = :entityType)"
	            + "AND e.tableType = :tableType") })
@Cache
@AdditionalCriteria("this.tenantId=-1 OR this.tenantId=:tenant_id")
public class StmDataTableMetadata implements Serializable
{
	private static final long serialVersionUID = -4756182925234374638L;

	// Stored by ordinal because no @Enumerated is given, so the order of the constants must stay
	// fixed: UNKNOWN is 0, PERF_RAW_HISTORICAL is 1, and so on.
	public enum TableType
	{ UNKNOWN, PERF_RAW_HISTORICAL, CONFIG_RAW_HISTORICAL, PERF_DAILY_HISTORICAL, PERF_HOURLY_HISTORICAL }

	@Id
	@Column(name = "ENTITY_TYPE")
	private String entityType;

	@Id
	@Column(name = "TABLE_TYPE")
	private TableType tableType;

	@Column(name = "STORE_TABLE_NAME")
	private String storeTableName;

	// Stays 30 with the no-arg and two-argument constructors; the four-argument constructor
	// overwrites it, even with null.
	@Column(name = "DISK_DATA_RETENTION")
	private Integer diskDataRetention = 30;

	// Part of the key; the two- and four-argument constructors leave it null, so callers set it
	// separately.
	@Id
	@Column(name = "TENANT_ID")
	private Long tenantId;

	public StmDataTableMetadata()
	{
	}

	// Copies the entity type, table type and tenant id from the key.
	public StmDataTableMetadata(StmDataTableMetadataPK stmDataTablePK)
	{
		this.entityType = stmDataTablePK.getEntityType();
		this.tableType = stmDataTablePK.getTableType();
		this.tenantId = stmDataTablePK.getTenantId();
	}

	public StmDataTableMetadata(String entityType, TableType tableType, String storeTableName, Integer diskDataRetention)
	{
		this.entityType = entityType;
		this.tableType = tableType;
		this.storeTableName = storeTableName;
		this.diskDataRetention = diskDataRetention;
	}

	public StmDataTableMetadata(String entityType, TableType tableType)
	{
		this.entityType = entityType;
		this.tableType = tableType;
	}

	public String getEntityType()
	{
		return entityType;
	}

	public void setEntityType(String entityType)
	{
		this.entityType = entityType;
	}

	public TableType getTableType()
	{
		return tableType;
	}

	public void setTableType(TableType tableType)
	{
		this.tableType = tableType;
	}

	public String getStoreTableName()
	{
		return storeTableName;
	}

	public void setStoreTableName(String storeTableName)
	{
		this.storeTableName = storeTableName;
	}

	public Integer getDiskDataRetention()
	{
		return diskDataRetention;
	}

	public void setDiskDataRetention(Integer diskDataRetention)
	{
		this.diskDataRetention = diskDataRetention;
	}


	public Long getTenantId()
	{
		return tenantId;
	}

	public void setTenantId(Long tenantId)
	{
		this.tenantId = tenantId;
	}

	// Uses only the three key fields, as equals does, so two rows that differ only in table name
	// or retention count as equal.
	@Override
	public int hashCode()
	{
		return ObjectUtils.hash(entityType, tableType, tenantId);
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
		final StmDataTableMetadata other = (StmDataTableMetadata) obj;

		return ObjectUtils.equals(entityType, other.entityType) && ObjectUtils.equals(tableType, other.tableType)
		        && ObjectUtils.equals(tenantId, other.tenantId);
	}

	@Override
	public String toString()
	{
		return "StmDataTableMetadata[ entityType=" + entityType + ", tableType=" + tableType + ", tenantId=" + tenantId + " ]";
	}
}
