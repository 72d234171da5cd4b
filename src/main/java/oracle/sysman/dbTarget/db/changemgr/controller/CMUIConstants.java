package oracle.sysman.dbTarget.db.changemgr.controller;

/** Provides a centralized location for all Change Manager User Interface
  * constants.
  *
  */
public class CMUIConstants
{
        /** "viewSpec" is the action that indicates that the user would like to
          * view (open) a Change Manager object.
          */
        public static final String VIEW_SPEC = "viewSpec";

        /** "searchSpec" is the action that refreshes the Change Manager object
         * list (as a result)
         */
        public static final String SEARCH_SPEC = "searchSpec";

        /** "createSpec" is the action that indicates that the user would like to
          * create a Change Manager object using Write Mode.
          */
        public static final String CREATE_SPEC = "createSpec";

        /** "deleteSpec" is the action that indicates that the user would like to
          * delete a Change Manger object (and all of its versions).
          */
        public static final String DELETE_SPEC = "deleteSpec";

        /**
         * "abandonVersion" is the action that indicates the user wants to abandon a
         * version
         */
        public static final String ABANDON_VERSION = "abandonVersion";
        
        /** "ongoSpecAction" indicates that the user invoked a spec-level
          * operation on a user interface element.
          */
        public static final String ONGO_SPEC_ACTION = "ongoSpecAction";

        /**
         * "export" indicates that the user wants to export a Change Plan
         */
        public static final String EXPORT = "export";

        /**
         * "import" indicates that the user wants to import a Change Plan
         */
        public static final String IMPORT = "import";

        /** "refresh" indicates that the user changed the value of a list of
          * values.
          */
        public static final String REFRESH = "refresh";

        /** "refreshSpec" indicates that the user wants to refresh a Change
          * Manager object.
          */
        public static final String REFRESH_SPEC = "refreshSpec";

        /** "refreshVersions" indicates that the user wants to refresh the
          * versions of a Change Manager object.
          */
        public static final String REFRESH_VERSIONS = "refreshVersions";

        /** "deleteVersion" indicates that the user would like to delete a
          * specific Change Manager object version.
          */
        public static final String DELETE_VERSION = "deleteVersion";

        /** "viewVersion" indicates that the user would like to view a
          * version.
          */
        public static final String VIEW_VERSION = "viewVersion";

        /** "viewCMObject" indicates that the user would like to view the
          * object found in the selected row of the Change Manager object list.
          */
        public static final String VIEW_CM_OBJECT = "viewCMObject";

        /** "searchCMObject" is the action that refreshes the Change Manager
         * object list (as a result)
         */
        public static final String SEARCH_CM_OBJECT = "searchCMObject";

        /** "filterResults" is the action that refreshes the Diff Viewer Diff
          * Classes List (as a result)
          */
        public static final String FILTER_RESULTS = "filterResults";

        /** "filterResultsFromMail" indicates that the user wants to refresh
          * the Diff Viewer result filter settings given the values coming from
          * an email form
          */
        public static final String FILTER_RESULTS_FROM_MAIL = "filterResultsFromMail";

        /** "returnFromDiffViewer" indicates that the user has explicitly
          * returned from DiffViewer page to the Compare Wizard
          */
        public static final String RETURN_FROM_DIFFVIEWER = "returnFromDiffViewer";

        /**
         * "filterInitOraResults" indicates the user wants to change the filter options
         * in the Source Diff page (which only shows what init.ora parameter values
         * to show).
         */
        public static final String FILTER_INITORA_RESULTS = "filterInitOraResults";

        /**
         * "filterLines" indicates that the user wants to change the filter options
         * in the Source Diff page (which only shows what lines to show).
         */
        public static final String FILTER_LINES = "filterLines";

        /**
         * "filterIgnoredResults" indicates that the user wants to change the filter
         * options in the Source Diff page (which only shows what ignored lines to show).
         */
        public static final String FILTER_IGNORED_RESULTS = "filterIgnoredResults";

        /**
         * "filterExcludedResults" indicates that the user wants to change the filter
         * options in the Source Diff page (which only shows what excluded lines to show).
         */
        public static final String FILTER_EXCLUDED_RESULTS = "filterExcludedResults";

        /**
         * "launchEditDiffClassFilter" indicates that the user wants to edit
         * the diff class filter in the Compare Wizard
         */
        public static final String LAUNCH_EDIT_DIFF_CLASS_FILTER = "launchEditDiffClassFilter";

        /**
         * "editDiffClassFilterOK" indicates that the user has successfully set
         * the diff class filter in the Compare Wizard
         */
        public static final String EDIT_DIFF_CLASS_FILTER_OK = "editDiffClassFilterOK";

        /**
         * "editDiffClassFilterCancel" indicates that the user has cancelled
         * setting the diff class filter in the Compare Wizard
         */
        public static final String EDIT_DIFF_CLASS_FILTER_CANCEL = "editDiffClassFilterCancel";

        /** "launchCapture" indicates the user wants to capture a new baseline
          * for the given Change Manager object.
          */
        public static final String LAUNCH_CAPTURE = "launchCapture";

        /** "cancelCapture" indicates that the user wants to cancel the capture
          * baseline wizard.
          */
        public static final String CANCEL_CAPTURE = "cancelCapture";

        /** "finishCapture" indicates that the user wants to capture the
          * baseline in accordance with the various parameters set by the user
          * in the wizard.
          */
        public static final String FINISH_CAPTURE = "finishCapture";

        /** "changeSpecifyMethod" indicates that the user wants to change the
          * method employed to specify Schema Objects to capture.
          */
        public static final String CHANGE_SPMETHOD = "changeSpecifyMethod";

        /** "removeSelectedItemRow" indicates that the user wants to remove the
        //selected row of items from the capture baseline wizard.
        */
        public static final String REMOVE_ITEMROW = "removeSelectedItemRow";

        /** "removeAllScopeItems" indicates that the user wants to remove all of the scope items in the table.
         */
        public static final String REMOVE_ALL_SCOPE_ITEMS = "removeAllScopeItems";

        /** "launchCaptureLike" indicates that the user wants to capture a new
          * baseline for a version of another Change Manager object.
          */
        public static final String LAUNCH_CAPTURE_LIKE = "launchCaptureLike";

        /** "launchExportBaseline" indicates that the user wants to export a
          * baseline.
          */
        public static final String LAUNCH_EXPORT_BASELINE = "launchExportBaseline";

        /** "launchImportBaseline" indicates that the user wants to import a
          * baseline.
          */
        public static final String LAUNCH_IMPORT_BASELINE = "launchImportBaseline";

        /** "continueImport" indicates that the user wants to continue importing a
          * baseline from the Import Properties step.
          */
        public static final String CONTINUE_IMPORT = "continueImport";

        /** "stepBack" indicates that the user wants to step back to the previous
          * step in the Import Baseline wizard.
          */
        public static final String STEP_BACK = "stepBack";

        /** "submitImport" indicates that the user wishes to complete the last
          * step in the Import Baseline wizard, which is to actually perform the
          * import.
          */
        public static final String SUBMIT_IMPORT = "submitImport";

        /** "submitExport" indicates that the user wishes to finish last step in the
          * Export Baseline wizard.
          **/
        public static final String SUBMIT_EXPORT = "submitExport";

        /** "launchCompare" indicates that the user wants to compare a baseline
          * against another version or the current state of the database.
          */
        public static final String LAUNCH_COMPARE = "launchCompare";

        /** "cancelCompare" is the action that cancels the user from the
         * compare wizard.
         */
        public static final String CANCEL_COMPARE = "cancelCompare";

        /** "finishCompare" is the action that submits a compare job
         */
        public static final String FINISH_COMPARE= "finishCompare";

        /** "launchCompareLike" indicates that the user wants to compare a baseline
          * against another version or the current state of the database.
          */
        public static final String LAUNCH_COMPARE_LIKE = "launchCompareLike";

        /** "removeSchmMapRow" is the action that indicates to remove the
          * selected schema mapping
          */
        public static final String REMOVE_SCHMMAPROW = "removeSchmMapRow";

        /** "launchSynchronize" indicates that the user wants to synchronize
          * two changed records of a Change Manager object.
          */
        public static final String LAUNCH_SYNCHRONIZE = "launchSynchronize";

        /** "cancelSynchronize" indicates that the user wants to cancel the
          * synchronization wizard.
          */
        public static final String CANCEL_SYNCHRONIZE = "cancelSynchronize";

        /** "finishSynchronize" indicates that the user wants to complete the
          * synchronization wizard and start the synchronization process.
          */
        public static final String FINISH_SYNCHRONIZE = "finishSynchronize";

        /** "launchSynchronizeLike" indicates that the user wants to
          * synchronize a version of the same Change Manager object with
          * another version or the database.
          */
        public static final String LAUNCH_SYNCHRONIZE_LIKE = "launchSynchronizeLike";

        /** "launchSynchronizeAgain" indicates that the user wants to
          * synchronize a Change Manager object with another version by
          * re-running the synch job.
          */
        public static final String LAUNCH_SYNCHRONIZE_AGAIN = "launchSynchronizeAgain";

        /** "continueSynchronizeAgain" indicates that the wants to continue
          * to the final step in the synchronize again wizard. This assumes
          * there are no errors in the current step.
          */
        public static final String CONTINUE_SYNCHRONIZE_AGAIN = "continueSynchronizeAgain";

        /** "backSynchronizeAgain" indicates that the wants to go to the
          * previous step in the synchronize again wizard.
          */
        public static final String BACK_SYNCHRONIZE_AGAIN = "backSynchronizeAgain";

        /** "finishSynchronizeAgain" indicates that the wants to finish the
          * synchronize again wizard. This assumes there are no errors in the
          * current step.
          */
        public static final String FINISH_SYNCHRONIZE_AGAIN = "finishSynchronizeAgain";

        /**
         * "removeInitParamRow" indicates that the user wants to remove an
         * init.ora parameter row in the synchronization wizard.
         */
        public static final String REMOVE_INITPARAMROW = "removeInitParamRow";

        /**
         * "launchSynchronizeFromComparison" indicates that the user wants to
         * launch the synchronization wizard with compare results populated.
         */
        public static final String LAUNCH_SYNCHRONIZE_FROM_COMPARISON = "launchSynchronizeFromComparison";

        /**
         * "launchSynchronizeFromChangePlan" indicates that the user wants to
         * launch the synchronization wizard with selected schema objects populated.
         */
        public static final String LAUNCH_SYNCHRONIZE_FROM_CHANGE_PLAN = "launchSynchronizeFromChangePlan";

        /**
         * "launchSynchronizeFromConfigCompare" indicates that the user wants to
         * launch the synchronization wizard with compare results populated.
         */
        public static final String LAUNCH_SYNCHRONIZE_FROM_CONFIG_COMPARE = "launchSynchronizeFromConfigCompare";
        
        /**
         * As the name suggests, determines if a physical DDL clause should
         * be ignored when comparing two records for differences.
         */
        public static final String IGNORE_PHYSICAL = "ignorePhysical";

        /**
         * As the name suggests, determines if user tablespaces should be ignored
         */
        public static final String IGNORE_TABLESPACE = "ignoreTbsp";

        /**
         * As the name suggests, determines if a report name difference should
         * be ignored when comparing reports for differences.
         */
        public static final String REPORT_NAME_DIFF = "reportNameDiff";

        /**
         * Determine if we should do logical SQL comparison
         */
        public static final String LOGICAL_SQL_COMPARE = "logicalSQL";

        /**
         *  As the name suggests, determines if a statistics difference should be ignored when comparing
         *  CBO statistics.  
         */
        public static final String COMPARE_STATS = "compareStats";
        
        /**
         * determines if Ignore/Preserve column number in Compare Wizard get parameter
         */
        public static final String IGNORE_TBLCOL_NUM = "ignoreTblColNum";

        /**
         * determines if Ignore/Preserve partition structure in Compare Wizard get parameter
         */
        public static final String IGNORE_PARTITION = "ignorePartition";

        /**
         * determines if Ignore/Preserve all partitioning in Compare Wizard get parameter
         */
        public static final String IGNORE_ALL_PARTITIONING = "ignoreAllPartitioning";

        /**
         * As the name suggests, determines if a synchronizing optimizer stats difference should be included when comparing
         * CBO statistics.
         */
        public static final String SYNCH_OPTIMIZER_STATS = "synchOptimizerStats";

        /**
         * As the name suggests, determines if objects only at destination should be dropped during synchronization.
         */
        public static final String DROP_DESTINATION_ONLY_OBJECTS = "dropDestinationOnlyObjects";

        /**
         * As the name suggests, determines if data should be copied at synch execution time.
         */
        public static final String COPY_DATA = "copyData";

        /**
         * "searchSynchScript" is the action that refreshes the synchronization script list
         * based on what the user input is.
         */
        public static final String SEARCH_SYNCH_SCRIPT = "searchSynchScript";

        /**
         * "saveSynchScript" indicates the user has clicked the save
         * DDL button
         */
        public static final String SAVE_SYNCH_SCRIPT = "saveSynchScript";

        /**
         * "searchImpactReport" is the action that refreshes the impact report list
         * based on what the user input is.
         */
        public static final String SEARCH_IMPACT_REPORT = "searchImpactReport";

        /**
         * "retryExecute" is the action indicates that the user likes to retry a synch step
         */
        public static final String RETRY_EXECUTE = "retryExecute";
        /**
         * initOra indicates the user has clicked the View Init.Ora button
         */
        public static final String INIT_ORA = "initOra";

        /**
         * addScopeItems indicates the user has clicked the Add Scope Items button
         */
        public static final String ADD_SCOPE_ITEMS = "addScopeItems";

        /**
         * "addItemsSearch" indicates that the user has clicked the search button in the
         * Add Schema Objects page
         */
        public static final String ADD_ITEMS_SEARCH = "addItemsSearch";

        /**
         * "addItemsCancel" indicates that the user has clicked the cancel button in the
         * Add Schema Objects page
         */
        public static final String ADD_ITEMS_CANCEL = "addItemsCancel";

        /**
         * "addItemsOk" indicates that the user has completed adding items in the
         * Add Schema Objects page
         */
        public static final String ADD_ITEMS_OK = "addItemsOk";

        /**
         * "addScopeItemsRedirect" is the action that indicates that the user clicked
         * a button to update the search and items before actually clicking search
         * (in other words, it's redirecting a lov to the add scope items page)
         */
        public static final String ADD_SCOPE_ITEMS_REDIRECT = "addScopeItemsRedirect";

        /**
         * addInitParams indicates the user has clicked the Add Initialization Parameters button
         */
        public static final String ADD_INIT_PARAMS = "addInitParams";

        /**
         * lovFilter indicates the user has searched within a list of values
         */
        public static final String LOV_FILTER = "lovFilter";

        /**
         * lovSelect indicates the user has selected values from a list of values
         */
        public static final String LOV_SELECT = "lovSelect";

        /**
         * lovUpdate indicates the user has entered values within a list of values
         */
        public static final String LOV_UPDATE = "lovUpdate";

        /**
         * lovValidate indicates the user has validated values within a list of values
         */
        public static final String LOV_VALIDATE = "lovValidate";

        /** "refresh" indicates the user wants to refresh the current view
          * (list of Change Manager objects, for example).
          */
        public static final String PROCESS_REFRESH = "refresh";

        /** "viewBLObject" is the action that decides to launch the View
          * Baseline Object page.
          */
        public static final String VIEW_BLOBJECT = "viewBLObject";

        /** "generateObjectDDL" is the action that decides to launch the
          * Generate DDL page.
          */
        public static final String GENERATE_OBJ_DDL = "generateObjectDDL";

        /**
         * "generateVersionDDL" is the action that causes Change Manager to
         * generate the DDL for a version of metadata.
         */
        public static final String GENERATE_VERSION_DDL = "generateVersionDDL";

        /**
         * "dropVersionDDL" is the action that causes Change Manager to
         * drop the generated DDL for a version.
         */
        public static final String DROP_VERSION_DDL = "dropVersionDDL";

        /**
         * "saveToFile" is the action that indicates that the user wants to
         * save the DDL to a file, which the browser prompts user to save on 
         * a client system.
         */
        public static final String SAVE_TO_FILE = "saveToFile";
        
        /**
         * "showVersionDDL" indicates that the user has clicked the button to view
         * pl/sql code to reproduce a baseline, usually after generating the code.
         */
        public static final String SHOW_VERSION_DDL = "showVersionDDL";

        /** "recaptureOK" indicates that the user has successfully performed
        //all necessary actions for recapturing a version.
        */
        public static final String RECAPTURE_OK = "recaptureOK";

        /** "switchToEdit" indicates that the user clicked the "Capture a
        //New Baseline Edit Instructions" button and now needs to provide
        //edit instructions in order to capture the new baseline.
        */
        public static final String SWITCH_TO_EDIT = "switchToEdit";

        /** "editOK" indicates that the user successfully completed the
        //necessary screen to submit a new baseline capture job.
        */
        public static final String EDIT_OK = "editOK";

        /** "repeatOK" indicates that the user successfully completed the
        //necessary screen to re-capture a version of a Change Manager
        //object.
        */
        public static final String REPEAT_OK = "repeatOK";

         /** "showOptionClientAction" indicates that the user has opted to
          * either show all of the Diff Viewer lines that no predefined
          * action was taken on, or to show only those Diff Viewer lines
          * where no action was taken and the lines are considered to be
          * CHANGED.
          */
        public static final String SHOW_OPTION_CLIENT_ACTION = "showOptionClientAction";

        /**
         * SHOW_INITORA_OPTION_CLIENT_ACTION indicates that the user has opted to show all or
         * some init.ora parameters in the source diff page
         */
        public static final String SHOW_INITORA_OPTION_CLIENT_ACTION = "showInitOraOptionClientAction";

        /**
         * SHOW_LINES_OPTION_CLIENT_ACTION indicates that the user has opted to show all or
         * partial of the lines in the source diff page
         */
        public static final String SHOW_LINES_OPTION_CLIENT_ACTION = "showLinesOptionClientAction";

        /**
         * SHOW_IGNORED_OPTION_CLIENT_ACTION indicates that the user has opted to show all or
         * partial ignored lines in the source diff page
         */
        public static final String SHOW_IGNORED_OPTION_CLIENT_ACTION = "showIgnoredOptionClientAction";

        /**
         * ADD_ONE_COMMENT indicates that the user has clicked the Add button in the diff viewer
         * for comments
         */
        public static final String ADD_ONE_COMMENT = "addOneComment";

        /**
         * ADD_COMMENTS indicates that the user has added a set of comments in the diff page
         * for comments
         */
        public static final String ADD_COMMENTS = "addComments";

        /**
         * ADD_COMMENTS_OK indicates that the user has successfully added the set of
         * comments to multiple diff lines in the diff page for comments
         */
        public static final String ADD_COMMENTS_OK = "addCommentsOk";

         /** "ignoreResult" is the action that flags a diff "result" line as
//ignored, which is the same thing as adding a Diff Viewer diff class to
//the filter.
*/
        public static final String IGNORE_RESULT = "ignoreResult";

        /** "undoIgnoreResult" is the action that flags a diff "result" line as
//ignored, which is the same thing as adding a Diff Viewer diff class to
//the filter, but this removes the ignore.*/
        public static final String UNDO_IGNORE = "undoIgnoreResult";

        /** "exclude" is the action that flags a diff "result" line as
        //excluded, which syntactically excludes it from synchronization. 
        */
        public static final String EXCLUDE = "exclude";

        /** "undoExclude" is the action that flags a previous "result"
        //line is no longer excluded.
        */
        public static final String UNDO_EXCLUDE = "undoExclude";

        /**
         * "viewObject" indicates that the user wishes to pop open the
         * View Version page for a given object in the center panel
         * of Create Change Planner page.
         */
        public static final String VIEW_OBJECT = "viewObject";

        /**
         * "launchCreate" indicates the user has clicked to launch
         * the New Change Planner page
         */
        public static final String LAUNCH_CREATE = "launchCreate";

        /**
         * "createOK" indicates that user has successfully created the
         * change planner
         */
        public static final String CREATE_OK = "createOK";

        /**
         * "viewItem" is action to allow viewing a specific item
         */
        public static final String VIEW_ITEM = "viewItem";

        /**
         * "launchCreateItemsFromComparison" indicates the user has clicked to launch
         * the Create Items From Comparison page
         */
        public static final String LAUNCH_CREATE_ITEMS_FROM_COMPARISON = "launchCreateItemsFromComparison";

        /**
         * "createItemsFromComparisonOK" indicates that user has successfully
         * created the items from an existing comparison
         */
        public static final String CREATE_ITEMS_FROM_COMPARISON_OK = "createItemsFromComparisonOK";

        /** "selectComparisonVersionTable" indicates that the user has selected a
          * record in version table in selectComparisonVersion page.
          */
        public static final String SELECT_COMPARISON_VERSION_TABLE = "selectComparisonVersionTable";
        /**
         * "delete" indicates that the user has deleted an item from the change planner
         */
        public static final String DELETE = "delete";

        /**
         * "return" indicates that the user wishes to return to the View Version page.
         */
        public static final String RETURN = "return";

        /**
         * "prntblPage" indicates that the user clicked the link to print a report
         */
        public static final String PRNTBL_PAGE="prntblPage";

        /** "initComment" indicates that the view comment page should be initialized
          * with the correct diff viewer line information.
          */
        public static final String INIT_COMMENT = "initComment";

        /** "initScriptLine" indicates that the script line page should be initialized
          * with details of script line at the selected row of the previous page.
          */
        public static final String INIT_SCRIPT_LINE = "initScriptLine";

        /** "initSynchStep" indicates that the synch step page should be initialized
          * with details of synch step at the selected row of the previous page.
          */
        public static final String INIT_SYNCH_STEP = "initSynchStep";
        
        /** "initContinueGeneration" indicates that the continue generation page should be initialized
          * with details of selected synchronization job steps.
          */
        public static final String INIT_CONTINUE_GENERATION = "initContinueGeneration";
        
        /** "continueContinueGeneration" indicates that the continue generate page will be navigated to.
          */
        public static final String CONTINUE_CONTINUE_GENERATION = "continueContinueGeneration";

        /** "initContinueExecution" indicates that the continue execution page should be initialized
          * with details of selected synchronization job steps.
          */
        public static final String INIT_CONTINUE_EXECUTION = "initContinueExecution";
        
        /** "continueContinueExecution" indicates that the continue execution page will be navigated to.
          */
        public static final String CONTINUE_CONTINUE_EXECUTION = "continueContinueExecution";
        
        /** "initContinueRegeneration" indicates that the continue regeneration page should be initialized
          * with details of selected synchronization job steps.
          */
        public static final String INIT_CONTINUE_REGENERATION = "initContinueRegeneration";
        
        /** "continueContinueRegeneration" indicates that the continue regenerate page will be navigated to.
          */
        public static final String CONTINUE_CONTINUE_REGENERATION = "continueContinueRegeneration";

        /** "viewVersionChanges" indicates that the printable view version changes page should be initialized
          * with details of the version being viewed.
          */
        public static final String VIEW_VERSION_CHANGES = "viewVersionChanges";

        /**
         * "search" indicates that the Stored Object page performed a search on the desired filters
         */
        public static final String SEARCH = "search";

        /**
         * "viewBLObjHistory" indicates that the View Schema Object page should be launched with the
         * Change History section highlighted or expanded in case it is not collapsible.
         */
        public static final String VIEW_BLOBJ_HISTORY = "viewBLObjHistory";

        /**
         * "compareBLObjVersion" indicates that the Schema Object Version Comparison page
         * should be launched.
         */
        public static final String COMPARE_BLOBJ_VERSION = "compareBLObjVersion";
        /**
         * "initBLObjHistory" indicates that the history page should be initialized
         * with details of the entry selected on the parent View Schema Object page.
         */
        public static final String INIT_BLOBJ_HISTORY = "initBLObjHistory";

        /**
         * "viewImpactReport" indicates that the View Impact Report page should be rendered
         * within SHOW_PROGRESS action handler.
         */
        public static final String VIEW_IMPACT_REPORT = "viewImpactReport";

        /**
         * "viewScript" indicates that the View Synch Script page should be rendered
         * within SHOW_PROGRESS action handler.
         */
        public static final String VIEW_SCRIPT = "viewScript";

        /**
         * "returnFromScriptLineDetails" indicates that View Synch Script Details page
         * is displayed in the modal mode and the user is closing the dialog.
         */
        public static final String RETURN_FROM_SCRIPT_LINE_DETAILS = "returnFromScriptLineDetails";

        /**
         * "submitContinueSynchStep" indicates that the Continue Synch Script page
         * is displayed in the modal mode and the user is submitting a job. 
         */
        public static final String SUBMIT_CONTINUE_SYNCH_STEP = "submitContinueSynchStep";

        /**
         * "excludeInit" indicates that the user wants to exclude the current init param from the synch
         */
        public static final String EXCLUDE_INIT_PRMS_FROM_SYNCH = "excludeInit";

        /**
         * "undoExcludeInit" indicates that the user wants to include the current init param back into the synch
         */
        public static final String UNDO_EXCLUDE_INIT_PRMS_FROM_SYNCH = "undoExcludeInit";

        /**
         * "excludeDiffClasses" indicates that the user wants to exclude the diff 
         * classes from the init param synch
         */
        public static final String EXCLUDE_DIFF_CLASSES = "excludeDiffClasses";

        /**
         * "includeDiffClasses" indicates that the user wants to include/undo excluding the diff 
         * classes from the init param synch
         */
        public static final String INCLUDE_DIFF_CLASSES = "includeDiffClasses";

        /**
         * We use this value to track the fact that a CM Object has been deleted
         */
        public static final String DELETE_SPEC_CONFIRMED = "deleteSpecConfirmed";

        /**
         * We use this value to track the fact that a CM Object Version has been deleted
         */
        public static final String DELETE_VERSION_CONFIRMED = "deleteVersionConfirmed";

        /**
         * We use this value to track the fact that the DDL for a CM Object Version has been dropped
         */
        public static final String DROP_VERSION_DDL_CONFIRMED = "dropVersionDDLConfirmed";
        
        /**
         * We use this value to track the fact that a CM Object Version has been abandoned
         */
        public static final String ABANDON_VERSION_CONFIRMED = "abandonVersionConfirmed";

        /**
         * We use this value to track the fact that we are initializing a Synchronize Step
         */
        public static final String INIT_SYNCH_STEP_CONFIRMED = "initSynchStepConfirmed";
        
        /**
         * This parameter is sent out with any action that operates on a particular
         * type of spec.
         */
        public static final String SPEC_ACTION_PARAM = "specAction";

        /**
         * This parameter is sent out with any action that operates on a particular
         * type of spec.
         */
        public static final String SPEC_TYPE_PARAM = "specType";

        /**
         * This parameter is used for context-sensitive action handling (based
         * on the type of spec a particular table selection is representing)
         */
        public static final String SPEC_GUID_PARAM = "specGuid";

        /**
         * This parameter controls whether a user has the ability to perform
         * actions on a given spec
         */
        public static final String GRANT_PARAM = "grant";

        /**
         * This parameter indicates that tracks the guid of the selected
         * object
         */
        public static final String GUID_PARAM = "guid";

        /**
         * This parameter indicates that tracks the name of the selected
         * object
         */
        public static final String NAME_PARAM = "name";

        /**
         * This parameter indicates that tracks the version number of
         * the selected version.
         */
        public static final String VERSION_PARAM = "version";

        /**
         * This parameter indicates the schema name of an object that should
         * be selected from the Stored Object page.
         */
        public static final String XSNAME_PARAM = "xsname";

        /**
         * This parameter indicates the name of an object that should
         * be selected from the Stored Object page.
         */
        public static final String XONAME_PARAM = "xoname";

        /**
         * This parameter indicates the object type of an object that should
         * be selected from the Stored Object page.
         */
        public static final String XOTYPE_PARAM = "xotype";

        /**
         * This parameter indicates the table view row that was selected.
         */
        public static final String ROWINDEX_PARAM = "rowIndex";

        /**
         * This parameter indicates the view init.ora pop-up window that was opened from
         * Select Version or View Synchronize Script pages. 
         */
        public static final String INITMETHOD_PARAM = "initMethod";

        /**
         * SHOW_OPTION_PARAM indicates what kind of Diff Viewer lines to
         * show in the main table.
         */
        public static final String SHOW_OPTION_PARAM = "showOption";
        /**
         * SHOW_INITORA_OPTION_PARAM indicates what kind of init.ora
         * parameters to show in the source diff table.
         */
        public static final String SHOW_INITORA_OPTION_PARAM = "showInitOraOption";

         /**
          * SHOW_LINES_OPTION_PARAM indicates whether to show all lines or
          * only the lines with differences
          */
        public static final String SHOW_LINES_OPTION_PARAM = "showLinesOption";

        /**
         * SHOW_IGNORED_OPTION_PARAM indicates whether to show all ignored lines or
         * only the lines being displayed
         */
        public static final String SHOW_IGNORED_OPTION_PARAM = "showIgnoredOption";

         /**
          * This parameter indicates what schema object should be loaded
          * into the View Object page.
          */
        public static final String OBJECT_NAME_PARAM = "objectName";
        /**
        * This parameter indicates what schema object type should be loaded
        * into the View Object page.
        */
        public static final String OBJECT_TYPE_PARAM = "objectType";
        /**
        * This parameter indicates what schema object schema should be loaded
        * into the View Object page.
        */
        public static final String OBJECT_SCHEMA_PARAM = "objectSchema";

        /**
         * Parameters needed to pass the "view schema objects" selection of objects and
         * their types to the "view schema object history" list of objects and their types.
         */
        public static final String SEARCH_OBJECT_NAME_PARAM = "searchObjectName";
        /**
         * Schema part of the selection carried from the view schema objects list to the schema
         * object history list; it travels alongside SEARCH_OBJECT_NAME_PARAM and needs a matching
         * value to name the same objects.
         */
        public static final String SEARCH_SCHEMA_PARAM = "searchSchema";
        /**
         * Kept as its own key, distinct from "searchObjectType" just below; the two names differ
         * only by the word "Object", so reading one where the other was written finds nothing
         * under that key.
         */
        public static final String SEARCH_TYPE_PARAM = "searchType";
        /**
         * Object type part of the same selection hand-off; a separate request key from
         * SEARCH_TYPE_PARAM, so each holds its own value.
         */
        public static final String SEARCH_OBJECT_TYPE_PARAM = "searchObjectType";
        /**
         * GUID_OPERATED_PARAM is the guid of the version operated upon.  This guarantees
         * that we always have the correct version in hand even if the name and version 
         * parameters are stale at the time of the authorization check
         */
        public static final String GUID_OPERATED_PARAM = "guidOperated";
        /**
         * NAME_OPERATED_PARAM is the name of the version operated upon.  This facilitates
         * navigation back from the progressive page
         */
        public static final String NAME_OPERATED_PARAM = "nameOperated";
        /**
         * VERSION_OPERATED_PARAM is the version number upon which the operation
         * is taking place.
         */
        public static final String VERSION_OPERATED_PARAM = "versionOperated";

        /**
         * We pass the previous viewed version to the Generate Synchronization
         * Script/Continue Generation page with this parameter name.
         */
        public static final String PREV_VERSION_PARAM = "previousVersion";

        /**
         * We track the place from which we launched the wizard (Capture, Compare, or Synch
         * in most cases so that we may return there when navigating back from the Specify
         * Scope page).
         */
        public static final String LAUNCH_CTX = "launchCtx";

        /**
         * Determines if the baseline comparison operation was launched from the
         * History page.
         */
        public static final String HISTORY = "history";

        /**
         * History is launched from the Schema Objects (blobj) page via a link
         * that we pass along with this parameter.
         */
        public static final String BLOBJ_HISTORY = "blObjHistory";

        /**
         * Track the current mode of the Create Planner Page (whether it's performing an
         * Add or Compare operation.
         */
        public static final String DIFF_MODE_PARAM = "diffMode";

        /**
         * Determines if the compare being performed is on demand vs
         * a full baseline.
         */
        public static final String ON_DEMAND = "onDemand";

        /**
         * SCRIPT_LINE_NUMBER_PARAM indicates the line number of the script line;
         */
        public static final String SCRIPT_LINE_NUMBER_PARAM = "scriptLineNumber";

        /**
         * ACTION_CTX contains information regarding from where the dialog has been launched.
        */
        public static final String ACTION_CTX = "actionCtx";

        /**
         * SYNCH_CONTINUE contains information regarding if the synch script needs to be
         * regenerated, re-executed, or generated - wizard UI rendering is substantially different
         * in each of the three cases.
         */
        public static final String SYNCH_CONTINUE = "synchContinue";

        /**
         * The repository baseline's name, if applicable.
         */
        public static final String SOURCE_PARAM = "source";

        /**
         * The source type param
         */
        public static final String SOURCE_TYPE_PARAM = "sourceType";

        /**
         * The destination param
         */
        public static final String DESTINATION_PARAM = "destination";

        /**
         * The destination type param (e.g. the spec type of the destination
         * object).
         */
        public static final String DESTINATION_TYPE_PARAM = "destinationType";

        /** "ssbname" is the attribute name for metadata baseline spec names
          * in the Specify Scope page.
          */
        public static final String SSBNAME_ATTR = "ssbname";

        /** "name" is the attribute name for capture baseline destination
          * names in the Specify Scope page.
          */
        public static final String NAME_ATTR = "name";

        /** source is an object that tracks the Change Manager object's source
        //of information.
        */
        public static final String SOURCE_ATTR = "source";

        /**
        * sourceType is an object that tracks the source type of the spec.
        */
        public static final String SOURCETYPE_ATTR = "sourceType";

        /** owner is an object that tracks the Change Manager owner.
          */
        public static final String OWNER_ATTR = "owner";

        /** versions is the attribute name for metadata object spec historical
          * versions in the Specify Scope page.
          */
        public static final String VERSIONS_ATTR = "versions";

        /** mostRecentVersion is the attribute name for the most recent version
          * of a Change Manager object.
          */
        public static final String MOST_RECENT_ATTR = "mostRecentVersion";

        /** confirmationIcon is the attribute name for the icon next to
          * destination objects in the Specify Scope page.
          */
        public static final String CONFIRM_ICON_ATTR = "confirmationIcon";

        /** "recaptureNoDest" is the attribute name for the help icon
          * on the Recapture Now page that gets displayed when there is no
          * destination.
          */
        public static final String RECAPTURENO_DEST_ATTR = "recaptureNoDest";

        /** rightSource is an attribute that tracks the current source that's
          * present in the right table
          */
        public static final String RIGHT_SOURCE_ATTR = "rightSource";

        /** rightSourceType is an attribute that tracks the current source type
          * that's present in the right table
          */
        public static final String RIGHTSOURCETYPE_ATTR = "rightSourceType";

        /** repeatNoDest is an attribute that tracks the no change help message
          * to be displayed when the database is not a destination.
          */
        public static final String REPEATNO_DEST_ATTR = "repeatNoDest";

        /**
         * mode tracks what we're doing while creating the change planner
         */
        public static final String MODE_ATTR = "mode";

        /**
         * Indicates that we were creating the change planner versus comparing it
         */
        public static final String MODE_CREATING = "creating";

        /** editNoDest is an attribute that tracks the no change help message
          * to be displayed when the database is not a destination.
          */
        public static final String EDITNO_DEST_ATTR = "editNoDest";

        /** editInstruction is an attribute that tracks the edit instructions.
          */
        public static final String EDIT_INSTR_ATTR = "editInstruction";

        /**
         * For both summary screen and synch journal history, we show either
         * a capture or a compare icon, so we use this attribute to determine
         * which it'd be.
         */
        public static final String COMPARISON_TYPE_ATTR = "comparisonType";

        /**
         * browserTitle is an attribute that tracks the browser title
         */
        public static final String BROWSER_TITLE_ATTR = "browserTitle";

        /**
         * dbLoginCancelURL is an attribute that tracks where the original URL is if the
         * user gets redirected to the login page
         */
        public static final String DBLOGIN_CANCEL_URL = "dbLoginCancelURL";


        /**
         * The string for the host credential segment
         */
        public static final String CRED_SEGMENT_HOST = "hostCred";
        
        /**
         * The string for the database credential segment (for example, as
         * one of the credentials for comparison).
         */
        public static final String CRED_SEGMENT_DB1 = "dbCred1";
        
        /**
         * The string for the other database credential segment (for example, as
         * one of the credentials for comparison).
         */
        public static final String CRED_SEGMENT_DB2 = "dbCred2";        

        /** CTXTYPE indicates the context type of the Change Manager object
        //(in a centralized database, an instance, or a cluster).
        */
        public static final String CTXTYPE = "cmCtxType";

        /** CTX_CENTRAL indicates that the ctxType parameter value is central.
        */
        public static final String CTX_CENTRAL = "central";

        /** CTX_INSTANCE indicates that the ctxType parameter value is
        //instance.
        */
        public static final String CTX_INSTANCE = "instance";

        /** CTX_CLUSTER indicates that the ctxType parameter value is cluster.
        */
        public static final String CTX_CLUSTER = "cluster";

        /** initMethod indicates the user clicked into view init.ora parameters
          * from Select Version or View Synchronize Script details
          */
        public static final String INITMETHOD_XML = "xml";

        /** "changemgr" is the session object in which we store the current
          * Change Manager "object" we're working with, if there is one.
          */
        public static final String CHANGEMGR = "changemgr";

        /** CMOBJLIST_UPDATED indicates that refresh action must be performed
          * when user returns back to cmObjectList page.
          */
        public static final String CMOBJLIST_UPDATED = "cmObjListUpdated";

        /** SELECTED_CM_OBJLIST will indicate that an object's information has
          * been updated e.g. user has edited the comments
          */
        public static final String SELECTED_CM_OBJLIST = "selectedCMObjList";

        /**
         * SPEC_DEF_PAGE is the URL location of the spec definition page.
         */
        public static final String SPEC_DEF_PAGE = "/database/changemgr/specDef";

        /**
         * DIFF_VIEWER_PAGE is the URL location of the the Diff Viewer's main
         * page.
         */
        public static final String DIFF_VIEWER_PAGE = "/database/changemgr/diffViewer";

        /**
         * EDIT_PAGE is the URL location of the the Edit Schema Objects page.
         */
        public static final String EDIT_PAGE = "/database/changemgr/edit";

        /**
         * Change Plan Manager's Schema Object List page is an editable list
         * destination for arbitrary Change Manager context types.
         */
        public static final String CMOBJECT_LIST_PAGE = "/database/changemgr/cmObjectList";

        /**
         * Regardless of the editing context (e.g. capture wizard, compare
         * wizard), this is a list editing page.
         */
        public static final String SPEC_LIST_PAGE = "/database/changemgr/specList";

        /**
         * Tab 1 of the synchronize wizard is Synchronize Objects.
         */
        public static final String SYNCH_OBJECT_LIST_PAGE = "/database/changemgr/synch/synchObjectList";
        /**
         * Tab 2 of the synchronize wizard is Impact Report.
         */
        public static final String SYNCH_IMPACT_REPORT_PAGE = "/database/changemgr/synch/synchImpactReport";

        /**
         * Tab 3 of the synchronize wizard is Synchronize Script.
         */
        public static final String SYNCH_SCRIPT_PAGE = "/database/changemgr/synch/synchScript";

        /**
         * Modal dialog to view script line's detailed information
         */
        public static final String SYNCH_SCRIPT_LINE_PAGE = "/database/changemgr/synch/synchScriptLine";

        /**
         * Modal dialog to view synch step's detailed information
         */
        public static final String SYNCH_STEP_PAGE = "/database/changemgr/synch/synchStep";

        /**
         * Continue Generation page
         */
        public static final String SYNCH_CONTINUE_GENERATION_PAGE = "/database/changemgr/synch/synchContinueGeneration";

        /**
         * Full wizard step 1: View the impact report
         */
        public static final String SYNCH_CONTINUE_EXECUTION_IMPACT_REPORT_PAGE = "/database/changemgr/synch/synchContinueExecutionImpactReport";

        /**
         * Full wizard step 2: View the synch script
         */
        public static final String SYNCH_CONTINUE_EXECUTION_SCRIPT_PAGE = "/database/changemgr/synch/synchContinueExecutionScript";

        /**
         * Regenerate/Reexecute Continue page
         */
        public static final String SYNCH_CONTINUE_REGENERATION_OBJECT_LIST_PAGE = "/database/changemgr/synch/synchContinueRegenerationObjectList";

        /**
         * Full wizard step 1: Synch regenerate page
         */
        public static final String SYNCH_CONTINUE_REGENERATION_IMPACT_REPORT_PAGE = "/database/changemgr/synch/synchContinueRegenerationImpactReport";

        /**
         * Full wizard step 2: View regenerated synch script
         */
        public static final String SYNCH_CONTINUE_REGENERATION_SCRIPT_PAGE = "/database/changemgr/synch/synchContinueRegenerationScript";
        /**
         * Create Change Plan Wizard Page
         */
        public static final String CP_CREATE_PAGE = "/database/changemgr/cp/cpCreate";

        /**
         * Add Items Page
         */
        public static final String CP_CREATE_ITEMS_PAGE = "/database/changemgr/cp/cpCreateItems";

        /**
         * Create Items From Comparison Page
         */
        public static final String CP_CREATE_ITEMS_FROM_COMPARISON_PAGE = "/database/changemgr/cp/cpCreateItemsFromComparison";

        /**
         * This is the Change Planner Items List page.
         */
        public static final String CP_ITEM_LIST_PAGE = "/database/changemgr/cp/cpItemList";

        /**
         * This is the Create Items From Comparison processing page
         */
        public static final String CREATE_ITEMS_FROM_COMPARISON_PROCESSING_PAGE = "/database/changemgr/cp/cpCreateItemsFromComparisonProcessing";

        /**
         * The tab name for tab in Synchronize Wizard
         */
        public static final String SYNCH_OBJECT_LIST_TAB = "tabObjects";
        /**
         * Name of the Impact Report tab, shown as Tab 2 of the Synchronize wizard and paired with
         * SYNCH_IMPACT_REPORT_PAGE; it is a different string from the "viewImpactReport" action
         * and the "impactReportTable" table ID.
         */
        public static final String SYNCH_IMPACT_REPORT_TAB = "tabImpactReport";
        /**
         * Name of the Synchronize Script tab, shown as Tab 3 and paired with SYNCH_SCRIPT_PAGE; it
         * sits beside SYNCH_OBJECT_LIST_TAB ("tabObjects") in the same tab set.
         */
        public static final String SYNCH_SCRIPT_TAB = "tabScript";
        /**
         * The first, second and third index for tab in Synchronize Wizard
         */
        public static final int FIRST_TAB_INDEX = 0;
        /**
         * Indexes count from zero, so the tab the page comments call Tab 2 (Impact Report,
         * "tabImpactReport") sits at index 1. Reordering the tabs means changing these numbers and
         * the tab names together.
         */
        public static final int SECOND_TAB_INDEX = 1;
        /**
         * Tab 3 (Synchronize Script, "tabScript") sits at index 2, the last of the three tabs.
         */
        public static final int THIRD_TAB_INDEX = 2;

        /**
         * The Edit Instructions page for editing an existing capture baseline.
         */
        public static final String RECAPTURE_NOW_PAGE = "/database/changemgr/recaptureNow";

        /**
         * The Edit Instructions page for editing a Change Plan.
         */
        public static final String REPEAT_NOW_PAGE = "/database/changemgr/repeatNow";
        /**
         * The mode page of the synchronize again wizard.
         */
        public static final String SYNCH_AGAIN_MODE_PAGE = "/database/changemgr/synch/synchAgainMode";
        /**
         * The job page of the synchronize again wizard.
         */
        public static final String SYNCH_AGAIN_JOB_PAGE = "/database/changemgr/synch/synchAgainJob";

        /**
         * GENERATE_DDL_PAGE is the page that shows the generated PL/SQL
          * (view DDL) after a baseline is "exported."
          */
        public static final String GENERATE_DDL_PAGE = "/database/changemgr/generateDDL";
        /**
         * initOra page shows the init.ora parameters for a given spec version.
         */
        public static final String INIT_ORA_PAGE = "/database/changemgr/initOra";
        /**
         * CAPTURE_WIZ_SOURCE is the name of the first page in the Capture wizard,
         * which enables the user to choose the target database for capture.
         */
        public static final String CAPTURE_WIZ_SOURCE = "/database/changemgr/capture/captureWizSource";

        /**
         * CAPTURE_WIZ_OBJECT is the name of the Select Objects page in the Capture wizard,
         * which shows Object Name and Type.
         */
        public static final String CAPTURE_WIZ_OBJECT = "/database/changemgr/capture/captureWizObject";
        /**
         * CAPTURE_WIZ_ADDITEM is the name of the Add Scope Items page in the Capture wizard,
         * which provides a dual list to select Schema Objects to be captured.
         */
        public static final String CAPTURE_WIZ_ADDITEM = "/database/changemgr/capture/captureWizAddScopeItems";
        /**
         * CAPTURE_WIZ_JOBOPT is the name of the Edit Option page in the Capture wizard,
         * which allows specification of scheduling options such as Name, Description and job
         * schedule information.
         */
        public static final String CAPTURE_WIZ_JOBOPT = "/database/changemgr/capture/captureWizJobOpt";
        /**
         * CAPTURE_WIZ_REVIEW is the name of the Review page in the Capture wizard,
         * which presents the capturing operation summary.
         */
        public static final String CAPTURE_WIZ_REVIEW = "/database/changemgr/capture/captureWizReview";

        /**
         * COMPARE_WIZ_LHS is the name of the first page in the Compare wizard,
         * which allows to specify Left Hand Side of the comparison.
         */
        public static final String COMPARE_WIZ_LHS = "/database/changemgr/compare/compareWizLHS";
        /**
         * COMPARE_WIZ_RHS is the name of the second page in the Compare wizard,
         * which allows to specify Right Hand Side of the comparison.
         */
        public static final String COMPARE_WIZ_RHS = "/database/changemgr/compare/compareWizRHS";

        /**
         * COMPARE_WIZ_OBJECT is the name of the 3rd page in the Compare wizard,
         * which shows schema objects in a table in the context of the comparison being performed.
         */
        public static final String COMPARE_WIZ_OBJECT = "/database/changemgr/compare/compareWizObject";
        /**
         * COMPARE_WIZ_ADDITEM is the name of the Add Scope Items page in the Compare wizard,
         * which shows objects available by the Type and Schema criteria.
         */
        public static final String COMPARE_WIZ_ADDITEM = "/database/changemgr/compare/compareWizAddScopeItems";
        /**
         * COMPARE_WIZ_OPTION is the name of the Compare Options page in the Compare wizard,
         * which allows specification of comparison options.
         */
        public static final String COMPARE_WIZ_OPTION = "/database/changemgr/compare/compareWizOption";
        /**
         * COMPARE_WIZ_JOBOPT is the name of the Edit Option page in the Compare wizard,
         * which allows specification of scheduling options such as Name, Description and job
         * schedule information.
         */
        public static final String COMPARE_WIZ_JOBOPT = "/database/changemgr/compare/compareWizJobOpt";
        /**
         * COMPARE_WIZ_REVIEW is the name of the Review page in the Compare wizard,
         * which presents the comparison operation summary.
         */
        public static final String COMPARE_WIZ_REVIEW = "/database/changemgr/compare/compareWizReview";

        /**
         * Synchronize Wizard, first page, in which the user specifies the source
         * of the synchronization.
         */
        public static final String SYNCH_WIZ_SOURCE = "/database/changemgr/synch/synchWizSource";

        /**
         * Synchronize Wizard, second page, in which the user
         * specifies the destination of the synchronization.
         */
        public static final String SYNCH_WIZ_DESTINATION = "/database/changemgr/synch/synchWizDestination";

        /**
         * Synchronize Wizard page in which user selects the objects
         * to be included in the synchronization.
         */
        public static final String SYNCH_WIZ_OBJECTS = "/database/changemgr/synch/synchWizObjects";

        /**
         * Synchronize Wizard page in which user selects the schema objects
         * to be included in the synchronization.
         */
        public static final String SYNCH_WIZ_ADD_SCOPE_ITEMS = "/database/changemgr/synch/synchWizAddScopeItems";

        /**
         * Synchronize Wizard page in which user selects the initialization
         * parameters to be included in the synchronization.
         */
        public static final String SYNCH_WIZ_ADD_INIT_PARAMS = "/database/changemgr/synch/synchWizAddInitParams";
        /**
         * Specify Synchronization Rules is the name of the Specify Synchronization Rules page in the SYNCH Wizard
         * which allows specification of the selected options e.g. Ignore User Tablespaces
         */
        public static final String SYNCH_WIZ_RULES = "/database/changemgr/synch/synchWizRules";
        /**
         * SYNCH_WIZ_MODE is the name of the Select Synchronize Mode page in the SYNCH Wizard
         * which allows specification of the selected mode i.e. whether to save the synchronization information
         * or not.
         */
        public static final String SYNCH_WIZ_MODE = "/database/changemgr/synch/synchWizMode";
        /**
         * SYNCH_WIZ_JOB is the name of the Option Page in the SYNCH Wizard which allows
         * specification of scheduling options such as Name, Description and job
         * schedule information.
         */
        public static final String SYNCH_WIZ_JOB = "/database/changemgr/synch/synchWizJob";
        /**
         * SYNCH_WIZ_REVIEW is the name of the Review page in the SYNCH Wizard,
         * which presents a summary of the synchronize process.
         */
        public static final String SYNCH_WIZ_REVIEW = "/database/changemgr/synch/synchWizReview";

        /**
         * Specify Scope page, in which the user either adds,
         * drops or alters Metadata Versions as components of the current
         * Metadata.
         */
        public static final String SPECIFY_SCOPE = "/database/changemgr/specifyScope";

        /**
         * The URL pattern of the page containing Version Scope Items From Database Metadata
         * dual list view
         */
        public static final String ADD_SCOPE_ITEMS_PAGE = "/database/changemgr/addScopeItems";

        /**
         * LIST_COMMON is a dual list shuttle page used to select table columns to show
         */
        public static final String LIST_COMMON = "/database/changemgr/listComm";

        /**
         * Select Baseline Version enables the user to pick which baseline version to
         * compare with the database
         */
        public static final String SELECT_BASELINE_PAGE = "/database/changemgr/selectBLVersion";

        /**
         * confirmPage is the name of the page that gets loaded after
         * the user completes a database operation (which is often confirmed
         * using this page).
         */
        public static final String CONFIRM_PAGE = "/database/changemgr/cmConfirm";

        /**
         * The List Of Values URL pattern.
         */
        public static final String LIST_OF_VALUES_PAGE = "/database/changemgr/cmListOfValues";

        /**
         * The URL pattern of the page containing the Select Comparison dual
         * list view
         */
        public static final String SELECT_COMPARISON_PAGE = "/database/changemgr/selectComparisonVersion";

        /**
         * The URL pattern of the page showing a printable report
         */
        public static final String PRNTBLREPORT_PAGE="/database/changemgr/prntblReport";

        /**
         * The URL pattern of login page
         */
        public static final String DATABASE_LOGIN_PAGE="/database/login";

        /**
         * The URL pattern of the page to show initOra parameters
         */
        public static final String INITORA_PAGE="/database/changemgr/initOra";

        /**
         * The URL pattern of the page to view comments
         */
        public static final String VIEW_COMMENT_PAGE="/database/changemgr/viewComment";

        /**
         * The URL pattern of the page to add comments to multiple lines in the diff viewer
         */
        public static final String ADD_COMMENTS_PAGE="/database/changemgr/addComments";

        /**
         * The URL pattern of the page to view version changes
         */
        public static final String VIEW_VERSION_CHANGES_PAGE = "/database/changemgr/viewVersionChanges";

        /**
         * The URL pattern of the page to view the history of a schema object
         */
        public static final String VIEW_BLOBJ_HISTORY_PAGE = "/database/changemgr/viewBLObjHistory";
        
        /** The URL pattern of the diff class widget in cm object list page
         */
        public static final String CM_OBJLIST_EDIT_DIFF_CLASS_FILTER_PAGE = "/database/changemgr/cmObjListEditDiffClassFilter";
        
        /** The URL pattern of the diff class widget in compare wiz page
         */
        public static final String COMPARE_WIZ_EDIT_DIFF_CLASS_FILTER_PAGE = "/database/changemgr/compare/compareWizEditDiffClassFilter";

        /**
         * The URL pattern of the page to export a baseline and submit it to be
         * exported
         */
        public static final String EXPORT_BASELINE_PAGE="/database/changemgr/exportBaseline";

        /**
         * The URL pattern of the page that notifies the user something is
         * happening (as the result of an export).
         */
        public static final String EXPORT_BASELINE_PROCESSING_PAGE="/database/changemgr/exportBaselineProcessing";

        /**
         * The URL pattern of the Import Baseline page tree
         */
        public static final String IMPORT_BASELINE_PATH  = "/database/changemgr/importBaseline";

        /**
         * The "root" URL pattern of the Import Baseline wizard
         */
        public static final String IMPORT_BASELINE_FILE_PAGE = "/database/changemgr/importBaselineFile";

        /**
         * The operation in progress while the baseline is being loaded from
         * disk in order to inspect or potentially manipulate its contents.
         */
        public static final String IMPORT_BASELINE_READ_PROCESSING_PAGE = "/database/changemgr/importBaselineReadProcessing";

        /**
         * The page that controls the source and target LHS and RHS, given
         * the user's file selection.
         */
        public static final String IMPORT_BASELINE_PROPERTIES_PAGE = "/database/changemgr/importBaselineProperties";

        /**
         * The operation in progress (corresponding to job submission while
         * the baseline is imported).
         */
        public static final String IMPORT_BASELINE_PROCESSING_PAGE = "/database/changemgr/importBaselineProcessing";

        /**
         * SPEC_LIST_BEAN is the name of the Change Manager object list bean.
         */
        public static final String SPEC_LIST_BEAN = "specListBean";

        /**
         * SPEC_DEF_BEAN stores the ChangeManagerAMBean in the session so that
         * it may be accessed anywhere.
         */
        public static final String SPEC_DEF_BEAN = "specDefBean";

        /**
         * CAPTURE_BEAN stores the CaptureBean in the session so that
         * it may be accessed within the Select Baseline Version
         * page.
         */
        public static final String CAPTURE_BEAN = "captureBean";

        /**
         * CMOBJLIST_BEAN stores the ChangeManagerCommonAMBean in the session so that
         * it may be accessed within the Schema Object
         * page.
         */
        public static final String CMOBJLIST_BEAN = "cmObjListBean";

        /**
         * SPEC_SUMMARY_BEAN stores the SummaryAMBean in the session so that
         * it may be accessed anywhere.
         */
        public static final String SPEC_SUMMARY_BEAN = "specSummaryBean";

        /**
         * GENERATE_DDL_BEAN stores the GenerateDDLBean in the session so that
         * it may be accessed anywhere.
         */
        public static final String GENERATE_DDL_BEAN = "generateDDLBean";

        /**
         * COMPARE_BEAN stores the CompareBlBean in the session so that
         * it may be accessed within the compare wizard and other related actions.
         */
        public static final String COMPARE_BEAN = "compareBean";

        /**
         * SYNCH_BEAN stores the SynchBlBean in the session so that
         * it may be accessed within the synchronize wizard and the result page.
         */
        public static final String SYNCH_BEAN = "synchBean";

        /**
         * SYNCH_OBJLIST_BEAN stores the CMObjectListBean in the session so that
         * it may be accessed within the synchronize wizard and the result page.
         */
        public static final String SYNCH_OBJLIST_BEAN = "synchObjListBean";

        /**
         * SYNCH_IMPACT_REPORT_BEAN stores the SynchScriptImpactReportBean in the session so that
         * it may be accessed within the synchronize wizard and the result page.
         */
        public static final String SYNCH_IMPACT_REPORT_BEAN = "synchImpactReportBean";

        /**
         * SYNCH_SCRIPT_BEAN stores the SynchScriptImpactReportBean in the session so that
         * it may be accessed within the synchronize wizard and the result page.
         */
        public static final String SYNCH_SCRIPT_BEAN = "synchScriptBean";

        /**
         * SYNCH_SCRIPT_LINE_BEAN stores the SynchScriptLineModal in the session so that
         * it may be accessed within the synchronize wizard and the script line
         * details page.
         */
        public static final String SYNCH_SCRIPT_LINE_BEAN = "synchScriptLineBean";

        /**
         * DIFFVIEWER_BEAN stores the DiffViewerAMBean in the session so that
         * it may be accessed within any of the Compare Wizard pages, especially
         * for operations like Compare Wizard => Diff Viewer => Return to Change
         * Planner Wizard
         */
        public static final String DIFFVIEWER_BEAN = "diffViewerBean";

        /**
         * CONFIRM_BEAN stores the CMConfirmBean within CMConfirm page that
         * shows success or failure for the just completed operation
         */
        public static final String CONFIRM_BEAN = "cmConfirmBean";

        /**
         * DIFFVIEWER_PROXY stores the diff viewer proxy object so that it may
         * be accessed within any of the Diff Viewer pages.
         */
        public static final String DIFFVIEWER_PROXY = "diffViewerProxy";

        /**
         * SELECT_BLVERSION_BEAN stores the bean in the session so that
         * it may be accessed within the Select Baseline Version page.
         */
        public static final String SELECT_BLVERSION_BEAN = "selectBLVersionBean";

        /**
         * LIST_OF_VALUES_BEAN stores the CMListOfValuesBean in the session so that
         * it may be accessed anywhere.
         */
        public static final String LIST_OF_VALUES_BEAN = "cmListOfValuesBean";

        /**
         * The Change Plan bean is stored with the name cpBean.
         */
        public static final String CP_BEAN = "cpBean";

        /**
         * The Change Plan page's item list bean is stored with the name
         * cpItemListBean.
         */
        public static final String CP_ITEM_LIST_BEAN = "cpItemListBean";

        /**
         * SELECT_COMPARISON_VERSION_BEAN stores the bean in the session so that
         * it may be accessed within the select comparison version
         * page.
         */
        public static final String SELECT_COMPARISON_VERSION_BEAN = "selectComparisonVersionBean";

        /** SPEC_LIST_TABLE is the name of the main Change Manager
          * table view.
          */
        public static final String SPEC_LIST_TABLE = "specListTable";

        /** versionsTable is the name of the table found on the Specify
          * Scope page.
          */
        public static final String VERSIONS_TABLE = "versionsTable";

        /** itemsTable is the name of the table found on the Step 2
          * of the Specify Scope wizard.
          */
        public static final String ITEMS_TABLE = "itemsTable";

        /**
         * objListTable is the name of the table with the result of the Get Schema Objects
         * functionality in Step 1 of the Specify Scope wizard.
         */
        public static final String OBJ_LIST_TABLE = "objListTable";

        /**
         * captureNav is the name of the Capture Navigation Bar indicating the
         * current page of the wizard.
         */
        public static final String CAPTURE_NAV = "captureNav";

        /**
         * compareNav is the name of the Compare Navigation Bar indicating the
         * current page of the wizard.
         */
        public static final String COMPARE_NAV = "compareNav";

        /**
         * synchNav is the name of the Synch Navigation Bar indicating the
         * current page of the wizard.
         */
        public static final String SYNCH_NAV = "synchNav";
        /** selectedItemsTable is the name of the table that has user
          * selected items that takes part in SSB comparison.
          */
        public static final String SELECTED_ITEMS_TABLE = "selectedItemsTable";

        /** The mapSchemasTable is the name of the schema mapping
          * table view.
          */
        public static final String MAP_SCHEMAS_TABLE = "mapSchemasTable";

        /**
         * SELECT_BLVERSION_TABLE indicates the ID for the table in select baseline version page
         */
        public static final String SELECT_BLVERSION_TABLE = "selectBLVersionTable";

        /**
         * LIST_OF_VALUES_TABLE indicates the ID for the table in list of values page
         */
        public static final String LIST_OF_VALUES_TABLE = "listOfValuesTable";

         /** SOURCE_DIFF_TABLE indicates the ID for the table in source diff page.
          */
        public static final String SOURCE_DIFF_TABLE = "sourceDiffTable";

         /** INITORA_TABLE indicates the ID for the table in init ora page.
          */
        public static final String INITORA_TABLE = "initOraTable";
        /**
         * IMPACT_REPORT_TABLE indicates the ID for the table in view impact report page
         */
        public static final String IMPACT_REPORT_TABLE = "impactReportTable";
        
        /**
         * DIFF_CLASS_TABLE indicates the ID for the table in edit diff class filter page
         */
        public static final String DIFF_CLASS_TABLE = "diffClassTable";

        /** A specifically-named form used in the Schema Object List page
          * for management purposes.
          */
        public static final String CMOBJLIST_FORM = "cmObjListForm";

        /**
         * A specifically-named form used in the Compare Wizard.
         */
        public static final String COMPAREWIZ_FORM = "compareForm";

        /**
          * A specifically-named tree panel used in the diff viewer page
          * for navigation purpose.
          */
        public static final String DIFF_NODE_NAV = "diffNavBar";

        /**
          * The ID of the SQL diff node in the diff viewer.
        */
        public static final String SQL_DIFF_NODE = "sqlDiffNode";

        /** spec list app params.
          */
        public static final String SPEC_LIST_APP_PARAMS = "target,type,specType";

        /**
         * The list of parameters that can be placed in a URL
         * if it's navigating directly to a href.
         */
        public static final String CM_FULL_PARAMS = "cancelURL,name,guid,version,specGuid,target,type,specType,cmCtxType";

        /**
         * Capture form's formname
         */
        public static final String CAPTURE_FORM = "captureForm";

        /**
         * Compare form's formname
         */
        public static final String COMPARE_FORM = "compareForm";
        /**
         * synchronize form name
         */
        public static final String SYNCH_FORM = "synchForm";
        /**
          *Temp name during Add Role process.
          */
        public static final String RSCHEMA_INPUT_NAME = "rschemaInputName";

        /**
         *Message type error.
         */
        public static final String MESSAGE_T_ERROR = "error";

        /**
         *Message type warning.
         */
        public static final String MESSAGE_T_WARN = "warn";

        /**
         *Message type info.
         */
        public static final String MESSAGE_T_INFO = "info";

        /**
         *Message type Confirmation.
         */
        public static final String MESSAGE_T_CONFIRM = "confirmation";

        /**
         *Table message key whose values are set to keyMsgs in messageContainer
         */
        public static final String MESSAGE_URLS = "messageUrls";

        /**
         * Allows actions to refer to the DB messages directly.
         */
        public static final String DBMSGBUNDLE = "dbMsgBundle";

        /**
         * Allows actions to refer to the CM messages directly.
         */
        public static final String CMMSGBUNDLE = "cmMsgBundle";

        /**
          * BASELINE_SPEC_LIST_DEST is the link name through which the "Baselines"
          * link in the tree navigation panel routes to the Change Manager
          * Baseline list page.
          * @see CMUIConstants.SPEC_LIST_PAGE
          */
        public static final String BASELINE_SPEC_LIST_DEST = "metadataBaselinesLink";

        /**
         * COMPARISON_SPEC_LIST_DEST is the link name through which
         * the "Comparisons" link in the tree navigation panel routes to the Change Manager
         * Comparison list page.
         * @see CMUIConstants.SPEC_LIST_PAGE
         */
        public static final String COMPARISON_SPEC_LIST_DEST = "metadataComparisonsLink";
        /**
         * SYNCHRONIZATION_SPEC_LIST_DEST is the link name through which
         * the "Synchronization" link in the tree navigation panel routes to the Change Manager
         * Synchronization list page.  
         * @see CMUIConstants.SPEC_LIST_PAGE
         */
        public static final String SYNCHRONIZATION_SPEC_LIST_DEST = "metadataSynchronizationsLink";

        /**
         * CHANGE_PLANS_SPEC_LIST_DEST is the link name through which
         * the "Change Plans" link in the tree navigation panel routes to the Change Manager
         * Change Plans list page.
         * @see CMUIConstants.SPEC_LIST_PAGE
         */
        public static final String CHANGE_PLANS_SPEC_LIST_DEST = "schemaChangePlansLink";        

        /** "sort" is the key in an ArrayList of bean objects to indicate
        //the sort order of the resulting list.
        */
        public static final String SORT = "sort";

        /** "value" is the designated key to be placed in an ArrayList of
        //name/value pair HashMaps.  The associated value is the actual
        //field's value to reference when setting.
        */
        public static final String VALUE = "value";

        /** "rsname" is the name of the param "rsname' in the value field shown
        //in a drop down list.
        */
        public static final String RSNAME = "rsname";

        /** "state" is the name of the param "state' in the value field shown
        //in a drop down list.
        */
        public static final String STATE = "state";

        /**
         * sname is a parameter used to restore the LAUNCH_CTX value
         */
        public static final String SNAME = "sname";

        /** "selected" is the name of the param "selected' in the value field shown
        //in a drop down list.
        */
        public static final String SELECTED = "selected";

        /**
         * "oname" is the name of the "oname" parameter value in the SQL LoV query
         */
        public static final String ONAME = "oname";

        /**
         * "otype" is the name of the otype parameter value in the SQL LoV query
         **/
        public static final String OTYPE = "otype";

        /**
         * "typecode" is the name of the typecode parameter value in the SQL LoV query
         */
        public static final String TYPECODE = "typecode";

        /**
         * "objid" is the name of the objId parameter value in the SQL LoV query
         */
        public static final String OBJID= "objid";

        /**
         * "lrstate" is the name of the "lrstate" parameter value in the SQL LoV query
         */
        public static final String LRSTATE= "lrstate";

        /**
         * "disabled" is the name of the "disabled" parameter in LoV query (used to indicate if the action within it should be disabled)
         */
        public static final String DISABLED = "disabled";

        /** An explicit display for unmatched schema rows.
          */
        public static final String UNMATCHED_SCHEMA_DISPLAY = "";

        /** leftDDL is the ID for the left side in the diff viewer.  If
           * the id is passed in, it'll contain a result set of what is
           * on the left side of the table.
           */
        public static final String LEFT_DDL_ID = "leftDDL";

        /** rightDDL is the ID for the right side in the diff viewer.  If
          * the id is passed in, it'll contain a result set of what is
          * on the right side of the table.
          */
        public static final String RIGHT_DDL_ID = "rightDDL";

        /** srcDiff is the ID for the main diff panel that shows the
          * the Difference, side-by-side with the Source DDL plus the source
          * Differences Table
          */
         public static final String SRC_DIFF_ID = "srcDiff";

         /** scopeSpec is the ID for the panel that shows the
          * the Changes/Composition tree plus the Details area
          */
         public static final String SCOPE_SPEC = "scopeSpec";

         /** diffClassesFound is the ID for the collapsible panel that lists
          * the diff classes found in Compare Wizard Review Change page
          */
         public static final String DIFF_CLASSES_FOUND_ID = "diffClassesFound";

        /**
         * "viewComment" is the ID for the collapsible child panel node "View Comment Panel"
         * on the Diff Viewer page.
         */
        public static final String VIEW_COMMENT_ID = "viewComment";

        /**
         * "advancedOptions" is the ID for the collapsible child panel node "Advanced Options"
         */
        public static final String ADV_OPTIONS_ID = "advancedOptions";

        /**
         * "mappedSchemaHeader" indicates the id for the header
         * on a panel grid with style "panelSection" which represents a Schema Section
         * for mapped Schemas in the Specify Scope Wizard
         */
        public static final String MAPPED_SCHEMA_HEADER = "mappedSchemaHeader";

         /**
         * "nonSchemaOTypesHeader" indicates the id for the header on a panel grid with
         * style "panelSection" which represents an object type category (e.g. a
         * section that contains non-schema object types) in the Create Change
         * Planner Page
         */
         public static final String NON_SCHEMA_OTYPES_HEADER = "nonSchemaOTypesHeader";

        /** A very common image to show that a change state is an add.
          */
        public static final String IMAGE_ADD = "/images/addicon_enabled.gif";

        /** A very common image to show that a change state is a reduction, or
          * something gets reduced.
          */
        public static final String IMAGE_REDUCE = "/images/reduceicon_enabled.gif";

        /** An image to show that both sides are the same.
          */
        public static final String IMAGE_SAME = "/images/same_not_clickable.gif";

        /** An image to show that both sides are different.
          */
        public static final String IMAGE_DIFF = "/images/not_equals_not_clickable.gif";

        /** An image to show that an item exists only on the left side.
          */
        public static final String IMAGE_LHS = "/images/lhs_only_not_clickable.gif";

        /** An image to show that an item exists only on the right side.
          */
        public static final String IMAGE_RHS = "/images/rhs_only_not_clickable.gif";

        /** A "diff status" image that indicates items with differences for
          * different_active.gif in compare status column of the main table
          * in the Synch Wizard
          */
        public static final String DIFF_ACTIVE_IMG ="/ecm/images/compare/different_active.gif";

        /** A "diff status" image that indicates items with differences for
          * different_status.gif in compare status column of the main table
          * in the Synch Wizard
          */
        public static final String DIFF_STATUS_IMG ="/ecm/images/compare/different_status.gif";

        /** A "diff status" image that indicates items in first database
          * targetfirst_ena.png in compare status column of the main table
          * in the Synch Wizard
          */
        public static final String LEFT_STATUS_IMG ="/ecm/images/compare/targetfirst_ena.png";

        /** A "diff status" image that indicates items in second database
          * targetsecond_ena.png in compare status column of the main table
          * in the Synch Wizard
          */
        public static final String RIGHT_STATUS_IMG ="/ecm/images/compare/targetsecond_ena.png";

        /** A "diff status" image that indicates items without differences for
          * same_status.gif in compare status column of the main table
          * in the Synch Wizard
          */
        public static final String SAME_STATUS_IMG ="/ecm/images/compare/same_status.gif";

        /** The icon that indicates a confirmation.
          */
        public static final String CONFIRMATION_IMG = "/images/confirmation16.gif";

        /** The icon that indicates active comments.
          */
        public static final String COMMENTS_ACTIVE_IMG = "/images/commentind_active.gif";

        /** A very common image to indicate that there are buttons that
          * check for differences (as on the Specify Scope page).
          */
        public static final String CHECK_IMG = "/images/exists_not_clickable.gif";

        /** A very common image to indicate that there are buttons that
          * show differences (as on the Specify Scope page).
          */
        public static final String EYE_GLASSES_IMG = "/em/images/eyeglasses.gif";

        /** A very common image to indicate a database capturing type

        */
        public static final String DATABASE_IMG = "/em/images/database/synch/database.gif";

        /** A very common image to indicate a baseline type
        */
        public static final String BASELINE_IMG = "/em/images/database/synch/baseline.gif";

        /** A very common image to indicate a change plan type
        */
        public static final String CHANGE_PLAN_IMG = "/em/images/database/synch/change_plan.png";

        /**
         * A very common image to indicate a failed job status.
         */
        public static final String FAILED_STATUS_IMG = "/em/images/criticalind_status.gif";

        /**
         * A very common image to indicate a succeeded job status.
         */
        public static final String SUCCEEDED_STATUS_IMG = "/em/images/database/synch/completeind_status.gif";

        /**
         * A very common image to indicate a running job status.
         */
        public static final String RUNNING_STATUS_IMG = "/em/images/database/synch/inprogressind_status.gif";

        /**
         * A very common image to indicate an action required job status.
         */
        public static final String ACTION_REQUIRED_STATUS_IMG = "/em/sdk/images/takeaction_enabled.gif";

        /**
         * A very common image to indicate a scheduled job status.
         */
        public static final String SCHEDULED_STATUS_IMG = "/em/images/database/synch/submittedicon_status.gif";

        /**
         * A very common image to indicate a suspended job status.
         */
        public static final String SUSPENDED_STATUS_IMG = "/em/images/database/synch/onholdind_status.gif";

        /**
         * A very common image to indicate a abandoned job status.
         */
        public static final String ABANDONED_STATUS_IMG = "/em/images/database/synch/cancelind_status.gif";

        /**
         * A very common image for displaying an error severity icon.
         */
        public static final String ERROR_SEVERITY_IMG   = "/em/images/criticalind_status.gif";

        /**
         * A very common image for displaying a warning severity icon.
         */
        public static final String WARNING_SEVERITY_IMG = "/em/images/warningind_status.gif";

        /**
         * A very common image for displaying an information severity icon.
         */
        public static final String INFORMATION_SEVERITY_IMG = "/em/images/infoseverityind_status.gif";
}
