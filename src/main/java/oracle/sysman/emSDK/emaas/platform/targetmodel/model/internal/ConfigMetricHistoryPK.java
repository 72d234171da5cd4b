package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * Represents Primary Key for Configuration History details
 * 
 *
 */

public class ConfigMetricHistoryPK implements Serializable {

	private String meId;
	private String metricGroupName;
	private Timestamp collectionTimeUtc;
	
	public ConfigMetricHistoryPK()
	{}
	
	/**
	 * Creates an instance of ConfigMetricHistoryPK
	 * 
	 * @param meId Manageable Entity ID
	 * @param metricGroupName Configuration Group name
	 * @param collectionTimeUtc Timestamp of data collection
	 */
	public ConfigMetricHistoryPK(String meId, String metricGroupName, Timestamp collectionTimeUtc) {
		super();
		this.meId = meId;
		this.metricGroupName = metricGroupName;
		this.collectionTimeUtc = collectionTimeUtc;
	}

	/**
	 * Gets the Manageable Entity Id
	 * 
	 * @return Manageable Entity Id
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
	 * Gets the Configuration Data Group Name
	 * 
	 * @return Configuration Data Group Name
	 */
	public String getMetricGroupName() {
		return metricGroupName;
	}

	/**
	 * Sets the Metric Group Name
	 * 
	 * @param metricGroupName Configuration Data Group Name
	 */
	public void setMetricGroupName(String metricGroupName) {
		this.metricGroupName = metricGroupName;
	}

	/**
	 * Gets the Timestamp of Collected Metric
	 * 
	 * @return Timestamp of Collected Metric
	 */
	public Timestamp getCollectionTimeUtc() {
		return collectionTimeUtc;
	}

	/**
	 * Sets the collected metric timestamp
	 * 
	 * @param collectionTimeUtc Timestamp in the form of a java.sql.Timestamp
	 */
	public void setCollectionTimeUtc(Timestamp collectionTimeUtc) {
		this.collectionTimeUtc = collectionTimeUtc;
	}

	/**
	 * Compares two Keys of Configuration History
	 * 
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
	         return false;
	      }
	      if (getClass() != obj.getClass()) {
	         return false;
	      }
	      final ConfigMetricHistoryPK other = (ConfigMetricHistoryPK) obj;
	      
	      return ObjectUtils.equals(this.collectionTimeUtc, other.collectionTimeUtc)&&
	         	 ObjectUtils.equals(this.meId,other.meId)&&
	         	 ObjectUtils.equals(this.metricGroupName,other.metricGroupName);
	}

	/**
	 * Gets the Hash representation for a Configuration History Primary Key
	 * 
	 */
	@Override
	public int hashCode() {
		return ObjectUtils.hash(this.collectionTimeUtc, this.meId, this.metricGroupName);

	}

}
