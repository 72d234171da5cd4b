/*
 * Base discovery entity wrapping a TargetInstance, keeping monitoring user name, password and role
 * as properties on that instance. Child targets are tracked in one list, plus sublists of existing
 * and new children and a map from renamed children to a name that subclasses read when building
 * entities. getManageableEntities and promoteEntity here yield just the target itself.
 * promoteEntity renames it through EntityManager when its current name differs from the discovered
 * one. Both constructors fill in role and user-name defaults.
 */
package oracle.sysman.db.discovery.target;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.conf.DBConfigUtil;
import oracle.sysman.db.rac.util.Target;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.util.discover.DatabaseDiscoverNSaveUtils;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

public class TargetEntity
  implements ITargetEntity
{
  private TargetInstance tgtInstance;
  /**
   * Holds all children; existingChildTargets and newChildTargets record subsets of it.
   */
  private List<TargetInstance> childTargets;
  private List<TargetInstance> existingChildTargets;
  private List<TargetInstance> newChildTargets;
  private Map<TargetInstance, String> renamedChildTargets;
  private boolean isSelected;
  private String groupName;
  private DatabaseDiscoverNSaveUtils.PDBManageMode pdbManageMode;
  private boolean existingTarget;
  /**
   * Set once from the instance name; checkAndCorrectDuplicatesTargetName can later change the
   * instance name, which makes getTargetName differ from this value.
   */
  private String discoveredTargetName;
  /**
   * Starts as the construction name but can be replaced through the setter.
   */
  private String originalTargetName;
  
  public TargetEntity(TargetInstance tgtInstance)
  {
    this.tgtInstance = tgtInstance;
    this.childTargets = new ArrayList<TargetInstance>();
    this.existingChildTargets = new ArrayList<TargetInstance>();
    this.newChildTargets = new ArrayList<TargetInstance>();
    this.renamedChildTargets = new HashMap<TargetInstance, String>();
    this.discoveredTargetName = tgtInstance.getName();
    setMonitoringCreds();
    this.originalTargetName = tgtInstance.getName();
  }
  
  public TargetEntity(TargetInstance tgtInstance, boolean existingTarget)
  {
    this.tgtInstance = tgtInstance;
    this.childTargets = new ArrayList<TargetInstance>();
    this.existingChildTargets = new ArrayList<TargetInstance>();
    this.newChildTargets = new ArrayList<TargetInstance>();
    this.renamedChildTargets = new HashMap<TargetInstance, String>();
    this.existingTarget = existingTarget;
    this.discoveredTargetName = tgtInstance.getName();
    setMonitoringCreds();
    this.originalTargetName = tgtInstance.getName();
  }

  /**
   * A missing role becomes NORMAL and a present one is upper-cased. A missing or empty user name
   * becomes dbsnmp for NORMAL and sys for any other role. Example: Role "sysdba" with no user name
   * gives SYSDBA and sys.
   */
  void setMonitoringCreds() {
    String role = getRole();
    role = role != null ? role.toUpperCase() : "NORMAL";
    setRole(role);
    String userName = getMonitorUserName();
    // The & is not short-circuit, so both tests run; a null userName is still handled because
    // "".equals(null) is false.
    if (((userName != null ? 1 : 0) & (!"".equals(userName) ? 1 : 0)) == 0)
    {
      if (role.toUpperCase().equals("NORMAL"))
        userName = "dbsnmp";
      else {
        userName = "sys";
      }
    }
    setMonitorUserName(userName);
  }
  
  public TargetInstance getTgtInstance()
  {
    return this.tgtInstance;
  }
  
  public String getTargetName()
  {
    return this.tgtInstance.getName();
  }
  
  public String getTargetType()
  {
    return this.tgtInstance.getType();
  }
  
  public void addChildTarget(TargetInstance target)
  {
    if (isNewChildTargetInstance(target)) {
      this.childTargets.add(target);
    }
  }
  
  /**
   * The existing flag is recorded only when the child is not a duplicate, so a repeated child is
   * never added to either list.
   */
  public void addChildTarget(TargetInstance target, boolean existingTargetChild)
  {
    if (isNewChildTargetInstance(target))
    {
      this.childTargets.add(target);
      
      if (existingTargetChild) {
        this.existingChildTargets.add(target);
      }
    }
  }

  /**
   * A child counts as a duplicate when both name and type match an entry; the scan checks every
   * entry without breaking early.
   */
  private boolean isNewChildTargetInstance(TargetInstance target) {
    boolean newChild = true;
    for (TargetInstance childTarget : this.childTargets) {
      if ((target.getName().equals(childTarget.getName())) && 
        (target.getType().equals(childTarget.getType()))) {
        newChild = false;
      }
    }
    return newChild;
  }
  
  public List<TargetInstance> getChildTargets()
  {
    return this.childTargets;
  }
  
  public boolean isDbTarget()
  {
    return false;
  }
  
  /**
   * Returns one entity, carrying the discovered name.
   */
  public List<ManageableEntity> getManageableEntities()
  {
    List<ManageableEntity> entities = new ArrayList<ManageableEntity>();
    
    Target tgt = TargetUtilFactory.instance().getTarget(this.tgtInstance);
    ManageableEntity me = tgt.asManageableEntity();
    me.setDiscoveredName(getDiscoveredTargetName());
    entities.add(me);
    
    return entities;
  }
  
  public void setIsSelected(boolean isSelected)
  {
    this.isSelected = isSelected;
  }
  
  public boolean getIsSelected()
  {
    return this.isSelected;
  }
  
  /**
   * Credentials and role are kept only as properties on the wrapped instance, so getters read them
   * straight back from it.
   */
  public void setMonitorUserName(String monitorUserName)
  {
    this.tgtInstance.addProperty(new TargetProperty(
      "UserName", monitorUserName));
  }
  
  public String getMonitorUserName()
  {
    return this.tgtInstance.getProperty("UserName");
  }
  
  public void setMonitorPassword(String monitorPassword)
  {
    this.tgtInstance.addProperty(new TargetProperty(
      "password", monitorPassword));
  }
  
  public String getMonitorPassword()
  {
    return this.tgtInstance.getProperty("password");
  }
  
  public void setRole(String role)
  {
    this.tgtInstance.addProperty(new TargetProperty("Role", role));
  }
  
  public String getRole()
  {
    return this.tgtInstance.getProperty("Role");
  }
  
  public void setGroupName(String groupName)
  {
    this.groupName = groupName;
  }
  
  public String getGroupName()
  {
    return this.groupName;
  }
  
  public TargetProperties getProperties()
  {
    return this.tgtInstance.getProperties();
  }
  
  public String getProperty(String propertyName)
  {
    return this.tgtInstance.getProperty(propertyName);
  }
  
  public void addProperty(String propertyName, String propertyValue)
  {
    this.tgtInstance.addProperty(new TargetProperty(propertyName, propertyValue));
  }
  
  public void setPdbManageMode(DatabaseDiscoverNSaveUtils.PDBManageMode pdbManageMode)
  {
    this.pdbManageMode = pdbManageMode;
  }
  
  public DatabaseDiscoverNSaveUtils.PDBManageMode getPdbManageMode()
  {
    return this.pdbManageMode;
  }
  
  public boolean isExistingTarget()
  {
    return this.existingTarget;
  }
  
  public List<TargetInstance> getExistingChildTarget()
  {
    return this.existingChildTargets;
  }
  
  /**
   * Leaves existingChildTargets untouched.
   */
  public void removeChildTarget(TargetInstance childInst)
  {
    this.childTargets.remove(childInst);
    
    this.newChildTargets.remove(childInst);
    
    this.renamedChildTargets.remove(childInst);
  }
  
  /**
   * Unlike addChildTarget, this adds no duplicate check and does not mark the child as existing.
   */
  public void addNewChildTarget(TargetInstance child)
  {
    this.newChildTargets.add(child);
    
    this.childTargets.add(child);
  }
  
  public List<TargetInstance> getNewChildTarget()
  {
    return this.newChildTargets;
  }
  
  /**
   * RacDbTargetEntity reads this value as the display name in getManageableEntities and as the
   * original name to rename from in promoteEntity.
   */
  public void addRenamedChildTarget(TargetInstance childInst, String originalTargetName)
  {
    this.renamedChildTargets.put(childInst, originalTargetName);
  }
  
  public Map<TargetInstance, String> getRenamedChildTarget()
  {
    return this.renamedChildTargets;
  }
  
  public String getDiscoveredTargetName()
  {
    return this.discoveredTargetName;
  }
  
  /**
   * Returns a single entity; when getTargetName differs from the discovered name, the stored
   * entity with the discovered name is first renamed to it on conn.
   */
  public List<ManageableEntity> promoteEntity(Connection conn)
    throws Exception
 {
    List<ManageableEntity> promoteEntities = new ArrayList<ManageableEntity>();
    
    Target tgt = TargetUtilFactory.instance().getTarget(getTgtInstance());
    ManageableEntity me = tgt.asManageableEntity();
    EntityManager entMngr = EntityManager.instance();
    if (!getTargetName().equals(getDiscoveredTargetName()))
    {
      entMngr.renameEntity(conn, new ManageableEntity(getTargetType(), getDiscoveredTargetName()), me);
    }
    promoteEntities.add(me);
    return promoteEntities;
  }
  
  /**
   * Only for a target that is not existing: asks DBConfigUtil for a unique name and writes it to
   * the instance. Returns null for an existing target.
   */
  public String checkAndCorrectDuplicatesTargetName()
  {
    String uniqueTargetName = null;
    
    if (!isExistingTarget())
    {
      uniqueTargetName = DBConfigUtil.getUniqueTargetName(getTargetName(), getTargetType(), null);
      
      this.tgtInstance.setName(uniqueTargetName);
    }
    
    return uniqueTargetName;
  }
  
  public void setOriginalTargetName(String originalTargetName)
  {
    this.originalTargetName = originalTargetName;
  }
  
  public String getOriginalTargetName()
  {
    return this.originalTargetName;
  }
  
  /**
   * Does nothing in this class.
   */
  public void setDbSysTargetName(String dbSysTargetName) {}
}
