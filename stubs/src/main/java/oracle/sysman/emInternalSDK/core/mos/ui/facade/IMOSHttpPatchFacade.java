// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.mos.ui.facade.IMOSHttpPatchFacade (the server is not available here).
package oracle.sysman.emInternalSDK.core.mos.ui.facade;

import javax.servlet.http.HttpServletRequest;

public interface IMOSHttpPatchFacade {
    /** Address of the support site's patch pages as configured in the management server; null when none is. */
    String getPatchHomePageURL(HttpServletRequest request);
}
