/*
 * Wraps a list of filter field summaries in the shared performance collection type, either left
 * empty or filled through the base list constructor.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;

public class WorkloadAnalysisFilterFieldCollection extends PerfBaseCollection<WorkloadAnalysisFilterFieldSummary>
{
  public WorkloadAnalysisFilterFieldCollection()
  {}

  public WorkloadAnalysisFilterFieldCollection(List<WorkloadAnalysisFilterFieldSummary> items)
  {
    super(items);
  }
}
