package oracle.sysman.si.core.utils.agent.pojo.parsers;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;

/**
 * Reads the virtualization environment of a Solaris host with virtinfo(1M): the logical domain
 * the OS runs in (virtinfo -ap) and the kernel zone support and membership (virtinfo list).
 */
public class VirtInfoParser
{
  private static Logger logger = LoggerFactory.getLogger(VirtInfoParser.class);

  static final String VIRTINFO_CMD = "/usr/sbin/virtinfo";

  /** The logical domain information in the parseable form. */
  static final String VIRTINFO_AP_CMD = VIRTINFO_CMD + " -ap";

  /** The virtualization classes: name and class (current, parent, supported) per line. */
  static final String VIRTINFO_LIST_CMD = VIRTINFO_CMD + " list -H -o name,class";

  /** The name the kernel zone the OS runs in has on its host. */
  static final String VIRTINFO_KZ_NAME_CMD = VIRTINFO_CMD + " -c current get -H -o value zonename kernel-zone";

  static final String KERNEL_ZONE = "kernel-zone";

  private final Properties requestEnv;

  private Map<String, String> classes = null;

  public VirtInfoParser(Properties requestEnv)
  {
    this.requestEnv = requestEnv;
  }

  /**
   * The logical domain information of "virtinfo -ap":
   *
   * <pre>
   * DOMAINROLE|impl=LDoms|control=true|io=true|service=true|root=true
   * DOMAINNAME|name=primary
   * DOMAINUUID|uuid=8e0d6ec5-cd55-e57f-ae9f-b4cc050999a4
   * DOMAINCONTROL|name=host1
   * DOMAINCHASSIS|serialno=0704RB0280
   * </pre>
   */
  public static class VirtInfo
  {
    private final Map<String, Map<String, String>> records;

    VirtInfo(Map<String, Map<String, String>> records)
    {
      this.records = records;
    }

    private String get(String record, String key)
    {
      Map<String, String> r = records.get(record);
      return (null == r) ? null : r.get(key);
    }

    /** The virtualization implementation of the domain role ("LDoms"); null when none. */
    public String getImpl()
    {
      return get("DOMAINROLE", "impl");
    }

    public boolean isLDomsVirtualizationDomainType()
    {
      return "LDoms".equalsIgnoreCase(getImpl());
    }

    public boolean isControlDomain()
    {
      return "true".equalsIgnoreCase(get("DOMAINROLE", "control"));
    }

    public boolean isIODomain()
    {
      return "true".equalsIgnoreCase(get("DOMAINROLE", "io"));
    }

    public boolean isServiceDomain()
    {
      return "true".equalsIgnoreCase(get("DOMAINROLE", "service"));
    }

    public boolean isRootDomain()
    {
      return "true".equalsIgnoreCase(get("DOMAINROLE", "root"));
    }

    public String getDomainName()
    {
      return get("DOMAINNAME", "name");
    }

    public String getDomainUuid()
    {
      return get("DOMAINUUID", "uuid");
    }

    /** The host name of the control domain. */
    public String getControlDomainName()
    {
      return get("DOMAINCONTROL", "name");
    }

    public String getChassisSerialNumber()
    {
      return get("DOMAINCHASSIS", "serialno");
    }

    @Override
    public String toString()
    {
      return "VirtInfo" + records;
    }
  }

  /** Parses the "virtinfo -ap" records; unknown records are kept too. */
  public static VirtInfo parseLDomVirtInfo(String out)
  {
    Map<String, Map<String, String>> records = new LinkedHashMap<String, Map<String, String>>();
    if (null != out)
    {
      for (String line : out.split("\\r?\\n"))
      {
        String[] fields = line.trim().split("\\|");
        if (fields.length < 2)
        {
          continue;
        }
        Map<String, String> rec = new LinkedHashMap<String, String>();
        for (int i = 1; i < fields.length; i++)
        {
          int eq = fields[i].indexOf('=');
          if (eq > 0)
          {
            rec.put(fields[i].substring(0, eq).trim(), fields[i].substring(eq + 1).trim());
          }
        }
        records.put(fields[0].trim(), rec);
      }
    }
    return new VirtInfo(records);
  }

  /** Runs "virtinfo -ap" and parses it. */
  public VirtInfo parseLDomVirtInfo() throws FetchletException
  {
    return parseLDomVirtInfo(Exec.exec(requestEnv, VIRTINFO_AP_CMD));
  }

  /** Parses "virtinfo list -H -o name,class" lines into name to class. */
  static Map<String, String> parseClasses(String out)
  {
    Map<String, String> retMap = new LinkedHashMap<String, String>();
    if (null != out)
    {
      for (String line : out.split("\\r?\\n"))
      {
        String[] cols = line.trim().split("\\s+");
        if (cols.length >= 2)
        {
          retMap.put(cols[0], cols[1]);
        }
      }
    }
    return retMap;
  }

  private Map<String, String> getClasses() throws FetchletException
  {
    if (null == classes)
    {
      classes = parseClasses(Exec.exec(requestEnv, VIRTINFO_LIST_CMD));
      if (logger.isDebugEnabled())
      {
        logger.debug("virtualization classes: " + classes);
      }
    }
    return classes;
  }

  /** Whether the OS runs in a kernel zone. */
  public boolean isKernelZone() throws FetchletException
  {
    return "current".equals(getClasses().get(KERNEL_ZONE));
  }

  /** Whether kernel zones can be created on this host; false when virtinfo can't tell. */
  public boolean hasKernelZonesSupport()
  {
    try
    {
      return "supported".equals(getClasses().get(KERNEL_ZONE));
    }
    catch (FetchletException e)
    {
      logger.debug("Cannot tell the kernel zone support: " + e.getMessage());
      return false;
    }
  }

  /** The name of the kernel zone the OS runs in, as known by its host; null when none. */
  public String getKernelZoneName() throws FetchletException
  {
    String out = Exec.exec(requestEnv, VIRTINFO_KZ_NAME_CMD);
    if (null == out)
    {
      return null;
    }
    for (String line : out.split("\\r?\\n"))
    {
      if (!line.trim().isEmpty())
      {
        return line.trim();
      }
    }
    return null;
  }
}
