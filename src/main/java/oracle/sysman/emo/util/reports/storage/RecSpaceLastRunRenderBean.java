/*
 * Reports when the segment advisor last ran, as a single-cell table, with version flags from the
 * superclass selecting one of three queries. From 11 on, it takes the later of the auto space
 * advisor's last window start and the latest ADV_SEGMENT job log entry. From 10.2, it takes the
 * latest scheduler log entry for the space advisor or shrink jobs. Before that, it reads a
 * repository space metric for the target GUID. getStatement prepares the chosen query and
 * processResultSet turns its one row into a timestamp or a localized message.
 */
package oracle.sysman.emo.util.reports.storage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.stgAdv.StgAdvMsg;
import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

@SuppressWarnings("serial")
public class RecSpaceLastRunRenderBean extends SegAdvRenderBean
{
  private static Category s_log = Category.getInstance(RecSpaceLastRunRenderBean.class);


  /*
   * Generic Constructor
   */
  public RecSpaceLastRunRenderBean(String theConnName)
  {
    super(theConnName);
  }
  /**
   * Returns only the first column's name, even though the pre-10.2 query yields two columns,
   * because the result holds a single value.
   */
  protected String[] getColumnNames(HttpServletRequest theRequest, 
    ResultSet theResult, HashMap theParams) throws SQLException
  {
    String[] colNames = new String[1];
    ResultSetMetaData md = theResult.getMetaData();
    colNames[0] = md.getColumnName(1);
    return(colNames);
  }

  /* Picks the query for the last segment advisor run according to the
   * database version.
   */
  protected String getQueryString(ServletContext theContext,
    HttpServletRequest theRequest, HashMap theParams, IPTarget[] theTargets)
  {
    // The 11 check comes first, so a version that sets both flags takes the 11 query.
    if (getDbVerGt11())
    {
      // Query for Oracle 11g and later databases
      return(" SELECT MAX(d.LAST_RUN) LAST_RUN "+
             "FROM " + 
             " (SELECT MAX(h.window_start_time) LAST_RUN " +
             " FROM dba_autotask_client_history h "+
             "WHERE  h.client_name='auto space advisor' " +
             " AND jobs_created <> 0 " + 
             " UNION " +
             "SELECT " +
             " MAX(l.log_date) LAST_RUN " +
             " from dba_scheduler_job_log l where " +
             " (l.job_name LIKE 'ADV_SEGMENT%')) d ");
    }
    else if (getDbVerGt102())
    {
      return("SELECT " +
             " MAX(l.log_date) LAST_RUN " +
             " from dba_scheduler_job_log l where " +
             " (l.job_name = 'AUTO_SPACE_ADVISOR_JOB' or l.job_name LIKE 'ADV_SHRINK%') ");
    }
    else
    {
      // Both placeholders take the target GUID. The subquery restricts rows to the newest
      // collection, and value1 carries the configured text read by processResultSet.
      return(" SELECT value1 SEG_FIND_LAST_RUN, collection_timestamp " +
        " FROM mgmt_space_metrics " +
        " WHERE object = 'wastedSpaceEOF' " +
        " AND target_guid = ? "+
        " AND collection_timestamp = "+
        " (SELECT MAX(collection_timestamp) " + 
        " FROM mgmt_space_metrics "+
        " WHERE object = 'wastedSpaceEOF' "+
        " AND target_guid = ? "+
        " AND metric_name='wastedSpace') "+
        " AND metric_name='wastedSpace'"); 
    }
  }

  /**
   * The passed query text is not used: each branch prepares SQL identical to the matching branch
   * of getQueryString, so a change to one query has to be made in both methods.
   */
  @Override
  protected PreparedStatement getStatement(Connection theConn,
    HashMap theParams, IPTarget[] theTargets, String theQueryString)
    throws SQLException
  {

    PreparedStatement stmt = null;

    if (getDbVerGt11())
    {
      // Query for Oracle 11g and later databases
      stmt = theConn.prepareStatement(" SELECT MAX(d.LAST_RUN) LAST_RUN "+
                                      "FROM " + 
                                      " (SELECT MAX(h.window_start_time) LAST_RUN " +
                                      " FROM dba_autotask_client_history h "+
                                      "WHERE  h.client_name='auto space advisor' " +
                                      " AND jobs_created <> 0 " + 
                                      " UNION " +
                                      "SELECT " +
                                      " MAX(l.log_date) LAST_RUN " +
                                      " from dba_scheduler_job_log l where " +
                                      " (l.job_name LIKE 'ADV_SEGMENT%')) d ");
    }
    else if (getDbVerGt102())
    {
      stmt = theConn.prepareStatement("SELECT " +
                                      " MAX(l.log_date) LAST_RUN " +
                                      " from dba_scheduler_job_log l where " +
                                      " (l.job_name = 'AUTO_SPACE_ADVISOR_JOB' or l.job_name LIKE 'ADV_SHRINK%') ");
    }
    else
    {
      stmt = theConn.prepareStatement(" SELECT value1 SEG_FIND_LAST_RUN, collection_timestamp " +
                                      " FROM mgmt_space_metrics " +
                                      " WHERE object = 'wastedSpaceEOF' " +
                                      " AND target_guid = ? "+
                                      " AND collection_timestamp = "+
                                      " (SELECT MAX(collection_timestamp) " + 
                                      " FROM mgmt_space_metrics "+
                                      " WHERE object = 'wastedSpaceEOF' "+
                                      " AND target_guid = ? "+
                                      " AND metric_name='wastedSpace') "+
                                      " AND metric_name='wastedSpace'"); 
      // Only the pre-10.2 statement has placeholders, both bound to the same GUID; the newer
      // statements bind nothing.
      stmt.setString(1, getTargetGuid());
      stmt.setString(2, getTargetGuid());
    }

    return(stmt);
  }

  @Override
  protected ArrayList processResultSet(HttpServletRequest theRequest, 
    ResultSet theResult, String[] theColNames, String[] theColTypeNames,
    HashMap theParams) throws SQLException
  {
    // Same case as the final branch of getQueryString: neither version flag is set, so the
    // two-column metric query ran.
    if(!getDbVerGt102() && !getDbVerGt11())
    {
      ResourceBundle recRb = NLSUtil.getBundle(
        StgAdvMsg.class.getName(), theRequest);
      Object[] colValues = null;
      String[] colDest = null;
      ArrayList col_rows = new ArrayList(1);
      int colNum = theColNames.length;
      int row = 0;
      if (theResult.next())
      {
        colValues = new Object[1];
        colDest = new String[1];
        // value1 must equal true exactly to report the collection time from column 2; any other
        // text shows the not-configured message.
        String configured = theResult.getString(1);
        if(configured.equals("true"))
          colValues[0] = theResult.getTimestamp(2);
        else
          colValues[0] = recRb.getString("SEG_FIND_NOT_CONFIG");
        col_rows.add(colValues);
        row++;
      }
      else
      {
        // No metric row means the feature is reported as not configured.
        colValues = new Object[1];
        colDest = new String[1];
        colValues[0] = recRb.getString("SEG_FIND_NOT_CONFIG");
        col_rows.add(colValues);
        row++;
      }
      // The list holds one row whose single cell is either a Timestamp or a message String.
      return(col_rows);
    }
    else
    {
      ResourceBundle recRb = NLSUtil.getBundle(
        StgAdvMsg.class.getName(), theRequest);
      Object[] colValues = null;
      String[] colDest = null;
      ArrayList col_rows = new ArrayList(1);
      int colNum = theColNames.length;
      int row = 0;
      // Newer versions run an aggregate MAX query, read from column 1.
      if (theResult.next())
      {
        colValues = new Object[1];
        colDest = new String[1];
        // MAX returns a row even when nothing ran, so a null value is shown as
        // NOT_RUN.
        colValues[0] = theResult.getTimestamp(1);
        if (colValues[0] == null)
          colValues[0] = recRb.getString("NOT_RUN");
        col_rows.add(colValues);
        row++;
      }
      else
      {
        colValues = new Object[1];
        colDest = new String[1];
        // No row at all is shown the same way as a null maximum.
        colValues[0] = recRb.getString("NOT_RUN");
        col_rows.add(colValues);
        row++;
      }
      return(col_rows);
    }
  }
}
