// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provcommon.util.ARUFacade (the server is not available here).
package oracle.sysman.emInternalSDK.core.provcommon.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/** Talks to the support site's patch service (ARU) with the user's support credentials; not reachable here. */
public class ARUFacade
{
    private final String m_url;

    public ARUFacade(String aruUrl, String user, char[] password, Object cookieStoreId, Object proxy)
    {
        m_url = aruUrl;
    }

    public List<PatchData> getPatchData(int patchId) throws IOException
    {
        throw new IOException("Patch " + patchId + " cannot be looked up: the patch service " + m_url + " is not reachable here");
    }

    public InputStream getInputStreamForURL(URL url) throws IOException
    {
        throw new IOException(url + " cannot be downloaded: the patch service is not reachable here");
    }

    public boolean introspectARUConnection()
    {
        return false;
    }
}
