/*
 * Enumerates the statuses a task can report, each with the text it is matched by and a message
 * key, and converts incoming text back to a constant with fromInternalValue. Unrecognised text is
 * logged and raised as the package's own IllegalArgumentException.
 */
package oracle.sysman.db.restfulapi.perf.spa.model.pojo;

import java.text.MessageFormat;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public enum TaskStatus
{
    /**
     * The JOB_ constants are matched by their full names, while the EXEC_ ones drop the prefix, so
     * "COMPLETED" resolves to EXEC_COMPLETED and FATAL ERROR is matched with a space but keyed
     * with an underscore.
     */
    JOB_FAILED("JOB_FAILED", "JOB_FAILED")
    , JOB_STOPPED("JOB_STOPPED", "JOB_STOPPED")
    , JOB_DISABLED("JOB_DISABLED", "JOB_DISABLED")
    , EXEC_INITIAL("INITIAL", "INITIAL")
    , EXEC_EXECUTING("EXECUTING", "EXECUTING")
    , EXEC_COMPLETED("COMPLETED", "COMPLETED")
    , EXEC_INTERRUPTED("INTERRUPTED", "INTERRUPTED")
    , EXEC_CANCELLED("CANCELLED", "CANCELLED")
    , EXEC_FATAL_ERROR("FATAL ERROR", "FATAL_ERROR");

    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(TaskStatus.class);

    private final String value;
    private final String nlsId;

    TaskStatus(String value, String nlsId)
    {
        this.value = value;
        this.nlsId = nlsId;
    }

    public String getValue()
    {
        return this.value;
    }

    public String getNLSId()
    {
        return this.nlsId;
    }

    /**
     * The first case-insensitive match wins; null or an unlisted value such as "EXEC_COMPLETED"
     * reaches the log-and-throw path.
     */
    public static TaskStatus fromInternalValue(String v) throws IllegalArgumentException
    {
        for (TaskStatus s : TaskStatus.values())
        {
            if (s.value.equalsIgnoreCase(v))
            {
                return s;
            }
        }

        s_log.error(MessageFormat.format("SPA: Invalid task status {0}", v));
        throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_TASK_STATUS", v));
    }
}
