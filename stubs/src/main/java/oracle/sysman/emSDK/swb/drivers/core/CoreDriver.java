// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.drivers.core.CoreDriver (the server is not available here).
package oracle.sysman.emSDK.swb.drivers.core;

public class CoreDriver implements oracle.sysman.emSDK.swb.IDiagDriver {
    public CoreDriver() {}
    private oracle.sysman.emSDK.swb.DiagDriverContext m_context;
    /** Sets the request context (target, locale) the driver works in. */
    public void setContext(oracle.sysman.emSDK.swb.DiagDriverContext context) throws oracle.sysman.emSDK.swb.DiagException { m_context = context; }
    public oracle.sysman.emSDK.swb.DiagDriverContext getContext() { return m_context; }
    /** The viewer of the target's diagnostic repository relations. */
    public AdrViewer getAdrViewer() throws oracle.sysman.emSDK.swb.DiagException { return new AdrViewer(); }
    /**
     * Queries a relation for rows whose column has one of the values, in batches; one result per
     * batch.
     */
    public java.util.List<IADRResult> batchQuery(String relation, String column, java.util.List<Long> values) throws oracle.sysman.emSDK.swb.DiagException {
        return new java.util.ArrayList<>();
    }
    public String getDaMenuName() throws oracle.sysman.emSDK.swb.DiagException { return null; }
    protected AdrAccessMethod getAdrAccessMethod() throws oracle.sysman.emSDK.swb.DiagException { return null; }
}
