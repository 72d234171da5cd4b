// SKELETON stand-in for the vendor library class oracle.portal.wcs.common.ApplicationContext.
package oracle.portal.wcs.common;

public class ApplicationContext {
}
