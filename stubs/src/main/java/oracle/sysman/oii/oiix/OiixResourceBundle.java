// Stand-in for the installer library class oracle.sysman.oii.oiix.OiixResourceBundle (the installer library is not available here).
package oracle.sysman.oii.oiix;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Messages of a resource bundle by name; the key itself when there is none. */
public class OiixResourceBundle
{
    public static String getString(String bundleName, String key)
    {
        try
        {
            return ResourceBundle.getBundle(bundleName).getString(key);
        }
        catch (MissingResourceException e)
        {
            return key;
        }
    }

    public static String getString(String bundleName, String key, Object[] args)
    {
        String s = getString(bundleName, key);
        return args == null ? s : MessageFormat.format(s, args);
    }
}
