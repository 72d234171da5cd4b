// SKELETON stand-in for the vendor library class oracle.portal.wcs.util.UrlUtil.
package oracle.portal.wcs.util;

public class UrlUtil {
}
