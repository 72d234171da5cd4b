package oracle.sysman.db.system.model.beans;

import java.util.LinkedList;
import java.util.List;

import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;

/**
 * This bean holds the database information.
 */
public class DbTarget {

  /**
   * Storage target for this database
   */
  private ASMStorageTarget m_dbStorage;
  /**
   * Database listeners for this database
   */
  private List<DbSystemMemTarget> m_listeners;
  /**
   * Database target
   */
  private TargetSelectorTarget m_target;
  /**
   * Calculated rac option flag for this database
   */
  private boolean m_rac = false;
  /**
   * Storage flag for this database
   */
  private boolean m_strExist = false;
  /**
   * Rac instances for this database
   */
  private List<InstMemTarget> racInsts = null;
  /**
   * Cluster name for the RAC database
   */
  private String m_racClusterName = null;
  /**
   * Standby dbaccounts role
   */
  private String m_dgRole = null;
  /**
   * Creator of the database.
   */
  private String m_createdBy = null;

  /**
   * Starts with empty listener and instance lists and an empty storage target so getters do not
   * return null.
   */
  public DbTarget( TargetSelectorTarget tgt ) {
    m_target = tgt;
    m_listeners = new LinkedList<DbSystemMemTarget>();
    racInsts = new LinkedList<InstMemTarget>();
    m_dbStorage = new ASMStorageTarget();
  }

  /**
   * Constructor
   * 
   * @param tgt              DbTarget member field.
   * @param asmStg           ASMStorageTarget member field.
   * @param dbListeners      List<DbSystemMemTarget> member field.
   * 
   */

  public DbTarget( TargetSelectorTarget tgt, ASMStorageTarget asmStg,
                   List<DbSystemMemTarget> dbListeners ) {
    m_target = tgt;
    // Storage and listeners are kept as given and may be null; only the instance list is created
    // here.
    m_dbStorage = asmStg;
    m_listeners = dbListeners;
    racInsts = new LinkedList<InstMemTarget>();
  }

  /**
   * Sets m_dbStorage
   * 
   * @param dbStorage        member field value
   */
  public void setDbStorage( ASMStorageTarget dbStorage ) {
    m_dbStorage = dbStorage;
  }

  /**
   * Gets m_dbStorage
   * 
   * @return    m_dbStorage
   */
  public ASMStorageTarget getDbStorage() {
    return m_dbStorage;
  }

  /**
   * Sets m_target
   * 
   * @param target        member field value
   */
  public void setTarget( TargetSelectorTarget target ) {
    m_target = target;
  }

  /**
   * Gets m_target
   * 
   * @return    m_target
   */
  public TargetSelectorTarget getTarget() {
    return m_target;
  }

  /**
   * Sets m_listeners
   * 
   * @param listeners        member field value
   */
  public void setListeners( List<DbSystemMemTarget> listeners ) {
    m_listeners = listeners;
  }

  /**
   * Gets m_listeners
   * 
   * @return    m_listeners
   */
  public List<DbSystemMemTarget> getListeners() {
    return m_listeners;
  }

  /**
   * Sets m_rac
   * 
   * @param rac   member field value
   */
  public void setRac( boolean rac ) {
    m_rac = rac;
  }

  /**
   * Gets m_rac
   * @return  m_rac
   */
  public boolean isRac() {
    return m_rac;
  }

  /**
   * Sets racInsts
   * 
   * @param racInsts   member field value
   */
  public void setRacInsts( List<InstMemTarget> racInsts ) {
    this.racInsts = racInsts;
  }

  /**
   * Gets racInsts
   * @return  racInsts
   */
  public List<InstMemTarget> getRacInsts() {
    return racInsts;
  }

  /**
   * Sets m_strExist
   * 
   * @param exists true if storage exists for this database else false
   */
  public void setStrExist( boolean exists ) {
    m_strExist = exists;
  }

  /**
   * check to see if this database has storage
   * @return  m_strExist
   */
  public boolean isStrExist() {
    return m_strExist;
  }

  /**
   * Set the cluster name for this database
   */
  public void setRacClusterName( String clusterName ) {
    m_racClusterName = clusterName;
  }

  /**
   * Get the cluster name set for this database
   */
  public String getRacClusterName() {
    return m_racClusterName;
  }

  /**
   * Cluster name for a rac database if known, host name otherwise.
   */
  public String getDisplayHostClusterName() {
    String returnVal = null;
    // Falls back to the target's host name when the cluster name is unknown; m_target must not be
    // null here.
    if ( m_rac && m_racClusterName != null ) {
      returnVal = m_racClusterName;
    } else {
      returnVal = m_target.getHostName();
    }
    return returnVal;
  }

  /**
   * Set the Standby database Role
   */
  public void setDgRole( String role ) {
    m_dgRole = role;
  }

  /**
   * Get Standby Database Role information
   */
  public String getDgRole() {
    return m_dgRole;
  }
  
  /**
   *  Sets the Created By value for this database.
   *  @param createdBy the creator of the database.
   */
  public void setCreatedBy(String createdBy) {
    m_createdBy = createdBy;
  }

  /**
   *  Gets the Created By value for this database.
   */
  public String getCreatedBy() {
    return m_createdBy;
  }

  /**
   *  Gets the hardcoded CREATEDBY value.
   */
  public String getHardCodedCreatedBy() {
    // Fixed value, independent of m_createdBy.
    return "<system>";
  }

}
