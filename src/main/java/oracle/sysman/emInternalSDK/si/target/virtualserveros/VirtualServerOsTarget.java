/*
 * Declares the contract for a target of type oracle_si_virtual_server_os, extending
 * VirtualServerTarget with twelve OS-level dynamic properties and the names of the metrics the
 * target reports. Every property follows one pattern: a bare NAME_ constant, a KEY_ constant that
 * prefixes it with bean.dynamic.property., and a getter that takes the request's Properties,
 * returns a String and may throw FetchletException. Each getter carries a
 * DynamicPropertiesAttributes annotation with format ROW, isCritical TRUE, and its one name as
 * both name and sole propList entry. DYNAMIC_PROPERTY_NAMES gathers the twelve bare names, and
 * both it and METRIC_NAMES are kept in case-sensitive ascending order.
 */
package oracle.sysman.emInternalSDK.si.target.virtualserveros;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.DynamicPropertiesAttributes;
import oracle.sysman.emInternalSDK.si.target.virtualserver.VirtualServerTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * Interface for VirtualServerOs target.
 *
 */
public interface VirtualServerOsTarget extends VirtualServerTarget
{
    
  /**
   * Like every field declared here, this is implicitly public, static and final, so implementers
   * inherit it and the constants below without qualification.
   */
  String TARGET_TYPE = "oracle_si_virtual_server_os";

  //
  // Dynamic property names.
  //
  String NAME_OsServerIdentifier = "os.server.identifier";
  /**
   * Lookup key formed as prefix plus name, here bean.dynamic.property.os.server.identifier. Every
   * KEY_ below uses the identical prefix, so keys in a Properties map differ only in the part
   * after it.
   */
  String KEY_OsServerIdentifier = "bean.dynamic.property." + NAME_OsServerIdentifier;

  String NAME_OsRelease = "os.release";
  String KEY_OsRelease = "bean.dynamic.property." + NAME_OsRelease;

  /**
   * os.name and os.version match standard JVM system property names, but the KEY_ forms carry the
   * prefix, so a lookup by KEY_OsName or KEY_OsVersion can never hit a bare os.name or os.version
   * entry in the same map.
   */
  String NAME_OsName = "os.name";
  String KEY_OsName = "bean.dynamic.property." + NAME_OsName;

  String NAME_OsVersion = "os.version";
  String KEY_OsVersion = "bean.dynamic.property." + NAME_OsVersion;

  /**
   * The ldom and zone properties differ only in their last segment, so their keys resolve to
   * bean.dynamic.property.os.virtual.platform.ldom and
   * bean.dynamic.property.os.virtual.platform.zone.
   */
  String NAME_OsVirtualPlatformLdom = "os.virtual.platform.ldom";
  String KEY_OsVirtualPlatformLdom = "bean.dynamic.property." + NAME_OsVirtualPlatformLdom;

  String NAME_OsVirtualPlatformZone = "os.virtual.platform.zone";
  String KEY_OsVirtualPlatformZone = "bean.dynamic.property." + NAME_OsVirtualPlatformZone;

  /**
   * os.virtual.server is a leading part of os.virtual.server.name, but the two are separate names
   * with separate keys and getters. Properties lookups match whole keys only, so neither value
   * shadows the other.
   */
  String NAME_OsVirtualServer = "os.virtual.server";
  String KEY_OsVirtualServer = "bean.dynamic.property." + NAME_OsVirtualServer;

  String NAME_OsVirtualServerName = "os.virtual.server.name";
  String KEY_OsVirtualServerName = "bean.dynamic.property." + NAME_OsVirtualServerName;

  /**
   * Its key resolves to bean.dynamic.property.os.xen.dom0, and in the sorted name list it comes
   * last.
   */
  String NAME_OsXenDom0 = "os.xen.dom0";
  String KEY_OsXenDom0 = "bean.dynamic.property." + NAME_OsXenDom0;

  String NAME_OsHostname = "os.hostname";
  String KEY_OsHostname = "bean.dynamic.property." + NAME_OsHostname;

  /**
   * os.server.uuid and os.server.identifier share the os.server. stem but are distinct names with
   * distinct keys; in the sorted list the identifier comes first, since i sorts before u.
   */
  String NAME_OsServerUuid = "os.server.uuid";
  String KEY_OsServerUuid = "bean.dynamic.property." + NAME_OsServerUuid;

  /**
   * Declared last, but in DYNAMIC_PROPERTY_NAMES it sorts third, between os.name and os.release,
   * because r follows n and the comparison at that point is a against e.
   */
  String NAME_OsRadModulesAvailable = "os.rad.modules.available";
  String KEY_OsRadModulesAvailable = "bean.dynamic.property." + NAME_OsRadModulesAvailable;

  /**
   * This array omits the public final static written on the LDOM interface's array, but interface
   * fields get those modifiers implicitly, so both behave alike. It lists all twelve bare names,
   * one per annotated getter below, from os.hostname to os.xen.dom0. A new property needs its
   * NAME_, its KEY_, its getter and an entry placed here in sorted order.
   */
  String[] DYNAMIC_PROPERTY_NAMES = 
  {
    NAME_OsHostname,
    NAME_OsName,
    NAME_OsRadModulesAvailable,
    NAME_OsRelease,
    NAME_OsServerIdentifier,
    NAME_OsServerUuid,
    NAME_OsVersion,
    NAME_OsVirtualPlatformLdom,
    NAME_OsVirtualPlatformZone,
    NAME_OsVirtualServer,
    NAME_OsVirtualServerName,
    NAME_OsXenDom0,
  };
    
  
  /**
   * Retrieves os.server.identifier dynamic property
   */
  @DynamicPropertiesAttributes(format = "ROW", name = NAME_OsServerIdentifier, 
    propList = {NAME_OsServerIdentifier}, isCritical = "TRUE")
  String getOsServerIdentifier(final Properties requestEnv)
    throws FetchletException;
  
  /**
   * Retrieves os.release dynamic property
   */
  @DynamicPropertiesAttributes(format = "ROW", name = NAME_OsRelease, 
    propList = {NAME_OsRelease}, isCritical = "TRUE")
  String getOsRelease(final Properties requestEnv)
    throws FetchletException;
  
  /**
   * Retrieves os.name dynamic property
   */
  @DynamicPropertiesAttributes(format = "ROW", name = NAME_OsName, 
    propList = {NAME_OsName}, isCritical = "TRUE")
  String getOsName(final Properties requestEnv)
    throws FetchletException;
  
  /**
   * Retrieves os.version dynamic property
   */
  @DynamicPropertiesAttributes(format = "ROW", name = NAME_OsVersion, 
    propList = {NAME_OsVersion}, isCritical = "TRUE")
  String getOsVersion(final Properties requestEnv)
    throws FetchletException;
  
  /**
   * Retrieves os.virtual.platform.ldom dynamic property
   */
  @DynamicPropertiesAttributes(format = "ROW", name = NAME_OsVirtualPlatformLdom, 
    propList = {NAME_OsVirtualPlatformLdom}, isCritical = "TRUE")
  String getOsVirtualPlatformLdom(final Properties requestEnv)
    throws FetchletException;
  
  /**
   * Retrieves os.virtual.platform.zone dynamic property
   */
  @DynamicPropertiesAttributes(format = "ROW", name = NAME_OsVirtualPlatformZone, 
    propList = {NAME_OsVirtualPlatformZone}, isCritical = "TRUE")
  String getOsVirtualPlatformZone(final Properties requestEnv)
    throws FetchletException;
  
  /**
   * Retrieves os.virtual.server dynamic property
   */
  @DynamicPropertiesAttributes(format = "ROW", name = NAME_OsVirtualServer, 
    propList = {NAME_OsVirtualServer}, isCritical = "TRUE")
  String getOsVirtualServer(final Properties requestEnv)
    throws FetchletException;
  
  /**
   * Retrieves os.virtual.server.name dynamic property
   */
  @DynamicPropertiesAttributes(format = "ROW", name = NAME_OsVirtualServerName, 
    propList = {NAME_OsVirtualServerName}, isCritical = "TRUE")
  String getOsVirtualServerName(final Properties requestEnv)
    throws FetchletException;
  
  /**
   * Retrieves os.xen.dom0 dynamic property
   */
  @DynamicPropertiesAttributes(format = "ROW", name = NAME_OsXenDom0, 
    propList = {NAME_OsXenDom0}, isCritical = "TRUE")
  String getOsXenDom0(final Properties requestEnv)
    throws FetchletException;
  
  /**
   * Retrieves os.hostname dynamic property
   */
  @DynamicPropertiesAttributes(format = "ROW", name = NAME_OsHostname, 
    propList = {NAME_OsHostname}, isCritical = "TRUE")
  String getOsHostname(final Properties requestEnv)
    throws FetchletException;
  
  /**
   * Retrieves os.server.uuid dynamic property
   */
  @DynamicPropertiesAttributes(format = "ROW", name = NAME_OsServerUuid, 
    propList = {NAME_OsServerUuid}, isCritical = "TRUE")
  String getOsServerUuid(final Properties requestEnv)
    throws FetchletException;
  
  /**
   * Retrieves os.rad.modules.available dynamic property
   */
  @DynamicPropertiesAttributes(format = "ROW", name = NAME_OsRadModulesAvailable, 
    propList = {NAME_OsRadModulesAvailable}, isCritical = "TRUE")
  String getOsRadModulesAvailable(final Properties requestEnv)
    throws FetchletException;
  
  
  //
  // Metric names.
  //

  /**
   * Metric names.
   */
  public final static String[] METRIC_NAMES = 
  {
    "ArpCheck",
    "AttachedDevicesConfig",
    "CPUUsage",
    "Capabilities",
    "ComponentInfoConfigTargetComponent",
    "ComponentPowerSupplyConfig",
    "ComponentSummaryConfig",
    "ControllerPortsConfig",
    "ControllersConfig",
    "CorrelationIdentifier",
    "CpuExtendedConfig",
    "CpuInfoConfig",
    "DNSConfig",
    "DcuConfig",
    "DiskComponentConfig",
    "FabricElementConfig",
    "FabricExtElementConfig",
    "FabricInfoConfig",
    "FabricLinkConfig",
    "FabricMgmtGatewayConfig",
    "FabricPortConfig",
    "FanUsage",
    "FirmwareInfoConfig",
    "GuestCoreConfig",
    "GuestCoreUsage",
    "GuestTypesConfig",
    "GuestVcpuConfig",
    "GuestVcpuUsage",
    "HostPolicyConfig",
    "LEDStatus",
    "LEDStatusConfig",
    "MemoryInfoConfig",
    "MemoryUsage",
    "NetworkArpCache",
    "NetworkDataLinkBandwidthConfig",
    "NetworkDataLinkBondingConfig",
    "NetworkDataLinkBridgeConfig",
    "NetworkDataLinkBridgeMembersConfig",
    "NetworkDataLinkLAGConfig",
    "NetworkDataLinkLAGMembersConfig",
    "NetworkDataLinkPerformance",
    "NetworkDataLinkTgtComp",
    "NetworkInterfaceBandwidth",
    "NetworkInterfaceIPv6AddrsConfig",
    "NetworkInterfaceMPDataAddrsConfig",
    "NetworkInterfacePerformance",
    "NetworkInterfaceTgtComp",
    "NetworkPortExtendedConfig",
    "NetworkPortPerformance",
    "NetworkPortsTargetComponent",
    "NetworkRoutes",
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
    "TemplateInfoConfig",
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
