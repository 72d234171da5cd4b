package oracle.sysman.emo.rac;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Five-column variant without INSTANCE_ID; the name links through the hidden DESTINATION column.
 */
public class RacTopChartInstsDS extends RacBaseDataSource 
{
  public RacTopChartInstsDS(ArrayList objs)
  {
    super(objs);
  }
  
  public RacTopChartInstsDS(ArrayList objs,boolean useThirtyMinColumnNames)
  {
	super(objs);
	// Assigned after super() so that the field initializer of m_useHalfHourColumnNames does not overwrite
	// it; in Java, the field initializers run before the constructor body.
	m_useHalfHourColumnNames = useThirtyMinColumnNames;
  }

  public static final int NAME_COL = 0;
  public static final int CURR_COL = 1;
  public static final int AVG_COL  = 2;
  public static final int MAX_COL = 3;
  public static final int NAME_DEST_COL = 4;
  public static final int ALL_COLS = 5;
  
  private boolean m_useHalfHourColumnNames = false;

  private final String columnNames[] = { "NAME",
                                         "CURRENT_VALUE" ,
		                                 "AVERAGE_VALUE",
		                                 "MAX_VALUE",
		                                 "DESTINATION" };

  /**
   * Index-aligned with columnNames; only the average and max names differ.
   */
  private final String columnNamesHalfHour[] = { "NAME",
          "CURRENT_VALUE" ,
          "AVGHALF_VALUE",
          "MAXHALF_VALUE",
          "DESTINATION" };

  private static final int columnTypes[] = {  100,
                                              1,
		                                      1,
		                                      1,
		                                      0
                                           };

  /**
   * Name and the three value columns are marked sortable; DESTINATION is not.
   */
  private int[] sortingStatus = { 1 ,
                                  1 ,
                                  1 ,
                                  1 ,
                                  0 } ;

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
    return sortingStatus ;
  }

  /**
   * Copies exactly five entries into the existing array; a shorter argument throws
   * ArrayIndexOutOfBoundsException, and extra entries are ignored.
   */
  public void setMyGetSortingStatus(int[] sortingStatus)
  {
    this.sortingStatus[0] = sortingStatus[0];
    this.sortingStatus[1] = sortingStatus[1];
    this.sortingStatus[2] = sortingStatus[2];
    this.sortingStatus[3] = sortingStatus[3];
    this.sortingStatus[4] = sortingStatus[4];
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

    // Every type 1 column (current, average, max) must hold a Float. It is formatted with exactly
    // two decimals in the default locale, so 12.5f becomes "12.50".
    if (columnTypes[col] == 1) 
    {
      NumberFormat numberFormat = NumberFormat.getInstance();
      numberFormat.setMinimumFractionDigits(2);
      numberFormat.setMaximumFractionDigits(2);
    
      obj = numberFormat.format( ((Float) obj).floatValue() );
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
      // The link is read from the row's hidden DESTINATION column.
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
    if (col == NAME_DEST_COL)
      return true;
    else
      return false;
  }
}
