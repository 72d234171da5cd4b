package oracle.sysman.emSDK.emaas.ocs.model.monitoring.restexec;

/**
 * RestStepExecutorMetricsMXBeans should implement this Interface. Metric values shall be derived from Rest step executors.
 */
public interface RestStepExecutorMetricsMXBean
{

  /**
   * Returns cumulative number of Rest Step executions completed by OCS.
   */
  long getNumberOfRestStepsCompleted();

}
