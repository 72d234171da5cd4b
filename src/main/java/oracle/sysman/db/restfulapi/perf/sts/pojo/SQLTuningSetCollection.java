/*
 * Page of SQL tuning set summaries paired with the token for the following page, both handed to
 * PerfBaseCollection.
 */
package oracle.sysman.db.restfulapi.perf.sts.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;

public class SQLTuningSetCollection extends PerfBaseCollection<SQLTuningSetSummary> 
{
	public SQLTuningSetCollection()
	{
	}
	
	public SQLTuningSetCollection(List<SQLTuningSetSummary> items, String nextPage)
	{
		super(items, nextPage);
	}
}
