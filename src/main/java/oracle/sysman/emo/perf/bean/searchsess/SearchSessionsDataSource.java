/*
 * Presents the session rows built by SearchSessionsBean.getResults as a read-only, sortable table.
 * Each row is an Object[] whose slots follow the SearchSessionsSQLList column positions minus one,
 * and column headings are resource keys localized on request. The row list is held by reference,
 * so setObjects repoints the table at another list of the bean, and sort reorders that list in
 * place while recording the sorted column in sortingStatus.
 */
package oracle.sysman.emo.perf.bean.searchsess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class SearchSessionsDataSource extends AbstractTwoDDataSource
{
    /**
     * Eleven entries, one per column, in line with columnNames and the row slots; getColumnCount
     * takes the column count from this array's length.
     */
    private int []
      columnTypes    = {0,
                      100,
                      100,
                      0,
                      100,
                      100,
                      100,
                      100,
                      0,
                      0,
                      0};

    // 1 = not sorted, 2 = ascending, 3 = descending
    private int []
      sortingStatus  = {1,
                      1,
                      1,
                      1,
                      1,
                      1,
                      1,
                      1,
                      1,
                      1,
                      1};

    /**
     * Resource keys in row slot order: index 0 is the pluggable database, 1 the SID, and so on up
     * to 10 for the serial number.
     */
    private String []
      columnNames = {"PLUGGABLE_DATABASE",
                      "TS_SID",
                      "TS_DBUSER",
                      "TS_PROGRAM",
                      "SERVICE",
                      "MODULE",
                      "ACTION",
                      "CLIENT",
                      "TS_MACHINE",
                      "TS_OSUSER",
                      "SERIAL"};

    private ArrayList m_objects;

    public SearchSessionsDataSource(ArrayList objs)
    {
      super();
      m_objects = objs;
    }

    public void setObjects(ArrayList objs)
    {
      m_objects = objs;
    }

    public int getColumnCount()
    {
      return columnTypes.length;
    }

    public int getColumnType(int columnIndex)
    {
      return columnTypes[columnIndex];
    }

    public String [] getColumnNames()
    {
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
      String newcol[] = new String[columnNames.length];
      for (int i = 0; i < columnNames.length; i++)
      {
        // An empty key gives an empty heading and skips the bundle lookup.
        if (columnNames[i].equals(""))
          newcol[i] = "";
          else
      newcol[i] = rb.getString(columnNames[i]);
      }

      return newcol;
    }

    public int getColumnSortingStatus(int columnIndex)
    {
      return sortingStatus[columnIndex];
    }

    public int getRowCount()
    {
      // A null list counts as zero rows.
      return m_objects == null?0:m_objects.size();
    }

    public Object getDataAt(int rowIndex, int columnIndex)
    {
      return  getObjectAt(rowIndex)[columnIndex];
    }

    public Object[] getObjectAt(int row)
    {
      return  (Object[])m_objects.get(row);
    }

    public boolean isReadOnly(int rowIndex, int columnIndex)
    {
      return true;
    }

    /**
     * @param columnIndex
     * @param ascending
     */
    public void sort(int columnIndex, boolean ascending)
    {
      // The shared list itself is reordered, so the bean's own result list changes order too.
      Collections.sort(m_objects, new RowComparator(columnIndex, ascending));

      // mark the appropriate column as sorted
      for(int i = 0; i < sortingStatus.length; i++)
      {
        // Only the newly sorted column keeps a status; all others are reset to 1, so sorting on
        // SID after USER leaves USER marked unsorted.
        sortingStatus[i] = 1;
      }
      sortingStatus[columnIndex] =
        ascending ? 2:
                    3;
    }

    /**
     * Comparator for the sort functionality
     */
    class RowComparator implements Comparator
    {
      private int columnIndex;
      private boolean ascending;

      public RowComparator(int columnIndex, boolean ascending)
      {
        this.columnIndex = columnIndex;
        this.ascending = ascending;
      }

      public boolean equals(Object obj)
      {
        if(!(obj instanceof RowComparator))
          return false;
        RowComparator c = (RowComparator) obj;
        return c.columnIndex == columnIndex && c.ascending == ascending;
      }

      public int compare(Object o1, Object o2)
      {
        Object[] col1 = (Object[]) o1;
        Object[] col2 = (Object[]) o2;
        // SID slots hold Integers and compare numerically; every other slot is cast to String and
        // compared with case-sensitive String.compareTo, so "Zed" sorts before "alpha" when
        // ascending; descending swaps the operands.
        if(columnIndex == SearchSessionsSQLList.COLUMN_SID - 1)
        {
          Object
              s1 = (Integer)col1[columnIndex],
              s2 = (Integer)col2[columnIndex];
          if(ascending)
          {
            return ((Integer)s1).compareTo((Integer)s2);
          }
          else
          {
            return ((Integer)s2).compareTo((Integer)s1);
          }
        }
        else
        {
          Object
          s1 = (String)col1[columnIndex],
          s2 = (String)col2[columnIndex];
          if(ascending)
          {
            return ((String)s1).compareTo((String)s2);
          }
          else
          {
            return ((String)s2).compareTo((String)s1);
          }
        }
      }
    }
}
