/*
 * A ListResourceBundle that supplies English display text for the metric baseline and AWR baseline
 * pages, stored as key/value rows in one static table. Callers look a key up through
 * ResourceBundle, which asks getContents for the table and builds its lookup map from it, so each
 * key must be a non-null String and each value non-null. Many values are java.text.MessageFormat
 * patterns whose {n} slots the caller fills when formatting. Two values, PATTERN_HOUROFDAY and
 * PATTERN_DAYOFWEEK, are SimpleDateFormat patterns rather than message text.
 */
package oracle.sysman.db.bsln;

import java.util.ListResourceBundle;

/**
 *
 * NOTE:  Message values may contain one or more curly brace tokens, i.e. {0}.
 * In all cases where a value contains literal curly brace characters, these
 * characters should be emitted by using a single quote character in front of them.
 *
 */
public  class BaselineMsg
	extends ListResourceBundle {

  /**
   * Constructor
   */
  public BaselineMsg() {
    // ResourceBundle.getBundle creates bundle classes reflectively by class name, so this public
    // no-argument constructor must stay. The explicit super() only runs ListResourceBundle's own
    // no-argument constructor.
    super();
  } // constructor

  /**
   * Returns an array containing the message contents.
   */
  public Object[][] getContents() {
    // Returns the shared static array itself rather than a copy, and ListResourceBundle turns its
    // rows into the key lookup. Each row's first element is the key and its second is the value,
    // for example MESSAGE_CONF_CREATE with argument Nightly formats as Baseline "Nightly" created.
    // ATTRVAL_INTERVALROLLING with 7 gives 7 days. CHOICE_PCTILEOBSERVED with 95 gives 95th
    // percentile (Observed), and CHOICE_PCTILEEXTRAPOLATED with 99.9 gives 99.9th. Because
    // MessageFormat treats a single quote as an escape, the doubled quote in metric''s prints as
    // one apostrophe. PATTERN_HOUROFDAY "ha" renders hour 15 as 3PM.
    return s_contents;
  } // getContents()

  /**
   * Token name/value pairs array.
   */
  public final static Object[][] s_contents = {

    //
    // Page titles
    //

    // Page titles
    { "TITLE_MANAGEBASELINING", "Metric Baselines" },
    { "TITLE_ALLBASELINES", "Manage Metric Baselines" },
    { "TITLE_REGISTERDATASOURCES", "Register Metrics" },
    { "TITLE_NORMALIZATION", "Baseline Normalized Metrics" },
    { "TITLE_NORMALIZEDBASELINE", "Baseline Normalized Metrics: {0}" },
    { "TITLE_CONFIGNORMALIZATION", "Configure Normalization: {0}" },
    { "TITLE_CREATEBASELINE", "Create Target Baseline" },
    { "TITLE_VIEWPARAMETERS", "Manage Baseline Alert Parameters" },
    { "TITLE_BASELINETHRESHOLDS", "Manage Baseline Alert Parameters: {0}" },
    { "TITLE_SUPPLYPARAMETERS", "Edit Baseline Alert Parameters: {0}" },
    { "TITLE_METRICSTATISTICS", "Baseline Statistics Visualization" },
    { "TITLE_CREATINGBASELINE", "Creating Baseline" },
    { "TITLE_ACTIVATINGBASELINE", "Activating Baseline" },

    // Table titles
    { "HEADER_BASELINE", "Baseline: {0}" },
    { "HEADER_METRICSELECTION", "Baselined Metric Selection" },
    { "HEADER_TIMESELECTION", "Time Selection" },
    { "HEADER_NORMALIZEDBASELINE_CHANGEDISPLAY", "Change Normalized Metric Value Display" },
    { "HEADER_CREATEBASELINE_GENERAL", "General" },
    { "HEADER_CREATEBASELINE_TIMEPERIOD", "Time Period" },
    { "HEADER_CREATEBASELINE_TIMEPARTITIONING", "Time Partitioning" },
    { "HEADER_CREATEBASELINE_SUMMARY", "Statistics Preview" },
    { "HEADER_VIEWEDIT_THRESHOLDS", "Edit Baseline Alert Parameters" },

    // Chart titles
    { "CHART_METRICVALUEDISTRIBUTION", "{0} Percentile Values by Baseline Partition" },

    // Metric categories
    { "CATEGORY_ALL", "All Eligible Metrics" },
    { "CATEGORYPERFORMANCE", "Performance Metrics" },
    { "CATEGORYWORKLOAD", "Workload Type Metrics" },
    { "CATEGORYDEMAND", "Workload Volume Metrics" },

    //
    // Tooltips and Help
    //

    // Common tooltips
    { "TIP_EXAMPLE_DATE", "(example: {0,date,medium})" },
    { "TIP_EMPTY_DATE", "Leave blank to use the current time" },
    { "TIP_DAYTIME_DEF", "Day hours are from 7AM to 7PM." },
    { "TIP_WEEKEND_DEF", "Weekend is Saturday and Sunday." },

    // Baseline list page
    { "DESC_BASELINEDEFINITION", "A baseline is a named period of time associated with a target and used as a " +
         "reference for evaluating target performance.  Statistics are computed over the baseline " +
         "period for specific target metrics.  These statistics can be used to automatically set " +
         "metric thresholds for alerting, as well as to normalize graphical displays of system " +
         "performance.  Only one baseline may be active at a time.  The active baseline controls " +
         "automatic setting of metric thresholds." },

    // Summary page
    { "DEF_BASELINETIMEPERIOD", "A static baseline period is a fixed period in the past that is at least 7 " +
        "days long.  Moving windows are periods of consecutive whole days prior to the current day." },
    { "DESC_BASELINETIMEPERIOD", "Static baselines can capture and preserve important time periods for future " +
        "comparison. For instance, a time period of peak load processing may be useful to baseline.  " +
        "Moving window baselines compute new statistics daily and thus can adapt to evolving system " +
        "behavior.  This is especially useful for systems experiencing steadily increasing or " +
        "changing usage." },
    { "DEF_BASELINEPARTITION", "Partition the time period according to expected daily and weekly usage " +
        "cycles." },
    { "DESC_BASELINEPARTITION", "Time partitioning allows baselines to adjust for cyclic daily or weekly usage " +
        "patterns.  Select time partitioning to aggregate data around expected usage variations, " +
        "for example by weekdays vs. weekends. Larger partitions aggregate more data and give " +
        "stronger statistical estimates.  Smaller partitions enable finer-grained separation of " +
        "metric data into statistically similar groups." },
    { "DESC_BASELINEUSAGE", "Compute statistics using candidate time period and partitioning options to " +
        "determine if there is sufficient data to configure basic statistical alert thresholds.  " +
        "Distribution of metric values across selected time partitions can be viewed by clicking " +
        "the Details icon.  This is useful for detecting cyclic usage patterns that should be " +
        "accounted for in time partitioning.  If there is insufficient data, extend the time " +
        "period or make time partitions larger to aggregate statistics across larger data samples." },

    // Edit thresholds page
    { "DESC_BULKSETTHRESHOLDS", "Select the threshold type and set threshold parameters for the selected " +
        "metrics." },

    // Metric detail page
    { "DESC_METRICVALUEDISTRIBUTION", "Measured percentiles (.50, .95 and .99) displayed in darker shades.  " +
        "Estimated percentiles (.999 and .9999) displayed in shades of grey." },

    // Select metrics page
    { "DESC_METRICSELECTION", "Select three metrics from each category to display in the baseline " +
        "normalized metrics page." },

    //
    // Action labels
    //

    // Button labels and Action value labels
    { "ACTION_ENABLECOLLECTION", "Enable Baselining" },
    { "ACTION_DISABLECOLLECTION", "Disable Baselining" },
    { "ACTION_REGISTERDATASOURCES", "Register Data Source" },
    { "ACTION_REGISTER", "Register" },
    { "ACTION_DEREGISTER", "Deregister" },
    { "ACTION_CREATE", "Create" },
    { "ACTION_ACTIVATE", "Activate" },
    { "ACTION_DEACTIVATE", "Deactivate" },
    { "ACTION_DROP", "Delete" },
    { "ACTION_EDITPARAMSASGROUP", "Edit" },
    { "ACTION_EDITTHRESHOLDS", "Manage Alert Parameters" },
    { "ACTION_SETTHRESHOLDS", "Set Thresholds" },
    { "ACTION_CLEARTHRESHOLDS", "Clear" },
    { "ACTION_COMPUTESTATISTICS", "Compute Statistics" },
    { "ACTION_REVIEWSTATISTICS", "Review Statistics" },
    { "ACTION_LONG_LEAVETHRESHOLDS", "Preserve prior threshold" },
    { "ACTION_LONG_CLEARTHRESHOLDS", "Unset alert threshold" },
    { "ACTION_CONFIGURE", "Configure" },
    
    { "CHOICE_SETTHRESHOLDS", "Threshold based on: {0}" },
    { "CHOICE_HIGHDAMP", "High" },
    { "CHOICE_MEDIUMDAMP", "Medium" },
    { "CHOICE_LOWDAMP", "Low" },

    // Link labels
    { "LINK_NORMALIZEDMETRICS", "Normalized Metric Values" },

    //
    // Messages
    //

    // Informational
    { "MESSAGE_NONEFOUND", "No baselines found" },
    { "MESSAGE_NOMETRICSSELECTED", "No metrics selected" },
    { "MESSAGE_POPULATESTATISTICS", "Compute Statistics to populate this table" },

    // Errors
    { "MESSAGE_INVALID_BASELINEDEF", "This baseline definition is not valid." },
    { "MESSAGE_INVALID_BASELINESEL", "No baseline was selected." },
    { "MESSAGE_INVALID_THRESHOLDS", "This combination of threshold parameter values is not valid." },


    { "MESSAGE_INLINE_NOEMPTYBASELINENAME", "Baseline Name cannot be empty" },
    { "MESSAGE_INLINE_NONEGATIVEDAYS", "Number of Days must be >= {0}" },
    { "MESSAGE_INLINE_BEGINBEFOREEND", "Begin Day must be at least {0} days before End Day" },
    { "MESSAGE_INLINE_ENDAFTERBEGIN", "End Day must be at least {0} days after Begin Day" },

    { "MESSAGE_INLINE_BEGINFORMAT", "Begin Day cannot be parsed" },
    { "MESSAGE_INLINE_ENDFORMAT", "End Day cannot be parsed" },
    { "MESSAGE_INLINE_DAYSFORMAT", "Number of Days cannot be parsed" },

    { "MESSAGE_INLINE_NOTBOTHNULL", "At least one of the Warning and Critical Level must be specified" },
    { "MESSAGE_INLINE_NONEGATIVEPCT", "Threshold percentages cannot be negative" },

    { "MESSAGE_INSUFFICIENT_PRIVS", "You do not have necessary privileges to perform this operation" },

    // Confirmation messages
    { "MESSAGE_CONF_CREATE", "Baseline \"{0}\" created." },
    { "MESSAGE_CONF_ACTIVATE", "Baseline \"{0}\" activated." },
    { "MESSAGE_CONF_DEACTIVATE", "Baseline \"{0}\" deactivated." },
    { "MESSAGE_CONF_DROP", "Baseline \"{0}\" dropped." },
    { "MESSAGE_CONF_ENABLECOLLECTION", "Target baselining enabled." },
    { "MESSAGE_CONF_DISABLECOLLECTION", "Target baselining disabled." },
    { "MESSAGE_DENY_ACTIVATE", "Baseline \"{0}\" not activated." },
    { "MESSAGE_DENY_DEACTIVATE", "Baseline \"{0}\" not deactivated." },
    { "MESSAGE_DENY_DROP", "Baseline \"{0}\" not dropped." },
    { "MESSAGE_DENY_ENABLECOLLECTION", "Target baselining not enabled." },
    { "MESSAGE_DENY_DISABLECOLLECTION", "Target baselining not disabled." },
    { "MESSAGE_CONF_SETTHRESHOLDS", "Baseline \"{0}\" thresholds updated." },

    // Error Messages
    { "MESSAGE_ERROR_COMPUTE", "Statistics for this baseline definition could not be computed." },
    { "MESSAGE_ERROR_CREATE", "Baseline \"{0}\" could not be created." },
    { "MESSAGE_ERROR_ACTIVATE", "Baseline \"{0}\" could not be activated." },
    { "MESSAGE_ERROR_DEACTIVATE", "Baseline \"{0}\" could not be deactivated." },
    { "MESSAGE_ERROR_DROP", "Baseline \"{0}\" could not be dropped." },
    { "MESSAGE_ERROR_SETTHRESHOLDS", "Baseline \"{0}\" could not accept threshold updates." },
    { "MESSAGE_ERROR_ENABLECOLLECTION", "Baselining could not be enabled for this target." },
    { "MESSAGE_ERROR_DISABLECOLLECTION", "Baselining could not be disabled for this target." },
    { "MESSAGE_ERROR_PREPARINGPAGE", "An unexpected error occurred while preparing the contents of this page." },
    { "MESSAGE_ERROR_PAGE_UNHANDLED", "The page {0} is not being handled." },

    // Confirmation information
    { "MESSAGE_CONSEQ1_ACTIVATE", "Activating a baseline enables automated setting of alert thresholds " +
        "computed using baseline alert parameters and baseline time partition statistics. The " +
        "previous active baseline will be deactivated. Alert thresholds based on the new active " +
        "baseline will be set immediately." },
    { "MESSAGE_CONSEQ2_ACTIVATE", "Activating a moving window baseline will cause the system to compute " +
        "new time partition statistics every night for the next day's thresholds." },
    { "MESSAGE_CONSEQ1_DEACTIVATE", "Deactivating the active baseline will terminate automatic setting " +
        "of alert thresholds and clear existing thresholds." },
    { "MESSAGE_CONSEQ2_DEACTIVATE", "Statistics for a moving window baseline will not be computed if the " +
        "baseline is deactivated." },
    { "MESSAGE_CONSEQ1_DROP", "Dropping a baseline is irreversible." },
    { "MESSAGE_CONSEQ2_DROP", "Dropping the active baseline will terminate automatic setting of alert " +
        "thresholds and clear existing thresholds." },
    { "MESSAGE_CONSEQ1_ENABLECOLLECTION", "Enabling metric baselines for the target introduces negligible " +
        "space and processing cost." },
    { "MESSAGE_CONSEQ1_DISABLECOLLECTION", "Disabling metric baselines for the target turns off metric " +
        "collection and statistics computation." },

    // Progress update messages
    { "MESSAGE_CREATINGBASELINE", "The static baseline is being created." },
    { "MESSAGE_JUSTIFY_CREATINGBASELINE", "Creating a static baseline includes immediate computation of " +
        "statistics." },
    { "MESSAGE_ACTIVATINGBASELINE", "The baseline is being activated." },
    { "MESSAGE_JUSTIFY_ACTIVATINGBASELINE", "Activating a baseline immediately sets alert thresholds. " +
        "Moving window baselines recompute statistics as well." },

    // Confirmation questions
    { "CONFIRM_ACTIVATE", "Are you sure you want to activate this baseline?" },
    { "CONFIRM_DEACTIVATE", "Are you sure you want to deactivate this baseline?" },
    { "CONFIRM_DROP", "Are you sure you want to drop this baseline?" },
    { "CONFIRM_ENABLECOLLECTION", "Are you sure you want to enable baselining of this target?" },
    { "CONFIRM_DISABLECOLLECTION", "Are you sure you want to disable baselining of this target?" },

    // Status messages
    { "STATUS_COMPUTINGSTATISTICS", "Generating statistical preview.  Please wait." },
    { "STATUS_CREATINGBASELINE", "Baseline creation in progress.  Please wait." },
    { "STATUS_ACTIVATINGBASELINE", "Baseline activation in progress.  Please wait." },

    //
    // Attributes
    //

    // Baseline attributes
    { "ATTRNAME_NAME", "Name" },
    { "ATTRNAME_TYPE", "Type" },
    { "ATTRNAME_INTERVAL", "Time Period" },
    { "ATTRNAME_INTERVALBEGIN", "Begin Day" },
    { "ATTRNAME_INTERVALEND", "End Day" },
    { "ATTRNAME_INTERVALDAYS", "Number of Days" },
    { "ATTRNAME_SUBDIVIDEDBY", "Time Partitioning" },
    { "ATTRNAME_SUBDIVIDEDBYDAY", "Day Partitioning" },
    { "ATTRNAME_SUBDIVIDEDBYWEEK", "Week Partitioning" },
    { "ATTRNAME_SUBDIVISION", "Time Partition" },
    { "ATTRNAME_ACTIVESTATUS", "Status" },
    { "ATTRNAME_REGISTRATION_STATUS", "Status" },
    { "ATTRNAME_METRICNAME", "Metric Name" },

    { "ATTRNAME_THRESHOLDTYPE", "Threshold Type" },
    { "ATTRNAME_WARNINGLEVEL", "Warning Level" },
    { "ATTRNAME_CRITICALLEVEL", "Critical Level" },
    { "ATTRNAME_OCCURRENCES", "Occurrences" },
    { "ATTRNAME_NODATAACTION", "Insufficient Data Action" },
    { "ATTRNAME_DATASUFFICIENCY", "Data Sufficiency" },
    { "ATTRNAME_METRICSTATMODELFIT", "Sufficient Data" },
    { "ATTRNAME_METRICSTATDETAILS", "Details" },
    { "ATTRNAME_LONG_INSUFFICIENTDATAACTION", "Threshold action for insufficient data:" },
    { "ATTRNAME_BEGINTIME", "Begin Time" },
    { "ATTRNAME_ENDTIME", "End Time" },
    { "ATTRNAME_DAMPENING", "Noise Reduction" },
    { "ATTRVAL_STATIC", "Static" },
    { "ATTRVAL_ROLLING", "Moving Window" },
    { "ATTRVAL_NONE", "None" },
    { "ATTRVAL_BYHOUR", "Hour of Day" },
    { "ATTRVAL_BYDAY", "Day of Week" },
    { "ATTRVAL_BYHOURxDAY", "Hour of Day of Week" },
    { "ATTRVAL_BYWEEKDAYvEND", "Weekday/Weekend" },
    { "ATTRVAL_BYHOURxWEEKDAYvEND", "Hour of Weekday/Weekend" },
    { "ATTRVAL_ALLHOURS", "None" },
    { "ATTRVAL_BYEACHHOUR", "By Hour of Day" },
    { "ATTRVAL_BYDAYNIGHT", "By Day and Night" },
    { "ATTRVAL_ALLDAYS", "None" },
    { "ATTRVAL_BYEACHDAY", "By Day of Week" },
    { "ATTRVAL_BYWEEKDAYWEEKEND", "By Weekdays and Weekend" },
    { "ATTRVAL_ACTIVE", "Active" },
    { "ATTRVAL_INACTIVE", "Inactive" },
    { "ATTRVAL_INTERVALSTATIC", "From {0,date,medium} to {1,date,medium}" },
    { "ATTRVAL_INTERVALROLLING", "{0,number,integer} days" },
    { "ATTRVAL_HIGH", "High" },
    { "ATTRVAL_VERYHIGH", "Very High" },
    { "ATTRVAL_SEVERE", "Severe" },
    { "ATTRVAL_EXTREME", "Extreme" },
    { "ATTRVAL_ALLOW", "Allow" },
    { "ATTRVAL_SUPPRESS", "Suppress" },
    { "ATTRVAL_SIGLVL", "Significance Level" },
    { "ATTRVAL_PCTMAX", "Percentage of Maximum" },

    // Format patterns
    { "PATTERN_HOUROFDAY", "ha" },
    { "PATTERN_DAYOFWEEK", "EEE" },

    // Heading names
    { "LABEL_TIME_ALL", "Entire Period" },
    { "LABEL_TIME_HOUR", "Hour of Day" },
    { "LABEL_TIME_DAY", "Day of Week" },
    { "LABEL_TIME_DAYxHOUR", "Hour of Day of Week" },

    //
    // Normalized metrics change display
    //

    // Category names
    { "CATEGORY_OTHER", "Other Metrics" },

    // Action labels
    { "ACTION_FILTERMETRICS", "View" },
    { "ACTION_QUICKCONFIG", "Quick Configuration" },
    { "ACTION_EDITSETTINGS", "Edit Thresholds" },
    { "ACTION_UPDATEDISPLAY", "Preview" },
    { "ACTION_UNSETTHRESHOLDS", "Clear Thresholds" },
    { "ACTION_APPLYTHRESHOLDS", "Apply Thresholds" },
    { "ACTION_SUBMIT", "Submit" },
    { "ACTION_FINDSIGNALS", "Find Signaling Metrics" },
    { "ACTION_UPDATE", "Update Charts" },

    // Choices
    { "CHOICE_BASELINED", "Basic and Additional Metrics" },
    { "CHOICE_PREFERRED", "Basic Metrics" },
    { "CHOICE_INEFFECT", "Metrics with Thresholds" },
    { "CHOICE_OLTP", "Primarily OLTP (pure transaction processing 24 hours a day)" },
    { "CHOICE_DSS", "Primarily Data Warehousing (query and load intensive)" },
    { "CHOICE_BACKOFFICE", "Alternating (OLTP during the daytime and batch during the nighttime)" },
    { "CHOICE_FINDSIGNALS", "Finding a high-quality alert signal" },
    { "CHOICE_DISPLAYRAW", "Display Raw Data" },
    { "CHOICE_NORMALIZE", "Display Normalized Data" },
    { "CHOICE_NORMALIZESIGLVL", "Statistical" },
    { "CHOICE_NORMALIZERANGE", "Range [Minimum to Maximum]" },
    { "CHOICE_MEDIAN", "Median" },
    { "CHOICE_AVERAGE", "Average" },
    { "CHOICE_PCTILEOBSERVED", "{0,number,##}th percentile (Observed)" },
    { "CHOICE_PCTILEEXTRAPOLATED", "{0,number,##.##}th percentile (Extrapolated)" },
    { "CHOICE_MAXIMUMOBSERVED", "Maximum (Observed)" },
    { "CHOICE_ADVANCED", "Advanced" },
    { "CHOICE_BASIC", "Basic" },

    { "ATTRNAME_ALERTCOUNTS", "Alerts" },
    { "ATTRNAME_AWRBASELINE", "AWR Baseline" },
    { "ATTRNAME_ADAPTIVE", "Adaptive" },
    { "ATTRNAME_TASKNAME", "Name" },
    { "ATTRNAME_TASKDESC", "Description" },
    { "ATTRNAME_REFTIME", "Reference Time" },
    { "ATTRNAME_SYSTEMPROFILE", "Workload Profile" },
    { "ATTRNAME_CATEGORYNAME", "Category/Name" },
    { "ATTRNAME_PROBLEMTIME", "Problem Time" },

    { "LABEL_METRICAVG", "{0} (Snapshot Avg.)" },
    { "LABEL_WARNINGTHRESHOLD", "Warning Threshold" },
    { "LABEL_CRITICALTHRESHOLD", "Critical Threshold" },
    { "LABEL_MEDIANOFBASELINE", "Median over {0}" },
    { "LABEL_AVERAGEOVERBASELINE", "Average over {0}" },
    { "LABEL_INCLUDEMEDIAN", "Include Median" },
    { "LABEL_INCLUDEPERCENTILE", "Include {0,number,##.##}th Percentile" },
    { "LABEL_INCLUDEMAXIMUM", "Include Maximum" },
    { "LABEL_METRICDATA", "Metric Data" },
    { "LABEL_EXTREMEVALUES", "Abnormally High Values" },
    { "LABEL_NORMALVALUES", "Normal Values" },
    { "LABEL_WEEKOF", "Week of {0,date}" },
    { "LABEL_METRICSIGNALS_STEP1", "Identify problem time" },
    { "LABEL_METRICSIGNALS_STEP2", "Select AWR Baseline" },
    { "LABEL_METRICSIGNALS_STEP3", "Find metrics" },
    { "LABEL_ALERTCOUNT_QUALIFIER", "(Last 7 Days)" },

    { "CHARTCOLUMN_RAWMETRICDATA", "Raw Metric Data" },
    { "CHARTCOLUMN_BASELINEMEDIAN", "Median of Baseline" },
    { "CHARTCOLUMN_BASELINEAVERAGE", "Average of Baseline" },
    { "CHARTCOLUMN_BASELINE99PCTILE", "99th Percentile of Baseline" },
    { "CHARTCOLUMN_BASELINE999PCTILE", "99.9th Percentile of Baseline" },
    { "CHARTCOLUMN_BASELINE9999PCTILE", "99.99th Percentile of Baseline" },
    { "CHARTCOLUMN_BASELINEMAXIMUM", "Maximum of Baseline" },
    { "CHARTCOLUMN_NORMALIZEDDATA", "Normalized Metric Data" },

    { "ATTRVAL_ABSVAL", "Fixed Values" },
    
    { "ATTRVAL_HIGHDETAIL", "High ({0})" },
    { "ATTRVAL_VERYHIGHDETAIL", "Very High ({0})" },
    { "ATTRVAL_SEVEREDETAIL", "Severe ({0})" },
    { "ATTRVAL_EXTREMEDETAIL", "Extreme ({0})" },
    { "ATTRVAL_OLTP", "OLTP" },
    { "ATTRVAL_DSS", "Data Warehousing" },
    { "ATTRVAL_BACKOFFICE", "Alternating" },

    { "HEADER_AWRBASELINE", "AWR Baseline" },
    { "HEADER_THRESHOLDSETTINGS", "Threshold Settings" },
    { "HEADER_METRICVSBASELINE", "{0} vs. Baseline" },
    { "HEADER_LEGEND", "Legend" },
    { "HEADER_TASKINFO", "Task Information" },

    { "HEADER_SCHEDULE", "Schedule" },

    { "HEADER_DIRECTEDANALYSIS", "Guided Metric Analysis" },
    { "HEADER_ADVANCEDANALYSIS", "Advanced Metric Analysis" },
    { "HEADER_TRENDANALYSIS", "Statistical Analysis Settings" },
    { "HEADER_ADDMETRIC", "Add a Metric" },
    { "HEADER_SELECTMETRIC", "Select a Metric" },
    { "HEADER_AWRBASELINENAME", "AWR Baseline: {0}" },
    { "HEADER_NORMALSTATISTIC", "Statistic Representing Normal" },
    { "HEADER_EXTREMESTATISTIC", "Statistic Representing Abnormally High" },
    { "HEADER_FINDSIGNALS", "Find Metrics Correlating to a Known Problem Time" },
    { "HEADER_ANALYZEMETRICS", "Select a Reference Time and Baseline" },
    { "HEADER_OVERVIEW", "Overview" },
    { "HEADER_STRONGSIGNALS", "Metrics with Strong Correlation to the Problem" },
    { "HEADER_MODERATESIGNALS", "Metrics with Moderate Correlation to the Problem" },

    { "TITLE_PAGE_AWRBASELINES", "AWR Baselines" },
    { "TITLE_PAGE_BASELINEMETRICTHRESHOLDS", "Baseline Metric Thresholds" },
    { "TITLE_PAGE_QUICKCONFIG", "Quick Configuration: Baseline Metric Thresholds" },
    { "TITLE_PAGE_QUICKCONFIGEFFECT", "Quick Configuration: Review {0} Threshold Settings" },
    { "TITLE_PAGE_EDITTHRESHOLDS", "Edit Thresholds: {0}" },
    { "TITLE_PAGE_METRICANALYZER", "Metric Analyzer: {0}" },
    { "TITLE_PAGE_SCHEDULECOMPUTE", "Compute Threshold Statistics: {0}" },

    { "TITLE_TAB_ALERTCONFIGURATION", "Threshold Configuration" },
    { "TITLE_TAB_METRICANALYSIS", "Metric Analysis" },
    { "TITLE_TAB_ADVANCEDMETRICANALYSIS", "{0}" },
    { "TITLE_TAB_STATISTICS", "Statistics" },
    { "TITLE_TAB_THRESHOLDS", "Thresholds" },

    { "TITLE_TABLE_THRESHOLDS", "Alerts Configured with Baseline Metric Thresholds" },
    { "TITLE_TABLE_QUICKCONFIGAPPLIED", "{0} Threshold Settings" },
    { "TITLE_TABLE_QUICKCONFIGCLEARED", "Impact on Existing Thresholds" },

    { "TITLE_CHART_HIGHSIGNALVALUE", "{0}: Strong Indicator" },
    { "TITLE_CHART_MEDIUMSIGNALVALUE", "{0}: Medium Indicator" },

    { "EMPTY_TABLE_THRESHOLDS", "There are no alerts configured.  Use Quick Configuration for a standard setup." },
    { "INSTR_SELECT_QUICKCONFIG_PROFILE", "Select one of the following workload profiles to configure " +
        "a basic set of thresholds that you can expand or change later, if desired." },
    { "INSTR_METRICSIGNALS_STEP1", "Specify an approximate time at which a problem occurred and an AWR " +
        "Baseline to compare against metrics at that time." },
    { "INSTR_METRICSIGNALS_STEP2", "Choose an {0} that represents normal system activity. If the baseline " +
        "you are considering is not in the Baseline drop list, make sure its statistics have been " +
        "calculated by visiting the {1} Related Link." },
    { "INSTR_METRICSIGNALS_STEP3", "Click the {0} button to produce charts for the three metrics that are " +
        "the most likely indicators of performance problems at the {1}, relative to the {2} selected." },
    { "INSTR_METRICSIGNALS_STEP4", "Review the data trend for each metric. Any metric that exceeds its " +
        "99th percentile may be a good candidate for {0} metric thresholds. Modify the thresholds by " +
        "drilling down into the metric''s chart." },
    { "INSTR_SELECTPREFERRED", "Select a metric from the list of basic metrics below and press \"{0}\" " +
        "to include its chart in the display." },
    { "INSTR_COMPARESTATISTICS", "Compare the {0} metric trend to two statistics you select from " +
        "baseline {1}: one representing normal metric levels, the other representing abnormally " +
        "high metric levels." },
    { "INSTR_PREVIEWTHRESHOLDS", "Preview new thresholds for the {0} metric within baseline {1} by " +
        "changing the settings below and clicking the {2} button." },
    { "INSTR_ANALYZEMETRICS", "Specify a time of interest in the past and an AWR Baseline to compare " +
        "against metrics at that time.  You can reorder the displayed charts and you can analyze more " +
        "metrics by adding them to the page." },

    { "TIP_QUICKCONFIG_EFFECT", "By choosing a profile and proceeding with quick configuration, some " +
       "thresholds that have already been set will be cleared.  Refer to the Online Help for complete " +
       "descriptions of the Quick Configuration effects for each system profile." },
    { "TIP_TASKCOMPUTE_COSTLY", "This operation may be resource-intensive and should be scheduled during off-peak hours." },
    { "TIP_GETTING_METRICSIGNALS", "Click the {0} button above to populate this region with metrics." },
    { "TIP_ADDING_BASELINE", "To add an {0}, click the {1} Related Link." },
    { "TIP_CLICKING_CHART", "Click on a chart to edit the thresholds for a displayed metric." },
    { "TIP_CHANGING_DAY", "To see a different day, click the image for that day above the chart." },

    { "DESC_NONPREFERRED_NOSIGLVL", "Metrics that are not basic do not support Significance Level thresholds." },
    { "DESC_NONPREFERRED_NOPERMINUTE", "Note: Non-basic metrics display average values over AWR snapshots, not per-minute metric values." },
    { "DESC_METRICSELECTION", "The two metric statistics selected below will be plotted against the metric." },
    { "DESC_TASK_COMPUTESTATS", "Compute metric statistics for baseline {0} (id:{1,number,integer}) for instance {2}" },

    { "DESC_METRICSIGNALS_OVERVIEW1", "Metric Analysis is used to identify metrics that may have provided a good indication for a known problem time in the recent past." },
    { "DESC_METRICSIGNALS_OVERVIEW2", "Use this feature to interactively learn which metrics provide good indicators for performance problems " +
        "specific to your database.  Then, set thresholds for those metrics." },

    { "SHORTDESC_SETBASELINE", "Display against selected baseline" },
    { "SHORTDESC_SETTIME", "Refresh entire display" },
    { "SHORTDESC_ADDMETRIC", "Add selected metric" },
    { "SHORTDESC_REMOVEMETRIC", "Remove Metric" },
    { "SHORTDESC_PROMOTEMETRIC", "Move Metric Up" },
    { "SHORTDESC_DEMOTEMETRIC", "Move Metric Down" },
    { "SHORTDESC_PREVIOUSWEEK", "Go to Previous Week" },
    { "SHORTDESC_NEXTWEEK", "Go to Next Week" },
    { "SHORTDESC_FILTERTYPE", "Metric Threshold Filter" },
    { "SHORTDESC_WARNINGALERTS", "Number of warning {0} alerts (last 7 days)" },
    { "SHORTDESC_CRITICALALERTS", "Number of critical {0} alerts (last 7 days)" },
    { "SHORTDESC_SIGLVL", "Threshold values are relative to statistical percentiles over the baseline." },
    { "SHORTDESC_PCTMAX", "Threshold values are a multiplier of the maximum over the baseline." },
    { "SHORTDESC_ABSVAL", "Threshold values are not bound to the baseline." },
    { "SHORTDESC_EXPANDCATEGORY", "Expand this metric category" },
    { "SHORTDESC_COLLAPSECATEGORY", "Collapse this metric category" },
    { "SHORTDESC_CATEGORYEXPANDED", "Category {0} expanded" },
    { "SHORTDESC_CATEGORYCOLLAPSED", "Category {0} collapsed" },

    { "CONFIRM_QUICKCONFIG", "Click {0} to apply the following threshold settings." },
    { "WARNING_QUICKCONFIG", "Applying the {0} threshold settings will also clear the following settings." },

    { "MESSAGE_NOTPREFERRED", "{0} is not a basic metric." },
    { "MESSAGE_STATISTICSREQUIRED", "The {0} AWR Baseline does not yet have any metric statistics " +
        "computed.  Some functionality may be disabled until statistics have been calculated." },
    { "MESSAGE_NOSIGNALS", "There are no metrics without AWR Baseline metric thresholds configured that " +
        "provide a good indication of a problem in comparison to baseline {0} at the supplied problem time." },
    { "MESSAGE_NOMETRICS", "All metrics have been removed from the display.  Select one from the " +
        "right and click the {0} button to see metric displays." },
    { "MESSAGE_NOSTRONGSIGNALS", "There are no metrics strongly correlated to the problem." },
    { "MESSAGE_NOMODERATESIGNALS", "There are no metrics moderately correlated to the problem." },

    { "MESSAGE_CONF_QUICKCONFIG", "{0} Quick Configuration successfully applied." },
    { "MESSAGE_CONF_APPLYSETTINGS", "Thresholds successfully applied." },
    { "MESSAGE_CONF_CLEARSETTINGS", "Thresholds successfully cleared." },
    { "MESSAGE_CONF_SCHEDULESTATS", "Statistics computation has been scheduled for baseline {0}" },
    { "MESSAGE_DENY_QUICKCONFIG", "The Quick Configuration was not applied." },
    { "MESSAGE_DENY_SCHEDULESTATS", "Statistics computation for baseline {0} has not been scheduled." },

    { "MESSAGE_ERROR_UNANTICIPATED", "An unexpected error occurred preparing the contents of this page: {0}" },
    { "MESSAGE_ERROR_NOSUCHBASELINEID", "Baseline (id:{0}) does not exist." },
    { "MESSAGE_ERROR_NOSUCHBASELINEGUID", "Baseline (guid:{0}) does not exist." },
    { "MESSAGE_ERROR_QUICKCONFIG", "Error applying Quick Configuration: {0}" },
    { "MESSAGE_ERROR_APPLYSETTINGS", "Error applying thresholds: {0}" },
    { "MESSAGE_ERROR_CLEARSETTINGS", "Error clearing thresholds: {0}" },
    { "MESSAGE_ERROR_SCHEDULESTATS", "Error scheduling statistics computation for baseline {0}: {1}" },
    { "MESSAGE_ERROR_INVALIDTARGET", "The {0} target named {1} is not valid for AWR Baselines pages." },
    { "MESSAGE_ERROR_INVALIDSETTINGS", "The threshold settings supplied are not valid." },
    { "MESSAGE_ERROR_PASTDATESONLY", "The {0} chosen is not in the past.  You cannot examine data from dates in the future." },
    { "MESSAGE_ERROR_NODATAFORDATE", "AWR does not contain data for the selected metrics from {0,time,short} on {0,date,short}.  Please choose a different {1}." },
    { "MESSAGE_ERROR_COMPUTEUNNECESSARY", "The {0} baseline is a Moving Window baseline.  It does not require user-scheduled statistics computation." },
    { "MESSAGE_ERROR_COMPUTEFINISHED", "The {0} baseline already has statistics computed." },
    { "MESSAGE_ERROR_COMPUTESCHEDULED", "The {0} baseline already has a scheduled computation." },
    { "MESSAGE_INLINE_POSITIVE", "Enter a positive value." },
    { "MESSAGE_INLINE_CHOOSEMETHOD", "Select a thresholding method." },
    { "MESSAGE_INSUFF_PRIVS", "Insufficient Privileges. " +
        "You must have OEM_MONITOR or DBA role to use this feature." }

  };

} // class BaselineMsg
