package oracle.sysman.si.core.os.common.zones;

/**
 * The CPU used by a zone (or by the system, or by all zones: "[system]", "[total]") over the
 * zonestat interval: the number of CPUs it kept busy and the percentage of all CPUs.
 */
public class ZoneCPUUsage
{
  private final String zoneName;
  private final Float cpusUsed;
  private final Float percentTime;

  public ZoneCPUUsage(String zoneName, Float cpusUsed, Float percentTime)
  {
    this.zoneName = zoneName;
    this.cpusUsed = cpusUsed;
    this.percentTime = percentTime;
  }

  public String getZoneName()
  {
    return zoneName;
  }

  /** The number of CPUs kept busy (e.g. 1.5). */
  public Float getCpusUsed()
  {
    return cpusUsed;
  }

  /** The percentage of the CPU time of all CPUs. */
  public Float getPercentTime()
  {
    return percentTime;
  }

  @Override
  public String toString()
  {
    return "ZoneCPUUsage[" + zoneName + ", cpus=" + cpusUsed + ", pct=" + percentTime + "]";
  }
}
