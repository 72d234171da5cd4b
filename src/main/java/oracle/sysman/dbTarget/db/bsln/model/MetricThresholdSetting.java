package oracle.sysman.dbTarget.db.bsln.model;

/**
 * Bean maintaining information about a threshold setting for a given metric.
 */
public class MetricThresholdSetting {

  // Instance variables

  /** The metric for which this threshold setting applies. */
  private BaselineMetric m_metric;

  /** The baseline to which this setting applies to. */
  private Baseline m_baseline;

  /** The thresholding setting method. */
  private String m_method;

  /** The warning threshold. */
  private double m_warning;

  /** The critical threshold. */
  private double m_critical;

  /** The number of occurrences needed before an alert is sent. */
  private int m_occurrences;

  /** The fault handling to apply to the metric when a threshold is exceeded. */
  private String m_failAction;

  /** The number of warning threshold exceptions over the configure lookback period. */
  private int m_warningCount;

  /** The number of critical threshold exceptions over the configure lookback period. */
  private int m_criticalCount;

  // Constructors

  /**
   * Constructs a new MetricThresholdSetting object with the specified metric.
   * The thresholding method is set to null, which deactivates the thresholding
   * of this metric.  The baseline reference period of this setting is set to null.
   *
   * @param metric The metric about which this object and its thresholds apply.
   */
  public MetricThresholdSetting( BaselineMetric metric ) {

    // The metric is not checked for null; getMetricId, equals and hashCode throw if it is null.
    m_metric = metric;

    m_baseline = null;

    // A null method means the setting is not in effect; see isInEffect.
    m_method = null;

    // The fail action starts UNSET until configured.
    m_failAction = BSLNConstants.FAIL_ACTION_UNSET;

    m_warningCount = 0;
    m_criticalCount = 0;

  } // MetricThresholdSetting( BaselineMetric metric )

  /**
   * Constructs a new MetricThresholdSetting object with the specified metric and
   * threshold parameters.
   *
   * @param metric The metric about which this object and its thresholds apply.
   * @param baseline The reference period against which this metric is baselined.
   * @param method The thresholding strategy to use for this metric.
   * @param warning The parameters of the warning threshold for this metric.
   * @param critical The parameters of the critical threshold for this metric.
   * @param occurrences The number of occurrences needed before an alert is sent.
   */
  public MetricThresholdSetting( BaselineMetric metric,
                                 Baseline baseline,
                                 String method,
                                 double warning, double critical,
                                 int occurrences ) {

    // Runs the one-argument constructor first so the fail action and counts get their defaults
    // before the thresholds are set.
    this( metric );

    m_baseline = baseline;

    m_method = method;

    m_warning     = warning;
    m_critical    = critical;
    m_occurrences = occurrences;

  } // MetricThresholdSetting( BaselineMetric, Baseline, String, double, double, int )

  /**
   * Constructs a new MetricThresholdSetting object with the specified metric and
   * threshold parameters.
   *
   * @param metric The metric about which this object and its thresholds apply.
   * @param warning The parameters of the warning threshold for this metric.
   * @param critical The parameters of the critical threshold for this metric.
   * @param occurrences The number of occurrences needed before an alert is sent.
   */
  public MetricThresholdSetting( BaselineMetric metric,
                                 double warning, double critical,
                                 int occurrences ) {

    // Absolute-value thresholds need no reference period, so the baseline is null.
    this( metric, null, BSLNConstants.METHOD_ABSVAL, warning, critical, occurrences );

  } // MetricThresholdSetting( BaselineMetric, double, double, int )

  // Accessors and Modifiers

  /** Returns the metric to which this threshold setting applies. */
  public BaselineMetric getMetric() {

    return m_metric;

  } // getMetric()

  /** Returns the repository ID of the metric about which this object applies. */
  public int getMetricId() {

    return m_metric.getId();

  } // getMetricId()

  /** Returns the string name of the metric about which this object applies. */
  public String getMetricName() {

    return m_metric.getName();

  } // getMetricName()

  /** Returns the string name of the column providing values for the metric about which this object applies. */
  public String getMetricColumn() {

    return m_metric.getColumn();

  } // getMetricColumn()

  /** Returns the nls-id of the metric about which this object applies. */
  public String getMetricNlsId() {

    return m_metric.getNlsId();

  } // getMetricNlsId()

  /** Returns the default label of the metric about which this object applies. */
  public String getMetricDefaultLabel() {

    return m_metric.getDefaultLabel();

  } // getMetricDefaultLabel()

  /**
   * Returns the reference period to which to baseline this metric.  If this
   * setting is not associated with a reference period, this method
   * returns null.
   */
  public Baseline getBaseline() {

    return m_baseline;

  } // getBaseline()

  /**
   * Identifies that the specified reference peroid should be used as
   * the basis for thresholding this metric.
   * @param baseline The baseline to use.
   */
  public void setBaseline( Baseline baseline ) {

    m_baseline = baseline;

  } // setBaseline( Baseline baseline )

  /**
   * Returns the strategy to use in setting baseline thresholds for this metric,
   * or null if this metric is disabled.
   */
  public String getThresholdingMethod() {

    return m_method;

  } // getThresholdingMethod()

  /**
   * Identifies the strategy to use in setting baseline thresholds for this metric.
   * A value of null designates that this metric is disabled and will not use any
   * thresholds.
   * @param method The baseline thresholding method used by this metric.
   */
  public void setThresholdingMethod( String method ) {

    m_method = method;

  } // setThresholdingMethod( String method )

  /**
   * Returns the parameters of the warning threshold for this metric.
   */
  public double getWarningParam() {

    return m_warning;

  } // getWarningParam()

  /**
   * Identifies the parameters for warning threshold for this metric.
   * @param warning The warning threshold parameters for this metric.
   */
  public void setWarningParam( double warning ) {

    m_warning = warning;

  } // setWarningParam( double warning )

  /**
   * Returns the parameters of the critical threshold for this metric.
   */
  public double getCriticalParam() {

    return m_critical;

  } // getCriticalParam()

  /**
   * Identifies the parameters for critical threshold for this metric.
   * @param critical The critical threshold parameters for this metric.
   */
  public void setCriticalParam( double critical ) {

    m_critical = critical;

  } // setCriticalParam( double critical )


  /**
     * Returns the number of occurrences needed before an alert is sent.
     */
    public int getOccurrences() {

    return m_occurrences;

  } // getOccurrences()

  /**
   * Identifies the number of occurrences needed before an alert is sent.
   * @param occurrences The number of occurrences needed before an alert is sent.
   */
  public void setOccurrences( int occurrences ) {

    m_occurrences = occurrences;

  } // setOccurrences( int occurrences )

  /**
   * Returns the category of this Baseline metric.
   */
  public String getCategory() {

    return m_metric.getCategory();

  } // getCategory()

  /**
   * Returns the status of this Baseline metric.
   */
  public String getStatus() {

    return m_metric.getStatus();

  } // getStatus()


  /**
   * Identifies whether this setting is in effect (that is, whether the metric is
   * configured to be actively thresholded.
   */
  public boolean isInEffect() {

    // Only the method decides whether the setting is active; thresholds and baseline are ignored.
    return ( m_method != null );

  } // isInEffect()

  /** Returns the fault handling to apply to the metric when a threshold is exceeded. */
  public String getFailAction() {

    return m_failAction;

  } // getFailAction()

  /**
   * Sets the fault handling to apply to the metric when a threshold is exceeded.
   * @param failAction The fault handling to apply to the metric when a threshold is exceeded.
   */
  public void setFailAction( String failAction ) {

    m_failAction = failAction;

  } // setFailAction( String failAction )

  /** Returns the number of warning threshold exceptions over the configure lookback period. */
  public int getWarningCount() {

    return m_warningCount;

  } // getWarningCount()

  /**
   * Sets the number of warning threshold exceptions over the configure lookback period.
   * @param wC
   *  The number of warning threshold exceptions over the configure lookback period.
   */
  public void setWarningCount( int wC ) {

    m_warningCount = wC;

  } // setWarningCount( int wC )

  /** Returns the number of critical threshold exceptions over the configure lookback period. */
  public int getCriticalCount() {

    return m_criticalCount;

  } // getCriticalCount()

  /**
   * Sets the number of critical threshold exceptions over the configure lookback period.
   * @param cC
   *  The number of critical threshold exceptions over the configure lookback period.
   */
  public void setCriticalCount( int cC ) {

    m_criticalCount = cC;

  } // setCriticalCount( int cC )


  /**
   * Deactivates this threshold setting by clearing its threshold parameters.
   */
  public void clear() {

    // Clearing the method alone deactivates the setting; the thresholds become -1.0, the same
    // sentinel as NULL_DOUBLE. Baseline, occurrences and counts are kept.
    setThresholdingMethod( null );
    setWarningParam( -1.0 );
    setCriticalParam( -1.0 );

  } // clear()

  // Standard methods

  /**
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {

    // Hashes by metric id to match equals; two settings for the same metric are equal whatever
    // their thresholds.
    return getMetricId ();

  } // hashCode()

  /**
   * Identifies whether this object represents a threshold setting for the same
   * metric as the supplied setting.
   *
   * @param obj
   *   The threshold setting to which to compare.
   * @see java.lang.Object#equals()
   */
  public boolean equals( Object obj ) {

    return
     (
        ( obj instanceof MetricThresholdSetting ) &&
        ( this.getMetricId() == ( (MetricThresholdSetting) obj ).getMetricId() )
     );

  } // equals( Object )

} // class MetricThresholdSetting
