/*
 * Builds a read-only table of three columns and up to four rows that compares one capture's SQL
 * response figures with the baseline for the connection's instance. populate must run before the
 * table is read. It replaces the row list and reads either the latest snapshot (capture id -1) or
 * one history capture, joined to the baseline row. It then formats the values into locale-aware
 * strings. Headers and row labels come from the SQLMsg bundle for the locale given at
 * construction, and getSummaryAvailable reports whether populate found a row.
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
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/*
 * oracle.sysman.emo.perf.bean.sql.ResponseGeneral
 */

/**
 * This class contains the extracted data of a summary cut view .
 */
public class ResponseGeneral extends AbstractTwoDDataSource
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


  public ResponseGeneral(Locale loc)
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

    // A fresh list on every call means rows never build up across populate calls.
    rows = new ArrayList();
    summaryAvailable = false;
    try
    {
        // The value -1 reads mgmt_latest. Any other value filters mgmt_history by that capture id,
        // such as an id listed by ResponseBaselineUtils.getCaptureTimes.
        if (captureID == -1)
        {
            stmt = conn.prepareStatement(
                "SELECT relative_sql_response_time, sql_response_time, " +
                "adjusted_sql_response_time, baseline_sql_response_time, " +
                "l.capture_time, l.prev_capture_time, " +
                "b.capture_time, b.prev_capture_time " +
                "FROM dbsnmp.mgmt_latest l, dbsnmp.mgmt_baseline b " +
                "WHERE l.instance_number = ? AND " +
                "l.instance_number = b.instance_number");
            stmt.setInt(1, conn.getInstanceNumber());
        }
        else
        {
            stmt = conn.prepareStatement(
                "SELECT relative_sql_response_time, sql_response_time, " +
                "adjusted_sql_response_time, baseline_sql_response_time, " +
                "h.capture_time, h.prev_capture_time, " +
                "b.capture_time, b.prev_capture_time " +
                "FROM dbsnmp.mgmt_history h, dbsnmp.mgmt_baseline b " +
                "WHERE h.instance_number = ? AND " +
                "h.instance_number = b.instance_number AND " +
                "h.capture_id = ?");
            stmt.setInt(1, conn.getInstanceNumber());
            stmt.setInt(2, captureID);
        }

        rset = stmt.executeQuery();
        // Only the first joined row is used; if none exists the table stays empty and
        // summaryAvailable stays false.
        if (rset.next())
        {
            summaryAvailable = true;
            ResourceBundle bundle = ResourceBundle.getBundle(
                    SQLMsg.class.getName(), locale);
            DecimalFormatSymbols dfs = new DecimalFormatSymbols(locale);
            DecimalFormat fmt = new DecimalFormat("#0.00", dfs);
            String[] row;

            row = new String[columnNameIDs.length];
            row[DESC_COL] = bundle.getString("RELATIVE_SQL_RESPONSE_TIME");
            // A negative relative time is shown as zero: -0.3 gives "0.00" and 1.5 gives "1.50".
            // The baseline cell holds fixed text, not a localized string.
            row[COLLECTION_COL] = fmt.format((rset.getDouble(1) < 0) ? 0 : rset.getDouble(1));
            row[BASELINE_COL] = "N/A";
            rows.add(row);

            // Response times switch to three decimals, so 1.5 becomes "1.500" and 0.0004 becomes
            // "0.000".
            fmt = new DecimalFormat("#0.000", dfs);

            row = new String[columnNameIDs.length];
            row[DESC_COL] = bundle.getString("SQL_RESPONSE_TIME");
            // adjusted SQL response time against the baseline SQL response time
            row[COLLECTION_COL] = fmt.format(rset.getDouble(3));
            // Column 4, the baseline response time, sits in the baseline cell, next to the
            // adjusted figure.
            row[BASELINE_COL]= fmt.format(rset.getDouble(4));
            rows.add(row);

            row = new String[columnNameIDs.length];
            row[DESC_COL] = bundle.getString("DURATION");
            // Duration is the capture time minus the previous capture time, in milliseconds.
            // Integer division by 1000 truncates it to whole seconds, so a gap of 29500 ms gives
            // "29". A SQL NULL timestamp comes back as null and throws NullPointerException here.
            row[COLLECTION_COL] =  String.valueOf((rset.getTimestamp(5).getTime()-rset.getTimestamp(6).getTime())/1000);
            row[BASELINE_COL] =  String.valueOf((rset.getTimestamp(7).getTime()-rset.getTimestamp(8).getTime())/1000);
            rows.add(row);

            row = new String[columnNameIDs.length];
            row[DESC_COL] = bundle.getString("CAPTURE_TIME");

            // Only the capture times, not the previous capture times, are shown as dates.
            row[COLLECTION_COL] = NLSUtil.getFormattedDate(locale, (rset.getTimestamp(5)));
            row[BASELINE_COL] = NLSUtil.getFormattedDate(locale, (rset.getTimestamp(7)));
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

  /**
   * Set once a row is found and cleared at the start of every populate, so a later populate
   * returning nothing reports false.
   */
  private boolean summaryAvailable = false;

  public boolean getSummaryAvailable()
  {
      return summaryAvailable;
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
