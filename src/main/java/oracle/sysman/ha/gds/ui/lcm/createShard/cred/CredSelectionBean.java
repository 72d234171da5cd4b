/*
 * Backs a credential drop-down for one target. Subclasses supply the target name, target type,
 * authenticating target type and credential types, and this base class fetches matching
 * credentials from the EM credential service. Construction and every call to setCurrentCredChoice
 * rebuild applicableCredentials for the current choice, named or preferred, and also move
 * currentCredential to the last entry found. getApplicableCredDisplayNames turns that list into
 * select items whose value is the credential bean itself, so the page's selection comes back
 * through setCurrentCredential.
 */
package oracle.sysman.ha.gds.ui.lcm.createShard.cred;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class CredSelectionBean
{ 
  private static final Logger m_log = Logger.getLogger(CredSelectionBean.class);
 
  /**
   * Current credential selected (becomes valid only after credentials have been set)
   */
  private CredentialDataBean currentCredential = new CredentialDataBean();
  /**
   * Denotes whether the current credential choice in the drop-down menu is for named or preferred
   * credentials
   */
  private CredentialDataBean.CredType currentCredChoice = CredentialDataBean.CredType.NAMED_CRED;

  //Refreshed whenever currentCredChoice is changed
  private List<CredentialDataBean> applicableCredentials;

  /**
   * Only stored and returned through setPrefCredApplied and isPrefCredApplied; no logic in this
   * class depends on it.
   */
  private boolean prefCredApplied = false;

  /**
   * Credential type names are passed only to the named-credential search; the preferred-set lookup
   * does not use them.
   */
  abstract List<String> getCredTypes();

  abstract String getTargetName();
 
  abstract String getTargetType();

  abstract String getAuthTargetType();

  /**
   * Constructor. 
   *
   */
  public CredSelectionBean()
  {
	// Fills the list at creation using the default choice, named credentials.
	refreshApplicableCreds();
  }

  /**
   * This method refreshes the list of applicable credentials (based on the current cred type choice)
   */
  public void refreshApplicableCreds()
  {
    EMCredentialService cs = null;

    EMSecurityContext.getSecurityContext();
    cs = EMSecurityContext.getCredentialService();

    ArrayList<CredentialDataBean> applicableCredentials = new ArrayList<CredentialDataBean>();
        
    try
    {
      // The named search is scoped to TARGETS for this target name, target type and auth target
      // type, and is filtered by getCredTypes.
      if (CredentialDataBean.CredType.NAMED_CRED.equals(currentCredChoice))
      {
        List<EMCredentialInfo> applicableCreds = cs.searchNamedCredentials("TARGETS", getTargetName(), getTargetType(), getAuthTargetType(), getCredTypes());
        for (EMCredentialInfo credInfo: applicableCreds)
        {
          CredentialDataBean credDataBean = new CredentialDataBean();
          credDataBean.setCredType(CredentialDataBean.CredType.NAMED_CRED);
          credDataBean.setNamedCred(credInfo);
          applicableCredentials.add(credDataBean);
          // Each pass overwrites the current credential, so the last one found ends up selected;
          // an empty result keeps the earlier selection.
          currentCredential = credDataBean;
        }
      }
      else if (CredentialDataBean.CredType.PREF_CRED.equals(currentCredChoice))
      {
        // The preferred lookup uses only the target type and auth target type; the target name and
        // credential types play no part.
        List<String> applicableDbCreds = cs.findCredSetNames(getTargetType(), getAuthTargetType(), EMCredentialService.CredSetType.Preferred);
        for (String credSet : applicableDbCreds)
        {
          CredentialDataBean credDataBean = new CredentialDataBean();
          credDataBean.setCredType(CredentialDataBean.CredType.PREF_CRED);
          credDataBean.setCredSet(credSet);
          applicableCredentials.add(credDataBean);
          currentCredential = credDataBean;
        }
      }
    }
    catch (EMCredentialException e)
    {
      // On failure the error is logged, and the entries gathered so far, possibly none, still
      // replace the list below.
      m_log.severe("Exception creating Credentials List" + e.getMessage());
    }

    // Assigned once at the end, so the field moves from the old list to the fully built new one in
    // a single step.
    this.applicableCredentials = applicableCredentials;
  }

  public List<CredentialDataBean> getApplicableCredentials()
  {
    return applicableCredentials;
  }

  public List<SelectItem> getApplicableCredDisplayNames()
  {
    ArrayList<SelectItem> applicableCredDisplayNames = new ArrayList<SelectItem>();
    // Labels come from the credential name for named choices and from the set name for preferred
    // ones. The list must have been built for the same choice, which setCurrentCredChoice ensures
    // by refreshing.
    if (CredentialDataBean.CredType.NAMED_CRED.equals(currentCredChoice))
    {
      for (CredentialDataBean credData: applicableCredentials)
      {
        SelectItem credDisplayName = new SelectItem();
        credDisplayName.setLabel(credData.getNamedCred().getCredName());
        credDisplayName.setValue(credData);
        applicableCredDisplayNames.add(credDisplayName);
      }
    }
    else if (CredentialDataBean.CredType.PREF_CRED.equals(currentCredChoice))
    {
      for (CredentialDataBean credData: applicableCredentials)
      {
        SelectItem credDisplayName = new SelectItem();
        credDisplayName.setLabel(credData.getCredSet());
        credDisplayName.setValue(credData);
        applicableCredDisplayNames.add(credDisplayName);
      }
    }

    return applicableCredDisplayNames;
  }

  public void setCurrentCredChoice(String currentCredChoice)
  {
    // Matches the enum constant names; any other string keeps the current choice but still
    // triggers a refresh.
    if (CredentialDataBean.CredType.NAMED_CRED.toString().equals(currentCredChoice))
    {
      this.currentCredChoice = CredentialDataBean.CredType.NAMED_CRED;
    }
    else if (CredentialDataBean.CredType.PREF_CRED.toString().equals(currentCredChoice))
    {
      this.currentCredChoice = CredentialDataBean.CredType.PREF_CRED;
    }

    refreshApplicableCreds();
  } 

  public String getCurrentCredChoice()
  {
    // Enum toString gives the constant name, such as NAMED_CRED, which setCurrentCredChoice
    // accepts back.
    return currentCredChoice.toString();
  }

  public void setCurrentCredential(CredentialDataBean currentCredential)
  {
    this.currentCredential = currentCredential;
  }

  public CredentialDataBean getCurrentCredential()
  {
    return currentCredential;
  }

  public void setPrefCredApplied(boolean prefCredApplied)
  {
    this.prefCredApplied = prefCredApplied;
  }

  public boolean isPrefCredApplied()
  {
    return prefCredApplied;
  }

}
