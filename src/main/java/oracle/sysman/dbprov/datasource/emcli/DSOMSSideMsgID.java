package oracle.sysman.dbprov.datasource.emcli;

/**
 * Server side EMCLI Verb help/error messages IDs.
 * 
 * The messages are defined in oracle.sysman.dbprov.datasource.emcli.DSOMSSideMsg and are classified as follows :
 * 1. Verb usage and summary (SUMMARY/USAGE) with DS_HELP_GROUP entry for group summary. 
 * 2. Error/info messages.
 * 
 */
public class DSOMSSideMsgID
{

  /**
   * Help Group Entry.
   */
  public static final String DS_HELP_GROUP = "DS_HELP_GROUP";

  /**
   * Create Data Source Verb Help Group.
   */
  public static final String CREATE_DS_SUMMARY = "CREATE_DS_SUMMARY";
  /**
   * This key carries both the SUMMARY and USAGE words; DSOMSSideMsg keys it through this constant,
   * so the constant's value and the bundle entry must stay the same.
   */
  public static final String CREATE_DS_SUMMARY_USAGE = "CREATE_DS_SUMMARY_USAGE";

  /**
   * Describe Data Source Verb Help Group.
   */
  public static final String DESCRIBE_DS_SUMMARY = "DESCRIBE_DS_SUMMARY";
  public static final String DESCRIBE_DS_USAGE = "DESCRIBE_DS_USAGE";


  /**
   * Edit Data Source Verb Help Group.
   */
  public static final String EDIT_DS_SUMMARY = "EDIT_DS_SUMMARY";
  public static final String EDIT_DS_USAGE = "EDIT_DS_USAGE";


   /**
   * Delete Data Source Verb Help Group.
   */
  public static final String DELETE_DS_SUMMARY = "DELETE_DS_SUMMARY";
  public static final String DELETE_DS_USAGE = "DELETE_DS_USAGE";

  /**
   * List Data Source Verb Help Group.
   */
  public static final String LIST_DS_SUMMARY = "LIST_DS_SUMMARY";
  public static final String LIST_DS_USAGE = "LIST_DS_USAGE";


  /**
   * Error Group Entry IDs.
   */
  public static final String ERROR = "ERROR";
  /**
   * ScheduleParser looks some of these up by literal string, so renaming a value here breaks those
   * lookups without any compile error.
   */
  public static final String INVALID_TIMEZONE = "INVALID_TIMEZONE";
  public static final String INVALID_DATE = "INVALID_DATE";
  public static final String INVALID_GRACE_PERIOD = "INVALID_GRACE_PERIOD";
  public static final String INVALID_TIME = "INVALID_TIME";
  public static final String DEFAULT_SCH = "DEFAULT_SCH";
  public static final String INCORRECT_TIME_FORMAT = "INCORRECT_TIME_FORMAT";
  public static final String SCH_REPEAT_MISSING = "SCH_REPEAT_MISSING";
  public static final String SCH_DAYS_WEEK_MISSING = "SCH_DAYS_WEEK_MISSING";
  public static final String SCH_DAYS_MONTH_MISSING = "SCH_DAYS_MONTH_MISSING";
  public static final String SCH_DAYS_AND_MONTHS_MISS = "SCH_DAYS_AND_MONTHS_MISS";
  public static final String SCH_FREQ_FORMAT_ERROR = "SCH_FREQ_FORMAT_ERROR";
  public static final String SCH_INTERVAL_FORMAT_ERROR = "SCH_INTERVAL_FORMAT_ERROR";
  public static final String SCH_DAYS_WEEK_FORMAT_ERROR = "SCH_DAYS_WEEK_FORMAT_ERROR";
  public static final String SCH_DAYS_MONTH_FORMAT_ERROR = "SCH_DAYS_MONTH_FORMAT_ERROR";
  public static final String SCH_MONTH_FORMAT_ERROR = "SCH_MONTH_FORMAT_ERROR";
}
