/*
 * Mutable holder for one member target shown in the database system dialog, carrying name, type,
 * host, an optional GUID, two flags and parent links. The display name falls back to the target
 * name when unset. The review name gets a dash prefix when either parent link is set, so setting a
 * parent changes how the row is listed.
 */
package oracle.sysman.db.system.model.beans;

/**
 *  Database System target. This is the member instance used in dbsystem dialog 
 */
public class DbSystemMemTarget
{
  private String m_targetName;
  private String m_targetType;
  private String m_displayName;
  private String m_displayType;
  
  private String m_hostName;
  /**
   * The four-argument constructor leaves this null; only the five-argument constructor or
   * setTargetGuid fill it.
   */
  private String m_targetGuid;
  /**
   * Both flags default to false and change only through their setters.
   */
  private boolean m_racInst = false;
  private boolean m_asmIns = false;
  private String m_createdBy = null;

  //if this one belongs to a real RAC 
  private String m_parentRacName = null; 
  
  //if this one belongs to a OSM cluster   
  private String m_ParentOsmName = null; 

  /**
   * Arguments come in the order name, display name, type, host, which differs from the field
   * order. Since all four are strings, swapping two of them still compiles.
   */
  public DbSystemMemTarget(String m_targetName, 
                      String m_displayName,  
                      String m_targetType, 
                      String m_hostName)
  {
    this.m_targetName = m_targetName;
    this.m_displayName = m_displayName;
    this.m_targetType = m_targetType;
    this.m_hostName = m_hostName;
  }
  
  /**
   * Same order as the constructor above, with the GUID first.
   */
  public DbSystemMemTarget(String m_targetGuid,
                      String m_targetName, 
                      String m_displayName,  
                      String m_targetType, 
                      String m_hostName)
  {
    this.m_targetGuid = m_targetGuid;
    this.m_targetName = m_targetName;
    this.m_displayName = m_displayName;
    this.m_targetType = m_targetType;
    this.m_hostName = m_hostName;
  }


  public void setTargetName(String m_targetName)
  {
    this.m_targetName = m_targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetType(String m_targetType)
  {
    this.m_targetType = m_targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }


  public void setHostName(String m_hostName)
  {
    this.m_hostName = m_hostName;
  }

  public String getHostName()
  {
    return m_hostName;
  }

  public void setRacInst(boolean m_racInst)
  {
    this.m_racInst = m_racInst;
  }

  public boolean isRacInst()
  {
    return m_racInst;
  }

  public void setTargetGuid(String m_targetGuid)
  {
    this.m_targetGuid = m_targetGuid;
  }

  public String getTargetGuid()
  {
    return m_targetGuid;
  }

  public void setAsmIns(boolean m_asmIns)
  {
    this.m_asmIns = m_asmIns;
  }

  public boolean isAsmIns()
  {
    return m_asmIns;
  }

  public void setDisplayName(String m_displayName)
  {
    this.m_displayName = m_displayName;
  }

  public String getDisplayName()
  {
    String retVal = null;
    
    // Only null triggers the fallback to the target name; an empty display name is returned as it
    // is.
    if (m_displayName != null) {
      retVal = m_displayName;
    }
    else {
      retVal = m_targetName;
    }
    return retVal;
  }



  /** for getting name in review, prepending "-" for rac or osm nodes*/
  public String getReviewDisplayName(){
    String val = null;
    
    // A non-null value in either parent link marks a nested node. For example, an instance whose
    // parent RAC is set and whose display name is inst1 is shown as "- inst1".
    if (m_ParentOsmName == null && m_parentRacName == null) {
      val = getDisplayName();
    }
    else {
      val = "- " + getDisplayName();
      }
    
    return val;
  }
  
  public void setDisplayType(String m_displayType)
  {
    this.m_displayType = m_displayType;
  }

  public String getDisplayType()
  {
    return m_displayType;
  }
  
  public void setCreatedBy(String m_createdBy) {
    this.m_createdBy = m_createdBy;
  }

  public String getCreatedBy() {
    return m_createdBy;
  }

  public void setParentRacName(String m_parentRacName) {
    this.m_parentRacName = m_parentRacName;
  }

  public String getParentRacName() {
    return m_parentRacName;
  }


  public void setParentOsmName(String m_ParentOsmName) {
    this.m_ParentOsmName = m_ParentOsmName;
  }

  public String getParentOsmName() {
    return m_ParentOsmName;
  }
}
