// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.drivers.core.CoreIncidentManager (the server is not available here).
// No diagnostic repository is reachable here: no incident is found.
package oracle.sysman.emSDK.swb.drivers.core;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.swb.IDiagIncident;
import oracle.sysman.emSDK.swb.IDiagPredicate;

public class CoreIncidentManager {
    public CoreIncidentManager() {}

    public CoreIncidentManager(Object driver) {}

    public IDiagIncident getIncident(Long incidentId) throws oracle.sysman.emSDK.swb.DiagException { return null; }

    public List<IDiagIncident> queryIncidents(IDiagPredicate predicate, String orderBy, boolean ascending, int maxRows, Object extra) {
        return new ArrayList<>();
    }
}
