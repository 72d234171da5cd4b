// Stand-in for the ADF class oracle.adf.share.Environment: the request/response/context an ADF context runs in.
// Each kind of environment (a request's, a thread's copy of one) returns what it holds; the request's details come from its request.
package oracle.adf.share;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

public abstract class Environment {

    public abstract Object getRequest();
    public abstract Object getResponse();
    public abstract Object getContext();

    /** The request when it is an HTTP one; null for an environment without one. */
    private javax.servlet.http.HttpServletRequest http() {
        Object r = getRequest();
        return r instanceof javax.servlet.http.HttpServletRequest ? (javax.servlet.http.HttpServletRequest) r : null;
    }

    public Locale getRequestLocale() { return http() == null ? null : http().getLocale(); }
    public String getRequestServletPath() { return http() == null ? null : http().getServletPath(); }
    public String getRequestPathInfo() { return http() == null ? null : http().getPathInfo(); }
    public String getRequestContextPath() { return http() == null ? null : http().getContextPath(); }
    public String getRequestURI() { return http() == null ? null : http().getRequestURI(); }
    public String getRequestCharacterEncoding() { return http() == null ? null : http().getCharacterEncoding(); }
    public void setRequestCharacterEncoding(String encoding) throws java.io.UnsupportedEncodingException {
        if (http() != null) http().setCharacterEncoding(encoding);
    }
    public Map getRequestParameterMap() { return http() == null ? Collections.emptyMap() : http().getParameterMap(); }
    public String encodeResourceURL(String url) { return url; }
    public void redirect(String url) throws java.io.IOException {
        Object r = getResponse();
        if (!(r instanceof javax.servlet.http.HttpServletResponse)) throw new java.io.IOException("No response to redirect");
        ((javax.servlet.http.HttpServletResponse) r).sendRedirect(url);
    }
    public void dispatch(String url) throws java.io.IOException { throw new java.io.IOException("No request to dispatch"); }
}
