package oracle.sysman.emo.log;

/**
 * Holds constants for page names and related information.
 */
public class AlertLogConstants
{
  /** Path to pages */
  public static final String PAGE_PATH = "database/instance/alertlog/";

  /** Path to archive purge pages */
  public static final String ARCHIVE_PURGE_PATH = PAGE_PATH + "archivepurge/";

  /** URI to the alert log content UI. Both target and type are specified */
  public static final String ALERT_LOG_UI_PATH = "database/instance/alertLogContent";

  /** URI to the group content UI. The group target is specified. */
  public static final String GROUP_UI_PATH = "target/groups/view/admin";

  /** URI to the Database UI. The target and type are specified */
  public static final String DB_UI_PATH = "database/instance/sitemap";

  /** The Alert Log Content page */
  public static final String ALERT_LOG_CONTENT_PAGE = "alertLogContent";

  /** The Alert Log Content Processing page */
  public static final String ALERT_LOG_CONTENT_PROCESS_PAGE = "alertLogContentProcessing";

  /** The Alert Log Show More... page */
  public static final String ALERT_LOG_CONTENT_SHOWMORE_PAGE = "alertLogContentShowMore";

  /** The Alert Log Archive / Purge page */
  public static final String ALERT_LOG_ARCHIVE_PURGE_PAGE = "archivePurgeAletLog";

  /** The Alert Log Purge page */
  public static final String ALERT_LOG_PURGE_PAGE = "purgeAlertLog";

  /** The Alert Log Archive / Purge Success page */
  public static final String ALERT_LOG_ARCHIVE_PURGE_SUCCESS_PAGE = "archivePurgeAlertLogSuccess";

  /** The Alert Log Archive Credentials page */
  public static final String ALERT_LOG_ARCHIVE_CRED_PAGE = "archiveHostCreds";

  /** The Alert Log Archive Destination Credentials page */
  public static final String ALERT_LOG_ARCHIVE_CRED_PAGE2 = "archiveDestHostCreds";

  /** The Alert Log Archive page */
  public static final String ALERT_LOG_ARCHIVE_PAGE = "archiveAlertLog";

  /** Key for the Alert Log Content PageFlow tab content */
  public static final String ALERT_LOG_CONTENT = "alertLogContent";

  /** The target */
  public static final String TARGET = "target";

  /** The type */
  public static final String TYPE = "type";

  /** The context type, simple or complex */
  public static final String CTXTYPE = "ctxType";

  /** The refresh rate when results are rendered (60 seconds) */
  public static final String REFRESH_RATE_ADA = "60000";

  /** The initial (quick) refresh rate when results are being rendered (2 seconds) */
  public static final String REFRESH_RATE_INITIAL = "2000";

  /** The ongoing refresh rate when results are being rendered (5 seconds) */
  public static final String REFRESH_RATE_ONGOING = "5000";

  /** The number of refreshes at the initial, quick rate */
  public static int NUM_REFRESHES_AT_INITIAL_RATE = 10;

  /** Request parameter for search */
  public static final String SEARCH_ALERT_LOG = "searchAlertLog";
}
