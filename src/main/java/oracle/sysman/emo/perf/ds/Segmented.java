package oracle.sysman.emo.perf.ds;

/**
 * A dimensioned selection restricted to one segment: the values of its key fields that the rows
 * read must have.
 */
public interface Segmented
  extends Dimensioned
{
  /**
   * @return the values of the key fields, by position as in getKeyComponents
   */
  public String[] getSegmentComponents();
}
