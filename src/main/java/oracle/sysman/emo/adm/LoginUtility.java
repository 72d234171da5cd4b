package oracle.sysman.emo.adm;

import java.sql.SQLException;
import java.sql.SQLRecoverableException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMLabelValue;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.targetauth.ui.EMDBRoleList;
import oracle.sysman.targetauth.url.EMDBPresavedCredsFeatureUtility;

import org.apache.log4j.Category;

/*
 * Static helpers for target login: building the credentials segment bean,
 * mapping login errors to messages and resolving the target home page.
 */
public class LoginUtility
{
  private static final String EM_HOME_PAGE = "/em";
  static Category cat = Category.getInstance(LoginUtility.class);

/**
 * Returns the (STAS) credentials user-interface bean created by the the specified target and target type.
 * @param targetName    the name of the target for which the specified credentials are used
 * @param targetType    the type of target for which the specified credentials are used
 * @param segmentInstanceName a *unique* string which compares as not equals to the instance string for the
 *           segment bean created for every other HTML element on the page
 * @return the credentials bean that a JSP will display in the form defined by the given parameters 
 *
 */
public static EMCredsSegmentBean getSegmentBean(String targetName, String targetType,
  String segmentInstanceName)
{
  // Title and instruction are blanked so the embedding page supplies its own text; test buttons
  // and password verification are turned off.
  EMCredsSegmentBean credSegBean = EMCredentialObjectFactory.createCredsSegmentBean(segmentInstanceName);

  credSegBean.setTitle("");
  credSegBean.setInstruction("");
  credSegBean.setStripeName("TARGETS");
  credSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
  credSegBean.setPasswordVerificationAllowed(false);

  // Credential-set and named-credential search are offered only when at least one usable set or
  // named credential exists for this target.
  if(hasAssociatedCredSets(targetName, targetType))
  {
    credSegBean.setSearchByCredSet(true);
  }
  else
  {
    credSegBean.setSearchByCredSet(false);
  }

  if(hasAssociatedNamedCreds(targetName, targetType))
  {
    credSegBean.setSearchByCredName(true);
  }
  else
  {
    credSegBean.setSearchByCredName(false);
  }

  credSegBean.setNewCredAllowed(true);
  
  // Always save new credentials when the target page needs presaved credentials
  EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
  if (secContext != null)
  {
    EMTargetLoginService tls = secContext.getTargetLoginService();
    if (tls != null && tls.getTargetUrl() != null)
    {
      credSegBean.setAlwaysSaveNewCred(EMDBPresavedCredsFeatureUtility.isPresavedCredsNeeded(tls.getTargetUrl()));
    }
  }

  try
  {
    EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
    credSegBean.setActivity(activity);
   
    credSegBean.setAuthenticatingTargetType(targetType);
    credSegBean.setTarget(targetName, targetType);
    
    credSegBean.setShowTestButton(false);

    EMCredFilterCriteria filterCriteria = getFilterCriteria(targetName, targetType);
    if (filterCriteria != null)
    {
      credSegBean.setFilterCriteria(filterCriteria);
    }

    // Settings take effect only through applyInputSettings, so it must come after every setter. If
    // a credential exception occurs, it is logged and the partly configured bean is still
    // returned.
    credSegBean.applyInputSettings();
  }
  catch (EMCredentialException ex)
  {
    cat.error(" The exception while creating Cred Bean is ",ex);
  }

  return(credSegBean);
} // end getSegmentBean()

/**
 * This returns true as soon as any preferred credential set for the target type resolves for this
 * target. Any failure, including a service failure, counts as false.
 */
public static boolean hasAssociatedCredSets(String targetName, String targetType)
{
  // We need to check whether the login user has any associated credentials sets being accessed.
  // If there are any, then we must return true, else we must return false.

  boolean returnValue = false ;
  try
  {
    EMSecurityContext.getSecurityContext();
    EMCredentialService credSvc = EMSecurityContext.getCredentialService(); 

    // find all of the Preferred Credential Sets for this Target Type
    List list = credSvc.findCredSetNames(targetType, targetType, EMCredentialService.CredSetType.Preferred);
    if ((list != null) && (list.size() > 0))
    {
      // loop over all of the possible cred sets for this target 
      int i = 0;
      // Each set name is tried in order. A lookup that throws only advances to the next index, so
      // a set that fails is skipped instead of ending the search.
      while(i < list.size())
      {
        try
        {
          // find name of next cred set
          String sCredSetName = (String)list.get(i);
          // create object to that will reference the cred set
          EMCredentialReferenceForCredSet credRefSet= EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, sCredSetName, null, null);
          // This will cause exception with Cred Set not found for Targets if creds are not available.
          credRefSet.getCredential(targetName);
          // set flag if not exception
          returnValue = true;
          break;
        }
        catch (Exception e)
        {
          // Set not found, try next one
          i++;
        }
      }  // end while(i<list.size())
    }
  }
  catch (Exception e)
  {
    cat.error("The exception while finding assocaited cred sets.",e);
  }
  return(returnValue);
} // end hasAssociatedCredSets(). 

// Returns true if the User has permission to view and use 1 or more Named Credentials
public static boolean hasAssociatedNamedCreds(String targetName, String targetType)
{
  boolean returnValue = false ;
  try
  {
    EMSecurityContext.getSecurityContext();
    EMCredentialService credSvc = EMSecurityContext.getCredentialService(); 
    List list = null;

    EMCredFilterCriteria filterCriteria = getFilterCriteria(targetName, targetType);
    if (filterCriteria != null)
    {
      // The filter overload is used only when there are roles to exclude, so hidden-role
      // credentials do not make the search succeed.
      list = credSvc.searchNamedCredentials("TARGETS", targetName, targetType, targetType, null,null, filterCriteria);
    }
    else
    {
      list = credSvc.searchNamedCredentials("TARGETS", targetName, targetType, targetType, null);
    }

    if ((list != null) && (list.size() > 0))
    {
      returnValue = true;
    }
  }
  catch(Exception e)
  {
    cat.error("The exception while finding assocaited named creds",e);
  }

  return(returnValue);
} // end hasAssociatedNamedCreds()

  /**
   * Returns the text message resource from DBObjectMsg for a given message key
   * @param request the HttpServletRequest used to determine the user's client locale
   * @param msgID the message key
   * @return the resource text for the client locale of <request> and message key <msgID> 
   *
   */
  private static String getDBMsg(HttpServletRequest request, String msgID)
  {
    ResourceBundle rb = ResourceBundle.getBundle( DBObjectMsg.class.getName(), NLSUtil.getClientLocale(request) );
    return rb.getString(msgID);
  }

  /**
   * Returns the text message resource from DBObjectMsg for a given exception
   *
   * @param request the HttpServletRequest used to determine the user's client locale
   * @param targetAuthException the exception encountered while trying to login to the database
   *    
   * @return the text message resource
   */
  public static String displayTargetAuthErrorMessages(HttpServletRequest request, Exception targetAuthException ) 
  {
    // Check if it is SQL Exception and Error Code
    if (targetAuthException != null) 
    {
      if (targetAuthException instanceof SQLException) 
        {
            // Known ORA codes map to specific messages: 1045 no create-session privilege, 28001
            // expired password, 28000 locked account, 1017 invalid credentials, 28009 SYSDBA
            // required. Any other code falls through to the message text checks.
            int errorCode = ((SQLException) targetAuthException).getErrorCode();
  
            switch (errorCode)
            {
                case 1045:
                return getDBMsg(request, "EMDB_TGT_CONN_CREATE_SESS_MSG");
                case 28001:
                return getDBMsg(request, "EMDB_TGT_CONN_PWD_EXP_MSG");
                case 28000:
                return getDBMsg(request, "EMDB_TGT_CONN_ACCT_LOCK_MSG");
                case 1017:
                return getDBMsg(request, "EMDB_TGT_CONN_INVALID_CREDS_MSG");
                case 28009:
                return getDBMsg(request, "EMDB_TGT_CONN_SYSDBA_CREDS_MSG");
            }
        }
     
      String message = targetAuthException.getMessage();
      
      if (message != null) 
      {
        // Several of these compare the exception message exactly against internal keys, so the
        // keys must match what the login service throws.
        if ( message.equalsIgnoreCase( "EM_TARGET_AUTH_INSUFFICENT_PRIVS" ) )
        {
          return getDBMsg(request, "INSUFFICIENT_PRIVS");
        }
        else if ( message.equalsIgnoreCase( "EM_TARGET_AUTH_OPEN_MIGRATE_STATE" ) )
        {
          return getDBMsg(request, "INSTANCE_STATUS_OPEN_MIGRATE_ERROR");
        }
        else if ( message.contains( "ORA-12641" ) ) // authentication service failed to initialize
        {
          return getDBMsg(request, "AUTHENTICATION_SERVICE_FAILED_TO_INITIALIZE");
        }
        else if ( (Pattern.matches(".*ORA-1265[0-9].*", message)) || // no common encryption/checksum alogorithm
                  (Pattern.matches(".*ORA-12660.*", message)) )
        {
          return getDBMsg(request, "NO_COMMON_ENCRYPTION_ALGORITHM");
        }
        else if ( message.equalsIgnoreCase( "EXCEPTION_INITIALIZING_TGT" ) )
        {
          return getDBMsg(request, "EXCEPTION_INITIALIZING_TGT");
        }
        else if ( message.equalsIgnoreCase( "EXCEPTION_WHILE_CREATING_CONN_FROMSUB" ) )
        {
          return getDBMsg(request, "EXCEPTION_WHILE_CREATING_CONN_FROMSUB");
        }
        else if ( message.equalsIgnoreCase( "INVALID_TRUST_STORE_SETTINGS" ) )
        {
          return getDBMsg(request, "INVALID_TRUST_STORE_SETTINGS");
        }
        else if ( message.contains("sun.security.provider.certpath.SunCertPathBuilderException") )
        {
          return getDBMsg(request, "INVALID_TRUST_STORE_SETTINGS");
        }      
        else if ( (targetAuthException instanceof java.sql.SQLRecoverableException && ((java.sql.SQLRecoverableException)targetAuthException).getErrorCode() == 17002) ||
                  (targetAuthException instanceof java.sql.SQLException && ((java.sql.SQLException)targetAuthException).getErrorCode() == 17002))
        {
          String sLocalizedMsg = targetAuthException.getLocalizedMessage();
          
          if(sLocalizedMsg != null && sLocalizedMsg.length() > 0)
          {
              return(targetAuthException.getLocalizedMessage());
          }
          else
          {
              return getDBMsg(request, "NO_COMMON_ENCRYPTION_ALGORITHM");
          }
        }
        else
        {
          String sLocalizedMsg = targetAuthException.getLocalizedMessage();
          return (sLocalizedMsg != null ? sLocalizedMsg : message);
        }
      }
    } 
    return null;
  }  // end displayTargetAuthErrorMessages()   

  /**
   * Get the homepage url for the target and type given in the request.
   *
   * @param request the HttpServletRequest
   * @return the homepage url
   */
  public static String getHomePage(HttpServletRequest request) 
  {
    String sHomePage = EM_HOME_PAGE;
    String target = request.getParameter("target");
    String type = request.getParameter("type");

    // RAC targets are checked first, ahead of the plain type comparisons. This needs an existing
    // session, because getSession(false) returning null would throw here.
    if(RacTargetUtil.isRac(request.getSession(false).getServletContext(),request, target, type, false))
    {
      sHomePage = RacLinkingUtil.getHomepageURL(request, target, type);
    }
    else if ( (type != null) && ((type.equals("oracle_database") || type.equals("oracle_pdb")))) 
    {
      sHomePage = LinkingUtil.getHomepageURL (request, 1, target, type);
    }
    else if ( (type != null) && (type.equals("osm_instance") ))
    {
      HashMap propMap = new HashMap();
      propMap.put("event", "doLoad");
      propMap.put("target", target);
      propMap.put("type", type);
      // ASM instance and cluster home pages are built as faces URLs with event=doLoad and the
      // target and type. Unknown types fall back to "/em".
      String internalURL = "/em/faces/db-asm-home";
      sHomePage = URLUtil.getURL(internalURL, propMap);
    }
    else if ( (type != null) && (type.equals("osm_cluster") ))
    {
      HashMap propMap = new HashMap();
      propMap.put("event", "doLoad");
      propMap.put("target", target);
      propMap.put("type", type);
      String internalURL = "/em/faces/db-clusterasm-home";
      sHomePage = URLUtil.getURL(internalURL, propMap);
    } 
    return (sHomePage);
  }

/**
 * This method returns the default credentials type for the given target type.
 * @param targetType    the type of the target
 * @return String       returns the credential type
 * 
 */
  protected static String getDefaultCredType(String targetType)
  {
    // Unknown, null or empty target types default to database credentials.
    String credType = "DBCreds";

    if ((targetType != null)    &&
        (targetType.length() > 0) )
    {
      if ( (targetType.equalsIgnoreCase("oracle_database")) ||
           (targetType.equalsIgnoreCase("rac_database")) ||
           (targetType.equalsIgnoreCase("oracle_pdb")))
      {
         credType = "DBCreds";
      }
      else if ( targetType.equalsIgnoreCase("osm_instance")    
          || targetType.equalsIgnoreCase("osm_cluster"))
      {
         credType = "ASMCreds";
      }
    }
    return(credType);
  } // end getDefaultCredType()

/**
 * This method returns the filter criteria that is used to limit the appearance of specific cred names 
 * and/or cred sets in the list of those available to the user for the given target.
 * @param targetName    the name of the target
 * @param targetType    the type of the target
 * @return the filter criteria, or null if no roles need to be excluded
 *
 */
  protected static EMCredFilterCriteria getFilterCriteria(String targetName, String targetType)
  {
    EMCredFilterCriteria credfilter = null;

    // If the security context or target login service is absent, no filter is returned.
    // Filtering applies only when a target page URL is known.
    EMSecurityContext securityManager = EMSecurityContext.getSecurityContext();
    EMTargetLoginService tls = (securityManager != null) ? securityManager.getTargetLoginService() : null;
    String page = (tls != null) ? tls.getTargetUrl() : null;

    if ((page != null) &&
        (page.length() > 0))
    {
      EMDBRoleList roleList = EMDBRoleList.getInstance();
      // The two role lists are compared: roles allowed for the target but not for this page are
      // excluded from the credential choices.
      Vector<EMLabelValue> allowedRoles = roleList.getAllowedRoles(targetName, targetType, getDefaultCredType(targetType));
      Vector<EMLabelValue> allowedRolesForPage = roleList.getAllowedRoles(targetName, targetType, getDefaultCredType(targetType), page);

      List<String> exemptedRoles = getExemptedRoles(allowedRoles, allowedRolesForPage);

      if ((exemptedRoles != null) &&
          (exemptedRoles.size() > 0))
      {
        // remove any credentials that use the exempted roles
        credfilter = EMCredentialObjectFactory.createFilterCriteria();
        if (credfilter != null)
          { credfilter.setCriteria(getDefaultCredType(targetType), "DBRole", exemptedRoles, EMCredFilterCriteria.FilterOption.EXCLUDE_CRED); }
      }
    } // end if page != null

    return(credfilter);
  } // end getFilterCriteria()

/**
 * This method returns a list of exempted roles. Use exempted roles to prevent associating roles that are
 * not allowed for the page. 
 * @param allowedRoles the list of database administration roles applied at the database level to all users for any privileged operations on the given target
 * @param allowedRolesForPage the scoped list of database administration roles applied to display and manage a specific page for the target
 * @return the list of roles to be removed from the login user's choice of roles when addressing the page
 *
 */
  protected static List<String> getExemptedRoles(Vector<EMLabelValue> allowedRoles, Vector<EMLabelValue> allowedRolesForPage)
  {
    List<String> exemptedRoles = new ArrayList<String>();

    // Ok here is the plan.
    //
    // 1. Having computed the allowed roles, loop over them and test each for
    //    allowance with the page roles.
    // 2. If not allowed for the page add to the exempted roles list.
    // 3. Pass the exempted roles list into the segment bean, which will act
    //    appropriately with the framework to exclude creds with these roles.

    if ( (allowedRoles != null) &&
         (allowedRoles.size() > 0) )
    {
      for(EMLabelValue allowedLabelValue : allowedRoles)
      {
        String sAllowedRole = allowedLabelValue.getValue();
        boolean isExemptedRole = true;

        // If the page role list is null or empty, nothing from the target list is exempted. Only
        // null is then excluded, rather than every role.
        if ( (allowedRolesForPage != null) &&
             (allowedRolesForPage.size() > 0) )
        { 
          for(EMLabelValue allowedPageLabelValue : allowedRolesForPage)
          {
            String sAllowedRoleForPage = allowedPageLabelValue.getValue();
 
             // If allowed role for the page is the same as the given allowed role then
             // that role is not exempted
             if ( (sAllowedRole != null) && 
                  (sAllowedRoleForPage != null) &&
                  (sAllowedRole.equalsIgnoreCase(sAllowedRoleForPage)) )
             {
               isExemptedRole = false;
               break;
             }
          }  // end inner for(EMLabelValue allowedPageLabelValue : allowedRolesForPage)

          if (isExemptedRole)
          {
            exemptedRoles.add(sAllowedRole);
          }
        } // end if allowed role for page has any elements
      }  // end outer for(EMLabelValue allowedLabelValue : allowedRoles)
    } // end if allowedRoles != null and allowedRoles has any elements

    // we always exempt using default DBRole, i.e., NULL
    exemptedRoles.add(null);
    return(exemptedRoles);
  } // end getExemptedRoles()

} // end class LoginUtility
