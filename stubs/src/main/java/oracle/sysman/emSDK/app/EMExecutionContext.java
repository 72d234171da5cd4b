// Stand-in for the management server SDK class oracle.sysman.emSDK.app.EMExecutionContext (the server is not available here): the context of the current request, whose connection is the repository connection the host hands over.
package oracle.sysman.emSDK.app;

import java.sql.Connection;
import java.util.Locale;
import java.util.TimeZone;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class EMExecutionContext {

    private static final ThreadLocal<EMExecutionContext> CURRENT = ThreadLocal.withInitial(EMExecutionContext::new);

    private Locale locale = Locale.getDefault();

    public static EMExecutionContext getExecutionContext() {
        return CURRENT.get();
    }

    public static void setExecutionContext(EMExecutionContext eMExecutionContext) {
        CURRENT.set(eMExecutionContext);
    }

    public Connection getConnection() throws java.sql.SQLException {
        return EMSecurityContext.getConnection();
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public String getEMUser() {
        return EMSecurityContext.getSecurityContext().getEMUser();
    }

    public TimeZone getDisplayTZ() {
        return TimeZone.getDefault();
    }
}
