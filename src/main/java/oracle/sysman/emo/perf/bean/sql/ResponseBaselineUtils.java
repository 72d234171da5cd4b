/*
 * Runs calls against the dbsnmp.mgmt_response package and its tables over a caller's connection:
 * it reads the package version, lists captures for the connection's instance with the newest
 * first, clears the baseline, or removes one SQL statement from it. Each method opens its own
 * statement and closes it in a finally block, so the methods share no state and can be called in
 * any order. getRows and the one-decimal formatter are helpers that turn result sets and times
 * into display strings.
 */
package oracle.sysman.emo.perf.bean.sql;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Utility class for performing misc SQL Response Time baseline related functions
 **/
public class ResponseBaselineUtils
{
    private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sql");

    public static String getPackageVersion(EMConnection connection) throws SQLException
    {
        CallableStatement stmt = null;
        String sql = "begin ? := dbsnmp.mgmt_response.getVersion(); end;";
        String version = null;

        try
        {
            stmt = connection.prepareCall(sql);
            stmt.clearParameters();
            // The only bind is an OUT VARCHAR that receives the function's return value, which
            // getString(1) reads after execute.
            stmt.registerOutParameter(1, Types.VARCHAR);
            stmt.execute();
            version = stmt.getString(1);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }

        return version;
    }

    public static ResponseCaptureEntry[] getCaptureTimes(EMConnection connection) throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet         rset = null;
        // UNIQUE applies to the pair of time and id, so one id with two times still gives two
        // rows; sorting by capture_id places such rows next to each other.
        String            sql = "SELECT unique capture_time, capture_id " + "FROM dbsnmp.mgmt_history " + "WHERE instance_number = ? " + "ORDER BY capture_id desc";
        ArrayList         captures = new ArrayList();

        try
        {
            stmt = connection.prepareStatement(sql);
            stmt.clearParameters();
            stmt.setInt(1, connection.getInstanceNumber());
            rset = stmt.executeQuery();
            // The -1 start value means the first row is always kept unless its id is -1. For
            // example, ids 9, 9, 7 give entries 9 and 7, and 9 keeps whichever time came first.
            int               prevCaptureID = -1;

            while (rset.next())
            {
                ResponseCaptureEntry entry = new ResponseCaptureEntry();
                entry.captureTime = rset.getTimestamp(1);
                entry.captureID = rset.getInt(2);

                if (entry.captureID != prevCaptureID)
                {
                    captures.add(entry);
                }

                prevCaptureID = entry.captureID;
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }

        // An empty result yields an empty array, not null.
        return (ResponseCaptureEntry[])captures.toArray(new ResponseCaptureEntry[0]);
    }

    public static void resetBaseline(EMConnection connection, Locale locale) throws SQLException, ResponseException
    {
      String    sql = "begin dbsnmp.mgmt_response.delete_baseline; end;";
      // The statement is created outside the try, so a failure here leaves nothing to close.
      Statement stmt = connection.createStatement();

      // Any failure of the delete is passed on to the caller.
      try
      {
          stmt.execute(sql);
      }
      catch (SQLException e)
      {
          // Errors are passed on
          throw e;
      }
      finally
      {
          JDBCUtil.close(stmt);
      }
    }

    public static void deleteSQLFromBaseline(EMConnection connection, Locale locale, String hashValue, String address) throws SQLException, ResponseException
    {
        CallableStatement stmt = null;
        String sql;
        // An address of "-1" selects the one-argument form of the call. A null address throws
        // NullPointerException here, before any statement is prepared.
        if (address.equals("-1"))
            sql = "begin dbsnmp.mgmt_response.delete_sql_from_baseline(?); end;";
        else
            sql = "begin dbsnmp.mgmt_response.delete_sql_from_baseline(?, ?); end;";

        try
        {
            stmt = connection.prepareCall(sql);
            stmt.clearParameters();
            // A hash value that is not a decimal long throws NumberFormatException here, and the
            // finally block still closes the prepared call.
            stmt.setLong(1, Long.parseLong(hashValue));

            // This must make the same choice as the SQL selection above, so that the number of
            // binds matches the number of placeholders.
            if (!address.equals("-1"))
                stmt.setString(2, address);

            stmt.execute();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Reads every remaining row and copies columns 1 to columnCount as strings into one String[]
     * per row. An exhausted or empty result gives an empty list. The result set is left open for
     * the caller to close.
     */
    protected static List getRows(ResultSet result, int columnCount) throws SQLException
    {
      List rows = new ArrayList();
      while (result.next())
      {
        String[] row = new String[columnCount];
        for (int i = 0; i < columnCount; i++)
        {
          // JDBC columns are 1-based, so array slot i holds column i + 1.
          row[i] = result.getString(i + 1);
        }
        rows.add(row);
      }
      return rows;
    }

    /**
     * Utility method to format elapsed times to one decimal place.
     * @param elapsedTime The number to format
     * @return A new string containing the formatted number.
     */
    protected static String roundUpToTheFirstDecimalString( EMConnection conn, Locale loc, double elapsedTime)
    {
      // The decimal separator follows the locale, for example a comma for Germany. DecimalFormat
      // rounds half-even by default, so 1.25 becomes "1.2" and 1.26 becomes "1.3". The "#0.0"
      // pattern keeps one integer digit, so 0.04 becomes "0.0".
      DecimalFormatSymbols dfs    = new DecimalFormatSymbols(loc);
      DecimalFormat        fmt    = new DecimalFormat("#0.0", dfs);

      return fmt.format(elapsedTime);
    }
}
