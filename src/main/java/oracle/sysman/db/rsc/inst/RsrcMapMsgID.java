/*
 * Holds the string keys under which RsrcMapMsg stores its display text, so the bundle and its
 * callers name a message through one shared constant instead of repeating a literal. Each
 * constant's value spells out its own identifier, and that value is the exact key getString
 * matches. These are compile-time constants, so the compiler copies their values into each class
 * that uses them. After a value changes, the bundle and its callers must be recompiled for lookups
 * to stay in step.
 */
package oracle.sysman.db.rsc.inst;

/**
 * Declares only public static final String fields and no methods, so the class is used purely for
 * its constants.
 */
public class RsrcMapMsgID
{
  /**
   * Keys are case-sensitive. Two constants with equal values would share one bundle row, so a new
   * constant needs a value distinct from every other one here.
   */
  public static final String GENERAL = "GENERAL";
  public static final String VIEW = "VIEW";

  public static final String CONSUMER_GROUP_MAPPING = "CONSUMER_GROUP_MAPPING";
  public static final String CONSUMER_GROUP_MAPPING_RULE = "CONSUMER_GROUP_MAPPING_RULE";
  public static final String SESSION_LOGIN_ATTRIBUTE_MAPPING = "SESSION_LOGIN_ATTRIBUTE_MAPPING";
  public static final String SESSION_RUNTIME_ATTRIBUTE_MAPPING = "SESSION_RUNTIME_ATTRIBUTE_MAPPING";
  public static final String ATTRIBUTE_MAPPINGS = "ATTRIBUTE_MAPPINGS";
  public static final String CONSUMER_GROUP = "CONSUMER_GROUP";
  public static final String VALUE = "VALUE";
  public static final String MAP_TYPE = "MAP_TYPE";
  public static final String PRIORITY = "PRIORITY";
  public static final String CONSUMER_GROUP_NAME = "CONSUMER_GROUP_NAME";
  public static final String AVAILABLE_USERS = "AVAILABLE_USERS";
  public static final String USER = "USER";
  public static final String ALL = "ALL";
  /**
   * Each *_MAP key in this run has a partner without the suffix further down, and RsrcMapMsg gives
   * the two separate texts. For example, CLIENT_ID_MAP yields 'Client ID Map' and CLIENT_ID yields
   * 'Client ID'.
   */
  public static final String ORACLE_USER_MAP = "ORACLE_USER_MAP";
  public static final String CLIENT_ID_MAP = "CLIENT_ID_MAP";
  public static final String CLIENT_OS_USER_MAP = "CLIENT_OS_USER_MAP";
  public static final String CLIENT_PROGRAM_MAP="CLIENT_PROGRAM_MAP";
  public static final String CLIENT_MACHINE_MAP= "CLIENT_MACHINE_MAP";
  public static final String SERVICE_NAME_MAP = "SERVICE_NAME_MAP";
  public static final String MODULE_NAME_MAP = "MODULE_NAME_MAP";
  public static final String MODULE_NAME_AND_ACTION_MAP = "MODULE_NAME_AND_ACTION_MAP";
  public static final String EXPLICIT_MAP = "EXPLICIT_MAP";
  public static final String CLIENT_ID = "CLIENT_ID";
  public static final String ORACLE_USER = "ORACLE_USER";
  public static final String CLIENT_OS_USER = "CLIENT_OS_USER";
  public static final String CLIENT_PROGRAM="CLIENT_PROGRAM";
  public static final String CLIENT_MACHINE= "CLIENT_MACHINE";
  public static final String SERVICE_NAME = "SERVICE_NAME";
  public static final String MODULE_NAME = "MODULE_NAME";
  public static final String SERVICE_MODULE = "SERVICE_MODULE";
  public static final String MODULE_NAME_ACTION = "MODULE_NAME_ACTION";
  /**
   * MODULE_NAME_AND_ACTION and MODULE_NAME_ACTION are distinct keys that RsrcMapMsg maps to the
   * same text, Module and Action, so either lookup gives identical output.
   */
  public static final String MODULE_NAME_AND_ACTION = "MODULE_NAME_AND_ACTION";
  public static final String SERVICE_MODULE_ACTION = "SERVICE_MODULE_ACTION";
  public static final String EXPLICIT = "EXPLICIT";
  public static final String PRIORITIES = "PRIORITIES";
  public static final String PRIORITY_REORDER_TEXT = "PRIORITY_REORDER_TEXT";
  public static final String EXPLICIT_PRIORITY_MSG = "EXPLICIT_PRIORITY_MSG";
  public static final String ADD = "ADD";
  public static final String ADD_ROWS = "ADD_ROWS";
  public static final String REMOVE = "REMOVE";
  public static final String ADD_ROW = "ADD_ROW";
  public static final String MAP_MODIFIED_MSG = "MAP_MODIFIED_MSG";
  /**
   * The texts for these two keys carry a {0} placeholder. Shown raw they display the literal {0},
   * so a column name has to be substituted, for example through MessageFormat.
   */
  public static final String DUPLICATE_IN_COLUMN_MSG = "DUPLICATE_IN_COLUMN_MSG";
  public static final String EMPTY_IN_COLUMN_MSG = "EMPTY_IN_COLUMN_MSG";
  public static final String RSRC_GROUP_MAPPING_TITLE = "RSRC_GROUP_MAPPING_TITLE";
  public static final String RSRC_GROUP_MAPPING_GENERAL_TITLE = "RSRC_GROUP_MAPPING_GENERAL_TITLE";
  public static final String RSRC_GROUP_MAPPING_VIEW_TITLE = "RSRC_GROUP_MAPPING_VIEW_TITLE";
  public static final String SERVICE_MODULE_MAP = "SERVICE_MODULE_MAP";
  public static final String SERVICE_MODULE_ACTION_MAP = "SERVICE_MODULE_ACTION_MAP";
  public static final String ACTION_NAME = "ACTION_NAME";
  public static final String AVAILABLE_SERVICES = "AVAILABLE_SERVICES";
  public static final String RSRC_MAPPING_INSTR = "RSRC_MAPPING_INSTR";
  public static final String SHOW_OTHER=  "SHOW_OTHER";
  public static final String SELECT_CG = "SELECT_CG";
  public static final String SHUTTLE_AVAIL = "SHUTTLE_AVAIL";
  public static final String SHUTTLE_SELECT = "SHUTTLE_SELECT";
  public static final String NO_ITEMS_FOUND = "NO_ITEMS_FOUND";
  public static final String TIP_TEXT= "TIP_TEXT";
  public static final String AVAILABLE = "AVAILABLE";
  public static final String EMPTY_ROW = "EMPTY_ROW";
  public static final String DELETE = "DELETE";
  public static final String SEARCH = "SEARCH";
  public static final String SEARCH_ICON = "SEARCH_ICON";
  public static final String SELECT_PAGE_INSTR = "SELECT_PAGE_INSTR";
  /**
   * The texts for these three keys each ask the user to click apply, while the text for
   * MAP_MODIFIED_MSG reports the change without that request.
   */
  public static final String MAP_EDIT_MSG ="MAP_EDIT_MSG";
  public static final String MAP_ADD_MSG = "MAP_ADD_MSG";
  public static final String MAP_DELETE_MSG = "MAP_DELETE_MSG";
}
