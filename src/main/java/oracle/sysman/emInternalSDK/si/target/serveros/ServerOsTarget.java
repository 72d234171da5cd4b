/*
 * Declares the contract for a server OS target: fourteen string-valued dynamic-property getters,
 * each taking the request environment, plus the metric name list and the target type string. For
 * each property, a NAME constant holds the bare name, which is used in the
 * DynamicPropertiesAttributes annotation and in DYNAMIC_PROPERTY_NAMES. A KEY constant adds the
 * "bean.dynamic.property." prefix to it, the form MockServerLdom reads from requestEnv. Each
 * getter's annotation sets name and propList to that NAME, format to ROW, and optionally flags for
 * isCritical and computeWhenDown.
 */
package oracle.sysman.emInternalSDK.si.target.serveros;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.DynamicPropertiesAttributes;
import oracle.sysman.emInternalSDK.si.target.server.ServerTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * Extending ServerTarget means an implementation must also provide every member declared there.
 * Interface fields are implicitly public, static and final, so these are shared constants. Each
 * concatenation is a compile-time constant, which is what lets the annotations use them.
 */
public interface ServerOsTarget extends ServerTarget {
  /**
   * The eleven os.* names match ServerLdomTarget's constants one for one, both in name and in
   * value; changing a value here alone makes the two interfaces disagree about the same property.
   */
  final String NAME_OsRelease = "os.release";  // Operating System Release
  /**
   * Every KEY is its NAME behind the same prefix, here "bean.dynamic.property.os.release". The
   * prefix is repeated literally on each KEY line, so a new property must copy it exactly.
   */
  final String KEY_OsRelease = "bean.dynamic.property." + NAME_OsRelease;
  /**
   * This is the same text as the JVM system properties os.name and os.version, but the mocks look
   * up the prefixed KEY in requestEnv, not System.getProperty.
   */
  final String NAME_OsName = "os.name";  // Operating System Name
  final String KEY_OsName = "bean.dynamic.property." + NAME_OsName;
  final String NAME_OsVersion = "os.version";  // Operating System Version
  final String KEY_OsVersion = "bean.dynamic.property." + NAME_OsVersion;
  final String NAME_OsVirtualPlatformLdom = "os.virtual.platform.ldom";
  final String KEY_OsVirtualPlatformLdom = "bean.dynamic.property." + NAME_OsVirtualPlatformLdom;
  final String NAME_OsVirtualPlatformZone = "os.virtual.platform.zone";
  final String KEY_OsVirtualPlatformZone = "bean.dynamic.property." + NAME_OsVirtualPlatformZone;
  final String NAME_OsVirtualServer = "os.virtual.server";
  final String KEY_OsVirtualServer = "bean.dynamic.property." + NAME_OsVirtualServer;
  /**
   * os.virtual.server and os.virtual.server.name are distinct keys; a Properties lookup matches
   * whole keys, so one never answers for the other.
   */
  final String NAME_OsVirtualServerName = "os.virtual.server.name";
  final String KEY_OsVirtualServerName = "bean.dynamic.property." + NAME_OsVirtualServerName;
  final String NAME_OsXenDom0 = "os.xen.dom0";
  final String KEY_OsXenDom0 = "bean.dynamic.property." + NAME_OsXenDom0;
  final String NAME_OsHostname = "os.hostname";
  final String KEY_OsHostname = "bean.dynamic.property." + NAME_OsHostname;
  final String NAME_OsServerUuid = "os.server.uuid";
  final String KEY_OsServerUuid = "bean.dynamic.property." + NAME_OsServerUuid;
  /**
   * This is the last of the os.* group, whose eleven getters all set isCritical to TRUE and none
   * sets computeWhenDown.
   */
  final String NAME_OsRadModulesAvailable = "os.rad.modules.available";
  final String KEY_OsRadModulesAvailable = "bean.dynamic.property." + NAME_OsRadModulesAvailable;
  /**
   * This is the only property whose getter annotation omits isCritical, and it also omits
   * computeWhenDown, so it takes the annotation's defaults for both.
   */
  final String NAME_TelemetryDestIp = "telemetry.dest.ip";  // Telemetry daemon destination IP address
  final String KEY_TelemetryDestIp = "bean.dynamic.property." + NAME_TelemetryDestIp;
  /**
   * Unlike the os.* names, this one is mixed-case and undotted, so its key is
   * bean.dynamic.property.SnmpPort; Properties keys are case-sensitive, so "snmpport" would not
   * match. Together with IsSnmpV3, its getter is one of only two marked computeWhenDown TRUE.
   */
  final String NAME_SnmpPort = "SnmpPort";
  final String KEY_SnmpPort = "bean.dynamic.property." + NAME_SnmpPort;
  /**
   * DYNAMIC_PROPERTY_NAMES lists all fourteen names in ASCII order of their values. That order
   * puts IsSnmpV3 and SnmpPort, which start with capitals, before the lowercase os.* names, with
   * telemetry.dest.ip last.
   */
  final String NAME_IsSnmpV3 = "IsSnmpV3";
  /**
   * Following this interface's pattern, a new property needs four parts kept in step: a NAME, its
   * KEY, an entry in DYNAMIC_PROPERTY_NAMES and an annotated getter whose name and propList use
   * that NAME. METRIC_NAMES, also in ASCII order, is separate from these.
   */
  final String KEY_IsSnmpV3 = "bean.dynamic.property." + NAME_IsSnmpV3;
  /**
   * List of all Dynamic Property names that can be used directly in the
   * dynamic property set
   */
  final String [] DYNAMIC_PROPERTY_NAMES = {
	NAME_IsSnmpV3,
	NAME_SnmpPort,
	NAME_OsHostname,
	NAME_OsName,
	NAME_OsRadModulesAvailable,
	NAME_OsRelease,
	NAME_OsServerUuid,
	NAME_OsVersion,
	NAME_OsVirtualPlatformLdom,
	NAME_OsVirtualPlatformZone,
	NAME_OsVirtualServer,
	NAME_OsVirtualServerName,
	NAME_OsXenDom0,
	NAME_TelemetryDestIp,
  };
  /**
   * List of all Metrics that can be used directly in the 
   * metric set
   */
  final String [] METRIC_NAMES = {
	"ArpCheck",
	"AttachedDevicesConfig",
	"Capabilities",
	"ComponentFaults",
	"ComponentInfoConfigTargetComponent",
	"ComponentPowerSupplyConfig",
	"ComponentState",
	"ComponentSummaryConfig",
	"ConnectTest",
	"ControllerPortsConfig",
	"ControllersConfig",
	"CorrelationIdentifier",
	"CpuExtendedConfig",
	"CpuInfoConfig",
	"DNSConfig",
	"DcuConfig",
	"DiskComponentConfig",
	"ExadataDbNodeProcess",
	"FabricElementConfig",
	"FabricExtElementConfig",
	"FabricInfoConfig",
	"FabricLinkConfig",
	"FabricMgmtGatewayConfig",
	"FabricPortConfig",
	"FanUsage",
	"FirmwareInfoConfig",
	"HalertTelemetryAlertConfig",
	"HostPolicyConfig",
	"LEDStatus",
	"LEDStatusConfig",
	"MSHardDiskFaults",
	"MemoryInfoConfig",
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
	"NetworkPortIBErrorStats",
	"NetworkPortIBTrafficStats",
	"NetworkPortInfiniBandPerformance",
	"NetworkPortPerformance",
	"NetworkPortsTargetComponent",
	"NetworkRoutes",
	"PCIDeviceConfig",
	"POSTSettingsConfig",
	"PdomConfig",
	"PdomSummaryConfig",
	"PowerInfoConfig",
	"PowerUsageSummary",
	"Response",
	"SNMPTrapConfig",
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
	"SystemStatus",
	"SystemSummaryConfig",
	"TelemetryAlertConfig",
	"TemperatureInfo",
	"TemplateInfoConfig",
  };
  /**
   * The target type.
   */
  static final String TARGET_TYPE = "oracle_si_server_os";
  /**
   * Returns operating system release information
  */
  @DynamicPropertiesAttributes(name = NAME_OsRelease, propList = NAME_OsRelease, isCritical = "TRUE", format = "ROW")
  public String getOsRelease(Properties requestEnv) throws FetchletException;
  /**
   * Returns operating system name information
  */
  @DynamicPropertiesAttributes(name = NAME_OsName, propList = NAME_OsName, isCritical = "TRUE", format = "ROW")
  public String getOsName(Properties requestEnv) throws FetchletException;
  /**
   * Returns operating system version information
  */
  @DynamicPropertiesAttributes(name = NAME_OsVersion, propList = NAME_OsVersion, isCritical = "TRUE", format = "ROW")
  public String getOsVersion(Properties requestEnv) throws FetchletException;
  /**
   * Returns operating system virtual platform ldom information
  */
  @DynamicPropertiesAttributes(name = NAME_OsVirtualPlatformLdom, propList = NAME_OsVirtualPlatformLdom, isCritical = "TRUE", format = "ROW")
  public String getOsVirtualPlatformLdom(Properties requestEnv) throws FetchletException;
  /**
   * Returns operating system virtual platform zone information
  */
  @DynamicPropertiesAttributes(name = NAME_OsVirtualPlatformZone, propList = NAME_OsVirtualPlatformZone, isCritical = "TRUE", format = "ROW")
  public String getOsVirtualPlatformZone(Properties requestEnv) throws FetchletException;
  /**
   * Returns operating system virtual server information
  */
  @DynamicPropertiesAttributes(name = NAME_OsVirtualServer, propList = NAME_OsVirtualServer, isCritical = "TRUE", format = "ROW")
  public String getOsVirtualServer(Properties requestEnv) throws FetchletException;
  /**
   * Returns operating system virtual server name information
  */
  @DynamicPropertiesAttributes(name = NAME_OsVirtualServerName, propList = NAME_OsVirtualServerName, isCritical = "TRUE", format = "ROW")
  public String getOsVirtualServerName(Properties requestEnv) throws FetchletException;
  /**
   * Returns operating system xen dom0 information
  */
  @DynamicPropertiesAttributes(name = NAME_OsXenDom0, propList = NAME_OsXenDom0, isCritical = "TRUE", format = "ROW")
  public String getOsXenDom0(Properties requestEnv) throws FetchletException;
  /**
   * Returns operating system hostname information
  */
  @DynamicPropertiesAttributes(name = NAME_OsHostname, propList = NAME_OsHostname, isCritical = "TRUE", format = "ROW")
  public String getOsHostname(Properties requestEnv) throws FetchletException;
  /**
   * Returns operating system server uuid information
  */
  @DynamicPropertiesAttributes(name = NAME_OsServerUuid, propList = NAME_OsServerUuid, isCritical = "TRUE", format = "ROW")
  public String getOsServerUuid(Properties requestEnv) throws FetchletException;
  /**
   * Returns operating system rad modules available information
  */
  @DynamicPropertiesAttributes(name = NAME_OsRadModulesAvailable, propList = NAME_OsRadModulesAvailable, isCritical = "TRUE", format = "ROW")
  public String getOsRadModulesAvailable(Properties requestEnv) throws FetchletException;
  /**
   * Returns Telemetry daemon destination IP address
  */
  @DynamicPropertiesAttributes(name = NAME_TelemetryDestIp, propList = NAME_TelemetryDestIp, format = "ROW")
  public String getTelemetryDestIp(Properties requestEnv) throws FetchletException;
  /**
   * Returns the SNMP port
  */
  @DynamicPropertiesAttributes(name = NAME_SnmpPort, propList = NAME_SnmpPort, isCritical = "TRUE", computeWhenDown = "TRUE", format = "ROW")
  public String getSnmpPort(Properties requestEnv) throws FetchletException;
  /**
   * Returns whether SNMP v3 is used
  */
  @DynamicPropertiesAttributes(name = NAME_IsSnmpV3, propList = NAME_IsSnmpV3, isCritical = "TRUE", computeWhenDown = "TRUE", format = "ROW")
  public String getIsSnmpV3(Properties requestEnv) throws FetchletException;
}
