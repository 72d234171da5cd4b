package oracle.sysman.emo.model;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalData;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;
import oracle.sysman.emo.perf.metric.DeltaMetricComputation;
import oracle.sysman.emo.perf.metric.Measurable;
import oracle.sysman.emo.perf.metric.impl.MonitoredInstance;
import oracle.sysman.emo.perf.metric.impl.OraWaitMeasurables;

/**
 * This class represents an Oracle wait class.
 */
public class OraWaitClass extends OraConcept implements OraWaitProfile
{
  /**
   * Initializes the event counts, timeouts, and total time for all wait
   * classes from the specified Oracle instance during the specified interval.
   * 
   * @param instance  the involved Oracle instance
   * @param interval  the interval of interest
   */
  public static void getWaitClassSummary(OraInstance instance, Interval interval)
  {
    getWaitClassSummary(instance, interval, null);
  }


  /**
   * Initializes the event counts, timeouts, and total time for all wait
   * classes from the specified Oracle instance during the specified interval.
   * 
   * @param instance  the involved Oracle instance
   * @param interval  the interval of interest
   * @param ctx       the context to use when performing the computation
   */
  public static void getWaitClassSummary(OraInstance instance, Interval interval,
                                         OraActCtx ctx)
  {
    MonitoredInstance inst = instance._getMonitoredInstance();
    Measurable        metric = OraWaitMeasurables.CLASS_EVENT_TIME_WAITED;

    try
    {
        // If the monitored instance can compute the class-level metric for this interval and
        // context, the per-class values are taken from it. Otherwise they are summed from the
        // individual wait events.
        if (inst.supportsMetric(metric, interval, ctx))
        {
          DeltaMetricComputation    comp = inst.computeMetric(metric, interval, 
                                                              instance.getKey(), ctx);
          OraWaitClass[]            waitClasses = instance.getWaitClassification();
          final int                 _WAIT_CLASS_COUNT = waitClasses.length;

          for(int waitClassI = 0; waitClassI < _WAIT_CLASS_COUNT; waitClassI++)
          {
            OraWaitClass     waitClass = waitClasses[waitClassI];
            Iterator         metricIter = comp.getMeasurables().iterator();

            while(metricIter.hasNext())
            {
              metric = (Measurable)(metricIter.next());

              // The key array holds only this class's name, so each delta value is that wait
              // class's row of the computed metric.
              IntervalData            oneComp = comp.getMetricDeltaValue(metric, 
                                                              new String[] {waitClass.getName()});
              IntervalDataSeries      classData;

              // Anything that is not a series, such as missing data, becomes an empty series over
              // the interval. The getters can then call subset() on the field without a null
              // check.
              if (oneComp instanceof IntervalDataSeries)
                classData = waitClass._encodeStartups((IntervalDataSeries)oneComp);
              else
                classData = new IntervalDataSeries(interval);

              // Measurables other than these three are ignored, so they leave the class fields as
              // they were.
              if (OraWaitMeasurables.CLASS_EVENT_TOTAL_WAITS.equals(metric))
                waitClass.m_count = classData;
              else
              if (OraWaitMeasurables.CLASS_EVENT_TOTAL_TIMEOUTS.equals(metric))
                waitClass.m_timeouts = classData;
              else
              if (OraWaitMeasurables.CLASS_EVENT_TIME_WAITED.equals(metric))
                waitClass.m_totalTime = classData;
            }
          }
        }
        // Compute the information using raw values.
        else
        {
          OraWaitClass[]            waitClasses = instance.getWaitClassification();
          final int                 _ALL_WAIT_CLASSES = waitClasses.length;

          for(int waitClassI = 0; waitClassI < _ALL_WAIT_CLASSES; waitClassI++)
          {
            // Every class is reset to empty series before summing. This stops totals from an
            // earlier interval leaking in, and a class with no waits still ends up with a series
            // covering the interval.
            waitClasses[waitClassI].m_count = new IntervalDataSeries(interval);
            waitClasses[waitClassI].m_timeouts = new IntervalDataSeries(interval);
            waitClasses[waitClassI].m_totalTime = new IntervalDataSeries(interval);
          }

          // This starts as an empty array so that nothing is summed if getTopWaits throws before
          // assigning it.
          OraWait[]  allWaits = new OraWait[0];

          try
          {
            // We are trying to walk all the events so we use -1 to get them
            // all.
            allWaits = instance.getTopWaits("WAITEVENT_TIMEWAITEDMICRO", 
                              -1, interval);

            final int	_ALL_WAIT_COUNT = allWaits.length;

            for(int waitI = 0; waitI < _ALL_WAIT_COUNT; waitI++)
            {
              OraWait wait = allWaits[waitI];
              OraWaitClass waitClass = wait.getWaitClass();
             
              // Waits whose class is unknown are skipped.
              if (waitClass != null)
              {
                IntervalDataSeries waitData = wait.getCount(interval);
                // On the first contribution the empty reset series is replaced by the wait's own
                // data instead of being added to. Later waits of the same class are summed into it
                // with add().
                if (waitClass.m_count != null && !waitClass.m_count.isEmpty())
                  waitClass.m_count = (IntervalDataSeries)waitClass.m_count.add(waitData);
                else
                  waitClass.m_count = waitData;

                waitData = wait.getTimeouts(interval);
                if (waitClass.m_timeouts != null && !waitClass.m_timeouts.isEmpty())
                  waitClass.m_timeouts = (IntervalDataSeries)waitClass.m_timeouts.add(waitData);
                else
                  waitClass.m_timeouts = waitData;

                waitData = wait.getTotalTime(interval);
                if (waitClass.m_totalTime != null && !waitClass.m_totalTime.isEmpty())
                  waitClass.m_totalTime = (IntervalDataSeries)waitClass.m_totalTime.add(waitData);
                else
                  waitClass.m_totalTime = waitData;
              }
            }
          }
          catch(Exception x)
          {
            ExceptionLogger  logger = new ExceptionLogger("em.database.waitClass");
            
            if(logger.isErrorEnabled())
            {
              logger.error(x + ": " + x.getMessage());
              logger.logStackTrace(x);
            }
          }
        }
    }
    catch(Exception x)
    {
      ExceptionLogger  logger = new ExceptionLogger("em.database.waitClass");
      
      if(logger.isErrorEnabled())
      {
        logger.error(x + ": " + x.getMessage());
        logger.logStackTrace(x);
      }
    }
  }

  /**
   * Returns the total time for the instance given by the context.
   * @param interval  the interval of interest
   * @param ctx       the instance context
   */
  public IntervalDataSeries getDBInstTotalTime(Interval          interval, OraActInstCtx ctx)
   {
      Integer instanceID = ctx.getInstanceID();
      IntervalDataSeries series = null;
   
      if (instanceID != null) 
          series = (IntervalDataSeries) m_totalTimeByInstance.get(instanceID);

     //
      // We didn't have data for this interval, create it now.
      //
      if (series == null || !series.getInterval().includes(interval))
      {
          // The context is recorded before recomputing, so that a later isClassWaitCtxChanged call
          // compares against the context these values were built for.
          m_instance.setClassWaitCtx(ctx);                
          m_totalTime = null;
          getDBInstWaitClassSummary(m_instance, interval, ctx);
          series = m_totalTime;
          // A series that was computed is cached under this instance ID. Later
          // calls for the same instance reuse it while its interval still covers the request.
          if (series == null)
              series = new IntervalDataSeries(interval);
          else if (instanceID != null)
              m_totalTimeByInstance.put(instanceID, series);
      }
      // return the totalTime for this instance.
      return((IntervalDataSeries) series.subset(interval));
   }
     
  /**
   * Initializes the event counts, timeouts, and total time for all wait
   * classes from the specified Oracle instance during the specified interval.
   * 
   * @param instance  the involved Oracle instance
   * @param interval  the interval of interest
   * @param ctx The instance context to use when performing the computation.
   */
  public static void getDBInstWaitClassSummary(OraInstance instance, Interval interval,  OraActInstCtx ctx )
  {
        // This follows the same steps as getWaitClassSummary but with the per-instance
        // measurables. There is no raw-value fallback, so an unsupported metric leaves the fields
        // unchanged.
        MonitoredInstance inst = instance._getMonitoredInstance();
        Measurable        metric = OraWaitMeasurables.DB_INST_CLASS_EVENT_TIME_WAITED;
        ctx.getInstanceID();
  
        try
        {
            if (inst.supportsMetric(metric, interval, ctx))
            {
                DeltaMetricComputation comp = inst.computeMetric(metric, interval, 
                    instance.getKey(), ctx);
                    
                OraWaitClass[] waitClasses = instance.getWaitClassification();
                final int _WAIT_CLASS_COUNT = waitClasses.length;
                  for(int waitClassI = 0; waitClassI < _WAIT_CLASS_COUNT; waitClassI++)
                {
                    OraWaitClass     waitClass = waitClasses[waitClassI];
                    Iterator         metricIter = comp.getMeasurables().iterator();
            
                    while(metricIter.hasNext())
                    {
                        metric = (Measurable)(metricIter.next());
            
                        IntervalData            oneComp = comp.getMetricDeltaValue(metric, 
                                                    new String[] {waitClass.getName()});
                        IntervalDataSeries      classData;
            
                        if (oneComp instanceof IntervalDataSeries)
                            classData = waitClass._encodeStartups((IntervalDataSeries)oneComp);
                        else
                            classData = new IntervalDataSeries(interval);
            
                        // The total-waits and timeouts fields are matched against the DB-wide
                        // measurables. Only the time field uses the per-instance measurable.
                        if (OraWaitMeasurables.DB_CLASS_EVENT_TOTAL_WAITS.equals(metric))
                            waitClass.m_count = classData;
                        else if (OraWaitMeasurables.DB_CLASS_EVENT_TOTAL_TIMEOUTS.equals(metric))
                            waitClass.m_timeouts = classData;
                        else
                        if (OraWaitMeasurables.DB_INST_CLASS_EVENT_TIME_WAITED.equals(metric))
                            waitClass.m_totalTime = classData;
                    }
                }
            }
        }
        catch(Exception x)
        {
          ExceptionLogger  logger = new ExceptionLogger("em.database.waitClass");
      
          if(logger.isErrorEnabled())
          {
            logger.error(x + ": " + x.getMessage());
            logger.logStackTrace(x);
          }
        }
  }

    /**
     * Returns the total time for all RAC instaces used to compute the wait class data. 
     * If ctx is null this method will aggregate 
     * all RAC instance data. If ctx is not null then only one data as specifed by the instance
     * context will be returned.
     * 
     * @param interval  the interval of interest
     * @param ctx  the context to use when performing the computation
     * 
     */
    public IntervalDataSeries getDBTotalTime(Interval          interval, OraActCtx ctx)
     {
        //
        // We must recompute the wait activtiy if we don't own a value because it is the
        // first time or the the interval didn't include our current interval.
        //
        if (m_totalTime == null || !m_totalTime.getInterval().includes(interval) || m_instance.isClassWaitCtxChanged(ctx)) 
        {
            // The context is recorded first so that the change check on the next call sees this
            // context.
            m_instance.setClassWaitCtx(ctx);                
            getDBWaitClassSummary(m_instance, interval, ctx);
        }
  
        return(m_totalTime == null ? new IntervalDataSeries(interval) : (IntervalDataSeries) m_totalTime.subset(interval));
     }
                
  /**
   * Initializes the event counts, timeouts, and total time for all wait
   * classes from the specified Oracle instance during the specified interval.
   * 
   * @param instance  the involved Oracle instance
   * @param interval  the interval of interest
   * @param ctx   The target context which can be null for all RAC instances or a single instance.
   */
  public static void getDBWaitClassSummary(OraInstance instance, Interval interval, OraActCtx ctx)
  {
        // This uses the DB-wide measurables. A null context aggregates all instances, and an
        // unsupported metric leaves the fields unchanged.
        MonitoredInstance inst = instance._getMonitoredInstance();
        Measurable        metric = OraWaitMeasurables.DB_CLASS_EVENT_TIME_WAITED;
  
        try
        {
            if (inst.supportsMetric(metric, interval, ctx))
            {
                DeltaMetricComputation comp = inst.computeMetric(metric, interval, 
                    instance.getKey(), ctx);
                    
                OraWaitClass[] waitClasses = instance.getWaitClassification();
                final int _WAIT_CLASS_COUNT = waitClasses.length;
                  for(int waitClassI = 0; waitClassI < _WAIT_CLASS_COUNT; waitClassI++)
                {
                    OraWaitClass     waitClass = waitClasses[waitClassI];
                    Iterator         metricIter = comp.getMeasurables().iterator();
            
                    while(metricIter.hasNext())
                    {
                        metric = (Measurable)(metricIter.next());
            
                        IntervalData            oneComp = comp.getMetricDeltaValue(metric, 
                                                    new String[] {waitClass.getName()});
                        IntervalDataSeries      classData;
            
                        if (oneComp instanceof IntervalDataSeries)
                            classData = waitClass._encodeStartups((IntervalDataSeries)oneComp);
                        else
                            classData = new IntervalDataSeries(interval);
            
                        if (OraWaitMeasurables.DB_CLASS_EVENT_TOTAL_WAITS.equals(metric))
                            waitClass.m_count = classData;
                        else
                        if (OraWaitMeasurables.DB_CLASS_EVENT_TOTAL_TIMEOUTS.equals(metric))
                            waitClass.m_timeouts = classData;
                        else
                        if (OraWaitMeasurables.DB_CLASS_EVENT_TIME_WAITED.equals(metric))
                            waitClass.m_totalTime = classData;
                    }
                }
            }
        }
        catch(Exception x)
        {
          ExceptionLogger  logger = new ExceptionLogger("em.database.waitClass");
        
          if(logger.isErrorEnabled())
          {
            logger.error(x + ": " + x.getMessage());
            logger.logStackTrace(x);
          }
        }
  }

  /**
   * Returns this wait class's key values.
   * 
   * @return key values for this concept
   */
  public String[] getKey()
    {return(new String[] {m_name});}


  /**
   * Returns this wait class's event keys.
   * 
   * @return this wait class's event keys
   */
  public String[][] getEvents()
    {return((String[][])(m_events.toArray(_KEY_LIST_TYPE)));}


  /**
   * Returns the name of this wait class.
   * 
   * @return the name of a wait class
   */
  public String getName()
    {return(m_name);}


  /**
   * Returns the total number of waits during the specified interval.
   * 
   * @return the total number of waits
   */
  public IntervalDataSeries getCount(Interval interval)
  {
    // The values are recomputed through the context-free summary whenever the cached series does
    // not cover the requested interval. The result is always a subset of the cached series.
    if (m_count == null || !m_count.getInterval().includes(interval))
      getWaitClassSummary(m_instance, interval);

    return(m_count == null ? new IntervalDataSeries(interval) : (IntervalDataSeries)m_count.subset(interval));
  }


  /**
   * Returns the total number of timeouts during the specified interval.
   * 
   * @return the total number of timeouts
   */
  public IntervalDataSeries getTimeouts(Interval interval)
  {
    // This is the same cache rule as getCount. One summary call refreshes count, timeouts and
    // total time for every class of the instance at once.
    if (m_timeouts == null || !m_timeouts.getInterval().includes(interval))
      getWaitClassSummary(m_instance, interval);

    return(m_timeouts == null ? new IntervalDataSeries(interval) : (IntervalDataSeries)m_timeouts.subset(interval));
  }


  /**
   * Returns the total amount of time, in microseconds, spent waiting for the
   * resources that comprise this wait class during the specified interval.
   * 
   * @return amount of time spent waiting
   */
  public IntervalDataSeries getTotalTime(Interval interval)
    {return(getTotalTime(interval, null));}


  /**
   * Returns the total amount of time, in microseconds, spent waiting for the
   * resources that comprise this wait class given the specific instance and
   * connection context. If ctx is null this method will aggregate all RAC
   * instance data. If ctx is not null then only one data for the specifed
   * ctx will be returned.
   * 
   * @return amount of time spent waiting
   */
  public IntervalDataSeries getTotalTime(Interval          interval,
                                         OraActCtx ctx)
  {
    //
    // We must recompute the wait activtiy if we don't own a value because it 
    // is the first time or the the interval didn't include our current 
    // interval.
    //
    if (m_totalTime == null || 
        !m_totalTime.getInterval().includes(interval) || 
        m_instance.isClassWaitCtxChanged(ctx)) 
    {
      // The context is recorded before computing, so the next change check compares against it.
      m_instance.setClassWaitCtx(ctx);                
      getWaitClassSummary(m_instance, interval, ctx);
    }

    return(m_totalTime == null ? new IntervalDataSeries(interval) : (IntervalDataSeries)m_totalTime.subset(interval));
  }


  /**
   * Returns the total number of occurrences of actionable waits that involved
   * this wait-class.
   * 
   * @return the total number of occurrences of actionable waits that involved
   *   this wait-class
   */
  public IntervalData getActionableWaitCount(Interval interval)
  {
    IntervalData  data;
    
    // m_actionableWaits serves as the lock for all the actionable-wait fields, not just the list.
    synchronized(m_actionableWaits)
    {
      // These values are never recomputed here. If nothing has been counted, or the counted
      // interval does not cover the request, an empty series over the interval is returned.
      if (m_actionableWaitCount == null || 
          m_actionableWaitInterval == null ||
          !m_actionableWaitInterval.includes(interval))
        data = new IntervalDataSeries(interval);
      else
        data = m_actionableWaitCount.subset(interval);
    }
    
    return(data);
  }


  /**
   * Returns the total amount of time, in microseconds, spent waiting for
   * actionable events that involved this wait-class.
   * 
   * @return the total amount of time, in microseconds, spent waiting for
   *   actionable events that involved this wait-class 
   */
  public IntervalData getActionableWaitTime(Interval interval)
  {
    IntervalData  data;
    
    synchronized(m_actionableWaits)
    {
      // This follows the same rule as getActionableWaitCount: it returns an empty series unless
      // the stored interval covers the request.
      if (m_actionableWaitTime == null || 
          m_actionableWaitInterval == null ||
          !m_actionableWaitInterval.includes(interval))
        data = new IntervalDataSeries(interval);
      else
        data = m_actionableWaitTime.subset(interval);
    }
    
    return(data);
  }


  /**
   * Determines if the specified wait event belongs to this wait class.
   * 
   * @param wait  the wait event to test for inclusion
   * 
   * @return <code>true</code> if the input wait event belongs to this wait 
   *   class and <code>false</code> if it doesn't
   */
  public boolean includes(OraWait wait)
  {
    boolean  includes = false;

    if (wait != null)
      includes = _includes(wait.getEvent());

    return(includes);
  }


  /**
   * Returns the actionable waits that have occurred.
   * 
   * @return the actionable waits that have occurred
   */
  public OraActionableWait[] getActionableWaits()
  {
    OraActionableWait[]  waits;

    synchronized(m_actionableWaits)
    {
      // The array is a snapshot taken under the lock, so later adds or clears do not affect it.
      waits = (OraActionableWait[])(m_actionableWaits.toArray(OraActionableWait._ACTIONABLEWAIT_LIST_TYPE));
    }

    return(waits);
  }


  /**
   * Stores a new, identified actionable wait.
   * 
   * @param wait  the previously unseen, actionable wait
   */
  void _addActionableWait(OraActionableWait wait)
  {
    synchronized(m_actionableWaits)
    {
      m_actionableWaits.add(wait);
    }
  }
  

  /**
   * Clears all actionable waits that this class is currently tracking.
   */
  void _clearActionableWaits()
  {
    synchronized(m_actionableWaits)
    {
      m_actionableWaits.clear();
    }
  }


  /**
   * Returns the interval covered by the actionable waits.
   * 
   * @return the interval covered by the actionable waits
   */
  Interval _getActionableWaitInterval()
  {
    // This local deliberately shadows the field, so the value is read under the lock and returned
    // after it is released.
    Interval  m_actionableWaitInterval;
    
    synchronized(m_actionableWaits)
    {
      m_actionableWaitInterval = this.m_actionableWaitInterval;
    }
    
    return(m_actionableWaitInterval);
  }


  /**
   * Sets the interval covered by the actionable waits.
   * @param interval  the interval covered by the actionable waits
   */
  void _setActionableWaitInterval(Interval interval)
  {
    synchronized(m_actionableWaits)
    {
      m_actionableWaitInterval = interval;
    }
  }


  /**
   * Determines if the specified event ID belongs to this wait class.
   * 
   * @param event  the specified event ID
   * 
   * @return <code>true</code> if this class contains the event
   */
  boolean _includes(String event)
  {
    boolean  includes = false;

    if (event != null)
    {
      Iterator  eventIter = m_events.iterator();

      // Each stored event is a one-element key array, so only element 0 is compared. The loop
      // stops at the first match, and a null event is never matched.
      while(!includes && eventIter.hasNext())
        includes= event.equals(((String[])(eventIter.next()))[0]);
    }

    return(includes);
  }
	

  /**
   * Sets the actionable wait counts and times that have been computed for
   * this wait class.
   * 
   * @param comp  the computation of actionable wait that involve this wait
   *   class
   */
  void _countActionableWaits(DeltaMetricComputation comp)
  {
    // A null computation leaves the previous count and time in place.
    if (comp != null)
    {
      Iterator  measurableIter = comp.getMeasurables().iterator();
      
      synchronized(m_actionableWaits)
      {
        while(measurableIter.hasNext())
        {
      	  Measurable  measurable = (Measurable)(measurableIter.next());
      	  
          // Only the ASH frequency and time measurables are kept. Any other measurable in the
          // computation is ignored.
          if (OraWaitMeasurables.ASH_WAIT_SYSTEM_FREQ.equals(measurable))
            m_actionableWaitCount= comp.getMetricDeltaValue(measurable);
          else
          if (OraWaitMeasurables.ASH_WAIT_SYSTEM_TIME.equals(measurable))
            m_actionableWaitTime = comp.getMetricDeltaValue(measurable);
        }
      }
    }
  }
	

  /**
   * An object that identifies the type of a <code>String[][]</code> for 
   * arrays of event keys.
   */
  protected static final String[][]  _KEY_LIST_TYPE = new String[0][0];

  /**
   * The name of this wait class.
   */
  protected String  m_name;

  /**
   * The IDs of all events that belong to this wait class.
   */
  private ArrayList  m_events;

  /**
   * The actionable waits of this wait class.
   */
  protected ArrayList  m_actionableWaits;

  /**
   * The interval of time covered by the actionable waits of this class.
   */
  protected Interval  m_actionableWaitInterval;

  /**
   * The total number of occurrences of actionable waits that involve this
   * wait class.
   */
  protected IntervalData  m_actionableWaitCount;

  /**
   * The total amount of time, in microseconds, spent waiting for all
   * actionable waits that involve this wait class.
   */
  protected IntervalData  m_actionableWaitTime;
  
  /**
   * The total number of waits.
   */
  protected IntervalDataSeries  m_count;

  /**
   * The total number of timeouts.
   */
  protected IntervalDataSeries  m_timeouts;

  /**
   * The total amount of time, in microseconds, spent waiting for the
   * resources that comprise this wait class.
   */
  protected IntervalDataSeries  m_totalTime;

  /**
   * The total amount of time by instance, in microseconds, spent waiting for the
   * resources that comprise this wait class.  The key is the instanceID which is a Integer object and value is an IntervalDataSeries object. 
   */
  protected Hashtable  m_totalTimeByInstance = new Hashtable();

  
  /**
   * Creates an Oracle wait class belonging to the specified Oracle instance
   * with the specified name and event IDs.
   * 
   * @param instance  the Oracle instance that owns this wait class
   * @param name      the wait class name
   * @param events    the IDs of all events that belong to this wait class
   */
  OraWaitClass(OraInstance  instance,
               String       name,
               String[]     events)
  {
    // The concept is created with only its owning instance. Its other two arguments are null.
    super(null, instance, null);

    m_name = name;
    if (events != null)
    {
      final int  _EVENT_COUNT = events.length;
      
      // The list is sized for every event, though null and empty IDs are skipped below.
      m_events = new ArrayList(_EVENT_COUNT);
      for(int eventI = 0; eventI < _EVENT_COUNT; eventI++)
      {
      	String  event = events[eventI];
      	
      	// Each event is wrapped as a one-element key array so that getEvents can return String[][]
      	// keys. Null or empty IDs are dropped.
      	if (event != null && event.length() > 0)
          m_events.add(new String[] {event});
      }
    }
    else
      m_events = new ArrayList();

    m_actionableWaits = new ArrayList();
    m_actionableWaitInterval = null;
  }


  /**
   * Creates an Oracle wait class belonging to the specified Oracle instance
   * with the specified name.
   * 
   * @param instance  the Oracle instance that owns this wait class
   * @param name      the wait class name
   */
  public OraWaitClass(OraInstance  instance,
                      String       name)
  {
    super(null, instance, null);

    m_name = name;
    m_events = new ArrayList();

    m_actionableWaits = new ArrayList();
    m_actionableWaitInterval = null;
  }
}
