package oracle.sysman.emo.perf.bean.sql;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * An implementation of AbstractTwoDDataSource for maintaining the SQL response
 * baseline list and providing access for the two-dimensional tabular data of
 * that list.
 * 
 */

public class ResponseBaseline extends AbstractTwoDDataSource
{
  protected List baseline;

  protected Locale locale;

  protected EMConnection conn;

  /**
   * Sorting status of all columns. Each column corresponds to one element of
   * this array
   * 
   * @see oracle.sysman.emSDK.data.SortedTableModel#getColumnSortingStatus
   */
  protected int[] sortingStatus = null;

  /**
   * The Comparator classes for all columns. Element corresponds to the column.
   */
  protected BaseComparator[] columnComparator = null;

  /**
   * The index of the currently sorted column.
   * 
   * @see oracle.sysman.emSDK.data.SortedTableModel#sort
   */
  protected int sortedColumnIndex = -1;

  /**
   * The ascending flag of the currently sorted column.
   */
  protected boolean sortedColumnAscending = true;

  private static Log4jLogger s_log = Log4jLogger
  .getInstance("em.db.perf.sql");

  /* Columns array */
  public static final int CURR_EXECUTIONS_COL = 0;

  public static final int EXECUTIONS_COL = 1;

  public static final int CURR_EXECUTIONS_PER_COL = 2;

  public static final int CURR_ELAPSED_TIME_COL = 3;

  public static final int ELAPSED_TIME_PER_EXEC_COL = 4;

  public static final int CURR_ELAPSED_TIME_PER_COL = 5;

  public static final int SQL_ID_COL = 6;

  public static final int HASH_VALUE_COL = 7;

  public static final int ADDRESS_COL = 8;

  public static final int SQL_STMT_COL = 9;

  /**
   * The column types for all columns in this table. The column type are used by
   * the sorting function of this table to determine what data type should be
   * used for making comparison ({@link BigDecimal} or {@link String}). A value
   * of 1 marks a numeric column, 0 a character column.
   */
  public static final int[] columnTypes =
  {
      1, // CURR_EXECUTIONS_COL executions during the interval
         // between
         // current capture and base line
      1, // EXECUTIONS_COL executions from base line
      1, // CURR_EXECUTIONS_PER_COL executions percent
      1, // CURR_ELAPSED_TIME_COL, elapsed time during the
         // interval
         // between current capture and base line
      1, // ELAPSED_TIME_PER_EXEC_COL, elapsed time per execute
         // from base
         // line
      1, // CURR_ELAPSED_TIME_PER_COL elapsed time per execute
         // percent
      0, // SQL_ID_COL sql_id
      0,// HASH_VALUE_COL hash value for sql
      0,// ADDRESS_COL address value for sql
      0// SQL_STMT_COL the sql text
  };

  /**
   * The textual name IDs for the column names. These textual name IDs will be
   * used to look up the textual column names that will be used to display the
   * table columns.
   * 
   * @see #getColumnNames()
   */
  public static final String[] columnNameIDs =
  { "CURR_EXECUTIONS_COL", "EXECUTIONS_COL", "CURR_EXECUTIONS_PER_COL",
      "CURR_ELAPSED_TIME_COL", "ELAPSED_TIME_COL", "CURR_ELAPSED_TIME_PER_COL",
      "SQL_ID_COL", "HASH_VALUE_COL", "ADDRESS_COL", "SQL_STMT_COL" };

  /**
   * Package versions at or above this use the 10.2 tables and query.
   */
  public static final String VERSION_10_2 = "10.2.0.0.0";

  public ResponseBaseline(Locale locale)
  {
    this.baseline = new ArrayList();
    this.locale = locale;
  }

  public boolean isDBVersionEqualOrHigher(String dbVersion)
  {
    return conn.isVersionEqualOrHigher(dbVersion);
  }

  public EMConnection getEMConnection()
  {
    return conn;
  }

  public void populate(EMConnection connection) throws SQLException
  {
    conn = connection;
    String version = ResponseBaselineUtils.getPackageVersion(connection);

    // Older packages are read from the response baseline and capture tables, and the delta is
    // computed between the two newest captures of each statement.
    if (VersionUtil.compareVersion(version, VERSION_10_2) >= 0)
    {
      populate102(connection);
      return;
    } 
    else
    {
      /*
       * Order rows by hash value and capture id. See comment below.
       */
       String sql = "SELECT"                                            
       + " b.t_per_exec,"
       + " b.hash_value,"
       + " b.address,"
       + " c.executions,"
       + " c.elapsed_time,"
       + " b.sql_text"
       + " FROM "
       + " dbsnmp.mgmt_response_baseline b,"
       + " dbsnmp.mgmt_response_capture c"
       + " WHERE "
       + " b.hash_value = c.hash_value(+)"
       + " AND b.address = c.address(+)"
       + " AND b.instance_number = c.instance_number(+)"
       + " AND b.instance_number = ?"
       + " ORDER BY b.hash_value, c.capture_id desc";
       
      List data = null;
      PreparedStatement stmt = null;
      ResultSet rset = null;

      try
      {
        stmt = connection.prepareStatement(sql);
        stmt.setInt(1, connection.getInstanceNumber());
        rset = stmt.executeQuery();
        data = ResponseBaselineUtils.getRows(rset, 6);
      } 
      finally
      {
        JDBCUtil.close(stmt, rset);
      }

      /*
       * The super query guarantees that all rows of the same statement have
       * consecutive indices. If a base line statement has no corresponding
       * captured statement, this statement must be the last one of the group.
       * Otherwise, the captured statement will succeed it. For statements more
       * than one capture, the capture with the bigger index is processed
       * before.
       */
      baseline = new ArrayList();
      String prevHash = null;
      int size = data.size();

      // Rows come ordered by hash value, newest capture first. The first row of each hash value is
      // paired with the next row when that row has the same hash value, and the extra step of i
      // skips that second row. Any older captures of the same hash are then skipped by the
      // prevHash check.
      for (int i = 0; i < size; i++)
      {
        String[] row = new String[getColumnCount()];
        String[] capture1 = (String[]) data.get(i);
        String[] capture2 = null;
        if ((i + 1) < size)
        {
          capture2 = (String[]) data.get(i + 1);
        }

        /* Only check the latest capture for this statement. */
        if ((prevHash == null) || !(prevHash.equals(capture1[1])))
        {
          prevHash = capture1[1];

          double btime_per_exec = Double.parseDouble(capture1[0]);
          row[ELAPSED_TIME_PER_EXEC_COL] = ResponseBaselineUtils
              .roundUpToTheFirstDecimalString(connection, locale,
                  btime_per_exec);
          row[HASH_VALUE_COL] = capture1[1];
          row[ADDRESS_COL] = capture1[2];
          row[SQL_STMT_COL] = capture1[5];

          if (capture2 != null && capture1[1].equals(capture2[1]))
          {
            i++;
            // Null capture values, such as those from the outer join when no capture exists, count
            // as zero.
            double executions1 = (capture1[3] == null) ? 0
                : Double.parseDouble(capture1[3]);
            double executions2 = (capture2[3] == null) ? 0
                : Double.parseDouble(capture2[3]);
            double time1 = (capture1[4] == null) ? 0 : Double
                .parseDouble(capture1[4]);
            double time2 = (capture2[4] == null) ? 0 : Double
                .parseDouble(capture2[4]);

            // The newest capture minus the one before it gives the interval. For example, 150 and
            // 100 executions with times 900 and 600 give 50 executions and 300 time, or 6 per
            // execution.
            double delta_executions = executions1 - executions2;
            double delta_time = time1 - time2;

            row[CURR_EXECUTIONS_COL] = String
                .valueOf(Math.round(delta_executions));

            double curr_time_per_exec = 0.0;
            // If the time delta or the executions delta is zero or negative, time per execution
            // stays 0.
            if (delta_time > 0 && delta_executions > 0)
            {
              curr_time_per_exec = delta_time / delta_executions;
            }
            row[CURR_ELAPSED_TIME_COL] = ResponseBaselineUtils
                .roundUpToTheFirstDecimalString(connection, locale,
                    curr_time_per_exec);

            double curr_time_per_exec_percent = 0.0;
            // The percent is the current time per execution against the baseline. For example, 6
            // against a baseline of 4 gives 150.
            if (btime_per_exec > 0)
            {
              curr_time_per_exec_percent = (curr_time_per_exec * 100.0)
                  / btime_per_exec;
            }
            row[CURR_ELAPSED_TIME_PER_COL] = ResponseBaselineUtils
                .roundUpToTheFirstDecimalString(connection, locale,
                    curr_time_per_exec_percent);

            baseline.add(row);
          } 
          else
          {
            // A statement with only one capture row has no interval, so its current values show as
            // zero.
            row[CURR_EXECUTIONS_COL] = "0";
            row[CURR_ELAPSED_TIME_COL] = "0.0";
            row[CURR_ELAPSED_TIME_PER_COL] = "0.0";
            baseline.add(row);
          }
        }
      }
    }

    // Initialization of column handling
    setColumnComparators();
    initializeColumnSortStatus();

  }

  public void populate102(EMConnection connection) throws SQLException
  {
    conn = connection;
    // The instance number is bound twice: once for the latest capture id and once for the baseline
    // rows.
    String sql = "SELECT"                                            
    + " b.t_per_exec,"
    + " b.hash_value,"
    + " c.executions,"
    + " c.elapsed_time,"
    + " b.sql_text,"
    + " b.sql_id,"
    + " b.executions,"
    + " c.t_per_exec"
    + " FROM"
    + " dbsnmp.mgmt_baseline_sql b,"
    + "      (SELECT * FROM dbsnmp.mgmt_latest_sql"
    + "       WHERE capture_id = (SELECT capture_id"
    + "                           FROM dbsnmp.mgmt_latest"
    + "                           WHERE instance_number = ?)) c"
    + " WHERE"
    + " b.hash_value = c.hash_value(+)"
    + " AND b.instance_number = ?"
    + " ORDER BY c.executions desc";
    
    List data = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;

    try
    {
      stmt = connection.prepareStatement(sql);
      stmt.setInt(1, connection.getInstanceNumber());
      stmt.setInt(2, connection.getInstanceNumber());
      rset = stmt.executeQuery();
      data = ResponseBaselineUtils.getRows(rset, 8);
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }

    baseline = new ArrayList();
    int size = data.size();

    for (int i = 0; i < size; i++)
    {
      String[] row = new String[getColumnCount()];
      String[] capture = (String[]) data.get(i);

      // The baseline time and baseline executions (capture[0] and capture[6]) are parsed without a
      // null check, so a null value there throws.
      double btime_per_exec = Double.parseDouble(capture[0]);
      row[ELAPSED_TIME_PER_EXEC_COL] = ResponseBaselineUtils
          .roundUpToTheFirstDecimalString(connection, locale, btime_per_exec);
      row[HASH_VALUE_COL] = capture[1];
      // The 10.2 query returns no address, so the column holds the "-1" marker.
      row[ADDRESS_COL] = "-1";
      row[SQL_ID_COL] = capture[5];
      row[EXECUTIONS_COL] = capture[6];
      row[SQL_STMT_COL] = capture[4];

      double delta_executions = (capture[2] == null) ? 0 : Double
          .parseDouble(capture[2]);
      double delta_time = (capture[3] == null) ? 0 : Double
          .parseDouble(capture[3]);

      row[CURR_EXECUTIONS_COL] = String.valueOf(Math.round(delta_executions));

      double bexecutions = Double.parseDouble(capture[6]);
      double curr_exec_percent = 0.0;
      if (bexecutions > 0)
      {
        // For example, 30 current executions against 120 baseline executions gives 25 percent.
        // With no baseline executions the percent stays 0.
        curr_exec_percent = (delta_executions * 100.0) / bexecutions;
      }
      row[CURR_EXECUTIONS_PER_COL] = ResponseBaselineUtils
          .roundUpToTheFirstDecimalString(connection, locale,
              curr_exec_percent);
      
      double curr_time_per_exec = (capture[7] == null) ? 0
          : Double.parseDouble(capture[7]);
      row[CURR_ELAPSED_TIME_COL] = ResponseBaselineUtils
          .roundUpToTheFirstDecimalString(connection, locale,
              curr_time_per_exec);
      baseline.add(row);
    }
    setColumnComparators();
    initializeColumnSortStatus();
  }

  /**
   * Set the column comparators for all columns. Decide which comparator class
   * to use for each column.
   */
  protected void setColumnComparators()
  {
    // Comparators are built once and reused when the data is populated again.
    if (columnComparator != null) return;
    columnComparator = new BaseComparator[getColumnCount()];
    for (int columnIndex = 0; columnIndex < getColumnCount(); columnIndex++)
    {
      // 1 marks a numeric column
      if (getColumnType(columnIndex) == 1)
      {
        columnComparator[columnIndex] = new NumericComparator(columnIndex);
      } 
      else
      {
        columnComparator[columnIndex] = new StringComparator(columnIndex);
      }
    }
  }

  /**
   * Initialize the sorting status. Should only be called after the row data has
   * been loaded. The populate methods call this method.
   */
  protected void initializeColumnSortStatus()
  {
    // sorting status: 1 neutral, 2 ascending, 3 descending
    if (sortingStatus != null)
    {
      for (int i = 0; i < getColumnCount(); i++)
      {
        // A repopulate reapplies the column that was sorted before (status 2 ascending, 3
        // descending).
        if (sortingStatus[i] != 1)
        {
          boolean ascending = (sortingStatus[i] == 2);
          this.sort(i, ascending);
        }
      }
    } 
    else
    {
      /* All columns are neutral, sort descending by current executions */
      sortingStatus = new int[getColumnCount()];
      for (int i = 0; i < getColumnCount(); i++)
      {
        sortingStatus[i] = 1;
      }
      this.sort(CURR_EXECUTIONS_COL, false);
    }
  }

  /**
   * @see oracle.sysman.emSDK.data.SortedTableModel#getColumnSortingStatus
   */
  public int getColumnSortingStatus(int columnIndex)
  {
    if (sortingStatus == null) return 1;
    return sortingStatus[columnIndex];
  }

  /**
   * @see oracle.sysman.emSDK.data.SortedTableModel#sort
   */
  public void sort(int columnIndex, boolean ascending)
  {
    // sortedColumnIndex is never updated here and stays -1, so this branch is only reached for
    // index -1; every normal call re-sorts.
    if (columnIndex == sortedColumnIndex)
    {
      // Same column is selected twice, do nothing
      if (sortedColumnAscending == ascending)
        return;
      else
        // Same column but the user asks for opposite order
        Collections.reverse(baseline);
    } 
    else
    {
      // Sort a different column and rows in sorted order
      columnComparator[columnIndex].setAscending(ascending);
      Collections.sort(baseline, columnComparator[columnIndex]);
    }
    // Only one column is marked as sorted at a time; all others go back to neutral (1).
    for (int i = 0; i < sortingStatus.length; i++)
      sortingStatus[i] = 1;
    sortingStatus[columnIndex] = ascending ? 2 : 3;
  }

  /**
   * @see oracle.sysman.emSDK.data.TwoDDataSource#getColumnCount
   */
  public int getColumnCount()
  {
    // The column count comes from the name IDs, which must stay aligned with columnTypes and the
    // *_COL indices.
    return columnNameIDs.length;
  }

  /**
   * @see oracle.sysman.emSDK.data.TwoDDataSource#getColumnType
   */
  public int getColumnType(int columnIndex)
  {
    return columnTypes[columnIndex];
  }

  /**
   * Return the SQL resource column names, to be used for displaying the states
   * in the table.
   */
  public String[] getColumnNames()
  {
    ResourceBundle bundle = ResourceBundle
        .getBundle(SQLMsg.class.getName(), locale);
    String[] columnNames = new String[getColumnCount()];
    for (int i = 0; i < getColumnCount(); i++)
    {
      columnNames[i] = bundle.getString(columnNameIDs[i]);
    }
    return columnNames;
  }

  /**
   * @see oracle.sysman.emSDK.data.TwoDDataSource#getRowCount
   */
  public int getRowCount()
  {
    return (baseline == null) ? 0 : baseline.size();
  }

  /**
   * @see oracle.sysman.emSDK.data.TwoDDataSource#getDataAt
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    String[] snapshot = (String[]) baseline.get(rowIndex);
    return snapshot[columnIndex];
  }

  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    return true;
  }

  /**
   * This class provides some of the common functions to all the comparator
   * classes.
   */

  abstract class BaseComparator implements Comparator
  {
    /**
     * The column index in the table that the comparator should look at for the
     * data.
     */
    protected int columnIndex;

    /**
     * Whether we want to sort it ascending or descending.
     */
    protected boolean ascending;

    /**
     * Constructor with the column index and the sorting flag
     */
    public BaseComparator(int columnIndex, boolean ascending)
    {
      this.columnIndex = columnIndex;
      this.ascending = ascending;
    }

    /**
     * Constructor with the column index and default ascending flag set to true
     */
    public BaseComparator(int columnIndex)
    {
      this(columnIndex, true);
    }

    /**
     * Set the order of comparison
     */
    public void setAscending(boolean value)
    {
      this.ascending = value;
    }

    /**
     * @see java.util.Comparator#compare
     */
    public abstract int compare(Object obj1, Object obj2);
  }

  /**
   * String Comparator for ascending and descending orders.
   */

  class StringComparator extends BaseComparator
  {
    public StringComparator(int columnIndex, boolean ascending)
    {
      super(columnIndex, ascending);
    }

    public StringComparator(int columnIndex)
    {
      super(columnIndex);
    }

    public int compare(Object obj1, Object obj2)
    {
      String[] row1 = (String[]) obj1;
      String[] row2 = (String[]) obj2;
      String value1 = row1[columnIndex];
      String value2 = row2[columnIndex];

      // Null values compare as empty strings, so they sort first when ascending.
      if (value1 == null) value1 = "";
      if (value2 == null) value2 = "";

      return ascending ? value1.compareTo(value2) : value2.compareTo(value1);
    }
  }

  /**
   * Numeric comparator for ascending and descending orders.
   */

  class NumericComparator extends BaseComparator
  {
    public NumericComparator(int columnIndex, boolean ascending)
    {
      super(columnIndex, ascending);
    }

    public NumericComparator(int columnIndex)
    {
      super(columnIndex);
    }

    public int compare(Object obj1, Object obj2)
    {
      String[] row1 = (String[]) obj1;
      String[] row2 = (String[]) obj2;
      String value1 = row1[columnIndex];
      String value2 = row2[columnIndex];

      BigDecimal n1, n2;
      n1 = n2 = null;

      // If a value is not numeric it is treated like null.
      try
      {
        if (value1 != null) n1 = new BigDecimal(value1.trim());
      } 
      catch (NumberFormatException ignore)
      {
      }
      try
      {
        if (value2 != null) n2 = new BigDecimal(value2.trim());
      } 
      catch (NumberFormatException ignore)
      {
      }

      // Two nulls compare as equal.
      if (n1 == null && n2 == null) return 0;
      if (ascending)
      {
        if (n1 == null || n2 == null) return (n1 == null) ? -1 : 1;
        return n1.compareTo(n2);
      } 
      else
      {
        if (n2 == null || n1 == null) return (n2 == null) ? -1 : 1;
        return n2.compareTo(n1);
      }
    }
  }
}
