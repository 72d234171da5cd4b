/*
 * Exception raised when an instance shutdown is detected while statistics are being gathered; it
 * may carry the affected interval and its restart entries.
 */
package oracle.sysman.emo.perf.hist;

/**
 * Signals one or more database-instance shutdown during an attempt to obtain statistics.
 */

public class InstanceShutdownException extends Exception
{

  public InstanceShutdownException(String reason)
  {
    super(reason);
  }

  /**
   * The one-argument constructor leaves both fields null, so callers must check for null in the
   * getters.
   */
  public InstanceShutdownException(String reason, Interval interval,
                                   TimestampAndSnapIDSet[] restarts)
  {
    super(reason);
    m_interval = interval;
    m_restarts = restarts;
  }

  public Interval getInterval()
  {
    return m_interval;
  }

  public TimestampAndSnapIDSet[] getRestarts()
  {
    return m_restarts;
  }
  // ---------------
  // data members --
  // ---------------

  private Interval m_interval = null;
  private TimestampAndSnapIDSet[] m_restarts = null;
}
