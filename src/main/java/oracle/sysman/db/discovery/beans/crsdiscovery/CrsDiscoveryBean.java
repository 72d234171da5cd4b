/*
 * Abstract base holding the state of one clusterware target being discovered or added, plus its
 * per-host 'has' member targets, which subclasses fill in initializeBean and persist in
 * saveCrsTarget. initializeCrsProperties copies identity properties from a TargetInstance and
 * queries the repository for a member entry for each host in the member-host list, so
 * setMemberHost must run before it. For the cluster type it also keeps a copy of that member list.
 * Members can then be added or removed one host at a time, and getNewMemberTargets and
 * getDeletedMemberTargets compare the current list with that copy. getTargetInstance rebuilds a
 * TargetInstance from the fields for saving.
 */
package oracle.sysman.db.discovery.beans.crsdiscovery;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.target.DuplicateEntityException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.target.properties.TargetProperties;
import oracle.sysman.emSDK.target.properties.TargetPropertiesBean;
import oracle.sysman.emSDK.target.properties.TargetPropertyDef;
import oracle.sysman.emSDK.util.logging.Logger;

import org.xml.sax.SAXException;

/**
 * Java class to hold all cluster target properties/attributes.
 */
public abstract class CrsDiscoveryBean {
    private Logger m_log;
    /**
     * Subclass passed to the constructor; its name is the class reported in entry and exit log
     * records.
     */
    private Class m_derivedClass;

    public static final String PROP_CRSHOME = "OracleHome";
    public static final String PROP_CRSVERSION = "CRSVersion";
    public static final String PROP_CLUSTERNAME = "ClusterName";
    public static final String PROP_SCANNAME = "scanName";
    public static final String PROP_SCANPORT = "scanPort";
    public static final String PROP_EONSPORT = "eonsPort";

    private String m_targetName;
    private String m_targetType;
    private String m_discoveredTargetName;
    /**
     * Host target names whose 'has' members initializeCrsProperties looks up; set through
     * setMemberHost before that call.
     */
    private List<String> m_memberHosts;
    /**
     * Current member list, created by initializeCrsProperties or setMemberTargets and changed by
     * addCrsMemberTarget and removeCrsMemberTarget.
     */
    private List<CrsMemberTarget> m_memberTargets;
    /**
     * Copy of the member list taken when a cluster-type instance is initialized; it stays null for
     * other types, as nothing else assigns it.
     */
    private List<CrsMemberTarget> m_discoveredMemberTargets;
    /**
     * Created on demand by getGlobalTargetPropsBean; addGlobalTargetProperties copies its writable
     * properties onto the instance.
     */
    private TargetPropertiesBean m_globalTargetPropsBean;

    private String m_propCrsHome;
    private String m_propCRSVersion;
    private String m_propClusterName;
    private String m_propScanName;
    private String m_propScanPort;
    private String m_propEonsPort;


    public CrsDiscoveryBean(Class derivedClass) {
        // The logger and the class name in entry and exit records both come from the subclass, so
        // log output names it rather than this base class.
        m_log = Logger.getLogger(derivedClass);
        m_derivedClass = derivedClass;
    }

    public abstract void initializeBean();

    public abstract void saveCrsTarget(Connection reposConn) throws SAXException, SQLException,
                                                                    InvalidEntityException, InvalidPropertyException,
                                                                    InsufficientPrivilegesException,
                                                                    DuplicateEntityException, EntityException,
                                                                    EMPluginDeploymentException;


    /**
   * This method initializes a cluster instance's properties
   * Also adds 'has' member targets
   * @param reposConn
   * @param crsTgtInstance
   */
    protected void initializeCrsProperties(Connection reposConn, TargetInstance crsTgtInstance) {
        enteringMethod("initializeClusterProperties", reposConn, crsTgtInstance);
        if (crsTgtInstance != null) {
            // Name and discovered name both start as the instance name; setTargetName can later
            // change only the first.
            m_targetName = crsTgtInstance.getName();
            m_discoveredTargetName = crsTgtInstance.getName();
            m_targetType = crsTgtInstance.getType();

            // set identity props
            m_propCrsHome = crsTgtInstance.getProperty(CrsDiscoveryBean.PROP_CRSHOME);
            m_propCRSVersion = crsTgtInstance.getProperty(CrsDiscoveryBean.PROP_CRSVERSION);
            m_propClusterName = crsTgtInstance.getProperty(CrsDiscoveryBean.PROP_CLUSTERNAME);
            m_propScanPort = crsTgtInstance.getProperty(CrsDiscoveryBean.PROP_SCANPORT);
            m_propScanName = crsTgtInstance.getProperty(CrsDiscoveryBean.PROP_SCANNAME);
            m_propEonsPort = crsTgtInstance.getProperty(CrsDiscoveryBean.PROP_EONSPORT);

            // When Utils.isValidStringValue rejects the cluster name, the target name is used,
            // e.g. instance 'crs1' with no ClusterName gets cluster name 'crs1'.
            if (!Utils.isValidStringValue(m_propClusterName)) {
                m_propClusterName = m_targetName;
            }

            // The list is replaced, not appended to, so a repeated call drops members from earlier
            // calls; m_memberHosts must be non-null here because addCrsMemberTargets calls toArray
            // on it.
            m_memberTargets = new ArrayList<CrsMemberTarget>();
            addCrsMemberTargets(reposConn, m_memberHosts);

            if ("cluster".equals(m_targetType)) {
                // The copy is a new list holding the same member objects, so later adds and
                // removes on m_memberTargets leave it unchanged; it is the baseline for the new
                // and deleted member lists.
                m_discoveredMemberTargets = new ArrayList<CrsMemberTarget>(m_memberTargets);
            }

        } else {
            // With a null instance no field is touched, so earlier values stay as they were.
            if (m_log.isFineEnabled())
                m_log.fine("Input object 'cls' is null.");
        }
        exitingMethod("initializeClusterProperties");
    }

    /**
   * This method gets the member targets from the repository for the given hosts
   * and adds it to the CrsDiscovery bean
   * @param reposConn - repository connection
   * @param hostList - list of member host target names
   */
    private void addCrsMemberTargets(Connection reposConn, List<String> hostList) {
        enteringMethod("addMemberTargets", reposConn, hostList);

        // Left outer joins (the (+) syntax) host targets to 'has' entities on host name, so a host
        // with no 'has' entity still gives one row with null entity name and status. The IN list
        // is the bound host-name array, unnested with TABLE(CAST ...) and given a cardinality hint
        // for the optimizer.
        String qString = "SELECT DISTINCT " + " mgmt.host_name, mgmt.emd_url, gc.entity_name, gc.manage_status " +
                         "FROM mgmt_targets mgmt, gc_manageable_entities gc " +
                         "WHERE mgmt.host_name = gc.host_name(+) AND mgmt.target_type = 'host' " +
                         "AND gc.entity_type(+) = 'has' " +
                         "AND mgmt.host_name IN (SELECT /*+ cardinality(en 50)*/* FROM TABLE (SELECT CAST(? AS TARGET_GUID_ARRAY) FROM DUAL)en) ";

        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
        try {
            stmt = (OraclePreparedStatement)reposConn.prepareStatement(qString);
            // Binds every host name as a single array parameter, so one query serves the whole
            // list whatever its length.
            JDBCUtil.setArray(reposConn, stmt, 1, "TARGET_GUID_ARRAY", hostList.toArray());
            rs = (OracleResultSet)stmt.executeQuery();
            while (rs.next()) {
                String hostName = rs.getString(1);
                String emdUrl = rs.getString(2);
                String hasTargetName = rs.getString(3);
                boolean newTarget = true;
                // For example, host 'node1' with no 'has' row becomes 'has_node1' and stays new;
                // with a row, the existing entity name is reused and newness follows column 4.
                if (!Utils.isValidStringValue(hasTargetName)) {
                    // has target doesn't exist, generate its name
                    hasTargetName = "has_" + hostName;
                } else {
                    int manageStatus = rs.getInt(4);
                    // an existing target is new unless its manage status is 2
                    newTarget = (manageStatus != 2);
                }
                // Members built here are always flagged auto-discovered; each row appends one
                // entry, with no check against entries already in the list.
                CrsMemberTarget hasTarget = new CrsMemberTarget(hasTargetName, hostName, emdUrl, newTarget, true);
                m_memberTargets.add(hasTarget);
            }

        } catch (SQLException e) {
            // A query failure is logged and raised to the caller; members read before the failure
            // stay in the list.
            m_log.severe("Caught SQLException while fetching member targets from repos" + "for cluster target " +
                         m_targetName, e);
            throw new IllegalStateException("Failed to fetch member targets for cluster target " + m_targetName, e);
        } finally {
            // Statement and result set are closed on success and on failure; the connection
            // belongs to the caller and stays open.
            JDBCUtil.close(stmt, rs);
        }

        exitingMethod("addCrsMemberTargets");
    }

    /**
   * This method gets the member target for the given host from the repository
   * and adds it to the CrsDiscovery bean
   * @param hostName
   */
    public void addCrsMemberTarget(String hostName) {
        // Needs m_memberTargets to exist already, from initializeCrsProperties or
        // setMemberTargets. Opens and closes its own repository connection, and a query failure
        // still reaches the caller as IllegalStateException.
        enteringMethod("addHost", hostName);
        Connection repCon = null;
        try {
            repCon = Utils.getReposConnection();
            List<String> hostList = new ArrayList<String>();
            hostList.add(hostName);
            addCrsMemberTargets(repCon, hostList);
        } finally {
            JDBCUtil.close(repCon);
        }

        exitingMethod("addHost");
    }

    public void removeCrsMemberTarget(String hostName) {
        enteringMethod("removeHost", hostName);
        // Removes only the first member whose host name matches exactly; an unknown host leaves
        // the list unchanged.
        if (Utils.isValidStringValue(hostName)) {
            CrsMemberTarget child = null;
            for (CrsMemberTarget childTarget : m_memberTargets) {
                if (childTarget.getHostName().equals(hostName)) {
                    child = childTarget;
                    break;
                }
            }
            if (child != null) {
                m_memberTargets.remove(child);
            }
        } else {
            if (m_log.isFineEnabled())
                m_log.fine("Invalid hostname.");
        }
        exitingMethod("removeHost");
    }

    /**
     * Copies each writable global property that has a valid name and value onto the instance,
     * overwriting a property of the same name or adding a new one; read-only definitions and blank
     * values are skipped, and a bean with no properties changes nothing.
     */
    protected void addGlobalTargetProperties(TargetInstance clsTgt) {
        enteringMethod("addGlobalTargetProperties", clsTgt);
        // getGlobalTargetPropsBean creates an empty bean when none was set, so the bean itself is
        // never null here.
        TargetProperties gtp = getGlobalTargetPropsBean().getTgtProps();
        if (gtp != null) {
            for (TargetPropertyDef propDef : gtp.getTargetProperties()) {
                if (!propDef.isReadOnly()) {
                    String propName = propDef.getPropertyName();
                    String propValue = propDef.getPropertyValue();

                    if (Utils.isValidStringValue(propName, propValue)) {
                        TargetProperty targetProp = clsTgt.getProperties().findProperty(propName);
                        if (targetProp == null) {
                            clsTgt.addProperty(new TargetProperty(propName, propValue));
                        } else {
                            targetProp.setValue(propValue);
                        }
                    }
                }
            }
        }
        exitingMethod("addGlobalTargetProperties");
    }

    /**
     * Builds a fresh instance from the fields, not from the instance given to
     * initializeCrsProperties, so only the properties set here reach the save. The empty-string
     * defaults are written into the fields, so the getters return "" afterwards.
     */
    protected TargetInstance getTargetInstance() throws SAXException {
        enteringMethod("getTargetInstance", null);

        // replace missing property values with empty strings
        if (m_propScanPort == null) {
            m_propScanPort = "";
        }

        if (m_propScanName == null) {
            m_propScanName = "";
        }

        if (m_propEonsPort == null) {
            m_propEonsPort = "";
        }

        if (m_propCrsHome == null) {
            m_propCrsHome = "";
        }

        TargetInstance cls = null;
        
        // A cluster target carries scan name and port, and any other type is built as 'has'
        // without them; in both cases version and cluster name are not put on the instance.
        if (isClusterTarget(m_targetType)) {
            cls = new TargetInstance("cluster", m_targetName);
            cls.getProperties().setValue(CrsDiscoveryBean.PROP_SCANNAME, m_propScanName);
            cls.getProperties().setValue(CrsDiscoveryBean.PROP_SCANPORT, m_propScanPort);
        } else {
            cls = new TargetInstance("has", m_targetName);
        }
        
        cls.getProperties().setValue(CrsDiscoveryBean.PROP_CRSHOME, m_propCrsHome);
        cls.getProperties().setValue(CrsDiscoveryBean.PROP_EONSPORT, m_propEonsPort);
        exitingMethod("getClusterTargetInstance");
        return cls;
    }

    public List<CrsMemberTarget> getNewMemberTargets() {
        // Passes the current list first and the copied list second; getDeletedMemberTargets passes
        // them in the opposite order, and both depend on the copy made for cluster-type instances.
        return CrsDiscoveryUtil.getMemberTargetsExistOnlyInFirstList(getMemberTargets(), getDiscoveredMemberTargets());
    }


    public List<CrsMemberTarget> getDeletedMemberTargets() {
        return CrsDiscoveryUtil.getMemberTargetsExistOnlyInFirstList(getDiscoveredMemberTargets(), getMemberTargets());
    }

    protected boolean isClusterTarget(String targetType) {
        return "cluster".equals(targetType);
    }

    public void setTargetName(String m_targetName) {
        this.m_targetName = m_targetName;
    }

    public String getTargetName() {
        return m_targetName;
    }

    public String getTargetType() {
        return m_targetType;
    }

    public void setMemberHost(List<String> m_memberHosts) {
        this.m_memberHosts = m_memberHosts;
    }

    public List<String> getMemberHost() {
        return m_memberHosts;
    }

    /**
     * Replaces the member list outright; the copy in m_discoveredMemberTargets is unaffected.
     */
    public void setMemberTargets(List<CrsMemberTarget> m_memberTargets) {
        this.m_memberTargets = m_memberTargets;
    }

    public List<CrsMemberTarget> getMemberTargets() {
        return m_memberTargets;
    }

    public void setTargetType(String m_targetType) {
        this.m_targetType = m_targetType;
    }

    public void setDiscoveredTargetName(String m_discoveredTargetName) {
        this.m_discoveredTargetName = m_discoveredTargetName;
    }

    public String getDiscoveredTargetName() {
        return m_discoveredTargetName;
    }

    public List<CrsMemberTarget> getDiscoveredMemberTargets() {
        return m_discoveredMemberTargets;
    }

    public void setGlobalTargetPropsBean(TargetPropertiesBean globalTargetPropsBean) {
        // A null argument is ignored, so once set, the bean cannot be cleared through this setter.
        if (globalTargetPropsBean != null) {
            m_globalTargetPropsBean = globalTargetPropsBean;
        }
    }

    public TargetPropertiesBean getGlobalTargetPropsBean() {
        // Created lazily, so repeated calls return the same bean.
        if (m_globalTargetPropsBean == null) {
            m_globalTargetPropsBean = new TargetPropertiesBean();
        }
        return m_globalTargetPropsBean;
    }

    public void setPropCrsHome(String m_propCrsHome) {
        this.m_propCrsHome = m_propCrsHome;
    }

    public String getPropCrsHome() {
        return m_propCrsHome;
    }

    public void setPropCRSVersion(String m_propCRSVersion) {
        this.m_propCRSVersion = m_propCRSVersion;
    }

    public String getPropCRSVersion() {
        return m_propCRSVersion;
    }

    public void setPropClusterName(String m_propClusterName) {
        this.m_propClusterName = m_propClusterName;
    }

    public String getPropClusterName() {
        return m_propClusterName;
    }

    public void setPropScanName(String m_propScanName) {
        this.m_propScanName = m_propScanName;
    }

    public String getPropScanName() {
        return m_propScanName;
    }

    public void setPropScanPort(String m_propScanPort) {
        this.m_propScanPort = m_propScanPort;
    }

    public String getPropScanPort() {
        return m_propScanPort;
    }

    public void setPropEonsPort(String m_propEonsPort) {
        this.m_propEonsPort = m_propEonsPort;
    }

    public String getPropEonsPort() {
        return m_propEonsPort;
    }

    protected void enteringMethod(String methodName, Object... params) {
        // Parameters pass through to Logger.entering under the subclass name.
        m_log.entering(m_derivedClass.getName(), methodName, params);
    } 

    protected void exitingMethod(String methodName) {
        m_log.exiting(m_derivedClass.getName(), methodName);
    }

    protected Logger getLogger() {
        return m_log;
    }

}
