package oracle.sysman.dbTarget.db.bsln.model;

/**
 * Bean maintaining information about a metric for which can have a baseline
 * reference period and threshold settings.
 */
public class BaselineMetric {

  // Instance variables

  /** The repository ID of this metric. */
  private int m_id;

  /** The name of this metric. */
  private String m_name;

  /** The name of the metric's attribute. */
  private String m_column;

  /** The NLS identifier that identifies this metric in the console UI. */
  private String m_nlsId;

  /** This metric's default string label -- from which m_nlsId may not have been loaded. */
  private String m_defaultLabel;

  /** The status of this metric (preferred or non-preferred). */
  private String m_status;

  /** The category of this metric. */
  private String m_category;

  // Constructors

  /**
   * Constructs a new Baseline Metric object with the supplied parameters.
   *
   * @param id The metric ID of this metric.
   * @param name The name of this metric.
   * @param column The column name of this metric.
   * @param status The status of this metric.
   * @param category The category of this metric.
   */
  public BaselineMetric( int id,
                         String name, String column,
                         String status, String category ) {

    // The id is the sole identity used by equals and hashCode; the strings may be null.
    m_id = id;

    m_name   = name;
    m_column = column;

    m_status   = status;
    m_category = category;


  } // BaselineMetric( int id, String name, String column, String status, String category )

  // Accessors and Modifiers

  /** Returns the repository ID of this metric. */
  public int getId() {

    return m_id;

  } // getId()

  /**
   * Identifies whether the supplied object represents the same metric as this
   * object.  This method overrides the superclass implementation, and
   * returns true only if the object is of type BaselineMetric and has the same
   * repository ID (and implicitly the same type) as this object.
   *
   * @param o The object to which to compare.  Can be null.
   */
  public boolean equals( Object o ) {

    boolean equal = false;
    if ( o instanceof BaselineMetric ) {
      // Compares ids only; name, column, status and category are ignored.
      equal = m_id == ( (BaselineMetric)o ).m_id;
    } // if

    return equal;

  } // equals( Object o )

  /**
   * Returns a hash code value for this object.  This method returns a value based
   * on the ID of this metric.   This implementation is consistent with equals.
   *
   * @return a number unique to this BaselineMetric.
   */
  public int hashCode() {

    // The id itself is the hash, so equal ids give equal hashes.
    return m_id;

  } // hashCode()

  /** Returns the name of this metric. */
  public String getName() {

    return m_name;

  } // getName()

  /** Returns the name of this metric's data source attribute. */
  public String getColumn() {

    return m_column;

  } // getColumn()

  /** Returns the NLS identifier of this metric. */
  public String getNlsId() {

    return m_nlsId;

  } // getNlsId()

  /**
   * Sets the NLS identifier of this metric.
   * @param nlsId The NLS identifier.
   */
  public void setNlsId( String nlsId ) {

    m_nlsId = nlsId;

  } // setNlsId( String nlsId )

  /** Returns the default label of this metric. */
  public String getDefaultLabel() {

    return m_defaultLabel;

  } // getDefaultLabel()

  /**
   * Sets the default label of this metric.
   *
   * @param defaultLabel The default label of this metric.
   */
  public void setDefaultLabel( String defaultLabel ) {

    m_defaultLabel = defaultLabel;

  } // setDefaultLabel( String defaultLabel )

  /** Returns the category of this metric. */
  public String getCategory() {

    return m_category;

  } // getCategory()

  /** Returns the status of this metric. */
  public String getStatus() {

    return m_status;

  } // getStatus()

} // class BaselineMetric
