// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.cfw.core.CfwContext (the server is not available here).
package oracle.sysman.emInternalSDK.cfw.core;

import java.sql.Connection;
import java.util.Locale;

/** The cloud framework's per-thread context: repository connection, locale and user. */
public class CfwContext {
    private static final ThreadLocal<CfwContext> CURRENT = new ThreadLocal<CfwContext>();

    private final Connection connection;
    private final Locale locale;
    private final String emUser;

    private CfwContext(Connection connection, Locale locale, String emUser) {
        this.connection = connection;
        this.locale = locale;
        this.emUser = emUser;
    }

    public static void setContext(Connection connection, Locale locale, String emUser) {
        CURRENT.set(new CfwContext(connection, locale, emUser));
    }

    public static CfwContext getContext() { return CURRENT.get(); }

    public static void removeContext() { CURRENT.remove(); }

    public Connection getConnection() { return connection; }
    public Locale getLocale() { return locale; }
    public String getEMUser() { return emUser; }
}
