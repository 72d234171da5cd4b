package oracle.sysman.emo.perf.ds;

import oracle.sysman.emo.perf.hist.ExceptionLogger;

/**
 * The target whose collected data a DataSource gives access to.
 */
public interface MonitoredTarget
{
  /**
   * @return the version of the target (for a database, its release, e.g. 10.2.0.1.0), which
   * chooses the form of the queries run against its data
   */
  public String getVersion();

  /**
   * @return the logger to report the target's exceptions to
   */
  public ExceptionLogger getLogger();
}
