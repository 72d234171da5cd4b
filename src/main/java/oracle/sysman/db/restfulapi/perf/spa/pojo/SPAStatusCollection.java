/*
 * Wraps a list of SPAStatusSummary items in PerfBaseCollection; both constructors hand their
 * arguments straight to the matching superclass constructor.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;

/* Collection of SPA status summary information */
public class SPAStatusCollection extends PerfBaseCollection<SPAStatusSummary> {
  
  public SPAStatusCollection() {
    super();
  }

  public SPAStatusCollection(List<SPAStatusSummary> items) {
    super(items);
  }
}
