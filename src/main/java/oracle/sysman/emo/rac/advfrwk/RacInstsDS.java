/*
 * A three-column table data source over the instance rows built by RacAdvisorTasksObject, with
 * columns at NAME_COL, INSTID_COL and NODE_COL. Every column starts with the same sorting status
 * and type code, and no cell has a link.
 */
package oracle.sysman.emo.rac.advfrwk;

import java.util.ArrayList;

import oracle.sysman.emo.rac.RacBaseDataSource;

public class RacInstsDS extends RacBaseDataSource 
{
  public static final int NAME_COL      = 0;
  public static final int INSTID_COL    = 1;
  public static final int NODE_COL      = 2;
  public static final int ALL_COLS      = 3;

  public RacInstsDS(ArrayList objs) {
    super(objs);
  }

  /**
   * Index-aligned with NAME_COL, INSTID_COL and NODE_COL.
   */
  private final String []columnNames =
    { "INSTANCE_NAME", "INSTANCE_NUM","NODE_NAME" };

  private static final int[] columnTypes =
    { 0, 0, 0 };

  private int[] sortingStatus =
    {1, 1, 1};

 public String[] myGetColumnNames()
  {
    return columnNames;
  }

  public int[] myGetColumnTypes()
  {
    return columnTypes;
  }

  public int[] myGetSortingStatus()
  {
    return sortingStatus;
  }

  /**
   * Always null, so no instance cell links anywhere.
   */
  public String getUrlAt( int rowIndex, int columnIndex )
  {
    return null;
  }
  
}
