package oracle.sysman.si.core.os.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.target.host.metrics.PsetConfig;
import oracle.sysman.emInternalSDK.si.target.host.metrics.PsetUsage;
import oracle.sysman.emInternalSDK.si.target.host.metrics.PsetZoneUsage;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.os.common.zones.CpuPsetData;
import oracle.sysman.si.core.os.common.zones.ZonestatData;
import oracle.sysman.si.core.os.common.zones.ZonestatParser;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;

/**
 * The processor sets of a Solaris host: their CPUs (psrinfo, psrset), their use (mpstat -a)
 * and the use of each zone bound to them (zonestat). The default set, id 0, holds the CPUs
 * that are in no other set.
 */
public class SolarisPSetHelper
{
  static final String PSRINFO_CMD = "/usr/sbin/psrinfo";
  static final String PSRSET_CMD = "/usr/sbin/psrset -i";
  static final String DISPADMIN_CMD = "/usr/sbin/dispadmin -d";
  static final String MPSTAT_SETS_CMD = "/usr/bin/mpstat -a 1 2";

  static final String DEFAULT_PSET_NAME = "pset_default";
  private static final String PSET_NAME_PREFIX = "pset_";

  /** "user processor set 1: processors 4 5 6 7" */
  private static final Pattern PSRSET_PATTERN = Pattern.compile("processor set\\s+(\\d+):\\s*(?:processors?)?\\s*(.*)");

  private SolarisPSetHelper()
  {
  }

  /** The name of a processor set by id. */
  static String psetName(long id)
  {
    return id == 0 ? DEFAULT_PSET_NAME : PSET_NAME_PREFIX + id;
  }

  /** The CPU ids of each processor set, by set id (0: the default set). */
  static Map<Long, TreeSet<Integer>> getPsetCpus(Properties requestEnv) throws FetchletException
  {
    TreeSet<Integer> all = new TreeSet<Integer>();
    String psrinfo = Exec.exec(requestEnv, PSRINFO_CMD);
    if (psrinfo != null)
    {
      for (String line : psrinfo.split("\\r?\\n"))
      {
        String[] f = line.trim().split("\\s+");
        if (f.length > 0 && f[0].matches("\\d+"))
        {
          all.add(Integer.valueOf(f[0]));
        }
      }
    }
    Map<Long, TreeSet<Integer>> sets = new LinkedHashMap<Long, TreeSet<Integer>>();
    sets.put(0L, all);
    String psrset = Exec.exec(requestEnv, PSRSET_CMD);
    if (psrset != null)
    {
      for (String line : psrset.split("\\r?\\n"))
      {
        Matcher m = PSRSET_PATTERN.matcher(line.trim());
        if (!m.find())
        {
          continue;
        }
        TreeSet<Integer> cpus = new TreeSet<Integer>();
        for (String cpu : m.group(2).trim().split("\\s+"))
        {
          if (cpu.matches("\\d+"))
          {
            cpus.add(Integer.valueOf(cpu));
          }
        }
        all.removeAll(cpus);
        sets.put(Long.valueOf(m.group(1)), cpus);
      }
    }
    return sets;
  }

  /** The default scheduling class (dispadmin -d), e.g. "TS". */
  static String getDefaultScheduler(Properties requestEnv)
  {
    try
    {
      String out = Exec.exec(requestEnv, DISPADMIN_CMD);
      if (out != null && !out.trim().isEmpty())
      {
        return out.trim().split("\\s+")[0];
      }
    }
    catch (FetchletException e)
    {
      // no default class set: dispadmin fails
    }
    return null;
  }

  /** Each processor set with its CPUs and scheduling class. */
  public static List<PsetConfig> getPsetConfig(Properties requestEnv) throws FetchletException
  {
    String scheduler = getDefaultScheduler(requestEnv);
    List<PsetConfig> list = new ArrayList<PsetConfig>();
    for (Map.Entry<Long, TreeSet<Integer>> e : getPsetCpus(requestEnv).entrySet())
    {
      StringBuilder ids = new StringBuilder();
      for (Integer cpu : e.getValue())
      {
        ids.append(ids.length() > 0 ? "," : "").append(cpu);
      }
      list.add(new PsetConfig(psetName(e.getKey()), e.getKey(), e.getValue().size(), ids.toString(), scheduler));
    }
    return list;
  }

  /** The use of each processor set over one second (the second mpstat -a sample). */
  public static List<PsetUsage> getPsetUsage(Properties requestEnv) throws FetchletException
  {
    List<PsetUsage> list = new ArrayList<PsetUsage>();
    // SET minf mjf xcal intr ithr csw icsw migr smtx srw syscl usr sys wt idl sze
    for (Map<String, String> row : Solaris10OSMemoryHelper.lastBlock(Exec.exec(requestEnv, MPSTAT_SETS_CMD, true, false), "SET"))
    {
      Long id = Solaris10OSMemoryHelper.toLong(row.get("SET"));
      if (id == null)
      {
        continue;
      }
      Double usr = Solaris10OSMemoryHelper.toDouble(row.get("usr"));
      Double sys = Solaris10OSMemoryHelper.toDouble(row.get("sys"));
      Double busy = (usr == null || sys == null) ? null : Double.valueOf(usr + sys);
      list.add(new PsetUsage(psetName(id), Solaris10OSMemoryHelper.toDouble(row.get("idl")), sys, usr, busy,
                             Solaris10OSMemoryHelper.toLong(row.get("sze"))));
    }
    return list;
  }

  /** The use of each processor set by each zone bound to it (zonestat). */
  public static List<PsetZoneUsage> getPsetZoneUsage(Properties requestEnv) throws FetchletException
  {
    ZonestatData data = new ZonestatParser(requestEnv).parseZonestat();
    List<PsetZoneUsage> list = new ArrayList<PsetZoneUsage>();
    for (CpuPsetData pset : data.getPSetData())
    {
      for (CpuPsetData.ZonePsetUsage u : pset.getUsages().values())
      {
        if (u.getZoneName().startsWith("["))
        {
          continue;
        }
        // CPU time over the one second interval, in milliseconds
        Float cpuTimeMillis = u.getCpusUsed() == null ? null : Float.valueOf(u.getCpusUsed() * 1000f);
        list.add(new PsetZoneUsage(pset.getPsetName(), u.getZoneName(), cpuTimeMillis, u.getPercentUsed(), u.getCap(),
                                   u.getPercentOfCap(), pset.getSchedulers(), u.getShares(), u.getPercentShares(),
                                   u.getPercentSharesUsed()));
      }
    }
    return list;
  }
}
