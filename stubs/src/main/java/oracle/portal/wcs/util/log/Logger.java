// Stand-in for the vendor library class oracle.portal.wcs.util.log.Logger: the shared portal logger, writing through java.util.logging.
package oracle.portal.wcs.util.log;

import java.util.logging.Level;

public class Logger {

    /** The shared logger instance. */
    public static final Logger instance = new Logger();

    private static final java.util.logging.Logger JUL = java.util.logging.Logger.getLogger("oracle.portal.wcs");

    protected Logger() {
    }

    /** Logs a message at the default (fine) level. */
    public void log(String message) {
        JUL.log(Level.FINE, message);
    }

    /** Logs a message at a named level ("TRACE", "DEBUG", "INFO", "WARNING", "ERROR"...). */
    public void log(String level, String message) {
        JUL.log(toLevel(level), message);
    }

    /** Logs an exception. */
    public void log(Throwable t) {
        JUL.log(Level.WARNING, t == null ? null : t.getMessage(), t);
    }

    public void log(Level level, String message, Throwable t) {
        JUL.log(level, message, t);
    }

    private static Level toLevel(String level) {
        if (level == null) {
            return Level.FINE;
        }
        switch (level.toUpperCase()) {
        case "TRACE":
            return Level.FINEST;
        case "DEBUG":
            return Level.FINER;
        case "INFO":
            return Level.INFO;
        case "WARN":
        case "WARNING":
            return Level.WARNING;
        case "ERROR":
        case "SEVERE":
            return Level.SEVERE;
        default:
            return Level.FINE;
        }
    }
}
