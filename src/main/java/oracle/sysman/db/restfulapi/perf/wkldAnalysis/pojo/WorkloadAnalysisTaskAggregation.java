/*
 * Pairs task statistics with metric comparison statistics in one bean for JSON binding; both start
 * null and are set independently, with no check that either is present.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

public class WorkloadAnalysisTaskAggregation
{
  TaskStatistics taskStatistics;
  MetricComparisonStatistics metricComparisonStatistics;

  public void setTaskStatistics(TaskStatistics taskStatistics)
  {
    this.taskStatistics = taskStatistics;
  }

  public TaskStatistics getTaskStatistics()
  {
    return taskStatistics;
  }

  public void setMetricComparisonStatistics(MetricComparisonStatistics metricComparisonStatistics)
  {
    this.metricComparisonStatistics = metricComparisonStatistics;
  }

  public MetricComparisonStatistics getMetricComparisonStatistics()
  {
    return metricComparisonStatistics;
  }
}
