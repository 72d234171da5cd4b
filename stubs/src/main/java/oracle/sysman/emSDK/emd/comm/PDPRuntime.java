// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.PDPRuntime (the server is not available here).
package oracle.sysman.emSDK.emd.comm;

/** The privilege delegation settings an agent runs an operation with: its properties (RUNAS, ...). */
public class PDPRuntime {
    private final java.util.List<NVProperty> m_properties = new java.util.ArrayList<>();
    private boolean m_trusted;
    public PDPRuntime() {}
    public void addPDPProperty(oracle.sysman.emSDK.emd.comm.NVProperty a0) { m_properties.add(a0); }
    /** The user the operation runs as (the RUNAS property); null when none was given. */
    public String getRunas() {
        for (NVProperty p : m_properties) if ("RUNAS".equals(p.getName())) return p.getValue();
        return null;
    }
    public void setTrusted(boolean a0) { m_trusted = a0; }
}
