/*
 * Shared constants for the SPA REST layer: the names of URI path and query parameters, length
 * limits, a SQL timestamp template, flow and task-type identifiers, and job and execution status
 * values. The class has no state and no methods. Every field is a static final literal, so it is a
 * compile-time constant that Java inlines into the classes that use it, and changing a value means
 * recompiling those classes too.
 */
package oracle.sysman.db.restfulapi.perf.spa.util;

public class SPAConstants {
    
    // URI path parameters
    public static final String SPA_TASK_ID_PATH_PARAM = "spaTaskId";
    public static final String SPA_TRIAL_ID_PATH_PARAM = "trialId";
    public static final String SPA_COMPARISON_ID_PATH_PARAM = "comparisonId";
    public static final String SPA_REFERENCE_TRIAL_ID_PATH_PARAM = "referenceTrialId";
    public static final String SPA_CHANGED_TRIAL_ID_PATH_PARAM = "changedTrialId";
    /**
     * Same text as OWNER_PARAM. This one names a URI path segment, the other a query parameter, so
     * renaming one does not rename the other.
     */
    public static final String SPA_OWNER_PATH_PARAM = "owner";
    public static final String SPA_JOB_NAME_PATH_PARAM = "jobName";
    
    // Query parameter names
    public static final String TASK_TYPE_PARAM = "taskTypeName";
    public static final String TASK_STATUS_PARAM = "taskStatusName";
    /**
     * The two time bounds are inclusive. Each name holds the full comparison word so the query
     * string reads as the filter it applies.
     */
    public static final String TIME_UPDATED_GTE_PARAM = "timeUpdatedGreaterThanOrEqualTo";
    public static final String TIME_UPDATED_LTE_PARAM = "timeUpdatedLessThanOrEqualTo";
    public static final String NAME_OR_DESC_PARAM = "nameOrDescriptionContains";

    public static final String OWNER_PARAM = "owner";
    public static final String EXEC_TYPE_PARAM = "execTypeName";
    public static final String JOB_STATUS_PARAM = "jobStatusName";
    public static final String LEVEL_PARAM = "level";
    public static final String SECTION_PARAM = "section";
    public static final String TOP_SQL_PARAM = "topSql";
    public static final String OBJECT_ID_PARAM = "objectId";

    public static final int MAX_TASK_NAME_LENGTH = 30;           // maximum length for task names is 30
    public static final int MAX_TASK_EXECUTION_NAME_LENGTH = 30;           // maximum length for task execution names is 30
    public static final int MAX_DESCRIPTION_LENGTH = 256;        // maximum length for task descriptions is 256
    public static final int MAX_DBLINK_NAME_LENGTH = 128;          // max length of db link name is 128
    public static final int MAX_RESOURCE_GROUP_NAME_LENGTH = 30;   // maximum length for resource group names is 30
    
    /**
     * A MessageFormat pattern, where each doubled single quote prints as one quote and {0} is
     * replaced. Formatting it with a value v gives TO_TIMESTAMP_TZ('v',
     * 'YYYY-MM-DD"T"HH24:MI:SS.FF3TZH:TZM'). The value must therefore match that mask: a literal T
     * between date and time, three fractional-second digits, and an hours:minutes offset.
     */
    public static final String JOB_DATE_FORMAT = "TO_TIMESTAMP_TZ(''{0}'', ''YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM'')";
    
    // flow types
    public static final String WIZARD_FLOW_TYPE = "WIZARD";
    public static final String ONECLICK_FLOW_TPYE = "ONECLICK";
    
    // task types - internal values
    public static final String ONECLICK_INIT_PARAMS = "ONECLICK_INIT_PARAMS";
    public static final String ONECLICK_PENDING_STATS = "ONECLICK_PENDING_STATS";
    public static final String ONECLICK_TUNING_SQL_PROFILE = "ONECLICK_TUNING_SQL_PROFILE";
    public static final String ONECLICK_TUNING_INDEX = "ONECLICK_TUNING_INDEX";
    public static final String ONECLICK_MIGRATION = "ONECLICK_MIGRATION";
    
    /**
     * The second group of internal task-type values, separate from the ONECLICK_ group above.
     */
    public static final String SPA_PARAM_CHANGE = "SPA_PARAM_CHANGE";
    public static final String SPA_OPTIMIZER_STATS = "SPA_OPTIMIZER_STATS";
    public static final String SPA_IGNORE_HINTS = "SPA_IGNORE_HINTS";
    public static final String SPA_UPGRADE = "SPA_UPGRADE";
    public static final String SPA_MIGRATION = "SPA_MIGRATION";
    public static final String SPA_CUSTOM = "SPA_CUSTOM";
    
    public static final String JOB_PREFIX = "JOB_";
    
    // job status values
    public static final String JOB_STATUS_SUCCEEDED = "SUCCEEDED";
    public static final String JOB_STATUS_RUNNING = "RUNNING";
    public static final String JOB_STATUS_STOPPED = "STOPPED";
    public static final String JOB_STATUS_FAILED = "FAILED";
    public static final String JOB_STATUS_DISABLED = "DISABLED";
    public static final String JOB_STATUS_SCHEDULED = "SCHEDULED";
    
    // execution status values
    public static final String EXEC_STATUS_INITIAL = "INITIAL";
    public static final String EXEC_STATUS_EXECUTING = "EXECUTING";
    public static final String EXEC_STATUS_COMPLETED = "COMPLETED";
    public static final String EXEC_STATUS_INTERRUPTED = "INTERRUPTED";
    public static final String EXEC_STATUS_CANCELLED = "CANCELLED";
    /**
     * This is the only status value that contains a space, so any comparison must keep it exactly.
     */
    public static final String EXEC_STATUS_FATAL_ERROR = "FATAL ERROR";
    
    public static final String TIME_SUFFIX = "_TIME";
    
    public static final String MICROSECONDS = "microseconds";
}
