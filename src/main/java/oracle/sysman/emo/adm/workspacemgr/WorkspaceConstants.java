package oracle.sysman.emo.adm.workspacemgr;

/**
 * Constants to be used thru workspace manager
 */

public interface WorkspaceConstants
{
	///////////////////
	/// URL's ////////
    /////////////////
	
    /**
     * logger's category (db.adm.workspacemgr)
     */
    public final static String LOG_CATEGORY = "db.adm.workspacemgr";
    /**
     * Controller URLs have no leading slash, while the page paths below start with one.
     */
    public final static String   HGRID_CONTROLLER_URL           = "database/workspacemgr/workspaceHgrid";
    public final static String   WORKSPACE_CONTROLLER_URL           = "database/workspacemgr/workspace";
    public final static String   VERSIONED_OBJECTS_CONTROLLER_URL    = "database/workspacemgr/versionedObject";
	/**
	 * the controller's URL
	 */
	public final static String   CONTROLLER_URL           = "database/workspacemgr/workspace";
	/**
	 * general page URL
	 */
    public final static String   GENERAL_PAGE                = "/database/workspace/generalPage";
    /**
     * view page URL
     */
    public final static String   VIEW_PAGE               = "/database/workspace/viewWorkspace";
    /**
     * privilege page URL
     */
    public final static String   PRIVILEGE_PAGE          = "/database/workspace/privilegePage";
    /**
     * session page URL
     */
    public final static String   SESSION_PAGE 			  = "/database/workspace/sessionPage";
    /**
     * savepoint page URL
     */
    public final static String   SAVEPOINT_PAGE          = "/database/workspace/savepointPage";
    /**
     * Freeze page URL
     */
    public final static String   FREEZE_PAGE               = "/database/workspace/freezePage";
    /**
     * All workspaces page URL
     */
    public final static String   HGRID_PAGE              = "/database/workspace/allWorkspaces";
    
    /**
     * the workspace savepoint page's URL
     */
    public final static String   WORKSPACE_SAVEPOINTS_PAGE  =   "/database/workspace/workspaceSavepoints";
    
    /**
     * Page paths below follow the "/database/workspace/" prefix of the pages above.
     */
    public final static String   WORKSPACE_SP_CREATE_PAGE   =   "/database/workspace/createSavepoint";
    
    public final static String   COMPRESS_WORKSPACE_PAGE    =   "/database/workspace/compressWorkspace";
    
    public final static String   REFRESH_WORKSPACE_PAGE     =   "/database/workspace/refreshWorkspace";
    
    public final static String   MERGE_WORKSPACE_PAGE       =   "/database/workspace/mergeWorkspace";
    
    public final static String   ROLLBACK_WORKSPACE_PAGE    =   "/database/workspace/rollbackWorkspace";

    public final static String   CONFLICT_SEL_TABLE_PAGE    =   "/database/workspace/showConflictsSelTable";
    
    public final static String   CONFLICT_SHOW_DETAILS_PAGE =   "/database/workspace/showConflictsShowDetails";
    
    public final static String   DIFFS_SEL_WORKSPACES_PAGE  =   "/database/workspace/showDiffsSelWks";
    
    public final static String   DIFFS_SEL_TABLE_PAGE       =   "/database/workspace/showDiffsSelTable";
    /**
     * Paired with DIFFS_SEL_TABLE_PAGE in the show-differences flow.
     */
    public final static String   DIFFS_SHOW_DETAILS_PAGE    =   "/database/workspace/showDiffsShowDetails";
    
    public final static String   SYSTEM_PARAMETERS_PAGE      =   "/database/workspace/systemParameters";
    
    //////////////////
    /// FIELDS   ////
    /////////////// 
   


    // for links
     String LINK_DEFAULT_TEXT = "Workspace Object";
    
     /**
      * Same text as LINK_DEFAULT_TEXT.
      */
     String LINK_KEY = "Workspace Object";
    
     /**
      * Comma-separated list of parameter names in one string.
      */
     String LINK_URL_PARAM = "target,type,otype";
    
     /**
      * Interface fields are implicitly public, static and final, so the explicit final here
      * changes nothing.
      */
     final String URL_SEP = "/";
    

    
    ///////////////////////////////
    /// width of fields to align////
    ///// in forms            ////
    /////////////////////////////
    String PERCENT_10 = "10%";
    
    /**
     * Width values are CSS-style percentage strings, not numbers.
     */
    String PERCENT_15 = "15%";
    
    String PERCENT_20 = "20%";
    
    String PERCENT_25 = "25%";
    
    String PERCENT_30 = "30%";
    
    String PERCENT_100 = "100%";
    
    ///////////////////////////////////////
    /// to disply in uiTable ////////////
    /// implicit savepoint is NO or YES///
    //////////////////////////////////////
    String SAVEPOINT_IMPLICIT_YES = "YES";
    
    /**
     * Display text for the implicit savepoint column, paired with SAVEPOINT_IMPLICIT_YES.
     */
    String SAVEPOINT_IMPLICIT_NO = "NO";
    
    //////////////////////////////////////
    /// Continually refreshed in Hgrid ///
    /////////////////////////////////////
    String CONTINUALLY_REFRESHED_YES = "YES";
    
    /**
     * Display text paired with CONTINUALLY_REFRESHED_YES.
     */
    String CONTINUALLY_REFRESHED_NO = "NO";
    
    ///////////////////////////////////////////////////
    /// Session Active (in table) is on or off     ///
    ///////////////////////////////////////////////
    String SESSION_ACTIVE = "YES";
    
    /**
     * Display text paired with SESSION_ACTIVE.
     */
    String SESSION_INACTIVE = "NO";
    
    //////////////////////
    /// Freeze Modes  ////
    /////////////////////
    
    String FROZEN_DBMSG = "FROZEN";
    
    /**
     * Paired with FROZEN_DBMSG as freeze status strings.
     */
    String UNFROZEN_DBMSG = "UNFROZEN";

    //1WRITER FROZEN_MODE
    String   FREEZE_1WRITER_DBMSG               = "1WRITER";
    
    //READ_ONLY FROZEN_MODE
    String   FREEZE_READ_ONLY_DBMSG             = "READ_ONLY";
    
    //NO_ACCESS FROZEN_MODE
    String   FREEZE_NO_ACCESS_DBMSG             = "NO_ACCESS";
    
    //1WRITER FROZEN_WRITER
    String   FREEZE_1WRITER_SESSION_DBMSG       ="1WRITER_SESSION";
    
    //WM ONLY FROZEN_WRITER
    String   FREEZE_WM_ONLY_DBMSG               = "WM_ONLY";
 
    //////////////////////
    /// Freezed       ////
    /////////////////////    
    String   FREEZED_YES    = "YES";
    
    /**
     * Display text paired with FREEZED_YES.
     */
    String   FREEZED_NO     = "NO";

    //////////////////////////////////////
    //To display on messages ////////////
    /// what actions are allowed ///////
    ////////////////////////////////////
    
    String PRIV_ACCESS_WORKSPACE = "ACCESS_WORKSPACE";
    
    /**
     * Privilege names are stored as uppercase words joined by underscores.
     */
    String PRIV_CREATE_WORKSPACE = "CREATE_WORKSPACE";
    
    String PRIV_FREEZE_WORKSPACE = "FREEZE_WORKSPACE";
    
    String PRIV_MERGE_WORKSPACE = "MERGE_WORKSPACE";
    
    String PRIV_REMOVE_WORKSPACE = "REMOVE_WORKSPACE";
    
    String PRIV_ROLLBACK_WORKSPACE = "ROLLBACK_WORKSPACE";
    
    //////////////
    /// misc  ////
    /////////////
    
    String ERROR_KEY = "error";

    /**
     * Declared short; this interface has no comment giving its unit.
     */
    short BLOCKSIZE_VIEW = 5;
    
    //empty string !
    String BLANK_STRING = "";
    
    //selectedSavepoint LATEST
    String SAVEPOINT_LATEST = "LATEST";
    
    /**
     * Compared with SAVEPOINT_LATEST, which is "LATEST".
     */
    String SAVEPOINT_OTHER = "SAVEPOINT_OTHER" ; 
    
    /**
     * Workspace name "LIVE" as a plain string.
     */
    String LIVE_WORKSPACE = "LIVE";
   
    //////////////////////////
    /// Events, parameters ///
    //////////////////////////
    
    //event
    String EVENT_STATE = "state";
    
    /**
     * Equal to Integer.MAX_VALUE; setOEMCellValue compares WorkspaceUtils.getIntFrom results with
     * it to detect a column token that is not a number.
     */
    int INVALID_INT = 2147483647;  
    
    //job type
    String JOB_TYPE = "WORKSPACE";



    // This flag indicates that the first step if process is performed
    // It is needed to restore the state of page
    int PROCESS_STEP1_VAL = 1;
    /**
     * Step flags go up by one from PROCESS_STEP1_VAL.
     */
    int PROCESS_STEP2_VAL = 2;
    int PROCESS_STEP3_VAL = 3;
    
    /**
     * Plain string key with no comment in this interface.
     */
    String PROXY = "proxy"; 
    
    //ok , cancel for field Node
    String OK_NODE_VALUE = "okNode";
    
    //event on toolbar/Vertical Nav
    String EVENT_GENERAL_TAB = "generalTab";
    
    /**
     * Tab event names are camel case, unlike the uppercase sub-view events below.
     */
    String EVENT_PRIVILEGE_TAB = "privilegeTab";
    
    String EVENT_FREEZE_TAB  = "freezeTab";
    
    String EVENT_SAVEPOINT_TAB  = "savepointTab";
    
    String EVENT_SESSION_TAB  = "sessionTab";
    
    //event on savepoint page
    String EVENT_SEARCH_ON_SAVEPOINT_PAGE = "searchsavepoint";
    
    //event on privilege page
    String EVENT_ADD_PRIVILEGES  = "addprivileges";
    
    // how much privilege tables to show  
    int ADD_PRIVILEGES_NUM = 5; 

    //event on viewWorkspace page
    String EVENT_DELETE_WORKSPACE = "deleteWorkspace";
    
    //event on create workspace page
    String EVENT_FREEZE_SELECTION = "freezeSelection";
    
    /**
     * Selection event names are camel case strings.
     */
    String EVENT_FREEZE_OPT_SEL = "freezeOptionSel";
    
    String EVENT_PARENT_SAVEPOINT_OPT_SEL = "parentSavepointSel";
    
    String EVENT_OPERATION_OPTION_SEL = "operationOptionSel";
    
    //for sub view on workspace savepoints page
    String EVENT_WORKSPACE_SAVEPOINTS = "WORKSPACE_SAVEPOINTS";
    
    /**
     * Uppercase like EVENT_WORKSPACE_SAVEPOINTS.
     */
    String EVENT_SHOW_DETAILS_CONFLICTS = "SHOW_DETAILS_CONFLICTS";
    
    // for sub view on privilege page event
    String EVENT_DELETE_PRIVILEGE  = "DELETE_PRIVILEGE";
    
    //parameter used
    
    String PARAM_PERFORMED_OPERATION = "perfOp";
    
    /**
     * Short parameter name used in request data.
     */
    String PARAM_SAVEPOINT_NAME = "spName";
    
    //attribute
    
    String ATTR_MODE = "mode";
    
    /**
     * Key strings are used as attribute names.
     */
    String PERFORMED_OPERATION_MODE = "perfOpmode";
    
    String PERFORMED_OPERATION_OBJECTS = "perfOpObjects";
    
    /**
     * Starts with "&", so it can only be appended to a URL that already has a query string.
     */
    String EVENT_REDISPLAY_TXT = "&event=redisplay";
    
    

    //Resource Bundle
    
   String WORKSPACE_OBJ_BUNDLE = "uixWorkspaceObjectBundle";
   
   /**
    * Bundle names are plain base names without a package prefix.
    */
   String DB_OBJ_BUNDLE = "uixDBObjectBundle";
   
   /**
    * Paired with the DB_MSG_BUNDLE keys further down.
    */
   String DB_MSG_BUNDLE = "uixDBMsgBundle";
    
    /////////////////////////////////////////////////
    /// Keys for data in uixBeans  (Data Source) ////
    ////////////////////////////////////////////////

   //Keys for Bundle for WORKSPACE_OBJ_BUNDLE
   String WORKSPACE_NAME_KEY = "workspaceName";
   
   /**
    * Lower camel case keys are data source field names.
    */
   String DESCRIPTION_KEY = "description";
   
   String FREEZE_MODE_KEY = "freezeMode";
   
   String FREEZE_WRITER_KEY = "freezeWriter";
   
   String WORKSPACE_PARENT_KEY = "parentWorkspace";
   
   String WORKSPACE_PARENT_SAVEPOINT_KEY = "parentSavepoint";
   
   String WORKSPACE_PARENT_SP_OPTION_KEY  = "parentSavePointSelOption";
   
   /**
    * Counterpart of WORKSPACE_PARENT_SP_OPTION_KEY for the current workspace.
    */
   String WORKSPACE_SP_SELECT_OPTION_KEY = "savePointSelOption";

   String WORKSPACE_CONTINUALLY_KEY  = "continuallyRefreshed";
   
   String WORKSPACE_FROZEN_KEY = "frozen";
   
   String WORKSPACE_TO_COMPARE_KEY = "workspaceToCompare"; 
   
   String WORKSPACE_TO_COMPARE_SP_KEY = "workspaceToCompareSavepoint";
   
   /**
    * Option key for WORKSPACE_TO_COMPARE_SP_KEY.
    */
   String WORKSPACE_TO_COMPARE_SP_OPTION_KEY = "compareSavepointOption";  

   
   /**
    * Keys for choosing an operation and its savepoint range.
    */
   String OP_SEL_OPTION_KEY = "operationSelOption";
   
   String OP_SEL_SAVEPOINTUPTO_KEY = "selSavepointUpto";
   
   String OP_SEL_SAVEPOINTFROM_KEY = "selSavepointFrom";
   
   String OP_SEL_SAVEPOINTTO_KEY = "selSavepointTo";
   
   String OP_SEL_TABLE_KEY = "selectedTable";
   
   String SELECT_SAVEPOINT_KEY = "selSavepoint";
    
   String SAVEPOINT_NAME_KEY = "savepointName";
   
   String SAVEPOINT_DESCRIPTION_KEY = "savepointDesc";
   
   //Keys fro Bundle for DB_MSG_BUNDLE
   //keys for emMdrMessageDataSource (uix of elist)
   String CONFRIM_HASHMAP_KEY = "msgTable";
   
   /**
    * Same string as MSG_MESSAGETEXT_KEY.
    */
   String CONFRIM_MESSAGE_KEY = "msgText";
   

    //TO check Event SOURCE
    
    String CHECKBOX_SELECTED = "on";

    //the only Table Bean for HGrid (all workspaces page)
    String ALLWORKSPACES_BEAN = "allWorkspaces";
    
    //all Table DataSources for pages
    String SAVEPOINT_BEAN = "savepointbean";
    
    /**
     * Bean names end in "bean", except the DS names further down.
     */
    String PRIVILEGE_DS_BEAN = "privilegebean";
    
    String SESSION_DS_BEAN = "sessionbean";
    
    String DIFF_WITH_PARENT_DS_BEAN = "diffparentbean";
    
    String CONFLICTS_TABLES_DS_BEAN = "conflictingTablesbean";

    String SYS_PARAM_BEAN = "sysParambean";
    
    String DYNAMIC_TABLE_OEM_DS = "dynaOEMTableDS";
    
    String ROW_DETAILS_UIX_DS = "rowDetailsUIXTableDS";
    //unique table names for UIX
    
     String SAVEPOINT_TABLE = "savepointsListTable";
    
     /**
      * WKUIXBeanUtils builds PRIVILEGE_TABLE + ":selectMode" and skips that request parameter.
      */
     String PRIVILEGE_TABLE = "privilegesListTable";
   
     String SESSION_TABLE = "sessionsListTable";

     String WORKSPACES_HGRID_TABLE = "workspaces";
     
     /** well-known name of hierarchical grid property which display its items (needed to enable
      *  hierarchical grid features)  */
     String HGRID_TABLE_DISPLAY_ITEM = "displayedItem";
     
     /**
      * Unique UIX table names; cell parameters start with the table name.
      */
     String DIFFERINGTABLES_UI_TABLE = "differingTablesUITable";
     
     String CONFLICTINGTABLES_UI_TABLE = "conflictingTablesUITable";
     
     String TABLE_DETAILS_UI_TABLE  = "tablesDetailsUITable";
     
     String TABLE_WITH_DETAILS_TABLE  = "tableWithDetails";
     
     String DETAILS_TABLE = "detailsTable";
     
     String RESOLUTION_DROP_DOWN = "resolutionDropDown";
     
     String DIFFS_NAVIGATION_BAR = "diffsNavigationBar";
     
    /**
     * Mode value 1 means the view page.
     */
    int MODE_VIEW_PAGE = 1;
    
    //Sort constants for UIXtable
    
    String UI_SCHEMA_SORT = "uiSchemaSort";
    
    String UI_TABLENAME_SORT = "uiTableNameSort";

    String UI_NAME_SORT = "uiNameSort";
    
    String UI_TYPE_SORT = "uiTypeSort";

    String UI_TIMECREATED_SORT = "uiTimeCreatedSort";
    
    String UI_ISVERSIONED_SORT = "uiVersionedSort";

    String UI_DESCRIPTION_SORT = "uiDescriptionSort";

    String UI_OWNER_SORT = "uiOwnerSort";
    
    String UI_POSITION_SORT = "uiPositionSort";

    String UI_USER_SORT = "uiUserSort";

    String UI_STATUS_SORT = "uiStatusSort";
    
    String UI_SESSIONID_SORT = "uiSessionIdSort";

    String UI_REMOVABLE_SORT = "uiRemovableSort";
    
    String UI_ROLLBACKTO_SORT = "uiRollbackToSort";
    
    //_isSelected
    
    String UI_IS_SELECTED = "uiIsSelected";
    
    //_length from uixTable 
    String UI_LENGTH = "length";
    
    /**
     * UIX tables post "length" and "selected" as the column token; WKUIXBeanUtils skips both.
     */
    String UI_SELECTED = "selected";
    
    String UI_IS_IOT = "isIOT";
    
        //constant
    
    short  CANCEL_TO_HGRID_PAGE = 1;
    
    /**
     * Cancel targets are numbered 1 to 3.
     */
    short  CANCEL_TO_MANAGE_SAVEPOINT_PAGE = 2;
    
    short  CANCEL_TO_SHOW_CONFLICTS_MAIN_PAGE = 3;
    
    
    //user lov url key
    String USER_LOV_URL = "userLovUrl";
    
    //const for cancelOperation event
    
    String   EVENT_DO_ROLLBACK                      = "doRollback";
    
    /**
     * Names of events that cancel an operation.
     */
    String   EVENT_DO_DELETE_SAVEPOINT              = "doDeleteSavepoint";     

    //for list used in resultMessage
    
    String   LIST_VALUE_KEY                         = "valueKey";  
    
    /**
     * Paired with LIST_VALUE_KEY.
     */
    String   LIST_TEXT_KEY                          = "textKey";  
    
    // for MAYBE Resultm message
    
    
    String   MSG_TITLE_KEY                          = "titleText";
    
    /**
     * Message keys; MSG_MESSAGE_TABLE_KEY matches CONFRIM_HASHMAP_KEY.
     */
    String   MSG_MAINTEXT_KEY                       = "mainText";
    
    String   MSG_MESSAGETEXT_KEY                    = "msgText";
    
    String   MSG_MESSAGE_TABLE_KEY                  = "msgTable";
    
    String   MSG_TYPE_INFO                          = "info";
 
    //for showdetails of conflict/diff
    
    String   SHOW_ALL_TEXT                          = "all";
    
    //selectedIndex on showdetails conflict/diff UI format
    
    String SELECTEDINDEX_UI = "selectedIndexUI";
    
    
    //to know if deleted Workspace is in MODEL or Savepoint in MODEL
    
    int WORKSPACE_MSG = 1;
    /**
     * Tells whether a deleted item was a workspace (1) or a savepoint (2).
     */
    int SAVEPOINT_MSG = 2;
    
    //for descriptive name on SystemParameters page
    
    String[] SYSPARAM_LOCK_MODES                    =   {"OPTIMISTIC_LOCKING", "PESSIMISTIC_LOCKING"};
    
    /**
     * Order is "OFF" then "ON", so index 0 is OFF and index 1 is ON.
     */
    String[] SYSPARAM_ON_OFF_VALUES                  =   {"OFF","ON"};
   
    //for Buttons in HGrid for table TabBar
    
   
    String[] WORKSPACE_ACRIONS_LIST                 =   {"WORKSPACE_CREATE_SAVEPOINT_ACTION","WORKSPACE_SHOW_DIFF_ACTION",
      	                                                "WORKSPACE_SHOW_CONFLICT_ACTION","WORKSPACE_MERGE_ACTION",
      	                                                 "WORKSPACE_COMPRESS_ACTION","WORKSPACE_ROLLBACK_ACTION","WORKSPACE_REFRESH_ACTION"};

    //for dowbnload diff/conflict options
    
    String WORKSPACE1_FIELD = "WORKSPACE1_FIELD";
    
    /**
     * Field names for download options.
     */
    String WORKSPACE2_FIELD = "WORKSPACE2_FIELD";
    
    String BASE_FIELD = "BASE_FIELD";
    
    // to mark what radio button selected
    
    short UNSELECTED_VALUE = -1;
    
    /**
     * Radio buttons are marked with -1 for unselected and 1 for selected.
     */
    short SELECTED_VALUE = 1;
    
}
