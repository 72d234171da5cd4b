package oracle.sysman.si.core.os.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parser of the Linux /proc/cpuinfo: one block of "name : value" lines per logical processor,
 * blocks separated by empty lines. The physical CPUs are the distinct "physical id" values.
 */
public class ProcCpuParser
{
  private static final Pattern NUMBER_PATTERN = Pattern.compile("(\\d+(?:\\.\\d+)?)");

  private final List<Map<String, String>> processors = new ArrayList<Map<String, String>>();

  public ProcCpuParser(String cpuinfo)
  {
    if (null == cpuinfo)
    {
      return;
    }
    Map<String, String> current = null;
    for (String line : cpuinfo.split("\\r?\\n"))
    {
      if (line.trim().isEmpty())
      {
        current = null;
        continue;
      }
      int colon = line.indexOf(':');
      if (-1 == colon)
      {
        continue;
      }
      if (null == current)
      {
        current = new LinkedHashMap<String, String>();
        processors.add(current);
      }
      current.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
    }
  }

  private Integer physicalId(int index, Map<String, String> p)
  {
    Integer id = toInteger(p.get("physical id"));
    return (null == id) ? Integer.valueOf(index) : id;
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
      return null;
    }
  }

  private static Double toDouble(String v)
  {
    if (null == v)
    {
      return null;
    }
    Matcher m = NUMBER_PATTERN.matcher(v);
    return m.find() ? Double.valueOf(m.group(1)) : null;
  }

  private List<Map<String, String>> processorsOf(Integer physicalId)
  {
    List<Map<String, String>> ret = new ArrayList<Map<String, String>>();
    for (int i = 0; i < processors.size(); i++)
    {
      if (physicalId(i, processors.get(i)).equals(physicalId))
      {
        ret.add(processors.get(i));
      }
    }
    return ret;
  }

  private String first(Integer physicalId, String key)
  {
    for (Map<String, String> p : processorsOf(physicalId))
    {
      String v = p.get(key);
      if (null != v && !v.isEmpty())
      {
        return v;
      }
    }
    return null;
  }

  /** The physical CPU ids, in the order listed. */
  public Collection<Integer> getPhysicalCpuIds()
  {
    Set<Integer> ids = new LinkedHashSet<Integer>();
    for (int i = 0; i < processors.size(); i++)
    {
      ids.add(physicalId(i, processors.get(i)));
    }
    return ids;
  }

  /** The current clock rate in MHz ("cpu MHz"). */
  public Double getCpuCurrentClockSpeedMhz(Integer physicalId)
  {
    return toDouble(first(physicalId, "cpu MHz"));
  }

  /** The last level cache size in KB ("cache size : 20480 KB"). */
  public Integer getCpuL3Cache(Integer physicalId)
  {
    Double kb = toDouble(first(physicalId, "cache size"));
    return (null == kb) ? null : Integer.valueOf(kb.intValue());
  }

  /** The number of cores of the physical CPU ("cpu cores", else distinct core ids). */
  public Integer getCpuCores(Integer physicalId)
  {
    Integer cores = toInteger(first(physicalId, "cpu cores"));
    if (null != cores)
    {
      return cores;
    }
    Set<String> ids = new LinkedHashSet<String>();
    for (Map<String, String> p : processorsOf(physicalId))
    {
      String c = p.get("core id");
      if (null != c)
      {
        ids.add(c);
      }
    }
    return ids.isEmpty() ? null : Integer.valueOf(ids.size());
  }

  /** The number of threads per core ("siblings" over "cpu cores"). */
  public Integer getCpuThreadsPerCore(Integer physicalId)
  {
    Integer siblings = toInteger(first(physicalId, "siblings"));
    if (null == siblings)
    {
      siblings = processorsOf(physicalId).size();
    }
    Integer cores = getCpuCores(physicalId);
    if (null == cores || cores.intValue() == 0)
    {
      return siblings;
    }
    return siblings / cores;
  }

  /** 1 when a core runs more than one thread (or the "ht" flag is set with siblings), else 0. */
  public Integer isHyperThreaded(Integer physicalId)
  {
    Integer t = getCpuThreadsPerCore(physicalId);
    return (null != t && t.intValue() > 1) ? 1 : 0;
  }

  public Integer getCpuFamily(Integer physicalId)
  {
    return toInteger(first(physicalId, "cpu family"));
  }

  public Integer getCpuModelNumber(Integer physicalId)
  {
    return toInteger(first(physicalId, "model"));
  }

  public String getCpuModelName(Integer physicalId)
  {
    String name = first(physicalId, "model name");
    return (null != name) ? name : first(physicalId, "cpu");
  }

  public String getCpuVendorId(Integer physicalId)
  {
    return first(physicalId, "vendor_id");
  }

  /** The number of logical processors listed. */
  public int getNumProcessors()
  {
    return processors.size();
  }
}
