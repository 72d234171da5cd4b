/*
 * Gathers the shared string keys, URL and page paths, table names, type codes and lookup tables
 * used by the EUS component screens. Most members are compile-time String or int constants. The
 * EUSComponentType and EUSSubComponentType constants carry numeric codes: 1 to 5 for components,
 * and 101 to 111 and 1001 to 1004 for sub-components. The static block fills ten maps once, when
 * the class initializes. The JSP-suffix and help maps build their keys from those same numbers, so
 * a code changed in one place has to change in the matching keys too.
 */
package oracle.sysman.emo.adm.security.eus;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static, and nothing in this class creates an instance of it.
 */
public class EUSConstants
{

  /**
   * These and the other String and int constants below are compile-time constants, because even
   * the long URLs join only literals. Java copies their values into any class compiled against
   * them, so changing a value means rebuilding those classes as well.
   */
  public static final String    EUS_COMPONENTS_CACHED_OBJECT         = "EUS_COMPONENTS";
  public static final String    EUS_COMPONENT_CACHED_OBJECT          = "EUS_COMPONENT";
  public static final String    EUS_SUB_COMPONENT_CACHED_OBJECT      = "EUS_SUB_COMPONENT";

  /**
   * The value of each data-source key is the same text as its name.
   */
  public static final String    EUS_COMPONENTS_DATASOURCE            = "EUS_COMPONENTS_DATASOURCE";
  public static final String    EUS_ADDITIONAL_SUB_COMPONENTS_DATASOURCE =
                                                                       "EUS_ADDITIONAL_SUB_COMPONENTS_DATASOURCE";
  public static final String    EUS_SUB_COMPONENTS_DATASOURCE        = "EUS_SUB_COMPONENTS_DATASOURCE";
  public static final String    EUS_BUILDING_BLOCKS_DATASOURCE       = "EUS_BUILDING_BLOCKS_DATASOURCE";
  public static final String    EUS_USERS_GROUPS_DATASOURCE          = "EUS_USERS_GROUPS_DATASOURCE";

  public static final String    EUS_ERROR_MSGS                       = "EUS_ERROR_MSGS";

  /**
   * The selection keys follow the same pattern: each value is the constant's own name.
   */
  public static final String    SELECTED_USER_GROUP                  = "SELECTED_USER_GROUP";
  public static final String    SELECTED_DB_USER                     = "SELECTED_DB_USER";

  public static final String    EUS_COMPONENT_EVENT                  = "EUS_COMPONENT_EVENT";
  public static final String    EUS_BASE_URL_TO_COMPONENT            = "EUS_BASE_URL_TO_COMPONENT";
  public static final String    EUS_COMPONENTS_SEARCH_PROPERTIES_WITH_VALUES = "EUS_COMPONENTS_SEARCH_PROPERTIES_WITH_VALUES";
  public static final String    EUS_COMPONENTS_SEARCH_PROPERTIES     = "EUS_COMPONENTS_SEARCH_PROPERTIES";
  public static final String    EUS_COMPONENT_MISC_DISPLAY_ATTRIBUTES =
                                                                       "EUS_COMPONENT_MISC_DISPLAY_ATTRIBUTES";
  public static final String    EUS_DB_OID_AUTH_MECHANISM            = "EUS_DB_OID_AUTH_MECHANISM";

  /**
   * This value is repeated as literal text inside EUS_URL_TO_COMPONENTS_MAIN_PAGE
   * (event=EUS_COMPONENTS_MAIN_PAGE), so the two must be changed together. The same holds for the
   * users-and-groups main page key and its URL.
   */
  public static final String    EUS_COMPONENTS_MAIN_PAGE             = "EUS_COMPONENTS_MAIN_PAGE";
  public static final String    EUS_USERS_GROUPS_COMPONENTS_MAIN_PAGE =
                                                                       "EUS_USERS_GROUPS_COMPONENTS_MAIN_PAGE";
  /**
   * EUS_COMPONENT_TYPE and SUB_COMPONENT_TYPE have the same text as the query parameter names
   * written into the URL constants below, such as &EUS_COMPONENT_TYPE= and &SUB_COMPONENT_TYPE=.
   */
  public static final String    EUS_COMPONENT_TYPE                   = "EUS_COMPONENT_TYPE";
  public static final String    SUB_COMPONENT_TYPE                   = "SUB_COMPONENT_TYPE";

  /**
   * The view, create, remove and configure page values appear word for word as the event parameter
   * in the four EUS_URL_TO_..._COMPONENT_PAGE URLs. Renaming one of these strings without editing
   * the matching URL leaves the two out of step.
   */
  public static final String    EUS_VIEW_COMPONENT_PAGE              = "EUS_VIEW_COMPONENT_PAGE";
  public static final String    EUS_CREATE_COMPONENT_PAGE            = "EUS_CREATE_COMPONENT_PAGE";
  public static final String    EUS_REMOVE_COMPONENT_PAGE            = "EUS_REMOVE_COMPONENT_PAGE";
  public static final String    EUS_CONFIGURE_COMPONENT_PAGE         = "EUS_CONFIGURE_COMPONENT_PAGE";
  public static final String    EUS_CANCEL_CONFIGURE_COMPONENT       = "EUS_CANCEL_CONFIGURE_COMPONENT";
  public static final String    EUS_COMMIT_CONFIGURE_COMPONENT       = "EUS_COMMIT_CONFIGURE_COMPONENT";

  public static final String    EUS_CREATE_SUB_COMPONENT             = "EUS_CREATE_SUB_COMPONENT";
  public static final String    EUS_EDIT_SUB_COMPONENT               = "EUS_EDIT_SUB_COMPONENT";
  public static final String    EUS_REMOVE_SUB_COMPONENT             = "EUS_REMOVE_SUB_COMPONENT";
  public static final String    EUS_ADD_SUB_COMPONENT                = "EUS_ADD_SUB_COMPONENT";
  public static final String    EUS_GET_ADDITIONAL_SUB_COMPONENTS    = "EUS_GET_ADDITIONAL_SUB_COMPONENTS";
  /**
   * The value EUS_VIEW_SUB_COMPONENT is also spelled out inside
   * EUS_URL_TO_VIEW_SUB_COMPONENT_PAGE_PREFIX, so the two must stay in step.
   */
  public static final String    EUS_VIEW_SUB_COMPONENT               = "EUS_VIEW_SUB_COMPONENT";

  public static final String    EUS_PAINT_DB_OID_AUTH_MECHANISM_PAGE = "EUS_PAINT_DB_OID_AUTH_MECHANISM_PAGE";
  public static final String    EUS_CANCEL_DB_OID_AUTH_MECHANISM_PAGE =
                                                                       "EUS_CANCEL_DB_OID_AUTH_MECHANISM_PAGE";
  public static final String    EUS_COMMIT_DB_OID_AUTH_MECHANISM_PAGE =
                                                                       "EUS_COMMIT_DB_OID_AUTH_MECHANISM_PAGE";

  public static final String    IS_CONFIRMED                         = "IS_CONFIRMED";

  /**
   * The three status strings are all different. Each value is its constant's name without the EUS_
   * prefix and the _STATUS suffix; for example, EUS_NEW_AND_MODIFIED_STATUS holds
   * NEW_AND_MODIFIED.
   */
  public static final String    EUS_EXISTING_STATUS                  = "EXISTING";
  public static final String    EUS_NEW_AND_MODIFIED_STATUS          = "NEW_AND_MODIFIED";
  public static final String    EUS_NEW_STATUS                       = "NEW";

  /**
   * The URL stops right after EUS_COMPONENT_TYPE=, so a component code has to be appended to fill
   * in the parameter. Appending 2 gives
   * /console/database/EntDBSec/EUS/EUSComponents?event=EUS_COMPONENTS_MAIN_PAGE&EUS_COMPONENT_TYPE=2.
   * With nothing appended, the parameter is left empty.
   */
  public static final String    EUS_URL_TO_COMPONENTS_MAIN_PAGE      = "/console/database/EntDBSec/EUS/EUSComponents?"
                                                                       + "event=EUS_COMPONENTS_MAIN_PAGE"
                                                                       + "&EUS_COMPONENT_TYPE=";
  /**
   * This has the same shape as the URL above but names the users-and-groups main-page event. Both
   * point at EUSComponents (plural), while the per-component URLs further down point at
   * EUSComponent.
   */
  public static final String    EUS_URL_TO_USERS_GROUPS_COMPONENTS_MAIN_PAGE =
                                                                       "/console/database/EntDBSec/EUS/EUSComponents?"
                                                                       + "event=EUS_USERS_GROUPS_COMPONENTS_MAIN_PAGE"
                                                                       + "&EUS_COMPONENT_TYPE=";
  /**
   * This has no event parameter at all; the query string starts directly with EUS_COMPONENT_TYPE=.
   */
  public static final String    EUS_BASE_URL_TO_COMPONENTS_MAIN_PAGE = "/console/database/EntDBSec/EUS/EUSComponents?"
                                                                       + "EUS_COMPONENT_TYPE=";
  /**
   * Despite the names, this SUFFIX constant holds the start of the URL, and the PREFIX constant
   * below holds the trailing part. Joined as SUFFIX + "1" + PREFIX + "101", they give
   * /console/database/EntDBSec/EUS/EUSComponent?EUS_COMPONENT_TYPE=1&SUB_COMPONENT_TYPE=101.
   */
  public static final String    EUS_BASE_URL_TO_COMPONENT_PAGE_SUFFIX =
                                                                       "/console/database/EntDBSec/EUS/EUSComponent?"
                                                                         + "EUS_COMPONENT_TYPE=";
  /**
   * This begins with an ampersand, so it can only follow a query string that is already open, such
   * as the one above once a component code has been appended.
   */
  public static final String    EUS_BASE_URL_TO_COMPONENT_PAGE_PREFIX =
                                                                      "&SUB_COMPONENT_TYPE=";
  /**
   * The view, configure, delete and create URLs share the path and the trailing
   * EUS_COMPONENT_TYPE= parameter, and differ only in the event value. Each needs a component code
   * appended after it.
   */
  public static final String    EUS_URL_TO_VIEW_COMPONENT_PAGE       = "/console/database/EntDBSec/EUS/EUSComponent?"
                                                                       + "event=EUS_VIEW_COMPONENT_PAGE"
                                                                       + "&EUS_COMPONENT_TYPE=";
  public static final String    EUS_URL_TO_CONFIGURE_COMPONENT_PAGE  = "/console/database/EntDBSec/EUS/EUSComponent?"
                                                                       + "event=EUS_CONFIGURE_COMPONENT_PAGE"
                                                                       + "&EUS_COMPONENT_TYPE=";
  public static final String    EUS_URL_TO_DELETE_COMPONENT_PAGE     = "/console/database/EntDBSec/EUS/EUSComponent?"
                                                                       + "event=EUS_REMOVE_COMPONENT_PAGE"
                                                                       + "&EUS_COMPONENT_TYPE=";
  public static final String    EUS_URL_TO_CREATE_COMPONENT_PAGE     = "/console/database/EntDBSec/EUS/EUSComponent?"
                                                                       + "event=EUS_CREATE_COMPONENT_PAGE"
                                                                       + "&EUS_COMPONENT_TYPE=";

  /**
   * Unlike the other URLs, this one has no /console prefix and no query string.
   */
  public static final String    EUS_LAUNCH_URL                       =
                                                                       "/database/EntDBSec/EUS/EUSComponents"
                                                                       ;

  /**
   * Here the ampersand is attached to the event part, so the parameter that follows needs no
   * leading &. Joining PREFIX + "3" + SUFIX + "1001" gives
   * ...EUSComponent?event=EUS_VIEW_SUB_COMPONENT&EUS_COMPONENT_TYPE=3&SUB_COMPONENT_TYPE=1001.
   */
  public static final String    EUS_URL_TO_VIEW_SUB_COMPONENT_PAGE_PREFIX =
                                                                       "/console/database/EntDBSec/EUS/EUSComponent?"
                                                                       + "event=EUS_VIEW_SUB_COMPONENT&"
                                                                       + "EUS_COMPONENT_TYPE=";

  /**
   * This begins with an ampersand so it can follow the appended component code; the sub-component
   * code then goes after it.
   */
  public static final String    EUS_URL_TO_VIEW_SUB_COMPONENT_PAGE_SUFIX =
                                                                       "&SUB_COMPONENT_TYPE=";

  /**
   * The JSP paths all start at /database/security/eus and carry no file extension and no /console
   * prefix.
   */
  public static final String    EUS_LAUNCHPAGE_JSP                   = "/database/security/eus/euslaunchpage";

  public static final String    EUS_COMPONENTSMAINPAGE_JSP           = "/database/security/eus/euscomponents";

  public static final String    EUS_CONFIGURE_COMPONENT_JSP          =
                                                                       "/database/security/eus/eusconfigurecomponent";

  public static final String    DB_OID_AUTH_MECHANISM_JSP            = "/database/security/eus/eusdboidauthmechanism";

  public static final String    EUS_COMPONENT_DELTE_CONFIRM_JSP      =
                                                                       "/database/security/eus/eusconfirmcomponentdelete";

  /**
   * This value starts with a colon. Appending it to a table-name constant such as
   * EUS_COMPONENTS_UIX_TABLE_NAME yields the text euscomponents:selected.
   */
  public static final String    EUS_UIX_TABLE_SELECTED               = ":selected";

  /**
   * The three table names are lowercase and all different from one another.
   */
  public static final String    EUS_COMPONENTS_UIX_TABLE_NAME        = "euscomponents";

  public static final String    EUS_SUB_COMPONENTS_UIX_TABLE_NAME    = "eussubcomponents";

  public static final String    EUS_BUILDING_BLOCKS_UIX_TABLE_NAME   = "eusbuildingblocks";

  /**
   * These are plain int constants, 25 for components and 10 for sub-components. Like the strings,
   * their values are copied into dependent classes at compile time.
   */
  public static final int       EUS_COMPONENTS_BLOCK_SIZE            = 25;

  public static final int       EUS_SUB_COMPONENTS_BLOCK_SIZE        = 10;

  public static final String    CONFIGURE_COMPONENT_PAGE_TITLE       = "CONFIGURE_COMPONENT_PAGE_TITLE";

  /**
   * The numbers 1 to 5 passed here match the bare keys "1" to "5" in COMPONENTS_HELP_TOPIC, the
   * HELP_1 to HELP_5 keys in VIEW_COMPONENT_HELP_TOPIC, and the first number in every HELP_n_m
   * key. These are objects rather than compile-time constants, so each one is created once, when
   * the class initializes.
   */
  public static final EUSComponentType    EUS_USER_COMPONENT_TYPE     =
                                                                       new EUSComponentType(1);

  public static final EUSComponentType    EUS_GROUP_COMPONENT_TYPE    =
                                                                       new EUSComponentType(2);

  public static final EUSComponentType    EUS_DOMAIN_COMPONENT_TYPE   =
                                                                       new EUSComponentType(3);

  public static final EUSComponentType    EUS_DATABASE_COMPONENT_TYPE =
                                                                       new EUSComponentType(4);

  public static final EUSComponentType    EUS_REALM_COMPONENT_TYPE    =
                                                                       new EUSComponentType(5);

  /**
   * The codes 101 to 111 passed here match the numbers at the end of the
   * JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_ keys and the second number in the HELP_n_m keys. For
   * example, 101 pairs with the suffix usergeneral and the key HELP_1_101.
   */
  public static final EUSSubComponentType EUS_USER_GENERAL_SUB_COMPONENT_TYPE =
                                                                       new EUSSubComponentType(101);

  public static final EUSSubComponentType EUS_ROLE_SUB_COMPONENT_TYPE =
                                                                       new EUSSubComponentType(102);

  public static final EUSSubComponentType EUS_PROXY_SUB_COMPONENT_TYPE =
                                                                       new EUSSubComponentType(103);

  public static final EUSSubComponentType EUS_MAPPING_SUB_COMPONENT_TYPE =
                                                                       new EUSSubComponentType(104);

  public static final EUSSubComponentType EUS_USER_LABEL_SUB_COMPONENT_TYPE =
                                                                       new EUSSubComponentType(105);
  public static final EUSSubComponentType EUS_DOMAIN_DATABASE_SUB_COMPONENT_TYPE =
                                                                       new EUSSubComponentType(106);

  public static final EUSSubComponentType EUS_DOMAIN_CONFIG_SUB_COMPONENT_TYPE =
                                                                       new EUSSubComponentType(107);

  public static final EUSSubComponentType EUS_DOMAIN_ADMIN_SUB_COMPONENT_TYPE =
                                                                       new EUSSubComponentType(108);

  public static final EUSSubComponentType EUS_DATABASE_ADMIN_SUB_COMPONENT_TYPE =
                                                                       new EUSSubComponentType(109);

  public static final EUSSubComponentType EUS_DATABASE_GENERAL_SUB_COMPONENT_TYPE =
                                                                       new EUSSubComponentType(110);

  public static final EUSSubComponentType EUS_REALM_GENERAL_SUB_COMPONENT_TYPE =
                                                                       new EUSSubComponentType(111);

  /**
   * The four-digit codes 1001 to 1004 have their own JSP suffixes. In the help maps they appear
   * only together with component code 3, as in HELP_3_1001.
   */
  public static final EUSSubComponentType EUS_DB_GLOBAL_ROLES_SUB_COMPONENT_TYPE =
                                                                       new EUSSubComponentType(1001);

  public static final EUSSubComponentType EUS_ROLE_GRANTEES_SUB_COMPONENT_TYPE =
                                                                       new EUSSubComponentType(1002);

  public static final EUSSubComponentType EUS_PROXY_DB_USERS_SUB_COMPONENT_TYPE =
                                                                       new EUSSubComponentType(1003);

  public static final EUSSubComponentType EUS_PROXY_GRANTEES_SUB_COMPONENT_TYPE =
                                                                       new EUSSubComponentType(1004);

  /**
   * This raw HashMap maps a text key to a JSP suffix. The key is
   * JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_STR followed by a sub-component code. The static block
   * stores fifteen entries, one for each code from 101 to 111 and from 1001 to 1004. A code with
   * no entry gets null back from get.
   */
  public static final Map                 JSP_FILE_SUFFIX_FOR_SUB_COMPONENT = new HashMap();

  /**
   * The prefix ends in an underscore, so appending code 106 gives the key
   * JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_106.
   */
  public static final String              JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_STR         = "JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_";

  /**
   * Each suffix constant's name ends in the code it is stored under, and all fifteen values are
   * different, so no two codes lead to the same suffix.
   */
  public static final String              JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_101         = "usergeneral";

  public static final String              JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_102         = "roles";

  public static final String              JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_103         = "proxies";

  public static final String              JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_104         = "mappings";

  public static final String              JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_105         = "userlabels";

  public static final String              JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_106         = "domaindatabases";

  public static final String              JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_107         = "domainconfig";

  public static final String              JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_108         = "domainadmin";

  public static final String              JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_109         = "databaseadmin";
  
  public static final String              JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_110         = "databasegeneral";
  
  public static final String              JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_111         = "realmgeneral";

  public static final String              JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_1001        = "dbglobalroles";

  public static final String              JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_1002        = "rolegrantees";

  public static final String              JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_1003        = "dbusers";

  public static final String              JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_1004        = "proxygrantees";

  /**
   * The values of these four group names equal their names. They serve as the keys of
   * REALM_ADMIN_GROUP_AND_DN.
   */
  public static final String              DB_REGISTRATION_ADMINISTRATORS                     =
                                                                                                "DB_REGISTRATION_ADMINISTRATORS";

  public static final String              DB_SECURITY_ADMINISTRATORS                         =
                                                                                                "DB_SECURITY_ADMINISTRATORS";

  public static final String              ORACLE_POLICY_CREATORS                             = "ORACLE_POLICY_CREATORS";

  public static final String              USER_SECURITY_ADMINISTRATORS                       =
                                                                                                "USER_SECURITY_ADMINISTRATORS";

  /**
   * This raw HashMap has four entries, filled in the static block and keyed by the four group-name
   * constants above. Each value is a chain of comma-separated cn= parts that starts with cn= and
   * ends with a comma.
   */
  public static final Map                 REALM_ADMIN_GROUP_AND_DN                           = new HashMap();

  /**
   * Both DN fragments begin and end with a comma, so they are pieces meant to sit between other
   * text rather than complete values. This differs from the values in REALM_ADMIN_GROUP_AND_DN,
   * which have no leading comma.
   */
  public static final String  DOMAIN_ADMIN_DN               = ",cn=OracleDBSecurity,cn=Products,cn=OracleContext,";
  
  public static final String  DB_ADMIN_DN                   = ",cn=OracleContext,";
  
  
  /**
   * The keys here are the Strings "1" to "5", not numbers. A get with the Integer 1 finds nothing
   * and returns null, because an Integer never equals a String.
   */
  public static final Map                 COMPONENTS_HELP_TOPIC                         =
                                                                                                new HashMap();

  /**
   * The keys follow the pattern HELP_ + component code + _ + sub-component code. The static block
   * stores seventeen entries, spread over component codes 1 to 5.
   */
  public static final Map                 CONFIGURE_COMPONENT_HELP_TOPIC                     = new HashMap();

  /**
   * Every key here uses component code 3, so the six entries cover only that component, and a
   * lookup such as HELP_1_101 returns null.
   */
  public static final Map                 CREATE_COMPONENT_HELP_TOPIC                        = new HashMap();

  /**
   * These keys carry only the component code, HELP_1 to HELP_5, with no sub-component part.
   */
  public static final Map                 VIEW_COMPONENT_HELP_TOPIC                          = new HashMap();

  /**
   * The create and edit sub-component maps hold the same nine keys, although some of their topic
   * values differ.
   */
  public static final Map                 CREATE_SUB_COMPONENT_HELP_TOPIC                    = new HashMap();

  public static final Map                 EDIT_SUB_COMPONENT_HELP_TOPIC                      = new HashMap();

  /**
   * This map holds six keys, for components 1, 2 and 3 only.
   */
  public static final Map                 VIEW_SUB_COMPONENT_HELP_TOPIC                      = new HashMap();
  
  /**
   * This map holds four keys that reuse the HELP_n_m pattern.
   */
  public static final Map                 VIEW_COMP_FROM_SUB_COMP_HELP_TOPIC                 = new HashMap();

  
  /**
   * This block runs once, when the class initializes, after the field initializers above it in
   * textual order. That order is why all ten maps already exist before any put is made. No key is
   * put twice in the same map, so no entry overwrites another.
   */
  static
  {
    // The String plus int joins the decimal text of the number, so the key becomes
    // JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_101 and the value is usergeneral.
    JSP_FILE_SUFFIX_FOR_SUB_COMPONENT.put(
        JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_STR + 
        101, JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_101);

    JSP_FILE_SUFFIX_FOR_SUB_COMPONENT.put(
        JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_STR + 
        102, JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_102);

    JSP_FILE_SUFFIX_FOR_SUB_COMPONENT.put(
        JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_STR + 
        103, JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_103);

    JSP_FILE_SUFFIX_FOR_SUB_COMPONENT.put(
        JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_STR + 
        104, JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_104);

    JSP_FILE_SUFFIX_FOR_SUB_COMPONENT.put(
        JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_STR + 
        105, JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_105);

    // For code 106 the key works out to JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_106, and its value
    // is domaindatabases.
    JSP_FILE_SUFFIX_FOR_SUB_COMPONENT.put(
        JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_STR + 
        106,
        JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_106);
    
    JSP_FILE_SUFFIX_FOR_SUB_COMPONENT.put(
        JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_STR + 
        107,
        JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_107);
    
    JSP_FILE_SUFFIX_FOR_SUB_COMPONENT.put(
        JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_STR + 
        108,
        JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_108);

    JSP_FILE_SUFFIX_FOR_SUB_COMPONENT.put(
        JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_STR + 
        109,
        JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_109);

    
    JSP_FILE_SUFFIX_FOR_SUB_COMPONENT.put(
        JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_STR + 
        110,
        JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_110);

    
    JSP_FILE_SUFFIX_FOR_SUB_COMPONENT.put(
        JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_STR + 
        111,
        JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_111);

    
    
    // The four-digit codes are joined the same way; for example, 1001 gives the key ..._TYPE_1001
    // with the value dbglobalroles.
    JSP_FILE_SUFFIX_FOR_SUB_COMPONENT.put(
        JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_STR + 
        1001,
        JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_1001);

    JSP_FILE_SUFFIX_FOR_SUB_COMPONENT.put(
        JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_STR + 
        1002,
        JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_1002);

    JSP_FILE_SUFFIX_FOR_SUB_COMPONENT.put(
        JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_STR + 
        1003,
        JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_1003);

    JSP_FILE_SUFFIX_FOR_SUB_COMPONENT.put(
        JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_STR + 
        1004,
        JSP_FILE_SUFFIX_FOR_SUB_COMPONENT_TYPE_1004);
    /*
     * realm admin dns
     */
    REALM_ADMIN_GROUP_AND_DN.put(DB_REGISTRATION_ADMINISTRATORS, "cn=OracleDBCreators,cn=OracleContext,");

    // Like the entry above, this value starts with cn= and ends with a trailing comma. The other
    // two entries use longer chains but end the same way.
    REALM_ADMIN_GROUP_AND_DN.put(DB_SECURITY_ADMINISTRATORS, "cn=OracleDBSecurityAdmins,cn=OracleContext,");

    REALM_ADMIN_GROUP_AND_DN.put(ORACLE_POLICY_CREATORS,
        "cn=PolicyCreators,cn=Policies,cn=LabelSecurity,cn=Products,cn=OracleContext,");

    REALM_ADMIN_GROUP_AND_DN.put(USER_SECURITY_ADMINISTRATORS,
        "cn=OracleUserSecurityAdmins,cn=Groups,cn=OracleContext,");
    
    // These five keys are the bare digits of the component codes, "1" to "5".
    COMPONENTS_HELP_TOPIC.put("1", "oemsecurity_cs_eus_eu");

    COMPONENTS_HELP_TOPIC.put("2", "oemsecurity_cs_eus_eg");

    COMPONENTS_HELP_TOPIC.put("3", "oemsecurity_cs_eus_ed");

    COMPONENTS_HELP_TOPIC.put("4", "oemsecurity_cs_eus_db");

    COMPONENTS_HELP_TOPIC.put("5", "oemsecurity_cs_eus_ra");

    // Tracing the key HELP_1_101: the 1 is the code passed to EUS_USER_COMPONENT_TYPE, and the 101
    // is the code passed to EUS_USER_GENERAL_SUB_COMPONENT_TYPE.
    CONFIGURE_COMPONENT_HELP_TOPIC.put("HELP_1_101",
        "oemsecurity_cs_eus_eu_configure_general");

    CONFIGURE_COMPONENT_HELP_TOPIC.put("HELP_1_102",
        "oemsecurity_cs_eus_eu_configure_ent_roles");

    CONFIGURE_COMPONENT_HELP_TOPIC.put("HELP_1_103",
        "oemsecurity_cs_eus_eu_configure_proxy_perm");

    CONFIGURE_COMPONENT_HELP_TOPIC.put("HELP_1_104",
        "oemsecurity_cs_eus_eu_configure_user_schema_mappings");

    CONFIGURE_COMPONENT_HELP_TOPIC.put("HELP_1_105",
        "oemsecurity_cs_eus_eu_configure_label_auth");

    CONFIGURE_COMPONENT_HELP_TOPIC.put("HELP_2_101",
        "oemsecurity_cs_eus_eg_configure_general");

    CONFIGURE_COMPONENT_HELP_TOPIC.put("HELP_2_102",
        "oemsecurity_cs_eus_eg_configure_ent_roles");

    // Here component code 3, used by EUS_DOMAIN_COMPONENT_TYPE, is paired with sub-component code
    // 106, used by EUS_DOMAIN_DATABASE_SUB_COMPONENT_TYPE.
    CONFIGURE_COMPONENT_HELP_TOPIC
        .put("HELP_3_106",
            "oemsecurity_cs_eus_ed_configure_dom_db");

    CONFIGURE_COMPONENT_HELP_TOPIC.put("HELP_3_102",
        "oemsecurity_cs_eus_ed_configure_dom_ent_roles");

    CONFIGURE_COMPONENT_HELP_TOPIC.put("HELP_3_103",
        "oemsecurity_cs_eus_ed_configure_dom_proxy_perm");
    
    CONFIGURE_COMPONENT_HELP_TOPIC.put("HELP_3_104",
        "oemsecurity_cs_eus_ed_configure_dom_schema_mappings");
    
    CONFIGURE_COMPONENT_HELP_TOPIC.put("HELP_3_107",
        "oemsecurity_cs_eus_ed_configure_dom_configuration_config");
    
      
    CONFIGURE_COMPONENT_HELP_TOPIC.put("HELP_3_108",
    "oemsecurity_cs_eus_ed_config_domain_admin");
    
    // Component code 4 has three entries here, for sub-component codes 110, 109 and 104.
    CONFIGURE_COMPONENT_HELP_TOPIC.put("HELP_4_110",
    "oemsecurity_cs_eus_db_list_configure_general");
    
    CONFIGURE_COMPONENT_HELP_TOPIC.put("HELP_4_109",
    "oemsecurity_cs_eus_db_list_configure_admin");
    
    
    CONFIGURE_COMPONENT_HELP_TOPIC.put("HELP_4_104",
    "oemsecurity_cs_eus_db_list_configure_user_schema_mappings");
    
    
    // Component code 5 has a single entry here, for sub-component code 111.
    CONFIGURE_COMPONENT_HELP_TOPIC.put("HELP_5_111",
    "oemsecurity_cs_eus_ra_edit");
   /*
    *  create component help topic..
    */
    
    CREATE_COMPONENT_HELP_TOPIC.put("HELP_3_106",
        "oemsecurity_cs_eus_ed_create_dom_db");

    // All create-component keys use component code 3. Sub-component codes 106, 102, 103, 104, 107
    // and 108 each get one entry.
    CREATE_COMPONENT_HELP_TOPIC.put("HELP_3_102",
        "oemsecurity_cs_eus_ed_create_dom_ent_roles");

    CREATE_COMPONENT_HELP_TOPIC.put("HELP_3_103",
        "oemsecurity_cs_eus_ed_create_dom_proxy_perm");
    
    CREATE_COMPONENT_HELP_TOPIC.put("HELP_3_104",
        "oemsecurity_cs_eus_ed_create_dom_schema_mappings");
    
    CREATE_COMPONENT_HELP_TOPIC.put("HELP_3_107",
        "oemsecurity_cs_eus_ed_configure_dom_configuration_create");
    
    CREATE_COMPONENT_HELP_TOPIC.put("HELP_3_108",
    "oemsecurity_cs_eus_ed_create_domain_admin");
    
    
    /*
     * view component help 
     */
    
    VIEW_COMPONENT_HELP_TOPIC.put("HELP_1"
    , "oemsecurity_cs_eus_eu_eu_list_view");

    // The view-component keys use the short HELP_n form, one for each component code from 1 to 5.
    VIEW_COMPONENT_HELP_TOPIC.put("HELP_2"
    , "oemsecurity_cs_eus_eu_eg_list_view");

    VIEW_COMPONENT_HELP_TOPIC.put("HELP_3"
    , "oemsecurity_cs_eus_ed_view_domain");
    
    VIEW_COMPONENT_HELP_TOPIC.put("HELP_4"
    , "oemsecurity_cs_eus_db_list_view");
    
    VIEW_COMPONENT_HELP_TOPIC.put("HELP_5"
    , "oemsecurity_cs_eus_ra_view");
    

    /*
     * create sub comp help..
     */
    
    CREATE_SUB_COMPONENT_HELP_TOPIC.put("HELP_1_104",
        "oemsecurity_cs_eus_eu_configure_user_schema_mappings_create");
   
    CREATE_SUB_COMPONENT_HELP_TOPIC.put("HELP_3_104",
    "oemsecurity_cs_eus_db_list_configure_user_schema_mappings_create");
    
    // The keys HELP_3_102 and HELP_3_1001 point to the same topic value, so both codes open the
    // same help.
    CREATE_SUB_COMPONENT_HELP_TOPIC.put("HELP_3_102",
    "oemsecurity_cs_eus_ed_configure_dom_ent_roles_create_db_global");
    
    CREATE_SUB_COMPONENT_HELP_TOPIC.put("HELP_3_1001",
    "oemsecurity_cs_eus_ed_configure_dom_ent_roles_create_db_global");

    CREATE_SUB_COMPONENT_HELP_TOPIC.put("HELP_3_1002",
    "oemsecurity_cs_eus_ed_configure_dom_ent_roles_create_grantee");
    
    // The keys HELP_3_103 and HELP_3_1003 likewise share one topic value.
    CREATE_SUB_COMPONENT_HELP_TOPIC.put("HELP_3_103",
    "oemsecurity_cs_eus_ed_configure_dom_proxy_permissions_create_tdbu");
    
    CREATE_SUB_COMPONENT_HELP_TOPIC.put("HELP_3_1003",
    "oemsecurity_cs_eus_ed_configure_dom_proxy_permissions_create_tdbu");

    CREATE_SUB_COMPONENT_HELP_TOPIC.put("HELP_3_1004",
    "oemsecurity_cs_eus_ed_configure_dom_proxy_permissions_create_grantee");

    CREATE_SUB_COMPONENT_HELP_TOPIC.put("HELP_4_104",
    "oemsecurity_cs_eus_db_list_configure_user_schema_mappings_create");
    /*
     * edit sub comp help..
     */
    
    EDIT_SUB_COMPONENT_HELP_TOPIC.put("HELP_1_104",
    "oemsecurity_cs_eus_eu_configure_user_schema_mappings_create");
    
   // The edit map repeats the same key set as the create map above, with its own topic values.
   EDIT_SUB_COMPONENT_HELP_TOPIC.put("HELP_3_104",
   "oemsecurity_cs_eus_db_list_configure_user_schema_mappings_edit");

   EDIT_SUB_COMPONENT_HELP_TOPIC.put("HELP_3_102",
   "oemsecurity_cs_eus_ed_configure_dom_ent_roles_edit_db_global");
   
   EDIT_SUB_COMPONENT_HELP_TOPIC.put("HELP_3_1001",
   "oemsecurity_cs_eus_ed_configure_dom_ent_roles_edit_db_global");
   
   EDIT_SUB_COMPONENT_HELP_TOPIC.put("HELP_3_1002",
   "oemsecurity_cs_eus_ed_configure_dom_ent_roles_edit_grantee");
   
   EDIT_SUB_COMPONENT_HELP_TOPIC.put("HELP_3_103",
   "oemsecurity_cs_eus_ed_configure_dom_proxy_permissions_edit_tdbu");
   
   EDIT_SUB_COMPONENT_HELP_TOPIC.put("HELP_3_1003",
   "oemsecurity_cs_eus_ed_configure_dom_proxy_permissions_edit_tdbu");
   
   EDIT_SUB_COMPONENT_HELP_TOPIC.put("HELP_3_1004",
   "oemsecurity_cs_eus_ed_configure_dom_proxy_permissions_edit_grantee");   
   
   EDIT_SUB_COMPONENT_HELP_TOPIC.put("HELP_4_104",
   "oemsecurity_cs_eus_db_list_configure_user_schema_mappings_create");

    /*
     * view sub comp help..
     */

    
    VIEW_SUB_COMPONENT_HELP_TOPIC.put("HELP_1_102",
    "oemsecurity_cs_eus_eu_configure_ent_roles_view");
    
    // The view sub-component entries cover codes 102 and 103 for component 1, code 102 for
    // component 2, and codes 102, 103 and 104 for component 3.
    VIEW_SUB_COMPONENT_HELP_TOPIC.put("HELP_1_103",
    "oemsecurity_cs_eus_eu_configure_proxy_perm_view");
    
    
    VIEW_SUB_COMPONENT_HELP_TOPIC.put("HELP_2_102",
    "oemsecurity_cs_eus_eg_configure_ent_roles_view");
    
        
    VIEW_SUB_COMPONENT_HELP_TOPIC.put("HELP_3_102",
    "oemsecurity_cs_eus_ed_create_dom_ent_roles_view");    
    
    VIEW_SUB_COMPONENT_HELP_TOPIC.put("HELP_3_103",
    "oemsecurity_cs_eus_ed_create_dom_pro_perm_view");
    
    VIEW_SUB_COMPONENT_HELP_TOPIC.put("HELP_3_104",
    "oemsecurity_cs_eus_ed_view_domain_user_schema_mappings");
    
    
    
    /*
     * view comp from sub help 
     */
    
    VIEW_COMP_FROM_SUB_COMP_HELP_TOPIC.put("HELP_4_109",
    "oemsecurity_cs_eus_eu_eu_list_view");
    
    // In this map, the keys HELP_4_109 and HELP_3_108 hold the same topic value.
    VIEW_COMP_FROM_SUB_COMP_HELP_TOPIC.put("HELP_3_106",
    "oemsecurity_cs_eus_db_list_view");
    
    VIEW_COMP_FROM_SUB_COMP_HELP_TOPIC.put("HELP_3_103",
    "oemsecurity_cs_eus_ed_view_domain_proxy_perm");
    
    VIEW_COMP_FROM_SUB_COMP_HELP_TOPIC.put("HELP_3_108",
    "oemsecurity_cs_eus_eu_eu_list_view");
    

    
    
    
  }

  /**
   * This array holds 24 characters: both quote marks, the slash, and various brackets and
   * punctuation. It is declared after the static block, so it is assigned after that block runs;
   * the block does not read it. Declaring it final fixes only the reference, so any code can still
   * change its elements.
   */
  public static final char[]              EUS_INVALID_CHARS                                  =
                                                                                                new char[] {
      '\"', '\'', '/', '*', '^', '(', ')', '&', '#', '?', '!', '~', '`', '%', '$', '+', '{', '}', '[', ']',
      ':', ';', '<', '>'                                    };

}
