package oracle.sysman.dbTarget.db.bsln.model;

/**
 * Application exception indicating that statistics were requested for a reference
 * period for which no statistics have been calculated.
 */
public class NoBaselineMESException
 extends Exception {

  // Instance variables

  private Baseline m_baseline;

  // Constructor

  /**
   * Creates a new Baseline MES Exception object for the given baseline.
   *
   * @param baseline The baseline reference period that caused the exception.
   */
  public NoBaselineMESException( Baseline baseline ) {

    // No message or cause is set; the baseline is the only detail carried.
    m_baseline = baseline;

  } // NoBaselineMESException( Baseline )

  // Accessors and Modifiers

  /**
   * Returns the baseline reference period that caused the exception.
   */
  public Baseline getBaseline () {

    return m_baseline;

  } // getBaseline()

} // class NoBaselineMESException
