/*
 * Turns SQL text and parameter values into a JSON request for the REST-enabled SQL service and
 * runs it through the inherited Statement execution path. Each setter wraps its value in an
 * SQLBind tagged with a type name and records it under its index or name. paramBinds finds any
 * earlier bind for the same key, while binds keeps the order in which keys were first set.
 * generateJsonQuery copies binds, paging values and the out-parameter flag into an SQLRequest and
 * serializes it.
 */
package oracle.omc.db.ords.restsql;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class PreparedStatement extends Statement {
	private static final Logger LOGGER = LogManager.getLogger(PreparedStatement.class);

    /**
     * Ordered list written as the request's binds; stays null until the first bind is added.
     */
    protected List<SQLBind> binds = null;
    /**
     * When true the request asks the service to send binds back in its response.
     */
    protected boolean outParams = false;
    /**
     * Keys are an Integer index or a String name, so index 1 and name "1" are different keys.
     */
    private final Map<Object, SQLBind> paramBinds = new HashMap<Object, SQLBind>();

    protected PreparedStatement() {}

    protected PreparedStatement(Connection conn, String sql) {
        this.conn = conn;
        this.sql = sql;
    }

    @Override
    protected String generateJsonQuery() throws IOException {
        SQLRequest req = new SQLRequest(sql);
        if (binds != null && !binds.isEmpty()) {
            req.setBinds(binds);
        }
        // Offset and limit are sent only when positive; otherwise SQLRequest keeps its defaults of
        // 0 and 500.
        if (this.offset > 0) {
            req.setOffset(this.offset);
        }
        if (this.fetchSize > 0) {
            req.setLimit(this.fetchSize);
        }
        if (outParams) {
        	req.fetchResponseItem(SQLRequest.ResponseItem.BINDS, Boolean.TRUE);
        }

        String json = objMapper.writeValueAsString(req);
        if (binds == null || binds.isEmpty() || LOGGER.isDebugEnabled()) {
        	LOGGER.debug("json qry {}", json);
        }
        return json;
    }
    
    /**
     * Discards a binds section: advances until the first END_ARRAY or end of input, then steps one
     * token past it.
     */
    @Override
    protected void readBinds(JsonParser parser) throws IOException {

		JsonToken token = parser.getCurrentToken();

		while (token != null && token != JsonToken.END_ARRAY) {
			token = parser.nextToken();
		}

		if (token == JsonToken.END_ARRAY) {
			token = parser.nextToken();
		}
	}
    
	public ResultSet executeQuery() throws SQLException {
		return executeQuery(false);
	}

	/**
	 * raw decides whether the ResultSet parses rows or hands back the response stream unread.
	 */
	public ResultSet executeQuery(boolean raw) throws SQLException {
		return super.executeQuery(this.sql, raw);
	}

	/**
	 * Only the stored SQL may run on this object, so the form taking new SQL text is refused.
	 */
	@Override
	public ResultSet executeQuery(String sql) throws SQLException {
		throw new SQLException("executeQuery cannot be called on a PreparedStatement or CallableStatement");
	}

	public void setInt(int paramIndex, int value) throws SQLException {
		setObject(paramIndex, Integer.valueOf(value), SQLType.NUMBER);
	}

	public void setInt(String paramName, int value) throws SQLException {
		setObject(paramName, Integer.valueOf(value), SQLType.NUMBER);
	}

	public void setLong(int paramIndex, long value) throws SQLException {
		setObject(paramIndex, Long.valueOf(value), SQLType.NUMBER);
	}

	public void setLong(String paramName, long value) throws SQLException {
		setObject(paramName, Long.valueOf(value), SQLType.NUMBER);
	}

	public void setFloat(int paramIndex, float value) throws SQLException {
		setObject(paramIndex, Float.valueOf(value), SQLType.BINARY_FLOAT);
	}

	public void setFloat(String paramName, float value) throws SQLException {
		setObject(paramName, Float.valueOf(value), SQLType.BINARY_FLOAT);
	}

	public void setDouble(int paramIndex, double value) throws SQLException {
		setObject(paramIndex, Double.valueOf(value), SQLType.BINARY_DOUBLE);
	}

	public void setDouble(String paramName, double value) throws SQLException {
		setObject(paramName, Double.valueOf(value), SQLType.BINARY_DOUBLE);
	}

	public void setClob(int paramIndex, String value) throws SQLException {
		setObject(paramIndex, value, SQLType.CLOB);
	}

	public void setClob(String paramName, String value) throws SQLException {
		setObject(paramName, value, SQLType.CLOB);
	}

	public void setString(int paramIndex, String value) throws SQLException {
		setObject(paramIndex, value, SQLType.VARCHAR2);
	}

	public void setString(String paramName, String value) throws SQLException {
		setObject(paramName, value, SQLType.VARCHAR2);
	}

	public void setObject(int paramIndex, Object value, SQLType type) throws SQLException {
		// Setting the same index again replaces its earlier bind.
		SQLBind bind = new SQLBind(paramIndex, type.toString());
		bind.setValue(value);
		putBind(Integer.valueOf(paramIndex), bind);
	}

	public void setObject(String paramName, Object value, SQLType type) throws SQLException {
		SQLBind bind = new SQLBind(paramName, type.toString());
		bind.setValue(value);
		putBind(paramName, bind);
	}
	
	/**
	 * Appends without recording a key in paramBinds, so a bind added this way is never replaced by
	 * a later setter.
	 */
	void addBind(SQLBind bind) {
        if (binds == null) {
        	binds = new ArrayList<SQLBind>();
        }
        binds.add(bind);
		
	}

	/**
	 * Example: setString(1, "a"), setInt(2, 5), setString(1, "b") leaves binds as [1="b", 2=5],
	 * because the old bind for 1 is found by identity and overwritten in place. A new key is
	 * appended.
	 */
	private void putBind(Object key, SQLBind bind) {
		SQLBind old = paramBinds.put(key, bind);
		if (old != null && binds != null) {
			for (int i = 0; i < binds.size(); i++) {
				if (binds.get(i) == old) {
					binds.set(i, bind);
					return;
				}
			}
		}
		addBind(bind);
	}
}
