// Stand-in for the management server SDK class oracle.sysman.emSDK.core.util.jdbc.PreparedStatementWrapper (the server is not available here); hands every call on to the wrapped java.sql prepared statement.
package oracle.sysman.emSDK.core.util.jdbc;

import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.Map;

public class PreparedStatementWrapper implements PreparedStatement, oracle.jdbc.OraclePreparedStatement {
    protected StatementWrapper m_stmtWrapper;
    protected String m_originalSql;
    /** String bind values by position, as set through setString. */
    protected Map<Integer, String> m_bindVars = new HashMap<>();

    public PreparedStatementWrapper(StatementWrapper stmtWrapper) {
        m_stmtWrapper = stmtWrapper;
        m_originalSql = stmtWrapper.m_originalSql;
    }

    protected PreparedStatement ps() {
        return (PreparedStatement) m_stmtWrapper.getWrappedStatement();
    }

    /** Binds by name go to the wrapped statement, an Oracle one. */
    private oracle.jdbc.OraclePreparedStatement ops() {
        return (oracle.jdbc.OraclePreparedStatement) ps();
    }

    public void setStringAtName(String name, String value) throws java.sql.SQLException {
        ops().setStringAtName(name, value);
    }

    public void setIntAtName(String name, int value) throws java.sql.SQLException {
        ops().setIntAtName(name, value);
    }

    public void setLongAtName(String name, long value) throws java.sql.SQLException {
        ops().setLongAtName(name, value);
    }

    public void setDoubleAtName(String name, double value) throws java.sql.SQLException {
        ops().setDoubleAtName(name, value);
    }

    public void setBigDecimalAtName(String name, java.math.BigDecimal value) throws java.sql.SQLException {
        ops().setBigDecimalAtName(name, value);
    }

    public void setDateAtName(String name, java.sql.Date value) throws java.sql.SQLException {
        ops().setDateAtName(name, value);
    }

    public void setTimestampAtName(String name, java.sql.Timestamp value) throws java.sql.SQLException {
        ops().setTimestampAtName(name, value);
    }

    public void setObjectAtName(String name, Object value) throws java.sql.SQLException {
        ops().setObjectAtName(name, value);
    }

    public void setNullAtName(String name, int value) throws java.sql.SQLException {
        ops().setNullAtName(name, value);
    }

    public void setClobAtName(String name, java.sql.Clob value) throws java.sql.SQLException {
        ops().setClobAtName(name, value);
    }

    public void setBlobAtName(String name, java.sql.Blob value) throws java.sql.SQLException {
        ops().setBlobAtName(name, value);
    }

    public void setBytesAtName(String name, byte[] value) throws java.sql.SQLException {
        ops().setBytesAtName(name, value);
    }

    public ConnectionWrapper getConnectionWrapper() {
        return m_stmtWrapper.getConnectionWrapper();
    }

    public boolean execute() throws java.sql.SQLException  {
        return ps().execute();
    }

    public void setBoolean(int p0, boolean p1) throws java.sql.SQLException {
        ps().setBoolean(p0, p1);
    }

    public void setByte(int p0, byte p1) throws java.sql.SQLException {
        ps().setByte(p0, p1);
    }

    public void setShort(int p0, short p1) throws java.sql.SQLException {
        ps().setShort(p0, p1);
    }

    public void setInt(int p0, int p1) throws java.sql.SQLException {
        ps().setInt(p0, p1);
    }

    public void setLong(int p0, long p1) throws java.sql.SQLException {
        ps().setLong(p0, p1);
    }

    public void setFloat(int p0, float p1) throws java.sql.SQLException {
        ps().setFloat(p0, p1);
    }

    public void setDouble(int p0, double p1) throws java.sql.SQLException {
        ps().setDouble(p0, p1);
    }

    public void setURL(int p0, java.net.URL p1) throws java.sql.SQLException {
        ps().setURL(p0, p1);
    }

    public void setArray(int p0, java.sql.Array p1) throws java.sql.SQLException {
        ps().setArray(p0, p1);
    }

    public void setTime(int p0, java.sql.Time p1, java.util.Calendar p2) throws java.sql.SQLException {
        ps().setTime(p0, p1, p2);
    }

    public void setTime(int p0, java.sql.Time p1) throws java.sql.SQLException {
        ps().setTime(p0, p1);
    }

    public void setDate(int p0, java.sql.Date p1, java.util.Calendar p2) throws java.sql.SQLException {
        ps().setDate(p0, p1, p2);
    }

    public void setDate(int p0, java.sql.Date p1) throws java.sql.SQLException {
        ps().setDate(p0, p1);
    }

    public java.sql.ResultSet executeQuery() throws java.sql.SQLException  {
        return ps().executeQuery();
    }

    public int executeUpdate() throws java.sql.SQLException  {
        return ps().executeUpdate();
    }

    public void setNull(int p0, int p1) throws java.sql.SQLException {
        ps().setNull(p0, p1);
    }

    public void setNull(int p0, int p1, java.lang.String p2) throws java.sql.SQLException {
        ps().setNull(p0, p1, p2);
    }

    public void setBigDecimal(int p0, java.math.BigDecimal p1) throws java.sql.SQLException {
        ps().setBigDecimal(p0, p1);
    }

    public void setString(int p0, java.lang.String p1) throws java.sql.SQLException {
        m_bindVars.put(p0, p1);
        ps().setString(p0, p1);
    }

    public void setBytes(int p0, byte[] p1) throws java.sql.SQLException {
        ps().setBytes(p0, p1);
    }

    public void setTimestamp(int p0, java.sql.Timestamp p1, java.util.Calendar p2) throws java.sql.SQLException {
        ps().setTimestamp(p0, p1, p2);
    }

    public void setTimestamp(int p0, java.sql.Timestamp p1) throws java.sql.SQLException {
        ps().setTimestamp(p0, p1);
    }

    public void setAsciiStream(int p0, java.io.InputStream p1) throws java.sql.SQLException {
        ps().setAsciiStream(p0, p1);
    }

    public void setAsciiStream(int p0, java.io.InputStream p1, int p2) throws java.sql.SQLException {
        ps().setAsciiStream(p0, p1, p2);
    }

    public void setAsciiStream(int p0, java.io.InputStream p1, long p2) throws java.sql.SQLException {
        ps().setAsciiStream(p0, p1, p2);
    }

    public void setUnicodeStream(int p0, java.io.InputStream p1, int p2) throws java.sql.SQLException {
        ps().setUnicodeStream(p0, p1, p2);
    }

    public void setBinaryStream(int p0, java.io.InputStream p1) throws java.sql.SQLException {
        ps().setBinaryStream(p0, p1);
    }

    public void setBinaryStream(int p0, java.io.InputStream p1, long p2) throws java.sql.SQLException {
        ps().setBinaryStream(p0, p1, p2);
    }

    public void setBinaryStream(int p0, java.io.InputStream p1, int p2) throws java.sql.SQLException {
        ps().setBinaryStream(p0, p1, p2);
    }

    public void clearParameters() throws java.sql.SQLException {
        ps().clearParameters();
    }

    public void setObject(int p0, java.lang.Object p1) throws java.sql.SQLException {
        ps().setObject(p0, p1);
    }

    public void setObject(int p0, java.lang.Object p1, java.sql.SQLType p2, int p3) throws java.sql.SQLException {
        ps().setObject(p0, p1, p2, p3);
    }

    public void setObject(int p0, java.lang.Object p1, int p2, int p3) throws java.sql.SQLException {
        ps().setObject(p0, p1, p2, p3);
    }

    public void setObject(int p0, java.lang.Object p1, java.sql.SQLType p2) throws java.sql.SQLException {
        ps().setObject(p0, p1, p2);
    }

    public void setObject(int p0, java.lang.Object p1, int p2) throws java.sql.SQLException {
        ps().setObject(p0, p1, p2);
    }

    public void addBatch() throws java.sql.SQLException {
        ps().addBatch();
    }

    public void setCharacterStream(int p0, java.io.Reader p1, int p2) throws java.sql.SQLException {
        ps().setCharacterStream(p0, p1, p2);
    }

    public void setCharacterStream(int p0, java.io.Reader p1) throws java.sql.SQLException {
        ps().setCharacterStream(p0, p1);
    }

    public void setCharacterStream(int p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
        ps().setCharacterStream(p0, p1, p2);
    }

    public void setRef(int p0, java.sql.Ref p1) throws java.sql.SQLException {
        ps().setRef(p0, p1);
    }

    public void setBlob(int p0, java.sql.Blob p1) throws java.sql.SQLException {
        ps().setBlob(p0, p1);
    }

    public void setBlob(int p0, java.io.InputStream p1) throws java.sql.SQLException {
        ps().setBlob(p0, p1);
    }

    public void setBlob(int p0, java.io.InputStream p1, long p2) throws java.sql.SQLException {
        ps().setBlob(p0, p1, p2);
    }

    public void setClob(int p0, java.sql.Clob p1) throws java.sql.SQLException {
        ps().setClob(p0, p1);
    }

    public void setClob(int p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
        ps().setClob(p0, p1, p2);
    }

    public void setClob(int p0, java.io.Reader p1) throws java.sql.SQLException {
        ps().setClob(p0, p1);
    }

    public java.sql.ResultSetMetaData getMetaData() throws java.sql.SQLException {
        return ps().getMetaData();
    }

    public java.sql.ParameterMetaData getParameterMetaData() throws java.sql.SQLException {
        return ps().getParameterMetaData();
    }

    public void setRowId(int p0, java.sql.RowId p1) throws java.sql.SQLException {
        ps().setRowId(p0, p1);
    }

    public void setNString(int p0, java.lang.String p1) throws java.sql.SQLException {
        ps().setNString(p0, p1);
    }

    public void setNCharacterStream(int p0, java.io.Reader p1) throws java.sql.SQLException {
        ps().setNCharacterStream(p0, p1);
    }

    public void setNCharacterStream(int p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
        ps().setNCharacterStream(p0, p1, p2);
    }

    public void setNClob(int p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
        ps().setNClob(p0, p1, p2);
    }

    public void setNClob(int p0, java.io.Reader p1) throws java.sql.SQLException {
        ps().setNClob(p0, p1);
    }

    public void setNClob(int p0, java.sql.NClob p1) throws java.sql.SQLException {
        ps().setNClob(p0, p1);
    }

    public void setSQLXML(int p0, java.sql.SQLXML p1) throws java.sql.SQLException {
        ps().setSQLXML(p0, p1);
    }

    public long executeLargeUpdate() throws java.sql.SQLException {
        return ps().executeLargeUpdate();
    }

    public boolean execute(java.lang.String p0, int p1) throws java.sql.SQLException {
        return ps().execute(p0, p1);
    }

    public boolean execute(java.lang.String p0, int[] p1) throws java.sql.SQLException {
        return ps().execute(p0, p1);
    }

    public boolean execute(java.lang.String p0, java.lang.String[] p1) throws java.sql.SQLException {
        return ps().execute(p0, p1);
    }

    public boolean execute(java.lang.String p0) throws java.sql.SQLException {
        return ps().execute(p0);
    }

    public void close() throws java.sql.SQLException {
        ps().close();
    }

    public void cancel() throws java.sql.SQLException {
        ps().cancel();
    }

    public java.sql.ResultSet executeQuery(java.lang.String p0) throws java.sql.SQLException {
        return ps().executeQuery(p0);
    }

    public int executeUpdate(java.lang.String p0, int p1) throws java.sql.SQLException {
        return ps().executeUpdate(p0, p1);
    }

    public int executeUpdate(java.lang.String p0, int[] p1) throws java.sql.SQLException {
        return ps().executeUpdate(p0, p1);
    }

    public int executeUpdate(java.lang.String p0) throws java.sql.SQLException {
        return ps().executeUpdate(p0);
    }

    public int executeUpdate(java.lang.String p0, java.lang.String[] p1) throws java.sql.SQLException {
        return ps().executeUpdate(p0, p1);
    }

    public void addBatch(java.lang.String p0) throws java.sql.SQLException {
        ps().addBatch(p0);
    }

    public long executeLargeUpdate(java.lang.String p0) throws java.sql.SQLException {
        return ps().executeLargeUpdate(p0);
    }

    public long executeLargeUpdate(java.lang.String p0, java.lang.String[] p1) throws java.sql.SQLException {
        return ps().executeLargeUpdate(p0, p1);
    }

    public long executeLargeUpdate(java.lang.String p0, int[] p1) throws java.sql.SQLException {
        return ps().executeLargeUpdate(p0, p1);
    }

    public long executeLargeUpdate(java.lang.String p0, int p1) throws java.sql.SQLException {
        return ps().executeLargeUpdate(p0, p1);
    }

    public int getMaxFieldSize() throws java.sql.SQLException {
        return ps().getMaxFieldSize();
    }

    public void setMaxFieldSize(int p0) throws java.sql.SQLException {
        ps().setMaxFieldSize(p0);
    }

    public int getMaxRows() throws java.sql.SQLException {
        return ps().getMaxRows();
    }

    public void setMaxRows(int p0) throws java.sql.SQLException {
        ps().setMaxRows(p0);
    }

    public void setEscapeProcessing(boolean p0) throws java.sql.SQLException {
        ps().setEscapeProcessing(p0);
    }

    public int getQueryTimeout() throws java.sql.SQLException {
        return ps().getQueryTimeout();
    }

    public void setQueryTimeout(int p0) throws java.sql.SQLException {
        ps().setQueryTimeout(p0);
    }

    public java.sql.SQLWarning getWarnings() throws java.sql.SQLException {
        return ps().getWarnings();
    }

    public void clearWarnings() throws java.sql.SQLException {
        ps().clearWarnings();
    }

    public void setCursorName(java.lang.String p0) throws java.sql.SQLException {
        ps().setCursorName(p0);
    }

    public java.sql.ResultSet getResultSet() throws java.sql.SQLException {
        return ps().getResultSet();
    }

    public int getUpdateCount() throws java.sql.SQLException {
        return ps().getUpdateCount();
    }

    public boolean getMoreResults(int p0) throws java.sql.SQLException {
        return ps().getMoreResults(p0);
    }

    public boolean getMoreResults() throws java.sql.SQLException {
        return ps().getMoreResults();
    }

    public void setFetchDirection(int p0) throws java.sql.SQLException {
        ps().setFetchDirection(p0);
    }

    public int getFetchDirection() throws java.sql.SQLException {
        return ps().getFetchDirection();
    }

    public void setFetchSize(int p0) throws java.sql.SQLException {
        ps().setFetchSize(p0);
    }

    public int getFetchSize() throws java.sql.SQLException {
        return ps().getFetchSize();
    }

    public int getResultSetConcurrency() throws java.sql.SQLException {
        return ps().getResultSetConcurrency();
    }

    public int getResultSetType() throws java.sql.SQLException {
        return ps().getResultSetType();
    }

    public void clearBatch() throws java.sql.SQLException {
        ps().clearBatch();
    }

    public int[] executeBatch() throws java.sql.SQLException {
        return ps().executeBatch();
    }

    public java.sql.Connection getConnection() throws java.sql.SQLException {
        return getConnectionWrapper();
    }

    public java.sql.ResultSet getGeneratedKeys() throws java.sql.SQLException {
        return ps().getGeneratedKeys();
    }

    public int getResultSetHoldability() throws java.sql.SQLException {
        return ps().getResultSetHoldability();
    }

    public boolean isClosed() throws java.sql.SQLException {
        return ps().isClosed();
    }

    public void setPoolable(boolean p0) throws java.sql.SQLException {
        ps().setPoolable(p0);
    }

    public boolean isPoolable() throws java.sql.SQLException {
        return ps().isPoolable();
    }

    public void closeOnCompletion() throws java.sql.SQLException {
        ps().closeOnCompletion();
    }

    public boolean isCloseOnCompletion() throws java.sql.SQLException {
        return ps().isCloseOnCompletion();
    }

    public long getLargeUpdateCount() throws java.sql.SQLException {
        return ps().getLargeUpdateCount();
    }

    public void setLargeMaxRows(long p0) throws java.sql.SQLException {
        ps().setLargeMaxRows(p0);
    }

    public long getLargeMaxRows() throws java.sql.SQLException {
        return ps().getLargeMaxRows();
    }

    public long[] executeLargeBatch() throws java.sql.SQLException {
        return ps().executeLargeBatch();
    }

    public java.lang.String enquoteLiteral(java.lang.String p0) throws java.sql.SQLException {
        return ps().enquoteLiteral(p0);
    }

    public java.lang.String enquoteIdentifier(java.lang.String p0, boolean p1) throws java.sql.SQLException {
        return ps().enquoteIdentifier(p0, p1);
    }

    public boolean isSimpleIdentifier(java.lang.String p0) throws java.sql.SQLException {
        return ps().isSimpleIdentifier(p0);
    }

    public java.lang.String enquoteNCharLiteral(java.lang.String p0) throws java.sql.SQLException {
        return ps().enquoteNCharLiteral(p0);
    }

    public <T> T unwrap(java.lang.Class<T> p0) throws java.sql.SQLException {
        return ps().unwrap(p0);
    }

    public boolean isWrapperFor(java.lang.Class<?> p0) throws java.sql.SQLException {
        return ps().isWrapperFor(p0);
    }
}
