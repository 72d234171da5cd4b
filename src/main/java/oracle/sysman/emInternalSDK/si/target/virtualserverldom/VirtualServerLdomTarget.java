/*
 * Declares the contract for a target of type oracle_si_virtual_server_ldom, built on
 * VirtualServerTarget: two dynamic properties plus the list of metric names the target reports.
 * Each property has a bare NAME_ constant, a KEY_ constant made by prefixing that name with
 * bean.dynamic.property., and a getter that takes the request's Properties, returns a String and
 * may throw FetchletException. Each getter's DynamicPropertiesAttributes annotation uses its one
 * name as both name and sole propList entry, with format ROW and isCritical TRUE. Both name arrays
 * are kept in case-sensitive ascending order, so new entries go in by that order.
 */
package oracle.sysman.emInternalSDK.si.target.virtualserverldom;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.DynamicPropertiesAttributes;
import oracle.sysman.emInternalSDK.si.target.virtualserver.VirtualServerTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * Interface for VirtualServerLdom target.
 *
 */
public interface VirtualServerLdomTarget extends VirtualServerTarget
{
    
  /**
   * Every field of an interface is implicitly public, static and final, so this and the constants
   * below are compile-time constants that implementers, such as the mock, read without
   * qualification.
   */
  String TARGET_TYPE = "oracle_si_virtual_server_ldom";

  //
  // Dynamic property names.
  //
  String NAME_IsVirtualPlatformManager = "is.virtual.platform.manager";
  /**
   * Key under which the property is looked up in a Properties map: prefix plus name, here
   * bean.dynamic.property.is.virtual.platform.manager. Both parts are constants, so the
   * concatenation stays a compile-time constant.
   */
  String KEY_IsVirtualPlatformManager = "bean.dynamic.property." + NAME_IsVirtualPlatformManager;

  /**
   * Follows the same pattern; its key resolves to bean.dynamic.property.has.os.access.
   */
  String NAME_HasOsAccess = "has.os.access";
  String KEY_HasOsAccess = "bean.dynamic.property." + NAME_HasOsAccess;
  
    /**
     * Holds the bare names, not the KEY_ forms, one per annotated getter below; has.os.access
     * sorts ahead of is.virtual.platform.manager, which keeps the list ordered. Adding a property
     * means adding its NAME_, its KEY_, its getter and an entry here.
     */
    public final static String[] DYNAMIC_PROPERTY_NAMES = 
  {
    NAME_HasOsAccess,
    NAME_IsVirtualPlatformManager,
  };
    
  
 
    
  
  /**
   * Retrieves is.virtual.platform.manager dynamic property
   */
  @DynamicPropertiesAttributes(format = "ROW", name = NAME_IsVirtualPlatformManager, 
    propList = {NAME_IsVirtualPlatformManager}, isCritical = "TRUE")
  String getIsVirtualPlatformManager(final Properties requestEnv)
    throws FetchletException;
  
  
  
  
  
  
  
  
  
 

  
  /**
   * Retrieves has.os.access dynamic property
   */
  @DynamicPropertiesAttributes(format = "ROW", name = NAME_HasOsAccess, 
    propList = {NAME_HasOsAccess}, isCritical = "TRUE")
  String getHasOsAccess(final Properties requestEnv)
    throws FetchletException;
  
  
  
  
  
  
  
  
  
    
  
  //
  // Metric names.
  //

  /**
   * Metric names.
   */
  public final static String[] METRIC_NAMES = 
  {
    "AttachedDevicesConfig",
    "CPUUsage",
    "Capabilities",
    "ControllerPortsConfig",
    "ControllersConfig",
    "CorrelationIdentifier",
    "CpuExtendedConfig",
    "DcuConfig",
    "FanUsage",
    "FirmwareInfoConfig",
    "GuestCoreConfig",
    "GuestCoreUsage",
    "GuestTypesConfig",
    "GuestVcpuConfig",
    "GuestVcpuUsage",
    "HostPolicyConfig",
    "LEDStatusConfig",
    "MemoryUsage",
    "NetworkPortExtendedConfig",
    "NetworkPortPerformance",
    "NetworkPortsTargetComponent",
    "PCIDeviceConfig",
    "POSTSettingsConfig",
    "PdomConfig",
    "PdomSummaryConfig",
    "PowerInfoConfig",
    "PowerUsageSummary",
    "PromVariablesConfig",
    "Response",
    "SPAlertConfig",
    "SPClientDNSLocConfig",
    "SPClientGroupsConfig",
    "SPClientPropertiesConfig",
    "SPClientUserDomainConfig",
    "SPClientsConfig",
    "SPConfig",
    "SPSecurityCertConfig",
    "SPSecurityKeysConfig",
    "SPServicePropertiesConfig",
    "SPServicesConfig",
    "SPStatus",
    "SystemStatus",
    "SystemSummaryConfig",
    "TemperatureInfo",
    "UpTime",
    "VirtConfig",
    "VirtDomainConfig",
    "VirtOSContainerAdminConfig",
    "VirtOSContainerAllowedAddressConfig",
    "VirtOSContainerAllowedDHCPClientIDConfig",
    "VirtOSContainerAlternateMacAddressConfig",
    "VirtOSContainerAttributeConfig",
    "VirtOSContainerAuthorizationConfig",
    "VirtOSContainerCappedMemoryUsage",
    "VirtOSContainerConfig",
    "VirtOSContainerDatasetsConfig",
    "VirtOSContainerDedicatedCPUIDsConfig",
    "VirtOSContainerDedicatedCoreIDsConfig",
    "VirtOSContainerDedicatedSocketIDsConfig",
    "VirtOSContainerDevicesConfig",
    "VirtOSContainerFSTypeAllowedConfig",
    "VirtOSContainerFilesystemsConfig",
    "VirtOSContainerLinkProtectionConfig",
    "VirtOSContainerNetworkPortsConfig",
    "VirtOSContainerPrivilegeConfig",
    "VirtOSContainerResourceControlsConfig",
    "VirtOSContainerRootStoragePoolConfig",
    "VirtOSContainerRootStoragePoolURIConfig",
    "VirtOSContainerStoragePoolConfig",
    "VirtOSContainerStoragePoolURIConfig",
    "VirtServerSynchro",
    "VirtState",
  };
   
  
}
