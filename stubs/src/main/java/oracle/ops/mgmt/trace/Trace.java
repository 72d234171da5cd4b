// Stand-in for the vendor cluster-management trace facility oracle.ops.mgmt.trace.Trace; writes through java.util.logging
// (logger "oracle.ops.mgmt.trace"), to a trace file when one is configured.
package oracle.ops.mgmt.trace;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public final class Trace {
    private static final Logger LOG = Logger.getLogger("oracle.ops.mgmt.trace");
    private static volatile boolean enabled = true;
    private static volatile int level = 1;
    private static volatile String traceFile;

    private Trace() {
    }

    public static synchronized void configure(boolean toStdOut, boolean toStdErr, boolean toFile, boolean timestamps,
            String fileName, boolean append) {
        if (toFile && fileName != null) {
            enableLogging(fileName, append);
        }
    }

    public static void enableLogging(String fileName) {
        enableLogging(fileName, true);
    }

    private static synchronized void enableLogging(String fileName, boolean append) {
        try {
            FileHandler h = new FileHandler(fileName, append);
            h.setFormatter(new SimpleFormatter());
            LOG.addHandler(h);
            traceFile = fileName;
        } catch (IOException e) {
            LOG.log(Level.WARNING, "cannot write the trace file " + fileName, e);
        }
    }

    public static String getTraceFile() {
        return traceFile;
    }

    public static boolean isTraceEnabled() {
        return enabled;
    }

    public static void traceEnabled(boolean on) {
        enabled = on;
    }

    public static void setTraceLevel(int l) {
        level = l;
    }

    public static void out(String message) {
        out(1, message);
    }

    /** Writes the message when its level is within the trace level (1 most important). */
    public static void out(int messageLevel, String message) {
        if (enabled && messageLevel <= Math.max(level, 1)) {
            LOG.fine(message);
        }
    }

    public static void out(long value) {
        out(String.valueOf(value));
    }

    public static void out(Throwable t) {
        if (enabled) {
            StringWriter w = new StringWriter();
            t.printStackTrace(new PrintWriter(w));
            LOG.fine(w.toString());
        }
    }

    public static void traceToStdOut(String message) {
        System.out.print(message);
        out(message);
    }

    public static void out(String message, Throwable t) {
        out(message);
        out(t);
    }
}
