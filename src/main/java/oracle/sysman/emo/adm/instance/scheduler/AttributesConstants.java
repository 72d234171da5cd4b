/*
 * Names shared by the scheduler attributes pages: page paths, bean and bundle keys, event names,
 * the keys of each attribute row, table field names, and the scheduler attribute names that get a
 * description.
 */
package oracle.sysman.emo.adm.instance.scheduler;

public class AttributesConstants 
{
  /**
   * Relative page paths without a leading slash, while SQL_PAGE below starts with one.
   */
  public static final String PAGE_PATH            = "database/instance/scheduler/";
  public static final String ATTRIBUTES_PAGE      = "attributes";
  public static final String CONFIRMATION         = "database/confirmation";
 
  public static final String SQL_PAGE       = "/database/showSQL";
  
  public static final String DEFAULT_BEAN       = "defaultBean";  
  public static final String BUNDLE         = "bundle";
  public static final String DBOBJ_BUNDLE   = "DBObjectBundle";
  public static final String EVENT          = "event";

  /**
   * Keys of one row in the attributes list: the attribute name, its value and its description
   * text.
   */
  public static final String ATTR           = "attr";
  public static final String VAL            = "val";
  public static final String DES            = "des";
    

  public static final String TITLE_TEXT     = "titleText";
  public static final String MSG_TEXT       = "mainText";
  public static final String ERRORS         = "errors";
  public static final String INFO           = "info";

  // Events  
  public static final String SHOW_SQL          = "showSql";
  public static final String REVERT            = "revert";
  public static final String CANCEL            = "cancel";
  public static final String APPLY             = "apply";
  public static final String DO_LOAD           = "doLoad";


  /**
   * ATTR_LEN is a complete name, while ATAB_ATTR ends with a colon and serves as a prefix.
   */
  public static final String ATTR_LEN       = "aTab:length";
  public static final String ATAB_ATTR      = "aTab:attr:";


  /**
   * Attribute names as the query returns them; the initializer adds a description only for the
   * first three, so EVENT_EXPIRY_TIME rows get no DES entry.
   */
  public static final String DEFAULT_TIMEZONE         = "DEFAULT_TIMEZONE";
  public static final String LOG_HISTORY              = "LOG_HISTORY";
  public static final String MAX_JOB_SLAVE_PROCESSES  = "MAX_JOB_SLAVE_PROCESSES";
  public static final String EVENT_EXPIRY_TIME        = "EVENT_EXPIRY_TIME";
}
