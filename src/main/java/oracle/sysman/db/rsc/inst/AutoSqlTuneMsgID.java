/*
 * Defines string constants whose values equal their own field names, so callers can refer to keys
 * such as TASK_STATUS or SQL_PROFILE through checked identifiers instead of bare literals. The
 * class has no methods and no state, so there is no call order to follow. Each field is a static
 * final String set from a literal, which makes it a compile-time constant that Java copies into
 * every class reading it. A changed value therefore reaches those classes only after they are
 * rebuilt too.
 */
package oracle.sysman.db.rsc.inst;

/**
 * Only static constants are declared, so the implicit public constructor makes an object with
 * nothing to use; read the fields through the class name.
 */
public class AutoSqlTuneMsgID
{
  // General
  public static final String AUTOSQLTUNE     = "AUTOSQLTUNE";
  public static final String MANUALSQLTUNE   = "MANUALSQLTUNE";
  public static final String RESULT_SUMMARY  = "RESULT_SUMMARY";
  public static final String RESULT_DESC     = "RESULT_DESC";
  public static final String TASK_STATUS     = "TASK_STATUS";
  public static final String TASK_NAME       = "TASK_NAME";
  public static final String TASK_DESC       = "TASK_DESC";
  public static final String TASK_OWNER      = "TASK_OWNER";
  public static final String EXEC_STARTED    = "EXEC_STARTED";
  public static final String EXEC_COMPLETED  = "EXEC_COMPLETED";
  public static final String EXEC_TIME       = "EXEC_TIME";
  public static final String ROWS_PROCESSED  = "ROWS_PROCESSED";
  public static final String FETCHES         = "FETCHES";
  /**
   * TEST_EXEC_STATUS sits beside PARTIAL and COMPLETE, but these are three independent keys;
   * nothing in this class ties one to another or limits which one a caller picks.
   */
  public static final String TEST_EXEC_STATUS = "TEST_EXEC_STATUS";
  public static final String PARTIAL         = "PARTIAL";
  public static final String COMPLETE        = "COMPLETE";

  /**
   * ENABLED, DISABLED, CONFIGURE, GO, ALL, BEGIN_DATE, TASK_NAME, ERROR and SCHEMA use the same
   * strings that appear as keys in the AutoTaskMsg table. A key yields text only from the bundle
   * the caller actually queries, so matching spellings do not link the two.
   */
  public static final String AUTOSQLTUNE_STATUS = "AUTOSQLTUNE_STATUS";
  public static final String CONFIGURE       = "CONFIGURE";
  public static final String ENABLED         = "ENABLED";
  public static final String DISABLED        = "DISABLED";
  public static final String TASK_ACT_SUMMARY = "TASK_ACT_SUMMARY";
  public static final String TASK_ACT_DESC   = "TASK_ACT_DESC";
  public static final String TIME_PERIOD     = "TIME_PERIOD";
  /**
   * LAST_24HR, LAST_7DAY, LAST_31DAY, SINCE_LAST, ALL and CUSTOMIZE form one run of period keys
   * after TIME_PERIOD. They are plain strings, not an enum, so the compiler cannot check that a
   * caller handles each of them.
   */
  public static final String LAST_24HR       = "LAST_24HR";
  public static final String LAST_7DAY       = "LAST_7DAY";
  public static final String LAST_31DAY      = "LAST_31DAY";
  public static final String SINCE_LAST      = "SINCE_LAST";
  public static final String ALL             = "ALL";
  public static final String CUSTOMIZE       = "CUSTOMIZE";
  public static final String GO              = "GO";
  public static final String VIEW_REPORT     = "VIEW_REPORT";
  public static final String BEGIN_DATE      = "BEGIN_DATE";
  /**
   * END_DATE pairs with BEGIN_DATE. BEGIN_DATE_EMPTY and END_DATE_EMPTY further down are distinct
   * strings, so renaming one of this pair does not rename its _EMPTY counterpart.
   */
  public static final String END_DATE      = "END_DATE";
  public static final String RESULT_DETAILS  = "RESULT_DETAILS";
  public static final String STMT_COUNT      = "STMT_COUNT";
  public static final String RECOMMENDATIONS = "RECOMMENDATIONS";
  public static final String RECOMMEND_DESC  = "RECOMMEND_DESC";
  public static final String VIEW_RECOMMEND  = "VIEW_RECOMMEND";
  public static final String SQL_TEXT        = "SQL_TEXT";
  public static final String PARSING_SCHEMA  = "PARSING_SCHEMA";
  public static final String SQL_ID          = "SQL_ID";
  public static final String SQL_PROFILE     = "SQL_PROFILE";
  /**
   * The declaration spans two source lines, but the initialiser is still the single literal
   * VERIFIED_BENEFIT.
   */
  public static final String VERIFIED_BENEFIT
                                             = "VERIFIED_BENEFIT";
  public static final String INDEX           = "INDEX";
  public static final String STATISTICS      = "STATISTICS";
  public static final String RESTRUCTURE_SQL = "RESTRUCTURE_SQL";
  public static final String ALTERNATIVE_PLAN= "ALTERNATIVE_PLAN";
  public static final String DATE            = "DATE";
  public static final String LEGEND = "LEGEND";
  public static final String FIND = "FIND";
  public static final String ERROR = "ERROR";
  public static final String NO_SQL_FOUND = "NO_SQL_FOUND";
  public static final String UNDER_VERIFY = "UNDER_VERIFY";
  public static final String VERIFIED_HARMFUL = "VERIFIED_HARMFUL";
  public static final String VERIFIED_BENEFICIAL = "VERIFIED_BENEFICIAL";
  public static final String IMPLEMENT_RECOMM = "IMPLEMENT_RECOMM";
  public static final String OTHER_RECOMM = "OTHER_RECOMM";
  public static final String CUSTOM_TIME_PERIOD = "CUSTOM_TIME_PERIOD";
  public static final String BEGIN_DATE_EMPTY = "BEGIN_DATE_EMPTY";
  public static final String END_DATE_EMPTY = "END_DATE_EMPTY";
  public static final String NUM_SQL = "NUM_SQL";
  public static final String RESP_TIME = "RESP_TIME";
  public static final String PERCENT = "PERCENT";
  public static final String RESP_HEADER = "RESP_HEADER";
  public static final String IMPROVE_HEADER = "IMPROVE_HEADER";
  public static final String BENEFICIAL = "BENEFICIAL";
  public static final String NOT_IMPLEMENTED = "NOT_IMPLEMENTED";
  /**
   * NOT_IMPLEMENTED1 is its own key, with the value NOT_IMPLEMENTED1, distinct from
   * NOT_IMPLEMENTED; a lookup of one never returns the text stored for the other.
   */
  public static final String NOT_IMPLEMENTED1 = "NOT_IMPLEMENTED1";
  public static final String TOTAL = "TOTAL";
  public static final String FINDING = "FINDING";
  public static final String EXECUTIONS = "EXECUTIONS";
  public static final String SQLS = "SQLS";
  public static final String SQL_TUNED= "SQL_TUNED";
  public static final String DISTINCT_SQL = "DISTINCT_SQL";
  public static final String FINDING_SQL = "FINDING_SQL";
  public static final String ERROR_SQL = "ERROR_SQL";
  public static final String OVERALL_STATS = "OVERALL_STATS";
  public static final String PROFILE_STATS = "PROFILE_STATS";
  public static final String AUTOSQLTUNE_SETTINGS = "AUTOSQLTUNE_SETTINGS";
  public static final String MAX_TIME_TUNING = "MAX_TIME_TUNING";
  public static final String AUTO_PROFILES = "AUTO_PROFILES";
  public static final String MAX_PROFILE_EXEC = "MAX_PROFILE_EXEC";
  public static final String MAX_PROFILE_ALL = "MAX_PROFILE_ALL";
  public static final String YES = "YES";
  public static final String NO = "NO";
  /**
   * The NO_ prefixed keys mirror MAX_TIME_TUNING, MAX_PROFILE_EXEC and MAX_PROFILE_ALL above as
   * separate strings, so a lookup of one form never falls back to the other.
   */
  public static final String NO_MAX_TIME_TUNING = "NO_MAX_TIME_TUNING";
  public static final String NO_MAX_PROFILE_EXEC = "NO_MAX_PROFILE_EXEC";
  public static final String NO_MAX_PROFILE_ALL = "NO_MAX_PROFILE_ALL";
  public static final String LOGIN_SYS = "LOGIN_SYS";
  public static final String NO_FINDING_SQL = "NO_FINDING_SQL";
  public static final String SQL_STATUS = "SQL_STATUS";
  public static final String NO_DATA = "NO_DATA";
  public static final String AUTO_PROFILES_STATUS = "AUTO_PROFILES_STATUS";
  public static final String PROFILE_BENEFIT = "PROFILE_BENEFIT";
  public static final String IMPLEMENTED = "IMPLEMENTED";
  public static final String AUTO_IMPLEMENTED = "AUTO_IMPLEMENTED";
  public static final String MANUAL_IMPLEMENTED = "MANUAL_IMPLEMENTED";
  public static final String RECOMMENDED = "RECOMMENDED";
  public static final String MISC = "MISC";
  public static final String ERROR_TXT = "ERROR_TXT";
  public static final String TUNE_SQL_BENEFIT = "TUNE_SQL_BENEFIT";
  public static final String DB_BENEFIT = "DB_BENEFIT";
  public static final String DB_TIME = "DB_TIME";
  public static final String BEFORE = "BEFORE";
  public static final String AFTER = "AFTER";
  public static final String POTENTIAL = "POTENTIAL";
  public static final String MANUAL_RESULT_DETAILS = "MANUAL_RESULT_DETAILS";
  public static final String PER_EXEC_PERCENTAGE_BENEFIT = "PER_EXEC_PERCENTAGE_BENEFIT";
  public static final String CUMML_DB_TIME_BENEFIT = "CUMML_DB_TIME_BENEFIT";
  public static final String PROFILE_PERCENT_BENEFIT = "PROFILE_PERCENT_BENEFIT";
  public static final String SQL_TIMEOUTS = "SQL_TIMEOUTS";
  public static final String TIMEDOUT = "TIMEDOUT";
  public static final String VERIFIED = "VERIFIED";
  public static final String ELAPSED_TIME = "ELAPSED_TIME";
  public static final String CPU_TIME = "CPU_TIME";
  public static final String USER_IO_TIME = "USER_IO_TIME";
  public static final String BUFFER_GETS = "BUFFER_GETS";
  public static final String DISK_READS = "DISK_READS";
  public static final String DISK_WRITES = "DISK_WRITES";
  public static final String MANUAL_STA_HEADER = "MANUAL_STA_HEADER";
  public static final String STAT_FIND_SUMM_HEADER = "STAT_FIND_SUMM_HEADER";
  public static final String IDX_FIND_SUMM_HEADER = "IDX_FIND_SUMM_HEADER";
  public static final String OBJ_NAME = "OBJ_NAME";
  public static final String OBJ_TYPE = "OBJ_TYPE";
  public static final String SCHEMA = "SCHEMA";
  public static final String PROBLEM = "PROBLEM";
  public static final String REFERENCES = "REFERENCES";
  public static final String TAB_NAME = "TAB_NAME";
  public static final String IDX_COL = "IDX_COL";
  public static final String ORIG_PLAN = "ORIG_PLAN";
  public static final String NEW_PLAN = "NEW_PLAN";
  public static final String RECOMM_MSG = "RECOMM_MSG";
  public static final String DB_BENEFIT_WEEK = "DB_BENEFIT_WEEK";
  public static final String DB_BENEFIT_MIN_WEEK = "DB_BENEFIT_MIN_WEEK";
  /**
   * POTENTIAL_SEC, IMPLEMENTED_SEC, POTENTIAL_MIN and IMPLEMENTED_MIN carry the time unit in the
   * key itself; switching units means choosing a different constant, not passing a parameter.
   */
  public static final String POTENTIAL_SEC = "POTENTIAL_SEC";
  public static final String IMPLEMENTED_SEC = "IMPLEMENTED_SEC";
  public static final String POTENTIAL_MIN = "POTENTIAL_MIN";
  public static final String IMPLEMENTED_MIN = "IMPLEMENTED_MIN";
  public static final String MANUAL_DB_BENEFIT_WEEK = "MANUAL_DB_BENEFIT_WEEK";
  public static final String DB_TIME_MIN = "DB_TIME_MIN";
  public static final String HIGH_RECOMMENDED_SQL = "HIGH_RECOMMENDED_SQL";
  public static final String KEY_SQL_PROFILES = "KEY_SQL_PROFILES";
  public static final String KEY_SQL_PROFILES_TOOLTIP = "KEY_SQL_PROFILES_TOOLTIP";
  public static final String KEY_SQL_PROFILES_FILTER_TOOLTIP = "KEY_SQL_PROFILES_FILTER_TOOLTIP";
  public static final String RECOMMENDED_SQL = "RECOMMENDED_SQL";
  public static final String AUTO_DISABLED = "AUTO_DISABLED";
  public static final String IMPLEMENT_ALL = "IMPLEMENT_ALL";
  public static final String IMPLEMENT_ALL_PROFILES = "IMPLEMENT_ALL_PROFILES";
  public static final String ENABLE_AUTO = "ENABLE_AUTO";
  public static final String CASCADE = "CASCADE";
  public static final String TEST_EXECUTE = "TEST_EXECUTE";
  public static final String INDEX_NAME = "INDEX_NAME";
  public static final String NO_INDEX_FINDING_SUMMARY = "NO_INDEX_FINDING_SUMMARY";
  public static final String NO_STAT_FINDING_SUMMARY = "NO_STAT_FINDING_SUMMARY";
  public static final String AUTO_DETAIL_HEADER = "AUTO_DETAIL_HEADER";
  public static final String MANUAL_DETAIL_HEADER = "MANUAL_DETAIL_HEADER";
  public static final String FINDINGS_HEADER = "FINDINGS_HEADER";
  public static final String NOFINDINGS_HEADER = "NOFINDINGS_HEADER";
  public static final String ERRORS_HEADER = "ERRORS_HEADER";
  public static final String PROFILES_HEADER = "PROFILES_HEADER";
  public static final String ALTERNATIVE_HEADER = "ALTERNATIVE_HEADER";
  public static final String KEY_PROFILES_HEADER = "KEY_PROFILES_HEADER";
  /**
   * The value reproduces the field name exactly, including the spelling RECOMENDED, so any place
   * that matches this key must use that same spelling, character for character.
   */
  public static final String RECOMENDED_PROFILES_HEADER = "RECOMENDED_PROFILES_HEADER";
  public static final String IMPLEMENTED_PROFILES_HEADER = "IMPLEMENTED_PROFILES_HEADER";
  public static final String INDICES_HEADER = "INDICES_HEADER";
  public static final String STATS_HEADER = "STATS_HEADER";
  public static final String RESTRUCTURE_HEADER =  "RESTRUCTURE_HEADER";
  /**
   * STATS_HASH_FILTER and INDEX_HASH_FILTER sit among the header keys but are ordinary strings
   * like the rest; their position in the file carries no meaning to Java.
   */
  public static final String STATS_HASH_FILTER = "STATS_HASH_FILTER";
  public static final String INDEX_HASH_FILTER = "INDEX_HASH_FILTER";
  public static final String OTHER_PROFILES_HEADER  = "OTHER_PROFILES_HEADER";
  public static final String AUTO_PROFILES_HEADER = "AUTO_PROFILES_HEADER";
  public static final String MANUAL_PROFILES_HEADER = "MANUAL_PROFILES_HEADER";
  public static final String TIME_MS = "TIME_MS";
  public static final String NO_IOS = "NO_IOS";
  public static final String ALL_SQL_HEADER = "ALL_SQL_HEADER";
  public static final String COMPARE_CHART_HEADER = "COMPARE_CHART_HEADER";
  public static final String COMPARE_PARTIAL_TIP = "COMPARE_PARTIAL_TIP";
  public static final String MANUAL_BENEFIT_MSG = "MANUAL_BENEFIT_MSG";
  public static final String AUTO_BENEFIT_MSG = "AUTO_BENEFIT_MSG";
  public static final String SHOW_ALL_RESULTS = "SHOW_ALL_RESULTS";
  public static final String AUTO_CUMML_DB_TIME_BENEFIT = "AUTO_CUMML_DB_TIME_BENEFIT";
  public static final String PROFILE_TESTING_RESULT = "PROFILE_TESTING_RESULT";
  public static final String NONE_HEADER = "NONE_HEADER";
  public static final String ITEM = "ITEM";
  public static final String SQL = "SQL";
  public static final String RESPONSETIME = "RESPONSETIME";
  public static final String DBTIME = "DBTIME";
  public static final String REPORT_GENERATION_FAIL = "REPORT_GENERATION_FAIL";
  public static final String PDB_NAME = "PDB_NAME";


  /**
   * From VALIDATE_SPA onward, the keys come in small runs separated by blank lines. The blank
   * lines only group them visually, and order within the class has no effect on any value.
   */
  public static final String VALIDATE_SPA = "VALIDATE_SPA";
  public static final String VALIDATE_SPA_ALL = "VALIDATE_SPA_ALL";
  public static final String SCHED_JOB_NAME = "SCHED_JOB_NAME";
  public static final String STATS_SPA_TASK_NAME = "STATS_SPA_TASK_NAME";
  public static final String ACTION_GATHER = "ACTION_GATHER";
  public static final String ACTION_GATHER_DESC = "ACTION_GATHER_DESC";

  /**
   * SQL_SCRIPT_LENGTH is a key string like the others, not a numeric limit; its value is the text
   * SQL_SCRIPT_LENGTH.
   */
  public static final String SQL_SCRIPT_LENGTH = "SQL_SCRIPT_LENGTH";
  public static final String NO_SQL_PROFILE_SPA_VALIDATION = "NO_SQL_PROFILE_SPA_VALIDATION";
  public static final String SQL_PROFILE_SPA_VALIDATION_DESC = "SQL_PROFILE_SPA_VALIDATION_DESC";
  public static final String SUC_SUBMIT_SQL_PROFILE_SPA_JOB = "SUC_SUBMIT_SQL_PROFILE_SPA_JOB";
  public static final String FAIL_SUBMIT_SPA_JOB = "FAIL_SUBMIT_SPA_JOB";
  public static final String SPA_VALIDATION_RESULTS = "SPA_VALIDATION_RESULTS";
  public static final String NAVIGATE_TO_SPA_HOME = "NAVIGATE_TO_SPA_HOME";

  /**
   * NO_SQL_PROFILES_TO_VALIDATE, NO_STATS_TO_VALIDATE and NO_INDEX_TO_VALIDATE below are three
   * separate keys. A caller picks the one for its own case, since no shared key covers all three.
   */
  public static final String NO_SQL_PROFILES_TO_VALIDATE = "NO_SQL_PROFILES_TO_VALIDATE";
  public static final String NO_STATS_TO_VALIDATE = "NO_STATS_TO_VALIDATE";
  public static final String VALIDATE_ALL_KEY_PROFILES = "VALIDATE_ALL_KEY_PROFILES";

  public static final String NO_INDEX_TO_VALIDATE = "NO_INDEX_TO_VALIDATE";
  public static final String INDEX_SPA_VALIDATION_DESC = "INDEX_SPA_VALIDATION_DESC";
  /**
   * SUC_SUBMIT_INDEX_SPA_JOB and FAIL_SUBMIT_INDEX_SPA_JOB parallel SUC_SUBMIT_SQL_PROFILE_SPA_JOB
   * and FAIL_SUBMIT_SPA_JOB above. The failure key there has no SQL_PROFILE part, so one name
   * cannot be built from another by swapping a single word.
   */
  public static final String SUC_SUBMIT_INDEX_SPA_JOB = "SUC_SUBMIT_INDEX_SPA_JOB";
  public static final String FAIL_SUBMIT_INDEX_SPA_JOB = "FAIL_SUBMIT_INDEX_SPA_JOB";
  /**
   * ALL_INDEX_EXIST is the last constant, and it keeps the rule every constant here keeps: the
   * value equals the field name.
   */
  public static final String ALL_INDEX_EXIST = "ALL_INDEX_EXIST";
}
