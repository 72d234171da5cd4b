// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.patch.util.ComponentUtil (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch.util;

import java.sql.Connection;

import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;

public class ComponentUtil {
    public static ComponentManagerFactory COMP_FACTORY;

    private final Connection conn;
    private final String emUser;

    public ComponentUtil(Connection conn, String emUser) {
        this.conn = conn;
        this.emUser = emUser;
    }

    public Connection getConnection() { return conn; }
    public String getEMUser() { return emUser; }
}
