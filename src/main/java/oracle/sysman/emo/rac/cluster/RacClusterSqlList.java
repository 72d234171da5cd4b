/*
 * Holds the statements used for cluster data as constants. Most are anonymous PL/SQL blocks that
 * call procedures of the emd_rac package with positional ? binds, and one is a plain query for ASM
 * disk group sizes. Callers must bind the parameters in order, and the count of ? marks in each
 * string fixes how many are needed.
 */
package oracle.sysman.emo.rac.cluster;

/**
 * RacClusterSqlList contains cluster-related SQL
 */
public class RacClusterSqlList
{

    /**
     * Two binds each; the direction of each bind is set by the procedure's signature, not by this
     * text.
     */
    public static final String   GET_SERVICES_FOR_DB =
        "begin emd_rac.get_services_for_db(?,?); end;";
    public static final String GET_SERVICES_PERFORMANCE_INFO_FOR_DB =
       "begin emd_rac.get_service_performance_info(?,?); end;";
       
    /**
     * Three binds here, while the service performance variant below takes four.
     */
    public static final String GET_PROBLEM_SERVICES_FOR_DB =
        "begin emd_rac.get_problem_services_for_db(?,?,?); end;";
    public static final String GET_PROBLEM_SERVPERF_FOR_DB  = 
        "begin emd_rac.get_problemsrv_srvperf_for_db(?,?,?,?); end;";
    /**
     * Joins the latest total_mb and free_mb values of metric group DiskGroup_Usage for one
     * osm_instance target on key_value, and returns key, total and free as text with NULL read as
     * 0. Both ? marks take the target name, so the same name must be bound twice. A disk group
     * lacking either value is dropped by the inner join.
     */
    public static final String GET_DISKGROUPS_FOR_ASM =
     " select dg_total.key_value, dg_total.total_mb, dg_free.free_mb " +
      " FROM ( select key_value , TO_CHAR(NVL(value,0)) AS total_mb " +
      " from gc_metric_columns_target m1 , gc_metric_values_latest m2, mgmt_targets t " +
      " where m1.metric_column_guid =  m2.metric_column_guid " +
      "  and m2.entity_guid = t.target_guid" +
      "  and m1.metric_group_name = 'DiskGroup_Usage'" +
      "  and m1.metric_column_name = 'total_mb'" +
      "  and m1.entity_type = 'osm_instance'"+
      "   AND m1.type_meta_ver = t.type_meta_ver"+
      "   AND t.target_name = ?"+
      "  AND t.target_type = m1.entity_type"+
      "  ) dg_total, "+
      " ( select key_value , TO_CHAR(NVL(value,0)) AS free_mb "+
      "  from gc_metric_columns_target m1 , gc_metric_values_latest m2, mgmt_targets t "+
      "  where m1.metric_column_guid =  m2.metric_column_guid"+
      "   and m2.entity_guid = t.target_guid"+
      "  and m1.metric_group_name = 'DiskGroup_Usage'"+
      "   and m1.metric_column_name = 'free_mb'"+
      "   and m1.entity_type = 'osm_instance'"+
      "   AND m1.type_meta_ver = t.type_meta_ver"+
      "   AND t.target_name = ?"+
      "   AND t.target_type = m1.entity_type"+
      "  ) dg_free "+
      "  where dg_total.key_value = dg_free.key_value";

    /**
     * The four cluster calls below each take two binds.
     */
    public static final String GET_CLUSTER_RESOURCES_SUMMARY =
        "begin emd_rac.get_cluster_resources_summary(?,?); end;";
    public static final String GET_CLUSTER_RESOURCES =
        "begin emd_rac.get_cluster_resources(?,?); end;";
    public static final String GET_CLUSTER_RESOURCE_INSTANCES =
        "begin emd_rac.get_cluster_resource_instances(?,?); end;";
    public static final String GET_CLUSTER_NODES_AND_ROLE =
        "begin emd_rac.get_cluster_nodes_and_role(?,?); end;";
}
