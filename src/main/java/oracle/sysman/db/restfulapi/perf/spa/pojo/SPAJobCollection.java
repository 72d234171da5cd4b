package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;

/**
 * This is the response class to represent information about the job
 * identifiers for the SQL Performance Analyzer Task for which
 * records can be viewed in context of user.
 * {@link SPAJobCollection#items} is
 * a list of Job Names and status for a given scheduler job.
 */
public class SPAJobCollection extends PerfBaseCollection<SPAJobSummary> 
{
    /**
     * Single Constructor required for JSON Bind
     */
    public SPAJobCollection()
    {
    }

    /**
     * Constructor.
     */
    public SPAJobCollection(List<SPAJobSummary> items)
    {
        // Builds the collection from the given summaries; the no-argument constructor is kept for
        // JSON binding.
        super(items);
    }
}
