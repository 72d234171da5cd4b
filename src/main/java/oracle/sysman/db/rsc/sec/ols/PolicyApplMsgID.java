/*
 * Gives PolicyApplMsg keys named constants whose values equal the key text, so callers and the
 * bundle's own table can share one spelling of each key. For example,
 * PolicyApplMsgID.SUCCESS_APPL_OBJ is "SUCCESS_APPL_OBJ", which looks up the pattern "Policy
 * applied to {0} {1} successfully".
 */
package oracle.sysman.db.rsc.sec.ols;

public class PolicyApplMsgID {

  /**
   * These static final fields are compile-time constants, so their text is copied into any class
   * that uses them, and a change takes effect there only after that class is rebuilt.
   */
  public static final String APPLY = "APPLY";
  public static final String TABLES = "TABLES";
  public static final String SCHEMA = "SCHEMA";
  public static final String TABLES_SEARCH_TIP = "TABLES_SEARCH_TIP";
  public static final String SCHEMAS_SEARCH_TIP = "SCHEMAS_SEARCH_TIP";
  public static final String ADD_TABLE = "ADD_TABLE";
  public static final String ADD_SCHEMA = "ADD_SCHEMA";
  public static final String EDIT_TABLE = "EDIT_TABLE";
  public static final String EDIT_SCHEMA = "EDIT_SCHEMA";
  public static final String VIEW_TABLE = "VIEW_TABLE";
  public static final String VIEW_SCHEMA = "VIEW_SCHEMA";

  /**
   * These fields lack final, so they are read at run time instead of being copied in.
   * PolicyApplMsg takes their values when it builds its table, and the table's keys agree with
   * lookups made through these fields only while the values stay the same.
   */
  public static String ENFORCEMENT_OPTIONS_HEADER = "ENFORCEMENT_OPTIONS_HEADER";
  public static String READ_CONTROL = "READ_CONTROL";
  public static String INSERT_CONTROL = "INSERT_CONTROL";
  public static String UPDATE_CONTROL = "UPDATE_CONTROL";
  public static String DELETE_CONTROL = "DELETE_CONTROL";
  public static String LABEL_DEFAULT = "LABEL_DEFAULT";
  public static String LABEL_UPDATE = "LABEL_UPDATE";
  public static String LABEL_UPDATE_TIP = "LABEL_UPDATE_TIP";
  public static String CHECK_CONTROL = "CHECK_CONTROL";
  public static String CHECK_CONTROL_TIP = "CHECK_CONTROL_TIP";
  public static String ALL_CONTROL = "ALL_CONTROL";
  public static String NO_CONTROL = "NO_CONTROL";
  public static String DEFAULT_ENFORCEMENT = "DEFAULT_ENFORCEMENT";
  public static String APPLY_ENFORCEMENT = "APPLY_ENFORCEMENT";
  public static String HIDE_COLUMN = "HIDE_COLUMN";
  public static String HIDE_COLUMN_MSG = "HIDE_COLUMN_MSG";
  public static String ENABLED = "ENABLED";
  public static String TABLE = "TABLE";
  public static String TABLE_PAGE_STATUS = "TABLE_PAGE_STATUS";
  public static String SCHEMA_PAGE_STATUS = "SCHEMA_PAGE_STATUS";
  /**
   * From here the fields are final again. The table writes many of these keys as literals, such as
   * "ENFORCEMENT_OPTION" and "PREDICATE", so a constant and its matching literal must be edited
   * together.
   */
  public static final String ENFORCEMENT_OPTION = "ENFORCEMENT_OPTION";
  public static final String V_ENFORCEMENT_OPTION = "V_ENFORCEMENT_OPTION";
  public static final String V_NO_ACTION_PERFORMED = "V_NO_ACTION_PERFORMED";
  public static final String V_IS_REQUIRED = "V_IS_REQUIRED";

  public static final String LABELING_FUNCTION_HEADER = "LABELING_FUNCTION_HEADER";
  public static final String LABELING_FUNCTION_INST = "LABELING_FUNCTION_INST";
  public static final String FUNCTION_WITH_PARAMS = "FUNCTION_WITH_PARAMS";
  public static final String FUNCTION_WITH_PARAMS_TIP = "FUNCTION_WITH_PARAMS_TIP";
  public static final String PREDICATE = "PREDICATE";
  public static final String PREDICATE_INST = "PREDICATE_INST";
  public static final String PREDICATE_TIP = "PREDICATE_TIP";
  public static final String CONFIRMATION_MESSAGE = "CONFIRMATION_MESSAGE";
  public static final String TABLE_DISABLE_CONF_MESSAGE = "TABLE_DISABLE_CONF_MESSAGE";
  public static final String SCHEMA_DISABLE_CONF_MESSAGE = "SCHEMA_DISABLE_CONF_MESSAGE";
  public static final String DROP_COLUMN = "DROP_COLUMN";
  public static final String DROP_COLUMN_MSG = "DROP_COLUMN_MSG";
  public static final String SUCCESS_APPL_OBJ = "SUCCESS_APPL_OBJ";

  public static final String TABLE_NAME_FORMAT = "TABLE_NAME_FORMAT";

}
