/*
 * Holds the SQL text for top-consumer statistics across cluster instances, grouped by service, by
 * service and module, by service, module and action, or by client identifier. Each top query joins
 * its gv$ statistics view with gv$instance on inst_id and keeps only the DB time, DB CPU, physical
 * reads and physical writes rows. Each row returns the grouping names, the statistic name, its
 * value, and the instance's name and id. The plain set reads stat_name and maps null names to a
 * single space, the _121 set adds an instance_mode filter, and the Beta2 set reads a
 * statistic_name column with no null mapping. The drill-down queries take the grouping names as
 * bind parameters and return only name and value pairs.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

/**
 * Has only constants and no methods, and every field is package-private, so only this package can
 * read the SQL. Every multi-part string relies on a space at the end or start of each fragment,
 * because the concatenation adds none.
 */
public class RacTopConsumersSQLList
{
    // service
    static final String getTopServices =
                      "SELECT " +
                      "nvl(gv$service_stats.service_name,' '),gv$service_stats.stat_name," +
                      "gv$service_stats.value,gv$instance.instance_name,gv$instance.inst_id " +
                      "FROM gv$service_stats, gv$instance " +
                      "WHERE gv$service_stats.inst_id=gv$instance.inst_id " +
                      "AND stat_name in ('DB time', 'DB CPU', 'physical reads', 'physical writes')";

    /**
     * Same columns and join as getTopServices, plus a condition that keeps only instances whose
     * instance_mode is FULL or REGULAR, so rows from instances in any other mode are dropped.
     */
    static final String getTopServices_121 =
                      "SELECT " +
                      "nvl(gv$service_stats.service_name,' '),gv$service_stats.stat_name," +
                      "gv$service_stats.value,gv$instance.instance_name,gv$instance.inst_id " +
                      "FROM gv$service_stats, gv$instance "+
                      "WHERE gv$instance.instance_mode in ('FULL','REGULAR') " +
                      " AND gv$service_stats.inst_id=gv$instance.inst_id " +
                      "AND stat_name in ('DB time', 'DB CPU', 'physical reads', 'physical writes')";
    
    /**
     * Reads gv$serv_mod_act_stats rows at the SERVICE_MODULE level in six columns: service name,
     * module, statistic name, value, instance name, inst_id. A reader must take the statistic name
     * from column three, not column two as in the service and client queries.
     */
    static final String getTopSM =
                       "SELECT "+
                       "nvl(gv$serv_mod_act_stats.service_name,' '),nvl(gv$serv_mod_act_stats.module,' '),"+
                       "gv$serv_mod_act_stats.stat_name,gv$serv_mod_act_stats.value,"+
                       "gv$instance.instance_name,gv$instance.inst_id "+
                       "FROM gv$serv_mod_act_stats, gv$instance " +
                       "WHERE gv$serv_mod_act_stats.inst_id=gv$instance.inst_id " +
                       "AND gv$serv_mod_act_stats.aggregation_type='SERVICE_MODULE' " +
                       "AND stat_name in ('DB time', 'DB CPU', 'physical reads', 'physical writes')";

    /**
     * Service/module query with the same FULL or REGULAR instance_mode filter as
     * getTopServices_121; its column order matches getTopSM.
     */
    static final String getTopSM_121 =
                       "SELECT "+
                       "nvl(gv$serv_mod_act_stats.service_name,' '),nvl(gv$serv_mod_act_stats.module,' '),"+
                       "gv$serv_mod_act_stats.stat_name,gv$serv_mod_act_stats.value,"+
                       "gv$instance.instance_name,gv$instance.inst_id "+
                       "FROM gv$serv_mod_act_stats, gv$instance " +
                       "WHERE gv$instance.instance_mode in ('FULL','REGULAR') " +
                       " AND gv$serv_mod_act_stats.inst_id=gv$instance.inst_id " +
                       "AND gv$serv_mod_act_stats.aggregation_type='SERVICE_MODULE' " +
                       "AND stat_name in ('DB time', 'DB CPU', 'physical reads', 'physical writes')";
        
    /**
     * Same view as getTopSM but at the SERVICE_MODULE_ACTION level. Action is added as column
     * three, which moves the statistic name to column four and the value to column five in a
     * seven-column row; a null service, module or action each becomes a single space.
     */
    static final String getTopSMA =
                       "SELECT "+
                       "nvl(gv$serv_mod_act_stats.service_name,' '),nvl(gv$serv_mod_act_stats.module,' '),"+
                       "nvl(gv$serv_mod_act_stats.action,' '),gv$serv_mod_act_stats.stat_name,"+
                       "gv$serv_mod_act_stats.value,gv$instance.instance_name,gv$instance.inst_id "+
                       "FROM gv$serv_mod_act_stats, gv$instance " +
                       "WHERE gv$serv_mod_act_stats.inst_id=gv$instance.inst_id " +
                       "AND gv$serv_mod_act_stats.aggregation_type='SERVICE_MODULE_ACTION' " +
                       "AND stat_name in ('DB time', 'DB CPU', 'physical reads', 'physical writes')";
    
    /**
     * Action-level counterpart of getTopSM_121 that keeps only FULL or REGULAR instances; its
     * columns match getTopSMA.
     */
    static final String getTopSMA_121 =
                        "SELECT "+
                        "nvl(gv$serv_mod_act_stats.service_name,' '),nvl(gv$serv_mod_act_stats.module,' '),"+
                        "nvl(gv$serv_mod_act_stats.action,' '),gv$serv_mod_act_stats.stat_name,"+
                        "gv$serv_mod_act_stats.value,gv$instance.instance_name,gv$instance.inst_id "+
                        "FROM gv$serv_mod_act_stats, gv$instance " +
                        "WHERE gv$instance.instance_mode in ('FULL','REGULAR') " +
                        " AND gv$serv_mod_act_stats.inst_id=gv$instance.inst_id " +
                        "AND gv$serv_mod_act_stats.aggregation_type='SERVICE_MODULE_ACTION' " +
                        "AND stat_name in ('DB time', 'DB CPU', 'physical reads', 'physical writes')";
        
    /**
     * Groups gv$client_stats by client_identifier, and a null identifier becomes a single space.
     * The five columns follow the same order as getTopServices.
     */
    static final String getTopClients =
                        "SELECT "+
                        "nvl(gv$client_stats.client_identifier,' '),gv$client_stats.stat_name,"+
                        "gv$client_stats.value,gv$instance.instance_name,gv$instance.inst_id "+
                        "FROM gv$client_stats, gv$instance " +
                        "WHERE gv$client_stats.inst_id=gv$instance.inst_id " +
                        "AND stat_name in ('DB time', 'DB CPU', 'physical reads', 'physical writes')";
    
    /**
     * Client query with the FULL or REGULAR instance_mode filter; its columns match getTopClients.
     */
    static final String getTopClients_121 =
                        "SELECT "+
                        "nvl(gv$client_stats.client_identifier,' '),gv$client_stats.stat_name,"+
                        "gv$client_stats.value,gv$instance.instance_name,gv$instance.inst_id "+
                        "FROM gv$client_stats, gv$instance " +
                        "WHERE gv$instance.instance_mode in ('FULL','REGULAR') " +
                        " AND gv$client_stats.inst_id=gv$instance.inst_id " +
                        "AND stat_name in ('DB time', 'DB CPU', 'physical reads', 'physical writes')";
    
    // Drill Down Queries
    static final String getServiceStats =  "SELECT stat_name, value FROM gv$service_stats WHERE service_name = ?";
    /**
     * Binds the service name, then the module. Like the other drill-down queries, it does not join
     * gv$instance and does not limit the statistic names to the four used by the top queries, so
     * its rows carry no instance name.
     */
    static final String getSMStats =       "SELECT stat_name, value FROM gv$serv_mod_act_stats WHERE aggregation_type = 'SERVICE_MODULE' AND service_name = ? AND module = ?";
    /**
     * Binds the service name, module and action in that order. The aggregation_type literal
     * matches the level used by getTopSMA.
     */
    static final String getSMAStats =      "SELECT stat_name, value FROM gv$serv_mod_act_stats WHERE aggregation_type = 'SERVICE_MODULE_ACTION' AND service_name = ? AND module = ? AND action = ?";
    /**
     * Takes one bind value, the client identifier, and returns stat_name and value pairs.
     */
    static final String getClientStats =   "SELECT stat_name, value FROM gv$client_stats WHERE client_identifier = ?";
    
    // Queries using the statistic_name column
    // service
    static final String getTopServicesBeta2 =
                      "SELECT "+
                      "gv$service_stats.service_name,gv$service_stats.statistic_name,"+
                      "gv$service_stats.value,gv$instance.instance_name,gv$instance.inst_id "+
                      "FROM gv$service_stats, gv$instance " +
                      "WHERE gv$service_stats.inst_id=gv$instance.inst_id " +
                      "AND statistic_name in ('DB time', 'DB CPU', 'physical reads', 'physical writes')";
    
    // service/module
    static final String getTopSMBeta2 =
                       "SELECT "+
                       "gv$serv_mod_act_stats.service_name,gv$serv_mod_act_stats.module,"+
                       "gv$serv_mod_act_stats.statistic_name,gv$serv_mod_act_stats.value,"+
                       "gv$instance.instance_name,gv$instance.inst_id "+
                       "FROM gv$serv_mod_act_stats, gv$instance " +
                       "WHERE gv$serv_mod_act_stats.inst_id=gv$instance.inst_id " +
                       "AND gv$serv_mod_act_stats.aggregation_type='SERVICE_MODULE' " +
                       "AND statistic_name in ('DB time', 'DB CPU', 'physical reads', 'physical writes')";
        
    // service/module/action
    static final String getTopSMABeta2 =
                       "SELECT "+
                       "gv$serv_mod_act_stats.service_name,gv$serv_mod_act_stats.module,"+
                       "gv$serv_mod_act_stats.action,gv$serv_mod_act_stats.statistic_name,"+
                       "gv$serv_mod_act_stats.value,gv$instance.instance_name,gv$instance.inst_id "+
                       "FROM gv$serv_mod_act_stats, gv$instance " +
                       "WHERE gv$serv_mod_act_stats.inst_id=gv$instance.inst_id " +
                       "AND gv$serv_mod_act_stats.aggregation_type='SERVICE_MODULE_ACTION' " +
                       "AND statistic_name in ('DB time', 'DB CPU', 'physical reads', 'physical writes')";
        
    // client_id
    static final String getTopClientsBeta2 =
                        "SELECT "+
                        "gv$client_stats.client_identifier,gv$client_stats.statistic_name,"+
                        "gv$client_stats.value,gv$instance.instance_name,gv$instance.inst_id "+
                        "FROM gv$client_stats, gv$instance " +
                        "WHERE gv$client_stats.inst_id=gv$instance.inst_id " +
                        "AND statistic_name in ('DB time', 'DB CPU', 'physical reads', 'physical writes')";
        
    // drill down
    static final String getServiceStatsBeta2 =  "SELECT statistic_name, value FROM "+
                                                "gv$service_stats WHERE service_name = ?";
    
    /**
     * Uses the same binds, in the same order, as getSMStats, but selects statistic_name. The Beta2
     * top queries read names without nvl, so a null service or module comes back there as null
     * rather than a space.
     */
    static final String getSMStatsBeta2 =       "SELECT statistic_name, value FROM "+
                                                "gv$serv_mod_act_stats WHERE "+
                                                "aggregation_type = 'SERVICE_MODULE' "+
                                                "AND service_name = ? AND module = ?";
    
    /**
     * Binds the service name, module and action in order, as getSMAStats does, but reads
     * statistic_name instead of stat_name.
     */
    static final String getSMAStatsBeta2 =      "SELECT statistic_name, value FROM "+
                                                "gv$serv_mod_act_stats WHERE "+
                                                "aggregation_type = 'SERVICE_MODULE_ACTION' "+
                                                "AND service_name = ? AND module = ? AND action = ?";
    
    /**
     * Takes one bind, the client identifier. The Beta2 drill-downs read the same statistic_name
     * column as the Beta2 top queries, while the other drill-downs read stat_name like their own
     * top queries.
     */
    static final String getClientStatsBeta2 =   "SELECT statistic_name, value FROM "+
                                                "gv$client_stats WHERE "+
                                                "client_identifier = ?";

}
