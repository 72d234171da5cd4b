/*
 * Collects the keys shared by the database replay screens: help topic ids, page and servlet paths,
 * event names, bean and request-parameter names, report XPath expressions, divergence type and
 * grouping values, and two shared number formats. As an interface extending WorkloadConstants, its
 * fields are implicitly public static final, and naming ReplayConstants also reaches the inherited
 * workload constants. Several values are built from others, so event names inside servlet URLs and
 * element names inside XPaths are spelled once and reused. Most entries are compile-time
 * constants, so other classes only see a changed value once they are recompiled.
 */
package oracle.sysman.emo.util.workload;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public interface ReplayConstants
  extends WorkloadConstants
{
  /**
   * Replay help (page) topics
   */
  public static final String HELP_TOPIC_REPLAY_SUMMARY                   = "oemdba_consens_db_replay_workload_page";
  public static final String HELP_TOPIC_REPLAY_STEPS                     = "oemdba_consens_db_replay_workload_wizard";

  public static final String HELP_TOPIC_VIEW_REPLAY                      = "oemdba_consens_db_replay_view_workload_replay_page";
  public static final String HELP_TOPIC_REPLAY_DIVERGENCE_DETAILS        = "oemdba_consens_db_replay_divergence_details_page";

  /**
   * Replay page URL's (not servlet URL)
   */
  public static final String REPLAY_HOME_PAGE                            = "database/workload/replayHome";

  public static final String CLIENT_HOSTS_SELECTION_PAGE                 = "/database/workload/replayClientHostsSelection";

  public static final String CLIENT_HOSTS_CONFIGURATION_PAGE             = "/database/workload/replayClientHostsConfiguration";

  public static final String REPLAY_CLIENT_OUTPUT_PAGE                   = "/database/workload/replayClientOutput";

  public static final String REPLAY_DIVERGENCE_DETAILS_PAGE              = "/database/workload/replayDivergenceDetails";

  public static final String REPLAY_DIVERGING_STATEMENT_PAGE             = "/database/workload/replayDivergingStatement";

  /**
   * Unlike the page names above, this entry and the next are full paths under /console, the same
   * prefix the servlet step URLs below use.
   */
  public static final String DATABASE_OBJECT_SEARCH_URL                  = "/console/database/databaseObjectsSearch";

  public static final String STREAMS_MANAGEMENT_URL                      = "/console/database/dist/streams/streamsOverview";

  /**
   * Names under which beans and the message bundle are stored and looked up; a changed value must
   * match every place that stores or reads the same key.
   */
  public static final String REPLAY_BEAN                                 = "replayBean";

  public static final String REPLAY_BUNDLE                               = "replayBundle";

  public static final String REPLAYED_WORKLOAD_BEAN                      = "replayedWorkloadBean";

  public static final String CAPTURE_WORKLOAD_FILTERS_BEAN               = "captureWorkloadFiltersBean";

  public static final String REPLAY_WORKLOAD_FILTERS_BEAN                = "replayWorkloadFiltersBean";

  public static final String REPLAY_STATISTICS_COMPARISON_BEAN           = "replayStatisticsComparisonBean";

  public static final String REPLAY_STATISTICS_DIVERGENCE_BEAN           = "replayStatisticsDivergenceBean";

  public static final String REPLAY_CLIENT_HOSTS_BEAN                    = "replayClientHostsBean";

  public static final String REPLAY_CLIENT_HOSTS_SELECTION_BEAN          = "replayClientHostsSelectionBean";

  public static final String REPLAY_CLIENT_HOSTS_CONFIG_BEAN             = "replayClientHostsConfigBean";

  /**
   * Request parameter for the selected tab of the replay information tab set, grouped with the int
   * indexes that follow.
   */
  public static final String PARAM_REPLAY_INFO_TABS_SELECTED_INDEX       = "replayInfoTabsSelectedIndex";

  /**
   * Indexes run 0 to 4 with no gaps and are ints, while the external-interaction tab indexes
   * further down are Strings.
   */
  public static final int    REPLAY_INFO_TABS_SELECTED_INDEX_STATISTICS  = 0;

  public static final int    REPLAY_INFO_TABS_SELECTED_INDEX_CONNECTIONS = 1;

  public static final int    REPLAY_INFO_TABS_SELECTED_INDEX_PARAMETERS  = 2;

  public static final int    REPLAY_INFO_TABS_SELECTED_INDEX_FILTERS     = 3;

  public static final int    REPLAY_INFO_TABS_SELECTED_INDEX_REPORT      = 4;

  /**
   * Event names are values of the event request parameter, as REPLAY_DISCLAIMER_URL and
   * REPLAY_STOP_URL show by appending two of them after ?event=.
   */
  public static final String EVENT_ISOLATE_REPLAY                        = "isolateReplay";

  public static final String EVENT_VIEW_REPLAY_DETAILS                   = "viewReplayDetails";

  public static final String EVENT_VIEW_REPLAY_HISTORY_DETAILS           = "viewReplayHistoryDetails";

  public static final String EVENT_REFRESH_REPLAY_DETAILS                = "refreshReplayDetails";

  public static final String EVENT_DELETE_REPLAY                         = "deleteReplay";

  public static final String EVENT_STOP_REPLAY                           = "stopReplay";

  public static final String EVENT_CHANGE_CONNECT_METHOD                 = "changeConnectMethod";

  public static final String EVENT_INITIALIZE_CLIENT_HOSTS_SELECTION     = "initializeClientHostsSelection";

  public static final String EVENT_INITIALIZE_CLIENT_HOSTS_CONFIGURATION = "initializeClientHostsConfiguration";

  public static final String EVENT_SELECT_CLIENT_HOSTS                   = "selectClientHosts";

  public static final String EVENT_CONFIGURE_CLIENT_HOSTS                = "configureClientHosts";

  public static final String EVENT_REMOVE_CLIENT_HOSTS                   = "removeClientHosts";

  public static final String EVENT_SUBMIT_CLIENT_HOSTS_SEARCH            = "submitClientHostsSearch";

  public static final String EVENT_SUBMIT_CLIENT_HOSTS_SELECTION         = "submitClientHostsSelection";

  public static final String EVENT_APPLY_TO_CLIENT_HOSTS                 = "applyToClientHosts";

  public static final String EVENT_ESTIMATE_REPLAY_CLIENTS               = "estimateReplayClients";

  public static final String EVENT_VIEW_REPLAY_CLIENT_OUTPUT             = "viewReplayClientOutput";

  public static final String EVENT_QUERY_DIVERGENCE_DETAILS              = "queryDivergenceDetails";

  public static final String EVENT_LOAD_VISIBLE_DIVERGING_CALLS          = "loadVisibleDivergingCalls";

  public static final String EVENT_VIEW_DIVERGING_STATEMENT              = "viewDivergingStatement";

  /**
   * Replay step URL's (servlet URL)
   */
  public static final String REPLAY_DISCLAIMER_URL                       = "/console/database/workload/replay?event="
                                                                           + EVENT_ISOLATE_REPLAY;

  /**
   * Uses the literal event name monitor, which has no EVENT_ constant in this interface.
   */
  public static final String REPLAY_MONITOR_URL                          = "/console/database/workload/replay?event=monitor";

  /**
   * Joins the servlet path with EVENT_STOP_REPLAY, giving
   * /console/database/workload/replay?event=stopReplay; both parts are constants, so the result is
   * itself a compile-time constant.
   */
  public static final String REPLAY_STOP_URL                             = "/console/database/workload/replay?event="
                                                                           + EVENT_STOP_REPLAY;

  /**
   * Built with a StringBuffer during interface initialization, so unlike its neighbours it is not
   * a compile-time constant and is read from this interface at run time. The chain yields
   * /console/database/workload/replay?pageName=/database/workload/selectTargetWorkload&transferPurpose=REPLAY&transferDirection=UPLOAD.
   */
  public static final String REPLAY_SELECT_TARGET_WORKLOAD_URL           = (new StringBuffer("/console/database/workload/replay")).append('?').append("pageName").append('=').append(
                                                                             "/database/workload/selectTargetWorkload").append('&').append(
                                                                             "transferPurpose").append('=').append("REPLAY").append('&').append(
                                                                             "transferDirection").append('=').append("UPLOAD").toString();

  /**
   * Another event name, analyzeResultsHome, written inline in the query string rather than taken
   * from a constant.
   */
  public static final String ANALYZE_RESULTS_HOME_URL                    = "/console/database/workload/replay?event=analyzeResultsHome";

  /**
   * Replay options
   */

  public static final String  REPLAY_OPTION_SYNCHRONIZATION                 = "synchronization";

  /**
   * Option names are lower case with underscores, unlike the camel-case bean, event and parameter
   * names elsewhere in this interface.
   */
  public static final String  REPLAY_OPTION_CONNECT_TIME_SCALE              = "connect_time_scale";

  public static final String  REPLAY_OPTION_THINK_TIME_SCALE                = "think_time_scale";

  public static final String  REPLAY_OPTION_THINK_TIME_AUTO_CORRECT         = "think_time_auto_correct";

  /**
   * HTML IDs and parameters used when defining a replay
   */

  public static final String  HIDE_SHOW_RESTORE_DATABASE_ID                 = "prerequisiteRestoreDatabase";

  /**
   * HTML element ids of the show/hide regions for the replay prerequisites; each must match the id
   * used in the page markup.
   */
  public static final String  HIDE_SHOW_PERFORM_SYSTEM_CHANGES_ID           = "prerequisitePerformSystemChanges";

  public static final String  HIDE_SHOW_SET_UP_REPLAY_CLIENTS_ID            = "prerequisiteSetUpReplayClients";

  /**
   * The external-interaction tab indexes below are the Strings "0" to "4", so they are compared
   * with equals against the raw parameter text, not numerically.
   */
  public static final String  PARAM_EXTERNAL_INTERACTION_TABS_SELECTED_INDEX = "externalInteractionTabsSelectedIndex";

  public static final String  EXTERNAL_INTERACTION_TABS_SELECTED_INDEX_CONNECTIONS  = "0";

  public static final String  EXTERNAL_INTERACTION_TABS_SELECTED_INDEX_DATABASE_LINK  = "1";

  public static final String  EXTERNAL_INTERACTION_TABS_SELECTED_INDEX_DIRECTORY_OBJECTS  = "2";

  public static final String  EXTERNAL_INTERACTION_TABS_SELECTED_INDEX_FILE_PATHS  = "3";

  public static final String  EXTERNAL_INTERACTION_TABS_SELECTED_INDEX_URIS  = "4";

  public static final String  PARAM_SCHEMA_NAME                             = "schemaName";

  /**
   * Constants for replay URL formatting
   */
  public static final String  URL_VIEW_REPLAY_HISTORY_DETAILS               =
    "submitForm(''form'', true, '{' event: ''" + EVENT_VIEW_REPLAY_HISTORY_DETAILS + "'', replayId: ''{0}'' '}')";

  /**
   * These templates use java.text.MessageFormat quoting: '' gives one quote, '{' and '}' give
   * literal braces, and {0} is the only argument. Formatting URL_VIEW_REPLAY_HISTORY_DETAILS with
   * "42" gives submitForm('form', true, { event: 'viewReplayHistoryDetails', replayId: '42' }).
   * Pass the argument as a String, since an Integer such as 1234 would be formatted with locale
   * grouping as 1,234.
   */
  public static final String  URL_CONFIGURE_REPLAY_CLIENT_HOSTS            =
    "submitForm(''form'', true, '{' event: ''" + EVENT_INITIALIZE_CLIENT_HOSTS_CONFIGURATION + "'', "
      + "chosenRow: ''{0}'' '}')";

  /**
   * Same pattern as above with event viewReplayClientOutput; the argument again lands inside
   * single quotes as chosenRow, so "3" gives chosenRow: '3'.
   */
  public static final String  URL_VIEW_REPLAY_CLIENT_OUTPUT                 =
    "submitForm(''form'', true, '{' event: ''" + EVENT_VIEW_REPLAY_CLIENT_OUTPUT + "'', "
      + "chosenRow: ''{0}'' '}')";

  /**
   * Constants for replay client host connection method
   */

  public static final String  CONNECT_METHOD_SERVICE_NAME           = "SERVICE_NAME";

  /**
   * The connect-method values are upper-case tokens, and code comparing them must use the exact
   * case.
   */
  public static final String  CONNECT_METHOD_SINGLE_DESCRIPTOR     = "SINGLE_DESCRIPTOR";

  public static final String  CONNECT_METHOD_SEPARATE_DESCRIPTOR   = "SEPARATE_DESCRIPTOR";

  /**
   * Constants related to replay prerequisite/client configuration status
   */
  public static final String  WAIT_FOR_CLIENTS_STATUS               = "waitForClientsStatus";

  /**
   * Constants for replay view
   */

  public static final String  CAPTURE_REPLAY_FORMATTED              = "{0} ({1})";

  /**
   * Constants related to XML parsing
   */

  public static final String  XPATH_SESSION_FAILURE_COUNT           = "/report/summary/divergence/session_failures/count";

  /**
   * Report-summary paths are absolute from the report root. The session-failure and
   * data-divergence paths end in a count element, while the three error paths select capture_only,
   * mutated_errors and new_errors directly; this one reads capture_only.
   */
  public static final String  XPATH_CAPTURE_ERROR_NEW_COUNT         = "/report/summary/divergence/error/capture_only";

  public static final String  XPATH_CAPTURE_ERROR_MUTATED_COUNT     = "/report/summary/divergence/error/mutated_errors";

  public static final String  XPATH_REPLAY_ERROR_NEW_COUNT          = "/report/summary/divergence/error/new_errors";

  public static final String  XPATH_DML_DIFF_COUNT                  = "/report/summary/divergence/dml_data/count";

  public static final String  XPATH_QUERY_DIFF_COUNT                = "/report/summary/divergence/query_data/count";

  /**
   * Calibration paths read a different document, rooted at replay_calibration rather than report.
   */
  public static final String  XPATH_ESTIMATED_CLIENT_COUNT          = "/replay_calibration/output/replay_clients";

  public static final String  XPATH_ESTIMATED_CPU_COUNT             = "/replay_calibration/output/replay_cpus";

  /**
   * Constants related to replay client selection, configuration, etc.
   */

  public static final String  WINDOW_NAME_CLIENT_SELECTION          = "replayClientSelection";

  public static final String  WINDOW_NAME_CLIENT_CONFIGURATION      = "replayClientConfiguration";

  /**
   * Replay synchronization related
   */

  public static final String  SYNCHRONIZATION_SCN                   = "SCN";

  public static final String  SYNCHRONIZATION_OBJECT_ID             = "OBJECT_ID";

  public static final String  SYNCHRONIZATION_OFF                   = "OFF";

  public static final String  SYNCHRONIZATION_TRUE                  = "TRUE";

  public static final String  SYNCHRONIZATION_FALSE                 = "FALSE";

  /**
   * Replay divergence details related
   */
  public static final String PARAM_STREAM_ID                        = "streamId";

  /**
   * Together with PARAM_STREAM_ID and PARAM_ITERATION_ID, this names a request parameter in the
   * divergence details group.
   */
  public static final String PARAM_CALL_COUNTER                     = "callCounter";

  public static final String PARAM_ITERATION_ID                     = "iterationId";

  public static final String GROUPED_REPLAY_DIVERGENCE              = "groupedReplayDivergence";

  public static final String REPLAY_DIVERGING_STATEMENTS            = "replayDivergingStatements";

  public static final String POPULATE_REPLAY_DIVERGENCE_SUBMITTED   = "populateReplayDivergenceSubmitted";

  public static final String HIDE_SHOW_DIVERGED_CALL_CONDITIONS_ID  = "divergedCallConditions";

  public static final String DIVERGING_STATEMENTS_IN_GROUP_TABLE    = "divergingStatementsInGroupTable";

  public static final String DETAIL_HEADER_TEXT                     = "detailHeaderText";

  public static final String DETAIL_TABLE_UINODE                    = "detailTableUINode";

  public static final String DETAIL_TABLE_UI_DATASOURCE             = "detailTableUIDataSource";

  public static final String REPLAY_DIVERGING_STATEMENT             = "divergingStatement";

  public static final String FULL_SQLTEXT_HIDE_SHOW                 = "fullSqlTextHideShow";

  public static final String REPLAY_DIVERGENCE_TYPE_TEXT            = "divergenceTypeText";

  public static final String REPLAY_DIVERGENCE_TYPE_VALUE           = "divergenceTypeValue";

  /**
   * Request parameter for grouping, whose values are the REPLAY_DIVERGENCE_ATTR_ tokens below; the
   * UI data source's getDivergenceGroupBy always returns REPLAY_DIVERGENCE_ATTR_NONE.
   */
  public static final String PARAM_REPLAY_DIVERGENCE_GROUPBY        = "divergenceGroupBy";

  public static final String PARAM_REPLAY_DIVERGENCE_FILTERBY_TYPE  = "divergenceFilterByType";

  public static final String PARAM_REPLAY_DIVERGENCE_FILTERBY_ERROR_OBSERVED =
                                                                               "divergenceFilterByErrorObserved";

  public static final String PARAM_REPLAY_DIVERGENCE_FILTERBY_SQL_ID          = "divergenceFilterBySqlId";

  public static final String PARAM_REPLAY_DIVERGENCE_FILTERBY_SESSION_ID      = "divergenceFilterBySessionId";

  public static final String PARAM_REPLAY_DIVERGENCE_FILTERBY_SESSION_SERIAL_NUM =
                                                                                    "divergenceFilterBySessionSerialNum";

  public static final String PARAM_REPLAY_DIVERGENCE_FILTERBY_SERVICE          = "divergenceFilterByService";

  /**
   * Its value is divergenceFilterByModule, the name of the module filter property in
   * ReplayDivergingStatementsUIDataSource.
   */
  public static final String PARAM_REPLAY_DIVERGENCE_FILTERBY_METHOD           = "divergenceFilterByModule";

  public static final String PARAM_REPLAY_DIVERGENCE_FILTERBY_ACTION           = "divergenceFilterByAction";

  public static final String REPLAY_DIVERGENCE_TYPE_SESSION_FAILURE            = "sessionFailures";

  public static final String REPLAY_DIVERGENCE_TYPE_ERROR_MISSING              = "missingErrors";

  public static final String REPLAY_DIVERGENCE_TYPE_ERROR_MUTATED              = "mutatedErrors";

  public static final String REPLAY_DIVERGENCE_TYPE_ERROR_NEW                  = "newErrors";

  public static final String REPLAY_DIVERGENCE_TYPE_DML_DIFF                   = "dmlDataDivergence";

  public static final String REPLAY_DIVERGENCE_TYPE_QUERY_DIFF                 = "queryDataDivergence";

  /**
   * Grouping attribute tokens are lower or camel case; none is the value getDivergenceGroupBy
   * reports.
   */
  public static final String REPLAY_DIVERGENCE_ATTR_NONE                       = "none";

  public static final String REPLAY_DIVERGENCE_ATTR_ERROR_OBSERVED             = "errorObserved";

  public static final String REPLAY_DIVERGENCE_ATTR_SQL_ID                     = "sqlId";

  public static final String REPLAY_DIVERGENCE_ATTR_SESSION                    = "session";

  public static final String REPLAY_DIVERGENCE_ATTR_SERVICE                    = "service";

  public static final String REPLAY_DIVERGENCE_ATTR_MODULE                     = "module";

  public static final String REPLAY_DIVERGENCE_ATTR_ACTION                     = "action";

  /**
   * Replay divergence details, viewing SQL text & binds for a diverging statement related
   */

  public static final String REPLAY_DIVERGING_STATEMENT_POPUP_OPTIONS          =
                                                                                 "height=750,width=750";

  /**
   * Cap on bind iterations; the binds XPath below adds one to it, so that XPath selects at most 51
   * iteration nodes.
   */
  public static final int    DIVERGING_STATEMENT_BINDVARIABLE_ITERATION_MAX_COUNT =
                                                                                    50;

  /**
   * The element name is reused by the XPath below, so both share one spelling.
   */
  public static final String SQL_TEXT_ELEMENT                                  =
                                                                                 "sql_text";

  public static final String XPATH_DIVERGING_STATEMENT_SQLTEXT                 =
                                                                                 "/replay_divergence_info/"
                                                                                   + SQL_TEXT_ELEMENT;

  public static final String FULL_SQL_TEXT_ELEMENT                             =
                                                                                 "full_sql_text";

  public static final String XPATH_DIVERGING_STATEMENT_FULLSQLTEXT             =
                                                                                 "/replay_divergence_info/"
                                                                                   + FULL_SQL_TEXT_ELEMENT;

  /**
   * Evaluates to /replay_divergence_info/binds/iteration[position() <= 51]. The sum must stay in
   * parentheses: without them, string concatenation would append 50 and then 1, giving <= 501.
   */
  public static final String XPATH_DIVERGING_STATEMENT_BINDS                   =
                                                                                 "/replay_divergence_info/binds/iteration"
                                                                                   + "[position() <= "
                                                                                   + (DIVERGING_STATEMENT_BINDVARIABLE_ITERATION_MAX_COUNT + 1)
                                                                                   + "]";

  /**
   * These bind keys are upper case, while BIND_NAME and BIND_VALUE below are camel case; the two
   * pairs are different keys, not aliases.
   */
  public static final String DIVERGING_STATEMENT_BINDVARIABLE_POS              =
                                                                                 "BIND_POS";

  public static final String DIVERGING_STATEMENT_BINDVARIABLE_NAME             =
                                                                                 "BIND_VARNAME";

  public static final String DIVERGING_STATEMENT_BINDVARIABLE_VALUE            =
                                                                                 "BIND_VALUE";

  /**
   * The iteration id key is the lower-case text value, unlike the upper-case BIND_ keys beside it.
   */
  public static final String DIVERGING_STATEMENT_BINDVARIABLE_ITERATION_ID     =
                                                                                 "value";

  public static final String BIND_NAME                                         = "bindName";

  public static final String BIND_VALUE                                        = "bindValue";

  /**
   * Single-letter flag values, compared as exact upper-case strings.
   */
  public static final String Y                                                 = "Y";

  public static final String N                                                 = "N";

  public static final String POPULATE_DIVERGING_STATEMENT_STATUS_LOADED        = "LOADED";

  /**
   * Pads to at least five digits: 942 gives 00942, 12345 stays 12345, and 123456 prints all six.
   * Symbols come from the default locale as it is when the interface initializes, and a later
   * Locale.setDefault does not change them. One instance is shared by every user of the interface.
   */
  public static final DecimalFormat ERROR_NUMBER_FORMAT                        =
                                                                                 new DecimalFormat("00000",
                                                                                                   DecimalFormatSymbols.getInstance(Locale.getDefault()));

  /**
   * Prints at most two decimals and drops trailing zeros: 3.14159 gives 3.14, 2.50 gives 2.5 and
   * 2.0 gives 2. Default rounding is half-even, so 0.125 gives 0.12. The separator follows the
   * default locale, for example 3,14 where a comma is the decimal mark.
   */
  public static final DecimalFormat   MAGNITUDE_FORMAT                         =
                                                                                 new DecimalFormat("0.##",
                                                                                                   DecimalFormatSymbols.getInstance(Locale.getDefault()));

  /**
   * Joins two arguments with a colon, so the Strings "1234" and "5" give 1234:5; numeric arguments
   * would be formatted with locale grouping instead.
   */
  public static final String SESSION_FORMAT                                    = "{0}:{1}";

  /**
   * Replay job related
   */

  public static final String REPLAY_JOB_TYPE                                   = "DBReplay_Replay";

  public static final String DEFAULT_REPLAY_NAME_PREFIX                        = "REPLAY";

}
