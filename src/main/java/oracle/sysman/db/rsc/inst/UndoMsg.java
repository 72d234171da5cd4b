/*
 * Supplies the English interface text for undo-management pages as a java.util.ListResourceBundle.
 * A fixed table maps string keys to display strings for the undo advisor chart, retention and
 * tablespace settings, analysis-period selection, recommendations, error pages and
 * pluggable-database undo modes. Callers do not read the table directly: they look up keys through
 * ResourceBundle, which creates this class, calls getContents once to build its key map, and then
 * answers getString or getObject from that map. Some values are message patterns with numbered
 * placeholders that the caller fills after lookup. Others are fragments such as units, parentheses
 * and a single space, meant to be joined with other text. The shown code never changes the table
 * after class initialization, so lookups need no particular call order.
 */
package oracle.sysman.db.rsc.inst;

import java.util.ListResourceBundle;

/**
 * Serves as the base bundle for its family name. ResourceBundle.getBundle resolves that name to
 * this class. Where a locale-suffixed sibling class is found, it gets this bundle as its parent,
 * so any key missing in that locale falls back to the English text here. A key that is absent here
 * as well makes getString throw MissingResourceException instead of returning null, so any key a
 * page asks for must appear in the table below.
 */
public class UndoMsg extends ListResourceBundle
{
    /**
     * Must stay public and take no parameters, because ResourceBundle.getBundle creates bundle
     * classes reflectively through such a constructor. It sets nothing up, since all the text
     * lives in the static table rather than in instance fields.
     */
    public UndoMsg()
    {
    }

    /**
     * Implements the one abstract method of ListResourceBundle. The superclass calls it lazily, on
     * the first lookup against a given instance, and copies each row into an internal map keyed by
     * the row's first element. Later lookups read only that map, so the array is consulted once
     * per bundle instance. Each row's first element is cast to String, and neither element may be
     * null. Otherwise that first lookup fails with ClassCastException or NullPointerException
     * rather than at class loading, which makes a bad row show up only when a page first asks for
     * any key.
     */
    public Object[][] getContents()
    {
      // Returns the shared static array itself, not a copy, so every instance of this bundle
      // builds its map from the same rows.
      return contents;
    }

    /**
     * Each row is a two-element pair of key and value. Keys match exactly and are case-sensitive,
     * so NO_UPPERCASE and NO are separate entries with different text. Keys must stay unique,
     * because the superclass map keeps one value per key, and a repeated key would replace the
     * earlier value without any error. Values containing {0} to {3} use java.text.MessageFormat
     * placeholder syntax and are returned unfilled. For example, SUCCESS_MSG_NOINCR formatted with
     * 30, "minutes" and "UNDO1" gives "Undo retention has been set to 30 minutes.  The current
     * undo tablespace is UNDO1.", keeping the double space. The trailing comma inside the
     * RETENTION_INSTRUCTION row is legal Java and adds no element.
     */
    static final Object[][] contents = {

        { "UNDO_CHART_TITLE", "Undo Advisory" },
        { "UNDO_HIGH_CURVE_LEGEND", "Space required, based on maximum undo generation rate" },
        { "UNDO_AVG_CURVE_LEGEND", "Space required, based on average undo generation rate" },
        { "UNDO_HIGHLTPT_LEGEND", "New undo retention setting" },
        { "ADVICETIP", "You can click on the lines in the graph to set new value." },
        { "SMU_SM_UNDO", "Automatic" },
        { "SMU_RBS_UNDO", "Manual" },

        { "UNDO_TOOLTIP_FMT_AVG", "If you set Undo Retention to {0} average undo space required is {1} MB" },
        { "UNDO_TOOLTIP_FMT_MAX", "If you set Undo Retention to {0} maximum undo space required is {1} MB" },
        { "UNDO_SECONDS", "seconds" },
        { "UNDO_MINUTES", "minutes" },
        { "UNDO_HOURS", "hours" },
        { "UNDO_DAYS", "days" },
        { "UNDO_XAXIS_TITLE", "Undo Retention ({0})" },
        { "UNDO_YAXIS_TITLE", "Space Required (MB)" },
        { "UNIT", "MB" },
        { "UNDO_MGMT", "Undo Management" },

        { "AUTO_UNDO_MGMT", "Automatic Undo Management" },
        { "RBU_UNDO_MGMT", "Manual mode" },
        { "CURR_UNDO_TBS", "Undo Tablespace" },
        { "CURR_UNDO_TBS_SIZE", "Undo Tablespace Size (MB)" },
        { "CURR_UNDO_RET", "New Minimum Undo Retention" },
        { "CURRENT_UNDO_SETTINGS", "Current Undo Settings" },
        { "UNDO_GENERATION_RATE", "Undo Generation Rate" },
        { "MAX_UNDO_RATE", "Maximum (KB/minute)" },
        { "AVG_UNDO_RATE", "Average (KB/minute)" },
        { "RATE", "KB/minute" },
        { "NOT_ENOUGH_WARNING", "Current undo tablespace size is less than the suggested size to support the current retention." },
        { "SUCCESS_MSG_NOINCR", "Undo retention has been set to {0} {1}.  The current undo tablespace is {2}." },
        { "SUCCESS_MSG", "Undo retention has been set to {0} {1}. Increase the size of the undo tablespace {2} to {3} MB to support the new retention." },

        { "UNDO_SPACE_REQUIRED", "Required Undo Tablespace (MB)" },
        { "UNDO_ERROR", "Undo Advisory: Error" },
        { "OPEN_PARENTHESIS", " (" },
        { "CLOSE_PARENTHESIS", ")" },
        { "NO_UPPERCASE", "NO" },
        { "YES_UPPERCASE", "YES" },
        { "NO", "No" },
        { "YES", "Yes" },
        { "OFF", "Off" },
        { "ON", "On" },
        { "GO", "Go" },
        { "BYTES", "Bytes" },
        { "TIME_INTERVAL", "Selected Analysis Time Period"},
        { "CHANGE_TIME_INTERVAL", "Analysis Time Period"},
        { "OK", "OK" },
        { "CANCEL", "Cancel" },
        { "BACK", "Back" },
        { "ERROR", "Undo Management: Error" },

        { "UPDATE_GRAPH", "Update Graph"},
        { "UPDATE_ANALYSIS_GRAPH", "Update Analysis and Graph" },
        { "UPDATE_GRAPH_ANALYSIS", "Update Analysis" },

        { "DISABLED", "Disabled" },
        { "ENABLED", "Enabled" },
        { "ENABLE", "Enable" },
        { "ENABLE_AUTO_TUNE", "Enable Automatic Undo Retention" },

        { "OEMTITLE", "Oracle Enterprise Manager ({0}) - Automatic Undo Management" },
        { "HIGHLIGHT_OUT_RANGE", "The specified undo retention is not in the graph range" },
        { "NON_SVRMGMT_INSTRUCTION", "The selected instance does not contain DBMS_UNDO_ADV package to support the 10i Undo Management features.  Or the instance is not available to be managed by Enterprise Manager.  Please check the selected instance." },
	{ "RBU_MIGRATION_INSTRUCTION", "The instance is currently configured in Manual Undo Management mode.  Oracle strongly recommends migrating to Automatic Undo Management mode.  To migrate, create an Undo Tablespace with at least {0}, add init parameter {1} in the init.ora file, then restart the instance." },
        { "NO_ITEMS_FOUND", "(No items found)" },

	{ "UNDO_MANAGEMENT", "Automatic Undo Management" },
	{ "USAGE", "System Activity and Tablespace Usage" },
	{ "CONFIGURATION", "Undo Retention Settings" },
	{ "RECOMMENDATION", "Recommendations" },

	{ "TURN_AUTO_TUNING_ON", "Turn Automatic Undo Retention ON" },
	{ "APPLY_RECOMMENDATION", "Apply Recommendations" },

	{ "EDIT_TABLESPACE", "Edit Undo Tablespace" },
	{ "ONLINE_TABLESPACE", "Online Undo Tablespace" },
	{ "TABLESPACE_NAME", "Tablespace" },
	{ "TABLESPACE_SIZE", "Size (MB)" },
	{ "AUTO_EXTENSIBLE", "Auto-Extensible" },
	{ "UNDO_RETENTION_TUNNING", "Automatic Undo Retention" },
	{ "UNDO_RETENTION", "Undo Retention (minutes)" },

        { "UNDO_RETENTION_GUARANTEE", "Retention Guarantee" },
	{ "RETENTION_GUARANTEE", "Retention Guarantee" },
	{ "LONGEST_RUNNING_QUERY", "Longest Running Query ({0})" },
	{ "TURN_ON", "Enable" },
	{ "AUTO_TUNED_BY_SYSTEM", "Automatic" },
	{ "CONFIRMATION", "Are you sure you want to enable Automatic Undo Retention?" },
	{ "CONFIRMATION_TEXT", "By enabling Automatic Undo Retention, the system will automatically tune the undo retention. Once Automatic Undo Retention is enabled, it can be disabled by using the Undo Advisor to explicitly set an undo retention." },

	{ "CHANGE_TABLESPACE", "Change Tablespace" },
	{ "CHANGE_TABLESPACE_TITLE", "Change Undo Tablespace" },
	{ "SEARCH_INSTRUCTION", "To find a particular undo tablespace, enter a word in the text field, then click the \"Go\" button. To see a list of all undo tablespaces, clear the search field and click the \"Go\" button." },
	{ "SEARCH_TABLESPACE", "Search Undo Tablespace" },
	{ "COL_TABLESPACE", "Undo Tablespace" },
	{ "COL_STATUS", "Status" },
	{ "COL_EXT_MGMT", "Extent Management" },
	{ "COL_SIZE", "Size (MB)" },
	{ "CUR_TABLESPACE_NAME", "Current Undo Tablespace" },
	{ "CUR_TABLESPACE_SIZE", "Tablespace Size (MB)" },
	{ "TABLESPACE_SWITCHED", "Undo Tablespace has been changed from {0} to {1}." },
	{ "TABLESPACE_NOT_SWITCHED", "Undo Tablespace was not changed. {0} remains the current undo tablespace." },
	{ "AUTO_TUNING", "Undo Retention Auto-Tuning" },
	{ "AUTO_TUNING_MINUTE", "Longest Running Query" },
	{ "MAX_POSSIBLE_QUERY", "Maximum Possible Query or Flashback Duration" },
	{ "AUTOTUNED_RETENTION_MINUTE", "Auto-tuned Undo Retention (minutes)" },

	{ "UNDO_TABLESPACE_USAGE", "Undo Tablespace Usage" },
	{ "USAGE_DETAILS", "Usage Details" },
	{ "CHART_TITLE", "Undo Generation Rate and Tablespace Usage" },
	{ "X_AXIS_LABEL", "Time" },
	{ "Y_AXIS_LABEL_RATE", "Undo Generation Rate (KB/second)" },
	{ "Y_AXIS_LABEL_SIZE", "Undo Tablespace Size in MB" },
	{ "TBS_SYSTEM", "Used by System" },
	{ "TBS_FREE", "Available for Reuse" },
	{ "TBS_UNEXPIRED", "Retained for Use by Queries or Flashback" },
	{ "TBS_ACTIVE", "Used by Active Transactions" },

        { "RECOMMENDATION_INSTRUCTION", "Choose the time period that best represents the system activity to get the recommendations for undo retention length and undo tablespace size." },
        { "ANALYSIS", "Analysis" },
        { "ANALYSIS_INSTRUCTION", "The recommendations are based on system activity and undo tablespace usage for the selected analysis time period." },
        { "ANALYSIS_INSTRUCTION_NO_RECOMM", "No recommendation is given based on the analysis for the selected time period." },
        { "ANALYSIS_INSTRUCTION_TBS_ONLY", "To ensure the current undo retention can be met, edit the undo tablespace {0} per the recommendations shown below." },
        { "ANALYSIS_INSTRUCTION_RETENTION_ONLY", "Use 'Apply Recommendations' to automatically set the recommended undo retention shown below.  If the tablespace is too small for the recommended Undo retention, you will be advised to increase the tablespace size." },
        { "ANALYSIS_INSTRUCTION_RETENTION_TBS", "Use 'Apply Recommendations' to automatically set the recommended undo retention.  To ensure the current undo retention can be met, edit the undo tablespace {0} per the recommendations shown below." },
        { "ANALYSIS_INSTRUCTION_ONLINE_TBS", "The following recommendations are based on the analysis for the selected time period." },
        { "POTENTIAL_PROBLEMS", "Potential Problems" },
        { "RECOMMENDED_ACTION", "Recommendations" },
        { "RECOMMENDATION_RATIONALE", "Rationale" },
        { "NO_PROBLEM_FOUND", "No problems found" },
        { "NO_RECOMMENDATION", "No recommendations" },
        { "SHOW_DETAILS", "Show Graph" },
        { "HIDE_DETAILS", "Hide Graph" },
        { "AVG_UNDO_GEN_RATE", "Average Undo Generation Rate (KB/minute)" },
        { "MAX_UNDO_GEN_RATE", "Maximum Undo Generation Rate (KB/minute)" },

        // tip table for undo advisor
        { "UNDO_ADVISOR", "Undo Advisor" },
        { "ADVISOR_INSTRUCTION", "Use this page to assess the impact of a new undo retention setting.  You can change the Analysis Time Period to see different analytical results and recommendations based on system activity for that time period.  You can also apply the recommended or new undo retention settings." },
	{ "ADVISOR_INSTRUCTION_AUTO_TUNE", "Because Automatic Undo Retention is enabled, the undo retention is automatically set by the system. You can disable Automatic Undo Retention by setting an explicit New Undo Retention below and clicking Apply. Use this page to assess the impact of a new undo retention setting.  You can change the Analysis Time Period to see different analytical results and recommendations based on system activity for that time period." },

        { "SET_RETENTION", "Set Undo Retention" },
        { "ADVISOR_HEADER", "Advisor" },
        { "ANALYSIS_HEADER", "Analysis" },
        { "RECOMMENDATION_HEADER", "Recommendations" },
        { "TBS_RETENTION_GRAPH_HEADER", "Required Tablespace Size by Undo Retention Length" },
        { "NEW_UNDO_RETENTION", "New Undo Retention" },
        { "NEW_UNDO_SIZE", "Required Tablespace Size for New Undo Retention (MB)" },
        { "REQUIRED_UNDO_SIZE_CURR_RETENTION", "Required Tablespace Size for Current Undo Retention (MB)" },
        { "POSSIBLE_UNDO_RETENTION", "Maximum Undo Retention for Current Tablespace ({0})" },
        { "UNDO_RETENTION_SECOND", "Undo Retention (seconds)" },
        { "UNDO_RETENTION_MINUTE", "Undo Retention (minutes)" },
        { "UNDO_RETENTION_HOUR", "Undo Retention (hours)" },
        { "UNDO_RETENTION_DAY", "Undo Retention (days)" },
        { "UNDO_RETENTION_NO_UNIT", "Undo Retention" },
        { "REQUIRED_UNDO_SIZE", "Required Tablespace Size (MB)" },
        { "CURRENT_UNDO_RETENTION", "Current Undo Retention ({0})" },
        { "CURRENT_UNDO_SIZE", "Current Undo Tablespace Size (MB)" },
        { "REQUIRED_UNDO_RETENTION", "Undo Retention to Prevent 'Snapshot Too Old' Error ({0})" },
        { "NEW_UNDO_RETENTION_MINUTE", "New Undo Retention (minutes)" },
        { "RETENTION_INPUT_TOO_LARGE", "The entered undo retention is too long.  The supported longest undo retention is 2,147,483,647 seconds (largest integer)." },
        { "RETENTION_FORMAT_ERROR", "The entered undo retention number is not in supported format.  Undo retention should be a non-negative integer." },
        { "RECOMMENDED_UNDO_RETENTION", "Undo Retention ({0})" },
        { "RETENTION_EMPTY", "No undo retention has been entered." },
        { "RETENTION_NEGATIVE", "The entered undo retention is negative. Undo retention should be a non-negative integer." },

        { "UNDO_CURVE_LEGEND", "Required space for specified undo retention" },
        { "X_CURRENT_RETENTION", "Current undo retention" },
        { "X_POSSIBLE_RETENTION", "Possible undo retention given current tablespace size" },
        { "X_RECOMMENDED_RETENTION", "Recommended undo retention based on longest running query" },
        { "Y_SPACE_REQUIRED", "Undo rate in blocks per second" },
        { "ANNOTATION_CURRENT", "Current" },
        { "ANNOTATION_RECOMMENDED", "Recommended" },
        { "ANNOTATION_MAXIMUM", "Maximum for Tablespace" },
        { "ANNOTATION_NEW", "New" },
        { "UNDO_ADVISOR_GRAPH_TIP", "Clicking a point on the graph will update the New Undo Retention field." },

        // select time interval page
        { "INTERVAL_INFO", "Choose the time period that best represents system activity" },
        { "LAST_SEVEN_DAYS", "Last Seven Days" },
        { "LAST_ONE_DAY", "Last One Day" },
        { "LAST_ONE_HOUR", "Last One Hour" },
        { "CUSTOMIZE_INTERVAL", "Customize Time Period" },
        { "INTERVAL_STARTS", "Start Date" },
        { "INTERVAL_ENDS", "End Date" },
        { "INVALID_INTERVAL", "Undo Management: Invalid Time Period" },
        { "INTERVAL_RULE", "The end of the time period should be later than the start of the time period" },
        { "AUTOTUNED_RETENTION", "Auto-tuned Undo Retention" },

        // enterprise manager advisor page
        { "LOW_THRESHOLD_RETENTION", "Undo Retention" },
        { "TRIAL_RETENTION", "Trial Undo Retention" },
        { "BEST_RETENTION", "Best Possible Undo Retention" },
        { "CEILING_RETENTION", "Auto-tune Undo Retention Ceiling" },
        { "FLOOR_RETENTION", "Auto-tune Undo Retention Floor" },
        { "MAXIMUM_RETENTION", "Maximum Undo Retention Possible" },
        { "RETENTION_INSTRUCTION", "Undo retention is automatically tuned by the system for successful completion of long running queries.  Undo retention is not tuned-down below the low threshold value specified in the undo_retention parameter by the user.  Use this page to assess the undo tablespace size for a new undo retention setting and to set the low threshold value for undo retention.  You can change the Analysis Time Period to see different analytical results and recommendations based on system activity for that time period.",},
        { "NO_UNDO_TABLESPACE", "An online Undo Tablespace is necessary for the database to operate in Automatic Undo Management mode.  Click 'Online Undo Tablespace' button to bring the Undo Tablespace online if it is offline, then use 'Change Tablespace' to select an Undo Tablespace." },
        { "NO_DATA_AVAILABLE", "Data required for analysis are not available in the database server during the selected time period." },
        { "RELATED_LINK", "Related Link" },

        { "MAXIMUM_EXTENSIBLE_TABLESPACE", "Maximum Extensible Undo Tablespace Size (MB)" },

        // undo management page
        { "ANALYSIS_PERIOD", "Analysis Period" },
        { "ANALYSIS_LONGEST_QUERY", "Automatically chosen based on longest query in analysis period" },
        { "ANALYSIS_LONGER_DURATION_QUERY", "Specified manually to allow for longer duration queries or flashback" },
        { "DESIRED_UNDO_RETENTION", "Desired Undo Retention" },
        { "DURATION", "Duration" },
        { "EDIT_UNDO_RETENTION", "Edit Undo Retention" },
        { "UPDATE_ADVICE_GRAPH", "Update Advice and Graph" },
        { "HEADER_ADVICE", "Undo Advisor: Undo Retention and Undo Tablespace Sizing Advice"},
        { "HEADER_ADVICE_ANALYSIS_PERIOD", "Advice Based on Analysis Period" },
        { "HEADER_SYSTEM_ACTIVITY", "System Activity During Analysis Period" },
        { "HEADER_TABLESPACE_INSTANCE", "Undo Tablespace for this Instance" },
        { "HEADER_UNDO_SETTINGS", "Undo Retention Settings" },
        { "HINT_RECOMMENDED_SIZE", "Oracle advises that you configure the undo tablespace to be three times the Recommended Undo Tablespace Size to allow for workload fluctuations." },

        { "MSG_ADVICE_PARAGRAPH_1", "Undo retention is the length of time that undo data is retained in the undo tablespaces. Undo data must be retained for the length of the longest running query, the longest running transaction, and the longest flashback duration (except for Flashback Database). The undo tablespace should be sized large enough to hold the undo generated by the database during the undo retention period. Note that the undo retention parameter is also used as the retention value for LOB columns." },
        { "MSG_ADVICE_PARAGRAPH_2", "For fully automated undo management, just specify auto extension of the undo tablespace. The database will automatically retain enough undo to satisfy long running queries. To allow flashback operations over a period longer than the longest query, set the value of undo retention to the longest anticipated flashback operation, and the undo tablespace will automatically grow to the needed size. If you specify a fixed size for the undo tablespace, then the database will automatically maximize the retention time for the size of tablespace. The advisor below will help you to predict the size of undo tablespace needed for various retention times based on your analysis period. Note that this advisor will need to be run on each instance of a RAC database. "},
        { "MSG_TS_BY_LONGEST_QUERY", "Required Tablespace Size by Longest Query or Flashback Duration" },
        { "MSG_TIP_ANIMATED_GRAPH", "Clicking a point on the graph updates the Duration field and the Minimum Required Undo Tablespace Size field." },
        { "NOTE_GRAPH", "NOTE: The Graphs below should have a logarithmic scale for the Y-axis" },
        { "NUMBER_FAILED_TRANSACTION", "Transactions failed due to small Undo Tablespace" },
        { "NUMBER_FAILED_QUERY", "Queries failed due to low Retention" },
        { "WARNING_ANALYSIS_PERIOD", "Warning: Since there were transactions or queries that failed during the analysis period due to inadequate undo retention, these recommendations may not be accurate." },
        { "MIN_REQ_UNDO_TB_SIZE", "Minimum Required Undo Tablespace Size (MB)" },
        { "RECOMMENDED_UNDO_TB_SIZE", "Recommended Undo Tablespace Size (MB)" },
        { "TAB_ADVICE", "General" },
        { "TAB_SYSTEM_ACTIVITY", "System Activity" },
        { "DATE_PICKER", "Select to Access Date Picker" },
        { "EDIT", "Edit" },
        { "UNDO_MGMT_ADVICE", "Undo Management Advice" },
        { "ADVICE", "Advice" },
        { "GENERAL", "General" },
        { "RUN_ANALYSIS", "Run Analysis" },
        { "ANALYSIS_RESULTS", "Analysis Results" },
        { "INSTRUCTION_TEXT", "In the General tab, you can view the current undo settings for your instance and use the Undo Advisor to analyze the undo tablespace requirements.  This analysis can be performed based on the specified analysis period or the desired undo retention. The system activity for the specified time period can be viewed in the System Activity tab." },

        { "LABEL_TABLESPACE_SIZE", "Tablespace Size" },
        { "VIEW_ROLLBACK_SEGMENT", "View Rollback Segments" },
        { "TEST_BACKEND_FUNCTION", "Test Backend Functionality" },
        { "REQUIRED_UNDO_TABLESPACE_SIZE", "Required undo tablespace size" },
        { "SPACE", " " },
        { "MODE", "Undo Mode" },
        { "SHARED", "Shared" },
        { "LOCAL", "Local" },

        // PDB undo
        { "INST_TEXT_PDB_UNDO", "Use Automatic Undo Management from the container database for undo tablespace management, advisor, and system activity tasks."},
        { "INST_TEXT_PDB_UNDO_SHARED", "The current undo mode is shared. Use Automatic Undo Management from the container database for undo tablespace management, advisor, and system activity tasks."},
        { "TIP_UNDO_LOCAL", "Enabling local undo has the advantage of certain features such as hot clone and near-zero downtime relocation of a PDB."},
        { "TIP_UNDO_MODE", "The database should be in upgrade mode to change from shared to local or vice versa."},

      };
}
