/*
 * Sort entry that also carries an instance name; the name-only constructor leaves it as the empty
 * string.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import oracle.sysman.emo.perf.metric.rt.DbSortEntry;

// ...sort entry that also carries an instance name...

public class RacSortEntry extends DbSortEntry
{
  /**
   * Neither constructor sets this public field.
   */
  public int instID;

  public RacSortEntry(String name, long[] new_stats, int stat_count, long sample_time, String inst_name)
  {
    super(name, new_stats, stat_count, sample_time);
    m_instName = inst_name;
  }

  public RacSortEntry(String name)
  {
    super(name);
  }

  public String getInstName()
  {
    return m_instName;
  }

  private String m_instName = "";
}
