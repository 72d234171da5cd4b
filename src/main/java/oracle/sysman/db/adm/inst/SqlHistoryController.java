/*
 * Drives the SQL history page. Its central object is a SqlHistoryBean; when the bean is first
 * created, its view choice selects the data source: a real-time collector connection, a history
 * buffer held in the session (repository mode), or the default EM connection. Before rendering,
 * the request receives message bundles, the bind-variable flag, a self URL and, where allowed, SQL
 * trace enable and disable links. The "clear" event empties the history. A "saveToFile" request is
 * caught before base handling and either downloads the buffer as HTML or shows an information
 * message.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.perf.bean.sqlhist.SqlHistoryBean;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;

public class SqlHistoryController extends BaseController
{


    //*******************************************************************************************************
    // Method: getDefaultPage
    //*******************************************************************************************************
    protected String getDefaultPage(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // The help topic is set as a side effect whenever the default page is chosen, including
        // from each onEvent branch.
        Help.setHelpTopic(request, "oemdba_consens_sql_history_page");
        return "/database/instance/sqlhist/sqlHistory"; // JSP page name
    }

    //*******************************************************************************************************
    // Method: getBeanClass for the specified request.
    //*******************************************************************************************************
    protected Class getBeanClass(PageInfo pageInfo)
    {
        return SqlHistoryBean.class;
    }

    //*******************************************************************************************************
    // Method: getDefaultBeanName
    //*******************************************************************************************************
    protected String getDefaultBeanName(PageInfo pageInfo)
    {
         // One fixed name, so a session holds a single SQL history bean.
         return "sqlHistoryBean";
    }


   //************************************************************************************************************************************
   // Method: saveCurrentURL
   //************************************************************************************************************************************
   // Intentionally does not record the current URL
   protected void saveCurrentURL(PageInfo pageInfo)
   {
       return;
   }


   //*******************************************************************************************************
   // Method: setRequestAttributes
   //*******************************************************************************************************
   protected void setRequestAttributes(PageInfo pageInfo)
   {
       super.setRequestAttributes(pageInfo); //Must call this previous to setting bean parameters.

       HttpServletRequest request = pageInfo.getServletRequest();

       // Makes sure a session exists before bean lookup; the returned session is not used here.
       request.getSession(true);

       // Bundles are wrapped in BundleDataObject so the page can look up message keys through data
       // binding.
       request.setAttribute("DBMsgBundle",
                            new oracle.cabo.ui.data.BundleDataObject(
                            NLSUtil.getBundle(DBMsg.class.getName(), request)));
       request.setAttribute("TopConsumersBundle",
                            new oracle.cabo.ui.data.BundleDataObject(
                            NLSUtil.getBundle(TopConsumersMsg.class.getName(), request)));



       SqlHistoryBean bean = getSqlHistoryBean(pageInfo);

       String bindVars = request.getParameter("showBindVars");

       // Any value of showBindVars turns the flag on, even "false" or an empty string; only a
       // missing parameter turns it off.
       if (bindVars != null)
       {
           bean.setShowBindVariables(true);
       }
       else
       {
           bean.setShowBindVariables(false);
       }

       String pageNum = request.getParameter("pageNum");
       if (pageNum == null) pageNum = "1";

       String target = request.getParameter("target");
       String type   = request.getParameter("type");

       // If either target or type is missing, both are blanked, so the URLs built below never
       // carry one without the other.
       if (target == null || type == null) {
         target = "";
         type = "";
       }

       String thisURL =
           LinkingUtil.getSqlHistoryURL(request.getContextPath(), "doLoad", 
                                        target, type, 
                                        bean.getViewChoice(), 
                                        pageNum);

       // Appending the flag lets the self URL reproduce the bind-variable view when it is
       // followed.
       if (bean.getShowBindVariables())
       {
           thisURL = thisURL + "&showBindVars=true";
       }

       try {
         // The collection time is the current time minus the connection's delta time. Any
         // exception, for example from getEMConnection, is swallowed, and the page is still
         // rendered.
         TimeUtil.setCollectedFromTarget(request, 
                                         new Date(System.currentTimeMillis() - getEMConnection(pageInfo).getDeltaTime()),
                                         thisURL);
       } catch (Exception e) {
         
       }

       // Trace buttons need a non-repository view and a live connection, and are suppressed for
       // the oracle_cloud_atp and oracle_cloud_adw target types.
       boolean showSqlTraceButtons = bean.getRepositoryNotSelected() && 
                                     bean.getConnection() != null &&
                                     !"oracle_cloud_atp".equals(bean.getTargetType()) &&
                                     !"oracle_cloud_adw".equals(bean.getTargetType());
       request.setAttribute("showSqlTraceButtons", new Boolean(showSqlTraceButtons));
       if (showSqlTraceButtons)
       {
           EMConnection conn = bean.getConnection();

           // Only the enable link depends on the version (10 and above versus older); the disable
           // link below is the same for all versions.
           if (conn.isVersionEqualOrHigher("10"))
           {
               request.setAttribute("enableSqlTrace", LinkingUtil.getSQLTraceEnable10g(request.getContextPath(), target, type, 
                                                                                       conn.getSID(), 
                                                                                       conn.getSessionSerialNumber(),
                                                                                       thisURL));
           }
           else
           {
               request.setAttribute("enableSqlTrace", LinkingUtil.getSQLTraceEnablePre10g(request.getContextPath(), target, type, 
                                                                                          conn.getSID(), 
                                                                                          conn.getSessionSerialNumber(), thisURL));
           }
           // Each trace link is built from the connection's SID and session serial number and
           // carries thisURL as its return point.
           request.setAttribute("disableSqlTrace", LinkingUtil.getSQLTraceDisable(request.getContextPath(), target, type, 
                                                                                  conn.getSID(), 
                                                                                  conn.getSessionSerialNumber(), 
                                                                                  thisURL));
       }
   }

   //*******************************************************************************************************
   // Method: getPageHeader
   //*******************************************************************************************************
   protected String getPageHeader(PageInfo pageInfo)
   {
       HttpServletRequest request = pageInfo.getServletRequest();
       ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

       return rb.getString("EM_SQL_HISTORY");
   }


   //*******************************************************************************************************
   // Method: getNavigatorPath
   //*******************************************************************************************************
   public Link[] getNavigatorPath(PageInfo pageInfo)
   {
       HttpServletRequest request = pageInfo.getServletRequest();
       Vector links = new Vector();
       // This lookup uses the request locale directly through ResourceBundle.getBundle, not
       // through NLSUtil.
       ResourceBundle rb = 
           ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());

       String pageNum = request.getParameter("pageNum");
       if (pageNum == null) pageNum = "1";

       // pageNum is parsed as an int, so a non-numeric value throws NumberFormatException here.
       DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, Integer.parseInt(pageNum));
       DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links, rb.getString("EM_SQL_HISTORY"));

       Link[] path = new Link[links.size()];
       links.copyInto(path);

       return path;
   }

   // This method will return the target and type info
   private String getTargetInfoForLink(PageInfo pageInfo) {
       HttpServletRequest request = pageInfo.getServletRequest();
       String targetInfo = "";
       String target = request.getParameter("target");
       String type   = request.getParameter("type");

       if (target != null && type != null) {
         targetInfo = "&target=" +  target + "&type=" + type;
       } 

       return targetInfo;
   }

   //*******************************************************************************************************
   // Method: onEvent
   //*******************************************************************************************************
   protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
   {
        HttpServletRequest request = pageInfo.getServletRequest();
        // A null or empty event falls through to the default page with no action.
        if ((event != null) && !(event.equals("")))
        {
            if (event.equals("clear"))
            {
              // Clearing empties the bean; in repository mode the session's history buffer is also
              // reset to null.
              getSqlHistoryBean(pageInfo).clearSqlHistory();

              if (getSqlHistoryBean(pageInfo).getRepositorySelected())
              {
                  oracle.sysman.emSDK.svc.conn.ConnectionService.setSqlHistoryBuffer(request.getSession(true), null);                  
              }

              return getDefaultPage(pageInfo);
            }
            else if (event.equals("switchBindVars"))
            {
              // No extra work is needed here because setRequestAttributes reads showBindVars again
              // on every request.
              return getDefaultPage(pageInfo);
            }
            else
            {
                 return getDefaultPage(pageInfo);
            }
        }

        return getDefaultPage(pageInfo);
   }
   
  //*******************************************************************************************************
  // Method: getNewBean
  //*******************************************************************************************************
  protected Object getNewBean(PageInfo pageInfo, String event)
  {
      SqlHistoryBean historyBean = null;
      HttpServletRequest request = pageInfo.getServletRequest();

      try
      {
          String viewChoice = request.getParameter("viewChoice");
          
          historyBean = (SqlHistoryBean)getBeanClass(pageInfo).newInstance();

          setBeanProperties(pageInfo, historyBean);

          historyBean.setViewChoice(viewChoice);
          
          if (historyBean.getRealTimeSelected())
          {
              // getRealTimeConnection can return null, and that null is passed to initialize as it
              // is.
              historyBean.initialize(getRealTimeConnection(pageInfo, historyBean));
          }
          else if (historyBean.getRepositorySelected())
          {
              // Repository mode sets up no connection and loads history from the buffer stored in
              // the session.
              historyBean.setupConnection(null);
              historyBean.init(oracle.sysman.emSDK.svc.conn.ConnectionService.getSqlHistoryBuffer(request.getSession(true)));
          }          
          else
          {          
              historyBean.initialize(getEMConnection(pageInfo));
          }
      }
      catch (Exception e)
      {
        s_log.error(e, e);
      }

      return historyBean;
  }
  
  //*******************************************************************************************************
  // Method: getRealTimeConnection
  //*******************************************************************************************************
  protected EMConnection getRealTimeConnection(PageInfo pageInfo,
                                               SqlHistoryBean bean)
  {
    EMConnection conn = null;

    try
    {
      // 1. Create and Initialize connection
      MetricCollectorTarget t = 
          DBUtil.getCollectorTarget(pageInfo.getServletRequest(), bean.getTargetName(), 
                                    bean.getTargetType(), false);

      if (t == null)
      {
          conn = null;
      }
      else
      {
          conn = (EMConnection) t.getConnection(null);
      }
    }
    catch (Exception e)
    {
      s_log.error(e, e);
    }

    return conn;
  }

  // This method overrides the BaseController.handleRequest() method, this is needed
  // in order to differentiate between "save to file" and other normal event type
  //***************************************************************************************************
  // Method: handleRequest
  //***************************************************************************************************
  public PageForward handleRequest(String path, Map properties, Map queryParams, ServletContext context,
                                   HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
      String event = request.getParameter("event");
      // saveToFile must be caught before super.handleRequest so the response can become a file
      // download rather than a page.
      if (event != null && event.equals("saveToFile"))
      {
            return handleSaveToFile(path, properties, queryParams, context, request, response);
      }
      else
      {
          return super.handleRequest(path, properties, queryParams, context, request, response);
      }
  }

  // This method handles the Save to file event - if there is actual data
  // available to write to the file, then call super.handleSaveToFileHelper() method,
  // if there is no actual data, then just display error message to the user
  //***************************************************************************************************
  // Method: handleSaveToFile
  //***************************************************************************************************
  private PageForward handleSaveToFile(String path, Map properties, Map queryParams, ServletContext context,
                                   HttpServletRequest request, HttpServletResponse response)
  {
      PageInfo pageInfo = new PageInfo(path, properties, queryParams, context, request, response);
      SqlHistoryBean bean = getSqlHistoryBean(pageInfo);

      String buffer = bean.getSaveToFileBuffer();
      // With nothing to save, an info message is placed on the request and normal page handling
      // runs. If that handling throws, the error is logged and control falls through to the
      // download helper below.
      if (buffer == null || buffer.length() == 0)
      {
          ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());
           
          Hashtable info = new Hashtable();
          info.put("titleText", rb.getString("INFORMATION"));
          info.put("mainText", rb.getString("NO_SQL_STMTS_TO_SAVE"));
          request.setAttribute("info", info);
          try {
              return super.handleRequest(path, properties, queryParams, context, request, response);
          }
          catch (Exception e)
          {
            s_log.error(e, e);
          }
      }

      // The file name is "sql_buffer_" followed by the current epoch milliseconds and ".html"; the
      // buffer is read from the bean a second time.
      return super.handleSaveToFileHelper("sql_buffer_" + new Date().getTime() + ".html", bean.getSaveToFileBuffer(),
                                            path, properties, queryParams, context, request, response);
  }
  
  protected SqlHistoryBean getSqlHistoryBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    SqlHistoryBean object = (SqlHistoryBean) getCachedObject(pageInfo, 
                                                      getDefaultBeanName(pageInfo));

    if (object == null)
    {
        return (SqlHistoryBean) getBean(pageInfo);
    }
    else
    {
        return object;
    }

  }
  
  /**
   * A named logging category is used instead of the class; being static, it is initialized at
   * class load and is usable by every method above.
   */
  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.adm.inst.sqlhist");
}
