package oracle.sysman.db.datasecurity.tde.schedulerjobs;

/**
 * One run of a tablespace operation job, from SYS.DBA_SCHEDULER_JOB_RUN_DETAILS.
 */
public class JobStatus
{
    private String jobName;

    /** The operation, told by the job name prefix: ENCRYPT, DECRYPT, REKEY, FINISH, OFFLINE or ONLINE. */
    private String operation;

    /** SUCCEEDED, FAILED, STOPPED, ... */
    private String status;

    private String actualStartDate;

    private int errorCode;

    private String errors;

    public JobStatus()
    {
    }

    public String getJobName()
    {
        return jobName;
    }

    public void setJobName(String jobName)
    {
        this.jobName = jobName;
    }

    public String getOperation()
    {
        return operation;
    }

    public void setOperation(String operation)
    {
        this.operation = operation;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getActualStartDate()
    {
        return actualStartDate;
    }

    public void setActualStartDate(String actualStartDate)
    {
        this.actualStartDate = actualStartDate;
    }

    /** The ORA error number of a failed run; 0 for a run that succeeded. */
    public int getErrorCode()
    {
        return errorCode;
    }

    public void setErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
    }

    /** The error text of a failed run (12.1 and later). */
    public String getErrors()
    {
        return errors;
    }

    public void setErrors(String errors)
    {
        this.errors = errors;
    }
}
