package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * Represents Primary Key for Latest Configuration data
 * 
 *
 */
public class ConfigMetricLatestPK implements Serializable {
	
	private String meId;
	private String metricGroupName;
	
	public ConfigMetricLatestPK(){
		
	}
	
	/**
	 * Creates an istance of ConfigMetricLatestPK
	 * 
	 * @param meId Manageable Entity ID
	 * @param metricGroupName Configuration Data Group Name
	 */
	public ConfigMetricLatestPK(String meId, String metricGroupName) {
		super();
		this.meId = meId;
		this.metricGroupName = metricGroupName;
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
	 * Gets the Configuration Metric Group
	 * 
	 * @return Configuration Metric Group
	 */
	public String getMetricGroupName() {
		return metricGroupName;
	}

	/**
	 * Sets the Configuration Metric Group
	 * 
	 * @param metricGroupName Configuration Metric Group
	 */
	public void setMetricGroupName(String metricGroupName) {
		this.metricGroupName = metricGroupName;
	}

	@Override
	public int hashCode() {
		return ObjectUtils.hash(meId, metricGroupName);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof ConfigMetricLatestPK){
			final ConfigMetricLatestPK other = (ConfigMetricLatestPK) obj;
		    return ObjectUtils.equals(meId, other.meId)&&
		        	   ObjectUtils.equals(metricGroupName, other.metricGroupName);
		}else{
			return false;
		}
	}
	
	/**
	 * Returns the string represenation of the PK.
	 * 
	 */
	@Override
	public String toString(){
		return "ConfigMetricLatestPK: meId="+meId+", metricGroupName="+metricGroupName;
	}
}
