/*
 * Typed page of ExecutionSummary items. Both constructors defer to PerfBaseCollection, and the
 * second passes the items and a next-page value.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;

public class ExecutionCollection extends PerfBaseCollection<ExecutionSummary> {

  public ExecutionCollection() {
    super();
  }

  public ExecutionCollection(List<ExecutionSummary> items, String nextPage) {
    super(items, nextPage);
  }
}
