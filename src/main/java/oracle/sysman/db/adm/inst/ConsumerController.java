/*
 * Serves as the shared controller for a top-consumers page: it turns named events into actions
 * that enable or disable SQL trace, show trace-file instructions, switch statistics aggregation on
 * or off, and change the view or refresh choice. Subclasses supply the reload step, the selection
 * count, the data-source beans and the destination URLs. Most action handlers call onReload, then
 * updateSelection, and stop with a no-selection warning when the count is 0. Results travel as
 * Hashtables with titleText and mainText, stored in the session as pageForwardInfo or
 * pageForwardErrors before a page forward, or in the request as info or errors when a page is
 * rendered directly. Enabling and disabling trace each take two requests: a form page, then a
 * submit event that executes the bean and forwards to a status event that reads and resets the
 * bean's status.
 */
package oracle.sysman.db.adm.inst;

import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.perf.bean.cnsmr.SQLTraceEnableDataSource;
import oracle.sysman.emo.perf.bean.cnsmr.TopConsumers;
import oracle.sysman.emo.rac.perform.cnsmr.RacTopConsumers;
import oracle.sysman.emo.rac.perform.cnsmr.SQLTraceDisableDataSource;

/**
 * Keeps per-instance state that the handlers share across calls: the enable and disable page
 * flags, the page key, and resource bundles cached on first use.
 */
public abstract class ConsumerController extends BaseController
{
  /**
   * Page names that handlers return when they render a page themselves; handlers that set a page
   * forward return null instead.
   */
  protected static String           SQL_TRACE_ENABLE_JSP     = "/database/instance/consumer/SQLTraceEnable";
  protected static String           SQL_TRACE_DISABLE_JSP    = "/rac/perform/consumer/SQLTraceDisable";
  protected static String           SQL_TRACE_FILE_VIEW_JSP  = "/database/instance/consumer/viewSQLTrace";
  /**
   * Set only by parsePageKey, which stores 0 when the pageKey parameter is missing or not an
   * integer.
   */
  protected int                     m_pageKey                = 0;
  /**
   * Set to true when the Enable SQL Trace form is shown, and back to false on submit or cancel.
   */
  protected boolean                 isEnablePage             = false;
  /**
   * Set to true when the Disable SQL Trace form is shown, and back to false on submit or cancel.
   */
  protected boolean                 isDisablePage            = false;
  /**
   * Filled by the first getTopConsBundle call using that call's request, then reused for later
   * requests handled by this instance.
   */
  protected ResourceBundle          m_topConsBundle          = null;
  protected ResourceBundle          m_dbObjectBundle         = null;
  protected final static Log4jLogger m_log                   = Log4jLogger.getInstance("em.db.adm.inst");
  
  /**
   * Returns a page name; onFinishDisableSQLTrace and the view and refresh handlers return its
   * result directly.
   */
  protected abstract String onReload(PageInfo pageInfo);

  @Override
  protected abstract String getDefaultPage(PageInfo pageInfo);

  /**
   * The returned count decides the flow: 0 shows the no-selection warning, and onViewSQLTraceFile
   * needs exactly 1.
   */
  protected abstract int updateSelection(PageInfo pageInfo);

  protected abstract String getRefreshChoice(PageInfo pageInfo);

  protected abstract void setRefreshChoice(PageInfo pageInfo, String refreshChoice);

  protected abstract TopConsumers getConsumerDS(PageInfo pageInfo);

  protected abstract SQLTraceEnableDataSource getSQLTraceEnableDataSource(PageInfo pageInfo);
  
  protected abstract SQLTraceDisableDataSource getSQLTraceDisableDataSource(PageInfo pageInfo);
  
  /**
   * The URL that every action handler forwards to once its outcome message has been stored in the
   * session.
   */
  protected abstract String getRefreshDest(PageInfo pageInfo);

  protected abstract String getStatAggrAdminURL(PageInfo pageInfo);

  /***************************************************************************
   * Handle the consumer event
   ***************************************************************************/
  public String handleConsumerEvent(String event, PageInfo pageInfo)
  {
    // The event must be non-null, because the first equals call is made on it and a null event
    // throws NullPointerException. Names are matched exactly and are case-sensitive.
    if (event.equals("enableSQLTrace"))
      return onEnableSQLTrace(pageInfo);
    else if (event.equals("disableSQLTrace"))
      return onDisableSQLTrace(pageInfo);
    else if(event.equals("viewSQLTraceFile"))
      return onViewSQLTraceFile(pageInfo);
    else if(event.equals("doEnableSQLTrace"))
      return onDoEnableSQLTrace(pageInfo);
    else if (event.equals("cancelEnableSQLTrace"))
      return onCancelEnableSQLTrace(pageInfo);
    else if (event.equals("displayEnableSQLTraceStatus"))
      return onDisplayEnableSQLTraceStatus(pageInfo);
    else if (event.equals("loadDisableSQLTracePage"))
      return loadDisableSQLTracePage(pageInfo);
    else if (event.equals("doDisableSQLTrace"))
      return doDisableSQLTrace(pageInfo);
    else if (event.equals("finishDisableSQLTrace"))
      return onFinishDisableSQLTrace(pageInfo);
    else if (event.equals("cancelDisableSQLTrace"))
      return onCancelDisableSQLTrace(pageInfo);
    else if (event.equals("enableStatAggr"))
      return onEnableStatAggr(pageInfo);
    else if (event.equals("disableStatAggr"))
      return onDisableStatAggr(pageInfo);
    else if (event.equals("statAggrAdmin"))
      return onStatAggrAdmin(pageInfo);
    else if (event.equals("changeViewChoice"))
      return onChangeViewChoice(pageInfo);
    else if (event.equals("changeRefreshChoice"))
      return onChangeRefreshChoice(pageInfo);
    else
    {
      // The message is written at error level when that level is enabled. An unknown event returns
      // a null page.
      if (m_log.isEnabledFor(Log4jLevel.ERROR))
        m_log.error("RacTopConsumersController.handleConsumerEvent: event = " + event +
                                   "was not valid, returning null page");
      return null;
    }
  }

  /***************************************************************************
   * Display Enable SQL Trace page.
   ***************************************************************************/
  protected String onEnableSQLTrace(PageInfo pageInfo)
  {

    HttpServletRequest request = pageInfo.getServletRequest();

    // Reloads before counting the selection, so the count is taken from freshly reloaded data.
    onReload(pageInfo);

    if (updateSelection(pageInfo) == 0)
      return showNoSelectionWarning(pageInfo);
    // The form reads the enable bean from this attribute; topDest is the current URI, which the
    // form can use to post back to this controller.
    request.setAttribute("SQLTraceDataSourceBean", getSQLTraceEnableDataSource(pageInfo));
    request.setAttribute("topDest", request.getRequestURI());
    Help.setHelpTopic(request, "oemdba_consens_top_consumers_enable_sql_trace_page");

    isEnablePage = true;
    return SQL_TRACE_ENABLE_JSP;
  }
  
  /***************************************************************************
   * Do Enable SQL Trace
   ***************************************************************************/
  protected String onDoEnableSQLTrace(PageInfo pageInfo)
  {
    // Runs when the Enable SQL Trace form is submitted. The bean is filled and executed within
    // this request, and the result is read later by onDisplayEnableSQLTraceStatus.
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // Get all the request parameters and put them into the data source bean
    onSubmitForm(pageInfo);
    
    // Calling execute() to perform the enabling trace PLSQL
    getSQLTraceEnableDataSource(pageInfo).execute();
    
    // Redirect the page to the page the displays actual status.
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    String refreshChoice = request.getParameter("refreshChoice");
    String pageKey = request.getParameter("pageKey");
    // Blank rather than null, so the URL never carries the text "null" for the page key.
    if(pageKey == null) pageKey = "";

    // Built by plain concatenation with no encoding. A missing target, type or refreshChoice shows
    // up as the text "null". Example: target=db1, type=t, refreshChoice=RT_MAN and no pageKey give
    // "?event=displayEnableSQLTraceStatus&target=db1&type=t&refreshChoice=RT_MAN&pageKey=".
    String displayEnableSQLTraceStatusURL = request.getRequestURI() + "?event=displayEnableSQLTraceStatus&target=" +
                                            target + "&type=" + type + "&refreshChoice=" + refreshChoice + "&pageKey=" + pageKey;
    String pageNum = request.getParameter("pageNum");
    // pageNum is added only when it was sent; the disable flow never carries it.
    if(pageNum != null)
      displayEnableSQLTraceStatusURL = displayEnableSQLTraceStatusURL + "&pageNum=" + pageNum;
    
    isEnablePage = false;
    // Forwarding to a separate status event keeps the execute step apart from the page that
    // reports its result.
    setPageForward(pageInfo, new PageForward(displayEnableSQLTraceStatusURL, true));
    return null;
  }
  
  /***************************************************************************
   * Display the status of enabling trace action.
   ***************************************************************************/
  protected String onDisplayEnableSQLTraceStatus(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    SQLTraceEnableDataSource sqlTraceDS = getSQLTraceEnableDataSource(pageInfo);
    
    // Status codes for enabling: 1 means success, 2 means failure with an error message from the
    // bean, and 0 means nothing was done. Any other value stores no message but still forwards.
    int status = sqlTraceDS.getStatus();
    // Cleared right after it is read, so each result is taken by only one status display.
    sqlTraceDS.resetStatus();

    if (status == 1)
    {
      Hashtable info = new Hashtable();
      info.put("titleText", getDBObjectBundle(pageInfo).getString("INFORMATION"));
      info.put("mainText", getTopConsBundle(pageInfo).getString("SUCCEED_TO_ENABLE_SQL_TRACE"));
      session.setAttribute("pageForwardInfo", info);
    }
    else if (status == 2)
    {
      Hashtable errors = new Hashtable();
      errors.put("titleText", getDBObjectBundle(pageInfo).getString("SQL_ERROR"));
      String temp = getTopConsBundle(pageInfo).getString("FAILED_TO_ENABLE_SQL_TRACE") + " "
          + sqlTraceDS.getErrorMessage();

      // The localized prefix and the bean's error text are joined first, then passed through
      // cleanORAErrors together.
      errors.put("mainText", cleanORAErrors(temp,request));

      m_log.error("onDisplayEnableSQLTraceStatus failed:" + sqlTraceDS.getErrorMessage());
      session.setAttribute("pageForwardErrors", errors);
    }
    else if (status == 0)
    {
      Hashtable errors = new Hashtable();
      errors.put("titleText", getDBObjectBundle(pageInfo).getString("INFORMATION"));
      errors.put("mainText", getTopConsBundle(pageInfo).getString("NOP_ENABLE_SQL_TRACE"));
      session.setAttribute("pageForwardInfo", errors);
    }

    // All status outcomes end with the same forward to the refresh destination.
    String refreshDest = getRefreshDest(pageInfo);
    setPageForward(pageInfo, new PageForward(refreshDest, true));
    return null;
  }
  
  /***************************************************************************
   * Cancel Enable SQL Trace
   ***************************************************************************/
  protected String onCancelEnableSQLTrace(PageInfo pageInfo)
  {
    isEnablePage = false;
    // Leaves the enable bean untouched and only redraws the default page.
    return getDefaultPage(pageInfo);
  }
  
  /***************************************************************************
   * Disable SQL Trace
   ***************************************************************************/
  protected String onDisableSQLTrace(PageInfo pageInfo)
  {
    // Unlike enabling, disabling is done in a single request straight through the consumer bean,
    // with no form page.
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    int status;
    
    onReload(pageInfo);

    if (updateSelection(pageInfo) == 0)
      return showNoSelectionWarning(pageInfo);
    
    try
    {
      // These codes differ from the enable bean: here 0 means success and 1 means nothing to
      // disable. Any other value stores no message.
      status = getConsumerDS(pageInfo).disableSQLTrace();
      if(status == 0)
      {
        Hashtable info = new Hashtable();
        info.put("titleText", getDBObjectBundle(pageInfo).getString("INFORMATION"));
        info.put("mainText", getTopConsBundle(pageInfo).getString("SUCCEED_TO_DISABLE_SQL_TRACE"));
        session.setAttribute("pageForwardInfo", info);
      }
      else if (status == 1)
      {
        Hashtable info = new Hashtable();
        info.put("titleText", getDBObjectBundle(pageInfo).getString("INFORMATION"));
        info.put("mainText", getTopConsBundle(pageInfo).getString("NOP_DISABLE_SQL_TRACE"));
        session.setAttribute("pageForwardInfo", info);
      }
    }
    catch (Exception e)
    {
      // Any exception from disableSQLTrace is turned into a session error message and logged with
      // its stack trace, and the forward below still happens.
      Hashtable errors = new Hashtable();
      errors.put("titleText", getDBObjectBundle(pageInfo).getString("SQL_ERROR"));
      String temp = getTopConsBundle(pageInfo).getString("FAILED_TO_DISABLE_SQL_TRACE") + e.getMessage();

      errors.put("mainText", cleanORAErrors(temp,request));

      m_log.error("onDisableSQLTrace failed:", e);
      session.setAttribute("pageForwardErrors", errors);
    }
    
    // Reached on success, no-op and failure alike, so each outcome ends with the same page
    // forward.
    setPageForward(pageInfo, new PageForward(getRefreshDest(pageInfo), true));
    return null;
  }
  
  /***************************************************************************
   * Cancel Disable SQL Trace
   ***************************************************************************/
  protected String onCancelDisableSQLTrace(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // This assumes the subclass's consumer bean is a RacTopConsumers; any other type throws
    // ClassCastException here.
    RacTopConsumers racTopBean = (RacTopConsumers)getConsumerDS(pageInfo);
    // Puts the bean's proxy in the request for the default page that is rendered next.
    request.setAttribute("proxy", racTopBean.getProxy());

    isDisablePage = false;
    
    return getDefaultPage(pageInfo);
  }
  
  /***************************************************************************
   * Load the Disable SQL Trace page.
   ***************************************************************************/
  protected String loadDisableSQLTracePage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // Skip the onReload() step when no refresh choice is given
    // or the refresh is manual.
    String refreshChoice = request.getParameter("refreshChoice");
    if (refreshChoice == null || refreshChoice.equals("RT_MAN"))
    {
    }
    else
    {
      onReload(pageInfo);
    }

    // The selection is counted whether or not onReload ran above.
    if (updateSelection(pageInfo) == 0)
      return showNoSelectionWarning(pageInfo);
    
    // Mirrors onEnableSQLTrace but hands the form the disable bean and a different help topic.
    request.setAttribute("SQLTraceDataSourceBean", getSQLTraceDisableDataSource(pageInfo));
    request.setAttribute("topDest", request.getRequestURI());
    
    isDisablePage = true;

    Help.setHelpTopic(request, "rac_cs_top_consumers_disable_sql_trace_page");

    return SQL_TRACE_DISABLE_JSP;
  }

  /***************************************************************************
   * Do Disable SQL Trace PL/SQL
   **************************************************************************/
  protected String doDisableSQLTrace(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Get all the request parameters and put them into the data source bean
    onSubmitForm(pageInfo);
    
    // Calling execute() to perform the disabling trace PLSQL
    getSQLTraceDisableDataSource(pageInfo).execute();
    
    // Redirect the page to the page that displays actual status.
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    String refreshChoice = request.getParameter("refreshChoice");
    String pageKey = request.getParameter("pageKey");
    // Blank rather than null, matching the enable flow.
    if(pageKey == null) pageKey = "";

    // Forwards to finishDisableSQLTrace instead of a status-display event, and pageNum is not
    // carried over.
    String displayDisableSQLTraceStatusURL = request.getRequestURI() + "?event=finishDisableSQLTrace&target=" +
                                             target + "&type=" + type + "&refreshChoice=" + refreshChoice + "&pageKey=" + pageKey;
    
    isDisablePage = false;
    setPageForward(pageInfo, new PageForward(displayDisableSQLTraceStatusURL, true));
    return null;
  }
  
  /***************************************************************************
   * Finish the action of disabling Disable SQL
   * TODO: move the common part of this method (onFinishDisableSQLTrace) and
   * onDisplayEnableSQLTraceStatus to base ConsumerController class
   **************************************************************************/
  protected String onFinishDisableSQLTrace(PageInfo pageInfo)
  {
    // Unlike onDisplayEnableSQLTraceStatus, success and failure render a page directly and put
    // their message in the request and on the RAC bean. Only the no-op case and unknown codes use
    // a session message and a page forward.
    HttpServletRequest request = pageInfo.getServletRequest();
    
    SQLTraceDisableDataSource sqlTraceDS = getSQLTraceDisableDataSource(pageInfo);  
    int status = sqlTraceDS.getStatus();
    // Cleared right after it is read, as in the enable flow, so the result is reported only once.
    sqlTraceDS.resetStatus();
    
    // Needs the consumer bean to be a RacTopConsumers, or a ClassCastException is thrown, and it
    // is needed for every status code.
    RacTopConsumers racTopBean = (RacTopConsumers)getConsumerDS(pageInfo);
    
    if(status == 1)
    {
      Hashtable info = new Hashtable();
      info.put("titleText", getDBObjectBundle(pageInfo).getString("INFORMATION"));
      info.put("mainText", getTopConsBundle(pageInfo).getString("SUCCEED_TO_DISABLE_SQL_TRACE"));
      request.setAttribute("info", info);
      racTopBean.setInfoMsg(info);
      // On success the message goes both to the request and to the bean, and the page comes from a
      // reload.
      return onReload(pageInfo);
    }
    else if(status == 2)
    {
      Hashtable errors = new Hashtable();
      errors.put("titleText", getDBObjectBundle(pageInfo).getString("SQL_ERROR"));
      String temp = getTopConsBundle(pageInfo).getString("FAILED_TO_DISABLE_SQL_TRACE") + sqlTraceDS.getErrorMessage();

      errors.put("mainText", cleanORAErrors(temp,request));

      // print message the Log
      m_log.error("onFinishDisableSQLTrace failed:" + sqlTraceDS.getErrorMessage());

      request.setAttribute("errors", errors);
      racTopBean.setErrorMsg(errors);
      // Failure keeps the user on the default page with the cleaned error text, and does no
      // reload.
      return getDefaultPage(pageInfo);
    }
    else if(status == 0)
    {
      Hashtable errors = new Hashtable();
      errors.put("titleText", getDBObjectBundle(pageInfo).getString("INFORMATION"));
      errors.put("mainText", getTopConsBundle(pageInfo).getString("NOP_DISABLE_SQL_TRACE"));
      
      HttpSession session = request.getSession(true);
      session.setAttribute("pageForwardInfo", errors);
      
      String refreshDest = getRefreshDest(pageInfo); 
      setPageForward(pageInfo, new PageForward(refreshDest, true));
      return null;
    }
    else
    {
      // Any status other than 0, 1 or 2 forwards to the refresh destination with no message.
      String refreshDest = getRefreshDest(pageInfo); 
      setPageForward(pageInfo, new PageForward(refreshDest, true));
      return null;
    }
  }

  /***************************************************************************
   * Handle click on View SQL Trace File.
   **************************************************************************/
  protected String onViewSQLTraceFile(PageInfo pageInfo)
  {
    // The selection is counted without calling onReload first, unlike the action handlers.
    int selectionNum = updateSelection(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    // 0 gives the no-selection forward, 1 shows the trace-file page, and any other count,
    // including more than one, shows a warning on the default page.
    if (selectionNum == 0) // no selection is made.
      return showNoSelectionWarning(pageInfo);
    else if(selectionNum == 1)
    {
      TopConsumers topConsDS = getConsumerDS(pageInfo);

      // The instruction text and command both come from the consumer bean, for the single selected
      // row.
      request.setAttribute("viewSQLTraceInst", topConsDS.getViewSQLTraceInstruction());
      request.setAttribute("command", topConsDS.getViewSQLTraceCommand());
      return SQL_TRACE_FILE_VIEW_JSP;
    }
    else
    {
      Hashtable errors = new Hashtable();
      errors.put("titleText", getDBObjectBundle(pageInfo).getString("WARNING"));
      errors.put("mainText", getTopConsBundle(pageInfo).getString("MULTI_SEL_FOR_VIEW_SQL_TRACE"));   
      // Stored in the request rather than the session, because the page is rendered directly and
      // no forward follows.
      request.setAttribute("errors", errors);
      return getDefaultPage(pageInfo);
    }
  }

  /***************************************************************************
   * Enable statistics aggregation for the selection and forward to the
   * refresh destination.
   **************************************************************************/
  protected String onEnableStatAggr(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    int status;
    
    onReload(pageInfo);

    if (updateSelection(pageInfo) == 0)
      return showNoSelectionWarning(pageInfo);

    try
    {
      // Same codes as disableSQLTrace: 0 means enabled, 1 means nothing to do, and any other value
      // stores no message.
      status = getConsumerDS(pageInfo).enableStatAggr();
      if(status == 0)
      {
        Hashtable info = new Hashtable();
        info.put("titleText", getDBObjectBundle(pageInfo).getString("INFORMATION"));
        info.put("mainText", getTopConsBundle(pageInfo).getString("SUCCEED_TO_ENABLE_STAT_AGGR"));
        session.setAttribute("pageForwardInfo", info);
      }
      else if (status == 1)
      {
        Hashtable info = new Hashtable();
        info.put("titleText", getDBObjectBundle(pageInfo).getString("INFORMATION"));
        info.put("mainText", getTopConsBundle(pageInfo).getString("NOP_ENABLE_STAT_AGGR"));
        session.setAttribute("pageForwardInfo", info);
      }
    }
    catch (Exception e)
    {
      // Any exception becomes an SQL_ERROR message in the session and is logged with its stack
      // trace, and the forward still follows.
      Hashtable errors = new Hashtable();
      errors.put("titleText", getDBObjectBundle(pageInfo).getString("SQL_ERROR"));
      String temp = getTopConsBundle(pageInfo).getString("FAILED_TO_ENABLE_STAT_AGGR") + e.getMessage();

      errors.put("mainText", cleanORAErrors(temp,request));

      m_log.error("onEnableStatAggr failed:", e);
      session.setAttribute("pageForwardErrors", errors);
    }
    setPageForward(pageInfo, new PageForward(getRefreshDest(pageInfo), true));
    return null;
  }

  /***************************************************************************
   * Disable statistics aggregation for the selection and forward to the
   * refresh destination.
   **************************************************************************/
  protected String onDisableStatAggr(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    int status;
    
    onReload(pageInfo);

    if (updateSelection(pageInfo) == 0)
      return showNoSelectionWarning(pageInfo);

    try
    {
      // 0 means disabled, 1 means nothing to do, and any other value stores no message.
      status = getConsumerDS(pageInfo).disableStatAggr();
      if(status == 0)
      {
        Hashtable info = new Hashtable();
        info.put("titleText", getDBObjectBundle(pageInfo).getString("INFORMATION"));
        info.put("mainText", getTopConsBundle(pageInfo).getString("SUCCEED_TO_DISABLE_STAT_AGGR"));
        session.setAttribute("pageForwardInfo", info);
      }
      else if (status == 1)
      {
        Hashtable info = new Hashtable();
        info.put("titleText", getDBObjectBundle(pageInfo).getString("INFORMATION"));
        info.put("mainText", getTopConsBundle(pageInfo).getString("NOP_DISABLE_STAT_AGGR"));
        session.setAttribute("pageForwardInfo", info);
      }
    }
    catch (Exception e)
    {
      // Handled the same way as in onEnableStatAggr: a session error message, a log entry, then
      // the usual forward.
      Hashtable errors = new Hashtable();
      errors.put("titleText", getDBObjectBundle(pageInfo).getString("SQL_ERROR"));
      String temp = getTopConsBundle(pageInfo).getString("FAILED_TO_DISABLE_STAT_AGGR") + e.getMessage();

      errors.put("mainText", cleanORAErrors(temp,request));

      m_log.error("onDisableStatAggr failed:", e);
      session.setAttribute("pageForwardErrors", errors);
    }
    setPageForward(pageInfo, new PageForward(getRefreshDest(pageInfo), true));
    return null;
  }

  /***************************************************************************
   * Load the Stat Aggr Admin page in the same window.
   ***************************************************************************/
  protected String onStatAggrAdmin(PageInfo pageInfo)
  {
    // Does no reload or selection check; it only forwards to the URL the subclass provides.
    setPageForward(pageInfo, new PageForward(getStatAggrAdminURL(pageInfo), true));
    return null;
  }

  /***************************************************************************
   * Change Views - what specific group of TopConsumers to see.
   ***************************************************************************/
  protected String onChangeViewChoice(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // viewChoice must be an integer string; a missing or non-numeric value makes parseInt throw
    // NumberFormatException, which is not caught here.
    getConsumerDS(pageInfo).setViewChoice(Integer.parseInt(request.getParameter("viewChoice")));
    return onReload(pageInfo);
  }

  /***************************************************************************
   * Change Refresh Interval.
   ***************************************************************************/
  protected String onChangeRefreshChoice(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String choice = request.getParameter("refreshChoice");

    // With no parameter, the stored choice is only copied to the request. With one, it is both
    // copied to the request and stored through setRefreshChoice. Either way onReload renders the
    // page.
    if (choice == null)
    {
      request.setAttribute("refreshChoice", getRefreshChoice(pageInfo));
    }
    else
    {
      request.setAttribute("refreshChoice", choice);
      setRefreshChoice(pageInfo, choice);
    }

    return onReload(pageInfo);
  }

  /***************************************************************************
   * Parse a pageKey from the page request.
   ***************************************************************************/
  protected void parsePageKey(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Example: "3" gives 3. Both "abc" and a missing parameter make parseInt throw
    // NumberFormatException, which is caught, so m_pageKey becomes 0.
    String pageKey_s = request.getParameter("pageKey");

    try
    {
      m_pageKey = Integer.parseInt(pageKey_s);

      if (m_log.isDebugEnabled())
        m_log.debug("ConsumerController.parsePageKey: pageKey: " + m_pageKey);
    }
    catch (NumberFormatException e)
    {
      m_pageKey = 0;
    }
  }

  /* Lazily load the resource bundles */
  public ResourceBundle getTopConsBundle(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // Loaded once per controller instance; later calls ignore their request and return the cached
    // bundle.
    if(m_topConsBundle == null)
      m_topConsBundle = NLSUtil.getBundle(TopConsumersMsg.class.getName(),request);
    return m_topConsBundle;
  }

  public ResourceBundle getDBObjectBundle(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // Cached the same way as m_topConsBundle, on first use.
    if(m_dbObjectBundle == null)
      m_dbObjectBundle = NLSUtil.getBundle(DBObjectMsg.class.getName(),request); 
    return m_dbObjectBundle;
  }


  /***************************************************************************
   * Display a "No Selection" warning.
   **************************************************************************/
  protected String showNoSelectionWarning(PageInfo pageInfo)
  {   
    // The warning goes in the session rather than the request because a page forward follows, and
    // a session attribute lasts beyond this request. Callers return the null result as their page.
    HttpServletRequest request = pageInfo.getServletRequest();  
    HttpSession session = request.getSession(true);
    Hashtable errors = new Hashtable();

    errors.put("titleText", getDBObjectBundle(pageInfo).getString("WARNING"));
    errors.put("mainText", getTopConsBundle(pageInfo).getString("NO_SELECTION"));
    session.setAttribute("pageForwardErrors", errors);
    setPageForward(pageInfo, new PageForward(getRefreshDest(pageInfo), true));

    return null;

  }

  /***************************************************************************
   * Set Request Attributes
   *
   * Under test automation, a request without a refreshChoice gets the
   * manual refresh choice.
   **************************************************************************/
  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // The base attributes are set first. Then, only when the request has no refreshChoice and test
    // automation is enabled, RT_MAN is added. In every other case the request is left as it is.
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    String choice = request.getParameter("refreshChoice");

    if (choice == null)
    {
      if(isTestAutomationEnabled(pageInfo))request.setAttribute("refreshChoice", "RT_MAN");    
    }

  }
  

  
}
