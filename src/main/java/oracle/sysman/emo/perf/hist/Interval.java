/*
 * Immutable time span whose endpoints are fixed at construction and whose start never falls after
 * its end. Its comparison, inclusion, union and intersection methods all treat both endpoints as
 * inclusive, and every derived span is returned as a new Interval.
 */
package oracle.sysman.emo.perf.hist;

import java.sql.Timestamp;

/**
 * Interval class - a duration of time described by a start time and an end time. start and end time are
 * fixed at instantiation. Interval - normalized to end time when start time > end time
 */
public class Interval implements Timestamped
{

  private Timestamp m_startTime;

  private Timestamp m_endTime;

  public static final String PARAM_START_TIME = "startLong";

  public static final String PARAM_END_TIME = "endLong";

  /**
   * A null end becomes the current time. A null start, or a start after the end, is set to the
   * end, which gives a zero-length span: start 10:05 with end 10:00 yields 10:00 – 10:00.
   */
  public Interval(Timestamp startTime, Timestamp endTime)
  {
    m_endTime = (endTime == null)
      ? new Timestamp(System.currentTimeMillis())
      : endTime;

    m_startTime = (startTime == null || startTime.after(m_endTime))
      ? m_endTime
      : startTime;
  }

  public Timestamp getStartTime()
  {
    return m_startTime;
  }

  public Timestamp getEndTime()
  {
    return m_endTime;
  }

  /**
   * As a Timestamped value, an interval is placed at its end time.
   */
  @Override
  public Timestamp getTime()
  {
    return getEndTime();
  }

  @Override
  public String toString()
  {
    final StringBuffer buf = new StringBuffer(m_startTime.toString());
    buf.append(' ').append('-').append(' ');
    buf.append(m_endTime.toString());
    return buf.toString();
  }

  public boolean equals(Interval i)
  {
    return m_startTime.equals(i.getStartTime()) && m_endTime.equals(i.getEndTime());
  }

  public boolean includes(Timestamp time)
  {
    boolean includes = false;
    if (time != null)
    {
      // Both bounds are inclusive, so the start and the end themselves are included; a null time
      // gives false.
      includes = !time.before(m_startTime) && !time.after(m_endTime);
    }
    return includes;
  }

  public boolean before(Timestamp time)
  {
    boolean before = false;
    if (time != null)
    {
      // True only when the whole span ends strictly before the given time.
      before = m_endTime.before(time);
    }
    return before;
  }

  public boolean after(Timestamp time)
  {
    boolean after = false;
    if (time != null)
    {
      after = m_startTime.after(time);
    }
    return after;
  }

  public boolean includes(Interval interval)
  {
    boolean includes = false;
    includes = this.includes(interval.m_startTime) && this.includes(interval.m_endTime);
    return includes;
  }

  /**
   * True for spans whose start equals their end, such as the normalized ones from the constructor.
   */
  public boolean isEmpty()
  {
    return _getMilliseconds() == 0;
  }

  public Interval union(Interval interval)
  {
    Interval union = null;
    if (interval != null)
    {
      // earliest start and latest end of the two
      union = new Interval(new Timestamp(Math.min(m_startTime.getTime(),
                                          interval.m_startTime.getTime())),
                          new Timestamp(Math.max(m_endTime.getTime(), interval.m_endTime.getTime())));
    }
    return union;
  }

  public Interval intersection(Interval interval)
  {
    Interval intersection = null;
    if (interval != null)
    {
      // Spans 1:00–3:00 and 2:00–4:00 give 2:00–3:00; spans that only touch at 3:00 give a
      // zero-length span at 3:00, and disjoint spans give null.
      long start = Math.max(m_startTime.getTime(), interval.m_startTime.getTime());
      long end = Math.min(m_endTime.getTime(), interval.m_endTime.getTime());
      if (start <= end)
      {
        intersection = new Interval(new Timestamp(start), new Timestamp(end));
      }
    }
    return intersection;
  }

  public String getParametersForLink()
  {
    if (m_startTime != null && m_endTime != null)
    {
      // Produces "&startLong=<start ms>&endLong=<end ms>", using epoch milliseconds.
      return new StringBuffer("&").append(PARAM_START_TIME).append("=").append(Long.toString(m_startTime.getTime())).append("&").append(PARAM_END_TIME).append("=").append(Long.toString(m_endTime.getTime())).toString();
    }
    return "";
  }

  /**
   * Not allowed
   */
  private Interval()
  {
  }

  /**
   * @return long - # milliseconds of Interval
   */
  private long _getMilliseconds()
  {
    return m_endTime.getTime() - m_startTime.getTime();
  }
}
