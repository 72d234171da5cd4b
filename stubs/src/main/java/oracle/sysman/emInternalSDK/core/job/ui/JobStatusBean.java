// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.job.ui.JobStatusBean (the server is not available here).
package oracle.sysman.emInternalSDK.core.job.ui;

/** The status of a job as the job pages show it. */
public class JobStatusBean {
    private String jobId;
    private String executionId;
    private String status;

    public String getJobId() { return jobId; }
    public void setJobId(String v) { jobId = v; }
    public String getExecutionId() { return executionId; }
    public void setExecutionId(String v) { executionId = v; }
    public String getStatus() { return status; }
    public void setStatus(String v) { status = v; }
}
