package oracle.omc.db.ords.restsql;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.core.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.omc.db.rest.RESTClient;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * The <code>Statement</code> class is a JDBC like wrapper around the ORDS _/sql REST interface functionality.
 * Execute SQL statements against an Oracle Database using a REST interface.
 */
public class Statement implements AutoCloseable
{
	/**
	 * Returns Jackson JSON mapper.
	 */
	protected static final ObjectMapper objMapper = new ObjectMapper();	

	/**
	 * Returns default fetch size
	 */
	public static final int DEFAULT_FETCH_SIZE = 500; 

	/**
	 * Returns SQL query to be executed
	 */	
	protected String sql = null;

	/**
	 * Returns batching mode flag
	 */
	protected boolean batchMode = false;

	/**
	 * Returns closed flag
	 */
	protected boolean closed = false;

	/**
	 * Returns an instance of <code>Connection</code> for the statement
	 */
	protected Connection conn = null;

	/**
	 * Returns an instance of {@link ResultSet} for the statement
	 */
	protected ResultSet currResultSet = null;

	/**
	 * Returns fetch size for the statement
	 */
	protected int fetchSize = DEFAULT_FETCH_SIZE;

	/**
	 * Returns offset value for the statements fetch
	 */
	protected short offset = 0;

	/**
	 * Logger
	 */
	private static final Logger LOGGER = LogManager.getLogger(Statement.class);

	/**
	 * Default constructor.
	 */
	protected Statement()
	{
	}

	/**
	 * Constructor
	 * 
	 * @param conn
	 *            The {@link Connection} this {@linkplain Statement} will be initialized with.
	 */
	protected Statement(Connection conn) 
	{
		this.conn = conn;
	}

	/**
	 * Execute SQL Query and returns a {@link ResultSet}. This method is short hand for
	 * <code>executeQuery(sql,false)</code>
	 * 
	 * @param sql
	 *            A {@link String} containing the SQL statement.
	 * @return A {@link ResultSet} instance
	 * @throws SQLException
	 *             the SQL exception
	 */
	public ResultSet executeQuery(String sql) throws SQLException 
	{
		return executeQuery(sql, false);
	}
	
	/**
	 * When raw is true the returned result set does not parse the response and leaves the entity
	 * stream to the caller; otherwise the JSON is parsed at once and the stream closes with the
	 * result set.
	 */
	public ResultSet executeQuery(String sql, boolean raw) throws SQLException 
	{
		ensureOpen();
		if (currResultSet != null) {
			currResultSet.close();
			currResultSet = null;
		}
		this.sql = sql;

		ClientResponse resp = null; 
		InputStream in = null;
		try {
			String json = generateJsonQuery();
			resp = post(json);
			// Any status other than 200, including a missing response, is reported without reading
			// the body.
			if (resp == null || resp.getStatus() != ClientResponse.Status.OK.getStatusCode()) {
				throw new SQLException("error in executing the statement");
			}

			LOGGER.info("status: {}, hasEntity: {}", resp.getStatus(),
					resp.hasEntity());
			in = resp.getEntityInputStream();
			currResultSet = new StreamingResultSet(in, conn, this, raw);
			return currResultSet;

		} catch (Exception ex) {
			ORDSUtil.closeStream(in);
			ORDSUtil.closeResponse(resp);
			// SQLExceptions, including database errors raised while the constructor parses the
			// response, pass through unwrapped so their error code survives.
			if (ex instanceof SQLException) {
				throw (SQLException) ex;
			}
			LOGGER.error("error in executing the statement", ex);
			throw new SQLException("error in executing the statement", ex);
		}
	}

	/**
	 * Offset and limit are sent only when positive, so zero leaves the server defaults in effect.
	 */
	protected String generateJsonQuery() throws IOException {
		SQLRequest req = new SQLRequest(sql);
		if (offset > 0) {
			req.setOffset(offset);
		}
		if (fetchSize > 0) {
			req.setLimit(fetchSize);
		}

		String json = objMapper.writeValueAsString(req);
		LOGGER.info("json qry {}", json);
		return json;
	}

	/**
	 * Every call sends the credentials as a Basic authorization header built from the connection's
	 * ORDS info.
	 */
	protected ClientResponse post(String jsonQry) throws Exception 
	{
		ORDSInfo info = conn.getORDSInfo();
		String url = info.getURL().toString();
		String authHdr = getAuthorizationHeader(info.getUserName(),
				info.getPassword());

		Map<String, String> hdrs = new HashMap<String, String>();
		hdrs.put("Content-Type", "application/json");
		hdrs.put("Authorization", authHdr);

		return RESTClient.request("POST", url, null, hdrs, jsonQry);
	}

	/**
	 * Marks the statement closed before closing the current result set, so later calls on that
	 * result set fail the closed-statement check too.
	 */
	@Override
	public void close() throws SQLException 
	{
		this.closed = true;
		if (currResultSet != null) {
			currResultSet.close();
		}
	}

	public boolean isClosed() throws SQLException 
	{
		return this.closed;
	}

	/**
	 * A statement with no connection is not checked for a closed connection.
	 */
	protected void ensureOpen() throws SQLException 
	{
		if (closed) {
			throw new SQLException("Closed Statement", null, 17009);
		}

		if (this.conn != null && this.conn.isClosed()) {
			throw new SQLException("Closed Connection", null, 17008);
		}
	}

	/**
	 * Hook called while the response is parsed, with the parser positioned on the value of the
	 * "binds" field; an override must consume that whole value.
	 */
	protected void readBinds(JsonParser parser) throws IOException 
	{
		// binds are not read by this statement type
	}

	public ResultSet getResultSet() throws SQLException 
	{
		return this.currResultSet;
	}

	/**
	 * Non-positive values are ignored and keep the previous fetch size.
	 */
	public void setFetchSize(int rows) throws SQLException 
	{
		if (rows > 0) {
			this.fetchSize = rows;
		}
	}

	public int getFetchSize() throws SQLException 
	{
		return this.fetchSize;
	}

	/**
	 * Offset is a short, so values above 32767 cannot be set; non-positive values are ignored and
	 * keep the previous one.
	 */
	public void setOffset(short offset) {
		if (offset > 0) {
			this.offset = offset;
		}
	}

	public short getOffset() {
		return this.offset;
	}

	/**
	 * Example: user "scott" with password "x" encodes the text "scott:x" and yields "Basic "
	 * followed by its Base64 form.
	 */
	static String getAuthorizationHeader(String user, String password) 
	{
		LOGGER.info("get Authorization header");
		StringBuilder sb = new StringBuilder();
		byte[] data = Base64.encode(user + ":" + password);
		sb.append("Basic ");
		sb.append(new String(data));
		return sb.toString();
	}
}
