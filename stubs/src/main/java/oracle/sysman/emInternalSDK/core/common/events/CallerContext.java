// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.common.events.CallerContext (the server is not available here).
package oracle.sysman.emInternalSDK.core.common.events;

import java.sql.Connection;

/** Who publishes an event: the repository connection of the caller. */
public class CallerContext {
    private final Connection connection;

    public CallerContext(Connection connection) { this.connection = connection; }

    public Connection getConnection() { return connection; }
}
