/*
 * Extends VirtualPlatformTarget with constants for one target type: its type string, an empty list
 * of dynamic property names, and the metric group names collected for it. The interface declares
 * no methods of its own.
 */
package oracle.sysman.emInternalSDK.si.target.virtualplatformldoms;

import oracle.sysman.emInternalSDK.si.target.virtualplatform.VirtualPlatformTarget;

public interface VirtualPlatformLdomsTarget extends VirtualPlatformTarget {
  public static final String TARGET_TYPE = "oracle_si_virtual_platform_ldoms";
  /**
   * The array is empty, so this target type has no dynamic properties to iterate.
   */
  public static final String[] DYNAMIC_PROPERTY_NAMES = {  }; 
  /**
   * Each entry is a metric group name; "VirtualFunctionEthVLANConfig" and
   * "VirtualFunctionFCConfig" equal the METRIC_GROUP_NAME constants of the entities above.
   */
  public static final String[] METRIC_NAMES = {
    "CPUUsage", 
    "Capabilities", 
    "ConfiguredGuestsConfig", 
    "ConsoleServiceBindingsConfig", 
    "ConsoleServiceConfig", 
    "CoreConfig", 
    "CoreConstraintsConfig", 
    "CoreVcpuConfig", 
    "CorrelationIdentifier", 
    "DataLinkAssociationConfig", 
    "DataLinkUsage", 
    "DiskServiceBindingsConfig", 
    "DiskServiceConfig", 
    "HypervisorConfig", 
    "IoDeviceConfig", 
    "IoDeviceSpecificPropertiesConfig", 
    "MemoryUsage", 
    "PcieSubdevicesConfig", 
    "PhysicalFunctionConfig", 
    "PhysicalFunctionEthConfig", 
    "PlatformConfig", 
    "PlatformStatus", 
    "PlatformSynchro", 
    "PowerUsageSummary", 
    "Response", 
    "RsrcGrpConfig", 
    "RsrcGrpCoreBindConfig", 
    "RsrcGrpCoreConfig", 
    "RsrcGrpIOConfig", 
    "RsrcGrpMemoryConfig", 
    "SavedSpConfig", 
    "ServiceConfig", 
    "SupportedGuestTypesConfig", 
    "SwitchServiceAltMacAddressBindingsConfig", 
    "SwitchServiceBindingsConfig", 
    "SwitchServiceConfig", 
    "SwitchServiceVLANBindingsConfig", 
    "SwitchServiceVLANConfig", 
    "VirtualFunctionConfig", 
    "VirtualFunctionEthAltMacAddressConfig", 
    "VirtualFunctionEthConfig", 
    "VirtualFunctionEthVLANConfig", 
    "VirtualFunctionFCConfig"
  }; 
}
