// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil (the server is not available here).
package oracle.sysman.emInternalSDK.core.provcommon.ui;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;

public class ProvCommonUtil
{
    /** Request/session attribute under which the console keeps the interview context. */
    public static final String INTERVIEW_CONTEXT_ATTR = "oracle.sysman.emInternalSDK.core.provcommon.InterviewContext";

    public static boolean isNullOrEmpty(String s)
    {
        return s == null || s.trim().isEmpty();
    }

    /** -1, 0 or 1 as v1 is lower than, equal to or higher than v2 (dotted numeric versions). */
    public static int compareVersion(String v1, String v2)
    {
        return VersionUtil.compareVersion(v1, v2);
    }

    public static String[] explodeString(String s, String separator)
    {
        List<String> l = new ArrayList<>();
        if (s != null)
            for (String p : s.split(java.util.regex.Pattern.quote(separator)))
                if (!p.trim().isEmpty())
                    l.add(p.trim());
        return l.toArray(new String[0]);
    }

    /** The message of the bundle, formatted with args when format is true. */
    public static String getResourceString(Locale locale, String bundleName, String key, boolean format, Object[] args)
    {
        try
        {
            String s = ResourceBundle.getBundle(bundleName, locale == null ? Locale.getDefault() : locale).getString(key);
            return format && args != null ? MessageFormat.format(s, args) : s;
        }
        catch (MissingResourceException e)
        {
            return key;
        }
    }

    public static InterviewContext getInterviewContx(HttpServletRequest request)
    {
        if (request == null)
            return null;
        Object o = request.getAttribute(INTERVIEW_CONTEXT_ATTR);
        if (o == null && request.getSession(false) != null)
            o = request.getSession(false).getAttribute(INTERVIEW_CONTEXT_ATTR);
        return o instanceof InterviewContext ? (InterviewContext) o : null;
    }
}
