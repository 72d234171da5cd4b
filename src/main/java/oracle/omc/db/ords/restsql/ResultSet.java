/*
 * Reads the JSON response of a REST-enabled SQL call and exposes its rows through a cursor in the
 * style of JDBC. Unless raw is set, the constructor parses the whole stream at once. It raises any
 * errorCode reported for the first statement as an SQLException, keeps that statement's resultSet
 * node and iterates its items array. next moves the current row, and getters read one field of
 * that row by JSON key. Index-based getters first map a 1-based column to that key through lazily
 * built metadata. In raw mode the stream is left unread for getRawResult.
 */
package oracle.omc.db.ords.restsql;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Iterator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonNode;

/**
 * An <code>ResultSet</code> is returned as a result of executing an 
 * {@link PreparedStatement#executeQuery() executeQuery} method 
 * of a {@link PreparedStatement } object.
 * 
 */
public class ResultSet implements AutoCloseable {
	private static final Logger LOGGER = LogManager.getLogger(ResultSet.class);
	
	protected InputStream in;
	protected Connection conn;
	protected Statement stmt;

	// formatters
	protected static final SimpleDateFormat ISO8601_DF_DATE = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
	/**
	 * SimpleDateFormat is not thread-safe, so these shared instances are used only inside blocks
	 * synchronized on themselves. The date pattern has whole seconds and the timestamp pattern
	 * milliseconds; both end in an ISO 8601 zone designator.
	 */
	protected static final SimpleDateFormat ISO8601_DF_TS = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX");

	/**
	 * Fixed at construction; when true, rsNode, rows and metadata are never set.
	 */
	protected boolean raw;

	private JsonNode rsNode;
	private JsonNode rowsArrayNode;
	/**
	 * Iterator over the items array; it is null in raw mode or after close, which makes next
	 * return false.
	 */
	private Iterator<JsonNode> rows;
	private JsonNode currRowNode;
	private boolean closed;
	private ResultSetMetaData metadata;

	protected ResultSet() {
		this.in = null;
		this.conn = null;
		this.stmt = null;
		this.raw = false;
		this.rsNode = null;
		this.rowsArrayNode = null;
		this.rows = null;
		this.currRowNode = null;
		this.closed = false;
		this.metadata = null;
	}

	protected ResultSet(InputStream in, Connection conn, Statement stmt) throws SQLException {
		this(in, conn, stmt, false);
	}

	protected ResultSet(InputStream in, Connection conn, Statement stmt, boolean raw) throws SQLException {
		this.raw = raw;
		this.in = in;
		this.conn = conn;
		this.stmt = stmt;
		try {
			if (!raw) {
				this.rsNode = getResultSetNode(in);
			}
		} catch(IOException ex) {
			throw new SQLException("Error in reading the response", ex);
		}
		initRows();
	}

	private void initRows() throws SQLException {
		if (this.raw)
			return;

		// path returns a missing node rather than null, so a resultSet without items reaches the
		// else branch and fails construction.
		this.rowsArrayNode = rsNode.path("items");
		if (this.rowsArrayNode.isArray()) {
			this.rows = this.rowsArrayNode.getElements();
			
		} else {
			throw new SQLException("no rows in the resultSet");
		}
	}

	public InputStream getRawResult() throws SQLException {
		if (!this.raw) {
			throw new SQLException("ResultSet is not opened in raw mode");
		}
		return in;
	}

	/**
	 * Built once from the metadata array's JSON text and cached. Every index-based getter calls
	 * this, so a bad metadata array fails each of them.
	 */
	public ResultSetMetaData getMetaData() throws SQLException {
		if (metadata == null) {
			JsonNode mdNode = rsNode.path("metadata");
			if (!mdNode.isArray()) {
				throw new SQLException("no metadata in the resultSet");
			}
	
			try {
				metadata = new ResultSetMetaData(mdNode.toString());
			} catch(Exception ex) {
				throw new SQLException("error getting metadata");
			}
		}
		
		return metadata;
	}

	/**
	 * Rows only move forward. Before the first call there is no current row; once this returns
	 * false, currRowNode still holds the last row read.
	 */
	public boolean next() throws SQLException {
		boolean hasNext = false;
		
		if (rows != null && rows.hasNext()) {
			this.currRowNode = rows.next();
			hasNext = true;
		}
		return hasNext;
	}
	
	/**
	 * Example: getInt(2) reads the second metadata entry's jsonColumnName and looks that key up in
	 * the current row.
	 */
	public int getInt(int colIndex) throws SQLException {
		ResultSetMetaData rsmd = getMetaData();
		String column = rsmd.getJsonColumnName(colIndex);
		return getInt(column);
	}

	public int getInt(String column) throws SQLException {
		checkClosed();
		checkCurrentRow();
		
		JsonNode colNode = currRowNode.path(column);
		// asInt yields 0 for a JSON null or an absent key, so only getString can tell a null from
		// zero.
		return colNode.asInt();
	}

	public long getLong(int colIndex) throws SQLException {
		ResultSetMetaData rsmd = getMetaData();
		String column = rsmd.getJsonColumnName(colIndex);
		return getLong(column);
	}

	public long getLong(String column) throws SQLException {
		checkClosed();
		checkCurrentRow();
		
		JsonNode colNode = currRowNode.path(column);
		return colNode.asLong();
	}

	public float getFloat(int colIndex) throws SQLException {
		ResultSetMetaData rsmd = getMetaData();
		String column = rsmd.getJsonColumnName(colIndex);
		return getFloat(column);
	}

	public float getFloat(String column) throws SQLException {
		checkClosed();
		checkCurrentRow();
		
		// the value is read as text and parsed
		JsonNode colNode = currRowNode.path(column);
		// A JSON null reads as the text "null" and fails parsing, so unlike getInt this raises
		// SQLException instead of returning 0.
		String strVal = colNode.asText();
		
		float floatVal = 1.0f;
		try {
			floatVal = Float.parseFloat(strVal);
		} catch(NumberFormatException ex) {
			throw new SQLException("Invalid float value", ex);
		}
		
		return floatVal;
	}

	public double getDouble(int colIndex) throws SQLException {
		ResultSetMetaData rsmd = getMetaData();
		String column = rsmd.getJsonColumnName(colIndex);
		return getDouble(column);
	}

	public double getDouble(String column) throws SQLException {
		checkClosed();
		checkCurrentRow();
		
		JsonNode colNode = currRowNode.path(column);
		return colNode.asDouble();
	}

	public boolean getBoolean(int colIndex) throws SQLException {
		ResultSetMetaData rsmd = getMetaData();
		String column = rsmd.getJsonColumnName(colIndex);
		return getBoolean(column);
	}

	public boolean getBoolean(String column) throws SQLException {
		checkClosed();
		checkCurrentRow();
		
		JsonNode colNode = currRowNode.path(column);
		return colNode.asBoolean();
	}

	public Date getDate(int colIndex) throws SQLException {
		ResultSetMetaData rsmd = getMetaData();
		String column = rsmd.getJsonColumnName(colIndex);
		return getDate(column);
	}

	public Date getDate(String column) throws SQLException {
		// getString does the closed and current-row checks and returns null for a JSON null, which
		// is passed on as a null Date.
		String strVal = getString(column);
		if (strVal == null)
			return null;
		
		java.util.Date date = null;
		try {
			synchronized (ISO8601_DF_DATE) {
				date = ISO8601_DF_DATE.parse(strVal);
			}
		} catch(ParseException ex) {
			throw new SQLException("invalid date value: " + strVal);
		}
		
		// Only the parsed instant is kept; java.sql.Date wraps its epoch milliseconds.
		return new Date(date.getTime());
	}

	public Timestamp getTimestamp(int colIndex) throws SQLException {
		ResultSetMetaData rsmd = getMetaData();
		String column = rsmd.getJsonColumnName(colIndex);
		return getTimestamp(column);
	}

	public Timestamp getTimestamp(String column) throws SQLException {
		String strVal = getString(column);
		if (strVal == null)
			return null;
		
		java.util.Date date = null;
		try {
			synchronized (ISO8601_DF_TS) {
				date = ISO8601_DF_TS.parse(strVal);
			}
		} catch(ParseException ex) {
			throw new SQLException("invalid timestamp value: " + strVal);
		}
		
		return new Timestamp(date.getTime());
	}

	public String getString(int colIndex) throws SQLException {
		ResultSetMetaData rsmd = getMetaData();
		String column = rsmd.getJsonColumnName(colIndex);
		return getString(column);
	}

	public String getString(String column) throws SQLException {
		checkClosed();
		checkCurrentRow();
		
		// The key is lowercased only here, so getString("ID") reads field id while getInt("ID")
		// looks up ID unchanged.
		JsonNode colNode = this.currRowNode.path(column.toLowerCase());
		if (colNode.isNull()) {
			return null;
		}

		return colNode.asText();
	}

	/**
	 * Paging fields of the resultSet node. This method and the three below return 0 or false when
	 * rsNode is null, as in raw mode or after close.
	 */
	public int getCount() throws SQLException {
		if (this.rsNode != null) {
			JsonNode n = this.rsNode.path("count");
			return n.asInt();
		}
		
		return 0;
	}

	public boolean hasMore() throws SQLException {
		if (this.rsNode != null) {
			JsonNode n = this.rsNode.path("hasMore");
			return n.asBoolean();
		}
		
		return false;
	}

	public int getOffset() throws SQLException {
		if (this.rsNode != null) {
			JsonNode n = this.rsNode.path("offset");
			return n.asInt();
		}

		return 0;
	}

	public int getLimit() throws SQLException {
		if (this.rsNode != null) {
			JsonNode n = this.rsNode.path("limit");
			return n.asInt();
		}
		
		return 0;
	}

	/**
	 * Only drops parsed state; getters then fail in checkClosed and the paging methods return
	 * their defaults.
	 */
	@Override
	public void close() throws SQLException {
		this.currRowNode = null;
		this.rows = null;
		this.rsNode = null;
		this.closed = true;
	}

	protected boolean hasResultSet() {
		return !this.raw && this.rsNode != null; 
	}
	
	/**
	 * Expects items to be an array and reads only its first element; further statements in the
	 * response are not read.
	 */
	private JsonNode getResultSetNode(InputStream in) throws IOException, SQLException {
		JsonNode rootNode = Statement.objMapper.readTree(in);
		JsonNode node = rootNode.path("items");

		// assume node has only one element
		if (node.isArray()) {
			JsonNode stmtNode = node.get(0);
			onError(stmtNode);
			JsonNode rsn = stmtNode.path("resultSet");
			if (rsn == null || rsn.isNull() || rsn.isMissingNode()) {
				throw new SQLException("no resultSet in the response");
			}
			
			return rsn;
		}
		
		throw new SQLException("no resultSet in the response");
	}

	/**
	 * get returns null for an absent field, so a statement without errorCode passes. errorDetails
	 * becomes the message and errorCode the vendor code.
	 */
	private void onError(JsonNode stmtNode) throws SQLException {
		JsonNode n = stmtNode.get("errorCode");
		if (n != null && !n.isMissingNode()) {
			int errCode = n.asInt();
			String errDetails = stmtNode.get("errorDetails").asText();
			
			throw new SQLException(errDetails, null, errCode);
		}
	}

	private void checkClosed() throws SQLException {
		if (closed) {
			throw new SQLException("ResultSet is closed");
		}
	}

	/**
	 * Fails before the first next call, when no row has been read yet.
	 */
	private void checkCurrentRow() throws SQLException {
		if (currRowNode == null) {
			throw new SQLException("No current row");
		}
	}
}
