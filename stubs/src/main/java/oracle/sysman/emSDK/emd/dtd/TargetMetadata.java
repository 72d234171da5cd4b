// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.TargetMetadata (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

/** The metadata of a target type: its version, instance and type properties and metrics, as parsed into it. */
public class TargetMetadata {
    private String m_metaVer;
    private final java.util.Vector<InstanceProperty> m_instanceProperties = new java.util.Vector<>();
    private final java.util.Vector<TypeProperty> m_typeProperties = new java.util.Vector<>();
    private final java.util.Vector m_metrics = new java.util.Vector();
    public TargetMetadata() {}
    public java.util.Vector<oracle.sysman.emSDK.emd.dtd.InstanceProperty> getInstanceProperties() { return m_instanceProperties; }
    public String getMetaVer() { return m_metaVer; }
    public java.util.Vector getMetrics() { return m_metrics; }
    public java.util.Vector<oracle.sysman.emSDK.emd.dtd.TypeProperty> getTypeProperties() { return m_typeProperties; }
}
