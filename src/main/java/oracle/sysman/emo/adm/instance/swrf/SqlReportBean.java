package oracle.sysman.emo.adm.instance.swrf;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.adm.TimeInterval;

public class SqlReportBean extends DBHistoricalObject
{
  protected boolean m_errors = false;

  protected int m_startID = -1;
  protected int m_endID = -1;
  protected String m_sqlID = null;
  protected long m_dbID = -1;
  protected int m_instanceID = -1;
  protected boolean m_replayFlag = false;

  protected StringBuffer m_report = null;

  /**************************************************************************
   SQLREPORTBEAN{}
   <p>
   @attribute m_errors Whether this bean experienced errors.
   @attribute m_startID Starting snapshot id of the report.
   @attribute m_endID Ending snapshot id of the report.
   @attribute m_report String buffer containing the sql report.
   **************************************************************************/

  public SqlReportBean()
  {
  }

  public String getHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    return rb.getString("SQL_REPORT_RESULTS");
  }

  public void init(EMConnection emConnection) throws SQLException
  {
    // m_oraInstance is used below, so super.init must run first.
    super.init(emConnection);

    try
    {
      // convert snapshot ids to a time interval

      int[] snapIDs = m_oraInstance.getSnapshotIDs();
      Timestamp[] timestamps = m_oraInstance.getSnapshotTimestamps();

      int startIndex;
      int endIndex;
      Timestamp startTimestamp = null;
      Timestamp endTimestamp = null;

      endIndex = SnapshotDetailsBean.findIndexInArray(snapIDs, m_endID);

      // With no start id, the snapshot just before the end snapshot is used. This needs an end
      // index of at least 1; an index of 0 throws ArrayIndexOutOfBoundsException, which the catch
      // below turns into m_errors.
      if (m_startID == -1)
      {
        startIndex = endIndex -1;
        m_startID = snapIDs[(SnapshotDetailsBean.findIndexInArray(snapIDs, m_endID) - 1)];
      }
      else
      {
        startIndex = SnapshotDetailsBean.findIndexInArray(snapIDs, m_startID);
      }

      // Either id may be absent from the snapshot list. Throwing sends control to the shared
      // catch, which marks the bean as in error rather than failing the page.
      if (startIndex < 0 || endIndex < 0)
        throw new Exception();

      startTimestamp = timestamps[startIndex];
      endTimestamp = timestamps[endIndex];


      // init the interval & validate it

      m_timeInterval = new TimeInterval(getLocale(), startTimestamp, endTimestamp);
      validateTimeIntervalWithShutdowns();
    }
    catch(Exception e)
    {
      s_log.error(e,e);

      m_errors = true;
    }
  }

  /**************************************************************************
   INIT{connection}
   <p>
   Initialize this bean with a time interval and an instance and make it
   available.

   @param connection The connection to be used for this operation.
   @param validateTimes whether this page is validating snapshots

   @throws SQLException Problem communicating with the db.
   **************************************************************************/
  public void init(EMConnection connection, boolean validateTimes) throws SQLException
  {
    // When false, the snapshot ids are not turned into a time interval and not checked against
    // shutdowns.
    if (validateTimes)
      init(connection);
    else
      super.init(connection);
  }

  public void doGetData() throws Exception
  {
  }

  /**************************************************************************
   GETSHOWREPORT
   <p>
   Returns whether the report is valid. The sql report will be valid
   as long as there was no error and m_report is non-empty.

   @return Whether the page should show this report.
   **************************************************************************/

  public boolean getShowReport()
  {
    return (!m_errors && m_report != null && m_report.length() > 0);
  }

  /**************************************************************************
   SETSTARTID, SETENDID
   <p>
   Sets the IDs for the beginning and ending snapshots, to be used. If no
   start id is set, the snapshot before the ending snapshot is used.
   @param id The id to use.
   **************************************************************************/

  public void setStartID(int id)
  {
    m_startID = id;
  }

  public void setEndID(int id)
  {
    m_endID = id;
  }

  public void setDbID(long id)
  {
    m_dbID = id;
  }

  public void setInstanceID(int id)
  {
    m_instanceID = id;
  }

  public void setReplayFlag()
  {
    m_replayFlag = true;
  }

  public boolean getReplayFlag()
  {
    return m_replayFlag;
  }

  public void setSqlID(String id)
  {
    m_sqlID = id;
  }

  public String getSqlReport()
  {
    // The report is built lazily once. If initSqlReport fails before creating the buffer, m_report
    // stays null and an empty string is returned.
    if (m_report == null)
      initSqlReport();
    return m_report == null ? "" : m_report.toString();
  }

  public String initSqlReport()
  {
    String result = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;

    try
    {
      if (m_connection == null)
        throw new SQLException("No database connection");

      stmt =
        m_connection.prepareStatement(
            "select output from table(dbms_workload_repository.awr_sql_report_html(?, ?, ?, ?, ?, 0))");
      // -1 means the database id or instance number was never set, so the current instance's own
      // value is used instead.
      stmt.setLong(1, m_dbID == -1 ? m_oraInstance.getDbId() : m_dbID);
      stmt.setInt(2, m_instanceID == -1? m_oraInstance.getInstanceNumber() : m_instanceID);
      stmt.setInt(3, m_startID);
      stmt.setInt(4, m_endID);
      stmt.setString(5, m_sqlID);
      rset = stmt.executeQuery();

      m_report = new StringBuffer();

      while (rset.next())
      {
        String value = rset.getString(1);
        // Null rows become a single space, so every fetched row still takes up one line.
        if (value == null)
          value = " ";
        m_report.append(value).append("\n");
      }

      m_errors = false;
    }
    catch (SQLException e)
    {
      s_log.error(e, e);
      // On success null is returned; on failure the SQL error message is returned.
      result = e.getMessage();
      m_errors = true;
    }
    finally
    {
      // Runs on both success and failure, so the statement and result set are always released.
      JDBCUtil.close(stmt, rset);
    }

    return result;
  }

  //------------------------------------------------
  // Private Methods.
  //------------------------------------------------

  private ResourceBundle _getResourceBundle()
  {
    return ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
  }

  //------------------------------------------------
  // Private Attributes.
  //------------------------------------------------

  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.adm.inst.swrf");
}
