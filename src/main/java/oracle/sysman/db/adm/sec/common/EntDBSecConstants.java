/*
 * Shared string keys, event names, page paths and one tunable number for the enterprise database
 * security console, gathered in an interface so that implementing classes can use them
 * unqualified. All members are implicitly public static final. Every member except
 * CACHE_EXPIRATION_TIME is a compile-time constant that the compiler copies into the classes using
 * it, so changing a value means recompiling those classes. The module paths below are also
 * compared, ignoring case, against an OIDConnection's configure value to pick a display label and
 * to tell which module is selected.
 */
package oracle.sysman.db.adm.sec.common;

public interface EntDBSecConstants             
{
  // MODE CONSTANTS
  public static final String LOAD = "load";
  public static final String VIEW = "view";
  public static final String APPLY = "apply";
  public static final String REVERT = "revert";
  public static final String GOTO = "goto"; 
  public static final String CREATE = "create";
  public static final String CREATE_LIKE = "createLike";
  public static final String EDIT = "edit";
  public static final String CANCEL = "cancel";
  public static final String OK = "ok";
  public static final String FINISH = "finish";
  public static final String REFRESH = "refresh";
  public static final String DELETE = "delete"; 
  public static final String SHOW_ERRORS = "showErrors";
  public static final String SORT = "sort";
  public static final String ADD = "add";
  public static final String REMOVE = "remove";
  public static final String CREATE_OK = "createOK";
  public static final String HIDE = "hide";
  public static final String SHOW = "show";
  public static final String CONFIRM = "confirm";

  /*
   * USER DEFINED STRING CONSTANTS
   */
  public static final String LOGIN="LOGIN";
  public static final String LOGOUT="LOGOUT";
  public static final String OID_LOGGEDINUSER="OID_LOGGEDINUSER";
  public static final String OID_HOSTPORT="OID_HOSTPORT";
  public static final String LAUNCHMODULE = "LAUNCHMODULE";
  
  // DB LOGIN and LOGOUT constants
  public static final String DB_LOGIN = "dbLogin";
  public static final String DO_DB_LOGIN = "doDbLogin";
  public static final String DB_CONTINUE = "onContinue";
  public static final String DB_LOGOUT = "dbLogout";

  /*
   * STRING CONSTANTS
   */

  //attribute constants
  public static final String SOURCE = "source";
  public static final String PAGE_NAME = "pageName";
  public static final String EVENT = "event";
  public static final String BEAN_NAME = "beanName";
  public static final String SELECT_VALUE = "selectValue";
  public static final String GO = "go";
  public static final String OPERATIONS_GO = "operationsGo";
  public static final String ENTER = "enter";

  /**
   * Read once, when the interface is initialized, from the system property rtctrlcacheexptime,
   * with 9000000 as the default, so setting the property later has no effect. A non-numeric value
   * makes Integer.valueOf throw NumberFormatException, which fails initialization on first access
   * to this field. Because the expression is not a constant, readers fetch the value at run time
   * instead of having it copied in.
   */
  public static final int CACHE_EXPIRATION_TIME = Integer.valueOf(System.getProperty("rtctrlcacheexptime","9000000")).intValue();
  
  // OID properties
  public static final String OID_CONNECTION = "oidConnection"; 
  /**
   * Upper-case keys for the directory connection details; the oidConnection key just above names
   * the session cache entry that Util.getCachedObject returns as an OIDConnection.
   */
  public static final String OID_HOST = "OID_HOST"; 
  public static final String OID_PORT = "OID_PORT"; 
  public static final String OID_BIND_DN = "OID_BIND_DN"; 
  public static final String OID_PASSWORD = "OID_PASSWORD";
  public static final String APPL_TYPE = "applType";
  

  
  //URLs
  public static final String ENT_DB_SEC_URL = "/console/database/EntDBSec";
  public static final String LOGIN_PAGE_URL = "/database/security/common/entdbseclogin";
  public static final String REALM_PAGE_URL = "/database/security/common/realmselection";
  public static final String DB_LOGIN_PAGE = "/database/security/common/dbLogin";
  public static final String DB_LOGGED_IN_PAGE = "/database/security/common/dbLoggedIn";
  	
  /**
   * Compared with equalsIgnoreCase against OIDConnection.getConfigure(). getConfigureDislayLabel
   * maps EUS_URL to C_ENTERPRISE_USERS, APPCTX_URL to C_APPLICATION_CONTEXT, and OLS_URL, null or
   * any other value to C_LABEL_SECURITY. Util.isModuleSelected uses the same comparison.
   */
  public static final String EUS_URL = "/database/EntDBSec/EUS/EUSComponents";
  public static final String OLS_URL = "/database/EntDBSec/OLSOID/PolicyController";
  public static final String APPCTX_URL = "/database/EntDBSec/AppCtxt";
  
  // Miscellaneous
  public static final String REALM_TABLE_LIST = "REALM_TABLE_LIST";
  public static final String TITLE_TEXT = "titleText";
  public static final String MAIN_TEXT = "mainText";
  /**
   * Holds the same value as ERRORS, so the two names reach the same key.
   */
  public static final String ERROR_TABLE_KEY="errors";
  public static final String MSG_TYPE = "messageType";
  public static final String ERRORS = "errors";
  public static final String INFO = "info";
  public static final String NUM_ROWS = "numRows";
  public static final String START_INDEX = "startIndex";
  public static final String SELECTED = "selected";
  public static final String ROW_DATA = "rowData";
  public static final String SEL_COND = "selCond";
  public static final String INVOCATION_PAGE = "invocationPage";
  public static final String SOURCE_PAGE = "sourcePage";
  public static final String INITIALIZATION_PARAMETER = "initializationParameter";
  /**
   * Text forms of the booleans, equal to what String.valueOf gives for true and false.
   */
  public static final String TRUE = "true";
  public static final String FALSE = "false";

  public static final String QUESTION_MARK="?";
  public static final String DOUBLE_AMPERSAND="&&";
  public static final String EQUALS="=";
  public static final String COLON = ":";
  public static final String COMMA = ",";
  public static final String SPACE = " ";
 
} // END EntDBSecConstants
