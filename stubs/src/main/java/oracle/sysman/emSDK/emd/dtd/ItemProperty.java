// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.ItemProperty (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

public class ItemProperty {
    public ItemProperty() throws org.xml.sax.SAXException {}
    private oracle.sysman.emSDK.job.model.StructuredObject m_value;
    public String getValue() { return null; }
    public void setName(String a0) throws org.xml.sax.SAXException { }
    public void setValue(String a0) throws org.xml.sax.SAXException { }
}
