// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.TargetMetadata (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

public class TargetMetadata {
    public TargetMetadata() {}
    public java.util.Vector<oracle.sysman.emSDK.emd.dtd.InstanceProperty> getInstanceProperties() { return new java.util.Vector<>(); }
    public String getMetaVer() { return null; }
    public java.util.Vector getMetrics() { return new java.util.Vector<>(); }
    public java.util.Vector<oracle.sysman.emSDK.emd.dtd.TypeProperty> getTypeProperties() { return new java.util.Vector<>(); }
}
