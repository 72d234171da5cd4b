// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.MetricValue (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.emd.dtd;

public class MetricValue {
    public MetricValue() {}
    public String getContents() { return null; }
    public Object getDoubleContent() { return null; }
}
