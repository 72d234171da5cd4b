// Stand-in for the vendor SQL type descriptor oracle.sql.ArrayDescriptor; the SQL collection type name handed to Connection.createArrayOf.
package oracle.sql;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Names go unchecked here; the vendor class looks the type up in the database.
 */
public class ArrayDescriptor {
    private final String name;
    private final Connection connection;

    public ArrayDescriptor(String name, Connection connection) {
        this.name = name;
        this.connection = connection;
    }

    public static ArrayDescriptor createDescriptor(String name, Connection connection) throws SQLException {
        return new ArrayDescriptor(name, connection);
    }

    public static ArrayDescriptor createDescriptor(String name, Connection connection, boolean recurse, boolean force)
            throws SQLException {
        return new ArrayDescriptor(name, connection);
    }

    public String getName() {
        return name;
    }

    public String getSQLName() {
        return name;
    }

    public Connection getConnection() {
        return connection;
    }
}
