/*
 * Wraps a list of metric summaries in the shared performance collection type, either left empty or
 * filled through the base list constructor.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;

public class WorkloadAnalysisMetricCollection extends PerfBaseCollection<WorkloadAnalysisMetricSummary>
{
  public WorkloadAnalysisMetricCollection()
  {}
  
  public WorkloadAnalysisMetricCollection(List<WorkloadAnalysisMetricSummary> items)
  {
    super(items);
  }
}
