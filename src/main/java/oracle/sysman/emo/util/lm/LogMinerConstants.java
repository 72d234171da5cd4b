/*
 * Holds shared settings for the LogMiner web pages: resource paths, page names built on PAGE_PATH,
 * request attribute keys, refresh rates, and limits on records, transactions, users, tables and
 * column lengths.
 */
package oracle.sysman.emo.util.lm;

public class LogMinerConstants
{
  // Paths to WebUI Resources
  public static final String PAGE_PATH = "/database/lm/"; 
  /**
   * Same path as PAGE_PATH but without the leading slash.
   */
  public static final String ORIG_PAGE_PATH = "database/lm/";

  public static final String LOGMINER_UI_PATH = "database/lm/logminer";
  public static final String GROUP_UI_PATH = "target/groups/view/admin"; //path to group console pages 
  public static final String DB_UI_PATH = "database/instance/sitemap";

  /**
   * These names are joined at compile time; for example, LOGMINER_QUERY_PAGE is
   * "/database/lm/lmQuery".
   */
  public static final String LOGMINER_QUERY_PAGE =    PAGE_PATH + "lmQuery";
  public static final String LOGMINER_RESULTS_PAGE =  PAGE_PATH + "lmResults";
  public static final String LOGMINER_DETAILS_PAGE =  PAGE_PATH + "lmTxnDetails";
  public static final String LOGMINER_PROCESS_PAGE =  PAGE_PATH + "lmProcessing";
  public static final String LOGMINER_ERROR_PAGE =    PAGE_PATH + "lmError";
  public static final String LOGMINER_CONFIRM_PAGE =  PAGE_PATH + "lmConfirm";

  public static final String LOG_MINER_BEAN = "defaultBean";
  public static final String TARGET = "target";
  public static final String TYPE = "type";
  public static final String CTXTYPE = "ctxType";
  public static final String ROWIDX = "rowIdx";
  
  /**
   * Refresh rates are kept as strings, unlike the int limits below.
   */
  public static final String REFRESH_RATE_ADA = "60000";
  public static final String REFRESH_RATE_INITIAL = "3000";
  public static final String REFRESH_RATE_ONGOING = "10000";

  /**
   * These int values are static but not final, so any code can change them at run time, and every
   * reader then sees the new value.
   */
  public static int NUM_REFRESHES_AT_INITIAL_RATE = 10;

  public static int LOGMINER_MAX_RECORDS = 200000;
  /**
   * The default record count, 20000, is one tenth of LOGMINER_MAX_RECORDS.
   */
  public static int LOGMINER_DEF_RECORDS = 20000;
  public static int LOGMINER_MAX_TXNS = 1000;
  public static int LOGMINER_MAX_USERS = 1;
  public static int LOGMINER_MAX_RECS_PER_TXN = 100;
  public static int LOGMINER_MAX_TABLES_PER_SUMMARY = 3;

  public static int LOGMINER_MAX_COL_LEN = 90;

  public static int LOGMINER_SQL_COL_LEN = 2000;

  /* LogMiner required privileges */
  public static final String EXECUTE_CATALOG_ROLE = "EXECUTE_CATALOG_ROLE";
  /**
   * ARCHIVELOG is a substring of NOARCHIVELOG, so a mode must be matched on the whole string.
   */
  public static final String ARCHIVELOG_MODE      = "ARCHIVELOG";
  public static final String NOARCHIVELOG_MODE    = "NOARCHIVELOG";
}
