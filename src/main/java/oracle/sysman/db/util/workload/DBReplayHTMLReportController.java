package oracle.sysman.db.util.workload;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.CLOB;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emo.util.workload.CaptureReplayBaseBean;

/**
 * Controller class that generates DB Replay HTML reports
 * <p> This controller takes the following request parameters:</p>
 * <p>- reportEntityId: Id of the entity (workload capture/replay, job)
 * that generate report</p>
 * <p>- reportDataName: Name of the report</p>
 * <p>- reportDataType: Report content type: <ul><li>1: workload
 * capture report</li><li>2: workload replay report</li></ul></p>
 * If generating report from OMS repository fails, this service will return a
 * HTML error document to the client.
 */
public class DBReplayHTMLReportController extends PageHandler
{
  /**
   * Reference to a parameter in request URL that contains type of report
   * data
   */
  private static final String REPORT_DATA_TYPE = "reportDataType";

  /**
   * Reference to a parameter in request URL that contains name of report
   * data, which is used as unique identifier in the repository
   */
  private static final String REPORT_DATA_NAME = "reportDataName";

  /**
   * Reference to a parameter in request URL that identifies the ID of the
   * entity to whom the report belongs
   */
  private static final String REPORT_ENTITY_ID = "reportEntityId";

  /** Indicator to DBReplay HTML report type - Workload Capture HTML report */
  private static final String DBREPLAY_CAPTURE_HTML_REPORT_TYPE = "1";

  /** Indicator to DBReplay HTML report type - Workload Replay HTML report */
  private static final String DBREPLAY_REPLAY_HTML_REPORT_TYPE = "2";

  /** SQL statement to retrieve workload capture HTML report */
  private static final String GET_CAPTURE_REPORT_SQL = "DECLARE l_workload_id gc_rat_resources.id%TYPE := ?; " +
      "l_data_name em_dbreplay_capture_result.data_name%TYPE := ?; " +
      "BEGIN " +
      "? := em_dbreplay.get_capture_report(p_workload_id => l_workload_id, " +
      "p_data_name => l_data_name); " +
      "END;";

  /** SQL statement to retrieve workload replay HTML report */
  private static final String GET_REPLAY_REPORT_SQL = "DECLARE l_replay_id gc_rat_trials.id%TYPE := ?; " +
      "l_data_name em_dbreplay_replay_result.data_name%TYPE := ?; " +
      "BEGIN " +
      "? := em_dbreplay.get_replay_report(p_replay_id => l_replay_id, " +
      "p_data_name => l_data_name); " +
      "END;";

  /**
   * Reference to logging
   */
  private static final LoggerWrapper s_log = LoggerWrapper
      .getInstance(DBReplayHTMLReportController.class);

  /**
   * Retrieves the requested report from the repository and caches it so
   * that it can be rendered afterwards.
   * 
   * @param pageInfo
   *          -
   *          Object that contains information about request,
   *          servlet, servlet context, session, servlet parameters, etc.
   * @throws ServletException if the request parameters are invalid
   * @throws IOException
   * @return Result of the base class implementation
   */
  protected PageForward prepareData(PageInfo pageInfo)
      throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    final String reportEntityId = request.getParameter(REPORT_ENTITY_ID);
    final String reportDataName = request.getParameter(REPORT_DATA_NAME);
    final String reportDataType = request.getParameter(REPORT_DATA_TYPE);
    
    // Stays 0 when the id is missing or not numeric, so the entityId < 1 check below rejects it
    // along with zero and negative ids.
    int entityId = 0;
    {
      Exception e = null;
      try
      {
        entityId = Integer.parseInt(reportEntityId);
      }
      catch (NumberFormatException nfe)
      {
        e = nfe;
      }
      // The parse runs before the null and empty checks; a null id makes parseInt throw
      // NumberFormatException, which is caught above, so the order is harmless. Any failure ends
      // the request here with a ServletException, and the parse error is attached as the cause
      // when there is one.
      if (entityId < 1 || reportEntityId == null ||
          reportEntityId.isEmpty() ||
          reportDataName == null || reportDataName.isEmpty() ||
          reportDataType == null)
      {
        // Invalid parameters to retrieve report
        String msg = "Invalid parameters to retrieve report";
        if (s_log.isDebugEnabled())
        {
          s_log.debug(msg);
        }
        if (e == null)
        {
          throw new ServletException(msg);
        }
        else
        {
          throw new ServletException(msg, e);
        }
      }
    }
    
    String sqlStmt = null;
    // reportDataType was checked for null above, so a request without it has already been
    // rejected. A value other than "1" or "2" leaves sqlStmt null and passes it to
    // prepareCall.
    if (reportDataType.equals(DBREPLAY_CAPTURE_HTML_REPORT_TYPE))
    {
      sqlStmt = GET_CAPTURE_REPORT_SQL;
    }
    else if (reportDataType.equals(DBREPLAY_REPLAY_HTML_REPORT_TYPE))
    {
      sqlStmt = GET_REPLAY_REPORT_SQL;
    }

    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    CLOB clob = null;
    String report = null;
    ConnectionService connService = (ConnectionService) ServiceUtil
        .getService(pageInfo.getServletContext(), ConnectionService.class
            .getName());
    try
    {
      conn = (OracleConnection) connService.getConnection(request);

      // The three placeholders bind in order: the entity id, the data name, then the CLOB returned
      // by the PL/SQL function.
      stmt = (OracleCallableStatement) conn.prepareCall(sqlStmt);
      if (stmt != null)
      {
        stmt.setInt(1, entityId);
        stmt.setString(2, reportDataName);
        stmt.registerOutParameter(3, oracle.jdbc.driver.OracleTypes.CLOB);

        stmt.execute();

        // The temporary CLOB is freed even if the conversion throws, so the server-side LOB is not
        // kept until the session ends.
        try
        {
          clob = (oracle.sql.CLOB) stmt.getCLOB(3);
          // Convert clob to string
          report = CaptureReplayBaseBean.clobToString(clob);    
        }
        finally
        {
          // Release resources held by CLOB
          if (clob != null && clob.isTemporary())
          {
            clob.freeTemporary();
          }
        }
      }
    }
    catch (SQLException sqle)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug(sqle);
      }
      // The SQL message is put into a small error document, which is cached and rendered the same
      // way as a real report.
      if (report == null)
      {
        // Convert exception details into HTML document
        report = "<error>" + sqle.getMessage() + "</error>";
      }
      // Fall thru: will return a HTML error document
    }
    finally
    {
      // The connection and statement are always closed, whether the call succeeded or failed.
      JDBCUtil.close(conn, stmt);
    }

    // The key uses the raw reportEntityId string, so "7" and "007" are cached separately. render()
    // must build the same key from the same parameters.
    if (report != null)
    {
      // Cache result for future read
      String[] keyComponents = { reportDataName, 
          reportEntityId };
      // The entry lasts 60 seconds, so the report is expected to be rendered within a minute of
      // being prepared.
      setCachedObject(pageInfo, getCachedObjectKey(keyComponents), report, 60);
    }

    return super.prepareData(pageInfo);
  }

  /**
   * Writes the cached report to the response as HTML; an empty document is
   * written if no report is cached.
   * 
   * @param pageInfo
   *          -
   *          Object that contains information about request,
   *          servlet, servlet context, session, servlet parameters, etc.
   * @throws IOException
   * @throws ServletException
   */
  protected void render(PageInfo pageInfo) throws IOException,
      ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    final String reportEntityId = request.getParameter(REPORT_ENTITY_ID);
    final String reportDataName = request.getParameter(REPORT_DATA_NAME);

    String report = null;
    // A missing parameter gives an empty page instead of an error.
    if (reportEntityId != null && !reportEntityId.isEmpty() && 
        reportDataName != null && !reportDataName.isEmpty())
    {
      String[] keyComponents = { reportDataName, 
          reportEntityId };
      report = (String) getCachedObject(pageInfo, getCachedObjectKey(keyComponents));
    }

    if ( report == null )
    {
      report = "";
    }
    
    final HttpServletResponse response = pageInfo.getServletResponse();
    // The content type is set before anything is written to the response.
    response.setContentType("text/html;charset=UTF-8");
    final PrintWriter stream = response.getWriter();
    try
    {
      // The length is in UTF-8 bytes, as the body is sent. For example, "é" counts as 2.
      response.setContentLength(report.getBytes("UTF-8").length);
      response.setBufferSize(report.length());
      stream.print(report);
    }
    finally
    {
      // Flushing and closing the writer in finally sends whatever was printed, even if setting the
      // length or buffer size throws.
      stream.flush();
      stream.close();
    }
  }
  
  /**
   * Cache object that will to be used becomes available in future
   * 
   * @param pageInfo
   *          -
   *          Object that contains information about request,
   *          servlet, servlet context, session, servlet parameters, etc.
   * @param key
   *          -
   *          Key used to find cached object. The key used with {@code getCachedObject} method
   *          to retrieved the same object.
   * @param value
   *          -
   *          The object that will be cached
   * @param expiredSeconds
   *          -
   *          Number of second the cached object is to be valid; at minimum is 1 second.
   */
  @SuppressWarnings("static-access")
  protected void setCachedObject(PageInfo pageInfo, String key, Object value,
      int expiredSeconds)
  {
    // Empty keys, null values and lifetimes under one second are ignored without error, so nothing
    // is cached.
    if ( key == null || key.isEmpty() || value == null || expiredSeconds < 1 )
    {
      return;
    }
    final ServletContext context = pageInfo.getServletContext();
    final HttpServletRequest request = pageInfo.getServletRequest();
    // getSession() creates a session if none exists, so every cached entry is scoped to the
    // caller's session.
    HttpSession session = request.getSession();
    CacheManager cacheManager = (CacheManager) ServiceUtil
        .getService(context, CacheManager.class.getName());
    // The cache manager takes milliseconds, so 60 seconds becomes 60000.
    cacheManager.setCachedObject(session, key, value, expiredSeconds * 1000);
  }
  
  /**
   * Obtain a cached object immediately if it is available in server cache
   * 
   * @param pageInfo
   *          -
   *          Object that contains information about request,
   *          servlet, servlet context, session, servlet parameters, etc.
   * @param key
   *          -
   *          Key used to obtain the cached object
   * @return The cached object, null if the object is not available
   */
  @SuppressWarnings("static-access")
  protected Object getCachedObject(PageInfo pageInfo, String key)
  {
    // Null and empty keys return null, the same result as a cache miss.
    if ( key == null || key.isEmpty() )
    {
      return null;
    }
    final ServletContext context = pageInfo.getServletContext();
    final HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    CacheManager cacheManager = (CacheManager) ServiceUtil
        .getService(context, CacheManager.class.getName());
    return cacheManager.getCachedObject(session, key);
  }
  
  /**
   * Generate a cached key for this page
   * 
   * @param keyComponents
   *          - Components that uniquely identify the object being cached
   * @return Key used to look up the cached object
   */
  protected String getCachedObjectKey(String[] keyComponents)
  {
    final String OBJECT_PREFIX = "@@";
    // The key is prefixed with the runtime class name, so subclasses do not share entries. For
    // example, components {"rpt", "42"} give "<class>@@rpt@@42".
    StringBuilder builder = new StringBuilder(getClass().getName());
    for (String component : keyComponents)
    {
      // Null components are skipped, not written as "null". This means {"a", null} and {"a"}
      // produce the same key.
      if (component != null)
      {
        builder.append(OBJECT_PREFIX);
        builder.append(component);
      }
    }
    return builder.toString();
  }
  
} // End of class
