package oracle.sysman.emo.perf.hist;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * An IntervalAttributeSeries represents a non-numeric attribute for some of its relevant data points in
 * an Interval.
 * 
 * Note that timestamps[i] is the timestamp for attributes[i]. Timestamps represent the times at which
 * attribute values were measured. For convenience, IntervalAttributeSeries also has the corresponding
 * interval associated.
 * 
 * @see IntervalDataSeries for number-valued counterpart
 */
public class IntervalAttributeSeries
{

  protected Interval m_interval;

  protected Timestamp[] m_timestamps;

  protected String[] m_values;

  /**
   * Constructor, takes time intervals and corresponding attributes. Only the first value and each
   * change of value are kept.
   * 
   * @param interval
   *            IN: interval on which attributes are provided
   * @param timestamps
   *            IN: timestamps of each attribute value
   * @param values
   *            IN: attribute values corresponding to timestamps
   */
  public IntervalAttributeSeries(Interval interval, Timestamp[] timestamps, String[] values)
  {
    m_interval = interval;

    if (timestamps != null && values != null)
    {
      // arrays of different length: use the shorter one
      final int count = Math.min(timestamps.length, values.length);

      // Lists are sized for the full inputs even when count is smaller; this only affects
      // capacity.
      ArrayList times = new ArrayList(timestamps.length);
      ArrayList vals = new ArrayList(values.length);
      
      if (count > 0)
      {
        times.add(timestamps[0]);
        vals.add(values[0]);
        
        String prev = values[0];

        for (int timeI = 1; timeI < count; timeI++)
        {
          final String curr = values[timeI];

          // Null is treated as a value: consecutive nulls are dropped, and a change between null
          // and non-null is kept.
          if (prev == null)
          {
            if (values[timeI] != null)
            {
              times.add(timestamps[timeI]);
              vals.add(curr);
              prev = curr;
            }
          }
          else if (!prev.equals(values[timeI]))
          {
            times.add(timestamps[timeI]);
            vals.add(curr);
            prev = curr;
          }
        }
      }
      
      // Every constructed series has non-null arrays, so getLatestValue can rely on m_values.
      m_timestamps = (Timestamp[]) times.toArray(new Timestamp[0]);
      m_values = (String[]) vals.toArray(new String[0]);
    }
    else
    {
      m_timestamps = new Timestamp[0];
      m_values = new String[0];      
    }
  }

  /**
   * Return latest attribute value.
   * 
   * @return attribute value, if none return null
   */
  public String getLatestValue()
  {
    String latest = null;
    if (m_values.length > 0)
    {
      latest = m_values[m_values.length - 1];
    }
    return latest;
  }
}
