// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.TargetInstance (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

public class TargetInstance implements Cloneable {
    public TargetInstance() {}
    public TargetInstance(String type, String name) { m_type = type; m_name = name; }
    public TargetInstance(String a0, String a1, Object a2, Object a3, Object a4) {}
    public TargetInstance(Object a0) {}
    private String m_displayName;
    private String m_emdUrl;
    private String m_gUID;
    private String m_host;
    private String m_name;
    private oracle.sysman.emSDK.emd.dtd.TargetProperties m_properties;
    private String m_tZRegion;
    private String m_type;
    private String m_typeDisplayName;
    public void addAssocTargetInstance(oracle.sysman.emSDK.emd.dtd.AssocTargetInstance a0) { }
    public void addCompositeMembership(oracle.sysman.emSDK.emd.dtd.CompositeMembership a0) { }
    public void addMembership(oracle.sysman.emSDK.emd.dtd.CompositeTarget a0) { }
    public String addProperty(oracle.sysman.emSDK.emd.dtd.TargetProperty a0) { return null; }
    public boolean equalsIgnoreCase(String a0) { return false; }
    public String getAgentEmdUrl(String a0, String a1) { return null; }
    public String getAgentEmdUrl(String a0, String a1, Object a2) { return null; }
    public java.util.Vector<oracle.sysman.emSDK.emd.dtd.AssocTargetInstance> getAssocTargetInstances() { return null; }
    public java.util.Collection<oracle.sysman.emSDK.emd.dtd.TargetInstance> getAssociatedTargets(String a0, String a1, String a2) { return null; }
    public String getDisplayName() { return m_displayName; }
    public String getEmdUrl() { return m_emdUrl; }
    public String getGUID() { return m_gUID; }
    public String getHost() { return m_host; }
    public oracle.sysman.emSDK.emd.dtd.TargetInstance getHostForTarget(String a0, String a1) { return null; }
    public java.util.Vector getMemberships() { return null; }
    public String getName() { return m_name; }
    public oracle.sysman.emSDK.emd.dtd.TargetProperties getProperties() { if (m_properties == null) m_properties = new oracle.sysman.emSDK.emd.dtd.TargetProperties(); return m_properties; }
    public String getProperty(String a0) { return getProperties().getValue(a0); }
    public String getReposType() { return null; }
    public String getTZRegion() { return m_tZRegion; }
    public oracle.sysman.emSDK.emd.dtd.TargetInstance getTargetInstance(String a0, String a1) { return null; }
    public oracle.sysman.emSDK.emd.dtd.TargetInstance getTargetInstance(String a0, String a1, java.sql.Connection a2) { return null; }
    public java.util.Collection<oracle.sysman.emSDK.emd.dtd.TargetInstance> getTargetsByType(String a0) { return null; }
    public String getType() { return m_type; }
    public String getTypeDisplayName() { return m_typeDisplayName; }
    public String getVersion() { return null; }
    public Object getWhyBroken() { return null; }
    public boolean isBroken() throws oracle.sysman.emSDK.tgt.targetaccess.TargetException { return false; }
    public boolean isDisabled() throws oracle.sysman.emSDK.tgt.targetaccess.TargetException { return false; }
    public Object length() { return null; }
    public void printXml(oracle.sysman.emSDK.xml.XmlPrintWriter a0) { }
    public String replaceFirst(String a0, String a1) { return null; }
    public void setDisplayName(String a0) { m_displayName = a0; }
    public void setEmdUrl(String a0) { m_emdUrl = a0; }
    public void setGUID(String a0) { m_gUID = a0; }
    public void setHost(String a0) { m_host = a0; }
    public void setName(String a0) { m_name = a0; }
    public void setProperties(oracle.sysman.emSDK.emd.dtd.TargetProperties a0) { m_properties = a0; }
    public void setTZRegion(String a0) { m_tZRegion = a0; }
    public void setType(String a0) { m_type = a0; }
    public void setTypeDisplayName(String a0) { m_typeDisplayName = a0; }
    public String substring(int a0, int a1) { return null; }
    public String toLowerCase() { return null; }
    public oracle.sysman.emSDK.agent.client.TMTargetInstance toTMTargetInstance() { return null; }
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
