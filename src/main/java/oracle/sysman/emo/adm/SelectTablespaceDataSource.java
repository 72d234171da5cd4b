/*
 * Shows a caller-supplied Vector of tablespace name strings as a read-only table with two columns,
 * where both columns of a row show the same name, prepared for display. Column headers come from a
 * localized resource bundle, followed by an empty header. Sorting reorders the shared Vector in
 * place and records which column was sorted and in which direction. When setTablespaceNames
 * installs a new list, resort applies that recorded order to it.
 */
package oracle.sysman.emo.adm;

import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

// This is a two-dimensional data source for representing the tablespace choice list
public class SelectTablespaceDataSource
   extends AbstractTwoDDataSource
{
   private static final int[] columnTypes =
   {
      0,                                                          // Tablespace Name
      105                                                         // ""
   };

   /**
    * Built on the first getColumnNames call and cached; the locale is fixed at construction, so
    * the headers never change afterwards.
    */
   private String[] columnNames = null;
   private static final String[] columnNameIDs =
   {
      "TABLESPACE"
   };

   // Sorting status per column: 1 = none, 2 = ascending, 3 = descending
   private int[] sortingStatus =
   {
      1,
      1
   };

   private Vector m_tablespaceNames;
   private Locale m_locale = Locale.getDefault();

   public SelectTablespaceDataSource(Vector tablespaceNames, Locale locale)
   {
      m_tablespaceNames = tablespaceNames;
      m_locale = locale;
   }

   public void setTablespaceNames(Vector tablespaceNames)
   {
      m_tablespaceNames = tablespaceNames;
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
         // One slot more than there are IDs: with the single ID the array has two entries, the
         // localized header and an empty one for the second column.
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
      return sortingStatus[columnIndex];
   }

   public int getRowCount()
   {
      return m_tablespaceNames.size();
   }

   public Object getDataAt(int rowIndex, int columnIndex)
   {
      // columnIndex is ignored, so every column of a row returns the same display-prepared name.
      String tablespace = (String) m_tablespaceNames.elementAt(rowIndex);
      tablespace = BeanUtils.prepForDisplay(tablespace);
      return tablespace;
   }

   public void setDataAt(int rowIndex, int columnIndex, Object obj)
   {
      // Writes straight into the caller's Vector whatever the column, although isReadOnly reports
      // every cell read-only.
      m_tablespaceNames.setElementAt(obj, rowIndex);
   }

   public boolean isReadOnly(int rowIndex, int columnIndex)
   {
      return true;   //read-only
   }

   class RowComparator
      implements Comparator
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
         // Elements are cast to String, so the Vector must hold non-null Strings for sorting to
         // work; columnIndex plays no part in the ordering.
         String tablespace1 = (String) o1;
         String tablespace2 = (String) o2;

         if(ascending)
            return tablespace1.compareTo(tablespace2);
         else
            return tablespace2.compareTo(tablespace1);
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
      // Sorts the list in place; columnIndex only decides which status is recorded, since every
      // column holds the same name.
      Collections.sort(m_tablespaceNames, new RowComparator(columnIndex, ascending));

      for(int i=0; i<sortingStatus.length; i++)
         sortingStatus[i] = 1;

      // Only the sorted column keeps a status other than 1: sort(1, false) leaves {1, 3}.
      sortingStatus[columnIndex] = ascending ? 2 : 3;
   }

   private void resort()
   {
      for(int i=0; i<sortingStatus.length; i++)
      {
         // Reapplies the first recorded sort; if nothing has been sorted yet, the new list keeps
         // the order it arrived in.
         if(sortingStatus[i] != 1)
         {
            sort(i, (sortingStatus[i] == 2));
            break;
         }
      }
   }
}
