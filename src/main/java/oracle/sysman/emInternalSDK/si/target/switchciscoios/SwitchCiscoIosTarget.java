/*
 * Declares the Cisco IOS switch target on top of NetswitchTarget, with five dynamic properties,
 * each given a NAME_ constant, a KEY_ constant built from it, and an annotated getter that takes
 * the request environment. The interface also lists the metric names and the target type string.
 */
package oracle.sysman.emInternalSDK.si.target.switchciscoios;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.DynamicPropertiesAttributes;
import oracle.sysman.emInternalSDK.si.target.netswitch.NetswitchTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

public interface SwitchCiscoIosTarget extends NetswitchTarget {

  // Constants for Dynamic Properties
  public static final String NAME_SnmpAgentIpAddress = "SnmpAgentIpAddress";
  /**
   * Value: bean.dynamic.property.SnmpAgentIpAddress
   */
  public static final String KEY_SnmpAgentIpAddress =
      "bean.dynamic.property." + NAME_SnmpAgentIpAddress;

  /**
   * SnmpPort and IsSnmpV3 match the names MockServerOs reads after "bean.dynamic.property.", so
   * both targets look up the same two keys.
   */
  public static final String NAME_SnmpPort = "SnmpPort";
  /**
   * Value: bean.dynamic.property.SnmpPort
   */
  public static final String KEY_SnmpPort =
      "bean.dynamic.property." + NAME_SnmpPort;

  public static final String NAME_IsSnmpV3 = "IsSnmpV3";
  /**
   * Value: bean.dynamic.property.IsSnmpV3
   */
  public static final String KEY_IsSnmpV3 =
      "bean.dynamic.property." + NAME_IsSnmpV3;

  public static final String NAME_CiscoOS = "CiscoOS";
  /**
   * Value: bean.dynamic.property.CiscoOS
   */
  public static final String KEY_CiscoOS =
      "bean.dynamic.property." + NAME_CiscoOS;

  public static final String NAME_Model = "Model";
  /**
   * Value: bean.dynamic.property.Model
   */
  public static final String KEY_Model =
      "bean.dynamic.property." + NAME_Model;

  /**
   * Entries are in alphabetical order rather than declaration order, and there are five, one for
   * each annotated getter below.
   */
  public static final String[] DYNAMIC_PROPERTY_NAMES = new String[] {NAME_CiscoOS, NAME_IsSnmpV3, NAME_Model,
      NAME_SnmpAgentIpAddress, NAME_SnmpPort};

  // Constants for Metrics
  public static final String[] METRIC_NAMES = new String[] {"ArpCheck", "Capabilities",
      "ComponentInfoConfigTargetComponent", "ComponentState", "ComponentSummaryConfig", "ConnectTest",
      "CorrelationIdentifier", "EthernetSwitchPVIDBindingConfig", "EthernetSwitchPortFabricTagBindingConfig",
      "FabricElementConfig", "FabricExtElementConfig", "FabricInfoConfig", "FabricLinkConfig", "FabricMgmtGatewayConfig",
      "FabricPortConfig", "FirmwareInfoConfig", "NetworkArpCache", "NetworkDataLinkBandwidthConfig",
      "NetworkDataLinkBondingConfig", "NetworkDataLinkBridgeConfig", "NetworkDataLinkBridgeMembersConfig",
      "NetworkDataLinkLAGConfig", "NetworkDataLinkLAGMembersConfig", "NetworkDataLinkPerformance",
      "NetworkDataLinkTgtComp", "NetworkInterfaceBandwidth", "NetworkInterfaceIPv6AddrsConfig",
      "NetworkInterfaceMPDataAddrsConfig", "NetworkInterfacePerformance", "NetworkInterfaceTgtComp",
      "NetworkPortExtendedConfig", "NetworkPortPerformance", "NetworkPortsTargetComponent", "PfcIfEntryMetric",
      "PfcIfPriorityEntryMetric", "PowerSupplyStatus", "Response", "SensorInfoConfig", "SensorStatus",
      "SensorThresholdInfoConfig", "SnmpConfig", "SwitchConfig", "SwitchConsoleConfig", "SwitchCpuUtilization",
      "SwitchETHPortMapConfig", "SwitchEthPortsMonitor", "SwitchFlashUtilization", "SwitchIBPortMapConfig",
      "SwitchLocationConfig", "SwitchMemoryUtilization", "SwitchPortConfigMonitor", "SwitchPortStats",
      "SwitchSshSessions", "SwitchStatus", "SwitchSystemStatus", "TemplateInfoConfig"};

  public static final String TARGET_TYPE = "oracle_si_switch_cisco_ios";

  /**
   * Each annotation sets format "ROW" and uses its own NAME_ constant for both name and propList;
   * the flags are the strings "TRUE", not booleans. The SNMP agent address, port, v3 flag and
   * CiscoOS all set computeWhenDown.
   */
  @DynamicPropertiesAttributes(computeWhenDown = "TRUE", format = "ROW", isCritical = "TRUE", name = NAME_SnmpAgentIpAddress, propList = {NAME_SnmpAgentIpAddress})
  public String getSnmpAgentIpAddress(Properties requestEnv) throws FetchletException;

  /**
   * The port is declared as a String, so any numeric parsing is left to the caller.
   */
  @DynamicPropertiesAttributes(computeWhenDown = "TRUE", format = "ROW", isCritical = "TRUE", name = NAME_SnmpPort, propList = {NAME_SnmpPort})
  public String getSnmpPort(Properties requestEnv) throws FetchletException;

  @DynamicPropertiesAttributes(computeWhenDown = "TRUE", format = "ROW", isCritical = "TRUE", name = NAME_IsSnmpV3, propList = {NAME_IsSnmpV3})
  public String getIsSnmpV3(Properties requestEnv) throws FetchletException;

  @DynamicPropertiesAttributes(computeWhenDown = "TRUE", format = "ROW", isCritical = "TRUE", name = NAME_CiscoOS, propList = {NAME_CiscoOS})
  public String getCiscoOS(Properties requestEnv) throws FetchletException;

  /**
   * Unlike the other four getters, Model sets isCritical but not computeWhenDown.
   */
  @DynamicPropertiesAttributes(format = "ROW", isCritical = "TRUE", name = NAME_Model, propList = {NAME_Model})
  public String getModel(Properties requestEnv) throws FetchletException;
}
