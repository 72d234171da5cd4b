/*
 * Holds the fixed set of message ID strings that the rule, rule set and transformation screens
 * use, grouped by the screen the source comments name for each block. Every member is a public
 * static final String, so callers read the IDs straight from the class, and no instance or call
 * order is involved. The value of each ID is its own field name, with one exception near the end,
 * and no two IDs share a value. Because these are compile-time constants, the Java compiler copies
 * each value into the code that uses it, so changing a value takes effect only once that code is
 * recompiled.
 */
package oracle.sysman.db.rsc.streams;

/**
 * Class that defines all message IDs that are used by rules.
 */
public class RulesMsgID {

  /**
   * Nothing to do in constructor.
   */
  public RulesMsgID() {
    // Only runs Object's constructor; every member is static, so an instance holds no state and is
    // never needed to read an ID.
    super();
  }
  
  //messageIDs for rulePane
  public static final String EDIT_POSITIVE_RS = "EDIT_POSITIVE_RS";
  /**
   * Positive and negative rule set IDs come in matching pairs here and in the rule set type block
   * further down, so a change to one side usually needs its partner changed too.
   */
  public static final String EDIT_NEGATIVE_RS = "EDIT_NEGATIVE_RS";  
  public static final String RS_DEFINITION = "RS_DEFINITION";
  public static final String NAME = "NAME";
  public static final String OWNER = "OWNER";
  public static final String RULE_TYPE = "RULE_TYPE";
  public static final String STREAMS_RULE_TYPE = "STREAMS_RULE_TYPE";
  public static final String OBJECT = "OBJECT";  
  public static final String EVALUATION_CTX = "EVALUATION_CTX";
  public static final String REMOVE = "REMOVE";
  public static final String DELETE = "DELETE";
  public static final String SELECT = "SELECT";
  public static final String RULE_SET = "RULE_SET";
  /**
   * The drop and delete confirmations pair with REMOVE and DELETE above, and their results with
   * REMOVE_SUC_MSG and DELETE_SUC_MSG below; the four keys stay separate so the two actions can
   * show different text.
   */
  public static final String RULE_DROP_CONFIRMATION = "RULE_DROP_CONFIRMATION";
  public static final String RULE_DELETE_CONFIRMATION = "RULE_DELETE_CONFIRMATION";
  public static final String CONFIRMATION = "CONFIRMATION";
  public static final String EDIT_RULE = "EDIT_RULE";
  public static final String RULE_NAME = "RULE_NAME";
  public static final String RULE_CONDITION = "RULE_CONDITION";
  public static final String ASSOCIATED_TRANSFORMATION = "ASSOCIATED_TRANSFORMATION";
  public static final String ADD = "ADD";
  public static final String CREATE = "CREATE";
  public static final String EDIT = "EDIT";
  public static final String ADD_RULES = "ADD_RULES";
  public static final String CREATE_RULE = "CREATE_RULE";
  public static final String CREATE_RULES = "CREATE_RULES";
  public static final String GLOBAL_RULE = "GLOBAL_RULE";
  /**
   * Each rule kind follows one naming pattern: X_RULE names the kind, X_RULE_DEF its definition
   * text, X_RULE_SUC its success message, and X_RULE_FAIL or X_RULE_FAIL_SEL its failure message
   * in the rule creation block below, so adding a kind means adding each of these keys.
   */
  public static final String GLOBAL_RULE_DEF = "GLOBAL_RULE_DEF";
  public static final String SCHEMA_RULE = "SCHEMA_RULE";
  public static final String SCHEMA_RULE_DEF = "SCHEMA_RULE_DEF";
  public static final String TABLE_RULE = "TABLE_RULE";
  public static final String TABLE_RULE_DEF = "TABLE_RULE_DEF";
  public static final String SUBSET_RULE = "SUBSET_RULE";
  public static final String SUBSET_RULE_DEF = "SUBSET_RULE_DEF";
  public static final String MESG_PROP_RULE = "MESG_PROP_RULE";
  public static final String MESG_PROP_RULE_DEF = "MESG_PROP_RULE_DEF";
  public static final String MESG_RULE = "MESG_RULE";
  public static final String MESG_RULE_DEF = "MESG_RULE_DEF";
  public static final String CANCEL = "CANCEL";
  public static final String OK = "OK";
  public static final String BELONGS_TO_RULE_SET = "BELONGS_TO_RULE_SET";
  public static final String ADD_USER_DEFINED_CONDITION = "ADD_USER_DEFINED_CONDITION";
  public static final String REM_DEL_RULE_TIP = "REM_DEL_RULE_TIP";
  /**
   * YES and NO sit beside CANCEL and OK as separate button IDs, so a dialog can choose either
   * pair.
   */
  public static final String YES = "YES";
  public static final String NO = "NO";
  public static final String REMOVE_SUC_MSG = "REMOVE_SUC_MSG";
  public static final String RULE_SUC = "RULE_SUC";
  public static final String DELETE_SUC_MSG = "DELETE_SUC_MSG";
  public static final String NO_ITEMS_FOUND = "NO_ITEMS_FOUND";
  public static final String RULE_SUMMARY = "RULE_SUMMARY";
  public static final String SCHEMA_SUMMARY = "SCHEMA_SUMMARY";
  public static final String GLOBAL = "GLOBAL";
  public static final String SCHEMA = "SCHEMA";
  public static final String SN = "SN";
  public static final String TN = "TN";
  public static final String TABLE = "TABLE";
  public static final String OP_TYPE = "OP_TYPE";
  public static final String DML_CHNG = "DML_CHNG";
  public static final String DDL_CHNG = "DDL_CHNG";
  public static final String UDC = "UDC";
  public static final String CREATE_USER_DEF_RULES = "CREATE_USER_DEF_RULES";
  public static final String RELATED_LINKS = "RELATED_LINKS";
  /**
   * Success IDs, one for each rule kind, plus ADD_RULE_SUC for adding existing rules and
   * RULE_EDIT_SUC for edits; RULE_NOT_UPDATED and ERROR cover the outcomes where nothing was
   * saved.
   */
  public static final String GLOBAL_RULE_SUC = "GLOBAL_RULE_SUC";
  public static final String SCHEMA_RULE_SUC = "SCHEMA_RULE_SUC";
  public static final String TABLE_RULE_SUC = "TABLE_RULE_SUC";
  public static final String MESG_PROP_RULE_SUC = "MESG_PROP_RULE_SUC";
  public static final String MESG_RULE_SUC = "MESG_RULE_SUC";
  public static final String SUBSET_RULE_SUC = "SUBSET_RULE_SUC";
  public static final String ADD_RULE_SUC = "ADD_RULE_SUC";
  public static final String RULE_EDIT_SUC = "RULE_EDIT_SUC";
  public static final String RULE_NOT_UPDATED = "RULE_NOT_UPDATED";
  public static final String ERROR = "ERROR";
  public static final String SCHEMA_SEARCH_MSG = "SCHEMA_SEARCH_MSG";
  public static final String MT = "MT";
  public static final String RC = "RC";
  public static final String MESG_RULE_DEFINITION = "MESG_RULE_DEFINITION";
  public static final String MESG_PROP_RULE_DEFINITION = "MESG_PROP_RULE_DEFINITION";
  /**
   * Messages for required input that was left empty: the message type for message rules and the
   * rule condition text.
   */
  public static final String MISSING_MESG_TYPE = "MISSING_MESG_TYPE";
  public static final String MISSING_RULE_COND = "MISSING_RULE_COND";
  public static final String SUBSET_COND = "SUBSET_COND";
  public static final String ASSC_TRANS = "ASSC_TRANS";
  public static final String PLSQL_FUNC = "PLSQL_FUNC";
  public static final String TRANS_TIP = "TRANS_TIP";
  public static final String SHOW_ALL_SK = "SHOW_ALL_SK";
  public static final String SCHEMA_SK = "SCHEMA_SK";
  public static final String TABLE_SK = "TABLE_SK";
  public static final String GLOBAL_SK = "GLOBAL_SK";
  public static final String NO_RULE_CONDITION = "NO_RULE_CONDITION";
  public static final String UPDATE_MSG = "UPDATE_MSG";
  public static final String INVALID_FUNC = "INVALID_FUNC";
  
  
  // messageIDs for transAddCP
  public static final String CUSTOM_RULE_BASED_TRANSFORMATION = "CUSTOM_RULE_BASED_TRANSFORMATION";
  /**
   * The custom and declarative IDs name the two kinds of transformation that the screens for
   * adding and editing transformations offer; the keys that follow serve the declarative form.
   */
  public static final String DECLARATIVE_RULE_BASED_TRANSFORMATION = "DECLARATIVE_RULE_BASED_TRANSFORMATION";
  public static final String TABLE_SELECTION = "TABLE_SELECTION";
  public static final String ADD_TRANSFORMATION = "ADD_TRANSFORMATION";
  public static final String EDIT_TRANSFORMATION = "EDIT_TRANSFORMATION";
  public static final String TRANSFORMATION_TYPE = "TRANSFORMATION_TYPE";
  public static final String DECLARATIVE_TYPE = "DECLARATIVE_TYPE";  
  public static final String PRECEDENCE = "PRECEDENCE";
  public static final String STEP_NUMBER = "STEP_NUMBER";
  public static final String DESCRIPTION = "DESCRIPTION";
  /**
   * The five declarative operations, each of which has matching field, error and hint IDs below,
   * for example RENAME_COLUMN with FROM_COLUMN_NAME, TO_COLUMN_NAME, ERR_FROM_COLUMN_NAME and
   * RENAMECOL_VALUE_TYPE_HINT.
   */
  public static final String ADD_COLUMN = "ADD_COLUMN";
  public static final String DELETE_COLUMN = "DELETE_COLUMN";
  public static final String RENAME_COLUMN = "RENAME_COLUMN";
  public static final String RENAME_SCHEMA = "RENAME_SCHEMA";
  public static final String RENAME_TABLE = "RENAME_TABLE";
  public static final String DT_TABLE_TIP = "DT_TABLE_TIP";
  public static final String TABLE_NAME = "TABLE_NAME";
  public static final String COLUMN_NAME = "COLUMN_NAME";
  public static final String COLUMN_VALUE = "COLUMN_VALUE";
  public static final String COLUMN_FUNCTION = "COLUMN_FUNCTION";
  public static final String VALUE_TYPE = "VALUE_TYPE";
  public static final String OPERATION = "OPERATION";
  public static final String TABLE_INPUT_HINT = "TABLE_INPUT_HINT";
  public static final String NEW = "NEW";
  public static final String OLD = "OLD";
  public static final String VALUE = "VALUE";
  public static final String FROM_COLUMN_NAME = "FROM_COLUMN_NAME";
  public static final String TO_COLUMN_NAME = "TO_COLUMN_NAME";
  public static final String FROM_SCHEMA_NAME = "FROM_SCHEMA_NAME";
  public static final String TO_SCHEMA_NAME = "TO_SCHEMA_NAME";
  public static final String FROM_TABLE_NAME = "FROM_TABLE_NAME";
  public static final String TO_TABLE_NAME = "TO_TABLE_NAME";
  /**
   * Each ERR_ ID mirrors a field ID above with the ERR_ prefix, as ERR_TABLE_NAME mirrors
   * TABLE_NAME, so adding an input field usually means adding both keys.
   */
  public static final String ERR_TABLE_NAME = "ERR_TABLE_NAME";
  public static final String ERR_COLUMN_NAME = "ERR_COLUMN_NAME";
  public static final String ERR_COLUMN_VALUE = "ERR_COLUMN_VALUE";
  public static final String ERR_FROM_COLUMN_NAME = "ERR_FROM_COLUMN_NAME";
  public static final String ERR_TO_COLUMN_NAME = "ERR_TO_COLUMN_NAME";
  public static final String ERR_FROM_SCHEMA_NAME = "ERR_FROM_SCHEMA_NAME";
  public static final String ERR_TO_SCHEMA_NAME = "ERR_TO_SCHEMA_NAME";
  public static final String ERR_FROM_TABLE_NAME = "ERR_FROM_TABLE_NAME";
  public static final String ERR_TO_TABLE_NAME = "ERR_TO_TABLE_NAME";
  public static final String STEP_NUMBER_HINT = "STEP_NUMBER_HINT";
  public static final String COLUMN_VALUE_HINT = "COLUMN_VALUE_HINT";
  /**
   * The value type hint differs by operation, so add, rename and delete column each have their own
   * key rather than sharing VALUE_TYPE.
   */
  public static final String ADDCOL_VALUE_TYPE_HINT = "ADDCOL_VALUE_TYPE_HINT";
  public static final String RENAMECOL_VALUE_TYPE_HINT = "RENAMECOL_VALUE_TYPE_HINT";
  public static final String DELETECOL_VALUE_TYPE_HINT = "DELETECOL_VALUE_TYPE_HINT";
  
  //messages for different types of rule creation pages
  public static final String GLOBAL_RULE_FAIL = "GLOBAL_RULE_FAIL";
  /**
   * Only the schema, table and subset failures carry the _SEL suffix; the global, add, message and
   * message property failures do not, so the suffix is part of each key and has to be copied
   * exactly.
   */
  public static final String ADD_RULE_FAIL = "ADD_RULE_FAIL";
  public static final String SCHEMA_RULE_FAIL_SEL = "SCHEMA_RULE_FAIL_SEL";
  public static final String TABLE_RULE_FAIL_SEL = "TABLE_RULE_FAIL_SEL";
  public static final String MESG_PROP_RULE_FAIL = "MESG_PROP_RULE_FAIL";
  public static final String MESG_RULE_FAIL = "MESG_RULE_FAIL";
  public static final String SUBSET_RULE_FAIL_SEL = "SUBSET_RULE_FAIL_SEL";
  public static final String POSITIVE_RS = "POSITIVE_RS";
  public static final String NEGATIVE_RS = "NEGATIVE_RS";
  public static final String POSITIVE_RS_TIP = "POSITIVE_RS_TIP";
  public static final String NEGATIVE_RS_TIP = "NEGATIVE_RS_TIP";
  public static final String RULE_SET_TYPE = "RULE_SET_TYPE";
  public static final String NO_OF_TRANS = "NO_OF_TRANS";
  public static final String RULE_SET_TYPE_SEL_INFO = "RULE_SET_TYPE_SEL_INFO";
  
  //messageIDs for keepColumnPane
  public static final String MANAGE_RULE_SET_FOR = "MANAGE_RULE_SET_FOR";
  /**
   * Each screen title has a plain form and a _FOR form, as MANAGE_RULES and MANAGE_RULES_FOR, and
   * callers pick whichever matches the title they build.
   */
  public static final String MANAGE_RULE_SET = "MANAGE_RULE_SET";
  public static final String KEEP_COLUMN = "KEEP_COLUMN";
  public static final String KEEP_COLUMN_FOR = "KEEP_COLUMN_FOR";
  public static final String MANAGE_RULES_FOR = "MANAGE_RULES_FOR";
  public static final String MANAGE_RULES = "MANAGE_RULES";
  public static final String RULE_SET_NAME = "RULE_SET_NAME";
  public static final String COLUMN_NAME_LIST = "COLUMN_NAME_LIST";  
  public static final String COLUMN_VALUE_LIST = "COLUMN_VALUE_LIST";
  /**
   * BOTH stands beside the column name list and column value list choices, and each of the three
   * list fields has its own TIP_ ID.
   */
  public static final String BOTH = "BOTH";
  public static final String TIP_COLUMN_NAME_LIST = "TIP_COLUMN_NAME_LIST";  
  public static final String TIP_COLUMN_VALUE_LIST = "TIP_COLUMN_VALUE_LIST";
  public static final String TIP_KEEP_COL_VALUE_TYPE = "TIP_KEEP_COL_VALUE_TYPE";
  
  //messageIDs for ruleCreationPane, precedencePanel, transsetCreationPane
  public static final String SELECT_RULE_SET_TYPE = "SELECT_RULE_SET_TYPE";
  /**
   * The numbered tips form ordered series, EDIT_RULE_TIP through EDIT_RULE_TIP5 and ADD_TRANS_TIP
   * through ADD_TRANS_TIP4, so adding a line of tip text means adding the next numbered constant.
   */
  public static final String ENTER_RULE_NAME = "ENTER_RULE_NAME";
  public static final String ENTER_RULE_CONDITION = "ENTER_RULE_CONDITION";
  public static final String RULE_DEFINITION = "RULE_DEFINITION";
  public static final String EDIT_RULE_TIP = "EDIT_RULE_TIP";
  public static final String EDIT_RULE_TIP1 = "EDIT_RULE_TIP1";
  public static final String EDIT_RULE_TIP2 = "EDIT_RULE_TIP2";
  public static final String EDIT_RULE_TIP3 = "EDIT_RULE_TIP3";
  public static final String EDIT_RULE_TIP4 = "EDIT_RULE_TIP4";
  public static final String EDIT_RULE_TIP5 = "EDIT_RULE_TIP5";
  public static final String ADD_TRANS_TIP = "ADD_TRANS_TIP";
  public static final String ADD_TRANS_TIP1 = "ADD_TRANS_TIP1";
  public static final String ADD_TRANS_TIP2 = "ADD_TRANS_TIP2";
  public static final String ADD_TRANS_TIP3 = "ADD_TRANS_TIP3";
  public static final String ADD_TRANS_TIP4 = "ADD_TRANS_TIP4";
  public static final String NO_TRANS_SET = "NO_TRANS_SET";
  /**
   * Prefix IDs are distinct from the full condition and transformation IDs above, so the label
   * placed before a value can change without touching the value's own key.
   */
  public static final String TRANS_SET_PREFIX = "TRANS_SET_PREFIX";
  public static final String RULE_COND_PREFIX = "RULE_COND_PREFIX";
  public static final String RULE_OWNER = "RULE_OWNER";
  public static final String ORIGINAL_RULE_COND = "ORIGINAL_RULE_COND";
  /**
   * Unlike every other ID here, this value is not its field name: code that refers to RULE_EDITED
   * passes the string ORULE_EDITED, and that exact text is the key any lookup will use.
   */
  public static final String RULE_EDITED = "ORULE_EDITED";
}
