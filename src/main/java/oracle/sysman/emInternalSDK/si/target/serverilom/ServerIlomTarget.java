package oracle.sysman.emInternalSDK.si.target.serverilom;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.DynamicPropertiesAttributes;
import oracle.sysman.emInternalSDK.si.target.server.ServerTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * Server target monitored through its ILOM service processor: the server metrics of
 * {@link ServerTarget} plus the dynamic properties of the ILOM. Each NAME_ constant is the name of a
 * dynamic property, and the KEY_ constant after it is that name with "bean.dynamic.property." in
 * front, the key under which the property arrives in the request environment.
 */
public interface ServerIlomTarget extends ServerTarget {
  final String NAME_TelemetryDestIp = "telemetry.dest.ip";  // Telemetry daemon destination IP address
  final String KEY_TelemetryDestIp = "bean.dynamic.property." + NAME_TelemetryDestIp;
  final String NAME_DynamicHmpIpmitoolLocation = "dynamic.hmp.ipmitool.location";  // ipmitool of the hardware management pack
  final String KEY_DynamicHmpIpmitoolLocation = "bean.dynamic.property." + NAME_DynamicHmpIpmitoolLocation;
  final String NAME_IlomRootTarget = "ilom.root.target";  // root target of the ILOM
  final String KEY_IlomRootTarget = "bean.dynamic.property." + NAME_IlomRootTarget;
  final String NAME_SnmpPort = "SnmpPort";
  final String KEY_SnmpPort = "bean.dynamic.property." + NAME_SnmpPort;
  final String NAME_IsSnmpV3 = "IsSnmpV3";
  final String KEY_IsSnmpV3 = "bean.dynamic.property." + NAME_IsSnmpV3;
  /**
   * List of all Dynamic Property names that can be used directly in the
   * dynamic property set
   */
  final String [] DYNAMIC_PROPERTY_NAMES = {
	NAME_IsSnmpV3,
	NAME_SnmpPort,
	NAME_DynamicHmpIpmitoolLocation,
	NAME_IlomRootTarget,
	NAME_TelemetryDestIp,
  };
  /**
   * The target type.
   */
  static final String TARGET_TYPE = "oracle_si_server_ilom";

  /**
   * Returns Telemetry daemon destination IP address
   */
  @DynamicPropertiesAttributes(name = NAME_TelemetryDestIp, propList = NAME_TelemetryDestIp, format = "ROW")
  public String getTelemetryDestIp(Properties requestEnv) throws FetchletException;
  /**
   * Returns the location of the ipmitool of the hardware management pack
   */
  @DynamicPropertiesAttributes(name = NAME_DynamicHmpIpmitoolLocation, propList = NAME_DynamicHmpIpmitoolLocation, format = "ROW")
  public String getDynamicHmpIpmitoolLocation(Properties requestEnv) throws FetchletException;
  /**
   * Returns the root target of the ILOM; optional, and not computed while the target is down
   */
  @DynamicPropertiesAttributes(name = NAME_IlomRootTarget, optPropList = NAME_IlomRootTarget, computeWhenDown = "FALSE", format = "ROW")
  public String getIlomRootTarget(Properties requestEnv) throws FetchletException;
  /**
   * Returns the SNMP port
   */
  @DynamicPropertiesAttributes(name = NAME_SnmpPort, propList = NAME_SnmpPort, isCritical = "TRUE", computeWhenDown = "TRUE", format = "ROW")
  public String getSnmpPort(Properties requestEnv) throws FetchletException;
  /**
   * Returns "true" when the service processor is reached with SNMP v3, "false" otherwise
   */
  @DynamicPropertiesAttributes(name = NAME_IsSnmpV3, propList = NAME_IsSnmpV3, isCritical = "TRUE", computeWhenDown = "TRUE", format = "ROW")
  public String getIsSnmpV3(Properties requestEnv) throws FetchletException;
}
