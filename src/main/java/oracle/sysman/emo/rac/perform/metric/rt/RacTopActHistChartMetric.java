/*
 * Builds the top activity history chart for a cluster database from the workload repository's
 * active session history, for the time range, database id, optional service hash and aggregation
 * choice held in the metric context. getData calls processData, which picks one SQL text by
 * aggregation choice and database version and passes it to processQuery. processQuery turns the
 * time range into a snapshot id range, binds and runs the SQL, and hands the rows to
 * queryResultProcessing. That method folds the rows into one result per 360-second period, creates
 * empty periods across gaps, and stores the filled-up list as the metric result. The aggregation
 * choice that processData saves in m_aggChoice decides the bind count, the column positions and
 * the data object type in every later step, so processData must run first.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.rt.DbAshWaitEvents;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Metric class for the cluster database top activity history chart.
 * Handles formatting of values returned from the collector to MetricResult and adds it to history 
 * 
 */
public class RacTopActHistChartMetric extends RacTopActivityWaitMetric
{
  /**
   * Configuration keys read through ConfigManager by getDataWaitPeriod and getFetchSize; the
   * matching defaults apply when a key is not set.
   */
  private static final String METRIC_TIMEOUT  = "oracle.sysman.emo.rac.perform.metric.rt.RacTopActHistChartMetric.dataWaitPeriod";
  private static final int METRIC_TIMEOUT_DEFAULT = 1000;
  private static final String METRIC_FETCHSIZE  = "oracle.sysman.emo.rac.perform.metric.rt.RacTopActHistChartMetric.fetchSize";
  private static final int METRIC_FETCHSIZE_DEFAULT = 750;

  	// periodic collection interval
	protected static int PRE_POPULATE_TIME_INTERVAL_SEC  = 360; 
  private static Category s_log = Category.getInstance("emo.rac.perform.metric.rt");
  
  protected MetricResult processData () 
  {
  
  		if (s_log.isDebugEnabled())
          	s_log.debug("~~ RacTopActHistChartMetric *** Prepopulate Started ~~");
        	
  		EMConnection conn       = null;
       PreparedStatement stmt  = null;
       ResultSet resultSet     = null;
       // Resets the inherited history map on every run; queryResultProcessing keeps its own local
       // map with the same name, so this field is not filled here.
       metHistory            = new HashMap();   
      
      try
	   {
		   // This connection is closed in the finally block, also on the early null returns below;
		   // processQuery requests its own connection the same way and closes that one itself.
		   conn = (EMConnection) getCollectorThread( ).getConnection ();
	      // When the connection reports feature 0 as not enabled, no result is built.
	      if(!conn.isFeatureEnabled(0))
		  {
		  	return null;
	     } 
	 	   
			// Zero means no service filter. The SQL choices below and the binding in processQuery
			// both switch on serviceHash != 0, so they must agree on which texts carry the
			// service_hash placeholder.
			long serviceHash=0;
		   RacTopActHistCtx ctx=(RacTopActHistCtx)getContext();
	   	Long startTime=0L;
	   	Long endTime=0L;
	   	long dbId=0;
	   	String aggChoice = null;

		   // Without a context there is nothing to query.
		   if(ctx == null)
				return null;
			Long ctxServiceHash = ctx.getServiceHash();
			if(ctxServiceHash != null)
		 		serviceHash = ctxServiceHash.longValue();

			startTime=ctx.getStartTime();
			endTime=ctx.getEndTime();
			dbId = ctx.getDbId();

		  	    
			aggChoice =ctx.getAggChoice();
			// Saved in the field because processQuery, queryResultProcessing and
			// _createMetricResult read m_aggChoice rather than a parameter.
			m_aggChoice =aggChoice;

			
			if(s_log.isDebugEnabled())
     		{
     	
		     	s_log.debug("~~ RacTopActHistChartMetric *** Prepopulate  serviceHash~~" + serviceHash);
    	     	s_log.debug("~~ RacTopActHistChartMetric *** Prepopulate  startTime~~" + startTime);
    	     	s_log.debug("~~ RacTopActHistChartMetric *** Prepopulate  endTime~~" + endTime);
    	     	s_log.debug("~~ RacTopActHistChartMetric *** Prepopulate  dbId~~" + dbId);
    	     	s_log.debug("~~ RacTopActHistChartMetric *** Prepopulate  aggChoice~~" + aggChoice); 
			}
		  
		   // A missing or empty choice ends the run before any SQL is built.
		   if(aggChoice == null || aggChoice.length() == 0)
		   		return null;
		   // Default waits text, used unchanged when the choice matches none of the three
		   // constants. It puts each sample in a 360-second period: the seconds since midnight are
		   // floored to a multiple of 360 and added back to the day start. A sample at 10:07:30
		   // (36450 s) gives 101 whole periods, 36360 s, so 10:06:00. wait_time 0 marks a sample
		   // 'W', any other value 'C'. Columns: event, state, sample count, period start, constant
		   // 1, instance number.
		   String sql=" select  event, wait_interval,count(*),interval,1,INSTANCE_NUMBER from  (select event, DECODE(wait_time, 0, 'W', 'C') "+
				"as wait_interval, " +
				" ((trunc( sample_time)) " +
				"+ NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/"+
				"360)*360,'SECOND'))  as interval, " +
				" 1,INSTANCE_NUMBER "+
				" FROM DBA_HIST_ACTIVE_SESS_HISTORY a " + 
				" WHERE a.dbid = ? " + 
				" AND a.snap_id >= ? " +
				" AND a.snap_id <= ? " + 
				" AND a.instance_number in (select inst_id from gv$instance) " +
				" AND a.service_hash = ?  "+
				" ) DBA_HIST_ACTIVE_SESS_HISTORY  group by interval, "+
				"event,wait_interval,INSTANCE_NUMBER "+
				" order by interval asc ";
		 		
			// From 12.1 on, every text also limits instances to gv$instance rows with
			// instance_mode FULL or REGULAR. Within a version, the texts differ only in
			// aggregation and in whether the service_hash placeholder is present.
			if(conn.isVersionEqualOrHigher("12.1"))
			{
				if (aggChoice.equals(RacCustomization.AGGREGATION_BY_WAITS)) {
					if (serviceHash != 0) {
					sql = " select  event, wait_interval,count(*),interval,1,INSTANCE_NUMBER from  (select event, DECODE(wait_time, 0, 'W', 'C') "+
						"as wait_interval, " +
						" ((trunc( sample_time)) " +
						"+ NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/"+
						"360)*360,'SECOND'))  as interval, " +
						" 1,INSTANCE_NUMBER "+
						" FROM DBA_HIST_ACTIVE_SESS_HISTORY a " +
						" WHERE a.dbid = ? " +
						" AND a.snap_id >= ? " +
						" AND a.snap_id <= ? " +
						" AND a.instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') " +
						" ) "+
						" AND a.service_hash = ?  "+
						" ) DBA_HIST_ACTIVE_SESS_HISTORY  group by interval, "+
						"event,wait_interval,INSTANCE_NUMBER "+
						" order by interval asc ";
					}
					else{
					sql= " select  event, wait_interval,count(*),interval,1,INSTANCE_NUMBER from  (select event, DECODE(wait_time, 0, 'W', 'C') "+
						"as wait_interval, " +
						" ((trunc( sample_time)) " +
						"+ NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/"+
						"360)*360,'SECOND'))  as interval, " +
						" 1,INSTANCE_NUMBER "+
						" FROM DBA_HIST_ACTIVE_SESS_HISTORY a " +
						" WHERE a.dbid = ? " +
						" AND a.snap_id >= ? " +
						" AND a.snap_id <= ? " +
						" AND a.instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') " +
						") "+
						" ) DBA_HIST_ACTIVE_SESS_HISTORY  group by interval, "+
						"event,wait_interval,INSTANCE_NUMBER "+
						" order by interval asc ";
					}

				}
				else if(aggChoice.equals(RacCustomization.AGGREGATION_BY_SERVICES))
				{
					// Services texts return key, sample count, sample_time as end_time and
					// constant 1, with one row per sample time and snapshot. They are not bucketed
					// in SQL, so grouping into periods happens in queryResultProcessing. The two
					// extra snapshot placeholders in HAVING are bound last by processQuery.
					if(serviceHash != 0)
						sql = "SELECT SERVICE_HASH, COUNT(*) "+
							" ,sample_time end_time, 1 FROM DBA_HIST_ACTIVE_SESS_HISTORY a "+
							" WHERE a.dbid = ? " +
							" AND a.snap_id >= ? " +
							" AND a.snap_id <= ? " +
							" AND a.service_hash = ? "+
							" AND a.instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') " +
							" ) "+
							" GROUP BY sample_time,snap_id, "+
							" SERVICE_HASH "+
							" HAVING (a.snap_id >= ? and a.snap_id <= ?)"+		
							"  ORDER BY end_time asc ";

					else
						sql = "SELECT SERVICE_HASH, COUNT(*) "+
							" ,sample_time end_time, 1 FROM DBA_HIST_ACTIVE_SESS_HISTORY a "+
							" WHERE a.dbid = ? " +
							" AND a.snap_id >= ? " +
							" AND a.snap_id <= ? " +
							" AND a.instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') " +
							" ) "+
							" GROUP BY sample_time,snap_id, "+
							" SERVICE_HASH "+
							" HAVING (a.snap_id >= ? and a.snap_id <= ?)"+		
							"  ORDER BY end_time asc ";
						
				}
				else if(aggChoice.equals(RacCustomization.AGGREGATION_BY_INSTANCES))
				{	
					// Same shape as the services texts, keyed by INSTANCE_NUMBER instead of
					// SERVICE_HASH.
					if(serviceHash != 0)
						sql = "SELECT INSTANCE_NUMBER, COUNT(*) "+
							" ,sample_time end_time, 1 FROM DBA_HIST_ACTIVE_SESS_HISTORY a "+
							" WHERE a.dbid = ? " +
							" AND a.snap_id >= ? " +
							" AND a.snap_id <= ? " +
							" AND a.service_hash = ? "+
							" AND a.instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') " +
							" ) "+
							" GROUP BY sample_time,snap_id, "+
							" INSTANCE_NUMBER "+
							" HAVING (a.snap_id >= ? and a.snap_id <= ?)"+	
							"  ORDER BY end_time asc ";
					else
						sql = "SELECT INSTANCE_NUMBER, COUNT(*) "+
							" ,sample_time end_time, 1 FROM DBA_HIST_ACTIVE_SESS_HISTORY a "+
							" WHERE a.dbid = ? " +
							" AND a.snap_id >= ? " +
							" AND a.snap_id <= ? " +
							" AND a.instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') " +
							" ) "+
							" GROUP BY sample_time,snap_id,"+
							" INSTANCE_NUMBER "+
							" HAVING (a.snap_id >= ? and a.snap_id <= ?)"+	
							"  ORDER BY end_time asc";
				}
			}
			// 11g	
			else if (aggChoice.equals(RacCustomization.AGGREGATION_BY_WAITS)) 
			{
				// For versions below 12.1 the texts match the 12.1 ones, except that any instance
				// listed in gv$instance is accepted.
				if(serviceHash != 0)
				{
					sql = " select  event, wait_interval,count(*),interval,1,INSTANCE_NUMBER from  (select event, DECODE(wait_time, 0, 'W', 'C') "+
						"as wait_interval, " +
						" ((trunc( sample_time)) " +
						"+ NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/"+
						"360)*360,'SECOND'))  as interval, " +
						" 1,INSTANCE_NUMBER "+
						" FROM DBA_HIST_ACTIVE_SESS_HISTORY a " +
						" WHERE a.dbid = ? " +
						" AND a.snap_id >= ? " +
						" AND a.snap_id <= ? " +
						" AND a.instance_number in (select inst_id from gv$instance) "+
						" AND a.service_hash = ?  "+
						" ) DBA_HIST_ACTIVE_SESS_HISTORY  group by interval, "+
						"event,wait_interval,INSTANCE_NUMBER "+
						" order by interval asc ";
				}
				else
				{
					sql= " select  event, wait_interval,count(*),interval,1,INSTANCE_NUMBER from  (select event, DECODE(wait_time, 0, 'W', 'C') "+
						"as wait_interval, " +
						" ((trunc( sample_time)) " +
						"+ NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/"+
						"360)*360,'SECOND'))  as interval, " +
						" 1,INSTANCE_NUMBER "+
						" FROM DBA_HIST_ACTIVE_SESS_HISTORY a " +
						" WHERE a.dbid = ? " +
						" AND a.snap_id >= ? " +
						" AND a.snap_id <= ? " +
						" AND a.instance_number in (select inst_id from gv$instance) "+
						" ) DBA_HIST_ACTIVE_SESS_HISTORY  group by interval, "+
						"event,wait_interval,INSTANCE_NUMBER "+
						" order by interval asc ";
				}
			}
			else if(aggChoice.equals(RacCustomization.AGGREGATION_BY_SERVICES))
			{
				if(serviceHash != 0)
				sql = "SELECT SERVICE_HASH, COUNT(*) "+
							" ,sample_time end_time, 1 FROM DBA_HIST_ACTIVE_SESS_HISTORY a "+
							" WHERE a.dbid = ? " +
							" AND a.snap_id >= ? " +
							" AND a.snap_id <= ? " +
							" AND a.service_hash = ? "+
							" AND a.instance_number in (select inst_id from gv$instance) "+
							" GROUP BY sample_time,snap_id, "+
							" SERVICE_HASH "+
							" HAVING (a.snap_id >= ? and a.snap_id <= ?)"+		
							"  ORDER BY end_time asc ";

				else
					sql = "SELECT SERVICE_HASH, COUNT(*) "+
							" ,sample_time end_time, 1 FROM DBA_HIST_ACTIVE_SESS_HISTORY a "+
							" WHERE a.dbid = ? " +
							" AND a.snap_id >= ? " +
							" AND a.snap_id <= ? " +
							" AND a.instance_number in (select inst_id from gv$instance) "+
							" GROUP BY sample_time,snap_id, "+
							" SERVICE_HASH "+
							" HAVING (a.snap_id >= ? and a.snap_id <= ?)"+		
							"  ORDER BY end_time asc ";
						
			}
			else if(aggChoice.equals(RacCustomization.AGGREGATION_BY_INSTANCES))
			{	
				if(serviceHash != 0)
					sql = "SELECT INSTANCE_NUMBER, COUNT(*) "+
							" ,sample_time end_time, 1 FROM DBA_HIST_ACTIVE_SESS_HISTORY a "+
							" WHERE a.dbid = ? " +
							" AND a.snap_id >= ? " +
							" AND a.snap_id <= ? " +
							" AND a.service_hash = ? "+
							" AND a.instance_number in (select inst_id from gv$instance) "+
							" GROUP BY sample_time,snap_id, "+
							" INSTANCE_NUMBER "+
							" HAVING (a.snap_id >= ? and a.snap_id <= ?)"+	
							"  ORDER BY end_time asc ";
				else
					sql = "SELECT INSTANCE_NUMBER, COUNT(*) "+
							" ,sample_time end_time, 1 FROM DBA_HIST_ACTIVE_SESS_HISTORY a "+
							" WHERE a.dbid = ? " +
							" AND a.snap_id >= ? " +
							" AND a.snap_id <= ? " +
							" AND a.instance_number in (select inst_id from gv$instance) " +
							" GROUP BY sample_time,snap_id,"+
							" INSTANCE_NUMBER "+
							" HAVING (a.snap_id >= ? and a.snap_id <= ?)"+	
							"  ORDER BY end_time asc";
			}

		 	if(s_log.isDebugEnabled())		 		
     	s_log.debug("~~ RacTopActHistChartMetric *** Prepopulate *** sql ***" + sql);
    
       	if(s_log.isDebugEnabled())
       	s_log.debug("~~ RacTopActHistChartMetric *** Prepopulate  of RACASHWAITEVENST called ");

       	if(s_log.isDebugEnabled())
       	s_log.debug("~~ RacTopActHistChartMetric *** Prepopulate  of RACASHWAITEVENST Ended *");
       	
   		// The boxed start and end times are unboxed into processQuery's long parameters.
   		return processQuery(sql,startTime,endTime,dbId, serviceHash);
     }
     catch (Exception e)
     {
         // Any failure while choosing the text or querying is logged at error level, and the run
         // yields null instead of a result.
         if (s_log.isEnabledFor (Priority.ERROR))
              s_log.error (" Pre-populate ", e);
            
         return null;
     }
     finally
     {
            JDBCUtil.close (conn, stmt, resultSet);
     }
  	 
  }   

 

    public MetricResult processQuery(String sql,long  startTime, long endTime,long dbId, long serviceHash ) 
    {

        EMConnection conn       = null;
        PreparedStatement stmt  = null;
        ResultSet resultSet     = null;
        // Resets the shared static period width before rows are processed.
        PRE_POPULATE_TIME_INTERVAL_SEC  = 360;
        
        int 	beginsnap_id=0;
		int 	endsnap_id=0;
		
	    try
	     {
    	    conn = (EMConnection) getCollectorThread( ).getConnection ();
   		    if(!conn.isFeatureEnabled(0))
			{
				return null;
    	    } 
    	    
			// Maps the requested window to the smallest and largest snapshot id whose
			// end_interval_time lies inside it for this database. The 12.1 variant counts only
			// snapshots of FULL or REGULAR instances.
			String sqlTime	="SELECT min(snap_id), max(snap_id) FROM dba_hist_snapshot WHERE dbid = ?"+
				" AND end_interval_time >= ?"+
				" AND end_interval_time <= ?"+
				" ORDER BY end_interval_time";
			if(conn.isVersionEqualOrHigher("12.1"))
	   		{
			sqlTime	="SELECT min(snap_id), max(snap_id) FROM dba_hist_snapshot WHERE dbid = ?"+
				" AND end_interval_time >= ?"+
				" AND end_interval_time <= ?"+
				" AND instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') )"+
				" ORDER BY end_interval_time";
			}

			stmt = conn.prepareStatement(sqlTime);
			stmt.setLong(1,dbId);

			if(startTime != 0)
			{
				// The context times are epoch milliseconds turned into SQL timestamps.
				Timestamp begin_time = new Timestamp(startTime);
				Timestamp end_time = new Timestamp(endTime);

				stmt.setTimestamp(2, begin_time);
				stmt.setTimestamp(3, end_time);
			
			}
			
			resultSet = stmt.executeQuery();

			// The aggregate query returns one row. If no snapshot matches, min and max are SQL
			// NULL, getInt reads them as 0, and both ids stay 0.
			while(resultSet.next())
               {
     	         beginsnap_id = resultSet.getInt(1);
               	endsnap_id = resultSet.getInt(2);
		
		      }
		
		    // Closes the snapshot statement and its rows before the same variables are reused for
		    // the main query, so the finally block closes only the second pair.
		    JDBCUtil.close(stmt, resultSet);
         	stmt = conn.prepareStatement(sql);
   	  
            // Placeholders are bound in order through the counter: dbid, first and last snapshot,
            // then service_hash only when serviceHash is non-zero, matching the texts chosen in
            // processData. Services and instances texts take the snapshot pair a second time for
            // HAVING. For example, instances with a service hash bind six values, and waits
            // without one bind three.
            int x = 0;

            stmt.setLong(++x, dbId);
      		stmt.setInt(++x, beginsnap_id);
      		stmt.setInt(++x, endsnap_id);
	        if(serviceHash != 0)
				stmt.setLong(++x, serviceHash);
        
		    // m_aggChoice must already be set by processData; a null value throws here, and the
		    // catch turns that into a null result.
		    if(m_aggChoice.equals(RacCustomization.AGGREGATION_BY_SERVICES)
		    ||m_aggChoice.equals(RacCustomization.AGGREGATION_BY_INSTANCES))
		    {
      			stmt.setInt(++x, beginsnap_id);
      			stmt.setInt(++x, endsnap_id);
		    }
          	stmt.setFetchSize (100);
           	resultSet = stmt.executeQuery ();

           	// The connection is passed along so that wait events can be mapped to wait states; it
           	// and the result set are closed in the finally block after processing returns.
           	return queryResultProcessing(conn,resultSet,startTime,endTime);
         }
        catch (Exception e)
        {
           if (s_log.isEnabledFor (Priority.ERROR))
                s_log.error (" processQuery ", e);
           return null;
        }
        finally
        {
           JDBCUtil.close (conn, stmt, resultSet);
        }
    }
   
    /**
     * Folds the time-ordered rows into one MetricResult per period, kept in order in history and
     * by period time in metHistory. Rows of the same period add into that period's data object.
     */
    public MetricResult queryResultProcessing(EMConnection conn,ResultSet resultSet, long minDBTime, long maxDBTime)
	{
        try
        {
          if(s_log.isDebugEnabled())
           s_log.debug("~~ RacTopActHistChartMetric *** queryResult Started **");
          
          // Local result that is returned; its data object becomes the whole filled-up history
          // list.
          MetricResult m_metricResult   	=   new MetricResult();
          Timestamp currTimestamp  		= 	null;
          Vector history                  	=   new Vector(240);
          MetricResult metResult = null;
         DbAshWaitEvents.WaitStateCount waitStateCount=null;
         InstCntDataObj dataObj=null;
         
          ArrayList metList             	=   new ArrayList();
          int rowCnt                      	= 	0;
          // Local lookup from period time to result, separate from the inherited field cleared in
          // processData.
          HashMap metHistory              	=   new HashMap();
       
          // -1 marks that no row has been read yet.
          long prevTime = -1;
      		if(s_log.isDebugEnabled()) 
		    	 s_log.debug("~~ RacTopActHistChartMetric *** queryResult  resultSet Processing Started **");
		      
          int resultset_cnt =0;

          while(resultSet.next())
          {  resultset_cnt++;
          	if (m_aggChoice.equals(RacCustomization.AGGREGATION_BY_WAITS)){
	
              // Waits rows carry the period start in column 4; services and instances rows carry
              // sample_time in column 3.
              currTimestamp = resultSet.getTimestamp(4);
				
          }
          else{
	    	currTimestamp = resultSet.getTimestamp(3);

			}

          // computeGrpTime maps the millisecond time to the period key used in history and
          // metHistory.
          long currTimeVal = computeGrpTime(currTimestamp.getTime());

	        // The first row opens the first period. Its data object is cast by aggregation:
	        // WaitStateCount for waits, InstCntDataObj for the other choices.
	        if(prevTime == -1)
	        {
		       // first row, create a new entry
		        metResult = _createMetricResult(currTimeVal);
			    if (m_aggChoice.equals(RacCustomization.AGGREGATION_BY_WAITS)){
					 waitStateCount = (DbAshWaitEvents.WaitStateCount)metResult.getDataObject();
					}
					else{
						dataObj = (InstCntDataObj)metResult.getDataObject();
					}
			
		        history.addElement(metResult);
		       	metHistory.put(new Long(currTimeVal), metResult);
		       	prevTime=currTimeVal;
			}        	
	        else if (prevTime < currTimeVal)
 	    	{	
 	    		
                // time jump ; inbetween periods need to CREATE and fill with no value; 
                // then enter this value
                while(prevTime < (currTimeVal))
                {
                   // Steps forward one period at a time, creating and recording a result for each,
                   // until prevTime reaches or passes currTimeVal; the last one created receives
                   // this row. Example: prevTime T and currTimeVal T+1,080,000 ms create
                   // T+360,000, T+720,000 and T+1,080,000. If the gap is not a whole number of
                   // periods, the row lands in the first period after currTimeVal.
                   prevTime+=PRE_POPULATE_TIME_INTERVAL_SEC *1000;

       		       metResult=_createMetricResult(prevTime);
			    	if (m_aggChoice.equals(RacCustomization.AGGREGATION_BY_WAITS)){
					 	waitStateCount = (DbAshWaitEvents.WaitStateCount)metResult.getDataObject();
					}
					else{
						dataObj = (InstCntDataObj)metResult.getDataObject();
					}
			 	 
		       	   history.addElement(metResult);
 		    	   metHistory.put(new Long(prevTime), metResult);
                }
      	    }
			else if(prevTime == currTimeVal )
            {
		          // same time period: just reuse the last entered period 
		       	metResult = (MetricResult) metHistory.get(new Long(prevTime));
			   	// A row in the period already open adds to the result fetched back from
			   	// metHistory.
			   	if (m_aggChoice.equals(RacCustomization.AGGREGATION_BY_WAITS)){
				 	waitStateCount = (DbAshWaitEvents.WaitStateCount)metResult.getDataObject();
				}
				else{
				dataObj = (InstCntDataObj)metResult.getDataObject();
				}
               DateConversion("prevTIme ==",prevTime);
            }
            else // prevTime > currTimeVal
            {
               // time jumps back to a period already in place. Cannot create new periods before; can only use
               // the last one - might cause inaccuracies!
               DateConversion("wrong time",prevTime);
  		     }

			// handle wait states
			if (m_aggChoice.equals(RacCustomization.AGGREGATION_BY_WAITS)){

		        // Divides the sample count by the number of 10-second slots in a period (360/10 =
		        // 36), so 72 samples give 2.0. A row whose time went backwards reaches this point
		        // with the data object of the latest period, so its counts are added there.
		        float count = 1.0f*resultSet.getShort(3)/(PRE_POPULATE_TIME_INTERVAL_SEC/10);
               	 long sqlPlanHash    = -1;
  		        String eventName="";
		        int waitStateIdx    = 0;
		        int instId       	= resultSet.getInt(6);

			    // 'C' rows count as CPU: they raise the CPU total and are then also passed to add
			    // under the event name CPU. Other rows use their event name from column 1.
			    if(resultSet.getString(2).equals("C")){ //waitclass is on cpu
	
					 waitStateCount.incrCpuCount( count );
		             eventName ="CPU";
				}
				else
					eventName=resultSet.getString(1);

		    	          // AshHelper gives the event's wait state index using the connection.
		    	          // Rows with index 13 are left out of the per-state counts; sqlPlanHash
		    	          // stays -1, and instId comes from column 6.
		    	          waitStateIdx = AshHelper.getWaitStateIndexForEvent(eventName, conn);
	
			              if (waitStateIdx != 13)
       	            	     waitStateCount.add(sqlPlanHash, waitStateIdx, eventName, count, instId);	
			    
			  	 	
				  }
  				  // handle service and instance level metrics
  				 else if (m_aggChoice.equals(RacCustomization.AGGREGATION_BY_SERVICES))
  				 {
  			   
  					// Same scaling as for waits. The service hash becomes a string key, so
  					// services share InstCntDataObj with instances.
  					float count = 1.0f*resultSet.getShort(2)/(PRE_POPULATE_TIME_INTERVAL_SEC/10);

			    	long serviceHashVal = resultSet.getLong(1);
			    
 				 	dataObj.add(serviceHashVal+"", count);	

                 }
                 else if (m_aggChoice.equals(RacCustomization.AGGREGATION_BY_INSTANCES)) 
  				 {
 			   
  					float count1 = 1.0f*resultSet.getShort(2)/(PRE_POPULATE_TIME_INTERVAL_SEC/10);	 	
 			   		// The instance number from column 1 becomes the string key.
 			   		int instId1 = resultSet.getInt(1);
			   		dataObj.add(instId1+"", count1);	

				 }


          } //; end of resultSet loop

		      
			
			if(  s_log.isDebugEnabled())
				s_log.debug("~~ RacTopActHistChartMetric *** queryResult  resultSet Processing Ended " + " resultset_cnt~~" + resultset_cnt);
        	
			// fillUp gets the requested window in milliseconds, and the list it returns replaces
			// history.
			history = fillUp(history, minDBTime, maxDBTime);
			
      	 	m_metricResult.setDataObject(history);
	 	 	// The result is stored through setMetricResult as well as returned.
	 	 	setMetricResult(m_metricResult);
			 
			if(  s_log.isDebugEnabled())
				s_log.debug("~~ RacTopActHistChartMetric *** queryResult  Ended**");
		      
          return m_metricResult;
         
        }
        catch(Exception e)
        {
           // Any failure while reading rows is logged, and null is returned.
           if (s_log.isEnabledFor (Priority.ERROR))
                s_log.error (" queryResultProcessing ", e);
           return null;
        }
    }

   
    /**
     * Each collection rebuilds the whole chart through processData; a null from there is returned
     * unchanged.
     */
    protected MetricResult getData(Date collectDate, Object clientContext) 
    throws Exception
    {
        MetricResult metResult = new MetricResult();
        metResult = processData();
        return metResult;
    }

 /**
  * Read once from ConfigManager under METRIC_TIMEOUT with default 1000, then cached in
  * m_dataWaitPeriod for later calls.
  */
 protected long getDataWaitPeriod ()
  {
     if(m_dataWaitPeriod == null)
        {
            ConfigManager configManger = ConfigManager.getInstance();
          int prop   = configManger.getIntProperty (METRIC_TIMEOUT , METRIC_TIMEOUT_DEFAULT);
 
           m_dataWaitPeriod = Long.valueOf(prop);
        }
     
      return m_dataWaitPeriod.longValue();
  }

   /**
    * Same read-once pattern for the fetch size, with default 750, cached in m_fetchSize.
    */
   protected int getFetchSize ()
    {
        if(m_fetchSize == null)
        {
            ConfigManager configManager  = ConfigManager.getInstance();
            int prop                     = configManager.getIntProperty (METRIC_FETCHSIZE , METRIC_FETCHSIZE_DEFAULT);

         	if(s_log.isDebugEnabled())		 		
       			s_log.debug("~~ RacTopActHistChartMetric *** METRIC FETCHSIZE: " + prop);
            m_fetchSize   = Integer.valueOf(prop);
        }

        return m_fetchSize.intValue();
    }


    /**
     * Creates an empty MetricResult whose data object matches the current aggregation choice
     * 
     * @return MetricResult
     */
    protected MetricResult _createMetricResult()
    {

       // When m_aggChoice is null, the result gets only the header and no data object. Any
       // non-null choice other than waits gets an InstCntDataObj.
       MetricResult metResult = new MetricResult();
       metResult.setTypeHdr(s_header);
       
       
     
       if(m_aggChoice!=null){
       
			if(m_aggChoice.equals(RacCustomization.AGGREGATION_BY_WAITS)){
       
				metResult.setDataObject(new DbAshWaitEvents.WaitStateCount());
			}
			else {
				metResult.setDataObject(new InstCntDataObj());
			}
       }
       return metResult;
       
    }
    

    /**
     * Adds up float counts per string key for one period; the key is an instance number or a
     * service hash, depending on the aggregation.
     */
    public class InstCntDataObj
    {
      public InstCntDataObj()
    	{
		    instIdCntMap = new HashMap();
	 	}

		/**
		 * Adds Cnt to the stored total, starting from 0 for a new key: add("2", 1.5) followed by
		 * add("2", 0.5) leaves 2.0 under "2".
		 */
		public void add(String instId, float Cnt)
		{
          	Float value=( Float )instIdCntMap.get(instId);
          	float fVal =0;
          	if( value != null)
	       		 fVal = value.floatValue();
	
			fVal = fVal+Cnt;
			value=new Float(fVal);
        	instIdCntMap.put(instId, value);
		}

		/**
		 * Returns the map field itself, so callers see later additions.
		 */
		public HashMap getInstIDValueMap()
		{
		  return instIdCntMap;
		}
		
		HashMap instIdCntMap =null;
	}

	/**
	 * Set only in processData. It is read to choose the bind count, the timestamp column, the
	 * count columns and the data object type.
	 */
	private String m_aggChoice = null;
	private Long m_dataWaitPeriod = null;
	private Integer m_fetchSize  = null;

}
