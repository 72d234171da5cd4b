package oracle.sysman.emSDK.emaas.platform.messaging.reg.utils;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/***
 * Utility class that can be used by both publishers and subscribers
 *
 */
public class Utils {
    /** Default timeout for service lookup in milliseconds. */
    /* NOTE: Setting this to -1 keeps the lookup thread in the retry loop.
    If it is set to 0, the lookup API is tried only once without retry. */
    public static long DEFAULT_TIMEOUT =  TimeUnit.MILLISECONDS.toMillis(-1);

    /** Default wait time between retries in milliseconds. */
    public static long DEFAULT_WAIT_TIME = TimeUnit.SECONDS.toMillis(31);

    public static int parseInt(String intValueAsStr, int defVal) {
        // Null or unparsable input returns defVal, and so does a value outside the int range,
        // because parseInt throws NumberFormatException for it.
        if (intValueAsStr == null) { return defVal; }
        try {
            return Integer.parseInt(intValueAsStr.trim());
        } catch (NumberFormatException e) {
            return defVal;
        }
    }

    public static long parseLong(String longValueAsStr, long defVal) {
        // Same rule as parseInt: null, malformed or out-of-range input returns defVal, and
        // surrounding whitespace is allowed.
        if (longValueAsStr == null) { return defVal; }
        try {
            return Long.parseLong(longValueAsStr.trim());
        } catch (NumberFormatException e) {
            return defVal;
        }
    }
    // TODO: Revisit and replace with exponential backoff
    public static void waitAndRetry(String timeoutExMsg, long elapsedTime, long timeOut, long waitTime) throws InterruptedException, TimeoutException {
        // Timeout -1 never expires; otherwise this throws once elapsedTime reaches timeOut, and
        // the check is made before the sleep.
        if (timeOut != -1 && elapsedTime >= timeOut) {
            throw new TimeoutException(timeoutExMsg);
        }
        Thread.sleep(waitTime);
    }
}
