// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.MetricResult (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

/** A metric's result: its type id (the metric), the type header of its columns and its value rows. */
public class MetricResult {
    private String m_typeId;
    private oracle.sysman.emSDK.emd.dtd.TypeHeader m_typeHdr;
    private Object m_value;
    private final java.util.Vector m_valueRows = new java.util.Vector();
    private java.util.Date m_computeDate;
    private long m_computeTime;
    private Object m_dataObject;

    public MetricResult() {}

    /** The result an agent's collection hands back: its metric, time and rows, each value as its text. */
    public MetricResult(Object a0) {
        oracle.sysman.emSDK.agent.client.TMCollectionResult collected = (oracle.sysman.emSDK.agent.client.TMCollectionResult) a0;
        m_typeId = collected.getMetricName();
        m_computeDate = collected.getCollectionTimestamp();
        if (m_computeDate != null) m_computeTime = m_computeDate.getTime();
        m_typeHdr = new oracle.sysman.emSDK.emd.dtd.TypeHeader();
        for (java.util.Iterator<oracle.sysman.emSDK.agent.datacollection.CollectionRow> it = collected.getRowIterator(); it.hasNext();) {
            oracle.sysman.emSDK.agent.datacollection.CollectionRow collectedRow = it.next();
            ValueRow row = addValueRow(collectedRow.getColumnCount());
            for (int i = 0; i < collectedRow.getColumnCount(); i++) {
                Object v = collectedRow.getCollectionValueIdx(i);
                row.setValue(i, v == null ? null : v.toString());
            }
        }
    }

    public MetricResult(String a0, oracle.sysman.emSDK.emd.dtd.TypeHeader a1, Object a2, java.util.List a3) {
        m_typeId = a0; m_typeHdr = a1; m_value = a2;
        for (Object row : a3) addValueRow((ValueRow) row);
    }

    /** Adds an empty row of the given number of columns and answers it. */
    public oracle.sysman.emSDK.emd.dtd.ValueRow addValueRow(int columns) {
        return addValueRow(new ValueRow(columns));
    }

    public oracle.sysman.emSDK.emd.dtd.ValueRow addValueRow(oracle.sysman.emSDK.emd.dtd.ValueRow row) {
        row.setResult(this);
        m_valueRows.addElement(row);
        return row;
    }

    /** The position of the named column in the type header, -1 for a column it doesn't have. */
    public int findColPos(String a0) { return m_typeHdr == null ? -1 : m_typeHdr.getColTypePos(a0); }
    public java.util.Date getComputeDate() { return m_computeDate; }
    public long getComputeTime() { return m_computeTime; }
    public Object getDataObject() { return m_dataObject; }
    public oracle.sysman.emSDK.emd.dtd.TypeHeader getTypeHdr() { return m_typeHdr; }
    public String getTypeId() { return m_typeId; }
    public Object getValue() { return m_value; }
    public java.util.Vector getValueRows() { return m_valueRows; }
    public void setComputeDate(java.util.Date a0) { m_computeDate = a0; }
    public void setComputeTime(long a0) { m_computeTime = a0; }
    public void setDataObject(Object a0) { m_dataObject = a0; }
    public void setTypeHdr(oracle.sysman.emSDK.emd.dtd.TypeHeader a0) { m_typeHdr = a0; }
}
