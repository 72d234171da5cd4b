package oracle.sysman.emo.util.rec;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBParamsObject;

/**
 * Utility class for Oracle database connection
 */
public class ConnectionUtil 
{
	/**
	DBParamsObject object
	*/
	private DBParamsObject m_dbParamsObject = null;

	/**
	Simple conenction string 
	*/
	private String m_connStr = null;

	/**
	User name to connect to the database
	*/
	private String m_user;

	/**
	Password to connect to the database
	*/
	private String m_password;

	/**
	Role
	*/
	private String m_role;

	/**
	connection to Oracle database
	*/
	private Connection m_conn;
	
	/**
	Class Connection util Constructor.

	@param dbParamsObject DBParamsObject object
	*/
	public ConnectionUtil(DBParamsObject dbParamsObject)
	{
		this(dbParamsObject, null,null,null,null);
	}

	/**
	Class Connection util Constructor

	@param dbParamsObject DBParamsObject object
	@param connStr Simple conenction string 
	@param user User name to connect to the database
	@param password Password to connect to the database
	@param role role
	*/
	public ConnectionUtil(DBParamsObject dbParamsObject, String connStr, String user, String password, String role)
	{
		m_dbParamsObject = dbParamsObject;
		m_connStr = connStr;
		m_user = user;
		m_password = password;
		m_role = role;
	}

	/**
	Returns a connection to the database, creating one if needed.
	 */
	public Connection getConnection() 
		throws SQLException
	{
		// A cached connection is returned as is, without checking whether it is still open.
		if (m_conn != null)
		// Just return the connection that has been created previously for this database.
		{
			return m_conn;
		}

		// Connections built from an explicit string are never cached, so every call opens a new
		// one that the caller must close.
		if (m_connStr != null)
		// The connection string has been passed to this API, so create a new connection using
		// the connection string
		{
			// Check if the DBParamsObject passed in is an instance of DBServiceParamObject
			if (m_dbParamsObject instanceof DBServiceParamsObject)
				return ((DBServiceParamsObject)m_dbParamsObject).createConnection(m_connStr, m_user, m_password, m_role);
			else
			{
				// The cast fails with ClassCastException when the params object is neither
				// subclass.
				DBJobObject m_dbParamsObject = (DBJobObject) this.m_dbParamsObject;
				return DBJobObject.createConnection(m_connStr, m_user, m_password, m_role);
			}
		}
		
		// A connection string has not been passed to this API. So, first try the target
		// connection already held by the params object. If not available, create a target connection and return it
		if (m_dbParamsObject instanceof DBServiceParamsObject)
		{
			// The target connection held by the params object is cached here; a newly created one
			// is returned without being cached or stored in the params object.
			m_conn = ((DBServiceParamsObject)m_dbParamsObject).getTargetConnection();
			
			// Check if the target connection was returned
			if (m_conn == null)
			{
				return ((DBServiceParamsObject)m_dbParamsObject).createTargetConnection();
			}
			else
			{
				return m_conn;
			}
		}
		else
		// The params object is a DBJobObject
		{
			m_conn = ((DBJobObject) m_dbParamsObject).getTargetConnection();
			
			// Check if the Target connection was returned
			if (m_conn == null)
			{
				// The connection was not set, create a new target connection
				return ((DBJobObject) m_dbParamsObject).createTargetConnection();
			}
			else
			{
				return m_conn;
			}
		}
	}

	public PreparedStatement prepareStatement(String sql)
		throws SQLException
	{
		Connection conn = getConnection();
		// Keep the connection so later calls reuse it instead of opening another one.
		m_conn = conn;
		// Returns null rather than throwing when no connection could be obtained.
		if (conn != null)
		{
			return conn.prepareStatement(sql);
		}
		else
		{
			return null;
		}
	}

}
