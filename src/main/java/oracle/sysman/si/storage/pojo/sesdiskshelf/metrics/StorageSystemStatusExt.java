/*
 * Storage system status metric that passes fixed starting values to the parent and exposes setters
 * for the inherited locator light and health status fields.
 */
package oracle.sysman.si.storage.pojo.sesdiskshelf.metrics;

import oracle.sysman.emInternalSDK.si.target.metrics.StorageSystemStatus;

/**
 * 
 * @see StorageSystemStatus
 *
 */
public class StorageSystemStatusExt extends StorageSystemStatus
{
  private static final long serialVersionUID = 1L;
  
  public StorageSystemStatusExt()
  {
    super("OFF", "ON", "ON", null);
  }

  public void setLocatorLight(String locatorLight)
  {
    this.locatorLight = locatorLight;
  }
  
  public void setHealthStatus(String healthStatus)
  {
    this.healthStatus = healthStatus;
  }

}
