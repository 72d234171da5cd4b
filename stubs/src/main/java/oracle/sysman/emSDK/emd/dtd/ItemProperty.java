// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.ItemProperty (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

public class ItemProperty {
    public ItemProperty() {}
    private oracle.sysman.emSDK.job.model.StructuredObject m_value;
    public oracle.sysman.emSDK.job.model.StructuredObject getValue() { return m_value; }
    public void setName(String a0) { }
    public void setValue(String a0) { }
}
