/*
 * Builds a read-only table of three columns and six rows that compares time breakdown figures for
 * one capture with the baseline for the connection's instance. populate must run before the table
 * is read. It replaces the row list and reads either the latest snapshot (capture id -1) or one
 * history capture, joined to the baseline row. Each figure becomes one row, labelled from the
 * SQLMsg bundle for the constructor's locale. When the join finds no row, the table stays empty
 * and getRowCount returns 0, because this class keeps no availability flag.
 */
package oracle.sysman.emo.perf.bean.sql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/*
 * oracle.sysman.emo.perf.bean.sql.ResponseStatistics
 */

/**
 * This class contains the extracted data of a kpi cut view .
 */
public class ResponseStatistics extends AbstractTwoDDataSource
{
  /**
   * Each element is a String[] as long as columnNameIDs and is indexed by the column constants.
   */
  private ArrayList rows;

  private Locale locale;

  /**
   * Holds the connection from the last populate call and is null before the first one.
   */
  private EMConnection conn;


  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sql");


  public ResponseStatistics(Locale loc)
  {
    super();

    this.rows = new ArrayList();

    this.locale = loc;
  }


  public EMConnection getEMConnection()
  {
      return conn;
  }

  public void populate(EMConnection conn, int captureID) throws SQLException
  {
    this.conn = conn;

    PreparedStatement stmt = null;
    ResultSet rset = null;

    // A fresh list on every call means rows from an earlier capture never stay behind when the new
    // query returns nothing.
    rows = new ArrayList();
    try
    {
        // The value -1 reads mgmt_latest. Any other value filters mgmt_history by that capture id,
        // such as an id listed by ResponseBaselineUtils.getCaptureTimes.
        if (captureID == -1)
        {
            stmt = conn.prepareStatement(
                    "SELECT l.db_time, l.cpu_time, l.user_io_wait_time, " +
                    "l.application_wait_time, l.cluster_wait_time, " +
                    "l.concurrency_wait_time, " +
                    "b.db_time, b.cpu_time, b.user_io_wait_time, " +
                    "b.application_wait_time, b.cluster_wait_time, " +
                    "b.concurrency_wait_time " +
                    "FROM dbsnmp.mgmt_latest l, dbsnmp.mgmt_baseline b " +
                    "WHERE l.instance_number = ? AND " +
                    "l.instance_number = b.instance_number");
            stmt.setInt(1, conn.getInstanceNumber());
        }
        else
        {
            stmt = conn.prepareStatement(
                    "SELECT h.db_time, h.cpu_time, h.user_io_wait_time, " +
                    "h.application_wait_time, h.cluster_wait_time, " +
                    "h.concurrency_wait_time, " +
                    "b.db_time, b.cpu_time, b.user_io_wait_time, " +
                    "b.application_wait_time, b.cluster_wait_time, " +
                    "b.concurrency_wait_time " +
                    "FROM dbsnmp.mgmt_history h, dbsnmp.mgmt_baseline b " +
                    "WHERE h.instance_number = ? AND " +
                    "h.instance_number = b.instance_number AND " +
                    "h.capture_id = ?");
            stmt.setInt(1, conn.getInstanceNumber());
            stmt.setInt(2, captureID);
        }

        rset = stmt.executeQuery();
        // Only the first joined row is used. Any further rows are ignored.
        if (rset.next())
        {
            ResourceBundle bundle = ResourceBundle.getBundle(
                    SQLMsg.class.getName(), locale);
            DecimalFormatSymbols dfs = new DecimalFormatSymbols(locale);
            // Every figure uses two decimals with locale symbols, so 3.5 becomes "3.50". Negative
            // values are not clamped here: -0.5 gives "-0.50".
            DecimalFormat fmt = new DecimalFormat("#0.00", dfs);
            String[] row;

            row = new String[columnNameIDs.length];
            row[DESC_COL] = bundle.getString("DB_TIME");
            // The query lists the capture's six columns first and the baseline's six next, so
            // capture column n pairs with baseline column n + 6 in every row below.
            row[COLLECTION_COL] = fmt.format(rset.getDouble(1));
            row[BASELINE_COL] = fmt.format(rset.getDouble(7));
            rows.add(row);

            row = new String[columnNameIDs.length];
            row [DESC_COL] = bundle.getString("CPU_TIME");
            row [COLLECTION_COL] = fmt.format(rset.getDouble(2));
            row [BASELINE_COL] = fmt.format(rset.getDouble(8));
            rows.add(row);

            row = new String[columnNameIDs.length];
            row [DESC_COL] = bundle.getString("USER_IO_WAIT_TIME");
            row [COLLECTION_COL] = fmt.format(rset.getDouble(3));
            row [BASELINE_COL] = fmt.format(rset.getDouble(9));
            rows.add(row);

            row = new String[columnNameIDs.length];
            row [DESC_COL] = bundle.getString("APPLICATION_WAIT_TIME");
            row [COLLECTION_COL] = fmt.format(rset.getDouble(4));
            row [BASELINE_COL] = fmt.format(rset.getDouble(10));
            rows.add(row);

            row = new String[columnNameIDs.length];
            row [DESC_COL] = bundle.getString("CLUSTER_WAIT_TIME");
            row [COLLECTION_COL] = fmt.format(rset.getDouble(5));
            row [BASELINE_COL] = fmt.format(rset.getDouble(11));
            rows.add(row);

            row = new String[columnNameIDs.length];
            row [DESC_COL] = bundle.getString("CONCURRENCY_WAIT_TIME");
            row [COLLECTION_COL] = fmt.format(rset.getDouble(6));
            row [BASELINE_COL] = fmt.format(rset.getDouble(12));
            rows.add(row);
        }
    }
    finally
    {

        // Runs even when the query or the formatting throws, so the statement and result set are
        // released on every path.
        JDBCUtil.close(stmt, rset);
    }
  }

  public int getColumnCount()
  {
    return columnNameIDs.length;
  }


  /**
   * Returns the code from columnTypes; an index outside 0 to 2 throws
   * ArrayIndexOutOfBoundsException.
   */
  public int getColumnType(int col)
  {
    return columnTypes[col];
  }


  /**
   * Looks up the bundle again on every call and builds a new array. A missing key throws
   * MissingResourceException.
   */
  public String[] getColumnNames()
  {
    ResourceBundle bundle = ResourceBundle.getBundle(SQLMsg.class.getName(),
      this.locale);
    String[] columnNames = new String[columnNameIDs.length];
    for (int i = 0; i < columnNameIDs.length; i++)
    {
      columnNames[i] = bundle.getString(columnNameIDs[i]);
    }
    return columnNames;
  }


  public int getRowCount()
  {
    return rows == null ? 0 : rows.size();
  }


  /**
   * Before populate, or after a populate that found no row, the list is empty, so any row index
   * throws IndexOutOfBoundsException.
   */
  public Object getDataAt(int row, int col)
  {
    String[] arr = (String[])rows.get(row);
    return arr[col];
  }

  public boolean isReadOnly(int row, int col)
  {
    return true;
  }


  // Column indexes
  public static final int DESC_COL = 0;
  /**
   * Each index addresses the same slot in columnNameIDs and columnTypes, and populate writes every
   * cell through these constants, so the three must stay in step.
   */
  public static final int COLLECTION_COL = 1;
  public static final int BASELINE_COL = 2;

  // Column types
  public static final int[] columnTypes =
    new int[]{0, 1, 1};

  // Column name IDs
  public static final String[] columnNameIDs =
  {
      "OPT_DESCRIPTION", /* DESC_COL */
      "LATEST_COLLECTION", /* COLLECTION_COL */
      "BASELINE", /* BASELINE_COL */
  };

}
