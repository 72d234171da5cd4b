// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.Link (the server is not available here).
package oracle.sysman.emSDK.topo;

public class Link extends oracle.sysman.emSDK.topo.ModelObject {
    public Link() {}
    public Link(Object a0, Object a1) {}
    private String m_destination;
    private String m_name;
    private String m_text;
    public void addAttribute(oracle.sysman.emSDK.topo.Attribute a0) { }
    public void addDecoration(oracle.sysman.emSDK.topo.Decoration a0) { }
    public oracle.sysman.emSDK.topo.Attribute getAttribute(String a0) { return null; }
    public String getDestination() { return m_destination; }
    public String getName() { return m_name; }
    public String getText() { return m_text; }
    public boolean isRendered() { return false; }
    public void setColor(java.awt.Color a0) { }
    public void setDestination(String a0) { m_destination = a0; }
    public void setDirectional(boolean a0) { }
    public void setLocale(java.util.Locale a0) { }
    public void setName(String a0) { m_name = a0; }
    public void setShortDesc(String a0) { }
    public void setText(String a0) { m_text = a0; }
    public void setUIType(int a0) { }
    public void setWidth(float a0) { }
}
