package oracle.sysman.dbTarget.db.bsln.model;

import java.sql.Timestamp;

/**
 * Bean maintaining information about a given Baseline Reference Period.
 */
public class Baseline {

  // Instance variables

  /** The GUID of the references system. */
  private String m_guid;

  /** The repository ID of the reference period. */
  private int m_id;

  /** The name of the reference period. */
  private String m_name;

  /** An indication as to whether this is a moving reference period. */
  private boolean m_moving;

  /** The date/time when information of this reference period was last computed. */
  private Timestamp m_lastComputeDate;

  // Constructors

  /**
   * Constructs a new Baseline Reference Period object with the supplied GUID and repository ID.
   *
   * @param guid The GUID of the references system.
   * @param id The repository ID of the reference period.
   */
  public Baseline( String guid,
                   int id ) {

    // The guid is not checked here, yet equals and hashCode dereference it, so a null guid makes
    // both throw a NullPointerException.
    m_guid   = guid;
    m_id     = id;
    // A new reference period starts as fixed until setMoving is called.
    m_moving = false;

  } // Baseline( String guid, int id )

  // Accessors and Modifiers

  /** Returns the GUID of the systems to which this reference period applies. */
  public String getGuid() {

    return m_guid;

  } // getGuid()

  /** Returns the repository ID of this reference period. */
  public int getId() {

    return m_id;

  } // getId()

  /** Returns the current name of this reference period. */
  public String getName() {

    return m_name;

  } // getName()

  /**
   * Sets the current name of this reference period.
   * @param name The name of this reference period.
   */
  public void setName( String name ) {

    m_name = name;

  } // setName( String name )

  /** Returns whether this is a moving reference period. */
  public boolean isMoving() {

    return m_moving;

  } // isMoving()

  /**
   * Sets whether this is a moving reference period.
   * @param moving <CODE>true</CODE> if this is a moving reference period, <CODE>false</CODE> otherwise.
   */
  public void setMoving( boolean moving ) {

    m_moving = moving;

  } // setMoving( boolean moving )

  /* Returns the time when the timeseries of this reference period was calculated. */
  public Timestamp getLastComputeDate() {

    return m_lastComputeDate;

  } // getLastComputeDate()

  /**
   * Sets the last compute date of this reference period.
   * @param lastComputeDate The last compute date of this reference period.
   */
  public void setLastComputeDate( Timestamp lastComputeDate ) {

    m_lastComputeDate = lastComputeDate;

  } // setLastComputeDate( Timestamp lastComputeDate )

  // Standard methods

  /**
   * Identifies whether the supplied object represents the same Baseline Reference Period
   * as this object.  This method overrides the superclass implementation, and
   * returns true only if the object is of Baseline and has the same GUID as this object.
   *
   * @param o The object to which to compare.
   */
  public boolean equals( Object o ) {

    // Identity rests on the GUID alone, so two objects with different ids or names but the same
    // GUID compare equal.
    boolean equal = false;
    if ( o instanceof Baseline ) {
      equal = m_guid.equals( ((Baseline)o).getGuid() );
    } // if

    return equal;

  } // equals( Object o )

  /**
   * Returns a hash code value for this object.  This method returns a value based
   * on the GUID of this Baseline Reference Period.   This implementation is
   * consistent with equals.
   *
   * @return a number unique to this Baseline Reference Period.
   */
  public int hashCode() {

    // Hashes the same field equals compares, so Baseline objects behave as hash keys keyed by
    // GUID.
    return m_guid.hashCode();

  } // hashCode()

  // Private constructor

  private Baseline() { }

} // class Baseline
