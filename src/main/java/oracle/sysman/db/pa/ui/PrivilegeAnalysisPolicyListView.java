/*
 * Backs the privilege-capture policy list page. It reads the selected row of the bound policy
 * table, opens the drop-confirmation, schedule, job, capture and schema-deploy popups, and calls
 * PolicyService to drop, enable or disable a policy or to generate its report. State is shared
 * through the view-scoped list model and page model, which are looked up by EL on every call
 * rather than held in fields, and through the table and input bindings this bean keeps. The
 * schedule popup fetch copies the chosen policy and action into the model and then clears the
 * table selection, so the later dialog listener works only from model state. A drop goes through a
 * confirmation dialog whose callback launches a progress task that calls back into this bean by EL
 * name, and every outcome is reported through message dialogs formatted from a client-locale
 * resource bundle.
 */
package oracle.sysman.db.pa.ui;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.audit.DbUtil;
import oracle.sysman.db.pa.bean.CaptureInfo;
import oracle.sysman.db.pa.bean.CapturePolicyBean;
import oracle.sysman.db.pa.bean.JobInfo;
import oracle.sysman.db.pa.bean.ScheduleInfo;
import oracle.sysman.db.pa.model.PrivilegeAnalysisPolicyListModel;
import oracle.sysman.db.pa.service.PolicyService;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.commons.lang.time.StopWatch;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Implements the confirmation-dialog listener so that the dialog opened by onDropButtonAction can
 * call handleConfirmation. The bean name db_pa_policyList_view is passed to that dialog and also
 * used in the EL method expression for the drop task, so the managed bean must be registered under
 * exactly that name.
 */
public class PrivilegeAnalysisPolicyListView implements AdvConfirmationDlgListener {
    private static final Log4jLogger s_log = Log4jLogger.getInstance(PrivilegeAnalysisPolicyListView.class);
    /**
     * Binding for the policy table. Every selection read and clear goes through it. While it is
     * null, getSelectedPolicy and isSpecialPolicy see no selection and clearSelection does
     * nothing, so handlers that need a policy silently do nothing.
     */
    private RichTable policyListTable = null;
    private RichTable timeZoneTable = null;
    /**
     * Base name of the message bundle. getBundle passes it to ResourceBundle.getBundle, and
     * onDropButtonAction passes it by name to ConfirmationData together with message keys, so the
     * keys used there must exist in this bundle.
     */
    private final String PA_RESOURCE_FILE = "oracle.sysman.db.pa.ui.DbPrivilegeAnalysisMsg";

    /**
     * Null until processSelection or one of the menu handlers runs. After that, a policy name or
     * the empty string, where the empty string means no policy was selected at that moment.
     */
    private String selectedPolicyName;
    private RichInputText timeZoneText;
    /**
     * Stays null until the page binds the date field through setSchDate.
     */
    private RichInputDate schDate;
    /**
     * Overwritten by every call to isSpecialPolicy before it is computed, so it holds only the
     * result of the last call and never an older one.
     */
    private boolean specialPolicy = false;
    /**
     * Compared with a case-sensitive equals against the selected policy's name, so only an exact
     * match counts as the built-in policy.
     */
    private static final String DEFAULT_POLICY = "ORA$DEPENDENCY";
    
    public PrivilegeAnalysisPolicyListView() {
        super();
    }

    /**
     * Evaluated again on every call, so the model lives as long as the page's view scope and is
     * the same object the page's EL bindings use. Every handler reads the selected policy, the
     * pending action, the schedule state and the PolicyService from it.
     */
    public PrivilegeAnalysisPolicyListModel getModel() {

        return (PrivilegeAnalysisPolicyListModel)
                AdfUtil.evaluateExpression("#{viewScope.db_pa_policyList_model}",
                                                                              PrivilegeAnalysisPolicyListModel.class);
    }
    
    /**
     * Holds the popup header, run/stop label and privilege warning texts that onSchedulePopupFetch
     * fills for each action. Like getModel, it is looked up by EL on each call.
     */
    public PrivilegeAnalysisPolicyListPageModel getPageModel() {

        return (PrivilegeAnalysisPolicyListPageModel)
                AdfUtil.evaluateExpression("#{viewScope.db_pa_policyList_pageModel}",
                                           PrivilegeAnalysisPolicyListPageModel.class);
    }

    public void setPolicyListTable(RichTable policyListTable) {
        this.policyListTable = policyListTable;
    }

    public RichTable getPolicyListTable() {
        return policyListTable;
    }

    /**
     * Keeps selectedPolicyName in step with the table selection. An empty string, not null, means
     * no selection.
     */
    public void processSelection(SelectionEvent selectionEvent) {

        // With several rows selected, the name recorded is that of the last non-null key the row
        // key set yields. Reading the selection this way also moves the table's current row.
        CapturePolicyBean policy = getSelectedPolicy();

        if (policy != null)
            setSelectedPolicyName(policy.getName());
        else
            setSelectedPolicyName("");
    }

    /**
     * Clears only the UI selection. Callers that still need the selected policy must read it
     * before calling this.
     */
    public void clearSelection() {
        RowKeySet rowKeySet = null;

        // With no table bound, nothing is cleared and no error is raised. The model's selected
        // policy is not touched, which is why the schedule listener can still act after the fetch
        // has cleared the table.
        if (policyListTable != null) {
            rowKeySet = policyListTable.getSelectedRowKeys();

            if (rowKeySet != null)
                rowKeySet.clear();
        }
    }

    /**
     * Checks whether the selected row is the built-in ORA$DEPENDENCY policy. With multiple
     * selected rows, the last non-null key decides. It leaves the table's current row key moved to
     * that row.
     */
    public boolean isSpecialPolicy() {
        CapturePolicyBean policy = null;
        RowKeySet rowKeySet = null;
        specialPolicy = false;

        if (policyListTable != null) {
            rowKeySet = policyListTable.getSelectedRowKeys();

            if (rowKeySet != null) {
                Iterator itr = rowKeySet.iterator();

                while (itr.hasNext()) {
                    Object rowKey = itr.next();

                    if (rowKey != null) {
                        // Moving the row key first is what makes getRowData return the bean of
                        // this selected row. Without it getRowData would return whatever row
                        // happened to be current before.
                        policyListTable.setRowKey(rowKey);
                        policy = (CapturePolicyBean)policyListTable.getRowData();
                        // Each selected key overwrites the result, so only the last key counts.
                        // Each selected row must hold a CapturePolicyBean with a name for the
                        // equals call to run.
                        specialPolicy = policy.getName().equals(DEFAULT_POLICY);
                    }
                }
            }
        }

        return specialPolicy;
    }
    
    
    /**
     * Returns the policy at the last non-null selected row key, or null if there is no table or no
     * selection. It moves the table's current row key as a side effect.
     */
    public CapturePolicyBean getSelectedPolicy() {
        CapturePolicyBean policy = null;
        RowKeySet rowKeySet = null;

        if (policyListTable != null) {
            rowKeySet = policyListTable.getSelectedRowKeys();

            if (rowKeySet != null) {
                Iterator itr = rowKeySet.iterator();

                // All keys are visited rather than only the first, so with several selected rows
                // the policy returned is the one for the key the set yields last. An empty key set
                // returns null.
                while (itr.hasNext()) {
                    Object rowKey = itr.next();

                    // Null keys are skipped, so a key set that holds only nulls still returns
                    // null.
                    if (rowKey != null) {
                        policyListTable.setRowKey(rowKey);
                        policy = (CapturePolicyBean)policyListTable.getRowData();
                    }
                }
            }
        }
        return policy;
    }
    
    /**
     * Loads the message bundle again on every call, using the client locale rather than the server
     * locale.
     */
    public ResourceBundle getBundle()
{
        Locale locale = NLSUtil.getClientLocale();
        String rb = PA_RESOURCE_FILE;
        // A bundle missing for this base name makes ResourceBundle.getBundle throw
        // MissingResourceException, and each getString call in this class throws the same
        // exception for a missing key. So every key used here must be present in the bundle or in
        // its fallback.
        return ResourceBundle.getBundle(rb, locale);
}    
    
    /**
     * Rebuilds the schedule popup state from the policy and action already stored in the model. It
     * decides whether another capture blocks an immediate run, whether a job can be scheduled, and
     * whether an existing job should be edited. It needs a non-null selected policy; the type
     * check below dereferences it before the later null guard.
     */
    public void resetSchedulePopup() {
        PrivilegeAnalysisPolicyListModel policyListModel = getModel();
        ScheduleInfo scheduleInfo = policyListModel.getScheduleInfo();
        PolicyService paPolicyService = policyListModel.getPaPolicyService();
        CapturePolicyBean policy = policyListModel.getSelectedPolicy();
        // Cleared before the scan so that a conflict found on an earlier opening does not survive
        // when none is found now.
        policyListModel.setActivePolicyPresent(false);
        // Scanned only until the first conflict. An empty list finds none, so the immediate option
        // stays available unless the policy's own state blocks it.
        List<CapturePolicyBean> paPolicies = policyListModel.getPaPolicies();
        // A DATABASE policy conflicts only with another enabled DATABASE policy. Any other type
        // conflicts only with another enabled non-DATABASE policy. The policy itself is skipped by
        // name.
        if(!policy.getType().equals("DATABASE"))
         {
         for(int j=0;j<paPolicies.size();j++)
         {
          CapturePolicyBean paPolicy = paPolicies.get(j);
          // For example, selecting non-DATABASE policy A from the list A (enabled Y), B (DATABASE,
          // enabled Y) and C (non-DATABASE, enabled N) finds no conflict. A is skipped by name, B
          // is a DATABASE policy and C is not enabled. Each policy in the list needs non-null
          // name, type and enabled values for these equals calls.
          if( (!(paPolicy.getName().equals(policy.getName()))) && (!(paPolicy.getType().equals("DATABASE"))) && (paPolicy.getEnabled().equals("Y")))
          {
          policyListModel.setActivePolicyPresent(true);
          break;
          }      
         }
      }
        else{
         for(int j=0;j<paPolicies.size();j++)
         {
          CapturePolicyBean paPolicy = paPolicies.get(j);
          // Mirror of the loop above. For a DATABASE policy, only another DATABASE policy with
          // enabled Y counts, so an enabled non-DATABASE capture does not block an immediate start
          // here.
          if( (!(paPolicy.getName().equals(policy.getName()))) && (paPolicy.getType().equals("DATABASE")) && (paPolicy.getEnabled().equals("Y")))
          {
          policyListModel.setActivePolicyPresent(true);
          break;
          }      
         }          
      }
        // The defaults are reset on every open so that flags from a previous action do not carry
        // over. The schedule time starts at 12:00:00 AM today.
        policyListModel.setSchedulable(true);
        policyListModel.setGenerateAlongWithStop(false);
        policyListModel.setScheduleExist(false);
        policyListModel.setIncorrectAttempt(false);
        policyListModel.setScheduleOption(false);
        scheduleInfo.setAmPM("AM");
        // The Date keeps the current clock time inside it. The time shown to the user comes from
        // the separate hour, minute, second and AM/PM fields set around it.
        scheduleInfo.setSelectedDate(new Date());
        scheduleInfo.setSelectedHrs("12");
        scheduleInfo.setSelectedMins("00");
        scheduleInfo.setSelectedSecs("00");

        if (policy != null ) {
                // Job name is the policy name, truncated and prefixed by the action
                String jobName = policy.getName().replaceAll("\"", "_");
                // The length test uses the original name, which is as long as jobName because each
                // quote becomes one underscore. A 35-character name keeps its first 28 characters.
                // With the two-character action prefix added below, a job name is therefore at
                // most 30 characters, and the enable, disable and report jobs of one policy differ
                // only in that prefix.
                if(policy.getName().length() > 28)
                       jobName = jobName.substring(0, 28);

                // Only the three action strings below are handled. For a null or other action,
                // jobName stays unprefixed and the disable-immediate flag and message are left as
                // an earlier opening set them, because the defaults above do not reset those two.
                String policyAction = policyListModel.getPolicyAction();

                // When an immediate run is not possible (already started, or another capture
                // active), it is disabled and the schedule option is forced on with a warning.
                // Otherwise the popup starts on the immediate option.
                if( policyAction != null && policyAction.equals("ENABLE_POLICY") ) {
                        if( policy.getEnabled().equals("Y") ) {
                                policyListModel.setDisableImmediate(true);
                                policyListModel.setDisableImmediateWarnMsg(getBundle().getString("ALREADY_STARTED_WARN_MSG"));
                                policyListModel.setScheduleOption(true);
                        }
                        else{
          // This flag comes from the conflict scan above. The warning names the kind of capture
          // that blocks the start, chosen from the selected policy's own type: DATABASE or
          // non-DATABASE.
          if(policyListModel.isActivePolicyPresent()) {
                         policyListModel.setDisableImmediate(true);
                         if(policy.getType().equals("DATABASE"))
                         {
                          policyListModel.setDisableImmediateWarnMsg(getBundle().getString("DB_POLICY_ALREADY_STARTED_WARN_MSG"));
                         }
                         else
                         {                
                          policyListModel.setDisableImmediateWarnMsg(getBundle().getString("NONDB_POLICY_ALREADY_STARTED_WARN_MSG"));
                         }
                         policyListModel.setScheduleOption(true);
                }else{
                                policyListModel.setDisableImmediate(false);
                                policyListModel.setDisableImmediateWarnMsg("");
                                policyListModel.setScheduleOption(false);
                        }
                        }
                        // The prefix is added after the branch, so the same E_ job name is probed
                        // whether or not the policy is already running.
                        jobName = "E_" + jobName;
                }

                else if( policyAction != null && policyAction.equals("DISABLE_POLICY") ) {
                        // A policy whose enabled flag is N cannot be stopped now, so only a
                        // scheduled stop is offered, with the already-stopped warning.
                        if(policy.getEnabled().equals("N")) {
                                policyListModel.setDisableImmediate(true);
                                policyListModel.setDisableImmediateWarnMsg(getBundle().getString("ALREADY_STOPPED_WARN_MSG"));
                                policyListModel.setScheduleOption(true);
                        }
                        else{

                                policyListModel.setDisableImmediate(false);
                                policyListModel.setDisableImmediateWarnMsg("");
                                policyListModel.setScheduleOption(false);
                        }
                        // The prefix is added after the branch, so the same D_ job name is probed
                        // whether or not the policy is already running.
                        jobName = "D_" + jobName;
                }

                else if( policyAction != null && policyAction.equals("GENERATE_REPORT") ) {
                        // A report cannot be generated now for a running capture, so only a
                        // scheduled report is offered. The dialog listener repeats this check for
                        // the immediate path.
                        if(policy.getEnabled().equals("Y")) {
                                policyListModel.setDisableImmediate(true);
                                policyListModel.setDisableImmediateWarnMsg(getBundle().getString("ENABLED_POLICY_GENERATE_REPORT_ATTEMPT_WARN"));
                                policyListModel.setScheduleOption(true);
                        }
                        else{

                                policyListModel.setDisableImmediate(false);
                                policyListModel.setDisableImmediateWarnMsg("");
                                policyListModel.setScheduleOption(false);
                        }
                        // The prefix is added after the branch, so the same G_ job name is probed
                        // whether or not the policy is already running.
                        jobName = "G_" + jobName;
                }


                boolean jobExistsInOwnSchema = false;
                boolean jobExistsInAnySchema = false;
                boolean canCreateAnyJob = false;
                boolean canCreateOwnJob = false;

                // Two privilege checks and two existence checks on the prefixed job name, made
                // again on every popup opening. This means a job created or dropped elsewhere
                // since the last opening is seen now.
                canCreateAnyJob = paPolicyService.canCreateAnyJob();
                canCreateOwnJob = paPolicyService.canCreateJobInSchema();
                jobExistsInAnySchema = paPolicyService.isJobExistInAnySchema(jobName);
                jobExistsInOwnSchema = paPolicyService.isJobExistInOwnSchema(jobName);

                // Scheduling is allowed with the any-schema job privilege. With only the
                // own-schema privilege it is allowed unless a job of that name exists in some
                // other schema and not in the user's own. Without either privilege it is refused.
                if(canCreateAnyJob) {
                        policyListModel.setSchedulable(true);
                }
                else if (canCreateOwnJob) {
                        // The own-schema test comes before the any-schema test, so a job found in
                        // both places still counts as schedulable. For example, E_X present in the
                        // user's schema and in another schema gives true, true, and the first
                        // branch allows scheduling.
                        if(jobExistsInOwnSchema) {
                                policyListModel.setSchedulable(true);
                        }
                        else if(jobExistsInAnySchema) {
                                policyListModel.setSchedulable(false);
                        }
                        else {
                                policyListModel.setSchedulable(true);
                        }
                }

                else
                        policyListModel.setSchedulable(false);

                // When a job with this name exists, its schedule replaces the freshly reset
                // ScheduleInfo. The dialog then edits that job instead of creating another.
                if(jobExistsInAnySchema || jobExistsInOwnSchema) {
                        // This runs even when scheduling was refused above, so the popup still
                        // shows the existing job's schedule. The model's ScheduleInfo object is
                        // replaced by the job's own, so the local scheduleInfo now refers to the
                        // discarded defaults, and later readers must fetch the schedule from the
                        // model again.
                        JobInfo jobInfo = paPolicyService.getScheduledJobInfoForEdit(jobName);
                        policyListModel.setScheduleInfo(jobInfo.getScheduleInfo());
                        policyListModel.setJobInfo(jobInfo);
                        // scheduleExist tells onSchedulePopupDialogListener to call
                        // editJobSchedule with this JobInfo instead of creating another job under
                        // the same name.
                        policyListModel.setScheduleExist(true);
                        policyListModel.setScheduleOption(true);
                }
        }
}

/**
 * Drop is refused with a warning for an enabled policy. For any other policy, including a null
 * enabled flag, a confirmation dialog is shown. Its userData of {"DROP_POLICY", name} is what
 * handleConfirmation checks for.
 */
public void onDropButtonAction(ActionEvent actionEvent) {
       CapturePolicyBean policy = getSelectedPolicy();
       // Without a selection the action ends with no message or dialog.
       if (policy == null ) return;
       Locale locale = NLSUtil.getClientLocale();
       String rb = PA_RESOURCE_FILE;
       ConfirmationData data = null;
       String userData[] = new String[2];
       String key = null;
       ResourceBundle resourceBundle = getBundle();
       if(policy != null ) {
               if( policy.getEnabled() != null && policy.getEnabled().equals("Y") ){
                               key = "ENABLED_POLICY_DROP_ATTEMPT_WARN_MSG";
                               String msgId = resourceBundle.getString(key);
                               MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
                               Object[] args = { policy.getName() };
                               String msg1 = msgFmt.format(args);
                               // The selection is cleared before either dialog, so after the
                               // warning the table no longer shows the row that was refused.
                               clearSelection();
                               AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING,
                                  "Attempted to drop currently enabled privilege capture policy", msg1, true);
                       }
               else {
                       // The dialog is given the bundle name, message keys and client locale
                       // rather than resolved text, and is shown as a WARNING.
                       data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING,
                                                             rb,
                                                             "DROP_POLICY_WARN_MSG",
                                                             "DROP_POLICY_WARN_DETAIL_MSG",
                                                             locale);
                       // The name travels inside the dialog's userData because clearSelection runs
                       // before the dialog, so handleConfirmation cannot read the selection any
                       // more.
                       userData[0] = "DROP_POLICY";
                       userData[1] = policy.getName();
                       data.setUserData(userData);

                       // The question text is formatted here with the policy name as {0}, so the
                       // dialog asks about the actual policy rather than showing the raw message
                       // pattern.
                       String msgId = getBundle().getString("DROP_POLICY_WARN_MSG");
                       MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
                       Object[] args = { policy.getName() };
                       String msg1 = msgFmt.format(args);
                       data.setQuestionText(msg1);
                       clearSelection();
                RefreshBean.refreshPage();
                       // Opens the confirmation under the same bean name that handleConfirmation
                       // later uses in its EL method expression.
                       ConfirmationDlgUtil.showConfirmationDlg(data, "db_pa_policyList_view");
               }
       }
}

/**
 * Confirmation callback. The drop proceeds only when the action tag matches and the Yes button id
 * was pressed. The drop then runs through a progress dialog that calls dropPrivilegeAnalysisPolicy
 * by EL name, so that method's name and its String signature must stay as they are.
 */
public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData) {

       // USER_DATA is cast to String[] and both elements are read without a length check, so
       // anything stored under this key must be the two-element array built by onDropButtonAction.
       Object userData = confirmInputData.get("USER_DATA");
       String key = null;
       if (userData != null) {
               String action = ((String[])userData)[0];
               String policyName = ((String[])userData)[1];

               if (action != null && action.equals("DROP_POLICY")
                       && event.getComponent().getId().equals("sdk_cnf_yes_id")) {


                   // A null, empty or whitespace-only name launches nothing, and the confirmation
                   // simply closes.
                   if(policyName != null && !policyName.trim().equals("") ) {
                     ProgressHandler ph = new ProgressHandler();

                     ph.setMethod("#{db_pa_policyList_view.dropPrivilegeAnalysisPolicy}");

                     // The argument types must match dropPrivilegeAnalysisPolicy's single String
                     // parameter for the EL method to resolve, and args carries the name from the
                     // dialog's userData.
                     Class[] argTypes = { String.class };
                     Object[] args = { ((String[])userData)[1] };
                     ph.setArgTypes(argTypes);
                     ph.setArgs(args);

                     ph.setTaskName(getBundle().getString("DROP_POLICY_HEADER"));
                     // The close behaviour is set to NONE. The outcome is reported instead by the
                     // message dialogs that dropPrivilegeAnalysisPolicy shows itself.
                     ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.NONE);

                     // A value of -1 leaves the progress indeterminate until the drop task sets 0.
                     ph.setValue(-1L);
                     ph.launchProgress();
                   }
               }
       }

       // Returns null whether or not the drop was launched.
       return null;
}

/**
 * This method will be called after user clicks Yes button in Confirmation dialog for dropping policy.
 */
public void dropPrivilegeAnalysisPolicy(String policyName) throws InterruptedException {

        // Times the whole drop, including the service call and the message dialog, for the debug
        // line written at the end.
        StopWatch timer = new StopWatch();
        timer.start();
        // Fetches the handler that handleConfirmation stored when it launched this task, so the
        // status set below reaches that same progress dialog.
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        ph.setValue(0L);
        String key = null;
        try {
                // A false result is reported as a failure to drop the policy's scheduled jobs, not
                // as a generic error, and the policy is left in place.
                boolean deleted = getModel().getPaPolicyService().deletePolicy(policyName);
                if(deleted) {
                        key = "DROP_CONFIRMATION_MSG";
                        ph.setStatus(ProgressHandler.Status.COMPLETED);
                        String msgId = getBundle().getString(key);
                        MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
                        Object[] args = { policyName };
                        String msg1 = msgFmt.format(args);
                        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Privilege capture policy droped", msg1, true);
                }
                else {
                        key = "UNABLE_TO_DROP_SCHEDLED_JOBS_WARN";
                ph.setStatus(ProgressHandler.Status.FAILED);
                        String msgId = getBundle().getString(key);
                        MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
                        // The failure message takes two arguments: {0} the policy name and {1} the
                        // logged-in user name read from the service here.
                        String userName = getModel().getPaPolicyService().getLoggedInUserName();
                        Object[] args = { policyName, userName };
                        String msg1 = msgFmt.format(args);
                        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Dropping privilege capture policy failed", msg1, true);
                }
        }
        catch(Throwable t) {
                // Any Throwable, including runtime errors from the service, marks the progress
                // FAILED rather than leaving it running. The exception's own message is shown as
                // it stands, and Throwable.getMessage may be null.
                ph.setStatus(ProgressHandler.Status.FAILED);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Dropping privilege capture policy failed", t.getMessage(), true);
        }

        // The selection is cleared and the page refreshed whatever the outcome, so the list
        // reflects the dropped or still-present policy.
        clearSelection();
     RefreshBean.refreshPage();
    timer.stop();
    s_log.debug("PrivilegeAnalysisPolicyListView.dropPrivilegeAnalysisPolicy : Method execution time - " + timer);
}

public void onCreateLikeMenuAction(ActionEvent actionEvent) {
        CapturePolicyBean policy = getSelectedPolicy();
        // Records the selected name for the create-like flow. Unlike processSelection and most
        // menu handlers, a missing selection returns early and keeps the previous name instead of
        // setting the empty string.
        if (policy == null) return;
        if( policy != null )
                setSelectedPolicyName(policy.getName());
}

    public void setSelectedPolicyName(String selectedPolicyName) {
        this.selectedPolicyName = selectedPolicyName;
    }

    /**
     * Null until processSelection or a menu handler has run. After that, the empty string means no
     * policy was selected when it was last set.
     */
    public String getSelectedPolicyName() {
        return selectedPolicyName;
    }

/**
 * Handles OK and Cancel on the schedule popup for the enable, disable and generate-report actions.
 * A SQLException is rethrown as EMSystemException carrying the driver message.
 */
public void onSchedulePopupDialogListener(DialogEvent dialogEvent) {
        PrivilegeAnalysisPolicyListModel policyListModel = getModel();
        // The action comes from the model, where onSchedulePopupFetch stored it, not from the
        // event. This listener therefore acts on whatever the last fetch recorded.
        String action = policyListModel.getPolicyAction();

        CapturePolicyBean policy = policyListModel.getSelectedPolicy();
        ScheduleInfo scheduleInfo = policyListModel.getScheduleInfo();
        ResourceBundle resourceBundle = getBundle();
        Object[] args = null;

        // A chosen, allowed schedule with an invalid date stops here with a field error on
        // schDate, so no job is created or edited. This needs the schDate binding to be set.
        if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok) && (policyListModel.isScheduleOption()) && (policyListModel.isSchedulable()) && !(policyListModel.getScheduleInfo().isValid())) {
                getBundle().getString("INVALID_SCHEDULE_DATE");
                FacesContext context = AdfUtil.facesContext();
                // Passing the date field's client id attaches the error to that input rather than
                // to the page as a whole.
                context.addMessage(schDate.getClientId(context),
                            new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                             getBundle().getString("VALIDATION"),
                                             getBundle().getString("INVALID_SCHEDULE_DATE")));
                // Returning here comes before any service call, so neither the model's schedule
                // state nor any job is changed.
                return;
        }

        // Cancel and any outcome other than ok skip all three action blocks, so closing the popup
        // without OK changes nothing.
        if( (action != null) &&
                (action.equals("ENABLE_POLICY")) &&
                ((dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))) ) {
                try {
                        // A null or blank policy name skips the action silently, with no message,
                        // no selection clear and no refresh.
                        if(policy != null && policy.getName() != null && !policy.getName().trim().equals("")) {
                                String key = "";
                                // The schedule path needs both flags. If the user chose to
                                // schedule but scheduling is not allowed, control falls to the
                                // immediate branch, which starts the capture now.
                                if( (policyListModel.isScheduleOption()) && (policyListModel.isSchedulable()) ) {
                                        String jobName;
                                        if( policyListModel.isScheduleExist() ) {
                                                // The JobInfo is the one loaded by
                                                // resetSchedulePopup, whose schedule became the
                                                // model's ScheduleInfo. Edits made to that schedule
                                                // are therefore carried by this JobInfo.
                                                policyListModel.getPaPolicyService().editJobSchedule(policy, policyListModel.getJobInfo());
                                                jobName = policyListModel.getJobInfo().getJobName();
                                                // The existing job name is wrapped in double quotes
                                                // for the message. The scheduleEnablePolicy result
                                                // and the disable and report branches are used
                                                // unquoted.
                                                jobName = '"' + jobName + '"';
                                        }
                                        else
                                                jobName = policyListModel.getPaPolicyService().scheduleEnablePolicy(policy, scheduleInfo);

                                        // The scheduled message takes three arguments: {0} the job
                                        // name, {1} the policy name and {2} the start time built
                                        // below.
                                        args = new String[3];

                                        args[0] = jobName;
                                        args[1] = policy.getName();
                                        // Builds the display time as yyyy-MM-dd HH:mm:ss plus
                                        // zone. For example, 5 March 2024, hours 09, minutes 30,
                                        // seconds 00 gives "2024-03-05 09:30:00" followed by the
                                        // zone. Calendar months are 0-based, which is why 1 is
                                        // added. The zone text drops the first three characters of
                                        // the time zone id, so that id must be at least three
                                        // characters long.
                                        Calendar cal = Calendar.getInstance(NLSUtil.getClientLocale());
                                        cal.setTime(scheduleInfo.getSelectedDate());
                                        int day = cal.get(Calendar.DATE);
                                        int month = cal.get(Calendar.MONTH);
                                        month++;
                                        int year = cal.get(Calendar.YEAR);
                                        String monthString = "00";
                                        if(month < 10)
                                                monthString = "0" + String.valueOf(month);
                                        else
                                                monthString = String.valueOf(month);
                                        String dayString = "00";
                                        if(day < 10)
                                                dayString = "0"+String.valueOf(day);
                                        else
                                                dayString = String.valueOf(day);
                                        String timeString = String.valueOf(year) + "-" + monthString + "-" + dayString;
                                        // Hours, minutes and seconds are appended as stored,
                                        // without padding, so the time has two digits per field
                                        // only if ScheduleInfo holds two-digit strings like the
                                        // defaults 12, 00 and 00. For example, a zone id whose
                                        // text is "XYZ +01:00" contributes "+01:00" after the
                                        // first three characters are dropped and the rest trimmed.
                                        timeString = timeString + " " + scheduleInfo.getSelectedHrs() + ":" + scheduleInfo.getSelectedMins() + ":" + scheduleInfo.getSelectedSecs() + " " + (scheduleInfo.getTimeZoneID().substring(3)).trim();
                                        args[2] = timeString;
                                        key = "SCHEDULE_ENABLE_CONFIRMATION_MSG";
                                }
                                else {
                                        // The immediate path passes only the name to the service,
                                        // and its message takes one argument, {0} the policy name.
                                        policyListModel.getPaPolicyService().enablePolicy(policy.getName());
                                        key = "ENABLED_CONFIRMATION_MSG";
                                args = new String[1];
                                args[0] = policy.getName();
                                }

                                // Every branch above sets both key and args. An unset key would
                                // stay the empty string, and getString throws for a key the bundle
                                // does not have.
                                String msgId = resourceBundle.getString(key);
                                MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
                                String msg1 = msgFmt.format(args);
                                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Privilege capture policy enabled", msg1, true);
                                // The selection is cleared and the page refreshed only after a
                                // successful action and message. A SQLException skips both.
                                clearSelection();
                RefreshBean.refreshPage();
                        }
                        }
                        catch (SQLException sqle) {
                                // Only SQLException is converted in this block. It is logged at
                                // debug level and rethrown with the driver's message, while other
                                // exceptions from the service propagate unchanged.
                                s_log.debug("Exception in enabling privilege capture policy -"+sqle);
                                LocalizedMessage msg = new LocalizedMessage(sqle.getMessage());
                                throw new EMSystemException(MessageType.INFO, null, msg, sqle);
                        }
        }

        // This is a plain if and not an else-if, but the action matches only one string, so at
        // most one of the three blocks runs.
        if( (action != null) &&
                (action.equals("DISABLE_POLICY")) &&
                ((dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))) ) {
                        try {
                                if(policy != null && policy.getName() != null && !policy.getName().trim().equals("")) {
                                        String key = "";
                                        if( (policyListModel.isScheduleOption()) && (policyListModel.isSchedulable()) ) {
                                                String jobName;
                                                if( policyListModel.isScheduleExist() ) {
                                                        policyListModel.getPaPolicyService().editJobSchedule(policy, policyListModel.getJobInfo());
                                                        jobName = policyListModel.getJobInfo().getJobName();
                                                        // The edit branch is tested first, so an existing
                                                        // job gets the plain scheduled-disable message even
                                                        // when generate-along-with-stop is set.
                                                        key = "SCHEDULE_DISABLE_CONFIRMATION_MSG";
                                                }
                                                else if( policyListModel.isGenerateAlongWithStop() ) {
                                                        // generateAlongWithStop is reset to false by every
                                                        // resetSchedulePopup, so it can be true only if it
                                                        // was set after the popup last opened.
                                                        jobName = policyListModel.getPaPolicyService().scheduleDisablePolicyAndGenerate(policy, scheduleInfo);
                                                        key = "SCHEDULE_DISABLE_AND_GENERATE_CONFIRMATION_MSG";
                                                }
                                                else {
                                                        jobName = policyListModel.getPaPolicyService().scheduleDisablePolicy(policy, scheduleInfo);
                                                        key = "SCHEDULE_DISABLE_CONFIRMATION_MSG";
                                                }

                                                args = new String[3];
                                                args[0] = jobName;
                                                args[1] = policy.getName();
                                                Calendar cal = Calendar.getInstance(NLSUtil.getClientLocale());
                                                cal.setTime(scheduleInfo.getSelectedDate());
                                                int day = cal.get(Calendar.DATE);
                                                int month = cal.get(Calendar.MONTH);
                                                month++;
                                                int year = cal.get(Calendar.YEAR);
                                                String monthString = "00";
                                                if(month < 10)
                                                        monthString = "0" + String.valueOf(month);
                                                else
                                                        monthString = String.valueOf(month);
                                                String dayString = "00";
                                                if(day < 10)
                                                        dayString = "0"+String.valueOf(day);
                                                else
                                                        dayString = String.valueOf(day);
                                                String timeString = String.valueOf(year) + "-" + monthString + "-" + dayString;
                                                timeString = timeString + " " + scheduleInfo.getSelectedHrs() + ":" + scheduleInfo.getSelectedMins() + ":" + scheduleInfo.getSelectedSecs() + " " + (scheduleInfo.getTimeZoneID().substring(3)).trim();
                                                args[2] = timeString;
                                        }
                                        else {
                                                policyListModel.getPaPolicyService().disablePolicy(policy.getName());
                                                // In the immediate path the capture is disabled
                                                // first, so report generation runs on a stopped
                                                // policy.
                                                if( policyListModel.isGenerateAlongWithStop() ) {
                                                        // The job name returned by generateReport is {1},
                                                        // after the policy name in {0}. This order differs
                                                        // from the scheduled messages, where the job name is
                                                        // {0}.
                                                        String jobName = policyListModel.getPaPolicyService().generateReport(policy.getName());
                                                        key = "DISABLED_AND_GENERATE_CONFIRMATION_MSG";
                                                        args = new String[2];
                                                        args[0] = policy.getName();
                                                        args[1] = jobName;
                                                }
                                                else {
                                                        key = "DISABLED_CONFIRMATION_MSG";
                                                        args = new String[1];
                                                        args[0] = policy.getName();
                                                }
                                        }
                                        String msgId = resourceBundle.getString(key);
                                        MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
                                        String msg1 = msgFmt.format(args);
                                        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Privilege capture policy disabled", msg1, true);
                                        clearSelection();
                RefreshBean.refreshPage();
                                }
                        }
                        catch (SQLException sqle) {
                                // Same conversion as in the enable block: only SQLException is
                                // caught and rethrown as EMSystemException carrying the driver
                                // message.
                                s_log.debug("Exception in disabling privilege capture policy -"+sqle);
                                LocalizedMessage msg = new LocalizedMessage(sqle.getMessage());
                                throw new EMSystemException(MessageType.INFO, null, msg, sqle);
                        }
        }
        else if( (action != null) &&
                        (action.equals("GENERATE_REPORT")) &&
                        ((dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))) ) {
                                try {
                                    if(policy != null && policy.getName() != null && !policy.getName().trim().equals("")) {
                                                String key = "";
                                                if( (policyListModel.isScheduleOption()) && (policyListModel.isSchedulable()) ) {
                                                        String jobName;
                                                        if( policyListModel.isScheduleExist() ) {
                                                                policyListModel.getPaPolicyService().editJobSchedule(policy, policyListModel.getJobInfo());
                                                                jobName = policyListModel.getJobInfo().getJobName();
                                                        }
                                                        else {
                                                                jobName = policyListModel.getPaPolicyService().scheduleGenerateReport(policy, scheduleInfo);
                                                        }
                                                        args = new String[3];
                                                        args[0] = jobName;
                                                        args[1] = policy.getName();
                                                        Calendar cal = Calendar.getInstance(NLSUtil.getClientLocale());
                                                        cal.setTime(scheduleInfo.getSelectedDate());
                                                        int day = cal.get(Calendar.DATE);
                                                        int month = cal.get(Calendar.MONTH);
                                                        month++;
                                                        int year = cal.get(Calendar.YEAR);
                                                        String monthString = "00";
                                                        if(month < 10)
                                                                monthString = "0" + String.valueOf(month);
                                                        else
                                                                monthString = String.valueOf(month);
                                                        String dayString = "00";
                                                        if(day < 10)
                                                                dayString = "0"+String.valueOf(day);
                                                        else
                                                                dayString = String.valueOf(day);
                                                        String timeString = String.valueOf(year) + "-" + monthString + "-" + dayString;
                                                        timeString = timeString + " " + scheduleInfo.getSelectedHrs() + ":" + scheduleInfo.getSelectedMins() + ":" + scheduleInfo.getSelectedSecs() + " " + (scheduleInfo.getTimeZoneID().substring(3)).trim();
                                                        args[2] = timeString;
                                                        key = "SCHEDULE_GENERATE_REPORT_CONFIRMATION_MSG";
                                                }
                                                else if( (policy.getEnabled() != null) && (policy.getEnabled().equals("Y")) ) {
                                                        key = "ENABLED_POLICY_GENERATE_REPORT_ATTEMPT_WARN_MSG";
                                                        String msgId = resourceBundle.getString(key);
                                                        MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
                                                        args = new String[1];
                                                        args[0] = policy.getName();
                                                        String msg1 = msgFmt.format(args);
                                                        clearSelection();
                                                        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING,
                                                        "Attempted to generate report for currently enabled privilege capture policy", msg1, true);
                                                        return;
                                                }
                                                else {
                                                        // For an immediate report, {0} is the returned job
                                                        // name and {1} the policy name, which is the reverse
                                                        // of the immediate disable-and-generate message.
                                                        String jobName = policyListModel.getPaPolicyService().generateReport(policy.getName());
                                                        key = "SCHEDULE_GENERATE_REPORT_CONFIRMATION_MSG_NOW";
                                                        args = new String[2];
                                                        args[0] = jobName;
                                                        args[1] = policy.getName();
                                                }
                                                String msgId = resourceBundle.getString(key);
                                                MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
                                                String msg1 = msgFmt.format(args);
                                                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "generated report for privilege capture policy", msg1, true);
                                                clearSelection();
                RefreshBean.refreshPage();
                                        }
                                }
                                catch (SQLException sqle) {
                                        s_log.debug("Exception in generating report for privilege capture policy -"+sqle);
                                        LocalizedMessage msg = new LocalizedMessage(sqle.getMessage());
                                        throw new EMSystemException(MessageType.INFO, null, msg, sqle);
                                }
                                catch (Exception e) {
                                        // Unlike the enable and disable blocks, this block also
                                        // wraps every other exception, so a failure while
                                        // generating a report always surfaces as EMSystemException
                                        // with the original message.
                                        s_log.debug("Exception in generating report for privilege capture policy -"+e);
                                        LocalizedMessage msg = new LocalizedMessage(e.getMessage());
                                        throw new EMSystemException(MessageType.INFO, null, msg, e);
                                }
        }
}

    public void setTimeZoneTable(RichTable timeZoneTable) {
        this.timeZoneTable = timeZoneTable;
    }

    public RichTable getTimeZoneTable() {
        return timeZoneTable;
    }

    public void setTimeZoneText(RichInputText timeZoneText) {
        this.timeZoneText = timeZoneText;
    }

    public RichInputText getTimeZoneText() {
        return timeZoneText;
    }

/**
 * These job and capture link handlers dereference the selection without a null check, so they must
 * only be reachable while a row is selected.
 */
public void onScheduledJobsLinkClick(PopupFetchEvent popupFetchEvent) {
CapturePolicyBean selectedPolicy = getSelectedPolicy();
PrivilegeAnalysisPolicyListModel policyListModel = getModel();
PolicyService policyService = policyListModel.getPaPolicyService();

// Replaces the model's scheduled job list on each popup fetch, so the popup does not keep a list
// loaded for another policy.
List<JobInfo> scheduledJobInfo = policyService.getScheduledJobInfo(selectedPolicy.getName(), false);
policyListModel.setScheduledJobList(scheduledJobInfo);
}

public void onSucceededJobsLinkClick(ActionEvent actionEvent) {
CapturePolicyBean selectedPolicy = getSelectedPolicy();
PrivilegeAnalysisPolicyListModel policyListModel = getModel();
// The filter is stored first so the filter control shows SUCCEEDED along with the loaded list.
policyListModel.setJobsFilter("SUCCEEDED");
PolicyService policyService = policyListModel.getPaPolicyService();

List<JobInfo> completedJobInfo = policyService.getCompletedJobInfo(selectedPolicy.getName(), "SUCCEEDED");
policyListModel.setCompletedJobList(completedJobInfo);
}

public void onFailedJobsLinkClick(ActionEvent actionEvent) {
CapturePolicyBean selectedPolicy = getSelectedPolicy();
PrivilegeAnalysisPolicyListModel policyListModel = getModel();
// Same pattern as the succeeded link: the filter is stored before the FAILED jobs are loaded into
// the completed job list.
policyListModel.setJobsFilter("FAILED");
PolicyService policyService = policyListModel.getPaPolicyService();

List<JobInfo> completedJobInfo = policyService.getCompletedJobInfo(selectedPolicy.getName(), "FAILED");
policyListModel.setCompletedJobList(completedJobInfo);
}

public void onJobsFilterChange(ValueChangeEvent valueChangeEvent) {
CapturePolicyBean selectedPolicy = getSelectedPolicy();
PrivilegeAnalysisPolicyListModel policyListModel = getModel();
PolicyService policyService = policyListModel.getPaPolicyService();

// The filter control's new value is passed straight to the service as the status, so its values
// must be the same strings the link handlers use, such as SUCCEEDED and FAILED.
List<JobInfo> completedJobInfo = policyService.getCompletedJobInfo(selectedPolicy.getName(), (String)valueChangeEvent.getNewValue());
policyListModel.setCompletedJobList(completedJobInfo);
}

public void onCaptureDurationLinkClick(PopupFetchEvent popupFetchEvent) {
CapturePolicyBean selectedPolicy = getSelectedPolicy();
PrivilegeAnalysisPolicyListModel policyListModel = getModel();
// The capture handlers also set the model's selected policy, which onSchedulePopupDialogListener
// reads as well. Opening one of these popups after a schedule fetch therefore replaces the policy
// that listener would act on.
policyListModel.setSelectedPolicy(selectedPolicy);
PolicyService policyService = policyListModel.getPaPolicyService();

List<CaptureInfo> capturesInfoList = policyService.getCapturesInfoList(selectedPolicy.getName());
policyListModel.setCapturesInfoList(capturesInfoList);
}

public void onUsersInCaptureLinkClick(PopupFetchEvent popupFetchEvent) {
CapturePolicyBean selectedPolicy = getSelectedPolicy();
PrivilegeAnalysisPolicyListModel policyListModel = getModel();
// Same model update as the capture-duration handler, followed by loading the users of this capture
// into the model.
policyListModel.setSelectedPolicy(selectedPolicy);
PolicyService policyService = policyListModel.getPaPolicyService();

List<String> usersInCapture = policyService.getUsersInCapture(selectedPolicy.getName());
policyListModel.setUsersInCapture(usersInCapture);
}

public void onScheduledJobsMenuAction(ActionEvent actionEvent) {
        CapturePolicyBean policy = getSelectedPolicy();
        // A missing selection returns early and keeps the previous name, so the else branch below
        // never sets the empty string.
        if (policy == null ) return;
        if(policy != null )
                setSelectedPolicyName(policy.getName());
        else
                setSelectedPolicyName("");
    }

public void onJobHistoryMenuAction(ActionEvent actionEvent) {
        CapturePolicyBean policy = getSelectedPolicy();
        // A missing selection resets the name to the empty string. The report, revoke-script and
        // create-role menu handlers follow the same rule.
        if(policy != null)
                setSelectedPolicyName(policy.getName());
        else
                setSelectedPolicyName("");
    }

public void ondetailReportMenuAction(ActionEvent actionEvent) {
        CapturePolicyBean policy = getSelectedPolicy();
        if(policy != null)
                setSelectedPolicyName(policy.getName());
        else
                setSelectedPolicyName("");
    }

public void onGenerateRevokeScriptMenuAction(ActionEvent actionEvent) {
        CapturePolicyBean policy = getSelectedPolicy();
        if(policy != null)
                setSelectedPolicyName(policy.getName());
        else
                setSelectedPolicyName("");
    }

/**
 * On OK, deploys the DBSNMP schema, either through the service's own connection or through a
 * connection opened with the entered credentials. If the credentials fail the check, an
 * application error is raised before any deploy. The connection is always closed. Navigation to
 * the revoke-scripts page happens only when no exception escapes.
 */
public void onDBSNMPSchemaDeployDialog(DialogEvent dialogEvent) {
        PrivilegeAnalysisPolicyListModel policyListModel = getModel();
        EMConnection conn = null;
        DialogEvent.Outcome outcome = dialogEvent.getOutcome();
        outcome = dialogEvent.getOutcome();
        if(outcome.equals(DialogEvent.Outcome.ok)) {
                try {
                        // When this flag is true the service deploys without a connection from
                        // this method, and conn stays null. Otherwise a connection is opened with
                        // the credentials from the popup's credential segment.
                        if( policyListModel.isDBSNMPSchemaBeDeployed() ) {
                                policyListModel.getPaPolicyService().deployPrivAnalysis_DBSNMPSchema();
                        }
                        else {
                                EMCredsSegmentBean credsSegmentBean = policyListModel.getCredsSegmentBean();
                                EMCredentialReference credsReference = credsSegmentBean.getCredentialReference();
                                EMCredential emCreds = credsReference.getCredential();
                                // The credential comes from the segment that
                                // onDeploySchemaPopupFetch configured for this target's name and
                                // type.
                                conn = DbUtil.getTargetConnection(policyListModel.getTargetType(), policyListModel.getTargetName(), emCreds);
                                if(!policyListModel.getPaPolicyService().canDBSNPSchemaBeDeployed(conn)) {
                                         EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(MessageType.ERROR,
                                                                                                                      new LocalizedMessage(getBundle().getString("PA_WRONG_CREDENTIAL_INFO")),
                                                                                                                      new LocalizedMessage(getBundle().getString("PA_WRONG_CREDENTIAL_INFO")));
                                         throw new EMApplicationException(appMsg);
                                }
                                policyListModel.getPaPolicyService().deployPrivAnalysis_DBSNMPSchema(conn);
                        }
                }
                catch (SQLException e) {
                        // SQL and credential failures are logged at error level, then rethrown as
                        // application errors whose detail line is the original exception message.
                        s_log.error("Unable to deploy the DBSNMP Schema :" + e.getMessage());
                        EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(MessageType.ERROR,
                                                                                           new LocalizedMessage("Unable to deploy the DBSNMP Schema"),
                                                                                                     new LocalizedMessage(e.getMessage()));
                        throw new EMApplicationException(appMsg);
                }
                catch (EMCredentialException ece) {
                        s_log.error("Unable to deploy the DBSNMP Schema :" + ece.getMessage());
                        EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(MessageType.ERROR,
                                                                                              new LocalizedMessage("Unable to deploy the DBSNMP Schema"),
                                                                                            new LocalizedMessage(ece.getMessage()));
                        throw new EMApplicationException(appMsg);
                }
                finally {
                        JDBCUtil.close(conn);
                }
                FacesContext context = FacesContext.getCurrentInstance();
                InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
                // Target name and type go through inter-page params so the revoke-scripts page can
                // find the same database.
                Map params = ipmBean.getParams();
                params.put("target", policyListModel.getTargetName());
                params.put("type", policyListModel.getTargetType());
                // The outcome string must match a navigation case defined for this page. Otherwise
                // handleNavigation finds no target and the deploy succeeds without leaving the
                // page.
                context.getApplication().getNavigationHandler().handleNavigation(context, null, "goto_db-pa-revokeScriptsList");
        }
}

public void onCreateRoleMenuAction(ActionEvent actionEvent) {
       CapturePolicyBean policy = getSelectedPolicy();
        if(policy != null)
                setSelectedPolicyName(policy.getName());
        else
                setSelectedPolicyName("");
}

/**
 * Reads the selection, then clears it and refreshes. Roles are loaded into the bean before it is
 * stored as the model's selected policy.
 */
public void onViewPopupFetchListener(PopupFetchEvent popupFetchEvent) {
        CapturePolicyBean selectedPolicy = getSelectedPolicy();
        clearSelection();
RefreshBean.refreshPage();
       if (selectedPolicy == null) return;
        PrivilegeAnalysisPolicyListModel policyListModel = getModel();
        // Two service reads for the same policy name: the roles as a list and as a single string.
        // Both are stored on the bean before it becomes the model's selected policy.
        selectedPolicy.setSelectedRoles(policyListModel.getPaPolicyService().getPolicyRolesList(selectedPolicy.getName()));
        selectedPolicy.setRolesString(policyListModel.getPaPolicyService().getPolicyRoles(selectedPolicy.getName()));
        policyListModel.setSelectedPolicy(selectedPolicy);
}

/**
 * Prepares the deploy popup. Messages are formatted with the target name and logged-in user. The
 * credential segment is set to edit mode, limited to the TARGETS stripe and allowing new
 * credentials. A credential error is only logged, so the popup still opens.
 */
public void onDeploySchemaPopupFetch(PopupFetchEvent popupFetchEvent) {
        // This popup works from the target name and type held in the model, not from a policy, so
        // the selection is only cleared here and never read.
        clearSelection();
RefreshBean.refreshPage();
        PrivilegeAnalysisPolicyListModel policyListModel = getModel();
        ResourceBundle resourceBundle = getBundle();
        String loggedInUser = policyListModel.getPaPolicyService().getLoggedInUserName();

        String msgId = resourceBundle.getString("PA_DBSNMP_SCHEMA_DEPLOY_INSTRUCTION");
        MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
        Object[] args = new Object[1];
        args[0] = policyListModel.getTargetName();
        String dbsnmpSchemaDeployMsg = msgFmt.format(args);
        msgId = resourceBundle.getString("PA_CREDENTIAL_INSTRUCTION");
        msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
        args = new Object[1];
        args[0] = loggedInUser;
        String credentialInstruction = msgFmt.format(args);
        policyListModel.setDbsnmpSchemaDeployMsg(dbsnmpSchemaDeployMsg);
        policyListModel.setCredentialInstruction(credentialInstruction);

        EMCredsSegmentBean credsSegmentBean = policyListModel.getCredsSegmentBean();
        try {
                // The authenticating target type and the target are both taken from the model, so
                // the credential entered here is checked against the same database that
                // onDBSNMPSchemaDeployDialog connects to.
                credsSegmentBean.setAuthenticatingTargetType(policyListModel.getTargetType());
                credsSegmentBean.setTarget(policyListModel.getTargetName(), policyListModel.getTargetType());
                credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
                credsSegmentBean.setShowSaveDetails(false);
                credsSegmentBean.setInstruction("");
                credsSegmentBean.setShowBorder(true);
                credsSegmentBean.setTitle("");
                credsSegmentBean.setStripeName("TARGETS");
                credsSegmentBean.setSearchByCredName(true);
                credsSegmentBean.setSearchByCredSet(true);
                credsSegmentBean.setNewCredAllowed(true);
                credsSegmentBean.applyInputSettings();
        }
        catch(EMCredentialException e) {
                s_log.error("Unable to populate the credential segment bean");
        }
}

/**
 * Popup fetch for the shared schedule dialog. The launching toolbar button decides the policy
 * action, so the client ids below must match the page's button ids exactly, or none of the
 * branches run and the popup opens with stale model state.
 */
public void onSchedulePopupFetch(PopupFetchEvent popupFetchEvent) {
        String launchSourceClientId = popupFetchEvent.getLaunchSourceClientId();
        String ENABLE_BUTTON_CLIENT_ID = "emT:pc1:ctb2";
        String DISABLE_BUTTON_CLIENT_ID = "emT:pc1:ctb3";
        String GENERATE_REPORT_BUTTON_CLIENT_ID = "emT:pc1:ctb5";
        PrivilegeAnalysisPolicyListModel policyListModel = getModel();
        PrivilegeAnalysisPolicyListPageModel policyListPageModel = getPageModel();
        // The selection is read before clearSelection below; reversing the two lines would always
        // yield null.
        CapturePolicyBean policy = getSelectedPolicy();
        clearSelection();
RefreshBean.refreshPage();
        policyListPageModel.setRunOrStop(getBundle().getString("POLICY_SCHEDULE_RUN"));

        // Each branch stores the policy and action in the model before calling resetSchedulePopup,
        // which reads both; the order must be kept. A null selection returns early, after the
        // selection is already cleared.
        if( launchSourceClientId.equals(ENABLE_BUTTON_CLIENT_ID) ) {
                if(policy == null) return;
                policyListModel.setSelectedPolicy(policy);
                policyListModel.setPolicyAction("ENABLE_POLICY");
                // resetSchedulePopup runs before the header texts are set. If it throws, the page
                // model keeps the headers and messages from the previous opening.
                resetSchedulePopup();
                policyListPageModel.setImmediateHeader(getBundle().getString("POLICY_ENABLE_NOW"));
                policyListPageModel.setScheduleHeader(getBundle().getString("POLICY_SCHEDULE_ENABLE"));
                policyListPageModel.setPopupHeader(getBundle().getString("ENABLE_POLICY_HEADER"));
                policyListPageModel.setInsufficientSchedulePrivMsg(getBundle().getString("INSUFFICIENT_PRIVILEGES_START_SCHEDULE"));
                policyListPageModel.setInsufficientModifyScheduleMsg(getBundle().getString("INSUFFICIENT_MODIFY_START_SCHEDULE_PRIVILEGES"));
        }
        else if( launchSourceClientId.equals(DISABLE_BUTTON_CLIENT_ID) ) {
                if(policy == null) return;
                policyListModel.setSelectedPolicy(policy);
                policyListModel.setPolicyAction("DISABLE_POLICY");
                // The disable action is stored before resetSchedulePopup so that the D_ job name
                // is the one checked for an existing schedule.
                resetSchedulePopup();
                policyListPageModel.setImmediateHeader(getBundle().getString("POLICY_DISABLE_NOW"));
                policyListPageModel.setScheduleHeader(getBundle().getString("POLICY_SCHEDULE_DISABLE"));
                policyListPageModel.setPopupHeader(getBundle().getString("DISABLE_POLICY_HEADER"));
                policyListPageModel.setInsufficientSchedulePrivMsg(getBundle().getString("INSUFFICIENT_PRIVILEGES_STOP_SCHEDULE"));
                policyListPageModel.setInsufficientModifyScheduleMsg(getBundle().getString("INSUFFICIENT_MODIFY_STOP_SCHEDULE_PRIVILEGES"));
                // Only the disable branch overrides the run/stop label set above for every branch.
                policyListPageModel.setRunOrStop(getBundle().getString("POLICY_SCHEDULE_STOP"));
        }
        else if( launchSourceClientId.equals(GENERATE_REPORT_BUTTON_CLIENT_ID) ) {
                if(policy == null) return;
                policyListModel.setSelectedPolicy(policy);
                policyListModel.setPolicyAction("GENERATE_REPORT");
                // The report action is stored before resetSchedulePopup so that the G_ job name is
                // checked and the enabled-policy warning can apply.
                resetSchedulePopup();
                policyListPageModel.setImmediateHeader(getBundle().getString("POLICY_GERARETE_REPORT_NOW"));
                policyListPageModel.setScheduleHeader(getBundle().getString("POLICY_SCHEDULE_GENERATE_REPORT"));
                policyListPageModel.setPopupHeader(getBundle().getString("GENERATE_REPORT_HEADER"));
                policyListPageModel.setInsufficientSchedulePrivMsg(getBundle().getString("INSUFFICIENT_PRIVILEGES_GENERATE_SCHEDULE"));
                policyListPageModel.setInsufficientModifyScheduleMsg(getBundle().getString("INSUFFICIENT_MODIFY_GENERATE_SCHEDULE_PRIVILEGES"));
        }
}

        public void setSchDate(RichInputDate schDate) {
                this.schDate = schDate;
        }

        /**
         * Only the binding is kept; the schedule dialog listener reads its client id to attach the
         * invalid-date error.
         */
        public RichInputDate getSchDate() {
                return schDate;
        }


}
