// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.MetricResult (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.emd.dtd;

public class MetricResult {
    public MetricResult() {}
    public MetricResult(Object a0) {}
    public oracle.sysman.emSDK.emd.dtd.ValueRow addValueRow(Object a0) { return null; }
    public int findColPos(String a0) { return 0; }
    public java.util.Date getComputeDate() { return null; }
    public long getComputeTime() { return 0; }
    public Object getDataObject() { return null; }
    public oracle.sysman.emSDK.emd.dtd.TypeHeader getTypeHdr() { return null; }
    public java.util.Vector getValueRows() { return null; }
    public void setComputeDate(java.util.Date a0) { }
    public void setComputeTime(Object a0) { }
    public void setDataObject(Object a0) { }
    public void setTypeHdr(oracle.sysman.emSDK.emd.dtd.TypeHeader a0) { }
}
