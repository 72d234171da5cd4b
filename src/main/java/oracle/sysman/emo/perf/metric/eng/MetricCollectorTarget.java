/*
 * Keeps, for one monitored target identified by name and type, a pool of collector threads and
 * routes metric reads to them. Each request looks up its metric in the subclass's details table to
 * get a thread id, which is joined with a polling interval. The matching thread is then found or
 * created under a lock on the shared thread map, and the call is passed to it along with this
 * target. Subclasses supply connections, authentication, the details table and a package prefix;
 * the same table drives reflective creation of metric objects. Cache removal disconnects every
 * thread, and `cleanup` reports when no running thread is left.
 */
package oracle.sysman.emo.perf.metric.eng;

import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.cache.CacheBindingEvent;
import oracle.sysman.emSDK.svc.cache.CacheBindingListener;
import oracle.sysman.emSDK.util.logging.Handler;
import oracle.sysman.emSDK.util.logging.LogConfigurator;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class MetricCollectorTarget implements CacheBindingListener
{
  EMSecurityContext sc = null;


  public MetricCollectorTarget()
  {
    // Maps thread id strings such as "METRICCOLL30" to collector threads; every access in this
    // class synchronizes on the map itself.
    m_collectorThreads = new HashMap();
  }

  public void setTargetDetails(String targetName, String targetType, 
                                 String[] credentials)
  {
    m_targetName = targetName;
    m_targetType = targetType;

    m_credentials = credentials;
    
    // Called last so that a subclass override of `setIsCDB` can already read the new name, type
    // and credentials.
    setIsCDB();
  }

  public void setEMCredential(EMCredential emCred)
  {
    m_EMCredential = emCred;
  }

  public EMCredential getEMCredential()
  {
    return m_EMCredential;
  }

  protected void setTargetId(String id)
  {
    m_targetId = id;
  }

  protected String getTargetId()
  {
    return m_targetId;
  }
  
  protected void setTargetFactoryId(MetricCollectorTargetId id)
  {
    m_targetFactoryId = id;
  }

  protected MetricCollectorTargetId getTargetFactoryId()
  {
    return m_targetFactoryId;
  }

  public boolean isFor(String targetName, String targetType)
  {
    // Name and type are both compared case-insensitively by upper-casing each side, so
    // "orcl"/"oracle_database" matches "ORCL"/"ORACLE_DATABASE".
    if(  m_targetName.toUpperCase().compareTo(targetName.toUpperCase())==0 && 
         m_targetType.toUpperCase().compareTo(targetType.toUpperCase())==0 )
      return true;

    return false;
  }

  public void disconnectAll(boolean shutdown) 
    throws Exception
  {
    // Iterate over a copy of the map, since threads being disconnected may
    // remove themselves from m_collectorThreads during the iteration.
    Map threadMap;
    synchronized(m_collectorThreads)
    {
      // The lock is held only for the clone, so each `disconnect` call below runs without blocking
      // lookups or `cleanup` on the live map.
      threadMap = (Map)m_collectorThreads.clone();
    }
    Iterator iter = threadMap.values().iterator();
    while(iter.hasNext())
    {
      MetricCollectorThread thread = 
        (MetricCollectorThread)iter.next();
      // An exception from one thread's disconnect propagates at once, and threads later in the
      // copy are not visited.
      thread.disconnect(shutdown);
    }
  }

  public boolean cleanup(String threadId)
  {
    boolean isEmpty = false;

    synchronized(m_collectorThreads)
    {
      // Removing an id that is not present is harmless; the emptiness checks below still run.
      m_collectorThreads.remove(threadId);
      isEmpty = m_collectorThreads.isEmpty();
      if(!isEmpty)
      {
        boolean bAnyCollectorThreadStarted = true;
        // After this loop the flag is true only if at least one remaining thread reports
        // `isStarted`; a map holding only unstarted threads is treated like an empty one.
        for(Iterator iter = m_collectorThreads.values().iterator(); iter.hasNext();)
        {
          MetricCollectorThread metricCollector = (MetricCollectorThread)iter.next();
          if (metricCollector.isStarted())
          {
            bAnyCollectorThreadStarted = true;
            break;
          }
          else
          {
            bAnyCollectorThreadStarted = false;
          }
        }

        if(!bAnyCollectorThreadStarted) //none of the collector threads are started!
           isEmpty = true;
      }
    }

    // Detaches the handlers of the per-target trace logger whenever any thread is cleaned up,
    // whether or not the target became empty; a later `getTracingCategory` call re-adds a file
    // handler because the logger then has none.
    if(m_category != null)
    {
      try
      {
        Logger sdkLogger = Logger.getLogger(m_category.getName());
        sdkLogger.removeAllHandlers();
      }catch(Exception e)
      {
        s_log.debug(e, e);
      }
    }

    return isEmpty;
  }

  public void cacheRemoved(CacheBindingEvent event)
  {
    // Fires when this target's binding leaves the cache; failures are logged rather than thrown,
    // so the cache removal itself still completes.
    try{ disconnectAll(true); }
    catch(Exception e)
    {
      s_log.error("MetricCollectorTarget.cacheRemoved: disconnect exception! "+e.toString(), e);
    }
  }

  public void cacheAdded(CacheBindingEvent event)
  {
  }

  // subclasses must implement this
  public abstract  Object  getConnection(MetricCollectorThread thread) 
    throws Exception;

  // subclasses must implement this
  public abstract  void disconnect( MetricCollectorThread thread, boolean shutdown )
    throws Exception;

  public abstract boolean authenticate()
    throws Exception;

  public Vector getMetricHistory(MetricCollectorSession session, String metricId)
    throws Exception
  {
    // Uses the interval configured for the metric's thread, so with default settings history comes
    // from the 30-second thread, or the 60-second one for a historical collector.
    return getMetricHistory(session, metricId, null, 
                            getThreadInterval( getThreadId(metricId) ));
  }

  public Vector getMetricHistory(MetricCollectorSession session, String metricId, 
                                 Object context)throws Exception
  {
    return getMetricHistory(session, metricId, context, 
                            getThreadInterval( getThreadId(metricId) ));
  }


  public Vector getMetricHistory(MetricCollectorSession session, String metricId, 
                                 Object context, int collInterval)
    throws Exception
  {
    // Registers this target with the session through the factory before any thread lookup, so the
    // session holds a reference even when the history call fails.
    MetricCollectorTargetFactory.setTargetReference(session, this);

    MetricCollectorThread thread = 
      getCollectorThread(metricId, collInterval, context);

    if( thread != null)
      return thread.getMetricHistory(session, this, metricId, context);
    else
      s_log.error("MetricCollectorTarget.getMetricHistory: "+metricId+
                  " ERROR, no collector thread found!");

    return null;
  }

  public Vector getMetricResults( MetricCollectorSession session, 
                                  String[] metricIds ) 
                                  throws Exception
  {
    return getMetricResults(session, metricIds, null);
  }

  public Vector getMetricResults( MetricCollectorSession session, 
                                  String[] metricIds, Object[] contexts ) 
                                  throws Exception
  {
    // Groups requests by collector thread so each thread receives one batched call; the thread
    // object itself is the key.
    Hashtable defRequests = new Hashtable(1);
    
    Vector requests=null, thdResults=null;
    String metricId;
    Object context=null;
    MetricCollectorThread thd;

    for(int i=0; i<metricIds.length; i++)
    {
      metricId = metricIds[i];

      context=null;
      // `contexts` may be null or shorter than `metricIds`; any metric without a matching entry
      // gets a null context.
      if(contexts != null && i<contexts.length)
        context = contexts[i];

      thd = getCollectorThread(metricId, context);

      // Example: for ids {A, B, C} where A and C map to the same thread id and interval, that
      // thread gets one vector with A and C, and B's thread gets one with B.
      requests = (Vector)defRequests.get(thd);

      if(requests == null)
      {
        requests = new Vector();
        requests.addElement(new MetricCollRequest(metricId, context));
        defRequests.put(thd, requests);
      }
      else
      {
        requests.addElement(new MetricCollRequest(metricId, context));
      }
    }

    Vector results = new Vector();

    Enumeration e = defRequests.keys();
    // Results are appended thread by thread in Hashtable enumeration order, so the output need not
    // follow the order of `metricIds`.
    while( e.hasMoreElements() )
    {
      thd = (MetricCollectorThread)e.nextElement();
      requests = (Vector)defRequests.get( thd );
      thdResults = thd.getMetricResults(session, this, requests);

      for(int j=0; j<thdResults.size(); j++)
        results.addElement( thdResults.elementAt(j) );
    }

    return results;
  }

  public MetricResult getMetricResult( MetricCollectorSession session, 
                                       String metricId ) throws Exception
  { 
    return getMetricResult(session, metricId, null);
  }

  public MetricResult getMetricResult( MetricCollectorSession session, 
                                       String metricId, Object context ) 
                                       throws Exception
  { 
    MetricCollectorThread thread = 
      getCollectorThread(metricId, context);

    if( thread != null)
    {
      return thread.getMetricResult(session, this, metricId, context);
    }
    else
    {
      s_log.error("MetricCollectorTarget.getMetric: "+metricId+
                  " ERROR, no collector thread found!");
    }

    return null;
  }

  public MetricResult getMetricResultAtTime( MetricCollectorSession session, 
                                             String metricId, Object context,
                                             long desiredTime ) 
                                             throws Exception
  { 
    MetricCollectorThread thread = 
      getCollectorThread(metricId, context);

    if( thread != null)
    {
      return thread.getMetricResultAtTime(session, this, metricId, context,
                                          desiredTime);
    }
    else
    {
      s_log.error("MetricCollectorTarget.getMetric: "+metricId+
                  " ERROR, no collector thread found!");
    }

    return null;
  }
  
  public void setMetricOption(HttpSession session, 
                              String metricId, Object clientContext, 
                              Object metricOption)
  {
    MetricCollectorThread thread = null;

    try
    {
      // Lookup failures are swallowed, so an unknown metric or a failing thread creation silently
      // skips setting the option.
      thread = getCollectorThread(metricId, clientContext);
    }catch(Exception e){}
    
    if(thread != null)
      thread.setMetricOption(session, metricId, clientContext, metricOption); 
  }

  public long getCollectionPeriod(String metricId)
  {
    return getCollectionPeriod(metricId, null);
  }

  public long getCollectionPeriod(String metricId, Object context)
  {
    MetricCollectorThread thread = null;

    try
    {
      thread = getCollectorThread(metricId, context);
    }catch(Exception e){}

    // Converts the thread's period from milliseconds to whole seconds, e.g. 30000 becomes 30; -1
    // signals that no thread could be obtained.
    return (thread==null)? -1 : (thread.getPeriodMillis()/1000);
  }
    
  protected MetricCollectorThread getCollectorThread(String metricId) 
    throws Exception
  {
    return getCollectorThread(metricId, 
                              getThreadInterval( getThreadId(metricId) ), 
                              null);
  }


  protected MetricCollectorThread getCollectorThread(String metricId, Object context) 
    throws Exception
  {
    return getCollectorThread(metricId, 
                              getThreadInterval( getThreadId(metricId) ), 
                              context);
  }

  protected MetricCollectorThread getCollectorThread(String metricId, int interval) 
    throws Exception
  {
    return getCollectorThread(metricId, interval, null);
  }


  protected MetricCollectorThread getCollectorThread(String metricId, int interval,
                                                     Object context) 
    throws Exception
  {
    MetricCollectorThread thread=null;

    // A non-positive interval falls back to 30 seconds, so 0 and -5 both end up on the same thread
    // as an explicit 30.
    if(interval<=0)
      interval = 30;

    // The key joins the metric's thread id and interval, so "METRICCOLL" at 60 seconds gives
    // "METRICCOLL60". Metrics sharing both values share one thread, and the same thread id at a
    // different interval gets its own thread.
    String threadId = getThreadId(metricId) + interval;

    if(threadId == null)
      threadId = "ONE_AND_ONLY";

    // Check-then-create under the map lock ensures concurrent callers asking for the same key
    // receive the same thread instance.
    synchronized(m_collectorThreads)
    {
      thread = (MetricCollectorThread)m_collectorThreads.get(threadId);

      if(thread == null)
      {

        if(MetricCollectorThread.s_log.isDebugEnabled())
          MetricCollectorThread.s_log.debug("MetricCollectorTarget.getCollectorThread: " +
                      "creating new collector thread, id = "+
                      threadId+ 
                      "[target=" + toString()+
                      ";metric=" + metricId +
                      ";interval=" + interval + "]");

        // The running counter gives each new thread a distinct internal number; it only increases,
        // even after threads are cleaned up.
        thread = createThread(threadId, interval, m_threadId);
        m_threadId++;

        m_collectorThreads.put(threadId, thread);
      }
    }

    return thread;
  }

  /**
   * Factory hook that subclasses may override to supply a specialised thread type for this target.
   */
  protected MetricCollectorThread createThread(String threadId, int periodSec, 
                                               int internalId)
  {
    return new MetricCollectorThread(this, threadId, periodSec, internalId);
  }

  public String getThreadId(String metricId)
  {
    String threadId = getDefaultThreadId();
    String[] metricDetails = getMetricDetails(metricId);
    // Metrics missing from the details table fall back to the default thread id, so they all share
    // the default thread.
    if(metricDetails != null)
      threadId = metricDetails[THREADID_IDX];

    return threadId; 
  }


  public String getDefaultThreadId()
  {
    return "METRICCOLL";
  }

  private static int RT_INTERVAL   = 30;
  private static int HIST_INTERVAL = 60;

  protected String       m_targetName;
  protected String       m_targetType;
  protected String[]     m_credentials;

  protected EMCredential m_EMCredential;

  protected String       m_versionStr;     //like 9.2.0.2.0 
  
 
  public int getDefaultThreadInterval()
  {
    // Historical collectors poll every 60 seconds and others every 30, unless a subclass overrides
    // `getThreadInterval`.
    if(isHistoricalCollector())
      return HIST_INTERVAL;
    else
      return RT_INTERVAL;
    
  }

  public int getThreadInterval(String threadId)
  {
    return getDefaultThreadInterval();
  }

  public int calcCacheSize(String metridId, int interval)
  {
    // For any positive interval this gives 120, e.g. 30*2*60/30 = 120; an interval of 0 would
    // throw ArithmeticException.
    return ( interval*2*60 / interval );
  }
  
  public MetricCached createMetric(MetricCollectorThread thread, 
                                   String metricId, Object context)
  {
    MetricCached metric = null;
    String className = null;

    String[] metricDetails = getMetricDetails(metricId);

    if(metricDetails != null)
      className = metricDetails[CLASSNAME_IDX];
    
    if(className != null)
    {
      // Short class names in the table are made absolute with the subclass prefix; names already
      // starting with "oracle.sysman." are used as given.
      if( !className.startsWith("oracle.sysman.") )
        className = getPackagePrefix()+className;

      metric = getMetricObjectByClassName(className, thread, metricId);
      if(metric == null)
        return null;

      // The cached flag is true only for the text "true" in any case. The point count must parse
      // as an integer, or a NumberFormatException propagates.
      metric.setCacheAvailable(Boolean.valueOf(metricDetails[CACHED_IDX]).booleanValue() );
      metric.setCacheSize(Integer.parseInt(metricDetails[POINTCOUNT_IDX]) );

      // The duration column is optional and read only when the row has at least seven entries.
      if(metricDetails.length>CACHEDURATION_IDX)
        metric.setCacheDuration( Integer.parseInt(metricDetails[CACHEDURATION_IDX]) );

      // Returns null when the metric has no table row, no class name, or its class cannot be
      // instantiated.
      metric.setContext(context);
    }
    
    return metric;
  }

  private String[] getMetricDetails(String metricId)
  {
    if( getMetricDetails()==null)
      return null;

    // Linear scan over the subclass table; null rows are skipped and the metric id must match
    // column 0 exactly, including case.
    for(int i=0; i<getMetricDetails().length; i++)
    {
      String[] details = getMetricDetails()[i];
      if(details!=null && details[METRICID_IDX].compareTo(metricId)==0)
        return details;
    }

    return null;
  }

  /*
   * Subclasses must implement this
   */
  public abstract String getPackagePrefix();
  
  /*
   * Subclasses must implement this table
   */
  public abstract String[][] getMetricDetails();
  
  /**
   * 
   * @param e Subclasses can use this to set error on the corresponding Metric
   * 
   * Eg: when getResult Fails for Exceptions below ,
   * 
   * oracle.sysman.emSDK.emd.agtcmm.AgtCmmAPISignonFailure
   * 
   */
  public abstract void handleCollectionException(Exception e);
  
  public MetricCached getMetricObjectByClassName(String metricClassName, 
                                                 MetricCollectorThread thread,
                                                 String metricId)
  {
    MetricCached metric = null;

    try
    {
      // Needs a public no-argument constructor. Load and instantiation failures are logged at
      // debug level and yield null, but a class that is not a `MetricCached` throws
      // ClassCastException to the caller.
      Class metricClass = Class.forName(metricClassName);
      metric = (MetricCached)(metricClass.newInstance());
    }catch(ClassNotFoundException e)
    {
      s_log.debug(e, e);
    }catch(InstantiationException e)
    {
      s_log.debug(e, e);
    }catch(IllegalAccessException e)
    {
      s_log.debug(e, e);
    }

    if(metric != null)
    {
      // The new metric is bound to its thread and id before it is handed back, so callers receive
      // it ready for use.
      metric.setCollectorThread(thread);
      metric.setMetricId(metricId);
    }

    return metric;
  }

  /**
   * Stays -1 until `setVersion` supplies a parsed version number.
   */
  protected int m_version=-1;

  public void setVersion(String svers, int vers)
  {
    m_versionStr = svers;
    m_version = vers;
  }

  public String getVersionString()
    throws Exception
  {
    return m_versionStr;
  }

  public int getVersion()
    throws Exception
  {
    return m_version;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  void setCredentials(String[] credentials)
  {
    // Only the first non-null assignment sticks here, whereas `setTargetDetails` overwrites
    // credentials unconditionally.
    if(m_credentials == null)
      m_credentials = credentials;
  }

  public String[] getCredentials()
  {
    return m_credentials;
  }

  public void setLastAccessed()
  {
    setLastAccessed(new Date());
  }

  private boolean m_historicalCollector = false;

  public void setLastAccessed(Date d)
  {
    m_lastAccessed = d;
  }

  public Date getLastAccessed()
  {
    return m_lastAccessed;
  }

  /**
   * whether this object's main use will be to collect history data.
   * if so, default poll interval will be set higher
   */
  public boolean isHistoricalCollector()
  {
    return m_historicalCollector;
  }

  public void setHistoricalCollector(boolean b)
  {
    m_historicalCollector = b;
  }

  public String toString()
  {
    return m_targetName+":"+m_targetType;
  }

  private HashMap m_collectorThreads;
  /**
   * Null until one of the `setLastAccessed` methods is called.
   */
  private Date m_lastAccessed;

  private String m_targetId;
  private MetricCollectorTargetId m_targetFactoryId;

  /**
   * Source of the internal numbers passed to `createThread`; subclasses may read and advance it
   * via the accessors below.
   */
  private int m_threadId  = 0;

  private MetricCollectorTargetFactory m_factory;

  void setTargetFactory(MetricCollectorTargetFactory factory)
  {
    m_factory = factory;
  }

  public long getTimeout()
  {
    // 5 * 60 * 1000 = 300000 milliseconds.
    return (5*60*1000); //5 minutes, in millis
  }

  public MetricCollectorTargetFactory getTargetFactory()
  {
    return m_factory;
  }

  
  public long getTargetTime()
  {
    return System.currentTimeMillis();
  }
  
  private Log4jLogger m_category;

  public Log4jLogger getTracingCategory()
  {
    // The trace category is built lazily and only for targets the factory marks as traced;
    // otherwise this returns null.
    if(m_category == null && getTargetFactory().isTracedTarget(m_targetName))
    {
      MetricCollectorTargetFactory f = getTargetFactory();

      ServletContext context = f.getServletContext();
      ConfigManager configMgr = ConfigManager.getInstance(context);

      String configDir   = configMgr.getConfigDirectory();
      configDir.lastIndexOf("config");
      // Drops everything from the last "config" in the configuration directory and appends the log
      // path. For example "/home/em/config/" becomes "/home/em/log/emmce_" plus the target name
      // plus ".trc"; a directory without "config" makes substring throw.
      String logFilename = configDir.substring(0,
                                configDir.lastIndexOf("config"))+
                                "log/emmce_"+m_targetName+".trc";

      m_category  = Log4jLogger.getInstance("metricCollectionEngine."+m_targetName);

      try
      {
        Logger sdkLogger = Logger.getLogger(m_category.getName());
        // A handler is added only when the logger has none, so repeated calls or several targets
        // sharing a logger name do not attach duplicate file handlers.
        if( sdkLogger.getHandlers().length == 0)
        {
          Handler handler = null;
          try
          {
            // Each trace file holds up to 5,000,000 bytes and the total is that size times the
            // factory's maximum file count, e.g. 4 files allow 20,000,000 bytes.
            handler = LogConfigurator.getFileHandler(logFilename, 
                                       5000000L, //1 file size 
                                       (5000000*f.getMaxTraceFileCount()),
                                       null, //formatter
                                       null, //level
                                       false);
          }catch(Exception e)
          {
            s_log.debug(e, e);
          }

          // If the handler cannot be created, the category is still returned and tracing has no
          // file output.
          if(handler != null)
            sdkLogger.addHandler(handler);
        }
      }catch(Exception e)
      {
        s_log.debug(e, e);
      }
    }
    return m_category;
  }

  protected HashMap getCollectorThreads()
  {
    // Returns the live map; callers must synchronize on it, as this class does, to stay consistent
    // with thread creation and cleanup.
    return m_collectorThreads;
  }
  
  protected int getInternalThreadId()
  {
    return m_threadId;
  }
  
  protected void incrementInternalThreadId()
  {
    m_threadId++;
  }
  
  protected void setTargetReference(MetricCollectorSession session)
    throws Exception
  {
    MetricCollectorTargetFactory.setTargetReference(session, this);
  }
  
  /**
   * These connection-state hooks default to inactive answers (false, null or empty) and are meant
   * to be overridden by targets that hold real connections.
   */
  public boolean isConnectionAttempted()
  {
    return false;
  }
  
  public String getConnectionErrorMessage()
  {
    return null;
  }
 
  public synchronized Object getAvailableConnection()
  {
    return null;
  }

  public boolean isAttemptingConnection()
  {
    return false;
  }

  public void allowReestablishConnection()
  {
    return;
  }

  public boolean isConnectionLess()
  {
    return false;
  }
  
  protected boolean m_isCDB=false; //assume non CDB as default
  
  public boolean isTargetCDB()
  {
    return m_isCDB;
  }
  
  public void setIsCDB()
  {
    // Default targets are never container databases; subclasses override this to detect one, and
    // `setTargetDetails` calls it on every update.
    m_isCDB = false;
  }
  
  public String getConnDesc()
  {
    return "";
  }
  
  public String getAgentURL()
  {
    return "";
  }
  
  public String getAgentHostName()
  {
    return "";
  }

  public void setDBVersion()
  {
  }
  
  public void setEMCredentialForAgent()
  {
  }
  
  public void setConnDesc()
  {
  }
  
  public void setAgentURL()
  {
  }
  
  public void setAgentHostName()
  {
  }

  public boolean isDBTargetAccessAvailable()
  {
    // Unboxes the Boolean from `getAgentConnectionAvailable`, so a subclass override returning
    // null would throw NullPointerException here.
    return this.getAgentConnectionAvailable(); 
  }
  
  public void setAgentConnectionAvailable()
  {
  }
  
  public Boolean getAgentConnectionAvailable()
  {
    return false;
  }

  // indexes into the rows returned by getMetricDetails()
  protected static final int METRICID_IDX    = 0;
  /**
   * Column positions in each `getMetricDetails` row: id, class name, thread id, cached flag, point
   * count, auto-collect flag and optional cache duration.
   */
  protected static final int CLASSNAME_IDX   = 1;
  protected static final int THREADID_IDX    = 2;

  protected static final int CACHED_IDX      = 3;
  protected static final int POINTCOUNT_IDX  = 4;

  protected static final int AUTOCOLLECT_IDX = 5;
  
  /**
   * The duration column is needed when the point count is -1, and `createMetric` reads it only if
   * the row is long enough.
   */
  protected static final int CACHEDURATION_IDX = 6;//required when PointCount=-1

  private static Log4jLogger s_log = 
      Log4jLogger.getInstance(MetricCollectorTarget.class);
}
