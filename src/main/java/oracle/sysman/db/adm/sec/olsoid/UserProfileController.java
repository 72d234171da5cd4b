/*
 * Serves the web pages that list, view, create, edit and delete the user profiles of one label
 * security policy stored in a directory. A request event goes to an on… handler, which returns the
 * path of the page to show next. State lives between requests in a per-page cache: the chosen
 * policy name, the UserProfile being viewed or built, table lists, and LOV bookkeeping.
 * onSubmitForm binds request fields into the profile's attributes and validates them; onOk or
 * onApply then commit. setRequestAttributes copies what each page needs from the cache into the
 * request before rendering.
 */
package oracle.sysman.db.adm.sec.olsoid;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.directory.DirContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.security.ols.policy.Label;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.sec.common.EntDBSecController;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.sec.OLSOIDMsg;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.security.common.EntDBSecException;
import oracle.sysman.emo.adm.security.olsoid.ComponentTableList;
import oracle.sysman.emo.adm.security.olsoid.DataLabelAttr;
import oracle.sysman.emo.adm.security.olsoid.GroupTableList;
import oracle.sysman.emo.adm.security.olsoid.LabelTableList;
import oracle.sysman.emo.adm.security.olsoid.PolicyManager;
import oracle.sysman.emo.adm.security.olsoid.User;
import oracle.sysman.emo.adm.security.olsoid.UserProfile;
import oracle.sysman.emo.adm.security.olsoid.UserProfileAttr;
import oracle.sysman.emo.adm.security.olsoid.UserProfileManager;
import oracle.sysman.emo.adm.security.olsoid.UserProfileTableList;
import oracle.sysman.emo.adm.security.olsoid.UserTableList;
import oracle.sysman.emo.util.UIXDataSource;

import org.apache.log4j.Category;

/**
 * Every on… handler returns the page path to render next. The same page paths appear as literals
 * throughout, so renaming a page means changing every comparison in setRequestAttributes,
 * getHeader, onSubmitForm, validate, onGoto and getHelpTopic.
 */
public class UserProfileController extends EntDBSecController
  implements UserProfileConstants
{
  /*---------------------------------------------------------------------
   * 
   * Static Class Data Members
   * 
   *---------------------------------------------------------------------*/

  private static final Category s_log = Category.getInstance
    ( "olsoid.UserProfileController"
    );


  /*---------------------------------------------------------------------
   * 
   * Overridden Life Cycle Methods
   * 
   *---------------------------------------------------------------------*/

  protected Object getBean(
    PageInfo pageInfo
    )
  {
    // Returns the current attributes of the profile cached under "userProfile", or null when
    // nothing is cached there. Nearly every handler casts the result to UserProfileAttr, and
    // onSubmitForm returns null at once when it is null.
    Object         bean = null;
    Object         emo  = null;
    
    // The locale is set on each fetch so that text the profile produces follows the browser of the
    // current request, not the one that first built it.
    emo = getCachedObject(pageInfo, "userProfile");
    if(emo != null)
    {
      ((UserProfile)emo).setLocale(getClientLocale(pageInfo));
      
      bean = ((AdminObject)emo).getCurrentAttributes();
    }
    return bean;
  }



  /**
   * Shows the profile list for the policy chosen on the policy list page. The policy name is
   * resolved first from the posted table selection, then from the cache, and is cached for every
   * later handler. The profile table is then rebuilt from the directory under the realm of the
   * current connection.
   */
  public String enterDefaultPage(
    PageInfo      pageInfo
    )
    throws ServletException, IOException
  {
    OIDConnection          conn              = getOIDConnection(pageInfo);
    DirContext             dirCtx            = conn.getDirContext();
    String                 realmDn           = conn.getRealmDn();
    Locale                 clientLocale      = getClientLocale(pageInfo);
    HttpServletRequest     request           = pageInfo.getServletRequest();
    String                 policyName        = null;
    // selectedIndex must be a decimal integer string when present, since it is passed to new
    // Integer below.
    String                 selectedIndex     = null;
    
    // Setting the selected policy name in the cache.
    selectedIndex = request.getParameter("policylist:selected");
    
    if (s_log.isDebugEnabled())
      s_log.debug("Selected Index: "+ selectedIndex);
    
    // selected index is null when the user lands back on this page
    // Eg: When confirmation page is displayed, which when answered no, lands back on 
    // this page
    if(selectedIndex == null || selectedIndex.trim().length() == 0)
    {
      policyName = (String) getCachedObject(pageInfo,"policyName");
    }
    // store the currently selected policy name in the page cache
    else
    {
      // "policylist" is read and never written in this class. Its column 0 is taken to be the
      // policy name.
      PolicyTableList policyTableList = (PolicyTableList) getCachedObject(pageInfo,"policylist");
      policyName = (String)policyTableList.getRelativeDataAt(new Integer(selectedIndex),0);
      
      // No policy at the selected index: fall back to the cached policy name
      if (policyName == null)
      {
        policyName = (String)getCachedObject(pageInfo, "policyName");
        // This applies only when the lookup gave no name. For example, with the posted index "-1"
        // and "HR" cached, the name stays "HR" and the table below selects row 0 instead of -1.
        if (new Integer(selectedIndex).intValue() < 0)
          selectedIndex = "0";
      }
      
      if(policyName != null)
          setCachedObject(pageInfo,"policyName",policyName);
      else
        s_log.debug("Could not get PolicyName using index or cache.");
      // Reset the selected index of the policy table every time this page is hit
      policyTableList.setSelected(new Integer(selectedIndex).intValue());
    }

    if (s_log.isDebugEnabled())
      s_log.debug("PolicyName: "+ policyName);
    
    // Setting the User Profile table list in the cache.
    UserProfileTableList  userProfileTableList = new UserProfileTableList(clientLocale);
    // A failed populate goes to handleException, but the table list is still cached below. The
    // list page then renders whatever rows the list holds.
    try
    {
      userProfileTableList.populate(dirCtx,realmDn,policyName);
    }
    catch(EntDBSecException edbse)
    {
      handleException(pageInfo, edbse);
    }
      
    setCachedObject(pageInfo, "userProfileList", userProfileTableList);
    
    // This is the same path that getDefaultPage returns.
    return "/database/security/olsoid/userProfileListPage";
  }



  protected String onView(
    PageInfo      pageInfo
    )
    throws ServletException, IOException
  {
    // Loads an existing profile for viewing. The profile is chosen either by a "profileName"
    // request parameter, which allows a direct link from another page, or by the row selected in
    // the cached profile list.
    UserProfile            userProfile       = null;
    String                 profileName       = null;
    String                 selectedIndex     = null;
    
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onView()");
    
    try
    {
      OIDConnection          conn              = getOIDConnection(pageInfo);
      conn.getDirContext();
      conn.getRealmDn();
      HttpServletRequest     request           = pageInfo.getServletRequest();
      String                 policyName        = (String) getCachedObject(pageInfo,"policyName");
      
      // Check if profile name exists in the request for a deep link
      profileName   = request.getParameter("profileName");
      // A blank or missing profileName means the request came from the list page, so the name is
      // read from the selected row instead.
      if(profileName == null || profileName.trim().length() == 0)
      {
        // This is not a deep link case
        // Get the selected index 
        selectedIndex = request.getParameter("userProfileList:selected");
        
        if (s_log.isDebugEnabled())
          s_log.debug("Selected Index: "+ selectedIndex);
        
        if(selectedIndex == null)
        {
          // With no selection there is no profile to show, so the default list page is returned.
          return loadDefaultPage(pageInfo);
        }
        
        UserProfileTableList  userProfileTableList     = (UserProfileTableList)
                                                          getCachedObject(pageInfo, "userProfileList");
        // get the currently selected profile name
        profileName = (String)userProfileTableList.getRelativeDataAt(new Integer(selectedIndex),0);

      }
      
      if (s_log.isDebugEnabled())
        s_log.debug("Profile Name: "+ profileName);
      
      // The context hands the connection, policy name and profile name to the factory. The policy
      // name is also passed as the object key, so the profile name reaches the factory only
      // through the context attribute.
      AdminObjectContext  admObjCtx  = new AdminObjectContext();
      admObjCtx.setContextAttribute("oidConnection",getOIDConnection(pageInfo));
      admObjCtx.setContextAttribute("policyName",policyName);
      admObjCtx.setContextAttribute("profileName",profileName);
      
      userProfile = (UserProfile) AdminObjectFactory.getExistingObject
                                    ( UserProfile.class
                                    , policyName
                                    , admObjCtx
                                    );
      
      // Set the locale
      userProfile.setLocale(getClientLocale(pageInfo));
      
      if (s_log.isDebugEnabled())
        s_log.debug("Successfully retrived User Profile EMO");      
      // The view page reads its user table from the "userList" key. Edit and the create wizard use
      // "userProfileUserList" instead.
      UserTableList userTableList = new UserTableList(getClientLocale(pageInfo));
      userTableList.populate(userProfile.getUsers());
      // Setting the User Profile EMO in the cache.
      setCachedObject(pageInfo, "userProfile", userProfile);
      setCachedObject(pageInfo, "userList", userTableList);
    }
    catch(AdminObjectException e)
    {
      // Both catch branches report through the superclass handler and then fall through, so the
      // view page is returned even when loading failed. In that case the cache holds whatever was
      // there before.
      super.handleException(pageInfo,e);
    }
    catch (Exception e)
    {
      super.handleException(pageInfo,e);
    }
    
    if (s_log.isDebugEnabled())
      s_log.debug("Exited onView()");
    
    return "/database/security/olsoid/viewUserProfilePage";
  }
  
  
  
  protected String onCreate(
    PageInfo      pageInfo
    )
    throws ServletException, IOException
  {
    // Starts the create wizard. A new UserProfile is cached with the current policy name, along
    // with five empty table lists that the wizard pages fill and edit across requests.
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onCreate()");
    
    String policyName = (String) getCachedObject(pageInfo, "policyName");
    AdminObject            object = null;
    try
    {
      // Create an AdminObject
      object = AdminObjectFactory.getObjectForCreate(UserProfile.class);
      // Set the locale
      ((UserProfile)object).setLocale(getClientLocale(pageInfo));
    }
    catch (AdminObjectException aoe)
    {
      // If the profile cannot be created, nothing is cached. The first wizard page is still
      // returned, with the error recorded by handleException.
      handleException(pageInfo, aoe);
      return "/database/security/olsoid/createUserProfileUsersPage";
    }
    
    ((UserProfile) object).setPolicyName(policyName);
    
    // These keys are later read by setRequestAttributes, by the add and remove handlers, and by
    // handleTrainNavigation. onCreate is the only place in this class that caches them, so wizard
    // pages reached without onCreate find them missing.
    ComponentTableList    levelTableList = new ComponentTableList(getClientLocale(pageInfo));
    ComponentTableList  compartmentTableList     = new ComponentTableList(getClientLocale(pageInfo));
    GroupTableList        groupTableList     = new GroupTableList(getClientLocale(pageInfo));
    UserTableList         userTableList         = new UserTableList(getClientLocale(pageInfo));
    LabelTableList        labelTableList     = new LabelTableList(getClientLocale(pageInfo));
    
    // Cache the new EMO object.
    setCachedObject(pageInfo, "userProfile", object);
    // set empty tables in the cache where rows can be added or deleted
    setCachedObject(pageInfo, "levelUserProfileList", levelTableList);
    // Levels and compartments both use ComponentTableList, so the same type is cached under two
    // different keys.
    setCachedObject(pageInfo, "compartmentUserProfileList", compartmentTableList);
    setCachedObject(pageInfo, "groupUserProfileList", groupTableList);
    setCachedObject(pageInfo, "userProfileUserList", userTableList);
    setCachedObject(pageInfo, "labelList", labelTableList);
    
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onCreate()");
    
    return "/database/security/olsoid/createUserProfileUsersPage";
  }
  
  
  
  protected String onEdit(
    PageInfo      pageInfo
    )
    throws ServletException, IOException
  {
    // Loads a profile for editing and caches its users as a table under "userProfileUserList". The
    // edit page and onRemoveUsers read that table.
    UserProfile            userProfile       = null;  
    String                 profileName       = null;
    String                 selectedIndex     = null;
    
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onEdit()");
    
    try
    {
      OIDConnection          conn              = getOIDConnection(pageInfo);
      conn.getDirContext();
      conn.getRealmDn();
      HttpServletRequest     request           = pageInfo.getServletRequest();
      String                 policyName        = (String) getCachedObject(pageInfo,"policyName");
      
      // Get the selected index 
      selectedIndex = request.getParameter("userProfileList:selected");
      
      if (s_log.isDebugEnabled())
        s_log.debug("Selected Index: "+ selectedIndex);
      
      // With no list selection, the profile already cached is reused. onApply and onRevert
      // re-enter onEdit this way, to rebuild the users table from the profile after a commit or a
      // revert.
      if(selectedIndex == null || selectedIndex.trim().length() == 0)
      {
        userProfile = (UserProfile) getEMO(pageInfo);  
        if (s_log.isDebugEnabled())
          s_log.debug("Retrieved DataLabel EMO from cache.");
      }
      // end if
      else
      {
        UserProfileTableList  userProfileTableList     = (UserProfileTableList)
                                                          getCachedObject(pageInfo, "userProfileList");
        // get the currently selected profile name
        profileName = (String)userProfileTableList.getRelativeDataAt(new Integer(selectedIndex),0);
        if (s_log.isDebugEnabled())
          s_log.debug("Profile Name: "+ profileName);
        
        AdminObjectContext  admObjCtx  = new AdminObjectContext();
        admObjCtx.setContextAttribute("oidConnection",getOIDConnection(pageInfo));
        admObjCtx.setContextAttribute("policyName",policyName);
        admObjCtx.setContextAttribute("profileName",profileName);
        
        // This load mirrors the one in onView. The policy name is both the key and a context
        // attribute.
        userProfile = (UserProfile) AdminObjectFactory.getExistingObject
                                      ( UserProfile.class
                                      , policyName
                                      , admObjCtx
                                      );
        
        // Set the locale
        userProfile.setLocale(getClientLocale(pageInfo));
        
        if (s_log.isDebugEnabled())
          s_log.debug("Successfully retrived User Profile EMO"); 
      }
      // end else
      
      UserTableList userTableList = new UserTableList(getClientLocale(pageInfo));
      // The user table is rebuilt from the profile's users on every call, whichever branch
      // produced the profile.
      userTableList.populate(userProfile.getUsers());
    
      // Setting the User Profile EMO in the cache.
      setCachedObject(pageInfo, "userProfile", userProfile);
      // The cached "userProfile" is replaced by the profile loaded here. getBean then sees that
      // object.
      setCachedObject(pageInfo, "userProfileUserList", userTableList);
    }
    catch(AdminObjectException e)
    {
      // Errors are reported, and the edit page is still returned.
      super.handleException(pageInfo,e);
    }
    catch (Exception e)
    {
      super.handleException(pageInfo,e);
    }
    
    if (s_log.isDebugEnabled())
      s_log.debug("Exited onEdit()");
    
    return "/database/security/olsoid/editUserProfilePage";
  }

  
  protected String onDelete(
    PageInfo  pageInfo
    ) throws ServletException, IOException
  {
    // Deletes the profile confirmed on the confirmation page. The index comes from the
    // ConfirmationBean that onConfirm cached, not from the request, because the Yes URL carries
    // only event=delete.
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onDelete()");
    
    HttpServletRequest          request = pageInfo.getServletRequest();
    String                      policyName = null;
    String                      profileName = null;
    Locale                      clientLocale = getClientLocale(pageInfo);
  
    try
    {
      OIDConnection          conn              = getOIDConnection(pageInfo);
      DirContext             oidCtx            = conn.getDirContext();
      String                 realmDn           = conn.getRealmDn();

      
      policyName = (String) getCachedObject(pageInfo,"policyName");
      // This bean is cached only by onConfirm. A delete event that reaches here without a prior
      // confirmation finds no bean.
      ConfirmationBean confirmationBean = (ConfirmationBean) getCachedObject( pageInfo,"confirmationBean");
      
      // Get the selected Index from the conformationBean                                                                                         
      List selectedIndexList = confirmationBean.getSelectedIndices();
      if(s_log.isDebugEnabled() && selectedIndexList != null)
      {
        ListIterator li = selectedIndexList.listIterator();
        while(li.hasNext())
        {
          Object selectedIndexObjTemp = li.next();
          s_log.debug("Selected Index " + li.previousIndex() + ": "+ selectedIndexObjTemp);
        }
      }

      // Only the first selected index is used. onConfirm adds exactly one SelectedIndexBean per
      // confirmation.
      Object selectedIndexObj = confirmationBean.getSelectedIndices().get(0);
      String selectedIndex = null;
      
      // Any other element type leaves selectedIndex null, and the list page is returned below
      // without deleting.
      if ( selectedIndexObj instanceof SelectedIndexBean)
      {
        SelectedIndexBean selectedIndexBean = (SelectedIndexBean) confirmationBean.getSelectedIndices().get(0);
        selectedIndex = selectedIndexBean.getIndex();
      }
      else if(s_log.isDebugEnabled())
      {
        s_log.debug("Selected Index: "+ selectedIndexObj.getClass().getName());
      }

      if(s_log.isDebugEnabled())
        s_log.debug("Selected Index: "+ selectedIndex);
    
      if(selectedIndex == null)
      {
        return "/database/security/olsoid/userProfileListPage";
      }
      
      // The index is resolved against the profile list cached when the confirmation was built. The
      // row at that index at this moment is the one deleted.
      UserProfileTableList  userProfileTableList     = (UserProfileTableList)
                                                        getCachedObject(pageInfo, "userProfileList");
      // get the currently selected profile name
      profileName = (String)userProfileTableList.getRelativeDataAt(new Integer(selectedIndex),0);

      if(s_log.isDebugEnabled())
      {
        s_log.debug("Policy Name  : "+ policyName);
        s_log.debug("Profile Name : "+ profileName);
      }

      // The profile is deleted in the directory first. The matching row is then removed from the
      // cached list, so the list page shows the change without a new directory query.
      UserProfileManager.deleteProfile(oidCtx,realmDn,policyName,profileName, clientLocale);
      userProfileTableList.removeRelativeRow(new Integer(selectedIndex));
      if(s_log.isInfoEnabled())
        s_log.info("Deleted Profile: " + profileName + ".");
      
      ResourceBundle rb = getBundle(pageInfo);
      // The message pattern receives the profile name as its only argument.
      MessageFormat msgFmt = new MessageFormat(rb.getString("USER_PROFILE_DELETED_SUCCESSFULLY"));    
      Object args[] = { profileName };
      
      Hashtable info = new Hashtable();
      info.put("titleText", rb.getString("INFORMATION"));
      info.put("mainText", msgFmt.format(args));
      
      // The info table is put straight on the request, not in the cache. It shows only on the page
      // this request renders.
      request.setAttribute("info", info);
      if (s_log.isDebugEnabled())
        s_log.debug("Exited onDelete()");
    }
    catch(EntDBSecException edbse)
    {
      // On failure the row stays in the list. The error text gets the profile name and the
      // exception message as its two arguments.
      Hashtable errors = new Hashtable();
      ResourceBundle rb = getBundle(pageInfo);
      MessageFormat msgFmt = new MessageFormat(rb.getString("USER_PROFILE_UNABLE_TO_DELETE"));    
      Object args[] = { profileName,edbse.getMessage() };
      
      errors.put("titleText", rb.getString("ERROR"));
      errors.put("mainText", msgFmt.format(args));
      request.setAttribute("errors", errors);
    }
    
    return "/database/security/olsoid/userProfileListPage";

  }
  
  protected String onApply(
    PageInfo pageInfo
    )
    throws ServletException, IOException
  {
    // Saves edits to an existing profile. The form is bound and validated first, the profile is
    // committed only if its current attributes differ from the original, and the page named in the
    // "pageName" parameter is returned in every case.
    HttpServletRequest     request  = pageInfo.getServletRequest();
    OIDConnection          conn     = getOIDConnection(pageInfo);
    
    // Validate the page before applying it
    try
    {
      // onSubmitForm writes the posted fields into the cached attributes as it validates. A
      // failure here leaves the profile partly updated and shows the same page again with the
      // errors.
      Hashtable errors = onSubmitForm(pageInfo, null);
      if(errors != null && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        return request.getParameter("pageName");
      }
    }
    catch(Exception e)
    {
      handleException(pageInfo, e);
      return request.getParameter("pageName");
    }
    
    UserProfile userProfile = (UserProfile) getEMO(pageInfo);
    userProfile.setLocale(getClientLocale(pageInfo));
    
    // Verify if the user has updated any of the fields    
    try
    {
      // Only a profile in editing mode is compared and committed. Otherwise nothing is committed
      // and no message is set, and only the list refresh below runs.
      if(userProfile.isEditing())
      {
        UserProfileAttr curr = (UserProfileAttr) userProfile.getCurrentAttributes();
        UserProfileAttr orig = (UserProfileAttr) userProfile.getOriginalAttributes();
        
        // If curr equals orig, the user changed nothing, and the "no action performed" message is
        // shown instead of a commit.
        if(!curr.equals(orig))
        {
          // Commit the results to the DB
          userProfile.commit(conn);
          
          // Reload the edited profile into the cache
          onEdit(pageInfo);
          
          // set the info to be displayed
          // User Profile has been updated successfully.
          ResourceBundle rb = getBundle(pageInfo);
          // The pattern's single argument is the profile name.
          MessageFormat msgFmt = new MessageFormat(rb.getString("USER_PROFILE_UPDATED_SUCCESSFULLY"));
          Object args[] = { userProfile.getProfileName() };
          
          Hashtable info = new Hashtable();
          info.put("titleText", rb.getString("INFORMATION"));
          info.put("mainText", msgFmt.format(args));
          
          request.setAttribute("info", info);
        }
        else
        {
          // same information is being entered as in the EMO in the cache.
          ResourceBundle rb = getBundle(pageInfo);
          String message    = rb.getString("V_NO_ACTION_PERFORMED");
          
          Hashtable info = new Hashtable();
          info.put("titleText", rb.getString("INFORMATION"));
          info.put("mainText", message);
          
          request.setAttribute("info", info);
        }
        // end else
      }
    }
    catch(AdminObjectException aoe)
    {
      // After a failed commit the list is rebuilt from the directory. The list page then reflects
      // what was stored, not what the user tried to save.
      handleException(pageInfo, aoe);
      resetUserProfileListInCache(pageInfo);
      return request.getParameter("pageName");
    }
    
    // On success the list is rebuilt too, so a changed profile shows its stored values.
    resetUserProfileListInCache(pageInfo);
    
    return request.getParameter("pageName");
  }


  private void resetUserProfileListInCache(
    PageInfo      pageInfo
    )
  {
    // Rebuilds the cached "userProfileList" from the directory for the cached policy name. It is
    // the same load as in enterDefaultPage, but it does not touch the policy table selection.
    String policyName = (String) getCachedObject(pageInfo, "policyName");
    
    if (s_log.isDebugEnabled())
      s_log.debug("PolicyName: "+ policyName);
    
    OIDConnection          conn              = getOIDConnection(pageInfo);
    DirContext             dirCtx            = conn.getDirContext();
    String                 realmDn           = conn.getRealmDn();

    // Setting the User Profile table list in the cache.
    UserProfileTableList  userProfileTableList = new UserProfileTableList(getClientLocale(pageInfo));
    try
    {
      userProfileTableList.populate(dirCtx,realmDn,policyName);
    }
    catch(EntDBSecException edbse)
    {
      // Populate failures are reported, and the list is still cached, so later lookups by index
      // work on whatever rows the list holds.
      handleException(pageInfo, edbse);
    }
    
    setCachedObject(pageInfo, "userProfileList", userProfileTableList);

  }



  protected String onRevert(
    PageInfo pageInfo
    )
    throws ServletException, IOException
  {
    // The superclass revert runs first. onEdit then rebuilds the cached users table from the
    // reverted profile, so the edit page does not show users from before the revert.
    String returnUrl = super.onRevert(pageInfo);
    onEdit(pageInfo);
    return returnUrl;
  }
  
  
  
  protected String onOk(
    PageInfo      pageInfo
    )
    throws ServletException, IOException
  {
    // Finishes the create wizard. The form is bound and validated, the profile is committed only
    // when it is in creating mode, and then the default list page is returned.
    HttpServletRequest     request  = pageInfo.getServletRequest();
    
    try
    {
      OIDConnection          conn        = getOIDConnection(pageInfo);
      // onSubmitForm() updates the attribute values in the EMO.
      Hashtable errors = onSubmitForm(pageInfo, null);
      if(errors != null && !errors.isEmpty())
      {
        // Validation errors keep the user on the current wizard page, and nothing is committed.
        request.setAttribute("errors", errors);
        return request.getParameter("pageName");
      }
      
      // Get the EMO from the cache.
      UserProfile userProfile = (UserProfile) getEMO(pageInfo);
      // An object that is not in creating mode skips the commit. The list page is still returned
      // without any message.
      userProfile.setLocale(getClientLocale(pageInfo));
      // If the EMO is in creating mode then commit changes to database
      if (userProfile.isCreating())
      {
        // Commit the results to the DB
        userProfile.commit(conn);
        
        // set the info to be displayed
        // User Profile has been added successfully.
        ResourceBundle rb = getBundle(pageInfo);
        MessageFormat msgFmt = new MessageFormat(rb.getString("USER_PROFILE_CREATED_SUCCESSFULLY"));
        Object args[] = { userProfile.getProfileName() };
        
        Hashtable info = new Hashtable();
        info.put("titleText", rb.getString("INFORMATION"));
        info.put("mainText", msgFmt.format(args));
        
        request.setAttribute("info", info);
      }
    }
    catch(AdminObjectException aoe)
    {
      // A failed commit leaves the new profile in the cache. The current page is shown again, so
      // the user can correct the input and press OK again.
      handleException(pageInfo, aoe);
      resetUserProfileListInCache(pageInfo);
      return request.getParameter("pageName");
    }
    catch(Exception e)
    {
      handleException(pageInfo, e);
      resetUserProfileListInCache(pageInfo);
      return request.getParameter("pageName");
    }
    
    // The list is rebuilt from the directory so that the new profile appears on the list page.
    resetUserProfileListInCache(pageInfo);
    
    return getDefaultPage();
  }

  

  protected String onCancel(
    PageInfo      pageInfo
    )
    throws ServletException, IOException
  {
    // Leaves the wizard. Only "userProfile" is removed; the wizard table lists stay cached until
    // the next onCreate replaces them.
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onCancel");
    
    // When the wizard is cancelled, remove the cached EMO object.
    removeCachedObject(pageInfo, "userProfile");
    
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onCancel");
    
    return "/database/security/olsoid/userProfileListPage";
  }
  
  
  
  protected String onAdd(
    PageInfo      pageInfo
    )
    throws ServletException, IOException
  {
    // Returns null without doing anything. Adding rows is done by the event-specific handlers
    // reached through onEvent.
    return null;
  }
  
  
  
  
  protected String onRemove(
    PageInfo      pageInfo
    )
    throws ServletException, IOException
  {
    // Returns null without doing anything. Removing rows is done by onRemoveUsers, onRemoveLevels,
    // onRemoveCompartments and onRemoveGroups, reached through onEvent.
    return null;
  }


  
  // This method can be overridden to load the default page based on some parameters
  // contained in EMO
  protected String loadDefaultPage(
    PageInfo      pageInfo
    )
    throws ServletException, IOException
  {
    // onView and onConfirm return this path when the request has no selection.
    return getDefaultPage();
  }  
  


  protected void setRequestAttributes(
    PageInfo               pageInfo
    )
  {
    // Before a page renders, copies into request attributes the cached objects that page reads. It
    // also adds the LOV URLs the page's buttons call, and the attributes common to all pages:
    // action, pageName, header, title, and any errors or info left in the cache.
    if (s_log.isDebugEnabled())
      s_log.debug("Entered setRequestAttributes");
    
    UserProfile            profile      = null;
    HttpServletRequest     request      = pageInfo.getServletRequest();
    String                 pageName     = pageInfo.getFileName();
    
    if (s_log.isDebugEnabled())
      s_log.debug("Page Name: "+ pageName);
    
    if(pageName != null)
    {
      if(pageName.equals(getDefaultPage()))
      {
        // for User Profile Home Page
        if (s_log.isDebugEnabled())
          s_log.debug("Setting request attributes for User Profiles Home Page.");
        
        // The list page reads "userProfileList". A missing list is put on the request as null.
        UserProfileTableList userProfileTableList = (UserProfileTableList) getCachedObject(pageInfo, 
          "userProfileList");
        if(userProfileTableList != null)
        {
          if (s_log.isDebugEnabled())
            s_log.debug("Length of the User Profile table list: "+ userProfileTableList.getLength());
        }
        request.setAttribute("userProfileList", userProfileTableList);
      }
      else if(pageName.equals("/database/security/olsoid/viewUserProfilePage"))
      {
        // for View User Profile
        if (s_log.isDebugEnabled())
          s_log.debug("Setting request attributes for View User Profile Page.");
      
        // The view page reads the profile and the "userList" table that onView cached.
        profile = (UserProfile) getCachedObject(pageInfo, "userProfile");
        
        UserTableList userTableList = (UserTableList) getCachedObject(pageInfo, "userList");
        if(userTableList != null)
        {
          if (s_log.isDebugEnabled())
            s_log.debug("Length of the User table list: "+ userTableList.getLength());
        }
        request.setAttribute("userProfile", profile);
        request.setAttribute("userList", userTableList);
      }
      else if(pageName.equals("/database/security/olsoid/editUserProfilePage"))
      {
        // for Edit User Profile
        if (s_log.isDebugEnabled())
          s_log.debug("Setting request attributes for Edit User Profile Page.");
      
        profile      = (UserProfile) getCachedObject(pageInfo, "userProfile");
        UserTableList  userTableList = (UserTableList) getCachedObject(pageInfo, "userProfileUserList");
        
        if(userTableList != null)
        {
          if (s_log.isDebugEnabled())
            s_log.debug("Length of the User table list: "+ userTableList.getLength());
        }
        
        // The LOV URL fires the showUserLov event and carries this page's name. onEvent routes
        // that event to onShowUsersLov.
        String lovDestURL =
          getLOVDestUrl(pageInfo,
            "/console/database/EntDBSec/OLSOID/UserProfileController",
            "showUserLov",
            pageName,
            null);
    
        // The attribute holds a JavaScript call text, showLov('url'), which the page attaches to
        // its button.
        request.setAttribute("lovDestForUsers","showLov('"+lovDestURL+"')");
        request.setAttribute("userProfile", profile);
        request.setAttribute("userProfileUserList",userTableList);
      }
      else if(pageName.equals("/database/security/olsoid/createUserProfileUsersPage")
      || pageName.equals("/database/security/olsoid/createUserProfileAuthTypePage")
      || pageName.equals("/database/security/olsoid/createUserProfilePrivilegesPage")
      || pageName.equals("/database/security/olsoid/createUserProfileMaxReadPage")
      || pageName.equals("/database/security/olsoid/createUserProfileLabelPage")
      || pageName.equals("/database/security/olsoid/createUserProfileReviewPage"))
      {
        // for Create User Profile Wizard
        profile = (UserProfile) getEMO(pageInfo);
        // Every wizard page gets the profile under construction, so that fields bound by
        // onSubmitForm can be shown again when the user returns to a step.
        request.setAttribute("userProfile",profile);
        
        if(pageName.equals("/database/security/olsoid/createUserProfileUsersPage"))
        {
          // The users step reads the table that onAddUsers fills and onRemoveUsers shrinks.
          UserTableList userTableList = (UserTableList) getCachedObject(pageInfo, "userProfileUserList");
          
          request.setAttribute("userProfileUserList",userTableList);
          
          String lovDestURL =
           getLOVDestUrl(pageInfo,
             "/console/database/EntDBSec/OLSOID/UserProfileController",
              "showUserLov",
              pageName,
              null);
            
          request.setAttribute("lovDestForUsers","showLov('"+lovDestURL+"')");
                
        }
        else if(pageName.equals("/database/security/olsoid/createUserProfileAuthTypePage"))
        {
          //do nothing
        }
        else if(pageName.equals("/database/security/olsoid/createUserProfilePrivilegesPage"))
        {
          //do nothing
        }
        else if(pageName.equals("/database/security/olsoid/createUserProfileMaxReadPage"))
        {
          // The max-read step shows the level, compartment and group tables that onAddLevel,
          // onAddCompartment and onAddGroup fill.
          ComponentTableList    levelTableList = (ComponentTableList) getCachedObject(pageInfo, "levelUserProfileList");
          ComponentTableList  compartmentTableList = (ComponentTableList) getCachedObject(pageInfo, "compartmentUserProfileList");
          GroupTableList         groupTableList = (GroupTableList) getCachedObject(pageInfo, "groupUserProfileList");
          if(levelTableList != null)
          {
            if(s_log.isDebugEnabled())
            {
              // The three lengths are logged together only when the level table exists.
              s_log.debug("Length of Level table list: "+ levelTableList.getLength());
              s_log.debug("Length of Compartment table list: "+ compartmentTableList.getLength());
              s_log.debug("Length of Group table list: "+ groupTableList.getLength());
            }
          }
          
          // Set the LOV
          String levelLovDestURL =
            getLOVDestUrl(pageInfo,
              "/console/database/EntDBSec/OLSOID/UserProfileController",
              "showLevelLov",
              null,
              null);
    
          // The selection fires showLevelLov. onShowLevelLov offers the levels that onSubmitForm
          // cached from the authorization type step.
          request.setAttribute("levelLovDestURL","showLov('"+levelLovDestURL+"')");
          
          // Set the LOV
          String compartmentLovDestURL =
            getLOVDestUrl(pageInfo,
              "/console/database/EntDBSec/OLSOID/UserProfileController",
              "showCompartmentLov",
              null,
              null);
    
          // This LOV fires showCompartmentLov, which loads all compartments of the cached policy.
          request.setAttribute("compartmentLovDestURL","showLov('"+compartmentLovDestURL+"')");
          
          // Set the LOV
          String groupLovDestURL =
            getLOVDestUrl(pageInfo,
              "/console/database/EntDBSec/OLSOID/UserProfileController",
              "showGroupLov",
              null,
              null);
    
          // This LOV fires showGroupLov, which loads all groups of the cached policy.
          request.setAttribute("groupLovDestURL","showLov('"+groupLovDestURL+"')");
            
          request.setAttribute("levelUserProfileList",levelTableList);
          request.setAttribute("compartmentUserProfileList",compartmentTableList);
          request.setAttribute("groupUserProfileList",groupTableList);
        }
        else if(pageName.equals("/database/security/olsoid/createUserProfileLabelPage"))
        {
          // The labels step edits five label rows in "labelList". handleTrainNavigation fills that
          // list when the step is entered.
          LabelTableList labelTableList = (LabelTableList) getCachedObject(pageInfo,
            "labelList");
          
          request.setAttribute("labelList",labelTableList);
          
          // These three LOVs use the showMax… events. They are limited to the levels at or below
          // the maximum read level, and to the compartments and groups of the maximum read label.
          String levelLovDestURL =
            getLOVDestUrl(pageInfo,
              "/console/database/EntDBSec/OLSOID/UserProfileController",
              "showMaxLevelLov",
              null,
              null);
    
          request.setAttribute("levelLovDestURL","showLov('"+levelLovDestURL+"')");
          
          // Set the LOV
          String compartmentLovDestURL =
            getLOVDestUrl(pageInfo,
              "/console/database/EntDBSec/OLSOID/UserProfileController",
              "showMaxCompartmentLov",
              null,
              null);
    
          request.setAttribute("compartmentLovDestURL","showLov('"+compartmentLovDestURL+"')");
          
          // Set the LOV
          String groupLovDestURL =
            getLOVDestUrl(pageInfo,
              "/console/database/EntDBSec/OLSOID/UserProfileController",
              "showMaxGroupLov",
              null,
              null);
    
          request.setAttribute("groupLovDestURL","showLov('"+groupLovDestURL+"')");
        }
        else if(pageName.equals("/database/security/olsoid/createUserProfileReviewPage"))
        {
          // The review step shows the same user table that the users step edited.
          UserTableList userTableList = (UserTableList) getCachedObject(pageInfo, "userProfileUserList");
          
          request.setAttribute("userProfileUserList",userTableList);
        }
      
        
      }
      else if(pageName.equals("/database/security/olsoid/levelListPage")
        || pageName.equals("/database/security/olsoid/compartmentListPage") 
          || pageName.equals("/database/security/olsoid/groupListPage"))
      {
        if(s_log.isDebugEnabled())
          s_log.debug("Setting request attributes for Page: "+ pageName);

        // The event name cached by the show…Lov handler tells the LOV page which event to post
        // when a value is picked. For example, onShowLevelLov caches "addLevel", and
        // onShowMaxLevelLov caches "addMaxLevel".
        String eventName = (String) getCachedObject(pageInfo, "eventName");
        if (s_log.isDebugEnabled())
          s_log.debug("Event Name: "+ eventName);
        
        request.setAttribute("eventName", eventName);
        
        if(pageName.equals("/database/security/olsoid/levelListPage"))
        {
          // The level LOV page reads "levelList", which is filled from either "level" or
          // "maxLevels" depending on which show handler ran.
          ComponentTableList levelTableList = (ComponentTableList) getCachedObject(pageInfo, "levelList");
          if(levelTableList != null)
          {
            if(s_log.isDebugEnabled())
              s_log.debug("Length of the Level table list: "+ levelTableList.getLength());          
          }
          request.setAttribute("levelList", levelTableList);
        } 
        else if(pageName.equals("/database/security/olsoid/compartmentListPage"))
        {
          ComponentTableList compartmentTableList = (ComponentTableList) getCachedObject(pageInfo, "compartmentList");
          if(compartmentTableList != null)
          {
            if(s_log.isDebugEnabled())
              s_log.debug("Length of the Compartment table list: "+ compartmentTableList.getLength());          
          }
          request.setAttribute("compartmentList", compartmentTableList);
        } 
        else if(pageName.equals("/database/security/olsoid/groupListPage"))
        {
          GroupTableList groupTableList = (GroupTableList) getCachedObject(pageInfo, "groupList");
          if(groupTableList != null)
          {
            if(s_log.isDebugEnabled())
              s_log.debug("Length of the Group table list: "+ groupTableList.getLength());          
          }
          request.setAttribute("groupList", groupTableList);
        }      
      }
      else if(pageName.equals("/database/security/olsoid/userListPage"))
      {
        // The user LOV page reads "userList", which onShowUsersLov leaves empty and onSearchUser
        // fills.
        request.setAttribute("userList", getCachedObject(pageInfo, "userList"));
        request.setAttribute("eventName", getCachedObject(pageInfo, "eventName"));
      }
      else if(pageName.equals("/database/security/olsoid/closeLov"))
      {
        // Set the parent destination url
        String parentDestURL =
          getLOVDestUrl(pageInfo,
            "/console/database/EntDBSec/OLSOID/UserProfileController",
            "refresh",
            null,
            null);
    
        request.setAttribute("parentDestUrl",parentDestURL);
      }
    }
    
    // Every page posts back to this controller, and pageName lets the handlers return to the page
    // that posted.
    request.setAttribute("action", "/console/database/EntDBSec/OLSOID/UserProfileController");
    request.setAttribute("pageName", pageName);
    
    String header = getHeader(pageInfo);
    
    request.setAttribute("header", header);
    // The window title is the window title text followed directly by the header from getHeader,
    // with no separator added here.
    request.setAttribute("title", getWindowTitleText(pageInfo) + header);
    
    // Errors and info left in the cache by an earlier request are moved to the request once and
    // then removed. They therefore display on exactly one render.
    Hashtable errors = (Hashtable)getCachedObject(pageInfo,"errors");
    if(errors != null && !errors.isEmpty())
    {
      // Add this Hashtable as a request attribute
      request.setAttribute("errors",errors);

      // Remove the object from the PageCache
      removeCachedObject(pageInfo,"errors");
    }

    Hashtable info = (Hashtable) getCachedObject(pageInfo, "info");
    if(info != null && !info.isEmpty())
    {
      request.setAttribute("info",info);
      removeCachedObject(pageInfo,"info");
    }
  }
  
  
  public String onConfirm(
    PageInfo               pageInfo
    )
    throws ServletException, IOException
  {
    // Builds the delete confirmation for the profile selected in the list. The bean is put on the
    // request for the confirmation page, and also cached for onDelete.
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onConfirm()");

    HttpServletRequest     request         = pageInfo.getServletRequest();
    String                 profileName       = null;
    ConfirmationBean       confirmationBean = new ConfirmationBean();

    // Get the selected index 
    String selectedIndex = request.getParameter("userProfileList:selected");

    if (s_log.isDebugEnabled())
      s_log.debug("Selected Index: "+ selectedIndex);
      
    if(selectedIndex == null)
    {
      // With nothing selected, the list page is shown again and no bean is cached.
      return loadDefaultPage(pageInfo);
    }

    UserProfileTableList  userProfileTableList     = (UserProfileTableList)
                                                      getCachedObject(pageInfo, "userProfileList");
    
    // get the currently selected user profile name
    profileName = (String)userProfileTableList.getRelativeDataAt(new Integer(selectedIndex),0);
    
    if (s_log.isDebugEnabled())
      s_log.debug("Profile Name: "+ profileName);
    
    // The message argument comes from getCommaSeparatedDeleteObjectNames, which here covers this
    // single name.
    confirmationBean.addDeleteObjectName(profileName);
        
    // set the url to be called when the user clicks "Yes" on the confimation page
    StringBuffer  yesButtonUrl = new StringBuffer( "/em/console/database/EntDBSec/OLSOID/UserProfileController" );
    yesButtonUrl.append("?");
    yesButtonUrl.append( "event=");
    yesButtonUrl.append( "delete");
    confirmationBean.setYesButtonUrl(yesButtonUrl.toString());
    
    // set the url to be called when the user clicks "No" on the confimation page
    StringBuffer  noButtonUrl  = new StringBuffer( "/em/console/database/EntDBSec/OLSOID/UserProfileController" );
    noButtonUrl.append("?");
    noButtonUrl.append( "event=");
    noButtonUrl.append( "load");
    confirmationBean.setNoButtonUrl(noButtonUrl.toString());
    
    // Add the hidden variable profile name.
    confirmationBean.addSelectedIndex(new SelectedIndexBean(selectedIndex,profileName));
      
    ResourceBundle rb = getBundle(pageInfo); 
    MessageFormat msgFmt = new MessageFormat(rb.getString("USER_PROFILE_CONFIRMATION_ON_DELETE"));    
    Object args[] = {confirmationBean.getCommaSeparatedDeleteObjectNames()};
    
    confirmationBean.setMessageText(msgFmt.format(args));
    request.setAttribute("confirmationBean",confirmationBean);

    setCachedObject(pageInfo, "confirmationBean", confirmationBean);

    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onConfirm()");

    return "/database/security/olsoid/confirmationPage";
  }


  public String onShowLevelLov(
    PageInfo               pageInfo
    )
  {
    // Opens the level LOV of the max-read step with the levels cached under "level". onSubmitForm
    // caches that list when the authorization type step is bound with a type other than
    // grantPrivOnly.
    pageInfo.getServletRequest();
    ComponentTableList     levelTableList = null;
    String                 policyName = null;
    List                   levels = null;
    
    policyName = (String) getCachedObject(pageInfo,"policyName");
    
    levels = (List) getCachedObject(pageInfo, "level");
    levelTableList = new ComponentTableList(getClientLocale(pageInfo));
    levelTableList.populate(levels);
        
    setCachedObject(pageInfo, "levelList", levelTableList);
    // The LOV page posts addLevel on selection, which onEvent sends to onAddLevel.
    setCachedObject(pageInfo, "eventName", "addLevel");
    
    return "/database/security/olsoid/levelListPage";
  }


  public String onShowCompartmentLov(
    PageInfo               pageInfo
    )
  {
    pageInfo.getServletRequest();
    ComponentTableList     compartmentTableList = null;
    String                 policyName = null;
    
    policyName = (String) getCachedObject(pageInfo,"policyName");
    
    try
    {
      // The compartment list for the cached policy comes from Util.getUIXDataSource. If that
      // throws, null is cached, and the LOV page gets no table.
      compartmentTableList = (ComponentTableList)Util.getUIXDataSource(pageInfo,
                                                            "compartmentList",
                                                            policyName,
                                                            true);
    }
    catch (EntDBSecException edbse)
    {
      handleException(pageInfo, edbse);
    }
        
    setCachedObject(pageInfo, "compartmentList", compartmentTableList);
    // The LOV page posts addCompartments, which onAddCompartment handles.
    setCachedObject(pageInfo, "eventName",
                      "addCompartments");
    
    return "/database/security/olsoid/compartmentListPage";
  }          
  
 
                  
  public String onShowGroupLov(
    PageInfo               pageInfo
    )
  {
    pageInfo.getServletRequest();
    GroupTableList         groupTableList = null;
    String                 policyName = null;
    
    policyName = (String) getCachedObject(pageInfo,"policyName");
    
    try
    {
      // Groups are loaded the same way as compartments, and null is cached on failure.
      groupTableList = (GroupTableList)Util.getUIXDataSource(pageInfo,
                                                              "groupList",
                                                              policyName,
                                                              true);
    }
    catch (EntDBSecException edbse)
    {
      handleException(pageInfo, edbse);
    }
        
    setCachedObject(pageInfo, "groupList", groupTableList);
    // The LOV page posts addGroups, which onAddGroup handles.
    setCachedObject(pageInfo, "eventName",
                      "addGroups");
    
    return "/database/security/olsoid/groupListPage";
  }
  
  
  public String onShowMaxLevelLov(
    PageInfo               pageInfo
    )
  {
    // Opens the level LOV for one cell of the labels step. The cell's row and column come from the
    // request as integer strings and are cached for onAddMaxLevel.
    HttpServletRequest     request = pageInfo.getServletRequest();
    ComponentTableList     levelTableList = null;
    String                 policyName = null;
    Integer                rowIndex = null;
    Integer                colIndex  = null;
    UserProfileAttr        attr = null;
    List                  maxLevels = null;
    
    policyName = (String) getCachedObject(pageInfo,"policyName");
    
    rowIndex = new Integer(request.getParameter("rowIndex"));
    colIndex = new Integer(request.getParameter("columnIndex"));
    attr = (UserProfileAttr) getBean(pageInfo);
    
    levelTableList = new ComponentTableList(getClientLocale(pageInfo));
    // "maxLevels" holds only the levels whose tag is at or below the maximum read level, as cached
    // by onSubmitForm on the max-read step.
    maxLevels = (List) getCachedObject(pageInfo, "maxLevels");
    levelTableList.populate(maxLevels);
    
    setCachedObject(pageInfo, "levelList", levelTableList);
    setCachedObject(pageInfo, "rowIndex", rowIndex);
    setCachedObject(pageInfo, "columnIndex", colIndex);
    // The addMaxLevel event makes onAddMaxLevel write the pick into the cached cell.
    setCachedObject(pageInfo, "eventName",
                      "addMaxLevel");
    
    return "/database/security/olsoid/levelListPage";
  }
  
  
  public String onShowMaxCompartmentLov(
    PageInfo               pageInfo
    )
  {
    // Opens the compartment LOV for one label cell. Only compartments already in the maximum read
    // label are offered, so a lower label cannot name a compartment the maximum read label lacks.
    HttpServletRequest     request = pageInfo.getServletRequest();
    Integer                rowIndex = null;
    Integer                colIndex  = null;
    UserProfileAttr        attr = null;
    ComponentTableList     compartmentTableList = null;
    String                 policyName = null;
    
    rowIndex = new Integer(request.getParameter("rowIndex"));
    colIndex = new Integer(request.getParameter("columnIndex"));
    attr = (UserProfileAttr) getBean(pageInfo);
    
    policyName = (String) getCachedObject(pageInfo,"policyName");
    
    compartmentTableList = new ComponentTableList(getClientLocale(pageInfo));
    // The choices come from the bean's maximum read label, not from the policy.
    compartmentTableList.populate(attr.getMaximumReadDataLabel().getCompartments());
        
    setCachedObject(pageInfo, "compartmentList", compartmentTableList);
    setCachedObject(pageInfo, "rowIndex", rowIndex);
    setCachedObject(pageInfo, "columnIndex", colIndex);
    setCachedObject(pageInfo, "eventName",
                      "addMaxCompartments");
    
    return "/database/security/olsoid/compartmentListPage";
  }


  public String onShowMaxGroupLov(
    PageInfo               pageInfo
    )
  {
    // Opens the group LOV for one label cell, limited to the groups of the maximum read label, and
    // caches the row and column for onAddMaxGroups.
    HttpServletRequest     request = pageInfo.getServletRequest();
    Integer                rowIndex = null;
    Integer                colIndex  = null;
    UserProfileAttr        attr = null;
    GroupTableList         groupTableList = null;
    String                 policyName = null;
    
    rowIndex = new Integer(request.getParameter("rowIndex"));
    colIndex = new Integer(request.getParameter("columnIndex"));
    attr = (UserProfileAttr) getBean(pageInfo);
    
    policyName = (String) getCachedObject(pageInfo,"policyName");
    
    groupTableList = new GroupTableList(getClientLocale(pageInfo));
    groupTableList.populate(attr.getMaximumReadDataLabel().getGroups());
        
    setCachedObject(pageInfo, "groupList", groupTableList);
    setCachedObject(pageInfo, "rowIndex", rowIndex);
    setCachedObject(pageInfo, "columnIndex", colIndex);
    setCachedObject(pageInfo, "eventName",
                      "addMaxGroups");
    
    return "/database/security/olsoid/groupListPage";
  }


  public String onShowUsersLov(
    PageInfo               pageInfo
    )
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onShowUsersLov()");

    HttpServletRequest     request = pageInfo.getServletRequest();
    // The user LOV opens with an empty table, which onSearchUser fills.
    UserTableList          userTableList = new UserTableList(getClientLocale(pageInfo));
    
    request.getParameter("pageName");

    // The table is left empty here; it is populated by the user search.
    
    setCachedObject(pageInfo, "userList", userTableList);
    // The addUser event makes onAddUsers copy the picked rows into the profile.
    setCachedObject(pageInfo, "eventName","addUser");

    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onShowUsersLov()");

    return "/database/security/olsoid/userListPage";
  }
  


  /**
   * Return the destination URL used by LOV search results.
   * @param pageInfo
   * @return the destination URL
   */
  protected String getLOVDestUrl(
    PageInfo      pageInfo,
    String        baseUrl,
    String        event,
    String        destPageName,
    String        uniqueParams
    )
  {
    // Builds a URL to this controller from the request's context path and baseUrl. It carries
    // event, plus pageName when given, plus one extra parameter parsed from uniqueParams.
    HttpServletRequest     request  = pageInfo.getServletRequest();
    String                 lovDest  = new String();
    // The url parameters (event, page name and the optional unique parameter)
    // that are passed to getURL() together with the base url.
    Hashtable props = new Hashtable();
    props.put("event", event);
    if(destPageName != null)
      props.put("pageName",destPageName);
    if(uniqueParams != null )
    {
      // uniqueParams is one "?key=value" or "&key=value" pair. The first character is dropped, so
      // "&id=5" adds key "id" with value "5". The text must contain '=' for indexOf to work.
      props.put(uniqueParams.substring(1,uniqueParams.indexOf("=")),uniqueParams.substring(uniqueParams.indexOf("=")+1));
    }

    // URLUtil.getURL joins the base and the parameter table.
    lovDest = URLUtil.getURL(request.getContextPath() + baseUrl, props);
    return lovDest;
  }

  protected String onAddUsers(
    PageInfo               pageInfo
    )
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onAddUsers()");

    // Copies the rows picked in the user LOV into the profile. The selection is read from the
    // posted "userList" data set and resolved against the cached "userList" table that
    // onSearchUser filled.
    HttpServletRequest     request = pageInfo.getServletRequest();

    UserTableList userTableList = (UserTableList) getCachedObject(pageInfo, "userList");
    UserTableList userProfileUserTableList = (UserTableList) getCachedObject(pageInfo, "userProfileUserList");
    UserProfileAttr          userProfileAttr   = (UserProfileAttr) getBean(pageInfo);
    List selectedUsers = new ArrayList();

    ServletRequestDataSet dset = new ServletRequestDataSet(request, "userList");
    
    // Null means the request carried no selection for the table.
    int[] selIndices = MultipleSelectionBean.getSelectedIndices(dset);

    if(selIndices != null)
    {
      if(s_log.isDebugEnabled())
      {
      StringBuffer selectedIndices = new StringBuffer();
 
      for(int i=0;i<selIndices.length;i++)
        {
          if(selectedIndices.length() != 0)
            selectedIndices.append(",");

          selectedIndices.append(selIndices[i]);
        }
        s_log.debug("Selected Indices: "+ selectedIndices);
      }

      for(int rowIndex=0;rowIndex<selIndices.length;rowIndex++)
      {
        // In the user table, column 2 holds the user DN and column 1 holds the status. Each picked
        // row becomes a User with both.
        String dn     = (String) userTableList.getRelativeDataAt(selIndices[rowIndex],2);
        String status = (String) userTableList.getRelativeDataAt(selIndices[rowIndex],1);
        User user = new User(dn,status);
        selectedUsers.add(user);
        if(s_log.isInfoEnabled())
          s_log.info("Selected user '"+dn+"' from Users table list.");
      }
      
      //reset the user profileUserTableList
      userProfileUserTableList.populateNew(selectedUsers);
      
      // The profile's user list is taken from the table after it is repopulated, so the bean and
      // the displayed table hold the same users.
      userProfileAttr.setUsers(userProfileUserTableList.getList());
      
    }
    else // no rows were selected from the LOV
    {
      if(s_log.isInfoEnabled())
        s_log.info("Selected indices retrieved from request is null. Returning to the Policy Advanced tab without doing anything.");
    }


    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onAddUsers()");

    // closeLov closes the pop-up, and its refresh URL redraws the parent page.
    return "/database/security/olsoid/closeLov";
  }
  





  protected String onRemoveUsers(
    PageInfo               pageInfo
    )
    throws ServletException, IOException
  {
    // Removes the selected rows from the profile's user table, then sets the profile's users from
    // the table.
    HttpServletRequest     request = pageInfo.getServletRequest();

    UserTableList userProfileUserTableList = (UserTableList) getCachedObject(pageInfo, "userProfileUserList");

    ServletRequestDataSet dset = new ServletRequestDataSet(request, "userProfileUserList");

    // The selection is read from the "userProfileUserList" data set posted by the page that shows
    // that table.
    int[] selIndices = MultipleSelectionBean.getSelectedIndices(dset);

    // nothing to remove when no rows were selected
    if(selIndices != null)
    {
      if(s_log.isDebugEnabled())
      {
        for(int i=0;i<selIndices.length;i++)
        {
          s_log.debug("selIndices: "+selIndices[i]);
        }
      }

      // loop from the last row to the first row so as to maintain the indices of rows
      // that have not yet been deleted
      for(int rowIndex = selIndices.length-1;rowIndex >= 0; rowIndex--)
      {
        // Rows go last to first so earlier indices stay valid. With rows 2 and 5 selected,
        // removing 5 first leaves row 2 where it was; removing 2 first would shift old row 5 to 4.
        String userDn = (String) userProfileUserTableList.getRelativeDataAt(selIndices[rowIndex],2);
        userProfileUserTableList.removeRelativeRow(selIndices[rowIndex]);
        if(s_log.isInfoEnabled())
          s_log.info("Removed User: "+userDn+" from User Table List.");
      }
    }

  /*
  ** Now we check the table length after it has been resized
  ** if there are no rows on the current page render the previous page
  ** this logic doesn't take into consideration if a request to render
  ** a later page is made
  */
  if (userProfileUserTableList.getLength() <= 9)
    userProfileUserTableList.setStartIndex(1);
  else if (userProfileUserTableList.getLength() % 10 == 0)
  {
    // For example, 9 or fewer rows reset the start index to 1, and 20 rows give a start of 11, the
    // last full page. With 15 rows the start index is unchanged.
    userProfileUserTableList.setStartIndex((userProfileUserTableList.getLength() -
                                     10) + 1);
    if(s_log.isDebugEnabled())
      s_log.debug("Set the Start Index to "+userProfileUserTableList.getStartIndex());
  }
                                     
    if(s_log.isDebugEnabled())
      s_log.debug("Table length: "+ userProfileUserTableList.getLength());

    ((UserProfileAttr)getBean(pageInfo)).setUsers(userProfileUserTableList.getList());

    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onRemoveUsers()");

    // The page that posted the removal is shown again.
    return request.getParameter("pageName");
   }
 
 
  
  private Label getSelectedLevel(
    PageInfo               pageInfo
    )
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered getSelectedLevel");

    // Builds a Label from the row picked in the cached "levelList" table. It returns null when the
    // request has no selection for that table.
    HttpServletRequest     request = pageInfo.getServletRequest();

    ComponentTableList levelTableList  = (ComponentTableList) getCachedObject(pageInfo, "levelList");

    String selectedIndex = request.getParameter("levelList:selected");

    if(s_log.isDebugEnabled())
      s_log.debug("Selected Index: "+ selectedIndex);

    if(selectedIndex != null && selectedIndex.trim().length() != 0)
    {
      // The value must be a decimal integer string.
      int intSelectedIndex = Integer.parseInt(selectedIndex);

      // In the level table, column 0 holds the long name, column 1 the short name, and column 2
      // the numeric tag as a Long.
      String shortName  = (String) levelTableList.getRelativeDataAt(intSelectedIndex,1);
      String longName   = (String) levelTableList.getRelativeDataAt(intSelectedIndex,0);
      Long   numTag     = (Long) levelTableList.getRelativeDataAt(intSelectedIndex,2);

      // Label takes the tag as a string, then the short name, then the long name.
      Label level = new Label(numTag.toString(),shortName,longName);
      if(s_log.isInfoEnabled())
        s_log.info("Selected level '"+longName+"' from Level table list.");

      if(s_log.isDebugEnabled())
        s_log.debug("Exiting getSelectedLevel");

      return level;
    }
    return null; 
  }                                             
  
  
  
  
  
  private List getSelectedCompartments(
    PageInfo               pageInfo
    )
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered getSelectedCompartments");

    // Builds Labels from the rows selected in the cached "compartmentList". The result holds one
    // Label per selected row, in selection order, or null when nothing is selected.
    HttpServletRequest     request = pageInfo.getServletRequest();

    ComponentTableList tableList  = (ComponentTableList) getCachedObject(pageInfo, "compartmentList");

    List selectedCompartments = new ArrayList();

    ServletRequestDataSet dset = new ServletRequestDataSet(request, "compartmentList");
    
    int[] intSelectedIndices = MultipleSelectionBean.getSelectedIndices(dset);

    // An empty or missing selection gives null, not an empty list. Callers pass that null on to
    // populateNew and setCompartments.
    if(intSelectedIndices != null && intSelectedIndices.length != 0)
    {
      if(s_log.isDebugEnabled())
      {
        for(int i=0;i<intSelectedIndices.length;i++)
        {
          s_log.debug("Selected Indices: "+ intSelectedIndices[i]);
        }
      }

      for(int rowIndex=0;rowIndex<intSelectedIndices.length;rowIndex++)
      {
        String shortName  = (String) tableList.getRelativeDataAt(intSelectedIndices[rowIndex],1);
        String longName   = (String) tableList.getRelativeDataAt(intSelectedIndices[rowIndex],0);
        // The columns are the same as in the level table: long name, short name, and numeric tag.
        Long   numTag     = (Long) tableList.getRelativeDataAt(intSelectedIndices[rowIndex],2);

        Label label = new Label(numTag.toString(),shortName,longName);

        if(s_log.isInfoEnabled())
          s_log.info("Selected compartment '"+longName+"' from Level table list.");

        selectedCompartments.add(label);
      }

      if(s_log.isDebugEnabled())
        s_log.debug("No. of Selected Compartments: "+selectedCompartments.size());

      if(s_log.isDebugEnabled())
        s_log.debug("Exiting getSelectedCompartments");

      return selectedCompartments;
    }
    return null;
  }
  
  
  
  private List getSelectedGroups(
    PageInfo               pageInfo
    )
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered getSelectedGroups");

    // Builds Labels from the rows selected in the cached "groupList", or returns null when none
    // are selected.
    HttpServletRequest     request = pageInfo.getServletRequest();

    GroupTableList tableList  = (GroupTableList) getCachedObject(pageInfo, "groupList");

    List selectedGroups = new ArrayList();

    ServletRequestDataSet dset = new ServletRequestDataSet(request, "groupList");
    
    int[] intSelectedIndices = MultipleSelectionBean.getSelectedIndices(dset);

    if(intSelectedIndices != null && intSelectedIndices.length != 0)
    {
      if(s_log.isDebugEnabled())
      {
        for(int i=0;i<intSelectedIndices.length;i++)
        {
          s_log.debug("Selected Indices: "+ intSelectedIndices[i]);
        }
      }

      for(int rowIndex=0;rowIndex<intSelectedIndices.length;rowIndex++)
      {
        String shortName  = (String) tableList.getRelativeDataAt(intSelectedIndices[rowIndex],1);
        String longName   = (String) tableList.getRelativeDataAt(intSelectedIndices[rowIndex],0);
        Long   numTag     = (Long) tableList.getRelativeDataAt(intSelectedIndices[rowIndex],2);
        // Group rows have a fourth column, the parent, which is passed to the four-argument Label.
        String parent     = (String) tableList.getRelativeDataAt(intSelectedIndices[rowIndex],3);
        Label label = new Label(numTag.toString(),shortName,longName,parent);

        if(s_log.isInfoEnabled())
          s_log.info("Selected group '"+longName+"' from Group table list.");

        selectedGroups.add(label);
      }

      if(s_log.isDebugEnabled())
        s_log.debug("No. of Selected Groups: "+selectedGroups.size());

      if(s_log.isDebugEnabled())
        s_log.debug("Exiting getSelectedGroups");

      return selectedGroups;
    }
    return null;
  }


  private Map getLabelTableData(
    PageInfo               pageInfo
    )
  {
    // Reads the five label rows of the labels step from request parameters and turns them into
    // DataLabelAttr objects. The result is keyed by ARR_LABEL[row]; onSubmitForm reads it back
    // under "maxWrite", "minWrite", "defaultRead" and "defaultRow".
    if (s_log.isDebugEnabled())
      s_log.debug("Entered getLabelTableData");
    
    Map labels = new HashMap(4);
    
    HttpServletRequest     request = pageInfo.getServletRequest();
    
    LabelTableList labelTableList  = (LabelTableList) getCachedObject(pageInfo, "labelList");
    
    UserProfileAttr           attr = (UserProfileAttr) getBean(pageInfo);
    Map                     mapLevels = null;
    Map                     mapCompartments = null;
    Map                     mapGroups = null;
    
    // The three maps are looked up below by the short names typed in the request. Levels come from
    // the "maxLevels" list, and compartments and groups come from the maximum read label.
    mapLevels = Util.getMapFromLabel((List) getCachedObject(pageInfo, "maxLevels"));
    mapCompartments = Util.getMapFromLabel(attr.getMaximumReadDataLabel().getCompartments());
    mapGroups = Util.getMapFromLabel(attr.getMaximumReadDataLabel().getGroups());
    
    // Request keys are built as prefix plus row name. For example, row 4 reads "leveldefaultRow",
    // "compartmentsdefaultRow" and "groupsdefaultRow".
    String parameterNames[] = {"maxRead","maxWrite","minWrite","defaultRead","defaultRow"};
    
    // Row order is max read, max write, min write, default read, default row. validate uses the
    // same order for its message names.
    for(int rowIndex=0;rowIndex<5;rowIndex++)
    {
      DataLabelAttr dlAttr = new DataLabelAttr();
        
      String level = null;
      String compartments = null;
      String groups = null;
      
      level = request.getParameter("level"+parameterNames[rowIndex]);

      if(s_log.isDebugEnabled())
        s_log.debug("Level "+rowIndex+": "+level);
      
      // A level short name that is not in the map gives a null level, which validate does not
      // catch here; validate checks the table cell text instead.
      Label levelLabel = (Label)mapLevels.get(level);
      dlAttr.setLevel(levelLabel);

      // the min-write label contains only the level value 
      if(rowIndex == 2)
      {
        // Row 2 is stored with only its level set, and compartments and groups are never read for
        // it.
        labels.put(ARR_LABEL[rowIndex],dlAttr);
        continue;
      }
      else
      {
        compartments = request.getParameter("compartments"+parameterNames[rowIndex]);
        groups = request.getParameter("groups"+parameterNames[rowIndex]);

        if(s_log.isDebugEnabled())
          s_log.debug("Compartments "+rowIndex+": "+compartments);
        if(s_log.isDebugEnabled())
          s_log.debug("Groups "+rowIndex+": "+groups);
      }
      
      
      // Each comma-separated short name must be in the map. "A,B" with both known gives two
      // Labels. "A,X" with X unknown sets the whole list to null, discarding A.
      if(compartments != null && compartments.length() != 0)
      {
        List compartmentLabels = new ArrayList();
        
        StringTokenizer tkz = new StringTokenizer(compartments,",");
        while(tkz.hasMoreTokens())
        {
          String shortName = tkz.nextToken();
          Label compartmentLabel = (Label) mapCompartments.get(shortName);
          // if the label is null, it implies that the user has modifed the shortname
          if(compartmentLabel == null)
          {
            compartmentLabels = null;
            break;
          }
          compartmentLabels.add(compartmentLabel);
        }
        
        dlAttr.setCompartments(compartmentLabels);
      }
      else // null or empty
      {
        // A blank field gives an empty list, not null, so the label means "no compartments".
        dlAttr.setCompartments(new ArrayList());
      }
      
      
      // Groups follow the same rule: one unknown short name makes the list null.
      if(groups != null && groups.length() != 0)
      {
        List groupsLabel = new ArrayList();
        
        StringTokenizer tkz = new StringTokenizer(groups,",");
        while(tkz.hasMoreTokens())
        {
          String shortName = tkz.nextToken();
          Label groupLabel = (Label) mapGroups.get(shortName);
          // if label is null then the user has modified the short name
          if(groupLabel == null)
          {
            groupsLabel = null;
            break;
          }
          groupsLabel.add(groupLabel);
        }
        
        dlAttr.setGroups(groupsLabel);
      }
      else // null or empty
      {
        // A blank groups field gives an empty list.
        dlAttr.setGroups(new ArrayList());
      }
      
      labels.put(ARR_LABEL[rowIndex],dlAttr);
    }
    
    // Reset the cached LOV row and column indices.
    removeCachedObject(pageInfo, "rowIndex");
    // The LOV row and column are cleared once the table has been read, so a later LOV pick cannot
    // write into an old cell.
    removeCachedObject(pageInfo, "columnIndex");
      
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting getLabelTableData");

    return labels;
  }   
                    
  
  public String onAddLevel(        
    PageInfo               pageInfo
    )
    throws ServletException, IOException
  {
    // Handles a pick from the level LOV of the max-read step. The level becomes the maximum read
    // level, and the step's level table is refilled with that one row.
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onAddLevel");
  
    // The level table is repopulated with the selected level only.
    Label level = getSelectedLevel(pageInfo);
    
    // Null means nothing was picked. The profile and the table are then left as they were.
    if(level != null)
    {   
      ComponentTableList levelUserProfileTableList  = (ComponentTableList)
                                              getCachedObject(pageInfo, "levelUserProfileList");
      UserProfileAttr           attr = (UserProfileAttr) getBean(pageInfo);                                        
      // set the level in the EMO
      attr.getMaximumReadDataLabel().setLevel(level);
      
      // A one-element list makes the table show only the level just picked, even if a different
      // level was shown before.
      List levels = new ArrayList();
      levels.add(level);
      levelUserProfileTableList.populate(levels);
      
      if(s_log.isDebugEnabled())
        s_log.debug("Length of the Level table list: "+levelUserProfileTableList.getLength());
    }
    else
    {
      if(s_log.isDebugEnabled())
        s_log.debug("No levels selected in the LOV. This can only happen when no levels are added to the poilcy.");
    }
    
    if(s_log.isDebugEnabled())
      s_log.debug("Exiting onAddLevel");
    
    return "/database/security/olsoid/closeLov";
  }
  


  public String onAddCompartment(        
    PageInfo               pageInfo
    )
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onAddCompartment");
    
    // Handles a pick from the compartment LOV of the max-read step. The picked rows go into the
    // step's compartment table, and the maximum read label's compartments are set from that
    // table's list.
    List compartments = getSelectedCompartments(pageInfo);

    ComponentTableList compartmentDataLabelTableList  = (ComponentTableList)
                                            getCachedObject(pageInfo, "compartmentUserProfileList");
    UserProfileAttr           attr = (UserProfileAttr) getBean(pageInfo);

    if(s_log.isDebugEnabled())
      s_log.debug("Before - Compartment table length: "+ compartmentDataLabelTableList.getLength());
    
    // compartments is null when nothing was picked.
    compartmentDataLabelTableList.populateNew(compartments);
    
    if(s_log.isDebugEnabled())
      s_log.debug("After - Compartment table length: "+ compartmentDataLabelTableList.getLength());
    
    // The label takes the table's list, so what the page shows and what is committed come from the
    // same rows.
    attr.getMaximumReadDataLabel().setCompartments(compartmentDataLabelTableList.getList());
    
    if(s_log.isDebugEnabled())
    {
      if(attr.getMaximumReadDataLabel().getCompartments() != null)
        s_log.debug("No. of Compartments in UserProfile EMO: "
          +attr.getMaximumReadDataLabel().getCompartments().size());
    }
    
    if(s_log.isDebugEnabled())
      s_log.debug("Exiting onAddCompartment");
    
    return "/database/security/olsoid/closeLov";
  }
  
  
  public String onAddGroup(        
    PageInfo               pageInfo
    )
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onAddGroup");
    
    // Handles a pick from the group LOV of the max-read step, in the same way as onAddCompartment.
    List groups = getSelectedGroups(pageInfo);
    
    GroupTableList groupDataLabelTableList  = (GroupTableList)
                                                getCachedObject(pageInfo, "groupUserProfileList");
    UserProfileAttr           attr = (UserProfileAttr) getBean(pageInfo);

    if(s_log.isDebugEnabled())
      s_log.debug("Before - Group table length: "+ groupDataLabelTableList.getLength());

    groupDataLabelTableList.populateNew(groups);

    if(s_log.isDebugEnabled())
      s_log.debug("After - Group table length: "+ groupDataLabelTableList.getLength());

    // The maximum read label's groups are set from the table's list.
    attr.getMaximumReadDataLabel().setGroups(groupDataLabelTableList.getList());
    
    if(s_log.isDebugEnabled())
    {
      if(attr.getMaximumReadDataLabel().getGroups() != null)
        s_log.debug("No. of Groups in UserProfile EMO: "
          +attr.getMaximumReadDataLabel().getGroups().size());
    }
    
    if(s_log.isDebugEnabled())
      s_log.debug("Exiting onAddGroup");
    
    return "/database/security/olsoid/closeLov";
  }
  


  protected String onRemoveLevels(
    PageInfo               pageInfo
    )
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onRemoveLevels()");

    // Removes the selected rows from the max-read level table. If any row is removed, the maximum
    // read level is cleared, whichever rows they were; onAddLevel keeps this table to a single
    // row.
    HttpServletRequest     request = pageInfo.getServletRequest();

    ServletRequestDataSet dset = new ServletRequestDataSet(request, "levelUserProfileList");
    
    int[] selIndices = MultipleSelectionBean.getSelectedIndices(dset);

    // With no selection nothing changes, and the same page is shown again.
    if(selIndices != null && selIndices.length != 0)
    {
      if(s_log.isDebugEnabled())
      {
        StringBuffer indices = new StringBuffer();
        for(int i=0; i<selIndices.length; i++)
          indices.append(selIndices[i]+" ");
        
        s_log.debug("Selected Indices: "+indices.toString());
      }

      UserProfileAttr           attr = (UserProfileAttr) getBean(pageInfo);
      
      ComponentTableList levelsTableList  = (ComponentTableList) getCachedObject(pageInfo, "levelUserProfileList");
      
      if(s_log.isDebugEnabled())
        s_log.debug("Table length: "+ levelsTableList.getLength());

      // loop from the last row to the first row so as to maintain the indices of rows
      // that have not yet been deleted
      for(int rowIndex = selIndices.length-1;rowIndex >= 0; rowIndex--)
      {
        // These values are read before the row goes, for the info log line only.
        String longName   = (String) levelsTableList.getRelativeDataAt(selIndices[rowIndex],0);
        String shortName  = (String) levelsTableList.getRelativeDataAt(selIndices[rowIndex],1);
        Long   numTag     = (Long)   levelsTableList.getRelativeDataAt(selIndices[rowIndex],2);

        levelsTableList.removeRelativeRow(selIndices[rowIndex]);
        if(s_log.isInfoEnabled())
          s_log.info("Removed Row "+selIndices[rowIndex]+", "+longName+", "+shortName+", "+numTag+" from Levels table.");
      }
      
      if(s_log.isDebugEnabled())
        s_log.debug("Table length: "+ levelsTableList.getLength()); 
      
      // Set the EMO's attibute to null
      attr.getMaximumReadDataLabel().setLevel(null);
    }
    else
    {
      if(s_log.isInfoEnabled())
        s_log.info("Remove button was clicked on Levels table without selecting any row(s). Returning to the page without doing anything.");
    }


    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onRemoveLevels()");

    return request.getParameter("pageName");
  }


  protected String onRemoveCompartments(
    PageInfo               pageInfo
    )
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onRemoveCompartments()");

    // Removes the selected rows from the max-read compartment table, then sets the maximum read
    // label's compartments from what remains.
    HttpServletRequest     request = pageInfo.getServletRequest();
    
    ServletRequestDataSet dset = new ServletRequestDataSet(request, "compartmentUserProfileList");

    int[] selIndices = MultipleSelectionBean.getSelectedIndices(dset);

    if(selIndices != null && selIndices.length != 0)
    {
      if(s_log.isDebugEnabled())
      {
        StringBuffer indices = new StringBuffer();
        for(int i=0; i<selIndices.length; i++)
          indices.append(selIndices[i]+" ");
        
        s_log.debug("Selected Indices: "+indices.toString());
      }

      UserProfileAttr           attr = (UserProfileAttr) getBean(pageInfo);
      
      ComponentTableList compartmentTableList  = (ComponentTableList) getCachedObject(pageInfo, "compartmentUserProfileList");
      
      if(s_log.isDebugEnabled())
        s_log.debug("Table length: "+ compartmentTableList.getLength());

      // loop from the last row to the first row so as to maintain the indices of rows
      // that have not yet been deleted
      for(int rowIndex = selIndices.length-1;rowIndex >= 0; rowIndex--)
      {
        String longName   = (String) compartmentTableList.getRelativeDataAt(selIndices[rowIndex],0);
        String shortName  = (String) compartmentTableList.getRelativeDataAt(selIndices[rowIndex],1);
        Long   numTag     = (Long)   compartmentTableList.getRelativeDataAt(selIndices[rowIndex],2);

        // Rows are removed from last to first, as in onRemoveUsers, so the remaining selected
        // indices still point at the intended rows.
        compartmentTableList.removeRelativeRow(selIndices[rowIndex]);
        if(s_log.isInfoEnabled())
          s_log.info("Removed Row "+selIndices[rowIndex]+", "+longName+", "+shortName+", "+numTag+" from Compartments table.");
      }

      if(s_log.isDebugEnabled())
        s_log.debug("Table length: "+ compartmentTableList.getLength());

      // The label is updated before the start index is moved, from the shrunken table.
      attr.getMaximumReadDataLabel().setCompartments(compartmentTableList.getList());

      //now we check the table length after it has been resized
      //if there are no rows on the current page render the previous page
      //this logic doesn't take into consideration if a request to render
      //a later page is made

      if (compartmentTableList.getLength() <= 9)
        compartmentTableList.setStartIndex(1);
          
      else if (compartmentTableList.getLength() % 10 == 0)
      {
        // For example, 30 remaining rows give a start index of 21. With 25 rows nothing is moved.
        compartmentTableList.setStartIndex((compartmentTableList.getLength() -
                                   10) + 1);
        if(s_log.isDebugEnabled())
          s_log.debug("Set the Start Index to "
            +compartmentTableList.getStartIndex());
                                   
      }
      
    }
    else
    {
      if(s_log.isInfoEnabled())
        s_log.info("Remove button was clicked on Compartments table without selecting any row(s). Returning to the page without doing anything.");
    }


    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onRemoveCompartments()");

    return request.getParameter("pageName");
  }


  protected String onRemoveGroups(
    PageInfo               pageInfo
    )
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onRemoveGroups()");

    // Removes the selected rows from the max-read group table, then sets the maximum read label's
    // groups from what remains.
    HttpServletRequest     request = pageInfo.getServletRequest();
    
    ServletRequestDataSet dset = new ServletRequestDataSet(request, "groupUserProfileList");

    int[] selIndices = MultipleSelectionBean.getSelectedIndices(dset);

    if(selIndices != null && selIndices.length != 0)
    {
      if(s_log.isDebugEnabled())
        {
        StringBuffer indices = new StringBuffer();
        for(int i=0; i<selIndices.length; i++)
          indices.append(selIndices[i]+" ");
        
        s_log.debug("Selected Indices: "+indices.toString());
      }

      UserProfileAttr           attr = (UserProfileAttr) getBean(pageInfo);
      
      GroupTableList           groupsTableList  = (GroupTableList) getCachedObject(pageInfo, "groupUserProfileList");
      
      if(s_log.isDebugEnabled())
        s_log.debug("Table length: "+ groupsTableList.getLength());

      // loop from the last row to the first row so as to maintain the indices of rows
      // that have not yet been deleted
      for(int rowIndex = selIndices.length-1;rowIndex >= 0; rowIndex--)
      {
        String longName   = (String) groupsTableList.getRelativeDataAt(selIndices[rowIndex],0);
        String shortName  = (String) groupsTableList.getRelativeDataAt(selIndices[rowIndex],1);
        Long   numTag     = (Long)groupsTableList.getRelativeDataAt(selIndices[rowIndex],2);

        groupsTableList.removeRelativeRow(selIndices[rowIndex]);
        if(s_log.isInfoEnabled())
          s_log.info("Removed Row "+selIndices[rowIndex]+", "+longName+", "+shortName+", "+numTag+" from Groups table.");
      }

      if(s_log.isDebugEnabled())
        s_log.debug("Table length: "+ groupsTableList.getLength());
      
      // The label's groups come from the table after removal.
      attr.getMaximumReadDataLabel().setGroups(groupsTableList.getList());
      
      //now we check the table length after it has been resized
      //if there are no rows on the current page render the previous page
      //this logic doesn't take into consideration if a request to render
      //a later page is made
      if (groupsTableList.getLength() <= 9)
        groupsTableList.setStartIndex(1);
      else if (groupsTableList.getLength() % 10 == 0)
      {
        // For example, 10 remaining rows give a start index of 1; the <= 9 branch does not apply
        // to 10.
        groupsTableList.setStartIndex((groupsTableList.getLength() -
                                   10) + 1);
        if(s_log.isDebugEnabled())
          s_log.debug("Set the Start Index to "
            +groupsTableList.getStartIndex());
      }
    }
    else
    {
      if(s_log.isInfoEnabled())
        s_log.info("Remove button was clicked on Groups table without selecting any row(s). Returning to the page without doing anything.");
    }


    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onRemoveGroups()");

    return request.getParameter("pageName");
  }
  



  public String onAddMaxLevel(        
    PageInfo               pageInfo
    )
    throws ServletException, IOException
  {
    // Handles a level pick for one cell of the labels step. The level's short name is written into
    // the cached "labelList" at the row and column that onShowMaxLevelLov cached.
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onAddMaxLevel");
    
    // These Integers were cached by onShowMaxLevelLov. getLabelTableData clears them, and so does
    // onSubmitForm on the labels step for any event except refresh.
    Integer rowIndex    = (Integer) getCachedObject(pageInfo, "rowIndex");
    Integer columnIndex = (Integer) getCachedObject(pageInfo, "columnIndex");
    
    Label level = getSelectedLevel(pageInfo);
    
    LabelTableList labelTableList = (LabelTableList) getCachedObject(pageInfo, "labelList");
    // Only the short name is stored in the cell. getLabelTableData maps it back to a Label through
    // "maxLevels" when the page is next submitted.
    labelTableList.setDataAt(rowIndex, columnIndex, level.getShortName());

    if(s_log.isDebugEnabled())
      s_log.debug("Set Level Short Name: "
        +level.getShortName()+"at "+rowIndex+","+columnIndex);

    if(s_log.isDebugEnabled())
    s_log.debug("Exiting onAddMaxLevel");

    return "/database/security/olsoid/closeLov";
  }


  public String onAddMaxCompartments(        
    PageInfo               pageInfo
    )
    throws ServletException, IOException
  {
    // Handles a compartment pick for one label cell. The picks are wrapped in a DataLabelAttr only
    // so that computeCompartments can turn them into the cell text.
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onAddMaxCompartments");
    
    Integer rowIndex    = (Integer) getCachedObject(pageInfo, "rowIndex");
    Integer columnIndex = (Integer) getCachedObject(pageInfo, "columnIndex");
    
    List compartments = getSelectedCompartments(pageInfo);
    
    DataLabelAttr dataLabelAttr = new DataLabelAttr();
    dataLabelAttr.setCompartments(compartments);

    LabelTableList labelTableList = (LabelTableList) getCachedObject(pageInfo, "labelList");
    // The computed text is what getLabelTableData later splits on commas and looks up by short
    // name.
    labelTableList.setDataAt(rowIndex, columnIndex, dataLabelAttr.computeCompartments());

    if(s_log.isDebugEnabled())
      s_log.debug("Set Compartments Short Name: "
        +dataLabelAttr.computeCompartments()+"at "+rowIndex+","+columnIndex);


    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onAddMaxCompartments");

    return "/database/security/olsoid/closeLov";
  }


  public String onAddMaxGroups(        
    PageInfo               pageInfo
    )
    throws ServletException, IOException
  {
    // Handles a group pick for one label cell, in the same way as onAddMaxCompartments, using
    // computeGroups for the cell text.
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onAddMaxGroups");
    
    Integer rowIndex    = (Integer) getCachedObject(pageInfo, "rowIndex");
    Integer columnIndex = (Integer) getCachedObject(pageInfo, "columnIndex");
    
    List groups = getSelectedGroups(pageInfo);
    
    DataLabelAttr dataLabelAttr = new DataLabelAttr();
    dataLabelAttr.setGroups(groups);
    
    LabelTableList labelTableList = (LabelTableList) getCachedObject(pageInfo, "labelList");
    labelTableList.setDataAt(rowIndex, columnIndex, dataLabelAttr.computeGroups());
    
    if(s_log.isDebugEnabled())
      s_log.debug("Set Groups Short Name: "
        +dataLabelAttr.computeGroups()+"at "+rowIndex+","+columnIndex);

    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onAddMaxGroups");
    return "/database/security/olsoid/closeLov";    
  }    
  

  public String onSearchUser(
    PageInfo               pageInfo
  )
  {
    // Searches the realm's users by the typed prefix, caches the result as "userList" for
    // onAddUsers, and shows the posting page again.
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onSearchUser()");
              
    HttpServletRequest     request  = pageInfo.getServletRequest();
    OIDConnection          conn = getOIDConnection(pageInfo);
    DirContext             oidCtx  = conn.getDirContext();
    String                 realmDn = conn.getRealmDn();
    
    try
    {
      UserTableList userTableList = new UserTableList(getClientLocale(pageInfo));

      String destinationTable =(String) getCachedObject(pageInfo, "destinationTable");

      // A search text is trimmed and given a trailing wildcard, and a blank one becomes a lone
      // wildcard. For example, " smi " becomes "smi*", and "" becomes "*".
      String searchText = request.getParameter("searchText");
      //null means that no search string was specified by the user
      if(searchText != null && searchText.trim().length() != 0)
        searchText = searchText.trim() + "*";
      else
        searchText = "*";
        
      
      // Here searchText ends with '*', so the search below runs with a wildcard pattern.
      if(searchText != null)
      {
        searchText = searchText.trim();
        if(searchText.length() != 0)
        {
          // PolicyManager.searchUsersInARealm runs the pattern against the current connection's
          // realm.
          List users = PolicyManager.searchUsersInARealm(oidCtx,realmDn,searchText);
          userTableList.populate(users);
        }
        else
        {
          if(s_log.isDebugEnabled())
            s_log.debug("User entered space in the search text field and hit the Go button. Will go back to the Select User screen without doing anything.");
        }
      }
      else
      {
        if(s_log.isDebugEnabled())
          s_log.debug("User hit the Go button without entering any value in the search text field. Will go back to the Select User screen without doing anything.");
      }

      // The table is cached because onAddUsers resolves the posted selection indices against this
      // cached copy.
      setCachedObject(pageInfo, "userList", userTableList);
      request.setAttribute("destinationTable",destinationTable);
      request.setAttribute("userList",userTableList);
      request.setAttribute("action", "/console/database/EntDBSec/OLSOID/UserProfileController");
      
    }
    catch (EntDBSecException edbse)
    {
      // A failed search leaves the previous "userList" in the cache and shows the same page.
      handleException(pageInfo, edbse);
    }
    catch(Exception e)
    {
      handleException(pageInfo, e);
    }

    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onSearchUser()");
    
    return request.getParameter("pageName");
  }
   
  
  
  protected String onGoto(
    PageInfo      pageInfo
    )
    throws ServletException, IOException
  {
    // Handles both table paging and moves along the create wizard's train. When the request names
    // a known table source, the superclass handles it as paging. Otherwise the form is bound, and
    // validation errors stop some forward moves.
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onGoto");
    
    String                 pageName = null;
    HttpServletRequest     request  = pageInfo.getServletRequest();
    
    // getUIXDataSource returns null for any source that is not one of the six known table names,
    // such as the train's source.
    if(getUIXDataSource(pageInfo) != null)
    {
      pageName = super.onGoto(pageInfo);
    }
    else
    {
      // This single-argument overload is inherited. The handler's own checkbox-aware version is
      // onSubmitForm(pageInfo, Vector).
      Hashtable errors = onSubmitForm(pageInfo);
      pageName = request.getParameter("pageName");
      String value = request.getParameter("value");
      // Errors block only these forward steps: users to step 2, privileges to 4, max read to 5,
      // and labels to 6. Going back, for example from labels to step 1, is allowed even with
      // errors.
      if(errors != null && !errors.isEmpty() && (
          (
       value.equals("2") && pageName.equals("/database/security/olsoid/createUserProfileUsersPage"))
       || (value.equals("4") && pageName.equals("/database/security/olsoid/createUserProfilePrivilegesPage"))
       || (value.equals("5") && pageName.equals("/database/security/olsoid/createUserProfileMaxReadPage"))
       || (value.equals("6") && pageName.equals("/database/security/olsoid/createUserProfileLabelPage"))
       ))
       {
         request.setAttribute("errors", errors);
         return request.getParameter("pageName");
       }

       // Without blocking errors, the step number in "value" chooses the page.
       pageName = handleTrainNavigation(pageInfo);
    }

    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onGoto");
    
    return pageName;
  }  



  private String handleTrainNavigation(
    PageInfo               pageInfo
    )
  {
    // Maps a train link to a wizard page. It skips the steps that the chosen authorization type
    // makes irrelevant, and fills the labels table when the labels step is entered. Any other
    // source leaves pageName null.
    String                 pageName = null;
    HttpServletRequest     request  = pageInfo.getServletRequest();
    
    try
    {
    
    String source = request.getParameter("source");
    if (s_log.isDebugEnabled())
      s_log.debug("Source: "+ source);
    
    if(source != null && source.equals("createUserProfileTrain"))
    {
      // Get the value passed as part of the hyperlink
      String value = request.getParameter("value");
      
      if (s_log.isDebugEnabled())
        s_log.debug("Value: "+ value);
      
      int intValue = -1;
      
      if(value != null)
      {
        // The value must be a decimal integer string. Otherwise the catch below keeps the current
        // page.
        intValue = Integer.parseInt(value);
        UserProfileAttr           attr = (UserProfileAttr) getBean(pageInfo);
        
        // grantLabelOnly has no privileges step. Step 3 from the authorization type page jumps
        // forward to 4, and from any other page it goes back to 2.
        if(intValue == 3)
        {
          if(attr.getAuthType().equals("grantLabelOnly"))
          {
            String fromPageName = request.getParameter("pageName");
            if(fromPageName.equals("/database/security/olsoid/createUserProfileAuthTypePage"))
              intValue = 4;
            else
              intValue = 2;
            }
          }
        else if(intValue == 4)
        {
          // grantPrivOnly has no label steps. Moving forward to 4 from the privileges page goes to
          // review, step 6.
          if(attr.getAuthType().equals("grantPrivOnly"))
          {
            String fromPageName = request.getParameter("pageName");
            if(fromPageName.equals("/database/security/olsoid/createUserProfilePrivilegesPage"))
              intValue = 6;
          }
        }
        else if(intValue == 5)
        {
          // Coming back from review toward step 5 under grantPrivOnly goes to privileges, step 3.
          if(attr.getAuthType().equals("grantPrivOnly"))
          {
            String fromPageName = request.getParameter("pageName");
            if(fromPageName.equals("/database/security/olsoid/createUserProfileReviewPage"))
              intValue = 3;
          }
        }
        
        // Steps map as follows: 1 users, 2 authorization type, 3 privileges, 4 maximum read, 5
        // labels, 6 review.
        switch(intValue)
        {
          case 1: pageName = "/database/security/olsoid/createUserProfileUsersPage";
                break;
          case 2: pageName = "/database/security/olsoid/createUserProfileAuthTypePage";
                break;
          case 3: pageName = "/database/security/olsoid/createUserProfilePrivilegesPage";
                break;
          case 4: pageName = "/database/security/olsoid/createUserProfileMaxReadPage";
                break;
          case 5: 
                {
                  // On entering the labels step, its five rows are rebuilt from the profile's five
                  // data labels. onSubmitForm on the max-read step sets the lower four to copies
                  // of the maximum read label.
                  LabelTableList labelTableList = (LabelTableList) getCachedObject(pageInfo,"labelList");
                  labelTableList.populate(attr.getMaximumReadDataLabel(),
                                          attr.getMaximumWriteDataLabel(),
                                          attr.getMinimumWriteDataLabel(),
                                          attr.getDefaultReadDataLabel(),
                                          attr.getDefaultRowDataLabel());
                  pageName = "/database/security/olsoid/createUserProfileLabelPage";
                }
                break;
          case 6: pageName = "/database/security/olsoid/createUserProfileReviewPage";
                break;
          default:
                // An unknown step number keeps the current page.
                pageName = request.getParameter("pageName");
                break;
        };
      }
    }
    }
    catch(Exception e)
    {
      // Any failure, such as a missing profile or a non-numeric value, keeps the current page.
      handleException(pageInfo, e);
      pageName = request.getParameter("pageName");
    }
    
    return pageName;
  }
  
  private String onCreateLabels(PageInfo pageInfo)
  {
    // Returns only the labels step path, without touching the cache.
    return "/database/security/olsoid/createUserProfileLabelPage";
  }
  
  
  
  protected String onEvent(
    PageInfo      pageInfo
    )
    throws ServletException, IOException
  {
    // Dispatches the "event" request parameter to its handler and returns that handler's page. A
    // missing or blank event shows the posting page again, and an unknown event returns null.
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onEvent()");
    
    HttpServletRequest     request  = pageInfo.getServletRequest();    
    String                 event    = pageInfo.getServletRequest().getParameter("event");
    String                 forwardUrl = null;
    
    if(event != null && event.trim().length() != 0)
    {
      // Remove actions bind and validate the form first. Validation errors stop the removal and
      // show the same page.
      if(event.equals("removeLevels"))
      {
        // Validate only when
        // Remove Level is clicked
        Hashtable errors = onSubmitForm(pageInfo,null);
        if(errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors",errors);
          forwardUrl = request.getParameter("pageName");          
        } 
        else
        {
          forwardUrl = onRemoveLevels(pageInfo);
        }
      }
      else if(event.equals("removeCompartments"))
      {
        // Validate only when
        // Remove Compartment is clicked
        Hashtable errors = onSubmitForm(pageInfo,null);
        if(errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors",errors);
          forwardUrl = request.getParameter("pageName");           
        } 
        else
        {
          forwardUrl = onRemoveCompartments(pageInfo);
        }
      }
      else if(event.equals("removeGroups"))
      {
        // Validate only when
        // Remove Group is clicked
        Hashtable errors = onSubmitForm(pageInfo,null);
        if(errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors",errors);
          forwardUrl = request.getParameter("pageName");            
        } 
        else
        {
          forwardUrl = onRemoveGroups(pageInfo);
        }
      }
      else if(event.equals("removeUser"))
      {
        // Validate only when
        // Remove User is clicked
        Hashtable errors = onSubmitForm(pageInfo,null);
        if(errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors",errors);
          forwardUrl = request.getParameter("pageName");            
        }  
        else
        {
          forwardUrl = onRemoveUsers(pageInfo);
        }
      }
      else if(event.equals("addLevel"))
      {
        // LOV picks are applied without binding the form. The closeLov page's refresh then redraws
        // the parent page.
        forwardUrl = onAddLevel(pageInfo);
      }
      else if(event.equals("addCompartments"))
      {
        forwardUrl = onAddCompartment(pageInfo);
      }
      else if(event.equals("addGroups"))
      {
        forwardUrl = onAddGroup(pageInfo);
      }
      else if(event.equals("addMaxLevel"))
      {
        forwardUrl = onAddMaxLevel(pageInfo);
      }
      else if(event.equals("addMaxCompartments"))
      {
        forwardUrl = onAddMaxCompartments(pageInfo);
      }
      else if(event.equals("addMaxGroups"))
      {
        forwardUrl = onAddMaxGroups(pageInfo);
      }
      else if(event.equals("addUser"))
      {
        forwardUrl = onAddUsers(pageInfo);    
      }
      else if(event.equals("showLevelLov"))
      {
        // store the values entered on the page before showing the LOV
        onSubmitForm(pageInfo,null);
        // Show-LOV actions bind the form first so that values typed on the page are kept while the
        // pop-up is open. Any validation errors are ignored.
        forwardUrl = onShowLevelLov(pageInfo);
      }
      else if(event.equals("showCompartmentLov"))
      {
        onSubmitForm(pageInfo,null);
        forwardUrl = onShowCompartmentLov(pageInfo);
      }
      else if(event.equals("showGroupLov"))
      {
        onSubmitForm(pageInfo,null);
        forwardUrl = onShowGroupLov(pageInfo);
      }
      else if(event.equals("showUserLov"))
      {
        onSubmitForm(pageInfo,null);
        forwardUrl = onShowUsersLov(pageInfo);
      }
      else if(event.equals("showMaxLevelLov"))
      {
        onSubmitForm(pageInfo,null);
        forwardUrl = onShowMaxLevelLov(pageInfo);
      }
      else if(event.equals("showMaxCompartmentLov"))
      {
        onSubmitForm(pageInfo,null);
        forwardUrl = onShowMaxCompartmentLov(pageInfo);
      }
      else if(event.equals("showMaxGroupLov"))
      {
        onSubmitForm(pageInfo,null);
        forwardUrl = onShowMaxGroupLov(pageInfo);
      }
      else if(event.equals("searchUser"))
      {
        forwardUrl = onSearchUser(pageInfo);
      }
      else if(event.equals("loadCreateUserProfileMaxRead"))
      {
        // This event shows the max-read step directly, without binding or train checks.
        forwardUrl = "/database/security/olsoid/createUserProfileMaxReadPage";
      }
    }
    else
    {
      // Get the current page url from the request object and forward the request to the same
      // page url.
      String pageName = pageInfo.getServletRequest().getParameter("pageName");     
      // With no event, the page that posted is shown again.
      forwardUrl = pageName;
    }
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onEvent() to url -> " + forwardUrl);
    
    return forwardUrl;
  }
  
 
      
  private String getHeader(
    PageInfo               pageInfo
    )
  {
    // Picks the localized header for the current page. Titles on the list, view and edit pages
    // include the policy or profile name. Wizard and LOV pages combine a shared pattern with a
    // step or item key, and unknown pages get null.
    String                 pageName = pageInfo.getFileName();
    pageInfo.getServletRequest();
    String                 policyName  = (String) getCachedObject(pageInfo, "policyName");
    // The profile name comes from the cached profile and is null when none is cached.
    UserProfile            userProfile = (UserProfile) getCachedObject(pageInfo, "userProfile");
    String                 profileName = null;
    
    if(userProfile != null)
    {
      profileName = userProfile.getProfileName();
    }
    String  header = null;
    
    if(pageName != null)
    {
      ResourceBundle      rb = getBundle(pageInfo);
      
      if(pageName.equals("/database/security/olsoid/userProfileListPage"))
      {
        header = Util.getMsgKeyFromResourceBundle(rb,
                                    "USER_PROFILE_PAGE_TITLE",
                                    policyName);
      }
      else if(pageName.equals("/database/security/olsoid/confirmationPage"))
      {
        // The confirmation header comes from the DBObjectMsg bundle, not from the OLSOIDMsg bundle
        // used elsewhere.
        ResourceBundle      dbRb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                   getClientLocale(pageInfo));
        header = dbRb.getString("CONFIRMATION");
      }
      else if(pageName.equals("/database/security/olsoid/viewUserProfilePage"))
      {
        header = Util.getMsgKeyFromResourceBundle(rb,
                                    "VIEW_USER_PROFILE_PAGE_TITLE",
                                    profileName);
      }
      else if(pageName.equals("/database/security/olsoid/editUserProfilePage"))
      {
        header = Util.getMsgKeyFromResourceBundle(rb,"EDIT_USER_PROFILE_PAGE_TITLE",profileName);
      }
      else if(pageName.equals("/database/security/olsoid/createUserProfileUsersPage"))
      {
        // The wizard steps share the CREATE_USER_PROFILE_PAGE_TITLE pattern, with a key for each
        // step.
        header = Util.getMsgKeyValueFromResourceBundle(rb,
                                     "CREATE_USER_PROFILE_PAGE_TITLE",
                                     "USERS");
      }
      else if(pageName.equals("/database/security/olsoid/createUserProfileAuthTypePage"))
      {
        header = Util.getMsgKeyValueFromResourceBundle(rb,
                                     "CREATE_USER_PROFILE_PAGE_TITLE",
                                     "AUTHORIZATION_TYPES");
      }
      else if(pageName.equals("/database/security/olsoid/createUserProfilePrivilegesPage"))
      {
        header = Util.getMsgKeyValueFromResourceBundle(rb,
                                     "CREATE_USER_PROFILE_PAGE_TITLE",
                                     "PRIVILEGES");
      }
      else if(pageName.equals("/database/security/olsoid/createUserProfileMaxReadPage"))
      {
        header = Util.getMsgKeyValueFromResourceBundle(rb,
                                     "CREATE_USER_PROFILE_PAGE_TITLE",
                                     "MAXIMUM_READ_LABEL");
      }
      else if(pageName.equals("/database/security/olsoid/createUserProfileLabelPage"))
      {
        header = Util.getMsgKeyValueFromResourceBundle(rb,
                                     "CREATE_USER_PROFILE_PAGE_TITLE",
                                     "LABELS");
      }
      else if(pageName.equals("/database/security/olsoid/createUserProfileReviewPage"))
      {
        header = Util.getMsgKeyValueFromResourceBundle(rb,
                                     "CREATE_USER_PROFILE_PAGE_TITLE",
                                     "REVIEW");
      }
      else if(pageName.equals("/database/security/olsoid/levelListPage"))
      {
        header = Util.getMsgKeyValueFromResourceBundle(rb,
                                     "SELECT_VALUE","LEVEL");
      }
      else if(pageName.equals("/database/security/olsoid/compartmentListPage"))
      {
        header = Util.getMsgKeyValueFromResourceBundle(rb,
                                     "SELECT_VALUE","COMPARTMENTS");
      }
      else if(pageName.equals("/database/security/olsoid/groupListPage"))
      {
        header = Util.getMsgKeyValueFromResourceBundle(rb,
                                     "SELECT_VALUE","GROUPS");
      }
      else if(pageName.equals("/database/security/olsoid/userListPage"))
      {
        header = getBundle(pageInfo).getString("SHOW_USERS");
      }
    }

    return header;
  }


  public Link[] getNavigatorPath(
    PageInfo               pageInfo
    )
  {
    if (s_log.isDebugEnabled())
      s_log.debug("PolicyController : getNavigatorPath : IN");

    // Builds the breadcrumb trail: the target links, then the policies link, then, except on the
    // policy list page, a link for the current page titled by getHeader.
    HttpServletRequest     request  = pageInfo.getServletRequest();
    
    String pageName = pageInfo.getFileName();
    Vector links = new Vector();
    
    DBObjectLinkFactory.addTargetLinks( pageInfo, links, 3 );
    
    // add the Policies link in the navigation path
    addPolicyMainLink( pageInfo, links );
    
    if(!pageName.equals("/database/security/olsoid/policyListPage"))
    {
      if(pageName.equals("/database/security/olsoid/viewUserProfilePage"))
      {
        // The view page also gets a "viewmode" request attribute set to "true".
        request.setAttribute("viewmode","true");
      }
      DBObjectLinkFactory.addLink( pageInfo.getServletRequest(),
                      links,
                      pageInfo.getPath(),
                      "www",
                      null, 
                      null,
                      getHeader(pageInfo));
    }
    
    // The Vector is copied into an array in insertion order.
    Link[] path = new Link[ links.size() ];
    links.copyInto( path );

    if (s_log.isDebugEnabled())
      s_log.debug("UserProfileController : getNavigatorPath : OUT");

    return path;
  }

  
  
  /**
   *  Gets the header string to be displayed for the user profiles main link
   */
  protected String getDefaultDataLabelsHeader( PageInfo  pageInfo )
  {
    String                header               = null;
    ResourceBundle        rb                   = null;

    // The bundle follows the client locale of the request.
    rb = ResourceBundle.getBundle( OLSOIDMsg.class.getName(),
                                   NLSUtil.getClientLocale
                                     ( pageInfo.getServletRequest() ) );
    
    header = rb.getString( "USER_PROFILES" );

    return header;
  }



  /**
   * Adds a corresponding link for the policy main page to the navigation bar
   *
   * @param pageInfo Page information for the current request/response
   * @param links Vector of links to which to add
   */
  protected void addPolicyMainLink( PageInfo  pageInfo, Vector links )
  {
    // add the corresponding link for the policy main page
    DBObjectLinkFactory.addLink( pageInfo.getServletRequest(),
                                 links, 
                                 "Policies",
                                 getDataLabelMainURL( pageInfo ),
                                 null, 
                                 null,
                                 getDefaultDataLabelsHeader( pageInfo ) );
    
    // The policies link is titled with the USER_PROFILES text and points at the URL from
    // getDataLabelMainURL.
    return;    
  }


  
  protected String getControllerUrl()
  {
    // This is the same path the pages post to through the "action" attribute.
    return "/console/database/EntDBSec/OLSOID/UserProfileController";
  }
  
  
  
  protected String getDataLabelMainURL(PageInfo pageInfo)
  {
    // The link URL comes from the superclass getUrl with the "load" event.
    pageInfo.getServletRequest();
    HashMap             props      = new HashMap();
    String              url        = null;
    
    props.put("event","load");
    url = super.getUrl(pageInfo,"load");
    
    return url;
  }


  
  private ResourceBundle getBundle(PageInfo pageInfo)
  {
  // The OLSOIDMsg bundle for the request's locale supplies most texts in this class.
  return NLSUtil.getBundle(OLSOIDMsg.class.getName(), pageInfo.getServletRequest());
  }
  
  
  
  protected String getDefaultEMOName()
  {
    // This is the key under which the profile being worked on is cached, and the one getBean
    // reads.
    return "userProfile";
  }



  protected String getDefaultPage()
  {
    // This is the profile list page, returned after OK and used when nothing is selected.
    return "/database/security/olsoid/userProfileListPage";
  }
  
  
  
  /**
   * Method to help in the determination of which UIXDataSource the user clicked.
   * 
   * @param pageInfo
   * @return the UIXDataSource that the user clicked
   */
  protected UIXDataSource getUIXDataSource(PageInfo pageInfo)
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered getUIXDataSource()");
    
    UIXDataSource uixDataSouce = null;
    // The source parameter names the table whose paging or selection control was used. Each known
    // name is resolved through Util.getUIXDataSource without a policy name and with false as the
    // last argument.
    String source = pageInfo.getServletRequest().getParameter("source");
    
    try
    {
      if(source.equals("levelList"))
        uixDataSouce = Util.getUIXDataSource(pageInfo,
                                            "levelList",
                                            null,
                                            false);
      else if(source.equals("compartmentList"))
        uixDataSouce = Util.getUIXDataSource(pageInfo,
                                            "compartmentList",
                                            null,
                                            false);
      else if(source.equals("groupList"))
        uixDataSouce = Util.getUIXDataSource(pageInfo,
                                            "groupList",
                                            null,
                                            false);
      else if(source.equals("userProfileList"))
        uixDataSouce = Util.getUIXDataSource(pageInfo,
                                            "userProfileList",
                                            null,
                                            false);
      else if(source.equals("userList"))
        uixDataSouce = Util.getUIXDataSource(pageInfo,
                                            "userList",
                                            null,
                                            false);
      else if(source.equals("userProfileUserList"))
        uixDataSouce = Util.getUIXDataSource(pageInfo,
                                            "userProfileUserList",
                                            null,
                                            false);                                          
    }
    catch(EntDBSecException e)
    {
      // A failure is reported and gives null, so onGoto then treats the request as train
      // navigation.
      handleException(pageInfo, e);
    }
    
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting getUIXDataSource()");
    
    return uixDataSouce;                                                
  }
  
  
  
  protected Hashtable onSubmitForm(
    PageInfo      pageInfo,
    Vector        checkboxNames
    )
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onSubmitForm()");

    // Binds the posted fields into the cached profile attributes for the page named in "pageName",
    // runs page-specific steps, and validates. It returns a table of errors, which is empty when
    // the input is valid, or null when there is no page name or no cached profile.
    HttpServletRequest     request       = pageInfo.getServletRequest();
    String                 pageName      = request.getParameter("pageName");
    Hashtable              errors        = new Hashtable();
    String                 event         = request.getParameter("event");
    Locale                 clientLocale  = getClientLocale(pageInfo);
    
    try
    {
      UserProfileAttr           attr = (UserProfileAttr) getBean(pageInfo);
      
      // Null tells callers there was nothing to bind. They treat it like an empty table and go on.
      if(pageName == null || attr == null)
        return null;
      
      pageName = pageName.trim();
      
      if(pageName.equals("/database/security/olsoid/createUserProfileUsersPage")
      || pageName.equals("/database/security/olsoid/createUserProfileAuthTypePage"))
      {
        // no checkboxes on this page
      }
      else if(pageName.equals("/database/security/olsoid/createUserProfilePrivilegesPage"))
      {
        // Unchecked checkboxes are not sent in the request,
        // so their names are listed here
        {
          // Privilege checkboxes must be named for the binder, so that unchecked ones are set to
          // false instead of keeping their old values.
          checkboxNames = new Vector();
          checkboxNames.add("full");
          checkboxNames.add("read");
          checkboxNames.add("writeUp");
          checkboxNames.add("writeDown");
          checkboxNames.add("writeAcross");
          checkboxNames.add("profileAccess");
          checkboxNames.add("compAccess");
        }      
      }
      else if(pageName.equals("/database/security/olsoid/createUserProfileLabelPage"))
      {
        // Any event except refresh ends the current LOV cell edit, so the cached row and column
        // are dropped.
        if(event != null && !event.equals("refresh"))
        {
          if((getCachedObject(pageInfo, "rowIndex") != null)
          || (getCachedObject(pageInfo, "columnIndex") != null))
          {
            removeCachedObject(pageInfo, "rowIndex");
            removeCachedObject(pageInfo, "columnIndex");
          }
        }
          
        // Set the values in UserProfileAttr from LabelTableList
        Map labels = getLabelTableData(pageInfo);
        
        // Maximum read is already set
        attr.setMaximumWriteDataLabel((DataLabelAttr) labels.get("maxWrite"));
        // The four lower labels come from the typed table. The maximum read label keeps what the
        // max-read step set.
        attr.setMinimumWriteDataLabel((DataLabelAttr) labels.get("minWrite"));
        attr.setDefaultReadDataLabel((DataLabelAttr) labels.get("defaultRead"));
        attr.setDefaultRowDataLabel((DataLabelAttr) labels.get("defaultRow"));
        
        LabelTableList labelTableList  = (LabelTableList) getCachedObject(pageInfo, "labelList");
        // The table is rebuilt from the labels, so that names that did not map, and were set to
        // null, show up as empty cells for validate to flag.
        labelTableList.populate(attr.getMaximumReadDataLabel(),
                                attr.getMaximumWriteDataLabel(),
                                attr.getMinimumWriteDataLabel(),
                                attr.getDefaultReadDataLabel(),
                                attr.getDefaultRowDataLabel());
        // populate the string representation labels in UserProfileAttr
        attr.setMaximumReadLabel(attr.getMaximumReadDataLabel().getComputedLabel());
        // The string form of each label is stored next to its structured form, as computed by
        // getComputedLabel.
        attr.setMaximumWriteLabel(attr.getMaximumWriteDataLabel().getComputedLabel());
        attr.setMinimumWriteLabel(attr.getMinimumWriteDataLabel().getComputedLabel());
        attr.setDefaultReadLabel(attr.getDefaultReadDataLabel().getComputedLabel());
        attr.setDefaultRowLabel(attr.getDefaultRowDataLabel().getComputedLabel());
      }
      else if(pageName.equals("/database/security/olsoid/createUserProfileReviewPage"))
      {
        // no checkboxes on this page
      }
      // The binder runs after the label step, so fields posted directly still override what was
      // set above.
      if (null != checkboxNames)
        BeanUtils.setPropertiesFromRequest(attr, request, errors, checkboxNames);
      else
        BeanUtils.setPropertiesFromRequest(attr, request, errors);      
      
      if(pageName.equals("/database/security/olsoid/createUserProfileAuthTypePage"))
      {
        // Only types that use labels need the policy's levels. grantPrivOnly skips the directory
        // read.
        if(!attr.getAuthType().equals("grantPrivOnly"))
        {
          List levels = PolicyManager.getLevels(getOIDConnection(pageInfo).getDirContext(), 
                                                getOIDConnection(pageInfo).getRealmDn(), 
                                                getCachedObject(pageInfo,"policyName").toString(),
                                                clientLocale);
          setCachedObject(pageInfo,"level",levels);
        }
        // end if
      }
      else if(pageName.equals("/database/security/olsoid/createUserProfileMaxReadPage"))
      {
        // Binding the max-read step resets the other four labels to copies of the maximum read
        // label. This gives the labels step its starting values, and it discards any earlier edits
        // to them.
        attr.setMaximumWriteDataLabel((DataLabelAttr)attr.getMaximumReadDataLabel().clone());
        attr.setMinimumWriteDataLabel((DataLabelAttr)attr.getMaximumReadDataLabel().clone());
        attr.setDefaultRowDataLabel((DataLabelAttr)attr.getMaximumReadDataLabel().clone());
        attr.setDefaultReadDataLabel((DataLabelAttr)attr.getMaximumReadDataLabel().clone());
        
        // Cache the levels that are not above the maximum read level
        List levels = (List) getCachedObject(pageInfo,"level");
        
        // maxLevels keeps the levels whose numeric tag is at or below the maximum read level's
        // tag. With a maximum read tag of 30 and level tags 10, 20 and 40, it keeps 10 and 20.
        int intMaxNumTag = 0;

      	if (attr.getMaximumReadDataLabel().getLevel() != null)
      	{
          intMaxNumTag = Integer.parseInt(
            attr.getMaximumReadDataLabel().getLevel().getTag());
        
          List maxLevels = new ArrayList();
        
          for(int i=0; i<levels.size(); i++)
          {
            Label level = (Label) levels.get(i);
            int intNumTag = Integer.parseInt(level.getTag());
            if(intNumTag <= intMaxNumTag)
              maxLevels.add(level);
          }
        
          setCachedObject(pageInfo,"maxLevels",maxLevels);
      	}
      }
      
      // Binding errors are returned without running validate.
      if(errors != null && !errors.isEmpty())
      {
        return errors;
      }
      
      // Validation errors get the two texts every error table needs, the title and the main
      // message.
      errors = validate(pageInfo,getBundle(pageInfo), attr, pageName);
      if(errors != null && !errors.isEmpty())
      {
        ResourceBundle rb = getBundle(pageInfo);
        // set the title bar text
        errors.put("titleText", rb.getString("VALIDATION_ERROR"));
        // set the error description text
        errors.put("mainText",  rb.getString("EXAMINE_AND_CORRECT"));
      }       
    }
    catch(Exception e)
    {
      // An exception is recorded into the same errors table, which is then returned.
      handleException(pageInfo,e,errors);
    }
    
    return errors;
  }
  
  
  
  /**
   * Method to validate the data entered by the user on the given page.
   * 
   * @param pageInfo
   * @param rb
   * @param attr
   * @param pageName
   * @return a Hashtable that contains the list of errors, if any, that occurred during
   *         data validation
   */
  public Hashtable validate(
    PageInfo                pageInfo,
    ResourceBundle          rb,
    UserProfileAttr         attr,
    String                  pageName
    )
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered validate()");
    
    // Checks the required fields of the wizard page given by pageName. Each error is keyed by a
    // field label and holds a message. Pages with no rules give an empty table.
    Hashtable errors = new Hashtable();
    
    if(pageName.equals("/database/security/olsoid/createUserProfileUsersPage"))
    {
      String policyName = attr.getPolicyName();
      String profileName = attr.getProfileName();
      
      // The users step requires a policy name and a profile name. A value of only spaces counts as
      // empty.
      checkAndSetErrorForNullOrEmptyString
        (rb,
         errors,
         "policyName",
         "POLICY_NAME",
         policyName);
         
      checkAndSetErrorForNullOrEmptyString
        (rb,
         errors,
         "profileName",
         "PROFILE_NAME",
         profileName);
    }
    else if(pageName.equals("/database/security/olsoid/createUserProfilePrivilegesPage"))
    {
      // Privilege-only profiles need at least one of the seven privileges checked.
      if(attr.getGrantPrivOnly() 
      && !attr.getFull() 
      && !attr.getRead() 
      && !attr.getCompAccess()
      && !attr.getProfileAccess() 
      && !attr.getWriteUp() 
      && !attr.getWriteDown() 
      && !attr.getWriteAcross())
      {
        errors.put(rb.getString("PRIVILEGES"), 
          rb.getString("V_PRIVILEGES"));
      }
    }
    else if(pageName.equals("/database/security/olsoid/createUserProfileMaxReadPage"))
    {
      // The max-read step requires a level.
      if(attr.getMaximumReadDataLabel().getLevel() == null)
      {
        errors.put(rb.getString("LEVEL"), 
          Util.getMsgKeyValueFromResourceBundle
            (rb,
             "V_IS_REQUIRED",
             "LEVEL"));
      }
    }
    else if(pageName.equals("/database/security/olsoid/createUserProfileLabelPage"))
    {
      // These names label the five rows in messages, in the same order as getLabelTableData builds
      // them.
      String[] parameterNames = {"MAX_READ","MAX_WRITE","MIN_WRITE","DEF_READ","DEF_ROW"};
      LabelTableList labelTableList  = (LabelTableList) getCachedObject(pageInfo, "labelList");
      
      for(int i=0;i<5;i++)
      {
        // A blank level cell on any row is an error. A level that did not map shows up here as
        // blank, after onSubmitForm repopulated the table.
        String labelShortName = (String) labelTableList.getDataAt(i, LabelTableList.LEVEL_INDEX);
        if(labelShortName == null
          || labelShortName.trim().length() == 0)
        {
          errors.put(
            rb.getString("LEVEL")
              +" "+rb.getString(parameterNames[i]),
            rb.getString("DOES_NOT_EXIST"));
        }
      }
      
      ComponentTableList compartmentsTableList = new ComponentTableList(getClientLocale(pageInfo));
      compartmentsTableList.populate(attr.getMaximumReadDataLabel().getCompartments());
      
      List compartments = compartmentsTableList.getList();
      
      // Compartment cells are checked only when the maximum read label has compartments. Row 2,
      // the minimum write label, has no compartments to check.
      if(compartments != null && !compartments.isEmpty())
      {
        for(int i=0;i<5;i++)
        {
          if(i == 2)
            continue;
        
          String labelShortName = (String) labelTableList.getDataAt(i, LabelTableList.COMPARTMENTS_INDEX);

          if(labelShortName == null ||
             labelShortName.trim().length() == 0)
          {
            errors.put(
              rb.getString("COMPARTMENTS")+" "+rb.getString(parameterNames[i]),
              rb.getString("DOES_NOT_EXIST"));
          }
        }
      }
      
      ComponentTableList groupsTableList = new ComponentTableList(getClientLocale(pageInfo));
      groupsTableList.populate(attr.getMaximumReadDataLabel().getGroups());
      
      List groups = groupsTableList.getList();
      
      if(groups != null && !groups.isEmpty())
      {
        // Group cells are checked only on rows 0 and 4, the maximum read and default row labels,
        // and only when the maximum read label has groups.
        for(int i=0;i<5;i++)
        {
          if(i == 2 
            || i == 1 
            || i == 3)
            continue;

          String labelShortName = (String) labelTableList.getDataAt(i, LabelTableList.GROUPS_INDEX);

          if(labelShortName == null ||
             labelShortName.trim().length() == 0)
          {
            errors.put(
              rb.getString("GROUPS")+" "+rb.getString(parameterNames[i]),
              rb.getString("DOES_NOT_EXIST"));
          }
        }
      }
    }
    
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting validate()");
    
    return errors;
  }                                      
   


  /**
   * Adds a "cannot be empty" error under messageKey when the given data is null
   * or contains only spaces. The field name in the message is looked up in the
   * resource bundle with msgIdOfPlaceHolder.
   * 
   * @param rb the resource bundle containing the messages for the page in question
   * @param errors hashtable to which the error message is to be added
   * @param messageKey the key under which the error is added
   * @param msgIdOfPlaceHolder resource bundle key of the field name shown in the message
   * @param data the value that is checked for null or spaces
   */
  private void checkAndSetErrorForNullOrEmptyString
    (
      ResourceBundle rb,
      Hashtable      errors,
      String         messageKey,
      String         msgIdOfPlaceHolder,
      String         data
    )
  {
    // Adds a V_CANNOT_BE_EMPTY error under messageKey when data is null or blank. The message is
    // formatted with the localized field name looked up by msgIdOfPlaceHolder.
    String msgOfPlaceHolder = rb.getString(msgIdOfPlaceHolder);
    String args[] = {msgOfPlaceHolder};
    String msg = rb.getString("V_CANNOT_BE_EMPTY");
    
    if(data == null)
    {
      msg = updateMsg(msg,args);
      errors.put(messageKey,msg);
    }
    else if(data.trim().length() == 0)
    {
      msg = updateMsg(msg,args);
      errors.put(messageKey,msg);
    }
  }         



  /**
   * Method to localize a message using the placeholders.
   * 
   * @param msg Localized message containing placeholders.
   * @param args Objects to be used to replace the placeholders.
   * @return a localized message where the placeholders have been replaced by actual values.
   */                                                     
   public String updateMsg(
    String msg,
    Object args[]
    )
  {
    // Fills MessageFormat placeholders from args. For example, "{0} is required" with the argument
    // "Level" gives "Level is required".
    MessageFormat msgFormat = new MessageFormat(msg);
    return msgFormat.format(args);
  }
  
   
  public String getHelpTopic(PageInfo pageInfo)
  {
    String helpTopic = null;
    pageInfo.getServletRequest();
    // Maps the current page to a help topic id. A null page name counts as the list page, and
    // pages not listed use the superclass topic.
    String pageName = pageInfo.getFileName();
    UserProfile userProfile = (UserProfile) getCachedObject(pageInfo, "userProfile");

    if(pageName == null || pageName.equals("/database/security/olsoid/userProfileListPage"))
    {
      helpTopic = "oemsecurity_cs_ols_ols_pol_user_profiles";
    }
    else if(pageName.equals("/database/security/olsoid/createUserProfileUsersPage"))
    {
      helpTopic = "oemsecurity_cs_ols_ols_pol_user_profiles_create_users";
    }
    else if(pageName.equals("/database/security/olsoid/createUserProfileAuthTypePage"))
    {
      helpTopic = "oemsecurity_cs_ols_ols_pol_user_profiles_auth_types";
    }
    else if(pageName.equals("/database/security/olsoid/createUserProfilePrivilegesPage"))
    {
      helpTopic = "oemsecurity_cs_ols_ols_pol_user_profiles_privileges";
    }
    else if(pageName.equals("/database/security/olsoid/createUserProfileMaxReadPage"))
    {
      helpTopic = "oemsecurity_cs_ols_ols_pol_user_profiles_max_read_label";
    }
    else if(pageName.equals("/database/security/olsoid/createUserProfileLabelPage"))
    {
      helpTopic = "oemsecurity_cs_ols_ols_pol_user_profiles_label";
    }
    else if(pageName.equals("/database/security/olsoid/createUserProfileReviewPage"))
    {
      helpTopic = "oemsecurity_cs_ols_ols_pol_user_profiles_review";
    }
    else if(pageName.equals("/database/security/olsoid/viewUserProfilePage"))
      helpTopic = "oemsecurity_cs_ols_ols_pol_user_profiles_view";
    else if(pageName.equals("/database/security/olsoid/editUserProfilePage"))
      helpTopic = "oemsecurity_cs_ols_ols_pol_user_profiles_edit";
    else
    	helpTopic = super.getHelpTopic(pageInfo);

    return helpTopic;
  }  
}
