// Stand-in for the vendor library class oracle.portal.wcs.transport.http.HttpInputContext (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.portal.wcs.transport.http;

public class HttpInputContext {

    public Object getAuthPassword() {
        throw new UnsupportedOperationException("HttpInputContext.getAuthPassword needs the vendor library oracle.portal.wcs.transport.http, which is not available here");
    }

    public Object getAuthRealm() {
        throw new UnsupportedOperationException("HttpInputContext.getAuthRealm needs the vendor library oracle.portal.wcs.transport.http, which is not available here");
    }

    public Object getAuthType() {
        throw new UnsupportedOperationException("HttpInputContext.getAuthType needs the vendor library oracle.portal.wcs.transport.http, which is not available here");
    }

    public Object getAuthUsername() {
        throw new UnsupportedOperationException("HttpInputContext.getAuthUsername needs the vendor library oracle.portal.wcs.transport.http, which is not available here");
    }

    public Object getMethod() {
        throw new UnsupportedOperationException("HttpInputContext.getMethod needs the vendor library oracle.portal.wcs.transport.http, which is not available here");
    }

    public boolean getParam(String a0) {
        throw new UnsupportedOperationException("HttpInputContext.getParam needs the vendor library oracle.portal.wcs.transport.http, which is not available here");
    }

    public java.util.Enumeration getParamNames() {
        throw new UnsupportedOperationException("HttpInputContext.getParamNames needs the vendor library oracle.portal.wcs.transport.http, which is not available here");
    }

    public Object getRequestEncoding() {
        throw new UnsupportedOperationException("HttpInputContext.getRequestEncoding needs the vendor library oracle.portal.wcs.transport.http, which is not available here");
    }

    public Object getUrl() {
        throw new UnsupportedOperationException("HttpInputContext.getUrl needs the vendor library oracle.portal.wcs.transport.http, which is not available here");
    }
}
