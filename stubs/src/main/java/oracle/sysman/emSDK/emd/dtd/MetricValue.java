// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.MetricValue (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

public class MetricValue {
    public MetricValue() {}
    public String getContents() { return null; }
    public Object getDoubleContent() { return null; }
}
