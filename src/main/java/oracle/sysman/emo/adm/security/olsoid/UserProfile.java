package oracle.sysman.emo.adm.security.olsoid;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.adm.sec.olsoid.UserProfileConstants;
import oracle.sysman.db.rsc.sec.OLSOIDMsg;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.security.common.EntDBSecException;
import oracle.sysman.emo.adm.security.common.EntDBSecInitializer;
import oracle.sysman.emo.adm.security.common.EntDBSecObject;

import org.apache.log4j.Category;

/**
 * Administrative object for one user profile under a policy. All property accessors read and write
 * the current attribute set, never the original one.
 */
public class UserProfile extends EntDBSecObject implements UserProfileConstants
{
  private static final Category s_log = Category.getInstance("olsoid.UserProfile");
  private UserProfileInitializer userProfileInitializer = null;

  /***
   * Constructor for the class
   */
  public UserProfile()
  {
    // Current and original start as separate empty instances; the current set is edited while the
    // original is compared against it when editing.
    setCurrentAttributes(new UserProfileAttr());
    setOriginalAttributes(new UserProfileAttr());
  }

  /***
   * Returns the Initializer instance for UserProfile
   * @return
   */
  public EntDBSecInitializer getInitializer()
  {
    // Created lazily with the locale in effect at first call; later locale changes do not reach
    // the cached initializer.
    if (userProfileInitializer == null)
    {
      userProfileInitializer = new UserProfileInitializer(getLocale());
    }

    return userProfileInitializer;
  }

  private UserProfileAttr getCurrentAttributeUserProfile()
  {
    return (UserProfileAttr)getCurrentAttributes();
  }

  private UserProfileAttr getOriginalAttributeUserProfile()
  {
    return (UserProfileAttr)getOriginalAttributes();
  }

  /***
   * To initialize context variables
   * @throws AdminObjectException
   */
  public void initialize() throws AdminObjectException
  {
    AdminObjectContext admObjCtx = getContext();

    // The policy and profile names come from context attributes and must be in place before
    // super.initialize(), which may load the profile by these two names.
    String policyName = (String)admObjCtx.getContextAttribute("policyName");
    String profileName = (String)admObjCtx.getContextAttribute("profileName");

    UserProfileAttr attr = getCurrentAttributeUserProfile();
    attr.setPolicyName(policyName);
    attr.setProfileName(profileName);

    // Runs after the names are copied into the current attributes so the load sees them.
    super.initialize();
  }
  
  /***
   * Method to perform add operation
   * @param conn
   * @throws AdminObjectException
   */  
  protected void onCreate(OIDConnection conn) throws AdminObjectException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Entered onCreate()");
    }
    
    try
    {
      // Sends the current attributes only; the original set plays no part in creation.
      UserProfileManager.createUserProfile(conn.getDirContext(), conn.getRealmDn(), getCurrentAttributeUserProfile(),
                                            getLocale());
    }
    catch (EntDBSecException e)
    {
      // Directory-layer errors keep their own message as both texts, while any other exception
      // uses its toString() as the first text.
      throw new AdminObjectException(e.getMessage(), e.getMessage(), e);
    }
    catch (Exception e) {
      throw new AdminObjectException(e.toString(), e.getMessage(), e);
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("Exiting onCreate()");
    }
  }
  
  
  /***
   * modify method customization
   * @param conn
   * @throws AdminObjectException
   */
  protected void onEdit(OIDConnection conn) throws AdminObjectException {
	  try {
		// Passes current and original attributes together so the manager can work out what
		// changed, including users added or removed.
		UserProfileManager.editUserProfile(conn.getDirContext(), conn.getRealmDn(),getCurrentAttributeUserProfile(),getOriginalAttributeUserProfile(),getLocale());  
	  }catch (EntDBSecException e)
	    {
	      throw new AdminObjectException(e.getMessage(), e.getMessage(), e);
	   }catch (Exception e) {
	      throw new AdminObjectException(e.toString(), e.getMessage(), e);
	   }
  }


 /***
  * compartment access
  * @return
  */
  public Boolean getCompAccess()
  {
    return getCurrentAttributeUserProfile().getCompAccess();
  }

  /***
   * set compartment access
   * @param compAccess
   */
  public void setCompAccess(Boolean compAccess)
  {
    getCurrentAttributeUserProfile().setCompAccess(compAccess);
  }

  /***
   * default read label
   * @return
   */
  public String getDefaultReadLabel()
  {
    return getCurrentAttributeUserProfile().getDefaultReadLabel();
  }

  /***
   * set the default read label
   * @param defaultReadLabel
   */
  public void setDefaultReadLabel(String defaultReadLabel)
  {
    getCurrentAttributeUserProfile().setDefaultReadLabel(defaultReadLabel);
  }

  /***
   * default row label
   * @return
   */
  public String getDefaultRowLabel()
  {
    return getCurrentAttributeUserProfile().getDefaultRowLabel();
  }

  /***
   * setting the default row label
   * @param defaultRowLabel
   */
  public void setDefaultRowLabel(String defaultRowLabel)
  {
    getCurrentAttributeUserProfile().setDefaultRowLabel(defaultRowLabel);
  }

  /***
   * is the full privilege set or not
   * @return
   */
  public Boolean getFull()
  {
    return getCurrentAttributeUserProfile().getFull();
  }

  /***
   * set the full privilege or not
   * @param full
   */
  public void setFull(Boolean full)
  {
    getCurrentAttributeUserProfile().setFull(full);
  }

  /***
   * get the maximum read label
   * @return
   */
  public String getMaximumReadLabel()
  {
    return getCurrentAttributeUserProfile().getMaximumReadLabel();
  }

  /***
   * set the maximum read label
   * @param maximumReadLabel
   */
  public void setMaximumReadLabel(String maximumReadLabel)
  {
    getCurrentAttributeUserProfile().setMaximumReadLabel(maximumReadLabel);
  }

  /***
   * get the maximum write label
   * @return
   */
  public String getMaximumWriteLabel()
  {
    return getCurrentAttributeUserProfile().getMaximumWriteLabel();
  }

  /***
   * sets the maximum write label
   * @param maximumWriteLabel
   */
  public void setMaximumWriteLabel(String maximumWriteLabel)
  {
    getCurrentAttributeUserProfile().setMaximumWriteLabel(maximumWriteLabel);
  }

  /***
   * get minimum write label
   * @return
   */
  public String getMinimumWriteLabel()
  {
    return getCurrentAttributeUserProfile().getMinimumWriteLabel();
  }

  /***
   * sets the minimum write label
   * @param minimumWriteLabel
   */
  public void setMinimumWriteLabel(String minimumWriteLabel)
  {
    getCurrentAttributeUserProfile().setMinimumWriteLabel(minimumWriteLabel);
  }

  /***
   * get the policy name
   * @return
   */
  public String getPolicyName()
  {
    return getCurrentAttributeUserProfile().getPolicyName();
  }

  /***
   * sets the policy name
   * @param policyName
   */
  public void setPolicyName(String policyName)
  {
    getCurrentAttributeUserProfile().setPolicyName(policyName);
  }

  /***
   * get the profile access
   * @return
   */
  public Boolean getProfileAccess()
  {
    return getCurrentAttributeUserProfile().getProfileAccess();
  }

  /***
   * set the profile access
   * @param profileAccess
   */
  public void setProfileAccess(Boolean profileAccess)
  {
    getCurrentAttributeUserProfile().setProfileAccess(profileAccess);
  }

  /***
   * get the profile name
   * @return
   */
  public String getProfileName()
  {
    return getCurrentAttributeUserProfile().getProfileName();
  }

  /***
   * set the profile name
   * @param profileName
   */
  public void setProfileName(String profileName)
  {
    getCurrentAttributeUserProfile().setProfileName(profileName);
  }

  /***
   * get the read access
   * @return
   */
  public Boolean getRead()
  {
    return getCurrentAttributeUserProfile().getRead();
  }

  /*** set the read access
   *
   * @param read
   */
  public void setRead(Boolean read)
  {
    getCurrentAttributeUserProfile().setRead(read);
  }

  /*** get the users
   *
   * @return
   */
  public List getUsers()
  {
    return getCurrentAttributeUserProfile().getUsers();
  }

  /*** set the users
   *
   * @param users
   */
  public void setUsers(List users)
  {
    getCurrentAttributeUserProfile().setUsers(users);
  }

  /*** get the write across
   *
   * @return
   */
  public Boolean getWriteAcross()
  {
    return getCurrentAttributeUserProfile().getWriteAcross();
  }

  /*** set the write access across
   *
   * @param writeAcross
   */
  public void setWriteAcross(Boolean writeAcross)
  {
    getCurrentAttributeUserProfile().setWriteAcross(writeAcross);
  }

  /*** get the write acess down
   *
   * @return
   */
  public Boolean getWriteDown()
  {
    return getCurrentAttributeUserProfile().getWriteDown();
  }

  /*** sets the write access down
   *
   * @param writeDown
   */
  public void setWriteDown(Boolean writeDown)
  {
    getCurrentAttributeUserProfile().setWriteDown(writeDown);
  }

  /*** get the write access up
   *
   * @return
   */
  public Boolean getWriteUp()
  {
    return getCurrentAttributeUserProfile().getWriteUp();
  }

  /*** set the write up
   *
   * @param writeUp
   */
  public void setWriteUp(Boolean writeUp)
  {
    getCurrentAttributeUserProfile().setWriteUp(writeUp);
  }

  /*** gets the list of privileges
   *
   * @return
   */
  public String getPrivileges()
  {
    return getCurrentAttributeUserProfile().getPrivileges();
  }

  /***
   * set the list of privileges
   * @param privileges
   */
  public void setPrivileges(String privileges)
  {
    getCurrentAttributeUserProfile().setPrivileges(privileges);
  }

  /*** get grantBoth
   *
   * @return
   */
  public Boolean getGrantBoth()
  {
    return getCurrentAttributeUserProfile().getGrantBoth();
  }

  /*** get grantLabelOnly
   *
   * @return
   */
  public Boolean getGrantLabelOnly()
  {
    return getCurrentAttributeUserProfile().getGrantLabelOnly();
  }

  /*** get grantPrivOnly
   *
   * @return
   */
  public Boolean getGrantPrivOnly()
  {
    return getCurrentAttributeUserProfile().getGrantPrivOnly();
  }

  /*** validations
   *
   * @param errors
   */
  public void validate(Hashtable errors)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Entered validate()");
    }

    UserProfileAttr attr = getCurrentAttributeUserProfile();
    String policyName = attr.getPolicyName();
    String profileName = attr.getProfileName();

    checkAndSetErrorForNullOrEmptyString(errors, "policyName", "POLICY_NAME", policyName);
    checkAndSetErrorForNullOrEmptyString(errors, "profileName", "PROFILE_NAME", profileName);

    // The privilege check runs only when the auth type is grantPrivOnly; with grantBoth or
    // grantLabelOnly, no privilege flag is required.
    if (attr.getGrantPrivOnly())
    {
      // Unboxing: if any flag was set to null through a setter, this condition throws
      // NullPointerException.
      if (    !attr.getFull()
           && !attr.getRead()
           && !attr.getCompAccess()
           && !attr.getProfileAccess()
           && !attr.getWriteUp()
           && !attr.getWriteDown()
           && !attr.getWriteAcross()
         )
      {
        // Unlike the name checks, the key here is the localized PRIVILEGES text rather than a
        // fixed field name.
        errors.put(getBundle().getString("PRIVILEGES"),
                    getBundle().getString("V_PRIVILEGES"));

      }
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("Exiting validate()");
    }
  }

  /**
   * Adds an error under messageKey when data is null or only whitespace, e.g. "  " fails. The
   * placeholder text is filled into the V_CANNOT_BE_EMPTY pattern.
   */
  private void checkAndSetErrorForNullOrEmptyString(final Hashtable errors, final String messageKey,
                                                    final String msgIdOfPlaceHolder, final String data)
  {
    ResourceBundle rb = getBundle();
    String msgOfPlaceHolder = rb.getString(msgIdOfPlaceHolder);

    String[] args = {msgOfPlaceHolder};
    String msg = rb.getString("V_CANNOT_BE_EMPTY");

    if ((data == null) || (data.trim().length() == 0))
    {
      errors.put(messageKey, updateMsg(msg, args));
    }
  }

  private ResourceBundle getBundle()
  {
    // Looked up again on each call, always for the current locale.
    return ResourceBundle.getBundle(OLSOIDMsg.class.getName(), getLocale());
  }

  /*** updates the message with format specified
   *
   * @param msg
   * @param args
   * @return
   */
  public String updateMsg (String msg, Object[] args)
  {
    // MessageFormat rules apply: single quotes in msg are escapes, and {0} is replaced by args[0].
    MessageFormat msgFormat = new MessageFormat (msg);
    return msgFormat.format(args);
  }

}
