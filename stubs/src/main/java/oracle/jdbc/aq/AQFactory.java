// Stand-in for the vendor JDBC queueing factory oracle.jdbc.aq.AQFactory.
package oracle.jdbc.aq;

import java.sql.SQLException;

public final class AQFactory {
    private AQFactory() {
    }

    public static AQAgent createAQAgent() throws SQLException {
        return new AQAgent();
    }

    public static AQMessageProperties createAQMessageProperties() throws SQLException {
        return new AQMessageProperties();
    }
}
