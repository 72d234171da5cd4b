package oracle.sysman.db.system.model.beans;

import java.util.LinkedList;
import java.util.List;

import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;

/**
 *  This class represent ASM storage, it can be OSM storage or the ASM storage 
 *  in regular RAC
 */
public class ASMStorageTarget extends InstMemTarget
{
  //cluster ASM or not (Oracle Cluster ASM or non-cluster ASM)
  private boolean m_clusterAsm = false;
  //ASM instances of this storage
  private List<InstMemTarget> asmInsts = null;
  //ASM cluster name (cluster name that ASM is running on, not the cluster target name)
  private String m_asmClusterName;
  
  /** Derive fields from belonging database */
  private String m_dbName = null;
  /**
   * The db fields are not set here; CreateDbSysModel fills them from the owning database each time
   * its storage list is built.
   */
  private String m_dbType = null;
  private String m_displayDbName = null;
  private String m_createdBy = null;

  private String m_dbHostName = null;


  /**
   * the <code>ASMStorageTarget</code> default constructor  
   * create a <code>ASMStorageTarget</code> with an empty target
   */
  public ASMStorageTarget()
  {
    // Starts with an empty target so getters have a non-null target to read.
    super(new TargetSelectorTarget() );
    // Every constructor makes an empty instance list, so getAsmInsts is non-null unless a caller
    // sets null.
    asmInsts = new LinkedList<InstMemTarget>();
  }

  /**
   * the <code>ASMStorageTarget</code> constructor  
   * create a <code>ASMStorageTarget</code> with passed target
   */
  public ASMStorageTarget(TargetSelectorTarget m_target)
  {
    super(m_target);
    asmInsts = new LinkedList<InstMemTarget>();
  }

  public ASMStorageTarget(TargetSelectorTarget m_target,
                          List<DbSystemMemTarget> m_listeners)
  {
    super(m_target, m_listeners);
      asmInsts = new LinkedList<InstMemTarget>();
  }

  public void setClusterAsm(boolean m_clusterAsm) {
    this.m_clusterAsm = m_clusterAsm;
  }

  /**
   * Check for cluster ASM or not, i.e, ASM belongs to a cluster or not. 
   *  
   * @return true for cluster ASM, false for non-cluster ASM. 
   */
  public boolean isClusterAsm() {
    return m_clusterAsm;
  }

  public void setAsmInsts(List<InstMemTarget> asmInsts) {
    this.asmInsts = asmInsts;
  }

  public List <InstMemTarget> getAsmInsts() {
    return asmInsts;
  }

  public void setAsmClusterName(String m_asmClusterName) {
    this.m_asmClusterName = m_asmClusterName;
  }

  public String getAsmClusterName() {
    return m_asmClusterName;
  }

  /**
   * Get display host name of the cluster.
   * example, if it belongs to a cluster, use cluster name; otherwise, the host name.  
   * If neither is known, the host name of the database is used.
   * @return cluster name, host name or database host name
   */
  public String getDisplayHostClusterName(){
    String returnVal = null;
    
    // The cluster name is used only when the storage is cluster ASM and the name is known;
    // otherwise the target's host name is used.
    if (m_clusterAsm &&  m_asmClusterName != null){
        returnVal = m_asmClusterName;
    } else {
      returnVal =  getTarget().getHostName();
    }
    
    // Last fallback, also applied after the cluster branch; the result is still null if the
    // database host name was never set.
    if (returnVal == null) {
        returnVal = m_dbHostName;
    }
    
    return returnVal;
  }

  public void setDbName(String m_dbName) {
    this.m_dbName = m_dbName;
  }

  public String getDbName() {
    return m_dbName;
  }
  
  public void setDbType(String m_dbType) {
    this.m_dbType = m_dbType;
  }

  public String getDbType() {
    return m_dbType;
  }

  
  public void setDisplayDbName(String m_displayDbName) {
    this.m_displayDbName = m_displayDbName;
  }

  /**
   * Display name falls back to the raw database name; both can be null.
   */
  public String getDisplayDbName() {
    String val = null;
    
    if (m_displayDbName != null) {
        val = m_displayDbName;
    } else {
      val = m_dbName;
    }
    
    return val;
  }

  public void setCreatedBy(String m_createdBy) {
    this.m_createdBy = m_createdBy;
  }

  public String getCreatedBy() {
    return m_createdBy;
  }
  
  /**
   * Shows "-" when no creator is known, so the column never renders empty.
   */
  public String getDisCreatedBy() {
      String val = m_createdBy;
      
      if (val == null ){
          val = "-";
      }
      
      return val;
    }

  public void setDbHostName(String m_dbHostName) {
    this.m_dbHostName = m_dbHostName;
  }

  public String getDbHostName() {
    return m_dbHostName;
  }
}
