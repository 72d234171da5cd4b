// Stand-in for the vendor library class oracle.portal.wcs.transport.http.HttpUrlParameter (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.portal.wcs.transport.http;

public class HttpUrlParameter {

    public HttpUrlParameter(String a0, String a1) {
    }
}
