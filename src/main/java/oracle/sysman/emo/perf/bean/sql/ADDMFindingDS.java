package oracle.sysman.emo.perf.bean.sql;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * This is the table data source for the ADDM finding table.
 */
public class ADDMFindingDS extends AbstractTwoDDataSource
{
   static final int FINDING_NAME_COLUMN = 0;
   static final int FINDING_COUNT_COLUMN = 1;
   static final int NUM_COLUMNS = 2;
   
   // 1 = not sorted, 2 = sorted ascending, 3 = sorted descending
   private int[] sortingStatus = {1, 1};

   ResourceBundle m_rb = null;
   
   ArrayList m_addmFindingList;
   
   SQLDetail m_sqlDetail;
   
   public ADDMFindingDS(SQLDetail sqlDetail, ResourceBundle rb)
   {
      m_sqlDetail = sqlDetail;
      m_addmFindingList = sqlDetail.getADDMFinding();
      m_rb = rb;
      // Starts the table sorted by occurrence count in descending order, so the most frequent
      // findings come first.
      sort(FINDING_COUNT_COLUMN, false);   
   }

   /**
    * Returns the number of rows in this data source.
    */
   public int getRowCount()
   {
      return m_addmFindingList.size();
   }
   
   /**
    * Returns the number of columns in this data source.
    */
   public int getColumnCount()
   {
      return NUM_COLUMNS;
   }

   /**
    * Returns the element at the specific row and column.    
    */
   public Object getDataAt(int rowIndex, int columnIndex)
   {
	  // An index outside the list throws; callers pass only indexes below getRowCount().
	  ADDMFindingInfo rowData = (ADDMFindingInfo) m_addmFindingList.get(rowIndex);
      switch (columnIndex)
      {
         case FINDING_NAME_COLUMN:
            return rowData.getFindingName();

         case FINDING_COUNT_COLUMN:
            // Each count cell is formatted from the OF_LABEL pattern with two arguments: the
            // finding count as {0} and the ADDM task count as {1}.
            MessageFormat mf = new MessageFormat(m_rb.getString("OF_LABEL"));
            Object[] args = {String.valueOf(rowData.getFindingCount()), String.valueOf(m_sqlDetail.getADDMTaskCount())};
            return mf.format(args);

         default:
            return null;
      }
   }

   /**
    * Sorts the entries of the array for the specific column.     
    */ 
   public void sort(int columnIndex, boolean ascending)
   {
      Collections.sort(m_addmFindingList, new RowComparator(columnIndex, ascending));

      // Only one column is marked as sorted at a time; every other column goes back to 1 (not
      // sorted) before the chosen one is set.
      for (int i = 0; i < sortingStatus.length; i++)
         sortingStatus[i] = 1;   
      // An index outside 0..1 throws here, but only after the list has already been reordered by
      // the comparator.
      sortingStatus[columnIndex] = (ascending ? 2 : 3);
   }

   /**
    * Returns the current sorting status of this column.    
    */ 
   public int getColumnSortingStatus(int columnIndex)
   {
      return sortingStatus[columnIndex];
   }

   /**
    * Helper comparator used to sort the elements in the array.     
    */
   class RowComparator implements Comparator
   {
      private int m_columnIndex = 0;
      private boolean m_ascending = false;

      public RowComparator(int columnIndex, boolean ascending)
      {
         m_columnIndex = columnIndex;
         m_ascending = ascending;
      }

      /**
       * Orders findings by name or by count for the column index given to the constructor,
       * ascending or descending.
       */
      public int compare(Object o1, Object o2)
      {
         String s1, s2;
         int i1, i2;

         ADDMFindingInfo col1 = (ADDMFindingInfo) o1;
         ADDMFindingInfo col2 = (ADDMFindingInfo) o2;

         switch (m_columnIndex)
         {
            case FINDING_NAME_COLUMN:
               s1 = col1.getFindingName();
               s2 = col2.getFindingName();
               if (m_ascending)
                  return s1.compareTo(s2);
               else
                  return s2.compareTo(s1);

            case FINDING_COUNT_COLUMN:
               i1 = col1.getFindingCount();
               i2 = col2.getFindingCount();
               if (m_ascending)
                  return i1-i2;
               else
                  return i2-i1;
         }
         // Any other column index makes every pair compare as greater.
         return 1;
      }

      public boolean equals(Object obj)
      {
         if (!(obj instanceof RowComparator))
            return false;
         RowComparator c = (RowComparator)obj;
         return (c.m_columnIndex == m_columnIndex && c.m_ascending == m_ascending);
      }
   }
}
