// Stand-in for the management server SDK class oracle.sysman.emSDK.job.ui.JobResultsIntegration (the server is not available here).
package oracle.sysman.emSDK.job.ui;

public interface JobResultsIntegration {
}
