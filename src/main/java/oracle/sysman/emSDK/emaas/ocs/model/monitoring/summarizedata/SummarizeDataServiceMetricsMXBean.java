package oracle.sysman.emSDK.emaas.ocs.model.monitoring.summarizedata;

import oracle.sysman.emSDK.emaas.ocs.model.monitoring.CheckpointableServiceMetrics;
import oracle.sysman.emSDK.emaas.ocs.model.monitoring.StatefulServiceMetrics;

/**
 * SummarizeDataServiceMetrics should implement this Interface.
 *
 * Metric values shall be derived from SummarizeData service.
 */
public interface SummarizeDataServiceMetricsMXBean extends CheckpointableServiceMetrics, StatefulServiceMetrics
{

  /**
   * Summed over all workflows this service has completed; pair with the completed count to get an
   * average per workflow.
   */
  public long getCumulativeWorkflowExecutionTime();

  /**
   * Cumulative count of completed workflows, the divisor for the cumulative execution time.
   */
  public long getNumberOfWorkflowsCompleted();
}
