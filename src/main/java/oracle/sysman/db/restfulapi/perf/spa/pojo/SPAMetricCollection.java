/*
 * Wraps a list of SPAMetricSummary items in PerfBaseCollection, whose empty and list constructors
 * these two simply delegate to.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;

/* Collection of SPA metrics summary information */
public class SPAMetricCollection extends PerfBaseCollection<SPAMetricSummary> {
  
  public SPAMetricCollection() {
    super();
  }

  public SPAMetricCollection(List<SPAMetricSummary> items) {
    super(items);
  }
}
