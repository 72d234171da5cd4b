package oracle.sysman.emo.perf.ds;

import java.util.ArrayList;

import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.Timestamped;

/**
 * Collection of general parameters associated with queries (QueryCriteria instances are the
 * sources of values for all parameters bound to queries), together with a limit and a sparsity.
 *
 * @see DataSource
 * @see Queriable
 * @see QuerySignature
 */
public class StandardQueryCriteria 
  extends StructuredList
  implements QueryCriteria
{
  /**
   * Limit value meaning no limit
   */
  public static final int _LIMIT_NONE = 0;

  /**
   * Sparsity value meaning no sparsity
   */
  public static final int _SPARSITY_NONE = 0;

  /**
   * Highest possible sparsity
   */
  public static final int _SPARSITY_FULL = Integer.MAX_VALUE;

  /**
   * The default number of points, which is used for sparsity calculations
   */
  public static final int _DEFAULT_GRANULARITY = 48;

  /**
   * The default number of hours for non-sparsity constraint (e.g., one hour)
   */
  public static final int _DEFAULT_HOURS_SPARSITY_NONE = 1;

  /* Limit */
  protected int m_limit;

  /* Sparsity */
  protected int m_sparsity;

  /**
   * Permits instantiation and initialization from a raw collection of items
   * @param items ArrayList of items from which to initialize this instance
   * @param types an array of short types with which each item should be associated
   */
  public StandardQueryCriteria (final ArrayList items, final short [] types)
  { super (items, types);
    /* Set up limit and sparsity defaults */
    resetLimit();
    // resetSparsity reads the interval from the times, so it must run after super has filled the
    // time bucket.
    resetSparsity(); }

  /**
   * Main entry point for the creation of an instance of this class, which builds
   * it from the supplied object array and short types.
   * @param items an Object array of any size, which contains the unbucketed items
   * @param types an short type array, by position relative to the items array, which
   * classify those items by their types
   */
  public StandardQueryCriteria (final Object [] items, final short [] types)
  { super (items, types);
    /* Set up limit and sparsity defaults */
    resetLimit();
    resetSparsity(); }

  /**
   * Default constructor, which creates an instance without any items.
   */
  public StandardQueryCriteria()
  { this(new Object[0],new short[0]); }

  /**
   * Determines whether this instance has query parameters with which to fill a prepared SQL query,
   * true if at least one double, long, string or time value is present
   * @return boolean true if parameters are present; false otherwise
   */
  public boolean hasQueryParameters()
  { return (m_doubles.length > 0 || m_longs.length > 0 || m_strings.length > 0 || m_times.length > 0); }

  /**
   * Gets the time interval part of the QueryCriteria.
   * @return the Interval corresponding to the start and the end of the period
   * the QueryCriteria is measured within, or null if none could be determined
   */
  public Interval getInterval()
  { Interval interval = null;
    // The first two times are read as start and end only when exactly two times are present.
    if (isIntervalBased()) {
      interval = new Interval (getTimeAsTimestamp (0), getTimeAsTimestamp (1)); }
    return interval;
  }

  /**
   * Gets the time values in the QueryCriteria.
   * @return Timestamped array of the time values of this criteria
   */
  public Timestamped [] getTimes()
  { return m_times; }

  /**
   * Sets the time objects retained by the receiver.
   * @param times Timestamped objects representing a time or an interval
   */
  public void setTimes (Timestamped [] times)
  { m_times = times; }

  /**
   * Determines whether a limit has been applied
   * @return boolean true if a limit has been applied; false otherwise
   */
  public boolean isLimited()
  { return m_limit > _LIMIT_NONE; }

  /**
   * Gets the limit, which establishes a maximum bound
   * for the number of items to retrieve
   * @return int limit, or 0 if none
   */
  public int getLimit()
  { return m_limit; }

  /**
   * Sets the limit, which establishes a maximum bound
   * for the number of items to retrieve
   * @param limit int limit, or zero to establish no ceiling
   */
  public void setLimit (final int limit)
  { m_limit = limit; }

  /**
   * Resets the limit to the default amount
   * @see #isLimited()
   */
  public void resetLimit ()
  { m_limit = _LIMIT_NONE; }

  /**
   * Determines the general level of sparsity in the QueryCriteria, that is, whether
   * the caller is interested in every data point or in a more spaced out view.
   * @return boolean true if the QueryCriteria is amenable to less-frequent sample values;
   * false otherwise
   */
  public boolean isSparse()
  { return m_sparsity > _SPARSITY_NONE; }

  /**
   * Gets the value of the prevailing sparsity criteria (otherwise, zero)
   * @return int value of the sparsity (in seconds between sample points), or
   * _SPARSITY_NONE if every data point is wanted
   */
  public int getSparsity()
  { return m_sparsity; }

  /**
   * Sets the sparsity of the criteria
   * @param sparsity int value of the period of time that the caller considers
   * the longest calibrated time period between sample points (in seconds), or
   * _SPARSITY_FULL for the sparsest possible representation, or
   * _SPARSITY_NONE if every data point is wanted
   */
  public void setSparsity (final int sparsity)
  { m_sparsity = sparsity; }

  /**
   * Resets the sparsity to default values:  intervals of two hours or more are divided
   * into _DEFAULT_GRANULARITY points
   */
  public void resetSparsity()
  { m_sparsity = _SPARSITY_NONE;
    Interval interval = getInterval();
    if (interval != null) {
      // Timestamp.getTime gives milliseconds, so dividing by 1000 gives seconds.
      long seconds = (interval.getEndTime().getTime() - interval.getStartTime().getTime()) / 1000;
      // Intervals under two hours keep full detail. Longer ones are spread over
      // _DEFAULT_GRANULARITY points; for example, 7200 seconds divided by 48 gives 150 seconds
      // between samples.
      if (seconds >= 7200L) {
        m_sparsity = (int)(seconds / _DEFAULT_GRANULARITY); } }
  }

  /**
   * Sets the sparsity of the criteria to the highest possible value
   */
  public void elevateSparsity ()
  { m_sparsity = _SPARSITY_FULL; }
}
