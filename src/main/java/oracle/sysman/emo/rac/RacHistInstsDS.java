package oracle.sysman.emo.rac;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.ArrayList;

/**
 * <code>RacHistInstsDS</code> is the data source for the Instance table 
 * shown on the History Performance page.
 */
public class RacHistInstsDS extends RacBaseDataSource implements Cloneable
{
  public static final int NAME_COL = 0;
  public static final int CURR_COL = 1;
  public static final int AVG_COL = 2;
  public static final int MAX_COL = 3;
  public static final int NAME_DEST_COL = 4;
  public static final int INST_ID_COL = 5;
  public static final int ALL_COLS = 6;
  
// ***
// *** WARNING *** WARNING *** WARNING ***
// If you add a column here, don't forget to update the columnTypes array BELOW!

  private final String[] columnNames =
  {
    "NAME",
    "CURRENT_VALUE",
    "HIST_AVG_VALUE",
    "HIST_MAX_VALUE",
    "DESTINATION",
    "INSTANCE_ID"
  };

  /**
   * Type 1 marks a numeric column, which getDataAt formats to two decimals. This array must stay
   * aligned with columnNames.
   */
  private static final int[] columnTypes = {100, 1, 1, 1, 0, 1};
  /**
   * The instance replaces this array reference when sortability is toggled, so it must never be
   * modified in place; it may point at one of the shared static arrays.
   */
  private int[]
    sortingStatus =
    {
      1,
      1,
      1,
      1,
      0,
      0
    };

  private static
    int[] sortingStatusSortable =
    {
      1,
      1,
      1,
      1,
      0,
      0
    };
  private static
    int[] sortingStatusNotSortable =
    {
      0,
      0,
      0,
      0,
      0,
      0
    };

  public RacHistInstsDS(ArrayList objs)
  {
    super(objs);
  }

  public String[] myGetColumnNames()
  {
    return (columnNames);
  }

  public int[] myGetColumnTypes()
  {
    return (columnTypes);
  }

  public int[] myGetSortingStatus()
  {
    return (sortingStatus);
  }

  /**
   * Every type-1 column except the instance id is returned as a two-decimal string with no
   * grouping separators. A value that is not a Float, including null, shows as "0.00".
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    Object obj = super.getDataAt(rowIndex, columnIndex);
    if (columnIndex != INST_ID_COL)
    {
      if ((columnTypes[columnIndex] == 1))
      {
        // A new formatter is created on each call, so calls never share formatter state.
        NumberFormat nf2 = NumberFormat.getInstance();
        nf2.setGroupingUsed(false);
        nf2.setMinimumFractionDigits(2);
        nf2.setMaximumFractionDigits(2);
        try
        {
          obj = nf2.format(((Float) obj).floatValue());
        } catch (Exception e)
        {
          obj = new String("0.00");
        }
      }
    }
    return obj;
  }
  
  /*
   * Returns the url (if any) to be added for this name data
   */
  public String getUrlAt(int rowIndex, int columnIndex)
  { 
    String url = null; 
    if ( columnIndex == NAME_COL ){
      // The hidden destination column holds the link target for the name cell; all other cells
      // have no link.
      url = (String)getDataAt(rowIndex,NAME_DEST_COL);
    }
    return url;
  }
 
  public boolean isColumnHidden(int columnIndex)
  {
    // The current-value column is hidden along with the helper columns, so only name, average and
    // maximum are shown.
    return ((columnIndex == NAME_DEST_COL)
            || (columnIndex == INST_ID_COL)
            || (columnIndex == CURR_COL));
  }

  /**
   * Builds the copy from the formatted values, so average and maximum are parsed back from their
   * two-decimal strings. The current value is reset to 0.
   */
  public RacHistInstsDS clone()
  {
    ArrayList instsArray = new ArrayList();
    for (int i = 0; i < getRowCount(); i++)
    {
      Object[] curRow = new Object[6];
      curRow[NAME_COL] = (String) getDataAt(i, NAME_COL);
      curRow[CURR_COL] = new Float(0.0f);
      // The formatted string is parsed with the same default-locale formatting that produced it:
      // a value shown as "3.14" becomes Float 3.14.
      curRow[AVG_COL] = new Float(NumberFormat.getInstance().parse((String) getDataAt(i, AVG_COL), new ParsePosition(0)).floatValue());
      curRow[MAX_COL] = new Float(NumberFormat.getInstance().parse((String) getDataAt(i, MAX_COL), new ParsePosition(0)).floatValue());
      String tmp = (String) getDataAt(i, NAME_DEST_COL);
      if (tmp != null)
      {
        curRow[NAME_DEST_COL] = tmp;
      } else
      {
        curRow[NAME_DEST_COL] = "";
      }

      Integer instID = null;
      if (getDataAt(i, INST_ID_COL) instanceof Integer)
      {
        instID = (Integer)getDataAt(i, INST_ID_COL);
      }
      else if (getDataAt(i, INST_ID_COL) instanceof String)
      {
        try
        {
          instID = new Integer((String)getDataAt(i, INST_ID_COL));
        }
        catch (NumberFormatException e)
        { 
          // just eat this exception...
        }
      }
      
      // Rows whose instance id is neither an Integer nor a parseable String are dropped. Rows that
      // are kept store 0 as their instance id, not the original value.
      if(instID != null){
        instID = new Integer(0);
        curRow[INST_ID_COL] = instID;
        instsArray.add(curRow);
      }
    }

    RacHistInstsDS instsDS = new RacHistInstsDS(instsArray);
    instsDS.setLocale(getLocale());
    // The copy always starts at its first row, whatever page this table was showing.
    instsDS.setIndexOfFirstVisibleRow(0);
    instsDS.setContextPath(getContextPath());
    return instsDS;
  }
  
  /**
   * Use this method to set this data source to have ALL of its columns
   * non-sortable
   *
   */
  public void setNotSortable()
  {
    // Shares the static all-zero array; setSortable later swaps it back rather than copying.
    sortingStatus = sortingStatusNotSortable;
  }

  /**
   * Use this method to set this data source to have its columns sortable
   * (to be used in conjunction with a prior call to setNotSortable)
   */
  public void setSortable()
  {
    sortingStatus = sortingStatusSortable;
  }
}
