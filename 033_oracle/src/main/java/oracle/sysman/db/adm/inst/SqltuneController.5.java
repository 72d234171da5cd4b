package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningConstants;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningException;
import oracle.sysman.emo.perf.bean.sqlt.StatementResults;
import oracle.sysman.emo.perf.bean.sqlt.TuningTask;

public class SqltuneController extends BaseController
{
  // Page names
  private static String STS_TUNING_OPTIONS_JSP = "/database/instance/sqltune/options.jsp";
  protected static String SQL_PLAN_JSP = "/database/instance/sqltune/sqlPlan.jsp";
  private static String ORIG_SQL_PLAN_FRAME_JSP = "/database/instance/sqltune/origSqlPlanFrame.jsp";
  private static String NEW_SQL_PLAN_FRAME_JSP = "/database/instance/sqltune/newSqlPlanFrame.jsp";
  protected static String COMPARE_SQL_PLANS_JSP = "/database/instance/sqltune/compareSqlPlans.jsp";
  private static String INNERFRAME_JSP = "/database/instance/sqltune/innerFrame.jsp";
  private static String IMPL_ONE_PROFILE_CONF_JSP =
      "/database/instance/sqltune/implOneProfileConf.jsp" ;
  private static String CONF_IMPL_ONE_PROFILE_CONF_JSP =
      "/database/instance/sqltune/confImplOneProfileConf.jsp";

  private static String SQLTUNE_DEST =
      "/console/database/instance/sqltune";
  private static String AUTO_SQLTUNE_DEST =
      "/console/database/instance/autoSqlTune";

  static final Log4jLogger s_log = 
    Log4jLogger.getInstance(SqltuneController.class);
  
  protected String getSPAPage(PageInfo pageInfo, String targetType, String targetName, 
               String pdbName, String pdbType, String tuningTaskName)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("type", targetType);
    props.put("target", targetName);
    if (pdbName != null)
      props.put("cmeTarget", pdbName);
    if (pdbType != null)
      props.put("cmeType", pdbType);
    if (tuningTaskName != null) 
      props.put("oneClickTuningTaskName", tuningTaskName);
        
    props.put("event", "refresh");
    
    String destUrl = ServletUtil.getServletContextPath(request,
                                       "database/instance/SPIASummary");
    // The properties are encoded into the query string of the SPA summary URL. The PDB and tuning
    // task keys are added only when present.
    destUrl = URLUtil.getURL(destUrl, props, null, true);
    
    s_log.debug("SPA URL is: " + destUrl);
    return destUrl;    
  }
  
  protected String getJobPage(PageInfo pageInfo, String targetType,
                              String targetName, String jobName)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("event", "create_ok");
    props.put("type", targetType);
    props.put("target", targetName);
    props.put("oname", jobName);
        
    String destUrl = ServletUtil.getServletContextPath(request,
    "database/instance/schr/jobs");
    destUrl = URLUtil.getURL(destUrl, props, null, true);
    
    s_log.debug("Job URL is: " + destUrl);
    
    return destUrl;
  }
  
  protected String gotoConfirmationPage(PageInfo pageInfo, String msg, String okayURL, String cancelURL)
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable info = new Hashtable();
    // The confirmation page reads its title and message from "msgTable". The okay and cancel links
    // are stored under "deleteURL" and "backURL", the names that page expects.
    ResourceBundle dbrb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    info.put("titleText", dbrb.getString("CONFIRMATION"));
    info.put("msgText", msg);
    request.setAttribute("msgTable", info);
    request.setAttribute("deleteURL", okayURL);
    request.setAttribute("backURL", cancelURL);

    return "/database/confirmation.jsp";
  }

  /**
   * Handles the event triggered by the button 'Implement' of
   * statementResults page
   * @param pageInfo PageInfo used to store information shared between
   * this controller and its delegates.
   * @return String representing the destination jsp page
   */
  protected String onImplementHintsetRecommendation(PageInfo pageInfo)
  {
    StatementResults stmtResults = getStatementResultsBean(pageInfo);
    setCachedObject(pageInfo, "sresultObj", stmtResults);

    HttpServletRequest request = pageInfo.getServletRequest();
    try {
      // perform the outlineExistsCheck
      if (request.getParameter("checkOutline") == null) {
        String outlineName = stmtResults.getEnabledOutlineName();
        if (outlineName != null) {
          ResourceBundle sqlrb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
          Object[] args = new Object[] { outlineName };
          String msg = MessageFormat.format(sqlrb.getString("OUTLINE_EXISTS"), args);

          // The confirm link re-enters with event=implement and carries over the recommendation
          // table selection, so the same recommendation is implemented after confirmation.
          String okayURL = ParamUtil.appendParams(request.getContextPath() + getSqlTuneDest() +
                                                  "?checkOutline=false&event=implement&task_id=" +
                                                  stmtResults.getTaskId() + "&objectId=" +
                                                  stmtResults.getObjectId(),
                                                  "target,type,cmeTarget,cmeType,objectId,advisoryCentralURL,dbPageNum,recomTable:selected,recomTable:length",
                                                  request);
          // The cancel link returns to the statement view and drops the table selection
          // parameters.
          String cancelURL = ParamUtil.appendParams(request.getContextPath() + getSqlTuneDest() +
                                                    "?event=viewstmt&task_id=" +
                                                    stmtResults.getTaskId() + "&objectId=" +
                                                    stmtResults.getObjectId(),
                                                    "target,type,cmeTarget,cmeType,objectId,advisoryCentralURL,dbPageNum",
                                                    request);
          Help.setHelpTopic(request, "oemdba_consens_recommendations_for_sql_id_page");
          return gotoConfirmationPage(pageInfo, msg, okayURL, cancelURL);
        }
      }
      // see if the profile with this name exists
      String profileName = null;

      if (getEMConnection(pageInfo).isVersionEqualOrHigher("10.1.0.2"))
        profileName = stmtResults.getSqlProfileName();

      Help.setHelpTopic(request, "oemdba_consens_recommendations_for_sql_id_page");
      // When a profile already exists for the statement, a different confirmation page is shown.
      // That page presumably warns that the existing profile will be replaced.
      if (profileName == null)
        return IMPL_ONE_PROFILE_CONF_JSP;

      return CONF_IMPL_ONE_PROFILE_CONF_JSP;
    }
    catch (SQLException e) {
      ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      logStackTrace(e);
      setDBError(rb.getString("CREATE_SQL_PROFILE_ERROR") + e.getMessage(), pageInfo);
      return getStatementResultsJsp(pageInfo);
    }
    catch (SQLTuningException e) {
      setValidationError(e.getMessage(), pageInfo);
      return getStatementResultsJsp(pageInfo);
    }
  }

  /**
   * Handles the event triggered by the button 'Implement' on one of the
   * configuration pages
   * @param pageInfo PageInfo used to store information shared between
   * this controller and its delegates.
   * @return String representing the destination jsp page
   */
  protected String doImplementOneProfile(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String profile = request.getParameter("profileForceMatch");

    // An HTML checkbox posts "on" only when it is ticked. A missing parameter therefore means no
    // force matching.
    return doImplementHintsetRecommendation(pageInfo, "on".equals(profile));
  }

  /**
   * Implements the SQL Profile Recommendation for this single statement.
   * @param pageInfo PageInfo used to store information shared between
   * this controller and its delegates.
   * @param forceMatch force match for the profile
   * @return String representing the destination jsp page
   */
  protected String doImplementHintsetRecommendation(PageInfo pageInfo, boolean forceMatch)
  {
    StatementResults stmtResults = getStatementResultsBean(pageInfo);
    setCachedObject(pageInfo, "sresultObj", stmtResults);

    HttpServletRequest request = pageInfo.getServletRequest();
    stmtResults.setSqlProfileForceMatch(forceMatch);
    stmtResults.setIsParallelExecution("true".equals(request.getParameter("isParallelExec")));
    // createHintset reports failure through a non-null message string instead of an exception. The
    // message is appended to the localized error prefix.
    String error = stmtResults.createHintset();
    if (error != null) {
      ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      setDBError(rb.getString("CREATE_SQL_PROFILE_ERROR") + error, pageInfo);
      return getStatementResultsJsp(pageInfo);
    }

    ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
    String msg = rb.getString("SQL_PROFILE_CREATED_MSG");
    try {
      // The profile already exists at this point, so a failed refresh only leaves the cached
      // results stale. The success message is still shown.
      stmtResults.reload();
    }
    catch (Exception e) {
      // ignore all exceptions
    }

    // if a backURL parameter was passed, forward back to that page
    String backUrl = request.getParameter("backURL");
    // The backURL parameter comes from the request, so only a URL with no scheme and no authority
    // is followed; any other value falls through to the statement results page.
    if (backUrl != null && isLocalUrl(backUrl)) {
      // The extra true flag keeps the confirmation message across the redirect to backUrl.
      setConfirmation(msg, pageInfo, true);
      setPageForward(pageInfo, new PageForward(backUrl, true));
      // A null page tells the base controller to use the forward set just above instead of
      // rendering a JSP.
      return null;
    }

    setConfirmation(msg, pageInfo);
    return getStatementResultsJsp(pageInfo);
  }

  /**
   * Returns true if the given URL refers to a location on this server,
   * i.e. it carries neither a scheme nor a host.
   */
  private static boolean isLocalUrl(String url)
  {
    try {
      URI uri = new URI(url);
      return uri.getScheme() == null && uri.getRawAuthority() == null
             && !url.startsWith("//");
    }
    catch (URISyntaxException e) {
      // An unparseable string counts as non-local, so the caller falls back to the default
      // confirmation page rather than forwarding.
      return false;
    }
  }

  /**
   * Returns the TableDataSource object associated with the bean
   * which contains the elements displayed in a table.
   * @param pageInfo IPageInfo used to store information shared between
   * this controller and its delegates.
   * @param source String that represents the name of the table attached to the event
   * @return Object representing the table source bean
   */
  @Override
  protected Object getSourceObject(PageInfo pageInfo, String source)
  {
    // Only the "stmts" and "ovw" tables have cached sources. Any other name yields null, and
    // handleGoto then skips setting the row. A null source causes a NullPointerException.
    if(source.equals("stmts"))
      return getCachedObject(pageInfo, "stmtTableUI");
    if(source.equals("ovw"))
      return getCachedObject(pageInfo, "actionOverview");
    
    return null;
  }
  
  /**
   * Handles the gotoPage event
   * @param pageInfo IPageInfo used to store information shared between 
                    this controller and its delegates.
   * @return String representing the destination JSP page.
   */
  @Override
  protected String handleGoto(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    
    // flush whatever form has data
    onSubmitForm(pageInfo);
    // reload parameters
    onGoto(pageInfo);
    
    // get table UI object;
    Object sourceObject = getSourceObject(pageInfo, source);
    
    // set first visible row
    TableUIDataSource tableUIDataSource = (TableUIDataSource)sourceObject;
    String value = request.getParameter("value"); 
      if (tableUIDataSource != null && value != null && ! value.equals(""))
      {      
        // The posted value is a one-based row number, while the data source uses zero-based
        // indexes. For example "11" selects index 10. A non-numeric value makes parseInt throw
        // NumberFormatException.
        int rowIndex = Integer.parseInt(value)-1;
        tableUIDataSource.setIndexOfFirstVisibleRow(rowIndex);
      }
      
    // A null source parameter already fails in getSourceObject before this line is reached.
    if(source.equals("stmts"))
      return STS_TUNING_OPTIONS_JSP;
    else
      return getDefaultPage(pageInfo);
  }
  
  /**
   * Dispatches events to methode that handles each specific event
   * @param event String representing the event
   * @param pageInfo IPageInfo used to store information shared between 
                    this controller and its delegates.
   * @return String representing the destination JSP page.
   */
  @Override
  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {   
    HttpServletRequest request = pageInfo.getServletRequest();
    String newPage = null;
    request.getParameter("source");
    String planType = request.getParameter("planType");
    
    
    if (event.equals("tunests")) {
      // Starting a new tuning flow clears the cached beans, so no state from an earlier task leaks
      // into the new options page.
      resetCachedObject( pageInfo );
      newPage = showStsTuningOptions( pageInfo );
    }
    else if (event.equals("tunesql")) {
      resetCachedObject( pageInfo );
      newPage = showSqlTuningOptions( pageInfo );
    }
    
    else if(event.equals("parallelExec"))
    {
      newPage = showParallelExecDetails(pageInfo);
    }
    else if(event.equals("returnToRecom"))
    {
      newPage = viewStatementResults(pageInfo);
    }
    else if(event.equals("alternativePlan"))
    {
      newPage = showAlternativePlan(pageInfo);
    }
    else if(event.equals("viewPlanDetails"))
    {
      newPage = showAlternativePlan(pageInfo);
      // The details are generated after the alternative plan page is prepared, so that state is
      // already in place when they are built.
      generatePlanDetails(pageInfo);
    }
    else if(event.equals("createPlanBaseline"))
    {
      newPage = createPlanBaseline(pageInfo);
    }
    else if(event.equals("implementPlanBaseline"))
    {
      // The return value of createPlanBaseline is ignored here, so the results page is shown
      // whether or not that method chose a different page.
      createPlanBaseline(pageInfo);
      newPage = getStatementResultsJsp(pageInfo);
    }
    else if("showExecPlan".equals(event)) {
      setExecutionPlanAttributes(pageInfo);
      newPage = NEW_SQL_PLAN_FRAME_JSP;
    }
    else if("showNewAlternativePlan".equals(event))
    {
      setExecutionPlanAttributes(pageInfo);
      ResourceBundle rb = NLSUtil.getBundle(SQLMsg.class.getName(), request);
      String header = rb.getString("NEW_EXPLAIN_PLAN_WITH_ALTERNATIVE");
      request.setAttribute("header", header);
      request.setAttribute("destURL", AUTO_SQLTUNE_DEST);
      newPage = SQL_PLAN_JSP;
    }
    else if (event.equals("tunesqls")) {
      resetCachedObject( pageInfo );
      newPage = showSqlsTuningOptions( pageInfo );
    }

    else if( event.equals("view") )
    {
      newPage = viewResultsSummary( pageInfo );
    }
    else if( event.equals("view_result") )
    {
      newPage = viewResultsSummary( pageInfo );
    }
    else if( event.equals("reloadResult") )
    {
      newPage = reloadResultsSummary( pageInfo );
    }
    else if(event.equals("acceptOptions"))		// User clicked Accept button
    {
      onSubmitForm( pageInfo );
      newPage = acceptOptions( pageInfo );
    }
    else if("viewRecomm".equals(event) || "viewSqlRecomm".equals(event) )
    {
      // A failed reload is ignored, so the recommendations view shows whatever results the bean
      // already holds.
      StatementResults stmtResults = getStatementResultsBean(pageInfo);
      try    {
        stmtResults.reload();
      }
      catch(Exception e)
      {
        //There was a problem during reload, do nothing
      }
      onSubmitForm(pageInfo);
      newPage  = viewStatementResults(pageInfo);
    }
    else if( event.equals("viewstmt"))
    {
      newPage  = viewStatementResults(pageInfo);
    }
    else if(event.equals("implementAllProfiles"))
    {
      newPage = onImplementAllProfiles(pageInfo);
    }
    else if(event.equals("doImplementAllProfiles"))
    {
      newPage  = doImplementAllProfiles(pageInfo);
    }
    else if(event.equals("implementHintset"))
    {
      newPage  = doImplementOneProfile(pageInfo);
    }
    else if(event.equals("cancelStmtResult"))
    {
      newPage = onCancelStmtResult(pageInfo);
    }
    else if(event.equals("implement"))
    {
      newPage = onImplement(pageInfo);
    }
    else if(event.equals("confirmedImplementHintset"))
    {
      newPage = onConfirmedImplementHintset(pageInfo);
    }
    else if(event.equals("viewStatRecom"))
    {
      newPage = showStatisticsRecommendations(pageInfo, true);
    }
    else if(event.equals("backStatRecom"))
    {
      newPage = showStatisticsRecommendations(pageInfo, false);
    }
    else if( event.equals("cancelGatherStats") )
    {
      newPage = onCancelGatherStats( pageInfo );
    }
    else if( event.equals("gatherStats") )
    {
      onSubmitForm( pageInfo );
      newPage  = doGatherStatistics(pageInfo);
    }

    else if(event.equals("viewIndexRecom"))
    {
      newPage = showIndexRecommendations(pageInfo, true);
    }
    else if(event.equals("backIndexRecom"))
    {
      newPage = showIndexRecommendations(pageInfo, false);
    }
    else if(event.equals("createIndex"))
    {
      onSubmitForm( pageInfo );
      newPage = doCreateIndexes(pageInfo);
    }
    else if(event.equals("cancelIndexCreate"))
    {
      newPage = onCancelIndexCreate(pageInfo);
    }
    else if( event.equals("cancelOptions"))
    {
      newPage = onCancelOptions(pageInfo);
    }
    else if("showSQL".equals(event))
    {
      onSubmitForm( pageInfo );
      newPage = onShowSql(pageInfo);
    }
    else if("oneStepTune".equals(event))
    {
      newPage = doOneStepTune(pageInfo);
    }
    else if(event.equals("start"))
    {
      resetCachedObject( pageInfo );
      newPage = showStartTuningOptions( pageInfo );
    }
    else if(event.equals("stsChanged"))
    {
      onSubmitForm( pageInfo );
      // The cached tuning set object is dropped after the form is saved, so the options page is
      // rebuilt for the newly chosen tuning set.
      resetCachedSTSObject(pageInfo);
      newPage = ShowStsChangedTuningOptions(pageInfo);
    }
    else if(event.equals("hide"))
    {
      TuningTask bean = getTuningTaskBean(pageInfo);
      String hideShowSource = request.getParameter("source");

      // The source parameter is required here. If it is missing, equals is called on null and
      // throws.
      if(hideShowSource.equals("sqlStatementsHideShow")) {
        onSubmitForm( pageInfo );
        bean.setShowSqlStatements( false );
        newPage = STS_TUNING_OPTIONS_JSP;
      }
    }
    else if(event.equals("show"))
    {
      TuningTask bean = getTuningTaskBean(pageInfo);
      String hideShowSource = request.getParameter("source");
      
      if(hideShowSource.equals("sqlStatementsHideShow")) {
        onSubmitForm( pageInfo );
        bean.setShowSqlStatements( true );
        newPage = STS_TUNING_OPTIONS_JSP;
      }
    }
    else if(event.equals("cancelLinksPage"))
    {
      newPage = onCancelLinksPage(pageInfo);
    }
    else if(event.equals("refresh") || event.equals("") )
    {
      // An empty event name is treated as a refresh.
      newPage  = onRefresh(pageInfo);
    }
    // Handle the event triggered by the cancel button
    else if( event.equals("cancelProcess") )
    {
      newPage = cancelProcess( pageInfo );
    }
    else if(event.equals("interruptProcess"))
    {
      newPage = interruptProcess(pageInfo);
    }
    else if(event.equals("origPlan")){
      // planType is overwritten before the null check, so the redirect branch below never runs and
      // onShowPlan is always called with "original".
      planType = "original";

      if (planType == null || planType.equals("")){
        Hashtable props = new Hashtable();
        props.put("event", "origPlan");
        props.put("planType", "original");
        String url = URLUtil.getURL(request.getRequestURI(),props);
        url = ParamUtil.appendParams(url,
                                     "target,type,cmeTarget,cmeType,taskName,taskUser,objectId,task_id,advisoryCentralURL,dbPageNum",
                                     request);
        setPageForward(pageInfo, new PageForward(url, true));
      }
      else
        newPage = onShowPlan(pageInfo, true,"original", true);
    }
    else if(event.equals("switchDisplay"))
    {
      onSubmitForm(pageInfo);
      if("newAlternativePlan".equals(planType))
      {
        setExecutionPlanAttributes(pageInfo);
        request.setAttribute("destURL",  AUTO_SQLTUNE_DEST);
        newPage = SQL_PLAN_JSP;
      }
      else
        newPage = onShowPlan(pageInfo, false, planType, true);
    }
    else if(event.equals("origPlanForHintsetCompare"))
    {
      newPage = onShowPlan(pageInfo, true, "originalInFrameForHintsetCompare", false);
    }
    else if(event.equals("origPlanForIndexCompare"))
    {
      newPage = onShowPlan(pageInfo,true, "originalPlanInFrameForIndexCompare", false);
    }
    else if(event.equals("showIndexPlanInFrame"))
    {
      newPage = onShowPlan(pageInfo, true, "indexPlanInFrame", false);
    }
    else if(event.equals("showHintsetPlanInFrame"))
    {
      newPage = onShowPlan(pageInfo, true, planType, false);
    }
    else if(event.equals("showIndexPlan"))
    {
      newPage = onShowPlan(pageInfo, true, "indexPlan", true);
    }
    else if(event.equals("showHintsetPlan"))
    {
      newPage = onShowPlan(pageInfo, true, "hintsetPlan", true);
    }
    else if(event.equals("showHintsetPXPlan"))
    {
      newPage = onShowPlan(pageInfo, true, "hintsetPXPlan", true);
    }
    else if(event.equals("compareIndexPlan") || "showCompAlternativePlan".equals(event)  ||
            event.equals("compareHintsetPlan"))
    {
      // The event name itself tells the compare page which pair of plans to show.
      request.setAttribute("compareType", event);
      newPage = COMPARE_SQL_PLANS_JSP;
    }
    else if(event.equals("selectTablespace"))
    {
      // This branch returns directly, so it skips the grid proxy setup and the request attributes
      // below.
      request.setAttribute("selectTablespaceDestination", "<Default>");
      return "/database/schema/selectTablespacePage";
    }
    else if(event.equals("innerFrame"))
    {
      newPage = INNERFRAME_JSP;
    }
    
    String state = request.getParameter( "state" );
    String root  = request.getParameter( "root" );
    String node  = request.getParameter( "node" );
    
    // The hierarchical grid may post its root under "_root" instead of "root", so that name is
    // tried when the first one is missing.
    if(root == null)
      root = request.getParameter("_root");
                 
    HGridDataProxy proxy = null;
    // Only the four grid events build a proxy from client state. Every other event gets an empty
    // proxy, so the page attribute "execPlanProxy" is never null.
    if("expand".equals(event))
      proxy = new ClientStateHGridDataProxy(state, root,  node);
    else if("focus".equals(event))
      proxy = new ClientStateHGridDataProxy(state, root);
    else if("expandAll".equals(event))
      proxy = new ClientStateHGridDataProxy(state, root, true);
    else if("collapseAll".equals(event))
      proxy = new ClientStateHGridDataProxy(state, root, false);
    else
      proxy = new ClientStateHGridDataProxy();
                                          
    // Grid events are routed by planType first and only then by pageName. A plan type that matches
    // a frame constant wins even if pageName names the full plan page.
    if("expand".equals(event) || "focus".equals(event) ||
       "expandAll".equals(event) || "collapseAll".equals(event))
    {
      String pageName = request.getParameter("pageName");

      if (SQLTuningConstants.isIndexPlanInFrame(planType) ||
          SQLTuningConstants.isHintsetPlanInFrame(planType) ||
          SQLTuningConstants.isHintsetPlanPXInFrame(planType) || 
          SQLTuningConstants.isCompareAlternativePlan(planType) || 
          SQLTuningConstants.isOriginalPlan(planType))
      {
        newPage =  NEW_SQL_PLAN_FRAME_JSP;
      }
      else if (SQLTuningConstants.isOriginalPlanInFrameForHintset(planType) ||
               SQLTuningConstants.isOriginalPlanInFrameForIndex(planType))
      {
        newPage = ORIG_SQL_PLAN_FRAME_JSP;
      }
      else if ("/database/instance/sqltune/execPlanDetails".equals(pageName) ||
               SQL_PLAN_JSP.equals(pageName))
      {
        setExecutionPlanAttributes(pageInfo);
        // Databases at 11.2 or higher post back to the automatic SQL tuning controller, and older
        // ones post back to the plain SQL tuning controller.
        if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.2")) {
          request.setAttribute("destURL",  AUTO_SQLTUNE_DEST);
        }
        else {
          request.setAttribute("destURL",  SQLTUNE_DEST);
        }
        newPage = pageName;
      }
      else
      {
        if (getEMConnection(pageInfo).isVersionEqualOrHigher("11.2")) {
          request.setAttribute("destURL",  AUTO_SQLTUNE_DEST);
        }
        else {
          request.setAttribute("destURL",  SQLTUNE_DEST);
        }
        newPage = SQL_PLAN_JSP;
      }
    }
    
    ((ClientStateHGridDataProxy)proxy).setBreadCrumbsEnabled(false);
    request.setAttribute("execPlanProxy", proxy);
    // The chosen page is also exposed as a request attribute, so included JSPs can tell which page
    // is being rendered. It may be null when a branch set a forward instead.
    request.setAttribute("newPage", newPage);
                 
    return newPage;
 }
}
