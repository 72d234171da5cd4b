package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Version;

import org.eclipse.persistence.annotations.Direction;
import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.NamedStoredProcedureQueries;
import org.eclipse.persistence.annotations.NamedStoredProcedureQuery;
import org.eclipse.persistence.annotations.StoredProcedureParameter;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

/**
 * Represents the historic snapshots of Configuration data for ManageableEntities
 * 
 *
 */

@Entity
@NamedQueries({
	@NamedQuery(name="ConfigMetricHistory.findAll", query="select o from ConfigMetricHistory o"),
	@NamedQuery(name="ConfigMetricHistory.findByMeId", query="select o from ConfigMetricHistory o where o.meId = :meId"),
})
@NamedStoredProcedureQueries({
	@NamedStoredProcedureQuery(name="ConfigMetricHistory.loadOutOfOrder",
			procedureName="ems_config_load_1_38.load_out_of_order_into_aux", 
			parameters = { 
					  @StoredProcedureParameter(queryParameter = "tenantId", name = "p_tenant_id", direction = Direction.IN, type = Integer.class)
					, @StoredProcedureParameter(queryParameter = "meId", name = "p_me_id", direction = Direction.IN, type = String.class)
					, @StoredProcedureParameter(queryParameter = "mgName", name = "p_mg_name", direction = Direction.IN, type = String.class)
					, @StoredProcedureParameter(queryParameter = "collectionTime", name = "p_ts", direction = Direction.IN, type = Timestamp.class)
					, @StoredProcedureParameter(queryParameter = "isNoDiff", name = "p_no_diff", direction = Direction.IN, type = Integer.class)
					, @StoredProcedureParameter(queryParameter = "zdtGuid", name = "p_zdt_guid", direction = Direction.IN, type = String.class)
					, @StoredProcedureParameter(queryParameter = "zdtTimeStamp", name = "p_zdt_ts", direction = Direction.IN, type = Timestamp.class)
					, @StoredProcedureParameter(queryParameter = "entityType", name = "p_entity_type", direction = Direction.IN, type = String.class)
					, @StoredProcedureParameter(queryParameter = "retCode", name = "p_return", direction = Direction.OUT, type = Integer.class)
					, @StoredProcedureParameter(queryParameter = "errorCode", name = "p_err_code", direction = Direction.OUT, type = Integer.class)
					, @StoredProcedureParameter(queryParameter = "errorMessage", name = "p_err_message", direction = Direction.OUT, type = String.class)
			}
	)
})


@Multitenant
@TenantDiscriminatorColumn(name="tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType=DiscriminatorType.INTEGER)
@Table(name="EMS_CFG_CHANGE_TIMES")
@IdClass(ConfigMetricHistoryPK.class)
public class ConfigMetricHistory extends ZDTContext implements Serializable {
		
		private static final long serialVersionUID = 8814369934310389011L;
	
	@Id
	@Column(name="ME_ID", nullable=false)
	private String meId;
	
	@Id
	@Column(name="MG_NAME", nullable=false)
	private String metricGroupName;
	
	@Id
	@Column(name="COLLECTION_TIME_UTC", nullable=false)
	private Timestamp collectionTimeUtc;
	
	@Column(name="LATEST_TIME_UTC", nullable=false)
	private Timestamp latestTimeUtc;
	
	@Column(name="START_TIME_UTC", nullable=false)
	private Timestamp startTimeUtc;
	
	@Column(name="END_TIME_UTC", nullable=false)
	private Timestamp endTimeUtc;
	
	@Version
	@Column(name="ROW_VERSION")
	private long rowVersion;

	@Column(name="ENTITY_TYPE")
    protected String entityType;	
	
	public ConfigMetricHistory()
	{
		super();
	}
	
	/**
	 * Creates an instance of the ConfigMetricHistory
	 * 
	 * @param meId Manageable Entity ID
	 * @param metricGroupName Configuration data group
	 * @param collectionTimeUtc UTC time in the form of an Epoch representing the start time of collection
	 * @param latestTimeUtc UTC time in the form of an Epoch representing the end time of collection
	 * @param startTimeUtc UTC time in the form of an Epoch representing the collected timestamp
	 * @param endTimeUtc UTC time in the form of an Epoch indicating when this data was last updated
	 * @param entityType Target type of the Manageable Entity
	 */
	public ConfigMetricHistory(String meId, String metricGroupName, Timestamp collectionTimeUtc, Timestamp latestTimeUtc, 
			Timestamp startTimeUtc, Timestamp endTimeUtc, String entityType) {
		super();
		this.meId = meId;
		this.metricGroupName = metricGroupName;
		this.collectionTimeUtc = collectionTimeUtc;
		this.latestTimeUtc = latestTimeUtc;
		this.startTimeUtc = startTimeUtc;
		this.endTimeUtc = endTimeUtc;
		this.entityType = entityType;
	}
	
	/**
	 * Gets the Configuration Metric History Primary Key
	 * 
	 * @return ConfigMetricHistoryPK
	 */
	public ConfigMetricHistoryPK getKey() {
        return new ConfigMetricHistoryPK(meId, metricGroupName, collectionTimeUtc);
    }

	/**
	 * Gets Manageable Entity ID
	 * 
	 * @return Manageable Entity ID
	 */
	public String getMeId() {
		return meId;
	}

	/**
	 * Sets Manageable Entity ID
	 * 
	 * @param meId Manageable Entity ID
	 */
	public void setMeId(String meId) {
		this.meId = meId;
	}

	/**
	 * Gets the Metric Group Name
	 * 
	 * @return Metric Group Name
	 */
	public String getMetricGroupName() {
		return metricGroupName;
	}

	/**
	 * Sets the Metric Group Name
	 * 
	 * @param metricGroupName Metric Group Name
	 */
	public void setMetricGroupName(String metricGroupName) {
		this.metricGroupName = metricGroupName;
	}

	/**
	 * Gets the Collection Timestamp of the Configuration Data
	 * 
	 * @return Collection Timestamp of the Configuration Data
	 */
	public Timestamp getCollectionTimeUtc() {
		return collectionTimeUtc;
	}

	/**
	 * Sets the Collection Timestamp
	 * 
	 * @param collectionTimeUtc  UTC time in the form of an Epoch representing the start time of collection
	 */
	public void setCollectionTimeUtc(Timestamp collectionTimeUtc) {
		this.collectionTimeUtc = collectionTimeUtc;
	}

	/**
	 * Gets Start time
	 * 
	 * @return Start time
	 */
	public Timestamp getStartTimeUtc() {
		return startTimeUtc;
	}
	
	/**
	 * Sets start time for configuration history
	 * 
	 * @param startTimeUtc Start time for configuration history
	 */
	public void setStartTimeUtc(Timestamp startTimeUtc) {
		this.startTimeUtc = startTimeUtc;
	}
	
	/**
	 * Gets end time 
	 * 
	 * @return end time 
	 */
	public Timestamp getEndTimeUtc() {
		return endTimeUtc;
	}

	/**
	 * Sets end time 
	 * 
	 * @param endTimeUtc  UTC time in the form of an Epoch indicating when this data was last updated
	 */
	public void setEndTimeUtc(Timestamp endTimeUtc) {
		this.endTimeUtc = endTimeUtc;
	}

	/**
	 * Gets latest time 
	 * 
	 * @return latest time 
	 */
	public Timestamp getLatestTimeUtc() {
		return latestTimeUtc;
	}
	
	/**
	 * Sets latest time 
	 * 
	 * @param latestTimeUtc UTC time in the form of an Epoch representing the end time of collection
	 */
	public void setLatestTimeUtc(Timestamp latestTimeUtc) {
		this.latestTimeUtc = latestTimeUtc;
	}
	
	/**
	 * Gets ConfigMetricHistory Row Version
	 * 
	 * @return Row Version
	 */
	public long getRowVersion() {
		return rowVersion;
	}
	
	/**
	 * Sets Row Version for Configuration History
	 * 
	 * @param rowVersion Row Version
	 */
	public void setRowVersion(long rowVersion) {
		this.rowVersion = rowVersion;
	}

	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}
	
	/**
	 * Generates a String representation for ConfigMetricHistory
	 * 
	 * @return String representation for ConfigMetricHistory
	 */
	@Override
	public String toString(){
		return "{MeId="+meId+", EntityType="+ entityType +", MetricGroup="+metricGroupName+", CollectionTimeUtc="+collectionTimeUtc+"," +
				" StartTimeUtc="+startTimeUtc+", EndTimeUtc="+endTimeUtc+"}";
	}

}
