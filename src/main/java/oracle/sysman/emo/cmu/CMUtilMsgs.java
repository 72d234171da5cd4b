/*
 * Loads the message resource bundle once, for the default locale, when the class is initialized.
 * Static methods then serve its strings through that single shared instance.
 */
package oracle.sysman.emo.cmu;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.reorg.CMUMsg;

public class CMUtilMsgs
{
    private Locale m_locale;
    private ResourceBundle m_msgs = null;
    private static CMUtilMsgs m_instance = null;

    static
    {
        m_instance = new CMUtilMsgs();
    }

    public static ResourceBundle getMsgs()
    {
        return m_instance.m_msgs;
    }

    /**
     * Looks up the pattern by key and fills its placeholders from args by position with
     * MessageFormat, as setScale does with the bad scale and its method name.
     */
    public static String getMessage(String key, Object[] args)
    {
        MessageFormat msgFormat = new MessageFormat(getMessage(key));
        return msgFormat.format(args);
    }

    public static String getMessage(String key)
    {
        return m_instance.m_msgs.getString(key);
    }

    private CMUtilMsgs()
    {
        if (m_msgs == null)
        {
            m_locale = Locale.getDefault();
            m_msgs = ResourceBundle.getBundle(CMUMsg.class.getName(), m_locale);
        }
    }
}
