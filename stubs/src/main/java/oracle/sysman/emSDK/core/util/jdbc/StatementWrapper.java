// Stand-in for the management server SDK class oracle.sysman.emSDK.core.util.jdbc.StatementWrapper (the server is not available here); hands every call on to the wrapped java.sql statement.
package oracle.sysman.emSDK.core.util.jdbc;

import java.sql.Statement;
import java.util.Locale;

/**
 * Holds a connection wrapper, a wrapped java.sql statement and an SQL string, and passes each
 * Statement call shown here straight to the wrapped statement. getConnection is the exception: it
 * answers with the connection wrapper rather than asking the wrapped statement. isSELECTStatement
 * and isDDL decide by the first word of the SQL. firstWord trims the text, lowercases it with
 * Locale.ROOT, strips any leading parentheses and keeps the run of letters that follows. For
 * example, " (With t AS ...)" yields "with", so it counts as a SELECT, and "truncate table x"
 * counts as DDL. Null, or text whose first remaining character is not a letter, gives an empty
 * word, which matches neither test.
 */
public class StatementWrapper implements Statement, oracle.jdbc.OracleStatement {
    protected ConnectionWrapper m_conn;
    protected Statement m_stmt;
    protected String m_originalSql;

    public StatementWrapper(ConnectionWrapper conn, Statement stmt, String sql) {
        m_conn = conn;
        m_stmt = stmt;
        m_originalSql = sql;
    }

    public ConnectionWrapper getConnectionWrapper() {
        return m_conn;
    }

    public Statement getWrappedStatement() {
        return m_stmt;
    }

    private static String firstWord(String sql) {
        if (sql == null) return "";
        String s = sql.trim().toLowerCase(Locale.ROOT);
        while (s.startsWith("(")) s = s.substring(1).trim();
        int i = 0;
        while (i < s.length() && Character.isLetter(s.charAt(i))) i++;
        return s.substring(0, i);
    }

    public boolean isSELECTStatement(String sql) {
        String w = firstWord(sql);
        return w.equals("select") || w.equals("with");
    }

    protected boolean isDDL(String sql) {
        switch (firstWord(sql)) {
            case "create": case "alter": case "drop": case "truncate": case "grant":
            case "revoke": case "rename": case "comment": case "analyze": case "audit": case "noaudit":
                return true;
            default:
                return false;
        }
    }

    public boolean execute(java.lang.String p0) throws java.sql.SQLException  {
        return m_stmt.execute(p0);
    }

    public boolean execute(java.lang.String p0, java.lang.String[] p1) throws java.sql.SQLException {
        return m_stmt.execute(p0, p1);
    }

    public boolean execute(java.lang.String p0, int[] p1) throws java.sql.SQLException {
        return m_stmt.execute(p0, p1);
    }

    public boolean execute(java.lang.String p0, int p1) throws java.sql.SQLException {
        return m_stmt.execute(p0, p1);
    }

    public void close() throws java.sql.SQLException {
        m_stmt.close();
    }

    public void cancel() throws java.sql.SQLException {
        m_stmt.cancel();
    }

    public java.sql.ResultSet executeQuery(java.lang.String p0) throws java.sql.SQLException {
        return m_stmt.executeQuery(p0);
    }

    public int executeUpdate(java.lang.String p0, java.lang.String[] p1) throws java.sql.SQLException {
        return m_stmt.executeUpdate(p0, p1);
    }

    public int executeUpdate(java.lang.String p0, int p1) throws java.sql.SQLException {
        return m_stmt.executeUpdate(p0, p1);
    }

    public int executeUpdate(java.lang.String p0) throws java.sql.SQLException  {
        return m_stmt.executeUpdate(p0);
    }

    public int executeUpdate(java.lang.String p0, int[] p1) throws java.sql.SQLException {
        return m_stmt.executeUpdate(p0, p1);
    }

    public int getMaxFieldSize() throws java.sql.SQLException {
        return m_stmt.getMaxFieldSize();
    }

    public void setMaxFieldSize(int p0) throws java.sql.SQLException {
        m_stmt.setMaxFieldSize(p0);
    }

    public int getMaxRows() throws java.sql.SQLException {
        return m_stmt.getMaxRows();
    }

    public void setMaxRows(int p0) throws java.sql.SQLException {
        m_stmt.setMaxRows(p0);
    }

    public void setEscapeProcessing(boolean p0) throws java.sql.SQLException {
        m_stmt.setEscapeProcessing(p0);
    }

    public int getQueryTimeout() throws java.sql.SQLException {
        return m_stmt.getQueryTimeout();
    }

    public void setQueryTimeout(int p0) throws java.sql.SQLException {
        m_stmt.setQueryTimeout(p0);
    }

    public java.sql.SQLWarning getWarnings() throws java.sql.SQLException {
        return m_stmt.getWarnings();
    }

    public void clearWarnings() throws java.sql.SQLException {
        m_stmt.clearWarnings();
    }

    public void setCursorName(java.lang.String p0) throws java.sql.SQLException {
        m_stmt.setCursorName(p0);
    }

    public java.sql.ResultSet getResultSet() throws java.sql.SQLException {
        return m_stmt.getResultSet();
    }

    public int getUpdateCount() throws java.sql.SQLException {
        return m_stmt.getUpdateCount();
    }

    public boolean getMoreResults(int p0) throws java.sql.SQLException {
        return m_stmt.getMoreResults(p0);
    }

    public boolean getMoreResults() throws java.sql.SQLException {
        return m_stmt.getMoreResults();
    }

    public void setFetchDirection(int p0) throws java.sql.SQLException {
        m_stmt.setFetchDirection(p0);
    }

    public int getFetchDirection() throws java.sql.SQLException {
        return m_stmt.getFetchDirection();
    }

    public void setFetchSize(int p0) throws java.sql.SQLException {
        m_stmt.setFetchSize(p0);
    }

    public int getFetchSize() throws java.sql.SQLException {
        return m_stmt.getFetchSize();
    }

    public int getResultSetConcurrency() throws java.sql.SQLException {
        return m_stmt.getResultSetConcurrency();
    }

    public int getResultSetType() throws java.sql.SQLException {
        return m_stmt.getResultSetType();
    }

    public void addBatch(java.lang.String p0) throws java.sql.SQLException {
        m_stmt.addBatch(p0);
    }

    public void clearBatch() throws java.sql.SQLException {
        m_stmt.clearBatch();
    }

    public int[] executeBatch() throws java.sql.SQLException {
        return m_stmt.executeBatch();
    }

    public java.sql.Connection getConnection() throws java.sql.SQLException {
        return m_conn;
    }

    public java.sql.ResultSet getGeneratedKeys() throws java.sql.SQLException {
        return m_stmt.getGeneratedKeys();
    }

    public int getResultSetHoldability() throws java.sql.SQLException {
        return m_stmt.getResultSetHoldability();
    }

    public boolean isClosed() throws java.sql.SQLException {
        return m_stmt.isClosed();
    }

    public void setPoolable(boolean p0) throws java.sql.SQLException {
        m_stmt.setPoolable(p0);
    }

    public boolean isPoolable() throws java.sql.SQLException {
        return m_stmt.isPoolable();
    }

    public void closeOnCompletion() throws java.sql.SQLException {
        m_stmt.closeOnCompletion();
    }

    public boolean isCloseOnCompletion() throws java.sql.SQLException {
        return m_stmt.isCloseOnCompletion();
    }

    public long getLargeUpdateCount() throws java.sql.SQLException {
        return m_stmt.getLargeUpdateCount();
    }

    public void setLargeMaxRows(long p0) throws java.sql.SQLException {
        m_stmt.setLargeMaxRows(p0);
    }

    public long getLargeMaxRows() throws java.sql.SQLException {
        return m_stmt.getLargeMaxRows();
    }

    public long[] executeLargeBatch() throws java.sql.SQLException {
        return m_stmt.executeLargeBatch();
    }

    public long executeLargeUpdate(java.lang.String p0, java.lang.String[] p1) throws java.sql.SQLException {
        return m_stmt.executeLargeUpdate(p0, p1);
    }

    public long executeLargeUpdate(java.lang.String p0, int[] p1) throws java.sql.SQLException {
        return m_stmt.executeLargeUpdate(p0, p1);
    }

    public long executeLargeUpdate(java.lang.String p0, int p1) throws java.sql.SQLException {
        return m_stmt.executeLargeUpdate(p0, p1);
    }

    public long executeLargeUpdate(java.lang.String p0) throws java.sql.SQLException {
        return m_stmt.executeLargeUpdate(p0);
    }

    public java.lang.String enquoteLiteral(java.lang.String p0) throws java.sql.SQLException {
        return m_stmt.enquoteLiteral(p0);
    }

    public java.lang.String enquoteIdentifier(java.lang.String p0, boolean p1) throws java.sql.SQLException {
        return m_stmt.enquoteIdentifier(p0, p1);
    }

    public boolean isSimpleIdentifier(java.lang.String p0) throws java.sql.SQLException {
        return m_stmt.isSimpleIdentifier(p0);
    }

    public java.lang.String enquoteNCharLiteral(java.lang.String p0) throws java.sql.SQLException {
        return m_stmt.enquoteNCharLiteral(p0);
    }

    public <T> T unwrap(java.lang.Class<T> p0) throws java.sql.SQLException {
        return m_stmt.unwrap(p0);
    }

    public boolean isWrapperFor(java.lang.Class<?> p0) throws java.sql.SQLException {
        return m_stmt.isWrapperFor(p0);
    }
}
