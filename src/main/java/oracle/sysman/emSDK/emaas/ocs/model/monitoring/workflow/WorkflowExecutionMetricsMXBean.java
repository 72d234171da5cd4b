package oracle.sysman.emSDK.emaas.ocs.model.monitoring.workflow;

import oracle.sysman.emSDK.emaas.ocs.model.monitoring.CheckpointableServiceMetrics;

/**
 * WorkflowExecutionMetricsMXBeans should implement this Interface.
 *
 * Metric values shall be derived from Workflow executors.
 */
public interface WorkflowExecutionMetricsMXBean extends CheckpointableServiceMetrics
{

  /**
   * Returns cumulative number of workflows completed by this executor.
   */
  public long getNumberOfWorkflowsCompleted();

  /**
   * Returns cumulative execution time of workflows completed by executor.
   */
  public long getCumulativeWorkflowExecutionTime();

  /**
   * Returns cumulative number of step executions(step workers) completed by executor.
   */
  public long getNumberOfStepWorkersCompleted();

  /**
   * Returns cumulative number of threads completed by executor.
   */
  public long getNumberOfThreadsCompleted();

}
