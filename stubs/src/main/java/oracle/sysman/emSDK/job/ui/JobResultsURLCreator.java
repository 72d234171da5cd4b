// Stand-in for the management server SDK class oracle.sysman.emSDK.job.ui.JobResultsURLCreator (the server is not available here).
package oracle.sysman.emSDK.job.ui;

/**
 * The job system's page of a job execution, for the execution given (and a step of it, as set): the execution
 * details page under the console's faces pages, with the execution's id (execId) as the console's own pages link it.
 */
public class JobResultsURLCreator {
    private final String executionId;
    private String stepId;

    public JobResultsURLCreator() { this(null); }
    public JobResultsURLCreator(String a0) { executionId = a0; }

    private String url(javax.servlet.ServletContext context) {
        if (executionId == null) {
            throw new IllegalStateException("No job execution to show: none was given");
        }
        String url = oracle.sysman.emSDK.svlt.EMServletUtil.getFacesContextUrl(context) + "/core-jobs-results-executionDetails?execId="
                     + java.net.URLEncoder.encode(executionId, java.nio.charset.StandardCharsets.UTF_8);
        return stepId == null ? url : url + "&stepId=" + java.net.URLEncoder.encode(stepId, java.nio.charset.StandardCharsets.UTF_8);
    }

    public String createJobsResultsPageURL(javax.servlet.ServletContext a0) { return url(a0); }
    public String createJobsResultsPageURL(Object a0, Object a1) { return url((javax.servlet.ServletContext) a0); }
    public String createJobsRunPageURL(javax.servlet.ServletContext a0) { return url(a0); }
    public String createJobsRunPageURL(javax.servlet.ServletContext a0, javax.servlet.http.HttpServletRequest a1) { return url(a0); }
    public String createJobsStepPageURL(javax.servlet.ServletContext a0) { return url(a0); }
    public String createJobsTaskPageURL(javax.servlet.ServletContext a0) { return url(a0); }
    public void setStepId(String a0) { stepId = a0; }
}
