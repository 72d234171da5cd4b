/*
 * Holds the shared vocabulary of the SQL search filter: data-source codes, UI event names, request
 * parameter names, condition-row keys, attribute IDs, operator text and database column names,
 * plus small type lookups over the attribute IDs. The SS_ attribute IDs double as keys into the
 * SQLMsg resource bundle. BaseSQLFilterCondition turns them into localized names, builds its
 * operator map from ALL_ATTRIBUTES_FILTER and maps a localized name back to its ID by scanning
 * ALL_ATTRIBUTES. The is*SQLColumn checks sort an attribute ID into a value type by plain string
 * comparison.
 */
package oracle.sysman.emo.perf.bean;

/*******************************************************************************
 Common constants for the SQL search filter and list
 ******************************************************************************/
public class BaseSQLConstants
{
  // Data sources
  public static final int CURSOR_CACHE       = 0;
  /**
   * The five data-source codes run 0 to 4 and are each distinct, so they can be compared with ==
   * or used as switch cases.
   */
  public static final int AWR_SNAPSHOTS      = 1;
  public static final int AWR_BASELINE       = 2;
  public static final int STS                = 3;
  public static final int BASIC_FILTER       = 4;
  public static final String CHOOSE_AWR_TIME_PERIOD = "chooseAWRTimePeriod";
  public static final String LAUNCH_TIME_PICKER = "launchTimePicker";
  public static final String CANCEL_FROM_TIME_PICKER = "cancelFromTimePicker";
  public static final String OK_FROM_TIME_PICKER = "okFromTimePicker";
  public static final String CHOOSE_BASELINE = "chooseBaseline";
  public static final String ADD_A_CONDITION = "addACondition";
  /**
   * createConditionRow sends this event with a suffix, "deleteACondition_" followed by the
   * localized attribute name, so the event itself carries which condition row is to be removed.
   */
  public static final String DELETE_A_CONDITION = "deleteACondition";
  /**
   * Unlike the event names above, these time-period values are identical to their own constant
   * names.
   */
  public static final String LAST_24_HOURS = "LAST_24_HOURS";
  public static final String LAST_7_DAYS = "LAST_7_DAYS";
  public static final String LAST_31_DAYS = "LAST_31_DAYS";
  public static final String ALL_TIME_PERIOD = "ALL_TIME_PERIOD";
  public static final String CUSTOMIZE_TIME_PERIOD = "CUSTOMIZE_TIME_PERIOD";

  // Request parameter names
  public static final String P_CURSOR_CACHE  = "cursorCache";
  public static final String P_AWR_SNAPSHOTS = "AWRSnapshots";
  public static final String P_AWR_BASELINE  = "AWRBaseline";
  public static final String P_USER_WORKLOAD = "userWorkload";
  public static final String P_STS = "STS";
  /**
   * Only P_FILTER_LEN is a complete name; the three filterTab names after it end in a colon and
   * are prefixes that need a further part appended.
   */
  public static final String P_FILTER_LEN   = "filterTab:length";
  public static final String P_FILTER_OPERATOR   = "filterTab:operator:";
  public static final String P_FILTER_VALUE   = "filterTab:value:";
  public static final String P_FILTER_SHOWCOLUMN   = "filterTab:showColumn:";

  /**
   * These are the keys that createConditionRow puts into each condition row; getAttributeIndex
   * finds a row by its ATTRIBUTE_NAME value, which holds the localized name rather than the ID.
   */
  public static final String ATTRIBUTE_ID    = "attributeID";
  public static final String ATTRIBUTE_NAME  = "attributeName";
  public static final String OPERATOR        = "operator";
  public static final String AVAILABLE_OPERATORS = "availableOperators";
  public static final String VALUE           = "value";
  public static final String SHOW_COLUMN     = "showColumn";
  /**
   * createConditionRow sets this to true for SQL text, SQL ID, parsing schema, plan hash value and
   * elapsed time, the same five as ALWAYS_SHOWN_ATTRIBUTES, and false for every other attribute.
   */
  public static final String SHOW_COLUMN_DISABLED = "showColumnDisabled";
  public static final String SHOW_COLUMN_RENDERED= "showColumnRendered";
  public static final String DELETE_IMG_LOCATION = "deleteImageLocation";
  public static final String DELETE_URL      = "deleteURL";
  public static final String SQL_COLUMN      = "sqlColumn";

  // Attribute strings for SQL Search
  public static final String SS_SQL_TEXT            = "SS_SQL_TEXT";
  /**
   * Each SS_ value is also a message key in SQLMsg; a new attribute needs an entry there, or
   * ResourceBundle.getString throws MissingResourceException when initAttrOperatorsMap or
   * getAttributeID looks it up.
   */
  public static final String SS_SQL_ID              = "SS_SQL_ID";
  public static final String SS_PARSING_SCHEMA_NAME = "SS_PARSING_SCHEMA_NAME";
  public static final String SS_PLAN_HASH_VALUE     = "SS_PLAN_HASH_VALUE";
  public static final String SS_MODULE              = "SS_MODULE";
  public static final String SS_ACTION              = "SS_ACTION";
  public static final String SS_ELAPSED_TIME        = "SS_ELAPSED_TIME";
  public static final String SS_CPU_TIME            = "SS_CPU_TIME";
  public static final String SS_BUFFER_GETS         = "SS_BUFFER_GETS";
  public static final String SS_DISK_READS          = "SS_DISK_READS";
  public static final String SS_DIRECT_WRITES       = "SS_DIRECT_WRITES";
  public static final String SS_ROWS_PROCESSED      = "SS_ROWS_PROCESSED";
  public static final String SS_FETCHES             = "SS_FETCHES";
  public static final String SS_EXECUTIONS          = "SS_EXECUTIONS";
  public static final String SS_END_OF_FETCH_COUNT  = "SS_END_OF_FETCH_COUNT";
  public static final String SS_COMMAND_TYPE        = "SS_COMMAND_TYPE";

  /**
   * Snapshot, baseline and tuning-set IDs are in neither ALL_ATTRIBUTES list, so they never become
   * filter rows; isStringSQLColumn still types the baseline name, STS name and STS owner as
   * strings.
   */
  public static final String SS_SNAP_ID            = "SS_SNAP_ID";
  public static final String SS_SNAP_TIME         = "SS_SNAP_TIME";
  public static final String SS_BASELINE_NAME        = "SS_BASELINE_NAME";
    public static final String SS_BASELINE_ID        = "SS_BASELINE_ID";
    public static final String SS_START_SNAP_ID        = "SS_START_SNAP_ID";
    public static final String SS_END_SNAP_ID        = "SS_END_SNAP_ID";
  public static final String SS_STS_NAME        = "SS_STS_NAME";
  public static final String SS_STS_OWNER        = "SS_STS_OWNER";

  /**
   * INST_ID is in ALL_ATTRIBUTES and typed as a string, but it is absent from
   * ALL_ATTRIBUTES_FILTER, so it gets no operators and is never offered as a condition.
   */
  public static final String INST_ID        = "INST_ID";


  /**
   * getAttributeID scans these IDs in this order and returns the first one whose localized name
   * matches, or null when none does.
   */
  public static final  String [] ALL_ATTRIBUTES = {SS_SQL_TEXT, SS_SQL_ID,
                                                   SS_PARSING_SCHEMA_NAME,
                                                   SS_PLAN_HASH_VALUE, SS_MODULE,
                                                   SS_ACTION, SS_ELAPSED_TIME,
                                                   SS_CPU_TIME, SS_BUFFER_GETS,
                                                   SS_DISK_READS, SS_DIRECT_WRITES,
                                                   SS_ROWS_PROCESSED, SS_FETCHES,
                                                   SS_EXECUTIONS, SS_END_OF_FETCH_COUNT,
                                                   SS_COMMAND_TYPE, INST_ID };

   /**
    * initAttrOperatorsMap fills the available list in this order. Once the four default conditions
    * (parsing schema, SQL text, SQL ID, elapsed time) are removed, the first remaining entry, plan
    * hash value, becomes the selected attribute.
    */
   public static final  String [] ALL_ATTRIBUTES_FILTER = {SS_SQL_TEXT, SS_SQL_ID,
                                                        SS_PARSING_SCHEMA_NAME,
                                                        SS_PLAN_HASH_VALUE, SS_MODULE,
                                                        SS_ACTION, SS_ELAPSED_TIME,
                                                        SS_CPU_TIME, SS_BUFFER_GETS,
                                                        SS_DISK_READS, SS_DIRECT_WRITES,
                                                        SS_ROWS_PROCESSED, SS_FETCHES,
                                                        SS_EXECUTIONS, SS_END_OF_FETCH_COUNT,
                                                        SS_COMMAND_TYPE };
  public static final  String [] ALWAYS_SHOWN_ATTRIBUTES = { SS_SQL_ID, SS_SQL_TEXT,
                                                             SS_PLAN_HASH_VALUE, SS_PARSING_SCHEMA_NAME,
                                                             SS_ELAPSED_TIME };

  /**
   * Linear scan that calls equals on the array element, so a null attrID returns false rather than
   * throwing.
   */
  public static boolean isAlwaysShownAttribute(String attrID)
  {
    for (int i=0; i< ALWAYS_SHOWN_ATTRIBUTES.length; i++)
    {
      if(ALWAYS_SHOWN_ATTRIBUTES[i].equals(attrID))
        return true;
    }
    return false;
  }
  /**
   * attrID must be non-null because equals is called on it. Across ALL_ATTRIBUTES_FILTER, each ID
   * passes exactly one of the four type checks except SS_COMMAND_TYPE, which passes none.
   */
  public static boolean isStringSQLColumn(String attrID)
  {
    return (attrID.equals(SS_SQL_ID) || attrID.equals(SS_PARSING_SCHEMA_NAME) ||
            attrID.equals(SS_MODULE) || attrID.equals(SS_ACTION) ||
            attrID.equals(SS_BASELINE_NAME) || attrID.equals(SS_STS_NAME) ||
            attrID.equals(SS_STS_OWNER) || attrID.equals(INST_ID));
  }

   /**
    * SQL text is the only attribute typed as a CLOB.
    */
   public static boolean isClobSQLColumn(String attrID)
   {
     return (attrID.equals(SS_SQL_TEXT));
   }

  /**
   * Plan hash value and the count statistics are typed as long; for example SS_FETCHES returns
   * true and SS_CPU_TIME returns false.
   */
  public static boolean isLongSQLColumn(String attrID)
  {
     return !!(attrID.equals(SS_PLAN_HASH_VALUE) || attrID.equals (SS_FETCHES) || attrID.equals(SS_ROWS_PROCESSED) ||
               attrID.equals(SS_EXECUTIONS) || attrID.equals(SS_END_OF_FETCH_COUNT) || attrID.equals(SS_BUFFER_GETS) ||
               attrID.equals(SS_DIRECT_WRITES) || attrID.equals(SS_DISK_READS));
  }

  /**
   * Elapsed time and CPU time are the only attributes typed as float.
   */
  public static boolean isFloatSQLColumn(String attrID)
  {
    return (attrID.equals(SS_ELAPSED_TIME) || attrID.equals(SS_CPU_TIME));
  }
  // Operators strings
  public static final String EQUAL            = "=";
  /**
   * Operators are kept as the text they have in SQL. getOperatorInfo picks a subset for each
   * attribute: statistics get >=, <=, > and < with >= as the default, and IS_NULL is offered only
   * for module and action.
   */
  public static final String GREATER_THAN     = ">";
  public static final String LESS_THAN        = "<";
  public static final String GREATER_THAN_OR_EQUAL = ">=";
  public static final String LESS_THAN_OR_EQUAL = "<=";
  public static final String NOT_EQUAL        = "!=";
  public static final String LIKE             = "LIKE";
  public static final String IN               = "IN";
  public static final String NOT_IN           = "NOT IN";
  public static final String IS_NULL          = "IS NULL";
  public static final String IS_NOT_NULL      = "IS NOT NULL";

  // Db column names
  public static final String SQL_TEXT           = "SQL_TEXT";
  /**
   * SQL_TEXT and SQL_FULLTEXT are two distinct column names for the statement text.
   */
  public static final String SQL_FULLTEXT           = "SQL_FULLTEXT";

  public static final String SQL_ID             = "SQL_ID";
  public static final String PARSING_SCHEMA_NAME= "PARSING_SCHEMA_NAME";
  public static final String PLAN_HASH_VALUE    = "PLAN_HASH_VALUE";
  public static final String MODULE             = "MODULE";
  public static final String ACTION             = "ACTION";

  public static final String ELAPSED_TIME       = "ELAPSED_TIME";
  public static final String CPU_TIME           = "CPU_TIME";
  public static final String BUFFER_GETS        = "BUFFER_GETS";
  public static final String DISK_READS         = "DISK_READS";
  public static final String DIRECT_WRITES      = "DIRECT_WRITES";
  public static final String ROWS_PROCESSED     = "ROWS_PROCESSED";
  public static final String FETCHES            = "FETCHES";
  public static final String EXECUTIONS         = "EXECUTIONS";
  public static final String END_OF_FETCH_COUNT = "END_OF_FETCH_COUNT";
  public static final String COMMAND_TYPE       = "COMMAND_TYPE";
  /**
   * _DELTA is a suffix with a leading underscore; appended to a statistic column it gives names
   * such as ELAPSED_TIME_DELTA.
   */
  public static final String _DELTA             = "_DELTA";
}
