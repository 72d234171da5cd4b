// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.patch.PatchContext (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch;

import java.sql.Connection;

public class PatchContext {
    private static final ThreadLocal<PatchContext> CURRENT = ThreadLocal.withInitial(PatchContext::new);

    private Connection connection;
    private String emUser;

    public static PatchContext getPatchContext() {
        return CURRENT.get();
    }

    public Connection getConnection() { return connection; }
    public void setConnection(Connection connection) { this.connection = connection; }
    public String getEMUser() { return emUser; }
    public void setEMUser(String emUser) { this.emUser = emUser; }
}
