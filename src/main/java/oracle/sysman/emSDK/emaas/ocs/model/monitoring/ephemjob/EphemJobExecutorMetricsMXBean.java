/*
 * Exposes two read-only counters: jobs completed and steps completed.
 */
package oracle.sysman.emSDK.emaas.ocs.model.monitoring.ephemjob;

public interface EphemJobExecutorMetricsMXBean {
	 long getNumberOfJobsCompleted();
	 long getNumberOfStepsCompleted();
}
