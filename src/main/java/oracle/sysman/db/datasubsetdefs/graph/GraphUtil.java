package oracle.sysman.db.datasubsetdefs.graph;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import oracle.jdbc.pool.OracleDataSource;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * GraphUtil is the helper class to do things commonly required while
 * processing and analyzing the graph
 * 
 * 
 */
public class GraphUtil
{
	/**
	 * Static and shared by all the methods here.
	 */
	private static Logger m_log = Logger.getLogger(GraphUtil.class);

	// Constructor
	public GraphUtil()
	{
	}
	
	/**
	 * Returns a new database connection via the built-in JDBC driver using the
	 * given information. If the role is set to SYSDBA, then it returns the
	 * connection for SYSDBA, otherwise just a normal connection is returned.
	 * 
	 * @param host
	 *            Database host
	 * @param port
	 *            Database port
	 * @param sid
	 *            Database SID
	 * @param userName
	 *            Username
	 * @param password
	 *            Password
	 * @param role
	 *            SYSDBA or null
	 * @return Returns a valid Connection instance
	 * @throws SQLException
	 */
	public static Connection getDBConnection(String host, String port,
			String sid, String userName, String password, String role)
			throws SQLException
	{
		// Update the URL for the driver
		String url = "jdbc:oracle:thin:@" + host + ":" + port + ":" + sid;
		
		// Set the connection properties
		Properties props = new Properties();
		// Properties.put throws NullPointerException when userName or password is null, so both
		// must be set.
		props.put("user", userName);
		props.put("password", password);
		
		// Are we using SYSDBA for login
		if (role != null) {
			// Compares without regard to case, so "sysdba" also works. Any other non-null role
			// gives a normal login.
			if (role.toUpperCase().equals("SYSDBA"))
				props.put("internal_logon", "sysdba");
		}
		
		// Update the data source information
		OracleDataSource ds = new OracleDataSource();
		// The URL has the form host:port:sid, so this overload reaches a database by SID only.
		ds.setURL(url);
		ds.setConnectionProperties(props);
		
		// And finally, the connection itself
		Connection con = ds.getConnection();
		
		// The caller owns the returned connection and must close it.
		return con;
	}
	
	/**
	 * Returns a new database connection via the built-in JDBC driver using the
	 * given information, same function as above with JDBC url instead
	 * 
	 * @param url
	 *            JDBC URL
	 * @param userName
	 *            Username
	 * @param password
	 *            Password
	 * @param role
	 *            SYSDBA or null
	 * @return Returns a valid Connection instance
	 * @throws SQLException
	 */
	public static Connection getDBConnection(String url, String userName,
			String password, String role) throws SQLException
	{
		// Set the connection properties
		Properties props = new Properties();
		// Same rules as the host/port overload: a null user or password throws
		// NullPointerException.
		props.put("user", userName);
		props.put("password", password);
		
		// Are we using SYSDBA for login
		if (role != null) {
			// Only SYSDBA adds a property; any other role is ignored without a message.
			if (role.toUpperCase().equals("SYSDBA"))
				props.put("internal_logon", "sysdba");
		}
		
		// Update the data source information
		OracleDataSource ds = new OracleDataSource();
		// The url is passed through unchecked; a bad URL fails inside getConnection.
		ds.setURL(url);
		ds.setConnectionProperties(props);
		
		// And finally, the connection itself
		Connection con = ds.getConnection();
		
		// The caller owns and closes this connection.
		return con;
	}
	
	/**
	 * Uses the DBConnectionUtil class to get the connection to the given
	 * target using the provided credentials. Returns null if the arguments
	 * are invalid or an unexpected error occurs.
	 * 
	 * @param source_tgt_name
	 *            Source target name
	 * @param source_tgt_type
	 *            Source target type
	 * @param source_user_name
	 *            Source target's system username
	 * @param source_password
	 *            Source target's system password
	 * @param source_role
	 *            Source target's system role
	 * @param reposConn
	 *            Repository connection
	 * @return Database connection object
	 * @throws SQLException
	 */
	public static Connection getDBConnection(String source_tgt_name,
			String source_tgt_type, String source_user_name,
			String source_password, String source_role, Connection reposConn)
			throws SQLException
	{
		// Initialize the connection
		Connection conn = null;
		
		// SQLException is logged and thrown again. InvalidArgumentException and any other
		// Exception are logged and swallowed, so those cases return null.
		try {
			conn = DBConnectionUtil.getConnection(source_tgt_name,
					source_tgt_type, source_user_name, source_password,
					source_role, reposConn);
		} catch (SQLException se) {
			// The empty Object[] matches the logger overload that takes format arguments.
			m_log.severe("SQLException getting target connection for " + source_tgt_type + " " + source_tgt_name + ": " + se.getMessage(), new Object[0]);
			throw se;
		} catch (InvalidArgumentException iae) {
			m_log.severe("InvalidArgumentException getting target connection for " + source_tgt_type + " " + source_tgt_name + ": " + iae.getMessage(), new Object[0]);
		} catch (Exception e) {
			// Catches unchecked exceptions too, so the caller sees only a null return.
			m_log.severe("Exception in getting target connection", e);
			e.printStackTrace();
		}
		
		// May be null; callers must check before using it.
		return conn;
	}
	
	/**
	 * Gets the GUID for the source target
	 * 
	 * @param in_targetName
	 *            Source target name
	 * @param in_targetType
	 *            Target type
	 * @param in_reposCon
	 *            Repository connection
	 * @return GUID for the source target
	 * @throws SQLException
	 */
	public static String getTargetGuid(Connection in_reposCon,
			String in_targetName, String in_targetType) throws SQLException
	{
		// Both stay null if prepareStatement throws, so the close in the finally block must accept
		// nulls.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String guid = null;
		
		try {
			// Get the ps
			stmt = in_reposCon
					.prepareStatement(GraphSQLList.SQL_GET_TARGET_GUID);
			stmt.setString(1, in_targetName);
			stmt.setString(2, in_targetType);
			
			// Run the results
			rs = stmt.executeQuery();
			// Only the first row is used. With no matching target, null is returned rather than an
			// exception.
			if (rs.next())
				guid = rs.getString(1);
		} finally {
			// Closing in finally releases the statement even when executeQuery throws.
			JDBCUtil.close(stmt, rs);
		}
		
		return guid;
	}
	
	/**
	 * Function to get the average column rule size
	 * 
	 * @param avgColSizeImpact
	 *            Temp variable to store the average column size after applying
	 *            the column rules required for dumping of data of that column
	 * @param columnRuleType
	 *            Column rule type
	 * @param columnRuleValue
	 *            Column rule value
	 * @return Returns the adjusted average column size
	 */
	public static long getAvgColRuleSize(long avgColSizeImpact,
			int columnRuleType, String columnRuleValue)
	{
		// Reduce by the value length, never going below zero
		if (columnRuleType == 2 && columnRuleValue != null)
			avgColSizeImpact = avgColSizeImpact - columnRuleValue.length() > 0
					? avgColSizeImpact - columnRuleValue.length()
					: 0;
		else if (columnRuleType == 3 && columnRuleValue != null) {
			// Integer division makes extra / 2 always 0, so the hyphen has no effect. With
			// "12-34", length 5, the size drops by 6.
			int extra = (columnRuleValue.indexOf('-') > 0) ? 1 : 0;
			// Unlike type 2, this can go below zero. Any other rule type, or a null value, returns
			// the input unchanged.
			avgColSizeImpact = avgColSizeImpact
					- (columnRuleValue.length() + extra / 2 + 1);
		}
		// For type 2, an input of 10 with a value of length 4 gives 6, and with length 12 gives 0.
		return avgColSizeImpact;
	}
}
