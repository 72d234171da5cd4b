/*
 * Defines two service kinds, each holding the lower camel-case string that getServiceType returns.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.tenant;

public enum EmaaSServiceType {
  
  PlatformService("platformService"),
  Application("application");
  
  private final String serviceType;
  
  EmaaSServiceType(String type) {
    this.serviceType = type;
  }
  
  public String getServiceType() {
    return this.serviceType;
  }
}
