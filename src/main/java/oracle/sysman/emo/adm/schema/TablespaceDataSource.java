/*
 * Presents a Vector of tablespace names as a two-column, read-only table in which both columns
 * show the same name, the second passed through BeanUtils.prepForDisplay. Headers are looked up in
 * the DBObjectMsg bundle on every call. sort reorders the vector in place and records which column
 * is sorted and how; setTablespaceNames reapplies that recorded sort to new data.
 */
package oracle.sysman.emo.adm.schema;

import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class TablespaceDataSource extends AbstractTwoDDataSource
{
  /**
   * Constructor for the TablespaceDataSource class
   */
  public TablespaceDataSource(Vector tablespaceNames)
  {
    // The vector is kept as given, so sorting also reorders the caller's vector; no sort is
    // applied here.
    m_tablespaceNames = tablespaceNames;
  }

  public void setTablespaceNames(Vector tablespaceNames)
  {
    m_tablespaceNames = tablespaceNames;
    resort();
  }

  public int getColumnCount()
  {
    return 2;
  }

  public int getColumnType(int columnIndex)
  {
    return columnTypes[columnIndex];
  }

  public String[] getColumnNames()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                                 getLocale());
    String[] newcol = new String[columnNames.length];
    for (int i = 0; i < columnNames.length; i++)
    {
      // Empty keys give an empty header without a lookup; any other key must exist in the bundle
      // or getString throws MissingResourceException.
      if (columnNames[i].equals(""))
      {
        newcol[i] = "";
      }
      else
      {
        newcol[i] = rb.getString(columnNames[i]);
      }
    }
    return newcol;
  }

  public int getColumnSortingStatus(int columnIndex)
  {
    return sortingStatus[columnIndex];
  }

  public int getRowCount()
  {
    return m_tablespaceNames.size();
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // The row is read from the vector whatever the column; only VALUE_COL changes the output.
    String tablespace = (String)m_tablespaceNames.elementAt(rowIndex);
    if (columnIndex == VALUE_COL)
    {
      tablespace = BeanUtils.prepForDisplay(tablespace);
    }
    return tablespace;
  }

  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    // The column is ignored, so the value replaces the whole row entry.
    m_tablespaceNames.setElementAt(obj, rowIndex);
  }

  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    return true;
  }

  private static final int[] columnTypes =
  {
           0,
           105};

  private static final String[] columnNames =
  {"TABLESPACE", "HIDDEN"};

  private static short VALUE_COL = 1;

  // 1 = not sorted, 2 = sorted ascending, 3 = sorted descending
  private int[] sortingStatus =
  {
           1, 1};

  /**
   * Compares the names themselves; columnIndex only affects equals, since both columns show the
   * same name.
   */
  class RowComparator implements Comparator
  {

    public RowComparator(int columnIndex, boolean ascending)
    {
      this.columnIndex = columnIndex;
      this.ascending = ascending;
    }

    public int compare(Object o1, Object o2)
    {
      // Elements must be Strings; a null element throws NullPointerException.
      String tablespace1 = (String)o1;
      String tablespace2 = (String)o2;
      if (ascending)
      {
        return tablespace1.compareTo(tablespace2);
      }
      else
      {
        return tablespace2.compareTo(tablespace1);
      }
    }

    public boolean equals(Object obj)
    {
      if (! (obj instanceof RowComparator))
      {
        return false;
      }
      RowComparator c = (RowComparator)obj;
      return c.columnIndex == columnIndex && c.ascending == ascending;
    }

    private int columnIndex;
    private boolean ascending;
  }

  /**
   * For example, sort(1, false) orders names descending and leaves sortingStatus as {1, 3}.
   */
  public void sort(int columnIndex, boolean ascending)
  {
    Collections.sort(m_tablespaceNames, new RowComparator(columnIndex,
        ascending));
    for (int i = 0; i < sortingStatus.length; i++)
    {
      sortingStatus[i] = 1;
    }
    sortingStatus[columnIndex] = ascending ? 2 : 3;
  }

  /**
   * Reruns the first recorded sort, e.g. status {1, 3} calls sort(1, false); when every status is
   * 1 the new order is left as given.
   */
  private void resort()
  {
    for (int i = 0; i < sortingStatus.length; i++)
    {
      if (sortingStatus[i] != 1)
      {
        sort(i, sortingStatus[i] == 2);
        break;
      }
    }
  }

  private Vector m_tablespaceNames;
}
