/*
 * Backs the home page of one replay trial. It reads trial attributes from ADF binding expressions
 * and from the injected ReplayHomeDetailBean and turns them into labels, formatted durations,
 * time-zone-shifted timestamps and render flags for the report and job sections. Action listeners
 * build URLs with URLUtil and then either add a window.open script or redirect; report launches
 * and availability checks share the data-name pattern prefix + workload id + "_" + trial id.
 * Stopping sets the trial's manual-stop flag and commits before stopping the job; the regenerate
 * dialog submits a retrieval job, records its ids on the trial, commits, and repaints the reports
 * tab. setHomeDetailBean must run before any getter that reads the trial.
 */
package oracle.sysman.db.dbreplay.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.sql.CLOB;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.model.vo.common.ReplayResultVORow;
import oracle.sysman.db.dbreplay.pojo.utility.CaptureReplayUtil;
import oracle.sysman.db.dbreplay.pojo.utility.CredentialUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.ui.regions.ConsolidatedReplayScheduleConstants;
import oracle.sysman.db.dbreplay.ui.util.DbreplayPrivilegeUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.ReportUtil;
import oracle.sysman.db.dbreplay.ui.util.ScheduleUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.job.ui.JobResultsIntegrationFactory;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.page.msg.PageMsgBoxData;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.util.workload.DbReplayTrialBean;
import oracle.sysman.emo.util.workload.ReplayedWorkloadBean;
import oracle.sysman.emo.util.workload.ReportBean;

/**
 * The backing bean class for the replay home page.
 */
public class ReplayHomePageView {
  /**
   * Every catch block in this class logs its exception only when fine logging is enabled; only the
   * report-job submission also shows a dialog.
   */
  private static final Logger m_log                     = Logger.getLogger(ReplayHomePageView.class);

  /**
   * Page model for the current trial. Nearly every getter dereferences it through getTrial(), so
   * it must be injected before the page renders.
   */
  private ReplayHomeDetailBean homeDetailBean; // injected through setHomeDetailBean
  /**
   * Bound so that handleFilterModeChangeEvent can repaint it and isLaunchReportButtonDisabled is
   * evaluated again after the filter mode changes.
   */
  private RichCommandButton    launchReportButton;
  /**
   * Bound so that processRegenerateReportsDialog can repaint the whole reports tab once a
   * retrieval job has been submitted.
   */
  private RichPanelGroupLayout reportsTabContainer;
  /**
   * Held for page bindings only; getDivergenceDetailUrl reads the divergence type from the clicked
   * component's attribute, not from this field.
   */
  private String               selectedDivType;

  /**
   * Runs for each new instance of the bean, so a message queued by the previous page is shown on
   * arrival.
   */
  public ReplayHomePageView() {
    FacesContext fc = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)fc.getExternalContext().getRequest();
    //retrieve the page message from session
    MessageManager.getInstance(request);
    InterPageMessage ipm = MessageManager.peekMessage(request);
    // Only PageMsgBoxData bodies are converted and consumed; a message with any other body stays
    // in the request for other readers.
    if (ipm != null && ipm.getBody() instanceof PageMsgBoxData) {
      PageMsgBoxData pageMsgBoxData = (PageMsgBoxData)ipm.getBody();
      if (pageMsgBoxData != null) {
        DbreplayUiUtil.passMessage(DbreplayUiUtil.getAdfMessageType(pageMsgBoxData.getMessageType()),
                                   pageMsgBoxData.getSummaryMessageText(), "");
      }
      // Consuming after passing the message makes it appear once; without this call it would be
      // shown again on the next construction.
      MessageManager.consumeMessage(request);
    }
  }

  public String getPageHeader() {
    return DbreplayUiUtil.getString("TRIAL_HDR", getTrialName());
  }

  /**
   * Reads the trial's Status binding as an int; callers compare it to 1, 2, 3 and 4, and -1
   * matches none of these.
   */
  private int getStatus() {
    Number value =
      (Number)AdfUtil.resolveVariable("bindings.Status.inputValue");
    return value != null ? value.intValue() : /* unknown */-1;
  }

  private String getTargetName() {
    return (String)AdfUtil.resolveVariable("bindings.ReplayTargetName.inputValue");
  }

  /**
   * A consolidated replay spans several workloads, so 0 stands in for the workload part of report
   * data names. For example, trial 42 with workload 7 gives "replay_compare_report7_42", but
   * "replay_compare_report0_42" when consolidated.
   */
  public Number getWkldIdForReport() {
    Number wkldId;
    if (isConsolidatedReplay()) {
      wkldId = new Number(0);
    }
    else {
      wkldId = getWorkloadId();
    }
    return wkldId;
  }


  /**
   * This and the accessors below walk trial, then task, then workload on homeDetailBean; a null at
   * any link throws NullPointerException.
   */
  public Number getTrialId() {
    return homeDetailBean.getTrial().getId();
  }

  public String getTrialName() {
    return homeDetailBean.getTrial().getName();
  }

  public Number getTaskId() {
    return homeDetailBean.getTrial().getDbReplayTask().getId();
  }

  public String getTaskName() {
    return homeDetailBean.getTrial().getDbReplayTask().getName();
  }

  public Number getWorkloadId() {
    return
      homeDetailBean.getTrial().getDbReplayTask().getDbReplayWorkload().getId();
  }

  public Long getCaptureId() {
    return
      homeDetailBean.getTrial().getDbReplayTask().getDbReplayWorkload().getCaptureId();
  }

  public String getWorkloadName() {
    return
      homeDetailBean.getTrial().getDbReplayTask().getDbReplayWorkload().getName();
  }

  /**
   * Falls back to the localized "not available" text when the bean has no version string.
   */
  public String getDbVersionText() {
    String dbVersion = homeDetailBean.getDbVersion();
    return !DbreplayUiUtil.isEmpty(dbVersion) ? dbVersion : DbreplayUiUtil.getString("VALUE_NA");
  }

  /**
   * Opens the compare-period ADDM page in a separate browser window. The window name ends with the
   * trial id, so repeated clicks for the same trial reuse one window.
   */
  public void launchComparePeriodADDM(ActionEvent event) throws Exception {
    Map<String, String> propMap = new HashMap<String, String>();
    propMap.put("wkldTrlId1", getWkldIdForReport().toString() );
    propMap.put("wkldTrlId2", getTrialId().toString());
    String url =
      URLUtil.getURL(AdfUtil.getFacesURI() + "/" + "db-dbreplay-compare-addm-report",
                     propMap);
    String script =
      "window.open(\"" + url + "\", \"" + "REPLAY_COMPARE_ADDM_REPORT" + "_" +
      getTrialId().toString() + "\", \"" +
      "location=0,status=1,scrollbars=0,width=1000,height=750,resizable=1,menubar=1,titlebar=1" + "\");";
    AdfUtil.addScript(script);
  }

  /**
   * The return URL and label are stored in the session before redirecting, so the analyzer page
   * can link back to this trial's home page.
   */
  public void launchStsTaskCompare(ActionEvent event) throws Exception {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    HttpServletRequest request =
      (HttpServletRequest)facesContext.getExternalContext().getRequest();
    HttpSession session = request.getSession();
    Map<String, String> propReturn = new HashMap<String, String>();
    propReturn.put("taskId", String.valueOf(homeDetailBean.getTask().getId()));
    propReturn.put("trialId", String.valueOf(getTrialId().toString()));
    String returnUrl =
      URLUtil.getURL("/faces/db-dbreplay-replayHome", propReturn);
    String labelName =
    DbreplayUiUtil.getString("TR_REPLAY_HOME_PAGE", getTrialName());
    session.setAttribute("spiaSourceURL", returnUrl);
    session.setAttribute("spiaSourceLabel", labelName);

    Map<String, String> propMap = new HashMap<String, String>();
    // Must match the data name checked by isStsCompareReportAvailable, or the link would point at
    // report data that was never verified.
    String dataName = "replay_sts_task_dest" + getWkldIdForReport().toString()
    + "_" + getTrialId().toString();
    // ReportUtil resolves the stored report data to a path that is then prefixed with the servlet
    // context path.
    String spaUrl = ReportUtil.getReplayReportClobData(getTrialId(), dataName);
    String url = URLUtil.getURL(request.getContextPath() + spaUrl, propMap);
    try {
      // A failed redirect is only logged, so the user stays on this page with no message.
      NavigationUtil.redirectToPage(url);
    } catch (Exception e) {
      if(m_log.isFineEnabled()) {
      m_log.fine("Failed to redirect to SQL Performance Analyzer report", e);
      }
    }
  }

  /**
   * Sends the same report parameters as the AWR compare and HTML report launches; only the data
   * name and the window name differ.
   */
  public void launchReplayCompareReport(ActionEvent event) throws Exception {
    String dataName = "replay_compare_report" + getWkldIdForReport().toString()
    + "_" + getTrialId().toString();
    Map<String, String> propMap = new HashMap<String, String>();
    propMap.put("reportDataType", "2");
    propMap.put("reportEntityId", getTrialId().toString());
    propMap.put("reportDataName", dataName);
    propMap.put("_em.noNav", Boolean.TRUE.toString());

    String url = URLUtil.getURL("/em/console/database/workload/report", propMap);
    String script =
      "window.open(\"" + url + "\" ," +
      "\"" + "REPLAY_COMPARE_REPORT" + "_" +
      getTrialId().toString() + "\"" + ", \"" +
      "location=0,status=1,scrollbars=1,width=1000,height=750,resizable=1,menubar=1,titlebar=1" + "\");";
    AdfUtil.addScript(script);
  }

  public void launchAwrCompareReport(ActionEvent event) throws Exception {
    String dataName = "awr_compare_report" + getWkldIdForReport().toString()
    + "_" + getTrialId().toString();
    Map<String, String> propMap = new HashMap<String, String>();
    propMap.put("reportDataType", "2");
    propMap.put("reportEntityId", getTrialId().toString());
    propMap.put("reportDataName", dataName);
    propMap.put("_em.noNav", Boolean.TRUE.toString());

    String url = URLUtil.getURL("/em/console/database/workload/report", propMap);
    String script =
      "window.open(\"" + url + "\" ," +
      "\"" + "REPLAY_AWR_COMPARE_REPORT" + "_" + getTrialId().toString() +
      "\"" + ", \"" +
      "location=0,status=1,scrollbars=1,width=1000,height=750,resizable=1,menubar=1,titlebar=1" + "\");";
    AdfUtil.addScript(script);
  }

  /**
   * The HTML replay report uses a fixed data name without workload or trial suffix, matching
   * isReplayHtmlReportAvailable.
   */
  public void launchReplayHtmlReport(ActionEvent event) throws Exception {
    Number trialId = getTrialId();
    Map<String, String> propMap = new HashMap<String, String>();
    propMap.put("reportDataType", "2");
    propMap.put("reportEntityId", trialId.toString());
    propMap.put("reportDataName", "replay_report_html");
    propMap.put("_em.noNav", Boolean.TRUE.toString());

    String url = URLUtil.getURL("/em/console/database/workload/report", propMap);
    String script =
      "window.open(\"" + url + "\" ," +
      "\"" + "REPLAY_REPORT" + "_" + trialId.toString() + "\"" +
      ", \"" +
      "location=0,status=1,scrollbars=1,width=1000,height=750,resizable=1,menubar=1,titlebar=1" + "\");";
    AdfUtil.addScript(script);
  }

  public void launchWorkloadAnalyzerReport(ActionEvent event) throws Exception {
    DbreplayUiUtil.launchWorkloadAnalyzerReportWindow(event);
  }

  public String getElapsedScaleTitle() {
    return DbreplayUiUtil.getString("TR_ELAPSED_SCALE_TITLE", homeDetailBean.getElapsedTimeScaleTitle());
  }

  /**
   * The binding holds microseconds. Dividing by 1000 gives milliseconds and 500 is added before
   * formatting; for example 1,499,999 becomes 1,499 ms and then 1,999 ms. A missing or negative
   * value returns null.
   */
  public String getFormattedNetworkTime() {
    Long microseconds =
      (Long)AdfUtil.resolveVariable("bindings.NetworkTime.inputValue");
    if (microseconds != null && microseconds >= 0) {
      //convert to milliseconds and add half a second so the shown seconds are rounded
      return DbreplayUiUtil.convertMilliSec(microseconds / 1000 + 500, "%02d:%02d:%02d");
    }
    return null;
  }

  public String getFormattedThinkTime() {
    Long microseconds =
      (Long)AdfUtil.resolveVariable("bindings.ThinkTime.inputValue");
    if (microseconds != null && microseconds >= 0) {
      //convert to milliseconds and add half a second so the shown seconds are rounded
      return DbreplayUiUtil.convertMilliSec(microseconds / 1000 + 500, "%02d:%02d:%02d");
    }
    return null;
  }

  /**
   * The binding holds whole seconds, so multiplying by 1000 produces the millisecond input that
   * convertMilliSec expects; 3,725 s becomes 3,725,000 ms. A missing or negative value returns
   * null.
   */
  public String getFormattedDuration() {
    Long seconds =
      (Long)AdfUtil.resolveVariable("bindings.ReplayDurationSecs.inputValue");
    String text = null;
    if (seconds != null && seconds >= 0) {
      text = DbreplayUiUtil.convertMilliSec(seconds * 1000, "%02d:%02d:%02d");
    }
    return text;
  }

  /**
   * Returns an adjusted timestamp for the replay start time.
   * The time is adjusted based on the difference between the database
   * timezone of the replay and the default timezone of the JVM.
   * 
   * @return Replay start time
   */
  public Date getReplayStartTimeWithTZ() {
    // Only the offsets at the stored instant are compared. If the DB zone is GMT+02:00 and the JVM
    // runs in UTC, offset = 0 - 7,200,000 ms, so the timestamp moves back two hours.
    Timestamp time =
      (Timestamp)AdfUtil.resolveVariable("bindings.ReplayStartTime.inputValue");
    if (time != null) {
      //Get the timestamp in milliseconds
      Long millis = time.getTime();
      
      //Construct the timezone for the DB that has the same offset from GMT
      //as the DB the replay occurred on.
      String dbTimeZone =
        "GMT" + homeDetailBean.getTrial().getReplayDbTimeZone();
      // TimeZone.getTimeZone returns GMT for an ID it cannot parse, including "GMTnull", so an
      // unreadable zone gives a DB offset of zero.
      TimeZone dbTZ = TimeZone.getTimeZone(dbTimeZone);      
      long dbTzOffset = dbTZ.getOffset(millis);
      
      //Get the JVM's default timezone.
      Calendar cal = Calendar.getInstance(Locale.getDefault());
      TimeZone jvmTz = cal.getTimeZone();      
      long inTzOffset = jvmTz.getOffset(millis);
      
      // Positive when the JVM zone is ahead of the DB zone; the sign sets which way the shift
      // goes.
      long offset = inTzOffset - dbTzOffset;
      
      //Shift the timestamp by the difference between the two offsets.
      time = new Timestamp(millis + offset);
    }
    return time;
  }

  /**
   * Returns an adjusted timestamp for the replay end time.
   * The time is adjusted based on the difference between the database
   * timezone of the replay and the default timezone of the JVM.
   * 
   * @return Replay end time
   */  
  public Timestamp getReplayEndTimeWithTZ() {
    // Repeats the start-time computation step for step; a change to the time-zone logic has to be
    // made in both methods.
    Timestamp time =
      (Timestamp)AdfUtil.resolveVariable("bindings.ReplayEndTime.inputValue");
    if (time != null) {
      //Get the timestamp in milliseconds
      Long millis = time.getTime();
      
      //Construct the timezone for the DB that has the same offset from GMT
      //as the DB the replay occurred on.
      String dbTimeZone =
        "GMT" + homeDetailBean.getTrial().getReplayDbTimeZone();
      TimeZone dbTZ = TimeZone.getTimeZone(dbTimeZone);      
      long dbTzOffset = dbTZ.getOffset(millis);
      
      //Get the JVM's default timezone.
      Calendar cal = Calendar.getInstance(Locale.getDefault());
      TimeZone jvmTz = cal.getTimeZone();      
      long inTzOffset = jvmTz.getOffset(millis);
      
      long offset = inTzOffset - dbTzOffset;
      
      //Shift the timestamp by the difference between the two offsets.
      time = new Timestamp(millis + offset);
    }
    return time;
  }

  public String getFormattedReplayErrorCode() {
    Integer value =
      (Integer)AdfUtil.resolveVariable("bindings.ReplayErrorCode.inputValue");

    String text = null;
    // Only codes of 1 or more are shown; null, zero and negative codes all display the "no error"
    // text.
    if (value != null && value >= 1) {
      text = value.toString();
    }
    else {
      text = DbreplayUiUtil.getString("TRIAL_NO_ERROR");
    }
    return text;
  }

  public String getFormattedReplayErrorMessage() {
    String text =
      (String)AdfUtil.resolveVariable("bindings.ReplayErrorMessage.inputValue");
    return (text != null) ? text : DbreplayUiUtil.getString("TRIAL_NO_ERROR");
  }

  /**
   * Imported replays show the import job's name and status; all others show the replay job's.
   */
  public String getTrimmedJobName() {
    String text = null;
    String jobStatus = null;
    if (isImportedReplay()) {
      text = getImportJobName();
      jobStatus = getImportJobStatus();
    }
    else {
      text = getReplayJobName();
      jobStatus = getReplayJobStatus();
    }
    //Factor in the length of status text to ensure job name does not wrap to the next line
    int jobStatusLength = (jobStatus == null)? 0 : jobStatus.length();
    // The width budget is 45 characters minus the status length; a 7-character status such as
    // "Running" leaves 38 characters for the name.
    return DbreplayUiUtil.trimTextValue(text, 45 - jobStatusLength);
  }

  /**
   * Trims to the same 45-character budget used for the job name, without the status allowance.
   */
  public String getTrimmedSqlSetName() {
    String text =
      (String)AdfUtil.resolveVariable("bindings.SqlSetName.inputValue");
    return DbreplayUiUtil.trimTextValue(text, 45);
  }

  public String getTrimmedDirPath() {
    String text =
      (String)AdfUtil.resolveVariable("bindings.ReplayDirPath.inputValue");
    return DbreplayUiUtil.trimTextValue(text, 45);
  }

  /**
   * Determine if database is selected.
   *
   * @return true if database is selected; false otherwise.
   */
  public boolean isDatabaseSelected() {
    // Reports selection from the detail bean's target name, not from the ReplayTargetName binding.
    return !DbreplayUiUtil.isEmpty(homeDetailBean.getDbTargetName());
  }

  /**
   * Indicates whether to render target selector.
   * Do not render if a replay job has been created, where a target must be selected already.
   * @return true if target selector needs to be rendered; false otherwise.
   */
  public boolean isRenderTargetSelector() {
    // The selector is hidden once a database is chosen and a replay or import job exists;
    // otherwise it depends only on operator privilege.
    return (isDatabaseSelected() && (isReplayJobCreated() || isImportJobCreated()))?
      false : isSufficientPrivilegeForUser();
  }

  public boolean getRenderReports() {
    /*
     * report download section will be available for use
     * during replay has been completed or import has been completed.
     * Reporting only role is allowed to view the reports panel.
     */
    int status = getStatus();
    // Only statuses 2 and 3 show the reports; the -1 returned for an unread status hides them.
    return DbreplayPrivilegeUtil.hasDbreplayViewerPrivilege() && ((status == 2) || (status == 3));
  }

  public boolean getMonitoryReport() {
    /*
     * The output report section will be available to use immediately as long as the Replay or Import
     * job has been created.
     * Reporting only role is allowed to view the reports panel.
     */
    return DbreplayPrivilegeUtil.hasDbreplayViewerPrivilege() && (isReplayJobCreated() || isImportJobCreated());
  }

  /**
   * For a user with viewer privilege exactly one of getMonitoryReport and this method is true;
   * without that privilege both are false.
   */
  public boolean getReplayOperationTable() {
    /*
     * The replay operation table section is only available to use if the Replay or Import job has not
     * been successfully created yet.
     * Reporting only role is allowed to view the reports panel.
     */
    return DbreplayPrivilegeUtil.hasDbreplayViewerPrivilege() && (!isReplayJobCreated() && !isImportJobCreated());
  }

  /**
   * The import wording is used only when the replay is imported and the import source is not "3";
   * the manual-stop flag switches to the "stopping" form of either label.
   */
  public String getStopReplayButtonText() {
    boolean importOnly = isImportedReplay() && !"3".equals(getImportSource());
    if(importOnly) {
      return (isReplayManuallyStopped())?
        DbreplayUiUtil.getString("TRIAL_STOPPING_IMPORT") :
        DbreplayUiUtil.getString("TRIAL_STOP_IMPORT");
    }
      return (isReplayManuallyStopped())?
        DbreplayUiUtil.getString("TRIAL_STOPPING_REPLAY") :
        DbreplayUiUtil.getString("TRIAL_STOP_REPLAY");
  }

  /**
   * Prefers the replay job's execution id and falls back to the import job's. A finished trial
   * only gets an information dialog, and an unfinished one with no job gets an error dialog.
   */
  public void processStopReplay(ActionEvent actionEvent) {
    String jobExecId = getReplayJobExecId();
    if(jobExecId == null || jobExecId.isEmpty()) {
      jobExecId = getImportJobExecId();
    }
    DbReplayTrialVORow trial = homeDetailBean.getTrial();

    if(!isReplayFinished()){
      if(jobExecId != null && !jobExecId.isEmpty()) {
        trial.setReplayManuallyStopped(true);
        // The flag is committed before the stop call, so the button text changes and the button is
        // disabled even if stopping fails; a SQLException from the stop is only logged.
        commit();
        try {
          JobManager.instance().stopJobExecution(EMExecutionContext.getExecutionContext().getConnection(), jobExecId);
        }catch (SQLException sqle) {
          if(m_log.isFineEnabled()) {
            m_log.fine("Failed to stop replay job", sqle);
          }
        }
      }else {
        DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR,
                                              "REPLAY_STOPPED_FAILED",
                                              DbreplayUiUtil.getString("REPLAY"),
                                              trial.getName());
      }
    }else {
      DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                            "REPLAY_STOPPED",
                                            DbreplayUiUtil.getString("REPLAY"),
                                            trial.getName());
    }
  }

  public boolean isStopReplayButtonRendered() {
    // Shown only while a replay or import job exists and the trial is not finished.
    return (!isReplayJobCreated() && !isImportJobCreated())? false : !isReplayFinished();
  }

  public boolean isStopReplayButtonDisabled() {
    return isReplayManuallyStopped() || !DbreplayPrivilegeUtil.hasDbreplayOperatorPrivilege();
  }

  public boolean isReplayFinished() {
    // Statuses 1 and 4 count as unfinished; any other value, including -1 for an unread status,
    // counts as finished.
    int status = getStatus();
    return status != 1 && status != 4;
  }

  /**
   * A SQLException while reading the status label yields the "not available" text instead of
   * propagating.
   */
  public String getRetrieveReplayReportJobStatus() {
    String value = null;
    try {
      value = DbreplayUiUtil.getJobExecutionStatusLabel(getRetrieveReplayReportJobExecId());
      return value;
    } catch (SQLException e) {
      if(m_log.isFineEnabled()) {
        m_log.fine("Failed to get retrieve replay report job status", e);
      }
      return DbreplayUiUtil.getString("VALUE_NA");
    }
  }

  /**
   * Returns the empty string when the trial has no replay job execution id.
   */
  public String getReplayJobResultsUrl() {
    String jobExecId = getReplayJobExecId();
    return getJobResultsUrl(jobExecId);
  }

  public String getImportJobResultsUrl() {
    String jobExecId = getImportJobExecId();
    return getJobResultsUrl(jobExecId);
  }

  public String getReplayJobStatus() {
    String value = null;
    try {
      value = DbreplayUiUtil.getJobExecutionStatusLabel(getReplayJobExecId());
      return value;
    } catch (SQLException e) {
      if(m_log.isFineEnabled()) {
        m_log.fine("Failed to retrieve replay job status", e);
      }
      return DbreplayUiUtil.getString("VALUE_NA");
    }
  }

  public String getImportJobStatus() {
    String value = null;
    try {
      value = DbreplayUiUtil.getJobExecutionStatusLabel(getImportJobExecId());
      return value;
    } catch (SQLException e) {
      if(m_log.isFineEnabled()) {
        m_log.fine("Failed to retrieve import job status", e);
      }
      return DbreplayUiUtil.getString("VALUE_NA");
    }
  }

  public boolean isConsolidatedReplay() {
    // Any trial with more than one workload is treated as consolidated; this drives the 0 workload
    // id and several render flags.
    return homeDetailBean.getNumberOfWorkloads() > 1;
  }
  
  public boolean isUserCallGraphConsolidatedReplayMessageRendered() {
    return isConsolidatedReplay();
  }

  public ConsolidatedReplayScheduleConstants.Mode getReviewTabConsolidatedReplayScheduleMode() {
    return ConsolidatedReplayScheduleConstants.Mode.VIEW;
  }

  /**
   * An unknown database version never asks for the package install.
   */
  public boolean isPackageRequired() {
    String dbVersion = homeDetailBean.getDbVersion();
    if(dbVersion != null) {
      return DbreplayPojoUtil.isReportPlsqlPackageNeeded(dbVersion);
    }
    return false;
  }

  /**
   * Redirects to the package deployment page with the target and a return URL that reopens this
   * trial, so the user can come back after deploying.
   */
  public void installPackage(ActionEvent actionEvent) {
    Map<String, String> propReturn = new HashMap<String, String>();
    propReturn.put("taskId", String.valueOf(homeDetailBean.getTask().getId()));
    propReturn.put("trialId", String.valueOf(getTrialId().toString()));
    String targetName =
      homeDetailBean.getDbTargetName();
    String targetType = homeDetailBean.getDbTargetType();
        
    String returnUrl =
      URLUtil.getURL("/faces/db-dbreplay-replayHome", propReturn);
    String featureName =
    DbreplayUiUtil.getString("TR_REPLAY_HOME_PAGE", getTrialName());

    Map<String, String> propMap = new HashMap<String, String>();
    propMap.put("target", targetName);
    propMap.put("type", targetType);
    propMap.put("returnUrl", returnUrl);
    propMap.put("featureName", featureName);

    String url = URLUtil.getURL(AdfUtil.getFacesURI() + "/db-homepage-packageDeployment", propMap);
    try {
      NavigationUtil.redirectToPage(url);
    } catch (Exception e) {
      if(m_log.isFineEnabled()) {
      m_log.fine("Failed to redirect user to package deployment page", e);
      }
    }
  }

  /**
   * Despite its name this is an action listener that redirects. It maps six divergence-type keys
   * from the clicked component to filter values; a null or unknown key sends no
   * divergenceFilterByType parameter.
   */
  public void getDivergenceDetailUrl(ActionEvent actionEvent) {
    ExternalContext context =
      FacesContext.getCurrentInstance().getExternalContext();
    HttpServletRequest request = (HttpServletRequest)context.getRequest();
    String targetName =
      homeDetailBean.getDbTargetName();
    String targetType = homeDetailBean.getDbTargetType();
    
    Map<String, String> propMap = new HashMap<String, String>();
    propMap.put("target", targetName);
    propMap.put("type", targetType);
    propMap.put("trialId", getTrialId().toString());
    propMap.put("event", "queryDivergenceDetails");

    UIComponent component = (UIComponent)actionEvent.getSource();
    String divType = (String)component.getAttributes().get("selectedDivType");
    if(divType != null) {
      if (divType.equals("TR_REPORT_SESSION_FAILURE")) {
        propMap.put("divergenceFilterByType", "sessionFailures");
      }
      else if(divType.equals("TR_REPORT_CAPTURE_ONLY_ERROR")){
        propMap.put("divergenceFilterByType", "missingErrors");
      }
      else if(divType.equals("TR_REPORT_REPLAY_ERROR")) {
        propMap.put("divergenceFilterByType", "newErrors");
      }
      else if (divType.equals("TR_REPORT_MUTATED_ERROR")) {
        propMap.put("divergenceFilterByType", "mutatedErrors");
      }
      else if (divType.equals("TR_REPORT_DML_ERROR")) {
        propMap.put("divergenceFilterByType", "dmlDataDivergence");
      }
      else if(divType.equals("TR_REPORT_QUERY_ERROR")) {
        propMap.put("divergenceFilterByType", "queryDataDivergence");
      }
    }

    String url = URLUtil.getURL(request.getContextPath() + "/console/database/workload/replay", propMap);
    try {
      NavigationUtil.redirectToPage(url);
    } catch (Exception e) {
      if(m_log.isFineEnabled()) {
      m_log.fine("Failed to redirect user to the Divergence Detail page", e);
      }
    }
  }

  /**
   * Reads the DbVersion binding directly, unlike isPackageRequired, which uses the detail bean's
   * version.
   */
  public boolean isStsCaptureSupported() {
    String dbVersion =
      (String)AdfUtil.resolveVariable("bindings.DbVersion.inputValue");
    return DbreplayPojoUtil.isStsCaptureSupported(dbVersion);
  }

  public void handleFilterModeChangeEvent(ValueChangeEvent event) {
    // Repaints the launch button so its disabled state follows the newly chosen filter mode.
    AdfUtil.addPartialTarget(getLaunchReportButton());
  }
  
  /**
   * Imported replays are checked against the version of the imported database rather than the
   * replay target's version.
   */
  public boolean isAshReportSupported() {
    String dbVersion = (String)AdfUtil.resolveVariable(isImportedReplay()?
                                                       "bindings.ImportDatabaseVersion.inputValue" : "bindings.DbVersion.inputValue");
    return DbreplayPojoUtil.isAshReportSupported(dbVersion);
  }
  
  /**
   * Checks the trial's stored result rows first; when the ASH data is absent it shows an error and
   * opens nothing.
   */
  public void launchReplayAshReportWindow(ActionEvent event) {
    if(!isReplayReportAvailable("replay_report_ash")) {
      if(m_log.isFineEnabled()) {
        m_log.fine("Failed to retrieve replay ASH Analytics report. The report does not exist.");
      }
      DbreplayUiUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_RETRIEVE_REPORT",
                                      DbreplayUiUtil.getString("NO_REPORT_FOUND"));
      return;
    }
    Map<String,String> propMap = new HashMap<String,String>();
    propMap.put("id", getTrialId().toString());
    propMap.put("type", "DBReplay_Replay");
    propMap.put("filter", homeDetailBean.getFilterMode());
    String url = URLUtil.getURL(AdfUtil.getFacesURI() + "/" + "db-dbreplay-ash-viewer-report", propMap);
    // The window name includes the filter mode, so each filter opens its own window for the trial.
    String script = "window.open(\"" + url + "\", \""
    + "REPLAY_ASH_REPORT" + "_" + getTrialId().toString() + "_"
      + homeDetailBean.getFilterMode() +"\", \""
      +"location=0,status=1,scrollbars=0,width=1000,height=750,resizable=1,menubar=1,titlebar=1"+"\");";
    AdfUtil.addScript(script);
  }
  
  public boolean isReplayAshReportAvailable() {
    return isReplayReportAvailable("replay_report_ash");   
  }
  
  /**
   * Scans the trial's replay result rows for an exact data-name match and stops at the first hit;
   * a null iterator means false.
   */
  private boolean isReplayReportAvailable(String dataName) {
    DbReplayTrialVORow trial = getPageModel().getTrial();
    RowIterator results = trial.getReplayResults();
    ReplayResultVORow row;
    if(results != null) {
      while(results.hasNext()) {
        row = (ReplayResultVORow)results.next();
        if(row.getDataName().equals(dataName)) {
          return true;
        }
      }
    }

    return false;
  }
  
  /**
   * Disabled while no filter mode is chosen, whether the value is null or empty.
   */
  public boolean isLaunchReportButtonDisabled() {
    String filter = homeDetailBean.getFilterMode();
    return (filter == null || filter.isEmpty())? true : false;
  }

  public void setSelectedDivType(String selectedDivType) {
    this.selectedDivType = selectedDivType;
  }

  public String getSelectedDivType() {
    return selectedDivType;
  }

  /**
   * Passes when no database is selected; otherwise the user needs operator privilege on the replay
   * target's name and type.
   */
  public boolean isSufficientTargetPrivilege() {
    String dbTargetName =
      (String)AdfUtil.resolveVariable("bindings.ReplayTargetName.inputValue");
    String dbTargetType =
      (String)AdfUtil.resolveVariable("bindings.ReplayTargetType.inputValue");
    
    return isDatabaseSelected()? DbreplayPrivilegeUtil.hasTargetOperatorPrivilege(dbTargetName, dbTargetType) : true;
  }

  public boolean isSufficientPrivilegeForUser() {
    return DbreplayPrivilegeUtil.hasDbreplayOperatorPrivilege();
  }

  /**
   * These availability checks and the launch methods must build identical data names with the same
   * "DBReplay_Replay" type, or the links and the render flags disagree.
   */
  public boolean isComparePeriodAddmAvailable() {
    String reportDataName = "compare_period_addm" + getWkldIdForReport().toString()
    + "_" + getTrialId().toString();
    return ReportUtil.isReportAvailable("DBReplay_Replay",
                                        getTrialId(), reportDataName);
  }

  public boolean isStsCompareReportAvailable() {
    String reportDataName = "replay_sts_task_dest" + getWkldIdForReport().toString()
    + "_" + getTrialId().toString();
    return ReportUtil.isReportAvailable("DBReplay_Replay",
                                        getTrialId(), reportDataName);
  }

  public boolean isReplayCompareReportAvailable() {
    String reportDataName = "replay_compare_report" + getWkldIdForReport().toString()
    + "_" + getTrialId().toString();
    return ReportUtil.isReportAvailable("DBReplay_Replay",
                                        getTrialId(), reportDataName);
  }

  public boolean isAwrCompareReportAvailable() {
    String reportDataName = "awr_compare_report" + getWkldIdForReport().toString()
    + "_" + getTrialId().toString();
    return ReportUtil.isReportAvailable("DBReplay_Replay",
                                        getTrialId(), reportDataName);
  }

  public boolean isReplayHtmlReportAvailable() {
    return ReportUtil.isReportAvailable("DBReplay_Replay",
                                        getTrialId(), "replay_report_html");
  }

  /**
   * Passing an empty URL makes appendJobUrlParameters return only the parameter tail beginning
   * with "&", which callers append to a full job URL. A null result becomes the empty string.
   */
  private String getJobBreadcrumb() {
    DbreplayUiUtil.registerJobUiBreadcrumb();
    String breadcrumb = appendJobUrlParameters("");
    if(breadcrumb == null) {
      return "";
    }
    return breadcrumb;
  }

  /**
   * Looks up the replay on the target by trial name, submits an immediate report job, fills its
   * large importAwrSql parameter, and stores the job ids on the trial. Any exception rolls back
   * the repository connection and shows an error dialog; the target connection is closed in every
   * case.
   */
  private void submitRetrieveReplayReportJob() {
    Connection repositoryConnection = null;
    EMConnection targetConnection = null;
    String errorMsg = null;
    try {
      long currentTime = System.currentTimeMillis();
      DbReplayTrialVORow trial = getPageModel().getTrial();
      // The trial id is sent as its int value so the job parameter holds plain digits.
      String trialId = String.valueOf(getTrialId().intValue());
      String trialName = getTrialName();
      String taskName = getTaskName();
      String dbCredRefGuid = trial.getReplayDbCredRefGuid();
      String targetName = getTargetName();
      String targetType = trial.getReplayTargetType();
      // The timeline name exists only for consolidated replays, and the matching job parameter is
      // added only in that case.
      String dbReplayTimelineName = isConsolidatedReplay() ? taskName : null;
      String workloadName = getWorkloadName();
      String captureId = getCaptureId().toString();

      repositoryConnection = DbreplayPojoUtil.getConnection();
      targetConnection = (EMConnection)DbreplayPojoUtil.createTargetConnection(targetName, targetType, dbCredRefGuid);
      int dbReplayId = CaptureReplayUtil.getReplayIdByName(targetConnection, trialName);

      List<Variable> jobParams = new ArrayList<Variable>();
      jobParams.add(new Parameter("taskName", taskName));
      jobParams.add(new Parameter("trialId", trialId));
      jobParams.add(new Parameter("trialName", trialName));
      jobParams.add(new Parameter("dbReplayId", String.valueOf(dbReplayId)));
      jobParams.add(new Parameter("dbCredRefGUID", dbCredRefGuid));
      // Declared without a value; its text is written after submission through the CLOB returned
      // by getLargeParameter.
      jobParams.add(new Parameter("importAwrSql"));
      jobParams.add(new Parameter("workloadName", workloadName));
      jobParams.add(new Parameter("captureId", captureId));
      if(isConsolidatedReplay()) {
        jobParams.add(new Parameter("dbReplayTimelineName", dbReplayTimelineName));
      }

      // Trial id followed by the current millis keeps names distinct per submission; trial 42 at
      // 1000 ms gives "DBREPLAY_REPLAY_REPORTS_421000".
      String jobName = "DBREPLAY_REPLAY_REPORTS_" + trialId + currentTime;
      String jobDescription = DbreplayUiUtil.getString("REPLAY_REPORT_JOB_DESC");
      // Scheduled at the current time in the default time zone, so the job starts right away.
      Schedule jobSchedule = ScheduleUtil.constructSchedule(new Timestamp(currentTime),
                                                            NLSUtil.getDefaultTimeZone());
      Target jobTarget = new Target(targetName, targetType);
      EMCredentialReference dbHostCredRef = CredentialUtil.getCredentialReference(trial.getReplayHostCredRefGuid());
      EMCredentialReference dbCredRef = CredentialUtil.getCredentialReference(dbCredRefGuid);

      Job job = Job.createForNew(jobName, "DBReplay_Replay_Reports", jobDescription);
      job.setSchedule(jobSchedule);
      job.addTarget(jobTarget);
      job.addJobCredential(jobTarget, "dbHostCreds", dbHostCredRef);//db host credential
      job.addJobCredential(jobTarget, "dbCreds", dbCredRef);//db credential
      job.addVariables(jobParams);
      job.setSystemJobType(Job.SystemJobType.NONE); 
      JobManager.instance().submitJob(repositoryConnection, job);

      // The job and execution ids are read after submitJob, which the large-parameter lookup and
      // the trial's stored ids both need.
      String dbJobId = job.getJobId();
      String dbExecId = job.getExecutionId();

      // The replay bean is populated from the target only to supply the capture id for the report
      // bean.
      ReplayedWorkloadBean replay = new ReplayedWorkloadBean();
      replay.setId(dbReplayId);
      replay.populate(targetConnection);
      ReportBean reportBean = new ReportBean();
      reportBean.setReplayId(dbReplayId);
      reportBean.setCaptureId(replay.getCaptureId());
      reportBean.setConsolidatedReplay(isConsolidatedReplay());
      reportBean.setReplayScheduleName(dbReplayTimelineName);
      reportBean.populate(targetConnection);

      DbReplayTrialBean dbReplayTrialBean = new DbReplayTrialBean();
      dbReplayTrialBean.setTrialId(getTrialId().intValue());
      dbReplayTrialBean.initialize();
      String importAwrSql = dbReplayTrialBean.getImportAwrSql(reportBean, targetConnection);
      if (m_log.isFinerEnabled()) {
        m_log.finer("importAwrSql for trial " + trialName + ": " + importAwrSql);
      }
      CLOB importAwrSqlParameter = JobManager.instance().getLargeParameter(repositoryConnection,
                                                       dbJobId, dbExecId,
                                                       "importAwrSql");         
      // Writes the generated SQL from the first character of the job's large parameter.
      importAwrSqlParameter.setString(1,importAwrSql);
      
      trial.setRetrieveReportJobExecId(dbExecId);
      trial.setRetrieveReportJobId(dbJobId);
      trial.setRetrieveReportJobName(jobName);
      trial.setRetrieveReportJobRunning(true);

      // The repository transaction holding the job and its parameter is committed first; the ADF
      // commit then stores the job ids on the trial.
      repositoryConnection.commit();
      commit();
      // Tells the detail bean to wait for the report retrieval.
      homeDetailBean.setWaitForReportRetrieval(true);
    }catch(Exception e) {
      JDBCUtil.forceTransactionRollback(repositoryConnection);
      if(m_log.isFineEnabled()) {
        m_log.fine("Failed to submit a retrieve replay reports job: ", e);
      }
      errorMsg = e.getMessage();
    }finally {
        JDBCUtil.close(targetConnection);
    }
    // The dialog is raised after the finally block, so the target connection is already closed
    // when the error is shown.
    if(errorMsg != null) {
      DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "SUBMIT_RETRIEVE_REPORT_JOB_FAILED", errorMsg);
    }
  }

  /**
   * Blocks a second retrieval while one runs, and blocks users without operator privilege.
   */
  public boolean isRetrieveReplayReportButtonDisabled() {
    return isRetrieveReplayReportJobRunning() || !DbreplayPrivilegeUtil.hasDbreplayOperatorPrivilege();
  }

  public String getRetrieveReplayReportJobResultsUrl() {
    String execId = getRetrieveReplayReportJobExecId();
    return getJobResultsUrl(execId);
  }

  private String getRetrieveReplayReportJobExecId() {
    return (String)AdfUtil.resolveVariable("bindings.RetrieveReportJobExecId.inputValue");
  }

  /**
   * A missing binding value counts as not running.
   */
  private boolean isRetrieveReplayReportJobRunning() {
    Boolean value =
      (Boolean)AdfUtil.resolveVariable("bindings.RetrieveReportJobRunning.inputValue");
    return value != null && value;
  }

  private String getReplayJobName() {
    return (String)AdfUtil.resolveVariable("bindings.ReplayJobName.inputValue");
  }

  private String getReplayJobExecId() {
    return (String)AdfUtil.resolveVariable("bindings.ReplayJobExecId.inputValue");
  }

  private String getImportJobName() {
    return (String)AdfUtil.resolveVariable("bindings.ImportJobName.inputValue");
  }

  private String getImportJobExecId() {
    return (String)AdfUtil.resolveVariable("bindings.ImportJobExecId.inputValue");
  }

  private boolean isReplayManuallyStopped() {
    Boolean value =
      (Boolean)AdfUtil.resolveVariable("bindings.ReplayManuallyStopped.inputValue");
    return value != null && value;
  }

  /**
   * A job counts as created only when its execution id is non-empty; the import check below uses
   * the same rule.
   */
  private boolean isReplayJobCreated() {
    String jobExecId = getReplayJobExecId();
    return jobExecId == null || jobExecId.isEmpty()? false : true ;
  }

  private boolean isImportJobCreated() {
    String jobExecId = getImportJobExecId();
    return jobExecId == null || jobExecId.isEmpty()? false : true ;
  }

  public String getImportSource() {
    return (String)AdfUtil.resolveVariable("bindings.ImportSource.inputValue");
  }

  /**
   * Any non-empty ImportSource marks the replay as imported.
   */
  public boolean isImportedReplay() {
    String importSource = getImportSource();
    return importSource == null || importSource.isEmpty()? false : true;
  }
  
  /**
   * Commits the page's ADF transaction through the binding container's "Commit" operation, saving
   * trial attribute changes made through the row setters.
   */
  private void commit() {
    BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
    OperationBinding op = bc.getOperationBinding("Commit");
    op.execute();
  }

  /**
   * Registers the job-results breadcrumb on every call, even when there is no execution id and the
   * empty string is returned.
   */
  private String getJobResultsUrl(String jobExecId) {
    DbreplayUiUtil.registerJobUiBreadcrumb();
    if(jobExecId != null) {
      JobResultsURLCreator urlCreator = new JobResultsURLCreator(jobExecId);
      FacesContext facesContext = FacesContext.getCurrentInstance();
      ServletContext servletContext = (ServletContext)facesContext.getExternalContext().getContext();
      String jobResultsUrl = urlCreator.createJobsResultsPageURL(servletContext);
      return appendJobUrlParameters(jobResultsUrl);
    }
    return "";
  }

  /**
   * Adds integratorsAppContext=dbreplay and an inter-page message carrying trial name, task id and
   * trial id. For an empty input it builds "?&integratorsAppContext=dbreplay" and drops the
   * leading "?" to return a tail that starts with "&".
   */
  private String appendJobUrlParameters(String jobUrl) {
    if(jobUrl != null) {
      boolean emptyUrl = jobUrl.isEmpty();

      FacesContext facesContext = FacesContext.getCurrentInstance();
      ExternalContext extContext = facesContext.getExternalContext();
      Map<String, String> propMap = new HashMap<String, String>();

      propMap.put("trialName", getTrialName());
      propMap.put("taskId", getTaskId().toString());
      propMap.put("trialId", getTrialId().toString());
      InterPageMessage ipm = new InterPageMessage();
      ipm.setBody(propMap);
      // getSession(true) creates a session if none exists, so the message always has a place to
      // live.
      MessageManager mm = MessageManager.getInstance((HttpSession)extContext.getSession(true));

      jobUrl = jobUrl.concat((emptyUrl?"?&" : "&") + "integratorsAppContext" + "=" + "dbreplay");
      jobUrl = mm.appendToURL(jobUrl, ipm);

      return emptyUrl ? jobUrl.substring(1) : jobUrl;
    }
    return "";
  }

  /**
   * Each report has a "rendered" flag and an "error message" flag; both stay false while a
   * retrieval job runs, so neither a stale report nor a missing-report message is shown.
   */
  public boolean isDatabaseReplayReportRendered() {
    return isReplayHtmlReportAvailable() && !isRetrieveReplayReportJobRunning();
  }

  public boolean isDatabaseReplayReportErrorMessageRendered() {
    return !isReplayHtmlReportAvailable() && !isRetrieveReplayReportJobRunning();
  }

  public boolean isComparePeriodAddmReportRendered() {
    return isComparePeriodAddmAvailable() && !isRetrieveReplayReportJobRunning();
  }

  public boolean isComparePeriodAddmReportErrorMessageRendered() {
    // Consolidated replays never show the missing-ADDM message; the SQL analysis message below
    // follows the same rule.
    return !isComparePeriodAddmAvailable() && !isRetrieveReplayReportJobRunning()
        && !isConsolidatedReplay();
  }

  public boolean isSqlPerformanceAnalysisReportRendered() {
    return isStsCompareReportAvailable() && !isRetrieveReplayReportJobRunning();
  }

  public boolean isSqlPerformanceAnalysisReportErrorMessageRendered() {
    return !isStsCompareReportAvailable() && !isRetrieveReplayReportJobRunning()
        && !isConsolidatedReplay();
  }

  public boolean isComparePeriodReportRendered() {
    return isReplayCompareReportAvailable() && !isRetrieveReplayReportJobRunning();
  }

  public boolean isComparePeriodReportErrorMessageRendered() {
    return !isReplayCompareReportAvailable() && !isRetrieveReplayReportJobRunning();
  }

  public boolean isAwrComparePeriodReportRendered() {
    // The AWR compare report is hidden for consolidated replays even when its data exists.
    return isAwrCompareReportAvailable() && !isRetrieveReplayReportJobRunning()
        && !isConsolidatedReplay();
  }

  public boolean isAwrComparePeriodReportErrorMessageRendered() {
    return !isAwrCompareReportAvailable() && !isRetrieveReplayReportJobRunning();
  }

  public boolean isAshAnalyticsReportRendered() {
    // With the two flags below, exactly one ASH state shows when no retrieval runs: unsupported,
    // supported and present, or supported and missing.
    return isAshReportSupported() && isReplayAshReportAvailable()
           && !isRetrieveReplayReportJobRunning();
  }

  public boolean isAshAnalyticsReportErrorMessageRendered() {
    return isAshReportSupported() && !isReplayAshReportAvailable()
           && !isRetrieveReplayReportJobRunning();
  }

  public boolean isAshAnalyticsReportNotSupportedMessageRendered() {
    return !isAshReportSupported();
  }

  public boolean isReportRetrievalMessageRendered() {
    return isRetrieveReplayReportJobRunning();
  }

  public boolean isReportRetrievalJobDetailsRendered() {
    // Compares the localized status label with the EXECUTING label in the client locale; the "not
    // available" fallback never matches, so errors hide the details.
    return getRetrieveReplayReportJobStatus()
                        .equals(Status.EXECUTING.getString(NLSUtil.getClientLocale()));
  }

  public void processRegenerateReportsDialog(DialogEvent dialogEvent) {
    // Only the OK outcome submits; the reports tab is repainted afterwards so its render flags see
    // the new running-job state.
    if(DialogEvent.Outcome.ok.equals(dialogEvent.getOutcome())) {
      submitRetrieveReplayReportJob();
      refreshReportsTabContent();
    }
  }

  private void refreshReportsTabContent() {
    AdfUtil.addPartialTarget(getReportsTabContainer());
  }

  public void setHomeDetailBean(ReplayHomeDetailBean homeDetailBean) {
    this.homeDetailBean = homeDetailBean;
  }

  public ReplayHomeDetailBean getPageModel() {
    return homeDetailBean;
  }

  public void setLaunchReportButton(RichCommandButton launchReportButton) {
    this.launchReportButton = launchReportButton;
  }

  public RichCommandButton getLaunchReportButton() {
    return launchReportButton;
  }

  public void setReportsTabContainer(RichPanelGroupLayout reportsTabContainer) {
    this.reportsTabContainer = reportsTabContainer;
  }

  public RichPanelGroupLayout getReportsTabContainer() {
    return reportsTabContainer;
  }

  /**
   * Builds the results URL for the execution of the selected job-issue row, with the dbreplay
   * parameters appended, and hands it to page navigation as an old-style JSP page through the
   * inter-page message bean.
   */
  public void prepareJobIssueNameLink(ActionEvent actionEvent) {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    ServletContext servletContext =
      (ServletContext)facesContext.getExternalContext().getContext();

    String executionId =
      (String)homeDetailBean.getCurrentJobIssueRow().getAttribute("ExecutionId");
    JobResultsURLCreator urlCreator =
      new JobResultsURLCreator(executionId);
    String jobUrl =
      urlCreator.createJobsResultsPageURL(servletContext);

    InterPageMessageBean ipmBean_current =
      InterPageMessageBean.getCurrentInstance();
    ipmBean_current.getParams().put("sdk_navi_param_activity_type",
                                    "OLD_PAGE");
    ipmBean_current.getParams().put("sdk_navi_param_oldpage_path",
                                    jobUrl + getJobBreadcrumb());
    ipmBean_current.getParams().put("sdk_navi_param_page_encoding", "JSP");
  }

  public void prepareStepIssueNameLink(ActionEvent actionEvent) {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    ServletContext servletContext =
      (ServletContext)facesContext.getExternalContext().getContext();

    String executionId =
      (String)homeDetailBean.getCurrentJobIssueRow().getAttribute("ExecutionId");
    // Concatenation turns a null StepId into the text "null" rather than failing.
    String stepId =
      "" + homeDetailBean.getCurrentJobIssueRow().getAttribute("StepId");
    Number st =
      (Number)homeDetailBean.getCurrentJobIssueRow().getAttribute("StepType");
    // A null step type becomes 0, so only type 1 opens the step page; every other value opens the
    // task page.
    int stepType = st != null? st.intValue() : 0;

    JobResultsURLCreator urlCreator = new JobResultsURLCreator(executionId);
    urlCreator.setStepId(stepId);

    String stepUrl = null;
    if(stepType == 1) {
      stepUrl = urlCreator.createJobsStepPageURL(servletContext);
    }else{
      stepUrl = urlCreator.createJobsTaskPageURL(servletContext);
    }

    if(stepUrl != null && !stepUrl.isEmpty()) {
      // Registers the breadcrumb class for the "dbreplay" context before the link is used, so the
      // job pages can return here.
      JobResultsIntegrationFactory.instance().setBreadcrumbClass("dbreplay",
          "oracle.sysman.db.dbreplay.ui.DbreplayJobResultsIntegration");
      // URLs containing "$execId" take "$" as the separator, others "&"; ".../step?x=1" becomes
      // ".../step?x=1&integratorsAppContext=dbreplay".
      String separator = stepUrl.contains("$execId")? "$" : "&";
      stepUrl = stepUrl +  separator + "integratorsAppContext" + "=" + "dbreplay";
    }

    InterPageMessageBean ipmBean_current =
      InterPageMessageBean.getCurrentInstance();
    ipmBean_current.getParams().put("sdk_navi_param_activity_type",
                                    "OLD_PAGE");
    // A null or empty step URL is passed on unchanged, without the context parameter.
    ipmBean_current.getParams().put("sdk_navi_param_oldpage_path",
                                    stepUrl);
    ipmBean_current.getParams().put("sdk_navi_param_page_encoding", "JSP");
  }
}
