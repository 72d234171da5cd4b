// Stand-in for the ADF logging class oracle.adf.share.logging.ADFLogger; hands on to java.util.logging.
package oracle.adf.share.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ADFLogger extends Logger {

    protected ADFLogger(String name, String resourceBundleName) {
        super(name, resourceBundleName);
    }

    public static ADFLogger createADFLogger(String name) {
        return createADFLogger(name, null);
    }

    public static ADFLogger createADFLogger(Class<?> clazz) {
        return createADFLogger(clazz.getName(), null);
    }

    public static ADFLogger createADFLogger(Class<?> clazz, String resourceBundleName) {
        return createADFLogger(clazz.getName(), resourceBundleName);
    }

    public static synchronized ADFLogger createADFLogger(String name, String resourceBundleName) {
        ADFLogger logger = new ADFLogger(name, resourceBundleName);
        logger.setParent(Logger.getLogger(name));
        return logger;
    }

    /** Logs a message (a key of the logger's bundle) with its parameters and a throwable. */
    public void logp(Level level, String sourceClass, String sourceMethod, String msg, Object[] params, Throwable t) {
        if (!isLoggable(level)) {
            return;
        }
        java.util.logging.LogRecord record = new java.util.logging.LogRecord(level, msg);
        record.setSourceClassName(sourceClass);
        record.setSourceMethodName(sourceMethod);
        record.setParameters(params);
        record.setThrown(t);
        record.setLoggerName(getName());
        record.setResourceBundle(getResourceBundle());
        record.setResourceBundleName(getResourceBundleName());
        log(record);
    }

    public boolean isSevere() { return isLoggable(Level.SEVERE); }
    public boolean isWarning() { return isLoggable(Level.WARNING); }
    public boolean isInfo() { return isLoggable(Level.INFO); }
    public boolean isConfig() { return isLoggable(Level.CONFIG); }
    public boolean isFine() { return isLoggable(Level.FINE); }
    public boolean isFiner() { return isLoggable(Level.FINER); }
    public boolean isFinest() { return isLoggable(Level.FINEST); }

    public void severe(String sourceClass, String sourceMethod, String msg) { logp(Level.SEVERE, sourceClass, sourceMethod, msg); }
    public void severe(String sourceClass, String sourceMethod, String msg, Object... params) { logp(Level.SEVERE, sourceClass, sourceMethod, msg, params); }
    public void severe(String msg, Object... params) { log(Level.SEVERE, msg, params); }
    public void severe(String msg, Throwable t) { log(Level.SEVERE, msg, t); }

    public void warning(String sourceClass, String sourceMethod, String msg) { logp(Level.WARNING, sourceClass, sourceMethod, msg); }
    public void warning(String sourceClass, String sourceMethod, String msg, Object... params) { logp(Level.WARNING, sourceClass, sourceMethod, msg, params); }
    public void warning(String msg, Object... params) { log(Level.WARNING, msg, params); }
    public void warning(String msg, Throwable t) { log(Level.WARNING, msg, t); }

    public void info(String sourceClass, String sourceMethod, String msg) { logp(Level.INFO, sourceClass, sourceMethod, msg); }
    public void info(String sourceClass, String sourceMethod, String msg, Object... params) { logp(Level.INFO, sourceClass, sourceMethod, msg, params); }
    public void info(String msg, Object... params) { log(Level.INFO, msg, params); }

    public void fine(String sourceClass, String sourceMethod, String msg) { logp(Level.FINE, sourceClass, sourceMethod, msg); }
    public void fine(String sourceClass, String sourceMethod, String msg, Object... params) { logp(Level.FINE, sourceClass, sourceMethod, msg, params); }
    public void fine(String msg, Object... params) { log(Level.FINE, msg, params); }
    public void fine(Throwable t) { log(Level.FINE, String.valueOf(t), t); }

    public void finer(String sourceClass, String sourceMethod, String msg) { logp(Level.FINER, sourceClass, sourceMethod, msg); }
    public void finer(String sourceClass, String sourceMethod, String msg, Object... params) { logp(Level.FINER, sourceClass, sourceMethod, msg, params); }
    public void finer(String msg, Object... params) { log(Level.FINER, msg, params); }

    public void finest(String sourceClass, String sourceMethod, String msg) { logp(Level.FINEST, sourceClass, sourceMethod, msg); }
    public void finest(String sourceClass, String sourceMethod, String msg, Object... params) { logp(Level.FINEST, sourceClass, sourceMethod, msg, params); }
    public void finest(String msg, Object... params) { log(Level.FINEST, msg, params); }
}
