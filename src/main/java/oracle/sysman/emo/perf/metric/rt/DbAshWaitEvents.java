package oracle.sysman.emo.perf.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.inst.RecoveryMsg;
import oracle.sysman.db.util.HashKey;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.ash.AshRawData;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;

public class DbAshWaitEvents extends MetricCached
{
    
    /**
     * contains the # of samples per 'sample time' for each of the different wait states
     */
    public class WaitStateCount
    {
        public WaitStateCount()
        {
            m_eventsPerWaitStateMap = new HashMap[13];
            for (int i = 0; i < 13; i++)
            {
                m_eventsPerWaitStateMap[i] = new HashMap();
            }

            m_allEventsMap = new HashMap();
        }

        public void add(long sqlPlanHash, int waitStateIdx, String eventName, float count, int instId)
        {
            // The key is plan hash, event name and instance id, so the same event on different
            // instances or plans is counted separately. A plan hash of -1 maps to a shared
            // placeholder object.
            HashKey key = new HashKey(new Object[]
                { sqlPlanHash == -1 ? AshHelper.INVALID_SQL_PLAN_HASH_OBJ : new Long(sqlPlanHash), eventName, Integer.toString(instId) });

            EventCount eventCount = (EventCount) m_eventsPerWaitStateMap[waitStateIdx].get(key);
            if (eventCount != null)
            {
                eventCount.incrCount(count);
            }
            else
            {
                // create a new event count since it doesn't exist
                eventCount = new EventCount(sqlPlanHash, eventName, count, instId);
                m_eventsPerWaitStateMap[waitStateIdx].put(key, eventCount);
            }

            // Index 0 is not added to either wait total here. The CPU total is kept separately
            // through incrCpuCount, which callers invoke themselves.
            if (waitStateIdx != 0/* 0 is CPU */)
            {
                if (waitStateIdx == 2/* 2 is user-io */)
                {
                    m_userIoWaitsCount += count;
                }
                else
                {
                    m_otherWaitsCount += count;
                }
            }
        }

        public void add(long sqlPlanHash, int waitStateIdx, String eventName, float count)
        {
            add(sqlPlanHash, waitStateIdx, eventName, count, 0);
        }

        /**
         * This keys only on plan hash and aggregates every event under "all event". It leaves the
         * user-io, other and CPU totals unchanged.
         */
        void add(long sqlPlanHash, float count)
        {
            HashKey key = new HashKey(new Object[]
                { sqlPlanHash == -1 ? AshHelper.INVALID_SQL_PLAN_HASH_OBJ : new Long(sqlPlanHash) });

            EventCount eventCount = (EventCount) m_allEventsMap.get(key);
            if (eventCount != null)
            {
                eventCount.incrCount(count);
            }
            else
            {
                // create a new event count since it doesn't exist
                eventCount = new EventCount(sqlPlanHash, "all event", count);
                m_allEventsMap.put(key, eventCount);
            }
        }

        /**
         * This turns the maps into lists and drops the maps. After that, add() will fail with a
         * NullPointerException, so every add must come before the first read through a getter or
         * toString.
         */
        private void convertToArray()
        {
            m_eventsPerWaitState = new ArrayList[13];
            for (int i = 0; i < m_eventsPerWaitStateMap.length; i++)
                m_eventsPerWaitState[i] = new ArrayList(m_eventsPerWaitStateMap[i].values());
            m_eventsPerWaitStateMap = null;

            m_allEventsList = new ArrayList(m_allEventsMap.values());
            m_allEventsMap = null;
        }
        
        public void incrCpuCount( float count ) {
            m_cpuCount += count;
        }

        public ArrayList getEventsForWaitState(int waitStateIdx)
        {
            if (m_eventsPerWaitState == null)
                convertToArray();

            return m_eventsPerWaitState[waitStateIdx];
        }

        public ArrayList getAllEvents()
        {
            if (m_allEventsList == null)
                convertToArray();
            return m_allEventsList;
        }

        public float getCountForUserIoWaits()
        {
            return m_userIoWaitsCount;
        }

        public float getCountForOtherWaits()
        {
            return m_otherWaitsCount;
        }
        
        public float getCountForCpu() {
            return m_cpuCount;
        }

        public String toString()
        {
            StringBuffer buf = new StringBuffer();
            buf.append("user io wait count = " + m_userIoWaitsCount + "\n");
            buf.append("other wait count = " + m_otherWaitsCount + "\n");
            buf.append("cpu count = " + m_cpuCount + "\n");

            if (m_eventsPerWaitState == null)
                convertToArray();

            if (m_eventsPerWaitState != null)
            {
                for (int i = 0; i < m_eventsPerWaitState.length; i++)
                {
                    ArrayList list = m_eventsPerWaitState[i];
                    int size = list == null ? 0 : list.size();
                    if (size > 0)
                    {
                        buf.append("wait class = " + i + " size = " + size + "\n");
                        for (int j = 0; j < size; j++)
                        {
                            buf.append(list.get(j) + "\n");
                        }
                    }
                }
            }

            if (m_allEventsList != null && m_allEventsList.size() > 0)
            {
                int size = m_allEventsList.size();
                
                buf.append("all events " + size + "\n");
                for (int i = 0; i < size; i++)
                    buf.append(m_allEventsList.get(i) + "\n");
            }

            return buf.toString();
        }

        // map of event counts for each wait class for the time period
        private HashMap[] m_eventsPerWaitStateMap;
        
        // same as above, but array instead of hashmap
        private ArrayList[] m_eventsPerWaitState;
        
        // map of event counts
        private HashMap m_allEventsMap;
        private ArrayList m_allEventsList;

        // total user io wait, total other waits
        private float m_userIoWaitsCount = 0;
        private float m_otherWaitsCount = 0;
        
        private float m_cpuCount = 0;

    }

    /**
     * Per-key accumulated count. It is changed only through WaitStateCount, via incrCount.
     */
    public class EventCount
    {
        EventCount(long sqlPlanHash, String eventName, float count, int instId)
        {
            m_sqlPlanHash = sqlPlanHash;
            m_eventName = eventName;
            m_count = count;
            m_instId = instId;
        }

        EventCount(long sqlPlanHash, String eventName, float count)
        {
            this(sqlPlanHash, eventName, count, 0);
        }

        public String getEventName()
        {
            return m_eventName;
        }

        public float getCount()
        {
            return m_count;
        }

        public long getSqlPlanHash()
        {
            return m_sqlPlanHash;
        }

        public int getInstId()
        {
            return m_instId;
        }
        
          private void incrCount( float count ) {
              m_count += count;
        }

        public String toString()
        {
            return "[" + m_eventName + "] " + m_count + " " + m_sqlPlanHash + " " + m_instId;
        }

        String m_eventName;
        float m_count;
        long m_sqlPlanHash;
        int m_instId = 0;

    }

    /**
     * Builds one result from the newest ASH slice, converted to per-second counts. It returns null
     * when the feature is off or no raw data exists, and in that case the cached result and last
     * sample time are not updated.
     */
    protected MetricResult getData(Date collect_date, Object ctxObj)
            throws Exception
    {
        MetricResult metResult = new MetricResult();
        metResult.setTypeHdr(s_header);

        EMConnection conn = null;
        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        try
        {
            conn = (EMConnection) getCollectorThread().getConnection();

            if (conn == null)
            {
                ResourceBundle rb = ResourceBundle.getBundle(RecoveryMsg.class.getName());
                throw new Exception(rb.getString("ERROR_RFRSH_CON"));
            }

            // don't even run the query if the feature is not enabled
            if (!conn.isFeatureEnabled(0))
            {
                return null;
            }

            // first get the ASH Raw Data for the current slice.
            DbAshSubMetric subMetric = (DbAshSubMetric) getCollectorThread().getThreadState(DbAshSubMetric.class, collect_date);
            // The slice comes from the shared sub-metric state for this collection date, so the
            // raw data is read once and shared instead of being queried again here.
            AshRawData[] rawData = subMetric.getAshRawDataSlice(/*slice width*/0);

            if (rawData == null)
                return null;

            AshCtx ctx = (AshCtx) getContext();
            // A missing context falls back to a blank one, so filtering and plan hash lookup
            // always have an object to call.
            if (ctx == null)
                ctx = AshCtx.getBlankCtx();
            rawData = ctx.filter(rawData);

            // note: incrSliceWidth is in millisecs
            float deltaTime = subMetric.getIncrementalSliceWidth() / 1000f/*convert msecs to secs*/;

            WaitStateCount waitStateCount = new WaitStateCount();
            for (int i = 0; i < rawData.length; i++)
            {
                // Sample counts are divided by the slice width in seconds to give a rate. A slice
                // of 5000 ms gives deltaTime 5.0, so a count of 10 becomes 2.0. A zero slice width
                // gives an infinite or NaN rate.
                float count = (rawData[i].getCount() / deltaTime);
                String eventName = rawData[i].getWaitEvent();
                int waitStateIdx = rawData[i].getWaitStateIdx();
                // For CPU samples the recorded event name is replaced, so all CPU time for a plan
                // hash collapses into one "CPU" entry.
                if( waitStateIdx == 0 ) { //if CPU ignore the event name and use only the wait class
                    waitStateCount.incrCpuCount( count );
                    eventName = "CPU";
                }
                    
                // Index 13 is skipped before counting. Indexes 0..12 match the 13 per-state maps
                // in WaitStateCount, so 13 would fall outside the array.
                if( waitStateIdx == 13 ) {//ignore unknown wait class
                    continue;
                }

                long sqlPlanHash = ctx.getSqlPlanHash(rawData[i]);

                ctx.incrWaitState(waitStateCount, sqlPlanHash, waitStateIdx, eventName, count, /*optional: instId*/0);
            } //end for

            metResult.setComputeTime(collect_date.getTime());
            metResult.setDataObject(waitStateCount);
            setMetricResult(metResult);

            m_lastSampleTime = collect_date.getTime();
        } catch (Exception e)
        {
            if (s_log.isEnabledFor(Log4jLevel.ERROR))
                s_log.error(" Pre-populate ", e) ;
            throw e;
        } finally
        {
            JDBCUtil.close(conn, stmt, resultSet);
        }

        return metResult;
    }

    /**
     * Always in msec.
     */
    protected long getDataWaitPeriod()
    {
        return 5000L;
    }

    /**
     * 
     * @return whether we were able to successfully prepopulate the cache with data or not
     */
    protected boolean prePopulate()
    {
        EMConnection conn = null;
        PreparedStatement stmt = null;
        ResultSet resultSet = null;

        try
        {

            // fetch DB connection
            conn = (EMConnection) getCollectorThread().getConnection();

            // make sure we have a valid conn and the feature is enabled
            if ((conn == null) || !(conn.isFeatureEnabled(0)))
            {
                return false;
            }

            AshCtx ctx = (AshCtx) getContext();
            if (ctx == null)
                ctx = AshCtx.getBlankCtx();

            // retrieve the pre-populated stmt
            String sql = ctx.getPrePopulateSql();
            stmt = conn.prepareStatement(sql);

            // bind variables from the context (if any)
            Object[] bindVariables = ctx.getBindVariables();
            if( bindVariables != null ) {
            	// JDBC parameters are 1-based, so element i is bound at position i+1.
            	for( int i=0; i < bindVariables.length; i++ ) {
            		stmt.setObject(i+1, bindVariables[i]);
            	}
            }

            // set the fetch size for the query
            stmt.setFetchSize(100);

            // run the query
            resultSet = stmt.executeQuery();
            
            Timestamp maxTimestamp = null;

            Timestamp currTimestamp = null;
            long prevSample =  -1;
            long currSample = -1;
            Vector history = new Vector(240);
            MetricResult metResult =  null ;
            ValueRow row =  null ;
            WaitStateCount waitStateCount =  null ;
            EventCount eCount =  null ;
            while (resultSet.next())
            {
                currTimestamp =  resultSet.getTimestamp(4);
                currSample = resultSet.getLong(5);
                // record max timestamp from ASH data... required to figure out 'current timestamp' as
                // observed from DB.
                if( maxTimestamp == null || maxTimestamp.getTime() < currTimestamp.getTime() ) {
                	maxTimestamp = currTimestamp;
                }

                // The first row always creates one result for its sample number. Later rows with a
                // higher sample number add one result per skipped number, so gaps in sample
                // numbers become empty results. Rows with an equal or lower sample number are
                // added to the current result, so the query is expected to return rows ordered by
                // sample number.
                if( prevSample == -1 ) {
                    // create dummy object the first time around
                    metResult = _createMetricResult() ;
                    waitStateCount =  (WaitStateCount) metResult.getDataObject();
                    
                    // add this metric result to the history... we will update its compute time
                    // below...
                    history.addElement(metResult);
                    
                    prevSample = currSample;
                }
                else if( currSample > prevSample ) {
                    // Adding metric results with no counts that will be used to
                    // fill in '0' counts; their compute time is set below.
                    // start with 'prevSample+1' since the pre-created metric results
                    // will take care of 'prevSample'
                    for(long sample = prevSample+1; sample <= currSample; sample++ ) {
                        metResult = _createMetricResult();
                        waitStateCount = (WaitStateCount) metResult.getDataObject();
                        
                        // add this metric result to the history... we will update its compute time
                        // below.
                        history.addElement( metResult );
                    }
                    
                    prevSample = currSample;
                }
                
                // Each sample count is turned into average active sessions over the pre-populate
                // interval. With the 15 s interval, a count of 30 gives 2.0.
                float count = (1.0f * resultSet.getShort(3) / PRE_POPULATE_TIME_INTERVAL_SEC);
                long sqlPlanHash = ctx.getSqlPlanHash( resultSet );

                int eventNum;
                // CPU rows use event number -1 for looking up the state index and name. The CPU
                // total is also bumped directly, because add() does not count index 0.
                if (resultSet.getString(2).equals("C")) {//cpu
                    waitStateCount.incrCpuCount(count);
                    eventNum = -1;
                } else {
                    eventNum = resultSet.getShort(1);
                }
                int waitStateIdx = AshHelper.getWaitStateIndexForEvent(eventNum,conn);

                String eventName = WaitsList.getEventNameFromNum(eventNum, conn);
            
                ctx.incrWaitState(waitStateCount, sqlPlanHash, waitStateIdx, eventName, count, /*optional: instId*/0);
            }//end while

            // Update the compute time of each metric result with the correct timestamp,
            // using the delta between OMS and Agent time stored in the connection.
            long deltaTime = conn.getDeltaTime();
            long omsTime = System.currentTimeMillis();
            
            // tgtTime is the time of last sample (but for Agents time frame)
            long tgtTime = omsTime - deltaTime ;

            // With no rows at all, the history is one hour of empty results ending just before
            // tgtTime. With the 15 s interval that is 240 entries, which matches the initial
            // Vector capacity.
            if (history.size() == 0) {
                // we found no history. 
                // create 'empty' samples up to 1 hour worth of time
                for ( long stepTime = tgtTime - 1 * 60 * 60 * 1000; stepTime < tgtTime; stepTime += PRE_POPULATE_TIME_INTERVAL_SEC * 1000) {
                    history.addElement(_createMetricResult(stepTime));
                }
            } else {
                // we found some history.
                // The last sample may not have completed and most likely contains
                // a spillover, so it is dropped.
                if( history.size() > 1 )
                    history.remove(history.size()-1); 
                // If only one result exists it is kept even though it may be incomplete, so the
                // history is never emptied here.
                int totalSize = history.size();
                for( int i = totalSize-1; i>=0; i-- ) {
                	metResult = (MetricResult) history.elementAt(i);
                    // Compute times are laid back from the newest ASH timestamp, one interval per
                    // step. With 15 s intervals and 4 entries, index 3 gets maxTimestamp, index 2
                    // gets maxTimestamp-15000, index 0 gets maxTimestamp-45000. The timestamp is
                    // the largest seen in any row, not the one of the last sample.
                    metResult.setComputeTime(maxTimestamp.getTime() - (PRE_POPULATE_TIME_INTERVAL_SEC*1000 * (totalSize-1 - i)));
                }
                
                // find 'from time' till which we need to fill with 'empty' samples
                metResult = (MetricResult) history.elementAt(0);
                long minTime = metResult.getComputeTime(); 

                // find 'to time' for which we need to fill with 'empty' samples
                metResult = (MetricResult) history.elementAt(history.size()-1);
                long maxTime = metResult.getComputeTime();

                long stepTime;

                // fill up to 'tgtTime' with 'empty' samples at the end
                for (stepTime = maxTime + PRE_POPULATE_TIME_INTERVAL_SEC * 1000; stepTime < tgtTime; stepTime += PRE_POPULATE_TIME_INTERVAL_SEC * 1000) {
                    history.addElement(_createMetricResult(stepTime));
                }
                
                // prepend a buffer of 1 hour samples
                Vector buf = new Vector();
                // Empty results are prepended from one hour before tgtTime up to the oldest real
                // result. If the real data already reaches back more than an hour, nothing is
                // added. The steps run from tgtTime, so they need not line up with the real
                // results' times.
                for (stepTime = tgtTime - 1 * 60 * 60 * 1000; stepTime < minTime; stepTime += PRE_POPULATE_TIME_INTERVAL_SEC * 1000) {
                    buf.addElement(_createMetricResult(stepTime));
                }
                buf.addAll(history);
                history  = buf;
            } //end else
            
            setMetricHistory(history) ;
        }
        catch (Exception e)
        {
            if (s_log.isEnabledFor(Log4jLevel.ERROR))
                s_log.error(" Pre-populate ", e) ;
            return false;
        }
        finally
        {
             JDBCUtil.close(conn, stmt, resultSet);
        }
        return true;

    }

    protected AshRawData[] filter(AshCtx ctx, AshRawData[] rawData)
    {
        return ctx.filter(rawData);
    }
    
    protected long getSqlPlanHash( AshCtx ctx, AshRawData rawdata) {
        return ctx.getSqlPlanHash(rawdata);
    }

    protected void incrWaitState(WaitStateCount waitStateCount, long sqlPlanHash, int waitStateIdx, String eventName, float count, AshCtx ctx)
    {
        incrWaitState(waitStateCount, sqlPlanHash, waitStateIdx, eventName, count, /*optional: instId*/0, ctx);
    }

    protected void incrWaitState(WaitStateCount waitStateCount, long sqlPlanHash, int waitStateIdx, String eventName, float count, int instId, AshCtx ctx)
    {
        ctx.incrWaitState(waitStateCount, sqlPlanHash, waitStateIdx, eventName, count, instId);
    }

    /**
     * Creates an empty result whose compute time is set to the given value.
     */
    protected MetricResult _createMetricResult(long time)
    {
        MetricResult metResult = _createMetricResult();
        metResult.setComputeTime(time);

        return metResult;
    }

    protected MetricResult _createMetricResult()
    {
        MetricResult metResult = new MetricResult();
        metResult.setTypeHdr(s_header);
        metResult.setDataObject(new WaitStateCount());
        return metResult;

    }
    
    public WaitStateCount getNewWaitStateCount() {
        return new WaitStateCount();
    }

    protected long m_lastSampleTime =  -1 ;
    
    // create a type header
    protected static TypeHeader s_header  = new TypeHeader();
    
    private static Log4jLogger s_log ;
    
    static{
        s_header.addColType(new MetricColType("dbObj", Metric.TYPES[1], /* key */0));
        s_log = Log4jLogger.getInstance("em.db.perf.sitemap") ;
    }

    protected static int PRE_POPULATE_TIME_INTERVAL_SEC = 15;

  
}
