package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.CollationKey;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.AdvisorTasksMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.HDMMsg;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.db.rsc.rec.IdrMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.rec.idr.IdrController;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.AccessibilityUtil;
import oracle.sysman.emInternalSDK.core.util.jdk.SortVector;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swb.console.PageId;
import oracle.sysman.emSDK.swb.console.SwbUrlFactory;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.ErrorBean;
import oracle.sysman.emo.db.adb.util.ADBTargetUtils;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.bean.advfrwk.AdvisorTasksDataSource;
import oracle.sysman.emo.perf.bean.advfrwk.AdvisorTasksObject;
import oracle.sysman.emo.perf.bean.advfrwk.AdvisorTasksUIDataSource;
import oracle.sysman.emo.perf.bean.advfrwk.AdvisoryTypes;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.util.rec.idr.IdrBean;

import org.apache.log4j.Category;

/**
 * This is the controller for AdvisorTasksObject.
 */
public class AdvisorTasksController extends DBController
{
  // Logger.
  private static final Category s_log = Category.getInstance("em.db.perf.advfrwk");

  //Page destinations.
  public static final String HDM_DEST = "/console/database/instance/hdm?event=launchHDM";
  public static final String MEMORY_DEST = "/console/database/instance/memory";
  public static final String SHRINK_DEST = "/console/database/shrinkAdv/shrinkAdv?event=start";
  public static final String TUNING_DEST = "/console/database/instance/sqltune?event=start";
  public static final String ADVISORS_DEST = "/console/database/instance/advisorTasks?event=sqlAdvisors";
  public static final String MTTR_DEST = "/console/database/instance/recovery";
  public static final String UNDO_DEST_2 = "/console/database/instance/undoAdvisory?event=reset&id=2";
  public static final String UNDO_DEST_1 = "/console/database/instance/undo?id=1";
  public static final String ACCESS_DEST = "/console/database/sqlaccess/sqlAccess?event=load";
  public static final String AUTO_TUNING_DEST = "/console/database/instance/autoSqlTune?event=doLoad";
  public static final String DIAG_DEST = "/console/database/instance/sqldiag?event=acstart";
  public static final String CHECKER_CENTRAL_DEST = "/console/swb/hm/checkerCentral";
  public static final String SPIA_DEST = "/console/database/instance/SPIASummary?event=doLoad";
  public static final String DRA_DEST = "/console/database/rec/idr/idr?event=idrDataRepair";
  public static final String STREAMS_PERF_ADVISOR_DEST = "/console/database/dist/streams/perfAdvisor";
  public static final String MAA_DEST = "/console/database/haConsole?event=configAdvisor";
  
  public static final String IMADV_DEST = "/faces/db-imadvhome";
  
  public static final String PDB_ADDM_SUPPORTED_VERSION = "19.2.0.0.0";
  public static final String[] DatabaseWizards = {HDM_DEST,ACCESS_DEST,SHRINK_DEST,MAA_DEST};
  private static final String TEXT_KEY = "text";
  private static final String DESTINATION_KEY = "destination";
  // Forward pages.
  /** Forward page for an advisor task. */
  protected static final String ADVISORTASKS_PAGE =
    "/database/instance/advfrwk/advisorTasks.jsp";
  private static final String RESCHEDULE_PAGE =
    "/database/instance/advfrwk/reschedule.jsp";
  private static final String CHANGE_EXPIRATION_PAGE =
    "/database/instance/advfrwk/changeExpiration.jsp";  
  private static final String CHANGE_DEFAULT_EXPIRATION_PAGE =
    "/database/instance/advfrwk/changeDefaultExpiration.jsp";
  private static final String SQL_ADVISORS_FRONT_PAGE =
    "/database/instance/advfrwk/sqlAdvisorsFrontPage.jsp";
  private static final String CONFIRMATION_PAGE =
    "/database/confirmation.jsp";

  protected static final String ADVISOR_BEAN = "advisorCentralBean";
  private static final String ADVISORTASKS_UIDS = "advisorTasksUIDS";
  private static final String ADVISORTASKS_DS = "advisorTasksDS";
  private static final String ADVISOR = "ADVISOR";

  /******************************************************************************
   * Request parameters constants.
   ******************************************************************************/
  /**
   * Source ID for selected advisor task.
   */
  protected static final String SELECTED = "selected";

  /**
   * Advisory Central URL used by other pages 
   * (currently sqldiag, sqlTuningResult and sqlAdvisors) to allow them to display and 
   * allow user to return to the advisory central URL.     
   */
  public static final String ADVISORY_CENTRAL_URL = "advisoryCentralURL";

  // Task request parameters.
  private static final String TASK_ID_PARAM = "task_id";

  private static final String VIEW_RESULT = "view_result";

  // Job name prefix.
  private static final String PREVJOBNAME = "ADV_";

  // Initial capacity of the advisor link list.
  private static final int ADVISOR_LINK_COUNT = 11;
  
  /**
   * Return the default page to display.
   * This is the page that will be shown if the event is null.
   * @return String containing the default page file.
   */
  protected String getDefaultPage()
  {
    return ADVISORTASKS_PAGE;
  }
  
  /**
   * Return the bean to use for this page.
   * Subclasses override the callbacks that the controller invokes,
   * such as onDoLoad() type methods.
   *
   * @param pageInfo Object that holds all common information about the page.
   * @return AdvisorTasksObject
   */
  protected Object getBean(PageInfo pageInfo)
  {
    return getAdvisorTasksObject(pageInfo);
  }    

  /**
   * Get the bean to use for this page.
   * This method should be used by subclasses to
   * ensure that the bean returned is the right type.
   *
   * @param pageInfo Object that holds all common information about the page.
   * @return AdvisorTasksObject Bean object for the advisor tasks controller.
   */
  protected AdvisorTasksObject getAdvisorTasksObject(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object defaultBean = getCachedObject(pageInfo, "defaultBean");
    AdvisorTasksObject bean = null;

    if (defaultBean == null || !(defaultBean instanceof AdvisorTasksObject)) 
    {
      defaultBean = this.getCachedObject(pageInfo, ADVISOR_BEAN);
    }
    
    if (defaultBean != null && defaultBean instanceof AdvisorTasksObject)
    {
      bean = (AdvisorTasksObject)defaultBean;
      // check if the database connection has changed
      // since the bean was cached, for ex. sys/pwd vs dbsnmp/pwd.
      EMConnection connInBean = bean.getEMConnection();
      if (connInBean != getEMConnection(pageInfo))
      {
        bean = null; 
      }     
    }   
    
    // Create the bean if it has not been created yet.
    if (bean == null)
    {
      String event = request.getParameter("event");
      bean = getNewBean(pageInfo,event);
      if (bean != null)
      {
        setCachedObject(pageInfo, "defaultBean", bean);
        setCachedObject(pageInfo,ADVISOR_BEAN,bean);
      }
    }
    
    /* check if it is launched from RAC node.
    */

    if( RacTargetUtil.isLaunchedFromRacInstance(pageInfo))
    {
      java.util.Hashtable props = new java.util.Hashtable();

      try
      {
        String target = request.getParameter("target");
        String type = request.getParameter("type");
        String parent = RacTargetUtil.getRacTargetName(pageInfo.getServletContext(), request,target,type);
        String parentType = "rac_database";
        bean.setParentName(parent);
        bean.setParentType(parentType);
      }
      catch (Exception e)
      {
        RacTargetUtil.logStackTrace(s_log, "ERROR in AdvisorTasksController:" + e.toString(), e);
        e.printStackTrace();
      }
    }
 
    
    return bean;
  }
  
  /**
   * Create new AdvisorTasksObject.
   *
   * @param pageInfo Object that holds all common information about the page.
   * @param event Page event.
   * @return AdvisorTasks object, null if error occurs.
   */
  private AdvisorTasksObject getNewBean(PageInfo pageInfo, String event)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    AdvisorTasksObject bean = null;
    
    bean = new AdvisorTasksObject(this.getEMConnection(pageInfo));
    
    // Get the target type.
    String type = request.getParameter("type");
    bean.setTargetType(type);
    // Use the client locale.
    bean.setLocale(NLSUtil.getClientLocale(request));
    return bean;
  }
  
  /**
   * Perform doLoad
   *
   * @param pageInfo Object that holds all common information about the page.
   * @param firstLoad Whether this is the first load of the page.
   * @return String the next page
   */
  protected String onDoLoad(PageInfo pageInfo, boolean firstLoad)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
    

    AdvisorTasksObject bean = (AdvisorTasksObject)getBean(pageInfo);
    
    try 
    {
      if (firstLoad && !bean.hasSufficientPrivs(getEMConnection(pageInfo)))
      {
        ResourceBundle rb = NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
        if ( isVersion10gR2OrHigher(pageInfo))
          setWarning(rb.getString("INSUFFICIENT_PRIVS_WARNING_R2"), pageInfo);
        else
          setWarning(rb.getString("INSUFFICIENT_PRIVS_WARNING"), pageInfo);
      }
    }
    catch (SQLException e) {
      logStackTrace(e);
      setDBError(e.getMessage(), pageInfo);
    }
    
    return getDefaultPage();
  }

  /**
   * Getting the warning message for delete task.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return the warning message
   */
  private String getDeleteWarningMsg(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String taskName;

    // Get the AdvisorTasksDataSource.
    AdvisorTasksDataSource ds = getAdvisorTasksDataSource(pageInfo);

    // Get the selected task name.
    int selectedIndex = ds.getSelectedIndex();
    taskName = ds.getTaskName(selectedIndex);

    // Get the warning message.
    ResourceBundle rb =
      NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
    Object[] args = {taskName};
    return MessageFormat.format(rb.getString("DELETE_WARNING_MSG"), args);
  }

  /**
   * Getting the warning message for interrupting a task.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return The warning message
   */
  private String getInterruptWarningMsg(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String taskName;

    // Get the AdvisorTasksDataSource.
    AdvisorTasksDataSource ds = getAdvisorTasksDataSource(pageInfo);

    // Get the selected task name.
    int selectedIndex = ds.getSelectedIndex();
    taskName = ds.getTaskName(selectedIndex);

    // Get the warning message.
    ResourceBundle rb =
      NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
    Object[] args = {taskName};
    return MessageFormat.format(rb.getString("INTERRUPT_WARNING_MSG"), args);
  }

  /**
   * Getting the warning message for resetting a task.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return The warning message
   */
  private String getResetWarningMsg(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String taskName;

    // Get the AdvisorTasksDataSource.
    AdvisorTasksDataSource ds = getAdvisorTasksDataSource(pageInfo);

    // Get the selected task name.
    int selectedIndex = ds.getSelectedIndex();
    taskName = ds.getTaskName(selectedIndex);

    // Get the warning message.
    ResourceBundle rb =
      NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
    Object[] args = {taskName};
    return MessageFormat.format(rb.getString("RESET_WARNING_MSG"), args);
  }

  /**
   * Getting the warning message for canceling a task.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return The warning message
   */
  private String getCancelWarningMsg(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String taskName;

    // Get the AdvisorTasksDataSource.
    AdvisorTasksDataSource ds = getAdvisorTasksDataSource(pageInfo);

    // Get the selected task name.
    int selectedIndex = ds.getSelectedIndex();
    taskName = ds.getTaskName(selectedIndex);

    // Get the warning message.
    ResourceBundle rb =
      NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
    Object[] args = {taskName};
    return MessageFormat.format(rb.getString("CANCEL_WARNING_MSG"), args);
  }

  /**
   * Getting the warning message for re-scheduling task.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return The warning message
   */
  private String getRescheduleWarningMsg(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String taskName;

    // Get the AdvisorTasksDataSource.
    AdvisorTasksDataSource ds = getAdvisorTasksDataSource(pageInfo);

    // Get the selected task name.
    int selectedIndex = ds.getSelectedIndex();
    taskName = ds.getTaskName(selectedIndex);

    // Get the warning message.
    ResourceBundle rb =
      NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
    Object[] args = {taskName, taskName};
    return MessageFormat.format(rb.getString("RESCHEDULE_WARNING_MSG"), args);
  }

  /**
   * Getting the deletion confirmation message.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @param taskName The task name
   * @return The confirmation message
   */
  private String getDeleteConfirmMsg(PageInfo pageInfo, String taskName)
  {

    HttpServletRequest request = pageInfo.getServletRequest();

    // Get the confirmation message.
    ResourceBundle rb =
      NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
    Object[] args = {taskName};
    return MessageFormat.format(rb.getString("DELETE_CONFIRM_MSG"), args);
  }

  /**
   * Getting the interruption confirmation message.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @param taskName The task name
   * @return The confirmation message
   */
  private String getInterruptConfirmMsg(PageInfo pageInfo, String taskName)
  {

    HttpServletRequest request = pageInfo.getServletRequest();

    // Get the confirmation message.
    ResourceBundle rb =
      NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
    Object[] args = {taskName};
    return MessageFormat.format(rb.getString("INTERRUPT_CONFIRM_MSG"), args);
  }

  /**
   * Getting the cancel confirmation message.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @param taskName The task name
   * @return The confirmation message
   */
  private String getCancelConfirmMsg(PageInfo pageInfo, String taskName)
  {

    HttpServletRequest request = pageInfo.getServletRequest();

    // Get the confirmation message.
    ResourceBundle rb =
      NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
    Object[] args = {taskName};
    return MessageFormat.format(rb.getString("CANCEL_CONFIRM_MSG"), args);
  }

  /**
   * Getting the reset confirmation message.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @param taskName The task name
   * @return The confirmation message
   */
  private String getResetConfirmMsg(PageInfo pageInfo, String taskName)
  {

    HttpServletRequest request = pageInfo.getServletRequest();

    // Get the confirmation message.
    ResourceBundle rb =
      NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
    Object[] args = {taskName};
    return MessageFormat.format(rb.getString("RESET_CONFIRM_MSG"), args);
  }

  /**
   * Getting the change expiration confirmation message.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @param taskName The task name
   * @return The confirmation message
   */
  private String getChangeExpirationConfirmMsg(PageInfo pageInfo, String taskName)
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    AdvisorTasksObject bean = (AdvisorTasksObject)getBean(pageInfo);
    String value = bean.getSelectedExpiresIn();

    // Get the confirmation message.
    ResourceBundle rb =
      NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
    Object[] args = {taskName, value};
    return MessageFormat.format(rb.getString("CHANGE_EXPIRATION_CONFIRM_MSG"), args);
  }

  
  /**
   * Getting the reschedule confirmation message.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @param taskName The task name
   * @return The confirmation message
   */
  private String getRescheduleConfirmMsg(PageInfo pageInfo, String taskName)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Get the confirmation message.
    ResourceBundle rb =
      NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
    Object[] args = {taskName};
    return MessageFormat.format(rb.getString("RESCHEDULE_CONFIRM_MSG"), args);
  }

  /**
   * Compute the url to return to when the "Ok" button is
   * pushed from the deletion confirm page.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return String confirmation URL
   */
  private String getDeleteURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Set the forward URL to delete the task.
    java.util.Hashtable props = new java.util.Hashtable();
    props.put("event", "doDeleteTask");
    String deleteURL = URLUtil.getURL(request.getRequestURI(), props);
    deleteURL = ParamUtil.appendParams(
      deleteURL, "target,type,cmeTarget,cmeType,dbPageNum",request);
    return deleteURL;
  }

  /**
   * Compute the url to return to when the "Ok" button is
   * pushed from the interruption confirmation page.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return String confirmation URL
   */
  private String getInterruptURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Set the forward URL to interrupt the task.
    java.util.Hashtable props = new java.util.Hashtable();
    props.put("event", "doInterruptTask");
    String interruptURL = URLUtil.getURL(request.getRequestURI(), props);
    interruptURL = ParamUtil.appendParams(
      interruptURL, "target,type,cmeTarget,cmeType,dbPageNum",request);
    return interruptURL;
  }

  /**
   * Compute the url to return to when the "Ok" button is
   * pushed from the cancellation confirmation page.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return String confirmation URL
   */
  private String getCancelURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Set the forward URL.
    java.util.Hashtable props = new java.util.Hashtable();
    props.put("event", "doCancelTask");
    String cancelURL = URLUtil.getURL(request.getRequestURI(), props);
    cancelURL = ParamUtil.appendParams(
      cancelURL, "target,type,cmeTarget,cmeType,dbPageNum",request);
    return cancelURL;
  }


  /**
   * Compute the url to return to when the "Ok" button is
   * pushed from the reset confirmation page.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return String confirmation URL
   */
  private String getResetURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Set the forward URL.
    java.util.Hashtable props = new java.util.Hashtable();
    props.put("event", "doResetTask");
    String resetURL = URLUtil.getURL(request.getRequestURI(), props);
    resetURL = ParamUtil.appendParams(
      resetURL, "target,type,cmeTarget,cmeType,dbPageNum",request);
    return resetURL;
  }


  /**
   * Compute the url to return to when the "Ok" button is
   * pushed from the rescheduling confirmation page.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return String confirmation URL
   */
  private String getRescheduleURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Set the forward URL.
    java.util.Hashtable props = new java.util.Hashtable();
    props.put("event", "confirmedReschedule");
    String rescheduleURL = URLUtil.getURL(request.getRequestURI(), props);
    rescheduleURL = ParamUtil.appendParams(
      rescheduleURL, "target,type,cmeTarget,cmeType,dbPageNum",request);
    return rescheduleURL;
  }

  /**
   * Compute the url to return to when leaving confirmation page and
   * return to this page again.
   * Append command name to the query string first. Need to append where
   * this page was called from target,type. Otherwise, if it was called
   * from the target home page, this page will not be able to get the
   * target information.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return String back url
   */
  protected String getBackURL(PageInfo pageInfo)
  {
    return getBackURL(pageInfo, false);
  }
  
  /**
   * Compute the url to return to when leaving confirmation page and
   * return to this page again.
   * Append command name to the query string first. Need to append where
   * this page was called from target,type. Otherwise, if it was called
   * from the target home page, this page will not be able to get the
   * target information.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @param reload   Should the page be reloaded or should it be redisplayed?
   * @return String back url
   */
  protected String getBackURL(PageInfo pageInfo, boolean reload)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Set the forward URL.
    java.util.Hashtable props = new java.util.Hashtable();
    if (reload)
    {
      props.put("event", "reload");
      props.put("_em.coIFR", "true");
    }
    else
      props.put("event", "redisplay");
    
    String backURL = URLUtil.getURL(request.getRequestURI(), props);
    backURL = ParamUtil.appendParams(
        backURL, "target,type,cmeTarget,cmeType,dbPageNum",request);
    
    return backURL;
  }  

  /**
   * Check if the selected task is running or not
   * @param pageInfo Object that holds all common information about the page.
   */
  private boolean isSelectedTaskRunning(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    boolean result;

    // Get the AdvisorTasksDataSource.
    AdvisorTasksDataSource ds = getAdvisorTasksDataSource(pageInfo);


    // Get the selected task status.
    int selectedIndex = ds.getSelectedIndex();
    String taskStatus = ds.getTaskStatus(selectedIndex);

    if (taskStatus.equals("EXECUTING"))
      result = true;
    else
      result = false;

    return result;
  }
  
  private boolean isSelectedTaskOwner(PageInfo pageInfo) throws SQLException
  {    
    HttpServletRequest request = pageInfo.getServletRequest();

    boolean result;

    // Get the AdvisorTasksDataSource.
    AdvisorTasksDataSource ds = getAdvisorTasksDataSource(pageInfo);


    // Get the selected task owner.
    int selectedIndex = ds.getSelectedIndex();
    String taskUser = ds.getTaskUser(selectedIndex);
    
    // Get login user.
    String loginUser = getEMConnection(pageInfo).getUserName();    

    if ( taskUser.equalsIgnoreCase(loginUser))
      result = true;
    else
      result = false;

    return result;
  }
    
  /**
   * Perform the page event for deleting task.
   * Bring up a delete confirmation page
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return the Forward Page
   * @exception ServletException A servlet error has occurred.
   * @exception IOException IO errors while processing the request.
   */
  protected String onDeleteTask(PageInfo pageInfo)
    throws ServletException, IOException
  {
    String warningMsg;
    HttpServletRequest request = pageInfo.getServletRequest();
    
    try
    {
      String taskUser; 
      taskUser = request.getParameter("taskUser");
      AdvisorTasksDataSource ds = getAdvisorTasksDataSource(pageInfo);  
      String advisoryType = "";
      advisoryType = ds.getAdvisoryType(ds.getSelectedIndex());
      ResourceBundle rb =
              NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);

      if (taskUser == null)
      {
        taskUser = ds.getTaskUser(ds.getSelectedIndex());
      }
      String taskName;
      taskName = request.getParameter("taskName");
      if (taskName == null)
      {
       taskName = ds.getTaskName(ds.getSelectedIndex());
      }

      // The SYS auto SQL tuning task may be reported as "SQL Tuning Advisor";
      // treat it as "Auto SQL Tuning Advisor" instead.
      if (("SQL Tuning Advisor".equals(advisoryType)) &&
          ("SYS".equals(taskUser))  &&
          ("SYS_AUTO_SQL_TUNING_TASK".equals(taskName)) )
      {
        advisoryType = "Auto SQL Tuning Advisor";
      }             
      
      if ("Auto SQL Tuning Advisor".equals(advisoryType))
      {        
        // Auto SQL Tuning Advisor Deletion not Supported.
        setValidationError(rb.getString("NO_DELETE_FOR_AUTO_TUNE"), pageInfo);
        Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
        return null;
      }    
      
      if ("RT_ADDM".equals(advisoryType))
      {
        // RT ADDM reruns don't support delete.
        String op = rb.getString("DELETE_OP");
        
        Object[] args = {op};
        String msg = MessageFormat.format(rb.getString("NOT_SUPPORTED_OP"), args);        
        
        setValidationError(msg, pageInfo);
        Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
        return null;
      }       
      

      if ( !isSelectedTaskOwner(pageInfo) )
      {
        String op = rb.getString("DELETE_OP");
        Object[] args = {op};
        String msg = MessageFormat.format(rb.getString("NOT_OWNER_ERROR"), args);
        setValidationError(msg ,pageInfo);
        Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
        return null;
      }      
    }
    catch(SQLException e)
    {
      logStackTrace(e);
      setDBError(e.getMessage(), pageInfo);
      Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
      return null;
    }    
    
    warningMsg = getDeleteWarningMsg(pageInfo);
    if (warningMsg != null)
    {
      // Forward to confirmation page.
      setConfirmation(warningMsg, pageInfo, "msgText", "msgTable");

      // Set the forward URL to delete the AdvisorTasks.
      String deleteURL = getDeleteURL(pageInfo);
      request.setAttribute("deleteURL", deleteURL);

      // Set back URL.
      String backURL = getBackURL(pageInfo);
      request.setAttribute("backURL", backURL);      

      return CONFIRMATION_PAGE;
    }
    else
    {
      Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
      return null;
    }
  }

  /**
   * Perform the page event for delete task.
   * Drop the task's job if it exists and delete the task.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return the Forward Page
   * @exception ServletException A servlet error has occurred.
   * @exception IOException IO errors while processing the request.
   */
  protected String onDoDeleteTask(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Get the bean.
    AdvisorTasksObject bean = (AdvisorTasksObject)getBean(pageInfo);

    // Get the AdvisorTasksDataSource.
    AdvisorTasksDataSource ds = getAdvisorTasksDataSource(pageInfo);

    // Get the selected task name and job state.
    int selectedIndex = ds.getSelectedIndex();
    String taskName = ds.getTaskName(selectedIndex);
    String jobState = ds.getJobState(selectedIndex);
    String jobName = getJobName(taskName);
    String advisoryType = ds.getAdvisoryType(selectedIndex);

    try
    {
      // Delete jobs if it exists.
      if (bean.doesJobExist(getEMConnection(pageInfo).getUserName(), jobName))
        dropJob(pageInfo, jobName, jobState);

      if( advisoryType.equals("SQL Access Advisor"))
      {
        // workload name list
        ArrayList workloadNames = bean.saveWorkloadNames(taskName);

        bean.deleteTask(taskName);

        // delete workloads.
        if (workloadNames.size() > 0)
          bean.deleteWorkloads(workloadNames);
      }
      else
        bean.deleteTask(taskName);
    }
    catch(SQLException e)
    {
      logStackTrace(e);
      setDBError(e.getMessage(), pageInfo);
      Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
      return null;
    }

    // Repopulate the Advisor Table.
    if (rePopulateAdvisorTasksDS(pageInfo))
    {
      // Forward to confirmation page.
      String confirmMsg = getDeleteConfirmMsg(pageInfo, taskName);
      if (confirmMsg != null)
        setConfirmation(confirmMsg, pageInfo);
    }

    Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
    return null;
  }

  /**
   * Dispatch to the right operation based on the selected drop down menu
   * item.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return the Forward Page
   * @exception ServletException A servlet error has occurred.
   * @exception IOException IO errors while processing the request.
   */
  protected String onDoOperation(PageInfo pageInfo)
    throws ServletException, IOException
  {
    AdvisorTasksObject bean = (AdvisorTasksObject)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    String operation = bean.getSelectedAdvOperation();

    ResourceBundle rb =
      NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);

    if (rb.getString("RESCHEDULE").equals(operation))
    {
      return onRescheduleTask(pageInfo);
    }
    else if (rb.getString("INTERRUPT").equals(operation))
    {
      return onInterruptTask(pageInfo);
    }
    else if (rb.getString("CANCEL").equals(operation))
    {
      return onCancelTask(pageInfo);
    }
    else if (rb.getString("CHANGE_EXPIRATION").equals(operation))
    {
      return onChangeExpiration(pageInfo);
    }
    else if (rb.getString("EDIT_BTN").equals(operation))
    {
      return onEditTask(pageInfo);
    }
    else
    { 
      Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
      return getDefaultPage();
    }
  }

  /**
   * Perform the page event for Interrupting task.
   * Bring up a interrupt confirmation page
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return the Forward Page
   * @exception ServletException A servlet error has occurred.
   * @exception IOException IO errors while processing the request.
   */
  protected String onInterruptTask(PageInfo pageInfo)
    throws ServletException, IOException
  {
    String warningMsg;
    HttpServletRequest request = pageInfo.getServletRequest();

    try
    {
      if ( !isSelectedTaskOwner(pageInfo) )
      {
        ResourceBundle rb =
                NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
        String op = rb.getString("INTERRUPT_OP");
        Object[] args = {op};
        String msg = MessageFormat.format(rb.getString("NOT_OWNER_ERROR"), args);
        setValidationError(msg ,pageInfo);
        Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
        return null;
      }      

    }
    catch(SQLException e)
    {
      logStackTrace(e);
      setDBError(e.getMessage(), pageInfo);
      Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
      return null;
    }

    // SQL Access Advisor before 10gR2 and Segment Advisor don't support
    // interrupt.
    AdvisorTasksDataSource ds = getAdvisorTasksDataSource(pageInfo);
    String advisoryType = ds.getAdvisoryType(ds.getSelectedIndex());
    if ((advisoryType.equals("SQL Access Advisor")&&
         !isVersion10gR2OrHigher(pageInfo))||
         (advisoryType.equals("Segment Advisor")))
    {
      ResourceBundle rb =
              NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);

      Object[] args = {rb.getString("INTERRUPT_OP")};
      String msg = MessageFormat.format(rb.getString("NOT_SUPPORTED_OP"), args);
      setValidationError(msg ,pageInfo);
      Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
      return null;
    }
    
    if(!isSelectedTaskRunning(pageInfo))
    {
      ResourceBundle rb =
              NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
      String op = rb.getString("INTERRUPT_OP");
      Object[] args = {op};
      String msg = MessageFormat.format(rb.getString("TASK_NOT_RUNNING_ERROR"), args);
      setValidationError(msg ,pageInfo);
      Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
      return null;
    }      
    
    warningMsg = getInterruptWarningMsg(pageInfo);
    if (warningMsg != null)
    {
      // Forward to confirmation page.
      setConfirmation(warningMsg, pageInfo, "msgText", "msgTable");

      // Set the forward URL to interrupt task.
      String interruptURL = getInterruptURL(pageInfo);
      request.setAttribute("deleteURL", interruptURL);

      // Set back URL.
      String backURL = getBackURL(pageInfo);
      request.setAttribute("backURL", backURL);

      return CONFIRMATION_PAGE;
    }
    else
    {
      Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
      return null;
    }
  }

  /**
   * Perform the page event for interrupting task.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return the Forward Page
   * @exception ServletException A servlet error has occurred.
   * @exception IOException IO errors while processing the request.
   */
  protected String onDoInterruptTask(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Get the bean.
    AdvisorTasksObject bean = (AdvisorTasksObject)getBean(pageInfo);

    // Get the AdvisorTasksDataSource.
    AdvisorTasksDataSource ds = getAdvisorTasksDataSource(pageInfo);

    // Get the selected task name and job state.
    int selectedIndex = ds.getSelectedIndex();
    String taskName = ds.getTaskName(selectedIndex);
    String jobState = ds.getJobState(selectedIndex);
    String jobName = getJobName(taskName);

    try
    {
      // Interrupt task.
      bean.interruptTask(taskName);

      // Stop jobs if it exists.
      stopJob(pageInfo, jobName, jobState);
    }
    catch(SQLException e)
    {
      logStackTrace(e);
      setDBError(e.getMessage(), pageInfo);
      Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
      return null;
    }

    // Repopulate the Advisor Table.
    if (rePopulateAdvisorTasksDS(pageInfo))
    {
      // Forward to confirmation page.
      String interruptMsg = getInterruptConfirmMsg(pageInfo, taskName);
      if (interruptMsg != null)
        setConfirmation(interruptMsg, pageInfo);
    }

    Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
    return null;
  }

  /**
   * Perform the page event for cancel task.
   * Bring up a cancel confirmation page
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return the Forward Page
   * @exception ServletException A servlet error has occurred.
   * @exception IOException IO errors while processing the request.
   */
  protected String onCancelTask(PageInfo pageInfo)
    throws ServletException, IOException
  {
    String warningMsg;
    HttpServletRequest request = pageInfo.getServletRequest();
     
        
    try
    {
      // Check if it is Auto-Tune task.  If it is, automatically throw up
      // message that Auto SQL Tuning Advisor cannot be cancelled.
      String taskUser; 
      taskUser = request.getParameter("taskUser");
      AdvisorTasksDataSource ds = getAdvisorTasksDataSource(pageInfo);  
      String advisoryType = "";
      advisoryType = ds.getAdvisoryType(ds.getSelectedIndex());
      ResourceBundle rb =
              NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);        
      if (taskUser == null)
      {
        taskUser = ds.getTaskUser(ds.getSelectedIndex());
      }
      String taskName;
      taskName = request.getParameter("taskName");
      if (taskName == null)
      {
       taskName = ds.getTaskName(ds.getSelectedIndex());
      }
      
      // The SYS auto SQL tuning task may be reported as "SQL Tuning Advisor";
      // treat it as "Auto SQL Tuning Advisor" instead.
      if (("SQL Tuning Advisor".equals(advisoryType)) &&
          ("SYS".equals(taskUser))  &&
          ("SYS_AUTO_SQL_TUNING_TASK".equals(taskName)) )
      {
        advisoryType = "Auto SQL Tuning Advisor";
      }      
      
      if ("Auto SQL Tuning Advisor".equals(advisoryType))
      {        
        // Auto SQL Tuning Advisor Cancel not Supported.
        setValidationError(rb.getString("NO_CANCEL_FOR_AUTO_TUNE"), pageInfo);
        Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
        return null;
      }      
      if ( !isSelectedTaskOwner(pageInfo) )
      {
        String op = rb.getString("CANCEL_OP");
        Object[] args = {op};
        String msg = MessageFormat.format(rb.getString("NOT_OWNER_ERROR"), args);
        setValidationError(msg ,pageInfo);
        Help.setHelpTopic(request, "oemdba_consens_advisory_central_page"); 
        return null;
      }
    }
    catch(SQLException e)
    {
      logStackTrace(e);
      setDBError(e.getMessage(), pageInfo);
      Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
      return null;
    }    
    
    if(!isSelectedTaskRunning(pageInfo))
    {
      ResourceBundle rb =
              NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
      String op = rb.getString("CANCEL_OP");
      Object[] args = {op};
      String msg = MessageFormat.format(rb.getString("TASK_NOT_RUNNING_ERROR"), args);
      setValidationError(msg ,pageInfo);
      Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
      return null;
    }      

    AdvisorTasksDataSource ds = getAdvisorTasksDataSource(pageInfo);
    String advisoryType = ds.getAdvisoryType(ds.getSelectedIndex());
    if (advisoryType.equals("Segment Advisor"))
    {
      ResourceBundle rb =
              NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
      Object[] args = {rb.getString("CANCEL_OP")};
      String msg = MessageFormat.format(rb.getString("NOT_SUPPORTED_OP"), args);
      setValidationError(msg ,pageInfo);
      Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
      return null;
    }

    warningMsg = getCancelWarningMsg(pageInfo);
    if (warningMsg != null)
    {
      // Forward to confirmation page.
      setConfirmation(warningMsg, pageInfo, "msgText", "msgTable");

      // Set the forward URL to cancel task.
      String cancelURL = getCancelURL(pageInfo);
      request.setAttribute("deleteURL", cancelURL);

      // Set back URL.
      String backURL = getBackURL(pageInfo);
      request.setAttribute("backURL", backURL);

      return CONFIRMATION_PAGE;
    }
    else
    {
      Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
      return null;
    }
  }

  /**
   * Perform the page event for cancel task.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return the Forward Page
   * @exception ServletException A servlet error has occurred.
   * @exception IOException IO errors while processing the request.
   */
  protected String onDoCancelTask(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Get the bean.
    AdvisorTasksObject bean = (AdvisorTasksObject)getBean(pageInfo);

    // Get the AdvisorTasksDataSource.
    AdvisorTasksDataSource ds = getAdvisorTasksDataSource(pageInfo);

    // Get the selected task name and job state.
    int selectedIndex = ds.getSelectedIndex();
    String taskName = ds.getTaskName(selectedIndex);
    String jobName = getJobName(taskName);
    String jobState = ds.getJobState(selectedIndex);

    try
    {
      // Cancel task.
      bean.cancelTask(taskName);

      // Stop jobs if it exists.
      stopJob(pageInfo, jobName, jobState);
    }
    catch(SQLException e)
    {
      logStackTrace(e);
      setDBError(e.getMessage(), pageInfo);
      Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
      return null;
    }

    // Repopulate the Advisor Table.
    if (rePopulateAdvisorTasksDS(pageInfo))
    {
      // Forward to confirmation page.
      String cancelMsg = getCancelConfirmMsg(pageInfo, taskName);
      if (cancelMsg != null)
        setConfirmation(cancelMsg, pageInfo);
    }

    Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
    return null;
  }

  /**
   * Perform the page event for reschedule task.
   * Bring up a reschedule page
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return the Forward Page
   */
  protected String onRescheduleTask(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    try
    {
      if ( !isSelectedTaskOwner(pageInfo) )
      {
        ResourceBundle rb =
                NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
        String op = rb.getString("RESCHEDULE_OP");
        Object[] args = {op};
        String msg = MessageFormat.format(rb.getString("NOT_OWNER_ERROR"), args);
        setValidationError(msg ,pageInfo);
        Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
        return null;
      }      
    }
    catch(SQLException e)
    {
      logStackTrace(e);
      setDBError(e.getMessage(), pageInfo);
      Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
      return null;
    }    

    AdvisorTasksDataSource ds = getAdvisorTasksDataSource(pageInfo);
    String advisoryType = ds.getAdvisoryType(ds.getSelectedIndex());
    // Reschedule is not supported for ADDM and real-time ADDM.
    if (advisoryType.equals("ADDM") ||
        advisoryType.equals("RT_ADDM"))
    {
      ResourceBundle rb =
              NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);

      Object[] args = {rb.getString("RESCHEDULE_OP")};
      String msg = MessageFormat.format(rb.getString("NOT_SUPPORTED_OP"), args);
      setValidationError(msg, pageInfo);
      Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
      return null;
    }
    
    String taskStatus = ds.getTaskStatus(ds.getSelectedIndex());
    if (taskStatus.equals("EXECUTING"))
    {
      ResourceBundle rb =
          NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
			Object[] args = { taskStatus };
			String msg = MessageFormat.format(rb.getString("RESCHEDULE_INVALID"), args);
      setValidationError(msg,pageInfo);
      Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
      return null;
    }
    
    String warningMsg;
    if(!ds.isMultiExecuteAdvisoryType(advisoryType) &&
       (taskStatus.equals("COMPLETED") ||
       taskStatus.equals("FATAL ERROR") ||
       taskStatus.equals("INTERRUPTED") ||
       taskStatus.equals("CANCELLED")))
    {
      warningMsg = getRescheduleWarningMsg(pageInfo);
      if (warningMsg != null)
      {
        // Forward to confirmation page.
        setConfirmation(warningMsg, pageInfo, "msgText", "msgTable");

        // Set the forward URL to reschedule.
        String deleteURL = getRescheduleURL(pageInfo);
        request.setAttribute("deleteURL", deleteURL);

        // Set back URL.
        String backURL = getBackURL(pageInfo);
        request.setAttribute("backURL", backURL);

        return CONFIRMATION_PAGE;
      }
    }

    // Get the schedule bean.
    ScheduleBean schedule = getScheduleBean(pageInfo);
    if (schedule == null)
    {
      Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
      return null;
    }

    Help.setHelpTopic(request, "oemdba_consens_reschedule_page");
    return RESCHEDULE_PAGE;
  }

  /**
   * Perform the page event for editing task.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return String null unless error occcurs
   * @exception ServletException A servlet error has occurred.
   * @exception IOException IO errors while processing the request.
   */
  protected String onEditTask(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Get the AdvisorTasksDataSource.
    AdvisorTasksDataSource ds = getAdvisorTasksDataSource(pageInfo);


    // Get the advisory type and task id
    int selectedIndex = ds.getSelectedIndex();
    String advisoryType = ds.getAdvisoryType(selectedIndex);
    String taskID = ds.getTaskID(selectedIndex);
    String uri = null;

    // Get the URI for this taskType.
    if(getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
    {
      uri = AdvisoryTypes.getTaskURI112(advisoryType, 0);
    }
    else
    {
      uri = AdvisoryTypes.getTaskURI(advisoryType, 0);
    }

    if (uri == null)
    {
      ResourceBundle rb =
              NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
      String op = rb.getString("EDIT_OP");

      Object[] args = {op};
      String msg = MessageFormat.format(rb.getString("NOT_SUPPORTED_OP"), args);
      setValidationError(msg,pageInfo);
      Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
      return null;
    }

    try
    {
      if ( !isSelectedTaskOwner(pageInfo) )
      {
        ResourceBundle rb =
                NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
        String op = rb.getString("EDIT_OP");
        Object[] args = {op};
        String msg = MessageFormat.format(rb.getString("NOT_OWNER_ERROR"), args);
        setValidationError(msg ,pageInfo);
        Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
        return null;
      }      
    }
    catch(SQLException e)
    {
      logStackTrace(e);
      setDBError(e.getMessage(), pageInfo);
      Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
      return null;
    }    
    
    // Set the forward URL to the edit page.
    java.util.Hashtable props = new java.util.Hashtable();
    props.put("event", "edit");
    props.put(TASK_ID_PARAM, taskID);
    String forwardURL = appendAdvisoryCentralToURL(pageInfo,URLUtil.getURL(uri, props));

    // Append the /em prefix.
    forwardURL = request.getContextPath()+forwardURL;
 
    forwardURL = ParamUtil.appendParams(
      forwardURL, "target,type,cmeTarget,cmeType,dbPageNum", request);
    
    setPageForward(pageInfo, new PageForward(forwardURL, true));
    
    Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
    return null;
  }

  /**
   * Perform the page event for viewing task.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return String null unless error occcurs
   * @exception ServletException A servlet error has occurred.
   * @exception IOException IO errors while processing the request.
   */
  protected String onViewTask(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Get the AdvisorTasksDataSource.
    AdvisorTasksDataSource ds = getAdvisorTasksDataSource(pageInfo);

    String advisoryType = request.getParameter("advisoryType");
    if (advisoryType == null)
    {
      // Get the advisory type and task id
      int selectedIndex = ds.getSelectedIndex();
      advisoryType = ds.getAdvisoryType(selectedIndex);
    }  

    String taskID = request.getParameter("taskID");
    if (taskID == null)
    {
      int selectedIndex = ds.getSelectedIndex();
      taskID = ds.getTaskID(selectedIndex);
    }

    if (taskID == null)
    {
      ResourceBundle rb =
        NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
      String msg = rb.getString("NO_SELECTION_ERROR");
      setValidationError(msg,pageInfo);
      Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
      return getDefaultPage();
    }

    String uri = null;

    // Get the URI for this taskType.
    if(getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
    {
      uri = AdvisoryTypes.getTaskURI112(advisoryType, 1);
    }
    else
    {
      uri = AdvisoryTypes.getTaskURI(advisoryType, 1);
    }

    if (uri == null)
    {
      ResourceBundle rb =
              NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
      String op = rb.getString("VIEW_OP");

      Object[] args = {op};
      String msg = MessageFormat.format(rb.getString("NOT_SUPPORTED_OP"), args);
      setValidationError(msg,pageInfo);
      Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
      return null;
    }

    // Set the forward URL to action page.
    java.util.Hashtable props = new java.util.Hashtable();
    props.put("event", "view");
    props.put(TASK_ID_PARAM, taskID);
    String forwardURL = appendAdvisoryCentralToURL(pageInfo,URLUtil.getURL(uri, props));

    // Append the /em prefix.
    forwardURL = request.getContextPath()+forwardURL;
    
    // append target name and type parameters.
    forwardURL = getViewTaskUrl(forwardURL, pageInfo);
    if (forwardURL != null)
    {
      setPageForward(pageInfo, new PageForward(forwardURL, true));
    }

    Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");      
    return null;
  }

  /**
   * Perform the page event for viewing advisor task result.
   * This is for when you have multiple results.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return the default page
   * @exception ServletException A servlet error has occurred.
   * @exception IOException IO errors while processing the request.
   */
  protected String onViewResultTask(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Get the AdvisorTasksDataSource.
    AdvisorTasksDataSource ds = getAdvisorTasksDataSource(pageInfo);


    // Get the advisory type and taskID.
    String advisoryType = request.getParameter("advisoryType");
    if (advisoryType == null)
    {
      int selectedIndex = ds.getSelectedIndex();
      advisoryType = ds.getAdvisoryType(selectedIndex);
    }

    String taskID = request.getParameter("taskID");
    if (taskID == null)
    {
      int selectedIndex = ds.getSelectedIndex();
      taskID = ds.getTaskID(selectedIndex);
    }


    // Error if nothing is selected.
    if (taskID == null)
    {
      ResourceBundle rb =
        NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
      String msg = rb.getString("NO_SELECTION_ERROR");
      setValidationError(msg,pageInfo);
      Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
      return getDefaultPage();
    }

    String taskUser = request.getParameter("taskUser");
    if (taskUser == null)
    {
      taskUser = ds.getTaskUser(ds.getSelectedIndex());
    }
     
    String taskName = request.getParameter("taskName");
    if (taskName == null)
    {
      taskName = ds.getTaskName(ds.getSelectedIndex());
    }

    String uri = null;

    // Get the URI for this taskType.
    if(getEMConnection(pageInfo).isVersionEqualOrHigher("11.2"))
    {
        uri = AdvisoryTypes.getTaskURI112(advisoryType, 3);
    }
    else
    {
      // Before 11.2, the SYS auto SQL tuning task is shown with the
      // Auto SQL Tuning Advisor results page.
      if (("SQL Tuning Advisor".equals(advisoryType)) &&
          ("SYS".equals(taskUser))  &&
          ("SYS_AUTO_SQL_TUNING_TASK".equals(taskName)) )
      {
        advisoryType = "Auto SQL Tuning Advisor";
      }
      
      uri = AdvisoryTypes.getTaskURI(advisoryType, 3);                                     
    }

    if (uri == null)
    {
      ResourceBundle rb =
              NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
      String op = rb.getString("VIEW_RESULT_OP");

      Object[] args = {op};
      String msg = MessageFormat.format(rb.getString("NOT_SUPPORTED_OP"), args);
      setValidationError(msg,pageInfo);
      Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
      return null;
    }

    // Set the forward URL to action page.
    java.util.Hashtable props = new java.util.Hashtable();
    boolean isRtAddm = "RT_ADDM".equals(advisoryType);
    if (isRtAddm) {
      // Set real-time ADDM parameters.
      props.put("report_id", taskID);
      props.put("is_perfhub_watchdog", "1");
    }
    else {
      // Set generic advisor task parameters.
      props.put("event", VIEW_RESULT);
      props.put(TASK_ID_PARAM, taskID);
      props.put("taskUser", taskUser);
      props.put("taskName", taskName);
      props.put("timePeriod", ds.getAdvisorRunsFilter());
    }
    
    String forwardURL = URLUtil.getURL(uri, props);
    if (!isRtAddm)
    {
      forwardURL = appendAdvisoryCentralToURL(pageInfo,forwardURL);
    }
      
    // Append the /em prefix.
    forwardURL = request.getContextPath()+forwardURL;
    
    
    // append target name and type parameters.
    if (isRtAddm)
      forwardURL = ParamUtil.appendParams(
              forwardURL, "target,type,cmeTarget,cmeType,", request);    
    else
      forwardURL = getViewTaskUrl(forwardURL, pageInfo);
    
    
    request.setAttribute("taskName", taskName);
    if (forwardURL != null)
    {
      setPageForward(pageInfo, new PageForward(forwardURL, true));
    }
    Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
    return null;
  }

  /**
   * Return the constructed job name.
   *
   * @param jobSuffix String
   * @return String jobName
   */
  private String getJobName(String jobSuffix)
  {
    String jobName = PREVJOBNAME + jobSuffix;
    if (jobSuffix.toUpperCase().equals(jobSuffix))
    {
      return jobName;
    }
    else
    {
      return jobName;
    }
  }


  /**
   * Perform the page event for confirmed rescheduling task.
   * Bring up the reschedule page.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return the Forward Page
   */
  protected String onConfirmedReschedule(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Get the AdvisorTasksDataSource.
    AdvisorTasksDataSource ds = getAdvisorTasksDataSource(pageInfo);

    // Get the bean.
    AdvisorTasksObject bean = (AdvisorTasksObject)getBean(pageInfo);

    // Get the selected task name and task status.
    int selectedIndex = ds.getSelectedIndex();
    String taskName = ds.getTaskName(selectedIndex);
    String taskStatus = ds.getTaskStatus(selectedIndex);

    // Get the schedule bean.
    ScheduleBean schedule = getScheduleBean(pageInfo);
    if (schedule == null)
    {
      Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
      return null;
    }

    String backURL = getBackURL(pageInfo,true);
    request.setAttribute("backURL", backURL);      

    // Forward to reschedule page.
    Help.setHelpTopic(request, "oemdba_consens_reschedule_page");
    return RESCHEDULE_PAGE;
  }

  /**
   * Perform the page event for re-scheduling task.
   * A unique scheduled job name is generated based on the task name.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return the Forward Page
   */
  protected String onDoReschedule(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Get the AdvisorTasksDataSource.
    AdvisorTasksDataSource ds = getAdvisorTasksDataSource(pageInfo);

    // Get the bean.
    AdvisorTasksObject bean = (AdvisorTasksObject)getBean(pageInfo);

    // Get the selected task name, task status, and job state.
    int selectedIndex = ds.getSelectedIndex();
    String taskName = ds.getTaskName(selectedIndex);
    String taskStatus = ds.getTaskStatus(selectedIndex);
    String advisoryType = ds.getAdvisoryType(selectedIndex);
    String jobState = ds.getJobState(selectedIndex);

    // Get the schedule bean.
    ScheduleBean schedule = getScheduleBean(pageInfo);
    if (schedule == null)
    {
      Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
      return null;
    }

    try
    {
      if(!ds.isMultiExecuteAdvisoryType(advisoryType) &&
         (taskStatus.equals("COMPLETED") ||
         taskStatus.equals("FATAL ERROR") ||
         taskStatus.equals("INTERRUPTED") ||
         taskStatus.equals("CANCELLED")))
      {
        /*
         * If tasks are of completed state or error state and
         * if the advisor doesn't support multiple executions, then
         * reset the task before reexecuting.
         */
        bean.resetTask(taskName);
      }


      // If the job already exists for this task, just reschedule it.
      // Otherwise, create one instead.
      String jobName = getJobName(taskName);
      if (bean.doesJobExist(getEMConnection(pageInfo).getUserName(), jobName))
      {
        bean.rescheduleJob(jobName, schedule.getScheduleTypeSB(),
                           schedule.getStartTIMESTAMPTZStr());
      }
      else
        bean.createJob(getJobName(taskName),
                       taskName,
                       schedule.getScheduleTypeSB(),
                       schedule.getStartTIMESTAMPTZStr());
    }
    catch(SQLException e)
    {
      logStackTrace(e);
      setDBError(e.getMessage(), pageInfo);
      Help.setHelpTopic(request, "oemdba_consens_reschedule_page");
      return RESCHEDULE_PAGE;
    }

    // Reset the schedule bean, so next time a new one is created with a
    // fresh copy.
    resetScheduleBean(pageInfo);
    

    // Repopulate the Advisor Table.
    if (rePopulateAdvisorTasksDS(pageInfo))
    {
      // Forward to confirmation page.
      String confirmMsg = getRescheduleConfirmMsg(pageInfo, taskName);
      if (confirmMsg != null)
        setConfirmation(confirmMsg, pageInfo);
    }

    Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
    return null;
  }

  /**
   * Perform the page event for changing expiration.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return the Forward Page
   */
  protected String onChangeExpiration(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    try
    {
      if( !isSelectedTaskOwner(pageInfo) )
      {
        ResourceBundle rb =
                NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
        String op = rb.getString("CHANGE_EXPIRATION_OP");
        Object[] args = {op};
        String msg = MessageFormat.format(rb.getString("NOT_OWNER_ERROR"), args);
        setValidationError(msg ,pageInfo);
        Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
        return null;
      }      
    }
    catch(SQLException e)
    {
      logStackTrace(e);
      setDBError(e.getMessage(), pageInfo);
      Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
      return null;
    }    
    if(isSelectedTaskRunning(pageInfo))
    {
      ResourceBundle rb =
              NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
      String op = rb.getString("CHANGE_EXPIRATION_OP");
      Object[] args = {op};
      String msg = MessageFormat.format(rb.getString("RUNNING_TASK_INVALID_OP"), args);
      setValidationError(msg ,pageInfo);
      Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
      return null;
    }
    
    AdvisorTasksDataSource ds = getAdvisorTasksDataSource(pageInfo);
    String advisoryType = ds.getAdvisoryType(ds.getSelectedIndex());
    // Change expiration is not supported for real-time ADDM.
    if (advisoryType.equals("RT_ADDM"))
    {
        ResourceBundle rb =
              NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);

      Object[] args = {rb.getString("CHANGE_EXPIRATION_OP")};
      String msg = MessageFormat.format(rb.getString("NOT_SUPPORTED_OP"), args);
      setValidationError(msg,pageInfo);
      Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
      return null;
    }    
      
    // Forward to change expiration page.
    Help.setHelpTopic(request, "oemdba_consens_change_expiration_page");
    return CHANGE_EXPIRATION_PAGE;
  }  
  
  /**
   * Perform the page event for change expiration..
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return the Forward Page
   */
  protected String onDoChangeExpiration(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Get the AdvisorTasksDataSource.
    AdvisorTasksDataSource ds = getAdvisorTasksDataSource(pageInfo);

    // Get the selected task name.
    int selectedIndex = ds.getSelectedIndex();
    String taskName = ds.getTaskName(selectedIndex);
    
    // Get the bean.
    AdvisorTasksObject bean = (AdvisorTasksObject)getBean(pageInfo);
    
    try
    {   
     // Change expiration (new value is stored in bean)
     bean.changeExpiration(taskName, 
                           bean.getSelectedExpiresIn(),
                           ds.getDaysCreated(selectedIndex));
    }
    catch(SQLException e)
    {
      logStackTrace(e);
      setDBError(e.getMessage(), pageInfo);
      Help.setHelpTopic(request, "oemdba_consens_change_expiration_page");
      return CHANGE_EXPIRATION_PAGE;
    }
    catch(NumberFormatException e)
    {
      logStackTrace(e);

      ResourceBundle rb =
          NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
      setValidationError(rb.getString("INVALID_VALUE"), pageInfo);
      Help.setHelpTopic(request, "oemdba_consens_change_expiration_page");
      return CHANGE_EXPIRATION_PAGE;
    }
    
    // Repopulate the Advisor Table.
    if (rePopulateAdvisorTasksDS(pageInfo))
    {
      // Forward to confirmation page.
      String confirmMsg = getChangeExpirationConfirmMsg(pageInfo, taskName);
      if (confirmMsg != null)
        setConfirmation(confirmMsg, pageInfo);
    }
    
    // Init some attributes
    bean.setSelectedExpiresIn(null);


    Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
    return null;    
  }
  
  /**
   * Perform the page event for changing global parameters.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return the Forward Page
   */
  protected String onChangeDefaultParameters(PageInfo pageInfo)
  {      
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // Forward to change default expiration page.
    Help.setHelpTopic(request, "oemdba_consens_change_default_expiration_page");
    return CHANGE_DEFAULT_EXPIRATION_PAGE;
  } 
  
  /**
   * Perform the page event for changing global parameters.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return the Forward Page
   */
  protected String onDoChangeDefaultParameters(PageInfo pageInfo)
  {   
    HttpServletRequest request = pageInfo.getServletRequest();

    // Get the bean.
    AdvisorTasksObject bean = (AdvisorTasksObject)getBean(pageInfo);

    try
    {
      bean.changeDefaultParameters();
    }
    catch(SQLException e)
    {
      logStackTrace(e);
      setDBError(e.getMessage(), pageInfo);
      Help.setHelpTopic(request, "oemdba_consens_change_expiration_page");
      return CHANGE_DEFAULT_EXPIRATION_PAGE;
    }
    catch(NumberFormatException e)
    {
      logStackTrace(e);
      ResourceBundle rb =
          NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
      setValidationError(rb.getString("INVALID_VALUE"), pageInfo);
      Help.setHelpTopic(request, "oemdba_consens_change_expiration_page");
      return CHANGE_DEFAULT_EXPIRATION_PAGE;
    }
    
    // confirmation message
    String confirmMsg = bean.getConfirmationMessage();
    if (confirmMsg != null)
    {
      setConfirmation(confirmMsg, pageInfo);
    }
    
    // Reset the parameter for next display values for the next DefaultParameters
    
    bean.resetDefaultParameters();
    
    return null;  
  }  

  
  
  /**
   * Redirect to advisors page.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return the Forward Page
   */
  protected String onSqlAdvisors(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    String sqlWorksheetUrl = LinkingUtil.getSQLWorksheetURL(request.getContextPath(), 
                                SitemapController.getRepDBID(pageInfo), 
                                targetName, targetType, getTargetInfoForLink(pageInfo));
    
    boolean isADB = false;
    if(BaseController.isAutonomousCloudDB(targetType) ){
      isADB = true;
    }
    
    Help.setHelpTopic(request, "oemdba_consens_sql_advisors_front_page");

    // Compute the destinations.
    request.setAttribute("saaDest", 
      getAdvisoryDest(pageInfo, ACCESS_DEST));
    request.setAttribute("staDest", 
      getAdvisoryDest(pageInfo, TUNING_DEST));
    request.setAttribute("autoStaResultsDest", 
      getAdvisoryDest(pageInfo, AUTO_TUNING_DEST));
    
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMAuthzService authzSvc = (EMAuthzService)sc.getEMAuthzService();
    TargetPermission dbSqlPerm = new TargetPermission(targetType, targetName, "DB_RUN_SQL");    

    if (authzSvc.checkEMPermission(dbSqlPerm))
    {
      request.setAttribute("sqlWorksheetDest", sqlWorksheetUrl);
      request.setAttribute("showSQLWorksheetLink", Boolean.TRUE);
    }
    else
    {      
      request.setAttribute("sqlWorksheetDest", "");
      request.setAttribute("showSQLWorksheetLink", Boolean.FALSE);
    }    

    // Compute URLs to Support Workbench.
    if (isADB)
    {
      request.setAttribute("showSupportWorkbench", Boolean.FALSE);
    }
    else
    {
      request.setAttribute("showSupportWorkbench", Boolean.TRUE);
      request.setAttribute("supportWorkbenchDest",
                      SwbUrlFactory.getUrl(request,PageId.HOME_TAB_PROBLEMS,null));      
    }
        
    return SQL_ADVISORS_FRONT_PAGE;
  }
  
  private String getTargetInfoForLink(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String targetInfo = ""; 
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    if(target != null && type != null) {    
      targetInfo = "&target=" + URLUtil.encode(target) + "&type=" + URLUtil.encode(type);
    }
    if(isStandaloneMode(pageInfo)) {
      String version = request.getParameter("instanceVersion");
      if(version != null && !version.equals("")){
        targetInfo += "&instanceVersion="+version;
      }
    }
    return targetInfo;
  }

  private boolean isStandaloneMode(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    String mode = (String)session.getAttribute("db.adm.ConsoleMode");
    if(mode != null && mode.equals("dbStandalone"))
      return true;
    return false;
  }  
  
  
  /**
   * Redisplay the page.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return the Forward Page
   */
  protected String onReload(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    rePopulateAdvisorTasksDS(pageInfo);

    // Forward to advisor tasks page.
    Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
    return getDefaultPage();
  }    

  /**
   * Append the URL for returning to Advisory Central to a forward URL.
   * @param pageInfo - page info
   * @param originalForwardURL - the URL to forward to
   */
  public static String appendAdvisoryCentralToURL(PageInfo pageInfo, String originalForwardURL)
  {
    HttpServletRequest request = pageInfo.getServletRequest();   
    
    
    // URL for returning back to this page
    java.util.Hashtable props = new java.util.Hashtable();
    props.put("event", "reload");
    props.put("_em.coIFR", "true");
    
    // Add target name, type and page number if available.
    String target = request.getParameter("target");
    if (target != null)
    {
      props.put("target", target);
    }
    
    String type = request.getParameter("type");
    if (type != null)
    {
      props.put("type", type);
    }
    
    String dbPageNum = request.getParameter("dbPageNum");
    if (dbPageNum != null)
    {
      props.put("dbPageNum", dbPageNum);
    }
    
    String advisoryCentralURL = URLUtil.getURL(request.getRequestURI(), props, null, true);   
    if (type!=null && type.equals("rac_database")) 
    {
      advisoryCentralURL = URLUtil.getURL("/em/console/rac/racAdvisorTasks", props, null, true);
    }
    
    // Update properties to forward to add destination.
    java.util.HashMap props2 = new java.util.HashMap();
    props2.put(ADVISORY_CENTRAL_URL, advisoryCentralURL);		    
    
    return ParamUtil.appendParams(originalForwardURL, props2);     
  }

  /**
   * Get the destination for an advisor link taking into account that the user might be
   * coming from Advisory Central and should be returned back there when they are done.
   * @param pageInfo Object that holds all common information about a page.
   * @param advisorLinks the target destination
   * @return the destination
   */
  protected String getAdvisoryDest(PageInfo pageInfo,String advisorLinks)
  {
    return getAdvisoryDest(pageInfo, advisorLinks, true);
  } 

  /**
   * Get the destination for an advisor link taking into account that the user might be
   * coming from Advisory Central and should be returned back there when they are done.
   * @param pageInfo Object that holds all common information about a page.
   * @param advisorLinks the target destination
   * @param isPDBPage whether the destination is a PDB page
   * @return the destination
   */
  protected String getAdvisoryDest(PageInfo pageInfo,String advisorLinks, boolean isPDBPage)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String url = request.getContextPath() + advisorLinks;

    // Both kinds of pages get the same parameters, including dbPageNum.
    String copyParams = isPDBPage ? 
        "target,type,cmeTarget,cmeType,dbPageNum,taskID" : 
        "target,type,cmeTarget,cmeType,dbPageNum,taskID";
    url = appendAdvisoryCentralToURL(pageInfo, url);
    url = ParamUtil.appendParams(url, copyParams, request);

    return url;
  }
  
   /**
   * This method is used when you are in the instance tab, which is one level 
   * up from advisorTasks.jsp. It takes in the target destination and then turns 
   * it into a URL then the link. 
   * @param pageInfo Object that holds all common information about a page.
   * @param advisorLinks the target destination
   * @return the destination
   */
  public static String getAdvisoryUrl(PageInfo pageInfo,String advisorLinks)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String url = request.getContextPath() + advisorLinks;
    url = appendAdvisoryCentralToURL(pageInfo, url);
    
    // append target name and type parameters.
    url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType,dbPageNum", request);
    
    return url;
  }  
  
  /**
   * Process the page events.  If the event is recognized it will call
   * the corresponding on<event name>() method (converting the event
   * name to the proper method name).
   *
   * @param event Event string from submit() call.
   * @param pageInfo Object that holds all common information about a page.
   * @return String next page (most control code sets this).
   * @exception ServletException A servlet error has occurred.
   * @exception IOException IO errors while processing the request.
   */
  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    String newPage = null;

    if (event.equals("doLoad")) 
    {
      // Reset the cached bean so we get a fresh copy that is correct in 
      // the current context.
      resetBean(pageInfo);            
      newPage = onDoLoad(pageInfo, true); // First load
    }
    else if (event.equals("changeRefreshChoice"))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      Hashtable errMsg = onSubmitForm(pageInfo);

      newPage = onReload(pageInfo);
    }
    else if (event.equals("reload"))
    {
      Hashtable errMsg = onSubmitForm(pageInfo);
      newPage = onReload(pageInfo);
    }  
    else if (event.equals("redisplay"))
    {
      newPage = onDoLoad(pageInfo, false); // Redisplay
    }  
    else if (event.equals("deleteTask"))
    {
      Hashtable errMsg = onSubmitForm(pageInfo);
      
      // Update selected index.
      updateSelectedIndex(pageInfo);

      newPage = onDeleteTask(pageInfo);
    }
    else if (event.equals("viewTask"))
    {
      Hashtable errMsg = onSubmitForm(pageInfo);
      
      // Update selected index.
      updateSelectedIndex(pageInfo);

      newPage = onViewTask(pageInfo);
    }
    else if (event.equals("viewResultTask"))
    {
      Hashtable errMsg = onSubmitForm(pageInfo);
      // Update selected index.
      updateSelectedIndex(pageInfo);

      newPage = onViewResultTask(pageInfo);
    }
    else if (event.equals("editTask"))
    {
      Hashtable errMsg = onSubmitForm(pageInfo);
      // Update selected index.
      updateSelectedIndex(pageInfo);

      newPage = onEditTask(pageInfo);
    }
    else if (event.equals("doOperation"))
    {
      Hashtable errMsg = onSubmitForm(pageInfo);
      // Update selected index.
      updateSelectedIndex(pageInfo);

      newPage = onDoOperation(pageInfo);
    }
    else if (event.equals("doDeleteTask"))
    {
      newPage = onDoDeleteTask(pageInfo);
    }
    else if (event.equals("doInterruptTask"))
    {
      newPage = onDoInterruptTask(pageInfo);
    }
    else if (event.equals("doCancelTask"))
    {
      newPage = onDoCancelTask(pageInfo);
    }
    else if (event.equals("confirmedReschedule"))
    {
      newPage = onConfirmedReschedule(pageInfo);
    }
    else if (event.equals("doReschedule"))
    {
      Hashtable errMsg = onSubmitForm(pageInfo);

      newPage = onDoReschedule(pageInfo);
    }
    else if (event.equals("doChangeExpiration"))
    {
      Hashtable errMsg = onSubmitForm(pageInfo);

      newPage = this.onDoChangeExpiration(pageInfo);
    }      
    else if (event.equals("changeDefaultParameters"))
    {
      Hashtable errMsg = onSubmitForm(pageInfo);

      newPage = this.onChangeDefaultParameters(pageInfo);
    }    
    else if (event.equals("doChangeDefaultParameters"))
    {
      Hashtable errMsg = onSubmitForm(pageInfo);

      newPage = this.onDoChangeDefaultParameters(pageInfo);
    }
    else if (event.equals("sqlAdvisors"))
    {
      Hashtable errMsg = onSubmitForm(pageInfo);

      newPage = this.onSqlAdvisors(pageInfo);
    }

    return newPage;
  }  

  /**
   * Checks to see if the version of the database is version 10i or
   * greater.
   * @param pageInfo Object that holds all common information about a page.
   * @return True if version is 10i or higher, false otherwise
   */
  protected boolean isVersion10iOrHigher(PageInfo pageInfo) 
  {
    // set up the default
    boolean version10iOrHigher = false;

    EMConnection conn = getEMConnection(pageInfo);
                               
    version10iOrHigher = conn.isVersionEqualOrHigher("10.1.0.0"); 

    return version10iOrHigher; 
  }

 /**
   * Checks to see if the version of the database is version 10gR2 or
   * greater.
   * @param pageInfo Object that holds all common information about a page.
   * @return True if version is 10gR2 or higher, false otherwise
   */
  protected boolean isVersion10gR2OrHigher(PageInfo pageInfo) 
  {
    return isVersion10gR2OrHigher(getEMConnection(pageInfo));
  }

  /**
   * Checks to see if the version of the database is version 10gR2 or
   * greater.
   * @param conn Database connection
   * @return True if version is 10gR2 or higher, false otherwise
   */
  protected static boolean isVersion10gR2OrHigher(EMConnection conn) 
  {
    return conn.isVersionEqualOrHigher("10.2.0.0.0"); 
  }

 /**
   * Checks to see if the version of the database is version 11g or
   * greater.
   * @param pageInfo Object that holds all common information about a page.
   * @return True if version is 11g or higher, false otherwise
   */
  protected boolean isVersion11gOrHigher(PageInfo pageInfo) 
  {
    return isVersion11gOrHigher(getEMConnection(pageInfo));
  }

  /**
   * Checks to see if the version of the database is version 11g or
   * greater.
   * @param conn Database connection
   * @return True if version is 11g or higher, false otherwise
   */
  protected static boolean isVersion11gOrHigher(EMConnection conn) 
  {
    return conn.isVersionEqualOrHigher("11.0.0.0.0"); 
  }
  
  /**
   * Checks to see if SQL repair is visible. 
   * @param pageInfo PageInfo
   * @return True if visible otherwise not visible.
   */
  protected boolean isSqlRepairVisible(PageInfo pageInfo)
  {
    boolean isSqlRepairVisible = true;
    HttpServletRequest request =  pageInfo.getServletRequest();
    String targetType = request.getParameter("type");
    if( BaseController.isAutonomousCloudDB(targetType)){
      isSqlRepairVisible = false;
    }
    return isSqlRepairVisible;    
  }
  
  /**
   * Checks to see if automated SQL tuning results is visible. 
   * @param pageInfo PageInfo
   * @return True if visible otherwise not visible.
   */
  protected boolean isAutoSqlTuningResultsVisible(PageInfo pageInfo)
  {
    boolean isAutoSqlTuningResultsVisible = true;
    HttpServletRequest request = pageInfo.getServletRequest();
    try
    {
      if(TargetUtils.isPDB(request)) // not shown for PDB
      {
        isAutoSqlTuningResultsVisible = false;
      }
    }
    catch(Exception e1)
    {
      s_log.error("Exception determining if target context is PDB in isAutoSqlTuningResultsVisible.constructLinks:" +
                  e1.toString(), e1);
    }
    
    return isAutoSqlTuningResultsVisible;
  }
  
  /**
   * Checks to see if the Database Checker links should be visible. 
   * @param pageInfo PageInfo
   * @return True if visible otherwise not visible.
   */
  protected boolean isCheckersVisible(PageInfo pageInfo)
  {
    boolean isCheckersVisible = true;
    HttpServletRequest request = pageInfo.getServletRequest();
   
   if (request == null)
    {
      return false;
    }

    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    String cmeTargetName = request.getParameter("cmeTarget");
    String cmeTargetType = request.getParameter("cmeType");
    
    // Autonomous DB doesn't have any check support
    if(BaseController.isAutonomousCloudDB(targetType)){
      isCheckersVisible = false;
    }
    // For a PDB, show checkers only if the user has privileges on the parent CDB.
    else if ("oracle_pdb".equalsIgnoreCase(targetType))
    {
      try
      {
        ConsolidatedDB conDB = TargetUtils.getParentDatabase(targetName, targetType);
        isCheckersVisible = TargetUtils.hasPrivsForTarget(conDB.getTargetName(), conDB.getTargetType());
      }
      catch (PDBException ex)
      {
        s_log.error("Unable to check CDB access for PDB", ex);
        isCheckersVisible = false;
      }
    }
    else if ("oracle_pdb".equalsIgnoreCase(cmeTargetType))
    {
         try
      {
        ConsolidatedDB conDB = TargetUtils.getParentDatabase(cmeTargetName, cmeTargetType);
        isCheckersVisible = TargetUtils.hasPrivsForTarget(conDB.getTargetName(), conDB.getTargetType());
      }
      catch (PDBException ex)
      {
        s_log.error("Unable to check CDB access for PDB", ex);
        isCheckersVisible = false;
      }      
    }    
    else
    {
      isCheckersVisible = true;
    }

    return isCheckersVisible;
  }
  /**
   * Sets the request attributes. 
   * @param pageInfo PageInfo
   * return void
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // Set attributes used by the JSP.
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    

    request.setAttribute("advisorTasksDS",
                         getAdvisorTasksDataSource(pageInfo));

    if(request.getAttribute("backURL") == null)
    {
      // Set back URL.
    String backURL = getBackURL(pageInfo);
    request.setAttribute("backURL", backURL);
    }
                            
    // Set the default choice of Refresh. If Test Automation or Accessibility mode is turned on - the page is displayed manually.    
    if(request.getParameter("refreshChoice") == null && !isAccessibilityOn(pageInfo) && !BaseController.isTestAutomationEnabled(pageInfo) ||
       "RT_15".equals(request.getParameter("refreshChoice")))
      request.setAttribute("refreshChoice", "RT_15");
    else
      request.setAttribute("refreshChoice", "RT_MAN");
    
    //set up the schedule Bean so that the dsListener can access
    request.setAttribute("scheduleBean", 
      getCachedObject(pageInfo, "ADVISORscheduleBean"));
    

    
      // Compute refresh destination.
    java.util.Hashtable props = new java.util.Hashtable();
    props.put("event", "reload");
    props.put("_em.coIFR", "true");
    String refreshDest = URLUtil.getURL(request.getRequestURI(), props);
    
    refreshDest = ParamUtil.appendParams(
      refreshDest, "target,type,cmeTarget,cmeType,dbPageNum,refreshChoice", request);
    
    request.setAttribute("refreshDest", refreshDest);
    

    //set the version for use by the jsp
    if (isVersion10iOrHigher(pageInfo))
    {
      request.setAttribute("version10iOrHigher", "true");
    }
    else
    {
      request.setAttribute("version10iOrHigher", "false");
    }

    //set the version for use by the jsp
    if (isVersion11gOrHigher(pageInfo))
    {
      request.setAttribute("version11gOrHigher", "true");
    }
    else
    {
      request.setAttribute("version11gOrHigher", "false");
    }    
    AdvisorTasksObject bean = (AdvisorTasksObject)getBean(pageInfo);
    // Get the target name.
    String target = request.getParameter("target");
    if(bean != null && target != null ){      
      bean.setTargetName(target);
    }
    // Get the target type.
    String type = request.getParameter("type");
    if(bean != null && target != null)
    {
      bean.setTargetType(type);
    }
    
    boolean isCheckersVisible = isCheckersVisible(pageInfo);
    if ( isCheckersVisible )
    {
      
      String checkerCentralUrl = request.getContextPath() + CHECKER_CENTRAL_DEST;
      checkerCentralUrl = ParamUtil.appendParams(
      checkerCentralUrl, "target,type,cmeTarget,cmeType",request);

      request.setAttribute("checkerCentralDest", checkerCentralUrl);    
    }
    request.setAttribute("isCheckersVisible", Boolean.toString(isCheckersVisible));
        
    request.setAttribute("isSqlRepairVisible", Boolean.toString(isSqlRepairVisible(pageInfo)));

    request.setAttribute("formDest", request.getRequestURI());
    
    // Set different advisories links to be displayed
    request.setAttribute("advisorLinks", getAdvisorLinks(pageInfo));
    
    // Set automated SQL tuning advisor results.
    request.setAttribute("isAutoSqlTuningResultsVisible", 
                         Boolean.toString(isAutoSqlTuningResultsVisible(pageInfo)));

    Hashtable tuningInfo = (Hashtable)getCachedObject(pageInfo,
        SqltuneController.class.getName(), "sqlTuningTask_info");
    if (tuningInfo != null)
    {
      setInformation((String)tuningInfo.get("mainText"), pageInfo);
      RootController.removeCachedObject(pageInfo, SqltuneController.class.getName(), 
        "sqlTuningTask_info");
    }
    // Set the information message if there is information from
    // previous page
    else if (getCachedObject(pageInfo, "info") != null)
    {
      Hashtable info = (Hashtable)getCachedObject(pageInfo, "info");
      setInformation((String)info.get("mainText"), pageInfo);
      super.setCachedObject(pageInfo, "info", null);
    }
  }

  /**
   * Get cached object. First check in the local cache, then
   * the session cache.
   * @param pageInfo PageInfo
   * @param key String
   * @return Cached object.
   */
  public Object getCachedObject(PageInfo pageInfo, String key)
  {
    Object obj = super.getCachedObject(pageInfo, key);
    
    if (obj == null)
    {
      obj = pageInfo.getServletRequest().getSession().getAttribute(key);
    }
    
    return obj;
  }

  /**
   * Set cached object.
   * @param pageInfo PageInfo
   * @param key String
   * @param value Object
   */
  public void setCachedObject(PageInfo pageInfo, String key, Object value)
  {
    RootController.setCachedObject(pageInfo,
                               this.getClass().getName(),
                               getCachedKey(pageInfo, key),
                               value);
  }

  /**
   * Remove an object from the cache.
   * @param pageInfo PageInfo
   * @param key String
   */
  public void removeCachedObject(PageInfo pageInfo, String key)
  {
    RootController.removeCachedObject(pageInfo,
                               this.getClass().getName(),
                               getCachedKey(pageInfo, key));
  }

  /**
   * Return the cached AdvisorTasksUIDataSource.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return AdvisorTasksUIDataSource Advisor tasks datasource
   */
  protected AdvisorTasksUIDataSource
    getAdvisorTasksUIDataSource(PageInfo pageInfo)
  {
    AdvisorTasksDataSource ds = getAdvisorTasksDataSource(pageInfo);
    return ds.getAdvisorTasksUIDS();
  }

  /**
   * Returns whether accessibility mode is on for the request.
   **/
  public boolean isAccessibilityOn(HttpServletRequest request)
  {
     return  AccessibilityUtil.isInAccessibleMode(request);    
  }  
      
  
  /**
   * Return the AdvisorTasksDataSource.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return AdvisorTasksDataSource Advisor tasks datasource
   */
  private AdvisorTasksDataSource getAdvisorTasksDataSource(PageInfo pageInfo)
  {
    AdvisorTasksDataSource ds;

    // Try to get the object from the cache.
    ds = (AdvisorTasksDataSource)getCachedObject(pageInfo, ADVISORTASKS_DS);

    HttpServletRequest request = pageInfo.getServletRequest();



    if (ds == null)
    {
      // If not in the cache, create a new Advisor Tasks datasource.
      AdvisorTasksObject bean = (AdvisorTasksObject)getBean(pageInfo);
      ds = bean.getAdvisorTasksDataSource();
      ds.setLocale(NLSUtil.getClientLocale(request));      

      ds.setAccessibilityOn(isAccessibilityOn(request));    
      
      rePopulateAdvisorTasksDS(pageInfo);

      // Cache the datasource.
      setCachedObject(pageInfo, ADVISORTASKS_DS, ds);
    }

    return ds;
  }

  /**
   * @see oracle.sysman.db.adm.BaseController#getSourceObject(PageInfo,String)
   */

  protected Object getSourceObject(PageInfo pageInfo, String source)
  {
    if (source.equals(ADVISORTASKS_UIDS))
    {
      return getAdvisorTasksUIDataSource(pageInfo);
    }

    return null;
  }

  /**
   * Handle table sort events from the different tables on this page.
   * This calls onSort() which uses the DataSource methods
   * doSort() and onResortData() to implement the sort.
   * @param pageInfo Object that holds all common information about a page.
   * @return The page forward
   * @see oracle.sysman.emSDK.svlt.PageHandler#handleSort
   * @exception ServletException A servlet error has occurred.
   * @exception IOException IO errors while processing the request.
   */

  protected String handleSort(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable errMsg = onSubmitForm(pageInfo);
    onSort(pageInfo);

    // Forward to advisor tasks page.
    Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
    return getDefaultPage();
  }

  /**
   * Handle table goto page events from the different tables on this page.
   * This calls onGoto() which uses the DataSource methods
   * doGoto() to implement the action.
   * @param pageInfo Object that holds all common information about a page.
   * @return The page forward
   * @see oracle.sysman.emSDK.svlt.PageHandler#handleGoto
   * @exception ServletException A servlet error has occurred.
   * @exception IOException IO errors while processing the request.
   */
  protected String handleGoto(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable errMsg = onSubmitForm(pageInfo);
    onGoto(pageInfo);

    // Forward to advisor tasks page.
    Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
    return getDefaultPage();
  }

  /**
   * Resets everything that this bean uses to a "reset" state. This will cause 
   * reload to occur in resetup.
   * @param pageInfo - common page info    
   **/
  protected void resetBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    setCachedObject(pageInfo, "defaultBean", (Object) null);
    setCachedObject(pageInfo, ADVISOR_BEAN, (Object) null);
    setCachedObject(pageInfo, ADVISORTASKS_DS, (Object) null);
  }
  
  /**
   * Repopulate the Advisor Table.
   *
   * @param pageInfo Object that holds all common information about a page.
   * @return true if it is successful, false otherwise
   */
  protected boolean rePopulateAdvisorTasksDS(PageInfo pageInfo)
  {
    AdvisorTasksObject bean = (AdvisorTasksObject)getBean(pageInfo);

    try
    {
      bean.rePopulateAdvisorTasksDS(getEMConnection(pageInfo));
      return true;
    }
    catch(SQLException e)
    {
      logStackTrace(e);
      setDBError(e.getMessage(), pageInfo);
      return false;
    }
  }

  /**
   * Updated the selected index in the underlying data source
   * if a new index has been selected.
   *
   * @param pageInfo Object that holds all common information
   * about a page.
   */
  protected void updateSelectedIndex(PageInfo pageInfo)
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    int selectedIndex;

    String sSelectedIndex = request.getParameter("advisorTasksUIDS:selected");
    if (sSelectedIndex != null)
    {
      selectedIndex = Integer.parseInt(sSelectedIndex);
      getAdvisorTasksDataSource(pageInfo).setSelectedIndex(selectedIndex);
    }
  }

  /**
   * Set an information message on a page.
   * This set a message on the top of the Response Page.
   * This request attribute 'info' is used by response.jsp
   *
   * @param infoMsg The information message
   * @param pageInfo Object that holds all common information about a page.
   */
  public static void setInfo(String infoMsg, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("info", infoMsg);
  }
  
  /**
   * Set a confirmation message for a page.
   * @param msg Confirmation message
   * @param pageInfo Object that holds all common information about a page.
   * @param textID The div ID for the main message.
   * @param textTableID The div ID for the whole message table.
   */
  public static void setConfirmation(String msg, PageInfo pageInfo,
                                     String textID, String textTableID)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ErrorBean errorBean =
      new ErrorBean (msg, rb.getString("CONFIRMATION"));
    errorBean.setMessageType("info");
    setErrorBean(request, errorBean);
  }
  
  /**
   * Set a confirmation message for a page.
   * Same as setConfirmation with String textID, String textTableID
   * where those have default values "mainText" and "info".
   * @param msg Confirmation message
   * @param pageInfo Object that holds all common information about a page.
   */
  public static void setConfirmation(String msg, PageInfo pageInfo)
  {
    setConfirmation(msg, pageInfo, "mainText", "info");
  }
  
  /**
   * Set a validation message for a page.
   * @param msg Validation error message
   * @param pageInfo Object that holds all common information about a page.
   */
  public static void setValidationError(String msg, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    
    ErrorBean errorBean =
      new ErrorBean (msg, rb.getString("VALIDATION_ERROR"));
    errorBean.setMessageType("info");
    setErrorBean(request, errorBean);
  }
  
  /**
   * Set a information for a page using this message style.
   * @param msg information message
   * @param pageInfo Object that holds all common information about a page.
   */
  public static void setInformation(String msg, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ErrorBean errorBean =
      new ErrorBean (msg, rb.getString("INFORMATION"));
    errorBean.setMessageType("info");
    setErrorBean(request, errorBean);
  }  

  /**
   * Set an database error message for a page.
   * @param msg error message
   * @param pageInfo Object that holds all common information about a page.
   */
  public static void setDBError(String msg, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    
    ErrorBean errorBean =
      new ErrorBean (msg, rb.getString("DB_ERROR"));
    errorBean.setMessageType("error");
    setErrorBean(request, errorBean);
  }
  

   public static void setWarning(String msg, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ErrorBean errorBean =
      new ErrorBean (msg, rb.getString("WARNING"));
    errorBean.setMessageType("warning");
    setErrorBean(request, errorBean);
  }
  
  
  /**
   * Gets the schedule bean for this page.
   *
   * @return ScheduleBean
   */
  private ScheduleBean getScheduleBean(PageInfo pageInfo)
  {
    // Get the schedule bean if exists.
    ScheduleBean schedule =
      (ScheduleBean)getCachedObject(pageInfo, "ADVISORscheduleBean");
    if (schedule != null)
    {
      return schedule;
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    // Else, create a new ScheduleBean.
    AdvisorTasksObject bean = (AdvisorTasksObject)getBean(pageInfo);
    try
    {
      schedule = bean.getScheduleBean();
      schedule.setLocale(NLSUtil.getClientLocale(request));
      schedule.setUseLocaleDateFormat(true);
    }
    catch(SQLException e)
    {
      logStackTrace(e);
      setDBError(e.getMessage(), pageInfo);
      Help.setHelpTopic(request, "oemdba_consens_advisory_central_page");
      return null;
    }

    // Put it into the cache so that next time we use the one that is
    // fresh from the server.
    setCachedObject(pageInfo, "ADVISORscheduleBean", schedule);

    return schedule;
  }

  /**
   * Reset the schedule bean.
   *
   * @param pageInfo Object that holds all common information about a page.
   */
  private void resetScheduleBean(PageInfo pageInfo)
  {
    setCachedObject(pageInfo, "ADVISORscheduleBean", null);
  }

  /**
   * Overrode DBController's to also apply the request to the cached
   * schedule bean and datasource.
   *
   * @param pageInfo      PageInfo
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = super.onSubmitForm(pageInfo);

    ScheduleBean b = (ScheduleBean)getCachedObject(pageInfo, "ADVISORscheduleBean");
    if (b!=null)
    {
      BeanUtils.setPropertiesFromRequest(b, request, errors);
    }
    
    AdvisorTasksDataSource ds = (AdvisorTasksDataSource)getCachedObject(pageInfo, "advisorTasksDS");
    if (ds!=null)
    {      
      BeanUtils.setPropertiesFromRequest(ds, request, errors);
    }
    
    return errors;
  }

  /**
  * Drop the task job if it has a job state.
  */
  private void dropJob(PageInfo pageInfo, String jobName, String jobState)
    throws SQLException
  {
    if ((jobState != null) && (jobState.length() > 0))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      AdvisorTasksObject bean = (AdvisorTasksObject)getBean(pageInfo);
      bean.dropJob(jobName);
    }
  }

  /**
  * Stop the scheduled job
  */
  private void stopJob(PageInfo pageInfo, String jobName, String jobState)
    throws SQLException
  {
    if ((jobState != null) && jobState.equals("RUNNING"))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      AdvisorTasksObject bean = (AdvisorTasksObject)getBean(pageInfo);
      bean.stopJob(jobName);
    }
  }
  
  /**
   * Get the value of the dbPageNum request parameter
   * @param pageInfo Object that holds all common information about the page.
   */
  protected int getDBPageNum(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String dbPageNumStr = request.getParameter("dbPageNum");
    int dbPageNum = 1;
    
    if (dbPageNumStr == null || dbPageNumStr.equals(""))
    {
      dbPageNum = 1;
    }
    else
    {  
      try
      {
            dbPageNum = Integer.parseInt(dbPageNumStr);
      }
      catch (NumberFormatException ex)
      {
        logStackTrace(ex);
      }
    }
    
    if (dbPageNum < 1 || dbPageNum > 4)
    {
      dbPageNum = 1;
    }
    
    return dbPageNum;
  }
  
  /**
   * Overrides BaseController.getNavigatorPath()
   * @param pageInfo Object that holds all common information 
   * about the page.
   * @return Navigator link hierarchy
   * @see BaseController#getNavigatorPath
   */
  
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
    Vector links = new Vector();
    Link tmpLink = null;   

    DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, getDBPageNum(pageInfo));
    if(ADVISORTASKS_PAGE.equals(pageInfo.getFileName()))
    {
      tmpLink = new Link();
      tmpLink.setName("advisoryCentral");
      tmpLink.setDestination("");
      tmpLink.setText(rb.getString("ADVISORY_CENTRAL"));
      links.addElement(tmpLink);
    }
    else
    {
      tmpLink = new Link();
      tmpLink.setName("advisoryCentral");
      String advCentralUrl = ParamUtil.appendParams(  
        request.getContextPath() + "/console/database/instance/advisorTasks?event=reload",
                  "target,type,cmeTarget,cmeType,dbPageNum",request);
                  
      tmpLink.setDestination(advCentralUrl);
      tmpLink.setText(rb.getString("ADVISORY_CENTRAL"));
      links.addElement(tmpLink);
      if (RESCHEDULE_PAGE.equals(pageInfo.getFileName()))
      {
        tmpLink = new Link();
        tmpLink.setName("reschedule");
        tmpLink.setDestination("");
        tmpLink.setText(rb.getString("RESCHEDULE_PAGE"));
        links.addElement(tmpLink);
      }
      else if (CHANGE_EXPIRATION_PAGE.equals(pageInfo.getFileName()))
      {
        tmpLink = new Link();
        tmpLink.setName("changeExpiration");
        tmpLink.setDestination("");
        tmpLink.setText(rb.getString("CHANGE_EXPIRATION_PAGE"));
        links.addElement(tmpLink);
      }
      else if (CHANGE_DEFAULT_EXPIRATION_PAGE.equals(pageInfo.getFileName()))
      {
        tmpLink = new Link();
        tmpLink.setName("changeDefaultExpiration");
        tmpLink.setDestination("");
        tmpLink.setText(rb.getString("CHANGE_GLOBAL_PARAMETERS"));
        links.addElement(tmpLink);
      }
      else if (CONFIRMATION_PAGE.equals(pageInfo.getFileName()))
      {
        ResourceBundle dbObjRb =
          NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        tmpLink = new Link();
        tmpLink.setName("confirmation");
        tmpLink.setDestination("");
        tmpLink.setText(dbObjRb.getString("CONFIRMATION"));
        links.addElement(tmpLink);
      }
      else if (SQL_ADVISORS_FRONT_PAGE.equals(pageInfo.getFileName()))
      {
        ResourceBundle dbMsgRb =
          NLSUtil.getBundle(DBMsg.class.getName(), request);
        tmpLink = new Link();
        tmpLink.setName("sqlAdvisors");
        tmpLink.setDestination("");
        tmpLink.setText(dbMsgRb.getString("SQL_ADVISORS"));
        links.addElement(tmpLink);      
      }
    }
    Link path[] = new Link[links.size()];
    links.copyInto(path);

    return path;
  }


  /**
   * append target type,target name,
   * selected instance name(if in RAC dbase), selected instance number (if in RAC dbase),
   * to 'inforwardUrl'.
   * 
   * @param forwardURL The original forward URL 
   * @param pageInfo The Pageinfo object
   * @return The updated forward URL with all relevant target parameters, or null if there's an error (mostly, null instNum for RAC)
   */
  private String getViewTaskUrl(String forwardURL, PageInfo pageInfo)
  {
       
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String target = (String)request.getAttribute("target");
    if (target == null)
      target = request.getParameter("target");
      
    String type = (String)request.getAttribute("type");
    if (type == null)
      type = request.getParameter("type");
      
    String advisoryType = (String)request.getAttribute("advisoryType");
    if (advisoryType == null)
      advisoryType = request.getParameter("advisoryType");
      
    String instName=request.getParameter("instName");

    AdvisorTasksDataSource ds = getAdvisorTasksDataSource(pageInfo);
    String instNum = null;
    if (ds != null)
    {      
      // For a RAC database, look up the instance of the selected task.
      if (instName == null && type!=null && type.equals("rac_database"))
      {
          instNum = (String)ds.getDataAt(ds.getSelectedIndex(), 2);
          try
          {
            if (ds.getInstNames()!=null)
                instName = (String)ds.getInstNames().get(new Integer(instNum));
          }
          catch(Exception e)
          {
            instName=null;
          }    
          if (instName==null && instNum!=null && instNum.equals("UNUSED"))
          {
            instName="UNUSED";
          }
      } 
      if (instName!=null && instName.equals("UNUSED")) 
      {
        if (advisoryType==null)
          advisoryType = ds.getAdvisoryType(ds.getSelectedIndex());
          
        instNum=null;
        try
        {
          if (advisoryType!=null && advisoryType.equals("SQL Tuning Advisor"))
          {
            EMConnection conn = getEMConnection(pageInfo);
            instNum = String.valueOf(conn.getInstanceNumber());
            if (ds.getInstNames()!=null)
              instName = (String)ds.getInstNames().get(new Integer(instNum));
          }
        }
        catch(Exception e)
        {
          instName=null;
        }
      }
    }
    if (instName!=null && !instName.equals("UNUSED") && !instName.equals("ALL") && type!=null && type.equals("rac_database"))
    {
      target = instName;
      type = "oracle_database";
    }
    else if (instName==null && type!=null && type.equals("rac_database"))
    {
      ResourceBundle rb = NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);

      setValidationError(rb.getString("REMOTE_INSTNACE_NOT_AVAILABLE"),pageInfo);
      return null;
    }
    HashMap tprops = new HashMap();
    tprops.put("target",target);
    tprops.put("type",type);
    String dbPageNum = request.getParameter("dbPageNum");
    if(dbPageNum != null) {
      tprops.put("dbPageNum", dbPageNum);
    }
    forwardURL = ParamUtil.appendParams(forwardURL,tprops);
    return forwardURL;     
  }

  public GenDataObjectList getAdvisorLinks(PageInfo pageInfo)
  {
    Link[] links = constructLinks(pageInfo); 
    sortLinks(pageInfo, links); 
        
    // Create the list of rows for the table, three links per row.
    GenDataObjectList list = new GenDataObjectList(false);
    
    DictionaryData oneRow = null;
    int count = 0;
    for (int i=0; i<links.length; i++)
    {
      
      int j = count % 3;

      if (j == 0)
      {
        oneRow = new DictionaryData();     
        list.addItem(oneRow);
      }
      
      // Put in the link text.
      oneRow.put(TEXT_KEY+j, links[i].getText());
      
      String destination = links[i].getDestination();
      // Put in the link destination.
      if (destination != null)
      {
        oneRow.put(DESTINATION_KEY+j, destination);       
      }  
      count++;
    }
    return list;
  }
  
  /**
   * Get the target version for a the specified target name and type.
   *
   * @param conn
   *            The EMConnection
   * @param targetName
   *            The name of the target
   * @param targetType
   *            The type of the target
   * @return The target's version,null if the version cannot be read
   */
  public static String getTargetVersion(EMConnection conn, String targetName,
                                        String targetType)
  {
    String sql =
      "SELECT target_version FROM gc$global_target_properties WHERE target_type=? AND target_name=?";
    PreparedStatement stmt = null;
    ResultSet result = null;
    String tVersion = null;

    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, targetType);
      stmt.setString(2, targetName);
      result = stmt.executeQuery();
      result.next();
      tVersion = result.getString(1);
    }
    catch(SQLException e)
    {
      e.printStackTrace();
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return tVersion;
  }  
  
  private boolean isMMATargetTypeSupported(PageInfo pageInfo)
  {
    if(pageInfo == null)
      return false;
    HttpServletRequest request = pageInfo.getServletRequest();

    if(request == null)
      return false;

    String type = request.getParameter("type");
    String cmeType = request.getParameter("cmeType");

    // not supported for PDB
    if ( "oracle_pdb".equalsIgnoreCase(type) )
      return false;

    // not supported for PDB
    if ( "oracle_pdb".equalsIgnoreCase(cmeType) )
      return false;
      
    // Autonomous DB is not supported
    if(BaseController.isAutonomousCloudDB(type))
      return false;
      
    return true;
  }
  
  private Link[] constructLinks(PageInfo pageInfo)
  {
    HttpServletRequest request =  pageInfo.getServletRequest();
    ResourceBundle advisorRb =
              NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
    ResourceBundle hdmRb =
              NLSUtil.getBundle(HDMMsg.class.getName(), request);
    ResourceBundle dbRb =
              NLSUtil.getBundle(DBMsg.class.getName(), request);
    ResourceBundle spiaRb = NLSUtil.getBundle(SPIAMsg.class.getName(), request);
    ResourceBundle idrRb = NLSUtil.getBundle(IdrMsg.class.getName(), request);

    Locale locale = NLSUtil.getClientLocale(request);

    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    String cmeTargetName = request.getParameter("cmeTarget");
    String cmeTargetType = request.getParameter("cmeType");
    boolean showDRA = false;
        
    List<Link> links = new ArrayList<> (ADVISOR_LINK_COUNT);
    try 
    {
    
      String sourceVersion = null;
           
      // Determine the multitenant and autonomous context of the target;
      // it decides which advisor links apply.
      Boolean isPDB = false;
      Boolean isCDB = false;
      Boolean isCDBRoot = false;
      Boolean isNotMultiTenant = true;
      Boolean isATPD = false;
      Boolean isATPS = false;
      Boolean isADB = false;
      Boolean isADWD = false;
      Boolean isADWS = false;
      EMConnection conn = null;
      Link newLink = null;
   
      try 
      {
        conn = (EMConnection)EMSecurityContext.getConnection();        
        sourceVersion = getTargetVersion(conn,targetName,targetType);

        if (TargetUtils.isPDB(request))
        {
          isPDB = true;
        }
        else if (TargetUtils.isCDB(request))
        {
          isCDB = true;
        }
      }
      catch (Exception e1)
      {
        s_log.error("Exception determining if target context is PDB or CDB in AdvisorTasksController.constructLinks:" +
                    e1.toString(), e1);
      }
      
      if(!isPDB && !isCDB)
      {
        try
        {
          isCDBRoot = TargetUtils.isCDBRoot(request);
        }
        catch (PDBException e2) 
        {
          s_log.error("Exception determing if target context is CDB$ROOT in AdvisorTasksController.constructLinks:" +
                    e2.toString(), e2);
        }
      }
      
      isNotMultiTenant = !isPDB &&!isCDB && !isCDBRoot;
     
      isATPD = ADBTargetUtils.isATPDedicated(targetName, targetType);
      isATPS = ADBTargetUtils.isATPServerless(targetName, targetType);
      isADWD = ADBTargetUtils.isADWDedicated(targetName, targetType);
      isADWS = ADBTargetUtils.isADWServerless(targetName, targetType);
      isADB  = ADBTargetUtils.isADB(targetType);
                  
      // SQL Advisor -> SQL Access Advisor / SQL Tuning Advisor / Automatic SQL Tuning. 
      if ((isCDB || isPDB || isADB || isNotMultiTenant))
      {
        newLink = new Link();
        newLink.setLocale(locale);
        newLink.setName("SQL ADVISORS");
        newLink.setText(dbRb.getString("SQL_ADVISORS"));
        newLink.setDestination(getAdvisoryDest(pageInfo, ADVISORS_DEST));
        links.add(newLink);
      }
      
      // SPIA Summary Interface
      if (this.isVersion11gOrHigher(pageInfo) && (isCDB || isPDB || isNotMultiTenant || isATPD || isADWD))
      {
        newLink = new Link();
        newLink.setLocale(locale);
        newLink.setName("SPIA");
        newLink.setText(spiaRb.getString("SPIA"));
        EMConnection connection = (EMConnection)getEMConnection(pageInfo);
        if(connection != null && connection.isOptionSupported((short)24)){
          newLink.setDestination (getAdvisoryDest(pageInfo, SPIA_DEST));
        }
        links.add(newLink);        
      }    
      
      if (!isADB)
      {      
        // ADDM (was HDM) -> Run Advisors
        if (isCDB || isPDB || isNotMultiTenant)
        {
          newLink = new Link();
          newLink.setLocale(locale);
          newLink.setName("ADDM");
          newLink.setText(hdmRb.getString("HDM"));
          String dest = getAdvisoryDest(pageInfo, HDM_DEST);        
          newLink.setDestination(dest);     
          links.add(newLink);
        } 

        // Memory Advisor
        if (isCDB || isNotMultiTenant)
        {
          newLink = new Link();
          newLink.setLocale(locale);
          newLink.setName("MEMORY");
          newLink.setText(advisorRb.getString("MEMORY_ADVISOR"));
          newLink.setDestination(getAdvisoryDest(pageInfo, MEMORY_DEST, false));
          links.add(newLink);
        }

        // MTTR Advisor
        if (isCDB || isNotMultiTenant)
        {
          newLink = new Link();
          newLink.setLocale(locale);
          newLink.setName("MTTR");
          newLink.setText(advisorRb.getString("MTTR_ADVISOR"));
          newLink.setDestination (getAdvisoryDest(pageInfo, MTTR_DEST));
          links.add(newLink);
        }

        // Segment Advisor
        if (isCDB || isPDB || isNotMultiTenant)
        {
          newLink = new Link();
          newLink.setLocale(locale);
          newLink.setName("SEGMENT");
          newLink.setText(dbRb.getString("SHRINK_ADVISOR"));
          newLink.setDestination (getAdvisoryDest(pageInfo, SHRINK_DEST));
          links.add(newLink);
        }

        // UNDO MAnagement Advisory
        if (isCDB || isPDB || isNotMultiTenant)
        {
          newLink = new Link();
          newLink.setLocale(locale);
          newLink.setName("UNDO");
          if (isVersion10iOrHigher(pageInfo))
          {
            newLink.setText(dbRb.getString("UNDO_MGMT"));
            newLink.setDestination(getAdvisoryDest(pageInfo, UNDO_DEST_2));
          }
          else
          {
            newLink.setText(dbRb.getString("UNDOTITLE"));
            newLink.setDestination(getAdvisoryDest(pageInfo, UNDO_DEST_1));
          }
          links.add(newLink);
        }
        
        if (isCDB || isNotMultiTenant)
        {
          newLink = new Link();
          newLink.setLocale(locale);
          newLink.setName("MAA_ADVISOR");    
          newLink.setText(dbRb.getString("MAA_ADVISOR"));
          newLink.setDestination(getAdvisoryDest(pageInfo, MAA_DEST ));
          links.add(newLink);

        }
        
        if (isVersion11gOrHigher(pageInfo) && (isCDB || isPDB || isNotMultiTenant))
        {
          newLink = new Link();
          newLink.setLocale(locale);
          newLink.setName("STREAMS_PERF_ADVISOR");
          newLink.setText(advisorRb.getString("STREAMS_PERF_ADVISOR"));
          newLink.setDestination (getAdvisoryDest(pageInfo, STREAMS_PERF_ADVISOR_DEST));
          links.add(newLink);
        }
        
        if (isCDB || isNotMultiTenant)
        {
          newLink = new Link();
          newLink.setLocale(locale);
          newLink.setName("IMDB_ADV");    
          ResourceBundle dbMsg =
                NLSUtil.getBundle(DBMsg.class.getName(), request);
          newLink.setText(dbMsg.getString("IMDB_ADV"));
          newLink.setDestination(getAdvisoryDest(pageInfo, IMADV_DEST));
          links.add(newLink);
        }


      // DRA Summary Interface

        if (isVersion11gOrHigher(pageInfo) && (isCDB || isNotMultiTenant))
        {
          IdrBean idrBean = IdrController.getIdrBean(pageInfo);
          showDRA = idrBean.getShowIdr();
        
          if (showDRA)
          {
            newLink = new Link();
            newLink.setLocale(locale);
            newLink.setName("DRA");
            newLink.setText(idrRb.getString("IDR_DATA_TITLE"));
            newLink.setDestination(getAdvisoryDest(pageInfo, DRA_DEST));
            links.add(newLink);
          }
        }
      }
    }
    catch (Exception ex) 
    { 
      s_log.error("ERROR in AdvisorTasksController.constructLinks:" + ex.toString(), ex);
    } 

    return links.toArray(new Link[links.size()]);
  }
  
  
  /**
   * Sort the given array of links by text in ascending order.
   * @param pageInfo the PageInfo object to get the current locale.
   * @param links the Link array to sort
   */
  public static void sortLinks(PageInfo pageInfo, Link[] links)
  {
    if (links == null)
    {
      return;
    }

    // for the returned sort keys which can be used in the sort.
    Locale locale = NLSUtil.getClientLocale(pageInfo.getServletRequest());
    Collator coll = Collator.getInstance(locale);
    CollationKey[] keys = new CollationKey[links.length];

    // create a sort key of each target
    for (int i = 0; i < links.length; i++)
    {
      keys[i] = coll.getCollationKey(links[i].getText());
    }

    // quicksort
    SortVector.quickSortItemsByCollKey(keys, links);
  }
  
  protected String getPageHeader(PageInfo pageInfo)
  {
    String header = "";
    HttpServletRequest request = pageInfo.getServletRequest();
    String newPage = pageInfo.getFileName();
    ResourceBundle rb = NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
    if (ADVISORTASKS_PAGE.equals(newPage))
    {
      header = rb.getString("ADVISORY_CENTRAL");
    }
    else if (CHANGE_DEFAULT_EXPIRATION_PAGE.equals(newPage))
    {
      header = rb.getString("CHANGE_GLOBAL_PARAMETERS");
    }
    else if (CHANGE_EXPIRATION_PAGE.equals(newPage))
    {
      header = rb.getString("CHANGE_EXPIRATION_PAGE");
    }
    else if (RESCHEDULE_PAGE.equals(newPage))
    {
      header = rb.getString("RESCHEDULE_PAGE");
    }
    else if (SQL_ADVISORS_FRONT_PAGE.equals(newPage))
    {
      ResourceBundle dbMsgRb =
          NLSUtil.getBundle(DBMsg.class.getName(), request);
      header = dbMsgRb.getString("SQL_ADVISORS");
    }

    
    return header;
  }
  
    /* This method and the overloaded variant enhance incoming message from the SQL layer to
     * a more user-friendly message context. This is done by searching for key words 
     * in the SQL exception message. If a match occurs, the message is overridden.
     * Each variant of this method is suitable for 
     * differing state scenarios (JSP/Servlet context, OUI/Command Line Embedded context,
     * just for example)
     */    
    public static String enhanceMessage(String message, PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();  
      
      String dbVersion = "";
      try
      {
        EMConnection conn = (EMConnection)EMSecurityContext.getConnection();
        dbVersion = conn.getDBVersion();
      }
      catch(SQLException e)
      {
        logStackTrace(e);
      }
  
      return enhanceMessage(message, dbVersion, request.getLocale());
    }      
    
    public static String enhanceMessage(String message, String dbVersion, Locale locale)
    {
      if(message == null)
        return message;
            
      ResourceBundle rb =
      ResourceBundle.getBundle(AdvisorTasksMsg.class.getName(),
                               locale);
                             
      String newMessage = message;
      
      if(message.equals("invalidSnapshot"))
      {
        newMessage = rb.getString("INVALID_SNAPSHOT");
      }

      if(message.equals("invalidEntry"))
      {
        newMessage = rb.getString("INVALID_SNAPSHOT_ID");
      }
      
      // Raise a more meaningful error message for insufficient privileges.
      if((message.indexOf("ORA-13750") >= 0 && message.indexOf("ADMINISTER SQL TUNING SET") >= 0) ||
        (message.indexOf("ORA-13616") >= 0 && message.indexOf("ADVISOR") >= 0) ||
        message.indexOf("ORA-27486") >= 0)
      {
        if(-1 != VersionUtil.compareVersion(dbVersion, "10.2"))
          newMessage = rb.getString("INSUFFICIENT_PRIVS_WARNING_R2");          
        else     
          newMessage = rb.getString("INSUFFICIENT_PRIVS_WARNING");
      }
      else if(message.indexOf("PLS-00201") >= 0 && message.indexOf("DBMS_WORKLOAD_REPOSITORY") >= 0)
      {        
        newMessage = rb.getString("NO_EXEC_WR_PRIV");        
      }
      else if(message.indexOf("ORA-00904") >= 0)
      {
        newMessage = rb.getString("NO_EXEC_WR_PRIV");
      }
      // ORA-20019 with "re-started": the database was restarted during the selected period.
      else if(message.indexOf("ORA-20019") >= 0 && message.indexOf("re-started") >= 0)
      {
        newMessage = rb.getString("DB_BOUNCED_ON_SEL_PERIOD");
      }
      return newMessage;
    }

  /**
  * Log a stack trace.
  *
  * @param t 
  */
  private static final void logStackTrace(Throwable t)
  {
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace( new PrintWriter(stack) );
    ExceptionLogger log = new ExceptionLogger("em.db.perf.advfrwk");
    
    if (log.isErrorEnabled())
    {
      s_log.error(stack.toString());
    }
  }
      
} // AdvisorTasksController class.
