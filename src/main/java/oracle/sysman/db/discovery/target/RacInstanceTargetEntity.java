/*
 * Holds one discovered target's name, type, host, agent URL and a property map, next to a
 * TargetInstance that also receives properties. Each addProperty call always writes the map but
 * fills the TargetInstance only when it has no non-empty value for that name. setProperties
 * replaces the map alone. The discovered name is fixed at construction, while setTargetName
 * changes only the name field.
 */
package oracle.sysman.db.discovery.target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

public class RacInstanceTargetEntity
{
  private String targetName;
  private String discoveredTargetName;
  private String targetType;
  private String hostName;
  private String emdUrl;
  /**
   * Keyed by property name, so adding a property with an existing name replaces the earlier entry.
   */
  private HashMap<String, TargetEntityProperty> targetEnityPropertiesMap;
  /**
   * Package-private; each constructor either builds it from the name and type or takes the given
   * instance.
   */
  TargetInstance targetInstance;
  /**
   * False unless a constructor with an existingTarget argument sets it.
   */
  private boolean existingTarget;
  
  public RacInstanceTargetEntity(String targetName, String targetType)
  {
    this.targetInstance = new TargetInstance(targetType, targetName);
    this.targetName = targetName;
    // Later setTargetName calls change neither this name nor the TargetInstance's name.
    this.discoveredTargetName = targetName;
    this.targetType = targetType;
    this.targetEnityPropertiesMap = new HashMap();
  }
  
  public RacInstanceTargetEntity(TargetInstance tgtInstance)
  {
    this.targetInstance = tgtInstance;
    this.targetName = tgtInstance.getName();
    this.discoveredTargetName = tgtInstance.getName();
    this.targetType = tgtInstance.getType();
    this.targetEnityPropertiesMap = new HashMap();
  }
  
  public RacInstanceTargetEntity(String targetName, String targetType, boolean existingTarget)
  {
    this.targetInstance = new TargetInstance(targetType, targetName);
    this.targetName = targetName;
    this.discoveredTargetName = targetName;
    this.targetType = targetType;
    this.targetEnityPropertiesMap = new HashMap();
    this.existingTarget = existingTarget;
  }
  
  public RacInstanceTargetEntity(TargetInstance tgtInstance, boolean existingTarget)
  {
    this.targetInstance = tgtInstance;
    this.targetName = tgtInstance.getName();
    this.discoveredTargetName = tgtInstance.getName();
    this.targetType = tgtInstance.getType();
    this.targetEnityPropertiesMap = new HashMap();
    this.existingTarget = existingTarget;
  }
  
  public String getTargetName()
  {
    return this.targetName;
  }
  
  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }
  
  public String getDiscoveredTargetName()
  {
    return this.discoveredTargetName;
  }
  
  public String getTargetType()
  {
    return this.targetType;
  }
  
  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }
  
  public String getHostName()
  {
    return this.hostName;
  }
  
  /**
   * Example: the instance holds port=1521; addProperty("port","1522",...) puts 1522 in the map
   * while the instance keeps 1521.
   */
  public void addProperty(String propertyName, String propertyValue, String propertyDisplayName)
  {
    this.targetEnityPropertiesMap.put(propertyName, new TargetEntityProperty(
      propertyName, propertyValue, propertyDisplayName, true));
    String instProp = this.targetInstance.getProperty(propertyName);
    if ((instProp == null) || (instProp.equals("")))
    {
      this.targetInstance.addProperty(new TargetProperty(propertyName, propertyValue));
    }
  }

  public void addProperty(TargetEntityProperty property)
  {
    this.targetEnityPropertiesMap.put(property.getPropertyName(), property);
    String instProp = this.targetInstance.getProperty(property.getPropertyName());
    if ((instProp == null) || (instProp.equals("")))
    {
      this.targetInstance.addProperty(new TargetProperty(property.getPropertyName(), property.getPropertyValue()));
    }
  }
  
  /**
   * Returns null when no property of that name is in the map.
   */
  public String getPropertyValue(String propertyName)
  {
    String propVal = null;
    if (this.targetEnityPropertiesMap.get(propertyName) != null) {
      propVal = this.targetEnityPropertiesMap.get(propertyName).getPropertyValue();
    }
    return propVal;
  }
  
  public TargetEntityProperty getProperty(String propertyName)
  {
    return this.targetEnityPropertiesMap.get(propertyName);
  }
  
  /**
   * Returns a new list in HashMap order, which is unspecified.
   */
  public List<TargetEntityProperty> getProperties()
  {
    return new ArrayList(this.targetEnityPropertiesMap.values());
  }

  /**
   * Touches only the map and leaves TargetInstance properties as they are; when names repeat in
   * the list, the last one wins.
   */
  public void setProperties(List<TargetEntityProperty> properties)
  {
    this.targetEnityPropertiesMap.clear();
    for (TargetEntityProperty prop : properties)
    {
      this.targetEnityPropertiesMap.put(prop.getPropertyName(), prop);
    }
  }
  
  public void setEmdUrl(String emdUrl)
  {
    this.emdUrl = emdUrl;
  }
  
  public String getEmdUrl()
  {
    return this.emdUrl;
  }

  public TargetInstance getTargetInstance()
  {
    return this.targetInstance;
  }

  public boolean isExistingTarget()
  {
    return this.existingTarget;
  }
}
