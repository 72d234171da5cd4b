package oracle.sysman.emInternalSDK.si.target.pdu;

import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.DynamicPropertiesAttributes;
import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.MetricCollection;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentInfoConfigTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentState;
import oracle.sysman.emInternalSDK.si.target.metrics.ConnectTest;
import oracle.sysman.emInternalSDK.si.target.metrics.FirmwareInfoConfig;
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
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortPerformance;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkPortsTargetComponent;
import oracle.sysman.emInternalSDK.si.target.metrics.Response;
import oracle.sysman.emInternalSDK.si.target.metrics.SnmpConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.TemplateInfoConfig;
import oracle.sysman.emInternalSDK.si.target.pdu.metrics.PduHttpResponse;
import oracle.sysman.emInternalSDK.si.target.pdu.metrics.PduModuleConfig;
import oracle.sysman.emInternalSDK.si.target.pdu.metrics.PduModulePhaseConfig;
import oracle.sysman.emInternalSDK.si.target.pdu.metrics.PduModulePhaseStatus;
import oracle.sysman.emInternalSDK.si.target.pdu.metrics.PduModuleStatus;
import oracle.sysman.emInternalSDK.si.target.pdu.metrics.PduSnmpTrapTest;
import oracle.sysman.emInternalSDK.si.target.pdu.metrics.PduSummaryStatus;
import oracle.sysman.emInternalSDK.si.target.pdu.metrics.SummaryConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * Defines the contract for the oracle_si_pdu target. It pairs string constants for every dynamic
 * property and metric with one getter each. Every getter takes the same Properties context and
 * reports failure through FetchletException.
 */
public interface PduTarget
{
	/**
	 * Each NAME_ constant holds the same text as the getter suffix and the METRIC_NAMES or
	 * DYNAMIC_PROPERTY_NAMES entry, so the three must change together.
	 */
	public static final String NAME_PduIpAddress = "PduIpAddress";

	/**
	 * Each KEY_ value is "bean.dynamic.property." followed by its NAME_ value, for example
	 * "bean.dynamic.property." + "PduIpAddress". Changing a NAME_ value without its KEY_ breaks
	 * that pairing.
	 */
	public static final String KEY_PduIpAddress = "bean.dynamic.property.PduIpAddress";

	public static final String NAME_SNMPPortRecvlt = "SNMPPortRecvlt";

	public static final String KEY_SNMPPortRecvlt = "bean.dynamic.property.SNMPPortRecvlt";

	public static final String NAME_UseCredentialRecvlt = "UseCredentialRecvlt";

	public static final String KEY_UseCredentialRecvlt = "bean.dynamic.property.UseCredentialRecvlt";

	public static final String NAME_FirmwareInfoConfig = "FirmwareInfoConfig";

	public static final String NAME_ComponentInfoConfigTargetComponent = "ComponentInfoConfigTargetComponent";

	public static final String NAME_ComponentState = "ComponentState";

	public static final String NAME_TemplateInfoConfig = "TemplateInfoConfig";

	public static final String NAME_Response = "Response";

	public static final String NAME_SnmpConfig = "SnmpConfig";

	public static final String NAME_NetworkPortsTargetComponent = "NetworkPortsTargetComponent";

	public static final String NAME_NetworkPortExtendedConfig = "NetworkPortExtendedConfig";

	public static final String NAME_NetworkPortPerformance = "NetworkPortPerformance";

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

	public static final String NAME_ConnectTest = "ConnectTest";

	public static final String NAME_SummaryConfig = "SummaryConfig";

	public static final String NAME_PduSummaryStatus = "PduSummaryStatus";

	public static final String NAME_PduModuleConfig = "PduModuleConfig";

	public static final String NAME_PduModuleStatus = "PduModuleStatus";

	public static final String NAME_PduModulePhaseConfig = "PduModulePhaseConfig";

	public static final String NAME_PduModulePhaseStatus = "PduModulePhaseStatus";

	public static final String NAME_PduHttpResponse = "PduHttpResponse";

	public static final String NAME_PduSnmpTrapTest = "PduSnmpTrapTest";

	/**
	 * Lists the same three strings as the NAME_ constants for the dynamic properties, in
	 * declaration order. Adding a property means updating this array, the NAME_ and KEY_
	 * constants, and the annotated getter together.
	 */
	public static final String[] DYNAMIC_PROPERTY_NAMES =
	{
			"PduIpAddress",
			"SNMPPortRecvlt",
			"UseCredentialRecvlt"
	};

	/**
	 * Holds one entry per metric getter, listed alphabetically rather than in declaration order.
	 * Each entry equals the matching NAME_ constant and the getter suffix, not the collection name
	 * in its annotation. A new metric needs an entry here as well as its NAME_ constant.
	 */
	public static final String[] METRIC_NAMES =
	{
			"ComponentInfoConfigTargetComponent",
			"ComponentState",
			"ConnectTest",
			"FirmwareInfoConfig",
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
			"PduHttpResponse",
			"PduModuleConfig",
			"PduModulePhaseConfig",
			"PduModulePhaseStatus",
			"PduModuleStatus",
			"PduSnmpTrapTest",
			"PduSummaryStatus",
			"Response",
			"SnmpConfig",
			"SummaryConfig",
			"TemplateInfoConfig"
	};

	/**
	 * Target type string that the metric and property names in this interface are reported
	 * against.
	 */
	public static final String TARGET_TYPE = "oracle_si_pdu";

	/**
	 * Marked computeWhenDown and isCritical, so this property is still computed when the target is
	 * down. The name and propList both repeat NAME_PduIpAddress.
	 */
	@DynamicPropertiesAttributes(computeWhenDown = "TRUE", format = "ROW", isCritical = "TRUE", name = "PduIpAddress", propList = "PduIpAddress")
	/**
	 * PduIpAddress
	 *
	 * @param   props           Properties containing context and other information
	 * @return  PduIpAddress
	 * @throws  FetchletException - Exception encountered in determining the property
	*/
	String getPduIpAddress(Properties props) throws FetchletException;

	/**
	 * Same attribute set as the IP address property. The name and propList must match
	 * NAME_SNMPPortRecvlt.
	 */
	@DynamicPropertiesAttributes(computeWhenDown = "TRUE", format = "ROW", isCritical = "TRUE", name = "SNMPPortRecvlt", propList = "SNMPPortRecvlt")
	/**
	 * SNMPPortRecvlt
	 *
	 * @param   props           Properties containing context and other information
	 * @return  SNMPPortRecvlt
	 * @throws  FetchletException - Exception encountered in determining the property
	*/
	String getSNMPPortRecvlt(Properties props) throws FetchletException;

	/**
	 * Same attribute set as the other dynamic properties. The name and propList must match
	 * NAME_UseCredentialRecvlt.
	 */
	@DynamicPropertiesAttributes(computeWhenDown = "TRUE", format = "ROW", isCritical = "TRUE", name = "UseCredentialRecvlt", propList = "UseCredentialRecvlt")
	/**
	 * UseCredentialRecvlt
	 *
	 * @param   props           Properties containing context and other information
	 * @return  UseCredentialRecvlt
	 * @throws  FetchletException - Exception encountered in determining the property
	*/
	String getUseCredentialRecvlt(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_firmware_config")
	/**
	 * Firmware Configuration Info
	 *
	 * @param   props           Properties containing context and other information
	 * @return  Collection of <code>FirmwareInfoConfig</code> objects
	 * @throws  FetchletException - Exception encountered in querying the metric
	 */
	List<FirmwareInfoConfig> getFirmwareInfoConfig(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_hw_component_config")
	/**
	 * Target Component for Component Info
	 *
	 * @param   props           Properties containing context and other information
	 * @return  Collection of <code>ComponentInfoConfigTargetComponent</code> objects
	 * @throws  FetchletException - Exception encountered in querying the metric
	 */
	List<ComponentInfoConfigTargetComponent> getComponentInfoConfigTargetComponent(Properties props) throws FetchletException;

	/**
	 * Component State Status
	 *
	 * @param   props           Properties containing context and other information
	 * @return  Collection of <code>ComponentState</code> objects
	 * @throws  FetchletException - Exception encountered in querying the metric
	 */
	List<ComponentState> getComponentState(Properties props) throws FetchletException;

	/**
	 * Returns a single object rather than a list, so this metric yields one row per collection.
	 */
	@MetricCollection(name = "oracle_si_template_info_config")
	/**
	 * Template Info Configuration
	 *
	 * @param   props           Properties containing context and other information
	 * @return  <code>TemplateInfoConfig</code> object
	 * @throws  FetchletException - Exception encountered in querying the metric
	 */
	TemplateInfoConfig getTemplateInfoConfig(Properties props) throws FetchletException;

	/**
	 * The collection name here is the bare metric name rather than an oracle_si_ prefixed one.
	 */
	@MetricCollection(name = "Response")
	/**
	 * Response
	 *
	 * @param   props           Properties containing context and other information
	 * @return  <code>Response</code> object
	 * @throws  FetchletException - Exception encountered in querying the metric
	 */
	Response getResponse(Properties props) throws FetchletException;

	/**
	 * The collection name is specific to the PDU target, while the firmware, component and network
	 * collections use the shared oracle_si_ names.
	 */
	@MetricCollection(name = "oracle_si_pdu_snmp_config")
	/**
	 * SNMP Config
	 *
	 * @param   props           Properties containing context and other information
	 * @return  <code>SnmpConfig</code> object
	 * @throws  FetchletException - Exception encountered in querying the metric
	 */
	SnmpConfig getSnmpConfig(Properties props) throws FetchletException;

	/**
	 * Starts the network port group. The port, data link and interface collections each have a
	 * distinct name, except where noted on the LAG, bridge and interface configuration getters.
	 */
	@MetricCollection(name = "oracle_si_net_port_config")
	/**
	 * Network Ports
	 *
	 * @param   props           Properties containing context and other information
	 * @return  Collection of <code>NetworkPortsTargetComponent</code> objects
	 * @throws  FetchletException - Exception encountered in querying the metric
	 */
	List<NetworkPortsTargetComponent> getNetworkPortsTargetComponent(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_net_port_extended_config")
	/**
	 * Network Port Extended Config
	 *
	 * @param   props           Properties containing context and other information
	 * @return  Collection of <code>NetworkPortExtendedConfig</code> objects
	 * @throws  FetchletException - Exception encountered in querying the metric
	 */
	List<NetworkPortExtendedConfig> getNetworkPortExtendedConfig(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_net_port_perf")
	/**
	 * Network Port Performance
	 *
	 * @param   props           Properties containing context and other information
	 * @return  Collection of <code>NetworkPortPerformance</code> objects
	 * @throws  FetchletException - Exception encountered in querying the metric
	 */
	List<NetworkPortPerformance> getNetworkPortPerformance(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_net_dl_config")
	/**
	 * Configuration for Network Data Link
	 *
	 * @param   props           Properties containing context and other information
	 * @return  Collection of <code>NetworkDataLinkTgtComp</code> objects
	 * @throws  FetchletException - Exception encountered in querying the metric
	 */
	List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtComp(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_net_dl_lag_config")
	/**
	 * Configuration for Network Data Link LAG
	 *
	 * @param   props           Properties containing context and other information
	 * @return  Collection of <code>NetworkDataLinkLAGConfig</code> objects
	 * @throws  FetchletException - Exception encountered in querying the metric
	 */
	List<NetworkDataLinkLAGConfig> getNetworkDataLinkLAGConfig(Properties props) throws FetchletException;

	/**
	 * Shares the collection name oracle_si_net_dl_lag_config with getNetworkDataLinkLAGConfig, so
	 * both metrics are gathered under one collection. Renaming one without the other splits them
	 * apart.
	 */
	@MetricCollection(name = "oracle_si_net_dl_lag_config")
	/**
	 * Configuration for Network Data Link LAG Members
	 *
	 * @param   props           Properties containing context and other information
	 * @return  Collection of <code>NetworkDataLinkLAGMembersConfig</code> objects
	 * @throws  FetchletException - Exception encountered in querying the metric
	 */
	List<NetworkDataLinkLAGMembersConfig> getNetworkDataLinkLAGMembersConfig(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_net_dl_bonding_config")
	/**
	 * Configuration for Network Data Link Bonding
	 *
	 * @param   props           Properties containing context and other information
	 * @return  Collection of <code>NetworkDataLinkBondingConfig</code> objects
	 * @throws  FetchletException - Exception encountered in querying the metric
	 */
	List<NetworkDataLinkBondingConfig> getNetworkDataLinkBondingConfig(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_net_dl_bridge_config")
	/**
	 * Configuration for Network Data Link Bridge
	 *
	 * @param   props           Properties containing context and other information
	 * @return  Collection of <code>NetworkDataLinkBridgeConfig</code> objects
	 * @throws  FetchletException - Exception encountered in querying the metric
	 */
	List<NetworkDataLinkBridgeConfig> getNetworkDataLinkBridgeConfig(Properties props) throws FetchletException;

	/**
	 * Shares the collection name oracle_si_net_dl_bridge_config with
	 * getNetworkDataLinkBridgeConfig. The bridge and bridge-member rows are collected together
	 * under that one name.
	 */
	@MetricCollection(name = "oracle_si_net_dl_bridge_config")
	/**
	 * Configuration for Network Data Link Bridge Members
	 *
	 * @param   props           Properties containing context and other information
	 * @return  Collection of <code>NetworkDataLinkBridgeMembersConfig</code> objects
	 * @throws  FetchletException - Exception encountered in querying the metric
	 */
	List<NetworkDataLinkBridgeMembersConfig> getNetworkDataLinkBridgeMembersConfig(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_net_dl_perf")
	/**
	 * Performance of Network Data Link
	 *
	 * @param   props           Properties containing context and other information
	 * @return  Collection of <code>NetworkDataLinkPerformance</code> objects
	 * @throws  FetchletException - Exception encountered in querying the metric
	 */
	List<NetworkDataLinkPerformance> getNetworkDataLinkPerformance(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_net_dl_bwidth_config")
	/**
	 * Configuration for Network Data Link Bandwidth
	 *
	 * @param   props           Properties containing context and other information
	 * @return  Collection of <code>NetworkDataLinkBandwidthConfig</code> objects
	 * @throws  FetchletException - Exception encountered in querying the metric
	 */
	List<NetworkDataLinkBandwidthConfig> getNetworkDataLinkBandwidthConfig(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_net_ifc_config")
	/**
	 * Target Component for Network Interface
	 *
	 * @param   props           Properties containing context and other information
	 * @return  Collection of <code>NetworkInterfaceTgtComp</code> objects
	 * @throws  FetchletException - Exception encountered in querying the metric
	 */
	List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtComp(Properties props) throws FetchletException;

	/**
	 * One of three methods tagged oracle_si_net_ifc_config, along with getNetworkInterfaceTgtComp
	 * and getNetworkInterfaceMPDataAddrsConfig. All three stay grouped only while their names
	 * match exactly.
	 */
	@MetricCollection(name = "oracle_si_net_ifc_config")
	/**
	 * Network Interface IPv6 Addrs Configuration
	 *
	 * @param   props           Properties containing context and other information
	 * @return  Collection of <code>NetworkInterfaceIPv6AddrsConfig</code> objects
	 * @throws  FetchletException - Exception encountered in querying the metric
	 */
	List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfig(Properties props) throws FetchletException;

	/**
	 * Third method under oracle_si_net_ifc_config. Keep the name in step with the other two
	 * interface configuration methods.
	 */
	@MetricCollection(name = "oracle_si_net_ifc_config")
	/**
	 * Network Interface Multiple Addrs
	 *
	 * @param   props           Properties containing context and other information
	 * @return  Collection of <code>NetworkInterfaceMPDataAddrsConfig</code> objects
	 * @throws  FetchletException - Exception encountered in querying the metric
	 */
	List<NetworkInterfaceMPDataAddrsConfig> getNetworkInterfaceMPDataAddrsConfig(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_net_ifc_bwidth_perf")
	/**
	 * Bandwidth performance of Network Interface
	 *
	 * @param   props           Properties containing context and other information
	 * @return  Collection of <code>NetworkInterfaceBandwidth</code> objects
	 * @throws  FetchletException - Exception encountered in querying the metric
	 */
	List<NetworkInterfaceBandwidth> getNetworkInterfaceBandwidth(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_net_ifc_perf")
	/**
	 * Performance of Network Interface
	 *
	 * @param   props           Properties containing context and other information
	 * @return  Collection of <code>NetworkInterfacePerformance</code> objects
	 * @throws  FetchletException - Exception encountered in querying the metric
	 */
	List<NetworkInterfacePerformance> getNetworkInterfacePerformance(Properties props) throws FetchletException;

	/**
	 * Connect Test
	 *
	 * @param   props           Properties containing context and other information
	 * @return  <code>ConnectTest</code> object
	 * @throws  FetchletException - Exception encountered in querying the metric
	 */
	ConnectTest getConnectTest(Properties props) throws FetchletException;

	/**
	 * PDU summary configuration. The matching status collection is PduSummaryStatusCol, not an
	 * oracle_si_ name.
	 */
	@MetricCollection(name = "oracle_si_pdu_config")
	/**
	 * PDU Summary
	 *
	 * @param   props           Properties containing context and other information
	 * @return  <code>SummaryConfig</code> object
	 * @throws  FetchletException - Exception encountered in querying the metric
	 */
	SummaryConfig getSummaryConfig(Properties props) throws FetchletException;

	/**
	 * The collection name carries a Col suffix, which sets it apart from the metric name
	 * PduSummaryStatus. Callers matching on the name must use the suffixed form.
	 */
	@MetricCollection(name = "PduSummaryStatusCol")
	/**
	 * PDU Summary Status
	 *
	 * @param   props           Properties containing context and other information
	 * @return  <code>PduSummaryStatus</code> object
	 * @throws  FetchletException - Exception encountered in querying the metric
	 */
	PduSummaryStatus getPduSummaryStatus(Properties props) throws FetchletException;

	/**
	 * Module configuration is paired with the PduModuleStatusCol collection for status. Phase
	 * configuration and status follow the same split.
	 */
	@MetricCollection(name = "oracle_si_pdu_module_config")
	/**
	 * Module Config
	 *
	 * @param   props           Properties containing context and other information
	 * @return  Collection of <code>PduModuleConfig</code> objects
	 * @throws  FetchletException - Exception encountered in querying the metric
	 */
	List<PduModuleConfig> getPduModuleConfig(Properties props) throws FetchletException;

	/**
	 * The collection name has the same Col suffix pattern as PduSummaryStatusCol.
	 */
	@MetricCollection(name = "PduModuleStatusCol")
	/**
	 * Module Status
	 *
	 * @param   props           Properties containing context and other information
	 * @return  Collection of <code>PduModuleStatus</code> objects
	 * @throws  FetchletException - Exception encountered in querying the metric
	 */
	List<PduModuleStatus> getPduModuleStatus(Properties props) throws FetchletException;

	@MetricCollection(name = "oracle_si_pdu_module_phase_config")
	/**
	 * Module Phase Config
	 *
	 * @param   props           Properties containing context and other information
	 * @return  Collection of <code>PduModulePhaseConfig</code> objects
	 * @throws  FetchletException - Exception encountered in querying the metric
	 */
	List<PduModulePhaseConfig> getPduModulePhaseConfig(Properties props) throws FetchletException;

	/**
	 * The collection name has the same Col suffix pattern as the other PDU status collections.
	 */
	@MetricCollection(name = "PduModulePhaseStatusCol")
	/**
	 * Module Phase Status
	 *
	 * @param   props           Properties containing context and other information
	 * @return  Collection of <code>PduModulePhaseStatus</code> objects
	 * @throws  FetchletException - Exception encountered in querying the metric
	 */
	List<PduModulePhaseStatus> getPduModulePhaseStatus(Properties props) throws FetchletException;

	/**
	 * The collection name equals the metric name, and the getter returns one object.
	 */
	@MetricCollection(name = "PduHttpResponse")
	/**
	 * Http Response
	 *
	 * @param   props           Properties containing context and other information
	 * @return  <code>PduHttpResponse</code> object
	 * @throws  FetchletException - Exception encountered in querying the metric
	 */
	PduHttpResponse getPduHttpResponse(Properties props) throws FetchletException;

	/**
	 * The collection name equals the metric name, and the getter returns one object per
	 * collection.
	 */
	@MetricCollection(name = "PduSnmpTrapTest")
	/**
	 * Snmp Trap Test
	 *
	 * @param   props           Properties containing context and other information
	 * @return  <code>PduSnmpTrapTest</code> object
	 * @throws  FetchletException - Exception encountered in querying the metric
	 */
	PduSnmpTrapTest getPduSnmpTrapTest(Properties props) throws FetchletException;
}
