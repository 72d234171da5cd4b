/*
 * Holds the values of one metric group from one collection. The group maps each key, a
 * MetricKeyPart, to a map of string names to string values. Lookups depend on MetricKeyPart's
 * list-based equals and hashCode.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.harvester;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class MetricGroupValues 
{
	private String metricGroupName;
	/**
	 * Kept exactly as the string received; nothing here parses it or checks its format.
	 */
	private String collectionTimeUTC;
	private Map<MetricKeyPart, HashMap<String,String> > valueMap;
	
	/**
	 * Starts with an empty map, so a default instance never returns null from getValueMap unless
	 * setValueMap is later given null.
	 */
	public MetricGroupValues ()  {
		valueMap = new HashMap<MetricKeyPart, HashMap<String,String> > ();
	}
	
	/**
	 * Stores the given map itself, not a copy, and leaves collectionTimeUTC null.
	 */
	public MetricGroupValues (String metricGroupName, HashMap<MetricKeyPart, HashMap<String,String>>  valueMap) {
		this.metricGroupName = metricGroupName;
		this.valueMap = valueMap;
	}
	
	public void setValueMap (Map<MetricKeyPart, HashMap<String,String>> valueMap) {
		this.valueMap=valueMap;
	}
	
	public Map<MetricKeyPart,HashMap<String,String>>  getValueMap () {
		return  (valueMap);
	}
	
	public void setMetricGroupName (String metricGroupName) {
		this.metricGroupName=metricGroupName;
	}
	
	public String getMetricGroupName() {
		return (metricGroupName);
	}
	
	public void setCollectionTimeUTC (String collectionTimeUTC) {
		this.collectionTimeUTC=collectionTimeUTC;
	}
	
	public String getCollectionTimeUTC () {
		return (collectionTimeUTC);
	}
	
}
