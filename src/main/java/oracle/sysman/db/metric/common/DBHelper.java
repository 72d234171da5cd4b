package oracle.sysman.db.metric.common;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Properties;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class acts as DAO Layer for ecm.
 * 
 *
 */
public class DBHelper {

	private static Logger s_logger = Logger.getLogger(DBHelper.class);
	private static final int MAX_STRING_LOG_LENGTH = 10000;
	private static final long SLOW_THRESHOLD_MS = 10000;
	private static final String SLOW_QUERY = "SLOW_QUERY";
	private static final long VERY_SLOW_THRESHOLD_MS = 50000;
	private static final String VERY_SLOW_QUERY = "VERY_SLOW_QUERY";
	private static final String QUERY_RESULT_LOG_MSG = "When querying DB with query {0} ---. Time taken: [Query Execution: {1} ms] {2}. API name: {3}";
	private static final String QUERY_RESULT_EXCEPTION_MSG = "Cannot query DB with query {0}. Response is ---{1}---. Time taken: [Query Execution: {2} ms] {3} WITH ERROR.  API name: {4}";

	private static GEFHelper _gefHelper = null;

	public static void setGefHelper(GEFHelper gefHelper) {
		_gefHelper = gefHelper;
	}

	public static GEFHelper getGefHelper() {
		return _gefHelper;
	}

	/**
	 * Get the connection required for executing any database operation.
	 * 
	 * @return the database connection
	 * @throws SQLException
	 *             - if the connection cannot be obtained
	 */
	public static OracleConnection getDBConnection() throws SQLException {
		
		
		// Check if in dev mode
		String ecmDevMode = System.getenv(MetricConstants.DEV_MODE_ENV_VAR);
		// Dev mode matches CommonTestUtils.isDevMode: the variable must equal "true", ignoring
		// case.
		if (ecmDevMode != null && ecmDevMode.equalsIgnoreCase("true")) {
			
			// A missing or unreadable file makes readProperties return null, and the code then
			// falls back to the util connection.
			Properties props = readProperties("/tmp/em_ecm_dev_db.properties");
			if (props != null) {
				String host = (String) props.get("hostname");
				String port = (String) props.get("port");
				String sid = (String) props.get("sid");
				String svcname = (String) props.get("servicename");
				String userName = (String) props.get("username");
				String password = (String) props.get("password");

				// Either sid or servicename is required; if both are absent the code falls back to
				// the util connection.
				if (host != null && port != null && (sid != null || svcname != null)
						&& userName != null && password != null) {
					String connectString = null;
					// When both sid and servicename are set, sid wins and the host:port:sid form
					// is used.
					if (sid != null) {
						connectString = "jdbc:oracle:thin:@" + host + ":" + port
								+ ":" + sid;
					} else if (svcname != null) {
						connectString = "jdbc:oracle:thin:@"
								+ "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST="
								+ host
								+ ")(PORT="
								+ port
								+ ")))(CONNECT_DATA=(SERVICE_NAME="
								+ svcname + ")))";
					}
					System.out.println("DEBUG connectString " + connectString );
					s_logger.info("DEBUG connectString " + connectString);
					
					// Get the connection directly
					return (OracleConnection) DriverManager
							.getConnection(connectString, userName, password);
				}
			}
		}
		// Reached when dev mode is off, the file is absent, or a required property is missing.
		return getDBConnectionFromUtil();
	}

	/**
	 * Execute the query with the module and action client info set.
	 * 
	 * @param stmt
	 *            - Prepared Statement
	 * @param query
	 *            - the query text, used for logging
	 * @param api
	 *            - the API name, set as client action
	 * @return - a result set
	 * @throws SQLException
	 *             - if the query cannot be executed
	 */

	public static OracleResultSet executeQuery(OraclePreparedStatement stmt,
			String query, String api) throws SQLException {
		
		long startTime = 0;
		OracleResultSet rs = null;		
		
		// All three arguments are required; a null fails fast with IllegalArgumentException before
		// any timing or client info is touched.
		if(stmt == null || query == null || api == null)
		{
			throw new IllegalArgumentException("Invalid input parameters for stmt or query or api");
		}
		
		try {
			startTime = System.currentTimeMillis();
			Connection conn = stmt.getConnection();
			// Locking the connection keeps other threads that share it from overwriting MODULE and
			// ACTION between set and execute.
			synchronized (conn) {
				conn.setClientInfo("OCSID.MODULE", MetricConstants.QUERY_MODULE_NAME);
				conn.setClientInfo("OCSID.ACTION",api);
				try {
					rs = (OracleResultSet) stmt.executeQuery();
				} finally {
					// Module and action are cleared whether or not executeQuery throws.
					conn.setClientInfo("OCSID.MODULE",null);
					conn.setClientInfo("OCSID.ACTION",null);
				}
			}
		} catch (SQLException ex) {
			// The time is measured from before getConnection, so lock wait is included in the
			// logged time.
			final long queryExecutionTime = System.currentTimeMillis()
					- startTime;
			logQueryWithException(query, ex, queryExecutionTime, api);
			throw ex;
		}
		final long queryExecutionTime = System.currentTimeMillis() - startTime;
		logQuery(query, queryExecutionTime, api);
		return rs;

	}

	/**
	 * @param query
	 * @param queryExecutionTime
	 * @param api
	 */
	private static void logQuery(String query, long queryExecutionTime,
			String api) {
		int queryLen = 0;
		if (query != null) {
			queryLen = query.length();
		}

		// Long queries are cut to their first 9999 characters (MAX_STRING_LOG_LENGTH - 1) to bound
		// the log entry size.
		if (query != null && queryLen > MAX_STRING_LOG_LENGTH) {
			s_logger.info(MessageFormat.format(
					QUERY_RESULT_LOG_MSG,
					query.substring(0, MAX_STRING_LOG_LENGTH - 1),
					queryExecutionTime, getQueryPerformance(queryExecutionTime), api));
		} else {
			s_logger.info(MessageFormat.format(QUERY_RESULT_LOG_MSG,
					query, queryExecutionTime, getQueryPerformance(queryExecutionTime), api));
		}
	}

	/**
	 * @param query
	 * @param ex
	 * @param queryExecutionTime
	 * @param api
	 */
	private static void logQueryWithException(String query, Exception ex,
			long queryExecutionTime,String api) {
		System.err.println("ERROR in query " + query);
		int queryLen = 0;
		if (query != null) {
			queryLen = query.length();
		}

		if (query != null && queryLen > MAX_STRING_LOG_LENGTH) {
			s_logger.info(MessageFormat.format(
					QUERY_RESULT_EXCEPTION_MSG,
					query.substring(0, MAX_STRING_LOG_LENGTH - 1),
					ex.getMessage(), queryExecutionTime, getQueryPerformance(queryExecutionTime),
					api));
		} else {
			s_logger.info(MessageFormat.format(QUERY_RESULT_EXCEPTION_MSG,
					query, ex.getMessage(), queryExecutionTime, getQueryPerformance(queryExecutionTime), api));
		}
	}

	/**
	 * @param timeTaken
	 * @return the slow query marker, or an empty string
	 */
	private static String getQueryPerformance(long timeTaken) {
		// Very slow is checked first so that a 60000 ms query gets VERY_SLOW_QUERY and not
		// SLOW_QUERY; below 10000 ms the marker is empty.
		if (timeTaken >= VERY_SLOW_THRESHOLD_MS) {
			return VERY_SLOW_QUERY;
		} else if (timeTaken >= SLOW_THRESHOLD_MS) {
			return SLOW_QUERY;
		}
		return "";
	}

	/*****
	 * Reads the properties of db connection from local file .
	 * 
	 */
	public static Properties readProperties(String path) {

		String fileName = path;

		FileInputStream is = null;
		try {
			is = new FileInputStream(fileName);
			Properties props = new Properties();
			props.load(is);
			return props;
		} catch (Exception ex) {
			s_logger.log(Level.SEVERE,
					"Error in getting properties for db connection from local file");
			return null;
		} finally {
			// The stream is closed on every path; a failure to close is only logged and does not
			// change the returned value.
			if (is != null) {
				try {
					is.close();
				} catch (IOException ex) {
					s_logger.log(Level.SEVERE,
							"Error in closing properties file");
				}
			}
		}
	}
	
	/**
	 * Get the database connection using the util api.  
	 * @return the Oracle connection
	 */
	public static OracleConnection getDBConnectionFromUtil() throws SQLException
	{
		
		return (OracleConnection) EMSecurityContext.getConnection();
	}

}
