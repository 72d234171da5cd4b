// Stand-in for the ADF class oracle.adf.share.Environment: the request/response/context an ADF context runs in.
// This base has none; subclasses return what they hold.
package oracle.adf.share;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

public abstract class Environment {

    public Object getRequest() { return null; }
    public Object getResponse() { return null; }
    public Object getContext() { return null; }
    public Locale getRequestLocale() { return null; }
    public String getRequestServletPath() { return null; }
    public String getRequestPathInfo() { return null; }
    public String getRequestContextPath() { return null; }
    public String getRequestURI() { return null; }
    public String getRequestCharacterEncoding() { return null; }
    public void setRequestCharacterEncoding(String encoding) { }
    public Map getRequestParameterMap() { return Collections.emptyMap(); }
    public String encodeResourceURL(String url) { return url; }
    public void redirect(String url) throws java.io.IOException { throw new java.io.IOException("No response to redirect"); }
    public void dispatch(String url) throws java.io.IOException { throw new java.io.IOException("No request to dispatch"); }
}
