// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.TargetProperties (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

public class TargetProperties implements Cloneable {
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    public TargetProperties() {}
    // the property values by name, as the target's XML lists them
    private final java.util.Map<String,String> m_values = new java.util.LinkedHashMap<>();
    public java.util.Enumeration elements() {
        java.util.Vector<oracle.sysman.emSDK.emd.dtd.TargetProperty> properties = new java.util.Vector<>();
        m_values.forEach((name, value) -> properties.add(new oracle.sysman.emSDK.emd.dtd.TargetProperty(name, value)));
        return properties.elements();
    }
    public oracle.sysman.emSDK.emd.dtd.TargetProperty findProperty(String a0) { return m_values.containsKey(a0) ? new oracle.sysman.emSDK.emd.dtd.TargetProperty(a0, m_values.get(a0)) : null; }
    public String getValue(String a0) { return m_values.get(a0); }
    public void removeProperty(Object a0) { }
    public void setProperty(oracle.sysman.emSDK.emd.dtd.TargetProperty a0) { m_values.put(a0.getName(), a0.getValue()); }
    public void setValue(String a0, String a1) throws org.xml.sax.SAXException { m_values.put(a0, a1); }
    public void setValue(String a0, String a1, boolean a2) throws org.xml.sax.SAXException { m_values.put(a0, a1); }
}
