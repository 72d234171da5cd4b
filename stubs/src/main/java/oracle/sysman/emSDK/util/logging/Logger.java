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

    // The second argument of the two-argument level methods is an exception, an array of
    // parameters or a single parameter.
    private void logAt(java.util.logging.Level level, Object msg, Object param) {
        if (!isLoggable(level)) {
            return;
        }
        String text = String.valueOf(msg);
        if (param instanceof Throwable) {
            log(level, text, (Throwable) param);
        } else if (param instanceof Object[]) {
            log(level, text, (Object[]) param);
        } else {
            log(level, text, param);
        }
    }

    public void severe(Object msg, Object param) {
        logAt(java.util.logging.Level.SEVERE, msg, param);
    }

    // The parameter takes the message's "{}" place, or follows the message when it has none.
    private void logWith(java.util.logging.Level level, String msg, Object param, Throwable t) {
        if (isLoggable(level)) {
            String text = String.valueOf(msg);
            text = text.contains("{}") ? text.replace("{}", String.valueOf(param)) : text + " " + param;
            log(level, text, t);
        }
    }

    public void severe(String msg, Object param, Throwable t) {
        logWith(java.util.logging.Level.SEVERE, msg, param, t);
    }

    // An error ID is logged as its ID (facility and number) followed by its parameters.
    public void severe(oracle.sysman.emSDK.core.error.ErrorID id, Object[] params, Throwable t) {
        if (isLoggable(java.util.logging.Level.SEVERE)) {
            String text = id == null ? "null" : id.errorId();
            if (params != null && params.length > 0) {
                text = text + " " + java.util.Arrays.toString(params);
            }
            log(java.util.logging.Level.SEVERE, text, t);
        }
    }

    public void warning(String msg, Object param, Throwable t) {
        logWith(java.util.logging.Level.WARNING, msg, param, t);
    }

    public void warning(Object msg, Object param) {
        logAt(java.util.logging.Level.WARNING, msg, param);
    }

    public void info(Object msg, Object param) {
        logAt(java.util.logging.Level.INFO, msg, param);
    }

    // Three or more parameters fill the message's "{}" places in order.
    public void info(String msg, Object... params) {
        if (isLoggable(java.util.logging.Level.INFO)) {
            StringBuilder text = new StringBuilder();
            String rest = String.valueOf(msg);
            int i = 0;
            int at;
            while (params != null && i < params.length && (at = rest.indexOf("{}")) >= 0) {
                text.append(rest, 0, at).append(params[i++]);
                rest = rest.substring(at + 2);
            }
            log(java.util.logging.Level.INFO, text.append(rest).toString());
        }
    }

    public void fine(Object msg, Object param) {
        logAt(java.util.logging.Level.FINE, msg, param);
    }

    public void finer(Object msg, Object param) {
        logAt(java.util.logging.Level.FINER, msg, param);
    }

    public void finest(Object msg, Object param) {
        logAt(java.util.logging.Level.FINEST, msg, param);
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

    // Levels named as in LevelWrapper.
    private static java.util.logging.Level toLevel(String level) {
        if (LevelWrapper.ERROR.equals(level)) {
            return java.util.logging.Level.SEVERE;
        }
        if (LevelWrapper.DEBUG.equals(level)) {
            return java.util.logging.Level.FINE;
        }
        if ("WARNING".equals(level) || "WARN".equals(level)) {
            return java.util.logging.Level.WARNING;
        }
        return java.util.logging.Level.INFO;
    }

    public void log(String level, String msg) {
        log(toLevel(level), msg);
    }

    public void log(String level, String msg, Throwable t) {
        log(toLevel(level), msg, t);
    }

    public void entering(String sourceClass, String sourceMethod, Object param1, Object param2) {
        entering(sourceClass, sourceMethod, new Object[] {param1, param2});
    }

    public void entering(String sourceClass, String sourceMethod, Object param1, Object param2, Object param3) {
        entering(sourceClass, sourceMethod, new Object[] {param1, param2, param3});
    }
}
