package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.URISyntaxException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rprt.search.SearchConfigUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.InitParametersMsg;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.core.emd.EMDLocator;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.initparam.ConfiguredInitParametersTwoDDS;
import oracle.sysman.emo.adm.instance.initparam.ConfiguredInitParametersUIDS;
import oracle.sysman.emo.adm.instance.initparam.InitParamSqlList;
import oracle.sysman.emo.adm.instance.initparam.InitParameters;
import oracle.sysman.emo.adm.instance.initparam.InitParametersAttributes;
import oracle.sysman.emo.adm.instance.initparam.InitParametersAttributesList;
import oracle.sysman.emo.adm.instance.initparam.InitParametersPageBean;
import oracle.sysman.emo.adm.instance.initparam.InitParametersSQLGenerator;
import oracle.sysman.emo.adm.instance.initparam.InitParametersUIDataSource;
import oracle.sysman.emo.adm.instance.initparam.OneInitParameterAttribute;
import oracle.sysman.emo.adm.instance.initparam.RunningInitParametersTwoDDS;
import oracle.sysman.emo.adm.instance.initparam.RunningInitParametersUIDS;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.perf.bean.spia.oneclick.ConfigurationNotFoundException;
import oracle.sysman.emo.perf.bean.spia.oneclick.InitParameterFlow;
import oracle.sysman.emo.perf.bean.spia.oneclick.OneClickSettingBean;
import oracle.sysman.emo.perf.bean.spia.oneclick.OneClickSettingService;
import oracle.sysman.emo.perf.bean.sql.util.CDBUtil;
import oracle.sysman.emo.rac.initparam.RACConfiguredInitParametersTwoDDS;
import oracle.sysman.emo.rac.initparam.RACConfiguredInitParametersUIDS;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

public class InitParametersController extends DBController
{
  /** The jsp page names. */
  public static final String defaultPage         = "/database/instance/initparam/initParametersPage.jsp";
  public static final String sysoperPage         = "/database/instance/initparam/initParamBad.jsp";
  public static final String dbErrorPage         = "/database/instance/initparam/dbError.jsp";
  public static final String controllerPath = "/console/database/instance/initParameters";
  public static final String changeStateControllerPath = "/console/database/instance/changeState";
  public static final String revertPage = "/database/instance/initparam/initParamRevert.jsp";
  public static final String confirmRestartPage = "/database/instance/initparam/initParamConfirmRestartDB.jsp";
  public static final String warningPage = "/database/instance/initparam/initParamWarning.jsp";
  public static final String yesImagePath ="/images/true.gif";
  public static final String tipImagePath ="/images/tipicon_status.gif";

  public static final String initParamHisChgLink = "/console/database/reports/search/search?searchType=initParamsDelta&dbCriteria=";
  public static final String initParamHisLink = "/console/database/reports/search/search?searchType=initParams&dbCriteria=";

  public static final String showSQLPage = "/database/showSQL";
  public static final String CONFIRMATION_PAGE  = "/database/confirmation";

  /** The name of the page bean. */
  protected static final String PAGEBEAN = "InitParamPageBean";

  /** Session attribute holding the init parameters used for the restart. */
  protected static final String RESTARTINITPARAMETERS = "oracle.sysman.db.adm.inst.ChangeStateController.restartInitParameters";

  ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
  // Attributes for titles
  ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
  protected static final String PAGE_TITLE_KEY = "InitParameters.Title";

  protected static final short MAIN_PAGE         = 0;
  protected static final short CONFIRM_RESTART_DB_PAGE = 1;
  protected static final short SYSOPER_PAGE      = 2;
  protected static final short DB_ERROR_PAGE     = 3;
  protected static final short GENERATED_INITORA_PAGE = 4;

  /** Keys stored in the session. */
  protected static final String PREV_EVENT  = "prevEvent";

  protected static final String EVENT_VALIDATE  = "validate";

  /**
   * Process the post event and forwards to the appropriate page.
   *
   * @param  event             The event.
   * @param  pageInfo          The page information.
   */
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException {
    try {
      // cache the page number
      setCachedObject(pageInfo, "pageNum", pageInfo.getServletRequest().getParameter("pageNum"));

      // The previous event is read and then cleared right away, so a stale "validate" can never
      // send a later continue into SPA validation.
      String prevEvent = null;
      prevEvent = (String)getCachedObject(pageInfo, PREV_EVENT);
      setCachedObject(pageInfo, PREV_EVENT, null);

      String spfileLaunch = pageInfo.getServletRequest().getParameter("spfileLaunch");

      // Only a launch flagged spfileLaunch=true switches to CONFIGURED mode; any other value, or
      // its absence, leaves the mode as it is.
      if ((spfileLaunch != null) && (new Boolean(spfileLaunch)).booleanValue()) {
        InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);

        // When an spfile is in use, show the CONFIGURED mode;
        // otherwise only the RUNNING mode is shown.
        setUIDataSource(pageInfo);
        if (useSPFile(pageInfo)) {
          pageBean.setUseSPFile(true);
          pageBean.setParamMode("CONFIGURED");
          // With an spfile, the first visible index starts at 1 rather than 0.
          pageBean.setFirstVisibleIndex(1);
        }
        // Persist return URL so we can return when we finish
        pageBean.setReturnURL(pageInfo.getServletRequest().getParameter("returnURL"));
      }

      if (event.equalsIgnoreCase("changeTab")) {
         onChangeTab(pageInfo);
         return null;
      } else if (event.equalsIgnoreCase(EVENT_VALIDATE)) {
         return onValidateWithSPA(pageInfo);
      } else if (event.equalsIgnoreCase("validateResult")) {
         return onValidateResult(pageInfo);
      } else if (event.equalsIgnoreCase("search")){
         onSearch(pageInfo);
         return null;
      }else if(event.equalsIgnoreCase("applyRestart")){
         return onApplyRestartDB(pageInfo);
      }else if(event.equalsIgnoreCase("gotoError")){
        onGotoError(pageInfo);
        return null;
      }else if(event.equalsIgnoreCase("switchShowAll")){
	onSwitchShowAll(pageInfo);
        return null;
      }else if(event.equalsIgnoreCase("redisplay") || event.equalsIgnoreCase("cancelRestart")){
        return null;
      }else if(event.equalsIgnoreCase("addParam")){
        onAddParameter(pageInfo);
        return null;
      }else if(event.equalsIgnoreCase("resetParam")){
        onResetParameter(pageInfo);
        return null;
      }else if(event.equalsIgnoreCase("cancelApply")){
        onCancelApply(pageInfo);
        return null;
      }else if(event.equalsIgnoreCase("continueApply")){
        // "continueApply" follows the warning page; the cached previous event tells whether the
        // user was validating with SPA or applying. The cached value is cleared on every request,
        // so it lasts for one round trip only.
        if (prevEvent != null && prevEvent.equals(EVENT_VALIDATE)) {
          return validateWithSPA(pageInfo);
        } else {
          return applyChanges(pageInfo);
        }
      }else if(event.equalsIgnoreCase("ok")){
        return applyChanges(pageInfo);
      }else if(event.equalsIgnoreCase("findParameter")){
        resetSessionAttributes(pageInfo);
        setUIDataSource(pageInfo);
        onFindParameter(pageInfo);
        return null;
      } else if (event.equals("createDefaultSts")){
        handleCreateDefaultSts(pageInfo);
        return null;
      } else {
        // The default branch drops any cached back URL and the page bean, then reloads parameters
        // from the database.
        setCachedObject(pageInfo, "backURL", null);
        if (event.equalsIgnoreCase("afterRestartDB")) {
          setAfterRestartDBMessageBox(pageInfo);
        }
        resetSessionAttributes(pageInfo);
        // force a redraw with freshly loaded parameter values
        return setUIDataSource(pageInfo);
      }
    } catch (Exception e) {
      // Any exception from an event handler ends up on the database error page with the exception
      // text as the message.
      return setDBErrorMessageBox(pageInfo, event, e);
    }
  }

  /**
   * Set up the request so messages will be shown on the page telling the result
   * of restarting the DB.
   *
   * @param pageInfo The page info
   */
  protected void setAfterRestartDBMessageBox(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession    session = request.getSession(true);

    String target     = request.getParameter("target");
    String type       = request.getParameter("type");

    ChangeStateController.setupRequestToViewChangeStateResults(pageInfo, target, type);

    // use the message type of the state change result
    request.setAttribute("messageType", request.getAttribute("stateChangeMessageType"));
  }

  /**
   * Puts a database error message into the request and returns the database error page.
   *
   * @param  pageInfo          The page information.
   * @param  event             The event that threw the exception.
   * @param  e                 The exception.
   */
  protected String setDBErrorMessageBox(PageInfo pageInfo, String event, Exception e)
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle msgBundle = ResourceBundle.getBundle(InitParametersMsg.class.getName(), request.getLocale());

      Hashtable errors = null;
      // After a restart the change state results are already in msgBox, so the error is added to
      // that table instead of replacing it.
      if (event.equalsIgnoreCase("afterRestartDB")) {
        errors = (Hashtable)request.getAttribute("msgBox");
      }
      if (errors == null) {
         errors = new Hashtable();
      }
      logStackTrace(e);
      errors.put("titleText", msgBundle.getString("DATABASEERROR"));
      errors.put("mainText", e.toString());
      request.setAttribute("msgBox", errors);
      request.setAttribute("messageType", "error");

      setPageTitle(pageInfo, DB_ERROR_PAGE);
      return dbErrorPage;
  }

  /**
   * Resets session attributes to refresh the init param page.
   *
   * @param  pageInfo          The page information.
   */
  protected void resetSessionAttributes(PageInfo pageInfo)
  {
      super.resetBean(pageInfo);
      setCachedObject(pageInfo, PAGEBEAN, null);
      // Cleanup page number
      removeCachedObject(pageInfo, "pageNum");
  }

  /**
   * Turns on or off the All/Page checkbox on the page.
   *
   * @param  pageInfo          The page information.
   */
  protected void onSwitchShowAll(PageInfo pageInfo)
  {
    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && errors.size() > 0)
    {
      return;
    }

    InitParametersUIDataSource uiDS = (InitParametersUIDataSource)getUIDataSource(pageInfo);
    boolean showAll = getShowAll(pageInfo);
    if (showAll)
    {
      // This toggles the current mode: when all rows were shown it goes back to blocks of 25,
      // otherwise the block size grows to the full row count. In both cases paging restarts at row
      // 0.
      setBlockSize(pageInfo, 25);
      uiDS.setIndexOfFirstVisibleRow(0);
    }
    else
    {
      setBlockSize(pageInfo, uiDS.getRowCount());
      uiDS.setIndexOfFirstVisibleRow(0);
    }
    setShowAll(pageInfo, !showAll);
    setSelectedIndex(pageInfo, 0);

  }

  private String getJobPage(PageInfo pageInfo, String targetType,
          String targetName, String jobName)  {

      HttpServletRequest request = pageInfo.getServletRequest();
      /*
       * Build return URL parameter
       */
      HashMap props = new HashMap();
      props.put("event", "create_ok");
      props.put("type", targetType);
      props.put("target", targetName);
      props.put("oname", jobName);

      String destUrl = ServletUtil.getServletContextPath(request, "database/instance/schr/jobs");
      destUrl = URLUtil.getURL(destUrl, props, null, true);
      s_log.debug("Job URL is: " + destUrl);

      return destUrl;
  }

  /**
   * Get the SPIA Summary Page
   * @param pageInfo PageInfo
   * @param targetType targetType
   * @param targetName targetName
   * @param pdbName pdbName
   * @param pdbType pdbType
   * @return SPIA Summary Page URL
   */
  private String getSPAPage(PageInfo pageInfo, String targetType,
          String targetName,
          String pdbName,
          String pdbType)  {

      HttpServletRequest request = pageInfo.getServletRequest();

      /*
       * Build return URL parameter
       */
      HashMap props = new HashMap();
      props.put("type", targetType);
      props.put("target", targetName);
      props.put("cmeTarget", pdbName);
      props.put("cmeType", pdbType);
      props.put("event", "refresh");
      props.put("oneClickType", "oneclick_init_params");

      String destUrl = ServletUtil.getServletContextPath(request, "database/instance/SPIASummary");
      destUrl = URLUtil.getURL(destUrl, props, null, true);
      s_log.debug("SPA URL is: " + destUrl);

      return destUrl;
  }

    private String onValidateResult(PageInfo pageInfo) {
      HttpServletRequest request = pageInfo.getServletRequest();

      /**
       * 1. Get information about the target
       * 2. Forward to result page
       */
      String targetName = request.getParameter("target");
      String targetType = request.getParameter("type");
      String pdbName = request.getParameter("cmeTarget");
      String pdbType = request.getParameter("cmeType");
      // A missing container name falls back to the current pluggable database cached in the
      // session for this target, if there is one.
      if(pdbName == null || pdbType == null) {
        HttpSession session = request.getSession();
        PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
        PluggableDB curPDB = pdbCache.getCurrentContainer(targetName, targetType);
        if(curPDB != null) {
          pdbName = curPDB.getTargetName();
          pdbType = curPDB.getTargetType();
        }
      }

      setPageForward(pageInfo, new PageForward(getSPAPage(pageInfo, targetType, targetName, pdbName, pdbType), true));
      return null;
    }

    /**
   * Validates the changed parameters with SQL Performance Analyzer. Redirects to the
   * default settings setup when no one click settings exist.
   *
   * @param  pageInfo          The page information.
   */
  private String onValidateWithSPA(PageInfo pageInfo){
    HttpServletRequest request = pageInfo.getServletRequest();

    /**
     * 1. Get information about the target
     * 2. Generate jobs for SPA
     */
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    String pdbName = request.getParameter("cmeTarget");
    String pdbType = request.getParameter("cmeType");
    if(pdbName == null || pdbType == null) {
      HttpSession session = request.getSession();
      PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
      PluggableDB curPDB = pdbCache.getCurrentContainer(targetName, targetType);
      if(curPDB != null) {
        pdbName = curPDB.getTargetName();
        pdbType = curPDB.getTargetType();
      }
    }

    String realTargetName = targetName;
    String realTargetType = targetType;
    // A non-blank container name makes the pluggable database the real target for settings and
    // jobs; otherwise the target from the request is used.
    if(pdbName != null && pdbName.trim().length() > 0) {
      realTargetName = pdbName;
      realTargetType = pdbType;
    }

    //Before deciding to go to SPA, check if spa settings exists
    OneClickSettingBean oneClickBean = null;
    try {
      oneClickBean = OneClickSettingService.querySettings(realTargetName, realTargetType,
              getRepConnection(pageInfo));
    } catch(Exception e) {
      // missing settings are handled below
      s_log.warn("fail to query one click settings "+ e.getMessage(), e);
    }
    // Without one-click settings the user is redirected to configure them, and the confirm event
    // comes back to "validate" on this controller.
    if(oneClickBean == null) {
      String cancelDest = request.getContextPath()+controllerPath;
      String cancelEvent = "";
      String confDest = request.getContextPath()+controllerPath;
      String confEvent = "validate";
      String errEvent = "";
      return OneClickSettingService.redirectConfDefaultSts(request, cancelDest, cancelEvent,
              confDest, confEvent, errEvent);
    }
    s_log.debug("Enter onValidateWithSPA");
    // First check for bad parameter values
    Hashtable errors = onSubmitForm(pageInfo);
    if(errors != null && errors.size() > 0){
      InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
      String messageType = (String)pageBean.getMessageType();
      // A warning-only result, such as a RAC value mismatch, goes to the warning page and
      // remembers "validate" so that "continueApply" resumes SPA validation.
      if("warning".equals(messageType)){
        s_log.debug("Exit onValidateWithSPA. onSubmitForm returns warning");
        setCachedObject(pageInfo, PREV_EVENT, EVENT_VALIDATE);
        return warningPage;
      }
      s_log.debug("Exit onValidateWithSPA. onSubmitForm returns non-warning");
      return null;
    }

    return validateWithSPA(pageInfo);
  }

  private String validateWithSPA(PageInfo pageInfo){
    Hashtable errors = new Hashtable();
    // Get the init parameters needing optimization
    InitParameters bean = (InitParameters)getInitParameters(pageInfo);
    InitParametersSQLGenerator sqlGenerator = (InitParametersSQLGenerator)bean.getSQLGenerator();
    Vector sqls = new Vector();
    Vector sqlParams = new Vector();

    sqlGenerator.getApplyDynamicParamsSqls(sqls, sqlParams, null, bean);
    sqlGenerator.getApplySPParamsSqls(sqls, sqlParams, null, bean);

    StringBuilder builder = new StringBuilder("BEGIN \n");
    String sql = null;
    int optimizerParams = 0;
    Vector notSesModParams = new Vector();
    Vector notDynParams = new Vector();
    StringBuilder sbSpaDesc = new StringBuilder();
    // Only parameters that are both dynamic and session modifiable go into the anonymous PL/SQL
    // block as ALTER SESSION statements; every other one is collected by name so the user can be
    // told why it was skipped.
    for(Object element : sqlParams){
      OneInitParameterAttribute newItem = (OneInitParameterAttribute) element;
      boolean isDynamic = newItem.isDynamic == 1;
      boolean isSesMod = isParamSessionModifiable(pageInfo, newItem.name);
      if(isDynamic && isSesMod){
        // Generate execute immediate SQL
        sql = "execute immediate 'ALTER SESSION SET " + newItem.name + " = "
                            + sqlGenerator.processValue(newItem).replace("'", "''") + " ';\n";
        builder.append(sql);
        optimizerParams ++;
        if(sbSpaDesc.length() > 0) {
          sbSpaDesc.append(", ");
        }
        sbSpaDesc.append(newItem.name);

        String newVal = newItem.value;
        String oldVal = null;
        // The old value is looked up first in the running list and then in the spfile list; a name
        // found in neither leaves oldVal null and no "(old -> new)" text is added.
        InitParametersAttributesList orgAttsList = bean.getOrigAllParameterList();
        int index = orgAttsList.findParameter(newItem.name);
        if(index == -1) {
          orgAttsList = bean.getOrigAllSPParameterList();
          index = orgAttsList.findParameter(newItem.name);
        }
        if(index != -1){
          OneInitParameterAttribute obj = (OneInitParameterAttribute)orgAttsList.elementAt(index);
          if(obj.name.equals(newItem.name)) {
            oldVal = obj.value;
          }
        }
        // The change arrow is written only when both values are non-empty, e.g. "sort_area_size
        // (65536 -> 131072)".
        if(oldVal != null && !oldVal.equals("") && newVal != null && !newVal.equals("")){
          sbSpaDesc.append(" (");
          sbSpaDesc.append(oldVal);
          sbSpaDesc.append(" -> ");
          sbSpaDesc.append(newVal);
          sbSpaDesc.append(")");
        }
      }
      if(!isDynamic){
        notDynParams.add(newItem.name);
      }
      if(!isSesMod){
        notSesModParams.add(newItem.name);
      }
    }



    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle msgBundle = ResourceBundle.getBundle(InitParametersMsg.class.getName(), request.getLocale());

    // No job is submitted if nothing qualifies or if any parameter had to be skipped; non-dynamic
    // names are reported ahead of non-session-modifiable ones, and only one of the two messages is
    // shown.
    if(optimizerParams == 0 || notDynParams.size() > 0 || notSesModParams.size() > 0){
      Hashtable info = new Hashtable();
      if(notDynParams.size() > 0){
        String params = "";
        for(Object paramName : notDynParams){
          if(params.isEmpty()) {
            params = (String)paramName;
          } else {
            params = params+", "+paramName;
          }
        }
        MessageFormat mf = new MessageFormat(msgBundle.getString("NO_DYN_PARAM"));
        String[] s = {params};
        String errMsg = mf.format(s);
        info.put("mainText", errMsg);
      } else if(notSesModParams.size() > 0){
        String params = "";
        for(Object paramName : notSesModParams){
          if(params.isEmpty()){
            params = (String) paramName;
          } else {
            params = params + ", " + paramName;
          }
        }
        MessageFormat mf = new MessageFormat(msgBundle.getString("NO_SES_MODIFAIBLE_PARAM"));
        String[] s = {params};
        String errMsg = mf.format(s);
        info.put("mainText", errMsg);
      } else {
        info.put("mainText", msgBundle.getString("NO_OPTIMIZER_PARAM"));
      }

      request.setAttribute("msgBox", info);
      request.setAttribute("messageType", "info");
      return null;
    }
    builder.append("END;\n");
    String sessionChangeSql = builder.toString();
    s_log.debug("Parameter change SQL: "+ sessionChangeSql);

    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    String pdbName = request.getParameter("cmeTarget");
    String pdbType = request.getParameter("cmeType");
    if(pdbName == null || pdbType == null) {
      HttpSession session = request.getSession();
      PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
      PluggableDB curPDB = pdbCache.getCurrentContainer(targetName, targetType);
      if(curPDB != null) {
        pdbName = curPDB.getTargetName();
        pdbType = curPDB.getTargetType();
      }
    }

    String realTargetName = targetName;
    String realTargetType = targetType;
    if(pdbName != null && pdbName.trim().length() > 0) {
      realTargetName = pdbName;
      realTargetType = pdbType;
    }

    try {
      InitParameterFlow flow = new InitParameterFlow(realTargetName, realTargetType, sessionChangeSql, sbSpaDesc.toString());
      // The job name suffix is the current time in milliseconds modulo 1,000,000,000, keeping at
      // most nine digits; e.g. 1700000123456 gives "InitParam_123456". The flow may change the
      // name, so it is read back after submission.
      String jobName = "InitParam_" + System.currentTimeMillis()%1000000000;
      flow.submitJob(jobName, "Job for validate init parameter changes using SPA");
      jobName = flow.getJobName();
      String spaName = flow.getSpaTaskOwner() + "." + flow.getSpaTaskName();

      MessageFormat mf = new MessageFormat(msgBundle.getString("SUC_SUBMIT_SPA_JOB"));
      String[] s = {flow.getSpaTaskName()};
      String maintext = mf.format(s);
      Hashtable info = new Hashtable();
      Hashtable infoUrls = new Hashtable();
      info.put("mainText", maintext);
      info.put(msgBundle.getString("SPA_NAME"), spaName);
      infoUrls.put(msgBundle.getString("SPA_NAME"),
              getSPAPage(pageInfo, targetType, targetName, pdbName, pdbType));
      request.setAttribute("msgBox", info);
      request.setAttribute("msgUrls", infoUrls);
      request.setAttribute("messageType", "info");
      s_log.debug("onValidateWithSPA: successfully trigger the SPA process");
    } catch(ConfigurationNotFoundException cnfe) {
      String cancelDest = request.getContextPath()+controllerPath;
      String cancelEvent = "";
      String confDest = request.getContextPath()+controllerPath;
      String confEvent = EVENT_VALIDATE;
      String errEvent = "";
      return OneClickSettingService.redirectConfDefaultSts(request, cancelDest, cancelEvent,
              confDest, confEvent, errEvent);
    } catch(Exception e) {
      s_log.warn("Fail to lunch SPA validation process. Error is "+e.getMessage(), e);
      errors.put("titleText", msgBundle.getString("DATABASEERROR"));
      MessageFormat mf = new MessageFormat(msgBundle.getString("FAIL_SUBMIT_SPA_JOB"));
      String[] s = {e.getLocalizedMessage()};
      String errMsg = mf.format(s);
      errors.put("mainText", errMsg);
      request.setAttribute("msgBox", errors);
      request.setAttribute("msgUrls", null);
      request.setAttribute("messageType", "error");
    }

    // The page shows either the submitted job information or the error message.
    s_log.debug("Exit onValidateWithSPA");
    return null;
  }

  /**
   * Switches the parameter mode to the one selected in the request.
   *
   * @param  pageInfo          The page information.
   */
  protected void onChangeTab(PageInfo pageInfo) throws AdminObjectException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String paramMode = request.getParameter("value");

    // First check for bad parameter values
    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && errors.size() > 0)
    {
      return;
    }

    // switch to the requested mode
    setParamMode(pageInfo, paramMode);
  }

  protected String replace(String st, String oldSt,  String newSt)
  {
   // Tokenizes with returnDelims=true, so every single character of oldSt comes back as its own
   // token; only a token equal to the whole oldSt is swapped, so this is a plain substitution only
   // when oldSt is one character. The input is trimmed first.
   StringTokenizer tokenizer = new StringTokenizer(st.trim(), oldSt, true);
   String rst="";
   while(tokenizer.hasMoreTokens()){
     String s = tokenizer.nextToken();
     if( s.equals(oldSt) ) rst +=newSt;
     else rst += s;
   }
   return rst;
  }

  /**
   * Filters the data displayed in the uitable according to the search criteria.
   * If there is no search name, all rows are shown.
   *
   * @param  pageInfo          The page information.
   */
  protected void onSearch(PageInfo pageInfo) throws AdminObjectException
  {
    // First check for bad parameter values
    HttpServletRequest request = pageInfo.getServletRequest();
    // Requests coming from the audit page skip form validation and rebuild the data source, since
    // they carry no table form to read.
    boolean needValidate = request.getParameter("fromAudit")==null;

    Hashtable errors = null;
    if( needValidate ){
      errors = onSubmitForm(pageInfo);
      if (errors != null && errors.size() > 0) {
        return;
      }
    }

    String name = pageInfo.getServletRequest().getParameter("initParamName");
    setSearchName(pageInfo, name);

    String filterBasic = pageInfo.getServletRequest().getParameter("filterBasic");
    setFilterBasic(pageInfo, filterBasic);

    String filterDefault = pageInfo.getServletRequest().getParameter("filterDefault");
    setFilterDefault(pageInfo, filterDefault);

    String filterDynamic = pageInfo.getServletRequest().getParameter("filterDynamic");
    setFilterDynamic(pageInfo, filterDynamic);

    String filterCategory = pageInfo.getServletRequest().getParameter("filterCategory");
    setFilterCategory(pageInfo, filterCategory);

    if( !needValidate ){
      setUIDataSource(pageInfo);
    }

    InitParametersUIDataSource uiDS = (InitParametersUIDataSource)getUIDataSource(pageInfo);
    if (name != null && !name.trim().equals("") ) {
      // A "%" wildcard in the search name becomes ".*" for the regular expression filter; e.g.
      // "db_%" turns into "db_.*". No other regex characters in the name are escaped.
      String regExp = replace( name, "%", ".*" );
      uiDS.filterByName(regExp);
    }else{
        uiDS.filterByAlpha("*", 0);
    }

    InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
    if (filterBasic != null && !filterBasic.equals("ALL")){
      uiDS.filterBasic( Boolean.valueOf(filterBasic));
    }

    // The default filter applies only when the page bean shows default values.
    if (filterDefault != null && !filterDefault.equals("ALL") && pageBean.getShowDefault()){
      uiDS.filterDefault( Boolean.valueOf(filterDefault));
    }

    if (filterDynamic != null && !filterDynamic.equals("ALL")){
      uiDS.filterDynamic( Boolean.valueOf(filterDynamic));
    }

    if (filterCategory != null && !filterCategory.equals("ALL")){
      uiDS.filterCategory( filterCategory );
    }

    boolean showAll = getShowAll(pageInfo);
    // Paging is reset to row 0 after each search so the view never starts past the end of the
    // filtered rows.
    if (!showAll){
      setBlockSize(pageInfo, 25);
      uiDS.setIndexOfFirstVisibleRow(0);
    } else {
      setBlockSize(pageInfo, uiDS.getRowCount());
      uiDS.setIndexOfFirstVisibleRow(0);
    }

    setUniqueUIDataSourceID(pageInfo);
    setSelectedIndex(pageInfo, 0);
  }

  /**
   * Filters the data displayed in the uitable according to the search criteria and sets the page's return URL and
   * value fields.
   *
   * @param  pageInfo          The page information.
   */
  protected void onFindParameter(PageInfo pageInfo) throws AdminObjectException
  {
    String name = pageInfo.getServletRequest().getParameter("initParamName");
    String newValue = pageInfo.getServletRequest().getParameter("newParamValue");
    String backURL = pageInfo.getServletRequest().getParameter("backURL");

    setSearchName(pageInfo, name);
    InitParametersUIDataSource uiDS = (InitParametersUIDataSource)getUIDataSource(pageInfo);
    if (name != null && !name.trim().equals("") ) {
      String regExp = replace( name, "%", ".*" );
      uiDS.filterByName(regExp);
      // A supplied new value is written into row 0, so the search is expected to leave the wanted
      // parameter first.
      if( newValue != null && !newValue.equals("") ){
        uiDS.setDataAt(0, InitParametersUIDataSource.getValueColumnNumber(), newValue );
      }
      // The back URL is cached and later used for a redirect after apply or revert, so it is kept
      // only when it points back into this server.
      if(backURL != null && !backURL.equals("") && isLocalURL(pageInfo.getServletRequest(), backURL) ){
        setCachedObject(pageInfo, "backURL", backURL);
        InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
        pageBean.setPageBackURL( backURL );
      }
    }else{
        uiDS.filterByAlpha("*", 0);
    }


    setUniqueUIDataSourceID(pageInfo);
    setSelectedIndex(pageInfo, 0);
  }

  /**
   * Checks whether the URL points back into this server.
   *
   * @param  request           The request.
   * @param  url               The URL.
   * @return true if the URL is a path on this server or an http(s) URL for this host.
   */
  private static boolean isLocalURL(HttpServletRequest request, String url)
  {
    // Any control character (below a space) rejects the URL outright, so embedded CR/LF or tabs
    // can never reach the cached back URL.
    for (int i = 0; i < url.length(); i++) {
      if (url.charAt(i) < ' ') {
        return false;
      }
    }
    // A leading single slash is a path on this server, but "//" and "/\" both begin a
    // scheme-relative reference with a host, so those are refused.
    if (url.startsWith("/")) {
      return !url.startsWith("//") && !url.startsWith("/\\");
    }
    try {
      URI uri = new URI(url);
      String scheme = uri.getScheme();
      // With no scheme, only a reference that carries no authority counts as local; a relative
      // path such as "page.jsp" passes.
      if (scheme == null) {
        return uri.getRawAuthority() == null;
      }
      // An absolute URL is accepted only for http or https and only when its host matches the
      // server name of this request, compared without case.
      return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
             && uri.getHost() != null
             && uri.getHost().equalsIgnoreCase(request.getServerName());
    } catch (URISyntaxException e) {
      return false;
    }
  }

  /**
   * Sets pageTitle message key in the request.
   *
   * @param  pageInfo          The page information.
   * @param  s the key.
   */
  protected void setPageTitle(PageInfo pageInfo, short s)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute(PAGE_TITLE_KEY, new Short(s));
  }

  /**
   * Gets the pageTitle key from the request.
   *
   * @param  pageInfo          The page information.
   * @return s the key.
   */
  protected short getPageTitle(PageInfo pageInfo)
  {
     HttpServletRequest request = pageInfo.getServletRequest();

     Short s = (Short)request.getAttribute(PAGE_TITLE_KEY);
     if (s == null) {
       s = new Short(MAIN_PAGE);
     }

     return s.shortValue();
  }

  /**
   * Assigns a new unique id to the UI data source.
   *
   * @param  pageInfo          The page information.
   */
  protected void setUniqueUIDataSourceID(PageInfo pageInfo)
  {
    InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
    pageBean.setUniqueUIDataSourceID();
  }

  protected Object getUniqueUIDataSourceID(PageInfo pageInfo)
  {
    InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
    Object uiId = pageBean.getUniqueUIDataSourceID();
    if( uiId == null ){
        pageBean.setUniqueUIDataSourceID();
        uiId = pageBean.getUniqueUIDataSourceID();
    }
    return uiId;
  }

  /**
   * Sets whether to show all rows or not.
   *
   * @param  pageInfo          The page information.
   * @param  s show all or not.
   */
  protected void setShowAll(PageInfo pageInfo, boolean s)
  {
    InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
    pageBean.setShowAll(s);
  }

  /**
   * Gets whether it shows all rows or not.
   *
   * @param  pageInfo          The page information.
   * @return s show all or not.
   */
  protected boolean getShowAll(PageInfo pageInfo)
  {
    InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
    return pageBean.getShowAll();
  }

  /**
   * Sets block size of each data block.
   *
   * @param  pageInfo          The page information.
   * @param  s size.
   */
  protected void setBlockSize(PageInfo pageInfo, int s)
  {
    InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
    pageBean.setBlockSize(s);
  }

  /**
   * Sets selected index relative to the current block.
   *
   * @param  pageInfo          The page information.
   * @param  ind the selected index.
   */
  protected void setSelectedIndex(PageInfo pageInfo, int ind)
  {
    InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
    pageBean.setSelectedIndex(ind);
  }

  /**
   * Gets block size of each data block.
   *
   * @param  pageInfo          The page information.
   * @return s size.
   */
  protected int getBlockSize(PageInfo pageInfo)
  {
    InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
    return pageBean.getBlockSize();
  }

  /**
   * Sets the parameter name used in the search.
   *
   * @param  pageInfo          The page information.
   * @param  obj               The name.
   */
  protected void setSearchName(PageInfo pageInfo, Object obj)
  {
    InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
    pageBean.setSearchName(obj);
  }

  /**
   * Sets the filterBasic criteria
   *
   * @param  pageInfo          The page information.
   * @param  obj               The basic option (basic only/all)
   */
  protected void setFilterBasic(PageInfo pageInfo, Object obj){
    InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
    pageBean.setFilterBasic(obj);
  }

  /**
   * Sets the default criteria
   *
   * @param  pageInfo          The page information.
   * @param  obj               The default option (default only/all)
   */
  protected void setFilterDefault(PageInfo pageInfo, Object obj){
    InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
    pageBean.setFilterDefault(obj);
  }

  /**
   * Sets the filterDynamic criteria
   *
   * @param  pageInfo          The page information.
   * @param  obj               The dynamic option (dynamic only/all)
   */
  protected void setFilterDynamic(PageInfo pageInfo, Object obj){
    InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
    pageBean.setFilterDynamic(obj);
  }

  /**
   * Sets the filterCategory criteria
   *
   * @param  pageInfo          The page information.
   * @param  obj               The category
   */
  protected void setFilterCategory(PageInfo pageInfo, Object obj){
    InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
    pageBean.setFilterCategory(obj);
  }

  /**
   * Gets the first visible index
   *
   * @param  pageInfo          The page information.
   * @return s first visible index.
   */
  protected int getFirstVisibleIndex(PageInfo pageInfo)
  {
    InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
    return pageBean.getFirstVisibleIndex();
  }

  /**
   * Sets the first visible index
   *
   * @param  pageInfo          The page information.
   * @param  ind first visible index.
   */
  protected void setFirstVisibleIndex(PageInfo pageInfo, int ind)
  {
    InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
    pageBean.setFirstVisibleIndex(ind);
  }

  /**
   * Gets the current parameter mode.
   *
   * @param  pageInfo          The page information.
   * @return Object   The mode.
   */
  protected Object getParamMode(PageInfo pageInfo)
  {
    InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
    return pageBean.getParamMode();
  }


  /**
   * Gets the init parameters object.
   *
   * @param  pageInfo          The page information.
   * @return Object   The bean
   */
  protected Object getInitParameters(PageInfo pageInfo)
  {
    InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
    return pageBean.getInitParameters();
  }

  /**
   * Sets the InitParameters Object
   *
   * @param  pageInfo          The page information.
   * @param  obj               The InitParameters object
   */
  protected void setInitParameters(PageInfo pageInfo, Object obj)
  {
    InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
    pageBean.setInitParameters( obj );
  }

  /**
   * Gets the page bean, creating and caching it when missing.
   *
   * @param  pageInfo          The page information.
   * @return               Object   The bean
   */
  protected Object getPageBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession            session = request.getSession(true);

    InitParametersPageBean pageBean = (InitParametersPageBean)getCachedObject(pageInfo, PAGEBEAN);
    if (pageBean == null)
    {
      pageBean = new InitParametersPageBean();
      pageBean.setUseSPFile(null);
      pageBean.setControllerPath(getControllerURI( pageInfo ));
      pageBean.setIsRAC(getIsRACSupported( pageInfo ));

      // Set OMS mode
      if (EMServletUtil.isEnterpriseMode()) {
        pageBean.setOmsMode((short) 0);
      } else if (LoginUtil.isDBAdminOnly(pageInfo) ){
        pageBean.setOmsMode((short) 2);
      } else {
        pageBean.setOmsMode((short) 1);
      }

      if(pageBean.getShowRelatedLinks()){
        String targetName = request.getParameter("target");
        if (targetName == null)
          targetName = "";

        ServletContext context = pageInfo.getServletContext();

        pageBean.setInitParamChangeHistoryLink(SearchConfigUtil.getSearchConfigURL(context, "initParamsDelta"));
        pageBean.setInitParamHistoryLink(SearchConfigUtil.getSearchConfigURL(context, "initParams"));
      }

      setCachedObject(pageInfo, PAGEBEAN, pageBean);
    }
    return pageBean;
  }


  /**
   * Gets the restart flag.
   *
   * @param  pageInfo          The page information.
   * @return               boolean   The flag
   */
  protected boolean getRestartFlag(PageInfo pageInfo)
  {
    InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
    Boolean restart = (Boolean)pageBean.getRestartFlag();
    return restart != null && restart.booleanValue();
  }

  /**
   * Sets the restart flag
   *
   * @param  pageInfo          The page information.
   * @param  b                 The boolean flag
   */
  protected void setRestartFlag(PageInfo pageInfo, boolean b)
  {
    InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
    pageBean.setRestartFlag(new Boolean(b));
  }

  /**
   * Gets the UIDataSource.
   *
   * @param  pageInfo          The page information.
   * @return               Object   The data source
   */
  protected Object getUIDataSource(PageInfo pageInfo)
  {
    InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
    return pageBean.getUIDataSource();
  }

  /**
   * Sets the parameter mode.
   *
   * @param  pageInfo          The page information.
   * @param  paramMode         The mode
   */
  protected void setParamMode(PageInfo pageInfo, String paramMode)
  {
    InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
    pageBean.setParamMode(paramMode);
    // The table is redrawn on every mode change, so it gets a new table id.
    setUniqueUIDataSourceID(pageInfo);
  }

  /**
   * Creates the UI data sources in the page bean when missing and returns the page to forward to.
   *
   * @param  pageInfo          The page information.
   */
  protected String setUIDataSource(PageInfo pageInfo) throws AdminObjectException
  {
    InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);

    // The role is read before the parameters load because a SYSOPER connection never gets the
    // parameter page.
    String connectingRole = getEMConnection(pageInfo).getConnectingRole();

    boolean higherThan11 = getEMConnection(pageInfo).isVersionEqualOrHigher("11.1");
    // The Validate button is shown only on release 11.1 or later and never for a CDB.
    pageBean.setShowValidateButton(higherThan11 && !isCDB());

    if (connectingRole.equalsIgnoreCase("sysoper")) {
       HttpServletRequest request = pageInfo.getServletRequest();
       HttpSession session = request.getSession(true);

      String targetName = request.getParameter("target");
      String targetType = request.getParameter("type");

      // The cached connection is dropped so the next request reconnects instead of reusing the
      // SYSOPER session; its key includes target and type when a target is given.
      if (targetName != null) {
        session.removeAttribute(EMConnection.class.getName() + targetName + targetType);
      }else{
        session.removeAttribute(EMConnection.class.getName());
      }
      setPageTitle(pageInfo, SYSOPER_PAGE);
      return sysoperPage;
    }

    pageBean.setConnectingRole(connectingRole);

    InitParameters params = (InitParameters)pageBean.getInitParameters();
    // Parameters load only once per page bean; later calls just reset the mode to RUNNING and give
    // the table a new id.
    if (params == null)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      HttpSession session = request.getSession(true);
      params = getInitParametersObject();

      // An SPFile is used if a non-null/non-empty SPFILE name is returned
      boolean useSPFile = useSPFile(pageInfo);
      EMConnection conn = null;

      String targetName = request.getParameter("target");
      if (targetName == null)
        targetName = "";
      // A repository connection is only opened for users who are not database-admin-only; if it
      // fails the stack trace is logged and null is passed on.
      if (!LoginUtil.isDBAdminOnly(pageInfo) ) {
        try {
            ConnectionService connSrv = (ConnectionService)ServiceUtil
                    .getService(pageInfo.getServletContext(), ConnectionService.class.getName());
            conn = (EMConnection) connSrv.getConnection(request);
        } catch (SQLException e) {
          logStackTrace(e);
        }
      }
      // Initialize the logic bean
      initializeInitParametersObject(params, useSPFile, getEMConnection(pageInfo), conn, targetName);

      ResourceBundle msgBundle = ResourceBundle.getBundle(InitParametersMsg.class.getName(), request.getLocale());
      // Create the Running UIDS.
      InitParametersUIDataSource runningUiDS =  createRunningUIDS(params, msgBundle, pageInfo);
      pageBean.setUIDataSource("RUNNING", runningUiDS);

      // A CONFIGURED data source exists only when an spfile is in use, so code reading it must
      // expect null otherwise.
      if (useSPFile) {
        // Create the Configured UIDS.
        InitParametersUIDataSource configuredUiDS = createConfiguredUIDS(params, msgBundle, pageInfo);

        configuredUiDS.sortByBasic(true);

         pageBean.setUIDataSource("CONFIGURED", configuredUiDS);
      }

      pageBean.setInitParameters(params);
    }
    // Default to running UI Data Source
    setParamMode(pageInfo, "RUNNING");
    return null;
  }

  /**
   * Creates RunningInitParametersUIDS
   *
   * @param  pageInfo          The page information.
   * @return uiDS              InitParametersUIDataSource
   */
  protected InitParametersUIDataSource createRunningUIDS(InitParameters params,
                                                         ResourceBundle msgBundle,
                                                         PageInfo pageInfo){
   HttpServletRequest request = pageInfo.getServletRequest();
   HttpSession            session = request.getSession(true);

   String targetName = request.getParameter("target");
   if (targetName == null) targetName = "";

   InitParametersUIDataSource uiDS = new RunningInitParametersUIDS(
                                         new RunningInitParametersTwoDDS(
                                          params.getAllParameterList(), msgBundle), targetName);

   uiDS.setYesImagePath(getAbsolutePath(pageInfo, yesImagePath));
   uiDS.setDBVersion(getEMConnection(pageInfo).getDBVersion());
   return uiDS;
  }

  /**
   * Creates ConfiguredInitParametersUIDS
   *
   * @param  pageInfo          The page information.
   * @return uiDS              InitParametersUIDataSource
   */
  protected InitParametersUIDataSource createConfiguredUIDS(InitParameters params,
                                                            ResourceBundle msgBundle,
                                                            PageInfo pageInfo){
   InitParametersUIDataSource uiDS = null;
   HttpServletRequest request = pageInfo.getServletRequest();
   HttpSession            session = request.getSession(true);

   String targetName = request.getParameter("target");
   if (targetName == null) targetName = "";

   if(isRACSupported(pageInfo)){
     uiDS = new RACConfiguredInitParametersUIDS(
                       new RACConfiguredInitParametersTwoDDS(
                            params.getAllSPParameterList(), msgBundle), getAllRACSids(getEMConnection(pageInfo))
                );
   }else{
      uiDS = new ConfiguredInitParametersUIDS(
                       new ConfiguredInitParametersTwoDDS(
                             params.getAllSPParameterList(), msgBundle), targetName);
    }

    uiDS.setYesImagePath(getAbsolutePath(pageInfo, yesImagePath));
    uiDS.setDBVersion(getEMConnection(pageInfo).getDBVersion());

    return uiDS;
  }

  /**
   * Get all racDB related sids.
   *
   * @param  con        EMConnection
   * @return sids       Vector
   */
  public Vector getAllRACSids(EMConnection con){
    Vector sids = new Vector();
    // "*" always comes first, followed by distinct SIDs from the spfile and then any instance
    // names not yet in the list.
    sids.add("*");

    PreparedStatement stmt = null;
    ResultSet result = null;
    try{
      stmt = con.prepareStatement(InitParamSqlList.getSQLItem("GetAllNonStarSIDSFromSPFILE"));
      // Errors reading the spfile SIDs are ignored, so the list may hold only "*" plus instance
      // names.
      result = stmt.executeQuery();
      while(result.next()){
        sids.add(result.getString(1));
      }
     }
     catch(SQLException e){
      // ignored
     }
     finally{
       JDBCUtil.close(stmt, result);
     }
    try{
      stmt = con.prepareStatement(InitParamSqlList.getSQLItem("GetRacAllInstanceNames"));
      result = stmt.executeQuery();
      while(result.next()){
        String sid = result.getString(1);
        if(!sids.contains(sid)){
           sids.add(sid);
        }
      }
     }
     catch(SQLException e){
      // keep the sids found so far
      return sids;
     }
     finally{
       JDBCUtil.close(stmt, result);
     }
    return sids;
  }
  
  /**
   * Check whether a target is RAC
   *
   * @param  pageInfo  pageInfo
   * @return the ret    flag
   */
  public boolean getIsRACSupported(PageInfo pageInfo){
    boolean isRac = false;

    EMConnection con = getEMConnection(pageInfo);
    // Option code 2 is the option checked to decide RAC; a null connection means not RAC.
    isRac = con != null && con.isOptionSupported((short) 2);
    return isRac;
  }

  /**
   * Check whether a target is RAC
   *
   * @param  pageInfo  pageInfo
   * @return the ret    flag
   */
 public boolean isRACSupported(PageInfo pageInfo){
   InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
   Boolean isRacObj = (Boolean)pageBean.getIsRACObject();
   boolean isRac = false;
   // The RAC answer is computed once and cached in the page bean.
   if( isRacObj == null ){
      EMConnection con = getEMConnection(pageInfo);
      isRac = con != null && con.isOptionSupported((short) 2);
      pageBean.setIsRAC(isRac);
   }else{
     isRac = isRacObj.booleanValue();
   }
   return isRac;
 }

   /**
   * Returns default page.
   *
   * @return               String   The default page.
   */
  protected String getDefaultPage()
  {
    return defaultPage;
  }

  /**
   * Checks whether to use spfile or not.
   *
   * @param  pageInfo          The page information.
   * @return               boolean   returns true if to use spfile; otherwise returns false.
   */
  protected boolean useSPFile(PageInfo pageInfo)
  {
    InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
    String spfile = null;

    Boolean rst = (Boolean)pageBean.getUseSPFile();
    PreparedStatement stmt = null;
    ResultSet result = null;

    // The spfile check runs once per page bean. An empty value counts as no spfile; a query error
    // is thrown, so nothing is cached.
    if (rst == null){
       try{
         EMConnection con = getEMConnection(pageInfo);
         stmt = con.prepareStatement(InitParamSqlList.getSQLItem("GetParameterValueFromv$parameter"));
         stmt.setString(1, "spfile");
         result = stmt.executeQuery();
         if(result.next()){
            spfile = result.getString(1);
         }
       }
       catch(Exception e){
         throw new RuntimeException(e);
       }
       finally{
         JDBCUtil.close(stmt, result);
       }
      rst = new Boolean(spfile != null && !spfile.equals(""));

      pageBean.setUseSPFile(rst);
      pageBean.setSPFile(spfile);
    }

    return rst;
  }

  /**
   * Overrides the parent method to set the request attributes with the page bean, bundles and messages.
   *
   * @param  pageInfo          The page information.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    InitParametersUIDataSource uiDS = (InitParametersUIDataSource)getUIDataSource(pageInfo);
    InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
    if( uiDS != null ){
      int firstVisibleIndex = uiDS.getIndexOfFirstVisibleRow();
      pageBean.setFirstVisibleIndex(firstVisibleIndex);
      // The show-all toggle is only offered when there are more than 25 rows, one default block.
      pageBean.setIsShowAllVisible(uiDS.getRowCount() > 25);
    }

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    request.setAttribute("pageBean", pageBean);
    request.setAttribute("initParametersMsgBundle",
                           new BundleDataObject(NLSUtil.getBundle(InitParametersMsg.class.getName(), request)));
    request.setAttribute("uixDBObjectBundle",
                           new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
    request.setAttribute("tipImage", request.getContextPath() + tipImagePath );
    request.setAttribute("enterpriseMode", String.valueOf(EMServletUtil.isEnterpriseMode()));

    setLoggedInUserNameInRequest(pageInfo);

    Hashtable messageFromRequest = new Hashtable();
    String    messageTextFromRequest = request.getParameter("messageText");
    String    messageTypeFromRequest = request.getParameter("messageType");

    if ((messageTextFromRequest != null) && (!messageTextFromRequest.equals(""))) {
      messageFromRequest.put("mainText", messageTextFromRequest);
      request.setAttribute("msgBox", messageFromRequest);

      if ( ((messageTypeFromRequest == null) || (messageTypeFromRequest.equals(""))) ) {
        messageTypeFromRequest = "info";
      }

      request.setAttribute("messageType", messageTypeFromRequest);
    }

    // Messages left in the session by an earlier redirect, as in handleCreateDefaultSts, are shown
    // once and then cleared.
    if (session.getAttribute("msgBox") != null) {
      request.setAttribute("msgBox", session.getAttribute("msgBox"));
      session.setAttribute("msgBox", null);
    }

    if (session.getAttribute("messageType") != null) {
      request.setAttribute("messageType", session.getAttribute("messageType"));
      session.setAttribute("messageType", null);
    }

    Help.setHelpTopic(request, "oemdba_consens_initialization_parameters_page");

  }

  /**
   * Overrides parent method to return the navigator path of this page.
   * @param pageInfo The page info
   * @return The navigation links
   */
  public Link[] getNavigatorPath(PageInfo pageInfo) {
    Vector links = new Vector();
    addLinksUpToInitParamPage(pageInfo, links);
    Link tmplink = null;

    // Add the SHOW SQL link.
    ResourceBundle msgBundle = ResourceBundle.getBundle(InitParametersMsg.class.getName(), pageInfo.getServletRequest().getLocale());

    // build the link based on the current file name
    String fileName = pageInfo.getFileName();
    if (fileName != null) {
      if (fileName.equals(showSQLPage)) {
        tmplink = new Link();
        tmplink.setText(msgBundle.getString("SHOWSQL"));
        links.addElement(tmplink);
      }
    }
    Link[] path = new Link[links.size()];
    links.copyInto(path);

    return path;
  }

  /**
   * Adds the links up until the initialization parameters link.
   * @param pageInfo The page info
   * @param links The list of links to add to
   */
  protected void addLinksUpToInitParamPage(PageInfo pageInfo, Vector links) {
    String pageNumStr = (String)getCachedObject(pageInfo, "pageNum");
    int pageNum = 4;
    if (pageNumStr != null) {
      // pageNum defaults to 4; a non-numeric cached value throws NumberFormatException here.
      pageNum = (new Integer(pageNumStr)).intValue();
    }
    DBObjectLinkFactory.addTargetLinks(pageInfo, links, pageNum);

    // Add the init param page link
    Link tmplink = new Link();
    tmplink.setName("InitialParameters");
    tmplink.setDestination(ParamUtil.appendParams(getControllerURI( pageInfo ) + "?event=redisplay",
                               "target,type,cmeTarget,cmeType", pageInfo.getServletRequest()));
    ResourceBundle msgBundle = ResourceBundle.getBundle(InitParametersMsg.class.getName(), pageInfo.getServletRequest().getLocale());

    tmplink.setText(msgBundle.getString("INITPARAMETERSTITLE"));

    links.addElement(tmplink);
  }

  /**
   * Gets the page header, resolving the key to an appropriate message from the resource bundle.
   *
   * @param  pageInfo          The page information.
   * @return               String   the page title.
   */
  protected String getPageHeader(PageInfo pageInfo)
  {
    ResourceBundle msgBundle = ResourceBundle.getBundle(InitParametersMsg.class.getName(), pageInfo.getServletRequest().getLocale());

    short s = getPageTitle(pageInfo);

    switch (s)
    {
      case MAIN_PAGE :
        return msgBundle.getString("INITPARAMETERSTITLE");

      case CONFIRM_RESTART_DB_PAGE :
        return msgBundle.getString("CONFIRMATIONTITLE");

      case SYSOPER_PAGE :
        return msgBundle.getString("SYSOPERERROR");

      case DB_ERROR_PAGE :
        return msgBundle.getString("DATABASEERROR");

      case GENERATED_INITORA_PAGE :
        return msgBundle.getString("GENERATEDINITORA");

      default :
        return null;
    }
  }

  protected Object getBean(PageInfo pageInfo)
  {
    return getPageBean(pageInfo);
  }

  /**
   * Gets the init parameters object as the main bean.
   *
   * @param  pageInfo          The page information.
   * @return               Object   the InitParameters object
   */
  protected Object getMainBean(PageInfo pageInfo)
  {
    return getInitParameters(pageInfo);
  }

  /**
   * Gets a new InitParameters object use admin object factory.
   *
   * @return      InitParameters object
   */
  protected InitParameters getInitParametersObject() throws AdminObjectException
  {
    return (InitParameters)AdminObjectFactory.getExistingObject(
                                              InitParameters.class.getName(),
                                              "",
                                              new AdminObjectContext(),
                                              false);
  }

  /**
   * Initializes the InitParameters object.
   *
   * @param  param             InitParameters object
   * @param  useSPFile         whether to use spfile or not
   * @param  conn              EMConnection
   * @param  con               repository EMConnection
   * @param  target            the target name
   */
  protected void initializeInitParametersObject(InitParameters param,
                                                boolean useSPFile,
                                                EMConnection conn,
                                                EMConnection con,
                                                String target) throws AdminObjectException
  {
    param.setEMConnection(conn);
    param.setRepositoryConnection(con);
    param.setTargetName(target);
    param.setUseSPFile(useSPFile);
    param.setCDB(isCDB());
    param.setPDB(isPDB());
    param.reinitialize();
  }

  /**
   * Handles the apply.
   *
   * @param  pageInfo          The page information.
   */
  protected String handleApply(PageInfo pageInfo)
  {
    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && errors.size() > 0)
    {
      InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
      String messageType = (String)pageBean.getMessageType();
      if("warning".equals(messageType)){
        return warningPage;
      }
      return null;
    }
    return applyChanges(pageInfo);
  }

  /**
   * Apply changes to either running or spfile and persist changes to init.ora if must, then decides which page to redirect, either as a result
   * of an error or confirmation of restart needed to apply changes.
   * @param pageInfo The page info
   * @return The jsp page to be displayed.
   */
  protected String applyChanges(PageInfo pageInfo) {
    // apply the changes made on the page.
    if (!applySqls(pageInfo)) {
      return null;
    }

    // The flag is read and then cleared, so one restart prompt never carries over to the next
    // apply.
    boolean needToRestart = getRestartFlag(pageInfo);
    setRestartFlag(pageInfo, false);

    InitParameters bean = (InitParameters)getInitParameters(pageInfo);

    // With an spfile, a restart is only needed when changes apply to both modes
    if (needToRestart && useSPFile(pageInfo) && !bean.getApplyToBothModes()) {
      needToRestart = false;
    }

    // Make sure we undergo DB restart if changed non dynamic parameters with init file in use.
    if (!needToRestart && !useSPFile(pageInfo) && bean.getChangedNonDynParams().size() > 0) {
      needToRestart = true;
    }

    if (needToRestart)
    {
       HttpServletRequest request = pageInfo.getServletRequest();

       // take the user forward to confirmation page asking if they want to restart db to take
       // new param into effect...
       ResourceBundle msgBundle = ResourceBundle.getBundle(InitParametersMsg.class.getName(), request.getLocale());

       Hashtable warnings = new Hashtable();
       warnings.put("mainText", msgBundle.getString("RESTARTDBMSG"));
       warnings.put("titleText", msgBundle.getString("CONFIRMATIONTITLE"));

       request.setAttribute("msgBox", warnings);
       request.setAttribute("messageType", "confirmation");
       request.setAttribute("controllerPath", getControllerURI( pageInfo ));
       request.setAttribute("YES", msgBundle.getString("YES"));
       request.setAttribute("NO", msgBundle.getString("NO"));
       setPageTitle(pageInfo, CONFIRM_RESTART_DB_PAGE);

       return confirmRestartPage;
    } else {
       // save the statistics level information in the session
       saveStatisticsLevels( pageInfo );

       // sync license
       if ( getEMConnection(pageInfo).isVersionEqualOrHigher("11.1") && bean.getContainLicensing()) {
         syncLicense( pageInfo );
       }

       // If coming from the pages with breadcrumbs, users should to be taken back to them.
       if (getCachedObject(pageInfo, "backURL") != null) {
         PageForward pf = new PageForward((String)getCachedObject(pageInfo, "backURL"), true);
         setPageForward(pageInfo, pf);
       }
       return null;
    }
  }

  protected void syncLicense( PageInfo pageInfo ){
    EMConnection conn = getEMConnection(pageInfo);
    InitParameters bean = (InitParameters)getInitParameters(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();

    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");

    String initLicense = null;
    // For a RAC member the license flag is set on the cluster database target rather than on the
    // instance.
    if ( RacTargetUtil.isRac(context, request, targetName, targetType, false)) {
      initLicense = bean.getLicensingInitOra(conn, true);
      targetName = RacTargetUtil.getRacTargetName(context, request, targetName, targetType, false );
      targetType = "rac_database";
    } else {
      initLicense = bean.getLicensingInitOra(conn, false);
    }

    if (initLicense != null && targetType != null && targetName != null) {
      bean.setLicensingFlag(request, initLicense, targetType, targetName);
    }
  }

  protected void saveStatisticsLevels(PageInfo pageInfo) {
    Map  statLevelMap = new HashMap();
    boolean statLevelBasic = false;
    boolean timedStatsOff = false;

    InitParameters bean = (InitParameters)getInitParameters(pageInfo);
    InitParametersAttributesList list = bean.getAllParameterList();

    // Retrieve statistics_level value and save into statLevelBasic first.
    if ( getEMConnection(pageInfo).isVersionEqualOrHigher("10.1") ) {
      // findParameter returns -1 for a missing name and get then throws, so both statistics
      // parameters have to be in the running list.
      String statLevel = ((OneInitParameterAttribute)list.get(list.findParameter("statistics_level"))).value;
      if ("BASIC".equalsIgnoreCase(statLevel)) {
        statLevelBasic = true;
      }
    }

    // Retrieve timed_statistics value and save into timedStatsOff.
    String timedStats = ((OneInitParameterAttribute)(list.get(list.findParameter("timed_statistics")))).value;
    if ("FALSE".equalsIgnoreCase(timedStats))
    {
      timedStatsOff = true;
    }


    // Keep these values in the session.
    HttpServletRequest request   = pageInfo.getServletRequest();
    HttpSession            session = request.getSession(true);
    // Session keys have the form "STAT_LEVEL_OFF@@<target>@@<type>"; a null value removes the
    // flag.
    String keyPart  = "@@" + bean.getTargetName() + "@@" + request.getParameter("type");

    if (statLevelBasic)
      session.setAttribute("STAT_LEVEL_OFF" + keyPart, Boolean.TRUE);
    else
      session.setAttribute("STAT_LEVEL_OFF" + keyPart, null);

    if (timedStatsOff)
      session.setAttribute("TIMED_STATS_OFF" + keyPart, Boolean.TRUE);
    else
      session.setAttribute("TIMED_STATS_OFF" + keyPart, null);
  }

  /**
   * Launches the change state page for restarting db with init.ora.
   *
   * @param  pageInfo The page information.
   * @return null
   */
  protected String onApplyRestartDB(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession            session = request.getSession(true);

    // Return here with the afterRestartDB event
    setCachedObject(pageInfo, "cancelURL", ParamUtil.appendParams(getControllerURI( pageInfo ) + "?event=afterRestartDB", "target,type,cmeTarget,cmeType", request));

    String target     = request.getParameter("target");
    String type       = request.getParameter("type");

    String initParamStr = null;
    if (!useSPFile(pageInfo))
    {
      // passes the parameters to the ChangeState page.
      initParamStr = ((InitParameters)getInitParameters(pageInfo)).getInitOraStr("\n");
    }
    else
    {
      InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
      String spfile = (String)pageBean.getSPFile();
      // The spfile name is wrapped in single quotes unless it is already quoted, e.g.
      // /u01/spfile.ora becomes spfile='/u01/spfile.ora'.
      if (!spfile.startsWith("'") && !spfile.startsWith("\"")) {
        spfile = "'" + spfile + "'";
      }
      // passes the parameters to the ChangeState page.
      initParamStr = "spfile=" + spfile;
    }

    // The change state controller reads the restart parameters from this session key.
    session.setAttribute(RESTARTINITPARAMETERS, initParamStr);

    String csevent = "restartDBWithInitParameters";
    setPageForward(pageInfo, new PageForward(getAbsolutePath(pageInfo,changeStateControllerPath + "?event=" + csevent + "&target=" + encodeParam(target) + "&type=" + encodeParam(type)), true));

    return null;
  }

  private static String encodeParam(String s) {
    if (s == null) {
      return null;
    }
    try {
      return URLEncoder.encode(s, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      return s;
    }
  }

  /**
   * Applies the changes and puts the result message box (titleText and mainText) into the request.
   * Returns whether all changes were applied without errors.
   *
   * @param  pageInfo   The page information.
   */
  protected boolean applySqls(PageInfo pageInfo)
  {
    InitParameters bean = (InitParameters)getInitParameters(pageInfo);

    Vector sqlErrList = new Vector();
    Vector sqlSucList = new Vector();
    Vector errParams = new Vector();
    Vector errMsgs = new Vector();
    // commitChanges returns whether a restart is needed. Failed SQL, messages and parameters come
    // back in three parallel vectors that share one index.
    boolean restart = bean.commitChanges(sqlSucList, null, sqlErrList, errMsgs, errParams, 2);

    if (restart) {
      setRestartFlag(pageInfo, true);
    }
    // "No change" means no restart, no successful SQL and no failed SQL.
    boolean noChange = (!restart
                        && sqlSucList.size() == 0
                        && sqlErrList.size() == 0);
    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceBundle msgBundle = ResourceBundle.getBundle(InitParametersMsg.class.getName(), request.getLocale());

    // Have the agent recompute the dynamic properties
    if (bean.isAgentDynamicPropertiesChanged()) {
      ServletContext ctx = pageInfo.getServletContext();
      String targetName = request.getParameter("target");
      if (targetName == null)
        targetName = "";
      String targetType = request.getParameter("type");
      if (targetType == null)
        targetType = "";
      EMDClient emd = getEmdClient(request, ctx, targetName, targetType);

      try {
      // A failure to recompute dynamic properties goes into the "errors" attribute and does not
      // change the apply result.
      if (emd != null) {
        emd.recomputeDynProps(targetType,targetName );
      }
      }
      catch (Exception e) {
        String errorMessage = e.getMessage();

        Hashtable errors = new Hashtable();
        errors.put("titleText", "error");
        errors.put("mainText", errorMessage);
        request.setAttribute("errors", errors);
      }
    }

    if (sqlErrList.size() > 0) {
      Hashtable errors = new Hashtable();
      Hashtable errUrls = new Hashtable();

      errors.put("titleText", msgBundle.getString("SQLERROR"));
      errors.put("mainText", msgBundle.getString("SQLERRORMSG"));

      for (int i = 0; i < sqlErrList.size(); i++) {
        OneInitParameterAttribute errAttr = (OneInitParameterAttribute)errParams.elementAt(i);
        errors.put(errAttr.name, errMsgs.elementAt(i));
        errUrls.put(errAttr.name, whereIs(pageInfo, bean, errAttr));
      }
      request.setAttribute("msgBox", errors);
      request.setAttribute("msgUrls", errUrls);
      request.setAttribute("messageType", "error");

      InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
      pageBean.setErrorMsgs( errors );
      pageBean.setErrorUrls( errUrls );
    }
    else {
      Hashtable info = new Hashtable();
      info.put("titleText", msgBundle.getString("UPDATE"));

      if (noChange)
        info.put("mainText", msgBundle.getString("NOCHANGEMSG"));
      else
        info.put("mainText", msgBundle.getString("CHANGEMADEMSG"));

      request.setAttribute("msgBox", info);
      request.setAttribute("messageType", "info");
    }

    // Success means no SQL failed; a pending restart still counts as success.
    return (sqlErrList.size() == 0);
  }

  protected String whereIs(PageInfo pageInfo, InitParameters obj, Object attribute){
    String paramMode = null;
    InitParametersAttributesList curAttsList = ((InitParametersAttributes)obj.getCurrentAttributes()).allParameterList;
    InitParametersAttributesList curSPAttsList = ((InitParametersAttributes)obj.getCurrentAttributes()).allSPParameterList;

    int ind = curAttsList.containsReference(attribute);
    if(ind >= 0) {
      paramMode = "RUNNING";
    } else {
      ind = curSPAttsList.containsReference(attribute);
      if(ind >= 0){
        paramMode = "CONFIGURED";
      }
    }

    // Block arithmetic for the error link: with a block size of 25, index 57 gives row 7 in the
    // block that starts at 50. A parameter found in neither list keeps ind -1 and mode null.
    int tableIndex = ind%getBlockSize(pageInfo);
    int firstVisibleRow = ind-tableIndex;
    return "javascript:submitForm('foo', true, {'event':'gotoError',source:'" + paramMode + "',size:'" + String.valueOf(firstVisibleRow) + "',value:'"+"UIDataSource"+":"+"1"+":" +String.valueOf(tableIndex)+"'})";
  }

  /**
   * Goes to the tab, block and the error row if user clicks on the error link.
   *
   * @param pageInfo The page info
   */
  protected void onGotoError( PageInfo pageInfo ){
    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && errors.size() > 0)
    {
      return;
    }

    HttpServletRequest request = pageInfo.getServletRequest();

    String paramMode = request.getParameter("source");
    // "size" carries the first visible row from the whereIs link; it must be an integer or
    // parseInt throws.
    int firstVisibleRow = Integer.parseInt(request.getParameter("size"));

    setParamMode(pageInfo, paramMode);
    InitParametersUIDataSource uiDS = (InitParametersUIDataSource)getUIDataSource(pageInfo);

    // The name filter is cleared so the error row is visible at the index computed when the link
    // was built.
    uiDS.filterByAlpha("*", 0);
    setSearchName(pageInfo, "");
    uiDS.setIndexOfFirstVisibleRow(firstVisibleRow);
    setUniqueUIDataSourceID(pageInfo);

    String id = request.getParameter("value");

    InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
    ResourceBundle msgBundle = ResourceBundle.getBundle(InitParametersMsg.class.getName(), request.getLocale());

    errors = (Hashtable)pageBean.getErrorMsgs();

    Hashtable errUrls = (Hashtable)pageBean.getErrorUrls();
    String messageType = (String)pageBean.getMessageType();

    request.setAttribute("msgBox", errors);
    request.setAttribute("msgUrls", errUrls);
    request.setAttribute("messageType", messageType);
  }

  /**
   * Cancels applying changes.
   *
   * @param pageInfo The page info
   */
  protected void onCancelApply( PageInfo pageInfo ){
    HttpServletRequest request = pageInfo.getServletRequest();

    InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
    ResourceBundle msgBundle = ResourceBundle.getBundle(InitParametersMsg.class.getName(), request.getLocale());

    Hashtable errors = (Hashtable)pageBean.getErrorMsgs();

    Hashtable errUrls = (Hashtable)pageBean.getErrorUrls();
    String messageType = (String)pageBean.getMessageType();

    request.setAttribute("msgBox", errors);
    request.setAttribute("msgUrls", errUrls);
    request.setAttribute("messageType", messageType);
  }

  /**
   * Adds an empty line to either running or spfile parameters.
   *
   * @param pageInfo The page info
   */
  protected void onAddParameter(PageInfo pageInfo){
    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && errors.size() > 0)
    {
      return;
    }

    String paramMode = (String)getParamMode(pageInfo);
    int selectedIndex = getSelectedIndex(pageInfo);
    // A negative index means no row is selected, so nothing is added.
    if(selectedIndex < 0) return;

    InitParametersUIDataSource uiDS = (InitParametersUIDataSource)getUIDataSource(pageInfo);
    OneInitParameterAttribute selAtt = (OneInitParameterAttribute)uiDS.getRowAt(selectedIndex);

    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle msgBundle = ResourceBundle.getBundle(InitParametersMsg.class.getName(), request.getLocale());

    if(selAtt.isReadOnly){
      errors = new Hashtable();
      errors.put("titleText", msgBundle.getString("ADDERROR"));
      errors.put("mainText", selAtt.name + msgBundle.getString("ISREADONLYMSG"));

      request.setAttribute("msgBox", errors);
      request.setAttribute("messageType", "error");
      return ;
    }
    // A parameter that is not yet specified is just marked as added; an extra row is created only
    // for one already specified.
    if(!selAtt.isSpecified){
       selAtt.editStatus = 1;
       selAtt.isSpecified = true;
    } else {
          // valueUniqueness 2 marks a parameter that allows only one value, so a second row is
          // refused.
          if(selAtt.valueUniqueness == 2){
            errors = new Hashtable();
            errors.put("titleText", msgBundle.getString("ADDERROR"));
            errors.put("mainText", selAtt.name + msgBundle.getString("IDENTICALMSG"));

            request.setAttribute("msgBox", errors);
            request.setAttribute("messageType", "error");
            return;
        }
        if( selAtt.name.equalsIgnoreCase("dml_locks")){
            Hashtable warnings = new Hashtable();
            warnings.put("titleText", msgBundle.getString("WARNING"));
            warnings.put("mainText", msgBundle.getString("DMLLOCKSMSG"));

            request.setAttribute("msgBox", warnings);
            request.setAttribute("messageType", "warning");
        }

        InitParameters params = (InitParameters)getInitParameters(pageInfo);
        OneInitParameterAttribute newAtt = null;

        if(paramMode.equalsIgnoreCase("RUNNING")){
          newAtt = params.addRunningParameter(selAtt);
        }else{
          newAtt = params.addSPParameter(selAtt);
        }

        if(newAtt != null){
          // The new row goes right after the selected one and the selection moves onto it, across
          // a block boundary if needed.
          uiDS.insertAfter(selectedIndex, newAtt);
          adjustSelectedIndex(pageInfo, uiDS, selectedIndex + 1);
          setUniqueUIDataSourceID(pageInfo);
        }
    }
  }

  /**
   * Adjusts selected index if we move from one block to another UI block.
   *
   * @param pageInfo The page info
   */
  protected void adjustSelectedIndex(PageInfo pageInfo, InitParametersUIDataSource uiDS, int selInd ){
    if(!getShowAll(pageInfo)){
       int blockSize = getBlockSize(pageInfo);
       // Converts an absolute row to its block and offset; e.g. row 26 with blocks of 25 shows
       // from 25 and selects offset 1.
       int num = selInd/blockSize;
       int relInd = selInd % blockSize;
       uiDS.setIndexOfFirstVisibleRow( blockSize * num );
       setSelectedIndex(pageInfo, relInd);
    }else{
      setSelectedIndex(pageInfo, selInd);
    }
  }

  /**
   * Deletes an entry from either running or spfile parameters.
   *
   * @param pageInfo The page info
   */
  protected void onResetParameter(PageInfo pageInfo){
    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && errors.size() > 0)
    {
      return;
    }

    String paramMode = (String)getParamMode(pageInfo);
    int selectedIndex = getSelectedIndex(pageInfo);
    if(selectedIndex < 0) return;

    InitParametersUIDataSource uiDS = (InitParametersUIDataSource)getUIDataSource(pageInfo);
    OneInitParameterAttribute selAtt = (OneInitParameterAttribute)uiDS.getRowAt(selectedIndex);

    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle msgBundle = ResourceBundle.getBundle(InitParametersMsg.class.getName(), request.getLocale());

    if (selAtt.isReadOnly) {
      errors = new Hashtable();
      errors.put("titleText", msgBundle.getString("RESETERROR"));
      errors.put("mainText", selAtt.name + msgBundle.getString("ISREADONLYMSG"));

      request.setAttribute("msgBox", errors);
      request.setAttribute("messageType", "error");
      return ;
    }

    String oldSid = selAtt.sid;
    InitParameters params = (InitParameters)getInitParameters(pageInfo);
    String rst = "";

    if(paramMode.equalsIgnoreCase("RUNNING")){
       // A running "*" row can only be reset when it was added on this page (editStatus 1).
       if(selAtt.sid.equals("*") && selAtt.editStatus != 1){
           errors = new Hashtable();
           errors.put("titleText", msgBundle.getString("RESETERROR"));
           errors.put("mainText", msgBundle.getString("ERR_RESET_ON_STAR"));

           request.setAttribute("msgBox", errors);
           request.setAttribute("messageType", "error");
           return ;
       }
       rst = params.resetRunningParameter(selAtt);
    }else{
       rst = params.resetSPParameter(selAtt);
    }

     // "suc-delete" removes the row and selects the one above it; "suc-keep" leaves the table
     // alone; any other result is the error text.
     if(rst.equals("suc-delete")) {
          uiDS.deleteAt(selectedIndex);
          adjustSelectedIndex(pageInfo, uiDS, selectedIndex-1);
          setUniqueUIDataSourceID(pageInfo);
     }else
       if(rst.equals("suc-keep")){
          // do nothing
       }
       else{
          errors = new Hashtable();
          Hashtable errUrls = new Hashtable();
          errors.put("titleText", msgBundle.getString("RESETERROR"));
          String msg = msgBundle.getString("RESETERRORMSGPROMPT");
          if(paramMode.equalsIgnoreCase("CONFIGURED")) {
            msg = msg +" SQL: ALTER SYSTEM RESET " + selAtt.name + " SCOPE=SPFILE SID='" + selAtt.sid+"'";
          }
          errors.put("mainText", msg);
          errors.put(selAtt.name, rst);

          request.setAttribute("msgBox", errors);
          request.setAttribute("messageType", "error");
          return ;
       }

       Hashtable info = new Hashtable();
       info.put("titleText", msgBundle.getString("UPDATE"));
       info.put("mainText", oldSid + "." + selAtt.name + msgBundle.getString("RESETSUCMSG"));

       request.setAttribute("msgBox", info);
       request.setAttribute("messageType", "info");
  }

 private int getSelectedIndex(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletRequestDataSet dataSet = new ServletRequestDataSet(request, "UIDataSource");
    int relativeIndex = SelectionUtils.getSelectedIndex(dataSet);

    setSelectedIndex(pageInfo, relativeIndex);
    InitParametersUIDataSource uiDS = (InitParametersUIDataSource)getUIDataSource(pageInfo);

    // The UIX selection is relative to the visible block, so the first visible row is added to get
    // the absolute index.
    return relativeIndex + uiDS.getIndexOfFirstVisibleRow();
  }

  /**
   * Overrides the parent method to revert the changes and remove the added parameters.
   *
   * @param  pageInfo The page information.
   */
  protected void onRevert(PageInfo pageInfo) throws ServletException, IOException
  {
     super.onRevert( pageInfo );

    InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);
    // Rows added on the page (editStatus 1) are removed from the sorting lists after the parent
    // revert, for RAC with an spfile only; the RUNNING list is cleaned only at database level.
    if(useSPFile(pageInfo) && pageBean.getIsRAC()){
        InitParametersUIDataSource uiDS = (InitParametersUIDataSource)pageBean.getUIDataSource("CONFIGURED");
        if( uiDS != null ){
          Vector paramList = uiDS.getSortingList();
          int i=0;
          while(i<paramList.size()){ // delete all added params
             OneInitParameterAttribute att = (OneInitParameterAttribute)paramList.elementAt(i);
             if( att.editStatus == 1 ){
               paramList.remove(i);
             }
             else
               i++;
           }
        }
        if(pageBean.getIsRacDatabaseLevel()) {
          uiDS = (InitParametersUIDataSource)pageBean.getUIDataSource("RUNNING");
          if( uiDS != null ){
            Vector paramList = uiDS.getSortingList();
            int i=0;
            while(i<paramList.size()){ // delete all added params
               OneInitParameterAttribute att = (OneInitParameterAttribute)paramList.elementAt(i);
               if( att.editStatus == 1 ){
                 paramList.remove(i);
                 }
               else
                 i++;
             }
          }
        }
    }

    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle msgBundle = ResourceBundle.getBundle(InitParametersMsg.class.getName(), request.getLocale());

    Hashtable info = new Hashtable();
    info.put("titleText", msgBundle.getString("REVERTTITLE"));
    info.put("mainText", msgBundle.getString("REVERTMSG"));

    request.setAttribute("msgBox", info);
    request.setAttribute("messageType", "info");

    if(getCachedObject(pageInfo, "backURL")!=null){
       PageForward pf = new PageForward((String)getCachedObject(pageInfo, "backURL"), true);
       setPageForward(pageInfo, pf);
    }
  }

  /**
   * Overrides the parent method to consume request parameters and update the pageBean.
   *
   * @param  pageInfo The page information.
   * @return errors   Hashtable
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
   HttpServletRequest request = pageInfo.getServletRequest();
   String uiId = (String)getUniqueUIDataSourceID(pageInfo);
   String uiId1 = request.getParameter("uniqueUIDataSourceID");
   int fvIndex = getFirstVisibleIndex(pageInfo);
   // firstVisibleIndex must be in every submitted form; a missing value makes parseInt throw.
   int fvIndex1 = Integer.parseInt(request.getParameter("firstVisibleIndex"));

   Hashtable errors = new Hashtable();

   boolean spfileLaunch = (new Boolean(request.getParameter("spfileLaunch"))).booleanValue();

   if(spfileLaunch && !useSPFile(pageInfo)){
      fvIndex1 = 0;
   }
   // A table id that differs from the bean's means the form came from an older rendering of the
   // table, so its edits are refused with a mismatch warning. spfile launches are exempt.
   if(!uiId.equals(uiId1) && !spfileLaunch){ // different data source
      Hashtable warning = new Hashtable();
      ResourceBundle msgBundle = ResourceBundle.getBundle(InitParametersMsg.class.getName(), request.getLocale());
      warning.put("titleText", msgBundle.getString("WARNING"));
      warning.put("mainText", msgBundle.getString("MISMATCH_MSG"));
      request.setAttribute("msgBox", warning);
      request.setAttribute("messageType", "warning");
      if(errors == null) errors = new Hashtable();
       errors.put("error","mismatch");
   } else
   {
      if(fvIndex != fvIndex1){
        InitParametersUIDataSource uiDS = (InitParametersUIDataSource)getUIDataSource(pageInfo);
        // set index of first visible row of the new data source
        uiDS.setIndexOfFirstVisibleRow( fvIndex1 );
        setFirstVisibleIndex(pageInfo, fvIndex1);
      }

      String paramMode = (String)getParamMode(pageInfo);

      InitParameters initParam = (InitParameters)getInitParameters(pageInfo);
      // The both-modes flag is cleared before each submit so that only this form's edits can set
      // it again.
      initParam.setApplyToBothModes(false);
      errors = super.onSubmitForm(pageInfo);
      if(errors.size()>0)return errors;

      String event = request.getParameter("event");
      // getParameter("event") must not be null here, or equals throws.
      if(event.equals("showSql") || event.equals("apply")
          || event.equals(EVENT_VALIDATE) ) {
        if (!validateData(pageInfo) )
        {
          if (errors == null) errors = new Hashtable();
          errors.put("error", "validation error");
        }
       }
       else if(event.equals("launchExecuteSQL")) {
        errors = onLaunchExecuteSQL(pageInfo);
        }
   }
    return errors;
  }

  /**
   * Validates data.
   *
   * @param  pageInfo The page information.
   * @return boolean  if valid, returns true
   */
  protected boolean validateData(PageInfo pageInfo){
    InitParametersPageBean pageBean = (InitParametersPageBean)getPageBean(pageInfo);

    // validate RAC init.ora settings
    if (!pageBean.getIsRAC())
    {
      return true;
    }

    HttpServletRequest request = pageInfo.getServletRequest();

    InitParameters bean = (InitParameters)getInitParameters(pageInfo);
    Vector errParams = new Vector();
    Vector errMsgs = new Vector();
    String messageType = "error";

    bean.validate(errMsgs, errParams, false);

    //  2nd pass to treat all "parameters with different values across RAC" instances as warnings..
    String event = request.getParameter("event");
    // The lenient second pass runs only when the strict pass found nothing, and only for apply or
    // validate; its findings are warnings that the user may continue past.
    if((errParams.size()==0)&& (event.equals("apply") || event.equals(EVENT_VALIDATE))){
       bean.validate(errMsgs, errParams, true );
       if(errParams.size()>0){
         messageType = "warning";
       }
    }
    if (errParams.size() > 0) {
      Hashtable errors = new Hashtable();
      Hashtable errUrls = new Hashtable();

      ResourceBundle msgBundle = ResourceBundle.getBundle(InitParametersMsg.class.getName(), request.getLocale());

      if("error".equals(messageType)){
        errors.put("titleText", msgBundle.getString("VALIDATIONERROR"));
        errors.put("mainText", msgBundle.getString("SQLERRORMSG"));
      }else{
        errors.put("mainText", msgBundle.getString("RAC_CONSTRAINT_WARNING"));
      }

      for (int i = 0; i < errParams.size(); i++) {
        OneInitParameterAttribute errAttr = (OneInitParameterAttribute)errParams.elementAt(i);
        // Validation returns message keys, which are resolved through the bundle here.
        errors.put(errAttr.name, msgBundle.getString((String)errMsgs.elementAt(i)));
        errUrls.put(errAttr.name, whereIs(pageInfo, bean, errAttr));
      }

      request.setAttribute("msgBox", errors);
      request.setAttribute("msgUrls", errUrls);
      request.setAttribute("messageType", messageType);

      pageBean.setErrorMsgs( errors );
      pageBean.setErrorUrls( errUrls );
      pageBean.setMessageType( messageType );

      return false;
    }
    return true;
  }

  /**
   * Gets the controller path.
   *
   */
  protected String getControllerURI(PageInfo pageInfo)
  {
     String contextPath = pageInfo.getServletRequest().getContextPath();
     return contextPath + this.controllerPath;
  }

  /**
   * Gets absolute path for given relative path.
   *
   * @param  pageInfo The page information.
   * @param relativePathToContext the relative path to a URL.
   * @returns absolute path
   */
  protected String getAbsolutePath(PageInfo pageInfo, String relativePathToContext){
    String contextPath = pageInfo.getServletRequest().getContextPath();
    return contextPath + relativePathToContext;
  }

  /**
   * Overrides the super method to assign a new table id before sorting.
   *
   * @param  pageInfo The page information.
   * @return String   The redirect jsp page
   */
  protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
  {
     Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && errors.size() > 0)
    {
      return null;
    }

    setUniqueUIDataSourceID(pageInfo);
    onSort(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    return request.getParameter("pageName");
  }


/**
   * Overrides the super method to check the submitted form before moving to another block.
   *
   * @param  pageInfo The page information.
   * @return String   The redirect jsp page
   */
  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && errors.size() > 0)
    {
      return null;
    }
    onGoto(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    return request.getParameter("pageName");
  }

  /**
   * Shows the sql for selected intances
   *
   * @param  pageInfo The page information.
   * @return String   The redirect jsp page
   */
  protected String handleShowSql(PageInfo pageInfo) throws ServletException, IOException{
    String s = super.handleShowSql(pageInfo);
    HttpServletRequest request= pageInfo.getServletRequest();
    Hashtable noSql = (Hashtable)request.getAttribute("info");
    if(noSql!=null){
      ResourceBundle msgBundle = ResourceBundle.getBundle(InitParametersMsg.class.getName(), request.getLocale());

      Hashtable info = new Hashtable();

      info.put("mainText", msgBundle.getString("NOSQLCHANGE"));
      request.setAttribute("msgBox", info);
      request.setAttribute("messageType", "info");
    }
    return s;
  }

  /**
   * Overrides the parent method to check if the command is save
   * If it is save request, save the current initora to a file
   *
   * @return the page forward
   */
  public PageForward handleRequest(String path,
                Map properties,
                Map queryParams,
                ServletContext context,
                HttpServletRequest request,
                HttpServletResponse response) throws IOException, ServletException
  {
    String event = request.getParameter("event");
    // saveToFile writes the response body directly and bypasses normal page processing.
    if( event != null && event.equals("saveToFile")){
        return handleSaveToFile(path, properties, queryParams, context, request, response);
    }
    else
      return super.handleRequest(path, properties, queryParams, context, request, response);
  }

  protected PageForward handleSaveToFile(String path,
                Map properties,
                Map queryParams,
                ServletContext context,
                HttpServletRequest request,
                HttpServletResponse response)
  {
    PageInfo pageInfo = new PageInfo(path, properties, queryParams, context, request, response);

    String contentType = request.getContentType();
    String contentDisposition = request.getHeader("Content-Disposition");

    InitParametersPageBean bean = (InitParametersPageBean)getBean(pageInfo);
    try {
       // "kk" is the 1–24 hour field, so the file name looks like init_20240105_2430.ora just
       // before 00:31... each name carries date, hour and minute.
       SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_kkmm");
       String ccatDate = df.format(new Date());
       String fname = "init_"+ccatDate+".ora";

      String buffer = new String(((InitParameters)bean.getInitParameters()).getInitOraStr("\n"));

      // An empty init.ora string falls back to normal page handling and no file is sent.
      if(buffer==null || buffer.length()==0){
        return super.handleRequest(path, properties, queryParams, context, request,response);
      }

      PrintWriter out = response.getWriter();

      response.setContentType("application/plain");
      response.setHeader("Content-Disposition", "attachment;filename="+fname);
      out.write(buffer);
      out.flush();
      out.close();
      return null;
    }
    catch (Exception e) {
       String errorMessage = e.getMessage();

       Hashtable errors = new Hashtable();
       errors.put("titleText", "error");
       errors.put("mainText", errorMessage);
       request.setAttribute("errors", errors);
       return null;
    }
  }

  private void handleCreateDefaultSts(PageInfo pageInfo){
    HttpServletRequest req = pageInfo.getServletRequest();
    HttpSession session = req.getSession(true);
    HashMap props = new HashMap();

    ResourceBundle dbRB = NLSUtil.getBundle(DBObjectMsg.class.getName(), req);
    ResourceBundle rbSpia = NLSUtil.getBundle(SPIAMsg.class.getName(), req);

    String targetName = req.getParameter("target");
    String targetType  = req.getParameter("type");
    String pdbName  = req.getParameter("cmeTarget");
    String pdbType  = req.getParameter("cmeType");
    String action = req.getParameter("action");
    // The pluggable database fallback is tried only when the target is a CDB.
    if(CDBUtil.isCdb(this.getEMConnection(pageInfo), targetName, targetType)){
      if(pdbName == null || pdbType == null) {
        PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
        PluggableDB curPDB = pdbCache.getCurrentContainer(targetName, targetType);
        if(curPDB != null) {
          pdbName = curPDB.getTargetName();
          pdbType = curPDB.getTargetType();
        }
      }
    }
    String realTargetName = targetName;
    String realTargetType = targetType;

    if(pdbName != null && pdbName.trim().length() > 0) {
      realTargetName = pdbName;
      realTargetType = pdbType;
    }
    try {
      OneClickSettingService.setDefaultSettings(realTargetName, realTargetType,
              this.getRepConnection(pageInfo), this.getEMConnection(pageInfo));
      props.put("event", action);
    } catch (SQLException e) {
      Hashtable info = new Hashtable();
      MessageFormat mf = new MessageFormat(rbSpia.getString("FAIL_CREATE_DEFAULT_STS_ARGS"));
      String[] s = {e.getLocalizedMessage()};
      String errMsg = mf.format(s);
      info.put("mainText", errMsg);
      session.setAttribute("msgBox", info);
      session.setAttribute("messageType", "error");
      this.logStackTrace(e);
    } finally{
      String newURL = ParamUtil.appendParams(URLUtil.getURL(req.getRequestURI(), props),
                  OneClickSettingService.getParamsNames(req), req);
      PageForward pf = new PageForward(newURL, true);
      this.setPageForward(pageInfo, pf);
    }
  }

  protected EMConnection getRepConnection(PageInfo pageInfo) {
    HttpServletRequest req = pageInfo.getServletRequest();
    HttpSession session = req.getSession(true);
    EMConnection repositoryConn = null;
    try {
      ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(session.getServletContext(), ConnectionService.class.getName());
      if (connSrv != null)
        repositoryConn = (EMConnection) connSrv.getConnection(req);
  } catch (SQLException e) {
      s_log.error(session.getId() + " getRepConnection SQLException :" + e.getMessage());
  }
    return repositoryConn;
  }

  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.adm.parameter");

  /**
   * Logs the stack trace to the log file
   *
   * @param t The throwable from which to obtain the stac trace
   */
  public static final void logStackTrace( Throwable t ) {
    StringWriter stack = new StringWriter( 1000 );
    t.printStackTrace( new PrintWriter( stack ) );
    s_log.error(stack.toString() );
  }

  public static EMDClient getEmdClient(HttpServletRequest req, ServletContext ctx, String targetName, String targetType) {
    String emd = EMDLocator.locateEMD(ctx, req, targetName, targetType);
    s_log.debug("getEmdClient: emd = " + emd);
    return EMDClient.createRemoteEMDClient(emd);
  }

  protected Hashtable onLaunchExecuteSQL(PageInfo pageInfo){
    HttpServletRequest request =pageInfo.getServletRequest();
    InitParametersPageBean bean = (InitParametersPageBean)getBean(pageInfo);
    InitParameters params = (InitParameters)bean.getInitParameters();
    ResourceBundle msgBundle = ResourceBundle.getBundle(InitParametersMsg.class.getName(), request.getLocale());

    //handle non-dynamic parameter :
    Vector nonDynamicParameters = params.getChangedNonDynamicParameters();
    if (nonDynamicParameters != null && nonDynamicParameters.size() > 0) {
      Hashtable errors = new Hashtable();

      errors.put("titleText", msgBundle.getString("DATABASEERROR"));
      errors.put("mainText", msgBundle.getString("GROUP_OPR_STATIC_PARAM"));

      request.setAttribute("msgBox", errors);
      request.setAttribute("msgUrls", null);
      request.setAttribute("messageType", "error");

      bean.setErrorMsgs( errors );
      bean.setErrorUrls( null );

      return errors;
    }
    return null;
  }

  protected boolean isParamSessionModifiable(PageInfo pageInfo, String name) {
    Vector sesMod = new Vector();
    PreparedStatement stmt = null;
    ResultSet result = null;
    boolean ret = false;
    try{
    EMConnection con = getEMConnection(pageInfo);
    stmt = con.prepareStatement(InitParamSqlList.getSQLItem("IsSessionModifiable"));
    stmt.setString(1, name);
    result = stmt.executeQuery();
    while(result.next()){
        sesMod.add(result.getString(1));
      }
      // The answer is TRUE only when the query returns exactly one row holding "TRUE"; no rows,
      // several rows or an SQL error all give false.
      if (sesMod.size() == 1)
        ret = (sesMod.elementAt(0).toString()).equals("TRUE");
    return ret;
    }
    catch (SQLException e){
      return false;
    }
    finally{
      JDBCUtil.close(stmt, result);
    }

  }

  }
