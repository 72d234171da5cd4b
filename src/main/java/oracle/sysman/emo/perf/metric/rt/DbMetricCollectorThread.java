package oracle.sysman.emo.perf.metric.rt;

import java.util.Date;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.perf.metric.eng.CollectionEvent;
import oracle.sysman.emo.perf.metric.eng.CollectionListener;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;

/**
 * Class to implement collection for a DB target.
 */

public class DbMetricCollectorThread extends MetricCollectorThread
    implements CollectionListener
{
   // Preferred Collection intervals for Homepage(-hometab) thread.
   private static final long[] s_hometabPreferredPeriods = new long[] { 60000 };
   /**
    * Preferred periods are in milliseconds; both homepage and data source threads prefer a single
    * 60 second period.
    */
   private static final long[] s_dataSourcesPreferredPeriods = new long[] { 60000 };

   /**
    * Thread id bases; getPreferredPeriods and getCollectionDate compare ids against these with
    * startsWith.
    */
   static final String PRELIM_THREAD1  = "PRELIM_THREAD1";
   static final String PRELIM_THREAD2  = "PRELIM_THREAD2";
   static final String SITEMAP_THREAD  = "SITEMAP_THREAD";
   static final String E2E_THREAD      = "E2E_THREAD";
   static final String HOMETAB_THREAD  = "HOMETAB_THREAD";
   static final String HOMEANDPERF_THREAD = "HOMEANDPERF_THREAD";
   static final String SQLRESPONSE_THREAD = "SQLRESPONSE_THREAD";
   static final String TOPACTIVITY_THREAD = "TOPACTIVITY_THREAD"; // collection for  Top Activity  Tab
   static final String DATASOURCES_THREAD = "DATASOURCES_THREAD";
   static final String HOST_THREAD        = "HOST_THREAD";
   static final String HOMEJOBS_THREAD    = "HOMEJOBS_THREAD";
   /**
    * Differs from HOMEJOBS_THREAD only by an underscore, so the two names select different
    * threads.
    */
   static final String HOME_JOBS_THREAD = "HOME_JOBS_THREAD";

   static final String DBHOME_OTHER = "DBHOME_OTHER";

   static final String DBHOME_GDS_THREAD  = "DBHOME_GDS_THREAD";

   private EMSecurityContext secCtx;

   private MetricCollectorThread m_masterThread;

   /**
    * Constructor
    *
    * @param target The target that this thread collects for
    * @param threadId Identifier for this thread
    * @param periodSec Collection period in seconds
    * @param internalId Internal identifier
    */
   public DbMetricCollectorThread (MetricCollectorTarget target,
                                   String                threadId,
                                   int                   periodSec,
                                   int                   internalId)
   {
      super (target,
             threadId,
             periodSec,
             internalId);
   }

   /**
    * Overrides the parent implementation to request a connection before
    * collecting, when access to the DB target is available.
    */
   public synchronized void run()
   {
	  //if the target access is not available then dont create connection.
	  try{
		  // A connection is only requested when DB target access is available; any failure here is
		  // logged and collection still proceeds through the parent run.
		  if(getTarget().isDBTargetAccessAvailable()==true){   
		      getConnection();
		  }}catch(Exception e){
			  s_log.error("Exception caught in DbMetricCollectorThread.run()::"+e);
			  }
      super.run();
   }

   public void startCollecting(CollectionEvent e)
   {
      // Wakes every thread waiting on this object's monitor, letting a dependent collector start
      // as soon as the master begins collecting.
      synchronized (this) {
         notifyAll();
      }
   }

   void setMasterThread (MetricCollectorThread masterThread)
   {
      // The listener is registered before the field is set; calling this twice adds this thread as
      // a listener twice.
      masterThread.addCollectionListener(this);
      m_masterThread = masterThread;
   }

   /**
    * Overrides default implementation to check master thread for next collection time
    *
    * @param startTime the time of the current (just completed) collection
    * @param endTime collection end time in milliseconds from the epoch
    * @return wait time in milliseconds before the next collection
    */
   protected long calculateNextWait (long startTime,
                                     long endTime)
   {
      if (m_masterThread != null) {
         // The master thread's interval is in seconds, so it is scaled to milliseconds; a 60
         // second interval gives a wait of 60000 ms regardless of how long this collection took.
         return m_masterThread.getCollectionInterval()*1000;
      }
      // Without a master thread the wait falls back to the parent's own schedule based on this
      // collection's start and end times.
      return super.calculateNextWait(startTime, endTime);
   }

   protected void disconnect (boolean shutdown)
      throws Exception
   {
      try {
         // The finally block detaches from the master thread even when the parent disconnect
         // throws, so a shut-down thread stops receiving collection events.
         super.disconnect(shutdown);
      }
      finally {
         // A disconnect that is not a shutdown keeps the master link, so the thread can reconnect
         // and still follow the master's timing.
         if (shutdown && m_masterThread != null) {
            m_masterThread.removeCollectionListener(this);
            m_masterThread = null;
         }
      }
   }

   protected long[] getPreferredPeriods()
   {
      // Thread ids are matched by prefix, so ids that extend a base name with a suffix still get
      // that base's preferred periods.
      if (getThreadId().startsWith(DbMetricCollectorThread.HOMETAB_THREAD)) {
         return s_hometabPreferredPeriods;
      }
      else if (getThreadId().startsWith(DbMetricCollectorThread.DATASOURCES_THREAD)) {
         return s_dataSourcesPreferredPeriods;
      }
      else {
         return super.getPreferredPeriods();
      }
   }

    /**
      * Overrides default implementation to use target time for some threads.
      *
      * @return date to use for collection timestamp
      */
   protected Date getCollectionDate()
   {
       Date date = null;
       String threadId = getThreadId();
       // Only homepage threads stamp collections with the target's own time as reported by the
       // agent; all others, and homepage threads whose target is not a DB target, use the parent's
       // date.
       if (!threadId.startsWith(DbMetricCollectorThread.HOMETAB_THREAD)) {
           date = super.getCollectionDate();
       }
       else {
           MetricCollectorTarget target = getTarget();
           if (target instanceof DbMetricCollectorTarget) {
               DbMetricCollectorTarget dbTarget = (DbMetricCollectorTarget) target;
               // The agent time is taken as milliseconds since the epoch, as required by the Date
               // constructor.
               date = new Date(dbTarget.getTargetTimeFromAgent());
           }
           else {
               date = super.getCollectionDate();
           }
       }

       return date;
   }
}
