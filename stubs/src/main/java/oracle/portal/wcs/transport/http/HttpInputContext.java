// SKELETON stand-in for the vendor library class oracle.portal.wcs.transport.http.HttpInputContext.
package oracle.portal.wcs.transport.http;

public class HttpInputContext {
}
