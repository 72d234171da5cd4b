/*
 * Wraps a page of task result summaries in the shared collection type; the two-argument
 * constructor also hands a next-page value to the base class.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;

public class WorkloadAnalysisTaskResultCollection extends PerfBaseCollection<WorkloadAnalysisTaskResultSummary>
{
  public WorkloadAnalysisTaskResultCollection()
  {}
  
  public WorkloadAnalysisTaskResultCollection(List<WorkloadAnalysisTaskResultSummary> items, String nextPage)
  {
    super(items, nextPage);
  }
}
