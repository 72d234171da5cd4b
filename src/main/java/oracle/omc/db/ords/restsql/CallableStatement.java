package oracle.omc.db.ords.restsql;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * this class provides the JDBC like functionality to
 * execute a stored procedure in the REST SQL API.
 * currently, this class makes the REST execution of
 * procedures similar to normal SQL queries. the
 * result is made available in the same way as it
 * is for a SQL query.
 */
public class CallableStatement extends PreparedStatement {
	
	private static final Logger LOGGER = LogManager.getLogger(CallableStatement.class);

	private static final JsonFactory jsonFactory = new JsonFactory();
	
	private static final int PARAM_INDEX = 1;
	private static final int PARAM_STRING = 2;
	
	//	complete list of parameters with mode and type information
	private List<JsonNode> bindNodes = null;
	
	/**
	 * value returned by execute; always false
	 */
	private boolean result = false;
	
	/**
	 * result is never set to true, so execute always returns false, even when a result set is
	 * produced.
	 */
	protected CallableStatement(Connection conn, String sql) {
		super(conn, sql);
		result = false;
	}
	
	/**
	 * execute the procedure in this object. there are no bind parameters to be set
	 */
	public boolean execute() throws SQLException {
		//	the bind list is obtained as the result of the stored procedure
		return execute(false);
	}

	public boolean execute(boolean raw) throws SQLException {
		// The procedure runs as a query, and its binds come back in the result, read by readBinds.
		currResultSet = super.executeQuery(sql, raw);
		return result;
	}

	public InputStream getRawResult() throws SQLException {
		if (currResultSet != null) {
			return currResultSet.getRawResult();
		}
		throw new SQLException("No current ResultSet");
	}

	/**
	 * register output parameter based on index
	 * 
	 * @param paramIndex index of the parameter (1-based)
	 * @param type type of the parameter
	 */
	public void registerOutParameter(int paramIndex, SQLType type) {
		SQLBind bind = new SQLBind(paramIndex, type.toString());
		bind.setMode(SQLBind.Mode.OUT);
		addBind(bind);
		// Registering any OUT parameter makes readBinds keep the bind list from the response so
		// the getters can read it.
		outParams = true;
	}

	/**
	 * register parameter based on name
	 */
	public void registerOutParameter(String paramName, SQLType type) {
		SQLBind bind = new SQLBind(paramName, type.toString());
		bind.setMode(SQLBind.Mode.OUT);
		addBind(bind);
		outParams = true;
	}
	
	/**
	 * return the bound value as integer
	 * 
	 * @param paramIndex index of the bind 
	 * 
	 * @return the integer representation of the bound value.
	 * 
	 * @throws SQLException if conversion to integer is not
	 * possible, including a null value
	 */
	public int getInt(int paramIndex) throws SQLException {
		// A null value makes parseInt throw NumberFormatException, which is rethrown as
		// SQLException.
		String strVal = getString(paramIndex);
		int intVal = 0;
		try {
			intVal = Integer.parseInt(strVal);
		} catch (NumberFormatException ex) {
			throw new SQLException("Invalid integer value", ex);
		}
		return intVal;
	}

	/**
	 * return the bound value as String 
	 * 
	 * @param paramIndex index of the bind
	 *  
	 * @return the String representation of the bound value.
	 * 
	 * @throws SQLException
	 */
	public String getString(int paramIndex) throws SQLException {
		checkClosed();
		checkBinds();
		// Only the upper bound is checked here; an index with no matching bind node fails in
		// getBindNodeByIndex.
		checkBind(paramIndex);
		
		return _getStringBind(String.valueOf(paramIndex), PARAM_INDEX);
	}

	/**
	 * get value of a named parameter as integer
	 * 
	 * @param paramName name of the parameter
	 * 
	 * @return int value for the parameter
	 * 
	 * @throws SQLException
	 */
	public int getInt(String paramName) throws SQLException {
		String strVal = getString(paramName);
		int intVal = 0;
		try {
			intVal = Integer.parseInt(strVal);
		} catch (NumberFormatException ex) {
			throw new SQLException("Invalid integer value", ex);
		}
		return intVal;
	}
	
	/**
	 * get value of a named parameter
	 * 
	 * @param paramName name of the parameter
	 * 
	 * @return String value for the parameter
	 * 
	 * @throws SQLException
	 */
	public String getString(String paramName) throws SQLException {
		checkClosed();
		checkBinds();
		
		return _getStringBind(paramName, PARAM_STRING);
	}
	
	boolean hasOutParams() {
		return outParams;
	}

	@Override
	protected void readBinds(JsonParser parser) throws IOException {
		//	ensure that we have out params
		if (!outParams) {
			// Without OUT parameters the parent class handles the binds, and bindNodes stays null.
			super.readBinds(parser);
			return;
		}
		
		//	the structure must start with an array token
		JsonToken token = parser.getCurrentToken();
		if (token == JsonToken.START_ARRAY) {
			//	read the entire structure into a node
			Writer w = new StringWriter();
			JsonGenerator g = jsonFactory.createJsonGenerator(w);
			g.copyCurrentStructure(parser);
			g.close();
			// The whole bind array is copied into a tree so it can be looked up later by index or
			// name.
			JsonNode node = objMapper.readTree(w.toString());
			fillBinds(node);
		}
		//	at this point, we must be at the END_ARRAY token
		token = parser.getCurrentToken();
		// This advances past the closing token, whether or not the array was copied above.
		if (token == JsonToken.END_ARRAY) {
			//	read the next token
			parser.nextToken();
		}
	}

	private String _getStringBind(String param, int paramType)
			throws SQLException {
		int paramIndex = 0;
		String paramName = param;
		JsonNode bindNode = null;
		if (paramType == PARAM_INDEX) {
			paramIndex = Integer.parseInt(param);
			bindNode = getBindNodeByIndex(paramIndex);
		} else {
			bindNode = getBindNodeByName(paramName);
		}
		JsonNode mode = bindNode.path("mode");
		String modeVal = SQLBind.Mode.IN.toString();	//	IN is default
		if (!mode.isMissingNode()) {
			modeVal = mode.getTextValue();
		}
		String valNodePath = null;
		// OUT and INOUT binds return their value in the result field; every other mode uses value.
		// A missing or JSON null value gives null.
		if (SQLBind.Mode.OUT.toString().equalsIgnoreCase(modeVal)
				|| SQLBind.Mode.INOUT.toString().equalsIgnoreCase(modeVal)) {
			valNodePath = "result";
		} else {
			valNodePath = "value";
		}
		String value = null;
		JsonNode valNode = bindNode.path(valNodePath);
		if (!valNode.isMissingNode() && !valNode.isNull()) {
			value = valNode.asText();
		}
		return value;
	}
	
	private void fillBinds(JsonNode node) {
		// Earlier binds are cleared first, so a response that is not an array leaves no stale
		// binds.
		bindNodes = null;
		if (node == null || !node.isArray()) {
			//	ideally, we must throw an exception
			return;
		}
		bindNodes = new ArrayList<JsonNode>();
		Iterator<JsonNode> it = node.getElements();
		while (it.hasNext()) {
			bindNodes.add(it.next());
		}
	}
	
	private JsonNode getBindNodeByIndex(int index) throws SQLException {
		JsonNode bindNode = null;
		int idx = -1;
		// Binds without an index field are skipped, and the first match wins.
		for (JsonNode n : bindNodes) {
			JsonNode idxNode = n.path("index");
			if (idxNode.isMissingNode()) {
				continue;
			}
			idx = idxNode.asInt();
			if (idx == index) {
				bindNode = n;
				break;
			}
		}
		if (bindNode == null) {
			throw new SQLException("no bind parameter found");
		}
		return bindNode;
	}

	private JsonNode getBindNodeByName(String name) throws SQLException {
		JsonNode bindNode = null;
		String bindName = null;
		for (JsonNode n : bindNodes) {
			JsonNode idxNode = n.path("name");
			if (idxNode.isMissingNode()) {
				continue;
			}
			bindName = idxNode.getTextValue();
			// Names are matched ignoring case.
			if (name.equalsIgnoreCase(bindName)) {
				bindNode = n;
				break;
			}
		}
		if (bindNode == null) {
			throw new SQLException("no bind parameter found");
		}
		return bindNode;
	}
	
	private void checkClosed() throws SQLException {
		if (closed) {
			throw new SQLException("SQLResult is closed");
		}
	}
	private void checkBinds() throws SQLException {
		if (bindNodes == null || bindNodes.isEmpty()) {
			throw new SQLException("No binds found");
		}
	}
	private void checkBind(int paramIndex) throws SQLException {
		if (paramIndex > bindNodes.size()) {
			throw new SQLException("Invalid parameter index");
		}
	}
}
