/*
 * Drives the automatic SQL tuning pages: it turns each request's event into bean work and returns
 * the JSP path to render, or sets a page forward and returns null. An AutoSqlTuneBean and a
 * StatementResults object are kept through getCachedObject and setCachedObject, so they carry over
 * between requests until an event clears them. onEvent dispatches event names to handlers, and
 * many paths branch on whether the connection reports version 11.2 or higher. Tasks other than
 * SYS_AUTO_SQL_TUNING_TASK owned by SYS are often handed to the superclass. The SPA validation
 * submit handlers cache one-shot confirmation values that setRequestAttributes copies into the
 * next request and then clears.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.PerformanceUtils;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.AdvisorTasksMsg;
import oracle.sysman.db.rsc.inst.AutoSqlTuneMsg;
import oracle.sysman.db.rsc.inst.AutoTaskMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.autotask.AutoTask;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.perf.bean.autosta.AutoSqlTuneBean;
import oracle.sysman.emo.perf.bean.spia.oneclick.ConfigurationNotFoundException;
import oracle.sysman.emo.perf.bean.spia.oneclick.IndexFlow;
import oracle.sysman.emo.perf.bean.spia.oneclick.OneClickSettingService;
import oracle.sysman.emo.perf.bean.spia.oneclick.PendingStatsFlow;
import oracle.sysman.emo.perf.bean.spia.oneclick.SqlProfileFlow;
import oracle.sysman.emo.perf.bean.sql.util.CDBUtil;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningException;
import oracle.sysman.emo.perf.bean.sqlt.StatementResults;
import oracle.sysman.emo.perf.bean.sqlt.UIXRecommendationTableUI;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

/**
 * Controller for the Automatic SQL Tuning Page
 */
public class AutoSqlTuneController extends SqltuneController
{
  /**
   * getPageHeader builds help topic IDs from prefix, topic and suffix, for example
   * "oemdba_consens_" + "custom_time_period" + "_page".
   */
  private static final String HELP_PREFIX = "oemdba_consens_";
  private static final String HELP_SUFFIX = "_page";

  /* Log4j logger */
  private static final Log4jLogger s_log =
      Log4jLogger.getInstance(AutoSqlTuneController.class);

  // private constants
  private static String AUTO_SQLTUNE_DEST =
      "/console/database/instance/autoSqlTune";

  /**
   * Holds the same path as AUTO_SQLTUNE_DEST, but as a public final constant that other classes
   * can read.
   */
  public static final String controllerPath = "/console/database/instance/autoSqlTune";

  /**
   * getNewBean
   * 
   * @pre none
   * @post AutoSqlTuneBean has been created.
   * @param pageInfo
   *            the pageInfo of this request
   * @param event
   *            the event of this request
   * @return the Bean object
   */
  protected Object getNewBean(PageInfo pageInfo, String event)
  {
    // Creates a bean that is empty apart from its constructor defaults; getAutoSqlTuneBean fills
    // in locale, connection, task name and owner before anyone uses it.
    return new AutoSqlTuneBean();
  }

  /**
   * Return an encoded version of the key for caching appropriately for multiple
   * instances and multiple users
   * 
   * @pre ?
   * @post none
   * @param pageinfo
   * @param origKey
   *            the requested key
   */
  protected String getEncodedKey(PageInfo pageInfo, String origKey)
  {
    // Returns the key unchanged, so two requests asking for the same object name get the same
    // cache key from this method.
    return origKey;
  }

  /**
   * Get SQL_TUNE_DEST. This suffixes the page path, and defines the destination
   * of "form"; A form posts to this controller as a path relative to /console
   * without any beginning '/'.
   * 
   * @pre ?
   * @post none
   * @return AUTO_SQL_DEST
   * 
   */
  protected String getSqlTuneDest()
  {
    // Used as the StatementResults plan URL, the formDest request attribute, and the base of every
    // URL this controller builds for itself.
    return AUTO_SQLTUNE_DEST;
  }

  /**
   * Return the {@link AutoSqlTuneBean} object.
   * 
   * @pre none.
   * @post The AutoSqlTuneBean has been created and returned
   * @param pageInfo
   *            the PageInfo for this request
   * @return autoSqlTuneBean -- the AutoSqlTuneBean for this page
   */
  protected Object getAutoSqlTuneBean(PageInfo pageInfo)
  {

    // The bean is cached under its class name, so clearing that entry (as onDoLoad and the
    // viewSummary event do) forces a fresh bean on the next call.
    String name = AutoSqlTuneBean.class.getName();
    AutoSqlTuneBean bean = (AutoSqlTuneBean) getCachedObject(pageInfo, name);

    if (bean == null)
    {
      bean = (AutoSqlTuneBean) getNewBean(pageInfo, null);
      setCachedObject(pageInfo, name, bean);
    }

    // Locale and connection are refreshed on every call, even for a cached bean, so a reused bean
    // always uses the current request's client locale and connection.
    HttpServletRequest request = pageInfo.getServletRequest();
    bean.setLocale(NLSUtil.getClientLocale(request));

    bean.setEMConnection(getEMConnection(pageInfo));
    String taskName = bean.getTaskName();
    String taskUser = bean.getTaskOwner();
    // Task name falls back in order: value already in the bean, then the taskName request
    // parameter, then SYS_AUTO_SQL_TUNING_TASK. Once set, the parameter is ignored until the bean
    // is cleared or its name is reset.
    if (taskName == null)
    {
      taskName = request.getParameter("taskName");
      if (taskName == null)
      {
        taskName = "SYS_AUTO_SQL_TUNING_TASK";
      }
      bean.setTaskName(taskName);
    }
    // Owner follows the same order, ending at "SYS". onSubmitForm can set the owner to null, which
    // makes the next call here fill it again.
    if (taskUser == null)
    {
      taskUser = request.getParameter("taskUser");
      if (taskUser == null)
      {
        taskUser = "SYS";
      }
      bean.setTaskOwner(taskUser);
    }
    return (Object) bean;
  }

  /**
   * The class of the Bean {@link AutoSqlTuneBean}
   * 
   * @pre none
   * @post AutoSqlTuneBean.class has been returned
   * @param pageInfo
   *            the PageInfo for this request
   * @return Class
   */
  protected Class getBeanClass(PageInfo pageInfo)
  {
    return AutoSqlTuneBean.class;
  }

  /**
   * Get {@link AutoSqlTuneBean}
   * 
   * @pre None
   * @post AutoSqlTuneBean has been returned.
   * @param pageInfo
   *            the PageInfo for this request
   * @return AutoSqlTuneBean--the AutoSqlTuneBean for this page
   */
  protected Object getBean(PageInfo pageInfo)
  {
    return getAutoSqlTuneBean(pageInfo);
  }

  /**
   * Get default page, and set up viewer list if necessary.
   * 
   * @pre none
   * @post this returns ("/database/instance/autosta/summary");
   * @param pageInfo
   *            the PageInfo for this request
   * @return summary page -- ("/database/instance/autosta/summary")
   */
  public String getDefaultPage(PageInfo pageInfo)
  {
    // At 11.2 or higher the page depends on the task: only the default task name owned by SYS
    // (compared ignoring case) gets the summary page. A task "MY_TASK" owned by "APPUSER" gets
    // manulSummary. Below 11.2 the summary page is used for every task.
    if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
    {

      HttpServletRequest request = pageInfo.getServletRequest();
      AutoSqlTuneBean bean = (AutoSqlTuneBean) getBean(pageInfo);
      if ("SYS_AUTO_SQL_TUNING_TASK".equalsIgnoreCase(bean.getTaskName())
          && "SYS".equalsIgnoreCase(bean.getTaskOwner()))
        return ("/database/instance/autosta/summary");
      else
        return ("/database/instance/autosta/manulSummary");
    }
    else
      return ("/database/instance/autosta/summary");
  }

  /**
   * Get details page, and set up viewer list if necessary.
   * 
   * @pre none
   * @post this returns ("/database/instance/autosta/details");
   * @param pageInfo
   *            the PageInfo for this request
   * @return details page -- ("/database/instance/autosta/details")
   */
  public String getDetailsPage(PageInfo pageInfo)
  {
    // Sets image paths under the web context, for example context "/em" gives
    // "/em/images/true.gif". getAutoSqlTuneFilterLink sets the same two attributes.
    HttpServletRequest request = pageInfo.getServletRequest();
    String path = request.getContextPath();

    request.setAttribute("findImage", path + "/images/true.gif");
    request.setAttribute("implImage", path
        + "/images/database/autotask/recommended_qualifier.png");

    return ("/database/instance/autosta/details");
  }

  /**
   * Get details page, and set up viewer list if necessary.
   * 
   * @pre none
   * @post this returns ("/database/instance/autosta/details");
   * @return details page -- ("/database/instance/autosta/details")
   */
  public String getDetailsPage()
  {
    // Returns the same path without touching the request; getPageHeader uses it only to compare
    // against newPage.
    return ("/database/instance/autosta/details");
  }

  /**
   * getDefaultURL
   * 
   * @pre none
   * @post
   * @param pageInfo
   *            the PageInfo for this request
   * @return String--URL for the default page
   */
  private String getDefaultURL(PageInfo pageInfo)
  {
    // Builds the doLoad URL through getAutoSqlTuneEventURL, which adds the target parameters.
    return getAutoSqlTuneEventURL(pageInfo, "doLoad");
  }

  /**
   * getAutoSqlTuneEvenURL
   * 
   * @pre ?
   * @post
   * @param pageInfo
   *            pageInfo
   * @param event
   *            the requested event
   * @return url
   */
  private String getAutoSqlTuneEventURL(PageInfo pageInfo, String event)
  {
    // The URL is built on the relative name "autoSqlTune". Target, type, cmeTarget and cmeType are
    // copied from the current request so the next page stays on the same database and container.
    HashMap props = new HashMap(1);
    props.put("event", event);

    HttpServletRequest request = pageInfo.getServletRequest();
    String url = URLUtil.getURL("autoSqlTune", props, null, true);
    return ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
  }

  /**
   * getRecommURL Describe the method
   * 
   * @pre none
   * @post none
   * @param pageInfo
   *            the PageInfo for this request
   * @return String the url this link should set the page to the recommendation
   *         page
   */
  private String getRecommURL(PageInfo pageInfo)
  {
    // Used for the Recommendations breadcrumb. A missing object ID becomes an empty string, so the
    // URL still carries an objectId parameter. The int task ID is turned into text by string
    // concatenation.
    String objectId = getObjId(pageInfo);
    String taskId = getTaskId(pageInfo) + "";

    if (objectId == null)
    {
      objectId = "";
    }

    HashMap props = new HashMap(1);
    props.put("event", "viewRecomm");
    props.put("objectId", objectId);
    props.put("task_id", taskId);

    HttpServletRequest request = pageInfo.getServletRequest();
    String url = URLUtil.getURL("autoSqlTune", props, null, true);
    return ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
  }

  /**
   * Returns the page where a custom begin and end time are chosen. onEvent shows it for the "cust"
   * period and again whenever a custom date check fails.
   */
  public String getCustomPage(PageInfo pageInfo)
  {
    return ("/database/instance/autosta/custom");
  }

  /**
   * Confirmation page shown before all SQL profiles are implemented; doImplAllProfiles or
   * cancelImplAllProfiles follows from it.
   */
  public String getImplementAllConfPage(PageInfo pageInfo)
  {
    return ("/database/instance/autosta/implAllProfileConf");
  }

  /**
   * Confirmation page for implementing all recommendations; doImplAllRecomms or
   * cancelImplAllRecomms follows from it.
   */
  public String getImplementAllRecommConfPage(PageInfo pageInfo)
  {
    return ("/database/instance/autosta/implAllRecommConf");
  }

  /**
   * getObjId
   * 
   * @pre ?
   * @post ?
   * @param pageInfo
   *            the PageInfo for this request
   * @return String SQL object ID
   */
  private String getObjId(PageInfo pageInfo)
  {
    // Looks for the object ID in this order: objectId request parameter, objectId request
    // attribute (set by getObjectId and onDoLoad), the objId of the row selected in the "sql"
    // table, and finally the bean's own lookup.
    HttpServletRequest request = pageInfo.getServletRequest();
    AutoSqlTuneBean bean = (AutoSqlTuneBean) getBean(pageInfo);

    String objectIdStr = request.getParameter("objectId");

    if (objectIdStr == null)
    {
      objectIdStr = (String) request.getAttribute("objectId");
    }

    if (objectIdStr == null)
    {
      int selected = getSelectedIndex(pageInfo, "sql");

      if (selected != -1)
      {
        objectIdStr = (String) bean.getSqlData(selected, "objId");
      }
    }

    if (objectIdStr == null)
    {
      objectIdStr = bean.getObjectID(pageInfo);
    }

    return objectIdStr;
  }

  /**
   * getBenefitVerified
   * 
   * @pre ?
   * @post ?
   * @param pageInfo
   *            the PageInfo for this request
   * @return String benefit verified flag
   */
  private String getBenefitVerified(PageInfo pageInfo)
  {
	  // Returns null below 11.2, so StatementResults never receives the flag on older connections.
	  if(!getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
		 return null;
	    HttpServletRequest request = pageInfo.getServletRequest();
	    String benVerifiedStr = request.getParameter("benVerified");

	    // Checks the request parameter, then the attribute, then the selected "sql" row. Unlike
	    // getExecId there is no further fallback to the bean, so the result can stay null.
	    if (benVerifiedStr == null)
	    {
	      benVerifiedStr = (String) request.getAttribute("benVerified");
	    }

	    if (benVerifiedStr == null)
	    {
		  AutoSqlTuneBean bean = (AutoSqlTuneBean) getBean(pageInfo);
	      int selected = getSelectedIndex(pageInfo, "sql");

	      if (selected != -1)
	      {
	    	  benVerifiedStr = (String) bean.getSqlData(selected, "benVerified");
	      }
	    }

	    return benVerifiedStr;
  }
  
  /**
   * getExecId
   * 
   * 
   * @param pageInfo
   *            the PageInfo for this request
   * @return String SQL Execution ID
   */

  private String getExecId(PageInfo pageInfo)

  {
	  // Returns null below 11.2, which getStatementResultsBean turns into an execution ID of -1.
	  if(!getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
	        return null;
	  
    HttpServletRequest request = pageInfo.getServletRequest();
    String execIdStr = request.getParameter("execID");

    if (execIdStr == null)
    {
      execIdStr = (String) request.getAttribute("execID");
    }

    if (execIdStr == null)
    {
  	  AutoSqlTuneBean bean = (AutoSqlTuneBean) getBean(pageInfo);
      int selected = getSelectedIndex(pageInfo, "sql");

      if (selected != -1)
      {
    	  execIdStr = (String) bean.getSqlData(selected, "execID");
      }
    }

    // At 11.2 or higher the last fallback always yields text, because Long.toString never returns
    // null; for example an execution ID of 42 from the bean becomes "42".
    if ( execIdStr == null)
    {
      AutoSqlTuneBean bean = (AutoSqlTuneBean) getBean(pageInfo);
      execIdStr= Long.toString(bean.getExecID(pageInfo));
    }
    
    return execIdStr;
  }
  
  /**
   * getObjectId
   * 
   * @pre ?
   * @post ?
   * @param pageInfo
   *            the PageInfo for this request
   * @return String SQL object ID
   */
  private String getObjectId(PageInfo pageInfo)
  {
    // Wraps getObjId with a validation message. A missing ID puts PARAM_MISSING, formatted with
    // "objectId", on the page and returns null.
    HttpServletRequest request = pageInfo.getServletRequest();
    String objectIdStr = getObjId(pageInfo);

    if (objectIdStr == null)
    {
      ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);

      Object[] args =
      { "objectId" };
      String msg = MessageFormat.format(rb.getString("PARAM_MISSING"), args);

      setValidationError(msg, pageInfo);
      return null;
    }

    // Storing the ID as a request attribute lets later getObjId calls in the same request find it
    // without repeating the lookup.
    request.setAttribute("objectId", objectIdStr);

    return objectIdStr;
  }

  /**
   * getTaskId
   * 
   * @pre none
   * @post none
   * @param pageInfo
   * @return int Advisor Tasks ID
   */
  private int getTaskId(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    AutoSqlTuneBean bean = (AutoSqlTuneBean) getBean(pageInfo);

    // The task ID comes only from the bean; initTaskParams in onDoLoad is what sets it from the
    // task_id parameter.
    return bean.getTaskId();
  }

  /**
   * getStatementResultsBean <br>
   * 
   * @pre none
   * @post
   * @param pageInfo
   *            the pageInfo for this request
   * @return StatementResults
   */
  protected StatementResults getStatementResultsBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
   
    // All three IDs are read before the null check, so a missing object ID still leaves its
    // validation error on the page when null is returned.
    String objectIdStr = getObjectId(pageInfo);
    String execIdStr = getExecId(pageInfo);
    String benVerified = getBenefitVerified(pageInfo);
    
    if (objectIdStr == null)
    {
      return null;
    }
    // The cached results are reused only when they were built on the same EMConnection object; the
    // check below compares references, not connection settings.
    StatementResults sresult = (StatementResults) getCachedObject(pageInfo,
        getStatementResultsBeanCacheKey(pageInfo));

    AutoSqlTuneBean bean = (AutoSqlTuneBean) getBean(pageInfo);

    if (sresult != null)
    {
      // Verify that the statement results bean is using the correct connection
      if (sresult.getEMConnection() != getEMConnection(pageInfo))
      {
        sresult = null;
      }
    }

    if (sresult == null)
    {
      int taskId = getTaskId(pageInfo);

      // Both IDs start at -1. The execution ID is parsed only when non-empty, so below 11.2 (null
      // text) it stays -1. A parse failure of either ID reports PARAM_MUST_BE_NUM and returns
      // null.
      int objectId = -1;
      int execId = -1;
      try
      {
        objectId = Integer.parseInt(objectIdStr);
        if(execIdStr != null && !"".equals(execIdStr))
        	execId = Integer.parseInt(execIdStr);
      }
      catch (NumberFormatException e)
      {
        logStackTrace(e);
        ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);

        String missingParam = "objectId";
        Object[] args =
        { missingParam };
        String msg = MessageFormat.format(rb.getString("PARAM_MUST_BE_NUM"),
            args);
        setValidationError(msg, pageInfo);
        return null;
      }

      sresult = new StatementResults();

      sresult.setPlanURL(AUTO_SQLTUNE_DEST);

      sresult.setLocale(NLSUtil.getClientLocale(request));

      // If initialize fails, the database error is shown and nothing is cached, so the next
      // request tries again.
      try
      {
        sresult.initialize(getEMConnection(pageInfo));
      }
      catch (Exception e)
      {
        logStackTrace(e);
        setDBError(e.getMessage(), pageInfo);
        return null;
      }

      sresult.setTaskId(taskId);
      sresult.setAdvisorObjectId(objectId);
      
      // The execution ID and benefit flag are passed only at 11.2 or higher; older connections
      // keep whatever StatementResults starts with.
      if(getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
      {
        sresult.setAdvisorexecId(execId);
        sresult.setBenefitVerified(benVerified);
      }
      
      String sqlText = "";
      String sqlId = "";
      Clob sqltextLob = null;
      Timestamp sDate = null;

      // With a selected "sql" row, the text, SQL ID, CLOB and start time come from the bean's
      // table data. Without one, setIDText loads them for the parsed object ID and the getters
      // read that result.
      int selected = getSelectedIndex(pageInfo, "sql");
      if (selected != -1)
      {
        sqlText = (String) bean.getSqlData(selected, "sqlText");
        sqlId = (String) bean.getSqlData(selected, "sqlId");
        sqltextLob = (Clob) bean.getSqlData(selected, "sqlClob");
        sDate = (Timestamp) bean.getSqlData(selected, "startDateTs");
      }
      else
      {
        bean.setIDText(pageInfo, objectId);
        sqlText = bean.getSqlText();
        sqlId = bean.getSqlId();
        sqltextLob = bean.getSqltextLob();
        sDate = bean.getSDate();
      }
      sresult.setSignature(sqlId);

      // A CLOB longer than 200 characters is cut to its first 200 (CLOB positions start at 1) plus
      // "...". A 350-character statement shows 203 characters, and a 150-character one shows all
      // 150.
      String stext = sqlText;
      if (sqltextLob != null)
      {
        try
        {
          long length = sqltextLob.length();
          if (length > 200)
          {
            stext = sqltextLob.getSubString(1, 200) + "...";
          }
          else
          {
            stext = sqltextLob.getSubString(1, (int) length);
          }
        }
        catch (SQLException e)
        {
          logStackTrace(e);
          setDBError(e.getMessage(), pageInfo);
          return null;
        }
      }
      sresult.setSQLText(stext);
      sresult.setSQLClob(sqltextLob);
      sresult.setExecutionStartTimestamp(sDate);

      sresult.setTaskName(bean.getTaskName());
      sresult.setTaskOwner(bean.getTaskOwner());

      // Reload failures are shown as database or validation errors, but the object is still cached
      // and returned, so later requests reuse it without reloading.
      try
      {
        sresult.reload();
      }
      catch (SQLException e)
      {
        logStackTrace(e);
        setDBError(e.getMessage(), pageInfo);
      }
      catch (SQLTuningException e)
      {
        logStackTrace(e);
        setValidationError(e.getMessage(), pageInfo);
      }
    }
    // Bean properties are reapplied and the object re-cached on every call, including when the
    // cached one was reused.
    if (sresult != null)
    {
      setBeanProperties(pageInfo, sresult);
      setCachedObject(pageInfo, getStatementResultsBeanCacheKey(pageInfo),
          sresult);
    }
    // task_id for the page prefers the request parameter, then the results' own task ID when above
    // -1, then the bean's task ID, for example results with -1 and a bean ID of 7 give "7".
    String myTaskId = request.getParameter("task_id");
    if (myTaskId != null && !"".equals(myTaskId))
    {
      request.setAttribute("task_id", myTaskId);
    }
    else
    {
      if (sresult.getTaskId() > -1)
        request.setAttribute("task_id", Integer.toString(sresult.getTaskId()));
      else
        request.setAttribute("task_id", bean.getTaskId() + "");
    }
    return sresult;
  }

  /**
   * Returns the RecommendationTableUI object for the recommendations table.
   * 
   * @pre none
   * @post
   * @param pageInfo
   *            the pageInfo for this request
   * @return RecommendationTableUI
   */
  protected RecommendationTableUI getRecommendationTableUIBean(
      PageInfo pageInfo)
  {
    // Delegates unchanged; onValidateSpaSqlProfile uses this table below 11.2 to find the type of
    // the selected recommendation.
    return super.getRecommendationTableUIBean(pageInfo);
  }

  /**
   * getStatementResultsBeanCacheKey
   * 
   * @pre ?
   * @post ?
   * @param pageInfo
   *            the pageInfo for this request
   * @return String
   */
  protected String getStatementResultsBeanCacheKey(PageInfo pageInfo)
  {
    // Delegates unchanged; both the lookup and the clearing of the cached StatementResults go
    // through this key.
    return super.getStatementResultsBeanCacheKey(pageInfo);
  }

  protected void doImplementAllProfiles(PageInfo pageInfo, boolean recomm)
  {
    // getAutoSqlTuneBean is called twice here; the second call finds the bean the first one
    // cached.
    String taskname = ((AutoSqlTuneBean) getAutoSqlTuneBean(pageInfo))
    .getTaskName();
    String taskUser = ((AutoSqlTuneBean) getAutoSqlTuneBean(pageInfo))
    .getTaskOwner();

    // Handled here when the connection is below 11.2, or the task name is the default task, or the
    // owner is SYS. Any other task goes to the single-argument superclass method.
    if (!getEMConnection(pageInfo).isVersionEqualOrHigher("11.2")
        || "SYS_AUTO_SQL_TUNING_TASK".equalsIgnoreCase(taskname)
        || "SYS".equalsIgnoreCase(taskUser))
    {
      AutoSqlTuneBean bean = (AutoSqlTuneBean) getBean(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();

      // The force-match choice is on only when the profileForceMatch checkbox value is exactly
      // "on".
      String profile = request.getParameter("profileForceMatch");
      bean.setForceMatch("on".equals(profile));

      if (recomm)
      {
        // For the recommendations path, a checked autoImplement box switches on automatic
        // implementation and refreshes the status before the profiles are created.
        String autoImplement = request.getParameter("autoImplement");
        if (autoImplement != null && "on".equals(autoImplement))
        {
          bean.enableAutoImplement(pageInfo);
          bean.initStatus(pageInfo);
        }
      }
      // implementAllProfiles reports failure by returning error text, which is appended to the
      // CREATE_SQL_PROFILE_ERROR message; null means success.
      String error = bean.implementAllProfiles(recomm);
      if (error != null)
      {
        ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
        setDBError(rb.getString("CREATE_SQL_PROFILE_ERROR") + error, pageInfo);
      }
      else
      {
        // After success the view is refreshed: charts for the recommendations path, otherwise the
        // details data for the connection's version.
        if (recomm)
        {
          bean.initCharts(pageInfo);
        }
        else
        {
          if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
          {
            // Refreshing the key profile collection is tried only when the bean marks the profiles
            // as key profiles. Any failure is logged and does not stop the details refresh or the
            // confirmation.
            try
            {
              if(bean.getIsKeySqlProfile())
                updateKeyProfile(pageInfo);  
            }
            catch (Exception e)
            {
              s_log.error("execption in updateKeyProfile  is     " + e);
              logStackTrace(e);
            }
            bean.initDetails112OrHigher(pageInfo);
          }
          else
            bean.initDetails(pageInfo);
        }
        ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
        String msg = rb.getString("SQL_PROFILE_CREATED_MSG");
        setConfirmation(msg, pageInfo);
      }
    }
    else
    {
      super.doImplementAllProfiles(pageInfo);
    }
  }

  /**
   * Handle page jumps.
   * 
   * @pre ?
   * @post none
   * @param pageInfo
   *            the PageInfo for this request
   * @return details page
   * @exception ServletException
   * @exception IOException
   */
  protected String handleGoto(PageInfo pageInfo) throws ServletException,
      IOException
  {
    // Below 11.2 the form is submitted first so the bean holds the posted values before navigating
    // to another range of rows.
    if (!getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
    {
      onSubmitForm(pageInfo);
    }
    AutoSqlTuneBean bean = (AutoSqlTuneBean) getBean(pageInfo);
    bean.handleNavigation(pageInfo);

    return getDetailsPage(pageInfo);
  }

  /**
   * Handles a sort event. Just loads the bean for this particular page.
   * 
   * @pre none
   * @post the sort has been handled by the bean. the
   *       details page is ("/database/instance/autosta/details");
   * @param pageInfo
   *            the PageInfo for this request
   * @return details page
   */
  protected String handleSort(PageInfo pageInfo) throws ServletException,
      IOException
  {
    // Same order as handleGoto: below 11.2 the form values are applied before the bean re-sorts
    // its rows.
    if (!getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
    {
      onSubmitForm(pageInfo);
    }
    AutoSqlTuneBean bean = (AutoSqlTuneBean) getBean(pageInfo);
    bean.handleSort(pageInfo);

    return getDetailsPage(pageInfo);
  }

  /**
   * getSelectedIndex
   * 
   * @pre none
   * @post none
   * @param pageInfo
   *            the PageInfo for this request
   * @param table
   *            String table name
   * @return rowIndex
   */
  private int getSelectedIndex(PageInfo pageInfo, String table)
  {
    // Reads the "<table>:selected" parameter, for example "sql:selected=3" gives 3. A missing
    // value or text such as "abc" gives -1, since Integer.parseInt throws NumberFormatException
    // for both null and non-numeric text.
    HttpServletRequest request = pageInfo.getServletRequest();

    String key = table + ":" + "selected";
    String value = request.getParameter(key);
    int rowIndex = 0;

    if (value == null)
    {
      rowIndex = -1;
    }

    try
    {
      rowIndex = Integer.parseInt(value);
    }
    catch (NumberFormatException e)
    {
      rowIndex = -1;
    }

    return rowIndex;
  }

  /**
   * onDoLoad
   * 
   * @pre none
   * @post
   * @param pageInfo
   *            the PageInfo for this request
   * @return page
   */
  protected String onDoLoad(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // get the task id from the request parameters
    setCachedObject(pageInfo, AutoSqlTuneBean.class.getName(), null);
    // The cached bean was just cleared, so getBean builds a new one whose task name and owner come
    // again from the request or the defaults before the task_id parameter is applied.
    AutoSqlTuneBean bean = (AutoSqlTuneBean) getBean(pageInfo);
    bean.initTaskParams(pageInfo, request.getParameter("task_id"));

    // get the cdb information
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    // Records whether the target is a container database so the bean can adjust its queries.
    boolean isCdb = CDBUtil.isCdb(getEMConnection(pageInfo), targetName,
        targetType);
    bean.setIsCdb(isCdb);

    // set request attributes
    request.setAttribute("taskName", bean.getTaskName());
    // Task name, owner and ID go into request attributes so onSubmitForm and the pages can read
    // them when the matching parameters are absent.
    request.setAttribute("taskUser", bean.getTaskOwner());
    request.setAttribute("task_id", bean.getTaskId());
    // call set form from request to pick up timePeriod parameter
    onSubmitForm(pageInfo);
    // Below 11.2 a beginTime parameter means custom dates passed in the URL, which set the range
    // and refresh the status; otherwise the default summary is built.
    if (!getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
    {
      String beginTime = request.getParameter("beginTime");
      String endTime = request.getParameter("endTime");
      if (beginTime != null)
      {
        bean.setCustomDatesFromUrl(pageInfo, beginTime, endTime);
        bean.initStatus(pageInfo);
      }
      else
        bean.initSummary(pageInfo);
      return getDefaultPage(pageInfo);
    }
    else
    {
      // At 11.2 or higher the timePeriod parameter is stored directly, even when it is null.
      String timeperiod = request.getParameter("timePeriod");
      bean.setTimePeriod(timeperiod);
      String taskName = bean.getTaskName();
      String taskUser = bean.getTaskOwner();

      try
      {
        // The summary is shown for the default task or for any task whose SQL count is not exactly
        // 1. A task with one SQL statement goes straight to that statement's results.
        if (("SYS".equalsIgnoreCase(taskUser) && "SYS_AUTO_SQL_TUNING_TASK"
            .equalsIgnoreCase(taskName))
            || (bean.getSQLCount(taskName, taskUser) != 1))
        {
          bean.initSummary(pageInfo);
          return getDefaultPage(pageInfo);
        }
        else
        {
          // The object ID is placed in the request so getObjId finds it while viewStatementResults
          // builds the results.
          request.setAttribute("objectId", bean.getObjectID(pageInfo));
          long execID = bean.getExecID(pageInfo);
          return viewStatementResults(pageInfo, taskName, taskUser, bean
              .getTaskId(), execID, true);
        }
      }
      catch (SQLException sqle)
      {
        // A failed SQL count or lookup is shown as a validation error, and null means no page is
        // chosen.
        logStackTrace(sqle);
        NLSUtil.getBundle(SQLMsg.class.getName(), request);
        setValidationError(sqle.getMessage(), pageInfo);
        return null;
      }

    }
  }

  /**
   * Handle a new form submitted to the controller.
   * 
   * @pre ?
   * @post none
   * @param pageInfo
   *            the PageInfo for this request
   * @return Hashtable errors for this form
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The superclass fills the form fields first and returns the error table, which the statement
    // results copy below adds to.
    Hashtable errors = super.onSubmitForm(pageInfo);
    AutoSqlTuneBean bean = (AutoSqlTuneBean) getBean(pageInfo);
    // Owner comes from the taskUser parameter, else from the attribute set by onDoLoad. If both
    // are missing the owner becomes null, and the next getBean call fills it from the parameter or
    // "SYS".
    String taskUser = request.getParameter("taskUser");
    if (taskUser == null || "".equals(taskUser))
    {
      taskUser = (String) request.getAttribute("taskUser");
    }
    bean.setTaskOwner(taskUser);

    String objectIdStr = getObjId(pageInfo);
    String event = request.getParameter("event");
    // Statement results are built and filled from the request only when an object ID can be found
    // and the event is not viewResultTask, so summary posts without a selected statement create no
    // results object.
    if (!"viewResultTask".equals(event) && objectIdStr != null)
    {
      // Set the bean properties
      StatementResults stmtResult = getStatementResultsBean(pageInfo);
      if (stmtResult != null)
        BeanUtil.setPropertiesFromRequest(stmtResult, request, errors);
    }
    return errors;
  }

  /**
   * onEvent
   * 
   * @pre ?
   * @post ?
   * @param event
   *            String the requested event
   * @param pageInfo
   *            the PageInfo for this request
   * @return page
   * @exception ServletException
   * @exception IOException
   */
  protected String onEvent(String event, PageInfo pageInfo)
      throws ServletException, IOException
  {
    String newPage = null;
    // Below 11.2 the default page is chosen up front, so events that set no page (view_result,
    // createDefaultSts) still return it. At 11.2 or higher those events leave newPage null.
    if (!getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
    {
      newPage = getDefaultPage(pageInfo);
    }
    try
    {
      // A "cust" time period opens the custom date page; any other period rebuilds the summary at
      // once.
      if ("go".equals(event) || "changeTime".equals(event))
      {
        onSubmitForm(pageInfo);
        AutoSqlTuneBean bean = (AutoSqlTuneBean) getBean(pageInfo);
        if ("cust".equals(bean.getTimePeriod()))
        {
          newPage = getCustomPage(pageInfo);
        }
        else
        {
          bean.initSummary(pageInfo);
          newPage = getDefaultPage(pageInfo);
        }
      }
      else if ("view_result".equals(event))
      {
        // At 11.2 or higher view_result reloads everything through onDoLoad. Below it, the period
        // is reset to "last" and the summary rebuilt, keeping the default page chosen above.
        if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
          newPage = onDoLoad(pageInfo);
        else
        {
          onSubmitForm(pageInfo);
          AutoSqlTuneBean bean = (AutoSqlTuneBean) getBean(pageInfo);
          bean.setTimePeriod("last");
          bean.initSummary(pageInfo);
        }
      }
      else if ("cusOK".equals(event))
      {
        // submit the form
        onSubmitForm(pageInfo);
        AutoSqlTuneBean bean = (AutoSqlTuneBean) getBean(pageInfo);
        // get the begin date and the end date
        Calendar beginDateCal = bean.getBeginDateCal();
        Calendar endDateCal = bean.getEndDateCal();
        HttpServletRequest request = pageInfo.getServletRequest();

        // Custom dates are checked in order: missing begin date, missing end date, end before
        // begin. Each failure returns to the custom page with its message; only a valid pair is
        // saved.
        if (beginDateCal == null)
        {
          ResourceBundle rb = NLSUtil.getBundle(
              AutoSqlTuneMsg.class.getName(), request);
          setValidationError(rb.getString("BEGIN_DATE_EMPTY"), pageInfo);
          newPage = getCustomPage(pageInfo);
        }
        else if (endDateCal == null)
        {
          ResourceBundle rb = NLSUtil.getBundle(
              AutoSqlTuneMsg.class.getName(), request);
          setValidationError(rb.getString("END_DATE_EMPTY"), pageInfo);
          newPage = getCustomPage(pageInfo);
        }
        else if ((endDateCal != null && beginDateCal != null)
            && (endDateCal.before(beginDateCal)))
        {
          ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
          NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
          setValidationError(rb.getString("END_DATE_BEFORE_BEGIN"), pageInfo);
          newPage = getCustomPage(pageInfo);
        }
        else
        {
          bean.setCustomDates(pageInfo);
          newPage = getDefaultPage(pageInfo);
        }
      }
      else if ("cusCancel".equals(event))
      {
        // Cancel keeps the period already stored in the bean and shows the default page again.
        newPage = getDefaultPage(pageInfo);
      }
      else if ("doConfig".equals(event))
      {
        // Redirects to the AutoTask configuration page and returns at once, so no newPage
        // attribute is recorded.
        onSubmitForm(pageInfo);

        String url = AutoTask.getDoConfigURL(pageInfo);

        // Redirect the user to the configuration page
        setPageForward(pageInfo, new PageForward(url, true));
        return null;
      }
      else if ("viewReport".equals(event))
      {
        onSubmitForm(pageInfo);
        AutoSqlTuneBean bean = (AutoSqlTuneBean) getBean(pageInfo);

        // At 11.2 or higher the report needs summary, details and status loaded together; older
        // connections load only the details.
        if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
        {
          bean.initSummary(pageInfo);
          bean.initDetails112OrHigher(pageInfo);
          bean.initStatus(pageInfo);
        }
        else
          bean.initDetails(pageInfo);
        newPage = getDetailsPage(pageInfo);
      }
      else if ("viewRecomm".equals(event) || "viewSqlRecomm".equals(event))
      {
        // The cached statement results are cleared before onSubmitForm, which may rebuild them, so
        // the newly selected object is loaded rather than the previous one.
        setCachedObject(pageInfo, getStatementResultsBeanCacheKey(pageInfo),
            null);
        onSubmitForm(pageInfo);
        newPage = viewStatementResults(pageInfo);
      }
      else if ("implementAllProfiles".equals(event))
      {
        newPage = getImplementAllConfPage(pageInfo);
      }
      else if ("implementAllRecomms".equals(event))
      { 
        newPage = getImplementAllRecommConfPage(pageInfo);
      }
      else if ("viewSummary".equals(event))
      {
        // Clears the bean, reloads it from the request and returns directly, skipping the newPage
        // attribute set at the end of this method.
        setCachedObject(pageInfo, AutoSqlTuneBean.class.getName(), null);
        onSubmitForm(pageInfo);
        AutoSqlTuneBean bean = (AutoSqlTuneBean) getBean(pageInfo);
        bean.initSummary(pageInfo);
        return getDefaultPage(pageInfo);
      }
      else if ("doImplAllProfiles".equals(event))
      {
        HttpServletRequest request = pageInfo.getServletRequest();
        // The raw parameters are read before onSubmitForm. The default task, or a request with
        // neither parameter, uses this class's implementation; any other task uses the superclass
        // and its page.
        String taskName = request.getParameter("taskName");
        String taskUser = request.getParameter("taskUser");
        // submit the form
        onSubmitForm(pageInfo);

        if (("SYS".equalsIgnoreCase(taskUser) && "SYS_AUTO_SQL_TUNING_TASK"
            .equalsIgnoreCase(taskName))
            || ((taskName == null) && (taskUser == null)))
        {
          doImplementAllProfiles(pageInfo, false);
        }
        else
        {
          newPage = super.doImplementAllProfiles(pageInfo);
        }
        // The page returned by onDoLoad is discarded; it is called only to rebuild the bean. At
        // 11.2 or higher the details page then replaces the earlier page choice.
        onDoLoad(pageInfo);
        if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
        {
          AutoSqlTuneBean bean = (AutoSqlTuneBean) getBean(pageInfo);
          bean.initSummary(pageInfo);
          bean.initDetails112OrHigher(pageInfo);
          bean.initStatus(pageInfo);
          newPage = getDetailsPage(pageInfo);
        }
      }
      else if ("cancelImplAllProfiles".equals(event))
      {
        newPage = getDetailsPage(pageInfo);
      }
      else if ("doImplAllRecomms".equals(event))
      {
        // submit the form
        onSubmitForm(pageInfo);

        // Same implementation path with recommendations switched on, which refreshes the charts
        // rather than the details on success.
        doImplementAllProfiles(pageInfo, true);
        newPage = getDefaultPage(pageInfo);
      }
      else if ("cancelImplAllRecomms".equals(event))
      {
        newPage = getDefaultPage(pageInfo);
      }
      else if ("cancelStmtResult".equals(event))
      {
        // Details data is loaded only if the bean has none yet, so returning from a statement
        // keeps the loaded rows.
        AutoSqlTuneBean bean = (AutoSqlTuneBean) getBean(pageInfo);
        if (!bean.isDetailsInitialized())
        {
          bean.initDetailsWithTime(pageInfo);
        }

        if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
        {
          HttpServletRequest request = pageInfo.getServletRequest();
          // At 11.2 or higher the task name from the request replaces the bean's. A task with more
          // than one SQL statement returns to its details; otherwise the user is redirected to the
          // advisory central page and null is returned.
          bean.setTaskName(request.getParameter("taskName"));

          if (bean.getSQLCount(bean.getTaskName(), bean.getTaskOwner()) > 1)
            newPage = getDetailsPage(pageInfo);
          else
          {
            redirectToAdvisoryCentral(pageInfo);
            return null;
          }
        }
        else
          newPage = getDetailsPage(pageInfo);
      }
      else if (event.equals( "gatherStats" ) ) 
      {
        // doGatherStatistics returns STATISTICS_RECOM_JSP when the recommendation page must be
        // shown again; any other result leads back to the statement results page.
        onSubmitForm( pageInfo );
        newPage = doGatherStatistics( pageInfo );
          
        if ( !STATISTICS_RECOM_JSP.equals(newPage))
        {
          // if no errors result page
          newPage = getStatementResultsJsp( pageInfo );
        }

      }
      else if ( event.equals( "createIndex" ) )
      {
        onSubmitForm( pageInfo );
        // doCreateIndexes works the same way, with INDEX_RECOM_JSP as the page that keeps the user
        // on the index recommendation.
        newPage = doCreateIndexes( pageInfo );
          
        if ( !INDEX_RECOM_JSP.equals(newPage))
        { 
          // if no errors, go back to Recommendations page
          newPage = getStatementResultsJsp( pageInfo );
        }
          
      }
      else if (event.equals("validateSpaStats"))
      {
        newPage = handleValidationJobSubmit(pageInfo);
      }
      else if(event.equals("validateSpaIndex"))
      {
        newPage = handleIndexValidationJobSubmit(pageInfo);
      }
      else if(event.equals("validateSpaSqlProfile"))
      {
        newPage = onValidateSpaSqlProfile(pageInfo);
      }
      else if(event.equals("validateSpaSqlProfileAll"))
      {
        // Uses the same choice as doImplAllProfiles: the default task or no task parameters go to
        // this class's validation, any other task to the superclass.
        HttpServletRequest request = pageInfo.getServletRequest();
        String taskName = request.getParameter("taskName");
        String taskUser = request.getParameter("taskUser");
        // submit the form
        onSubmitForm(pageInfo);

        if (("SYS".equalsIgnoreCase(taskUser) && "SYS_AUTO_SQL_TUNING_TASK"
            .equalsIgnoreCase(taskName))
            || ((taskName == null) && (taskUser == null)))
        {
          newPage = onValidateSpaSqlProfileAll(pageInfo);
        }
        else
        {
          newPage = super.onValidateSpaSqlProfileAll(pageInfo);
        }
      }
      else if(event.equals("spaValidationResults"))
      {
        newPage = onNavigationToSPAHome(pageInfo);
      }
      else if(event.equals("doValidateKeyProfiles"))
      {
        newPage = onValidateSpaSqlProfileRecommended(pageInfo);
      }
      else if (event.equals("createDefaultSts"))
      {
        // Sets a page forward and chooses no page; below 11.2 the default page picked at the start
        // is still returned.
        handleCreateDefaultSts(pageInfo);
      }
      else
      {
        // Any event not listed here goes to the superclass.
        newPage = super.onEvent(event, pageInfo);
      }

      // The chosen page is stored as the newPage attribute, which getNavigatorPath and
      // getPageHeader compare against known JSP paths.
      if (newPage != null && !newPage.equals(""))
      {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.setAttribute("newPage", newPage);
      }

      AutoSqlTuneBean bean = (AutoSqlTuneBean) getCachedObject(pageInfo,
          AutoSqlTuneBean.class.getName());
    }
    catch (Throwable t)
    {
      logStackTrace(t);
      setValidationError(t.getMessage(), pageInfo);
      return null;
    }

    return newPage;
  }
  
  private void handleCreateDefaultSts(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    
    HashMap<String, String> props = new HashMap<String, String>();
    HashMap<String, String> errorMsg = new HashMap<String, String>();
    
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ResourceBundle rbSpia = NLSUtil.getBundle(SPIAMsg.class.getName(), request);
    
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    String pdbName = request.getParameter("cmeTarget");
    String pdbType = request.getParameter("cmeType");
    // action names the event to forward to on success; errorAction names the one used on failure
    // and defaults to viewSummary.
    String action = request.getParameter("action");
    String errorAction = request.getParameter("errorAction");
    if(errorAction == null || errorAction.equals("") )
      errorAction = "viewSummary";
    
    // For a container database without container parameters, the container currently selected in
    // the session's PDBContainerCache is used, if there is one.
    if (CDBUtil.isCdb(getEMConnection(pageInfo), targetName, targetType) &&
        (pdbName == null || pdbType == null))
    {
      PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);          
      PluggableDB curPDB = pdbCache.getCurrentContainer(targetName, targetType);
      if(curPDB != null)
      {
        pdbName = curPDB.getTargetName();
        pdbType = curPDB.getTargetType();
      }
    }
    // Settings apply to the container when its name is non-blank, for example target "cdb1" with
    // cmeTarget "pdb1" applies them to "pdb1".
    String realTargetName = targetName;
    String realTargetType = targetType;
    if (pdbName != null && pdbName.trim().length() > 0)
    {
      realTargetName = pdbName;
      realTargetType = pdbType;
    }
    try
    {
      // Without a repository connection no settings are written; the failure event is chosen and
      // the error texts are put in the session under pageForwardErrors.
      EMConnection conn = getRepConnection(pageInfo, new Hashtable<String, String>());
      if ( conn != null)
      {
        OneClickSettingService.setDefaultSettings(realTargetName, realTargetType, conn, getEMConnection(pageInfo));
        props.put("event", action);
      }
      else
      {
        props.put("event", errorAction);
        errorMsg.put("titleText", rb.getString("ERROR"));
        errorMsg.put("mainText", rbSpia.getString("FAIL_CREATE_DEFAULT_STS"));
        session.setAttribute("pageForwardErrors", errorMsg);
      }
    }
    catch (SQLException e)
    {
      // The SQL error's localized message is formatted into FAIL_CREATE_DEFAULT_STS_ARGS and
      // stored the same way as the missing-connection error.
      MessageFormat mf = new MessageFormat(rbSpia.getString("FAIL_CREATE_DEFAULT_STS_ARGS"));
      String[] s = { e.getLocalizedMessage() };
      String errMsg = mf.format(s);
      errorMsg.put("titleText", rb.getString("ERROR"));
      errorMsg.put("mainText", errMsg);
      session.setAttribute("pageForwardErrors", errorMsg);
      props.put("event", errorAction);
      logStackTrace(e);
    }
    finally
    {
      // The forward is set in finally, so it is set on success and failure alike;
      // OneClickSettingService picks which request parameters are carried over.
      String newURL = ParamUtil.appendParams(URLUtil.getURL(
          request.getRequestURI(), props),
          OneClickSettingService.getParamsNames(request),
          request);
      PageForward pf = new PageForward(newURL, true);
      setPageForward(pageInfo, pf);
    }      
  }
  
  private String getSpaHome(PageInfo pageInfo)
  {
    // Builds the SPA home link from the target type and name only; container and task arguments
    // are passed as null.
    HttpServletRequest request = pageInfo.getServletRequest();
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    
    return(getSPAPage(pageInfo, targetType, targetName, null, null, null));
  }
  
  // protected methods
  /**
   * setRequestAttributes
   * 
   * @pre none
   * @post none
   * @param pageInfo
   *            the PageInfo for this request
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // The superclass attributes are set first; the ones below add to them or replace them.
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    String event = request.getParameter("event");

    request.setAttribute("formDest", AUTO_SQLTUNE_DEST);

    request.setAttribute("autoSqlTuneConfigLink", AutoSqlTuneConfigController
        .getDefaultURL(pageInfo));
    request.setAttribute("autoSqlTuneFilterLink", getAutoSqlTuneFilterLink(pageInfo));
    request.setAttribute("spaHome", getSpaHome(pageInfo));
    
    // Stores whether flex is enabled on the current connection for the page to read.
    EMConnection conn = (EMConnection) getEMConnection(pageInfo);
    boolean isFlex = PerformanceUtils.isFlexEnabled(conn);
    
    request.setAttribute("isFlexEnabled",isFlex );

    // Values cached by the SPA submit handlers before they forward to viewSummary or viewRecomm
    // are copied into this request and then cleared, so a confirmation appears only once.
    // viewReport reads them too.
    if ("viewSummary".equals(event) || "viewRecomm".equals(event) || "viewReport".equals(event))
    {
      String displayConfirmation = (String) getCachedObject(pageInfo,
          "displayConfirmation");
      request.setAttribute("displayConfirmation", displayConfirmation);
      setCachedObject(pageInfo, "displayConfirmation", null);
      
      String jobAction = (String) getCachedObject(pageInfo, "jobAction");
      request.setAttribute("jobAction", jobAction);
      setCachedObject(pageInfo, "jobAction", null);
      
      String spaTaskName = (String) getCachedObject(pageInfo, "spaTaskName");
      request.setAttribute("spaTaskName", spaTaskName);
      setCachedObject(pageInfo, "spaTaskName", null);
      
      String spaTaskPage = (String) getCachedObject(pageInfo, "spaTaskPage");
      request.setAttribute("spaTaskPage", spaTaskPage);
      setCachedObject(pageInfo, "spaTaskPage", null);
    }
    if ("viewReport".equals(event))
    {
      // Cached tuning task errors are shown once on the report page, then cleared.
      Hashtable info = (Hashtable) getCachedObject(pageInfo, "sqlTuningTask_error");   
      if (info != null)
      {
        request.setAttribute("errors", info);  
        setCachedObject(pageInfo, "sqlTuningTask_error", null);
      }
    }
    
  }
  
  /**
   *  Build the filter link. 
   *  
   * @param pageInfo
   * @return
   */
  public static String getAutoSqlTuneFilterLink(PageInfo pageInfo)
  {
    // Besides returning the filter URL, this sets the same findImage and implImage attributes as
    // getDetailsPage.
    HttpServletRequest request = pageInfo.getServletRequest();
    String path = request.getContextPath();
    
    request.setAttribute("findImage", path + "/images/true.gif");
    request.setAttribute("implImage", path
        + "/images/database/autotask/recommended_qualifier.png"); 
    
    return LinkingUtil.getAutoSqlTuneFilterURL(
        request.getContextPath(),
        request.getParameter("target"),
        request.getParameter("type"));
  }


  /**
   * getAutoSqlTuneURL
   * 
   * @pre ?
   * @post ?
   * @param Page
   *            info
   * @return url - the autoSqlTune's link
   */
  public static String getAutoSqlTuneURL(PageInfo pageInfo)
  {
    // Builds a full path for the doLoad event, for example context "/em" and servlet "/console"
    // give "/em/console/database/instance/autoSqlTune" with event=doLoad plus the current target
    // parameters.
    HashMap props = new HashMap(2);
    props.put("event", "doLoad");

    HttpServletRequest request = pageInfo.getServletRequest();
    String url = URLUtil.getURL(request.getContextPath()
        + request.getServletPath() + "/" + "database/instance/autoSqlTune", props, null, true);
    return ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);
  }

  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // At 11.2 or higher the breadcrumbs come from getNavigatorPathFor112; the rest of this method
    // builds the older trail.
    if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
    {
      return getNavigatorPathFor112(pageInfo);
    }

    else
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      Vector links = new Vector();
      ResourceBundle rb = NLSUtil.getBundle(AutoSqlTuneMsg.class.getName(),
          request);
      ResourceBundle sb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      ResourceBundle ab = NLSUtil.getBundle(AutoTaskMsg.class.getName(), request);
      // DB Name
      DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);

      // AutoTask
      Link autoLink = new Link();
      // The trail continues after the target links with the automatic task page, then this
      // controller's doLoad page.
      autoLink.setName(ab.getString("AUTOTASK"));
      autoLink.setText(ab.getString("AUTOTASK"));
      autoLink.setDestination(AutoTaskController.getAutoTaskURL(pageInfo));
      links.addElement(autoLink);

      // autoSqlTune
      Link sqlLink = new Link();
      sqlLink.setName(rb.getString("AUTOSQLTUNE"));
      sqlLink.setText(rb.getString("AUTOSQLTUNE"));
      sqlLink.setDestination(getAutoSqlTuneURL(pageInfo));
      links.addElement(sqlLink);

      // newPage is the attribute onEvent stored; it decides which extra crumbs end the trail.
      String newPage = (String) request.getAttribute("newPage");
      String defaultPage = getDefaultPage(pageInfo);

      Link detailLink = new Link();
      detailLink.setName(rb.getString("RESULT_DETAILS"));
      detailLink.setText(rb.getString("RESULT_DETAILS"));
      // The details crumb links to cancelStmtResult, which reloads details if needed and returns
      // to them.
      detailLink.setDestination(getAutoSqlTuneEventURL(pageInfo,
          "cancelStmtResult"));

      // The empty link ends the trail after the last real crumb.
      Link dummyLink = new Link();

      // Statement results add the details crumb; plan and plan comparison pages also add a
      // Recommendations crumb titled with the statement's SQL ID.
      if (STMT_RESULTS_JSP.equals(newPage))
      {
        links.addElement(detailLink);
        links.addElement(dummyLink);
      }
      else if (SQL_PLAN_JSP.equals(newPage)
          || COMPARE_SQL_PLANS_JSP.equals(newPage))
      {
        links.addElement(detailLink);

        Link recomLink = new Link();
        String linkName = "Recommendations";
        recomLink.setName(linkName);

        StatementResults stmtResults = getStatementResultsBean(pageInfo);
        String sqlId = "";
        // If reading the signature fails, including when no statement results can be built, the
        // error is logged and the crumb shows the header with an empty SQL ID.
        try
        {
          sqlId = stmtResults.getSignature();
        }
        catch (Exception se)
        {
          logStackTrace(se);
        }

        recomLink.setText(sb.getString("SRT_PAGE_HEADER") + sqlId);

        recomLink.setDestination(getRecommURL(pageInfo));

        links.addElement(recomLink);
        links.addElement(dummyLink);
      }
      else
        // page is default or custom time
        if (!defaultPage.equals(newPage))
        {
          // Any page other than the default page, such as the custom time page, also ends with the
          // empty link.
          links.addElement(dummyLink);
        }

      // The Vector is copied into an array sized to match, so an empty Vector gives an empty
      // trail.
      Link[] path = new Link[links.size()];
      links.copyInto(path);
      return path;
    }
  }

  public Link[] getNavigatorPathFor112Auto(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The task_id parameter is preferred; otherwise the bean supplies the task ID for this
    // request.
    String taskID = request.getParameter("task_id");

    if (taskID == null)
    {
      AutoSqlTuneBean bean = (AutoSqlTuneBean) getBean(pageInfo);
      taskID = Integer.toString(bean.getTaskId(pageInfo));
    }
    ResourceBundle advRb = NLSUtil.getBundle(AdvisorTasksMsg.class.getName(),
        request);
    ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
    NLSUtil.getBundle(DBMsg.class.getName(), request);

    String newPage = (String) request.getAttribute("newPage");
    Vector links = new Vector();

    // Only the details page and the two summary pages get crumbs; any other page gets an empty
    // array.
    if (RESULTS_DETAILS_JSP.equals(newPage)
        || AUTO_RESULTS_SUMMARY_JSP.equals(newPage)
        || MANUAL_RESULTS_SUMMARY_JSP.equals(newPage))
    {
      // ADVISORY_CENTRAL
      Link tmplink = new Link();
      String taskName = request.getParameter("taskName");
      String taskUser = request.getParameter("taskUser");

      tmplink.setName("advisoryCentral");

      // The first crumb reloads the advisory central page and keeps the target, container and page
      // number parameters.
      String advCentralUrl = request.getContextPath()
          + "/console/database/instance/advisorTasks?event=reload";
      advCentralUrl = ParamUtil.appendParams(advCentralUrl,
          "target,type,cmeTarget,cmeType,dbPageNum", request);
      tmplink.setDestination(advCentralUrl);
      tmplink.setText(advRb.getString("ADVISORY_CENTRAL"));
      links.addElement(tmplink);

      // RST_PAGE_HEADER
      String viewTaskURL = request.getContextPath() + getAutoSqlTuneDest()
          + "?event=view_result&task_id=" + taskID + "&taskName=" + taskName
          + "&taskUser=" + taskUser;
      // The task crumb reopens view_result. Task ID 7, name "T1" and owner "U1" give
      // "...autoSqlTune?event=view_result&task_id=7&taskName=T1&taskUser=U1"; string concatenation
      // writes an absent parameter as the text null.
      viewTaskURL = ParamUtil.appendParams(viewTaskURL,
          "target,type,cmeTarget,cmeType,advisoryCentralURL,dbPageNum", request);

      Link tmpLink = new Link();
      tmpLink.setName(taskName);
      tmpLink.setDestination(viewTaskURL);
      tmpLink.setText(rb.getString("RST_PAGE_HEADER") + taskName);
      links.addElement(tmpLink);

      // The details page ends with an empty crumb after the task crumb.
      if (RESULTS_DETAILS_JSP.equals(newPage))
      {
        // RESULT_DETAILS
        tmpLink = new Link();
        tmpLink.setName(taskName);
        tmpLink.setDestination("");
        tmpLink.setText("");
        links.addElement(tmpLink);
      }
    }

    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  public Link[] getNavigatorPathFor112(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String taskName = request.getParameter("taskName");
    String taskUser = request.getParameter("taskUser");
    // When the request has no task_id, the bean's ID is stored as a request attribute before the
    // superclass builds the path, so the superclass can read it from the attribute.
    String taskID = request.getParameter("task_id");
    if (taskID == null)
    {
      AutoSqlTuneBean bean = (AutoSqlTuneBean) getBean(pageInfo);
      taskID = Integer.toString(bean.getTaskId(pageInfo));
      request.setAttribute("task_id", taskID);
    }

    return super.getNavigatorPath(pageInfo);
  }
  
  /**
   * getControllerURI <br>
   * 
   * @pre none
   * @post none
   * @param pageInfo
   * @return String
   */
  protected String getControllerURI(PageInfo pageInfo)
  {
    // Joins the web context with AUTO_SQLTUNE_DEST, for example "/em" gives
    // "/em/console/database/instance/autoSqlTune".
    String contextPath = pageInfo.getServletRequest().getContextPath();
    return contextPath + AUTO_SQLTUNE_DEST;
  }

  /**
   * Get the page header.
   * 
   * @pre none
   * @post none
   * @param pageInfo
   *            the PageInfo for this request
   * @return the page header
   */
  protected String getPageHeader(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(
        AutoSqlTuneMsg.class.getName(), request);

    // The header depends on which page onEvent chose. getDefaultPage is called again here, so at
    // 11.2 or higher the summary match follows the bean's current task.
    String newPage = (String) request.getAttribute("newPage");
    AutoSqlTuneBean bean = (AutoSqlTuneBean) getBean(pageInfo);

    // Each known page also sets its help topic, for example
    // "oemdba_consens_automatic_tuning_summary_page" for the summary.
    if (getDefaultPage(pageInfo).equals(newPage))
    {
      Help.setHelpTopic(request, HELP_PREFIX + "automatic_tuning_summary"
          + HELP_SUFFIX);
      if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
        return bean.getSummaryPageHeader();
      else
        return rb.getString("RESULT_SUMMARY");
    }
    else if (getDetailsPage().equals(newPage))
    {
      Help.setHelpTopic(request, HELP_PREFIX + "automatic_tuning_details"
          + HELP_SUFFIX);
      if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
        return bean.getDetailPageHeader();
      else
        return rb.getString("RESULT_DETAILS");
    }
    else if (getCustomPage(pageInfo).equals(newPage))
    {
      Help.setHelpTopic(request, HELP_PREFIX + "custom_time_period"
          + HELP_SUFFIX);
      return rb.getString("CUSTOM_TIME_PERIOD");
    }
    else
    {
      // Pages this class does not recognize, such as statement results, get the superclass header.
      return super.getPageHeader(pageInfo);
    }
  }

  private static final void logStackTrace(Throwable t)
  {
    // The stack trace is printed into a string buffer and logged as one error entry, but only when
    // error logging is enabled.
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));
    ExceptionLogger log = new ExceptionLogger(s_log);

    if (log.isErrorEnabled())
    {
      s_log.error(stack.toString());
    }
  }
  
  public void updateKeyProfile(PageInfo pageInfo)
    throws OperationException, CommException,NoSuchTargetException,SQLException
    {
      // Starts a collection of "key_profiles_collection" on the agent that monitors the database.
      // The agent client is found through the repository connection and the target's agent URL.
      HttpServletRequest request = pageInfo.getServletRequest();
      String targetName = request.getParameter("target");
      String targetType = request.getParameter("type");
      Hashtable errors = new Hashtable();
      if (s_log.isDebugEnabled())
        s_log.debug(" targetName is " + targetName +  "targetType is " +targetType);
      EMDClient emdClt = getEMDClient(getRepConnection(pageInfo, errors), targetName, targetType );
      if (s_log.isDebugEnabled())
        s_log.debug(" emdClient is " +emdClt);
      String mTargetName = "";
      String mTargetType = "";
      if (s_log.isDebugEnabled())
        s_log.debug(" RacTargetUtil.isRacInstance  is true = " +RacTargetUtil.isRacInstance(pageInfo,targetName, targetType));
      // A non-empty result from RacTargetUtil.isRacInstance means the metric is collected on the
      // parent target given by getParent and getParentType; otherwise it is collected on the
      // page's own target.
      if (!RacTargetUtil.isRacInstance(pageInfo,targetName, targetType).equals(""))
      {
        mTargetName  = RacTargetUtil.getParent(pageInfo, targetName, targetType );
        mTargetType  = RacTargetUtil.getParentType(targetType);
      }
      else
      {
        mTargetName = targetName;
        mTargetType = targetType;
      }
      if (s_log.isDebugEnabled())
        s_log.debug(" mTargetName is " + mTargetName + " mTargetType is " +mTargetType);
      Vector vec = new Vector();
      // A single metric query is wrapped in a Vector because collectDefinedColls takes a list.
      // Both callers catch any Exception from this method and only log it.
      MetricQuery query = new MetricQuery(mTargetType, mTargetName, "key_profiles_collection");
      if (s_log.isDebugEnabled())
        s_log.debug(" key_profiles_collection query   " +query);
      vec.addElement(query);
      emdClt.collectDefinedColls(vec);
    }
  public EMDClient getEMDClient(EMConnection conn,String target, String type) {
    // Looks up the agent URL for the target, then checks the agent responds before building a
    // client. It returns null when there is no connection, no matching row, a query error, or a
    // failed ping.
    OraclePreparedStatement stmt = null;
    ResultSet result = null;
    String emd = null;
    if (s_log.isDebugEnabled())
      s_log.debug("AutoSqlTuneController conn is  " +conn);
    if (conn == null) {
      s_log.error("AutoSqlTuneController.getEMDClient: no connection");
      return null;
    }

    try {
      // The name and type are bound parameters; only the first row's emd_url is used.
      stmt = (OraclePreparedStatement) conn
      .prepareStatement("select emd_url from mgmt_targets where " + "target_name = ? and target_type = ? ");
      stmt.setString(1, target);
      stmt.setString(2, type);

      result = stmt.executeQuery();

      if (result.next()) {
        emd = result.getString(1);
      }
    } catch (Exception e) {
      s_log.error("getEMDClient: Exception " + e.getMessage());
    } finally {
      // Statement and result set are closed in finally, so they are released even when the query
      // fails.
      JDBCUtil.close(stmt, result);
    }

    if (emd != null) {
      // See if the agent is still behind the link

      if (s_log.isDebugEnabled()) {
        s_log.debug("pinging emd " + emd);
      }

      // A ping result of 0 or more counts as reachable; anything below 0 logs an error and leads
      // to a null return.
      boolean valid = (ClusterUtil.pingEMDURL(emd) >= 0);

      EMDClient emdClient = null;
      if (valid) {
        if (s_log.isDebugEnabled()) {
          s_log.debug("valid emd: " + emd);
        }

        emdClient = EMDClient.createRemoteEMDClient(emd);
        return emdClient;
      } else {
        s_log.error("AutoSqlTuneController.getEMDClient: " + "Cannot ping agent " + emd);
      }
    }
    return null;
  }
  protected EMConnection getRepConnection(PageInfo pageInfo, Hashtable
      errors)
  {
    // Gets the repository connection from the ConnectionService registered in the servlet context.
    // It returns null when the service is missing or getConnection throws SQLException; the errors
    // table is not written.
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    EMConnection repositoryConn =
        null;
    try
    {
      ConnectionService connSrv = (ConnectionService)
          ServiceUtil.getService(session.getServletContext(),
              ConnectionService.class.getName());
      if (connSrv != null)
        repositoryConn = (EMConnection)connSrv.getConnection(request);
    }
    catch (SQLException e)
    {
      s_log.error(session.getId() + " getRepConnection SQLException :" +
        e.getMessage());
    }
    return repositoryConn;
  }
  
  /**
   * Submit a SPA validation job for the gather statistics recommendations.
   *
   * @param pageInfo the PageInfo for this request
   *
   * @return the page to display, or null when the request is forwarded
   */
  protected String handleValidationJobSubmit(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Messages come from ResourceBundle.getBundle with the request's own locale, not through
    // NLSUtil as elsewhere in this class.
    ResourceBundle msgBundle =
        ResourceBundle.getBundle(AutoSqlTuneMsg.class.getName(),
            request.getLocale());
    AutoSqlTuneBean bean = (AutoSqlTuneBean) getBean(pageInfo);
    String pageName = getDefaultPage(pageInfo);
    // A job is submitted only when the bean's statistics findings are non-empty; otherwise
    // NO_STATS_TO_VALIDATE is shown on the default page.
    if(bean.getStatFindingSummary().getLength() > 0)
    {
      try
      {
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        String pdbName = request.getParameter("cmeTarget");
        String pdbType = request.getParameter("cmeType");
        
          // Resolves the container the same way as handleCreateDefaultSts: cmeTarget first, then
          // the session's current container for a container database.
          if (CDBUtil.isCdb(getEMConnection(pageInfo), targetName, targetType) &&
              (pdbName == null || pdbType == null))
          {
            HttpSession session = request.getSession();
            PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
            PluggableDB curPDB = pdbCache.getCurrentContainer(targetName, targetType);
            if(curPDB != null)
            {
              pdbName = curPDB.getTargetName();
              pdbType = curPDB.getTargetType();
            }
          }
        String realTargetName = targetName;
        String realTargetType = targetType;
        if (pdbName != null && pdbName.trim().length() > 0)
        {
          realTargetName = pdbName;
          realTargetType = pdbType;
        }
        
        PendingStatsFlow validation;
        // For the automatic task the flow gets the task ID and the bean's date range. For other
        // tasks it gets the name and owner from the task attributes.
        if(bean.getIsAuto())
        {
          validation = new PendingStatsFlow(realTargetName, realTargetType, bean.generateTableGatherStatsSql(), 
                                                         bean.getTaskId(), bean.getStartDateLong(), bean.getEndDateLong(), bean.getTaskName(),
                                                         bean.getSpaStatsDesc());          
        }
        else
        {
          validation = new PendingStatsFlow(realTargetName, realTargetType, bean.generateTableGatherStatsSql(),
                                                                (String)bean.getTaskAttributes().get("name"),(String)bean.getTaskAttributes().get("owner"),
                                                                bean.getTaskName(), bean.getSpaStatsDesc());            
        }
        // Only the last nine digits of the millisecond clock are kept, for example 12345678901234
        // gives "GatherStats_678901234".
        String jobName = "GatherStats_" + System.currentTimeMillis()%1000000000; // use only the last 9 digits of the current time
        validation.submitJob(jobName, msgBundle.getString("ACTION_GATHER_DESC"));
        // The job and SPA task names are read back from the flow after submission, so the names
        // the flow used are the ones shown.
        jobName = validation.getJobName();
        String spaName = validation.getSpaTaskOwner() + "." + validation.getSpaTaskName();

        // These values are consumed by setRequestAttributes on the viewSummary request this method
        // forwards to.
        setCachedObject(pageInfo, "displayConfirmation", "true");
        setCachedObject(pageInfo, "jobAction", msgBundle.getString("ACTION_GATHER"));
        
        setCachedObject(pageInfo, "spaTaskPage", getSPAPage(pageInfo, targetType, targetName, pdbName, pdbType, bean.getTaskName()));
        setCachedObject(pageInfo, "spaTaskName", spaName);
          
        // Forwards to viewSummary with the task, period and target parameters so the summary
        // reloads for the same task, and returns null.
        Hashtable props = new Hashtable();
        props.put("event", "viewSummary");
        String newURL = ParamUtil.appendParams(URLUtil
            .getURL(request.getRequestURI(), props),
            "taskUser,timePeriod,task_id,taskName,target,type,cmeTarget,cmeType",
            request);
        PageForward pf = new PageForward(newURL, true);
        setPageForward(pageInfo, pf);
        return null;
      }
      catch (ConfigurationNotFoundException cnfe)
      {
        // Without a default STS configuration the user is sent to set it up. Confirming re-runs
        // validateSpaStats, while cancel or error return to view_result.
        String cancelDest = request.getContextPath() + getAutoSqlTuneDest();
        String cancelEvent = "view_result";
        String confDest = request.getContextPath() + getAutoSqlTuneDest();
        String confEvent = "validateSpaStats";
        String errEvent = "view_result";

        return OneClickSettingService.redirectConfDefaultSts(request, cancelDest, cancelEvent,
                        confDest, confEvent, errEvent);        
      }
      catch(Exception e)
      {
        // Any other failure shows FAIL_SUBMIT_SPA_JOB with the exception's localized message and
        // stays on the default page.
        s_log.warn( "Fail to lunch SPA validation process. Error is " + e.getMessage(), e);
        MessageFormat mf = new MessageFormat(msgBundle.getString("FAIL_SUBMIT_SPA_JOB"));
        String[] s = { e.getLocalizedMessage() };
        String errMsg = mf.format(s);
        this.setValidationError(errMsg, pageInfo);
      }        
    }
    else
    {
      s_log.warn("Fail to lunch SPA validation process. No statistics to validate");
      setValidationError( msgBundle.getString("NO_STATS_TO_VALIDATE"), pageInfo, true );
      return pageName;
    }
    return pageName;
  }
  
  protected String handleIndexValidationJobSubmit(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle msgBundle = ResourceBundle.getBundle(AutoSqlTuneMsg.class.getName(), request.getLocale());
    
    AutoSqlTuneBean bean = (AutoSqlTuneBean) getBean(pageInfo);
    String pageName = getDefaultPage(pageInfo);
    if(bean.getIndexFindingSummary().getLength() > 0)
    {
      try
      {
        // Get target information
        if(!bean.generateIndexSql().equals(""))
        {
          // This path runs only when generateIndexSql returns non-empty text; an empty script
          // means every index already exists, which is reported as ALL_INDEX_EXIST.
          String targetName = request.getParameter("target");
          String targetType = request.getParameter("type");
          String pdbName = request.getParameter("cmeTarget");
          String pdbType = request.getParameter("cmeType");
          
            if (CDBUtil.isCdb(getEMConnection(pageInfo), targetName, targetType) &&
                (pdbName == null || pdbType == null))
            {
              HttpSession session = request.getSession();
              PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);        
              PluggableDB curPDB = pdbCache.getCurrentContainer(targetName, targetType);
              if(curPDB != null)
              {
                pdbName = curPDB.getTargetName();
                pdbType = curPDB.getTargetType();
              }
            }
          String realTargetName = targetName;
          String realTargetType = targetType;
          if (pdbName != null && pdbName.trim().length() > 0)
          {
            realTargetName = pdbName;
            realTargetType = pdbType;
          }
          
          // Same choice as for statistics: task ID and dates for the automatic task, task
          // attribute name and owner otherwise. generateIndexSql is called again to build the
          // flow.
          IndexFlow validation;
          if(bean.getIsAuto())
            validation = new IndexFlow(realTargetName, realTargetType,bean.generateIndexSql(), 
                                                     bean.getTaskId(), bean.getStartDateLong(), bean.getEndDateLong(), 
                                                     bean.getTaskName(),bean.getSpaIndexDesc());          
          else
            validation = new IndexFlow(realTargetName,realTargetType, bean.generateIndexSql(), 
                                (String)bean.getTaskAttributes().get("name"),(String)bean.getTaskAttributes().get("owner"),
                                bean.getTaskName(), bean.getSpaIndexDesc());
                                 
          String jobName = "Index_" + System.currentTimeMillis()%1000000000; // use only the last 9 digits of the current time
          
          validation.submitJob(jobName, msgBundle.getString("INDEX_SPA_VALIDATION_DESC"));
          jobName = validation.getJobName();
          String spaName = validation.getSpaTaskOwner() + "." + validation.getSpaTaskName();
          
          // Cached for the viewSummary forward below, where setRequestAttributes shows the index
          // job confirmation once.
          setCachedObject(pageInfo, "displayConfirmation", "true");
          setCachedObject(pageInfo, "jobAction", msgBundle.getString("SUC_SUBMIT_INDEX_SPA_JOB"));
          
          setCachedObject(pageInfo, "spaTaskPage", getSPAPage(pageInfo, targetType, targetName, 
                                                             pdbName, pdbType, bean.getTaskName()));
          setCachedObject(pageInfo, "spaTaskName", spaName);
            
          HashMap<String,String> props = new HashMap<String,String>();
          props.put("event", "viewSummary");
          String newURL = ParamUtil.appendParams(URLUtil
              .getURL(request.getRequestURI(), props),
              "taskUser,timePeriod,task_id,taskName,target,type,cmeTarget,cmeType",
              request);
          PageForward pf = new PageForward(newURL, true);
          setPageForward(pageInfo, pf);
          return null;
        }
        else
        {
          s_log.warn("Fail to lunch SPA validation process. No index to validate");
          setValidationError( msgBundle.getString("ALL_INDEX_EXIST"), pageInfo, true );
          return pageName;
        }
      }
      catch (ConfigurationNotFoundException cnfe)
      {
        // Without a default STS configuration the setup page is shown; confirming re-runs
        // validateSpaIndex.
        String cancelDest = request.getContextPath() + getAutoSqlTuneDest();
        String cancelEvent = "view_result";
        String confDest = request.getContextPath() + getAutoSqlTuneDest();
        String confEvent = "validateSpaIndex";
        String errEvent = "view_result";

        return OneClickSettingService.redirectConfDefaultSts(request, cancelDest, cancelEvent,
                        confDest, confEvent, errEvent);        
      }           
      catch(Exception e)
      {
        // Other failures show FAIL_SUBMIT_INDEX_SPA_JOB and return the default page.
        s_log.warn( "Fail to lunch SPA validation process. Error is " + e.getMessage(), e);
        MessageFormat mf = new MessageFormat(msgBundle.getString("FAIL_SUBMIT_INDEX_SPA_JOB"));
        String[] s = { e.getLocalizedMessage() };
        String errMsg = mf.format(s);
        this.setValidationError(errMsg, pageInfo);
      }        
    }
    else
    {
      s_log.warn("Fail to lunch SPA validation process. No index to validate");
      // No index findings at all gives NO_INDEX_TO_VALIDATE, which is a different message from an
      // empty index script.
      setValidationError( msgBundle.getString("NO_INDEX_TO_VALIDATE"), pageInfo, true);
      return pageName;
    }
    return pageName;
  }
  
  protected String onValidateSpaSqlProfile(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle msgBundle = ResourceBundle.getBundle(AutoSqlTuneMsg.class.getName(), request.getLocale());
    AutoSqlTuneBean bean = (AutoSqlTuneBean) getBean(pageInfo);
    
    // Validation needs the row chosen in the recommendation table; without it PARAM_MISSING is
    // shown on the statement results page.
    String selectedIndexStr = request.getParameter("recomTable:selected");
    
    if (selectedIndexStr == null)
    {
      ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      String missingParam = "recomTable:selected";
      Object[] args = { missingParam };
      String msg = MessageFormat.format(rb.getString("PARAM_MISSING"), args);
      setValidationError(msg, pageInfo);

      return(getStatementResultsJsp(pageInfo));
    }
    
    int selectedIndex = -1;
    int type = -1;
    boolean isSqlProfile = false;
    try
    {
      // A non-numeric row index is caught by the NumberFormatException handler at the end and
      // reported as PARAM_MUST_BE_NUM.
      selectedIndex = Integer.parseInt(selectedIndexStr);

      // At 11.2 or higher the recommendation type comes from a UIX table built over the current
      // statement results. Older connections use the cached recommendation table.
      if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
      {
        UIXRecommendationTableUI uixRecomTabUI = new UIXRecommendationTableUI(
            getStatementResultsBean(pageInfo), request);
        if (uixRecomTabUI == null)
          return (getStatementResultsJsp(pageInfo));
        type = uixRecomTabUI.getRecommendationType(selectedIndex);
        // type 2 is a SQL profile recommendation in the 11.2 table
        if (type == 2)
          {
            isSqlProfile = true;
            // The per-row parameters are named with the row index, for example row 3 reads
            // "recomTable:hindSet:3". Either a hint set of "PARALLEL EXECUTION" or an
            // isParallelExec value of "true" marks parallel execution.
            String sqlProfileTypeStr = request.getParameter("recomTable:hindSet:"+selectedIndex);
            String isParallelExec = request.getParameter("recomTable:isParallelExec:"+selectedIndex);
            if((sqlProfileTypeStr !=null && "PARALLEL EXECUTION".equals(sqlProfileTypeStr)) ||(isParallelExec !=null && "true".equalsIgnoreCase(isParallelExec)))
                request.setAttribute("isParallelExec","true");
          }
      }

      else
      {
        RecommendationTableUI rTblUI = getRecommendationTableUIBean(pageInfo);
        if (rTblUI == null)
          return (getStatementResultsJsp(pageInfo));
        type = rTblUI.getRecommendationType(selectedIndex);
        // type 4 is a SQL profile recommendation in the older table
        isSqlProfile = type == 4;
      }
      
      // Only SQL profile recommendations can be validated; any other type returns to the results
      // page with NO_SQL_PROFILE_SPA_VALIDATION.
      if(!isSqlProfile)
      {
        ResourceBundle rb = NLSUtil.getBundle(AutoSqlTuneMsg.class.getName(), request);
        String msg = rb.getString("NO_SQL_PROFILE_SPA_VALIDATION");
        setValidationError(msg, pageInfo );
        return(getStatementResultsJsp(pageInfo));
      }
      
      StatementResults stmtResults = getStatementResultsBean(pageInfo);
      // Reads the plain isParallelExec request parameter, not the request attribute set above.
      stmtResults.setIsParallelExecution("true".equals(request.getParameter("isParallelExec")));
      try
      {
        SqlProfileFlow validation; 

        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        String pdbName = request.getParameter("cmeTarget");
        String pdbType = request.getParameter("cmeType");
        String stsName = null;
        String stsOwner = null;
        
          // Here the container database check uses the statement results' own flag rather than
          // CDBUtil.
          if (stmtResults.getIsCDB() && (pdbName == null || pdbType == null))
          {
            HttpSession session = request.getSession();
            PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session); 
            PluggableDB curPDB = pdbCache.getCurrentContainer(targetName, targetType);
            if(curPDB != null)
            {
              pdbName = curPDB.getTargetName();
              pdbType = curPDB.getTargetType();
            }
          }
        String realTargetName = targetName;
        String realTargetType = targetType;
        if (pdbName != null && pdbName.trim().length() > 0)
        {
          realTargetName = pdbName;
          realTargetType = pdbType;
        }
        
        // The automatic task passes its task ID as text and the date range. Otherwise the STS name
        // and owner from the task attributes are used when both are non-empty; failing that, a
        // six-argument form passes the SQL signature where the name and owner would go.
        if(bean.getIsAuto())
          validation = new SqlProfileFlow(realTargetName, realTargetType, 
                                                                       stmtResults.generateFinalSPAValidationSQL(), 
                                                                       Integer.toString(bean.getTaskId()), bean.getStartDateLong(), bean.getEndDateLong(), 
                                                                       stmtResults.getTaskName(), stmtResults.getSignature()); 
        else
        {
          // change name and owner of the STS if necessary
          if(bean.getTaskAttributes() != null){
             stsName = (String)bean.getTaskAttributes().get("name");
             stsOwner = (String)bean.getTaskAttributes().get("owner");
          }
          if(stsName !=null && !("".equals(stsName)) && stsOwner !=null && !("".equals(stsOwner)))
            validation = new SqlProfileFlow(realTargetName, realTargetType, 
                                          stmtResults.generateFinalSPAValidationSQL(),stsName, stsOwner,
                                          stmtResults.getTaskName(), stmtResults.getSignature());
          else
            validation = new SqlProfileFlow(realTargetName, realTargetType, 
                                          stmtResults.generateFinalSPAValidationSQL(),stmtResults.getSignature(),
                                          stmtResults.getTaskName(), stmtResults.getSignature());
        }  
                                                                              
        // Same nine-digit suffix as the other jobs, for example "SqlProfile_678901234".
        String jobName = "SqlProfile_" + System.currentTimeMillis()%1000000000; // use only the last 9 digits of the current time
        
        validation.submitJob(jobName, msgBundle.getString("SQL_PROFILE_SPA_VALIDATION_DESC"));
        jobName = validation.getJobName();
        String spaName = validation.getSpaTaskOwner() + "." + validation.getSpaTaskName();
        
        setCachedObject(pageInfo, "displayConfirmation", "true");
        setCachedObject(pageInfo, "jobAction", msgBundle.getString("SUC_SUBMIT_SQL_PROFILE_SPA_JOB"));
        
        setCachedObject(pageInfo, "spaTaskPage", getSPAPage(pageInfo, targetType, targetName, 
                                                            pdbName, pdbType, stmtResults.getTaskName()));
        setCachedObject(pageInfo, "spaTaskName", spaName);
          
        // Forwards to viewRecomm with objectId and execID so the same statement's recommendations
        // reopen. After the forward is set, control still reaches the final return of the
        // statement results page.
        Hashtable props = new Hashtable();
        props.put("event", "viewRecomm");
        String newURL = ParamUtil.appendParams(URLUtil
            .getURL(request.getRequestURI(), props),
            "taskUser,task_id,taskName,target,type,cmeTarget,cmeType,objectId,execID", request);
        PageForward pf = new PageForward(newURL, true);
        setPageForward(pageInfo, pf);
      }
      catch (ConfigurationNotFoundException cnfe)
      {
        // Without a default STS configuration the setup page is shown; confirm re-runs
        // validateSpaSqlProfile, cancel and error return to viewRecomm.
        String cancelDest = request.getContextPath() + getAutoSqlTuneDest();
        String cancelEvent = "viewRecomm";
        String confDest = request.getContextPath() + getAutoSqlTuneDest();
        String confEvent = "validateSpaSqlProfile";
        String errEvent = "viewRecomm";

        return OneClickSettingService.redirectConfDefaultSts(request, cancelDest, cancelEvent,
                        confDest, confEvent, errEvent);        
      }     
      catch(Exception e)
      {
        // Submission failures show FAIL_SUBMIT_SPA_JOB and return the statement results page.
        s_log.warn( "Fail to lunch SPA validation process. Error is " + e.getMessage(), e);
        MessageFormat mf = new MessageFormat(msgBundle.getString("FAIL_SUBMIT_SPA_JOB"));
        String[] s = { e.getLocalizedMessage() };
        String errMsg = mf.format(s);
        this.setValidationError(errMsg, pageInfo);
        return( getStatementResultsJsp(pageInfo));
      }
    }
    catch (NumberFormatException e)
    {
      logStackTrace(e);
      ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);

      String missingParam = "recomTable:selected";
      Object[] args = { missingParam };
      String msg = MessageFormat.format(rb.getString("PARAM_MUST_BE_NUM"),
          args);
      setValidationError(msg, pageInfo);
      return(getStatementResultsJsp(pageInfo));
    }
    catch (Exception e)
    {
      // Failures outside the submission block, such as building the recommendation table, use the
      // three-argument form of setValidationError with true.
      s_log.warn( "Fail to lunch SPA validation process. Error is " + e.getMessage(), e);
      MessageFormat mf = new MessageFormat(msgBundle.getString("FAIL_SUBMIT_SPA_JOB"));
      String[] s = { e.getLocalizedMessage() };
      String errMsg = mf.format(s);
      this.setValidationError(errMsg, pageInfo, true);
      return( getStatementResultsJsp(pageInfo));
    }
    return(getStatementResultsJsp(pageInfo));
  } 
  
  protected String onValidateSpaSqlProfileRecommended(PageInfo pageInfo)
  {
    // Validates only the recommended key profiles of the task.
    return onValidateSpaSqlProfile(pageInfo, true);
  }
  
  protected String onValidateSpaSqlProfileAll(PageInfo pageInfo)
  {
    // Validates every SQL profile of the task.
    return onValidateSpaSqlProfile(pageInfo, false);
  }

  protected String onValidateSpaSqlProfile(PageInfo pageInfo, boolean recomm)
  {
    String taskname = ((AutoSqlTuneBean) getAutoSqlTuneBean(pageInfo))
    .getTaskName();
    String taskUser = ((AutoSqlTuneBean) getAutoSqlTuneBean(pageInfo))
    .getTaskOwner();

    // Uses the same routing as doImplementAllProfiles: below 11.2, the default task name, or owner
    // SYS are handled here; anything else goes to the superclass.
    if (!getEMConnection(pageInfo).isVersionEqualOrHigher("11.2")
        || "SYS_AUTO_SQL_TUNING_TASK".equalsIgnoreCase(taskname)
        || "SYS".equalsIgnoreCase(taskUser))
    {
      AutoSqlTuneBean bean = (AutoSqlTuneBean) getBean(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle msgBundle = ResourceBundle.getBundle(AutoSqlTuneMsg.class.getName(), request.getLocale());
      
      try
      {
        // Recommended mode counts the recommended profiles, while all mode counts every object. A
        // count of zero submits nothing and shows NO_SQL_PROFILES_TO_VALIDATE.
        int sqlProfileCount = recomm ? bean.getRecommProfilesNumberFormat() : bean.getAllObjectsLen();
        if(sqlProfileCount > 0)
        {
          String sql = recomm ? bean.validateSpaKeyProfiles() : bean.validateSpaAllProfiles();
          // A script longer than 2800 characters is refused with SQL_SCRIPT_LENGTH and no job is
          // submitted.
          if(sql.length() > 2800)
          {
            s_log.warn("Fail to lunch SPA validation process. Error is sql lenght too long");
            this.setValidationError(msgBundle.getString("SQL_SCRIPT_LENGTH"), pageInfo, true);
          }
          else
          {
            String targetName = request.getParameter("target");
            String targetType = request.getParameter("type");
            String pdbName = request.getParameter("cmeTarget");
            String pdbType = request.getParameter("cmeType");
            
              if (CDBUtil.isCdb(getEMConnection(pageInfo), targetName, targetType) &&
                  (pdbName == null || pdbType == null))
              {
                HttpSession session = request.getSession();
                PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);        
                PluggableDB curPDB = pdbCache.getCurrentContainer(targetName, targetType);
                if(curPDB != null)
                {
                  pdbName = curPDB.getTargetName();
                  pdbType = curPDB.getTargetType();
                }
              }
            String realTargetName = targetName;
            String realTargetType = targetType;
            if (pdbName != null && pdbName.trim().length() > 0)
            {
              realTargetName = pdbName;
              realTargetType = pdbType;
            }
            // Unlike the single-statement path, this flow always gets the task ID and the bean's
            // date range, whatever the task.
            SqlProfileFlow validation = new SqlProfileFlow(realTargetName, realTargetType,
                                                                                 sql.toString(), Integer.toString(bean.getTaskId()),
                                                                                 bean.getStartDateLong(), bean.getEndDateLong(), bean.getTaskName(),
                                                                                 bean.getSpaAllProfilesDesc(recomm));  
            String jobName = "SqlProfile_" + System.currentTimeMillis()%1000000000; // use only the last 9 digits of the current time
            
                 validation.submitJob(jobName, msgBundle.getString("SQL_PROFILE_SPA_VALIDATION_DESC"));
                 jobName = validation.getJobName();
                 String spaName = validation.getSpaTaskOwner() + "." + validation.getSpaTaskName();

                 setCachedObject(pageInfo, "displayConfirmation", "true");
                 setCachedObject(pageInfo, "jobAction", msgBundle.getString("SUC_SUBMIT_SQL_PROFILE_SPA_JOB"));
            
                 setCachedObject(pageInfo, "spaTaskPage", getSPAPage(pageInfo, targetType, targetName, 
                                                             pdbName, pdbType, bean.getTaskName()));
                 setCachedObject(pageInfo, "spaTaskName", spaName);
                 // At 11.2 or higher with key profiles, the key profile collection is refreshed
                 // after submission; failures are only logged.
                 if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
                 {
                 try
                 {
                   
                     if(bean.getIsKeySqlProfile())
                       updateKeyProfile(pageInfo);
                     
                 }
                 catch (Exception e)
                 {
                   s_log.error("exception in updateKeyProfile is      " + e);
                   logStackTrace(e);
                 }
                 }
                 
          }
        }
        else
        {
          s_log.warn("Fail to lunch SPA validation process. No Sql Proflies to validate");
          setValidationError(msgBundle.getString("NO_SQL_PROFILES_TO_VALIDATE"), pageInfo, true);  
        }
      }
      catch (ConfigurationNotFoundException cnfe)
      {
        // Without a default STS configuration the setup page is shown. Confirming always re-runs
        // validateSpaSqlProfileAll, while cancel returns to view_result in recommended mode or
        // viewReport otherwise.
        String cancelDest = request.getContextPath() + getAutoSqlTuneDest();
        String cancelEvent = recomm? "view_result" : "viewReport";
        String confDest = request.getContextPath() + getAutoSqlTuneDest();
        String confEvent = "validateSpaSqlProfileAll";
        String errEvent = "viewReport";

        return OneClickSettingService.redirectConfDefaultSts(request, cancelDest, cancelEvent,
                        confDest, confEvent, errEvent);        
      }
      catch(Exception e)
      {
        s_log.warn( "Fail to lunch SPA validation process. Error is " + e.getMessage(), e);
        MessageFormat mf = new MessageFormat(msgBundle.getString("FAIL_SUBMIT_SPA_JOB"));
        String[] s = { e.getLocalizedMessage() };
        String errMsg = mf.format(s);
        this.setValidationError(errMsg, pageInfo, true);
      }        
      
      // Apart from the missing-configuration case, the method forwards after success and failure
      // alike: recommended mode to viewSummary, all mode to viewReport with the finding filter
      // kept. It returns null.
      Hashtable props = new Hashtable();
      String newURL = "";
      if(recomm)
      {
        props.put("event", "viewSummary");
        newURL = ParamUtil.appendParams(URLUtil
            .getURL(request.getRequestURI(), props),
                "taskUser,timePeriod,task_id,taskName,target,type,cmeTarget,cmeType",
                request);
      }
      else
      {
        props.put("event", "viewReport");
        newURL = ParamUtil.appendParams(URLUtil
            .getURL(request.getRequestURI(), props),
            "taskUser,task_id,taskName,target,type,cmeTarget,cmeType,timePeriod,finding_filter", request);    
      }
      PageForward pf = new PageForward(newURL, true);
      setPageForward(pageInfo, pf);
      return null;
    }
    else
    {
      // Tasks outside the routing above use the superclass validation for all profiles, whichever
      // mode was asked for.
      return super.onValidateSpaSqlProfileAll( pageInfo);
    }
  }
}
