package oracle.sysman.emInternalSDK.si.target.serverhttp;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.DynamicPropertiesAttributes;
import oracle.sysman.emInternalSDK.si.target.server.ServerTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * Server target monitored through the HTTP (web) interface of its service processor: the server
 * metrics of {@link ServerTarget} plus the dynamic properties of the web interface. Each NAME_
 * constant is the name of a dynamic property, and the KEY_ constant after it is that name with
 * "bean.dynamic.property." in front.
 */
public interface ServerHttpTarget extends ServerTarget {
  final String NAME_SnmpPort = "SnmpPort";
  final String KEY_SnmpPort = "bean.dynamic.property." + NAME_SnmpPort;
  final String NAME_IsSnmpV3 = "IsSnmpV3";
  final String KEY_IsSnmpV3 = "bean.dynamic.property." + NAME_IsSnmpV3;
  final String NAME_TelemetryDestIp = "telemetry.dest.ip";  // Telemetry daemon destination IP address
  final String KEY_TelemetryDestIp = "bean.dynamic.property." + NAME_TelemetryDestIp;
  final String NAME_TokenID = "TokenID";  // session token of the web interface
  final String KEY_TokenID = "bean.dynamic.property." + NAME_TokenID;
  final String NAME_Architecture = "Architecture";  // architecture of the server
  final String KEY_Architecture = "bean.dynamic.property." + NAME_Architecture;
  /**
   * List of all Dynamic Property names that can be used directly in the
   * dynamic property set
   */
  final String [] DYNAMIC_PROPERTY_NAMES = {
	NAME_Architecture,
	NAME_IsSnmpV3,
	NAME_SnmpPort,
	NAME_TokenID,
	NAME_TelemetryDestIp,
  };
  /**
   * The target type.
   */
  static final String TARGET_TYPE = "oracle_si_server_http";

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
  /**
   * Returns Telemetry daemon destination IP address
   */
  @DynamicPropertiesAttributes(name = NAME_TelemetryDestIp, propList = NAME_TelemetryDestIp, format = "ROW")
  public String getTelemetryDestIp(Properties requestEnv) throws FetchletException;
  /**
   * Returns the session token of the web interface
   */
  @DynamicPropertiesAttributes(name = NAME_TokenID, propList = NAME_TokenID, isCritical = "TRUE", computeWhenDown = "FALSE", format = "ROW")
  public String getTokenID(Properties requestEnv) throws FetchletException;
  /**
   * Returns the architecture of the server
   */
  @DynamicPropertiesAttributes(name = NAME_Architecture, propList = NAME_Architecture, format = "ROW")
  public String getArchitecture(Properties requestEnv) throws FetchletException;
}
