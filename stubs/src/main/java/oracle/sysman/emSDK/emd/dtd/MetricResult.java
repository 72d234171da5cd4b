// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.MetricResult (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

public class MetricResult {
    public MetricResult() {}
    public MetricResult(Object a0) {}
    private java.util.Date m_computeDate;
    private long m_computeTime;
    private Object m_dataObject;
    private oracle.sysman.emSDK.emd.dtd.TypeHeader m_typeHdr;
    public oracle.sysman.emSDK.emd.dtd.ValueRow addValueRow(Object a0) { return null; }
    public int findColPos(String a0) { return 0; }
    public java.util.Date getComputeDate() { return m_computeDate; }
    public long getComputeTime() { return m_computeTime; }
    public Object getDataObject() { return m_dataObject; }
    public oracle.sysman.emSDK.emd.dtd.TypeHeader getTypeHdr() { return m_typeHdr; }
    public String getTypeId() { return null; }
    public Object getValue() { return null; }
    public java.util.Vector getValueRows() { return null; }
    public void setComputeDate(java.util.Date a0) { m_computeDate = a0; }
    public void setComputeTime(Object a0) { }
    public void setDataObject(Object a0) { m_dataObject = a0; }
    public void setTypeHdr(oracle.sysman.emSDK.emd.dtd.TypeHeader a0) { m_typeHdr = a0; }
    public MetricResult(String a0, oracle.sysman.emSDK.emd.dtd.TypeHeader a1, Object a2, java.util.List a3) {}
}
