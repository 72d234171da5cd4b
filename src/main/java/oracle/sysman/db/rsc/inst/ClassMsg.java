package oracle.sysman.db.rsc.inst;

import java.util.ListResourceBundle;

/**
 * English texts for the Scheduler job class pages.
 * A text with {0}, {1}... is a MessageFormat pattern; its callers fill the arguments.
 */
public class ClassMsg extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }

    static final Object[][] contents =
    {
        {"CREATE_JOB_CLASS", "Create Job Class"},
        {"DESCRIPTION", "Description"},
        {"EDIT_JOB_CLASS", "Edit Job Class: "},
        {"ERROR", "Error"},
        {"FAILED_RUNS", "Failed Runs"},
        {"FULL", "Full"},
        {"JOB_CLASS", "Job Class"},
        {"JOB_CLASSES", "Job Classes"},
        {"LOGGING_LEVEL", "Logging Level"},
        {"LOG_HISTORY", "Log History (days)"},
        {"NAME", "Name"},
        {"NAME_SPECIFY", "Specify a name for the job class."},
        {"OFF", "Off"},
        {"RSC_CON_GRP", "Resource Consumer Group"},
        {"RUNS", "Runs"},
        {"SERVICE", "Service"},
        {"VIEW_JOB_CLASS", "View Job Class: "},
    };
}
