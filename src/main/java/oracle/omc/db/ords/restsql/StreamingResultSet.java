/*
 * Reads the JSON response of a REST SQL call as a forward-only stream and exposes it through
 * JDBC-style getters. The constructor calls preProcess, which moves one shared parser through the
 * env block, into the first entry of the items array until it finds an errorCode or a resultSet,
 * then through the column metadata, and stops just before the first row. next() then reads one row
 * object at a time into rowData, and each getter turns a column index or name into the row's JSON
 * key through maps built from the metadata, then parses the stored text. The paging values
 * hasMore, limit, offset and count come after the rows array, so they can be read only once next()
 * has returned false. In raw mode nothing is parsed and most methods throw.
 */
package oracle.omc.db.ords.restsql;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * The Class StreamingResultSet.
 */
public class StreamingResultSet extends ResultSet
{
	/**
	 * Logger 
	 */
	private static final Logger LOGGER = LogManager
			.getLogger(ResultSet.class);

	/**
	 * Shared by all instances; each result set gets its own parser over its response stream.
	 */
	private static final JsonFactory jsonFactory = new JsonFactory();

	/**
	 * The parser position is the state every read method shares: each one expects the current
	 * token left by the method called before it.
	 */
	private JsonParser parser = null;

	private boolean closed = false;
	
	/**
	 * Set by readEnv; defaultTz stays null when env has no string defaultTimeZone.
	 */
	private boolean hasEnv = false;
	private String defaultTz = null;

	/**
	 * hasStmt means the items array starts with an object; hasRs or hasError records which of
	 * resultSet or errorCode ended the scan in readResultSet.
	 */
	private boolean hasStmt = false;
	private boolean hasRs = false;
	private boolean hasError = false;

	/**
	 * colIndexMap maps a 1-based column position to its jsonColumnName and jsonColMap maps
	 * columnName to jsonColumnName; both are needed because row objects are keyed by JSON names.
	 */
	private boolean hasMetaData = false;
	private ResultSetMetaData metadata = null;
	private Map<Integer, String> colIndexMap = null;
	private Map<String, String> jsonColMap = null;

	/**
	 * next records that next() was called at least once; eofRows that it has returned false;
	 * emptyResultSet that the rows array closed at once.
	 */
	private boolean next = false;
	private boolean hasRowItems = false;
	private boolean emptyResultSet = false;
	private boolean eofRows = false;
	private Map<String, String> rowData = null;

	/**
	 * other is set after readOther has read the paging fields, so they are parsed only once.
	 */
	private boolean other = false;
	private boolean hasMore = false;
	private int limit = 0;
	private int offset = 0;
	private int count = 0;

	protected StreamingResultSet(InputStream in, Connection conn, Statement stmt, boolean raw) 
			throws SQLException
	{
		this.in = in;
		this.conn = conn;
		this.stmt = stmt;
		this.raw = raw;

		// Parsing happens here, so a malformed body or a server-side SQL error is thrown from the
		// executeQuery call that builds this object.
		preProcess();
	}
	
	private void preProcess () throws SQLException 
	{
		// In raw mode the stream is left unread for the caller, and no parser is created.
		if (this.raw)
			return;

		try
		{
			parser = jsonFactory.createJsonParser(in);
			readEnv();

			// Metadata and rows are read only when a resultSet field was found; otherwise
			// hasRowItems stays false and next() throws.
			if (readResultSet())
			{
				readMetaData();
				beforeFirstRow();
			}
		}
		catch (IOException ex)
		{
			throw new SQLException("Error in reading the response", ex);
		}				
	}

	@Override
	protected boolean hasResultSet() 
	{
		return hasRs;
	}
	
	/**
	 * Releases the maps and the parser; an IOException from the parser close is ignored so the
	 * stream close below still runs.
	 */
	public void close() throws SQLException
	{
		this.closed = true;
		this.metadata = null;
		this.rowData = null;
		this.colIndexMap = null;
		this.jsonColMap = null;
		
		if (this.parser != null)
		{
			try {
				this.parser.close();
			}
			catch (IOException e) {
			}
			this.parser = null;
		}
		
		// In raw mode the stream is not closed here, since the caller reads it directly.
		if (!this.raw)
			ORDSUtil.closeStream(in);		
	}

	public boolean isClosed() throws SQLException
	{
		return this.closed;
	}

	public boolean next() throws SQLException
	{
		ensureOpen();

		boolean exists = false;
		// The flag is set before reading, so getters after a false return report an exhausted
		// result set rather than a missing next call.
		this.next = true;

		if (!this.hasRowItems)
			throw new SQLException("Resultset has no items");

		if (!this.emptyResultSet) {
			try {
				exists = readCurrentRow();
			} catch (IOException ex) {
				throw new SQLException("Error in reading the response", ex);
			}
		}

		// Once the rows run out, readCurrentRow keeps finding END_ARRAY, so later calls also
		// return false.
		if (!exists) {
			this.eofRows = true;
			this.rowData = null;
		}

		return exists;
	}

	public int getInt(int colIndex) throws SQLException 
	{
		String name = getJsonColumnName(colIndex);
		return getIntVal(name);
	}

	public int getInt(String column) throws SQLException 
	{
		String name = getJsonColumnName(column);
		return getIntVal(name);
	}

	public long getLong(int colIndex) throws SQLException 
	{
		String name = getJsonColumnName(colIndex);
		return getLongVal(name);
	}

	public long getLong(String column) throws SQLException 
	{
		String name = getJsonColumnName(column);
		return getLongVal(name);
	}

	public float getFloat(int colIndex) throws SQLException 
	{
		String name = getJsonColumnName(colIndex);
		return getFloatVal(name);
	}

	public float getFloat(String column) throws SQLException 
	{
		String name = getJsonColumnName(column);
		return getFloatVal(name);
	}

	public double getDouble(int colIndex) throws SQLException 
	{
		String name = getJsonColumnName(colIndex);
		return getDoubleVal(name);
	}

	public double getDouble(String column) throws SQLException 
	{
		String name = getJsonColumnName(column);
		return getDoubleVal(name);
	}

	/**
	 * parseBoolean is true only for "true" in any case; SQL NULL, "1" or "Y" all give false.
	 */
	public boolean getBoolean(int colIndex) throws SQLException 
	{
		String name = getJsonColumnName(colIndex);
		String str = getStringVal(name);
		return Boolean.parseBoolean(str);
	}

	public boolean getBoolean(String column) throws SQLException 
	{
		String name = getJsonColumnName(column);
		String str = getStringVal(name);
		return Boolean.parseBoolean(str);
	}

	public java.sql.Date getDate(int colIndex) throws SQLException 
	{
		String name = getJsonColumnName(colIndex);
		return getDateVal(name);
	}

	public java.sql.Date getDate(String column) throws SQLException 
	{
		String name = getJsonColumnName(column);
		return getDateVal(name);
	}

	public java.sql.Timestamp getTimestamp(int colIndex) throws SQLException 
	{
		String name = getJsonColumnName(colIndex);
		return getTimestampVal(name);
	}

	public java.sql.Timestamp getTimestamp(String column) throws SQLException 
	{
		String name = getJsonColumnName(column);
		return getTimestampVal(name);
	}
	
	public String getString(int colIndex) throws SQLException 
	{
		String name = getJsonColumnName(colIndex);
		return getStringVal(name);
	}

	public String getString(String column) throws SQLException 
	{
		String name = getJsonColumnName(column);
		return getStringVal(name);
	}

	public ResultSetMetaData getMetaData() throws SQLException
	{
		ensureOpen();
		if (!this.hasMetaData)
			throw new SQLException("No metadata available");

		return metadata;
	}	
	
	/**
	 * Like hasMore, getOffset and getLimit, this triggers readOther, which throws until next() has
	 * returned false.
	 */
	public int getCount() throws SQLException
	{
		ensureOpen();
		if (!this.other)
			readOther();

		return this.count;
	}

	public boolean hasMore() throws SQLException
	{
		ensureOpen();
		if (!this.other)
			readOther();

		return this.hasMore;
	}

	public int getOffset() throws SQLException
	{
		ensureOpen();
		if (!this.other)
			readOther();

		return this.offset;
	}

	public int getLimit() throws SQLException
	{
		ensureOpen();
		if (!this.other)
			readOther();

		return this.limit;
	}

	/**
	 * The first nextToken consumes the outer START_OBJECT and the second expects an "env" field.
	 * After the env object, one more token is taken so the current token is the next field name,
	 * which readResultSet inspects without advancing; with no env the first field is left current.
	 */
	private void readEnv() throws IOException
	{
		LOGGER.info("reading env");

		parser.nextToken();
		JsonToken fieldToken = parser.nextToken();
		if (fieldToken == JsonToken.FIELD_NAME
				&& "env".equals(parser.getCurrentName())) {
			this.hasEnv = true;
			fieldToken = parser.nextToken();
			if (fieldToken == JsonToken.START_OBJECT) {
				fieldToken = parser.nextToken();
				while (fieldToken != null && fieldToken != JsonToken.END_OBJECT) {
					if (fieldToken == JsonToken.FIELD_NAME
							&& "defaultTimeZone".equals(parser.getCurrentName())) {
						// nextTextValue yields null when the value is not a JSON string.
						this.defaultTz = parser.nextTextValue();
					}
					fieldToken = parser.nextToken();
				}
			}

			parser.nextToken();
		}
		LOGGER.info("timezone: {}", this.defaultTz);
	}

	/**
	 * Expects the current token to be the "items" field. The loop then walks every token of the
	 * first item, nested ones included, until an errorCode or resultSet name appears; if neither
	 * appears it runs to the end of the stream and returns false.
	 */
	private boolean readResultSet() throws IOException, SQLException
	{
		LOGGER.info("looking for resultSet or errorCode");
	
		JsonToken token = parser.getCurrentToken();
		if (token == JsonToken.FIELD_NAME
				&& "items".equals(parser.getCurrentName())) {
			token = parser.nextToken();
			if (token == JsonToken.START_ARRAY) {
				token = parser.nextToken();
				if (token == JsonToken.START_OBJECT)
					this.hasStmt = true;
			}
		}

		if (this.hasStmt) {
			while ((token = parser.nextToken()) != null) {
				if (token == JsonToken.FIELD_NAME) {
					if ("errorCode".equals(parser.getCurrentName())) {
						this.hasError = true;
						LOGGER.info("found error");
						onError();
						break;
					} else if ("resultSet".equals(parser.getCurrentName())) {
						this.hasRs = true;
						LOGGER.info("found resultSet");
						break;
					} else if ("binds".equals(parser.getCurrentName())) {
						// Advances to the binds value before handing the parser to the statement,
						// whose readBinds may consume it.
						parser.nextToken();
						if (stmt != null)
							stmt.readBinds(parser);
					}
				}
			}
		}
		LOGGER.info("hasStmt: {}, hasRs: {}, hasError: {}", this.hasStmt,
				this.hasRs, this.hasError);

		return this.hasRs;
	}

	/**
	 * Starts at the errorCode field name and reads sibling fields until the item object ends;
	 * fields that are missing or not integers stay 0, and the method always throws.
	 */
	private void onError() throws IOException, SQLException
	{
		LOGGER.info("reading error info");

		int errCode = 0, errLine = 0, errColumn = 0;
		String field = null, errDetails = null;

		JsonToken token = parser.getCurrentToken();
		while (token != null && token != JsonToken.END_OBJECT) {
			if (token == JsonToken.FIELD_NAME) {
				field = parser.getCurrentName();
				switch (field) {
				case "errorCode":
					errCode = parser.nextIntValue(0);
					break;
				case "errorLine":
					errLine = parser.nextIntValue(0);
					break;
				case "errorColumn":
					errColumn = parser.nextIntValue(0);
					break;
				case "errorDetails":
					errDetails = parser.nextTextValue();
					break;
				}
			}
			token = parser.nextToken();
		}

		LOGGER.info("error code: {}, line: {}, column: {}, details: {}",
				errCode, errLine, errColumn, errDetails);

		// The server's errorDetails becomes the message and its errorCode the vendor code, with no
		// SQLState.
		throw new SQLException(errDetails, null, errCode);
	}

	/**
	 * The first nextToken steps onto the resultSet object and the second onto its first field,
	 * expected to be "metadata". Every column object advances the position, so for
	 * [{columnName:"ID",jsonColumnName:"id"},{columnName:"NAME",jsonColumnName:"name"}]
	 * colIndexMap becomes {1:"id",2:"name"} and jsonColMap {"ID":"id","NAME":"name"}.
	 */
	private void readMetaData() throws IOException
	{
		LOGGER.info("reading resultSet metadata");

		parser.nextToken();
		JsonToken fieldToken = parser.nextToken();
		if (fieldToken == JsonToken.FIELD_NAME
				&& "metadata".equals(parser.getCurrentName())) {
			this.hasMetaData = true;
			this.metadata = new ResultSetMetaData();
			this.colIndexMap = new HashMap<Integer, String>();
			this.jsonColMap = new HashMap<String, String>();

			fieldToken = parser.nextToken();
			if (fieldToken == JsonToken.START_ARRAY) {
				int colCount = 0;
				String field = null;
				Map<String, String> col = null;

				fieldToken = parser.nextToken();
				while (fieldToken != null
						&& fieldToken != JsonToken.END_ARRAY) {
					if (fieldToken == JsonToken.START_OBJECT) {
						col = new HashMap<String, String>();
					}

					if (fieldToken == JsonToken.END_OBJECT && col != null) {
						LOGGER.info("read column, name: {}, jsonName: {}, type: {}, precision: {}, scale: {}, nullable: {}",
								col.get("columnName"),
								col.get("jsonColumnName"),
								col.get("columnTypeName"),
								col.get("precision"), col.get("scale"),
								col.get("isNullable"));

						colCount++;
						this.metadata.addColumn(col);
						// A column without jsonColumnName still takes a position, but lookups by
						// its index or name fail.
						if (col.get("jsonColumnName") != null) {
							this.colIndexMap.put(colCount,
									col.get("jsonColumnName"));
							this.jsonColMap.put(col.get("columnName"),
									col.get("jsonColumnName"));
						}
						col = null;
					}

					if (fieldToken == JsonToken.FIELD_NAME && col != null) {
						field = parser.getCurrentName();
						parser.nextToken();
						// getText stores numbers and booleans as their text, so every value is
						// kept as a string.
						col.put(field, parser.getText());
					}

					fieldToken = parser.nextToken();
				}
				LOGGER.info("metadata has {} columns", colCount);
			}
		}
		if (!this.hasMetaData)
			LOGGER.warn("no metadata");
	}

	/**
	 * Leaves the parser on the first row's START_OBJECT, or on END_ARRAY for an empty array, which
	 * is the token readCurrentRow expects as current.
	 */
	private void beforeFirstRow() throws IOException
	{
		LOGGER.info("moving the pointer to just before the first row");

		JsonToken token = parser.nextToken();
		if (token == JsonToken.FIELD_NAME
				&& "items".equals(parser.getCurrentName())) {
			token = parser.nextToken();
			if (token == JsonToken.START_ARRAY) {
				this.hasRowItems = true;
				token = parser.nextToken();
				if (token == JsonToken.END_ARRAY) 
					this.emptyResultSet = true;
			}
		}
	}

	/**
	 * Builds a new rowData keyed by JSON column name, storing JSON null as Java null. A row object
	 * with no fields returns false and so ends iteration like the end of the array.
	 */
	private boolean readCurrentRow() throws IOException
	{
		LOGGER.info("reading current row data");
		JsonToken token = parser.getCurrentToken();
		if (token == JsonToken.END_ARRAY) {
			this.rowData = null;
			return false;
		}

		int colCount = 0;
		if (token == JsonToken.START_OBJECT) {
			this.rowData = new HashMap<String, String>();
			token = parser.nextToken();
			while (token != null && token != JsonToken.END_OBJECT) {
				if (token == JsonToken.FIELD_NAME) {
					colCount++;
					token = parser.nextToken();
					if (token == JsonToken.VALUE_NULL) {
						this.rowData.put(parser.getCurrentName(), null);
					} else {
						this.rowData.put(parser.getCurrentName(),
								parser.getText());
					}
				}
				token = parser.nextToken();
			}
			// Steps past the row's END_OBJECT so the next call finds the following START_OBJECT or
			// the closing END_ARRAY.
			parser.nextToken();		// move to the next item in the array
		}

		LOGGER.info("row has {} columns", colCount);
		return (colCount > 0);
	}

	/**
	 * Valid only with the parser on the rows END_ARRAY; it reads the remaining fields of the
	 * resultSet object up to its END_OBJECT.
	 */
	private void readOther() throws SQLException
	{
		LOGGER.info("reading other resultSet data");

		JsonToken token = parser.getCurrentToken();
		if (token != JsonToken.END_ARRAY)
			throw new SQLException(
					"Cannot read until the ResultSet is exhausted");

		try {
			String name = null;
			while (token != null && token != JsonToken.END_OBJECT) {
				if (token == JsonToken.FIELD_NAME) {
					name = parser.getCurrentName();
					switch (name) {
					case "hasMore":
						this.hasMore = parser.nextBooleanValue();
						break;
					case "limit":
						this.limit = parser.nextIntValue(0);
						break;
					case "offset":
						this.offset = parser.nextIntValue(0);
						break;
					case "count":
						this.count = parser.nextIntValue(0);
						break;
					}
				}

				token = parser.nextToken();
			}
			this.other = true;

		} catch (IOException ex) {
			throw new SQLException("Error in reading the response", ex);
		}
	}

	/**
	 * Checks run in order raw mode, this result set, its statement, then its connection; the last
	 * two use the same vendor codes as Statement.ensureOpen.
	 */
	private void ensureOpen() throws SQLException
	{
		assertNonRaw(); 

		if (closed) {
			throw new SQLException("Closed ResultSet", null, 17010);
		}
		
		if (this.stmt != null && this.stmt.isClosed()) {
			throw new SQLException("Closed Statement", null, 17009);
		}
		if (this.conn != null && this.conn.isClosed()) {
			throw new SQLException("Closed Connection", null, 17008);
		}
	}
	
	private void assertNonRaw() throws SQLException
	{
		if (this.raw)
			throw new SQLException("ResultSet opened in raw mode");
	}

	private void nextCalled() throws SQLException
	{
		if (!this.next) {
			throw new SQLException("ResultSet.next was not called", null,
					17014);
		}
	}

	private void rowExists() throws SQLException
	{
		if (this.eofRows || this.emptyResultSet) {
			throw new SQLException("Exhausted Resultset", null, 17011);
		}
	}

	/**
	 * Positions are 1-based as built in readMetaData, so 0 or any number past the last mapped
	 * column throws 17003.
	 */
	private String getJsonColumnName(int index) throws SQLException
	{
		assertNonRaw(); 
		
		if ((this.colIndexMap == null || this.colIndexMap.get(index) == null)) {
			throw new SQLException("Invalid column index", null, 17003);
		}

		return this.colIndexMap.get(index);
	}

	/**
	 * Tries the exact name, then its upper-case form, so "id" finds a column named "ID"; when both
	 * fail it throws 17006.
	 */
	private String getJsonColumnName(String col) throws SQLException 
	{
		assertNonRaw();
		
		if (this.jsonColMap != null && this.jsonColMap.get(col) != null)
			return this.jsonColMap.get(col);

		if (this.jsonColMap != null
				&& this.jsonColMap.get(col.toUpperCase()) != null)
			return this.jsonColMap.get(col.toUpperCase());

		throw new SQLException("Invalid column name", null, 17006);
	}

	/**
	 * Name lookup in the public getters comes first, so an unknown column is reported before a
	 * closed or exhausted state. A key absent from the row object returns null.
	 */
	private String getStringVal(String name) throws SQLException 
	{
		ensureOpen();
		nextCalled();
		rowExists();

		return this.rowData.get(name);
	}

	/**
	 * SQL NULL gives 0 as in JDBC; text such as "12.5" or a value outside int range throws 17004.
	 */
	private int getIntVal(String name) throws SQLException 
	{
		int val = 0;
		String str = getStringVal(name);
		if (str == null)
			return val;

		try {
			val = Integer.parseInt(str);
		} catch (NumberFormatException ex) {
			throw new SQLException("Invalid column type", null, 17004, ex);
		}

		return val;
	}

	private long getLongVal(String name) throws SQLException 
	{
		long val = 0;
		String str = getStringVal(name);
		if (str == null)
			return val;

		try {
			val = Long.parseLong(str);
		} catch (NumberFormatException ex) {
			throw new SQLException("Invalid column type", null, 17004, ex);
		}

		return val;
	}

	/**
	 * SQL NULL gives 0; text that Float.parseFloat rejects throws 17004.
	 */
	private float getFloatVal(String name) throws SQLException 
	{
		float val = 0;
		String str = getStringVal(name);
		if (str == null)
			return val;

		try {
			val = Float.parseFloat(str);
		} catch (NumberFormatException ex) {
			throw new SQLException("Invalid column type", null, 17004, ex);
		}

		return val;
	}

	/**
	 * SQL NULL gives 0; text that Double.parseDouble rejects throws 17004.
	 */
	private double getDoubleVal(String name) throws SQLException 
	{
		double val = 0;
		String str = getStringVal(name);
		if (str == null)
			return val;

		try {
			val = Double.parseDouble(str);
		} catch (NumberFormatException ex) {
			throw new SQLException("Invalid column type", null, 17004, ex);
		}

		return val;
	}

	/**
	 * The date formatter is shared, so parsing is synchronized on it; SQL NULL gives null and
	 * unparsable text throws 17004.
	 */
	public Date getDateVal(String name) throws SQLException 
	{
		String str = getStringVal(name);
		if (str == null) {
			return null;
		}
		java.util.Date date = null;
		try {
			synchronized (ISO8601_DF_DATE) {
				date = ISO8601_DF_DATE.parse(str);
			}
		} catch (ParseException ex) {
			throw new SQLException("Invalid column type", null, 17004, ex);
		}
		return new Date(date.getTime());
	}

	/**
	 * Same pattern as getDateVal, using the shared timestamp formatter.
	 */
	public Timestamp getTimestampVal(String name) throws SQLException 
	{
		String str = getStringVal(name);
		if (str == null) {
			return null;
		}
		java.util.Date date = null;
		try {
			synchronized (ISO8601_DF_TS) {
				date = ISO8601_DF_TS.parse(str);
			}
		} catch (ParseException ex) {
			throw new SQLException("Invalid column type", null, 17004, ex);
		}
		return new Timestamp(date.getTime());
	}
}
