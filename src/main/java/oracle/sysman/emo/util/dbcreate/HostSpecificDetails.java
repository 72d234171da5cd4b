/*
 * Mutable holder of one host's details for database creation: target name, host and Windows
 * security credential references, Oracle home and base, node name, and flags for selection, secure
 * home and enterprise edition. A new instance starts as selected and enterprise edition, with
 * secure home off and every reference and string null.
 */
package oracle.sysman.emo.util.dbcreate;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class HostSpecificDetails
{
  private String m_hostTargetName = null;
  private EMCredentialReference m_hostCredsBean = null;
  /**
   * Kept separate from the host credentials and set through its own setter.
   */
  private EMCredentialReference m_windowsSecurityCredsBean = null;
  private String m_oracleHome = null;
  private String m_oracleBase = null;
  /**
   * True by default, so a node counts as selected unless it is cleared.
   */
  private boolean m_selectedNode = true;
  private String m_nodeName = null;
  private boolean m_secureHome = false;
  /**
   * True by default.
   */
  private boolean m_homeEnterpriseEdition = true;
  private String category = null;
  
  public HostSpecificDetails()
  {
  }

  public void setHostTargetName(String hostTargetName)
  {
    this.m_hostTargetName = hostTargetName;
  }

  public String getHostTargetName()
  {
    return m_hostTargetName;
  }

  public void setHostCredsBean(EMCredentialReference hostCredsBean)
  {
    this.m_hostCredsBean = hostCredsBean;
  }

  public EMCredentialReference getHostCredsBean()
  {
    return m_hostCredsBean;
  }

  public void setOracleHome(String oracleHome)
  {
    this.m_oracleHome = oracleHome;
  }

  public String getOracleHome()
  {
    return m_oracleHome;
  }

  public void setOracleBase(String oracleBase)
  {
    this.m_oracleBase = oracleBase;
  }

  public String getOracleBase()
  {
    // A null base, the literal "null" in any case, or an empty base falls back to the Oracle home;
    // for example, base "" with home "/u01/db" returns "/u01/db". If the home is also unset, the
    // result is null.
    if(this.m_oracleBase == null || this.m_oracleBase.equalsIgnoreCase("null") || this.m_oracleBase.equals(""))
    {
      return this.getOracleHome();
    }
    else
    {
      return m_oracleBase;
    }
  }

  public void setSelectedNode(boolean m_selectedNode)
  {
    this.m_selectedNode = m_selectedNode;
  }
  
  public boolean isSelectedNode()
  {
    return m_selectedNode;
  }

  public void setNodeName(String nodeName)
  {
    this.m_nodeName = nodeName;
  }

  public String getNodeName()
  {
    return m_nodeName;
  }

  public void setWindowsSecurityCredsBean(EMCredentialReference windowsSecurityCredsBean)
  {
    this.m_windowsSecurityCredsBean = windowsSecurityCredsBean;
  }

  public EMCredentialReference getWindowsSecurityCredsBean()
  {
    return m_windowsSecurityCredsBean;
  }

  public void setSecureHome(boolean secureHome)
  {
    this.m_secureHome = secureHome;
  }

  public boolean isSecureHome()
  {
    return m_secureHome;
  }
    
  public void setHomeEnterpriseEdition(boolean homeEnterpriseEdition)
  {
    this.m_homeEnterpriseEdition = homeEnterpriseEdition;
  }

  public boolean isHomeEnterpriseEdition()
  {
    return m_homeEnterpriseEdition;
  }

  public void setCategory(String category)
  {
    this.category = category;
  }

  public String getCategory()
  {
    return category;
  }
}
