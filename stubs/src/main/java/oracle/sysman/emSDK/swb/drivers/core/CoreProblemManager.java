// Stand-in for the problem manager of the management server SDK diagnostics drivers (the server is not available here).
// The problems of a target's diagnostic repository (ADR), which the agent of the target's host reads.
package oracle.sysman.emSDK.swb.drivers.core;

import java.util.List;

import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.IDiagIncident;
import oracle.sysman.emSDK.swb.IDiagPrbBktCount;
import oracle.sysman.emSDK.swb.IDiagProblem;

public class CoreProblemManager {
    public CoreProblemManager() {}

    public IDiagProblem getProblem(long problemId) throws DiagException { throw DiagException.agentUnavailable(); }

    public IDiagIncident getLastDumpedIncident(long problemId) throws DiagException { throw DiagException.agentUnavailable(); }

    public List<IDiagPrbBktCount> getProblemBucketCounts(java.util.Date startTime, java.util.Date endTime) throws DiagException { throw DiagException.agentUnavailable(); }
}
