/*
 * Constants for the ADR alert log pages: attribute, bean and event names, page paths and help
 * topics, console destinations, time-range choices and task limits. Classes get them by
 * implementing the interface, as LogAccessTaskBean does to key its error table with MAIN_TEXT.
 */
package oracle.sysman.emo.log.adr;

import oracle.sysman.emSDK.swb.console.PageDesc;
import oracle.sysman.emSDK.swb.console.PageId;

public interface AdrAlertLogConstants
{
  String TITLE_TEXT = "titleText";//$NON-NLS-1$
  String MAIN_TEXT = "mainText"; //$NON-NLS-1$
  String MESSAGE_TYPE = "messageType";//$NON-NLS-1$
  String ERRORS = "errors"; //$NON-NLS-1$
  /**
   * Help topics are built as prefix, page name, suffix: "oemdba_consens_" +
   * "alert_log_contents_view" + "_page" gives HELP_TOPIC_LOG_VIEWER.
   */
  String HELP_PREFIX = "oemdba_consens_";//$NON-NLS-1$
  String HELP_SUFFIX = "_page"; //$NON-NLS-1$
  String DEFAULT_BUNDLE = "defaultBundle"; //$NON-NLS-1$
  String SDK_BUNDLE = "sdkBundle"; //$NON-NLS-1$
  String PAGE_PATH_ADR_ALERT_LOG = "/database/instance/alertlog/adr/";//$NON-NLS-1$
  String PAGE_ADR_ALERT_LOG_VIEWER = PAGE_PATH_ADR_ALERT_LOG + "adrAlertLogViewer"; //$NON-NLS-1$
  String PAGE_ADR_ALERT_LOG_SEARCH = PAGE_PATH_ADR_ALERT_LOG + "adrAlertLogSearch";//$NON-NLS-1$
  String PAGE_ADR_ALERT_LOG_TASK_PROCESSING = PAGE_PATH_ADR_ALERT_LOG + "adrAlertLogTaskProcessing";//$NON-NLS-1$
  String HELP_TOPIC_LOG_VIEWER = "oemdba_consens_alert_log_contents_view_page"; //$NON-NLS-1$
  String HELP_TOPIC_LOG_SEARCH = "oemdba_consens_alert_log_contents_search_page";//$NON-NLS-1$
  String ADR_ALERT_LOG_DEST = "/console/database/instance/adrAlertLogContent"; //$NON-NLS-1$
  String DB_SITEMAP_DEST = "/console/database/instance/sitemap";//$NON-NLS-1$
  String RAC_SITEMAP_DEST = "/console/rac/racSitemap"; //$NON-NLS-1$
  /**
   * The method call means this is not a compile-time constant, so it is not inlined into
   * implementing classes and is computed when the interface is initialized, which requires
   * PageDesc to be loadable then.
   */
  String PROBLEM_DETAIL_DEST = "/console/swb/" + PageDesc.getPageDesc(PageId.PRB_TAB_INCIDENTS).getUrl();//$NON-NLS-1$
  String IMAGE_REMOVE = "/images/remove_enabled.gif";//$NON-NLS-1$

  String LOG_ENTRIES_BEAN = "logEntriesBean";//$NON-NLS-1$
  String LOG_MESSAGE_FIELDS_BEAN = "logMessageFieldsBean";//$NON-NLS-1$

  String EVENT_GOTO_VIEW = "gotoView";//$NON-NLS-1$
  String EVENT_GOTO_SEARCH = "gotoSearch"; //$NON-NLS-1$
  String EVENT_VIEW_LOG = "viewLog"; //$NON-NLS-1$
  String EVENT_SEARCH_LOG = "searchLog"; //$NON-NLS-1$
  String EVENT_CANCEL_TASK = "cancelTask"; //$NON-NLS-1$
  String EVENT_REMOVE_ROW = "removeRow"; //$NON-NLS-1$
  String EVENT_CUSTOM_LOG_LOCATION = "customLogLocation";//$NON-NLS-1$

  String MOST_RECENT = "MOST_RECENT"; //$NON-NLS-1$
  String TIME_INTERVAL = "TIME_INTERVAL";//$NON-NLS-1$

  String MOST_RECENT_UNIT_MINUTES = "MINUTES"; //$NON-NLS-1$
  String MOST_RECENT_UNIT_HOURS = "HOURS"; //$NON-NLS-1$
  String MOST_RECENT_UNIT_DAYS = "DAYS"; //$NON-NLS-1$
  String MOST_RECENT_UNIT_WEEKS = "WEEKS"; //$NON-NLS-1$

  String AM_VALUE = "AM_VALUE"; //$NON-NLS-1$
  String PM_VALUE = "PM_VALUE";//$NON-NLS-1$

  /**
   * Each span builds on the previous one: a minute is 60,000 ms, an hour 3,600,000, a day
   * 86,400,000 and a week 604,800,000.
   */
  long MILLIS_IN_MINUTE = 60 * 1000;
  long MILLIS_IN_HOUR = 60 * MILLIS_IN_MINUTE;
  long MILLIS_IN_DAY = 24 * MILLIS_IN_HOUR;
  long MILLIS_IN_WEEK = 7 * MILLIS_IN_DAY;

  String TEXT_KEY = "textKey";//$NON-NLS-1$
  String VALUE_KEY = "valueKey";//$NON-NLS-1$

  String ID_SEARCH_HEADER = "searchHeader";//$NON-NLS-1$
  String ID_ADVANCED_SEARCH_HEADER = "advancedSearchHeader";//$NON-NLS-1$

  /**
   * Uses MessageFormat pattern syntax: doubled quotes give single quotes and '{' '}' give literal
   * braces, so only {0} and {1} are filled, as the source and value of a removeRow submit.
   */
  String URL_REMOVE_ROW = "submitForm(''form'', true, '{' event: ''removeRow'', source: ''{0}'', value: ''{1}'' '}')"; //$NON-NLS-1$

  int MAX_QUEUED_TASKS = 1024;
  int MAX_RUNNING_TASKS = 5;
  int EXECUTOR_SHUTDOWN_WAIT_TIME = 5;

}
