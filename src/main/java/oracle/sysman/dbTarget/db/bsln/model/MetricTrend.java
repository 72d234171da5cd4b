package oracle.sysman.dbTarget.db.bsln.model;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Bean maintaining a time-series collection of observations of a Baseline Metric
 * over a given reference period. The data is kept sorted by the time of the observations.
 */
public class MetricTrend {

  // Constants
  public static final short SIGNALSTRENGTH_LOW = 0;
  public static final short SIGNALSTRENGTH_MEDIUM = 1;
  public static final short SIGNALSTRENGTH_HIGH = 2;

  // Private constants
  private static final int _WINDOW_MINS = 5;
  /**
   * Raw scores per observation; _EXTREME_SCORE is also the largest possible score, used as the
   * per-observation denominator when smoothing.
   */
  private static final float _EXTREME_SCORE = 2.0f;
  private static final float _SEVERE_SCORE  = 1.0f;
  private static final float _VERYHIGH_SCORE = 0.5f;

  // Instance variables

  /** The metric from which this object was created. */
  private BaselineMetric m_metric;

  /* The set of all observations for this trend in the reference period. */
  private final SortedSet m_observations;

  /* The set of all precomputed statistics for this trend in the reference period. */
  private final Set m_statistics;

  /**
   * Signal quality measure for the statistical curve fit associated with this metric.
   */
  private float m_signalQuality;

  /**
   * Signal strength classification for this trend. Possible values are LOW, MEDIUM or HIGH.
   */
  private short m_signalStrength;

  // Constructors

  /**
   * Create a new MetricTrend object associated with the given metric, and
   * containing the given observations.  Identical observations result in only
   * one being used, and no signal strength is computed.
   *
   * @param metric The Baseline metric from which to build this object.
   * @param times The times of the observations.
   * @param values The observation values.
   * @throws IllegalArgumentException if metric is null.
   */
  public MetricTrend( BaselineMetric metric,
                      Timestamp[] times, double[] values ) {

    if ( metric == null )
      throw new IllegalArgumentException( "metric == null" );

    m_metric = metric;

    // A TreeSet ordered by Observation.compareTo keeps observations in time order and drops a
    // later one with the same time.
    m_observations = new TreeSet();
    // Null arrays give an empty trend; arrays of different lengths are cut to the shorter one.
    int obsC = ( ( times == null ) || ( values == null ) ? 0 :
                 Math.min( times.length, values.length ) );
    for ( int obsI = 0; obsI < obsC; obsI++ ) {
      addObservation( times[ obsI ], values[ obsI ] );
    } // for

    // A HashSet of BaselineMES, so a second statistic for the same metric, grouping and group is
    // ignored.
    m_statistics = new HashSet();

    m_signalQuality  = 0.0f;
    m_signalStrength = MetricTrend.SIGNALSTRENGTH_LOW;

  } // MetricTrend( BaselineMetric, Timestamp[], double[] )

  /**
   * Create a new MetricTrend object associated with the given metric.
   *
   * @param metric The Baseline metric from which to build this object.
   */
  public MetricTrend( BaselineMetric metric ) {

    this( metric, null, null );

  } // MetricTrend( BaselineMetric )

  // Accessors and Modifiers

  /**
   * Returns the signal strength for this metric. Possible values are LOW, MEDIUM or HIGH
   * See *.SIGNALSTRENGTH_* constants for possible values
   */
  public short getSignalStrength() {

    return( m_signalStrength );

  } // getSignalStrength()

  /**
   * Sets the signal strength for this metric to HIGH (SIGNALSTRENGTH_HIGH)
   * Other possible values are LOW (SIGNALSTRENGTH_LOW)or MEDIUM (SIGNALSTRENGTH_MEDIUM)
   */
  public void setHighStrength( float signalQuality ) {
    m_signalQuality  = signalQuality;
    m_signalStrength = MetricTrend.SIGNALSTRENGTH_HIGH;

  } // setHighStrength

  /**
   * Sets the signal strength for this metric to MEDIUM (SIGNALSTRENGTH_MEDIUM)
   * Other possible values are LOW (SIGNALSTRENGTH_LOW)or HIGH (SIGNALSTRENGTH_HIGH)
   */
  public void setMediumStrength( float signalQuality ) {
    m_signalQuality  = signalQuality;
    m_signalStrength = MetricTrend.SIGNALSTRENGTH_MEDIUM;

  } // setMediumStrength

  /**
   * Returns the metric that this object trends.
   */
  public BaselineMetric getMetric() {

    return m_metric;

  } // getMetric()

  /**
   * Divides the observations in this trend based on the day of the week in which
   * they apparently occurred.  A MetricTrend object is created for each non-empty day of
   * the week (i.e., day with 1+ samples), and the returned array has its elements
   * provided in day-of-week order, beginning with the specified first day of the
   * week.
   *
   * @param firstDayOfWeek The ID specifying the first day of the week.
   * @param maxValue A scratch value for internal use.
   * @return An array containing the dailymetric trends.
   */
  public MetricTrend[] splitWeek( int firstDayOfWeek, double[] maxValue ) {

    MetricTrend dayTrends[] = new MetricTrend[ 7 ];

    // Uses the default time zone, so the day of an observation follows the JVM zone, not the
    // target's.
    Calendar c = Calendar.getInstance();
    c.setFirstDayOfWeek( firstDayOfWeek );

    Iterator oIter = m_observations.iterator();
    while( oIter.hasNext() ) {
      Observation o = (Observation) oIter.next();
      Timestamp obsTime = o.getTime();
      c.setTime( obsTime );
      // Shifts Calendar day numbers so firstDayOfWeek lands at index 0, e.g. with Saturday (7)
      // first, Saturday gives (7+0)%7=0 and Sunday (1) gives 1.
      int dayIdx = ( c.get( java.util.Calendar.DAY_OF_WEEK ) +
                     ( 7 - firstDayOfWeek ) ) % 7;
      if ( dayTrends[ dayIdx ] == null )
        dayTrends[ dayIdx ] = new MetricTrend( m_metric );
      double obsValue = o.getValue();
      // maxValue must hold at least one element and carries the running maximum across calls; it
      // is only raised, never reset here.
      maxValue[ 0 ] = Math.max( obsValue, maxValue[ 0 ] );
      dayTrends[ dayIdx ].addObservation( obsTime, obsValue );
    } // while

    // evaluate which stats are relevant for each day in this profile
    for ( int dayIdx = 0; dayIdx < 7; dayIdx++ ) {
      // Days with no observations stay null in the returned array.
      if ( dayTrends[ dayIdx ] == null )
        continue;
      // Each day keeps only the statistics that apply to at least one of its observations.
      Iterator statIter = m_statistics.iterator();
      while ( statIter.hasNext() ) {
        BaselineMES stats = (BaselineMES) statIter.next();
        // based on the information provided by this stats object
        dayTrends[ dayIdx ].augmentWith( stats );
      } // while
    } // for

    return dayTrends;

  } // splitWeek( int, double[] )

  /**
   * Adds a new observation to this trend.
   *
   * @param time The time of the observation.
   * @param value The value of the observation.
   * @throws IllegalArgumentException if time is null.
   */
  public void addObservation( java.sql.Timestamp time, double value ) {

    if ( time == null )
      throw new IllegalArgumentException( "time == null" );

    // An observation at an existing time is dropped, so the first value for a time is kept.
    m_observations.add( new Observation( time, value ) );

  } // addObservation( Timestamp, double )

  /**
   * Replaces the supplied ArrayList objects with versions of them containing
   * the time and values of the observations in this trend.
   *
   * @param times The list of observation times.  This object is cleared and then
   * auto-populated.
   * @param values The list of observation values.  This object is cleared and
   * then auto-populated.
   * @throws IllegalArgumentException if times or values is null.
   */
  public void getObservations( java.util.ArrayList times,
                               java.util.ArrayList values ) {

    if ( times == null )
      throw new IllegalArgumentException( "times == null" );

    if ( values == null )
      throw new IllegalArgumentException( "values == null" );

    times.clear();
    values.clear();

    Iterator oIter = m_observations.iterator();
    while( oIter.hasNext() ) {
      Observation o = (Observation) oIter.next();
      times.add( o.getTime() );
      // Values are returned boxed as Double, in time order parallel to times.
      values.add( new Double( o.getValue() ) );
    } // while

  } // getObservations( java.util.ArrayList, java.util.ArrayList )

  /**
   * Identifies if this trend has no values (i.e. no observations).
   */
  public boolean isEmpty() {

    return m_observations.isEmpty();

  } // isEmpty()

  /**
   * Returns the maximum raw observed value for this Metric trend.
   */
  public double getMaximumObservation() {

    // Starting at 0 means an empty trend, or one with only negative values, reports 0.
    double max = 0;
    Iterator oIter = m_observations.iterator();
    while( oIter.hasNext() ) {
      Observation o = (Observation) oIter.next();
      max = Math.max( max, o.getValue() );
    } // while

    return max;
  } // getMaximumObservation()

  /**
   * Returns the maximum specified statistic for this Metric trend.
   */
  public double getMaximumStatistic( String statistic ) {

    // Starts at 0, so NULL_DOUBLE (-1.0) entries never raise the result; an unknown statistic name
    // also gives 0.
    double max = 0;
    Iterator iter = m_statistics.iterator();
    if ( BSLNConstants.STATISTIC_MAXIMUM.equals( statistic ) ) {
      while( iter.hasNext() ) {
        BaselineMES act_stat = (BaselineMES)iter.next();
        max = Math.max( max, act_stat.getMaximum() );
      } // while
    } else if ( BSLNConstants.STATISTIC_PCTILE9999.equals( statistic ) ) {
      while( iter.hasNext() ) {
        BaselineMES act_stat = (BaselineMES)iter.next();
        max = Math.max( max, act_stat.getEstPctile9999() );
      } // while
    } else if ( BSLNConstants.STATISTIC_PCTILE999.equals( statistic ) ) {
      while( iter.hasNext() ) {
        BaselineMES act_stat =  (BaselineMES)iter.next();
        max = Math.max( max, act_stat.getEstPctile999() );
      } // while
    } else if ( BSLNConstants.STATISTIC_PCTILE99.equals( statistic ) ) {
      while( iter.hasNext() ) {
        BaselineMES act_stat =  (BaselineMES)iter.next();
        max = Math.max( max, act_stat.getPctile99() );
      } // while
    } else if ( BSLNConstants.STATISTIC_PCTILE95.equals( statistic ) ) {
      while( iter.hasNext() ) {
        BaselineMES act_stat =  (BaselineMES)iter.next();
        max = Math.max( max, act_stat.getPctile95() );
      } // while
    } else if ( BSLNConstants.STATISTIC_AVERAGE.equals( statistic ) ) {
      while( iter.hasNext() ) {
        BaselineMES act_stat =  (BaselineMES)iter.next();
        max = Math.max( max, act_stat.getAverage() );
      } // while
    } else if ( BSLNConstants.STATISTIC_MEDIAN.equals( statistic ) ) {
      while( iter.hasNext() ) {
        BaselineMES act_stat =  (BaselineMES)iter.next();
        max = Math.max( max, act_stat.getPctile50() );
      } // while
    }
    return max;
  } // getMaximumStatistic()


  /**
   * Normalizes the observations by replacing each observation by a value from 0
   * to 1, representing the normalized score of that trace. The specified
   * normalization type defines how the raw scores are calculated.
   * If normalization type is NORMALIZE_STATISTICAL, then a score of 2 is given to
   * observations that reach their estimated 99.99 percentile numbers, 1 for their
   * estimated 99.9 percentile numbers and 0.5 for their 99.0 percentile numbers.
   * If normalization type is NORMALIZE_RANGE, then a score of 2 is given to
   * observations that reach the maximum, 1 for observations that reach the
   * middle between the maximum and the 99.0 percentile, and 0.5 for observations
   * that reach their 99.0 percentile number. A score of 0 is assigned to all
   * other observations.
   *
   * After deriving the raw scores, the scores are smoothed over a 5 minute
   * window. For every observation, the score is the sum of all raw scores from
   * the observation's timestamp back to 5 minutes prior, divided by the highest
   * possible sum for that window.  If all the observations in the window have a
   * raw score of 0, all the observations in this window are assigned a score of 0.
   *
   * @param normalizationType The approach by which normalization is conducted.
   * @param times The times of the normalized observations.
   * @param normalizedValues The values of the normalized observations.
   * @throws IllegalArgumentException if times or normalizedValues is null.
   */
  public void normalizeObservations( String normalizationType,
                                     java.util.ArrayList times,
                                     java.util.ArrayList normalizedValues ) {

    if ( times == null )
      throw new IllegalArgumentException( "times == null" );

    if ( normalizedValues == null )
      throw new IllegalArgumentException( "normalizedValues == null" );

    times.clear();
    normalizedValues.clear();

    // First, obtain the scores.

    final int _OBS_C = m_observations.size();
    // Observations are in time order, so the backward window scan below can stop at the first one
    // too old.
    long[] timesMs = new long[ _OBS_C ];

    float[] scores = new float[ _OBS_C ];
    if ( _OBS_C > 0 ) {
      // Derive the raw scores
      float[] rawScores = new float[ _OBS_C ];
      int obsI = 0;
      Iterator obsIter = m_observations.iterator();
      while( obsIter.hasNext() ) {
        Observation tvPair = (Observation) obsIter.next();
        rawScores[ obsI ] = _getScore( normalizationType, tvPair );
        timesMs[ obsI ] = tvPair.getTime().getTime();
        obsI++;
      } // while

      // Now, smooth the scores out over a 5 minute active window

      for ( obsI = 0; obsI < _OBS_C; obsI++ ) {
        // add up the raw scores going backwards in time from obsI over a
        // 5 minute (_WINDOW_MINS) window, and divide the sum by the highest
        // possible sum for that window.  If no observation in the window has a
        // raw score above 0, the scores of the earlier observations in the
        // window are reset to 0.
        float maxScore = 0f;
        int signals = 0;
        int currObs = obsI, lastTrick;
        // Window covers observations less than 5 minutes (300000 ms) older than obsI, including
        // obsI itself.
        while ( currObs >= 0 && ( (timesMs[ obsI ] - timesMs[ currObs ]) < (_WINDOW_MINS * 60 * 1000) )) {
          scores[ obsI ] += rawScores[ currObs ];
          // Each observation in the window adds 2.0 to the maximum, e.g. three observations with
          // raw scores 2, 0 and 0.5 give 2.5/6.0, about 0.42.
          maxScore += _EXTREME_SCORE;

          if ( rawScores[ currObs ] > 0.0 ) {
            signals++;
          } // if
          currObs--;
        } // while
        // now find the average
        scores[ obsI ] = (maxScore > 0) ? ( scores[ obsI ] / maxScore ) : 0;

        // Now, looking at the 5 min window currObs->obsI, if no score in this window
        // is above 0, then set all these values to be 0.
        currObs++; // go back to the first obs inside the window.
        lastTrick = currObs;

        // With no signal in the window, earlier observations in it are zeroed, even if a wider
        // window had given them a score.
        if ( signals == 0) {
          while( lastTrick < obsI ) {
            scores[ lastTrick ] = 0f;
            lastTrick++;
          } // while!
        } // if

      } // for

    } else {
      // Nothing is emitted for an empty trend; the loop below adds no entries.
      scores = new float[0];
    } // if else

    // generate the normalized timeseries
    for ( int obsI = 0; obsI < _OBS_C; obsI++ ) {
      times.add( new Timestamp ( timesMs[ obsI ] ) );
      normalizedValues.add( new Double( scores[ obsI] ) );
    } // for

  } // normalizeObservations( String, java.util.ArrayList, java.util.ArrayList )

  /**
   * Determines an appropriate Measured Expected Statistic for our supplied &lt;time&gt;.
   * We iterate through the calculated BaselineMES for this Metric trend.
   *
   * @param time The time for which to find the corresponding Baseline MES statistics.
   */
  public BaselineMES findApplicableMES ( Timestamp time ) {

    Iterator statIter = m_statistics.iterator();

    // get a handle on the right statistic given the hourOfDay
    // and dayOfWeek grouping of this current sample:
    BaselineMES mes = null;
    // The first matching statistic in HashSet iteration wins, so with overlapping groupings the
    // choice is not ordered.
    while ( statIter.hasNext() ) {
      BaselineMES candidate = (BaselineMES) statIter.next();
      if ( candidate.appliesTo( time ) ) {
        mes = candidate;
        break;
      } // if
    } // while

    return mes;

  } // findApplicableMES( Timestamp )

  /**
   * Augments the generality of this time trend by providing the expected
   * statistics that it applies under.  The supplied object's metric and each
   * observation are checked to determine if they provide the described statistics.
   *
   * @param stats The statistics that apply to the metric of this MetricTrend object.
   */
  public boolean augmentWith( BaselineMES stats ) {

    boolean augmented = false;

    if ( stats != null ) {
      Iterator obsIter = m_observations.iterator();
      while ( obsIter.hasNext() ) {
        Observation obs = (Observation) obsIter.next();
        // The metric check does not depend on obs, so a mismatched metric skips every observation
        // and adds nothing.
        if ( !m_metric.equals( stats.getMetric() ) )
          continue;
        // One matching observation is enough to keep the statistic.
        if ( stats.appliesTo( obs.getTime() ) ) {
          m_statistics.add( stats );
          augmented = true;
          break;
        } // if
      } // while
    } // if

    return augmented;

  } // augmentWith( BaselineMES )

  class Observation
   implements Comparable {

    // Instance variables

    private Timestamp m_time;
    private double m_value;

    // Constructors
    
    /**
     * Constructs a new Observation object with the specified time and value.
     * 
     * @param time
     *  The time at which this object was made.
     * @param value
     *  The value at this time.
     */
    public Observation( Timestamp time, double value ) {
  
      if ( time == null ) {
        throw new IllegalArgumentException ( "time == null" );
      } // if
      
      m_time = time;
      m_value = value;
      
    } // Observation( Timestamp, double )
    
    // Accessors and Modifiers

    /**
     * Returns the time of this observation.
     */
    public Timestamp getTime () {
      
      return m_time;
      
    } // getTime()
    
    /**
     * Returns the value of this observation.
     */
    public double getValue () {
      
      return m_value;
      
    } // getValue()
    
    // Standard methods

    /**
     * Returns 0 if the supplied object occurred at the same time as this object;
     * returns a negative value if this object occurred earlier, and a positive
     * value if it occurred later.
     *
     * @param o
     *  The object to which to compare.
     * @see java.lang.Comparable#compareTo()
     */
    public int compareTo ( Object o ) {

      int comp = 0;
      
      // A non-Observation argument compares as 0, which a TreeSet treats as a duplicate.
      if ( ( m_time != null ) && ( o instanceof Observation ) ) {
        comp = m_time.compareTo( ( (Observation) o ).getTime ());
      } // if
      
      return comp;
      
    } // compareTo( Object )
    
    /**
     * Identifies whether this object represents a value for the same time as the 
     * supplied object.
     *
     * @param obj
     *  The object to which to compare.
     * @see java.lang.Object#equals()
     */
    public boolean equals( Object obj ) {

      boolean equal = false;
      
      if ( obj instanceof Observation ) {
        equal = this.m_time.equals( ( (Observation) obj ).m_time );
      } //if 
      
      return equal;
      
    } // equals( Object )
    
    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
      
      // Truncates the millisecond time to int; equal times still give equal hashes.
      return (int)m_time.getTime();
      
    } // hashCode()

  } // class Observation
  
  /**
   * Calculates the raw score of a single observation of this trend.
   */
  private float _getScore( String normalizationType, Observation tvPair ) {

    float score = 0f;

    // With no applicable statistic the score stays 0.
    BaselineMES summary = findApplicableMES( tvPair.getTime() );
    if ( summary != null ) {

      double value = tvPair.getValue();
      if ( BSLNConstants.NORMALIZE_STATISTICAL.equals( normalizationType ) ) {
        // Uncomputed estimates are -1.0, so any value at or above -1.0 scores extreme when they
        // are missing.
        if ( value >= summary.getEstPctile9999() ) {
          score = _EXTREME_SCORE;
        } else if ( value >= summary.getEstPctile999()) {
          score = _SEVERE_SCORE;
        } else if ( value >= summary.getPctile99() ) {
          score = _VERYHIGH_SCORE;
        } // if else
        
      } else if ( BSLNConstants.NORMALIZE_RANGE.equals( normalizationType ) ) {

        double maximum = summary.getMaximum();
        double pctile99 = summary.getPctile99();
        // Midpoint of maximum and 99th percentile, e.g. maximum 100 and pctile99 80 give 90.
        double pctile995 = ( maximum + pctile99 ) / 2;
        
        if ( value >= maximum ) {
          score = _EXTREME_SCORE;
        } else if ( value >= pctile995) {
          score = _SEVERE_SCORE;
        } else if ( value >= pctile99 ) {
          score = _VERYHIGH_SCORE;
        } // if else
        
      } // if else
    } // if

    return score;
    
  } // _getScore( String, Observation )

} // class MetricTrend
