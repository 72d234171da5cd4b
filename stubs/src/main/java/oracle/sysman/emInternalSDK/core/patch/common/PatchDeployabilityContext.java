// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.patch.common.PatchDeployabilityContext (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch.common;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatchDeployabilityContext {
    private final Map<Target, List<Patch>> newTargetToPatch = new HashMap<Target, List<Patch>>();
    private final Map<Target, List<Patch>> invalidTargetToPatch = new HashMap<Target, List<Patch>>();

    public Map<Target, List<Patch>> getNewTargetToPatch() { return newTargetToPatch; }
    public Map<Target, List<Patch>> getInvalidTargetToPatch() { return invalidTargetToPatch; }
}
