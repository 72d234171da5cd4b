// Stand-in for the vendor JDBC extension oracle.jdbc.OracleStatement; an ordinary java.sql.Statement.
package oracle.jdbc;

import java.sql.SQLException;
import java.sql.Statement;

public interface OracleStatement extends Statement {
    default void setRowPrefetch(int rows) throws SQLException {
        setFetchSize(rows);
    }

    default void setDisableStmtCaching(boolean disable) throws SQLException {
        setPoolable(!disable);
    }

    default int getRowPrefetch() {
        try {
            return getFetchSize();
        } catch (SQLException e) {
            return 0;
        }
    }
}
