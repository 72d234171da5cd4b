/*
 * Tests DBHelper with JMockit. @Mocked fields replace the Oracle connection, statement and result
 * set. Expectations blocks script what executeQuery returns or throws. MockUp classes replace
 * System.getenv, DBHelper.readProperties, DBHelper.getDBConnectionFromUtil and
 * DriverManager.getConnection to steer getDBConnection down its dev-mode or util branch. The
 * executeQuery tests cover the normal return, a rethrown SQLException, rejection of each null
 * argument, and queries long enough to reach the truncated log path.
 */
package oracle.sysman.db.metric.common;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import mockit.Expectations;
import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * This class is used to test the DBHelper methods using mockups
 * 
 * 
 */
public class DBHelperTest {

	@Mocked
	OracleConnection connection;

	@Mocked
	OraclePreparedStatement stmt;

	@Mocked
	OracleResultSet rs;

	/**
	 * @throws java.lang.Exception
	 */
	@BeforeClass
	public void setUp() throws Exception {

	}

	/**
	 * @throws java.lang.Exception
	 */
	@AfterClass
	public void tearDown() throws Exception {
	}

	private void setupExpectations() throws SQLException {
		// Records that preparing any SQL string yields the mocked statement and that executing it
		// yields the mocked result set.
		new Expectations() {
			{
				connection.prepareStatement(anyString);
				result = stmt;
				stmt.executeQuery();
				result = rs;
			}
		};

	}

	/**
	 * Test method for
	 * {@link oracle.sysman.db.metric.common.DBHelper#executeQuery(oracle.jdbc.OraclePreparedStatement, java.lang.String, java.lang.String)}
	 * .
	 * 
	 * @throws Exception
	 */
	@Test
	public void testExecuteQuery() throws Exception {
		// Only executeQuery is recorded; stmt.getConnection() returns a cascaded mock connection,
		// so the synchronized block and the setClientInfo calls in DBHelper.executeQuery run
		// without a database.
		new Expectations() {
			{
				stmt.executeQuery();
				result = rs;
			}
		};

		String query = "select * from tab";
		final String api = "GetConfigInfo";

		OracleResultSet resultSet = DBHelper.executeQuery(stmt, query, api);
		Assert.assertSame(resultSet, rs);
	}

	/**
	 * @throws Exception
	 * 
	 */
	@Test(expectedExceptions = SQLException.class)
	public void testExecuteQueryWhenException() throws Exception {
		new Expectations() {
			{
				stmt.executeQuery();
				// Assigning an exception as the result makes executeQuery throw it; DBHelper logs
				// the failure and rethrows, which expectedExceptions requires.
				result = new SQLException("Custom exception");
			}
		};

		String query = "select * from tab";
		final String api = "GetConfigInfo";

		DBHelper.executeQuery(stmt, query, api);

	}

	/**
	 * @throws Exception
	 * 
	 */
	@Test(expectedExceptions = IllegalArgumentException.class)
	public void testExecuteQueryWhenStatementIsNull() throws Exception {

		String query = "select * from tab";
		final String api = "GetConfigInfo";

		// The null check throws IllegalArgumentException before the statement is used, so the
		// assertion below is never reached.
		OracleResultSet resultSet = DBHelper.executeQuery(null, query, api);
		Assert.assertSame(resultSet, rs);
	}

	/**
	 * @throws Exception
	 * 
	 */
	@Test(expectedExceptions = IllegalArgumentException.class)
	public void testExecuteQueryWhenQueryIsNull() throws Exception {

		final String api = "GetConfigInfo";

		OracleResultSet resultSet = DBHelper.executeQuery(stmt, null, api);
		Assert.assertSame(resultSet, rs);
	}

	/**
	 * @throws Exception
	 * 
	 */
	@Test(expectedExceptions = IllegalArgumentException.class)
	public void testExecuteQueryWhenApiIsNull() throws Exception {

		String query = "select * from tab";

		OracleResultSet resultSet = DBHelper.executeQuery(stmt, query, null);
		Assert.assertSame(resultSet, rs);
	}

	/**
	 * @throws Exception
	 * 
	 */
	@Test
	public void testExecuteQueryWhenQueryIsLong() throws Exception {

		new Expectations() {
			{
				stmt.executeQuery();
				result = rs;
			}
		};

		// The 37-character clause repeated 300 times gives 11100 characters, above the
		// 10000-character log limit, so DBHelper logs only the first 9999 characters; 10010 is
		// just the builder's initial capacity.
		StringBuilder query = new StringBuilder(10010);
		String selectQuery = "select * from tab where name =testing";
		for (int i = 0; i < 300; i++) {
			query.append(selectQuery);
		}

		final String api = "GetConfigInfo";

		OracleResultSet resultSet = DBHelper.executeQuery(stmt,
				query.toString(), api);
		Assert.assertSame(resultSet, rs);
	}

	/**
	 * @throws Exception
	 * 
	 */
	@Test(expectedExceptions = SQLException.class)
	public void testExecuteLongQueryWhenException() throws Exception {

		new Expectations() {
			{
				stmt.executeQuery();
				result = new SQLException("Custom exception");
			}
		};

		// The same 11100-character query makes the failure path use its truncated log message too.
		StringBuilder query = new StringBuilder(10010);
		String selectQuery = "select * from tab where name =testing";
		for (int i = 0; i < 300; i++) {
			query.append(selectQuery);
		}

		final String api = "GetConfigInfo";

		DBHelper.executeQuery(stmt, query.toString(), api);

	}

	/**
	 * Test method for
	 * {@link oracle.sysman.db.metric.common.DBHelper#getDBConnection()} .
	 */
	@Test
	public void testGetDBConnection() throws Exception {

		// No properties file and no env is set
		new MockUp<DBHelper>() {
			@Mock
			OracleConnection getDBConnectionFromUtil() throws SQLException
			{
				return connection;
			}
		};

		// With the dev-mode variable set, getDBConnection may open a direct connection instead, so
		// identity is asserted only outside dev mode.
		OracleConnection actualConnection = DBHelper.getDBConnection();
		if (!CommonTestUtils.isDevMode()) {
			Assert.assertSame(actualConnection, connection);
		}
	}

	/**
	 * Test method for
	 * {@link oracle.sysman.db.metric.common.DBHelper#getDBConnection()} .
	 */
	@Test
	public void testGetDBConnectionWhenLocalENVSet() throws Exception {

		// Env is set
		new MockUp<System>() {
			// Returns "true" for every variable name, which forces the dev-mode branch.
			@Mock
			public String getenv(String name) {
				return "true";
			}
		};

		// Properties are present
		new MockUp<DBHelper>() {
			@Mock
			public Properties readProperties(String path) throws SQLException {
				// sid is given and servicename is absent, so the SID form of the connect string is
				// built: jdbc:oracle:thin:@host:1521:test.
				Properties props = new Properties();
				props.setProperty("hostname", "host");
				props.setProperty("port", "1521");
				props.setProperty("sid", "test");
				props.setProperty("username", "testuser");
				props.setProperty("password", "testpwd");
				return props;
			}
		};

		new MockUp<DriverManager>() {
			@Mock
			public Connection getConnection(String connectString,
					String userName, String password) throws SQLException {
				// Returning the mocked OracleConnection lets the cast in getDBConnection succeed
				// without network access.
				return connection;
			}
		};

		OracleConnection actualConnection = DBHelper.getDBConnection();
		Assert.assertSame(actualConnection, connection);
	}

	/**
	 * Test method for
	 * {@link oracle.sysman.db.metric.common.DBHelper#getDBConnection()} .
	 */
	@Test
	public void testGetDBConnectionWhenLocalENVSetAndPropsNotPresent()
			throws Exception {

		// Env is set
		new MockUp<System>() {
			@Mock
			public String getenv(String name) {
				return "true";
			}
		};

		// Falls back to the util connection
		new MockUp<DBHelper>() {
			// readProperties is not mocked here, so when the dev properties file cannot be read it
			// returns null and getDBConnection falls back to this mocked util connection.
			@Mock
			public OracleConnection getDBConnectionFromUtil() throws SQLException {
				return connection;
			}
		};

		OracleConnection actualConnection = DBHelper.getDBConnection();

		// Only non-null is checked, since a readable dev properties file with every required key
		// would route the call through DriverManager instead.
		Assert.assertNotNull(actualConnection);

	}
}
