package oracle.sysman.emo.perf.hist;

/**
 * A test of the circumstances in effect (for example the criteria a query is run with), used to
 * choose a case-specific form of a query (see QuerySignature.addOverride).
 */
public interface Condition
{
  /**
   * @param circumstances the object that represents the context in effect
   * @return true if this condition holds for those circumstances
   */
  public boolean holds (Object circumstances);
}
