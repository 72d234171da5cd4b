// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.ValueRow (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

public class ValueRow {
    public ValueRow() {}
    public ValueRow(int a0) {}
    public java.util.Vector getNestedValues(String a0) { return null; }
    public float getNumValue(Object a0) { return 0f; }
    public String getTagName() { return null; }
    public String getValue(Object a0) { return null; }
    public java.util.Vector getValues() { return null; }
    public void setResult(oracle.sysman.emSDK.emd.dtd.MetricResult a0) { }
    public void setValue(Object a0, Object a1) { }
}
