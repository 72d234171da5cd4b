// Stand-in for the vendor SQL type descriptor oracle.sql.StructDescriptor; the SQL object type name handed to Connection.createStruct.
package oracle.sql;

import java.sql.Connection;
import java.sql.SQLException;

public class StructDescriptor {
    private final String name;
    private final Connection connection;

    public StructDescriptor(String name, Connection connection) {
        this.name = name;
        this.connection = connection;
    }

    public static StructDescriptor createDescriptor(String name, Connection connection) throws SQLException {
        return new StructDescriptor(name, connection);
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
