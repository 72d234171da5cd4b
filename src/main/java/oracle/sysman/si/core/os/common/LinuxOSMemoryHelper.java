package oracle.sysman.si.core.os.common;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.emInternalSDK.si.target.host.metrics.BufferActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.CPUUsageSummary;
import oracle.sysman.emInternalSDK.si.target.host.metrics.IpcsMessageQueues;
import oracle.sysman.emInternalSDK.si.target.host.metrics.IpcsSemaphores;
import oracle.sysman.emInternalSDK.si.target.host.metrics.IpcsSharedMemory;
import oracle.sysman.emInternalSDK.si.target.host.metrics.MemoryUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.MessageActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.NewPagingActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.ProcessIpcsUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.SSSActivity;
import oracle.sysman.emInternalSDK.si.target.host.metrics.SystemLoad;
import oracle.sysman.emInternalSDK.si.target.host.metrics.TablesStatus;
import oracle.sysman.emInternalSDK.si.target.metrics.DNSConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;

/**
 * The memory, CPU, paging, swap, kernel table and IPC metrics of a Linux host, read from the
 * /proc file system and from sar (sysstat).
 */
public class LinuxOSMemoryHelper
{
  private static Logger logger = LoggerFactory.getLogger(LinuxOSMemoryHelper.class);

  static final String MEMINFO_CMD = "/bin/cat /proc/meminfo";
  static final String SWAPS_CMD = "/bin/cat /proc/swaps";
  static final String LOADAVG_CMD = "/bin/cat /proc/loadavg";
  /** Two samples of the CPU counters one second apart. */
  static final String PROC_STAT_SAMPLES_CMD = "/bin/cat /proc/stat; /bin/sleep 1; echo ====; /bin/cat /proc/stat";
  static final String SHM_CMD = "/bin/cat /proc/sysvipc/shm";
  static final String SEM_CMD = "/bin/cat /proc/sysvipc/sem";
  static final String MSG_CMD = "/bin/cat /proc/sysvipc/msg";
  static final String RESOLV_CONF_CMD = "/bin/cat /etc/resolv.conf";
  static final String NUM_CPUS_CMD = "/bin/grep -c ^processor /proc/cpuinfo";
  static final String NUM_USERS_CMD = "/usr/bin/who | /usr/bin/wc -l";
  static final String FILE_MAX_CMD = "/bin/cat /proc/sys/fs/file-max";
  static final String PIDS_CMD = "/bin/ps -e -o pid=";

  private LinuxOSMemoryHelper()
  {
  }

  // ----------------------------------------------------------------------------------------------
  // parsing helpers
  // ----------------------------------------------------------------------------------------------

  private static Double toDouble(String v)
  {
    if (null == v)
    {
      return null;
    }
    try
    {
      return Double.valueOf(v.trim());
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }

  private static Long toLong(String v)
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
      return null;
    }
  }

  private static Double sum(Double a, Double b)
  {
    if (null == a)
    {
      return b;
    }
    if (null == b)
    {
      return a;
    }
    return a + b;
  }

  /** "Name: value kB" lines of /proc/meminfo, values in kilobytes. */
  static Map<String, Long> parseMeminfo(String out)
  {
    Map<String, Long> retMap = new LinkedHashMap<String, Long>();
    if (null == out)
    {
      return retMap;
    }
    for (String line : out.split("\\r?\\n"))
    {
      int colon = line.indexOf(':');
      if (colon <= 0)
      {
        continue;
      }
      String[] v = line.substring(colon + 1).trim().split("\\s+");
      Long l = toLong(v[0]);
      if (null != l)
      {
        retMap.put(line.substring(0, colon).trim(), l);
      }
    }
    return retMap;
  }

  /**
   * The Average values of sar output by column name (the "/s" suffix removed); with several
   * Average rows (one per device), the numeric columns are summed.
   */
  static Map<String, Double> parseSarAverage(String out)
  {
    Map<String, Double> retMap = new LinkedHashMap<String, Double>();
    if (null == out)
    {
      return retMap;
    }
    String[] header = null;
    for (String line : out.split("\\r?\\n"))
    {
      String l = line.trim();
      if (l.isEmpty())
      {
        continue;
      }
      String[] f = l.split("\\s+");
      if (l.startsWith("Average"))
      {
        if (null == header)
        {
          continue;
        }
        // align from the right: the Average rows have no time column but may have a device
        int offset = header.length - f.length;
        for (int i = 1; i < f.length; i++)
        {
          int h = i + offset;
          if (h <= 0 || h >= header.length)
          {
            continue;
          }
          Double d = toDouble(f[i]);
          if (null != d)
          {
            String name = header[h].endsWith("/s") ? header[h].substring(0, header[h].length() - 2) : header[h];
            retMap.put(name, sum(retMap.get(name), d));
          }
        }
      }
      else if (f.length > 1 && f[0].matches("\\d\\d:\\d\\d:\\d\\d") && !f[1].matches("[0-9.]+")
          && !(f.length > 2 && f[1].matches("[AP]M") && f[2].matches("[0-9.]+")))
      {
        // a header line: time then column names (the AM/PM marker is part of the time)
        if (f[1].matches("[AP]M"))
        {
          String[] h = new String[f.length - 1];
          h[0] = f[0];
          System.arraycopy(f, 2, h, 1, f.length - 2);
          header = h;
        }
        else
        {
          header = f;
        }
      }
    }
    return retMap;
  }

  /** Runs sar for one one-second sample with the given option. */
  static Map<String, Double> sar(Properties requestEnv, String option) throws FetchletException
  {
    return parseSarAverage(Exec.exec(requestEnv, "LANG=C LC_ALL=C /usr/bin/sar " + option + " 1 1"));
  }

  /** The CPU counters ("cpu", "cpu0" ...) of one /proc/stat sample. */
  static Map<String, long[]> parseProcStat(String sample)
  {
    Map<String, long[]> retMap = new LinkedHashMap<String, long[]>();
    if (null == sample)
    {
      return retMap;
    }
    for (String line : sample.split("\\r?\\n"))
    {
      String[] f = line.trim().split("\\s+");
      if (f.length < 5 || !f[0].startsWith("cpu"))
      {
        continue;
      }
      long[] v = new long[8];
      for (int i = 0; i < 8 && i + 1 < f.length; i++)
      {
        Long l = toLong(f[i + 1]);
        v[i] = (null == l) ? 0L : l.longValue();
      }
      retMap.put(f[0], v);
    }
    return retMap;
  }

  /**
   * The CPU utilization between two samples, per CPU ("cpu" is the whole system): user, system,
   * idle, I/O wait, interrupt and steal percentages.
   */
  static Map<String, double[]> getCpuUtilization(Properties requestEnv) throws FetchletException
  {
    String out = Exec.exec(requestEnv, PROC_STAT_SAMPLES_CMD, true, false);
    String[] samples = (null == out) ? new String[0] : out.split("====");
    if (samples.length < 2)
    {
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                                  "No result for command: " + PROC_STAT_SAMPLES_CMD);
    }
    Map<String, long[]> first = parseProcStat(samples[0]);
    Map<String, long[]> second = parseProcStat(samples[1]);
    Map<String, double[]> retMap = new LinkedHashMap<String, double[]>();
    for (Map.Entry<String, long[]> e : second.entrySet())
    {
      long[] a = first.get(e.getKey());
      if (null == a)
      {
        continue;
      }
      long[] b = e.getValue();
      long[] d = new long[8];
      long total = 0;
      for (int i = 0; i < 8; i++)
      {
        d[i] = Math.max(0L, b[i] - a[i]);
        total += d[i];
      }
      if (total == 0)
      {
        continue;
      }
      // user nice system idle iowait irq softirq steal
      double t = total;
      retMap.put(e.getKey(), new double[] { 100.0 * (d[0] + d[1]) / t, 100.0 * d[2] / t, 100.0 * d[3] / t,
                                             100.0 * d[4] / t, 100.0 * (d[5] + d[6]) / t, 100.0 * d[7] / t });
    }
    return retMap;
  }

  private static List<String[]> parseTable(String out)
  {
    List<String[]> rows = new ArrayList<String[]>();
    if (null == out)
    {
      return rows;
    }
    boolean header = true;
    for (String line : out.split("\\r?\\n"))
    {
      if (header)
      {
        header = false;
        continue;
      }
      String l = line.trim();
      if (!l.isEmpty())
      {
        rows.add(l.split("\\s+"));
      }
    }
    return rows;
  }

  private static String epochToDate(String v)
  {
    Long l = toLong(v);
    if (null == l || l.longValue() == 0L)
    {
      return null;
    }
    return new java.util.Date(l.longValue() * 1000L).toString();
  }

  private static String perms(String v)
  {
    Long l = toLong(v);
    return (null == l) ? v : Long.toOctalString(l.longValue() & 0777L);
  }

  // ----------------------------------------------------------------------------------------------
  // metrics
  // ----------------------------------------------------------------------------------------------

  /** The utilization of each CPU over one second. */
  public static List<MpstatInfo> getCpuUsageInfo(Properties requestEnv) throws FetchletException
  {
    List<MpstatInfo> retList = new ArrayList<MpstatInfo>();
    for (Map.Entry<String, double[]> e : getCpuUtilization(requestEnv).entrySet())
    {
      if ("cpu".equals(e.getKey()))
      {
        continue;
      }
      Long id = toLong(e.getKey().substring(3));
      double[] u = e.getValue();
      retList.add(new MpstatInfo(id, u[0], u[1], u[2], u[3], null, null));
    }
    return retList;
  }

  /** The utilization of all CPUs together over one second (busy time, I/O wait excluded). */
  public static CPUUsageSummary getCPUUsageSummary(Properties requestEnv) throws FetchletException
  {
    double[] u = getCpuUtilization(requestEnv).get("cpu");
    if (null == u)
    {
      return new CPUUsageSummary(null);
    }
    return new CPUUsageSummary(ParserUtils.round(Double.valueOf(100.0 - u[2] - u[3])));
  }

  /** Total, free (free + buffers + page cache) and used memory in MB and percent. */
  public static MemoryUsage getMemoryUsage(Properties requestEnv) throws FetchletException
  {
    Map<String, Long> mi = parseMeminfo(Exec.exec(requestEnv, MEMINFO_CMD));
    Long total = mi.get("MemTotal");
    if (null == total || total.longValue() == 0L)
    {
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                                  "No MemTotal in /proc/meminfo");
    }
    long free;
    if (mi.containsKey("MemAvailable"))
    {
      free = mi.get("MemAvailable");
    }
    else
    {
      free = mi.get("MemFree") + (mi.containsKey("Buffers") ? mi.get("Buffers") : 0L)
          + (mi.containsKey("Cached") ? mi.get("Cached") : 0L);
    }
    double totalMb = total / 1024.0;
    double freeMb = free / 1024.0;
    double usedMb = totalMb - freeMb;
    return new MemoryUsage(ParserUtils.round(totalMb), ParserUtils.round(freeMb), ParserUtils.round(usedMb),
                           ParserUtils.round(100.0 * usedMb / totalMb), ParserUtils.round(100.0 * freeMb / totalMb),
                           null, null);
  }

  /** The swap space of the system in MB. */
  public static SwapInfo getSwapUsage(Properties requestEnv) throws FetchletException
  {
    Map<String, Long> mi = parseMeminfo(Exec.exec(requestEnv, MEMINFO_CMD));
    Long total = mi.get("SwapTotal");
    Long free = mi.get("SwapFree");
    double t = (null == total) ? 0.0 : total / 1024.0;
    double f = (null == free) ? 0.0 : free / 1024.0;
    return new SwapInfo(null, t, t - f, f);
  }

  /** Each swap area of /proc/swaps, sizes in MB. */
  public static List<SwapInfo> getSwapAreaStatus(Properties requestEnv) throws FetchletException
  {
    List<SwapInfo> retList = new ArrayList<SwapInfo>();
    for (String[] f : parseTable(Exec.exec(requestEnv, SWAPS_CMD)))
    {
      // Filename Type Size Used Priority (sizes in kB)
      if (f.length < 4)
      {
        continue;
      }
      Double size = toDouble(f[2]);
      Double used = toDouble(f[3]);
      if (null == size || null == used)
      {
        continue;
      }
      SwapInfo si = new SwapInfo(f[0], size / 1024.0, used / 1024.0, (size - used) / 1024.0);
      si.setTotalBlock(size * 2.0);
      si.setFreeBlock((size - used) * 2.0);
      retList.add(si);
    }
    return retList;
  }

  /** Swapping (sar -W) and process switching (sar -w) per second. */
  public static SSSActivity getSSSActivity(Properties requestEnv) throws FetchletException
  {
    Map<String, Double> swap = sar(requestEnv, "-W");
    Map<String, Double> sw = sar(requestEnv, "-w");
    Double in = swap.get("pswpin");
    Double out = swap.get("pswpout");
    return new SSSActivity(in, out, null, null, sw.get("cswch"), sum(in, out));
  }

  /** Block reads and writes per second (sar -b). */
  public static BufferActivity getBufferActivity(Properties requestEnv) throws FetchletException
  {
    Map<String, Double> b = sar(requestEnv, "-b");
    return new BufferActivity(b.get("bread"), b.get("bwrtn"), null, null, null, null, b.get("rtps"), b.get("wtps"));
  }

  /** The kernel tables (sar -v) and the system wide file limit. */
  public static TablesStatus getTablesStatus(Properties requestEnv) throws FetchletException
  {
    Map<String, Double> v = sar(requestEnv, "-v");
    Double fileMax = null;
    try
    {
      fileMax = toDouble(Exec.exec(requestEnv, FILE_MAX_CMD));
    }
    catch (FetchletException e)
    {
      logger.debug("file-max not readable: " + e.getMessage());
    }
    return new TablesStatus(null, null, null, v.get("inode-nr"), null, null, v.get("file-nr"), fileMax, null,
                            v.get("dentunusd"), v.get("pty-nr"));
  }

  /** Paging per second (sar -B). */
  public static NewPagingActivity getNewPagingActivity(Properties requestEnv) throws FetchletException
  {
    Map<String, Double> p = sar(requestEnv, "-B");
    Double scan = sum(p.get("pgscank"), p.get("pgscand"));
    return new NewPagingActivity(null, p.get("pgpgout"), p.get("pgfree"), scan, null, p.get("majflt"), p.get("pgpgin"),
                                 p.get("fault"), null);
  }

  /**
   * The System V message queues and semaphore sets in use (the counts of /proc/sysvipc/msg and
   * /proc/sysvipc/sem); Linux has no per second IPC operation counters.
   */
  public static MessageActivity getMessageActivity(Properties requestEnv) throws FetchletException
  {
    int msg = parseTable(Exec.exec(requestEnv, MSG_CMD)).size();
    int sem = parseTable(Exec.exec(requestEnv, SEM_CMD)).size();
    return new MessageActivity(msg, sem);
  }

  /** The load averages, per host and per core, with the number of users and processes. */
  public static SystemLoad getSystemLoad(Properties requestEnv) throws FetchletException
  {
    String load = Exec.exec(requestEnv, LOADAVG_CMD);
    String[] f = (null == load) ? new String[0] : load.trim().split("\\s+");
    if (f.length < 4)
    {
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                                  "No result for command: " + LOADAVG_CMD);
    }
    Double l1 = toDouble(f[0]);
    Double l5 = toDouble(f[1]);
    Double l15 = toDouble(f[2]);
    Long procs = null;
    int slash = f[3].indexOf('/');
    if (-1 != slash)
    {
      procs = toLong(f[3].substring(slash + 1));
    }
    Long cores = toLong(Exec.exec(requestEnv, NUM_CPUS_CMD));
    Long users = toLong(Exec.exec(requestEnv, NUM_USERS_CMD));
    Double l1c = null;
    Double l5c = null;
    Double l15c = null;
    if (null != cores && cores.longValue() > 0)
    {
      l1c = (null == l1) ? null : ParserUtils.round(l1 / cores);
      l5c = (null == l5) ? null : ParserUtils.round(l5 / cores);
      l15c = (null == l15) ? null : ParserUtils.round(l15 / cores);
    }
    return new SystemLoad(l1, l5, l15, cores, l1c, l5c, l15c, users, procs);
  }

  /** The name servers, search domains and options of /etc/resolv.conf. */
  public static DNSConfig getDNSConfig(Properties requestEnv) throws FetchletException
  {
    return parseResolvConf(Exec.exec(requestEnv, RESOLV_CONF_CMD));
  }

  /** The DNS configuration of the text of a resolv.conf file. */
  static DNSConfig parseResolvConf(String out) throws FetchletException
  {
    StringBuilder servers = new StringBuilder();
    StringBuilder search = new StringBuilder();
    Integer retries = null;
    Integer timeout = null;
    if (null != out)
    {
      for (String line : out.split("\\r?\\n"))
      {
        String l = line.trim();
        if (l.isEmpty() || l.startsWith("#") || l.startsWith(";"))
        {
          continue;
        }
        String[] f = l.split("\\s+");
        if ("nameserver".equals(f[0]) && f.length > 1)
        {
          servers.append(servers.length() > 0 ? "," : "").append(f[1]);
        }
        else if (("search".equals(f[0]) || "domain".equals(f[0])) && f.length > 1)
        {
          for (int i = 1; i < f.length; i++)
          {
            search.append(search.length() > 0 ? "," : "").append(f[i]);
          }
        }
        else if ("options".equals(f[0]))
        {
          for (int i = 1; i < f.length; i++)
          {
            if (f[i].startsWith("attempts:"))
            {
              retries = ParserUtils.parseInt(f[i].substring(9));
            }
            else if (f[i].startsWith("timeout:"))
            {
              timeout = ParserUtils.parseInt(f[i].substring(8));
            }
          }
        }
      }
    }
    return new DNSConfig(null, servers.length() == 0 ? null : servers.toString(), retries,
                         search.length() == 0 ? null : search.toString(), timeout);
  }

  /** The shared memory segments of /proc/sysvipc/shm. */
  public static List<IpcsSharedMemory> getIpcsSharedMemory(Properties requestEnv) throws FetchletException
  {
    List<IpcsSharedMemory> retList = new ArrayList<IpcsSharedMemory>();
    // key shmid perms size cpid lpid nattch uid gid cuid cgid atime dtime ctime ...
    for (String[] f : parseTable(Exec.exec(requestEnv, SHM_CMD)))
    {
      if (f.length < 14)
      {
        continue;
      }
      retList.add(new IpcsSharedMemory(toLong(f[1]), f[0], f[8], f[7], perms(f[2]), epochToDate(f[11]), f[10],
                                       toLong(f[4]), f[9], epochToDate(f[13]), epochToDate(f[12]), toLong(f[5]),
                                       toLong(f[6]), toLong(f[3]), null));
    }
    return retList;
  }

  /** The semaphore sets of /proc/sysvipc/sem. */
  public static List<IpcsSemaphores> getIpcsSemaphores(Properties requestEnv) throws FetchletException
  {
    List<IpcsSemaphores> retList = new ArrayList<IpcsSemaphores>();
    // key semid perms nsems uid gid cuid cgid otime ctime
    for (String[] f : parseTable(Exec.exec(requestEnv, SEM_CMD)))
    {
      if (f.length < 10)
      {
        continue;
      }
      retList.add(new IpcsSemaphores(toLong(f[1]), f[0], f[5], f[4], perms(f[2]), f[7], f[6], epochToDate(f[9]),
                                     toLong(f[3]), epochToDate(f[8]), null));
    }
    return retList;
  }

  /** The message queues of /proc/sysvipc/msg. */
  public static List<IpcsMessageQueues> getIpcsMessageQueues(Properties requestEnv) throws FetchletException
  {
    List<IpcsMessageQueues> retList = new ArrayList<IpcsMessageQueues>();
    // key msqid perms cbytes qnum lspid lrpid uid gid cuid cgid stime rtime ctime
    for (String[] f : parseTable(Exec.exec(requestEnv, MSG_CMD)))
    {
      if (f.length < 14)
      {
        continue;
      }
      retList.add(new IpcsMessageQueues(toLong(f[1]), f[0], toLong(f[3]), f[10], f[9], epochToDate(f[13]), f[8],
                                        toLong(f[6]), toLong(f[5]), perms(f[2]), f[7], null, toLong(f[4]),
                                        epochToDate(f[12]), epochToDate(f[11]), null));
    }
    return retList;
  }

  /**
   * The processes using the IPC objects: the creator and the last user of each shared memory
   * segment, the last sender and receiver of each message queue, with whether the process still
   * runs.
   */
  public static List<ProcessIpcsUsage> getProcessIpcsUsage(Properties requestEnv) throws FetchletException
  {
    Set<Long> running = new HashSet<Long>();
    String pids = Exec.exec(requestEnv, PIDS_CMD);
    if (null != pids)
    {
      for (String p : pids.split("\\s+"))
      {
        Long l = toLong(p);
        if (null != l)
        {
          running.add(l);
        }
      }
    }
    List<ProcessIpcsUsage> retList = new ArrayList<ProcessIpcsUsage>();
    for (String[] f : parseTable(Exec.exec(requestEnv, SHM_CMD)))
    {
      if (f.length < 6)
      {
        continue;
      }
      addUsage(retList, running, toLong(f[4]), toLong(f[1]), "shm");
      addUsage(retList, running, toLong(f[5]), toLong(f[1]), "shm");
    }
    for (String[] f : parseTable(Exec.exec(requestEnv, MSG_CMD)))
    {
      if (f.length < 7)
      {
        continue;
      }
      addUsage(retList, running, toLong(f[5]), toLong(f[1]), "msg");
      addUsage(retList, running, toLong(f[6]), toLong(f[1]), "msg");
    }
    return retList;
  }

  private static void addUsage(List<ProcessIpcsUsage> list, Set<Long> running, Long pid, Long id, String type)
  {
    if (null == pid || pid.longValue() <= 0 || null == id)
    {
      return;
    }
    for (ProcessIpcsUsage u : list)
    {
      if (pid.equals(u.getPid()) && id.equals(u.getIpcsId()) && type.equals(u.getIpcsType()))
      {
        return;
      }
    }
    list.add(new ProcessIpcsUsage(pid, id, type, running.contains(pid) ? "running" : "not running"));
  }
}
