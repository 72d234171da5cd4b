/*
 * Declares shared compile-time constants for the masking user interface. They cover action and
 * navigation identifiers, checkbox and request parameter names, extensionless page paths, managed
 * bean names, table and form identifiers, output type codes, privilege and role names, and option
 * flags for script generation and compilation. The interface has no methods and no mutable state,
 * and every field is implicitly public, static and final, so the explicit modifiers change
 * nothing. Each value is a constant expression, so the Java compiler inlines it into every class
 * that reads it. A changed value therefore takes effect only in classes recompiled against it.
 */
package oracle.sysman.dbTarget.db.masking.controller;

/**
 * Class containing various constants used in maskingUI to be used by jsps
 */
public interface MaskingUIConstants
{

  // To be used in the tag attributes

  // Navigation pages
  public static final String LAUNCH_MASKING_WIZ = "launchMaskingWiz";
  /**
   * The value "launchMaskingWizLike" begins with the value of LAUNCH_MASKING_WIZ. A startsWith
   * test would treat the two alike, while equals keeps them apart. The same prefix relation holds
   * for ADD_COLUMNS and its Cancel variant, and for CONFIGURE_RULE and its Ok and Cancel variants.
   */
  public static final String LAUNCH_MASKING_WIZ_LIKE = "launchMaskingWizLike";
  public static final String ADD_COLUMNS = "addColumns";
  public static final String ADD_COLUMNS_CANCEL = "addColumnsCancel";
  public static final String CONFIGURE_RULE = "configRule";
  public static final String CONFIGURE_RULE_OK = "configRuleOk";
  public static final String CONFIGURE_RULE_CANCEL = "configRuleCancel";
  /**
   * REMOVE_COLUMN_ROW carries the value "removeColumnRule". Only this literal is compared, not the
   * constant's name.
   */
  public static final String REMOVE_COLUMN_ROW = "removeColumnRule";
  public static final String IMPORT_RULE = "importRule";
  public static final String IMPORT_RULE_OK = "importRuleOk";
  public static final String IMPORT_RULE_CANCEL = "importRuleCancel";
  public static final String ADD_RULE_ENTRY = "addRuleEntry";
  public static final String RULE_ENTRY_OK = "ruleEntryOk";
  public static final String RULE_ENTRY_CANCEL = "ruleEntryCancel";
  public static final String REMOVE_RULE_ENTRY = "removeRuleEntry";
  public static final String EDIT_RULE_ENTRY = "editRuleEntry";
  public static final String SUMMARY_CLICKED = "scriptSummaryClicked";
  public static final String FULL_CLICKED = "fullScriptClicked";
  public static final String VIEW_SCRIPT = "viewScript";
  public static final String STORAGE_REPORT = "storageReport";
  public static final String SAVE_SCRIPT = "saveScript";
  /**
   * SAVE_SCRIPT_ACTION_FLOW, like SAVE_SCRIPT_OK and SAVE_SCRIPT_CANCEL, extends the literal
   * "saveScript", so the four differ only after that shared stem.
   */
  public static final String SAVE_SCRIPT_ACTION_FLOW = "saveScriptActionFlow";
  public static final String SAVE_SCRIPT_OK = "saveScriptOk";
  public static final String SAVE_SCRIPT_CANCEL = "saveScriptCancel";
  public static final String SUBMIT_MASKING_JOB = "submitMaskingJob";
  public static final String INIT = "init";
  public static final String LOAD_MASKING_RULE = "loadMaskingRule";
  public static final String SHOW_SAMPLE_DATA = "showSampleData";
  public static final String REMOVE_RELATED_COLUMN = "removeRelatedColumn";
  public static final String REFRESH = "refresh";
  public static final String CANCEL_PROCESSING = "cancelProcessing";
  public static final String CANCEL_MASKING = "cancelMasking";

  // For some forms with multiple checkboxes - we need to pass the name of checkbox as a constant
  public static final String CHECKBOX_DISABLE_LOGS = "disableLogs";
  /**
   * Checkbox values are mixed-case, and "STSMask" and "SPATrial" begin with capitals. Any match
   * through String.equals is case-sensitive, so each spelling must be reproduced exactly.
   */
  public static final String CHECKBOX_REFRESH_STATS = "refreshStats";
  public static final String CHECKBOX_DROP_TEMP_TABLES = "dropTempTables";
  /**
   * The literal "parallel" is distinct from PARALLEL_SELECTED's "parallelSelected" further down,
   * so the checkbox name and the compile option never match each other under equals.
   */
  public static final String CHECKBOX_PARALLEL = "parallel";
  public static final String CHECKBOX_DECRYPT = "decrypt";
  public static final String CHECKBOX_RAT_COMPATIBLE = "ensureRatCompatible";
  public static final String CHECKBOX_CAPTURE_FILES = "captureFiles";
  public static final String CHECKBOX_TUNING_SET = "STSMask";
  public static final String CHECKBOX_SPA_TRIAL = "SPATrial";
  public static final String CHECKBOX_RECOMPILE = "recompile";
  public static final String CHECKBOX_GENSCRIPT = "genMaskScript";
  public static final String CHECKBOX_GENDUMPSCRIPT = "genDumpMaskScript";
  public static final String CHECKBOX_COMPRESSION = "enableCompression";
  public static final String CHECKBOX_ENCRYPTION = "enableEncryption";
  public static final String CHECKBOX_GENLOG = "generateLog";
  public static final String CHECKBOX_CHECK_MASK = "checkMask";
  public static final String CHECKBOX_CHECK_PP_MASK = "checkPrePostMask";
  public static final String CHECKBOX_EXTERNAL_DIR = "useExtDir";


  /**
   * The subset add and remove actions are a plain pair with distinct literals. Neither value is a
   * prefix of the other.
   */
  public static final String REMOVE_SUBSET = "removeSubset";
  public static final String ADD_SUBSET = "addSubset";

  /**
   * SEARCH_COLUMNS holds "searchColumns", the same literal as SEARCH_COLUMNS_TABLE. Under equals
   * the two are one key, and because equal compile-time string constants are interned, they are
   * even the same String object.
   */
  public static final String SEARCH_COLUMNS = "searchColumns";
  public static final String FILTER_COLUMNS = "filterColumns";
  public static final String ADD_COLUMNS_ONLY = "addColumnsOnly";
  public static final String ADD_AND_CONFIG = "addAndConfig";
  /**
   * The four bulk values and the two all-row values ("enableAll", "disableAll") are six distinct
   * literals, so each selects its own branch under equals.
   */
  public static final String BULK_CONFIG = "bulkConfig";
  public static final String BULK_REMOVE = "bulkRemove";
  public static final String BULK_ENABLE = "bulkEnable";
  public static final String BULK_DISABLE = "bulkDisable";
  public static final String ENABLE_ALL = "enableAll";
  public static final String DISABLE_ALL = "disableAll";

  public static final String SEARCH_DEFINITIONS = "searchDefinitions";
  public static final String VIEW_DEFINITION = "viewDefinition";
  public static final String CHANGE_ACCESS = "changeAccess";
  public static final String DELETE_DEFINITION = "deleteDefinition";
  /**
   * The delete action and its Confirmed variant form a two-step pair, as do the template delete
   * constants below. In each pair the confirmed literal extends the first as a prefix.
   */
  public static final String DELETE_DEFINITION_CONFIRMED = "deleteDefinitionConfirmed";
  public static final String CREATE_LIKE_DEFINITION = "createLikeDefinition";
  public static final String EDIT_DEFINITION = "editDefinition";
  public static final String USE_EXISTING_DEFINITION = "useExistingDefinition";

  // to support selection menu on Masking Definitions page and Select ADM page
  public static final String DEFINITIONS_ACTION = "definitionsAction";

  public static final String VIEW_SPA = "viewSpa";
  public static final String SAVE_BUNDLE_PAGE = "gotoSaveBundlePage";
  /**
   * SAVE_BUNDLE and SAVE_BUNDLE_PAGE have distinct values, "saveBundle" and "gotoSaveBundlePage".
   * The latter is an action literal, not a slash path.
   */
  public static final String SAVE_BUNDLE = "saveBundle";


  public static final String VIEW_MASKING_RULE = "viewMaskingRule";
  public static final String VIEW_RULE_ENTRY = "viewRuleEntry";
  public static final String SEARCH_TEMPLATES = "searchTemplates";
  public static final String CREATE_TEMPLATE = "createTemplate";
  public static final String VIEW_TEMPLATE = "viewTemplate";
  public static final String EDIT_TEMPLATE = "editTemplate";
  public static final String DELETE_TEMPLATE = "deleteTemplate";
  public static final String DELETE_TEMPLATE_CONFIRMED = "deleteTemplateConfirmed";
  public static final String CREATE_LIKE_TEMPLATE = "createLikeTemplate";
  /**
   * The value is "manageRuleTemplateOk", which is the last path segment of
   * MANAGE_RULE_TEMPLATE_PAGE with "Ok" appended.
   */
  public static final String MANAGE_TEMPLATE_OK = "manageRuleTemplateOk";

  public static final String ADD_DEPENDENTS = "addDependents";
  public static final String ADD_DEPENDENTS_CANCEL = "addDependentsCancel";
  public static final String ADD_DEPENDENTS_OK = "addDependentsOk";
  public static final String SEARCH_DEPENDENTS = "searchDepedents";

  public static final String CANCEL_IMPEXP = "cancelImpExp";
  public static final String EXPORT_METADATA = "exportMetadata";
  public static final String IMPORT_METADATA = "importMetadata";
  public static final String LAUNCH_EXPORT = "launchExport";
  public static final String LAUNCH_IMPORT = "launchImport";

  public static final String LAUNCH_IMPORT_SWLIB = "launchImportSwlib";
  public static final String LAUNCH_EXPORT_SWLIB = "launchExportSwlib";
  public static final String CANCEL_IMPEXP_SWLIB = "cancelImpExpSwlib";
  public static final String EXPORT_METADATA_SWLIB = "exportMetadataSwlib";
  public static final String IMPORT_METADATA_SWLIB = "importMetadataSwlib";

  // Miscellaneous actions
  public static final String CHANGE_FORMAT_TYPE = "fmtTypeChanged";
  public static final String SAVE_MASKING_DEFINITION = "saveMaskingDefinition";
  public static final String SAVE_FOR_CLONE = "saveForClone";
  public static final String EMPTY_CC = "emptyCC";

  // Path of the various pages: Jsp Paths
  // Masking Wizard Pages
  public static final String WIZ_DEFINITION_PAGE = "/database/masking/maskingWizDefinition";
  /**
   * Page paths begin with a slash and carry no file extension. All of them except DB_CLONE_PAGE
   * sit under "/database/masking/".
   */
  public static final String WIZ_ADD_COLUMNS_PAGE = "/database/masking/maskingWizAddColumns";
  public static final String WIZ_RULE_PAGE = "/database/masking/maskingWizConfigColumnRule";
  public static final String WIZ_RULE_ENTRY_PAGE = "/database/masking/maskingWizRuleEntry";
  public static final String WIZ_IMPORT_RULE_PAGE = "/database/masking/maskingWizImportFromLibrary";
  public static final String WIZ_REPORT_PAGE = "/database/masking/maskingWizImpactReport";
  /**
   * STORAGE_REPORT_PAGE lacks the WIZ_ prefix of its neighbours but shares their directory.
   */
  public static final String STORAGE_REPORT_PAGE = "/database/masking/maskingStorageReq";
  public static final String WIZ_JOB_PAGE = "/database/masking/maskingWizSchedule";
  public static final String WIZ_REVIEW_PAGE = "/database/masking/maskingWizReview";
  /**
   * The processing path's final segment has no "maskingWiz" prefix, unlike the other wizard pages
   * in this group.
   */
  public static final String WIZ_PROCESSING_PAGE = "/database/masking/processing";
  public static final String WIZ_ADD_DEPENDENTS_PAGE = "/database/masking/maskingWizAddDependents";
  public static final String WIZ_GENERATE_JOB_PAGE = "/database/masking/maskingWizGenerateSchedule";

  // Main Masking Pages
  public static final String DEFINITIONS_PAGE = "/database/masking/definitions";
  public static final String RULE_TEMPLATES_PAGE = "/database/masking/ruleTemplates";
  public static final String VIEW_DEFINITION_PAGE = "/database/masking/viewDefinition";
  public static final String VIEW_MASKING_RULE_PAGE = "/database/masking/viewMaskingRule";
  public static final String VIEW_RULE_ENTRY_PAGE = "/database/masking/viewRuleEntry";
  public static final String MANAGE_RULE_TEMPLATE_PAGE = "/database/masking/manageRuleTemplate";
  public static final String RULE_ENTRY_PAGE = "/database/masking/ruleEntry";
  public static final String CONFIRM_PAGE = "/database/masking/dmConfirm";

  // Import Export
  public static final String DM_IMPEXP_PAGE = "/database/masking/dmImpExp";
  /**
   * DM_IMPEXP_SWLIB_PAGE is DM_IMPEXP_PAGE's path plus the "Swlib" suffix, matching the suffixed
   * import and export actions.
   */
  public static final String DM_IMPEXP_SWLIB_PAGE = "/database/masking/dmImpExpSwlib";

  /**
   * The path ends in "getExportParams" rather than a name built from the constant's own words.
   */
  public static final String WIZ_SAVE_BUNDLE_PAGE = "/database/masking/getExportParams";

  // Param names for URL parameters
  public static final String SS_GUID = "ss_guid";
  /**
   * URL parameter names mix snake_case ("ss_guid", "rule_guid", "tz_region") and camelCase
   * ("ruleIndex", "columnRowIndex"). Reading a parameter back requires the identical spelling.
   */
  public static final String RULE_GUID = "rule_guid";
  public static final String RULE_INDEX = "ruleIndex";
  public static final String COLUMN_ROW_INDEX = "columnRowIndex";
  public static final String TZ_REGION = "tz_region";

  // Return parameters
  public static final String GUID_OPERATED_PARAM = "guidOperated";
  /**
   * The two return parameter names differ only in their leading word, "guid" versus "name".
   */
  public static final String NAME_OPERATED_PARAM = "nameOperated";

  public static final String ORIG_GUID = "origDefGuid";
  public static final String ORIG_MODE = "origMode";

  public static final String USE_POST_UDF = "usePostUDF";

  public static final String SKIP_IMPACT_REPORT = "skipImpactReport";

  // Managed beans
  public static final String MASKING_BEAN = "maskingBean";
  /**
   * Most bean names are short camelCase words, but DB_CREDS_BEAN and HOST_CREDS_BEAN carry a
   * dotted package-style prefix. Any lookup by name must use that full string.
   */
  public static final String MASKING_DEFINITIONS_BEAN = "maskingDefinitionsBean";
  public static final String MASKING_DEFINITION_BEAN = "maskingDefinitionBean";
  public static final String MASKING_RULE_TEMPLATES_BEAN = "maskingRuleTemplatesBean";
  /**
   * MANAGE_RULE_TEMPLATE_BEAN's literal is "ruleTemplateBean", which shares no leading word with
   * the constant name.
   */
  public static final String MANAGE_RULE_TEMPLATE_BEAN = "ruleTemplateBean";
  public static final String IMPORT_RULE_BEAN = "importRuleBean";
  public static final String CONFIRM_BEAN = "dmConfirmBean";
  public static final String DB_CREDS_BEAN = "oracle.sysman.dbTarget.db.masking.dbCredsBean";
  public static final String HOST_CREDS_BEAN = "oracle.sysman.dbTarget.db.masking.hostCredsBean";
  public static final String MASKING_NAV = "maskingNav";

  // Table Identifiers
  public static final String SELECTED_COLUMNS_TABLE = "selectedColumnsTable";
  public static final String SELECTED_CHILD_COLUMNS_TABLE = "selectedChildColumnsTable";
  /**
   * The literal for this table is "ruleEntriesTable".
   */
  public static final String CONFIF_RULE_TABLE = "ruleEntriesTable";
  public static final String SUBSETS_TABLE = "subsetsTable";
  public static final String SELECTED_SUBSET = "selectedSubset";

  public static final String SEARCH_COLUMNS_TABLE = "searchColumns";
  public static final String DEFINITIONS_TABLE = "definitionsTable";
  public static final String TEMPLATES_TABLE = "templatesTable";
  public static final String USER_DEFINED_DEPENDENTS_TABLE = "userDefinedDependentsTable";
  public static final String CURR_DEPENDENTS = "currDependents";

  public static final String MASKING_FORM = "maskingForm";
  public static final String MANAGE_TEMPLATE_FORM = "manageTemplateForm";

  /**
   * OUTPUT_TYPE_ALL is -1, outside the 0 to 3 span of the four specific codes, so it never equals
   * any of them. For example, a range check of 0 to 3 accepts SRC, STR, NUM and DATE and rejects
   * ALL.
   */
  public static final int OUTPUT_TYPE_ALL = -1;
  public static final int OUTPUT_TYPE_SRC = 0;
  public static final int OUTPUT_TYPE_STR = 1;
  public static final int OUTPUT_TYPE_NUM = 2;
  public static final int OUTPUT_TYPE_DATE = 3;

  public static final String MANAGE_TEMPLATE_MSG = "MANAGE_TEMPLATE_MSG";
  public static final String TEMPLATE_NAME = "TEMPLATE_NAME";

  /**
   * 134217728 is 2 to the 27th, one sixteenth of 2 to the 31st. Twice this value, 268435456, still
   * fits in an int without overflow.
   */
  public static final int MAX_OS_SCRIPT_SIZE = 134217728;// 128M = 128 * 1024 * 1024

  // Various other constants

  // Constants for the database clone page
  public static final String GENERATE_SCRIPT = "generateScript";
  /**
   * The clone page constants mix action literals with a page path, DB_CLONE_PAGE, in one block.
   * OLD_GENERATE_SCRIPT's literal does not start with GENERATE_SCRIPT's.
   */
  public static final String OLD_GENERATE_SCRIPT = "oldGenerateScript";
  public static final String SCHEDULE_JOB = "scheduleJob";
  public static final String RETRY_JOB = "retryJob";
  public static final String SCHEDULE_JOB_FROM_RESULTS_PAGE = "scheduleJobFromResultsPage";
  public static final String OPTION_CLONE_AND_MASK = "optionCloneAndMask";
  public static final String CLONE_DATABASE = "cloneDatabase";
  public static final String OPTION_SCHEDULE_JOB = "optionScheduleJob";
  public static final String HIDE_SHOW_SCRIPT = "hideShowScript";
  public static final String HIDE_SHOW_IMPACT_REPORT = "hideShowImpactReport";
  public static final String HIDE_SHOW_ADVANCED_OPTIONS = "hideShowAdvOptions";
  public static final String HIDE_SHOW_STORAGE_REPORT = "hideShowStorageReport";
  public static final String HIDE_SHOW_FILTERS = "hideShowFilters";

  public static final String DB_CLONE_PAGE = "/database/dbclone/dBClone";
  /**
   * SUBMIT_TEST_JOB carries "submitJob" while SUBMIT_JOB carries "submitConfirmedJob". Dispatch
   * follows the literals, not the constant names.
   */
  public static final String SUBMIT_TEST_JOB = "submitJob";
  public static final String SUBMIT_JOB = "submitConfirmedJob";
  public static final String SUBMIT_GEN_JOB = "submitGenJob";
  /**
   * Like SAVE_BUNDLE_PAGE, LAUNCH_RFS_PAGE holds an action literal, "handleLaunch", rather than a
   * slash path.
   */
  public static final String LAUNCH_RFS_PAGE = "handleLaunch";

  // Group Masking Constants
  public static final String DEFINE_GROUP_MASK_PAGE = "/database/masking/defineGroupMask";

  /**
   * The form name equals the last segment of DEFINE_GROUP_MASK_PAGE, not the whole path.
   */
  public static final String DEFINE_GROUP_MASK_FORM = "defineGroupMask";

  public static final String DEFINE_GROUP_MASK_CANCEL = "defineGroupMaskCancel";
  /**
   * This literal ends in upper-case "OK", unlike the "Ok" suffix used elsewhere. A case-sensitive
   * equals check needs the exact form.
   */
  public static final String DEFINE_GROUP_MASK_OK = "defineGroupMaskOK";

  public static final String CHANGE_GROUP_MASK_FORMAT = "changeGroupMaskFormat";
  public static final String USE_SPECIFIED_TABLE = "useSpecifiedTable";

  /**
   * The table literal abbreviates to "Tbl", unlike the "Table" ending of the other table
   * identifiers.
   */
  public static final String MASK_GROUP_COLUMNS_TABLE = "maskGroupColumnsTbl";
  public static final String ADD_COLUMN_TO_GROUP = "addColumnToGroup";
  public static final String REMOVE_COLUMN_FROM_GROUP = "removeColumnFromGroup";
  public static final String REF_DB_CHANGED = "refDbChanged";

  public static final String ROLE_SWITCH = "roleSwitch";

  // Parameters related to Advanced Options
  public static final String MODE_CHANGED = "modeChanged";
  /**
   * These four literals are distinct camelCase words, so each advanced option change or
   * confirmation is told apart by equals alone.
   */
  public static final String STORAGE_OPTION_CHANGED = "storageOptionChanged";
  public static final String DIR_CHANGED = "dirChanged";
  public static final String JOB_CONFIRMED = "jobConfirmed";

  // Other Parameters
  public static final String SORT = "sort";
  public static final String VALUE = "value";
  public static final String LOV_FILTER = "lovFilter";
  public static final String LOV_SELECT = "lovSelect";
  public static final String LOV_UPDATE = "lovUpdate";
  /**
   * LOV_BEAN_NAME is a bean name placed among parameter names, and its literal is "admLovBean".
   */
  public static final String LOV_BEAN_NAME = "admLovBean";
  public static final String SEARCH_TEXT = "searchText";

  public static final String SELECT_ADM_TABLE = "selectAdmTable";
  /**
   * SELECT_ADM_PAGE follows the same slash-path convention as the masking pages above.
   */
  public static final String SELECT_ADM_PAGE = "/database/masking/selectAdm";
  public static final String CHANGE_DEF_SELECTION = "changeDefSelection";



  /**
   * The three cache keys are upper-case, and each literal equals its constant name, so the
   * identifier and the string can be searched for interchangeably.
   */
  public static final String MASKING_USERS_PAGE_CACHE_TDM_OBJECT_TYPE = "MASKING_USERS_PAGE_CACHE_TDM_OBJECT_TYPE";
  public static final String MASKING_USERS_PAGE_CACHE_ACTION = "MASKING_USERS_PAGE_CACHE_ACTION";
  public static final String MASKING_USERS_PAGE_TDM_OBJ_LIST = "MASKING_USERS_PAGE_TDM_OBJ_LIST";

  /**
   * From GRANT down to the user selector types, the literals are upper-case. GRANT, REVOKE,
   * OPERATOR and DESIGNER match their names. MASKING_DEF_SEC_CLASS, the two privileges and the
   * selector types do not.
   */
  public static final String GRANT = "GRANT";
  public static final String REVOKE = "REVOKE";
  public static final String OPERATOR = "OPERATOR";
  public static final String DESIGNER = "DESIGNER";
  public static final String MASKING_DEF_SEC_CLASS = "DATA_MASKING_DEFINITIONS";
  public static final String MASKING_DESIGNER_PRIV = "MASKING_DESIGNER";
  public static final String MASKING_OPERATOR_PRIV = "MASKING_OPERATOR";
  public static final String USER_SELECTOR_TYPE_ALL = "ALL";
  public static final String USER_SELECTOR_TYPE_ADMIN = "ADMIN";
  public static final String USER_SELECTOR_TYPE_ROLE = "ROLE";

  /**
   * MASK, DUMP and WARN_MASK each hold a literal equal to its name. WARN_MASK contains "MASK" but
   * does not begin with it.
   */
  public static final String MASK = "MASK";
  public static final String DUMP = "DUMP";
  public static final String WARN_MASK = "WARN_MASK";

  // Compile parameter constants
  public static final String RE_COMPILE_SELECTED = "reCompileSelected";
  /**
   * Every recompile literal begins with "reCompile" and ends with "Selected". Only an exact match
   * separates the plain flag from its serial, parallel, default and value variants.
   */
  public static final String RE_COMPILE_SERIAL_SELECTED = "reCompileSerialSelected";
  public static final String RE_COMPILE_PARALLEL_SELECTED = "reCompileParallelSelected";
  public static final String RE_COMPILE_DEFAULT_SELECTED = "reCompileDefaultSelected";
  public static final String RE_COMIPLE_VALUE_SELECTED = "reCompileValueSelected";
  public static final String PARALLEL_SELECTED = "parallelSelected";
  /**
   * The parallel flags share the "parallel" stem with no serial variant, so the default and value
   * literals both extend "parallel" and only equals distinguishes them from PARALLEL_SELECTED.
   */
  public static final String PARALLEL_DEFAULT_SELECTED = "parallelDefaultSelected";
  public static final String PARALLEL_VALUE_SELECTED = "parallelValueSelected";


}
