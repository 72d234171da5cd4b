// Stand-in for the vendor JDBC queueing registration oracle.jdbc.aq.AQNotificationRegistration.
package oracle.jdbc.aq;

import java.sql.SQLException;
import java.util.concurrent.Executor;

public interface AQNotificationRegistration {
    void addListener(AQNotificationListener listener) throws SQLException;

    void addListener(AQNotificationListener listener, Executor executor) throws SQLException;

    void removeListener(AQNotificationListener listener) throws SQLException;
}
