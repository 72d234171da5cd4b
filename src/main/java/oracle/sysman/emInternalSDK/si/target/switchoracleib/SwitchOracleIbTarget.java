/*
 * Declares the dynamic-property and metric contract for the oracle_si_switch_oracle_ib target type
 * on top of NetswitchTarget. Each property has a NAME_ constant and a KEY_ constant built as
 * "bean.dynamic.property." plus that name, which is the key implementations such as
 * MockSwitchOracleIb look up in requestEnv. Every getter carries a DynamicPropertiesAttributes
 * annotation whose name matches one NAME_ constant, and DYNAMIC_PROPERTY_NAMES repeats the same
 * eight names. Adding a property therefore means adding a NAME_/KEY_ pair, an array entry and an
 * annotated getter together.
 */
package oracle.sysman.emInternalSDK.si.target.switchoracleib;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.DynamicPropertiesAttributes;
import oracle.sysman.emInternalSDK.si.target.netswitch.NetswitchTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

public interface SwitchOracleIbTarget extends NetswitchTarget
{
	public static final String NAME_IBSwitchPortGuid = "IBSwitchPortGuid";
	/**
	 * Evaluates to "bean.dynamic.property.IBSwitchPortGuid"; the KEY_ constants below follow the
	 * same prefix-plus-name pattern.
	 */
	public static final String KEY_IBSwitchPortGuid = "bean.dynamic.property." + NAME_IBSwitchPortGuid;
	public static final String NAME_HostName = "HostName";
	public static final String KEY_HostName = "bean.dynamic.property." + NAME_HostName;
	public static final String NAME_Model = "Model";
	public static final String KEY_Model = "bean.dynamic.property." + NAME_Model;
	/**
	 * Unlike the other names this one contains dots, so its key becomes
	 * "bean.dynamic.property.ilom.root.target".
	 */
	public static final String NAME_IlomRootTarget = "ilom.root.target";
	public static final String KEY_IlomRootTarget = "bean.dynamic.property." + NAME_IlomRootTarget;
	public static final String NAME_SnmpAgentIpAddress = "SnmpAgentIpAddress";
	public static final String KEY_SnmpAgentIpAddress = "bean.dynamic.property." + NAME_SnmpAgentIpAddress;
	public static final String NAME_SnmpPort = "SnmpPort";
	public static final String KEY_SnmpPort = "bean.dynamic.property." + NAME_SnmpPort;
	public static final String NAME_IsSnmpV3 = "IsSnmpV3";
	public static final String KEY_IsSnmpV3 = "bean.dynamic.property." + NAME_IsSnmpV3;
	public static final String NAME_FwVersion = "FwVersion";
	public static final String KEY_FwVersion = "bean.dynamic.property." + NAME_FwVersion;

	/**
	 * The names are in ASCII order, so the lowercase ilom.root.target comes after every
	 * capitalised name. Each entry has exactly one annotated getter below.
	 */
	public static final String[] DYNAMIC_PROPERTY_NAMES = {NAME_FwVersion, NAME_HostName, NAME_IBSwitchPortGuid, NAME_IsSnmpV3, NAME_Model, NAME_SnmpAgentIpAddress, NAME_SnmpPort, NAME_IlomRootTarget};

	/**
	 * Sorted list of the metric names for this target type. The SNMP variant's list is this one
	 * plus NetworkPortETHEvent and NetworkPortIBEvent.
	 */
	public static final String[] METRIC_NAMES = { "ArpCheck", "Capabilities", "ComponentInfoConfigTargetComponent", "ComponentState", "ComponentSummaryConfig", "ConnectTest", "CorrelationIdentifier", "EthernetSwitchPVIDBindingConfig", "EthernetSwitchPortFabricTagBindingConfig", "ExtendedIBSwitchConfig", "FabricElementConfig", "FabricExtElementConfig", "FabricInfoConfig", "FabricLinkConfig", "FabricMgmtGatewayConfig", "FabricPortConfig", "FirmwareInfoConfig", "IBSwitchFabricTagConfig", "IBSwitchFabricTagMembershipConfig", "NetworkArpCache", "NetworkDataLinkBandwidthConfig", "NetworkDataLinkBondingConfig", "NetworkDataLinkBridgeConfig", "NetworkDataLinkBridgeMembersConfig", "NetworkDataLinkLAGConfig", "NetworkDataLinkLAGMembersConfig", "NetworkDataLinkPerformance", "NetworkDataLinkTgtComp", "NetworkInterfaceBandwidth", "NetworkInterfaceIPv6AddrsConfig", "NetworkInterfaceMPDataAddrsConfig", "NetworkInterfacePerformance", "NetworkInterfaceTgtComp", "NetworkPortExtendedConfig", "NetworkPortIBErrorStats", "NetworkPortIBTrafficStats", "NetworkPortInfiniBandPerformance", "NetworkPortPerformance", "NetworkPortsTargetComponent", "PfcIfEntryMetric", "PfcIfPriorityEntryMetric", "PowerSupplyStatus", "Response", "SensorInfoConfig", "SensorStatus", "SensorThresholdInfoConfig", "SnmpConfig", "SwitchConfig", "SwitchConsoleConfig", "SwitchCpuUtilization", "SwitchETHPortMapConfig", "SwitchEthPortsMonitor", "SwitchFlashUtilization", "SwitchIBPortMapConfig", "SwitchLocationConfig", "SwitchMemoryUtilization", "SwitchPortConfigMonitor", "SwitchPortStats", "SwitchSshSessions", "SwitchStatus", "SwitchSystemStatus", "TemplateInfoConfig" };

	public static final String TARGET_TYPE = "oracle_si_switch_oracle_ib";

	/**
	 * The first three properties are marked critical and leave computeWhenDown unset, unlike the
	 * SNMP connection properties further down.
	 */
	@DynamicPropertiesAttributes(format = "ROW", isCritical = "TRUE", name = NAME_IBSwitchPortGuid, propList = NAME_IBSwitchPortGuid)
	String getIBSwitchPortGuid(Properties requestEnv) throws FetchletException;

	@DynamicPropertiesAttributes(format = "ROW", isCritical = "TRUE", name = NAME_HostName, propList = NAME_HostName)
	String getHostName(Properties requestEnv) throws FetchletException;

	@DynamicPropertiesAttributes(format = "ROW", isCritical = "TRUE", name = NAME_Model, propList = NAME_Model)
	String getModel(Properties requestEnv) throws FetchletException;

	/**
	 * The only property declared through optPropList instead of propList and without isCritical.
	 * It also sets computeWhenDown to FALSE.
	 */
	@DynamicPropertiesAttributes(computeWhenDown = "FALSE", format = "ROW", name = NAME_IlomRootTarget, optPropList = NAME_IlomRootTarget)
	String getIlomRootTarget(Properties requestEnv) throws FetchletException;

	/**
	 * The three SNMP connection properties all set computeWhenDown to TRUE and isCritical to TRUE,
	 * with the same values as in SwitchOracleIbSnmpTarget.
	 */
	@DynamicPropertiesAttributes(computeWhenDown = "TRUE", format = "ROW", isCritical = "TRUE", name = NAME_SnmpAgentIpAddress, propList = NAME_SnmpAgentIpAddress)
	String getSnmpAgentIpAddress(Properties requestEnv) throws FetchletException;

	@DynamicPropertiesAttributes(computeWhenDown = "TRUE", format = "ROW", isCritical = "TRUE", name = NAME_SnmpPort, propList = NAME_SnmpPort)
	String getSnmpPort(Properties requestEnv) throws FetchletException;

	@DynamicPropertiesAttributes(computeWhenDown = "TRUE", format = "ROW", isCritical = "TRUE", name = NAME_IsSnmpV3, propList = NAME_IsSnmpV3)
	String getIsSnmpV3(Properties requestEnv) throws FetchletException;

	/**
	 * Critical like the SNMP properties, but computeWhenDown is FALSE here.
	 */
	@DynamicPropertiesAttributes(computeWhenDown = "FALSE", format = "ROW", isCritical = "TRUE", name = NAME_FwVersion, propList = NAME_FwVersion)
	String getFwVersion(Properties requestEnv) throws FetchletException;
}
