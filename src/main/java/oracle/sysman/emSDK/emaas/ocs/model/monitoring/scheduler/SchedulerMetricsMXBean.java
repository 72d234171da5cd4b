package oracle.sysman.emSDK.emaas.ocs.model.monitoring.scheduler;

import oracle.sysman.emSDK.emaas.ocs.model.monitoring.CheckpointableServiceMetrics;

/**
 * SchedulerMetricsMXBeans should implement this Interface.
 *
 */
public interface SchedulerMetricsMXBean extends CheckpointableServiceMetrics
{
  /**
   * @return number of active schedules.
   */
  long getNoOfActiveSchedules();

  /**
   * Average difference value of schedule trigger times and expected trigger times.
   */
  double getAvgScheduleLatency();
}
