// Stand-in for the management server SDK class oracle.sysman.emSDK.core.util.jdbc.JDBCUtil (the server is not available here); closes what it is given and builds arrays and structs through java.sql.
package oracle.sysman.emSDK.core.util.jdbc;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Struct;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JDBCUtil {
    private static final Logger LOG = Logger.getLogger(JDBCUtil.class.getName());

    /** Closes result sets first, then statements, then anything else; failures are logged, not thrown. */
    public static void close(AutoCloseable... resources) {
        if (resources == null) {
            return;
        }
        for (int pass = 0; pass < 3; pass++) {
            for (AutoCloseable r : resources) {
                if (r == null) {
                    continue;
                }
                int order = (r instanceof ResultSet) ? 0 : (r instanceof Statement) ? 1 : 2;
                if (order != pass) {
                    continue;
                }
                try {
                    r.close();
                } catch (Exception e) {
                    LOG.log(Level.FINE, "close failed", e);
                }
            }
        }
    }

    public static void forceTransactionRollback(Connection conn) {
        if (conn == null) {
            return;
        }
        try {
            conn.rollback();
        } catch (SQLException e) {
            LOG.log(Level.FINE, "rollback failed", e);
        }
    }

    public static oracle.sql.ARRAY getArray(Connection conn, String typeName, Object[] values) throws SQLException {
        return oracle.sql.ARRAY.of(conn.createArrayOf(typeName, values));
    }

    public static void setArray(Connection conn, PreparedStatement stmt, int index, String typeName, Object[] values)
            throws SQLException {
        stmt.setArray(index, getArray(conn, typeName, values));
    }

    public static oracle.sql.STRUCT getStruct(Connection conn, String typeName, Object[] attributes) throws SQLException {
        return oracle.sql.STRUCT.of(conn.createStruct(typeName, attributes));
    }

    public static void setStruct(Connection conn, PreparedStatement stmt, int index, String typeName, Object[] attributes)
            throws SQLException {
        stmt.setObject(index, getStruct(conn, typeName, attributes));
    }
}
