/*
 * Holds the data for one ASM instance that is a candidate for joining a cluster ASM target. It
 * carries the instance's target, its cluster, its metadata version, its host and its agent URL,
 * and it has only getters and setters.
 */
package oracle.sysman.emo.adm.osm.clusterasm;

public class AssociateCandidate
{
  private String m_clusterTargetName ;
  private String m_clusterName ;
  private String m_asmTargetName;
  /**
   * Compared with "3.3" to decide whether the instance is marked non-standalone. For example,
   * "3.3" or "4.0" qualifies and "3.2" does not.
   */
  private String m_asmMetaVer;
  private String m_hostName;
  /**
   * The agent URL. Each distinct value that differs from the cluster entity's agent yields one
   * more copy of that entity.
   */
  private String m_emdURL;
  
  public String getAsmTargetName()
  {
    return m_asmTargetName;
  }
  public void setAsmTargetName(String asmTargetName)
  {
    m_asmTargetName = asmTargetName;
  }
  public String getAsmMetaVer()
  {
    return m_asmMetaVer;
  }
  public void setAsmMetaVer(String asmMetaVer)
  {
    m_asmMetaVer = asmMetaVer;
  }
  public String getClusterTargetName()
  {
    return m_clusterTargetName;
  }
  public void setClusterTargetName(String clusterTargetName)
  {
    m_clusterTargetName = clusterTargetName;
  }
  public String getClusterName()
  {
    return m_clusterName;
  }
  public void setClusterName(String clusterName)
  {
    m_clusterName = clusterName;
  }
  public String getHostName()
  {
    return m_hostName;
  }
  public void setHostName(String hostName)
  {
    m_hostName = hostName;
  }
  public String getEmdURL()
  {
    return m_emdURL;
  }
  public void setEmdURL(String emdURL)
  {
    m_emdURL = emdURL;
  }  
}
