package oracle.sysman.si.core.os.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmHwCpu;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmHwVirtual;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsComponent;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsProperty;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsRegisteredSw;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsUlimits;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmServicetagInstances;
import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmServicetagRegistry;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.os.impl.OsDynamicProperties;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;

/**
 * The configuration (ECM) metrics of a Linux host: installed packages, kernel parameters,
 * resource limits, CPU, virtualization and service tags.
 */
public class LinuxEcmHelper
{
  private static Logger logger = LoggerFactory.getLogger(LinuxEcmHelper.class);

  static final String FIELD_SEP = "\u0001";

  /** One line per installed package: name, version, vendor, install time, summary, architecture. */
  static final String RPM_QUERY_CMD = "/bin/rpm -qa --queryformat '%{NAME}\\001%{VERSION}-%{RELEASE}\\001%{VENDOR}\\001%{INSTALLTIME}\\001%{SUMMARY}\\001%{ARCH}\\n'";

  static final String SYSCTL_CMD = "/sbin/sysctl -a 2>/dev/null";

  static final String ULIMIT_CMD = "ulimit -t; ulimit -f; ulimit -d; ulimit -s; ulimit -c; ulimit -n; ulimit -v";

  static final String CPUINFO_CMD = "/bin/cat /proc/cpuinfo";

  static final String MAX_FREQ_CMD = "/bin/cat /sys/devices/system/cpu/cpu%d/cpufreq/cpuinfo_max_freq";

  static final String DMI_PRODUCT_CMD = "/bin/cat /sys/class/dmi/id/product_name /sys/class/dmi/id/sys_vendor 2>/dev/null";

  static final String STCLIENT_CMD = "/usr/bin/stclient -x";

  private static final String TYPE = "Package";
  private static final String PROPERTY_NAME = "Virtual";
  private static final String SYSCTL_SOURCE = "sysctl";

  private LinuxEcmHelper()
  {
  }

  /** The installed RPM packages: name, version, vendor, install date, summary and architecture. */
  static List<String[]> getPackages(Properties requestEnv) throws FetchletException
  {
    String out = Exec.exec(requestEnv, RPM_QUERY_CMD);
    List<String[]> ret = new ArrayList<String[]>();
    if (ParserUtils.isNullOrEmpty(out))
    {
      return ret;
    }
    for (String line : out.split("\\r?\\n"))
    {
      String[] f = line.split(FIELD_SEP, -1);
      if (f.length < 6)
      {
        continue;
      }
      String date = null;
      try
      {
        date = new Date(Long.parseLong(f[3].trim()) * 1000L).toString();
      }
      catch (NumberFormatException e)
      {
        date = null;
      }
      ret.add(new String[] { f[0], f[1], "(none)".equals(f[2]) ? null : f[2], date, f[4], f[5] });
    }
    return ret;
  }

  public static List<EcmOsRegisteredSw> getEcmOsRegisteredSw(Properties requestEnv) throws FetchletException
  {
    List<EcmOsRegisteredSw> retList = new ArrayList<EcmOsRegisteredSw>();
    for (String[] p : getPackages(requestEnv))
    {
      retList.add(new EcmOsRegisteredSw(p[0], p[0], p[2], p[1], p[3], null, p[4], null, null, p[5], null, null, null, "rpm"));
    }
    return retList;
  }

  public static List<EcmOsComponent> getEcmOsComponent(Properties requestEnv) throws FetchletException
  {
    List<EcmOsComponent> retList = new ArrayList<EcmOsComponent>();
    for (String[] p : getPackages(requestEnv))
    {
      retList.add(new EcmOsComponent(p[0], TYPE, p[1], p[3], p[4]));
    }
    return retList;
  }

  /** The kernel parameters ("sysctl -a"). */
  public static List<EcmOsProperty> getEcmOsProperty(Properties requestEnv) throws FetchletException
  {
    List<EcmOsProperty> retList = new ArrayList<EcmOsProperty>();
    String out = Exec.exec(requestEnv, SYSCTL_CMD);
    if (ParserUtils.isNullOrEmpty(out))
    {
      return retList;
    }
    for (String line : out.split("\\r?\\n"))
    {
      int eq = line.indexOf('=');
      if (eq <= 0)
      {
        continue;
      }
      retList.add(new EcmOsProperty(SYSCTL_SOURCE, line.substring(0, eq).trim(), line.substring(eq + 1).trim()));
    }
    return retList;
  }

  /** The resource limits of the agent's shell: cpu time, file size, data, stack, core, files, memory. */
  public static EcmOsUlimits getEcmOsUlimits(Properties requestEnv) throws FetchletException
  {
    String out = Exec.exec(requestEnv, ULIMIT_CMD);
    String[] v = new String[7];
    if (null != out)
    {
      String[] lines = out.trim().split("\\r?\\n");
      for (int i = 0; i < lines.length && i < 7; i++)
      {
        v[i] = lines[i].trim();
      }
    }
    return new EcmOsUlimits(v[0], v[1], v[2], v[3], v[4], v[5], v[6]);
  }

  /**
   * The maximum clock rate of a CPU in MHz from its cpufreq limit; the current rate when the
   * limit is not available.
   */
  public static Double getCpuClockSpeedMhz(Properties requestEnv, Integer cpuId, Double currentClockSpeed)
  {
    try
    {
      String out = Exec.exec(requestEnv, String.format(MAX_FREQ_CMD, null == cpuId ? 0 : cpuId.intValue()));
      if (!ParserUtils.isNullOrEmpty(out))
      {
        return Double.valueOf(Long.parseLong(out.trim()) / 1000.0);
      }
    }
    catch (Exception e)
    {
      logger.debug("cpufreq not available: " + e.getMessage());
    }
    return currentClockSpeed;
  }

  /** The processors: count, vendor, clock rate, cache, model, family, cores and threads. */
  public static EcmHwCpu getEcmHwCpu(Properties requestEnv) throws FetchletException
  {
    String out = Exec.exec(requestEnv, CPUINFO_CMD);
    if (ParserUtils.isNullOrEmpty(out))
    {
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                                  "No result for command:" + CPUINFO_CMD);
    }
    ProcCpuParser p = new ProcCpuParser(out);
    Integer first = p.getPhysicalCpuIds().isEmpty() ? null : p.getPhysicalCpuIds().iterator().next();
    if (null == first)
    {
      return new EcmHwCpu(0, null, null, null, null, null, null, null, null, null);
    }
    Double cur = p.getCpuCurrentClockSpeedMhz(first);
    Double max = getCpuClockSpeedMhz(requestEnv, 0, cur);
    Integer cacheKb = p.getCpuL3Cache(first);
    Double cacheMb = (null == cacheKb) ? null : Double.valueOf(cacheKb / 1024.0);
    Integer cores = p.getCpuCores(first);
    Integer model = p.getCpuModelNumber(first);
    Integer family = p.getCpuFamily(first);
    return new EcmHwCpu(p.getPhysicalCpuIds().size(), p.getCpuVendorId(first),
                        null == max ? null : Long.valueOf(Math.round(max)), cacheMb, p.getCpuModelName(first),
                        null == model ? null : model.toString(), null == family ? null : family.toString(),
                        cores, p.getCpuThreadsPerCore(first), p.isHyperThreaded(first));
  }

  /** Whether the host is a virtual machine (Xen guest, or a hypervisor reported by the firmware). */
  public static List<EcmHwVirtual> getEcmHwVirtual(Properties requestEnv) throws FetchletException
  {
    String isVirtual = "No";
    String vs = OsDynamicProperties.getOsVirtualServer(requestEnv);
    if (OsDynamicProperties.VIRTUAL_SERVER_DOMU.equals(vs))
    {
      isVirtual = "Yes";
    }
    else
    {
      try
      {
        String dmi = Exec.exec(requestEnv, DMI_PRODUCT_CMD);
        if (null != dmi)
        {
          String d = dmi.toLowerCase();
          if (d.contains("virtual") || d.contains("vmware") || d.contains("kvm") || d.contains("qemu")
              || d.contains("xen") || d.contains("hvm domu"))
          {
            isVirtual = "Yes";
          }
        }
      }
      catch (FetchletException e)
      {
        logger.debug("no firmware product information: " + e.getMessage());
      }
    }
    List<EcmHwVirtual> retList = new ArrayList<EcmHwVirtual>();
    retList.add(new EcmHwVirtual(PROPERTY_NAME, isVirtual));
    return retList;
  }

  public static List<EcmServicetagRegistry> getEcmServicetagRegistry(Properties requestEnv) throws FetchletException
  {
    String out;
    try
    {
      out = Exec.exec(requestEnv, STCLIENT_CMD);
    }
    catch (Exception e)
    {
      logger.error("Service tags are not available! ", e);
      return Collections.emptyList();
    }
    return ServiceTagParser.parseEcmServicetagRegistry(out);
  }

  public static List<EcmServicetagInstances> getEcmServicetagInstances(Properties requestEnv) throws FetchletException
  {
    String out;
    try
    {
      out = Exec.exec(requestEnv, STCLIENT_CMD);
    }
    catch (Exception e)
    {
      logger.error("Service tag instances are not available! ", e);
      return Collections.emptyList();
    }
    return ServiceTagParser.parseEcmServicetagInstances(out);
  }

  /**
   * "Y" when the interface is configured by DHCP (BOOTPROTO=dhcp in its network script, or a
   * DHCP client running for it), else "N".
   */
  public static String getIsDHCP(Properties requestEnv, String name)
  {
    if (null == name || !name.matches("[A-Za-z0-9_.:@\\-]+"))
    {
      return "N";
    }
    String ifc = name.indexOf(':') > 0 ? name.substring(0, name.indexOf(':')) : name;
    String cmd = "/bin/grep -i '^BOOTPROTO=.*dhcp' /etc/sysconfig/network-scripts/ifcfg-" + ifc
        + " 2>/dev/null; /bin/ps -eo args | /bin/grep -E 'dhclient|dhcpcd' | /bin/grep -w " + ifc
        + " | /bin/grep -v grep";
    try
    {
      String out = Exec.exec(requestEnv, cmd);
      return ParserUtils.isNullOrEmpty(out) || out.trim().isEmpty() ? "N" : "Y";
    }
    catch (FetchletException e)
    {
      return "N";
    }
  }

  /** For logging: the number of packages found. */
  static int countPackages(Map<String, ?> m)
  {
    return null == m ? 0 : m.size();
  }
}
