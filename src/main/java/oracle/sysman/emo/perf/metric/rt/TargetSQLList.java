/*
 * Gathers the SQL that reads a target's host, version, properties and metadata version from the
 * repository tables, and host load figures from repository metric history or from the database's
 * v$sysmetric views. Four metric id constants feed two kinds of query. Single-id queries bind the
 * id at run time. Multi-id queries have their IN lists built into the text when the class loads.
 */
package oracle.sysman.emo.perf.metric.rt;

public class TargetSQLList {
    /**
     * Binds target name, then target type; the version and metadata version queries use the same
     * order.
     */
    final static String getHostSql = "select host_name " +
                                                 "from mgmt_targets " +
                                                 "where target_name = ? " +
                                                 "and target_type = ?"; 

	public final static String getVersionFromRepository ="select a.property_value from mgmt_target_properties a, mgmt_targets b where a.target_guid = b.target_guid and a.property_name = 'Version' and b.target_name = ? and b.target_type = ?" ;
        /**
         * Binds the property name first, then target name and target type, unlike the fixed
         * 'Version' query above.
         */
        public final static String getTargetPropertyFromRepository ="select a.property_value from mgmt_target_properties a, mgmt_targets b where a.target_guid = b.target_guid and a.property_name = ? and b.target_name = ? and b.target_type = ?" ;
    // historical collection of CPU
    public final static String getHistoricalHostLoadSql = "select collection_time, " +
                                                                  "value,  " +
                                                                  "metric_column_name, " +
                                                                  "entity_name, " +
                                                                  "entity_type " +
                                                                  "from gc$metric_values " +
                                                                  "where entity_name = ? and " +
                                                                  "      entity_type = 'host' and " +
                                                                  "      value is not null and" +
                                                                  "      metric_group_name = 'Load' and " +
                                                                  "      metric_column_name in ('cpuLoad','cpuLoad_1min','cpuUtil') and " +
                                                                  "      collection_time > ? and" +
                                                                  "      collection_time <= ?" +
                                                                  "order by collection_time, metric_column_name";
      

    final static String getTargetMetadataVersionFromRepository = "select type_meta_ver from mgmt_targets where target_name = ? and target_type = ?";
    /**
     * Binds one metric id, such as one of the constants below, and reads a single value column.
     */
    final static String getHostMetrics = "select value from v$sysmetric where group_id = 2 and" +
                                          "       metric_id = ?";

    public final static int RUNQUEUE_METRICID      = 2135;
    public final static int NON_DB_HOST_CPU_METRICID = 2155;
    public final static int BACKGROUND_CPU_METRICID = 2153;
    public final static int FOREGROUND_CPU_METRICID = 2075;

    private TargetSQLList() 
    {
    }

    /**
     * The order of this array sets the order of ids in the IN lists below. It must stay declared
     * above them, because those strings are built in textual order during class initialization and
     * would otherwise read a null array.
     */
    public final static Integer HISTORICAL_HOST_METRIC_ID[] = 
    {
        new Integer(RUNQUEUE_METRICID),
        new Integer(NON_DB_HOST_CPU_METRICID),
        new Integer(BACKGROUND_CPU_METRICID),
        new Integer(FOREGROUND_CPU_METRICID)  
    };

    /**
     * Returns metric_id with each value so the caller can tell the four metrics apart from one
     * round trip.
     */
    final static String getHostMetrics112 = "select metric_id, value from v$sysmetric where intsize_csec > 5900 and group_id = 2 and" +
                                            "       metric_id in (" + HISTORICAL_HOST_METRIC_ID[0] +
                                            ",                     " + HISTORICAL_HOST_METRIC_ID[1] +
                                            ",                     " + HISTORICAL_HOST_METRIC_ID[2] +
                                            ",                     " + HISTORICAL_HOST_METRIC_ID[3] + ") ";    

    /**
     * Ordering by end_time and then metric_id keeps the rows of one interval together, in id
     * order.
     */
    final static String getHistoricalHostMetrics112 = "select end_time, metric_id, value from v$sysmetric_history where intsize_csec > 5900 and" + 
                           "       group_id = 2 and" + 
                           "       metric_id in (" + HISTORICAL_HOST_METRIC_ID[0] +
                           ",                     " + HISTORICAL_HOST_METRIC_ID[1] +
                           ",                     " + HISTORICAL_HOST_METRIC_ID[2] +
                           ",                     " + HISTORICAL_HOST_METRIC_ID[3] + ") order by end_time, metric_id";
    
    /**
     * Single-id form of the history query: binds one metric id and returns its rows by end_time.
     */
    final static String getHistoricalHostMetrics = "select end_time, value from v$sysmetric_history where intsize_csec > 5900 and" +
                                                   "       group_id = 2 and" +
                                                   "       metric_id = ? order by end_time";

    // used to test if v$osstat is working fine
    final static String testLoad = "select * from v$osstat where stat_name = 'LOAD'"; 
   
}
