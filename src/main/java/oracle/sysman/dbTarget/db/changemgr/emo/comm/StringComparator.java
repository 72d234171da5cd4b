/*
 * Compares column values by natural String order, reversed when the inherited ascending flag is
 * false.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.comm;

public class StringComparator extends ColumnComparator
{

  public StringComparator(int columnIndex, boolean ascending)
  {
    super(columnIndex, ascending);
  }

  public StringComparator(int columnIndex)
  {
    super(columnIndex);
  }

  @Override
  public int compareDataBy(String v1, String v2)
  {
    // A null value on either side throws NullPointerException.
    return ascending ? v1.compareTo(v2) : v2.compareTo(v1);
  }
}
