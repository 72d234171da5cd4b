/*
 * Backs the TDE credentials page: it holds a host credentials segment set up for the target's
 * host, along with the passwords, options and current event posted from the form. The event string
 * picks the page title, prompts and header, and decides which password checks validateTDECreds
 * runs. validateTDECreds first copies request parameters into this bean, then verifies the host
 * credentials (except for regenerate and close), then checks the required passwords. saveCreds
 * stores the credential reference and reloads it into the segment. Most event getters call equals
 * on the event, so setTdeEvent must come before them. Only the PageInfo constructor loads the
 * resource bundle these getters use.
 */
package oracle.sysman.emo.adm.security.tde;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.sec.tde.TDEMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.DBVerify;

import org.apache.log4j.Category;

/**
 *
 * The UI java bean to support content for creds page and for some of the
 * wallet options operations in TDE page.
 *
 */

public class TDECredsBean
{
  private Category cat = Category.getInstance("oracle.sysman.emo.adm.security.tde");
  /**
   * Credentials segment shown on the page; validateCreds and saveCreds both read its credential
   * reference.
   */
  private EMCredsSegmentBean credSegBean = null;
  /**
   * Loaded only by the PageInfo constructor; with the other constructors it stays null, and
   * getters that read it throw NullPointerException.
   */
  private ResourceBundle tdeRb;
   
  private String oracleHome;
  private String hostName;
  /**
   * Event from the page; the values tested here are "submit", "MigrateOk", "changeit",
   * "regenerateOk" and "closeit".
   */
  private String tdeEvent;
  private String hsmPasswd;
  protected String walletPasswd       = null;
  protected String retypeWalletPasswd = null;
  protected String newWalletPasswd    = null;
  protected String confirmNewWalletPasswd = null;
  /**
   * Defaults to "changepwd"; reset() sets it to null, after which isWalletMgmtCreate throws until
   * a new value is set.
   */
  protected String migrateWalletOption    = "changepwd";

  /**
   * Defaults to "encrypt", so a submit event gets the retype-password check unless another option
   * is posted.
   */
  protected String walletOption          = "encrypt";
  /**
   * In regenerate or close events, true makes the prompt and header show the HSM text instead of
   * the wallet password text.
   */
  protected boolean hsmStatus            = false;
  protected String proposedWalletLocation = "";
  protected String okvWalletGroup = "";
  protected String suggestedTNSAdminLoc   = "";
  /**
   * Host credential types offered in the segment: password-based and SSH host credentials.
   */
  private String []credTypeList = { "HostCreds", "HostSSHCreds" };

  public TDECredsBean(PageInfo pageInfo, String targetName, String targetType, String sTargetHostName)
  {
    // Messages follow the locale of the client's request, not the server's.
    tdeRb = ResourceBundle.getBundle(TDEMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));
    credSegBean = EMCredentialObjectFactory.createCredsSegmentBean("tdeHostCreds");
    credSegBean.setTitle("");  
    credSegBean.setInstruction("");
    credSegBean.setStripeName("TARGETS");
    credSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    credSegBean.setSearchByCredSet(true);
    credSegBean.setSearchByCredName(true);
    credSegBean.setNewCredAllowed(true);

    try
    {
      EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
      credSegBean.setActivity(activity);
      // The host is stored as well as set on the segment, so validateCreds verifies against the
      // same host the segment targets.
      setHostName(sTargetHostName);
      credSegBean.setAuthenticatingTargetType("host");
      credSegBean.setTarget(sTargetHostName, "host");
      credSegBean.setAuthenticatingTargetType("host");
      credSegBean.setSupportedCredTypes(credTypeList);
      // Called after all setters so that the segment takes in the settings above.
      credSegBean.applyInputSettings();
    }
    catch(EMCredentialException ex)
    {
      // A credential-service failure is only logged; the bean is still built, with the segment set
      // up as far as the failing call.
      cat.error(" The exception while creating Cred Bean is "+ex);
    }
  }

  /**
   * Same segment setup as the PageInfo constructor, but tdeRb is not loaded, so the title, prompt
   * and header getters cannot be used with this instance.
   */
  public TDECredsBean(String targetName, String targetType, String sTargetHostName)
  {
    credSegBean = EMCredentialObjectFactory.createCredsSegmentBean("tdeHostCreds");
    credSegBean.setTitle("");
    credSegBean.setInstruction("");
    credSegBean.setStripeName("TARGETS");
    credSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    credSegBean.setSearchByCredSet(true);
    credSegBean.setSearchByCredName(true);
    credSegBean.setNewCredAllowed(true);

    try
    {
      EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
      credSegBean.setActivity(activity);
      setHostName(sTargetHostName);
      credSegBean.setAuthenticatingTargetType("host");
      credSegBean.setTarget(sTargetHostName, "host");
      credSegBean.setAuthenticatingTargetType("host");
      credSegBean.setSupportedCredTypes(credTypeList);
      credSegBean.applyInputSettings();
    }
    catch(EMCredentialException ex)
    {
      cat.error(" The exception while creating Cred Bean is "+ex);
    }

  }
  
  /**
   * Leaves the segment, bundle and host null; a segment must be supplied through
   * setCredSegmentBean before validateCreds or saveCreds.
   */
  public TDECredsBean(){

  }

  public EMCredsSegmentBean getCredSegmentBean()
  {
    return credSegBean;
  }

  public void setOkvWalletGroup(String okvWalletGroup)
  {
    this.okvWalletGroup = okvWalletGroup;
  }

  public String getOkvWalletGroup()
  {
    return okvWalletGroup;
  }

  public void setCredSegmentBean(EMCredsSegmentBean credSegBean)
  {
    this.credSegBean  = credSegBean;
  }

  public void setProposedWalletLocation(String sWalletLoc)
  {
    proposedWalletLocation = sWalletLoc;
  }

  public String getProposedWalletLocation()
  {
    return proposedWalletLocation;
  }

  public void setSuggestedTNSAdminLoc(String sTNSAdminLoc)
  {
    suggestedTNSAdminLoc = sTNSAdminLoc;
  }

  public String getSuggestedTNSAdminLoc()
  {
    return suggestedTNSAdminLoc;
  }

  public void setHSMStatus(boolean hs)
  {
    hsmStatus = hs;
  }
  public String getPasswordPrompt()
  {
    // Trace: "closeit" with hsmStatus true gives HSM_STRING; "changeit" gives
    // CURR_WALLET_PASSWD_PROMPT; "submit" gives WALLET_PASSWD_PROMPT. A null event throws here.
    if (isRegenOrCloseEvent())
    {  
      if(hsmStatus)
        return tdeRb.getString("HSM_STRING");
     else
         return tdeRb.getString("WALLET_PASSWD_PROMPT");
    }
    else if (tdeEvent.equals("changeit"))
       return tdeRb.getString("CURR_WALLET_PASSWD_PROMPT");
    else
         return tdeRb.getString("WALLET_PASSWD_PROMPT");
    
  }


  /**
   * Returns the header of the credentials section for the current event.
   */
  public String getCredsHeader()
  {
    // Same event split as getPasswordPrompt, but unknown events fall through to a single space
    // rather than a prompt.
    if (isRegenOrCloseEvent())
    {
      if (hsmStatus)
        return tdeRb.getString("HSM_STRING");
      else
        return tdeRb.getString("WALLET_PWD_PROMPT");
    }
    else if (tdeEvent.equals("changeit"))
    {
        return tdeRb.getString("WALLET_PWDS_PROMPT");
    }
    else if (tdeEvent.equals("submit"))
    {
        return tdeRb.getString("WALLET_PWD_PROMPT");
    }
    else if (tdeEvent.equals("MigrateOk"))
    {
        return tdeRb.getString("MIG_CREDS_WALLET_CONFIG_HEADER");
    }
    else
    {
        return " ";
    }

  }

  public void setWalletOption(String walOp)
  {
    walletOption = walOp;
  }

  public String getWalletOption()
  {
    return walletOption;
  }

 
  public void setMigrateWalletOption(String migOp)
  {               
    migrateWalletOption = migOp; 
  }
  
  public String getMigrateWalletOption()
  {
    return migrateWalletOption;
  }
  

  public boolean isWalletMgmtCreate() 
  {
    // True only for "createsso"; the default "changepwd" gives false.
    if (migrateWalletOption.equals("createsso"))
      return true;
    else
      return false;      
  }  
  

  public void setOracleHome(String oracleHome)
  {
    this.oracleHome = oracleHome;
  }

  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }

  public void setTdeEvent(String tdeEvent)
  {
    this.tdeEvent = tdeEvent;
  }

  public void setHsmPasswd(String hsmPasswd)
  {
    this.hsmPasswd = hsmPasswd;
  }

  public String getOracleHome()
  {
    return oracleHome;
  }

  public String getHostName()
  {
    return hostName;
  }

  public String getTdeEvent()
  {
    return tdeEvent;
  }

  public String getTitle()
  {
    // The only event getter that accepts a null event, showing the generic credentials title;
    // unknown events get the same title.
    if (tdeEvent == null)
      return tdeRb.getString("TDE_CREDS_TITLE");
    else if (tdeEvent.equals("submit"))
      return tdeRb.getString("WALLET_OPTION_TITLE");
    else if (tdeEvent.equals("MigrateOk"))
      return tdeRb.getString("MIGRATE_PAGE_TITLE");
    else if (tdeEvent.equals("changeit"))
      return tdeRb.getString("CHANGE_WALLET_PWD_TITLE");
    else if (tdeEvent.equals("regenerateOk"))
      return tdeRb.getString("REGEN_MS_KEY_TITLE");
    else if (tdeEvent.equals("closeit"))
      return tdeRb.getString("DISABLE_TDE");
    else
      return tdeRb.getString("TDE_CREDS_TITLE");
  }

  public String getTdeButtonLabel()
  {
    return tdeRb.getString("CONTINUE_BUTTON_LABEL");
  }

  public String getHsmPasswd()
  {
    return hsmPasswd;
  }
  /*
   * Is Migrate Option Event
   */
  public boolean isMigrateEvent() 
  {
    if (getTdeEvent().equals("MigrateOk"))
      return true;
    
    return false;    
  }
  
  /*
   * Is Create sso Option Event
   */
  public boolean isCreateSSOEvent() 
  {
    if (getTdeEvent().equals("submit"))
      return true;
    
    return false;    
  }  
  /*
   *  Is submit and encrypt wallet option 
   */
  public boolean isSubmitEncrypt() 
  {
    // True only for a submit event with the "encrypt" option, which adds the retype-password
    // checks in validateTDECreds.
    if ((getTdeEvent().equals("submit")) && (getWalletOption().equals("encrypt")))
      return true;
    
    return false;    
  }  

  /*
   * Is Change password Event
   */
  public boolean isChangeEvent() 
  {
    if (getTdeEvent().equals("changeit"))
      return true;
    
    return false;    
  }
  
  /*
   * Check if it is not a Regenerate or Close event 
   */
  public boolean isNotRegenOrCloseEvent() 
  {
    // Regenerate and close are the two events that skip host credential verification and only need
    // the wallet or security module password.
    if (getTdeEvent().equals("regenerateOk") || (getTdeEvent().equals("closeit")))
      return false;
    else
      return true;    
  }

  /*
   * Check if it is a Regenerate or Close event 
   */
  public boolean isRegenOrCloseEvent() 
  {
    return !isNotRegenOrCloseEvent();
  }

  /*
   * Wallet Passwd
   */
  public void setWalletPasswd(String passwd)
  {
    walletPasswd = passwd;
  }

  public String getWalletPasswd()
  {
    return walletPasswd;
  }
  
  public void setRetypeWalletPasswd(String passwd)
  {
    retypeWalletPasswd = passwd;
  }  
  
  public String getRetypeWalletPasswd()
  {
    return retypeWalletPasswd;
  }  

  /*
   * Set New Wallet passwd
   */
  public void setNewWalletPasswd(String newWalletPasswd)
  {
    this.newWalletPasswd = newWalletPasswd;
  }

  public String getNewWalletPasswd()
  {
    return newWalletPasswd;
  }

  /*
   * Set Confirm new Wallet passwd
   */
  public void setConfirmNewWalletPasswd(String confirmNewWalletPasswd)
  {
    this.confirmNewWalletPasswd = confirmNewWalletPasswd;
  }

  public String getConfirmNewWalletPasswd()
  {
    return confirmNewWalletPasswd;
  }

  
  /**
   * Clears passwords and the migrate option, but keeps walletOption, tdeEvent, host and the
   * credentials segment.
   */
  public void reset()
  {
      walletPasswd  = null;
      hsmPasswd     = null;
      newWalletPasswd     = null;
      confirmNewWalletPasswd     = null;
      migrateWalletOption = null;      
      retypeWalletPasswd     = null;  
  }

  /**
   * Validates the credentials and the passwords entered for the current event.
   */
  public String validateTDECreds(PageInfo pageInfo)
  {
    // Returns null when every check passes, otherwise one localized message. Within a branch each
    // failing check overwrites the previous one, so the last failure wins: in a change event with
    // both new passwords null the result is NEW_PASSWD_REQD, and with new "a" and confirm "b" it
    // is PASSWD_MISMATCH.
    String error = null;
    
    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable errors = new Hashtable();

    String event =  request.getParameter("event");
    // Request values are copied into this bean's properties only when the request carries an event
    // parameter; otherwise values already held are checked.
    if(event != null){
      BeanUtil.setPropertiesFromRequest(this, request, errors);
    }
    // Host credential errors return before any password check, so a bad credential hides password
    // errors.
    if(isNotRegenOrCloseEvent()){
      error = validateCreds(pageInfo);
    }
    if (error != null)
      return error;
    
/*
 *   Check for password requirements for various events
 */
     
    if (isChangeEvent())
    {
      //////////////////////////////////////////////////////////
      // Check for password mismatch, if both not null        //
      //////////////////////////////////////////////////////////
    if ((newWalletPasswd != null) && 
        (confirmNewWalletPasswd != null)&&
        (!newWalletPasswd.equals(confirmNewWalletPasswd)))
      {
        error = getKeyUpdateMsg(pageInfo, "PASSWD_MISMATCH");
      } 

      if (confirmNewWalletPasswd == null)
      {
        error = getKeyUpdateMsg(pageInfo, "CONFIRM_PASSWD_REQD");
      }

      if (newWalletPasswd == null)
      {
        error = getKeyUpdateMsg(pageInfo, "NEW_PASSWD_REQD");
      }
    }
    //////////////////////////////////////////////////////////                                                
    // Check for password null for security module          //                                                
    //////////////////////////////////////////////////////////
    else if (isMigrateEvent()) 
    {
      // For migration, both passwords are required; when both are missing the HSM message wins
      // because it is checked last.
      if (walletPasswd == null)
      {
        error = getKeyUpdateMsg(pageInfo, "WALLET_PASSWD_REQD");
      }                                                        
    
      if (hsmPasswd == null)
      {
        error = getKeyUpdateMsg(pageInfo, "HSM_PASSWD_REQD");
      }
    }
    else //for regenerate and close event
    {
      // Reached for regenerate, close, and every event other than change and migrate; only
      // regenerate and close take this branch.
      if (!isNotRegenOrCloseEvent())
      {    
        if (walletPasswd == null)
        {
          error = getKeyUpdateMsg(pageInfo, "SECMOD_PASS_REQD");
        }
      }
      else // Check for create encryption wallet option
      {
        // Events other than submit get no password checks here and return null.
        if (isCreateSSOEvent()) 
        {    
          if (walletPasswd == null)
          {
            error = getKeyUpdateMsg(pageInfo, "SECMOD_PASS_REQD");
          }                                                        
          if (isSubmitEncrypt())
          {
            //////////////////////////////////////////////////////////
            // Check for password mismatch for both not null        //
            //////////////////////////////////////////////////////////
            if ((walletPasswd != null) && 
                (retypeWalletPasswd != null) &&
                (!walletPasswd.equals(retypeWalletPasswd)))
            {
              error = getKeyUpdateMsg(pageInfo, "PASSWD_MISMATCH");
            }     
            // A missing retype overrides both SECMOD_PASS_REQD and the mismatch message, since it
            // is assigned last.
            if (retypeWalletPasswd == null)
            {
              error = getKeyUpdateMsg(pageInfo, "RETYPE_PASS_REQD");
            }
          }
        }
      }
    }

    return error;
  }

  /**
   * Returns the localized message for the given key.
   */
  private String getKeyUpdateMsg(PageInfo pageInfo, String key)
  {
    String  header = null;

    // Loads the bundle on every call from the request locale instead of using tdeRb, so it also
    // works for beans built without PageInfo.
    ResourceBundle rb =
      ResourceBundle.getBundle(oracle.sysman.db.rsc.sec.tde.TDEMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));
    header    = rb.getString(key);
    return header;
  }

  
  /**
   * Returns null when verification succeeds or returns no list, and otherwise returns the message
   * text found at index 2 of the list. Any exception is turned into an "Error : ..." string, which
   * callers then treat as a failed validation.
   */
  public String validateCreds(PageInfo pageInfo)
  {
    String output = "";
    try
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      //Validate Credentials
      List verifyOutput = DBVerify.verifyCredentials(getHostName(), "host", getCredSegmentBean().getCredentialReference(), request.getLocale());

      if (verifyOutput != null)
        output = (String) verifyOutput.get(2);
      return output.equals("") ? null : output;
    }
    catch (Exception e)
    {
      output = "Error : " + e;
      cat.error(" The exception while validating creds is "+e);
      return output;
    }
  }
  
  /**
   * Saves the credentials used during TDE operations.
   */
  public void saveCreds(PageInfo pageInfo)
  {
    try
    {
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      EMCredsSegmentBean credsSegmentBean = getCredSegmentBean();
      EMCredentialReference emCredRef = credsSegmentBean.getCredentialReference();
      Connection connection = EMSecurityContext.getConnection();

      // With no security connection nothing is saved and no error is reported.
      if(connection!=null)
      {
        // Saves the reference and commits, then reloads it by the returned id and puts it back
        // into the segment in edit mode, so the page then shows the stored reference.
        String refGuid = cs.saveCredentialReference(connection, emCredRef);
        connection.commit();
        EMCredentialReference ref = cs.getCredentialReference(refGuid);
        credsSegmentBean.setCredentialReference(ref, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        credsSegmentBean.applyInputSettings();
      }
    }
    catch (Exception e)
    {
      // Failures are only logged; the caller is not told that the save failed.
      cat.error(" The Exception while saving credential is "+e);
    }
  }
}
