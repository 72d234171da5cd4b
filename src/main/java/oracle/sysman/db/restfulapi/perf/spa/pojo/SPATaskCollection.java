/*
 * Wraps SPATaskSummary items in PerfBaseCollection; unlike the metric, status and task-type
 * collections, its list constructor also passes nextPage to the superclass.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;

/* Collection of SPA task summary information */
public class SPATaskCollection extends PerfBaseCollection<SPATaskSummary> {
  
  public SPATaskCollection() {
    super();
  }

  public SPATaskCollection(List<SPATaskSummary> items, String nextPage) {
    super(items, nextPage);
  }
}
