package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;

/**
 * This is the response collection class to represent parameter details but not their values
 * for the records in the context of a user. {@link SPAInitParamCollection#items} is a 
 * list of SPAInitParam summary objects that describe the possible parameter attributes
 * for the execution viewable by the user.
 */
public class SPAInitParamCollection extends PerfBaseCollection<SPAInitParamSummary>
{
    /**
     * Single Constructor required for JSON Bind
     */
    public SPAInitParamCollection()
    {
    }

    /**
     * Constructor.
     */
    public SPAInitParamCollection(List<SPAInitParamSummary> items)
    {
        // Builds the collection from the given summaries; the no-argument constructor is kept for
        // JSON binding.
        super(items);
    }
}
