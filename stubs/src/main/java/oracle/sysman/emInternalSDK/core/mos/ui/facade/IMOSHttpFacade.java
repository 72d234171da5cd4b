// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.mos.ui.facade.IMOSHttpFacade (the server is not available here).
package oracle.sysman.emInternalSDK.core.mos.ui.facade;

public interface IMOSHttpFacade {
    IMOSHttpPatchFacade getIMOSHttpPatchFacade();
}
