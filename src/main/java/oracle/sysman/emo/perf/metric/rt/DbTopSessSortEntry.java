/*
 * Extends DbSortEntry with three per-session fields: an active flag, a killed flag and a SQL trace
 * string. Each constructor passes its arguments straight to the matching DbSortEntry constructor.
 * The two flags start as false and the trace string stays null until setSqlTrace is called.
 */
package oracle.sysman.emo.perf.metric.rt;

public class DbTopSessSortEntry extends DbSortEntry
{
  public DbTopSessSortEntry(String name, long[] new_stats, int stat_count,
                    long sample_time)
  {
    super(name, new_stats, stat_count, sample_time);
  }

  public DbTopSessSortEntry(String name)
  {
    super(name);
  }

  public DbTopSessSortEntry()
  {
    super();
  }

  private boolean m_bActive = false;
  private boolean m_bKilled = false;
  private String  m_sqlTrace;

  public boolean isActive()
  {
    return m_bActive;
  }

  public void setActive(boolean bActive)
  {
    m_bActive = bActive;
  }

  public boolean isKilled()
  {
    return m_bKilled;
  }

  public void setKilled(boolean bKilled)
  {
    m_bKilled = bKilled;
  }

  public String getSqlTrace()
  {
    return m_sqlTrace;
  }

  public void setSqlTrace(String sqlTrace)
  {
    m_sqlTrace = sqlTrace;
  }
}
