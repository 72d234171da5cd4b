/*
 * Describes the three-column table of relocation history rows, source host, destination host and
 * event time, for RacBaseDataSource, which holds the rows given to the constructor; the index
 * constants select positions in each Object[] row.
 */
package oracle.sysman.emo.rac;

import java.util.ArrayList;

public class RelocationHistoryDS extends RacBaseDataSource
{

  public RelocationHistoryDS(ArrayList objs)
  {
    super(objs);
  }

  public static final int SOURCE_COL = 0;
  public static final int DESTINATION_COL = 1;
  public static final int TIME_COL = 2;
  public static final int ALL_COLS = 3;

  private final String columnNames[] = { "SOURCE_HOST",
                                         "DESTINATION_HOST",
                                        "EVENT_TIME" };

  private static final int columnTypes[] = { 
                                              0,
                                              0,
                                              2
                                              };

  /**
   * One entry per column, all zero, read by both getColumnSortingStatus and myGetSortingStatus.
   */
  private int[] sortingStatus = { 0,
                                  0,
                                  0};

 
  /**
   * Return the column sorting type
   * 
   * @return column sorting type.
   */
  public int getColumnSortingStatus(int index)
  {
    // The index must be 0 to 2; any other value throws ArrayIndexOutOfBoundsException.
    return sortingStatus[index];
  }

  /**
   * Return the column names
   */
  public String[] myGetColumnNames()
  {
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
 
}
