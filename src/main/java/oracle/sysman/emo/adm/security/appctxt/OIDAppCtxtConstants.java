/*
 * Holds only compile-time constants, as public static final fields: keys for session beans and
 * datasets, page paths, a form destination, request event names, column names, record status
 * words, and one int block size. Nothing here runs. Java copies each constant's value into every
 * class that reads it, so changing a value means recompiling those classes too. The groups are
 * related only by naming patterns, and the comments below spell those patterns out so that new
 * entries can follow them.
 */
package oracle.sysman.emo.adm.security.appctxt;

public class OIDAppCtxtConstants {

  //Session Bean Names
  public static final String OID_APP_CTXT_MAIN_CTXT_BEAN = "OID_APP_CTXT_MAIN_CTXT_BEAN";
  /**
   * Each session bean key holds its own constant name as its string value, so the name and the
   * string can be swapped for each other.
   */
  public static final String OID_APP_CTXT_ATTRIBUTE_BEAN = "OID_APP_CTXT_ATTRIBUTE_BEAN";
  public static final String OID_APP_CTXT_ATTRIBUTE_VALUE_BEAN = "OID_APP_CTXT_ATTRIBUTE_VALUE_BEAN";

  //Dataset names

  public static final String OID_APP_CTXT_AVAILABLE_ATTRIBUTES_DS = "OID_APP_CTXT_AVAILABLE_ATTRIBUTES_DS";
  /**
   * Dataset names follow the same rule: each value is exactly the constant's name.
   */
  public static final String OID_APP_CTXT_AVAILABLE_ATTRIBUTE_VALUES_DS = "OID_APP_CTXT_AVAILABLE_ATTRIBUTE_VALUES_DS";
  public static final String OID_APP_CTXT_AVAILABLE_ATTRIBUTE_VALUE_USERS_DS = "OID_APP_CTXT_AVAILABLE_ATTRIBUTE_VALUE_USERS_DS";
  
  public static final String OID_APP_CTXT_VIEW_AVAILABLE_ATTRIBUTES_DS = "OID_APP_CTXT_VIEW_AVAILABLE_ATTRIBUTES_DS";

  //JSP Names
  public static final String OID_APP_CTXT_MAIN_PAGE_JSP = "/database/security/appctxt/oidappctxtmainpage";
  /**
   * Every page path here starts with "/database/security/appctxt/" and has no file extension,
   * unlike the form destination below, which starts with "/console".
   */
  public static final String OID_APP_CTXT_ALL_DOMAINS_PAGE_JSP = "/database/security/appctxt/oidappctxtalldomains";
  public static final String OID_APP_CTXT_CREATE_CTXT_JSP = "/database/security/appctxt/oidappctxtcreatectxt";
  public static final String OID_APP_CTXT_LIST_ATTRIBUTES_JSP = "/database/security/appctxt/oidappctxtlistattributes";
  public static final String OID_APP_CTXT_ADD_ATTRIBUTES_JSP = "/database/security/appctxt/oidappctxtaddattributes";
  public static final String OID_APP_CTXT_ADD_USERS_ATTRIBUTE_VALUE_JSP = "/database/security/appctxt/oidappctxtattributevalueusers";
  public static final String OID_APP_CTXT_ALL_USERS_JSP = "/database/security/appctxt/oidappctxtallusers";
  public static final String OID_APP_CTXT_VIEW_APP_CTXT_JSP = "/database/security/appctxt/oidappctxtviewappctxt";
  public static final String OID_APP_CTXT_CONFIRM_DELETE_JSP = "/database/security/appctxt/oidappctxtconfirmctxtxdelete";

  //Form-Submission
  public static final String  FORM_DESTINATION_URL              ="/console/database/EntDBSec/AppCtxt";
  /**
   * Holds the name of the constant above as text, "FORM_DESTINATION_URL", not its URL value
   * "/console/database/EntDBSec/AppCtxt".
   */
  public static final String  FORM_DESTINATION_URL_TXT          ="FORM_DESTINATION_URL";
  /**
   * The lowercase key "event" sits apart from the event values below, which are all uppercase.
   */
  public static final String EVENT_TXT = "event";
  /**
   * Each event value is its constant's name with the "_EVENT" suffix dropped; for example,
   * OID_APP_CTXT_GET_DOMAINS_EVENT holds "OID_APP_CTXT_GET_DOMAINS". Every value is distinct, so
   * events can be told apart with plain string equality.
   */
  public static final String  OID_APP_CTXT_GET_DOMAINS_EVENT                         = "OID_APP_CTXT_GET_DOMAINS";
  public static final String  OID_APP_CTXT_SEARCH_CTXTS_EVENT                        = "OID_APP_CTXT_SEARCH_CTXTS";
  public static final String  OID_APP_CTXT_INSERT_CTXT_LDIF_EVENT                    = "OID_APP_CTXT_INSERT_CTXT_LDIF";
  public static final String  OID_APP_CTXT_INSERT_CTXT_UI_EVENT                      = "OID_APP_CTXT_INSERT_CTXT_UI";
  public static final String  OID_APP_CTXT_EDIT_CTXT_EVENT                     = "OID_APP_CTXT_EDIT_CTXT";
  public static final String  OID_APP_CTXT_DELETE_CTXT_EVENT                       = "OID_APP_CTXT_DELETE_CTXT";
  public static final String  OID_APP_CTXT_VIEW_CTXT_EVENT                           = "OID_APP_CTXT_VIEW_CTXT";

  public static final String  OID_APP_CTXT_CONTINUE_CREATE_CTXT_EVENT    ="OID_APP_CTXT_CONTINUE_CREATE_CTXT";
  public static final String  OID_APP_CTXT_CANCEL_CREATE_CTXT_EVENT    ="OID_APP_CTXT_CANCEL_CREATE_CTXT";

  public static final String  OID_APP_CTXT_ADD_ATTRIBUTE_EVENT                        = "OID_APP_CTXT_ADD_ATTRIBUTE";
  public static final String  OID_APP_CTXT_COMMIT_CREATE_CTXT_EVENT      ="OID_APP_CTXT_COMMIT_CREATE_CTXT";
  public static final String  OID_APP_CTXT_COMMIT_ADD_ATTRIBUTE_EVENT    ="OID_APP_CTXT_COMMIT_ADD_ATTRIBUTE";
  public static final String  OID_APP_CTXT_COMMIT_ADD_VALUE_TO_ATTRIBUTE_EVENT    ="OID_APP_CTXT_COMMIT_ADD_VALUE_TO_ATTRIBUTE";
  public static final String  OID_APP_CTXT_CANCEL_ADD_ATTRIBUTE_EVENT     ="OID_APP_CTXT_CANCEL_ADD_ATTRIBUTE";
  /**
   * The line break is formatting only; the value still drops just the "_EVENT" suffix.
   */
  public static final String  OID_APP_CTXT_COMMIT_DELETE_VALUE_FROM_ATTRIBUTE_EVENT=
                "OID_APP_CTXT_COMMIT_DELETE_VALUE_FROM_ATTRIBUTE";
  public static final String  OID_APP_CTXT_DELETE_ATTRIBUTE_EVENT = "OID_APP_CTXT_DELETE_ATTRIBUTE";
  public static final String  OID_APP_CTXT_EDIT_ATTRIBUTE_EVENT = "OID_APP_CTXT_EDIT_ATTRIBUTE";
  public static final String  OID_APP_CTXT_ATTRIBUTE_VALUE_USERS_EVENT      ="OID_APP_CTXT_ATTRIBUTE_VALUE_USERS";
  public static final String  OID_APP_CTXT_ATTRIBUTE_VALUE_ADD_USERS_EVENT     ="OID_APP_CTXT_ATTRIBUTE_VALUE_ADD_USERS";
  public static final String  OID_APP_CTXT_ATTRIBUTE_VALUE_REMOVE_USERS_EVENT     ="OID_APP_CTXT_ATTRIBUTE_VALUE_REMOVE_USERS";
  public static final String  OID_APP_CTXT_ALL_USERS_EVENT="OID_APP_CTXT_ALL_USERS";
  public static final String  OID_APP_CTXT_ALL_USERS_SEARCH_EVENT="OID_APP_CTXT_ALL_USERS_SEARCH";
  public static final String  OID_APP_CTXT_CANCEL_ADD_USERS_ATTRIBUTE_VALUE_EVENT     ="OID_APP_CTXT_CANCEL_ADD_USERS_ATTRIBUTE_VALUE";
  public static final String  OID_APP_CTXT_COMMIT_ADD_USERS_ATTRIBUTE_VALUE_EVENT     ="OID_APP_CTXT_COMMIT_ADD_USERS_ATTRIBUTE_VALUE";
  

  /**
   * The only int constant here; every other field is a String.
   */
  public static final int  EUS_ALL_DOMAINS_DS_BLOCK_SIZE                      = 25;

  //Column Names
  public static final String OID_APP_CTXT_DOMAIN_NAME_COLNAME = "OID_APP_CTXT_DOMAIN_NAME";
  /**
   * The two _COLNAME constants drop that suffix in their value, so OID_APP_CTXT_NAME_COLNAME holds
   * "OID_APP_CTXT_NAME". The two status column names below keep their full names unchanged.
   */
  public static final String OID_APP_CTXT_NAME_COLNAME = "OID_APP_CTXT_NAME";
  public static final String OID_APP_CTXT_STATUS = "OID_APP_CTXT_STATUS";
  public static final String OID_APP_CTXT_ATTRIBUTE_STATUS = "OID_APP_CTXT_ATTRIBUTE_STATUS";

  /**
   * Status values are plain uppercase words rather than prefixed names. INSERT_EDITED and
   * EXISTING_EDITED join a base status with "_EDITED", which gives six distinct strings.
   */
  public static final String OID_APP_CTXT_INSERT_STATUS = "INSERT";
  public static final String OID_APP_CTXT_EDIT_STATUS = "EDIT";
  public static final String OID_APP_CTXT_DELETE_STATUS = "DELETE";
  public static final String OID_APP_CTXT_EXISTING_STATUS = "EXISTING";
  public static final String OID_APP_CTXT_INSERT_EDITED_STATUS = "INSERT_EDITED";
  public static final String OID_APP_CTXT_EXISTING_EDITED_STATUS = "EXISTING_EDITED";

 }
