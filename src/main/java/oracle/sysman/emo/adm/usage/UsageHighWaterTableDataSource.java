/*
 * Table of the high-water mark vector taken from a UsageHighWaterBean, with four columns: name,
 * high-water value, last value and version. Cells are read from UsageHighWaterAttributes fields,
 * and negative numbers are shown as the text NULL. Sorting reorders the vector in place with one
 * comparator per column, remembers the last sorted column and direction, and records each column's
 * status as 1 unsorted, 2 ascending or 3 descending. getUrlAt turns a text cell into an edit link
 * through the bean's URL prefix.
 */
package oracle.sysman.emo.adm.usage;

import java.text.DateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.rsrcutil.BaseComparator;

public class UsageHighWaterTableDataSource implements TwoDDataSource
{
	/**
	 * The same Vector the bean returned, not a copy, so sorting and row removal change it for
	 * every holder.
	 */
	private Vector m_tableData;
	private UsageHighWaterBean m_bean=null;

	/**
	 * Per-column sort status: 1 unsorted, 2 ascending, 3 descending.
	 */
	protected int[] sortingStatus = null;
	protected BaseComparator[] columnComparator = null;
	/**
	 * -1 means no column has been sorted, so the first sort call always does a full sort.
	 */
	protected int sortedColumnIndex = -1;
	protected boolean sortedColumnAscending = true;
	
	
	public UsageHighWaterTableDataSource(UsageHighWaterBean bean)
	{
		m_bean=bean;
		setTableData(m_bean.getHighWaterMarks());
		// The rows and both per-column arrays must exist before sort is called, since sort indexes
		// both arrays by column.
		initializeColumnSortStatus();
    setColumnComparators();
	}
	
	public Vector getTableData()
	{
		return m_tableData;

	}
	
	public void setTableData(Vector tableData)
	{
		m_tableData=tableData;
	}
	
	
	public void addRows(int howMany) {}
	
	
	public int getColumnCount()
	{
		return 4;
	}

	
	public int getColumnType(int columnIndex)
	{
		// Name and version are text and report type 0; the numeric columns report 1.
		int type = 1;
		switch(columnIndex)
		{
			case UsageHighWaterAttributes.DESCRIPTION:
				type=0;
				break;
			case UsageHighWaterAttributes.VERSION:
				type=0;
					break;
			default :
					type=1;
					break;
					
		}
		return type;
		
	}


	public boolean isReadOnly(int rowIndex, int columnIndex)
	{
		return true;
	}

	
	public String [] getColumnNames()
	{
		// Headers come from the bean's message bundle and sit at the column index constants, so
		// they line up with getDataAt.
		String [] columnNames= new String[4];
		
		columnNames[UsageHighWaterAttributes.DESCRIPTION]= m_bean.getString("NAME");
		columnNames[UsageHighWaterAttributes.HIGHWATER]= m_bean.getString("HIGH_WATER");
		columnNames[UsageHighWaterAttributes.LAST_VALUE]= m_bean.getString("LAST_SUPPLIED_VALUE");
		columnNames[UsageHighWaterAttributes.VERSION]= m_bean.getString("VERSION");
		
		return columnNames ;
	} 
	/**
	 * Get the count of rows
	 *
	 * @return   the row count
	 */
	public int getRowCount()
	{
		int count = 0;
		// A null vector counts as zero rows.
		if(null != m_tableData)
			count = m_tableData.size();
		
		return count;
	}

	/**
	 * Obtain cell entry at row,column
	 *
	 * @param  rowIndex
	 * @param  columnIndex
	 * @return                   the data at the specified cell location
	 */
	public Object getDataAt(int rowIndex, int columnIndex)
	{
		// A row index out of range makes Vector.get throw ArrayIndexOutOfBoundsException.
		UsageHighWaterAttributes attr = (UsageHighWaterAttributes)m_tableData.get(rowIndex);
		
		Object data=null;
		switch(columnIndex)
		{
			case UsageHighWaterAttributes.DESCRIPTION: 
					data = attr.description;
				    break;
			case UsageHighWaterAttributes.HIGHWATER: 
				    // Numeric cells go through getLongAsString: 42 stays a Long, while -1 becomes
				    // the text NULL.
				    data = attr.getLongAsString( attr.highwater); 
				    break;
			case UsageHighWaterAttributes.LAST_VALUE: 
				data = attr.getLongAsString(  attr.last_value);
				    break;
			case UsageHighWaterAttributes.VERSION: 
				data = attr.version;
			    break;
			
			default: data= null;
					 break;
		}
		
		return data;
	}

	/**
	 * Modify cell entry at row,column; the table is read only, so nothing is set.
	 * @param  rowIndex
	 * @param  columnIndex
	 * @param  obj
	 */
	public void setDataAt(int rowIndex, int columnIndex, Object obj)
	{
			// Rows past the end return at once; with 3 rows, index 3 gives 4 > 3.
			if (rowIndex +1 > getRowCount() )
			{
			  return;
			}
			String data = (String)obj;
			UsageHighWaterAttributes attrib = (UsageHighWaterAttributes )m_tableData.get(rowIndex);
	}

	public String getUrlAt(int row, int column)
	{
		String url = null;
		// The cell is cast to String, so a numeric cell holding a non-negative Long throws
		// ClassCastException here.
		String featureName = (String)getDataAt(row, column);
		if (null == featureName)
		{
			return url;
		}
		// The cell text becomes the object name in an edit link to the usage page, assembled by
		// URLUtil.getURL from the prefix and parameters.
		url = m_bean.resolveURLPrefix("/database/usage");
		HashMap props = new HashMap();
		props.put("otype", "RESOURCE_GROUP");
		props.put("event", "edit");
		props.put("oname", featureName);
		props.put("originParam", "fromDBFeatureUsages");
		return URLUtil.getURL(url, props);
	}


  
  protected void setColumnComparators()
  {
    int numCols = getColumnCount();
    // One comparator per column from UsageHighWaterAttributes: strings for name and version, longs
    // for the rest.
    columnComparator = new BaseComparator[numCols];
    for(int columnIndex = 0; columnIndex < numCols; columnIndex++)
    {
      BaseComparator comparator = UsageHighWaterAttributes.getColumnComparator(columnIndex) ;
      columnComparator[columnIndex] = comparator;
    }    
  }
  
  /**
   * Initial state: no column sorted
   */
	protected void initializeColumnSortStatus()
  {
		// The column count is taken from the header array, which also resolves the messages, and
		// every column starts unsorted (1).
		int numCols = getColumnNames().length;
		sortingStatus = new int[numCols];
		for(int i = 0; i < numCols; i++)
			sortingStatus[i] = 1;
			
  }
	
  public int getColumnSortingStatus(int columnIndex)
  {
    return sortingStatus[columnIndex];
  }
  
   /**
   * Sorts this DataSource by columnIndex and ascending flag.
   *
   * @param columnIndex Column id of the column desired for sort
   * @param ascending Set to true if sort ascending, false if descending.
   */
  public void sort(int columnIndex, boolean ascending)
  {
    // Sorting the same column again only reverses the vector when the direction changed: ascending
    // then descending on column 1 reverses it, ascending twice leaves it as is.
    if(columnIndex == sortedColumnIndex)
    {
      // Column already sorted. Might have to reverse the table data iff ascending changed.
      if(sortedColumnAscending != ascending)
        Collections.reverse(m_tableData);
    }
    else // Do the comparison for sorting.
    {
      // The direction is set on the column's comparator before the vector is sorted in place.
      columnComparator[columnIndex].setAscending(ascending);
      Collections.sort(m_tableData, columnComparator[columnIndex]);
    }
    
    sortedColumnIndex = columnIndex;
    sortedColumnAscending = ascending;
    
    // Update the columnSortedStatus.
    for(int i = 0; i < sortingStatus.length; i++)
    {
      // Every column is reset to unsorted, then the sorted column gets 2 or 3.
      sortingStatus[i] = 1;
    }

    sortingStatus[columnIndex] = ascending? 2:3;
  }
	

	public void moveRow(int oldIndex, int newIndex)
	{		
		
	}
	
	public void insertRowAt(int index)
	{
		return;
	}
	
	public void removeRowAt(int index)
	{
	// Removes the row from the vector shared with the parent bean's attributes.
	m_tableData.remove( index );

	}
	
	public void removeAllRows()
	{
		m_tableData.removeAllElements();
	}

	public String[] getEnumValues(int columnIndex)
	{
	   return null;
	}

	public DateFormat getDateFormat(int columnIndex)
	{
		return null;
	}
	
	public int getMaximumLength(int columnIndex)
	{
		return 0;
	}


}
