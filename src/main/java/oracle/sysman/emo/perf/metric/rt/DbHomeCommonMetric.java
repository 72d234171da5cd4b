/*
 * Gathers general-region values for a database target: open mode, CPU count, CPU core count and,
 * from release 12.2, shard and shard catalog flags. They are returned as a map of strings under
 * the public key constants. getData learns the release from the live connection or from the
 * target, picks the query for it, and runs that query on the direct connection or through the
 * agent. extractDataFromResultSet then reads as many columns as the release flags, instance fields
 * set by getData, say the query returned. The static initCpuCores methods read a stored result
 * back into a core count.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.eng.MetricCached;

/**
 * Collects the general region data and returns a Map which holds :
 *                 - read_only mode of the instance
 *                 - cpu count
 *                 - cpu cores count
 *                 - shard and shard catalog flags (12.2 and higher)
 */
public class DbHomeCommonMetric extends MetricCached
{
    /**
     * Fallback string stored for cpu_count when the query returns null for it; initCpuCores parses
     * it to -1.
     */
    public static final String CPU_CORE_VERSION10 = "-1"; 
    public static final String READ_ONLY = "read_only";
    public static final String CPU_COUNT = "cpu_count";
    public static final String CORES_COUNT = "cores_count";
    public static final String IS_SHARD = "is_shard";
    public static final String IS_SHARD_CATALOG = "is_shard_catalog";
    /**
     * Set to true in getData and never reset there; extractDataFromResultSet reads them to decide
     * which columns beyond the first two to read.
     */
    private boolean isVersion11g = false;
    private boolean isVersion122 = false;

    /**
     * Collects the data for this metric.
     *
     * @param collectDate The date that this data is collected for.
     *
     * @param clientContext An client context object that was set on this Metric Job
     *
     * @return The metric result where the result data set is set.
     *
     * @throws Exception if any error occurs
     */
    protected MetricResult getData(Date collectDate, Object clientContext)
        throws Exception
    {
        MetricResult metricResult = new MetricResult();
        Statement stmt = null;
        ResultSet rs = null;
        Connection connection = null;

        try
        {
            if (isDBTargetAccessAvailable())
            {
                connection = (Connection) getCollectorThread().getConnection();
                // With no usable connection, the empty result is returned at once; finally still
                // runs, but the metric history is left unchanged.
                if(connection == null || connection.isClosed())
                {
                      g_log.warning("Cannot fetch metric data for General Information " +
                      "Region. Connection to target database unavailable for " +
                      "database with target/type : " +
                      getCollectorThread().getTarget().getTargetName() + "/" +
                      getCollectorThread().getTarget().getTargetType(),  new Object[] {});
                    return metricResult;
                }
            }

            if (isDBTargetAccessAvailable())
            {
                // 12.2 is tested first, so a 12.2 or later database gets only the 12.2 flag, and a
                // release from 11 up to below 12.2 gets the 11g flag.
                if( ((EMConnection)connection).isVersionEqualOrHigher("12.2") )
                {
                    isVersion122 = true;
                }
                else if( ((EMConnection)connection).isVersionEqualOrHigher("11") )
                {
                    isVersion11g = true;
                }
                // Created only on the direct path; the agent path never uses stmt.
                stmt = connection.createStatement(
                        ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
            }
            else if(isVersionEqualOrHigher("12.2"))
            {
                isVersion122 = true;
            }
            else if (isVersionEqualOrHigher("11"))
            {
                isVersion11g = true;
            }
            // Releases below 11 use the release-10 query; any failure is only logged.
            String sql = "";
            if( isVersion122 )
            {
                sql = generalRegionVer122Query();               
            }
            else if( isVersionEqualOrHigher((EMConnection)connection, "12") )
            {
                sql = generalRegionVer12Query();               
            }
            else if( isVersion11g )
            {
                sql = generalRegionVer11Query(clientContext);
            }
            else
            {
                sql = generalRegionVer10Query();
            }

            if (isDBTargetAccessAvailable())
            {
                rs = stmt.executeQuery(sql);
            }
            else
            {
                // May return null when the agent call fails; extraction then yields an empty map.
                rs = executeQueryOMSAgent(sql);
            }

            // Rows are read with all columns when one of the 11g or 12.2 flags is set; otherwise
            // only the release-10 columns are read.
            Map<String, String> result = extractDataFromResultSet( rs, clientContext);
            metricResult.setDataObject(result);
        }
        catch (Exception e)
        {
            // Errors are only logged, and the result, possibly with no data object, is still
            // stored as history below.
            g_log.severe("DbHomeCommonMetric.getData:",e);
        }
        finally
        {
            JDBCUtil.close(connection, stmt, rs);
        }

        // Every path except the early return for a missing connection stores the result as
        // one-entry history.
        Vector<MetricResult> history;
        history = new Vector<MetricResult>(1);
        history.add(metricResult);
        setMetricHistory(history);
        return metricResult;
    }

    /**
     * Reads each row into the map, with later rows overwriting earlier ones; the queries select
     * from dual, so one row is expected. Example: cpu_count "8" with no core value gives
     * cores_count "8", and a null cpu_count gives "-1".
     */
    protected Map<String, String> extractDataFromResultSet(ResultSet rs, Object clientContext)
                    throws SQLException
    {
        Map<String, String> resultMap = new HashMap<String, String>();

        if (rs == null)
        {
            g_log.warning(" Error: ResoultSet is null",new Object[] {});
            return resultMap;
        }


        while (rs.next())
        {
            // The flags getData set on this instance must match the query that produced rs;
            // reading a column beyond its width makes getString throw SQLException.
            if( isVersion11g || isVersion122 )
            {
                String readOnly = rs.getString(1);
                resultMap.put(READ_ONLY, readOnly);

                String cpuCount = rs.getString(2);
                if( cpuCount == null )
                {
                    cpuCount = CPU_CORE_VERSION10;
                }
                resultMap.put(CPU_COUNT, cpuCount);
                // For cloud target types, neither cores_count nor the shard keys are stored, so
                // initCpuCores returns -1 for them on release 11 and later.
                if (!DBUtil.isCloudDBTargetType(getCollectorThread().getTarget().getTargetType())) //Not performed for cloud targets
                {
                    String cpuCores = rs.getString(3);
                    if (cpuCores == null)
                    {
                        cpuCores = cpuCount;
                    }
                    resultMap.put(CORES_COUNT, cpuCores);
                    if (isVersion122)
                    {
                        extractShardDataFromResultSet(rs, resultMap);
                    }
                }
            }
            else
            {
                resultMap.put(READ_ONLY, rs.getString(1));
                String cpuCount = rs.getString(2);
                if( cpuCount == null )
                {
                    cpuCount = CPU_CORE_VERSION10;
                }
                resultMap.put(CPU_COUNT, cpuCount);
            }
        }

        return resultMap;
    }

    /**
     * Reads columns 4 and 5 of the 12.2 query; a null in either is stored as "false".
     */
    protected void extractShardDataFromResultSet(ResultSet rs, Map<String, String> resultMap) throws SQLException
    {
        String isShard = rs.getString(4);
        if( isShard == null )
        {                    
            isShard = "false";                    
        }
        resultMap.put(IS_SHARD, isShard);

        String isShardCatalog = rs.getString(5);
        if( isShardCatalog == null )
        {
            isShardCatalog = "false";
        }
        resultMap.put(IS_SHARD_CATALOG, isShardCatalog);        
    }

    public String  generalRegionVer11Query(Object clientContext)
    {
        return " SELECT " +
                    "        (SELECT open_mode FROM v$database ) read_only," +
                    "         (SELECT value FROM v$parameter WHERE name = 'cpu_count') cpu_count," +
                    "         (SELECT value FROM v$osstat WHERE stat_name = 'NUM_CPU_CORES' )  NUM_CPU_CORES " +
              "  FROM  dual ";
    }
  
    /**
     * Same text as generalRegionVer11Query; its three columns match what extraction reads when the
     * 11g flag is set.
     */
    public String  generalRegionVer12Query()
    {
        return " SELECT " +
                    "        (SELECT open_mode FROM v$database ) read_only," +
                    "         (SELECT value FROM v$parameter WHERE name = 'cpu_count') cpu_count," +
                    "         (SELECT value FROM v$osstat WHERE stat_name = 'NUM_CPU_CORES' )  NUM_CPU_CORES " +
              "  FROM  dual ";
    }

    /**
     * Adds is_shard and is_shard_catalog to the three columns of the 11 and 12 queries. is_shard
     * is 'false' when no _gws_deployed parameter row exists, and otherwise 'true' when its value
     * is '1' or '2'. is_shard_catalog is 'true' when _gwm_database_flags has the value 'C'.
     */
    public String  generalRegionVer122Query()
    {
        return " SELECT " +
                    "    (SELECT open_mode FROM v$database ) read_only," +
                    "     (SELECT value FROM v$parameter WHERE name = 'cpu_count') cpu_count," +
                    "     (SELECT value FROM v$osstat WHERE stat_name = 'NUM_CPU_CORES' )  NUM_CPU_CORES, " +
                    "(select 'false' as is_shard from dual " +
                    "where not exists(  select CASE WHEN p1.value = '2' or p1.value = '1' then 'true' else 'false' end  from v$parameter p1 where p1.name='_gws_deployed') " +
                    " union " +
                    " select CASE WHEN p1.value = '2'or p1.value = '1' then 'true' else 'false' end  from v$parameter p1 where p1.name='_gws_deployed')" +
                    " is_shard, " +
                    " (select " +
                    " CASE WHEN (select count(1) from" +
                    " (SELECT p2.value FROM v$parameter p2 where p2.name='_gwm_database_flags' and p2.value='C')) > 0 " +
                    "THEN 'true' ELSE 'false'  " +
                    "END from dual) as is_shard_catalog " +
                    "from dual";
    }

    /**
     * Fetches the stored result for GENERAL_REGION_METRIC of the given target through DBUtil and
     * delegates to the result-based overload.
     */
    public static int initCpuCores( HttpServletRequest request, String targetName, String targetType , String dbVersion)
                    throws Exception
    {
        
        MetricResult metricResult = DBUtil.getMetricResult(request, targetName, targetType, "GENERAL_REGION_METRIC");
        return   initCpuCores( metricResult , dbVersion);
    }
    
    // static method to access cpu count
    public static int initCpuCores( MetricResult metricResult , String dbVersion)
                    throws Exception
    {
        // Stays -1 when the result, its map or the needed key is missing. Example: release "11.2"
        // with cores_count "4" gives 4, while release "10.2" reads cpu_count instead. A
        // non-numeric value makes Integer.parseInt throw NumberFormatException.
        int cpuCores  = -1;

        if( metricResult != null )
        {
            Map<String, String> resultMap = (Map<String, String>) metricResult.getDataObject();

            if (resultMap != null)
            {
                if (getInstanceVersion_gte11g(dbVersion))
                {
                    String coreCnt = resultMap.get(CORES_COUNT);

                    cpuCores = (coreCnt != null) ? Integer.parseInt(coreCnt) : -1;
                }
                else
                {
                    String cpuCnt = resultMap.get(CPU_COUNT);
                    cpuCores = (cpuCnt != null) ? Integer.parseInt(cpuCnt) : -1;
                }
            }
        }

        return cpuCores;
    }

    public String generalRegionVer10Query()
    {
        return " SELECT " +
                        "       (SELECT open_mode FROM v$database ) read_only," +
                        "        (SELECT value FROM v$parameter WHERE name = 'cpu_count') cpu_count " +
                        "  FROM  dual ";
    }
    
    @Override
    protected long getDataWaitPeriod()
    {
        return -1;
    }
  
    public static boolean getInstanceVersion_gte11g(String dbVersion)
    {
        // A null release counts as below 11.
        if( dbVersion == null )
            return Boolean.FALSE;
        
        // Only a result of exactly -1 from compareVersion gives false.
        if( VersionUtil.compareVersion(dbVersion, "11") == -1 )
            return Boolean.FALSE;
        else
            return Boolean.TRUE;
     }
     
     /**
      * Runs the query through the target's agent using its connect descriptor, agent URL, agent
      * host and stored credential; any exception is logged as a warning, and null is returned.
      */
     protected ResultSet executeQueryOMSAgent( String query )
     {
         ResultSet rs = null;

         try
         {
             getCollectorThread().getTarget().getTargetName();
             getCollectorThread().getTarget().getTargetType();
             String connectDescriptor = getCollectorThread().getTarget().getConnDesc();
             String agentURL = getCollectorThread().getTarget().getAgentURL();
             String agentHostName = getCollectorThread().getTarget().getAgentHostName();
             EMCredential dbCreds = getCollectorThread().getTarget().getEMCredential();

             rs = DBSQLUtil.executeSQLViaAgent(query,connectDescriptor,agentURL,agentHostName,dbCreds);
        }
         catch( Exception e )
         {
             g_log.warning(e.getMessage(),e);
         }

         return  rs;
    }

    /**
     * Asks the target, cast to DbMetricCollectorTarget, to compare its release; any exception,
     * including a failed cast, is logged at fine level and yields false.
     */
    protected boolean isVersionEqualOrHigher(EMConnection conn, String version)
    {
        try
        {
            DbMetricCollectorTarget tgt =
                    (DbMetricCollectorTarget) getCollectorThread().getTarget();

            return tgt.isVersionEqualOrHigher(conn, version);

        }
        catch(Exception ex)
        {
            if(g_log.isFineEnabled())
                g_log.fine(m_metricLogID + ": " + ex.getMessage(), ex);
        }

        return false;
    }

    /**
     * Passes a null connection, leaving the comparison to the target without one.
     */
    protected boolean isVersionEqualOrHigher(String version)
    {
        return isVersionEqualOrHigher(null, version);
    }

    // get the logger for this class
    private final static Logger g_log = Logger.getLogger( GeneralRegionQuery.class );

}
