/*
 * Collects per-minute RAC activity figures for each database instance: CPU, user I/O, cluster
 * wait, other wait and average active sessions. prePopulate loads the recent history into one
 * MetricResult per minute, and getData gathers the current interval into a single result. Both
 * build rows from the same seven-column static header, with one value row per instance id. With a
 * direct connection, the SQL is chosen by database version, and databases older than 10 get no
 * data. Otherwise, the gv$ table-function query is sent through the collector target. tmResultMap
 * keeps results by end time across prePopulate calls on the same object.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.rt.DbHomePerfRegionAgentMetric;
import oracle.sysman.emo.perf.metric.rt.DbMetricCollectorTarget;

/**
 * Metric query which provides the data for the RAC Database Activity Performance region
 */
public class RacDbPerfRegionQuery extends DbHomePerfRegionAgentMetric
{
  //-------------------------------------------------------------------------
  // Private Constants
  //-------------------------------------------------------------------------

	private static final Logger logger = Logger
			.getLogger("dbhome.metric");

	/**
	 * These are column names for instance identity; the result-set code below reads only INST_KEY.
	 */
	public static final String INST_ID = "inst_id";
	private static final String INSTANCE_NAME = "instance_name";
	private static final String INSTANCE_KEY = "instance_key";
	
	public static final int ROLLEDUP_DATA = 0;
	public static final int INSTANCE_DATA = 1;
	
	/**
	 * Matches the inst_key alias that every query below gives to inst_id; JDBC column labels are
	 * matched without regard to case.
	 */
	public static final String INST_KEY = "INST_KEY";
	
	/** query which collects wait, cpu and cluster wait class metric history per minute
	 *  for all instances of the RAC database (11.2.0.2 and above)
	 *  */
	private static final String NEW_ASH_QUERY_PREPOPULATE_INST_BRKDWN = 
		"select endT endTime,  \n" +
		"round(sum(case when wait_class = 'CPU Usage Per Sec' then aas else 0 end),2) cpu,  \n" +
		"round(sum(case when wait_class = 'User I/O' then aas else 0 end),2) uio,  \n" +
		"round(sum(case when wait_class = 'Cluster' then aas else 0 end),2) clu,  \n" +
		"round(sum(case when wait_class = 'Wait' then aas else 0 end),2) wt,  \n" +
		"round(sum(case when wait_class = 'Average Active Sessions' then aas else 0 end),2) aas ,  \n" +
		"inst_id inst_key  \n" +
		"from table  \n" +
		"(gv$(cursor(  \n" +
		"( select endT , wait_class, sum(aas) aas,inst_id from \n" +
		"(select round(h.end_time,'MI') endT,  \t\t\n" +
		"case when c.wait_class = 'User I/O' then c.wait_class  \n" +
		"when c.wait_class = 'Cluster' then c.wait_class  \n" +
		"else 'Wait' end wait_class,  \n" +
		"h.time_waited/(h.intsize_csec/100) aas ,  userenv('instance') inst_id  \n" +
		"from v$waitclassmetric_history h, v$system_wait_class c where  \n" +
		"h.wait_class# = c.wait_class# and c.wait_class != 'Idle'  \n" +
		"union all  \n" +
		"select round(end_time,'MI') endT, metric_name,  \n" +
		"case when metric_name = 'CPU Usage Per Sec' then value  \n" +
		"when metric_name = 'Average Active Sessions' then value end aas ,  \n" +
		"userenv('instance') inst_id from v$sysmetric_history   \n" +
		"where  \n" +
		"metric_name in ('CPU Usage Per Sec','Average Active Sessions') and group_id = 2) \n" +
		"group by endT,wait_class,inst_id)  \n" +
		"))) gvtf  \n" +
		"group by endT,inst_id order by endTime"; 
	
	/**
	 * This is the history query for databases from 10 up to before 11.2.0.2. It reads the gv$
	 * views directly and must join on inst_id so that each instance's wait classes stay with its
	 * own history rows. The end times are rounded to the minute, and rows are grouped per minute
	 * and instance.
	 */
	private static final String NEW_ACTIVE_SESSIONS_SQL_PRE_POPULATE_PRE_11202_INST_BRK = 
		"select round(end_time,'MI') endTime, inst_id inst_key ,\n" +
	    "round(sum(case when wait_class = 'CPU Usage Per Sec' then aas else 0 end),2) cpu, \n" +
	    "round(sum(case when wait_class = 'User I/O' then aas else 0 end),2) uio, \n" +
	    "round(sum(case when wait_class = 'Cluster' then aas else 0 end),2) clu, \n" +
	    "round(sum(case when wait_class = 'Wait' then aas else 0 end),2) wt, \n" +
	    "round(sum(case when wait_class = 'Average Active Sessions' then aas else 0 end),2) aas \n" +
	    "from \n" + 
	    "( select h.end_time, \n" +
		"case when c.wait_class = 'User I/O' then c.wait_class when c.wait_class = 'Cluster' \n" +
		"then c.wait_class else 'Wait' end wait_class, \n" + 
		"h.time_waited/(h.intsize_csec/100) aas , h.inst_id\n" +
	    "from gv$waitclassmetric_history h, gv$system_wait_class c \n" + 
		"where h.wait_class# = c.wait_class# and h.inst_id = c.inst_id \n" +
		"and c.wait_class != 'Idle' \n" + 
		"union all select end_time, metric_name, case when \n" + 
		"metric_name = 'CPU Usage Per Sec' then value when \n" +
		"metric_name = 'Average Active Sessions' then value end aas, inst_id  \n" + 
		"from gv$sysmetric_history where metric_name in \n" + 
		"('CPU Usage Per Sec','Average Active Sessions') and group_id = 2) \n" + 
		"group by round(end_time,'MI'),inst_id order by endTime";
	
	private static final String NEW_ACTIVE_SESSIONS_SQL_GET_DATA_INST_WISE = 
		"select endT endTime, \n" +
		"round(sum(case when wait_class = 'CPU Usage Per Sec' then aas else 0 end),2) cpu, \n" + 
		"round(sum(case when wait_class = 'User I/O' then aas else 0 end),2) uio, \n" + 
		"round(sum(case when wait_class = 'Cluster' then aas else 0 end),2) clu, \n" + 
		"round(sum(case when wait_class = 'Wait' then aas else 0 end),2) wt, \n" + 
		"round(sum(case when wait_class = 'Average Active Sessions' then aas else 0 end),2) aas , \n" +
		"inst_id inst_key \n" + 
		"from table \n" + 
		"(gv$(cursor( \n" + 
		"(select trunc(h.end_time,'MI') endT, \n" + 
		"case when c.wait_class = 'User I/O' then c.wait_class \n" + 
		"when c.wait_class = 'Cluster' then c.wait_class \n" + 
		"else 'Wait' end wait_class, \n" + 
		"h.time_waited/(h.intsize_csec/100) aas ,  userenv('instance') inst_id \n" + 
		"from v$waitclassmetric h, v$system_wait_class c where \n" + 
		"h.wait_class# = c.wait_class# and c.wait_class != 'Idle' \n" + 
		"union all \n" + 
		"select trunc(end_time,'MI') endT, metric_name, \n" + 
		"case when metric_name = 'CPU Usage Per Sec' then value \n" + 
		"when metric_name = 'Average Active Sessions' then value end aas , \n" + 
		"userenv('instance') inst_id from v$sysmetric \n" + 
		"where \n" +
		"metric_name in ('CPU Usage Per Sec','Average Active Sessions') and group_id = 2) \n" + 
		"))) gvtf \n" + 
		"group by endT,inst_id order by endTime";
    
    private static final String NEW_ACTIVE_SESSIONS_SQL_GET_DATA_PRE_112_INST_BRK = 
    	"select endT endTime, \n" +
        "round(sum(case when wait_class = 'CPU Usage Per Sec' then aas else 0 end),2) cpu, \n" + 
        "round(sum(case when wait_class = 'User I/O' then aas else 0 end),2) uio, \n" + 
        "round(sum(case when wait_class = 'Cluster' then aas else 0 end),2) clu, \n" + 
        "round(sum(case when wait_class = 'Wait' then aas else 0 end),2) wt, \n" + 
        "round(sum(case when wait_class = 'Average Active Sessions' then aas else 0 end),2) aas ,\n"+
        "inst_id inst_key \n" + 
        "from \n" + 
        "(select trunc(h.end_time,'MI') endT, \n" + 
        "case when c.wait_class = 'User I/O' then c.wait_class when c.wait_class = 'Cluster' \n" + 
        "then c.wait_class else 'Wait' end wait_class, h.time_waited/(h.intsize_csec/100) aas , h.inst_id \n" + 
        "from gv$waitclassmetric h, gv$system_wait_class c where h.wait_class# = c.wait_class# \n" + 
        "and h.inst_id = c.inst_id and c.wait_class != 'Idle' \n" + 
        "union all select trunc(end_time,'MI') endT, metric_name, \n" + 
        "case when metric_name = 'CPU Usage Per Sec' \n" + 
        "then value when metric_name = 'Average Active Sessions' \n" + 
        "then value end aas , inst_id from gv$sysmetric where \n" +
        "metric_name in ('CPU Usage Per Sec','Average Active Sessions') \n" + 
        "and group_id = 2) group by endT,inst_id";
    
    private static final long WAIT = -1;

	/**
	 * This shared header is given to every result built by createMetricResult. Its column count of
	 * seven sets the width of each value row.
	 */
	private static TypeHeader s_header = new TypeHeader();
	static
	{
		s_header.addColType(new MetricColType("waitTime", Metric.TYPES[0], 0));
		s_header.addColType(new MetricColType("dbCpuTime", Metric.TYPES[0], 0));
		s_header.addColType(new MetricColType("ioTime", Metric.TYPES[0], 0));
		s_header.addColType(new MetricColType("racDbClusterTime", Metric.TYPES[0], 0));
		s_header.addColType(new MetricColType("DBTime", Metric.TYPES[0], 0));
		s_header.addColType(new MetricColType("CPUTime", Metric.TYPES[0], 0));
		s_header.addColType(new MetricColType("inst_id", Metric.TYPES[0], 0));
	}
	
    private static final String DBVER_11202 = "11.2.0.2.0";
    
  @Override
  protected boolean prePopulate()
  {
    String m = "prePopulate";
    if (logger.isFineEnabled())
    {
      logger.entering(this.getClass().getName(), m, new Object[]
                      { m_metricLogID });
    }

    PreparedStatement stmt = null;
    ResultSet rs = null;
    EMConnection conn = null;
    boolean retVal = true;
    try
    {
      if (isDBTargetAccessAvailable())
      {
        conn  = (EMConnection) getCollectorThread().getConnection();
        if (conn != null  )
        {
          //Get the history
          String sql = NEW_ACTIVE_SESSIONS_SQL_PRE_POPULATE_PRE_11202_INST_BRK;
          // pre 10 return  
          if (!conn.isVersionEqualOrHigher("10"))
          {
            return retVal;
          }
          // 11.2.0.2 and above
          else if (conn.isVersionEqualOrHigher(DBVER_11202))
          {
            sql = NEW_ASH_QUERY_PREPOPULATE_INST_BRKDWN;
          }
          
          if (logger.isFineEnabled())
          {
        	  logger.fine(m_metricLogID + ": Executing Perf Region Query: " + sql);
          }
          stmt = conn.prepareStatement(sql);
          stmt.setFetchSize(100);
          rs = stmt.executeQuery();
          if (logger.isFineEnabled())
          {
        	  logger.fine(m_metricLogID + ": End Perf Region Query");
          }
          Vector<MetricResult> history = new Vector<MetricResult>();
          
          // Each MetricResult in the history holds one minute, with one value row per instance
          // that reported that minute.
          history = processMetricResult(rs);
          setMetricHistory(history);
          
          if (logger.isFineEnabled())
          {
        	  logger.fine(m_metricLogID + ": Completed Processing Perf Region Query history:"+history.size());
          }
        }
        else
        {
        	if (logger.isFineEnabled())
            {
        		logger.fine(m_metricLogID + "Can not pre populate metric data as database connecton is null");
        	}
        	// A null connection is reported as failure, which differs from the version-below-10
        	// case.
        	retVal = false;
        }
      }
      else
      {
    	  //call SQL which will be sent to OMS established collector by 
    	  //metric collector thread
          String sql   =  NEW_ASH_QUERY_PREPOPULATE_INST_BRKDWN;
          
          // executeQueryOMSAgent returns null on failure, so processMetricResult then throws
          // inside the catch below and the result becomes false.
          rs = executeQueryOMSAgent(sql);
          Vector<MetricResult> history = new Vector<MetricResult>();
          
          history = processMetricResult(rs);
          setMetricHistory(history);
          
      }
    }
    catch (Exception ex)
    {
      logger.warning(m_metricLogID + ": " + ex.getMessage(), ex);
      retVal = false;
    }
    finally
    {
      // The shared close is used for both branches; in the collector-target branch conn and stmt
      // are still null.
      JDBCUtil.close(conn, stmt, rs);
    }

    if (logger.isFineEnabled())
    {
      logger.exiting(this.getClass().getName(), m, m_metricLogID);
    }
    return retVal;
  }

  /**
   * Keyed by minute end time in milliseconds, this map lets rows from several instances for the
   * same minute land in one MetricResult. The field is kept on the object between calls, so a time
   * already present from an earlier call gets its rows added to that older result, and that result
   * is not added to the new history.
   */
  HashMap <Long, MetricResult> tmResultMap = new HashMap<Long, MetricResult> ();
  
  /**
   * This expects rows carrying endTime, inst_key, cpu, uio, wt, clu and aas. For example, the rows
   * (10:01, inst 1) and (10:01, inst 2) produce one result stamped 10:01 with two value rows.
   */
  private 	Vector<MetricResult> processMetricResult(ResultSet rs) throws SQLException{
	  Vector<MetricResult> history = new Vector<MetricResult>();

	  //Build the history table
	  while(rs.next())
	  {
		  Timestamp endTime = rs.getTimestamp("endTime");
		  int inst_id = rs.getInt(INST_KEY);
		  // The lookup happens before any row is added, so a new result is created and added to
		  // the history only on the first row for each minute.
		  MetricResult result = tmResultMap.get(endTime.getTime());
		  if (result == null)
		  {
			  if (logger.isFineEnabled())
			  {
				  logger.fine(m_metricLogID + ",createNewmetricResult Time:"+endTime+",for inst_id="+inst_id);
			  }
			  result = createMetricResult(endTime.getTime());
			  tmResultMap.put(endTime.getTime(), result);
			  history.add(result);
		  }
		  ValueRow row = result.addValueRow(result.getTypeHdr().getColTypes().size());
		  // The cpu, uio, wt and clu figures are divided by 100 but aas is not. For example, cpu
		  // 250 is stored as CPUTime 2.5, while aas 250 is stored as DBTime 250.
		  float cpuTime = rs.getFloat("cpu") / 100;
		  float userioTime = rs.getFloat("uio") / 100;
		  float waitTime = rs.getFloat("wt") / 100;
		  float clusterTime = rs.getFloat("clu") / 100;
		  float dbTime = rs.getFloat("aas");
		  row.setValue("waitTime", waitTime);
		  row.setValue("racDbClusterTime", clusterTime);
		  row.setValue("ioTime", userioTime);
		  row.setValue("inst_id", inst_id);
		  row.setValue("DBTime", dbTime);
		  row.setValue("CPUTime", cpuTime);
	  }
	  return history;
  }
  
  @Override
  protected MetricResult getData(Date collectDate, Object clientContext) throws Exception
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    EMConnection conn = null;

    // The result is stamped with the collection time, not the query's end times. If a branch adds
    // no rows, the result is still set and returned empty.
    MetricResult result = createMetricResult(collectDate.getTime());

    try
    {
      if(isDBTargetAccessAvailable())
      {
        conn = (EMConnection)getCollectorThread().getConnection();
        
        //check if the connection is available
        if(conn != null)
        {
          String sql = NEW_ACTIVE_SESSIONS_SQL_GET_DATA_PRE_112_INST_BRK;
          // pre 10 return 
          if (!conn.isVersionEqualOrHigher("10"))
          {
            setMetricResult(result);
            return result;
          }
          // 11.2.0.2 and above
          else if (conn.isVersionEqualOrHigher(DBVER_11202))
          {
            sql = NEW_ACTIVE_SESSIONS_SQL_GET_DATA_INST_WISE;
          }
          
          //Prepare statement
          try
          { 
            stmt = conn.prepareStatement(sql);
            stmt.setFetchSize(100);
            rs = stmt.executeQuery();
            // Only the statement and result set are closed here; the connection is closed once by
            // the outer finally.
            processResultSet(result,rs);
          }
          finally
          {
            // Close the stmt and rs
            JDBCUtil.close(stmt, rs);
          }
        }
        else
        {
          // A null connection is not treated as an error: the method goes on to set and return a
          // result with no value rows.
          logger.warning("Cannot fetch metric data for Performance Region, Wait Class tab data will be inaccurate. " +
                          "Connection to target database unavailable for database with target/type : " + 
                          getCollectorThread().getTarget().getTargetName() + "/" + getCollectorThread().getTarget().getTargetType() + "." , new Object[] {});
          if(logger.isFineEnabled())
            logger.fine("RacDbPerfRegionQuery.getData(): null connection returned by "+
                        "MetricCollectorThread.getConnection(). Returning" +
                        "a metric result with 0 value rows.");
        }
      }
      else
      {
    	  //call SQL which will be sent to OMS established collector by 
    	  //metric collector thread
          String sql   =  NEW_ACTIVE_SESSIONS_SQL_GET_DATA_INST_WISE;
          
          rs = executeQueryOMSAgent(sql);
          try
          {
            processResultSet(result, rs);
          }
          finally
          {
            JDBCUtil.close(stmt, rs);
          }
      }
    }
    catch (Exception ex)
    {
      logger.warning("Exception while populating Activity Class Performance data: " + ex.getMessage(), ex);
      // The exception is logged and rethrown, so setMetricResult is skipped for this collection.
      throw ex;
    }
    finally
    {
      JDBCUtil.close(conn);
    }

    setMetricResult(result);
    return result;
  }

  /**
   * This keeps one value row per instance and adds to it when an instance appears again, such as
   * for a second minute. For example, inst 1 rows with cpu 100 and then cpu 50 give CPUTime 1.0 +
   * 0.5 = 1.5. Any exception is logged and swallowed, leaving whatever rows were already filled.
   */
  protected void processResultSet(MetricResult result, ResultSet rs)
  {
    try
    {
      int rsCnt = 0;
      float cpuTime = 0.0f;
      float userioTime = 0.0f;
      float waitTime = 0.0f;
      float clusterTime = 0.0f;
      float dbTime = 0.0f;
      float dbCPUTime = 0.0f;

      HashMap<Integer, ValueRow> instIdValueRowMap = new HashMap<Integer, ValueRow>();

      // one value row per instance
      while (rs.next())
      {
        int currInstId = rs.getInt(INST_KEY);
        ValueRow row = instIdValueRowMap.get(currInstId);

        if (row == null)
        {
          // For an instance's first row, the values come from that row alone, since the totals are
          // reset here rather than kept from the previous instance.
          row = result.addValueRow(result.getTypeHdr().getColTypes().size());
          // fill value row to the result
          cpuTime = rs.getFloat("cpu") / 100;
          userioTime = rs.getFloat("uio") / 100;
          waitTime = rs.getFloat("wt") / 100;
          clusterTime = rs.getFloat("clu") / 100;
          dbTime = rs.getFloat("aas");
          instIdValueRowMap.put(currInstId, row);
        }
        else
        {

          // accumulate values into the existing row
          cpuTime = getFloatValue(row, "CPUTime") + rs.getFloat("cpu") / 100;
          userioTime = getFloatValue(row, "ioTime") + rs.getFloat("uio") / 100;
          waitTime = getFloatValue(row, "waitTime") + rs.getFloat("wt") / 100;
          clusterTime = getFloatValue(row, "racDbClusterTime") + rs.getFloat("clu") / 100;
          dbTime = getFloatValue(row, "DBTime") + rs.getFloat("aas");
        }
        row.setValue("waitTime", waitTime);
        row.setValue("racDbClusterTime", clusterTime);
        row.setValue("ioTime", userioTime);
        row.setValue("DBTime", dbTime);
        row.setValue("CPUTime", cpuTime);
        row.setValue("inst_id", currInstId);
      }
    }
    catch (Exception ex)
    {
      logger.warning("Exception while populating Activity Class Performance data: " + ex.getMessage(), ex);
    }
  }

/**
 * This reads a numeric column of a value row by its header name and returns it as a float.
 */
private float getFloatValue(ValueRow vr, String key)
{
  return vr.getNumValue(key);
}

  /**
   * {@inheritDoc}
   */
  @Override
  protected long getDataWaitPeriod()
  {
    // The base class receives this fixed value as the data wait period.
    return 300;
  }
	
	/**
	 * The timestamp is in milliseconds. Every result shares the static s_header, so its column
	 * layout must not be changed per result.
	 */
	public static MetricResult createMetricResult(long timestamp)
	  {
		MetricResult result = new MetricResult();
	    result.setTypeHdr(s_header);
	    result.setComputeTime(timestamp);
	    return result;
	  }
	  
	  /* Execute the query through the OMS Agent of the collector target
	   * @param query
	   */
	  @Override
	  protected ResultSet executeQueryOMSAgent(String query) throws Exception
	  {
	    try{
	      // The cast assumes the collector thread's target is a DbMetricCollectorTarget, and a
	      // failed cast is caught below like any other failure.
	      DbMetricCollectorTarget tgt = ((DbMetricCollectorTarget)getCollectorThread().getTarget());
	       
	      return tgt.executeQueryOMSAgent(query);
	    }
	    catch(Exception ex)
	    {
	      if(logger.isFineEnabled())
	        logger.fine(m_metricLogID+": "+ex.getMessage(), ex);
	      
	      // Failures are logged only at fine level and turned into null, so callers see no
	      // exception from this method.
	      return null;
	    }
	  }

}
