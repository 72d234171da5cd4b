// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.util.jdk.URLUtil (the server is not available here); hands on to java.net.
package oracle.sysman.emInternalSDK.util.jdk;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class URLUtil {
    public static URL getURL(String url) throws MalformedURLException {
        try {
            return new URI(url).toURL();
        } catch (URISyntaxException | IllegalArgumentException e) {
            MalformedURLException m = new MalformedURLException(url + ": " + e.getMessage());
            m.initCause(e);
            throw m;
        }
    }
}
