package oracle.sysman.emo.perf.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;
import oracle.sysman.emo.smap.DBInstanceInitializer;

/**
 * This metric renders a summary of the DB time of the top N services on the database,
 * with the remaining services grouped as 'Others'.
 */
public class DbServiceSummary extends MetricCached {   
    /**
     * Column keys are the decimal strings "2" and "3". createMetric builds value keys as
     * Integer.toString(i+3), so the first value column has to stay "3".
     */
    public static final String COL_SERVICE_NAME = Integer.toString(2);
    public static final String COL_SERVICE_DBTIMEPERSEC = Integer.toString(3);
   
    /**
     * Services are ranked once over the whole window by their summed DB time. A service is either
     * always named or always folded into 'Others', so the set of names stays the same from sample
     * to sample. The service name breaks ties in the rank so the order is deterministic.
     * intsize_csec > 5900 keeps only intervals of roughly one minute, and aas is dbtimepersec
     * divided by 100.
     */
    private static final String TOP_N_SERVICES =                     
    "select end_time, \n" +
    "       case when rn <= :top_n \n" +
    "         then service_name \n" +
    "         else 'Others' \n" +
    "        end      service_name, \n" +
    "       sum(aas)  aas \n" +
    "  from ( \n" +
    "    select end_time, \n" +
    "           service_name, \n" +
    "           aas, \n" +
    "           sum_dbt, \n" +
    "           dense_rank() over (order by sum_dbt desc,service_name) rn \n" +
    "      from ( \n" +
    "        select end_time, \n" +
    "               service_name, \n" +
    "               dbtimepersec/100 aas, \n" +
    "               sum(dbtimepersec) over (partition by service_name) sum_dbt \n" +
    "          from v$servicemetric_history \n" +
    "         where intsize_csec > 5900)) \n" +
    "group by end_time, \n" +
    "       case when rn <= :top_n \n" +
    "         then service_name \n" +
    "         else 'Others' \n" +
    "        end \n" +
    "order by end_time \n";   

    /**
     * Same ranking as TOP_N_SERVICES, but read from gv$ across instances with group_id=6. end_time
     * is rounded to the minute, so rows from different instances that fall in the same minute are
     * grouped and summed together.
     */
    private static final String TOP_N_SERVICES_CLOUD_DB =                     
	    "select end_time endtime,"
        + "                    case when rn <= :top_n "
        + "                     then service_name "
        + "                     else 'Others' "
        + "                    end      service_name, "
        + "                   sum(aas)  aas "
        + "              from ( "
        + "              select end_time, "
        + "                       service_name, "
        + "                       aas, "
        + "                       sum_dbt, "
        + "                       dense_rank() over (order by sum_dbt desc,service_name) rn "
        + "                  from ( "
        + "                    select round(end_time,'mi') end_time, "
        + "                           service_name, "
        + "                           dbtimepersec/100 aas, "
        + "                           sum(dbtimepersec) over (partition by service_name) sum_dbt "
        + "                      from gv$servicemetric_history "
        + "                     where group_id=6 and intsize_csec > 5900)) "
        + "            group by end_time, "
        + "                   case when rn <= :top_n "
        + "                     then service_name "
        + "                     else 'Others' "
        + "                    end "
        + "            order by end_time "; 
   
    /**
     * The top-N count is fixed at 6 in the SQL text because this query has no bind parameters.
     * prePopulate never binds topN on this path.
     */
    private static final String TOP_N_SERVICES_AGENT =                     
        "select end_time, \n" +
        "       case when rn <= 6 \n" +
        "         then service_name \n" +
        "         else 'Others' \n" +
        "        end      service_name, \n" +
        "       sum(aas)  aas \n" +
        "  from ( \n" +
        "    select end_time, \n" +
        "           service_name, \n" +
        "           aas, \n" +
        "           sum_dbt, \n" +
        "           dense_rank() over (order by sum_dbt desc,service_name) rn \n" +
        "      from ( \n" +
        "        select end_time, \n" +
        "               service_name, \n" +
        "               dbtimepersec/100 aas, \n" +
        "               sum(dbtimepersec) over (partition by service_name) sum_dbt \n" +
        "          from v$servicemetric_history \n" +
        "         where intsize_csec > 5900)) \n" +
        "group by end_time, \n" +
        "       case when rn <= 6 \n" +
        "         then service_name \n" +
        "         else 'Others' \n" +
        "        end \n" +
        "order by end_time \n";   
   
    /**
     * One header is shared by every result. It has the service-name column "2" and the first
     * DB-time value column "3".
     */
    private static TypeHeader s_header = new TypeHeader();
    static 
    {   
        s_header.addColType(new MetricColType(COL_SERVICE_NAME,         Metric.TYPES[1], 0));  
        s_header.addColType(new MetricColType(COL_SERVICE_DBTIMEPERSEC, Metric.TYPES[0], 0)); 
    }   
   
    /** Logger */
    private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sitemap"); 

    /**
     * Overrides the prePopulate method and pre-fetches a set of historical service DB time samples.
     *
     * @return true if the pre-populate operation is succeeded, false otherwise
     */
    protected boolean prePopulate()
    {
        // init connection data items
        EMConnection conn = null;
        // These are declared outside the try so the finally block can close whatever was opened.
        // JDBCUtil.close receives null for anything that was never assigned.
        PreparedStatement stmt = null;
        ResultSet rs  = null;
   
        try
        {
            // No collection for oracle_database_sga targets.
            if("oracle_database_sga".equals(getCollectorThread().getTarget().getTargetType()))
                return false;
            
            // Database targets take their top-N count from DBInstanceInitializer. Every other type
            // uses 6, so the starting value of 5 is always overwritten.
            String targetType = getCollectorThread().getTarget().getTargetType();
            int topN = 5;
            
            if("oracle_database".equals(targetType))
                {
                topN = DBInstanceInitializer.PERF_TOP_COUNT;
                }
            else
                {
                topN = 6;
                }
            
            
            // The initial capacity of 240 only sizes the vector. It does not limit how many
            // samples are added.
            Vector history = new Vector(240);
   
            // If we have access to the DB, request the information directly
            // using the EMConnection, otherwise use the OMSAgent
            if (isDBTargetAccessAvailable())
            {
                // get our connection and check to see if we're on 11+
                conn = (EMConnection) getCollectorThread().getConnection();
                // Versions below 11 return false and collect nothing. The connection is still
                // closed in the finally block.
                if (!conn.isVersionEqualOrHigher("11"))
                    return false;

            
                // construct a statement to pull the historical information
                stmt = conn.prepareStatement(getTopNServicesSQL());
                // Rows are read in batches of 100. The query contains :top_n twice, and they bind
                // positionally as parameters 1 and 2. Both get the same value.
                stmt.setFetchSize(100);
                stmt.clearParameters();
                
                // set the parameters.
                stmt.setInt(1, topN);
                stmt.setInt(2, topN);
                    
                // run the query
                rs = stmt.executeQuery();
            }
            else
                {
                // run the query through the OMSAgent
                rs = executeQueryOMSAgent(getTopNServicesSQL());
                }
          
            // process the results
            // create a hash map to store the new pre-populated service metric
            String firstMetricStr = null;
            MetricResult       result    = null;
            HashMap metricMap = new HashMap(16);
            Timestamp date = null;
   
            // read through each row of the result set
            while (rs.next()) 
            {
                // retrieve the new row
                int colIdx = 2;
             
                // Column 1 holds end_time, which is read separately below. Reading
                // therefore begins at column 2, the service name.
                String serviceName = rs.getString(colIdx++);
                
             // initialize the metric storage
                Float[] values = new Float[DbThroughputSQLList.HISTORICAL_SERVICE_METRIC_ID.length-1];
                // Every column after the name is read as a float. A SQL NULL becomes 0.0f. The
                // array length comes from DbThroughputSQLList and must match the number of value
                // columns the query returns.
                for (int i = 0; i < values.length; i++)
                    {
                    values[i] = new Float(rs.getFloat (colIdx++));
                    }
                
                
                // a change of end_time marks the start of each new sample
                Timestamp rowDate = rs.getTimestamp(1);
                if(date==null || !date.equals(rowDate))
                {
                        // Rows come back ordered by end_time. A sample is taken to end when the
                        // end_time changes. At that point the map accumulated
                        // so far is flushed under the previous timestamp, and the timestamp of the
                        // new row is recorded. The map is never cleared, so a service missing from
                        // a later sample carries its previous values forward.
                        if (firstMetricStr==null)
                        firstMetricStr = serviceName; 
                        else                                                        
                        addSample(history, metricMap, date.getTime());
                        
                        date = rowDate;
                }
                        
                // add the metric values to the hash map
                metricMap.put(serviceName,values);       
            }
   
            // add the last collected sample
            if (date!=null)//add last values
            {
                // The final sample has no following repeat to trigger a flush, so it is added
                // here. When there are no rows, date stays null and no sample is added.
                addSample(history,metricMap, date.getTime());
            }

            MetricCollectorTarget target = getCollectorThread().getTarget();
            
            // prePopulate the history items into the cached metric
            prePopulateMetricHistory(target.getTargetTime(), history);
        }
        catch (Exception e)  
        {   
            // Any failure, including an agent or SQL error, is logged only at debug level and
            // reported as false. The prePopulate call in getData ignores the return value.
            if (s_log.isDebugEnabled())
            {
                s_log.debug(e, e);
            }            
            return false;
        } 
        finally
        {      
            JDBCUtil.close(conn, stmt, rs);
        }   

        return true;
    }
   
    /**
     * Wrapper around the prePopulate logic: spools the history items into the metric buffer
     * and returns null.
     * 
     * @param collectDate required, but ignored, as we use the ComputeTime from the sample as timestamp
     */
    protected MetricResult getData(Date collectDate, Object clientContext)
    throws Exception
    {
        // prePopulate the historical service metric information 
        prePopulate();
        
        return null;
    }
    
    /**
     * The placeholder result has one row with an empty service name and a DB time of 0.0 at the
     * given timestamp.
     */
    protected MetricResult createEmptyMetric(long timestamp)
    {
        MetricResult result = new MetricResult();
        result.setTypeHdr(s_header); //all results uses same type header
        result.setComputeTime(timestamp);
        ValueRow row = addValueRow(result);
        row.setValue(COL_SERVICE_NAME, "");
        row.setValue(COL_SERVICE_DBTIMEPERSEC, (float)0.0);

        return result;
    }
    
    /**
     * Handles construction of a new service metric from a metric map and adds it to the provided history vector.
     * 
     * @param history   vector to add the metric to
     * @param metricMap map of service metrics
     * @param timestamp timestamp of the new metric
     */
    public static void addSample (Vector history, HashMap metricMap, long timestamp)
    {
        // compute the new metric
        MetricResult metric = createMetric(metricMap, timestamp);

        // add the new metric to the history
        history.addElement(metric);
    }
       
    /** 
     * Constructs a metric after iterating through the entries of a metric map.
     * 
     * @param metricMap map of service metrics
     * @param timestamp timestamp of the new metric
     * @return MetricResult
     */
    public static MetricResult createMetric (HashMap metricMap, long timestamp)
    {
        // compute the new metric
    MetricResult result = new MetricResult();
    // Rows are added in HashMap iteration order, so the order of services within a sample is not
    // fixed.
    result.setTypeHdr(s_header); //all results uses same type header
        result.setComputeTime(timestamp);
   
    Set keys = metricMap.keySet();
        Iterator keyIter = keys.iterator();
      
        // add a row for each service to the current sample
    while (keyIter.hasNext())
        {
            // Each row is sized to the number of header columns, which is 2.
            ValueRow    row  = result.addValueRow(result.getTypeHdr().getColTypes().size());
            String key = (String)keyIter.next();
            Float[] vals = (Float[])metricMap.get(key);

            // and set them.
            row.setValue(COL_SERVICE_NAME, key);

            for (int i = 0; i < vals.length; i++)
                {
                // Null entries are written as 0.0f. Value i goes to column key i+3, which lines up
                // with COL_SERVICE_DBTIMEPERSEC when i is 0.
                float value = (vals[i] == null ? 0.0f : vals[i].floatValue());
                row.setValue(Integer.toString(i+3), value);                
                }
            }

        return result;
    }
    protected long getDataWaitPeriod()
    {
        // -1 is returned as the wait period for this cached metric.
        return -1;
    }
    
    protected String getTopNServicesSQL ()
    {
        // Without direct database access, the agent query with its fixed count is always used,
        // even for cloud targets.
        if(isDBTargetAccessAvailable())
        {
        // Is this a cloud database?
        if(isCloudDB())
        return TOP_N_SERVICES_CLOUD_DB;
        return TOP_N_SERVICES;
    }

        return TOP_N_SERVICES_AGENT;
    }
    
    public boolean isCloudDB()
    {
        // When there is no thread or no target, the type defaults to oracle_database, which gives
        // a non-cloud result.
        String targetType = "oracle_database";
        MetricCollectorThread collThread = getCollectorThread();
        if(collThread != null && collThread.getTarget() != null)
        {
            targetType  = collThread.getTarget().getTargetType();
        }
        if ("oracle_cloud_atp".equals(targetType) || "oracle_cloud_adw".equals(targetType))
        {
            return true;
        }
        return false;
    }

    // Used in the AGENT connection case
    protected ResultSet executeQueryOMSAgent( String query )
    throws Exception 
    {
        EMCredential dbCreds;
        ResultSet rs;

        // get the connection info for the OMSAgent        
        getCollectorThread().getTarget().getTargetName();
        // The results of these two calls are discarded. Only the connect descriptor, agent
        // location and credential are passed on.
        getCollectorThread().getTarget().getTargetType();
        String connectDescriptor = getCollectorThread().getTarget().getConnDesc();

        // get the connection information for the OMSAgent
        String agentURL = getCollectorThread().getTarget().getAgentURL();
        String agentHostName = getCollectorThread().getTarget().getAgentHostName();
        dbCreds = getCollectorThread().getTarget().getEMCredential();

        // run the query
        rs = DBSQLUtil.executeSQLViaAgent (query, connectDescriptor, agentURL, agentHostName, dbCreds);
    
        return rs;
    }
}
