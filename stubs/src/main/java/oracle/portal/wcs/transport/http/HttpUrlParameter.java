// SKELETON stand-in for the vendor library class oracle.portal.wcs.transport.http.HttpUrlParameter.
package oracle.portal.wcs.transport.http;

public class HttpUrlParameter {
}
