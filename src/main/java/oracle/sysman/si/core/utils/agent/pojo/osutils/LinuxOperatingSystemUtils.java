package oracle.sysman.si.core.utils.agent.pojo.osutils;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.parsers.IfconfigParser;
import oracle.sysman.si.core.utils.agent.pojo.parsers.IpLinkParser;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;

/**
 * Linux variants of the OS queries; each getter runs one shell command through Exec and parses its
 * text output.
 */
public class LinuxOperatingSystemUtils extends UnixOperatingSystemUtils
{
  static Logger logger = LoggerFactory.getLogger(LinuxOperatingSystemUtils.class);

  /**
   * Groups 3 and 4 split the third uname field at its first hyphen, so "2.6.5-1.358" yields
   * release "2.6.5" and version "1.358"; a kernel string without a hyphen does not match.
   */
  private static final Pattern UNAME_REGEX = Pattern.compile("(\\S+)\\s+(\\S+)\\s+(\\S+?)-(\\S+)\\s+(.*)");
  private static final int OS_RELEASE_IDX = 3;

  private static final int OS_VERSION_IDX = 4;

  public static final int ZERO = 0;

  private static final String DISTRIBUTOR_VER_REGEX = "\\(";

  private static final String CLOSE_PARENTHESIS = ")";

  private static final int NANO_TO_MILLISECONDS = 1000000;

  /** Command to get the mapping between virtual device and its path */
  private static final String LS_L_SYS_CLS_NET_DEV_CMD = "/bin/ls -l /sys/class/net/*/device";

  private static final String OEL_REL_5 = "(\\w+\\s)+(5\\.\\d+).*";

  /** System properties spilt delimiters */
  private static final String EQUAL_DELIM = " = ";

  private static final String DEV_CDROM_INFO = "dev.cdrom.info";

  /** Vendor constant for Oracle instance attribute */
  public static final String VENDOR_ORACLE = "Oracle USA";

  /** Regex for ulimit */
  private static final String REGX_ULIMIT = "\\s*(?<name>.+)\\s*"
      + "\\([a-z,0-9,\\s,\\,]*(?<option>-[a-z]+)\\)\\s*(?<value>[a-z,0-9]+\\s*[a-z]*)\\s*";
  

  private static final String REGEX_NSLOOKUP_RESULT = "name\\s=\\s(\\S+)\\.";

  /** Characters allowed in a host name or an IPv4/IPv6 address passed to lookup commands */
  private static final Pattern HOST_OR_ADDRESS_REGEX = Pattern.compile("[A-Za-z0-9:][A-Za-z0-9_.:%-]*");

  /** All-zero UUID that identifies a Xen Dom0. */
  private static final String DOM0_XEN_UUID = "00000000-0000-0000-0000-000000000000";

  /**
   * Method to get OS Release from uname
   * @param requestEnv
   * @return
   * @throws FetchletException
   */
  public static String getOsRelease(Properties requestEnv) throws FetchletException
  {
    String result = Exec.exec(requestEnv, "/bin/uname -a");
    if (result != null)
    {
      result = result.trim();
      // Only carriage returns are removed here; getOsVersion trims but does not strip them.
      result = result.replaceAll("\r", ""); // remove \r char. Because Matcher find() doesn't find with it.
      if (logger.isDebugEnabled())
      {
        logger.debug("uname result = " + result); //$NON-NLS-1$
      }
      // Expected format:
      // <name> <node> <os_release>-<os_version> <rest>
      //  ie. Linux myhost 2.6.5-1.358 Linux Virtual Machine
      // is parsed into groups below:
      //   group 1         = Linux,
      //   group 2         = myhost,
      //   OS_RELEASE_IDX  = 2.6.5,
      //   OS_VERSION_IDX  = 1.358,
      //   group 5         = Linux Virtual Machine
      Matcher m = UNAME_REGEX.matcher(result);
      // When the pattern does not match, the whole trimmed uname line is returned instead of a
      // release.
      if (m.find() && m.groupCount() >= OS_RELEASE_IDX)
      {
        return m.group(OS_RELEASE_IDX);
      }
    }
    return result;
  }

  /**
   * Method to get OS Version from uname
   * @param requestEnv
   * @return
   * @throws FetchletException
   */
  public static String getOsVersion(Properties requestEnv) throws FetchletException
  {
    String result = Exec.exec(requestEnv, "/bin/uname -a");
    if (result != null)
    {
      result = result.trim();

      Matcher m = UNAME_REGEX.matcher(result);
      if (m.find() && m.groupCount() >= OS_VERSION_IDX)
      {
        return m.group(OS_VERSION_IDX);
      }
    }
    // As with the release, a non-matching line is returned whole, so callers may get the full
    // uname output.
    return result;
  }
  
  /**
   * Method to get UUID from /sys/hypervisor/uuid
   * @param requestEnv
   * @return
   * @throws FetchletException
   */
  public static String getXenVMUUID(Properties requestEnv) throws FetchletException
  {
    // Only FetchletException is caught and turned into null; a host without /sys/hypervisor/uuid
    // takes this path.
    try
    {
      // if running on phys host then getting uuid returns FetchletException
      String uuid = Exec.exec(requestEnv, "/bin/cat /sys/hypervisor/uuid");
      if (uuid != null)
      {
        uuid = uuid.trim();

      }
      return uuid;
    }
    catch (FetchletException fe)
    {
      logger.warn("Exception getting VM UUID", fe);
    }
    return null;
  }

  /**
   * Checks for the all-zero UUID that identifies a Dom0 node.
   * 
   * @param uuid Virtual Instance UUID
   * @return true if uuid equals to static DOM0 UUID
   */
  public static boolean isDom0XenUUID(String uuid)
  {
    // Constant-first equals makes a null uuid return false instead of throwing.
    return DOM0_XEN_UUID.equals(uuid);
  }

  /**
   * @param requestEnv
   * @return
   * @throws FetchletException
   */
  public static String getDistributorVersion(Properties requestEnv) throws FetchletException
  {
    String distVerName = null;

    String result = Exec.exec(requestEnv, "/bin/cat /proc/version", true, true);
    if (result != null)
    {
      // Splitting on "(" and taking element 3 expects at least three opening parentheses in
      // /proc/version; fewer throws ArrayIndexOutOfBoundsException, and a fourth piece without ")"
      // makes substring throw.
      String[] splitArr = result.split(DISTRIBUTOR_VER_REGEX);

      distVerName = splitArr[3].substring(ZERO, splitArr[3].indexOf(CLOSE_PARENTHESIS));
      if (null != distVerName)
      {
        // The vendor name is rewritten so the distributor reads as Oracle Linux.
        distVerName = distVerName.replace("Red Hat", "Oracle Linux");
      }

    }
    else
    {
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
          "Command execution returns null");
    }

    return distVerName;
  }

  /**
   * @param requestEnv
   * @return
   * @throws FetchletException
   */
  public static String getAddressLength(Properties requestEnv) throws FetchletException
  {
    String result = Exec.exec(requestEnv, "/usr/bin/getconf LONG_BIT", true, true);
    if (result == null)
    {
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
          "Command execution returns null");
    }

    return result;
  }

  /**
   * @param requestEnv
   * @return
   * @throws FetchletException
   */
  public static String getTimeZone(Properties requestEnv) throws FetchletException
  {
    String result = Exec.exec(requestEnv, "/bin/date +%Z", true, true);
    if (result == null)
    {
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
          "Command execution returns null");
    }
    return result;
  }

  /**
   * Return the machine hardware name
   * @param requestEnv request properties
   * @return machine hardware name
   * @throws FetchletException
   */
  public static String getMachineHardwareName(Properties requestEnv) throws FetchletException
  {
    String result = Exec.exec(requestEnv, "/bin/uname -m", true, true);
    if (result == null)
    {
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
          "Command execution returns null");
    }
    return result;

  }

  /**
   * @param requestEnv
   * @return
   * @throws FetchletException
   */
  public static String getCurrentOSRunLevel(Properties requestEnv) throws FetchletException
  {
    // Run-level 3 Apr 26 16:57 last=S
    String result = Exec.exec(requestEnv, "/usr/bin/who -r", true, true);
    if (result != null)
    {
      // Expects output like "run-level 3 ..." and returns the second whitespace token, "3" in that
      // example; leading whitespace would shift the token.
      result = result.split("\\s+")[1];

      return result;
    }
    throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
        "Command execution returns null");
  }

  /**
   * @param requestEnv
   * @return
   * @throws FetchletException
   */
  public static String getDefaultOSRunLevel(Properties requestEnv) throws FetchletException
  {
    // id:3:initdefault:
    String result = Exec.exec(requestEnv, "/bin/grep :initdefault: /etc/inittab", true, true);
    if (result != null)
    {
      // For "id:3:initdefault:" the field at index 1 is "3".
      result = result.split(":")[1];
      return result;
    }
    throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
        "Command execution returns null");

  }

  /**
   * @param requestEnv
   * @return
   * @throws FetchletException
   */
  public static String getHostName(Properties requestEnv) throws FetchletException
  {
    String result = null;
    /* check first for fqdn format */
    try
    {
      // A failure of the -f option is treated like a null result so the plain hostname is tried
      // next.
      result = Exec.exec(requestEnv, "/bin/hostname -f", true, true);
    }
    catch (FetchletException fe)
    {
      /* the fqdn option failed; fall back to the plain hostname below */
      result = null;
    }

    if (result == null)
    {
      /* just return following the native long format of hostname */
      result = Exec.exec(requestEnv, "/bin/hostname", true, true);
      if (result == null)
      {
        throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
            "Command execution returns null");
      }
    }

    return result;
  }

  /**
   * Return OS distribution name Expected values are: Linux - Oracle Enterprise Linux Server release
   * 5.3 Linux - Oracle Linux Server release 6.1
   * @param requestEnv
   * @return OS name
   * @throws FetchletException
   */
  public static String getOsDistributionName(Properties requestEnv) throws FetchletException
  {

    String redundantStr = "Enterprise Linux";
    String result = null;

    /* check if file oracle-release exists */
    try
    {
      // /etc/oracle-release is preferred; lsb_release is used only when that file is absent.
      if (fileExists(requestEnv, "/etc/oracle-release"))
      {
        result = Exec.exec(requestEnv, "/bin/cat /etc/oracle-release", true, true);
      }
      else
      {
        /* otherwise use the Description line of lsb_release; on failure fall back to the OS name */
        /* LSB Version: :core-4.0-amd64:core-4.0-ia32:core-4.0-noarch:graphics-4.0-amd64:graphics-4.0-ia32:graphics -4.0-noarch */
        /* Distributor ID: Oracle SMI-OLVM */
        /* Description: Oracle VM server release 2.2.0 */
        /* Release: 2.2.0 */
        /* Codename: n/a */
        result = Exec.exec(requestEnv, "lsb_release -a | grep Description", true, true);
        if (result == null)
        {
          throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
              "Command execution returns null");
        }

        int index = result.indexOf(":");

        result = result.substring(index + 1);

        // Keeps the text from the last "Enterprise Linux" onward, e.g. "Oracle Enterprise Linux
        // Server release 5.3" becomes "Enterprise Linux Server release 5.3".
        int rIndex = result.trim().lastIndexOf(redundantStr);
        result = (rIndex != -1) ? result.trim().substring(rIndex) : result.trim();

      }
    }
    catch (FetchletException fe)
    {
      // Any FetchletException from the steps above falls back to the generic OS name.
      result = UnixOperatingSystemUtils.getOsName(requestEnv);

    }
    return result;
  }

  /**
   * @param requestEnv
   * @return
   * @throws FetchletException
   */
  public static String getTimeZoneReg(Properties requestEnv) throws FetchletException
  {
    String result = Exec.exec(requestEnv, "/bin/grep ZONE /etc/sysconfig/clock", true, true);
    if (result != null)
    {
      // Takes the value after the first "=", e.g. ZONE="America/New_York" gives "America/New_York"
      // once the quotes are removed; a line without "=" throws.
      result = result.split("=")[1];
      result = result.replace("\"", "");
      return result;
    }
    throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
        "Command execution returns null");

  }

  public static Long getDateInMS(Properties requestEnv) throws FetchletException
  {
    Long result = null;
    // %s%N is epoch seconds followed by nine nanosecond digits, so dividing by 1,000,000 gives
    // milliseconds; e.g. 1700000000123456789 becomes 1700000000123.
    String cmdOutput = Exec.exec(requestEnv, "/bin/date +%s%N");
    if (cmdOutput != null)
    {
      cmdOutput = cmdOutput.trim();
      // Non-numeric output, such as a date without %N support echoing "N", leaves the result null.
      if (cmdOutput.matches("\\d+"))
      {
        result = Long.parseLong(cmdOutput) / NANO_TO_MILLISECONDS;
      }

    }
    return result;
  }

  /**
   * Returns true if the OS distribution name matches a release 5.x
   * @param requestEnv request properties object
   * @return true if OS is OEL 5, false otherwise
   * @throws FetchletException Fetchlet Exception
   */
  public static boolean isOEL5(Properties requestEnv) throws FetchletException
  {
    // Matches when some word is followed by a space and "5.<digits>", e.g. "... release 5.3"; a
    // null distribution name would throw here.
    return getOsDistributionName(requestEnv).matches(OEL_REL_5);
  }

  /**
   * This method extracts the virtual device to physical device path mapping of all the devices
   * found on this OS.
   * @param requestEnv request properties
   * @return the mapping obtained as a Map of Symlink info objects
   */
  public static Map<String, SymlinkInfo> getNetworkDevicePaths(Properties requestEnv)
  {
    // Any failure is logged and yields an empty immutable map, so callers must not add to it.
    Map<String, SymlinkInfo> retMap = Collections.emptyMap();
    try
    {
      String cmdOut = Exec.exec(requestEnv, LS_L_SYS_CLS_NET_DEV_CMD);
      retMap = getSymlinkInfos(cmdOut, NetDevSymlinkInfo.class);
    }
    catch (Exception e)
    {
      logger.info("Exception filling device path", e);
    }

    return retMap;
  }

  /**
   * This method extracts the virtual device to physical device path mapping of all the devices
   * found on this OS.
   * @param lsOut output of ls command run for listing the device paths from sysfs
   * @return the mapping obtained as a Map of Symlink info objects
   */
  public static Map<String, SymlinkInfo> getNetworkDevicePaths(String lsOut) throws Exception
  {
    return getSymlinkInfos(lsOut, NetDevSymlinkInfo.class);
  }

  /**
   * Returns a map containing all the data parsed from ifconfig command
   * @param requestEnv request properties
   * @return a map containing all the data parsed from ifconfig command
   * @throws Exception
   */
  public static Map<String, IfconfigParser.Ifconfig> getIfconfigMap(Properties requestEnv) throws Exception
  {
    String result = Exec.exec(requestEnv, "/sbin/ifconfig -a");
    return getIfconfigMap(result);
  }

  /**
   * Returns a map containing all the data parsed from ifconfig command
   * @param ifcOut output of ifconfig command
   * @return a map containing all the data parsed from ifconfig command
   * @throws Exception
   */
  public static Map<String, IfconfigParser.Ifconfig> getIfconfigMap(String ifcOut) throws Exception
  {
    List<IfconfigParser.Ifconfig> ifList = new IfconfigParser.Linux().parse(ifcOut);
    Map<String, IfconfigParser.Ifconfig> ifcMap = new LinkedHashMap<String, IfconfigParser.Ifconfig>();
    for (IfconfigParser.Ifconfig ifc : ifList)
    {
      String ifcName = ifc.getName();
      // The first entry for an interface name wins; later duplicates from the parser are dropped,
      // while LinkedHashMap keeps parser order.
      if (!ifcMap.containsKey(ifcName))
        ifcMap.put(ifcName, ifc);
    }

    return ifcMap;
  }

  /**
   * Returns a map containing all the data parsed from ip link show command
   * @param requestEnv request properties
   * @return a map containing all the data parsed from ip link show command
   * @throws Exception
   * @see oracle.sysman.si.core.utils.agent.pojo.parsers.IpLinkParser.IpLinkShow
   */
  public static Map<String, IpLinkParser.IpLinkShow> getIpLinkMap(Properties requestEnv) throws Exception
  {
    String result = Exec.exec(requestEnv, "/sbin/ip link show");
    return getIpLinkMap(result);
  }

  /**
   * Returns a map containing all the data parsed from ip link show command
   * @param iplOut output of /sbin/ip link show command
   * @return a map containing all the data parsed from ip link show command
   * @throws Exception
   * @see oracle.sysman.si.core.utils.agent.pojo.parsers.IpLinkParser.IpLinkShow
   */
  public static Map<String, IpLinkParser.IpLinkShow> getIpLinkMap(String iplOut) throws Exception
  {
    List<IpLinkParser.IpLinkShow> iplsList = IpLinkParser.parse(iplOut);

    Map<String, IpLinkParser.IpLinkShow> iplMap = new LinkedHashMap<String, IpLinkParser.IpLinkShow>();

    for (IpLinkParser.IpLinkShow ipl : iplsList)
    {
      String ifcName = ipl.getName();
      // As with ifconfig, only the first entry per interface name is kept, in parser order.
      if (!iplMap.containsKey(ifcName))
        iplMap.put(ifcName, ipl);
    }

    return iplMap;
  }

  /**
   * This class provides the symlink information of a network device on Linux platform
   */
  public static class NetDevSymlinkInfo extends SymlinkInfo
  {
    /**
     * Constructor for the class
     * @param symlink Symlink in /sys/class/net
     * @param realPath Real Path under /sys/devices
     */
    public NetDevSymlinkInfo(String symlink, String realPath)
    {
      super(symlink, realPath);
    }

    /**
     * This method extracts the name of a physical device given its device path on Linux
     * @param sPath path in /sys/devices directory
     * @return the device name
     */
    @Override
    protected String computeInstanceName(String sPath)
    {
      // Assumes the path ends in "/device" (7 characters); the name is the segment just before it,
      // e.g. ".../net/eth0/device" gives "eth0". A shorter path makes substring throw.
      int lastSlash = sPath.lastIndexOf('/', sPath.length() - 8);
      return sPath.substring(lastSlash + 1, sPath.length() - 7);
    }
  }

  /**
   * Returns the Sysproperties value from sysctl -a
   * @param requestEnv
   * @return HashMap<String, Properties>
   * @throws FetchletException
   */
  public static HashMap<String, Properties> getSysDef(Properties requestEnv) throws FetchletException
  {
    String output = Exec.exec(requestEnv, "/sbin/sysctl -a");
    HashMap<String, Properties> sysDefProperties = new HashMap<String, Properties>();
    Properties prop = parseSysDefoutput(output);
    // An empty parse leaves the map empty rather than mapping the command to empty properties.
    if (prop.size() > 0)
      sysDefProperties.put("/sbin/sysctl -a", prop);

    return sysDefProperties;
  }

  private static Properties parseSysDefoutput(String output) throws FetchletException
  {
    Properties properties = new Properties();
    if (output == null)
    {
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
          "Command execution returns null");
    }
    // property name and value are delimited by " = ".
    MultiLineTokenizer lines = new MultiLineTokenizer(output, EQUAL_DELIM);
    lines.seek(0);
    while (lines.hasNext())
    {
      MultiLineTokenizer.TokenizedLine line = lines.next();
      if (line != null && line.getNumberOfFields() == 2)
      {
        // cdrom info lines hold "label: v1 v2"; the label is appended to the key and the spaces in
        // the values become commas.
        if (line.getField(1).contains(DEV_CDROM_INFO))
        {
          // A cdrom value without ":" makes indexOf return -1 and substring throw.
          String name = line.getField(1) + "."
              + line.getField(2).substring(0, line.getField(2).indexOf(":"));
          String value = line.getField(2).substring(line.getField(2).indexOf(":") + 1)
              .replace(' ', ',');

          properties.put(name, value.trim());
        }
        else
          properties.put(line.getField(1), line.getField(2).trim());
      }
    }
    return properties;

  }

  /**
   * Return the Conf property HashMap for getconf -a command's result
   * @param requestEnv
   * @return HashMap<String, Properties>
   * @throws FetchletException
   */
  public static HashMap<String, Properties> getConf(Properties requestEnv) throws FetchletException
  {
    String output = Exec.exec(requestEnv, "/usr/bin/getconf -a");
    HashMap<String, Properties> parseConf = new HashMap<String, Properties>();
    Properties prop = parseConf(output);
    if (prop.size() > 0)
      parseConf.put("/usr/bin/getconf -a", prop);
    return parseConf;

  }

  /**
   * Return a summary of the system as property list
   * @param output
   * @return
   * @throws FetchletException
   */
  private static Properties parseConf(String output) throws FetchletException
  {
    Properties properties = new Properties();
    if (output == null)
    {
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
          "Command execution returns null");
    }
    // MAX_CANON 255

    MultiLineTokenizer lines = new MultiLineTokenizer(output);
    lines.seek(0);
    while (lines.hasNext())
    {
      MultiLineTokenizer.TokenizedLine line = lines.next();
      // Only lines split into exactly two fields are kept; other lines are skipped.
      if (line != null && line.getNumberOfFields() == 2)
      {
        properties.put(line.getField(1), line.getField(2).trim());
      }

    }
    return properties;
  }

  /**
   * @param requestEnv
   * @return HashMap<String, Properties>
   * @throws FetchletException
   */
  public static HashMap<String, Properties> getUlimit(Properties requestEnv)
      throws FetchletException
  {
    // ulimit is a shell builtin, so this relies on Exec running the command through a shell.
    String output = Exec.exec(requestEnv, "ulimit -a");

    return parseUlimit(output);
  }

  /**
   * Return ulimit properties keyed by the ulimit option
   * @param output
   * @return HashMap<String, Properties>
   * @throws FetchletException
   */
  public static HashMap<String, Properties> parseUlimit(String output) throws FetchletException
  {
    HashMap<String, Properties> ulimitProperties = new HashMap<String, Properties>();
    if (output == null)
    {
      return ulimitProperties;
    }
    // total physical memory (kbytes, -m) 2097152
    MultiLineTokenizer lines = new MultiLineTokenizer(output);
    while (lines.hasNext())
    {
      Properties property = new Properties();
      MultiLineTokenizer.TokenizedLine line = lines.next();
      // Lines with fewer than three fields cannot hold the name, the option in parentheses and a
      // value, so they are skipped.
      if (line != null && line.getNumberOfFields() >= 3)
      {
        String lineStr = line.getJoinFields();
        Pattern pattern = Pattern.compile(REGX_ULIMIT);
        Matcher matcher = pattern.matcher(lineStr);
        if (matcher.find())
        {
          // Each option gets its own Properties keyed by the limit name, e.g. "ulimit -m" maps to
          // {"total physical memory (kbytes," ... } only when the regex groups line up; the value
          // keeps trailing unit words such as "unlimited".
          property.setProperty(matcher.group("name").trim(), matcher.group("value"));
          ulimitProperties.put("ulimit " + matcher.group("option"), property);
        }
      }
    }
    return ulimitProperties;
  }

  /**
   * @param requestEnv
   * @return Properties
   * @throws FetchletException
   */
  public static Properties getUlimitValues(Properties requestEnv) throws FetchletException
  {
    HashMap<String, Properties> ulimitsProperties = getUlimit(requestEnv);
    Properties propSet = new Properties();
    if (ulimitsProperties == null)
    {
      return propSet;
    }
    else
    {
      for (Properties prop : ulimitsProperties.values())
      {
        if (prop != null)
        {
          for (Object key : prop.keySet())
          {
            // Options are flattened into one set keyed by limit name; a repeated name keeps the
            // last value seen in HashMap iteration order.
            propSet.put(key, prop.getProperty((String) key));
          }
        }
      }
    }
    return propSet;

  }

  /**
   * Get hmp ipmitool path
   * @param requestEnv 
   * @return new ipmitool path
   * @throws FetchletException
   */
  public static String findHmpIpmitool(Properties requestEnv) throws FetchletException
  {
    /** Use rpm to find out package definition of ipmitool. */
    String cmdOutput = Exec.exec(requestEnv, "/bin/rpm -ql ipmitool", false, true);
    
    // MULTILINE lets ^ and $ match each listed file, picking the first path ending in
    // bin/ipmitool.
    Pattern pattern = Pattern.compile("(?<ipmitool>^\\S+bin/ipmitool$)", Pattern.MULTILINE | Pattern.DOTALL);
    Matcher matcher = pattern.matcher(cmdOutput);
    if (matcher.find())
    {
      return checkHmpIpmitool(requestEnv, matcher.group("ipmitool"));  
    }
    
    /** Failed to parse "rpm -ql" output, fallbacking with "which". */
    return checkHmpIpmitool(requestEnv, Exec.exec(requestEnv, "which ipmitool", false, true));
        
  }
  
  /**
   * @param requestEnv
   * @param hostName
   * @return
   */
  public static String getIPAddressByHostname(Properties requestEnv, String hostName)
  {
    // Null or empty names return null without running any command.
    if (null == hostName || hostName.isEmpty()) {
      return null;
    }

    // The host name is concatenated into a shell command, so only host and address characters are
    // let through.
    if (!isHostOrAddress(hostName)) {
      logger.warn("Invalid host name: " + hostName);
      return null;
    }

    String ipAddress = getIPv4AddressByHostname(requestEnv, hostName);

    // IPv6 lookup is tried only when no IPv4 address is found.
    if (ipAddress == null) {
      ipAddress = getIPv6AddressByHostname(requestEnv, hostName);
    }

    return ipAddress;
  }

  /**
   * Mostly, "nslookup" and "ping" can always be found in "/usr/bin/nslookup" and "/bin/ping" of Linux
   * host. In case they aren't, the returning IP address is still null, which means this case is not
   * supported. 
   * If the ping and nslookup available, it will return IPv4 address of your host.
   * @param requestEnv Properties holding matadata of transaction
   * @param hostName short host name or FQDN
   * @return safe IP address
   */
  private static String getIPv4AddressByHostname(Properties requestEnv, String hostName)
  {
    final String nslookupCmd = "/usr/bin/nslookup "+ hostName;
    final String pingCmd = "/bin/ping -c1 -n "+ hostName;

    return executeGetIPAddressByHostname(requestEnv, nslookupCmd,pingCmd);
  }
  
  /**
   * Mostly, "nslookup" and "ping6" can always be found in "/usr/bin/nslookup" and "/bin/ping6" of Linux
   * host. In case they aren't, the returning IP address is still null, which means this case is not
   * supported.
   * If the ping6 and nslookup available, it will return IPv6 address of your host.
   * @param requestEnv Properties holding matadata of transaction
   * @param hostName short host name or FQDN
   * @return safe IP address
   */
  private static String getIPv6AddressByHostname(Properties requestEnv, String hostName)
  {
    final String nslookupCmd = "/usr/bin/nslookup -type=AAAA "+ hostName;
    final String pingCmd = "/bin/ping6 -c1 -n "+ hostName;

    return executeGetIPAddressByHostname(requestEnv, nslookupCmd,pingCmd);
  }

  
  /**
   * To get the FQDN corresponding the specified IP address
   * @param requestEnv request properties
   * @param ipAddress IP address for the FQDN is needed
   * @return FQDN value, otherwise null
   * @throws FetchletException Fetchlet Exception
   */
  public static String getHostnameByIPAddress(Properties requestEnv, String ipAddress) throws FetchletException
  {
    // The address is concatenated into the nslookup command, so it must pass the same character
    // check as host names.
    if (!isHostOrAddress(ipAddress))
    {
      logger.warn("Invalid IP address: " + ipAddress);
      return null;
    }
    String nslookup = "/usr/bin/nslookup " + ipAddress;
    String output = Exec.exec(requestEnv, nslookup);
    String fqdn = null;
    if (output == null)
    {
      return null;
    }
    Pattern pattern = Pattern.compile(REGEX_NSLOOKUP_RESULT);
    Matcher strMatcher = pattern.matcher(output);
    // Returns the first "name = X." entry without the trailing dot, e.g. "name =
    // host.example.com." gives "host.example.com".
    if (strMatcher != null && strMatcher.find())
    {
      fqdn = strMatcher.group(1);
    }
    else if (logger.isDebugEnabled())
    {
      logger.debug("No match found: (" + output + ")  pattern: (" + REGEX_NSLOOKUP_RESULT + ")");
    }
    return fqdn;
  }

  /**
   * Checks that the value consists only of host name or IP address characters
   * @param value host name or IP address
   * @return true if the value may be passed to the lookup commands
   */
  private static boolean isHostOrAddress(String value)
  {
    return value != null && HOST_OR_ADDRESS_REGEX.matcher(value).matches();
  }
 
}
