/*
 * Serves a Vector of row objects as a two-dimensional table, getting column names, column count,
 * cell values and a comparator from a SelTableBean, and handing the rows back to that bean after
 * each sort. Each row is one Vector element, and a cell is found by passing the row object and
 * column index to the bean. Per-column sort markers record which column was last sorted and in
 * which direction, with column 0 taken as sorted ascending at the start.
 */
package oracle.sysman.emo.util.data;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Vector;

import oracle.sysman.emSDK.data.TwoDDataSource;

public class SelTableDataSource implements TwoDDataSource
{

  /**
   * Sorting reorders this Vector in place and then passes the same reference to the bean's
   * setSelObjects.
   */
  private Vector                m_tableData;
  private SelTableBean          m_bean           = null;
  private boolean               m_viewOnly       = false;  
  /**
   * Every column holds 1 except the last sorted one, which holds 2 when ascending and 3 when
   * descending.
   */
  protected int[]               sortingStatus    = null;
  protected int                 sortedColumnIndex = -1;
  protected boolean             sortedColumnAscending = true;
  
  public SelTableDataSource( Vector tableData, SelTableBean bean )
  {
    // The bean must be set first, because initializeColumnSortStatus reads the column names
    // through it.
    m_bean = bean;
    initializeColumnSortStatus();
    setColumnComparators();    
    setTableData( tableData );
  }

  public Vector getTableData()
  {
    return m_tableData;
  }

  public void setTableData( Vector tableData )
  {
    m_tableData = tableData;
  }

  public int getColumnCount()
  {
    return m_bean.getColumnCount();
  }

  public int getColumnType( int columnIndex )
  {
    return 0;
  }

  public String[] getColumnNames()
  {
    return m_bean.getColumnNames();
  }

  public int getRowCount()
  {
    int count = 0;
    // A null row Vector counts as zero rows.
    if( null != m_tableData )
    {
      count = m_tableData.size();
    }
    return count;
  }

  public Object getDataAt( int rowIndex, int columnIndex )
  {
    Object data = m_tableData.get( rowIndex );
    return m_bean.getDataAt( data, columnIndex );
  }


  public void setDataAt( int rowIndex, int columnIndex, Object obj )
  {

    //do nothing
    if( rowIndex+1 > getRowCount() )
      return;

    // Only indexes past the end are skipped, e.g. rowIndex 3 with 3 rows; the column is ignored
    // and the whole row element is replaced by obj, which must be a String or the cast throws
    // ClassCastException.
    String data = (String)obj;

    m_tableData.setElementAt( data, rowIndex );
  }

  public void setViewOnly( boolean viewOnly )
  {
    m_viewOnly = viewOnly;
  }

  public boolean getViewOnly()
  {
    return m_viewOnly;
  }

  private Boolean getBooleanData( String data )
  {
    Boolean result = new Boolean( false );
    if( data.equals( "on" ) )
      result = new Boolean( true );

    return result;
  }

  public boolean isReadOnly( int rowIndex, int columnIndex )
  {
    return true;
  }

  public void addRows( int howMany )
  {
  }

  public void insertRowAt( int index )
  {
  }

  public void removeRowAt( int index )
  {
    m_tableData.remove( index );
  }


  public void removeAllRows()
  {
    m_tableData.removeAllElements();
  }


  public void moveRow( int oldIndex, int newIndex )
  {
  }


  public int getMaximumLength( int columnIndex )
  {
    return 0;
  }

  public DateFormat getDateFormat( int columnIndex )
  {
    return null;
  }


  public String[] getEnumValues( int columnIndex )
  {
    return null;
  }


  protected void setColumnComparators()
  {
  }


  public void sort( int columnIndex, boolean ascending )
  {
    // if calling sort on the sorted column then simply
    // reverse the table data if necessary instead of
     // resorting
    if(columnIndex == sortedColumnIndex)
    {
      // The data is taken as already ordered by this column, so a direction change is done by
      // reversing; right after construction or resetSortStatus this applies to column 0.
      if(sortedColumnAscending != ascending)
        Collections.reverse(m_tableData);
    }
    else
    { 
      
      TableComparator comp =
            (TableComparator) m_bean.getComparator();
      
      if(comp != null)
      {
         // setSortByUser is true only when column 0 is chosen; both settings are applied again on
         // every call, so nothing carries over from an earlier sort.
         comp.setSortByUser(columnIndex == 0);
         comp.setAscending(ascending);
         Collections.sort(m_tableData, comp);
      }
      else
      {
         // Without a comparator the row objects must be Comparable, or Collections.sort throws
         // ClassCastException.
         if(ascending)
            Collections.sort(m_tableData);
         else
            Collections.sort(m_tableData, Collections.reverseOrder());
      }       
    }    
        
    m_bean.setSelObjects(m_tableData);
    sortedColumnIndex = columnIndex;
    sortedColumnAscending = ascending;
    
    for(int i=0; i < sortingStatus.length; i++)
        sortingStatus[i] = 1;

    // For example, sort(2, false) on three columns leaves markers {1, 1, 3}; an index outside the
    // column range throws here, after the rows and sort fields have already changed.
    sortingStatus[columnIndex] = ascending ? 2 : 3;
        
  }

  protected void initializeColumnSortStatus()
  {
     // With zero columns the array is empty and sortedColumnIndex stays -1, so any first sort
     // takes the full sorting path.
     int numCols = getColumnNames().length;
     sortingStatus = new int[numCols];

     if(numCols > 0)
     {
       sortingStatus[0] = 2;
       sortedColumnIndex = 0;
     }

     for(int i=1; i < numCols; i++)
        sortingStatus[i] = 1;
  }

  public int getColumnSortingStatus(int columnIndex)
  {
    return sortingStatus[columnIndex];
  }  
  
  public void resetSortStatus()
  {
     // default initial sort on column 0
     int numCols = getColumnNames().length;

     // The existing array is reused, so the column count must not have grown since construction;
     // unlike initialization, the ascending flag is also restored here.
     if(numCols > 0)
     {
       sortingStatus[0] = 2;
       sortedColumnIndex = 0;
       sortedColumnAscending = true;       
     }

     for(int i=1; i < numCols; i++)
        sortingStatus[i] = 1;
  }
  
}
