package oracle.sysman.db.conf.targetopscore;

import java.util.List;
import java.util.Vector;

import oracle.sysman.emSDK.core.target.NVPair;

/**
 * Carries every input for a target operation. Only name and type are checked on construction; the
 * setters accept any value, including null or empty strings.
 */
public class TargetOpsParameters
{
    public static final String TARGET = "Target";

    private static final String ATTR_TYPE = "TYPE";
    private static final String ATTR_NAME = "NAME";

    private String m_name;
    private String m_type;
    private String m_host;
    private String m_agent_url;
    private String m_display_name;
    private String m_tz_region;
    private String m_version;
    private String m_type_display_name;

    private List<NVPair> m_creds;
    private List<NVPair> m_props;
    private List<NVPair> m_groups;
    private List<NVPair> m_instances;

    private int m_monitor_mode;
    private int m_timeout;
    private boolean m_force;

    /**
     * The association vectors stay null until the first add call or setter, so getters can return
     * null.
     */
    private Vector<TargetAssociation> m_memberships = null;
    private Vector<TargetAssociation> m_members = null;
    private Vector<TargetAssociation> m_assocTargetInstances = null;

    /**
     * The shorter constructors delegate to the five-argument one, so the name and type checks
     * always apply.
     */
    TargetOpsParameters(String name,
                        String type)
            throws IllegalArgumentException
    {
        this(name, type, null, null, null);
    }

    TargetOpsParameters(String name, String type, String host)
            throws IllegalArgumentException
    {
        this(name, type, null, null, host);
    }

    TargetOpsParameters(String name, String type, String display_name,
                        String host)
            throws IllegalArgumentException
    {
        this(name, type, display_name, null, host);
    }

    TargetOpsParameters(String name, String type, String display_name,
                        String version, String host)
            throws IllegalArgumentException
    {
        // The type is checked before the name, so when both are invalid the TYPE message is
        // reported.
        if (type == null ||
                type.equals(""))
        {
            throw new IllegalArgumentException("Invalid value for TYPE in Target");
        }

        if (name == null ||
                name.equals(""))
        {
            throw new IllegalArgumentException("Invalid value for NAME in Target");
        }

        m_type = type;
        m_name = name;
        m_display_name = display_name;
        m_version = version;
        m_host = host;
    }

    /**
     * Creates the vector lazily on first use. Duplicates and null elements are appended without
     * any check.
     */
    public void addAssociation(TargetAssociation assoc)
    {
        if (m_assocTargetInstances == null)
        {
            m_assocTargetInstances = new Vector<TargetAssociation>();
        }
        m_assocTargetInstances.addElement(assoc);
    }

    public void addMembership(TargetAssociation membership)
    {
        if (m_memberships == null)
        {
            m_memberships = new Vector<TargetAssociation>();
        }
        m_memberships.addElement(membership);
    }

    public void addMember(TargetAssociation member)
    {
        if (m_members == null)
        {
            m_members = new Vector<TargetAssociation>();
        }
        m_members.addElement(member);
    }

    /**
     * @param m_name the m_name to set
     */
    public void setName(String m_name) {
        this.m_name = m_name;
    }

    /**
     * @return the m_name
     */
    public String getName() {
        return m_name;
    }

    /**
     * @param m_type the m_type to set
     */
    public void setType(String m_type) {
        this.m_type = m_type;
    }

    /**
     * @return the m_type
     */
    public String getType() {
        return m_type;
    }

    /**
     * @param m_host the m_host to set
     */
    public void setHost(String m_host) {
        this.m_host = m_host;
    }

    /**
     * @return the m_host
     */
    public String getHost() {
        return m_host;
    }

    /**
     * @param m_agent_url the m_agent_url to set
     */
    public void setAgent_url(String m_agent_url) {
        this.m_agent_url = m_agent_url;
    }

    /**
     * @return the m_agent_url
     */
    public String getAgent_url() {
        return m_agent_url;
    }

    /**
     * @param m_display_name the m_display_name to set
     */
    public void setDisplay_name(String m_display_name) {
        this.m_display_name = m_display_name;
    }

    /**
     * @return the m_display_name
     */
    public String getDisplay_name() {
        return m_display_name;
    }

    /**
     * @param m_tz_region the m_tz_region to set
     */
    public void setTz_region(String m_tz_region) {
        this.m_tz_region = m_tz_region;
    }

    /**
     * @return the m_tz_region
     */
    public String getTz_region() {
        return m_tz_region;
    }

    /**
     * @param m_creds the m_creds to set
     */
    public void setCreds(List<NVPair> m_creds) {
        this.m_creds = m_creds;
    }

    /**
     * @return the m_creds
     */
    public List<NVPair> getCreds() {
        return m_creds;
    }

    /**
     * @param m_props the m_props to set
     */
    public void setProps(List<NVPair> m_props) {
        this.m_props = m_props;
    }

    /**
     * @return the m_props
     */
    public List<NVPair> getProps() {
        return m_props;
    }

    /**
     * @param m_groups the m_groups to set
     */
    public void setGroups(List<NVPair> m_groups) {
        this.m_groups = m_groups;
    }

    /**
     * @return the m_groups
     */
    public List<NVPair> getGroups() {
        return m_groups;
    }

    /**
     * @param m_instances the m_instances to set
     */
    public void setInstances(List<NVPair> m_instances) {
        this.m_instances = m_instances;
    }

    /**
     * @return the m_instances
     */
    public List<NVPair> getInstances() {
        return m_instances;
    }

    /**
     * @param m_monitor_mode the m_monitor_mode to set
     */
    public void setMonitor_mode(int m_monitor_mode) {
        this.m_monitor_mode = m_monitor_mode;
    }

    /**
     * @return the m_monitor_mode
     */
    public int getMonitor_mode() {
        return m_monitor_mode;
    }

    /**
     * @param m_timeout the m_timeout to set
     */
    public void setTimeout(int m_timeout) {
        this.m_timeout = m_timeout;
    }

    /**
     * @return the m_timeout
     */
    public int getTimeout() {
        return m_timeout;
    }

    /**
     * @param m_force the m_force to set
     */
    public void setForce(boolean m_force) {
        this.m_force = m_force;
    }

    /**
     * @return the m_force
     */
    public boolean isForce() {
        return m_force;
    }

    /**
     * @param m_memberships the m_memberships to set
     */
    public void setMemberships(Vector<TargetAssociation> m_memberships) {
        this.m_memberships = m_memberships;
    }

    /**
     * @return the m_memberships
     */
    public Vector<TargetAssociation> getMemberships() {
        return m_memberships;
    }

    /**
     * @param m_members the m_members to set
     */
    public void setMembers(Vector<TargetAssociation> m_members) {
        this.m_members = m_members;
    }

    /**
     * @return the m_members
     */
    public Vector<TargetAssociation> getMembers() {
        return m_members;
    }

    /**
     * @param m_assocTargetInstances the m_assocTargetInstances to set
     */
    public void setAssocTargetInstances(Vector<TargetAssociation> m_assocTargetInstances) {
        this.m_assocTargetInstances = m_assocTargetInstances;
    }

    /**
     * @return the m_assocTargetInstances
     */
    public Vector<TargetAssociation> getAssocTargetInstances() {
        return m_assocTargetInstances;
    }

    /**
     * @param m_version the m_version to set
     */
    public void setVersion(String m_version) {
        this.m_version = m_version;
    }

    /**
     * @return the m_version
     */
    public String getVersion() {
        return m_version;
    }

    /**
     * @param m_type_display_name the m_type_display_name to set
     */
    public void setType_display_name(String m_type_display_name) {
        this.m_type_display_name = m_type_display_name;
    }

    /**
     * @return the m_type_display_name
     */
    public String getType_display_name() {
        return m_type_display_name;
    }
}
