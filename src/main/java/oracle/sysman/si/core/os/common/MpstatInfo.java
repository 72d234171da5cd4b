package oracle.sysman.si.core.os.common;

/**
 * The utilization of one CPU over a sampling interval, as reported by mpstat.
 */
public class MpstatInfo
{
  private final Long cpuId;
  private final Double userTimePct;
  private final Double systemTimePct;
  private final Double idleTimePct;
  private final Double iOWaitPct;
  private final Double interruptsPerSecond;
  private final Long contextSwitchesPerSecond;

  public MpstatInfo(Long cpuId, Double userTimePct, Double systemTimePct, Double idleTimePct, Double iOWaitPct,
                    Double interruptsPerSecond, Long contextSwitchesPerSecond)
  {
    this.cpuId = cpuId;
    this.userTimePct = userTimePct;
    this.systemTimePct = systemTimePct;
    this.idleTimePct = idleTimePct;
    this.iOWaitPct = iOWaitPct;
    this.interruptsPerSecond = interruptsPerSecond;
    this.contextSwitchesPerSecond = contextSwitchesPerSecond;
  }

  public Long getCpuId()
  {
    return cpuId;
  }

  public Double getUserTimePct()
  {
    return userTimePct;
  }

  public Double getSystemTimePct()
  {
    return systemTimePct;
  }

  public Double getIdleTimePct()
  {
    return idleTimePct;
  }

  public Double getIOWaitPct()
  {
    return iOWaitPct;
  }

  public Double getInterruptsPerSecond()
  {
    return interruptsPerSecond;
  }

  public Long getContextSwitchesPerSecond()
  {
    return contextSwitchesPerSecond;
  }

  @Override
  public String toString()
  {
    return "MpstatInfo[cpu=" + cpuId + ", usr=" + userTimePct + ", sys=" + systemTimePct + ", idle=" + idleTimePct
        + ", wait=" + iOWaitPct + ", intr=" + interruptsPerSecond + ", csw=" + contextSwitchesPerSecond + "]";
  }
}
