// SKELETON stand-in for the vendor library class oracle.portal.wcs.transport.http.DefaultHttpInputContext.
package oracle.portal.wcs.transport.http;

public class DefaultHttpInputContext {
}
