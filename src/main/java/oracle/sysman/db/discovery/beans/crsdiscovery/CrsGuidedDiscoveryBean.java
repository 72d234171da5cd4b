/*
 * Discovers a clusterware target by running cluster discovery from one host, then decides whether
 * it is new or already in the repository. initializeBean runs the discovery, which also fills the
 * member-host list, then asks CrsDiscoveryUtil for a matching existing target. If one is named,
 * the repository copy replaces the discovered instance and the bean is marked incremental. The
 * base class then loads properties and members from whichever instance was chosen. saveCrsTarget
 * either updates the existing target with its current and deleted members, or saves a new one with
 * the global properties added.
 */
package oracle.sysman.db.discovery.beans.crsdiscovery;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.target.DuplicateEntityException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.rac.mbrfrsh.MemberRefreshREPUtil;

import org.xml.sax.SAXException;

public class CrsGuidedDiscoveryBean extends CrsDiscoveryBean {
    
    private String m_discoveryHostName;    
    private String m_discoveryEmdUrl;
    /**
     * Set only when an existing target matches in initializeBean, and cleared again if reading
     * that target fails; it selects update or save in saveCrsTarget.
     */
    private boolean m_incrementalDiscovery;
    
    public CrsGuidedDiscoveryBean(String discoveryHostName, String discoveryEmdUrl) {
        super(CrsGuidedDiscoveryBean.class);
        m_discoveryHostName = discoveryHostName;
        m_discoveryEmdUrl = discoveryEmdUrl;
    }

    public void initializeBean() {
        Logger log = getLogger();
        Connection reposConn = null;
        TargetInstance crsTgtInstance = null;
        try {
            // The connection taken from the execution context is closed in the finally block once
            // initialization ends.
            reposConn = EMExecutionContext.getExecutionContext().getConnection();

            crsTgtInstance = clusterGuidedDiscovery(reposConn);
            // Uses the member hosts set during discovery, so clusterGuidedDiscovery must run
            // first.
            String tgtName = CrsDiscoveryUtil.getExistingMgmtTarget(reposConn, crsTgtInstance, getMemberHost());
            if (Utils.isValidStringValue(tgtName)) {
                m_incrementalDiscovery = true;
                try {
                    // If the repository read throws SAXException, the discovered instance is kept
                    // and the flag for an update is cleared.
                    crsTgtInstance = MemberRefreshREPUtil.getTargetFromRep(reposConn, crsTgtInstance.getType(),
                                                                           tgtName);
                } catch (SAXException e) {
                    log.severe("Caught SAXException while fetching data from repos.", e);
                    m_incrementalDiscovery = false;
                }
                if (log.isFineEnabled())
                    log.fine("Incremental target discovery. Existing target name: " + crsTgtInstance.getName());
            }
            // Runs in both cases: for an existing target it reads properties from the repository
            // copy, otherwise from the discovered instance.
            initializeCrsProperties(reposConn, crsTgtInstance);
        } catch (SQLException e) {
            // A repository failure leaves properties and members as they were, and the caller sees
            // no exception.
            log.severe("Caught SQLException while fetching data from repos.", e);
            return;
        } finally {
            JDBCUtil.close(reposConn);
        }
    }
    
    /**
    * If we have selected 'Incremental Target Add', calls updateCrsTarget() else calls saveCrsTarget()
    * @param reposConn  - repository connection
    * @throws SQLException, InvalidEntityException, InvalidPropertyException
    * @throws InsufficientPrivilegesException, DuplicateEntityException, EntityException
    */

    public void saveCrsTarget(Connection reposConn) throws SQLException, InvalidEntityException,
                                                                    InvalidPropertyException,
                                                                    InsufficientPrivilegesException,
                                                                    DuplicateEntityException, EntityException,
                                                                    EMPluginDeploymentException, SAXException {
        enteringMethod("saveCrsTarget", reposConn);
        Logger log = getLogger();
        TargetInstance tgtInstance = getTargetInstance();
        List<CrsMemberTarget> memberTargets = getMemberTargets();

        // An incremental save passes the deleted members, computed against the copied list, and
        // applies no global properties; a first save applies them and passes the discovered target
        // name.
        if (isIncrementalDiscovery()) {
            if (log.isFineEnabled())
                log.fine("Incremental Add. Calling updateCrsTarget().");
            CrsDiscoveryUtil.updateCrsTarget(reposConn, tgtInstance, memberTargets, getDeletedMemberTargets());
        } else {
            addGlobalTargetProperties(tgtInstance);
            CrsDiscoveryUtil.saveCrsTarget(reposConn, tgtInstance, memberTargets, getDiscoveredTargetName());
        }

        exitingMethod("saveCrsTarget");
    }

    private TargetInstance clusterGuidedDiscovery(Connection reposConn) {
        enteringMethod("clusterGuidedDiscovery", m_discoveryHostName);
        Logger log = getLogger();
        TargetInstance cls = null;
        if (Utils.isValidStringValue(m_discoveryHostName)) {
            List<String> memberHost = new ArrayList<String>();
            Vector<TargetInstance> tgtList = new Vector<TargetInstance>();
            Vector<DiscoveryWarning> warnList = new Vector<DiscoveryWarning>();
            if (log.isFineEnabled())
                log.fine("discovering cluster on " + m_discoveryHostName);
            try {
                // Targets and warnings come back by filling the two vectors. The CRS home passed
                // here is whatever was set before initialization, since initializeCrsProperties
                // has not run yet.
                CrsDiscoveryUtil.discoverCluster(m_discoveryHostName, m_discoveryEmdUrl, getPropCrsHome(), tgtList, warnList, true);
                List<String> hostAliasList = new ArrayList<String>();
                if (log.isFineEnabled()) {
                    log.fine("Cluster discovery on host " + m_discoveryHostName + " finished. \n Target List " +
                             tgtList.toString() + "\n Warning List " + warnList.toString());
                }

                boolean clusterNotFound = true;

                // Host entries are collected as aliases. The first cluster found is kept and
                // blocks later matches, while until then each 'has' entry replaces the previous
                // one: [has A, has B] yields B, and [has A, cluster C, has B] yields C.
                for (int j = 0; j < tgtList.size(); j++) {
                    TargetInstance tgt = tgtList.elementAt(j);
                    if ("host".equals(tgt.getType())) {
                        hostAliasList.add(tgt.getName());
                    } else if (("cluster".equals(tgt.getType()) ||
                                "has".equals(tgt.getType())) &&
                               clusterNotFound) {

                        cls = tgt;
                        if ("cluster".equals(cls.getType())) {
                            clusterNotFound = false;
                            if (log.isFineEnabled()) {
                                log.fine("Cluster " + cls.getName() + " has been found while running discovery on host " +
                                         m_discoveryHostName);
                            }
                        }
                    }
                }
                List<String> hostTargetNames = null;

                // Aliases are mapped to host target names in the repository; if none map, the raw
                // aliases are used, and with no host entries at all the discovery host alone
                // becomes the member list.
                hostTargetNames = ClusterUtil.getHostTargetListFromAlias(reposConn, hostAliasList);

                if (hostTargetNames != null && !hostTargetNames.isEmpty()) {
                    memberHost.addAll(hostTargetNames);
                } else {
                    memberHost.addAll(hostAliasList);
                }

                if (memberHost.isEmpty()) {
                    memberHost.add(m_discoveryHostName);
                }
                setMemberHost(memberHost);
            } catch (CommException e) {
                // setMemberHost is skipped, so the member hosts keep any earlier value; the
                // returned instance is whatever was found before the failure, or null if nothing
                // was.
                log.severe("Caught CommException. Cluster discovery" +
                         " on host " + m_discoveryHostName + " failed.", e);
            }
        } else {
            // With an invalid discovery host no discovery runs and null is returned.
            if (log.isFineEnabled())
                log.fine("Invalid hostName param");
        }
        exitingMethod("discoverCluster");
        return cls;
    }


    public String getDiscoveryHostName() {
        return m_discoveryHostName;
    }

    public String getDiscoveryEmdUrl() {
        return m_discoveryEmdUrl;
    }

    public boolean isIncrementalDiscovery() {
        return m_incrementalDiscovery;
    }
}
