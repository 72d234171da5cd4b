package oracle.sysman.db.discovery.target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Container for the ASM target entity
 */
public class ClusterAsmInstanceTargetEntity
{
	private String targetName;
	private String discoveredTargetName;
	private String targetType;
	private String hostName;
    private String emdUrl;
	private HashMap<String, TargetEntityProperty> targetEnityPropertiesMap;

	public ClusterAsmInstanceTargetEntity(String targetName, String targetType)
	{
		this.targetName = targetName;
		// The discovered name starts equal to the target name, so a later setTargetName call can
		// be told apart as a rename.
		this.discoveredTargetName = targetName;
		this.targetType = targetType;
		this.targetEnityPropertiesMap = new HashMap<String, TargetEntityProperty>();
	}

	/**
	 * @return the targetName
	 */
	public String getTargetName()
	{
		return targetName;
	}

	/**
	 * @param targetName the targetName to set
	 */
	public void setTargetName(String targetName)
	{
		this.targetName = targetName;
	}

	/**
	 * @return the discoveredTargetName
	 */
	public String getDiscoveredTargetName()
	{
		return discoveredTargetName;
	}

	/**
	 * @return the targetType
	 */
	public String getTargetType()
	{
		return targetType;
	}

	/**
	 * @param hostName the hostName to set
	 */
	public void setHostName(String hostName)
	{
		this.hostName = hostName;
	}

	/**
	 * @return the hostName
	 */
	public String getHostName()
	{
		return hostName;
	}

	/**
	 * @param propertyName
	 * @param propertyValue
	 * @param propertyDisplayName
	 */
	public void addProperty(String propertyName, String propertyValue, String propertyDisplayName)
	{
		// Keyed by property name, so adding a property with the same name replaces the earlier
		// one.
		this.targetEnityPropertiesMap.put(propertyName, new TargetEntityProperty(propertyName, propertyValue,
				propertyDisplayName, true));
	}

	/**
	 * @param property
	 */
	public void addProperty(TargetEntityProperty property)
	{
		this.targetEnityPropertiesMap.put(property.getPropertyName(), property);
	}

	/**
	 * @param propertyName
	 * @return the value of the named property
	 */
	public String getPropertyValue(String propertyName)
	{
		// Throws NullPointerException when no property with that name exists; use getProperty to
		// test first.
		return this.targetEnityPropertiesMap.get(propertyName).getPropertyValue();
	}

	/**
	 * @param propertyName
	 * @return the named property
	 */
	public TargetEntityProperty getProperty(String propertyName)
	{
		return this.targetEnityPropertiesMap.get(propertyName);
	}

	/**
	 * @return the properties
	 */
	public List<TargetEntityProperty> getProperties()
	{
		// Returns a new list, so changes to it do not reach the map. The order follows HashMap
		// iteration and is not fixed.
		return new ArrayList<TargetEntityProperty>(this.targetEnityPropertiesMap.values());
	}

	/**
	 * @param properties the properties to set
	 */
	public void setProperties(List<TargetEntityProperty> properties)
	{
	    // Replaces all existing properties. On duplicate names in the input, the last one wins.
	    targetEnityPropertiesMap.clear();
	    for(TargetEntityProperty prop:properties){
	        targetEnityPropertiesMap.put(prop.getPropertyName(), prop);
	    }	    		
	}

	/**
	 * @param emdUrl
	 */
	public void setEmdUrl(String emdUrl)
	{
		this.emdUrl = emdUrl;
	}
	
	/**
	 * @return the emdUrl
	 */
	public String getEmdUrl()
	{
		return emdUrl;
	}

	/**
	 * @param discoveredTargetName the discoveredTargetName to set
	 */
	public void setDiscoveredTargetName(String discoveredTargetName)
	{
		this.discoveredTargetName = discoveredTargetName;
	}
}
