package oracle.sysman.db.config.ui.emdbc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class HostDetail
{
  // local refereces
  private static final Logger s_log = Logger.getLogger(HostDetail.class);
  
  // properties
  private String hostName  = null;
  private String oracleHome = null;
  private String oracleBase = null;
  private EMCredentialReference hostCredsBean = null;
  private EMCredentialReference windowsSecurityCredsBean = null;
  private List<EMCredentialInfo> namedCredList = null;
  private String selectedNamedCred = null;
  private String selectedPrefcred  = null;
  private String nodeName = null;
  private String platform = null;
  private String os = null;
  private String aruID = null;
  private String gdbname = null;
  private String sid = null;
  private String dbName = null;
  private String windowsSecurityUserName = null;
  
  //for RAC Support
  private String clusterName = null;
  private boolean isClusterNode=false;

  /**
   * @param hostName The hostName to set.
   */
  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }

  /**
   * @return Returns the hostName.
   */
  public String getHostName()
  {
    return hostName;
  }

  /**
   * @param oracleHome The oracleHome to set.
   */
  public void setOracleHome(String oracleHome)
  {
    this.oracleHome = oracleHome;
  }

  /**
   * @return Returns the oracleHome.
   */
  public String getOracleHome()
  {
    return oracleHome;
  }

  /**
   * @param hostCredsBean The hostCredsBean to set.
   */
  public void setHostCredsBean(EMCredentialReference hostCredsBean)
  {
    this.hostCredsBean = hostCredsBean;
  }

  /**
   * @return Returns the hostCredsBean.
   */
  public EMCredentialReference getHostCredsBean()
  {
    return hostCredsBean;
  }
  
  /**
   * @param credList The credList to set.
   */
  public void setCredList(List<EMCredentialInfo> credList)
  {
    this.namedCredList = credList;
  }

  /**
   * @return Returns the namedCredList.
   */
  public List<EMCredentialInfo> getCredList()
  {
    return namedCredList;
  }
  
  public void setSelectedNamedCred(String selectedNamedCred)
  {
    this.selectedNamedCred = selectedNamedCred;
    if(selectedNamedCred == null || selectedNamedCred.equals(""))
    {
      return;
    }
    if(getCredList() == null)
    {
      return;
    }
    for(int i=0; i<getCredList().size(); i++)
    {
      EMCredentialInfo credInfo = (EMCredentialInfo)getCredList().get(i);
      if(credInfo.getCredName().equals(selectedNamedCred))
      {
        try
        {
          // Set the creds
          EMSecurityContext.getSecurityContext();
          setHostCredsBean(EMSecurityContext.getCredentialService()
                  .getCredentialReference(credInfo.getCredentialGuid()));
        }
        catch(Exception e)
        {
          s_log.severe("Error setting selected named creds in HostDetail bean ",e);
          setHostCredsBean(null);
        }
        return;
      }
    }
  }
  
  public String getSelectedNamedCred()
  {
    return selectedNamedCred;
  }
  public List<SelectItem> getCredListItems()
  {
    ArrayList<SelectItem> items = new ArrayList<SelectItem>();
    if(namedCredList == null)
    {
      return items;
    }
    for(int i=0; i< namedCredList.size(); i++)
    {
      SelectItem item = new SelectItem();
      item.setLabel(((EMCredentialInfo)namedCredList.get(i)).getCredName());
      item.setValue(((EMCredentialInfo)namedCredList.get(i)).getCredName());
      items.add(item);
    }
    return items;
  }

  /**
   * @param nodeName The nodeName to set.
   */
  public void setNodeName(String nodeName)
  {
    this.nodeName = nodeName;
  }

  /**
   * @return Returns the nodeName.
   */
  public String getNodeName()
  {
    return nodeName;
  }

  /**
   * @param platform The platform to set.
   */
  public void setPlatform(String platform)
  {
    this.platform = platform;
  }

  /**
   * @return Returns the platform.
   */
  public String getPlatform()
  {
    return platform;
  }

  /**
   * @param os The os to set.
   */
  public void setOs(String os)
  {
    this.os = os;
  }

  /**
   * @return Returns the os.
   */
  public String getOs()
  {
    return this.os;
  }
  
  /**
   * @param string The gdbname to set.
   */
  public void setGdbname(String string)
  {
    gdbname = string;
  }

  /**
   * @return Returns the gdbname.
   */
  public String getGdbname()
  {
    return gdbname;
  }

  /**
   * @param string The sid to set.
   */
  public void setSid(String string)
  {
    sid = string;
  }

  /**
   * @return Returns the sid.
   */
  public String getSid()
  {
    return sid;
  }

  /**
   * @param oracleBase The oracleBase to set.
   */
  public void setOracleBase(String oracleBase)
  {
    this.oracleBase = oracleBase;
  }

  /**
   * @return Returns the oracleBase.
   */
  public String getOracleBase()
  {
    return oracleBase;
  }

  /**
   * @param selectedPrefcred The selectedPrefcred to set.
   */
  public void setSelectedPrefcred(String selectedPrefcred)
  {
    this.selectedPrefcred = selectedPrefcred;
    if(selectedPrefcred != null && !selectedPrefcred.equals(""))
    {
      try
      {
        EMCredentialReferenceForCredSet credRef = createCredentialReferenceForSetName("host", selectedPrefcred);
        credRef.setTargetName(getHostName());
        this.setHostCredsBean(credRef);
      }
      catch(Exception e)
      {
        s_log.severe("Error setting selected preferred creds in HostDetail bean ",e);
        this.setHostCredsBean(null);
      }
    }
  }

  /**
   * @param targetType The target type
   * @param credSetName The credential option
   * @return The credential reference for the credential set
   * @throws EMCredentialException
   */
  private EMCredentialReferenceForCredSet createCredentialReferenceForSetName(String targetType, String credSetName)
    throws EMCredentialException
  {
    HashMap<String,String> context = new HashMap<String,String>();
    
    EMCredsExtraInfo   extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(context);
    EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
    return EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credSetName, extraInfo, activity);
  }
  

  /**
   * @return Returns the dbName.
   */
  public String getDbName()
  {
    return dbName;
  }

  /**
   * @param dbName The dbName to set.
   */
  public void setDbName(String dbName)
  {
    this.dbName = dbName;
  }

  /**
   * @return Returns the selectedPrefcred.
   */
  public String getSelectedPrefcred()
  {
    return selectedPrefcred;
  }
  /**
   * @param val The clusterName to set; also marks this host as a cluster node.
   */
  public void setClusterName(String val)
  {

    this.clusterName = val;
    this.isClusterNode=true;
  }
  /**
   * @return Returns the clusterName.
   */
  public String getClusterName()
  {
    return clusterName;
  }
  /**
   * @return Returns the isClusterNode.
   */
  public boolean isClusterNode()
  {
    return isClusterNode;
  }
  /**
   * @param val The aruID to set.
   */
  public void setAruID(String val)
  {

    this.aruID= val;
  }
  /**
   * @return Returns the aruID.
   */
  public String getAruID()
  {
    return aruID;
  }
  /**
   * @param windowsSecurityCredsBean The windowsSecurityCredsBean to set.
   */
  public void setWindowsSecurityCredsBean(EMCredentialReference windowsSecurityCredsBean)
  {
    this.windowsSecurityCredsBean = windowsSecurityCredsBean;
  }
  /**
   * @return Returns the windowsSecurityCredsBean.
   */
  public EMCredentialReference getWindowsSecurityCredsBean()
  {
    return windowsSecurityCredsBean;
  }
  /**
   * @param windowsSecurityUserName The security user name to set.
   */
  public void setWindowsSecurityUserName(String windowsSecurityUserName)
  {
    this.windowsSecurityUserName = windowsSecurityUserName;
  }
  /**
   * @return Returns security user name
   */
  public String getWindowsSecurityUserName()
  {
    return windowsSecurityUserName;
  }

}
