package oracle.sysman.db.conn;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;
import java.util.Properties;

import javax.security.auth.Subject;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionCache;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionListener;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emSDK.core.util.jdbc.KerberosConnectionUtility;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;

import org.apache.log4j.Category;

/**
 * A cache of JDBC database connections to a given target database.
 *
 * The caller builds this cache specifying a specific <em>service</em>
 * (a JDBC URL), user and password (or a Kerberos subject) of the database
 * whose connections it is caching and then uses this object to retrieve
 * connections. Connections handed out are wrapped in a DBConnectionWrapper.
 */
public class DBConnectionCache extends ConnectionCache
{

    /**
     * static method for obtaining target connection cache
     * Returns a PaaS connection cache obj for cloud targets
     * @param targetName
     * @param targetType
     * @param instanceName
     * @param serviceName
     * @param user
     * @param passwd
     * @param connProps
     * @param cacheProps
     * @param defaultListener
     * @param name
     * @param isSecureTarget
     * @param useThickJDBC
     * @param bReadOnly
     * @return
     * @throws Exception
     */
    public static DBConnectionCache getInstance ( String targetName, String targetType, String instanceName, 
                                                  String serviceName, String user, String passwd, 
                                                  Properties connProps, Properties cacheProps, 
                                                  ConnectionListener defaultListener, String name, 
                                                  boolean isSecureTarget, boolean useThickJDBC, boolean bReadOnly)
            throws Exception
    {
        // Called for its side effect before getConnection; the returned context is not used here.
        EMSecurityContext.getSecurityContext ();
        Connection reposConn = EMSecurityContext.getConnection ();
        DBConnectionCache cache = null;
        // The repository connection is needed both for the PaaS check and for building the connect
        // descriptor below.
        boolean isCloudTarget = TargetUtils.isPaaSTarget (targetName, targetType, reposConn);
        
        if (isCloudTarget)
        {
            // Cloud targets get their own cache type, which takes the service and instance names
            // instead of a ready-made URL.
            cache = PaaSDBConnectionCache.getInstance(targetName, targetType, instanceName, serviceName, user, passwd, 
                                      connProps, cacheProps, defaultListener, name, 
                                      isSecureTarget, useThickJDBC, bReadOnly);
        }
        else
        {
            // The URL prefix depends on useThickJDBC, so the same flag must reach the constructor
            // for the driver to match.
            String target_url = getJDBCUrl(targetName, targetType, serviceName, instanceName, reposConn, useThickJDBC);
            cache = new DBConnectionCache(targetName, targetType, target_url, user, passwd, 
                                          connProps, cacheProps, useThickJDBC, 
                                          defaultListener, name, isSecureTarget, bReadOnly);
        }
        return cache;
    }

    /**
     * static method for obtaining target connection cache
     * Returns a PaaS connection cache obj for cloud targets
     * @param targetName
     * @param targetType
     * @param instanceName
     * @param serviceName
     * @param subject
     * @param connProps
     * @param cacheProps
     * @param defaultListener
     * @param name
     * @param isSecureTarget
     * @param useThickJDBC
     * @param bReadOnly
     * @return
     * @throws Exception
     */
    public static DBConnectionCache getInstance ( String targetName, String targetType, String instanceName, 
                                                  String serviceName, Subject subject, 
                                                  Properties connProps, Properties cacheProps, 
                                                  ConnectionListener defaultListener, String name, 
                                                  boolean isSecureTarget, boolean useThickJDBC, boolean bReadOnly)
            throws Exception
    {
        EMSecurityContext.getSecurityContext ();
        Connection reposConn = EMSecurityContext.getConnection ();
        DBConnectionCache cache = null;
        boolean isCloudTarget = TargetUtils.isPaaSTarget (targetName, targetType, reposConn);
        
        if (isCloudTarget)
        {
            // Same split as the password variant: cloud targets take the Kerberos subject through
            // the PaaS cache.
            cache = PaaSDBConnectionCache.getInstance(targetName, targetType, instanceName, serviceName, subject, 
                                            connProps, cacheProps, defaultListener, name, 
                                            isSecureTarget, useThickJDBC, bReadOnly);
        }
        else
        {
            String target_url = getJDBCUrl(targetName, targetType, serviceName, instanceName, reposConn, useThickJDBC);
            cache = new DBConnectionCache(targetName, targetType, subject, target_url, connProps,
                                          cacheProps, useThickJDBC, defaultListener, name, isSecureTarget, bReadOnly);
        }
        return cache;
    }
    
    /**
     * Create a instance of DBConnectionCache
     *
     * @param targetName Target name
     * @param targetType Target type
     * @param service The JDBC URL to the target service
     * @param user Username to target
     * @param passwd Password to target
     * @param connProps Connection properties to be used
     * @param cacheProps Cache properties to be used
     * @param useThickJDBC Whether the thick (OCI) driver is used
     * @param defaultListener Cache listener that will be used on all connections of this cache
     * @param name Name of this cache
     * @param bSecurePort boolean value.
     * @param bReadOnly - Specifies whether connection is readonly or not.
     * @exception SQLException thrown if parameters given are invalid or SQLException occurs during connection check
     */
    public DBConnectionCache ( String targetName, String targetType, String service, String user,
                               String passwd, Properties connProps, Properties cacheProps, 
                               boolean useThickJDBC, ConnectionListener defaultListener, 
                               String name, boolean bSecurePort, boolean bReadOnly ) throws SQLException
    {
        // The connection properties may be changed in place by getVersionSpecificProperties before
        // the base cache sees them.
        super(service, user, passwd, getVersionSpecificProperties(targetName, targetType, connProps) , 
              cacheProps, useThickJDBC, defaultListener, name, false);
        _targetName = targetName;
        _targetType = targetType;
        _bSecurePort = bSecurePort;       
        _bReadOnly = bReadOnly;       
        _useThickJDBC = useThickJDBC;       
    }

    /**
     * Create a instance of DBConnectionCache
     *
     * @param targetName Target name
     * @param targetType Target type
     * @param subject Subject object to be used to get the connection
     * @param service The JDBC URL to the target service
     * @param connProps Connection properties to be used
     * @param cacheProps Cache properties to be used
     * @param useThickJDBC Whether the thick (OCI) driver is used
     * @param defaultListener Cache listener that will be used on all connections of this cache
     * @param name Name of this cache
     * @param bSecurePort boolean value.
     * @param bReadOnly - Specifies whether connection is readonly or not.
     * @exception SQLException thrown if parameters given are invalid or SQLException occurs during connection check
     */
    public DBConnectionCache ( String targetName, String targetType, Subject subject, String service,
                               Properties connProps, Properties cacheProps, boolean useThickJDBC,
                               ConnectionListener defaultListener, 
                               String name, boolean bSecurePort, boolean bReadOnly ) throws SQLException
    {
        // User and password are null because connections for this cache are opened through the
        // Kerberos subject rather than taken from the cache.
        super(service, null, null,getVersionSpecificProperties(targetName, targetType, connProps), 
              cacheProps, useThickJDBC, defaultListener, name, false);
        
        _targetName = targetName;
        _targetType = targetType;  
        _bSecurePort = bSecurePort;       
        _bReadOnly = bReadOnly;      
        _subject = subject;      
        // Kept only on this path, since getConnectionFromSubject builds its URL from it; the
        // password constructor leaves it null.
        _service = service;
        _useThickJDBC = useThickJDBC;
    }
    
    /**
     * Return a wrapped connection. If a subject is set the connection is created
     * through Kerberos, otherwise it is taken from the cache.
     *
     * @return a wrapped connection
     */
    @Override
    public Connection getConnection () throws SQLException
    {
	OracleConnection conn = null;
        
        // With a subject every call opens a new Kerberos connection and bypasses the cache
        // entirely.
        if(_subject != null)
        {
            conn = (OracleConnection)getConnectionFromSubject();
        }
        else
        {
            // The cache's own wrapper is removed so that the connection can be rewrapped as a
            // DBConnectionWrapper owned by this cache.
            conn = ((ConnectionWrapper)super.getConnection ()).getUnWrappedConnection();
        }
        return createConnectionWrapper(conn);
    }

    /**
     * Return a wrapped connection. If a subject is set the connection is created
     * through Kerberos, otherwise it is taken from the cache.
     *
     * @param cachedConnectionAttributes attributes of the cached connection
     * @return a wrapped connection
     */
    @Override
    public Connection getConnection ( Properties cachedConnectionAttributes) throws SQLException
    {
        OracleConnection conn = null;
        
        if(_subject != null)
        {
            conn = (OracleConnection)getConnectionFromSubject();
        }
        else
        {
            // The cached connection attributes only matter on the cache path; the Kerberos path
            // ignores them.
            conn = ((ConnectionWrapper)super.getConnection (cachedConnectionAttributes)).getUnWrappedConnection();
        }
        return createConnectionWrapper(conn);
    }

    /**
     * Return a wrapped connection. If a subject is set the connection is created
     * through Kerberos, otherwise it is taken from the cache using the given username and password.
     *
     * @param user the username that will be used to create the physical connection in the cache (if a connection must be made).
     * @param passwd the password that will be along with the username for creation of connection (if a connection must be made).
     * @param cachedConnectionAttributes attributes of the cached connection
     * @return a wrapped connection
     */
    @Override
    public Connection getConnection ( String user, String passwd, Properties cachedConnectionAttributes) throws SQLException
    {
        OracleConnection conn = null;
        
        if(_subject != null)
        {
            conn = (OracleConnection)getConnectionFromSubject();
        }
        else
        {
            // The user and password given here are used only when no subject is set; with a
            // subject they are ignored.
            conn = ((ConnectionWrapper)super.getConnection (user, passwd, cachedConnectionAttributes)).getUnWrappedConnection();
        }
        return createConnectionWrapper(conn);
    }
    
    public Connection getConnectionFromSubject() throws SQLException
    {
        // Builds the URL from the stored service and driver flag, so it only works for caches
        // built with the subject constructor.
        KerberosConnectionUtility kutility=new KerberosConnectionUtility(true);
        if(m_cat.isDebugEnabled())
        {
            m_cat.debug("URL passed to KerberosConnectionUtility.getConnectionFromSubject is : " + 
                        ConnectionFactory.getJDBCURL(_service, _useThickJDBC));
        }
	return kutility.getConnectionFromSubject(_subject, ConnectionFactory.getJDBCURL(_service, _useThickJDBC), 
                                                 getConnectionProperties());
    }
    
    /**
     * Create a connection wrapper
     */
    private Connection createConnectionWrapper(OracleConnection conn)
    {
	// Each call wraps anew, so the read-only flag of this cache is applied to every connection
	// handed out.
	return new DBConnectionWrapper(_targetName, _targetType, conn, this, _bReadOnly);
    }

    @Override
    public void close() throws SQLException
    {
        super.close();
    }
    
    protected Subject getSubject()
    {
	return _subject;
    }
    
    protected String getTargetName()
    {
	return _targetName;
    }

    protected String getTargetType()
    {
	return _targetType;
    }
    
    protected boolean isReadOnly()
    {
	return _bReadOnly;
    }

    protected static String getInstanceVersion ( String target, String type )
    {
        String version = null;
        Connection repConn = null;

        try
        {
            EMSecurityContext.getSecurityContext();

            repConn = EMSecurityContext.getConnection();

            if (repConn != null)
            {
                // Any failure here, including a missing repository connection, ends in a null
                // version rather than an exception.
                EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(target,
                                                                           type,
                                                                           repConn);

                if (targetInfo != null)
                {
                    Map targetProps = targetInfo.getTargetProperties();

                    if (targetProps != null)
                    {
                        // Cluster targets of this type keep their version under a different
                        // property name; calling this with a null type throws inside the try and
                        // yields null.
                        if(type.equals("osm_cluster"))
                            version = (String)targetProps.get("DBVersion"); //NOT localized
                        else
                            version = (String)targetProps.get("Version"); //NOT localized
                    }
                }
            }
            // A blank version is treated the same as a missing one.
            if(version == null || version.trim().equals(""))
            {
                return null;
            }
            return version;
        }
        catch (Exception e)
        {
            //SQL Exception or EMExcetion
            return null;
        }
    }
    
    protected static Properties getVersionSpecificProperties ( String targetName, String targetType, Properties connProps )
    {
        // connProps is changed in place and must not be null; the caller's Properties object sees
        // the removals.
        String version= getInstanceVersion(targetName, targetType);
        // Unknown or pre-10.0 targets: drop encryption/checksum settings and disable time zone as region
        if(version == null || version != null && VersionUtil.compareVersion(version, "10.0") < 0)
        {
            connProps.remove("oracle.net.encryption_client");
            connProps.remove("oracle.net.encryption_types_client");
            connProps.remove("oracle.net.crypto_checksum_client");
            connProps.remove("oracle.net.crypto_checksum_types_client");
            connProps.put("oracle.jdbc.timezoneAsRegion", "false");
        }
        return connProps;
   }
    
    protected static String getJDBCUrl(String targetName, String targetType, 
                                    String serviceName, String instanceName,
                                    Connection reposConn, boolean useThickJDBC)
    throws InvalidArgumentException, SQLException {
        String connectString = DBConnectionUtil.getConnectDescriptor(
                                                    targetName, 
                                                    targetType, 
                                                    serviceName, 
                                                    instanceName, 
                                                    reposConn);
        String jdbcUrl = null;
        if (useThickJDBC)
        {
            // For example, a descriptor "(DESCRIPTION=...)" becomes
            // "jdbc:oracle:thin:@(DESCRIPTION=...)" with the thin driver.
            jdbcUrl = ("jdbc:oracle:oci:@"+connectString);
        }
        else
        {
            jdbcUrl = ("jdbc:oracle:thin:@"+connectString);
        }
        return jdbcUrl;
    }
    
    private static Category m_cat = Category.getInstance(DBConnectionCache.class);
    
    private String _targetName = null;
    private String _targetType = null;
    private String _service = null;
    private boolean _bSecurePort = false;
    private boolean _bReadOnly = true;
    private Subject _subject = null;
    private boolean _useThickJDBC=false;
    private boolean _cloudTarget;
    private String  _remoteHost;
    private String  _remotePort;
}
