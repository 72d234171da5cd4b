// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.patch.common.PCHelper (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch.common;

import java.sql.Connection;
import java.sql.SQLException;

public class PCHelper {
    /** The repository connection comes from the management server. */
    public static Connection getConnection() throws SQLException {
        throw new SQLException("The management repository connection is not available here");
    }
}
