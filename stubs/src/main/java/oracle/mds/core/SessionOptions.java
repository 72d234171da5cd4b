// Stand-in for the class oracle.mds.core.SessionOptions of the metadata services (the metadata services are not available here): holds the options a session is made with.
package oracle.mds.core;

import java.util.Locale;
import oracle.mds.config.CustConfig;

public class SessionOptions {
    private final int isolationLevel;
    private final Locale locale;
    private final CustConfig custConfig;

    public SessionOptions(int isolationLevel, Locale locale, CustConfig custConfig) {
        this.isolationLevel = isolationLevel;
        this.locale = locale;
        this.custConfig = custConfig;
    }

    public int getIsolationLevel() { return isolationLevel; }
    public Locale getLocale() { return locale; }
    public CustConfig getCustConfig() { return custConfig; }
}
