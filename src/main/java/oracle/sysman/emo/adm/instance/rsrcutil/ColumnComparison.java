package oracle.sysman.emo.adm.instance.rsrcutil;

/**
 * A table row whose columns can be read by index, so that the column comparators of this package
 * (StringComparator, LongComparator, ...) can sort a list of rows on any of its columns.
 */
public interface ColumnComparison
{
  /**
   * Returns the value of the given column of this row (a String, Long, Integer or Boolean, as the
   * comparator used for that column expects).
   */
  public Object getColumnObject(int columnIndex);
}
