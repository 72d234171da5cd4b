package oracle.sysman.si.core.utils.agent.pojo.osutils;

import java.lang.reflect.Constructor;
import java.text.NumberFormat;
import java.util.LinkedHashMap;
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
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.SessionManager;

/** Various utilities for Unix operating system */
public class UnixOperatingSystemUtils
{
  static Logger logger = LoggerFactory.getLogger(UnixOperatingSystemUtils.class);
 
  private static String DB_INFO = "/opt/oracle.cellos";
  private static String EXALOGIC_INFO = "/var/exalogic/info/em-context.info";

  // check the hmp MC availability. We can also check for the "/SYSTEM> start /SP/console" to see the console of Service processor.
  // the input parameter to this command is the ilom command executable "ipmitool/jmxlocal"
  private static final String CHECK_HMP_CLI = " sunoem cli \" version \"";
  private static final String HMP_AVAILABLE_REGEX = "SP firmware";
  
  private static final Pattern PATTERN_IP_FROM_PING_COMMAND = Pattern.compile("[0-9]+\\sbytes\\sfrom\\s(?<ipaddress>[0-9a-fA-F:.]+):\\s.+");

  private static String EQUAL_DELIM = "=";

  /**
   * Get boot time of a Unix Operating System using "who -b"
   * 
   * @param requestEnv
   */
  public static String getBootTime(Properties requestEnv)
    throws FetchletException
  {
    String output = Exec.exec(requestEnv, "/usr/bin/who -b");
    MultiLineTokenizer tokenizer = new MultiLineTokenizer(output);
    // The tokenizer is asked for a line with six fields. The value is fields 3 through the last
    // one joined, so the fields before them are dropped.
    MultiLineTokenizer.TokenizedLine bootTimeLine = tokenizer.nextIfcount(6);
    // Output without a line of that shape is treated as an internal error rather than returning a
    // partial time.
    if (bootTimeLine==null) {
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Unexpected command output ["+output+"]");
    }
    return bootTimeLine.getJoinFields(3, -1);
  }

  /**
   * @return hostid of a Unix system
   */
  public static String getHostId(Properties requestEnv)
    throws FetchletException
  {
    String output = Exec.exec(requestEnv, "/usr/bin/hostid");
    if(output != null){
     output = output.trim();
    }
    return output;
  }

  /**
   * @return hostname of a Unix system
   * @throws FetchletException
   */
  public static String getHostName(Properties requestEnv)
    throws FetchletException
  {
    String output = Exec.exec(requestEnv, "/usr/bin/hostname");
    if(output != null){
      output = output.trim();
    }
    return output;
  }

  /**
   * @throws FetchletException
   * @return Operating system name e.g. Linux <br>
   *         or Sun OS ...
   */
  public static String getOsName(Properties requestEnv)
    throws FetchletException
  {
    String result = Exec.exec(requestEnv, "/bin/uname -s");
    if(result != null){
      result = result.trim();
    }
    return result;
  }

  /**
   * Checks if the OS is alive 
   * @return 0: down/not reachable, 1: alive 
   */
  public static int isAlive(Properties requestEnv) 
  {
    // Any command that completes counts as alive, even with missing or unexpected output. Only an
    // exception from the execution gives 0.
    int alive = 0;

    try {
      String result = Exec.exec(requestEnv, "echo ping");
      if(result==null){
        logger.warn("shell is not echoing");
      }else if( !result.contains("ping") ){
	if(logger.isDebugEnabled()) {
	  logger.warn("unexpected output: "+ result);
	}
      }
      alive = 1;
    }catch(Exception e){
      logger.warn("failed to ping OS", e);
    }
    
    return alive;
  }

  /**
   * Obtain the processor type of a Unix system calling "uname -p"
   * 
   * @param requestEnv
   * @return the processor type
   * @throws FetchletException
   */
  public static String getProcType(Properties requestEnv)
    throws FetchletException
  {
    String result = Exec.exec(requestEnv, "/bin/uname -p");
    if(result != null){
      result = result.trim();
    }
    return result;
  }
  
  /**
   * Obtain the time zone of a Unix system calling "date"
   * 
   * @param requestEnv
   * @return the time zone of the host
   * @throws FetchletException
   */
  public static String getTimeZone(Properties requestEnv)
    throws FetchletException
  {
    String result = Exec.exec(requestEnv, "/usr/bin/date +%Z");
    if(result != null){
      result = result.trim();
    }
    return result;
  }

  /**
   * Check if a file exists
   * @param requestEnv
   * @param file
   * @return true if the file exists
   * @throws FetchletException
   */
  public static boolean fileExists(Properties requestEnv, String file) throws FetchletException
  {
    boolean fileExists = false;
    String cmdOutput = Exec.exec(requestEnv, "[ -f " + file + " ] && echo 1 || echo 0", true, true);
    // Only the exact output "1" counts. Any other text, including extra whitespace, yields false.
    if (cmdOutput != null && cmdOutput.equals("1")) {
      fileExists = true;
    }
    return fileExists;
  }
  
  /**
   * Check if a file exists
   * Also, it can take care of symbolic links to the file
   * @param requestEnv
   * @param file
   * @return true if the file exists
   * @throws FetchletException
   */
  public static boolean fileExistsEnhanced(Properties requestEnv, String file) throws FetchletException
  {
    boolean fileExists = false;
    // Shell && and || have equal precedence and group left to right, so this runs as ([ -L ] || [
    // -f ]) && echo 1 || echo 0. A symlink counts as present even if its target is missing.
    String cmdOutput = Exec.exec(requestEnv, "[ -L " + file + " ] || [ -f " + file + " ] && echo 1 || echo 0", true, true);
    if (cmdOutput != null && cmdOutput.equals("1")) {
      fileExists = true;
    }
    return fileExists;
  }
  
  /**
   * If the file /opt/oracle.cellos exists then host is a Exadata DB node.
   * @param requestEnv
   * @return 1 if the host is DB node and 0 otherwise
   * @throws FetchletException
   */
  public static Integer getDBMMemberId(Properties requestEnv) throws FetchletException
  {
    return fileExists(requestEnv, DB_INFO) ? 1 : 0;
  }

    public static Integer getExalogicmemberId(Properties requestEnv) throws FetchletException
    {
      return fileExists(requestEnv, EXALOGIC_INFO) ? 1 : 0;
    }
    
  /**
   * Obtain the locale details of Unix system such as en_US.UTF8
   * 
   * @param requestEnv
   * @return locale of the host
   */
  public static Locale getLocale(Properties requestEnv) throws FetchletException {

    String output = Exec.exec(requestEnv, "/usr/bin/locale | grep LANG");
    String language = null;

    // The value is the rest of the first line after its first '='. If grep matches several
    // lines, such as LANG and LANGUAGE, the later lines are ignored. The codeset after '.' is
    // dropped and the rest, e.g. "en_US", becomes the Locale language with no country split.
    if (output != null && output.contains(EQUAL_DELIM)) {
      // the value after the first '=' is taken as the language
      language = output.substring(output.indexOf(EQUAL_DELIM) + 1).split("\\r?\\n", 2)[0].trim();
      if (language.indexOf('.') >= 0) {
        language = language.substring(0, language.indexOf('.'));
      }
    } else {
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
          "Command execution returns null");
    }

    return new Locale(language);

  }

  private static final Pattern LS_L_SYMLINK_RE_PATTERN
      = Pattern.compile("(\\S+)\\s*->\\s*(\\S+)", Pattern.MULTILINE);
  
  /**
   * Base for paired symlink/target paths. Subclasses are built by reflection in getSymlinkInfos,
   * so each one needs a public (String, String) constructor. It must also implement
   * computeInstanceName without relying on its own fields, because the super constructor calls it
   * before the subclass fields are set.
   */
  public static abstract class SymlinkInfo {
    private final String symlinkPath;
    private final String realPath;
    private final String absRealPath;
    private final String instanceName;
    
    protected SymlinkInfo(String symLinkPath, String devicePath) {
      this.symlinkPath = symLinkPath;
      this.realPath = devicePath;
      this.instanceName = computeInstanceName(symLinkPath);
      this.absRealPath = computeAbsolutePath(symLinkPath, devicePath);
    }
    
    protected abstract String computeInstanceName(String symLinkPath);
    
    /**
     * Resolves a relative link target against the directory holding the link. Each leading "../"
     * in dev removes one path segment from the link's parent. Example: sym "/sys/class/net/eth0"
     * and dev "../../devices/pci0000:00/0000:00:19.0/net/eth0" give parent "/sys/class/net". Two
     * "../" steps leave "/sys", and the result is "/sys/devices/pci0000:00/0000:00:19.0/net/eth0".
     */
    private static String computeAbsolutePath(String sym, String dev) {
      // (/sys/bus/pci/devices/0000:00:19.0/../../../devices/pci0000:00) [symlink]
      // (/gpfs/isilon/fs1/ClusterDB/system/devices/pci0000:00) [subst symlink part.]
      // (/pci0000:00/0000:00:19.0/net/eth0/device) [actual devPath]
      //
      // (/sys/bus/pci/devices/0000:00:01.0/../../../devices/pci0000:00) [symlink]
      // (/gpfs/isilon/fs1/ClusterDB/system/devices/pci0000:00) [subst symlink part.]
      // (/pci0000:00/0000:00:01.0/usb3/3-2/device) [actual devPath]
      //
      // (/sys/bus/pci/devices/0000:00:1c.4/0000:06:00.0/../../../../devices/pci0000:00) [symlink]
      // (/gpfs/isilon/fs1/ClusterDB/system/devices/pci0000:00) [subst symlink part.]
      // (/pci0000:00/0000:00:1c.4/0000:06:00.0/net/eth2/device) [actual devPath]
      //
      // (/sys/devices/platform/coretemp.3/hwmon/hwmon5/device) [symlink]
      // (/gpfs/isilon/fs1/ClusterDB/system/devices) [subst symlink part.]
      // (/platform/coretemp.3/hwmon/hwmon5) [actual devPath]
      String fSym = sym;
      // Strip off final /device, if present.
      if (sym.endsWith("/device"))
        fSym = sym.substring(0, sym.length() - "/device".length());
      else {
        int slash = sym.lastIndexOf("/");
        if (-1 != slash)
          fSym = sym.substring(0, slash);
      }
      
      // An absolute target is already complete. A target with no "../" is relative to the
      // link's parent directory.
      if (dev.startsWith("/"))
        return dev;
      if (!dev.contains("../"))
        return (fSym.equals(sym) ? "" : fSym + "/") + dev;
      
      // The loop walks the "../" occurrences from right to left. For each one found, lastSymIdx
      // moves back one '/' in fSym. fEllips records the rightmost occurrence plus 2, which is the
      // position of its trailing '/', so the tail keeps that leading slash.
      int lastIdx = dev.length();
      int lastEllips = -1;
      int lastSymIdx = fSym.length();
      int fEllips = -1;
      do {
        int ellipsis = dev.lastIndexOf("../", lastIdx);
        if (-1 == ellipsis)
          break;
        if (-1 == fEllips)
          fEllips = ellipsis + 2;
        lastSymIdx = fSym.lastIndexOf('/', --lastSymIdx);
        lastEllips = ellipsis;
        lastIdx = ellipsis - 1;
      } while (lastIdx >= 0);
      
      // If dev starts with "../", lastEllips ends at 0 and nothing before the ellipses is kept. A
      // target that is absolute or has no "../" has already been returned above.
      String devHead = (lastEllips > 0) ? dev.substring(0, lastEllips - 1) : "";
      String symHead = (lastSymIdx >= 0) ? sym.substring(0, lastSymIdx) : "";
      String ellipsTail = (fEllips > 0) ? dev.substring(fEllips) : ""; 
      
      return devHead + symHead + ellipsTail;
    }

    public final String getInstanceName() { return this.instanceName; }
    public final String getSymlinkPath() { return this.symlinkPath; }
    public final String getRealPath() { return this.realPath; }
    public final String getAbsoluteRealPath() { return this.absRealPath; }
    
    private String toString(int indent) {
      String pfx = null;
      String linePfx = "\n   ";
      if (indent > 0) {
        char[] indArr = new char[indent];
        for (int i = 0; i < indent; i++)
          indArr[i] = ' ';
        pfx = String.valueOf(indArr);
        linePfx += pfx;
      }
      // The last line drops the three extra spaces of linePfx so the closing brace lines up with
      // the opening line rather than the fields.
      return pfx + "DevicePathInfo {"
               + linePfx + " instanceName : \"" + this.instanceName + "\""
               + linePfx + "  symLinkPath : \"" + this.symlinkPath + "\""
               + linePfx + "   devicePath : \"" + this.realPath + "\""
               + linePfx + "   absDevPath : \"" + this.absRealPath + "\""
               + linePfx.substring(0, linePfx.length() - 3) + "}"; 
    }
    
    @Override
    public String toString() {
      return toString(3);
    }
  }
  
  /*
   * ROOT> ls -l /sys/class/net
   * total 0
   * lrwxrwxrwx 1 root root 0 May 30 08:30 eth0 -> ../../devices/pci0000:00/0000:00:19.0/net/eth0
   * lrwxrwxrwx 1 root root 0 May 30 08:30 eth1 -> ../../devices/pci0000:00/0000:00:1c.4/0000:06:00.0/net/eth1
   * lrwxrwxrwx 1 root root 0 May 30 08:30 eth2 -> ../../devices/pci0000:00/0000:00:1c.4/0000:06:00.0/net/eth2
   * lrwxrwxrwx 1 root root 0 Mar  5 11:39 lo -> ../../devices/virtual/net/lo
   */
  public static Map<String, SymlinkInfo> getSymlinkInfos(
      String cmdOut,
      Class<? extends SymlinkInfo> symlinkClass
  ) throws Exception {
    // A public constructor taking (symlink path, target path) is required. getConstructor throws
    // NoSuchMethodException otherwise.
    Class<?>[] argsClass = { String.class, String.class };
    Constructor<? extends SymlinkInfo> ctor = symlinkClass.getConstructor(argsClass);
    Map<String, SymlinkInfo> retMap = new LinkedHashMap<String, SymlinkInfo>();
    // Group 1 is the last token before "->", which in "ls -l" output is the link name. Group 2 is
    // the first token after it. A name or target that contains spaces is therefore cut to one
    // token.
    Matcher m = LS_L_SYMLINK_RE_PATTERN.matcher(cmdOut);
    while (m.find()) {
      SymlinkInfo dpi = ctor.newInstance(m.group(1), m.group(2));
      // Keyed by instance name. A later line with the same name replaces the earlier entry, and
      // the entry keeps its first insertion position in the map's order.
      retMap.put(dpi.getInstanceName(), dpi);
    }
    return retMap;
  }
    
  public static final String PROC_ZOMBIE_REGEX = "^(?<state>(.*))\\s*$";
    
  /**
   * Provides the Zombie process details as percentage of total number of process
   * 
   * @param requestEnv
   * @param cmd
   * @return the zombie process percentage, formatted with at most 2 fraction digits
   * @throws FetchletException
   */
  public static String getZombieProcInPerc(Properties requestEnv, String cmd) throws FetchletException {
    
    //NF formatter with 2 fraction digit so that high precision decimal value is ommited to just 2 digit
    String zombieProcPercent = "";
    // Locale.ENGLISH fixes '.' as the decimal separator whatever the agent's default locale is.
    // With at most 2 fraction digits, 1 zombie out of 3 lines prints "33.33" and 3 out of 120
    // prints "2.5".
    NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
    nf.setMaximumFractionDigits(2);
    
    String result = Exec.exec(requestEnv, cmd);
    if(null != result && !result.isEmpty()) {
      double totalNoOfProc = 0;
      double zombieProc = 0;
      
      //parsing the result and finding if the process is zombie in state, result is the PS state of process 
      Pattern p = Pattern.compile(PROC_ZOMBIE_REGEX, Pattern.MULTILINE);
      Matcher m = p.matcher(result);
      while(m.find()) {
        totalNoOfProc++;
        if(m.group("state").equalsIgnoreCase("Z")) {
          zombieProc++;
        }
      }
      
      zombieProcPercent = nf.format((zombieProc/totalNoOfProc)*100);
    } else {
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
          "No result for command:" + cmd);
    }
  
    return zombieProcPercent;
    
  }
  
  /**
   * check for HMP MC console over SP of the host on which fetchlet is running ( using the command tool ipmitool/jmxlocal ).
   * 
   * @param requestEnv
   * @param ipmitool
   * @return "ipmitool/jmxlocal" or null.
   */

  public static String checkHmpIpmitool(Properties requestEnv, String ipmitool)
  {
    if (ipmitool == null)
      return null;

    try {
      String[] cmds = UnixNmrCommands.getIpmitoolNmrCommand(SessionManager.getRequestURI(requestEnv).getScheme(),ipmitool + CHECK_HMP_CLI, null);

      String cmdOutput = Exec.exec(requestEnv, cmds[0], cmds[1]);

      if (logger.isDebugEnabled()) {
        logger.debug("output: " + cmdOutput);
      }

      // The check is a plain substring test on the output. A null output or a failed execution
      // both report the tool as unavailable.
      if (cmdOutput == null || !cmdOutput.contains(HMP_AVAILABLE_REGEX))
        return null;

      // The tool name itself is returned, so callers can use the result both as an availability
      // flag and as the executable to run.
      return ipmitool;
    } catch (FetchletException fe) {
      logger.warn("Failed to check " + ipmitool, fe);
      return null;
    }
  }

  /**
   * Get the IP address for host name. Tries nslookup to get the address else ping.
   * 
   * @param requestEnv
   * @param nslookupCmd
   * @param pingCmd
   * @return ip address
   */
  public static String executeGetIPAddressByHostname(Properties requestEnv, String nslookupCmd, String pingCmd)
  {  
    String ipAddress = executeNslookupByHostnameGetIp(requestEnv, nslookupCmd);
    // Ping is only tried when nslookup gives no usable address, including when nslookup failed
    // with an exception.
    if(ipAddress == null) {    
      // nslookup failed to get the ip address, try ping command  
      ipAddress = executePingByHostnameGetIp(requestEnv, pingCmd);
    }
    return ipAddress;
  }

  /**
   * Get the ip address for host name, using nslookup
   * @param requestEnv
   * @param cmd
   * @return the ip address
   */
  private static String executeNslookupByHostnameGetIp(Properties requestEnv, String cmd)
  {
    try {
      String output = Exec.exec(requestEnv, cmd);

      MultiLineTokenizer tok = new MultiLineTokenizer(output);

      // Output of fewer than three lines is treated as no answer. The first three lines are then
      // skipped before scanning for addresses.
      if(tok.getCount() < 3) {
        return null;
      }

      tok.seek(3);

      while (tok.hasNext()) {
        MultiLineTokenizer.TokenizedLine strLine = tok.next();
        if (strLine != null && strLine.getNumberOfFields() > 1 ) {
          String str = strLine.getField(1);
          if ("Address:".equalsIgnoreCase(str)) {
            String ipAddress = strLine.getField(2);
            if (NetworkUtils.isValidGlobalIpAddress(ipAddress)) {
              return ipAddress;
            }
          }

          // Try getting the IPv6 address
          if(strLine.getNumberOfFields() > 4) {
            // Matches lines like "host has AAAA address <ip>", where fields 2 to 4 form the phrase
            // and field 5 is the address.
            str = strLine.getJoinFields(2, 4);

            if ("has AAAA address".equalsIgnoreCase(str)) {
              String ipAddress = strLine.getField(5);
              if (NetworkUtils.isValidGlobalIpAddress(ipAddress)) {
                return ipAddress;
              }
            }
          }
        }
      }
    } catch(FetchletException e) {
      logger.error("Cannot get IPAdress from host name: cmd - " + cmd, e);
    } 

    return null;
  }

  /**
   * Get the ip address for host name, using ping
   * @param requestEnv
   * @param cmd
   * @return the ip address
   */
  private static String executePingByHostnameGetIp(Properties requestEnv, String cmd)
  {
    try{
      String output = Exec.exec(requestEnv, cmd);
      MultiLineTokenizer tok = new MultiLineTokenizer(output);

      tok.seek(1);
      String str = null;
      while (tok.hasNext()) {
        MultiLineTokenizer.TokenizedLine strLine = tok.next();
        if(strLine != null) {
          str = strLine.getJoinFields();
          Matcher strMatcher = PATTERN_IP_FROM_PING_COMMAND.matcher(str);
          if(strMatcher != null && strMatcher.find()) {
            String ipAddress = strMatcher.group("ipaddress");
            if (ipAddress != null && NetworkUtils.isValidGlobalIpAddress(ipAddress)) {
              return ipAddress;
            }
          }
        }   
      }
    } catch(FetchletException e) {
      // Failures are logged and turned into null, so callers cannot tell an execution error apart
      // from output that has no address.
      logger.warn("Cannot get IP Address from host name: cmd - " + cmd + " : "+ e.getMessage()); 
    } 

    return null;
  }

}
