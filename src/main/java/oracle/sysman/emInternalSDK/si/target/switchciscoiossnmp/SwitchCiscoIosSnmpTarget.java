/*
 * Declares the contract for an SNMP switch target: five property names, the request keys built
 * from them, lists of property and metric names, and one getter per property. Each getter takes
 * the request environment and returns the property's value as a string. The getters carry
 * DynamicPropertiesAttributes annotations that bind each one to a single property name.
 */
package oracle.sysman.emInternalSDK.si.target.switchciscoiossnmp;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.DynamicPropertiesAttributes;
import oracle.sysman.emInternalSDK.si.target.netswitch.NetswitchTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

public interface SwitchCiscoIosSnmpTarget extends NetswitchTarget
{

  /**
   * Interface fields are implicitly public, static and final, so each NAME and KEY pair is a
   * compile-time constant. Each KEY is the shared prefix plus its NAME. For example, KEY_SnmpPort
   * is bean.dynamic.property.SnmpPort, and MockSwitchCiscoIosSnmp reads exactly this key from
   * requestEnv.
   */
  public String NAME_SnmpAgentIpAddress  = "SnmpAgentIpAddress";
  public String KEY_SnmpAgentIpAddress   = "bean.dynamic.property." + NAME_SnmpAgentIpAddress;

  public String NAME_SnmpPort  = "SnmpPort";
  public String KEY_SnmpPort   = "bean.dynamic.property." + NAME_SnmpPort;

  public  String NAME_IsSnmpV3  = "IsSnmpV3";
  public  String KEY_IsSnmpV3   = "bean.dynamic.property." + NAME_IsSnmpV3;

  public String NAME_CiscoOS  = "CiscoOS";
  public String KEY_CiscoOS   = "bean.dynamic.property." + NAME_CiscoOS;

  public  String NAME_Model  = "Model";
  public  String KEY_Model   = "bean.dynamic.property." + NAME_Model;
  
  /**
   * The five property names are sorted alphabetically rather than in declaration order. They
   * currently match the five annotated getters one to one, so adding a property means adding a
   * NAME, a KEY, a getter and an entry here.
   */
  public static final String[] DYNAMIC_PROPERTY_NAMES = new String[] { NAME_CiscoOS, NAME_IsSnmpV3, NAME_Model, NAME_SnmpAgentIpAddress, NAME_SnmpPort };

  /**
   * An alphabetical list of the metric names for this target type, wrapped across two source
   * lines.
   */
  public static final String[] METRIC_NAMES = new String[] { "ArpCheck", "Capabilities", "ComponentInfoConfigTargetComponent", "ComponentState", "ComponentSummaryConfig", "ConnectTest", "CorrelationIdentifier", "EthernetSwitchPVIDBindingConfig", "EthernetSwitchPortFabricTagBindingConfig", "FabricElementConfig", "FabricExtElementConfig", "FabricInfoConfig", "FabricLinkConfig", "FabricMgmtGatewayConfig", "FabricPortConfig", "FirmwareInfoConfig", "NetworkArpCache", "NetworkDataLinkBandwidthConfig", "NetworkDataLinkBondingConfig", "NetworkDataLinkBridgeConfig", "NetworkDataLinkBridgeMembersConfig", "NetworkDataLinkLAGConfig", "NetworkDataLinkLAGMembersConfig", "NetworkDataLinkPerformance", "NetworkDataLinkTgtComp", "NetworkInterfaceBandwidth", "NetworkInterfaceIPv6AddrsConfig", "NetworkInterfaceMPDataAddrsConfig", "NetworkInterfacePerformance", "NetworkInterfaceTgtComp", "NetworkPortETHEvent", "NetworkPortExtendedConfig", "NetworkPortPerformance", "NetworkPortsTargetComponent", "PfcIfEntryMetric", "PfcIfPriorityEntryMetric", "PowerSupplyStatus", "Response", "SensorInfoConfig", "SensorStatus", "SensorThresholdInfoConfig", "SnmpConfig", "SwitchConfig", "SwitchConsoleConfig", "SwitchCpuUtilization",
      "SwitchETHPortMapConfig", "SwitchEthPortsMonitor", "SwitchFlashUtilization", "SwitchIBPortMapConfig", "SwitchLocationConfig", "SwitchMemoryUtilization", "SwitchPortConfigMonitor", "SwitchPortStats", "SwitchSshSessions", "SwitchStatus", "SwitchSystemStatus", "TemplateInfoConfig"
  };

  /**
   * In every getter's annotation, name and propList use the same NAME constant, so each getter
   * yields exactly one property in ROW format.
   */
  @DynamicPropertiesAttributes(
      format = "ROW",
      name=NAME_SnmpAgentIpAddress,
      propList=NAME_SnmpAgentIpAddress,
      isCritical="TRUE",
      computeWhenDown="TRUE"
  )
  public String getSnmpAgentIpAddress  (Properties requestEnv) throws FetchletException;

  @DynamicPropertiesAttributes(
      format = "ROW",
      name=NAME_SnmpPort,
      propList=NAME_SnmpPort,
      isCritical="TRUE",
      computeWhenDown="TRUE"
  )
  public String getSnmpPort  (Properties requestEnv) throws FetchletException;

  @DynamicPropertiesAttributes(
      format = "ROW",
      name=NAME_IsSnmpV3,
      propList=NAME_IsSnmpV3,
      isCritical="TRUE",
      computeWhenDown="TRUE"
  )
  public String getIsSnmpV3  (Properties requestEnv) throws FetchletException;

  @DynamicPropertiesAttributes(
      format = "ROW",
      name=NAME_CiscoOS,
      propList=NAME_CiscoOS,
      isCritical="TRUE",
      computeWhenDown="TRUE"
  )
  public String getCiscoOS  (Properties requestEnv) throws FetchletException;

  /**
   * This is the only getter of the five whose annotation omits computeWhenDown, so the
   * annotation's default applies to it.
   */
  @DynamicPropertiesAttributes(
      format = "ROW",
      name=NAME_Model,
      propList=NAME_Model,
      isCritical="TRUE"
  )
  public String getModel  (Properties requestEnv) throws FetchletException;


  /**
   * The target type identifier for this switch family, kept alongside the property and metric
   * constants.
   */
  public static final String TARGET_TYPE = "oracle_si_switch_cisco_ios_snmp";
}
