package oracle.sysman.emo.adm.instance.initparam;

import java.util.Comparator;
import java.util.Vector;

/**
 * Row-level access to a two-dimensional data source: a view such as InitParametersUIDataSource
 * keeps its own ordered and filtered list of the source's row objects and reads and writes the
 * cells through the row object instead of through a row index.
 */
public interface TwoDDataSourceRowAccess
{
  public int getColumnCount();

  public int getRowCount();

  /** All the row objects, in the source's order. */
  public Vector getRows();

  /** The row object at the given index. */
  public Object getRowAt(int rindex);

  /** The value of the given column of a row object. */
  public Object getRowDataAt(Object row, int cindex);

  /** Sets the value of the given column of a row object. */
  public void setRowDataAt(Object row, int cindex, Object obj);

  /** Whether the given column of a row object may not be edited. */
  public boolean isRowReadOnlyAt(Object row, int cindex);

  /** A comparator of row objects on the given column. */
  public Comparator getRowComparatorByColumn(int columnNumber);

  /** Sets the sort direction of the comparator of the given column. */
  public void setComparatorAscending(int columnNumber, boolean b);
}
