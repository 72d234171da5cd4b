package oracle.sysman.emo.perf.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;

/**
 * Reports v$event_histogram bucket counts for the wait event passed as clientContext, one row per
 * bucket, sorted by duration.
 */
public class DbWaitEventHistogram extends MetricCached
{
    @Override
    protected MetricResult getData(Date collectDate, Object clientContext)
        throws Exception
    {   
        String waitEvent = (String)clientContext;
               
        //create output result
        MetricResult result = new MetricResult();
        result.setTypeHdr(s_header);
                
        //get thread state to see if a storage of previous sampling data
        //exists for current wait event
        HistogramStorage storage = null;
        try {
            // Storage is kept per event in thread state, so counts persist across calls.
            storage = (HistogramStorage) getCollectorThread().getThreadState(
                                            "WAIT_HISTOGRAM_STORAGE" + waitEvent);
                        
            //no storage yet so create one and store it in thread state
            if(storage==null)
            {
                storage = new HistogramStorage();
                getCollectorThread().setThreadState("WAIT_HISTOGRAM_STORAGE" + waitEvent,storage);
            }
                        
            //get the current sample 
            //and put it into result and save it in the storage of previous sample
            storage.getSample(getCollectorThread(), waitEvent);
            
            //sort the result according to its duration
            storage.sortOnDuration();
            
            //loop over the items
            ArrayList items = storage.m_items;
            for(int i=0; i<items.size();i++)
            {
                HistogramItem item = (HistogramItem)items.get(i);
                ValueRow row = addValueRow(result);
                
                //values are set as strings
                row.setValue("duration",Long.toString(item.m_duration));
                // This reports the per-interval difference, m_diff.
                row.setValue("count",Long.toString(item.m_diff));
                
            }
            
            setMetricResult(result);
        } catch(Exception e)
        {
            if(s_log.isDebugEnabled())
                s_log.debug("ERROR in DbWaitEventHistogram.getData(): " + e.toString() ); 
            throw e;
        }
                
        //on the first call, wait and sample again
        
        if(storage.m_first) 
        {
            storage.m_first = false;
            synchronized (this) {
                try {
                    this.wait(500); //wait 500 msecs
                } catch (Exception e) {
                    if(s_log.isDebugEnabled())
                        s_log.debug( "ERROR in DbWaitEventHistogram.getData()2 : " + e.toString() );  
                }
            }
            return getData(new Date (collectDate.getTime() + 500), clientContext);
        }
        
        return result;
        
    }            
    
    private class HistogramStorage implements Comparator
    {
        //to store the items
        private ArrayList m_items = new ArrayList();        
        private boolean   m_first = true;
        
        //get sampling from v$event_histogram and store it in m_items        
        private void getSample(MetricCollectorThread thread, String waitEvent) 
            throws Exception 
        {
            ResultSet resultSet = null; 
            PreparedStatement statement = null;
            Connection connection = null;
            try 
            {
                connection = (Connection)thread.getConnection();
                statement = connection.prepareStatement("select wait_count, wait_time_milli from v$event_histogram where event = ?");
            
                statement.setString(1,waitEvent);
                resultSet = statement.executeQuery();
                while ( resultSet.next()) 
                {
                    // Column 1 is wait_count and column 2 is wait_time_milli, matching
                    // upsert(count, duration).
                    upsert(resultSet.getLong(1),resultSet.getLong(2));
                }
            } catch(Exception e)
            {
                if(s_log.isDebugEnabled())
                    s_log.debug("ERROR in DbWaitEventHistogram.getSample(): " + e.toString() ); 
                throw e;    
            } finally 
            {
                // The connection belongs to the collector thread and is left open.
                JDBCUtil.close(statement,resultSet);
            }
        }
        
        //find a item in m_items according to duration and update m_currCount and m_diff        
        //if needed, just add a new item to the m_items
        private void upsert(long count, long duration) throws Exception
        {
            for(int i=0; i<m_items.size();i++)
            {
                HistogramItem item = (HistogramItem)m_items.get(i);
                
                //item is found
                if(item.m_duration == duration) 
                {
                    //previous sampling data
                    item.m_prevCount = item.m_currCount;
                
                    //now set item with current sampling data
                    item.m_currCount = count;
                    // For example, a previous count of 10 and a current count of 15 give a diff of
                    // 5.
                    item.m_diff = item.m_currCount - item.m_prevCount;
                    return;
                }
            }
            
            //if we come here, item is to be added.
            HistogramItem item = new HistogramItem();        
            item.m_prevCount = count;
            item.m_currCount = count;
            item.m_diff = 0L;
            item.m_duration = duration;
            m_items.add(item);
        }
                   
        @Override
        public int compare(Object arg1, Object arg2)
        {
            HistogramItem arg1Item = (HistogramItem) arg1;
            HistogramItem arg2Item = (HistogramItem) arg2;
            
            if(arg1Item.m_duration>arg2Item.m_duration)
                    return 1;
            if(arg1Item.m_duration<arg2Item.m_duration)
                    return -1;
            return 0;            
        }
        
        //sort the values over its duration
        private void sortOnDuration()
        {
            Collections.sort(m_items, this);
            
            if(m_items!=null && m_items.size()>0)
            {
                HistogramItem item = (HistogramItem) m_items.get(0);
            }
        }
        
    }
    
    private class HistogramItem
    {
        //to store the current sampling data
        private long m_currCount = 0L;
        
        //to store the previous sampling data
        private long m_prevCount = 0L;
        
        //to store the difference of current and previous sampling data value
        private long m_diff = 0L;        
        
        //to store the wait_time_milli value of an item in v$event_histogram
        private long m_duration = 0L;
    }
    
    private static TypeHeader s_header = new TypeHeader(); 
    
    static 
    {    
        s_header.addColType(new ColType("count",Metric.TYPES[0]));
        s_header.addColType(new MetricColType("duration",Metric.TYPES[0]));                        
    }
    
	private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.waits");
    
}
