/*
 * Holds the string constants shared by the log archive destination classes. Sub-parameter names
 * serve as property-map keys and as words in the generated LOG_ARCHIVE_DEST_n value.
 * V$ARCHIVE_DEST column labels are read when the 11.2 class fetches a destination, and fixed
 * column values are compared with what was read. Two regular expressions check ALTERNATE and
 * VALID_FOR values before they are stored.
 */
package oracle.sysman.emo.util.ha.lad;

public class LogArchDestConstants
{
  /**
   * Throwing AssertionError makes even a reflective call of this private constructor fail, so the
   * class only ever serves its static fields.
   */
  private LogArchDestConstants()
  {
    // can never instantiate a constant class.
    throw new AssertionError();
  }
  
  // Common parameter syntactic group.

  public static final String GROUP = "GROUP";
  /**
   * GROUP and PRIORITY are in the 11.2 list of valid sub-parameters, where they need a non-null
   * value but get no further check.
   */
  public static final String PRIORITY = "PRIORITY";
  
  // Sub-parameters
  public static final String AFFIRM = "AFFIRM";
  public static final String ALTERNATE = "ALTERNATE";
  public static final String ARCH = "ARCH";
  public static final String ASYNC = "ASYNC";
  public static final String COMPRESSION = "COMPRESSION";
  public static final String DB_UNIQUE_NAME = "DB_UNIQUE_NAME";
  public static final String DELIMITER = " ";
  /**
   * generateString takes these two keys out of the property map while it builds the SQL and puts
   * back any that were set, so they never reach the database.
   */
  public static final String DESTINATION = "DESTINATION";
  public static final String DESTINATION_ID = "DESTINATION_ID";
  /**
   * When fetching, SERVICE is chosen if the TARGET column is STANDBY or REMOTE, otherwise
   * LOCATION; the two are mutually exclusive in validateState.
   */
  public static final String LOCATION = "LOCATION";
  public static final String SERVICE = "SERVICE";
  public static final String DELAY = "DELAY";
  public static final String DEFER = "DEFER";
  public static final String DISABLE = "DISABLE";
  public static final String ENABLE = "ENABLE";
  public static final String LGWR = "LGWR";
  public static final String MANDATORY = "MANDATORY";
  public static final String MAX_CONNECTIONS = "MAX_CONNECTIONS";
  public static final String MAX_FAILURE = "MAX_FAILURE";
  public static final String NET_TIMEOUT = "NET_TIMEOUT";
  public static final String NOAFFIRM = "NOAFFIRM";
  public static final String NOREGISTER = "NOREGISTER";
  public static final String OPTIONAL = "OPTIONAL";
  public static final String PRIMARY = "PRIMARY";
  public static final String LOCAL = "LOCAL";
  public static final String STANDBY = "STANDBY";
  public static final String REMOTE = "REMOTE";
  public static final String SYNC = "SYNC";
  public static final String REOPEN = "REOPEN";
  public static final String TARGET = "TARGET";
  public static final String TEMPLATE = "TEMPLATE";
  public static final String VALID_FOR = "VALID_FOR";
  
  // V$ARCHIVE_DEST columns.
  public static final String V$ARCHIVE_DEST_DEST_ID = 
    "DEST_ID";
  /**
   * These labels are passed by name to ResultSet getters, so they must match the view's column
   * names exactly.
   */
  public static final String V$ARCHIVE_DEST_STATUS = 
    "STATUS";
  public static final String V$ARCHIVE_DEST_TARGET = 
    "TARGET";
  public static final String V$ARCHIVE_DEST_DESTINATION = 
    "DESTINATION";
  public static final String V$ARCHIVE_DEST_REOPEN_SECS = 
    "REOPEN_SECS";
  public static final String V$ARCHIVE_DEST_DELAY_MINS = 
    "DELAY_MINS";
  public static final String V$ARCHIVE_DEST_MAX_CONNECTIONS = 
    "MAX_CONNECTIONS";
  public static final String V$ARCHIVE_DEST_NET_TIMEOUT = 
    "NET_TIMEOUT";
  public static final String V$ARCHIVE_DEST_MAX_FAILURE = 
    "MAX_FAILURE";
  public static final String V$ARCHIVE_DEST_ALTERNATE = 
    "ALTERNATE";
  public static final String V$ARCHIVE_DEST_TRANSMIT_MODE = 
    "TRANSMIT_MODE";
  public static final String V$ARCHIVE_DEST_AFFIRM = 
    "AFFIRM";
  public static final String V$ARCHIVE_DEST_VALID_TYPE = 
    "VALID_TYPE";
  public static final String V$ARCHIVE_DEST_VALID_ROLE = 
    "VALID_ROLE";
  public static final String V$ARCHIVE_DEST_DB_UNIQUE_NAME = 
    "DB_UNIQUE_NAME";
  public static final String V$ARCHIVE_DEST_COMPRESSION = 
    "COMPRESSION";
  public static final String V$ARCHIVE_DEST_BINDING = 
    "BINDING";
  
  // Various v$archive_dest value
  public static final String TRANSIT_MODE_SYNCHRONOUS = "SYNCHRONOUS";
  /**
   * When fetching, TRANSMIT_MODE is compared with this exact text; any other mode, including null,
   * yields SYNC.
   */
  public static final String TRANSIT_MODE_ASYNCHRONOUS = "ASYNCHRONOUS";
  public static final String SUB_PARAM_VAL_YES = "YES";
  public static final String SUB_PARAM_VAL_NO = "NO";
  public static final String SUB_PARAM_VAL_ENABLE = "ENABLE";
  public static final String SUB_PARAM_VAL_DISABLE = "DISABLE";
  /**
   * DB_UNIQUE_NAME is stored only when the column differs from this value, and COMPRESSION only
   * when it differs from DISABLE.
   */
  public static final String DB_UNIQUE_NAME_DEFAULT = "NONE";

  
  // VALID_FOR possible values
  public static final String VALID_FOR_OPT1 = "(ONLINE_LOGFILE, PRIMARY_ROLE)";
  public static final String VALID_FOR_OPT2 = "(ONLINE_LOGFILE, STANDBY_ROLE)";
  public static final String VALID_FOR_OPT3 = "(ONLINE_LOGFILE, ALL_ROLES)";
  public static final String VALID_FOR_OPT4 = "(STANDBY_LOGFILE, STANDBY_ROLE)";
  public static final String VALID_FOR_OPT5 = "(STANDBY_LOGFILE, ALL_ROLES)";
  public static final String VALID_FOR_OPT6 = "(ALL_LOGFILES, PRIMARY_ROLE)";
  public static final String VALID_FOR_OPT7 = "(ALL_LOGFILES, STANDBY_ROLE)";
  public static final String VALID_FOR_OPT8 = "(ALL_LOGFILES, ALL_ROLES)";
  /**
   * String.matches needs the whole value to match, so LOG_ARCHIVE_DEST_1 to LOG_ARCHIVE_DEST_10
   * pass while LOG_ARCHIVE_DEST_11 fails on its trailing 1.
   */
  public static final String ALTERNATE_VALID_VALUE_REGEX = 
      "(LOG_ARCHIVE_DEST_)(10|[1-9])";
  /**
   * Whitespace is allowed around the brackets and comma, so both "(ONLINE_LOGFILE, PRIMARY_ROLE)"
   * and the fetch-built "(ONLINE_LOGFILE,PRIMARY_ROLE)" match; keywords must be upper case.
   */
  public static final String VALID_FOR_VALID_VALUE_REGEX = 
      "(\\(\\s*)" +
      "(ALL_LOGFILES|ONLINE_LOGFILE|STANDBY_LOGFILE)" +
      "(\\s*,\\s*)" +
      "(ALL_ROLES|PRIMARY_ROLE|STANDBY_ROLE)" +
      "(\\s*\\))";  
           
}
