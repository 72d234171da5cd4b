package oracle.sysman.si.agent.utils.pojo;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Helpers for HTTP requests.
 */
public final class HttpUtils
{
    private HttpUtils()
    {
    }

    /**
     * The URL of the string.
     *
     * @throws IllegalArgumentException when the string is not a valid URL
     */
    public static URL getUrl(String url)
    {
        try
        {
            return new URL(url);
        }
        catch (MalformedURLException e)
        {
            throw new IllegalArgumentException("Invalid URL: " + url, e);
        }
    }
}
