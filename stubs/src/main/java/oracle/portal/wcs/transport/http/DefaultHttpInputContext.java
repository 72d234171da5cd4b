// Stand-in for the vendor library class oracle.portal.wcs.transport.http.DefaultHttpInputContext: a plain holder of the request description.
package oracle.portal.wcs.transport.http;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

public class DefaultHttpInputContext implements HttpInputContext {

    private String m_url;
    private String m_method;
    private String m_encoding;
    private String m_authType;
    private String m_authRealm;
    private String m_authUsername;
    private String m_authPassword;
    private Hashtable m_params;
    private Hashtable m_headers;

    /**
     * @param url     the url
     * @param params  the parameters (a Hashtable; an ordered one keeps the parameter order)
     * @param headers the request headers
     * @param method  the HTTP method
     */
    public DefaultHttpInputContext(String url, Object params, java.util.Hashtable headers, String method) {
        m_url = url;
        if (params instanceof Hashtable) {
            m_params = (Hashtable) params;
        } else {
            m_params = new Hashtable();
            if (params instanceof Map) {
                m_params.putAll((Map) params);
            }
        }
        m_headers = headers != null ? headers : new Hashtable();
        m_method = method;
    }

    /**
     * Shallow copy of another context: same values, own parameter and header tables.
     */
    public DefaultHttpInputContext(oracle.portal.wcs.transport.http.HttpInputContext hic) {
        m_url = hic.getUrl();
        m_method = hic.getMethod();
        m_encoding = hic.getRequestEncoding();
        m_authType = hic.getAuthType();
        m_authRealm = hic.getAuthRealm();
        m_authUsername = hic.getAuthUsername();
        m_authPassword = hic.getAuthPassword();
        m_params = newTableLike(hic instanceof DefaultHttpInputContext ? ((DefaultHttpInputContext) hic).m_params : null);
        Enumeration names = hic.getParamNames();
        while (names != null && names.hasMoreElements()) {
            String name = (String) names.nextElement();
            Object value = hic.getParam(name);
            if (value != null) {
                m_params.put(name, value);
            }
        }
        m_headers = hic instanceof DefaultHttpInputContext
                ? new Hashtable(((DefaultHttpInputContext) hic).m_headers) : new Hashtable();
    }

    private static Hashtable newTableLike(Hashtable model) {
        if (model != null) {
            try {
                return (Hashtable) model.getClass().getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // fall back to a plain table
            }
        }
        return new Hashtable();
    }

    public String getUrl() { return m_url; }

    public String getMethod() { return m_method; }

    public String getRequestEncoding() { return m_encoding; }

    public String getAuthType() { return m_authType; }

    public String getAuthRealm() { return m_authRealm; }

    public String getAuthUsername() { return m_authUsername; }

    public String getAuthPassword() { return m_authPassword; }

    public Object getParam(String name) { return name == null ? null : m_params.get(name); }

    public Enumeration getParamNames() { return m_params.keys(); }

    public void addParam(String name, Object value) {
        if (name == null) {
            return;
        }
        if (value == null) {
            m_params.remove(name);
        } else {
            m_params.put(name, value);
        }
    }

    public Hashtable getHeaders() { return m_headers; }

    public void setUrl(String a0) { m_url = a0; }

    public void setMethod(String a0) { m_method = a0; }

    public void setAuthPassword(String a0) { m_authPassword = a0; }

    public void setAuthRealm(String a0) { m_authRealm = a0; }

    public void setAuthType(String a0) { m_authType = a0; }

    public void setAuthUsername(String a0) { m_authUsername = a0; }

    public void setRequestEncoding(String a0) { m_encoding = a0; }
}
