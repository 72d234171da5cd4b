// Stand-in for the vendor JDBC row set oracle.jdbc.rowset.OracleCachedRowSet; hands every call on to the JDK's
// javax.sql.rowset.CachedRowSet (RowSetProvider).
package oracle.jdbc.rowset;

import java.sql.SQLException;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

public class OracleCachedRowSet implements CachedRowSet {
    private static final long serialVersionUID = 1L;

    private final CachedRowSet rs;

    public OracleCachedRowSet() throws SQLException {
        rs = RowSetProvider.newFactory().createCachedRowSet();
    }

    @Override
    public boolean absolute(int a0) throws java.sql.SQLException {
        return rs.absolute(a0);
    }

    @Override
    public void acceptChanges() throws javax.sql.rowset.spi.SyncProviderException {
        rs.acceptChanges();
    }

    @Override
    public void acceptChanges(java.sql.Connection a0) throws javax.sql.rowset.spi.SyncProviderException {
        rs.acceptChanges(a0);
    }

    @Override
    public void addRowSetListener(javax.sql.RowSetListener a0) {
        rs.addRowSetListener(a0);
    }

    @Override
    public void afterLast() throws java.sql.SQLException {
        rs.afterLast();
    }

    @Override
    public void beforeFirst() throws java.sql.SQLException {
        rs.beforeFirst();
    }

    @Override
    public void cancelRowUpdates() throws java.sql.SQLException {
        rs.cancelRowUpdates();
    }

    @Override
    public void clearParameters() throws java.sql.SQLException {
        rs.clearParameters();
    }

    @Override
    public void clearWarnings() throws java.sql.SQLException {
        rs.clearWarnings();
    }

    @Override
    public void close() throws java.sql.SQLException {
        rs.close();
    }

    @Override
    public boolean columnUpdated(java.lang.String a0) throws java.sql.SQLException {
        return rs.columnUpdated(a0);
    }

    @Override
    public boolean columnUpdated(int a0) throws java.sql.SQLException {
        return rs.columnUpdated(a0);
    }

    @Override
    public void commit() throws java.sql.SQLException {
        rs.commit();
    }

    @Override
    public javax.sql.rowset.CachedRowSet createCopy() throws java.sql.SQLException {
        return rs.createCopy();
    }

    @Override
    public javax.sql.rowset.CachedRowSet createCopyNoConstraints() throws java.sql.SQLException {
        return rs.createCopyNoConstraints();
    }

    @Override
    public javax.sql.rowset.CachedRowSet createCopySchema() throws java.sql.SQLException {
        return rs.createCopySchema();
    }

    @Override
    public javax.sql.RowSet createShared() throws java.sql.SQLException {
        return rs.createShared();
    }

    @Override
    public void deleteRow() throws java.sql.SQLException {
        rs.deleteRow();
    }

    @Override
    public void execute() throws java.sql.SQLException {
        rs.execute();
    }

    @Override
    public void execute(java.sql.Connection a0) throws java.sql.SQLException {
        rs.execute(a0);
    }

    @Override
    public int findColumn(java.lang.String a0) throws java.sql.SQLException {
        return rs.findColumn(a0);
    }

    @Override
    public boolean first() throws java.sql.SQLException {
        return rs.first();
    }

    @Override
    public java.sql.Array getArray(java.lang.String a0) throws java.sql.SQLException {
        return rs.getArray(a0);
    }

    @Override
    public java.sql.Array getArray(int a0) throws java.sql.SQLException {
        return rs.getArray(a0);
    }

    @Override
    public java.io.InputStream getAsciiStream(java.lang.String a0) throws java.sql.SQLException {
        return rs.getAsciiStream(a0);
    }

    @Override
    public java.io.InputStream getAsciiStream(int a0) throws java.sql.SQLException {
        return rs.getAsciiStream(a0);
    }

    @Override
    public java.math.BigDecimal getBigDecimal(java.lang.String a0, int a1) throws java.sql.SQLException {
        return rs.getBigDecimal(a0, a1);
    }

    @Override
    public java.math.BigDecimal getBigDecimal(java.lang.String a0) throws java.sql.SQLException {
        return rs.getBigDecimal(a0);
    }

    @Override
    public java.math.BigDecimal getBigDecimal(int a0, int a1) throws java.sql.SQLException {
        return rs.getBigDecimal(a0, a1);
    }

    @Override
    public java.math.BigDecimal getBigDecimal(int a0) throws java.sql.SQLException {
        return rs.getBigDecimal(a0);
    }

    @Override
    public java.io.InputStream getBinaryStream(java.lang.String a0) throws java.sql.SQLException {
        return rs.getBinaryStream(a0);
    }

    @Override
    public java.io.InputStream getBinaryStream(int a0) throws java.sql.SQLException {
        return rs.getBinaryStream(a0);
    }

    @Override
    public java.sql.Blob getBlob(java.lang.String a0) throws java.sql.SQLException {
        return rs.getBlob(a0);
    }

    @Override
    public java.sql.Blob getBlob(int a0) throws java.sql.SQLException {
        return rs.getBlob(a0);
    }

    @Override
    public boolean getBoolean(java.lang.String a0) throws java.sql.SQLException {
        return rs.getBoolean(a0);
    }

    @Override
    public boolean getBoolean(int a0) throws java.sql.SQLException {
        return rs.getBoolean(a0);
    }

    @Override
    public byte getByte(java.lang.String a0) throws java.sql.SQLException {
        return rs.getByte(a0);
    }

    @Override
    public byte getByte(int a0) throws java.sql.SQLException {
        return rs.getByte(a0);
    }

    @Override
    public byte[] getBytes(java.lang.String a0) throws java.sql.SQLException {
        return rs.getBytes(a0);
    }

    @Override
    public byte[] getBytes(int a0) throws java.sql.SQLException {
        return rs.getBytes(a0);
    }

    @Override
    public java.io.Reader getCharacterStream(java.lang.String a0) throws java.sql.SQLException {
        return rs.getCharacterStream(a0);
    }

    @Override
    public java.io.Reader getCharacterStream(int a0) throws java.sql.SQLException {
        return rs.getCharacterStream(a0);
    }

    @Override
    public java.sql.Clob getClob(java.lang.String a0) throws java.sql.SQLException {
        return rs.getClob(a0);
    }

    @Override
    public java.sql.Clob getClob(int a0) throws java.sql.SQLException {
        return rs.getClob(a0);
    }

    @Override
    public java.lang.String getCommand() {
        return rs.getCommand();
    }

    @Override
    public int getConcurrency() throws java.sql.SQLException {
        return rs.getConcurrency();
    }

    @Override
    public java.lang.String getCursorName() throws java.sql.SQLException {
        return rs.getCursorName();
    }

    @Override
    public java.lang.String getDataSourceName() {
        return rs.getDataSourceName();
    }

    @Override
    public java.sql.Date getDate(java.lang.String a0, java.util.Calendar a1) throws java.sql.SQLException {
        return rs.getDate(a0, a1);
    }

    @Override
    public java.sql.Date getDate(java.lang.String a0) throws java.sql.SQLException {
        return rs.getDate(a0);
    }

    @Override
    public java.sql.Date getDate(int a0, java.util.Calendar a1) throws java.sql.SQLException {
        return rs.getDate(a0, a1);
    }

    @Override
    public java.sql.Date getDate(int a0) throws java.sql.SQLException {
        return rs.getDate(a0);
    }

    @Override
    public double getDouble(java.lang.String a0) throws java.sql.SQLException {
        return rs.getDouble(a0);
    }

    @Override
    public double getDouble(int a0) throws java.sql.SQLException {
        return rs.getDouble(a0);
    }

    @Override
    public boolean getEscapeProcessing() throws java.sql.SQLException {
        return rs.getEscapeProcessing();
    }

    @Override
    public int getFetchDirection() throws java.sql.SQLException {
        return rs.getFetchDirection();
    }

    @Override
    public int getFetchSize() throws java.sql.SQLException {
        return rs.getFetchSize();
    }

    @Override
    public float getFloat(java.lang.String a0) throws java.sql.SQLException {
        return rs.getFloat(a0);
    }

    @Override
    public float getFloat(int a0) throws java.sql.SQLException {
        return rs.getFloat(a0);
    }

    @Override
    public int getHoldability() throws java.sql.SQLException {
        return rs.getHoldability();
    }

    @Override
    public int getInt(java.lang.String a0) throws java.sql.SQLException {
        return rs.getInt(a0);
    }

    @Override
    public int getInt(int a0) throws java.sql.SQLException {
        return rs.getInt(a0);
    }

    @Override
    public int[] getKeyColumns() throws java.sql.SQLException {
        return rs.getKeyColumns();
    }

    @Override
    public long getLong(java.lang.String a0) throws java.sql.SQLException {
        return rs.getLong(a0);
    }

    @Override
    public long getLong(int a0) throws java.sql.SQLException {
        return rs.getLong(a0);
    }

    @Override
    public int[] getMatchColumnIndexes() throws java.sql.SQLException {
        return rs.getMatchColumnIndexes();
    }

    @Override
    public java.lang.String[] getMatchColumnNames() throws java.sql.SQLException {
        return rs.getMatchColumnNames();
    }

    @Override
    public int getMaxFieldSize() throws java.sql.SQLException {
        return rs.getMaxFieldSize();
    }

    @Override
    public int getMaxRows() throws java.sql.SQLException {
        return rs.getMaxRows();
    }

    @Override
    public java.sql.ResultSetMetaData getMetaData() throws java.sql.SQLException {
        return rs.getMetaData();
    }

    @Override
    public java.io.Reader getNCharacterStream(java.lang.String a0) throws java.sql.SQLException {
        return rs.getNCharacterStream(a0);
    }

    @Override
    public java.io.Reader getNCharacterStream(int a0) throws java.sql.SQLException {
        return rs.getNCharacterStream(a0);
    }

    @Override
    public java.sql.NClob getNClob(java.lang.String a0) throws java.sql.SQLException {
        return rs.getNClob(a0);
    }

    @Override
    public java.sql.NClob getNClob(int a0) throws java.sql.SQLException {
        return rs.getNClob(a0);
    }

    @Override
    public java.lang.String getNString(java.lang.String a0) throws java.sql.SQLException {
        return rs.getNString(a0);
    }

    @Override
    public java.lang.String getNString(int a0) throws java.sql.SQLException {
        return rs.getNString(a0);
    }

    @Override
    public <T> T getObject(java.lang.String a0, java.lang.Class<T> a1) throws java.sql.SQLException {
        return rs.getObject(a0, a1);
    }

    @Override
    public java.lang.Object getObject(java.lang.String a0, java.util.Map<java.lang.String, java.lang.Class<?>> a1) throws java.sql.SQLException {
        return rs.getObject(a0, a1);
    }

    @Override
    public java.lang.Object getObject(java.lang.String a0) throws java.sql.SQLException {
        return rs.getObject(a0);
    }

    @Override
    public <T> T getObject(int a0, java.lang.Class<T> a1) throws java.sql.SQLException {
        return rs.getObject(a0, a1);
    }

    @Override
    public java.lang.Object getObject(int a0, java.util.Map<java.lang.String, java.lang.Class<?>> a1) throws java.sql.SQLException {
        return rs.getObject(a0, a1);
    }

    @Override
    public java.lang.Object getObject(int a0) throws java.sql.SQLException {
        return rs.getObject(a0);
    }

    @Override
    public java.sql.ResultSet getOriginal() throws java.sql.SQLException {
        return rs.getOriginal();
    }

    @Override
    public java.sql.ResultSet getOriginalRow() throws java.sql.SQLException {
        return rs.getOriginalRow();
    }

    @Override
    public int getPageSize() {
        return rs.getPageSize();
    }

    @Override
    public java.lang.String getPassword() {
        return rs.getPassword();
    }

    @Override
    public int getQueryTimeout() throws java.sql.SQLException {
        return rs.getQueryTimeout();
    }

    @Override
    public java.sql.Ref getRef(java.lang.String a0) throws java.sql.SQLException {
        return rs.getRef(a0);
    }

    @Override
    public java.sql.Ref getRef(int a0) throws java.sql.SQLException {
        return rs.getRef(a0);
    }

    @Override
    public int getRow() throws java.sql.SQLException {
        return rs.getRow();
    }

    @Override
    public java.sql.RowId getRowId(java.lang.String a0) throws java.sql.SQLException {
        return rs.getRowId(a0);
    }

    @Override
    public java.sql.RowId getRowId(int a0) throws java.sql.SQLException {
        return rs.getRowId(a0);
    }

    @Override
    public javax.sql.rowset.RowSetWarning getRowSetWarnings() throws java.sql.SQLException {
        return rs.getRowSetWarnings();
    }

    @Override
    public java.sql.SQLXML getSQLXML(java.lang.String a0) throws java.sql.SQLException {
        return rs.getSQLXML(a0);
    }

    @Override
    public java.sql.SQLXML getSQLXML(int a0) throws java.sql.SQLException {
        return rs.getSQLXML(a0);
    }

    @Override
    public short getShort(java.lang.String a0) throws java.sql.SQLException {
        return rs.getShort(a0);
    }

    @Override
    public short getShort(int a0) throws java.sql.SQLException {
        return rs.getShort(a0);
    }

    @Override
    public boolean getShowDeleted() throws java.sql.SQLException {
        return rs.getShowDeleted();
    }

    @Override
    public java.sql.Statement getStatement() throws java.sql.SQLException {
        return rs.getStatement();
    }

    @Override
    public java.lang.String getString(java.lang.String a0) throws java.sql.SQLException {
        return rs.getString(a0);
    }

    @Override
    public java.lang.String getString(int a0) throws java.sql.SQLException {
        return rs.getString(a0);
    }

    @Override
    public javax.sql.rowset.spi.SyncProvider getSyncProvider() throws java.sql.SQLException {
        return rs.getSyncProvider();
    }

    @Override
    public java.lang.String getTableName() throws java.sql.SQLException {
        return rs.getTableName();
    }

    @Override
    public java.sql.Time getTime(java.lang.String a0, java.util.Calendar a1) throws java.sql.SQLException {
        return rs.getTime(a0, a1);
    }

    @Override
    public java.sql.Time getTime(java.lang.String a0) throws java.sql.SQLException {
        return rs.getTime(a0);
    }

    @Override
    public java.sql.Time getTime(int a0, java.util.Calendar a1) throws java.sql.SQLException {
        return rs.getTime(a0, a1);
    }

    @Override
    public java.sql.Time getTime(int a0) throws java.sql.SQLException {
        return rs.getTime(a0);
    }

    @Override
    public java.sql.Timestamp getTimestamp(java.lang.String a0, java.util.Calendar a1) throws java.sql.SQLException {
        return rs.getTimestamp(a0, a1);
    }

    @Override
    public java.sql.Timestamp getTimestamp(java.lang.String a0) throws java.sql.SQLException {
        return rs.getTimestamp(a0);
    }

    @Override
    public java.sql.Timestamp getTimestamp(int a0, java.util.Calendar a1) throws java.sql.SQLException {
        return rs.getTimestamp(a0, a1);
    }

    @Override
    public java.sql.Timestamp getTimestamp(int a0) throws java.sql.SQLException {
        return rs.getTimestamp(a0);
    }

    @Override
    public int getTransactionIsolation() {
        return rs.getTransactionIsolation();
    }

    @Override
    public int getType() throws java.sql.SQLException {
        return rs.getType();
    }

    @Override
    public java.util.Map<java.lang.String, java.lang.Class<?>> getTypeMap() throws java.sql.SQLException {
        return rs.getTypeMap();
    }

    @Override
    public java.net.URL getURL(java.lang.String a0) throws java.sql.SQLException {
        return rs.getURL(a0);
    }

    @Override
    public java.net.URL getURL(int a0) throws java.sql.SQLException {
        return rs.getURL(a0);
    }

    @Override
    public java.io.InputStream getUnicodeStream(java.lang.String a0) throws java.sql.SQLException {
        return rs.getUnicodeStream(a0);
    }

    @Override
    public java.io.InputStream getUnicodeStream(int a0) throws java.sql.SQLException {
        return rs.getUnicodeStream(a0);
    }

    @Override
    public java.lang.String getUrl() throws java.sql.SQLException {
        return rs.getUrl();
    }

    @Override
    public java.lang.String getUsername() {
        return rs.getUsername();
    }

    @Override
    public java.sql.SQLWarning getWarnings() throws java.sql.SQLException {
        return rs.getWarnings();
    }

    @Override
    public void insertRow() throws java.sql.SQLException {
        rs.insertRow();
    }

    @Override
    public boolean isAfterLast() throws java.sql.SQLException {
        return rs.isAfterLast();
    }

    @Override
    public boolean isBeforeFirst() throws java.sql.SQLException {
        return rs.isBeforeFirst();
    }

    @Override
    public boolean isClosed() throws java.sql.SQLException {
        return rs.isClosed();
    }

    @Override
    public boolean isFirst() throws java.sql.SQLException {
        return rs.isFirst();
    }

    @Override
    public boolean isLast() throws java.sql.SQLException {
        return rs.isLast();
    }

    @Override
    public boolean isReadOnly() {
        return rs.isReadOnly();
    }

    @Override
    public boolean isWrapperFor(java.lang.Class<?> a0) throws java.sql.SQLException {
        return rs.isWrapperFor(a0);
    }

    @Override
    public boolean last() throws java.sql.SQLException {
        return rs.last();
    }

    @Override
    public void moveToCurrentRow() throws java.sql.SQLException {
        rs.moveToCurrentRow();
    }

    @Override
    public void moveToInsertRow() throws java.sql.SQLException {
        rs.moveToInsertRow();
    }

    @Override
    public boolean next() throws java.sql.SQLException {
        return rs.next();
    }

    @Override
    public boolean nextPage() throws java.sql.SQLException {
        return rs.nextPage();
    }

    @Override
    public void populate(java.sql.ResultSet a0, int a1) throws java.sql.SQLException {
        rs.populate(a0, a1);
    }

    @Override
    public void populate(java.sql.ResultSet a0) throws java.sql.SQLException {
        rs.populate(a0);
    }

    @Override
    public boolean previous() throws java.sql.SQLException {
        return rs.previous();
    }

    @Override
    public boolean previousPage() throws java.sql.SQLException {
        return rs.previousPage();
    }

    @Override
    public void refreshRow() throws java.sql.SQLException {
        rs.refreshRow();
    }

    @Override
    public boolean relative(int a0) throws java.sql.SQLException {
        return rs.relative(a0);
    }

    @Override
    public void release() throws java.sql.SQLException {
        rs.release();
    }

    @Override
    public void removeRowSetListener(javax.sql.RowSetListener a0) {
        rs.removeRowSetListener(a0);
    }

    @Override
    public void restoreOriginal() throws java.sql.SQLException {
        rs.restoreOriginal();
    }

    @Override
    public void rollback() throws java.sql.SQLException {
        rs.rollback();
    }

    @Override
    public void rollback(java.sql.Savepoint a0) throws java.sql.SQLException {
        rs.rollback(a0);
    }

    @Override
    public boolean rowDeleted() throws java.sql.SQLException {
        return rs.rowDeleted();
    }

    @Override
    public boolean rowInserted() throws java.sql.SQLException {
        return rs.rowInserted();
    }

    @Override
    public void rowSetPopulated(javax.sql.RowSetEvent a0, int a1) throws java.sql.SQLException {
        rs.rowSetPopulated(a0, a1);
    }

    @Override
    public boolean rowUpdated() throws java.sql.SQLException {
        return rs.rowUpdated();
    }

    @Override
    public void setArray(int a0, java.sql.Array a1) throws java.sql.SQLException {
        rs.setArray(a0, a1);
    }

    @Override
    public void setAsciiStream(java.lang.String a0, java.io.InputStream a1, int a2) throws java.sql.SQLException {
        rs.setAsciiStream(a0, a1, a2);
    }

    @Override
    public void setAsciiStream(java.lang.String a0, java.io.InputStream a1) throws java.sql.SQLException {
        rs.setAsciiStream(a0, a1);
    }

    @Override
    public void setAsciiStream(int a0, java.io.InputStream a1, int a2) throws java.sql.SQLException {
        rs.setAsciiStream(a0, a1, a2);
    }

    @Override
    public void setAsciiStream(int a0, java.io.InputStream a1) throws java.sql.SQLException {
        rs.setAsciiStream(a0, a1);
    }

    @Override
    public void setBigDecimal(java.lang.String a0, java.math.BigDecimal a1) throws java.sql.SQLException {
        rs.setBigDecimal(a0, a1);
    }

    @Override
    public void setBigDecimal(int a0, java.math.BigDecimal a1) throws java.sql.SQLException {
        rs.setBigDecimal(a0, a1);
    }

    @Override
    public void setBinaryStream(java.lang.String a0, java.io.InputStream a1, int a2) throws java.sql.SQLException {
        rs.setBinaryStream(a0, a1, a2);
    }

    @Override
    public void setBinaryStream(java.lang.String a0, java.io.InputStream a1) throws java.sql.SQLException {
        rs.setBinaryStream(a0, a1);
    }

    @Override
    public void setBinaryStream(int a0, java.io.InputStream a1, int a2) throws java.sql.SQLException {
        rs.setBinaryStream(a0, a1, a2);
    }

    @Override
    public void setBinaryStream(int a0, java.io.InputStream a1) throws java.sql.SQLException {
        rs.setBinaryStream(a0, a1);
    }

    @Override
    public void setBlob(java.lang.String a0, java.io.InputStream a1, long a2) throws java.sql.SQLException {
        rs.setBlob(a0, a1, a2);
    }

    @Override
    public void setBlob(java.lang.String a0, java.io.InputStream a1) throws java.sql.SQLException {
        rs.setBlob(a0, a1);
    }

    @Override
    public void setBlob(java.lang.String a0, java.sql.Blob a1) throws java.sql.SQLException {
        rs.setBlob(a0, a1);
    }

    @Override
    public void setBlob(int a0, java.io.InputStream a1, long a2) throws java.sql.SQLException {
        rs.setBlob(a0, a1, a2);
    }

    @Override
    public void setBlob(int a0, java.io.InputStream a1) throws java.sql.SQLException {
        rs.setBlob(a0, a1);
    }

    @Override
    public void setBlob(int a0, java.sql.Blob a1) throws java.sql.SQLException {
        rs.setBlob(a0, a1);
    }

    @Override
    public void setBoolean(java.lang.String a0, boolean a1) throws java.sql.SQLException {
        rs.setBoolean(a0, a1);
    }

    @Override
    public void setBoolean(int a0, boolean a1) throws java.sql.SQLException {
        rs.setBoolean(a0, a1);
    }

    @Override
    public void setByte(java.lang.String a0, byte a1) throws java.sql.SQLException {
        rs.setByte(a0, a1);
    }

    @Override
    public void setByte(int a0, byte a1) throws java.sql.SQLException {
        rs.setByte(a0, a1);
    }

    @Override
    public void setBytes(java.lang.String a0, byte[] a1) throws java.sql.SQLException {
        rs.setBytes(a0, a1);
    }

    @Override
    public void setBytes(int a0, byte[] a1) throws java.sql.SQLException {
        rs.setBytes(a0, a1);
    }

    @Override
    public void setCharacterStream(java.lang.String a0, java.io.Reader a1, int a2) throws java.sql.SQLException {
        rs.setCharacterStream(a0, a1, a2);
    }

    @Override
    public void setCharacterStream(java.lang.String a0, java.io.Reader a1) throws java.sql.SQLException {
        rs.setCharacterStream(a0, a1);
    }

    @Override
    public void setCharacterStream(int a0, java.io.Reader a1, int a2) throws java.sql.SQLException {
        rs.setCharacterStream(a0, a1, a2);
    }

    @Override
    public void setCharacterStream(int a0, java.io.Reader a1) throws java.sql.SQLException {
        rs.setCharacterStream(a0, a1);
    }

    @Override
    public void setClob(java.lang.String a0, java.io.Reader a1, long a2) throws java.sql.SQLException {
        rs.setClob(a0, a1, a2);
    }

    @Override
    public void setClob(java.lang.String a0, java.io.Reader a1) throws java.sql.SQLException {
        rs.setClob(a0, a1);
    }

    @Override
    public void setClob(java.lang.String a0, java.sql.Clob a1) throws java.sql.SQLException {
        rs.setClob(a0, a1);
    }

    @Override
    public void setClob(int a0, java.io.Reader a1, long a2) throws java.sql.SQLException {
        rs.setClob(a0, a1, a2);
    }

    @Override
    public void setClob(int a0, java.io.Reader a1) throws java.sql.SQLException {
        rs.setClob(a0, a1);
    }

    @Override
    public void setClob(int a0, java.sql.Clob a1) throws java.sql.SQLException {
        rs.setClob(a0, a1);
    }

    @Override
    public void setCommand(java.lang.String a0) throws java.sql.SQLException {
        rs.setCommand(a0);
    }

    @Override
    public void setConcurrency(int a0) throws java.sql.SQLException {
        rs.setConcurrency(a0);
    }

    @Override
    public void setDataSourceName(java.lang.String a0) throws java.sql.SQLException {
        rs.setDataSourceName(a0);
    }

    @Override
    public void setDate(java.lang.String a0, java.sql.Date a1, java.util.Calendar a2) throws java.sql.SQLException {
        rs.setDate(a0, a1, a2);
    }

    @Override
    public void setDate(java.lang.String a0, java.sql.Date a1) throws java.sql.SQLException {
        rs.setDate(a0, a1);
    }

    @Override
    public void setDate(int a0, java.sql.Date a1, java.util.Calendar a2) throws java.sql.SQLException {
        rs.setDate(a0, a1, a2);
    }

    @Override
    public void setDate(int a0, java.sql.Date a1) throws java.sql.SQLException {
        rs.setDate(a0, a1);
    }

    @Override
    public void setDouble(java.lang.String a0, double a1) throws java.sql.SQLException {
        rs.setDouble(a0, a1);
    }

    @Override
    public void setDouble(int a0, double a1) throws java.sql.SQLException {
        rs.setDouble(a0, a1);
    }

    @Override
    public void setEscapeProcessing(boolean a0) throws java.sql.SQLException {
        rs.setEscapeProcessing(a0);
    }

    @Override
    public void setFetchDirection(int a0) throws java.sql.SQLException {
        rs.setFetchDirection(a0);
    }

    @Override
    public void setFetchSize(int a0) throws java.sql.SQLException {
        rs.setFetchSize(a0);
    }

    @Override
    public void setFloat(java.lang.String a0, float a1) throws java.sql.SQLException {
        rs.setFloat(a0, a1);
    }

    @Override
    public void setFloat(int a0, float a1) throws java.sql.SQLException {
        rs.setFloat(a0, a1);
    }

    @Override
    public void setInt(java.lang.String a0, int a1) throws java.sql.SQLException {
        rs.setInt(a0, a1);
    }

    @Override
    public void setInt(int a0, int a1) throws java.sql.SQLException {
        rs.setInt(a0, a1);
    }

    @Override
    public void setKeyColumns(int[] a0) throws java.sql.SQLException {
        rs.setKeyColumns(a0);
    }

    @Override
    public void setLong(java.lang.String a0, long a1) throws java.sql.SQLException {
        rs.setLong(a0, a1);
    }

    @Override
    public void setLong(int a0, long a1) throws java.sql.SQLException {
        rs.setLong(a0, a1);
    }

    @Override
    public void setMatchColumn(int[] a0) throws java.sql.SQLException {
        rs.setMatchColumn(a0);
    }

    @Override
    public void setMatchColumn(java.lang.String[] a0) throws java.sql.SQLException {
        rs.setMatchColumn(a0);
    }

    @Override
    public void setMatchColumn(java.lang.String a0) throws java.sql.SQLException {
        rs.setMatchColumn(a0);
    }

    @Override
    public void setMatchColumn(int a0) throws java.sql.SQLException {
        rs.setMatchColumn(a0);
    }

    @Override
    public void setMaxFieldSize(int a0) throws java.sql.SQLException {
        rs.setMaxFieldSize(a0);
    }

    @Override
    public void setMaxRows(int a0) throws java.sql.SQLException {
        rs.setMaxRows(a0);
    }

    @Override
    public void setMetaData(javax.sql.RowSetMetaData a0) throws java.sql.SQLException {
        rs.setMetaData(a0);
    }

    @Override
    public void setNCharacterStream(java.lang.String a0, java.io.Reader a1, long a2) throws java.sql.SQLException {
        rs.setNCharacterStream(a0, a1, a2);
    }

    @Override
    public void setNCharacterStream(java.lang.String a0, java.io.Reader a1) throws java.sql.SQLException {
        rs.setNCharacterStream(a0, a1);
    }

    @Override
    public void setNCharacterStream(int a0, java.io.Reader a1, long a2) throws java.sql.SQLException {
        rs.setNCharacterStream(a0, a1, a2);
    }

    @Override
    public void setNCharacterStream(int a0, java.io.Reader a1) throws java.sql.SQLException {
        rs.setNCharacterStream(a0, a1);
    }

    @Override
    public void setNClob(java.lang.String a0, java.io.Reader a1, long a2) throws java.sql.SQLException {
        rs.setNClob(a0, a1, a2);
    }

    @Override
    public void setNClob(java.lang.String a0, java.io.Reader a1) throws java.sql.SQLException {
        rs.setNClob(a0, a1);
    }

    @Override
    public void setNClob(java.lang.String a0, java.sql.NClob a1) throws java.sql.SQLException {
        rs.setNClob(a0, a1);
    }

    @Override
    public void setNClob(int a0, java.io.Reader a1, long a2) throws java.sql.SQLException {
        rs.setNClob(a0, a1, a2);
    }

    @Override
    public void setNClob(int a0, java.io.Reader a1) throws java.sql.SQLException {
        rs.setNClob(a0, a1);
    }

    @Override
    public void setNClob(int a0, java.sql.NClob a1) throws java.sql.SQLException {
        rs.setNClob(a0, a1);
    }

    @Override
    public void setNString(java.lang.String a0, java.lang.String a1) throws java.sql.SQLException {
        rs.setNString(a0, a1);
    }

    @Override
    public void setNString(int a0, java.lang.String a1) throws java.sql.SQLException {
        rs.setNString(a0, a1);
    }

    @Override
    public void setNull(java.lang.String a0, int a1, java.lang.String a2) throws java.sql.SQLException {
        rs.setNull(a0, a1, a2);
    }

    @Override
    public void setNull(java.lang.String a0, int a1) throws java.sql.SQLException {
        rs.setNull(a0, a1);
    }

    @Override
    public void setNull(int a0, int a1, java.lang.String a2) throws java.sql.SQLException {
        rs.setNull(a0, a1, a2);
    }

    @Override
    public void setNull(int a0, int a1) throws java.sql.SQLException {
        rs.setNull(a0, a1);
    }

    @Override
    public void setObject(java.lang.String a0, java.lang.Object a1, int a2, int a3) throws java.sql.SQLException {
        rs.setObject(a0, a1, a2, a3);
    }

    @Override
    public void setObject(java.lang.String a0, java.lang.Object a1, int a2) throws java.sql.SQLException {
        rs.setObject(a0, a1, a2);
    }

    @Override
    public void setObject(java.lang.String a0, java.lang.Object a1) throws java.sql.SQLException {
        rs.setObject(a0, a1);
    }

    @Override
    public void setObject(int a0, java.lang.Object a1, int a2, int a3) throws java.sql.SQLException {
        rs.setObject(a0, a1, a2, a3);
    }

    @Override
    public void setObject(int a0, java.lang.Object a1, int a2) throws java.sql.SQLException {
        rs.setObject(a0, a1, a2);
    }

    @Override
    public void setObject(int a0, java.lang.Object a1) throws java.sql.SQLException {
        rs.setObject(a0, a1);
    }

    @Override
    public void setOriginalRow() throws java.sql.SQLException {
        rs.setOriginalRow();
    }

    @Override
    public void setPageSize(int a0) throws java.sql.SQLException {
        rs.setPageSize(a0);
    }

    @Override
    public void setPassword(java.lang.String a0) throws java.sql.SQLException {
        rs.setPassword(a0);
    }

    @Override
    public void setQueryTimeout(int a0) throws java.sql.SQLException {
        rs.setQueryTimeout(a0);
    }

    @Override
    public void setReadOnly(boolean a0) throws java.sql.SQLException {
        rs.setReadOnly(a0);
    }

    @Override
    public void setRef(int a0, java.sql.Ref a1) throws java.sql.SQLException {
        rs.setRef(a0, a1);
    }

    @Override
    public void setRowId(java.lang.String a0, java.sql.RowId a1) throws java.sql.SQLException {
        rs.setRowId(a0, a1);
    }

    @Override
    public void setRowId(int a0, java.sql.RowId a1) throws java.sql.SQLException {
        rs.setRowId(a0, a1);
    }

    @Override
    public void setSQLXML(java.lang.String a0, java.sql.SQLXML a1) throws java.sql.SQLException {
        rs.setSQLXML(a0, a1);
    }

    @Override
    public void setSQLXML(int a0, java.sql.SQLXML a1) throws java.sql.SQLException {
        rs.setSQLXML(a0, a1);
    }

    @Override
    public void setShort(java.lang.String a0, short a1) throws java.sql.SQLException {
        rs.setShort(a0, a1);
    }

    @Override
    public void setShort(int a0, short a1) throws java.sql.SQLException {
        rs.setShort(a0, a1);
    }

    @Override
    public void setShowDeleted(boolean a0) throws java.sql.SQLException {
        rs.setShowDeleted(a0);
    }

    @Override
    public void setString(java.lang.String a0, java.lang.String a1) throws java.sql.SQLException {
        rs.setString(a0, a1);
    }

    @Override
    public void setString(int a0, java.lang.String a1) throws java.sql.SQLException {
        rs.setString(a0, a1);
    }

    @Override
    public void setSyncProvider(java.lang.String a0) throws java.sql.SQLException {
        rs.setSyncProvider(a0);
    }

    @Override
    public void setTableName(java.lang.String a0) throws java.sql.SQLException {
        rs.setTableName(a0);
    }

    @Override
    public void setTime(java.lang.String a0, java.sql.Time a1, java.util.Calendar a2) throws java.sql.SQLException {
        rs.setTime(a0, a1, a2);
    }

    @Override
    public void setTime(java.lang.String a0, java.sql.Time a1) throws java.sql.SQLException {
        rs.setTime(a0, a1);
    }

    @Override
    public void setTime(int a0, java.sql.Time a1, java.util.Calendar a2) throws java.sql.SQLException {
        rs.setTime(a0, a1, a2);
    }

    @Override
    public void setTime(int a0, java.sql.Time a1) throws java.sql.SQLException {
        rs.setTime(a0, a1);
    }

    @Override
    public void setTimestamp(java.lang.String a0, java.sql.Timestamp a1, java.util.Calendar a2) throws java.sql.SQLException {
        rs.setTimestamp(a0, a1, a2);
    }

    @Override
    public void setTimestamp(java.lang.String a0, java.sql.Timestamp a1) throws java.sql.SQLException {
        rs.setTimestamp(a0, a1);
    }

    @Override
    public void setTimestamp(int a0, java.sql.Timestamp a1, java.util.Calendar a2) throws java.sql.SQLException {
        rs.setTimestamp(a0, a1, a2);
    }

    @Override
    public void setTimestamp(int a0, java.sql.Timestamp a1) throws java.sql.SQLException {
        rs.setTimestamp(a0, a1);
    }

    @Override
    public void setTransactionIsolation(int a0) throws java.sql.SQLException {
        rs.setTransactionIsolation(a0);
    }

    @Override
    public void setType(int a0) throws java.sql.SQLException {
        rs.setType(a0);
    }

    @Override
    public void setTypeMap(java.util.Map<java.lang.String, java.lang.Class<?>> a0) throws java.sql.SQLException {
        rs.setTypeMap(a0);
    }

    @Override
    public void setURL(int a0, java.net.URL a1) throws java.sql.SQLException {
        rs.setURL(a0, a1);
    }

    @Override
    public void setUrl(java.lang.String a0) throws java.sql.SQLException {
        rs.setUrl(a0);
    }

    @Override
    public void setUsername(java.lang.String a0) throws java.sql.SQLException {
        rs.setUsername(a0);
    }

    @Override
    public int size() {
        return rs.size();
    }

    @Override
    public java.util.Collection<?> toCollection() throws java.sql.SQLException {
        return rs.toCollection();
    }

    @Override
    public java.util.Collection<?> toCollection(java.lang.String a0) throws java.sql.SQLException {
        return rs.toCollection(a0);
    }

    @Override
    public java.util.Collection<?> toCollection(int a0) throws java.sql.SQLException {
        return rs.toCollection(a0);
    }

    @Override
    public void undoDelete() throws java.sql.SQLException {
        rs.undoDelete();
    }

    @Override
    public void undoInsert() throws java.sql.SQLException {
        rs.undoInsert();
    }

    @Override
    public void undoUpdate() throws java.sql.SQLException {
        rs.undoUpdate();
    }

    @Override
    public void unsetMatchColumn(int[] a0) throws java.sql.SQLException {
        rs.unsetMatchColumn(a0);
    }

    @Override
    public void unsetMatchColumn(java.lang.String[] a0) throws java.sql.SQLException {
        rs.unsetMatchColumn(a0);
    }

    @Override
    public void unsetMatchColumn(java.lang.String a0) throws java.sql.SQLException {
        rs.unsetMatchColumn(a0);
    }

    @Override
    public void unsetMatchColumn(int a0) throws java.sql.SQLException {
        rs.unsetMatchColumn(a0);
    }

    @Override
    public <T> T unwrap(java.lang.Class<T> a0) throws java.sql.SQLException {
        return rs.unwrap(a0);
    }

    @Override
    public void updateArray(java.lang.String a0, java.sql.Array a1) throws java.sql.SQLException {
        rs.updateArray(a0, a1);
    }

    @Override
    public void updateArray(int a0, java.sql.Array a1) throws java.sql.SQLException {
        rs.updateArray(a0, a1);
    }

    @Override
    public void updateAsciiStream(java.lang.String a0, java.io.InputStream a1, int a2) throws java.sql.SQLException {
        rs.updateAsciiStream(a0, a1, a2);
    }

    @Override
    public void updateAsciiStream(java.lang.String a0, java.io.InputStream a1, long a2) throws java.sql.SQLException {
        rs.updateAsciiStream(a0, a1, a2);
    }

    @Override
    public void updateAsciiStream(java.lang.String a0, java.io.InputStream a1) throws java.sql.SQLException {
        rs.updateAsciiStream(a0, a1);
    }

    @Override
    public void updateAsciiStream(int a0, java.io.InputStream a1, int a2) throws java.sql.SQLException {
        rs.updateAsciiStream(a0, a1, a2);
    }

    @Override
    public void updateAsciiStream(int a0, java.io.InputStream a1, long a2) throws java.sql.SQLException {
        rs.updateAsciiStream(a0, a1, a2);
    }

    @Override
    public void updateAsciiStream(int a0, java.io.InputStream a1) throws java.sql.SQLException {
        rs.updateAsciiStream(a0, a1);
    }

    @Override
    public void updateBigDecimal(java.lang.String a0, java.math.BigDecimal a1) throws java.sql.SQLException {
        rs.updateBigDecimal(a0, a1);
    }

    @Override
    public void updateBigDecimal(int a0, java.math.BigDecimal a1) throws java.sql.SQLException {
        rs.updateBigDecimal(a0, a1);
    }

    @Override
    public void updateBinaryStream(java.lang.String a0, java.io.InputStream a1, int a2) throws java.sql.SQLException {
        rs.updateBinaryStream(a0, a1, a2);
    }

    @Override
    public void updateBinaryStream(java.lang.String a0, java.io.InputStream a1, long a2) throws java.sql.SQLException {
        rs.updateBinaryStream(a0, a1, a2);
    }

    @Override
    public void updateBinaryStream(java.lang.String a0, java.io.InputStream a1) throws java.sql.SQLException {
        rs.updateBinaryStream(a0, a1);
    }

    @Override
    public void updateBinaryStream(int a0, java.io.InputStream a1, int a2) throws java.sql.SQLException {
        rs.updateBinaryStream(a0, a1, a2);
    }

    @Override
    public void updateBinaryStream(int a0, java.io.InputStream a1, long a2) throws java.sql.SQLException {
        rs.updateBinaryStream(a0, a1, a2);
    }

    @Override
    public void updateBinaryStream(int a0, java.io.InputStream a1) throws java.sql.SQLException {
        rs.updateBinaryStream(a0, a1);
    }

    @Override
    public void updateBlob(java.lang.String a0, java.io.InputStream a1, long a2) throws java.sql.SQLException {
        rs.updateBlob(a0, a1, a2);
    }

    @Override
    public void updateBlob(java.lang.String a0, java.io.InputStream a1) throws java.sql.SQLException {
        rs.updateBlob(a0, a1);
    }

    @Override
    public void updateBlob(java.lang.String a0, java.sql.Blob a1) throws java.sql.SQLException {
        rs.updateBlob(a0, a1);
    }

    @Override
    public void updateBlob(int a0, java.io.InputStream a1, long a2) throws java.sql.SQLException {
        rs.updateBlob(a0, a1, a2);
    }

    @Override
    public void updateBlob(int a0, java.io.InputStream a1) throws java.sql.SQLException {
        rs.updateBlob(a0, a1);
    }

    @Override
    public void updateBlob(int a0, java.sql.Blob a1) throws java.sql.SQLException {
        rs.updateBlob(a0, a1);
    }

    @Override
    public void updateBoolean(java.lang.String a0, boolean a1) throws java.sql.SQLException {
        rs.updateBoolean(a0, a1);
    }

    @Override
    public void updateBoolean(int a0, boolean a1) throws java.sql.SQLException {
        rs.updateBoolean(a0, a1);
    }

    @Override
    public void updateByte(java.lang.String a0, byte a1) throws java.sql.SQLException {
        rs.updateByte(a0, a1);
    }

    @Override
    public void updateByte(int a0, byte a1) throws java.sql.SQLException {
        rs.updateByte(a0, a1);
    }

    @Override
    public void updateBytes(java.lang.String a0, byte[] a1) throws java.sql.SQLException {
        rs.updateBytes(a0, a1);
    }

    @Override
    public void updateBytes(int a0, byte[] a1) throws java.sql.SQLException {
        rs.updateBytes(a0, a1);
    }

    @Override
    public void updateCharacterStream(java.lang.String a0, java.io.Reader a1, int a2) throws java.sql.SQLException {
        rs.updateCharacterStream(a0, a1, a2);
    }

    @Override
    public void updateCharacterStream(java.lang.String a0, java.io.Reader a1, long a2) throws java.sql.SQLException {
        rs.updateCharacterStream(a0, a1, a2);
    }

    @Override
    public void updateCharacterStream(java.lang.String a0, java.io.Reader a1) throws java.sql.SQLException {
        rs.updateCharacterStream(a0, a1);
    }

    @Override
    public void updateCharacterStream(int a0, java.io.Reader a1, int a2) throws java.sql.SQLException {
        rs.updateCharacterStream(a0, a1, a2);
    }

    @Override
    public void updateCharacterStream(int a0, java.io.Reader a1, long a2) throws java.sql.SQLException {
        rs.updateCharacterStream(a0, a1, a2);
    }

    @Override
    public void updateCharacterStream(int a0, java.io.Reader a1) throws java.sql.SQLException {
        rs.updateCharacterStream(a0, a1);
    }

    @Override
    public void updateClob(java.lang.String a0, java.io.Reader a1, long a2) throws java.sql.SQLException {
        rs.updateClob(a0, a1, a2);
    }

    @Override
    public void updateClob(java.lang.String a0, java.io.Reader a1) throws java.sql.SQLException {
        rs.updateClob(a0, a1);
    }

    @Override
    public void updateClob(java.lang.String a0, java.sql.Clob a1) throws java.sql.SQLException {
        rs.updateClob(a0, a1);
    }

    @Override
    public void updateClob(int a0, java.io.Reader a1, long a2) throws java.sql.SQLException {
        rs.updateClob(a0, a1, a2);
    }

    @Override
    public void updateClob(int a0, java.io.Reader a1) throws java.sql.SQLException {
        rs.updateClob(a0, a1);
    }

    @Override
    public void updateClob(int a0, java.sql.Clob a1) throws java.sql.SQLException {
        rs.updateClob(a0, a1);
    }

    @Override
    public void updateDate(java.lang.String a0, java.sql.Date a1) throws java.sql.SQLException {
        rs.updateDate(a0, a1);
    }

    @Override
    public void updateDate(int a0, java.sql.Date a1) throws java.sql.SQLException {
        rs.updateDate(a0, a1);
    }

    @Override
    public void updateDouble(java.lang.String a0, double a1) throws java.sql.SQLException {
        rs.updateDouble(a0, a1);
    }

    @Override
    public void updateDouble(int a0, double a1) throws java.sql.SQLException {
        rs.updateDouble(a0, a1);
    }

    @Override
    public void updateFloat(java.lang.String a0, float a1) throws java.sql.SQLException {
        rs.updateFloat(a0, a1);
    }

    @Override
    public void updateFloat(int a0, float a1) throws java.sql.SQLException {
        rs.updateFloat(a0, a1);
    }

    @Override
    public void updateInt(java.lang.String a0, int a1) throws java.sql.SQLException {
        rs.updateInt(a0, a1);
    }

    @Override
    public void updateInt(int a0, int a1) throws java.sql.SQLException {
        rs.updateInt(a0, a1);
    }

    @Override
    public void updateLong(java.lang.String a0, long a1) throws java.sql.SQLException {
        rs.updateLong(a0, a1);
    }

    @Override
    public void updateLong(int a0, long a1) throws java.sql.SQLException {
        rs.updateLong(a0, a1);
    }

    @Override
    public void updateNCharacterStream(java.lang.String a0, java.io.Reader a1, long a2) throws java.sql.SQLException {
        rs.updateNCharacterStream(a0, a1, a2);
    }

    @Override
    public void updateNCharacterStream(java.lang.String a0, java.io.Reader a1) throws java.sql.SQLException {
        rs.updateNCharacterStream(a0, a1);
    }

    @Override
    public void updateNCharacterStream(int a0, java.io.Reader a1, long a2) throws java.sql.SQLException {
        rs.updateNCharacterStream(a0, a1, a2);
    }

    @Override
    public void updateNCharacterStream(int a0, java.io.Reader a1) throws java.sql.SQLException {
        rs.updateNCharacterStream(a0, a1);
    }

    @Override
    public void updateNClob(java.lang.String a0, java.io.Reader a1, long a2) throws java.sql.SQLException {
        rs.updateNClob(a0, a1, a2);
    }

    @Override
    public void updateNClob(java.lang.String a0, java.io.Reader a1) throws java.sql.SQLException {
        rs.updateNClob(a0, a1);
    }

    @Override
    public void updateNClob(java.lang.String a0, java.sql.NClob a1) throws java.sql.SQLException {
        rs.updateNClob(a0, a1);
    }

    @Override
    public void updateNClob(int a0, java.io.Reader a1, long a2) throws java.sql.SQLException {
        rs.updateNClob(a0, a1, a2);
    }

    @Override
    public void updateNClob(int a0, java.io.Reader a1) throws java.sql.SQLException {
        rs.updateNClob(a0, a1);
    }

    @Override
    public void updateNClob(int a0, java.sql.NClob a1) throws java.sql.SQLException {
        rs.updateNClob(a0, a1);
    }

    @Override
    public void updateNString(java.lang.String a0, java.lang.String a1) throws java.sql.SQLException {
        rs.updateNString(a0, a1);
    }

    @Override
    public void updateNString(int a0, java.lang.String a1) throws java.sql.SQLException {
        rs.updateNString(a0, a1);
    }

    @Override
    public void updateNull(java.lang.String a0) throws java.sql.SQLException {
        rs.updateNull(a0);
    }

    @Override
    public void updateNull(int a0) throws java.sql.SQLException {
        rs.updateNull(a0);
    }

    @Override
    public void updateObject(java.lang.String a0, java.lang.Object a1, int a2) throws java.sql.SQLException {
        rs.updateObject(a0, a1, a2);
    }

    @Override
    public void updateObject(java.lang.String a0, java.lang.Object a1, java.sql.SQLType a2, int a3) throws java.sql.SQLException {
        rs.updateObject(a0, a1, a2, a3);
    }

    @Override
    public void updateObject(java.lang.String a0, java.lang.Object a1, java.sql.SQLType a2) throws java.sql.SQLException {
        rs.updateObject(a0, a1, a2);
    }

    @Override
    public void updateObject(java.lang.String a0, java.lang.Object a1) throws java.sql.SQLException {
        rs.updateObject(a0, a1);
    }

    @Override
    public void updateObject(int a0, java.lang.Object a1, int a2) throws java.sql.SQLException {
        rs.updateObject(a0, a1, a2);
    }

    @Override
    public void updateObject(int a0, java.lang.Object a1, java.sql.SQLType a2, int a3) throws java.sql.SQLException {
        rs.updateObject(a0, a1, a2, a3);
    }

    @Override
    public void updateObject(int a0, java.lang.Object a1, java.sql.SQLType a2) throws java.sql.SQLException {
        rs.updateObject(a0, a1, a2);
    }

    @Override
    public void updateObject(int a0, java.lang.Object a1) throws java.sql.SQLException {
        rs.updateObject(a0, a1);
    }

    @Override
    public void updateRef(java.lang.String a0, java.sql.Ref a1) throws java.sql.SQLException {
        rs.updateRef(a0, a1);
    }

    @Override
    public void updateRef(int a0, java.sql.Ref a1) throws java.sql.SQLException {
        rs.updateRef(a0, a1);
    }

    @Override
    public void updateRow() throws java.sql.SQLException {
        rs.updateRow();
    }

    @Override
    public void updateRowId(java.lang.String a0, java.sql.RowId a1) throws java.sql.SQLException {
        rs.updateRowId(a0, a1);
    }

    @Override
    public void updateRowId(int a0, java.sql.RowId a1) throws java.sql.SQLException {
        rs.updateRowId(a0, a1);
    }

    @Override
    public void updateSQLXML(java.lang.String a0, java.sql.SQLXML a1) throws java.sql.SQLException {
        rs.updateSQLXML(a0, a1);
    }

    @Override
    public void updateSQLXML(int a0, java.sql.SQLXML a1) throws java.sql.SQLException {
        rs.updateSQLXML(a0, a1);
    }

    @Override
    public void updateShort(java.lang.String a0, short a1) throws java.sql.SQLException {
        rs.updateShort(a0, a1);
    }

    @Override
    public void updateShort(int a0, short a1) throws java.sql.SQLException {
        rs.updateShort(a0, a1);
    }

    @Override
    public void updateString(java.lang.String a0, java.lang.String a1) throws java.sql.SQLException {
        rs.updateString(a0, a1);
    }

    @Override
    public void updateString(int a0, java.lang.String a1) throws java.sql.SQLException {
        rs.updateString(a0, a1);
    }

    @Override
    public void updateTime(java.lang.String a0, java.sql.Time a1) throws java.sql.SQLException {
        rs.updateTime(a0, a1);
    }

    @Override
    public void updateTime(int a0, java.sql.Time a1) throws java.sql.SQLException {
        rs.updateTime(a0, a1);
    }

    @Override
    public void updateTimestamp(java.lang.String a0, java.sql.Timestamp a1) throws java.sql.SQLException {
        rs.updateTimestamp(a0, a1);
    }

    @Override
    public void updateTimestamp(int a0, java.sql.Timestamp a1) throws java.sql.SQLException {
        rs.updateTimestamp(a0, a1);
    }

    @Override
    public boolean wasNull() throws java.sql.SQLException {
        return rs.wasNull();
    }
}
