// Stand-in for the vendor library class oracle.portal.wcs.ContentTypeConstants (the library is not available here).
package oracle.portal.wcs;

public interface ContentTypeConstants {
}
