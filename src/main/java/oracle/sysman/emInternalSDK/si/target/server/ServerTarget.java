package oracle.sysman.emInternalSDK.si.target.server;

import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.MetricCollection;
import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.RealTimeCollection;
import oracle.sysman.emInternalSDK.si.target.metrics.AccessPointResponse;
import oracle.sysman.emInternalSDK.si.target.metrics.ArpCheck;
import oracle.sysman.emInternalSDK.si.target.metrics.Capabilities;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentFaults;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentInfoConfigTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentPowerSupplyConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentState;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ConnectTest;
import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emInternalSDK.si.target.metrics.CpuInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.DNSConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.DiskComponentConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricExtElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricLinkConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricMgmtGatewayConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricPortConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FirmwareInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.HalertTelemetryAlertConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.MemoryInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkArpCache;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBandwidthConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBondingConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBridgeConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkBridgeMembersConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkLAGConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkLAGMembersConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkTgtComp;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceBandwidth;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceIPv6AddrsConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceMPDataAddrsConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfacePerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceTgtComp;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBErrorStats;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortIBTrafficStats;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortInfiniBandPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortsTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkRoutes;
import oracle.sysman.emInternalSDK.si.target.metrics.PowerUsageSummary;
import oracle.sysman.emInternalSDK.si.target.metrics.Response;
import oracle.sysman.emInternalSDK.si.target.metrics.SNMPTrapConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorStatus;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorThresholdInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.SnmpConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.TelemetryAlertConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.TemplateInfoConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.AttachedDevicesConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.ControllerPortsConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.ControllersConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.CpuExtendedConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.DcuConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.ExadataDbNodeProcess;
import oracle.sysman.emInternalSDK.si.target.server.metrics.FanUsage;
import oracle.sysman.emInternalSDK.si.target.server.metrics.HostPolicyConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.LEDStatus;
import oracle.sysman.emInternalSDK.si.target.server.metrics.LEDStatusConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.MSHardDiskFaults;
import oracle.sysman.emInternalSDK.si.target.server.metrics.PCIDeviceConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.POSTSettingsConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.PdomConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.PdomSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.PowerInfoConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPAlertConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPClientDNSLocConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPClientGroupsConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPClientPropertiesConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPClientUserDomainConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPClientsConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPSecurityCertConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPSecurityKeysConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPServicePropertiesConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPServicesConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPStatus;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SystemStatus;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SystemSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.TemperatureInfo;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

public interface ServerTarget
{

  /**
   * Entity names
   */
  public static final String NAME_NetworkPortsTargetComponent = "NetworkPortsTargetComponent";
  /**
   * Each NAME_ constant holds exactly the simple name of the metric class it refers to, for
   * example NAME_NetworkPortExtendedConfig is "NetworkPortExtendedConfig". A renamed class must
   * have its constant and its METRIC_NAMES entry changed to match, or the string and the type
   * drift apart.
   */
  public static final String NAME_NetworkPortExtendedConfig = "NetworkPortExtendedConfig";
  public static final String NAME_NetworkPortPerformance = "NetworkPortPerformance";
  public static final String NAME_NetworkPortInfiniBandPerformance = "NetworkPortInfiniBandPerformance";
  public static final String NAME_NetworkPortIBTrafficStats = "NetworkPortIBTrafficStats";
  public static final String NAME_NetworkPortIBErrorStats = "NetworkPortIBErrorStats";
  /**
   * The data link, interface and port names form a parent and child chain in the method comments
   * below: ports, then data links, then interfaces. The constants themselves carry no such order.
   */
  public static final String NAME_NetworkDataLinkTgtComp = "NetworkDataLinkTgtComp";
  public static final String NAME_NetworkDataLinkLAGConfig = "NetworkDataLinkLAGConfig";
  public static final String NAME_NetworkDataLinkLAGMembersConfig = "NetworkDataLinkLAGMembersConfig";
  public static final String NAME_NetworkDataLinkBondingConfig = "NetworkDataLinkBondingConfig";
  public static final String NAME_NetworkDataLinkBridgeConfig = "NetworkDataLinkBridgeConfig";
  public static final String NAME_NetworkDataLinkBridgeMembersConfig = "NetworkDataLinkBridgeMembersConfig";
  public static final String NAME_NetworkDataLinkPerformance = "NetworkDataLinkPerformance";
  public static final String NAME_NetworkDataLinkBandwidthConfig = "NetworkDataLinkBandwidthConfig";
  public static final String NAME_NetworkInterfaceTgtComp = "NetworkInterfaceTgtComp";
  public static final String NAME_NetworkInterfaceIPv6AddrsConfig = "NetworkInterfaceIPv6AddrsConfig";
  public static final String NAME_NetworkInterfaceMPDataAddrsConfig = "NetworkInterfaceMPDataAddrsConfig";
  public static final String NAME_NetworkInterfaceBandwidth = "NetworkInterfaceBandwidth";
  public static final String NAME_NetworkInterfacePerformance = "NetworkInterfacePerformance";
  public static final String NAME_NetworkArpCache = "NetworkArpCache";
  public static final String NAME_ArpCheck = "ArpCheck";
  public static final String NAME_NetworkRoutes = "NetworkRoutes";
  public static final String NAME_ComponentInfoConfigTargetComponent = "ComponentInfoConfigTargetComponent";
  public static final String NAME_ComponentState = "ComponentState";
  public static final String NAME_ComponentSummaryConfig = "ComponentSummaryConfig";
  public static final String NAME_ComponentFaults = "ComponentFaults";
  public static final String NAME_ComponentPowerSupplyConfig = "ComponentPowerSupplyConfig";
  public static final String NAME_DiskComponentConfig = "DiskComponentConfig";
  public static final String NAME_Response = "Response";
  public static final String NAME_Capabilities = "Capabilities";
  public static final String NAME_CorrelationIdentifier = "CorrelationIdentifier";
  public static final String NAME_SystemSummaryConfig = "SystemSummaryConfig";
  public static final String NAME_HostPolicyConfig = "HostPolicyConfig";
  public static final String NAME_POSTSettingsConfig = "POSTSettingsConfig";
  public static final String NAME_SystemStatus = "SystemStatus";
  public static final String NAME_SPConfig = "SPConfig";
  public static final String NAME_SPStatus = "SPStatus";
  public static final String NAME_SPClientsConfig = "SPClientsConfig";
  public static final String NAME_SPClientPropertiesConfig = "SPClientPropertiesConfig";
  public static final String NAME_SPAlertConfig = "SPAlertConfig";
  public static final String NAME_SPServicesConfig = "SPServicesConfig";
  public static final String NAME_SPServicePropertiesConfig = "SPServicePropertiesConfig";
  public static final String NAME_SPClientUserDomainConfig = "SPClientUserDomainConfig";
  public static final String NAME_SPClientDNSLocConfig = "SPClientDNSLocConfig";
  public static final String NAME_SPClientGroupsConfig = "SPClientGroupsConfig";
  public static final String NAME_SPSecurityCertConfig = "SPSecurityCertConfig";
  public static final String NAME_SPSecurityKeysConfig = "SPSecurityKeysConfig";
  public static final String NAME_CpuInfoConfig = "CpuInfoConfig";
  public static final String NAME_CpuExtendedConfig = "CpuExtendedConfig";
  public static final String NAME_FirmwareInfoConfig = "FirmwareInfoConfig";
  public static final String NAME_MemoryInfoConfig = "MemoryInfoConfig";
  public static final String NAME_ControllersConfig = "ControllersConfig";
  public static final String NAME_ControllerPortsConfig = "ControllerPortsConfig";
  public static final String NAME_AttachedDevicesConfig = "AttachedDevicesConfig";
  public static final String NAME_PCIDeviceConfig = "PCIDeviceConfig";
  public static final String NAME_PowerInfoConfig = "PowerInfoConfig";
  public static final String NAME_TemperatureInfo = "TemperatureInfo";
  public static final String NAME_PowerUsageSummary = "PowerUsageSummary";
  public static final String NAME_FanUsage = "FanUsage";
  public static final String NAME_SensorInfoConfig = "SensorInfoConfig";
  public static final String NAME_SensorThresholdInfoConfig = "SensorThresholdInfoConfig";
  public static final String NAME_SensorStatus = "SensorStatus";
  public static final String NAME_DNSConfig = "DNSConfig";
  public static final String NAME_LEDStatusConfig = "LEDStatusConfig";
  public static final String NAME_TelemetryAlertConfig = "TelemetryAlertConfig";
  public static final String NAME_SNMPTrapConfig = "SNMPTrapConfig";
  /**
   * The six Fabric names have methods with no collection annotation, yet they are still listed in
   * METRIC_NAMES.
   */
  public static final String NAME_FabricInfoConfig = "FabricInfoConfig";
  public static final String NAME_FabricElementConfig = "FabricElementConfig";
  public static final String NAME_FabricExtElementConfig = "FabricExtElementConfig";
  public static final String NAME_FabricMgmtGatewayConfig = "FabricMgmtGatewayConfig";
  public static final String NAME_FabricLinkConfig = "FabricLinkConfig";
  public static final String NAME_FabricPortConfig = "FabricPortConfig";
  public static final String NAME_HalertTelemetryAlertConfig = "HalertTelemetryAlertConfig";
  public static final String NAME_TemplateInfoConfig = "TemplateInfoConfig";
  public static final String NAME_ConnectTest = "ConnectTest";
  public static final String NAME_AccessPointResponse = "AccessPointResponse";
  public static final String NAME_PdomSummaryConfig = "PdomSummaryConfig";
  public static final String NAME_PdomConfig = "PdomConfig";
  public static final String NAME_DcuConfig = "DcuConfig";
  public static final String NAME_SnmpConfig = "SnmpConfig";
  public static final String NAME_LEDStatus = "LEDStatus";
  public static final String NAME_MSHardDiskFaults = "MSHardDiskFaults";
  public static final String NAME_ExadataDbNodeProcess = "ExadataDbNodeProcess";
  /**
   * Empty, so no property names are declared as dynamic for this target type. The array is final,
   * but its elements can still be written, since the language makes only the reference final.
   */
  public static final String[] DYNAMIC_PROPERTY_NAMES={}; 
  /**
   * This array holds the value of every NAME_ constant above, 83 in all, each exactly once. It is
   * in String.compareTo order, which is case-sensitive: "DNSConfig" comes before "DcuConfig", and
   * "MSHardDiskFaults" before "MemoryInfoConfig", because uppercase letters sort before lowercase.
   * Add a new entity both as a constant and here, in that order, so the two sets stay equal and
   * the order holds.
   */
  public static final String[] METRIC_NAMES={"AccessPointResponse", "ArpCheck", "AttachedDevicesConfig","Capabilities","ComponentFaults",
    "ComponentInfoConfigTargetComponent","ComponentPowerSupplyConfig","ComponentState","ComponentSummaryConfig","ConnectTest",
    "ControllerPortsConfig","ControllersConfig","CorrelationIdentifier","CpuExtendedConfig","CpuInfoConfig","DNSConfig","DcuConfig",
    "DiskComponentConfig","ExadataDbNodeProcess","FabricElementConfig","FabricExtElementConfig","FabricInfoConfig","FabricLinkConfig",
    "FabricMgmtGatewayConfig","FabricPortConfig","FanUsage","FirmwareInfoConfig","HalertTelemetryAlertConfig","HostPolicyConfig","LEDStatus",
    "LEDStatusConfig","MSHardDiskFaults","MemoryInfoConfig","NetworkArpCache","NetworkDataLinkBandwidthConfig","NetworkDataLinkBondingConfig",
    "NetworkDataLinkBridgeConfig","NetworkDataLinkBridgeMembersConfig","NetworkDataLinkLAGConfig","NetworkDataLinkLAGMembersConfig","NetworkDataLinkPerformance",
    "NetworkDataLinkTgtComp","NetworkInterfaceBandwidth","NetworkInterfaceIPv6AddrsConfig","NetworkInterfaceMPDataAddrsConfig","NetworkInterfacePerformance",
    "NetworkInterfaceTgtComp","NetworkPortExtendedConfig","NetworkPortIBErrorStats","NetworkPortIBTrafficStats","NetworkPortInfiniBandPerformance",
    "NetworkPortPerformance","NetworkPortsTargetComponent","NetworkRoutes","PCIDeviceConfig","POSTSettingsConfig","PdomConfig","PdomSummaryConfig",
    "PowerInfoConfig","PowerUsageSummary","Response","SNMPTrapConfig","SPAlertConfig","SPClientDNSLocConfig","SPClientGroupsConfig","SPClientPropertiesConfig",
    "SPClientUserDomainConfig","SPClientsConfig","SPConfig","SPSecurityCertConfig","SPSecurityKeysConfig","SPServicePropertiesConfig","SPServicesConfig","SPStatus",
    "SensorInfoConfig","SensorStatus","SensorThresholdInfoConfig","SnmpConfig","SystemStatus","SystemSummaryConfig","TelemetryAlertConfig",
    "TemperatureInfo","TemplateInfoConfig"};
  /**
   * The target type string for the whole server map. It is distinct from the per-metric collection
   * names in the annotations, which all start with oracle_si_ but name individual metrics rather
   * than this type.
   */
  public static final String TARGET_TYPE = "oracle_si_server_map";

  /**
   * Fetches information for network port targets. <br>
   * Child components of NetworkPortsTargetComponent target types. <br>
   * Network port entities include the following: <br> Oracle ILOM: net1, net2, etc. <br> Oracle Exadata:
   * eth0, eth1, bondeth0, etc. <br> Each target's name must conform to the target naming standard:
   * <hostname>-<target_name>_<target_type>.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_net_port_config")
  public List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent(Properties props) throws FetchletException;

  /**
   * Fetches extended configuration information for network port targets. <br>
   * Child components of NetworkPortsTargetComponent target types. <br>
   * Network port entities include the following: <br> Oracle ILOM: net1, net2, etc. <br> Oracle Exadata:
   * eth0, eth1, bondeth0, etc. <br> Each target's name must conform to the target naming standard:
   * <hostname>-<target_name>_<target_type>.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_net_port_extended_config")
  public List<NetworkPortExtendedConfig> getNetworkPortExtendedConfig(Properties props) throws FetchletException;

  /**
   * Fetches performance metrics for network port targets. <br>
   * Child components of NetworkPortsTargetComponent targets. <br>
   * Network port entities include the following: <br> Oracle ILOM: net1, net2, etc. <br> Oracle Exadata:
   * eth0, eth1, bondeth0, etc. <br> Each target's name must conform to the target naming standard:
   * <hostname>-<target_name>_<target_type>.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_net_port_perf")
  public List<NetworkPortPerformance> getNetworkPortPerformance(Properties props) throws FetchletException;

  /**
   * This represents the network card IB port performance statistics interface. Each instance of this metric
   * provides IB port performance statistics for the given network card and port.
   * 
   * @throws FetchletException
   */
  public List<NetworkPortInfiniBandPerformance> getNetworkPortInfiniBandPerformance(Properties props) throws FetchletException;

  /**
   * This represents the network card IB port traffic statistics interface. Each instance of this metric
   * provides IB port traffic statistics for the given network card and port.
   * 
   * @throws FetchletException
   */
  public List<NetworkPortIBTrafficStats> getNetworkPortIBTrafficStats(Properties props) throws FetchletException;

  /**
   * This represents the network card IB port error statistics interface. Each instance of this metric
   * provides IB port error statistics for the given network card and port.
   * 
   * @throws FetchletException
   */
  public List<NetworkPortIBErrorStats> getNetworkPortIBErrorStats(Properties props) throws FetchletException;

  /**
   * Fetches information for network data link targets. <br>
   * Child components of servers. Network data link entities include the following: <br> eth0, bondeth0,
   * ilom-sb-EMS2767ebf04015f, etc. <br>
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_net_dl_config")
  public List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtComp(Properties props) throws FetchletException;

  /**
   * Fetches information about Link Aggregation Group (LAG) interfaces on network data link targets. Child
   * components of servers. Network data link entities include the following: <br> eth0, bondeth0, bondeth0.40,
   * bondeth0.41, etc. <br>
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_net_dl_lag_config")
  public List<NetworkDataLinkLAGConfig> getNetworkDataLinkLAGConfig(Properties props) throws FetchletException;

  /**
   * Fetches information about Link Aggregation Group (LAG) member information for network interfaces.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_net_dl_lag_config")
  public List<NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMembersConfig(Properties props) throws
    FetchletException;

  /**
   * A list of the bonded interfaces for this data link.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_net_dl_bonding_config")
  public List<NetworkDataLinkBondingConfig> getNetworkDataLinkBondingConfig(Properties props) throws FetchletException;

  /**
   * Fetches information about communication networks (bridges) that provide connectivity between guest
   * servers or virtual machines (VMs) and physical networks.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_net_dl_bridge_config")
  public List<NetworkDataLinkBridgeConfig> getNetworkDataLinkBridgeConfig(Properties props) throws FetchletException;

  /**
   * Fetches information about communication networks (bridges) that provide connectivity between guest
   * servers or virtual machines (VMs) and physical networks.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_net_dl_bridge_config")
  public List<NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfig(Properties props) throws
    FetchletException;

  /**
   * Fetches performance metrics for network data link targets. <br>
   * Child components of NetworkDataLinkTgtComp targets. <br>
   * Network data link entities include the following: <br> eth0, bondeth0, ilom-sb-EMS2767ebf04015f, etc.
   * <br> Each target's name must conform to the target naming standard:
   * <hostname>-<target_name>_<target_type>.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_net_dl_perf")
  public List<NetworkDataLinkPerformance> getNetworkDataLinkPerformance(Properties props) throws FetchletException;

  /**
   * This represents the network link bandwidth configuration interface. Each instance of this metric provides
   * bandwidth configuration information for the given data link.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_net_dl_bwidth_config")
  public List<NetworkDataLinkBandwidthConfig> getNetworkDataLinkBandwidthConfig(Properties props) throws FetchletException;

  /**
   * Fetches information for network interface targets. <br>
   * Network interfaces for servers. Child components of NetworkDataLinkTgtComp targets. <br>
   * Network interface entities include the following: <br> eth0, bondeth0, ilom-sb-EMS2767ebf04015f, etc.
   * <br>
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_net_ifc_config")
  public List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtComp(Properties props) throws FetchletException;

  /**
   * IPv6 configuration of the Network interface.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_net_ifc_config")
  public List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfig(Properties props) throws
    FetchletException;

  /**
   * Get Network interface multiple primary data address configurations
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_net_ifc_config")
  public List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfig(Properties props) throws
    FetchletException;

  /**
   * Monitoring and configuration of bandwidth details for the interface.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_net_ifc_bwidth_perf")
  public List<NetworkInterfaceBandwidth> getNetworkInterfaceBandwidth(Properties props) throws FetchletException;

  /**
   * Fetches performance metrics for network interface targets. <br>
   * Child components of NetworkInterfaceTgtComp targets. <br>
   * Network interface entities include the following: <br> eth0, bondeth0, ilom-sb-EMS2767ebf04015f, etc.
   * <br> Each target's name must conform to the target naming standard:
   * <hostname>-<target_name>_<target_type>.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_net_ifc_perf")
  public List<NetworkInterfacePerformance> getNetworkInterfacePerformance(Properties props) throws FetchletException;

  /**
   * Fetches ARP cache information for network interface targets. <br>
   * Child components of NetworkInterfaceTgtComp targets. <br>
   * Network interface entities include the following: <br> eth0, bondeth0, ilom-sb-EMS2767ebf04015f, etc.
   * <br> Each target's name must conform to the target naming standard:
   * <hostname>-<target_name>_<target_type>.
   * 
   * @throws FetchletException
   */
  @RealTimeCollection(name = "NetworkArpCache")
  public List<NetworkArpCache> getNetworkArpCache(Properties props) throws FetchletException;

  /**
   * Fetches Prefetched information from ARP cache information for network interface targets. <br>
   * Child components of NetworkInterfaceTgtComp targets. <br>
   * Network interface entities include the following: <br> eth0, bondeth0, ilom-sb-EMS2767ebf04015f, etc.
   * <br> Each target's name must conform to the target naming standard:
   * <hostname>-<target_name>_<target_type>.
   * 
   * @throws FetchletException
   */
  @RealTimeCollection(name = "ArpCheck")
  public List<ArpCheck> getArpCheck(Properties props) throws FetchletException;

  /**
   * Fetches information about network routing table on servers and PDomains.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_network_routes_config")
  public List<NetworkRoutes> getNetworkRoutes(Properties props) throws FetchletException;

  /**
   * Fetches configuration information for hardware components. <br>
   * A generic metric representing the configuration of a hardware entity. <br> Hardware components include
   * the following: <br> PCI devices: 1, 2, 3, 4, etc. <br> Power supplies: psu1, psu2, etc. <br> KVM:KVM
   * <br> Disks: disk0, disk1, etc. <br> Each target's name must conform to the target naming standard:
   * <hostname>-<target_name>_<target_type>.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_hw_component_config")
  public List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponent(Properties props) throws
    FetchletException;

  /**
   * Fetches hardware state information. <br>
   * A generic metric representing the state information of a hardware entity such as a component, cpu, log,
   * etc. <br> Hardware components include the following: <br> PCI devices: 1, 2, 3, 4, etc. <br> Power
   * supplies: psu1, psu2, etc. <br> KVM: kvm <br> Disks: disk0, disk1, etc. <br> Each target's name must
   * conform to the target naming standard: <hostname>-<target_name>_<target_type>.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_component_state")
  public List<ComponentState> getComponentState(Properties props) throws FetchletException;

  /**
   * Fetches configuration information for hardware components. <br>
   * Fan, voltage, temperature Hardware components include the following: <br> Fans: Fan_PEM1, Fan_CPU1,
   * Fan_CPU2 <br> Voltage: MB_V_BAT, MB_V_PS0 <br> Temperature: T_CPU1, T_DIMMG <br> Each target's name must
   * conform to the target naming standard: <hostname>-<target_name>_<target_type>.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_component_summary_config")
  public List<ComponentSummaryConfig> getComponentSummaryConfig(Properties props) throws FetchletException;

  /**
   * Fetches fault information for hardware component fault state targets. <br>
   * A metric representing the fault information of hardware component targets. <br> Hardware component faults
   * include the following: <br> PCI device faults: 1, 2, 3, etc <br> Fastpath faults: fastpath <br> Memory
   * faults: mem1, mem2 <br> Power supply faults: pdb, psu1, psu2 <br> CPU faults: cpu <br>
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_component_fault")
  public List<ComponentFaults> getComponentFaults(Properties props) throws FetchletException;

  /**
   * Fetches configuration information for power supply targets. <br>
   * An extended implementation of the metric for power supplies. Two wattage fields for maximum input power
   * and maximum output power are added.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_hw_component_config")
  public List<ComponentPowerSupplyConfig> getComponentPowerSupplyConfig(Properties props) throws FetchletException;

  /**
   * Fetches disk configuration information. <br> Represents a disk that is part of the hard drive. This
   * includes the physical disks as well as virtual (RAID) disks. As a physical disk, resetting of this
   * property by the client results in a Propagation Error. For virtual disks, resetting leads to the
   * deletion of the current RAID virtual disk.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_hw_component_config")
  public List<DiskComponentConfig> getDiskComponentConfig(Properties props) throws FetchletException;

  /**
   * The command response object contains the output of the executed command. This metric defines a generic way
   * of retrieving command responses.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "Response")
  public Response getResponse(Properties props) throws FetchletException;

  /**
   * Fetches information about Oracle Engineered Systems version and capabilities for management interfaces.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "_Capability_")
  public List<Capabilities> getCapabilities(Properties props) throws FetchletException;

  /**
   * Fetches correlation information.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "correlation_identifier")
  public List<CorrelationIdentifier> getCorrelationIdentifier(Properties props) throws FetchletException;

  /**
   * Provides information about a system. This information includes items such as the product name, host name,
   * and so on. This metric contains only basic or core information that none of the other server metrics can
   * contain.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_svr_sysum_config")
  public SystemSummaryConfig getSystemSummaryConfig(Properties props) throws FetchletException;

  /**
   * Provides configuration information for a host IPMI Policy.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_svr_host_policy_config")
  public List<HostPolicyConfig> getHostPolicyConfig(Properties props) throws FetchletException;

  /**
   * Provides configuration settings for a POST device.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_svr_post_config")
  public List<POSTSettingsConfig> getPOSTSettingsConfig(Properties props) throws FetchletException;

  /**
   * Provides system status information. This information includes items such as power state, progress (end or
   * last), power source, and so on.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_svr_system_status_perf")
  public SystemStatus getSystemStatus(Properties props) throws FetchletException;

  /**
   * Provides Server processor information. This information includes items such as system identifier,product
   * name and server status.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_svr_sp_config")
  public SPConfig getSPConfig(Properties props) throws FetchletException;

  /**
   * Provides Server processor information. This information includes items such as Server name, and server
   * status.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_server_status")
  public SPStatus getSPStatus(Properties props) throws FetchletException;

  /**
   * Provides SP Clients information. This information includes items such as name,value and type.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_svr_spclient_config")
  public List<SPClientsConfig> getSPClientsConfig(Properties props) throws FetchletException;

  /**
   * Provides Server Processor Client Properties information. This information includes items such as
   * timezone,time stamp and last refresh time.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_svr_spclient_config")
  public List<SPClientPropertiesConfig> getSPClientPropertiesConfig(Properties props) throws FetchletException;

  /**
   * Provides Server Processor Apllication Alert configuration information. This information includes items
   * such as Destination, Error and Warning. This metric contains only basic or core Alert information that
   * none of the other server metrics can contain.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_svr_spalert_config")
  public List<SPAlertConfig> getSPAlertConfig(Properties props) throws FetchletException;

  /**
   * Provides ILOM Service Processor Services information. This information includes items such as Port,
   * Acquired Mode and Enabled, Status.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_svr_spservices_config")
  public List<SPServicesConfig> getSPServicesConfig(Properties props) throws FetchletException;

  /**
   * Provides ILOM Service processor Service Properties information. This information includes items such as
   * Service Name, Version.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_svr_spservices_config")
  public List<SPServicePropertiesConfig> getSPServicePropertiesConfig(Properties props) throws FetchletException;

  /**
   * Provides Service Processor Clients User Domain information. This information includes items such as
   * timezone,user,authId and Loggedin.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_svr_spclient_config")
  public List<SPClientUserDomainConfig> getSPClientUserDomainConfig(Properties props) throws FetchletException;

  /**
   * Provides Service Processor Clients information. This information items includes name and value.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_svr_spclient_config")
  public List<SPClientDNSLocConfig> getSPClientDNSLocConfig(Properties props) throws FetchletException;

  /**
   * Provides Service Processor Clients Groups information. This information items includes Name and value.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_svr_spclient_config")
  public List<SPClientGroupsConfig> getSPClientGroupsConfig(Properties props) throws FetchletException;

  /**
   * Fetches Security Certificate information. This information items includes Targetname, Certificate ID and
   * version.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_svr_secur_cert_config")
  public List<SPSecurityCertConfig> getSPSecurityCertConfig(Properties props) throws FetchletException;

  /**
   * Fetches Security Services information. This information items includes Targetname, Certificate ID and
   * Version.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_svr_spservices_config")
  public List<SPSecurityKeysConfig> getSPSecurityKeysConfig(Properties props) throws FetchletException;

  /**
   * Fetches information about physical CPUs that are part of the system. This metric provides information on
   * the physical entity embedded CPU component and not information on the classic CPU or core logic of a
   * system.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_hw_component_config")
  public List<CpuInfoConfig> getCpuInfoConfig(Properties props) throws FetchletException;

  /**
   * CPU extended configuration information
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_svr_cpuextd_config")
  public List<CpuExtendedConfig> getCpuExtendedConfig(Properties props) throws FetchletException;

  /**
   * Provides information about the firmware.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_firmware_config")
  public List<FirmwareInfoConfig> getFirmwareInfoConfig(Properties props) throws FetchletException;

  /**
   * Fetches information about the memory of the physical server.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_hw_component_config")
  public List<MemoryInfoConfig> getMemoryInfoConfig(Properties props) throws FetchletException;

  /**
   * A list of hardware controllers in a particular server.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_svr_cntl_config")
  public List<ControllersConfig> getControllersConfig(Properties props) throws FetchletException;

  /**
   * Provides details of optical ports on all HCAs on the server.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_svr_cntl_ports_config")
  public List<ControllerPortsConfig> getControllerPortsConfig(Properties props) throws FetchletException;

  /**
   * Fetches information about devices found within a server.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_svr_attached_devices_config")
  public List<AttachedDevicesConfig> getAttachedDevicesConfig(Properties props) throws FetchletException;

  /**
   * Fetches information about the Peripheral Component Interconnect (PCI) device.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_svr_pcidev_config")
  public List<PCIDeviceConfig> getPCIDeviceConfig(Properties props) throws FetchletException;

  /**
   * Fetches power information of the physical server.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_svr_pwr_config")
  public PowerInfoConfig getPowerInfoConfig(Properties props) throws FetchletException;

  /**
   * Returns Host Temperature Thermal information.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_svr_temp_perf")
  public TemperatureInfo getTemperatureInfo(Properties props) throws FetchletException;

  /**
   * Returns Power Usage data of a server.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_svr_pwrusagesummary_perf")
  public List<PowerUsageSummary> getPowerUsageSummary(Properties props) throws FetchletException;

  /**
   * Fetches fan usage information of a server.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_svr_fanusage_perf")
  public List<FanUsage> getFanUsage(Properties props) throws FetchletException;

  /**
   * Fetches information about existing configured IPMI Sensors about their Component Type, Entity ID,
   * Generator ID, ID String, Sensor Discriminator and so on.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_hw_sensor_config")
  public List<SensorInfoConfig> getSensorInfoConfig(Properties props) throws FetchletException;

  /**
   * Fetches information about the configured thresholds of existing IPMI sensors.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_hw_sensor_config")
  public List<SensorThresholdInfoConfig> getSensorThresholdInfoConfig(Properties props) throws FetchletException;

  /**
   * Fetches configuration information for sensor targets. <br>
   * Sensor status information Hardware components include the following: <br> Fans: Fan_PEM1, Fan_CPU1,
   * Fan_CPU2 <br> Voltage: MB_V_BAT, MB_V_PS0 <br> Temperature: T_CPU1, T_DIMMG <br> Each target's name must
   * conform to the target naming standard: <hostname>-<target_name>_<target_type>.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_hw_sensor_status")
  public List<SensorStatus> getSensorStatus(Properties props) throws FetchletException;

  /**
   * Fetches configuration information for DNS network.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_svr_dns_config")
  public DNSConfig getDNSConfig(Properties props) throws FetchletException;

  /**
   * Fetches information about configured LEDs - their severity, values, priority and so on.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_server_led_config")
  public List<LEDStatusConfig> getLEDStatusConfig(Properties props) throws FetchletException;

  /**
   * Fetches configured Telemetry alert information. This information includes items such as query period,
   * lower threshold, upper threshold, and so on.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_snmp_alert_config")
  public List<TelemetryAlertConfig> getTelemetryAlertConfig(Properties props) throws FetchletException;

  /**
   * Contains information about the SNMP Trap settings. This information includes items such as SNMP trap
   * level, managers, and so on.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_snmp_alert_config")
  public List<SNMPTrapConfig> getSNMPTrapConfig(Properties props) throws FetchletException;

  /**
   * Fetches configuration information for fabric interconnect 'hardware stack' entities as a unit.
   * 
   * @throws FetchletException
   */
  public List<FabricInfoConfig> getFabricInfoConfig(Properties props) throws FetchletException;

  /**
   * Fetches configuration information for fabric element hardware entities such as leaf, spine, and
   * management gateway components of unit. <br> Fabric elements include the following: <br> Leaf elements
   * such as chassis module, Oracle Virtual Networking Module (OVNM), fabric switches, etc.
   * 
   * @throws FetchletException
   */
  public List<FabricElementConfig> getFabricElementConfig(Properties props) throws FetchletException;

  /**
   * Fetches configuration information for external fabric interconnects.
   * 
   * @throws FetchletException
   */
  public List<FabricExtElementConfig> getFabricExtElementConfig(Properties props) throws FetchletException;

  /**
   * Fetches configuration information for fabric element management gateway entities. <br> Management gateway
   * elements include the following: <br> NMP, LMP and GMP gateway components.
   * 
   * @throws FetchletException
   */
  public List<FabricMgmtGatewayConfig> getFabricMgmtGatewayConfig(Properties props) throws FetchletException;

  /**
   * Fetches configuration information for fabric element link entities. <br> Link elements refer to the
   * internal and external link components of the fabric interconnect.
   * 
   * @throws FetchletException
   */
  public List<FabricLinkConfig> getFabricLinkConfig(Properties props) throws FetchletException;

  /**
   * Fetches configuration information for fabric element fabric module components. <br> Fabric module
   * elements include the following: <br> Fabric switch and link components of fabric chassis module
   * 
   * @throws FetchletException
   */
  public List<FabricPortConfig> getFabricPortConfig(Properties props) throws FetchletException;

  /**
   * HalertTelemetryAlertConfig Alert configuration information for FMA.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_halert_config")
  public List<HalertTelemetryAlertConfig> getHalertTelemetryAlertConfig(Properties props) throws FetchletException;

  /**
   * Fetches template information.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_template_info_config")
  public TemplateInfoConfig getTemplateInfoConfig(Properties props) throws FetchletException;

  /**
   * Returns the success or failure of access to a hardware component.
   * 
   * @throws FetchletException
   */
  public ConnectTest getConnectTest(Properties props) throws FetchletException;

  /**
   * Contains response status information about the access point of the management interface. This entity is
   * based on the response for the root (/) resource, to which the agent attempts to connect.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "AccessPointResponse")
  public List<AccessPointResponse> getAccessPointResponse(Properties props) throws FetchletException;

  /**
   * Fetches the PDomain summary configuration for an Oracle SPARC server.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_server_pdom_config")
  public PdomSummaryConfig getPdomSummaryConfig(Properties props) throws FetchletException;

  /**
   * Fetches the PDomain configuration for an Oracle SPARC server.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_server_pdom_config")
  public List<PdomConfig> getPdomConfig(Properties props) throws FetchletException;

  /**
   * Fetches the DCU configuration for an Oracle SPARC server.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_server_pdom_config")
  public List<DcuConfig> getDcuConfig(Properties props) throws FetchletException;

  /**
   * Fetches the SNMP configuration for an Oracle SPARC server.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_snmp_config")
  public SnmpConfig getSnmpConfig(Properties props) throws FetchletException;

  /**
   * This metric provides information of all LED states.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_server_led_status")
  public List<LEDStatus> getLEDStatus(Properties props) throws FetchletException;

  /**
   * This metric provides list of hard disk faults.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_ms_component_fault")
  public List<MSHardDiskFaults> getMSHardDiskFaults(Properties props) throws FetchletException;

  /**
   * This metric provides list of dbnode processes.
   * 
   * @throws FetchletException
   */
  @MetricCollection(name = "oracle_si_exadata_dbnode_process")
  public ExadataDbNodeProcess getExadataDbNodeProcess(Properties props) throws FetchletException;

}
