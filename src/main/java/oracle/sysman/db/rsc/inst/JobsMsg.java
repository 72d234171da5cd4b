package oracle.sysman.db.rsc.inst;

import java.util.ListResourceBundle;

/**
 * English texts for the Scheduler job pages: job lists, run history, global attributes and the
 * schedule types.
 * A text with {0}, {1}... is a MessageFormat pattern; its callers fill the arguments.
 */
public class JobsMsg extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }

    static final Object[][] contents =
    {
        {"ATTRIBUTE", "Attribute"},
        {"CHAIN_STALLED", "Chain Stalled"},
        {"CLASS_NAME", "Job Class"},
        {"COMMAND_SPECIFY", "The command of the job must be specified."},
        {"COMPLETE_DATE", "Completed"},
        {"CPU_TIME", "CPU Used"},
        {"CREATE_JOB", "Create Job"},
        {"CREATE_LIKE", "Create Like"},
        {"DEF_TIMEZONE_DES", "The default time zone used by the Scheduler for repeating jobs and windows whose start date has no time zone."},
        {"DESCRIPTION", "Description"},
        {"DURATION_VALIDATE", "Run duration must be a positive whole number of days."},
        {"EDIT_JOB", "Edit Job: "},
        {"ELAPSED_TIME", "Elapsed Time"},
        {"ENABLED", "Enabled"},
        {"ERROR", "Error"},
        {"EXECUTES", "Runs"},
        {"EXEC_DATE", "Scheduled Date"},
        {"GLOBAL_ATTRIBUTES", "Scheduler Global Attributes"},
        {"INVALID_EVENT_EXPIRY_TIME", "Event expiry time must be a whole number of seconds."},
        {"INVALID_LOG_HISTORY", "Log history must be a whole number of days between 1 and 999."},
        {"INVALID_MAX_JOB_SLAVE_PROCESSES", "Maximum job slave processes must be a whole number between 1 and 999."},
        {"INVALID_NUMBER", "{0} must be a positive whole number."},
        {"INVALID_REQUEST", "The request is not valid."},
        {"INVALID_TIME_ZONE", "The time zone is not valid."},
        {"JOB", "Job"},
        {"JOBS", "Scheduler Jobs"},
        {"JOB_COMPLETE", "Job {0} has been run."},
        {"JOB_PURGE", "The log of job {0} has been purged."},
        {"JOB_PURGE_ALL", "The logs of all jobs have been purged."},
        {"JOB_RUNNING", "Job {0} is running."},
        {"JOB_STOP", "Job {0} has been stopped."},
        {"LAST_RUN_DATE", "Last Run Date"},
        {"LAST_RUN_STATUS", "Last Run Status"},
        {"LOG_HIST_DES", "The number of days that log entries of jobs and windows are kept before they are purged."},
        {"MAX_JOB_SLAVE_DES", "The maximum number of job slave processes that the Scheduler may start at the same time."},
        {"NA", "N/A"},
        {"LOG_ID", "Log ID"},
        {"NAME", "Name"},
        {"NAME_SPECIFY", "Name must be specified"},
        {"NOW_RUNNING", "Now Running"},
        {"NUMBER_RANGE", "{0} must be a whole number between {1} and {2}."},
        {"OP_DETAIL", "Operation Detail"},
        {"OPERATION", "Operation"},
        {"OWNER", "Owner"},
        {"OWNER_SPECIFY", "Schema must be specified"},
        {"RSC_GRP", "Resource Consumer Group"},
        {"RUNNING", "Running"},
        {"RUN_DURATION", "Run Duration"},
        {"SCHE_CAL", "Calendar"},
        {"SCHE_EVENT", "Event"},
        {"SCHE_NAME", "Schedule"},
        {"SCHE_PLSQL", "PL/SQL Expression"},
        {"SCHE_STD_ICAL", "Standard"},
        {"SCHE_WINDOW", "Window"},
        {"SEARCH_SEL_PROC", "Select Procedure"},
        {"SESSION_ID", "Session ID"},
        {"START_DATE", "Start Date"},
        {"STATE", "State"},
        {"STATUS", "Status"},
        {"SURE_PURGE", "Are you sure you want to purge the log of job {0}?"},
        {"SURE_STOP", "Are you sure you want to stop job {0}?"},
        {"TYPE", "Type"},
        {"VALUE", "Value"},
        {"VIEW_JOB", "View Job: "},
        {"VIEW_JOB_RUN", "View Job Run: "},
    };
}
