package oracle.sysman.emo.perf.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.HashMap;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;
import oracle.sysman.emo.perf.metric.eng.SubMetric;

public class DbWaitSubMetric extends SubMetric {

    // Static data.
    static int OCCURENCES_COL = 0;
    /**
     * Column indexes into the four-value arrays passed to DbSortEntry; the order must match the
     * query in getSample.
     */
    static int TIMEOUTS_COL = 1;
    static int WAIT_TIME_COL = 2;
    static int AVGWAIT_COL = 3;

    
    // Instance data.
    private String[] m_waitEvents;
    private HashMap  m_waitEntryMap;

    public DbWaitSubMetric(MetricCollectorThread collector) throws Exception {
        super(collector);         
        
        EMConnection conn = (EMConnection) getCollectorThread().getConnection();
        //EVENT,TOTAL_WAITS,TOTAL_TIMEOUTS,TIME_WAITED,AVERAGE_WAIT

        // Get the wait event names and allocate the sort entries for them.
        try
        {
            m_waitEvents = WaitsList.getNonDiscardedWaitEvents(conn); 
        }
        finally
        {
            JDBCUtil.close(conn, (PreparedStatement) null, (ResultSet) null);
        }
        // Every event known at construction gets an entry, so later lookups for those names never
        // return null.
        m_waitEntryMap = new HashMap(m_waitEvents.length); 
        // The same zero array is handed to every entry.
        long newValues[]={0,0,0,0};    // Used to initialize their contents...
        long currTime = System.currentTimeMillis(); 
        
        // Store the entries in a HashMap keyed off the event name.
        for(int i = 0; i < m_waitEvents.length; i++)
        {
            m_waitEntryMap.put(m_waitEvents[i], 
                               new DbSortEntry(m_waitEvents[i], newValues, currTime));
        }        
    }

    public String[]getWaitEvents()
    {
        return  m_waitEvents; 
    }

    public DbSortEntry getSortEntry(String waitEvent) 
    {
        DbSortEntry ret = null; 
        
        if (m_waitEntryMap != null)
            ret = (DbSortEntry)m_waitEntryMap.get(waitEvent);
        
        return ret; 
    }
    
    // ====================================================================== 
    // Reads the current totals from v$system_event and updates the sort
    // entries as of the time that collectTime represents. 
    // ====================================================================== 
    protected void getSample(Date collectTime) throws Exception {

        ResultSet resultSet = null;
        PreparedStatement preparedStatement = null;
        EMConnection conn = null; 

        try
        {
            conn = (EMConnection) getCollectorThread().getConnection();        

            String s = "select event, total_waits, total_timeouts, time_waited, average_wait from v$system_event";

            preparedStatement = conn.prepareStatement(s);
            preparedStatement.setFetchSize(100);

            resultSet = preparedStatement.executeQuery();        
            long value = 0;
            String event = null;
            int entries = 0; 
            // One array is reused for every row; updateSortEntry must consume the values before
            // the next row overwrites them.
            long[] newValues = new long[4];
            
            while(resultSet.next()) 
            {
                // Get the event name, and its current totals.
                event = resultSet.getString(1); 
                newValues[OCCURENCES_COL] = resultSet.getLong(2);
                newValues[TIMEOUTS_COL] = resultSet.getLong(3);
                newValues[WAIT_TIME_COL] = resultSet.getLong(4);
                newValues[AVGWAIT_COL] = resultSet.getLong(5);
                entries++; 
                
                // First, we need to know whether this wait event is
                // already one we know about, so we retrieve the entry.
                DbSortEntry currEntry = (DbSortEntry) m_waitEntryMap.get(event);  
                
                // Events that are not in the non-discarded list are skipped with only a debug
                // message.
                if (currEntry != null)
                {
                    // Totals in db are preaccumulated. 
                    currEntry.updateSortEntry(newValues, collectTime.getTime());                                                             
                }
                else 
                {
                    // No entry for this event. Report and ignore.
                    if (s_log.isDebugEnabled())
                        s_log.debug(" - DbWait.getWaitSample internal " +
                                    "error - can't find entry for " + 
					event + " Discarded?");
                }
            }
        }
        finally 
        {
            // The connection is closed after each sample.
            JDBCUtil.close(conn, preparedStatement, resultSet);
        }
    }    
    
    private static Log4jLogger s_log =  Log4jLogger.getInstance("em.db.perf.sitemap");

}
