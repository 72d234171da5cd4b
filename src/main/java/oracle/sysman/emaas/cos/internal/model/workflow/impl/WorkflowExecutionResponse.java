/*
 * Holds a flat summary of one workflow execution as plain getter and setter properties:
 * identifiers, names, timestamps, step counts by state, status, error details and schedule times,
 * with no logic of its own.
 */
package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import java.util.Date;

public class WorkflowExecutionResponse
{

    /**
     * Identifier and name strings are stored without checks, and each stays null until set.
     */
    private String submissionId;
    private String executionId;
    private String submissionName;
    private String workflowType;
    private String userName;
    /**
     * Each Date setter stores the given object by reference and the getter returns that same
     * object, so caller and holder share one mutable Date.
     */
    private Date createdOn;
    private Date startTime;
    private Date collectionTime;
    /**
     * The four step counts are independent ints that default to 0; nothing here keeps them
     * consistent with each other or with status.
     */
    private int successfulStepsCount;
    private int failedStepsCount;
    private int runningStepsCount;
    private int submittedStepsCount;
    /**
     * A long, so durations past the int range in milliseconds (2,147,483,647 ms, about 24.8 days)
     * still fit.
     */
    private long elapsedTimeInMillisecs;
    /**
     * Status is a bare int code, and statusDescription is separate text; the class never ties one
     * to the other, so a caller has to set both.
     */
    private int status;
    private String statusDescription;
    /**
     * Log and error fields stay null unless set.
     */
    private String logInfo;
    private String errorCode;
    private String errorMessage;
    /**
     * The schedule is kept as an opaque string, and the previous and next schedule times are
     * separate Dates that are never derived from it.
     */
    private String schedule;
    private Date previousScheduleTime;
    private Date nextScheduleTime;

    public String getSubmissionId()
    {
        return submissionId;
    }

    public void setSubmissionId(String submissionId)
    {
        this.submissionId = submissionId;
    }

    public String getExecutionId()
    {
        return executionId;
    }

    public void setExecutionId(String executionId)
    {
        this.executionId = executionId;
    }

    public String getSubmissionName()
    {
        return submissionName;
    }

    public void setSubmissionName(String submissionName)
    {
        this.submissionName = submissionName;
    }

    public String getWorkflowType()
    {
        return workflowType;
    }

    public void setWorkflowType(String workflowType)
    {
        this.workflowType = workflowType;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public Date getCreatedOn()
    {
        return createdOn;
    }

    public void setCreatedOn(Date createdOn)
    {
        this.createdOn = createdOn;
    }

    public Date getStartTime()
    {
        return startTime;
    }

    public void setStartTime(Date startTime)
    {
        this.startTime = startTime;
    }

    public Date getCollectionTime()
    {
        return collectionTime;
    }

    public void setCollectionTime(Date collectionTime)
    {
        this.collectionTime = collectionTime;
    }

    public int getSuccessfulStepsCount()
    {
        return successfulStepsCount;
    }

    public void setSuccessfulStepsCount(int successfulStepsCount)
    {
        this.successfulStepsCount = successfulStepsCount;
    }

    public int getFailedStepsCount()
    {
        return failedStepsCount;
    }

    public void setFailedStepsCount(int failedStepsCount)
    {
        this.failedStepsCount = failedStepsCount;
    }

    public long getElapsedTimeInMillisecs()
    {
        return elapsedTimeInMillisecs;
    }

    public void setElapsedTimeInMillisecs(long elapsedTimeInMillisecs)
    {
        this.elapsedTimeInMillisecs = elapsedTimeInMillisecs;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getStatusDescription()
    {
        return statusDescription;
    }

    public void setStatusDescription(String statusDescription)
    {
        this.statusDescription = statusDescription;
    }

    public String getLogInfo()
    {
        return logInfo;
    }

    public void setLogInfo(String logInfo)
    {
        this.logInfo = logInfo;
    }

    public String getErrorCode()
    {
        return errorCode;
    }

    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    public int getRunningStepsCount()
    {
        return runningStepsCount;
    }

    public void setRunningStepsCount(int runningStepsCount)
    {
        this.runningStepsCount = runningStepsCount;
    }

    public int getSubmittedStepsCount()
    {
        return submittedStepsCount;
    }

    public void setSubmittedStepsCount(int submittedStepsCount)
    {
        this.submittedStepsCount = submittedStepsCount;
    }

    public String getSchedule()
    {
        return schedule;
    }

    public void setSchedule(String schedule)
    {
        this.schedule = schedule;
    }

    public Date getPreviousScheduleTime()
    {
        return previousScheduleTime;
    }

    public void setPreviousScheduleTime(Date previousScheduleTime)
    {
        this.previousScheduleTime = previousScheduleTime;
    }

    public Date getNextScheduleTime()
    {
        return nextScheduleTime;
    }

    public void setNextScheduleTime(Date nextScheduleTime)
    {
        this.nextScheduleTime = nextScheduleTime;
    }
}
