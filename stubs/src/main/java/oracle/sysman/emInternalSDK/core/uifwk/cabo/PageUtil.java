// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.uifwk.cabo.PageUtil (the server is not available here).
package oracle.sysman.emInternalSDK.core.uifwk.cabo;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Map;

import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.ui.data.MessageData;

/**
 * UIX page helpers. A destination carries page properties in its path as "$name=value" parts and
 * event parameters in its query string.
 */
public class PageUtil
{
    @SuppressWarnings("rawtypes")
    public static String getDestination(String page, Map properties, Map eventParams)
    {
        StringBuilder sb = new StringBuilder(page == null ? "" : page);
        if (properties != null)
            for (Object o : properties.entrySet())
            {
                Map.Entry e = (Map.Entry) o;
                sb.append('$').append(enc(e.getKey())).append('=').append(enc(e.getValue()));
            }
        if (eventParams != null && !eventParams.isEmpty())
        {
            char sep = sb.indexOf("?") < 0 ? '?' : '&';
            for (Object o : eventParams.entrySet())
            {
                Map.Entry e = (Map.Entry) o;
                sb.append(sep).append(enc(e.getKey())).append('=').append(enc(e.getValue()));
                sep = '&';
            }
        }
        return sb.toString();
    }

    /** Sets on the page the properties carried in its name as "$name=value" parts. */
    public static void decodePageProperties(Page page)
    {
        if (page == null || page.getName() == null)
            return;
        String[] parts = page.getName().split("\\$");
        for (int i = 1; i < parts.length; i++)
        {
            int eq = parts[i].indexOf('=');
            if (eq > 0)
                page.setProperty(dec(parts[i].substring(0, eq)), dec(parts[i].substring(eq + 1)));
        }
    }

    public static String getDecodedProperty(Page page, String name)
    {
        if (page == null)
            return null;
        String v = page.getProperty(name);
        if (v == null)
        {
            decodePageProperties(page);
            v = page.getProperty(name);
        }
        return v == null ? null : dec(v);
    }

    /** Copies the event's parameters onto the page's properties. */
    @SuppressWarnings("rawtypes")
    public static void eventToPage(PageEvent event, Page page)
    {
        if (event == null || page == null)
            return;
        Enumeration names = event.getParameterNames();
        while (names != null && names.hasMoreElements())
        {
            String n = String.valueOf(names.nextElement());
            page.setProperty(n, event.getParameter(n));
        }
    }

    /** True (and a message in msgData) when one of the named page properties is missing. */
    public static boolean checkParams(Page page, String[] names, MessageData msgData)
    {
        StringBuilder missing = new StringBuilder();
        for (String n : names == null ? new String[0] : names)
        {
            String v = page == null ? null : page.getProperty(n);
            if (v == null || v.trim().isEmpty())
                missing.append(missing.length() == 0 ? "" : ", ").append(n);
        }
        if (missing.length() == 0)
            return false;
        if (msgData != null)
            msgData.setMessage("Missing page parameters: " + missing);
        return true;
    }

    /** Percent-encodes the characters that may not stand in a URL path (blanks, quotes, brackets ...). */
    public static String __encodePathInfoWorkaround(String url)
    {
        if (url == null)
            return null;
        StringBuilder sb = new StringBuilder();
        for (char c : url.toCharArray())
        {
            if (c <= ' ' || c == '"' || c == '<' || c == '>' || c == '{' || c == '}' || c == '|' || c == '\\'
                || c == '^' || c == '`' || c > 126)
                sb.append(URLEncoder.encode(String.valueOf(c), StandardCharsets.UTF_8).replace("+", "%20"));
            else
                sb.append(c);
        }
        return sb.toString();
    }

    private static String enc(Object o)
    {
        return o == null ? "" : URLEncoder.encode(o.toString(), StandardCharsets.UTF_8);
    }

    private static String dec(String s)
    {
        try
        {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
        catch (IllegalArgumentException e)
        {
            return s;
        }
    }
}
