/*
 * Holds, as string constants, the SQL that a container database home page runs against the
 * repository to read metric values for pluggable databases. The container queries find each PDB by
 * joining the CDB's row in mgmt_targets to gc_assoc_instances through 'app_composite_contains' and
 * keeping metrics whose entity type is oracle_pdb. Their rows start with entity name, metric
 * column name and a value, which callers use to group values per PDB. Each query with two bind
 * markers takes a name before a type, except the CDB core count query, which takes the type first.
 */
package oracle.sysman.db.homepage.view;

public class DbHomeResourceContainerSQLList {
    /**
     * Reads every waitcnt column value stored for a single entity, with its UTC collection time
     * cast to a TIMESTAMP and returned as lastCollected; binds entity name, then entity type.
     */
    public static final String GetPdbWaitCntSQL = "select metric.metric_column_name,metric.value," +
                                   "CAST(metric.collection_time_utc AS TIMESTAMP) lastCollected" + 
                                   " FROM sysman.GC_METRIC_VALUES metric" + 
                                   " WHERE metric.entity_name = ?" + 
                                   "AND metric.entity_type = ?" + 
                                   "AND metric.metric_group_name = 'waitcnt'";
    
    /**
     * Though named for CPU, this reads the 'waitcnt' group and averages each column per PDB over
     * the last hour: sysdate - 60/1440 is 60 of the 1440 minutes in a day back from now.
     */
    public static final String GetPdbContainers_CpuUsed_SQL = "SELECT " + 
                                    "     metric.entity_name," + 
                                    "metric.metric_column_name, avg(metric.value)" + 
                                    "FROM   gc_metric_values metric, " + 
                                    "     mgmt_targets cdb, gc_assoc_instances assoc "+ 
                                    "WHERE cdb.target_name = ? AND cdb.target_type = ? " + 
                                    "AND    cdb.target_guid = assoc.source_me_guid " + 
                                    "AND    assoc.assoc_type = 'app_composite_contains' " + 
                                    "AND    assoc.dest_me_guid = metric.entity_guid " + 
                                    "AND    metric.entity_type = 'oracle_pdb' " + 
                                    "AND    metric.metric_group_name = 'waitcnt' " + 
                                    "AND    metric.collection_time > sysdate - (60/1440) " + 
                                    "GROUP BY " + 
                                    "       metric.entity_name," + 
                                    "        metric.metric_column_name ";
    /**
     * Uses the latest-values table over the last two days and sums value/1024 per PDB and column,
     * rounded to two places; for example, rows of 2048 and 512 give 2.5.
     */
    public static final String GetPdbContainers_Storage_SQL = "SELECT " + 
                                                              "     metric.entity_name," + 
                                                              "metric.metric_column_name, round(sum(metric.value/1024), 2) " + 
                                                              "FROM   gc_metric_values_latest metric, " +
                                                              "mgmt_targets cdb, gc_assoc_instances assoc "+ 
                                                              "WHERE cdb.target_name = ? AND cdb.target_type = ? " + 
                                                              "AND    cdb.target_guid = assoc.source_me_guid " + 
                                                              "AND    assoc.assoc_type = 'app_composite_contains' " + 
                                                              "AND    assoc.dest_me_guid = metric.entity_guid " + 
                                                              "AND    metric.entity_type = 'oracle_pdb' " + 
                                                              "AND    metric.metric_group_name = 'tbspAllocation' " + 
                                                              "AND    metric.collection_time > sysdate - 2 " + 
                                                              "GROUP BY " + 
                                                              "       metric.entity_name," + 
                                                              "        metric.metric_column_name ";
    /**
     * Averages both I/O groups per PDB over the last hour and returns the group name as a fourth
     * column. That name is also in the GROUP BY, so the two groups stay in separate rows even when
     * their column names match.
     */
    public static final String GetPdbContainers_IO_SQL = "SELECT " + 
                                                         " metric.entity_name," + 
                                                         "metric.metric_column_name, avg(metric.value),metric.metric_group_name " + 
                                                         "FROM   gc_metric_values metric, mgmt_targets cdb, gc_assoc_instances assoc "+ 
                                                         "WHERE cdb.target_name = ? AND cdb.target_type = ? " + 
                                                         "AND    cdb.target_guid = assoc.source_me_guid " + 
                                                         "AND    assoc.assoc_type = 'app_composite_contains' " + 
                                                         "AND    assoc.dest_me_guid = metric.entity_guid " + 
                                                         "AND    metric.entity_type = 'oracle_pdb' " + 
                                                         "AND    metric.metric_group_name in ( 'io_request_rate_pdb' ,'io_bytes_rate_pdb') " + 
                                                         "AND    metric.collection_time > sysdate - (60/1440) " + 
                                                         "GROUP BY  " + 
                                                         "       metric.entity_name," + 
                                                         "        metric.metric_column_name,metric.metric_group_name ";
    /**
     * Has no GROUP BY, so it returns each matching latest row from the last hour as it stands
     * rather than an aggregate.
     */
    public static final String GetPdbContainers_CpuCount_SQL = "SELECT " + 
                                                                "     metric.entity_name," + 
                                                                "metric.metric_column_name, metric.value " + 
                                                                "FROM   gc_metric_values_latest metric, " + 
                                                                "     mgmt_targets cdb, gc_assoc_instances assoc "+ 
                                                                "WHERE cdb.target_name = ?" + 
                                                                "AND cdb.target_type = ?" + 
                                                                "AND    cdb.target_guid = assoc.source_me_guid "+ 
                                                                "AND    assoc.assoc_type = 'app_composite_contains' "+ 
                                                                "AND    assoc.dest_me_guid = metric.entity_guid " + 
                                                                "AND    metric.entity_type = 'oracle_pdb' " + 
                                                                "AND    metric.metric_group_name = 'pdb_cpu_allocation_cnt' " + 
                                                                "AND    metric.collection_time > sysdate - (60/1440) ";
    /**
     * Reads num_cpu_cores for the CDB itself; unlike the queries above, it binds target type first
     * and target name second.
     */
    public static final String GetCdb_CpuCount_SQL = "select num_cpu_cores from cm$DB_INSTANCE_CAGING_ECM where cm_target_type = ? and cm_target_name = ?";
}
