// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.drivers.core.BaseRemoteOpAdrAccessMethod (the server is not available here).
package oracle.sysman.emSDK.swb.drivers.core;

// Reaches a target's diagnostic repository (ADR) through the agent's remote operations; it keeps the
// settings it is given, the agent itself is not available here.
public class BaseRemoteOpAdrAccessMethod extends AdrAccessMethod {
    private oracle.sysman.emSDK.swb.DiagDriverContext m_context;
    private Object m_adrBase;
    private Object m_adrHome;
    private Object m_oracleHome;
    private final java.util.Map<String, Object> m_properties = new java.util.HashMap<>();
    public BaseRemoteOpAdrAccessMethod() {}
    // The target of the driver's context; its properties would come from the repository, which is not available here.
    public oracle.sysman.emSDK.emd.dtd.TargetInstance getTargetInstance() {
        return m_context == null ? new oracle.sysman.emSDK.emd.dtd.TargetInstance()
            : new oracle.sysman.emSDK.emd.dtd.TargetInstance(m_context.getTargetType(), m_context.getTargetName());
    }
    public oracle.sysman.emSDK.swb.DiagDriverContext getContext() { return m_context; }
    public void setContext(oracle.sysman.emSDK.swb.DiagDriverContext context) { m_context = context; }
    public Object getAdrBase() { return m_adrBase; }
    public void setAdrBase(Object adrBase) { m_adrBase = adrBase; }
    public Object getAdrHome() { return m_adrHome; }
    public void setAdrHome(Object adrHome) { m_adrHome = adrHome; }
    public Object getOracleHome() { return m_oracleHome; }
    public void setOracleHome(Object oracleHome) { m_oracleHome = oracleHome; }
    public Object getProperty(String name) { return m_properties.get(name); }
    public void setProperty(String name, Object value) { m_properties.put(name, value); }
}
