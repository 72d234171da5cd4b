package oracle.sysman.si.server.pojo.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emInternalSDK.si.target.metrics.DNSConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.FirmwareInfoConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.ControllersConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.FanUsage;
import oracle.sysman.emInternalSDK.si.target.server.metrics.HostPolicyConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.PowerInfoConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPStatus;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SystemStatus;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SystemSummaryConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException.FetchletExceptionType;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.parsers.IlomHttpParser;
import oracle.sysman.si.agent.utils.pojo.parsers.IlomSDMParser;
import oracle.sysman.si.agent.utils.pojo.rest.RESTfulServiceAuthRequest;
import oracle.sysman.si.core.os.common.CorrelationHelper;
import oracle.sysman.si.core.os.common.ParserUtils;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;

/**
 * Builds the server metrics of an ILOM reached over its REST interface: the same metrics, from
 * the same targets and properties, as the SSH based helpers (IlomHelper, ILOMSpHelper,
 * ILOMPowerHelper), read through {@link IlomHttpParser}.
 */
public class IlomHttpHelper
{
  static Logger logger = LoggerFactory.getLogger(IlomHttpHelper.class);

  /** REST resource that opens a session and answers its token. */
  private static final String SESSION_PATH = "/rest/v1/session";

  private static final String TPMODE_METRIC = "TPMMode";
  private static final String FAN_PCT_REGEX = "(?<fanPct>\\d*)\\s+%";
  /** "major.minor" at the start of a firmware version. */
  private static final Pattern VERSION_PATTERN = Pattern.compile("(\\d+)\\.(\\d+)");

  private final Properties requestEnv;
  private final IlomHttpParser parser;

  public IlomHttpHelper(Properties requestEnv)
  {
    this.requestEnv = requestEnv;
    this.parser = new IlomHttpParser(requestEnv);
  }

  /**
   * Opens a REST session and answers its token (kept in the request environment as TokenID).
   */
  public String getTokenID() throws FetchletException
  {
    return RESTfulServiceAuthRequest.exec(requestEnv, SESSION_PATH, IlomHttpConstants.AUTH_TOKEN_NAME);
  }

  /** The architecture of /System/Processors ("x86", "SPARC"...). */
  public String getArchitecture() throws FetchletException
  {
    Properties cpus = parser.getTargetProperties("/System/Processors");
    if (cpus == null || cpus.getProperty("architecture") == null)
    {
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "System Architecture Information is not available.");
    }
    return cpus.getProperty("architecture");
  }

  private boolean isSparc() throws FetchletException
  {
    return "SPARC".equals(getArchitecture());
  }

  /**
   * Whether the ILOM firmware is 3.1 or later (any 4.x and later). The version is that of the
   * ILOM (service processor) firmware entry of /System/Firmware.
   *
   * @throws FetchletException when the version is older or can't be found
   */
  public boolean isSupportedVersion() throws FetchletException
  {
    String version = null;
    Map<String, Properties> fw = parser.getAllComponents("/System/Firmware");
    if (fw != null)
    {
      for (Properties p : fw.values())
      {
        String component = p.getProperty("component", "");
        String v = p.getProperty("version");
        if (v != null && (component.toUpperCase().contains("ILOM") || component.toUpperCase().startsWith("SP")))
        {
          version = v;
          break;
        }
      }
    }
    boolean supported = false;
    if (version != null)
    {
      Matcher m = VERSION_PATTERN.matcher(version);
      if (m.find())
      {
        int major = Integer.parseInt(m.group(1));
        int minor = Integer.parseInt(m.group(2));
        supported = major > 3 || (major == 3 && minor >= 1);
      }
    }
    if (!supported)
    {
      logger.error("Unsupported ILOM version " + version);
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "Unsupported ILOM version " + version);
    }
    return true;
  }

  /**
   * An M-Series chassis: the PDomains are there but no /HOST of its own.
   */
  private boolean isMSeriesChassis() throws FetchletException
  {
    if (IlomHelper.isMSeriesPDOM(requestEnv))
    {
      return false;
    }
    return parser.getTargetProperties("/HOST") == null && parser.getTargetProperties("/Servers/PDomains") != null;
  }

  private static String getMacAddress(Properties props, String key)
  {
    String value = props == null ? null : props.getProperty(key);
    if (value != null && !value.equals("-"))
    {
      return NetworkUtils.normalizePhysicalAddress(value);
    }
    return null;
  }

  /**
   * The ILOM MAC address and the host's primary MAC address.
   */
  public static List<CorrelationIdentifier> getCorrelationIdentifier(Properties requestEnv) throws FetchletException
  {
    IlomHttpHelper helper = new IlomHttpHelper(requestEnv);
    List<CorrelationIdentifier> ids = new ArrayList<CorrelationIdentifier>();
    helper.isSupportedVersion();
    Properties sysProps = helper.parser.getTargetProperties("/System");

    if (!IlomHelper.isMSeriesPDOM(requestEnv))
    {
      String ilomMac = getMacAddress(sysProps, "ilom_mac_address");
      if (ilomMac != null)
      {
        ids.add(new CorrelationIdentifier("ilom_mac_address", ilomMac));
      }
    }
    if (!helper.isMSeriesChassis())
    {
      String hostMac = getMacAddress(sysProps, "host_primary_mac_address");
      if (hostMac == null)
      {
        hostMac = getMacAddress(helper.parser.getTargetProperties("/HOST"), "macaddress");
      }
      if (hostMac != null)
      {
        ids.add(new CorrelationIdentifier(CorrelationHelper.createEthernetAddressCorrelationKey(hostMac), hostMac));
      }
      else
      {
        logger.error("Correlation issue, cannot find host MAC address through ILOM");
      }
    }
    if (ids.isEmpty())
    {
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "correlationID not found");
    }
    return ids;
  }

  /**
   * The system summary from /System, /SP, /System/Memory and /System/Processors.
   */
  public SystemSummaryConfig getSystemSummaryConfig() throws FetchletException
  {
    String systemIdentifier = null;
    String systemModel = null;
    String systemPartNumb = null;
    String systemMacAddr = null;
    String systemHostPriMacAddr = null;
    String spHostname = null;
    String systemContact = null;
    String systemLocation = null;
    String systemIlomIpAddress = null;
    String systemSerialNum = null;
    boolean chassis = isMSeriesChassis();

    Properties sysProps = parser.getTargetProperties("/System");
    if (sysProps != null)
    {
      systemIdentifier = sysProps.getProperty("system_identifier");
      systemModel = sysProps.getProperty("component_model");
      if (systemModel == null)
      {
        systemModel = sysProps.getProperty("model");
      }
      if (sysProps.containsKey("component_serial_number"))
      {
        systemSerialNum = sysProps.getProperty("component_serial_number");
      }
      else if (sysProps.containsKey("serial_number"))
      {
        systemSerialNum = sysProps.getProperty("serial_number");
      }
      systemPartNumb = sysProps.getProperty("part_number");
      systemMacAddr = sysProps.getProperty("ilom_mac_address");
      if (systemMacAddr != null)
      {
        systemMacAddr = NetworkUtils.normalizePhysicalAddress(systemMacAddr);
      }
      systemHostPriMacAddr = sysProps.getProperty("host_primary_mac_address");
      if ((systemHostPriMacAddr == null || systemHostPriMacAddr.trim().isEmpty()) && !chassis)
      {
        Properties hostProps = parser.getTargetProperties("/HOST");
        systemHostPriMacAddr = (hostProps == null) ? null : hostProps.getProperty("macaddress");
      }
      if (systemHostPriMacAddr != null)
      {
        systemHostPriMacAddr = NetworkUtils.normalizePhysicalAddress(systemHostPriMacAddr);
        if (systemHostPriMacAddr != null && !systemHostPriMacAddr.isEmpty())
        {
          systemHostPriMacAddr = systemHostPriMacAddr.toLowerCase();
        }
      }
      systemIlomIpAddress = sysProps.getProperty("ilom_address");
    }

    Properties spProps = parser.getTargetProperties("/SP");
    if (spProps != null)
    {
      spHostname = spProps.getProperty("hostname");
      String currentHostname = spProps.getProperty("current_hostname");
      spHostname = (currentHostname == null) ? spHostname : currentHostname;
      systemContact = spProps.getProperty("system_contact");
      systemLocation = spProps.getProperty("system_location");
    }

    Properties cpuProps = parser.getTargetProperties("/System/Processors");
    String arch = cpuProps == null ? null : cpuProps.getProperty("architecture");
    return new SystemSummaryConfig(spHostname, systemIdentifier, systemModel, systemContact, systemLocation,
                                   null, // DNS name
                                   systemSerialNum, systemPartNumb, arch, systemMacAddr, systemIlomIpAddress,
                                   getInstalledMemory(), getTotalCores(), systemHostPriMacAddr,
                                   ParserUtils.convertBooleanToNumber(chassis));
  }

  /** The installed memory of /System/Memory in MB; null when not reported in GB or MB. */
  private Integer getInstalledMemory() throws FetchletException
  {
    Properties memoryProp = parser.getTargetProperties("/System/Memory");
    String memory = memoryProp == null ? null : memoryProp.getProperty("installed_memory");
    if (memory == null)
    {
      return null;
    }
    try (Scanner scanner = new Scanner(memory))
    {
      int mem = scanner.nextInt();
      String units = scanner.next();
      if (units.equals("GB"))
      {
        return mem * 1024;
      }
      if (units.equals("MB"))
      {
        return mem;
      }
      return null;
    }
    catch (NoSuchElementException e)
    {
      logger.warn("unable to parse memory", e);
      return null;
    }
  }

  /** The cores of all CPUs of /System/Processors/CPUs, as a string; empty when none. */
  private String getTotalCores() throws FetchletException
  {
    Map<String, Properties> cpus = parser.getCPUComponents();
    if (cpus == null)
    {
      return null;
    }
    int total = 0;
    for (Properties cpu : cpus.values())
    {
      String totalCores = ParserUtils.getStringProperty(cpu, "total_cores");
      if (totalCores != null)
      {
        try
        {
          total += Integer.parseInt(totalCores.trim());
        }
        catch (NumberFormatException e)
        {
          logger.debug("Ignoring core count " + totalCores);
        }
      }
    }
    return total > 0 ? Integer.toString(total) : "";
  }

  /**
   * The /SP/policy settings, and the /HOST policies when the system is not an M-Series chassis.
   */
  public List<HostPolicyConfig> getHostPolicyConfig() throws FetchletException
  {
    List<HostPolicyConfig> configs = new ArrayList<HostPolicyConfig>();
    Properties policy = parser.getTargetProperties("/SP/policy");
    if (policy != null)
    {
      for (String key : policy.stringPropertyNames())
      {
        if (!key.equals(IlomHttpParser.COMPONENT_NAME_KEY))
        {
          configs.add(new HostPolicyConfig(key, policy.getProperty(key)));
        }
      }
    }
    if (isMSeriesChassis())
    {
      return configs;
    }

    Map<String, Properties> map = parser.getAllComponents("/HOST");
    if (map == null)
    {
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "HostPolicyConfig is null");
    }
    String mode = null;
    String activate = null;
    for (Properties p : map.values())
    {
      for (Map.Entry<String, String> entry : IlomHttpConstants.hostpolicyMap.entrySet())
      {
        String value = ParserUtils.getStringProperty(p, entry.getKey());
        if (value != null)
        {
          configs.add(new HostPolicyConfig(entry.getValue(), value));
        }
      }
      String m = ParserUtils.getStringProperty(p, "mode");
      if (m != null)
      {
        mode = m;
      }
      String hostActive = ParserUtils.getStringProperty(p, "activate");
      if (hostActive != null)
      {
        activate = hostActive.equals("true") ? "activated" : "deactivated";
      }
    }
    if (activate != null)
    {
      configs.add(new HostPolicyConfig(TPMODE_METRIC, activate));
    }
    else if (mode != null)
    {
      configs.add(new HostPolicyConfig(TPMODE_METRIC, mode));
    }
    return configs;
  }

  /**
   * The status of /System, with the average fan speed percentage.
   */
  public SystemStatus getSystemStatus() throws FetchletException
  {
    Properties systemStatus = parser.getTargetProperties("/System");
    if (systemStatus == null)
    {
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "SystemStatus is null");
    }
    return new SystemStatus(systemStatus.getProperty("locator_indicator"), null, systemStatus.getProperty("health"),
                            null, null, systemStatus.getProperty("power_state"),
                            systemStatus.getProperty("primary_operating_system"), null, getAverageFanSpeedPct());
  }

  private float getAverageFanSpeedPct() throws FetchletException
  {
    List<FanUsage> fans = getFanUsage();
    float sum = 0f;
    for (FanUsage fan : fans)
    {
      Number pct = fan.getRealPct();
      if (pct != null)
      {
        sum += pct.floatValue();
      }
    }
    return fans.isEmpty() ? 0f : sum / fans.size();
  }

  /**
   * The speed percentage of each fan of /System/Cooling/Fans.
   */
  public List<FanUsage> getFanUsage() throws FetchletException
  {
    List<FanUsage> fanUsageList = new ArrayList<FanUsage>();
    Map<String, Properties> fans = parser.getFanComponents();
    if (fans != null)
    {
      for (Map.Entry<String, Properties> entry : fans.entrySet())
      {
        String value = ParserUtils.getStringProperty(entry.getValue(), "fan_percentage");
        if (value != null)
        {
          value = ParserUtils.parseStringByPattern(value, FAN_PCT_REGEX, "fanPct");
        }
        fanUsageList.add(new FanUsage(IlomHttpComponentHelper.makeCompId(entry.getKey()), ParserUtils.parseInt(value)));
      }
    }
    return fanUsageList;
  }

  /**
   * The clock and identity settings of the SP (/SP/clock, /SP).
   */
  public SPConfig getSPConfig() throws FetchletException
  {
    String timezone = null;
    Integer useNTP = null;
    Properties clock = parser.getTargetProperties("/SP/clock");
    if (clock != null && !clock.isEmpty())
    {
      timezone = ParserUtils.getStringProperty(clock, "timezone");
      useNTP = IlomHttpParser.getOptionToIntegerProperty(clock.getProperty("usentpserver"));
    }

    Integer checkPhysicalPresence = null;
    String currentHostName = null;
    String spHostName = null;
    String resetToDefaults = null;
    Properties sp = parser.getTargetProperties("/SP");
    if (sp != null && !sp.isEmpty())
    {
      Number presence = ParserUtils.convertBooleanToNumber(ParserUtils.getBooleanProperty(sp, "check_physical_presence"));
      checkPhysicalPresence = presence == null ? null : presence.intValue();
      currentHostName = ParserUtils.getStringProperty(sp, "current_hostname");
      spHostName = ParserUtils.getStringProperty(sp, "hostname");
      resetToDefaults = ParserUtils.getStringProperty(sp, "reset_to_defaults");
    }
    return new SPConfig(timezone, useNTP, checkPhysicalPresence, currentHostName, spHostName, resetToDefaults);
  }

  /**
   * The date and uptime of the SP (/SP/clock); null when the clock can't be read.
   */
  public SPStatus getSPStatus() throws FetchletException
  {
    Properties clock = parser.getTargetProperties("/SP/clock");
    if (clock == null)
    {
      return null;
    }
    return new SPStatus(ParserUtils.getStringProperty(clock, "datetime"), ParserUtils.getStringProperty(clock, "uptime"));
  }

  /**
   * The DNS client settings of the SP (/SP/clients/dns); null when they can't be read.
   */
  public oracle.sysman.emInternalSDK.si.target.metrics.DNSConfig getDNSConfig() throws FetchletException
  {
    Properties dns = parser.getTargetProperties("/SP/clients/dns");
    if (dns == null)
    {
      return null;
    }
    Integer retries;
    Integer timeout;
    try
    {
      retries = ParserUtils.getIntProperty(dns, "retries");
      timeout = ParserUtils.getIntProperty(dns, "timeout");
    }
    catch (NumberFormatException nfe)
    {
      throw new FetchletException(FetchletExceptionType.INTERNAL_EXCEPTION, "Unable to parse /SP/clients/dns retries or timeout");
    }
    return new DNSConfig(IlomHttpParser.getOptionToIntegerProperty(dns.getProperty("auto_dns")),
                         ParserUtils.getStringProperty(dns, "nameserver"), retries,
                         ParserUtils.getStringProperty(dns, "searchpath"), timeout);
  }

  /**
   * The firmware entries of /System/Firmware (the system firmware itself when it carries a
   * version), with the BIOS maker and part number on x86 systems.
   */
  public List<FirmwareInfoConfig> getFirmwareInfoConfig() throws FetchletException
  {
    List<FirmwareInfoConfig> list = new ArrayList<FirmwareInfoConfig>();
    Map<String, Properties> map = parser.getAllComponents("/System/Firmware");
    if (map == null)
    {
      return list;
    }
    map.remove("/System/Firmware/Other_Firmware");
    Properties systemFirmware = map.get("/System/Firmware");
    if (systemFirmware != null && ParserUtils.getStringProperty(systemFirmware, "system_fw_version") != null)
    {
      systemFirmware.setProperty("version", systemFirmware.getProperty("system_fw_version"));
      systemFirmware.setProperty("type", "System");
      systemFirmware.setProperty("component", "System");
    }
    else
    {
      map.remove("/System/Firmware");
    }

    Properties bios = null;
    Properties cpus = parser.getTargetProperties("/System/Processors");
    String arch = cpus == null ? null : cpus.getProperty("architecture");
    if (arch != null && arch.startsWith("x86"))
    {
      bios = parser.getTargetProperties("/SYS/MB/BIOS");
      if (bios == null)
      {
        bios = parser.getTargetProperties("/SYS/SMOD/MB/BIOS");
      }
    }

    Pattern versionPattern = Pattern.compile("\\D+\\s+(\\S+)\\s+(\\S+)*");
    for (Properties p : map.values())
    {
      String provider = "Oracle";
      String partNumber = null;
      String component = p.getProperty("component");
      if ("BIOS".equals(component) && bios != null)
      {
        provider = bios.getProperty("fru_manufacturer", "-");
        partNumber = bios.getProperty("fru_part_number", "-");
      }
      if (component != null && component.contains("_"))
      {
        component = component.replaceAll("_", " ");
      }
      String version = ParserUtils.getStringProperty(p, "version");
      String releaseDate = p.getProperty("release_date");
      if (version != null)
      {
        Matcher m = versionPattern.matcher(version);
        if (m.find())
        {
          version = m.group(1);
          if (m.group(2) != null)
          {
            releaseDate = m.group(2);
          }
        }
      }
      list.add(new FirmwareInfoConfig(p.getProperty(IlomHttpParser.COMPONENT_NAME_KEY), component, p.getProperty("type"),
                                      p.getProperty("description"), version, null, provider, partNumber, releaseDate));
    }
    return list;
  }

  /**
   * The add-on and then the on-board PCI devices.
   */
  public List<ControllersConfig> getControllersConfig() throws FetchletException
  {
    List<ControllersConfig> configs =
      IlomHelper.makeControllersConfigs(parser.getComponents("/System/PCI_Devices/Add-on"), IlomSDMParser.PCI_DEVICE_TYPES.ADD_ON);
    configs.addAll(IlomHelper.makeControllersConfigs(parser.getComponents("/System/PCI_Devices/On-board"),
                                                     IlomSDMParser.PCI_DEVICE_TYPES.ON_BOARD));
    return configs;
  }

  /**
   * The power budget and consumption of /SP/powermgmt/budget and /SP/powermgmt.
   */
  public PowerInfoConfig getPowerInfoConfig() throws FetchletException
  {
    Number minPowerLimitInWatts = null;
    String capPolicy = null;
    Number isDefaultCapPolicy = null;
    Number softTimeLimitInSecs = null;
    String performancePolicy = null;
    String violationAction = null;

    Properties budget = parser.getTargetProperties("/SP/powermgmt/budget");
    if (budget != null)
    {
      violationAction = ServerILOMConstants.violationActionConst.get(budget.getProperty("violation_actions"));
      minPowerLimitInWatts = ParserUtils.parseLong(budget.getProperty("min_powerlimit"));
      String pendingTimeLimit = budget.getProperty("pendingtimelimit");
      if (pendingTimeLimit != null)
      {
        long pendingTimeLimitNumber = -1;
        isDefaultCapPolicy = 0;
        if (pendingTimeLimit.equals("default")
            || ((pendingTimeLimitNumber = ParserUtils.parseLong(pendingTimeLimit)) >= 1 && pendingTimeLimitNumber <= 99999))
        {
          capPolicy = "SOFT";
          if (pendingTimeLimit.equals("default"))
          {
            isDefaultCapPolicy = 1;
          }
        }
        else if (pendingTimeLimitNumber == 0)
        {
          capPolicy = "HARD";
        }
      }
      String timeLimit = budget.getProperty("timelimit");
      if (timeLimit != null && timeLimit.indexOf("default") >= 0)
      {
        Matcher m = Pattern.compile("default\\s\\((?<defaultTimeInSecs>\\d*)\\sseconds\\)").matcher(timeLimit);
        if (m.find())
        {
          softTimeLimitInSecs = ParserUtils.parseLong(m.group("defaultTimeInSecs"));
        }
      }
      else if (timeLimit != null)
      {
        softTimeLimitInSecs = ParserUtils.parseLong(timeLimit);
      }
    }

    Number peakPermittedInWatts = null;
    Number allocatedInWatts = null;
    Number availablePowerInWatts = null;
    Number actualPowerInWatts = null;
    Properties powerMgmt = parser.getTargetProperties("/SP/powermgmt");
    if (powerMgmt != null)
    {
      peakPermittedInWatts = ParserUtils.parseLong(powerMgmt.getProperty("permitted_power"));
      allocatedInWatts = ParserUtils.parseLong(powerMgmt.getProperty("allocated_power"));
      availablePowerInWatts = ParserUtils.parseLong(powerMgmt.getProperty("available_power"));
      actualPowerInWatts = ParserUtils.parseLong(powerMgmt.getProperty("actual_power"));
      if (isSparc())
      {
        performancePolicy = ServerILOMConstants.performancePolicyConst.get(powerMgmt.getProperty("policy"));
      }
    }
    return new PowerInfoConfig(availablePowerInWatts, allocatedInWatts, actualPowerInWatts, minPowerLimitInWatts,
                               peakPermittedInWatts, capPolicy, isDefaultCapPolicy, softTimeLimitInSecs, performancePolicy,
                               violationAction);
  }
}
