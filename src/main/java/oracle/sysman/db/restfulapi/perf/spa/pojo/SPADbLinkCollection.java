package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.pojo.PerfBaseCollection;

/**
 * This is the response class to represent database link properties
 * for the database link by a user. 
 * {@link SPADbLinkCollection#items} is
 * a list of SPADbLink name and unique identifiers the user can 
 * use to identify them.
 */
public class SPADbLinkCollection extends PerfBaseCollection<SPADbLinkSummary> 
{
    /**
     * Single Constructor required for JSON Bind
     */
    public SPADbLinkCollection()
    {
    }

    /**
     * Constructor.
     * @param items
     */
    public SPADbLinkCollection(List<SPADbLinkSummary> items)
    {
        // The list is handed to PerfBaseCollection as given; the no-argument constructor is kept
        // for JSON binding.
        super(items);
    }
}
