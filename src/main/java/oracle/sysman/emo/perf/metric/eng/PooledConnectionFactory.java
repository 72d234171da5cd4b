package oracle.sysman.emo.perf.metric.eng;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class PooledConnectionFactory extends ConnectionFactory
{
    private static final Logger s_log = Logger.getLogger(PooledConnectionFactory.class);

    private static PooledConnectionFactory m_factory = null;

    // Max connections in pool for each target
    private static final int POOL_SIZE = 4;

    // Connection idle timeout in seconds
    private static final int CONNECTION_TIMEOUT_SECONDS = 60;
    // Init delay in minutes
    private static final int CONNECTION_RELEASE_TASK_INIT_DELAY = 1;
    // Interval in minutes
    private static final int CONNECTION_RELEASE_TASK_INTERVAL = 1;

    private ConcurrentHashMap<String, LinkedBlockingQueue<PooledDBConnection>> m_connectionPool;
    private ConcurrentHashMap<String, LinkedBlockingQueue<PooledDBConnection>> m_usedConnectionPool;

    // to release idle (greater than timeout value) connections
    private ScheduledExecutorService m_connectionReleaseExecutor;

    // if poolSize is fixed then new connections wont be created beyond the POOL_SIZE
    private boolean m_fixedSizePool = true;
    // if autoPoolCleanup is true then idle connections are released periodically
    private boolean m_autoPoolCleanup = true;

    // Default constructor
    protected PooledConnectionFactory()
    {
        m_connectionPool = new ConcurrentHashMap<String, LinkedBlockingQueue<PooledDBConnection>>();
        m_usedConnectionPool = new ConcurrentHashMap<String, LinkedBlockingQueue<PooledDBConnection>>();
    }

    // Constructor with parameters
    protected PooledConnectionFactory(boolean fixedSizePool, boolean autoPoolCleanup)
    {
        this();
        m_fixedSizePool = fixedSizePool;
        m_autoPoolCleanup = autoPoolCleanup;
    }

    // Returns the shared factory instance
    public static ConnectionFactory getSharedFactory()
    {
        synchronized (PooledConnectionFactory.class) {
            if (m_factory == null) {
                m_factory = new PooledConnectionFactory();
            }
        }

        return m_factory;
    }

    // Get raw database connection from pool if exists else creates new connection.
    public Connection getConnection(String targetName, String targetType)
        throws SQLException
    {
        if (s_log.isFineEnabled()) {
            s_log.entering(this.getClass()
                                   .getName(), "getConnection", new Object[]{targetName, targetType});
        }

        if (!Utils.isValidStringValue(targetName, targetType)) {
            s_log.severe("Invalid input paramters. Target Name, Target Type and Connect Descriptor must not be null or empty string.",
                         new Object[]{targetName, targetType});
            return null;
        }

        Connection conn = null;
        EMCredential creds = null;
        Connection reposConn = null;

        try {
            // Get Security Context and EM repository Database Connection
            EMSecurityContext context = EMSecurityContext.getSecurityContext();
            if (context != null) {
                reposConn = EMSecurityContext.getConnection();

                EMCredentialService service = EMSecurityContext.getCredentialService();
                if (service != null) {
                    creds =
                            service.getMonitoringCredential(reposConn, targetName, targetType, "DBCredsMonitoring");

                    conn = getConnection(targetName, targetType, creds, reposConn);
                }
            }
        } catch (EMCredentialException e) {
            s_log.severe("Caught EMCredentialException while fetching Monitoring Creds for target " + targetName +
                         " " + targetType, e);
        } finally {
            JDBCUtil.close(reposConn);
        }

        if (s_log.isFineEnabled()) {
            s_log.exiting(this.getClass()
                                  .getName(), "getConnection", conn);
        }

        return conn;
    }

    // Get raw database connection from pool if exists else creates new connection.
    public Connection getConnection(String targetName, String targetType, EMCredential targetCreds,
                                    Connection reposConn)
        throws SQLException
    {
        if (s_log.isFineEnabled()) {
            s_log.entering(this.getClass()
                                   .getName(), "getConnection", new Object[]{targetName, targetType, targetCreds,
                                                                             reposConn});
        }

        if (!Utils.isValidStringValue(targetName, targetType)) {
            s_log.severe("Invalid input paramter. Target Name, Target Type and Connect Descriptor must not be null or empty string.",
                         new Object[]{targetName, targetType});
            return null;
        }

        if (targetCreds == null) {
            s_log.severe("Input parameter targetCreds is null. Cant get connection without target credentials.",
                         new Object[]{targetCreds});
            return null;
        }

        if (reposConn == null) {
            s_log.severe("Repositoring connection object must not be null.", new Object[]{reposConn});
            return null;
        }

        PooledDBConnection conn = null;
        String connDescriptor = null;

        // Get connection pool specific to target
        LinkedBlockingQueue<PooledDBConnection> dbTgtConnections;
        LinkedBlockingQueue<PooledDBConnection> usedDbTgtConnections;

        // The key is name, type and, when credentials are given, the monitoring username, e.g.
        // "db1_oracle_database_dbsnmp"; the same target under two usernames gets two separate
        // pools.
        String key = getKey(targetName, targetType, targetCreds);
        synchronized (m_connectionPool) {
            dbTgtConnections = m_connectionPool.get(key);
            usedDbTgtConnections = m_usedConnectionPool.get(key);
            // In case there is no pool existing for the target then first pool has to be created with one
            // connection to get connection descriptor required for creating connection
            if (dbTgtConnections == null) {
                if (s_log.isFineEnabled()) {
                    s_log.fine("Pool for target " + targetName + " (" + targetType +
                               ") is not exist. Staring thread to create new connections for the target.");
                }

                // The idle queue is bounded at POOL_SIZE, so offer returns false rather than
                // growing it once four idle connections are queued; the used queue below has no
                // bound.
                dbTgtConnections = new LinkedBlockingQueue<PooledDBConnection>(POOL_SIZE);
                // Both maps are only created inside the m_connectionPool lock; the used queue is
                // stored first so every key in m_connectionPool already has its used queue.
                usedDbTgtConnections = new LinkedBlockingQueue<PooledDBConnection>();
                m_usedConnectionPool.put(key, usedDbTgtConnections);

                m_connectionPool.putIfAbsent(key, dbTgtConnections);

                // Get Connect string
                connDescriptor = getConnectionDescriptor(targetName, targetType, reposConn);
                if (Utils.isValidStringValue(connDescriptor)) {
                    // The caller gets this first connection directly, and it goes straight to the
                    // used queue, so the background filler then counts it toward POOL_SIZE.
                    conn = getNewConnection(targetName, targetType, connDescriptor, targetCreds);
                    usedDbTgtConnections.offer(conn);
                    // start the thread to fill the pool for this target
                    startConnectionFactory(targetName, targetType, connDescriptor, targetCreds);
                }
            }
        }
        // borrow a connection from the idle pool and move it to the used pool, holding both locks
        if (conn == null) {
            // Idle and used queues are locked in the same order (idle, then used) here and in
            // ConnectionReleaseTask, which keeps the two lock holders from deadlocking.
            synchronized (dbTgtConnections) {
                if (!dbTgtConnections.isEmpty()) {
                    synchronized (usedDbTgtConnections) {
                        conn = dbTgtConnections.poll();
                        if (conn != null) {
                            usedDbTgtConnections.offer(conn);
                            // The idle clock restarts on every borrow, so the release task
                            // measures idle time from the last hand-out rather than from creation.
                            conn.resetConnectionIdleTime();
                        }
                    }
                }
            }

            // create new connection only when pool is not fixed or not full yet
            if (conn == null && (!m_fixedSizePool || usedDbTgtConnections.size() < POOL_SIZE)) {
                // return a new connection
                if (s_log.isFineEnabled()) {
                    s_log.fine("There is no connection exist in the poool. Creating new connection.");
                }

                if (!Utils.isValidStringValue(connDescriptor)) {
                    // The descriptor is only known here if this call created the pool; otherwise
                    // it is looked up again from the repository for every new connection.
                    connDescriptor = getConnectionDescriptor(targetName, targetType, reposConn);
                }
                if (Utils.isValidStringValue(connDescriptor)) {
                    conn = getNewConnection(targetName, targetType, connDescriptor, targetCreds);
                    // add this connection to the used connection pool
                    synchronized (usedDbTgtConnections) {
                        // Every connection handed out is recorded in the used queue so the cleanup
                        // methods can close it and the release task does not drop a target still
                        // in use.
                        usedDbTgtConnections.offer(conn);
                    }
                }
            } else {
                if (s_log.isFineEnabled()) {
                    s_log.fine("There is no connection exist in the poool " +
                               "and the size of this pool is fixed so returning null.");
                }
            }
        }

        if (s_log.isFineEnabled()) {
            s_log.exiting(this.getClass()
                                  .getName(), "getConnection", conn);
        }

        return conn;
    }

    // Gets the connect string required for creating DB connection
    public String getConnectionDescriptor(String targetName, String targetType, Connection reposConn)
    {
        if (s_log.isFineEnabled()) {
            s_log.entering(this.getClass()
                                   .getName(), "getConnectionDescriptor", new Object[]{targetName, targetType,
                                                                                       reposConn});
        }

        String connDescriptor = null;

        if (reposConn != null) {
            try {

                // Get the Target connect information
                if (targetType.equals("rac_database")) {
                    // Construct TNS Connector for RAC target
                    connDescriptor = CredsUtil.getRacTNSAddr(reposConn, targetName);

                } else if (targetType.equals("oracle_pdb")) {
                    String cdbTgtName = null;
                    String cdbTgtType = null;

                    PreparedStatement pstmt = null;
                    ResultSet result = null;

                    try {
                        //Get the Container DB target name and type of specified pluggable database target.
                        pstmt =
                                reposConn.prepareStatement("select ts.target_name , ts.target_type " + "  from GC_ASSOC_INSTANCES a, MGMT_TARGETS ts, MGMT_TARGETS td " +
                                                           " where   td.target_name = ? and td.target_type = ? " +
                                                           "and a.ASSOC_TYPE = ? and ts.target_guid = a.source_me_guid " +
                                                           "and td.target_guid = a.dest_me_guid  ");
                        pstmt.setString(1, targetName);
                        pstmt.setString(2, targetType);
                        pstmt.setString(3, "app_composite_contains");
                        result = pstmt.executeQuery();

                        if (result.next()) {
                            cdbTgtName = result.getString(1);
                            cdbTgtType = result.getString(2);
                        }
                    } catch (SQLException e) {
                        s_log.severe("Caught SQLException while CDB targetName and type for PDB target " +
                                     targetName + " " + targetType, e);
                    } finally {
                        JDBCUtil.close(pstmt, result);
                    }

                    // A pluggable database whose container cannot be found yields a null
                    // descriptor, and callers then return no connection.
                    if (Utils.isValidStringValue(cdbTgtName, cdbTgtType)) {
                        // Construct TNS Connector for RAC Pluggable Database
                        if ("rac_database".equalsIgnoreCase(cdbTgtType)) {
                            connDescriptor =
                                    CredsUtil.getRacPDBTNSAddr(reposConn, targetName, targetType, cdbTgtName,
                                                               cdbTgtType);
                        } else {
                            connDescriptor = CredsUtil.getPDBInstanceConnStr(reposConn, targetName, targetType);
                        }
                    }
                } else {
                    // Construct TNS Connector for Single Instance Database
                    connDescriptor = CredsUtil.getTNSAddr(reposConn, targetName, targetType);
                }
            } catch (SQLException e) {
                s_log.severe("Caught SQLException while building connect string for target " + targetName +
                             " " + targetType, e);
            }
        } else {
            if (s_log.isFineEnabled()) {
                s_log.fine("Input parameter reposConn is null. Cant build connect descriptor without EM repository connection");
            }
        }

        if (s_log.isFineEnabled()) {
            s_log.exiting(this.getClass()
                                  .getName(), "getConnectionDescriptor", connDescriptor);
        }

        // Null is returned on any failure or when reposConn is null; callers test the result with
        // Utils.isValidStringValue before connecting.
        return connDescriptor;
    }

    // get target specific connection pool
    BlockingQueue<PooledDBConnection> getTargetConnectionPool(String targetName, String targetType,
                                                              EMCredential targetCreds)
    {
        BlockingQueue<PooledDBConnection> dbTgtConnectionPool = null;
        String key = getKey(targetName, targetType, targetCreds);
        dbTgtConnectionPool = m_connectionPool.get(key);
        return dbTgtConnectionPool;
    }

    // target specific used connection pool
    BlockingQueue<PooledDBConnection> getUsedTargetConnectionPool(String targetName, String targetType,
                                                                  EMCredential targetCreds)
    {
        BlockingQueue<PooledDBConnection> usedTgtConnectionPool = null;
        String key = getKey(targetName, targetType, targetCreds);
        usedTgtConnectionPool = m_usedConnectionPool.get(key);
        return usedTgtConnectionPool;
    }

    // get unique key for target
    private static String getKey(String targetName, String targetType, EMCredential targetCreds)
    {
        String key = targetName + "_" + targetType;

        // A null credential gives the shorter "name_type" key; the target-wide cleanup relies on
        // this as a prefix of every key for the target.
        if (targetCreds != null) {
            key += "_" + targetCreds.getTargetUsername();
        }
        return key;
    }

    @Override
    protected ConnectionWrapper getWrappedConnection(Connection c)
    {
        // Every connection this factory creates is wrapped as a PooledDBConnection, which is why
        // getNewConnection can cast the result of createConnection.
        return new PooledDBConnection((OracleConnection)c, this);
    }

    // Get new connection
    private PooledDBConnection getNewConnection(String targetName, String targetType, String connectDescriptor,
                                                EMCredential targetCredential)
        throws SQLException
    {

        if (s_log.isFineEnabled()) {
            s_log.entering(this.getClass()
                                   .getName(), "getNewConnection", new Object[]{targetName, targetType,
                                                                                connectDescriptor, targetCredential});
        }

        PooledDBConnection conn = null;

        conn =
 (PooledDBConnection)this.createConnection(getJDBCURL(connectDescriptor, false), targetCredential,
                 connectDescriptor.toLowerCase(Locale.US)
                                  .indexOf("tcps") > -1, false);

        // Update the target credential information
        conn.setTargetName(targetName);
        conn.setTargetType(targetType);
        // Connection descriptor information is kept on the connection so it can be reestablished later
        conn.setConnectDescriptor(connectDescriptor);
        conn.setTargetCred(targetCredential);

        if (s_log.isFineEnabled()) {
            s_log.exiting(this.getClass()
                                  .getName(), "getNewConnection", conn);
        }

        return conn;
    }

    /**
     * Runnable class to create connections dynamically
     */
    private class DBConnectionPoolThread implements Runnable
    {
        private String m_targetName = null;
        private String m_targetType = null;
        private EMCredential m_targetCredential = null;
        private String m_connectDescriptor = null;

        /**
         * Constructor to start new Thread for the target to create pooled connections
         *
         * @param targetName        Target Name
         * @param targetType        Target Type like rac_database, oracle_database & oracle_pdb
         * @param connectDescriptor DB Connect Descriptor to construct JDBC URL
         * @param targetCredential  DBCredsMonitoring for the target. This will be used for connecting to target database
         */
        DBConnectionPoolThread(String targetName, String targetType, String connectDescriptor,
                               EMCredential targetCredential)
        {
            m_targetName = targetName;
            m_targetType = targetType;
            m_connectDescriptor = connectDescriptor;
            m_targetCredential = targetCredential;
        }

        // Thread executor method to create new connection and add it to the pool
        @Override
        public void run()
        {
            if (s_log.isFineEnabled()) {
                s_log.fine("Thread to create new connection has been started for target " + m_targetName +
                           " of type " + m_targetType);
            }

            String key = getKey(m_targetName, m_targetType, m_targetCredential);
            LinkedBlockingQueue<PooledDBConnection> dbTgtConnections =
                PooledConnectionFactory.this.m_connectionPool.get(key);
            LinkedBlockingQueue<PooledDBConnection> usedTgtConnections =
                PooledConnectionFactory.this.m_usedConnectionPool.get(key);

            int givenupAfter = 3; // Max retry attempt in case failed
            int attempt = 0;
            // With the caller's first connection already in use this usually starts at 1, so up to
            // three more connections are made for a pool of 4.
            int totalTgtConnections = usedTgtConnections.size() + dbTgtConnections.size();
            if (s_log.isFineEnabled()) {
                s_log.fine(key + " : " + totalTgtConnections +
                           " number of connections available in the pool at the begining of the connection factory.");
            }
            // The loop ends when the pool is full, after three failed attempts in a row, or once a
            // new connection cannot be pooled.
            while (totalTgtConnections < POOL_SIZE) {
                PooledDBConnection conn = null;
                try {
                    conn =
PooledConnectionFactory.this.getNewConnection(m_targetName, m_targetType, m_connectDescriptor,
                                                m_targetCredential);
                } catch (SQLException e) {
                    s_log.severe("Caught SQLException while creating new connection", e);
                }

                // retry a limited number of times when no connection could be created
                if (conn == null) {
                    // attempt counts consecutive failures; the third failure gives up, and each
                    // success resets it to zero.
                    if (++attempt < givenupAfter) {
                        s_log.warning("There is an issue in creating new Connection to target " + m_targetName +
                                      " (" + m_targetType +
                                      "). Connection object is null. Try again to create new connection.",
                                      new Object[]{conn});

                        continue;
                    } else {
                        s_log.severe("There is an issue in creating new Connection to target " + m_targetName +
                                     " (" + m_targetType + "). Connection object is null. Giving up after " + attempt +
                                     " number of attempts.", new Object[]{conn});
                        break;
                    }
                }

                // synchronize addition of this new connection to queue
                boolean pooledConnection = false;
                // The total is recounted after the slow connect because callers may have taken or
                // created connections in the meantime.
                totalTgtConnections = usedTgtConnections.size() + dbTgtConnections.size();
                synchronized (dbTgtConnections) {
                    // if pool size is yet to reach the POOL_SIZE then add this new connection to the pooled connection
                    if (totalTgtConnections < POOL_SIZE && dbTgtConnections.offer(conn)) {
                        pooledConnection = true;
                    } else {
                        try {
                            if (s_log.isFineEnabled()) {
                                s_log.fine(key + " : " + totalTgtConnections +
                                           " number of connections available in the pool. Closing the new connection as the total number of connections exists pool size.");
                            }
                            conn.closeWithoutPooling();
                        } catch (SQLException e) {
                            s_log.severe("Caught SQLException while closing connection to " + m_targetName + " " +
                                         m_targetType, e);
                        }
                    }
                }

                // Loop to create the next connection
                // Reset the attempt value each time a connection has been pooled successfully
                if (pooledConnection) {
                    // Counting locally avoids reading the queues again; the next round recounts
                    // before pooling anyway.
                    totalTgtConnections += 1;
                    attempt = 0;
                    continue;
                } else {
                    break;
                }
            }

            if (s_log.isFineEnabled()) {
                s_log.fine("Thread to create new connection for target " + m_targetName + " of type " +
                           m_targetType + " is done.");
            }
        }
    }

    /**
     * This is to automatically close pooled connections if the connection idle time is greater than the
     * timeout value
     */
    private class ConnectionReleaseTask implements Runnable
    {
        ConnectionReleaseTask()
        {
        }

        @Override
        public void run()
        {
            if (s_log.isFineEnabled()) {
                s_log.fine("ConnectionReleaseTask service to cleanup the idle connections has been started.");
            }

            // Loop through per target pool one by one
            Iterator<String> connItr = m_connectionPool.keySet()
                                                       .iterator();
            while (connItr.hasNext()) {
                String key = connItr.next();
                LinkedBlockingQueue<PooledDBConnection> pooledDBConnections =
                    PooledConnectionFactory.this.m_connectionPool.get(key);
                // Each connection is polled and either closed or put back at the tail, so at most
                // POOL_SIZE polls visit every idle connection once.
                for (int i = 0; i < POOL_SIZE; ++i) {
                    PooledDBConnection conn = null;
                    try {
                        synchronized (pooledDBConnections) {
                            conn = pooledDBConnections.poll();

                            if (conn != null) {

                                long connIdleTime = conn.getConnectionIdleTime();
                                // check for timeout
                                if (connIdleTime >= CONNECTION_TIMEOUT_SECONDS || conn.isClosed()) {
                                    // close this non used connection
                                    conn.closeWithoutPooling();
                                    if (s_log.isFineEnabled()) {
                                        s_log.fine("Connection to the target " + conn.getTargetName() + " (" +
                                                   conn.getTargetType() + ") is idle for last " + connIdleTime +
                                                   " seconds. Releasing this connection.");
                                    }
                                } else {
                                    // offer this connection back to pooled connection queue
                                    pooledDBConnections.offer(conn);
                                }
                            } else {
                                // there is no connection left. So no need to iterate further.
                                break;
                            }
                        }
                    } catch (SQLException e) {
                        // conn is set before closeWithoutPooling is called, so it is not null when
                        // that close fails.
                        s_log.severe("Caught SQLException in ConnectionReleaseTask while" + "closing connection with target " +
                                     conn.getTargetName() + " of type " + conn.getTargetType(), e);
                    }

                }
                if (s_log.isFineEnabled()) {
                    s_log.fine("After clean up process for the target " + key + " , there are " +
                               pooledDBConnections.size() + " idle connections exist in the pool.");
                }

                // remove the target from the pool if there is no usedDBConnections and idle connection
                LinkedBlockingQueue<PooledDBConnection> usedDBConnections =
                    PooledConnectionFactory.this.m_usedConnectionPool.get(key);
                // synchronize both pool and used connections pool to avoid removing pool when other thread is using it
                synchronized (pooledDBConnections) {
                    synchronized (usedDBConnections) {
                        if (pooledDBConnections.isEmpty() && usedDBConnections.isEmpty()) {
                            // Removing through the key-set iterator removes the entry from
                            // m_connectionPool; the used-pool entry for the key is removed too.
                            connItr.remove();
                            PooledConnectionFactory.this.m_usedConnectionPool.remove(key, usedDBConnections);
                            if (s_log.isFineEnabled()) {
                                s_log.fine("There is no connection left for the target " + key +
                                           ". Removing this target from the pool.");
                            }
                        }
                    }
                }
            }

            // shutdown this service when all the connections have been removed
            synchronized (PooledConnectionFactory.this.m_connectionPool) {
                // Checked under the m_connectionPool lock that getConnection uses to create pools,
                // so a pool cannot be added between this check and the shutdown.
                if (PooledConnectionFactory.this.m_connectionPool.isEmpty()) {
                    // Once shut down, startConnectionFactory builds a new executor the next time a
                    // pool is created.
                    PooledConnectionFactory.this.m_connectionReleaseExecutor.shutdown();
                    if (s_log.isFineEnabled()) {
                        s_log.fine("Connections for the all targets have been released so shutdown this schedule executor.");
                    }
                }
            }

            if (s_log.isFineEnabled()) {
                s_log.fine("Thread to cleanup idle connections is done.");
            }
        }
    }

    // start thread to create new connection
    private void startConnectionFactory(String targetName, String targetType, String connectDescriptor,
                                        EMCredential targetCredential)
    {
        if (s_log.isFineEnabled()) {
            s_log.entering(this.getClass()
                                   .getName(), "startConnectionFactory", new Object[]{targetName, targetType,
                                                                                      connectDescriptor,
                                                                                      targetCredential});
        }

        // start the thread to create DB connections dynamically
        DBConnectionPoolThread poolThread =
            new PooledConnectionFactory.DBConnectionPoolThread(targetName, targetType, connectDescriptor,
                                                               targetCredential);
        // Filling the pool runs on its own thread, so the first caller gets its connection without
        // waiting for the other three.
        Thread thread = new Thread(poolThread);
        thread.start();

        // lock to avoid the same scheduled service being created by multiple threads
        synchronized (this) {
            // starting process to remove idle connections if not started yet
            if (m_autoPoolCleanup &&
                (m_connectionReleaseExecutor == null || m_connectionReleaseExecutor.isShutdown())) {
                m_connectionReleaseExecutor = Executors.newScheduledThreadPool(1);
                ConnectionReleaseTask releaseTask = new ConnectionReleaseTask();
                // The executor calls only the Runnable's run method; the Thread object here is
                // never started.
                Thread releaseThread = new Thread(releaseTask);
                m_connectionReleaseExecutor.scheduleWithFixedDelay(releaseThread, CONNECTION_RELEASE_TASK_INIT_DELAY,
                                                                   CONNECTION_RELEASE_TASK_INTERVAL,
                                                                   TimeUnit.MINUTES);
            }
        }

        if (s_log.isFineEnabled()) {
            s_log.exiting(this.getClass()
                                  .getName(), "startConnectionFactory");
        }
    }

    /**
     * This is to cleanup all the idle and used connections. Callers are responsible to recreate connections
     * afterwards.
     */
    protected synchronized void cleanupConnections()
    {
        if (s_log.isFineEnabled()) {
            s_log.entering(this.getClass()
                                   .getName(), "cleanupConnections", new Object[]{});
        }

        if (s_log.isFineEnabled()) {
            s_log.fine("Clean up process to close idle connections has been stated.");
        }

        // Loop through per target pool one by one
        Iterator<String> connItr = m_connectionPool.keySet()
                                                   .iterator();
        while (connItr.hasNext()) {
            String key = connItr.next();
            LinkedBlockingQueue<PooledDBConnection> pooledDBConnections =
                PooledConnectionFactory.this.m_connectionPool.get(key);
            synchronized (pooledDBConnections) {
                PooledDBConnection conn = pooledDBConnections.poll();
                while (conn != null) {
                    try {
                        conn.closeWithoutPooling();
                    } catch (SQLException e) {
                        s_log.severe("Caught SQLException while closing connection of target " + key, e);
                    }

                    conn = pooledDBConnections.poll();
                }
            }
        }
        // Clearing after the loop also drops entries for keys that had no idle connections.
        m_connectionPool.clear();

        // Loop through per target used connection pool one by one
        if (s_log.isFineEnabled()) {
            s_log.fine("Clean up process to close all the used connections has been stated.");
        }
        connItr = m_usedConnectionPool.keySet()
                                      .iterator();
        while (connItr.hasNext()) {
            String key = connItr.next();
            LinkedBlockingQueue<PooledDBConnection> usedDBConnections =
                PooledConnectionFactory.this.m_usedConnectionPool.get(key);
            synchronized (usedDBConnections) {
                PooledDBConnection conn = usedDBConnections.poll();
                while (conn != null) {
                    try {
                        conn.closeWithoutPooling();
                    } catch (SQLException e) {
                        s_log.severe("Caught SQLException while closing connection of target " + key, e);
                    }
                    conn = usedDBConnections.poll();
                }
            }
        }
        m_usedConnectionPool.clear();

        // shutdown the auto pool cleanup service if not cleared yet
        if (m_connectionReleaseExecutor != null && !m_connectionReleaseExecutor.isShutdown()) {
            if (s_log.isFineEnabled()) {
                s_log.fine("Shutdown connection release task as all the connections have been closed and removed from the pool");
            }
            // shutdownNow also interrupts a release task that is running, since every pool it
            // would check is now gone.
            m_connectionReleaseExecutor.shutdownNow();
        }

        if (s_log.isFineEnabled()) {
            s_log.fine("All the connections hasve been closed.");
            s_log.exiting(this.getClass()
                                  .getName(), "cleanupConnections");
        }
    }

    /**
     * This is to cleanup idle and used connections of a particular target. Callers are responsible to recreate
     * connections afterwards.
     *
     * @param targetName Target Name
     * @param targetType Target Type like rac_database, oracle_database & oracle_pdb
     */
    protected synchronized void cleanupConnections(String targetName, String targetType)
    {
        if (s_log.isFineEnabled()) {
            s_log.entering(this.getClass()
                                   .getName(), "cleanupConnections", new Object[]{targetName, targetType});
        }

        // A null credential gives the "name_type" prefix, so every username's pool for this target
        // is cleared; the match is by prefix, so a target whose name starts with the same name and
        // type followed by "_" is cleared too.
        String key = getKey(targetName, targetType, null);
        if (s_log.isFineEnabled()) {
            s_log.fine("Clean up process to close the idle connections for target " + key + " has been stated.");
        }

        // Loop through per target pool one by one
        Iterator<String> connItr = m_connectionPool.keySet()
                                                   .iterator();
        while (connItr.hasNext()) {
            String connKey = connItr.next();

            if (connKey.startsWith(key)) {
                LinkedBlockingQueue<PooledDBConnection> pooledDBConnections =
                    PooledConnectionFactory.this.m_connectionPool.get(connKey);
                synchronized (pooledDBConnections) {
                    PooledDBConnection conn = pooledDBConnections.poll();
                    while (conn != null) {
                        try {
                            conn.closeWithoutPooling();
                        } catch (SQLException e) {
                            s_log.severe("Caught SQLException while closing connection of target " + key, e);
                        }

                        conn = pooledDBConnections.poll();
                    }
                }
                // Removing through the key-set iterator also removes the entry from
                // m_connectionPool.
                connItr.remove();
            }
        }

        // Loop through per target used connection pool one by one
        if (s_log.isFineEnabled()) {
            s_log.fine("Clean up process to close the used connections for the target " + key +
                       " has been stated.");
        }
        connItr = m_usedConnectionPool.keySet()
                                      .iterator();
        while (connItr.hasNext()) {
            String connKey = connItr.next();

            if (connKey.startsWith(key)) {
                LinkedBlockingQueue<PooledDBConnection> usedDBConnections =
                    PooledConnectionFactory.this.m_usedConnectionPool.get(connKey);
                synchronized (usedDBConnections) {
                    PooledDBConnection conn = usedDBConnections.poll();
                    while (conn != null) {
                        try {
                            conn.closeWithoutPooling();
                        } catch (SQLException e) {
                            s_log.severe("Caught SQLException while closing connection of target " + key, e);
                        }
                        conn = usedDBConnections.poll();
                    }
                }
                connItr.remove();
            }
        }

        if (s_log.isFineEnabled()) {
            s_log.fine("All the connections for the target " + key + " have been closed.");
        }

        // shutdown the auto pool cleanup service if not cleared yet
        if (m_connectionPool.isEmpty() && m_connectionReleaseExecutor != null &&
            !m_connectionReleaseExecutor.isShutdown()) {
            if (s_log.isFineEnabled()) {
                s_log.fine("Shutdown connection release task as there is no pool exist.");
            }
            m_connectionReleaseExecutor.shutdownNow();
        }

        if (s_log.isFineEnabled()) {
            s_log.exiting(this.getClass()
                                  .getName(), "cleanupConnections", key);
        }
    }
}
