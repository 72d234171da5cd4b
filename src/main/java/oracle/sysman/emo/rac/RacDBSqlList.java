/*
 * Constant SQL and PL/SQL call strings for the RAC and cluster pages, with no state and no
 * methods; callers prepare them and bind the ? placeholders by position. The plain selects on v$
 * and gv$ views run against a monitored database, while the rest read repository tables and views
 * (mgmt_*, mgmt$*, gc_*) or call the emd_rac package. Strings of the form begin ... end; are
 * anonymous PL/SQL blocks and those of the form {? = call ...} are JDBC function-call escapes, so
 * both need a CallableStatement, with any output parameters registered before execution.
 */
package oracle.sysman.emo.rac;

/**
 * Holds the RAC database SQL statements
 */
public class RacDBSqlList
{
  /**
   * Anonymous block calling emd_rac.get_db_overview_info; the number of ? marks must match the
   * procedure's parameter list, and callers bind them in that order, so adding or removing an
   * argument means changing this string and its bindings together.
   */
  public static final String RAC_GET_OVERVIEW = "begin emd_rac.get_db_overview_info"
    + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
    
  /**
   * Each alert call here and on the next two lines takes exactly three positional arguments.
   */
  public static final String RAC_GET_ALERTS = "begin emd_rac.get_alerts_info(?,?,?); end;";
  public static final String RAC_GET_LISTENER_ALERTS = "begin emd_rac.get_listener_alerts_info(?,?,?); end;";
  public static final String RAC_GET_CELL_ALERTS = "begin emd_rac.get_cell_alerts_info(?,?,?); end;";
  /**
   * The typed-group variant takes eight arguments and the cluster variant on the next line nine,
   * so the two cannot share one binding sequence.
   */
  public static final String RAC_GET_COMPONENTS = "begin emd_rac.getTypedGroupMembersInfo(?,?,?,?,?,?,?,?); end;";
  public static final String CLUSTER_GET_COMPONENTS = "begin emd_rac.getClusterMembersInfo(?,?,?,?,?,?,?,?,?); end;";
  
  /**
   * Four positional arguments for the database home menu configuration procedure.
   */
  public static final String CALL_DBHOME_CONFIG_DATA_FUNCTION = "begin emd_rac.get_dbhome_menus_config_data(?,?,?,?); end;";
  /**
   * v$instance describes only the instance the connection is attached to and returns one row, with
   * columns in the order status, startup_time, instance_name, version, host_name.
   */
  public static final String RAC_GET_INSTANCE = "select status,startup_time,instance_name,version, host_name from v$instance";
  /**
   * Reads log_mode directly from the connected database, unlike RAC_GET_ARCHIVELOGMODE, which
   * reads the repository copy by target GUID.
   */
  public static final String RAC_GET_DB = "select log_mode from v$database";
  /**
   * gv$instance returns one row per instance across the cluster, unlike the single-row v$instance
   * query above.
   */
  public static final String RAC_GET_INST_LIST = "select instance_name, status, host_name, startup_time from gv$instance";
  /**
   * Eight positional arguments for the cluster overview procedure.
   */
  public static final String CLUSTER_GET_OVERVIEW = "begin emd_rac.get_overview_info(?,?,?,?,?,?,?,?); end;"; 
  /**
   * Repository-side log mode: the single ? is a target GUID, and no row comes back when
   * MGMT$HA_INFO holds nothing for it.
   */
  public static final String RAC_GET_ARCHIVELOGMODE = "SELECT log_mode FROM MGMT$HA_INFO WHERE target_guid = ?";
  /**
   * COUNT(*) without GROUP BY always yields exactly one row, so the caller can read the first row
   * without checking for an empty result.
   */
  public static final String RAC_GET_UP_INSTANCES = "SELECT COUNT(*) FROM gv$instance";
  /**
   * Same view as the count above, but returns each instance's name and status so the caller can
   * tell the states apart itself.
   */
  public static final String RAC_GET_UP_INSTANCE_NAMES = "SELECT instance_name, status FROM gv$instance";
  /**
   * The one ? is an oracle_database target name; yields that target's SID property, or no row when
   * the target or the property is absent.
   */
  public static final String GET_SID_PROP = "SELECT property_value FROM mgmt_targets t, mgmt_target_properties p WHERE t.target_guid = p.target_guid AND target_type = 'oracle_database' AND target_name = ? AND property_name = 'SID'";
  /**
   * Lists each osm_instance target on the host bound to ?, with its current availability and
   * counts of current violations at level 25 (critical_count) and level 20 (warning_count). The
   * outer join keeps targets with no violations: their violation_level is null, decode yields 0,
   * and both sums are 0. A target with two level-25 violations and one level-20 violation gives
   * critical_count 2 and warning_count 1.
   */
  public static final String CLUSTER_GET_OSM_TARGET_INFO = "select target_name, "+
                                                          "mgmt_target.get_tgt_avail_current_status(t.target_guid) as current_status, "+
                                                          "sum(decode(sev.violation_level,25,1,0)) AS critical_count, "+
                                                          "sum(decode(sev.violation_level,20,1,0)) AS warning_count "+                 
                                                          "from   mgmt_targets t, "+
                                                          " mgmt_current_violation sev "+
                                                          "where t.target_type    = 'osm_instance' and "+
                                                          "  t.host_name = ? and "+
                                                          "  t.target_guid = sev.target_guid (+) "+
                                                          "group by t.target_guid, t.target_name";

  /**
   * Same columns as CLUSTER_GET_OSM_TARGET_INFO, but restricted to the ASM instance serving one
   * database: its SID must equal, ignoring case, the database's OSMInstance property (a value of a
   * single space is excluded), and it must sit on the database's host. Both ? take the same
   * oracle_database target name; the first feeds the OSMInstance lookup, the second the host
   * lookup. Each scalar subquery must return at most one row, otherwise Oracle raises an error at
   * execution.
   */
  public static final String RAC_GET_OSM_TARGET_INFO = "select target_name, "+
                                                       "       mgmt_target.get_tgt_avail_current_status(t.target_guid) as current_status, "+
                                                       "       sum(decode(sev.violation_level,25,1,0)) AS critical_count, "+
                                                       "      sum(decode(sev.violation_level,20,1,0)) AS warning_count "+
                                                       "from   mgmt_targets t, mgmt_target_properties p, "+
                                                       "       mgmt_current_violation sev "+
                                                       "where t.target_type    = 'osm_instance' and "+
                                                       "  p.property_name  = 'SID' and "+
                                                       "  t.target_guid    = p.target_guid and "+ 
                                                       "  upper(p.property_value) = (select upper(property_value) "+ 
                                                       "                                 from   mgmt$target_properties "+ 
                                                       "                                 where  property_name = 'OSMInstance' "+
                                                       "                                 and    target_name = ? "+ 
                                                       "                                 and  target_type = 'oracle_database' "+
                                                       "                                 and property_value != ' ') "+ 
                                                       "and   t.host_name = (select host_name from mgmt_targets "+
                                                       "                     where  target_name = ? "+
                                                       "                     and    target_type = 'oracle_database') "+
                                                       "and   t.target_guid = sev.target_guid (+) "+
                                                       "group by t.target_guid, t.target_name";
  
  /**
   * Takes an osm_instance target name and returns its Status property value, or no row when the
   * target has no such property.
   */
  public static final String RAC_GET_OSM_TARGET_STATUS = "select p.property_value from "+
                                                         "mgmt_targets t, mgmt_target_properties p "+
                                                         "where t.target_name = ? "+
                                                         "and t.target_type = 'osm_instance' "+
                                                         "and t.target_guid = p.target_guid "+
                                                         "and p.property_name = 'Status'";
  
  /**
   * Current violations for a set of ASM targets: the ? binds a database array of type
   * mgmt_short_string_array holding target names, unpacked with TABLE(CAST(...)), and the hint
   * tells the optimizer to expect about 50 names. A metric row matches a target when each
   * category_prop is equal or the metric's value is a single space, which acts as a wildcard;
   * alias e supplies the metric-level row (metric_column is a space) for metric_label_nlsid. Outer
   * joins leave value and its timestamp null when no current sample exists. Two columns are named
   * collection_timestamp, so read by position; the highest violation level comes first.
   */
  public static final String RAC_GET_OSM_RELATED_ALERTS  = "select b.violation_level, b.message, b.collection_timestamp, "+
                                                           "d.value, d.collection_timestamp, "+
                                                           "c.metric_name, c.metric_column, b.key_value, "+
                                                           "c.metric_label, c.column_label, a.target_name, "+
                                                           "b.message_nlsid, b.message_params, "+
                                                           "'' impact, e.metric_label_nlsid, c.column_label_nlsid "+
                                                           "from mgmt_targets a, "+
                                                           "mgmt_current_violation b, "+
                                                           "mgmt_metrics c, "+
                                                           "mgmt_current_metrics d, "+
                                                           "mgmt_metrics e "+
                                                           "where a.target_guid = b.target_guid "+
                                                           "and b.policy_guid = c.metric_guid "+
                                                           "and b.policy_guid = d.metric_guid(+) "+
                                                           "and b.target_guid = d.target_guid(+) "+
                                                           "and b.key_value = d.key_value(+) "+
                                                           "and a.target_name in "+
                                                           "(select /*+ cardinality(asmtable 50)*/ column_value from table(cast (? as mgmt_short_string_array)) asmtable) "+ 
                                                           " and a.target_type = 'osm_instance'"+
                                                           " AND c.type_meta_ver = a.type_meta_ver"+
                                                           " AND (c.category_prop_1 = a.category_prop_1 OR"+
                                                           "           c.category_prop_1 = ' ')"+
                                                           "      AND (c.category_prop_2 = a.category_prop_2 OR"+
                                                           "            c.category_prop_2 = ' ')"+
                                                           "      AND (c.category_prop_3 = a.category_prop_3 OR"+
                                                           "            c.category_prop_3 = ' ')"+
                                                           "      AND (c.category_prop_4 = a.category_prop_4 OR"+
                                                           "            c.category_prop_4 = ' ')"+
                                                           "      AND (c.category_prop_5 = a.category_prop_5 OR"+
                                                           "            c.category_prop_5 = ' ')"+
                                                           " AND e.type_meta_ver = c.type_meta_ver "+
                                                           "AND e.target_type = c.target_type"+
                                                           " AND e.metric_name = c.metric_name"+
                                                           " AND e.metric_column = ' '"+
                                                           " AND (e.category_prop_1 = c.category_prop_1 OR"+
                                                           " e.category_prop_1 = ' ')"+
                                                           " AND (e.category_prop_2 = c.category_prop_2 OR "+
                                                           " e.category_prop_2 = ' ')"+
                                                           " AND (e.category_prop_3 = c.category_prop_3 OR "+
                                                           " e.category_prop_3 = ' ')"+
                                                           " AND (e.category_prop_4 = c.category_prop_4 OR "+
                                                           " e.category_prop_4 = ' ')"+
                                                           " AND (e.category_prop_5 = c.category_prop_5 OR "+
                                                           " e.category_prop_5 = ' ')"+
                                                           " ORDER BY 1 desc"; 

    /**
     * Rows come from the table function EMD_RAC.CLS_INTERCONNECTS given the single bound argument;
     * ordering by host_name then if_name keeps each host's interfaces contiguous.
     */
    public static final String CLUSTER_GET_INTERCONNECTS              = 
    "select host_name, if_name, if_subnet, if_public, totrate_5min, toterr_5min, inrate_5min, latest_collection_timestamp, host_status from TABLE ( EMD_RAC.CLS_INTERCONNECTS(?) ) order by host_name, if_name";

    /**
     * Database-side counterpart from EMD_RAC.RACDB_INTERCONNECTS, ordered by db_name then sid so
     * the rows for each database's instances are contiguous.
     */
    public static final String CLUSTER_GET_DB_INTERCONNECTS              = 
    "select db_name, sid, if_name, host_name, if_ip, if_public, if_source, xferrate_5min, db_target, instance_target, latest_collection_timestamp, instance_status from TABLE ( EMD_RAC.RACDB_INTERCONNECTS(?) ) order by db_name, sid";

    /**
     * Latest metric load time across a target and its members. The five ? are, in order, the
     * target name and type, the same name and type again for the association source, then the
     * member target type. The first branch picks the target itself, the second adds targets it
     * links to through cluster_contains with the given type. Because MAX runs without GROUP BY,
     * exactly one row comes back, holding null when neither branch finds a target; duplicates from
     * UNION ALL make no difference inside IN.
     */
    public static final String GET_LATEST_LOAD_TIME             = 
      "WITH member_targets AS (SELECT target_guid FROM "+
                                "  ( (SELECT target_guid"+
                                "      FROM   mgmt_targets"+
                                "      WHERE  target_name = ?"+
                                "      AND    target_type = ?)"+
                                "     UNION ALL"+
                                "     (SELECT d.target_guid target_guid"+
                                "      FROM   gc_assoc_instances a, mgmt_targets s, mgmt_targets d"+
                                "      WHERE  s.target_name = ?"+
                                "      AND    s.target_type = ?"+
                                "      AND    s.target_guid = a.source_me_guid"+
                                "      AND    a.assoc_type = 'cluster_contains'"+
                                "      AND    a.dest_me_guid = d.target_guid"+
                                "      AND    d.target_type = ?)"+
                                "   )"+
                              " ) SELECT MAX(last_metric_load_time) FROM "+
                              "  mgmt$target WHERE "+
                              " target_guid IN (SELECT target_guid FROM member_targets)";

  /**
   * Three positional arguments for the cluster-wide alert procedure.
   */
  public static final String GET_ALERTS_IN_CLUSTER         = "begin emd_rac.get_all_alerts_in_cluster(?,?,?); end;";
  
  /**
   * One row per metric threshold on a member of the cluster named by ?, limited to the Network
   * totalRate and totalErrorRate columns, that currently has a matching violation. The join to
   * mgmt_current_violation is inner, so thresholds with no current violation produce no row, and
   * NVL only turns a null violation_level into 0.
   */
  public static final String CLUSTER_HOSTS_INTERCONN_SEVERITY_CODES = "SELECT thr.target_guid, "+
                                                                      "t2.member_target_name target_name, "+
                                                                      "thr.metric_guid, metric_name, metric_column, sev.key_value, "+
                                                                      "NVL(sev.violation_level,0) severity_code "+
                                                                      "FROM gc_metric_thresholds thr, mgmt_current_violation sev, "+ 
                                                                      "( select metric_guid, metric_name, metric_column from mgmt_metrics "+
                                                                      "where (metric_name, metric_column) in "+
                                                                      "( ('Network', 'totalRate'), ('Network', 'totalErrorRate') ) "+
                                                                      ") t1, "+
                                                                      "mgmt$rac_memberships t2 "+
                                                                      "where thr.target_guid = sev.target_guid "+ 
                                                                      "AND thr.metric_guid = sev.policy_guid "+
                                                                      "AND thr.metric_guid = t1.metric_guid "+
                                                                      "AND thr.target_guid = t2.member_target_guid "+
                                                                      "AND t2.composite_target_type = 'cluster' "+
                                                                      "AND t2.composite_target_name = ? ";
                                      
  /**
   * Same column layout as the host query above, but for the interconnect rate and type metrics on
   * members of rac_database targets. A RAC database qualifies when its host_name is a host member
   * of the cluster bound to ?.
   */
  public static final String CLUSTER_RACDB_INTERCONN_SEVERITY_CODES = "SELECT thr.target_guid, "+
                                                                      "t2.member_target_name target_name, "+
                                                                      "thr.metric_guid, metric_name, metric_column, sev.key_value, "+
                                                                      "NVL(sev.violation_level,0) severity_code "+
                                                                      "FROM gc_metric_thresholds thr, mgmt_current_violation sev, "+ 
                                                                      "( select metric_guid, metric_name, metric_column from mgmt_metrics "+
                                                                      "where (metric_name, metric_column) in "+
                                                                      "( ('ha_rac_intrconn_traffic', 'interconnect_rate'), ('ha_rac_intrconn_type', 'if_type') ) "+
                                                                      ") t1, "+
                                                                      "mgmt$rac_memberships t2 "+
                                                                      "where thr.target_guid = sev.target_guid "+ 
                                                                      "AND thr.metric_guid = sev.policy_guid "+
                                                                      "AND thr.metric_guid = t1.metric_guid "+
                                                                      "AND thr.target_guid = t2.member_target_guid "+
                                                                      "AND composite_target_guid in ( "+
                                                                      "select target_guid from mgmt_targets where "+
                                                                      "target_type = 'rac_database' and host_name in (select member_target_name from mgmt$rac_memberships "+
                                                                      "where member_target_type = 'host' and composite_target_type = 'cluster' and composite_target_name=? ))";

  /**
   * One row summarising interconnect violations at level 20 or above for the members of one
   * composite; the first ? binds the composite type, the second its name. Metrics are matched to
   * targets on type_meta_ver and on the category_prop columns, where a single space on the metric
   * side matches anything. Returns the highest level and the number of such violations; with none,
   * the count is 0 and the maximum is null, because NVL applies per row, before MAX.
   */
  public static final String RACDB_INTERCONN_SEVERITY_CODE = "SELECT  MAX(NVL(sev.violation_level,0)) severity_code, count (*) FROM "+
                                                             "mgmt_current_violation sev, "+
                                                             "( select t.target_guid, m.metric_guid from mgmt_metrics m, mgmt_targets t "+  
                                                             "where (m.metric_name, m.metric_column) in "+
                                                             "( ('ha_rac_intrconn_traffic', 'interconnect_rate'), ('ha_rac_intrconn_type', 'if_type') ) "+
                                                             "AND m.type_meta_ver = t.type_meta_ver "+
                                                             "AND t.target_guid in ( select member_target_guid from mgmt$rac_memberships "+
                                                             "where composite_target_type = ? and composite_target_name = ? ) "+
                                                             "AND (m.category_prop_1 = t.category_prop_1 OR  m.category_prop_1 = ' ') "+
                                                             "AND (m.category_prop_2 = t.category_prop_2 OR  m.category_prop_2 = ' ') "+
                                                             "AND (m.category_prop_3 = t.category_prop_3 OR  m.category_prop_3 = ' ') "+
                                                             "AND (m.category_prop_4 = t.category_prop_4 OR  m.category_prop_4 = ' ') "+
                                                             "AND (m.category_prop_5 = t.category_prop_5 OR  m.category_prop_5 = ' ') "+
                                                             ") t1 "+
                                                             " where sev.target_guid = t1.target_guid AND sev.policy_guid = t1.metric_guid "+
                                                             "AND sev.violation_level >= 20";
    
   /**
    * Cluster-wide roll-up joining two sources with UNION ALL: interconnect metric violations on
    * members of rac_database composites whose ClusterName property equals the first ?, and Network
    * rate violations on members of the cluster composite named by the second ?. Both branches keep
    * only levels of 20 or above, and the outer query returns their maximum and total count in one
    * row. With no such violations, the count is 0 and the maximum is null.
    */
   public static final String CLUSTER_INTERCONN_SEVERITY_CODE = 
    " SELECT MAX(NVL(severity_code,0)) severity_code, count (*) FROM  (  "+            
    "SELECT sev.violation_level severity_code   from   mgmt_current_violation sev,   ("+                      
    "  select m.metric_guid, m.metric_name, m.metric_column, t.target_guid  from mgmt_metrics m, mgmt_targets t   where (metric_name, metric_column) in   "+                   
    "( ('ha_rac_intrconn_traffic', 'interconnect_rate'), ('ha_rac_intrconn_type', 'if_type') ) "+                   
    "  AND m.type_meta_ver = t.type_meta_ver AND   "+                   
    "(m.category_prop_1 = t.category_prop_1 OR  m.category_prop_1 = ' ') AND   "+                   
    "(m.category_prop_2 = t.category_prop_2 OR  m.category_prop_2 = ' ') AND   "+                   
    "(m.category_prop_3 = t.category_prop_3 OR  m.category_prop_3 = ' ') AND   "+                   
    "(m.category_prop_4 = t.category_prop_4 OR  m.category_prop_4 = ' ') AND   "+                   
    "(m.category_prop_5 = t.category_prop_5 OR  m.category_prop_5 = ' ')  "+                 
    "AND t.target_guid in (   select member_target_guid  from mgmt$rac_memberships, mgmt_target_properties  "+                
    "where composite_target_type = 'rac_database'   AND composite_target_guid=target_guid  AND property_name='ClusterName' "+                    
    "  AND property_value= ?  )  ) t1 "+               
    " where  sev.policy_guid = t1.metric_guid  "+                  
    "  AND sev.target_guid = t1.target_guid  "+                  
    "  AND sev.violation_level >= 20  "+                  
    "  UNION ALL   "+                
    "SELECT sev.violation_level severity_code   "+                 
    "FROM  "+                   
    "(   select metric_guid from mgmt_metrics   "+                 
    "where (metric_name, metric_column) in   "+                
    "( ('Network', 'totalRate'), ('Network', 'totalErrorRate') )   "+                
    ") t1,   "+                
    "mgmt_current_violation sev  "+                 
    "where  t1.metric_guid = sev.policy_guid   "+                
    "AND sev.target_guid in   "+                
    "(  select member_target_guid from mgmt$rac_memberships  "+                  
    " where composite_target_type = 'cluster'  "+                 
    " and composite_target_name = ?  )  "+                  
    "and sev.violation_level >= 20 "+                 
     " ) ";
  
  /**
   * One row per instance (inst_id) with its job_queue_processes setting; gv$parameter holds values
   * as text, so the caller must convert the value to a number itself.
   */
  public static final String CHECK_JOB_QUEUE = "select inst_id, value from gv$parameter where name = 'job_queue_processes'";
  /**
   * Lists jobs in the connected schema's user_jobs whose what text starts with
   * EMD_MAINTENANCE.EXECUTE_EM_DBMS_JOB_PROCS, along with each job's broken flag.
   */
  public static final String CHECK_JOB_STATUS = "select job, broken, what from  user_jobs where what like 'EMD_MAINTENANCE.EXECUTE_EM_DBMS_JOB_PROCS%'";
  
  // get CRS status
  public static final String GET_CRS_STATUS  =   "SELECT a.target_name, "+
                                                 "      a.target_type, "+
                                                 "      a.has_target_name, "+
                                                 "      a.has_target_type, "+
                                                 "      a.status "+
                                                 "       FROM TABLE( EMD_RAC.CLUSTERWARE_STATUS(?)) a ";
  
  /**
   * Pairs each oracle_database target with the osm_instance it uses: the database's OSMInstance
   * property must match the ASM target's SID ignoring case, both must share a host, and that host
   * must be a cluster_contains member of the cluster named by ?. Columns are the database target
   * name, the ASM target name and the upper-cased OSMInstance value; the first two are both called
   * target_name, so read them by position.
   */
  public static final String GET_ASM_DB_MAP   =   " select t1.target_name, t2.target_name, upper(db.property_value) from "+ 
                                                  " mgmt_target_properties db, mgmt_target_properties osm,  "+
                                                  "mgmt_targets t1 , mgmt_targets t2  "+
                                                  "where db.property_name = 'OSMInstance' "+ 
                                                  "  and t1.target_type = 'oracle_database' "+ 
                                                  "  and t1.target_guid=db.target_guid "+ 
                                                  "  and db.property_value != ' ' "+ 
                                                  "  and upper(db.property_value) = upper(osm.property_value) "+ 
                                                  "  and osm.property_name='SID' "+ 
                                                  "  and t2.target_type='osm_instance' "+ 
                                                  "  and t2.target_guid= osm.target_guid "+
                                                  "  and (t1.host_name IN "+
                                                  "     (SELECT host.host_name host_name "+
                                                  "      FROM gc_assoc_instances clshost, mgmt_targets host "+
                                                  "         WHERE clshost.source_me_guid = "+
                                                  "             mgmt_target.get_target_guid(?, 'cluster') "+
                                                  "         AND clshost.assoc_type = 'cluster_contains' "+
                                                  "         AND clshost.dest_me_guid = host.target_guid "+
                                                  "         AND host.target_type = 'host' "+
                                                  "      )) "+
                                                  "  and t1.host_name = t2.host_name";
    // get the emd version of a given target host
   public static final String GET_TARGET_EMD_VERSION    =   "select property_value from mgmt_targets t1, mgmt_targets t2, mgmt_target_properties p "+
                                                            "where t1.target_name=? and t1.target_type=? and t1.host_name = t2.host_name "+
                                                            "and t2.target_type='oracle_emd' and t2.target_guid = p.target_guid "+
                                                            "and p.property_name='Version' ";
  
  /**
   * Three positional arguments; a space is not needed before end in PL/SQL.
   */
  public static final String GET_PROBLEM_SERVICES = "begin emd_rac.get_problem_services_for_db(?,?,?);end;";
  /**
   * Two positional arguments for the database type procedure.
   */
  public static final String RAC_GET_DATABASE_TYPE = "begin emd_rac.get_database_type(?,?); end;";
  /**
   * JDBC escape call: the first ? receives the function's return value and must be registered as
   * an out parameter, and the second is the single input.
   */
  public static final String CALL_CONFIG_TYPE_FUNC  = "{? = call emd_rac.get_db_configuration_type(?)}";
  /**
   * Same return-then-input layout as the line above.
   */
  public static final String CALL_RAC_CONFIG_AVAILABILTY_CHECK_FUNC = "{? = call emd_rac.is_config_data_available(?)}";
  /**
   * Same return-then-input layout; the return value is the cluster target for the given RAC
   * database argument.
   */
  public static final String CLUSTER_TGT_BY_RACDB_TGT = "{? = call emd_rac.get_cluster_target_for_rac(?)}";
  /**
   * Two positional arguments, like RAC_GET_DATABASE_TYPE.
   */
  public static final String RAC_GET_DB_CONFIG_TYPE = "begin emd_rac.get_db_config_type(?,?); end;";
  
  /**
   * Lists the oracle_database instances that the rac_database named by ? contains through
   * cluster_contains, with each instance's current availability status. The inner join to
   * mgmt_current_availability drops any instance that has no availability row.
   */
  public static final String RAC_GET_INSTTARGET_BY_RACDBTARGET   =   
     "SELECT inst.target_name, avail.current_status FROM gc_assoc_instances assoc, mgmt_current_availability avail, "+
     "     mgmt_targets rac, mgmt_targets inst WHERE assoc.source_me_guid = rac.target_guid AND "+  
     "  assoc.assoc_type = 'cluster_contains' AND "+  
     "  assoc.dest_me_guid = inst.target_guid AND "+ 
     "  inst.target_guid = avail.target_guid AND "+  
     "  rac.target_name = ? AND "+ 
     "  rac.target_type = 'rac_database' AND "+
     "  inst.target_type = 'oracle_database'";
 
}
