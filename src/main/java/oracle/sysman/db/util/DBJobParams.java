/*
 * Defines shared string keys for events, request parameters, beans and console destinations, plus
 * integer page indexes that select entries in the static pageNames table. initPageNames is
 * synchronized on the class; it allocates that table once with MAX_PAGES slots and stores a path
 * under each index constant. A caller can therefore read a path as pageNames[PG_...] only after
 * that call has run. Every index constant gets a path except the seven reserved reorganisation
 * slots and PG_RECOVERY_NULL_PAGE, and several indexes share one path. The string constants, and
 * the path constants at the end, need no initialisation.
 */
package oracle.sysman.db.util;

/**
 * Parameterization contains parameters as definitions and page names
 */
public class DBJobParams
{
  // event definition

  public static final String EVENT_APPLY = "apply";
  /**
   * Event names are compared by their string value. Renaming a constant is harmless, but changing
   * its value changes which event matches.
   */
  public static final String EVENT_CANCEL = "cancel";
  /**
   * Every event value in this class is a distinct string, so no two event constants compare equal.
   * A new event needs a value not already used anywhere below, including the flashback transaction
   * group.
   */
  public static final String EVENT_FINISH = "finish";
  public static final String EVENT_GOTO = "goto";
  public static final String EVENT_OK = "ok";
  public static final String EVENT_START = "start";
  /**
   * Unlike the lower-case single words around it, this value is camel case, "doLoad". Use the
   * constant so the exact spelling is kept.
   */
  public static final String EVENT_DOLOAD = "doLoad";
  /**
   * "submit" and EVENT_SUBMIT_JOB ("submitJob") share a prefix but are separate values, so a match
   * on one never matches the other.
   */
  public static final String EVENT_SUBMIT = "submit";
  public static final String EVENT_NEXT = "next";
  public static final String EVENT_BACK = "back";
  public static final String EVENT_EXPORT = "export";
  /**
   * The show and hide values form a pair that toggles the advanced options. Each direction has its
   * own value, and neither is derived from the other.
   */
  public static final String EVENT_SHOW_ADV_OPT = "showAdvancedOptions";
  public static final String EVENT_HIDE_ADV_OPT = "hideAdvancedOptions";
  /**
   * These four events act on a list of export files. The move-up and move-down values are written
   * "moveup" and "movedown" with a lower-case second word.
   */
  public static final String EVENT_ADD_EXPORT_FILE = "addExportFile";
  public static final String EVENT_DELETE_EXPORT_FILE = "deleteExportFile";
  public static final String EVENT_MOVEUP_EXPORT_FILE = "moveupExportFile";
  public static final String EVENT_MOVEDOWN_EXPORT_FILE = "movedownExportFile";
  /**
   * "showScript" is an event value only. The script pages themselves are reached through the index
   * constants PG_BACKUP_SHOW_SCRIPT, PG_RESTORE_SHOW_SCRIPT and PG_RECOVERY_SHOW_SCRIPT.
   */
  public static final String EVENT_SHOW_SCRIPT = "showScript";
  public static final String EVENT_SUBMIT_JOB = "submitJob";
  /**
   * The edit and override configuration events have matching names but independent values, and
   * each must stay distinct from the other.
   */
  public static final String EVENT_EDIT_CONFIG = "editConfig";
  public static final String EVENT_OVERRIDE_CONFIG = "overrideConfig";
  /**
   * The restore values name the control file and the server parameter file, with lower-case "file"
   * at the end of each.
   */
  public static final String EVENT_RESTORE_CONTROLFILE = "restoreControlfile";
  public static final String EVENT_RESTORE_SPFILE = "restoreSpfile";



  //select tables event.
  public static final String SELECT_TABLES_EVENT = "selectTables";
  /**
   * This group covers the select-tables dialog: searching, then leaving it with cancel or ok.
   */
  public static final String SEARCH_AVAILABLE_TABLES_EVENT = "searchAvailableTables";
  /**
   * The cancel and ok values spell out "FromSelectTables" in full, while the constant names
   * shorten it to SEL_TABLES.
   */
  public static final String CANCEL_FROM_SEL_TABLES_EVENT = "cancelFromSelectTables";
  public static final String OK_FROM_SEL_TABLES_EVENT = "okFromSelectTables";

  //select Schema event
  public static final String SELECT_SCHEMA_EVENT = "selectSchemaLov";
  /**
   * The event constant names the schema dialog in full, while its string value is the shorter
   * "selectSchemaLov".
   */
  public static final String CANCEL_FROM_SEL_SCHEMA_EVENT = "cancelFromSelectSchema";
  /**
   * The ok value "okFromSelectSchema" is unrelated in spelling to SELECT_SCHEMA_EVENT's value
   * "selectSchemaLov". Nothing here links the two strings, so each must be matched on its own.
   */
  public static final String OK_FROM_SEL_SCHEMA_EVENT = "okFromSelectSchema";


  //show dependencies event.
  public static final String SHOW_DEPEND_EVENT = "showDependencies";
  /**
   * The show-dependencies view has only an ok event and no cancel event of its own. Its value
   * shortens "Dependencies" to "Depend".
   */
  public static final String OK_FROM_SHOW_DEPEND_EVENT = "okFromShowDepend";


  //customize dependencies page events.
  public static final String CUSTOMIZE_DEPEND_EVENT = "customize_depend";
  /**
   * The value "customize_depend" uses an underscore, while its cancel and select events use camel
   * case.
   */
  public static final String CANCEL_CUSTOMIZE_DEPEND_EVENT = "cancelFromCustomizeDependPage";
  /**
   * This dialog is left by cancel or by select, rather than by ok as the other dialogs here are.
   */
  public static final String SELECT_CUSTOMIZE_DEPEND_EVENT = "selectFromCustomizeDependPage";


  //select table lov page events.
  public static final String SELECT_TABLE_EVENT = "selectTableLov";

  //events for column list page
  public static final String ENTER_COLUMN_NAME_EVENT = "enterColumnName";
  /**
   * These five column-list events mix verbs ("enter", "get", "select") with "cancelFrom" and
   * "continueFrom" forms. Each value is its own literal.
   */
  public static final String GET_MATCHED_ROWS_EVENT = "getMatchedRows";
  public static final String SELECT_COLUMNS_EVENT = "selectColumns";
  public static final String CANCEL_FROM_SELECT_COLS_EVENT = "cancelFromSelectColsPage";
  /**
   * The continue event leaves the column page, as OK_FROM_SEL_TABLES_EVENT leaves the table
   * dialog, but the value uses "continue" rather than "ok".
   */
  public static final String CONTINUE_FROM_SELECT_COLS_EVENT = "continueFromSelectColsPage";

  //events for transaction info page
  public static final String SHOW_TXN_INFO_EVENT = "showTxnInfo";
  /**
   * This event is for the save-undo-SQL button on the transaction info page.
   */
  public static final String CLICK_ON_SAVE_UNDO_SQL_BTN_EVENT = "clickOnSaveUndoSQLBtn";

  /**
   * This event switches tabs and is grouped with the search-criteria event below rather than with
   * a page group.
   */
  public static final String CHANGE_ANALYZE_TAB_EVENT = "changeAnalyzeTab";
  /**
   * The constant name omits "Schema", but the string value includes it.
   */
  public static final String CHANGE_SEARCH_CRITERIA_EVENT = "changeSchemaSearchCriteria";

  // events for enter columns page
  public static final String OK_FROM_ENTER_COL_NAME_PAGE_EVENT = "okFromEnterColNamePage";

  /**
   * There are two recycle bin events, one to show the bin and one to redisplay it, each with its
   * own value.
   */
  public static final String SHOW_RECYCLE_BIN_EVENT = "showRecycleBin";
  public static final String REDISPLAY_RECYCLE_BIN_EVENT = "redisplayRecycleBin";

  /**
   * These three values are plain words, "purge", "undrop" and "viewContent". Being this short,
   * they are easy to clash with, so check new event values against them.
   */
  public static final String PURGE_EVENT = "purge";
  public static final String UNDROP_EVENT = "undrop";
  public static final String VIEW_CONTENT_EVENT = "viewContent";

  // flash transaction job
  public static final String FTX_RECOVER_OBJECT_EVENT = "recoverObject";
  /**
   * The flashback transaction events use "Tx" in their values, while the transaction info page
   * event above uses "Txn". The two spellings are not interchangeable.
   */
  public static final String FTX_FLASHBACK_TX_GO_EVENT = "flashbackTxGo";
  public static final String FTX_SHOW_QUERY_SQL_EVENT = "showQuerySQL";
  public static final String FTX_SHOW_TX_DETAILS_EVENT = "showTxDetails";
  public static final String FTX_SHOW_DEPEND_DETAILS_EVENT = "showDependDetails";
  public static final String FTX_SHOW_UNDO_SQL_EVENT = "showUndoSQL";
  /**
   * "executeSQL" ends in upper-case SQL, as do "showQuerySQL" and "showUndoSQL".
   */
  public static final String FTX_EXECUTE_SQL_EVENT = "executeSQL";

  /**
   * These flashback transaction event values are short abbreviations such as "pcrollback". Use the
   * constant rather than retyping the string.
   */
  public static final String FTX_FLASHBACK_LOGMINER_EVENT ="fblogminer";
  /**
   * The progress values are lower case with no separators: "prog" followed by "select", "lmselect"
   * or "depend".
   */
  public static final String FTX_PROGRESS_SELECT_EVENT = "progselect";
  public static final String FTX_PROGRESS_LM_SELECT_EVENT = "proglmselect";
  public static final String FTX_PROGRESS_DEPEND_EVENT = "progdepend";
  /**
   * The cancel and back rollback events differ only in their first letter after "p".
   */
  public static final String FTX_PROGRESS_CANCEL_ROLLBACK_EVENT = "pcrollback";
  public static final String FTX_PROGRESS_BACK_ROLLBACK_EVENT = "pbrollback";
  /**
   * "refreshTx" returns to the camel-case style of the first flashback transaction events.
   */
  public static final String FTX_REFRESH_TX_EVENT = "refreshTx";
  // parameter

  // global
  public static final String PAGE_NAME = "pageName";
  /**
   * These global names identify request parameters, not event values. PAGE_NAME ("pageName") is a
   * different key from PAGE_NAME_IDX ("pageNameIndex") further down.
   */
  public static final String VALUE = "value";
  public static final String EVENT = "event";
  /**
   * The key is the full word "returnUrl" even though the constant is abbreviated to RET_URL.
   */
  public static final String RET_URL = "returnUrl";

  /**
   * The value is upper case, unlike the other string constants here.
   */
  public static final String DOWN = "DOWN";

  // export objects database
  public static final String TABLES = "tables";

  //Datasource beans
  public static final String BMR_DATAFILES_DATASOURCE = "bmrDatafilesDataSource";
  /**
   * The first three data source names carry a "bmr" prefix, while the four below end in
   * "DataSourceBean". The two naming forms are separate keys.
   */
  public static final String BMR_TABLESPACES_DATASOURCE = "bmrTablespacesDataSource";
  public static final String BMR_VIEW_CORRUPTION_DATASOURCE = "bmrViewCorruptionDataSource";
  public static final String TABLESPACES_DS_BEAN = "tablespacesDataSourceBean";
  /**
   * This key serves pluggable databases and sits beside the tablespace and datafile beans.
   */
  public static final String PDBS_DS_BEAN = "pluggableDatabasesDataSourceBean";
  public static final String DATAFILES_DS_BEAN = "datafilesDataSourceBean";
  public static final String RESTORE_POINTS_DS_BEAN = "restorePointsDataSourceBean";



  // schedule
  public static final String DEFAULT_BEAN = "defaultBean";
  /**
   * The configuration and catalog bean keys follow the "xxxBean" pattern of DEFAULT_BEAN.
   */
  public static final String CONFIG_BEAN = "configBean";
  public static final String CATALOG_BEAN = "catalogBean";
  public static final String SCHEDULE_BUNDLE = "scheduleBundle";
  /**
   * BACKUP and RECOVERY are capitalised words ("Backup", "Recovery"), while TSPITR's value is
   * lower case. Match them with the exact case.
   */
  public static final String BACKUP = "Backup";
  public static final String RECOVERY = "Recovery";
  public static final String TSPITR = "tspitr";
  /**
   * The segment bean key follows the "Bean" suffix pattern of the other schedule keys.
   */
  public static final String SCHEDULE_SEGMENT_BEAN = "scheduleSegmentBean";

  /**
   * This is a parameter name, and it is the only string key here tied to the page index scheme.
   */
  public static final String PAGE_NAME_IDX = "pageNameIndex";
  /**
   * This is a root path string. The page paths in pageNames do not include it.
   */
  public static final String PAGE_ROOT = "/util/";

  // page indexes in pageNames

  // backup
  public static final int PG_BACKUP_STRATEGY = 0;
  /**
   * Index 1 is skipped, so the tablespace page is at 2 rather than 1. Backup indexes run from 0 to
   * 20, and PG_BACKUP_BASIC_DEST (9) sits between the advanced pages.
   */
  public static final int PG_BACKUP_TABLESPACES = 2;
  public static final int PG_BACKUP_DATAFILES = 3;
  public static final int PG_BACKUP_ARCHIVELOGS = 4;
  public static final int PG_BACKUP_OPTIONS = 5;
  public static final int PG_BACKUP_CONFIGURATION = 7;
  public static final int PG_BACKUP_SCHEDULE = 8;
  public static final int PG_BACKUP_BASIC_DEST = 9;
  public static final int PG_BACKUP_SUMMARY_ADVANCED = 10;
  public static final int PG_BACKUP_SHOW_SCRIPT = 11;
  public static final int PG_BACKUP_AVAILABLE_TS = 12;
  public static final int PG_BACKUP_AVAILABLE_DF = 13;
  /**
   * Indexes 14 and 15 are skipped, so the basic configuration page starts at 16.
   */
  public static final int PG_BACKUP_BASIC_CONFIG = 16;
  public static final int PG_BACKUP_BASIC_SCHEDULE = 17;
  public static final int PG_BACKUP_SUMMARY_BASIC = 18;
  public static final int PG_BACKUP_SUCCESS = 19;
  public static final int PG_BACKUP_FAILURE = 20;

  // management
  public static final int PG_MNT_OPERATION = 21;
  /**
   * Management indexes occupy 21 to 25, directly after the backup failure page at 20.
   */
  public static final int PG_MNT_BACKUP = 22;
  public static final int PG_MNT_SUMMARY = 23;
  public static final int PG_MNT_CATALOG_FILES = 24;
  public static final int PG_MNT_STATUS = 25;

  // EM configuration
  public static final int PG_CONFIG_BACKUP_SET = 26;
  /**
   * Configuration indexes run from 26 to 30, and PG_EXCLUDED_TS at 30 drops the CONFIG infix from
   * its name.
   */
  public static final int PG_CONFIG_DEVICE = 27;
  public static final int PG_CONFIG_OVERRIDE_POLICY = 28;
  public static final int PG_CONFIG_POLICY = 29;
  public static final int PG_EXCLUDED_TS = 30;


  // catalog
  public static final int PG_CATALOG_INFO = 31;
  /**
   * Catalog indexes stop at 35, and recovery resumes at 41.
   */
  public static final int PG_CATALOG_OPERATION = 32;
  public static final int PG_CATALOG_HOME = 33;
  public static final int PG_CATALOG_FUNCTION = 34;
  public static final int PG_CATALOG_CONFIRMATION = 35;

  // recovery
  public static final int PG_RECOVERY_OBJECT = 41;
  /**
   * Recovery indexes fill 41 to 69 without gaps, though they are not declared in strict path
   * order. For example, PG_RECOVERY_AVAILABLE_DF is 64, well after PG_RECOVERY_AVAILABLE_TS at 42.
   */
  public static final int PG_RECOVERY_AVAILABLE_TS = 42;
  public static final int PG_RECOVERY_TABLESPACES_PITR = 43;
  public static final int PG_RECOVERY_TSPITR = 44;
  public static final int PG_RECOVERY_DB_PITR = 45;
  public static final int PG_RECOVERY_RENAME = 46;
  public static final int PG_RECOVERY_TABLESPACES = 47;
  public static final int PG_RECOVERY_DATAFILES = 48;
  public static final int PG_RECOVERY_BACKUP = 49;
  public static final int PG_RECOVERY_RANGE = 50;
  public static final int PG_RECOVERY_BLOCK = 51;
  public static final int PG_RECOVERY_BLOCK_ID = 52;
  public static final int PG_RECOVERY_BLOCK_ADDRESS = 53;
  /**
   * Several restore pages share this numeric range with recovery: 54, 59 and 65 to 69.
   */
  public static final int PG_RESTORE_CONTROLFILE = 54;
  public static final int PG_RECOVERY_FLASHBACK_DB = 55;
  public static final int PG_RECOVERY_VIEW_CORRUPTED_BLOCKS = 56;
  public static final int PG_RECOVERY_SCHEDULE = 57;
  public static final int PG_DB_DOWN = 58;
  public static final int PG_RESTORE_SHOW_SCRIPT = 59;
  public static final int PG_RECOVERY_SUMMARY = 60;
  public static final int PG_RECOVERY_SHOW_SCRIPT = 61;
  public static final int PG_RECOVERY_SUCCESS = 62;
  public static final int PG_RECOVERY_FAILURE = 63;
  public static final int PG_RECOVERY_AVAILABLE_DF = 64;
  public static final int PG_RESTORE_RC_INFO = 65;
  public static final int PG_RESTORE_CONTROLFILE_OPTIONS = 66;
  public static final int PG_RESTORE_CONFIRM = 67;
  public static final int PG_RESTORE_ERROR_DETAILS = 68;
  /**
   * The restore point selection page is 69. It is an index, unlike the PG_RESTORE_POINT path
   * strings at the end of the class.
   */
  public static final int PG_SELECT_RESTORE_POINT = 69;

  /**
   * initPageNames maps this index to null, not to a page path.
   */
  public static final int PG_RECOVERY_NULL_PAGE = 71;

  // flash back query
  public static final int PG_FB_SCN_TIME = 73;
  /**
   * Flashback query indexes are 73 to 77, just after the null page at 71.
   */
  public static final int PG_FB_EVALUATE_ROWS = 74;
  public static final int PG_FB_SELECT_EVALUATE_COLS = 75;
  public static final int PG_FB_CHOOSE = 76;
  public static final int PG_FB_TXN_INFO = 77;

  // flash back table
  public static final int PG_FB_FLASHBACK_TABLES = 78;
  /**
   * PG_FB_SELECT_TABLE (79) and PG_FB_SELECT_TABLES (81) differ by one letter but point to
   * different pages.
   */
  public static final int PG_FB_SELECT_TABLE = 79;
  public static final int PG_FB_ENTER_COL_NAME = 80;
  public static final int PG_FB_SELECT_TABLES = 81;
  public static final int PG_FB_SELECT_SCHEMA = 82;
  public static final int PG_FB_DEPEND_OPTIONS = 83;
  public static final int PG_FB_SHOW_DEPEND = 84;
  public static final int PG_FB_DEPEND = 85;
  public static final int PG_FB_CUSTOMIZE_DEPEND = 86;
  public static final int PG_FB_SUMMARY = 87;
  public static final int PG_FB_FBTXN_SUMMARY = 88;
  public static final int PG_FB_SHOW_SQL = 89;

  /**
   * The warning page is 90, the last index in the flashback table group.
   */
  public static final int PG_FB_WARNING = 90;

  // row changes
  public static final int PG_FB_ROW_CHANGES = 91;
  /**
   * Row-change indexes are 91 and 92.
   */
  public static final int PG_FB_SHOW_ROW_HISTORY_SQL = 92;

  // recycle bin
  public static final int PG_FB_RECYCLE_BIN = 93;

  // undrop
  public static final int PG_FB_UNDROP_OBJ_SELECTION = 94;
  /**
   * Undrop indexes run from 94 to 97, with the generic confirmation page at 97.
   */
  public static final int PG_FB_UNDROP_RENAME = 95;
  public static final int PG_FB_UNDROP_SUMMARY = 96;
  public static final int PG_FB_CONFIRMATION = 97;

  // purge
  public static final int PG_FB_PURGE_CONFIRM = 98;
  /**
   * Purge indexes end at 99, and the shrink advisor starts at 101.
   */
  public static final int PG_FB_PURGE_SHOW_SQL = 99;

  // Page indexes for the shrink advisor
  public static final int SHRINKADV_START = 101;
  /**
   * Shrink advisor indexes run from 101 to 123, and indexes 124 to 140 are unassigned.
   */
  public static final int SHRINKADV_TABLESPACES_DETAILED = 102;
  public static final int SHRINKADV_SEGMENTS = 103;
  public static final int SHRINKADV_SCHEMAS_DETAILED = 104;
  public static final int SHRINKADV_OPTIONS = 105;
  public static final int SHRINKADV_REVIEW = 106;
  public static final int SHRINKADV_TABLESPACES_DETAILED_ADD = 107;
  public static final int SHRINKADV_SCHEMA_OBJECTS_DETAILED_ADD = 108;
  public static final int SHRINKADV_SCHEDULE = 109;
  public static final int SHRINKADV_RECOMMENDATIONS = 110;
  public static final int SHRINKADV_RECOMMENDATIONS_TB = 111;
  public static final int SHRINKADV_RELATED_SEGMENTS_DETAILED = 112;
  public static final int SHRINKADV_SHOW_SQL = 113;
  public static final int SHRINKADV_SHRINK_SCHEDULE = 114;
  public static final int SHRINKADV_SHOW_SHRINK_SQL = 115;
  public static final int SHRINKADV_SHRINK_OPTIONS = 116;
  public static final int SHRINKADV_ALL_RECOMMENDATIONS = 117;
  public static final int SHRINKADV_ALL_RECOMMENDATIONS_TB = 118;
  public static final int SHRINKADV_AUTO_JOB_CONFIG = 119;
  public static final int SHRINKADV_AUTO_RECOMMENDATIONS = 120;
  public static final int SHRINKADV_AUTO_RECOMMENDATIONS_TB = 121;
  public static final int SHRINKADV_SEGS_PROCESSED = 122;
  public static final int SHRINKADV_CHAINED_ROWS = 123;

  // constants for Reorg pages
  public static final int REORG_OBJ_TYPE = 141;
  /**
   * The four reorganisation wizards from 141 to 163 reuse the same step paths. For example,
   * REORG_OBJ_OPTIONS (143), REORG_SCH_OPTIONS (149), REORG_TBSPC_OPTIONS (155) and
   * MAKE_LOCAL_OPTIONS (160) all map to "/database/reorg/wizOptionsStep". A path alone therefore
   * does not show which wizard is active.
   */
  public static final int REORG_OBJ_OBJECTS = 142;
  public static final int REORG_OBJ_OPTIONS = 143;
  public static final int REORG_OBJ_IMPACT_REPORT = 144;
  public static final int REORG_OBJ_SCHEDULE = 145;
  public static final int REORG_OBJ_REVIEW = 146;

  /**
   * The schema wizard has six steps, from 147 to 152, and differs from the object wizard only in
   * its objects step path.
   */
  public static final int REORG_SCH_TYPE = 147;
  public static final int REORG_SCH_OBJECTS = 148;
  public static final int REORG_SCH_OPTIONS = 149;
  public static final int REORG_SCH_IMPACT_REPORT = 150;
  public static final int REORG_SCH_SCHEDULE = 151;
  public static final int REORG_SCH_REVIEW = 152;

  /**
   * The tablespace wizard has six steps, from 153 to 158.
   */
  public static final int REORG_TBSPC_TYPE = 153;
  public static final int REORG_TBSPC_OBJECTS = 154;
  public static final int REORG_TBSPC_OPTIONS = 155;
  public static final int REORG_TBSPC_IMPACT_REPORT = 156;
  public static final int REORG_TBSPC_SCHEDULE = 157;
  public static final int REORG_TBSPC_REVIEW = 158;

  /**
   * The make-local wizard has five steps, from 159 to 163, and no type step.
   */
  public static final int MAKE_LOCAL_TABLESPACE = 159;
  public static final int MAKE_LOCAL_OPTIONS = 160;
  public static final int MAKE_LOCAL_IMPACT_REPORT = 161;
  public static final int MAKE_LOCAL_SCHEDULE = 162;
  public static final int MAKE_LOCAL_REVIEW = 163;

    // Reserved Pages
  public static final int REORG_RESERVED_164 = 164;
  /**
   * initPageNames never assigns these reserved indexes, so their pageNames slots hold null.
   */
  public static final int REORG_RESERVED_165 = 165;
  public static final int REORG_RESERVED_166 = 166;
  public static final int REORG_RESERVED_167 = 167;
  public static final int REORG_RESERVED_168 = 168;
  public static final int REORG_RESERVED_169 = 169;
  public static final int REORG_RESERVED_170 = 170;


  // constants for OM  pages
  public static final int STATS_SCOPE = 171;
  /**
   * Optimizer statistics indexes run from 171 to 199, though the declaration order here does not
   * follow the order of assignment in initPageNames.
   */
  public static final int STATS_SCHEMA_OBJECTS = 172;
  public static final int STATS_SCHEMA_OBJECTS_ADD = 173;
  public static final int STATS_ACTION = 174;
  public static final int STATS_OPTIONS_DATABASE = 175;
  public static final int STATS_OPTIONS_PREFERENCES = 176;
  public static final int STATS_OPTIONS_SELECT = 177;
  public static final int STATS_OPTIONS_RESTORE = 178;
  public static final int STATS_SCHEDULE = 179;
  public static final int STATS_REVIEW = 180;
  public static final int STATS_DB_SCHEDULE = 181;
  public static final int STATS_CONFIGURE =182;
  public static final int STATS_SCHEMA =183;
  public static final int STATS_SCHEMA_ADD =184;
  public static final int STATS_SCHEMA_TABLES_ADD =185;
  public static final int STATS_SELECT_SCHEMA = 186;
  public static final int STATS_EDIT_SHOW_SQL = 187;
  public static final int STATS_SHOW_SQL = 188;
  public static final int STATS_REPORT = 189;

  /**
   * This action page is a separate index, 190, from STATS_ACTION at 174, and maps to a different
   * path.
   */
  public static final int STATS_ACTION_PRE10G = 190;

  // optimizer statistics reports
  public static final int STATS_REPORT_OPERATIONS = 191;
  /**
   * The report indexes 191 to 194 and the auto object processing page 195 precede the optimizer
   * job pages.
   */
  public static final int STATS_REPORT_OBJ_ANALYZED = 192;
  public static final int STATS_REPORT_OBJ_STALE_STATS = 193;
  public static final int STATS_REPORT_OBJ_LOCKED_STATS = 194;
  public static final int STATS_AUTO_OBJ_PROC = 195;

  /**
   * The declaration order does not matter here, only the values: the list page is 196, before the
   * detail page at 197.
   */
  public static final int OPT_JOB_DETAIL =197;
  public static final int OPT_JOB_LIST =196;
  /**
   * The diff page is 198, right after the detail page.
   */
  public static final int OPT_JOB_DIFF =198;

  /**
   * The default-settings configuration page is 199, the last statistics index before the range
   * starting at 200.
   */
  public static final int STATS_CONF_DEFAULT_STS =199;

  // constants for EM pages
  public static final int ERROR_DETAILS =200;
  /**
   * Catalog management indexes leave gaps: 202 to 209, 215 to 219 and 221 to 229 are unassigned.
   * ADD_CATALOG_SELECT_USER uses 214.
   */
  public static final int RECOVERY_CATALOGS =201;
  public static final int ADD_CATALOG_DB =210;
  public static final int ADD_CATALOG_CREDS =211;
  public static final int ADD_CATALOG_USER =212;
  public static final int ADD_CATALOG_REVIEW =213;
  public static final int ADD_CATALOG_SELECT_USER = 214;
  public static final int REMOVE_CATALOG =220;
  public static final int UPGRADE_CATALOG =230;

  // RConfig related constants
  public static final int PG_RCONVERT_CREDENTIALS = 231;
  /**
   * RConfig indexes fill 231 to 239 without gaps, with the shared add/delete instance credentials
   * page at 239.
   */
  public static final int PG_RCONVERT_HOSTLIST = 232;
  public static final int PG_RCONVERT_OPTIONS = 233;
  public static final int PG_RCONVERT_SPECIFY_SHARED_STORAGE = 234;
  public static final int PG_RCONVERT_REVIEW = 235;
  public static final int PG_RCONFIG_SUCCESS = 236;
  public static final int PG_RCONFIG_FAILURE = 237;
  public static final int PG_RCONVERT_POLICY_MANAGED = 238;
  public static final int PG_ADD_DELETE_INSTANCE_CREDENTIALS = 239;
  
  /**
   * These are step counts, not indexes into pageNames. initPageNames does not use them.
   */
  public static final int RCONVERT_STEPS = 5;
  /**
   * The ASM conversion, add-instance and delete-instance step counts are plain ints. The add and
   * delete counts are equal, at 3.
   */
  public static final int ASMCONVERT_STEPS = 4;
  public static final int ADDINSTANCE_STEPS = 3;
  public static final int DELETEINSTANCE_STEPS = 3;

  // Flashback transactions
  public static final int PG_FTX_QUERY = 240;
  /**
   * Flashback transaction indexes run from 240 to 251, and 252 to 259 are unassigned before the
   * capture and replay range.
   */
  public static final int PG_FTX_SELECT_TX = 241;
  public static final int PG_FTX_TX_DETAILS = 242;
  public static final int PG_FTX_DEPENDENCIES = 243;
  public static final int PG_FTX_DEPEND_DETAILS = 244;
  public static final int PG_FTX_REVIEW = 245;
  public static final int PG_FTX_RESULT = 246;
  public static final int PG_FTX_UNDO_SQL = 247;
  public static final int PG_FTX_SQL_RESULT = 248;
  public static final int PG_FTX_LOGMINER_PROCESS = 249;
  public static final int PG_FTX_CHANGE_OPTION = 250;
  public static final int PG_FTX_ERROR = 251;

  // pages for capture and replay workload
  public static final int CAPTURE_REPLAY_HOME                 = 260;
  /**
   * Capture and replay indexes run from 260 to 281, with no gaps.
   */
  public static final int CAPTURE_HISTORY                     = 261;
  public static final int CAPTURE_ENVIRONMENT_CHECK           = 262;
  public static final int CAPTURE_OPTIONS                     = 263;
  public static final int CAPTURE_PARAMETERS                  = 264;
  public static final int CAPTURE_SCHEDULE                    = 265;
  public static final int CAPTURE_REVIEW                      = 266;
  public static final int CAPTURE_REPLAY_SUMMARY              = 267;
  public static final int CAPTURE_REPLAY_VIEW_CAPTURE_DETAILS = 268;
  public static final int WORKLOAD_LOCATION                   = 269;
  public static final int WORKLOAD_COPY_WIZARD                = 270;
  public static final int WORKLOAD_DIRECTORY_OBJECT           = 271;
  public static final int PREPROCESS_SCHEDULE                 = 272;
  public static final int PREPROCESS_REVIEW                   = 273;
  public static final int REPLAY_PREREQUISITES                = 274;
  public static final int REPLAY_INITIAL_OPTIONS              = 275;
  public static final int REPLAY_CUSTOMIZE_OPTIONS            = 276;
  public static final int REPLAY_PREPARE_CLIENTS              = 277;
  public static final int REPLAY_WAIT_CLIENTS                 = 278;
  public static final int REPLAY_REVIEW                       = 279;
  public static final int REPLAY_VIEW_DETAILS                 = 280;
  public static final int REPLAY_EXTERNAL_INTERACTION         = 281;

  /**
   * The ASM conversion pages continue after the capture and replay range.
   */
  public static final int PG_ASMCONVERT_CREDENTIALS = 282;
  /**
   * ASM indexes are 282 to 287. PG_STANDBY_OPEN_CONF takes 288.
   */
  public static final int PG_ASMCONVERT_HOSTLIST = 283;
  public static final int PG_ASMCONVERT_OPTIONS = 284;
  public static final int PG_ASMCONVERT_REVIEW = 285;
  public static final int PG_ASMCONFIG_SUCCESS = 286;
  public static final int PG_ASMCONFIG_FAILURE = 287;
  public static final int PG_STANDBY_OPEN_CONF = 288;
  
  
  /**
   * This is the only page in its range. The slots around it, 289 and 291 to 300, are unused.
   */
  public static final int VPC_ADD_HOME = 290;
  
  
  // Pluggable databases
  public static final int PG_BACKUP_PDBS = 301;
  /**
   * The pluggable database backup and recovery pages take 301 to 304. They are paired by name with
   * the backup and recovery tablespace pages.
   */
  public static final int PG_BACKUP_AVAILABLE_PDB = 302;
  public static final int PG_RECOVERY_PDBS = 303;
  public static final int PG_RECOVERY_AVAILABLE_PDB = 304;
  /**
   * Although it sits in the pluggable database group, this is an optimizer statistics page. Its
   * path is set with the other statistics reports in initPageNames.
   */
  public static final int STATS_PUBLISH_BY_SCHEMA = 305;
  /**
   * Sizes pageNames and must stay greater than the largest page index. The highest assigned index
   * is 305, so 306 to 308 are free. A new index of 309 or more needs this raised first.
   */
  public static final int MAX_PAGES = 309;

  // URL
  public static final String BACKUP_DEST = "/console/database/rec/backup";
  /**
   * Destinations are absolute paths starting with "/console". DATAGUARD_DEST is the only one shown
   * without the "/rec" segment under database.
   */
  public static final String DATAGUARD_DEST = "/console/database/dataguard";
  public static final String RECOVERY_DEST = "/console/database/rec/recovery";
  public static final String FLASHBACK_DEST = "/console/database/rec/flashback";
  public static final String MNT_DEST = "/console/database/rec/mnt";
  public static final String CATALOG_DEST = "/console/database/rec/catalog";
  /**
   * This destination uses a faces path, unlike the console paths around it.
   */
  public static final String JET_CATALOG_DEST = "/faces/db_rec_catalog_settings_home";
  /**
   * The configuration, restore point and catalog destinations all sit under
   * "/console/database/rec".
   */
  public static final String CONFIG_DEST = "/console/database/rec/config";
  public static final String RESTORE_POINT_DEST = "/console/database/rec/restorePoint";
  public static final String CATALOG_LIST_DEST = "/console/database/rec/catalogList";
  public static final String CATALOG_ITEM_DEST = "/console/database/rec/catalogItem";
  /**
   * The RConfig destinations sit under "/console/database/rconfig". ASMCONVERT_DEST uses
   * upper-case "ASMConvert" in its path.
   */
  public static final String RCONVERT_DEST = "/console/database/rconfig/rconvert";
  public static final String ASMCONVERT_DEST = "/console/database/rconfig/ASMConvert";
  public static final String ADD_DEST = "/console/database/rconfig/addinstance";
  public static final String DELETE_DEST = "/console/database/rconfig/deleteinstance";
  public static final String FTX_DEST = "/console/database/rec/ftx";
  public static final String CAPTURE_REPLAY_DEST = "/console/database/workload/captureReplay";
  /**
   * The workload destinations share the prefix "/console/database/workload" and differ only in
   * their last segment.
   */
  public static final String CAPTURE_DEST        = "/console/database/workload/capture";
  public static final String PREPROCESS_DEST      = "/console/database/workload/preprocess";
  public static final String REPLAY_DEST      = "/console/database/workload/replay";

  // pages
  public static String[] pageNames;


  /**
   * Fills pageNames once; later calls return at the null check below, so the table is never
   * rebuilt or extended after the first call. Call it before reading pageNames, which stays null
   * until then.
   */
  public static synchronized void initPageNames()
  {
    // Any non-null array counts as initialised, even a partly filled one. Entries added below only
    // take effect where this method has not run yet.
    if (pageNames != null)
      return;
    // The array has MAX_PAGES (309) slots, so valid indexes are 0 to 308. Assigning a page
    // constant of 309 or more throws ArrayIndexOutOfBoundsException here. Any slot not assigned
    // below stays null, for example 1, 6, 14, 15, 36 to 40, 70, 72, 100, 164 to 170 and 306 to
    // 308.
    pageNames = new String[MAX_PAGES];

    // Each index constant has a distinct value, so each assignment writes its own slot, and the
    // order of these statements does not change the result. Paths come in two forms: relative
    // "database/..." paths ending in .jsp, and "/database/..." paths with no extension. Both are
    // stored exactly as written.
    pageNames[PG_BACKUP_STRATEGY] = "database/rec/backup/backupStrategy.jsp";
    pageNames[PG_BACKUP_TABLESPACES] = "database/rec/backup/backupTablespaces.jsp";
    pageNames[PG_BACKUP_DATAFILES] = "database/rec/backup/backupDatafiles.jsp";
    pageNames[PG_BACKUP_ARCHIVELOGS] = "database/rec/backup/backupArchivelogs.jsp";
    pageNames[PG_BACKUP_OPTIONS] = "database/rec/backup/backupOptions.jsp";
    pageNames[PG_BACKUP_CONFIGURATION] = "database/rec/backup/backupConfiguration.jsp";
    pageNames[PG_BACKUP_SCHEDULE] = "database/rec/backup/backupSchedule.jsp";
    pageNames[PG_BACKUP_SUMMARY_ADVANCED] = "database/rec/backup/backupSummaryAdvanced.jsp";
    // This backup script page is separate from the restore and recovery script pages at 59 and 61.
    pageNames[PG_BACKUP_SHOW_SCRIPT] = "database/rec/backup/backupShowScript.jsp";
    pageNames[PG_BACKUP_AVAILABLE_TS] = "database/rec/backup/backupAvailableTS.jsp";
    pageNames[PG_BACKUP_AVAILABLE_DF] = "database/rec/backup/backupAvailableDF.jsp";

    // basic pages
    pageNames[PG_BACKUP_BASIC_DEST] = "database/rec/backup/backupBasicDest.jsp";
    pageNames[PG_BACKUP_BASIC_CONFIG] = "database/rec/backup/backupBasicConfig.jsp";
    pageNames[PG_BACKUP_BASIC_SCHEDULE] = "database/rec/backup/backupBasicSchedule.jsp";
    pageNames[PG_BACKUP_SUMMARY_BASIC] = "database/rec/backup/backupSummaryBasic.jsp";
    pageNames[PG_BACKUP_SUCCESS] = "database/rec/backup/backupStatusSuccess.jsp";
    pageNames[PG_BACKUP_FAILURE] = "database/rec/backup/backupStatusFailure.jsp";

    // Every recovery path below sits under "database/rec/recovery/" and ends in .jsp.
    pageNames[PG_RECOVERY_OBJECT] = "database/rec/recovery/recoveryObject.jsp";
    pageNames[PG_RECOVERY_AVAILABLE_TS] = "database/rec/recovery/recoveryAvailableTS.jsp";
    // Index 64 is assigned here next to its tablespace counterpart, which works because the slot
    // is addressed by the constant and not by position.
    pageNames[PG_RECOVERY_AVAILABLE_DF] = "database/rec/recovery/recoveryAvailableDF.jsp";
    pageNames[PG_RECOVERY_TSPITR] = "database/rec/recovery/recoveryTSPITR.jsp";
    pageNames[PG_RECOVERY_TABLESPACES_PITR] = "database/rec/recovery/recoveryTablespacesPITR.jsp";
    pageNames[PG_RECOVERY_DB_PITR] = "database/rec/recovery/recoveryDatabasePITR.jsp";
    pageNames[PG_RECOVERY_RENAME] = "database/rec/recovery/recoveryRename.jsp";
    pageNames[PG_RECOVERY_TABLESPACES] = "database/rec/recovery/recoveryTablespaces.jsp";
    pageNames[PG_RECOVERY_DATAFILES] = "database/rec/recovery/recoveryDatafiles.jsp";
    pageNames[PG_RECOVERY_BACKUP] = "database/rec/recovery/recoveryBackup.jsp";
    pageNames[PG_RECOVERY_RANGE] = "database/rec/recovery/recoveryRange.jsp";
    pageNames[PG_RECOVERY_BLOCK] = "database/rec/recovery/recoveryBlock.jsp";
    pageNames[PG_RECOVERY_BLOCK_ID] = "database/rec/recovery/recoveryBlockID.jsp";
    pageNames[PG_RECOVERY_BLOCK_ADDRESS] = "database/rec/recovery/recoveryBlockAddress.jsp";
    // The control file restore pages at 54, 66 and 67 share the "restore" prefix in their file
    // names.
    pageNames[PG_RESTORE_CONTROLFILE] = "database/rec/recovery/restoreControlfile.jsp";
    pageNames[PG_RESTORE_CONTROLFILE_OPTIONS] = "database/rec/recovery/restoreControlfileOptions.jsp";
    pageNames[PG_RESTORE_CONFIRM] = "database/rec/recovery/restoreConfirm.jsp";
    // Several groups have an error-details page. This one is the recovery page, separate from
    // ERROR_DETAILS at index 200.
    pageNames[PG_RESTORE_ERROR_DETAILS] = "database/rec/recovery/errorDetails.jsp";
    pageNames[PG_RECOVERY_FLASHBACK_DB] = "database/rec/recovery/recoveryFlashbackDB.jsp";
    pageNames[PG_RECOVERY_VIEW_CORRUPTED_BLOCKS] = "database/rec/recovery/recoveryViewCorruptedBlocks.jsp";
    pageNames[PG_RECOVERY_SCHEDULE] = "database/rec/recovery/recoverySchedule.jsp";
    // The page for index 58 is "dbDown.jsp", in the same recovery directory.
    pageNames[PG_DB_DOWN] = "database/rec/recovery/dbDown.jsp";
    pageNames[PG_RECOVERY_SUMMARY] = "database/rec/recovery/recoverySummary.jsp";
    pageNames[PG_RESTORE_RC_INFO]= "database/rec/recovery/restoreRCInfo.jsp";
    pageNames[PG_SELECT_RESTORE_POINT]= "database/rec/recovery/selectRestorePoint.jsp";
    // The restore and recovery script pages are distinct paths, "restoreShowScript.jsp" and
    // "recoveryShowScript.jsp".
    pageNames[PG_RESTORE_SHOW_SCRIPT] = "database/rec/recovery/restoreShowScript.jsp";
    pageNames[PG_RECOVERY_SHOW_SCRIPT] = "database/rec/recovery/recoveryShowScript.jsp";
    pageNames[PG_RECOVERY_SUCCESS] = "database/rec/recovery/recoveryStatusSuccess.jsp";
    pageNames[PG_RECOVERY_FAILURE] = "database/rec/recovery/recoveryStatusFailure.jsp";

    // This slot is set to null on purpose. A lookup by PG_RECOVERY_NULL_PAGE gets null rather than
    // a path, just as it would for an unassigned slot.
    pageNames[PG_RECOVERY_NULL_PAGE] = null;

    // flash back query
    pageNames[PG_FB_SCN_TIME] = "database/rec/flashback/flashbackSCNTime.jsp";
    // Flashback query paths sit under "database/rec/flashback/", as do all the flashback table,
    // undrop and purge pages that follow.
    pageNames[PG_FB_EVALUATE_ROWS] = "database/rec/flashback/evaluateRows.jsp";
    pageNames[PG_FB_SELECT_EVALUATE_COLS] = "database/rec/flashback/selectEvaluateColumns.jsp";
    pageNames[PG_FB_CHOOSE] = "database/rec/flashback/choose.jsp";
    pageNames[PG_FB_TXN_INFO] = "database/rec/flashback/transactionInfo.jsp";

    // flashback table
    pageNames[PG_FB_FLASHBACK_TABLES] = "database/rec/flashback/flashbackTables.jsp";
    // The singular and plural select-table indexes map to "selectTableToEvaluate.jsp" and
    // "selectTablesToFlashback.jsp" respectively.
    pageNames[PG_FB_SELECT_TABLE] = "database/rec/flashback/selectTableToEvaluate.jsp";
    pageNames[PG_FB_ENTER_COL_NAME] = "database/rec/flashback/enterColName.jsp";
    pageNames[PG_FB_SELECT_TABLES] = "database/rec/flashback/selectTablesToFlashback.jsp";
    pageNames[PG_FB_SELECT_SCHEMA] = "database/rec/flashback/selectSchemaPage.jsp";
    pageNames[PG_FB_DEPEND_OPTIONS] = "database/rec/flashback/dependOptions.jsp";
    pageNames[PG_FB_SHOW_DEPEND] = "database/rec/flashback/showDepend.jsp";
    pageNames[PG_FB_DEPEND] = "database/rec/flashback/depend.jsp";
    pageNames[PG_FB_CUSTOMIZE_DEPEND] = "database/rec/flashback/customizeDepend.jsp";
    pageNames[PG_FB_SUMMARY] = "database/rec/flashback/flashbackSummary.jsp";
    // The transaction summary page is separate from the table summary page at 87.
    pageNames[PG_FB_FBTXN_SUMMARY] = "database/rec/flashback/fbTxnSummary.jsp";
    pageNames[PG_FB_SHOW_SQL] = "database/rec/flashback/showSQL.jsp";

    pageNames[PG_FB_WARNING] = "database/rec/flashback/warning.jsp";


    // row changes
    pageNames[PG_FB_ROW_CHANGES] = "database/rec/flashback/showRowChanges.jsp";
    // Both row-change paths keep the .jsp extension, like the rest of the flashback group.
    pageNames[PG_FB_SHOW_ROW_HISTORY_SQL] = "database/rec/flashback/showRowHistorySQL.jsp";


    // recycle bin
    pageNames[PG_FB_RECYCLE_BIN] = "database/rec/flashback/recycleBin.jsp";

    // undrop
    pageNames[PG_FB_UNDROP_OBJ_SELECTION] = "database/rec/flashback/undropObjSelection.jsp";
    pageNames[PG_FB_UNDROP_RENAME] = "database/rec/flashback/undropRename.jsp";
    pageNames[PG_FB_UNDROP_SUMMARY] = "database/rec/flashback/undropSummary.jsp";
    // Index 97 maps to the generic file name "confirmation.jsp" inside the flashback directory.
    pageNames[PG_FB_CONFIRMATION] = "database/rec/flashback/confirmation.jsp";

    // purge
    pageNames[PG_FB_PURGE_CONFIRM] = "database/rec/flashback/purgeConfirm.jsp";
    pageNames[PG_FB_PURGE_SHOW_SQL] = "database/rec/flashback/purgeShowSQL.jsp";
   // Managment
    pageNames[PG_MNT_OPERATION] = "database/rec/mnt/mntOperation.jsp";
    // Only two management pages are set here. The other three are set after the configuration
    // group, which gives the same result because every slot is independent.
    pageNames[PG_MNT_SUMMARY]   = "database/rec/mnt/mntSummary.jsp";

    // configuration
    pageNames[PG_CONFIG_BACKUP_SET] = "database/rec/config/configBackupSet.jsp";
    pageNames[PG_CONFIG_DEVICE] = "database/rec/config/configDevice.jsp";
    pageNames[PG_CONFIG_OVERRIDE_POLICY] = "database/rec/config/configOverridePolicy.jsp";
    pageNames[PG_CONFIG_POLICY] = "database/rec/config/configPolicy.jsp";
    // The excluded-tablespace path drops the "config" prefix from its file name but stays in the
    // config directory.
    pageNames[PG_EXCLUDED_TS] = "database/rec/config/excludedTS.jsp";

    pageNames[PG_MNT_BACKUP] = "database/rec/mnt/mntBackupMgt.jsp";
    pageNames[PG_MNT_CATALOG_FILES] = "database/rec/mnt/mntCatalogFiles.jsp";
    // This completes the management group, indexes 21 to 25.
    pageNames[PG_MNT_STATUS] = "database/rec/mnt/mntStatus.jsp";

    // catalog
    pageNames[PG_CATALOG_INFO] = "database/rec/catalog/catalogInfo.jsp";
    pageNames[PG_CATALOG_OPERATION] = "database/rec/catalog/catalogOperation.jsp";
    // The catalog home page, like info and operation, keeps the .jsp extension.
    pageNames[PG_CATALOG_HOME] = "database/rec/catalog/catalogHome.jsp";
    // These two catalog entries have no .jsp extension, unlike the rest of the catalog group.
    pageNames[PG_CATALOG_FUNCTION] = "database/rec/catalog/catalogFunction";
    pageNames[PG_CATALOG_CONFIRMATION] = "database/rec/catalog/catalogConfirmation";


    // Shrink advisor wizard pages
    pageNames[SHRINKADV_START] = "/database/shrinkAdv/wizScope";
    // Shrink advisor paths begin with a slash and, apart from index 116, have no extension.
    pageNames[SHRINKADV_TABLESPACES_DETAILED] = "/database/shrinkAdv/wizSelectTablespacesDetailed";
    pageNames[SHRINKADV_SEGMENTS] = "/database/shrinkAdv/wizSelectSegments";
    pageNames[SHRINKADV_SCHEMAS_DETAILED] = "/database/shrinkAdv/wizSelectSchemaObjectsDetailed";
    pageNames[SHRINKADV_OPTIONS] = "/database/shrinkAdv/wizOptions";
    pageNames[SHRINKADV_REVIEW] = "/database/shrinkAdv/wizReview";
    pageNames[SHRINKADV_TABLESPACES_DETAILED_ADD] = "/database/shrinkAdv/wizAddTablespacesDetailed";
    pageNames[SHRINKADV_SCHEMA_OBJECTS_DETAILED_ADD] = "/database/shrinkAdv/wizAddSchemaObjectsDetailed";
    pageNames[SHRINKADV_SCHEDULE] = "/database/shrinkAdv/wizSchedule";
    pageNames[SHRINKADV_RECOMMENDATIONS] = "/database/shrinkAdv/shrinkAdvRecommendations";
    pageNames[SHRINKADV_RECOMMENDATIONS_TB] = "/database/shrinkAdv/shrinkAdvRecommendationsTblspc";
    pageNames[SHRINKADV_RELATED_SEGMENTS_DETAILED] = "/database/shrinkAdv/wizRelatedSegmentsDetailed";
    pageNames[SHRINKADV_SHOW_SQL] = "/database/shrinkAdv/wizShowSql";
    pageNames[SHRINKADV_SHRINK_SCHEDULE] = "/database/shrinkAdv/shrinkSchedule";
    pageNames[SHRINKADV_SHOW_SHRINK_SQL] = "/database/shrinkAdv/showShrinkSql";
    // This entry ends in .jsp, unlike its neighbours in the same group.
    pageNames[SHRINKADV_SHRINK_OPTIONS] = "/database/shrinkAdv/shrinkAdvOptions.jsp";
    pageNames[SHRINKADV_ALL_RECOMMENDATIONS] = "/database/shrinkAdv/shrinkAdvAllRecommendations";
    pageNames[SHRINKADV_ALL_RECOMMENDATIONS_TB] = "/database/shrinkAdv/shrinkAdvAllRecommendationsTblspc";
    pageNames[SHRINKADV_AUTO_JOB_CONFIG] = "/database/shrinkAdv/shrinkAdvAutoJobConfig";
    pageNames[SHRINKADV_AUTO_RECOMMENDATIONS] = "/database/shrinkAdv/shrinkAdvAutoRecommendations";
    pageNames[SHRINKADV_AUTO_RECOMMENDATIONS_TB] = "/database/shrinkAdv/shrinkAdvAutoRecommendationsTblspc";
    pageNames[SHRINKADV_SEGS_PROCESSED] = "/database/shrinkAdv/shrinkAdvSegsProcessed";
    pageNames[SHRINKADV_CHAINED_ROWS] = "/database/shrinkAdv/shrinkAdvChainedRows";


    // Initialize index to reorganize objects wizard pages
    pageNames[REORG_OBJ_TYPE] = "/database/reorg/wizSelectReorgTypeStep";
    // The object wizard's objects step uses "wizSelectSchemaObjectsStep". This is the only path in
    // this group that differs from the schema and tablespace wizards.
    pageNames[REORG_OBJ_OBJECTS] = "/database/reorg/wizSelectSchemaObjectsStep";
    pageNames[REORG_OBJ_OPTIONS] = "/database/reorg/wizOptionsStep";
    pageNames[REORG_OBJ_IMPACT_REPORT] = "/database/reorg/wizImpactReportStep";
    pageNames[REORG_OBJ_SCHEDULE] = "/database/reorg/wizScheduleStep";
    pageNames[REORG_OBJ_REVIEW] = "/database/reorg/wizReviewStep";

    // Initialize index to reorganize schema wizard pages
    pageNames[REORG_SCH_TYPE] = "/database/reorg/wizSelectReorgTypeStep";
    // The schema wizard's objects step is "wizSelectSchemaStep". Its other five steps are
    // identical to the object wizard's.
    pageNames[REORG_SCH_OBJECTS] = "/database/reorg/wizSelectSchemaStep";
    pageNames[REORG_SCH_OPTIONS] = "/database/reorg/wizOptionsStep";
    pageNames[REORG_SCH_IMPACT_REPORT] = "/database/reorg/wizImpactReportStep";
    pageNames[REORG_SCH_SCHEDULE] = "/database/reorg/wizScheduleStep";
    pageNames[REORG_SCH_REVIEW] = "/database/reorg/wizReviewStep";

    // Initialize index to reorganize tablespace wizard pages
    pageNames[REORG_TBSPC_TYPE] = "/database/reorg/wizSelectReorgTypeStep";
    // This tablespace selection step path is reused by MAKE_LOCAL_TABLESPACE at 159.
    pageNames[REORG_TBSPC_OBJECTS] = "/database/reorg/wizSelectTablespaceStep";
    pageNames[REORG_TBSPC_OPTIONS] = "/database/reorg/wizOptionsStep";
    pageNames[REORG_TBSPC_IMPACT_REPORT] = "/database/reorg/wizImpactReportStep";
    pageNames[REORG_TBSPC_SCHEDULE] ="/database/reorg/wizScheduleStep";
    pageNames[REORG_TBSPC_REVIEW] = "/database/reorg/wizReviewStep";

    // Initialize index to make local tablespace wizard pages
    pageNames[MAKE_LOCAL_TABLESPACE] = "/database/reorg/wizSelectTablespaceStep";
    pageNames[MAKE_LOCAL_OPTIONS] = "/database/reorg/wizOptionsStep";
    pageNames[MAKE_LOCAL_IMPACT_REPORT] = "/database/reorg/wizImpactReportStep";
    pageNames[MAKE_LOCAL_SCHEDULE] ="/database/reorg/wizScheduleStep";
    pageNames[MAKE_LOCAL_REVIEW] = "/database/reorg/wizReviewStep";


    // Initialize pageNames for optimizer statistics management
    pageNames[STATS_SCOPE]  = "/database/stats/wizScope";
    // Statistics paths share "/database/stats/" with no extension, including the reports and job
    // pages set later.
    pageNames[STATS_SCHEMA_OBJECTS] = "/database/stats/wizSelectSchemaObjects";
    pageNames[STATS_SCHEMA_OBJECTS_ADD] ="/database/stats/wizAddSchemaObjects";
    pageNames[STATS_SCHEMA_TABLES_ADD] = "/database/stats/wizAddSchemaTables";

    pageNames[STATS_SCHEMA] = "/database/stats/wizSelectSchemas";
    pageNames[STATS_SCHEMA_ADD] ="/database/stats/wizAddSchemas";
    pageNames[STATS_ACTION] = "/database/stats/wizAction";

    //optimizer job pages
    pageNames[OPT_JOB_LIST]  = "/database/stats/optJobList";
    // The list page is assigned before detail and diff, matching their index order 196, 197 and
    // 198.
    pageNames[OPT_JOB_DETAIL] = "/database/stats/optJobDetailReport";
    pageNames[OPT_JOB_DIFF] = "/database/stats/optJobDiffReport";

    pageNames[STATS_OPTIONS_DATABASE] ="/database/stats/wizOptionsDatabase";
    pageNames[STATS_OPTIONS_SELECT] ="/database/stats/wizOptionsSelect";
    // STATS_OPTIONS_PREFERENCES maps to "wizPreferences", without the "Options" word the
    // neighbouring option pages carry.
    pageNames[STATS_OPTIONS_PREFERENCES] ="/database/stats/wizPreferences";
    pageNames[STATS_OPTIONS_RESTORE] ="/database/stats/wizOptionsRestore";
    pageNames[STATS_SCHEDULE] ="/database/stats/wizSchedule";
    pageNames[STATS_REVIEW] ="/database/stats/wizReview";
    pageNames[STATS_DB_SCHEDULE] ="/database/stats/wizDBSchedule";
    pageNames[STATS_CONFIGURE] ="/database/stats/wizConfigure";
    pageNames[STATS_SELECT_SCHEMA] ="/database/stats/wizSchemaLov";
    pageNames[STATS_EDIT_SHOW_SQL] ="/database/stats/wizPrefShowSQL";
    pageNames[STATS_SHOW_SQL] ="/database/stats/wizShowSql";
    pageNames[STATS_REPORT] ="/database/stats/wizReport";
    // The action page for index 190 is "wizActionPre10g", distinct from "wizAction" at 174.
    pageNames[STATS_ACTION_PRE10G] = "/database/stats/wizActionPre10g";

    //optimizer statistics reports
    pageNames[STATS_REPORT_OPERATIONS] = "/database/stats/statsReportOperations";
    pageNames[STATS_REPORT_OBJ_ANALYZED] = "/database/stats/statsReportObjAnalyzed";
    pageNames[STATS_REPORT_OBJ_STALE_STATS] = "/database/stats/statsReportObjStaleStats";
    pageNames[STATS_REPORT_OBJ_LOCKED_STATS] = "/database/stats/statsReportObjLockedStats";
    pageNames[STATS_AUTO_OBJ_PROC] = "/database/stats/statsAutoObjProc";

    pageNames[STATS_CONF_DEFAULT_STS] = "/database/stats/confDefaultSts";
    // Index 305 is written here with the statistics pages, so slot 305 is filled even though its
    // constant is declared among the pluggable database indexes.
    pageNames[STATS_PUBLISH_BY_SCHEMA] = "/database/stats/publishStatsBySchema";

    // EM pages
    pageNames[ERROR_DETAILS] = "/database/rec/errorDetails";
    // The catalog list page sits in "catalogList", and the add, remove and upgrade pages sit in
    // "catalogItem". Both are in line with CATALOG_LIST_DEST and CATALOG_ITEM_DEST.
    pageNames[RECOVERY_CATALOGS] = "/database/rec/catalogList/listCatalog";
    pageNames[ADD_CATALOG_DB]  = "/database/rec/catalogItem/addDatabase";
    pageNames[ADD_CATALOG_CREDS] = "/database/rec/catalogItem/addCredentials";
    pageNames[ADD_CATALOG_USER] = "/database/rec/catalogItem/addUser";
    pageNames[ADD_CATALOG_REVIEW] = "/database/rec/catalogItem/addReview";
    pageNames[ADD_CATALOG_SELECT_USER]  = "/database/rec/catalogItem/selectUser";
    pageNames[REMOVE_CATALOG] = "/database/rec/catalogItem/remove";
    pageNames[UPGRADE_CATALOG] = "/database/rec/catalogItem/upgrade";

    // RConfig
    pageNames[PG_RCONVERT_CREDENTIALS] = "database/rconfig/getCreds.jsp";
    // This index sits at the end of the RConfig constants (239) but belongs with the credentials
    // pages here.
    pageNames[PG_ADD_DELETE_INSTANCE_CREDENTIALS] = "database/rconfig/getAddDeleteCreds.jsp";
    // RConfig paths are relative and end in .jsp, under "database/rconfig/".
    pageNames[PG_RCONVERT_HOSTLIST] = "database/rconfig/hostList.jsp";
    pageNames[PG_RCONVERT_OPTIONS] = "database/rconfig/options.jsp";
    pageNames[PG_RCONVERT_SPECIFY_SHARED_STORAGE] = "database/rconfig/specifySharedStorage.jsp";
    pageNames[PG_RCONVERT_REVIEW] = "database/rconfig/review.jsp";
    pageNames[PG_RCONFIG_SUCCESS] = "database/rconfig/rconfigStatusSuccess.jsp";
    pageNames[PG_RCONFIG_FAILURE] = "database/rconfig/rconfigStatusFailure.jsp";
    // The policy-managed page is index 238, assigned last in this group.
    pageNames[PG_RCONVERT_POLICY_MANAGED] = "database/rconfig/policyManagedDB.jsp";

    // ASMConvert
    pageNames[PG_ASMCONVERT_CREDENTIALS] = "database/rconfig/getASMCreds.jsp";
    // ASM paths share the "database/rconfig/" directory with RConfig but use "asm" or "ASM" in
    // their file names.
    pageNames[PG_ASMCONVERT_HOSTLIST] = "database/rconfig/asmHostList.jsp";
    pageNames[PG_ASMCONVERT_OPTIONS] = "database/rconfig/asmOptions.jsp";
    pageNames[PG_ASMCONVERT_REVIEW] = "database/rconfig/asmReview.jsp";
    pageNames[PG_ASMCONFIG_SUCCESS] = "database/rconfig/asmConfigStatusSuccess.jsp";
    pageNames[PG_ASMCONFIG_FAILURE] = "database/rconfig/asmConfigStatusFailure.jsp";
    // The standby entry is assigned with the ASM pages because its index, 288, falls in that
    // range.
    pageNames[PG_STANDBY_OPEN_CONF] = "database/rconfig/standbyOpenConf.jsp";

    // Flashback Transactions pages
    pageNames[PG_FTX_QUERY] = "database/rec/ftx/queryTx.jsp";
    // Flashback transaction paths are relative .jsp files under "database/rec/ftx/", and two use
    // all lower-case names: "undosql" and "sqlresult".
    pageNames[PG_FTX_SELECT_TX] = "database/rec/ftx/selectTx.jsp";
    pageNames[PG_FTX_TX_DETAILS] = "database/rec/ftx/txDetails.jsp";
    pageNames[PG_FTX_DEPENDENCIES] = "database/rec/ftx/dependencies.jsp";
    pageNames[PG_FTX_DEPEND_DETAILS] = "database/rec/ftx/dependDetails.jsp";
    pageNames[PG_FTX_REVIEW] = "database/rec/ftx/review.jsp";
    pageNames[PG_FTX_RESULT] = "database/rec/ftx/result.jsp";
    pageNames[PG_FTX_UNDO_SQL] = "database/rec/ftx/undosql.jsp";
    pageNames[PG_FTX_SQL_RESULT] = "database/rec/ftx/sqlresult.jsp";
    // The log miner processing page, index 249, maps to "lmProcessing.jsp".
    pageNames[PG_FTX_LOGMINER_PROCESS] = "database/rec/ftx/lmProcessing.jsp";
    pageNames[PG_FTX_CHANGE_OPTION] = "database/rec/ftx/recOption.jsp";
    pageNames[PG_FTX_ERROR] = "database/rec/ftx/error.jsp";

    // Capture and Replay Workload pages
    pageNames[CAPTURE_REPLAY_HOME]                 = "/database/workload/captureReplayHome";
    pageNames[CAPTURE_HISTORY]                     = "/database/workload/captureHistory";
    pageNames[CAPTURE_ENVIRONMENT_CHECK]           = "/database/workload/captureEnvironmentCheck";
    pageNames[CAPTURE_OPTIONS]                     = "/database/workload/captureOptions";
    pageNames[CAPTURE_PARAMETERS]                  = "/database/workload/captureParameters";
    pageNames[CAPTURE_SCHEDULE]                    = "/database/workload/captureSchedule";
    pageNames[CAPTURE_REVIEW]                      = "/database/workload/captureReview";
    pageNames[CAPTURE_REPLAY_SUMMARY]              = "/database/workload/captureReplaySummary";
    pageNames[CAPTURE_REPLAY_VIEW_CAPTURE_DETAILS] = "/database/workload/viewCaptureDetails";
    pageNames[WORKLOAD_LOCATION]                   = "/database/workload/workloadLocation";
    // Index 270 is a copy wizard page, stored as "copyWorkloadWizard".
    pageNames[WORKLOAD_COPY_WIZARD]                = "/database/workload/copyWorkloadWizard";
    pageNames[WORKLOAD_DIRECTORY_OBJECT]           = "/database/workload/selectDirectoryObject";
    pageNames[PREPROCESS_SCHEDULE]                 = "/database/workload/preprocessSchedule";
    pageNames[PREPROCESS_REVIEW]                   = "/database/workload/preprocessReview";
    pageNames[REPLAY_PREREQUISITES]                = "/database/workload/replayPrerequisites";
    pageNames[REPLAY_INITIAL_OPTIONS]              = "/database/workload/replayInitialOptions";
    pageNames[REPLAY_CUSTOMIZE_OPTIONS]            = "/database/workload/replayCustomizeOptions";
    pageNames[REPLAY_PREPARE_CLIENTS]              = "/database/workload/replayPrepareClients";
    pageNames[REPLAY_WAIT_CLIENTS]                 = "/database/workload/replayWaitClients";
    pageNames[REPLAY_REVIEW]                       = "/database/workload/replayReview";
    pageNames[REPLAY_VIEW_DETAILS]                 = "/database/workload/viewReplayDetails";
    // This is the last capture and replay entry, for index 281.
    pageNames[REPLAY_EXTERNAL_INTERACTION]         = "/database/workload/replayExternalInteraction";
    
    // This is the only entry in the 290 range.
    pageNames[VPC_ADD_HOME]                        = "/database/rec/vpc/vpcadd";

    
    // Pluggable databases    
    pageNames[PG_BACKUP_PDBS] = "database/rec/backup/backupPdbs.jsp";
    // The pluggable database pages go into the existing backup and recovery directories rather
    // than a directory of their own.
    pageNames[PG_BACKUP_AVAILABLE_PDB] = "database/rec/backup/backupAvailablePDB.jsp";
    pageNames[PG_RECOVERY_PDBS] = "database/rec/recovery/recoveryPdbs.jsp";
    pageNames[PG_RECOVERY_AVAILABLE_PDB] = "database/rec/recovery/recoveryAvailablePDB.jsp";

  }

  /**
   * These restore point pages are plain path constants and are not held in pageNames, so
   * initPageNames does not need to run before they are used.
   */
  public static final String PG_RESTORE_POINT = "database/rec/restorePoint/restorePointMgmt.jsp";
  /**
   * The PG_ prefix here marks String paths, not int indexes. Indexing pageNames with them would
   * not compile.
   */
  public static final String PG_RESTORE_POINT_CREATE =
    "database/rec/restorePoint/restorePointCreate.jsp";
  /**
   * The confirmation path sits in the same restorePoint directory as the management and create
   * pages.
   */
  public static final String PG_RESTORE_POINT_CONFIRM = "database/rec/restorePoint/restorePointConfirm.jsp";

  // job model
  public static final String JOBS_PAGE = "jobs/jobsTable";
}
