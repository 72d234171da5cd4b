// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.drivers.core.CoreIncidentManager (the server is not available here).
// The incidents of a target's diagnostic repository (ADR), which the agent of the target's host reads.
package oracle.sysman.emSDK.swb.drivers.core;

import java.util.List;

import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.IDiagIncident;
import oracle.sysman.emSDK.swb.IDiagPredicate;

public class CoreIncidentManager {
    public CoreIncidentManager() {}

    public CoreIncidentManager(Object driver) {}

    public IDiagIncident getIncident(Long incidentId) throws DiagException { throw DiagException.agentUnavailable(); }

    public List<IDiagIncident> queryIncidents(IDiagPredicate predicate, String orderBy, boolean ascending, int maxRows, Object extra) throws DiagException {
        throw DiagException.agentUnavailable();
    }
}
