// Stand-in for the management server SDK class oracle.sysman.emSDK.util.logging.Logger (the server is not available here); a java.util.logging.Logger whose records go on to the java.util.logging logger of the same name.
package oracle.sysman.emSDK.util.logging;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Logger extends java.util.logging.Logger {
    private static final Map<String, Logger> LOGGERS = new ConcurrentHashMap<>();

    protected Logger(String name) {
        super(name, null);
        setParent(java.util.logging.Logger.getLogger(name));
    }

    public static Logger getLogger(String name) {
        return LOGGERS.computeIfAbsent(name, Logger::new);
    }

    public static Logger getLogger(Class<?> clazz) {
        return getLogger(clazz.getName());
    }

    private void logAt(java.util.logging.Level level, Object msg, Throwable t) {
        if (isLoggable(level)) {
            log(level, String.valueOf(msg), t);
        }
    }

    public void severe(Object msg, Throwable t) {
        logAt(java.util.logging.Level.SEVERE, msg, t);
    }

    public void warning(Object msg, Throwable t) {
        logAt(java.util.logging.Level.WARNING, msg, t);
    }

    public void info(Object msg, Throwable t) {
        logAt(java.util.logging.Level.INFO, msg, t);
    }

    public void fine(Object msg, Throwable t) {
        logAt(java.util.logging.Level.FINE, msg, t);
    }

    public void finer(Object msg, Throwable t) {
        logAt(java.util.logging.Level.FINER, msg, t);
    }

    public void finest(Object msg, Throwable t) {
        logAt(java.util.logging.Level.FINEST, msg, t);
    }

    public boolean isFineEnabled() {
        return isLoggable(java.util.logging.Level.FINE);
    }

    public boolean isFinerEnabled() {
        return isLoggable(java.util.logging.Level.FINER);
    }

    public boolean isFinestEnabled() {
        return isLoggable(java.util.logging.Level.FINEST);
    }

    public boolean isInfoEnabled() {
        return isLoggable(java.util.logging.Level.INFO);
    }

    public void severe(String msg, Object[] params) {
        log(java.util.logging.Level.SEVERE, msg, params);
    }

    public void warning(String msg, Object[] params) {
        log(java.util.logging.Level.WARNING, msg, params);
    }

    public void info(String msg, Object[] params) {
        log(java.util.logging.Level.INFO, msg, params);
    }

    public void fine(String msg, Object[] params) {
        log(java.util.logging.Level.FINE, msg, params);
    }

    public void finer(String msg, Object[] params) {
        log(java.util.logging.Level.FINER, msg, params);
    }

    public void finest(String msg, Object[] params) {
        log(java.util.logging.Level.FINEST, msg, params);
    }

    public void removeAllHandlers() {
    }

    public void incident(String str, Throwable throwable) {
    }

    /** The level set on this logger, as an SDK level (null when it inherits its parent's). */
    @Override
    public Level getLevel() {
        java.util.logging.Level l = super.getLevel();
        return (l == null || l instanceof Level) ? (Level) l : Level.parse(l.getName());
    }

    /** The SDK handlers added to this logger. */
    @Override
    public Handler[] getHandlers() {
        return java.util.Arrays.stream(super.getHandlers()).filter(h -> h instanceof Handler)
            .toArray(Handler[]::new);
    }
    public static oracle.sysman.emSDK.util.logging.Logger getLogger(Class<?> clazz, String resourceBundle) { return getLogger(clazz); }
}
