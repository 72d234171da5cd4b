package oracle.sysman.emo.perf.metric.eng;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheBindingListener;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

/**
 *  This class should be used to obtain a MetricCollectorTarget for a given target type using classes that implement
 *  MetricCollectorTarget. All real-time metric target collectors should implement the oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget
 *  interface and be registered in the s_targetTypes table of the MetricCollectorTargetFactory.  The caller can request a new
 *  target or an existing target. Once requested, the MetricCollectorTarget factory will
 *  keep track of the target and release it when it is no longer being used.  Caller should
 *  not attempt to close or destroy the object using MetricCollectorTarget.close.
 *
 * @see oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget
 *
 */

public class MetricCollectorTargetFactory
{ 
  private static Log4jLogger s_log = Log4jLogger.getInstance("oracle.sysman.emo.perf.metric.eng.MetricCollectorTargetFactory");

  private Hashtable m_sharedObjects;
  private CacheManager m_cacheMgr;
  private ConnectionService m_connSvc;
  private ServletContext m_servletContext;
  private boolean m_useMonitoringCred = true;
  private HashSet m_tracedTargets;
  private boolean m_traceAll = false;
  private int m_maxTraceFileCount = 30;
  private static final String RAC_PDB_METRIC_COLLECTOR_TGT = "oracle.sysman.emo.rac.perform.metric.rt.RacPDBMetricCollectorTarget";

  /**
    *  MetricCollectorTargetFactory is a singletone class.  The constructor must be private
    *  to be sure that this class is not instantiated outside this class
    *
    * @param servletContext The ServletContext that this factory exists in.
  */
  private MetricCollectorTargetFactory(ServletContext servletContext, CacheManager cacheMgr, 
                                         ConnectionService connSvc, boolean useMonitoringCred)
  {
    m_servletContext = servletContext;
    m_sharedObjects = new Hashtable();
    m_cacheMgr = cacheMgr;
    m_connSvc = connSvc;
    m_useMonitoringCred = useMonitoringCred;

    m_tracedTargets = new HashSet(7);
    
    ConfigManager configMgr = ConfigManager.getInstance(servletContext);
    String traceTargets = configMgr.getProperty(_sTRACE_TARGETS_PROP_NAME, "");
    // A value of exactly "*" traces every target; otherwise the value is a comma-separated list of
    // target names, and an empty value traces none.
    if("*".equals(traceTargets)) {
      m_traceAll = true;
    }else {
      StringTokenizer tokenizer = new StringTokenizer(traceTargets, ",");
      while(tokenizer.hasMoreTokens()) {
        String token = tokenizer.nextToken();
        m_tracedTargets.add(token);
      }
    }

    // Keeps the default of 30 when the property is absent.
    m_maxTraceFileCount = configMgr.getIntProperty(_sTRACE_FILE_COUNT_PROP_NAME, m_maxTraceFileCount);
  }

  public boolean isTracedTarget(String targetName) {
    // Names are matched exactly, with no trimming, so "db1, db2" only traces "db1" and " db2".
    return (m_traceAll ||  m_tracedTargets.contains(targetName) );
  }
  
  public int getMaxTraceFileCount() {
    return m_maxTraceFileCount;
  }

  public ServletContext getServletContext()
  {
    return m_servletContext;
  }

  /**
    * Get an additional reference to an existing MetrictargetCollectorTarget.  A returned object might be used
    * in multiple servlets.
    *
    * @param session The HttpSession object that identifies the unique context for this target
    * @param name The name of the target
    * @param type The type of the target
    * @param creds The crdentials used 
    *
    * @returns The cached MetricCollectorTarget object for the given target name and type.
  */
  public MetricCollectorTarget getTarget(HttpSession session, String name, String type, String[] creds) throws Exception
  {
    return getTarget( session, name, type, creds, true);
  }

  /**
    * Get an additional reference to an existing MetricCollectorTarget object.  The returned object can
    * be used by multiple servlets.
    *
    * @param session The HttpSession object that identifies the unique context for this target to be
    *                associated with.
    * @param name The name of the target
    * @param parenttype The type of the parent target
    * @param parentname The name of the parent object.
    *
    * @returns The cached MetricCollectorTarget object with the given target characteristics.
    *          Warning: never closed outside of the factory.  Will be closed when an context is destroyed.
  */
  public MetricCollectorTarget getTarget(HttpSession session, String name, String type, String parentname, String parenttype, boolean beCreated) throws Exception
  {
    // Credentials are always ignored for this key, so any caller reaches the same cached target
    // for the name, type and parent.
    MetricCollectorTargetId id = new MetricCollectorTargetId(name,type,null,true,parentname,parenttype);
    Object target = getSharedObject( session, id, beCreated);
    return (MetricCollectorTarget) target;
  }

  /**
    * Get an additional reference to an existing MetricCollectorTarget object.  The object is cached until
    * the servlet context is destroyed or the MetricCollectorTarget is explicitly closed.  Honors monitoring credentials.
    *
    * @param session The HttpSession object that identifies the unique context for this target
    * @param name The name of the target
    * @param type The type of the target
    * @param creds The crdentials used
    * @param beCreated flag used to indicate whether a new target object is created if there isn't one
    * @param trulyIgnoreCreds flag indicating whether to ignore creds regardless of default monitoring cred property setting
    *
    * @returns The cached MetricCollectorTarget object for the given target name and type.
    * Warning: never closed outside of the factory.  Will be closed when an context is destroyed.
  */
  public MetricCollectorTarget getTarget(HttpSession session, String name, String type, String[] creds, boolean beCreated, boolean trulyIgnoreCreds) throws Exception
  {
        
    // Targets are reference-counted per session, so a null session is refused before any cache
    // lookup.
    if(session == null)
      throw new Exception("Invalid context; must supply an HttpSession to obtain a target connection.");
          
    MetricCollectorTargetId id = new MetricCollectorTargetId(name,type,creds,trulyIgnoreCreds);
    Object target = getSharedObject( session, id, beCreated);
    
    return (MetricCollectorTarget) target;
  }
  
  /**
    * Get an additional reference to an existing MetricCollectorTarget object.  The object is cached until
    * the servlet context is destroyed or the MetricCollectorTarget is explicitly closed.  Honors monitoring credentials.
    *
    * @param session The HttpSession object that identifies the unique context for this target
    * @param name The name of the target
    * @param targetType The type of the target
    * @param supportedTargetType - a supported target type belonging to this target 
    * @param emCreds The crdentials used
    * @param beCreated flag used to indicate whether a new target object is created if there isn't one
    * @param trulyIgnoreCreds flag indicating whether to ignore creds regardless of default monitoring cred property setting
    *
    * @returns The cached MetricCollectorTarget object for the given target name and type.
    * Warning: never closed outside of the factory. Will be closed when an context is destroyed.
  */
  public MetricCollectorTarget getTarget(HttpSession session, String name, String targetType, 
                                         String supportedTargetType, EMCredential emCreds, 
                                         boolean beCreated, boolean trulyIgnoreCreds) throws Exception
  {
        
    if(session == null)
      throw new Exception("Invalid context; must supply an HttpSession to obtain a target connection.");
          
    MetricCollectorTargetId id = new MetricCollectorTargetId(name,targetType,trulyIgnoreCreds, 
                                                             supportedTargetType, emCreds);
    Object target = getSharedObject( session, id, beCreated);
    
    return (MetricCollectorTarget) target;
  }

  /**
    * Get an additional reference to a cached MetricCollectorTarget object.  The object may be used by multiple servlets.
    * The target will be kept open until the ServletContext is destroyed or when close is invoked on the target.
    *
    * @param session The HttpSession object that identifies the unique context for this target
    * @param name The name of the target
    * @param type The type of the target
    * @param creds A String array containing the credentials needed to access the target.
    * @param beCreated A flag to indicate whether a new target object is created if one doesn't already exist
    *
    * @returns The cached MetricCollectorTarget object for the given target name and type.
    * Warning: never closed outside of the factory.  Will be closed when an context is destroyed.
  */
  public MetricCollectorTarget getTarget(HttpSession session, String name, String type, String[] creds, boolean beCreated) throws Exception
  {
    // The factory-wide monitoring-credential setting decides whether creds count toward the cache
    // key.
    return getTarget( session, name, type, creds, beCreated, m_useMonitoringCred);
  }

  /**
    * Get an additional reference to a cached MetricCollectorTarget object.  The object may be used by multiple servlets.
    * The target will be kept open until the ServletContext is destroyed or when close is invoked on the target.
    * Honors the monitoring credentials if m_useMonitoringCred = true.
    *
    * @param session The HttpSession object that identifies the unique context for this target
    * @param name The name of the target
    * @param targetType The type of the target
    * @param supportedTargetType - a supported target type belonging to this target 
    * @param emcreds The crdentials used
    * @param beCreated flag used to indicate whether a new target object is created if there isn't one
    *
    * @returns The cached MetricCollectorTarget object for the given target name and type.
    * Warning: never closed outside of the factory. Will be closed when an context is destroyed.
  */
  public MetricCollectorTarget getTarget(HttpSession session, String name, String targetType, 
                                         String supportedTargetType, EMCredential emcreds, boolean beCreated) throws Exception
  {
    
    return getTarget(session, name, targetType, supportedTargetType, emcreds, 
                   beCreated, m_useMonitoringCred);
  }

  protected static void setTargetReference( MetricCollectorSession session, MetricCollectorTarget target ) throws Exception {
    if( session == null || session.getHttpSession() == null )
      throw new Exception("Invalid context; must supply an HttpSession to obtain a target connection.");
    // Adds the session's reference to the entry already cached under the target's factory id; with
    // the two-argument overload, a missing entry is recreated rather than returning null.
    s_factory.getSharedObject( session.getHttpSession(), target.getTargetFactoryId() );
  }

  /**
   *  This method returns the reference of an existing shared object for the key given or creates it if
   *  it did not exist already.  If the target is not currently opened, it is opened and added to the
   *  cache manager.
   *
   * @param session The HttpSession object that identifies the unique context for this target
   * @param objectId The identifier of the resource
   *
   * @returns A reference to the cached target
  */
  public Object getSharedObject(HttpSession session, Object objectId) throws Exception
  {
    return getSharedObject( session, objectId, true);
  }

  /**
   * This method returns the reference of an existing shared object for the key given or creates it if
   *   it did not exist already.
   * @param session  The HttpSession object that identifies the unique context for this shared Object
   * @param objectId The identifier of the resource
   * @return         The cached target
   */
  public synchronized Object getSharedObject(HttpSession session, Object objectId, boolean beCreated) throws Exception
  {

    // Targets are keyed by getObjectKey, not by objectId itself, so two distinct
    // MetricCollectorTargetId instances with the same name, type, parent, supported type and
    // counted credentials share one cached entry.
    CachedSharedObject sharedObjectEntry = (CachedSharedObject)m_sharedObjects.get( getObjectKey( objectId ) );
    Object sharedObject = null;

    //If this is a cached object, then see if it is ok to return it
    if( sharedObjectEntry != null)
    {
      sharedObject = sharedObjectEntry.getSharedObject();
    }
    else
    {
      //If this was not just a query against the cache and the qualifying object was not found, then create a
      //  new one.
      if( beCreated == false)
        return null;
      // Creation happens inside this synchronized method, so two sessions asking for the same
      // missing key cannot both build a target; a failure here propagates and nothing is cached.
      MetricCollectorTarget t = createTargetConnection( objectId );

      if (s_log.isDebugEnabled())
        s_log.debug("created MetricCollectorTarget with objectID="+objectId+" in getSharedObject() for "+t.getTargetName()+":"+t.getTargetType());

      sharedObject = (Object)t;

      //Create a new cached object and cache it.
      sharedObjectEntry = new CachedSharedObject( getObjectKey( objectId ), sharedObject, this, t.getTimeout() );

      m_sharedObjects.put( getObjectKey( objectId ), sharedObjectEntry);
    }

    // Runs for both hits and new entries, so every caller's session is registered on the entry
    // whatever the path; the entry, not the caller, decides when the target is released.
    sharedObjectEntry.setSessionReference( session );
    if( (sharedObject != null) && (sharedObject instanceof MetricCollectorTarget) ) {
      MetricCollectorTarget target = (MetricCollectorTarget)sharedObject;
      // This cast assumes every MetricCollectorTarget in the table was stored under a
      // MetricCollectorTargetId; an object cached under another key type would throw
      // ClassCastException here.
      MetricCollectorTargetId id = (MetricCollectorTargetId)objectId;
      // Credentials are only filled in when the cached target has none, so a later caller's creds
      // never overwrite those of the first caller who opened the target.
      if(target.getCredentials() == null && (id.getCreds() != null) )
         target.setCredentials(id.getCreds());
      if((target.getEMCredential() == null) && (id.getEMCredential() != null))
        target.setEMCredential(id.getEMCredential());
      // When DB access is not yet available, the agent-side details are refreshed on every lookup,
      // not just at creation, so a target created before the agent was reachable can pick them up
      // later.
      if(!(target.isDBTargetAccessAvailable())) {
        target.setAgentConnectionAvailable();
        target.setDBVersion();
        target.setConnDesc();
        target.setAgentURL();
        target.setAgentHostName();
        target.setEMCredentialForAgent();
      }
    }

    return sharedObject;
  }

  /**
   * 
   * @return flag saying if default monitoring creds is used instead of connection creds
   */
  public boolean getUseMonitoringCred() {
    return m_useMonitoringCred;
  }
  
  private Object getObjectKey(Object objectId)
  {
    Object key = objectId;

    if( objectId instanceof MetricCollectorTargetId )
    {
      key = ((MetricCollectorTargetId)objectId).getCachedObjectKey();
    }

    return key;
  }

  /**
   * Indicate that the cached object has been unreferenced, ie no
   * sessions are still referencing this object.
   * @param sharedObjectEntry The cached object entry
   */
  protected void setObjectUnreferenced(CachedSharedObject sharedObjectEntry)
  {
    //Notify the object that it is being deleted from the cache
    Object sharedObject = sharedObjectEntry.getSharedObject();
    // The listener is told first, while the entry still holds the object, then the entry is
    // removed and cleared so later lookups create a fresh target.
    if( sharedObject instanceof CacheBindingListener )
      ((CacheBindingListener)sharedObject).cacheRemoved( null );

    m_sharedObjects.remove( sharedObjectEntry.getKey());
    sharedObjectEntry.setSharedObject( null );
  }

  protected CacheManager getCacheManager()
  {
    return m_cacheMgr;
  }
  
  /**
   * Getter for ConnectionService
   * @return  instance of ConnectionService
   */
  public ConnectionService getConnectionService(){
    return m_connSvc;
  }
 
  /**
   *  This method is invoked after a new key is created.
   *  It instantiates the MetricCollectorTarget class registered for the target type.
   *  @param oid The MetricCollectorTargetId of the object
   *  @return The metric collector target instance
   */
  public static MetricCollectorTarget createTargetConnection(Object oid) throws Exception
  {
    MetricCollectorTargetId id = (MetricCollectorTargetId)oid;
    MetricCollectorTarget target = null;
    
    String className = null;
    String parentType = id.getParentType();
    String suppTgtType = id.getSupportedTargetType();
    
    /*
     * Special handling for RAC on-premise PDBs, need to select the right collector.
     * TODO: Find a better way to address this.
     */
    if("rac_database".equals(parentType)) {
      className = RAC_PDB_METRIC_COLLECTOR_TGT;
    } else { 
      // A blank or whitespace-only supported type counts as absent and falls back to the plain
      // type lookup.
      if(suppTgtType != null && suppTgtType.trim().length() > 0) {
        className = getClassBySuppTargetType(id.getType(), suppTgtType.trim());
      } else { 
        className = getClassByType(id.getType(), id.getCreds());
      }
    }
    
    // Only the supported-type lookup can yield null here; getClassByType always returns a fallback
    // class.
    if(className == null)
      throw new Exception("TargetFactory.createTargetConnection: ERROR locating target class file for target type "+id.getType());

    // The class needs a public no-arg constructor and must implement MetricCollectorTarget, or
    // this throws.
    target = (MetricCollectorTarget) Class.forName(className).newInstance();
    target.setTargetDetails (id.getName(), id.getType(), id.getCreds());
    target.setEMCredential(id.getEMCredential());
    
    // _targetId is appended so two targets with the same name and type still get distinct ids,
    // e.g. "MetricTarget:db1:oracle_database:0" then ":1".
    target.setTargetId("MetricTarget:"+id.getName()+":"+id.getType()+":"+_targetId);
    target.setTargetFactoryId(id);
    target.setTargetFactory(s_factory);
    // Incremented outside any lock in this static method; it is only serialized when called
    // through the synchronized getSharedObject.
    _targetId++;


    return target;
  }

  // hold all registered target types
  //
  private final static String[][] s_targetTypes = {
              {"oracle_cloud_atp"        ,"oracle.sysman.emo.perf.metric.rt.DbMetricCollectorTarget"}
            , {"oracle_cloud_adw"         ,"oracle.sysman.emo.perf.metric.rt.DbMetricCollectorTarget"}
            , {"oracle_database"        ,"oracle.sysman.emo.perf.metric.rt.DbMetricCollectorTarget"}
            , {"oracle_pdb"        ,"oracle.sysman.emo.perf.metric.rt.PDBMetricCollectorTarget"}
            , {"oracle_database_prelim" ,"oracle.sysman.emo.perf.metric.rt.PrelimMetricCollectorTarget"}
            , {"oracle_database_prelim_rac" ,"oracle.sysman.emo.rac.perform.metric.rt.RacPrelimMetricCollectorTarget"}
            , {"oracle_database_ha"     ,"oracle.sysman.emo.perf.metric.rt.HangAnalyzeMetricCollectorTarget"}
            , {"rac_database"           ,"oracle.sysman.emo.rac.perform.metric.rt.RacMetricCollectorTarget"}
            , {"host"                   ,"oracle.sysman.emo.perf.metric.eng.EmdTarget"}
            , {"cluster"                ,"oracle.sysman.emo.rac.perform.metric.rt.RacEmdTarget"}
  };

  /**
   * Each row holds the target type, the supported target type and the collector class; both type
   * columns must match exactly.
   */
  private final static String[][] supportedTargets = {
    {"cluster",        "CHM-MANAGEMENT-DB", "oracle.sysman.emo.rac.perform.metric.rt.CHMDBMetricCollectorTarget"}
  };
  

  private static String getClassByType(String targetType, String[] creds)
  {

    int loop = 0;
    
    for(loop=0;loop<s_targetTypes.length;loop++) {
      // Matching is exact and case-sensitive; the first matching row wins.
      if( s_targetTypes[loop][0].compareTo(targetType)==0) 
        return s_targetTypes[loop][1];    
    }
    
    // Types not in s_targetTypes fall back to this generic class instead of failing.
    return "oracle.sysman.emSDK.emd.rt.EmdTarget";
  }
  
  private static String getClassBySuppTargetType(String targetType, String suppTargetType)
  {
    int loop = 0;
    
    for(loop=0; loop < supportedTargets.length; loop++) {
      if( supportedTargets[loop][0].compareTo(targetType) == 0 &&
          supportedTargets[loop][1].compareTo(suppTargetType) == 0) { 
        return supportedTargets[loop][2];    
      }
    }
    
    return null;
  }
  
  /*
   * Login configuration property name for monitoring cred default login
   */
  private final static String _sUSEMONITORINGCRED_PROP_NAME = "oracle.sysman.emSDK.emd.rt.useMonitoringCred";
  private final static String _sTRACE_TARGETS_PROP_NAME = "oracle.sysman.db.mce.traceTargets";
  private final static String _sTRACE_FILE_COUNT_PROP_NAME = "oracle.sysman.db.mce.maxTraceFileCount";
  
  private static MetricCollectorTargetFactory s_factory;
  private static int _targetId = 0;
  
  public static synchronized MetricCollectorTargetFactory getFactory(ServletContext context)
  {
    // Lazy init under the class lock, so concurrent first calls build only one factory.
    // Whichever context comes first fixes the configuration for all later
    // callers.
    if (s_factory == null)
    {
      CacheManager cacheMgr = null;
      ConnectionService connSvc = null;
      boolean useMonitoringCred = true;
      // Without a ServletContext there is no ConnectionService and monitoring credentials stay on
      // by default.
      if(context == null)
        cacheMgr = (CacheManager)EMServiceUtil.getEMService(CacheManager.class.getName());
      else
      {
        cacheMgr = (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
        connSvc = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());
        
        ConfigManager configMgr = ConfigManager.getInstance(context);
        String useMonitoringCredStr = configMgr.getProperty(_sUSEMONITORINGCRED_PROP_NAME, "true");
        // Any value other than a case-insensitive "true" turns monitoring credentials off.
        useMonitoringCred = Boolean.valueOf(useMonitoringCredStr).booleanValue();
      }

      s_factory = new MetricCollectorTargetFactory(context, cacheMgr, connSvc, useMonitoringCred);
    }
    return s_factory;
  };
}
