// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.dtd.TargetInstance (the server is not available here).
package oracle.sysman.emSDK.emd.dtd;

/**
 * A target: its type, name and properties, the composite targets it is a member of and its associated
 * targets, as they are given to it. Whether it is broken is read from the repository's row of the target.
 */
public class TargetInstance implements Cloneable {
    public TargetInstance() {}
    public TargetInstance(String type, String name) { m_type = type; m_name = name; }
    public TargetInstance(String type, String name, Object displayName, Object version, Object host) {
        m_type = type; m_name = name;
        m_displayName = (String) displayName; m_version = (String) version; m_host = (String) host;
    }
    /** The target as an agent lists it: its type, name, display name and properties. */
    public TargetInstance(Object a0) {
        oracle.sysman.emSDK.agent.client.TMTargetInstance agentTarget = (oracle.sysman.emSDK.agent.client.TMTargetInstance) a0;
        m_type = agentTarget.getType(); m_name = agentTarget.getName(); m_displayName = agentTarget.getDisplayName();
        for (oracle.sysman.emSDK.agent.client.TMTargetInstanceProperty p : agentTarget.getProperties())
            addProperty(new TargetProperty(p.getName(), p.getValue()));
    }
    private String m_displayName;
    private String m_emdUrl;
    private String m_gUID;
    private String m_host;
    private String m_name;
    private oracle.sysman.emSDK.emd.dtd.TargetProperties m_properties;
    private String m_tZRegion;
    private String m_type;
    private String m_typeDisplayName;
    private String m_version;
    private java.util.Vector<oracle.sysman.emSDK.emd.dtd.AssocTargetInstance> m_assocTargets;
    private java.util.Vector m_memberships;
    public void addAssocTargetInstance(oracle.sysman.emSDK.emd.dtd.AssocTargetInstance a0) {
        if (m_assocTargets == null) m_assocTargets = new java.util.Vector<>();
        m_assocTargets.add(a0);
    }
    public void addCompositeMembership(oracle.sysman.emSDK.emd.dtd.CompositeMembership a0) {
        for (CompositeTarget t : a0.getMemberships()) addMembership(t);
    }
    public void addMembership(oracle.sysman.emSDK.emd.dtd.CompositeTarget a0) {
        if (m_memberships == null) m_memberships = new java.util.Vector();
        m_memberships.add(a0);
    }
    public void addProperty(oracle.sysman.emSDK.emd.dtd.TargetProperty a0) { getProperties().setProperty(a0); }
    /** The associated targets it was given; null when it has none. */
    public java.util.Vector<oracle.sysman.emSDK.emd.dtd.AssocTargetInstance> getAssocTargetInstances() { return m_assocTargets; }
    public String getDisplayName() { return m_displayName; }
    public String getEmdUrl() { return m_emdUrl; }
    public String getGUID() { return m_gUID; }
    public String getHost() { return m_host; }
    /** The composite targets (CompositeTarget) it is a member of; null when it is a member of none. */
    public java.util.Vector getMemberships() { return m_memberships; }
    public String getName() { return m_name; }
    public oracle.sysman.emSDK.emd.dtd.TargetProperties getProperties() { if (m_properties == null) m_properties = new oracle.sysman.emSDK.emd.dtd.TargetProperties(); return m_properties; }
    public String getProperty(String a0) { return getProperties().getValue(a0); }
    public String getTZRegion() { return m_tZRegion; }
    public String getType() { return m_type; }
    public String getTypeDisplayName() { return m_typeDisplayName; }
    /** The version it was created with, else its Version property. */
    public String getVersion() { return m_version != null ? m_version : getProperty("Version"); }

    /** The repository's BROKEN_REASON and BROKEN_STR of the target; a target it doesn't hold is refused. */
    private Object[] brokenState() throws oracle.sysman.emSDK.tgt.targetaccess.TargetException {
        try (java.sql.Connection conn = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection()) {
            if (conn == null) throw new oracle.sysman.emSDK.tgt.targetaccess.TargetException("No repository connection to read the target from");
            try (java.sql.PreparedStatement stmt = conn.prepareStatement(
                     "SELECT BROKEN_REASON, BROKEN_STR FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?")) {
                stmt.setString(1, m_name);
                stmt.setString(2, m_type);
                try (java.sql.ResultSet rs = stmt.executeQuery()) {
                    if (!rs.next())
                        throw new oracle.sysman.emSDK.tgt.targetaccess.TargetException(oracle.sysman.emSDK.tgt.targetaccess.TargetException.NO_SUCH_TARGET,
                            "The target " + m_name + " (" + m_type + ") does not exist", null);
                    return new Object[] { rs.getInt(1), rs.getString(2) };
                }
            }
        } catch (java.sql.SQLException e) {
            throw new oracle.sysman.emSDK.tgt.targetaccess.TargetException(e.getMessage(), e);
        }
    }
    /** Why the repository holds the target broken (its BROKEN_STR); null when it isn't. */
    public Object getWhyBroken() throws oracle.sysman.emSDK.tgt.targetaccess.TargetException {
        Object[] state = brokenState();
        return (Integer) state[0] > 0 ? state[1] : null;
    }
    /** Whether the repository holds the target broken (a BROKEN_REASON above 0). */
    public boolean isBroken() throws oracle.sysman.emSDK.tgt.targetaccess.TargetException { return (Integer) brokenState()[0] > 0; }
    /**
     * Whether monitoring of the target is disabled. The repository keeps no such state for a target (only
     * its agent would), so a target the repository holds is enabled; one it doesn't hold is refused.
     */
    public boolean isDisabled() throws oracle.sysman.emSDK.tgt.targetaccess.TargetException { brokenState(); return false; }

    /** Writes the target as a Target element of a targets document, with its properties and memberships. */
    public void printXml(oracle.sysman.emSDK.xml.XmlPrintWriter a0) {
        a0.print("<Target");
        a0.printAttr("TYPE", m_type);
        a0.printAttr("NAME", m_name);
        if (m_displayName != null) a0.printAttr("DISPLAY_NAME", m_displayName);
        a0.println(">");
        for (java.util.Enumeration e = getProperties().elements(); e.hasMoreElements();) {
            TargetProperty p = (TargetProperty) e.nextElement();
            a0.print("  <Property");
            a0.printAttr("NAME", p.getName());
            a0.printAttr("VALUE", p.getValue());
            a0.println("/>");
        }
        if (m_memberships != null) {
            a0.println("  <CompositeMembership>");
            for (Object o : m_memberships) {
                CompositeTarget t = (CompositeTarget) o;
                a0.print("    <MemberOf");
                a0.printAttr("TYPE", t.getType());
                a0.printAttr("NAME", t.getName());
                if (t.getAssociation() != null) a0.printAttr("ASSOCIATION", String.valueOf(t.getAssociation()));
                a0.println("/>");
            }
            a0.println("  </CompositeMembership>");
        }
        a0.println("</Target>");
    }
    public void setDisplayName(String a0) { m_displayName = a0; }
    public void setEmdUrl(String a0) { m_emdUrl = a0; }
    public void setGUID(String a0) { m_gUID = a0; }
    public void setHost(String a0) { m_host = a0; }
    public void setName(String a0) { m_name = a0; }
    public void setProperties(oracle.sysman.emSDK.emd.dtd.TargetProperties a0) { m_properties = a0; }
    public void setTZRegion(String a0) { m_tZRegion = a0; }
    public void setType(String a0) { m_type = a0; }
    public void setTypeDisplayName(String a0) { m_typeDisplayName = a0; }
    /** The target as an agent client takes it: its type, name, display name and properties. */
    public oracle.sysman.emSDK.agent.client.TMTargetInstance toTMTargetInstance() {
        oracle.sysman.emSDK.agent.client.TMTargetInstance t = new oracle.sysman.emSDK.agent.client.TMTargetInstance(m_type, m_name);
        t.setDisplayName(m_displayName);
        for (java.util.Enumeration e = getProperties().elements(); e.hasMoreElements();) {
            TargetProperty p = (TargetProperty) e.nextElement();
            t.getProperties().add(new oracle.sysman.emSDK.agent.client.TMTargetInstanceProperty(p.getName(), p.getValue()));
        }
        return t;
    }
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
