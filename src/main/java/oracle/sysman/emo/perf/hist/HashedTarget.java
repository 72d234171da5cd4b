package oracle.sysman.emo.perf.hist;

import oracle.sysman.emo.perf.ds.MonitoredTarget;

/**
 * A monitored target known by its identifier and number, as a database instance is known in the
 * workload repository by its dbid and instance number.
 */
public interface HashedTarget
  extends MonitoredTarget
{
  /**
   * @return the identifier (for a database, its dbid)
   */
  public long getId();

  /**
   * @return the number within the identified target (for a database, the instance number)
   */
  public int getNumber();
}
