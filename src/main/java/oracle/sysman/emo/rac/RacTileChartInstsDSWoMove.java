package oracle.sysman.emo.rac;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Chart data source with six columns; DESTINATION and INSTANCE_ID are hidden and serve the name
 * link and instance lookup.
 */
public class RacTileChartInstsDSWoMove extends RacBaseDataSource
{
	private boolean m_useHalfHourColumnNames = false;
	
  public RacTileChartInstsDSWoMove(ArrayList objs) 
  {
	super(objs);  
  }
  
  public RacTileChartInstsDSWoMove(ArrayList objs, boolean useHalfHourColumnNames)
  {
	  super(objs);
	  m_useHalfHourColumnNames = useHalfHourColumnNames;
  }

  public static final int NAME_COL = 0;
  public static final int CURR_COL = 1;
  public static final int AVG_COL = 2;
  public static final int MAX_COL = 3;
  public static final int NAME_DEST_COL = 4;
  public static final int INST_ID_COL = 5;
  public static final int ALL_COLS = 6;

  private final String columnNames[] = {"NAME", "CURRENT_VALUE" ,
		  	 "AVERAGE_VALUE", "MAX_VALUE", "DESTINATION", "INSTANCE_ID"} ;

  /**
   * Same order as columnNames; only the average and max names change, so the column indices hold
   * for both arrays.
   */
  private final String columnNamesHalfHour[] = {"NAME", "CURRENT_VALUE" ,
	  	 "AVGHALF_VALUE", "MAXHALF_VALUE", "DESTINATION", "INSTANCE_ID"} ;

  private static final int columnTypes[] = { 100, 1, 1,
                                             1, 0, 1} ;

  /**
   * All zeros, and sort() is called explicitly instead of relying on these flags.
   */
  private int[] sortingStatus = { 0, 0, 0,
                                  0, 0, 0} ;
  
  /**
   * Return the column names
   */
  public String[] myGetColumnNames()
  {
	  if (m_useHalfHourColumnNames == true)
		  return columnNamesHalfHour; 
	  else
		  return columnNames;
  }

  /**
   * Return the column type
   */
  public int[] myGetColumnTypes()
  {
    return columnTypes;
  }

  /**
   * Return the sort order
   */
  public int[] myGetSortingStatus()
  {
    return sortingStatus;
  }

  /**
   * Return the value at the the specified position.
   *
   * @return - the Object at position row,col
   */
  public Object getDataAt(int row, int col)
  {
	Object obj;
	    
    obj = super.getDataAt(row, col);

    // INSTANCE_ID has type 1 but is returned unformatted, so callers get the raw value rather than
    // a two-decimal string.
    if (col != INST_ID_COL) 
    {
      if (columnTypes[col] == 1)
      {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setMaximumFractionDigits(2);
        // Type 1 columns must hold Float; any other type throws ClassCastException. Example:
        // 3.14159f is shown as "3.14", with locale separators.
        obj = numberFormat.format( ((Float) obj).floatValue() );
      }
    }

    return obj;
  }
  
  /**
   * Return the url for the supplied row and column index
   *
   * @return - the url.
   */
  public String getUrlAt(int row, int col)
  {
    String url = null;

    if (col == NAME_COL)
    {
      // The hidden DESTINATION column of the same row is the link target for the name cell; other
      // columns have no link.
      url = (String)getDataAt(row, NAME_DEST_COL);
    }
    return url;
  }
  
  /**
   * Tell if a column is hidden
   *
   * @return - true if is hidden.
   */
  public boolean isColumnHidden(int col)
  {
	if (col == NAME_DEST_COL || col == INST_ID_COL)
	    return true;
	else
	  return false;
  }
  
  /**
   * Sort the rows by the given column.
   * @param columnIndex column to sort by
   * @param asc true for ascending order
   */
  public void sort(int columnIndex, boolean asc)
  {
	ArrayList objects = getObjects();

	if (objects == null )
	  return;
	
    // Sorts the shared row list in place, so later row indices follow the new order; a null list
    // is left alone.
    Collections.sort(objects, new RowComparator(columnIndex, asc));
  }
}
