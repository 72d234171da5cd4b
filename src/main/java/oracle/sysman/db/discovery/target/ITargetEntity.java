package oracle.sysman.db.discovery.target;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.util.discover.DatabaseDiscoverNSaveUtils;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 * Abstract the Database discovery Table structure that keeps track of targets.
 * The targets can also have pre-existing targets and newly discovered targets
 */
public interface ITargetEntity
{
    /**
     * @return the targetName
     */
    public String getTargetName();

    /**
     * @return the targetType
     */
    public String getTargetType();

    /**
     * @return the tgtInstance
     */
    public TargetInstance getTgtInstance();

    /**
     * @param ti
     */
    public void addChildTarget(TargetInstance ti);

    /**
     * @param ti
     * @param recursive
     */
    public void addChildTarget(TargetInstance ti, boolean recursive);

    /**
     * @return the childTargets
     */
    public List<TargetInstance> getChildTargets();

    /**
     * @return true for DB Targets, else false
     */
    public boolean isDbTarget();

    /**
     * Get the Manageable Target Entities
     * 
     * @return the manageable entities of this target
     */
    public List<ManageableEntity> getManageableEntities();

    /**
     * Gets the selected flag for target in user interface
     * @return Boolean True if target is selected, False otherwise.
     */
    public boolean getIsSelected();

    /**
     * To set the selected flag in user interface
     * @param isSelected True if target needs to be selected, false otherwise
     */
    public void setIsSelected(boolean isSelected);

    /**
     * @param monitorUserName the monitorUserName to set
     */
    public void setMonitorUserName(String monitorUserName);

    /**
     * @return the monitorUserName
     */
    public String getMonitorUserName();

    /**
     * @param monitorPassword the monitorPassword to set
     */
    public void setMonitorPassword(String monitorPassword);

    /**
     * @return the monitorPassword
     */
    public String getMonitorPassword();

    /**
     * @param role the role to set
     */
    public void setRole(String role);

    /**
     * @return the role
     */
    public String getRole();

    /**
     * For ME_GROUPS
     * @param gName Group name the instance belongs to
     */
    public void setGroupName(String gName);

    /**
     * For ME_GROUPS
     * @return the groupName String the instance belongs to
     */
    public String getGroupName();

    /**
     * @param pdbMgmtMode
     */
    public void setPdbManageMode(DatabaseDiscoverNSaveUtils.PDBManageMode pdbMgmtMode);

    /**
     * @return PDBManageMode of the CDB
     */
    public DatabaseDiscoverNSaveUtils.PDBManageMode getPdbManageMode();

    /**
     * @return true if target is pre-existing in repository. false otherwise
     */
    public boolean isExistingTarget();

    /**
     * Used only for pre-discovery
     * @return the existingChildTarget
     */
    public List<TargetInstance> getExistingChildTarget();

    /**
     * Used only for pre-discovery
     * @param ti
     */
    public void addNewChildTarget(TargetInstance ti);

    /**
     * Used only for pre-discovery
     * @return the newChildTargets
     */
    public List<TargetInstance> getNewChildTarget();

    /**
     * Used only for pre-discovery
     * @param childTi the renamed child target instance
     * @param discoveredTargetName the discovered target name
     */
    public void addRenamedChildTarget(TargetInstance childTi, String discoveredTargetName);

    /**
     * Used only for pre-discovery
     * @return Map of the renamed targets to their discovered target names
     */
    public Map<TargetInstance, String> getRenamedChildTarget();

    /**
     * Removes a ChildTarget from the current TargetEntity
     * @param ti The target instance that needs to be removed from TargetEntity
     */
    public void removeChildTarget(TargetInstance ti);
    /**
     @return : Discovered Target Name of discovered element
     */
    public String getDiscoveredTargetName();

    /**
     * Promote the entities into EM repository.
     * 
     * @param conn Db connection associated with the Target entity
     * @return - List of promoted database instances
     */
    public List<ManageableEntity> promoteEntity(Connection conn) throws Exception;

    /**
     * Check and fix duplicate target names in target entity list.
    * 
     * @return String Error message
     */
    public String checkAndCorrectDuplicatesTargetName();

    /**
     * Sets the dbsys target name for the specified DB target
     * @param dbSysTargetName
     */
    public void setDbSysTargetName(String dbSysTargetName);
}
