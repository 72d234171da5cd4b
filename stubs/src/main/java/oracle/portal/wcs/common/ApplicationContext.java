// Stand-in for the vendor library class oracle.portal.wcs.common.ApplicationContext: the process-wide application context of the clipping service (holds nothing here).
package oracle.portal.wcs.common;

public class ApplicationContext {

    private static final ApplicationContext INSTANCE = new ApplicationContext();

    protected ApplicationContext() {
    }

    public static oracle.portal.wcs.common.ApplicationContext getInstance() {
        return INSTANCE;
    }
}
