/*
 * Reads, creates, deletes and edits label-security user profiles stored in a directory. Each
 * method builds a fresh OLSUserManager for the given locale and passes the caller's DirContext,
 * realm DN and policy name straight through. The read paths fetch the policy's profile names
 * first, then read one profile-info table per name and copy its label and privilege entries into
 * summary or attribute objects. The write paths log directory and policy errors and rethrow them
 * wrapped in EntDBSecException. They also try to undo partial work: a new profile is dropped if
 * adding its users fails, and an edit whose policy call fails undoes the user changes it recorded.
 * No state is shared between calls except the class logger.
 */
package oracle.sysman.emo.adm.security.olsoid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

import oracle.security.ols.policy.LbacException;
import oracle.security.ols.policy.OLSUserManager;
import oracle.sysman.db.adm.sec.olsoid.UserProfileConstants;
import oracle.sysman.db.adm.sec.olsoid.Util;
import oracle.sysman.emo.adm.security.common.EntDBSecException;
import oracle.sysman.emo.adm.security.common.EntDBSecOIDManager;

import org.apache.log4j.Category;

public class UserProfileManager extends EntDBSecOIDManager implements UserProfileConstants
{
  private static final Category s_log = Category.getInstance("olsoid.UserProfileManager");

  /**
   * Returns one UserProfileSummary per profile name, in the order getProfiles gives them, at the
   * cost of one getProfileInfo directory read per profile. A MAXREAD_LABEL, MAXWRITE_LABEL or
   * PRIVILEGES entry missing from a profile's table leaves that summary field null. Policy and
   * directory errors are both rethrown as EntDBSecException with the cause attached, so callers
   * handle a single exception type.
   */
  public static List getUserProfilesSummary(DirContext dirCtx, String realmDn, String policyName, Locale locale) throws EntDBSecException
  {
    List userProfiles = null;
    try
    {
      OLSUserManager olsUserManager = new OLSUserManager(locale);
      String[] profileName = olsUserManager.getProfiles(dirCtx, realmDn, policyName);
      String maximumReadLabel = null;
      String maximumWriteLabel = null;
      String privileges = null;
      userProfiles = new ArrayList(profileName.length);
      for (int i = 0; i < profileName.length; i++)
      {
        Hashtable profileInfo = olsUserManager.getProfileInfo(dirCtx, realmDn, policyName, profileName[i]);
        maximumReadLabel = (String)profileInfo.get("MAXREAD_LABEL");
        maximumWriteLabel = (String)profileInfo.get("MAXWRITE_LABEL");
        privileges = (String)profileInfo.get("PRIVILEGES");
        UserProfileSummary profileSummary = new UserProfileSummary(profileName[i], maximumReadLabel, maximumWriteLabel, privileges);
        // add(i, ...) always appends here, because i equals the list's current size on every pass.
        userProfiles.add(i, profileSummary);
      }
      return userProfiles;
    } catch (LbacException le)
    {
      throw new EntDBSecException("Exception occurred while retrieving User Profile from OID", le);
    } catch (NamingException ne)
    {
      throw new EntDBSecException("Exception occurred while retrieving User Profile from OID", ne);
    }
  }

  /**
   * Unlike the other readers, this one does not rethrow failures: it prints the stack trace and
   * returns the list as it stands. That list is null when the failure happened before it was
   * allocated, so callers must handle null.
   */
  public static List getProfiles(DirContext dirCtx, String realm, String policyName, Locale locale)
  {
    List profiles = null;
    try
    {
      OLSUserManager olsUserManager = new OLSUserManager(locale);
      String[] profileName = olsUserManager.getProfiles(dirCtx, realm, policyName);
      String maximumReadLabel = null;
      String maximumWriteLabel = null;
      String minimumWriteLabel = null;
      String defaultReadLabel = null;
      String privileges = null;
      String defaultRowLabel = null;
      profiles = new ArrayList(profileName.length);
      for (int i = 0; i < profileName.length; i++)
      {
        Hashtable profileInfo = olsUserManager.getProfileInfo(dirCtx, realm, policyName, profileName[i]);
        maximumReadLabel = (String)profileInfo.get("MAXREAD_LABEL");
        maximumWriteLabel = (String)profileInfo.get("MAXWRITE_LABEL");
        minimumWriteLabel = (String)profileInfo.get("MINWRITE_LABEL");
        privileges = (String)profileInfo.get("PRIVILEGES");
        defaultReadLabel = (String)profileInfo.get("DEFREAD_LABEL");
        defaultRowLabel = (String)profileInfo.get("DEFROW_LABEL");
        UserProfileAttr userProfileAttr = new UserProfileAttr();
      }

    } catch (LbacException e)
    {
      e.printStackTrace();
    } catch (NamingException e)
    {
      e.printStackTrace();
    }
    return profiles;
  }

  /**
   * Looks up a single profile by exact, case-sensitive name and returns its labels, privileges and
   * member users. The result is null when the policy has no profiles or when none matches.
   * profileName must not be null, since equals is called on it. Only the first matching name is
   * read, and each member costs an extra getUserStatus call.
   */
  public static UserProfileAttr getProfile(DirContext dirCtx, String realm, String policyName, String profileName, Locale locale)
    throws EntDBSecException
  {
    UserProfileAttr userProfileAttr = null;
    try
    {
      OLSUserManager olsUserManager = new OLSUserManager(locale);
      String[] arrProfileName = olsUserManager.getProfiles(dirCtx, realm, policyName);
      if ((arrProfileName == null) || (arrProfileName.length == 0))
      {
        return null;
      }
      String privileges = null;
      String maximumReadLabel = null;
      String maximumWriteLabel = null;
      String minimumWriteLabel = null;
      String defaultReadLabel = null;
      String defaultRowLabel = null;
      for (int i = 0; i < arrProfileName.length; i++)
      {
        if (!(profileName.equals(arrProfileName[i])))
        {
          continue;
        }
        Hashtable profileInfo = olsUserManager.getProfileInfo(dirCtx, realm, policyName, arrProfileName[i]);
        privileges = (String)profileInfo.get("PRIVILEGES");
        maximumReadLabel = (String)profileInfo.get("MAXREAD_LABEL");
        maximumWriteLabel = (String)profileInfo.get("MAXWRITE_LABEL");
        minimumWriteLabel = (String)profileInfo.get("MINWRITE_LABEL");
        defaultReadLabel = (String)profileInfo.get("DEFREAD_LABEL");
        defaultRowLabel = (String)profileInfo.get("DEFROW_LABEL");

        // USERLIST is cast to a String[] of member DNs, and each DN is paired with its status to
        // form a User, keeping the array's order.
        String[] user = (String[])profileInfo.get("USERLIST");
        List users = new ArrayList(user.length);
        for (int j = 0; j < user.length; j++)
        {
          String userDn = user[j];
          users.add(new User(userDn, getUserStatus(dirCtx, realm, userDn)));
        }
        userProfileAttr = new UserProfileAttr();
        userProfileAttr.setPolicyName(policyName);
        userProfileAttr.setProfileName(profileName);
        userProfileAttr.setPrivileges(privileges);
        userProfileAttr.setMaximumReadLabel(maximumReadLabel);
        userProfileAttr.setMaximumWriteLabel(maximumWriteLabel);
        userProfileAttr.setMinimumWriteLabel(minimumWriteLabel);
        userProfileAttr.setDefaultReadLabel(defaultReadLabel);
        userProfileAttr.setDefaultRowLabel(defaultRowLabel);
        userProfileAttr.setUsers(users);
        break;
      }
    } catch (LbacException le)
    {
      s_log.error(le.getMessage(), le);
      throw new EntDBSecException(le.getMessage(), le.getMessage(), le);
    } catch (NamingException e)
    {
      s_log.error(e.getMessage(), e);
      throw new EntDBSecException(e.getMessage(), e.getMessage(), e);
    }

    return userProfileAttr;
  }

  /**
   * Creates the profile first and then adds each listed user by DN; a null or empty user list ends
   * the work right after creation. If a later step fails, the just-created profile is dropped, and
   * the original error is still thrown even if that drop fails. A failure inside createProfile
   * itself leaves isProfileCreated false, so nothing is dropped.
   */
  public static void createUserProfile(DirContext dirCtx, String realmDn, UserProfileAttr userProfileAttr, Locale locale)
    throws EntDBSecException
  {
    OLSUserManager userManager = new OLSUserManager(locale);
    boolean isProfileCreated = false;
    String policyName = userProfileAttr.getPolicyName();
    String profileName = userProfileAttr.getProfileName();
    try
    {
      String maximumReadLabel = userProfileAttr.getMaximumReadLabel();
      String maximumWriteLabel = userProfileAttr.getMaximumWriteLabel();
      String minimumWriteLabel = userProfileAttr.getMinimumWriteLabel();
      String defaultReadLabel = userProfileAttr.getDefaultReadLabel();
      String defaultRowLabel = userProfileAttr.getDefaultRowLabel();
      String privileges = userProfileAttr.getPrivileges();
      // An empty privileges string is sent to createProfile as null; null and non-empty values
      // pass through unchanged.
      if ((privileges != null) && (privileges.length() == 0))
      {
        privileges = null;
      }

      userManager.createProfile(dirCtx, realmDn, policyName, profileName, maximumReadLabel, maximumWriteLabel, minimumWriteLabel, defaultReadLabel, defaultRowLabel, privileges);
      // Set only after createProfile returns, this flag tells the catch blocks whether there is a
      // profile to roll back.
      isProfileCreated = true;

      List users = userProfileAttr.getUsers();
      if ((users == null) || (users.isEmpty()))
      {
        return;
      }

      for (ListIterator li = users.listIterator(); li.hasNext(); )
      {
        User user = (User)li.next();
        userManager.addUser(dirCtx, realmDn, policyName, profileName, user.getDn());
      }
    } catch (LbacException le)
    {
      s_log.error(le.getMessage(), le);

      if (isProfileCreated)
      {
        deleteProfileOnException(dirCtx, realmDn, policyName, profileName, locale);
      }
      throw new EntDBSecException(le.getMessage(), le.getMessage(), le);
    } catch (NamingException e)
    {
      s_log.error(e.getMessage(), e);
      if (isProfileCreated)
      {
        deleteProfileOnException(dirCtx, realmDn, policyName, profileName, locale);
      }
      throw new EntDBSecException(e.getMessage(), e.getMessage(), e);
    }
  }

  /**
   * A failed drop is only logged here, so the caller can go on to throw the error that triggered
   * the rollback rather than the drop's error.
   */
  private static void deleteProfileOnException(DirContext dirCtx, String realmDn, String policyName, String profileName, Locale locale)
  {
    try
    {
      deleteProfile(dirCtx, realmDn, policyName, profileName, locale);
    } catch (EntDBSecException edbse)
    {
      s_log.error(edbse); 
    }
  }
  

  /**
   * Drops the profile from the policy; policy and directory errors are logged and rethrown wrapped
   * in EntDBSecException.
   */
  public static void deleteProfile(DirContext dirCtx, String realmDn, String policyName, String profileName, Locale locale)
    throws EntDBSecException
  {
    OLSUserManager userManager = new OLSUserManager(locale);
    try
    {
      userManager.dropProfile(dirCtx, realmDn, policyName, profileName);
    }
    catch (LbacException e) 
    {
      s_log.error(e); 
      throw new EntDBSecException(e);
    }
    catch (NamingException e) 
    { 
      s_log.error(e);
      throw new EntDBSecException(e);
    }
  }
  
  /**
   * Applies the difference between the original and current user lists to the profile. Users Util
   * picks for removal are dropped first, then users it picks for addition are added; labels and
   * privileges are not changed here. Each successful call is recorded in an undo list, so when a
   * policy error stops a loop, restoreUserProfileForEdit reverses only what actually happened. The
   * error is rethrown either way, and a failed restore is logged as fatal.
   */
  public static void editUserProfile(DirContext dirCtx, String realmDn, UserProfileAttr currUserProfileAttr, UserProfileAttr origUserProfileAttr, Locale locale)
    throws EntDBSecException
  {
    OLSUserManager userManager = new OLSUserManager(locale);
    // This map is the undo record read by restoreUserProfileForEdit, so its keys must match the
    // ones that method looks up. The two lists are stored by reference, so users appended during
    // the loops below reach a restore without being put again.
    Map recoverUserProfile = new HashMap();
    List recoverRemoveUsers = new ArrayList();
    List recoverAddUsers = new ArrayList();
    String policyName = currUserProfileAttr.getPolicyName();
    String profileName = currUserProfileAttr.getProfileName();

    try
    {
      // track information in case recover action is needed
      recoverUserProfile.put("DIR_CONTEXT", dirCtx);
      recoverUserProfile.put("REALM_DN", realmDn);
      recoverUserProfile.put("policyName", policyName);
      recoverUserProfile.put("profileName", profileName);
      recoverUserProfile.put("addUser", recoverAddUsers);
      recoverUserProfile.put("removeUser", recoverRemoveUsers);
      
      // Modify the user list
      List currUsers = currUserProfileAttr.getUsers();
      List origUsers = origUserProfileAttr.getUsers();
      Map mapCurrentUsers = Util.getMapFromUsers(currUsers);
      Map mapOriginalUsers = Util.getMapFromUsers(origUsers);
      List listRemoveUser = Util.getListForRemove(mapCurrentUsers, mapOriginalUsers);
      
      if( listRemoveUser != null && !listRemoveUser.isEmpty() ) 
      {
        for( ListIterator li = listRemoveUser.listIterator(); li.hasNext(); )
        {
          User user = (User) li.next();
          userManager.dropUser(dirCtx, realmDn, policyName, profileName, user.getDn());
          recoverAddUsers.add(user);  // track dropped users in case they need to be added
        }
      }
      
      // Add any new users.
      List listAddUser = Util.getListForAdd(mapCurrentUsers, mapOriginalUsers);
      
      if( listAddUser != null && !listAddUser.isEmpty() )
      {
        for( ListIterator li = listAddUser.listIterator(); li.hasNext(); )
        {
          User user = (User) li.next();
          userManager.addUser(dirCtx, realmDn, policyName, profileName, user.getDn());
          recoverRemoveUsers.add(user);  // track added users in case they need to be dropped
        }
      }
    }
    catch (LbacException le) 
    { 
      s_log.error(le.getMessage(), le);
      boolean result = restoreUserProfileForEdit(recoverUserProfile, locale);
      if( !result ) 
      {
        // We couldn't restore the edit changes. This is bad.
        s_log.fatal("Unable to recover the changes made to User Profile: "+profileName);
      }
      throw new EntDBSecException(le.getMessage(), le.getMessage(), le);
    }
    catch (NamingException e) 
    {
      s_log.error(e.getMessage(), e);
      throw new EntDBSecException(e.getMessage(), e.getMessage(), e);
    }
  }
  
  /**
   * Undoes an edit from its record: users under "removeUser", which the edit added, are dropped
   * first, then users under "addUser", which the edit dropped, are added back. A null or empty
   * record means there is nothing to undo and returns true. Any exception stops the restore where
   * it is, is logged as fatal and returns false, leaving the remaining undo steps unapplied.
   */
  private static boolean restoreUserProfileForEdit(Map mapUserProfile, Locale locale)
  {
    OLSUserManager userManager = new OLSUserManager(locale);
    if( mapUserProfile == null || (mapUserProfile != null && mapUserProfile.isEmpty()) )
    {
      return true;
    }
    else
    {
      try 
      { 
        DirContext dirCtx = (DirContext) mapUserProfile.get("DIR_CONTEXT");
        String realmDn = (String)mapUserProfile.get("REALM_DN");
        String policyName = (String)mapUserProfile.get("policyName");
        String profileName = (String)mapUserProfile.get("profileName");
        // Worked example: the edit dropped A, then added B, then failed while adding C. The record
        // then holds removeUser=[B] and addUser=[A], so this drops B and then re-adds A.
        if( mapUserProfile.containsKey("removeUser"))
        {
          List listRemoveUser = (List) mapUserProfile.get("removeUser");
          if( listRemoveUser != null && !listRemoveUser.isEmpty() ) 
          {
            for( ListIterator li = listRemoveUser.listIterator(); li.hasNext(); )
            {
              User user = (User) li.next();
              userManager.dropUser(dirCtx, realmDn, policyName, profileName, user.getDn());
            }
          }
        }
        if( mapUserProfile.containsKey("addUser") )
        {
          List listAddUser = (List) mapUserProfile.get("addUser");
          if( listAddUser != null && !listAddUser.isEmpty() )
          {
            for( ListIterator li = listAddUser.listIterator(); li.hasNext(); )
            {
              User user = (User) li.next();
              userManager.addUser(dirCtx, realmDn, policyName, profileName, user.getDn());
            }
          }
        }
      } 
      catch (Exception e)
      {
        s_log.fatal("Unable to recover the changes made by the edit action.", e);
        return false;
      }
    }
    return true;
  }
  
  /**
   * Manual check: connects with fixed settings, lists the policy's profile summaries and then
   * loads each profile in full. The results are discarded and errors are printed.
   */
  public static void main(String[] args)
  {
    String host = "ldap.example";
    String port = "389";
    String bind = "cn=admin,cn=Users,dc=example,dc=com";
    String pass = "<PASSWORD>";
    String realmDn = "dc=example,dc=com";
    String policyName = "SADM";
    Locale locale = Locale.getDefault();

    try
    {
      DirContext dirContext = initOIDContext(host, port, bind, pass);
      List userProfiles = getUserProfilesSummary(dirContext, realmDn, policyName, locale);
      for (ListIterator li = userProfiles.listIterator(); li.hasNext(); )
      {
        UserProfileSummary userProfileSummary = (UserProfileSummary)li.next();
        UserProfileAttr userProfileAttr = getProfile(dirContext, realmDn, policyName, userProfileSummary.getProfileName(), locale);
      }
    }
    catch (EntDBSecException edbse)
    {
      edbse.printStackTrace(); 
    }
    catch (NamingException ne)
    {
      ne.printStackTrace();
    }
    catch (LbacException le)
    {
      le.printStackTrace();
    }
  }
}
