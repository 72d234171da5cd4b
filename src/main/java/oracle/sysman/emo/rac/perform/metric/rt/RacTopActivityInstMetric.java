/*
 * Builds chart data of average active sessions for a RAC database, keyed by instance id or by
 * service hash as the client context chooses, with an optional filter on one service hash.
 * prePopulate runs a one-hour query on gv$active_session_history grouped into 15 second buckets.
 * It creates a MetricResult per bucket and hands the time-ordered list to setMetricHistory.
 * getData turns the raw ASH slice held by RacTopActivitySubMetric into per-key rates, dividing by
 * the seconds since the previous collection. Both paths keep their values in InstCntDataObj, which
 * sums counts per string key, and share PRE_POPULATE_TIME_INTERVAL_SEC and m_lastSampleTime.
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
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.perf.metric.ash.AshRawData;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshRawData;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Shows average active sessions for the most recent hour in 15 second intervals,
 * aggregated either by database instance or by service.
 */
public class RacTopActivityInstMetric extends RacAshWaitEvents
{

	/**
	 * Map from bucket time in ms to its MetricResult; prePopulate assigns a new empty map here,
	 * while its row loop fills a separate local map of the same name.
	 */
	HashMap<Long,MetricResult> metHistory = new HashMap<Long,MetricResult>();
	/**
	 * Column positions (1-based) in the prePopulate query; column 1 holds INST_ID or SERVICE_HASH
	 * depending on the aggregation choice, and column 4 is the constant 1 that each query selects.
	 */
	public static final int INST_ID_COL 		= 1;
	public static final int VALUE_COL 			= 2;
	public static final int SAMPLE_TIME_COL 	= 3;
	public static final int SAMPLE_ID_COL		= 4;

	private static Category s_log = Category.getInstance("em.db.perf.sitemap");
	
	/**
	 * Loads the ASH activity of the last hour, grouped into 15 second intervals,
	 * and fills it up between the database times of one hour ago and now
	 * to build the initial metric history.
	 */
	@Override
	protected boolean prePopulate  () 
	{
		EMConnection conn = null;
		PreparedStatement stmt = null;
		ResultSet	   resultSet = null;

		// Sets the bucket width shared with the hard-coded 15 second grouping in the SQL, the
		// gap-filling step below and the first divisor in getData; changing one without the others
		// misaligns buckets.
		PRE_POPULATE_TIME_INTERVAL_SEC = 15; 
		try  {
			conn = ((EMConnection)getCollectorThread().getConnection()); 
			
			// With feature 0 disabled, false is returned before any query runs.
			if (!(conn.isFeatureEnabled(0))) return false;
				
			metHistory = new HashMap<Long, MetricResult>();
			// Reads the one-hour window from the database clock rather than the JVM clock, so the
			// bounds passed to fillUp match the sysdate - 1/24 filter in the ASH query.
			String sqlTime = "select sysdate- 1/24 minTime,sysdate maxTime from dual";
						
			stmt = conn.prepareStatement(sqlTime);	
			resultSet = stmt.executeQuery();
			
			long minDBTime = 0;
			long maxDBTime = 0;
			// Dual returns one row, so each bound is set once; with no row both stay 0.
			while(resultSet.next())
			{
				minDBTime =  resultSet.getTimestamp(1).getTime(); 
				maxDBTime =  resultSet.getTimestamp(2).getTime(); 
			}
			// Closes the first statement before stmt and resultSet are reused for the ASH query,
			// since the finally block closes only the last objects assigned.
			JDBCUtil.close(stmt, resultSet);

			//Selection Box (BY DB INSTANCES or BY SERVICES)  value.
			ArrayList context = (ArrayList)getContext();
			// Context holds the aggregation choice at index 0 and an optional Long service hash at
			// index 1; without a context no history is built.
			if(context ==null)
					return false;
			String aggregationChoice =(String)context.get(0);

			if (s_log.isEnabledFor(Priority.DEBUG)) 
				s_log.debug(m_metricLogID+" RacTopActivityInstMetric Pre-populate : aggregationChoice :  "+ aggregationChoice);

			// A null or zero hash means no service filter, which selects the SQL variants without
			// a bind parameter.
			Long serviceHashObj =(Long)context.get(1);
            long servicehash = 0;
			if(serviceHashObj !=null)
                servicehash = serviceHashObj.longValue();
			
			String sql ="";
			// From 12.1 the queries also keep only instances whose instance_mode is FULL or
			// REGULAR; otherwise they match the four variants below. An aggregation choice other
			// than instances or services returns false.
			if (conn.isVersionEqualOrHigher("12.1"))
			{
				if(aggregationChoice.equals(RacCustomization.AGGREGATION_BY_INSTANCES))
				{
					if(servicehash == 0)
					{
						// Each query truncates sample_time to the day and adds the seconds since
						// midnight rounded down to a multiple of 15: for 10:00:37, 36037 s becomes
						// floor(36037/15)*15 = 36030 s, so the bucket is 10:00:30. Rows come back
						// ordered by bucket, which the fill loop below relies on.
						sql = " select INST_ID, COUNT(*),interval, 1 from " +
								"(select " +
								"( (trunc( sample_time)) + " +
									"NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/15)*15,'SECOND')) as interval, " +
								" 1,INST_ID " +
								" from gv$active_session_history " +
								"  WHERE sample_time > sysdate - 1/24 " +
								" AND inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') )" +
								"   ) gv$active_session_history " +
								"   group by interval,inst_id " +
								"   order by interval asc  ";			
					}
					else
					{
						sql = " select INST_ID, COUNT(*),interval, 1 from " +
								"(select " +
								"( (trunc( sample_time)) + " +
									"NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/15)*15,'SECOND')) as interval, " +
								" 1,INST_ID " +
								" from gv$active_session_history " +
								"  WHERE sample_time > sysdate - 1/24 " +
								" and service_hash = ?"+
								" AND inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') )" +
						"   ) gv$active_session_history " +
								"   group by interval,inst_id " +
										"   order by interval asc  ";		
					}
				}
				else if(aggregationChoice.equals(RacCustomization.AGGREGATION_BY_SERVICES))
				{
					if(servicehash == 0)
					{
						sql = " select  SERVICE_HASH, COUNT(*) ,interval ,1 " +
								" from " +
								"(select " +
								"(  (trunc( sample_time)) + " +
								"NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/15)*15,'SECOND')) as interval, " +
								"SERVICE_HASH,1 " +
								" from gv$active_session_history " +
								" WHERE sample_time > sysdate - 1/24 " +
								" AND inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') )" +
						"   ) gv$active_session_history " +
								" group by interval,SERVICE_HASH " +
								" order by interval asc ";

					}
					else
					{
						sql = " select  SERVICE_HASH, COUNT(*) ,interval ,1 " +
								" from " +
								"(select " +
								"( (trunc( sample_time)) + " +
								"NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/15)*15,'SECOND')) as interval, " +
								"SERVICE_HASH,1 " +
								" from gv$active_session_history " +
								" WHERE sample_time > sysdate - 1/24 " +
								" and service_hash = ? " +
								" AND inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') )" +
						"   ) gv$active_session_history " +
								" group by interval,SERVICE_HASH " +
								" order by interval asc ";	
					}
				}
				else
					return false;			
			}
			else
			{			
				if(aggregationChoice.equals(RacCustomization.AGGREGATION_BY_INSTANCES))
				{	
					if(servicehash == 0)
					{
						sql = " select INST_ID, COUNT(*),interval, 1 from " +
								"(select " +
								"( (trunc( sample_time)) + " +
								"NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/15)*15,'SECOND')) as interval, " +
								" 1,INST_ID " +
								" from gv$active_session_history " +
								"  WHERE sample_time > sysdate - 1/24 " +
								" ) gv$active_session_history " +
								"   group by interval,inst_id " +
								"   order by interval asc  ";			
					}
					else
					{
						sql = " select INST_ID, COUNT(*),interval, 1 from " +
								"(select " +
								"( (trunc( sample_time)) + " +
								"NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/15)*15,'SECOND'))  as interval, " +
								" 1,INST_ID " +
								" from gv$active_session_history " +
								"  WHERE sample_time > sysdate - 1/24 " +								
								" and service_hash = ?" +
								" ) gv$active_session_history " +
								"   group by interval,inst_id " +
								"   order by interval asc  ";		
					}
				}
				else if(aggregationChoice.equals(RacCustomization.AGGREGATION_BY_SERVICES))
				{
					if(servicehash == 0)
					{
						sql = " select  SERVICE_HASH, COUNT(*) ,interval ,1 " +
								" from " +
								"(select " +
								"( (trunc( sample_time)) + " +
								"NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/15)*15,'SECOND')) as interval, " +
								"SERVICE_HASH,1 " +
								" from gv$active_session_history " +
								" WHERE sample_time > sysdate - 1/24 " +
								" ) gv$active_session_history " +
								" group by interval,SERVICE_HASH " +
								" order by interval asc ";
					}
					else
					{
						sql = " select  SERVICE_HASH, COUNT(*) ,interval ,1 " +
								" from " +
								"(select " +
								"(  (trunc( sample_time)) + " +
								"NUMTODSINTERVAL( floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/15)*15,'SECOND')) as interval, " +
								"SERVICE_HASH,1 " +
								" from gv$active_session_history " +
								" WHERE sample_time > sysdate - 1/24 " +
								" and service_hash = ? " +
							" ) gv$active_session_history " +
								" group by interval,SERVICE_HASH " +
								" order by interval asc ";	
					}
				}
				
				else
					return false;
			}
			stmt = conn.prepareStatement(sql);	
			if (s_log.isEnabledFor(Priority.DEBUG)) 
				s_log.debug(m_metricLogID+" RacTopActivityInstMetric Pre-populate : SQL :  "+sql );

			stmt.setFetchSize(750);
			// The bind at index 1 is set only for a non-zero hash, matching the variants that
			// contain the single ? placeholder.
			if(servicehash != 0)
				stmt.setLong(1, servicehash);
			if (s_log.isEnabledFor(Priority.DEBUG)) 
				s_log.debug(m_metricLogID+" RacTopActivityInstMetric Pre-populate : before Query Execution Started" );

			resultSet = stmt.executeQuery(); 


			if (s_log.isEnabledFor(Priority.DEBUG)) 
				s_log.debug(m_metricLogID+" RacTopActivityInstMetric Pre-populate : After Query Execution Ended" );

			Timestamp maxTimestamp=null;
			Timestamp currTimestamp = null;
			long currSample = -1;
			// Initial capacity 240 is one hour of 15 second buckets.
			Vector history = new Vector(240);
			MetricResult metResult = null;
			long instId = 0;
			String instname = "";

			InstCntDataObj dataObj = null;
			long prevTime = -1;
			// Local map the loop uses to find the result for a bucket already created by an
			// earlier row.
			HashMap<Long, MetricResult> metHistory =  new HashMap<Long, MetricResult>();
			if (s_log.isEnabledFor(Priority.DEBUG)) 
				s_log.debug(m_metricLogID+" RacTopActivityInstMetric Pre-populate : ResultSet Processing Started" );

			int resultSetCnt = 0;
			while (resultSet.next()) 
			{
				resultSetCnt++;
				currTimestamp = resultSet.getTimestamp(SAMPLE_TIME_COL);
				currSample = resultSet.getLong(SAMPLE_ID_COL);
				long currTimeVal = computeGrpTime(currTimestamp.getTime());


				// The first row starts the series at its own bucket; later buckets are reached
				// only by stepping forward from here.
				if (prevTime == -1) 
				{
					metResult = _createMetricResult(currTimeVal);				
					dataObj =(InstCntDataObj)metResult.getDataObject() ;
					history.addElement(metResult);     // inorder of time
					metHistory.put(new Long(currTimeVal), metResult);					
					prevTime = currTimeVal;	

				} else if (prevTime < currTimeVal)
				{
					// Steps forward in 15000 ms increments, adding an empty result for each bucket
					// with no rows. For example, prev 10:00:00 and current 10:00:45 add 10:00:15,
					// 10:00:30 and 10:00:45, and the row's value goes into the last result
					// created.
					while (prevTime < currTimeVal) 
					{
						prevTime+=(PRE_POPULATE_TIME_INTERVAL_SEC*1000);
						metResult = _createMetricResult(prevTime);
						dataObj =(InstCntDataObj) metResult.getDataObject() ;
						history.addElement(metResult);
						metHistory.put(new Long(prevTime), metResult); 

					}
				} else if (prevTime == currTimeVal)
				{
					// A further key in the same bucket reuses the existing result, so its value
					// lands in the same data object.
					metResult = (MetricResult)metHistory.get(prevTime);
					dataObj =(InstCntDataObj) metResult.getDataObject();

				}

				//Add the new row into the Multiple series graph data obj
				double val = 1.0 * resultSet.getLong(VALUE_COL); 
				// Turns samples per bucket into average active sessions: 30 samples in a 15 second
				// bucket give 2.0.
				float count = (float)val/(float)PRE_POPULATE_TIME_INTERVAL_SEC;


				// Column 1 is read as an int for instance ids and as a long for service hashes;
				// either way it is stored as a string key.
				if(aggregationChoice.equals(RacCustomization.AGGREGATION_BY_INSTANCES))
				{
					instId = resultSet.getInt(INST_ID_COL);
				}
				else if (aggregationChoice.equals(RacCustomization.AGGREGATION_BY_SERVICES))
				{
					instId = resultSet.getLong(INST_ID_COL);
				}

				dataObj.add(instId+"",count);


			}
			if (s_log.isEnabledFor(Priority.DEBUG)) 
				s_log.debug(m_metricLogID+" RacTopActivityInstMetric Pre-populate : ResultSet Processing Ended"+resultSetCnt );


			//if earlier time is missing fill up with empty result.
			//if end time missing at the end fill it up.
			history = fillUp(history, minDBTime, maxDBTime);				

			// History is set only after fillUp; an exception before this point skips
			// setMetricHistory and returns false.
			setMetricHistory(history);

		}catch(Exception e) {
			if (s_log.isEnabledFor(Priority.ERROR)) 
				s_log.error(" Pre-populate ",e);
			return false;
		} finally {
			// Runs on every exit, including the early false returns after the connection is
			// obtained.
			JDBCUtil.close(conn, stmt, resultSet);
		}

		return true;
	}

	/**
	 * Builds one live point per collection from the raw ASH slice for collectDate. It returns null
	 * when the feature is disabled or no slice exists, and advances m_lastSampleTime only after a
	 * result is stored.
	 */
	@Override
	protected MetricResult getData(Date collectDate, Object clientContext) throws Exception 
	{
		MetricResult metResult = new MetricResult(); 
		metResult.setTypeHdr( s_header );


		EMConnection conn = null;
		PreparedStatement stmt = null;
		ResultSet resultSet= null;

		try {
			conn = ((EMConnection)getCollectorThread().getConnection()); 
			if (!(conn.isFeatureEnabled(0))) return null;


			// Raw data comes from the RacTopActivitySubMetric thread state for the same
			// collectDate, so no query runs here.
			RacTopActivitySubMetric subMetric = (RacTopActivitySubMetric)getCollectorThread().getThreadState(RacTopActivitySubMetric.class, collectDate);
			AshRawData[] rawData = subMetric.getAshRawDataSlice(0);

			if (rawData == null)
			{				
				//sample_ID not incremented by 1 /could be due to db idle/missing computed metrics.
				return null;
			}

			String aggregationChoice=null;
			Long   servicehashParamObj = null;
			long   servicehashParam = 0;
			// With a null context, aggregationChoice stays null, every row reaches continue, and
			// an empty data object is returned.
			ArrayList context = (ArrayList)clientContext;
			//If aggregation level is by instance or by service
			if(clientContext !=null)
			{
				aggregationChoice =(String)context.get(0);
				servicehashParamObj =(Long)context.get(1);
			}

			if(servicehashParamObj !=null)
				servicehashParam = servicehashParamObj.longValue();

			// Divisor in seconds: 15 on the first call, otherwise the real gap. For example,
			// 12:00:00.000 to 12:00:15.500 gives 15.5, so a raw count of 31 yields 2.0.
			float deltaTime = (m_lastSampleTime == -1 ? PRE_POPULATE_TIME_INTERVAL_SEC : (collectDate.getTime()-m_lastSampleTime)/1000.0f);

			InstCntDataObj dataObj = new InstCntDataObj(); 
			String key = "";

			for(int i=0;i<rawData.length;i++) 
			{
				float count =  1.0f * rawData[i].getCount() / deltaTime;

				// Calling equals on the constant keeps a null choice from throwing.
				if(RacCustomization.AGGREGATION_BY_INSTANCES.equals(aggregationChoice)) //Aggregated by Instances
				{
					key = ((RacAshRawData)rawData[i]).getInstID();
				}
				else if (RacCustomization.AGGREGATION_BY_SERVICES.equals(aggregationChoice)) //Aggregated by Services
				{
					key = ((RacAshRawData)rawData[i]).getService()+"";
				}
				else
					continue;

				long serviceHash = ((RacAshRawData)rawData[i]).getService();

				// Filters by service hash in memory, while prePopulate filters in SQL; a zero
				// parameter keeps all rows, and rows sharing a key are summed by add.
				if(servicehashParam ==0 || servicehashParam ==serviceHash)
					dataObj.add(key,count);

			}


			metResult.setComputeTime(collectDate.getTime());
			metResult.setDataObject(dataObj);

			setMetricResult(metResult); 
			// Updated only on success, so after a thrown exception the next divisor is measured
			// from the last stored collection.
			m_lastSampleTime = collectDate.getTime(); 
		}catch(Exception e) {
			if (s_log.isEnabledFor(Priority.ERROR)) 
				s_log.error(" Pre-populate ",e);
			// Logs and rethrows the error, unlike prePopulate, which returns false.
			throw e;
		} finally {
			JDBCUtil.close(conn, stmt, resultSet);
		}


		return metResult;
	}

	
	 /**
	     * Metric data object that accumulates active session counts per key.
	     * The data stored is:
	     * Values map: <key=instance id or service hash, value=float>
	     */
	    public class InstCntDataObj 
	    {
	        /**
	         * Constructor
	         */
	        public InstCntDataObj ()
	        {
	        	// Maps each string key to its Float running total.
	        	instIdCntMap = new HashMap();
	        }
	        
	        /**
	         * Adds a count to the value stored for the given key.
	         * @param instId instance id or service hash
	         * @param Cnt count to add
	         */
	        public void add(String instId, float Cnt)
	        {
	        	// A missing key starts from 0, so the first add stores Cnt and later adds with the
	        	// same key sum into it: 1.5 then 0.5 gives 2.0.
	        	Float value =  (Float)instIdCntMap.get(instId);
	        	float fVal =0;
	        	if(value !=null)
	        		fVal = value.floatValue();
	        	fVal+=Cnt;
	        	value = new Float(fVal); 
	        	instIdCntMap.put(instId, value);	  
	        }
	        
	        /**
	         * Returns the values map.
	         * @return values map
	         */
	       public HashMap getInstIDValueMap()
	       {
	           // Returns the map object itself, so callers see later add calls and their own
	           // changes reach this object.
	           return instIdCntMap;
	       }
	       
	       HashMap instIdCntMap=null;
	    }
	    
	    /**
	     * Builds an empty point with the shared header and a fresh InstCntDataObj, the type this
	     * class expects when it casts getDataObject.
	     */
	    @Override
	    protected MetricResult _createMetricResult () {
	    	MetricResult metResult = new MetricResult();
	        metResult.setTypeHdr( s_header );
	        metResult.setDataObject(new InstCntDataObj());
	        return metResult;
	    }
	 
	    

	/**
	 * Quick refresh period for data collection.
	 * @return  period in ms to return data more frequently
	 */
	@Override
	protected long getDataWaitPeriod() 
	{
		// Wait period in ms, half a second.
		return 500;
	}
}
