package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;

/**
 * This is the response collection class to represent parameter details but not their values
 * for the records in the context of a user. {@link SPAExecParamCollection#items} is a 
 * list of SPAExecParam summary objects that describe the possible parameter attributes
 * for the execution viewable by the user.
 */
public class SPAExecParamCollection extends PerfBaseCollection<SPAExecParamSummary>
{
    /**
     * Single Constructor required for JSON Bind
     */
    public SPAExecParamCollection()
    {
    }

    /**
     * Constructor.
     */
    public SPAExecParamCollection(List<SPAExecParamSummary> items)
    {
        // Builds the collection from the given summaries; the no-argument constructor is kept for
        // JSON binding.
        super(items);
    }
}
