/*
 * Runs the pages that monitor and change one running Data Pump job, turning named request events
 * into a next-page path or a redirect back to the job view. Each event goes through onEvent to a
 * handler that works on a MonitorBean, which getMonitorBean builds once from the target, type,
 * oname and execId parameters and keeps in the page cache for later requests. Handlers that change
 * the job redirect to the monitor view with event viewDatapumpJob. They pass their result messages
 * across that redirect through cached "errors" and "info" entries, which handleViewDatapumpJob
 * reads once and clears. The cancel URL, the last monitor view URL and a session-cached host
 * credential segment are kept in caches for breadcrumbs, leaving and log viewing.
 */
package oracle.sysman.db.util.data;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectCommandMsg;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.impexp.ExportMsg;
import oracle.sysman.db.rsc.impexp.ImportMsg;
import oracle.sysman.db.rsc.impexp.MonitorMsg;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.adm.olap.util;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.data.MonitorBean;
import oracle.sysman.emo.util.data.MonitorFilesTableUI;
import oracle.sysman.emo.util.data.MonitorJobsBean;
import oracle.sysman.emo.util.data.MonitorJobsTableDS;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * The MonitorController class handles data manipulation of objects
 * monitored by Data Pump.
 */

public class MonitorController extends DBController
{
  // Logger object
  private static final Category m_logger = Category.getInstance("em.jobs.datapump");

  // Edit pages
  private static final String MONITOR_PAGE =
     "/database/data/monitorViewJob";
  /**
   * These page paths are what onEvent returns as the next page to render. HOST_CREDENTIALS_PAGE
   * and CHANGE_PARALLELISM_PAGE are also compared with the posted pageName parameter in
   * onSubmitForm and validatePage, so those forms must post back exactly this path for their
   * credentials and validation steps to run.
   */
  private static final String HOST_CREDENTIALS_PAGE =
     "/database/data/monitorHostCredentials";
  private static final String VIEW_LOG_PAGE =
     "/database/data/monitorViewLog";
  private static final String ADD_FILE_PAGE =
     "/database/data/monitorAddFile";
  private static final String CHANGE_JOB_STATE_PAGE =
     "/database/data/monitorChangeJobState";
  private static final String CHANGE_PARALLELISM_PAGE =
     "/database/data/monitorChangeParallelism";

  /**
   * Shown only when a job state change asks for STOP, so that the user confirms before
   * handleAlterJobOK applies it.
   */
  private static final String CONFIRM_STOP_PAGE =
     "/database/data/monitorConfirmStop";

  // Event Strings
  public  static final String MONITOR_DATAPUMPJOB_EVENT   = "monitorDatapumpJob";
  public  static final String MONITOR_DATAPUMP_JOB_TYPE   = "monitorDatapumpJobType";

  /**
   * onEvent compares each of these strings exactly, case included, with the event argument. An
   * event that matches none of them reaches the end of onEvent and returns null.
   */
  private static final String VIEW_DATAPUMPJOB_EVENT      = "viewDatapumpJob";
  private static final String VIEW_DATAPUMPJOB_OK_EVENT   = "viewDatapumpJobOK";
  private static final String VIEW_LOG_FILE_EVENT         = "viewLogFile";
  private static final String VIEW_LOG_FILE_OK_EVENT      = "viewLogFileOK";
  private static final String HOST_CREDENTIALS_OK_EVENT   = "hostCredentialsOK";
  private static final String HOST_CREDENTIALS_CANCEL_EVENT = "hostCredentialsCancel";
  private static final String ADD_FILE_EVENT              = "addFile";
  private static final String ADD_FILE_OK_EVENT           = "addFileOK";
  private static final String ADD_FILE_CANCEL_EVENT       = "addFileCancel";
  private static final String CONFIRM_STOP_OK_EVENT       = "confirmStopOK";
  private static final String CONFIRM_STOP_CANCEL_EVENT   = "confirmStopCancel";
  private static final String CHANGE_PARALLELISM_EVENT    = "changeParallelism";
  private static final String CHANGE_PARALLELISM_OK_EVENT = "changeParallelismOK";
  private static final String CHANGE_PARALLELISM_CANCEL_EVENT = "changeParallelismCancel";
  private static final String CHANGE_JOB_STATE_EVENT      = "changeJobState";
  private static final String CHANGE_JOB_STATE_OK_EVENT   = "changeJobStateOK";
  private static final String CHANGE_JOB_STATE_CANCEL_EVENT   = "changeJobStateCancel";
  private static final String REFRESH_EVENT               = "refresh";

  /**
   * Request parameter that tells the view handler whether to attach and refresh. A missing or
   * blank value counts as "true". handleAlterJobOK writes the same literal name with "false" into
   * the redirect that follows a job state change.
   */
  private static final String ATTACH_JOB                  = "ATTACH_TO_JOB";
  /**
   * Key for the database credential reference in the job's per-target credential map read by
   * getJobOwner.
   */
  private static final String DB_CREDS                    = "dbCreds";

    /**
    * Purpose:  Get the bean for a Monitor Data Pump Job Page.
    *
    * @param    pageInfo The pageInfo object for the page.
    *
    * @return   The Monitor Bean for the page.
    **/
  protected Object getBean(PageInfo pageInfo) {
    // Delegates to the full-init getMonitorBean, so the first call creates and caches the bean,
    // and every call gives it the current request's repository connection. The bean, monitorBean
    // and getBean all return this same cached object.
    return getMonitorBean (pageInfo);
  }

  /**
  * Purpose:  Process events on Monitor Data Pump Job Pages.
  *
  * @param    event The event to process.
  * @param    pageInfo The pageInfo object for the page.
  *
  * @return   The next page to display.
  **/
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {

    // Handlers put a "titleText" and "mainText" pair into this table. The block at the end of the
    // method publishes it as an info message, but branches that return early skip that step and
    // set their own request attributes.
    Hashtable errors = new Hashtable();

    HttpServletRequest request = pageInfo.getServletRequest();
    // The posted page path, which several handlers return to keep the user on the page that was
    // submitted.
    String pageName = request.getParameter("pageName");
    String newPage = null;

    // At DEBUG level every request parameter is logged as a key and value pair. getParameter
    // returns a String or null, so the instanceof test only drops parameters without a value.
    if (m_logger.isEnabledFor(Priority.DEBUG)) {
      Enumeration enum1 = request.getParameterNames();
      while (enum1.hasMoreElements()) {
        String key = (String)enum1.nextElement();
        Object value = request.getParameter(key);
        if(value instanceof String) {
          m_logger.debug("key = " + key + " value = " + value.toString());
        }
      }
    }

    // Both pageName and event are normalized to "" so that the equals calls below cannot fail on
    // null. An empty event matches no branch and yields null.
    if (pageName == null)
      pageName = "";

    if (event == null)
      event = "";

    /*
     * Monitor Data Pump Job Events
     */
    if (event.equals(MONITOR_DATAPUMPJOB_EVENT)) {
      // canMonitor returns null when the connected database user owns the job, and returns a
      // localized reason otherwise.
      String status = canMonitor(pageInfo);
      if (m_logger.isEnabledFor(Priority.DEBUG)) {
        m_logger.error("MonitorController: onEvent(): status = " + status);
      }
      // When monitoring is refused, the bean is built without full init, so no EM connection is
      // handed to init and no repository connection is set. The monitor page is then shown with
      // the reason as an info message.
      if (status != null) {
        ResourceBundle rb = ResourceBundle.getBundle(MonitorMsg.class.getName(),
                                                     NLSUtil.getClientLocale(request));
        errors.put("titleText", rb.getString("MONITOR_JOB_FAILURE_TITLE"));
        errors.put("mainText", status);
        request.setAttribute("messageType", "info");
        request.setAttribute("errors", errors);
        getMonitorBean(pageInfo, false);
        return MONITOR_PAGE;
      }
      // Creates and caches the fully initialized bean first. The redirect then reaches this
      // controller again with viewDatapumpJob and carries oname, otype, target, type and
      // cancelURL, so the view handler does the attach on the follow-up request.
      getMonitorBean(pageInfo);

      // Redirect to parent page
      Hashtable props = new Hashtable();
      props.put("event", VIEW_DATAPUMPJOB_EVENT);
      String url = request.getContextPath() + "/console/" + "database/data/monitor";
      url = URLUtil.getURL(url, props);
      url = ParamUtil.appendParams(url, "oname,otype,target,type,cancelURL", request);
      PageForward pageForward = new PageForward(url, true);
      setPageForward(pageInfo, pageForward);
      // Returns null instead of a page path, and navigation goes through the forward set just
      // above. The same pattern follows every setPageForward call in this class.
      return null;
    }

    else if (event.equals(VIEW_LOG_FILE_EVENT)) {
      // Viewing the log file first requires host credentials, so the credentials page is shown
      // before the log page.
      return HOST_CREDENTIALS_PAGE;
    }

    else if (event.equals(HOST_CREDENTIALS_OK_EVENT)) {
      // onSubmitForm copies the stored host credentials and the posted fields into the bean and
      // then validates them. Any error keeps the user on the submitted page with an error message.
      errors = onSubmitForm(pageInfo);
      if (errors != null && !errors.isEmpty()) {
        request.setAttribute("messageType", "error");
        request.setAttribute("errors", errors);
        return request.getParameter("pageName");
      }
      else {
        return VIEW_LOG_PAGE;
      }
    }

    else if (event.equals(HOST_CREDENTIALS_CANCEL_EVENT)) {
       // Cancelling the credentials page reuses the dialog cancel path, which refreshes the job
       // information and redirects back to the view.
       newPage = handleAlterCancel(pageInfo, errors);
    }

    else if (event.equals(VIEW_LOG_FILE_OK_EVENT)) {
      // Redirect to parent page
      Hashtable props = new Hashtable();
      // Same redirect as the one after monitoring starts. The follow-up view request attaches if
      // needed and refreshes, because it carries no ATTACH_TO_JOB parameter.
      props.put("event", VIEW_DATAPUMPJOB_EVENT);
      String url = request.getContextPath() + "/console/" + "database/data/monitor";
      url = URLUtil.getURL(url, props);
      url = ParamUtil.appendParams(url, "oname,otype,target,type,cancelURL", request);
      PageForward pageForward = new PageForward(url, true);
      setPageForward(pageInfo, pageForward);
      return null;
    }

    /*
     * View Data Pump Job Events
     */
    else if (event.equals(VIEW_DATAPUMPJOB_EVENT)){
      String attachToJob = null;
      // The parameter is read through Em2goUtil, and a missing or blank value defaults to "true".
      // Only the exact lowercase "true" attaches: for example, "TRUE" becomes false, because
      // equals below is case-sensitive.
      attachToJob = Em2goUtil.getParameterFromRequest(request, ATTACH_JOB);
      if (attachToJob == null || attachToJob.trim().equals("")){
        attachToJob = "true";
      }
      newPage = handleViewDatapumpJob(pageInfo, event, errors, attachToJob.equals("true"));
    }

    else if (event.equals(VIEW_DATAPUMPJOB_OK_EVENT)) {
      // OK on the view page ends monitoring: it detaches from the job and leaves through the
      // cancel URL.
      newPage = handleStopMonitor(pageInfo, errors);
    }
   
    else if (event.equals(ADD_FILE_EVENT) ||
             event.equals(CHANGE_JOB_STATE_EVENT) ||
             event.equals(CHANGE_PARALLELISM_EVENT)) {
      // These events open a dialog page, first completing an attach that was delayed.
      newPage = handleAlterJob(pageInfo, event, errors);
    }
    else if (event.equals(ADD_FILE_OK_EVENT) ||
             event.equals(CHANGE_PARALLELISM_OK_EVENT)) {
      // Adding a file and changing parallelism are applied at once. A job state change goes
      // through the STOP confirmation branch below first.
      newPage =  handleAlterJobOK(pageInfo, event, errors);
    }
    else if (event.equals(ADD_FILE_CANCEL_EVENT) ||
             event.equals(CHANGE_JOB_STATE_CANCEL_EVENT) ||
             event.equals(CHANGE_PARALLELISM_CANCEL_EVENT)) {
      newPage = handleAlterCancel(pageInfo, errors);
    }
    else if (event.equals(CHANGE_JOB_STATE_OK_EVENT)) {
      // Request values are copied into the bean before jobAction is read, so the test sees the
      // action just submitted. STOP, compared without regard to case, leads to the confirmation
      // page with an empty message and messageType "confirmation". Any other action is applied at
      // once.
      MonitorBean monitorBean = getMonitorBean(pageInfo);
      BeanUtils.setPropertiesFromRequest(monitorBean, request, errors);
      String jobAction = monitorBean.getJobAction();
      if (jobAction != null && jobAction.equalsIgnoreCase("STOP")) {
        Hashtable info = new Hashtable();
        info.put("mainText", "");
        request.setAttribute("messageType", "confirmation");
        request.setAttribute("errors", info);
        newPage = CONFIRM_STOP_PAGE;
      }
      else {
        newPage = handleAlterJobOK(pageInfo, event, errors);
      }
    }
    else if (event.equals(CONFIRM_STOP_OK_EVENT)) {
      // Passes CHANGE_JOB_STATE_OK_EVENT instead of the confirm event, so the state change branch
      // and its success and failure titles are used.
      newPage = handleAlterJobOK(pageInfo, CHANGE_JOB_STATE_OK_EVENT, errors);
    }
    else if (event.equals(CONFIRM_STOP_CANCEL_EVENT)) {
      // Return user to the job view page
      newPage = MONITOR_PAGE;
    }
    else if (event.equals(REFRESH_EVENT)){
      // Stores the chosen auto-refresh setting and then reloads the view with a refresh.
      newPage = handleRefresh (pageInfo, errors);
    }

    // Messages gathered by the handlers are published here with messageType "info". This replaces
    // any messageType another step set earlier in the same request.
    if (errors != null && !errors.isEmpty()) {
      request.setAttribute("messageType", "info");
      request.setAttribute("errors", errors);
    }
    return newPage;
  }

  /**
   * Purpose: Perform action for View Data Pump Job event handler.
   */
  private String handleViewDatapumpJob(PageInfo pageInfo, String event,
                                       Hashtable errors)
     throws ServletException, IOException {

    // Convenience overload that always attaches and refreshes; handleRefresh uses it.
    return handleViewDatapumpJob(pageInfo, event, errors, true);
  }

  /**
   * Purpose: Perform action for View Data Pump Job event handler.
   */
  private String handleViewDatapumpJob(PageInfo pageInfo, String event,
                                       Hashtable errors,
                                       boolean attachFlag)
    throws ServletException, IOException {

    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb =
      ResourceBundle.getBundle(MonitorMsg.class.getName(), NLSUtil.getClientLocale(request));
    Exception saveException = null;
    MonitorBean monitorBean = null;
    // With attachFlag set, the bean attaches only when it has no valid handle and then always
    // refreshes the job information. With the flag cleared, which follows a job state change, the
    // bean is neither fetched nor refreshed here.
    try {
      // Do not attach again if coming here from one of the events, which
      // redirects the user to View Data Pump Job page.
      if (attachFlag) {
        monitorBean = getMonitorBean(pageInfo);
        if (!monitorBean.isHandleValid()) {
          monitorBean.attachJob();
        }
        // Refresh information for this job instance
        monitorBean.refreshJobInformation();
            }
      // Messages are handed over once across the redirect. Errors cached by handleAlterCancel come
      // first, and info cached by processInfo is shown only when no errors are cached. Each entry
      // is cleared as it is read, so a later view does not show it again. A cached info entry that
      // waits behind errors stays cached until a later view.
      Hashtable info = (Hashtable)getCachedObject(pageInfo, "errors");
      if (info != null) {

        // Errors are cached by handleAlterCancel before redirection.
        setCachedObject(pageInfo, "errors", null);

        request.setAttribute("messageType", "error");
        request.setAttribute("errors", info);
            }
      else {
        info = (Hashtable)getCachedObject(pageInfo, "info");
        if (info != null) {
          setCachedObject(pageInfo, "info", null);
          request.setAttribute("messageType", "info");
          request.setAttribute("errors", info);
            }
    }

  }
    catch (Exception e) {
      saveException = e;
    }
    // A failed attach or refresh becomes a failure title plus the deciphered message in the
    // caller's errors table, which onEvent then publishes.
    if (saveException != null) {
      errors.put("titleText", rb.getString("MONITOR_JOB_FAILURE_TITLE"));
      errors.put("mainText",
      decipherException(monitorBean,saveException, pageInfo));
    }
    String newPage = null;
    // Only the refresh and view events lead to the monitor page. Any other event string gives null
    // even after the work above.
    if (event.equals(REFRESH_EVENT) ||
      event.equals(VIEW_DATAPUMPJOB_EVENT))
    {
      newPage = MONITOR_PAGE;
    }
    // Saves this request's URI and query string, for example the redirected URL carrying
    // event=viewDatapumpJob and the job parameters. Breadcrumbs on the dialog pages link back to
    // the view with it.
    saveMonitorViewUrl(pageInfo);
    return newPage;
  }

  /**
   * Opens the add file, job state or parallelism dialog. If the bean postponed its attach, it
   * attaches and refreshes here first. The delayed flag is cleared only after both succeed, so a
   * failed attempt is tried again on the next dialog event.
   */
  private String handleAlterJob(PageInfo pageInfo, String event,
                                Hashtable errors) {

    HttpServletRequest request = pageInfo.getServletRequest();
    MonitorBean monitorBean = null;
    ResourceBundle rb = ResourceBundle.getBundle(MonitorMsg.class.getName(),
                                                 NLSUtil.getClientLocale(request));
    monitorBean = getMonitorBean(pageInfo);

    // Attach now if the attach was delayed on first access.
    Exception saveException = null;
    if (monitorBean.isDelayedAttach()) {
      try {
        monitorBean.attachJob();
        monitorBean.refreshJobInformation();
        // Attach Handle successful, reset flag
        monitorBean.setDelayedAttach(false);
      }
      catch (Exception e) {
        saveException = e;
        if (m_logger.isEnabledFor(Priority.ERROR)) {
          m_logger.error("MonitorController: handleAlterJob: " + e);
        }
      }
    }
    // On failure the user stays on the submitted page. If the bean still holds a valid handle,
    // processInfo puts the job's formatted error stack straight into the request. Otherwise
    // processException fills the errors table that onEvent publishes.
    if (saveException != null) {
      if (monitorBean.isHandleValid()) {
        processInfo(pageInfo, event, saveException);
      }
      else {
        processException(pageInfo, event, saveException, errors);
      }
      return request.getParameter("pageName");
    }
    if (event.equals(ADD_FILE_EVENT)) {
      return ADD_FILE_PAGE;
    }
    else if (event.equals(CHANGE_JOB_STATE_EVENT)) {
      return CHANGE_JOB_STATE_PAGE;
    }
    else if (event.equals(CHANGE_PARALLELISM_EVENT)) {
      return CHANGE_PARALLELISM_PAGE;
    }
    // Reached only for an event other than the three dialog events, and then the method returns no
    // page.
    return null;
  }

  private String handleAlterJobOK(PageInfo pageInfo, String event,
                                  Hashtable errors) {

    HttpServletRequest request = pageInfo.getServletRequest();
    String newPage = null;
    // bean and monitorBean are the same cached object, because getBean delegates to
    // getMonitorBean. Setting properties through bean therefore changes monitorBean.
    Object bean = getBean(pageInfo);
    MonitorBean monitorBean = getMonitorBean(pageInfo);
    String pageName = request.getParameter("pageName");
    Exception saveException = null;
    try {
      if (event.equals(ADD_FILE_OK_EVENT)) {
        String dirName = request.getParameter("fileDirectoryObject");
        String fileName = request.getParameter("dumpFileName");
        String fileSize = request.getParameter("fileSize");
        String autoExtendible =request.getParameter("autoExtendible");
        // When the new dump file is auto-extendible, the typed size is dropped and addDumpFile
        // gets "" as the size. addDatabaseDumpFiles runs after addDumpFile.
        if(autoExtendible.equalsIgnoreCase("true"))
        {
        	  fileSize = "";
        }
        monitorBean.addDumpFile(dirName, fileName, fileSize);
        monitorBean.addDatabaseDumpFiles();
      }
      else if (event.equals(CHANGE_JOB_STATE_OK_EVENT)) {
        // Copies the chosen state into the bean, applies it to the job, and exposes the bean's
        // execution id as the request attribute "execId".
        BeanUtils.setPropertiesFromRequest(bean, request, errors);
        monitorBean.changeJobState();
        request.setAttribute("execId", monitorBean.getExecId());
      }
      else if (event.equals(CHANGE_PARALLELISM_OK_EVENT)) {
        // Parallelism is validated first through onSubmitForm, which already copies the request
        // fields and runs validatePage. Validation errors return at once, so no processInfo or
        // processException message is produced for them.
        Hashtable formErrors = onSubmitForm(pageInfo);
        if (formErrors != null && !formErrors.isEmpty()) {
          request.setAttribute("messageType", "error");
          request.setAttribute("errors", formErrors);
          return request.getParameter("pageName");
                }
        else {
      BeanUtils.setPropertiesFromRequest(bean, request, errors);
          monitorBean.changeParallelism();
              }
            }
          }
    catch (Exception e) {
      saveException = e;
        }
    // On success the user is redirected to the job view. After a state change the redirect adds
    // ATTACH_TO_JOB=false, so the view does not attach again or refresh.
    if (saveException == null) {
      // Redirect to parent page
      Hashtable props = new Hashtable();
      props.put("event", VIEW_DATAPUMPJOB_EVENT);
      if (event.equals(CHANGE_JOB_STATE_OK_EVENT)) {
        String jobAction = monitorBean.getJobAction();
        // Uses the literal parameter name, which has the same value as the ATTACH_JOB constant.
        props.put("ATTACH_TO_JOB", "false");
      }
      String url = request.getContextPath() + "/console/" + "database/data/monitor";
      url = URLUtil.getURL(url, props);
      url = ParamUtil.appendParams(url, "oname,otype,target,type,cancelURL", request);
      PageForward pageForward = new PageForward(url, true);
          setPageForward(pageInfo, pageForward);
      newPage = null;
        }
      else {
      // Stay on the current page.
      newPage = pageName;
        }

    // Message routing: only a failure with no valid handle goes to processException. A success, or
    // a failure while a handle is valid, goes to processInfo. On success processInfo caches the
    // message for the redirected view; on failure it writes the message to this request.
    if( saveException != null && !monitorBean.isHandleValid()) {
      processException(pageInfo, event, saveException, errors);
    }
    else {
      processInfo(pageInfo, event, saveException);
    }
    return newPage;
  }

  /**
   * Builds the localized message for a dialog action. On success the title and text come from the
   * event and are cached under "info" instead of the request, because a redirect follows and
   * handleViewDatapumpJob moves them into the next request. An event outside the three OK events
   * stores an empty title and text.
   */
  private void processInfo(PageInfo  pageInfo, String event,
                               Exception  saveException)
  {
    HttpServletRequest  request = pageInfo.getServletRequest();
    ResourceBundle rb =
        ResourceBundle.getBundle(MonitorMsg.class.getName(), NLSUtil.getClientLocale(request));
    Hashtable info = new Hashtable();
    String mesg = "";
    String title = "";

    if (saveException == null) {

        if (event.equals(ADD_FILE_OK_EVENT)) {

                  title = rb.getString("ADD_FILE_SUCCESS_TITLE");
                  mesg = rb.getString("ADD_FILE_SUCCESS_TEXT");
            }

      else if (event.equals(CHANGE_JOB_STATE_OK_EVENT)) {

                  title = rb.getString("CHANGE_JOB_STATE_SUCCESS_TITLE");
                  mesg = rb.getString("CHANGE_JOB_STATE_SUCCESS_TEXT");
            }

      else if (event.equals(CHANGE_PARALLELISM_OK_EVENT)) {

                  title = rb.getString("CHANGE_PARALLELISM_SUCCESS_TITLE");
                  mesg = rb.getString("CHANGE_PARALLELISM_SUCCESS_TEXT");
            }
      info.put("titleText", title);
      info.put("mainText", mesg);
           setCachedObject(pageInfo, "info", info);
          }
        else {
      // On failure the exception message is the default text. When the bean holds a valid handle
      // and readErrorStack returns true, the job's error stack formatted by
      // MonitorBean.formatError replaces it, unless that result is null or empty.
      mesg = saveException.getMessage();
      String errorString = null;
      MonitorBean monitorBean = getMonitorBean(pageInfo);
      if (monitorBean.isHandleValid()) {
        try {
          Vector errorStrings = new Vector();
          Vector errorValues  = new Vector();
          String handle = monitorBean.getHandle();
          if (MonitorBean.readErrorStack(getEMConnection(pageInfo),
              Integer.parseInt(handle), errorStrings, errorValues)) {
            errorString = MonitorBean.formatError(errorStrings, errorValues,
                                                  mesg, NLSUtil.getClientLocale(request),
                                                  2);
            }
          }
        catch (SQLException ex) {
          if (m_logger.isEnabledFor(Priority.ERROR)) {
            m_logger.error("MonitorBean: processInfo(): " +
                           "readErrorStack Exception: " + ex);
          }
        }
      }
      if (errorString != null && !errorString.equals("")) {
        mesg = errorString;
      }
      // Titles are chosen from both the dialog-opening event and its OK event, because
      // handleAlterJob also calls this method when a delayed attach fails.
      if (event.equals(ADD_FILE_OK_EVENT) ||
          event.equals(ADD_FILE_EVENT)) {
        title = rb.getString("ERROR_ADD_FILE_FAILURE_TITLE");
      }
      else if (event.equals(CHANGE_JOB_STATE_OK_EVENT) ||
               event.equals(CHANGE_JOB_STATE_EVENT)) {
        title = rb.getString("ERROR_CHANGE_JOB_STATE_FAILURE_TITLE");
      }
      else if (event.equals(CHANGE_PARALLELISM_OK_EVENT) ||
               event.equals(CHANGE_PARALLELISM_EVENT)) {
        title = rb.getString("ERROR_CHANGE_PARALLELISM_FAILURE_TITLE");
      }
      info.put("titleText", title);
      info.put("mainText", mesg);
      // Written straight into the request, because on failure the caller keeps the user on the
      // current page without a redirect.
      request.setAttribute("messageType", "info");
      request.setAttribute("errors", info);
    }
  }

  /**
   * Like the failure half of processInfo, but the title and text go into the caller's errors
   * table, and onEvent publishes them. When the bean has no valid handle, readErrorStack is still
   * called, with handle 0.
   */
  private void processException(PageInfo  pageInfo, String event,
                               Exception saveException, Hashtable errors) {

    HttpServletRequest  request = pageInfo.getServletRequest();
    ResourceBundle rb = ResourceBundle.getBundle(MonitorMsg.class.getName(),
                                                 NLSUtil.getClientLocale(request));
    Hashtable info = new Hashtable();
    String mesg = "";
    String title = "";

    if (saveException != null) {
      mesg = saveException.getMessage();
    }
    String errorString = null;

    MonitorBean monitorBean = getMonitorBean(pageInfo);
    int  hndl = 0;
    if (monitorBean.isHandleValid()) {
      String handle = monitorBean.getHandle();
      hndl = Integer.parseInt(handle);
    }
    try {
      Vector errorStrings = new Vector();
      Vector errorValues  = new Vector();
      if (MonitorBean.readErrorStack(getEMConnection(pageInfo),
                              hndl, errorStrings, errorValues)) {
        errorString = MonitorBean.formatError(errorStrings, errorValues,
                                     mesg, NLSUtil.getClientLocale(request),
                                     2);
          }
        }
    catch (SQLException ex) {
      if (m_logger.isEnabledFor(Priority.ERROR)) {
        m_logger.error("MonitorBean: processInfo(): " +
                       "readErrorStack Exception: " + ex);
      }
    }
    // A non-empty formatted error stack replaces the exception message. Otherwise the message
    // stays as it was, which is "" when no exception was passed.
    if (errorString != null && !errorString.equals("")) {
      mesg = errorString;
      }
    errors.put("mainText", mesg);
    if (event.equals(CHANGE_JOB_STATE_EVENT)) {
      title = rb.getString("ERROR_CHANGE_JOB_STATE_FAILURE_TITLE");
    }
    else if (event.equals(ADD_FILE_EVENT)) {
      title = rb.getString("ERROR_ADD_FILE_FAILURE_TITLE");
    }
    else if (event.equals(CHANGE_PARALLELISM_EVENT)) {
      title = rb.getString("ERROR_CHANGE_PARALLELISM_FAILURE_TITLE");
    }
    else if (event.equals(ADD_FILE_OK_EVENT)) {
      title = rb.getString("ERROR_ADD_FILE_FAILURE_TITLE");
    }
    else if (event.equals(CHANGE_JOB_STATE_OK_EVENT)) {
      title = rb.getString("ERROR_CHANGE_JOB_STATE_FAILURE_TITLE");
    }
    else if (event.equals(CHANGE_PARALLELISM_OK_EVENT)) {
      title = rb.getString("ERROR_CHANGE_PARALLELISM_FAILURE_TITLE");
    }
    errors.put("titleText", title);
  }

  /**
   * A lost target connection takes priority over the exception itself and yields the localized
   * "database not available" text. A null exception or a null message yields "".
   */
  private String decipherException(MonitorBean monitorBean, Exception e, PageInfo pageInfo)
  {
    if (monitorBean.lostTargetConnection()) {
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle rb =
        ResourceBundle.getBundle(MonitorMsg.class.getName(), NLSUtil.getClientLocale(request));
      return rb.getString("DATABASE_NOT_AVAILABLE");
    }
    if (e == null)
      return "";

    String msg = e.getMessage();
    return (msg == null) ? "" : msg;
  }

  /**
   * Leaves a dialog by refreshing the job information and always redirecting to the view. If the
   * refresh fails, the error is cached so that handleViewDatapumpJob can show it after the
   * redirect.
   */
  private String handleAlterCancel(PageInfo pageInfo, Hashtable errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = ResourceBundle.getBundle(MonitorMsg.class.getName(),
                                                 NLSUtil.getClientLocale(request));
    Exception saveException = null;
    MonitorBean monitorBean = null;
    Object bean = getBean(pageInfo);
    try {
      monitorBean = getMonitorBean(pageInfo);
      monitorBean.refreshJobInformation();
    }
    catch (Exception e) {
      saveException = e;
    }
    if (saveException != null) {
      errors.put("titleText", rb.getString("MONITOR_JOB_FAILURE_TITLE"));
      errors.put("mainText",
                 decipherException(monitorBean,saveException, pageInfo));
      // Schedule an error message to be retrieved after redirection.
      setCachedObject(pageInfo, "errors", errors);
    }
    // Redirect to parent page
    Hashtable props = new Hashtable();
    props.put("event", VIEW_DATAPUMPJOB_EVENT);
    String url = request.getContextPath() + "/console/" + "database/data/monitor";
    url = URLUtil.getURL(url, props);
    url = ParamUtil.appendParams(url, "oname,otype,target,type,cancelURL", request);
    PageForward pageForward = new PageForward(url, true);
    setPageForward(pageInfo, pageForward);
    return null;
  }

  /**
   * Stores the refreshChoice parameter on the bean, which may be null when it is absent, before
   * the view reloads. It is stored first so that setRequestAttributes exposes the new choice.
   */
  private String handleRefresh(PageInfo pageInfo, Hashtable errors)

      throws ServletException, IOException {

    HttpServletRequest  request = pageInfo.getServletRequest();
    MonitorBean monitorBean = null;
    monitorBean = getMonitorBean(pageInfo);

    String autoRefresh = request.getParameter("refreshChoice");
    monitorBean.setRefreshChoice(autoRefresh);
    return handleViewDatapumpJob(pageInfo, REFRESH_EVENT, errors);
  }

  /**
   * Detach failures are only logged, at DEBUG level, so leaving the monitor always continues. The
   * cancel URL is computed before the cached bean is cleared, because getCancelURL reads jobAction
   * and execId from the bean. Doing it afterwards would build a fresh bean through getMonitorBean.
   */
  private String handleStopMonitor(PageInfo pageInfo, Hashtable errors)
  {
  MonitorBean monitorBean = getMonitorBean(pageInfo);
    if (monitorBean == null)
  return null;
    try {
      monitorBean.detachHandle();
    }
    catch (Exception e) {
      if (m_logger.isEnabledFor(Priority.DEBUG)) {
        m_logger.error("MonitorController: handleStopMonitor(): Detach Failed" + e);
      }
    }
    PageForward pageForward = new PageForward(getCancelURL(pageInfo), true);
    setCachedObject(pageInfo, "monitorBean", null);
    setPageForward(pageInfo, pageForward);
    return null;
  }

  private MonitorBean getMonitorBean(PageInfo pageInfo)
  {
    return getMonitorBean (pageInfo, true);
  }
  /**
   * Builds the bean only when none is cached, so the request parameters of the first call decide
   * its target, job and owner for the rest of the page cache's life. fullInit decides whether the
   * EM connection and EM user are set. The repository connection is set again on every full-init
   * call, so even a cached bean works with the connection obtained for the current request.
   */
  private  MonitorBean getMonitorBean(PageInfo  pageInfo, boolean fullInit)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    MonitorBean monitorBean = (MonitorBean)getCachedObject(pageInfo, "monitorBean");
    if (monitorBean == null) {
      Locale local = NLSUtil.getClientLocale(request);
      // Caches the default cancel URL, the job results page for this request's execId, before the
      // bean exists.
      setCancelURL(pageInfo);
      monitorBean = new MonitorBean(local);

      String[] targetInfo = getTargetInfo(request);

      String targetName = targetInfo[0];
      String targetType = targetInfo[1];
      String jobName    = request.getParameter("oname");
      // May be null when the owner cannot be found from the job credentials or the jobs table row.
      String jobOwner   = getJobOwner(pageInfo);
      String execId     = request.getParameter("execId");
      // An execution id means the page was opened from the job system
      monitorBean.setInvokedFromJobSystem(execId != null);
      monitorBean.init(fullInit ? getEMConnection(pageInfo) : null,
               jobName, jobName, jobOwner,
                       execId, targetName, targetType);
      if (fullInit) {
        monitorBean.setEMUser(LoginUtil.getUserName(request));
      }
      setCachedObject(pageInfo, "monitorBean", monitorBean);
    }

    if (fullInit) {
      monitorBean.setRepositoryConnection(getRepositoryConnection(pageInfo));
    }
    return monitorBean;
  }

  /**
   * Obtains a connection from the servlet context's ConnectionService for this request. A
   * SQLException is logged and gives null.
   */
  protected EMConnection getRepositoryConnection(PageInfo pageInfo)
  {
    ConnectionService connSrv = (ConnectionService)
        ServiceUtil.getService(pageInfo.getServletContext(),
        ConnectionService.class.getName());

    EMConnection  conn = null;
    try {
      conn = (EMConnection) connSrv.getConnection(pageInfo.getServletRequest());
    }   catch (SQLException e) {
        if (m_logger.isEnabledFor(Priority.ERROR)) {
          m_logger.error("MonitorController: getRepositoryConnection(): " + e);
        }
      }
    return conn;
  }
  /**
   * Makes the bean, its files table, the refresh choice and four message bundles available to the
   * page. Fetching the bean here creates and caches it if no event handler did so first.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    MonitorBean monitorBean = getMonitorBean(pageInfo);
    MonitorFilesTableUI monitorFilesTableUI = monitorBean.getMonitorFilesTableUI();
    monitorFilesTableUI.setRequestObject(request);

    request.setAttribute("monitorBean", monitorBean);
    request.setAttribute("refreshChoice", monitorBean.getRefreshChoice());

    // Specify a bundle for tables to get localized strings
    request.setAttribute("monitorBundle",
                         new BundleDataObject(NLSUtil.getBundle(MonitorMsg.class.getName(), request)));

    // Add export msg bundle to page for host credential type text
    request.setAttribute("exportBundle",
                          new BundleDataObject(NLSUtil.getBundle(ExportMsg.class.getName(), request)));
     request.setAttribute("importBundle",
                           new BundleDataObject(NLSUtil.getBundle(ImportMsg.class.getName(), request)));
    request.setAttribute("DBObjectBundle",
                          new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
  }
  /**
   * Both versions take the EM connection from LoginController for the request.
   */
  protected EMConnection getEMConnection(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    return LoginController.getEMConnection(request);
  }

  public static EMConnection getEMConnection(HttpServletRequest request)
  {
    return LoginController.getEMConnection(request);
  }

  /**
   * Builds the breadcrumb trail: the tabs, a parent link from the bean's title to the cancel URL,
   * a monitor view link, and a title for the current dialog. On the view page the monitor link
   * keeps an empty destination and nothing follows it. On a dialog page, for example addFile, the
   * monitor link points to the saved view URL and the add file header follows it.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = ResourceBundle.getBundle(MonitorMsg.class.getName(),
                                                 NLSUtil.getClientLocale(request));
    Vector links = new Vector();
    DBObjectLinkFactory.addTabsInfo(pageInfo, links);
    MonitorBean monitorBean = getMonitorBean(pageInfo);
    if (monitorBean == null)
      return null;

    String parentTitle = monitorBean.getParentTitle();
    String parentURL   = getCancelURL(pageInfo);
    Link parentLink = createLink(parentTitle, parentURL, parentTitle);
    links.add(parentLink);
    String event = request.getParameter("event");
    if (event == null)
      event = "";
    String monitorViewURL = getMonitorViewUrl(pageInfo);
    Link monitorViewLink =
      createLink(rb.getString("TITLE_INTRO"),
                 "", rb.getString("TITLE_INTRO"));
    links.add(monitorViewLink);

    String title = null;

    // A request with no event parameter is treated as an empty event.
    if (event.equals(ADD_FILE_EVENT)) {
      monitorViewLink.setDestination(monitorViewURL);
      title = monitorBean.getAddFileHeader();
    }
    else if (event.equals(CHANGE_JOB_STATE_EVENT)){
        monitorViewLink.setDestination(monitorViewURL);
        title = rb.getString("CHANGE_JOB_STATE_TITLE");
      }
      else if (event.equals(CHANGE_PARALLELISM_EVENT)){
        monitorViewLink.setDestination(monitorViewURL);
        title = rb.getString("CHANGE_PARALLELISM_TITLE");
      }
      else if (event.equals(VIEW_LOG_FILE_EVENT) ||
                 event.equals(HOST_CREDENTIALS_OK_EVENT)){
        monitorViewLink.setDestination(monitorViewURL);
        title = rb.getString("VIEW_LOG_FILE");
      }
    if (title != null) {
      Link link = createLink(title, "", title);
      links.add(link);
    }
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  /**
   * Creates a navigation link with the given text, destination and name.
   */
  private static Link createLink(String text, String destination,
                                 String name) {
    Link link = new Link();
    link.setText(text);
    link.setDestination(destination);
    link.setName(name);
    return link;
  }

  /**
   * A cancelURL from the request is used only when isLocalURL accepts it, with angle brackets
   * escaped: for example "/x?a=<b>" becomes "/x?a=&lt;b&gt;". Otherwise the cached URL is
   * returned. If the bean's job action is RESUME, without regard to case, the cached URL is first
   * rebuilt from the bean's execution id.
   */
  private String getCancelURL(PageInfo pageInfo) {
    HttpServletRequest  request = pageInfo.getServletRequest();

    String cancelURL = request.getParameter("cancelURL");
    if (cancelURL != null && isLocalURL(cancelURL, request)) {
      if (cancelURL.indexOf("<") >= 0) {
        cancelURL = util.stringSubstitute(cancelURL,"<","&lt;");
      }
      if (cancelURL.indexOf(">") >= 0) {
        cancelURL = util.stringSubstitute(cancelURL,">","&gt;");
      }
      return cancelURL;
    }
    // Check if this was a 'Resume' operation
    MonitorBean monitorBean = getMonitorBean(pageInfo);

    if (monitorBean != null) {
      String jobAction = monitorBean.getJobAction();
      if (jobAction != null && jobAction.equalsIgnoreCase("RESUME")) {
        setCancelURL(pageInfo, monitorBean.getExecId());
      }
    }

    return (String) getCachedObject(pageInfo, "monitorbean.cancelurl");
  }

  /**
   * Returns true if the URL is relative to this server or names this
   * server's host with an http or https scheme.
   */
  private static boolean isLocalURL(String url, HttpServletRequest request) {
    // Removes every character from 0x00 to 0x20 and turns backslashes into slashes, so that "
    // //host" or "\\host" are caught by the "//" test below.
    String u = url.replaceAll("[\\x00-\\x20]", "").replace('\\', '/');
    // A network-path reference such as "//host/page" points to another host, so it is refused.
    if (u.startsWith("//")) {
      return false;
    }
    int colon = u.indexOf(':');
    // Without a colon there can be no scheme, so the URL is relative and accepted.
    if (colon < 0) {
      return true;
    }
    // A colon after a '/', '?' or '#' is inside the path, query or fragment, not a scheme
    // separator. For example "/page?t=a:b" is accepted here.
    for (int i = 0; i < colon; i++) {
      char c = u.charAt(i);
      if (c == '/' || c == '?' || c == '#') {
        return true;
      }
    }
    // An absolute URL must use http or https, and its host must equal this request's server name,
    // ignoring case. The port is not compared, and a URL that cannot be parsed is refused.
    try {
      URI uri = new URI(u);
      String scheme = uri.getScheme();
      String host = uri.getHost();
      return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
             && host != null && host.equalsIgnoreCase(request.getServerName());
    }
    catch (URISyntaxException e) {
      return false;
    }
  }

  /**
   * Caches the jobs results URL for the given execution, with ctxType=ctxSummary and the execId,
   * plus the request's target and type parameters. getCancelURL falls back to it.
   */
  private void setCancelURL(PageInfo pageInfo, String execId) {

    HttpServletRequest request = pageInfo.getServletRequest();

    HashMap props = new HashMap();
    props.put("ctxType", "ctxSummary");
    props.put("execId", execId);

    String baseURL = URLUtil.getURL(request.getContextPath() + "/console/" +
                                    "jobs/results", props);
    setCachedObject(pageInfo, "monitorbean.cancelurl",
                    ParamUtil.appendParams(baseURL, "target,type", request));
  }

  /**
   * Uses the execId request parameter as the execution to return to.
   */
  private void setCancelURL(PageInfo  pageInfo) {
    HttpServletRequest  request = pageInfo.getServletRequest();
    setCancelURL(pageInfo, request.getParameter("execId"));
  }

  /**
   * Returns the URL saved by saveMonitorViewUrl, or null before any view has been shown.
   */
  private String getMonitorViewUrl(PageInfo  pageInfo) {
    return (String)getCachedObject(pageInfo, "monitorbean.monitorviewurl");
  }

  private void saveMonitorViewUrl(PageInfo  pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    String monitorViewUrl = request.getRequestURI();
    String queryString = request.getQueryString();
    if (queryString != null) {
      monitorViewUrl = monitorViewUrl + "?" + queryString;
    }
    setCachedObject(pageInfo, "monitorbean.monitorviewurl", monitorViewUrl);
  }

  /**
   * Fills the bean from the submitted form. On the host credentials page, the user name and
   * password are first copied from the session's credential segment. A credential store error is
   * only logged, which leaves those bean values unchanged. Property conversion errors return at
   * once; otherwise validation runs only when the bean implements Validation.
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo) {
    Object bean = getBean(pageInfo);
    if (bean == null) {
      return null;
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    Vector messageArguments = new Vector();
    String pageName = request.getParameter("pageName");
    if (pageName == null)
      pageName = "";

    if (pageName.equals(HOST_CREDENTIALS_PAGE)) {
        MonitorBean monitorBean = (MonitorBean)bean;
        // Credentials are not part of the request parameters, so they
        // are pulled out of the shared credential store and placed in the
        // monitorBean.
        try {
          EMCredsSegmentBean emCredRefBean = getHostCredsBean(request);
          EMCredentialReference emCredRef = (emCredRefBean == null) ? null : emCredRefBean.getCredentialReference();
          if (emCredRef != null) {
              EMCredential emCred = emCredRef.getCredential();
              if (emCred != null) {
                  String hostUsername = new String(emCred.getAttributeValue("HostUserName"));
                  String hostPassword = new String(emCred.getAttributeValue("HostPassword"));
                  monitorBean.setHostUserName(hostUsername);
                  monitorBean.setHostPassword(hostPassword);
          }
        }
      } catch (EMCredentialException e) {
        this.m_logger.error("MonitorBean.onSubmitJob() EMCredentialException: " + e);
      }
    }

    BeanUtils.setPropertiesFromRequest(bean, request, errors);
    if (errors != null && !errors.isEmpty()) {
       return errors;
    }
    if (bean instanceof Validation) {
      validatePage(pageInfo, pageName, errors);
    }
    return errors;
  }

  /**
   * Sends validation to the bean's check for the submitted page. Any page other than parallelism
   * or host credentials adds no errors.
   */
  private void validatePage(PageInfo pageInfo,String pageName, Hashtable errors)
  {
    MonitorBean monitorBean = getMonitorBean(pageInfo);

    if (monitorBean == null)
      return;

    if (pageName.equals(CHANGE_PARALLELISM_PAGE)) {
        monitorBean.validateChangeParallelismPage(errors);
    }
    else if (pageName.equals(HOST_CREDENTIALS_PAGE)) {
      monitorBean.validateHostCredentialsPage(errors);
    }
  }

  /**
   * Monitoring needs an EM connection and a connected database user that equals the job owner,
   * ignoring case: for example "HR" and "hr" match. A missing user or owner gives the not-owner
   * message.
   */
  private String canMonitor(PageInfo pageInfo) {
    HttpServletRequest  request = pageInfo.getServletRequest();
    EMConnection conn = getEMConnection(pageInfo);
    if (conn == null) {
      ResourceBundle rb = ResourceBundle.getBundle(DBObjectCommandMsg.class.getName(),
                                                   NLSUtil.getClientLocale(request));
      return  rb.getString("DATABASE_NOT_AVAILABLE");

    }
    String dbUser = conn.getUsername();
    String jobOwner = getJobOwner(pageInfo);
    if (dbUser != null && jobOwner != null && dbUser.equalsIgnoreCase(jobOwner)) {
      return null;
    }
    ResourceBundle rb = ResourceBundle.getBundle(MonitorMsg.class.getName(),
                                                 NLSUtil.getClientLocale(request));
    return rb.getString("MONITOR_NOT_OWNER_ERROR");
  }

  /**
   * Finds the job owner's database user name. With an execId, the job was opened from the job
   * system, so the name comes from the job's stored database credentials for the target, or else
   * from the preferred "DBCredsNormal" credentials. With only a rowId, it comes from column 1 of
   * that row in the jobs table cached by MonitorJobsController. Otherwise the result is null.
   */
  private String getJobOwner(PageInfo  pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    String jobOwner = null;
    String execId = request.getParameter("execId");
    String rowId = request.getParameter("rowId");

    if (execId != null) {

      ServletContext context = pageInfo.getServletContext();
      ConnectionService connectionService =
        (ConnectionService)ServiceUtil.getService(context,ConnectionService.class.getName());
      String emUser = LoginUtil.getUserName(request);
      Connection repConn = null;
      try {
        repConn = connectionService.getConnection(request);
        String[] targetInfo = getTargetInfo(request);

        String targetName = targetInfo[0];
        String targetType = targetInfo[1];
        String jobName = request.getParameter("oname");
      CredentialData credData = JobManager.instance().getJobCredentials(repConn, jobName,
                                                                       emUser, false);
      Target target = new JobTarget(targetName, targetType);
      Map jobCredential = credData.getTargetCredentials(target);

      EMCredentialReference credRef = (jobCredential == null) ? null :
        (EMCredentialReference)jobCredential.get(DB_CREDS);
        EMCredential cred = null;
      // A failure to resolve the job's own credential reference leaves cred null, so the preferred
      // credentials are tried instead.
      try {
              if (credRef != null)
                cred = credRef.getCredential();
      }
      catch(EMCredentialException el)
      {
        // Fall back to the preferred credentials below
      }
      if(cred == null)
        cred = CredsUtil.getPrefCredsSet("DBCredsNormal", targetName, targetType);
      if (cred != null)
              jobOwner = new String(cred.getAttributeValue("DBUserName"));
      }
      catch(SQLException e)
      {
        e.printStackTrace();
        if (m_logger.isEnabledFor(Priority.ERROR)) {
          m_logger.error("MonitorController: getJobOwner(): " + e);
        }
      }
      catch(EMCredentialException el)
      {
      el.printStackTrace();
        if (m_logger.isEnabledFor(Priority.ERROR)) {
          m_logger.error("MonitorController: getJobOwner(): " + el);
        }
      }
      catch(CredentialException eg)
      {
        eg.printStackTrace();
        if (m_logger.isEnabledFor(Priority.ERROR)) {
          m_logger.error("MonitorController: getJobOwner(): " + eg);
        }       
      }
      finally {
        // The repository connection taken above is closed whether or not the lookup succeeded.
        JDBCUtil.close(repConn);
      }
    }
    else if (rowId != null) {

      // Reads the jobs bean from the cache of MonitorJobsController, not from this controller's
      // cache.
      Object obj =  getCachedObject(pageInfo, MonitorJobsController.class.getName(), "monitorJobsBean");
      if (obj != null) {
        MonitorJobsBean monitorJobsBean = (MonitorJobsBean)obj;
        MonitorJobsTableDS monitorJobsTableDS = monitorJobsBean.getMonitorJobsTableDS();
        if (monitorJobsTableDS != null) {
          // A rowId that is not a number, or a row that is out of range, is ignored and leaves the
          // owner null.
          try {
            int row = Integer.parseInt(rowId);
            // jobOwner is at column 1
            jobOwner = (String)monitorJobsTableDS.getDataAt(row, 1);
          }
          catch(Exception e) {
            // Do nothing
          }
        }
      }
    }
    return jobOwner;
  }
  /**
   * set the help topic for this page segment and
   * call super prepareData.
   */
  protected PageForward prepareData(PageInfo pageInfo)
    throws IOException, ServletException
  {
    // Sets the help topic before the parent class prepares the page data.
    setHelpTopic(pageInfo);
    return super.prepareData(pageInfo);
  }
  protected void setHelpTopic(PageInfo pageInfo)
  {
    HttpServletRequest  request = pageInfo.getServletRequest();

    String helpTopic = "oemdba_consens_monitor_data_pump_job_page";
    Help.setHelpTopic(request, helpTopic);
  }

  /**
   * Places the host credential segment bean in the first page segment context. With no contexts
   * nothing is done, and credential errors are printed and logged.
   */
  protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache)
  {
    EMCredsSegmentBean hostCredsBean = null;
    PageSegmentContext[] psc = (PageSegmentContext[])getPageSegmentContexts(request);

    if (psc == null)
      return;

    try {
      hostCredsBean = getHostCredsBean(request);
      psc[0].setPageSegmentBean(hostCredsBean);
    } catch (EMCredentialException ex) {
      ex.printStackTrace();
      m_logger.error(ex, ex);
    }
  }

	/**
	 * The segment bean is cached per HTTP session under "hostCredsBean". Once cached, it is
	 * returned without checking the current request's target. If the repository connection fails,
	 * initEMCredsSegmentBean receives null. If initialization fails, the error is logged and null
	 * is returned without caching, so the next call tries again. The connection is closed in every
	 * case.
	 */
	private EMCredsSegmentBean getHostCredsBean(HttpServletRequest request) throws EMCredentialException {
	  HttpSession session = request.getSession();
	  ServletContext context = session.getServletContext();
	  CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());

	  EMCredsSegmentBean bean = (EMCredsSegmentBean)cacheMgr.getCachedObject(session, "hostCredsBean");
	  if (bean != null) {
		  return bean;
	  }
	  
	  EMConnection repConn = null;
	  String[] targetInfo = getTargetInfo(request);
	  String targetName = targetInfo[0];
	  String targetType = targetInfo[1];
	  
	  try {
		  repConn = (EMConnection)getReposConnection(request);
	  } catch (SQLException ex) {
		  m_logger.error(ex, ex);
	  }

	  Locale locale = NLSUtil.getClientLocale(request);
	  ResourceBundle rb = ResourceBundle.getBundle(ExportMsg.class.getName(), locale);
	  String title = rb.getString("HOST_CREDENTIALS");
	  String instruction = rb.getString("HOST_CREDS_INSTR");

	  try { 	
		  bean = DBJobObject.initEMCredsSegmentBean(repConn, "monitorHostCredBean", 
				  "host", targetName, 
				  targetType, title, instruction);

		  cacheMgr.setCachedObject(session, "hostCredsBean", bean);
	  } catch (Exception ex) {
		  m_logger.error(ex, ex);
	  } finally {
		  JDBCUtil.close(repConn);
	  }
	  return bean;
	}

  /**
   * Gets a repository connection from the ConnectionService of the session's servlet context. A
   * SQLException is passed on to the caller.
   */
  private Connection getReposConnection(HttpServletRequest request)
    throws SQLException
  {
  HttpSession session = request.getSession();
    ServletContext ctx = session.getServletContext();
    ConnectionService cs = (ConnectionService)ServiceUtil.getService(ctx,ConnectionService.class.getName());
    return cs.getConnection(request);

  }
  /**
   * Helper method: return the target name, type, of the database whose
   * Data Pump job is monitored.
   */
  private static String[] getTargetInfo(HttpServletRequest request) {
    // Element 0 holds the target name and element 1 the target type, both taken from the request.
    String[] targetInfo = new String[2];
    targetInfo[0] = request.getParameter("target");
    targetInfo[1] = request.getParameter("type");

    // For a consolidated database, the cmeTarget and cmeType parameters replace the pair. Any
    // failure of the check is ignored and keeps the target and type parameters.
    try {
      // Check if it's a consolidated database
      if (TargetUtils.isConsolidatedDB(targetInfo[0],targetInfo[1])) {
        targetInfo[0] = request.getParameter("cmeTarget");
        targetInfo[1] = request.getParameter("cmeType");
      }
    }
    catch(Exception e) {
    }
    return targetInfo;
  }
}
