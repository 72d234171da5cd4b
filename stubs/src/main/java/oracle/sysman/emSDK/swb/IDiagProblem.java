// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.IDiagProblem (the server is not available here).
// A problem of a target's diagnostic repository, as its problem manager reads it.
package oracle.sysman.emSDK.swb;

public class IDiagProblem {
    private final long m_problemId;
    private final String m_problemKey;
    private final Long m_lastIncidentId;

    IDiagProblem(long problemId, String problemKey, Long lastIncidentId) {
        m_problemId = problemId;
        m_problemKey = problemKey;
        m_lastIncidentId = lastIncidentId;
    }

    public Long getLastIncidentId() throws DiagException { return m_lastIncidentId; }
    public long getProblemId() throws DiagException { return m_problemId; }
    public String getProblemKey() { return m_problemKey; }
}
