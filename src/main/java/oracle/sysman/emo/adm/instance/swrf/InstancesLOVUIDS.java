package oracle.sysman.emo.adm.instance.swrf;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.PerformanceUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.reorg.ReorgUIDS;
import oracle.sysman.emo.util.reorg.ReorgUIDSComparatorString;

/**
 * List-of-values table of instance names from the AWR history views, filtered by database id, a
 * LIKE pattern and, by mode, a snapshot range or a baseline.
 */
public class InstancesLOVUIDS extends ReorgUIDS
{
  private static Log4jLogger s_log = Log4jLogger
      .getInstance("oracle.sysman.emo.adm.instance.swrf.InstancesLOVUIDS");

  // data model for lov
  private static final int[] columnTypes = {0 };
  
  // SQL statement to return Instances for specified begin and end SnapShot
  private static final String  SQL_INSTANCES_SS = 
      "SELECT DISTINCT instance_name FROM dba_hist_snapshot ss, dba_hist_database_instance i WHERE i.dbid = ? AND snap_id >= NVL(?, snap_id -1) AND " +
      "snap_id <= NVL(?, snap_id +1) AND instance_name LIKE ? AND ss.dbid = i.dbid AND ss.instance_number = i.instance_number ORDER BY 1";

  // SQL statement to return all Instances 
  private static final String SQL_INSTANCES_ALL = 
      "SELECT DISTINCT instance_name FROM dba_hist_snapshot ss, dba_hist_database_instance i WHERE i.dbid = ? AND instance_name LIKE ? "+
      "AND ss.dbid = i.dbid AND ss.instance_number = i.instance_number ORDER BY 1";

  // SQL statement to return Instances for the snapshots of a baseline
  private static final String  SQL_INSTANCES_BSLN = 
      "SELECT DISTINCT instance_name FROM dba_hist_snapshot ss, dba_hist_database_instance i, dba_hist_baseline b "+
      "WHERE i.dbid = ? AND baseline_name like NVL(?, '%') AND snap_id >= b.start_snap_id AND " +
      "snap_id <= b.end_snap_id AND instance_name LIKE ? AND ss.dbid = i.dbid AND ss.instance_number = i.instance_number ORDER BY 1";

  /**
   * Values for setInstanceMode; the mode decides which query populate runs.
   */
  public static final int INSTANCES_FOR_BASELINE = 0;
  public static final int INSTANCES_FOR_SS       = 1;
  public static final int INSTANCES_ALL          = 2;

  private String[] columnNames = null;
  private int numDisplayedColumns = 3;

  private long dbId = -1;
  /**
   * LIKE pattern, so the default "%" matches every instance name.
   */
  private String searchText = "%";

  private String beginSS;
  private String endSS;
  private String baseline;
  private int instanceMode;

  

  /** constructor. */
  public InstancesLOVUIDS(EMConnection connection, long dbId, String beginSS, String endSS, String baseline)
 {

    // register data model
    super(InstancesLOVUIDS.columnTypes);
    this.dbId = dbId;
    this.beginSS  = beginSS;
    this.endSS    = endSS;
    this.baseline = baseline;

    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class
        .getName(), NLSUtil.getClientLocale());

    // Initialize column names
    columnNames = new String[InstancesLOVUIDS.columnTypes.length];
    columnNames[0] = rb.getString("DB_INSTANCE");

    setColumnNames(columnNames);

    // Runs with instanceMode still 0, which is INSTANCES_FOR_BASELINE, so the first load is by
    // baseline, or all instances when the baseline is blank.
    populate(connection);

    int colCnt = getColumnCount();
    for (int i = 0; i < colCnt; i++)
    {
      // The sorting status must be set before the comparators and sort(0, false) run; it is reset
      // to 0 afterwards so no column shows as sorted.
      setColumnSortingStatus(i, 1);
      setComparator(i, new ReorgUIDSComparatorString(i));
    }
    // do the initial sort on the first column
    sort(0, false);
    // reset the sorting status of all columns
    for (int i = 0; i < colCnt; i++)
    {
      setColumnSortingStatus(i, 0);
    }
    // the initial state of the table data model displays the item names from
    // the first row
    setIndexOfFirstVisibleRow(0);

  }

  /**
   * Get object display representation of data stored in column/cell. Find out
   * what data is stored at specified row and column position. Note, that this
   * overloading method is using old style UIDS delegation model.
   * 
   * @param rowIndex
   *          int row position of cell value
   * @param columnIndex
   *          int column position of cell value
   * @return Object object display representation of cell value
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // Column indexes at or beyond numDisplayedColumns (3) map back to stored columns, e.g. index 3
    // reads stored column 0, and the value goes through prepForDisplay.
    if (columnIndex >= this.numDisplayedColumns)
    {
      String data = (String) super.getDataAt(rowIndex, columnIndex
          - this.numDisplayedColumns);
      return BeanUtils.prepForDisplay(data);
    }
    else
    {
      return super.getDataAt(rowIndex, columnIndex);
    }
  }
  
  /**
   * Get form field "value" name for a column. Note, that this overloading
   * method is using old style UIDS delegation model.
   * 
   * @param columnIndex
   *          int column position.
   * @return String form field name describing the column.
   */
  public String getFormValueName(int columnIndex)
  {
    return columnNames[columnIndex];
  }

  /** sort override. see overloading method for details */
  public void sort(int columnIndex, boolean ascending)
  {
    super.sort(columnIndex, ascending);
  }

  /** populate the LOV UIDS with instances from DB using a given connection */
  public void populate(EMConnection conn)
  {
    // Clears earlier results so that a repeat call with new search text or mode rebuilds the list
    // instead of appending to it.
    this.removeAllRows();
    
    PreparedStatement stmt = null;
    ResultSet rs = null;
    

    int numColumns = 2;
    try
    {
      // -1 means no snapshot given; a blank or null string keeps it, and a non-numeric string
      // throws NumberFormatException, which the SQLException catch does not handle.
      long beginSSLong = -1;
      if (beginSS != null && !beginSS.trim().equals(""))
      {
        beginSSLong = (new Long(beginSS)).longValue();
      }

      long endSSLong = -1;
      if (endSS != null && !endSS.trim().equals(""))
      {
        endSSLong = (new Long(endSS)).longValue();
      }


      if (instanceMode == INSTANCES_FOR_SS)
      {
        // The range query is used only when both ends are set; otherwise every instance for the
        // database is listed.
        if ((beginSSLong != -1) && (endSSLong != -1))
        {
          stmt = conn.prepareStatement(SQL_INSTANCES_SS);
          stmt.setString(1, String.valueOf(this.dbId));
          stmt.setLong(2, beginSSLong);
          stmt.setLong(3, endSSLong);
          stmt.setString(4, searchText);
        }
        else
        {
          stmt = conn.prepareStatement(SQL_INSTANCES_ALL);
          stmt.setString(1, String.valueOf(this.dbId));
          stmt.setString(2, searchText);
        }
      }
      else if (instanceMode == INSTANCES_FOR_BASELINE)
      {
          // Without a baseline name the list falls back to all instances, not to instances in any
          // baseline.
          if(baseline != null && !baseline.trim().equals("")){
        	  stmt = conn.prepareStatement(SQL_INSTANCES_BSLN);
        	  stmt.setString(1, String.valueOf(this.dbId));
        	  stmt.setString(2, baseline);
              stmt.setString(3, searchText);
          }
          else {
              stmt = conn.prepareStatement(SQL_INSTANCES_ALL);
              stmt.setString(1, String.valueOf(this.dbId));
              stmt.setString(2, searchText);
          }
      }
      else if (instanceMode == INSTANCES_ALL)
      {
        stmt = conn.prepareStatement(SQL_INSTANCES_ALL);
        stmt.setString(1, String.valueOf(this.dbId));
        stmt.setString(2, searchText);
      }
     
      
      // If instanceMode is none of the three constants, stmt is still null here and this throws
      // NullPointerException.
      rs = stmt.executeQuery();
      
      int row = 0;

      while (rs.next())
      {
        addRows(1);
        // Both passes write the same cell, row column 0, so each row holds the single instance
        // name.
        for (int i = 0; i < numColumns; i++)
        {
          this.setDataAt(row, 0, rs.getString(1));
        }
        row++;
      }
    }
    catch (SQLException e)
    {
      // A query failure is only logged, and the list stays empty.
      s_log.warn(e, e);
    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }
  }

  public void setSearchText(String searchText){
      // The search text is converted into a LIKE value before it is stored, so getSearchText
      // returns that converted form.
      this.searchText = PerformanceUtils.stringtoSqlLikeValue(searchText);
  }

  public String getSearchText(){
      return searchText;
  }

  public void setDbId(long dbId){
      this.dbId = dbId;
  }

  public long getDbId(){
      return dbId;
  }


  public void setBaseline(String baseline)
  {
    this.baseline = baseline;
  }

  public String getBaseline()
  {
    return baseline;
  }

  public void setInstanceMode(int instanceMode)
  {
    this.instanceMode = instanceMode;
  }

  public int getInstanceMode()
  {
    return instanceMode;
  }

  public void setBeginSS(String beginSS)
  {
    this.beginSS = beginSS;
  }

  public String getBeginSS()
  {
    return beginSS;
  }

  public void setEndSS(String endSS)
  {
    this.endSS = endSS;
  }

  public String getEndSS()
  {
    return endSS;
  }
}
