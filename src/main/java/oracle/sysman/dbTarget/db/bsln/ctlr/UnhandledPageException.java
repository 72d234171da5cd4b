/*
 * Reports a URL path that no page handler recognizes. The path and a locale are stored at
 * construction, and the message text is built on each call from the MESSAGE_ERROR_PAGE_UNHANDLED
 * bundle pattern: getLocalizedMessage uses the stored locale, getMessage the current default
 * locale.
 */
package oracle.sysman.dbTarget.db.bsln.ctlr;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.bsln.BaselineMsg;

/**
 * Thrown on identifications of hyperlink unknown to
 * page handling entities.
 *
 */
class UnhandledPageException extends Exception
{
    private String m_urlPath;
    private Locale m_locale;

    public UnhandledPageException(String urlPath, Locale locale)
    {
        m_urlPath = urlPath;
        m_locale = locale;
    }

    /**
     * Stores the default locale as it is when the exception is built.
     */
    public UnhandledPageException(String urlPath)
    {
        this(urlPath, Locale.getDefault());
    }

    /* (non-Javadoc)
     * @see java.lang.Throwable#getLocalizedMessage()
     */
    public String getLocalizedMessage()
    {
        return _getLocalizedMessage(m_locale);
    }

    /* (non-Javadoc)
     * @see java.lang.Throwable#getMessage()
     */
    public String getMessage()
    {
        return _getLocalizedMessage(Locale.getDefault());
    }

    private String _getLocalizedMessage(Locale locale)
    {
        String msgFmt = ResourceBundle.getBundle(
                BaselineMsg.class.getName(),
                locale).getString("MESSAGE_ERROR_PAGE_UNHANDLED");
        // The path is the only argument, so it fills {0} in the pattern.
        return MessageFormat.format(
                msgFmt,
                new String [] {m_urlPath});
    }
}
