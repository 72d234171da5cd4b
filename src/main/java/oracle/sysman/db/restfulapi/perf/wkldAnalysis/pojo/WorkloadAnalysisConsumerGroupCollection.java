/*
 * Wraps a list of consumer group summaries in the shared performance collection type, either left
 * empty or filled through the base list constructor.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;

public class WorkloadAnalysisConsumerGroupCollection extends PerfBaseCollection<WorkloadAnalysisConsumerGroupSummary>
{
  public WorkloadAnalysisConsumerGroupCollection()
  {}
  
  public WorkloadAnalysisConsumerGroupCollection(List<WorkloadAnalysisConsumerGroupSummary> items)
  {
    super(items);
  }
}
