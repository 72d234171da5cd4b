package oracle.sysman.si.core.utils.agent.pojo.osutils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.parsers.IfconfigParser;
import oracle.sysman.si.core.utils.agent.pojo.parsers.IfconfigParser.Ifconfig;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneParser;

public class SolarisOperatingSystemUtils extends UnixOperatingSystemUtils
{

  static Logger                logger                                        = LoggerFactory.getLogger(SolarisOperatingSystemUtils.class);

  protected static String      GLOBAL_ZONE_NAME                              = "global";

  private static final int     SECS_TO_MILLISECS                             = 1000;

  private static final String  TZREGION_REGEX                                = "TZ=\\s*(?<tzregion>\\S+)\\s*";

  private static final String  LS_L_DEV_CMD                                  = "/usr/bin/ls -l /dev";

  private static final String  INFO_HEADER                                   = "Tunable";

  private static final String  COMMENT_LINE                                  = "*";

  private static final String  REGX_ULIMIT                                   = "\\s*(?<name>.+)\\s*\\(-(?<option>[a-z])\\)\\s*(?<value>[a-z,0-9]+\\s*[a-z]*)\\s*";

  public static final String   SOLARIS_VENDOR_NAME                           = "Oracle Corporation";
  /**
   * HMP 2.3 IPMITOOL location.
   */
  public static final String   HMP23_IPMI_TOOL                               = "/usr/sbin/ipmitool";

  private static final String  REGEX_NSLOOKUP_RESULT                         = "name\\s=\\s(\\S+)\\.";

  private static final String  SOLARIS_10_RELEASE_REGEXP                     = "s(\\d+[s|x]_u\\d+).* [SPARC|X86]";
  private static final Pattern SOLARIS_10_RELEASE_PATTERN                    = Pattern.compile(SOLARIS_10_RELEASE_REGEXP);
  private static final String  SOLARIS_10_PATCHSET_REGEXP                    = "Solaris 10 [0-9/]+ \\(Update ([0-9]+)\\) Patchset";
  private static final Pattern SOLARIS_10_PATCHSET_PATTERN                   = Pattern.compile(SOLARIS_10_PATCHSET_REGEXP);
  private static final String  SOLARIS_11_RELEASE_REGEXP                     = "Solaris ([\\d\\.\\/\\s]+) [SPARC|X86]";
  private static final Pattern SOLARIS_11_RELEASE_PATTERN                    = Pattern.compile(SOLARIS_11_RELEASE_REGEXP);
  private static final String  LDOMS_MANAGER_VERSION_REGEXP                  = "Logical Domains Manager \\(v ([\\d\\.]+)\\)";
  private static final Pattern LDOMS_MANAGER_VERSION_PATTERN                 = Pattern.compile(LDOMS_MANAGER_VERSION_REGEXP);

  private static final String  PKGLIST_REGEXP                                = "^(\\S+)[\\s]+.*";
  private static final Pattern PKGLIST_PATTERN                               = Pattern.compile(PKGLIST_REGEXP, Pattern.MULTILINE);

  /**
   * @param requestEnv
   *          : request Environment
   * @return boolean
   * @throws FetchletException
   */
  public static boolean isSparc(Properties requestEnv) throws FetchletException
  {
    return getProcType(requestEnv).equals("sparc");
  }

  /**
   * @param requestEnv
   * @return
   * @throws FetchletException
   */
  public static String getHostId(Properties requestEnv) throws FetchletException
  {
    //gets hostid from /usr/bin/hostid
    String output = Exec.exec(requestEnv, "/usr/bin/hostid");
    if (output != null)
    {
      output = output.trim();
    }
    return output;
  }

  /**
   * @param requestEnv
   * @return
   * @throws FetchletException
   */
  public static String getOsName(Properties requestEnv) throws FetchletException
  {
    String result = Exec.exec(requestEnv, "/bin/uname -s");
    if (result != null)
    {
      result = result.trim();
    }
    return result;
  }

  /**
   * @param requestEnv
   * @return
   * @throws FetchletException
   */
  public static String getOsRelease(Properties requestEnv) throws FetchletException
  {
    String result = Exec.exec(requestEnv, "/bin/uname -r");
    if (result != null)
    {
      result = result.trim();
    }
    return result;
  }

  /**
   * @param requestEnv
   * @return
   * @throws FetchletException
   */
  public static String getOsVersion(Properties requestEnv) throws FetchletException
  {
    String result = Exec.exec(requestEnv, "/bin/uname -v");

    if (result != null)
    {
      result = result.trim();
    }
    return result;
  }

  /**
   * @param requestEnv
   * @return null (Processing not required)
   */
  public static String getDefaultRunLevel(Properties requestEnv)
  {
    return null; //No processing required for Solaris
  }

  /**
   * @param requestEnv
   *          : Parameter environment
   * @return true if solaris 11.1 or later
   * @throws Exception
   */
  public static boolean isSolaris11_1ORLater(Properties requestEnv) throws Exception
  {
    String version = getOsVersion(requestEnv);
    try
    {
      // uname -v on Solaris 11 prints "11.1", "11.2" and so on. Solaris 10 prints a kernel string
      // such as "Generic_150400-22", which fails to parse and returns false.
      double versionNum = Double.parseDouble(version);
      return versionNum >= 11.1;
    }
    catch (NumberFormatException ex)
    {
      logger.error("failed to parse version string: " + version);
      return false;
    }
  }

  /**
   * Check whether package is installed.
   * 
   * @param requestEnv
   *          - request environment
   * @param packageName
   *          - name of the package (e.g. SUNWcs for Solaris)
   * @return true if package is installed
   */

  public static boolean isPackageInstalled(Properties requestEnv, String packageName)
  {
    boolean installed = false;

    if (packageName != null && !packageName.isEmpty())
    {
      // pkginfo -q returns 0 if only one package name is given,
      // or 1 if the package doesn't exist
      try
      {
        // Exec.exec signals a nonzero exit with FetchletException, so reaching the next line means
        // pkginfo -q found the package.
        Exec.exec(requestEnv, "/usr/bin/pkginfo -q " + packageName);
        installed = true;
      }
      catch (FetchletException ex)
      {
        logger.debug("No such package: " + packageName);
      }
    }

    return installed;
  }

  /**
   * check if smf service is online
   *
   * @param requestEnv
   *          : requested Environment
   * @param fmri
   *          : fmri of the smf service
   *
   * @return return true if and only if the smf service state is online
   */
  public static boolean isSMFServiceOnline(Properties requestEnv, String fmri)
  {
    /*
     * in normal circumastance, if the service doesn't exists, the svcs -Ho should throw exception The catch block will return false. If the fmri does exists, the
     * method will get the state and compare with online
     */

    boolean online = false;

    try
    {
      // A missing service makes svcs fail, which lands in the catch and leaves the result false.
      // Only the exact state "online", ignoring case, counts.
      String result = Exec.exec(requestEnv, "/usr/bin/svcs -Ho STATE " + fmri).trim();
      online = "online".equalsIgnoreCase(result);
    }
    catch (FetchletException ex)
    {
      logger.debug("failed to get smf service state for " + fmri, ex);
    }

    return online;

  }

  /**
   * Determine if zones SMF service is online
   * 
   * @param requestEnv
   *          request environment
   * @return true if zone SMF service is online
   */
  public static boolean isZonesServiceOnline(Properties requestEnv)
  {
    return isSMFServiceOnline(requestEnv, "svc:/system/zones:default");
  }

  /**
   * Get multiple installed IPS package names.
   * 
   * @param requestEnv
   *          request environment
   * @return Set package names
   */
  public static Set<String> getIPSPackageNames(Properties requestEnv, String packageNamePattern)
  {
    String output = null;
    try
    {
      output = Exec.exec(requestEnv, "/usr/bin/pkg list -Hs " + packageNamePattern).trim();
    }
    catch (FetchletException ex)
    {
      logger.debug("Found no package with pattern " + packageNamePattern);
    }

    Set<String> packageNames = new LinkedHashSet<String>();
    if (output != null)
    {
      Matcher matcher = PKGLIST_PATTERN.matcher(output);

      // Keeps the first whitespace-delimited token of each line, the package name. A failed pkg
      // list leaves the set empty rather than throwing.
      while (matcher.find() && matcher.groupCount() == 1)
      {
        packageNames.add(matcher.group(1));
      }
    }

    return packageNames;
  }

  /**
   *
   * Retrieves for each network device, both symlink and real path
   *
   * @param requestEnv
   *
   * @return mapping between instance name and symlink/real path for each interface
   *
   */
  public static Map<String, SymlinkInfo> getDevicePaths(Properties requestEnv)
  {
    return getDevicePaths(requestEnv, null);
  }

  public static Map<String, SymlinkInfo> getDevicePaths(Properties requestEnv, Collection<String> devNames)
  {
    try
    {
      String lsOut = Exec.exec(requestEnv, LS_L_DEV_CMD);
      Map<String, SymlinkInfo> retMap = getNetworkDevicePaths(lsOut);
      // A null name filter keeps every device. Any failure while listing or parsing yields an
      // empty map, never an exception.
      if (null != devNames)
      {
        for (Iterator<Entry<String, SymlinkInfo>> it = retMap.entrySet().iterator(); it.hasNext();)
        {
          final Entry<String, SymlinkInfo> entry = it.next();
          if (!devNames.contains(entry.getKey()))
          {
            it.remove();
          }
        }
      }
      return retMap;
    }
    catch (Exception e)
    {
      logger.info("Exception filling device path", e);
    }
    return Collections.emptyMap();
  }

  /**
   * parses output of /usr/bin/ls -l /dev
   *
   * @param lsOut
   * @return Returns instance names to symlinked with real path, has key
   * @throws Exception
   */
  public static Map<String, SymlinkInfo> getNetworkDevicePaths(String lsOut) throws Exception
  {
    try
    {
      return SolarisOperatingSystemUtils.getSymlinkInfos(lsOut, NetDevSymlinkInfo.class);
    }
    catch (Exception e)
    {
      logger.info("Exception while processing " + lsOut, e);
      throw e;
    }
  }

  /**
   * Gets timezone region info
   *
   * @param requestEnv
   *          : request Environment
   * @return timezoneregion
   * @throws FetchletException
   */
  public static String getTimeZoneRegion(Properties requestEnv) throws FetchletException
  {
    String result = null;
    String cmdOutput = Exec.exec(requestEnv, "/usr/bin/cat /etc/TIMEZONE");

    if (cmdOutput != null)
    {
      cmdOutput = cmdOutput.trim();
      Pattern swapPattern = Pattern.compile(TZREGION_REGEX);
      Matcher matcher = swapPattern.matcher(cmdOutput);
      // If TIMEZONE sets TZ more than once, the last match wins, as the shell would apply it.
      while (matcher.find())
      {
        result = matcher.group("tzregion");
      }
    }
    return result;

  }

  /**
   *
   * @param requestEnv
   * @return the number of ms since 00:00:00 GMT, Jan. 1, 1970
   * @throws FetchletException
   *           if the command fails
   */
  public static Long getDateInMS(Properties requestEnv) throws FetchletException
  {
    Long result = null;

    String cmdOutput = Exec.exec(requestEnv, "nawk 'BEGIN{print srand()}'");
    if (cmdOutput != null)
    {
      cmdOutput = cmdOutput.trim();
      if (cmdOutput.matches("\\d+"))
      {
        // awk's srand() returns the previous seed, which by default is the current time in
        // seconds. For example, 1700000000 becomes 1700000000000 ms. Non-numeric output returns
        // null.
        result = Long.parseLong(cmdOutput) * SECS_TO_MILLISECS;
      }
    }
    return result;
  }

  /**
   *
   * Parses network device paths, extracts instance name
   *
   *
   */
  public static class NetDevSymlinkInfo extends SymlinkInfo
  {

    public NetDevSymlinkInfo(String symlink, String realPath)
    {
      super(symlink, realPath);
    }

    /**
     *
     * @param sPath
     *          a device path symlink, e.g. /dev/net/net0
     *
     * @return param after last slash, e.g. net0
     */
    @Override
    protected String computeInstanceName(String sPath)
    {
      // A path with no slash gives lastIndexOf -1, so the whole string is returned.
      int lastSlash = sPath.lastIndexOf('/');
      return sPath.substring(lastSlash + 1);
    }

  }

  /**
   * Builds zlogin command
   *
   * @param zoneName
   * @param command
   * @return zloginCommand
   */
  public static String getZloginCommand(String zoneName, String command)
  {
    String zloginCommand = command;
    // Commands for the global zone, a null zone name or a null command are returned as given,
    // without zlogin.
    if (zoneName != null && !ZoneParser.isGlobalZone(zoneName))
    {
      if (command != null)
      {
        StringBuilder sb = new StringBuilder("/usr/bin/pfexec /usr/sbin/zlogin -S");
        sb.append(" ");
        sb.append(zoneName);
        sb.append(" ");
        sb.append("'");
        // The command is wrapped in single quotes for the zone's shell. Each embedded quote
        // becomes '\'' (close the quote, add an escaped quote, reopen), so "echo 'a'" becomes
        // 'echo '\''a'\'''.
        sb.append(command.replaceAll("'", "'\\\\''")); // replace single quotes with escaped single quotes
        sb.append("'");
        zloginCommand = sb.toString();
      }
    }
    return zloginCommand;
  }

  /**
   * returns hashmap of of ulimit property object with absolute path as key
   *
   * @param requestEnv
   * @return ulimit properties
   * @throws FetchletException
   */
  public static HashMap<String, Properties> getUlimit(Properties requestEnv) throws FetchletException
  {
    String output = Exec.exec(requestEnv, "/bin/ulimit -a");
    return parseUlimit(output);
  }

  /**
   * Do parsing of ulimit output
   *
   * @param output
   *          : ulimit output
   * @return ulimit information listed as properties
   * @throws FetchletException
   */
  public static HashMap<String, Properties> parseUlimit(String output) throws FetchletException
  {
    HashMap<String, Properties> ulimitProperties = new HashMap<String, Properties>();
    if (output == null)
    {
      return ulimitProperties;
    }

    MultiLineTokenizer lines = new MultiLineTokenizer(output);

    // The prefix evaluates to "/bin/ulimit -" so the keys read like the per-option command, for
    // example "/bin/ulimit -c".
    String prefix = "/bin/ulimit -a".replace("a", "");

    while (lines.hasNext())
    {
      Properties property = new Properties();
      MultiLineTokenizer.TokenizedLine line = lines.next();
      // Two-field lines are taken as "<option> <value>"; only the first character of field 1 is
      // used in the key.
      if (line != null && line.getNumberOfFields() == 2)
      {
        // ulimit -c => $ 参数 单个字母。
        char option = line.getField(1).charAt(0);
        property.setProperty(line.getField(1), line.getField(2).trim());
        // Each option gets its own Properties object, so a repeated option replaces the earlier
        // entry in the map.
        ulimitProperties.put(prefix + option, property);
      }
      else if (line != null && line.getNumberOfFields() >= 3)
      {
        // coredump(blocks) ( -c ) unlimited
        String lineStr = line.getJoinFields();
        Pattern pattern = Pattern.compile(REGX_ULIMIT);
        Matcher matcher = pattern.matcher(lineStr);
        if (matcher.find())
        {
          property.setProperty(matcher.group("name").trim(), matcher.group("value"));
          ulimitProperties.put(prefix + matcher.group("option"), property);
        }
      }
    }
    return ulimitProperties;
  }

  /**
   * Get the ulimit property object for ulimit -a command
   *
   * @param requestEnv
   *          : request Environment
   * @return properties object
   * @throws FetchletException
   *           : mab throw internal exception
   */
  public static Properties getUlimitValues(Properties requestEnv) throws FetchletException
  {
    HashMap<String, Properties> ulimitsProperties = getUlimit(requestEnv);

    Properties propSet = new Properties();
    if (ulimitsProperties == null)
    {
      return propSet;
    }
    // Flattens all options into one set; when two options share a property name, whichever is
    // iterated last wins, and HashMap iteration order is unspecified.
    for (Properties prop : ulimitsProperties.values())
    {
      if (prop == null)
      {
        continue;
      }
      for (Object key : prop.keySet())
      {
        propSet.put(key, prop.getProperty((String) key));
      }

    }
    return propSet;
  }

  /**
   * Formulates and returns kernel parameter properties object
   *
   * @param requestEnv
   * @return
   * @throws FetchletException
   */
  public static HashMap<String, Properties> getSysDef(Properties requestEnv) throws FetchletException
  {
    String output = Exec.exec(requestEnv, "/usr/sbin/sysdef -i");
    HashMap<String, Properties> sysDefProperties = new HashMap<String, Properties>();

    Properties prop = parseSysDefoutput(output);
    if (prop.size() > 0)
    {
      sysDefProperties.put("/usr/sbin/sysdef -i", prop);
    }

    return sysDefProperties;
  }

  /**
   * It does parsing of sysdef output
   *
   * @param output
   * @return sysdef properties
   * @throws FetchletException
   */
  private static Properties parseSysDefoutput(String output) throws FetchletException
  {
    /*
     * /usr/sbin/sysdef -i Tunable Value Description <blank-line> * moddir /kernel /usr/kernel <blank-line> platform sun4u <blank-line> root dev
     * /pseudo/clone@0:ipm Boot device is clone platform SUNW,Sun-Blade-1000 hw provider SUNW Sun_Blade_1000 isa sparc i86pc memsize 2048 Megs pagesize 8192 Bytes Page
     * Size(s) physmem 260558 Pages tod_fault gmt s_weird unix_banner SunOS Release 5.10 Version Generic_150400-22 64-bit <blank-line> * kernbase 0x1000000
     * <blank-line> fbmem_buf_addr 0x0 <blank-line> fbmem_buf_size 0x0
     */
    Properties properties = new Properties();

    if (output == null)
    {
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Command execution returns null");
    }

    MultiLineTokenizer lines = new MultiLineTokenizer(output);
    // Parsing starts at the "Tunable" header when it is found. A missing or zero index starts from
    // the first line, so a header-less output is parsed whole.
    int index = lines.nextIndexIfExact(0, 2, INFO_HEADER);

    if (index <= 0)
    {
      index = 0;
    }
    lines.seek(index);

    while (lines.hasNext())
    {
      MultiLineTokenizer.TokenizedLine line = lines.next();
      if (line != null && !COMMENT_LINE.equals(line.getField(1).trim()) && line.getNumberOfFields() >= 2)
      {
        // The description text is the key and the value in field 1 is the value, so two tunables
        // with the same description overwrite each other. Lines whose first field is "*" are
        // comment lines and are skipped.
        properties.put(line.getJoinFields(2, line.getNumberOfFields()), line.getField(1));
      }
    }

    return properties;
  }

  /**
   *
   * Formulates and returns getconf parameter properties object
   *
   * @param requestEnv
   * @return
   * @throws FetchletException
   */
  public static HashMap<String, Properties> getConf(Properties requestEnv) throws FetchletException
  {
    String output = Exec.exec(requestEnv, "/usr/bin/getconf -a");
    HashMap<String, Properties> confProperties = new HashMap<String, Properties>();

    Properties prop = parseConf(output);
    if (prop.size() > 0)
    {
      confProperties.put("/usr/bin/getconf -a", prop);
    }
    return confProperties;
  }

  /**
   * It does parsing of conf output
   *
   * @param output
   * @return conf properties
   * @throws FetchletException
   */
  private static Properties parseConf(String output) throws FetchletException
  {
    /*
     * /usr/bin/getconf -a UPC_VERSION 20010815 NGROUPS_MAX 16 ARG_MAX 1048320 PASS_MAX 8 CHAR_BIT 8 CHAR_MAX 127
     */
    Properties properties = new Properties();

    if (output == null)
    {
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Command execution returns null");
    }

    MultiLineTokenizer lines = new MultiLineTokenizer(output);
    lines.seek(0);

    while (lines.hasNext())
    {
      MultiLineTokenizer.TokenizedLine line = lines.next();
      // Only "NAME value" lines are kept; names with no value or multi-word values are dropped.
      if (line != null && line.getNumberOfFields() == 2)
      {
        properties.put(line.getField(1), line.getField(2).trim());
      }
    }

    return properties;
  }

  /**
   *
   * Gets zone name by uuid
   *
   * @param requestEnv
   * @return
   */
  public static HashMap<String, Properties> getZoneName(Properties requestEnv)
  {
    // prefer the zone.identifier of the request environment
    String zoneName = requestEnv.getProperty("zone.identifier");

    if (zoneName == null)
    {
      zoneName = ZoneParser.getGlobalZoneName();
    }
    else
    {
      // the host id identifies the global zone, otherwise the identifier is a zone uuid
      try
      {
        // A zone identifier equal to the host id means the global zone. Otherwise it is treated as
        // a zone UUID and mapped to a name; an unmatched or failed lookup keeps the identifier as
        // given.
        if (zoneName.equals(getHostId(requestEnv)))
        {
          zoneName = ZoneParser.getGlobalZoneName();
        }
        else
        {
          String zoneUUID = zoneName;
          ZoneParser zoneParser = new ZoneParser(requestEnv);
          List<ZoneInfo> zonesList = zoneParser.getZones();
          if (zonesList != null)
          {
            // look up the zone with a matching uuid, keep the uuid if none matches
            for (ZoneInfo zoneInfo : zonesList)
            {
              if (zoneUUID.equals(zoneInfo.getUuid()))
              {
                zoneName = zoneInfo.getName();
                break;
              }
            }
          }
        }
      }
      catch (IllegalArgumentException ie)
      {
        // fallthru
      }
      catch (FetchletException fe)
      {
        // fallthru
      }
    }

    HashMap<String, Properties> zoneNameProperties = new HashMap<String, Properties>();
    Properties prop = new Properties();
    prop.put("zone.identifier", zoneName);
    // The result is keyed like the zonename command output, so callers read it the same way as
    // other command-keyed maps.
    zoneNameProperties.put("/usr/bin/zonename", prop);
    return zoneNameProperties;
  }

  /**
   * Utility to find IPMITOOL binary for Solaris 10. First retrieve the package content, then check and retrieve the binary path
   *
   * @param requestEnv
   * @return actual path of ipmitool binary
   * @throws FetchletException
   */
  public static String findHmpIpmitoolS10(Properties requestEnv) throws FetchletException
  {
    String cmdOutput = "";

    // Pathname:     /opt/SUNWikm/hw-mgmt/share/ipmitool-1.8.14/bin/ipmitool
    try
    {
      cmdOutput = Exec.exec(requestEnv, UnixNmrCommands.getNmrCommand("PKGCHK_IPMITOOL_SOLARIS10"), null);

      if (logger.isDebugEnabled())
      {
        logger.debug("result = " + cmdOutput);
      }

      // /opt/SUNWikm/hw-mgmt/share/ipmitool-1.8.13/bin/ipmitool
      final Pattern pattern = Pattern.compile("^Pathname:\\s*(?<ipmitool>\\S+bin/ipmitool$)", (Pattern.DOTALL | Pattern.MULTILINE));
      final Matcher matcher = pattern.matcher(cmdOutput);

      if (matcher.find())
      {
        String ipmitool = matcher.group("ipmitool");
        if (logger.isDebugEnabled())
        {
          logger.debug("match = " + ipmitool);
        }

        // double check consistency of what may not be recently installed
        return checkHmpIpmitool(requestEnv, ipmitool);
      }
    }
    catch (FetchletException fe)
    {
      // fallthru
      logger.warn(fe.getMessage(), fe);
    }

    // Fallback to previous behaviour: try using which
    return checkHmpIpmitool(
        requestEnv,
        Exec.exec(requestEnv, UnixNmrCommands.getNmrCommand("WHICH_IPMITOOL_SOLARIS10"),
            null));
  }

  /**
   * Utility to find IPMITOOL binary for Solaris 11.
   *
   * Returns /usr/sbin/ipmitool when it passes the check. Otherwise the binary is looked up in the content of the
   * hmp-ipmitool package, and finally with which.
   *
   * @param requestEnv
   * @return ipmitool binary path, null if cannot be found
   * @throws FetchletException
   */
  public static String findHmpIpmitoolS11(Properties requestEnv) throws FetchletException
  {
    // The default HMP location is tried first. Package contents are searched only if that check
    // fails, and a failing pkg command returns null without trying which.
    if (checkHmpIpmitool(requestEnv, "/usr/sbin/ipmitool") != null)
    {
      return "/usr/sbin/ipmitool";
    }

    String cmdOutput = "";

    try
    {
      // hmp-ipmitool                      system/management/hmp-ipmitool
      cmdOutput = Exec.exec(requestEnv, "/usr/bin/pkg contents  hmp-ipmitool ", false, true);

      if (logger.isDebugEnabled())
      {
        logger.debug("result = " + cmdOutput);
      }

    }
    catch (FetchletException fe)
    {
      return null;
    }

    // /usr/share/ipmitool-1.8.17/bin/ipmitool
    final Pattern pattern = Pattern.compile("(?<ipmitool>^\\S+bin/ipmitool$)",
        (Pattern.DOTALL | Pattern.MULTILINE));
    final Matcher matcher = pattern.matcher(cmdOutput);

    if (matcher.find())
    {
      String ipmitool = matcher.group("ipmitool");
      if (logger.isDebugEnabled())
      {
        logger.debug("match = " + ipmitool);
      }

      // double check consistency of what may not be recently installed
      return checkHmpIpmitool(requestEnv, "/" + ipmitool);
    }

    return checkHmpIpmitool(requestEnv, Exec.exec(requestEnv, "which ipmitool", false, true));
  }

  /**
   * @param requestEnv
   * @return
   */
  public static String executeIsaInfoCmd(Properties requestEnv) throws FetchletException
  {
    return Exec.exec(requestEnv, "/bin/isainfo -b", false, true);
  }

  /**
   * Get ifconfig interface list
   * 
   * @param requestEnv
   *          solaris platform
   * @return map of ifconfig information
   * @throws Exception
   *           if ifconfig command fails
   */
  public static Map<String, Ifconfig> getIfconfigMap(Properties requestEnv) throws Exception
  {
    String result = Exec.exec(requestEnv, UnixNmrCommands.getNmrCommand("IFCONFIG_A_SOLARIS"), null);
    return getIfconfigMap(result);
  }

  /**
   * Parse response for Ifconfig values
   * 
   * @param ifcOut
   *          IfconfigOutput
   * @return map of ifconfig information
   * @throws Exception
   *           mab failed parsing
   */
  public static Map<String, Ifconfig> getIfconfigMap(String ifcOut) throws Exception
  {
    List<Ifconfig> ifList = new IfconfigParser.Solaris().parse(ifcOut);

    Map<String, Ifconfig> ifcMap = new LinkedHashMap<String, Ifconfig>();
    for (Ifconfig ifc : ifList)
    {
      String ifcName = ifc.getName();
      // Ignore duplicate ifcs
      if (!ifcMap.containsKey(ifcName))
      {
        ifcMap.put(ifcName, ifc);
      }
    }
    return ifcMap;
  }

  /**
   * Attempt to get the computer ip address for the relevant hostname. The available methods are attempted in decreasing order of preference. IPv4 is preferred over
   * IPV6.
   * 
   * @param requestEnv
   *          request environment
   * @param hostName
   *          computer host name
   * @return the ip address for the host name, or null when could not be determined
   */
  public static String getIPAddressByHostname(Properties requestEnv, String hostName)
  {
    if (null == hostName || hostName.isEmpty())
    {
      return null;
    }

    String ipAddress = getIPv4AddressByHostname(requestEnv, hostName);

    // IPv6 is tried only when the IPv4 lookup gives nothing.
    if (ipAddress == null)
    {
      ipAddress = getIPv6AddressByHostname(requestEnv, hostName);
    }

    return ipAddress;
  }

  private static String getIPv4AddressByHostname(Properties requestEnv, String hostName)
  {
    String nslookupCmd = "/usr/sbin/nslookup " + hostName;
    // Sends one 64-byte echo with numeric output; this is used when nslookup resolves nothing.
    String pingCmd = "/usr/sbin/ping -A inet -s -n " + hostName + " 64 1";

    return UnixOperatingSystemUtils.executeGetIPAddressByHostname(requestEnv, nslookupCmd, pingCmd);
  }

  private static String getIPv6AddressByHostname(Properties requestEnv, String hostName)
  {
    String nslookupCmd = "/usr/sbin/nslookup -type=AAAA " + hostName;
    String pingCmd = "/usr/sbin/ping -A inet6 -s -n " + hostName + " 64 1";

    return UnixOperatingSystemUtils.executeGetIPAddressByHostname(requestEnv, nslookupCmd, pingCmd);
  }

  /**
   * Get controller name of OVM
   * 
   * @param requestEnv
   *          request environment
   * @return controller name
   * @throws FetchletException
   *           failure evsadm
   */
  public static String getOsVirtualSwitchControllerName(Properties requestEnv) throws FetchletException
  {

    // evsadm is queried only when the EVS controller service is online; otherwise the method
    // returns null without running it.
    if (!isSMFServiceOnline(requestEnv, "svc:/network/evs-controller:default"))
    {
      return null;
    }

    String evsController = Exec.exec(requestEnv, "/usr/sbin/evsadm show-prop -p controller -c -o VALUE");
    if (evsController != null)
    {
      evsController = evsController.trim();
    }
    return evsController;
  }

  /**
   * Get controller Id of OVM
   * 
   * @param requestEnv
   *          request environment
   * @return controller id of OVM
   * @throws FetchletException
   *           failure evsadm
   */
  public static String getOsVirtualSwitchControllerUUID(Properties requestEnv) throws FetchletException
  {

    if (!isSMFServiceOnline(requestEnv, "svc:/network/evs-controller:default"))
    {
      return null;
    }

    String evsControllerUUID = Exec.exec(requestEnv, "/usr/sbin/evsadm show-controlprop -c -o value -p uuid");
    if (evsControllerUUID != null)
    {
      evsControllerUUID = evsControllerUUID.trim();
    }
    return evsControllerUUID;
  }

  /**
   * Retrieves the backing port for a specified device path
   *
   * @param ethDevicePath
   *          the device path associated to the ethernet device
   * @return the device id (unit) associated to the ethernet device
   */
  public static String getEthernetNetworkPortDeviceId(String ethDevicePath)
  {
    int startIdx = 0;
    // Strips the leading "/devices" component so the id starts at the next slash; other paths are
    // used whole.
    if (ethDevicePath.startsWith("/devices"))
    {
      startIdx = ethDevicePath.indexOf('/', 1);
    }

    // A path with no slash gives endIdx -1, and substring then throws
    // StringIndexOutOfBoundsException.
    int endIdx = ethDevicePath.lastIndexOf('/');
    StringBuilder portStr = new StringBuilder(ethDevicePath.substring(startIdx, endIdx));
    // devName keeps its leading slash, so "/net@1:vf0" splits into "/net" and "1:vf0".
    String devName = ethDevicePath.substring(endIdx);

    String[] osItems = devName.split("@");
    if ((null == osItems) || (osItems.length < 2))
    {
      return null;
    }

    String[] devItems = osItems[1].split(":");
    if ((null == devItems) || (devItems.length < 2))
    {
      return null;
    }

    // A minor name containing "vf" after its first character marks a virtual function. The port
    // becomes parent + "/vf@" + unit, otherwise "/pf@" + unit. Names without both '@' and ':' give
    // null.
    portStr.append(devItems[1].indexOf("vf") > 0 ? "/vf@" : "/pf@");
    portStr.append(devItems[0]);
    return portStr.toString();
  }

  /**
   * Retrieves the backing port for a specified device path
   *
   * @param ibDevicePath
   *          the device path associated to the ib device
   * @param dlName
   *          the datalink name
   * @return the device id (unit) associated to the ib device
   */
  public static String getIBNetworkPortDeviceId(String ibDevicePath, String dlName)
  {
    int startIdx = 0;
    if (ibDevicePath.startsWith("/devices"))
    {
      startIdx = ibDevicePath.indexOf('/', 1);
    }

    // pci@400/pci@1/pciex15b3,673c@0/hermon@1,1:ibp%21
    int endIdx = ibDevicePath.indexOf("pciex");
    if (-1 != endIdx)
    {
      StringBuilder portStr = new StringBuilder(ibDevicePath.substring(startIdx, endIdx));

      int hermonIdx = ibDevicePath.indexOf("/hermon");
      if (-1 != hermonIdx)
      {
        String hermonInfo = ibDevicePath.substring(endIdx, hermonIdx);

        // The CPU_ID is considered the last item in the hermonInfo.

        int atSignIdx = hermonInfo.lastIndexOf('@');
        if (-1 != atSignIdx)
        {
          String vfName = hermonInfo.substring(atSignIdx);

          // A comma after the last '@' before "/hermon" (for example "@0,1") marks a virtual
          // function, and "vf@0,1" is appended. A plain unit adds nothing.
          if (vfName.indexOf(',') > 0)
          {
            portStr.append("vf");
            portStr.append(vfName);
          }
        }
      }
      return portStr.toString();

    }

    return dlName;
  }

  /**
   * Retrieves the port number for a specified device path
   * 
   * @param ibDevicePath
   *          the device path associated to the ib device
   * @param dlName
   *          the datalink name
   * @return the port number associated to the ib device
   */
  public static String getIBPortNumber(String ibDevicePath, String dlName)
  {
    // pci@400/pci@1/pciex15b3,673c@0/hermon@1,1:ibp1
    // pci@400/pci@1/pciex15b3,673c@0/hermon@1,1:ibp2
    int atSignIdx = ibDevicePath.lastIndexOf('@');
    int commaIdx = ibDevicePath.lastIndexOf(',');

    // CPU_ID check
    if ((atSignIdx + 1) <= (commaIdx - 2))
    {
      // For example, "...hermon@1a,1:ibp1" yields "port@1". In the comment's own example "@1,1"
      // the span is empty, so that path returns dlName.
      String ibName = ibDevicePath.substring(atSignIdx + 1, commaIdx - 2);
      StringBuilder portUnit = new StringBuilder("port@");
      portUnit.append(ibName);
      return portUnit.toString();
    }
    else
    {
      return dlName;
    }
  }

  /**
   * @param requestEnv
   * @param ipAddress
   *          : Ip address of the network component which is used to get network name
   * @return network name for network component
   * @throws FetchletException
   */
  public static String getHostnameByIPAddress(Properties requestEnv, String ipAddress) throws FetchletException
  {

    String nslookup = "/usr/sbin/nslookup " + ipAddress;
    String output = Exec.exec(requestEnv, nslookup);
    String fqdn = null;
    if (output == null)
    {
      return null;
    }
    Pattern pattern = Pattern.compile(REGEX_NSLOOKUP_RESULT);
    Matcher strMatcher = pattern.matcher(output);
    // The pattern takes the name before the trailing dot of a PTR answer, for example "name =
    // host.example.com." gives "host.example.com". No match returns null.
    if ((strMatcher != null) && (strMatcher.find()))
    {
      fqdn = strMatcher.group(1);
    }
    else
    {
      if (logger.isDebugEnabled())
      {
        logger.debug(new StringBuilder().append("No match found: (").append(output).append(") ").append(" pattern: (").append(REGEX_NSLOOKUP_RESULT).append(")")
            .toString());
      }
    }

    return fqdn;
  }

  /**
   * Checks if the actual Solaris revision is equal or above the expected one.
   * 
   * @param requestEnv
   *          : request Environment
   * @param expectedMajorVersion
   *          : solaris expected major version
   * @param expectedMinorVersion
   *          : solaris expected minor version
   * @return return true if equal or above the version defined
   * @throws FetchletException
   *           failure of the system call
   */
  public static boolean isEqualOrAboveSolarisVersion(Properties requestEnv, int expectedMajorVersion, int expectedMinorVersion) throws FetchletException
  {
    boolean supported = true;

    // retrieve the OS release (5.N) to get the major version
    String osRelease = getOsRelease(requestEnv);
    // The release must split into exactly two numeric parts. A non-numeric part throws
    // NumberFormatException from Integer.valueOf, which this method does not catch.
    String[] osReleaseSplit = osRelease.split("\\.");
    if (osReleaseSplit.length != 2)
    {
      logger.info("Unexpected Solaris OS release : " + osRelease);
      return false;
    }

    int firstNumber = Integer.valueOf(osReleaseSplit[0]);
    int majorVersion = Integer.valueOf(osReleaseSplit[1]);

    // Release is read as "5.N" and N is taken as the Solaris major version; for example "5.10"
    // gives major 10 and "5.11" gives major 11. An older first number, or a lower N, is rejected
    // without reading /etc/release.
    if ((firstNumber < 5) || ((firstNumber == 5) && (majorVersion < expectedMajorVersion)))
    {
      // it is not possible to support a previous version of Solaris than 5.x
      // as the first-value since Solaris 2.6 (SunOs 5.6 = Solaris 2.6)
      StringBuilder infoMsg = new StringBuilder("Running on Solaris ");
      infoMsg.append(osRelease);
      infoMsg.append(" lower than 5.");
      infoMsg.append(expectedMajorVersion);
      logger.info(infoMsg.toString());
      return false;
    }

    // A strictly higher major version passes whatever the minor version is, so /etc/release is
    // only read when N equals the expected major version.
    if ((firstNumber >= 5) && (majorVersion > expectedMajorVersion))
    {
      return true;
    }

    // we have now the proper major number 'N' as 5.N
    // we have to check the update number for the Solaris OS, retrieved from "/etc/release"

    String cmdOutput = Exec.exec(requestEnv, "/usr/bin/head -1 /etc/release");
    String releaseValue = cmdOutput.trim();

    Pattern releasePattern;
    Pattern patchSetPattern;
    // Only Solaris 10 and older have a patchset line, so patchSetPattern stays null for 11 and
    // later and the tail of /etc/release is never read there.
    if (majorVersion <= 10)
    {
      releasePattern = SOLARIS_10_RELEASE_PATTERN;
      patchSetPattern = SOLARIS_10_PATCHSET_PATTERN;
    }
    else
    {
      releasePattern = SOLARIS_11_RELEASE_PATTERN;
      patchSetPattern = null;
    }

    // -1 marks "update not found" and is tested after both parse attempts.
    int minorVersion = -1;
    Matcher matcher = releasePattern.matcher(releaseValue);
    if (matcher.find() && (matcher.groupCount() == 1))
    {
      // Solaris 10 release text looks like "s10s_u11wos", so the update follows "u" (group
      // "10s_u11" splits to "11"). Solaris 11 text looks like "Solaris 11.3 SPARC", so the minor
      // follows the dot (group "11.3" gives 3).
      String splitValue = (majorVersion < 11) ? "u" : "\\.";
      String[] osVersionSplit = matcher.group(1).split(splitValue);
      if (osVersionSplit.length == 2)
      {
        try
        {
          minorVersion = Integer.parseInt(osVersionSplit[1]);
        }
        catch (NumberFormatException ex)
        {
          logger.debug("Unexpected pattern for Solaris update " + matcher.group(1) + " in " + releaseValue);
        }
      }
    }

    String expectedVersion = solarisVersionToString(expectedMajorVersion, expectedMinorVersion);
    String actualVersion = releaseValue;
    // A Solaris 10 host patched to a later update keeps its original update in the first line of
    // /etc/release. The last line then gives the effective update, as in "(Update 11) Patchset".
    if ((minorVersion < expectedMinorVersion) && (patchSetPattern != null))
    {
      // read the end of '/etc/release' for the patchset update number

      String patchSetOutput = Exec.exec(requestEnv, "/usr/bin/tail -1 /etc/release");
      String patchSetValue = patchSetOutput.trim();
      matcher = patchSetPattern.matcher(patchSetValue);
      if (matcher.find() && (matcher.groupCount() == 1))
      {
        try
        {
          minorVersion = Integer.parseInt(matcher.group(1));
        }
        catch (NumberFormatException ex)
        {
          logger.debug("Unexpected pattern for Solaris update " + matcher.group(1) + " in " + patchSetValue);
        }
      }
    }

    // If no update number could be parsed, minorVersion stays -1 and the check fails, even when
    // expectedMinorVersion is 0.
    if (minorVersion != -1)
    {
      actualVersion = solarisVersionToString(majorVersion, minorVersion);
      supported = (minorVersion >= expectedMinorVersion);
    }
    else
    {
      supported = false;
    }

    if (!supported)
    {
      StringBuilder infoMsg = new StringBuilder("Unexpected Solaris release : ");
      infoMsg.append(actualVersion);
      infoMsg.append(", expected at least ");
      infoMsg.append(expectedVersion);

      logger.info(infoMsg.toString());
    }

    return supported;
  }

  /**
   * Checks if the LDoms Manager on the host is "API Compatible" with the version specified in parameter.
   * 
   * @param requestEnv
   *          : request Environment
   * @param expectedMajorVersion
   *          : LDoms Manager expected major version
   * @param expectedMinorVersion
   *          : LDoms Manager expected minor version
   * @return return true if equal or above the version defined
   * @throws FetchletException
   *           failure to run the ldm command
   */
  public static boolean isEqualOrAboveLDomsManagerVersion(Properties requestEnv, int expectedMajorVersion, int expectedMinorVersion) throws FetchletException
  {
    StringBuilder errorMessage = null;
    String cmd = "/usr/bin/pfexec /usr/sbin/ldm -V";

    String cmdOutput = Exec.exec(requestEnv, cmd);

    // If the ldm output does not contain "Logical Domains Manager (v x.y)", the result is
    // unsupported and the raw output is logged.
    Matcher matcher = LDOMS_MANAGER_VERSION_PATTERN.matcher(cmdOutput);
    if (matcher.find() && (matcher.groupCount() == 1))
    {
      String versionValue = matcher.group(1);
      String[] versionSplit = versionValue.split("\\.");
      int majorVersion = -1;
      try
      {
        majorVersion = Integer.parseInt(versionSplit[0]);
      }
      catch (NumberFormatException ex)
      {
        logger.debug("Unexpected pattern for LDoms Manager major version " + versionSplit[0] + " in " + versionValue);
      }

      // A version with no dot, such as "3", counts as minor 0, so "3" satisfies an expected 3.0.
      int minorVersion = 0;
      if (versionSplit.length >= 2)
      {
        try
        {
          minorVersion = Integer.parseInt(versionSplit[1]);
        }
        catch (NumberFormatException ex)
        {
          logger.debug("Unexpected pattern for LDoms Manager minor version " + versionSplit[1] + " in " + versionValue);
          // avoid behavior similar to (7.1 comparison return true for 7.2)
          majorVersion = -1;
        }
      }

      // majorVersion -1 means the major or minor part was unparseable, and it always fails the
      // check. An unparseable minor resets the major too, so a bad minor can never pass on the
      // major alone.
      if ((majorVersion == -1)
          || (majorVersion < expectedMajorVersion)
          || ((majorVersion == expectedMajorVersion) && (minorVersion < expectedMinorVersion)))
      {
        errorMessage = new StringBuilder("Expected at least LDoms Manager version ");
        errorMessage.append(expectedMajorVersion);
        errorMessage.append(".");
        errorMessage.append(expectedMinorVersion);
        errorMessage.append(", got : LDoms Manager version ");
        errorMessage.append(versionValue);
      }
    }
    else
    {
      errorMessage = new StringBuilder();
      errorMessage.append("Unexpected command output, command '");
      errorMessage.append(cmd);
      errorMessage.append("' returned : ");
      errorMessage.append(cmdOutput);
    }

    // Every failure path builds an error message, so a null message means the version check
    // passed.
    boolean supported = (errorMessage == null);

    if (!supported)
    {
      logger.info(errorMessage.toString());
    }

    return supported;
  }

  /**
   * Uses the same separators as the release parsing: (10, 11) gives "Solaris 10u11" and (11, 3)
   * gives "Solaris 11.3".
   */
  private static String solarisVersionToString(int majorVersion, int minorVersion)
  {
    String separator = (majorVersion < 11) ? "u" : ".";
    return "Solaris " + majorVersion + separator + minorVersion;
  }
}
