// SKELETON stand-in for the vendor library class oracle.portal.wcs.util.OrderedHashtable.
package oracle.portal.wcs.util;

public class OrderedHashtable {
}
