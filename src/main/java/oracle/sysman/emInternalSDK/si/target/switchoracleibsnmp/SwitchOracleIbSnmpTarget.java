/*
 * Declares the property and metric contract for the oracle_si_switch_oracle_ib_snmp target type on
 * top of NetswitchTarget. It exposes only the three SNMP connection properties, each with a NAME_
 * constant, a KEY_ constant of the form "bean.dynamic.property." plus the name, and an annotated
 * getter. An implementation reads those keys from the request environment the same way the IB mock
 * does.
 */
package oracle.sysman.emInternalSDK.si.target.switchoracleibsnmp;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.DynamicPropertiesAttributes;
import oracle.sysman.emInternalSDK.si.target.netswitch.NetswitchTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

public interface SwitchOracleIbSnmpTarget extends NetswitchTarget
{
	public static final String NAME_SnmpAgentIpAddress = "SnmpAgentIpAddress";
	/**
	 * Evaluates to "bean.dynamic.property.SnmpAgentIpAddress", which is identical to the key of
	 * the same name in SwitchOracleIbTarget.
	 */
	public static final String KEY_SnmpAgentIpAddress = "bean.dynamic.property." + NAME_SnmpAgentIpAddress;
	public static final String NAME_SnmpPort = "SnmpPort";
	public static final String KEY_SnmpPort = "bean.dynamic.property." + NAME_SnmpPort;
	public static final String NAME_IsSnmpV3 = "IsSnmpV3";
	public static final String KEY_IsSnmpV3 = "bean.dynamic.property." + NAME_IsSnmpV3;

	/**
	 * Sorted by name, and it holds exactly the three properties that have getters below. A new
	 * property needs an entry here as well as a getter.
	 */
	public static final String[] DYNAMIC_PROPERTY_NAMES = {NAME_IsSnmpV3, NAME_SnmpAgentIpAddress, NAME_SnmpPort};

	/**
	 * Matches the SwitchOracleIbTarget list except for the two added event metrics,
	 * NetworkPortETHEvent and NetworkPortIBEvent.
	 */
	public static final String[] METRIC_NAMES = { "ArpCheck", "Capabilities", "ComponentInfoConfigTargetComponent", "ComponentState", "ComponentSummaryConfig", "ConnectTest", "CorrelationIdentifier", "EthernetSwitchPVIDBindingConfig", "EthernetSwitchPortFabricTagBindingConfig", "ExtendedIBSwitchConfig", "FabricElementConfig", "FabricExtElementConfig", "FabricInfoConfig", "FabricLinkConfig", "FabricMgmtGatewayConfig", "FabricPortConfig", "FirmwareInfoConfig", "IBSwitchFabricTagConfig", "IBSwitchFabricTagMembershipConfig", "NetworkArpCache", "NetworkDataLinkBandwidthConfig", "NetworkDataLinkBondingConfig", "NetworkDataLinkBridgeConfig", "NetworkDataLinkBridgeMembersConfig", "NetworkDataLinkLAGConfig", "NetworkDataLinkLAGMembersConfig", "NetworkDataLinkPerformance", "NetworkDataLinkTgtComp", "NetworkInterfaceBandwidth", "NetworkInterfaceIPv6AddrsConfig", "NetworkInterfaceMPDataAddrsConfig", "NetworkInterfacePerformance", "NetworkInterfaceTgtComp", "NetworkPortETHEvent", "NetworkPortExtendedConfig", "NetworkPortIBErrorStats", "NetworkPortIBEvent", "NetworkPortIBTrafficStats", "NetworkPortInfiniBandPerformance", "NetworkPortPerformance", "NetworkPortsTargetComponent", "PfcIfEntryMetric", "PfcIfPriorityEntryMetric", "PowerSupplyStatus", "Response", "SensorInfoConfig", "SensorStatus", "SensorThresholdInfoConfig", "SnmpConfig", "SwitchConfig", "SwitchConsoleConfig", "SwitchCpuUtilization", "SwitchETHPortMapConfig", "SwitchEthPortsMonitor", "SwitchFlashUtilization", "SwitchIBPortMapConfig", "SwitchLocationConfig", "SwitchMemoryUtilization", "SwitchPortConfigMonitor", "SwitchPortStats", "SwitchSshSessions", "SwitchStatus", "SwitchSystemStatus", "TemplateInfoConfig" };

	/**
	 * Differs from the IB target type only by the trailing _snmp.
	 */
	public static final String TARGET_TYPE = "oracle_si_switch_oracle_ib_snmp";

	/**
	 * All three getters use the same attribute values as the matching getters in
	 * SwitchOracleIbTarget: computeWhenDown TRUE, format ROW and isCritical TRUE.
	 */
	@DynamicPropertiesAttributes(computeWhenDown = "TRUE", format = "ROW", isCritical = "TRUE", name = NAME_SnmpAgentIpAddress, propList = NAME_SnmpAgentIpAddress)
	String getSnmpAgentIpAddress(Properties requestEnv) throws FetchletException;

	@DynamicPropertiesAttributes(computeWhenDown = "TRUE", format = "ROW", isCritical = "TRUE", name = NAME_SnmpPort, propList = NAME_SnmpPort)
	String getSnmpPort(Properties requestEnv) throws FetchletException;

	@DynamicPropertiesAttributes(computeWhenDown = "TRUE", format = "ROW", isCritical = "TRUE", name = NAME_IsSnmpV3, propList = NAME_IsSnmpV3)
	String getIsSnmpV3(Properties requestEnv) throws FetchletException;
}
