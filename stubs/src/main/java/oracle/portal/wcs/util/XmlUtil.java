// SKELETON stand-in for the vendor library class oracle.portal.wcs.util.XmlUtil.
package oracle.portal.wcs.util;

public class XmlUtil {
}
