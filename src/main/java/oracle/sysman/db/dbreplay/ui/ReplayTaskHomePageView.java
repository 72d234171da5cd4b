package oracle.sysman.db.dbreplay.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayPrivilegeUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayValidator;
import oracle.sysman.db.dbreplay.ui.util.ReportUtil;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * UI controller (View) for the Database Replay Task Home page.
 * 
 */
public class ReplayTaskHomePageView
{
    private static final Logger logger = Logger.getLogger(ReplayTaskHomePageView.class);

    // Page model
    private ReplayTaskHomePageModel             pageModel;

    // Page components
    private RichTable                           trialTable;
    private RichToolbar                         trialTableToolbar;
    private RichCommandToolbarButton            trialCreateButton;
    private RichCommandToolbarButton            trialCreateLikeButton;
    private RichPopup                           deleteTrialPopup;
    private RichPopup                           createTrialPopup;
    private RichInputText                       createTrialDialogNameInput;
    private RichInputText                       createTrialDialogDescriptionInput;

    private Number                              wkldTrlId1;
    private Number                              wkldTrlId2;

    //
    // privilege flags
    //
    private Boolean                             databaseReplayOperatorPrivilegeGranted;
    private Boolean                             databaseReplayViewerPrivilegeGranted;

    // ---------------------------------------------------------------------------------------------------
    // EL methods
    // ---------------------------------------------------------------------------------------------------

    /**
     * Gets the header for the Task Home page
     * 
     * @return the page header
     */
    public String getPageHeader()
    {
        return DbreplayUiUtil.getString("TASK_HDR", getName());
    }

    // ---------------------------------------------------------------------------------------------------
    // Private helper methods
    // ---------------------------------------------------------------------------------------------------

    /**
     * Gets the name of the task.
     * 
     * @return the task name
     */
    private String getName()
    {
        String name = (String) AdfUtil.resolveVariable("bindings.Name.inputValue");

        // A null binding means the page was reached without the Name binding; the fallback returns
        // an empty string when neither the binding nor the view-scope task id yields a name.
        if (name == null)
        {
            name = "";
            
            // The binding could not be resolved, so find the task by id instead

            Number id = (Number) AdfUtil.resolveVariable("viewScope.keyAttrs.taskId");

            if (id != null)
            {
                DbReplayTaskVORow task = DbreplayUiUtil.getApplicationModule().findTaskById(id);

                if (task != null)
                {
                    name = task.getName();
                }
            }
        }

        return name;
    }

    /**
     * Gets the ID of the task.
     * 
     * @return the task ID
     */
    private Number getId()
    {
        return (Number) AdfUtil.resolveVariable("bindings.Id.inputValue");
    }

    /**
     * Gets the number of selected trial table rows.
     * 
     * @return the number of selected rows
     */
    private int getNumberOfSelectedTrialTableRows()
    {
        return pageModel.getSelectedTrials().size();
    }

    /**
     * Refreshes the trial table toolbar.
     */
    private void refreshTrialTableToolbar()
    {
        AdfUtil.addPartialTarget(getTrialTableToolbar());
    }

    /**
     * Refreshes the trial table content.
     */
    private void refreshTrialTableContent()
    {
        AdfUtil.addPartialTarget(getTrialTable());
    }

    /**
     * Redirects the user to the replay details page of a replay task.
     * 
     * @param taskId the task ID
     * @param trialId the trial ID
     */
    private void redirectToReplayHome(Number taskId, Number trialId)
    {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) facesContext.getExternalContext().getRequest();

        // Prepare properties
        HashMap propMap = new HashMap();
        propMap.put("taskId", String.valueOf(taskId));
        propMap.put("trialId", String.valueOf(trialId));

        String url = URLUtil.getURL(request.getContextPath() + "/faces/db-dbreplay-replayHome", propMap);

        // A failed redirect is only logged, so the trial has already been committed and stays
        // created.
        try
        {
            NavigationUtil.redirectToPage(url);
        }
        catch (Exception ex)
        {
            // The error is logged but not rethrown so as not to interrupt the current user flow.
            logger.severe("Error while redirecting user to package deployment page", ex);
        }
    }

    // ---------------------------------------------------------------------------------------------------
    // Create trial dialog methods
    // ---------------------------------------------------------------------------------------------------

    /**
     * Gets the create trial dialog title.
     * 
     * @return the create trial dialog title
     */
    public String getCreateTrialDialogTitle()
    {
        return DbreplayUiUtil.getString("CREATE_TRIAL_TITLE");
    }

    // ---------------------------------------------------------------------------------------------------
    // Trial table methods
    // ---------------------------------------------------------------------------------------------------

    /**
     * Handles trial selection
     * Update the the selected row set when the selected row(s) change.
     * Update the select items when the selected rows change.
     *
     * @param event the selection event
     */
    public void handleTrialSelection(SelectionEvent event)
    {
        RowKeySet removedKeys = event.getRemovedSet();
        RowKeySet addedKeys = event.getAddedSet();

        // Only a real change in selection touches the model, so a selection event with both sets
        // empty leaves the stored keys and toolbar untouched.
        if (!removedKeys.isEmpty() || !addedKeys.isEmpty())
        {
            // Incoming row set contains currently unselected row(s) and thus cannot be reused.
            // Instead, update the existing row set with newly added row(s) and remove
            // deselected rows so that previously selected row which happen to be in a different page can
            // still be considered as selected.
            Set<Object> selectedRowKeys = new HashSet<Object>(pageModel.getTrialTableSelectedRowKeySet());
            // Removal happens before addition, so a key that appears in both sets ends up
            // selected.
            selectedRowKeys.removeAll(removedKeys);
            selectedRowKeys.addAll(addedKeys);
            pageModel.setTrialTableSelectedRowKeySet(selectedRowKeys);

            // The toolbar is repainted because every button enabled state depends on the selection
            // count.
            refreshTrialTableToolbar();
        }
    }

    /**
     * Edits the selected trial. 
     * 
     * @return navigation rule key
     */
    public String trialEditButton()
    {
        List<DbReplayTrialVORow> selectedTrials = pageModel.getSelectedTrials();
        List<DbReplayTrialVORow>  nullTrials = getNullTrials(selectedTrials);

        if (nullTrials.isEmpty())
        {
            // To the task flow for editing an existing trial
            if (selectedTrials.size() == 1)
            {
                Number taskId = pageModel.getTask().getId();
                Number trialId = selectedTrials.get(0).getId();
                InterPageMessageBean ipmBean_current = InterPageMessageBean.getCurrentInstance();
                ipmBean_current.getParams().put("taskId", taskId);
                ipmBean_current.getParams().put("trialId", trialId);

                return "goto_db-dbreplay-replay-edit-task-flow";
            }
        }
        else
        {
            handleNullTrials(nullTrials);
        }

        // A null navigation outcome keeps the user on this page.
        return null;
    }

    // ---------------------------------------------------------------------------------------------------
    // Toolbar button status methods
    // ---------------------------------------------------------------------------------------------------

    /**
     * Returns whether Create Trial button is disabled
     * 
     * @return true if the Create Trial button is disabled; false otherwise
     */
    public boolean isTrialCreateButtonDisabled()
    {
        return !isDatabaseReplayOperatorPrivilegeGranted();
    }

    /**
     * Returns whether Import button is disabled
     * 
     * @return true if the Import button is disabled; false otherwise
     */
    public boolean isTrialImportButtonDisabled()
    {
        return !isDatabaseReplayOperatorPrivilegeGranted();
    }

    /**
     * Returns whether Create Like button is disabled
     * 
     * @return true if the Create Like button is disabled; false otherwise
     */
    public boolean isTrialCreateLikeButtonDisabled()
    {
        return (getNumberOfSelectedTrialTableRows() != 1) || !isDatabaseReplayOperatorPrivilegeGranted();
    }

    /**
     * Returns whether Edit button is disabled
     * 
     * @return true if the Edit button is disabled; false otherwise
     */
    public boolean isTrialEditButtonDisabled()
    {
        // Edit also requires every selected trial to be finished, which is stricter than Delete,
        // which only blocks trials that are in progress.
        return (getNumberOfSelectedTrialTableRows() != 1) || pageModel.isAnySelectedTrialNotFinished()
                || !isDatabaseReplayOperatorPrivilegeGranted();
    }

    /**
     * Returns whether Delete button is disabled
     * 
     * @return true if the Delete button is disabled; false otherwise
     */
    public boolean isTrialDeleteButtonDisabled()
    {
        return !pageModel.isTrialTableRowSelected() || pageModel.isAnySelectedTrialInProgress()
                || !isDatabaseReplayOperatorPrivilegeGranted();
    }

    /**
     * Returns whether Compare button is disabled
     * 
     * @return true if the button is disabled; false otherwise
     */
    public boolean isTrialCompareButtonDisabled()
    {
        // Enabled only when exact 2 rows are selected
        return (getNumberOfSelectedTrialTableRows() != 2) || !isDatabaseReplayViewerPrivilegeGranted();
    }

    /**
     * Returns whether compare period ADDM report is available
     * 
     * @return true if the report is available; false otherwise
     */
    public boolean isComparePeriodAddmAvailable()
    {
        return pageModel.isComparePeriodAddmReportAvailable();
    }

    /**
     * Returns whether STS task compare report is available
     * 
     * @return true if the report is available; false otherwise
     */
    public boolean isStsCompareReportAvailable()
    {
        return pageModel.isStsCompareReportAvailable();
    }

    /**
     * Returns whether Replay Compare report is available
     * 
     * @return true if the report is available; false otherwise
     */
    public boolean isReplayCompareReportAvailable()
    {
        return pageModel.isReplayCompareReportAvailable();
    }

    /**
     * Returns whether AWR compare report is available
     * 
     * @return true if the report is available; false otherwise
     */
    public boolean isAwrCompareReportAvailable()
    {
        return pageModel.isAwrCompareReportAvailable();
    }

    // ---------------------------------------------------------------------------------------------------
    // Delete dialog event handler methods
    // ---------------------------------------------------------------------------------------------------

    /**
     * Handles the delete trial dialog 'ok' event
     * 
     * @param dialogEvent the dialog event
     */
    public void handleDeleteTrialDialogClose(DialogEvent dialogEvent)
    {
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
        {
            deleteSelectedTrials();
        }
    }

    /**
     * Shows the delete popup
     * 
     * @param event The button click event
     */
    public void showDeletePopupActionListener(ActionEvent event)
    {
        if(pageModel.isTrialTableRowSelected())
        {
            List<DbReplayTrialVORow> selectedTrials = pageModel.getSelectedTrials();
            List<DbReplayTrialVORow> nullTrials = getNullTrials(selectedTrials);

            if (nullTrials.isEmpty())
            {
                RichPopup popup = getDeleteTrialPopup();
                RichPopup.PopupHints hints = new RichPopup.PopupHints();
                UIComponent source = (UIComponent) event.getSource();
                hints.add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID, source);
                popup.show(hints);
            }
            else
            {
                handleNullTrials(nullTrials);
            }
        }
    }

    /**
     * Gets the delete trial dialog title.
     * 
     * @return the delete trial dialog title
     */
    public String getDeleteTrialDialogTitle()
    {
        return DbreplayUiUtil.getString("ENTITY_DELETE_TITLE", DbreplayUiUtil.getString("TRIAL"));
    }

    /**
     * Gets the delete trial dialog message.
     * 
     * @return the delete trial dialog message
     */
    public String getDeleteTrialDialogMessage()
    {
        List<DbReplayTrialVORow> selectedTrials = pageModel.getSelectedTrials();

        List<String> trialNames = new ArrayList<String>(selectedTrials.size());

        for (DbReplayTrialVORow trial : selectedTrials)
        {
            trialNames.add(trial.getName());
        }

        String concatTrialNames = DbreplayPojoUtil.join(trialNames, ", ");

        return DbreplayUiUtil.getString("TRIAL_DELETE_CONFIRM", concatTrialNames);
    }

    /**
     * Delete the selected trial
     */
    private void deleteSelectedTrials()
    {
        List<String> deletedTrialNames = new ArrayList<String>();
        List<String> inProgressTrialNames = new ArrayList<String>();
        List<String> nonDeletedTrialNames = new ArrayList<String>();

        List<DbReplayTrialVORow> selectedTrials = pageModel.getSelectedTrials();

        // Selected rows are dropped from the table selection before any delete is attempted, so
        // the selection is cleared even for trials that turn out to be in progress or missing and
        // are left in place.
        pageModel.removeSelectedTrialTableRows();

        for (DbReplayTrialVORow selectedTrial : selectedTrials)
        {
            DbReplayAppModel am = DbreplayUiUtil.getApplicationModule();
            DbReplayTrialVORow trial = am.findTrialById(selectedTrial.getId());

            if (trial != null)
            {
                // Status value 1 is treated as "in progress"; such trials are kept and reported,
                // every other status is removed.
                int status = trial.getStatus().intValue();
                String name = trial.getName();

                // remove the trial if its status is not in progress
                if (1 != status)
                {
                    deletedTrialNames.add(name);
                
                    trial.remove();
                }
                else
                {
                    inProgressTrialNames.add(name);
                }
            }
            else
            {
                // The trial vanished between selection and confirmation, so the name comes from
                // the stale selected row rather than from a fresh lookup.
                nonDeletedTrialNames.add(selectedTrial.getName());
            }
        }

        // A single commit covers all removals made in the loop above, so the deletes are persisted
        // together after the loop rather than one by one.
        commit();

        // Messages are shown only after the commit, in a fixed order: in-progress trials first,
        // then trials that could no longer be found, then the successful deletes.
        for (String inProgressTrialName : inProgressTrialNames)
        {
            DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "TRIAL_DELETE_RUNNING_REPLAY_ERR", inProgressTrialName);
        }

        for (String nonDeletedTrialName : nonDeletedTrialNames)
        {
            DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "ENTITY_DELETE_FAIL", DbreplayUiUtil.getString("TRIAL"), nonDeletedTrialName);
        }

        for (String deletedTrialName : deletedTrialNames)
        {
            DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "ENTITY_DELETE_SUC", DbreplayUiUtil.getString("TRIAL"), deletedTrialName);
        }

        refreshTrialTableContent();
        refreshTrialTableToolbar();
    }

    /**
     * Import the replay task info from export file to repository.
     * 
     * @return navigation rule key
     */
    public String trialImportButton()
    {
        Number taskId = pageModel.getTask().getId();
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        ipmBean.getParams().put("taskId", taskId);
        return "goto_db-dbreplay-import-replay-task-flow";
    }

    // ---------------------------------------------------------------------------------------------------
    // Compare option action listener methods
    // ---------------------------------------------------------------------------------------------------

    /**
     * Launches Compare Period ADDM report
     * 
     * @param event the button click event
     * 
     * @throws Exception
     */
    public void launchComparePeriodADDM(ActionEvent event) throws Exception
    {
        List<DbReplayTrialVORow> selectedTrials = pageModel.getSelectedTrials();
        // Re-checks the count at click time because the button state may be stale when the action
        // fires.
        if (selectedTrials.size() == 2)
        {
            String firstTrialId = pageModel.getFirstTrialId().toString();
            String secondTrialId = pageModel.getSecondTrialId().toString();

            Map<String, String> propMap = new HashMap<String, String>();
            propMap.put("wkldTrlId1", firstTrialId);
            propMap.put("wkldTrlId2", secondTrialId);

            String url = URLUtil.getURL(AdfUtil.getFacesURI() + "/" + "db-dbreplay-compare-addm-report", propMap);

            // The window name includes both trial ids, so reopening the same pair reuses its
            // browser window while a different pair opens a new one.
            String script = "window.open(" + "\"" + url + "\" ," + "\"" + "TR_TR_COMPARE_PERIOD_ADDM" + "_"
                    + firstTrialId + "_" + secondTrialId + "\", " + "\"" + "location=0,status=1,scrollbars=0,"
                    + "width=1000,height=750,resizable=1,menubar=1,titlebar=1" + "\");";

            AdfUtil.addScript(script);
        }
    }

    /**
     * Launches the SQL Tuning Sets Compare report page.
     * @param event the button action event
     * @throws Exception
     */
    public void launchStsCompareReport(ActionEvent event) throws Exception
    {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) facesContext.getExternalContext().getRequest();
        HttpSession session = request.getSession();

        //
        // Put return info into the session. This info will be check by SPIA page in order to
        // generate a proper link for returning back to the current page.
        //
        Map<String, String> propReturn = new HashMap<String, String>();
        propReturn.put("taskId", String.valueOf(getId()));
        String returnUrl = URLUtil.getURL("/faces/db-dbreplay-taskHome", propReturn);
        String labelName = DbreplayUiUtil.getString("TASK_HDR", getName());

        session.setAttribute("spiaSourceURL", returnUrl);
        session.setAttribute("spiaSourceLabel", labelName);

        //
        // Prepare properties
        //
        Map<String, String> propMap = new HashMap<String, String>();
        // The data name concatenates both trial ids, so the report is keyed on the ordered pair,
        // while the clob is read under the second trial.
        String dataName = "replay_sts_task_dest" + pageModel.getFirstTrialId().toString() + "_" + pageModel.getSecondTrialId().toString();
        String spaUrl = ReportUtil.getReplayReportClobData(pageModel.getSecondTrialId(), dataName); 
        String url = URLUtil.getURL(request.getContextPath() + spaUrl, propMap);

        try
        {
            NavigationUtil.redirectToPage(url);
        }
        catch (Exception e)
        {
            // The error is logged but not rethrown so as not to interrupt the current user flow.
            logger.severe("Failed to redirect user to SQL Performance Analysis report page", e);
        }
    }

    /**
     * Launches Replay Compare report
     * 
     * @param event the button click event
     * @throws Exception
     */
    public void launchReplayCompareReport(ActionEvent event) throws Exception
    {
        String firstTrialId = pageModel.getFirstTrialId().toString();
        String secondTrialId = pageModel.getSecondTrialId().toString();

        // Prepare properties
        Map<String, String> propMap = new HashMap<String, String>();
        String dataName = "replay_compare_report" + firstTrialId + "_" + secondTrialId;
        propMap.put("reportDataType", "2");
        // The report is stored against the second trial id, matching the ordered pair encoded in
        // reportDataName.
        propMap.put("reportEntityId", secondTrialId);
        propMap.put("reportDataName", dataName);
        propMap.put("_em.noNav", Boolean.TRUE.toString());
        String url = URLUtil.getURL("/em/console/database/workload/report", propMap);

        String script = "window.open(\"" + url + "\", \"" + "TR_TR_REPLAY_COMPARE" + "_" + firstTrialId + "_"
                + secondTrialId + "\", \"" + "location=0,status=1,scrollbars=1,"
                + "width=1000,height=750,resizable=1,menubar=1,titlebar=1" + "\");";

        AdfUtil.addScript(script);
    }

    /**
     * Launches AWR Compare report
     * 
     * @param event
     * @throws Exception
     */
    public void launchAwrCompareReport(ActionEvent event) throws Exception
    {
        String firstTrialId = pageModel.getFirstTrialId().toString();
        String secondTrialId = pageModel.getSecondTrialId().toString();

        // Prepare properties
        Map<String, String> propMap = new HashMap<String, String>();
        String dataName = "awr_compare_report" + firstTrialId + "_" + secondTrialId;
        propMap.put("reportDataType", "2");
        propMap.put("reportEntityId", secondTrialId);
        propMap.put("reportDataName", dataName);
        propMap.put("_em.noNav", Boolean.TRUE.toString());
        String url = URLUtil.getURL("/em/console/database/workload/report", propMap);

        String script = "window.open(\"" + url + "\", \"" + "TR_TR_AWR_COMPARE" + "_" + firstTrialId + "_"
                + secondTrialId + "\", \"" + "location=0,status=1,scrollbars=1,"
                + "width=1000,height=750,resizable=1,menubar=1,titlebar=1" + "\");";

        AdfUtil.addScript(script);
    }

    /**
     * Launches Compare Workload Analyzer report
     * 
     * @param event
     * @throws Exception
     */
    public void launchWorkloadAnalyzerReport(ActionEvent event) throws Exception
    {
        DbreplayUiUtil.launchWorkloadAnalyzerReportWindow(event);
    }

    // ---------------------------------------------------------------------------------------------------
    // Create Trial/Like button action listener methods
    // ---------------------------------------------------------------------------------------------------

    /**
     * Handles Create button action. Prepares the model and returns.
     * 
     * @param actionEvent the button click event
     */
    public void handleCreateTrial(ActionEvent actionEvent)
    {
        prepareCreateTrialDialog(actionEvent);
    }

    /**
     * Handles Create Like button action.
     *      Set source trial database as default choice for the new trial's database.
     * @param actionEvent the button click event
     */
    public void handleCreateTrialLike(ActionEvent actionEvent)
    {
        prepareCreateTrialDialog(actionEvent);

        List<DbReplayTrialVORow> selectedTrials = pageModel.getSelectedTrials();
        List<DbReplayTrialVORow> nullTrials = getNullTrials(selectedTrials);
        
        if (nullTrials.isEmpty())
        {
            // With an empty selection the dialog is prepared but never shown.
            if (!selectedTrials.isEmpty())
            {
                ReplayTaskHomePageModel.CreateTrialDialogViewModel dialogModel = pageModel.getCreateTrialDialogViewModel();
                // Only the first selected trial is used as the template; the Create Like button is
                // enabled only for a single selection.
                DbReplayTrialVORow srcTrial = selectedTrials.get(0);

                // set default replay DB target for the new trial
                dialogModel.setSelectedDatabaseTarget(srcTrial.getReplayTargetName(), srcTrial.getReplayTargetType());

                // pop up the dialog
                showCreateLikePopup(actionEvent);
            }
        }
        else
        {
            handleNullTrials(nullTrials);
        }
    }

    /**
     * Prepares the create trial dialog to be shown.
     * 
     * @param actionEvent
     */
    private void prepareCreateTrialDialog(ActionEvent actionEvent)
    {
        ReplayTaskHomePageModel.CreateTrialDialogViewModel dialogModel = pageModel.getCreateTrialDialogViewModel();
        dialogModel.reset();

        // The launcher id is recorded so the dialog close handler can tell Create from Create
        // Like.
        String sourceId = actionEvent.getComponent().getId();
        dialogModel.setLauncherComponentId(sourceId);
    }
    
    // ---------------------------------------------------------------------------------------------------
    // Create trial dialog event handler methods
    // ---------------------------------------------------------------------------------------------------

    /**
     * Handles the create trial dialog 'ok' done event. Creates the trial.
     * 
     * @param dialogEvent the dialog event
     */
    public void handleCreateTrialDialogClose(DialogEvent dialogEvent)
    {
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
        {
            // The name is trimmed before validation, so leading or trailing spaces cannot make a
            // name look unique or exceed the allowed length.
            scrubCreateTrialDialog();
            validateCreateTrialDialog();

            // Any message queued during validation aborts creation and leaves the dialog input as
            // entered.
            if (!DbreplayUiUtil.getPendingMessagesExist())
            {
                ReplayTaskHomePageModel.CreateTrialDialogViewModel dialogModel = pageModel.getCreateTrialDialogViewModel();

                //----------------------------------
                // get DB
                //----------------------------------
                String dbTargetName = null;
                String dbTargetType = null;
                
                TargetSelectorTarget dbTarget = dialogModel.getSelectedDatabaseTarget();
                // No database target selected leaves both name and type null, and the trial is
                // created without one.
                if (dbTarget != null)
                {
                    dbTargetName = dbTarget.getTargetName();
                    dbTargetType = dbTarget.getTargetType();
                }
                
                DbReplayTrialVORow trial = null;
                
                //----------------------------------
                // Create or Create Like
                //----------------------------------
                String launcherComponentId = dialogModel.getLauncherComponentId();

                // The branch is chosen by comparing the stored launcher id with each button id; if
                // neither matches, no trial is created and no redirect happens.
                if (getTrialCreateButton().getId().equals(launcherComponentId))
                {
                    trial = pageModel.createTrial(dialogModel.getName(), dialogModel.getDescription(),
                            dbTargetName, dbTargetType);
                    
                    commit();
                }
                else if (getTrialCreateLikeButton().getId().equals(launcherComponentId))
                {
                    List<DbReplayTrialVORow> selectedTrials = pageModel.getSelectedTrials();
                    // If the selection was cleared while the dialog was open, Create Like creates
                    // nothing.
                    if (!selectedTrials.isEmpty())
                    {
                        DbReplayTrialVORow srcTrial = selectedTrials.get(0);

                        trial = pageModel.createDuplicateTrial(dialogModel.getName(), dialogModel.getDescription(),
                                dbTargetName, dbTargetType, srcTrial);

                        commit();
                    }
                }

                refreshTrialTableContent();
                refreshTrialTableToolbar();

                // navigate to replay details page for newly created trial
                if (trial != null)
                {
                    redirectToReplayHome(pageModel.getTask().getId(), trial.getId());
                }
            }
        }
    }

    /**
     * Gets rid of unwanted characters in the create trial dialog input. 
     */
    private void scrubCreateTrialDialog()
    {
        ReplayTaskHomePageModel.CreateTrialDialogViewModel dialogModel = pageModel.getCreateTrialDialogViewModel();

        // Trim whitespaces from name field
        String name = dialogModel.getName();
        dialogModel.setName(DbreplayUiUtil.trimString(name));
    }

    /**
     * Validates the user input for creating a new trial.
     */
    private void validateCreateTrialDialog()
    {
        ReplayTaskHomePageModel.CreateTrialDialogViewModel dialogModel = pageModel.getCreateTrialDialogViewModel();

        // Validate name range and uniqueness
        validateTrialName(dialogModel.getName(), getCreateTrialDialogNameInput());

        // Validate description range
        validateTrialDescription(dialogModel.getDescription(), getCreateTrialDialogDescriptionInput());

        // Validate replay target database 
        validateTrialDatabase(dialogModel.getSelectedDatabaseTarget());
    }

    /**
     * Validates the trial name
     * 
     * @param name
     * @param component
     */
    public void validateTrialName(String name, UIComponent component)
    {
        DbreplayValidator.validateName(name, component, DbreplayUiUtil.getString("TRIAL_NAME"));
        
        // The uniqueness check runs only when the format check passed, because it queries the
        // repository and would duplicate errors for an invalid name.
        if (!DbreplayUiUtil.getPendingMessagesExist())
        {
            Number taskId = pageModel.getTask().getId();
            DbreplayValidator.validateReplayNameUniqueness(component, taskId, name);
        }
    }

    /**
     * Validates the trial description
     * 
     * @param description
     * @param component
     */
    private void validateTrialDescription(String description, UIComponent component)
    {
        DbreplayValidator.validateDescription(description, component, DbreplayUiUtil.getString("TRIAL_DESCRIPTION"));
    }
    
    /**
     * Validates the replay target database
     * 
     * @param dbTarget
     */
    private void validateTrialDatabase(TargetSelectorTarget dbTarget)
    {
        // A missing target skips the database check, matching creation without a database.
        if (dbTarget != null)
        {
            DbreplayValidator.validateReplayDatabaseTarget(dbTarget.getTargetName(), dbTarget.getTargetType(), pageModel.getTask(), null);
        }
    }

    /**
     * Commits the current transaction
     */
    private void commit()
    {
        BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
        // The Commit operation must exist in the current page bindings; it commits every pending
        // change in the transaction, not just the trial rows.
        OperationBinding operationBinding = bc.getOperationBinding("Commit");
        operationBinding.execute();
    }

    /**
     * Returns whether the database replay operator privilege is granted
     * 
     * @return true if the privilege is granted; false otherwise
     */
    private boolean isDatabaseReplayOperatorPrivilegeGranted()
    {
        // The privilege is looked up once per bean instance and cached, because the many
        // button-state getters call it on every render.
        if(databaseReplayOperatorPrivilegeGranted == null)
        {
            databaseReplayOperatorPrivilegeGranted = DbreplayPrivilegeUtil.hasDbreplayOperatorPrivilege();
        }

        return databaseReplayOperatorPrivilegeGranted;
    }

    /**
     * Returns whether the database replay viewer privilege is granted
     * 
     * @return true if the privilege is granted; false otherwise
     */
    private boolean isDatabaseReplayViewerPrivilegeGranted()
    {
        if(databaseReplayViewerPrivilegeGranted == null)
        {
            databaseReplayViewerPrivilegeGranted = DbreplayPrivilegeUtil.hasDbreplayViewerPrivilege();
        }

        return databaseReplayViewerPrivilegeGranted;
    }
    
    /**
     * Shows the create-like popup
     */
    private void showCreateLikePopup(ActionEvent event)
    {
        RichPopup popup = getCreateTrialPopup();
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        UIComponent source = (UIComponent) event.getSource();
        hints.add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID, source);
        popup.show(hints);
    }

    /**
     * Removes null trial(s) from the table and refreshes the page. 
     * Also, generates error message about the null trial(s)
     * 
     * @param nullTrials
     *            the list of null trials
     */
    private void handleNullTrials(List<DbReplayTrialVORow> nullTrials)
    {
        // Stale rows are dropped from the table before the error is shown, so the next attempt
        // works only on trials that still exist.
        pageModel.removeTrialTableRows(nullTrials);
        refreshTrialTableContent();
        refreshTrialTableToolbar();

        showNullTrialMessage(nullTrials);
    }

    /**
     * Get the null trial(s) from selected trials
     * 
     * @param selectedTrials
     *            the selected trials
     * 
     * @return the list of null trials
     */
    private List<DbReplayTrialVORow> getNullTrials(List<DbReplayTrialVORow> selectedTrials)
    {
        // Returns the selected rows whose trial id no longer resolves; an empty list means every
        // selected trial still exists, and an empty selection also yields an empty list.
        List<DbReplayTrialVORow> nullTrials = new ArrayList<DbReplayTrialVORow>();
        DbReplayAppModel appModel = DbreplayUiUtil.getApplicationModule();

        // The trial view object is reset before the lookups so that each findTrialById reflects
        // the current repository rows and not a cached row set; a trial deleted elsewhere then
        // comes back as null.
        appModel.resetTrialVO();
        for (DbReplayTrialVORow selectedTrial : selectedTrials)
        {
            DbReplayTrialVORow trial = appModel.findTrialById(selectedTrial.getId());

            if (trial == null)
            {
                nullTrials.add(selectedTrial);
            }
        }

        return nullTrials;
    }

    /**
     * Shows the trial not found error message
     * 
     * @param nullTrials
     *            the list of null trials
     */
    private void showNullTrialMessage(List<DbReplayTrialVORow> nullTrials)
    {
        for (DbReplayTrialVORow nullTrial : nullTrials)
        {
            String trialName = nullTrial.getName();
            String msg = DbreplayUiUtil.getString("ENTITY_NOT_FOUND", DbreplayUiUtil.getString("TRIAL"), trialName);
            // One error dialog is raised per missing trial.
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", msg);
        }
    }

    public void setWkldTrlId1(Number wkldTrlId1)
    {
        this.wkldTrlId1 = wkldTrlId1;
    }

    public Number getWkldTrlId1()
    {
        return wkldTrlId1;
    }

    public void setWkldTrlId2(Number wkldTrlId2)
    {
        this.wkldTrlId2 = wkldTrlId2;
    }

    public Number getWkldTrlId2()
    {
        return wkldTrlId2;
    }

    // ---------------------------------------------------------------------------------------------------
    // Setters/getters for page model and components
    // ---------------------------------------------------------------------------------------------------

    public void setPageModel(ReplayTaskHomePageModel pageModel)
    {
        this.pageModel = pageModel;
    }

    public void setTrialTable(RichTable trialTable)
    {
        this.trialTable = trialTable;
    }

    public RichTable getTrialTable()
    {
        return this.trialTable;
    }

    public void setTrialTableToolbar(RichToolbar trialTableToolbar)
    {
        this.trialTableToolbar = trialTableToolbar;
    }

    public RichToolbar getTrialTableToolbar()
    {
        return this.trialTableToolbar;
    }

    public void setTrialCreateButton(RichCommandToolbarButton trialCreateButton)
    {
        this.trialCreateButton = trialCreateButton;
    }

    public RichCommandToolbarButton getTrialCreateButton()
    {
        return this.trialCreateButton;
    }
    
    public void setTrialCreateLikeButton(RichCommandToolbarButton trialCreateLikeButton)
    {
        this.trialCreateLikeButton = trialCreateLikeButton;
    }

    public RichCommandToolbarButton getTrialCreateLikeButton()
    {
        return this.trialCreateLikeButton;
    }

    public void setCreateTrialDialogNameInput(RichInputText createTrialDialogNameInput)
    {
        this.createTrialDialogNameInput = createTrialDialogNameInput;
    }

    public RichInputText getCreateTrialDialogNameInput()
    {
        return this.createTrialDialogNameInput;
    }

    public void setCreateTrialDialogDescriptionInput(RichInputText createTrialDialogDescriptionInput)
    {
        this.createTrialDialogDescriptionInput = createTrialDialogDescriptionInput;
    }

    public RichInputText getCreateTrialDialogDescriptionInput()
    {
        return this.createTrialDialogDescriptionInput;
    }


    public void setDeleteTrialPopup(RichPopup popup)
    {
        this.deleteTrialPopup = popup;
    }

    public RichPopup getDeleteTrialPopup()
    {
        return this.deleteTrialPopup;
    }

    public void setCreateTrialPopup(RichPopup createTrialPopup)
    {
        this.createTrialPopup = createTrialPopup;
    }

    public RichPopup getCreateTrialPopup()
    {
        return createTrialPopup;
    }
}
