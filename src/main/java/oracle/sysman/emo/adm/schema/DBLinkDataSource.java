package oracle.sysman.emo.adm.schema;

import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * The DBLinkDataSource class that provides 2 dimensional data(only 1
 * column of DBlinkNames) to the UI for displaying the grid of
 * dblink names.
 *
 */

public class DBLinkDataSource extends AbstractTwoDDataSource
{
   // column types: string, checkbox
   private static final int[] columnTypes = {
         0,
         105
   };

   private static final String[] columnNames = {
      "DATABASE_LINK", // DBObjectMsg translatable string
      ""
   };

   // 1 = natural, 2 = ascending, 3 = descending
   private int[] sortingStatus = {1, 1};

   private Vector m_dblinkNames;

   /**
    * Constructor
    *
    * We use vectors here to store the dblink names (as Strings) to enable
    * sorting, and deletion of elements.
    */
   public DBLinkDataSource(Vector dblinkNames)
   {
      super();
      m_dblinkNames = dblinkNames;
   }

   /**
    * This function allows client programs to reset the Table object at
    * run-time
    */
   public void setDBLinkNames(Vector dblinkNames)
   {
      m_dblinkNames = dblinkNames;
      // The new Vector is sorted in place, so the caller's Vector is reordered too.
      resort();
   }

   // Implementation of getColumnCount

   public int getColumnCount()
   {
      return columnNames.length;
   }

   // Implementation of getColumnType

   public int getColumnType(int columnIndex)
   {
      // Index 0 is the string column and index 1 the checkbox column; any other index throws
      // ArrayIndexOutOfBoundsException.
      return columnTypes[columnIndex];
   }

   // Implementation of getColumnNames if required

   public String[] getColumnNames()
   {
      ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
      String[] newcol = new String[columnNames.length];
      for (int i=0; i<columnNames.length; i++)
      {
         // An empty name marks the checkbox column, which has no bundle key, so it is passed
         // through as an empty header instead of being looked up.
         if (columnNames[i].equals(""))
             newcol[i] = "";
         else
             newcol[i] = rb.getString(columnNames[i]);
      }
      return newcol;
   }

   // Implementation of getColumnSortingStatus

   public int getColumnSortingStatus(int columnIndex)
   {
      return sortingStatus[columnIndex];
   }

   // Implementation of getRowCount

   public int getRowCount()
   {
      return m_dblinkNames.size();
   }

   // Implementation of getDataAt

   public Object getDataAt(int rowIndex, int columnIndex)
   {
      // The column index is ignored: every column of a row returns the same dblink name, which is
      // what lets the checkbox column carry the name as its value.
      return m_dblinkNames.elementAt(rowIndex);
   }

   // Implementation of setDataAt

   public void setDataAt(int rowIndex, int columnIndex, Object obj)
   {
      // Replaces the whole row element regardless of column, so the Vector may then hold a
      // non-String that the comparator's cast will reject.
      m_dblinkNames.setElementAt(obj, rowIndex);
   }

   // Implementation of isReadOnly

    public boolean isReadOnly(int rowIndex, int columnIndex)
    {
        return true; // All are read-only for now
    }

    // The comparator class

    class RowComparator implements Comparator
    {
        private int columnIndex;
        private boolean ascending;

        public RowComparator(int columnIndex, boolean ascending)
        {
            this.columnIndex = columnIndex;
            this.ascending = ascending;
        }

        /**
         * Both rows must be Strings; a null element throws NullPointerException. The column index
         * is not used because there is only one data column.
         */
        public int compare(Object o1, Object o2)
        {
            String dblink1 = (String)o1;
            String dblink2 = (String)o2;
            if (ascending)
            {
                return dblink1.compareTo(dblink2);
            }
            else
            {
                return dblink2.compareTo(dblink1);
            }
        }

        public boolean equals(Object obj)
        {
            if (!(obj instanceof RowComparator))
            {
                return false;
            }

            RowComparator c = (RowComparator) obj;
            return (c.columnIndex == columnIndex) && (c.ascending == ascending);
        }
    }

    // Implementation of sort method

    public void sort(int columnIndex, boolean ascending)
    {
        Collections.sort(m_dblinkNames, new RowComparator(columnIndex, ascending));

        // Set all sorting status to natural
        for (int i=0; i<sortingStatus.length; i++)
        {
            sortingStatus[i] = 1;
        }
        // Now set the sorting status of the current column
        sortingStatus[columnIndex] = ascending ? 2 : 3;
    }

    // Resort the data source according to its current sort status
    private void resort()
    {
        // Reapplies the first non-natural column found; if all are natural the new Vector keeps
        // its given order.
        for (int i=0; i<sortingStatus.length; i++)
        {
            if (sortingStatus[i] != 1)
            {
                sort(i, sortingStatus[i] == 2);
                break;
            }
        }
    }
}
