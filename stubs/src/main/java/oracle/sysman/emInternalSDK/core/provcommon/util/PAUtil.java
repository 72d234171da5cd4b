// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provcommon.util.PAUtil (the server is not available here).
package oracle.sysman.emInternalSDK.core.provcommon.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class PAUtil
{
    /** The message of the bundle, formatted with args when format is true; the key when there is none. */
    public static String getResourceString(Locale locale, String bundleName, String key, Boolean format, Object[] args)
    {
        try
        {
            String s = ResourceBundle.getBundle(bundleName, locale == null ? Locale.getDefault() : locale).getString(key);
            return Boolean.TRUE.equals(format) && args != null ? MessageFormat.format(s, args) : s;
        }
        catch (MissingResourceException e)
        {
            return key;
        }
    }
}
