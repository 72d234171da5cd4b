/*
 * Declares the contract for a second disk-shelf target type with the same fourteen metric names as
 * ZfssaDiskshelfServerAkcliTarget plus a fifth dynamic property, TokenID. Every property pairs a
 * NAME_ constant with a KEY_ constant made of bean.dynamic.property. followed by the name. Every
 * getter reads from the request environment passed as java.util.Properties and may throw
 * FetchletException. TARGET_TYPE differs from the other type's string only in ending with websvc
 * instead of akcli.
 */
package oracle.sysman.emInternalSDK.si.target.zfssadiskshelfserverwebsvc;

import oracle.sysman.emInternalSDK.si.target.diskshelf.DiskshelfTarget;

@SuppressWarnings("all")
public interface ZfssaDiskshelfServerWebsvcTarget
  extends DiskshelfTarget
{
  /**
   * TokenID appears only on this type; the other four property constants repeat those in
   * ZfssaDiskshelfServerAkcliTarget with identical values.
   */
  public static final String NAME_TokenID = "TokenID";
  public static final String KEY_TokenID = "bean.dynamic.property.TokenID";

  public static final String NAME_DiskshelfIdentifier = "DiskshelfIdentifier";
  public static final String KEY_DiskshelfIdentifier = "bean.dynamic.property.DiskshelfIdentifier";

  public static final String NAME_StorageServerIpAddress = "StorageServerIpAddress";
  public static final String KEY_StorageServerIpAddress = "bean.dynamic.property.StorageServerIpAddress";

  public static final String NAME_SnmpPort = "SnmpPort";
  public static final String KEY_SnmpPort = "bean.dynamic.property.SnmpPort";

  public static final String NAME_IsSnmpV3 = "IsSnmpV3";
  public static final String KEY_IsSnmpV3 = "bean.dynamic.property.IsSnmpV3";

  /**
   * Five names in alphabetical order, so TokenID comes last even though it is declared first.
   */
  public static final String[] DYNAMIC_PROPERTY_NAMES = {
    NAME_DiskshelfIdentifier,
    NAME_IsSnmpV3,
    NAME_SnmpPort,
    NAME_StorageServerIpAddress,
    NAME_TokenID
  };

  /**
   * Same fourteen entries in the same alphabetical order as
   * ZfssaDiskshelfServerAkcliTarget.METRIC_NAMES, but held separately, so an edit to one list does
   * not reach the other.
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

  public static final String TARGET_TYPE = "oracle_si_zfssa_diskshelf_server_websvc";

  /**
   * TokenID and DiskshelfIdentifier are annotated computeWhenDown FALSE, while the three remaining
   * properties use TRUE; all five are ROW format and critical.
   */
  @oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.DynamicPropertiesAttributes(computeWhenDown = "FALSE", format = "ROW", isCritical = "TRUE", name = NAME_TokenID, propList = NAME_TokenID)
  public String getTokenID(java.util.Properties emSdkRequestEnv)
    throws oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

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
