/*
 * Read-only counters for submissions, input validation failures, failures, scheduled workflows and
 * GET requests, plus one average on-demand execution latency.
 */
package oracle.sysman.emSDK.emaas.ocs.model.monitoring.facade;

public interface FacadeMetricsMXBean {
    public long getNoOfSubmissions();
    public long getNoOfInputValidationFailures();
    public long getNoOfFailures();
    public long getNoOfScheduledWorkflows();
    public long getNoOfGETRequest();
    public long getNoOfGETFailures();
    public double getAvgOnDemandExecutionsLatency();
}
