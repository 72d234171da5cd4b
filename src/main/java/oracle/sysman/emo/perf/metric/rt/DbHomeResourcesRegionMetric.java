/*
 * Gathers CPU and memory figures for a database target and returns them as a map of floats inside
 * a MetricResult. getData creates that map, then getAllCPUMemory picks one SQL text by target type
 * and database version. It runs the SQL either over a direct JDBC connection or through an agent
 * via executeQueryOMSAgent, and copies each result row into the map. Memory values are stored in
 * gigabytes and CPU values as the SQL delivers them. HostCpuTimes is a holder for CPU values keyed
 * by the same strings. getCurrentASHBrkDown and initActivityChart build a per-wait-class activity
 * breakdown from active session history.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLSyntaxErrorException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.eng.MetricCached;

/**
 * Collects CPU and memory figures for the Database Home page.
 * 
 */
public class DbHomeResourcesRegionMetric extends MetricCached {
	
    /**
     * Collector array keys
     */
    public static final String DB_CPU = "db_cpu";
    /**
     * getAllCPUMemory stores the SQL's v2 column under BG_CPU and its v3 column under FG_CPU;
     * HostCpuTimes.isValid tests FG_CPU and DB_CPU but not BG_CPU.
     */
    public static final String FG_CPU = "fg_cpu";
    public static final String BG_CPU = "bg_cpu";
    public static final String SYSTEM_TABLESPACE = "SYSTEM"; 
    public static final String SYSAUX_TABLESPACE = "SYSAUX"; 
    public static final String UNDO_TABLESPACE = "UNDOTBS"; 
    public static final String OTHER_TABLESPACES = "Others";
    
    /**
     * Metric Id to key index map
     */
    private static final Map<Integer, String> metricIdToKeyMap = new HashMap<Integer, String>();
    
    /**
     * "db_cpu" metric Id
     */
    public static final int DB_CPU_ID = 2075;
    
    /**
     * "fg_cpu" metric Id
     */
    public static final int FG_CPU_ID = 2155;

    /**
     * "bg_cpu" metric Id
     */
    public static final int BG_CPU_ID = 2153;
    
    /**
     * getAllCPUMemory stores every memory row other than total SGA and PGA under its trimmed
     * component name, so these keys match only if they equal that name exactly, case included. For
     * example, the LIKE pattern 'DEFAULT % buffer cache' does not match 'DEFAULT buffer cache', so
     * that row keeps its own name.
     */
    public static final String IMDB_POOL = "InMemory Pool";
    public static final String SHARED_POOL = "shared pool";
    public static final String DEFAULT_BUFFER_CACHE = "DEFAULT buffer cache";
    public static final String LARGE_POOL = "large pool";
    public static final String JAVA_POOL = "java pool";

    
    /**
     * PGA_SIZE and TOTAL_SGA are the keys under which getAllCPUMemory stores the rows whose
     * component is 'pga' and 'total_sga'.
     */
    public static final String PGA_SIZE = "pgaSize";
    public static final String TOTAL_SGA = "total_sga";
    public static final String SHARED_IO_POOL = "shared_io_pool";
    public static final String FIXED_SGA = "fixed_sga";
    public static final String LOG_BUFFER = "log_buffer";
    public static final String BUFFER_CACHE = "buffer_cache";
    
    /**
     * 1024*1024*1024 is computed in int arithmetic as 1073741824, which still fits in an int, and
     * is then widened to double. A byte count of 2147483648 divided by it gives 2.0.
     */
    public static final double ONE_GIGABYTE = 1024*1024*1024;    	
    
    public static final double KBYTE = 1024.0d;
    
    static{
    	// Lets HostCpuTimes.setTime turn a numeric metric id into one of the string keys; an id
    	// missing from this map yields a null key.
    	metricIdToKeyMap.put(DB_CPU_ID, DB_CPU);
    	metricIdToKeyMap.put(FG_CPU_ID, FG_CPU);
    	metricIdToKeyMap.put(BG_CPU_ID, BG_CPU);
    }
    
    /**
     * Shared by all instances; every fine-level message is guarded by isFineEnabled, so the
     * strings are not built when fine logging is off.
     */
    private static final Logger logger = Logger.getLogger("db.home");

    
    /**
     * Container class holding all CPU times.
     */
    public static class HostCpuTimes {
    	//Corresponding end time 
    	private Timestamp endTime;
    	//Map for the different CPU times
    	private Map<String, Float> cpuTimes = new HashMap<String, Float>();	    	
    	
		public Timestamp getEndTime() {
			return endTime;
		}
		public void setEndTime(Timestamp endTime) {
			this.endTime = endTime;
		}
		/**
		 * Returns the live backing map, so changes a caller makes through it are seen by getValue
		 * and isValid.
		 */
		public Map<String, Float> getCpuTimes() {
			return cpuTimes;
		}
		/**
		 * Returns -1 when the key is absent; a value actually stored as -1 looks the same as a
		 * missing one.
		 */
		public float getValue(String key){
			Float f = cpuTimes.get(key);
			return (f==null)? -1f : f;
		}
		
		public void setValue(String key, float value){
			cpuTimes.put(key, value);
		}		
		
		public float getDbCpu(){
			return getValue(DB_CPU);
		}
		
		public float getBgCpu(){
			return getValue(BG_CPU);
		}
		
		public float getFgCpu(){
			return getValue(FG_CPU);
		}
		
		/**
		 * An id not in metricIdToKeyMap stores the value under a null key, which HashMap accepts
		 * but no getter here reads.
		 */
		public void setTime(int metricId, float value){
			setValue(metricIdToKeyMap.get(metricId), value);
		}

		
		/**
		 * Valid once both foreground and database CPU have been set to anything other than -1;
		 * background CPU may still be missing.
		 */
		public boolean isValid(){
			return ( getFgCpu() != -1f && getDbCpu() != -1f );
		}			
    }  
      
    
	@Override
	protected long getDataWaitPeriod() {
		return -1;
	}
	
	/**
    * Retrieve initial wait event breakdown information.
    */
   private void initActivityChart(final EMConnection conn,final Map<String, Float> hm) {
       // Results are merged into hm only when the fetch returns normally. A SQL syntax error is
       // swallowed without logging, and any other failure is logged as a warning, leaving hm
       // unchanged.
       if (logger.isFineEnabled()) {
           logger.entering(this.getClass().getName(), "initActivityChart", new Object[] {
               m_metricLogID });
       }
       try {
           Map<String, Float> activityClassTimes = new HashMap<String, Float>();
           // Autonomous cloud targets take the breakdown from the ASH query below; every other
           // target type uses DbHomePerfRegionMetric.
           if (getCollectorThread().getTarget().getTargetType().equals("oracle_cloud_atp")) {
        	   activityClassTimes = getCurrentASHBrkDown(conn);
           } else {
        	   activityClassTimes = new DbHomePerfRegionMetric().getActivityClassTimes(conn);
           }
           // putAll overwrites any entries already in hm that have the same wait-class keys.
           hm.putAll(activityClassTimes);           
       } catch (SQLSyntaxErrorException e) {
    	    // syntax errors are ignored
       } catch (SQLException sqle) {
           logger.warning(m_metricLogID + ": " + sqle.getMessage(), sqle);
       } catch (Exception e) {
           logger.warning(m_metricLogID + ": " + e.getMessage(), e);
       }
       if (logger.isFineEnabled()) {
           logger.exiting(this.getClass().getName(), "initActivityChart", m_metricLogID);
       }
   }
   
   /**
    * Retrieve initial wait event breakdown information from ASH for Oracle Cloud ATPD
    */
   public Map<String, Float> getCurrentASHBrkDown(final EMConnection conn) {
	   // The SQL reads the last minute of active session history on every instance through the gv$
	   // table function. It buckets samples by minute, where the bucket end is the minute start
	   // plus 1/1440 of a day. It sorts each sample into CPU, uio, Cluster or Wait, then sums
	   // counts across instances and divides by 60 to give average active sessions. For example,
	   // 90 CPU samples in one bucket give 1.5.
	   HashMap<String, Float> ashBrkDwn = new HashMap<String, Float>();
	   String query = "select bucket_end_time endtime, wait_class waitclass, round(sum(sample_count)/60,2) aas \n" +
               "        from table(gv$(cursor( select trunc(sample_time,'mi') + 1/1440 bucket_end_time, \n" +   
               "        case \n" + 
               "          when session_state = 'ON CPU' then 'CPU' \n" +
               "          when session_state = 'WAITING' and wait_class = 'User I/O' \n" +
               "          then 'uio' \n" +
               "          when session_state = 'WAITING' and wait_class = 'Cluster' \n" +
               "          then 'Cluster' \n" +
               "          else 'Wait' \n" +
               "        end \n" + 
               "         wait_class, count(*) sample_count from v$active_session_history where \n" + 
               "         sample_time >= sysdate - (1/(24*60)) group by trunc(sample_time, 'mi'), \n" + 
               "         case \n" + 
               "          when session_state = 'ON CPU' then 'CPU' \n" +
               "          when session_state = 'WAITING' and wait_class = 'User I/O' \n" +
               "          then 'uio' \n" +
               "          when session_state = 'WAITING' and wait_class = 'Cluster' \n" +
               "          then 'Cluster' \n" +
               "          else 'Wait' \n" +
               "         end \n" + 
               "         ))) gvtf group by bucket_end_time, wait_class order by bucket_end_time, wait_class ";
       PreparedStatement stmt = null;
       ResultSet rs = null;
       try {
           if (logger.isFineEnabled()) {
               logger.fine(m_metricLogID + ": Begin getCurrentASHBrkDown query: " + query);
           }
           stmt = conn.prepareStatement(query);
           rs = stmt.executeQuery();
           if (logger.isFineEnabled()) {
               logger.fine(m_metricLogID + ": End getCurrentASHBrkDown query");
           }

           // A one-minute window can straddle two minute buckets, so one wait class may come back
           // in two rows. The loop adds them, so CPU rows of 0.5 and 1.2 give 1.7.
           while (rs.next()) {
               String wc = rs.getString("WAITCLASS");
               // getFloat returns 0 for a SQL NULL, so a null average never leaves a null in the
               // map.
               Float aas = rs.getFloat("AAS");
               Float oldAas = ashBrkDwn.get(wc);
               if (oldAas == null) {
            	// first value for this wait class
                   ashBrkDwn.put(wc, aas);
                   continue;
               }

               Float newAAs = aas + oldAas;

               ashBrkDwn.put(wc, newAAs);
           }
           if (logger.isFineEnabled()) {
               logger.fine(m_metricLogID + ": Completed processing getCurrentASHBrkDown query results");
           }
           
       } catch (Exception sqlsee) {
           logger.warning(m_metricLogID + ": "
               + sqlsee.getMessage(), sqlsee);
       } finally {
           JDBCUtil.close(stmt, rs);
       }
       return ashBrkDwn;
   }
    
	
	/**
     * Collect CPU and memory data.
     */
    @Override
    protected MetricResult getData(final Date collectDate, final Object clientContext)
        throws Exception {

        if (logger.isFineEnabled()) {
            logger.entering(this.getClass().getName(), "getData", new Object[] {
                m_metricLogID });
        }

        // conn stays null when the target cannot be reached directly, and getAllCPUMemory then
        // takes the agent path instead of using it.
        EMConnection conn = null;
        MetricResult metricResult = new MetricResult();
        Map<String, Float> dataMap = new HashMap<String, Float>();
        metricResult.setDataObject(dataMap);
        
        // The history holds the same MetricResult whose data map getAllCPUMemory fills, so the
        // stored history and the returned result show the same values.
        Vector<MetricResult> history = new Vector<MetricResult>(1);
        history.add(metricResult);

        try {

            if (isDBTargetAccessAvailable()) {
                // Get the connection to work with.
                conn = (EMConnection) getCollectorThread().getConnection();

            }
            
            getAllCPUMemory(conn, dataMap);

            // Reached only when nothing escaped getAllCPUMemory, which catches its own exceptions
            // itself.
            setMetricHistory(history);

        } catch (Exception sqle) {
            logger.warning(m_metricLogID + ": " + sqle.getMessage(), sqle);
        } finally {
            // The connection is closed in finally, after getAllCPUMemory has already closed its
            // statement and result set.
            JDBCUtil.close(conn);
        }

        if (logger.isFineEnabled()) {
            logger.exiting(this.getClass().getName(), "getData", m_metricLogID);
        }

        return metricResult;
    }  
    
    
    /**
     * Retrieve CPU times and memory region sizes.
     */
    private void getAllCPUMemory(final EMConnection conn,final Map<String, Float> hm) {

        if (logger.isFineEnabled()) {
            logger.entering(this.getClass().getName(), "getAllCPUMemory", new Object[] {
                m_metricLogID });
        }

        PreparedStatement stmt = null;
        ResultSet rs = null;


        try {
        	String sql = "";
        	if (isDBTargetAccessAvailable() )  {
            	if (getCollectorThread().getTarget().getTargetType().equals("oracle_cloud_atp")) {
            		sql = this.getAllSqlATPD();
            	}
            	else if(conn.isVersionEqualOrHigher("12.1.0.2")){
        			sql = this.getAllSql12102Up();
        		}
        		else if(conn.isVersionEqualOrHigher("11.2")){
        			sql = this.getAllSql112Up();
        		}
        		else if(conn.isVersionEqualOrHigher("10")){
        			sql = this.getAllSqlPre112();
                 }
             	else
            		sql = this.getAllSqlPre10G(); 
            	if (logger.isFineEnabled()) {
                logger.fine(m_metricLogID + ": Begin getAllCPUMemory query: " + sql);
                }
            	stmt = conn.prepareStatement(sql);
            	// The query returns one row per memory component plus at most one cpu row, so 20
            	// rows per round trip covers most results in few fetches.
            	stmt.setFetchSize(20);	
            	rs = stmt.executeQuery();  
        	}
            
        	
        	else
        	{
        		if (getCollectorThread().getTarget().getTargetType().equals("oracle_cloud_atp")) {
            		sql = this.getAllSqlATPD();
            	}
        		else if(this.isVersionEqualOrHigher("12.1.0.2")){
        			sql = this.getAllSql12102Up();
        		}
        		else if(this.isVersionEqualOrHigher("11.2")){
        			sql = this.getAllSql112Up();
        		}
        		else if(this.isVersionEqualOrHigher("10")){
        			sql = this.getAllSqlPre112();
                 }
             	else
            		sql = this.getAllSqlPre10G();   

        		// executeQueryOMSAgent returns null when it fails; rs.next() then throws
        		// NullPointerException, which the generic catch below logs.
        		rs = this.executeQueryOMSAgent(sql);
        	}
        	
            if (logger.isFineEnabled()) {
                logger.fine(m_metricLogID + ": End getAllCPUMemory query");
            }

            // Both label columns are trimmed before they are compared, so padding on the values
            // does not stop a match.
            while (rs.next()) {
                String resourceType = rs.getString("resource_type");
                String component = rs.getString("component");

                if (resourceType != null) {
                    resourceType = resourceType.trim();
                }

                if (component != null) {
                    component = component.trim();
                }
                // Each CPU figure was divided by 100 and rounded to one decimal in the SQL, so a
                // raw metric value of 250 arrives here as 2.5.
                if ("cpu".equals(resourceType)) {                	
                    float dbCpu = rs.getFloat("v1");
                    float bgCpu = rs.getFloat("v2"); 
                    float fgCpu = rs.getFloat("v3");                     
                    hm.put(DB_CPU, dbCpu);
                    hm.put(BG_CPU, bgCpu);
                    hm.put(FG_CPU, fgCpu);

                } else if ("memory".equals(resourceType)) {
                	// Memory rows carry bytes in v1 and are stored in gigabytes, so 3221225472
                	// bytes become 3.0. A null v1 reads as 0 through getLong.
                	if("total_sga".equals(component)){
                		long totalSga = rs.getLong("v1");
                		hm.put(TOTAL_SGA, (float)(totalSga/ONE_GIGABYTE));
                	}
                	else if("pga".equals(component)){
                		long pgaSize = rs.getLong("v1");
                		hm.put(PGA_SIZE, (float)(pgaSize/ONE_GIGABYTE));
                	}
                	else{
                		long value = rs.getLong("v1");
                		hm.put(component, (float)(value/ONE_GIGABYTE));
                	}                        	
                } else {
                    // Rows with any other resource type, including a null one, are skipped and
                    // change nothing in hm.
                    logger.fine(m_metricLogID + ": Got an unexpected value for resource type "
                            + resourceType);
                }

            }
            if (logger.isFineEnabled()) {
                logger.fine(m_metricLogID + ": Completed processing getAllCPUMemory query results");
            }
        
        } catch (SQLException sqle) {
            // On failure hm keeps the entries stored before the error, so callers can get a
            // partial map.
            logger.warning(m_metricLogID + ": " + sqle.getMessage(), sqle);
        } catch (Exception e) {
        	logger.warning(m_metricLogID + ": " + e.getMessage(), e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        
        if (logger.isFineEnabled()) {
            logger.exiting(this.getClass().getName(), "getAllCPUMemory", m_metricLogID);
        }
    }

	  /**
     * SQL query for retrieving all CPU times and memory regions - Pre 10G.
     * 
     * @return SQL query String
     */
    private String getAllSqlPre10G() {
    	// Memory-only SQL: it returns no cpu row, so on this path hm gets no CPU keys. It renames
    	// KEEP, RECYCLE and sized DEFAULT caches to 'Other buffer cache' and drops components
    	// whose current size is zero.
    	return "select 'memory' resource_type, 'total_sga' component, \n" +
        "sum(value) v1, null v2, null v3 \n" +
        "  from v$sga \n" +
        " union all \n" +
        "select 'memory' resource_type, 'pga' component, \n" +
        "value      v1, null v2, null v3 \n" +
        "  from v$pgastat \n" +
        " where name = 'total PGA allocated' \n" +
        " union all \n" +
        "select 'memory'   resource_type, component, \n" +
        "current_size v1, null v2, null v3 \n" +
        "  from ( \n" +
        "    select case when component like 'DEFAULT % buffer cache' \n" +        
        "                or component in ('KEEP buffer cache','RECYCLE buffer cache') \n" +
        "                then 'Other buffer cache' \n" +        
        "                else component \n" +
        "             end     component, \n" +
        "           current_size \n" +
        "      from v$sga_dynamic_components \n" +
        "     where current_size > 0) \n"
    	;
    }
 
  /**
     * SQL query for retrieving all CPU times and memory regions - 10G up to pre 11.2.
     * 
     * @return SQL query String
     */
    private String getAllSqlPre112() {
    	// The same memory rows as the pre-10G SQL, plus one cpu row from v$sysmetric.
    	StringBuilder builder = new StringBuilder("select 'memory' resource_type, 'total_sga' component, \n" +
        "sum(value) v1, null v2, null v3 \n" +
        "  from v$sga \n" +
        " union all \n" +
        "select 'memory' resource_type, 'pga' component, \n" +
        "value      v1, null v2, null v3 \n" +
        "  from v$pgastat \n" +
        " where name = 'total PGA allocated' \n" +
        " union all \n" +
        "select 'memory'   resource_type, component, \n" +
        "current_size v1, null v2, null v3 \n" +
        "  from ( \n" +
        "    select case when component like 'DEFAULT % buffer cache' \n" +        
        "                or component in ('KEEP buffer cache','RECYCLE buffer cache') \n" +
        "                then 'Other buffer cache' \n" +        
        "                else component \n" +
        "             end     component, \n" +
        "           current_size \n" +
        "      from v$sga_dynamic_components \n" +
        "     where current_size > 0) \n" );
        builder.append("union all \n");
        // v3 turns host CPU utilisation into busy CPUs by multiplying the percentage by NUM_CPUS
        // from v$osstat and dividing by 100. For example, 50% on 8 CPUs gives 4.0.
        builder.append("select 'cpu' resource_type, null component, \n"
            + "       round((sum(case when metric_name = 'CPU Usage Per Sec' \n"
            + "                      then value \n"
            + "                      else 0 \n"
            + "                   end)/100),1)  v1, \n"
            + "       round((sum(case when metric_name = 'Background CPU Usage Per Sec' \n"
            + "                       then value \n"
            + "                       else 0 \n"
            + "                   end)/100),1)  v2, \n"
            + "       round((sum(case when metric_name = 'Host CPU Utilization (%)' \n"
            + "                       then (value*(select value \n"
            + "                                      from v$osstat \n"
            + "                                where stat_name = 'NUM_CPUS'))/100 \n"
            + "                       else 0 \n"
            + "                   end)),1) v3 \n"
            + "  from v$sysmetric \n"
            + " where group_id = 2 and metric_name in ('CPU Usage Per Sec', \n"
            + "                       'Background CPU Usage Per Sec', \n"
            + "                       'Host CPU Utilization (%)') \n" );
    	return builder.toString();
    }

    
    /**
     * SQL query for retrieving all CPU times and memory regions - 11.2 and higher.
     * 
     * @return SQL query String
     */
    private String getAllSql112Up() {
    	// Differs from the pre-11.2 SQL only in v3, which here comes from 'Host CPU Usage Per Sec'
    	// divided by 100, like v1 and v2.
    	StringBuilder builder = new StringBuilder("select 'memory' resource_type, 'total_sga' component, \n" +
        "sum(value) v1, null v2, null v3 \n" +
        "  from v$sga \n" +
        " union all \n" +
        "select 'memory' resource_type, 'pga' component, \n" +
        "value      v1, null v2, null v3 \n" +
        "  from v$pgastat \n" +
        " where name = 'total PGA allocated' \n" +
        " union all \n" +
        "select 'memory'   resource_type, component, \n" +
        "current_size v1, null v2, null v3 \n" +
        "  from ( \n" +
        "    select case when component like 'DEFAULT % buffer cache' \n" +        
        "                or component in ('KEEP buffer cache','RECYCLE buffer cache') \n" +
        "                then 'Other buffer cache' \n" +        
        "                else component \n" +
        "             end     component, \n" +
        "           current_size \n" +
        "      from v$sga_dynamic_components \n" +
        "     where current_size > 0) \n" );        
        builder.append("union all \n");            
        builder.append("select 'cpu' resource_type, null component, \n"
            + "       round((sum(case when metric_name = 'CPU Usage Per Sec' \n"
            + "                      then value \n"
            + "                      else 0 \n"
            + "                   end)/100),1)  v1, \n"
            + "       round((sum(case when metric_name = 'Background CPU Usage Per Sec' \n"
            + "                       then value \n"
            + "                       else 0 \n"
            + "                   end)/100),1)  v2, \n"
            + "       round((sum(case when metric_name = 'Host CPU Usage Per Sec' \n"
            + "                       then value \n"
            + "                       else 0 \n"
            + "                   end)/100),1) v3 \n"
            + "  from v$sysmetric \n"
            + " where group_id = 2 and metric_name in ('CPU Usage Per Sec', \n"
            + "                       'Background CPU Usage Per Sec', \n"
            + "                       'Host CPU Usage Per Sec') \n"   );
    	return builder.toString();
    }
    
    /**
     * SQL query for retrieving all CPU times and memory regions - 12.1.0.2 and higher.
     * 
     * @return SQL query String
     */

    private String getAllSql12102Up() {
    	StringBuilder builder = new StringBuilder("select 'memory' resource_type, 'total_sga' component, \n" +
        "sum(value) v1, null v2, null v3 \n" +
        "  from v$sga \n" +
        " union all \n" +
        "select 'memory' resource_type, 'pga' component, \n" +
        "value      v1, null v2, null v3 \n" +
        "  from v$pgastat \n" +
        " where name = 'total PGA allocated' \n" +
        " union all \n" +
        "select 'memory'   resource_type, component, \n" +
        "current_size v1, null v2, null v3 \n" +
        "  from ( \n" +
        "    select case when component like 'DEFAULT % buffer cache' \n" +        
        "                or component in ('KEEP buffer cache','RECYCLE buffer cache') \n" +
        "                then 'Other buffer cache' \n" +        
        "                else component \n" +
        "             end     component, \n" +
        "           current_size \n" +
        "      from v$sga_dynamic_components \n" +
        "     where current_size > 0) \n" );        
        builder.append("union all \n");
        // Adds the In-Memory area size labelled 'InMemory Pool', which is the IMDB_POOL key. The
        // trailing space keeps the following 'union all' apart from the quoted name.
        builder.append("select 'memory' resource_type,'InMemory Pool' component, \n" +
        "bytes v1, null v2, null v3 \n" +
        " from v$sgainfo \n" + 
        " where name = 'In-Memory Area Size' "
        );
        builder.append("union all \n");
        builder.append("select 'cpu' resource_type, null component, \n"
            + "       round((sum(case when metric_name = 'CPU Usage Per Sec' \n"
            + "                      then value \n"
            + "                      else 0 \n"
            + "                   end)/100),1)  v1, \n"
            + "       round((sum(case when metric_name = 'Background CPU Usage Per Sec' \n"
            + "                       then value \n"
            + "                       else 0 \n"
            + "                   end)/100),1)  v2, \n"
            + "       round((sum(case when metric_name = 'Host CPU Usage Per Sec' \n"
            + "                       then value \n"
            + "                       else 0 \n"
            + "                   end)/100),1) v3 \n"
            + "  from v$sysmetric \n"
            + " where group_id = 2 and metric_name in ('CPU Usage Per Sec', \n"
            + "                       'Background CPU Usage Per Sec', \n"
            + "                       'Host CPU Usage Per Sec') \n"   );
    	return builder.toString();
    }
    
    /**
     * Reads the connect descriptor, agent URL, agent host name and credential from the collector
     * target and sends the SQL to DBSQLUtil. Any exception is printed, logged, and turned into a
     * null return.
     */
    protected ResultSet executeQueryOMSAgent(final String query) {
    	ResultSet rs = null;
    	try{
    		this.getCollectorThread().getTarget().getTargetName();
    		this.getCollectorThread().getTarget().getTargetType();
    		String  connectDescriptor           = this.getCollectorThread().getTarget().getConnDesc();
    		String  agentURL         = this.getCollectorThread().getTarget().getAgentURL();
    		String agentHostName = this.getCollectorThread().getTarget().getAgentHostName();
    		EMCredential dbCreds = this.getCollectorThread().getTarget().getEMCredential();

    		rs = DBSQLUtil.executeSQLViaAgent(query, connectDescriptor, agentURL, agentHostName, dbCreds);
    		
    	}catch(Exception e){
    		e.printStackTrace();
    		logger.warning(e.getMessage(),e);
    	}
    	return rs;
	}
    
    /**
     * Checks for DB version using the given connection
     *  
     * @param conn Database connection
     * @param version String of minimum required version number
     * @return boolean
     */ 
    protected boolean isVersionEqualOrHigher(EMConnection conn, String version)                   
    {
      // Any failure, including a target that is not a DbMetricCollectorTarget, is logged at fine
      // level and reported as false, which sends the caller to an older query.
      try
      {
          DbMetricCollectorTarget tgt = (DbMetricCollectorTarget) getCollectorThread().getTarget();
          return tgt.isVersionEqualOrHigher(conn, version);
      }
      catch(Exception ex)
      {
        if (logger.isFineEnabled()) {
     	   logger.fine(m_metricLogID + ": " + ex.getMessage(), ex );
        }
        
        return false;
      }        
    }  
    
    /**
     * Checks for DB version
     * 
     * @param version String of minimum required version number
     * @return boolean
     */
        
    protected boolean isVersionEqualOrHigher(String version)                   
    {
    	  // Has no catch, unlike the overload above, so a failed cast or version lookup propagates
    	  // to the caller. In getAllCPUMemory, the generic catch logs it.
    	  DbMetricCollectorTarget tgt = (DbMetricCollectorTarget) getCollectorThread().getTarget();
        return tgt.isVersionEqualOrHigher(version);
    }
    
    /**
     * Sums over all instances through gv$ views. It labels SGA rows by pool, or by name when pool
     * is null, and returns no 'total_sga' row, so on this path hm gets no TOTAL_SGA entry. The cpu
     * row reads GV$CON_SYSMETRIC filtered to group_id 18 and uses the same /100 scaling as the
     * other versions.
     */
    private String getAllSqlATPD() {
        StringBuilder builder = new StringBuilder("select 'memory' resource_type, 'pga' component, \n"
            + "sum(value) v1, null v2, null v3 \n"
            + "from gv$pgastat \n"
            + "where name = 'total PGA allocated' \n"            
            + "union all \n"
            + "select 'memory' resource_type, nvl(pool,name) component, \n"
            + "sum(bytes) v1, null v2, null v3 \n"
            + "from gv$sgastat \n"
            + "group by nvl(pool,name) \n" );
        builder.append("union all \n");
        builder.append("select 'cpu' resource_type, null component, \n"
            + "              round((sum(case when metric_name = 'CPU Usage Per Sec' \n"
            + "                             then value \n"
            + "                             else 0 \n"
            + "                          end)/100),1)  v1, \n"
            + "              round((sum(case when metric_name = 'Background CPU Usage Per Sec' \n"
            + "                              then value \n"
            + "                              else 0 \n"
            + "                          end)/100),1)  v2, \n"
            + "              round((sum(case when metric_name = 'Host CPU Usage Per Sec' \n"
            + "                              then value \n"
            + "                              else 0 \n"
            + "                          end)/100),1) v3 \n"
            + "         from GV$CON_SYSMETRIC \n"
            + "        where group_id = 18 and metric_name in ('CPU Usage Per Sec', \n"
            + "                              'Background CPU Usage Per Sec', \n"
            + "                              'Host CPU Usage Per Sec') \n"   );
        return builder.toString();
    }
}
