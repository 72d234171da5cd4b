package oracle.sysman.emo.perf.metric.rt;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.conn.DBConnectionListener;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.db.util.EMDLocator;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.util.jdk.RingBuffer;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionProperties;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.conn.SSHDBConnectDescriptor;
import oracle.sysman.emInternalSDK.db.conn.SSHTunnelUtil;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMSSHAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMCollectionResult;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionCache;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionListenerManager;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricGetException;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTargetFactory;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorWarningException;

/**
 * DbMetricCollectorTarget is a DB specific collector that subclasses
 * oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget abstract.
 */

public class DbMetricCollectorTarget extends MetricCollectorTarget
{
  private final static int    INITIAL_CONNECTION_COUNT = 2;
  private Long                m_deltaTime              = null;
  private static Log4jLogger  s_log                    = Log4jLogger.getInstance("oracle.sysman.emo.perf.metric.rt.DbMetricCollectorTarget");
  private static final String RESPONSE_METRIC_NAME     = "Response";

  private Object              connectionCopyLock       = new Object();

  private PooledMonitoringConnectionFactory m_pooledConnectionFactory;
  private        int          MAX_CONNECTIONS          = 4;
  private ArrayList<Connection> m_connectionList       = new ArrayList<Connection>();
  private        int          m_connectionListIndex    = -1;

  private static final String POOL_CONNECTION_PROP      = "use_pooled_target_connections";
  private static final String MAX_CONNECTIONS_PROP      = "max_target_pooled_connections";
  private static final String CACHE_CONN_KEEPALIVE       = "oracle.sysman.db.perf.reposconn.keepalive";
  private        Boolean      m_usePooledConnection      = null;
  private Properties          tlsConnectionProperties;
  private static final String SYSTAT_PREFIX             = "SYSTAT_";
  private static final String SYSTATS_ALL_METRIC        = "SYSTATS_ALL";

  /**
   * The pooling choice is read once from the OMS configuration and then cached in
   * m_usePooledConnection. If there is no servlet context it stays null, returns false, and is
   * looked up again on the next call.
   */
  private boolean isPooledConnectionsEnabled() {
    boolean retVal = false;


    if (m_usePooledConnection == null) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("m_usePooledConnection is not set to the OMS property. Getting OMS property value from xml.");
      }
      ServletContext sc = getTargetFactory().getServletContext();
      if (sc != null) {
        ConfigManager mgr = ConfigManager.getInstance(sc);
        String propVal = mgr.getProperty(POOL_CONNECTION_PROP);

        if (propVal != null && propVal.equalsIgnoreCase("true")) {
          m_usePooledConnection= Boolean.TRUE;
        } else {
          m_usePooledConnection= Boolean.FALSE;
        }

        if(m_usePooledConnection) {
          propVal = mgr.getProperty(MAX_CONNECTIONS_PROP);
          if (propVal != null && !propVal.equals("")) {
            // A non-numeric value throws NumberFormatException here. Zero or negative values leave
            // the default pool size of 4.
            int maxConn = Integer.parseInt(propVal);
            if (maxConn > 0) {
              MAX_CONNECTIONS = maxConn;
            }
          }
          s_log.warn("Pooled Target Connection is enabled for the target: " + getTargetName() + " " + getTargetType() + ". The size of the pool is " + MAX_CONNECTIONS);
        }
      }
    }

    if (m_usePooledConnection!=null) {
      retVal = m_usePooledConnection;
    }

    return retVal;
  }

  /**
   * This closes every pooled monitoring connection and the pool factory. The list, index and
   * connection state are then reset.
   */
  private void closeConnections() {

    if (s_log.isDebugEnabled()) {
      s_log.debug("---Entering DbMetricCollectorTarget.closeConnections: " + getTargetName() + "," + getTargetType());
    }

    synchronized (m_connectionList) {
      for(Connection conn : m_connectionList) {
        try {
          boolean connValid = isValidConnection(conn);
          if (s_log.isDebugEnabled()) {
            s_log.debug("---Entering DbMetricCollectorTarget.closeConnections IS Valid Connection: " + connValid + "," + getTargetName() + "," + getTargetType());
          }

          // Connections that fail the test query are not closed here; they are only logged.
          if (conn != null && connValid) {
            ((MonitoringConnection) conn).closeMonitoringConnection();
          }else {
            s_log.error("Null connection found while closing connection to target " + getTargetName() + " " + getTargetType());
          }
        }  catch (SQLException e) {
          s_log.severe("Caught SQLException while closing connection to target " + getTargetName() + " " + getTargetType(),e);
        }
      }
      try {
        if (m_pooledConnectionFactory!=null) {
          m_pooledConnectionFactory.close();
          m_pooledConnectionFactory = null;
        }
      } catch (SQLException e) {
        s_log.warn("exception while close of connection factory:"+ e.getMessage());
      }
      m_connectionList.clear();
      m_connectionListIndex = -1;
      m_connection = null;
      m_isTryingConnection = false;
    }
  };
  /**
   * This prepares a freshly obtained connection. It sets E2E metrics (skipped on a mounted
   * instance), the statement cache size, and session_cached_cursors (raised to 100 if lower,
   * skipped for autonomous databases). It then restores SQL history and records the clock delta
   * with the target.
   */
  private Connection setConnectionProp(Connection conn) throws Exception {
    if (conn != null) {
      try
      {
        String[] e2eMetrics = { "EM Realtime Connection", EMConnection.E2E_METRIC_NOCHANGE, EMConnection.E2E_METRIC_NOCHANGE, EMConnection.E2E_METRIC_NOCHANGE };

        if (!isInstanceMounted(conn)) {{  	
          ((MonitoringConnection) conn).setE2EMetrics(e2eMetrics);
        }
        }
      } catch (Exception e) {
        s_log.error(" Caught Exception while setting e2e metrics" + getTargetName() + ":" + getTargetType());
        throw e;
      }
      try
      {
        ServletContext context = getTargetFactory().getServletContext();
        if (context != null) {
          ConfigManager mgr = ConfigManager.getInstance(context);

          int stmtCacheSize = mgr.getIntProperty(PERF_STMT_CACHE_SIZE_PROP, 25);
          ((MonitoringConnection) conn).setStmtCacheSize(stmtCacheSize, true);
          if (s_log.isDebugEnabled()) {
            s_log.debug("Realtime Perf Connection Statement Cache Size = " + ((MonitoringConnection) conn).getStmtCacheSize());
          }

          String targetType = getTargetType();

          /**
           * Avoid setting any session parameters for Autonomous Database (Both PDB and CDB types).
           */
          if (!"oracle_cloud_atp".equals(targetType) && !"oracle_cloud_adw".equals(targetType)) {
            try {
              Integer cursorInt = ((MonitoringConnection) conn).getDatabaseParameterInt("session_cached_cursors");
              // The session value is only raised, never lowered. A null answer also triggers the
              // setting.
              if ((cursorInt == null) || (cursorInt.intValue() < s_PERF_SESSION_CACHED_CURSORS)) {
                ((MonitoringConnection) conn).setSessionParameter("session_cached_cursors",  String.valueOf(s_PERF_SESSION_CACHED_CURSORS));
              }
            }
            catch (Exception e) {
              s_log.warn(" Caught Exception while setting cahced cursor " + getTargetName() + ":" + getTargetType());
            }
          }
          if (s_log.isDebugEnabled()) {
            s_log.debug("Realtime Perf session_cached_cursors = " + ((MonitoringConnection) conn).getDatabaseParameterInt("session_cached_cursors"));
          }
        }
      }
      catch (Exception e) {
        s_log.error(" Caught Exception while setting statement cache size" + getTargetName() + ":" + getTargetType());
      }

      if (m_sqlHistory != null) {
        try {
          ((MonitoringConnection) conn).setSqlHistory(m_sqlHistory);
        } catch (Exception e) {
          s_log.error(" Caught Exception while setting SQL History" + getTargetName() + ":" + getTargetType());
          throw e;
        }
      }

      try {
        // Failure to read the delta leaves the previous m_targetDeltaTime, which is 0 at first, so
        // getTargetTime falls back to local time.
        m_targetDeltaTime= ((MonitoringConnection) conn).getDeltaTime();
      } catch (Exception e) {
      }
    }

    return conn;
  }

  public synchronized Object getConnection(MetricCollectorThread thread) throws Exception {


    // A new connection is built only when none exists and no attempt is in progress. Otherwise the
    // existing connection is returned, or, with pooling enabled, one from the pool.
    if ((m_connection == null) && (!m_isTryingConnection)) {
      String target_name = getTargetName();
      String target_type = getTargetType();

      /*
       * Check again if connected since this synchronized block was waiting during a previous connection attempt.
       */
      if (m_connection == null) {
        if (s_log.isDebugEnabled()) {
          s_log.debug("In getConnection(): m_connection is null, creating new one  for target " + target_name + ":" + target_type);
        }
        // This flag stays set after a successful connect. It is cleared only on failure with an
        // invalid connection, on cleanup, or on a reset, so later calls go to the else branch.
        m_isTryingConnection = true;
        MetricCollectorTargetFactory factory = getTargetFactory();
        ConnectionService connSvc = factory.getConnectionService();
        Connection repConn = null;
        try {

          repConn = connSvc.getPrivateConnection();
          // Monitoring credentials are tried first. Only if they yield no connection does the code
          // fall back to the credentials of the logged-in session.
          m_connection = (MonitoringConnection) getMonitorringConnection(repConn, thread);
          if (s_log.isDebugEnabled()) {{
            s_log.debug(" In try block,after  calling getMonitoringConncetion() " + target_name + ":" + target_type);
          }
          }
          if (m_connection == null) {{
            if (s_log.isDebugEnabled()) {{
              s_log.debug(" getMonitoringConncetion() returned null, using logged in connection " + target_name + ":" + target_type);
            }
            }
            m_connection = (MonitoringConnection) getLoggedInConnection(repConn, thread);
          }
          }
          if ((m_connection == null) && (s_log.isDebugEnabled())) {{
            s_log.debug("m_connection is null: just after loggedin attempt for  " + target_name + ":" + target_type);
          }	
          }
          if (m_connection != null) {

            m_connectionErrorMessage = null;
            // The copy is published under its own lock so readers such as getAvailableConnection
            // can see it without waiting on this synchronized method.
            synchronized(connectionCopyLock) {
              m_connectionCopy = m_connection;
              if (s_log.isDebugEnabled()) {
                s_log.debug("In getConnection inner syncrhonized connectionCopyLock block for target"+getTargetName() + ":" + getTargetType());
              }
            }
          }
        }    
        catch (Exception e) {

          m_connectionErrorMessage = e.getMessage();

          if (s_log.isDebugEnabled()) {
            s_log.debug("---DbMetricCollectorTarget.getConnection m_connectionErrorMessage: " + m_connectionErrorMessage + "," + getTargetName() + "," + getTargetType());
          }

          s_log.error("Exception  in getConnection()"+target_name + ":" +  target_type + e);

          if (repConn != null) {
            JDBCUtil.close(repConn);
            repConn = null;
          }

          JDBCUtil.close(m_connection);

          // Only an unusable connection is discarded and retrying allowed. A connection that still
          // answers the test query is kept, and the flag stays set.
          if (!isValidConnection(m_connection)) {
            /**
             * Reset m_isTryingConnection for re-trying the connection.
             */
            m_isTryingConnection = false;
            closeMonitorConn(m_connection);
            m_connection = null;
          }
          synchronized(connectionCopyLock) {
            m_connectionCopy = m_connection;
            if (s_log.isDebugEnabled()) {
              s_log.error(" Inside getConnecton catch-> syncrhonized connectionCopyLock block for target"+target_name + ":" + target_type);
            }
          }
          // The original exception is rethrown after cleanup, so the caller still sees why
          // connecting failed.
          throw e;
        }
        finally {

          // The repository connection is needed only to look up credentials and the connect
          // string, so it is always released here.
          if (repConn != null) {
            JDBCUtil.close(repConn);
          }
        }
      }

      return m_connection;
    }
    else {
      if (isPooledConnectionsEnabled()) {
        if (s_log.isDebugEnabled()) {
          s_log.debug("---DbMetricCollectorTarget.getConnection Getting PooledConnection: " + getTargetName() + "," + getTargetType());
        }
        m_connection = (MonitoringConnection) getPooledConnection(thread);
      }

      return m_connection;
    }
  }

  protected Connection getMonitorringConnection(Connection repConn, MetricCollectorThread thread) throws Exception
  {
    try
    {
      EMCredentialService service = EMSecurityContext.getCredentialService();
      EMCredential creds = service.getMonitoringCredential(repConn, getTargetName(), getTargetType(), "DBCredsMonitoring");

      return getTargetConnection(repConn, creds, thread);

    } catch (Exception e) {
      s_log.severe("Caught Exception in DbMetricCollectorTarget.getMonitorringConnection() " +getTargetName() + " " + getTargetType(), e);
      throw e;
    }

  }

  private Connection getLoggedInConnection(Connection repConn, MetricCollectorThread thread) throws Exception {
    EMSecurityContext sm = EMSecurityContext.getSecurityContext();
    DBMetaConnection metaConnection = (DBMetaConnection)sm.getTargetConnection(getTargetName(), getTargetType());
    EMCredential creds = metaConnection.getCredential();
    return getTargetConnection(repConn,creds,thread);
  }

  /**
   * RAC and PDB targets need their own address lookup. A PDB whose parent is a RAC database uses
   * the RAC PDB address; any other PDB uses its instance connect string.
   */
  private static String getConnectString(Connection repConn, String targetName, String targetType) throws Exception {

    if (targetType.equals("rac_database")) {
      return CredsUtil.getRacTNSAddr(repConn, targetName);
    }
    else if(targetType.equals("oracle_pdb")) {
      ConsolidatedDB parentDB = TargetUtils.getParentConsolidatedDB(targetName);
      return "rac_database".equalsIgnoreCase(parentDB.getTargetType())?
              CredsUtil.getRacPDBTNSAddr(repConn, targetName, targetType, parentDB.getTargetName(), parentDB.getTargetType()):
              CredsUtil.getPDBInstanceConnStr(repConn, targetName, targetType);
    } else {
      return CredsUtil.getTNSAddr(repConn, targetName, targetType);
    }
  }

  protected String getConnectString(Connection repConn) throws SQLException {
    String targetName = getTargetName();
    String targetType = getTargetType();
    String connDesc = null;
    try{
      // On an invalid argument the error is logged and rethrown as an SQLException.
      connDesc = DBConnectionUtil.getConnectDescriptor(targetName, targetType, null, null, repConn);
    } catch(InvalidArgumentException e)
    {
      s_log.error("Caught InvalidArgumentException while building connect descriptor for target " + targetName + " - "+targetType, e);
      throw new SQLException(e.getMessage(), e);
    }
    return connDesc;
  }

  private Connection getPooledConnection(MetricCollectorThread thread) throws Exception {

    if (s_log.isDebugEnabled()) {
      s_log.debug("---Entering DbMetricCollectorTarget.getPooledConnection: " + getTargetName() + "," + getTargetType());
    }

    Connection targetConn = null;
    if(m_connectionList != null) 
    {
      int connSize = m_connectionList.size();
      if((thread != null)) {
        String threadName = thread.getName();
        // Home-tab threads reuse the most recently added connection while the pool is partly
        // filled. They read the list under its lock, and no new connection is opened for
        // them.
        if(threadName.contains("HOMETAB_THREAD")) {
          synchronized (m_connectionList) {
            connSize = m_connectionList.size();
            if ((connSize > 0) && (connSize < MAX_CONNECTIONS)) {
              targetConn = m_connectionList.get(connSize - 1);
              return targetConn;
            }
          }
        }
      }
    }
    try {
      synchronized(m_connectionList)
      {

        // Once the pool is full, open connections are reused from the list rather than created.
        // Below the limit, or when none is open, a new connection is taken from the cache and
        // appended to the list.
        if (m_connectionList.size() >= MAX_CONNECTIONS) {
          int j = m_connectionListIndex;
          int i = 0;
          while (i < m_connectionList.size()) {
            // Step to the next slot cyclically, starting after the last connection handed out.
            // With 4 connections and index 1 the scan visits 2, 3, 0, 1, so callers are spread
            // round-robin over the pool.
            j = (j + 1) % m_connectionList.size();
            if (m_connectionList.get(j).isClosed()) {
              // if connection is closed, remove it from list so that it can be retried by getTargetConnection()
              m_connectionList.remove(j);
              i++;
            } else {
              // found a valid connection
              targetConn = m_connectionList.get(j);

              if (s_log.isDebugEnabled()) {
                s_log.debug("---DbMetricCollectorTarget.getPooledConnection Got Connection From List: " + getTargetName() + "," + getTargetType());
              }

              break;
            }
          }
          // update index so that the searching doesn't start from 0 always
          m_connectionListIndex = j;
        }
        if (targetConn == null) {
          //m_pooledConnectionFactory and m_connectionList should always be in sync
          if (m_pooledConnectionFactory!=null) {
            targetConn = m_pooledConnectionFactory.getConnection();

            if (s_log.isDebugEnabled()) {
              s_log.debug("---DbMetricCollectorTarget.getPooledConnection Got Connection From m_pooledConnectionFactory: " + getTargetName() + "," + getTargetType());
            }

            if (targetConn != null) {
              targetConn = setConnectionProp(targetConn);
              // put the new connection in list
              m_connectionList.add(targetConn);
            }
          }
        }
      }
    }
    catch (Exception e) {
      s_log.error("----DbMetricCollectorTarget.getPooledConnection Caught Exception: " + e + getTargetName() + ":" + getTargetType());
      throw e;
    }

    if (s_log.isDebugEnabled()) {
      s_log.debug("---Exiting DbMetricCollectorTarget.getPooledConnection: " + getTargetName() + "," + getTargetType());
    }

    return targetConn;
  }

  protected String getConnectionCacheKey() {
    String targetName = getTargetName();
    String targetType = getTargetType();
    return targetName + "_" + targetType;
  }

  protected Connection getTargetConnection(Connection repConn, EMCredential loginCreds, MetricCollectorThread thread) throws Exception {
    if (s_log.isDebugEnabled()) {
      s_log.debug("----Entering DbMetricCollectorTarget.getTargetConnection: " + getTargetName() + "," + getTargetType());
    }

    Connection targetConn = null;
    if (isPooledConnectionsEnabled()) {
      // The pool factory is built only when the list is empty, meaning the first time or after
      // closeConnections cleared it. Any older factory is closed first so its SSH tunnel and cache
      // are released.
      if (m_connectionList.size() == 0) {
        EMCredentialService service = EMSecurityContext.getCredentialService();
        EMCredential creds = service.getMonitoringCredential(repConn, getTargetName(), getTargetType(), "DBCredsMonitoring");
        String targetName = getTargetName();
        String targetType = getTargetType();
        String cacheName = getConnectionCacheKey();
        String connectString = getConnectString(repConn);
        String userName = creds.getTargetUsername();
        String password = new String(creds.getAttributeValue("DBPassword"));
        String role = null;
        if (creds.getAttributeValue("DBRole") != null) {
          role = new String(creds.getAttributeValue("DBRole"));
        }
        // A connect string containing "tcps" marks a TLS connection. For autonomous database types
        // the TLS keystore properties gathered in createThread are merged in instead of the
        // default secure handling.
        boolean secureConnection = connectString.toLowerCase(Locale.US).contains("tcps");
        Properties connProp = null;
        if (secureConnection && (getTargetType().equalsIgnoreCase("oracle_cloud_adw") || getTargetType().equalsIgnoreCase("oracle_cloud_atp"))) {
          connProp = DBConnectionUtil.getJDBCConnectionProperties(targetName, targetType, userName, password, role, repConn, false);
          // tlsConnectionProperties is filled only by createThread when the descriptor is secure.
          // If it was never set, putAll throws a NullPointerException.
          connProp.putAll(tlsConnectionProperties);
        } else {
          connProp = DBConnectionUtil.getJDBCConnectionProperties(targetName, targetType, userName, password, role, repConn, secureConnection);
        }

        ServletContext sctxt = getTargetFactory().getServletContext();
        ConfigManager conmgr = null;
        if (sctxt != null) {
          conmgr = ConfigManager.getInstance(sctxt);
        }
        Properties cacheProp = new Properties();
        cacheProp.put("MinLimit", "1");
        s_log.warn("setting conn and cache  properties");
        String iskeepalive = (conmgr != null) ? conmgr.getProperty(CACHE_CONN_KEEPALIVE, "false") : "false";
        s_log.warn("iskeepalive : " + String.valueOf(iskeepalive));
        cacheProp.put("InitialLimit", "1");
        // The pool is capped at the same MAX_CONNECTIONS that getPooledConnection uses to decide
        // when to stop creating connections.
        cacheProp.put("MaxLimit", String.valueOf(MAX_CONNECTIONS));
        if (iskeepalive.equalsIgnoreCase("true")) {
          s_log.warn("Setting Conn KeepAlive");
          // Keepalive is applied only when the OMS property is exactly "true", ignoring case; the
          // default is "false".
          connProp.put("oracle.net.keepAlive", iskeepalive);
        }

        if (m_pooledConnectionFactory != null) {
          try {
            m_pooledConnectionFactory.close();
            m_pooledConnectionFactory = null;
          } catch (Exception e) {
            s_log.warn("Exception while close of connection factory" + e.getMessage());
          }
        }
        m_pooledConnectionFactory = PooledMonitoringConnectionFactory.getInstance(targetName, targetType, connectString, userName, password, connProp, cacheProp, cacheName, repConn);
      }
      targetConn = getPooledConnection(thread);
    }
    else {
      synchronized (m_connectionList) {
        // Without pooling, the first connection in the list serves as the single shared
        // connection.
        if (m_connectionList.size() > 0) {
          targetConn = m_connectionList.get(0);
        } else {
          MonitoringConnectionFactory connFactory = (MonitoringConnectionFactory) MonitoringConnectionFactory.getSharedFactory();
          String connectString = getConnectString(repConn);
          EMCredential creds = loginCreds;
          if (connFactory != null) {
            if (s_log.isDebugEnabled()) {
              s_log.debug("----DbMetricCollectorTarget.getTargetConnection Getting Non-Pooled Connection: " + getTargetName() + "," + getTargetType());
            }
            boolean isSecure = connectString.toLowerCase().indexOf("tcps") > -1;
            if (isSecure && (getTargetType().equalsIgnoreCase("oracle_cloud_adw") || getTargetType().equalsIgnoreCase("oracle_cloud_atp"))) {
              Properties extraConnProp = tlsConnectionProperties;
              targetConn = connFactory.createConnectionUsingWallet(getTargetName(), getTargetType(), MonitoringConnectionFactory.getJDBCURL(connectString, false), creds, isSecure, false, extraConnProp, repConn);
            } else {
              targetConn = connFactory.createConnection(getTargetName(), getTargetType(), MonitoringConnectionFactory.getJDBCURL(connectString, false), creds, isSecure, false, repConn);
            }
            m_connectionList.add(targetConn);
          }
        }
      }
    }

    if (s_log.isDebugEnabled()) {
      s_log.debug("----Exiting DbMetricCollectorTarget.getTargetConnection: " + getTargetName() + "," + getTargetType());
    }
    return targetConn;
  }

  /**
   * Connections are closed only when the base class reports that no collector threads remain for
   * this target.
   */
  public boolean cleanup(String threadId) {
    if (s_log.isDebugEnabled()) {
      s_log.debug("----Entering DbMetricCollectorTarget.cleanup: " + getTargetName() + "," + getTargetType());
    }

    boolean isEmpty = super.cleanup(threadId);
    if (isEmpty) {
      try {
        if (m_connection != null) {
          if (s_log.isDebugEnabled()) {
            s_log.debug("----DbMetricCollectorTarget.cleanup Closing Connections: " + getTargetName() + "," + getTargetType());
          }
          closeConnections();
          if (s_log.isDebugEnabled()) {
            s_log.debug(" Realtime connection for " + getTargetName() + " closed as a part of cleanup");
          }
        }
      } catch (Exception e) {
        s_log.error("Exception in cleanup of " + threadId);
        if (s_log.isDebugEnabled()) {
          s_log.error(e, e);
        }
      }
      m_connection = null;
      m_isTryingConnection = false;
      synchronized (connectionCopyLock) {
        m_connectionCopy = null;
      }
    }

    if (s_log.isDebugEnabled()) {
      s_log.debug("----Exiting DbMetricCollectorTarget.cleanup: " + getTargetName() + "," + getTargetType());
    }
    return isEmpty;
  }

  /**
   * SQL history is saved from the dedicated connection before closing, so setConnectionProp can
   * hand it to the next connection.
   */
  public void disconnect(MetricCollectorThread thread, boolean shutdown) throws Exception {
    EMConnection connection = (EMConnection) thread.getDedicatedConnection(false);
    thread.setDedicatedConnection(null);
    if (connection != null) {
      m_sqlHistory = connection.getSqlHistory();
      connection.close();
    }
  }

  public boolean authenticate() throws Exception {
    return true;
  }

  public String getVersionString() throws Exception {
    getDBVersion();
    return super.getVersionString();
  }

  public int getVersion() throws Exception {
    getDBVersion();
    return super.getVersion();
  }

  /**
   * The target clock is estimated as local time minus the delta measured from the database
   * connection.
   */
  public long getTargetTime() {
    return System.currentTimeMillis() - m_targetDeltaTime;
  }

  /**
   * The result is cached after the first query, including false after an error, so the status is
   * never re-read for this object.
   */
  public boolean isInstanceMounted(Connection conn) {
    if (m_isMounted == null) {
      PreparedStatement sqlStmt = null;
      ResultSet result = null;
      m_isMounted = Boolean.FALSE;
      try {
        sqlStmt = ((MonitoringConnection) conn).prepareStatement(getInstanceStatus);
        result = sqlStmt.executeQuery();
        if (result.next()) {
          String value = result.getString(1);
          if ("MOUNTED".equalsIgnoreCase(value)) {
            m_isMounted = Boolean.TRUE;
          }
        }
      } catch (Exception e) {
        s_log.error(e, e);
        m_isMounted = Boolean.FALSE;
      } finally {
        JDBCUtil.close(sqlStmt, result);
      }
    }
    return m_isMounted;
  }

  /**
   * The offset is measured once from the compute time of the agent's Response metric. If that
   * fails, 0 is used and local time is returned from then on.
   */
  public long getTargetTimeFromAgent() {
    if (m_deltaTime == null) {
      MetricResult result = null;
      try {
        MetricCollectorTargetFactory factory = getTargetFactory();
        ConnectionService connSvc = factory.getConnectionService();
        if (connSvc != null) {
          String emdUrl = EMDLocator.locateEMD(connSvc, getTargetName(), getTargetType());
          TMClient tmClient = TMClientFactory.getTMClient(emdUrl);
          TargetID targetID = TargetID.generateID(getTargetType(), getTargetName());
          MetricID metricID = MetricID.generateID(targetID, RESPONSE_METRIC_NAME);
          MetricQuery query = new MetricQuery(getTargetType(), getTargetName(), RESPONSE_METRIC_NAME);
          TMCollectionResult collectionResult = tmClient.getMetricCollectionResult(metricID, query.toTMMetricInput(), false);
          result = new MetricResult(collectionResult);
        }
      } catch (Exception e) {
      }

      if (result != null) {
        long tgtTime = result.getComputeTime();
        m_deltaTime = new Long(System.currentTimeMillis() - tgtTime);
      } else {
        m_deltaTime = new Long(0L);
      }
    }
    return System.currentTimeMillis() - m_deltaTime;
  }

  private void getDBVersion() throws Exception {
    if (super.getVersionString() == null) {
      EMConnection connection = null;
      try {
        connection = (EMConnection) getConnection(null);
        String banner = connection.getDBVersion();
        // concatenate the first three components of the version, e.g. "11.2.0.4" -> "1120"
        StringTokenizer versionst = new StringTokenizer(banner.trim(), ".");
        String versStr = "";
        for (int i = 0; versionst.hasMoreTokens() && i < 3; i++) {
          versStr = versStr + versionst.nextToken();
        }
        int versInt = Integer.parseInt(versStr);
        setVersion(versStr, versInt);
      } finally {
        // Closing the monitoring connection is a no-op because MonitoringConnection.close is
        // empty, so the shared connection survives.
        JDBCUtil.close(connection);
      }
    }
  }

  /**
   * The intervals are in seconds. The home jobs thread polls every 900 seconds for a CDB and every
   * 60 otherwise; unlisted threads use 30.
   */
  public int getThreadInterval(String threadId) {
    if (threadId.equals("E2E_THREAD")) {
      return 15;
    }
    if (threadId.equals("SITEMAP_THREAD")) {
      return 15;
    }
    if (threadId.equals("HOMEANDPERF_THREAD")) {
      return 15;
    }
    if (threadId.equals("TOPACTIVITY_THREAD")) {
      return 15;
    }
    if (threadId.equals("HOMETAB_THREAD")) {
      return 60;
    }
    if (threadId.equals("DATASOURCES_THREAD")) {
      return 60;
    }
    if (threadId.equals("HOST_THREAD")) {
      return 15;
    }
    if (threadId.equals("HOMEJOBS_THREAD")) {
      if (isTargetCDB()) {
        return 900;
      }
      return 60;
    }
    return 30;
  }

  public String getPackagePrefix() {
    return "oracle.sysman.emo.perf.metric.rt.";
  }

  public String getDefaultThreadId() {
    return "DBCOLL";
  }

  public void setSqlTraceInSession(int session_id, int serial_number, boolean on_off) throws Exception {
    PreparedStatement statement = null;
    Connection connection = null;
    try {
      connection = (Connection) getConnection(null);
      // The three arguments are ints and a boolean concatenated into the PL/SQL block, so no text
      // from callers reaches the statement.
      String SqlTraceSql = "begin sys.dbms_system.set_sql_trace_in_session(" + session_id + "," + serial_number + "," + on_off + "); end;";
      statement = connection.prepareStatement(SqlTraceSql);
      statement.execute();
    } finally {
      if (statement != null) {
        statement.close();
      }
      if (connection != null) {
        connection.close();
      }
    }
  }

  public String getThreadId(String metricId) {
    if (metricId.startsWith(SYSTAT_PREFIX)) {
      return super.getThreadId(SYSTATS_ALL_METRIC);
    }
    return super.getThreadId(metricId);
  }

  public String[][] getMetricDetails() {
    return s_metricDetails;
  }

  public MetricCached createMetric(MetricCollectorThread thread, String metricId, Object context) {
    MetricCached retMetric = null;
    // All SYSTAT_ metrics and SYSTATS_ALL are created together in one pass. Only the requested one
    // is returned; the others are registered with the thread as non-requested. An unknown SYSTAT_
    // name returns null.
    if (!metricId.startsWith(SYSTAT_PREFIX) && !metricId.equals(SYSTATS_ALL_METRIC)) {
      retMetric = super.createMetric(thread, metricId, context);
    } else {
      // create all system statistic metrics together; only the requested one is returned
      MetricCached metric = null;
      Hashtable statsNames = DbMetricStatsCollector.getStatNameTable();
      Enumeration e = statsNames.keys();
      while (e.hasMoreElements()) {
        String statName = (String) e.nextElement();
        String metricName = SYSTAT_PREFIX + statName;
        MetricCached met = new DbSystatAll(metricName, thread);
        met.setCacheAvailable(true);
        met.setContext(context);
        met.setCacheDuration(60);
        met.setCacheSize(calcCacheSize(metricId, thread.getCollectionInterval()));
        if (metricName.equals(metricId)) {
          metric = met;
          continue;
        }
        thread.addNonRequestedMetric(met);
      }
      MetricCached met = new DbSystatAll(SYSTATS_ALL_METRIC, thread);
      met.setCacheAvailable(true);
      met.setContext(context);
      met.setCacheDuration(60);
      met.setCacheSize(calcCacheSize(metricId, thread.getCollectionInterval()));
      if (metricId.equals(SYSTATS_ALL_METRIC)) {
        metric = met;
      }
      retMetric = metric;
    }

    if (retMetric != null && (retMetric instanceof DbWait || retMetric instanceof DbWaitClass
        || retMetric instanceof DbThroughput || retMetric instanceof DbHost
        || retMetric instanceof DbWaitEventsByClass || retMetric instanceof DbWaitRollup
        || retMetric instanceof DbAshRollupMetric || retMetric instanceof DbAshWaitEvents
        || retMetric instanceof DbAshRawMetric)) {
      // These metric types share one last-access timestamp array, so reading any of them keeps all
      // of them alive.
      retMetric.shareLastAccessTime(m_sitemapSharedAccessTime);
    }
    return retMetric;
  }

  public MetricCached callParentCreateMetric(MetricCollectorThread thread, String metricId, Object context) {
    return super.createMetric(thread, metricId, context);
  }

  public void handleCollectionException(Exception collectException) {
    try {
      if (collectException instanceof SQLException) {
        int errorCode = ((SQLException) collectException).getErrorCode();
        // Error codes 904 and 942 keep connections open. All other SQL errors disconnect collector
        // threads, and 17447, 17410 and 17008 additionally reset the retry flag and do a full
        // disconnect.
        if (errorCode != 904 && errorCode != 942) {
          disconnectAll(false);
        }
        if (errorCode == 17447 || errorCode == 17410 || errorCode == 17008) {
          m_isTryingConnection = false;
          disconnectAll(true);
        }
      } else if (!(collectException instanceof MetricCollectorWarningException)
          && !(collectException instanceof MetricGetException) && !(collectException instanceof CommException)) {
        disconnectAll(false);
      }
    } catch (Exception e) {
      if (s_log.isEnabledFor(Log4jLevel.DEBUG)) {
        s_log.debug(e, e);
      }
      try {
        if (m_connection != null) {
          closeConnections();
          if (s_log.isDebugEnabled()) {
            s_log.debug("closing Monitoring connection for target" + getTargetName() + ":" + getTargetType());
          }
        }
      } catch (Exception e1) {
      }
      m_connection = null;
      synchronized (connectionCopyLock) {
        m_connectionCopy = m_connection;
        if (s_log.isDebugEnabled()) {
          s_log.debug(" Inside handleCollectionException syncrhonized connectionCopyLock block for target" + getTargetName() + ":" + getTargetType());
        }
      }
      m_isTryingConnection = false;
    }
  }

  protected MetricCollectorThread createThread(String threadId, int periodSec, int internalId) {
    String targetType = getTargetType();
    // For autonomous database targets with a secure descriptor, the TLS keystore properties are
    // loaded here. The connection paths rely on them.
    if (targetType.equalsIgnoreCase("oracle_cloud_adw") || targetType.equalsIgnoreCase("oracle_cloud_atp")) {
      Connection repos = null;
      try {
        repos = DBConnectionUtil.getReposConnection();
        String connectString = DBConnectionUtil.getConnectDescriptor(getTargetName(), targetType, repos);
        if (DBConnectionUtil.isSecureDBConnectDescriptor(connectString)) {
          tlsConnectionProperties = new Properties();
          DBConnectionUtil.updateConnectionPropertiesWithKeystoreInfo(tlsConnectionProperties, getTargetName(), targetType);
        }
      } catch (Exception e) {
        s_log.error("Error while retrieving repos conn", e);
      } finally {
        if (repos != null) {
          JDBCUtil.close(repos);
        }
      }
    }

    DbMetricCollectorThread thread = new DbMetricCollectorThread(this, threadId, periodSec, internalId);
    // E2E threads are slaved to the ASH_ROLLUP thread when that thread already exists.
    if (threadId != null && threadId.startsWith("E2E_THREAD")) {
      DbMetricCollectorThread ashThread = null;
      try {
        ashThread = (DbMetricCollectorThread) getCollectorThread("ASH_ROLLUP");
      } catch (Exception e) {
      }
      if (ashThread != null) {
        thread.setMasterThread(ashThread);
      }
    }
    return thread;
  }

  String getHostName() {
    if (m_hostName == null) {
      MetricCollectorTargetFactory factory = getTargetFactory();
      ConnectionService connSvc = factory.getConnectionService();
      if (connSvc == null) {
        return m_hostName;
      }
      Connection conn = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
        conn = connSvc.getPrivateConnection();
        stmt = conn.prepareStatement("select host_name from mgmt_targets where target_name = ? and target_type = ?");
        int i = 1;
        stmt.setString(i++, getTargetName());
        stmt.setString(i++, getTargetType());
        rs = stmt.executeQuery();
        if (rs.next()) {
          m_hostName = rs.getString(1);
        }
      } catch (SQLException e) {
        if (s_log.isEnabledFor(Log4jLevel.ERROR)) {
          s_log.error(e, e);
        }
      } finally {
        JDBCUtil.close(conn, stmt, rs);
      }
    }
    return m_hostName;
  }

  public boolean isConnectionAttempted() {
    return m_isTryingConnection;
  }

  public boolean isConnectionLess() {
    if (isDBTargetAccessAvailable()) {
      return false;
    }
    return true;
  }

  public Object getAvailableConnection() {
    MonitoringConnection connCopy;
    synchronized (connectionCopyLock) {
      connCopy = this.m_connectionCopy;
    }
    return connCopy;
  }

  public String getConnectionErrorMessage() {
    return m_connectionErrorMessage;
  }

  /**
   * This returns true while no connection exists, and either no attempt has been flagged or the
   * current attempt has not yet recorded an error.
   */
  public boolean isAttemptingConnection() {
    EMConnection conn = (EMConnection) getAvailableConnection();
    if (conn != null) {
      return false;
    }
    boolean bTargetConnInProgress = m_isTryingConnection && m_connectionErrorMessage == null;
    if (m_isTryingConnection && !bTargetConnInProgress) {
      return false;
    }
    return true;
  }

  /**
   * This clears failure state and closes the pool. It then re-runs cleanup and connect for each
   * home-tab thread.
   */
  public void allowReestablishConnection() {
    m_isTryingConnection = false;
    m_connectionCopy = null;
    m_connectionErrorMessage = null;
    closeConnections();
    try {
      for (Object key : getCollectorThreads().keySet()) {
        if (key.toString().contains("HOMETAB_THREAD")) {
          cleanup((String) key);
          getConnection((MetricCollectorThread) getCollectorThreads().get(key));
        }
      }
    } catch (Exception e) {
      s_log.error("Caught Exception in DbMetricCollectorTarget.allowReestablishConnection " + e);
    }
  }

  private static class PooledMonitoringConnectionFactory extends ConnectionCache {
    private String m_connectDescriptor;
    private String m_cacheName;
    private String m_dbHost;
    private String m_lsnrPort;
    private TMSSHAuthScheme m_tmsas;

    /**
     * For PaaS targets an SSH tunnel is opened and the descriptor is rewritten to the local
     * forwarded port. The host and listener port are kept so the tunnel can be recreated or
     * removed later.
     */
    public static PooledMonitoringConnectionFactory getInstance(String targetName, String targetType, String connectDescriptor, String userName, String password, Properties connProp, Properties cacheProp, String cacheName, Connection reposConn) throws SQLException, IOException, InvalidArgumentException {
        String dbHost = null;
        String lsnrPort = null;
        TMSSHAuthScheme tmsas = null;
        if (oracle.sysman.emInternalSDK.db.TargetUtils.isPaaSTarget(targetName, targetType, reposConn)) {
            SSHDBConnectDescriptor desc = new SSHDBConnectDescriptor(connectDescriptor);
            lsnrPort = desc.getListenerPort();
            dbHost = desc.getDbHost();
            tmsas = SSHTunnelUtil.getSSHAuthScheme(targetName, targetType, reposConn);
            SSHTunnelUtil.createSSHTunnel(tmsas, dbHost, lsnrPort);
            String localPort = SSHTunnelUtil.getLocalPort(tmsas.getSshHostInfo().getHostname(), dbHost, lsnrPort);
            connectDescriptor = desc.getSshConnectDescriptor(localPort);
        }

        PooledMonitoringConnectionFactory factory = new PooledMonitoringConnectionFactory(connectDescriptor, userName, password, connProp, cacheProp, cacheName);
        factory.m_dbHost = dbHost;
        factory.m_lsnrPort = lsnrPort;
        factory.m_tmsas = tmsas;
        return factory;
    }

    private PooledMonitoringConnectionFactory(String connectDescriptor, String userName, String password, Properties connProp, Properties cacheProp, String cacheName) throws SQLException {
      super(connectDescriptor, userName, password, connProp, cacheProp, false, new DBConnectionListener(), cacheName, false);
      m_connectDescriptor = connectDescriptor;
      m_cacheName = cacheName;
    }

    public Connection getConnection() throws SQLException {
      try {
        try {
            // The tunnel is re-created before each checkout. An IO failure is only logged, and the
            // connect attempt then reports any error.
            if (m_tmsas != null) {
                SSHTunnelUtil.createSSHTunnel(m_tmsas, m_dbHost, m_lsnrPort);
            }
        } catch (IOException e) {
            s_log.severe("Caught IOException while establishing SSH Tunnel with " + m_dbHost + " " + m_lsnrPort, e);
        }
        Connection conn = getUnwrappedConnection();
        if (conn == null) {
            return null;
        }
        return new MonitoringConnection((OracleConnection) conn, this, m_dbHost, m_lsnrPort);
      } catch (SQLException e) {
        // When the connection fails, the tunnel is torn down; the next call rebuilds it.
        if (m_tmsas != null) {
            SSHTunnelUtil.removeSSHTunnel(m_tmsas.getSshHostInfo().getHostname(), m_lsnrPort);
        }
        s_log.severe("Caught SQLException while establishing connection with " + m_cacheName, e);
        throw e;
      }
    }


    public void close() throws SQLException {
      try {
        // The tunnel is removed even when closing the cache fails.
        super.close();
      } finally {
        if (m_tmsas != null) {
            SSHTunnelUtil.removeSSHTunnel(m_tmsas.getSshHostInfo().getHostname(), m_lsnrPort);
        }
      }
    }
  }

  private static class MonitoringConnectionFactory extends ConnectionFactory {
    private String m_dbHost;
    private String m_lsnrPort;
    private Properties tlsConnectionProperties;

    public static ConnectionFactory getSharedFactory()
    {
      if (s_sharedFactory == null) {
        s_sharedFactory = new MonitoringConnectionFactory();
      }

      return s_sharedFactory;
    }

    public static ConnectionFactory getSharedFactory(Properties tlsConnectionProperties)
    {
      if (s_sharedFactory == null) {
        s_sharedFactory = new MonitoringConnectionFactory();
      }
      // This overload replaces the shared TLS properties on the single shared factory for all
      // later callers.
      s_sharedFactory.tlsConnectionProperties = tlsConnectionProperties;
      return s_sharedFactory;
    }

    public synchronized Connection createConnection(String targetName, String targetType, String service, EMCredential credential, boolean isServiceSecured, boolean needReadOnlyConnection, Connection reposConn) throws SQLException, InvalidArgumentException {
        Connection conn = null;
        if (oracle.sysman.emInternalSDK.db.TargetUtils.isPaaSTarget(targetName, targetType, reposConn)) {
            TMSSHAuthScheme tmsas = SSHTunnelUtil.getSSHAuthScheme(targetName, targetType, reposConn);
            try {
                SSHDBConnectDescriptor desc = new SSHDBConnectDescriptor(service);
                m_lsnrPort = desc.getListenerPort();
                m_dbHost = desc.getDbHost();
                SSHTunnelUtil.createSSHTunnel(tmsas, m_dbHost, m_lsnrPort);

                /**
                 * Get locally forwarded host port for this connection
                 */
                String localPort = SSHTunnelUtil.getLocalPort(tmsas.getSshHostInfo().getHostname(), m_dbHost, m_lsnrPort);

                /**
                 * The connect descriptor is built from the locally forwarded port (which may be
                 * different from the port in the actual connect descriptor).
                 */
                service = desc.getSshConnectDescriptor(localPort);

                if (isServiceSecured && (credential.getCredTypeName().equalsIgnoreCase("DBCreds") || "ASMCreds".equals(credential.getCredTypeName()))) {
                    DBConnectionProperties propObj = DBConnectionProperties.getInstance(credential, true);
                    Properties connProp = propObj.getProperties();
                    conn = super.createConnection(service, connProp, false, isServiceSecured, needReadOnlyConnection);
                } else {
                    conn = super.createConnection(service, credential, isServiceSecured, needReadOnlyConnection);
                }
            } catch (IOException ex) {
                s_log.severe("Caught IOException while establishing SSH connection with cloud db host.", ex);
                throw new SQLException(ex.getMessage(), ex);
            } catch (SQLException ex) {
                SSHTunnelUtil.removeSSHTunnel(tmsas.getSshHostInfo().getHostname(), m_lsnrPort);
                throw ex;
            }
        } else {
            m_dbHost = null;
            m_lsnrPort = null;
            if (isServiceSecured && (credential.getCredTypeName().equalsIgnoreCase("DBCreds") || "ASMCreds".equals(credential.getCredTypeName()))) {
                DBConnectionProperties propObj = DBConnectionProperties.getInstance(credential, true);
                Properties connProp = propObj.getProperties();
                // Because && binds tighter than ||, the ADW check alone is enough to merge the
                // properties, while ATP also needs isServiceSecured.
                if (targetType.equalsIgnoreCase("oracle_cloud_adw") || targetType.equalsIgnoreCase("oracle_cloud_atp") && isServiceSecured) {
                    connProp.putAll(tlsConnectionProperties);
                }
                conn = super.createConnection(service, connProp, false, isServiceSecured, needReadOnlyConnection);
            } else {
                conn = super.createConnection(service, credential, isServiceSecured, needReadOnlyConnection);
            }
        }
        return conn;
    }

    public synchronized Connection createConnectionUsingWallet(String targetName, String targetType, String service, EMCredential credential, boolean isServiceSecured, boolean needReadOnlyConnection, Properties extraConnProp, Connection reposConn) throws SQLException, InvalidArgumentException {
        Connection conn = null;
        m_dbHost = null;
        m_lsnrPort = null;
        if (isServiceSecured && (credential.getCredTypeName().equalsIgnoreCase("DBCreds") || "ASMCreds".equals(credential.getCredTypeName()))) {
            DBConnectionProperties propObj = DBConnectionProperties.getInstance(credential, true);
            Properties connProp = propObj.getProperties();
            if (targetType.equalsIgnoreCase("oracle_cloud_adw") || targetType.equalsIgnoreCase("oracle_cloud_atp") && isServiceSecured) {
                    connProp.putAll(extraConnProp);
            }
            conn = super.createConnection(service, connProp, false, isServiceSecured, needReadOnlyConnection);
        } else {
            conn = super.createConnection(service, credential, isServiceSecured, needReadOnlyConnection);
        }
        return conn;
    }

    protected ConnectionWrapper getWrappedConnection(Connection c) {
      return new MonitoringConnection((OracleConnection) c, this, m_dbHost, m_lsnrPort);
    }

    private static MonitoringConnectionFactory s_sharedFactory = null;
  }

  private static class MonitoringConnection extends ConnectionWrapper
  {

    private String dbHost;
    private String lsnrPort;

    public MonitoringConnection(OracleConnection conn, ConnectionListenerManager mgr, String dbHost, String lsnrPort) {
      super(conn, mgr);
      this.dbHost = dbHost;
      this.lsnrPort = lsnrPort;
    }

    public Integer getDatabaseParameterInt(String name) throws SQLException
    {
      // cpu_count is queried once per connection and then cached.
      if ("cpu_count".equalsIgnoreCase(name))
      {
        if (this.m_cpuCount == null) {
          this.m_cpuCount = super.getDatabaseParameterInt(name);
        }
        return this.m_cpuCount;
      }

      return super.getDatabaseParameterInt(name);
    }

    /**
     * Closing is deliberately a no-op, so helper code that closes after use does not drop the
     * shared connection. closeMonitoringConnection does the real close.
     */
    public void close() throws SQLException {
    }

    void closeMonitoringConnection() throws SQLException {

      if (s_log.isDebugEnabled()) {
        s_log.debug("---Entering DbMetricCollectorTarget.closeMonitoringConnection: ");
      }

      if (s_log.isDebugEnabled()) {
        s_log.debug("not the dummy call....actually closing the monitoring connection");}
      try
      {

        if (s_log.isDebugEnabled()) {
          s_log.debug("---DbMetricCollectorTarget Starting ConnectionFactory.close: ");
        }
        super.close();
        if (s_log.isDebugEnabled()) {
          s_log.debug("---DbMetricCollectorTarget Exiting ConnectionFactory.close: ");
        }
      }
      finally {
        // The SSH tunnel is removed only for tunneled connections, and only once, because dbHost
        // is cleared afterwards.
        if (dbHost != null && !dbHost.equals("")) {
          SSHTunnelUtil.removeSSHTunnel(dbHost, lsnrPort);
          dbHost = null;
        }
      }
      if (s_log.isDebugEnabled()) {
        s_log.debug("---Exiting DbMetricCollectorTarget.closeMonitoringConnection: ");
      }
    }

    private Integer m_cpuCount = null;
  }


  private        MonitoringConnection m_connection = null;
  private        MonitoringConnection m_connectionCopy = null;
  private        boolean              m_isTryingConnection = false;
  protected EMDClient             m_emdClient;
  private long                    m_emdRefreshTime = 0;
  private String                  m_hostName;
  private RingBuffer              m_sqlHistory = null;
  private        Boolean          m_isMounted = null;
  private static final String     getInstanceStatus = "select status from v$instance";
  private String                  m_connectionErrorMessage;
  private long              m_targetDeltaTime;
  protected Date []              m_sitemapSharedAccessTime  = { new Date() };

  /*Start: SQL variables for gathering target db info*/
  private static final String getVersionSql = "select banner from v$version";
  /*End: SQL variables for gathering target db info*/
  /** Context property specifying statement cache size */
  private static final String PERF_STMT_CACHE_SIZE_PROP = "oracle.sysman.db.perf.conn.statementCacheSize";

  /**
   *  KILL_SESSION_IMMEDIATE Kill the session by marking it pending KILL and kill inactive session immediately.
   */
  public static final int KILL_SESSION_IMMEDIATE   = 0;
  /**
   *  KILL_SESSION_POST_TRANSACTION Kill the session by marking it pending KILL and kill inactive session post transaction.
   */
  public static final int KILL_SESSION_POST_TRANSACTION = 1;
  protected static final String  s_WAIT_DATA_RETAIN_TIME = "60";
  /** Value for SESSION_CACHED_CURSORS parameter. */
  private   static final int s_PERF_SESSION_CACHED_CURSORS = 100;
  private static final long LONG_5_MINUTES = 5 * 60 * 1000;

  private static final String[][] s_metricDetails = {
    { "DB_WAIT_CLASS", "DbWaitClass", "SITEMAP_THREAD", "true", "180", "true", "60" },
    { "DB_HOST", "DbHost", "SITEMAP_THREAD", "true", "180", "true", "60" },
    { "DB_HOST_112", "DbHost112", "SITEMAP_THREAD", "true", "180", "true", "60" },
    { "DB_THROUGHPUT", "DbThroughput", "SITEMAP_THREAD", "true", "180", "true", "60" },
    { "DB_IO", "DbIO", "SITEMAP_THREAD", "true", "180", "true", "60" },
    { "DB_IO_FUNCTION", "DbIOFunction", "SITEMAP_THREAD", "true", "180", "true", "60" },
    { "EXA_IO_FUNCTION", "ExaIO", "SITEMAP_THREAD", "true", "60", "true", "60" },
    { "DB_IO_CONSUMER_GROUP", "DbIOConsumerGroup", "SITEMAP_THREAD", "true", "180", "true", "60" },
    { "DB_PQ", "DbPQ", "SITEMAP_THREAD", "true", "180", "true", "60"},
    { "SERVICE_METRIC", "DbServiceSummary", "HOMEANDPERF_THREAD", "true", "180", "true", "60" },
    { "SERVICE_METRIC_GDS", "DbServiceSummaryGds", "DBHOME_GDS_THREAD", "true", "180", "true", "60" },
    { "MODULE_METRIC", "DbModuleSummary", "E2E_THREAD", "true", "180", "true", "60" },
    { "HOMETAB_METRIC", "DbHomeTab", "SQLRESPONSE_THREAD", "true", "1", "true" },
    { "TOP_SESS_DELTA", "DbTopSessDelta", "E2E_THREAD", "true", "0", "false" },
    { "TOP_SERVICE", "DbTopServ", "E2E_THREAD", "true", "0", "false" },
    { "TOP_SM", "DbTopSM", "E2E_THREAD", "true", "0", "false" },
    { "TOP_SMA", "DbTopSMA", "E2E_THREAD", "true", "0", "false" },
    { "TOP_CLIENTS", "DbTopClients", "E2E_THREAD", "true", "0", "false" },
    { "SERVICE_STATS", "DbServiceStats", "E2E_THREAD", "true", "0", "false" },
    { "SM_STATS", "DbSMStats", "E2E_THREAD", "true", "0", "false" },
    { "SMA_STATS", "DbSMAStats", "E2E_THREAD", "true", "0", "false" },
    { "CLIENT_STATS", "DbClientStats", "E2E_THREAD", "true", "0", "false" },
    { "SQL_TRACE_ENABLED_SERVICE", "DbSQLTraceEnabledServices", "E2E_THREAD", "false", "0", "false" },
    { "SQL_TRACE_ENABLED_SM", "DbSQLTraceEnabledSM", "E2E_THREAD", "false", "0", "false" },
    { "SQL_TRACE_ENABLED_SMA", "DbSQLTraceEnabledSMA", "E2E_THREAD", "false", "0", "false" },
    { "SQL_TRACE_ENABLED_CLIENT", "DbSQLTraceEnabledClient", "E2E_THREAD", "false", "0", "false" },
    { "SQL_TRACE_ENABLED_SESSION", "DbSQLTraceEnabledSession", "E2E_THREAD", "false", "0", "false" },
    { "STAT_AGGR_ENABLED_SM", "DbStatAggrEnabledSM", "E2E_THREAD", "false", "0", "false" },
    { "STAT_AGGR_ENABLED_SMA", "DbStatAggrEnabledSMA", "E2E_THREAD", "false", "0", "false" },
    { "STAT_AGGR_ENABLED_CLIENT", "DbStatAggrEnabledClient", "E2E_THREAD", "false", "0", "false" },
    { "ALL_LOCKS", "DbLockManagerQuery", "LOCK_THREAD", "false", "0", "false" },
    { "USER_LOCKS", "DbUserLocksQuery", "LOCK_THREAD", "false", "0", "false" },
    { "BLOCKING_LOCKS", "DbBlockingLocksQuery", "LOCK_THREAD", "false", "0", "false" },
    { "SESSION_LOCKS", "DbSessionLocksQuery", "LOCK_THREAD", "false", "0", "false" },
    { "MOST_LOCKS", "DbUserLocksQuery", "LOCK_THREAD", "false", "0", "false" },
    { "SESSION_DETAILS", "DbSessDetail", "SESSION_THREAD", "false", "0", "false" },
    { "SESSION_STATS_DELTA", "DbSessionStatsDelta", "E2E_THREAD", "true", "0", "false" },
    { "SESSION_SQL", "DbSqlTextQuery", "SQL_THREAD", "false", "0", "false" },
    { "SESSION_CURSOR_STATS", "DbSqlCursorStats", "SQL_THREAD", "false", "0", "false" },
    { "SQL_RECOM_HISTORY", "DbSqlRecomHistory", "SQL_THREAD", "false", "0", "false" },
    { "EXPLAIN_PLAN", "DbExplainPlan", "SQL_THREAD", "false", "0", "false" },
    { "SQL_PROFILE_STATUS", "DbSqlProfileStatus", "SQL_THREAD", "false", "0", "false" },
    { "TOP_SQL", "DbTopSql", "SQL_THREAD", "false", "0", "false" },
    { "DELTA_TOP_SQL", "DbTopSqlDelta", "SQL_THREAD", "false", "0", "false" },
    { "GET_USERNAMES", "DbUserNames", "SQL_THREAD", "false", "0", "false" },
    { "TOP_SQL_SUMMARY", "DbTopSqlSummary", "SQL_THREAD", "false", "0", "false" },
    { "SYSTATS_ALL", "DbSystatAll", "SITEMAP_THREAD", "true", "30", "false" },
    { "SESS_OPEN_CUR", "DbSessOpenCursors", "E2E_THREAD" , "false", "0", "false" },
    { "DB_WAIT", "DbWait", "SITEMAP_THREAD", "true", "180", "false", "60" },
    { "WAIT_EVENTS_BY_CLASS", "DbWaitEventsByClass", "SITEMAP_THREAD", "true", "180", "true", "60" },
    { "WAIT_ROLLUP", "DbWaitRollup", "SITEMAP_THREAD", "true", "180", "true", "60" },
    { "WAITING_SESS_DETAILS", "DbWaitingSessDetails", "SESSION_THREAD", "false", "0", "false" },
    { "BLOCKING_SESSIONS", "DbBlockingSessions", "SESSION_THREAD", "false", "0", "false" },
    { "CLOUD_DB_BLOCKING_SESSIONS", "oracle.sysman.emo.rac.perform.metric.rt.RacBlockingSessionsMetric", "CLOUD_DB_SESSION_THREAD", "false", "0", "false" },
    { "WAIT_EVENT_HISTOGRAM", "DbWaitEventHistogram", "E2E_THREAD", "true", "0", "false" },
    { "SESS_WAIT_DETAILS", "DbSessionWaitDetails", "SESSION_THREAD", "false", "0", "false" },
    { "TOTAL_STATS_VALUES", "DbTotalStatsValues", "SQL_THREAD", "false", "0", "false" },
    { "ASH_ROLLUP", "DbAshRollupMetric", "TOPACTIVITY_THREAD", "true", "240", "true", "60" },
    { "ASH_WAIT_EVENTS", "DbAshWaitEvents", "TOPACTIVITY_THREAD", "true", "240", "true", "60" },
    { "ASH_RAW", "DbAshRawMetric", "TOPACTIVITY_THREAD", "true", "1", "false" },
    { "CLOUD_DB_PERF_METRIC", "oracle.sysman.emo.rac.perform.metric.rt.RacPDBHomePerfActivityMetric", "CLOUDDBHOME_THREAD", "true", "240", "true", "60" },
    { "DUPLICATE_SQL", "DbDuplicateSql", "SQL_THREAD", "false", "0", "false" },
    { "REGISTERED_DATASOURCES", "oracle.sysman.dbTarget.metrics.bsln.model.RdbmsRegisteredDataSources", "DATASOURCES_THREAD", "true", "60", "true" },
    { "HOMEPAGE_COMMON_METRIC", "DbHomeCommonMetric", "HOMETAB_THREAD", "true", "1", "true" },
    { "HOMEPAGE_DATA_FROM_TARGET_METRIC", "DbHomeSummaryForTileMetric", "HOMETAB_THREAD", "true", "0", "true", "60" },
    { "AUTO_SQL_TUNE_METRIC", "DbHomeAutoSQLTuneMetric", "DBHOME_OTHER", "true", "1", "true" },
    { "HOME_PERFREGION_METRIC", "DbHomePerfRegionAgentMetric", "HOMETAB_THREAD", "true", "240", "true", "60" },
    { "HOME_RESOURCES_METRIC", "DbHomeResourcesRegionMetric", "HOMETAB_THREAD", "true", "1", "true", "60" },
    { "SQL_MONITOR", "oracle.sysman.emo.perf.bean.sqlmonitor.SqlMonitorList", "HOMETAB_THREAD", "true", "5", "true", "60" },
    { "HOMEPAGE_JOBS_DATA_FROM_TARGET_METRIC", "DbHomeJobsMetric", "HOME_JOBS_THREAD" , "true", "1", "true", "60" },
    { "HOME_JOBSREGION_METRIC", "DbHomeJobsRegionMetric", "DBHOME_OTHER" , "true", "5", "true", "60" },
    { "HOME_PERFREGION_PDB_METRIC", "DbHomePerfRegionPdbMetric", "HOMEANDPERF_THREAD", "true", "240", "false", "60" },
    { "PDB_INSTANCE_STATUS", "PDBInstanceStatus", "HOMETAB_RACINST_THREAD", "true", "1", "true", "60" },
    { "CLOUDDB_GENERAL_REGION_METRIC", "oracle.sysman.emo.rac.perform.metric.rt.RacPDBGeneralRegionQuery", "CLOUDDBHOME_THREAD" , "true", "1", "true" }
  };

  /**
   * Defines whether target for which this object is an instantiation of
   * is a CDB (returns true) or not (returns false).
   * @return Whether target is a CDB or not   
   */
  public boolean isTargetCDB()
  {
    return m_isCDB;
  }

  /**
   * Sets whether target for which this object is an instantiation of is 
   * Consolidated DB.
   */
  public  void setIsCDB()
  {
    try
    {
      m_isCDB = TargetUtils.isConsolidatedDB(getTargetName(), getTargetType());
      s_log.debug("DbMetricCollectorTarget.m_isCDB: " + getTargetName() + ", " + getTargetType() + "= " +  m_isCDB);
    }
    catch(PDBException pdbe)
    {
      s_log.debug("DbMetricCollectorTarget.m_isCDB: " + getTargetName() + ", " + getTargetType(), pdbe);
    }
  }

  /**
   * Can be called from other collector classes in order to close the
   * monitoring connection.
   */
  public static void closeMonitorConn(Connection conn) {
    try{
      if (conn instanceof MonitoringConnection)
        ((MonitoringConnection) conn).closeMonitoringConnection();
    } catch(Exception e){
      s_log.error("Exception occured while closing MonitoringConnection");
      s_log.error(e,e);
    }
  }
  
  /**
   * Returns true if connection is valid. If it returns false then connection is to be closed and retried.
   */
  public boolean isValidConnection(Connection conn) {
    boolean isValid = false;
    PreparedStatement stmt = null;
    ResultSet result = null;
    // This query returns one row on any open Oracle session, so any SQL error counts as invalid. A
    // null connection is invalid.
    final String TEST_QUERY = "select 1 from dual";
    if(conn != null){
      try {
        stmt = conn.prepareCall(TEST_QUERY);
        result = stmt.executeQuery();
        if(result!=null) {
          if(result.next()) {
            isValid = true;
            if (s_log.isDebugEnabled()) {
              s_log.debug("Inside isValidConnection: connection is still valid");
            }
          }
        }
      } catch (SQLException sqe) {
        isValid = false;
        s_log.error("Exception occured in isValidConnection() for " + getTargetName() +":" + getTargetType());
      } finally{
        JDBCUtil.close(stmt,result);
      }
    }
    return isValid;
  }
  
  String m_dbVersion = null;
  String m_connDesc=null;
  String m_agentURL = null;
  String m_agentHostName = null;
  Boolean m_AgentConn =null;

  public void setTargetDetails(String targetName, String targetType, String[] credentials) {
    m_targetName = targetName;
    m_targetType = targetType;
    m_credentials = credentials;
    
    setIsCDB();
  }

  public void setDBVersion( )
  {
    if (m_dbVersion== null) {
      try {
      TargetInstance t = TargetManager.getInstance().getTargetInstance(m_targetName,m_targetType);
      m_dbVersion = t.getProperty("Version");	      
      }
      catch (TargetException e) {
        s_log.warn("Error "+e.getMessage()+"TargetName: "+ m_targetName + "TargetType: " + m_targetType, e);	      
      }
    }
  }

  public String getDBVersionAgent()
  {
    return m_dbVersion;
  }
  
  public boolean isVersionEqualOrHigher(String v2)
  {
    String version = getDBVersionAgent(); 
    // A result of -1 means the agent-reported version is lower. Any other result, including an
    // equal version, counts as equal or higher.
    if(VersionUtil.compareVersion(version, v2) == -1)
      return false;
    else
      return true;
  }

  protected boolean isVersionEqualOrHigher(EMConnection conn, String version)
  {
    try 
    {
      // With direct access the live connection decides, and a null connection gives false.
      // Otherwise the version recorded by setDBVersion is compared.
      if (isDBTargetAccessAvailable()) {
        if (conn==null) return false;  
        return conn.isVersionEqualOrHigher(version);
      } else {
        return isVersionEqualOrHigher(version);
      }
    } // try
    catch (Exception ex)
    {
      s_log.warn("Error "+ex.getMessage()+"TargetName: "+ m_targetName + "TargetType: " + m_targetType, ex);
      return false;	      
    }
  } 

  /**
   *  Checks whether SQL is to be executed via the agent for this target.
   */ 
  public void setAgentConnectionAvailable()
  {
    if ( m_AgentConn== null) {
      try {
        m_AgentConn = DBSQLUtil.isExecuteSQLViaAgentEnabled( getTargetType(), getTargetName());
        s_log.debug(" setAgentConnectionAvailable value for  "+ getTargetName() + " " + getTargetType() + m_AgentConn);
      }catch (Exception e) 
      {
        s_log.warn("Exception calling DBSQLUtil.isExecuteSQLViaAgentEnabled in setAgentConnectionAvailable "+ getTargetName() +  " " + getTargetType() +   e.getStackTrace());
      }
    }
  }
  public Boolean getAgentConnectionAvailable( )
  {
    // The agent setting is looked up lazily. It stays null if the lookup failed, and is
    // looked up again on the next call.
    if (m_AgentConn==null) { setAgentConnectionAvailable();} 
    return m_AgentConn;
  }

  public void setConnDesc()
  {
    if (m_connDesc == null) {
      m_connDesc = DBSQLUtil.getConnectDescriptor(getTargetName(), getTargetType());
    }
  }

  public String getConnDesc()
  {
    return m_connDesc;
  }

  public void setAgentURL()
  {
    if (m_agentURL == null) m_agentURL= DBSQLUtil.getAgentUrl(getTargetName(),getTargetType());
  }

  public String getAgentURL()
  {
    return m_agentURL;
  }

  public void setAgentHostName()
  {
    String agentURL = getAgentURL();
    if (( agentURL== null) || (agentURL.length()==0)) {
      setAgentURL();
    }
    if (m_agentHostName== null) m_agentHostName = DBSQLUtil.getAgentHostName(getAgentURL());
  } 

  public String getAgentHostName()
  {
    return m_agentHostName;
  }
 
  public void setEMCredentialForAgent()
  {
    if (getEMCredential()!=null) return; 
    Connection repConn = null;
    try {
      MetricCollectorTargetFactory factory = getTargetFactory();
      ConnectionService connSvc = factory.getConnectionService();
      repConn = connSvc.getPrivateConnection();
      EMCredentialService service = EMSecurityContext.getCredentialService();
      EMCredential creds = service.getMonitoringCredential(repConn, getTargetName(), getTargetType(), "DBCredsMonitoring");
      setEMCredential(creds); 
    } catch(Exception ex)
    {
      s_log.warn("Error "+ex.getMessage()+"TargetName: "+ m_targetName + "TargetType: " + m_targetType, ex);
    } finally {
      if (repConn != null) {
        JDBCUtil.close(repConn);
      }
    }
  }


  /*
   *  DbMetricCollectorTarget.executeQueryOMSAgent()
   * 	use Agent to execute the query
   */
  public ResultSet executeQueryOMSAgent(String query) throws Exception
  {
    String connectDescriptor = getConnDesc();
    String agentURL = getAgentURL();
    String agentHostName = getAgentHostName();
    EMCredential dbCreds = getEMCredential();
    return DBSQLUtil.executeSQLViaAgent(query,connectDescriptor,agentURL,agentHostName,dbCreds);
  }

  /*
   *  boolean:  get the flag for isDBTargetAccessAvailable
   */
  public boolean isDBTargetAccessAvailable()
  {
    // Direct database access is the opposite of execute-SQL-via-agent being enabled.
    boolean targetAccessible = !Boolean.TRUE.equals(getAgentConnectionAvailable()); 
    s_log.debug("TargetName: " + m_targetName + "TargetType: " + m_targetType + " targetAccessible: "  +targetAccessible);
    return targetAccessible; 
  }
}
