package oracle.sysman.si.core.os.common.zones;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A processor set reported by zonestat: its CPUs, scheduling classes, and the CPU used by the
 * system, by all zones and by each zone bound to it.
 */
public class CpuPsetData
{
  private final String psetName;
  private int nCpuOnline;
  private Integer nCpuMin;
  private Integer nCpuMax;
  private String schedulers;
  private final Map<String, ZonePsetUsage> usages = new LinkedHashMap<String, ZonePsetUsage>();

  /**
   * The CPU used by one zone (or "[total]", "[system]") in the processor set.
   */
  public static class ZonePsetUsage
  {
    private final String zoneName;
    private final Float cpusUsed;
    private final Float percentUsed;
    private final Float cap;
    private final Float percentOfCap;
    private final Long shares;
    private final Float percentShares;
    private final Float percentSharesUsed;

    public ZonePsetUsage(String zoneName, Float cpusUsed, Float percentUsed, Float cap, Float percentOfCap, Long shares,
                         Float percentShares, Float percentSharesUsed)
    {
      this.zoneName = zoneName;
      this.cpusUsed = cpusUsed;
      this.percentUsed = percentUsed;
      this.cap = cap;
      this.percentOfCap = percentOfCap;
      this.shares = shares;
      this.percentShares = percentShares;
      this.percentSharesUsed = percentSharesUsed;
    }

    public String getZoneName()
    {
      return zoneName;
    }

    /** The number of CPUs kept busy. */
    public Float getCpusUsed()
    {
      return cpusUsed;
    }

    /** The percentage of the CPUs of the set. */
    public Float getPercentUsed()
    {
      return percentUsed;
    }

    /** The CPU cap (in CPUs); null when not capped. */
    public Float getCap()
    {
      return cap;
    }

    public Float getPercentOfCap()
    {
      return percentOfCap;
    }

    /** The fair share scheduler shares; null when none. */
    public Long getShares()
    {
      return shares;
    }

    public Float getPercentShares()
    {
      return percentShares;
    }

    public Float getPercentSharesUsed()
    {
      return percentSharesUsed;
    }
  }

  public CpuPsetData(String psetName)
  {
    this.psetName = psetName;
  }

  public String getPsetName()
  {
    return psetName;
  }

  /** The number of CPUs on line in the set. */
  public int getNCpuOnline()
  {
    return nCpuOnline;
  }

  void setNCpuOnline(int nCpuOnline)
  {
    this.nCpuOnline = nCpuOnline;
  }

  public Integer getNCpuMin()
  {
    return nCpuMin;
  }

  void setNCpuMin(Integer nCpuMin)
  {
    this.nCpuMin = nCpuMin;
  }

  public Integer getNCpuMax()
  {
    return nCpuMax;
  }

  void setNCpuMax(Integer nCpuMax)
  {
    this.nCpuMax = nCpuMax;
  }

  /** The scheduling classes of the set (e.g. "TS,FSS"); null when not reported. */
  public String getSchedulers()
  {
    return schedulers;
  }

  void setSchedulers(String schedulers)
  {
    this.schedulers = schedulers;
  }

  void addUsage(ZonePsetUsage usage)
  {
    usages.put(usage.getZoneName(), usage);
  }

  /** The use by zone name, with "[total]" and "[system]". */
  public Map<String, ZonePsetUsage> getUsages()
  {
    return Collections.unmodifiableMap(usages);
  }

  @Override
  public String toString()
  {
    return "CpuPsetData[" + psetName + ", online=" + nCpuOnline + ", zones=" + usages.keySet() + "]";
  }
}
