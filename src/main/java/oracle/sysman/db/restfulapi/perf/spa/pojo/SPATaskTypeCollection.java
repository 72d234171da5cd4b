/*
 * Wraps SPATaskTypeSummary items in PerfBaseCollection; both constructors pass their arguments
 * straight to the matching superclass constructor.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;

/* Collection of SPA task type summary information */
public class SPATaskTypeCollection extends PerfBaseCollection<SPATaskTypeSummary> {
  
  public SPATaskTypeCollection() {
    super();
  }

  public SPATaskTypeCollection(List<SPATaskTypeSummary> items) {
    super(items);
  }
}
