// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.mos.ui.facade.MOSHttpFacadeFactory (the server is not available here).
package oracle.sysman.emInternalSDK.core.mos.ui.facade;

public class MOSHttpFacadeFactory {
    /** No support-site address is configured without the management server. */
    public static IMOSHttpFacade createMOSHttpFacade() {
        return new IMOSHttpFacade() {
            public IMOSHttpPatchFacade getIMOSHttpPatchFacade() {
                return request -> null;
            }
        };
    }
}
