package oracle.sysman.si.core.utils.agent.pojo.parsers;

import java.math.BigInteger;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.core.utils.agent.pojo.osutils.ZoneManagerInterface;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo.AdminAuthorization;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo.AlternateMACAddress;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo.Attribute;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo.AttributeType;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo.AutoShutdownAction;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo.AutomaticNetworkInterface;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo.Dataset;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo.Device;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo.Filesystem;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo.IPType;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo.LinkMode;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo.LinkProtection;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo.LinkSelectionMode;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo.MACAddressAllocationType;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo.NetworkInterface;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo.ReadOnlyPolicy;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo.ResourceControl;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo.ResourceControlAction;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo.ResourceControlType;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo.RingAllocationType;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo.RootZPool;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo.State;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo.ZPool;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo.ZoneAuthorization;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo.ZoneType;

/**
 * Utility class to read Solaris Zone information.
 * 
 */

public class ZoneParser implements ZoneManagerInterface
{

  /**
   * Binary step used for memory sizes. For example, 1G equals 1024M.
   */
  public static final long KB_SCALE = 1024; // KB to MB scale

  /**
   * Decimal step used for bandwidth. For example, 1G equals 1000M.
   */
  public static final long K_SCALE  = 1000; // K scale

  /** List of possible zone brands */
  // Native branded is usually considered as an alias for the solaris brand
  // Solaris 11 introduced a solaris-kz zone brand for Solaris kernel zones
  private static final String ZONEADM_BRAND_SOLARIS                     = "solaris";

  private static final String ZONEADM_BRAND_NATIVE                      = "native";

  private static final String ZONEADM_BRAND_SOLARIS8                    = "solaris8";

  private static final String ZONEADM_BRAND_SOLARIS9                    = "solaris9";

  private static final String ZONEADM_BRAND_SOLARIS10                   = "solaris10";

  private static final String ZONEADM_BRAND_LINUX                       = "lx";

  private static final String ZONEADM_BRAND_SOLARIS_KERNEL              = "solaris-kz";

  /** Read-only policy possible values */
  private static final String ZONECFG_READ_ONLY_POLICY_STRICT                 = "strict";

  private static final String ZONECFG_READ_ONLY_POLICY_FIXED_CONFIGURATION    = "fixed-configuration";

  private static final String ZONECFG_READ_ONLY_POLICY_FLEXIBLE_CONFIGURATION = "flexible-configuration";

  private static final String ZONECFG_READ_ONLY_POLICY_NONE                   = "none";

  /** Auto-shutdown possible actions */
  private static final String AUTO_SHUTDOWN_ACTION_SHUTDOWN             = "shutdown";

  private static final String AUTO_SHUTDOWN_ACTION_HALT                 = "halt";

  private static final String AUTO_SHUTDOWN_ACTION_SUSPEND              = "suspend";

  /** Memory property constants */
  protected static final String PHYSICAL_MEMORY_PROPERTY                = "physical";

  /** Allowed address property value syntax : single IP address or CIDR notation */
  private static final String ADDRESS                                   = "address";

  private static final String ALLOWED_ADDRESS                           = "allowed-address";

  protected static final String PROPERTY_LIST_SEPARATOR                 = ",";

  private static final String CONFIGURE_ALLOWED_ADDRESS                 = "configure-allowed-address";

  /** Other networking product constants */
  private static final String PHYSICAL                                  = "physical";

  private static final String DEFROUTER                                 = "defrouter";

  private static final String ID                                        = "id";

  private static final String LINK_NAME                                 = "linkname";

  private static final String LOWER_LINK                                = "lower-link";

  private static final String MAC_ADDRESS                               = "mac-address";

  private static final String FACTORY_VALUE                             = "factory";

  private static final String RANDOM_VALUE                              = "random";

  private static final String AUTO_VALUE                                = "auto";

  private static final String AUTO_MAC_ADDRESS                          = "auto-mac-address";

  private static final String MAC_SLOT                                  = "mac-slot";

  private static final String MAC_PREFIX                                = "mac-prefix";

  /** MAC resource constants */
  private static final String ID_PROPERTY                               = "id";

  private static final String MAC_ANET_ID_PROPERTY                      = "anet_id";

  private static final String MTU                                       = "mtu";

  private static final String MAC_BW                                    = "maxbw";

  private static final String PRIORITY                                  = "priority";

  private static final String VLAND_ID                                  = "vlan-id";

  private static final String VSI_TYPE_ID                               = "vsi-typeid";

  private static final String VSI_VERSION                               = "vsi-vers";

  private static final String VSI_MGR_ID                                = "vsi-mgrid";

  private static final String RECEIVE_FANOUT                            = "rxfanout";

  private static final String RECEIVE_RINGS                             = "rxrings";

  private static final String TRANSMIT_RINGS                            = "txrings";

  private static final String SOFTWARE_VALUE                            = "sw";

  private static final String HARDWARE_VALUE                            = "hw";

  private static final String LINK_PROTECTION                           = "link-protection";

  private static final String MAC_NO_SPOOF_VALUE                        = "mac-nospoof";

  private static final String IP_NO_SPOOF_VALUE                         = "ip-nospoof";

  private static final String DHCP_NO_SPOOF_VALUE                       = "dhcp-nospoof";

  private static final String RESTRICTED_VALUE                          = "restricted";

  private static final String ALLOWED_DHCP_CIDS                         = "allowed-dhcp-cids";

  private static final String PKEY                                      = "pkey";

  private static final String LINK_MODE                                 = "linkmode";

  private static final String CONNECTED_MODE_VALUE                      = "cm";

  private static final String UNRELIABLE_DATAGRAM_MODE_VALUE            = "ud";

  private static final String ETS_BANDWIDTH                             = "etsbw-lcl";

  private static final String CLASS_OF_SERVICE                          = "cos";

  private static final String VIRTUAL_SWITCH                            = "evs";

  private static final String VIRTUAL_PORT                              = "vport";

  /** Swap memory property constant */
  protected static final String SWAP_MEMORY_PROPERTY                    = "swap";

  /** Locked memory property constant */
  protected static final String LOCKED_MEMORY_PROPERTY                  = "locked";

  /** Name of the global zone */
  private static final String   GLOBAL_ZONE_NAME                        = "global";

  /** zoneadm command list option to get all zone information without headers */
  private static final String   SINGLE_ZONE_LIST_OPTION                 = "list -p";

  /** zonecfg command info option to get the zone configuration */
  private static final String ZONE_CFG_INFO_OPTION                      = "info";

  /** Memory size units constants */
  private static final char   UNIT_K                                    = 'K';

  private static final char   UNIT_M                                    = 'M';

  private static final char   UNIT_G                                    = 'G';

  private static final char   UNIT_T                                    = 'T';

  /** Regular expression used to parse zoneadm output when reading zone status */
  private static final String ZONEADM_OUTPUT_REGEXP                     = "^([0-9\\-]+):([^:]+):([^:]+):([^:\\r\\n]+):([^:]*):([^:]+):([^:\\r\\n]+).*";

  /** zoneadm output pattern indexes */
  private static final int    ZONE_ID_INDEX                             = 1;

  private static final int    ZONE_NAME_INDEX                           = 2;

  private static final int    ZONE_STATE_INDEX                          = 3;

  private static final int    ZONE_PATH_INDEX                           = 4;

  private static final int    ZONE_UUID_INDEX                           = 5;

  private static final int    ZONE_BRAND_INDEX                          = 6;

  private static final int    ZONE_IP_TYPE_INDEX                        = 7;

  /** zoneadm possible zone state values */
  private static final String ZONEADM_STATE_CONFIGURED                  = "configured";

  private static final String ZONEADM_STATE_INCOMPLETE                  = "incomplete";

  private static final String ZONEADM_STATE_UNAVAILABLE                 = "unavailable";

  private static final String ZONEADM_STATE_INSTALLED                   = "installed";

  private static final String ZONEADM_STATE_READY                       = "ready";

  private static final String ZONEADM_STATE_RUNNING                     = "running";

  private static final String ZONEADM_STATE_SHUTTING_DOWN               = "shutting_down";

  private static final String ZONEADM_STATE_DOWN                        = "down";

  private static final String ZONEADM_STATE_MOUNTED                     = "mounted";

  private static final String ZONEADM_STATE_UNKNOWN                     = "unknown";

  /** Zone IP type constant */
  private static final String IP_TYPE_SHARED                            = "shared";

  /** Regular expression used to parse zonecfg info output when retrieving zone configuration information */
  private static final String ZONECFG_INFO_OUTPUT_REGEXP                = "^([\\t]*)[\\[]*([a-zA-Z0-9]+[^: ]+)([: ]+)[\\[]*([^\\r\\n\\]]*).*";

  /**
   * The zonecfg pattern has four groups. The getZoneConfiguration loop condition compares against
   * this.
   */
  private static final int    ZONEFCFG_REGEXP_NB_ELEMENTS               = 4;

  /** zonecfg info option output pattern indexes (see Java doc of Matcher.group(int group) method */
  private static final int    ZONECFG_PROPERTY_NAME_INDEX               = 2;

  private static final int    ZONECFG_PROPERTY_VALUE_INDEX              = 4;

  /** Global resource + keyword, used as zoneconfig first argument to indicate global resource */
  private static final String GLOBAL_RESOURCE                           = "global";

  /** Global resource properties */
  private static final String AUTOBOOT_PROPERTY                         = "autoboot";

  private static final String CPU_SHARES_PROPERTY                       = "cpu-shares";

  private static final String FS_ALLOWED_PROPERTY                       = "fs-allowed";

  private static final String PRIVILEGE_PROPERTY                        = "limitpriv";

  private static final String ZONEPATH_PROPERTY                         = "zonepath";

  private static final String ZONE_IP_TYPE_PROPERTY                     = "ip-type";

  private static final String READ_ONLY_POLICY_PROPERTY                 = "file-mac-profile";

  private static final String HOSTID_PROPERTY                           = "hostid";

  private static final String SCHEDULING_CLASS_PROPERTY                 = "scheduling-class";

  private static final String BOOTARGS_PROPERTY                         = "bootargs";

  private static final String AUTO_SHUTDOWN_PROPERTY                    = "autoshutdown";

  private static final String POOL_PROPERTY                             = "pool";

  private static final String TENANT_PROPERTY                           = "tenant";

  private static final String ROOT_ZPOOL_RESOURCE                       = "rootzpool";

  protected static final String STORAGE_URI_PROPERTY                    = "storage";

  protected static final String STORAGE_URI_SEPARATOR                   = "%";

  private static final String STORAGE_SIZE_PROPERTY                     = "install-size";

  private static final String SUSPEND_RESOURCE                          = "suspend";

  private static final String PATH_PROPERTY                             = "path";

  /** CPU resource */
  private static final String VIRTUAL_CPU_RESOURCE                      = "virtual-cpu";

  /** inherit-pkg-dir resource */
  private static final String INHERIT_PKG_DIR_RESOURCE                  = "inherit-pkg-dir";

  /** Device resource properties */
  private static final String DEVICE_RESOURCE                           = "device";

  private static final String DEVICE_MATCH_PROPERTY                     = "match";

  private static final String DEVICE_ALLOW_PARTITION_PROPERTY           = "allow-partition";

  private static final String DEVICE_ALLOW_RAW_IO_PROPERTY              = "allow-raw-io";

  private static final String DEVICE_BOOT_PRIORITY_PROPERTY             = "bootpri";

  private static final String DEVICE_ID_PROPERTY                        = "id";

  /** Dataset resource properties */
  private static final String DATASET_RESOURCE                          = "dataset";

  private static final String DATASET_NAME_PROPERTY                     = "name";

  private static final String DATASET_ALIAS_PROPERTY                    = "alias";

  /** filesystem resource properties */
  private static final String FILESYSTEM_RESOURCE                       = "fs";

  private static final String FILESYSTEM_DIR_PROPERTY                   = "dir";

  private static final String FILESYSTEM_SPECIAL_PROPERTY               = "special";

  private static final String FILESYSTEM_RAW_PROPERTY                   = "raw";

  private static final String FILESYSTEM_TYPE_PROPERTY                  = "type";

  private static final String FILESYSTEM_OPTIONS_PROPERTY               = "options";

  /** rctl resource properties */
  private static final String RESOURCE_CONTROL_RESOURCE                 = "rctl";

  private static final String RESOURCE_CONTROL_NAME_PROPERTY            = "name";

  private static final String RESOURCE_CONTROL_VALUE_PROPERTY           = "value";

  /** Keywords for capped memory resource */
  private static final String CAPPED_MEMORY_RESOURCE                    = "capped-memory";

  /** Keywords for capped CPU resource */
  private static final String CAPPED_CPU_RESOURCE                       = "capped-cpu";

  /** Keywords for dedicated CPU resource */
  private static final String DEDICATED_CPU_RESOURCE                    = "dedicated-cpu";

  private static final String NCPU_PROPERTY                             = "ncpus";

  private static final String IMPORTANCE_PROPERTY                       = "importance";

  private static final String DEDICATED_CPU_IDS_PROPERTY                = "cpus";

  private static final String DEDICATED_CORE_IDS_PROPERTY               = "cores";

  private static final String DEDICATED_SOCKET_IDS_PROPERTY             = "sockets";

  /**
   * zonecfg prints "not specified" for unset properties. Such lines are never stored as values.
   */
  private static final String PROPERTY_VALUE_NOT_SPECIFIED              = "not specified";

  /** MAC resource constant */
  private static final String MAC_RESOURCE                              = "mac";

  /** Net resource constant */
  private static final String NET_RESOURCE                              = "net";

  /** Anet resource constant */
  private static final String ANET_RESOURCE                             = "anet";

  /** Admin resource constant */
  private static final String ADMIN_RESOURCE                            = "admin";

  private static final String USER_PROPERTY                             = "user";

  private static final String AUTHORIZATIONS_PROPERTY                   = "auths";

  private static final String ZONE_AUTHORIZATION_LOGIN                  = "login";

  private static final String ZONE_AUTHORIZATION_MANAGE                 = "manage";

  private static final String ZONE_AUTHORIZATION_CLONEFROM              = "clonefrom";

  private static final String ZONE_AUTHORIZATION_CONFIG                 = "config";

  private static final String ZONE_AUTHORIZATION_LIVECONFIG             = "liveconfig";

  /** Attribute resource constant */
  private static final String ATTRIBUTE_RESOURCE                        = "attr";

  /** Attribute resource properties */
  private static final String ATTRIBUTE_NAME_PROPERTY                   = "name";

  private static final String ATTRIBUTE_VALUE_PROPERTY                  = "value";

  private static final String ATTRIBUTE_TYPE_PROPERTY                   = "type";

  /** Attribute types */
  private static final String ATTRIBUTE_TYPE_INT                        = "int";

  private static final String ATTRIBUTE_TYPE_UINT                       = "uint";

  private static final String ATTRIBUTE_TYPE_BOOLEAN                    = "boolean";

  private static final String ATTRIBUTE_TYPE_STRING                     = "string";

  /** ZPool resource constant **/
  private static final String ZPOOL_RESOURCE                            = "zpool";

  private static final String ZPOOL_NAME_PROPERTY                       = "name";

  /** rctl range constant */
  private static final String MIN_MAX_SEPARATOR                         = "-";

  /** Regexp Pattern for rctl resource value syntax, grouping zone privilege, limit and action */
  private static final String RCTL_VALUE_REGEXP                         = "priv=(\\w+),limit=(\\d+),action=(\\w+)";

  /** rctl privileges and action constants */
  private static final String RCTL_TYPE_PRIVILEGED                      = "privileged";

  private static final String RCTL_ACTION_NONE                          = "none";

  private static final String RCTL_ACTION_DENY                          = "deny";

  /*
   * Time out value used for all zoneadm and zonecfg commands executed by this parser.
   */
  private static final long   CMD_TIMEOUT                               = 300;

  // Java pattern objects created one time and for all
  private static final Pattern zoneadmOutputPattern                     = Pattern.compile(ZONEADM_OUTPUT_REGEXP, Pattern.MULTILINE);

  private static final Pattern zoneCfgInfoOutputPattern                 = Pattern.compile(ZONECFG_INFO_OUTPUT_REGEXP, Pattern.MULTILINE);

  private static final Pattern RCTL_VALUE_PATTERN                       = Pattern.compile(RCTL_VALUE_REGEXP);

  private static final Logger logger                                    = LoggerFactory.getLogger(ZoneParser.class);

  /*
   * Properties used by Exec utility to execute native commands.
   */
  private final Properties requestEnv;

  /**
   * Public constructor.
   * 
   * @param requestEnv
   *              Environment properties used to execute native commands using Exec utility.
   */
  public ZoneParser(final Properties requestEnv)
  {
    // Not copied. Later changes made by the caller to these properties affect the commands this
    // parser runs.
    this.requestEnv = requestEnv;
  }

  /**
   * Check if the current zone is the global zone.
   * 
   * @return true if the current zone is the global zone, false otherwise.
   * @throws FetchletException
   */
  public boolean isGlobalZone() throws FetchletException
  {
    final String zoneName = getZoneName();
    return isGlobalZone(zoneName);
  }

  /**
   * Check if the zone info structure is referencing the global zone.
   * 
   * @param zoneInfo
   *              the zone information structure to check.
   * @return true if the zone refers to the global zone, false if not.
   */
  public static boolean isGlobalZone(ZoneInfo zoneInfo)
  {
    return (zoneInfo != null) && isGlobalZone(zoneInfo.getName());
  }

  /**
   * Check if the zone name string represents the global zone.
   * 
   * @param zoneName
   *              the zone name string to check.
   * @return true if the zone string refers to the global zone, false if not.
   */
  public static boolean isGlobalZone(String zoneName)
  {
    return GLOBAL_ZONE_NAME.equals(zoneName);
  }

  /**
   * Get the name of the current zone.
   * 
   * @return the name of the current zone as defined in Zone Manager Interface.
   */
  @Override
  public String getZoneName() throws FetchletException
  {
    String zoneName = Exec.exec(requestEnv, new String[] { "/usr/bin/zonename" }, CMD_TIMEOUT);
    // The output is trimmed to remove the trailing newline, so the name compares equal to
    // "global".
    zoneName = zoneName.trim();
    return zoneName;
  }

  /**
   * Get the name of the global zone.
   * 
   * @return the name (synonym of the global zone).
   */
  public static String getGlobalZoneName()
  {
    return GLOBAL_ZONE_NAME;
  }

  /**
   * Method from ZoneManagerInterface.
   */
  @Override
  public List<ZoneInfo> getZones() throws FetchletException
  {
    // -c includes configured zones that are not installed. -p gives the colon-separated output
    // that the zoneadm pattern parses.
    String output = Exec.exec(requestEnv, new String[] { "/usr/sbin/zoneadm list -cp" }, CMD_TIMEOUT);

    return getZones(output);
  }

  /**
   * Method from ZoneManagerInterface.
   */
  @Override
  public ZoneInfo getZone(String zoneName) throws FetchletException
  {
    return getZone(zoneName, false);
  }

  /**
   * Method from ZoneManagerInterface.
   */
  @Override
  public ZoneInfo getZone(String zoneName, boolean includeZoneConfigInfo) throws FetchletException
  {
    String zoneadmCmd = null;

    // zoneadm -z mygate list -p
    zoneadmCmd = new StringBuilder().append("/usr/sbin/zoneadm -z ").append(zoneName).append(" ").append(SINGLE_ZONE_LIST_OPTION).toString();
    String zoneadmOutput = Exec.exec(requestEnv, new String[] { zoneadmCmd }, CMD_TIMEOUT);
    String zonecfgOutput = null;

    // zonecfg is run only from the global zone. isGlobalZone runs zonename a second time for every
    // call.
    if (includeZoneConfigInfo && isGlobalZone())
    {
      // zonecfg -z somezonename info
      zoneadmCmd = new StringBuilder().append("/usr/sbin/zonecfg -z ").append(zoneName).append(" ").append(ZONE_CFG_INFO_OPTION).toString();

      try
      {
        zonecfgOutput = Exec.exec(requestEnv, new String[] { zoneadmCmd }, CMD_TIMEOUT);
      }
      catch (FetchletException ex)
      {
        // A zonecfg failure is fatal for any other zone. For the global zone it is ignored, and
        // the zone is reported from the zoneadm fields only.
        if (!GLOBAL_ZONE_NAME.equals(zoneName))
          throw ex;
        else
          zonecfgOutput = null;

        // zonecfg -z global info may fail (e.g. missing audit authorization) so just ignore the failure for the global zone
      }

    }

    return getZone(zoneadmOutput, zonecfgOutput);
  }

  //==============================
  //
  // UTILITIES
  //
  //==============================

  /**
   * Perform the memory size value conversion with support of the different memory size units :
   * <ul>
   * <li>T for Tera = 1000^4 bytes (K scale) and = 1024^4 (KB scale)</li>
   * <li>G for Giga = 1000^3 bytes (K scale) and = 1024^3 (KB scale)</li>
   * <li>M for Mega = 1000^2 bytes (K scale) and = 1024^2 (KB scale)</li>
   * <li>K for Kilo = 1000 bytes (K scale) and 1024 bytes (KB scale)</li>
   * <li>Default Byte multiplicator used if no unit is found</li>
   * </ul>
   * <p>
   * Only upper case unit letters are recognized. Exception management is limited : if a number format exception occurs, it is re-thrown as an unchecked java
   * exception (a NumberFormatException) that can be ignored. It is assumed that in the client code, the return value is set to null as default, as it is usually
   * done for optional properties.
   * </p>
   * <p>
   * The conversion truncates any decimal for simplicity. When using MB units, the expected value is usually in MB scale.
   * </p>
   * 
   * @param value
   *        the property value having an optional memory unit
   * @param scale
   *        the multiplicator used to convert from one unit to the next
   * @return the memory size, in bytes or in KBytes, depending upon the scale multiplicator.
   */
  public static Long parseValueWithOptionalUnit(final String value, long scale)
  {
    // Returns null for null or empty input. Malformed numbers throw an unchecked
    // NumberFormatException.
    Long result = null;

    if ((value != null) && !value.isEmpty())
    {
      StringBuffer sb = new StringBuffer(value);
      int index = value.length() - 1;
      char lastChar = sb.charAt(index);

      Long multiplicator;
      boolean hasUnit;

      // Only the final upper-case letter is treated as a unit. Each unit step multiplies by scale
      // once more, so with KB_SCALE "2M" gives 2 * 1024 * 1024 = 2097152. The T multiplier,
      // scale^4, is still well within the range of a long for both scales.
      if (lastChar == UNIT_K)
      {
        multiplicator = scale;
        hasUnit = true;
      }
      else if (lastChar == UNIT_M)
      {
        multiplicator = scale * scale;
        hasUnit = true;
      }
      else if (lastChar == UNIT_G)
      {
        multiplicator = scale * scale * scale;
        hasUnit = true;
      }
      else if (lastChar == UNIT_T)
      {
        multiplicator = scale * scale * scale * scale;
        hasUnit = true;
      }
      else
      {
        multiplicator = 1L;
        hasUnit = false;
      }

      result = convertValue(sb, multiplicator, null, hasUnit);

    }

    return result;
  }

  /**
   * Parse a memory size field and convert it into the MB value.
   * 
   * @param value
   *        a memory size string value.
   * @return the value as a positive long number expressed in MB. If a non null and non empty value is passed, we ensure that the return value will also be non
   *         null.
   * @throws NumberFormatException
   *         if the memory size value has an unknown format.
   */
  public static Long parseMBytesWithOptionalUnit(final String value)
  {
    Long result = null;

    if ((value != null) && !value.isEmpty())
    {
      StringBuffer sb = new StringBuffer(value);
      int index = value.length() - 1;
      char lastChar = sb.charAt(index);

      Long multiplicator = null;
      Long divisor = null;
      boolean hasUnit;

      if (lastChar == UNIT_K)
      {
        // Every unit is mapped onto MB. K divides by 1024, M keeps the value, G multiplies by
        // 1024, and T by 1024^2. For example, "512K" gives 0, "1.5G" gives 1536, and "2T" gives
        // 2097152.
        divisor = KB_SCALE; // KB to MB gives divide
        hasUnit = true;
      }
      else if (lastChar == UNIT_M)
      {
        multiplicator = 1L;
        hasUnit = true;
      }
      else if (lastChar == UNIT_G)
      {
        multiplicator = KB_SCALE;
        hasUnit = true;
      }
      else if (lastChar == UNIT_T)
      {
        multiplicator = KB_SCALE * KB_SCALE;
        hasUnit = true;
      }
      else
      {
        // case no unit : the value is in bytes
        divisor = KB_SCALE * KB_SCALE;
        hasUnit = false;
      }

      result = convertValue(sb, multiplicator, divisor, hasUnit);
    }
    return result;
  }

  /**
   * Actual conversion of the string value, supposed to follow the [\\d.]+ regular expression syntax, e.g. be a float number of kB as defined by the zonecfg
   * syntax.
   * 
   * @param value
   *        the value to be converted, usually of the form "9.0", with an optional trailing unit (e.g. the letters K, M, G, or T) removed here when hasUnit is set.
   * @param multiplicator
   *        optional multiplicator to convert from the scale of current value to the next scale.
   * @param divisor
   *        optional divisor to convert from the scale of the current value to the current scale.
   * @param hasUnit
   *        indicates if the current value is using source unit.
   * @return the converted value.
   * @throws NumberFormatException
   *         if the value does not have the expected format.
   */
  private static long convertValue(StringBuffer value, Long multiplicator, Long divisor, boolean hasUnit)
  {
    long convertedValue;

    // The trailing unit letter is removed from the caller's buffer before parsing.
    if (hasUnit)
      value.deleteCharAt(value.length() - 1);

    // The English locale fixes '.' as the decimal separator whatever the agent's default locale
    // is. NumberFormat.parse also accepts a prefix and ignores any trailing characters, so "12abc"
    // gives 12.
    NumberFormat numberFormat = NumberFormat.getInstance(Locale.ENGLISH);
    try
    {
      Number f;
      if (divisor == null)
      {
        // The arithmetic is done in double, so byte counts stay exact up to 2^53 before the result
        // is truncated to a long.
        f = numberFormat.parse(value.toString()).doubleValue() * multiplicator;
      }
      else
      {
        f = numberFormat.parse(value.toString()).doubleValue() / divisor;
      }

      convertedValue = f.longValue();
    }
    catch (ParseException ex)
    {
      // Throwing a NumberFormatException to the caller, not a checked exception
      throw new NumberFormatException(ex.getMessage());

    }

    return convertedValue;
  }

  /**
   * Utility to parse a bandwidth value with an optional unit and to convert it into a Mbits/sec long value.
   * 
   * @return the bandwidth, as a positive long value or null if the bandwidth value is null or empty.
   * @throws NumberFormatException
   *         if the bandwidth has an unknown format, using a numerical value along with an unknown unit.
   */
  public static Long getBandwidthInMbitsPerSecond(final String bandwidth)
  {
    Long result = null;

    if ((bandwidth != null) && !bandwidth.isEmpty())
    {

      StringBuffer sb = new StringBuffer(bandwidth);
      int index = bandwidth.length() - 1;
      char lastChar = sb.charAt(index);

      Long multiplicator = null;
      Long divisor = null;
      boolean hasUnit;

      if (lastChar == UNIT_K)
      {

        // Bandwidth uses decimal steps onto Mbit/s. "500K" gives 0 (truncated), "1.5G" gives 1500,
        // and "10T" gives 10000000.
        divisor = K_SCALE; // K to M gives divide
        hasUnit = true;
      }
      else if (lastChar == UNIT_M)
      {
        multiplicator = 1L;
        hasUnit = true;
      }
      else if (lastChar == UNIT_G)
      {
        multiplicator = K_SCALE;
        hasUnit = true;
      }
      else if (lastChar == UNIT_T)
      {
        multiplicator = K_SCALE * K_SCALE;
        hasUnit = true;
      }
      else
      {
        // case no unit - suppose that value is in Mbits/sec
        multiplicator = 1L;
        hasUnit = false;
      }

      result = convertValue(sb, multiplicator, divisor, hasUnit);
    }
    return result;
  }

  //==============================
  //
  // ZONEADM UTILITIES
  //
  //==============================

  /**
   * Parse the output of zoneadm list -cp command and return the list of the zones currently configured on the agent machine.
   * <p>
   * The information contained in the zones property is the one reported by the zoneadm list command. The global zone is not included in the list.
   * </p>
   * 
   * @param zoneadmListAllCmdOutput
   *        the list of zones and related information, as received from the zoneadm list -cp command.
   * @return a list of ZoneInfo objects.
   * @throws FetchletException
   *         if the zoneadm output does not have the expected format.
   */
  List<ZoneInfo> getZones(final String zoneadmListAllCmdOutput) throws FetchletException
  {
    List<ZoneInfo> zones = new LinkedList();
    Matcher matcher = zoneadmOutputPattern.matcher(zoneadmListAllCmdOutput);
    while (matcher.find())
    {
      int count = matcher.groupCount();
      // Lines for the global zone are left out of the zone list. The group-count check is always
      // true for this seven-group pattern.
      if ((count >= 7) && !GLOBAL_ZONE_NAME.equals(matcher.group(ZONE_NAME_INDEX)))
      {
        zones.add(new ZoneInfo(matcher.group(ZONE_ID_INDEX), matcher.group(ZONE_NAME_INDEX), getState(matcher.group(ZONE_STATE_INDEX)),
            matcher.group(ZONE_PATH_INDEX), matcher.group(ZONE_UUID_INDEX), getZoneType(matcher.group(ZONE_BRAND_INDEX), null),
            getZoneIPType(matcher.group(ZONE_IP_TYPE_INDEX))));
      }
    }

    return zones;
  }

  /**
   * Parse the output of zoneadm -z &lt;zonename&gt; list -p and return the information of this zone.
   * <p>
   * The output of zoneadm list -p for the global zone is :
   * </p>
   * <blockquote> 0:global:running:/::solaris:shared</blockquote>
   * <p>
   * When a non-global zone exists, the output of zoneadm -z &lt;non-global-name&gt; list -p is something like that :
   * </p>
   * 
   * <blockquote> 3:myvzone:installed:/export/home/vzone::solaris:excl</blockquote>
   * 
   * @param zoneadmOutput
   *        the zone and related information, as received from the zoneadm list -p command.
   * @param zoneCfgOutput
   *        the optional zone configuration information, as received from the zonecfg -z &lt;zonename&gt; info command.
   * @return a ZoneInfo instance for the zone name passed as argument to zoneadm or null if the zone is not configured on the agent machine.
   * @throws FetchletException
   *         if the zoneadm output does not have the expected format.
   */
  ZoneInfo getZone(final String zoneadmOutput, final String zoneCfgOutput) throws FetchletException
  {
    ZoneInfo zoneInfo = null;

    Matcher matcher = zoneadmOutputPattern.matcher(zoneadmOutput);
    // Only the first matching line is used. If nothing matches, the result is null, which is how
    // an unconfigured zone is reported.
    if (matcher.find() && (matcher.groupCount() >= 7))
    {
      // Without zonecfg output only the zoneadm fields are filled in. This is the case when config
      // info is not requested, when the process is not running in the global zone, or when zonecfg
      // failed for the global zone.
      if (zoneCfgOutput == null)
      {
        zoneInfo = new ZoneInfo(matcher.group(ZONE_ID_INDEX), matcher.group(ZONE_NAME_INDEX), getState(matcher.group(ZONE_STATE_INDEX)),
            matcher.group(ZONE_PATH_INDEX), matcher.group(ZONE_UUID_INDEX), getZoneType(matcher.group(ZONE_BRAND_INDEX), null),
            getZoneIPType(matcher.group(ZONE_IP_TYPE_INDEX)));
      }
      else
      {
        Map<String, List<Properties>> resourceMap = getZoneConfiguration(zoneCfgOutput);

        zoneInfo = new ZoneInfo(matcher.group(ZONE_ID_INDEX), matcher.group(ZONE_NAME_INDEX), getState(matcher.group(ZONE_STATE_INDEX)),
            matcher.group(ZONE_PATH_INDEX), matcher.group(ZONE_UUID_INDEX), getZoneType(matcher.group(ZONE_BRAND_INDEX), resourceMap),
            getZoneIPType(matcher.group(ZONE_IP_TYPE_INDEX)), getAutoBoot(resourceMap), hasInheritedDirectory(resourceMap),
            getCappedMemoryMB(resourceMap, PHYSICAL_MEMORY_PROPERTY), getCappedMemoryMB(resourceMap, SWAP_MEMORY_PROPERTY),
            getCappedMemoryMB(resourceMap, LOCKED_MEMORY_PROPERTY), getCappedCpuPercentage(resourceMap), getCPUShares(resourceMap),
            getMinDedicatedCPUs(resourceMap), getMaxDedicatedCPUs(resourceMap), getCPUImportance(resourceMap), getDedicatedCpuIdList(resourceMap),
            getDedicatedCoreIdList(resourceMap), getDedicatedSocketIdList(resourceMap), getHostid(resourceMap), getReadOnlyPolicy(resourceMap),
            getSchedulingClass(resourceMap), getBootArgs(resourceMap), getAutoShutdown(resourceMap), getResourcePoolName(resourceMap),
            getRootZPool(resourceMap), getSuspendPath(resourceMap), getSuspendStorageURI(resourceMap), getTenant(resourceMap), getMinVirtualCPUs(resourceMap),
            getMaxVirtualCPUs(resourceMap), getDeviceList(resourceMap), getDatasetList(resourceMap), getFilesystemList(resourceMap),
            getResourceControlList(resourceMap), getAutomaticNetworkInterfaceList(resourceMap), getNetworkInterfaceList(resourceMap),
            getAlternateMACAddressList(resourceMap), getAdminAuthorizationList(resourceMap), getAttributeList(resourceMap), getFilesystemTypesAllowedList(resourceMap),
            getPrivilegeList(resourceMap), getZPoolList(resourceMap));
      }
    }

    return zoneInfo;
  }

  //==============================
  //
  // ZONECFG UTILITIES
  //
  //==============================

  /**
   * Read the zone configuration and store all resource information into a non typed data structure, accessible via a resource name key.
   * 
   * @param zonecfgOutput
   *        the zonecfg info output.
   * @return the data structure containing some Properties objects.
   */
  private Map<String, List<Properties>> getZoneConfiguration(final String zonecfgOutput) throws FetchletException
  {
    Map<String, List<Properties>> config = new HashMap<String, List<Properties>>();
    Matcher matcher = zoneCfgInfoOutputPattern.matcher(zonecfgOutput);

    String currentResourceName = null;
    String lastPropertyName = null; // needed to remove a generic property
    List<Properties> currentPropertiesList = null;
    Properties parentProperties = null; // needed for anet/mac resource case
    Properties currentProperties = null;
    // Stops at the first line the zonecfg pattern does not match. The pattern always has four
    // groups, so the count check never ends the loop by itself.
    while (matcher.find() && (matcher.groupCount() == ZONEFCFG_REGEXP_NB_ELEMENTS))
    {
      // Group 1 holds the leading tabs. An empty group means a top-level line, which is either a
      // global property or the header of a resource whose properties follow on indented lines.
      if (matcher.group(1).isEmpty())
      {
        // Non indented line : global property or start of a new resource
        parentProperties = null; // reset parentProperties if any
        // Each top-level line is first stored as a global property. If indented lines follow, the
        // indented branch takes the property back out and uses its name as the resource name.
        currentResourceName = GLOBAL_RESOURCE;
        currentPropertiesList = config.get(currentResourceName);
        if (currentPropertiesList == null)
        {
          // No previous resource having the same name stored, create the list
          currentPropertiesList = new ArrayList(1); // only one global property list
          currentProperties = new Properties();
          currentPropertiesList.add(currentProperties);

          // We can store the new resource list into data structure
          config.put(currentResourceName, currentPropertiesList);

        }
        else
        {
          currentProperties = currentPropertiesList.get(0);
        }

        // Unset properties are not stored
        if (!PROPERTY_VALUE_NOT_SPECIFIED.equals(matcher.group(ZONECFG_PROPERTY_VALUE_INDEX)))
        {
          currentProperties.setProperty(matcher.group(ZONECFG_PROPERTY_NAME_INDEX), matcher.group(ZONECFG_PROPERTY_VALUE_INDEX));
        }

        lastPropertyName = matcher.group(ZONECFG_PROPERTY_NAME_INDEX);

      }
      else
      {
        // This is part of a previous information

        if (GLOBAL_RESOURCE.equals(currentResourceName))
        {
          // The last stored global property is actually the name of the resource starting here :
          // remove it and use it as the new resource name
          if (currentProperties != null)
          {
            currentProperties.remove(lastPropertyName);
          }

          currentResourceName = lastPropertyName;
          currentPropertiesList = config.get(currentResourceName);
          if (currentPropertiesList == null)
          {
            currentPropertiesList = new ArrayList();
            config.put(currentResourceName, currentPropertiesList);
          }
          currentProperties = new Properties();
          currentPropertiesList.add(currentProperties);
        }

        // Special case for anet/mac resources
        if (MAC_RESOURCE.equals(matcher.group(ZONECFG_PROPERTY_NAME_INDEX)))
        {
          currentResourceName = MAC_RESOURCE;

          // The parent is captured only once. A second mac block in the same anet keeps the
          // original anet as parent and does not take the previous mac entry as its parent.
          if (parentProperties == null)
            // Memorize current Properties as parent Properties
            parentProperties = currentProperties;

          currentPropertiesList = config.get(MAC_RESOURCE);
          if (currentPropertiesList == null)
          {
            currentPropertiesList = new ArrayList();
            config.put(MAC_RESOURCE, currentPropertiesList);
          }
          currentProperties = new Properties();
          // Depends on the anet id property having been read before the mac line. If it was not,
          // setProperty receives null and the Properties throws NullPointerException.
          String anetID = parentProperties.getProperty(ID_PROPERTY);
          currentProperties.setProperty(MAC_ANET_ID_PROPERTY, anetID);
          currentPropertiesList.add(currentProperties);

        }
        else
        {
          // Properties of a mac block are indented by two tabs. A line with one tab or less means
          // the mac block is over, so the remaining lines belong to the enclosing anet again.
          if (MAC_RESOURCE.equals(currentResourceName) && (matcher.group(1).length() <= 1))
          {
            // End of MAC resource - reset currentProperties to parent Properties and reset
            // parent to null to finalize current group.
            currentProperties = parentProperties;
            parentProperties = null;
            currentResourceName = ANET_RESOURCE;

          }

          if (!PROPERTY_VALUE_NOT_SPECIFIED.equals(matcher.group(ZONECFG_PROPERTY_VALUE_INDEX)))
          {
            String property = matcher.group(ZONECFG_PROPERTY_NAME_INDEX);
            String value = matcher.group(ZONECFG_PROPERTY_VALUE_INDEX);

            // If we are in an inner storage property, concatenate all storage URIs
            if (STORAGE_URI_PROPERTY.equals(property))
            {
              String oldValue = currentProperties.getProperty(property);
              if (oldValue != null)
              {
                StringBuilder sb = new StringBuilder(oldValue);
                sb.append(STORAGE_URI_SEPARATOR);
                sb.append(value);
                value = sb.toString();
              }
            }

            currentProperties.setProperty(property, value);

          }
        }

      }

    }

    return config;
  }

  //==============================
  //
  // DEVICE UTILITIES
  //
  //==============================

  /**
   * Return the device name, if specified in the zone configuration. For a device resource, the device name is stored in the <I>match</I> property.
   * 
   * @param props
   *        the device properties as parsed in the zonecfg output.
   * 
   * @return the device name.
   */
  private static String getDeviceName(final Properties props)
  {
    String deviceName = null;
    if (props != null)
    {
      deviceName = props.getProperty(DEVICE_MATCH_PROPERTY);
      if ((deviceName == null) || deviceName.isEmpty())
      {
        // Some devices are using the storage property instead of match
        deviceName = props.getProperty(STORAGE_URI_PROPERTY);
      }
    }
    return deviceName;
  }

  /**
   * Return the device boot priority, if any.
   * 
   * @param props
   *        the device properties as parsed in the zonecfg output.
   * 
   * @return the device boot priority, null otherwise.
   */
  private static Integer getDeviceBootPriority(final Properties props)
  {
    Integer bootPriority = null;
    if (props != null)
    {
      String value = props.getProperty(DEVICE_BOOT_PRIORITY_PROPERTY);
      if ((value != null) && !value.isEmpty())
      {
        // A non-numeric boot priority throws NumberFormatException, which aborts building the
        // whole zone.
        bootPriority = Integer.parseInt(value);
      }
    }

    return bootPriority;
  }

  /**
   * Return the device ID, if any.
   * 
   * @param props
   *        the device properties as parsed in the zonecfg output.
   * 
   * @return the device ID if found in the properties, null otherwise.
   */
  private static Integer getDeviceID(final Properties props)
  {
    Integer id = null;
    if (props != null)
    {
      String value = props.getProperty(DEVICE_ID_PROPERTY);
      if ((value != null) && !value.isEmpty())
      {
        id = Integer.parseInt(value);
      }
    }
    return id;
  }

  /**
   * Check if the device partitioning is allowed.
   * 
   * @param props
   *        the device properties as parsed in the zonecfg output.
   * @return true if the partitioning is allowed.
   */
  private static boolean isDevicePartitioningAllowed(final Properties props)
  {
    boolean result = false;
    if (props != null)
    {
      String allowed = props.getProperty(DEVICE_ALLOW_PARTITION_PROPERTY);
      if ((allowed != null) && !allowed.isEmpty())
      {
        // Boolean.parseBoolean gives false for anything other than "true", ignoring case.
        result = Boolean.parseBoolean(allowed);
      }

    }
    return result;
  }

  /**
   * Check if the raw IO is allowed.
   * 
   * @param props
   *        the device properties as parsed in the zonecfg output.
   * @return true if the raw IO is allowed.
   */
  private static boolean isDeviceRawIOAllowed(final Properties props)
  {
    boolean result = false;
    if (props != null)
    {
      String allowed = props.getProperty(DEVICE_ALLOW_RAW_IO_PROPERTY);
      if ((allowed != null) && !allowed.isEmpty())
      {
        result = Boolean.parseBoolean(allowed);
      }

    }
    return result;
  }

  //==============================
  //
  // DATASET UTILITIES
  //
  //==============================

  /**
   * Get the dataset name.
   * 
   * @param props
   *        the properties extracted from the dataset resource.
   * @return the dataset name.
   */
  private static String getDatasetName(final Properties props)
  {
    return getPropertyValue(props, DATASET_NAME_PROPERTY);
  }

  /**
   * Get the dataset alias.
   * 
   * @param props
   *        the properties extracted from the dataset resource.
   * @return the dataset alias.
   */
  private static String getDatasetAlias(final Properties props)
  {
    return getPropertyValue(props, DATASET_ALIAS_PROPERTY);
  }

  //==============================
  //
  // FILESYSTEM UTILITIES
  //
  //==============================

  /**
   * Get the filesystem mount point.
   * 
   * @param props
   *        the properties extracted from the fs resource.
   * @return the filesystem mount point.
   */
  private static String getFilesystemName(final Properties props)
  {
    return getPropertyValue(props, FILESYSTEM_DIR_PROPERTY);
  }

  /**
   * Get the filesystem special property, identifying the device to be mounted.
   * 
   * @param props
   *        the properties extracted from the fs resource.
   * @return the filesystem special property.
   */
  private static String getFilesystemSpecial(final Properties props)
  {
    return getPropertyValue(props, FILESYSTEM_SPECIAL_PROPERTY);
  }

  /**
   * Get the filesystem raw property, identifying the raw device to be mounted.
   * 
   * @param props
   *        the properties extracted from the fs resource.
   * @return the filesystem raw property.
   */
  private static String getFilesystemRaw(final Properties props)
  {
    return getPropertyValue(props, FILESYSTEM_RAW_PROPERTY);
  }

  /**
   * Get the filesystem type property.
   * 
   * @param props
   *        the properties extracted from the fs resource.
   * @return the filesystem type property.
   */
  private static String getFilesystemType(final Properties props)
  {
    return getPropertyValue(props, FILESYSTEM_TYPE_PROPERTY);
  }

  /**
   * Get the filesystem options property.
   * 
   * @param props
   *        the properties extracted from the fs resource.
   * @return the filesystem options property.
   */
  private static String getFilesystemOptions(final Properties props)
  {
    return getPropertyValue(props, FILESYSTEM_OPTIONS_PROPERTY);
  }

  //==============================
  //
  // RCTL UTILITIES
  //
  //==============================

  /**
   * Get the resource control
   * 
   * @param props
   *        the properties extracted from the rctl resource.
   * @return the resource control for the zone.
   */
  private static ResourceControl getResourceControl(final Properties props)
  {
    ResourceControl rctl = null;

    String name = getPropertyValue(props, RESOURCE_CONTROL_NAME_PROPERTY);
    String value = getPropertyValue(props, RESOURCE_CONTROL_VALUE_PROPERTY);

    // Gather information from value
    Matcher matcher = RCTL_VALUE_PATTERN.matcher(value);
    // Only the first priv/limit/action triple in the value is read. Any further triples in a
    // multi-value rctl are ignored.
    if (matcher.find() && (matcher.groupCount() == 3))
    {
      Number limitValue = null;
      ResourceControlType rctlType = null;
      ResourceControlAction rctlAction = null;

      if (RCTL_TYPE_PRIVILEGED.equals(matcher.group(1)))
      {
        rctlType = ResourceControlType.PRIVILEGED;
      }
      else
      {
        logger.error("Expected privileged resource control type, got : " + matcher.group(1));
      }

      try
      {
        // BigInteger keeps limits larger than a long. The \d+ pattern already rules out signs, so
        // the catch covers only unusual input.
        limitValue = new BigInteger(matcher.group(2));
      }
      catch (NumberFormatException ex)
      {
        logger.error("Unexpected resource control limit : " + matcher.group(2), ex);
      }

      if (RCTL_ACTION_NONE.equals(matcher.group(3)))
      {
        rctlAction = ResourceControlAction.NONE;
      }
      else if (RCTL_ACTION_DENY.equals(matcher.group(3)))
      {
        rctlAction = ResourceControlAction.DENY;
      }
      else
      {
        logger.error("Expected none or deny resource control action, got : " + matcher.group(3));
      }

      // The control is dropped, and an error logged, unless the privilege is "privileged", the
      // limit parses, and the action is none or deny.
      if ((rctlType != null) && (limitValue != null) && (rctlAction != null))
      {
        rctl = new ResourceControl(name, rctlType, limitValue, rctlAction);
      }
    }
    else
    {
      logger.error("Unexpected syntax for resource control value : " + value);
    }

    return rctl;
  }

  private static final String getPropertyValue(final Properties props, final String propertyName)
  {
    String value = null;

    if (props != null)
    {
      value = props.getProperty(propertyName);
    }

    return value;
  }

  //==============================
  //
  // GLOBAL UTILITIES
  //
  //==============================

  /**
   * Get the auto boot property out of the zone configuration, if any.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @return true if the zone should be automatically started when global zone is booted, false if the zone is not automatically started or null if this property
   *         has not be found in the zone configuration.
   */
  protected static Boolean getAutoBoot(final Map<String, List<Properties>> resourceMap)
  {
    Boolean autoBoot = null;

    if ((resourceMap != null) && !resourceMap.isEmpty())
    {
      // Assumes that any non-empty map has a global entry. A zonecfg output made only of indented
      // lines would give a NullPointerException here and in the other global getters.
      String value = resourceMap.get(GLOBAL_RESOURCE).get(0).getProperty(AUTOBOOT_PROPERTY);
      if (value != null)
      {
        autoBoot = Boolean.parseBoolean(value);
      }

    }
    return autoBoot;
  }

  /**
   * Check if an inherited directory is defined.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @return true if an inherited directory is defined, false if no inherited directory is defined.
   */
  protected static Boolean hasInheritedDirectory(final Map<String, List<Properties>> resourceMap)
  {
    Boolean foundInheritedDir = false;
    if ((resourceMap != null) && !resourceMap.isEmpty())
    {
      List<Properties> inheritedDirs = resourceMap.get(INHERIT_PKG_DIR_RESOURCE);
      // Any inherit-pkg-dir entry at all marks the zone as sparse in getZoneType.
      foundInheritedDir = (inheritedDirs != null) && (!inheritedDirs.isEmpty());
    }
    return foundInheritedDir;
  }

  /**
   * Get the amount of capped memory allocated to the zone. Zone memory properties are referenced as follows :
   * <ul>
   * <li>physical (physical memory cap defined for the zone)</li>
   * <li>swap (swap memory cap defined for the zone)</li>
   * <li>locked (locked memory cap defined for the zone)</li>
   * </ul>
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @param memoryPropertyName
   *        the zonecfg property name.
   * @return the amount of memory as a Long value, representing MB of memory for the zone or null if the zone is not configured with capped memory.
   */
  protected static Number getCappedMemoryMB(final Map<String, List<Properties>> resourceMap, final String memoryPropertyName)
  {
    Number mBytes = null;
    if ((resourceMap != null) && !resourceMap.isEmpty())
    {
      List<Properties> memCaps = resourceMap.get(CAPPED_MEMORY_RESOURCE);
      if ((memCaps != null) && !memCaps.isEmpty())
      {
        // All three memory caps are read from the single capped-memory entry. Values are converted
        // to MB with the 1024-based scale.
        String value = memCaps.get(0).getProperty(memoryPropertyName);
        mBytes = parseMBytesWithOptionalUnit(value);
      }
    }
    return mBytes;
  }

  /**
   * Get the capped CPU percentage defined for the zone.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @return the amount of CPU configured for the zone enforced as a percentage and defined as an Integer value. A 100 value means that the zone consumes up to 1
   *         CPU. Null when not capped.
   */
  protected static Number getCappedCpuPercentage(final Map<String, List<Properties>> resourceMap)
  {
    Number percentage = null;

    if ((resourceMap != null) && !resourceMap.isEmpty())
    {
      List<Properties> cpuCaps = resourceMap.get(CAPPED_CPU_RESOURCE);
      if ((cpuCaps != null) && !cpuCaps.isEmpty())
      {
        String value = cpuCaps.get(0).getProperty(NCPU_PROPERTY);
        if (value != null)
        {
          // ncpus is a possibly fractional CPU count, scaled so that 100 means one CPU. For
          // example, "1.5" gives 150, and the fractional part of the percentage is truncated.
          Float pFloat = Float.parseFloat(value) * 100;
          percentage = pFloat.intValue();
        }
      }
    }
    return percentage;
  }

  /**
   * Get the number of shares defined for a zone.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @return the number of CPU shares configured for the zone as an Integer value, or null.
   */
  protected static Number getCPUShares(final Map<String, List<Properties>> resourceMap)
  {
    Number nbShares = null;

    if ((resourceMap != null) && !resourceMap.isEmpty())
    {
      String value = resourceMap.get(GLOBAL_RESOURCE).get(0).getProperty(CPU_SHARES_PROPERTY);
      if ((value != null) && !value.isEmpty())
      {
        // A non-numeric cpu-shares value throws NumberFormatException to the caller.
        nbShares = Integer.parseInt(value);
      }
    }

    return nbShares;
  }

  /**
   * Get the minimum number of dedicated CPU defined for the zone.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @return the minimum number of dedicated CPUs configured for the zone if the ncpus property has a range format or the exact CPU number if the zone is
   *         configured to use a fixed number of CPUs.
   */
  protected static Number getMinDedicatedCPUs(final Map<String, List<Properties>> resourceMap)
  {
    return getNumberOfCPUs(resourceMap, DEDICATED_CPU_RESOURCE, true);
  }

  /**
   * Get the maximum number of dedicated CPU defined for the zone.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @return the maximum number of dedicated CPUs configured for the zone if the ncpus property has a range format or the exact CPU number if the zone is
   *         configured to use a fixed number of CPUs.
   */
  protected static Number getMaxDedicatedCPUs(final Map<String, List<Properties>> resourceMap)
  {
    return getNumberOfCPUs(resourceMap, DEDICATED_CPU_RESOURCE, false);
  }

  /**
   * Get the minimum number of virtual CPU allocated to the zone.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @return the minimum number of virtual CPUs configured for the zone.
   */
  protected static Number getMinVirtualCPUs(final Map<String, List<Properties>> resourceMap)
  {
    return getNumberOfCPUs(resourceMap, VIRTUAL_CPU_RESOURCE, true);
  }

  /**
   * Get the maximum number of virtual CPU allocated to the zone.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @return the maximum number of virtual CPUs configured for the zone.
   */
  protected static Number getMaxVirtualCPUs(final Map<String, List<Properties>> resourceMap)
  {
    return getNumberOfCPUs(resourceMap, VIRTUAL_CPU_RESOURCE, false);
  }

  /**
   * Common resource property parsing for dedicated CPU and virtual CPU resource. Extract the ncpus property.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @param resourceName
   *        the name of the resource, either dedicated-cpu or virtual-cpu.
   * @param isMinimumAsked
   *        indicates if we are reading the minimum or the maximum.
   * @return the minimum or the maximum number of CPU, if the ncpus property is set.
   */
  protected static Number getNumberOfCPUs(final Map<String, List<Properties>> resourceMap, final String resourceName, final boolean isMinimumAsked)
  {
    Number nbCPUs = null;

    if ((resourceMap != null) && !resourceMap.isEmpty())
    {
      List<Properties> cpuProps = resourceMap.get(resourceName);
      if ((cpuProps != null) && !cpuProps.isEmpty())
      {
        String value = cpuProps.get(0).getProperty(NCPU_PROPERTY);
        if ((value != null) && !value.isEmpty() && !PROPERTY_VALUE_NOT_SPECIFIED.equals(value))
        {
          // The ncpus property may be a single number or a "min-max" range. For example, "2-4"
          // gives 2 for the minimum and 4 for the maximum, while "3" gives 3 for both.
          String[] values = value.split(MIN_MAX_SEPARATOR);
          if (values.length > 1)
          {
            if (isMinimumAsked)
              value = values[0];
            else
              value = values[1];
          }
          // A value such as "1.5" throws NumberFormatException to the caller. Only integer counts
          // are accepted.
          nbCPUs = Integer.parseInt(value);
        }
      }
    }
    return nbCPUs;
  }

  /**
   * Get the importance of the zone, defined by the importance property of the dedicated-cpu resource.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @return the zone importance, higher value indicates a higher priority, or null if the zone importance has not be explicitly set.
   */
  protected static Number getCPUImportance(final Map<String, List<Properties>> resourceMap)
  {
    Number importance = null;
    if ((resourceMap != null) && !resourceMap.isEmpty())
    {
      List<Properties> cpuCaps = resourceMap.get(DEDICATED_CPU_RESOURCE);
      if ((cpuCaps != null) && !cpuCaps.isEmpty())
      {
        String value = cpuCaps.get(0).getProperty(IMPORTANCE_PROPERTY);
        if ((value != null) && !value.isEmpty())
        {
          importance = Integer.parseInt(value);
        }
      }
    }

    return importance;
  }

  /**
   * Get the list of all CPU IDs allocated to dedicated-cpu zone resource.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @return the list of all CPU identifiers, if any, or null.
   */
  protected static List<Long> getDedicatedCpuIdList(final Map<String, List<Properties>> resourceMap)
  {
    return getLongList(resourceMap, DEDICATED_CPU_RESOURCE, DEDICATED_CPU_IDS_PROPERTY);
  }

  /**
   * Get the list of all core IDs allocated to dedicated-cpu zone resource.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @return the list of all core identifiers, if any, or null.
   */
  protected static List<Long> getDedicatedCoreIdList(final Map<String, List<Properties>> resourceMap)
  {
    return getLongList(resourceMap, DEDICATED_CPU_RESOURCE, DEDICATED_CORE_IDS_PROPERTY);
  }

  /**
   * Get the list of all socket IDs allocated to dedicated-cpu zone resource.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @return the list of all socket identifiers, if any, or null.
   */
  protected static List<Long> getDedicatedSocketIdList(final Map<String, List<Properties>> resourceMap)
  {
    return getLongList(resourceMap, DEDICATED_CPU_RESOURCE, DEDICATED_SOCKET_IDS_PROPERTY);
  }

  /**
   * Parse resource properties that have a list of longs as value.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @param resourceName
   *        the name of the resource to be checked to extract the list (usually dedicated-cpu).
   * @param propertyName
   *        the name of the property to be checked to extract the list.
   * @return a list of Longs, or null.
   */
  private static List<Long> getLongList(final Map<String, List<Properties>> resourceMap, final String resourceName, final String propertyName)
  {
    List<Long> longList = null;
    if ((resourceMap != null) && !resourceMap.isEmpty())
    {
      List<Properties> numbersProps = resourceMap.get(resourceName);
      if ((numbersProps != null) && !numbersProps.isEmpty())
      {
        String value = numbersProps.get(0).getProperty(propertyName);
        if ((value != null) && !value.isEmpty() && !PROPERTY_VALUE_NOT_SPECIFIED.equals(value))
        {
          List<String> values = unquoteAndSplit(value, PROPERTY_LIST_SEPARATOR);
          if ((values != null) && (values.size() > 0))
          {
            longList = new ArrayList(values.size());
            for (String stringValue : values)
            {
              // Each comma-separated id must be a plain integer. Range syntax such as "0-3" throws
              // NumberFormatException.
              longList.add(Long.parseLong(stringValue));
            }
          }

        }
      }
    }
    return longList;
  }

  /**
   * Get the path of the suspend directory, if a suspend directory is configured for this zone.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @return the path of the suspend directory if any, or null otherwise.
   */
  protected static String getSuspendPath(final Map<String, List<Properties>> resourceMap)
  {
    String path = null;

    if ((resourceMap != null) && !resourceMap.isEmpty())
    {
      List<Properties> suspendProps = resourceMap.get(SUSPEND_RESOURCE);
      if ((suspendProps != null) && !suspendProps.isEmpty())
      {
        String value = suspendProps.get(0).getProperty(PATH_PROPERTY);
        if ((value != null) && !value.isEmpty())
        {
          path = value;
        }
      }

    }

    return path;
  }

  /**
   * Get the storage URI where the suspend files are located, when configured.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @return the storage URI of the suspend location, if any, or null otherwise.
   */
  protected static String getSuspendStorageURI(final Map<String, List<Properties>> resourceMap)
  {
    String uri = null;
    if ((resourceMap != null) && !resourceMap.isEmpty())
    {
      List<Properties> suspendProps = resourceMap.get(SUSPEND_RESOURCE);
      if ((suspendProps != null) && !suspendProps.isEmpty())
      {
        String value = suspendProps.get(0).getProperty(STORAGE_URI_PROPERTY);
        if ((value != null) && !value.isEmpty())
        {
          uri = value;
        }
      }
    }
    return uri;
  }

  /**
   * Get the hostId allocated to the zone.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @return the hostId allocated to the zone or null;
   */
  protected static String getHostid(final Map<String, List<Properties>> resourceMap)
  {
    String hostid = null;
    if ((resourceMap != null) && !resourceMap.isEmpty())
    {
      hostid = resourceMap.get(GLOBAL_RESOURCE).get(0).getProperty(HOSTID_PROPERTY);
    }
    return hostid;
  }

  /**
   * Get the read only policy allocated to the zone.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @return the read only policy used by the zone or null.
   */
  protected static ReadOnlyPolicy getReadOnlyPolicy(final Map<String, List<Properties>> resourceMap)
  {
    ReadOnlyPolicy readOnlyPolicy = null;

    if ((resourceMap != null) && !resourceMap.isEmpty())
    {
      String value = resourceMap.get(GLOBAL_RESOURCE).get(0).getProperty(READ_ONLY_POLICY_PROPERTY);
      if ((value != null) && !value.isEmpty())
      {
        switch (value)
        {
        case ZONECFG_READ_ONLY_POLICY_STRICT:
          readOnlyPolicy = ReadOnlyPolicy.STRICT;
          break;
        case ZONECFG_READ_ONLY_POLICY_FIXED_CONFIGURATION:
          readOnlyPolicy = ReadOnlyPolicy.FIXED_CONFIGURATION;
          break;
        case ZONECFG_READ_ONLY_POLICY_FLEXIBLE_CONFIGURATION:
          readOnlyPolicy = ReadOnlyPolicy.FLEXIBLE_CONFIGURATION;
          break;
        case ZONECFG_READ_ONLY_POLICY_NONE:
        // Any unrecognised read-only policy is mapped to NONE without a log message, unlike the
        // other enum parsers.
        default:
          readOnlyPolicy = ReadOnlyPolicy.NONE;
          break;
        }
      }
    }

    return readOnlyPolicy;
  }

  /**
   * Get the scheduling class configured for the zone.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * 
   * @return the scheduling class configured for the zone, or null.
   */
  protected static String getSchedulingClass(final Map<String, List<Properties>> resourceMap)
  {
    String schedulingClass = null;

    if ((resourceMap != null) && !resourceMap.isEmpty())
    {
      String value = resourceMap.get(GLOBAL_RESOURCE).get(0).getProperty(SCHEDULING_CLASS_PROPERTY);
      if ((value != null) && !value.isEmpty())
      {
        schedulingClass = value;
      }
    }
    return schedulingClass;
  }

  /**
   * Get the boot arguments allocated to the zone when booting.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @return the boot arguments allocated to the zone when booting, or null.
   */
  protected static String getBootArgs(final Map<String, List<Properties>> resourceMap)
  {
    String bootArgs = null;

    if ((resourceMap != null) && !resourceMap.isEmpty())
    {
      String value = resourceMap.get(GLOBAL_RESOURCE).get(0).getProperty(BOOTARGS_PROPERTY);
      if ((value != null) && !value.isEmpty())
      {
        bootArgs = value;
      }
    }
    return bootArgs;
  }

  /**
   * Get the configured zonepath.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @return the zonepath, or null if the zonepath has not been found.
   */
  protected static String getZonepath(final Map<String, List<Properties>> resourceMap)
  {
    return getGlobalResourcePropertyValue(resourceMap, ZONEPATH_PROPERTY);
  }

  /**
   * Get the configured IP type.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @return the IP type, or null if the property has not been found.
   */
  protected static String getIPTypeConfigured(final Map<String, List<Properties>> resourceMap)
  {
    return getGlobalResourcePropertyValue(resourceMap, ZONE_IP_TYPE_PROPERTY);
  }

  /**
   * Check for a global property configured for the zone.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @param property
   *        the name of the global property to be looked for.
   * @return the value if found, null otherwise.
   */
  private static String getGlobalResourcePropertyValue(final Map<String, List<Properties>> resourceMap, final String property)
  {
    String result = null;

    if ((resourceMap != null) && !resourceMap.isEmpty())
    {
      String value = resourceMap.get(GLOBAL_RESOURCE).get(0).getProperty(property);
      if ((value != null) && !value.isEmpty())
      {
        result = value;
      }
    }
    return result;
  }

  /**
   * Get the resource pool configured for the zone.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @return the name of the resource pool allocated to the zone, or null.
   */
  protected static String getResourcePoolName(final Map<String, List<Properties>> resourceMap)
  {
    String poolName = null;
    if ((resourceMap != null) && !resourceMap.isEmpty())
    {
      String value = resourceMap.get(GLOBAL_RESOURCE).get(0).getProperty(POOL_PROPERTY);
      if ((value != null) && !value.isEmpty())
      {
        poolName = value;
      }
    }
    return poolName;
  }

  /**
   * Get the tenant name configured for the current zone.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @return the tenant name associated with the current zone, or null.
   */
  protected static String getTenant(final Map<String, List<Properties>> resourceMap)
  {
    String tenant = null;

    if ((resourceMap != null) && !resourceMap.isEmpty())
    {
      String value = resourceMap.get(GLOBAL_RESOURCE).get(0).getProperty(TENANT_PROPERTY);
      if ((value != null) && !value.isEmpty())
      {
        tenant = value;
      }
    }
    return tenant;
  }

  /**
   * Get the action to be performed when the current zone is automatically shutdown.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * 
   * @return the action to be performed when shutting down the current zone or null.
   */
  protected static AutoShutdownAction getAutoShutdown(final Map<String, List<Properties>> resourceMap)
  {
    AutoShutdownAction autoShutdown = null;
    if ((resourceMap != null) && !resourceMap.isEmpty())
    {
      String value = resourceMap.get(GLOBAL_RESOURCE).get(0).getProperty(AUTO_SHUTDOWN_PROPERTY);
      if ((value != null) && !value.isEmpty())
      {
        switch (value)
        {
        case AUTO_SHUTDOWN_ACTION_SHUTDOWN:
          autoShutdown = AutoShutdownAction.SHUTDOWN;
          break;
        case AUTO_SHUTDOWN_ACTION_HALT:
          autoShutdown = AutoShutdownAction.HALT;
          break;
        case AUTO_SHUTDOWN_ACTION_SUSPEND:
          autoShutdown = AutoShutdownAction.SUSPEND;
          break;
        default:
          logger.error("Unknown autoshutdown action " + value);
          break;
        }
      }
    }
    return autoShutdown;
  }

  /**
   * Get the list of physical devices a zone can access.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * 
   * @return the list of devices that have been configured for the zone, possibly empty.
   */
  protected static List<Device> getDeviceList(final Map<String, List<Properties>> resourceMap)
  {
    List<Device> zoneDeviceList = new ArrayList();

    List<Properties> devicePropertiesList = getResourcePropertiesList(resourceMap, DEVICE_RESOURCE);
    if (devicePropertiesList != null)
    {
      for (Properties deviceProperties : devicePropertiesList)
      {

        zoneDeviceList.add(new Device(getDeviceName(deviceProperties), isDevicePartitioningAllowed(deviceProperties), isDeviceRawIOAllowed(deviceProperties),
            getDeviceBootPriority(deviceProperties), getDeviceID(deviceProperties)));
      }
    }

    return zoneDeviceList;
  }

  /**
   * Get the list of datasets that has been configured for the zone.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @return the datasets list, possibly empty.
   */
  protected static List<Dataset> getDatasetList(final Map<String, List<Properties>> resourceMap)
  {
    List<Dataset> datasetList = new ArrayList();

    List<Properties> datasetPropertiesList = getResourcePropertiesList(resourceMap, DATASET_RESOURCE);
    if (datasetPropertiesList != null)
    {
      for (Properties datasetProperties : datasetPropertiesList)
      {

        datasetList.add(new Dataset(getDatasetName(datasetProperties), getDatasetAlias(datasetProperties)));
      }
    }
    return datasetList;
  }

  /**
   * Get the list of filesystems that has been configured for the zone.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @return the filesystems list, possibly empty.
   */
  protected static List<Filesystem> getFilesystemList(final Map<String, List<Properties>> resourceMap)
  {
    List<Filesystem> filesystemList = new ArrayList();

    List<Properties> filesystemPropertiesList = getResourcePropertiesList(resourceMap, FILESYSTEM_RESOURCE);
    if (filesystemPropertiesList != null)
    {
      for (Properties filesystemProperties : filesystemPropertiesList)
      {

        filesystemList.add(new Filesystem(getFilesystemName(filesystemProperties), getFilesystemSpecial(filesystemProperties),
            getFilesystemRaw(filesystemProperties), getFilesystemType(filesystemProperties), getFilesystemOptions(filesystemProperties)));
      }
    }

    return filesystemList;
  }

  /**
   * Get the list of resource controls that has been configured for the zone.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @return the resource controls list, possibly empty.
   */
  protected static List<ResourceControl> getResourceControlList(final Map<String, List<Properties>> resourceMap)
  {
    List<ResourceControl> resourceControlList = new ArrayList();

    List<Properties> resourceControlPropertiesList = getResourcePropertiesList(resourceMap, RESOURCE_CONTROL_RESOURCE);
    if (resourceControlPropertiesList != null)
    {
      for (Properties resourceControlProperties : resourceControlPropertiesList)
      {

        ResourceControl rctl = getResourceControl(resourceControlProperties);
        if (rctl != null)
          resourceControlList.add(rctl);
      }
    }

    return resourceControlList;
  }

  //==============================
  //
  // NETWORK UTILITIES
  //
  //==============================

  /**
   * Get the list of automatic networking ports configured for the zone.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * 
   * @return the list of automatic networking ports configured for the zone, empty if no anet resource is configured.
   */
  protected static List<AutomaticNetworkInterface> getAutomaticNetworkInterfaceList(final Map<String, List<Properties>> resourceMap)
  {
    List<AutomaticNetworkInterface> anetList = new ArrayList();

    List<Properties> anetPropertiesList = getResourcePropertiesList(resourceMap, ANET_RESOURCE);
    if (anetPropertiesList != null)
    {
      for (Properties anetProperties : anetPropertiesList)
      {

        // Build new AutomaticNetworkInterface instance for each anet resource values occurrence
        Long networkInterfaceID = getLongProperty(anetProperties, ID);
        String defaultRouter = anetProperties.getProperty(DEFROUTER);
        Boolean allowedAddressConfigured = getBooleanProperty(anetProperties, CONFIGURE_ALLOWED_ADDRESS);
        List<String> allowedAddressList = getAllowedAddressList(anetProperties);
        List<String> allowedDHCPClientIDList = getAllowedDHCPClientIDList(anetProperties);
        String linkName = anetProperties.getProperty(LINK_NAME);
        String value = anetProperties.getProperty(LOWER_LINK);
        String lowerLink = null;
        LinkSelectionMode lowerLinkSelectionMode = getLinkSelectionMode(value);
        // An empty or missing lower-link gives a null selection mode, and lowerLink then stays
        // null. An "auto" lower-link is reported by its enum name.
        if (LinkSelectionMode.USER_DEFINED.equals(lowerLinkSelectionMode))
        {
          // Return the user defined lowerLink
          lowerLink = value;
        }
        else if (lowerLinkSelectionMode != null)
        {
          lowerLink = lowerLinkSelectionMode.name();
        }

        List<LinkProtection> linkProtectionList = getLinkProtectionList(anetProperties);

        // Deal with mac-address which can be factory, random, auto or user-given
        MACAddressAllocationType macAllocType = null;
        String macAddress = null;
        value = anetProperties.getProperty(MAC_ADDRESS);
        macAllocType = getMACAddressAllocationType(value);
        // A user-defined MAC address is normalised to six bytes. If normalisation fails, the raw
        // value is kept so the address is not lost.
        if (MACAddressAllocationType.USER_DEFINED.equals(macAllocType))
        {
          // Return user-defined value
          // normalize the mac to 6 bytes
          try
          {
            macAddress = NetworkUtils.normalizePhysicalAddress(value);
          }
          catch (Exception ex)
          {
            logger.error("Failed to normalize user-defined address " + value);
            // Keep the address as is
            macAddress = value;

          }
        }
        else if (macAllocType != null)
        {
          // Return the name of the mac address type
          macAddress = macAllocType.name();
        }

        String autoMACAddress = anetProperties.getProperty(AUTO_MAC_ADDRESS);
        if (autoMACAddress != null)
        {
          // normalize the mac to 6 bytes
          try
          {
            autoMACAddress = NetworkUtils.normalizePhysicalAddress(autoMACAddress);
          }
          catch (Exception ex)
          {
            logger.error("Failed to normalize auto-mac-address " + autoMACAddress);
          }
        }

        String macPrefix = anetProperties.getProperty(MAC_PREFIX);

        Integer macSlot = getIntegerProperty(anetProperties, MAC_SLOT);
        Integer mtu = getIntegerProperty(anetProperties, MTU);

        Long fullDuplexBandwidth = getBandwidthInMbitsPerSecond(anetProperties.getProperty(MAC_BW));
        Integer priority = getIntegerProperty(anetProperties, PRIORITY);
        Integer vlanId = getIntegerProperty(anetProperties, VLAND_ID);
        String vsiTypeID = anetProperties.getProperty(VSI_TYPE_ID);
        Integer vsiVersion = getIntegerProperty(anetProperties, VSI_VERSION);
        String vsiMgrID = anetProperties.getProperty(VSI_MGR_ID);
        Integer receiveFanoutThreads = getIntegerProperty(anetProperties, RECEIVE_FANOUT);

        RingAllocationType receiveRings = getRingAllocationType(anetProperties.getProperty(RECEIVE_RINGS));
        RingAllocationType transmitRings = getRingAllocationType(anetProperties.getProperty(TRANSMIT_RINGS));
        String ibPartionKey = anetProperties.getProperty(PKEY);
        LinkMode linkMode = getLinkMode(anetProperties.getProperty(LINK_MODE));

        Integer etsBandwidth = getIntegerProperty(anetProperties, ETS_BANDWIDTH);
        Integer cosPriority = getIntegerProperty(anetProperties, CLASS_OF_SERVICE);

        String evsName = anetProperties.getProperty(VIRTUAL_SWITCH);
        String evsPort = anetProperties.getProperty(VIRTUAL_PORT);

        // Each anet resource becomes one interface. Its mac sub-entries are reported separately
        // through getAlternateMACAddressList.
        anetList.add(new AutomaticNetworkInterface(networkInterfaceID, allowedAddressList, allowedDHCPClientIDList, allowedAddressConfigured, defaultRouter,
            linkName, lowerLinkSelectionMode, lowerLink, macAllocType, macAddress, autoMACAddress, macPrefix, macSlot, mtu, fullDuplexBandwidth, priority, vlanId,
            vsiTypeID, vsiVersion, vsiMgrID, receiveFanoutThreads, receiveRings, transmitRings, ibPartionKey, linkMode, linkProtectionList, etsBandwidth,
            cosPriority, evsName, evsPort));
      }
    }
    return anetList;
  }

  /**
   * Get the list of manually configured networking ports allocated the zone when activated.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * 
   * @return a list of manually configured network resources, empty if no net resource is configured.
   */
  protected static List<NetworkInterface> getNetworkInterfaceList(final Map<String, List<Properties>> resourceMap)
  {
    List<NetworkInterface> netList = new ArrayList();

    List<Properties> netPropertiesList = getResourcePropertiesList(resourceMap, NET_RESOURCE);
    if (netPropertiesList != null)
    {
      for (Properties netProperties : netPropertiesList)
      {

        // Build new NetworkInterface instance for each net resource values occurrence
        Long networkInterfaceID = getLongProperty(netProperties, ID);
        String address = netProperties.getProperty(ADDRESS);
        String networkInterfaceName = netProperties.getProperty(PHYSICAL);
        String defaultRouter = netProperties.getProperty(DEFROUTER);
        Boolean allowedAddressConfigured = getBooleanProperty(netProperties, CONFIGURE_ALLOWED_ADDRESS);

        List<String> allowedAddressList = getAllowedAddressList(netProperties);

        netList.add(new NetworkInterface(networkInterfaceID, address, networkInterfaceName, allowedAddressList, allowedAddressConfigured, defaultRouter));
      }
    }

    return netList;
  }

  /**
   * Get the list of alternate MAC addresses to be allocated to the zone.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @return the list or all alternate MAC addresses allocated to the zone.
   */
  protected static List<AlternateMACAddress> getAlternateMACAddressList(final Map<String, List<Properties>> resourceMap)
  {
    List<AlternateMACAddress> altMACList = new ArrayList();

    List<Properties> altMACPropertiesList = getResourcePropertiesList(resourceMap, MAC_RESOURCE);
    if (altMACPropertiesList != null)
    {
      for (Properties altMACProperties : altMACPropertiesList)
      {

        try
        {
          // A mac entry that has no anet id or id, or has non-numeric ones, throws here. It is
          // logged and skipped, and the other entries are still read.
          Long networkPortID = Long.parseLong(altMACProperties.getProperty(MAC_ANET_ID_PROPERTY));
          Long macID = Long.parseLong(altMACProperties.getProperty(ID_PROPERTY));

          MACAddressAllocationType macAllocType = null;
          String macAddress = null;
          String value = altMACProperties.getProperty(MAC_ADDRESS);
          macAllocType = getMACAddressAllocationType(value);
          if (MACAddressAllocationType.USER_DEFINED.equals(macAllocType))
          {
            // Return user-defined value
            macAddress = value;

            // normalize the mac to 6 bytes
            try
            {
              macAddress = NetworkUtils.normalizePhysicalAddress(value);
            }
            catch (Exception ex)
            {
              logger.error("Failed to normalize user-defined alternate mac address " + value);
              // Keep the address as is
              macAddress = value;
            }

          }
          else
          {
            // Return the name of the mac address type
            macAddress = macAllocType.name();
          }

          String autoMACAddress = altMACProperties.getProperty(AUTO_MAC_ADDRESS);
          if (autoMACAddress != null)
          {
            // normalize the mac to 6 bytes
            try
            {
              autoMACAddress = NetworkUtils.normalizePhysicalAddress(autoMACAddress);
            }
            catch (Exception ex)
            {
              logger.error("Failed to normalize alternate auto-mac-address " + autoMACAddress);
            }
          }

          String macPrefix = altMACProperties.getProperty(MAC_PREFIX);

          altMACList.add(new AlternateMACAddress(macID, networkPortID, macAllocType, macAddress, autoMACAddress, macPrefix));
        }
        catch (Exception ex)
        {
          logger.error("Failed to read zone alternate mac address", ex);

          // Just continue
        }

      }
    }
    return altMACList;
  }

  /**
   * Get the list of authorizations for an administrator.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @return the list of authorizations for an administrator allocated to the zone.
   */
  protected static List<AdminAuthorization> getAdminAuthorizationList(final Map<String, List<Properties>> resourceMap)
  {
    List<AdminAuthorization> adminAuthList = new ArrayList();

    List<Properties> adminPropsList = getResourcePropertiesList(resourceMap, ADMIN_RESOURCE);
    if (adminPropsList != null)
    {
      for (Properties adminProps : adminPropsList)
      {

        try
        {
          String userName = adminProps.getProperty(USER_PROPERTY);
          List<String> valueList = unquoteAndSplit(adminProps.getProperty(AUTHORIZATIONS_PROPERTY), PROPERTY_LIST_SEPARATOR);

          List<ZoneAuthorization> authorizationList = new ArrayList<ZoneAuthorization>();
          if (valueList != null)
          {
            for (String value : valueList)
            {
              ZoneAuthorization auth = getZoneAuthorization(value);
              // Unknown authorization words are logged and left out, so the list holds only
              // recognised values.
              if (auth != null)
                authorizationList.add(auth);
            }
          }

          adminAuthList.add(new AdminAuthorization(userName, authorizationList));
        }
        catch (Exception ex)
        {
          logger.error("Failed to read admin authorizations", ex);

          // Just continue
        }

      }
    }
    return adminAuthList;
  }

  /**
   * Get the user-defined attributes that has been declared in the zone configuration.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * 
   * @return the list of user-defined attributes declared in the zone configuration.
   */
  protected static List<Attribute> getAttributeList(final Map<String, List<Properties>> resourceMap)
  {
    List<Attribute> attrList = new ArrayList<Attribute>();

    List<Properties> attrPropsList = getResourcePropertiesList(resourceMap, ATTRIBUTE_RESOURCE);
    if (attrPropsList != null)
    {
      for (Properties attrProps : attrPropsList)
      {

        String name = attrProps.getProperty(ATTRIBUTE_NAME_PROPERTY);
        AttributeType attrType = getAttributeType(attrProps.getProperty(ATTRIBUTE_TYPE_PROPERTY));
        String value = attrProps.getProperty(ATTRIBUTE_VALUE_PROPERTY);

        attrList.add(new Attribute(name, attrType, value));
      }
    }
    return attrList;
  }

  /**
   * Get the information related to the zpool the zone root is being configured on.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @return the root ZPool parameters or null.
   */
  protected static RootZPool getRootZPool(final Map<String, List<Properties>> resourceMap)
  {
    RootZPool rootZpool = null;

    List<Properties> rootZpoolPropsList = getResourcePropertiesList(resourceMap, ROOT_ZPOOL_RESOURCE);
    if ((rootZpoolPropsList != null) && !rootZpoolPropsList.isEmpty())
    {
      // Only the first rootzpool resource is used
      Properties zpoolProps = rootZpoolPropsList.get(0);
      try
      {
        List<String> storageURIList = splitStorageURIs(zpoolProps.getProperty(STORAGE_URI_PROPERTY));

        // Get the root ZPool size
        Long mBytes = null;
        String value = zpoolProps.getProperty(STORAGE_SIZE_PROPERTY);
        if ((value != null) && !value.isEmpty())
        {
          mBytes = parseMBytesWithOptionalUnit(value);
        }
        // install-size on its own, with no storage, does not produce a RootZPool.
        if ((storageURIList != null) && !storageURIList.isEmpty())
        {
          rootZpool = new RootZPool(storageURIList, mBytes);
        }
      }
      catch (Exception ex)
      {
        logger.error("Failed to read Root ZPool", ex);
        // Just continue
      }
    }
    return rootZpool;
  }

  /**
   * Get the information of the zpool declared for the zone.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @return the list of all ZPools described for the zone.
   */
  protected static List<ZPool> getZPoolList(final Map<String, List<Properties>> resourceMap)
  {
    List<ZPool> zpoolList = new ArrayList<ZPool>();

    List<Properties> zpoolPropsList = getResourcePropertiesList(resourceMap, ZPOOL_RESOURCE);
    if (zpoolPropsList != null)
    {
      for (Properties zpoolProps : zpoolPropsList)
      {
        try
        {
          String name = zpoolProps.getProperty(ZPOOL_NAME_PROPERTY);
          List<String> storageURIList = splitStorageURIs(zpoolProps.getProperty(STORAGE_URI_PROPERTY));

          // Get the ZPool size
          Long mBytes = null;
          String value = zpoolProps.getProperty(STORAGE_SIZE_PROPERTY);
          if ((value != null) && !value.isEmpty())
          {
            mBytes = parseMBytesWithOptionalUnit(value);
          }
          // A zpool with no size or storage is still listed, with null or empty fields.
          zpoolList.add(new ZPool(name, storageURIList, mBytes));
        }
        catch (Exception ex)
        {
          logger.error("Failed to read admin authorizations", ex);
          // Just continue
        }

      }
    }

    return zpoolList;
  }

  /**
   * Get the list of all IP addresses accepted by a non-global zone. When the property is not set, the returned list is empty.
   * 
   * @param anetProperties
   *        the properties extracted from the current anet or net resource.
   * @return the list of all allowed IP address specs.
   */
  private static List<String> getAllowedAddressList(final Properties anetProperties)
  {
    return unquoteAndSplit(anetProperties.getProperty(ALLOWED_ADDRESS), PROPERTY_LIST_SEPARATOR);
  }

  /**
   * Get the list of all allowed DHCP client IDs for a non-global zone. When the property is not set, the returned list is empty.
   * 
   * @param anetProperties
   *        the properties extracted from the current anet resource.
   * @return the list of all allowed DHCP client IDs.
   */
  private static List<String> getAllowedDHCPClientIDList(final Properties anetProperties)
  {
    return unquoteAndSplit(anetProperties.getProperty(ALLOWED_DHCP_CIDS), PROPERTY_LIST_SEPARATOR);
  }

  //==============================
  //
  // SPARSE ROOT UTILITIES
  //
  //==============================

  /**
   * Get the list of allowed filesystem types that fs-allowed specifies.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @return the fs-allowed values as a list of String.
   */
  protected static List<String> getFilesystemTypesAllowedList(final Map<String, List<Properties>> resourceMap)
  {
    // This reads the global entry without checking the map. An empty or null resource map throws
    // NullPointerException here and in getPrivilegeList.
    String value = resourceMap.get(GLOBAL_RESOURCE).get(0).getProperty(FS_ALLOWED_PROPERTY);
    return unquoteAndSplit(value, PROPERTY_LIST_SEPARATOR);
  }

  /**
   * Get the list of all privileges that was granted to the local zone in addition to the standard privileges inherited/assigned as part of the zone's
   * configuration and brand type.
   * 
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @return the limitpriv values as a list of String.
   */
  protected static List<String> getPrivilegeList(final Map<String, List<Properties>> resourceMap)
  {
    String value = resourceMap.get(GLOBAL_RESOURCE).get(0).getProperty(PRIVILEGE_PROPERTY);
    return unquoteAndSplit(value, PROPERTY_LIST_SEPARATOR);
  }

  /**
   * Get the list of link protection used in anet resource.
   * 
   * @param anetProperties
   *        the properties parsed from the anet resource.
   * @return the list of defined link protections.
   */
  private static List<LinkProtection> getLinkProtectionList(final Properties anetProperties)
  {
    List<LinkProtection> linkProtectionList = new ArrayList<LinkProtection>();
    List<String> values = unquoteAndSplit(anetProperties.getProperty(LINK_PROTECTION), PROPERTY_LIST_SEPARATOR);
    // unquoteAndSplit never returns null, so a missing link-protection property yields an empty
    // list.
    for (String value : values)
    {
      if ((value != null) && !value.isEmpty())
      {
        LinkProtection linkProtection = null;
        switch (value)
        {
        case MAC_NO_SPOOF_VALUE:
          linkProtection = LinkProtection.MAC_NO_SPOOF;
          break;
        case IP_NO_SPOOF_VALUE:
          linkProtection = LinkProtection.IP_NO_SPOOF;
          break;
        case DHCP_NO_SPOOF_VALUE:
          linkProtection = LinkProtection.DHCP_NO_SPOOF;
          break;
        case RESTRICTED_VALUE:
          linkProtection = LinkProtection.RESTRICTED;
          break;
        default:
          logger.error("Unknown link protection " + value);
          linkProtection = null;
          break;
        }
        if (linkProtection != null)
        {
          linkProtectionList.add(linkProtection);
        }
      }
    }
    return linkProtectionList;
  }

  /**
   * Parse string representation of a list of values, separated by a separator.
   * <p>
   * The input string is assumed to follow this syntax : {<I>"</I>} [&lt;value&gt;&lt;separator&gt;]* {<I>"</I>}. The method checks if the first and last
   * characters are double quote characters, meaning that the values are to be found between the two double quote delimiters.
   * </p>
   * <ul>
   * <li>a double quote is assumed to be the first and last character</li>
   * <li>Missing first or last double quote is not an error : the string is passed to split</li>
   * </ul>
   * <p>
   * Words are trimmed out of any white space character.
   * </p>
   * 
   * @param valueList
   *        the string representation of the value list.
   * @param separator
   *        the separator used between two values.
   * 
   * @return a list of trimmed values contained in the string value, empty if the string is null or empty.
   */
  private static List<String> unquoteAndSplit(String valueList, final String separator)
  {
    List<String> result = new ArrayList();

    if ((valueList != null) && !valueList.isEmpty())
    {
      valueList = valueList.trim();

      // Quotes are removed only when the value both starts and ends with '"'. The length check
      // stops a single '"' from being treated as a quoted empty string.
      if (valueList.startsWith("\"") && valueList.endsWith("\"") && (valueList.length() > 1))
      {
        valueList = valueList.substring(1, valueList.length() - 1);
      }

      // split takes a regular expression. "," and "%" have no special meaning in a regex, so they
      // split literally. Trailing empty parts are dropped, but inner empty parts become ""
      // entries. For example, "a,,b" gives [a, "", b].
      String[] values = valueList.split(separator);
      for (String value : values)
      {
        result.add(value.trim());
      }
    }

    return result;
  }

  /**
   * Parse the storage URIs, some of them being concatenated using <I>%</I> as separator.
   * 
   * @param valueList
   *        the string representation of the storage URI list.
   * 
   * @return a list of trimmed values contained in the storage URI string.
   */
  private static List<String> splitStorageURIs(final String valueList)
  {
    List<String> result = new ArrayList();

    if ((valueList != null) && !valueList.isEmpty())
    {

      // Splits the '%'-joined list built in getZoneConfiguration back into separate storage URIs.
      String[] values = valueList.split(STORAGE_URI_SEPARATOR);
      for (String value : values)
      {
        result.add(value.trim());
      }
    }

    return result;
  }

  /**
   * Safe method to return the property list for a given resource name.
   * 
   * @param resourceMap
   *        the map with resource names as key.
   * @param resourceName
   *        the name of resource.
   * @return the list of properties, which is guaranteed to be not null to avoid checking the returned value
   */
  private static List<Properties> getResourcePropertiesList(final Map<String, List<Properties>> resourceMap, final String resourceName)
  {
    List<Properties> result = null;

    if ((resourceMap != null) && !resourceMap.isEmpty())
    {
      result = resourceMap.get(resourceName);
    }

    // Never returns null, so callers can loop over the result without checking it.
    if (result == null)
      result = new LinkedList<Properties>();

    return result;
  }

  /**
   * Convert the string state value reported by zoneadm to a java enum type.
   * <p>
   * We do not throw an exception when parsing an unsupported value is found, but simply convert it to the unknown state and report the issue as an error into the
   * log.
   * </p>
   * 
   * @param value
   *        the string representation of the state for a zone, as reported by zoneadm.
   * 
   * @return the enum value.
   */
  protected static State getState(final String value)
  {
    State zoneState = State.UNKNOWN;

    if ((value != null) && !value.isEmpty())
    {
      switch (value)
      {
      case ZONEADM_STATE_CONFIGURED:
        zoneState = State.CONFIGURED;
        break;
      case ZONEADM_STATE_INCOMPLETE:
        zoneState = State.INCOMPLETE;
        break;
      case ZONEADM_STATE_UNAVAILABLE:
        zoneState = State.UNAVAILABLE;
        break;
      case ZONEADM_STATE_INSTALLED:
        zoneState = State.INSTALLED;
        break;
      case ZONEADM_STATE_READY:
        zoneState = State.READY;
        break;
      case ZONEADM_STATE_RUNNING:
        zoneState = State.RUNNING;
        break;
      case ZONEADM_STATE_SHUTTING_DOWN:
        zoneState = State.SHUTTING_DOWN;
        break;
      case ZONEADM_STATE_DOWN:
        zoneState = State.DOWN;
        break;
      case ZONEADM_STATE_MOUNTED:
        zoneState = State.MOUNTED;
        break;
      case ZONEADM_STATE_UNKNOWN:
        zoneState = State.UNKNOWN;
        break;
      default:
        // Unknown states become UNKNOWN and are only logged, so a new zoneadm state does not stop
        // the parse.
        logger.error("Unexpected zone state reporte by zoneadm : " + value);
        zoneState = State.UNKNOWN;
        break;
      }
    }
    return zoneState;
  }

  /**
   * Get the link selection mode.
   * 
   * @param value
   *        the link selection mode as read from the zonecfg output.
   * 
   * @return the link selection mode or null.
   */
  private static LinkSelectionMode getLinkSelectionMode(final String value)
  {
    LinkSelectionMode result = null;

    if ((value != null) && !value.isEmpty())
    {
      // Only "auto" is automatic. Any other non-empty value is taken as a literal link name.
      if (AUTO_VALUE.equals(value))
      {
        result = LinkSelectionMode.AUTOMATIC;
      }
      else
      {
        result = LinkSelectionMode.USER_DEFINED;
      }
    }

    return result;
  }

  /**
   * Get the Ring Allocation Type.
   * 
   * @param value
   *        the ring allocation type configured for an anet resource.
   * @return the ring allocation type or null.
   */
  private static RingAllocationType getRingAllocationType(final String value)
  {
    RingAllocationType result = null;
    if ((value != null) && !value.isEmpty())
    {
      switch (value)
      {
      case SOFTWARE_VALUE:
        result = RingAllocationType.SOFTWARE;
        break;
      case HARDWARE_VALUE:
        result = RingAllocationType.HARDWARE;
        break;
      default:
        logger.error("Unknown ring allocation type " + value);
        break;
      }
    }

    return result;
  }

  /**
   * Get the link mode
   * 
   * @param value
   *        the link mode as provided in anet resource property.
   * @return the link mode or null.
   */
  private static LinkMode getLinkMode(final String value)
  {
    LinkMode linkMode = null;
    if ((value != null) && !value.isEmpty())
    {
      switch (value)
      {
      case CONNECTED_MODE_VALUE:
        linkMode = LinkMode.CONNECTED_MODE;
        break;
      case UNRELIABLE_DATAGRAM_MODE_VALUE:
        linkMode = LinkMode.UNRELIABLE_DATAGRAM_MODE;
        break;
      default:
        logger.error("Unknown link mode " + value);
        break;
      }
    }

    return linkMode;
  }

  /**
   * Get the attribute type.
   * 
   * @param value
   *        string representation of the attribute type.
   * @return the attribute type or null.
   */
  private static AttributeType getAttributeType(final String value)
  {
    AttributeType attrType = null;
    if ((value != null) && !value.isEmpty())
    {
      switch (value)
      {
      case ATTRIBUTE_TYPE_INT:
        attrType = AttributeType.INTEGER;
        break;
      case ATTRIBUTE_TYPE_UINT:
        attrType = AttributeType.UNSIGNED_INTEGER;
        break;
      case ATTRIBUTE_TYPE_BOOLEAN:
        attrType = AttributeType.BOOLEAN;
        break;
      case ATTRIBUTE_TYPE_STRING:
        attrType = AttributeType.STRING;
        break;
      default:
        logger.error("Unknown attribute type " + value);
        break;
      }
    }

    return attrType;
  }

  /**
   * Get the mac address allocation type.
   * 
   * @param value
   *        the allocation type as read in the mac-address property.
   * @return null if the MAC address value is empty, an enum otherwise.
   */
  private static MACAddressAllocationType getMACAddressAllocationType(final String value)
  {
    MACAddressAllocationType result = null;

    if ((value != null) && !value.isEmpty())
    {
      switch (value)
      {
      case FACTORY_VALUE:
        result = MACAddressAllocationType.FACTORY;
        break;
      case RANDOM_VALUE:
        result = MACAddressAllocationType.RANDOM;
        break;
      case AUTO_VALUE:
        result = MACAddressAllocationType.AUTOMATIC;
        break;
      default:
        // Any value other than factory, random or auto is taken to be a literal MAC address.
        result = MACAddressAllocationType.USER_DEFINED;
        break;
      }

    }

    return result;
  }

  /**
   * Get the zone authorization type.
   * 
   * @param value
   *        the authorization type as read in the zonecfg output.
   * @return the concrete type or null.
   */
  private static ZoneAuthorization getZoneAuthorization(final String value)
  {
    ZoneAuthorization auth = null;

    if ((value != null) && !value.isEmpty())
    {
      switch (value)
      {
      case ZONE_AUTHORIZATION_LOGIN:
        auth = ZoneAuthorization.LOGIN;
        break;
      case ZONE_AUTHORIZATION_MANAGE:
        auth = ZoneAuthorization.MANAGE;
        break;
      case ZONE_AUTHORIZATION_CLONEFROM:
        auth = ZoneAuthorization.CLONEFROM;
        break;
      case ZONE_AUTHORIZATION_CONFIG:
        auth = ZoneAuthorization.CONFIG;
        break;
      case ZONE_AUTHORIZATION_LIVECONFIG:
        auth = ZoneAuthorization.LIVECONFIG;
        break;

      default:
        logger.error("Unknown zone authorization " + value);
        break;
      }
    }
    return auth;
  }

  /**
   * Get the zone type from the zone brand and the inherited-pkg-dir resource, which identifies the sparse root zone type. The inherit-pkg-dir resource is only
   * checked for the solaris and native brands and for unknown brands; the other known brands are mapped directly.
   * 
   * @param brandValue
   *        the value identifying the zone type
   * @param resourceMap
   *        the map containing all properties stored by resource.
   * @return an enum value identifying the zone brand or sparse root zone type.
   */
  protected static ZoneType getZoneType(final String brandValue, final Map<String, List<Properties>> resourceMap)
  {
    ZoneType zoneType = null;

    // The switch throws NullPointerException on a null brand. The zoneadm pattern never yields
    // null for this group.
    switch (brandValue)
    {
    case ZONEADM_BRAND_SOLARIS10:
      zoneType = ZoneType.ZONE_BRANDED_S10;
      break;
    case ZONEADM_BRAND_SOLARIS9:
      zoneType = ZoneType.ZONE_BRANDED_S9;
      break;
    case ZONEADM_BRAND_SOLARIS8:
      zoneType = ZoneType.ZONE_BRANDED_S8;
      break;
    case ZONEADM_BRAND_LINUX:
      zoneType = ZoneType.ZONE_BRANDED_LINUX;
      break;
    case ZONEADM_BRAND_SOLARIS_KERNEL:
      zoneType = ZoneType.ZONE_KERNEL;
      break;
    case ZONEADM_BRAND_NATIVE:
    case ZONEADM_BRAND_SOLARIS:
    // Unknown brands are treated like solaris and native. The zone is sparse when an
    // inherit-pkg-dir resource exists and whole otherwise. Without config data it is always whole.
    default:
      if (hasInheritedDirectory(resourceMap))
        zoneType = ZoneType.ZONE_SPARSE;
      else
        zoneType = ZoneType.ZONE_WHOLE;
    }

    return zoneType;
  }

  /**
   * Get the IP type configured for the zone.
   * 
   * @param value
   *        the name used by the zoneadm utility to represent the IP type.
   * @return the IP type enum.
   */
  protected static IPType getZoneIPType(final String value)
  {
    IPType ipType;

    // Only "shared" maps to SHARED. Every other value, including null, is treated as exclusive.
    if (IP_TYPE_SHARED.equals(value))
      ipType = IPType.SHARED;
    else
      ipType = IPType.EXCLUSIVE;

    return ipType;
  }

  /**
   * Convert a string property value to an integer, null if the property does not exist or is not a valid integer.
   * 
   * @param properties
   *        the current Properties instance, usually the properties contained in one of the anet resource declaration.
   * @param key
   *        the key for the given property to be extracted.
   * @return the property value when found and converted as an integer, null otherwise.
   */
  private static Integer getIntegerProperty(final Properties properties, final String key)
  {
    Integer result;

    try
    {
      // Missing or non-numeric values, including null, become null instead of throwing.
      result = Integer.parseInt(properties.getProperty(key));
    }
    catch (Exception ex)
    {
      result = null;
    }

    return result;
  }

  /**
   * Convert a string property value to a long, null if the property does not exist or is not a valid long.
   * 
   * @param properties
   *        the current Properties instance, usually the properties contained in one of the resource declaration.
   * @param key
   *        the key for the given property to be extracted.
   * @return the property value when found and converted as an long, null otherwise.
   */
  private static Long getLongProperty(final Properties properties, final String key)
  {
    Long result;
    try
    {
      // Missing or non-numeric values become null instead of throwing.
      result = Long.parseLong(properties.getProperty(key));
    }
    catch (Exception ex)
    {
      result = null;
    }

    return result;
  }

  /**
   * Convert a string property value to a Boolean, null if the property does not exist.
   * 
   * @param properties
   *        the current Properties instance, usually the properties contained in one of the resource declaration.
   * @param key
   *        the key for the given property to be extracted.
   * @return the property value when found and converted as an Boolean, null otherwise.
   */
  private static Boolean getBooleanProperty(final Properties properties, final String key)
  {
    Boolean result = null;

    String value = properties.getProperty(key);
    if (value != null)
    {
      // Boolean.parseBoolean gives false for anything other than "true", ignoring case. A missing
      // property stays null.
      result = Boolean.parseBoolean(value);
    }

    return result;
  }
}
