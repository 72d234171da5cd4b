/*
 * Fills a user profile's attributes from the directory: initialize looks up the stored profile by
 * the policy and profile names already on the attribute, copies its privileges, five labels and
 * users onto that same object, and turns lookup failures into AdminObjectException.
 */
package oracle.sysman.emo.adm.security.olsoid;

import java.util.Locale;

import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.adm.sec.olsoid.UserProfileConstants;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.security.common.EntDBSecException;
import oracle.sysman.emo.adm.security.common.EntDBSecInitializer;

import org.apache.log4j.Category;

/*** Initializer class to initialize the UserProfile object

 */
public class UserProfileInitializer extends EntDBSecInitializer
  implements UserProfileConstants
{
  private static final Category s_log = Category.getInstance("olsoid.UserProfileInitializer");

  /***
   * Constructor for UserProfileInitializer
   */
  public UserProfileInitializer()
  {
  }

  /*** Constructor for UserProfileInitializer with locale as parameter
   *
   */
  public UserProfileInitializer(Locale locale)
  {
    super(locale);
  }

  /***
   *  Initializes the attribute and sets the values for attributes
   */
  public void initialize(Attributes attribute, OIDConnection con)throws AdminObjectException
  {
    // The caller must pass a UserProfileAttr whose policy and profile names are already set, as
    // UserProfile.initialize does from its context.
    UserProfileAttr userProfileAttr = (UserProfileAttr)attribute;
    UserProfileAttr loadedProfile = new UserProfileAttr();

    try
    {
      loadedProfile = UserProfileManager.getProfile(con.getDirContext(), con.getRealmDn(),
                                                     userProfileAttr.getPolicyName(), userProfileAttr.getProfileName(), getLocale());
      // The loaded flags travel as a string such as "FULL,READ"; setPrivileges only sets flags to
      // true, so flags already true here stay true.
      userProfileAttr.setPrivileges(loadedProfile.getPrivileges());
      userProfileAttr.setMaximumReadLabel(loadedProfile.getMaximumReadLabel());
      userProfileAttr.setMaximumWriteLabel(loadedProfile.getMaximumWriteLabel());
      userProfileAttr.setMinimumWriteLabel(loadedProfile.getMinimumWriteLabel());
      userProfileAttr.setDefaultReadLabel(loadedProfile.getDefaultReadLabel());
      userProfileAttr.setDefaultRowLabel(loadedProfile.getDefaultRowLabel());
      // The loaded list itself is stored, not a copy.
      userProfileAttr.setUsers(loadedProfile.getUsers());
    }
    catch (EntDBSecException edbse)
    {
      // Runtime exceptions from the lookup pass through unwrapped.
      throw new AdminObjectException(edbse.getMessage(), edbse);
    }
  }
}
