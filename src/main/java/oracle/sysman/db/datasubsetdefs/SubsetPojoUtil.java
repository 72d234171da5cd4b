package oracle.sysman.db.datasubsetdefs;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class has util methods for Pojo:
 * 
 * 1. getRepConnection, which gets a connection from EMSecurityContext.
 * 2. executeCallableStatement to execute update methods like merge.
 * 3. getRepositoryConnection, which gets a connection from the repository
 * data source.
 * 
 */

public class SubsetPojoUtil {

	/**
	 * Shared by every call; the class holds no other state.
	 */
	private static Logger m_log = Logger.getLogger(SubsetPojoUtil.class);

	//This method executes Callable statements
	public static void executeCallableStatement(Connection repConn,
			String sqlQuery, Object[] bindings) throws SQLException {
	
		CallableStatement stmt = null;
		try {
			stmt = repConn.prepareCall(sqlQuery);
			m_log.fine("executeCallableStatement query" + sqlQuery);
			// Do the bindings
			for (int x = 0; (bindings != null) && x < bindings.length; x++) {
				if (bindings[x] instanceof String) {
					stmt.setString(x + 1, (String) bindings[x]);
				} else if (bindings[x] instanceof Long) {
					stmt.setLong(x + 1, ((Long) bindings[x]).longValue());
				} else if (bindings[x] instanceof Integer) {
					stmt.setInt(x + 1, ((Integer) bindings[x]).intValue());
				}
				m_log.fine("printing bindings.." + bindings[x]);
			}
			stmt.executeUpdate();
		} finally {
			// Runs on failure too, so the statement is released even when prepareCall or
			// executeUpdate throws.
			JDBCUtil.close(stmt);
		}
	
	}

	// obtain a connection to reposiroty.
	public static Connection getRepConnection() {
		Connection con = null;
		// Returns null, rather than throwing, when there is no security context or getting the
		// connection fails. Callers must check for null.
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		if (sc != null) {
			try {
				con = EMSecurityContext.getConnection();
			} catch (SQLException se) {
				m_log.severe("error in getRepConnection : ", se);
				return null;
			}
		} else {
			return null;
		}
		return con;
	}

	/**
	 * Method to get a connection to the repository
	 * 
	 * @return - Repository database connection
	 * @throws NamingException
	 * @throws SQLException
	 */
	public static Connection getRepositoryConnection() throws NamingException,
			SQLException {
		// Looks up the repository data source by its JNDI name. A lookup failure surfaces as
		// NamingException.
		Context ctx = new InitialContext();
		DataSource ds = (DataSource) ctx
				.lookup("java:comp/env/jdbc/EMReposDS");
		return ds.getConnection();
	}

}
