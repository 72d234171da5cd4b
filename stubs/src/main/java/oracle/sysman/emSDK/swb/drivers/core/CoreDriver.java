// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.drivers.core.CoreDriver (the server is not available here).
// A diagnostics driver of a target: what it reads of the target's diagnostic repository (ADR) goes through the agent of
// the target's host.
package oracle.sysman.emSDK.swb.drivers.core;

public class CoreDriver implements oracle.sysman.emSDK.swb.IDiagDriver {
    public CoreDriver() {}
    private oracle.sysman.emSDK.swb.DiagDriverContext m_context;
    /** Sets the request context (target, locale) the driver works in. */
    public void setContext(oracle.sysman.emSDK.swb.DiagDriverContext context) throws oracle.sysman.emSDK.swb.DiagException { m_context = context; }
    public oracle.sysman.emSDK.swb.DiagDriverContext getContext() { return m_context; }
    /** A new predicate on the diagnostic repository's relations. */
    public oracle.sysman.emSDK.swb.IDiagPredicate getPredicate() throws oracle.sysman.emSDK.swb.DiagException { return new oracle.sysman.emSDK.swb.IDiagPredicate(); }
    /** The viewer of the target's diagnostic repository relations. */
    public AdrViewer getAdrViewer() throws oracle.sysman.emSDK.swb.DiagException { return new AdrViewer(); }
    /** Queries a relation for rows whose column has one of the values, in batches: the target host's agent reads them. */
    public java.util.List<IADRResult> batchQuery(String relation, String column, java.util.List<Long> values) throws oracle.sysman.emSDK.swb.DiagException {
        throw oracle.sysman.emSDK.swb.DiagException.agentUnavailable();
    }
    /** The diagnostic advisor's menu of the target's diagnostic repository: the target host's agent reads it. */
    public String getDaMenuName() throws oracle.sysman.emSDK.swb.DiagException { throw oracle.sysman.emSDK.swb.DiagException.agentUnavailable(); }
}
