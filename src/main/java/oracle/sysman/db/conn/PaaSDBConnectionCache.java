/*
 * Builds a database connection cache that reaches its database through an SSH tunnel and serves
 * connections from it. getInstance reads the target's connect descriptor over the repository
 * connection, opens a tunnel to the listener, rewrites the descriptor to the tunnel's local port
 * and builds the cache on the resulting JDBC URL. For a RAC target it first tries to hand the work
 * to an instance target. The getConnection overrides call createSSHTunnel, take a connection from
 * the parent pool and rewrap it so that closing it calls removeSSHTunnel. When the pool fails on
 * the password path, they fall back to private connections that the cache tracks and closes in
 * close().
 */
package oracle.sysman.db.conn;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.security.auth.Subject;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.conn.SSHDBConnectDescriptor;
import oracle.sysman.emInternalSDK.db.conn.SSHTunnelUtil;
import oracle.sysman.emSDK.agent.auth.TMSSHAuthScheme;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionListener;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class PaaSDBConnectionCache extends DBConnectionCache
{
	private static final Logger s_log = Logger.getLogger(PaaSDBConnectionCache.class);
        /**
         * _tsas, _remotePort and _dbHost are set by getInstance after construction; the SSH host
         * name from _tsas together with _remotePort is the key passed to removeSSHTunnel here and
         * to every wrapper this cache creates.
         */
        private TMSSHAuthScheme _tsas;
        private String _remotePort;
        private String _dbHost;
        /**
         * Guards the parent close and the tunnel removal in close() so that a repeated close()
         * skips them.
         */
        private boolean _isClosed;
        private String _instanceName;
        private String _serviceName;
        /**
         * _userName, _password and _role are filled only by the password getInstance and stay null
         * on the subject path; only the fallback on the path where getSubject() is null reads
         * them.
         */
        private String _userName;
        private String _password;
        private String _role;
        /**
         * Connections opened outside the pool by the fallback path; every access is synchronized
         * on this list, and close() closes and empties it.
         */
        private List<Connection> privateConnectionList = new ArrayList<Connection>();


	/**
	 * Password factory. For a RAC target with no instance name, each instance is tried in turn.
	 * For example, with instances A and B: A's cache is built, its probe getConnection throws
	 * SQLException, which is logged; the null probe is skipped and A's cache is closed. B's probe
	 * succeeds, so B's cache is returned after its probe is closed. If no instance yields a
	 * connection, control falls through and a cache is built for the RAC target itself.
	 */
	public static DBConnectionCache getInstance(String targetName, String targetType,
			String instanceName, String serviceName, String username, String password,
			Properties connProps, Properties cacheProps,
			ConnectionListener defaultListener,
			String name, boolean isSecureTarget, boolean useThickJDBC, boolean bReadOnly) throws Exception
	{
		// The return value is discarded; the call comes before reading the repository connection
		// used for every descriptor, instance and tunnel lookup below.
		EMSecurityContext.getSecurityContext();
        	Connection reposConn = EMSecurityContext.getConnection();

		// For a RAC database, the cache is created for an instance target
		// using the oracle_database target type.
        	if ("rac_database".equals(targetType))
        	{
                    // No instance name given: try each RAC instance in turn.
                    if (instanceName == null || instanceName.trim().equals(""))
                    {
                            ArrayList<String> instanceTargetNames = TargetUtils.getRacInstanceTargetNames(targetName, reposConn);
                            for (String instanceTargetName : instanceTargetNames)
                            {
                                    if (s_log.isFinerEnabled()) s_log.fine("Establish connection cheche using instanceTargetName " + instanceTargetName);
                                    // The recursive call sits outside the try, so a SQLException
                                    // while building an instance cache ends the whole method
                                    // instead of moving to the next instance.
                                    DBConnectionCache connCache = getInstance(instanceTargetName, "oracle_database",
                                                    instanceName, serviceName, username, password,
                                                    connProps, cacheProps, defaultListener, name, isSecureTarget, useThickJDBC,bReadOnly);
                                    Connection probeConn = null;
                                    try
                                    {
                                            // A null cache and a null connection both count as
                                            // failure for this instance.
                                            probeConn = connCache != null ? connCache.getConnection() : null;
                                            if (probeConn != null)
                                            {
                                                    if (s_log.isFinerEnabled()) s_log.fine("connection cheche using instanceTargetName " + instanceTargetName + " succeeded.");
                                                    return connCache;
                                            }
                                    }
                                    catch (SQLException sqle)
                                    {
                                           if (s_log.isFinerEnabled()) s_log.fine("Establish connection cheche using instanceTargetName " + instanceTargetName + " failed.", sqle);
                                    }
                                    finally
                                    {
                                            // Runs on success too, so the returned cache keeps no
                                            // probe connection open; closing the probe wrapper
                                            // calls removeSSHTunnel to match the createSSHTunnel
                                            // that getConnection issued for it.
                                            closeProbeConnection(probeConn);
                                    }
                                    // Reached only when the probe failed or returned null; the
                                    // instance cache is closed before the next instance is tried.
                                    closeFailedCache(connCache);
                            }
                    }
                    else
                    {
                            String instanceTargetName = TargetUtils.getRacInstanceTargetName(targetName, instanceName, reposConn);
                            // If the named instance has no instance target, control falls through
                            // and the cache is built for the RAC target with the rac_database
                            // type.
                            if (instanceTargetName != null && !instanceTargetName.trim().equals(""))
                            {
                                    if (s_log.isFinerEnabled()) s_log.fine("Establish connection cheche using instanceTargetName " + instanceTargetName);
                                    return getInstance(instanceTargetName, "oracle_database",
                                                    instanceName, serviceName, username, password,
                                                    connProps, cacheProps, defaultListener, name, isSecureTarget, useThickJDBC, bReadOnly);
                            }
                    }
        	}

                // From here targetName and targetType are either an instance target reached by
                // recursion or the original target.
                String connectString =
                        DBConnectionUtil.getConnectDescriptor(targetName, targetType,
                                                              serviceName,
                                                              instanceName,
                                                              reposConn);
                if (s_log.isFinerEnabled()) s_log.fine("PaaSDBConnectionCache getInstance() .. connectString is " + connectString + ", targetName " + targetName + ", targetType " + targetType);
                // The listener host and port parsed from the descriptor become the far end of the
                // tunnel, and the descriptor is then rebuilt around the local port, so JDBC
                // connects through the tunnel.
                SSHDBConnectDescriptor desc = new SSHDBConnectDescriptor(connectString);
                TMSSHAuthScheme tmsas = SSHTunnelUtil.getSSHAuthScheme(targetName, targetType, reposConn);
                String listenerPort = desc.getListenerPort();
                String dbHost = desc.getDbHost();
                SSHTunnelUtil.createSSHTunnel(tmsas, dbHost, listenerPort);
                // The local port can be looked up only after createSSHTunnel has returned, since
                // it is found by the SSH host name, the database host and the listener port.
                String localPort = SSHTunnelUtil.getLocalPort(tmsas.getSshHostInfo().getHostname(), dbHost, listenerPort);
                connectString = desc.getSshConnectDescriptor(localPort);
                String jdbcUrl = null;
                // For example, useThickJDBC true gives jdbc:oracle:oci:@ followed by the rewritten
                // descriptor; false gives jdbc:oracle:thin:@ with the same descriptor.
                if (useThickJDBC)
                    jdbcUrl =  "jdbc:oracle:oci:@" + connectString;
                else
                    jdbcUrl =  "jdbc:oracle:thin:@" + connectString;
                PaaSDBConnectionCache cache;
                try
                {
                    cache = new PaaSDBConnectionCache(targetName, targetType, 
                                                          jdbcUrl, 
                                                          username, password, 
                                                          connProps, cacheProps, useThickJDBC,
                                                          defaultListener, name, isSecureTarget, bReadOnly);
                }
                catch (SQLException ex)
                {
                    // Removes the tunnel opened above before rethrowing, so a failed construction
                    // leaves no tunnel behind.
                    SSHTunnelUtil.removeSSHTunnel(tmsas.getSshHostInfo().getHostname(), listenerPort);
                    throw ex;
                }
                // These fields are assigned only after the constructor returns, so they are still
                // null while the parent constructor runs.
                cache._tsas = tmsas;
                cache._remotePort = listenerPort;
                cache._dbHost = dbHost;

                cache._instanceName = instanceName;
                cache._serviceName = serviceName;
                cache._userName = username;
                cache._password = password;
                // connProps must be non-null here; without an internal_logon key the fallback role
                // is normal.
                cache._role = connProps.getProperty("internal_logon", "normal");
		return cache;
	}

        /**
         * Subject factory with the same descriptor, tunnel and RAC handling as the password
         * factory, except that it stores no user name, password or role.
         */
        public static DBConnectionCache getInstance(String targetName, String targetType,
			String instanceName, String serviceName, Subject subject,
			Properties connProps, Properties cacheProps,
			ConnectionListener defaultListener,
			String name, boolean isSecureTarget, boolean useThickJDBC, boolean bReadOnly) throws Exception
	{
		EMSecurityContext.getSecurityContext();
        	Connection reposConn = EMSecurityContext.getConnection();

		// For a RAC database, the cache is created for an instance target
		// using the oracle_database target type.
        	if ("rac_database".equals(targetType))
        	{
                    // No instance name given: try each RAC instance in turn.
                    if (instanceName == null || instanceName.trim().equals(""))
                    {
                            ArrayList<String> instanceTargetNames = TargetUtils.getRacInstanceTargetNames(targetName, reposConn);
                            for (String instanceTargetName : instanceTargetNames)
                            {
                                    if (s_log.isFinerEnabled()) s_log.fine("Establish connection cheche using instanceTargetName " + instanceTargetName);
                                    // Unlike the password version, the recursive call sits inside
                                    // the try. A SQLException thrown while building an instance
                                    // cache therefore also moves the loop on to the next instance.
                                    // The probe connection is left open: a connection of the
                                    // subject path takes no reference on the tunnel, so closing it
                                    // would drop the tunnel of the cache returned.
                                    DBConnectionCache connCache = null;
                                    try
                                    {
                                            connCache = getInstance(instanceTargetName, "oracle_database",
                                                    instanceName, serviceName, subject,
                                                    connProps, cacheProps, defaultListener, name, isSecureTarget, useThickJDBC,bReadOnly);

                                            if (connCache != null && connCache.getConnection() != null)
                                            {
                                                    if (s_log.isFinerEnabled()) s_log.fine("connection cheche using instanceTargetName " + instanceTargetName + " succeeded.");
                                                    return connCache;
                                            }
                                    }
                                    catch (SQLException sqle)
                                    {
                                           if (s_log.isFinerEnabled()) s_log.fine("Establish connection cheche using instanceTargetName " + instanceTargetName + " failed.", sqle);
                                    }
                                    closeFailedCache(connCache);
                            }
                    }
                    else
                    {
                            // If the named instance has no instance target, the cache is built for
                            // the RAC target itself.
                            String instanceTargetName = TargetUtils.getRacInstanceTargetName(targetName, instanceName, reposConn);
                            if (instanceTargetName != null && !instanceTargetName.trim().equals(""))
                            {
                                    if (s_log.isFinerEnabled()) s_log.fine("Establish connection cheche using instanceTargetName " + instanceTargetName);
                                    return getInstance(instanceTargetName, "oracle_database",
                                                    instanceName, serviceName, subject,
                                                    connProps, cacheProps, defaultListener, name, isSecureTarget, useThickJDBC,bReadOnly);
                            }
                    }
        	}

                String connectString =
                        DBConnectionUtil.getConnectDescriptor(targetName, targetType,
                                                              serviceName,
                                                              instanceName, reposConn);
                SSHDBConnectDescriptor desc = new SSHDBConnectDescriptor(connectString);
                TMSSHAuthScheme tmsas = SSHTunnelUtil.getSSHAuthScheme(targetName, targetType, reposConn);
                String listenerPort = desc.getListenerPort();
                String dbHost = desc.getDbHost();
                SSHTunnelUtil.createSSHTunnel(tmsas, dbHost, listenerPort);
                String localPort = SSHTunnelUtil.getLocalPort(tmsas.getSshHostInfo().getHostname(), dbHost, listenerPort);
                connectString = desc.getSshConnectDescriptor(localPort);
                String jdbcUrl = null;
                if (useThickJDBC)
                    jdbcUrl =  "jdbc:oracle:oci:@" + connectString;
                else
                    jdbcUrl =  "jdbc:oracle:thin:@" + connectString;
                PaaSDBConnectionCache cache;
                try
                {
                    cache = new PaaSDBConnectionCache(targetName, targetType, 
                                                          subject, jdbcUrl,
                                                          connProps, cacheProps, useThickJDBC,
                                                          defaultListener, name, isSecureTarget,
                                                          bReadOnly);
                }
                catch (SQLException ex)
                {
                    // Removes the tunnel opened above before rethrowing.
                    SSHTunnelUtil.removeSSHTunnel(tmsas.getSshHostInfo().getHostname(), listenerPort);
                    throw ex;
                }
                cache._tsas = tmsas;
                cache._remotePort = listenerPort;
                cache._dbHost = dbHost;

                cache._instanceName = instanceName;
                cache._serviceName = serviceName;
		return cache;
     }

     //Password auth
	protected PaaSDBConnectionCache(String targetName, String targetType,
                        String jdbcUrl, String username, String password,
			Properties connProps, Properties cacheProps, boolean useThickJDBC,
			ConnectionListener defaultListener, String name,
			boolean bSecurePort, boolean bReadOnly) throws SQLException
	{
                super(targetName, targetType, jdbcUrl, username, password, connProps, cacheProps, 
                                  useThickJDBC, defaultListener, name, bSecurePort, bReadOnly);
	}

     //Subject auth
	protected PaaSDBConnectionCache(String targetName, String targetType, Subject subject,
			String jdbcUrl, Properties connProps, Properties cacheProps, boolean useThickJDBC,
			ConnectionListener defaultListener, String name,boolean bSecurePort, boolean bReadOnly)	throws SQLException
	{
                super(targetName, targetType, subject, jdbcUrl, connProps, cacheProps, 
                                        useThickJDBC, defaultListener, name, bSecurePort, bReadOnly);
	}

        /**
         * On the subject path the connection comes from getConnectionFromSubject and is wrapped
         * directly. On the password path an IOException returns null instead of throwing, and a
         * SQLException falls back to a private connection.
         */
        @Override
        public Connection getConnection() throws SQLException
        {
                Connection conn = null;
                if (getSubject() != null)
                {
                    conn = getConnectionFromSubject(); 
                    conn = createConnectionWrapper(conn);
                }
                else
                {
                    try
                    {
                       // Each borrow first calls createSSHTunnel; the wrapper built below calls
                       // removeSSHTunnel on close, pairing one create with one remove for each
                       // returned connection.
                       SSHTunnelUtil.createSSHTunnel(_tsas, _dbHost, _remotePort);
                       // The parent hands back its own ConnectionWrapper; the raw connection is
                       // taken out and rewrapped so that close goes through SSHDBConnectionWrapper
                       // and removes the tunnel.
                       conn = ((ConnectionWrapper)super.getConnection()).getUnWrappedConnection();
                       conn = createConnectionWrapper(conn);
                    }
                    catch( IOException ex)
                    {
                        // conn is still null here, so the caller receives null.
                        s_log.severe("OMS is not able to connect to PaaS host for target " + getTargetName() + "_" + getTargetType(), ex);
                    }
                    catch (SQLException ex)
                    {
                        if(s_log.isFineEnabled())
                        {
                            s_log.fine("Caught SQLException while getting connection from cache for target " + getTargetName() + "_" + getTargetType() + "." + " Now trying to get new private connection using DBConnectionUtil api.", ex);
                        }
                        // Releases the tunnel created just above, since no wrapper exists to
                        // release it; the private connection is returned unwrapped, so closing it
                        // removes no tunnel, and it stays in privateConnectionList for close().
                        SSHTunnelUtil.removeSSHTunnel(_tsas.getSshHostInfo().getHostname(), _remotePort);
                        conn = getPrivateConnection(_userName, _password, _role);
                    }
                }
                return conn;
        }

        /**
         * Same flow as getConnection(), with the attribute set passed to the parent pool; the
         * fallback does not use the attributes.
         */
        @Override
        public Connection getConnection(Properties cachedConnectionAttributes) throws SQLException
        {
                Connection conn = null;
                if (getSubject() != null)
                {
                    conn = getConnectionFromSubject();  
                    conn = createConnectionWrapper(conn);
                }
                else
                {
                    try
                    {
                       SSHTunnelUtil.createSSHTunnel(_tsas, _dbHost, _remotePort);
                       conn = ((ConnectionWrapper)super.getConnection(cachedConnectionAttributes)).getUnWrappedConnection();
                       conn = createConnectionWrapper(conn);
                    }
                    catch (IOException ex)
                    {
                        s_log.severe("OMS is not able to connect to PaaS host for target " + getTargetName() + "_" + getTargetType(), ex);
                    }
                    catch(SQLException ex)
                    {
                        if(s_log.isFineEnabled())
                        {
                            s_log.fine("Caught SQLException while getting connection from cache for target " + getTargetName() + "_" + getTargetType() + "." + " Now trying to get new private connection using DBConnectionUtil api.", ex);
                        }
                        // Releases the tunnel created above before falling back to an unwrapped,
                        // tracked private connection.
                        SSHTunnelUtil.removeSSHTunnel(_tsas.getSshHostInfo().getHostname(), _remotePort);
                        conn = getPrivateConnection(_userName, _password, _role);

                    }
                }
                return conn;
        }

        /**
         * Credential variant. On the subject path user and passwd are ignored and the connection
         * comes from the subject.
         */
        @Override
        public Connection getConnection(String user, String passwd, Properties cachedConnectionAttributes) throws SQLException
        {
                Connection conn = null;
                if (getSubject() == null)
                {
                    try
                    {
                       SSHTunnelUtil.createSSHTunnel(_tsas, _dbHost, _remotePort);
                       conn = ((ConnectionWrapper)super.getConnection(user, passwd, cachedConnectionAttributes)).getUnWrappedConnection();
                       return createConnectionWrapper(conn);
                    }
                    catch (IOException ex)
                    {
                        s_log.severe("OMS is not able to connect to PaaS host for target " + getTargetName() + "_" + getTargetType(), ex);
                        // Returns null to the caller instead of throwing.
                        return conn;
                    }
                    catch (SQLException ex)
                    {
                        if(s_log.isFineEnabled())
                        {
                            s_log.fine("Caught SQLException while getting connection from cache for target " + getTargetName() + "_" + getTargetType() + "." + " Now trying to get new private connection using DBConnectionUtil api.", ex);
                        }
                        SSHTunnelUtil.removeSSHTunnel(_tsas.getSshHostInfo().getHostname(), _remotePort);
                        // Role for the fallback: user sys in any letter case, such as SYS, gives
                        // sysdba; any other user, such as system, gives normal.
                        String role = "normal";
                        if ("sys".equalsIgnoreCase(user))
                        {
                            role = "sysdba";
                        }
                        conn = getPrivateConnection(user, passwd, role);
                        return conn;
                    }

                }
                conn = getConnectionFromSubject();
                conn = createConnectionWrapper(conn);
                return conn;
        }

        /**
         * Passes this cache as the listener manager and the SSH host name with _remotePort as the
         * tunnel key. conn must be an OracleConnection, or the cast throws ClassCastException.
         */
        private Connection createConnectionWrapper(Connection conn)
        {

            return new SSHDBConnectionWrapper(
                getTargetName(), getTargetType(),
                (OracleConnection) conn,
                this, isReadOnly(), _tsas.getSshHostInfo().getHostname(), _remotePort);
        }

    /**
     * Opens a connection outside the pool through DBConnectionUtil, using the stored instance and
     * service names and the repository connection. Only InvalidArgumentException is caught, giving
     * null; a SQLException propagates to the getConnection caller.
     */
    private Connection getPrivateConnection(String userName, String password, String role) throws SQLException
    {
            OracleConnection conn = null;
            try
            {
               conn = (OracleConnection)DBConnectionUtil.getConnection(getTargetName(), getTargetType(), _instanceName,  _serviceName, userName, password, role, EMSecurityContext.getConnection());
               if (conn != null)
               {
                   // The private connection gets the same read-only flag as the cache's pooled
                   // connections.
                   conn.setReadOnly(isReadOnly());
                   synchronized (privateConnectionList)
                   {
                       // Tracked so that close() can close it, since callers get it unwrapped.
                       privateConnectionList.add(conn);
                   }
                   if(s_log.isFineEnabled())
                   {
                       s_log.fine("Sucessfully established private connection for target " + getTargetName() + "_" + getTargetType()); 
                   }
               }
            }
            catch(InvalidArgumentException e)
            {
                if(s_log.isFineEnabled())
                {
                    s_log.fine("Caught Exception while establish connection for target " + getTargetName() + "_" + getTargetType(), e); 
                }
            }
            return conn;
    }

    /**
     * Accepts null; a close failure is logged at fine level and not rethrown, so it cannot replace
     * the probe's outcome.
     */
    private static void closeProbeConnection(Connection conn)
    {
        if (conn == null)
            return;
        try
        {
            conn.close();
        }
        catch (SQLException ex)
        {
            s_log.fine("Caught SQLException while closing probe connection", ex);
        }
    }

    /**
     * Accepts null; any Exception from close is logged and dropped so the RAC loop can go on to
     * the next instance.
     */
    private static void closeFailedCache(DBConnectionCache cache)
    {
        if (cache == null)
            return;
        try
        {
            cache.close();
        }
        catch (Exception ex)
        {
            s_log.fine("Caught Exception while closing connection cache", ex);
        }
    }

    /**
     * Private connections are closed first, under the list lock. _isClosed is set only after the
     * parent close returns, so if that close throws, a later close() runs the parent close and the
     * tunnel removal again.
     */
    @Override
    public void close() throws SQLException
    {
        synchronized (privateConnectionList)
        {
        Iterator<Connection> iter = privateConnectionList.iterator();
        while (iter.hasNext())
        {
            try
            {
                // next() sits inside the try, so a failure on one connection is logged and the
                // loop goes on with the next.
                Connection conn = iter.next();
                // Connections already closed by the caller are skipped.
                if (!conn.isClosed())
                    conn.close();
            }
            catch(SQLException ex)
            {
                s_log.fine("Caught SQLException while closing private connection for target " + getTargetName() + "_" + getTargetType(), ex); 
            }
        }
        this.privateConnectionList.clear();
        }
        
        if(!_isClosed)
        {
            try
            {
                super.close();
            }
            finally
            {
                // In finally so the tunnel is removed even when the parent close throws.
                SSHTunnelUtil.removeSSHTunnel(_tsas.getSshHostInfo().getHostname(), _remotePort);
            }
        }
        _isClosed = true;
    }

}
