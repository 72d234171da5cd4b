/*
 * Shared string and number constants for the directory object pages: page paths, resource bundle
 * names, request parameter and event names, check box name prefixes, cancel codes, query column
 * aliases and context attribute keys. Several values are matched exactly elsewhere: the
 * initializer reads query columns by USER_NAME and PRIV and compares privileges with READ_PRIV and
 * WRITE_PRIV, and the command handler reads the repository connection and target GUID from the
 * admin context under REP_CONN and TARGET_GUID.
 */
package oracle.sysman.emo.adm.security.dirobject;

/**
 * This interface contains all applicable URL parameters and constants critical
 * for the processing of the content request.
 */
public interface DirObjectConstants
{
  /* Directory Objects */
  public static final String  CONTROLLER_URL           = "/console/database/security/dirObject";

  public static final String  DIR_OBJ_TYPE             = "dirObject";
  public static final String  SYSDBA_ROLE              = "sysdba";

  public static final String DIR_OTYPE                 = "DIRECTORY_OBJECT"; //String representing a directory object, to be used as an otype.

  public static final String  GENERAL_PAGE             = "/database/security/dirobject/generalPage";
  public static final String  VIEW_PAGE                = "/database/security/dirobject/viewPage";
  public static final String  PRIVILEGE_PAGE           = "/database/security/dirobject/privilegePage";
  public static final String  ADD_DIR_USERS_PAGE       = "/database/security/dirobject/addDirUserPage";
  public static final String  PATH_CONFIRMATION_PAGE   = "/database/security/dirobject/pathInformationPage";
  public static final String  LOGIN_PAGE               = "/database/security/dirobject/loginPage";
  public static final String  SEARCH_PAGE              = "/em/console/database/databaseObjectsSearch?event=redisplay";

  /**
   * DEFAULT_PAGE holds the same value as GENERAL_PAGE, so changing the general page path also
   * changes the default page.
   */
  public static final String  DEFAULT_PAGE             = GENERAL_PAGE;
  public static final String  HEADER                   = "header";

  public static final String  DIR_OBJ_BUNDLE           = "uixDirectoryObjectBundle";
  public static final String  DB_OBJ_BUNDLE            = "uixDBObjectBundle";
  public static final String  DB_MSG_BUNDLE            = "uixDBMsgBundle";

  public static final String  TITLE_TEXT               = "titleText";
  public static final String  MAIN_TEXT                = "mainText";
  public static final String  USER_DATA_SOURCE         = "userDataSource";
  public static final String  USER_LIST_DATA_SOURCE    = "userListDataSource";

  // parameters expected from the request
  public static final String REQ_DIR_OBJ_PATH          = "doPath";
  public static final String REQ_DIR_OBJ_NAME          = "doName";
  public static final String REQ_SOURCE                = "source";
  public static final String REQ_VALUE                 = "value";
  public static final String REQ_SEARCH_FILTER         = "searchFilter";
  public static final String REQ_TYPE                  = "type";
  public static final String REQ_TARGET                = "target";
  public static final String REQ_USER_NAME             = "userName";
  public static final String REQ_SEC_PASS              = "secretPassword";

  // Parameters set by request handlers
  public static final String REQ_PATH_INFO            = "pathInfo";
  public static final String REQ_ERRORS               = "errors";
  public static final String REQ_INFO                 = "info";

  public static final String  ERR_DIR_NAME             = "Directory Name";
  public static final String  ERR_DIR_PATH             = "Directory Path";
  public static final String  ERR_SEARCH               = "Search";
  public static final String  ERR_NO_SYSDBA            = "Privilege";
  public static final String  ERR_LOGIN                = "Login Error";

  public static final String LINK_DEFAULT_TEXT         = "Directory Object";
  public static final String LINK_KEY                  = "Directory Object";
  public static final String LINK_URL_PARAM            = "target,type,otype";

  // request event handlers.
  public static final String GENERAL_TAB        = "generalTab";
  public static final String PRIVILEGE_TAB      = "privilegeTab";
  public static final String ADD_DIR_USERS      = "addDirUsers";
  public static final String REMOVE_DIR_USERS   = "removeDirUsers";
  public static final String SELECT_USERS       = "selectUsers";
  public static final String SEARCH_USERS       = "searchUsers";
  public static final String TEST_FILE_SYS      = "testFileSystem";
  public static final String LOGIN_HOST         = "dirHostLogin";

  /**
   * processUserListResult compares each PRIVILEGE value with these using equals, so the match is
   * case-sensitive and any other privilege is ignored for the user.
   */
  public static final String READ_PRIV          = "READ";
  public static final String WRITE_PRIV         = "WRITE";
  /**
   * These two data source names also serve as prefixes of the check box names below, so renaming
   * one renames those check boxes too.
   */
  public static final String DIR_OBJ_USERS_DS   = "dirObjUsersTableUI";
  public static final String AVAIL_USERS_DS     = "availableUsersTableUI";
  public static final String LOGIN_BEAN         = "loginBean";


  //Check box names and value bits
  //--------------------------------
  public static final String PRIV_CHECK_BOX_COMMON = DIR_OBJ_USERS_DS + ":";
  /**
   * This resolves to "dirObjUsersTableUI:selected:".
   */
  public static final String REMOVE_FROM_HOT_LIST = PRIV_CHECK_BOX_COMMON + "selected:";
  public static final String USER_LIST_CHECK_BOX_COMMON = AVAIL_USERS_DS + ":";

  /**
   * This resolves to "availableUsersTableUI:selected:".
   */
  public static final String ADD_TO_HOT_LIST =   USER_LIST_CHECK_BOX_COMMON + "selected:";

  /**
   * The check box values are short constants, with -1 for unselected and 1 for selected.
   */
  public static final short UNSELECTED_VALUE = -1;
  public static final short SELECTED_VALUE   = 1;


  //--------------------------------
  // end Check box names and values


  public static final short CANCEL_TO_GENERAL_PAGE   = 1;
  public static final short CANCEL_TO_PRIVILEGE_PAGE = 2;
  /**
   * A value of -1 sits beside the cancel codes 1 and 2, so it cannot be mistaken for either of
   * them.
   */
  public static final short IGNORE_CANCEL_URL        = -1;

  public static final boolean SYSDBA_CHECK_REQUIRED     = true;
  public static final boolean SYSDBA_CHECK_NOT_REQUIRED = false;

  /**
   * These must equal the column aliases in the initializer's queries ("user_name" and "priv"),
   * because rows are read with getString by column name; if they differ, the read fails with an
   * SQLException.
   */
  public static final String USER_NAME = "user_name";
  public static final String PRIV = "priv";

  /**
   * These are admin context attribute keys. deleteDirObjFromHotList removes hot list rows only
   * when both attributes are present and the list of names is not null; otherwise it removes
   * nothing.
   */
  public static final String REP_CONN                = "RepConn";
  public static final String TARGET_GUID             = "TargetGuid";



}
