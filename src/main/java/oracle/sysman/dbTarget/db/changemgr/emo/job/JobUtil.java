/*
 * Reads job and change-management execution data from a repository database over a connection the
 * caller supplies. executeQuery binds string parameters in order and copies each row into a String
 * array; getNextJobSequence uses it to draw one sequence value. Each getJobExec*Id method runs
 * three queries on one connection (the id saved as an execution parameter, the version row, the
 * status bucket) and packs the results into a three-slot array laid out by the JOB_EXEC_*
 * constants. getCMJobExecStatus reads only the status bucket, and getIsJobRunning compares it with
 * -2. Only statements and result sets are passed to JDBCUtil.close.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.job;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class JobUtil
{
  // logger
  private final static Category m_logger =
    Category.getInstance("dbTarget.db.changemgr.emo.job");
  
  /**
   * Single-row, single-column query, so getNextJobSequence can read row 0, column 0 of the
   * executeQuery result.
   */
  public static final String NEXT_JOB_SEQUENCE =
    "select db_job_sequence.nextval from dual";

  /*
   * 
   * The SQL must look like this:
   * select schedule_id from mgmt$jobs where job_id = hextoraw(\'xxxxxxxxxxx\')
   * 
   */
  public final static String s_getJobScheduleId = 
    "select schedule_id from mgmt$jobs where job_id = hextoraw(?)";

  // scalar_value of the 'baseline_id' execution parameter, read as baseline_guid
  public final static String s_getJobExecBaselineId =
      "select scalar_value as baseline_guid " +
      "from gc$job_execution_parameters " +
      "where execution_id = hextoraw(?) and parameter_name = 'baseline_id' ";
  
  /**
   * Keyed by job_execution_id rather than execution_id, but bound with the same hex execution id
   * as the other baseline query.
   */
  public final static String s_getJobExecBaselineVersion =
      "select baseline_version " +
      "from mgmt_cm_baseline_versions " +
      "where job_execution_id = hextoraw(?) ";

  /**
   * Shared by all three getJobExec*Id methods and by getCMJobExecStatus; only the first returned
   * row is ever read.
   */
  public final static String s_getJobExecStatus =
    "select status_bucket from mgmt$job_execution_history " +
    "where execution_id = hextoraw(?) ";
  /**
   * Layout of the arrays returned by the getJobExec*Id methods: {id, version, status}, each slot a
   * String, with the index constants below naming the slots.
   */
  public final static int JOB_EXEC_BLID_VERSION_SIZE = 3;
  public final static int JOB_EXEC_BLID_IDX = 0;
  public final static int JOB_EXEC_BLVERSION_IDX = 1;
  public final static int JOB_EXEC_STATUS_IDX = 2;
  /**
   * Status used when no execution history row matches; in the returned arrays it appears as the
   * string "-999".
   */
  public final static int JOB_EXEC_STATUS_UNINIT = -999;

  /**
   * Comparison counterpart of s_getJobExecBaselineId, read by getJobExecComparisonId.
   */
  public final static String s_getJobExecComparisonId =
    "select scalar_value as comparison_guid " +
    "from gc$job_execution_parameters " +
    "where execution_id = hextoraw(?) and parameter_name = 'comparison_id' ";
  /**
   * Comparison counterpart of s_getJobExecBaselineVersion, also keyed by job_execution_id.
   */
  public final static String s_getJobExecComparisonVersion =
    "select comparison_version " +
    "from mgmt_cm_comparison_versions " +
    "where job_execution_id = hextoraw(?) ";

  /**
   * Synchronization counterpart, reading the 'synchID' execution parameter for
   * getJobExecSynchronizationId.
   */
  public final static String s_getJobExecSynchronizationId =
      "select scalar_value as synch_guid " +
      "from gc$job_execution_parameters " +
      "where execution_id = hextoraw(?) and parameter_name = 'synchID' ";
    
  /**
   * Synchronization version lookup, read by getJobExecSynchronizationId.
   */
  public final static String s_getJobExecSynchVersion =
      "select synch_version " +
      "from mgmt_cm_synch_versions " +
      "where job_execution_id = hextoraw(?) ";

  /**
   * Returns the sequence value as text. With a null connection executeQuery returns null and
   * rows.get throws NullPointerException; if the query fails before any row is read, the list is
   * empty and get(0) throws IndexOutOfBoundsException.
   */
  public static String getNextJobSequence(Connection in_repConn)
  {
    ArrayList rows = executeQuery(in_repConn, NEXT_JOB_SEQUENCE, null);
    
    String[] row = (String[])rows.get(0);
    return row[0];
  }
  
  /**
   * Returns a list of String arrays, one per row, each as long as the column count. null comes
   * back only for a null connection or SQL. A SQLException is logged, not thrown, so an empty list
   * can mean either no rows or a failure before the first row.
   */
  public static ArrayList executeQuery(
    Connection in_repConn, String in_sql, String[] in_bindVariables)
  {
    if (in_repConn == null)
    {
      // returning null for error case
      m_logger.error("JobUtil.executeQuery(): NULL connection!");
      return null;
    }
    if (in_sql == null)
    {
      // returning null for error case
      m_logger.error("JobUtil.executeQuery(): NULL sql!");
      return null;
    }

    PreparedStatement stmt = null;
    ResultSet result = null;
    ResultSetMetaData metadata = null;
    // SQL NULL column values are stored as null entries in the row arrays
    ArrayList rows = new ArrayList();
    if ( m_logger.isDebugEnabled() )
    {
      m_logger.debug("JobUtil.executeQuery(): SQL: " + in_sql);
    }
    try
    {
      stmt = in_repConn.prepareStatement(in_sql);
      // Binds are 1-based and all set as strings: in_bindVariables[0] fills the first ?, so hex
      // ids reach hextoraw(?) unchanged. A null array runs the SQL with no binds.
      if (in_bindVariables != null)
      {
        for (int i=0; i<in_bindVariables.length; i++)
        {
          stmt.setString(i+1, in_bindVariables[i]);
        }
      }
      
      result = stmt.executeQuery();
      metadata = result.getMetaData();
      // Read once; every row array has exactly this many slots.
      int columnCount = metadata.getColumnCount();
      if ( m_logger.isDebugEnabled() )
      {
        m_logger.debug("JobUtil.executeQuery(): Column count: " + columnCount);
      }
      String[] row = null;
      int i = 0;
      while(result.next())
      {
        row = new String[columnCount];
        for(i=0; i<columnCount; i++)
        {
          // getString turns each column into text, so a numeric sequence value such as 42 comes
          // back as "42".
          row[i] = result.getString(i+1);
        }
        rows.add(row);
      }
    } catch (SQLException e)
    {
      // returning the rows read so far rather than null on error
      m_logger.error("JobUtil.executeQuery(): SQLException: " + e.getMessage()
    		  + " SQL is " + in_sql);
    } finally
    {
      // Runs on both the success and the SQLException path; stmt or result may still be null if
      // preparing or executing failed.
      JDBCUtil.close(stmt, result);
    }
    return rows;
  }

  /**
   * Returns null for a null connection or when no job matches; otherwise the schedule_id of the
   * first row. A SQLException is rethrown after the statement is closed.
   */
  public final static String getJobScheduleId(Connection in_repConn,
                                              String     in_jobId)
    throws SQLException
  {
    if (in_repConn == null)
    {
      return null;
    }

    PreparedStatement stmt = null;
    ResultSet result = null;
    String jobScheduleId = null;
    
    try
    {
      stmt = in_repConn.prepareStatement(s_getJobScheduleId);
      // in_jobId must be a hex string, since the SQL passes it through hextoraw.
      stmt.setString(1, in_jobId);
      result = stmt.executeQuery();
      if (result.next())
      {
        jobScheduleId = result.getString("schedule_id");
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    
    return jobScheduleId;
  }
  
  /**
   * Returns {baselineId, version, status}, or null for a null connection. Example: no baseline
   * parameter, no version row and no history row give {"", "", "-999"}; id "AB12", version 3 and
   * status -2 give {"AB12", "3", "-2"}.
   */
  public static String[] getJobExecBaselineId(Connection in_repConn,
                                              String     in_execId)
    throws SQLException
  {
    if (in_repConn == null)
    {
      return null;
    }

    PreparedStatement stmt = null;
    ResultSet result = null;
    String baselineId = null;
    String versionStr = null;
    int version = -1;
    int status = JOB_EXEC_STATUS_UNINIT;
    
    try
    {
      stmt = in_repConn.prepareStatement(s_getJobExecBaselineId);
      stmt.setString(1, in_execId);
      result = stmt.executeQuery();
      if (result.next())
      {
        baselineId = result.getString("baseline_guid");
      }

      // Each statement is closed before its variables are reused for the next query; the finally
      // block then closes whichever pair was assigned last, covering a failure partway through.
      JDBCUtil.close(stmt, result);
      
      stmt = in_repConn.prepareStatement(s_getJobExecBaselineVersion);
      stmt.setString(1, in_execId);
      result = stmt.executeQuery();
      if (result.next())
      {
        // getInt yields 0 for a SQL NULL, and the check below treats 0 the same as a missing row.
        version = result.getInt("baseline_version");
      }

      JDBCUtil.close(stmt, result);
      
      stmt = in_repConn.prepareStatement(s_getJobExecStatus);
      stmt.setString(1, in_execId);
      result = stmt.executeQuery();
      if (result.next())
      {
        status = result.getInt("status_bucket");
      }

      JDBCUtil.close(stmt, result);
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    // no version - return array with empty values
    if (baselineId == null)
    {
      baselineId = "";
    }
    // Both -1 (no version row) and 0 become "", so only positive versions are reported.
    versionStr = (version <= 0 ? "" : String.valueOf(version));
    
    // The status is always stringified, including the -999 sentinel when no history row exists.
    return new String[] {baselineId, versionStr, String.valueOf(status)};
  }

  /**
   * Same three-query flow as getJobExecBaselineId, using the comparison parameter and version
   * table; returns {comparisonId, version, status} or null for a null connection.
   */
  public static String[] getJobExecComparisonId(Connection in_repConn,
      String     in_execId)
    throws SQLException
  {
    if (in_repConn == null)
    {
      return null;
    }

    PreparedStatement stmt = null;
    ResultSet result = null;
    String comparisonId = null;
    String versionStr = null;
    int version = -1;
    int status = JOB_EXEC_STATUS_UNINIT;
    
    try
    {
      stmt = in_repConn.prepareStatement(s_getJobExecComparisonId);
      stmt.setString(1, in_execId);
      result = stmt.executeQuery();
      if (result.next())
      {
        comparisonId = result.getString("comparison_guid");
      }
      
      JDBCUtil.close(stmt, result);
      
      stmt = in_repConn.prepareStatement(s_getJobExecComparisonVersion);
      stmt.setString(1, in_execId);
      result = stmt.executeQuery();
      if (result.next())
      {
        version = result.getInt("comparison_version");
      }
      
      JDBCUtil.close(stmt, result);
      
      stmt = in_repConn.prepareStatement(s_getJobExecStatus);
      stmt.setString(1, in_execId);
      result = stmt.executeQuery();
      if (result.next())
      {
        status = result.getInt("status_bucket");
      }

      JDBCUtil.close(stmt, result);

    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    // no version - return array with empty value
    if (comparisonId == null)
    {
      comparisonId = "";
    }
    // -1 or 0 gives ""; a version of 2 gives "2".
    versionStr = (version <= 0 ? "" : String.valueOf(version));
    
    return new String[] {comparisonId, versionStr, String.valueOf(status)};
  }

  /**
   * Same three-query flow, using the 'synchID' parameter and the synch version table; returns
   * {synchId, version, status} or null for a null connection.
   */
  public static String[] getJobExecSynchronizationId(Connection in_repConn,
                                              String     in_execId)
    throws SQLException
  {
    if (in_repConn == null)
    {
      return null;
    }

    PreparedStatement stmt = null;
    ResultSet result = null;
    String synchId = null;
    String versionStr = null;
    int version = -1;
    int status = JOB_EXEC_STATUS_UNINIT;
    
    try
    {
      stmt = in_repConn.prepareStatement(s_getJobExecSynchronizationId);
      stmt.setString(1, in_execId);
      result = stmt.executeQuery();
      if (result.next())
      {
        synchId = result.getString("synch_guid");
      }

      JDBCUtil.close(stmt, result);
      
      stmt = in_repConn.prepareStatement(s_getJobExecSynchVersion);
      stmt.setString(1, in_execId);
      result = stmt.executeQuery();
      if (result.next())
      {
        version = result.getInt("synch_version");
      }
      
      JDBCUtil.close(stmt, result);
      
      stmt = in_repConn.prepareStatement(s_getJobExecStatus);
      stmt.setString(1, in_execId);
      result = stmt.executeQuery();
      if (result.next())
      {
        status = result.getInt("status_bucket");
      }

      JDBCUtil.close(stmt, result);
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    // no version - return array with empty values
    if (synchId == null)
    {
      synchId = "";
    }
    // Non-positive versions, including the -1 left when no row is found, become "".
    versionStr = (version <= 0 ? "" : String.valueOf(version));
    
    return new String[] {synchId, versionStr, String.valueOf(status)};
  }
  
  /**
   * true only when the status bucket equals -2; a missing history row (-999) or any other bucket
   * gives false, and SQLException propagates.
   */
  public static boolean getIsJobRunning(Connection in_repConn,
                                        String     in_execId)
    throws SQLException
  {
    int status = JOB_EXEC_STATUS_UNINIT;
    
    try
    {
      status = getCMJobExecStatus(in_repConn, in_execId);
      
      // -2 is the status bucket of a running job
      return status == -2;
    }
    catch (SQLException e)
    {
      throw e;
    }
  }
  
  /**
   * Unlike the getJobExec*Id methods it has no null-connection check, so in_repConn must be
   * non-null. Returns the first row's status_bucket, or -999 when none exists.
   */
  public static int getCMJobExecStatus(Connection in_repConn,
      String     in_execId)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    
    try
    {
      stmt = in_repConn.prepareStatement(s_getJobExecStatus);
      stmt.setString(1, in_execId);
      result = stmt.executeQuery();
      if (!result.next())
      {
        return JOB_EXEC_STATUS_UNINIT;
      }
      return result.getInt("status_bucket");
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      // Runs after either return statement, so the statement and result are closed on every path.
      JDBCUtil.close(stmt, result);
    }
  }
  
}
