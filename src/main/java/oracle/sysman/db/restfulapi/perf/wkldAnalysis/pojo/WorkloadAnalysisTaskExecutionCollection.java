/*
 * Wraps a page of task execution summaries in the shared collection type; the two-argument
 * constructor also hands a next-page value to the base class.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;

public class WorkloadAnalysisTaskExecutionCollection extends PerfBaseCollection<WorkloadAnalysisTaskExecutionSummary>
{
  public WorkloadAnalysisTaskExecutionCollection()
  {}
  
  public WorkloadAnalysisTaskExecutionCollection(List<WorkloadAnalysisTaskExecutionSummary> items, String nextPage)
  {
    super(items, nextPage);
  }
}
