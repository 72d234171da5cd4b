package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.bean.sqlt.InvalidSTSException;
import oracle.sysman.emo.perf.bean.sqlt.SQLStmt;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningConstants;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningException;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningSet;
import oracle.sysman.emo.perf.bean.sqlt.StatementResults;

public class SqltuneController extends BaseController {
  // the name of the page
  private static String LINKS_JSP = "/database/instance/sqltune/advisorLinks.jsp";
  private static String STS_TUNING_OPTIONS_JSP  = "/database/instance/sqltune/options.jsp";
  protected static String INDEX_RECOM_JSP = "/database/instance/sqltune/indexRecomm.jsp";
  protected static String STATISTICS_RECOM_JSP = "/database/instance/sqltune/statRecomm.jsp";
  protected static String SQL_PLAN_JSP = "/database/instance/sqltune/sqlPlan.jsp";
  private static String ORIG_SQL_PLAN_FRAME_JSP = "/database/instance/sqltune/origSqlPlanFrame.jsp";
  private static String NEW_SQL_PLAN_FRAME_JSP = "/database/instance/sqltune/newSqlPlanFrame.jsp";
  private static String SHOW_SQL_JSP ="/database/showSQL";

  /**
   * Cancels index creation and returns to the statement results page.
   *
   *  @param	pageInfo			 PageInfo instance containing the servlet request and response objects
   *
   *  @return the JSP path name to be displayed
   */
  protected String onCancelIndexCreate(PageInfo pageInfo){
    return getStatementResultsJsp(pageInfo);
  }

  protected String onCancelGatherStats(PageInfo pageInfo){
    return getStatementResultsJsp(pageInfo);
  }

  /**
   * Handles the "cancel" event. Redirect to the backUrl specified in <code>HttpServletRequest</code>
   *
   *  @param	pageInfo			 PageInfo instance containing the servlet request and response objects
   *
   *  @return the JSP path name to be displayed
   */
  protected String onCancelOptions (PageInfo pageInfo)
  {
    /*
     * This method is called when the user hits the cancel button on the options JSP.
     * If a back link is given, then redirect to it, otherwise
     * redirect to All SQL Advisors page.
     */

    // get request object and back link
    HttpServletRequest request = pageInfo.getServletRequest();
    String backUrl = request.getParameter("backURL");

    // redirect
    if ((backUrl != null) && !backUrl.equals("") && isLocalUrl(request, backUrl))
    {
      setPageForward(pageInfo, new PageForward(backUrl, true));
    }
    else
    {
      redirectToSqlAdvisors(pageInfo);
    }

    // A null return means the page forward set above decides the response.
    return null;
  }

  /**
   * Handles the "showLinksPage" event. Returns the JSP file name specified in <code>LINKS_JSP</code>
   *
   *  @param	pageInfo			 PageInfo instance containing the servlet request and response objects
   *
   *  @return the JSP path name to be displayed
   */
  protected String showLinksPage(PageInfo pageInfo)
  {
    // get the request object and urls
    HttpServletRequest request = pageInfo.getServletRequest();

    // set help topic
    Help.setHelpTopic(request, "oemdba_consens_sql_tuning_advisor_links_page");

    // get original button URL
    request.getParameter("advisoryCentralURL");

    return LINKS_JSP;
  }

  protected SQLTuningSet getEmptySQLTuningSetBean (PageInfo pageInfo)
  {

    pageInfo.getServletRequest();
    SQLTuningSet sts = new SQLTuningSet();
    try
    {
      // If initialization fails, a database error is set and null is returned. Nothing is cached
      // in that case.
      sts.initialize(getEMConnection(pageInfo));
    }
    catch(Exception e)
    {
      logStackTrace(e);
      setDBError(e.getMessage(), pageInfo);
      return null;
    }
    // A new empty tuning set has no statement table to render.
    setCachedObject(pageInfo, "stmtTableUIRendered", Boolean.FALSE);
    setBeanProperties(pageInfo, sts);
    setCachedObject(pageInfo, "stsObj", sts);
    return sts;
  }

  protected String showStartTuningOptions(PageInfo pageInfo)
    {
      setCachedObject(pageInfo, "dataSource", Boolean.FALSE);
      setCachedObject(pageInfo, "isSTS", Boolean.TRUE);
      setCachedObject(pageInfo, "newSTS", Boolean.FALSE);
      getEmptySQLTuningSetBean (pageInfo);

      // Get a schedule bean and set some default values for it.
      ScheduleBean schedule = getScheduleBean(pageInfo);
      // The schedule defaults to a single run that starts now with no end. The -1 values leave the
      // repeat settings unset.
      schedule.init("now", "oneTimeOnly", "indefinite", -1, new GregorianCalendar(), new GregorianCalendar(), -1, -1, true);
      return STS_TUNING_OPTIONS_JSP;
    }

  protected void updateSQLTuningSetBean(PageInfo pageInfo){
    HttpServletRequest request = pageInfo.getServletRequest();
    SQLTuningSet sts = new SQLTuningSet();

    String sqlTuningSet = request.getParameter("sqlTuningSet");

    sts.setSqlTuningSet(sqlTuningSet);

    try
    {
      sts.initialize(getEMConnection(pageInfo));
    }
    catch(Exception e)
    {
      logStackTrace(e);
      setDBError(e.getMessage(), pageInfo);
      return;
    }
    // With no tuning set name there are no statements to list, so the statement table is hidden.
    if(sts.getSTSName() == null || sts.getSTSName().equals("")){
         setCachedObject(pageInfo, "stmtTableUIRendered", Boolean.FALSE);
    }
    else{
         Vector stsStatements = null;
         try {
             stsStatements = sts.getStatements();
             StatementTableUI stmtTableUI = new StatementTableUI(stsStatements);
             stmtTableUI.setLocale(NLSUtil.getClientLocale(request));
             setCachedObject( pageInfo, "stmtTableUI", stmtTableUI );
             setCachedObject(pageInfo, "stmtTableUIRendered", Boolean.TRUE);
           } catch(InvalidSTSException e) {
               logStackTrace(e);
               ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.inst.SQLMsg.class.getName(), request);
               setValidationError(rb.getString("STS_NOT_EXIST"), pageInfo, true);
               setCachedObject(pageInfo, "stmtTableUIRendered", Boolean.FALSE);
               return;
           } catch(SQLTuningException e) {
               logStackTrace(e);
               setValidationError(e.getMessage(), pageInfo, true);
               setCachedObject(pageInfo, "stmtTableUIRendered", Boolean.FALSE);
               return;
           } catch(java.sql.SQLException e) {
               logStackTrace(e);
               setDBError(e.getMessage(), pageInfo, true);
               setCachedObject(pageInfo, "stmtTableUIRendered", Boolean.FALSE);
               return;
           }
      }
    setBeanProperties(pageInfo, sts);
    setCachedObject(pageInfo, "stsObj", sts);
  }

protected String ShowStsChangedTuningOptions(PageInfo pageInfo){
      setCachedObject(pageInfo, "isSTS", Boolean.TRUE);
      setCachedObject(pageInfo, "newSTS", Boolean.FALSE);
      updateSQLTuningSetBean(pageInfo);

      // Get a schedule bean and set some default values for it.
      ScheduleBean schedule = getScheduleBean(pageInfo);
      schedule.init("now", "oneTimeOnly", "indefinite", -1, new GregorianCalendar(), new GregorianCalendar(), -1, -1, true);
      return STS_TUNING_OPTIONS_JSP;
    }

  // Methods for handling different events ......
  /**
   * Handles the "cancel" event. Redirects to the advisory central URL given in the request.
   *
   *  @param	pageInfo			 PageInfo instance containing the servlet request and response objects
   *
   *  @return null
   */
  protected String onCancelLinksPage(PageInfo pageInfo)
  {
    // get the request object and urls
    HttpServletRequest request = pageInfo.getServletRequest();
    String url = request.getParameter("advisoryCentralURL");

    //redirect to url
    if (isLocalUrl(request, url))
    {
      setPageForward(pageInfo, new PageForward(url, true));
    }
    else
    {
      redirectToSqlAdvisors(pageInfo);
    }
    return null;
  }

  private static boolean isLocalUrl(HttpServletRequest request, String url)
  {
    if (url == null || url.length() == 0)
      return false;
    try
    {
      // Accepts only a same-server target, so a redirect from a request parameter cannot leave
      // this host. A null or empty url always fails here, so callers fall back to the SQL Advisors
      // page.
      URI uri = new URI(url);
      String scheme = uri.getScheme();
      if (scheme == null)
        return uri.getRawAuthority() == null && !url.startsWith("//");
      // Schemes other than http and https are refused, so values like javascript: or ftp: never
      // become a forward target.
      if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme))
        return false;
      String host = uri.getHost();
      // The host must match the server name of the current request, ignoring case. The port is not
      // compared.
      return host != null && host.equalsIgnoreCase(request.getServerName());
    }
    catch (URISyntaxException e)
    {
      return false;
    }
  }

  protected String onShowSql(PageInfo pageInfo)  throws ServletException, IOException {
    String newPage = null;

    // get the request object and urls
    HttpServletRequest request = pageInfo.getServletRequest();
    StatementResults stmtResults = getStatementResultsBean( pageInfo );
    setCachedObject(pageInfo, "sresultObj", stmtResults);

    Hashtable errors = null;
    String error = null;
    int recomType=-1;
    // Implementation type 2 loads index recommendation actions and type 0 loads statistics
    // recommendation actions. Any other type loads nothing.
    try {
      recomType = stmtResults.getCurrentImplementationType();
      if(recomType == 2){
        stmtResults.getActionsForIndexRecommendations();
      }
      else if(recomType == 0){
        stmtResults.getActionsForStatisticsRecommendations();
      }
    }catch (SQLException e) {
      logStackTrace(e);
      error = e.getMessage();
    }
    catch (SQLTuningException e) {
      logStackTrace(e);
      error = e.getMessage();
    }
    // errors is never assigned in this method, so only the caught exception message leads here.
    // The page returned depends on the type, and it is null when the type is neither 2 nor 0.
    if((errors != null && !errors.isEmpty()) || error != null ){
      if(errors == null || errors.isEmpty()){
        ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.inst.SQLMsg.class.getName(), request);
        setDBError(rb.getString("UNKNOWN_ERROR")+error, pageInfo);
      }
      request.setAttribute("errors", errors);
      if(recomType == 2){
        newPage = INDEX_RECOM_JSP;
      }
      else if(recomType == 0){
        newPage = STATISTICS_RECOM_JSP;
      }
      return newPage;
    }

      request.setAttribute("mainEmoBean", stmtResults);
      request.getSession(true);
      String backUrl = getBackURLForImplementPage(pageInfo);
      request.setAttribute("backURL", backUrl);
      request.setAttribute("uixDBObjectBundle",
                              new BundleDataObject(NLSUtil.getBundle(oracle.sysman.db.rsc.DBObjectMsg.class.getName(), request)));

    return SHOW_SQL_JSP;
  }

 /**
   * Shows the execution plan of the given plan type, either as a plain plan page
   * or inside a comparison frame.
   *
   * @param pageInfo PageInfo instance containing the servlet request and response objects
   *
   * @return the JSP path name to be displayed
   */
  protected String onShowPlan(PageInfo pageInfo, boolean init, String planType, boolean graphical)
  {
    // get the request object and urls
    HttpServletRequest request = pageInfo.getServletRequest();

    StatementResults stmtResults = getStatementResultsBean( pageInfo );
    setCachedObject(pageInfo, "sresultObj", stmtResults);

    try
    {
      // The task name is taken from the request only when the bean has none yet, so an existing
      // task name is never overwritten.
      if(stmtResults.getTaskName() == null )
      	stmtResults.setTaskName(request.getParameter("taskName"));
    }
    catch(SQLException e)
    {
      logStackTrace(e);
      setDBError(e.getMessage(), pageInfo);
      return null;
    }
    catch(SQLTuningException e)
    {
      logStackTrace(e);
      setValidationError(e.getMessage(), pageInfo);
      return null;
    }

    //get urlsNeeded for viewObj
    String backUrl = getCancelURLForViewObj( pageInfo, planType);
    stmtResults.setCurrentUrl(backUrl);

    /////////////////////
    //change display type
    ////////////////////
    String state = request.getParameter("state");
    String root = request.getParameter("root");
    String node = request.getParameter("node");

    // _root may be passed instead of root, check _root if root is null
    if (root == null)
    	root = request.getParameter("_root");
    try
    {
      // The tree data for this plan type is loaded before the proxy is built. A failure returns to
      // the statement results page with a database error.
      stmtResults.getTreeData(planType);

      ClientStateHGridDataProxy proxy = null;
      // The saved tree state is restored only when state, root and node are all present and
      // non-empty. Otherwise a fresh proxy shows the default expansion.
      if ((state !=null) && root != null && node != null && !state.equals("") && !root.equals("") && !node.equals(""))
        proxy = new ClientStateHGridDataProxy(state, root, node);
      else
        proxy = new ClientStateHGridDataProxy();

      proxy.setBreadCrumbsEnabled(false);
      request.setAttribute("execPlanProxy", proxy);
    }
    catch(Exception e)
    {
      logStackTrace(e);
      setDBError(e.getMessage(), pageInfo);
      return getStatementResultsJsp(pageInfo);
    }

    // Without SVG support the tabular display is always forced. With SVG, "tabular" forces
    // tabular, "graphical" switches to graphical, and any other value keeps the current display
    // type.
    if(!usingSVG( pageInfo)){
      stmtResults.setDisplayTypeForAll("tabular");
    }
    else{
       // graphical or tabular?
       if (!"tabular".equals(request.getParameter("displayType"))){
         if("graphical".equals(request.getParameter("displayType"))){
         stmtResults.setDisplayTypeForAll("graphical");
         }
       }
       else{
          stmtResults.setDisplayTypeForAll("tabular");
       }
    }


    //redirect
    String newPage = null;
    // Comparison plan types are shown inside frames: original plans go to the original-plan frame
    // and tuned plans to the new-plan frame. Every other type gets the plain plan page, which also
    // needs destURL.
    if (SQLTuningConstants.isOriginalPlanInFrameForHintset(planType) || SQLTuningConstants.isOriginalPlanInFrameForIndex(planType))
      newPage = ORIG_SQL_PLAN_FRAME_JSP;
    else if (SQLTuningConstants.isIndexPlanInFrame(planType) || SQLTuningConstants.isHintsetPlanInFrame(planType) || SQLTuningConstants.isHintsetPlanPXInFrame(planType))
      newPage = NEW_SQL_PLAN_FRAME_JSP;
    else {
    	request.setAttribute("destURL", request.getRequestURI());
    	newPage = SQL_PLAN_JSP;
    }
    return newPage;
  }

  /**
   * build url needed to return to Implementation from details page
   * @param pageInfo
   * @return the back URL
   */
  protected String getBackURLForImplementPage( PageInfo pageInfo)
  {
    // get the request object
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable props = new Hashtable();

    //Add the event name
    StatementResults stmtResults = getStatementResultsBean( pageInfo );
    setCachedObject(pageInfo, "sresultObj", stmtResults);
    // Type 2 sets the back event to the index recommendations page and type 0 to the statistics
    // page. Any other type builds the URL with no event.
    int recomType = stmtResults.getCurrentImplementationType();
    if(recomType == 2){
      props.put("event", "backIndexRecom");
    }
    else if(recomType == 0){
      props.put("event", "backStatRecom");
    }

    String backURL = URLUtil.getURL(request.getRequestURI(), props);

    //Add the required parameters
    backURL = ParamUtil.appendParams(backURL, "target,type,cmeTarget,cmeType,objectId, task_id, advisorCentralURL,dbPageNum", request);

    return backURL;

  }

  /**
   * build url needed to return to the statresults page from ViewObj
   * @param pageInfo
   * @param planType
   * @return the cancel URL
   */
  protected String getCancelURLForViewObj( PageInfo pageInfo, String planType)
  {
    // get the request object
    HttpServletRequest request = pageInfo.getServletRequest();
    String eventName = null;

    //Add the event name
    if (SQLTuningConstants.isOriginalPlan(planType)){
        eventName = "origPlan";
        planType = "original";
    }else if (SQLTuningConstants.isIndexPlan(planType)){
        eventName = "showIndexPlan";
        planType = "indexPlan";
    }else if (SQLTuningConstants.isHintsetPlan(planType)){
        eventName = "showHintsetPlan";
        planType = "hintsetPlan";
    } else if (SQLTuningConstants.isHintsetPXPlan(planType)){
        eventName = "showHintsetPXPlan";
        planType = "hintsetPXPlan";
    } else if ("newAlternativePlan".equals(planType)) {
        eventName = "showExecPlan";
        planType = "newAlternativePlan";
        // An alternative plan is identified by its hash value and plan id, so both are copied to
        // request attributes for the plan page.
        request.setAttribute("planHashValue", request.getParameter("planHashValue"));
        request.setAttribute("planId", request.getParameter("planId"));
    } else if (SQLTuningConstants.isOriginalPlanInFrameForHintset(planType) || SQLTuningConstants.isHintsetPlanPXInFrame(planType)){
        eventName = "compareHintsetPlan";
        planType = "hintsetPlanPXInFrame";
    } else if (SQLTuningConstants.isOriginalPlanInFrameForHintset(planType) || SQLTuningConstants.isHintsetPlanInFrame(planType)){
        eventName = "compareHintsetPlan";
        planType = "hintsetPlanInFrame";
    } else if (SQLTuningConstants.isOriginalPlanInFrameForIndex(planType) || SQLTuningConstants.isIndexPlanInFrame(planType)){
        eventName = "compareIndexPlan";
        planType = "indexPlanInFrame";
    }

    Hashtable props = new Hashtable();
    props.put("event", eventName);
    props.put("planType", planType);

    String backURL = URLUtil.getURL(request.getRequestURI(), props);

    //Add the required parameters
    backURL = ParamUtil.appendParams(backURL, "target,type,cmeTarget,cmeType,objectId, task_id, advisorCentralURL,dbPageNum", request);

    return backURL;

  }

    /**
   * Overrides PageController.onSubmitForm
   *
   * @param	pageInfo	PageInfo instance containing the servlet request and response objects
   *
   * @return	Hashtable  Hashtable object containing any error messages
   */
  @Override
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The errors from the base class may be null. A table is created lazily only when a cached
    // bean needs one to collect property errors.
    Hashtable errors = super.onSubmitForm( pageInfo );

    StatementResults stmtResult = (StatementResults) getCachedObject( pageInfo, getStatementResultsBeanCacheKey( pageInfo ));

    if ( stmtResult != null)
    {
      if ( errors == null )
      {
        errors = new Hashtable();
      }

      BeanUtil.setPropertiesFromRequest( stmtResult, request, errors );
    }

    // Schedule options are read even when errors is still null.
    acceptScheduleOptions( pageInfo, errors);

    SQLStmt stmt = (SQLStmt)getCachedObject( pageInfo, "sql_tuning_stmt");
    if( stmt != null )
    {
      if(errors == null)
      {
        errors = new Hashtable();
      }

      BeanUtil.setPropertiesFromRequest(stmt, request, errors);
    }

    SQLTuningSet sts = (SQLTuningSet)getCachedObject(pageInfo, "stsObj");
    if( sts != null )
    {
      if(errors == null)
      {
        errors = new Hashtable();
      }

      BeanUtil.setPropertiesFromRequest(sts, request, errors);
    }
    // The errors are exposed to the page only when at least one was recorded.
    if( errors != null && !errors.isEmpty())
      request.setAttribute("errors", errors);

    return errors;
  }

  /**
   * return a RecommendationUI built from the given StatementResults Bean
   * @param pageInfo
   * @return the recommendation table UI, or null on error
   */
  protected RecommendationTableUI getRecommendationTableUIBean(PageInfo pageInfo)
  {
    // The recommendation table is built once and reused from the cache. A build error returns null
    // and caches nothing.
    RecommendationTableUI recomTabUI = (RecommendationTableUI)this.getCachedObject(pageInfo, "RecomTableUI");
    if( recomTabUI == null)
    {
      try
      {
       StatementResults stmtResults = getStatementResultsBean( pageInfo);
       HttpServletRequest request = pageInfo.getServletRequest();
       recomTabUI = new RecommendationTableUI(stmtResults, request);
       recomTabUI.initialize();
	setCachedObject(pageInfo, "sresultObj", stmtResults);
      }
      catch(java.sql.SQLException e)
      {
        logStackTrace(e);
        setDBError(e.getMessage(), pageInfo);
        return null;
      }
      catch(oracle.sysman.emo.perf.bean.sqlt.SQLTuningException e)
      {
        logStackTrace(e);
        setValidationError(e.getMessage(), pageInfo);
        return null;
      }
    }

    if(recomTabUI != null)
      setCachedObject( pageInfo, "RecomTableUI", recomTabUI);

    return recomTabUI;
  }

  private String getObjectId(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    String objectIdStr = request.getParameter("objectId");
    if( objectIdStr == null ){
      objectIdStr = (String)request.getAttribute("objectId");
    }
    // The object id is looked up in this order: the request parameter, then the request attribute,
    // then the parameter "ovw:oid:<n>", where n is the selected row index from "ovw:selected". For
    // example, ovw:selected=3 reads ovw:oid:3.
    if( objectIdStr == null ){
      String selectedIndexStr = request.getParameter("ovw:selected");
      if(selectedIndexStr == null) {
        ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.inst.SQLMsg.class.getName(), request);
        String s1 = "ovw:selected";
        Object[] args = new Object[] {s1};
        String msg = MessageFormat.format(rb.getString("PARAM_MISSING"), args);
        setValidationError(msg, pageInfo);
        return null;
      }
      int selectedIndex = -1;
      try {
        // A non-numeric selection is reported as a validation error, and null is returned.
        selectedIndex = Integer.parseInt(selectedIndexStr);
      }catch( NumberFormatException e ){
        ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.inst.SQLMsg.class.getName(), request);
        String s1 = "ovw:selected";
        Object[] args = new Object[] {s1};
        String msg = MessageFormat.format(rb.getString("PARAM_MUST_BE_NUM"), args);
        logStackTrace(e);
        setValidationError(msg, pageInfo);
        return null;
      }
      String paramName = "ovw:oid:"+selectedIndex;
      objectIdStr = request.getParameter(paramName);
      if(objectIdStr == null) {
        ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.inst.SQLMsg.class.getName(), request);
        Object[] args = new Object[] {paramName};
        String msg = MessageFormat.format(rb.getString("PARAM_MISSING"), args);
        setValidationError(msg, pageInfo);
        return null;
      }
    }

    // repopulate the request with objectId usually set as a request parameter
    request.setAttribute("objectId", objectIdStr);

    return objectIdStr;
  }

// create the SQLStmt object (to be used by showPlan events)
   protected SQLStmt createSQLStmt(PageInfo pageInfo)
   {
     // get the request object
     HttpServletRequest request = pageInfo.getServletRequest();

     String sqlId = request.getParameter("sql_id");
     String planHashValueStr = request.getParameter("planHashValue");
     String childNumber = request.getParameter("childNum");
     String beginSnapIdStr = request.getParameter("beginSnapId");
     String endSnapIdStr = request.getParameter("endSnapId");

     //initializing
     long planHashValue = -1;
     int beginSnapId = -1;
     int endSnapId= -1;

     //try to parse them
     try
     {
       if( planHashValueStr != null )
         planHashValue = Long.parseLong( planHashValueStr );
     }
     catch(Exception e)
     {
       logStackTrace(e);
     }
     try
     {
        if( beginSnapIdStr != null )
          beginSnapId = Integer.parseInt(beginSnapIdStr) ;
     }
     catch(Exception e)
     {
       logStackTrace(e);
     }
     try
     {
        if( endSnapIdStr != null )
          endSnapId = Integer.parseInt(endSnapIdStr) ;
     }
     catch(Exception e)
     {
      logStackTrace(e);
     }
    SQLStmt sqlStmt = new  SQLStmt( sqlId, childNumber, planHashValue );
    // Snap ids are set on the statement only when they parsed. The plan hash value is always
    // passed, and it may be -1.
    if( beginSnapId != -1)
      sqlStmt.setBeginSnapId( beginSnapId );
    if( endSnapId != -1)
      sqlStmt.setEndSnapId( endSnapId );
    return sqlStmt;
   }
}
