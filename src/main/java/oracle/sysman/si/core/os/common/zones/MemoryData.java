package oracle.sysman.si.core.os.common.zones;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The memory resources reported by zonestat: physical, virtual and locked memory.
 */
public class MemoryData
{
  public static final String PHYSICAL = "physical";
  public static final String VIRTUAL = "virtual";
  public static final String LOCKED = "locked";

  private final Map<String, MemoryUtilisation> utilisations = new LinkedHashMap<String, MemoryUtilisation>();

  public MemoryData()
  {
    utilisations.put(PHYSICAL, new MemoryUtilisation(PHYSICAL));
    utilisations.put(VIRTUAL, new MemoryUtilisation(VIRTUAL));
    utilisations.put(LOCKED, new MemoryUtilisation(LOCKED));
  }

  /**
   * The use of a memory resource: "physical", "virtual" or "locked" (a zonestat resource name
   * such as "physical-memory" is accepted too); null for another name.
   */
  public MemoryUtilisation getMemoryUtilisation(String type)
  {
    if (type == null)
    {
      return null;
    }
    String t = type.toLowerCase();
    int dash = t.indexOf('-');
    if (dash > 0)
    {
      t = t.substring(0, dash);
    }
    return utilisations.get(t);
  }

  public MemoryUtilisation getPhysicalMemoryUtilisation()
  {
    return utilisations.get(PHYSICAL);
  }

  public MemoryUtilisation getVirtualMemoryUtilisation()
  {
    return utilisations.get(VIRTUAL);
  }

  public MemoryUtilisation getLockedMemoryUtilisation()
  {
    return utilisations.get(LOCKED);
  }

  @Override
  public String toString()
  {
    return "MemoryData" + utilisations.values();
  }
}
