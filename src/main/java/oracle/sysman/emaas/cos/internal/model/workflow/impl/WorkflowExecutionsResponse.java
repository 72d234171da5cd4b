/*
 * Extends PaginatedResults with seven int counters of executions by state, each a plain property
 * with no logic or checks.
 */
package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import oracle.sysman.emSDK.emaas.ocs.service.PaginatedResults;

public class WorkflowExecutionsResponse extends PaginatedResults
{

    /**
     * Each counter defaults to 0 and is set on its own; nothing here checks the counters against
     * each other or against the base class's contents.
     */
    private int failedExecutions;
    private int successfulExecutions;
    private int runningExecutions;
    private int submittedExecutions;
    private int timeoutExecutions;
    private int abortedExecutions;
    private int scheduledExecutions;


    public int getSubmittedExecutions()
    {
        return submittedExecutions;
    }

    public void setSubmittedExecutions(int submittedExecutions)
    {
        this.submittedExecutions = submittedExecutions;
    }

    public int getTimeoutExecutions()
    {
        return timeoutExecutions;
    }

    public void setTimeoutExecutions(int timeoutExecutions)
    {
        this.timeoutExecutions = timeoutExecutions;
    }

    public int getAbortedExecutions()
    {
        return abortedExecutions;
    }

    public void setAbortedExecutions(int abortedExecutions)
    {
        this.abortedExecutions = abortedExecutions;
    }

    public int getFailedExecutions()
    {
        return failedExecutions;
    }

    public void setFailedExecutions(int failedExecutions)
    {
        this.failedExecutions = failedExecutions;
    }

    public int getSuccessfulExecutions()
    {
        return successfulExecutions;
    }

    public void setSuccessfulExecutions(int successfulExecutions)
    {
        this.successfulExecutions = successfulExecutions;
    }

    public int getRunningExecutions()
    {
        return runningExecutions;
    }

    public void setRunningExecutions(int runningExecutions)
    {
        this.runningExecutions = runningExecutions;
    }

    public int getScheduledExecutions()
    {
        return scheduledExecutions;
    }
    public void setScheduledExecutions(int scheduledExecutions)
    {
        this.scheduledExecutions = scheduledExecutions;
    }
}
