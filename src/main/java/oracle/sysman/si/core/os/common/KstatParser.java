package oracle.sysman.si.core.os.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Parser of the CPU information of Solaris, "kstat -p -m cpu_info": one line per statistic of
 * each virtual CPU, "cpu_info:&lt;instance&gt;:cpu_info&lt;instance&gt;:&lt;statistic&gt;&lt;tab&gt;&lt;value&gt;". The
 * physical CPUs are the chips (chip_id), the cores the distinct core_id of a chip.
 */
public class KstatParser
{
  /** The statistics of each virtual CPU, by instance. */
  private final Map<Integer, Map<String, String>> cpus = new LinkedHashMap<Integer, Map<String, String>>();

  public KstatParser(String kstatOutput)
  {
    if (null == kstatOutput)
    {
      return;
    }
    for (String line : kstatOutput.split("\\r?\\n"))
    {
      String l = line.trim();
      if (l.isEmpty())
      {
        continue;
      }
      String[] kv = l.split("\\s+", 2);
      String[] name = kv[0].split(":");
      if (name.length < 4)
      {
        continue;
      }
      Integer instance;
      try
      {
        instance = Integer.valueOf(name[1]);
      }
      catch (NumberFormatException e)
      {
        continue;
      }
      Map<String, String> stats = cpus.get(instance);
      if (null == stats)
      {
        stats = new LinkedHashMap<String, String>();
        cpus.put(instance, stats);
      }
      stats.put(name[3], kv.length > 1 ? kv[1].trim() : "");
    }
  }

  private static Integer toInteger(String v)
  {
    if (null == v)
    {
      return null;
    }
    try
    {
      return Integer.valueOf(v.trim());
    }
    catch (NumberFormatException e)
    {
      try
      {
        return Integer.valueOf((int) Long.parseLong(v.trim()));
      }
      catch (NumberFormatException e2)
      {
        return null;
      }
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

  /** The chip id of a virtual CPU; the instance itself when the chip id is not reported. */
  private Integer chipOf(Integer instance, Map<String, String> stats)
  {
    Integer chip = toInteger(stats.get("chip_id"));
    return (null == chip) ? instance : chip;
  }

  /** The virtual CPUs on a chip. */
  private List<Map<String, String>> cpusOf(Integer chipId)
  {
    List<Map<String, String>> ret = new ArrayList<Map<String, String>>();
    for (Map.Entry<Integer, Map<String, String>> e : cpus.entrySet())
    {
      if (chipOf(e.getKey(), e.getValue()).equals(chipId))
      {
        ret.add(e.getValue());
      }
    }
    return ret;
  }

  /** The value of a statistic of the first virtual CPU on the chip. */
  private String first(Integer chipId, String stat)
  {
    for (Map<String, String> s : cpusOf(chipId))
    {
      String v = s.get(stat);
      if (null != v && !v.isEmpty())
      {
        return v;
      }
    }
    return null;
  }

  /** The physical CPU (chip) ids, in ascending instance order. */
  public Collection<Integer> getPhysicalCpuIds()
  {
    Set<Integer> ids = new LinkedHashSet<Integer>();
    for (Map.Entry<Integer, Map<String, String>> e : cpus.entrySet())
    {
      ids.add(chipOf(e.getKey(), e.getValue()));
    }
    return ids;
  }

  /** The number of cores of the system (distinct chip and core ids). */
  public Integer getNumCores()
  {
    Set<String> cores = new LinkedHashSet<String>();
    for (Map.Entry<Integer, Map<String, String>> e : cpus.entrySet())
    {
      String core = e.getValue().get("core_id");
      cores.add(chipOf(e.getKey(), e.getValue()) + ":" + (null == core ? e.getKey().toString() : core));
    }
    return cores.size();
  }

  /** The number of cores of the chip. */
  public Integer getNumCores(Integer chipId)
  {
    Set<String> cores = new LinkedHashSet<String>();
    int i = 0;
    for (Map<String, String> s : cpusOf(chipId))
    {
      String core = s.get("core_id");
      cores.add(null == core ? Integer.toString(i) : core);
      i++;
    }
    return cores.size();
  }

  /** The number of virtual CPUs (threads) per core of the chip. */
  public Integer getThreadsPerCpuCore(Integer chipId)
  {
    List<Map<String, String>> cs = cpusOf(chipId);
    if (cs.isEmpty())
    {
      return null;
    }
    int cores = getNumCores(chipId);
    return (cores == 0) ? null : Integer.valueOf(cs.size() / cores);
  }

  /** 1 when a core of the chip runs more than one thread, else 0. */
  public Integer isHyperThreaded(Integer chipId)
  {
    Integer t = getThreadsPerCpuCore(chipId);
    return (null == t) ? null : (t.intValue() > 1 ? 1 : 0);
  }

  /** The maximum clock rate in MHz. */
  public Integer getCpuClockSpeedMhz(Integer chipId)
  {
    return toInteger(first(chipId, "clock_MHz"));
  }

  /** The current clock rate in MHz (from current_clock_Hz, else the nominal rate). */
  public Integer getCpuCurrentClockSpeedMhz(Integer chipId)
  {
    Long hz = toLong(first(chipId, "current_clock_Hz"));
    if (null != hz)
    {
      return (int) (hz.longValue() / 1000000L);
    }
    return getCpuClockSpeedMhz(chipId);
  }

  public Integer getCpuFamily(Integer chipId)
  {
    return toInteger(first(chipId, "family"));
  }

  public Integer getCpuModelNumber(Integer chipId)
  {
    return toInteger(first(chipId, "model"));
  }

  /** The brand string, else the implementation. */
  public String getCpuModelName(Integer chipId)
  {
    String brand = first(chipId, "brand");
    return (null != brand) ? brand : first(chipId, "implementation");
  }

  public String getCpuVendorId(Integer chipId)
  {
    return first(chipId, "vendor_id");
  }

  /** The statistics of every virtual CPU, by instance. */
  public Map<Integer, Map<String, String>> getCpuStatistics()
  {
    return cpus;
  }
}
