// Stand-in for the management server SDK class oracle.sysman.emSDK.job.ui.JobResultsURLCreator (the server is not available here).
package oracle.sysman.emSDK.job.ui;

public class JobResultsURLCreator {
    public JobResultsURLCreator() {}
    public JobResultsURLCreator(String a0) {}
    public String createJobsResultsPageURL(javax.servlet.ServletContext a0) { return null; }
    public String createJobsResultsPageURL(Object a0, Object a1) { return null; }
    public String createJobsRunPageURL(javax.servlet.ServletContext a0) { return null; }
    public String createJobsRunPageURL(javax.servlet.ServletContext a0, javax.servlet.http.HttpServletRequest a1) { return null; }
    public String createJobsStepPageURL(javax.servlet.ServletContext a0) { return null; }
    public String createJobsTaskPageURL(javax.servlet.ServletContext a0) { return null; }
    public void setStepId(String a0) { }
}
