/*
 * Keeps a database target connection for one login: the constructors read host, SID, port and
 * protocol from the target properties, and most of them build the first connection straight away.
 * Two paths are chosen from a repository setting: SQL through the agent, which uses an
 * HTTPDBMetaConnection holding an HTTPDBConnection, or JDBC, which uses a DBMetaConnection backed
 * by a ConnectionCache. Each physical connection is put into the meta connection's map under a key
 * made from the instance name and a slot, with 0 for the default connection and 1 for the SQL
 * worksheet. Fields set during initialization are read by every later getConnection call. close
 * releases the Kerberos subject, the connections, the cache and any session cache entries
 * registered through addCacheKey.
 */
package oracle.sysman.db.conn;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.security.auth.Subject;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.uifwk.license.LicenseUpdateUtil;
import oracle.sysman.emInternalSDK.core.uifwk.license.PackAccessInfo;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionCache;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionDetails;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionPool;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.TargetConnectionException;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emo.perf.bean.emergencyADDM.EmergencyCredentialsBean;

/**
 * DBMetaConnectionPool exposes connection pool for Oracle DB based targets.
 * <p>It keeps a default connection and, on request, a SQL worksheet connection.
 * Each {@link EMTargetConnection} object holds a pool of one or more {@link Connection} objects.
 * This connection pool will support secure connection also; 
 * <blockquote><pre>
 * EMTargetConnectionPool connPool = new DBMetaConnectionPool(targetInfo, credReference);
 * </pre></blockquote> 
 */
public class DBMetaConnectionPool implements EMTargetConnectionPool  {

	/**
	 * The meta connection that getConnection() hands out. It is set once the first live connection
	 * is stored during initialization, and it is rebuilt or refilled later when its connection is
	 * missing or closed.
	 */
	private EMTargetConnection     _defaultTargetConnection = null;
	/**
	 * Saved by both initialize methods so that later getConnection calls can build a new meta
	 * connection. The address-only constructor never sets it.
	 */
	private EMTargetInfo           _targetInfo =  null;
	/**
	 * JDBC connection cache. It is null on the agent path, after close, and after
	 * validateConnection rejects a connection, so every user checks it for null first.
	 */
	private ConnectionCache        _connCache = null;
	private String                 _sTargetName = null;
	private String                 _sTargetType = null;
	/**
	 * Host, SID, port and protocol come from the target properties, or from cluster target info in
	 * the RAC constructors. A protocol of "tcps" makes isSecureConnection return true.
	 */
	private String                 _sHostName = null;
	private String                 _sSID = null;
	private String                 _sPort = null; 
	private String                 _sProtocol = null;
	private String                 _sRole = null;
	/**
	 * First part of every connection map key. It is set by the RAC constructors, or from the
	 * parent's SID when a PDB sits on a cluster instance. It stays null for a single-instance
	 * target.
	 */
	private String                 _sInstanceName = null;
	private String                 _sServiceName = null;
	/**
	 * Each constructor sets at most one of _credRef and _subject, and that choice decides which
	 * initialize method runs.
	 */
	private EMCredentialReference  _credRef = null;
	private Subject                _subject = null;
	/**
	 * Passed to getLicensingInitOra to choose between the cluster-wide parameter query and the
	 * single-instance query.
	 */
	private boolean                bRac = false;
	/**
	 * Session cache keys registered through addCacheKey and removed from the session's
	 * CacheManager during close. All access locks on the set itself.
	 */
	private Set                    m_cacheKeys;
	/**
	 * Handed to DBMetaConnection.initializeConnectionCache together with the credential reference.
	 * The RAC constructors derive it from the cluster map's extraInfo entry.
	 */
	private boolean                m_useRadius = false;
	/**
	 * When true, isAlive reports the target as alive without touching any connection.
	 */
	private boolean                byPassIsAliveForDBRestart = false;

	private static Log4jLogger logger    = Log4jLogger.getInstance("db.conn");

	/**
	 * Values of the control_management_pack_access parameter that setLicensingFlag maps to pack
	 * access entries.
	 */
	protected static final String DIAG_TUNE = "DIAGNOSTIC+TUNING";
	protected static final String DIAG_ONLY = "DIAGNOSTIC";
	protected static final String NO_PACK = "NONE";

	/**
	 * Constructor. 
	 * @param p_targetInfo Container for target properties like name, type etc.
	 */
	public DBMetaConnectionPool(EMTargetInfo p_targetInfo) throws Exception 
	{
		// Reads only the address properties. It opens no connection and leaves the credential,
		// subject and target info unset.
		_sTargetName = p_targetInfo.getTargetName();
		_sTargetType = p_targetInfo.getTargetType();
		Map targetProperties = p_targetInfo.getTargetProperties();

		// A missing property simply leaves its field null. For example, without "Protocol" the
		// connection is not secure.
		_sHostName = (String) targetProperties.get("MachineName");
		_sSID = (String) targetProperties.get("SID");
		_sPort = (String) targetProperties.get("Port");
		_sProtocol = (String) targetProperties.get("Protocol");
		m_cacheKeys = new HashSet();
	}

	/**
	 * Credential-reference constructor with RADIUS turned off.
	 */
	public DBMetaConnectionPool(EMTargetInfo instanceTargetInfo,
			EMCredentialReference p_credRef) throws Exception
			{
		this(instanceTargetInfo,p_credRef,false);
			}

	public DBMetaConnectionPool(EMTargetInfo instanceTargetInfo,
			EMCredentialReference p_credRef, boolean useRadius) throws Exception

	{
		_sTargetName = instanceTargetInfo.getTargetName();
		_sTargetType = instanceTargetInfo.getTargetType();
		Map targetProperties = instanceTargetInfo.getTargetProperties();
		_sHostName = (String) targetProperties.get("MachineName");
		_sSID = (String) targetProperties.get("SID");
		_sPort = (String) targetProperties.get("Port");
		_sProtocol = (String) targetProperties.get("Protocol");
		// The reference must be stored before initializeConnectionCache runs, because that method
		// reads the credential from it.
		_credRef = p_credRef;
		m_cacheKeys = new HashSet();
		m_useRadius = useRadius;
		// Runs in the constructor, so a bad credential, wrong server settings, missing privileges
		// or an unreachable database make construction itself throw.
		initializeConnectionCache(instanceTargetInfo);
	}

	/**
	 * Kerberos subject constructor with RADIUS turned off.
	 */
	public DBMetaConnectionPool(EMTargetInfo instanceTargetInfo, Subject subject) throws Exception {
		this(instanceTargetInfo, subject, false);
	}

	public DBMetaConnectionPool(EMTargetInfo instanceTargetInfo,
			Subject subject, boolean useRadius) throws Exception
	{
		_sTargetName = instanceTargetInfo.getTargetName();
		_sTargetType = instanceTargetInfo.getTargetType();
		Map targetProperties = instanceTargetInfo.getTargetProperties();
		_sHostName = (String) targetProperties.get("MachineName");
		_sSID = (String) targetProperties.get("SID");
		_sPort = (String) targetProperties.get("Port");
		_sProtocol = (String) targetProperties.get("Protocol");
		// The subject is stored first because initializeConnectionCacheUsingSubject builds the
		// cache from it.
		_subject = subject;
		m_cacheKeys = new HashSet();
		m_useRadius = useRadius;
		initializeConnectionCacheUsingSubject(instanceTargetInfo);
	}
	/**
	 * Constructor. 
	 * @param instanceTargetInfo Container for target properties like name, type etc.
	 * @param p_credRef Reference to the credentials required for login.
	 * @param clusterTargetInfo Cluster target info which has details of the instance or cluster database(if target is a RAC DB)
	 */
	public DBMetaConnectionPool(EMTargetInfo instanceTargetInfo, 
			EMCredentialReference p_credRef, 
			Map clusterTargetInfo) throws Exception
	{

		// The RAC constructors fill host, port and cache only when clusterTargetInfo holds an
		// entry for this instance; otherwise the object is left without a cache.
		try {
			// The key set is created first so addCacheKey and close work even when no instance
			// entry matches.
			m_cacheKeys = new HashSet();
			_sTargetName = instanceTargetInfo.getTargetName();
			_sTargetType = instanceTargetInfo.getTargetType();
			// RADIUS is read before the instance lookup, so it is set even when the map has no
			// entry for this instance.
			m_useRadius = useRadiusAuth(clusterTargetInfo);	
			// The map is keyed by name and type joined with this separator. For example, target
			// "db1" of type "oracle_database" looks up "db1@@@@@@oracle_database".
			String sInstanceKey = _sTargetName + "@@@@@@" + _sTargetType;

			Map thisInstanceRACTargetInfo = (Map) clusterTargetInfo.get(sInstanceKey);

			if(thisInstanceRACTargetInfo != null && thisInstanceRACTargetInfo.size() >0)
			{
				// Address properties come from the cluster target info stored for this instance.
				// instanceTargetInfo is still passed on for the type and parent checks.
				EMTargetInfo ractargetInfo = (EMTargetInfo) thisInstanceRACTargetInfo.get("CURRENT_CLUSTER_TARGET_INFO");
				Map racTargetProperties = ractargetInfo.getTargetProperties();

				_sHostName = (String) racTargetProperties.get("MachineName");
				_sSID = (String) racTargetProperties.get("SID");
				_sPort = (String) racTargetProperties.get("Port");
				_sProtocol = (String) racTargetProperties.get("Protocol");
				_credRef = p_credRef;
				// The instance name later selects the instance in the meta connection and prefixes
				// its map keys.
				_sInstanceName = (String) thisInstanceRACTargetInfo.get("CURRENT_CLUSTER_INSTANCE_NAME");
				initializeConnectionCache(instanceTargetInfo);
			}
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Constructor. 
	 * @param instanceTargetInfo Container for target properties like name, type etc.
	 * @param subject Kerberos subject
	 * @param clusterTargetInfo Cluster target info which has details of the instance or cluster database(if target is a RAC DB)
	 */
	public DBMetaConnectionPool(EMTargetInfo instanceTargetInfo, 
			Subject subject, 
			Map clusterTargetInfo) throws Exception
	{

		try {

			_sTargetName = instanceTargetInfo.getTargetName();
			_sTargetType = instanceTargetInfo.getTargetType();
			m_useRadius = useRadiusAuth(clusterTargetInfo);

			m_cacheKeys = new HashSet();
			// Same key format as the credential-reference RAC constructor.
			String sInstanceKey = _sTargetName + "@@@@@@" + _sTargetType;

			// The lookup matches the credential-reference RAC constructor, but the cache is built
			// from the Kerberos subject.
			Map thisInstanceRACTargetInfo = (Map) clusterTargetInfo.get(sInstanceKey);

			if(thisInstanceRACTargetInfo != null && thisInstanceRACTargetInfo.size() >0)
			{
				EMTargetInfo ractargetInfo = (EMTargetInfo) thisInstanceRACTargetInfo.get("CURRENT_CLUSTER_TARGET_INFO");
				Map racTargetProperties = ractargetInfo.getTargetProperties();
				_sHostName = (String) racTargetProperties.get("MachineName");
				_sSID = (String) racTargetProperties.get("SID");
				_sPort = (String) racTargetProperties.get("Port");
				_sProtocol = (String) racTargetProperties.get("Protocol");
				_subject = subject;
				_sInstanceName = (String) thisInstanceRACTargetInfo.get("CURRENT_CLUSTER_INSTANCE_NAME");
				initializeConnectionCacheUsingSubject(instanceTargetInfo);
			}
		} catch (Exception e) {
			throw e;
		}
	}


	/**
	 * Initializes the targetConnection (DBMetaConnection) object which will have 
	 * connection cache (ConnectionCache) object.
	 */
	protected EMTargetConnection initializeDBMetaConnection(EMTargetInfo targetInfo) throws Exception
	{
		// A repository connection is used for the cluster and property lookups, and the finally
		// block closes it on every path, including exceptions.
		Connection repConn = EMSecurityContext.getConnection();
		try {

		// Starts as a meta connection for this target. It is replaced when the target turns out to
		// be a cluster instance.
		EMTargetConnection targetConn = new DBMetaConnection(_sTargetName,_sTargetType);

		// A cluster database gets its address list from RacTargetUtil instead of host and port.
		if (_sTargetType.equals("rac_database")) {

			RacTargetUtil.setRacAddress(repConn,_sTargetName,_sTargetType,(DBMetaConnection)targetConn);
		}
		else if (_sTargetType.equals("oracle_database") && 
				(!ClusterUtil.isRacInstanceOrHost(repConn, _sTargetName, _sTargetType).equals(""))) {

			// ClusterUtil returns a non-empty string for a cluster instance. Such a database is
			// addressed through its parent cluster, so the meta connection is rebuilt under the
			// parent's name and type.
			String clusterTargetName = ClusterUtil.getParent(repConn, _sTargetName, _sTargetType);
			String clusterTargetType = ClusterUtil.getParentType(_sTargetType);
			targetConn = new DBMetaConnection(clusterTargetName,clusterTargetType);
			RacTargetUtil.setRacAddress(repConn,clusterTargetName,clusterTargetType,(DBMetaConnection)targetConn); 
		}
		else if (_sTargetType.equalsIgnoreCase("oracle_pdb"))  {

			{
				// A PDB whose parent name and type are both non-empty may sit on a cluster
				// instance. Otherwise it falls to the direct host address below.
				if((targetInfo.getParentTargetName() != null) && (targetInfo.getParentTargetName().length() > 0)
						&& targetInfo.getParentTargetType() != null && targetInfo.getParentTargetType().length() > 0)
				{
					String sParentTN = targetInfo.getParentTargetName();
					String sParentTT = targetInfo.getParentTargetType();

					// The parent is a cluster instance, so the PDB uses the cluster address, the
					// parent's SID as instance name and its own ServiceName as service.
					if(sParentTT.equals("oracle_database") && 
							(!ClusterUtil.isRacInstanceOrHost(repConn, sParentTN, sParentTT).equals("")))
					{    
						String clusterTargetName = ClusterUtil.getParent(repConn, sParentTN, sParentTT);
						String clusterTargetType = ClusterUtil.getParentType(sParentTT);

						RacTargetUtil.setRacAddress(repConn,clusterTargetName,clusterTargetType,(DBMetaConnection)targetConn);
						// This overwrites the instance name, which from now on is also the prefix
						// of the connection map keys used by this pool.
						_sInstanceName = ClusterUtil.getPropValue(repConn, sParentTN, sParentTT, "SID");
						((DBMetaConnection)targetConn).setInstanceName(_sInstanceName);
						_sServiceName = (String) targetInfo.getTargetProperties().get("ServiceName");
						((DBMetaConnection)targetConn).setServiceName(_sServiceName);
					}
					else
					{
						((DBMetaConnection)targetConn).addAddressList(_sHostName, _sPort, _sSID, isSecureConnection());
						// A parent that is not a cluster instance gives the plain host address,
						// with the PDB's service name on top.
						_sServiceName = (String) targetInfo.getTargetProperties().get("ServiceName");
						((DBMetaConnection)targetConn).setServiceName(_sServiceName);
					}
				}
				else
				{
					((DBMetaConnection)targetConn).addAddressList(_sHostName, _sPort, _sSID, isSecureConnection());
					// Without parent details the PDB is reached directly at its own host address
					// and service name.
					_sServiceName = (String) targetInfo.getTargetProperties().get("ServiceName");
					((DBMetaConnection)targetConn).setServiceName(_sServiceName);

				}

			}
		}	        
		// Targets not handled by the type-specific branches get the host address here. Cloud ADW
		// and ATP targets also re-read Protocol, which can turn on TCPS.
		else if (!_sTargetType.equalsIgnoreCase("oracle_cloud_adw") && !_sTargetType.equalsIgnoreCase("oracle_cloud_atp")) {
			((DBMetaConnection)targetConn).addAddressList(_sHostName, _sPort, _sSID, isSecureConnection());
		} else {
			// The service name is set before the address list is added.
			_sServiceName = (String) targetInfo.getTargetProperties().get("ServiceName");
			((DBMetaConnection)targetConn).setServiceName(_sServiceName);

			_sProtocol = (String) targetInfo.getTargetProperties().get("Protocol");
			((DBMetaConnection)targetConn).addAddressList(_sHostName, _sPort, _sSID, isSecureConnection());
		}

		// Applies an instance name that came from a RAC constructor to every branch that did not
		// set one itself.
		if(_sInstanceName != null){
			((DBMetaConnection)targetConn).setInstanceName(_sInstanceName);
		}

		((DBMetaConnection)targetConn).setPreferredConnectString(getPreferredConnectString(_sTargetName, _sTargetType));

		// Only the credential-reference constructors attach a reference here. The subject path
		// leaves it unset.
		if (_credRef != null) {
			((DBMetaConnection)targetConn).setCredentialReference(_credRef);
		}

		// The meta connection holds no physical connection yet. Callers put one into its map under
		// a key from _getKey.
		return targetConn;
		} finally {
			JDBCUtil.close(repConn);
		}
	}

	/**
	 * Initializes the targetConnection (HTTPDBMetaConnection) object which will have 
	 * HTTP connection cache object.
	 */
	protected HTTPDBMetaConnection initializeHTTPDBMetaConnection(EMTargetInfo targetInfo) throws Exception
	{
		// Follows the same branches as initializeDBMetaConnection, but builds HTTPDBMetaConnection
		// objects from the target credential and the repository connection. There is no
		// cloud-specific branch, so every other type uses the host address.
		Connection repConn = EMSecurityContext.getConnection();
		// getTargetCredential reads _credRef, so this path needs a credential reference.
		HTTPDBMetaConnection targetConn = new HTTPDBMetaConnection(_sTargetName,_sTargetType, getTargetCredential(), repConn);
		if (_sTargetType.equals("rac_database")) 
		{
			RacTargetUtil.setRacAddress(repConn,_sTargetName,_sTargetType,targetConn);
		}
		else if (_sTargetType.equals("oracle_database") && 
				(!ClusterUtil.isRacInstanceOrHost(repConn, _sTargetName, _sTargetType).equals(""))) 
		{
			String clusterTargetName = ClusterUtil.getParent(repConn, _sTargetName, _sTargetType);
			String clusterTargetType = ClusterUtil.getParentType(_sTargetType);
			// A cluster instance is reached through its parent cluster, so the object is rebuilt
			// under the parent's name and type.
			targetConn = new HTTPDBMetaConnection(clusterTargetName, clusterTargetType, getTargetCredential(), repConn);
			RacTargetUtil.setRacAddress(repConn,clusterTargetName,clusterTargetType,targetConn); 
		}
		else if (_sTargetType.equalsIgnoreCase("oracle_pdb"))  
		{
			{
				if((targetInfo.getParentTargetName() != null) && (targetInfo.getParentTargetName().length() > 0)
						&& targetInfo.getParentTargetType() != null && targetInfo.getParentTargetType().length() > 0)
				{
					String sParentTN = targetInfo.getParentTargetName();
					String sParentTT = targetInfo.getParentTargetType();

					if(sParentTT.equals("oracle_database") && 
							(!ClusterUtil.isRacInstanceOrHost(repConn, sParentTN, sParentTT).equals("")))
					{    
						String clusterTargetName = ClusterUtil.getParent(repConn, sParentTN, sParentTT);
						String clusterTargetType = ClusterUtil.getParentType(sParentTT);

						RacTargetUtil.setRacAddress(repConn,clusterTargetName,clusterTargetType,targetConn);
						// As on the JDBC path, the parent's SID becomes this pool's instance name
						// and map key prefix.
						_sInstanceName = ClusterUtil.getPropValue(repConn, sParentTN, sParentTT, "SID");
						targetConn.setInstanceName(_sInstanceName);
						_sServiceName = (String) targetInfo.getTargetProperties().get("ServiceName");
						targetConn.setServiceName(_sServiceName);
					}
					else
					{
						targetConn.addAddressList(_sHostName, _sPort, _sSID, isSecureConnection());
						_sServiceName = (String) targetInfo.getTargetProperties().get("ServiceName");
						targetConn.setServiceName(_sServiceName);
					}
				}
				else
				{
					targetConn.addAddressList(_sHostName, _sPort, _sSID, isSecureConnection());
					_sServiceName = (String) targetInfo.getTargetProperties().get("ServiceName");
					targetConn.setServiceName(_sServiceName);
				}
			}
		} 
		else 
		{   
			// Every type other than the cluster, cluster instance and PDB cases gets the host,
			// port and SID address, and TCPS when the protocol asks for it.
			targetConn.addAddressList(_sHostName, _sPort, _sSID, isSecureConnection());		    
		}
		// An instance name from a RAC constructor is applied after the branches.
		if(_sInstanceName != null) {
			targetConn.setInstanceName(_sInstanceName);
		}

		targetConn.setPreferredConnectString(getPreferredConnectString(_sTargetName, _sTargetType));

		if (_credRef != null) {
			targetConn.setCredentialReference(_credRef);
		}
		// Returned without a physical connection; callers put an HTTPDBConnection into its map.
		return targetConn;
	}


	/**
	 * Initialize the connection cache as well as the defaultTargetConnection.
	 */
	public void initializeConnectionCache(EMTargetInfo targetInfo) throws Exception
	{
		// Builds the default connection from the credential reference. On either path a failed
		// check throws before _defaultTargetConnection is set.
		if(logger.isDebugEnabled())
		{
			logger.debug("Initializing connection for target " + _sTargetName +
					" target type " + _sTargetType);
		}//End if loggerSwitch is Debug
		EMCredential cred = null;

		// Saved first, so getConnection can rebuild from it even if a later step throws.
		_targetInfo = targetInfo;

		// Without a credential reference, cred stays null and the check below throws
		// INVALID_CRED_OBJECT.
		if (_credRef != null) 
		{
			// reference type 1 is a credential set
			if (_credRef.getCredReferenceType().getValue()== 1)
			{
				cred = ((EMCredentialReferenceForCredSet)_credRef).getCredential(_sTargetName,_sTargetType);
			}
			else
			{
				cred = _credRef.getCredential();
			}
		}

		// A null credential is left to the validation below, which reports INVALID_CRED_OBJECT.
		if (cred != null)
			cred.getCredTypeName();
		EMTargetConnection _targetConn = null;
		Connection repConn = EMSecurityContext.getConnection();

		// The repository setting decides the path. The same check is repeated in each
		// getConnection call, so every later call follows the same path as long as the setting is
		// unchanged.
		if (DBSQLUtil.isExecuteSQLViaAgentEnabled(_sTargetType,_sTargetName,repConn)) {

			// On the agent path the credential is checked before any agent call.
			if (!validateCredObject(cred))
				throw new Exception ("INVALID_CRED_OBJECT");

			if (!DBSQLUtil.doesAgentSupportHTTPDBConnection(_sTargetName, _sTargetType))
				throw new Exception ("Agent monitoring current DB target does not support REST based sql execution");

			String sql = "select user from dual";
			// Runs "select user from dual" through the agent. Each returned row must match the
			// credential's user name, ignoring case: a credential "scott" with the row "SCOTT"
			// passes, while "SYSTEM" throws. A null result set skips the comparison.
			ResultSet rst = DBSQLUtil.validateUserLoginViaAgent(_sTargetName, _sTargetType, sql, cred);
			String m_username = cred.getTargetUsername();
			while (rst != null && rst.next()) {
				String dbUsername = rst.getString(1);
				if(!m_username.equalsIgnoreCase(dbUsername))
					throw new Exception ("INVALID_CRED_OBJECT");
			}

			// The meta connection is built only after the agent login succeeds.
			HTTPDBMetaConnection httpMetaConn = initializeHTTPDBMetaConnection(targetInfo);
			httpMetaConn.setUsername(m_username);
			httpMetaConn.setCredential(cred);
			_targetConn = httpMetaConn;
			HTTPDBConnection httpConn = new HTTPDBConnection(httpMetaConn.getTargetName(), httpMetaConn.getTargetType(), httpMetaConn.getAgentURL(), httpMetaConn.getAgentHost(), httpMetaConn.getTgtConnDescriptor(), cred);
			// Slot 0 is the default connection. getSQLWorksheetConnection stores its own
			// connection under slot 1 with the same instance name.
			String key = httpMetaConn._getKey(_sInstanceName, false, 0);

			httpMetaConn._getConnectionMap().put(key, httpConn);
			_defaultTargetConnection = httpMetaConn;
		} 
		else
		{
			// On the JDBC path the address lookups run before the credential check, so they also
			// run for a credential that is then rejected.
			_targetConn = initializeDBMetaConnection(targetInfo);	
			if (!validateCredObject(cred))
				throw new Exception ("INVALID_CRED_OBJECT");

			// Throws for PKI credentials without trust store settings and for unknown credential
			// types, before any database login.
			validateServerSettings(targetInfo, cred);

			// The cache is built from the reference and the RADIUS flag. A null cache is reported
			// as an exception.
			_connCache = ((DBMetaConnection)_targetConn).initializeConnectionCache(_credRef, m_useRadius);
			if (_connCache == null) 
				throw new Exception ("Connection Pool Null : UNKNOWN EXCEPTION");

			// The first connection taken from the cache becomes the default connection.
			Connection conn = _connCache.getConnection();

			// Throws, and closes and clears the cache, when the login lacks the needed privileges
			// or the instance is in OPEN MIGRATE.
			validateConnection(conn);

			// Pack access is synchronized only for databases at version 11.1 or higher.
			if (((EMConnection)conn).isVersionEqualOrHigher("11.1")) 
			{
				// The pack access parameter is read and pushed to the repository only when target
				// name and type are known.
				String initLicense = getLicensingInitOra((EMConnection)conn, bRac);
				if (initLicense!= null && _sTargetName != null && _sTargetType!= null) {

					setLicensingFlag(initLicense, _sTargetType, _sTargetName);

				}
			}

			// Only an open connection is stored. Otherwise _defaultTargetConnection keeps its
			// earlier value, which is null when called from a constructor.
			if (conn != null && ! conn.isClosed()) 
			{
				DBMetaConnection metaConn = (DBMetaConnection) _targetConn;

				String key = metaConn._getKey(_sInstanceName, false, 0);

				metaConn._getConnectionMap().put(key, conn);

				_defaultTargetConnection = metaConn;
			}
		}
	}


	/**
	 * Kerberos subject variant. On the JDBC path it skips validateCredObject and
	 * validateServerSettings and builds the cache from _subject.
	 */
	public void initializeConnectionCacheUsingSubject(EMTargetInfo targetInfo) throws Exception
	{	
		_targetInfo = targetInfo;	
		EMTargetConnection _targetConn = null;

		Connection repConn = EMSecurityContext.getConnection();
		if (DBSQLUtil.isExecuteSQLViaAgentEnabled(_sTargetType,_sTargetName,repConn)) {

			// The agent path takes its credential from _credRef even in this subject-based method.
			EMCredential cred = _credRef.getCredential();
			if (!validateCredObject(cred))
				throw new Exception ("INVALID_CRED_OBJECT");

			String sql = "select user from dual";
			// Same login check as initializeConnectionCache: each returned user row must equal the
			// credential's user name, ignoring case.
			ResultSet rst = DBSQLUtil.validateUserLoginViaAgent(_sTargetName, _sTargetType, sql, cred);
			String m_username = cred.getTargetUsername();
			while (rst != null && rst.next()) {
				String dbUsername = rst.getString(1);
				if(!m_username.equalsIgnoreCase(dbUsername))
					throw new Exception ("INVALID_CRED_OBJECT");
			}
			HTTPDBMetaConnection httpMetaConn = initializeHTTPDBMetaConnection(targetInfo);
			httpMetaConn.setCredential(_credRef.getCredential());
			_targetConn = httpMetaConn;
			HTTPDBConnection httpConn = new HTTPDBConnection(httpMetaConn.getTargetName(), httpMetaConn.getTargetType(), httpMetaConn.getAgentURL(), httpMetaConn.getAgentHost(), httpMetaConn.getTgtConnDescriptor(), _credRef.getCredential());
			HTTPDBMetaConnection metaConn = (HTTPDBMetaConnection)_targetConn;
			// Slot 0 key, as on the credential-reference path.
			String key = metaConn._getKey(_sInstanceName, false, 0);

			metaConn._getConnectionMap().put(key, httpConn);
			_defaultTargetConnection = httpMetaConn;

		} else {

			_targetConn = initializeDBMetaConnection(targetInfo);		
			// The cache authenticates with the Kerberos subject instead of a credential reference.
			_connCache = ((DBMetaConnection) _targetConn).initializeConnectionCache(_subject);
			if (_connCache == null) 
				throw new Exception ("Connection Pool Null : UNKNOWN EXCEPTION");

			Connection conn = _connCache.getConnection();
			// Rejects logins without the needed privileges or an instance in OPEN MIGRATE, and
			// closes the cache before throwing.
			validateConnection(conn);

			if (((EMConnection) conn).isVersionEqualOrHigher("11.1")) {

				String initLicense = getLicensingInitOra((EMConnection) conn, bRac);
				if (initLicense != null && _sTargetName != null && _sTargetType != null) {

					setLicensingFlag(initLicense, _sTargetType, _sTargetName);

				}
			}
			// Stored only when open; otherwise no default connection is set here.
			if (conn != null && !conn.isClosed()) {

				DBMetaConnection metaConn = (DBMetaConnection) _targetConn;
				String key = metaConn._getKey(_sInstanceName, false, 0);
				metaConn._getConnectionMap().put(key, conn);
				_defaultTargetConnection = metaConn;
			}
		} 
	}


	/**
	 * The credential of the reference for this target; a credential set gives its entry for this
	 * target.
	 */
	private EMCredential getTargetCredential() throws Exception {
		// reference type 1 is a credential set
		if (_credRef.getCredReferenceType().getValue()== 1)
			return ((EMCredentialReferenceForCredSet)_credRef).getCredential(_sTargetName,_sTargetType);
		// Any other reference type yields its single credential, whatever target is asked for.
		return _credRef.getCredential();
	}

	/**
	 * True only for protocol "tcps" in any case, such as "TCPS". A null or other protocol gives a
	 * plain connection.
	 */
	private boolean isSecureConnection() {
		if (_sProtocol != null && _sProtocol.equalsIgnoreCase("tcps")) 
			return true;

		return false;
	}

	
	/**
	 * Gives the SQL worksheet its own connection under slot 1, apart from the default connection
	 * in slot 0, and reuses it on later calls. It returns null instead of throwing.
	 */
	public Connection getSQLWorksheetConnection()
	{
		try
		{
			// A worksheet connection is handed out only while a default connection with an
			// underlying connection exists.
			if (_defaultTargetConnection == null || _defaultTargetConnection.getConnection() == null) {
				return null;
			}

			if (_defaultTargetConnection instanceof HTTPDBMetaConnection) {

				HTTPDBMetaConnection httpMetaConn = (HTTPDBMetaConnection) _defaultTargetConnection;

				// An HTTP worksheet connection already in slot 1 is reused without checking its
				// state.
				String key = httpMetaConn._getKey(_sInstanceName, false, 1);
				Connection conn = (Connection) (httpMetaConn._getConnectionMap().get(key));
				if (conn != null) 
					return conn;

				// A new HTTP connection is built with the current credential and cached in slot 1
				// for the next call.
				HTTPDBConnection httpConn = new HTTPDBConnection(httpMetaConn.getTargetName(), httpMetaConn.getTargetType(), httpMetaConn.getAgentURL(), httpMetaConn.getAgentHost(), httpMetaConn.getTgtConnDescriptor(), getTargetCredential());
				httpMetaConn._getConnectionMap().put(key, httpConn);
				return httpConn;

			} else {

				DBMetaConnection metaConn = (DBMetaConnection) _defaultTargetConnection ;
				Connection conn = null;

				// A worksheet connection already in slot 1 is reused only while it is open.
				conn = metaConn.getDBConnection(_sInstanceName, false, 1);

				if (conn != null && !conn.isClosed()) 
					return conn;

				// The agent path has no cache, so a JDBC worksheet connection cannot be made
				// without one.
				if (_connCache == null) return null;

				if (logger.isInfoEnabled()) 
					logger.info("Target Login : Requesting SQL worksheet connection ");

				// A fresh cache connection replaces any closed one under the same slot 1 key.
				conn = _connCache.getConnection();
				if (conn == null || conn.isClosed())
					return null;

				String key = metaConn._getKey(_sInstanceName, false, 1);
				metaConn._getConnectionMap().put(key, conn);

				if (logger.isInfoEnabled()) 
					logger.info("Target Login : SQL worksheet connection returned.");

				return conn;
			}
		}
		catch(Exception e)
		{
			// Every failure is logged and ends in the null return below.
			logger.error("Exception while getting connection from pool is ",e);
		}
		return null;
	}


	/**
	 * This method gets a connection from the pool.
	 * @return {@link EMTargetConnection}
	 */
	@Override
	public EMTargetConnection getConnection()
	{
		try
		{
			Connection conn = null;
			// The path is chosen again on each call from the repository setting.
			Connection repConn = EMSecurityContext.getConnection();
			boolean isHTTPDBMetaConnection = DBSQLUtil.isExecuteSQLViaAgentEnabled(_sTargetType,
					_sTargetName,repConn);

			if (!isHTTPDBMetaConnection) {

				// On the JDBC path the default connection is renewed when it is missing, empty or
				// closed.
				if (_defaultTargetConnection == null || _defaultTargetConnection.getConnection() == null || ((Connection) _defaultTargetConnection.getConnection()).isClosed()) {

					if (logger.isInfoEnabled()) 
						logger.info("Default Target Connection : closed - Getting new..");

					// A missing meta connection is built from the saved _targetInfo. An existing
					// one is closed and then refilled, keeping the same object.
					if (_defaultTargetConnection == null) 
						_defaultTargetConnection = initializeDBMetaConnection(_targetInfo);
					else 
						_defaultTargetConnection.close();

					// Without a cache, or when the cache gives no open connection, this returns
					// null, though _defaultTargetConnection may now be set.
					if (_connCache != null) {

						DBMetaConnection metaConn = (DBMetaConnection) _defaultTargetConnection;
						conn = _connCache.getConnection();

						if (conn != null && !conn.isClosed()) 
						{
							// The new connection goes into slot 0, where the default connection is
							// looked up.
							String key = metaConn._getKey(_sInstanceName, false, 0);
							metaConn._getConnectionMap().put(key, conn);
							if (logger.isInfoEnabled()) 
								logger.info("Default Target Connection : renewed..");

							return _defaultTargetConnection;
						}
					}

					return null;
				}
			} else {

				// On the agent path only a missing meta connection or connection triggers renewal;
				// a closed state is not checked.
				if (_defaultTargetConnection == null || _defaultTargetConnection.getConnection() == null) 
				{

					if (_defaultTargetConnection == null) 
						_defaultTargetConnection = initializeHTTPDBMetaConnection(_targetInfo);
					else 
						_defaultTargetConnection.close();
					HTTPDBMetaConnection httpMetaConn = (HTTPDBMetaConnection) _defaultTargetConnection;
					// A new HTTP connection is built with the current credential and stored in
					// slot 0.
					HTTPDBConnection httpConn = new HTTPDBConnection(httpMetaConn.getTargetName(), httpMetaConn.getTargetType(), httpMetaConn.getAgentURL(), httpMetaConn.getAgentHost(), httpMetaConn.getTgtConnDescriptor(), getTargetCredential());
					String key = httpMetaConn._getKey(_sInstanceName, false, 0);
					httpMetaConn._getConnectionMap().put(key, httpConn);
					return _defaultTargetConnection;
				}
			}
		}catch(Exception e)
		{
			logger.error("Exception while getting connection from pool is ",e);
			return null;
		}
		// A default connection that needed no renewal is returned as it is.
		return _defaultTargetConnection;
	}


	/**
	 * Returns connection object from the pool.
	 * 
	 * @param newConnection set to true if a new connection is required.
	 * @return {@link EMTargetConnection} if connection errors out NULL may be returned
	 */
	public EMTargetConnection getConnection(boolean newConnection)
	{
		// With false this is the same as getConnection(). With true it builds a separate meta
		// connection that the pool does not keep as its default.
		EMTargetConnection newTargetConnection = null;
		Connection conn;

		try
		{
			Connection repConn = EMSecurityContext.getConnection();

			if (!newConnection) 
			{
				// Reuses or renews the shared default connection.
				newTargetConnection = this.getConnection();
				return newTargetConnection;
			}

			if (logger.isInfoEnabled()) 
				logger.info("New Target Connection : request...");
			if (DBSQLUtil.isExecuteSQLViaAgentEnabled(_sTargetType,_sTargetName,repConn)) 
			{

				// The new agent-path meta connection gets its own HTTPDBConnection in slot 0 and
				// is not stored in any field.
				HTTPDBMetaConnection httpMetaConn = initializeHTTPDBMetaConnection(_targetInfo);
				HTTPDBConnection httpConn = new HTTPDBConnection(httpMetaConn.getTargetName(), httpMetaConn.getTargetType(), httpMetaConn.getAgentURL(), httpMetaConn.getAgentHost(), httpMetaConn.getTgtConnDescriptor(), getTargetCredential());
				String key = httpMetaConn._getKey(_sInstanceName, false, 0);
				httpMetaConn._getConnectionMap().put(key, httpConn);
				newTargetConnection = httpMetaConn;
				return newTargetConnection;
			} 

			// A separate meta connection whose connection comes from the shared cache. Releasing
			// it through releaseConnection is left to the caller.
			newTargetConnection = initializeDBMetaConnection(_targetInfo);

			// Without a cache the meta connection is returned with nothing in its map.
			if (_connCache == null) 
				return newTargetConnection;

			DBMetaConnection metaConn = (DBMetaConnection) newTargetConnection;

			conn = _connCache.getConnection();

			// A null or closed cache connection is not stored, and the empty meta connection is
			// returned.
			if (conn == null || conn.isClosed()) 
				return newTargetConnection;

			String key = metaConn._getKey(_sInstanceName, false, 0);
			metaConn._getConnectionMap().put(key, conn);

			if (logger.isInfoEnabled())
				logger.info("New Target Connection : provided.");

		}catch(Exception e)
		{
			logger.error("Exception while getting connection from pool is ",e);
		}
		// After an exception this returns whatever was built so far, which may be null or an empty
		// meta connection.
		return newTargetConnection;
	}


	/**
	 * Releases the connection obtained from the pool.
	 */
	public void releaseConnection(EMTargetConnection conn)
	{ 
		// Closes only the given target connection; the cache and the default connection stay as
		// they are. Failures are printed, not rethrown.
		try
		{
			if (conn != null) 
			{
				conn.close();
				if (logger.isInfoEnabled()) 
					logger.info("Target Connection : released.");
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}

	}


	/**
	 * To check if the target connection is alive.
	 */
	public boolean isAlive()
	{ 
		// While the restart bypass is set, no connection is touched.
		if (getByPassIsAliveForDBRestart()) {
			return true;
		}
		// getConnection may renew the default connection as a side effect. A null result counts as
		// not alive.
		EMTargetConnection conn = getConnection();
		if (conn == null) 
		{
			return false; 
		}
		return conn.isAlive();
	}


	/**
	 * To close the connections in the pool.
	 */
	public void close()
	{
		// Steps run in order: Kerberos subject, default connection, cache, emergency credentials,
		// session cache entries. An exception in a step not guarded by its own try skips the steps
		// after it.
		try
		{
			// A failure while removing the Kerberos subject is logged at debug level and does not
			// stop the steps that follow.
			if(isConnectionKerberosBased())
			{
				try
				{
					EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
					secContext.removeTargetKerberosSubject();
					if (logger.isInfoEnabled()) 
						logger.info("Target Logout : cleared kerberos subject cache.");
				}
				catch(Exception e)
				{
					if (logger.isDebugEnabled())     
						logger.debug("The exeception while removeTargetKerberosSubject is " + e);
				}
			}
			if (_defaultTargetConnection != null)
			{
				// The default connection is closed but the field keeps the object, so getUsername
				// still reads from it.
				_defaultTargetConnection.close();
				if (logger.isInfoEnabled()) 
					logger.info("Target Logout : default connection closed.");

			}

			// A failure to close the cache other than the known code is logged with its
			// stacktrace.
			if (_connCache != null) 
			{
				try
				{
					_connCache.close();
					if (logger.isInfoEnabled()) 
						logger.info("Target Logout : connection pool closed.");

				}
				catch(SQLException ex)
				{
					// Error code 17141 is a known, expected failure when closing the pool;
					// log it without the stacktrace.
					if(ex!=null && ex.getErrorCode()==17141)
					{
						if (logger.isInfoEnabled()) 
							logger.info("Target Logout : known exeption while closing the pool," + ex.getMessage());
					}
					else
					{
						logger.error("Target Logout : Exception while closing ",ex);
					}        
				}
			}
			// Cleared even when close failed, so getConnCache and getTargetDBConnectionPoolName
			// return null from now on.
			_connCache = null;

			// Clear cached emergency credentials for this target
			EmergencyCredentialsBean.cleanCache(_sTargetName,_sTargetType);

			// The session cache is purged only inside a JSF request. Outside one, the registered
			// keys stay in m_cacheKeys.
			FacesContext context = FacesContext.getCurrentInstance();
			if (context != null) {
				HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
				HttpSession session = request.getSession();
				this.purgeCachedObjects(session);
				if (logger.isInfoEnabled()) 
					logger.info("Target Logout : purged cached objects.");

			}
		}
		catch(Exception e)
		{
			logger.error("Target Logout exception ",e);
			e.printStackTrace();
		}

	}


	/**
	 * Prefers the default connection's user, falls back to the cache's user, and returns null when
	 * neither exists.
	 */
	public String getUsername()
	{
		if (_defaultTargetConnection != null) 
			return _defaultTargetConnection.getUsername();
		else if (_connCache != null) 
			return _connCache.getUser();

		return null;
	}


	/**
	 * Null until an initialize method has saved the target info.
	 */
	public String getSecureTargetName()
	{
		if (_targetInfo != null) return _targetInfo.getSecureTargetName();
		return null;
	}


	public String getSecureTargetType()
	{
		if (_targetInfo != null) return _targetInfo.getSecureTargetType();
		return null;
	}


	/**
	 * Reads the target's PreferredConnectString property from the repository using bind parameters
	 * and takes only the first row. It returns null for a null name or type, for no rows and for
	 * any SQL error.
	 */
	protected String getPreferredConnectString(String targetName, String targetType) {

		if (targetName == null || targetType == null) 
			return null;

		PreparedStatement stmt = null;
		ResultSet result = null;
		String str = null;
		Connection repConn = null;

		try {
			repConn = EMSecurityContext.getConnection();
			String sql = "select p.property_value from sysman.mgmt_targets t, sysman.mgmt_target_properties p where p.target_guid = t.target_guid and t.target_name = ? and t.target_type = ? and p.property_name='PreferredConnectString'";
			stmt = repConn.prepareStatement(sql);
			stmt.setString(1,targetName);
			stmt.setString(2,targetType);
			result = stmt.executeQuery();
			if (result != null) {   
				while (result.next()) {
					str = result.getString(1);
					break;
				}
			}
		} catch (SQLException e) {
		} finally {
			// Statement, result set and repository connection are all closed, whether or not the
			// query succeeded.
			JDBCUtil.close(stmt,result);
			JDBCUtil.close(repConn);
		}
		return str;
	}


	/**
	 * A null connection passes through unchecked and is returned as null.
	 */
	protected  EMConnection validateConnection(Connection conn) throws Exception
	{
		EMConnection connection = (EMConnection) conn;

		// A login without the privileges that checkSysPrivs tests closes both the connection and
		// the whole cache before throwing, so no pool survives for this login.
		if (connection != null && !connection.checkSysPrivs()) {
			try
			{
				conn.close();
				_connCache.close();
			}
			catch(Exception exp){}
			connection = null;
			_connCache = null;
			throw new TargetConnectionException("EM_TARGET_AUTH_INSUFFICENT_PRIVS");
		}

		// A database in OPEN MIGRATE is rejected in the same way as a login without privileges.
		if (connection != null && checkInstanceStatus(connection, "OPEN MIGRATE")) {

			try
			{
				conn.close();
				_connCache.close();
			}
			catch(Exception exp){}
			connection = null;
			_connCache = null;
			throw new TargetConnectionException("EM_TARGET_AUTH_OPEN_MIGRATE_STATE");

		}
		return connection;
	}


	/**
	 * Compares the first status row of v$instance with the given status, ignoring case. Returns
	 * false for no rows, a null status or any SQL error.
	 */
	private boolean checkInstanceStatus(EMConnection conn, String status) {

		PreparedStatement stmt = null;
		ResultSet result = null;
		boolean bInStatus =false;

		try {

			String sql = "select status from v$instance";
			stmt = conn.prepareStatement(sql);
			result = stmt.executeQuery();
			if (result != null) 
			{
				while (result.next()) 
				{
					String str = null;
					str = result.getString(1);
					if (str != null && str.equalsIgnoreCase(status)) 
						bInStatus = true;

					break;
				}
			}

		} catch (SQLException e) {

		} finally {

			JDBCUtil.close(stmt,result);

		}

		return bInStatus;


	}


	/**
	 * Returns the trimmed pack access setting, or null when it cannot be read. SQL errors are
	 * swallowed.
	 */
	public String getLicensingInitOra(EMConnection conn, boolean bRac) {

		PreparedStatement stmt = null;
		ResultSet result = null;
		String sql = null;
		String initLicense = null;



		try {

			if (bRac) {

				// substr limits the value to 512 characters.
				sql = "select substr(value, 0, 512) from gv$system_parameter2 where name = 'control_management_pack_access'";
				stmt = conn.prepareStatement(sql);
				result = stmt.executeQuery();
				boolean diag = false;
				boolean none = false;
				String lic = null;

				// Reads every instance's value. Any "NONE" wins, then any "DIAGNOSTIC", otherwise
				// the last row's value: the rows "DIAGNOSTIC+TUNING" and "DIAGNOSTIC" give
				// "DIAGNOSTIC", and the rows "NONE" and "DIAGNOSTIC" give "NONE".
				while (result != null && result.next()) {
					lic = result.getString(1);
					if (lic != null && lic.equals(NO_PACK)) {

						none = true;
						continue;
					}
					if (lic != null && lic.equals(DIAG_ONLY)) {

						diag = true;
						continue;
					}                       
				}
				if (none)
					initLicense = NO_PACK;
				else if (diag)
					initLicense = DIAG_ONLY;
				else
					initLicense = lic;

			} else {

				// A single instance uses only the first row.
				sql = "select substr(value, 0, 512) from v$system_parameter2 where name = 'control_management_pack_access'";

				stmt = conn.prepareStatement(sql);
				result = stmt.executeQuery();

				if (result != null) {                                                   
					while (result.next()) {

						initLicense = result.getString(1);
						break;
					}
				}
			}
		} catch (SQLException e) {
		} finally {
			JDBCUtil.close(stmt,result);
		}
		if (initLicense != null) {
			// Trimmed so that setLicensingFlag compares clean values.
			initLicense = initLicense.trim();
		}
		return initLicense;
	}

	/*
     Updates the licensing information of the target through LicenseUpdateUtil,
     based on the pack access read from the database.

     initLicense is one of "NONE", "DIAGNOSTIC" or "DIAGNOSTIC+TUNING".
     targetName is target name.
     targetType is target type.
	 */ 

	public void setLicensingFlag(String initLicense, String targetType, String targetName) {

		OracleConnection repConn = null;

		try {

			// The repository connection is opened for this update alone and closed in the finally
			// block.
			repConn = (OracleConnection)EMSecurityContext.getConnection();		

			// "NONE" turns off both diagnostics and tuning. "DIAGNOSTIC" turns on diagnostics
			// alone and leaves tuning unchanged. "DIAGNOSTIC+TUNING" turns on both. Matching
			// ignores case.
			if (initLicense.equalsIgnoreCase(NO_PACK)) {

				PackAccessInfo[] packInfo = new PackAccessInfo[2];
				packInfo[0] = new PackAccessInfo("db_diag", false);
				packInfo[1] = new PackAccessInfo("db_tuning", false);
				LicenseUpdateUtil.updateLicInfoAndRefCache(targetName, targetType, packInfo, repConn);

			} else if (initLicense.equalsIgnoreCase(DIAG_ONLY)) {
				PackAccessInfo[] packInfo = new PackAccessInfo[1];
				packInfo[0] = new PackAccessInfo("db_diag", true);
				LicenseUpdateUtil.updateLicInfoAndRefCache(targetName, targetType, packInfo, repConn);

			} else if (initLicense.equalsIgnoreCase(DIAG_TUNE)) {

				PackAccessInfo[] packInfo = new PackAccessInfo[2];
				packInfo[0] = new PackAccessInfo("db_diag", true);
				packInfo[1] = new PackAccessInfo("db_tuning", true);
				LicenseUpdateUtil.updateLicInfoAndRefCache(targetName, targetType, packInfo, repConn);
			} else {
				// Any other value changes nothing and is only logged at debug level.
				if (logger.isDebugEnabled())  {
					logger.debug(" Unknown License Pack : " + initLicense + ", unable to update license information in EM");
				}
			}
		} catch (Exception e) {
			// Update failures are logged at debug level only, so connection setup goes on.
			if (logger.isDebugEnabled())  {
				logger.debug(" exception : " + e.getMessage());
			}				
		} finally {
			JDBCUtil.close(repConn);
		}
	}



	/**
	 * Accepts a credential only when all attributes its type needs are non-empty. A null
	 * credential or any other type gives false.
	 */
	private boolean validateCredObject(EMCredential cred) throws Exception {

		boolean returnValue = false;

		if ( cred != null) {	
			String sCredType = cred.getCredTypeName();

			if (sCredType != null && 
					(sCredType.equalsIgnoreCase("DBCreds") ||
							sCredType.equalsIgnoreCase("ASMCreds")) )    {

				// Database and ASM credentials need a user name, a password and a role, each
				// non-empty.
				if (cred.getAttributeValue("DBUserName") != null && 
						cred.getAttributeValue("DBUserName").length > 0 && 
						cred.getAttributeValue("DBPassword") != null && 
						cred.getAttributeValue("DBPassword").length > 0 && 
						cred.getAttributeValue("DBRole") != null && 
						cred.getAttributeValue("DBRole").length > 0 ) {
					returnValue = true;
				}                
			} else if (sCredType != null && sCredType.equalsIgnoreCase("DBKerberosCreds")) {

				// Kerberos credentials need a non-empty user name and password.
				if (cred.getAttributeValue("DBKerberosUserName") != null && 
						cred.getAttributeValue("DBKerberosUserName").length > 0 &&
						cred.getAttributeValue("DBKerberosPassword") != null && 
						cred.getAttributeValue("DBKerberosPassword").length > 0  ) {

					returnValue = true;
				}
			} else if (sCredType != null && sCredType.equalsIgnoreCase("DBPkiCreds")) {

				// PKI credentials need a non-empty wallet and wallet type.
				if (cred.getAttributeValue("DBPkiUserWallet") != null && 
						cred.getAttributeValue("DBPkiUserWallet").length > 0 &&
						cred.getAttributeValue("DBPkiUserWalletType") != null && 
						cred.getAttributeValue("DBPkiUserWalletType").length > 0 )
					returnValue = true;
			}
		} 		
		return returnValue;
	}	


	private void validateServerSettings(EMTargetInfo targetInfo, EMCredential cred) throws Exception {

		// The credential must be non-null here. The JDBC path makes sure of this by calling
		// validateCredObject first.
		String sCredType = cred.getCredTypeName();
		if (logger.isDebugEnabled())
		{
			logger.debug(" Credential Type is :" + sCredType);
		}//End if logger is debug enabled
		if (sCredType != null && sCredType.equalsIgnoreCase("DBKerberosCreds"))
		{
			ConfigManager confMgr = ConfigManager.getInstance();
			String sKerbHostName = confMgr.getProperty("em.targetauth.db.kerberos.KerberosHostName");
			String sKerbRealmName = confMgr.getProperty("em.targetauth.db.kerberos.KerberosRealmName");

			if (logger.isDebugEnabled())
			{
				logger.debug(" The kereberos Host name is " + sKerbHostName);
				logger.debug(" The kereberos Realm name is " + sKerbRealmName);
				logger.debug(" The Credential Type is " + cred.getCredTypeName());
			}//End if Logger is debug enabled

			// Missing Kerberos host or realm settings are only logged, and the default Kerberos
			// configuration is used.
			if (sKerbHostName == null || sKerbHostName.equals("") || sKerbHostName.length() <= 0 ||
					sKerbRealmName == null || sKerbRealmName.equals("") || sKerbRealmName.length() <= 0 ) 
			{

				if (logger.isDebugEnabled())
				{
					logger.debug("Kerberos Host name and realm properties are not set, Default kerberos config file will be used."); 
				}//End if logger is Debug enabled
			}
		} 
		else if (sCredType != null && sCredType.equalsIgnoreCase("DBPkiCreds")) 
		{
			ConfigManager confMgr = ConfigManager.getInstance();
			String sTrustStore = confMgr.getProperty("em.targetauth.db.pki.TrustStore");
			String sTrustStoreType = confMgr.getProperty("em.targetauth.db.pki.TrustStoreType");
			confMgr.getProperty("em.targetauth.db.pki.TrustStorePassword");
			if (logger.isDebugEnabled()) 
			{
				logger.debug("Inside DBMetaConnection Pool" + cred.getCredTypeName());
				logger.debug("Inside DBMetaConnection Pool sTrustStore " + sTrustStore);
				logger.debug("Inside DBMetaConnection Pool sTrustStoreType " + sTrustStoreType);
			}//end if logger is Debug enabled

			// PKI needs both the trust store and its type configured, or it throws
			// INVALID_TRUST_STORE_SETTINGS. The password property is not part of the check.
			if ( sTrustStore == null || sTrustStore.equals("") || sTrustStore.length() <= 0 ||
					sTrustStoreType == null || sTrustStoreType.equals("") || sTrustStoreType.length() <= 0 ) 
			{

				throw new Exception("INVALID_TRUST_STORE_SETTINGS");
			}
		} 
		else if (sCredType != null && ( sCredType.equalsIgnoreCase("DBCreds") ||
				sCredType.equalsIgnoreCase("ASMCreds") ) ) 
		{

			if (logger.isDebugEnabled())
			{
				logger.debug("Inside DBMetaConnection Pool" + cred.getCredTypeName());
			}
		} 
		else 
		{
			// Any other credential type, including a null type name, is refused.
			throw new Exception("UNKNOWN_CREDENTIAL_TYPE");
		}
	}


	public EMTargetConnectionDetails getConnectionDetails()
	{
		// Returns null when no connection can be obtained.
		EMTargetConnection conn = getConnection();
		// getConnection may renew the default connection before the details are read.
		return (conn == null) ? null : conn.getConnectionDetails();
	}


	public boolean isSecure()
	{
		// False when no connection can be obtained. Like getConnectionDetails, this may renew the
		// default connection.
		EMTargetConnection conn = getConnection();
		return conn != null && conn.isSecure();
	}


	protected boolean isConnectionKerberosBased()
	{
		// True when a security context exists and either the credential type is DBKerberosCreds or
		// a Kerberos subject is set. Any exception gives false.
		boolean isKerberosConnection = false;
		try
		{
			EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
			if(secContext != null)
			{
				EMCredentialReference credRef = _credRef;
				if(credRef != null)
				{
					EMCredential cred = credRef.getCredential();
					if(cred != null)
					{
						String sCredType = cred.getCredTypeName();
						if(sCredType != null && sCredType.equalsIgnoreCase("DBKerberosCreds"))
						{
							isKerberosConnection = true;
						}
					}
				}
				Subject kerberosSubject = _subject;
				if(!isKerberosConnection && kerberosSubject != null)
				{
					isKerberosConnection = true;
				}
			}
		}
		catch(Exception e)
		{
			if (logger.isDebugEnabled())     
				logger.debug("The exeception in isConnectionKerberosBased is ", e);
		}
		return isKerberosConnection;
	}


	/**
	 * A null key is ignored, and a duplicate adds nothing because the keys are held in a set.
	 */
	public void addCacheKey(Object cacheKey)
	{
		if (cacheKey != null)
		{
			synchronized(m_cacheKeys)
			{
				m_cacheKeys.add(cacheKey);
			}
		}
	}


	public void purgeCachedObjects(HttpSession session)
	{
		// Looks up the CacheManager service from the session's servlet context.
		ServletContext context = session.getServletContext();
		CacheManager cacheManager = (CacheManager) ServiceUtil.getService(context, CacheManager.class.getName());

		// Each key's string form is removed from the session cache, then the set is cleared.
		// Holding the lock makes a concurrent addCacheKey wait until the purge ends.
		synchronized(m_cacheKeys)
		{
			Iterator cacheKeyIter = m_cacheKeys.iterator();
			while(cacheKeyIter.hasNext())
			{
				cacheManager.removeCachedObject(session,cacheKeyIter.next().toString());
			}
			m_cacheKeys.clear();
		}
	}


	/**
	 * Null on the agent path, after close, or after a rejected connection.
	 */
	public ConnectionCache getConnCache(){
		return _connCache;
	}


	/**
	 * Returns the instance name
	 * @return instance name
	 */
	public String getInstanceName(){
		// Null for a target that is not reached as a cluster instance.
		return _sInstanceName;
	}


	/**Method Name: getTargetDBConnectionPoolName
	 * @return: name of the connection cache, or null if there is none.
	 **/
	public String getTargetDBConnectionPoolName() {

		// Any error from the cache is turned into a null return.
		try {
			if(_connCache == null)
				return null;
			return _connCache.getConnectionCacheName();

		} catch(Exception exp) {
			return null;
		}
	}

	/**
	 * RADIUS is used only when the nested "extraInfo" map maps oracle.net.authentication_services
	 * to exactly "RADIUS". The match is case-sensitive, so "radius" gives false, and a missing map
	 * or key also gives false.
	 */
	private boolean useRadiusAuth(Map props) 
	{
		// Get the prop from the passed in map.
		Map prop = (Map) props.get("extraInfo");
		if (prop == null) 
		{
			//Property not set
			return false;
		}

		String authType = (String) prop.get("oracle.net.authentication_services");
		if (authType != null && authType.equals("RADIUS")) 
		{
			return true;
		}

		return false;
	}


	/**
	 * Set a flag to indicate whether we want to byPass isAlive Check
	 * This is set for DB restart scenario.
	 */
	public void setByPassIsAliveForDBRestart(boolean byPassIsAliveCheck){
		// Consulted only by isAlive.
		byPassIsAliveForDBRestart = byPassIsAliveCheck;
	}

	/**
	 * Get flag to indicate whether we want to byPass isAlive Check - that is set for DB restart scenario.
	 */
	public boolean getByPassIsAliveForDBRestart(){
		return byPassIsAliveForDBRestart;
	}

}
