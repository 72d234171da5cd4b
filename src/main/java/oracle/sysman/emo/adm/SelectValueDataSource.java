/*
 * Shows a caller-supplied Vector of values as a read-only table with two columns, where both
 * columns of a row show the same value. Headers come from a localized resource bundle, plus an
 * empty second header. sort reorders the Vector in place and records the sorted column and
 * direction, and setValues applies that sort again to a newly supplied Vector.
 * getColumnSortingStatus still reports 0 for every column, whatever has been recorded.
 */
package oracle.sysman.emo.adm;

import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

// This is a two-dimensional data source for representing the value choice list
public class SelectValueDataSource
   extends AbstractTwoDDataSource
{
   private static final int[] columnTypes =
   {
      0,                                                          // Value
      105                                                         // ""
   };

   /**
    * Cached on the first getColumnNames call; the locale is fixed at construction.
    */
   private String[] columnNames = null;
   private static final String[] columnNameIDs =
   {
      "VALUE"
   };

   // Sorting status per column: 1 = none, 2 = ascending, 3 = descending
   private int[] sortingStatus =
   {
      1,
      1
   };

   private Vector m_values;
   private Locale m_locale = Locale.getDefault();

   public SelectValueDataSource(Vector values, Locale locale)
   {
      m_values = values;
      m_locale = locale;
   }

   public void setValues(Vector values)
   {
      m_values = values;
      resort();
   }

   public int getColumnCount()
   {
      return columnTypes.length;
   }

   public int getColumnType(int columnIndex)
   {
      return columnTypes[columnIndex];
   }

   public String[] getColumnNames()
   {
      if(columnNames == null)
      {
         // With the single ID the array has two slots: the localized header, then an empty one.
         columnNames = new String[columnNameIDs.length+1];
         ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), m_locale);
         for(int i=0; i<columnNameIDs.length; i++)
            columnNames[i] = rb.getString(columnNameIDs[i]);

         columnNames[columnNameIDs.length] = "";
      }

      return columnNames;
   }

   public int getColumnSortingStatus(int columnIndex)
   {
      return 0;
   }

   public int getRowCount()
   {
      // m_values must be non-null, since a null Vector makes this throw NullPointerException.
      return m_values.size();
   }

   public Object getDataAt(int rowIndex, int columnIndex)
   {
      // Values are returned as stored, with no display preparation, and columnIndex is ignored.
      return m_values.elementAt(rowIndex);
   }

   public void setDataAt(int rowIndex, int columnIndex, Object obj)
   {
      m_values.setElementAt(obj, rowIndex);
   }

   public boolean isReadOnly(int rowIndex, int columnIndex)
   {
      return true;
   }

   class RowComparator implements Comparator
   {
      private int columnIndex;
      private boolean ascending;

      public RowComparator(int columnIndex, boolean ascending)
      {
         this.columnIndex = columnIndex;
         this.ascending = ascending;
      }

      public int compare(Object o1, Object o2)
      {
         // Both elements are cast to String, so the Vector must hold only non-null Strings for
         // sorting to succeed; columnIndex does not affect the order.
         String value1 = (String) o1;
         String value2 = (String) o2;

         if(ascending)
            return value1.compareTo(value2);
         else
            return value2.compareTo(value1);

      }

      public boolean equals(Object obj)
      {
         if(!(obj instanceof RowComparator))
            return false;

         RowComparator c = (RowComparator) obj;
         return c.columnIndex == columnIndex && c.ascending == ascending;
      }
   }

   public void sort(int columnIndex, boolean ascending)
   {
      Collections.sort(m_values, new RowComparator(columnIndex, ascending));

      for(int i=0; i<sortingStatus.length; i++)
         sortingStatus[i] = 1;

      // Only the sorted column keeps a status other than 1: sort(0, true) leaves {2, 1}.
      sortingStatus[columnIndex] = ascending ? 2 : 3;
   }

   private void resort()
   {
      for(int i=0; i<sortingStatus.length; i++)
      {
         // Stops at the first column that has a recorded sort; before any sort call, the new
         // Vector keeps its given order.
         if(sortingStatus[i] != 1)
         {
            sort(i, (sortingStatus[i] == 2));
            break;
         }
      }
   }
}
