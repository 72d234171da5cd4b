package oracle.sysman.emo.perf.ds;

/**
 * A selection of a return field whose rows are told apart by key fields: the names of those key
 * fields identify the dimension along which the result is read.
 */
public interface Dimensioned
  extends Selected
{
  /**
   * @return the names of the key fields of the dimension
   */
  public String[] getKeyComponents();
}
