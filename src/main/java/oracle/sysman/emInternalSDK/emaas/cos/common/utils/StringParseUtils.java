/*
 * Parses text into an Integer or Long, returning the caller's default, which may be null, when the
 * text is not a valid number, null input included.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StringParseUtils
{
    private static final Logger LOG = LogManager.getLogger(StringParseUtils.class);

    public static Integer getInt(String strValue, Integer defValue)
    {
        try {
            // No trimming is done, so "42" gives 42 while " 42" or "4.2" give the default.
            return Integer.valueOf(strValue);
        }
        catch (NumberFormatException e) {
            LOG.debug("Unable to convert '{}' into integer", strValue);
            return defValue;
        }
    }

    public static Long getLong(String strValue, Long defValue)
    {
        try {
            return Long.valueOf(strValue);
        }
        catch (NumberFormatException e) {
            LOG.debug("Unable to convert '{}' into long", strValue);
            return defValue;
        }
    }
}
