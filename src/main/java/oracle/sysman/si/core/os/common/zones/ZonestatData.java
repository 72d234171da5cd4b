package oracle.sysman.si.core.os.common.zones;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The resource use reported by one zonestat interval: CPU (by processor set and in all),
 * memory and network.
 */
public class ZonestatData
{
  /** The zone name zonestat gives the use of all zones and the system together. */
  public static final String TOTAL = "[total]";
  /** The zone name zonestat gives the use of the system (kernel) itself. */
  public static final String SYSTEM = "[system]";
  /** The zone name of the lines that describe the resource itself. */
  public static final String RESOURCE = "[resource]";

  private final Map<String, CpuPsetData> psets = new LinkedHashMap<String, CpuPsetData>();
  private final MemoryData memoryData = new MemoryData();
  private final NetworkData networkData = new NetworkData();

  /**
   * The CPUs of the system and their use, summed over the processor sets.
   */
  public class CpuData
  {
    /** The number of CPUs on line. */
    public int getNCpu()
    {
      int n = 0;
      for (CpuPsetData pset : psets.values())
      {
        n += pset.getNCpuOnline();
      }
      return n;
    }

    /** The use of the CPUs over the last interval. */
    public CpuUsage getIncrementalCpuUsage()
    {
      return new CpuUsage(getNCpu());
    }
  }

  /**
   * The use of all CPUs over an interval, in all ("[total]"), by the kernel ("[system]") and by
   * each zone; a zone bound to several processor sets gets the sum.
   */
  public class CpuUsage
  {
    private final int nCpu;

    CpuUsage(int nCpu)
    {
      this.nCpu = nCpu;
    }

    private ZoneCPUUsage sum(String zoneName)
    {
      float used = 0f;
      boolean found = false;
      for (CpuPsetData pset : psets.values())
      {
        CpuPsetData.ZonePsetUsage u = pset.getUsages().get(zoneName);
        if (u != null && u.getCpusUsed() != null)
        {
          used += u.getCpusUsed();
          found = true;
        }
      }
      if (!found)
      {
        return null;
      }
      Float pct = nCpu > 0 ? Float.valueOf(used * 100f / nCpu) : null;
      return new ZoneCPUUsage(zoneName, used, pct);
    }

    /** The use of all CPUs in all. */
    public ZoneCPUUsage getTotalcpu()
    {
      return sum(TOTAL);
    }

    /** The use of the CPUs by the kernel. */
    public ZoneCPUUsage getKernelcpu()
    {
      return sum(SYSTEM);
    }

    /** The use of the CPUs by a zone; null when zonestat reported none for it. */
    public ZoneCPUUsage getZoneCPUUsage(String zoneName)
    {
      return sum(zoneName);
    }

    /** The use of the CPUs by each zone (the global zone included). */
    public List<ZoneCPUUsage> getZonesCPUUsage()
    {
      List<ZoneCPUUsage> list = new ArrayList<ZoneCPUUsage>();
      for (String zone : zoneNames())
      {
        ZoneCPUUsage u = sum(zone);
        if (u != null)
        {
          list.add(u);
        }
      }
      return list;
    }

    private Collection<String> zoneNames()
    {
      List<String> names = new ArrayList<String>();
      for (CpuPsetData pset : psets.values())
      {
        for (String zone : pset.getUsages().keySet())
        {
          if (!zone.startsWith("[") && !names.contains(zone))
          {
            names.add(zone);
          }
        }
      }
      return names;
    }
  }

  /**
   * The network use reported by zonestat.
   */
  public class NetworkData
  {
    private final NetworkUtilisation total = new NetworkUtilisation();

    /** The use of the data links over the interval. */
    public NetworkUtilisation getTotalNetworkUtilisation()
    {
      return total;
    }
  }

  /**
   * The use of the data links by the zones.
   */
  public class NetworkUtilisation
  {
    private final Map<String, Map<String, ZoneDatalinkNetworkUsage>> byZone =
      new LinkedHashMap<String, Map<String, ZoneDatalinkNetworkUsage>>();

    void add(ZoneDatalinkNetworkUsage usage)
    {
      Map<String, ZoneDatalinkNetworkUsage> links = byZone.get(usage.getZoneName());
      if (links == null)
      {
        links = new LinkedHashMap<String, ZoneDatalinkNetworkUsage>();
        byZone.put(usage.getZoneName(), links);
      }
      links.put(usage.getDatalinkName(), usage);
    }

    /** zone name to data link name to use. */
    public Map<String, Map<String, ZoneDatalinkNetworkUsage>> getDatalinkUsageMapForZones()
    {
      return Collections.unmodifiableMap(byZone);
    }
  }

  CpuPsetData getOrCreatePset(String name)
  {
    CpuPsetData pset = psets.get(name);
    if (pset == null)
    {
      pset = new CpuPsetData(name);
      psets.put(name, pset);
    }
    return pset;
  }

  void addNetworkUsage(ZoneDatalinkNetworkUsage usage)
  {
    networkData.getTotalNetworkUtilisation().add(usage);
  }

  public CpuData getCpuData()
  {
    return new CpuData();
  }

  public Collection<CpuPsetData> getPSetData()
  {
    return Collections.unmodifiableCollection(psets.values());
  }

  public MemoryData getMemoryData()
  {
    return memoryData;
  }

  public NetworkData getNetworkData()
  {
    return networkData;
  }

  @Override
  public String toString()
  {
    return "ZonestatData[psets=" + psets.values() + ", memory=" + memoryData + "]";
  }
}
