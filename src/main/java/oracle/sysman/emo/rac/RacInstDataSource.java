/*
 * Table data source for the RAC instance list: four columns (name, status, node, startup time)
 * addressed by the index constants, with names, types and sorting status returned from fixed
 * arrays, and a link from each row to that instance's database home page.
 */
package oracle.sysman.emo.rac;

import java.util.ArrayList;
import java.util.Hashtable;

import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * Represents the datasource for the RAC Instances Table on the RAC Home
 * data access pages
 */
public class RacInstDataSource extends RacBaseDataSource
{
  public static final String DELIMITER = "|";
  /**
   * These indexes must match the positions in columnNames, columnTypes and sortingStatus.
   */
  public static final int NAME_COL = 0;
  public static final int STATUS_COL = 1;
  public static final int HOST_COL = 2;
  public static final int START_TIME_COL = 3;

  public static final int ALL_COLS = 4;

  // ***
  // *** WARNING *** WARNING *** WARNING ***
  // If you add a column here, don't forget to update the columnTypes array BELOW!

  public RacInstDataSource(ArrayList objs)
  {
    super(objs);
  }


  private final String[] columnNames =
  {
    "NAME",
    "CURRENT_STATUS",
    "NODE_NAME",
    "STARTUP_TIME"
  };

  private static final int[] columnTypes = {100, 0, 0, 0};
  private int[]
    sortingStatus =
    {
      1,
      1,
      1,
      1
    };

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
   * Builds the target from the database name, "_[INST]" and the row's instance name, so database
   * db1 with instance inst1 gives db1_[INST]inst1 with type oracle_database. setDbName must be
   * called first, otherwise target is empty. The same link comes back for every column index.
   */
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    Hashtable params = new Hashtable();
    
    String instName = (String) this.getDataAt(rowIndex, NAME_COL);
    String target = "";
    
    if( m_dbName != null)
    {
    target = m_dbName + "_[INST]" + instName;
    }

    params.put("target", target);
    params.put("type", "oracle_database");

    return URLUtil.getURL(getContextPath() + "/console/database/home", params);
  }

  private String m_curInst = null;
  private String m_port = null;
  private String m_dbName = null;

  public void setCurInst(String instName)
  {
    m_curInst = instName;
  }

  public void setPort(String port)
  {
    m_port = port;
  }
  
  public void setDbName(String dbName)
  {
    m_dbName = dbName;
  }
}
