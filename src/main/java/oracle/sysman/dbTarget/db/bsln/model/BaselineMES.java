package oracle.sysman.dbTarget.db.bsln.model;

import java.sql.Timestamp;

/**
 * Bean maintaining descriptive statistics of an Baseline Metric and Time-Grouping combination
 * over a reference period.
 */
public class BaselineMES {

  // Instance variables

  /** The Baseline Metric from which this object was created. */
  private final BaselineMetric m_metric;

  /** The time grouping from which this object was created. */
  private final TimeGrouping m_timeGrouping;
  /** The time group from witihn timeGrouping to which this object applies. */
  private final String m_timeGroup;

  /** The number of samples in this grouping in the reference period. */
  private int m_sampleCount;

  /** The average value of this grouping in the reference period. */
  private double m_average;

  /** The minimum value of this grouping in the reference period. */
  private double m_minimum;

  /** The maximum value of this grouping in the reference period. */
  private double m_maximum;

  /** The median value of this grouping in the reference period. */
  private double m_pctile50;

  /** The 95th percentile value of this grouping in the reference period. */
  private double m_pctile95;

  /** The 99th percentile value of this grouping in the reference period. */
  private double m_pctile99;

  // --- extended statistics being computed/tracked below ---

  /**
   * The number of items used as input for this Baseline MES, which may differ
   * from m_sampleCount.
   */
  private int m_estSampleCount;

  /**
   * The quality of this Baseline MES's fit to a statistical distribution.
   */
  private float m_estFitQuality;
  /** The estimated 99.9th percentile of this grouping in the reference period. */
  private double m_estPctile999;

  /** The estimated 99.99th percentile of this grouping in the reference period. */
  private double m_estPctile9999;

  // Constructors

  /**
   * Constructs a new BaselineMES object with the specified descriptive statistics.
   * The median, 95th, and 99th percentiles are initialized to the NULL constant.
   *
   * @param metric The BaselineMetric about which this BaselineMES applies.
   * @param timeGrouping The specification by which time was grouped.
   * @param timeGroup The time group in the grouping to which this BaselineMES applies.
   * @param sampleCount The number of samples in this grouping in the reference
   * period.
   * @param average The average value of this grouping in the reference period.
   * @param minimum The minimum value of this grouping in the reference period.
   * @param maximum The maximum value of this grouping in the reference period.
   */
  public BaselineMES( BaselineMetric metric,
                      TimeGrouping timeGrouping,
                      String timeGroup,
                      int sampleCount,
                      double average,
                      double minimum,
                      double maximum ) {

    // All three identity fields are required because equals and hashCode dereference them without
    // null checks.
    if ( ( metric == null ) || ( timeGrouping == null ) || ( timeGroup == null ) ) {
      throw new NullPointerException();
    } // if

    m_metric = metric;

    m_timeGrouping = timeGrouping;
    m_timeGroup    = timeGroup;

    m_sampleCount = sampleCount;
    m_average     = average;
    m_minimum     = minimum;
    m_maximum     = maximum;

    // Percentiles start at NULL_DOUBLE (-1.0) so callers can tell "not computed" from a real
    // value; a genuine -1.0 statistic cannot be told apart.
    m_pctile50 = BSLNConstants.NULL_DOUBLE;
    m_pctile95 = BSLNConstants.NULL_DOUBLE;
    m_pctile99 = BSLNConstants.NULL_DOUBLE;

    // The estimated statistics start empty; only the fourteen-argument constructor sets them.
    m_estSampleCount = 0;
    m_estFitQuality  = 0;
    m_estPctile999   = BSLNConstants.NULL_DOUBLE;
    m_estPctile9999  = BSLNConstants.NULL_DOUBLE;

  } // BaselineMES( BaselineMetric, TimeGrouping, String, int, double, double, double )

  /**
   * Constructs a new BaselineMES object with the specified descriptive statistics.
   *
   * @param metric The BaselineMetric about which this BaselineMES applies.
   * @param timeGrouping The specification by which time was grouped.
   * @param timeGroup The time group in the grouping to which this BaselineMES applies.
   * @param sampleCount The number of samples in this grouping in the reference
   * period.
   * @param average The average value of this grouping in the reference period.
   * @param minimum The minimum value of this grouping in the reference period.
   * @param maximum The maximum value of this grouping in the reference period.
   * @param pctile50 The median value of this grouping in the reference
   * period, or NULL_DOUBLE if not computed.
   * @param pctile95 The 95th percentile value of this grouping in the reference
   * period, or NULL_DOUBLE if not computed.
   * @param pctile99 The 99th percentile value of this grouping in the reference
   * period, or NULL_DOUBLE if not computed.
   */
  public BaselineMES( BaselineMetric metric,
                      TimeGrouping timeGrouping,
                      String timeGroup,
                      int sampleCount,
                      double average,
                      double minimum,
                      double maximum,
                      double pctile50,
                      double pctile95,
                      double pctile99 ) {

    // Runs the null checks and the NULL_DOUBLE defaults first, then overwrites the three
    // percentiles.
    this( metric, timeGrouping, timeGroup,
          sampleCount, average, minimum, maximum );

    m_pctile50 = pctile50;
    m_pctile95 = pctile95;
    m_pctile99 = pctile99;

  } // BaselineMES( BaselineMetric, TimeGrouping, String, int, double, double, double, double, double, double )

  /**
   * Constructs a new BaselineMES object with the specified descriptive statistics.
   *
   * @param metric The BaselineMetric about which this BaselineMES applies.
   * @param timeGrouping The specification by which time was grouped.
   * @param timeGroup The time group in the grouping to which this BaselineMES applies.
   * @param sampleCount The number of samples in this grouping in the reference
   * period.
   * @param average The average value of this grouping in the reference period.
   * @param minimum The minimum value of this grouping in the reference period.
   * @param maximum The maximum value of this grouping in the reference period.
   * @param pctile50 The median value of this grouping in the reference
   * period, or NULL_DOUBLE if not computed.
   * @param pctile95 The 95th percentile value of this grouping in the reference
   * period, or NULL_DOUBLE if not computed.
   * @param pctile99 The 99th percentile value of this grouping in the reference
   * period, or NULL_DOUBLE if not computed.
   * @param estSampleCount The number of items used as input for this Baseline MES.
   * @param estFitQuality The quality of this Baseline MES's fit to a statistical distribution.
   * @param estPctile999 The estimated 99.9th percentile for Baseline MES.
   * @param estPctile9999 The estimated 99.99th percentile for Baseline MES.
   */
  public BaselineMES( BaselineMetric metric,
                      TimeGrouping timeGrouping,
                      String timeGroup,
                      int sampleCount,
                      double average,
                      double minimum,
                      double maximum,
                      double pctile50,
                      double pctile95,
                      double pctile99,
                      int estSampleCount,
                      float estFitQuality,
                      double estPctile999,
                      double estPctile9999 ) {

    // Chains through the ten-argument constructor, so the estimated fields are set last and
    // override its defaults.
    this( metric, timeGrouping, timeGroup,
          sampleCount, average, minimum, maximum,
          pctile50, pctile95, pctile99 );

    m_estSampleCount = estSampleCount;
    m_estFitQuality  = estFitQuality;
    m_estPctile999   = estPctile999;
    m_estPctile9999  = estPctile9999;

  } // BaselineMES( BaselineMetric, TimeGrouping, String, int, double, double, double, double, double, double, int, float, double, double )

  // Accessors and Modifiers

  /** Returns the metric to which this Baseline MES applies. */
  public BaselineMetric getMetric() {

    return m_metric;

  } // getMetric()

  /**
   * Returns the number of samples in this grouping in the reference period.
   */
  public int getSampleCount() {

    return m_sampleCount;

  } // getSampleCount()

  /**
   * Returns the average value of this grouping in the reference period.
   */
  public double getAverage() {

    return m_average;

  } // getAverage()

  /**
   * Returns the minimum value of this grouping in the reference period.
   */
  public double getMinimum() {

    return m_minimum;

  } // getMinimum()

  /**
   * Returns the maximum value of this grouping in the reference period.
   */
  public double getMaximum() {

    return m_maximum;

  } // getMaximum()

  /**
   * Returns the specified percentile for this grouping in the reference
   * period, or -1.0 if the requested statistic has not been computed.
   * This method may return a statistic that has not yet been computed -- use
   * NULL_DOUBLE as a flag to determine if this is the case.
   */
  public double getPctile50() {

    return m_pctile50;

  } // getPctile50()

  /**
   * Returns the specified percentile for this grouping in the reference
   * period, or -1.0 if the requested statistic has not been computed.
   * This method may return a statistic that has not yet been computed -- use
   * NULL_DOUBLE as a flag to determine if this is the case.
   */
  public double getPctile95() {

    return m_pctile95;

  } // getPctile95()

  /**
   * Returns the specified percentile for this grouping in the reference
   * period, or -1.0 if the requested statistic has not been computed.
   * This method may return a statistic that has not yet been computed -- use
   * NULL_DOUBLE as a flag to determine if this is the case.
   */
  public double getPctile99() {

    return m_pctile99;

  } // getPctile99()

  /**
   * Returns the number of items used as input for this Baseline MES.
   */
  public int getEstSampleCount() {

    return m_estSampleCount;

  } // getEstSampleCount()

  /**
   * Returns the quality of this Baseline MES's fit to a statistical distribution.
   */
  public float getEstFitQuality() {

    return m_estFitQuality;

  } // getEstFitQuality()

  /**
   * Returns the estimated 99.9th percentile for this grouping in the reference
   * period, or -1.0 if the requested statistic has not been computed.
   * This method may return a statistic that has not yet been computed -- use
   * NULL_DOUBLE as a flag to determine if this is the case.
   */
  public double getEstPctile999() {

    return m_estPctile999;

  } // getEstPctile999()

  /**
   * Returns the estimated 99.99th percentile for this grouping in the reference
   * period, or -1.0 if the requested statistic has not been computed.
   * This method may return a statistic that has not yet been computed -- use
   * NULL_DOUBLE as a flag to determine if this is the case.
   */
  public double getEstPctile9999() {

    return m_estPctile9999;

  } // getEstPctile9999()

  /**
   * Identifies whether the time group specified by the supplied Timestamp
   * object corresponds to the same time grouping as this object.  This method
   * returns true only if the groups are considered identical according to
   * the specified time grouping specification.
   * @param time The time to analyze.
   */
  public boolean appliesTo( Timestamp time ) {

    boolean applies = false;

    // The fields are final and checked non-null by the constructor, so this guard always passes.
    if ( ( m_timeGroup != null ) && ( m_timeGrouping != null ) ) {
      // Matches only when the grouping maps the time to exactly this group string; a time in
      // another group gives false.
      applies = m_timeGroup.equals( m_timeGrouping.timeGroupOf( time ) );
    } // if

    return applies;

  } // appliesTo( Timestamp time )

  // Standard methods

  /**
   * Identifies whether the supplied object represents the same time grouping
   * descriptive statistics as this object.  This method overrides the superclass
   * implementation, and returns true only if the object is of type BaselineMES
   * and they apply to the same metric, time grouping, and time group as
   * this object.
   *
   * @param obj The object to which to compare.
   */
  public boolean equals( Object obj ) {

    boolean equal = false;

    if ( obj instanceof BaselineMES ) {
      BaselineMES peer = (BaselineMES) obj;
      // The statistics values play no part in identity, so two objects for the same metric,
      // grouping and group are equal even with different numbers.
      equal = ( m_metric.equals( peer.m_metric ) &&
                m_timeGrouping.equals( peer.m_timeGrouping ) &&
                m_timeGroup.equals( peer.m_timeGroup ) );
    } // if

    return equal;

  } // equals( Object obj )

  /**
   * Returns a hash code value for this object.  This method returns a value based
   * on the metric, time grouping and time group of this object.   This implementation is
   * consistent with equals.
   *
   * @return a hash code for this BaselineMES.
   */
  public int hashCode() {

    // A sum of the three field hashes, matching the fields equals compares.
    return m_metric.hashCode() + m_timeGrouping.hashCode() + m_timeGroup.hashCode();

  } // hashCode()

} // class BaselineMES
