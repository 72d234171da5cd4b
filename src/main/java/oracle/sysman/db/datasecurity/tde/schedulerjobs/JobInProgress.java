package oracle.sysman.db.datasecurity.tde.schedulerjobs;

/**
 * Progress of a tablespace conversion on one data file, from V$SESSION_LONGOPS.
 */
public class JobInProgress
{
    private String tablespaceName;

    private String datafile;

    /** Percent of the work done, 0 to 100. */
    private int percentDone;

    public JobInProgress()
    {
    }

    public String getTablespaceName()
    {
        return tablespaceName;
    }

    public void setTablespaceName(String tablespaceName)
    {
        this.tablespaceName = tablespaceName;
    }

    public String getDatafile()
    {
        return datafile;
    }

    public void setDatafile(String datafile)
    {
        this.datafile = datafile;
    }

    public int getPercentDone()
    {
        return percentDone;
    }

    public void setPercentDone(int percentDone)
    {
        this.percentDone = percentDone;
    }
}
