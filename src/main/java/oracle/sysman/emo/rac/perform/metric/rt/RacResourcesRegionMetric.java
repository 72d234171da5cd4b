/*
 * Collects CPU and memory usage for every instance of a cluster database and packs it into a
 * ResourcesData object carried by a MetricResult. getData chooses between a direct JDBC connection
 * and the agent query path, then calls getAllCPUMemory. That method builds one SQL text by joining
 * a memory query with version-specific CPU and in-memory queries through UNION ALL. It splits the
 * returned rows by resource_type, converts byte counts to gigabytes, and fills both per-instance
 * maps and cluster-wide totals. A second group of private helpers turns host-CPU result sets,
 * grouped by instance and end time, into per-instance maps of the latest valid readings.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.rt.DbHomeResourcesRegionMetric;
import oracle.sysman.emo.perf.metric.rt.DbMetricCollectorTarget;

/**
 * Region metric for a cluster database that overrides data collection, the data wait period and
 * the agent query call of DbHomeResourcesRegionMetric.
 */
public class RacResourcesRegionMetric extends DbHomeResourcesRegionMetric {
    public static final String VERSION_112 = "11.2";

    @Override
    /**
     * getData()
     *
     * Collects CPU and memory data for all instances, either over a
     * database connection or through the OMS agent.
     *
     */
    protected MetricResult getData(Date collectDate, Object clientContext) throws Exception
    {
        if(logger.isFineEnabled())
            logger.entering(this.getClass().getName(), "getData",
                    new Object[]{m_metricLogID});
        // The ResourcesData is attached before any query runs, so the returned result always
        // carries at least the zero-seeded rolled-up map, even when collection fails or is
        // skipped.
        MetricResult metricResult = new MetricResult();
        ResourcesData dataMap = new ResourcesData();
        metricResult.setDataObject(dataMap);
        EMConnection conn = null;
        try
        {
            // getAllCPUMemory repeats this same access check to pick its own path, so the null
            // connection passed in the else branch is never dereferenced there.
            if (isDBTargetAccessAvailable()){
                conn = (EMConnection) getCollectorThread().getConnection();
                if (conn != null)
                {
                    //  get all CPU and Memory details in one call
                    getAllCPUMemory(conn,dataMap);
                    // Runs only after a non-null connection was used; when the connection is null,
                    // metricResult is still returned but setMetricResult is not called.
                    setMetricResult(metricResult);
                }
                else
                {
                    if(logger.isFineEnabled())
                        logger.fine(m_metricLogID+ ": database connection is null");
                }
            }
            else{
                /* calling OMS Agent query execute code */
                getAllCPUMemory(null,dataMap);
                setMetricResult(metricResult);
            }
        }
        catch (Exception ex)
        {
            if(logger.isFineEnabled())
                logger.fine(m_metricLogID + ": " + ex.getMessage(), ex);
            // The fine message and the warning both carry the stack trace; the exception is
            // swallowed, so callers always receive metricResult.
            logger.warning(m_metricLogID + ": " + ex.getMessage(), ex);
        }
        finally
        {
            // Runs on both paths; on the agent path conn stays null.
            JDBCUtil.close(conn);
        }
        if (logger.isFineEnabled())
            logger.exiting(this.getClass().getName(), "getData", m_metricLogID);
        return metricResult;
    }

    private static final String INSTANCE_ID = "inst_id";
    private static final String INSTANCE_NAME = "instance_name";
    private static final String INSTANCE_KEY = "instance";
    /**
     * Column label read from every row of the combined CPU/memory query. JDBC matches labels
     * without regard to case, so it finds the INST_KEY and inst_key aliases in the SQL.
     */
    private static final String INST_KEY = "inst_key";

    public static final String AVG_DB_CPU_USAGE = "avg_db_cpu_usage";
    public static final String OTHER_CPU_USAGE = "other_cpu_usage";
    public static final String VERSION_10 = "10";
    public static final String VERSION_12102 = "12.1.0.2";
    /**
     * Produces one row per instance, keyed "inst_id:instance_name" to match instanceMappingKey.
     * Other CPU is cpu_count times host utilisation over 100. For example, 8 CPUs at 50% give 4.0.
     * DB CPU is the per-second usage divided by 100. setupHostCpuDataPre112 reads the instance,
     * avg_db_cpu_usage and other_cpu_usage aliases.
     */
    private static final String HOST_CPU_QUERY_PREV112 =
    "SELECT CONCAT(inst.inst_id, CONCAT(':', inst.instance_name)) instance, "+
    "      ROUND(db_cpu_usage/100, 1) avg_db_cpu_usage , "+
    "      ROUND(cpu*host_cpu_util/100, 1) other_cpu_usage "+
    "FROM (SELECT min(end_time), inst_id, "+
    "       SUM(CASE WHEN metric_name = 'CPU Usage Per Sec' "+
    "           THEN value "+
    "           ELSE 0 END) db_cpu_usage, "+
    "       SUM(CASE WHEN metric_name = 'Host CPU Utilization (%)' "+
    "           THEN value "+
    "           ELSE 0 END) host_cpu_util "+
    "FROM gv$sysmetric metric "+
    "WHERE metric_name IN ('CPU Usage Per Sec', 'Host CPU Utilization (%)') "+
    "AND group_id = 2 "+
    "GROUP BY inst_id) metrics, "+
    "(SELECT value cpu, inst_id "+
    " FROM   gv$parameter "+
    " WHERE  name = 'cpu_count' ) cpu, gv$instance inst "+
    "WHERE metrics.inst_id = cpu.inst_id "+
    "AND cpu.inst_id = inst.inst_id";

    /**
     * Returns several rows per instance, one per metric and end time, with values divided by 100.
     * Ordering by inst_id and then newest end_time keeps each instance's rows together, which
     * organizeCpuTimesByInstance requires.
     */
    private static final String HOST_CPU_QUERY_V112 =
        "SELECT inst.inst_id inst_id, instance_name, end_time, metric_id, ROUND(value/100,1) value " +
        "FROM   gv$sysmetric metric, gv$instance inst "+
        "WHERE  metric.inst_id = inst.inst_id "+
        "AND    metric_id in (2075, 2153, 2155) "+
        "AND    group_id = 2 "+
        "ORDER BY inst_id asc, end_time desc";

    /**
     * Same columns and ordering as HOST_CPU_QUERY_V112, gathered on each instance through
     * GV$(CURSOR(...)) and restricted to instances whose instance_mode is REGULAR or FULL.
     */
    private static final String HOST_CPU_QUERY_V12G =
        "SELECT * FROM TABLE(GV$(CURSOR( " +
        "    SELECT  USERENV('INSTANCE') inst_id, " +
        "            instance_name, end_time, " +
        "            metric_id, ROUND(value/100,1) value " +
        "    FROM   v$sysmetric metric, v$instance inst " +
        "    WHERE  metric_id in (2075, 2153, 2155) " +
        "    AND    group_id = 2 " +
        "    AND    instance_mode IN ('REGULAR', 'FULL') " +
        "    ))) ORDER BY inst_id asc, end_time desc";

    /**
     * Sums every gv$sga value per instance into total_sga, ordered by inst_id.
     */
    private static final String TOTAL_SGA_QUERY =
        "SELECT inst.inst_id inst_id, instance_name, SUM(value) total_sga "+
        "FROM gv$sga metric, gv$instance inst "+
        "WHERE  metric.inst_id = inst.inst_id "+
        "GROUP BY inst.inst_id, instance_name " +
        "ORDER BY inst_id asc";

    /**
     * Per-instance SGA total run on each instance through GV$(CURSOR(...)), limited to REGULAR or
     * FULL instance modes.
     */
    private static final String TOTAL_SGA_QUERY_12G =
        "SELECT * FROM TABLE(GV$(CURSOR( " +
        " SELECT USERENV('INSTANCE') inst_id, instance_name, "+
        "         SUM(value) total_sga FROM v$sga metric, v$instance inst " +
        " WHERE instance_mode IN ('REGULAR', 'FULL') " +
        " GROUP BY instance_name ))) ORDER BY inst_id ASC";

    /**
     * Renames any component whose upper-cased name contains BUFFER CACHE, except 'DEFAULT buffer
     * cache', to 'Other buffer cache'. It then sums current_size per instance and component.
     */
    private static final String SGA_COMPONENTS_QUERY =
        "SELECT inst.inst_id inst_id, instance_name, component, current_size FROM " +
        " (SELECT (CASE WHEN (UPPER(component) LIKE '%BUFFER CACHE%' " +
        "              AND component <> 'DEFAULT buffer cache') "+
        "         THEN 'Other buffer cache' ELSE component END) as component, "+
        "         SUM(current_size) as current_size, inst_id "+
        "       FROM  gv$sga_dynamic_components "+
        "       WHERE component IN ('shared pool', 'DEFAULT buffer cache', 'large pool', 'pgaSize', 'total_sga') "+
        "       GROUP BY inst_id, component "+
        "       ORDER BY component) sgadata, "+
        "       gv$instance inst WHERE inst.inst_id = sgadata.inst_id "+
        "ORDER BY inst_id ASC";

    /**
     * Same component folding as SGA_COMPONENTS_QUERY, evaluated per instance inside
     * SYS.GV$(CURSOR(...)) with USERENV('INSTANCE') supplying inst_id.
     */
    private static final String SGA_COMPONENTS_QUERY_12G =
        "SELECT * FROM   TABLE(SYS.GV$(CURSOR( " +
        "    SELECT inst_id, instance_name, component, current_size " +
        "    FROM (SELECT (CASE WHEN (UPPER(component) LIKE '%BUFFER CACHE%' " +
        "                            AND component <> 'DEFAULT buffer cache') " +
        "                       THEN 'Other buffer cache' ELSE component END) "+
        "                  as component, " +
        "                  SUM(current_size) as current_size, " +
        "                  USERENV('INSTANCE') inst_id " +
        "          FROM  v$sga_dynamic_components " +
        "          WHERE component IN ('shared pool', 'DEFAULT buffer cache', " +
        "'large pool', 'pgaSize', 'total_sga') " +
        "          GROUP BY component " +
        "          ORDER BY component) sgadata, " +
        "          v$instance inst " +
        "    WHERE inst.instance_mode IN ('REGULAR' , 'FULL') " +
        "    ORDER BY inst_id ASC " +
        "  )))";

    /**
     * One row per instance for the 'total PGA inuse' statistic.
     */
    private static final String PGA_QUERY =
        "SELECT inst.inst_id inst_id, instance_name, name, value FROM gv$pgastat metric, gv$instance inst "+
        "WHERE name = 'total PGA inuse' "+
        "AND metric.inst_id = inst.inst_id "+
        "ORDER BY inst_id asc";

    /**
     * PGA-in-use row evaluated per instance through GV$(CURSOR(...)), limited to REGULAR or FULL
     * instance modes.
     */
    private static final String PGA_QUERY_12G =
        "SELECT * FROM TABLE(GV$(CURSOR( " +
        "   SELECT USERENV('INSTANCE') inst_id, instance_name, name, value " +
        "   FROM v$pgastat metric, v$instance inst " +
        "   WHERE name = 'total PGA inuse' " +
        "   AND   inst.instance_mode IN ('REGULAR' , 'FULL') " +
        "))) ORDER BY inst_id asc";

    /**
     * Total data-file bytes per tablespace from dba_data_files.
     */
    private static final String TABLESPACE_STORAGE_QUERY =
        "SELECT tablespace_name, sum(bytes) bytes FROM dba_data_files group by tablespace_name ";
    private static final long WAIT = -1;

    /**
     * Static and shared by all instances of this class under the "dbhome.metric" logger name.
     */
    private final static Logger logger = Logger.getLogger("dbhome.metric");
    /**
     * getAllSqlMain
     * query string used to retrieve memory details
     */
    public final static String getAllSqlMain = 
            "select inst_id INST_KEY,'memory' resource_type, 'total_sga' component, sum(value) v1, null v2, null v3 "+
            "from gv$sga "+
            "group by inst_id "+
            "union all "+
            "select inst_id INST_KEY,'memory' resource_type, 'pga' component, value v1, null v2, null v3 "+
            "from gv$pgastat where name = 'total PGA allocated' "+
            "union all "+
            "select inst_id INST_KEY,'memory'   resource_type, component, current_size v1, null v2, null v3 "+
            "from ( "+
            "select inst_id,case when component like 'DEFAULT % buffer cache' or component in ('KEEP buffer cache','RECYCLE buffer cache') then 'Other buffer cache' "+
            "else component end     component, current_size "+
            "from gv$sga_dynamic_components where current_size > 0)  ";    
    
    
    /**
     * Adds one 'InMemory Pool' memory row per gv$sgainfo 'In-Memory Area Size' row with positive
     * bytes. Only getAllSql12102Up includes it.
     */
    public final static String getInMemorySize = " SELECT inst_id INST_KEY,'memory' resource_type,  'InMemory Pool' component,  bytes v1, null v2, null v3 from gv$sgainfo g, v$instance v "+ 
            "WHERE g.name = 'In-Memory Area Size' " + 
            "AND bytes > 0 ";

    
    /**
     * getAllSqlCPU112UP
     * query string  used to retrieve CPU details
     */
    public final static String getAllSqlCPU112UP =
        "select inst_id INST_KEY,'cpu' resource_type, null component, round((sum(case when metric_name = 'CPU Usage Per Sec' then value else 0 end)/100),1)  v1, "+
        "round((sum(case when metric_name = 'Background CPU Usage Per Sec' then value else 0 end)/100),1)  v2, "+
        "round((sum(case when metric_name = 'Host CPU Usage Per Sec' then value else 0 end)/100),1) v3 "+
        "from gv$sysmetric where group_id = 2 and metric_name in ('CPU Usage Per Sec', 'Background CPU Usage Per Sec', 'Host CPU Usage Per Sec') "+
        "group by inst_id ";

    
    /**
     * Like getAllSqlCPU112UP, except v3 is derived from 'Host CPU Utilization (%)' times the
     * instance's NUM_CPUS from gv$osstat, divided by 100. For example, 40% on 16 CPUs gives 6.4.
     */
    public final static String getAllSqlCPUPre112 =
        "select sysmet.inst_id inst_key, "+
            "        'cpu' resource_type, "+
            "          null component, "+
            "           round((sum(case when metric_name = 'CPU Usage Per Sec' "+
            "                          then sysmet.value else 0  "+
            " end)/100),1)  v1, "+
            "           round((sum(case when metric_name = 'Background CPU Usage Per Sec' "+
            "                          then sysmet.value  else 0  "+
            " end)/100),1)  v2, "+
            "           round((sum(case when metric_name = 'Host CPU Utilization (%)' "+
            "                            then (sysmet.value*o.value)/100 "+
            "                          else 0  "+
            " end)),1) v3 "+
            "      from gv$sysmetric sysmet, "+
            "         gv$osstat o "+
            "   where sysmet.inst_id = o.inst_id "+
            "     and sysmet.group_id = 2 "+
            "      and sysmet.metric_name in ('CPU Usage Per Sec', "+
            "                                  'Background CPU Usage Per Sec', "+
            "                                 'Host CPU Utilization (%)') "+
            "      and o.stat_name='NUM_CPUS' "+
            "  group by sysmet.inst_id  ";

    /**
     * The surrounding spaces and newline keep the joined query texts from running into each other.
     */
    static final String UNION_ALL = " union all \n";


    /**
     * Runs one combined query and turns its rows into per-instance maps plus cluster totals in
     * dataMap. Query or read errors are logged, not thrown, so dataMap still receives the totals
     * and any rows read before the failure.
     */
    private void getAllCPUMemory(EMConnection conn,ResourcesData dataMap)
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        if(logger.isFineEnabled())
            logger.entering(this.getClass().getName(), "getAllCPUMemory",
                    new Object[]{m_metricLogID});
        // Keyed by the INST_KEY column text, the numeric instance id, not the "id:name" form that
        // instanceMappingKey builds.
        Map<String,Map<String, Float>> cpuMemInstwiseData= new HashMap<String,Map<String, Float>>();
        Map<String, Float> cpuMemRolledUpData= new HashMap<String, Float>();
        // Running cluster totals for CPU, SGA and PGA, added per row and written to the rolled-up
        // map after the loop.
        float aggfgCpu =0, aggbgCpu =0, aggdbCpu = 0, aggTotSGA=0, aggpgaSize=0,aggallSGA=0;

        try
        {
            String sql="";

            if (isDBTargetAccessAvailable()){
                if (conn.isVersionEqualOrHigher(VERSION_12102)) {

                    sql = getAllSql12102Up();
                }
                else if (conn.isVersionEqualOrHigher(VERSION_112)) {

                    sql = getAllSql112Up();
                } else if (conn.isVersionEqualOrHigher(VERSION_10)) {
                    sql = getAllSqlPre112();
                } else {

                    sql = getAllSqlPre10G();
                }
                if(logger.isFineEnabled())
                    logger.fine(m_metricLogID + ": Begin getAllCPUMemory query: " + sql);
                stmt = conn.prepareStatement(sql);
                // JDBC hint to fetch rows in batches of twenty.
                stmt.setFetchSize(20);
                rs = stmt.executeQuery();
            }

            else{  // Managed db is not accessible, calling the OMS agent execute query code
                // Same version ladder as the direct path, but the version comes from this metric,
                // since no connection is available.
                if (this.isVersionEqualOrHigher(VERSION_12102)) {
                    sql = getAllSql12102Up();
                }
                else if(this.isVersionEqualOrHigher(VERSION_112)){
                    sql = getAllSql112Up();
                }else if(this.isVersionEqualOrHigher(VERSION_10)){
                    sql = this.getAllSqlPre112();
                }else{
                    sql = getAllSqlPre10G();
                }
                // executeQueryOMSAgent returns null when the agent call throws; rs.next() then
                // throws, and the generic catch below logs it.
                rs = executeQueryOMSAgent(sql);
            }

            if(logger.isFineEnabled())
                logger.fine(m_metricLogID + ": End getAllCPUMemory query");

            while (rs.next()) {
                String inst_id = rs.getString(INST_KEY);
                // An instance's map is created on its first row and reused for its later rows.
                Map<String, Float> instValueMap = cpuMemInstwiseData.get(inst_id);
                if(instValueMap == null)
                {
                    instValueMap = new HashMap<String, Float>();
                }
                cpuMemInstwiseData.put(inst_id, instValueMap);
                String resourceType = rs.getString("resource_type");
                String component = rs.getString("component");

                // cpu rows fill the three CPU slots; memory rows are routed by component name; any
                // other type is only logged.
                if("cpu".equals(resourceType))
                {
                    // getFloat returns 0 for SQL NULL, so a metric missing from gv$sysmetric is
                    // counted as zero.
                    float dbCpu = rs.getFloat("v1");
                    float bgCpu = rs.getFloat("v2");
                    float fgCpu = rs.getFloat("v3");
                    
                    instValueMap.put("db_cpu", dbCpu);
                    instValueMap.put("bg_cpu", bgCpu);
                    instValueMap.put("fg_cpu", fgCpu);

                    // Summed over instances; two instances with db_cpu 1.5 and 2.0 give a cluster
                    // db_cpu of 3.5.
                    aggdbCpu +=dbCpu;
                    aggbgCpu +=bgCpu;
                    aggfgCpu +=fgCpu;


                }else if("memory".equals(resourceType)) {
                    if("total_sga".equals(component))
                    {
                        long totalSga = rs.getLong("v1");
                        // Dividing by 1073741824.0 turns bytes into gigabytes; 2147483648 bytes
                        // becomes 2.0.
                        instValueMap.put("total_sga",(float) (totalSga/1073741824.0));
                        aggTotSGA +=(float) (totalSga/1073741824.0);
                    }else if("pga".equals(component))
                    {
                        long pgaSize = rs.getLong("v1");
                        instValueMap.put("pgaSize", (float) (pgaSize/1073741824.0));
                        aggpgaSize +=(float) (pgaSize/1073741824.0);
                    }else{
                        //output the values and divide by 1GB
                        long value = rs.getLong("v1");
                        // Adds to any value already stored for this component, because renamed
                        // buffer caches give several rows. For example, KEEP at 0.5 GB and RECYCLE
                        // at 0.25 GB make 'Other buffer cache' 0.75.
                        Float instCompVal = instValueMap.get(component);
                        if (instCompVal == null)
                            instValueMap.put(component,(float) (value/1073741824.0));
                        else
                            instValueMap.put(component,instCompVal+(float) (value/1073741824.0));
                        // Component totals go straight into the rolled-up map, while total_sga and
                        // pgaSize are kept in the aggregate floats and stored after the loop.
                        Float allOtherCompsVal = cpuMemRolledUpData.get(component);
                        if (allOtherCompsVal == null)
                            cpuMemRolledUpData.put(component,(float) (value/1073741824.0));
                        else
                            cpuMemRolledUpData.put(component,allOtherCompsVal+(float) (value/1073741824.0));
                    }
                }else {
                    // The row is skipped, but its instance map has already been registered.
                    logger.fine(m_metricLogID + ": Got an unexpected value for resource type "+ resourceType);
                }
            }

            if(logger.isFineEnabled())
                logger.fine(m_metricLogID + ": Completed processing getAllCPUMemory results");
        } catch (SQLException sqle) {
            logger.warning(m_metricLogID + ": " + sqle.getMessage(), sqle);
        } catch (Exception e) {
            logger.warning(m_metricLogID + ": " + e.getMessage(), e);
        } finally {
            // Closes the statement and result set on both paths; stmt is still null when the agent
            // path was used.
            JDBCUtil.close(stmt,rs);
        }

        //CPU multiple instances
        cpuMemRolledUpData.put("db_cpu",aggdbCpu );
        cpuMemRolledUpData.put("bg_cpu",aggbgCpu );
        cpuMemRolledUpData.put("fg_cpu", aggfgCpu);

        //Memory multiple instances
        cpuMemRolledUpData.put("total_sga",aggTotSGA );
        cpuMemRolledUpData.put("pgaSize",aggpgaSize );

        // put rolledup values
        dataMap.getRolledUpDataMap().putAll(cpuMemRolledUpData);

        // putDataMapByInstKey seeds each new instance map with the zero defaults before merging
        // the collected values.
        for(String instKey : cpuMemInstwiseData.keySet())
            dataMap.putDataMapByInstKey(instKey, cpuMemInstwiseData.get(instKey));

        if (logger.isFineEnabled())
            logger.exiting(this.getClass().getName(), "getAllCPUMemory", m_metricLogID);
    }

    /**
     * Memory rows only; no CPU query is appended for these releases.
     */
    private String getAllSqlPre10G()  {
        return getAllSqlMain;
    }

    /**
     * Memory query plus the CPU query that scales host utilisation by NUM_CPUS.
     */
    private String getAllSqlPre112() {
        StringBuilder builder = new StringBuilder(getAllSqlMain);
        builder.append(UNION_ALL);
        builder.append(getAllSqlCPUPre112);

        return builder.toString();
    }

    /**
     * Memory query plus the CPU query that reads 'Host CPU Usage Per Sec' directly.
     */
    private String getAllSql112Up() {
        StringBuilder builder = new StringBuilder(getAllSqlMain);
        builder.append(UNION_ALL);
        builder.append(getAllSqlCPU112UP);
        return builder.toString();
    }

    /**
     * Adds the In-Memory Area row between the memory and CPU queries; each piece is separated by
     * UNION_ALL.
     */
    private String getAllSql12102Up() {
        StringBuilder builder = new StringBuilder(getAllSqlMain);
        builder.append(UNION_ALL);

        builder.append(getInMemorySize);
        builder.append(UNION_ALL);
        builder.append(getAllSqlCPU112UP);
        return builder.toString();
    }


    @Override
    protected long getDataWaitPeriod()
    {
        return 200L;
    }

    /**
     * Reads HOST_CPU_QUERY_PREV112 rows. Other CPU becomes host CPU minus DB CPU, floored at zero:
     * 3.0 and 1.2 give 1.8, while 1.0 and 1.2 give 0.0. Per-instance values and their cluster sums
     * are stored under OTHER_CPU_USAGE and AVG_DB_CPU_USAGE.
     */
    private void setupHostCpuDataPre112(ResultSet rs, ResourcesData dataMap)
        throws Exception
    {
        Map<String, Float> myCpuTimesMap = new HashMap<String, Float>();
        Float rolledUpOtherCpuUsage = 0.0f;
        Float rolledUpDbCpuUsage = 0.0f;
        while(rs.next())
        {
            String instKey = rs.getString(INSTANCE_KEY);

            Float otherCpuUsage = rs.getFloat(OTHER_CPU_USAGE);
            Float dbCpuUsage = rs.getFloat(AVG_DB_CPU_USAGE);
            // Set other cpu usage to zero if it is below db cpu usage,
            // otherwise subtract db cpu usage from it
            otherCpuUsage =  otherCpuUsage.compareTo(dbCpuUsage) < 0 ?
                        0.0f : (otherCpuUsage - dbCpuUsage);

            dataMap.putDataByInstKey(instKey, OTHER_CPU_USAGE, otherCpuUsage);
            dataMap.putDataByInstKey(instKey, AVG_DB_CPU_USAGE, dbCpuUsage);
            rolledUpOtherCpuUsage = rolledUpOtherCpuUsage + otherCpuUsage;
            rolledUpDbCpuUsage = rolledUpDbCpuUsage + dbCpuUsage;
        }
        
        dataMap.putRolledUpData(OTHER_CPU_USAGE, rolledUpOtherCpuUsage);
        dataMap.putRolledUpData(AVG_DB_CPU_USAGE, rolledUpDbCpuUsage);
    }

    /**
     * Three passes: group rows by instance and end time, keep only entries whose isValid() is
     * true, then return each instance's CPU times at its latest remaining end time.
     */
    private Map<String, Map<String, Float>> getHostCpuTimeByInstance(ResultSet rs) throws Exception {
        Map<String, Map<Timestamp, HostCpuTimes>> cpuTimesByInst =
                organizeCpuTimesByInstance(rs);
        Map<String, Map<Timestamp, HostCpuTimes>> validCpuTimesByInst =
                filterValidCpuTimeValues(cpuTimesByInst);
        return filterCpuTimesWithMaxEndtime(validCpuTimesByInst);
    }
    /**
     * Builds the "id:name" key; id 2 with name "inst2" gives "2:inst2", the same shape as the
     * instance column of HOST_CPU_QUERY_PREV112.
     */
    private String instanceMappingKey(int id, String name){
        return new StringBuffer(Integer.toString(id)).append(":").append(name).toString();
    }
    /**
     * Requires each instance's rows to be contiguous, as the ORDER BY of the V112 and 12c host CPU
     * queries ensures. If an instance appeared again later, its map would be replaced by a fresh
     * one.
     */
    private Map<String, Map<Timestamp, HostCpuTimes>> organizeCpuTimesByInstance(ResultSet rs) throws Exception {
        Map<String, Map<Timestamp, HostCpuTimes>> cpuTimesByInst = new HashMap<String,
                Map<Timestamp, HostCpuTimes>>();
        // An empty result set leaves done true and returns an empty map.
        boolean done = true;
        if(rs.next())
            done = false;
        while (!done) {
            String currentInstKey = instanceMappingKey(rs.getInt("inst_id"),rs.getString(INSTANCE_NAME));
            // Starts equal to currentInstKey so the inner loop reads at least the current row.
            String instKey = currentInstKey; // initialize to anything
            Map<Timestamp, HostCpuTimes> hostCpuTimesMap = new HashMap<Timestamp,
                    HostCpuTimes>();
            cpuTimesByInst.put(currentInstKey, hostCpuTimesMap);
            while(currentInstKey.equals(instKey)) {
                Timestamp endTime = rs.getTimestamp("end_time");
                // Rows sharing an end time merge into one HostCpuTimes, with setTime storing each
                // metric id's value.
                HostCpuTimes entry = hostCpuTimesMap.get(endTime);
                if(entry == null) {
                    entry = new HostCpuTimes();
                    entry.setEndTime(endTime);
                    hostCpuTimesMap.put(endTime, entry);
                }
                int metricId = rs.getInt("metric_id");
                float value = rs.getFloat("value");
                entry.setTime(metricId, value);
                // Advances the cursor. When the next row belongs to another instance, the inner
                // loop breaks with the cursor already on that row, so the outer loop starts the
                // new instance from it without skipping a row.
                if(!rs.next()) {
                    done = true;
                    break;
                }
                instKey = instanceMappingKey(rs.getInt("inst_id"),rs.getString(INSTANCE_NAME));
                if(!currentInstKey.equals(instKey))
                    break;
            }
        }
        return cpuTimesByInst;
    }

    private Map<String, Map<String, Float>>
        filterCpuTimesWithMaxEndtime(Map<String,
                                     Map<Timestamp, HostCpuTimes>> cpuTimesByInst )
    {
        Map<String, Map<String, Float>> cpuTimesMaxEndTimeByInst = new HashMap<String,
                                                       Map<String, Float>>();
        Timestamp maxEndTime = new Timestamp(0);

        for (String inst: cpuTimesByInst.keySet()) {
            Map<Timestamp, HostCpuTimes> cpuTimes = cpuTimesByInst.get(inst);
            // Picks the latest end time for this instance. Collections.max throws
            // NoSuchElementException on an empty key set, so each instance needs at least one
            // valid entry left after filtering.
            maxEndTime = Collections.max(cpuTimes.keySet());
            HostCpuTimes hostCpuTime = cpuTimes.get(maxEndTime);
            HashMap<String, Float> instValueMap = new HashMap<String, Float>();
            // The readings are copied into a new HashMap owned by the returned structure.
            instValueMap.putAll(hostCpuTime.getCpuTimes());
            cpuTimesMaxEndTimeByInst.put(inst, instValueMap);
        }

        return cpuTimesMaxEndTimeByInst;
    }

    private Map<String,
            Map<Timestamp, HostCpuTimes>>
        filterValidCpuTimeValues(Map<String,
                                     Map<Timestamp, HostCpuTimes>> cpuTimesByInst)
    {
        Map<String, Map<Timestamp, HostCpuTimes>> validCpuTimesByInst =
            new HashMap<String, Map<Timestamp, HostCpuTimes>>();
        // Every instance key is kept, even when none of its entries pass isValid().
        for (String instKey: cpuTimesByInst.keySet()) {
            Map<Timestamp, HostCpuTimes> existing = cpuTimesByInst.get(instKey);
            HashMap<Timestamp, HostCpuTimes> newValidCpuTimes =
                        new HashMap<Timestamp, HostCpuTimes>();
            for (Timestamp ts: existing.keySet()) {
                if (existing.get(ts).isValid())
                    newValidCpuTimes.put(ts, existing.get(ts));
            }
            validCpuTimesByInst.put(instKey, newValidCpuTimes);
        }
        return validCpuTimesByInst;

    }
    /**
     * Groups by minute (end_time truncated to MI) and instance, across all instances via
     * GV$(CURSOR(...)). Per-class load is time_waited divided by intsize_csec/100; 120 over 6000
     * gives 2. Classes other than User I/O and Cluster, except Idle, are summed as 'Wait'. CPU and
     * Average Active Sessions come from v$sysmetric.
     */
    public static String ACTIVE_SESSIONS_GETDATA_INST_BRKDOWN =
        "select endT endTime, round(sum(case when wait_class = 'CPU Usage Per Sec' then aas else 0 end),2) cpu, round(sum(case when wait_class = 'User I/O' then aas else 0 end),2) uio, "+ 
        "round(sum(case when wait_class = 'Cluster' then aas else 0 end),2) clu, "+
        "round(sum(case when wait_class = 'Wait' then aas else 0 end),2) wt, "+
        "round(sum(case when wait_class = 'Average Active Sessions' then aas else 0 end),2) aas , "+
        "inst_id inst_key "+
        "from table (gv$(cursor( (select trunc(h.end_time,'MI') endT, "+
        "case when c.wait_class = 'User I/O' then c.wait_class "+
        "when c.wait_class = 'Cluster' then c.wait_class "+
        "else 'Wait' end wait_class, "+
        "h.time_waited/(h.intsize_csec/100) aas , "+
        " userenv('instance') inst_id "+
        "from v$waitclassmetric h, v$system_wait_class c "+
        "where h.wait_class# = c.wait_class# and c.wait_class != 'Idle' "+
        "union all "+
        "select trunc(end_time,'MI') endT, metric_name, "+
        "case when metric_name = 'CPU Usage Per Sec' then value "+
        "when metric_name = 'Average Active Sessions' then value end aas , "+
        "userenv('instance') inst_id "+
        "from v$sysmetric "+
        "where metric_name in ('CPU Usage Per Sec','Average Active Sessions') "+
        "and "+
        "group_id = 2) ))) gvtf "+
        "group by endT,inst_id "+
        "order by endTime";
    
    /**
     * Same breakdown as ACTIVE_SESSIONS_GETDATA_INST_BRKDOWN, but read from gv$ views joined on
     * inst_id instead of through a GV$ cursor.
     */
    public static String ACTIVE_SESSIONS_GETDATA_INST_BRKDOWN_PRE_11202 =
        "select endT endTime, round(sum(case when wait_class = 'CPU Usage Per Sec' then aas else 0 end),2) cpu, round(sum(case when wait_class = 'User I/O' then aas else 0 end),2) uio, "+ 
        "round(sum(case when wait_class = 'Cluster' then aas else 0 end),2) clu, "+
        "round(sum(case when wait_class = 'Wait' then aas else 0 end),2) wt, "+
        "round(sum(case when wait_class = 'Average Active Sessions' then aas else 0 end),2) aas , "+
        "inst_id inst_key "+
        "from (select trunc(h.end_time,'MI') endT, "+
        "case when c.wait_class = 'User I/O' then c.wait_class "+
        "when c.wait_class = 'Cluster' then c.wait_class "+
        "else 'Wait' end wait_class, "+
        "h.time_waited/(h.intsize_csec/100) aas , "+
        " h.inst_id "+
        "from gv$waitclassmetric h, gv$system_wait_class c "+
        "where h.wait_class# = c.wait_class# and h.inst_id = c.inst_id and c.wait_class != 'Idle' "+
        "union all "+
        "select trunc(end_time,'MI') endT, metric_name, "+
        "case when metric_name = 'CPU Usage Per Sec' then value "+
        "when metric_name = 'Average Active Sessions' then value end aas , "+
        "inst_id "+
        "from gv$sysmetric "+
        "where metric_name in ('CPU Usage Per Sec','Average Active Sessions') "+
        "and "+
        "group_id = 2)  "+
        "group by endT,inst_id "+
        "order by endTime";

    private static final String DBVER_11202 = "11.2.0.2.0";
    
    /**
     * Holds one cluster-wide map and one map per instance key. The rolled-up map is seeded at
     * construction, while instance maps are seeded when first written. The getters return the live
     * maps, so getAllCPUMemory writes into getRolledUpDataMap directly.
     */
    public static class ResourcesData
    {
        private Map<String, Float> rolledUpDataMap;
        private Map<String, Map<String, Float>> dataByInstanceMap;
        
        public ResourcesData()
        {
            rolledUpDataMap = new HashMap<String, Float>();
            dataByInstanceMap = new HashMap<String, Map<String, Float>>();
            initDataMap(rolledUpDataMap);
        }
        /**
         * Every seeded key reads as 0.0 rather than being absent when no query row supplied it.
         */
        private void initDataMap(Map<String, Float> dataMapParam)
        {
            dataMapParam.put("bg_cpu", 0.0f);
            dataMapParam.put("db_cpu", 0.0f);
            dataMapParam.put("dbCpuTime", 0.0f);
            dataMapParam.put("DEFAULT buffer cache", 0.0f);
            dataMapParam.put("fg_cpu", 0.0f);
            dataMapParam.put("ioTime", 0.0f);
            dataMapParam.put("java pool", 0.0f);
            dataMapParam.put("large pool", 0.0f);
            dataMapParam.put("other_cpu_usage", 0.0f);
            dataMapParam.put("Others", 0.0f);
            dataMapParam.put("pgaSize", 0.0f);
            dataMapParam.put("racDbClusterTime", 0.0f);
            dataMapParam.put("shared pool", 0.0f);
            dataMapParam.put("SYSAUX",0.0f);
            dataMapParam.put("SYSTEM",0.0f);
            dataMapParam.put("total_sga", 0.0f);
            dataMapParam.put("UNDOTBS",0.0f);
            dataMapParam.put("waitTime", 0.0f);
            dataMapParam.put("avg_db_cpu_usage", 0.0f);
        }
        
        public Map<String, Float> getRolledUpDataMap()
        {
            return rolledUpDataMap;
        }
        
        public Map<String, Map<String, Float>> getDataByInstanceMap()
        {
            return dataByInstanceMap;
        }
        
        public void putRolledUpData(String key, Float value)
        {
             rolledUpDataMap.put(key, value);
        }
        
        /**
         * Creates and seeds the instance map on first use, then merges valueMap into it,
         * overwriting keys already present.
         */
        public void putDataMapByInstKey(String instKey, Map<String, Float> valueMap)
        {
            Map<String, Float> dataMap = dataByInstanceMap.get(instKey);
            if (dataMap == null)
            {
               dataMap = new HashMap<String, Float>();
               initDataMap(dataMap);
               dataByInstanceMap.put(instKey, dataMap);
            }
            dataMap.putAll(valueMap);
        }
        
        /**
         * Same lazy creation and seeding as putDataMapByInstKey, for a single metric key.
         */
        public void putDataByInstKey(String instKey, String metricKey, Float value)
        {
            Map<String, Float> dataMap = dataByInstanceMap.get(instKey);
            if (dataMap == null)
            {
               dataMap = new HashMap<String, Float>();
               initDataMap(dataMap);
               dataByInstanceMap.put(instKey, dataMap);
            }
            dataMap.put(metricKey, value);
        }
    }


      /**
       * executeQueryOMSAgent()
       * called to execute query using OMS Agent
       *
       */
    @Override
    protected ResultSet executeQueryOMSAgent(String query )
    {
       try
       {
           // The cast and the agent call share one try block; any failure, including a target that
           // is not a DbMetricCollectorTarget, is logged at fine level only, and null is returned.
           DbMetricCollectorTarget tgt = (DbMetricCollectorTarget)getCollectorThread().getTarget();
           return tgt.executeQueryOMSAgent(query);
       }
       catch(Exception ex)
       {
           if (logger.isFineEnabled())
               logger.fine(m_metricLogID + ": " + ex.getMessage(), ex);
       }
        return null;
    }
}
