package oracle.sysman.emo.perf.metric.rt;

import java.util.Date;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;

// ======================================================================
// Supplies the individual wait events grouped by wait class, together
// with the wait time of each event, for the per-class event detail view.
// ======================================================================

public class DbWaitEventsByClass extends MetricCached {
    // ctor
    public DbWaitEventsByClass()
    {

    }

    /**
     * Seeds the metric history up to the target's current time; any failure is logged and reported
     * as false rather than thrown, so a failed pre-population never stops the collector.
     */
    protected boolean prePopulate()
    {
        boolean ret = false;
        try
        {
            MetricCollectorTarget mct = getCollectorThread().getTarget();
            prePopulateMetricHistory(mct.getTargetTime(), null);
            ret = true;
        }
        catch(Exception e)
        {
            if (s_log.isEnabledFor(Log4jLevel.ERROR))
                s_log.error(" Pre-populate ",  e);
            ret = false;
        }

        return ret;
    }

    // ======================================================================
    // Gets the most recent wait event information from the sub metric
    // DbWaitSubMetric and converts it to a series of lists of
    // EventAndWaitTime objects indexed by wait state.  Only events with
    // a wait time greater than zero are included.
    // ======================================================================
    protected MetricResult getData(Date collectDate, Object clientContext) throws Exception
    {           

        MetricResult result = null;
		EMConnection conn = null;

		try
		{
	        // The connection is closed in the finally block on every path, including the early
	        // return when feature 0 is enabled.
	        conn = (EMConnection) getCollectorThread().getConnection();	

	        // No data is collected when feature 0 is enabled on the connection.
	        if (conn.isFeatureEnabled(0)) {
	            // Returns null rather than an empty result, so callers must handle a null
	            // MetricResult.
	            return result;
	        }
			
	        result = new MetricResult();
	        result.setTypeHdr(s_header);

	        // Get the most recent copy of the wait event data.
	        DbWaitSubMetric waitSubMetric = (DbWaitSubMetric)getCollectorThread().getThreadState(
	                              DbWaitSubMetric.class, collectDate);

	        // The event list is fixed when the sub metric is built, so events that appear in the
	        // database later are never reported here.
	        String [] waitEvents = waitSubMetric.getWaitEvents();

	        // Walk the wait events and process their wait times.
	        EventsByClass elems = new EventsByClass(); 
	        EventAndWaitTime ee = null;

            // For each wait event in the wait event list...
	        for(int i = 0; i < waitEvents.length; i++) 
	        {
	        	// A null entry is not checked for; every name in the event list has an entry
	        	// created alongside it in the sub metric's map.
	        	DbSortEntry tmpEntry = waitSubMetric.getSortEntry(waitEvents[i]);

	            // The rate value for wait time, not the cumulative total, decides whether the
	            // event is shown.
	            float  value = tmpEntry.getRateValues()[DbWaitSubMetric.WAIT_TIME_COL];

	            // If this event hasn't waited any time, don't show it.
	            if (!(value > 0)) 
	                continue; 

	            // Store the event name and its wait time divided by 100.
	            ee = new EventAndWaitTime(waitEvents[i], (value/100));

	            // Now put it in the list of the wait state its wait class maps to.
	            String waitClass = WaitsList.getWaitClass(waitEvents[i], conn); 
	            // The wait class is mapped to a wait state index, which must lie in 0..12 to fit
	            // the 13 lists in EventsByClass.
	            int wclsIdx = AshHelper.getWaitStateIndexForClass(waitClass);

	            elems.add(wclsIdx, ee);
	        }

	        result.setDataObject(elems);
	        // The cached result is replaced only after every event has been placed, so a failure
	        // part way leaves the previous result in place.
	        setMetricResult(result);
		}
		catch(Exception e)
		{
			// Rethrown unchanged; the catch only exists so the finally block still closes the
			// connection.
			throw e; 		
		}
		finally 
		{
			JDBCUtil.close(conn);					
		}
		
        return result;
    }

    /**
     * Differs from the no-argument form only by stamping the compute time.
     */
    private MetricResult _createMetricResult(long time)
    {
        MetricResult result = _createMetricResult();
        result.setComputeTime(time);
        return result;
    }

    private MetricResult _createMetricResult()
    {
        MetricResult result = new MetricResult();
        result.setTypeHdr(s_header);
        result.setDataObject(new EventsByClass());
        return result;
    }

    /**
     * Yields a result with all 13 wait-state lists present but empty, so readers can index any
     * state without a null check.
     */
    protected MetricResult createEmptyMetric(long time)
    {
        MetricResult result = _createMetricResult();
        result.setComputeTime(time);
        return result;
    }

    // ======================================================================
    // Stores the name of an individual event together with its wait time.
    // ======================================================================
    public class EventAndWaitTime 
    {
        /**
         * Wait times are stored already divided by 100, e.g. a rate of 250 is kept as 2.5.
         */
        EventAndWaitTime(String eventName, float waitTime) 
        {
            m_eventName = eventName;
            m_waitTime = waitTime;
        }

        public String getEventName()
        {
        	return m_eventName; 
        }

        public float getWaitTime()
        {
        	return m_waitTime; 
        }

        String m_eventName; 
        float  m_waitTime;
    }

    // ======================================================================
    // Holds the events that appear for each wait state (their names
    // and wait times). 
    // ======================================================================
    public class EventsByClass
    {
        private EventsByClass()
        {
        	// Sized to 13 wait states; an index outside 0..12 from the caller throws
        	// ArrayIndexOutOfBoundsException.
        	m_eventsByWaitClass = new java.util.ArrayList[13];

        	for (int i = 0; i < 13; ++i) 
        		m_eventsByWaitClass[i] = new java.util.ArrayList();
                                   
        }

        
        private void add(int wclsIdx, EventAndWaitTime eTime)
        {
            m_eventsByWaitClass[wclsIdx].add(eTime);
        }

        // Gets the wait events for a wait state
        public java.util.ArrayList getEventsForWaitState(int wcls)
        {
            // Returns the live list, not a copy, so changes by the caller alter the stored result.
            return m_eventsByWaitClass[wcls];
        }

        // Array of lists of EventAndWaitTime, one list per wait state
        // (13 entries).
        private java.util.ArrayList[] m_eventsByWaitClass;
    }


    // ====================================================================== 
    // Member data 
    // ====================================================================== 
    private static Log4jLogger s_log;
    private static TypeHeader s_header;
    static
    {
        s_header = new TypeHeader();
        // One object column carries the whole EventsByClass structure.
        s_header.addColType(new MetricColType("dbObj", Metric.TYPES[1],0)); // Object

        s_log = Log4jLogger.getInstance("em.db.perf.sitemap");
    }
}
