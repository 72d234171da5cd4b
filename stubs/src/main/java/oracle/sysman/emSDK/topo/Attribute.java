// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.Attribute (the server is not available here).
package oracle.sysman.emSDK.topo;

public class Attribute {
    public Attribute() {}
    public Attribute(String a0, String a1) { m_name = a0; }
    private String m_name;
    public String getName() { return m_name; }
    private String m_valueDestination;
    public String getValueDestination() { return m_valueDestination; }
    public void setCategory(int a0) { }
    public void setDisplayName(String a0) { }
    public void setName(String a0) { m_name = a0; }
    public void setValue(String a0) { }
    public void setValueDestination(String a0) { m_valueDestination = a0; }
    public void setVisibleLevel(int a0) { }
}
