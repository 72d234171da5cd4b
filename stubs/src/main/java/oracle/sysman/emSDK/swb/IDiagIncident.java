// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.IDiagIncident (the server is not available here).
// An incident of a target's diagnostic repository, as its incident manager reads it.
package oracle.sysman.emSDK.swb;

public class IDiagIncident {
    private final long m_incidentId;
    private final java.util.Date m_created;
    private final IDiagProblem m_problem;

    IDiagIncident(long incidentId, java.util.Date created, IDiagProblem problem) {
        m_incidentId = incidentId;
        m_created = created;
        m_problem = problem;
    }

    public java.util.Date getCreationTime() throws DiagException { return m_created; }
    public long getIncidentId() throws DiagException { return m_incidentId; }
    public IDiagProblem getProblem() throws DiagException { return m_problem; }
    public long getProblemId() throws DiagException { return m_problem.getProblemId(); }
}
