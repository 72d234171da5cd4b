package oracle.wlm.util;

/**
 * Pluggable source of the current time in milliseconds, so that callers
 * do not depend directly on System.currentTimeMillis() and a controllable
 * clock can be substituted, e.g. in tests.
 */
public interface TimeSource {
    /**
     * Current time in milliseconds since the epoch.
     */
    long getTimeInMillis();
}
