/*
 * Declares the contract for a disk-shelf target type on top of DiskshelfTarget: four dynamic
 * properties, the metric names it reports and its TARGET_TYPE string. Each property has a NAME_
 * constant holding the property name and a KEY_ constant holding the lookup key. The mock
 * implementation reads that key from the request properties. Every getter takes the request
 * environment as java.util.Properties and may throw FetchletException, and each is annotated with
 * the same NAME_ constant as both name and propList.
 */
package oracle.sysman.emInternalSDK.si.target.zfssadiskshelfserverakcli;

import oracle.sysman.emInternalSDK.si.target.diskshelf.DiskshelfTarget;

@SuppressWarnings("all")
public interface ZfssaDiskshelfServerAkcliTarget
  extends DiskshelfTarget
{
  /**
   * Each NAME_/KEY_ pair must stay in step: the KEY_ value is exactly bean.dynamic.property.
   * followed by the NAME_ value.
   */
  public static final String NAME_DiskshelfIdentifier = "DiskshelfIdentifier";
  public static final String KEY_DiskshelfIdentifier = "bean.dynamic.property.DiskshelfIdentifier";

  public static final String NAME_StorageServerIpAddress = "StorageServerIpAddress";
  public static final String KEY_StorageServerIpAddress = "bean.dynamic.property.StorageServerIpAddress";

  public static final String NAME_SnmpPort = "SnmpPort";
  public static final String KEY_SnmpPort = "bean.dynamic.property.SnmpPort";

  public static final String NAME_IsSnmpV3 = "IsSnmpV3";
  public static final String KEY_IsSnmpV3 = "bean.dynamic.property.IsSnmpV3";

  /**
   * Holds the four NAME_ constants in alphabetical order rather than declaration order.
   */
  public static final String[] DYNAMIC_PROPERTY_NAMES = {
    NAME_DiskshelfIdentifier,
    NAME_IsSnmpV3,
    NAME_SnmpPort,
    NAME_StorageServerIpAddress
  };

  /**
   * Fourteen metric names, kept in alphabetical order.
   */
  public static final String[] METRIC_NAMES = {
    "Capabilities",
    "ComponentFaults",
    "ComponentInfoConfigTargetComponent",
    "ComponentLocatorState",
    "ComponentState",
    "ComponentSummaryConfig",
    "ConnectTest",
    "CorrelationIdentifier",
    "DiskComponentConfig",
    "FirmwareInfoConfig",
    "Response",
    "StorageSystemStatus",
    "StorageSystemSummaryConfig",
    "TemplateInfoConfig"
  };

  public static final String TARGET_TYPE = "oracle_si_zfssa_diskshelf_server_akcli";

  /**
   * Only this property is annotated computeWhenDown FALSE; the other three getters use TRUE, while
   * all four are ROW format and critical.
   */
  @oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.DynamicPropertiesAttributes(computeWhenDown = "FALSE", format = "ROW", isCritical = "TRUE", name = NAME_DiskshelfIdentifier, propList = NAME_DiskshelfIdentifier)
  public String getDiskshelfIdentifier(java.util.Properties emSdkRequestEnv)
    throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

  @oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.DynamicPropertiesAttributes(computeWhenDown = "TRUE", format = "ROW", isCritical = "TRUE", name = NAME_StorageServerIpAddress, propList = NAME_StorageServerIpAddress)
  public String getStorageServerIpAddress(java.util.Properties emSdkRequestEnv)
    throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

  @oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.DynamicPropertiesAttributes(computeWhenDown = "TRUE", format = "ROW", isCritical = "TRUE", name = NAME_SnmpPort, propList = NAME_SnmpPort)
  public String getSnmpPort(java.util.Properties emSdkRequestEnv)
    throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

  @oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.DynamicPropertiesAttributes(computeWhenDown = "TRUE", format = "ROW", isCritical = "TRUE", name = NAME_IsSnmpV3, propList = NAME_IsSnmpV3)
  public String getIsSnmpV3(java.util.Properties emSdkRequestEnv)
    throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
}
