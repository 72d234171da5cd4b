/*
 * Declares the contract for a virtual server target. It extends ServerTarget with getters that
 * each take a Properties argument and return either one metric object or a list of metric rows,
 * typed by classes from the metrics package. Each getter carries a @MetricCollection name, and
 * several getters share one name, so one collection groups several metric types. String constants
 * mirror the metric type names, METRIC_NAMES holds the wider set of metric names, and TARGET_TYPE
 * gives the target type string. No state is held here: implementers supply all the fetching, and
 * any getter may fail with FetchletException.
 */
package oracle.sysman.emInternalSDK.si.target.virtualserver;

import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.MetricCollection;
import oracle.sysman.emInternalSDK.si.target.server.ServerTarget;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.CPUUsage;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.GuestCoreConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.GuestCoreUsage;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.GuestTypesConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.GuestVcpuConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.GuestVcpuUsage;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.MemoryUsage;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.PromVariablesConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.UpTime;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtDomainConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerAdminConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerAllowedAddressConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerAllowedDHCPClientIDConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerAlternateMacAddressConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerAttributeConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerAuthorizationConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerCappedMemoryUsage;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerDatasetsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerDedicatedCPUIDsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerDedicatedCoreIDsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerDedicatedSocketIDsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerDevicesConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerFSTypeAllowedConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerFilesystemsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerLinkProtectionConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerNetworkPortsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerPrivilegeConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerResourceControlsConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerRootStoragePoolConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerRootStoragePoolURIConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerStoragePoolConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtOSContainerStoragePoolURIConfig;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtServerSynchro;
import oracle.sysman.emInternalSDK.si.target.virtualserver.metrics.VirtState;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * Implementations must provide every getter declared here as well as whatever ServerTarget
 * requires. The interface adds no default methods, so all retrieval logic for these metrics lives
 * in the implementing class.
 */
public interface VirtualServerTarget extends ServerTarget {
   /**
    * Each NAME_ constant holds the simple name of the metrics class that its getter returns, which
    * is also the getter name without its get prefix. For example, NAME_CPUUsage is "CPUUsage" for
    * getCPUUsage, which returns CPUUsage. Renaming a metrics class or getter means updating its
    * constant and its METRIC_NAMES entry to keep the three in step.
    */
   public static final String NAME_VirtConfig = "VirtConfig";
   public static final String NAME_GuestTypesConfig = "GuestTypesConfig";
   public static final String NAME_VirtState = "VirtState";
   public static final String NAME_PromVariablesConfig = "PromVariablesConfig";
   public static final String NAME_CPUUsage = "CPUUsage";
   public static final String NAME_MemoryUsage = "MemoryUsage";
   public static final String NAME_UpTime = "UpTime";
   public static final String NAME_VirtServerSynchro = "VirtServerSynchro";
   /**
    * The VirtOSContainer constants from here through NAME_VirtOSContainerStoragePoolURIConfig pair
    * with the getters that the annotations below place in the os_config collection.
    * NAME_VirtOSContainerCappedMemoryUsage is the exception, since its getter has its own
    * collection.
    */
   public static final String NAME_VirtOSContainerConfig = "VirtOSContainerConfig";
   public static final String NAME_VirtOSContainerDedicatedCPUIDsConfig = "VirtOSContainerDedicatedCPUIDsConfig";
   public static final String NAME_VirtOSContainerDedicatedCoreIDsConfig = "VirtOSContainerDedicatedCoreIDsConfig";
   public static final String NAME_VirtOSContainerDedicatedSocketIDsConfig = "VirtOSContainerDedicatedSocketIDsConfig";
   public static final String NAME_VirtOSContainerResourceControlsConfig = "VirtOSContainerResourceControlsConfig";
   public static final String NAME_VirtOSContainerDevicesConfig = "VirtOSContainerDevicesConfig";
   public static final String NAME_VirtOSContainerAdminConfig = "VirtOSContainerAdminConfig";
   public static final String NAME_VirtOSContainerAuthorizationConfig = "VirtOSContainerAuthorizationConfig";
   public static final String NAME_VirtOSContainerAttributeConfig = "VirtOSContainerAttributeConfig";
   public static final String NAME_VirtOSContainerDatasetsConfig = "VirtOSContainerDatasetsConfig";
   public static final String NAME_VirtOSContainerFilesystemsConfig = "VirtOSContainerFilesystemsConfig";
   public static final String NAME_VirtOSContainerFSTypeAllowedConfig = "VirtOSContainerFSTypeAllowedConfig";
   public static final String NAME_VirtOSContainerPrivilegeConfig = "VirtOSContainerPrivilegeConfig";
   public static final String NAME_VirtOSContainerNetworkPortsConfig = "VirtOSContainerNetworkPortsConfig";
   public static final String NAME_VirtOSContainerAllowedAddressConfig = "VirtOSContainerAllowedAddressConfig";
   public static final String NAME_VirtOSContainerAllowedDHCPClientIDConfig = "VirtOSContainerAllowedDHCPClientIDConfig";
   public static final String NAME_VirtOSContainerLinkProtectionConfig = "VirtOSContainerLinkProtectionConfig";
   public static final String NAME_VirtOSContainerAlternateMacAddressConfig = "VirtOSContainerAlternateMacAddressConfig";
   public static final String NAME_VirtOSContainerRootStoragePoolConfig = "VirtOSContainerRootStoragePoolConfig";
   public static final String NAME_VirtOSContainerRootStoragePoolURIConfig = "VirtOSContainerRootStoragePoolURIConfig";
   public static final String NAME_VirtOSContainerStoragePoolConfig = "VirtOSContainerStoragePoolConfig";
   public static final String NAME_VirtOSContainerStoragePoolURIConfig = "VirtOSContainerStoragePoolURIConfig";
   public static final String NAME_VirtOSContainerCappedMemoryUsage = "VirtOSContainerCappedMemoryUsage";
   /**
    * These last five constants pair with the domain and guest core/vcpu getters at the end of the
    * interface.
    */
   public static final String NAME_VirtDomainConfig = "VirtDomainConfig";
   public static final String NAME_GuestCoreConfig = "GuestCoreConfig";
   public static final String NAME_GuestVcpuConfig = "GuestVcpuConfig";
   public static final String NAME_GuestCoreUsage = "GuestCoreUsage";
   public static final String NAME_GuestVcpuUsage = "GuestVcpuUsage";
   /**
    * This is a zero-length array, so this target type declares no dynamic property names of its
    * own, and the array has no elements that could be changed.
    */
   public static final String[] DYNAMIC_PROPERTY_NAMES = new String[0];
   /**
    * Holds metric names for this target type as a superset of the NAME_ constants. Every NAME_
    * value above appears here, while entries such as SPStatus or FanUsage have no constant or
    * getter in this interface. The entries follow ascending String.compareTo order, where
    * uppercase sorts before lowercase. That is why CPUUsage precedes Capabilities and
    * VirtOSContainerFSTypeAllowedConfig precedes VirtOSContainerFilesystemsConfig, so a new name
    * belongs at its place in that order.
    */
   public static final String[] METRIC_NAMES = new String[]{
         "AccessPointResponse",
         "ArpCheck",
         "AttachedDevicesConfig",
         "CPUUsage",
         "Capabilities",
         "ComponentFaults",
         "ComponentInfoConfigTargetComponent",
         "ComponentPowerSupplyConfig",
         "ComponentState",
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
         "SensorInfoConfig",
         "SensorStatus",
         "SensorThresholdInfoConfig",
         "SnmpConfig",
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
         "VirtState"
   };
   /**
    * Target type string for this kind of target. It is distinct from the collection names in the
    * annotations below, which all begin with oracle_si_virtual_server_ and never end in _map.
    */
   public static final String TARGET_TYPE = "oracle_si_virtual_server_map";

   /**
    * getVirtConfig and getGuestTypesConfig share this collection name, so both metrics are
    * gathered under one collection. The first yields a single object, and the second yields one
    * row per entry as a list.
    */
   @MetricCollection(
      name = "oracle_si_virtual_server_config"
   )
   VirtConfig getVirtConfig(Properties properties) throws FetchletException;

   @MetricCollection(
      name = "oracle_si_virtual_server_config"
   )
   List<GuestTypesConfig> getGuestTypesConfig(Properties properties) throws FetchletException;

   /**
    * The state metric has a collection to itself, separate from the configuration collection
    * above, so it can be gathered independently of it.
    */
   @MetricCollection(
      name = "oracle_si_virtual_server_state"
   )
   VirtState getVirtState(Properties properties) throws FetchletException;

   /**
    * Returns a list, so an implementation can report any number of variable rows, and an empty
    * list is a valid result.
    */
   @MetricCollection(
      name = "oracle_si_virtual_server_prom_config"
   )
   List<PromVariablesConfig> getPromVariablesConfig(Properties properties) throws FetchletException;

   /**
    * Every getter takes the same Properties argument, and this interface reads none of its keys,
    * so what an implementation expects in it is up to that implementation. CPU usage, memory usage
    * and up time each use their own collection name, unlike the configuration getters that share
    * one.
    */
   @MetricCollection(
      name = "oracle_si_virtual_server_cpu_usage"
   )
   CPUUsage getCPUUsage(Properties properties) throws FetchletException;

   @MetricCollection(
      name = "oracle_si_virtual_server_memory_usage"
   )
   MemoryUsage getMemoryUsage(Properties properties) throws FetchletException;

   @MetricCollection(
      name = "oracle_si_virtual_server_up_time"
   )
   UpTime getUpTime(Properties properties) throws FetchletException;

   /**
    * The synchro metric also sits in its own collection and returns a single object, like the
    * usage metrics above it.
    */
   @MetricCollection(
      name = "oracle_si_virtual_server_synchro"
   )
   VirtServerSynchro getVirtServerSynchro(Properties properties) throws FetchletException;

   /**
    * This is the first getter in the shared os_config collection and returns one
    * VirtOSContainerConfig object. Most of the detail getters that follow in the same collection
    * return lists of rows instead.
    */
   @MetricCollection(
      name = "oracle_si_virtual_server_os_config"
   )
   VirtOSContainerConfig getVirtOSContainerConfig(Properties properties) throws FetchletException;

   /**
    * Dedicated CPU IDs, core IDs and socket IDs come through three separate getters. Each returns
    * its own list within the os_config collection, so none of them is folded into the single
    * VirtOSContainerConfig object.
    */
   @MetricCollection(
      name = "oracle_si_virtual_server_os_config"
   )
   List<VirtOSContainerDedicatedCPUIDsConfig> getVirtOSContainerDedicatedCPUIDsConfig(Properties properties) throws FetchletException;

   @MetricCollection(
      name = "oracle_si_virtual_server_os_config"
   )
   List<VirtOSContainerDedicatedCoreIDsConfig> getVirtOSContainerDedicatedCoreIDsConfig(Properties properties) throws FetchletException;

   @MetricCollection(
      name = "oracle_si_virtual_server_os_config"
   )
   List<VirtOSContainerDedicatedSocketIDsConfig> getVirtOSContainerDedicatedSocketIDsConfig(Properties properties) throws FetchletException;

   /**
    * Resource controls are reported as a list of rows, so several controls can be returned in one
    * call under the os_config collection.
    */
   @MetricCollection(
      name = "oracle_si_virtual_server_os_config"
   )
   List<VirtOSContainerResourceControlsConfig> getVirtOSContainerResourceControlsConfig(Properties properties) throws FetchletException;

   @MetricCollection(
      name = "oracle_si_virtual_server_os_config"
   )
   List<VirtOSContainerDevicesConfig> getVirtOSContainerDevicesConfig(Properties properties) throws FetchletException;

   /**
    * Admin and authorization settings come from two separate list getters, so each can hold any
    * number of rows independently of the other.
    */
   @MetricCollection(
      name = "oracle_si_virtual_server_os_config"
   )
   List<VirtOSContainerAdminConfig> getVirtOSContainerAdminConfig(Properties properties) throws FetchletException;

   @MetricCollection(
      name = "oracle_si_virtual_server_os_config"
   )
   List<VirtOSContainerAuthorizationConfig> getVirtOSContainerAuthorizationConfig(Properties properties) throws FetchletException;

   @MetricCollection(
      name = "oracle_si_virtual_server_os_config"
   )
   List<VirtOSContainerAttributeConfig> getVirtOSContainerAttributeConfig(Properties properties) throws FetchletException;

   /**
    * Datasets, filesystems and allowed filesystem types are three separate list metrics in the
    * os_config collection, even though they all concern storage.
    */
   @MetricCollection(
      name = "oracle_si_virtual_server_os_config"
   )
   List<VirtOSContainerDatasetsConfig> getVirtOSContainerDatasetsConfig(Properties properties) throws FetchletException;

   @MetricCollection(
      name = "oracle_si_virtual_server_os_config"
   )
   List<VirtOSContainerFilesystemsConfig> getVirtOSContainerFilesystemsConfig(Properties properties) throws FetchletException;

   @MetricCollection(
      name = "oracle_si_virtual_server_os_config"
   )
   List<VirtOSContainerFSTypeAllowedConfig> getVirtOSContainerFSTypeAllowedConfig(Properties properties) throws FetchletException;

   /**
    * Privileges and network ports come back as lists, one row per entry, under the same os_config
    * collection.
    */
   @MetricCollection(
      name = "oracle_si_virtual_server_os_config"
   )
   List<VirtOSContainerPrivilegeConfig> getVirtOSContainerPrivilegeConfig(Properties properties) throws FetchletException;

   @MetricCollection(
      name = "oracle_si_virtual_server_os_config"
   )
   List<VirtOSContainerNetworkPortsConfig> getVirtOSContainerNetworkPortsConfig(Properties properties) throws FetchletException;

   /**
    * The four network-related getters from here through
    * getVirtOSContainerAlternateMacAddressConfig each return a list, so allowed addresses, DHCP
    * client IDs, link protection and alternate MAC addresses are reported as independent row sets.
    */
   @MetricCollection(
      name = "oracle_si_virtual_server_os_config"
   )
   List<VirtOSContainerAllowedAddressConfig> getVirtOSContainerAllowedAddressConfig(Properties properties) throws FetchletException;

   @MetricCollection(
      name = "oracle_si_virtual_server_os_config"
   )
   List<VirtOSContainerAllowedDHCPClientIDConfig> getVirtOSContainerAllowedDHCPClientIDConfig(Properties properties) throws FetchletException;

   @MetricCollection(
      name = "oracle_si_virtual_server_os_config"
   )
   List<VirtOSContainerLinkProtectionConfig> getVirtOSContainerLinkProtectionConfig(Properties properties) throws FetchletException;

   @MetricCollection(
      name = "oracle_si_virtual_server_os_config"
   )
   List<VirtOSContainerAlternateMacAddressConfig> getVirtOSContainerAlternateMacAddressConfig(Properties properties) throws FetchletException;

   /**
    * Unlike getVirtOSContainerStoragePoolConfig further down, this root storage pool getter
    * returns a single object rather than a list. Its URI rows come separately from
    * getVirtOSContainerRootStoragePoolURIConfig.
    */
   @MetricCollection(
      name = "oracle_si_virtual_server_os_config"
   )
   VirtOSContainerRootStoragePoolConfig getVirtOSContainerRootStoragePoolConfig(Properties properties) throws FetchletException;

   @MetricCollection(
      name = "oracle_si_virtual_server_os_config"
   )
   List<VirtOSContainerRootStoragePoolURIConfig> getVirtOSContainerRootStoragePoolURIConfig(Properties properties) throws FetchletException;

   /**
    * Storage pools come back as a list, and their URIs arrive in a separate list from the next
    * getter rather than inside each pool row.
    */
   @MetricCollection(
      name = "oracle_si_virtual_server_os_config"
   )
   List<VirtOSContainerStoragePoolConfig> getVirtOSContainerStoragePoolConfig(Properties properties) throws FetchletException;

   @MetricCollection(
      name = "oracle_si_virtual_server_os_config"
   )
   List<VirtOSContainerStoragePoolURIConfig> getVirtOSContainerStoragePoolURIConfig(Properties properties) throws FetchletException;

   /**
    * Capped memory usage is the only VirtOSContainer metric outside os_config, with a collection
    * of its own, and it returns a single object.
    */
   @MetricCollection(
      name = "oracle_si_virtual_server_os_capped_memory_usage"
   )
   VirtOSContainerCappedMemoryUsage getVirtOSContainerCappedMemoryUsage(Properties properties) throws FetchletException;

   /**
    * Domain configuration has its own collection and returns a single object rather than a list.
    */
   @MetricCollection(
      name = "oracle_si_virtual_server_domain_config"
   )
   VirtDomainConfig getVirtDomainConfig(Properties properties) throws FetchletException;

   /**
    * getGuestCoreConfig and getGuestVcpuConfig share the cores_config collection, and both return
    * lists. The usage getters below share cores_usage instead, so configuration and usage for
    * guest cores and vcpus are gathered under different collections.
    */
   @MetricCollection(
      name = "oracle_si_virtual_server_cores_config"
   )
   List<GuestCoreConfig> getGuestCoreConfig(Properties properties) throws FetchletException;

   @MetricCollection(
      name = "oracle_si_virtual_server_cores_config"
   )
   List<GuestVcpuConfig> getGuestVcpuConfig(Properties properties) throws FetchletException;

   /**
    * This getter and getGuestVcpuUsage make up the cores_usage collection, and each returns a list
    * of rows.
    */
   @MetricCollection(
      name = "oracle_si_virtual_server_cores_usage"
   )
   List<GuestCoreUsage> getGuestCoreUsage(Properties properties) throws FetchletException;

   @MetricCollection(
      name = "oracle_si_virtual_server_cores_usage"
   )
   List<GuestVcpuUsage> getGuestVcpuUsage(Properties properties) throws FetchletException;
}
