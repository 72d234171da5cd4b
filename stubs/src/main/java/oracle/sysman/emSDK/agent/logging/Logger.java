// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.logging.Logger (the server is not available here).
package oracle.sysman.emSDK.agent.logging;

public class Logger {
    // The agent's log, written through java.util.logging: debug is FINE, trace FINEST, warn WARNING,
    // error and incident SEVERE.
    private final java.util.logging.Logger m_log;
    public Logger() { this(Logger.class.getName()); }
    public Logger(String name) { m_log = java.util.logging.Logger.getLogger(name == null ? "" : name); }
    private void write(java.util.logging.Level level, String msg, Object detail) {
        if (!m_log.isLoggable(level)) return;
        String source = m_log.getName();
        if (detail instanceof Throwable) m_log.logp(level, source, null, msg, (Throwable) detail);
        else m_log.logp(level, source, null, detail != null ? msg + " " + detail : msg);
    }
    public void debug(String msg) { write(java.util.logging.Level.FINE, msg, null); }
    public void debug(String msg, Object detail) { write(java.util.logging.Level.FINE, msg, detail); }
    public void error(String msg) { write(java.util.logging.Level.SEVERE, msg, null); }
    public void error(String msg, Object detail) { write(java.util.logging.Level.SEVERE, msg, detail); }
    public void incident(String msg, java.sql.SQLException e) { write(java.util.logging.Level.SEVERE, msg, e); }
    public void info(String msg) { write(java.util.logging.Level.INFO, msg, null); }
    public void info(String msg, Object detail) { write(java.util.logging.Level.INFO, msg, detail); }
    public boolean isDebugEnabled() { return m_log.isLoggable(java.util.logging.Level.FINE); }
    public boolean isTraceEnabled() { return m_log.isLoggable(java.util.logging.Level.FINEST); }
    public void log(java.util.logging.Level level, String msg, Object detail) { write(level, msg, detail); }
    public void removeAllHandlers() { for (java.util.logging.Handler h : m_log.getHandlers()) m_log.removeHandler(h); }
    public void trace(String msg) { write(java.util.logging.Level.FINEST, msg, null); }
    public void trace(String msg, Exception e) { write(java.util.logging.Level.FINEST, msg, e); }
    public void warn(String msg) { write(java.util.logging.Level.WARNING, msg, null); }
    public void warn(String msg, Object detail) { write(java.util.logging.Level.WARNING, msg, detail); }
}
