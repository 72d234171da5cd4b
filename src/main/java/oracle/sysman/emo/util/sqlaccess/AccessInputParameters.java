/*
 * Holds the fixed table of task-wizard input parameters, one AccessParameter per entry with a
 * name, a default value, a type code and, for one entry, a message id. The public *_IDX constants
 * give each entry's position in m_all_params, and getParameter reads an entry by that position.
 * Every instance builds its own array, so the values, selection and modified state kept inside
 * each AccessParameter belong to that container alone. Callers change a parameter by fetching it
 * by index and calling its setters.
 */
package oracle.sysman.emo.util.sqlaccess;

/**
 * Container for the input parameters to the task creation wizard.
 * It holds a list of input parameters; the key/name of each one,
 * the value, whether or not it has been modified, whether or not
 * it is selected, the default value, that object's type, 
 * and the msgid used in the UI.  
 */

public class AccessInputParameters extends AccessParameter
{
  /**
   * Each constant must equal the array position of the entry with the matching name; for example
   * TIME_LIMIT_IDX 33 is the last of the 34 entries, and inserting an entry anywhere but the end
   * shifts every later index.
   */
  public static final int ACTION_LIST_IDX     = 0;
  public static final int MODULE_LIST_IDX     = 1;
  public static final int EXECUTION_TYPE_IDX  = 2;
  public static final int MODE_IDX            = 3;
  public static final int SQL_LIMIT_IDX       = 4;
  public static final int WORKLOAD_ORDER_LIST_IDX = 5; // maps to ORDER_LIST of DBMS_ADVISOR package
  public static final int STORAGE_SIZE_IDX         = 6; // maps to STORAGE_CHANGE of the DBMS_ADVISOR package
  public static final int USERNAME_LIST_IDX         = 7;
  public static final int VALID_TABLE_LIST_IDX         = 8;
  public static final int DML_VOLATILITY_IDX         = 9;
  /**
   * Entries 5 and 10 carry the same name ORDER_LIST and the same default OPTIMIZER_COST, and
   * differ only in type code (10 against 8), so only their index tells them apart.
   */
  public static final int ANALYSIS_ORDER_LIST_IDX         = 10; // maps to ORDER_LIST of DBMS_ADVISOR package
  public static final int WORKLOAD_SCOPE_IDX         = 11;
  public static final int DEF_INDEX_TABLESPACE_IDX         = 12;
  public static final int DEF_INDEX_OWNER_IDX         = 13;
  public static final int DEF_MVIEW_TABLESPACE_IDX         = 14;
  public static final int DEF_MVIEW_OWNER_IDX         = 15;
  public static final int WORKLOAD_INPUT_SOURCE_IDX         = 16;
  public static final int SIZE_MULTIPLIER_IDX         = 17;
  public static final int SCHEDULE_OPTION_IDX       = 18;
  public static final int DEF_MVLOG_TABLESPACE_IDX       = 19;
  public static final int JOURNALING_IDX             = 20;
  public static final int CREATION_COST_IDX = 21;
  public static final int INVALID_TABLE_LIST_IDX                  = 22;
  public static final int INVALID_ACTION_LIST_IDX                 = 23;
  public static final int INVALID_USERNAME_LIST_IDX               = 24;
  public static final int INVALID_MODULE_LIST_IDX                 = 25;
  public static final int VALID_SQLSTRING_LIST_IDX                = 26;
  public static final int INVALID_SQLSTRING_LIST_IDX              = 27;
  public static final int EVALUATION_ONLY_IDX                     = 28;
  public static final int DAYS_TO_EXPIRE_IDX                      = 29;
  public static final int ANALYSIS_SCOPE_IDX                      = 30;
  public static final int RANKING_MEASURE_IDX                     = 31;
  public static final int DEF_PARTITION_TABLESPACE_IDX            = 32;
  public static final int TIME_LIMIT_IDX                          = 33;
  private static boolean NOT_SELECTED = false;
  private static boolean SELECTED = true;
  /**
   * Built anew for each instance by the field initializer. Defaults of DBMS_ADVISOR.ADVISOR_UNUSED
   * or DBMS_ADVISOR.ADVISOR_UNLIMITED, and TIME_LIMIT with 10000, are what
   * AccessParameter.isAdvisorDefault reports as advisor defaults while no value has been set. Only
   * WORKLOAD_INPUT_SOURCE is given a message id (STEP_WORKLOAD); every other entry's getMsgid
   * falls back to its name. The field is public and not final, so outside code can replace the
   * array or its entries.
   */
  public AccessParameter[] m_all_params =
  {
    new AccessParameter(
          "ACTION_LIST",
           "DBMS_ADVISOR.ADVISOR_UNUSED",
           0 ),
    new AccessParameter(
          "MODULE_LIST",
           "DBMS_ADVISOR.ADVISOR_UNUSED",
           0 ),
    new AccessParameter(
          "EXECUTION_TYPE",
           "FULL",
           8 ),
    new AccessParameter(
          "MODE",
           "COMPREHENSIVE",
           2),
    new AccessParameter(
          "SQL_LIMIT",
           "DBMS_ADVISOR.ADVISOR_UNLIMITED",
           0 ),
    new AccessParameter(
          "ORDER_LIST",
           "OPTIMIZER_COST",
           10),
    new AccessParameter(
          "STORAGE_CHANGE",
           "DBMS_ADVISOR.ADVISOR_UNLIMITED",
           2),
    new AccessParameter(
          "USERNAME_LIST",
           "DBMS_ADVISOR.ADVISOR_UNUSED",
           0 ),
    new AccessParameter(
          "VALID_TABLE_LIST",
           "DBMS_ADVISOR.ADVISOR_UNUSED",
           0 ),
    new AccessParameter(
          "DML_VOLATILITY",
           "TRUE",
           2),
    new AccessParameter(
          "ORDER_LIST",
           "OPTIMIZER_COST",
           8 ),
    new AccessParameter(
          "WORKLOAD_SCOPE",
           "PARTIAL",
           2),
    new AccessParameter(
          "DEF_INDEX_TABLESPACE",
           "DBMS_ADVISOR.ADVISOR_UNUSED",
           2),
    new AccessParameter(
          "DEF_INDEX_OWNER",
           "DBMS_ADVISOR.ADVISOR_UNUSED",
           2),
    new AccessParameter(
          "DEF_MVIEW_TABLESPACE",
           "DBMS_ADVISOR.ADVISOR_UNUSED",
           2),
    new AccessParameter(
          "DEF_MVIEW_OWNER",
           "DBMS_ADVISOR.ADVISOR_UNUSED",
           2),
    new AccessParameter(
          "WORKLOAD_INPUT_SOURCE",
           "DBMS_ADVISOR.ADVISOR_UNUSED",
           5,
           "STEP_WORKLOAD"),
    new AccessParameter(
          "SIZE_MULTIPLIER",
          "1048576",
          6),
    new AccessParameter(
         "SCHEDULE_OPTION",
         "RUN",
         4),
    new AccessParameter(
         "DEF_MVLOG_TABLESPACE",
         "DBMS_ADVISOR.ADVISOR_UNUSED",
         2),
    new AccessParameter(
         "JOURNALING",
          "4",
          3),
    new AccessParameter(
          "CREATION_COST",
          "TRUE",
          2),
    new AccessParameter(
          "INVALID_TABLE_LIST",
           "DBMS_ADVISOR.ADVISOR_UNUSED",
           0 ),
    new AccessParameter(
          "INVALID_ACTION_LIST",
           "DBMS_ADVISOR.ADVISOR_UNUSED",
           7 ),
    new AccessParameter(
          "INVALID_USERNAME_LIST",
           "DBMS_ADVISOR.ADVISOR_UNUSED",
           7 ),
    new AccessParameter(
          "INVALID_MODULE_LIST",
           "DBMS_ADVISOR.ADVISOR_UNUSED",
           7 ),
    new AccessParameter(
          "VALID_SQLSTRING_LIST",
           "DBMS_ADVISOR.ADVISOR_UNUSED",
           7 ),
    new AccessParameter(
          "INVALID_SQLSTRING_LIST",
           "DBMS_ADVISOR.ADVISOR_UNUSED",
           7 ),
    new AccessParameter(
          "EVALUATION_ONLY",
           "FALSE",
           8),
    new AccessParameter(
          "DAYS_TO_EXPIRE",
           "30",
           3),
    new AccessParameter(
          "ANALYSIS_SCOPE",
           "INDEX",
           9),
    new AccessParameter(
          "RANKING_MEASURE",
           "PRIORITY,OPTIMIZER_COST",
           9),
    new AccessParameter(
          "DEF_PARTITION_TABLESPACE",
           "DBMS_ADVISOR.ADVISOR_UNUSED",
           9),
    new AccessParameter (
    	  "TIME_LIMIT",
    	  "10000",
    	  9)
  };
  /**
   * All setup happens in the m_all_params initializer; the inherited single-parameter fields stay
   * at the values left by the superclass no-argument constructor.
   */
  public AccessInputParameters()
  {
  }
  /**
   * Returns 34 for the shown table, so a loop from 0 to count minus 1 visits every entry, both
   * ORDER_LIST entries included.
   */
  public int getParameterCount()
  {
    return m_all_params.length;
  }
  public AccessParameter getParameter( int param_idx ) 
  {
    // param_idx is meant to be one of the *_IDX constants; a negative index or one above 33 throws
    // ArrayIndexOutOfBoundsException. The entry itself is returned, so setting its value or
    // selection changes this container's state.
    return m_all_params[param_idx];
  }
}
