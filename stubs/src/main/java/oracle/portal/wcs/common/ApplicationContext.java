// Stand-in for the vendor library class oracle.portal.wcs.common.ApplicationContext (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.portal.wcs.common;

public class ApplicationContext {

    public static oracle.portal.wcs.common.ApplicationContext getInstance() {
        throw new UnsupportedOperationException("ApplicationContext.getInstance needs the vendor library oracle.portal.wcs.common, which is not available here");
    }
}
