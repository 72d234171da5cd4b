package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;

/**
 * POJO represents a collection for wkldAnalysis result summary info objects.
 */
public class ResultCollection extends PerfBaseCollection<ResultSummary> {

	/**
	 * Constructor
	 */
	public ResultCollection() {
		super();
	}

	/**
	 * Constructor - set items of the collection and nextPage bookmark
	 *
	 * @param items
	 * @param nextPage
	 */
	public ResultCollection(List<ResultSummary> items, String nextPage) {
		// nextPage is the bookmark for the following page; the superclass stores it with the
		// items.
		super(items, nextPage);
	}

}
