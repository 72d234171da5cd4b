package oracle.sysman.db.provisioning.model.profilebuilder.beans;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.target.NVPair;

/*
 * Bean used to store credential information that was 
 * selected by users for building profile
 **/
public class ProfileBuilderCredentialBean
{

  private String m_credUsage                    = null;
  private String m_defaultPrefCredSet           = null;
  private String m_targetName                   = null;
  private String m_targetType                   = null;
  private String m_authenticatingTargetType     = null;
  private String m_credTypeSelected             = null;
  private NVPair m_prefCredSetSelected          = null;
  private EMCredentialInfo m_namedCredSelected      = null;
  /**
   * Starts false and only changes through setUseCred, so a fresh bean never reports a credential
   * in use.
   */
  private boolean m_useCred = false;
  /* store the target type for displaying purpose */
  private String m_targetTypeDisplayString = null;

  
  

  
  /**
   *Constructor to create instance of the bean.
   * @param defaultPrfCredSet -  default preferred credential set for the target  
   */
  public ProfileBuilderCredentialBean(String credUsage, String targetName, String targetType, String authenticatingTargetType,String defaultPrfCredSet){    
  	// Only the credential type gets a non-null default here; the selected preferred set and named
  	// credential stay null until a setter is called.
  	m_credUsage   = credUsage;
    m_defaultPrefCredSet = defaultPrfCredSet;
    m_targetName         = targetName;
    m_targetType         = targetType;
    
    //default
    m_credTypeSelected   = "PREFERRED_CREDENTIAL";
    
    m_authenticatingTargetType = authenticatingTargetType;  
  }
  
  
  /**
   * Overwrites the default "PREFERRED_CREDENTIAL"; the other selection fields are not cleared, so
   * both may hold values at once.
   */
  public void setCredTypeSelected(String credTypeSelected){
    m_credTypeSelected = credTypeSelected;
  }
  
  public String getCredTypeSelected(){
    return m_credTypeSelected;
  }
  
  public void setPrefCredSetSelected(NVPair prefCredSetSelected){
    m_prefCredSetSelected = prefCredSetSelected;
  }
  
  public NVPair getPrefCredSetSelected(){
    return m_prefCredSetSelected;
  }
  
  public void setNamedCredSelected(EMCredentialInfo namedCredSelected){
    m_namedCredSelected = namedCredSelected;
  }

  
   public EMCredentialInfo getNamedCredSelected(){
     return m_namedCredSelected;
   }
   
   public String getTargetName()
   {
    return m_targetName;
   }
   
   public String getCredUsage()
   {
    return m_credUsage;
   }

   public  String getTargetType()
   {
     return m_targetType;
   }
   
   public String getAuthenticatingTargetType()
   {
     return m_authenticatingTargetType;
   }
  
  /**
   * Returns the value given to the constructor, which may be null; it is independent of any set
   * later selected.
   */
  public String getDefaultPrefCredSet() {
    return m_defaultPrefCredSet;
  }


  public void setUseCred(boolean useCred)
  {
    this.m_useCred = useCred;
  }


  public boolean isUseCred()
  {
    return m_useCred;
  }
  
  /**
   * Set the target type for display
   * @param targetTypeDisplayString - target type string 
   */
  public void setTargetTypeDisplayString(String targetTypeDisplayString) {
    m_targetTypeDisplayString = targetTypeDisplayString;
  }


  /**
   * @return String - value of target type for display purpose
   */
  public String getTargetTypeDisplayString() {
    return m_targetTypeDisplayString;
  }
}
