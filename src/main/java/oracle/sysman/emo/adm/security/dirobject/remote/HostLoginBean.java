package oracle.sysman.emo.adm.security.dirobject.remote;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Bean class to hold information for the Host login page.
 *
 */
public class HostLoginBean {
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.adm.security.dirobject");
  private String hostName; // the host that takes care of the directory
  private String oracleHome; // the location of the ORACLE_HOME
  private String refGuid = null; //guid for refstring on repository, storing the credentials
  private EMCredsSegmentBean m_credsSegmentBean = null;

  public HostLoginBean() {}

  public String getHostName() {
    return hostName;
  }

  public String getOracleHome() {
    return oracleHome;
  }

  public void setHostName(String hostName) {
    this.hostName = hostName;
  }

  public void setOracleHome(String oracleHome) {
    this.oracleHome = oracleHome;
  }


  //  This guid refer to the guid of refstring
  public void setRefGuid(String guid) {
    refGuid = guid;
  }

  public String getRefGuid() {
    return refGuid;
  }

  // this method gets the credential reference from the repository
  public EMCredentialReference getCredentialReference() throws Exception{
    EMSecurityContext.getSecurityContext();
    EMCredentialService aCredentialService = EMSecurityContext.getCredentialService();
    // With no refGuid set, this passes null to the credential service.
    return aCredentialService.getCredentialReference(refGuid);    
  }
  
  // This method creates an instance of EMCredsSegmentBean
  public void initCredsSegmentBean(String inHostName) throws Exception
  {
    m_credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("dirObjectHostCreds");
    // A null bean leaves m_credsSegmentBean null, and getCredsSegmentBean then returns null.
    if(m_credsSegmentBean == null)
    {
      s_log.error("Unable to create an instance of EMCredsSegmentBean,"+
              "EMCredentialObjectFactory.createCredsSegmentBean failed");
      return;
    }
    // These settings are applied only by applyInputSettings, which must therefore run after them.
    m_credsSegmentBean.setStripeName("TARGETS");       
    m_credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    m_credsSegmentBean.setSearchByCredSet(true);
    m_credsSegmentBean.setSearchByCredName(true);
    m_credsSegmentBean.setNewCredAllowed(true);
    m_credsSegmentBean.setAlwaysSaveNewCred(true);
    try {
        m_credsSegmentBean.setAuthenticatingTargetType("host");
        m_credsSegmentBean.setTarget(inHostName, "host");
        //We want to create a default activity (a tag for credential usage).
        //A different activity can be passed if needed.
        EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
        m_credsSegmentBean.setActivity(activity);
        // Apply the settings
        m_credsSegmentBean.applyInputSettings();
    }
    catch(EMCredentialException ex)
    {
        s_log.error("  The exception while creating Cred Bean is " + ex);
        s_log.error(ex,ex);
        throw ex;
    }
  
  }
  
  //This method returns the EMCredsSegmentBean
  public EMCredsSegmentBean getCredsSegmentBean()
  {
    return  m_credsSegmentBean;
  }
}
