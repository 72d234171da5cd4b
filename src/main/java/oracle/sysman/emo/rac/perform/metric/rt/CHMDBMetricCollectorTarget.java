package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rac.util.DBConnectDescriptorBuilder;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.util.jdk.RingBuffer;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionListenerManager;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTargetFactory;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;
import oracle.sysman.emo.perf.metric.rt.DbMetricCollectorTarget;
import oracle.sysman.emo.perf.metric.rt.DbMetricCollectorThread;
import oracle.sysman.emo.rac.ListnerInfoBean;
import oracle.sysman.emo.rac.mbrfrsh.MemberRefreshREPUtil;

/*
 * Metric collector target for the CHM management database.  A single shared
 * connection is kept and reused by the collection threads.
 */
public class CHMDBMetricCollectorTarget extends DbMetricCollectorTarget
{

  // The primary target connection
  private MonitoringConnection m_connection = null;
  /**
   * Second reference to the same connection, guarded by connectionCopyLock rather than the object
   * monitor, so getAvailableConnection() can read it without waiting on a connect attempt that
   * holds the monitor.
   */
  private MonitoringConnection m_connectionCopy = null;

  // has attempt to get connection been made to obtain m_connection
  // if true, connection was attempted, but may be null, which may indicate the
  // connection disconnected
  private boolean m_isTryingConnection = false;

  private static final int s_PERF_SESSION_CACHED_CURSORS = 100;

  // Five minutes in milliseconds
  private static final long LONG_5_MINUTES = 5 * 60 * 1000;

  protected static final String s_WAIT_DATA_RETAIN_TIME = "60";
  
  private String m_connectionErrorMessage ;
  // identifies the statement cache size on the Grid connection
  private static final String PERF_STMT_CACHE_SIZE_PROP = "oracle.sysman.db.perf.conn.statementCacheSize";
  
  protected EMDClient m_emdClient;

  private long m_emdRefreshTime = 0;
  
  // Difference between the current time and the time on the target
  private long m_targetDeltaTime;

  private static final int INITIAL_CONNECTION_COUNT = 2;

  // The time in ms difference between DB and MW host
  private Long m_deltaTime = null;
  
  // Our log object we allocate from the logging system

  private static Log4jLogger s_log =  Log4jLogger.getInstance(CHMDBMetricCollectorTarget.class.getName());

  private Object connectionCopyLock = new Object();;
  private RingBuffer m_sqlHistory = null;
  
  private final String MGMTDB_SID = "-mgmtdb";
  

  // Table describing metrics
  private static final String[][] s_metricDetails =
  {
    { "CHMCPU", "CHMCPUUtilMetrics", "CHM_THREAD", "true", "240", "true", "60" },
    { "CHMMEMORY", "CHMMemoryMetrics", "CHM_THREAD", "true", "240", "true", "60" },
    { "CHMNODESCPU", "CHMNodesCPUUtilMetrics", "CHM_THREAD", "true", "240", "true", "60" },
    { "CHMNETWORK", "CHMNetworkUtilMetrics", "CHM_THREAD", "true", "240", "true", "60" },
    { "CHMNETWORKIO", "CHMNetworkIOMetrics", "CHM_THREAD", "true", "240", "true", "60" },
    { "CHMNETWORKINTERFACEIO", "CHMNetworkInterfaceMetrics", "CHM_THREAD", "true", "240", "true", "60" },
    { "CHMHISTPERIOD", "CHMHistMetrics", "CHM_HIST_THREAD", "false", "0", "false", "60" },
    { "CHMCPUHIST", "CHMCPUHistMetrics", "CHM_HIST_THREAD", "false", "0", "false", "60" },
    { "CHMMEMORYHIST", "CHMMemoryHistMetrics", "CHM_HIST_THREAD", "false", "0", "false", "60" },
    { "CHMNETWORKIOHIST", "CHMNetworkIOHistMetrics", "CHM_HIST_THREAD", "false", "0", "false", "60" },
    { "CHMNODESCPUHIST", "CHMNodesCPUUtilHistMetrics", "CHM_HIST_THREAD", "false", "0", "false", "60" },
    { "CHMNETWORKHIST", "CHMNetworkUtilHistMetrics", "CHM_HIST_THREAD", "false", "0", "false", "60" },
    { "CHMNETWORKINTERFACEIOHIST", "CHMNetworkInterfaceHistMetrics", "CHM_HIST_THREAD", "false", "0", "false", "60" },
  };


  /**
   * Opens the shared connection only when none exists and no attempt is flagged. After a success
   * m_isTryingConnection stays true, so a later null m_connection is returned as null rather than
   * retried; only a failed attempt clears the flag.
   */
  public synchronized Object getConnection(MetricCollectorThread thread) throws Exception
  {
    
    if (m_connection == null && !m_isTryingConnection)
    {
      if (m_connection == null)
      {
        m_isTryingConnection = true;

        MetricCollectorTargetFactory factory = getTargetFactory();
        ConnectionService connSvc = factory.getConnectionService();
        Connection repConn = null;
        try
        {
          // The repository connection is only needed to look up the connect descriptor, and the
          // finally block closes it on every path.
          repConn = connSvc.getPrivateConnection();
          m_connection = (MonitoringConnection) getLoggedInConnection(repConn);
          
          ServletContext context = getTargetFactory().getServletContext();
          if (context != null)
          {
            ConfigManager mgr = ConfigManager.getInstance(context);
            int stmtCacheSize = mgr.getIntProperty(PERF_STMT_CACHE_SIZE_PROP, 25);
            // Cache size comes from configuration, 25 when the property is unset; this runs only
            // when a servlet context is available.
            m_connection.setStmtCacheSize(stmtCacheSize, true);

            if (s_log.isDebugEnabled())
              s_log.debug("Realtime Perf Connection Statement Cache Size = " + m_connection.getStmtCacheSize());

            if (s_log.isDebugEnabled())
              s_log.debug("Realtime Perf session_cached_cursors = " + m_connection.getDatabaseParameterInt("session_cached_cursors"));
          }

          // A failed clock-delta query leaves m_targetDeltaTime unchanged, 0 on the first attempt,
          // so getTargetTime() falls back to local time.
          try
          {
            m_targetDeltaTime = m_connection.getDeltaTime();
          }
          catch (Exception e2)
          {
          }

          m_connectionErrorMessage = null;
          synchronized (this.connectionCopyLock)
          {
            m_connectionCopy = m_connection;
          }
        }
       
        catch (Exception e)
        {
          // The repository connection is closed here and set to null, so the finally block does
          // not close it a second time.
          if (repConn != null)
          {
            JDBCUtil.close(repConn);
            repConn = null;
          }

          // close() on this wrapper does nothing, so the underlying connection has to be released
          // through closeMonitoringConnection().
          if (m_connection != null)
            m_connection.closeMonitoringConnection();
          m_connection = null;
          // Clearing the flag lets the next call try again; the error text stays available through
          // getConnectionErrorMessage().
          m_isTryingConnection = false;
          
          synchronized (this.connectionCopyLock)
          {
            m_connectionCopy = m_connection;
          }
          m_connectionErrorMessage = e.getMessage();
          throw e;
          
        }
        finally
        {
          if (repConn != null)
            JDBCUtil.close(repConn);
        }
      }
      return m_connection;
    }
    return m_connection;
  }
  /*
   * Obtains a logged-in connection to the target.
   */
  private Connection getLoggedInConnection(Connection repConn) throws Exception
  {

   
    EMCredential creds = getCredential();
    return getTargetConnection(repConn, creds);
  }
  /**
   * Obtains a connection to the target instance
   * 
   * @param repConn The grid repository connection, used to look up the target's connect descriptor
   * @param creds GRID credentials for the database. These will be used to logon to the database.
   */

  @SuppressWarnings("deprecation")
  protected Connection getTargetConnection(Connection repConn, EMCredential creds) throws Exception
  {
    Connection targetConn = null;
    // Create the instance specific connect descriptor
   
    MonitoringConnectionFactory connFactory;

    // The shared factory wraps every new connection in MonitoringConnection, which makes the cast
    // in getConnection() valid.
    connFactory = (MonitoringConnectionFactory) MonitoringConnectionFactory.getSharedFactory();

    String connectString = getConnectString(repConn);

    String url = ConnectionFactory.getJDBCURL(connectString, false, false, false);

    if (connFactory != null)
    {
      Properties prop = getCredentialProperties(creds);
      targetConn = connFactory.createConnection(url, prop);
      System.out.println("target connection:"+targetConn);
      
      return targetConn;

    }
    else
    {

      return null;
    }

  }

  /**
   * Obtains credential properties from EMCredential object
   * 
   * @param emCred EMCredential object
   * @return java.util.Properties
   */
  protected Properties getCredentialProperties(EMCredential emCred)
  {
    // An unreadable credential attribute is raised as an unchecked exception that keeps its cause.
    try
    {
    	String userName = new String(emCred.getAttributeValue("UserName"));
    	String password = new String(emCred.getAttributeValue("Password"));
      Properties prop = new Properties();
      prop.put("user", userName);
      prop.put("password", password);
      ConfigManager mgr = ConfigManager.getInstance();
      // Network encryption and checksum properties are added only when either encryption switch is
      // set in configuration; each value may be overridden by its own property and otherwise takes
      // the REQUESTED default or the listed algorithms.
      if (mgr != null && (mgr.getBooleanProperty("oracle.sysman.emRep.dbConn.enableEncryption", Boolean.FALSE)
          || mgr.getBooleanProperty("oracle.sysman.core.conn.enableEncryption", Boolean.FALSE)))
      {
        prop.put("oracle.net.encryption_client", mgr.getProperty("oracle.net.encryption_client", "REQUESTED"));
        prop.put("oracle.net.encryption_types_client", mgr.getProperty("oracle.net.encryption_types_client",
          "( AES256, AES192, AES128, 3DES168, 3DES112, DES56C, DES40C, RC4_256, RC4_128, RC4_40, RC4_56 )"));
        prop.put("oracle.net.crypto_checksum_client", mgr.getProperty("oracle.net.crypto_checksum_client", "REQUESTED"));
        prop.put("oracle.net.crypto_checksum_types_client", mgr.getProperty("oracle.net.crypto_checksum_types_client",
          "( MD5, SHA1 )"));
      }
      return prop;
    }
    catch (EMCredentialException e)
    {
      throw new IllegalStateException(e.getMessage(), e);
    }

  }


  protected EMCredential getCredential()
  {

    return getEMCredential();

  }

  protected String getConnectString(Connection repConn) throws SQLException
  {
    TargetInstance target = null;
    try
    {
      // A lookup failure is raised as SQLException that keeps its cause.
      target = MemberRefreshREPUtil.getTargetFromRep(repConn, getTargetType(), getTargetName());
    }
    catch (Exception e)
    {
      throw new SQLException(e.getMessage(), e);
    }
    
    String scanPort = target.getProperty("scanPort");
    String scanName = target.getProperty("scanName");
   
    String mgmtDBName = target.getProperty("MgmtDBName");
    // The management database name is used as the service name of a single SCAN listener entry.
    String service =  mgmtDBName ;
    ListnerInfoBean lsnrBean = new ListnerInfoBean(
              scanName, scanPort, service);
    
    
    ArrayList<ListnerInfoBean> lsnrBeanList = new ArrayList<ListnerInfoBean>();
    lsnrBeanList.add(lsnrBean);
    
    DBConnectDescriptorBuilder connectDescbuilder = new DBConnectDescriptorBuilder(lsnrBeanList, service);
    connectDescbuilder.addServiceName();
    
    return connectDescbuilder.getConnectDescriptor();
  }

  @Override
  public boolean isInstanceMounted(Connection conn)
  {
    return true;
  }
  /*
   * Gets the collection interval for a thread
   */
  @Override
  public int getThreadInterval(String threadId)
  {
    // Every thread collects every 15 seconds, whatever threadId is passed.
    return 15;
   }
  
  /*
   * Gets the package prefix for the thread definition for this target
   */
  @Override
  public String getPackagePrefix()
  {
    return "oracle.sysman.emo.rac.perform.metric.rt.";
   }
  
  /*
   * Gets the default thread
   */
  @Override
  public String getDefaultThreadId()
  {
    return "MGMTDB-COLL";
  }

  @Override
  public void setSqlTraceInSession(int session_id, int serial_number, boolean on_off) throws Exception
  {

  }
  @Override
  public String getThreadId(String metricId)
  {

    return super.getThreadId(metricId);

  }

  @Override
  public MetricCached createMetric(MetricCollectorThread thread, String metricId, Object context)
  {
   
    return super.callParentCreateMetric(thread, metricId, context);
    
  }

  /*
   * Handles collection problems by delegating to the parent target.
   */
  @Override
  public void handleCollectionException(Exception collectException)
  {
    super.handleCollectionException(collectException);
  }

  /*
   * Factory needed by subclasses to generate the proper thread type.
   */
  protected MetricCollectorThread createThread(String threadId, int periodSec, int internalId)
  {
   
    DbMetricCollectorThread thread = new DbMetricCollectorThread(this, threadId, periodSec, internalId);
    
   
    return thread;
    
  }

  public String[][] getMetricDetails()
  {
    return s_metricDetails;
  }


  
  /*
   * Returns true if a connection attempt has been initiated.
   */
  public boolean isConnectionAttempted()
  {
    return m_isTryingConnection;
  }

 
  public Object getAvailableConnection()
  {
    synchronized (this.connectionCopyLock)
    {
    	
      return m_connectionCopy;
    }
  }

  public String getConnectionErrorMessage()
  {
	return m_connectionErrorMessage;  
  }

  

  /*
   * Overrides default getTargetTime to return time of connected node
   */
  @Override
  public long getTargetTime()
  {

    // m_targetDeltaTime is the local time minus the target time; for example, a local time of
    // 10,000 ms with a delta of 2,000 gives 8,000.
    return System.currentTimeMillis() - m_targetDeltaTime;

  }
  
  private static class MonitoringConnectionFactory extends ConnectionFactory
  {
   
    /**
     * Lazy initialization without synchronization; concurrent first calls may each build a
     * factory, and the last one assigned is kept.
     */
    public static ConnectionFactory getSharedFactory()
    {
      if (s_sharedFactory == null)
        s_sharedFactory = new MonitoringConnectionFactory();
      return s_sharedFactory;
    }

    protected ConnectionWrapper getWrappedConnection(Connection c)
    {
    	return new MonitoringConnection((OracleConnection) c, this);
    }

    private static MonitoringConnectionFactory s_sharedFactory = null;
  }

  
  /* Connection wrapper whose close() does nothing; closeMonitoringConnection()
   * actually closes the underlying connection.
  */
  private static class MonitoringConnection extends ConnectionWrapper
  {
    public MonitoringConnection(OracleConnection conn, ConnectionListenerManager mgr)
    {
      super(conn, mgr);
    }

    /**
     * Left empty so that callers closing the connection after use do not tear down the shared
     * session.
     */
    @Override
    public void close() throws SQLException
    {
    }

    void closeMonitoringConnection() throws SQLException
    {
     
      super.close();
    }

  }
  
  
}
