package oracle.omc.db.sql;

import javax.ws.rs.core.Response;

/**
 * Executes SQL statements on an entity.
 */
public interface SqlExecutor 
{
    /**
     * The http header "X-ORCL-OMC-SQL-EXECUTOR".
     */
    public static final String HDR_SQL_EXECUTOR = "X-ORCL-OMC-SQL-EXECUTOR";
    
    /**
     * Execute a bulk request of SQL statements.
     */
    Response executeBulk(String tenantId, String meId, String zdtGuid, String zdtTimestamp, String json) throws Exception;
    
    /**
     * Get status of executions in bulk.
     */
    Response statusBulk(String tenantId, String meId, String zdtGuid, String zdtTimestamp, String json) throws Exception;
    
    /**
     * Get results of executions in bulk.
     */
    Response resultBulk(String tenantId, String meId, String zdtGuid, String zdtTimestamp, String json) throws Exception;
    
    /**
     * Get the executor type.
     * @return the executor type
     */
    String getType();
}
