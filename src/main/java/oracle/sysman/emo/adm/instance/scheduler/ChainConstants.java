/*
 * Holds the string keys, page paths and numeric settings shared by the scheduler chain pages:
 * request parameter and event names, table column names, tab paths and flag values. Other classes
 * read these rather than literals. ChainBeanUtils skips EVENT, VALUE, SOURCE and STATE when
 * copying request parameters, and ignores the UI_LENGTH and UI_SELECTED cell columns.
 * ChainAttributes and ChainRuleAttributes start from FALSE and DEFAULT_OPTION. ChainInitializer
 * switches to NON_DEFAULT_OPTION when a chain has a stored evaluation interval.
 */
package oracle.sysman.emo.adm.instance.scheduler;

public class ChainConstants {
   
   // page names
   public static final String PAGE_PATH = "database/instance/scheduler/";
   /**
    * These page names use the database/instance/schr/ prefix, while the tab paths CHAIN_PATH and
    * VIEW_PATH are built from PAGE_PATH, which uses database/instance/scheduler/.
    */
   public static final String CHAINS_PAGE = "database/instance/schr/chains";
   public static final String CHAIN_PAGE = "database/instance/schr/chain";
   public static final String PROGRAM_PAGE = "database/instance/schr/program";
   public static final String CONFIRMATION = "database/confirmation";
   public static final String SQL_PAGE = "/database/showSQL";
   /**
    * Has the same value, dropForce, as DROP_FORCE, so a comparison against either constant matches
    * the same input.
    */
   public static final String DROP_PAGE = "dropForce";
   public static final String JOB_PAGE = "database/instance/schr/job";
   public static final String CHAINS_URL = "chains";
   public static final String CHAIN_URL = "chain";
   
   // tab page_names
   public static final String GENERAL_PAGE = "chnGeneral";
   public static final String VIEW_PAGE = "chnView";
   /**
    * Constant concatenation fixed at compile time; it yields
    * database/instance/scheduler/chnGeneral, and VIEW_PATH below yields
    * database/instance/scheduler/chnView.
    */
   public static final String CHAIN_PATH = PAGE_PATH + GENERAL_PAGE;
   public static final String VIEW_PATH = PAGE_PATH + VIEW_PAGE;

   // bean, bundle names
   public static final String DEFAULT_BEAN = "defaultBean";
   public static final String BUNDLE = "bundle";
   public static final String DBOBJ_BUNDLE = "DBObjectBundle";
   public static final String UIX_DBOBJ_BUNDLE = "uixDBObjectBundle";
   public static final String RSC_BUNDLE = "ResourceBundle";
   public static final String PAGENAME = "pageName";

   // event names
   public static final String TAB1 = "tab1"; 
   public static final String TAB2 = "tab2"; 
   /**
    * One of the special parameter names that ChainBeanUtils.setPropertiesFromRequest skips, so a
    * request parameter called event is never written into the bean.
    */
   public static final String EVENT = "event";
   public static final String GOTO1 = "goto1";
   public static final String GOTO2 = "goto2";
   public static final String REFRESH = "refresh";
   public static final String GO = "go";
   /**
    * Also a special parameter name, so a request parameter named value is skipped and never
    * reaches processParameter.
    */
   public static final String VALUE = "value";
   public static final String GOTO = "goto";
   public static final String DELETE = "delete";
   public static final String DO_DELETE = "doDelete";
   public static final String STOP = "stop";
   public static final String CREATE_JOB = "create_job";

   // msg page
   public static final String TITLE_TEXT = "titleText";
   public static final String MSG_TEXT = "mainText";
   public static final String ERRORS = "errors";
   public static final String INFO = "info";
   public static final String CANCEL_URL = "cancelURL";
   public static final String REFRESH_DEST = "refreshDest";
   public static final String BACK_URL = "backURL";
   public static final String DELETE_URL = "deleteURL";
   public static final String MSG_TABLE = "msgTable";
   public static final String MSGTEXT = "msgText";
   /**
    * Skipped as a special parameter in the same way as EVENT, VALUE and STATE.
    */
   public static final String SOURCE = "source";
   public static final String FORCE_EVENT = "forceEvent";

   // general tab parameters
   public static final String NAME = "name";
   public static final String OWNER = "owner";
   public static final String ENABLED = "enabled";
   public static final String NO_OF_RULES = "noofrules";
   public static final String COMMENTS = "comments";
   public static final String NO_OF_STEPS = "noofsteps";

   // view tab parameters
   public static final String CHN_DEST = "chnDest";
   public static final String SCHEMA_DEST = "schemaDest";
   public static final String CREATE_LIKE = "create_like";
   
   // actions and buttons
   public static final String OMODE = "omode";
   public static final String CREATE = "create";
   public static final String EDIT = "edit";
   public static final String SNAME = "sname";
   public static final String ONAME = "oname";
   public static final String VIEW = "view";
   public static final String SHOW_SQL = "showSql";
   public static final String REVERT = "revert";
   public static final String CANCEL = "cancel";
   public static final String APPLY = "apply";
   public static final String CREATE_OK = "create_ok";
   /**
    * Same value as UI_SELECTED, so a parameter named selected matches both the action check and
    * the table cell column check.
    */
   public static final String SELECTED = "selected";
   public static final String DO_CREATE = "do_create";
   public static final String SEARCH = "search";
   /**
    * The fourth constant in the special parameter table; the literal size is the only entry there
    * without a constant here.
    */
   public static final String STATE = "state";
   public static final String SORT = "sort";
   public static final String CHAIN_NAME = "chainName";
   public static final String SCHEMA_NAME = "schemaName";

   // numbers
   public static final int BLOCK_SIZE = 25;

   // case independent parameter values
   public static final String FALSE = "FALSE";
   /**
    * Matching is exact, because callers use String.equals. ChainRuleAttributes.validate demands a
    * rule name only when the system generated flag equals FALSE, so a flag of false in lower case
    * skips that check.
    */
   public static final String TRUE = "TRUE";
   public static final String DROP_FORCE = "dropForce";

   // name of chain JSP form
   public static final String CHAIN_FORM = "generalForm";

   public static final String EMPTY = "";
   
   // Bean and Table name used for the steps table
   public static final String STEPS_BEAN = "stepsBean";

   /**
    * A separate block size from BLOCK_SIZE; the steps table and the rules table each use their own
    * value of 10.
    */
   public static final int NUM_NEW_STEPS = 5;
   public static final int STEP_BLOCKSIZE = 10;
   public static final String STEPS_TABLE = "stepsTable";
   /**
    * setUixCellValue splits a cell parameter such as stepsTable:stepName:3 on colons and ignores
    * the first token. When the second token is selected or length it returns without writing step
    * data, and it reads no index token.
    */
   public static final String UI_SELECTED = "selected";
   /**
    * For other column tokens the third token is a row offset within the displayed block;
    * setUixCellValue adds the data source start index, so offset 3 with start index 10 writes row
    * 13.
    */
   public static final String UI_LENGTH = "length";

   public static final String  SHOW_RESTART_ON_FAILURE = "showRestartOnFailure";
   public static final String  IS_ENABLED = "isEnabled";
   public static final String  IS_NOT_CREATE_MODE = "isNotCreateMode";
   public static final String  IS_NEW = "isNew";

   // When the step table changes after being sorted, we need to redisplay combo boxes properly
   public static final String  STEP_TYPE_LIST = "stepTypeList";
   public static final String  BOOL_TYPE_LIST = "boolTypeList";

   public static final String  SELECTEDINDEX_UI = "selectedIndexUI";


   // The names that we used to track the request paramenters for the sort by column.
   // This is the name of the respective column plus Sort
   public static final String UI_STEP_NAME_SORT = "stepNameSort";
   public static final String UI_STEP_TYPE_SORT = "stepTypeSort";
   public static final String UI_STEP_OBJECT_SORT = "stepObjectSort";
   public static final String UI_STEP_SKIP_SORT = "stepSkipSort";
   public static final String UI_STEP_PAUSE_SORT = "stepPauseSort";
   public static final String UI_STEP_RESTART_ON_FAILURE_SORT = "stepRestartOnFailureSort";

   // URL variables for the steps table
   public static final String STEP_LOV_URL = "stepLovUrl";
   public static final String STEP_OBJECT_URL = "stepObjectUrl";

   // The names that are used to represent the StepsTable columns.
   public static final String STEP_NAME_COL = "stepName";
   public static final String STEP_TYPE_COL =  "stepType";
   public static final String STEP_OBJECT_COL = "stepObject";
   public static final String STEP_OBJECT_SCHEMA_COL = "stepObjectSchema";
   public static final String STEP_SKIP_COL = "stepSkip";
   public static final String STEP_PAUSE_COL = "stepPause";
   public static final String STEP_OSCHEMA_COL =  "stepOSchema"; 
   public static final String  STEP_RESTART_ON_FAILURE_COL = "stepRestartOnFailure";

   public static final String STEP_TYPE_PROGRAM = "PROGRAM";
   public static final String STEP_TYPE_SUBCHAIN = "SUBCHAIN";
   public static final String STEP_TYPE_EVENT_SCHEDULE = "EVENT_SCHEDULE";
   public static final String ADD_STEPS = "addSteps";
   public static final String DELETE_STEP = "deleteStep";
   
   // Rules tab related constants.
   public static final String RULES_BEAN = "rulesBean";
   public static final int RULE_BLOCKSIZE = 10;
   public static final String RULES_TABLE = "rulesTable";
   public static final String UI_RULE_BEAN = "ruleBean";
   public static final String UI_RULE_HEADER = "ruleHeader";
   public static final String UI_RULE_MODE = "ruleMode";
   public static final String UI_RULE_NAME_SORT = "ruleNameSort";
   public static final String UI_RULE_COND_SORT = "ruleCondSort";
   public static final String UI_RULE_ACTION_SORT = "ruleActionSort";
   public static final String UI_RULE_DESC_SORT = "ruleDescSort";

   // The names that are used to represent the Rules Table columns.
   public static final String RULE_NAME_COL = "ruleName";
   public static final String RULE_COND_COL = "ruleCond";
   /**
    * Key for the missing action message in ChainRuleAttributes.validate, which reports an empty
    * action as well as a null one.
    */
   public static final String RULE_ACTION_COL = "ruleAction";
   public static final String RULE_DESC_COL = "ruleDesc";
   public static final String ADD_RULE = "addRule";
   public static final String DELETE_RULE = "deleteRule";
   public static final String EDIT_RULE = "editRule";
   public static final String RULE_OK = "ruleOk";
   public static final String RULE_CANCEL = "ruleCancel";
   
   public static final String RULE_PAGE = "chainRuleGen";
   
   public static final String RULE_NAME_PREFIX = "System_Assigned_";     
   
   public static final String CMD_TYPE = "cmdType";
   public static final String CHAIN = "chain";
   public static final String REFRESH_TOPO = "refreshTopo";
   public static final String SHOW_TOPO = "showTopo";
   public static final String SHOW = "show";
   public static final String HIDE = "hide";
   public static final String TRUE_ICON= "/em/images/true.gif";
   public static final String ENABLED_DEST = "enabledDest";
   public static final String PARAM = "param";
   
   public static final String PARTIALLY_CREATED_INFO = "PARTIALLY_CREATED_INFO";
   public static final String PARTIALLY_CREATED_ERROR = "PARTIALLY_CREATED_ERROR";


    /**
     * Initial value of ChainAttributes.m_evalIntervalRadio. ChainInitializer moves it to
     * NON_DEFAULT_OPTION only when the stored interval, converted to minutes, reads as a positive
     * integer. For example, an interval of 1 hour 30 minutes becomes 90, giving the interval text
     * 90 and the non default option. A zero or missing interval leaves the option unchanged and
     * sets the interval to an empty string.
     */
    public static final String DEFAULT_OPTION  = "defaultOption";
    public static final String NON_DEFAULT_OPTION = "NonDefaultOption";
    public static final String EVAL_INTERVAL_NAME = "evalInterval";


}
