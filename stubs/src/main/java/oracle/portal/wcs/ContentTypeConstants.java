// SKELETON stand-in for the vendor library class oracle.portal.wcs.ContentTypeConstants.
package oracle.portal.wcs;

public interface ContentTypeConstants {
}
