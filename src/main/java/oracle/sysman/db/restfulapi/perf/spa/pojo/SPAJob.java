package oracle.sysman.db.restfulapi.perf.spa.pojo;

/**
 * A scheduler job of a SQL Performance Analyzer task (for example the most recent job execution
 * of a task): owner, name, start, end and schedule times and its status. It carries the same
 * attributes as the job summaries of the job listing.
 */
public class SPAJob extends SPAJobSummary
{
    /**
     * Single Constructor required for JSON Bind
     */
    public SPAJob()
    {
    }
}
