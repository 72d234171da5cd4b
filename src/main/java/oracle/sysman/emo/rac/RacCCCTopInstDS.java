package oracle.sysman.emo.rac;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * <p>
 * RacAAS Cluster Cache Coherency Top Instances data source
 * </p>
 */

public class RacCCCTopInstDS extends RacTopNInstsDS
{

  public RacCCCTopInstDS(ArrayList objs)
  {
    super(objs);
  }


  /**
   * Column names
   */
  private final String[] columnNames =  {"INSTANCE_NAME",
                                        "CURRENT_VALUE",
                                        "AVERAGE_VALUE",
                                        "MAX_VALUE"
                                       };

  /**
   * Column types: 100 is a string column, 1 a float column
   */
  private static final int[] columnTypes = {100,
                                            1,
                                            1,
                                            1
                                           };
  /**
   * Column sort status, one entry per column in the table.
   */
  private int[] sortingStatus = {1, 1, 1, 1};

  /**************************************************************************
   * Implementation of overriding TableData methods
   *************************************************************************/
  /**
   * Gets the data value at the specified row and column index.
   * @param rowIndex the row index
   * @param columnIndex the column index
   * @return the table cell value object
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    Object obj = null;
    try {

      ArrayList tableData = getObjects();

      Object[] rowData  = (Object[]) tableData.get(rowIndex);

      if (rowData != null) {
        switch (columnIndex) {
          case 0: obj = rowData[0];
            break;
          case 1: obj = rowData[1];
            break;
          // The average is the total in rowData[3] divided by the count in rowData[4]. For
          // example, 12.0/4.0 gives 3.0. If either is null, the cell falls back to 0.00 below. A
          // count of 0 gives Infinity or NaN, not an exception.
          case 2:
            // derive average value
            if (rowData[3] != null && rowData[4] != null)
            {
              obj = new Float((((Float)rowData[3]).floatValue()/((Float)rowData[4]).floatValue()));
            }
            break;
          // The max value sits at index 2, ahead of the two fields used to derive the average, so
          // the column order differs from the storage order.
          case 3: obj = rowData[2];
            break;
        }
      }
    }catch (Exception e) {
      e.printStackTrace();
    }


    // Float columns never show blank. A missing or failed value is displayed as 0.00.
    if (obj == null &&
        columnTypes[columnIndex] == 1) {
      obj = new Float( (float) 0.0);
    }

    // The value is formatted with exactly two decimals in the default locale, so the cell returns
    // a String and not a Float.
    if (columnTypes[columnIndex] == 1 &&
        obj != null) {
      NumberFormat format = NumberFormat.getInstance();
      format.setMinimumFractionDigits(2);
      format.setMaximumFractionDigits(2);

      obj = format.format( ( (Float) obj).floatValue());
    }

    return obj;
  }

  /**
   *  Gets the URL that should be associated with the table cell value.  null will
   *  be returned if non is associated with this link.  This follows
   * the standard same as anchor "href".
   * @param rowIndex the row index
   * @param columnIndex the column index
   * @return the URL string or null no URL exists for this field
   */
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    String url = null;


    ArrayList tableData = getObjects();

    Object [] rowData  = (Object []) tableData.get(rowIndex);
    if ( columnIndex == 0 )
    {
      // Only the instance-name column links anywhere. Its URL is stored in rowData[5].
      url = (String) rowData[5];
    }

    return url;
  }

  /**
   * Gets the value of the specified column used for sorting
   * @param rowData row data
   * @param columnIndex column index
   * @return column data
   */
  protected Object getColDataForSort(Object [] rowData, int columnIndex)
  {

    Object obj = null;

    switch (columnIndex) {
      case 0: obj = rowData[0];
        break;
      case 1: obj = rowData[1];
        break;
      // This must use the same average formula as getDataAt, so that sorting matches what is
      // displayed. Here, though, a null average stays null and is not turned into 0.
      case 2:
        // average value
        if (rowData[3] != null && rowData[4] != null)
        {
          obj = new Float((((Float)rowData[3]).floatValue()/((Float)rowData[4]).floatValue()));
        }
        break;
      case 3: obj = rowData[2];
        break;
    }

    return obj;
  }
}
