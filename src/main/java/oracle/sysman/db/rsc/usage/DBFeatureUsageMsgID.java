/*
 * Defines the String keys used to look up text in the DBFeatureUsageMsg resource bundle. Each
 * constant's value is spelled the same as its name, for example HOSTNAME = "HOSTNAME". Each
 * constant has exactly one matching row in DBFeatureUsageMsg's contents table. Because the
 * constants are compile-time constants, javac copies their values into any class that uses them.
 * Changing a value therefore takes effect in those classes only after they are recompiled. After
 * such a change, the bundle row must also use the new string, or the lookup throws
 * MissingResourceException.
 */
package oracle.sysman.db.rsc.usage;

/**
 * Holds only static constants and has no instance state. Java supplies a default constructor,
 * though nothing here needs an instance.
 */
public class DBFeatureUsageMsgID {   

  /**
   * Java already requires every constant name in this class to be unique. Since each value equals
   * its name, no two keys can have the same value.
   */
  public final static String DB_FEATURE_USAGE_STATS            = "DB_FEATURE_USAGE_STATS";
  public final static String USAGE_STATS                       = "USAGE_STATS";
  public final static String FEATURE_USAGE                     = "FEATURE_USAGE";
  public final static String HIGH_WATER                        = "HIGH_WATER";
  /**
   * HOSTNAME, HOST_NAME and LBL_HOSTNAME are separate keys. The first two both map to "Host", and
   * the third maps to "Host Name", so they are not interchangeable.
   */
  public final static String HOSTNAME                          = "HOSTNAME";
  public final static String DATABASE                          = "DATABASE";
  public final static String FEATURE_NAME                      = "FEATURE_NAME";
  public final static String CURRENTLY_USED                    = "CURRENTLY_USED";
  public final static String DETECTED_USAGES                   = "DETECTED_USAGES";
  public final static String TOTAL_SAMPLES                     = "TOTAL_SAMPLES";
  public final static String FIRST_USAGE_DATE                  = "FIRST_USAGE_DATE";
  public final static String LAST_USAGE_DATE                   = "LAST_USAGE_DATE";
  /**
   * VERSION and INSTANCE_VERSION are distinct keys that both resolve to "Database Version" in the
   * bundle.
   */
  public final static String VERSION                           = "VERSION";
  public final static String NAME                              = "NAME";
  public final static String HIGH_WATER_MARK                   = "HIGH_WATER_MARK";
  /**
   * The key name says SUPPLIED, but the English text it maps to is "Last Sampled Value". Any
   * renaming must keep the key string unchanged unless the bundle row changes with it.
   */
  public final static String LAST_SUPPLIED_VALUE               = "LAST_SUPPLIED_VALUE";
  public final static String LAST_SAMPLED_AT                   = "LAST_SAMPLED_AT";
  public final static String NEXT_SAMPLED_AT                   = "NEXT_SAMPLED_AT";
  /**
   * Maps to "Sample Period (days)", so the unit is part of the label text itself.
   * LAST_SAMPLE_PERIOD maps to the "Last ..." form of the same label.
   */
  public final static String SAMPLE_PERIOD                     = "SAMPLE_PERIOD";
  public final static String SHOW_VERSION                      = "SHOW_VERSION";
  public final static String INSTANCE_NAME                     = "INSTANCE_NAME";
  public final static String INSTANCE_VERSION                  = "INSTANCE_VERSION";
  public final static String COUNT                             = "COUNT";
  public final static String LAST_SAMPLE_DATE                  = "LAST_SAMPLE_DATE";
  public final static String NEXT_SAMPLE_DATE                  = "NEXT_SAMPLE_DATE";
  public final static String LAST_SAMPLE_PERIOD                = "LAST_SAMPLE_PERIOD";
  public final static String DESCRIPTION                       = "DESCRIPTION";
  public final static String FEATURE_INFO                      = "FEATURE_INFO";
  public final static String RELATED_LINKS                     = "RELATED_LINKS";
  public final static String PATCH                             = "PATCH";
  public final static String CONFIGURATION_ADVICE              = "CONFIGURATION_ADVICE";
  public final static String FEATURE_USAGE_DESC                = "FEATURE_USAGE_DESC";
  public final static String PRINTABLE_PAGE_BUTTON             = "PRINTABLE_PAGE_BUTTON";
  public final static String HOST_NAME                         = "HOST_NAME";
  public final static String DATABASE_NAME                     = "DATABASE_NAME";
  public final static String GROUP_NAME                        = "GROUP_NAME";
  public final static String GROUP_HINT                        = "GROUP_HINT";
  public final static String FIRST_USAGE_START_DATE            = "FIRST_USAGE_START_DATE";
  public final static String FIRST_USAGE_END_DATE              = "FIRST_USAGE_END_DATE";
  public final static String LAST_USAGE_START_DATE             = "LAST_USAGE_START_DATE";
  public final static String LAST_USAGE_END_DATE               = "LAST_USAGE_END_DATE";
  /**
   * This key and BREADCRUMB_STRING both resolve to "Search Configurations", but they are looked up
   * separately.
   */
  public final static String SEARCH_CONFIGURATIONS_BREADCRUMB     = "SEARCH_CONFIGURATIONS_BREADCRUMB";
  public final static String FEATURE_USAGE_SEARCH_BREADCRUMB        = "FEATURE_USAGE_SEARCH_BREADCRUMB";
  public final static String SEARCH_FEATURE_USAGE_TITLE             = "SEARCH_FEATURE_USAGE_TITLE";
  public final static String SEARCH_FEATURE_USAGE_HEADER            = "SEARCH_FEATURE_USAGE_HEADER";
  public final static String SEARCH_CRITERIA_TEXT          = "SEARCH_CRITERIA_TEXT";         
  public final static String SEARCH_RESULTS_TEXT           = "SEARCH_RESULTS_TEXT";         
  public final static String SEARCH_BUTTON_TEXT            = "SEARCH_BUTTON_TEXT";
  public final static String CLEAR_BUTTON_TEXT             = "CLEAR_BUTTON_TEXT";
  /**
   * This key and BTN_SEARCHSQL both map to "Search Using SQL". SAVE_TO_FILE_BUTTON_TEXT and
   * BTN_SAVETOFILE likewise both map to "Save to File".
   */
  public final static String SEARCH_USING_SQL_BUTTON_TEXT  = "SEARCH_USING_SQL_BUTTON_TEXT";
  public final static String SAVE_TO_FILE_BUTTON_TEXT      = "SAVE_TO_FILE_BUTTON_TEXT";
  public final static String REFRESH_BUTTON_TEXT           = "REFRESH_BUTTON_TEXT";

  // LOV Texts ...   
  public final static String ANY                                   = "ANY";	
  /**
   * The keys from here to NO resolve to lowercase phrases such as "contains" and "does not start
   * with". The exceptions are TRUE, FALSE, YES and NO, which map to capitalized words.
   */
  public final static String CONTAINS                              = "CONTAINS";
  public final static String MATCHES                               = "MATCHES";
  public final static String NOT_CONTAIN                           = "NOT_CONTAIN";
  public final static String NOT_MATCH                             = "NOT_MATCH";
  public final static String LESS_THAN                             = "LESS_THAN";
  public final static String LESS_THAN_EQUAL_TO                    = "LESS_THAN_EQUAL_TO";
  public final static String GREATER_THAN                          = "GREATER_THAN";
  public final static String GREATER_THAN_EQUAL_TO                 = "GREATER_THAN_EQUAL_TO";
  public final static String STARTS_WITH                           = "STARTS_WITH";
  public final static String NOT_START_WITH                        = "NOT_START_WITH";
  /**
   * TRUE and FALSE here are ordinary String keys whose values are "TRUE" and "FALSE". They are not
   * Java boolean literals.
   */
  public final static String TRUE                                  = "TRUE";
  public final static String FALSE                                 = "FALSE";
  public final static String YES                                   = "YES";
  public final static String NO                                    = "NO";

  // Page specific text
  public final static String FEATURE_USAGE_SEARCH_INSTRUCTION_TEXT = "FEATURE_USAGE_SEARCH_INSTRUCTION_TEXT";
  /**
   * Resolves to "Must be a non-negative integer", so the text accepts zero as valid.
   */
  public final static String INVALID_CARDINAL_NUMBER_ERROR     = "INVALID_CARDINAL_NUMBER_ERROR"; 
  public final static String INTERNAL_ERROR                    = "INTERNAL_ERROR";
  /**
   * INVALID_REP, INVALID_QUY and INVALID_OBJ are used exactly as spelled. Their bundle texts are
   * the repository-connection, query, and search-object messages.
   */
  public final static String INVALID_REP                       = "INVALID_REP";
  public final static String INVALID_QUY                       = "INVALID_QUY";
  public final static String INVALID_OBJ                       = "INVALID_OBJ";
  public final static String SEARCH_ERROR_SQL                  = "SEARCH_ERROR_SQL";
  public final static String SEARCH_STATUS                     = "SEARCH_STATUS";
  public final static String NO_SEARCH_RESULTS_INFO            = "NO_SEARCH_RESULTS_INFO";
  public final static String SAVE_TO_FILE_ERR                  = "SAVE_TO_FILE_ERR";
  
  /**
   * HSW_CONFIG_PAGE_HDR's bundle text contains an ampersand: "Hardware & Software Configuration".
   */
  public final static String HSW_CONFIG_PAGE_HDR = "HSW_CONFIG_PAGE_HDR" ;
  public final static String JOBS_HDR             = "JOBS_HDR" ;
  /**
   * Its bundle value is "Refreshed At " with a trailing space.
   */
  public final static String REFRESHED_AT             = "REFRESHED_AT";
  /**
   * This key resolves to the short title "No Results to Save". NO_RESULTS_TO_SAVE_MSG resolves to
   * the longer instruction that follows it.
   */
  public final static String NO_RESULTS_TO_SAVE    = "NO_RESULTS_TO_SAVE";
  public final static String NO_RESULTS_TO_SAVE_MSG            = "NO_RESULTS_TO_SAVE_MSG";



  //Search Saved Configuration specific strings
  public final static String CRITICAL				= "CRITICAL";
  /**
   * CRITICAL, WARNING and INFORMATION resolve to capitalized words, matching the case of their
   * English text.
   */
  public final static String WARNING				= "WARNING";
  public final static String INFORMATION			= "INFORMATION";
  public final static String IS_DEFAULT				= "IS_DEFAULT";
  public final static String PAGE_REFRESHED			= "PAGE_REFRESHED";
  public final static String NO_RESULT_FOUND		= "NO_RESULT_FOUND";
  public final static String TARGET_TYPE			= "TARGET_TYPE";
  public final static String AUX_COUNT				= "AUX_COUNT";
  public final static String ALT_NODATA				= "ALT_NODATA";
  public final static String BTN_SEARCHSQL			= "BTN_SEARCHSQL";
  public final static String BTN_SAVETOFILE			= "BTN_SAVETOFILE";
  public final static String BREADCRUMB_STRING		= "BREADCRUMB_STRING";
  /**
   * The "$" is a legal character in Java identifiers and is kept in the key string. The bundle
   * maps this key to "Member Of", the same text as LBL_MEMBEROF.
   */
  public final static String DATABASE$LBL_TARGETTYPE		= "DATABASE$LBL_TARGETTYPE";
  public final static String LBL_HOSTNAME			= "LBL_HOSTNAME";
  public final static String LBL_MEMBEROF			= "LBL_MEMBEROF";
  public final static String HDR_SQLSEARCH			= "HDR_SQLSEARCH";
  /**
   * HDR_SEARCHCRITERIA and SEARCH_CRITERIA_TEXT both resolve to "Search Criteria".
   */
  public final static String HDR_SEARCHCRITERIA		= "HDR_SEARCHCRITERIA";
  
}
