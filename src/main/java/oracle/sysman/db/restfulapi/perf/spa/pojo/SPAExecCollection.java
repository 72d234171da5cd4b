package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;

/**
 * This is the response class to represent info about the state of execution 
 * of the task in the context of a user. 
 * {@link SPAExecCollection#items} is list of SPAExec summary objects that
 * identify the execution in the context of the user.
 */
public class SPAExecCollection extends PerfBaseCollection<SPAExecSummary>
{
    /**
     * Single Constructor required for JSON Bind
     */
    public SPAExecCollection()
    {
    }

    /**
     * Constructor.
     */
    public SPAExecCollection(List<SPAExecSummary> items)
    {
        // Builds the collection from the given summaries; the no-argument constructor is kept for
        // JSON binding.
        super(items);
    }
}
