// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.patch.dpIntg.impl.BasicOHBasedTargetPatchDeployImpl (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch.dpIntg.impl;

import oracle.sysman.emInternalSDK.core.patch.common.PatchDeployabilityContext;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.PatchingDPIntgFactory;
import oracle.sysman.emInternalSDK.core.patch.exception.IncompatibleException;

public abstract class BasicOHBasedTargetPatchDeployImpl {

    public abstract boolean checkDeployability(PatchDeployabilityContext deplContxt) throws IncompatibleException;

    public abstract PatchingDPIntgFactory getPatchingDPIntgFactory();
}
