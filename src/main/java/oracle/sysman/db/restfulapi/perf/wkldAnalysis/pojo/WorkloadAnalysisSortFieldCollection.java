/*
 * Wraps a list of sort field summaries in the shared performance collection type, either left
 * empty or filled through the base list constructor.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;

public class WorkloadAnalysisSortFieldCollection extends PerfBaseCollection<WorkloadAnalysisSortFieldSummary>
{
  public WorkloadAnalysisSortFieldCollection()
  {}

  public WorkloadAnalysisSortFieldCollection(List<WorkloadAnalysisSortFieldSummary> items)
  {
    super(items);
  }
}
