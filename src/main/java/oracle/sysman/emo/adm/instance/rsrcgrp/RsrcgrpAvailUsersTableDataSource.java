/*
 * Adapts a vector of RsrcgrpUserAttributes rows to a read-only two-column table of user name and
 * current initial group, with the column headers taken from the owning table bean's messages.
 * Sorting works in place on the supplied vector. Each column has its own StringComparator, sort()
 * either reverses or re-sorts the list, and sortingStatus records for each column whether it is
 * unsorted, ascending or descending. The sort state stays valid only while the same vector is
 * held; passing in a different vector resets it.
 */
package oracle.sysman.emo.adm.instance.rsrcgrp;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Vector;

import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emo.adm.instance.rsrcutil.BaseComparator;
import oracle.sysman.emo.adm.instance.rsrcutil.StringComparator;

public class RsrcgrpAvailUsersTableDataSource implements TwoDDataSource
{

   static final int USER_COL               = 0;
   static final int CURR_INIT_GROUP_COL    = 1;
   static final int NUM_COLUMNS            = 2;

   private Vector m_tableData;
   private RsrcgrpAvailUsersTableBean m_bean = null;
   private boolean m_viewOnly                = false;


   public RsrcgrpAvailUsersTableDataSource(Vector tableData, RsrcgrpAvailUsersTableBean bean)
   {
      // The bean must be set before initializeColumnSortStatus runs, because that method sizes the
      // status array from getColumnNames, which calls m_bean.getString.
      m_bean = bean;
      initializeColumnSortStatus();
      setColumnComparators();
      setTableData(tableData);
   }

   public Vector getTableData()
   {
      return m_tableData;
   }

   public void setTableData(Vector tableData)
   {
      // A new list has not been sorted here yet; the same list keeps its sort state.
      if (tableData != m_tableData)
      {
         // This reset is needed because sort() reverses instead of re-sorting when asked for the
         // same column again, and a reversal would give the wrong order on a list that was never
         // sorted here.
         sortedColumnIndex = -1;
         initializeColumnSortStatus();
      }
      m_tableData = tableData;
   }
 
    public int getColumnCount() 
    {
        return NUM_COLUMNS;
    }
  
    public int getColumnType(int columnIndex) 
    {
      // every column uses the same type
      return 0;
    }
  
    public String[] getColumnNames() 
    {

      String[] columnNames = new String[getColumnCount()];

      columnNames[USER_COL]               = m_bean.getString("USER"); 
      columnNames[CURR_INIT_GROUP_COL]    = m_bean.getString("CURR_INITIAL_GROUP"); 

      return columnNames;
    }
  
    public int getRowCount() 
    {
       int count = 0;
       // A null vector counts as zero rows; getDataAt has no such guard and expects rowIndex in
       // 0..getRowCount()-1.
       if (null != m_tableData)
          count = m_tableData.size();

      return count;
    }

    public int getMaximumLength(int columnIndex)
    {
      return 0;
    }

    public Object getDataAt(int rowIndex, int columnIndex) 
    {
      // Each element must be a RsrcgrpUserAttributes; any other column index yields null.
      RsrcgrpUserAttributes userAttrib = (RsrcgrpUserAttributes)m_tableData.get(rowIndex);

      Object data = null;
      switch (columnIndex)
      {
         case USER_COL:                      // user name
            data = userAttrib.user;
            break;

         case CURR_INIT_GROUP_COL:           // current initial group
            data = userAttrib.currentInitialGroup;
            break;

         default:
            data = null;
            break;
      }

      return data;
    }

    public void setDataAt(int rowIndex, int columnIndex, Object obj) 
    {
    }

    public boolean isReadOnly(int rowIndex, int columnIndex) 
    {
      return true;
    }

   public void addRows(int howMany)
   {
   }

   public void insertRowAt(int index)
   {
   }

   public void removeRowAt(int index)
   {
      // Removes the row from the caller's own vector, so anyone else holding that vector sees it
      // gone; the sort state is left as it was.
      m_tableData.remove(index);
   }

   public void removeAllRows()
   {
      m_tableData.removeAllElements();
   }

   public void moveRow(int oldIndex, int newIndex)
   {
   }

    
   public DateFormat getDateFormat(int columnIndex)
   {
      return null;
   }

   public String[] getEnumValues(int columnIndex)
   {
      return null;
   }

   //-----------------------------------------------------------
   // Sortable interface support
   //-----------------------------------------------------------

   // one comparator per column index
   protected BaseComparator[] columnComparator = null;

   // stores the last column used for sorting and its direction
   protected int sortedColumnIndex = -1;
   protected boolean sortedColumnAscending = true;

   // per column: 1 = not sorted, 2 = ascending, 3 = descending
   protected int[] sortingStatus = null;


   protected void setColumnComparators() 
   {
   int numCols = getColumnCount();

      columnComparator = new BaseComparator[numCols];

      for (int columnIndex = 0; columnIndex < numCols; columnIndex++)
      {
      BaseComparator comparator;
      int comparatorIndex = columnIndex;


         // The initial-group column is built with comparator index 3 rather than its own index 1,
         // while the user column keeps 0, the same index RsrcgrpBean uses for its initial sort of
         // available users.
         if (columnIndex == CURR_INIT_GROUP_COL)
            comparatorIndex = 3;

         comparator = new StringComparator(comparatorIndex);
         columnComparator[columnIndex] = comparator;

      }
   }

   public void sort( int columnIndex, boolean ascending )
   {
      // Example: after sort(0, true), a call to sort(0, false) only reverses the vector and leaves
      // sortingStatus as {1, 3}; sort(1, true) instead sets the column 1 comparator ascending and
      // sorts fully, giving {1, 2}. The reversal relies on the vector still being in the order the
      // last sort left it.
      if (columnIndex == sortedColumnIndex)
   {
         // then it is usually easier to reverse the vector
         //  rather than re-sorting it
         if ( sortedColumnAscending != ascending )
            Collections.reverse(m_tableData);
      }
      else 
      {
         columnComparator[columnIndex].setAscending( ascending );
         Collections.sort( m_tableData, columnComparator[columnIndex]);
      }
   
         // store sorted state
         sortedColumnIndex = columnIndex;
         sortedColumnAscending = ascending;

      // reset the sorting status of all columns, which
      //  references to the header icons if present
      for ( int i = 0; i < sortingStatus.length; i++)
         sortingStatus[i] = 1;

      sortingStatus[columnIndex] = ascending ? 2 : 3;

   } //sort() 

    protected void initializeColumnSortStatus()
    {
       int numCols = getColumnNames().length;
       sortingStatus = new int[numCols];

      // Initialize to default value
       for ( int i = 0; i < numCols ; i++)
      {
         sortingStatus[i] = 1;
      }
   }

    public int getColumnSortingStatus(int columnIndex)
   {
       return sortingStatus[columnIndex];
   }
}
