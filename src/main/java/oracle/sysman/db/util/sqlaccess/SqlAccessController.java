/*
 * Routes every request of a multi-page advisor wizard and its result pages to a page name, or to a
 * forward when a different controller takes over. onEvent dispatches on the event string,
 * handleGoto handles step and table-paging links, and handleSort handles column sorts. Each of
 * these usually calls onSubmitForm first, which copies the posted form into the SqlAccessBean or
 * the scheduler Job bean and validates it. All state lives in the controller's cached objects,
 * such as "objectBean", "JOB", "errors", "valerrors", "prevPage", "cancelURL", "nofilters",
 * "scriptTooLong", "urls" and "processTable". Any event that loads a new task calls resetBean
 * before getBean, so that getBean builds a fresh bean.
 */
package oracle.sysman.db.util.sqlaccess;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rac.RacLinkFactory;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.AdvisorTasksMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.JobsMsg;
import oracle.sysman.db.rsc.sqla.SqlAccessMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.msg.MessageUtil;
import oracle.sysman.emSDK.page.msg.PageMsgBoxData;
import oracle.sysman.emSDK.page.msg.PageMsgBoxItem;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.scheduler.Job;
import oracle.sysman.emo.adm.instance.scheduler.ScheduleType;
import oracle.sysman.emo.adm.instance.scheduler.SchedulerObjectsTwoDUIDataSource;
import oracle.sysman.emo.adm.instance.scheduler.Window;
import oracle.sysman.emo.adm.instance.scheduler.WindowGroup;
import oracle.sysman.emo.adm.instance.scheduler.sch.ScheduleBean;
import oracle.sysman.emo.adm.olap.util;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.sqlaccess.SqlAccessBean;
import oracle.sysman.emo.util.sqlaccess.SqlAccessProcessBean;

/**
 * Controller for the advisor wizard; it keeps no instance fields, so all per-user data passes
 * through the cached objects of its DBController base class.
 */
public  class SqlAccessController extends DBController

{
  // pages
  private static String QT_PROCESS_PAGE       = "/database/sqlaccess/process";
  /**
   * Page names are both the values the handlers return and the values posted back in the
   * "pageName" request parameter, which onSubmitForm, onEvent and the breadcrumb code compare
   * against these constants.
   */
  private static String QUICK_TUNE_PAGE       = "/database/sqlaccess/quickTune";
  private static String TUNE_OPTIONS_PAGE      = "/database/sqlaccess/tuneOptions";
  private static String VIEW_OPTIONS_PAGE      = "/database/sqlaccess/viewOptions";
  private static String WORKLOAD_OPTIONS_PAGE  = "/database/sqlaccess/workload";
  private static String TASK_OPTIONS_PAGE      = "/database/sqlaccess/accessMethods";
  private static String REVIEW_INPUTS_PAGE     = "/database/sqlaccess/reviewInputs";
  private static String IMPLEMENT_PAGE         = "/database/sqlaccess/implement";
  private static String EDIT_REC_ACTIONS       = "/database/sqlaccess/editRecActions";
  private static String REVIEW_REC_PAGE        = "/database/sqlaccess/reviewRec";
  private static String SHOW_SQL_PAGE          = "/database/sqlaccess/showSql";
  private static String SHOW_SQL_WIZ_PAGE      = "/database/sqlaccess/showSqlWiz";
  private static String SCHEDULE_PAGE          = "/database/sqlaccess/schedule";
  private static String EDIT_CONFIRM_PAGE      = "/database/sqlaccess/editConfirm";
  private static String SCHEMA_TABLES_PAGE     = "/database/sqlaccess/schemaTables";


  /**
   * Path under the context root that reaches this controller; appended to request.getContextPath()
   * to build refresh, show/hide and view_result URLs.
   */
  protected static final String SQL_ACCESS_DESTINATION      = "/console/database/sqlaccess";
  /**
   * Path of the scheduler job page; addSchedulerJobLink and getSchedulerJobLink add event,
   * fromPage, sname and oname to it.
   */
  protected static final String SCHEDULER_JOB_DESTINATION    = "/console/database/instance/schr/job";


  /**
   * Returned by onEvent when the event is null or empty; it is the first wizard page, where an
   * existing task or template is chosen.
   */
  protected String getDefaultPage()
  {
    return TUNE_OPTIONS_PAGE;
  }

  /**
   * Returns the page to render, or null when a PageForward has been set or the event is not
   * recognised. Most branches bind the posted form first, so the bean holds the user's edits
   * before a handler acts on it.
   */
  protected String onEvent(String event,
                           PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName=request.getParameter("pageName");
    // Copied to a request attribute before any branch, so the page also has it on early returns.
    request.setAttribute("target", request.getParameter("target"));
    // A request with no event shows the default page without touching the bean.
    if (event == null || event.equals(""))
      return getDefaultPage();
    // Shared by the branches that report errors through a table; submitImplJob and quickTune
    // replace it with a table of their own.
    Hashtable errors = new Hashtable();
    if (event.equals("load"))
    {
      // Must come before getBean: getBean returns the cached "objectBean" if there is one, so
      // without the reset a new load would keep the previous task's state.
      resetBean(pageInfo);
      SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
      bean.checkRequiredPrivs(errors);
      // When required privileges are missing, the errors are also cached for the advisor tasks
      // controller, because the user is forwarded there instead of seeing a page from this
      // controller.
      if ( errors.size() > 0 )
      {
        request.setAttribute("errors", errors);
        // store errors for the advisor tasks controller
        RootController.setCachedObject(pageInfo, "oracle.sysman.db.adm.inst.AdvisorTasksController", "errors", errors);
        // cancelURL was cached by getSqlAccessBean when getBean above created the bean.
        String cancelURL =(String) getCachedObject(pageInfo,"cancelURL");
        setPageForward(pageInfo,new PageForward(cancelURL, true));
        return null;
      }

      // An sts name passed by a caller starts a task that uses that set as its workload and skips
      // straight to the workload page.
      String sts = request.getParameter("sts");
      String stsOwner = request.getParameter("stsowner");
	  
      if ( sts != null && ! sts.equals("") )
      {
        // create task like an sts
        bean.initParamValuesFromDefTemplate();
        bean.setWorkloadOption("SQL_REPOSITORY");
        // The owner and the name are decoded separately and joined with a dot before quoting; for
        // example, stsowner "HR" and sts "SET1" give "HR.SET1", which is then passed to addQuotes.
        bean.setWkldRepos(bean.addQuotes(URLUtil.decode(stsOwner)+"."+URLUtil.decode(sts)));
        return WORKLOAD_OPTIONS_PAGE;
      }
      return TUNE_OPTIONS_PAGE;
    }
    if (event.equals("continue"))
    {
      // Binds the tune options page, which also updates tuneOptionSelected, before the tuneOption
      // and selection parameters are read.
      onSubmitForm(pageInfo);
      SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
      String sel = request.getParameter("accessTasksTemplatesTableUI:selected");
      String tuneOption = request.getParameter("tuneOption");
      // Verify-only wins over any selected template; otherwise a missing selection falls back to
      // the default template, and a present one is parsed as a row index.
      if ("VERIFY_ONLY".equals(tuneOption))  // if tune option is verify use of existing access structures
      {
        bean.initParamValuesFromDefTemplate();   
        bean.setEvaluationOnlyRecommendationType();
      }
      else if (sel == null)
        bean.initParamValuesFromDefTemplate();
      else
      {
        // The selected value must be an integer row index; for example "2" selects row 2 before
        // initParamValuesFromSelection copies that row's parameters.
        bean.setSelectedIndex(Integer.parseInt(sel));
        bean.initParamValuesFromSelection();
      }
      return WORKLOAD_OPTIONS_PAGE;
    }
    if (event.equals("verifyUseOfAccessStructures"))  // tune option
    {
      onSubmitForm(pageInfo);
      SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
      // verifyUseOfAccessStructures and recommendNewAccessStructures do the same thing: they hide
      // the template table and clear the tune option checkbox.
      bean.setShowTemplates(false);
      bean.setTuneOptionSelected(false);
      return TUNE_OPTIONS_PAGE;
    }
    if (event.equals("recommendNewAccessStructures"))
    {
      onSubmitForm(pageInfo);
      SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
      bean.setShowTemplates(false);
      bean.setTuneOptionSelected(false);
      return TUNE_OPTIONS_PAGE;
    }
    if (event.equals("showHideTemplates"))
    {
      onSubmitForm(pageInfo);
      SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
      bean.setTuneOption("TUNE_WORKLOAD");
      // The templates are shown only if the tuneOptionSelected checkbox, bound just above by
      // onSubmitForm, is checked.
      bean.setShowTemplates(bean.getTuneOptionSelected());
      return TUNE_OPTIONS_PAGE;
    }
    if (event.equals("hideTemplates"))
    {
      onSubmitForm(pageInfo);
      SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
      bean.setShowTemplates(false);
      return TUNE_OPTIONS_PAGE;
    }
    if (event.equals("showTemplates"))
    {
      onSubmitForm(pageInfo);
      SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
      bean.setShowTemplates(true);
      return TUNE_OPTIONS_PAGE;
    }
    if (event.equals("viewOptions"))
    {
      onSubmitForm(pageInfo);
      // Records the page the user came from, so that the "OK" event on the view options page can
      // return there.
      setCachedObject(pageInfo,"prevPage",pageName);
      SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
      // Reads the selected row index from the tasks/templates table; the parameter must hold an
      // integer.
      bean.setSelectedIndex(Integer.parseInt(request.getParameter("accessTasksTemplatesTableUI:selected")));
      bean.initParamValuesFromTaskOrTemplate();
      bean.setShowAllOptions(true);
      bean.setViewOptionsHeader();
      return VIEW_OPTIONS_PAGE;
    }
    if (event.equals("hide"))
    {
      SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
      String source = request.getParameter("source");
      // The source parameter names the region being collapsed; a source that matches none of these
      // falls out of the chain and reaches the final return null.
      if (source.equals("workloadHideShow"))
      {
        onSubmitForm(pageInfo);
        bean.setWorkloadShowAdvanced(false);
        return WORKLOAD_OPTIONS_PAGE;
      }
      else if (source.equals("optionsHideShow"))
      {
        onSubmitForm(pageInfo);
        bean.setOptionsShowAdvanced(false);
        return TASK_OPTIONS_PAGE;
      }
      else if (source.equals("stmtHideShow"))
      {
        // Re-posts the cached "valerrors" warning so it survives the re-render, and rebuilds the
        // job link and refresh URL, which every render of REVIEW_REC_PAGE needs.
        bean.setShowStmtBreakdown(false);
        request.setAttribute("info", (Hashtable)getCachedObject(pageInfo,"valerrors"));
        addSchedulerJobLink(pageInfo);
        buildReviewRecPageLink(pageInfo);

        return REVIEW_REC_PAGE;
      }
      else if (source.equals("recCountHideShow"))
      {
        bean.setShowRecBreakdown(false);
        request.setAttribute("info", (Hashtable)getCachedObject(pageInfo,"valerrors"));
        addSchedulerJobLink(pageInfo);
        buildReviewRecPageLink(pageInfo);

        return REVIEW_REC_PAGE;
      }
      else if (source.equals("quickTuneHideShow"))
      {
        // The option flag is changed before the form is bound, whereas the workload and options
        // regions above bind first and then change their flag.
        bean.setQuickTuneShowOptions(false);
        onSubmitForm(pageInfo);
        return QUICK_TUNE_PAGE;
      }
    }
    else if (event.equals("show"))
    {
      SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
      String source = request.getParameter("source");
      if (source.equals("workloadHideShow"))
      {
        onSubmitForm(pageInfo);
        bean.setWorkloadShowAdvanced(true);
        return WORKLOAD_OPTIONS_PAGE;
      }
      else if (source.equals("optionsHideShow"))
      {
        onSubmitForm(pageInfo);

        bean.setOptionsShowAdvanced(true);
        return TASK_OPTIONS_PAGE;
      }
      else if (source.equals("stmtHideShow"))
      {
        bean.setShowStmtBreakdown(true);
        request.setAttribute("info", (Hashtable)getCachedObject(pageInfo,"valerrors"));
        addSchedulerJobLink(pageInfo);
        buildReviewRecPageLink(pageInfo);
        return REVIEW_REC_PAGE;
      }
      else if (source.equals("recCountHideShow"))
      {
        bean.setShowRecBreakdown(true);
        request.setAttribute("info", (Hashtable)getCachedObject(pageInfo,"valerrors"));
        addSchedulerJobLink(pageInfo);
        buildReviewRecPageLink(pageInfo);
        return REVIEW_REC_PAGE;
      }
      else if (source.equals("quickTuneHideShow"))
      {
        bean.setQuickTuneShowOptions(true);
        onSubmitForm(pageInfo);
        return QUICK_TUNE_PAGE;
      }
    }
    else if (event.equals("insertToAnalysisSqlRankingMeasure"))
    {
      onSubmitForm(pageInfo);
      SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
      bean.onInsertToAnalysisSqlRankingMeasure();
      return TASK_OPTIONS_PAGE;
    }
    else if (event.equals("view_result") || event.equals("view") )
    {
      // Viewing results always starts from a fresh bean, so nothing from an earlier wizard run
      // leaks into the loaded task.
      resetBean(pageInfo);
      return handleReviewREC((SqlAccessBean)getBean(pageInfo), pageInfo);
    }
    else if (event.equals("interruptRunningTask"))
    {
      return onInterruptRunningTask(pageInfo);
    }
    else if (event.equals("edit"))
    {
      resetBean(pageInfo);
      SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
      String task_id = request.getParameter("task_id");
      // Edit loads both the task's identity and its parameters; createLike below loads only the
      // parameter values from the given task_id.
      bean.initTaskInfoFromTask(task_id);
      bean.initParamValuesFromTask(task_id);
      return WORKLOAD_OPTIONS_PAGE;
    }
    else if (event.equals("createLike"))
    {
      resetBean(pageInfo);
      SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
      // Only parameter values are copied from the task here; initTaskInfoFromTask is not called,
      // unlike the edit branch.
      bean.initParamValuesFromTask(request.getParameter("task_id"));
      return WORKLOAD_OPTIONS_PAGE;
    }
    else if (event.equals("implement"))
    {
      SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
      onSubmitForm(pageInfo);
      // implement
      Job jobBean = (Job)getJobBean(pageInfo);
      // The Job bean is put in both the request and the cache, so the implement page can render it
      // and a later submitImplJob can reuse it.
      request.setAttribute("JOB", jobBean);
      setCachedObject(pageInfo, "JOB", jobBean);
	  
      request.setAttribute("scheduleBean",
                           jobBean.getScheduleBean());
      return IMPLEMENT_PAGE;
    }
    else if (event.equals("implcancel"))
    {
      request.setAttribute("info", (Hashtable)getCachedObject(pageInfo,"valerrors"));
      addSchedulerJobLink(pageInfo);
      buildReviewRecPageLink(pageInfo);
		
      return REVIEW_REC_PAGE;
    }
    else if (event.equals("reviewRecRefresh"))
    {
      addSchedulerJobLink(pageInfo);
      buildReviewRecPageLink(pageInfo);
      return REVIEW_REC_PAGE;
    }
    else if (event.startsWith("rec_details"))
    {
      onSubmitForm(pageInfo);
      SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
      // The recommendation id follows the 11-character prefix "rec_details"; for example, the
      // event "rec_details42" gives recId "42".
      String recId = event.substring(11);
      bean.setRecId(recId);
      bean.refreshRecActions(true);
      return EDIT_REC_ACTIONS;
    }
    else if (event.equals("viewRecDetails"))
    {
      onSubmitForm(pageInfo);
      SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
      // Opens the actions page with recommendation id "0" rather than one taken from the event
      // name.
      bean.setRecId("0");
      bean.refreshRecActions(true);
      return EDIT_REC_ACTIONS;
    }
    else if (event.equals("setActionsSchema"))
    {
       onSubmitForm(pageInfo);
       SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
       bean.setSchemaAllActions();
       return EDIT_REC_ACTIONS;
    }
    else if (event.equals("setActionsTablespace"))
    {
       onSubmitForm(pageInfo);
       SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
       bean.setTablespaceAllActions();
       return EDIT_REC_ACTIONS;
    }

    else if (event.equals("changeRetains"))  // review recommendations table check box action
    {
       onSubmitForm(pageInfo);
       SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
       bean.changeRetains();
       addSchedulerJobLink(pageInfo);
       buildReviewRecPageLink(pageInfo);
       return REVIEW_REC_PAGE;
    }
    else if (event.equals("changeShowAffectedSQL"))  // Workload stmts table check box action
    {
       onSubmitForm(pageInfo);
       SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
       bean.changeShowAffectedSQL();
       addSchedulerJobLink(pageInfo);
       buildReviewRecPageLink(pageInfo);
       return REVIEW_REC_PAGE;
    }
    else if (event.equals("changeTaskView"))  // review task radio button
    {

       SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
       // viewType must be an integer; the form is not bound for this radio-button change.
       bean.changeTaskView( Integer.parseInt(request.getParameter("viewType")));
       return TUNE_OPTIONS_PAGE;
    }
    else if (event.equals("editRecActionsCancel"))
    {
      request.setAttribute("info", (Hashtable)getCachedObject(pageInfo,"valerrors"));
      addSchedulerJobLink(pageInfo);
      buildReviewRecPageLink(pageInfo);
      return REVIEW_REC_PAGE;
    }
    else if (event.equals("editRecActionsOK"))
    {
      // On validation errors the table gets a title and is cached under "errors", and the user
      // stays on the actions page; otherwise the user goes back to REVIEW_REC_PAGE.
      onSubmitForm(pageInfo);
      ((SqlAccessBean)getBean(pageInfo)).updateRecActions(errors);
      // back to the begining with errors
      if ( errors != null && !errors.isEmpty() )
      {
        ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.DBObjectMsg.class.getName(), request);
        errors.put("titleText", rb.getString("VALIDATION_ERROR") );
        setCachedObject(pageInfo, "errors", errors);
        return EDIT_REC_ACTIONS;
      }
	  
      addSchedulerJobLink(pageInfo);
      buildReviewRecPageLink(pageInfo);
      return REVIEW_REC_PAGE;
    }
    else if (event.equals("editRecActionsApply"))
    {
      onSubmitForm(pageInfo);
      SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
      // Apply validates the same way as OK but stays on the actions page and reloads the actions
      // with refreshRecActions(false).
      bean.updateRecActions(errors);
      // back to the begining with errors
      if ( errors != null && !errors.isEmpty() )
      {
        ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.DBObjectMsg.class.getName(), request);
        errors.put("titleText", rb.getString("VALIDATION_ERROR") );
        setCachedObject(pageInfo, "errors", errors);
        return EDIT_REC_ACTIONS;
      }
	  
      bean.refreshRecActions(false);
      return EDIT_REC_ACTIONS;
    }
    else if (event.equals("reverseShowAllOptions"))
    {
      SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
      onSubmitForm(pageInfo);
      bean.reverseShowAllOptions(); 
      // REVIEW_INPUTS_PAGE reads these tables from request attributes, so the values cached by
      // handleGoto step 4 and by onDBJobSubmit are re-posted on every re-render.
      request.setAttribute("info", (Hashtable)getCachedObject(pageInfo,"nofilters"));
      request.setAttribute("errors", (Hashtable)getCachedObject(pageInfo,"scriptTooLong"));
      request.setAttribute("urls", (Hashtable)getCachedObject(pageInfo,"urls"));

      return REVIEW_INPUTS_PAGE;
    }
    else if (event.equals("SHOW_SQL"))
    {
      SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
      onSubmitForm(pageInfo);
      setCachedObject(pageInfo,"prevPage",pageName);
      // The source page decides which SQL is listed and which page shows it: REVIEW_INPUTS_PAGE
      // and SCHEDULE_PAGE use the wizard variant, and the schedule page lists the job-creation SQL
      // built by getJobSQL.
      if (pageName.equals(REVIEW_INPUTS_PAGE))
      {
        bean.setSqlList(1);
        return SHOW_SQL_WIZ_PAGE;
      }
      else if (pageName.equals(SCHEDULE_PAGE))
      {
        // getJobSQL names the Job and sets its PL/SQL before it generates the create statement, so
        // this also updates the cached Job bean.
        bean.setSqlList(getJobSQL(pageInfo));
        return SHOW_SQL_WIZ_PAGE;
      }
      else if (pageName.equals(IMPLEMENT_PAGE))
      {
        bean.setSqlList(3);
        return SHOW_SQL_PAGE;
      }
      else if (pageName.equals(REVIEW_REC_PAGE))
      {
        bean.setSqlList(3);
        return SHOW_SQL_PAGE;
      }
      else
        return SHOW_SQL_PAGE;
    }
    else if (event.equals("OK"))
    {
      // prevPage is read before binding, and the value returned is that cached page; it is null
      // when nothing was cached, for example after resetBean.
      String prevPage = (String)getCachedObject(pageInfo,"prevPage"); 
      onSubmitForm(pageInfo);

      // Returning to REVIEW_INPUTS_PAGE needs its info, error and URL tables again, because those
      // are only kept in the cache.
      if(REVIEW_INPUTS_PAGE.equals(prevPage))
      {
        request.setAttribute("info", (Hashtable)getCachedObject(pageInfo,"nofilters"));
        request.setAttribute("errors", (Hashtable)getCachedObject(pageInfo,"scriptTooLong"));
        request.setAttribute("urls", (Hashtable)getCachedObject(pageInfo,"urls"));
      }

      return prevPage;

    }
    else if (event.equals("show_stmt"))
    {
      onSubmitForm(pageInfo);
      setCachedObject(pageInfo,"prevPage",pageName);
      ((SqlAccessBean)getBean(pageInfo)).setStmtSqlList(request.getParameter("recid"),
                                            request.getParameter("sqlid"));
      return SHOW_SQL_PAGE;
    }
    else if (event.startsWith("show_sql"))
    {
      onSubmitForm(pageInfo);
      setCachedObject(pageInfo,"prevPage",pageName);
      // The event is "show_sql" followed by recid:sqlid; for example "show_sql5:17" gives recid
      // "5" and sqlid "17". The event must contain a colon.
      String ids = event.substring(8);
      int idx = ids.indexOf(":");
      String recid = ids.substring(0,idx);
      String sqlid = ids.substring(idx+1);
      ((SqlAccessBean)getBean(pageInfo)).setStmtSqlList(recid,sqlid);
      return SHOW_SQL_PAGE;
    }
    else if (event.startsWith("show_action"))
    {
      onSubmitForm(pageInfo);
      setCachedObject(pageInfo,"prevPage",pageName);
      // Same split after the 11-character "show_action" prefix; for example "show_action3:2" gives
      // recid "3" and actionid "2".
      String ids = event.substring(11);
      int idx = ids.indexOf(":");
      String recid = ids.substring(0,idx);
      String actionid = ids.substring(idx+1);
      ((SqlAccessBean)getBean(pageInfo)).setActionSqlList(recid,actionid);
      return SHOW_SQL_PAGE;
    }
    else if (event.startsWith("recViewChange"))
    {
      SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
      onSubmitForm(pageInfo);
      // While the task is still running, its advisor data is reloaded on each view change, and the
      // same warnings as in handleReviewREC are posted.
      if (bean.isTaskRunning())
      {
        bean.reinitializeAdvisorData(); 
        if (!bean.hasAdvisorPriv())
        {
          ResourceBundle rb = NLSUtil.getBundle(SqlAccessMsg.class.getName(), request);
          String msg = rb.getString("INSUFFICIENT_PRIVS2"); 
          setValidationWarning(msg, pageInfo); 
        }
        else
        {
          String taskUser = bean.getTaskOwner();
          String loginUser = (String)getLoggedInUserName(pageInfo); 
          // Ownership is compared without regard to case, and only when the task has an owner; the
          // privilege warning takes priority over this one.
          if (taskUser != null && !taskUser.equalsIgnoreCase(loginUser))
          {
            ResourceBundle rb = NLSUtil.getBundle(SqlAccessMsg.class.getName(), request);
            String msg = rb.getString("NOT_OWNER_ERROR3"); 
            setValidationWarning(msg, pageInfo); 
          }
        }
      }
      

      // Suffix to view: 1 gives SUMM, 3 gives SQL, 3AllSQL gives SQL with showAffectedSQL cleared,
      // and 4 gives TASK. Any other suffix, including "recViewChange2", gives REC, which mirrors
      // the mapping in buildReviewRecPageLink.
      if (event.equals("recViewChange1"))
        bean.setRecView("SUMM");
      else if (event.equals("recViewChange3"))
        bean.setRecView("SQL");
      else if (event.equals("recViewChange3AllSQL"))
      {
        bean.setShowAffectedSQL(false);
        bean.setRecView("SQL");
      }
      else if (event.equals("recViewChange4"))
        bean.setRecView("TASK");
      else
        bean.setRecView("REC");

      addSchedulerJobLink(pageInfo);
      buildReviewRecPageLink(pageInfo);

      return REVIEW_REC_PAGE;
    }
    else if (event.equals("addSchemaTables"))
    {
      onSubmitForm(pageInfo);
      SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
      // The three addSchemaTables events differ only in the short code passed to initSchemaTables;
      // per the inline comments, 1 sets up the schemaTables table and 2 and 3 set up the tables
      // table.
      bean.initSchemaTables((short)1);  // init schemaTables table
      return SCHEMA_TABLES_PAGE;
    }
    else if (event.equals("addSchemaTables2"))
    {
      onSubmitForm(pageInfo);
      SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
      bean.initSchemaTables((short)2);  // init tables table
      return SCHEMA_TABLES_PAGE;
    }
    else if (event.equals("addSchemaTables3"))
    {
      onSubmitForm(pageInfo);
      SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
      bean.initSchemaTables((short)3); // init tables table
      return SCHEMA_TABLES_PAGE;
    }
    else if (event.equals("addSchemaTablesCancel"))
    {
      // Cancel returns without binding the form, so the schema/table selection is discarded.
      return WORKLOAD_OPTIONS_PAGE;
    }
    else if (event.equals("addSchemaTablesOK"))
    {
      onSubmitForm(pageInfo);
      SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);

      // For a hypothetical workload, each entry is validated with the third argument of
      // isValidSchemaTable set to true; otherwise it is set to false.
      boolean isHypo = bean.getIsHypoLOV(); 
      int count=0;
      StringBuffer sb=new StringBuffer();
      String s = bean.getSchemaTables();
      String fieldSeparator = "";
      // StringTokenizer drops empty tokens, so "A.T1,,B.T2" is checked as two entries; s is reused
      // to hold each token as it is checked.
      StringTokenizer st = new StringTokenizer(s,",");
      while (st.hasMoreTokens()) 
      {
        if (isHypo)
        {
          // Each invalid entry is added after a ", " separator (none before the first), and count
          // chooses the message: for example, two invalid entries "A.T1" and "B.T2" give
          // INVALID_SCHEMAS_TABLES followed by "A.T1, B.T2".
          if (!bean.isValidSchemaTable(s=st.nextToken(), true, true))
          {
            sb.append(fieldSeparator + s);
            fieldSeparator = ", ";
            count++;
          } 
        }
        else
        {
          if (!bean.isValidSchemaTable(s=st.nextToken(), true, false))
          {
            sb.append(fieldSeparator + s);
            fieldSeparator = ", ";
            count++;
          } 
        }
      }
      // Any invalid entry keeps the user on SCHEMA_TABLES_PAGE with the errors cached; only a list
      // that fully validates is saved.
      if ( sb.length()>0 )
      {
        ResourceBundle rb=NLSUtil.getBundle(oracle.sysman.db.rsc.DBObjectMsg.class.getName(), request);
        ResourceBundle rbAccess=NLSUtil.getBundle(oracle.sysman.db.rsc.sqla.SqlAccessMsg.class.getName(), request);
        // The error is keyed by the localized field label, so the page shows it next to that
        // label; the title and main text come from the general object bundle.
        errors.put(rbAccess.getString("SCHEMAS_TABLES"), 
                   rbAccess.getString((count>1)?"INVALID_SCHEMAS_TABLES":"INVALID_SCHEMA_TABLE")+sb.toString());
        errors.put("titleText",rb.getString("VALIDATION_ERROR"));
        errors.put("mainText", rb.getString("CORRECT_ERROR"));
        setCachedObject(pageInfo, "errors", errors);
        return SCHEMA_TABLES_PAGE;
      }
      else
      {
        bean.saveSchemaTables();
        return WORKLOAD_OPTIONS_PAGE;
      }
    }
    else if (event.equals("addSchemas"))  // SchemaTables table lov click
    {
      onSubmitForm(pageInfo);
      SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
      bean.addSchemas();
      return SCHEMA_TABLES_PAGE;
    }
    else if (event.equals("addTables"))  // schemaTables table "show tables" click
    {
      onSubmitForm(pageInfo);
      SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
      bean.addTables();
      return SCHEMA_TABLES_PAGE;
    }
    else if (event.equals("populateTables"))  // schemaTables tabbox "second" click
    {
      onSubmitForm(pageInfo);
      SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
      bean.refreshSchemaTables();  
      return SCHEMA_TABLES_PAGE;
    }
    else if (event.equals("submitDBJob"))
    {
      SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
      // A new task is submitted at once; an existing one first goes to EDIT_CONFIRM_PAGE, whose
      // "doSubmitDBJob" event submits it without this check.
      if (!bean.getTaskExists())
        return handleDBJobSubmit(pageInfo, event);
      else
        return EDIT_CONFIRM_PAGE;  // task exists, submit or cancel
    }
    else if (event.equals("doSubmitDBJob"))
    {
      return handleDBJobSubmit(pageInfo, event);
    }
    else if (event.equals("submitImplJob"))
    {
      onSubmitForm(pageInfo);
      SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
      Job jobBean = (Job)getJobBean(pageInfo);
      // A fresh table is used so that only the implement-option checks decide whether the job is
      // submitted.
      errors = new Hashtable();
			
      // Errors keep the user on IMPLEMENT_PAGE; the job is committed only when no errors are
      // found.
      bean.validateDBImplementOptions(errors, jobBean);
      if ( !errors.isEmpty() )
      {
        request.setAttribute("errors", errors);
        return IMPLEMENT_PAGE;
      }

      return handleDBJobSubmit(pageInfo, event);
    }
    else if (event.equals("changeRepeatType") ||
             event.equals("changeMonthInYear") ||
             event.equals("removeDateInYear") ||
             event.equals("addRows"))
    {
      // These schedule widgets only need the form bound and the same page re-rendered; the
      // schedule beans change their own state from the bound properties.
      onSubmitForm(pageInfo);
      return pageName;
    }
    else if (event.equals("go") ||
             event.equals("show_win") ||
             event.equals("show_sched") ||
             event.equals("doSubmit") ||
             event.equals("getAgent"))
    {
      // Same as the branch above for the window, schedule, agent and go controls: the form is
      // bound and pageName is rendered again.
      onSubmitForm(pageInfo);
      return pageName;
    }
    else if (event.equals("qt"))
    {
      SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
      // Quick tune starts from the default template without a reset, so it works on whatever bean
      // is cached or on a new one.
      bean.initParamValuesFromDefTemplate();
      bean.setIsQuickTune(true);
      bean.setViewOptionsHeader();
      return QUICK_TUNE_PAGE;
    }
    else if (event.equals("quickTune"))
    {
      /*
        will always perform the same function regardless of input:
        show create message and launch processing page
      */
      errors = onSubmitForm(pageInfo);

      // back to the begining with errors
      if ( errors != null && !errors.isEmpty() )
      {
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        errors.put("titleText", rb.getString("VALIDATION_ERROR") );
        setCachedObject(pageInfo, "errors", errors);
        return QUICK_TUNE_PAGE;
      }

      // Validation passed, so processing starts and the process bean is registered in the process
      // table under its id; the "refresh" event on the process page later looks it up by that id.
      SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
      SqlAccessProcessBean processBean = new SqlAccessProcessBean(bean, NLSUtil.getClientLocale(request));
      processBean.startProcessing();

      Hashtable processTable = getProcessTable(pageInfo);
      // The process id is both the key in the table and the request attribute the process page
      // posts back as "processId".
      processTable.put(processBean.getProcessId(), processBean);
      request.setAttribute("processId", processBean.getProcessId());
      request.setAttribute("processBean", processBean);
      return QT_PROCESS_PAGE;
    }
    else if (event.equals("refresh"))
    {
      return onRefresh(pageInfo);
    }


    // Any event not matched above renders nothing from this controller.
    return null;
  }


  /**
   * Gets scheduler job link 
   */
  protected void addSchedulerJobLink(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
    // The scheduler job is named "ADV_" plus the task name; for example, task "T1" gives "ADV_T1".
    String oname = "ADV_" + bean.getTaskName();
    request.setAttribute("SCHED_JOB_NAME", oname);
    
    String taskStatus = bean.getTaskStatus();
    // fromPage comes from the task status: COMPLETED or FATAL ERROR give "history", EXECUTING
    // gives "running", and any other status, including null, gives "scheduled".
    String  fromPage = "scheduled";
    if ("COMPLETED".equals(taskStatus) || 
        "FATAL ERROR".equals(taskStatus))
      fromPage = "history"; 
    else if ("EXECUTING".equals(taskStatus))
      fromPage = "running"; 

    // appendParams adds the target and type values from the current request to the job URL.
    String jobURL = ParamUtil.appendParams(request.getContextPath() + SCHEDULER_JOB_DESTINATION +
                                            "?event=view" + 
                                            "&fromPage=" + fromPage + 
                                            "&sname=" + bean.getTaskOwner()+ 
                                            "&oname=" + oname,
                                            "target,type", 
                                             request);
    request.setAttribute("SCHED_JOB_URL",jobURL); 
  }
    
  /**
   * Gets scheduler job link 
   */
  protected String getSchedulerJobLink(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
    String oname = "ADV_" + bean.getTaskName();
    // Unlike addSchedulerJobLink, this URL always uses fromPage "scheduled", takes the schema from
    // getSchemaName rather than from the task owner, and URL-encodes both sname and oname.
    return ParamUtil.appendParams(request.getContextPath() + SCHEDULER_JOB_DESTINATION +
                                            "?event=view" + 
                                            "&fromPage=" + 
                                            "scheduled" +
                                            "&sname=" + URLUtil.encode(getSchemaName(pageInfo))+
                                            "&oname=" + URLUtil.encode(oname),
                                            "target,type", 
                                             request);
  }

  /**
   * Builds the refresh URL for the review recommendations page.
   */
  protected void buildReviewRecPageLink(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
    // While the task runs, the refresh URL keeps the current results view by mapping it back to
    // the matching recViewChange event; otherwise, or with no bean, it always points at the
    // summary view.
    if (bean != null && bean.isTaskRunning())
    {

      String eventName = "";
      // View to event: SUMM gives recViewChange1, REC gives 2, SQL gives 3, TASK gives 4, and any
      // other view gives recViewChange3AllSQL.
      if (bean.getRecView().equals("SUMM"))
        eventName = "recViewChange1" ;
      else if (bean.getRecView().equals("REC"))
        eventName = "recViewChange2" ;
      else if (bean.getRecView().equals("SQL"))
        eventName = "recViewChange3" ;
      else if (bean.getRecView().equals("TASK"))
        eventName = "recViewChange4" ;
      else 
        eventName = "recViewChange3AllSQL" ;

      // "&_em.coIFR=true" is added after appendParams has run, so it always ends the URL.
      request.setAttribute("reviewRecRefreshUrl", 
                           ParamUtil.appendParams(request.getContextPath() + SQL_ACCESS_DESTINATION +
                                                "?event=" + eventName,
                                                "target,type,advisoryCentralURL,dbPageNum", 
                                                request) + 
                  "&_em.coIFR=true");

    }
    else
      request.setAttribute("reviewRecRefreshUrl", 
                           ParamUtil.appendParams(request.getContextPath() + SQL_ACCESS_DESTINATION +
                                                "?event=recViewChange1",
                                                "target,type,advisoryCentralURL,dbPageNum", 
                                                request) + 
                  "&_em.coIFR=true");


  }

  protected boolean isVersion10gR2OrHigher(PageInfo pageInfo)
  {
    // The answer decides the default schedule type chosen when getJobBean first creates the Job.
    return getEMConnection(pageInfo).isVersionEqualOrHigher("10.2.0.0.0");
  }

  private String getFilterOptionsURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Reopens the workload page with its advanced section expanded; it is used as the link
    // attached to the WKLDFLT_FILTER message.
    return ParamUtil.appendParams(request.getContextPath() + SQL_ACCESS_DESTINATION  +
                                 "?event=show" +
                                 "&source=workloadHideShow",
                                 "target,type,advisoryCentralURL,dbPageNum", 
                                 request);
  }

  protected Object getBean(PageInfo pageInfo)
  {
    // Every handler and the base class get the same cached SqlAccessBean through this override.
    return getSqlAccessBean(pageInfo);
  }

  private Object getSqlAccessBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The bean is created once and then reused from the cache until resetBean removes
    // "objectBean".
    SqlAccessBean bean = (SqlAccessBean)getCachedObject(pageInfo, "objectBean");
    if (bean == null)
    {

      bean = new SqlAccessBean();
      bean.setLocale(NLSUtil.getClientLocale(request));

      bean.setEMConnection(getEMConnection(pageInfo));
      bean.setRequestInfo(request.getParameter("target"), request.getParameter("type"), request.getContextPath());

      String cancelURL = null;

      // The cancel URL is the first non-empty choice among these. If advisoryCentralURL is
      // present, the advisor tasks URL is used. Next comes the cancelURL parameter, but only if it
      // is local. Then the cancelURL request attribute, then the cached value, and finally a built
      // advisor tasks URL.
      if (request.getParameter("advisoryCentralURL")!=null)
        cancelURL = LinkingUtil.getAdvTasksURL(request.getContextPath(),
                                               request.getParameter("target"),
                                               request.getParameter("type"),
                                               "reload",
                                               "1");
      if (cancelURL==null || cancelURL.equals("")) {
        cancelURL = request.getParameter("cancelURL");
        // A cancelURL parameter is used only if it is a path on this server; anything else is
        // dropped in favour of the later choices.
        if (!isLocalURL(cancelURL))
          cancelURL = null;
      }

      if (cancelURL==null || cancelURL.equals("")) {
        cancelURL = (String)request.getAttribute("cancelURL");
      }
      if (cancelURL==null || cancelURL.equals("")) {
        cancelURL = (String)getCachedObject(pageInfo, "cancelURL");
      }
      // The fallback URL loads the advisor tasks page with event "doload" and dbPageNum, which
      // defaults to "1", and then adds target and type.
      if (cancelURL==null || cancelURL.equals("")) {
        String dbPageNum=request.getParameter("dbPageNum");
        if (dbPageNum==null) dbPageNum="1";
        HashMap props = new HashMap();
        props.put("event",      "doload");
        props.put("dbPageNum",  dbPageNum);
        cancelURL = URLUtil.getURL(request.getContextPath() + "/console/database/instance/advisorTasks", 
                                   props);
        cancelURL = ParamUtil.appendParams(cancelURL, "target,type", request);
      }
      // Kept in both the request and the cache; the load, refresh and job-submit handlers forward
      // to the cached value.
      request.setAttribute("cancelURL", cancelURL);
      setCachedObject(pageInfo, "cancelURL", cancelURL);

      setCachedObject(pageInfo, "objectBean", bean);
    }
    return bean;
  }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    // getJobBean creates and caches a Job when none exists yet, so the Job exists whenever this
    // method runs, unless its creation failed.
    Job jobBean = (Job)getJobBean(pageInfo);
    request.setAttribute("JOB", jobBean);


    request.setAttribute("scheduleBean",
                         jobBean == null ? null : jobBean.getScheduleBean());

    // The URLs for the time zone, schedule, window, queue and agent pickers come from the Job's
    // schedule type and the Job itself, and are built for the current page.
    if (jobBean != null)
    {
      ScheduleType stype = jobBean.getScheduleTypeBean();
      jobBean.setLocale(NLSUtil.getClientLocale(request));
      request.setAttribute("selectTimeZoneURL",
                           stype.getSelectTimeZoneURLWithPath(pageInfo));
      request.setAttribute("scheduleURL",
                           stype.getScheduleURLWithPath(pageInfo));
      request.setAttribute("windowURL",
                           stype.getWindowURLWithPath(pageInfo));
      request.setAttribute("scheduleTypeBean", stype);
      request.setAttribute("queueURL",
                           jobBean.getQueueURLWithPath(pageInfo));
      request.setAttribute("selectAgentURL",
                           jobBean.getSelectAgentURLWithPath(pageInfo));
    }
    request.setAttribute("scheduleBean",
                         jobBean == null ? null : jobBean.getScheduleBean());
    // The view bean from the schedule type is published as viewSchedBean and as viewBean; a window
    // group also publishes its members as a table data source.
    Object shed = getViewSchedBean(pageInfo);
    if (shed != null)
    {
      request.setAttribute("viewSchedBean", shed);
    }
    // possible window bean
    Object win = shed;
    if (win != null)
    {
      request.setAttribute("viewBean", win);
      // is it a window group?
      if (win instanceof WindowGroup)
      {
        // A WindowGroup's members are published as "dataSourceBean" for the table that lists them.
        SchedulerObjectsTwoDUIDataSource uiDS =
          ((WindowGroup)(win)).getMembers().getTwoDUIDataSource();
        request.setAttribute("dataSourceBean", uiDS);
      }
      else // set window sched as viewBean   
      {
        try
        {
          // Any other view bean is cast to Window, and its named schedule replaces viewSchedBean;
          // any exception, including a failed cast, is ignored, which leaves viewSchedBean as set
          // above.
          Window wind = (Window)win;
          Object winsched = wind.getNamedSchedule();
          if (winsched != null)
            request.setAttribute("viewSchedBean", winsched);
        }
        catch (Exception e) { }  
      }
    }
  }


  private Object getViewSchedBean(PageInfo pageInfo)
  {
    // handles both named and inline sched
    Job job = (Job)getJobBean(pageInfo);
    // Returns null when no Job could be created; otherwise the schedule type returns its view
    // bean, whether the schedule is named or inline.
    if (job == null)
      return null;
    return job.getScheduleTypeBean().getViewSchedBean();
  }


  protected void resetBean(PageInfo pageInfo)
  {
    // Clears every cached key this controller writes, except "processTable", so that the next
    // getBean and getJobBean calls build new beans.
    super.resetBean(pageInfo);
    removeCachedObject(pageInfo, "objectBean");
    removeCachedObject(pageInfo, "JOB");
    removeCachedObject(pageInfo, "errors");
    removeCachedObject(pageInfo, "valerrors");
    removeCachedObject(pageInfo, "prevPage");
    removeCachedObject(pageInfo, "info");
    removeCachedObject(pageInfo, "cancelURL");
    removeCachedObject(pageInfo, "nofilters");
    removeCachedObject(pageInfo, "scriptTooLong");
    removeCachedObject(pageInfo, "urls");

  }   


  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Errors are collected here for the pages validated in this method; other pages return
    // whatever the base class onSubmitForm returns.
    Hashtable errors = new Hashtable();
    String page = request.getParameter("pageName");
    SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
    // On REVIEW_REC_PAGE the cached "valerrors" warning is re-posted; on every other page the
    // cached "errors" and "info" are removed, but "valerrors" is kept.
    if (REVIEW_REC_PAGE.equals(page))
      request.setAttribute("info", (Hashtable)getCachedObject(pageInfo,"valerrors"));
    else
    {
      removeCachedObject(pageInfo, "errors");
      removeCachedObject(pageInfo, "info");
    }

    // Stays null for pages that name no checkbox properties, and is passed to the binder so it
    // knows which properties on the page are checkboxes.
    Vector checkboxNames = null;

    if (page != null)

    {
      // The schedule and implement pages bind the same request into three beans: the Job, its
      // schedule bean (which is then bound with bindData) and its schedule type bean.
      if ( page.equals(SCHEDULE_PAGE) || page.equals(IMPLEMENT_PAGE) )
      {
        Job jobBean = (Job)getJobBean(pageInfo);
        BeanUtils.setPropertiesFromRequest(jobBean,request,errors);

        if (jobBean != null)
        {
          Object b = jobBean.getScheduleBean();
          BeanUtils.setPropertiesFromRequest(b,request,errors);
          ScheduleBean sbean = (ScheduleBean)b;  
          // bindData runs after the request properties are set, so it works with the values just
          // posted.
          sbean.bindData(pageInfo);
        }
        ScheduleType stb = jobBean.getScheduleTypeBean();
        BeanUtils.setPropertiesFromRequest(stb,request,errors);

        // hack for parameters that are not set
        // when unchecked
        String se = request.getParameter("stopWinExit1");
        // stopWinExit1 marks that the stopWinExit checkbox was on the form; its value is absent
        // when unchecked, so in that case the property is set to false explicitly.
        if (se != null) 
        {
          String stopwin = request.getParameter("stopWinExit");
          if (stopwin == null)
            stb.setStopWinExit(false);
        }

        // Only the implement page passes impExitOnError as a checkbox; the schedule page passes
        // none.
        if (page.equals(IMPLEMENT_PAGE))
        {
          checkboxNames = new Vector();
          checkboxNames.addElement("impExitOnError");
        }
 
      }
      else if (page.equals(TUNE_OPTIONS_PAGE))
      {
         // The tune options page binds only its checkbox; it returns its errors directly and does
         // not call the base class onSubmitForm.
         checkboxNames = new Vector();
         checkboxNames.addElement("tuneOptionSelected");
         BeanUtils.setPropertiesFromRequest(bean,request,errors,checkboxNames);
         return errors;
      }
      else if (page.equals(WORKLOAD_OPTIONS_PAGE))
      {


        int count=0;
        checkboxNames = new Vector();
        // workloadFilterSelected is treated as a checkbox only while the advanced workload section
        // is shown.
        if ( bean.getWorkloadShowAdvanced() )
          checkboxNames.addElement("workloadFilterSelected");

        BeanUtils.setPropertiesFromRequest(bean,request,errors,checkboxNames);

        // Cross-checks against the database run only when plain binding produced no errors.
        if ( errors.isEmpty()  )
        {

          ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.DBObjectMsg.class.getName(), request);
          ResourceBundle rbAccess = NLSUtil.getBundle(oracle.sysman.db.rsc.sqla.SqlAccessMsg.class.getName(), request);

          String s;
          StringTokenizer st;
          StringBuffer sb;
          // The workload sources are checked in order: user table, then sts, then hypothetical.
          // For the user table, the checks are a missing name, then an invalid table, then its
          // columns, and only the first failure is reported.
          if (bean.getIsWorkloadUser())
          {
            if (!isValidString(s=bean.getWorkloadTable()))
              errors.put(rbAccess.getString("WKLD_TABLENAME"), rbAccess.getString("TABLE_SPECIFIED"));
            else if (!bean.isValidSchemaTable(s, false, true))
              errors.put(rbAccess.getString("WKLD_TABLENAME"), rbAccess.getString("INVALID_TABLE")+s);
            else if (!bean.isValidUserColumns(s))
              errors.put(rbAccess.getString("WKLD_TABLENAME"), rbAccess.getString("WKLD_USER_DESC"));
          }
          else if (bean.getIsWorkloadSTS())
          {
            if (!isValidString(s=bean.getWkldRepos())) 
              errors.put(rbAccess.getString("WKLD_SQLTUNINGSET"), rbAccess.getString("STS_SPECIFIED"));
            else if (!bean.isValidSTS(s))
              errors.put(rbAccess.getString("WKLD_SQLTUNINGSET"), rbAccess.getString("INVALID_STS")+s);
          }
          else if (bean.getIsWorkloadHypo())
          {
            if (!isValidString(s=bean.getHypoSchema()))
              errors.put(rbAccess.getString("WKLDFLT_TABLIST"), rbAccess.getString("SCHEMA_TABLE_SPECIFIED")); 
            else
            {
              // Each comma-separated entry of the hypothetical schema list is validated; invalid
              // ones are joined with ", ", and the count chooses the singular or plural message,
              // as in addSchemaTablesOK.
              count=0;
              sb=new StringBuffer();
              String fieldSeparator = "";
              st = new StringTokenizer(s,",");
              while (st.hasMoreTokens()) 
              {
                if (!bean.isValidSchemaTable(s=st.nextToken(), true, true))
                {
                  sb.append(fieldSeparator + s);
                  fieldSeparator = ", ";
                  count++;
                } 
              }
              if ( sb.length()>0 )
                errors.put(rbAccess.getString("SCHEMAS_TABLES"), 
                           rbAccess.getString((count>1)?"INVALID_SCHEMAS_TABLES":"INVALID_SCHEMA_TABLE")+sb.toString()); 
            }
          }
          // The user filter list and the included and excluded table lists are each validated only
          // if non-blank and only when filter checks are enabled; each list reports its own
          // invalid entries under its own label.
          if (!bean.getFilterChecksDisabled())
          {
            if (isValidString(s=bean.getUserFilterList()))
            {
              count=0;
              sb=new StringBuffer();
              String fieldSeparator = "";
              st = new StringTokenizer(s,",");
              while (st.hasMoreTokens()) 
              {
                if (!bean.isValidUser(s=st.nextToken()))
                {
                  sb.append(fieldSeparator + s);
                  fieldSeparator = ", ";
                  count++;
                } 
              }
              if ( sb.length()>0 )
                errors.put(rbAccess.getString("WKLDFLT_USER_LIST"),
                           rbAccess.getString((count>1)?"INVALID_USERS":"INVALID_USER")+sb.toString());
            }
            // Included and excluded tables are both checked with isValidSchemaTable(token, true,
            // false); they differ only in the label the error appears under.
            if (isValidString(s=bean.getValidTableList()))
            {
              count=0;
              sb=new StringBuffer();
              String fieldSeparator = "";
              st = new StringTokenizer(s,",");
              while (st.hasMoreTokens()) 
              {
                if (!bean.isValidSchemaTable(s=st.nextToken(), true, false))
                {
                  sb.append(fieldSeparator + s);
                  fieldSeparator = ", ";
                  count++;
                } 
              }
              if ( sb.length()>0 )
                errors.put(rbAccess.getString("TABLES_INC"), 
                           rbAccess.getString((count>1)?"INVALID_SCHEMAS_TABLES":"INVALID_SCHEMA_TABLE")+sb.toString());
            }

            if (isValidString(s=bean.getInvalidTableList()))
            {
              count=0;
              sb=new StringBuffer();
              String fieldSeparator = "";
              st = new StringTokenizer(s,",");
              while (st.hasMoreTokens()) 
              {
                if (!bean.isValidSchemaTable(s=st.nextToken(), true, false))
                {
                  sb.append(fieldSeparator + s);
                  fieldSeparator = ", ";
                  count++;
                } 
              }
              if ( sb.length()>0 )
                errors.put(rbAccess.getString("TABLES_EXC"), 
                           rbAccess.getString((count>1)?"INVALID_SCHEMAS_TABLES":"INVALID_SCHEMA_TABLE")+sb.toString());
            }
          }


          // The title and main text are added only when some error exists, so an empty table still
          // means the page passed.
          if (!errors.isEmpty())
          {
            errors.put("titleText",rb.getString("VALIDATION_ERROR"));
            errors.put("mainText", rb.getString("CORRECT_ERROR"));
          }
        }
        return errors;
      }
      else if (page.equals(TASK_OPTIONS_PAGE))
      {
        checkboxNames = new Vector();
        checkboxNames.addElement("analysisScopeIndexesSelected");
        checkboxNames.addElement("analysisScopeMaterializedViewsSelected");
        checkboxNames.addElement("analysisScopePartitioningSelected");
        // The three advanced checkboxes are treated as checkboxes only while the advanced options
        // are shown.
        if ( bean.getOptionsShowAdvanced() )
        {
          checkboxNames.addElement("workloadVolatilitySelected");
          checkboxNames.addElement("workloadScopeSelected");
          checkboxNames.addElement("creationCostSelected");
        }
        BeanUtils.setPropertiesFromRequest(bean,request,errors,checkboxNames);


        String value = request.getParameter("value");
        String source = request.getParameter("source");
        // The database checks run only when leaving this page through step navigation to a step
        // other than "1", and only if binding succeeded; going back to the workload step (value
        // "1") skips them.
        if (errors.isEmpty() &&
            isValidString(value) &&
            isValidString(source) && source.equals("step") &&
            !value.equals("1") )
        {
          String s;
          ResourceBundle rbAccess = NLSUtil.getBundle(oracle.sysman.db.rsc.sqla.SqlAccessMsg.class.getName(), request);
          if (isValidString(s=bean.getIndexTablespace()) &&
              !bean.isValidTablespace(s))
              errors.put(rbAccess.getString("OPT_INDEX_TBLSPACE"), rbAccess.getString("INVALID_TABLESPACE")+s);
          if (isValidString(s=bean.getIndexSchema()) &&
              !bean.isValidUser(s))
              errors.put(rbAccess.getString("OPT_INDEX_SCHEMA"), rbAccess.getString("INVALID_SCHEMA")+s);
          if (isValidString(s=bean.getMvTablespace()) &&
              !bean.isValidTablespace(s))
              errors.put(rbAccess.getString("OPT_MV_TBLSPACE"), rbAccess.getString("INVALID_TABLESPACE")+s);
          if (isValidString(s=bean.getMvSchema()) &&
              !bean.isValidUser(s))
              errors.put(rbAccess.getString("OPT_MV_SCHEMA"), rbAccess.getString("INVALID_SCHEMA")+s);
          // The storage size is checked whenever the block runs, while the tablespace and schema
          // checks apply only to fields that are filled in.
          if (!bean.isValidStorageSize())
            errors.put(rbAccess.getString("OPT_SPACE_LIMIT"), rbAccess.getString("OPT_SPACE_LIMIT_ERR")+bean.getStorageSize());
          if (!errors.isEmpty())
          {
            ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.DBObjectMsg.class.getName(), request);
            errors.put("titleText",rb.getString("VALIDATION_ERROR"));
            errors.put("mainText", rb.getString("CORRECT_ERROR"));
          }
        }
        return errors; 
      }
      else if (page.equals(REVIEW_REC_PAGE))
      {
        String recLength = request.getParameter("accessRecTableUI:length");
        String sqlLength = request.getParameter("accessWorkloadTableUI:length");
        String tab = request.getParameter("resTab");
        // The active results tab decides which checkbox property is bound: showRetains on the
        // "rec" tab and showAffectedSQL on the "sql" tab.
        if (tab !=null && tab.equals("rec"))
        {
          checkboxNames = new Vector();
          checkboxNames.addElement("showRetains");
        }
        else if (tab !=null && tab.equals("sql"))
        {
          checkboxNames = new Vector();
          checkboxNames.addElement("showAffectedSQL");
        }
        
        // The table length gives the row count; every row is then marked selected or unselected.
        // For example, length 3 with only selected:1 posted keeps row 1 selected and unselects
        // rows 0 and 2.
        if (recLength != null && !recLength.equals(""))
        {
          int numRows = Integer.parseInt(recLength);
          String param = null, value = null;
          for (int i = 0; i < numRows; i++)
          {
            param = "accessRecTableUI:selected:"+i;
            value = request.getParameter(param);
            if (value != null)
              bean.addSelectedRec(i, "accessRecTableUI");
            else
              bean.removeSelectedRec(i, "accessRecTableUI");
          }
        } 
        else if (sqlLength != null && !sqlLength.equals(""))
        {
          // The workload table is handled only when no recommendation table length was posted; all
          // unselected rows are removed first, and then all selected rows are added.
          int numRows = Integer.parseInt(sqlLength);
          String param = null, value = null;
          for (int i = 0; i < numRows; i++)
          {
            param = "accessWorkloadTableUI:selected:"+i;
            value = request.getParameter(param);
            if (value == null)
              bean.removeSelectedRec(i, "accessWorkloadTableUI");
          }

          for (int i = 0; i < numRows; i++)
          {
            param = "accessWorkloadTableUI:selected:"+i;
            value = request.getParameter(param);
            if (value != null)
              bean.addSelectedRec(i, "accessWorkloadTableUI");
          }
        } 
      }
      else if (page.equals(EDIT_REC_ACTIONS))
      {
        String tableLength = request.getParameter("accessRecActionsTableUI:length");
        if (tableLength != null && !tableLength.equals(""))
        {
          // Per row, a posted name, owner or tablespace value is written into columns 3, 7 and 8
          // of the actions table; a missing parameter leaves that cell unchanged.
          int numRows = Integer.parseInt(tableLength);
          String param = null, value = null;
          for (int i = 0; i < numRows; i++)
          {
            param = "accessRecActionsTableUI:nameCol:"+i;
            value = request.getParameter(param);
            if (value != null)
              bean.setDataAt(i, 3, value);

            param = "accessRecActionsTableUI:ownerCol:"+i;
            value = request.getParameter(param);
            if (value != null)
              bean.setDataAt(i, 7, value);

            param = "accessRecActionsTableUI:tablespaceCol:"+i;
            value = request.getParameter(param);
            if (value != null)
              bean.setDataAt(i, 8, value);
          }
        } 
      }
      else if (page.equals(SCHEMA_TABLES_PAGE))
      {
        String tabLength = request.getParameter("accessSchemaTablesTableUI:length");
        if (tabLength != null && !tabLength.equals(""))
        {
          int numRows = Integer.parseInt(tabLength);
          String param = null, value = null;
          // Selected row indexes are packed at the front of selList; for example, length 4 with
          // rows 1 and 3 selected gives j = 2 and realList {1, 3}.
          int selList[] = new int[numRows];
          int j=0;
          for (int i = 0; i < numRows; i++)
          {
            param = "accessSchemaTablesTableUI:selected:"+i;
            value = request.getParameter(param);
            if (value != null)
              selList[j++] = i;
          }
          // addTableSelections is called only when at least one row is selected.
          if (j>0)
          {
            int realList[] = new int[j];
            for (int k=0; k<j; k++)
              realList[k] = selList[k];
            bean.addTableSelections(realList);
          }
     
        } 
      }
    }

    // Pages not handled above, and REVIEW_REC_PAGE, EDIT_REC_ACTIONS and SCHEMA_TABLES_PAGE after
    // their updates, finish through the base class with the checkbox list chosen above.
    return super.onSubmitForm(pageInfo, checkboxNames);
  }



  protected String handleGoto(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Handles a navigation link carrying pageName, value and source; without all three it
    // delegates to onGoto and returns null.
    HttpServletRequest request = pageInfo.getServletRequest();
    String page = request.getParameter("pageName");
    String value = request.getParameter("value");
    String source = request.getParameter("source");
    String return_str = null;
    request.setAttribute("target", request.getParameter("target"));
    
    // All three parameters must be non-empty for this controller to handle the link itself.
    if (page != null && !page.equals("") &&
        value != null && !value.equals("") &&
        source != null && !source.equals("") )
    {
      // Binding and validation run first; any error keeps the user on the posted page, with the
      // errors cached under "errors".
      Hashtable errors = onSubmitForm(pageInfo);
      // back to the begining with errors
      if ( errors != null && !errors.isEmpty() )
      {
        setCachedObject(pageInfo, "errors", errors );
        return page;
      }
	  
      // A table source pages its table: a numeric value becomes the start index with showAll off,
      // and "all" resets the start to 1 with showAll on. For example, value "11" starts the page
      // at row 11.
      if (source.equals("accessWorkloadTableUI"))
      {
        UIXDataSource table = ((SqlAccessBean)getBean(pageInfo)).getAccessWorkloadTableUI();

        // value cannot be null here, because it was checked above, so only the "all" comparison
        // decides the branch.
        if (value != null && !"all".equals(value))
        {
          table.setStartIndex(Integer.parseInt(value));
          table.setShowAll (false);
        }
        else
        {
          table.setStartIndex(1);
          table.setShowAll(true);
        }

        return page;
      }
      else if (source.equals("accessRecTableUI"))
      {
        UIXDataSource table = ((SqlAccessBean)getBean(pageInfo)).getAccessRecTableUI();

        if (value != null && !"all".equals(value))
        {
          table.setStartIndex(Integer.parseInt(value));
          table.setShowAll (false);
        }
        else
        {
          table.setStartIndex(1);
          table.setShowAll(true);
        }

        return page;
      }
      else if (source.equals("accessRecActionsTableUI"))
      {
        UIXDataSource table = ((SqlAccessBean)getBean(pageInfo)).getAccessRecActionsTableUI();

        if (value != null && !"all".equals(value))
        {
          table.setStartIndex(Integer.parseInt(value));
          table.setShowAll (false);
        }
        else
        {
          table.setStartIndex(1);
          table.setShowAll(true);
        }

        return page;
      }
      else if (source.equals("accessRecStmtsTableUI"))
      {
        UIXDataSource table = ((SqlAccessBean)getBean(pageInfo)).getAccessRecStmtsTableUI();

        if (value != null && !"all".equals(value))
        {
          table.setStartIndex(Integer.parseInt(value));
          table.setShowAll (false);
        }
        else
        {
          table.setStartIndex(1);
          table.setShowAll(true);
        }

        return page;
      }
      else if (source.equals("accessRecDetailsTableUI"))
      {
        UIXDataSource table = ((SqlAccessBean)getBean(pageInfo)).getAccessRecDetailsTableUI();

        if (value != null && !"all".equals(value))
        {
          table.setStartIndex(Integer.parseInt(value));
          table.setShowAll (false);
        }
        else
        {
          table.setStartIndex(1);
          table.setShowAll(true);
        }

        return page;
      }
      else if (source.equals("accessTasksTemplatesTableUI")) // templates
      {
        SqlAccessBean bean = ((SqlAccessBean)getBean(pageInfo));
        UIXDataSource table = bean.getAccessTasksTemplatesTableUI();

        if (value != null && !"all".equals(value))
        {
          table.setStartIndex(Integer.parseInt(value));
          table.setShowAll (false);
        }
        else
        {
          table.setStartIndex(1);
          table.setShowAll(true);
        }
        // Paging the templates table also resets the selection to index 0.
        bean.setSelectedIndex(0);
        return page;
      }
   
      else if (source.equals("accessReviewInputTableUI"))
      {
        UIXDataSource table = ((SqlAccessBean)getBean(pageInfo)).getAccessReviewInputTableUI();

        if (value != null && !"all".equals(value))
        {
          table.setStartIndex(Integer.parseInt(value));
          table.setShowAll (false);
        }
        else
        {
          table.setStartIndex(1);
          table.setShowAll(true);
        }
        return page;
      }


      else if (source.equals("reviewWorkloadTaskOptionsInput"))
      {
        UIXDataSource table = ((SqlAccessBean)getBean(pageInfo)).getReviewWorkloadTaskOptionsInput();

        if (value != null && !"all".equals(value))
        {
          table.setStartIndex(Integer.parseInt(value));
          table.setShowAll (false);
        }
        else
        {
          table.setStartIndex(1);
          table.setShowAll(true);
        }
        return page;
      }

      else if (source.equals("accessSchemaTablesTableUI"))
      {
        UIXDataSource table = ((SqlAccessBean)getBean(pageInfo)).getAccessSchemaTablesTableUI();
        if (value != null && !"all".equals(value))
        {
          table.setStartIndex(Integer.parseInt(value));
          table.setShowAll (false);
        }
        else
        {
          table.setStartIndex(1);
          table.setShowAll(true);
        }
        return page;
      }

      else if (source.equals("step"))
      {
        // Step values map to pages: "1" gives WORKLOAD_OPTIONS_PAGE, "2" TASK_OPTIONS_PAGE, "3"
        // SCHEDULE_PAGE and "4" REVIEW_INPUTS_PAGE; any other value leaves return_str null.
        if (value != null && !value.equals(""))
        {
          if (value.equals("1"))
            return_str = WORKLOAD_OPTIONS_PAGE;
          if (value.equals("2"))
            return_str = TASK_OPTIONS_PAGE;
          if (value.equals("3"))
          {
            // The schedule step needs the Job in the request and the cache, so the schedule page
            // can render it.
            Job jobBean = (Job)getJobBean(pageInfo);
            request.setAttribute("JOB", jobBean);
            setCachedObject(pageInfo, "JOB", jobBean);

            request.setAttribute("scheduleBean",
                           jobBean.getScheduleBean());
            return_str = SCHEDULE_PAGE;
          }
          if (value.equals("4"))
          {
            SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
            Job jobBean = (Job)getJobBean(pageInfo);
            errors = new Hashtable();

            // Schedule errors are cached under "errors", and the user stays on SCHEDULE_PAGE.
            bean.validateDBScheduleOptions(errors, jobBean);
            if (!errors.isEmpty())
            {
              setCachedObject(pageInfo, "errors", errors );
              return_str = SCHEDULE_PAGE;
            }
			
            else
            {
              // Problems from refreshReviewInputs are shown as information, not errors. They are
              // posted under the filter-options label with a link to the workload filters, and
              // cached so that later re-renders can restore them.
              bean.refreshReviewInputs(errors);
              if (!errors.isEmpty())
              {
                String filterOptions = NLSUtil.getBundle(oracle.sysman.db.rsc.sqla.SqlAccessMsg.class.getName(), request).getString ("WKLDFLT_FILTER");
                errors.put(filterOptions, "");
                request.setAttribute("info", errors);
                Hashtable infoURL = new Hashtable(1);
                infoURL.put(filterOptions,getFilterOptionsURL(pageInfo));
                request.setAttribute("urls", infoURL);
                setCachedObject(pageInfo, "nofilters", errors);
                setCachedObject(pageInfo, "urls", infoURL);
              }
              else
              {
                // When there is nothing to report, the cached tables are removed so an older
                // notice does not reappear.
                removeCachedObject(pageInfo, "nofilters");
                removeCachedObject(pageInfo, "urls");
              }
              // The start date chosen on the schedule page is copied into the task as
              // milliseconds, via getTime.
              bean.setStartDate(((ScheduleBean)jobBean.getScheduleBean()).getStartDate().getTime());
              // scheduleTypeSB "now" gives RUN and "later" gives SCHEDULE; any other value,
              // including a missing one, gives WINDOW.
              String mode = request.getParameter("scheduleTypeSB");
              if (mode != null && mode.equals("now"))
                bean.setScheduleOption("RUN");
              else if (mode != null && mode.equals("later"))
                bean.setScheduleOption("SCHEDULE");
              else // window
              {
                bean.setScheduleOption("WINDOW");
                // For WINDOW, UI schedule type "3" takes the schedule name and "4" takes the
                // window name; for any other type the name passed on is null.
                String scheduleType = jobBean.getScheduleTypeBean().getUiScheduleType();
                String windowName = null;
                if (scheduleType != null &&
                  scheduleType.equals(
                    "3"))
                {
                  windowName =
                    jobBean.getScheduleTypeBean().getScheduleName();
                }
                else if (scheduleType != null &&
                  scheduleType.equals(
                    "4"))
                {
                  windowName =
                    jobBean.getScheduleTypeBean().getWindowName();
                }
                bean.setReviewTaskStartDate(windowName);
              }
              // REVIEW_INPUTS_PAGE opens with the short options list; reverseShowAllOptions
              // toggles it later.
              bean.setShowAllOptions(false);
              return_str = REVIEW_INPUTS_PAGE; 
            }
          }
        }
      }

      // A step link is the only case that can reach this return, so a non-matching step value
      // renders nothing.
      return return_str;
    }

    // Links this controller does not handle are passed to the base class.
    onGoto(pageInfo);

    return null;
  }



  private String handleReviewREC(SqlAccessBean bean, PageInfo pageInfo)
  {
    // Loads the results of the task named by task_id and shows REVIEW_REC_PAGE; it returns null
    // only when the bean is null.
    HttpServletRequest request = pageInfo.getServletRequest();
    if (bean != null)
    {
      String task_id = request.getParameter("task_id");

      bean.initializeAdvisorData(task_id);
      // Missing advisor privileges give one warning; otherwise a task owned by someone else,
      // compared without regard to case, gives another. Both are cached as "valerrors" by
      // setValidationWarning.
      if (!bean.hasAdvisorPriv())
      {
        ResourceBundle rb = NLSUtil.getBundle(SqlAccessMsg.class.getName(), request);
        String msg = rb.getString("INSUFFICIENT_PRIVS2");
        setValidationWarning(msg, pageInfo);
      }
      else
      {
        String taskUser = bean.getTaskOwner();
        String loginUser = (String)getLoggedInUserName(pageInfo);
        if (taskUser != null && !taskUser.equalsIgnoreCase(loginUser))
        {
          ResourceBundle rb = NLSUtil.getBundle(SqlAccessMsg.class.getName(), request);
          String msg = rb.getString("NOT_OWNER_ERROR3");
          setValidationWarning(msg, pageInfo);
        }
      }
      // The job link and the refresh URL must be set on every path that renders REVIEW_REC_PAGE.
      addSchedulerJobLink(pageInfo);
      buildReviewRecPageLink(pageInfo);

      return REVIEW_REC_PAGE;
    }
    else
      return null;
  }

  private String onInterruptRunningTask(PageInfo pageInfo)
  {
    // Stops a running task and then shows REVIEW_REC_PAGE with its reloaded data.
    HttpServletRequest request = pageInfo.getServletRequest();
    SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
    // The order is interrupt, then remove the scheduler job, then reload, so that the reloaded
    // data reflects the stopped task.
    if (bean != null)
    {
      // abort the task in the advisor framework
      bean.interruptTask();

      // remove job from scheduler
      bean.stopJob();

      // reset bean with new data
      bean.reinitializeAdvisorData();
      // After the reload, the same privilege and ownership warnings as in handleReviewREC are
      // posted.
      if (!bean.hasAdvisorPriv())
      {
        ResourceBundle rb = NLSUtil.getBundle(SqlAccessMsg.class.getName(), request);
        String msg = rb.getString("INSUFFICIENT_PRIVS2");
        setValidationWarning(msg, pageInfo);
      }
      else
      {
        String taskUser = bean.getTaskOwner();
        String loginUser = (String)getLoggedInUserName(pageInfo);
        if (taskUser != null && !taskUser.equalsIgnoreCase(loginUser))
        {
          ResourceBundle rb = NLSUtil.getBundle(SqlAccessMsg.class.getName(), request);
          String msg = rb.getString("NOT_OWNER_ERROR3");
          setValidationWarning(msg, pageInfo);
        }
      }
      // Only the job link is rebuilt here before the results page is returned.
      addSchedulerJobLink(pageInfo); 
      return REVIEW_REC_PAGE; 
    }
    else
      return null;
  }

  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // Builds the breadcrumb trail. It starts with the target's base links, adds an advisor-central
    // link when a URL is available, then a link for the wizard or results, then links that depend
    // on the current page.
    Vector links = new Vector();
    HttpServletRequest request = pageInfo.getServletRequest();
    String target = request.getParameter("target");
    String type = request.getParameter("type");
	String AdvCentralURL = null;
    // If advisoryCentralURL is present, the crumb URL is built from target and type before they
    // are defaulted to empty strings below.
    if (request.getParameter("advisoryCentralURL")!=null)
      AdvCentralURL =LinkingUtil.getAdvTasksURL(request.getContextPath(),
                                                target, type,
                                                "reload",
                                                "1");

    if (target == null)
      target = "";
    if (type == null)
      type = "";

    // dbPageNum defaults to "1" and is parsed as an integer for the base link factories.
    String pageNum=request.getParameter("dbPageNum");
    if (pageNum==null) pageNum = "1";

    // The base links depend on whether the console runs in enterprise mode and on whether
    // RacTargetUtil reports a launch from that kind of instance.
    if (EMServletUtil.isEnterpriseMode())
    {
      if (RacTargetUtil.isLaunchedFromRacInstance(pageInfo))
        RacLinkFactory.addCompositeLinks(pageInfo, target, type, Integer.parseInt(pageNum), links);
      else
       DBMonitoringLinkFactory.addTargetLinks(pageInfo,links,Integer.parseInt(pageNum));
    }
    else
    {
      if (RacTargetUtil.isLaunchedFromRacInstance(pageInfo))
        RacLinkFactory.addCompositeLinks(pageInfo,links,Integer.parseInt(pageNum));
      else
        DBObjectLinkFactory.addTabsInfo(pageInfo,links);
    }

    Link tmpLink = new Link();

    // Without an advisoryCentralURL parameter, the crumb falls back to the cached cancelURL.
    if (AdvCentralURL==null || AdvCentralURL.equals(""))
      AdvCentralURL=(String) getCachedObject(pageInfo,"cancelURL");
    // Angle brackets in the URL are replaced with "&lt;" and "&gt;" before the URL becomes a link
    // destination.
    if (AdvCentralURL !=null && AdvCentralURL.indexOf("<")>=0)
      AdvCentralURL = util.stringSubstitute(AdvCentralURL, "<","&lt;");
    if (AdvCentralURL !=null && AdvCentralURL.indexOf(">")>=0)
      AdvCentralURL = util.stringSubstitute(AdvCentralURL, ">","&gt;");
    // Any URL containing "javascript", in any case, is replaced with the standard advisor tasks
    // URL.
    if (AdvCentralURL !=null &&
        AdvCentralURL.toLowerCase().indexOf("javascript")>=0)
      AdvCentralURL = LinkingUtil.getAdvTasksURL(request.getContextPath(),
                                                 target, type, 
												 "reload",
                                                 "1");
    // The advisor-central crumb is added only when a non-empty URL remains.
    if (AdvCentralURL !=null &&
       !AdvCentralURL.equals("")) {
      ResourceBundle rb=NLSUtil.getBundle(oracle.sysman.db.rsc.inst.AdvisorTasksMsg.class.getName(), request);
      tmpLink.setDestination(AdvCentralURL);
      tmpLink.setText(rb.getString("ADVISORY_CENTRAL"));
      links.addElement(tmpLink);
    }

    tmpLink = new Link();
    ResourceBundle arb=NLSUtil.getBundle(oracle.sysman.db.rsc.sqla.SqlAccessMsg.class.getName(), request);
    // The results-side pages use the bean's recommendation header as the crumb text; the quick
    // tune page uses "QT", and other wizard pages use the default options title.
    if ( !pageInfo.getFileName().equals(REVIEW_REC_PAGE) &&
         !pageInfo.getFileName().equals(EDIT_REC_ACTIONS) &&
         !pageInfo.getFileName().equals(IMPLEMENT_PAGE) &&
         !pageInfo.getFileName().equals(SHOW_SQL_PAGE))
    {
        if (pageInfo.getFileName().equals(QUICK_TUNE_PAGE))
          tmpLink.setText(arb.getString("QT"));
        else
          tmpLink.setText(arb.getString("DEF_OPT_TITLE"));
    }
    else
        tmpLink.setText(((SqlAccessBean)getBean(pageInfo)).getRecommendationHeader());


    // From SHOW_SQL_PAGE, the crumb returns to the results through reviewRecRefresh when the SQL
    // was opened from the actions or implement page; otherwise it uses "OK", which returns to
    // prevPage.
    if (pageInfo.getFileName().equals(SHOW_SQL_PAGE)) 
    {
      String prevPage = (String)getCachedObject(pageInfo, "prevPage");
      if (prevPage != null && (prevPage.equals(EDIT_REC_ACTIONS) || prevPage.equals(IMPLEMENT_PAGE)))
        tmpLink.setDestination(ParamUtil.appendParams(request.getContextPath() + SQL_ACCESS_DESTINATION +
                                                      "?event=reviewRecRefresh",
                                                      "target,type,advisoryCentralURL,dbPageNum", 
                                                      request));
      else
        tmpLink.setDestination(ParamUtil.appendParams(request.getContextPath() + SQL_ACCESS_DESTINATION +
                                                    "?event=OK",
                                                    "target,type,advisoryCentralURL,dbPageNum", 
                                                    request));
    }
    else if (pageInfo.getFileName().equals(IMPLEMENT_PAGE)) 
      tmpLink.setDestination(ParamUtil.appendParams(request.getContextPath() + SQL_ACCESS_DESTINATION +
                                                    "?event=implcancel",
                                                    "target,type,advisoryCentralURL,dbPageNum", 
                                                    request));
    else if (pageInfo.getFileName().equals(EDIT_REC_ACTIONS))
      tmpLink.setDestination(ParamUtil.appendParams(request.getContextPath() + SQL_ACCESS_DESTINATION +
                                                    "?event=editRecActionsCancel",
                                                     "target,type,advisoryCentralURL,dbPageNum", 
                                                     request));
    else if (pageInfo.getFileName().equals(VIEW_OPTIONS_PAGE))
      tmpLink.setDestination(ParamUtil.appendParams(request.getContextPath() + SQL_ACCESS_DESTINATION +
                                                    "?event=OK",
                                                     "target,type,advisoryCentralURL,dbPageNum", 
                                                     request));


    links.addElement(tmpLink);

    // The trailing crumbs name the current page; on SHOW_SQL_PAGE a middle crumb for the actions
    // or implement page comes before it, and the current page's crumb gets no destination.
    if (pageInfo.getFileName().equals(SHOW_SQL_PAGE)) 
    {
      String prevPage = (String)getCachedObject(pageInfo, "prevPage");
      if (prevPage != null && prevPage.equals(EDIT_REC_ACTIONS))
      {
        tmpLink = new Link();
        tmpLink.setText(((SqlAccessBean)getBean(pageInfo)).getEditRecActionsHeader());
        tmpLink.setDestination(ParamUtil.appendParams(request.getContextPath() + SQL_ACCESS_DESTINATION +
                                                      "?event=OK",
                                                      "target,type,advisoryCentralURL,dbPageNum", 
                                                      request));
        links.addElement(tmpLink);
      }
      else if (prevPage != null && prevPage.equals(IMPLEMENT_PAGE))
      {
        tmpLink = new Link();
        
        tmpLink.setText(arb.getString("IMPLEMENT"));
        tmpLink.setDestination(ParamUtil.appendParams(request.getContextPath() + SQL_ACCESS_DESTINATION +
                                                      "?event=OK",
                                                      "target,type,advisoryCentralURL,dbPageNum", 
                                                      request));
        links.addElement(tmpLink);
      }

      // The last crumb has no destination, because it stands for the page being shown.
      tmpLink = new Link();
      
      tmpLink.setText(arb.getString("SHOWSQL"));
      links.addElement(tmpLink);
    }
    else if (pageInfo.getFileName().equals(IMPLEMENT_PAGE))
    {
      tmpLink = new Link();
      
      tmpLink.setText(arb.getString("IMPLEMENT"));
      links.addElement(tmpLink);
    }
    else if (pageInfo.getFileName().equals(EDIT_REC_ACTIONS))
    {
      tmpLink = new Link();
      tmpLink.setText(((SqlAccessBean)getBean(pageInfo)).getEditRecActionsHeader());
      links.addElement(tmpLink);
    }
    else if (pageInfo.getFileName().equals(VIEW_OPTIONS_PAGE))
    {
      tmpLink = new Link();
      tmpLink.setText(((SqlAccessBean)getBean(pageInfo)).getViewOptionsHeader());
      links.addElement(tmpLink);
    }

    // The Vector is copied into an array of exactly its size, in insertion order.
    Link[] path = new Link[links.size()];
    links.copyInto(path);

    return path;

  }

  protected String getHelpTopic(PageInfo pageInfo)
  {
    // The topic comes from the cached "pageName"; it is null when that is missing or matches none
    // of the pages listed.
    String helpTopic = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = (String)getCachedObject(pageInfo, "pageName");
    // Returns null early when no page name is cached.
    if (pageName == null)
      return null;
    else if (pageName.equals(WORKLOAD_OPTIONS_PAGE))
      helpTopic = "oemdba_consens_sql_access_advisor_wizard_workload_page";
    else if (pageName.equals(TASK_OPTIONS_PAGE))
      helpTopic = "oemdba_consens_sql_access_advisor_wizard_recommendation_options_page"; 
    else if (pageName.equals(SCHEDULE_PAGE))
      helpTopic = "oemdba_consens_sql_access_advisor_schedule_page";
    else if (pageName.equals(REVIEW_INPUTS_PAGE))
      helpTopic = "oemdba_consens_sql_access_advisor_wizard_review_page";
    else if (pageName.equals(SHOW_SQL_PAGE) || pageName.equals(SHOW_SQL_WIZ_PAGE) )
      helpTopic = "oemdba_consens_sql_access_advisor_sql_script_page";
    else if (pageName.equals(REVIEW_REC_PAGE))
    {
      // On REVIEW_REC_PAGE the topic follows the bean's current view: SUMM, SQL and TASK each have
      // a topic, and any other view uses the recommendations topic.
      String view = ((SqlAccessBean)getBean(pageInfo)).getRecView();
      if (view.equals("SUMM"))
        helpTopic = "oemdba_consens_sql_access_advisor_results_for_task_summary_page";
      else if (view.equals("SQL"))
        helpTopic = "oemdba_consens_sql_access_advisor_results_for_task_sql_statements_page";
      else if (view.equals("TASK"))
        helpTopic = "oemdba_consens_sql_access_advisor_results_for_task_details_page";
      else
        helpTopic = "oemdba_consens_sql_access_advisor_results_for_task_recommendations_page";
    }
    else if (pageName.equals(EDIT_REC_ACTIONS))
      helpTopic = "oemdba_consens_sql_access_advisor_actions_for_recommendation_page";
    else if (pageName.equals(IMPLEMENT_PAGE))
      helpTopic = "oemdba_consens_sql_access_advisor_schedule_implementation_page";
    else if (pageName.equals(TUNE_OPTIONS_PAGE))
      helpTopic = "oemdba_consens_sql_access_advisor_default_options_page";
    else if (pageName.equals(VIEW_OPTIONS_PAGE))
      helpTopic = "oemdba_consens_sql_access_advisor_view_options_page";
    else if (pageName.equals(SCHEMA_TABLES_PAGE))
      helpTopic = "oemdba_consens_sql_access_advisor_wizard_workload_source_search_and_select_page";
      return helpTopic;
  }

  ///////////////////////////////////////////////////////////////////
  // Job bean methods
  //

  private Object getJobBean(PageInfo pageInfo)
  {
    // The Job is looked up in the request, then in the cache, and only then created, so one Job is
    // kept for the whole wizard until resetBean removes "JOB".
    HttpServletRequest request = pageInfo.getServletRequest();
    Job job = (Job)request.getAttribute("JOB");
    if (job == null)
      job = (Job)getCachedObject(pageInfo, "JOB");
    if (job == null)
    {
      // Creation failure returns null; createJobBean has already posted an "errors" table to the
      // request.
      job = (Job)createJobBean(pageInfo);
      if (job == null)
        return null;
      job.setEMConnection(getEMConnection(pageInfo));
      job.setLocale(NLSUtil.getClientLocale(request));

      // A new Job's UI schedule type defaults to "1" on databases at version 10.2 or higher and to
      // "4" otherwise; creating windows and schedules from this flow is switched off.
      if (isVersion10gR2OrHigher(pageInfo))
        job.getScheduleTypeBean().setUiScheduleType("1");
      else
        job.getScheduleTypeBean().setUiScheduleType("4");
      job.getScheduleTypeBean().setEMConnection(getEMConnection(pageInfo));
      job.getScheduleTypeBean().setLocale(NLSUtil.getClientLocale(request));
      job.getScheduleTypeBean().setShowCreateWin(false);
      job.getScheduleTypeBean().setShowCreateSched(false);
    
    }

    // The schedule bean's locale is reset from the current request each time, even for a cached
    // Job.
    ScheduleBean sb = (ScheduleBean)job.getScheduleBean();
    sb.setLocale(NLSUtil.getClientLocale(request));


    // The Job is stored again in both places, so a Job found only in the cache also becomes a
    // request attribute.
    request.setAttribute("JOB", job);
    setCachedObject(pageInfo, "JOB", job);
    return job;
  }

  private String getJobSQL(PageInfo pageInfo)
  {
    // Prepares the cached Job as the task-submit job would be prepared and returns the SQL that
    // would create it, without committing anything.
    HttpServletRequest request = pageInfo.getServletRequest();
    SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);
    Job job = (Job)getJobBean(pageInfo);
    // The job name is "ADV_" plus the task id, wrapped in double quotes; for example, task id 57
    // gives "ADV_57" inside quotes.
    job.setJobName("\"" + "ADV_" +
                   bean.getTaskID() + "\"" );

    // The script is generated with the argument false, the same call onDBJobSubmit makes.
    job.setPlsql((bean.generateSQLScript(false)).toString());
    return job.getSQLGenerator().getCreateSQL(job);
  }

  /**
   * Creates a new Job object.
   * @param pageInfo an instance of PageInfo
   * @return an instance of Job
   */
  private Object createJobBean(PageInfo pageInfo)
  {
    // Returns a new initialized Job, or null when AdminObjectFactory or initialization throws
    // AdminObjectException.
    HttpServletRequest request = pageInfo.getServletRequest();
    Job bean = null;
    try {
      // The connection is set both before initializeAll and again after it.
      bean = (Job)AdminObjectFactory.getObjectForCreate(Job.class.getName());
      bean.setEMConnection(getEMConnection(pageInfo));
      bean.initializeAll();
      bean.setEMConnection(getEMConnection(pageInfo));
    }
    catch (AdminObjectException e) {
      // On failure the exception text becomes the main text of an "errors" table in the request,
      // titled with the ERROR string from the jobs bundle.
      ResourceBundle bundle = NLSUtil.getBundle(JobsMsg.class.getName(),
                                                request);
      Hashtable errors = new Hashtable();
      errors.put("titleText", bundle.getString("ERROR"));
      errors.put("mainText", e.toString());
      request.setAttribute("errors", errors);
    }
    return bean;
  }


  // JOB SUBMIT

  protected Hashtable onDBJobSubmit(PageInfo pageInfo, String event)
    throws ServletException, IOException
  {
    // Returns null on success and an error table on failure. The submit events create or reuse the
    // advisor task and commit a job that runs its script; any other event commits the
    // implementation job.
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = null;
    try
    {
      Job jobBean = (Job)getJobBean(pageInfo);
      SqlAccessBean bean = (SqlAccessBean)getBean(pageInfo);

      if (event.equals("submitDBJob") || event.equals("doSubmitDBJob"))
      {
        String script = bean.generateSQLScript(false).toString(); 

        // 4000 is max
        if (script != null && script.length() > 4000)
        {
          // A script longer than 4000 characters is rejected before anything is created. The
          // error, with a link to the workload filters, is cached as "scriptTooLong" and "urls" so
          // REVIEW_INPUTS_PAGE can show it again.
          errors = new Hashtable();
          ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.db.rsc.sqla.SqlAccessMsg.class.getName(), request);
          errors.put("titleText", rb.getString("VAL_ERROR"));
          errors.put("mainText", rb.getString("SCRIPT_TOO_LONG"));
          String filterOptions = rb.getString("WKLDFLT_FILTER");
          errors.put(filterOptions, "");
          request.setAttribute("errors", errors);
          Hashtable infoURL = new Hashtable(1);
          infoURL.put(filterOptions,getFilterOptionsURL(pageInfo));
          request.setAttribute("urls", infoURL);
          setCachedObject(pageInfo, "scriptTooLong", errors);
          setCachedObject(pageInfo, "urls", infoURL);
          return errors;
        }

        // A new task is created; for an existing task, the old job named "ADV_" plus the task id
        // is deleted first, so the commit below does not collide with it.
        if (!bean.getTaskExists())
          bean.createTask();
        else
          bean.deleteJobIfExists("ADV_"+bean.getTaskID());

        // The job name, in quotes, uses the same "ADV_" plus task id form as getJobSQL, and the
        // job is marked non-restartable.
        bean.saveEMData();
        jobBean.setJobName(("\"" + "ADV_" + bean.getTaskID()+ "\""));
        jobBean.setPlsql(script);
        jobBean.setRestartable("FALSE");
      }
      // implementation job
      else
      {
        // The implementation job takes its name from the bean and runs the implementation SQL
        // instead of the task script.
        jobBean.setJobName(bean.getImplJobName());
        jobBean.setPlsql(bean.generateDBImplementationSQL().toString());
        jobBean.setRestartable("FALSE");
      }

      // A Job that is not an AdminObject is returned without a commit, with errors still null.
      if ( !(jobBean instanceof AdminObject))
        return errors;

      ((AdminObject)jobBean).commit();
    }
    catch (oracle.sysman.emSDK.admObj.AdminObjectException e)
    {
      // A commit failure becomes an "errors" table titled SQL_ERROR, carrying the exception
      // message.
      errors = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", e.getMessage());
      request.setAttribute("errors", errors);
    }
    return errors;
  }



  protected String handleDBJobSubmit(PageInfo pageInfo, String event)
    throws ServletException, IOException
  {
    // Binds the current form, submits the job and decides where to go next; it returns null
    // whenever it sets a forward.
    onSubmitForm(pageInfo);
    Hashtable commitErrors = onDBJobSubmit(pageInfo, event);
    HttpServletRequest request = pageInfo.getServletRequest();
    MessageFormat  mf = null;

    // On errors, the task submit returns to REVIEW_INPUTS_PAGE and the implementation returns to
    // IMPLEMENT_PAGE; both read the "errors" attribute set by onDBJobSubmit.
    if (commitErrors != null && !commitErrors.isEmpty())
    {
      if (event.equals("submitDBJob") || event.equals("doSubmitDBJob"))
        return REVIEW_INPUTS_PAGE;
      else
        return IMPLEMENT_PAGE;
    }
    


    SqlAccessBean bean = (SqlAccessBean)(getBean(pageInfo));
    Job job = (Job)getJobBean(pageInfo);
    // The job's schema name is read after the commit for use in the implementation confirmation.
    String sname = job.getSchemaName();

    if (event.equals("submitDBJob") || event.equals("doSubmitDBJob"))
    {
      ResourceBundle rb;
      rb = NLSUtil.getBundle(SqlAccessMsg.class.getName(), request);
      PageMsgBoxData msgData = new PageMsgBoxData();
      msgData.setMessageType("confirmation");
      // TASK_CONFIRMATION is formatted with the task id as its only argument, and the message box
      // shown on the destination page links to the scheduler job.
      mf = new MessageFormat(rb.getString("TASK_CONFIRMATION"));
      Object arguments [] = {bean.getTaskID()};

      msgData.setSummaryMessageText(mf.format (arguments));

      PageMsgBoxItem msgItem = new PageMsgBoxItem();
      msgItem.setLabel (rb.getString("VIEW_JOB_DETAILS"));

      // The link uses getSchedulerJobLink, which always opens the job's "scheduled" view.
      msgItem.setDestination(getSchedulerJobLink(pageInfo));
      msgData.addItem(msgItem);
      MessageUtil.setDestinationPageMsgBoxData(request, msgData);

      // When the user came from the advisor central page, the forward goes there with filters for
      // this advisor and all runs; otherwise it goes to the cached cancelURL.
      if (request.getParameter("advisoryCentralURL")!=null)
      {
        HashMap props = new HashMap();

        String dbPageNum=request.getParameter("dbPageNum");
        if (dbPageNum==null) dbPageNum="1";
        props.put("dbPageNum",  dbPageNum);

        props.put("event",      "reload");
        props.put("advisoryNameFilter",  "SQL Access Advisor");
        props.put("taskNameFilter",  "");
        props.put("advisorRunsFilter",  "All");

        String destUrl=URLUtil.getURL(request.getContextPath() + "/console/database/instance/advisorTasks", props);
        destUrl = ParamUtil.appendParams(destUrl, "target,type", request);

        // The forward replaces this controller's page, which is why the method returns null.
        PageForward pf = new PageForward(destUrl, true);
        setPageForward(pageInfo,pf);
      }
      else
        setPageForward(pageInfo,new PageForward((String)getCachedObject(pageInfo,"cancelURL"), true));
      return null;
    }

    // After an implementation job, a confirmation with the schema and the job name is shown on
    // REVIEW_REC_PAGE.
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    ResourceBundle arb = NLSUtil.getBundle(SqlAccessMsg.class.getName(), request);
    Hashtable info = new Hashtable();
    String oname = job.getJobName();
    // The task name is used when the job has no name.
    if (oname == null || oname.equals(""))
      oname = bean.getTaskName();
    info.put("titleText", rb.getString("CONFIRMATION"));
    mf = new MessageFormat(arb.getString("IMPL_CONFIRMATION"));
    // IMPL_CONFIRMATION is formatted with the schema as {0} and the job name as {1}.
    Object arguments [] = {sname, oname};
    info.put("mainText", mf.format(arguments));
    request.setAttribute("info", info);
    // REVIEW_REC_PAGE needs its job link and refresh URL on this path as well.
    addSchedulerJobLink(pageInfo);
    buildReviewRecPageLink(pageInfo);

    return REVIEW_REC_PAGE;
  }

  private String getSchemaName(PageInfo pageInfo)
  {
    // Uses the sname parameter, then the logged-in user name, then an empty string, and passes the
    // result through BeanUtils.prepForSQL.
    HttpServletRequest request = pageInfo.getServletRequest();
    String sname = request.getParameter("sname");
    if (sname == null)
    {
      sname = getLoggedInUserName(pageInfo);
      if (sname == null)
        sname = "";
    }
    // Applied to the chosen name in every case, including the empty fallback.
    return BeanUtils.prepForSQL(sname);
  }



  public static void setDBError(String msg, PageInfo pageInfo)
  {
    // Puts an "errors" table with the DB_ERROR title and the given message into the request only;
    // unlike setValidationWarning, nothing is cached.
    Hashtable info = new Hashtable();

    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    info.put("titleText", rb.getString("DB_ERROR"));
    info.put("mainText", msg);
	
    request.setAttribute("errors", info);
  }

    public void setValidationWarning(String msg, PageInfo pageInfo)
  { 

    // Puts an "info" table titled INFORMATION in the request and caches it as "valerrors". It is
    // re-posted on REVIEW_REC_PAGE renders until resetBean removes it or another warning replaces
    // it.
    Hashtable info = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    info.put("titleText", rb.getString("INFORMATION"));
    info.put("mainText", msg);
    request.setAttribute("info", info);
    setCachedObject(pageInfo, "valerrors", info);

  }


/**
 * True only for a non-null string with at least one non-whitespace character; for example, "  "
 * gives false.
 */
private boolean isValidString(String sValue) {
    if (sValue != null && sValue.trim().length() > 0)
      return true;
    else
      return false;
} 

  private boolean isLocalURL(String url)
  {
    // Accepts only paths that start with a single "/", and rejects "//" and "/\" starts as well as
    // any value with a scheme; for example, "/a/b" passes and "http:x" does not.
    return url != null &&
           url.startsWith("/") &&
           !url.startsWith("//") &&
           !url.startsWith("/\\");
  }

  /************************** QUICK TUNE *****************************/

  /**
   * get process table, creating it if necessary.
   */
  protected Hashtable getProcessTable(PageInfo pageInfo)
  {
    // Created on first use and kept in the cache; resetBean does not clear it, so a process can
    // still be looked up after the wizard bean is reset.
    Hashtable processTable =
      (Hashtable)getCachedObject(pageInfo, "processTable");
    if (processTable == null)
    {
      processTable = new Hashtable();
      setCachedObject(pageInfo, "processTable", processTable);
    }
    return processTable;
  }


  /**
   * Called when 'Refresh' button on process page is clicked.
   */
  private String onRefresh(PageInfo pageInfo)
  {
    // Polls a quick tune process by its processId: it re-shows the process page while the process
    // is working, and otherwise removes it and reports or forwards.
    HttpServletRequest request = pageInfo.getServletRequest();

    String processId = request.getParameter("processId");
    SqlAccessProcessBean processBean = null;
    Hashtable processTable = getProcessTable(pageInfo);
    // A missing id, or an id no longer in the table, for example after a second refresh once the
    // process finished, renders nothing.
    if (processId != null)
      processBean = (SqlAccessProcessBean)processTable.get(processId);
    if (processBean == null)
    { // somebody pressed refresh on page after done, just go on
      return null;
    }

    // Not done and no error means the process is still working, so the same process page is shown
    // with the same id.
    if (!processBean.processingDone() &&
      !processBean.haveError())
    {
      // return process page again and wait longer
      request.setAttribute("processId", processId);
      request.setAttribute("processBean", processBean);
      return QT_PROCESS_PAGE;
    }

    // processing done, see if error
    processTable.remove(processId);

    // A creation error goes back to QUICK_TUNE_PAGE with a DB error; a status error forwards to
    // the cached cancelURL.
    String error = processBean.getCreateError();
    if (error != null)
    {
      setDBError(error, pageInfo);
      return QUICK_TUNE_PAGE;
    }

    error = processBean.getStatusError();
    if (error != null)
    {
      // take user back to the cancel page
      setPageForward(pageInfo, new PageForward((String)getCachedObject(pageInfo,"cancelURL"), true));
    }
    else
    {
      // show results of task just completed
      String task_id = processBean.getTaskId();
      // On success the user is forwarded to view_result for the new task id, with target, type,
      // advisoryCentralURL and dbPageNum kept.
      String viewTaskResURL = ParamUtil.appendParams (request.getContextPath() + SQL_ACCESS_DESTINATION+
                                                "?event="+"view_result" + "&task_id=" +task_id,
                                                 "target,type,advisoryCentralURL,dbPageNum", request);

      setPageForward(pageInfo, new PageForward(viewTaskResURL, true));
    }
    return null;
  }

  // end QUICK TUNE




  /**
   * Called when sort happens.
   */
  protected String handleSort(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Sorts the table named by source, then renders the page that holds it; an unknown or missing
    // source is passed to the base class.
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    // The form is bound before sorting, so selections and edits made on the page are kept across
    // the re-render.
    onSubmitForm(pageInfo);
    if (source != null && source.equals("accessRecTableUI"))
    {
      UIXDataSource table = ((SqlAccessBean)getBean(pageInfo)).getAccessRecTableUI();

      String value = request.getParameter("value");
      if (value != null)
      {
        // value is the column index, and the sort flag is true unless that column's current status
        // is "ascending"; for example, a column at "ascending" gets false, so repeated clicks
        // alternate the flag.
        int columnIndex = Integer.parseInt(value);
        String state = table.getColumnSortingStatusString(columnIndex);
        table.sort(columnIndex, (state == null  || !state.equals("ascending")));
      }
      addSchedulerJobLink(pageInfo);
      buildReviewRecPageLink(pageInfo);
      return REVIEW_REC_PAGE;
    }
    else if (source != null && source.equals("accessWorkloadTableUI"))
    {
      UIXDataSource table = ((SqlAccessBean)getBean(pageInfo)).getAccessWorkloadTableUI();

      String value = request.getParameter("value");

      if (value != null)
      {
        int columnIndex = Integer.parseInt(value);
        String state = table.getColumnSortingStatusString(columnIndex);
        table.sort(columnIndex, (state == null  || !state.equals("ascending")));
      }
      addSchedulerJobLink(pageInfo);
      buildReviewRecPageLink(pageInfo);
      return REVIEW_REC_PAGE;
    }
    else if (source != null && source.equals("accessRecStmtsTableUI"))
    {
      UIXDataSource table = ((SqlAccessBean)getBean(pageInfo)).getAccessRecStmtsTableUI();

      String value = request.getParameter("value");

      if (value != null)
      {
        int columnIndex = Integer.parseInt(value);
        String state = table.getColumnSortingStatusString(columnIndex);
        table.sort(columnIndex, (state == null  || !state.equals("ascending")));
      }
      // The statements and actions tables live on EDIT_REC_ACTIONS, so sorting them does not
      // rebuild the results-page links.
      return EDIT_REC_ACTIONS;
    }

    else if (source != null && source.equals("accessTasksTemplatesTableUI")) // templates
    {
      UIXDataSource table = ((SqlAccessBean)getBean(pageInfo)).getAccessTasksTemplatesTableUI();

      String value = request.getParameter("value");

      if (value != null)
      {
        int columnIndex = Integer.parseInt(value);
        String state = table.getColumnSortingStatusString(columnIndex);
        table.sort(columnIndex, (state == null  || !state.equals("ascending")));
      }
      return TUNE_OPTIONS_PAGE;
    }
    else if (source != null && source.equals("accessRecActionsTableUI"))
    {
      UIXDataSource table = ((SqlAccessBean)getBean(pageInfo)).getAccessRecActionsTableUI();

      String value = request.getParameter("value");

      if (value != null)
      {
        int columnIndex = Integer.parseInt(value);
        String state = table.getColumnSortingStatusString(columnIndex);
        table.sort(columnIndex, (state == null  || !state.equals("ascending")));
      }
      return EDIT_REC_ACTIONS;
    }

    else if (source != null && source.equals("accessRecDetailsTableUI"))
    {
      UIXDataSource table = ((SqlAccessBean)getBean(pageInfo)).getAccessRecDetailsTableUI();

      String value = request.getParameter("value");
      if (value != null)
      {
        int columnIndex = Integer.parseInt(value);
        String state = table.getColumnSortingStatusString(columnIndex);
        table.sort(columnIndex, (state == null  || !state.equals("ascending")));
      }
      addSchedulerJobLink(pageInfo);
      buildReviewRecPageLink(pageInfo);
      return REVIEW_REC_PAGE;
    }
    else if (source != null && source.equals("accessSchemaTablesTableUI"))
    {
      UIXDataSource table = ((SqlAccessBean)getBean(pageInfo)).getAccessSchemaTablesTableUI();
      String value = request.getParameter("value");
      if (value != null)
      {
        int columnIndex = Integer.parseInt(value);
        String state = table.getColumnSortingStatusString(columnIndex);
        table.sort(columnIndex, (state == null || !state.equals("ascending")));
      }
      return SCHEMA_TABLES_PAGE;
    }

  // Sources this controller does not own are sorted by the base class.
  return super.handleSort(pageInfo);

  }

  protected String getPageHeader(PageInfo pageInfo)
  {
    // The header follows the cached "pageName": fixed strings come from the advisor bundle, and
    // REVIEW_REC_PAGE, EDIT_REC_ACTIONS and VIEW_OPTIONS_PAGE use headers from the bean.
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = (String)getCachedObject(pageInfo, "pageName");
    String pageHdr=null;
    ResourceBundle rb=NLSUtil.getBundle(SqlAccessMsg.class.getName(), request);
    // pageName is dereferenced directly here, so a page name must be cached before this is called.
    if (pageName.equals(REVIEW_REC_PAGE))
      pageHdr = ((SqlAccessBean)getBean(pageInfo)).getRecommendationHeader();
    else if (pageName.equals(EDIT_REC_ACTIONS))
      pageHdr = ((SqlAccessBean)getBean(pageInfo)).getEditRecActionsHeader();
    else if (pageName.equals(SHOW_SQL_PAGE))
      pageHdr = rb.getString("SHOWSQL");
    else if (pageName.equals(SHOW_SQL_WIZ_PAGE))
      pageHdr = rb.getString("REV_SHOWSQL");
    else if (pageName.equals(TUNE_OPTIONS_PAGE))
      pageHdr = rb.getString("DEF_OPT_TITLE");
    else if (pageName.equals(WORKLOAD_OPTIONS_PAGE))
      pageHdr = rb.getString("WORKLOAD_TITLE");
    else if (pageName.equals(TASK_OPTIONS_PAGE))
      pageHdr = rb.getString("METHOD_TITLE");
    else if (pageName.equals(SCHEDULE_PAGE))
      pageHdr = rb.getString("SCHED_TITLE");
    else if (pageName.equals(REVIEW_INPUTS_PAGE))
      pageHdr = rb.getString("REVI_TITLE");
    else if (pageName.equals(VIEW_OPTIONS_PAGE))
      pageHdr = ((SqlAccessBean)getBean(pageInfo)).getViewOptionsHeader();
    else if (pageName.equals(IMPLEMENT_PAGE))
      pageHdr = rb.getString("IMPLEMENT");
    else if (pageName.equals(SCHEMA_TABLES_PAGE) )
        pageHdr = rb.getString("WKLD_SCHEMA_TABLE");
    else if (pageName.equals(EDIT_CONFIRM_PAGE))
      pageHdr = rb.getString("CONFIRMATION");
    else if (pageName.equals(QUICK_TUNE_PAGE))
      pageHdr = rb.getString("QT");
    else if (pageName.equals(QT_PROCESS_PAGE))
      pageHdr = rb.getString("QT_PROCESSING");

    // Null when the cached page name matches none of the pages above.
    return pageHdr;
  }
}
