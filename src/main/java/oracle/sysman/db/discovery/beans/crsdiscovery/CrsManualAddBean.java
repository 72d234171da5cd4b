/*
 * Adds a clusterware target by hand for a single host, without running discovery. The constructor
 * fixes the target type, and initializeBean makes a one-entry member list for the given host.
 * Target name and properties come only through the base-class setters, since
 * initializeCrsProperties is not called here. saveCrsTarget always does a full save with the
 * global properties applied.
 */
package oracle.sysman.db.discovery.beans.crsdiscovery;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.target.DuplicateEntityException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

import org.xml.sax.SAXException;

public class CrsManualAddBean extends CrsDiscoveryBean {

    private String m_discoveryHostName;
    private String m_discoveryEmdUrl;
    
    public CrsManualAddBean(String discoveryHostName, String discoveryEmdUrl, String targetType) {
        super(CrsManualAddBean.class);
        setTargetType(targetType);
        m_discoveryHostName = discoveryHostName;
        m_discoveryEmdUrl = discoveryEmdUrl;
    }
    
    public void initializeBean() {
        enteringMethod("initializeBean");
        List<CrsMemberTarget> memberTargets = new ArrayList<CrsMemberTarget>();
        // The two-argument constructor names the member 'has_' plus the host, e.g. 'has_node1',
        // marked new and not auto-discovered.
        CrsMemberTarget hasTgt = new CrsMemberTarget(m_discoveryHostName, m_discoveryEmdUrl);
        memberTargets.add(hasTgt);
        setMemberTargets(memberTargets);
        exitingMethod("initializeBean");
    }
    
    /**
    * Adds the global target properties and saves the target with its member targets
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
        TargetInstance tgtInstance = getTargetInstance();
        addGlobalTargetProperties(tgtInstance);
        // The discovered target name is null unless setDiscoveredTargetName was called, as nothing
        // in this class sets it.
        CrsDiscoveryUtil.saveCrsTarget(reposConn, tgtInstance, getMemberTargets(),getDiscoveredTargetName());
        exitingMethod("saveCrsTarget");
    }
}
