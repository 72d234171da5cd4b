package oracle.sysman.dbTarget.db.bsln.ctlr;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.dbTarget.db.bsln.view.URLProvider;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * An implementation of the <code>URLProvider</code> interface that resolves
 * page URLs through the <code>IntegrationManager</code> and local URLs
 * relative to the context path of the current request.
 */
public class RequestURLProvider implements URLProvider
{
	private ServletContext m_context;
	private ServletRequest m_request;

    public RequestURLProvider(
        ServletContext context,
        ServletRequest request)
    {
    	m_context = context;
    	m_request = request;
    }

    /**
     * Resolve a URL using the <code>Integration Manager</code>'s
     * <code>getPageURL</code> method.
     */
    public String getPageURL(String id, Map propertyMap)
	{
		// The stored context and request are passed through as they are, on every call.
		return IntegrationManager.getPageURL(m_context,m_request,id,propertyMap);
    }

    /** (non-Javadoc)
     * @see oracle.sysman.dbTarget.db.bsln.view.URLProvider#getLocalURL(java.lang.String, java.util.Map)
     */
    public String getLocalURL(String urlPath, Map propertyMap)
    {
    	// Without an HTTP request the context path "/em" is used, so the URL becomes
    	// "/em/console/" plus urlPath.
    	String localURI = new StringBuffer(
    			m_request instanceof HttpServletRequest ?
    				((HttpServletRequest)m_request).getContextPath() :
    				"/em").
    			append("/console/").
    			append(urlPath).
    			toString();
    	return URLUtil.getURL(localURI,propertyMap);
    }

}
