package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;

/**
 * This is the response class to represent execution types 
 * for the SQL Performance Analyzer Task that have any records in the 
 * context of a user. 
 * {@link SPAExecTypeCollection#items} is
 * a list of Names and Description of possible execution types.
 */
public class SPAExecTypeCollection extends PerfBaseCollection<SPAExecTypeSummary>
{
    /**
     * Single Constructor required for JSON Bind
     */
    public SPAExecTypeCollection()
    {
    }

    /**
     * Constructor.
     */
    public SPAExecTypeCollection(List<SPAExecTypeSummary> items)
    {
        // Builds the collection from the given summaries; the no-argument constructor is kept for
        // JSON binding.
        super(items);
    }
}
