/*
 * Drives the LogMiner web pages: a query form, a processing page that refreshes itself while
 * mining runs, a results page that shows either a transaction summary or SQL redo, a transaction
 * detail page and a flashback confirmation page. Every request reaches onEvent, which picks a
 * handler by the event string; each handler either returns the next page path or sets a page
 * forward and returns null. All handlers share one LogMinerBean that getBean keeps under the
 * cached name "defaultBean", plus two cached transaction data sources that onStartQuery and
 * onCancel remove so the next request rebuilds them. Handlers that need a live bean call
 * checkValid first, and its "Session Timeout" exception is turned into the timeout page in
 * onEvent. The session attribute LogMinerFlashbackCtx carries the LogMiner-or-flashback context
 * from one request to the next and is cleared on cancel.
 */
package oracle.sysman.db.util.lm;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.lm.LogMinerMsg;
import oracle.sysman.db.rsc.rec.RecoveryMsg;
import oracle.sysman.db.rsc.sec.UserMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.util.PDBConstants;
import oracle.sysman.emo.db.pdb.util.PDBPickerOption;
import oracle.sysman.emo.db.pdb.util.PDBPickerResult;
import oracle.sysman.emo.smap.SitemapConstants;
import oracle.sysman.emo.util.lm.LogMinerBean;
import oracle.sysman.emo.util.lm.LogMinerConstants;
import oracle.sysman.emo.util.lm.LogMinerTxn;
import oracle.sysman.emo.util.lm.LogMinerUtil;

import org.apache.log4j.Category;

/**
   Controller for the LogMiner query, processing, results and
   transaction details pages.
**/
public class LogminerController extends BaseController
{
  /**
   * Shared logger for the controller; debug output is guarded by isDebugEnabled so that message
   * strings are built only when debugging is on.
   */
  private static final Category s_log = Category.getInstance("em.logminer");

  /**
   * Query page path; most handlers fall back to it after validation errors or when no bean exists.
   */
  protected String getDefaultPage(PageInfo pageInfo)
  {
    return "/database/lm/lmQuery";
  }

  protected String getTxnDetailsPage()
  {
    return "/database/lm/lmTxnDetails";
  }

  protected String getResultsPage()
  {
    return "/database/lm/lmResults";
  }

  protected String getInvalidPage()
  {
    return "/database/lm/lmError";
  }
  protected String getConfirmPage()
  {
    return "/database/lm/lmConfirm";
  }

  public Class getBeanClass(PageInfo pageInfo)
  {
    return LogMinerBean.class;
  }

  protected String getDefaultBeanName()
  {
    return LOGMINER_BEAN;
  }

  /**
   * Create and initialize the model bean object.
   *
   * The model bean is cached under the default bean name.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    // The bean is built once per cache scope and then reused, so mining state survives across the
    // refresh requests of the processing page.
    Object bean = getCachedObject(pageInfo, LOGMINER_BEAN);

    if (bean == null)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      // A new bean is set up from the request's client locale and its target and type parameters
      // before it is initialized.
      LogMinerBean obj = new LogMinerBean(pageInfo);
      obj.setLocale(NLSUtil.getClientLocale(request));
      obj.initMessageBundle();
      String target = request.getParameter("target");
      String type = request.getParameter("type");
      obj.setTargetName(target);
      obj.setTargetType(type);
      try
      {
        // A failed initialize is only logged, so the bean is still cached; showQueryPage later
        // sees isInitialized false and routes to the error page.
        obj.initialize(getEMConnection(pageInfo), true);
      }
      catch(Exception e)
      {
        s_log.error("getBean.initialize() Exception: " + e);
      }

      HttpSession session = request.getSession();
      // Carries the LogMiner or flashback context from an earlier request into the new bean; when
      // the attribute is absent, the bean keeps its own default.
      Boolean lmCtx  = (Boolean)session.getAttribute("LogMinerFlashbackCtx");
      if (lmCtx != null)
        obj.setLogMinerCtx(lmCtx);

      // Cached under the same key that onCancel and onEvent remove with the literal "defaultBean",
      // so the two must stay in sync.
      setCachedObject(pageInfo, LOGMINER_BEAN, obj);
      bean = obj;
    }

    ((LogMinerBean)bean).setPageInfo(pageInfo);
    return bean;
  }

  /**
   * Set any attributes required by the JSP page that is
   * not already set by some other mechanism (eg. bean init).
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // Adds the LogMiner message bundle, the two transaction data sources, the refresh-end-time
    // link and the viewBy value as request attributes for the JSP.
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    // Add common Logminer assets

    request .setAttribute("LogMinerBundle",
                          new BundleDataObject(
                                               NLSUtil.getBundle(LogMinerMsg.class.getName(), request)));

    // Retrive the current target name and type from
    // request object
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    if (target == null || type == null)
    {
      target = "";
      type = "";
    }

    // Retrive the LogMiner Txn data source object

    getLogMinerTxnDataSourceBean(pageInfo);

    // Both data source getters also publish their objects as request attributes, so the JSP can
    // bind to them without a separate lookup.
    getLogMinerTxnDataSourceBeanAll(pageInfo);

    setRefreshEndTimeURL(pageInfo);

    setViewByAttributes(pageInfo);

    // register help topic
    Help.setHelpTopic(request, "oemdba_consens_logminer_query_page");

  }
  /**
   * A viewBy request parameter is cached and stored in the bean; the attribute the page receives
   * is then read back from the bean, so an earlier choice persists when the parameter is absent.
   */
  public void setViewByAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String viewBy = request.getParameter("viewBy");
    LogMinerBean bean = (LogMinerBean) getBean(pageInfo);
    if (viewBy != null)
    {
      setCachedObject(pageInfo, "viewBy",viewBy);
      if (bean != null) bean.setViewBy(viewBy);
    }
    if (bean != null)
      viewBy = bean.getViewBy();
    request.setAttribute("viewBy",viewBy);
  }

  /**
   * Returns the transaction summary data source, creating it through the bean on first use and
   * caching it under "logMinerTxnDataSourceBean"; whether cached or new, it is also set as a
   * request attribute.
   */
  public Object getLogMinerTxnDataSourceBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = getCachedObject(pageInfo,"logMinerTxnDataSourceBean");

    LogMinerTxnDS ds = (LogMinerTxnDS) bean;

    if (bean == null)
    {
      LogMinerBean obj = (LogMinerBean)getBean(pageInfo);

      // The bean's message bundle is fetched before the data source is built, as the data source
      // comes from the same bean.
      obj.getMsgBundle(pageInfo);

      ds = obj.getLogMinerTxnDataSource();

      // Stays cached until onStartQuery or onCancel removes the key, after which the next call
      // builds a fresh one.
      setCachedObject(pageInfo,"logMinerTxnDataSourceBean",ds);
    }

    request.setAttribute("logMinerTxnDataSourceBean",ds);

    return ds;
  }

  // Get All SQL DataSource bean
  public Object getLogMinerTxnDataSourceBeanAll(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Same caching pattern as the summary data source, but for the all-SQL data source under its
    // own key.
    Object bean = getCachedObject(pageInfo,"logMinerTxnDataSourceBeanAll");

    LogMinerTxnDSAll ds = (LogMinerTxnDSAll) bean;

    if (bean == null)
    {
      LogMinerBean obj = (LogMinerBean)getBean(pageInfo);

      obj.getMsgBundle(pageInfo);

      ds = obj.getLogMinerTxnDataSourceAll();

      setCachedObject(pageInfo,"logMinerTxnDataSourceBeanAll",ds);
    }

    request.setAttribute("logMinerTxnDataSourceBeanAll",ds);

    return ds;
  }

  /**
   * Set the properties of the bean object based on the
   * submitted form.  The bean will validate the
   * submitted values to make sure they comply with
   * certain rules.  The errors are setup to be used in a
   * JSP page as the attribute "errors".
   *
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    // Copies request parameters onto the bean through BeanUtils, which adds an entry to the table
    // for each value it rejects.
    LogMinerBean bean = (LogMinerBean)getBean(pageInfo);

    // Nothing to do without a bean
    if (bean == null)
      return null;

    HttpServletRequest request = pageInfo.getServletRequest();
    // Returns null only when there is no bean; otherwise the table is returned, empty when every
    // value was accepted.
    Hashtable errors = new Hashtable();

    BeanUtils.setPropertiesFromRequest(bean, request, errors);

    if (errors != null && !errors.isEmpty())
    {
      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(),
                                            request);

      // The title and main text are added only when errors exist, which is what checkForErrors
      // needs to show the table as an error message.
      errors.put("titleText",
                 rb.getString("VALIDATION_ERROR"));
      errors.put("mainText",
                 rb.getString("CORRECT_ERROR"));

      request.setAttribute("errors", errors);
    }
    return errors;
  }


  /**
   * Process events of the Logminer Controller.
   *
   * @param String event - the event string
   * @return String value of returned JSP page
   */
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {

    // Refresh events are left out of the debug log because the processing page sends one on every
    // refresh cycle.
    if (s_log.isDebugEnabled() && !event.equals("refresh"))
      s_log.debug("LogMiner: event="+event);

    // Each handler returns a page path, or null after it has set a page forward; exceptions from
    // any handler end in the catch block below.
    try
    {
      if (event.equals("cancel"))
        return onCancel(pageInfo);

      else if (event.equals("stopTest") || event.equals("startTest") || event.equals("pauseTest"))
        return doTest(pageInfo, event);

      else if (event.equals("startQuery"))
        return onStartQuery(pageInfo);

      else if (event.equals("cancelProcessing"))
        return onCancelProcessing(pageInfo);

      else if (event.equals("stopProcessing"))
        return onStopProcessing(pageInfo);

      else if (event.equals("processingDone"))
        return onProcessingDone(pageInfo);

      else if (event.equals("refresh"))
        return onRefresh(pageInfo);

      else if (event.equalsIgnoreCase("changeTimeSCN"))
      {
        // Changing between time and SCN only resubmits the form so the query page redraws with the
        // other input fields.
        onSubmitForm(pageInfo);
        return getDefaultPage(pageInfo);
      }

      else if (event.equals("show") || event.equals("hide"))
        return handleOptions(pageInfo, event);

      else if (event.equalsIgnoreCase("showTxnDetails") ||
               event.equalsIgnoreCase("prevTxn") ||
               event.equalsIgnoreCase("nextTxn") )
        return showTxnDetails(pageInfo, event);

      else if (event.equals("confirmFlashbackTxn"))
        return confirmFlashbackTxn(pageInfo);

      else if (event.equals("continueMining"))
        return continueMining(pageInfo);

      else if (event.equals("mineTxn"))
        return mineTxn(pageInfo);

      else if (event.equals("refreshEndTime"))
        return onRefreshEndTime(pageInfo);

      else if (event.equals("showSQLRedo"))
        return showSQLRedo(pageInfo);

      else if (event.equals("searchSQLRedo"))
        return searchSQLRedo(pageInfo);

      else if (event.equals("viewBy"))
        return viewBy(pageInfo);
      else if (event.equalsIgnoreCase("showStreamsTxnDetails"))
        return showStreamsTxnDetails(pageInfo, event);
      else if (event.equals("handleLaunch"))
        return onHandleLaunch(pageInfo);
      else if (event.equals("pdbPickerReturn"))
        return onPDBPickerReturn(pageInfo);
      else
      {
        // An empty event submitted from the results page is taken as a search, so pressing Enter
        // in the results search field filters the results.
        HttpServletRequest request = pageInfo.getServletRequest();
        String pagename = request.getParameter("pageName");
        if ((pagename != null) && (event != null) && (event.equals(""))
            && (pagename.equals("/database/lm/lmResults")) )
           return searchSQLRedo(pageInfo);

        // Any other empty event discards the cached bean and resets it, so the query page opens
        // with a fresh bean.
        if (event.equals("")) {
           removeCachedObject(pageInfo,"defaultBean");
           resetBean(pageInfo);
        }
        return showQueryPage(pageInfo, event);
      }
    }
    catch (Exception e)
    {
      // checkValid throws a ServletException whose message is exactly "Session Timeout"; matching
      // that text routes an expired or invalid bean to the timeout page.
      if (e.getMessage() != null &&
          e.getMessage().equals("Session Timeout"))
        return handleSessionTimeout(pageInfo);

      // Any other failure is only logged, and the null return leaves page selection to the base
      // controller.
      s_log.error("LogminerController.onEvent Exception: "+e);
      return null;
    }
  }

  /**
   * A viewBy value of "1" shows the transaction summary and "2" shows the SQL redo; a missing or
   * other value just redraws the results page.
   */
  protected String viewBy(PageInfo pageInfo)
    throws Exception
  {
    LogMinerBean bean = (LogMinerBean) getBean(pageInfo);
    if (bean != null)
      bean.setTitle(bean.getResultsPageTitle());
    checkValid(bean);

    HttpServletRequest request = pageInfo.getServletRequest();
    String viewBy = request.getParameter("viewBy");

    if (viewBy == null)
      return getResultsPage();
    bean.setViewBy(viewBy);

    if (viewBy.equals("1"))
      return showTxnSummary(pageInfo);
    else if (viewBy.equals("2"))
      return showSQLRedo(pageInfo);
    else
      return getResultsPage();
  }

  /**
   * Applies the "searchResults" filter to whichever view is active and clears the mining buffers
   * of the other data source.
   */
  protected String searchSQLRedo(PageInfo pageInfo)
    throws Exception
  {
    LogMinerBean bean = (LogMinerBean) getBean(pageInfo);
    if (bean != null)
      bean.setTitle(bean.getResultsPageTitle());
    checkValid(bean);

    HttpServletRequest request = pageInfo.getServletRequest();
    String filter = request.getParameter("searchResults");

    // Without a filter parameter the results page is redrawn unchanged and the bean's filter is
    // left as it was.
    if (filter == null) return getResultsPage();
    bean.setSearchFilter(filter);

    // getShowTxnSumm decides which data source is repopulated with the filter; for example, with
    // the summary view active only the summary is refilled and the all-SQL buffers are cleared.
    if (bean.getShowTxnSumm())
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Showing Txn Summ with filter "+filter);

      LogMinerTxnDS ds = bean.getLogMinerTxnDataSource();

      ds.setFilter(filter);
      ds.populate();

      /* then clear all sql records, to release some memory */
      LogMinerTxnDSAll dsAll = bean.getLogMinerTxnDataSourceAll();
      dsAll.clearLM();            // Clear the mining buffers
    }
    else
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Showing SQL Redo with filter "+filter);

      LogMinerTxnDSAll dsAll = bean.getLogMinerTxnDataSourceAll();

      dsAll.setFilter(filter);
      dsAll.populate(bean.getShowAllSQL());

      LogMinerTxnDS ds = bean.getLogMinerTxnDataSource();
      ds.clearLM();            // Clear the mining buffers
    }

    // Any error text the bean collected while populating is shown as a message on the results
    // page.
    checkForErrors(bean.getErrorText(), pageInfo);
    return getResultsPage();
  }

  /**
   * A showAll parameter equal to "on", in any case, populates every SQL record; any other value or
   * no value leaves showAll false.
   */
  protected String showSQLRedo(PageInfo pageInfo)
    throws Exception
  {
    LogMinerBean bean = (LogMinerBean) getBean(pageInfo);
    if (bean != null)
      bean.setTitle(bean.getResultsPageTitle());
    checkValid(bean);

    boolean showAll = false;

    HttpServletRequest request = pageInfo.getServletRequest();
    String showAllStr = request.getParameter("showAll");

    if (showAllStr != null && showAllStr.equalsIgnoreCase("on"))
          showAll = true;

    bean.setShowAllSQL(showAll);

    // This handler sets the summary mode to 1 and showTxnSummary sets it to 2; the bean reads
    // these values.
    bean.setTxnSumm(1);

    if (s_log.isDebugEnabled())
      s_log.debug("Showing SQL Redo");

    LogMinerTxnDSAll ds = bean.getLogMinerTxnDataSourceAll();

    ds.populate(showAll);
    checkForErrors(bean.getErrorText(), pageInfo);
    return getResultsPage();
  }

  protected String showTxnSummary(PageInfo pageInfo)
    throws Exception
  {
    LogMinerBean bean = (LogMinerBean) getBean(pageInfo);
    if (bean != null)
      bean.setTitle(bean.getResultsPageTitle());
    checkValid(bean);

    if (s_log.isDebugEnabled())
      s_log.debug("Showing Txn Summ");

    bean.setTxnSumm(2);

    LogMinerTxnDS ds = bean.getLogMinerTxnDataSource();

    ds.populate();

    checkForErrors(bean.getErrorText(), pageInfo);
    return getResultsPage();
  }

  /**
   * Builds a title and main-text error table from the DBObjectMsg bundle and shows it on the query
   * page.
   */
  protected String handleSessionTimeout(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceBundle bundle = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                              request);

    Hashtable errors = new Hashtable();
    errors.put("titleText",
               bundle.getString("SESSION_TIMEOUT_TITLE"));
    errors.put("mainText",
               bundle.getString("OBJECT_TIMEOUT_MSG"));

    request.setAttribute("messageType", "error");
    request.setAttribute("errorTable", errors);

    return getDefaultPage(pageInfo);
  }

  /**
   * This method is called by the BaseController for the
   * onDoLoad event processing and shows the query page.
   */

  protected String onDoLoad(PageInfo pageInfo)
  {
    // Initial page loads are handled as a "doLoad" event, which never clears the bean.
    return showQueryPage(pageInfo, "doLoad");
  }

  protected String showQueryPage(PageInfo pageInfo, String event)
  {
    LogMinerBean bean = (LogMinerBean) getBean(pageInfo);
    // Only the "back" event clears the bean's mining data before the query page is shown again.
    if (bean != null && event != null &&  event.equals("back"))
    {
      bean.clear();
      if (s_log.isDebugEnabled())
        s_log.debug("Used Mem (KB):  Free: "+
                    Runtime.getRuntime().freeMemory()/1024 +
                    " Total: "+Runtime.getRuntime().totalMemory()/1024);
    }

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    // A ctxType of "fb" forces the flashback context; otherwise the session value is reused, and
    // LogMiner context is the default when the session has none.
    String ctx = request.getParameter("ctxType");
    if (ctx != null && ctx.equals("fb"))
      bean.setLogMinerCtx(false);
    else
    {
       Boolean lmCtx = (Boolean) session.getAttribute("LogMinerFlashbackCtx");
       if (lmCtx != null)
        bean.setLogMinerCtx(lmCtx);
       else
         // if no session created
        bean.setLogMinerCtx(true);
     }
     bean.setTitle(bean.getMainPageTitle());

    // table and user string will only be set from flashback controller
    String sname = request.getParameter("sname");
    String oname = request.getParameter("oname");
    String cancelURL = request.getParameter("cancelURL");
    if (sname != null && !sname.equals(""))
    {
      // Both the schema and object names are first passed through addQuoteForMultiByteChars and
      // then joined with a dot, giving for example SCOTT and EMP joined as SCOTT.EMP.
      bean.setTableStr(LogMinerUtil.addQuoteForMultiByteChars(sname)
                          + '.' + LogMinerUtil.addQuoteForMultiByteChars(oname));
      // A cancel URL is kept only when isLocalURL accepts it; otherwise the bean's cancel URL is
      // set to null and getCancelURL builds its own.
      bean.setCancelURL(isLocalURL(cancelURL) ? cancelURL : null);
    }
    // Storing the context in the session lets a newly created bean in getBean start in the same
    // context.
    session.setAttribute("LogMinerFlashbackCtx", bean.getLogMinerCtx());
    // An uninitialized bean, for example after initialize failed in getBean, leads to the error
    // page along with whatever error text the bean collected.
    if (bean.isInitialized())
      return getDefaultPage(pageInfo);
    else
    {
      checkForErrors(bean.getErrorText(),pageInfo);
      return getInvalidPage();
    }
  }

  /**
   * Accepts only a path that starts with a single slash. For example, "/console/x" is accepted,
   * while "//host/x", "/\\host", a relative "console/x" and any string with an ISO control
   * character are rejected.
   */
  private static boolean isLocalURL(String url)
  {
    if (url == null || !url.startsWith("/"))
      return false;
    if (url.length() > 1 && (url.charAt(1) == '/' || url.charAt(1) == '\\'))
      return false;
    for (int i = 0; i < url.length(); i++)
    {
      if (Character.isISOControl(url.charAt(i)))
        return false;
    }
    return true;
  }

  /**
   * Returns true when a message was set on the request: an info message if the title equals the
   * bundle's INFORMATION text, otherwise an error. A non-empty table without a "titleText" entry
   * returns false, so the caller continues as if there were no errors.
   */
  protected boolean checkForErrors(Hashtable errors, PageInfo pageInfo)
  {
    if (errors != null && !errors.isEmpty())
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String text = (String) errors.get("titleText");
      if (text == null) return false;

      ResourceBundle rb = NLSUtil.getBundle(LogMinerMsg.class.getName(),
                                            request);
      if (text.equalsIgnoreCase(rb.getString("INFORMATION")))
      {
        request.setAttribute("messageType", "info");
        request.setAttribute("errorTable", errors);
      }
      else
      {
        request.setAttribute("messageType", "error");
        request.setAttribute("errorTable", errors);
      }
      return true;
    }
    return false;
  }

  /**
   * Drops both cached data sources, closes the bean's extra connection, clears the bean and
   * forwards to the cancel URL.
   */
  protected String onCancel(PageInfo pageInfo)
  {
    removeCachedObject(pageInfo,"logMinerTxnDataSourceBean");
    removeCachedObject(pageInfo,"logMinerTxnDataSourceBeanAll");

    LogMinerBean bean = (LogMinerBean) getBean(pageInfo);

    if (bean != null)
    {
      bean.closeNewConn();
      bean.clear();

      if (s_log.isDebugEnabled())
        s_log.debug("Used Mem (KB):  Free: "+
                    Runtime.getRuntime().freeMemory()/1024 +
                    " Total: "+Runtime.getRuntime().totalMemory()/1024);
    }

    // The cancel URL is resolved before the cached bean is removed, because getCancelURL reads the
    // bean's own cancel URL first; once the bean is removed, getBean would build a fresh one
    // without it.
    PageForward dbPage = new PageForward(getCancelURL(pageInfo), true);

    removeCachedObject(pageInfo, "defaultBean");
    resetBean(pageInfo);

    setPageForward(pageInfo, dbPage);

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    // Clearing the context attribute means a later visit starts again in the default LogMiner
    // context.
    session.setAttribute("LogMinerFlashbackCtx", null);
    // Null tells the base controller to follow the page forward set above instead of rendering a
    // page.
    return null;
  }

  protected PageForward prepareData(PageInfo pageInfo)
                                                throws IOException, ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String fileName = pageInfo.getFileName();
    // Picks the help topic by page path; the confirm page shares the transaction details topic,
    // and any other page gets the query parameters topic.
    if (fileName.equals("/database/lm/lmQuery"))
      Help.setHelpTopic(request, "oembkup_cs_logminer_query_parameters_page");
    else
    if (fileName.equals("/database/lm/lmProcessing"))
      Help.setHelpTopic(request, "oembkup_cs_logminer_query_processing_page");
    else
    if (fileName.equals("/database/lm/lmResults"))
      Help.setHelpTopic(request, "oembkup_cs_logminer_query_results_page");
    else
    if (fileName.equals("/database/lm/lmTxnDetails"))
      Help.setHelpTopic(request, "oembkup_cs_logminer_transaction_details_page");
    else
    if (fileName.equals("/database/lm/lmConfirm"))
      Help.setHelpTopic(request, "oembkup_cs_logminer_transaction_details_page");
    else
      Help.setHelpTopic(request, "oembkup_cs_logminer_query_parameters_page");
    return super.prepareData(pageInfo);
  }
  protected String getPageHeader(PageInfo pageInfo)
  {
    LogMinerBean bean = (LogMinerBean) getBean(pageInfo);
    // Returns an empty title when there is no bean.
    return _getPageHeader(bean);
  }

  private String _getPageHeader(LogMinerBean bean)
  {
    String title = "";
    if (bean != null) title = bean.getTitle();
    return title;
  }

  /**
   * Get the navigator path for the LogMiner pages.
   *
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // Adds the target's home links and then a LogMiner entry; the processing page gets no
    // navigator path and returns null.
    Link[] links = null;
    Vector linkVec = new Vector();
    DBObjectLinkFactory.addTargetLinks(pageInfo, linkVec,
                                       Integer.parseInt(SitemapConstants.HOME_STR));

    String fileName = pageInfo.getFileName();

    if (!fileName.equals("/database/lm/lmProcessing"))
    {
      Link lmLink = new Link();
      lmLink.setName("LogMiner");
      lmLink.setDestination("");
      lmLink.setText("LogMiner");
      linkVec.addElement(lmLink);

      links = new Link[linkVec.size()];
      linkVec.copyInto(links);
      return links;
    }
    else return null;
  }

  /**
   * Moves the start of the range to the previous end time and then runs the same validation and
   * start steps as a new query.
   */
  private String continueMining(PageInfo pageInfo)
    throws IOException, ServletException
       {
    LogMinerBean bean = (LogMinerBean) getBean(pageInfo);
    checkValid(bean);

    // Allow for endtime to get refreshed
    bean.setNewStartFromEndTime();
    return onStartQuery(pageInfo);
  }

  /**
   * While a cancel is still in progress, the results page is shown with an info message and no
   * transaction is mined.
   */
  private String mineTxn(PageInfo pageInfo) throws IOException, ServletException
  {
    LogMinerBean bean = (LogMinerBean) getBean(pageInfo);
    checkValid(bean);

    if (!(checkIfCancelInProg(bean, pageInfo)))
    {
      return getResultsPage();
    }

    // Errors from mining the one transaction are shown, but the transaction details page is
    // returned either way.
    Hashtable errors = bean.mineOneTxn(pageInfo);
    checkForErrors(errors, pageInfo);
    return getTxnDetailsPage();
  }


  /**
   * Validation happens in three layers, each of which sends the user back to the query page on
   * failure: form parsing in onSubmitForm, the bean's own validateInput, and the errors from
   * startLogMiner.
   */
  protected String onStartQuery(PageInfo pageInfo)
    throws IOException, ServletException
   {
     LogMinerBean bean = (LogMinerBean) getBean(pageInfo);

    /* without a bean, go back to the query page */
    if (bean == null)
      return getDefaultPage(pageInfo);

    if (!(checkIfCancelInProg(bean, pageInfo)))
    {
      return getDefaultPage(pageInfo);
    }

    Hashtable errors = onSubmitForm(pageInfo);

    if (checkForErrors(errors, pageInfo))
      return getDefaultPage(pageInfo);

    errors = bean.validateInput();

    if (checkForErrors(errors, pageInfo))
      return getDefaultPage(pageInfo);

    // No errors, start the mining process
    // If accessibility is turned on, then slow down refresh

    bean.setIsCancel(false);

    // The processing page refreshes every 60000 ms in accessibility mode and every 3000 ms
    // otherwise; the refresh count restarts at 0 in both cases, and onRefresh uses it to slow the
    // refresh later.
    if (LogMinerUtil.isAccessibilityOn(pageInfo))
    {
      bean.setRefreshRate( "60000");
      bean.setRefreshCount(0);
      bean.setADAMode(true);
    }
    else
    {
      bean.setRefreshRate("3000");
      bean.setRefreshCount(0);
      bean.setADAMode(false);
    }

    // Clear params on previous mining if run last time into the details
    //  page or results page
    bean.resetMiningParams();

    // Removing the cached data sources makes the getters build new ones bound to the new mining
    // run.
    removeCachedObject(pageInfo,"logMinerTxnDataSourceBean");
    removeCachedObject(pageInfo,"logMinerTxnDataSourceBeanAll");

    errors = bean.startLogMiner(pageInfo);

    if (checkForErrors(errors, pageInfo))
      return getDefaultPage(pageInfo);

    // When mining starts cleanly, the processing page is shown with its own header.
    bean.setTitle(bean.getProcPageHeader());
    return "/database/lm/lmProcessing";
  }

  /**
   * Sets the cancel flag and goes straight back to the query page; checkIfCancelInProg blocks a
   * new start while the cancel is still under way.
   */
  private String onCancelProcessing(PageInfo pageInfo)
    throws IOException, ServletException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Starting cancel");
    LogMinerBean bean = (LogMinerBean) getBean(pageInfo);

    if (bean != null)
    {
      bean.setIsCancel(true);
      bean.setTitle(bean.getMainPageTitle());
    }

    return getDefaultPage(pageInfo);
  }

  /**
   * Unlike cancelling, stopping goes through onRefresh, so results mined so far are shown once the
   * bean reports that processing is done.
   */
  private String onStopProcessing(PageInfo pageInfo)
    throws IOException, ServletException
  {
    // Display the results for what we have processed so far
    LogMinerBean bean = (LogMinerBean) getBean( pageInfo);
    // Let the bean know stop request is submitted.
    bean.setIsCancel(true);

    // return to the processing done event
    return onRefresh(pageInfo);
  }

  /**
   * The results page shows whatever error or info text the bean collected during mining.
   */
  protected String onProcessingDone(PageInfo pageInfo)
    throws IOException, ServletException
  {
    LogMinerBean bean = (LogMinerBean) getBean(pageInfo);

    if (bean != null)
      bean.setTitle(bean.getResultsPageTitle());

    checkValid(bean);

    checkForErrors(bean.getErrorText(), pageInfo);

    return getResultsPage();
  }

  /**
   * Missing target, type or ctxType parameters become empty strings before the link back to this
   * controller is built with the given event.
   */
  protected String getTargetURL(PageInfo pageInfo, String event)
   {
    HttpServletRequest request = pageInfo.getServletRequest() ;

    String target = request.getParameter("target");

    if (target == null)
      target = "";

    String type = request.getParameter("type");
    if (type == null)
      type = "";

    String ctxType = request.getParameter("ctxType");
    if (ctxType == null)
      ctxType = "";

    return LogMinerUtil.getTargetURL(pageInfo,
                                     "database/lm/logminer",
                                     target,
                                     type,
                                     ctxType,
                                     event,
                                     false);
  }

  /**
   * Called on each processing-page refresh. When mining has finished, the link for the
   * processingDone event is stored in the session and the results page path is returned; otherwise
   * the processing page is returned again.
   */
  private String onRefresh(PageInfo pageInfo)
    throws IOException, ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest() ;
    LogMinerBean bean = (LogMinerBean) getBean(pageInfo);

    if (bean == null) return getDefaultPage(pageInfo);

    if (bean.isProcessingDone())
    {
      String dest = getTargetURL(pageInfo, "processingDone");
      bean.setTitle(bean.getResultsPageTitle());
      request.getSession().setAttribute("processingDoneDestination", dest);
      return "/database/lm/lmResults";
    }
    else
    {
      // if not in ADA mode, check if refresh changes at default value.
      int refreshCount = bean.getRefreshCount();
      // Outside accessibility mode the refresh count goes up on each refresh until it reaches
      // NUM_REFRESHES_AT_INITIAL_RATE; on that step the rate drops to every 10000 ms, and after
      // that the count stops changing.
      if (!(bean.isADAMode())
                          && (refreshCount < LogMinerConstants.NUM_REFRESHES_AT_INITIAL_RATE))
      {
        refreshCount++;
        bean.setRefreshCount(refreshCount);
        if (refreshCount ==
                          LogMinerConstants.NUM_REFRESHES_AT_INITIAL_RATE)
          bean.setRefreshRate("10000");
      }

      return "/database/lm/lmProcessing";
    }
  }

  protected String getSitemapPageNum()
  {
    return SitemapConstants.AVAILABILITY_STR;
  }

    /**
     * A cancel URL held by the bean wins. Otherwise a single-instance database goes to its home
     * page with the sitemap page number and a "doLoad" event, a "rac_database" goes to the cluster
     * home page, and any other type gets an empty string.
     */
    protected String getCancelURL(PageInfo pageInfo)
  {
    LogMinerBean bean = (LogMinerBean) getBean( pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest() ;
    String target = request.getParameter("target");
    String type = request.getParameter("type");

    if (bean.getCancelURL() !=  null &&
        !(bean.getCancelURL().equals("")))
        return(bean.getCancelURL());

    String cancelURL = "";

    // If accessed directly, we return to the sitemap page
    if (type != null && type.equals("oracle_database"))
    {
      HashMap props =  new HashMap();
      props.put("event", "doLoad");
      props.put("target", target);
      props.put("type", type);
      props.put("pageNum", getSitemapPageNum());

      cancelURL = LinkingUtil.getHomepageURL(request, type, props);
    }

    else if (type != null && type.equals("rac_database"))
      cancelURL = RacLinkingUtil.getHomepageURL(request, target, type);

    return cancelURL;
  }

  /**
   * Handles a table page jump: submits the form, lets the base goto logic run, then moves the
   * named table to the requested row and redraws the page the jump came from.
   */
  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {

    HttpServletRequest request = pageInfo.getServletRequest() ;

    onSubmitForm(pageInfo);
    onGoto(pageInfo);

    Object bean = getBean(pageInfo);
    if (bean == null) return null;
    String source = request.getParameter("source");
    try
      {
        Object UIObject = getSourceObject(pageInfo, source);

        if (UIObject != null && UIObject instanceof TableUIDataSource)
        {
        String value = request.getParameter("value");

        if ((value != null) &&
            !(value.equals("")))
        {
          // Subtract 1 because the index requires it
          int rowIndex = Integer.parseInt(value) - 1;

          ((TableUIDataSource)UIObject).setIndexOfFirstVisibleRow(rowIndex);
          }
        }
          // display the page the goto was issued from
          String pagename = request.getParameter("pageName");
          // The pageName parameter must be present; pages other than results and transaction
          // details fall through to the query page.
          if(pagename.equals("/database/lm/lmResults"))
              return getResultsPage();

          if(pagename.equals("/database/lm/lmTxnDetails"))
           return getTxnDetailsPage();

      }
    catch (Exception e)
      {
        // Any failure here, including a row number that is not numeric, is rethrown as a
        // ServletException carrying the original message.
        e.printStackTrace();
        throw new ServletException(e.toString());
      }
    return getDefaultPage(pageInfo);
  }

  protected Object getResultsDS(PageInfo pageInfo)
   {
    LogMinerBean bean = (LogMinerBean) getBean(pageInfo);
    return bean.getLogMinerTxnDataSource();
  }

  // Get DataSource for All SQL
  protected Object getResultsDSAll(PageInfo pageInfo)
   {
    LogMinerBean bean = (LogMinerBean) getBean(pageInfo);
    return bean.getLogMinerTxnDataSourceAll();
  }

  protected Object getDetailsDS(PageInfo pageInfo)
   {
    LogMinerBean bean = (LogMinerBean) getBean(pageInfo);
    return bean.getTxDetailsDS();
  }

  protected Object getSummaryDS(PageInfo pageInfo)
   {
    LogMinerBean bean = (LogMinerBean) getBean(pageInfo);
    return bean.getLogMinerUserDataSource();
  }


  /**
   * Maps a table name to its data source and then reads the bean property of the same name from
   * it, giving the UI table object. The source must not be null, and an unknown name returns null.
   */
  protected Object getSourceObject(PageInfo pageInfo, String source)
  throws IntrospectionException,
         InvocationTargetException,
         IllegalAccessException
  {
    Object obj = null;

    if (source.equals("logMinerTxnUIAll"))
      obj = getResultsDSAll(pageInfo);
    if (source.equals("logMinerTxnUI"))
      obj = getResultsDS(pageInfo);
    if (source.equals("txDetailsTableUI"))
      obj = getDetailsDS(pageInfo);
    if (source.equals("logMinerSummaryUI"))
      obj = getSummaryDS(pageInfo);

    if (obj == null)
      return null;
    return BeanUtils.readBeanProperty(obj, source);
  }

  // FTEST method for pause stop test
  public String doTest(PageInfo pageInfo, String event)
  {
    LogMinerBean bean = (LogMinerBean) getBean(pageInfo);
    if (bean == null) return getDefaultPage(pageInfo);

    if (event.equals("pauseTest"))
      bean.pauseTest();

    if (event.equals("stopTest"))
      bean.stopTest();

    if (event.equals("startTest"))
      bean.startTest();

    return getDefaultPage(pageInfo);
  }

  /**
   * A source of "hideShowSummary" toggles the summary on the results page; any other source
   * toggles the advanced options on the query page. The event "show" turns a section on and "hide"
   * turns it off.
   */
  protected String handleOptions(PageInfo pageInfo, String event)
    throws ServletException, IOException
  {
    Hashtable errors = onSubmitForm(pageInfo);

    if (checkForErrors(errors, pageInfo))
      return getDefaultPage(pageInfo);

    LogMinerBean bean = (LogMinerBean) getBean( pageInfo);

    if (bean == null)
              return getDefaultPage(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");

    if (source != null && source.equals("hideShowSummary"))
    {
        bean.setShowSummary(event.equals("show"));
        return getResultsPage();
    }

    bean.setAdvancedOptions(event.equals("show"));
    return getDefaultPage(pageInfo);
  }

  /**
   * Builds the confirmation page for flashing back one transaction. The yes button links to the
   * flashback transaction page with the transaction id and start SCN, and the no button returns to
   * the LogMiner page it came from.
   */
  private String confirmFlashbackTxn(PageInfo pageInfo)
     throws IOException, ServletException
  {
    LogMinerBean bean = (LogMinerBean) getBean(pageInfo);
    checkValid(bean);

    HttpServletRequest request = pageInfo.getServletRequest();
    String txn = null;

    String pagename = request.getParameter("pageName");

    LogMinerTxn lmtxn = null;

    int index = 0;

    // From the results page the selection is taken from the request and its index read back from
    // the bean; from the details page the stored transaction index is used.
    if (pagename.equals("/database/lm/lmResults"))
    { // show txn details for the flashback txn
      txn = getSelectedTxn(pageInfo, "showTxnDetails");
      bean.setSelectedTxn(txn);
      index  = bean.getSelectedIndex();
    }
    else
      index = bean.getSelectedTxnIndex();

    String scn = null;
    boolean remineDone = false;
    lmtxn = bean.getSelectedTxDetails();

    // When the bean has no details object, the id stays whatever getSelectedTxn returned, which is
    // null when coming from the details page, and the start SCN stays null.
    if (lmtxn != null)
    {
      txn = lmtxn.getXIDStr();
      remineDone = lmtxn.hasBeenRemined();

      // The selected transaction object is put in the session under "lmtxnDetails", where code
      // outside this class can read it.
      request.getSession().setAttribute("lmtxnDetails", lmtxn);

      scn = lmtxn.getStartSCN();

      if (s_log.isDebugEnabled())
        s_log.debug("confirm flashback txn: " + txn + " startscn="+
                                    scn);
    }

    ResourceBundle rb = NLSUtil.getBundle(LogMinerMsg.class.getName(), request);
    ResourceBundle rb2 = NLSUtil.getBundle(RecoveryMsg.class.getName(),
                                              request);

    String header = rb.getString("CONFIRM_FB_TXN");
    request.setAttribute("confirmHeader", header);

    String title = StandbyUtil.formatOEMTitle(request, header);
    request.setAttribute("confirmTitle", title);

    Object[] args = new Object[1];
    args[0] = txn;
    String confirm = MessageFormat.format(rb.getString("CONFIRM_FB_TXN1"), args);
    request.setAttribute("prefaceText", confirm);

    String main = rb.getString("CONFIRM_FB_TXN2");
    request.setAttribute("mainText", main);

    request.setAttribute("showTip", "false");

    request.setAttribute("showCancelNo", "true");

    request.setAttribute("OKYesBinding", rb2.getString("YES"));
    request.setAttribute("CancelNoBinding", rb2.getString("NO"));

    // if yes, return to FlashbackTxnController
    String target = request.getParameter("target");
    String type = request.getParameter("type");

    Hashtable props = new Hashtable();
    props.put("target", target);
    props.put("type", type);
    props.put("event", "fblogminer");
    props.put("xid", txn);
    props.put("startscn", scn);

    // The return link reuses showTxnDetails with rowIdx and ctxType, the two parameters
    // getSelectedTxn reads back to reselect this transaction.
    String retURL = "/console/database/lm/logminer?type=" + type+
                    "&target="+target+"&event=showTxnDetails&ctxType="+txn+
                    "&rowIdx="+index;

    // Coming from the results page, the return link instead fires processingDone, which shows the
    // results page again.
    if (pagename.equals("/database/lm/lmResults"))
    {
      // back to the results page if reached here from lmResults
       retURL = "/console/database/lm/logminer?type=" + type+
                    "&target="+target+"&event=processingDone";

    }
    props.put("okURL", retURL);
    props.put("cancelURL", retURL);

    // The flashback page URL includes the return link as both its ok and cancel destinations.
    String url = URLUtil.getURL(request.getContextPath() + "/console/database/rec/ftx", props);

    // The page's own cancel link needs the context path prefixed, since the return link above is
    // relative to the context.
    retURL = request.getContextPath() + retURL;
    request.setAttribute("cancelURL", retURL );
    request.setAttribute("okURL", url);

    return getConfirmPage();
  }

  /**
   * Supplies the query page with a link that fires refreshEndTime, plus its tooltip text and a
   * fixed refreshChoice value.
   */
  private void setRefreshEndTimeURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String retURL = getTargetURL(pageInfo, "refreshEndTime");
    request.setAttribute("refreshURL",retURL );

    ResourceBundle rb = NLSUtil.getBundle(LogMinerMsg.class.getName(),
                                              request);
    request.setAttribute("refreshTIP",rb.getString("REFRESH_CURR"));
    request.setAttribute("refreshChoice","880");
  }
  /**
   * The form is submitted first so the user's other entries are kept; the end time is then set to
   * now and the bean's LogMiner setup is refreshed.
   */
  private String onRefreshEndTime(PageInfo pageInfo)
     throws IOException, ServletException
  {
    LogMinerBean bean = (LogMinerBean) getBean(pageInfo);

    if (bean == null)
     return getDefaultPage(pageInfo);

    Hashtable errors = onSubmitForm(pageInfo);

    if (checkForErrors(errors, pageInfo)) return getDefaultPage(pageInfo);

    bean.setEndTimeNow();
    bean.initializeLM();
    return getDefaultPage(pageInfo);
  }


  /**
   * Handles showTxnDetails, prevTxn and nextTxn alike; getSelectedTxn turns the event into a
   * transaction id and records its index in the bean.
   */
  private String showTxnDetails(PageInfo pageInfo, String event)
    throws IOException, ServletException
  {
    LogMinerBean bean = (LogMinerBean) getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    checkValid(bean);

    bean.setTitle(bean.getTxnDetailsTitle());

    String txn = getSelectedTxn(pageInfo, event);

    if (txn != null)
    {
      bean.setSelectedTxn(txn);

      if (s_log.isDebugEnabled())
        s_log.debug("showing txn: " + txn);

      // Now the transaction details obj is got from bean and it has all infor
      // of the selected txn
      // refer selected TXN's to get details
      LogMinerTxn lmtxn = bean.getSelectedTxDetails();
      // If the transaction's records were not all mined, an info message says more records exist;
      // otherwise the transaction is remined once, and a transaction already remined is shown as
      // it is.
      if (!lmtxn.areAllRecordsMined())
      {
        Hashtable info = new Hashtable();
        ResourceBundle rb = NLSUtil.getBundle(LogMinerMsg.class.getName(), request);
        info.put("titleText", rb.getString("INFORMATION"));
        info.put("mainText", rb.getString("MORE_RECORDS"));
        request.setAttribute("messageType", "info");
        request.setAttribute("errorTable", info);
      }
      else if (!lmtxn.hasBeenRemined())
        bean.mineOneTxn(pageInfo);

      return getTxnDetailsPage();
    }

    // A null selection means getSelectedTxn found no row or failed, so the query page is shown
    // instead.
    s_log.error("Could not find selected transaction.");

    return getDefaultPage(pageInfo);
  }

   /**
    * Fills in the query form from request parameters for one transaction and shows the query page
    * with advanced options open, without starting any mining.
    */
   private String showStreamsTxnDetails(PageInfo pageInfo, String event)
    throws IOException, ServletException
  {
    LogMinerBean bean = (LogMinerBean) getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    bean.setAdvancedOptions(true);

    String xid = request.getParameter("xid");
    String scn = request.getParameter("querySCN");
    String cscn = request.getParameter("queryCSCN");
    String useTime = request.getParameter("useTime");

    // When useTime is "true" the range starts at the given date at 12:00; otherwise the SCN range
    // is used, and a missing start or end SCN is only logged, leaving the bean's earlier value in
    // place.
    if (useTime != null && useTime.trim().equalsIgnoreCase("true"))
    {
       bean.setTimeSCN("USE_TIME");
       String startDate = request.getParameter("startDate");
       bean.setStartDate(startDate);
       bean.setStartTimeHour("12");
       bean.setStartTimeMinute("00");
    }
    else //use scn
    {
       bean.setTimeSCN("USE_SCN");
       String startscn = request.getParameter("startSCN");
       String endscn = request.getParameter("endSCN");

       if( startscn != null && !startscn.equals(""))
       {
           bean.setStartSCN(startscn);
       }
       else
       {
          s_log.error("Invalid startSCN parameter.");
       }

       if( endscn != null && !endscn.equals(""))
       {
          bean.setEndSCN(endscn);
       }
       else
       {
          s_log.error("Invalid endSCN parameter.");
       }
   }
   // A transaction id takes precedence over the SCN, and the SCN takes precedence over the commit
   // SCN; only one where clause is set.
   if (xid != null && !(xid.trim().equals("")))
   {
          //extract values from xid to make up the where clause
          StringTokenizer tokenizer = new StringTokenizer(xid, ".");
          String xidusn = null;
          String xidslt = null;
          String xidsqn = null;

          if(tokenizer.hasMoreTokens())
          {
                xidusn = tokenizer.nextToken();
          }

          if(tokenizer.hasMoreTokens())
          {
                xidslt = tokenizer.nextToken();
          }

          if(tokenizer.hasMoreTokens())
          {
                xidsqn = tokenizer.nextToken();
          }

          if (xidusn != null && !xidusn.equals("") &&
                xidslt != null && !xidslt.equals("") &&
                xidsqn != null && !xidsqn.equals("") )
          {
                // quotes are doubled so request values stay inside the literals
                bean.setUserWhereClause("where XIDUSN='" + xidusn.replace("'", "''") +
                           "' and XIDSLT='" + xidslt.replace("'", "''") +
                                   "' and XIDSQN='" + xidsqn.replace("'", "''") + "'");
          }
    }
    else if( scn != null && !scn.trim().equals(""))
    {
          bean.setUserWhereClause("where SCN='" + scn.replace("'", "''") + "' ");
    }
    else if( cscn != null && !cscn.trim().equals(""))
    {
          bean.setUserWhereClause("where CSCN='" + cscn.replace("'", "''") + "' ");
    }

   // Committed-only is turned off, so the query is not limited to committed transactions.
   bean.setCommittedOnly(false);

   return showQueryPage(pageInfo, "doLoad");
  }
  /**
   * Determines the currently selected transaction in the
   * transaction table for the given event and records its
   * row index in the bean.
   */
  protected String getSelectedTxn(PageInfo pageInfo, String event)
  throws ServletException
   {
    String txn = null;
    HttpServletRequest request = pageInfo.getServletRequest() ;
    LogMinerBean bean = (LogMinerBean) getBean(pageInfo);

    checkValid(bean);

    int rowIndex = -1;
    String rowIndexStr = null;
    try
    {
      // Row indexes are resolved against the transaction summary table, so that data source must
      // already be populated.
      Object UIObject = getSourceObject(pageInfo, "logMinerTxnUI");

      if (UIObject == null)
      {
         s_log.error("Null UIObject");
         return null;
      }

      if(event.equals("showTxnDetails"))
      {
       // A showTxnDetails event with rowIdx and ctxType, as built by confirmFlashbackTxn, takes
       // the id directly from ctxType. The row index modulo 50 is set as the data source
       // selection, so for example row 73 sets 23.
       rowIndexStr = request.getParameter("rowIdx");
       if( rowIndexStr != null )
       {
        txn = request.getParameter("ctxType");
        if( txn != null )
        {
         rowIndex = Integer.parseInt(rowIndexStr);
         bean.setSelectedTxnIndex(rowIndex);
         if (UIObject instanceof LogMinerTxnUI) {
        	 ((LogMinerTxnUI)UIObject).ds.setSelectedIndex(rowIndex % 50);
         }

         return txn;
        }
       }
       else
       {
        // Otherwise the table's selection parameter is used, and the selected position is on the
        // visible page; for example, position 2 with first visible row 50 gives row index 52. A
        // missing or non-numeric value is caught below and null is returned.
        rowIndexStr = request.getParameter("logMinerTxnUI:selected");
        int index = Integer.parseInt(rowIndexStr);
        if (UIObject instanceof LogMinerTxnUI) {
        		((LogMinerTxnUI)UIObject).ds.setSelectedIndex(index);
        }
         // selected index is relative to the first visible row
         rowIndex = index + ((TableUIDataSource)UIObject).getIndexOfFirstVisibleRow();
       }
      }
      // Previous and next step from the stored index and wrap around with an info message; for
      // example, previous from row 0 of 10 rows goes to row 9, and next from row 9 goes to row 0.
      if(event.equals("prevTxn") || event.equals("nextTxn") )
      {
       int max = ((TableUIDataSource)UIObject).getRowCount();

       rowIndex =  bean.getSelectedTxnIndex();

       if(event.equals("prevTxn"))
       {
        if (rowIndex == 0)
        {
          Hashtable info = new Hashtable();
          ResourceBundle rb = NLSUtil.getBundle(LogMinerMsg.class.getName(), request);
          info.put("titleText", rb.getString("INFORMATION"));
          info.put("mainText", rb.getString("WRAP_END"));
          request.setAttribute("messageType", "info");
          request.setAttribute("errorTable", info);
          rowIndex = max - 1;
        }
        else rowIndex = rowIndex -1;
       }
       else  // if nextTxn is pressed
       {
        if (rowIndex == (max -1))
        {
          Hashtable info = new Hashtable();
          ResourceBundle rb = NLSUtil.getBundle(LogMinerMsg.class.getName(), request);
          info.put("titleText", rb.getString("INFORMATION"));
          info.put("mainText", rb.getString("WRAP_BEG"));
          request.setAttribute("messageType", "info");
          request.setAttribute("errorTable", info);
          rowIndex = 0;
        }
        else rowIndex = rowIndex + 1;
       }
      }

      // A row index still at -1 means no row was chosen, for example an event that matched none of
      // the cases, so null is returned.
      if (rowIndex == -1) return null;

      // The transaction id is read from column 0 of the chosen row, and that row becomes the
      // stored selection for the next prev or next step.
      txn = (String)((TableUIDataSource)UIObject).getDataAt(rowIndex, 0);
      bean.setSelectedTxnIndex(rowIndex);
    }
     catch (Exception e)
    {
      s_log.error("Exception "+e.getMessage());
      e.printStackTrace();
      return null;
    }
    return txn;
  }

  /**
   * An invalid bean goes straight to the timeout page; otherwise the form is submitted, the base
   * sort runs, and the page named by the pageName parameter is redrawn.
   */
  protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
  {
    try
    {
      checkValid((LogMinerBean) getBean(pageInfo));
    }
    catch (ServletException e)
    {
      return handleSessionTimeout(pageInfo);
    }

    onSubmitForm(pageInfo);
    onSort(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    String pagename = request.getParameter("pageName");

    if(pagename.equals("/database/lm/lmResults"))
        return getResultsPage();

    if(pagename.equals("/database/lm/lmTxnDetails"))
      return getTxnDetailsPage();

    return getDefaultPage(pageInfo);
  }

  /**
   * The exception message "Session Timeout" is the exact text that onEvent compares to choose the
   * timeout page, so the two must match.
   */
  protected void checkValid(LogMinerBean bean) throws ServletException
  {
    if (bean == null || !(bean.isValid()))
      throw new ServletException("Session Timeout");
    else return;
  }

  /**
   * Returns false and sets an info message when a cancel is still in progress; a null bean passes
   * the check.
   */
  protected boolean checkIfCancelInProg(LogMinerBean bean, PageInfo pageInfo)
      throws ServletException
   {
    if (bean != null && bean.isCancelInProgress())
    {
      ResourceBundle rb = bean.getMessageBundle();

      HttpServletRequest request = pageInfo.getServletRequest() ;

      Hashtable info = new Hashtable();
      info.put("titleText", rb.getString("INFORMATION"));
      info.put("mainText", rb.getString("CANCEL_IN_PROG"));

      request.setAttribute("messageType", "info");
      request.setAttribute("errorTable", info);

      return false;
    }
    else
      return true;
  }

  /**
   * Forwards to the pluggable database picker; form errors instead send the user back to the page
   * named by pageName with the error table.
   */
  private String onHandleLaunch(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable errors = onSubmitForm(pageInfo);

    if( errors != null && !errors.isEmpty())
    {
      request.setAttribute("messageType", "error");
      request.setAttribute("errorTable", errors);
      return request.getParameter("pageName");
    }

    HashMap eventsMap = new HashMap();
    ResourceBundle rb = NLSUtil.getBundle(UserMsg.class.getName(), request);

    eventsMap.put("event", "pdbPickerLaunch");
    String pdbPageURL = URLUtil.getURL(
    ServletUtil.getServletContextPath(
    request,
    "database/pdb/pdbLov"), eventsMap);

    // add target information
    pdbPageURL = ParamUtil.appendParams(
    pdbPageURL,
    "target,type",
    request);

    PDBPickerOption pdbData = new PDBPickerOption();
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    pdbData.setTargetName(targetName);
    pdbData.setTargetType(targetType);
    pdbData.setHeaderText(rb.getString("SELECT_CONTAINER"));

    // display root as well
    pdbData.setShowRoot(true);

    // The picker returns to this controller's URL, carrying the target, type, cancelURL,
    // objectType and otype parameters, and fires the pdbPickerReturn event.
    pdbData.setRetEvent("pdbPickerReturn");
    HashMap props =  new HashMap();
    String url = URLUtil.getURL(request.getContextPath() + "/console/database/lm/logminer", props);
    url = ParamUtil.appendParams(url, "target,type,cancelURL,objectType,otype", request);
    pdbData.setRetUrl(url);

    // status
    pdbData.setStatusFilter(PDBConstants.PDBStatusFilter.OPEN);

    MessageManager mm = MessageManager.getInstance(request.getSession());
    InterPageMessage ipm = new InterPageMessage();
    ipm.setBody(pdbData);
    // The picker options travel in an inter-page message that is attached to the URL through the
    // session's message manager.
    pdbPageURL = mm.appendToURL(pdbPageURL, ipm);

    // Null is returned so the base controller follows this forward to the picker.
    setPageForward(pageInfo, new PageForward(pdbPageURL, true));
    return null;
  }

  private String onPDBPickerReturn(PageInfo pageInfo)
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    Object messageBody = null;
    PDBPickerResult result = null;
    // The message is peeked, not removed; a missing message or a body that is not a picker result
    // ends with a null return.
    InterPageMessage interPageMessage = MessageManager.peekMessage(request);

    if (interPageMessage == null)
      return null; // Shouldn't be in this state anyway

    messageBody = interPageMessage.getBody();
    if (!(messageBody instanceof PDBPickerResult))
      return null; // Shouldn't be in this state anyway

    result = (PDBPickerResult)messageBody;
    String pdbName = null;

    if(result != null)
    {
      // Only the first selected container is used; it clears the bean and resets the table and
      // user strings, as they belong to the earlier container. With no selection the bean is left
      // as it was and the query page is still shown.
      List<PluggableDB> list = result.getSelectedPDBs();
      if(list != null && list.size() > 0)
      {
        pdbName = list.get(0).getName();
        LogMinerBean bean = (LogMinerBean) getBean( pageInfo);
        bean.clear();
        bean.setPdbStr(pdbName);
        bean.setTableStr("");
        bean.setUserStr("");
      }
    }

    return "/database/lm/lmQuery";
  }

  /**
   * Cache key of the shared model bean; onEvent and onCancel remove the same key by its literal
   * value.
   */
  private static final String LOGMINER_BEAN = "defaultBean";
}
