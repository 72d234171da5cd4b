/*
 * Collector target for a RAC database in emergency performance collection. Contexts for single RAC
 * instances are routed to shared collector threads, keyed by the metric's thread id, the interval
 * and the instance number modulo 4; all other contexts go to the superclass.
 * getTargetTimezoneOffset reads the offsets of the member instances and logs when they differ. The
 * history request time is fixed on the first call and reused by all later calls.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.bean.emergperf.EmergPerfTargetHelper;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTargetFactory;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;
import oracle.sysman.emo.perf.metric.rt.EmergPerfDataCollCtxt;
import oracle.sysman.emo.perf.metric.rt.PrelimMetricCollectorTarget;

/**
 *   Class:  RacPrelimMetricCollectorTarget is a representation of RAC_DB's metric collector
 *   target, gleaned from a PrelimMetricCollectorTarget.
 */
public class RacPrelimMetricCollectorTarget extends PrelimMetricCollectorTarget
{
  
  Logger s_log = Logger.getLogger(RacPrelimMetricCollectorTarget.class);

  protected MetricCollectorThread getCollectorThread( String metricId, Object context )
    throws Exception 
  {
    // The interval is looked up by the metric's thread id before delegating, so metrics sharing a
    // thread id share an interval.
    return getCollectorThread(metricId, getThreadInterval(getThreadId(metricId)), context);
  }

  protected MetricCollectorThread getCollectorThread( String metricId, int interval, Object context )
    throws Exception
  {
    MetricCollectorThread thread = null;
    int instCollThreadId = 0;
    
    if((context != null ) && (context instanceof EmergPerfDataCollCtxt))
    {
      EmergPerfDataCollCtxt collCtxt = (EmergPerfDataCollCtxt)context;
      if(collCtxt.getIsRacInst())
      { 
        int instNum = collCtxt.getRacInstNum();
        // spread RAC instances over up to four collector threads
        instCollThreadId = instNum % 4;
        // A non-positive interval falls back to 30 so the key and the new thread both get a usable
        // interval.
        if(interval <= 0)
        	interval = 30;
        // A remainder of 0 adds no suffix. For example, thread id X, interval 30 and instance 2
        // give "X302", while instance 4 gives "X30".
        String threadId = getThreadId(metricId) + interval + (instCollThreadId > 0 ? instCollThreadId:"");
        if(threadId == null)
          threadId = "ONE_AND_ONLY";
       
        // The lookup and insert happen under one lock on the shared map so that two callers with
        // the same key cannot both create a thread.
        synchronized(getCollectorThreads())
        {
          thread = (MetricCollectorThread) getCollectorThreads().get(threadId);
          if(thread == null)
          {
            if (MetricCollectorThread.s_log.isDebugEnabled())
              MetricCollectorThread.s_log.debug("MetricCollectorTarget.getMetricResult: creating new collector thread, id = " + threadId + "[target=" + this.toString() + ";metric=" + metricId + ";interval=" + interval + "]");    
            s_log.fine("Triage: Creating prelim thread " + threadId);
            thread = createThread(threadId, interval, getInternalThreadId());
            // Bump up the thread id.
            incrementInternalThreadId();
            getCollectorThreads().put(threadId, thread);

          }
        } 
        return thread;
      }
    }
    // Contexts that are not RAC-instance EmergPerfDataCollCtxt objects, including null, use the
    // superclass thread selection.
    return super.getCollectorThread(metricId,interval,context);
  }
  
  

  public Long getTargetTimezoneOffset()
  {
    MetricCollectorTargetFactory factory = getTargetFactory();
    ConnectionService connSvc = factory.getConnectionService();
    Connection repConn = null;
    Long offset = null;
    boolean notEqual = false;
    try
    {
      repConn = connSvc.getPrivateConnection();

      String targetName = this.getTargetName();
      String targetType = this.getRepresentedTargetType();
      // The member instances are read from the repository using rac_database as the represented
      // type.
      Vector<String> list = EmergPerfTargetHelper.getMemberInstanceNames(repConn, targetName, targetType);
      Iterator<String> itr = list.iterator();
      Long prevOffset = null;
      while(itr.hasNext())
      {
        String instTargetName = itr.next();
        String instTargetType = "oracle_database";
        // Only the last instance's offset is returned. For example, offsets 3600, 3600 and -18000
        // set notEqual and return -18000. An empty member list returns null.
        offset =  PrelimMetricCollectorTarget.getTargetTimezoneOffset(repConn, instTargetName, instTargetType);
        if (prevOffset != null && !prevOffset.equals(offset)) {
          notEqual = true;
        }
        prevOffset = offset;
      }
    }catch(SQLException e)
    {
      // On SQLException the method logs and returns whatever offset was read before the failure,
      // or null.
      s_log.severe(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
    if(notEqual)
      s_log.severe(" All database instances that are part of RACDB "+getTargetName()+" are not in the same timezone. RAC level Emergency Performance page may not show any data");
    return offset;

  }

  /**
   * The first call stores the current time truncated to whole seconds and kept in milliseconds
   * (1234567 ms becomes 1234000). Later calls return that stored value, and synchronized makes
   * concurrent first calls agree on it.
   */
  public synchronized long getHistoryRequestTime(String threadId)
  {
    if(histReqTime == 0)
    {
    long currTime = System.currentTimeMillis()/1000;
    histReqTime =currTime*1000;
  }
  
    return histReqTime;
}

  public String getRepresentedTargetType()
  {
      return "rac_database";
  }

  /**
   * Zero means no history request time has been fixed yet for this target.
   */
  long histReqTime = 0;
  
 
}
