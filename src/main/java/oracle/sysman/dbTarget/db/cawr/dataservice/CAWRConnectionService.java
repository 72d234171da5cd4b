package oracle.sysman.dbTarget.db.cawr.dataservice;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.EMService;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.targetauth.intg.TestDBCredentialHandler;

/**
 * This class is responsible for providing oracle connections to
 * auto-collected workload database.
 * 
 */
public class CAWRConnectionService implements EMService
{

    // A non-null object used to prevent synchronizing on a null variable.
    private Object          m_cawrConnCacheObject = new Object();

    /**
     * Created lazily under m_cawrConnCacheObject and reset to null by destroy().
     */
    private CAWRConnectionCache m_cawrConnCache       = null;

    private String          m_cawrConnectDescriptor = null;

    private String          m_cawrUser            = null;

    private String          m_cawrPwd             = null;

    private String          m_cawrRole            = null;

    private String          m_cawrUserCredGuid    = null;
    
    private DBCreds         m_cawrUserCred        = null;

    private Properties      m_cawrConnProps       = null;

    private String          m_cawrTargetName      = null;

    private String          m_cawrTargetType      = null;

    /**
     * Serves as the cache MaxLimit and also as the most ping retries in getCAWRConnection.
     */
    private String          m_defaultCacheSize    = "200";

    private static final Logger s_log              = Logger.getLogger(
                                                           CAWRConnectionService.class);

    /**
     * Method to get the single instance of the CAWRConnectionService, which is
     * registered with the EMService system on first use.
     * 
     * @return The CAWRConnectionService object.
     */
    public static CAWRConnectionService getInstance()
    {
        CAWRConnectionService instance = (CAWRConnectionService) EMServiceUtil.getEMService(CAWRConnectionService.class.getName());
        if (instance == null)
        {
            // Lazy Initialization
            // This will initialize the instance, the instance will get
            // registered with the EMService system and next called of
            // EMServiceUtil.getService will return the instance we just
            // created.
            EMServiceUtil.initService(CAWRConnectionService.class.getName(),
                    CAWRConnectionService.class.getName());
            instance = (CAWRConnectionService) EMServiceUtil.getEMService(CAWRConnectionService.class.getName());
        }

        return instance;
    }


    /**
     * This method initializes the CAWR connection pool and returns the
     * connection to CAWR DB
     * 
     * @returns A connection to the CAWR DB
     * @throws SQLException
     * @throws EMCredentialException
     */
    public Connection getCAWRConnection() throws SQLException,
            EMCredentialException
    {

        // The effective user is read from the caller's context before any work runs as SYSMAN.
        EMSecurityContext secCxt = EMSecurityContext.getSecurityContext();

        CAWRConnectionCache cache = getCAWRConnectionCache();

        String trueUserName = secCxt.getEffectiveUser();

        OracleConnection conn = (OracleConnection) cache.getUnwrappedConnection();

        // The cache may return a null connection.
        // Need to reset the cache when this happens.
        if (conn == null)
        {
            s_log.severe(
                    "Connection cached returned null connection. Resetting the cache.",
                    new Object[] { });
            (CAWRConnectionService.getInstance()).destroy();
            cache = getCAWRConnectionCache();
            conn = (OracleConnection) cache.getUnwrappedConnection();

        }

        // The connection thus obtained might be dead. Need to ping the
        // connection to ensure that the connection is still alive.
        // If the connection is dead, fetch another one, up to the
        // cache size number of retries.

        int count = 0;
        // With the default "200", a run of dead connections is retried at most 200 times.
        int limit = Integer.parseInt(m_defaultCacheSize);
        // If the cache still returns null after the reset, the connection counts as not valid.
        boolean valid = ((conn != null && conn.pingDatabase() == OracleConnection.DATABASE_OK) ? true
                : false);

        while (!valid)
        {
            conn = (OracleConnection) cache.getUnwrappedConnection();
            valid = ((conn != null && conn.pingDatabase() == OracleConnection.DATABASE_OK) ? true
                                                                          : false);

            // The count is checked after each fetch, so the loop always ends even when no live
            // connection turns up.
            if (++count >= limit)
            {
                break;
            }
        }

        if (conn == null)
        {
            throw new SQLException("Connection cache returned null connection.");
        }

        CAWRConnection cawrConn = null;

        cawrConn = new CAWRConnection(conn, cache, trueUserName, false, null,
                m_cawrUser, m_cawrPwd, m_cawrRole);

        // If reinitialization is needed, call refresh.

        if (!valid) cawrConn.refresh();

        return cawrConn;

    }

    public DBCreds getCAWRCredential()
    {
        return m_cawrUserCred;
    }

    public String getConnectDescriptor()
    {
        return m_cawrConnectDescriptor;
    }

    public void init() throws Exception
    {
    }

    /**
     * Closing errors are swallowed so shutdown always goes ahead, and the field is cleared either
     * way.
     */
    public void destroy()
    {
        synchronized (m_cawrConnCacheObject)
        {
            if (m_cawrConnCache != null)
            {
                try
                {
                    m_cawrConnCache.close();
                }
                catch (Exception e)
                {
                    // No exception should be thrown during shutdown.
                }
            }
            m_cawrConnCache = null;
        }
    }

    /*
     * This method first checks if the connection cache has already been created
     * for the current CAWR. If it has already been created, then the instance
     * is returned. If the connection cache is not yet created, then a new
     * connection cache is created and returned.
     * 
     * @return CAWRConnectionCache The CAWRConnectionCache instance for the
     * current CAWR.
     * 
     * @throws SQLException
     * 
     * @throws EMCredentialException
     */
    private CAWRConnectionCache getCAWRConnectionCache() throws SQLException,
            EMCredentialException
    {
        // The lock object is never null and never replaced, so concurrent first calls build only
        // one cache.
        synchronized (m_cawrConnCacheObject)
        {
            // If connection cache has already been created for the same CAWR,
            // then return the instance.
            // (Not regarding user differences in a connection cache instance.
            // We are not maintaining one connection cache for
            // each CAWR-user pair.
            // All users will get connections through the same
            // CAWRConnectionCache instance.)
            if (m_cawrConnCache == null)
            {
                // fetch CAWR details from the db_caw_repos table.
                fetchCAWRDetails();

                // create connection cache properties
                Properties cacheProps = createCacheProps();

                // Create a cawr connection cache now.
                m_cawrConnCache = new CAWRConnectionCache(
                        m_cawrConnectDescriptor, m_cawrUser, m_cawrPwd,
                        m_cawrConnProps, cacheProps);

            }

            // Read under the lock, so a concurrent destroy() cannot make this return null.
            return m_cawrConnCache;
        }
    }

    /*
     * This method creates the connection properties to be used when creating
     * the CAWR connections.
     * 
     * @return Properties The connection properties.
     * 
     * @throws SQLException
     * 
     * @throws InvalidArgumentException
     */
    private Properties createConnProps() throws SQLException,
            InvalidArgumentException
    {
        Properties connProps = null;

        Connection repConn = null;

        try
        {
            // Get connection to rep.
            repConn = getRepConn();

            connProps = DBConnectionUtil.getJDBCConnectionProperties(
                    m_cawrTargetName, m_cawrTargetType, m_cawrUser, m_cawrPwd,
                    m_cawrRole, repConn);
        }
        finally
        {
            JDBCUtil.close(repConn);
        }
        return connProps;
    }

    private Properties createCacheProps()
    {

        Properties cacheProps = new Properties();

        // Get the EM max inactive time. If connection has been inactive for
        // this time, then abandon the connection.
        int emTimeout = ConfigManager.getInstance().getIntProperty(
                "oracle.sysman.eml.maxInactiveTime", 45);

        // Convert minutes to seconds
        cacheProps.setProperty("AbandonedConnectionTimeout",
                String.valueOf(emTimeout * 60));
        cacheProps.setProperty("MaxLimit", m_defaultCacheSize);
        // Set the property checking to be 1/2 the EM timeout.
        cacheProps.setProperty("PropertyCheckInterval",
                String.valueOf(emTimeout * 30));

        return cacheProps;
    }

    /*
     * This method fetches CAWR details from the db_caw_repos table.
     * 
     * @throws SQLException
     * 
     * @throws EMCredentialException
     */
    private void fetchCAWRDetails() throws SQLException, EMCredentialException
    {
        EMSecurityContext context = EMSecurityContext.getSecurityContext();

        // Create work object and do this action as SYSMAN.
        FetchCAWRDetailsWork work = new FetchCAWRDetailsWork();

        try
        {
            // Runs as SYSMAN so the repository tables can be read whatever the caller's privileges
            // are.
            context.doWorkAsUser("SYSMAN", work);
        }
        catch (Exception e)
        {
            // Since this is a EMWork exception needs to be propagated up the
            // chain
            // Top level raised exceptions are SQLException and
            // EMCredentialException
            // Rest are rethrown as runtime exceptions or wrapped in SQLException.
            if (e instanceof SQLException) throw (SQLException) e;
            else if (e instanceof EMCredentialException)
                throw (EMCredentialException) e;
            else if (e instanceof RuntimeException)
                throw (RuntimeException) e;
            else
                throw new SQLException(e.getMessage(), e);
        }
    }

    /*
     * This method actually fetches the CAWR details from the db_caw_repos
     * table. This method needs to be executed as the SYSMAN user. The top
     * level client access should always be the fetchCAWRDetails method.
     * 
     * @throws SQLException
     * 
     * @throws InvalidArgumentException
     * 
     * @throws EMCredentialException
     */
    private void fetchDetails() throws SQLException, EMCredentialException,
            InvalidArgumentException
    {
        // The order matters: the credential is read and tested first, and only then are the
        // descriptor and connection properties built from it.
        String[] cawrProps = null;

        // getCAWRProperties will fetch CAWR details from rep and return. This
        // method must be called as the SYSMAN user.
        cawrProps = getCAWRProperties();

        // Extract CAWR props.
        m_cawrUserCredGuid = cawrProps[2];
        m_cawrTargetName = cawrProps[0];
        m_cawrTargetType = cawrProps[1];

        if (m_cawrUserCredGuid == null || m_cawrUserCredGuid.length() <= 0)
        {
            final String msg = "Null credential GUID";
            throw new EMCredentialException(
                    EMCredentialException.ErrorCode.CredentialNotFound, msg);
        }

        // Use CredentialReference class to get user/passwd details for the CAWR
        // Can throw RunTimeExceptions or EMCredentialException
        EMSecurityContext ctx = EMSecurityContext.getSecurityContext();
        EMCredentialReference credRef = ctx.getCredentialService().getCredentialReference(m_cawrUserCredGuid);
        // The stored credential must be a DBCreds, or this cast fails.
        m_cawrUserCred = (DBCreds) credRef.getCredential();

        m_cawrUser = m_cawrUserCred.getUsername();
        m_cawrPwd = m_cawrUserCred.getPassword();
        m_cawrRole = m_cawrUserCred.getRole();

        validateCAWRCreds();
        m_cawrConnectDescriptor = genCAWRConnDesc();
        m_cawrConnProps = createConnProps();
    }
    
    /*
    * This method returns the DB connect string for CAWR. Since this method
    * makes database calls and fetches the connect string for CAWR, it is
    * meant to be executed as a EMWork and should not be called directly.
    * 
    * @returns The connect string for CAWR.
    */
    private String genCAWRConnDesc() throws SQLException, 
                                    InvalidArgumentException
    {
        
        Connection repConn = null;
        String connDesc = "";
        
        try
        {
            // Get connection to rep.
            repConn = getRepConn();
            connDesc =  DBConnectionUtil.getConnectDescriptor(
                                          m_cawrTargetName,
                                          m_cawrTargetType,
                                          null,
                                          null,
                                          repConn);
        
        }
        finally
        {
            JDBCUtil.close(repConn);
        }
        return connDesc;
    }

    /*
     * This method fetches CAWR details from the rep. The method is not public
     * and must be executed as SYSMAN user to guarantee privileges.
     */
    private String[] getCAWRProperties() throws SQLException
    {

        // The SQL that fetches the CAWR details from the db_caw_repos
        // and mgmt_targets tables.
        String sql1 = "select t.target_name," + "        t.target_type,"
                + "        c.db_cred_guid " + "  from mgmt_targets t,"
                + "        db_caw_repos c" + "  where t.target_guid = c.target_guid";

        Connection repConn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        String[] cawrProps = new String[3];

        try
        {

            // Get connection to rep.
            repConn = getRepConn();

            // Execute SQL
            ps = repConn.prepareStatement(sql1);
            rs = ps.executeQuery();

            // Only need one row.
            if (rs.next())
            {
                cawrProps[0] = rs.getString(1);
                cawrProps[1] = rs.getString(2);
                cawrProps[2] = rs.getString(3);

            }
        }
        finally
        {
            JDBCUtil.close(repConn, ps, rs);
        }
        return cawrProps;
    }

    private void validateCAWRCreds() throws EMCredentialException
    {
        TestDBCredentialHandler tdbc = new TestDBCredentialHandler();
        EMTestResult tr = tdbc.testCredential(m_cawrTargetName,
                m_cawrTargetType, m_cawrUserCred);
        // Any exit code other than 0 counts as a failed test and stops the cache from being
        // created.
        if (tr.getExitCode() != 0) 
            throw new EMCredentialException(
                            EMCredentialException.ErrorCode.TestCredentialFailed,
                            "Invalid credentials: " + tr.getError());
    }

    /*
     * This method returns a connection to the rep.
     * 
     * @returns A connection to the rep.
     */
    private Connection getRepConn() throws SQLException
    {
        EMSecurityContext secCxt = EMSecurityContext.getSecurityContext();
        return secCxt.getConnection();
    }

    /*
     * Work object that fetches the CAWR details when run as SYSMAN.
     */
    class FetchCAWRDetailsWork implements EMWork
    {
        public void doWork() throws Exception
        {
            fetchDetails();
        }
    }
}
