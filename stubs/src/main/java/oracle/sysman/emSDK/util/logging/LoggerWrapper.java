// Stand-in for the management server SDK class oracle.sysman.emSDK.util.logging.LoggerWrapper (the server is not available here); log4j-style calls handed on to java.util.logging.
package oracle.sysman.emSDK.util.logging;

import java.util.logging.Level;

public class LoggerWrapper {
    private final java.util.logging.Logger logger;

    protected LoggerWrapper(String name) {
        this.logger = Logger.getLogger(name);
    }

    public static LoggerWrapper getInstance(String name) {
        return new LoggerWrapper(name);
    }

    public static LoggerWrapper getInstance(Class<?> clazz) {
        return new LoggerWrapper(clazz.getName());
    }

    private void log(Level level, Object msg, Throwable t) {
        if (logger.isLoggable(level)) {
            logger.log(level, String.valueOf(msg), t);
        }
    }

    public boolean isDebugEnabled() {
        return logger.isLoggable(Level.FINE);
    }

    public boolean isInfoEnabled() {
        return logger.isLoggable(Level.INFO);
    }

    public void debug(Object msg) {
        log(Level.FINE, msg, null);
    }

    public void debug(Object msg, Throwable t) {
        log(Level.FINE, msg, t);
    }

    public void info(Object msg) {
        log(Level.INFO, msg, null);
    }

    public void info(Object msg, Throwable t) {
        log(Level.INFO, msg, t);
    }

    public void warn(Object msg) {
        log(Level.WARNING, msg, null);
    }

    public void warn(Object msg, Throwable t) {
        log(Level.WARNING, msg, t);
    }

    public void error(Object msg) {
        log(Level.SEVERE, msg, null);
    }

    public void error(Object msg, Throwable t) {
        log(Level.SEVERE, msg, t);
    }

    public void fatal(Object msg) {
        log(Level.SEVERE, msg, null);
    }

    public void fatal(Object msg, Throwable t) {
        log(Level.SEVERE, msg, t);
    }
}
