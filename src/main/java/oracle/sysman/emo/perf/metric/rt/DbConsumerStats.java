/*
 * Base for consumer statistics metrics. It supplies the shared name, delta and cumul column
 * header, a logger, and ConsumerStatisticsObject, which keeps the previous cumulative values by
 * position so subclasses can compute deltas between collections.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emo.perf.metric.eng.MetricCached;

public abstract class DbConsumerStats extends MetricCached
{
  protected static final Log4jLogger m_log = 
    Log4jLogger.getInstance("em.db.perf.cnsmr");

  public static final String NAME_COL = "name";
  public static final String DELTA_COL = "delta";
  public static final String CUMUL_COL = "cumul";

  /**
   * Set by subclasses once a first sample has been taken.
   */
  protected boolean m_done_first_sample = false;

  protected class ConsumerStatisticsObject
  {
    public String m_key;
    public Vector m_statValues;   

    public ConsumerStatisticsObject(String key, Vector statValues)
    {
      m_key = key;
      m_statValues = statValues;
    }

    /**
     * An index at or beyond the stored count yields 0, so a statistic seen for the first time
     * reports its full value as its delta.
     */
    public long getStatValue(int n)
    {
      if (n >= m_statValues.size())
        return 0;

      return ((Long)m_statValues.elementAt(n)).longValue();  
    }

    /**
     * Any n at or past the current size appends to the end, so values land at index n only when
     * they are set in order 0, 1, 2 and so on.
     */
    public void setStatValue(int n, long value)
    {
      if (n >= m_statValues.size())
      {
        m_statValues.add(new Long(value));
      }
      else
      {
        m_statValues.setElementAt(new Long(value), n);
      }
    }
  }

  protected static TypeHeader s_header = new TypeHeader();
  static
  {
    s_header.addColType(new ColType(NAME_COL, Metric.TYPES[1]));
    s_header.addColType(new ColType(DELTA_COL, Metric.TYPES[0]));
    s_header.addColType(new ColType(CUMUL_COL, Metric.TYPES[0]));
  }

}
