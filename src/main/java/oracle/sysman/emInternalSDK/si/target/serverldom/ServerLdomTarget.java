package oracle.sysman.emInternalSDK.si.target.serverldom;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.core.utils.common.pojo.annotations.DynamicPropertiesAttributes;
import oracle.sysman.emInternalSDK.si.target.server.ServerTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * LDOM server target contract; each NAME_ constant is the short property name and each KEY_ is
 * that name with the "bean.dynamic.property." prefix, which is the key form the mocks read from
 * the request environment.
 */
public interface ServerLdomTarget extends ServerTarget {
  final String NAME_OsRelease = "os.release";  // Operating System Release
  /**
   * Example: NAME_OsRelease "os.release" gives the key "bean.dynamic.property.os.release"; keep
   * the prefix identical across targets or mock lookups will miss.
   */
  final String KEY_OsRelease = "bean.dynamic.property." + NAME_OsRelease;
  final String NAME_OsName = "os.name";  // Operating System Name
  final String KEY_OsName = "bean.dynamic.property." + NAME_OsName;
  final String NAME_OsVersion = "os.version";  // Operating System Version
  final String KEY_OsVersion = "bean.dynamic.property." + NAME_OsVersion;
  /**
   * Virtual platform, virtual server and xen dom0 names have no descriptive comment, but they
   * follow the same NAME_/KEY_ pairing as the rest.
   */
  final String NAME_OsVirtualPlatformLdom = "os.virtual.platform.ldom";
  final String KEY_OsVirtualPlatformLdom = "bean.dynamic.property." + NAME_OsVirtualPlatformLdom;
  final String NAME_OsVirtualPlatformZone = "os.virtual.platform.zone";
  final String KEY_OsVirtualPlatformZone = "bean.dynamic.property." + NAME_OsVirtualPlatformZone;
  final String NAME_OsVirtualServer = "os.virtual.server";
  final String KEY_OsVirtualServer = "bean.dynamic.property." + NAME_OsVirtualServer;
  final String NAME_OsVirtualServerName = "os.virtual.server.name";
  final String KEY_OsVirtualServerName = "bean.dynamic.property." + NAME_OsVirtualServerName;
  final String NAME_OsXenDom0 = "os.xen.dom0";
  final String KEY_OsXenDom0 = "bean.dynamic.property." + NAME_OsXenDom0;
  final String NAME_OsHostname = "os.hostname";
  final String KEY_OsHostname = "bean.dynamic.property." + NAME_OsHostname;
  final String NAME_OsServerUuid = "os.server.uuid";
  final String KEY_OsServerUuid = "bean.dynamic.property." + NAME_OsServerUuid;
  /**
   * Adding a property needs three matching edits: the NAME_/KEY_ pair, an entry in
   * DYNAMIC_PROPERTY_NAMES, and an annotated getter whose annotation name uses the same NAME_
   * constant.
   */
  final String NAME_OsRadModulesAvailable = "os.rad.modules.available";
  final String KEY_OsRadModulesAvailable = "bean.dynamic.property." + NAME_OsRadModulesAvailable;
  /**
   * List of all Dynamic Property names that can be used directly in the
   * dynamic property set
   */
  final String [] DYNAMIC_PROPERTY_NAMES = {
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
  };
  /**
   * List of all Metrics that can be used directly in the 
   * metric set
   */
  final String [] METRIC_NAMES = {
	"Capabilities",
	"CorrelationIdentifier",
	"Response",
  };
  /**
   * The target type.
   */
  static final String TARGET_TYPE = "oracle_si_server_ldom";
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
}
