package oracle.sysman.emo.perf.metric.eng;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.ngtrace.TraceUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;

/**
 * Implements Runnable but is not a Thread: startThread() wraps it in its own daemon Thread, and
 * run() holds this object's monitor for the whole loop, so wait() and wakeup()'s notifyAll() share
 * that lock.
 */
public class MetricCollectorThread implements Runnable
  {
    protected MetricCollectorTarget   m_target;
    private long                 m_periodMilliSeconds;
    private List                     m_listenerList;
  
    private int m_backoffOccur;
    private int m_speedupOccur;

    /**
     * The thread starts here only if some metric detail for this thread id is marked to autostart;
     * otherwise it starts lazily when a cached metric is first requested.
     */
    public MetricCollectorThread(MetricCollectorTarget target, String threadId, int periodInSeconds, int internalId)
    {
      m_target = target;

      // Multiplied as a long, so a large second count does not overflow int; for example, 15
      // seconds becomes 15000 ms.
      m_periodMilliSeconds = periodInSeconds*1000L;

      m_threadId = threadId;
      m_threadState = new Hashtable(3);
      m_internalId = internalId;

      // The name joins threadId and internalId with no separator, so thread id "A1" with internal
      // id 2 gives "MetricCollector:A12:15".
      setName("MetricCollector:"+threadId+internalId+":"+periodInSeconds);
      if (s_log.isDebugEnabled())
        s_log.debug("MetricCollectorThread "+getName()+" created.");

      // Inspect metric details for whether or not to start
      // thread at target's creation time.

      if (target.getMetricDetails() != null)
      {
        boolean thread_should_be_started = false;
        for (int i=0; i<target.getMetricDetails().length; i++)
        {
          String[] details = target.getMetricDetails()[i];
          // Column 2 of a detail row is matched as a prefix: it is shortened to at most the thread
          // id's length, and a detail "cpu" matches the thread id "cpuX". Column 5 is compared
          // exactly with "true".
          int     strLen  = details[2].length();
          if (threadId.length()<strLen)
          {
            strLen = threadId.length();
          }
          if ((details != null) && details[2].equals(threadId.substring(0,strLen)))
          {
            if ("true".equals(details[5]))
            {
              thread_should_be_started = true;
              break;
            }
          }
        }                     

        if (thread_should_be_started)
          startThread();
      }
    }

    public boolean isCollectorThread(Thread t)
    {
      return ((t != null) && (t == m_thread));
    }

    private void _createAutostartMetrics()
    {
      MetricCollectorTarget target = m_target;
      String                   threadId = m_threadId;

      if (target.getMetricDetails() == null)
        return;

      for (int i=0; i<target.getMetricDetails().length; i++)
      {
        String[] details = target.getMetricDetails()[i];
        // Same prefix rule as in the constructor, so both places must pick the same rows: one
        // decides whether to start the thread, the other which metrics to register once it runs.
        int     strLen  = details[2].length();
        if (threadId.length()<strLen)
        {
          strLen = threadId.length();
        }
        // Check that metric is of the correct thread type.
        if ((details != null) && details[2].equals(threadId.substring(0,strLen)))
        {
          // Check that metric is to autostart.
          if ("true".equals(details[5]))
          {
            // Runs on the collector thread at the start of run(), with a null context; metrics
            // already registered for the same id and null context are not added again.
            MetricCached metric = target.createMetric(this, details[0], null);
            if (metric != null)
              _collectMetric(metric);
          }
        }
      }
    }

    public void addCollectionListener(CollectionListener listener)
    {
      // Lazy creation is not synchronized, so two callers adding the first listener at the same
      // time could each create a list and one add would be lost.
      if (m_listenerList == null)
      {
        m_listenerList = new ArrayList();
      }
    
      synchronized (m_listenerList)
      {
        m_listenerList.add(listener);
      }
    }
    
    public void removeCollectionListener(CollectionListener listener)
    {
      if (m_listenerList == null)
          return;

      if (listener == null)
        return;

      synchronized (m_listenerList)
      {
        // Walk list backwards since removing items.
        for(int i=m_listenerList.size()-1; i>=0; i--)
        {
          CollectionListener l = (CollectionListener)m_listenerList.get(i);
          if (listener.equals(l))
          {

            m_listenerList.remove(i);
          }
        }
      }
    }

    long getPeriodMillis()
    {
      return m_periodMilliSeconds;
    }

    /**
     * Holds this object's monitor for the thread's whole life; wait() releases it while sleeping,
     * so other synchronized methods and wakeup() can only get in during the sleep.
     */
    synchronized public void run()
    {
      if (s_log.isInfoEnabled())
        s_log.info("MetricCollectorThread["+getName()+"] started.");

      MetricCollectorThread thr = this;

      // Start collecting any event metrics set to autostart on target's creation.

      _createAutostartMetrics();
      long waitTime  = 0;
      long startTime = 0;
      long endTime = 0;
      TraceUtil trc;
      String loggedInUser;
      String dummySessionId;


      trc = new TraceUtil();

      // Start background tracing
      loggedInUser = "sysman";
      // The tracing session id comes from the thread name, so each collector traces under its own
      // id.
      dummySessionId = "Background_session_thread_name_"+ getName().toString();
      trc.startTracingBGThread(loggedInUser, dummySessionId);

      // Periodically collect cached metrics unless shutdown.
      while (!isShutdown())
      {
        try {
      
          if (m_listenerList != null && m_listenerList.size() > 0)
          {
            fireCollectionEvent(new CollectionEvent(thr));
          }

          startTime = System.currentTimeMillis();

          // Cleared each cycle so getMetricResult() rethrows only the most recent failure, and a
          // successful cycle lets readers see cached data again.
          m_cachedCollectionException = null;

          // Collect registered metrics.
          try
          {
            if (s_log.isDebugEnabled())
              s_log.debug("MetricCollectorThread["+getName()+"] capturing registered metrics.");
            m_collectionTimestamp = _collectCachedData();
          }
          catch (Exception e)
          {
      
            if (s_log.isInfoEnabled())
            {
              s_log.info("MetricCollectorThread["+getName()+"] failed metric collection: "+e.getMessage());
              if (s_log.isDebugEnabled())
                s_log.debug(e,e);
            }

            m_cachedCollectionException = e;
          }

          // Collection failures never end the loop; the target is told, and the next cycle runs as
          // usual.
          if (m_cachedCollectionException != null)
            m_target.handleCollectionException(m_cachedCollectionException);

          endTime = System.currentTimeMillis();

          // The wait accounts for the time spent collecting.

          waitTime = calculateNextWait(startTime, endTime);

          try
          {
            if (s_log.isDebugEnabled())
              s_log.debug("MetricCollectorThread["+getName()+"] waiting("+waitTime+")...");

            m_isSleeping = true;
            // Read by wakeup() to hold off notifying a thread that went to sleep less than a
            // second ago.
            m_sleepTime  = System.currentTimeMillis();
            wait(waitTime);
            m_isSleeping = false;
          }
          catch (InterruptedException ie)
          {
            s_log.warn("MetricCollectorThread["+getName()+"] was interrupted.");
          }

        }
        catch (Throwable t)
        {
          s_log.error("MetricCollectorThread["+getName()+"] encountered "+t.getClass()+" -- "+t.getMessage(), t);
        }
      }

      // Stop background tracing
      trc.stopTracingBGThread();

      if (s_log.isInfoEnabled())
        s_log.info("MetricCollectorThread["+getName()+"] stopped.");

      // Runs after the loop exits. It clears m_target and m_thread, so isStarted() is false
      // afterwards and a later getMetricResults() could start a new thread for this object.
      m_target.cleanup(m_threadId);
      m_target = null;
      m_thread = null;
    }

    /**
     * Calculates time to next metric collection.
     *
     *  The wait is the collection period minus the time the collection took.
     *  If collections overrun the period three times in a row, the period
     *  is backed off to the next larger value from {@link #getPreferredPeriods}.
     *  If collections take less than the next smaller preferred period three
     *  times, the period is sped up to that value. The returned wait is never
     *  less than MINIMUM_RECUPERATION_TIME.
     */
    protected long calculateNextWait(long startTime, long endTime)
    {
      // Worked example with periods {15000, 60000}: a period of 15000 ms and three cycles in a row
      // taking 20000 ms back off to 60000 ms. At 60000 ms, three cycles shorter than 15000 ms
      // speed up to 15000 ms.
      final int  s_OCCURRENCE_THRESHOLD = 3;

      // The wait to the next sample is the period less the processing time.
      long processingTime             = endTime - startTime;
      // Negative or zero when the collection overran the period, which counts as one back-off
      // occurrence.
      long nextWaitTime = m_periodMilliSeconds - processingTime;

      long[] preferredPeriods = getPreferredPeriods();

      if (nextWaitTime<=0)
      {
        m_backoffOccur++;
        m_speedupOccur = 0;
      }
      else
      {
        // Reset occurrences.
        m_backoffOccur = 0;

        // Test for potential speed up using preferredPeriods.
        long speedupPeriod = m_periodMilliSeconds;
        int i=0;
        // Finds the first preferred period not below the current one; the period just below it
        // becomes the speed-up target. When i is 0 (already the smallest) or the current period
        // exceeds all of them, the target stays the current period, and no change is made.
        for (; i<preferredPeriods.length && preferredPeriods[i]<m_periodMilliSeconds ; ++i);
        if (i<preferredPeriods.length && i>0)
        {
          // Speedup by setting process time to next lower preferred time
          speedupPeriod = preferredPeriods[i-1];
        }

        // The speed-up count is not cleared by a slower but non-overrunning cycle, so the three
        // qualifying cycles need not be consecutive.
        if (processingTime<speedupPeriod)
        {
          m_speedupOccur++;
        }

        if (m_speedupOccur >= s_OCCURRENCE_THRESHOLD)
        {
          if (m_periodMilliSeconds > speedupPeriod)
          {
            m_periodMilliSeconds = speedupPeriod;
            nextWaitTime = m_periodMilliSeconds - processingTime;
            if (s_log.isDebugEnabled())
              s_log.debug("Speed up to "+m_periodMilliSeconds);
          }

          m_speedupOccur = 0;
        }
      }

      if (m_backoffOccur >= s_OCCURRENCE_THRESHOLD)
      {
        m_backoffOccur = 0;

        // At or above the largest preferred period nothing changes, but the count was still reset
        // above.
        if (m_periodMilliSeconds < preferredPeriods[preferredPeriods.length-1])
        {
          // Back-off using period delimiters.  Find first
          //   period which is larger.
          int i=0;
          for (; i<preferredPeriods.length && preferredPeriods[i]<=m_periodMilliSeconds ; ++i);
          if (i<preferredPeriods.length)
          {
            m_periodMilliSeconds = preferredPeriods[i];
            nextWaitTime = m_periodMilliSeconds - processingTime;
          }
          else
          {
            // Unreachable while the guard above holds, since some preferred period is larger; kept
            // as a clamp to the largest value.
            m_periodMilliSeconds = preferredPeriods[preferredPeriods.length-1];
          }
            
          if (s_log.isDebugEnabled())
            s_log.debug("Backed off to "+m_periodMilliSeconds);
        }
      }

      // Now bound this thread if was about to sleep for only "low-time".
      if (nextWaitTime < MINIMUM_RECUPERATION_TIME)
          nextWaitTime = MINIMUM_RECUPERATION_TIME;

      return nextWaitTime;
    }

    /**
     * Returns preferred sample periods.
     *
     * Speedup and back-off only ever set the collection period to one of
     * these values. Subclasses may override.
     */
    protected long[] getPreferredPeriods()
    {
      return s_preferredPeriods;
    }

    private long _collectCachedData()
      throws Exception
    {
              // Iterates backwards because _suspendMetric() removes timed-out metrics from this
              // same list during the loop.
              MetricCached metric;
      Object   metricObj;
      int      metricI;


      Date collectDate  = getCollectionDate();


      metric = null;

      synchronized (m_collectedMetrics)
      {
        for (metricI = m_collectedMetrics.size()-1; metricI >= 0; metricI--)
        {
          metricObj = m_collectedMetrics.get(metricI);
          if (metricObj instanceof MetricCached)
          {
            metric = (MetricCached) metricObj;
            if (metric._hasTimedOut())
            {
              if (s_log.isInfoEnabled())
                s_log.info("MetricCollectorThread["+getName()+"] processing timeout for metric "+metric.getMetricId());

              // The list's lock is re-entered inside _suspendMetric(); Java monitors are
              // re-entrant, so this does not block.
              _suspendMetric(metric);
            }
          }
        }
      }

      // Iterates a copy so that registrations and suspensions made by request threads during
      // collection do not disturb this loop.
      Vector scheduledMetrics = getMetrics();
      int    scheduledC = scheduledMetrics.size();
      for (metricI = 0; metricI < scheduledC; metricI++)
      {
        metricObj = scheduledMetrics.elementAt(metricI);

        if ((metricObj instanceof MetricCached))
        {
          metric = (MetricCached) metricObj;

          // Metrics that pre-populate once, or whose cache is not available, are read on demand by
          // getMetricResult() and skipped here.
          if (!metric.prePopulateOnce() && metric.isCacheAvailable())
          {
            if (s_log.isDebugEnabled())
              s_log.debug("MetricCollectorThread["+getName()+"] now capturing metric "+metric.getMetricId()+"...");

            // Records which metric is being collected, so that it can be reported if collection
            // stalls.
            m_currentMetricId = metric.getMetricId();
            metric.collectCachedData(collectDate);
          }
        }
        
        // Stop early if shutdown was requested.

        if (isShutdown())
        {
          if (s_log.isInfoEnabled())
            s_log.info("MetricCollectorThread["+getName()+"] aborting scheduled collections.");
          // The timestamp is the target time taken before collecting, not when collecting ended.
          return collectDate.getTime();
        }
      }

      return collectDate.getTime();
    }

    private MetricCached _getMetric(String metricId, Object context)
    {
      MetricCached soughtMetric;

      soughtMetric = null;

      if (metricId == null)
        return soughtMetric;

        synchronized(m_collectedMetrics)
        {
          Object  metric;
          int      metricI;
          int      METRIC_COUNT = m_collectedMetrics.size();
          for (metricI = 0; metricI < METRIC_COUNT; metricI++)
          {
            metric = m_collectedMetrics.get(metricI);

            // Ensure is of correct MetricCached instance ...
            if (metric instanceof MetricCached)
            {
              MetricCached testedMetric = (MetricCached)metric;
              // Compare Metric ID and context
              if (metricId.equals(testedMetric.getMetricId()) &&
                  (context == null ? testedMetric.getContext()==null : context.equals(testedMetric.getContext())))
              {
                soughtMetric = testedMetric;
                break;
              }
            }
          } // for
        } // synchronized
    return soughtMetric;
    }

    private void _collectMetric(MetricCached metric)
    {
      if (metric != null)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("MetricCollectorThread["+getName()+"] processing metric "+metric.getMetricId()+" collection registration.");

        synchronized (m_collectedMetrics)
        {
          boolean existing = false;
          for (Iterator iter = m_collectedMetrics.iterator();iter.hasNext();)
          {
            // Casts every element, unlike the instanceof checks elsewhere, so the list must hold
            // only MetricCached objects.
            MetricCached m = (MetricCached)iter.next();
            if (m.getMetricId().equals(metric.getMetricId()) && (m.getContext() == null ? metric.getContext()==null : m.getContext().equals(metric.getContext()))) {
              existing = true;
              break;
            };
          }
          if (!existing)
          {
            m_collectedMetrics.add(metric);
            // Seeds the access time so that a new metric is not treated as timed out right away.
            metric._setLastAccessTime(new Date());
          }
        }
      }
    }

    private void _suspendMetric(MetricCached metric)
    {
      // Metrics with no cache are only logged; they are neither told they are suspending nor
      // removed from the list.
      if ((metric != null) && metric.isCacheAvailable())
      {
        if (s_log.isDebugEnabled())
          s_log.debug("MetricCollectorThread["+getName()+"] suspending metric "+metric.getMetricId()+" collection.");

        metric.suspending();

        //Remove from list ...

        synchronized (m_collectedMetrics)
        {
          m_collectedMetrics.remove(metric);
        }
      }
      else
      {
        if (s_log.isDebugEnabled())
          s_log.debug("MetricCollectorThread["+getName()+"] attempting to suspend non-automated metric...");
      }
    }

    protected void disconnect(boolean shutdown)
      throws Exception
    {
      if (m_target == null)
          return;

      m_target.disconnect(this,shutdown);

      if (s_log.isInfoEnabled())
          s_log.info("MetricCollectorThread["+getName()+"] registering target disconnect");

      // Only a running thread is told to stop; otherwise the target is just notified.
      if (m_thread != null && m_thread.isAlive() && shutdown)
      {
        if (s_log.isInfoEnabled())
            s_log.info("Shutting down MetricCollectorThread["+getName()+"]");
        setShutdown();
      }
    }

    private MetricCached getMetric(MetricCollectorSession session,MetricCollectorTarget target,String metricId, Object context, boolean deferThreadStart)
      throws Exception
    {
      MetricCached metric = _getMetric(metricId,context);

      try
      {
        if (metric == null)
        {
          metric = createMetric(target,metricId,context,deferThreadStart);
        }
      }
      catch (Exception e)
      {
        s_log.error(e,e);
        throw e;
      }

      return metric;
    }

    /**
     * Rejects a second metric with the same id and context, logging a warning instead.
     */
    public void addNonRequestedMetric(MetricCached metric)
    {
      MetricCached met = _getMetric(metric.getMetricId(),metric.getContext());
      if (met == null)
      {
        _collectMetric(metric);
      }
      else
      {
        s_log.warn("MetricCollectorThread["+getName()+"] attempting to register collected metric "+met.getMetricId()+": not added.");
      }
    }

    public Vector getMetricResults(MetricCollectorSession session,MetricCollectorTarget target,Vector requests)
      throws Exception
    {
      boolean needCache = false;
      boolean dataValid = true;

      for (int i = 0; i < requests.size(); i++)
      {
        MetricCollRequest request = (MetricCollRequest)requests.elementAt(i);

        //
        // Always collect cached metric with thread-start suspended---
        //  the sampling thread is not started until all requested
        //  metrics have been registered ... See below
        //


        MetricCached metric = getMetric(session,target,request.getMetricId(),request.getContext(),true);
        if (metric == null)
          continue;

        // One cached metric is enough for the sampling thread to be needed.
        if (!needCache && metric.isCacheAvailable())
          needCache = true;

        // Computed but not read in this method.
        dataValid = dataValid && metric.isDataValid();
      }

      // If the MetricCached monitor has been created, this
      //  code will activate the sampling thread.
      if (needCache && (m_thread == null) )
          startThread();

      // Now with existing metric ids (for this set of requests),
      //  request MetricCached data.

      for (int i = 0; i < requests.size(); i++)
      {
        MetricCollRequest request = (MetricCollRequest)requests.elementAt(i);
        request.setResult(getMetricResult(session,target,request.getMetricId(),request.getContext()));
      }
      return requests;
    }

    public MetricResult getMetricResult(MetricCollectorSession session,MetricCollectorTarget target,String metricId, Object context)
      throws Exception
    {
      try
      {
        MetricCached metric = _getMetric(metricId,context);

        if (metric == null)
        {
          // Metric has not been started, create.

          metric = getMetric(session,target,metricId,context,false);

          // Wake the collector thread so the new metric gets sampled.

          if (metric != null)
          {
            MetricCollectorThread mcThread = metric.getCollectorThread();
            // The new metric may have come from a different collector thread, so that thread is
            // the one woken.
            if (mcThread.isSleeping())
              mcThread.wakeup();
          }
        }

        if (metric != null)
        {
          Date now = new Date();
          // Update last access time for all getMetricResult() calls,
          // and not only for getMetricHistory() calls
          metric._setLastAccessTime(now);
          // Metrics without a cache are read synchronously on the caller's thread with the current
          // date.
          if (! metric.isCacheAvailable())
          {
            // No thread sampling happening.
            metric.setContext(context);
            return metric.getData(now,context);
          }

          // The last collection failure is rethrown to every reader of cached data until a cycle
          // succeeds.
          if (m_cachedCollectionException != null)
          {
            throw m_cachedCollectionException;
          }

          return metric.getCachedData();
        }
          s_log.error("MetricCollectorThread["+getName()+"] unable to find metric "+metricId);
        return null;
      }
      catch (Exception e)
      {
        // The target is told about every failure before it is rethrown, including the rethrown
        // collection exception.
        target.handleCollectionException(e);
        if (s_log.isDebugEnabled())
          s_log.debug("MetricCollectorTarget["+getName()+"] unable to get cached data for metric "+metricId+
              " against target "+target.getTargetName()+": "+e.toString(),e);
        throw e;
      }
    }


    /**
     * Returns the result of the requested metric at the given time.
     */
    public MetricResult getMetricResultAtTime(MetricCollectorSession session,MetricCollectorTarget target,String metricId, Object context, long desiredTime)
      throws Exception
    {
      try
      {
        MetricCached metric = getMetric(session,target,metricId,context,false);
        if (metric != null)
        {
          return metric.getMetricResultAtTime(context,desiredTime);
        }

          s_log.error("MetricCollectorThread["+getName()+"] unable to find metric "+metricId);

        return null;
      }
      catch (Exception e)
      {
        target.handleCollectionException(e);
        if (s_log.isDebugEnabled())
          s_log.debug("MetricCollectorTarget["+getName()+"] unable to get cached data for metric "+metricId+
              " against target "+target.getTargetName()+": "+e.toString(),e);
        throw e;
      }
    }

    public void setMetricOption(HttpSession session,String metricId,Object clientContext,Object metricOption)
    {
      MetricCached metric = _getMetric(metricId,clientContext);

      if (metric != null)
        metric.setOption(session,metricOption);
    }

    /**
     * Returns the history of the requested metric.
     */
    public Vector getMetricHistory(MetricCollectorSession session,MetricCollectorTarget target,String metricId)
      throws Exception
    {
      return getMetricHistory(session, target, metricId, null);
    }

    /**
     * Returns the history of the requested metric and context.
     */
    public Vector getMetricHistory(MetricCollectorSession session,MetricCollectorTarget target,String metricId, Object context)
      throws Exception
    {
      MetricCached metric = _getMetric(metricId,context);

      if (metric == null)
      {
        metric = getMetric(session,target,metricId,context,false);
        if (metric != null)
        {
          MetricCollectorThread mcThread = metric.getCollectorThread();
          if (mcThread.isSleeping())
            mcThread.wakeup();
        }
      }

      if (metric != null)
      {
        metric._setLastAccessTime(new Date());
        return metric.getMetricHistory();
      }
        s_log.error("MetricCollectorThread.getMetricHistory: "+metricId+" ERROR, unable to find metric for this id");
        return null;
    }

    private MetricCached createMetric(MetricCollectorTarget target,String metricId, Object context,boolean deferThreadStart)
      throws Exception
    {
      MetricCached metric = target.createMetric(this,metricId,context);

      // Register in master request for this polling period.

      _collectMetric(metric);

      // If the MetricCached monitor has been created, this
      //  code will activate the sampling thread.

      if (  (metric != null) &&
            metric.isCacheAvailable() &&
            (m_thread==null) &&
            !deferThreadStart
          )
      {
        startThread();
      }

      return metric;
    }

    public Vector getMetrics()
    {
      // Returns a copy of the collected metrics list.

      return new Vector(m_collectedMetrics);
    }

    public boolean suspendCollecting(MetricCached metric)
    {
      MetricCached collectedMetric = _getMetric(metric.getMetricId(),metric.getContext());
      boolean stopped = collectedMetric != null;
      _suspendMetric(stopped ? collectedMetric : metric);
      return stopped;
    }

    public boolean resumeCollecting(MetricCached metric)
    {
      _collectMetric(metric);
      return false;
    }

    public void coordinate(MetricCached metric1, MetricCached metric2)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("MetricCollectorThread "+getName()+" coordinating collection of "+metric2.getMetricId()+" with "+
              metric1.getMetricId());

      metric1._shareAccessTime(metric2);
    }

    private void startThread()
    {
      synchronized (m_startLock)
      {
        if (m_thread != null)
          return;
        m_thread = new Thread(this, getName());
        m_thread.setDaemon(true);
        m_thread.start();
        s_log.debug("Realtime Engine thread " + m_thread.getName() + " is started");
      }
    }

    public MetricCollectorTarget getTarget()
    {
      return m_target;
    }

    public void setDedicatedConnection(Object ctx)
    {
      m_dedicatedConnection = ctx;
    }

    public Object getDedicatedConnection() throws Exception
    {
      return getDedicatedConnection(true);
    }

    public Object getDedicatedConnection(boolean create) throws Exception
    {
      if (m_dedicatedConnection == null && create)
      {
        m_dedicatedConnection = m_target.getConnection(this);
      }
      return m_dedicatedConnection;
    }

    public Object getConnection() throws Exception
    {
      return m_target.getConnection(this);
    }

    /**
     * calls getThreadState with the true third parameter
     */
    public Object getThreadState(Class c, java.util.Date date) throws Exception
    {
      return getThreadState(c,date,true);
    }

    /**
     * Get the thread state for a specific class.<br>
     * <b>
     * If there is no state then the constructor will be called with a MetricCollectorThread
     * </b>
     *
     * @param c The class for which state is being stored
     * @param date The date passed to the sample method
     * @param doSample If true and the state is a SubMetric, its sample method is called
     *
     * @return This function will not return a null if the calling class does it's job
     */
    public Object getThreadState(Class c, java.util.Date date, boolean doSample)
      throws Exception
    {
      // Keyed by Class here and by String in the key-based overloads; both share one table, so the
      // two kinds of key never collide.
      Object ret = m_threadState.get(c);
      if (ret == null)
      {
        //
        // Need to create a new one...
        //
        Class[] params = { oracle.sysman.emo.perf.metric.eng.MetricCollectorThread.class };
        // The state class must have a public constructor that takes a MetricCollectorThread, or
        // getConstructor throws NoSuchMethodException.
        Constructor cons = c.getConstructor(params);

        Object args[] = {this};

        try
        {
          ret = cons.newInstance(args);
        }
        catch (InvocationTargetException e)
        {
          Throwable tx = e.getTargetException();
          // Unwraps the constructor's own exception; a non-Exception Throwable is wrapped, keeping
          // only its text.
          throw (tx instanceof Exception)?((Exception)tx):new Exception(tx.toString());
        }

        m_threadState.put(c,ret);
      }

      //
      // Now do something if it has a SubMetric Interface
      //
      if (ret instanceof SubMetric && doSample)
      {
        ((SubMetric)ret).sample(date);
      }
      return ret;
    }

    public void clearThreadState(Class c)
    {
      m_threadState.remove(c);
    }

    /**
    * Returns the specified object the thread was keeping track of.
    *
    * @param key The key of the object to be returned
    */
    public Object getThreadState(String key)
    {
      return m_threadState.get(key);
    }

  /**
  * Set the specified object.
  *
  * @param key The key of the object to set
  * @param state The state that will be stored to this thread
  */
    public void setThreadState(String key, Object state)
    {
      m_threadState.put(key, state);
    }

    private boolean isShutdown()
    {
      return m_isShutdown;
    }

    protected void setShutdown()
    {
      m_isShutdown = true;
    }


    private void fireCollectionEvent(CollectionEvent e)
    {
      if (m_listenerList == null)
        return;

      if (e == null)
        return;

      CollectionListener l;
      // The size is read without locking; an IndexOutOfBoundsException from a concurrent removal
      // ends the fan-out silently, so some listeners may miss the event.
      int size = m_listenerList.size();

      try
      {
        for(int i = 0;i < size; i++)
        {
          l = (CollectionListener) m_listenerList.get(i);
          l.startCollecting(e);
        }
      }
      catch (IndexOutOfBoundsException ex)
      {
      }
    }


    protected long getWaitTimeoutInterval()
    {
      // Twice the current period, so it tracks any speed-up or back-off.
      return m_periodMilliSeconds * INTERVAL_WAIT_FACTOR;
    }

    public int getCollectionInterval()
    {
      // The cast applies before the division, so a period above Integer.MAX_VALUE ms would
      // truncate wrongly; 60000 ms gives 60.
      return (int)m_periodMilliSeconds/1000;
    }

    public long getCollectionTimestamp()
    {
      return m_collectionTimestamp;
    }

    protected String getThreadId()
    {
      return m_threadId;
    }

    public void setName(String name)
    {
      m_name = name;
    }

    public String getName()
    {
      return m_name;
    }

    public boolean isStarted()
    {
      return m_thread != null;
    }

    public boolean isAlive()
    {
      return m_thread != null && m_thread.isAlive();
    }

    public void join(long millis) throws InterruptedException
    {
      Thread t = m_thread;
      if (t != null)
        t.join(millis);
    }

    private boolean isSleeping()
    {
      return m_isSleeping;
    }

    private void wakeup()
    {
      // If the collector went to sleep less than a second ago, wait a
      //  second before waking it.

      long delta = 0;
      // Collector threads wait at least a second after starting to sleep before being woken; the
      // caller, not the collector, sleeps for that second.
      if (	(m_sleepTime != -1) &&
            ((System.currentTimeMillis() - m_sleepTime) < 1000)
          )
      {
        delta = 1000;
      }

      if (delta > 0)
      {
        try {
          Thread.currentThread();
          Thread.sleep(delta);
        }
        catch (InterruptedException e)
        {
          if (s_log.isDebugEnabled())
            s_log.debug(e,e);
        }
      }

      // The lock must be held to notify; this can block until the collector thread is back in
      // wait().
      synchronized(this)
      {
        notifyAll();
      }
    }

    protected Log4jLogger getTracingCategory()
    {
      return m_target.getTracingCategory();
    }

    protected java.util.Date getCollectionDate()
    {
      return new java.util.Date(m_target.getTargetTime());
    }

    // Access to m_collectedMetrics is synchronized on the list itself.

    protected ArrayList                m_collectedMetrics = new ArrayList();
    private Object                     m_dedicatedConnection;
    private String                     m_threadId;
    private int                        m_internalId;
    private Hashtable                  m_threadState;

    private boolean                    m_isShutdown  = false;
    private boolean                    m_isSleeping  = false;
    private long                       m_sleepTime   = -1;
    private Exception                  m_cachedCollectionException = null;
    private long                       m_collectionTimestamp;
    protected Thread                   m_thread;
    private final Object               m_startLock = new Object();
    private String                     m_name;
    protected String                     m_currentMetricId = "";

    public static final Log4jLogger s_log = Log4jLogger.getInstance("em.MetricEngine");
    private final static long        MINIMUM_RECUPERATION_TIME = 500;
    private final static short       INTERVAL_WAIT_FACTOR = 2;

    /**
     * Ascending order is required: the speed-up and back-off searches scan from the smallest value
     * upwards. Values are in milliseconds.
     */
    private final static long[]      s_preferredPeriods = { 15000, 60000 };
  }
