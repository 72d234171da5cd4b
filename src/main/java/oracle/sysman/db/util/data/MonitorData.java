package oracle.sysman.db.util.data;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.rsc.impexp.ExportMsg;
import oracle.sysman.db.rsc.impexp.MonitorMsg;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.IncludedPageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * This is a handler for the monitorData UI. It handles two parameters
 * <UL>
 *   <LI>jobName: the user-friendly-name of the job
 *   <LI>execId: the execution ID of the job
 * </UL>
 *
 **/
public class MonitorData extends IncludedPageHandler
{
  /////////////////////////////////////////////////////////////////////////
  //                        Class Constants
  /////////////////////////////////////////////////////////////////////////
  private static final Category m_logger = Category.getInstance("em.jobs.datapump");

  /////////////////////////////////////////////////////////////////////////
  //                        Public Methods
  /////////////////////////////////////////////////////////////////////////

  /**
   *
   * Prepares URL for component's main page.
   */
  public boolean prepareData(PageInfo pageInfo)
  {
    // Values from this map become query parameters of the monitor URL built at the end of the
    // method.
    HashMap props = new HashMap();
    String jobName = getProperty( pageInfo, "jobName" );

    String execId  = getProperty( pageInfo, "execId" );

    props.put( "event", "monitorDatapumpJob" );

    // Add execution id to the URL parameters.
    props.put( "execId", execId);

    if ( m_logger.isEnabledFor(Priority.DEBUG) )
      m_logger.debug( "MonitorData: prepareData(): jobName: " + jobName +
                           " execId: " + execId );

    // Now query the database to get the targetname and target type
    //
    String targetName = ""; String targetDisplayName = "";
    String targetType = "";
    ServletContext context = pageInfo.getServletContext();
    HttpServletRequest req = pageInfo.getServletRequest();

    // Put the export bundle in the request context.
    req.setAttribute("exportBundle",
                     new BundleDataObject(NLSUtil.getBundle( ExportMsg.class.getName(), req )));

    // Put the MonitorMsg bundle in the request context.
    req.setAttribute("monitorBundle",
                     new BundleDataObject(NLSUtil.getBundle(MonitorMsg.class.getName(), req)));

    ConnectionService  connService  = (ConnectionService )ServiceUtil.getService(context, ConnectionService .class.getName() );
    Connection conn        = null;
    PreparedStatement pstmt= null;
    ResultSet res          = null;
    String query           = null;
    Exception ex           = null;

    HashMap jobParams      = null;

    try
    {
      conn = connService.getConnection( req );
      // getJobParameters leaves the connection open, so the next statement is prepared on it and
      // the finally block here closes it.
      jobParams = getJobParameters( conn, execId );

      query = MonitorDataSQLList.GetJobTargets;

      pstmt = conn.prepareStatement(query);
      pstmt.setString(1,execId);

      res = pstmt.executeQuery();

      // Only the first matching row is used. When no row matches, or the query fails, target name,
      // display name and type stay empty strings.
      if (res != null)
      {
        if (res.next())
        {
          targetDisplayName = res.getString(1);
          targetName = res.getString(2);
          targetType = res.getString(3);
        }
      }

    }
    catch(SQLException e)
    {
      // The failure is logged and nothing is thrown, so the URL is still built, with empty target
      // and type parameters.
      if ( m_logger.isEnabledFor(Priority.ERROR) )
       m_logger.error( "MonitorData: prepareData(): " + e);

      // Log a message -- the URL parameters will not contain the target name
      // and type.
      //
    }
    finally
    {
      JDBCUtil.close( conn, pstmt, res );
    }

    props.put("oname", jobName);
    props.put( "otype", "monitorDatapumpJobType" );

    // Canonicalize the boolean (for the db version)

    String db_version = "";

   // jobParams is null only when getConnection or getJobParameters throws an SQLException.
   // getJobParameters never returns null on its own.
   if (jobParams != null)
   {
      db_version = (String) jobParams.get("db_10_or_higher");

    }
    // Any value other than "TRUE", in any case, sets canMonitor to "false", and so do a missing
    // parameter and a null map.
    if ("TRUE".equalsIgnoreCase(db_version))
    req.setAttribute("canMonitor", "true");
    else
    req.setAttribute("canMonitor", "false");

    props.put( "type", targetType );
    props.put( "target", targetDisplayName );

    // Construct the URL.
    String url = req.getContextPath() + "/console/database/data/monitor";

    // The URL gets event, execId, oname, otype, type and target from props. For example, execId
    // "A1B2" ends up as ...?execId=A1B2 alongside the other entries.
    url  = URLUtil.getURL( url, props );

    req.setAttribute("monitorURL", url);

    return true;
  }

  ///////////////////////////////////////////////////////////////////////////
  //                             Helper methods
  ///////////////////////////////////////////////////////////////////////////
  public static HashMap getJobParameters(Connection conn, String execID)
  {
    String query = MonitorDataSQLList.GetJobParameters;

    PreparedStatement pstmt  = null;
    ResultSet res            = null;
    Exception ex             = null;
    String name              = null;
    String value             = null;
    HashMap jobParams        = new HashMap();

    try
    {
      pstmt = conn.prepareStatement( query );
      pstmt.setString(1, execID);

      res = pstmt.executeQuery();

      // A parameter name that repeats keeps the first value read. Later rows are logged but do not
      // overwrite it.
      while ( (res != null) && res.next())
      {
         name = res.getString(1);
         value = res.getString(2);

        if ( !jobParams.containsKey( name ) )
            jobParams.put(name, value);

        if ( m_logger.isEnabledFor(Priority.DEBUG) )
         m_logger.debug( "MonitorData: getJobParameters(): parameter: " +
                           name + " value: " + value );
      }
    }
    catch ( SQLException e )
    {
      ex = e;
      if ( m_logger.isEnabledFor(Priority.ERROR) )
      {
          m_logger.error("MonitorData: getJobParameters(): " + e.getMessage(), e);
      }
    }
    finally
    {
      // Only the statement and the result set are closed here; the connection passed in stays
      // open and belongs to the caller.
      JDBCUtil.close( pstmt, res );
    }

    // On an SQLException the map holds whatever rows were read before the failure, and may be
    // empty.
    return jobParams;
  }

  /**
   * Lookup order is page properties, then query parameters, then request parameter, then request
   * attribute. The first non-null value wins. A request attribute that is not a String causes a
   * ClassCastException.
   */
  private String getProperty( PageInfo pageInfo, String key )
  {
    String value = (String )pageInfo.getProperties().get( key );

    if ( value == null )
    {
      value = (String )pageInfo.getQueryParams().get( key );

      if ( value == null )
      {
        HttpServletRequest request = pageInfo.getServletRequest();
        value = request.getParameter( key );

        if ( value == null )
        {
          Object reqObject = request.getAttribute( key );
          if ( reqObject != null )
            value = (String )reqObject;
        }
      }
    }
    return value;
  }


}
