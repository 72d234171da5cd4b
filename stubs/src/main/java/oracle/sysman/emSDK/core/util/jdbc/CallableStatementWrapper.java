// Stand-in for the management server SDK class oracle.sysman.emSDK.core.util.jdbc.CallableStatementWrapper (the server is not available here); hands every call on to the wrapped java.sql callable statement.
package oracle.sysman.emSDK.core.util.jdbc;

import java.sql.CallableStatement;

/**
 * Forwards each CallableStatement call to the statement held by the wrapped
 * PreparedStatementWrapper, which cs() fetches again and casts on every call. The named setters
 * and the SQL-less execute, executeQuery and executeUpdate go instead through the
 * PreparedStatementWrapper itself. getConnection and getConnectionWrapper both return that
 * wrapper's ConnectionWrapper rather than the driver's connection. close acts on the underlying
 * statement directly.
 */
public class CallableStatementWrapper implements CallableStatement, oracle.jdbc.OracleCallableStatement {
    protected PreparedStatementWrapper m_pstmtWrapper;

    public CallableStatementWrapper(PreparedStatementWrapper wrapped) {
        m_pstmtWrapper = wrapped;
    }

    protected CallableStatement cs() {
        return (CallableStatement) m_pstmtWrapper.ps();
    }

    public ConnectionWrapper getConnectionWrapper() {
        return m_pstmtWrapper.getConnectionWrapper();
    }

    public void setStringAtName(String name, String value) throws java.sql.SQLException {
        m_pstmtWrapper.setStringAtName(name, value);
    }

    public void setIntAtName(String name, int value) throws java.sql.SQLException {
        m_pstmtWrapper.setIntAtName(name, value);
    }

    public void setLongAtName(String name, long value) throws java.sql.SQLException {
        m_pstmtWrapper.setLongAtName(name, value);
    }

    public void setDoubleAtName(String name, double value) throws java.sql.SQLException {
        m_pstmtWrapper.setDoubleAtName(name, value);
    }

    public void setBigDecimalAtName(String name, java.math.BigDecimal value) throws java.sql.SQLException {
        m_pstmtWrapper.setBigDecimalAtName(name, value);
    }

    public void setDateAtName(String name, java.sql.Date value) throws java.sql.SQLException {
        m_pstmtWrapper.setDateAtName(name, value);
    }

    public void setTimestampAtName(String name, java.sql.Timestamp value) throws java.sql.SQLException {
        m_pstmtWrapper.setTimestampAtName(name, value);
    }

    public void setObjectAtName(String name, Object value) throws java.sql.SQLException {
        m_pstmtWrapper.setObjectAtName(name, value);
    }

    public void setNullAtName(String name, int value) throws java.sql.SQLException {
        m_pstmtWrapper.setNullAtName(name, value);
    }

    public void setClobAtName(String name, java.sql.Clob value) throws java.sql.SQLException {
        m_pstmtWrapper.setClobAtName(name, value);
    }

    public void setBlobAtName(String name, java.sql.Blob value) throws java.sql.SQLException {
        m_pstmtWrapper.setBlobAtName(name, value);
    }

    public void setBytesAtName(String name, byte[] value) throws java.sql.SQLException {
        m_pstmtWrapper.setBytesAtName(name, value);
    }

    public boolean getBoolean(int p0) throws java.sql.SQLException {
        return cs().getBoolean(p0);
    }

    public boolean getBoolean(java.lang.String p0) throws java.sql.SQLException {
        return cs().getBoolean(p0);
    }

    public byte getByte(java.lang.String p0) throws java.sql.SQLException {
        return cs().getByte(p0);
    }

    public byte getByte(int p0) throws java.sql.SQLException {
        return cs().getByte(p0);
    }

    public short getShort(int p0) throws java.sql.SQLException {
        return cs().getShort(p0);
    }

    public short getShort(java.lang.String p0) throws java.sql.SQLException {
        return cs().getShort(p0);
    }

    public int getInt(int p0) throws java.sql.SQLException {
        return cs().getInt(p0);
    }

    public int getInt(java.lang.String p0) throws java.sql.SQLException {
        return cs().getInt(p0);
    }

    public long getLong(java.lang.String p0) throws java.sql.SQLException {
        return cs().getLong(p0);
    }

    public long getLong(int p0) throws java.sql.SQLException {
        return cs().getLong(p0);
    }

    public float getFloat(java.lang.String p0) throws java.sql.SQLException {
        return cs().getFloat(p0);
    }

    public float getFloat(int p0) throws java.sql.SQLException {
        return cs().getFloat(p0);
    }

    public double getDouble(int p0) throws java.sql.SQLException {
        return cs().getDouble(p0);
    }

    public double getDouble(java.lang.String p0) throws java.sql.SQLException {
        return cs().getDouble(p0);
    }

    public byte[] getBytes(int p0) throws java.sql.SQLException {
        return cs().getBytes(p0);
    }

    public byte[] getBytes(java.lang.String p0) throws java.sql.SQLException {
        return cs().getBytes(p0);
    }

    public void setBoolean(java.lang.String p0, boolean p1) throws java.sql.SQLException {
        cs().setBoolean(p0, p1);
    }

    public void setByte(java.lang.String p0, byte p1) throws java.sql.SQLException {
        cs().setByte(p0, p1);
    }

    public void setShort(java.lang.String p0, short p1) throws java.sql.SQLException {
        cs().setShort(p0, p1);
    }

    public void setInt(java.lang.String p0, int p1) throws java.sql.SQLException {
        cs().setInt(p0, p1);
    }

    public void setLong(java.lang.String p0, long p1) throws java.sql.SQLException {
        cs().setLong(p0, p1);
    }

    public void setFloat(java.lang.String p0, float p1) throws java.sql.SQLException {
        cs().setFloat(p0, p1);
    }

    public void setDouble(java.lang.String p0, double p1) throws java.sql.SQLException {
        cs().setDouble(p0, p1);
    }

    public java.lang.Object getObject(int p0, java.util.Map<java.lang.String, java.lang.Class<?>> p1) throws java.sql.SQLException {
        return cs().getObject(p0, p1);
    }

    public <T> T getObject(int p0, java.lang.Class<T> p1) throws java.sql.SQLException {
        return cs().getObject(p0, p1);
    }

    public <T> T getObject(java.lang.String p0, java.lang.Class<T> p1) throws java.sql.SQLException {
        return cs().getObject(p0, p1);
    }

    public java.lang.Object getObject(int p0) throws java.sql.SQLException {
        return cs().getObject(p0);
    }

    public java.lang.Object getObject(java.lang.String p0) throws java.sql.SQLException {
        return cs().getObject(p0);
    }

    public java.lang.Object getObject(java.lang.String p0, java.util.Map<java.lang.String, java.lang.Class<?>> p1) throws java.sql.SQLException {
        return cs().getObject(p0, p1);
    }

    public java.sql.Ref getRef(int p0) throws java.sql.SQLException {
        return cs().getRef(p0);
    }

    public java.sql.Ref getRef(java.lang.String p0) throws java.sql.SQLException {
        return cs().getRef(p0);
    }

    public java.sql.Array getArray(int p0) throws java.sql.SQLException {
        return cs().getArray(p0);
    }

    public java.sql.Array getArray(java.lang.String p0) throws java.sql.SQLException {
        return cs().getArray(p0);
    }

    public void setURL(java.lang.String p0, java.net.URL p1) throws java.sql.SQLException {
        cs().setURL(p0, p1);
    }

    public java.sql.Timestamp getTimestamp(java.lang.String p0) throws java.sql.SQLException {
        return cs().getTimestamp(p0);
    }

    public java.sql.Timestamp getTimestamp(int p0) throws java.sql.SQLException {
        return cs().getTimestamp(p0);
    }

    public java.sql.Timestamp getTimestamp(java.lang.String p0, java.util.Calendar p1) throws java.sql.SQLException {
        return cs().getTimestamp(p0, p1);
    }

    public java.sql.Timestamp getTimestamp(int p0, java.util.Calendar p1) throws java.sql.SQLException {
        return cs().getTimestamp(p0, p1);
    }

    public java.lang.String getString(int p0) throws java.sql.SQLException {
        return cs().getString(p0);
    }

    public java.lang.String getString(java.lang.String p0) throws java.sql.SQLException {
        return cs().getString(p0);
    }

    public java.math.BigDecimal getBigDecimal(int p0) throws java.sql.SQLException {
        return cs().getBigDecimal(p0);
    }

    public java.math.BigDecimal getBigDecimal(int p0, int p1) throws java.sql.SQLException {
        return cs().getBigDecimal(p0, p1);
    }

    public java.math.BigDecimal getBigDecimal(java.lang.String p0) throws java.sql.SQLException {
        return cs().getBigDecimal(p0);
    }

    public java.sql.Time getTime(java.lang.String p0, java.util.Calendar p1) throws java.sql.SQLException {
        return cs().getTime(p0, p1);
    }

    public java.sql.Time getTime(int p0, java.util.Calendar p1) throws java.sql.SQLException {
        return cs().getTime(p0, p1);
    }

    public java.sql.Time getTime(java.lang.String p0) throws java.sql.SQLException {
        return cs().getTime(p0);
    }

    public java.sql.Time getTime(int p0) throws java.sql.SQLException {
        return cs().getTime(p0);
    }

    public void setTime(java.lang.String p0, java.sql.Time p1, java.util.Calendar p2) throws java.sql.SQLException {
        cs().setTime(p0, p1, p2);
    }

    public void setTime(java.lang.String p0, java.sql.Time p1) throws java.sql.SQLException {
        cs().setTime(p0, p1);
    }

    public void setDate(java.lang.String p0, java.sql.Date p1) throws java.sql.SQLException {
        cs().setDate(p0, p1);
    }

    public void setDate(java.lang.String p0, java.sql.Date p1, java.util.Calendar p2) throws java.sql.SQLException {
        cs().setDate(p0, p1, p2);
    }

    public java.sql.Date getDate(int p0) throws java.sql.SQLException {
        return cs().getDate(p0);
    }

    public java.sql.Date getDate(java.lang.String p0) throws java.sql.SQLException {
        return cs().getDate(p0);
    }

    public java.sql.Date getDate(java.lang.String p0, java.util.Calendar p1) throws java.sql.SQLException {
        return cs().getDate(p0, p1);
    }

    public java.sql.Date getDate(int p0, java.util.Calendar p1) throws java.sql.SQLException {
        return cs().getDate(p0, p1);
    }

    public java.net.URL getURL(int p0) throws java.sql.SQLException {
        return cs().getURL(p0);
    }

    public java.net.URL getURL(java.lang.String p0) throws java.sql.SQLException {
        return cs().getURL(p0);
    }

    public void registerOutParameter(int p0, java.sql.SQLType p1, java.lang.String p2) throws java.sql.SQLException {
        cs().registerOutParameter(p0, p1, p2);
    }

    public void registerOutParameter(java.lang.String p0, java.sql.SQLType p1, java.lang.String p2) throws java.sql.SQLException {
        cs().registerOutParameter(p0, p1, p2);
    }

    public void registerOutParameter(int p0, java.sql.SQLType p1, int p2) throws java.sql.SQLException {
        cs().registerOutParameter(p0, p1, p2);
    }

    public void registerOutParameter(java.lang.String p0, java.sql.SQLType p1, int p2) throws java.sql.SQLException {
        cs().registerOutParameter(p0, p1, p2);
    }

    public void registerOutParameter(int p0, java.sql.SQLType p1) throws java.sql.SQLException {
        cs().registerOutParameter(p0, p1);
    }

    public void registerOutParameter(java.lang.String p0, java.sql.SQLType p1) throws java.sql.SQLException {
        cs().registerOutParameter(p0, p1);
    }

    public void registerOutParameter(int p0, int p1, int p2) throws java.sql.SQLException {
        cs().registerOutParameter(p0, p1, p2);
    }

    public void registerOutParameter(java.lang.String p0, int p1, java.lang.String p2) throws java.sql.SQLException {
        cs().registerOutParameter(p0, p1, p2);
    }

    public void registerOutParameter(java.lang.String p0, int p1, int p2) throws java.sql.SQLException {
        cs().registerOutParameter(p0, p1, p2);
    }

    public void registerOutParameter(java.lang.String p0, int p1) throws java.sql.SQLException {
        cs().registerOutParameter(p0, p1);
    }

    public void registerOutParameter(int p0, int p1, java.lang.String p2) throws java.sql.SQLException {
        cs().registerOutParameter(p0, p1, p2);
    }

    public void registerOutParameter(int p0, int p1) throws java.sql.SQLException {
        cs().registerOutParameter(p0, p1);
    }

    public boolean wasNull() throws java.sql.SQLException {
        return cs().wasNull();
    }

    public java.sql.Blob getBlob(java.lang.String p0) throws java.sql.SQLException {
        return cs().getBlob(p0);
    }

    public java.sql.Blob getBlob(int p0) throws java.sql.SQLException {
        return cs().getBlob(p0);
    }

    public java.sql.Clob getClob(int p0) throws java.sql.SQLException {
        return cs().getClob(p0);
    }

    public java.sql.Clob getClob(java.lang.String p0) throws java.sql.SQLException {
        return cs().getClob(p0);
    }

    public void setNull(java.lang.String p0, int p1, java.lang.String p2) throws java.sql.SQLException {
        cs().setNull(p0, p1, p2);
    }

    public void setNull(java.lang.String p0, int p1) throws java.sql.SQLException {
        cs().setNull(p0, p1);
    }

    public void setBigDecimal(java.lang.String p0, java.math.BigDecimal p1) throws java.sql.SQLException {
        cs().setBigDecimal(p0, p1);
    }

    public void setString(java.lang.String p0, java.lang.String p1) throws java.sql.SQLException {
        cs().setString(p0, p1);
    }

    public void setBytes(java.lang.String p0, byte[] p1) throws java.sql.SQLException {
        cs().setBytes(p0, p1);
    }

    public void setTimestamp(java.lang.String p0, java.sql.Timestamp p1, java.util.Calendar p2) throws java.sql.SQLException {
        cs().setTimestamp(p0, p1, p2);
    }

    public void setTimestamp(java.lang.String p0, java.sql.Timestamp p1) throws java.sql.SQLException {
        cs().setTimestamp(p0, p1);
    }

    public void setAsciiStream(java.lang.String p0, java.io.InputStream p1, long p2) throws java.sql.SQLException {
        cs().setAsciiStream(p0, p1, p2);
    }

    public void setAsciiStream(java.lang.String p0, java.io.InputStream p1) throws java.sql.SQLException {
        cs().setAsciiStream(p0, p1);
    }

    public void setAsciiStream(java.lang.String p0, java.io.InputStream p1, int p2) throws java.sql.SQLException {
        cs().setAsciiStream(p0, p1, p2);
    }

    public void setBinaryStream(java.lang.String p0, java.io.InputStream p1, int p2) throws java.sql.SQLException {
        cs().setBinaryStream(p0, p1, p2);
    }

    public void setBinaryStream(java.lang.String p0, java.io.InputStream p1) throws java.sql.SQLException {
        cs().setBinaryStream(p0, p1);
    }

    public void setBinaryStream(java.lang.String p0, java.io.InputStream p1, long p2) throws java.sql.SQLException {
        cs().setBinaryStream(p0, p1, p2);
    }

    public void setObject(java.lang.String p0, java.lang.Object p1) throws java.sql.SQLException {
        cs().setObject(p0, p1);
    }

    public void setObject(java.lang.String p0, java.lang.Object p1, int p2) throws java.sql.SQLException {
        cs().setObject(p0, p1, p2);
    }

    public void setObject(java.lang.String p0, java.lang.Object p1, java.sql.SQLType p2, int p3) throws java.sql.SQLException {
        cs().setObject(p0, p1, p2, p3);
    }

    public void setObject(java.lang.String p0, java.lang.Object p1, java.sql.SQLType p2) throws java.sql.SQLException {
        cs().setObject(p0, p1, p2);
    }

    public void setObject(java.lang.String p0, java.lang.Object p1, int p2, int p3) throws java.sql.SQLException {
        cs().setObject(p0, p1, p2, p3);
    }

    public void setCharacterStream(java.lang.String p0, java.io.Reader p1) throws java.sql.SQLException {
        cs().setCharacterStream(p0, p1);
    }

    public void setCharacterStream(java.lang.String p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
        cs().setCharacterStream(p0, p1, p2);
    }

    public void setCharacterStream(java.lang.String p0, java.io.Reader p1, int p2) throws java.sql.SQLException {
        cs().setCharacterStream(p0, p1, p2);
    }

    public java.sql.RowId getRowId(int p0) throws java.sql.SQLException {
        return cs().getRowId(p0);
    }

    public java.sql.RowId getRowId(java.lang.String p0) throws java.sql.SQLException {
        return cs().getRowId(p0);
    }

    public void setRowId(java.lang.String p0, java.sql.RowId p1) throws java.sql.SQLException {
        cs().setRowId(p0, p1);
    }

    public void setNString(java.lang.String p0, java.lang.String p1) throws java.sql.SQLException {
        cs().setNString(p0, p1);
    }

    public void setNCharacterStream(java.lang.String p0, java.io.Reader p1) throws java.sql.SQLException {
        cs().setNCharacterStream(p0, p1);
    }

    public void setNCharacterStream(java.lang.String p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
        cs().setNCharacterStream(p0, p1, p2);
    }

    public void setNClob(java.lang.String p0, java.io.Reader p1) throws java.sql.SQLException {
        cs().setNClob(p0, p1);
    }

    public void setNClob(java.lang.String p0, java.sql.NClob p1) throws java.sql.SQLException {
        cs().setNClob(p0, p1);
    }

    public void setNClob(java.lang.String p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
        cs().setNClob(p0, p1, p2);
    }

    public void setClob(java.lang.String p0, java.io.Reader p1) throws java.sql.SQLException {
        cs().setClob(p0, p1);
    }

    public void setClob(java.lang.String p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
        cs().setClob(p0, p1, p2);
    }

    public void setClob(java.lang.String p0, java.sql.Clob p1) throws java.sql.SQLException {
        cs().setClob(p0, p1);
    }

    public void setBlob(java.lang.String p0, java.io.InputStream p1) throws java.sql.SQLException {
        cs().setBlob(p0, p1);
    }

    public void setBlob(java.lang.String p0, java.io.InputStream p1, long p2) throws java.sql.SQLException {
        cs().setBlob(p0, p1, p2);
    }

    public void setBlob(java.lang.String p0, java.sql.Blob p1) throws java.sql.SQLException {
        cs().setBlob(p0, p1);
    }

    public java.sql.NClob getNClob(java.lang.String p0) throws java.sql.SQLException {
        return cs().getNClob(p0);
    }

    public java.sql.NClob getNClob(int p0) throws java.sql.SQLException {
        return cs().getNClob(p0);
    }

    public void setSQLXML(java.lang.String p0, java.sql.SQLXML p1) throws java.sql.SQLException {
        cs().setSQLXML(p0, p1);
    }

    public java.sql.SQLXML getSQLXML(java.lang.String p0) throws java.sql.SQLException {
        return cs().getSQLXML(p0);
    }

    public java.sql.SQLXML getSQLXML(int p0) throws java.sql.SQLException {
        return cs().getSQLXML(p0);
    }

    public java.lang.String getNString(java.lang.String p0) throws java.sql.SQLException {
        return cs().getNString(p0);
    }

    public java.lang.String getNString(int p0) throws java.sql.SQLException {
        return cs().getNString(p0);
    }

    public java.io.Reader getNCharacterStream(int p0) throws java.sql.SQLException {
        return cs().getNCharacterStream(p0);
    }

    public java.io.Reader getNCharacterStream(java.lang.String p0) throws java.sql.SQLException {
        return cs().getNCharacterStream(p0);
    }

    public java.io.Reader getCharacterStream(java.lang.String p0) throws java.sql.SQLException {
        return cs().getCharacterStream(p0);
    }

    public java.io.Reader getCharacterStream(int p0) throws java.sql.SQLException {
        return cs().getCharacterStream(p0);
    }

    public boolean execute() throws java.sql.SQLException {
        return m_pstmtWrapper.execute();
    }

    public void setBoolean(int p0, boolean p1) throws java.sql.SQLException {
        cs().setBoolean(p0, p1);
    }

    public void setByte(int p0, byte p1) throws java.sql.SQLException {
        cs().setByte(p0, p1);
    }

    public void setShort(int p0, short p1) throws java.sql.SQLException {
        cs().setShort(p0, p1);
    }

    public void setInt(int p0, int p1) throws java.sql.SQLException {
        cs().setInt(p0, p1);
    }

    public void setLong(int p0, long p1) throws java.sql.SQLException {
        cs().setLong(p0, p1);
    }

    public void setFloat(int p0, float p1) throws java.sql.SQLException {
        cs().setFloat(p0, p1);
    }

    public void setDouble(int p0, double p1) throws java.sql.SQLException {
        cs().setDouble(p0, p1);
    }

    public void setURL(int p0, java.net.URL p1) throws java.sql.SQLException {
        cs().setURL(p0, p1);
    }

    public void setArray(int p0, java.sql.Array p1) throws java.sql.SQLException {
        cs().setArray(p0, p1);
    }

    public void setTime(int p0, java.sql.Time p1, java.util.Calendar p2) throws java.sql.SQLException {
        cs().setTime(p0, p1, p2);
    }

    public void setTime(int p0, java.sql.Time p1) throws java.sql.SQLException {
        cs().setTime(p0, p1);
    }

    public void setDate(int p0, java.sql.Date p1) throws java.sql.SQLException {
        cs().setDate(p0, p1);
    }

    public void setDate(int p0, java.sql.Date p1, java.util.Calendar p2) throws java.sql.SQLException {
        cs().setDate(p0, p1, p2);
    }

    public void setNull(int p0, int p1) throws java.sql.SQLException {
        cs().setNull(p0, p1);
    }

    public void setNull(int p0, int p1, java.lang.String p2) throws java.sql.SQLException {
        cs().setNull(p0, p1, p2);
    }

    public void setBigDecimal(int p0, java.math.BigDecimal p1) throws java.sql.SQLException {
        cs().setBigDecimal(p0, p1);
    }

    public void setString(int p0, java.lang.String p1) throws java.sql.SQLException {
        cs().setString(p0, p1);
    }

    public void setBytes(int p0, byte[] p1) throws java.sql.SQLException {
        cs().setBytes(p0, p1);
    }

    public void setTimestamp(int p0, java.sql.Timestamp p1, java.util.Calendar p2) throws java.sql.SQLException {
        cs().setTimestamp(p0, p1, p2);
    }

    public void setTimestamp(int p0, java.sql.Timestamp p1) throws java.sql.SQLException {
        cs().setTimestamp(p0, p1);
    }

    public void setAsciiStream(int p0, java.io.InputStream p1) throws java.sql.SQLException {
        cs().setAsciiStream(p0, p1);
    }

    public void setAsciiStream(int p0, java.io.InputStream p1, int p2) throws java.sql.SQLException {
        cs().setAsciiStream(p0, p1, p2);
    }

    public void setAsciiStream(int p0, java.io.InputStream p1, long p2) throws java.sql.SQLException {
        cs().setAsciiStream(p0, p1, p2);
    }

    public void setBinaryStream(int p0, java.io.InputStream p1, long p2) throws java.sql.SQLException {
        cs().setBinaryStream(p0, p1, p2);
    }

    public void setBinaryStream(int p0, java.io.InputStream p1, int p2) throws java.sql.SQLException {
        cs().setBinaryStream(p0, p1, p2);
    }

    public void setBinaryStream(int p0, java.io.InputStream p1) throws java.sql.SQLException {
        cs().setBinaryStream(p0, p1);
    }

    public void setObject(int p0, java.lang.Object p1, java.sql.SQLType p2) throws java.sql.SQLException {
        cs().setObject(p0, p1, p2);
    }

    public void setObject(int p0, java.lang.Object p1) throws java.sql.SQLException {
        cs().setObject(p0, p1);
    }

    public void setObject(int p0, java.lang.Object p1, java.sql.SQLType p2, int p3) throws java.sql.SQLException {
        cs().setObject(p0, p1, p2, p3);
    }

    public void setObject(int p0, java.lang.Object p1, int p2) throws java.sql.SQLException {
        cs().setObject(p0, p1, p2);
    }

    public void setObject(int p0, java.lang.Object p1, int p2, int p3) throws java.sql.SQLException {
        cs().setObject(p0, p1, p2, p3);
    }

    public void setCharacterStream(int p0, java.io.Reader p1) throws java.sql.SQLException {
        cs().setCharacterStream(p0, p1);
    }

    public void setCharacterStream(int p0, java.io.Reader p1, int p2) throws java.sql.SQLException {
        cs().setCharacterStream(p0, p1, p2);
    }

    public void setCharacterStream(int p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
        cs().setCharacterStream(p0, p1, p2);
    }

    public void setRowId(int p0, java.sql.RowId p1) throws java.sql.SQLException {
        cs().setRowId(p0, p1);
    }

    public void setNString(int p0, java.lang.String p1) throws java.sql.SQLException {
        cs().setNString(p0, p1);
    }

    public void setNCharacterStream(int p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
        cs().setNCharacterStream(p0, p1, p2);
    }

    public void setNCharacterStream(int p0, java.io.Reader p1) throws java.sql.SQLException {
        cs().setNCharacterStream(p0, p1);
    }

    public void setNClob(int p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
        cs().setNClob(p0, p1, p2);
    }

    public void setNClob(int p0, java.sql.NClob p1) throws java.sql.SQLException {
        cs().setNClob(p0, p1);
    }

    public void setNClob(int p0, java.io.Reader p1) throws java.sql.SQLException {
        cs().setNClob(p0, p1);
    }

    public void setClob(int p0, java.io.Reader p1) throws java.sql.SQLException {
        cs().setClob(p0, p1);
    }

    public void setClob(int p0, java.io.Reader p1, long p2) throws java.sql.SQLException {
        cs().setClob(p0, p1, p2);
    }

    public void setClob(int p0, java.sql.Clob p1) throws java.sql.SQLException {
        cs().setClob(p0, p1);
    }

    public void setBlob(int p0, java.sql.Blob p1) throws java.sql.SQLException {
        cs().setBlob(p0, p1);
    }

    public void setBlob(int p0, java.io.InputStream p1) throws java.sql.SQLException {
        cs().setBlob(p0, p1);
    }

    public void setBlob(int p0, java.io.InputStream p1, long p2) throws java.sql.SQLException {
        cs().setBlob(p0, p1, p2);
    }

    public void setSQLXML(int p0, java.sql.SQLXML p1) throws java.sql.SQLException {
        cs().setSQLXML(p0, p1);
    }

    public java.sql.ResultSet executeQuery() throws java.sql.SQLException {
        return m_pstmtWrapper.executeQuery();
    }

    public int executeUpdate() throws java.sql.SQLException {
        return m_pstmtWrapper.executeUpdate();
    }

    public void setUnicodeStream(int p0, java.io.InputStream p1, int p2) throws java.sql.SQLException {
        cs().setUnicodeStream(p0, p1, p2);
    }

    public void clearParameters() throws java.sql.SQLException {
        cs().clearParameters();
    }

    public void addBatch() throws java.sql.SQLException {
        cs().addBatch();
    }

    public void setRef(int p0, java.sql.Ref p1) throws java.sql.SQLException {
        cs().setRef(p0, p1);
    }

    public java.sql.ResultSetMetaData getMetaData() throws java.sql.SQLException {
        return cs().getMetaData();
    }

    public java.sql.ParameterMetaData getParameterMetaData() throws java.sql.SQLException {
        return cs().getParameterMetaData();
    }

    public long executeLargeUpdate() throws java.sql.SQLException {
        return cs().executeLargeUpdate();
    }

    public boolean execute(java.lang.String p0, int p1) throws java.sql.SQLException {
        return cs().execute(p0, p1);
    }

    public boolean execute(java.lang.String p0, int[] p1) throws java.sql.SQLException {
        return cs().execute(p0, p1);
    }

    public boolean execute(java.lang.String p0, java.lang.String[] p1) throws java.sql.SQLException {
        return cs().execute(p0, p1);
    }

    public boolean execute(java.lang.String p0) throws java.sql.SQLException {
        return cs().execute(p0);
    }

    public void close() throws java.sql.SQLException {
        cs().close();
    }

    public void cancel() throws java.sql.SQLException {
        cs().cancel();
    }

    public java.sql.ResultSet executeQuery(java.lang.String p0) throws java.sql.SQLException {
        return cs().executeQuery(p0);
    }

    public int executeUpdate(java.lang.String p0, int p1) throws java.sql.SQLException {
        return cs().executeUpdate(p0, p1);
    }

    public int executeUpdate(java.lang.String p0, int[] p1) throws java.sql.SQLException {
        return cs().executeUpdate(p0, p1);
    }

    public int executeUpdate(java.lang.String p0) throws java.sql.SQLException {
        return cs().executeUpdate(p0);
    }

    public int executeUpdate(java.lang.String p0, java.lang.String[] p1) throws java.sql.SQLException {
        return cs().executeUpdate(p0, p1);
    }

    public void addBatch(java.lang.String p0) throws java.sql.SQLException {
        cs().addBatch(p0);
    }

    public long executeLargeUpdate(java.lang.String p0) throws java.sql.SQLException {
        return cs().executeLargeUpdate(p0);
    }

    public long executeLargeUpdate(java.lang.String p0, java.lang.String[] p1) throws java.sql.SQLException {
        return cs().executeLargeUpdate(p0, p1);
    }

    public long executeLargeUpdate(java.lang.String p0, int[] p1) throws java.sql.SQLException {
        return cs().executeLargeUpdate(p0, p1);
    }

    public long executeLargeUpdate(java.lang.String p0, int p1) throws java.sql.SQLException {
        return cs().executeLargeUpdate(p0, p1);
    }

    public int getMaxFieldSize() throws java.sql.SQLException {
        return cs().getMaxFieldSize();
    }

    public void setMaxFieldSize(int p0) throws java.sql.SQLException {
        cs().setMaxFieldSize(p0);
    }

    public int getMaxRows() throws java.sql.SQLException {
        return cs().getMaxRows();
    }

    public void setMaxRows(int p0) throws java.sql.SQLException {
        cs().setMaxRows(p0);
    }

    public void setEscapeProcessing(boolean p0) throws java.sql.SQLException {
        cs().setEscapeProcessing(p0);
    }

    public int getQueryTimeout() throws java.sql.SQLException {
        return cs().getQueryTimeout();
    }

    public void setQueryTimeout(int p0) throws java.sql.SQLException {
        cs().setQueryTimeout(p0);
    }

    public java.sql.SQLWarning getWarnings() throws java.sql.SQLException {
        return cs().getWarnings();
    }

    public void clearWarnings() throws java.sql.SQLException {
        cs().clearWarnings();
    }

    public void setCursorName(java.lang.String p0) throws java.sql.SQLException {
        cs().setCursorName(p0);
    }

    public java.sql.ResultSet getResultSet() throws java.sql.SQLException {
        return cs().getResultSet();
    }

    public int getUpdateCount() throws java.sql.SQLException {
        return cs().getUpdateCount();
    }

    public boolean getMoreResults(int p0) throws java.sql.SQLException {
        return cs().getMoreResults(p0);
    }

    public boolean getMoreResults() throws java.sql.SQLException {
        return cs().getMoreResults();
    }

    public void setFetchDirection(int p0) throws java.sql.SQLException {
        cs().setFetchDirection(p0);
    }

    public int getFetchDirection() throws java.sql.SQLException {
        return cs().getFetchDirection();
    }

    public void setFetchSize(int p0) throws java.sql.SQLException {
        cs().setFetchSize(p0);
    }

    public int getFetchSize() throws java.sql.SQLException {
        return cs().getFetchSize();
    }

    public int getResultSetConcurrency() throws java.sql.SQLException {
        return cs().getResultSetConcurrency();
    }

    public int getResultSetType() throws java.sql.SQLException {
        return cs().getResultSetType();
    }

    public void clearBatch() throws java.sql.SQLException {
        cs().clearBatch();
    }

    public int[] executeBatch() throws java.sql.SQLException {
        return cs().executeBatch();
    }

    public java.sql.Connection getConnection() throws java.sql.SQLException {
        return m_pstmtWrapper.getConnectionWrapper();
    }

    public java.sql.ResultSet getGeneratedKeys() throws java.sql.SQLException {
        return cs().getGeneratedKeys();
    }

    public int getResultSetHoldability() throws java.sql.SQLException {
        return cs().getResultSetHoldability();
    }

    public boolean isClosed() throws java.sql.SQLException {
        return cs().isClosed();
    }

    public void setPoolable(boolean p0) throws java.sql.SQLException {
        cs().setPoolable(p0);
    }

    public boolean isPoolable() throws java.sql.SQLException {
        return cs().isPoolable();
    }

    public void closeOnCompletion() throws java.sql.SQLException {
        cs().closeOnCompletion();
    }

    public boolean isCloseOnCompletion() throws java.sql.SQLException {
        return cs().isCloseOnCompletion();
    }

    public long getLargeUpdateCount() throws java.sql.SQLException {
        return cs().getLargeUpdateCount();
    }

    public void setLargeMaxRows(long p0) throws java.sql.SQLException {
        cs().setLargeMaxRows(p0);
    }

    public long getLargeMaxRows() throws java.sql.SQLException {
        return cs().getLargeMaxRows();
    }

    public long[] executeLargeBatch() throws java.sql.SQLException {
        return cs().executeLargeBatch();
    }

    public java.lang.String enquoteLiteral(java.lang.String p0) throws java.sql.SQLException {
        return cs().enquoteLiteral(p0);
    }

    public java.lang.String enquoteIdentifier(java.lang.String p0, boolean p1) throws java.sql.SQLException {
        return cs().enquoteIdentifier(p0, p1);
    }

    public boolean isSimpleIdentifier(java.lang.String p0) throws java.sql.SQLException {
        return cs().isSimpleIdentifier(p0);
    }

    public java.lang.String enquoteNCharLiteral(java.lang.String p0) throws java.sql.SQLException {
        return cs().enquoteNCharLiteral(p0);
    }

    public <T> T unwrap(java.lang.Class<T> p0) throws java.sql.SQLException {
        return cs().unwrap(p0);
    }

    public boolean isWrapperFor(java.lang.Class<?> p0) throws java.sql.SQLException {
        return cs().isWrapperFor(p0);
    }
}
