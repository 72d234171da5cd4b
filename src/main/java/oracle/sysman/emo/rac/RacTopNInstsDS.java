package oracle.sysman.emo.rac;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;

/**
 * Data source for top-N instances; name links come from a separate name-to-destination map, not
 * from a row column.
 */
public class RacTopNInstsDS extends RacBaseDataSource 
{
  public RacTopNInstsDS(ArrayList objs)
  {
    super(objs);
  }

  public static final int NAME_COL = 0;
  public static final int CURR_COL = 1;
  public static final int AVG_COL = 2;
  public static final int MAX_COL = 3;
  public static final int INST_ID_COL = 4;
  public static final int ALL_COLS = 5;

  // Following is used to store the map which maps the legend name to destination url
  private HashMap m_nameMap = null;

  private final String columnNames[] = { "INSTANCE_NAME",
                                         "CURRENT_VALUE",
		                                 "AVERAGE_VALUE",
		                                 "MAX_VALUE",
		                                 "INSTANCE_ID"} ;

  /**
   * INSTANCE_ID is typed 1 but skipped by the formatting in getDataAt.
   */
  private static final int columnTypes[] = {  100,
                                              1,
		                                      1,
		                                      1,
		                                      1,
                                           };

  private int[] sortingStatus = { 1 ,
                               1 ,
                               1 ,
                               1 ,
                               1 } ;

  /**
   * Return the column names
   */
  public String[] myGetColumnNames()
  {
    return columnNames  ;
  }

  /**
   * Return the column type
   */
  public int[] myGetColumnTypes()
  {
    return columnTypes ;
  }

  /**
   * Return the sort order
   */
  public int[] myGetSortingStatus()
  {
    return sortingStatus ;
  }

  /**
   * Return the value at the the specified position.
   *
   * @return - the Object at position row,col
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    Object obj;
    
    obj = super.getDataAt(rowIndex, columnIndex);
    // The instance id bypasses the two-decimal formatting, so it is not cast to Float.
    if (columnIndex != INST_ID_COL) 
    {
	    if (columnTypes[columnIndex] == 1)
	    {
	      NumberFormat numberFormat = NumberFormat.getInstance();
	      numberFormat.setMinimumFractionDigits(2);
	      numberFormat.setMaximumFractionDigits(2);
	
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
        // The displayed instance name is the lookup key, so it must equal the legend description
        // exactly.
        String name = (String)getDataAt(row, NAME_COL);
        if (m_nameMap != null)
        {
          url = (String) m_nameMap.get(name);
        }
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
    if (col == INST_ID_COL)
      return true;
    else
      return false;
  }
  
  public void setNameMap(EmChartImageMapDataSource ds)
  {
    // Creating mapping between Instance name and hyperlink destination for it
    EmChartImageMapItem[] legends = ds.getLegendItems();

    // Sized to the legend count. Duplicate descriptions keep the last destination.
    m_nameMap = new HashMap(legends.length);

    for (int i = 0; i < legends.length; i++)
    {
      m_nameMap.put(legends[i].getDescription(), legends[i].getDestination());
    }
  }

  /**
   * Stores the given map itself, so later changes the caller makes to it show up here.
   */
  public void setNameMap(HashMap nameMap)
  {
    m_nameMap = nameMap;
  }

  public HashMap getNameMap()
  {
    return m_nameMap;
  }
}
