// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.Link (the server is not available here).
package oracle.sysman.emSDK.topo;

public class Link extends oracle.sysman.emSDK.topo.ModelObject {
    public Link() {}
        private Object m_from;
    private Object m_to;
    /** A link from one node to another. */
    public Link(Object a0, Object a1) { m_from = a0; m_to = a1; }
    Object getTo() { return m_to; }
    private String m_destination;
    private String m_name;
    private String m_text;
        private final java.util.List<oracle.sysman.emSDK.topo.Attribute> m_attributes = new java.util.ArrayList<>();
    public void addAttribute(oracle.sysman.emSDK.topo.Attribute a0) { if (a0 != null) m_attributes.add(a0); }
    public void addDecoration(oracle.sysman.emSDK.topo.Decoration a0) { }
        /** The attribute of the given name, or null. */
    public oracle.sysman.emSDK.topo.Attribute getAttribute(String a0) {
        for (oracle.sysman.emSDK.topo.Attribute a : m_attributes) { if (a0 != null && a0.equals(a.getName())) return a; }
        return null;
    }
    public String getDestination() { return m_destination; }
    public String getName() { return m_name; }
    public String getText() { return m_text; }
        /** A link is drawn: nothing here hides one (the graph's default). */
    private boolean m_rendered = true;
    public boolean isRendered() { return m_rendered; }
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
