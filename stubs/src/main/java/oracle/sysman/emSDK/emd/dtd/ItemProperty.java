// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.ItemProperty (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

/** A named property of a metric collection (a collection item's setting). */
public class ItemProperty {
    private String m_name;
    private String m_value;
    public ItemProperty() throws org.xml.sax.SAXException {}
    ItemProperty(String name, String value) { m_name = name; m_value = value; }
    String getName() { return m_name; }
    public String getValue() { return m_value; }
    public void setName(String a0) throws org.xml.sax.SAXException { m_name = a0; }
    public void setValue(String a0) throws org.xml.sax.SAXException { m_value = a0; }
}
