package oracle.sysman.dbTarget.swb.console.db;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.CLOB;
import oracle.sql.STRUCT;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionEvent;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionListener;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Helper class that holds the SQL incident information.
 */
public class SQLIncidentInfo implements ConnectionListener
{
  /**
   * Logger.
   */
  private static Log4jLogger s_logger = Log4jLogger.getLogger(SQLIncidentInfo.class);

  /**
   * SQL_ID of the incident
   */
  private String m_sqlId = new String();

  /**
   * SQL text of the incident
   */
  private String m_sqlText = new String();

  /**
   * Parsing schema
   */
  private String m_parsingSchema = new String();

  /**
   * SQL module
   */
  private String m_module = new String();

  /**
   * SQL action.
   */
  private String m_action = new String();

  /**
   * SQL problem type.
   */
  private int m_problemType = 0;

  /**
   * Callable statement currently in use; cancelled and closed when the
   * connection is closing.
   */
  private OracleCallableStatement m_stmt;

  private static int PROBLEM_TYPE_COMPILATION_ERROR = 3;

  private static int PROBLEM_TYPE_EXECUTION_ERROR = 4;

  /**
   * SWB SQL Incident info key.
   */
  private static String SQL_INFO_KEY = "swbSqlIncidentInfo";

  private static final long INACTIVE_TIME = 300000L; // 5 min

  /**
   * Returns this object contents as string array.
   *
   * @return String array representation of the SQL incident information.
   */
  public String[] toArray()
  {
    // Element order is fixed: SQL ID, SQL text, parsing schema, module, action, then the highlight
    // flag as "true" or "false". Callers that index into the array depend on this layout.
    String [] sqlInfo = new String[6];

    sqlInfo[0] = m_sqlId;
    sqlInfo[1] = m_sqlText;
    sqlInfo[2] = m_parsingSchema;
    sqlInfo[3] = m_module;
    sqlInfo[4] = m_action;
    sqlInfo[5] = Boolean.toString(isHighlight());

    return sqlInfo;
  }

  /**
   * Retrieves the SQL ID of the incident.
   * @return SQL ID
   */
  public String getSqlID()
  {
    return m_sqlId;
  }

  /**
   * Retrieves the SQL text for the incident.
   * @return SQL text
   */
  public String getSqlText()
  {
    return m_sqlText;
  }

  /**
   * Retrieves the parsing schema.
   * @return parsing schema
   */
  public String getParsingSchema()
  {
    return m_parsingSchema;
  }

  /**
   * Retrieves the SQL module.
   * @return SQL module
   */
  public String getModule()
  {
    return m_module;
  }

  /**
   * Retrieves the SQL action.
   * @return SQL action
   */
  public String getAction()
  {
    return m_action;
  }

  /**
   * Retrieves the problem type for the incident.
   * @return  problem type
   */
  public int getProblemType()
  {
    return m_problemType;
  }

  /**
   * Retrieves the highlight display status.
   * @return true if the incident must be highlighted,
   *         false otherwise.
   */
  public boolean isHighlight()
  {
    boolean res = false;

    //Highlight only compilation errors
    if (m_problemType == PROBLEM_TYPE_COMPILATION_ERROR)
    {
      res = true;
    }

    return res;
  }

  /**
   * Converts a CLOB to a string
   * @param cl - CLOB to be converted to string
   * @return Equivalent string
   * @throws IOException
   * @throws SQLException
   */
  private String ClobToString(CLOB cl) throws IOException, SQLException
  {
    if (cl == null)
    {
      return "";
    }

    StringBuffer strOut = new StringBuffer();

    // CLOB positions are 1-based, so reading starts at 1 and continues until the position passes
    // the length. An empty CLOB never enters the loop and yields "".
    long position = 1, clobLength = cl.length();
    int charsRead = 0, chunkSize = cl.getChunkSize();
    char[] textBuffer = new char[chunkSize];

    while (position <= clobLength)
    {
      // getChars may return fewer characters than requested, so the position advances by the count
      // actually read rather than by the chunk size.
      charsRead = cl.getChars(position, chunkSize, textBuffer);
      strOut.append(textBuffer, 0, charsRead);

      position += charsRead;
    }

    return strOut.toString();
  }

  /**
   * Reads the SQL incident information from a page info.
   *
   * @param pageInfo Current page info.
   * @param incidentId SQL incident ID.
   * @throws IOException
   *
   * @return TRUE if the operation was successful
   *         FALSE otherwise
   *
   * @throws SQLException
   */
  public boolean getInfo(PageInfo pageInfo, long incidentId) throws IOException,
                                                                    SQLException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    EMConnection connection = LoginController.getEMConnection(request);

    return getInfo(connection, incidentId);
  }

  /**
   * Reads the SQL incident information from the given database connection.
   *
   * @param conn database connection
   * @param incidentId SQL incident ID
   * @throws IOException
   * @return true if the operation was successful
   *         false otherwise
   * @throws SQLException
   */
  public boolean getInfo(EMConnection conn, long incidentId) throws IOException,
                                                                    SQLException
  {
    boolean res = false;

    OracleCallableStatement stmt = null;

    try
    {
      // Registering as a listener lets connectionClosing cancel and close the running statement if
      // the connection closes during the call. The finally block removes the listener again.
      conn.addConnectionListener(this);

      m_stmt = (OracleCallableStatement) conn.prepareCall("begin dbms_sqldiag.incidentid_2_sql(?,?,?,?,?); end;");
      m_stmt.setString(1, Long.toString(incidentId));
      // Out parameter 2 is a SQLSET_ROW object and 3 is the numeric problem type. Out parameter 4
      // is registered but never read. Out parameter 5 is an error message, where null or empty
      // means success.
      m_stmt.registerOutParameter(2, Types.STRUCT, "SQLSET_ROW");
      m_stmt.registerOutParameter(3, Types.NUMERIC);
      m_stmt.registerOutParameter(4, Types.INTEGER);
      m_stmt.registerOutParameter(5, Types.VARCHAR);
      m_stmt.execute();

      String errmsg = m_stmt.getString(5);
      // If the procedure reports an error, the fields keep their earlier values and the method
      // returns false.
      if (errmsg == null || errmsg.length() == 0)
      {

        STRUCT sqlSetObject = m_stmt.getSTRUCT(2);
        Object[] sqlSetAttributes = sqlSetObject.getAttributes();

        // The attribute indexes follow the SQLSET_ROW field order: 0 is the SQL ID, 2 the text
        // CLOB, and 5, 6 and 7 the schema, module and action. Null attributes become "".
        m_sqlId = (sqlSetAttributes[0] == null)?"":sqlSetAttributes[0].toString();
        CLOB clob = (CLOB)sqlSetAttributes[2];
        m_sqlText = ClobToString(clob);
        m_parsingSchema = (sqlSetAttributes[5] == null)?"":sqlSetAttributes[5].toString();
        m_module = (sqlSetAttributes[6] == null)?"":sqlSetAttributes[6].toString();
        m_action = (sqlSetAttributes[7] == null)?"":sqlSetAttributes[7].toString();
        m_problemType = m_stmt.getInt(3);

        // Success requires a non-empty SQL ID, even when the procedure reported no error.
        res = (m_sqlId.length() > 0);
      }
    }
    finally
    {
      conn.removeConnectionListener(this);
      // The statement is closed even when execution throws, so the held cursor does not leak.
      JDBCUtil.close(m_stmt);
    }

    return res;
  }

  /**
   * Reads the SQL incident information stored in the cache under the specified key.
   *
   * @param pageInfo Current page info.
   * @param incidentId Incident ID.
   *
   * @return SQL incident information.
   */
  public static String[] getSqlIncidentInfoFromCache(PageInfo pageInfo, long incidentId)
  {
    HttpSession sess = pageInfo.getServletRequest().getSession();
    ServletContext ctx = sess.getServletContext();

    Object dbSvc = ServiceUtil.getService(ctx, CacheManager.class.getName());

    CacheManager cchMgr = (CacheManager) dbSvc;

    // Retrieve property map
    Map<String,String> properties = pageInfo.getProperties();
    String targetName = (String) properties.get("target");
    String targetType = (String) properties.get("type");

    // Unique SQL incident attribute name; it has the format
    // <key>.<targetName>.<targetType>.<incidentId>
    String sqlIncInfoAttr =  SQL_INFO_KEY + "." + targetName + "." + targetType + "." + incidentId;

    // Returns null when nothing is cached under the key, for example after the inactivity timeout
    // has expired.
    return (String[])cchMgr.getCachedObject(sess, sqlIncInfoAttr);
  }

  /**
   * Stores the SQL incident information in the cache under the specified key.
   *
   * @param pageInfo Current page info.
   * @param info SQL incident information to be stored in the cache.
   * @param incidentId Incident ID used to build the cache key
   */
  public static void setSqlIncidentInfoInCache(PageInfo pageInfo, String [] info, long incidentId)
  {
    // A null array is ignored, so any existing entry under the same key stays in place.
    if (info == null)
    {
      return;
    }

    HttpSession sess = pageInfo.getServletRequest().getSession();
    ServletContext ctx = sess.getServletContext();

    Object dbSvc = ServiceUtil.getService(ctx, CacheManager.class.getName());

    CacheManager cchMgr = (CacheManager) dbSvc;

    // Retrieve property map
    Map<String,String> properties = pageInfo.getProperties();
    String targetName = (String) properties.get("target");
    String targetType = (String) properties.get("type");

    // Unique SQL incident attribute name; it has the format
    // <key>.<targetName>.<targetType>.<incidentId>
    String sqlIncInfoAttr =  SQL_INFO_KEY + "." + targetName + "." + targetType + "." + incidentId;

    // INACTIVE_TIME is 300000 ms, which is 5 minutes of inactivity before the entry can expire.
    cchMgr.setCachedObject(sess, sqlIncInfoAttr, info, INACTIVE_TIME);
  }

  @Override
  public void connectionOpened(ConnectionEvent event)
  {
  }

  @Override
  public void connectionClosing(ConnectionEvent event)
  {
    // Nothing is in flight before the first getInfo call prepares a statement.
    if (m_stmt == null)
    {
      return;
    }

    try
    {
      // Cancel runs first, so a call that is blocked in the procedure is interrupted before the
      // statement is closed. Close is attempted even if cancel fails.
      m_stmt.cancel();
    }
    catch(SQLException e)
    {
      s_logger.error(e.getMessage(), e);
    }
    finally
    {
      try
      {
        m_stmt.close();
      }
      catch(SQLException e)
      {
        s_logger.error(e.getMessage(), e);
      }
    }
  }
}
