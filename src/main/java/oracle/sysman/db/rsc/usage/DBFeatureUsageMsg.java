/*
 * Supplies the default English display text for the database feature usage pages as a Java
 * resource bundle. Code looks it up through ResourceBundle with this class's fully qualified name,
 * passing a key from DBFeatureUsageMsgID. ListResourceBundle reads the key/value table that
 * getContents returns, and each lookup is answered from that table. A locale-specific subclass
 * whose name adds a locale suffix can override single keys, and any key it lacks falls back to the
 * text here. The only shared state is the static contents table. Code never writes to it, so every
 * lookup sees the same rows.
 */
package oracle.sysman.db.rsc.usage;

import java.util.ListResourceBundle;

/**
 * Acts as the base bundle, with no locale suffix, so it is the last place a lookup searches. A key
 * missing here as well makes getString throw MissingResourceException rather than return null.
 * Each key in the table is a String constant from DBFeatureUsageMsgID, and each value is a String.
 * Callers can therefore use getString, and the cast to String that it performs always succeeds for
 * these rows.
 */
public class DBFeatureUsageMsg extends ListResourceBundle 
{
  /**
   * ListResourceBundle calls this method when it builds its internal key-to-value map, not the
   * application code. Each inner array must have exactly two elements, a String key and a non-null
   * value. A null key or value makes that load fail with a NullPointerException. If two rows ever
   * shared a key, the map would keep just one of them.
   */
  public Object[][] getContents ()
  {
    // Returns the shared static array itself, not a copy, so the rows and their order are the same
    // on every call. Because the array is built once when the class initializes, it costs nothing
    // per request. Any change to it would be seen by the whole JVM.
    return contents;
  };
  
  /**
   * Each row pairs a key constant with its text, for example {HOSTNAME, "Host"}. A lookup of
   * "HOSTNAME" therefore returns "Host". Different keys may share the same text, as HOSTNAME and
   * HOST_NAME both do with "Host", and each key still needs its own row. The REFRESHED_AT text
   * ends with a space, and getString returns that space unchanged. The trailing comma after the
   * last row is legal in a Java array initializer, so new rows can be appended there. Each row's
   * key must match a DBFeatureUsageMsgID constant character for character, because lookup is
   * case-sensitive.
   */
  static final Object[][] contents = 
  {
    {DBFeatureUsageMsgID.DB_FEATURE_USAGE_STATS          ,"Database Usage Statistics"},
    {DBFeatureUsageMsgID.USAGE_STATS                     ,"Usage Statistics"},
    {DBFeatureUsageMsgID.FEATURE_USAGE                   ,"Feature Usage"},
    {DBFeatureUsageMsgID.HIGH_WATER                      ,"High Water Marks"},
    {DBFeatureUsageMsgID.HOSTNAME                        ,"Host"},
    {DBFeatureUsageMsgID.DATABASE                        ,"Database"},
    {DBFeatureUsageMsgID.FEATURE_NAME                    ,"Feature Name"},
    {DBFeatureUsageMsgID.CURRENTLY_USED                  ,"Currently Used"},
    {DBFeatureUsageMsgID.DETECTED_USAGES                 ,"Detected Usages"},
    {DBFeatureUsageMsgID.TOTAL_SAMPLES                   ,"Total Samples"},
    {DBFeatureUsageMsgID.FIRST_USAGE_DATE                ,"First Usage"},
    {DBFeatureUsageMsgID.LAST_USAGE_DATE                 ,"Last Usage"},
    {DBFeatureUsageMsgID.VERSION                         ,"Database Version"},
    {DBFeatureUsageMsgID.NAME                            ,"Name"},
    {DBFeatureUsageMsgID.HIGH_WATER_MARK                 ,"High Water Mark"},
    {DBFeatureUsageMsgID.LAST_SUPPLIED_VALUE             ,"Last Sampled Value"},
    {DBFeatureUsageMsgID.LAST_SAMPLED_AT                 ,"Last Sample"},
    {DBFeatureUsageMsgID.NEXT_SAMPLED_AT                 ,"Next Sample"},
    {DBFeatureUsageMsgID.SAMPLE_PERIOD                   ,"Sample Period (days)"},
    {DBFeatureUsageMsgID.SHOW_VERSION                    ,"Show Version"},
    {DBFeatureUsageMsgID.INSTANCE_NAME                   ,"Instance Name"},
    {DBFeatureUsageMsgID.INSTANCE_VERSION                ,"Database Version"},
    {DBFeatureUsageMsgID.COUNT                           ,"Count"},
    {DBFeatureUsageMsgID.LAST_SAMPLE_DATE                ,"Last Sample"},
    {DBFeatureUsageMsgID.NEXT_SAMPLE_DATE                ,"Next Sample"},
    {DBFeatureUsageMsgID.LAST_SAMPLE_PERIOD              ,"Last Sample Period (days)"},
    {DBFeatureUsageMsgID.DESCRIPTION                     ,"Description"},
    {DBFeatureUsageMsgID.FEATURE_INFO                    ,"Additional Feature Information"},
    {DBFeatureUsageMsgID.RELATED_LINKS                   ,"Related Links"},
    {DBFeatureUsageMsgID.PATCH                           ,"Patch"},
    {DBFeatureUsageMsgID.CONFIGURATION_ADVICE            ,"Configuration Advice"},
    {DBFeatureUsageMsgID.FEATURE_USAGE_DESC              ,"Database Feature Usage Statistics provide an approximation of how often various database features are used."},
    {DBFeatureUsageMsgID.PRINTABLE_PAGE_BUTTON           ,"Printable Page"},
    {DBFeatureUsageMsgID.HOST_NAME                       ,"Host"},
    {DBFeatureUsageMsgID.DATABASE_NAME                   ,"Database"},
    {DBFeatureUsageMsgID.GROUP_NAME                      ,"Group Name"},
    {DBFeatureUsageMsgID.GROUP_HINT                      ,"Specify groups that contain databases"},
    {DBFeatureUsageMsgID.FIRST_USAGE_START_DATE          ,"First Usage Start Date"},
    {DBFeatureUsageMsgID.FIRST_USAGE_END_DATE            ,"First Usage End Date"},
    {DBFeatureUsageMsgID.LAST_USAGE_START_DATE           ,"Last Usage Start Date"},
    {DBFeatureUsageMsgID.LAST_USAGE_END_DATE             ,"Last Usage End Date"},
	{DBFeatureUsageMsgID.SEARCH_CONFIGURATIONS_BREADCRUMB    ,"Search Configurations"},
    {DBFeatureUsageMsgID.FEATURE_USAGE_SEARCH_BREADCRUMB     ,"Search Database Feature Usage"},
    {DBFeatureUsageMsgID.SEARCH_FEATURE_USAGE_TITLE          ,"Oracle Enterprise Manager - Search Database Feature Usage"},
    {DBFeatureUsageMsgID.SEARCH_FEATURE_USAGE_HEADER         ,"Search Database Feature Usage"},
    {DBFeatureUsageMsgID.SEARCH_CRITERIA_TEXT ,"Search Criteria"},         
    {DBFeatureUsageMsgID.SEARCH_RESULTS_TEXT ,"Search Results"},          
    {DBFeatureUsageMsgID.SEARCH_BUTTON_TEXT ,"Search"},
    {DBFeatureUsageMsgID.CLEAR_BUTTON_TEXT ,"Clear"},
    {DBFeatureUsageMsgID.SEARCH_USING_SQL_BUTTON_TEXT     ,"Search Using SQL"},
    {DBFeatureUsageMsgID.SAVE_TO_FILE_BUTTON_TEXT ,"Save to File"},    
    {DBFeatureUsageMsgID.REFRESH_BUTTON_TEXT ,"Refresh"},         
    // LOV Texts ...
    {DBFeatureUsageMsgID.ANY                                  ,"any"},	
    {DBFeatureUsageMsgID.CONTAINS                             ,"contains"},
    {DBFeatureUsageMsgID.MATCHES                              ,"exactly matches"},
    {DBFeatureUsageMsgID.NOT_CONTAIN                          ,"does not contain"},
    {DBFeatureUsageMsgID.NOT_MATCH                            ,"does not match"},
    {DBFeatureUsageMsgID.LESS_THAN                            ,"less than"},
    {DBFeatureUsageMsgID.LESS_THAN_EQUAL_TO                   ,"less than or equal to"},
    {DBFeatureUsageMsgID.GREATER_THAN                         ,"greater than"},
    {DBFeatureUsageMsgID.GREATER_THAN_EQUAL_TO                ,"greater than or equal to"},
    {DBFeatureUsageMsgID.STARTS_WITH                          ,"starts with"},
    {DBFeatureUsageMsgID.NOT_START_WITH                       ,"does not start with"},
    {DBFeatureUsageMsgID.TRUE                                 ,"True"},
    {DBFeatureUsageMsgID.FALSE                                ,"False"},
    {DBFeatureUsageMsgID.YES                                  ,"Yes"},
    {DBFeatureUsageMsgID.NO                                   ,"No"},
    {DBFeatureUsageMsgID.FEATURE_USAGE_SEARCH_INSTRUCTION_TEXT,"This search page allows you to search for the collected database feature usage statistics for all Oracle databases installed and monitored by Oracle Enterprise Manager.  For example, you can search for 'all database features that do not have any detected usage'."},
    {DBFeatureUsageMsgID.INVALID_CARDINAL_NUMBER_ERROR,"Must be a non-negative integer"}, 
    {DBFeatureUsageMsgID.INTERNAL_ERROR                       ,"Internal Error"},
    {DBFeatureUsageMsgID.INVALID_REP                          ,"Invalid repository connection."},
    {DBFeatureUsageMsgID.INVALID_QUY                          ,"Invalid query."},
    {DBFeatureUsageMsgID.INVALID_OBJ                          ,"Invalid search object or query generator."},
    {DBFeatureUsageMsgID.SEARCH_ERROR_SQL                     ,"Search Error: SQLException"},
    {DBFeatureUsageMsgID.SEARCH_STATUS                        ,"Search Status"},
    {DBFeatureUsageMsgID.NO_SEARCH_RESULTS_INFO               ,"No Search Results found matching the criteria specified."},
    {DBFeatureUsageMsgID.SAVE_TO_FILE_ERR                     ,"Save to File Error."},
 	{DBFeatureUsageMsgID.HSW_CONFIG_PAGE_HDR ,"Hardware & Software Configuration" },
    {DBFeatureUsageMsgID.JOBS_HDR             ,"Jobs" },
    {DBFeatureUsageMsgID.REFRESHED_AT             ,"Refreshed At "},
    {DBFeatureUsageMsgID.NO_RESULTS_TO_SAVE    ,"No Results to Save"},
    {DBFeatureUsageMsgID.NO_RESULTS_TO_SAVE_MSG               ,"Press Search to populate results table, then press Save to File."},
    {DBFeatureUsageMsgID.CRITICAL                ,"Critical"},
    {DBFeatureUsageMsgID.WARNING                   ,"Warning"},
    {DBFeatureUsageMsgID.INFORMATION         ,"Information"},
    {DBFeatureUsageMsgID.IS_DEFAULT               ,"Is Default"},
    {DBFeatureUsageMsgID.PAGE_REFRESHED         ,"Page Refreshed"},
    {DBFeatureUsageMsgID.NO_RESULT_FOUND         ,"(No Results Found)"},
    {DBFeatureUsageMsgID.TARGET_TYPE               ,"Target Type"},
    {DBFeatureUsageMsgID.AUX_COUNT                  ,"Aux Count"},
    {DBFeatureUsageMsgID.ALT_NODATA                 ,"(No Data Found)"},
    {DBFeatureUsageMsgID.BTN_SEARCHSQL               ,"Search Using SQL"},
    {DBFeatureUsageMsgID.BTN_SAVETOFILE               ,"Save to File"},
    {DBFeatureUsageMsgID.BREADCRUMB_STRING                 ,"Search Configurations"},
    {DBFeatureUsageMsgID.DATABASE$LBL_TARGETTYPE           ,"Member Of"},
    {DBFeatureUsageMsgID.LBL_HOSTNAME                ,"Host Name"},
    {DBFeatureUsageMsgID.LBL_MEMBEROF                 ,"Member Of"},
    {DBFeatureUsageMsgID.HDR_SQLSEARCH               ,"Search Using SQL"},
    {DBFeatureUsageMsgID.HDR_SEARCHCRITERIA           ,"Search Criteria"},
    
  };
}
