package oracle.sysman.db.restfulapi.perf.spa.pojo;

/**
 * A convenience object to represent a progress report
 */
public class Progress
{
    /**
     * Number of SQL statements in total.
     */
    Integer totalSql;
    /**
     * Number of SQL statements in total processed so far.
     */
    Integer processedSql;
    
    /**
     * Constructor.
     */
    public Progress()
    {
    }

    /**
     * Constructor.
     * @param totalSql
     * @param processedSql
     */
    public Progress(Integer totalSql, Integer processedSql)
    {
        // Neither value is checked, so processedSql may be null or greater than totalSql.
        this.totalSql = totalSql;
        this.processedSql = processedSql;
    }
    
    /**
     * Sets {@link Progress#totalSql}
     * @param totalSql
     */
    public void setTotalSql(Integer totalSql)
    {
        this.totalSql = totalSql;
    }

    /**
     * Gets {@link Progress#totalSql}
     * @return totalSql
     */    
    public Integer getTotalSql()
    {
        return totalSql;
    }

    /**
     * Sets {@link Progress#processedSql}
     * @param processedSql
     */
    public void setProcessedSql(Integer processedSql)
    {
        this.processedSql = processedSql;
    }

    /**
     * Gets {@link Progress#processedSql}
     * @return processedSql 
     */    
    public Integer getProcessedSql()
    {
        return processedSql;
    }

}
