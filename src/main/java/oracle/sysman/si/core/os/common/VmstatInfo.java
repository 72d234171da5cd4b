package oracle.sysman.si.core.os.common;

/**
 * Memory figures of the system as reported by vmstat (sizes in kilobytes).
 */
public class VmstatInfo
{
  private final Long freeMemorySize;
  private final Long freeSwapSize;

  public VmstatInfo(Long freeMemorySize, Long freeSwapSize)
  {
    this.freeMemorySize = freeMemorySize;
    this.freeSwapSize = freeSwapSize;
  }

  /** The free memory in kilobytes. */
  public Long getFreeMemorySize()
  {
    return freeMemorySize;
  }

  /** The free swap space in kilobytes. */
  public Long getFreeSwapSize()
  {
    return freeSwapSize;
  }

  @Override
  public String toString()
  {
    return "VmstatInfo[free=" + freeMemorySize + ", swap=" + freeSwapSize + "]";
  }
}
