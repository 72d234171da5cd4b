// Stand-in for the management server SDK interface oracle.sysman.emSDK.swb.IDiagDriver (the server is not available here).
package oracle.sysman.emSDK.swb;

import oracle.sysman.emSDK.swb.drivers.core.CoreIncidentManager;
import oracle.sysman.emSDK.swb.drivers.core.CoreProblemManager;

/** A diagnostics driver; without a diagnostic repository its managers find nothing. */
public interface IDiagDriver {
    default DiagDriverContext getContext() { return null; }

    default IDiagCheckerManager getCheckerManager() throws oracle.sysman.emSDK.swb.DiagException { return new IDiagCheckerManager(); }

    default CoreIncidentManager getIncidentManager() throws oracle.sysman.emSDK.swb.DiagException { return new CoreIncidentManager(); }

    default CoreProblemManager getProblemManager() throws oracle.sysman.emSDK.swb.DiagException { return new CoreProblemManager(); }

    default IDiagPredicate getPredicate() throws oracle.sysman.emSDK.swb.DiagException { return null; }
}
