// Stand-in for the cluster remote-operations library class oracle.sysman.prov.remoteinterfaces.logger.ClusterLogger (the library is not available here); logs through java.util.logging.
package oracle.sysman.prov.remoteinterfaces.logger;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ClusterLogger {
    public static final int LOG_ERROR = 1;
    public static final int LOG_WARNING = 2;
    public static final int LOG_INFO = 3;
    public static final int LOG_DEBUG = 4;

    private static final Logger LOG = Logger.getLogger("oracle.sysman.prov.remoteinterfaces");

    public static void log(String msg, int level) {
        LOG.log(toLevel(level), msg);
    }

    /** With toConsole, the message is printed on standard output too. */
    public static void log(String msg, int level, boolean toConsole) {
        log(msg, level);
        if (toConsole) System.out.println(msg);
    }

    private static Level toLevel(int level) {
        switch (level) {
            case LOG_ERROR: return Level.SEVERE;
            case LOG_WARNING: return Level.WARNING;
            case LOG_INFO: return Level.INFO;
            default: return Level.FINE;
        }
    }
}
