package oracle.sysman.emaas.platform.emcpdf.util;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Runs a piece of work and logs it, with its description, when it took more than 50 ms.
 */
public final class TimeLogger {
    private static final Logger LOGGER = LogManager.getLogger(TimeLogger.class);

    public static final long THRESHOLD_MS = 50L;

    private TimeLogger() {
    }

    public static <T> T logMoreThan50(TimeMeasurable<T> work, String description) {
        long start = System.currentTimeMillis();
        try {
            return work.run();
        } finally {
            logIfSlow(start, description);
        }
    }

    public static <T> T logMoreThan50WithException(TimeMeasurableWithExce<T> work, String description) throws Exception {
        long start = System.currentTimeMillis();
        try {
            return work.run();
        } finally {
            logIfSlow(start, description);
        }
    }

    private static void logIfSlow(long start, String description) {
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > THRESHOLD_MS) {
            LOGGER.info("{} took {} ms", description, elapsed);
        }
    }
}
