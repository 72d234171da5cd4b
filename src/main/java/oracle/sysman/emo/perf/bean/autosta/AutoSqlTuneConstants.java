/*
 * Shared keys for the automatic SQL tuning pages: page paths, request and event names, attribute
 * keys, finding type labels, image paths and tuning task parameter names. Several names repeat
 * constants in AutoSTADetails and AutoSTASummary with different values, so the class a constant is
 * imported from matters.
 */
package oracle.sysman.emo.perf.bean.autosta;

public class AutoSqlTuneConstants
{
    /**
     * PAGE_PATH ends with a slash and AUTOSQLTUNE_PAGE does not, although both share the
     * database/instance prefix.
     */
    public static final String PAGE_PATH        = "database/instance/autosta/";
    public static final String AUTOSQLTUNE_PAGE = "database/instance/autoSqlTune";
    public static final String AUTOSQLTUNE_URL  = "autoSqlTune";
    public static final String AUTOSQLTUNE_CONFIG_URL = "autoSqlTuneConfig";
    /**
     * Short page names without a file extension.
     */
    public static final String SUMMARY_JSP_PAGE   = "summary";
    public static final String DETAILS_JSP_PAGE   = "details";
    public static final String CUSTOM_JSP_PAGE   = "custom";
    public static final String CONFIG_JSP_PAGE    = "config";
    public static final String IMPLEMENTALLCONF_JSP_PAGE    = "implAllProfileConf";
    public static final String IMPLEMENTALLRECOMMCONF_JSP_PAGE    = "implAllRecommConf";
    
    public static final String SQL_TUNE_ADVISOR           = "sql tuning advisor";
    /**
     * TRUE equals the default acceptProfile value in AutoSqlTuneAttributes; comparisons against
     * these upper-case strings are case sensitive.
     */
    public static final String FALSE           = "FALSE";
    public static final String TRUE            = "TRUE";
    public static final String ENABLED         = "ENABLED";

    // Task Options
    public static final String DO_CONFIG   = "doConfig";

    public static final String TITLE_TEXT = "titleText";
    public static final String MSG_TEXT    = "mainText";
    public static final String ERRORS     = "errors";

    /**
     * Period selector values: three are digit strings and three are words, all compared as text.
     */
    public static final String LAST_24HR   = "1";
    public static final String LAST_7DAY   = "7";
    public static final String LAST_31DAY  = "31";
    public static final String SINCE_LAST  = "last";
    public static final String ALL         = "all";
    public static final String CUST        = "cust";

    public static final String VIEW_REPORT = "viewReport";
    public static final String DO_LOAD  = "doLoad";
    public static final String GO     = "go";

    public static final String CHANGE_TIME = "changeTime";

    public static final String CUS_CANCEL = "cusCancel";
    public static final String CUS_OK = "cusOK";
      
    /**
     * SQL_TEXT here is sqlText, not the sql_simple_info_sql_text key of AutoSTADetails.SQL_TEXT.
     */
    public static final String SQL_TEXT              = "sqlText";
    public static final String SQL_CLOB              = "sqlClob";
    
    public static final String SCHEMA                = "schema";    
    public static final String SQLID                 = "sqlId";
    public static final String SQLID_DEST            = "sqlIdDest";

    /**
     * Icon and description keys come in pairs, one pair per finding category, plus a single
     * benefit key.
     */
    public static final String PROFILE_ICON          = "profileIcon";
    public static final String PROFILE_DESC          = "profileDesc";
    public static final String BENEFIT               = "benefit";
    public static final String INDEX_ICON            = "indexIcon";
    public static final String INDEX_DESC            = "indexDesc";
    public static final String STATS_ICON            = "statsIcon";
    public static final String STATS_DESC            = "statsDesc";
    public static final String RESTRUCTURE_ICON      = "restructureIcon";
    public static final String RESTRUCTURE_DESC      = "restructureDesc";
    public static final String MISC_ICON             = "miscIcon";
    public static final String MISC_DESC             = "miscDesc";
    public static final String ERR_ICON              = "errIcon";
    public static final String ERR_DESC              = "errDesc";
    public static final String TIMEOUT_ICON              = "timeOutIcon";
    public static final String TIMEOUT_DESC              = "timeOutDesc";
          


    public static final String START_DATE            = "startDate";
    public static final String START_DATE_TS         = "startDateTs";

    /**
     * OBJID, OBJECT_ID and TASK_ID hold three different spellings, objId, objectId and task_id, so
     * each must match its reader exactly.
     */
    public static final String OBJID                  = "objId";
    /**
     * Finding type labels are upper-case with spaces, unlike the lower-case underscore keys used
     * for findings in AutoSTADetails.
     */
    public static final String RESTRUCTURE_SQL        = "RESTRUCTURE SQL";
    public static final String SQL_PROFILE            = "SQL PROFILE";
    public static final String STATISTICS             = "STATISTICS";
    public static final String INDEX                  = "INDEX";
    public static final String ERROR                  = "ERROR";
    public static final String INFORMATION            = "INFORMATION";

    /**
     * Image paths begin with a slash; IMPL_ICON is a png in a deeper directory, while the rest are
     * gif files.
     */
    public static final String          FIND_ICON      = "/images/true.gif";
    public static final String          UP_ICON        = "/images/up13.gif";
    public static final String          DOWN_ICON      = "/images/down13.gif";
    public static final String          UNKNOWN_ICON   = "/images/unknown.gif";
    public static final String          IMPL_ICON      = "/images/database/autotask/recommended_qualifier.png";

    /**
     * The only integer constants in the class.
     */
    public static final int             BLOCK_SIZE     = 25;
    public static final int             MAX_DISPLAY    = 40;
    public static final int             MAX_DISPLAY1    = 200;

    /**
     * STATE and VALUE are generic keys, followed by one image key for each icon path above.
     */
    public static final String STATE       = "state";
    public static final String VALUE       = "value";
    public static final String FIND_IMAGE      = "findImage";
    public static final String UNKNOWN_IMAGE   = "unknownImage";
    public static final String DOWN_IMAGE      = "downImage";
    public static final String UP_IMAGE        = "upImage";
    public static final String IMPL_IMAGE      = "implImage";

    public static final String SRESULT_OBJ      = "sresultObj";    
    public static final String VIEW_RECOMM      = "viewRecomm";
    public static final String VIEW_SQL_RECOMM  = "viewSqlRecomm";
  
  /**
   * Profile and recommendation bulk implementation each come as a triple of names; the
   * recommendation names end in Recomms.
   */
  public static final String IMPLEMENT_ALL         = "implementAllProfiles";
  public static final String DO_IMPL_ALL           = "doImplAllProfiles";
  public static final String CANCEL_IMPL_ALL       = "cancelImplAllProfiles";
  
  public static final String IMPLEMENT_ALL_RECOMM         = "implementAllRecomms";
  public static final String DO_IMPL_ALL_RECOMM           = "doImplAllRecomms";
  public static final String CANCEL_IMPL_ALL_RECOMM       = "cancelImplAllRecomms";

    public static final String VALIDATE_SPA_STATS     = "validateSpaStats";
    public static final String VALIDATE_SPA_INDEX     = "validateSpaIndex";
    public static final String VIEW_SUMMARY           = "viewSummary";

    public static final String SQL                    = "sql";
    public static final String IMPL                   = "impl";
    public static final String OTHER                  = "other";
    public static final String SELECTED               = "selected";
    public static final String BEGIN_TIME             = "beginTime";
    public static final String END_TIME               = "endTime";
    public static final String PAGENAME               = "pageName";
    public static final String EVENT                  = "event";
    public static final String OBJECT_ID              = "objectId";    
    public static final String TASK_ID                = "task_id";
  
  /**
   * Upper-case task parameter names, one for each of the four settings held in
   * AutoSqlTuneAttributes.
   */
  public static final String LOCAL_TIME_LIMIT         = "LOCAL_TIME_LIMIT";
  public static final String ACCEPT_SQL_PROFILES      = "ACCEPT_SQL_PROFILES";
  public static final String MAX_SQL_PROFILES_PER_EXEC = "MAX_SQL_PROFILES_PER_EXEC";
  public static final String MAX_AUTO_SQL_PROFILES = "MAX_AUTO_SQL_PROFILES";

  /**
   * MANUAL and AUTO are upper-case values, unlike view_result, which uses an underscore.
   */
  public static final String VIEW_RESULT = "view_result";  
  public static final String IS_NOT_SYS = "isNotSYS";  
  public static final String MANUAL = "MANUAL";  
  public static final String AUTO = "AUTO";
  public static final String PROFILE_SORT_DESC = "PROFILE_SORT_DESC";
  
  /**
   * Sort keys sit beside their base keys: ibenefitSort for ibenefit, and benefitSort for BENEFIT
   * above.
   */
  public static final String IBENEFIT = "ibenefit";
  public static final String IBENEFIT_SORT = "ibenefitSort";
  public static final String BENEFIT_SORT = "benefitSort";
  
  /**
   * PROBLEM here is upper-case, while AutoSTASummary.PROBLEM is problem, so the two are not
   * interchangeable.
   */
  public static final String PROBLEM = "PROBLEM";
  public static final String PDB = "pdb";
  public static final String TABLE = "TABLE";
  public static final String STALE = "STALE";
  public static final String MISSING = "MISSING";
  
  public static final String PARAM_ACTION  = "action";
  public static final String PARAM_ERROR_ACTION  = "errorAction";

}
