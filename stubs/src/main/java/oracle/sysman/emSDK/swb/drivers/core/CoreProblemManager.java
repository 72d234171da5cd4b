// Stand-in for the problem manager of the management server SDK diagnostics drivers (the server is not available here).
// No diagnostic repository is reachable here: no problem is found.
package oracle.sysman.emSDK.swb.drivers.core;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.swb.IDiagIncident;
import oracle.sysman.emSDK.swb.IDiagPrbBktCount;
import oracle.sysman.emSDK.swb.IDiagProblem;

public class CoreProblemManager {
    public CoreProblemManager() {}

    public IDiagProblem getProblem(long problemId) { return null; }

    public IDiagIncident getLastDumpedIncident(long problemId) { return null; }

    public List<IDiagPrbBktCount> getProblemBucketCounts(java.util.Date startTime, java.util.Date endTime) throws oracle.sysman.emSDK.swb.DiagException { return new ArrayList<>(); }
}
