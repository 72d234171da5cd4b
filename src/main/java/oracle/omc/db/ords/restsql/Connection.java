package oracle.omc.db.ords.restsql;

import java.net.MalformedURLException;
import java.net.URL;
import java.sql.SQLException;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Custom Connection object for ORDS REST SQL API
 * based on JDBC connection object 
 */
public class Connection {
	
	private static final Logger LOGGER = LogManager.getLogger(Connection.class);
	
	private static final String USER = "user";
	private static final String PASSWORD = "password";
	
	//	Connection closed status
	private boolean closed = false;
	
	//	Connection URL
	private String url = null;
	
	//	Connection properties
	private Properties info = null;

	private ORDSInfo ordsInfo = null;

	/**
	 * The URL and properties are checked at construction, so a bad URL or a missing user or
	 * password fails here.
	 */
	public Connection(String url, Properties info) throws SQLException {
		this.url = url;
		this.info = info;
		init();
	}
	
	private void init() throws SQLException {
		URL u = null;
		String user = null;
		String password = null;
		
		try {
			u = new URL(url);
		} catch (MalformedURLException ex) {
			throw new SQLException("Malformed URL", ex);
		}
		
		if (info != null && info.getProperty(USER) != null) {
			user = info.getProperty(USER);
		} else {
			throw new SQLException("Missing user property");
		}
		
		if (info != null && info.getProperty(PASSWORD) != null) {
			password = info.getProperty(PASSWORD);
		} else {
			throw new SQLException("Missing password property");
		}
		
		ordsInfo = new ORDSInfo(u, user, password);
		LOGGER.info("initialized connection properties");
	}
	
	/**
	 * creates a Statement object to execute the sqlquery
	 * 
	 * @return Statement object
	 * 
	 * @throws SQLException
	 */
	public Statement createStatement() throws SQLException {
		ensureOpen();
		return new Statement(this);
	}

	/**
	 * creates PreparedStatement object
	 * 
	 * @param sql SQL query for the SQL statement
	 * 
	 * @return PreparedStatement object
	 * 
	 * @throws SQLException
	 */
	public PreparedStatement prepareStatement(String sql) throws SQLException {
		ensureOpen();
		return new PreparedStatement(this, sql);
	}
	
	/**
	 * creates CallableStatement object
	 * 
	 * @param sql SQL stored procedure declaratoin
	 * 
	 * @return CallableStatement object
	 * 
	 * @throws SQLException
	 */
	public CallableStatement prepareCall(String sql) throws SQLException {
		ensureOpen();
		return new CallableStatement(this, sql);
	}
	
	/**
	 * set auto commit to true/false
	 * 
	 * @param autoCommit the mode to be set
	 */
	public void setAutoCommit(boolean autoCommit) throws SQLException {
		ensureOpen();
		LOGGER.warn("setting AutoCommit is not supported");
		// Only auto commit is supported. Setting it always throws, even to true.
		throw new UnsupportedOperationException("setting AutoCommit is not supported");
	}
	
	/**
	 * return auto commit mode. always true
	 * 
	 * @return true always
	 */
	public boolean getAutoCommit() throws SQLException {
		ensureOpen();
		return true;
	}
	
	/**
	 * commit the active transaction, if any
	 */
	public void commit() throws SQLException {
		// Commit does nothing but check the connection, since each call is already committed.
		ensureOpen();
		//	no-op. transactions not supported
	}

	/**
	 * roll-back the current transaction
	 */
	public void rollback() throws SQLException {
		ensureOpen();
		LOGGER.warn("Rollback is not supported");
		throw new UnsupportedOperationException("Rollback is not supported");
	}
	
	/**
	 * close this connection
	 */
	public void close() throws SQLException {
		// Closing only sets a flag, and statements made earlier are not closed.
		closed = true;
	}
	
	/**
	 * returns closed state of this connection
	 * 
	 * @return true if connection is closed, false otherwise
	 */
	public boolean isClosed() throws SQLException {
		return closed;
	}
	
	/**
	 * return connection URL
	 * 
	 * @return connection URL
	 */
	public String getURL() {
		return url;
	}
	
	/**
	 * return connection properties
	 * 
	 * @return connection properties
	 */
	public Properties getConnectionProperties() {
		return info;
	}

	protected ORDSInfo getORDSInfo() {
		return ordsInfo;
	}

	private void ensureOpen() throws SQLException {
		if (closed) {
			// The vendor error code 17008 goes with the Closed Connection message.
			throw new SQLException("Closed Connection", null, 17008);
		}
	}
}
