package oracle.sysman.emaas.platform.emcpdf.cache.util;

/**
 * TimeUtil
 * various time conversion.
 *
 */
public class TimeUtil {

    private TimeUtil() {
        // Block implicit constructor
    }

    /**
     * To convert time in milliseconds to seconds.
     * @param timeInMillis
     * @return time in seconds
     */
    public static int toSecs(long timeInMillis) {
        // Rounds up, so any partial second counts as a full one: 1500 ms gives 2, 1 ms gives 1 and
        // 0 gives 0.
        return (int) Math.ceil((double) timeInMillis / 1000D);
    }

    /**
     * To convert time in seconds to milli-seconds.
     * @param timeInSecs
     * @return time in milliseconds.
     */
    public static long toMillis(long timeInSecs) {
        // No overflow check; very large inputs wrap around in long arithmetic.
        return timeInSecs * 1000;
    }
    
    /**
     * Clamps to Integer.MAX_VALUE instead of letting the cast wrap; negative values pass through
     * unchanged.
     */
    public static int convertTimeToInt(long seconds) {
        if (seconds > Integer.MAX_VALUE)
        {
            return Integer.MAX_VALUE;
        }
        else
        {
            return (int) seconds;

        }
    }
}
