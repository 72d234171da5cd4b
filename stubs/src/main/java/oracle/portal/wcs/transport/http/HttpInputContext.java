// Stand-in for the vendor library type oracle.portal.wcs.transport.http.HttpInputContext: the description of an HTTP request (url, method, encoding, authentication and parameters).
package oracle.portal.wcs.transport.http;

import java.util.Enumeration;

public interface HttpInputContext {

    String getUrl();

    String getMethod();

    String getRequestEncoding();

    String getAuthType();

    String getAuthRealm();

    String getAuthUsername();

    String getAuthPassword();

    /** The value of the parameter: a String, or a String[] for a parameter with several values. */
    Object getParam(String name);

    Enumeration getParamNames();

    /** Sets the value of the parameter (a String or a String[]), replacing any earlier one. */
    void addParam(String name, Object value);
}
