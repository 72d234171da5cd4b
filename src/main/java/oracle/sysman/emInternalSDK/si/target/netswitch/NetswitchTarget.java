/*
 * Declares what a network switch monitoring target must provide: metric name constants, a target
 * type string, and one getter per metric. Each getter takes a Properties set and returns either
 * one metric object or a List of rows, and is declared to throw FetchletException. The NAME_
 * constants, METRIC_NAMES and the getters match one to one: each constant holds the simple name of
 * exactly one getter's result type. Many getters share a collection name in their annotation, so
 * one collection name can cover several result types. The interface holds no mutable state of its
 * own, and each getter works only from the Properties passed to it.
 */
package oracle.sysman.emInternalSDK.si.target.netswitch;

import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.MetricCollection;
import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.RealTimeCollection;
import oracle.sysman.emInternalSDK.si.target.metrics.AccessPointResponse;
import oracle.sysman.emInternalSDK.si.target.metrics.ArpCheck;
import oracle.sysman.emInternalSDK.si.target.metrics.Capabilities;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentInfoConfigTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentState;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentSummaryConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.ConnectTest;
import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricExtElementConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricLinkConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricMgmtGatewayConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FabricPortConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FirmwareInfoConfig;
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
import oracle.sysman.emInternalSDK.si.target.metrics.Response;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorStatus;
import oracle.sysman.emInternalSDK.si.target.metrics.SensorThresholdInfoConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.SnmpConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.TemplateInfoConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.EthernetSwitchPVIDBindingConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.EthernetSwitchPortFabricTagBindingConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.ExtendedIBSwitchConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.IBSwitchFabricTagConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.IBSwitchFabricTagMembershipConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.NetworkPortETHEvent;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.NetworkPortIBEvent;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.PfcIfEntryMetric;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.PfcIfPriorityEntryMetric;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.PowerSupplyStatus;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchConsoleConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchCpuUtilization;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchETHPortMapConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchEthPortsMonitor;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchFlashUtilization;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchIBPortMapConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchLocationConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchMemoryUtilization;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchPortConfigMonitor;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchPortStats;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchSshSessions;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchStatus;
import oracle.sysman.emInternalSDK.si.target.netswitch.metrics.SwitchSystemStatus;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * Only constants and abstract getters are declared here, with no default methods, so an
 * implementing class must supply every getter. A getter that returns a single object gives one
 * value set per call. A getter that returns a List can give any number of rows, and nothing in the
 * signatures rules out an empty list.
 */
public interface NetswitchTarget
{

	/**
	 * Each NAME_ constant's value is its own suffix, which is also the simple name of the matching
	 * getter's result type; for example, NAME_SwitchStatus is "SwitchStatus" and getSwitchStatus
	 * returns SwitchStatus. These values differ from the names in the collection annotations,
	 * which annotate getSwitchStatus with oracle_si_switch_status, so the two naming schemes
	 * cannot be swapped for one another.
	 */
	public static final String NAME_Response = "Response";
	public static final String NAME_Capabilities = "Capabilities";
	public static final String NAME_CorrelationIdentifier = "CorrelationIdentifier";
	public static final String NAME_AccessPointResponse = "AccessPointResponse";
	public static final String NAME_ComponentInfoConfigTargetComponent = "ComponentInfoConfigTargetComponent";
	public static final String NAME_ComponentState = "ComponentState";
	public static final String NAME_ComponentSummaryConfig = "ComponentSummaryConfig";
	public static final String NAME_SwitchSystemStatus = "SwitchSystemStatus";
	public static final String NAME_TemplateInfoConfig = "TemplateInfoConfig";
	public static final String NAME_SensorInfoConfig = "SensorInfoConfig";
	public static final String NAME_SensorThresholdInfoConfig = "SensorThresholdInfoConfig";
	public static final String NAME_SensorStatus = "SensorStatus";
	public static final String NAME_FirmwareInfoConfig = "FirmwareInfoConfig";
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
	public static final String NAME_NetworkPortsTargetComponent = "NetworkPortsTargetComponent";
	public static final String NAME_NetworkPortExtendedConfig = "NetworkPortExtendedConfig";
	public static final String NAME_NetworkPortPerformance = "NetworkPortPerformance";
	public static final String NAME_SwitchPortStats = "SwitchPortStats";
	public static final String NAME_SwitchPortConfigMonitor = "SwitchPortConfigMonitor";
	public static final String NAME_SwitchEthPortsMonitor = "SwitchEthPortsMonitor";
	public static final String NAME_SwitchConfig = "SwitchConfig";
	public static final String NAME_SwitchConsoleConfig = "SwitchConsoleConfig";
	public static final String NAME_SwitchLocationConfig = "SwitchLocationConfig";
	public static final String NAME_SwitchStatus = "SwitchStatus";
	public static final String NAME_PowerSupplyStatus = "PowerSupplyStatus";
	public static final String NAME_FabricInfoConfig = "FabricInfoConfig";
	public static final String NAME_FabricElementConfig = "FabricElementConfig";
	public static final String NAME_FabricExtElementConfig = "FabricExtElementConfig";
	public static final String NAME_FabricMgmtGatewayConfig = "FabricMgmtGatewayConfig";
	public static final String NAME_FabricLinkConfig = "FabricLinkConfig";
	public static final String NAME_FabricPortConfig = "FabricPortConfig";
	public static final String NAME_ExtendedIBSwitchConfig = "ExtendedIBSwitchConfig";
	public static final String NAME_NetworkPortInfiniBandPerformance = "NetworkPortInfiniBandPerformance";
	public static final String NAME_NetworkPortIBTrafficStats = "NetworkPortIBTrafficStats";
	public static final String NAME_NetworkPortIBErrorStats = "NetworkPortIBErrorStats";
	public static final String NAME_IBSwitchFabricTagConfig = "IBSwitchFabricTagConfig";
	public static final String NAME_IBSwitchFabricTagMembershipConfig = "IBSwitchFabricTagMembershipConfig";
	public static final String NAME_EthernetSwitchPortFabricTagBindingConfig = "EthernetSwitchPortFabricTagBindingConfig";
	public static final String NAME_EthernetSwitchPVIDBindingConfig = "EthernetSwitchPVIDBindingConfig";
	public static final String NAME_SnmpConfig = "SnmpConfig";
	public static final String NAME_SwitchIBPortMapConfig = "SwitchIBPortMapConfig";
	public static final String NAME_SwitchETHPortMapConfig = "SwitchETHPortMapConfig";
	/**
	 * NAME_NetworkPortIBEvent, NAME_NetworkPortETHEvent and NAME_ConnectTest name the only metrics
	 * whose getters carry no collection annotation at all, yet all three still appear in
	 * METRIC_NAMES.
	 */
	public static final String NAME_NetworkPortIBEvent = "NetworkPortIBEvent";
	public static final String NAME_NetworkPortETHEvent = "NetworkPortETHEvent";
	public static final String NAME_ConnectTest = "ConnectTest";
	public static final String NAME_PfcIfEntryMetric = "PfcIfEntryMetric";
	public static final String NAME_PfcIfPriorityEntryMetric = "PfcIfPriorityEntryMetric";
	public static final String NAME_SwitchCpuUtilization = "SwitchCpuUtilization";
	public static final String NAME_SwitchMemoryUtilization = "SwitchMemoryUtilization";
	public static final String NAME_SwitchFlashUtilization = "SwitchFlashUtilization";
	public static final String NAME_SwitchSshSessions = "SwitchSshSessions";

	/**
	 * This is a zero-length array rather than null, so code that loops over it can do so without a
	 * null check and simply does nothing for this target.
	 */
	public static final String[] DYNAMIC_PROPERTY_NAMES = new String[] {};

	/**
	 * Holds each of the 65 NAME_ constants exactly once, in case-sensitive lexicographic order as
	 * String.compareTo sorts it, where uppercase letters come before lowercase ones. For example,
	 * EthernetSwitchPVIDBindingConfig comes before EthernetSwitchPortFabricTagBindingConfig
	 * because 'V' sorts before 'o', and SwitchETHPortMapConfig comes before SwitchEthPortsMonitor
	 * because 'T' sorts before 't'. This order differs from the order in which the constants and
	 * getters are declared, so a position here is not an index into either. A new name added out
	 * of place would break the sort.
	 */
	public static final String[] METRIC_NAMES = new String[] { 
		NAME_AccessPointResponse,
		NAME_ArpCheck,
		NAME_Capabilities,
		NAME_ComponentInfoConfigTargetComponent,
		NAME_ComponentState,
		NAME_ComponentSummaryConfig,
		NAME_ConnectTest,
		NAME_CorrelationIdentifier,
		NAME_EthernetSwitchPVIDBindingConfig,
		NAME_EthernetSwitchPortFabricTagBindingConfig,
		NAME_ExtendedIBSwitchConfig,
		NAME_FabricElementConfig,
		NAME_FabricExtElementConfig,
		NAME_FabricInfoConfig,
		NAME_FabricLinkConfig,
		NAME_FabricMgmtGatewayConfig,
		NAME_FabricPortConfig,
		NAME_FirmwareInfoConfig,
		NAME_IBSwitchFabricTagConfig,
		NAME_IBSwitchFabricTagMembershipConfig,
		NAME_NetworkArpCache,
		NAME_NetworkDataLinkBandwidthConfig,
		NAME_NetworkDataLinkBondingConfig,
		NAME_NetworkDataLinkBridgeConfig,
		NAME_NetworkDataLinkBridgeMembersConfig,
		NAME_NetworkDataLinkLAGConfig,
		NAME_NetworkDataLinkLAGMembersConfig,
		NAME_NetworkDataLinkPerformance,
		NAME_NetworkDataLinkTgtComp,
		NAME_NetworkInterfaceBandwidth,
		NAME_NetworkInterfaceIPv6AddrsConfig,
		NAME_NetworkInterfaceMPDataAddrsConfig,
		NAME_NetworkInterfacePerformance,
		NAME_NetworkInterfaceTgtComp,
		NAME_NetworkPortETHEvent,
		NAME_NetworkPortExtendedConfig,
		NAME_NetworkPortIBErrorStats,
		NAME_NetworkPortIBEvent,
		NAME_NetworkPortIBTrafficStats,
		NAME_NetworkPortInfiniBandPerformance,
		NAME_NetworkPortPerformance,
		NAME_NetworkPortsTargetComponent,
		NAME_PfcIfEntryMetric,
		NAME_PfcIfPriorityEntryMetric,
		NAME_PowerSupplyStatus,
		NAME_Response,
		NAME_SensorInfoConfig,
		NAME_SensorStatus,
		NAME_SensorThresholdInfoConfig,
		NAME_SnmpConfig,
		NAME_SwitchConfig,
		NAME_SwitchConsoleConfig,
		NAME_SwitchCpuUtilization,
		NAME_SwitchETHPortMapConfig,
		NAME_SwitchEthPortsMonitor,
		NAME_SwitchFlashUtilization,
		NAME_SwitchIBPortMapConfig,
		NAME_SwitchLocationConfig,
		NAME_SwitchMemoryUtilization,
		NAME_SwitchPortConfigMonitor,
		NAME_SwitchPortStats,
		NAME_SwitchSshSessions,
		NAME_SwitchStatus,
		NAME_SwitchSystemStatus,
		NAME_TemplateInfoConfig,
		};

	/**
	 * Type identifier for this target as a whole; it is separate from every metric name and
	 * collection name in this interface.
	 */
	public static final String TARGET_TYPE = "oracle_si_netswitch";

	/**
	 * The collection name here is the same as the NAME_ constant, and the getter returns one
	 * object rather than a list; getAccessPointResponse further down follows the same naming but
	 * returns a List.
	 */
	@MetricCollection(name = "Response")
	public Response getResponse(Properties props) throws FetchletException;

	/**
	 * The collection name "_Capability_" matches neither NAME_Capabilities nor the oracle_si_
	 * prefix that most collection names here use, so searching for the constant's value will not
	 * find this annotation.
	 */
	@MetricCollection(name = "_Capability_")
	public List<Capabilities> getCapabilities(Properties props) throws FetchletException;

	/**
	 * correlation_identifier is one of the few collection names without the oracle_si_ prefix, and
	 * it also differs from NAME_CorrelationIdentifier.
	 */
	@MetricCollection(name = "correlation_identifier")
	public List<CorrelationIdentifier> getCorrelationIdentifier(Properties props) throws FetchletException;

	@MetricCollection(name = "AccessPointResponse")
	public List<AccessPointResponse> getAccessPointResponse(Properties props) throws FetchletException;

	/**
	 * The three component getters each have their own collection name: hardware component config,
	 * component state and component summary config. Each returns a List.
	 */
	@MetricCollection(name = "oracle_si_hw_component_config")
	public List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponent(Properties props)
			throws FetchletException;

	@MetricCollection(name = "oracle_si_component_state")
	public List<ComponentState> getComponentState(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_component_summary_config")
	public List<ComponentSummaryConfig> getComponentSummaryConfig(Properties props) throws FetchletException;

	/**
	 * getSwitchSystemStatus and the later getSwitchStatus both carry oracle_si_switch_status but
	 * return different single-object types. Changing that collection name or its shape affects
	 * both getters.
	 */
	@MetricCollection(name = "oracle_si_switch_status")
	public SwitchSystemStatus getSwitchSystemStatus(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_template_info_config")
	public TemplateInfoConfig getTemplateInfoConfig(Properties props) throws FetchletException;

	/**
	 * getSensorInfoConfig and getSensorThresholdInfoConfig share oracle_si_hw_sensor_config, so
	 * one collection name yields two lists with different row types. Sensor status readings use
	 * the separate name oracle_si_hw_sensor_status.
	 */
	@MetricCollection(name = "oracle_si_hw_sensor_config")
	public List<SensorInfoConfig> getSensorInfoConfig(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_hw_sensor_config")
	public List<SensorThresholdInfoConfig> getSensorThresholdInfoConfig(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_hw_sensor_status")
	public List<SensorStatus> getSensorStatus(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_firmware_config")
	public List<FirmwareInfoConfig> getFirmwareInfoConfig(Properties props) throws FetchletException;

	/**
	 * Among the data-link getters, only the LAG pair and the bridge pair share a collection name,
	 * one name per group member list and its parent list. The plain data-link config, bonding,
	 * performance and bandwidth getters each have a name of their own.
	 */
	@MetricCollection(name = "oracle_si_net_dl_config")
	public List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtComp(Properties props) throws FetchletException;

	/**
	 * The LAG config list and the LAG members list both come from oracle_si_net_dl_lag_config, as
	 * separate row types.
	 */
	@MetricCollection(name = "oracle_si_net_dl_lag_config")
	public List<NetworkDataLinkLAGConfig> getNetworkDataLinkLAGConfig(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_net_dl_lag_config")
	public List<NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMembersConfig(Properties props)
			throws FetchletException;

	@MetricCollection(name = "oracle_si_net_dl_bonding_config")
	public List<NetworkDataLinkBondingConfig> getNetworkDataLinkBondingConfig(Properties props) throws FetchletException;

	/**
	 * Bridge config and bridge members share oracle_si_net_dl_bridge_config, in the same way as
	 * the LAG pair.
	 */
	@MetricCollection(name = "oracle_si_net_dl_bridge_config")
	public List<NetworkDataLinkBridgeConfig> getNetworkDataLinkBridgeConfig(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_net_dl_bridge_config")
	public List<NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfig(Properties props)
			throws FetchletException;

	@MetricCollection(name = "oracle_si_net_dl_perf")
	public List<NetworkDataLinkPerformance> getNetworkDataLinkPerformance(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_net_dl_bwidth_config")
	public List<NetworkDataLinkBandwidthConfig> getNetworkDataLinkBandwidthConfig(Properties props)
			throws FetchletException;

	/**
	 * These three getters share oracle_si_net_ifc_config and return interface rows, IPv6 address
	 * rows and MP data address rows as three separate lists from one collection name.
	 */
	@MetricCollection(name = "oracle_si_net_ifc_config")
	public List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtComp(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_net_ifc_config")
	public List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfig(Properties props)
			throws FetchletException;

	@MetricCollection(name = "oracle_si_net_ifc_config")
	public List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfig(Properties props)
			throws FetchletException;

	/**
	 * Interface bandwidth and interface performance use two distinct collection names, unlike the
	 * shared interface config name.
	 */
	@MetricCollection(name = "oracle_si_net_ifc_bwidth_perf")
	public List<NetworkInterfaceBandwidth> getNetworkInterfaceBandwidth(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_net_ifc_perf")
	public List<NetworkInterfacePerformance> getNetworkInterfacePerformance(Properties props) throws FetchletException;

	@RealTimeCollection(name = "NetworkArpCache")
	public List<NetworkArpCache> getNetworkArpCache(Properties props) throws FetchletException;

	@RealTimeCollection(name = "ArpCheck")
	public List<ArpCheck> getArpCheck(Properties props) throws FetchletException;

	/**
	 * Port config, extended port config and port performance each have their own collection name
	 * and each return a List.
	 */
	@MetricCollection(name = "oracle_si_net_port_config")
	public List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_net_port_extended_config")
	public List<NetworkPortExtendedConfig> getNetworkPortExtendedConfig(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_net_port_perf")
	public List<NetworkPortPerformance> getNetworkPortPerformance(Properties props) throws FetchletException;

	/**
	 * getSwitchPortStats returns one SwitchPortStats object, not a list, although the port getters
	 * around it all return lists.
	 */
	@MetricCollection(name = "oracle_si_switch_port_stats")
	public SwitchPortStats getSwitchPortStats(Properties props) throws FetchletException;

	/**
	 * getSwitchPortConfigMonitor and getSwitchEthPortsMonitor share oracle_si_net_port_cfg_mon and
	 * return separate lists with different row types.
	 */
	@MetricCollection(name = "oracle_si_net_port_cfg_mon")
	public List<SwitchPortConfigMonitor> getSwitchPortConfigMonitor(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_net_port_cfg_mon")
	public List<SwitchEthPortsMonitor> getSwitchEthPortsMonitor(Properties props) throws FetchletException;

	/**
	 * Three getters share oracle_si_switch_config, and their results take mixed shapes.
	 * SwitchConfig and SwitchLocationConfig come back as single objects, while SwitchConsoleConfig
	 * comes back as a List. Code handling this collection name therefore meets both shapes.
	 */
	@MetricCollection(name = "oracle_si_switch_config")
	public SwitchConfig getSwitchConfig(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_switch_config")
	public List<SwitchConsoleConfig> getSwitchConsoleConfig(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_switch_config")
	public SwitchLocationConfig getSwitchLocationConfig(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_switch_status")
	public SwitchStatus getSwitchStatus(Properties props) throws FetchletException;

	/**
	 * Power supply status has its own collection name and returns a List, separate from the
	 * single-object switch status getters.
	 */
	@MetricCollection(name = "oracle_si_switch_power_status")
	public List<PowerSupplyStatus> getPowerSupplyStatus(Properties props) throws FetchletException;

	/**
	 * Six getters share oracle_si_fabric_info_config: fabric info, fabric elements, extended
	 * elements, management gateways, links and ports. Each returns its own list type, making this
	 * the largest group under one collection name.
	 */
	@MetricCollection(name = "oracle_si_fabric_info_config")
	public List<FabricInfoConfig> getFabricInfoConfig(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_fabric_info_config")
	public List<FabricElementConfig> getFabricElementConfig(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_fabric_info_config")
	public List<FabricExtElementConfig> getFabricExtElementConfig(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_fabric_info_config")
	public List<FabricMgmtGatewayConfig> getFabricMgmtGatewayConfig(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_fabric_info_config")
	public List<FabricLinkConfig> getFabricLinkConfig(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_fabric_info_config")
	public List<FabricPortConfig> getFabricPortConfig(Properties props) throws FetchletException;

	/**
	 * getExtendedIBSwitchConfig returns one object under a collection name of its own.
	 */
	@MetricCollection(name = "oracle_si_extended_ib_switch_config")
	public ExtendedIBSwitchConfig getExtendedIBSwitchConfig(Properties props) throws FetchletException;

	/**
	 * InfiniBand port performance, traffic and error statistics each use a separate collection
	 * name and each return a List.
	 */
	@MetricCollection(name = "oracle_si_net_ib_port_perf")
	public List<NetworkPortInfiniBandPerformance> getNetworkPortInfiniBandPerformance(Properties props)
			throws FetchletException;

	@MetricCollection(name = "oracle_si_net_ib_port_traffic")
	public List<NetworkPortIBTrafficStats> getNetworkPortIBTrafficStats(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_net_ib_port_errors")
	public List<NetworkPortIBErrorStats> getNetworkPortIBErrorStats(Properties props) throws FetchletException;

	/**
	 * IBSwitchFabricTagConfig and IBSwitchFabricTagMembershipConfig share
	 * oracle_si_fabric_tag_config. The Ethernet port fabric-tag binding and PVID binding getters
	 * that follow each use a collection name of their own.
	 */
	@MetricCollection(name = "oracle_si_fabric_tag_config")
	public List<IBSwitchFabricTagConfig> getIBSwitchFabricTagConfig(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_fabric_tag_config")
	public List<IBSwitchFabricTagMembershipConfig> getIBSwitchFabricTagMembershipConfig(Properties props)
			throws FetchletException;

	@MetricCollection(name = "oracle_si_sw_port_fabtag_binding_config")
	public List<EthernetSwitchPortFabricTagBindingConfig> getEthernetSwitchPortFabricTagBindingConfig(Properties props)
			throws FetchletException;

	@MetricCollection(name = "oracle_si_sw_pvid_binding_config")
	public List<EthernetSwitchPVIDBindingConfig> getEthernetSwitchPVIDBindingConfig(Properties props)
			throws FetchletException;

	/**
	 * getSnmpConfig returns one object under its own collection name.
	 */
	@MetricCollection(name = "oracle_si_snmp_config")
	public SnmpConfig getSnmpConfig(Properties props) throws FetchletException;

	/**
	 * The IB and ETH port map getters share oracle_si_port_oid_config and return separate lists
	 * with different row types.
	 */
	@MetricCollection(name = "oracle_si_port_oid_config")
	public List<SwitchIBPortMapConfig> getSwitchIBPortMapConfig(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_port_oid_config")
	public List<SwitchETHPortMapConfig> getSwitchETHPortMapConfig(Properties props) throws FetchletException;

	/**
	 * getNetworkPortIBEvent, getNetworkPortETHEvent and getConnectTest have no collection
	 * annotation, so nothing in these declarations ties them to a collection name. They are still
	 * abstract, and every implementation must define them.
	 */
	public List<NetworkPortIBEvent> getNetworkPortIBEvent(Properties props) throws FetchletException;

	public List<NetworkPortETHEvent> getNetworkPortETHEvent(Properties props) throws FetchletException;

	/**
	 * getConnectTest returns one ConnectTest object rather than a list.
	 */
	public ConnectTest getConnectTest(Properties props) throws FetchletException;
	/**
	 * Both PFC getters share oracle_si_switch_pfc. PfcIfEntryMetric rows and
	 * PfcIfPriorityEntryMetric rows come back as separate lists from that one collection name.
	 */
	@MetricCollection(name = "oracle_si_switch_pfc")
	public List<PfcIfEntryMetric> getPfcIfEntryMetric(Properties props) throws FetchletException;
	@MetricCollection(name = "oracle_si_switch_pfc")
	public List<PfcIfPriorityEntryMetric> getPfcIfPriorityEntryMetric(Properties props) throws FetchletException;

	/**
	 * CPU, memory, flash and SSH session metrics each have their own collection name. CPU, memory
	 * and SSH sessions return single objects, while flash utilization returns a List.
	 */
	@MetricCollection(name = "oracle_si_sw_cpu_util")
	public SwitchCpuUtilization getSwitchCpuUtilization(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_sw_mem_util")
	public SwitchMemoryUtilization getSwitchMemoryUtilization(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_sw_stor_util")
	public List<SwitchFlashUtilization> getSwitchFlashUtilization(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_sw_ssh_cnt")
	public SwitchSshSessions getSwitchSshSessions(Properties props) throws FetchletException;
	}
