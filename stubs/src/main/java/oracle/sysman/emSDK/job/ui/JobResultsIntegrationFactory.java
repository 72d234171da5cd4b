// Stand-in for the management server SDK class oracle.sysman.emSDK.job.ui.JobResultsIntegrationFactory (the server is not available here).
package oracle.sysman.emSDK.job.ui;

public class JobResultsIntegrationFactory {
    public JobResultsIntegrationFactory() {}
    public static oracle.sysman.emSDK.job.ui.JobResultsIntegrationFactory instance() { return new JobResultsIntegrationFactory(); }
    public static void setBreadcrumbClass(String a0, String a1) { }
}
