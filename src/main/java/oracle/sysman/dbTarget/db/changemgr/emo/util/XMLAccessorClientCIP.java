/*
 * Wraps another XMLAccessorClient and forwards each call to it, except getChangeMode, which always
 * reports 1 whatever the wrapped client says.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util;

import javax.servlet.ServletContext;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorClient;

class
    XMLAccessorClientCIP
    implements
        XMLAccessorClient
{
    private XMLAccessorClient m_baseClient = null;

    XMLAccessorClientCIP(XMLAccessorClient client)
    {
        m_baseClient = client;
    }

    /**
     * Private so callers cannot build a wrapper without passing a client.
     */
    private
        XMLAccessorClientCIP(){}

    public String
        getXslRoot()
    {
        return m_baseClient.getXslRoot();
    }

    public ServletContext
        getServletContext()
    {
        return m_baseClient.getServletContext();
    }

    public int
        getSXMLToDDLTransformParamFlags(int type)
    {
        return m_baseClient.getSXMLToDDLTransformParamFlags(type);
    }

    public int
        getTransformParamFlags(int type, int transform)
    {
        return m_baseClient.getTransformParamFlags(type, transform);
    }

    public int
        getChangeMode()
    {
        // The wrapped client's getChangeMode is never called.
        return 1;
    }

}
