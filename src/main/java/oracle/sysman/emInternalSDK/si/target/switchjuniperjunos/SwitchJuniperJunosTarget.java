/*
 * Declares the contract for a second switch target family: four property names with their
 * bean.dynamic.property keys, the property and metric name lists, and one getter per property. It
 * follows the same pattern as the SNMP switch interface. Unlike that interface, it has no CiscoOS
 * property, has a shorter metric list, and uses annotation attributes that differ from getter to
 * getter.
 */
package oracle.sysman.emInternalSDK.si.target.switchjuniperjunos;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.DynamicPropertiesAttributes;
import oracle.sysman.emInternalSDK.si.target.netswitch.NetswitchTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

public interface SwitchJuniperJunosTarget extends NetswitchTarget
{
  /*** Target specific dynamic property
   * 
   */
  public static final String NAME_SnmpAgentIpAddress = "SnmpAgentIpAddress";
  /**
   * Each KEY is the shared prefix plus its NAME; for example, KEY_Model becomes
   * bean.dynamic.property.Model.
   */
  public static final String KEY_SnmpAgentIpAddress  = "bean.dynamic.property." + NAME_SnmpAgentIpAddress;

  public static final String NAME_SnmpPort = "SnmpPort";
  public static final String KEY_SnmpPort  = "bean.dynamic.property." + NAME_SnmpPort;
  
  public  static final String NAME_Model = "Model";
  public  static final String KEY_Model  = "bean.dynamic.property." + NAME_Model;
  
  public  static final String NAME_IsSnmpV3 = "IsSnmpV3";
  public  static final String KEY_IsSnmpV3  = "bean.dynamic.property." + NAME_IsSnmpV3;
 
  /**
   * The names are sorted alphabetically rather than in declaration order, and there is no CiscoOS
   * entry.
   */
  public static final String[] DYNAMIC_PROPERTY_NAMES = new String[] {NAME_IsSnmpV3, NAME_Model, NAME_SnmpAgentIpAddress, NAME_SnmpPort };
   
  /**
   * Compared with the SNMP switch list, this list leaves out SwitchCpuUtilization,
   * SwitchFlashUtilization, SwitchMemoryUtilization and SwitchSshSessions.
   */
  public static final String[] METRIC_NAMES = new String[]
                                             {
    "ArpCheck", "Capabilities", "ComponentInfoConfigTargetComponent", "ComponentState",
    "ComponentSummaryConfig", "ConnectTest", "CorrelationIdentifier", "EthernetSwitchPVIDBindingConfig",
    "EthernetSwitchPortFabricTagBindingConfig", "FabricElementConfig", "FabricExtElementConfig", "FabricInfoConfig",
    "FabricLinkConfig", "FabricMgmtGatewayConfig", "FabricPortConfig", "FirmwareInfoConfig",
    "NetworkArpCache", "NetworkDataLinkBandwidthConfig", "NetworkDataLinkBondingConfig", "NetworkDataLinkBridgeConfig",
    "NetworkDataLinkBridgeMembersConfig", "NetworkDataLinkLAGConfig", "NetworkDataLinkLAGMembersConfig",
    "NetworkDataLinkPerformance", "NetworkDataLinkTgtComp", "NetworkInterfaceBandwidth",
    "NetworkInterfaceIPv6AddrsConfig", "NetworkInterfaceMPDataAddrsConfig", "NetworkInterfacePerformance",
    "NetworkInterfaceTgtComp", "NetworkPortETHEvent", "NetworkPortExtendedConfig",
    "NetworkPortPerformance", "NetworkPortsTargetComponent", "PfcIfEntryMetric",
    "PfcIfPriorityEntryMetric", "PowerSupplyStatus", "Response",
    "SensorInfoConfig", "SensorStatus", "SensorThresholdInfoConfig", "SnmpConfig",
    "SwitchConfig", "SwitchConsoleConfig", "SwitchETHPortMapConfig", "SwitchEthPortsMonitor",
    "SwitchIBPortMapConfig", "SwitchLocationConfig", "SwitchPortConfigMonitor", "SwitchPortStats",
    "SwitchStatus", "SwitchSystemStatus", "TemplateInfoConfig"

                                             };

  /**
   * This is the only annotation here that sets neither isCritical nor computeWhenDown, so both
   * fall back to the annotation's defaults. The other three getters set isCritical to TRUE.
   */
  @DynamicPropertiesAttributes(
      format="ROW", 
      name=NAME_SnmpAgentIpAddress,
      propList=NAME_SnmpAgentIpAddress
      )
  public String getSnmpAgentIpAddress(Properties requestEnv) throws FetchletException;

  @DynamicPropertiesAttributes(
      format="ROW", 
      name=NAME_SnmpPort,
      propList=NAME_SnmpPort,
      isCritical="TRUE",
      computeWhenDown="TRUE"
      )
  public String getSnmpPort(Properties requestEnv) throws FetchletException;

  /**
   * getModel sets isCritical but not computeWhenDown, the same as getModel in the SNMP switch
   * interface.
   */
  @DynamicPropertiesAttributes(
      format="ROW", 
      name=NAME_Model,
      propList=NAME_Model,
      isCritical="TRUE"
      )
  public String getModel(Properties requestEnv) throws FetchletException;

  
  /**
   * This getter is declared last, although IsSnmpV3 comes first in DYNAMIC_PROPERTY_NAMES, because
   * only the array follows alphabetical order.
   */
  @DynamicPropertiesAttributes(
      format="ROW", 
      name=NAME_IsSnmpV3,
      propList=NAME_IsSnmpV3,
      isCritical="TRUE",
      computeWhenDown="TRUE"
      )
  public String getIsSnmpV3(Properties requestEnv) throws FetchletException;

  /**
   * The target type identifier for this switch family.
   */
  public static final String TARGET_TYPE = "oracle_si_switch_juniper_junos";
}
