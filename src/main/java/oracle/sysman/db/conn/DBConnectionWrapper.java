package oracle.sysman.db.conn;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleStatement;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionCache;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionListenerManager;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * A wrapper around oracle.jdbc.OracleConnection for database targets.
 * 
 */

public class DBConnectionWrapper extends ConnectionWrapper
{
	/**
	 * Target Name for the connection wrapper
	 */
	private String _targetName = null;
	/**
	 * Target Type for the connection wrapper
	 */
	private String _targetType = null;

	/**
	 * Constructor of DBConnectionWrapper
	 * 
	 * @param targetName Target Name
	 * @param targetType Target Type
	 * @param conn OracleConnection connection to be wrapped
	 * @param mgr ConnectionListenerManager all created objects to register with
	 */
	public DBConnectionWrapper(String targetName,
							   String targetType,
							   OracleConnection conn,
							   ConnectionListenerManager mgr)
	{
		super(conn, mgr);
		_targetName = targetName;
		_targetType = targetType;
		setForSqlHistory(true);
	}

	/**
	 * Constructor of DBConnectionWrapper
	 * 
	 * @param targetName Target Name
	 * @param targetType Target Type
	 * @param conn OracleConnection connection to be wrapped
	 * @param mgr ConnectionListenerManager all created objects to register with
	 * @param isReadOnly boolean - indicates if this is an read only connection
	 */
	public DBConnectionWrapper(String targetName,
							   String targetType,
							   OracleConnection conn,
							   ConnectionListenerManager mgr,
							   boolean isReadOnly)
	{
		super(conn, mgr, isReadOnly);
		_targetName = targetName;
		_targetType = targetType;
		setForSqlHistory(true);
	}

	/**
	 * Constructor
	 * 
	 * @param conn OracleConnection connection to be wrapped
	 * @param mgr ConnectionListenerManager all created objects to register with
	 */
	public DBConnectionWrapper(OracleConnection conn, ConnectionListenerManager mgr)
	{
		super(conn, mgr);
	}

	/**
	 * Constructor
	 * 
	 * @param conn OracleConnection connection to be wrapped
	 * @param mgr ConnectionListenerManager all created objects to register with
	 * @param isReadOnly boolean - indicates if this is an read only connection
	 */
	public DBConnectionWrapper(OracleConnection conn,
							   ConnectionListenerManager mgr,
							   boolean isReadOnly)
	{
		super(conn, mgr, isReadOnly);
	}

	/**
	 * get Target Name
	 * 
	 * @return the target name
	 */
	public String getTargetName()
	{
		return _targetName;
	}

	/**
	 * get Target Type
	 * 
	 * @return the target type
	 */
	public String getTargetType()
	{
		return _targetType;
	}

	/**
	 * Get a database parameter as an integer; the cpu count is cached.
	 * 
	 * @param name Name of parameter to fetch
	 * @return int parameter value
	 * @exception java.sql.SQLException when an error occurs
	 */
	public Integer getDatabaseParameterInt(String name)
		throws SQLException
	{
		// Only cpu_count is cached, once per wrapper, so a later change on the database is not
		// seen until a new wrapper is made; other parameters are fetched on every call.
		if ("cpu_count".equalsIgnoreCase(name))
		{
			if (m_cpuCount == null)
				m_cpuCount = super.getDatabaseParameterInt(name);
			return m_cpuCount;
		}
		else
			return super.getDatabaseParameterInt(name);
	}

	/**
	 * @ Overridden
	 */
	public void commit() throws SQLException
	{
		// A read-only wrapper refuses commit with ORA-01456 rather than passing it to the driver.
		if (this.isReadOnly())
			throw new SQLException(NLSUtil.getBundle(
				this.getLocale(), "oracle.sysman.db.rsc.DBObjectMsg"
				).getString("EMDB_READONLY_TGT_CONN_MSG"),
				"ORA-01456", 1456);
		else
			super.commit();
	}

	/**
	 * @ Overridden
	 */
	public void executeDDL(String sql) throws SQLException
	{
		if (this.isReadOnly())
			throw new SQLException(NLSUtil.getBundle(
				this.getLocale(), "oracle.sysman.db.rsc.DBObjectMsg"
				).getString("EMDB_READONLY_TGT_CONN_MSG"),
				"ORA-01456", 1456);
		else
			super.executeDDL(sql);
	}


	/**
	 * @ Overridden
	 */
	public void rollback()
	    throws SQLException
	{
		// Rollback is refused on a read-only wrapper too, so callers cannot rely on it to undo
		// work there.
		if (this.isReadOnly())
			throw new SQLException(NLSUtil.getBundle(
				this.getLocale(), "oracle.sysman.db.rsc.DBObjectMsg"
				).getString("EMDB_READONLY_TGT_CONN_MSG"),
				"ORA-01456", 1456);
		else
			super.rollback();
	}

	/**
	 * @ Overridden
	 */
	public Statement createStatement()
	    throws SQLException
	{
		// Every statement factory wraps the driver statement so that read-only and HTTP checks
		// apply; the casts assume m_conn yields Oracle statement types.
		return new DBStatementWrapper(this, (OracleStatement) m_conn.createStatement());
	}

	/**
	 * @ Overridden
	 */
	public PreparedStatement prepareStatement(String sql)
	    throws SQLException
	{
		return new DBPreparedStatementWrapper(this,
				(OraclePreparedStatement) m_conn.prepareStatement(sql), sql);
	}

	/**
	 * @ Overridden
	 */
	public CallableStatement prepareCall(String sql)
	    throws SQLException
	{
		return new DBCallableStatementWrapper(this,
				(OracleCallableStatement) m_conn.prepareCall(sql), sql);
	}

	/**
	 * @ Overridden
	 */
	public Statement createStatement(int resultSetType, int resultSetConcurrency)
	    throws SQLException
	{
		return new DBStatementWrapper(this, (OracleStatement) m_conn.createStatement(
			resultSetType, resultSetConcurrency));
	}

	/**
	 * @ Overridden
	 */
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency)
	    throws SQLException
	{
		// This overload passes no SQL text, so the wrapper's m_originalSql is not set from here.
		return new DBPreparedStatementWrapper(this,
				(OraclePreparedStatement) m_conn.prepareStatement(sql,
					resultSetType, resultSetConcurrency));
	}

	/**
	 * @ Overridden
	 */
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency)
	    throws SQLException
	{
		return new DBCallableStatementWrapper(this,
				(OracleCallableStatement) m_conn.prepareCall(sql,
																   resultSetType, resultSetConcurrency));
	}

	/**
	 * @ Overridden
	 */
	public PreparedStatement prepareStatementWithKey(String key)
	    throws SQLException
	{
		return new DBPreparedStatementWrapper(this,
				(OraclePreparedStatement) m_conn.prepareStatementWithKey(key));
	}

	/**
	 * @ Overridden
	 */
	public CallableStatement prepareCallWithKey(String key)
	    throws SQLException
	{
		return new DBCallableStatementWrapper(this,
				(OracleCallableStatement) m_conn.prepareCallWithKey(key));
	}

	/**
	 * @ Overridden
	 */
	public OracleConnection getUnWrappedConnection()
	    throws SQLException
	{
		// Handing out the raw connection would bypass the read-only checks, so it is refused for
		// read-only wrappers.
		if (this.isReadOnly())
			throw new SQLException(NLSUtil.getBundle(
				this.getLocale(), "oracle.sysman.db.rsc.DBObjectMsg"
				).getString("EMDB_READONLY_TGT_CONN_MSG"),
				"ORA-01456", 1456);
		else
			return m_conn;
	}

	/**
	 * Retrieves user name from the connection wrapper.
	 * 
	 * @return the current user name.
	 */
	public String getUsername()
	{
		String username = "";
		PreparedStatement pstmt = null;
		ResultSet rst = null;

		try
		{
			// With a live connection the user comes from the database session; the base value is
			// used only when m_conn is null.
			if (m_conn != null)
			{
				String sql = "select user from dual";
				pstmt = m_conn.prepareStatement(sql);
				rst = pstmt.executeQuery();
				while (rst != null && rst.next())
					username = rst.getString(1);
			}
			else
				if (super.getUsername() != null)
					username = super.getUsername();
		}
		catch (Exception e)
		{
			// Any failure yields the empty string gathered so far, never null and never an
			// exception.
			return username;
		}
		finally
		{
			//clean the Resource
			JDBCUtil.close(pstmt, rst);
		}
		return username;
	}

	/**
	 * Retrieves password from the connection wrapper. 
	 * This will primarily be used when connected target is cloned  
	 * @return the password.
	 */
	@Deprecated
	public String getPassword()
	{
		String password = null;
		try
		{
			if (m_conn != null)
			{
				// Credentials are looked up only for a named target; without name and type the
				// base implementation supplies the password.
				if (m_conn.getProperties() != null 
						&& _targetName != null 
						&& _targetType != null
						&& _targetName.length() > 0
						&& _targetType != null)
				{
					EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
					if (secContext != null)
					{
						EMTargetConnection targetConn = secContext.getTargetConnection(_targetName, _targetType);
						if (targetConn != null)
						{
							// The cast assumes the security context holds a DBMetaConnection for
							// database targets; a ClassCastException is caught below and falls
							// back.
							DBMetaConnection dbMetaConn = (DBMetaConnection)targetConn;
							password = dbMetaConn.getPassword();
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			if (logger.isDebugEnabled())
				logger.debug("Getting creds from connection failed ", e);
		}
		// Fall back to the base implementation
		if (password == null)
			password = super.getPassword();      
		return password;
	}

	/**
	 * Retrieves role of the connected user from the connection wrapper. 
	 * This will primarily be used when connected target is cloned  
	 * @return normal/AS SYSDBA/AS SYSOPER etc
	 */
	@Deprecated
	public String getConnectingRole()
	{
		String connectingRole = null;
		try
		{
			if (m_conn != null)
			{
				if (m_conn.getProperties() != null)
				{
					Properties connProps = m_conn.getProperties();
					// internal_logon holds the role, such as sysdba, used at connect time.
					connectingRole = (String)connProps.get("internal_logon");
				}
			}
		}
		catch (Exception e)
		{
			if (logger.isDebugEnabled()) 
				logger.debug("Getting connecting role from connection failed", e);
		}
		// Fall back to the base implementation
		if (connectingRole == null)
			connectingRole = super.getConnectingRole();
		// A missing role from both sources is reported as "normal".
		return (connectingRole == null)?"normal" : connectingRole;
	}  

	/**
	 * Retrieves connect descriptor of the connected user from the connection wrapper. 
	 * This will primarily be used when connected target is cloned  
	 * @return given hostname:port:instance/service
	 */
	@Deprecated
	public String getConnectionDescriptor()
	{
		String connDesc = null;
		/**
		 * Check if it is a logical connection. 
		 */
		if (!isLogicalConnection())
			connDesc = super.getConnectionDescriptor();
		else
		{
			try
			{
				if (m_conn != null)
				{
					if (m_conn.getProperties() != null 
							&& _targetName != null 
							&& _targetType != null
							&& _targetName.length() > 0
							&& _targetType != null)
					{
						EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
						if (secContext != null)
						{
							EMTargetConnection targetConn = secContext.getTargetConnection(_targetName, _targetType);
							if (targetConn != null)
							{
								DBMetaConnection dbMetaConn = (DBMetaConnection)targetConn;
								connDesc = dbMetaConn.getDescriptor(dbMetaConn.getInstanceName(), false);
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				if (logger.isDebugEnabled())
					logger.debug("The execption while getting connect descriptor is ", e);
			}
		}
		return connDesc;
	}  
	/**
	 * Refresh is used to check if the connection is OK and if not refresh it,
	 * either from the common connection pool or through the base implementation.
	 */
	public void refresh()
	throws SQLException
	{
		// A failed "select * from dual" probe triggers the refresh; a healthy connection is left
		// untouched.
		if (!isConnectionOK())
		{
			if (isLogicalConnection())
			{
				this.refreshCommonConnectionPool();
				if (!isConnectionOK())
					throw new SQLException("refresh of target connection pool failed " + this._targetName + ":" + this._targetType);
			}
			else      	  
				super.refresh();
		}  	  
	}
	/**
	 * This method would refresh the connection for common connection pool.
	 **/
	private void refreshCommonConnectionPool()
	{
		try
		{
			EMSecurityContext sm = EMSecurityContext.getSecurityContext();
			Connection repConn = EMSecurityContext.getConnection();

			// The result is unused here; the call is kept before the login service lookup.
			EMTargetInfoHelper.getTargetInfo(_targetName, _targetType, repConn);
			EMTargetLoginService tls = sm.getTargetLoginService();
			DBMetaConnection dbMetaConn = (DBMetaConnection)tls.getTargetConnection(_targetName, _targetType);
			if (dbMetaConn != null)
			{
				// Get the valid unwrappedConnection for this connection wrapper.
				DBMetaConnectionPool dbPool = (DBMetaConnectionPool)tls.getTargetConnectionPool(_targetName, _targetType);
				ConnectionCache connCache = dbPool.getConnCache();
				// The physical connection is taken from a pooled wrapper and swapped into this
				// one, so statements created earlier still hold the old connection.
				DBConnectionWrapper conn = (DBConnectionWrapper)connCache.getConnection();
				this.m_conn = conn.getUnWrappedConnection();
			}
		}
		catch (Exception e)
		{
			// Failure is logged with its cause; m_conn keeps its previous value and refresh()
			// throws when the connection is still not usable.
			logger.error("refresh of target connection pool failed " + this._targetName +":" + this._targetType, e);
		}
	}

	/**
	 * This method is used to do SYSDBA role check
	 * For versions below 12.0, it will check the connected userid SYSDBA role
	 * For 12.0 and higher, the sys roles SYSKM, SYSBACKUP and SYSDG pass the check directly.
	 * Returns true if the SYSDBA role check is passed.
	 * Returns false if the SYSDBA role check is failed.
	 * @return boolean
	 * @exception SQLException
	 **/
	@Override
	public boolean checkSysPrivs() throws SQLException
	{
		boolean bRes  = false;
		// From 12.0 the roles syskm, sysbackup and sysdg pass without the base check; below 12.0
		// or without a connection the base check decides.
		if (m_conn != null && isVersionEqualOrHigher("12.0"))
		{
			String role = getConnectingRole();
			if ("syskm".equalsIgnoreCase(role) 
					|| "sysbackup".equalsIgnoreCase(role) 
						|| "sysdg".equalsIgnoreCase(role))
				bRes  = true;
			else
				bRes = super.checkSysPrivs();//normal logic 
		}
		else
			bRes = super.checkSysPrivs(); 
		return bRes;
	}

	/**
	 * Should have protection. This is public for cloned targets.
	 */
	public String getDBVersion()
	{
		String version = super.getDBVersion(); 
		
		//For PDB as connected user may not have access to v$version it will return '8.0.0.0.0'
		//so the value is fetched directly from the target.
		if (version == null || version.equals("8.0.0.0.0"))
		{
			java.sql.Statement stmt = null;
			ResultSet rs = null;
			String sql = "SELECT VERSION FROM PRODUCT_COMPONENT_VERSION WHERE PRODUCT LIKE 'Oracle%' AND ROWNUM <=1";
			try
			{

				stmt = this.m_conn.createStatement();
				rs = stmt.executeQuery(sql);
				if (rs.next())
					version = rs.getString(1);
			}
			catch (Exception e)
			{
				// On a query failure the base value, possibly null or "8.0.0.0.0", is returned.
				return version;
			}
			finally
			{
				//clean the Resource
				JDBCUtil.close(stmt, rs);
			}
		}

		return version;
	}


	@Override
	public boolean isEnterpriseEdition()
	{
		// Autonomous cloud types are treated as Enterprise Edition without querying the database.
		if(this._targetType != null && ("oracle_cloud_atp".equals(this._targetType) || "oracle_cloud_adw".equals(this._targetType)))
			return true;
		else
			return super.isEnterpriseEdition();
	}
   
	@Override
	public synchronized boolean hasAdditionalDbappsPrivs()
	{
		if(this._targetType != null && ("oracle_cloud_atp".equals(this._targetType) || "oracle_cloud_adw".equals(this._targetType)))
			return false;
		else
			return super.hasAdditionalDbappsPrivs();
	}
	
	public boolean isOptionSupported(short option)
	{
		if(this._targetType != null && ("oracle_cloud_atp".equals(this._targetType) || "oracle_cloud_adw".equals(this._targetType)))
		{
			// For these cloud types option 19 is always reported unsupported; other options use
			// the base check.
			if(19 == option)
				return false;
			else
				return super.isOptionSupported(option);
		}
		else
			return super.isOptionSupported(option);
	}
	
	
	public boolean isPDB()
	{
		if(this._targetType != null && "oracle_pdb".equals(this._targetType))
			return true;
		else
			return false;
	}
	
	/**
	 * Same test as isATP: it is true only for oracle_cloud_atp.
	 */
	public boolean isATPD()
        {
                if(this._targetType != null && "oracle_cloud_atp".equals(this._targetType))
                        return true;
                else
                        return false;
        }
        public boolean isATP()
       {
                if(this._targetType != null && "oracle_cloud_atp".equals(this._targetType))
                        return true;
                else
                        return false;
        }
        public boolean isADW()
       {
                if(this._targetType != null && "oracle_cloud_adw".equals(this._targetType))
                        return true;
                else
                        return false;

     }	

	protected boolean isConnectionOK()
	{
		boolean connOk = false;
	    PreparedStatement stmt = null;
	    ResultSet rs = null;
	    try
	    {

	      // A single row from dual marks the connection usable; any SQLException, or no row, means
	      // it needs refreshing.
	      stmt = this.m_conn.prepareStatement("select * from dual");
	      rs = stmt.executeQuery();
	      if (rs.next()) {
	        connOk = true;
	      }
	    }
	    catch (SQLException e)
	    {
	      if (logger.isDebugEnabled())
	      {
	        logger.debug("Test Sql failed with the following exception");
	        logger.debug(e, e);
	      }
	      return connOk;
	    }
	    finally
	    {
	      JDBCUtil.close(stmt, rs);
	    }
		return connOk;
	}
	//http connection
	public void setIsHTTP(boolean isHTTP) {
		// When set, prepared statements are sent through httpConn instead of m_conn.
		this.isHTTP = isHTTP;
	}

	public boolean isIsHTTP() {
		return isHTTP;
	}

	public void setHttpConn(OracleConnection httpConn) {
		this.httpConn = httpConn;
	}

	public OracleConnection getHttpConn() {
		return httpConn;
	}
	private boolean isHTTP = false;
	private OracleConnection httpConn;
	     /**
         * This holds cpu count value for the database.
         */
	
	private  Integer m_cpuCount = null;
	private static Log4jLogger logger = Log4jLogger.getInstance("db.conn");

}
