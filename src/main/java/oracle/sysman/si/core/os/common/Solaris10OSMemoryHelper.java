package oracle.sysman.si.core.os.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.target.host.metrics.BufferActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.CPUUsageSummary;
import oracle.sysman.emInternalSDK.si.target.host.metrics.IpcsMessageQueues;
import oracle.sysman.emInternalSDK.si.target.host.metrics.IpcsSemaphores;
import oracle.sysman.emInternalSDK.si.target.host.metrics.IpcsSharedMemory;
import oracle.sysman.emInternalSDK.si.target.host.metrics.KernelMemory;
import oracle.sysman.emInternalSDK.si.target.host.metrics.KernelMemoryUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.MessageActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.NewPagingActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.SSSActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.SystemCalls;
import oracle.sysman.emInternalSDK.si.target.host.metrics.SystemLoad;
import oracle.sysman.emInternalSDK.si.target.host.metrics.TablesStatus;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ZfsArcCacheConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.DNSConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;

/**
 * The memory, CPU, paging, swap, kernel, table and IPC metrics of a Solaris host, read from
 * sar, vmstat, mpstat, swap, kstat, mdb, ipcs and the other Solaris tools.
 */
public class Solaris10OSMemoryHelper
{
  private static Logger logger = LoggerFactory.getLogger(Solaris10OSMemoryHelper.class);

  static final String MPSTAT_CMD = "/usr/bin/mpstat 1 2";
  static final String VMSTAT_CMD = "/usr/bin/vmstat 1 2";
  static final String PRTCONF_CMD = "/usr/sbin/prtconf";
  static final String MEMSTAT_CMD = "echo ::memstat | /usr/bin/pfexec /usr/bin/mdb -k";
  static final String SWAP_S_CMD = "/usr/sbin/swap -s";
  static final String SWAP_L_CMD = "/usr/sbin/swap -l";
  static final String PAGESIZE_CMD = "/usr/bin/pagesize";
  static final String KSTAT_SYSTEM_PAGES_CMD = "/usr/bin/kstat -p unix:0:system_pages";
  static final String KSTAT_ARCSTATS_CMD = "/usr/bin/kstat -p zfs:0:arcstats";
  static final String UPTIME_CMD = "/usr/bin/uptime";
  static final String PSRINFO_CMD = "/usr/sbin/psrinfo";
  static final String WHO_CMD = "/usr/bin/who";
  static final String PS_CMD = "/usr/bin/ps -e -o pid=";
  static final String RESOLV_CONF_CMD = "/usr/bin/cat /etc/resolv.conf";
  static final String IPCS_SHM_CMD = "/usr/bin/ipcs -mAZ";
  static final String IPCS_SEM_CMD = "/usr/bin/ipcs -sAZ";
  static final String IPCS_MSG_CMD = "/usr/bin/ipcs -qAZ";

  private static final double MB = 1024.0 * 1024.0;

  private static final Pattern LOAD_PATTERN =
    Pattern.compile("load averages?:\\s*([0-9.]+),?\\s+([0-9.]+),?\\s+([0-9.]+)");
  private static final Pattern MEMORY_SIZE_PATTERN =
    Pattern.compile("Memory size:\\s*(\\d+)\\s*(Megabytes|Gigabytes|Kilobytes|Terabytes)", Pattern.CASE_INSENSITIVE);
  /** "total: 123k bytes allocated + 45k reserved = 168k used, 2000k available" */
  private static final Pattern SWAP_S_PATTERN =
    Pattern.compile("=\\s*(\\d+)([kKmMgG])\\s+used,\\s*(\\d+)([kKmMgG])\\s+available");

  protected Solaris10OSMemoryHelper()
  {
  }

  // ----------------------------------------------------------------------------------------------
  // parsing helpers
  // ----------------------------------------------------------------------------------------------

  static Double toDouble(String v)
  {
    if (null == v)
    {
      return null;
    }
    try
    {
      return Double.valueOf(v.trim().replace("%", ""));
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }

  static Long toLong(String v)
  {
    if (null == v)
    {
      return null;
    }
    try
    {
      return Long.valueOf(v.trim());
    }
    catch (NumberFormatException e)
    {
      Double d = toDouble(v);
      return (null == d) ? null : Long.valueOf(d.longValue());
    }
  }

  /**
   * The columns of a sar report with their values: the Average row, else the last sample row.
   * The header's leading time and the "/s" and "%" marks are dropped from the names; a name
   * seen again gets "#2", "#3"... appended.
   */
  static Map<String, String> parseSar(String out)
  {
    Map<String, String> ret = new LinkedHashMap<String, String>();
    if (null == out)
    {
      return ret;
    }
    String[] header = null;
    String[] values = null;
    for (String line : out.split("\\r?\\n"))
    {
      String l = line.trim();
      if (l.isEmpty())
      {
        continue;
      }
      String[] f = l.split("\\s+");
      if (f.length < 2)
      {
        continue;
      }
      boolean timed = f[0].matches("\\d\\d:\\d\\d:\\d\\d");
      if (timed && !f[1].matches("[0-9./]+"))
      {
        header = f;
        values = null;
      }
      else if (null != header && (timed || f[0].startsWith("Average")))
      {
        values = f;
        if (f[0].startsWith("Average"))
        {
          break;
        }
      }
    }
    if (null == header || null == values)
    {
      return ret;
    }
    for (int i = 1; i < header.length && i < values.length; i++)
    {
      String name = header[i];
      if (name.endsWith("/s"))
      {
        name = name.substring(0, name.length() - 2);
      }
      if (name.startsWith("%"))
      {
        name = name.substring(1);
      }
      String key = name;
      int n = 2;
      while (ret.containsKey(key))
      {
        key = name + "#" + n++;
      }
      ret.put(key, values[i]);
    }
    return ret;
  }

  /** One one-second sar sample with the given option. */
  static Map<String, String> sar(Properties requestEnv, String option) throws FetchletException
  {
    return parseSar(Exec.exec(requestEnv, "LANG=C LC_ALL=C /usr/sbin/sar " + option + " 1 1", true, false));
  }

  /**
   * The statistics of "kstat -p" output by name (the last part of "module:instance:name:stat").
   */
  static Map<String, String> parseKstat(String out)
  {
    Map<String, String> ret = new LinkedHashMap<String, String>();
    if (null == out)
    {
      return ret;
    }
    for (String line : out.split("\\r?\\n"))
    {
      String[] kv = line.trim().split("\\s+", 2);
      if (kv.length < 2)
      {
        continue;
      }
      String[] name = kv[0].split(":");
      if (name.length >= 4)
      {
        ret.put(name[3], kv[1].trim());
      }
    }
    return ret;
  }

  /** The rows of the last block of a columnar report (vmstat, mpstat) with its header. */
  static List<Map<String, String>> lastBlock(String out, String firstColumn)
  {
    List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
    if (null == out)
    {
      return rows;
    }
    String[] header = null;
    for (String line : out.split("\\r?\\n"))
    {
      String[] f = line.trim().split("\\s+");
      if (f.length == 0 || f[0].isEmpty())
      {
        continue;
      }
      if (f[0].equals(firstColumn))
      {
        if (null != header && !rows.isEmpty())
        {
          // a new sample starts: keep only the last one
          rows.clear();
        }
        header = f;
        continue;
      }
      if (null == header || !f[0].matches("-?[0-9.]+"))
      {
        continue;
      }
      Map<String, String> row = new LinkedHashMap<String, String>();
      for (int i = 0; i < header.length && i < f.length; i++)
      {
        String key = header[i];
        int n = 2;
        while (row.containsKey(key))
        {
          key = header[i] + "#" + n++;
        }
        row.put(key, f[i]);
      }
      rows.add(row);
    }
    return rows;
  }

  private static double toMB(long value, String unit)
  {
    switch (Character.toLowerCase(unit.charAt(0)))
    {
    case 'k':
      return value / 1024.0;
    case 'g':
      return value * 1024.0;
    default:
      return value;
    }
  }

  private static Double pagesToMB(Long pages, Long pageSize)
  {
    if (null == pages || null == pageSize)
    {
      return null;
    }
    return ParserUtils.round(pages.doubleValue() * pageSize.doubleValue() / MB);
  }

  // ----------------------------------------------------------------------------------------------
  // CPU
  // ----------------------------------------------------------------------------------------------

  /** The utilization of each CPU over one second (the second mpstat sample). */
  public static List<MpstatInfo> getCpuUsageInfos(Properties requestEnv) throws FetchletException
  {
    List<MpstatInfo> retList = new ArrayList<MpstatInfo>();
    String out = Exec.exec(requestEnv, MPSTAT_CMD, true, false);
    // CPU minf mjf xcal intr ithr csw icsw migr smtx srw syscl usr sys wt idl
    for (Map<String, String> row : lastBlock(out, "CPU"))
    {
      retList.add(new MpstatInfo(toLong(row.get("CPU")), toDouble(row.get("usr")), toDouble(row.get("sys")),
                                 toDouble(row.get("idl")), toDouble(row.get("wt")), toDouble(row.get("intr")),
                                 toLong(row.get("csw"))));
    }
    return retList;
  }

  /** The busy percentage of all CPUs over one second (vmstat: 100 - idle). */
  public static CPUUsageSummary getCPUUsageSummary(Properties requestEnv) throws FetchletException
  {
    List<Map<String, String>> rows = lastBlock(Exec.exec(requestEnv, VMSTAT_CMD, true, false), "r");
    if (rows.isEmpty())
    {
      return new CPUUsageSummary(null);
    }
    Double idle = toDouble(rows.get(rows.size() - 1).get("id"));
    return new CPUUsageSummary(null == idle ? null : ParserUtils.round(100.0 - idle));
  }

  /** The number of virtual CPUs (psrinfo). */
  public static int getTotalNumberOfCpus(Properties requestEnv) throws FetchletException
  {
    String out = Exec.exec(requestEnv, PSRINFO_CMD);
    int n = 0;
    if (null != out)
    {
      for (String line : out.split("\\r?\\n"))
      {
        if (line.trim().matches("\\d+\\s+.*"))
        {
          n++;
        }
      }
    }
    return n;
  }

  // ----------------------------------------------------------------------------------------------
  // memory and swap
  // ----------------------------------------------------------------------------------------------

  /** The physical memory in MB (prtconf "Memory size"). */
  public static Long getTotalMemory(Properties requestEnv) throws FetchletException
  {
    String out = Exec.exec(requestEnv, PRTCONF_CMD);
    Matcher m = MEMORY_SIZE_PATTERN.matcher(null == out ? "" : out);
    if (!m.find())
    {
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                                  "No memory size in the output of " + PRTCONF_CMD);
    }
    long size = Long.parseLong(m.group(1));
    String unit = m.group(2).toLowerCase();
    if (unit.startsWith("g"))
    {
      size *= 1024L;
    }
    else if (unit.startsWith("t"))
    {
      size *= 1024L * 1024L;
    }
    else if (unit.startsWith("k"))
    {
      size /= 1024L;
    }
    return size;
  }

  /** The free memory and free swap of the second vmstat sample, in KB. */
  public static VmstatInfo getFreeMemory(Properties requestEnv) throws FetchletException
  {
    List<Map<String, String>> rows = lastBlock(Exec.exec(requestEnv, VMSTAT_CMD, true, false), "r");
    if (rows.isEmpty())
    {
      return null;
    }
    Map<String, String> last = rows.get(rows.size() - 1);
    return new VmstatInfo(toLong(last.get("free")), toLong(last.get("swap")));
  }

  /** The memory of the ZFS file data in MB (mdb ::memstat). */
  public static Double getZfsFileDataSize(Properties requestEnv) throws FetchletException
  {
    String out = Exec.exec(requestEnv, MEMSTAT_CMD);
    if (null != out)
    {
      for (String line : out.split("\\r?\\n"))
      {
        String l = line.trim();
        if (l.startsWith("ZFS File Data"))
        {
          // Page Summary Pages MB %Tot
          String[] f = l.substring("ZFS File Data".length()).trim().split("\\s+");
          if (f.length >= 2)
          {
            return toDouble(f[1]);
          }
        }
      }
    }
    return null;
  }

  /** The swap space of the system (swap -s), in MB. */
  public static SwapInfo getSwapUsage(Properties requestEnv) throws FetchletException
  {
    String out = Exec.exec(requestEnv, SWAP_S_CMD);
    Matcher m = SWAP_S_PATTERN.matcher(null == out ? "" : out);
    if (!m.find())
    {
      return null;
    }
    double used = toMB(Long.parseLong(m.group(1)), m.group(2));
    double free = toMB(Long.parseLong(m.group(3)), m.group(4));
    return new SwapInfo(null, used + free, used, free);
  }

  /** Each swap area (swap -l), sizes in 512 byte blocks and MB. */
  public static List<SwapInfo> getSwapAreaStatus(Properties requestEnv) throws FetchletException
  {
    List<SwapInfo> retList = new ArrayList<SwapInfo>();
    String out = Exec.exec(requestEnv, SWAP_L_CMD);
    if (null == out)
    {
      return retList;
    }
    // swapfile dev swaplo blocks free
    for (String line : out.split("\\r?\\n"))
    {
      String[] f = line.trim().split("\\s+");
      if (f.length < 5 || "swapfile".equals(f[0]))
      {
        continue;
      }
      Double blocks = toDouble(f[f.length - 2]);
      Double free = toDouble(f[f.length - 1]);
      if (null == blocks || null == free)
      {
        continue;
      }
      SwapInfo si = new SwapInfo(f[0], blocks / 2048.0, (blocks - free) / 2048.0, free / 2048.0);
      si.setTotalBlock(blocks);
      si.setFreeBlock(free);
      retList.add(si);
    }
    return retList;
  }

  /** Swapping and process switching per second (sar -w). */
  public static SSSActivity getSSSActivity(Properties requestEnv) throws FetchletException
  {
    Map<String, String> w = sar(requestEnv, "-w");
    Double in = toDouble(w.get("swpin"));
    Double out = toDouble(w.get("swpot"));
    Double inout = (null == in || null == out) ? null : Double.valueOf(in + out);
    return new SSSActivity(in, out, toDouble(w.get("bswin")), toDouble(w.get("bswot")), toDouble(w.get("pswch")), inout);
  }

  /** The kernel memory allocator (sar -k), in bytes and counts. */
  public static KernelMemory getKernelMemory(Properties requestEnv) throws FetchletException
  {
    // sml_mem alloc fail lg_mem alloc fail ovsz_alloc fail
    Map<String, String> k = sar(requestEnv, "-k");
    return new KernelMemory(toDouble(k.get("sml_mem")), toDouble(k.get("alloc")), toDouble(k.get("fail")),
                            toDouble(k.get("lg_mem")), toDouble(k.get("alloc#2")), toDouble(k.get("fail#2")),
                            toDouble(k.get("ovsz_alloc")), toDouble(k.get("fail#3")));
  }

  /** The page counters of the kernel (kstat unix:0:system_pages) and the ARC size. */
  public static KernelMemoryUsage getKernelMemoryUsage(Properties requestEnv) throws FetchletException
  {
    Map<String, String> p = parseKstat(Exec.exec(requestEnv, KSTAT_SYSTEM_PAGES_CMD));
    Long pageSize = toLong(Exec.exec(requestEnv, PAGESIZE_CMD));
    Double arcSizeMB = null;
    try
    {
      Long arcSize = toLong(parseKstat(Exec.exec(requestEnv, KSTAT_ARCSTATS_CMD)).get("size"));
      arcSizeMB = (null == arcSize) ? null : ParserUtils.round(arcSize / MB);
    }
    catch (FetchletException e)
    {
      logger.debug("No ZFS ARC statistics: " + e.getMessage());
    }
    return new KernelMemoryUsage(pageSize, toLong(p.get("availrmem")), toLong(p.get("desfree")), toLong(p.get("desscan")),
                                 toLong(p.get("econtig")), toLong(p.get("fastscan")), toLong(p.get("freemem")),
                                 toLong(p.get("kernelbase")), toLong(p.get("lotsfree")), toLong(p.get("minfree")),
                                 toLong(p.get("nalloc")), toLong(p.get("nalloc_calls")), toLong(p.get("nfree")),
                                 toLong(p.get("nfree_calls")), toLong(p.get("nscan")), toLong(p.get("pagesfree")),
                                 toLong(p.get("pageslocked")), toLong(p.get("pagestotal")), toLong(p.get("physmem")),
                                 toLong(p.get("pp_kernel")), toLong(p.get("slowscan")), toDouble(p.get("snaptime")),
                                 arcSizeMB, pagesToMB(toLong(p.get("pp_kernel")), pageSize));
  }

  /** System calls and characters transferred per second (sar -c). */
  public static SystemCalls getSystemCalls(Properties requestEnv) throws FetchletException
  {
    Map<String, String> c = sar(requestEnv, "-c");
    return new SystemCalls(toDouble(c.get("scall")), toDouble(c.get("sread")), toDouble(c.get("swrit")),
                           toDouble(c.get("fork")), toDouble(c.get("exec")), toDouble(c.get("rchar")),
                           toDouble(c.get("wchar")));
  }

  /** Buffer cache activity (sar -b). */
  public static BufferActivity getBufferActivity(Properties requestEnv) throws FetchletException
  {
    Map<String, String> b = sar(requestEnv, "-b");
    return new BufferActivity(toDouble(b.get("bread")), toDouble(b.get("bwrit")), toDouble(b.get("lread")),
                              toDouble(b.get("lwrit")), toDouble(b.get("rcache")), toDouble(b.get("wcache")),
                              toDouble(b.get("pread")), toDouble(b.get("pwrit")));
  }

  /** The process, inode and file tables: size, maximum and overflows (sar -v). */
  public static TablesStatus getTablesStatus(Properties requestEnv) throws FetchletException
  {
    // proc-sz ov inod-sz ov file-sz ov lock-sz, sizes as used/max
    Map<String, String> v = sar(requestEnv, "-v");
    Double[] proc = splitSize(v.get("proc-sz"));
    Double[] inod = splitSize(v.get("inod-sz"));
    Double[] file = splitSize(v.get("file-sz"));
    return new TablesStatus(proc[0], proc[1], toDouble(v.get("ov")), inod[0], inod[1], toDouble(v.get("ov#2")), file[0],
                            file[1], toDouble(v.get("ov#3")), null, null);
  }

  private static Double[] splitSize(String value)
  {
    if (null == value)
    {
      return new Double[] { null, null };
    }
    int slash = value.indexOf('/');
    if (slash < 0)
    {
      return new Double[] { toDouble(value), null };
    }
    return new Double[] { toDouble(value.substring(0, slash)), toDouble(value.substring(slash + 1)) };
  }

  /** Paging (sar -g and sar -p). */
  public static NewPagingActivity getNewPagingActivity(Properties requestEnv) throws FetchletException
  {
    // pgout ppgout pgfree pgscan %ufs_ipf / atch pgin ppgin pflt vflt slock
    Map<String, String> g = sar(requestEnv, "-g");
    Map<String, String> p = sar(requestEnv, "-p");
    return new NewPagingActivity(toDouble(g.get("pgout")), toDouble(g.get("ppgout")), toDouble(g.get("pgfree")),
                                 toDouble(g.get("pgscan")), toDouble(g.get("ufs_ipf")), toDouble(p.get("pgin")),
                                 toDouble(p.get("ppgin")), toDouble(p.get("vflt")), toDouble(p.get("slock")));
  }

  /** Message and semaphore operations per second (sar -m). */
  public static MessageActivity getMessageActivity(Properties requestEnv) throws FetchletException
  {
    Map<String, String> m = sar(requestEnv, "-m");
    return new MessageActivity(toDouble(m.get("msg")), toDouble(m.get("sema")));
  }

  /** The load averages, per host and per CPU, with the number of users and processes. */
  public static SystemLoad getSystemLoad(Properties requestEnv) throws FetchletException
  {
    String out = Exec.exec(requestEnv, UPTIME_CMD);
    Matcher m = LOAD_PATTERN.matcher(null == out ? "" : out);
    if (!m.find())
    {
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                                  "No load average in the output of " + UPTIME_CMD);
    }
    Double l1 = toDouble(m.group(1));
    Double l5 = toDouble(m.group(2));
    Double l15 = toDouble(m.group(3));
    int cpus = getTotalNumberOfCpus(requestEnv);
    Long users = countLines(Exec.exec(requestEnv, WHO_CMD));
    Long procs = countLines(Exec.exec(requestEnv, PS_CMD));
    Double l1c = null;
    Double l5c = null;
    Double l15c = null;
    if (cpus > 0)
    {
      l1c = ParserUtils.round(l1 / cpus);
      l5c = ParserUtils.round(l5 / cpus);
      l15c = ParserUtils.round(l15 / cpus);
    }
    return new SystemLoad(l1, l5, l15, cpus, l1c, l5c, l15c, users, procs);
  }

  private static Long countLines(String out)
  {
    long n = 0;
    if (null != out)
    {
      for (String line : out.split("\\r?\\n"))
      {
        if (!line.trim().isEmpty())
        {
          n++;
        }
      }
    }
    return n;
  }

  /** The name servers, search domains and options of /etc/resolv.conf. */
  public static DNSConfig getDNSConfig(Properties requestEnv) throws FetchletException
  {
    return LinuxOSMemoryHelper.parseResolvConf(Exec.exec(requestEnv, RESOLV_CONF_CMD));
  }

  /** The limits of the ZFS ARC cache (kstat zfs:0:arcstats), in MB. */
  public static ZfsArcCacheConfig getZfsArcCacheConfig(Properties requestEnv) throws FetchletException
  {
    Map<String, String> a = parseKstat(Exec.exec(requestEnv, KSTAT_ARCSTATS_CMD));
    return new ZfsArcCacheConfig(bytesToMB(a.get("c_min")), bytesToMB(a.get("c_max")), bytesToMB(a.get("arc_meta_limit")));
  }

  static Double bytesToMB(String bytes)
  {
    Long b = toLong(bytes);
    return (null == b) ? null : ParserUtils.round(b / MB);
  }

  // ----------------------------------------------------------------------------------------------
  // IPC
  // ----------------------------------------------------------------------------------------------

  /**
   * The rows of an "ipcs -A" report by column name (T, ID, KEY, MODE, OWNER...), read against
   * the header line starting with "T".
   */
  static List<Map<String, String>> parseIpcs(String out)
  {
    List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
    if (null == out)
    {
      return rows;
    }
    String[] header = null;
    for (String line : out.split("\\r?\\n"))
    {
      String[] f = line.trim().split("\\s+");
      if (f.length < 2)
      {
        continue;
      }
      if ("T".equals(f[0]) && "ID".equals(f[1]))
      {
        header = f;
        continue;
      }
      if (null == header || f[0].length() != 1 || !"mqs".contains(f[0]))
      {
        continue;
      }
      Map<String, String> row = new LinkedHashMap<String, String>();
      for (int i = 0; i < header.length && i < f.length; i++)
      {
        row.put(header[i], f[i]);
      }
      rows.add(row);
    }
    return rows;
  }

  private static String time(String v)
  {
    return (null == v || "no-entry".equals(v)) ? null : v;
  }

  /** The shared memory segments (ipcs -mAZ). */
  public static List<IpcsSharedMemory> getIpcsSharedMemory(Properties requestEnv) throws FetchletException
  {
    List<IpcsSharedMemory> retList = new ArrayList<IpcsSharedMemory>();
    for (Map<String, String> r : parseIpcs(Exec.exec(requestEnv, IPCS_SHM_CMD)))
    {
      retList.add(new IpcsSharedMemory(toLong(r.get("ID")), r.get("KEY"), r.get("GROUP"), r.get("OWNER"), r.get("MODE"),
                                       time(r.get("ATIME")), r.get("CGROUP"), toLong(r.get("CPID")), r.get("CREATOR"),
                                       time(r.get("CTIME")), time(r.get("DTIME")), toLong(r.get("LPID")),
                                       toLong(r.get("NATTCH")), toLong(r.get("SEGSZ")), r.get("ZONE")));
    }
    return retList;
  }

  /** The semaphore sets (ipcs -sAZ). */
  public static List<IpcsSemaphores> getIpcsSemaphores(Properties requestEnv) throws FetchletException
  {
    List<IpcsSemaphores> retList = new ArrayList<IpcsSemaphores>();
    for (Map<String, String> r : parseIpcs(Exec.exec(requestEnv, IPCS_SEM_CMD)))
    {
      retList.add(new IpcsSemaphores(toLong(r.get("ID")), r.get("KEY"), r.get("GROUP"), r.get("OWNER"), r.get("MODE"),
                                     r.get("CGROUP"), r.get("CREATOR"), time(r.get("CTIME")), toLong(r.get("NSEMS")),
                                     time(r.get("OTIME")), r.get("ZONE")));
    }
    return retList;
  }

  /** The message queues (ipcs -qAZ). */
  public static List<IpcsMessageQueues> getIpcsMessageQueues(Properties requestEnv) throws FetchletException
  {
    List<IpcsMessageQueues> retList = new ArrayList<IpcsMessageQueues>();
    for (Map<String, String> r : parseIpcs(Exec.exec(requestEnv, IPCS_MSG_CMD)))
    {
      retList.add(new IpcsMessageQueues(toLong(r.get("ID")), r.get("KEY"), toLong(r.get("CBYTES")), r.get("CGROUP"),
                                        r.get("CREATOR"), time(r.get("CTIME")), r.get("GROUP"), toLong(r.get("LRPID")),
                                        toLong(r.get("LSPID")), r.get("MODE"), r.get("OWNER"), toLong(r.get("QBYTES")),
                                        toLong(r.get("QNUM")), time(r.get("RTIME")), time(r.get("STIME")),
                                        r.get("ZONE")));
    }
    return retList;
  }
}
