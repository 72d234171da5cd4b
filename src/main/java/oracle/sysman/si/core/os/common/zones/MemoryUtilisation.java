package oracle.sysman.si.core.os.common.zones;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The use of one memory resource (physical, virtual or locked memory) over the zonestat
 * interval: its size, the memory used in all, by the system (kernel) and by the zones, what is
 * free, and the use of each zone.
 */
public class MemoryUtilisation
{
  private final String name;
  private MemoryUsed totalMemory = new MemoryUsed();
  private MemoryUsed usedMemory = new MemoryUsed();
  private MemoryUsed kernelMemory = new MemoryUsed();
  private final Map<String, ZoneMemoryUsage> zones = new LinkedHashMap<String, ZoneMemoryUsage>();

  public MemoryUtilisation(String name)
  {
    this.name = name;
  }

  /** physical, virtual or locked. */
  public String getName()
  {
    return name;
  }

  void setTotalMemory(MemoryUsed totalMemory)
  {
    this.totalMemory = totalMemory;
  }

  void setUsedMemory(MemoryUsed usedMemory)
  {
    this.usedMemory = usedMemory;
  }

  void setKernelMemory(MemoryUsed kernelMemory)
  {
    this.kernelMemory = kernelMemory;
  }

  void addZoneMemoryUsage(String zoneName, ZoneMemoryUsage usage)
  {
    zones.put(zoneName, usage);
  }

  /** The size of the resource (100 percent). */
  public MemoryUsed getTotalMemory()
  {
    return totalMemory;
  }

  /** The memory used in all (system and zones). */
  public MemoryUsed getUsedMemory()
  {
    return usedMemory;
  }

  /** The memory used by the system (kernel). */
  public MemoryUsed getKernelMemory()
  {
    return kernelMemory;
  }

  /** The memory used by the zones: used minus kernel. */
  public MemoryUsed getZonesMemory()
  {
    return new MemoryUsed(minus(usedMemory.getBytes(), kernelMemory.getBytes()),
                          minus(usedMemory.getPercentage(), kernelMemory.getPercentage()));
  }

  /** The memory left: size minus used. */
  public MemoryUsed getFreeMemory()
  {
    Float pct = usedMemory.getPercentage() == null ? null : Float.valueOf(100f - usedMemory.getPercentage());
    return new MemoryUsed(minus(totalMemory.getBytes(), usedMemory.getBytes()), pct);
  }

  /** The use of a zone; null when zonestat reported none for it. */
  public ZoneMemoryUsage getZoneMemoryUsage(String zoneName)
  {
    return zones.get(zoneName);
  }

  /** The use of each zone by zone name. */
  public Map<String, ZoneMemoryUsage> getZonesMemoryUsage()
  {
    return Collections.unmodifiableMap(zones);
  }

  private static Long minus(Long a, Long b)
  {
    if (a == null)
    {
      return null;
    }
    return b == null ? a : Long.valueOf(Math.max(0L, a - b));
  }

  private static Float minus(Float a, Float b)
  {
    if (a == null)
    {
      return null;
    }
    return b == null ? a : Float.valueOf(Math.max(0f, a - b));
  }

  @Override
  public String toString()
  {
    return "MemoryUtilisation[" + name + ", total=" + totalMemory + ", used=" + usedMemory + ", kernel=" + kernelMemory
      + ", zones=" + zones.keySet() + "]";
  }
}
