// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.Link (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.topo;

public class Link {
    public Link() {}
    public Link(Object a0, Object a1) {}
    public void addAttribute(oracle.sysman.emSDK.topo.Attribute a0) { }
    public void addDecoration(oracle.sysman.emSDK.topo.Decoration a0) { }
    public oracle.sysman.emSDK.topo.Attribute getAttribute(String a0) { return null; }
    public String getDestination() { return null; }
    public oracle.sysman.emSDK.emd.dtd.TargetInstance getName() { return null; }
    public String getText() { return null; }
    public boolean isRendered() { return false; }
    public void setColor(java.awt.Color a0) { }
    public void setDestination(String a0) { }
    public void setDirectional(boolean a0) { }
    public void setLocale(java.util.Locale a0) { }
    public void setName(String a0) { }
    public void setShortDesc(String a0) { }
    public void setText(String a0) { }
    public void setUIType(int a0) { }
    public void setWidth(float a0) { }
}
