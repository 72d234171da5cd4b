package oracle.sysman.db.adm.sec.ols;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.sec.ols.PolicyAuthMsg;
import oracle.sysman.db.rsc.sec.ols.PolicyMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectCommandHandler;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.security.ols.AuditOption;
import oracle.sysman.emo.adm.security.ols.ListUtil;
import oracle.sysman.emo.adm.security.ols.PolicyAuthObjectsList;
import oracle.sysman.emo.adm.security.ols.PolicySQLUtil;
import oracle.sysman.emo.adm.security.ols.SchemaList;
import oracle.sysman.emo.adm.security.ols.UsersList;
import oracle.sysman.emo.adm.security.ols.auth.AuthAuditOptionsList;
import oracle.sysman.emo.adm.security.ols.auth.AuthDBUsersList;
import oracle.sysman.emo.adm.security.ols.auth.AuthNonDBUsersList;
import oracle.sysman.emo.adm.security.ols.auth.PolicyAuthCompList;
import oracle.sysman.emo.adm.security.ols.auth.PolicyAuthLabelComp;
import oracle.sysman.emo.adm.security.ols.auth.PolicyAuthObj;
import oracle.sysman.emo.adm.security.ols.auth.PolicyCompList;

/**
 * Controller for the authorizations (users and programmatic units) of an
 * OLS policy.
 */
public class OLSPolicyAuthController extends OLSDBController {
  /**
   * Log4JLogger instance to be used for logging.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.security.ols");
  
  private static final String OLS_CLOSE_LOV =
    "/database/security/ols/closeLov";
  
  private static final String LOV_PATH             = "/database/security/ols/policy/auth/lov";
  private static final String USERS_LIST_PAGE      = "/database/security/ols/auth/usersList";
  private static final String PROG_UNITS_LIST_PAGE = "/database/security/ols/auth/progUnitsList";
  private static final String SCHEMA_LIST_PAGE     = "/database/security/ols/usersList";
  
  
  private static final String WIZ_USERS_PAGE         = "/database/security/ols/auth/wizUsers";
  private static final String WIZ_AUTH_TYPES_PAGE    = "/database/security/ols/auth/wizAuthTypes";
  private static final String WIZ_PRIVS_PAGE         = "/database/security/ols/auth/wizPrivs";
  private static final String WIZ_COMPS_PAGE         = "/database/security/ols/auth/wizComps";
  private static final String WIZ_AUDIT_PAGE         = "/database/security/ols/auth/wizAudit";
  private static final String WIZ_REVIEW_PAGE        = "/database/security/ols/auth/wizReview";
  private static final String AUTH_USERS_VIEW_PAGE   = "/database/security/ols/auth/viewUser";
  private static final String AUTH_PROG_UNIT_VIEW_PAGE = "/database/security/ols/auth/viewProgUnit";
  private static final String EDIT_USER_PRIVS_PAGE = "/database/security/ols/auth/editUserPrivs";
  private static final String EDIT_USER_LABEL_COMPS_PAGE = "/database/security/ols/auth/editUserLabelComps";
  private static final String EDIT_USER_AUDIT_PAGE = "/database/security/ols/auth/editUserAudit";
  private static final String PROG_UNIT_GENERAL_PAGE = "/database/security/ols/auth/progUnitGeneral";
  
  private static final String POLICY_COMPS_LIST_PAGE = "/database/security/ols/auth/policyCompsList";
  
  /*
   * The page to which to redisplay specific to Policies.
   */
  private final static String POLICY_AUTH_REDISPLAY_PAGE =
    "/console/database/security/ols/policy/auth";

  /*
   * The params to be passed in redisplay specific to Policies.
   */
  private final static String REDISPLAY_PAGE_PARAMS =
    "target,type,oname,objectType,otype,authobjType,policyName";
  
  private static final String USERS_LIST_BEAN          = "usersList";
  private static final String SCHEMA_LIST_BEAN         = "schemaList";
  private static final String POLICY_COMPS_LIST_BEAN   = "policyCompsList";
  private static final String POLICY_AUTH_COMPS_LIST_BEAN = "policyAuthCompsList";
  private static final String POLICY_AUTH_GROUPS_LIST_BEAN = "policyAuthGroupsList";
  private static final String POLICY_CACHE_COMP_LIST_BEAN = "policyCacheCompList";
  private static final String POLICY_CACHE_GROUP_LIST_BEAN = "policyCacheGroupsList";
  private static final String PROG_UNITS_LIST_BEAN     = "progUnitsList";
  private static final String AUTH_MAIN_BEAN           = "authMainBean";
  private static final String AUDIT_OPTIONS_LIST_BEAN  = "auditOptionsList";
  private static final String POLICY_NAME              = "policyName";
  private static final String DB_USERS_LIST_BEAN       = "dbUsersList";
  private static final String NON_DB_USERS_LIST_BEAN   = "nonDbUsersList";
  
  private static final String AUTH_OBJ_TYPE            = "authobjType";
  private static final String AUTH_OBJ_TYPE_PROG_UNIT  = "progUnit";
  private static final String AUTH_OBJ_TYPE_USER       = "user";
  private static final String LOV_SUBMIT_EVENT         = "lovSubmitEvent";

  /**
   * Gets the header for the page.
   * @param pageInfo The PageInfo object belonging to the page.
   * @return The String containing the title for the page.
   */
  private String getHeader(PageInfo pageInfo) {
    // get the current page name
    String pageName = pageInfo.getFileName();
    HttpServletRequest request = pageInfo.getServletRequest();
    String header = null;
    if (pageName != null) {
      ResourceBundle applRb =
                ResourceBundle.getBundle(PolicyAuthMsg.class.getName(),
                                         NLSUtil.getClientLocale(pageInfo
                                               .getServletRequest()));
      if (pageName.equals(USERS_LIST_PAGE) ||
          pageName.equals(PROG_UNITS_LIST_PAGE)) {
        String policyName = (String)request.getAttribute(POLICY_NAME);
        header = applRb.getString("AUTHORIZATION") + ": " + policyName;
      } else if (pageName.equals(POLICY_COMPS_LIST_PAGE)) {
        // Is it group or compartments ?
        String policyCompType = (String)request.getAttribute("policyCompType");
        // The LOV page type is read from a request attribute here, not from a parameter.
        if (policyCompType.equals("group")) {
          header = applRb.getString("SELECT_GROUP");
        } else {
          header = applRb.getString("SELECT_COMP");
        }
      } else if (pageName.equals(SCHEMA_LIST_PAGE)) {
          ResourceBundle policyRb =
                ResourceBundle.getBundle(PolicyMsg.class.getName(), 
                                         NLSUtil.getClientLocale(pageInfo
                                         .getServletRequest()));
          header = policyRb.getString("SEARCH_AND_SELECT_USER");
      } else if (pageName.equals(WIZ_USERS_PAGE)) {
        header = applRb.getString("ADD_USERS") + ": " + applRb.getString("USERS");
      } else if (pageName.equals(WIZ_PRIVS_PAGE)) {
        ResourceBundle policyRb =
                ResourceBundle.getBundle(PolicyMsg.class.getName(), 
                                         NLSUtil.getClientLocale(pageInfo
                                         .getServletRequest()));
        header = applRb.getString("ADD_USERS") + ": " +
                 policyRb.getString("PRIVILEGES");
      } else if (pageName.equals(WIZ_COMPS_PAGE)) {
        header = applRb.getString("ADD_USERS") + ": " +
                 applRb.getString("LABEL_COMP_GRPS");
      } else if (pageName.equals(WIZ_AUDIT_PAGE)) {
        header = applRb.getString("ADD_USERS") + ": " +
                 applRb.getString("AUDIT");
      } else if (pageName.equals(WIZ_REVIEW_PAGE)) {
        header = applRb.getString("ADD_USERS") + ": " +
                 applRb.getString("REVIEW");
      } else {
        String otype = null;
        String oname = null;
        // Detail headers depend on the type attribute set by handleEvent. A user shows its name; a
        // programmatic unit shows schema.name.
        String authObjType = (String)request.getAttribute(AUTH_OBJ_TYPE);
        if (authObjType.equals("user")) {
          oname = getOname(pageInfo);
          try {
            // When OID is enabled, the user name is converted with getNikFromDn. A SQL error while
            // checking is logged, and the unconverted name is kept.
            if (PolicySQLUtil.getInstance().isOIDEnabled(getEMConnection(pageInfo))) {
              oname = UsersList.getNikFromDn(oname);
            }
          }catch (SQLException sqle) {
            s_log.error("Exception occurred while checking if the db is OLS-OID enabled.",
                        sqle);
          }
          otype = applRb.getString("USER");
        } else {
          oname = getSname(pageInfo)+"."+
                  getOname(pageInfo);
          otype = applRb.getString("PROG_UNIT");
        }
        header =
            super.getHeader(pageInfo, otype, oname);
      }
    }
    return header;
  }

  /**
   * Gets the PolicyAuthObj administrative locator bean.
   * @param pageInfo PageInfo object which has the context.
   * @return The PolicyAuth bean.
   */
  private PolicyAuthObj getPolicyAuthAdminBean(PageInfo pageInfo) {
    // Returns null when the cached bean is not an authorization object. Callers that dereference
    // the result rely on that bean being present.
    Object bean = super.getBean(pageInfo);
    if (bean instanceof PolicyAuthObj) {
      return (PolicyAuthObj)bean;
    } else {
      return null;
    }
  }
  
  /**
   * Fetches the PolicyAuthObjectsList Bean. PolicyAuth Users List
   * is one of the locator bean for Policy Authorizations (Users).
   * @param pageInfo PageInfo object which has the context.
   * @return The PolicyAuth Users list.
   */
  private PolicyAuthObjectsList getAuthUsersList(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    PolicyAuthObjectsList list =
            (PolicyAuthObjectsList)getCachedObject(pageInfo, USERS_LIST_BEAN);
    // The list is built and populated once, then reused from the cache. A population failure is
    // reported through the errors attribute, and the list is still cached.
    if (list == null) {
      String type = request.getParameter("type");
      String target = request.getParameter("target");
      list =
        new PolicyAuthObjectsList(NLSUtil.getClientLocale(pageInfo
                                                          .getServletRequest()),
                                  0,
                                  (String)request.getAttribute(POLICY_NAME),
                                  type, target);
      // populate the bean
      try {
        list.populate(getEMConnection(pageInfo));
      } catch (Exception e) {
        ResourceBundle rb =
          NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);
      }
    }
    // stick it back.
    setCachedObject(pageInfo, USERS_LIST_BEAN, list);
    return list;
  }
  
  /**
   * Fetches the PolicyAuthObjectsList Bean. PolicyAuth Programmatic
   * Units List is one of the locator bean for Policy Authorizations
   * (Programmatic Units).
   * @param pageInfo PageInfo object which has the context of the JSP page.
   * @return The PolicyAuth Programmatic Units list.
   */
  private PolicyAuthObjectsList getAuthProgUnitsList(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    PolicyAuthObjectsList list =
            (PolicyAuthObjectsList)getCachedObject(pageInfo, PROG_UNITS_LIST_BEAN);
    if (list == null) {
      String type = request.getParameter("type");
      String target = request.getParameter("target");
      list =
        new PolicyAuthObjectsList(NLSUtil.getClientLocale(pageInfo
                                                          .getServletRequest()),
                                  1,
                                  (String)request.getAttribute(POLICY_NAME),
                                  type, target);
      // populate the bean
      try {
        list.populate(getEMConnection(pageInfo));
      } catch (Exception e) {
        ResourceBundle rb =
          NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);
      }
    }
    // stick it back.
    setCachedObject(pageInfo, PROG_UNITS_LIST_BEAN, list);
    return list;
  }

  /**
   * Fetches the AuthDBUsersList Bean. AuthDBUsersList is used for
   * adding DB Users during the DB User Wizard for Policy
   * Authorization.
   * @param pageInfo PageInfo object which has the context.
   * @return The AuthDBUsers list.
   */
  private AuthDBUsersList getAuthDBUsersList(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    AuthDBUsersList list =
      (AuthDBUsersList)getCachedObject(pageInfo, DB_USERS_LIST_BEAN);
    // The DB users table starts empty and is filled only from the LOV.
    if (list == null) {
       list =
        new AuthDBUsersList(NLSUtil.getClientLocale(pageInfo
                                                      .getServletRequest()));
    }
    // stick it back.
    setCachedObject(pageInfo, DB_USERS_LIST_BEAN, list);
    return list;
  }
  
  /**
   * Fetches the PolicyAuthCompList containing the 
   * compartments created for the Users.
   * @param pageInfo PageInfo object which has the context.
   * @return The PolicyAuthCompList bean containing the 
   * Compartments for the users being created.
   */
  private PolicyAuthCompList getPolicyAuthCompsList(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    PolicyAuthCompList list =
      (PolicyAuthCompList)getCachedObject(pageInfo, POLICY_AUTH_COMPS_LIST_BEAN);
    // The table mirrors the compartments ListUtil of the main bean and follows its create or edit
    // mode.
    if (list == null) {
       list =
        new PolicyAuthCompList(NLSUtil.getClientLocale(pageInfo
                                                      .getServletRequest()),
                              2,
                              getPolicyAuthAdminBean(pageInfo).isCreating());
      list.populate(getPolicyAuthAdminBean(pageInfo).getCompartments());
    }
    // stick it back.
    setCachedObject(pageInfo, POLICY_AUTH_COMPS_LIST_BEAN, list);
    return list;
  }

  /**
   * Fetches the PolicyAuthCompList containing the 
   * groups created for the Users.
   * @param pageInfo PageInfo object which has the context.
   * @return The PolicyAuthCompList bean containing the 
   * Groups for the users being created.
   */
  private PolicyAuthCompList getPolicyAuthGroupsList(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    PolicyAuthCompList list =
      (PolicyAuthCompList)getCachedObject(pageInfo, POLICY_AUTH_GROUPS_LIST_BEAN);
    // Same as for compartments, built from the groups ListUtil.
    if (list == null) {
       list =
        new PolicyAuthCompList(NLSUtil.getClientLocale(pageInfo
                                                      .getServletRequest()),
                              1,
                              getPolicyAuthAdminBean(pageInfo).isCreating());
      list.populate(getPolicyAuthAdminBean(pageInfo).getGroups());
    }
    // stick it back.
    setCachedObject(pageInfo, POLICY_AUTH_GROUPS_LIST_BEAN, list);
    return list;
  }

  /**
   * Gets the Schema List bean used by the DB Users LOV.
   * @param pageInfo PageInfo object which has the context.
   * @return The SchemaList bean containing the DB users.
   */
  private SchemaList getSchemaList(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    SchemaList list =
      (SchemaList)getCachedObject(pageInfo, SCHEMA_LIST_BEAN);
    // A database failure is reported, and the possibly empty list is still cached.
    if (list == null) {
       list =
        new SchemaList(NLSUtil.getClientLocale(pageInfo
                                                      .getServletRequest()));
       try {
          list.populate(getEMConnection(pageInfo));
       } catch (Exception e) {
          ResourceBundle rb =
          NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
          Hashtable errors = new Hashtable();
          errors.put("titleText", rb.getString("SQL_ERROR"));
          errors.put("mainText", e.getMessage());
          request.setAttribute("errors", errors);
       }
    }
    // stick it back.
    setCachedObject(pageInfo, SCHEMA_LIST_BEAN, list);
    return list;
  }

  /**
   * Fetches the Groups PolicyCompList bean. In this case this is the 
   * list of all the Groups that are used for the Policy in question.
   * @param pageInfo PageInfo object which has the context.
   * @return The PolicyCompList bean containing the policy groups.
   */
  private PolicyCompList getPolicyGroupsList(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    PolicyCompList list =
      (PolicyCompList)getCachedObject(pageInfo, POLICY_CACHE_GROUP_LIST_BEAN);
    // The read-only LOV list of all policy groups is built from the main bean and is not refreshed
    // until removed from the cache.
    if (list == null) {
       PolicyAuthObj authObj = getPolicyAuthAdminBean(pageInfo);
       list =
             new PolicyCompList(NLSUtil.getClientLocale(pageInfo
                                                   .getServletRequest()), 
                                (ArrayList)authObj.getPolicyGroups(), 
                                1);
    }
    // stick it back.
    setCachedObject(pageInfo, POLICY_CACHE_GROUP_LIST_BEAN, list);
    return list;
  }

  /**
   * Fetches the Compartments PolicyCompList bean. In this case this is the 
   * list of all the Compartments that are used for the Policy in question.
   * @param pageInfo PageInfo object which has the context.
   * @return The PolicyCompList bean containing the policy compartments.
   */
  private PolicyCompList getPolicyCompsList(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    PolicyCompList list =
      (PolicyCompList)getCachedObject(pageInfo, POLICY_CACHE_COMP_LIST_BEAN);
    // The read-only LOV list of all policy compartments is rebuilt only after the cache entry is
    // removed.
    if (list == null) {
       // get the plain Comps info.
       PolicyAuthObj authObj = getPolicyAuthAdminBean(pageInfo);
       list =
             new PolicyCompList(NLSUtil.getClientLocale(pageInfo
                                                   .getServletRequest()), 
                                (ArrayList)authObj.getPolicyComps(), 
                                2);
    }
    // stick it back.
    setCachedObject(pageInfo, POLICY_CACHE_COMP_LIST_BEAN, list);
    return list;
  }

  /**
   * Gets the Non DB Users List bean.
   * @param pageInfo PageInfo object which has the context.
   * @return The NonDBUserList bean containing the 
   * Non DB Users for the users being created.
   */
  private AuthNonDBUsersList getAuthNonDBUsersList(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    AuthNonDBUsersList list =
      (AuthNonDBUsersList)getCachedObject(pageInfo, NON_DB_USERS_LIST_BEAN);
    if (list == null) {
       list =
        new AuthNonDBUsersList(NLSUtil.getClientLocale(pageInfo
                                                      .getServletRequest()));
    }
    // stick it back.
    setCachedObject(pageInfo, NON_DB_USERS_LIST_BEAN, list);
    return list;
  }

  /**
   * Refreshes the users or programmatic units list.
   * @param pageInfo PageInfo object which has the context.
   * @param pageName The name of the relevant page.
   */
  private void refresh(PageInfo pageInfo, String pageName)  {
    if (s_log.isDebugEnabled()) {
      s_log.debug("OLSDBPolicyAuthController.refresh:IN");
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    PolicyAuthObjectsList list;
    // Any page other than the users list refreshes programmatic units.
    if (pageName.equals(USERS_LIST_PAGE)) {
      list = getAuthUsersList(pageInfo);
      if (list != null) {
        try {
          list.populate(getEMConnection(pageInfo));
        } catch (Exception e) {
          ResourceBundle rb =
            NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
          Hashtable errors = new Hashtable();
          errors.put("titleText", rb.getString("SQL_ERROR"));
          errors.put("mainText", e.getMessage());
          request.setAttribute("errors", errors);
        }
      }
    } else {
      list = getAuthProgUnitsList(pageInfo);
      if (list != null) {
        try {
          list.populate(getEMConnection(pageInfo));
        } catch (Exception e) {
          ResourceBundle rb =
            NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
          Hashtable errors = new Hashtable();
          errors.put("titleText", rb.getString("SQL_ERROR"));
          errors.put("mainText", e.getMessage());
          request.setAttribute("errors", errors);
        }
      }
    }
    if (s_log.isDebugEnabled()) {
      s_log.debug("OLSDBPolicyAuthController.refresh:OUT");
    }
  }

  /**
   * Gets the Redisplay URL for a PolicyAuthObj bean.
   * @param pageInfo PageInfo object with the given context for the page.
   * @return The redisplay URL specific to Policy Auth Object.
   */
  private String getPolicyAuthObjRedisplayURL(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    // The redisplay event plus the standard parameters return to the authorization list.
    props.put("event", "redisplay");
    String url = URLUtil.getURL(request.getContextPath() +
                                POLICY_AUTH_REDISPLAY_PAGE, props);
    url =
      ParamUtil.appendParams(url, REDISPLAY_PAGE_PARAMS, request);
    return url;
  }

  /**
   * Checks whether the given URL is a path on this server.
   * @param url The URL to check.
   * @return true if the URL is a server relative path.
   */
  private static boolean isLocalURL(String url) {
    if (url == null || !url.startsWith("/") ||
        url.startsWith("//") || url.startsWith("/\\")) {
      return false;
    }
    // Any ISO control character, such as CR or LF, makes the URL non-local, so it can never split
    // a header or redirect line.
    for (int i = 0; i < url.length(); i++) {
      if (Character.isISOControl(url.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Gets the Audit options list.
   * @param pageInfo PageInfo object with the given context for the page.
   * @return The Audit options list.
   */
  private AuthAuditOptionsList getAuditOptionsList(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    AuthAuditOptionsList list =
      (AuthAuditOptionsList)getCachedObject(pageInfo, AUDIT_OPTIONS_LIST_BEAN);
    // Audit rows come from the main bean the first time only; later they are updated through
    // setAuthAuditOptions.
    if (list == null) {
       list =
        new AuthAuditOptionsList(NLSUtil.getClientLocale(pageInfo
                                                      .getServletRequest()),
                                 getPolicyAuthAdminBean(pageInfo).isCreating());
      list.populate((ArrayList)getPolicyAuthAdminBean(pageInfo).getAuditOptions());
    }
    // stick it back.
    setCachedObject(pageInfo, AUDIT_OPTIONS_LIST_BEAN, list);
    return list;
  }

  /**
   * Sets the Audit options of the PolicyAuthObj bean from the contents
   * of the JSP page.
   * @param pageInfo PageInfo object with the given context for the page.
   */
  private void setAuthAuditOptions(PageInfo pageInfo) {
    PolicyAuthObj authObj = getPolicyAuthAdminBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    ArrayList list = new ArrayList();
    // Exactly four audit rows are read. The row index becomes the option type, 0 to 3. Each row
    // must submit both numeric values, because a missing or non-numeric value makes
    // Integer.parseInt throw.
    for (int i = 0; i < 4; i++) {
      String auditOnSucBy = request.getParameter(AUDIT_OPTIONS_LIST_BEAN + ":" +
                                           "AUDIT_ON_SUC_BY" + ":" +
                                           Integer.toString(i));
      String auditOnFailBy = request.getParameter(AUDIT_OPTIONS_LIST_BEAN + ":" +
                                          "AUDIT_ON_FAIL_BY" + ":" +
                                          Integer.toString(i));
      // create the audit object; the row index gives the option type.
      AuditOption option = null;
      // A new authorization gets options without a name. An existing one gets them tied to its
      // name, so that commit can address the stored options.
      if (i == 0) {
        if (authObj.isCreating()) {
          option = new AuditOption(0);
        } else {
          option = new AuditOption(authObj.getName(), 0);
        }
      } else if (i == 1) {
        if (authObj.isCreating()) {
          option = new AuditOption(1);
        } else {
          option = new AuditOption(authObj.getName(), 1);
        }
      } else if (i == 2) {
        if (authObj.isCreating()) {
          option = new AuditOption(2);
        } else {
          option = new AuditOption(authObj.getName(), 2);
        }
      } else {
        if (authObj.isCreating()) {
          option = new AuditOption(3);
        } else {
          option = new AuditOption(authObj.getName(), 3);
        }
      }
      // now populate it with correct data
      option.setAuditByOnFailure(Integer.parseInt(auditOnFailBy));
      option.setAuditByOnSuccess(Integer.parseInt(auditOnSucBy));
      list.add(option);
    }
    // now set it back in the authObj
    authObj.setAuditOptions(list);
    // set it in the auditOptionsList
    getAuditOptionsList(pageInfo).populate(list);
  }

  /**
   * Sets the Main Comps List bean with the updated values
   * from the JSP page.
   * @param pageInfo PageInfo object with the given context for the page.
   */
  private void setCompsTableValues(PageInfo pageInfo) {
    PolicyAuthObj authObj = getPolicyAuthAdminBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    ListUtil compartments = authObj.getCompartments();
    PolicyAuthCompList authCompList = getPolicyAuthCompsList(pageInfo);
    if (compartments != null) {
      // Update the list contained in ListUtil from the values in the
      // JSP Table.
      for (int i = 0;
           i < (authCompList.getRowCount() <
                authCompList.getStartIndex()+authCompList.getTableBlockSize()-1 ?
                authCompList.getRowCount()%authCompList.getTableBlockSize() :
                authCompList.getTableBlockSize());
           i++) {
        String shortName = null;
        boolean write = false;
        boolean def = false;
        boolean row = false;
        // Fetch the selected values from the JSP page.
        // Calculate the absolute index as PolicyAuthCompList maintains the relative index.
        int absoluteIndex = i + authCompList.getStartIndex() - 1;
        shortName = request.getParameter(POLICY_AUTH_COMPS_LIST_BEAN + ":" +
                                             "SHORT_NAME" + ":" +
                                             Integer.toString(i));
        if (request.getParameter(POLICY_AUTH_COMPS_LIST_BEAN + ":" +
                                             "WRITE" + ":" +
                                             Integer.toString(i)) != null) {
          write = true;
        }
        if (request.getParameter(POLICY_AUTH_COMPS_LIST_BEAN + ":" +
                                             "DEFAULT" + ":" +
                                             Integer.toString(i)) != null) {
          def = true;
        }
        if (request.getParameter(POLICY_AUTH_COMPS_LIST_BEAN + ":" +
                                             "ROW" + ":" +
                                             Integer.toString(i)) != null) {
          row = true;
        }
        // Rows with a blank short name are skipped, so empty table rows never create a
        // compartment.
        if (!(shortName == null || shortName.trim().equals(""))) {
          if (authObj.isCreating()) {
            // A new Compartment.
            ArrayList totalList = (ArrayList)compartments.getTotalList();
            ArrayList dispList = (ArrayList)compartments.getDisplayedList();
            ArrayList newList = (ArrayList)compartments.getNewObjs();
            // Create a comp from the JSP column values.
            PolicyAuthLabelComp uiComp =
              new PolicyAuthLabelComp(1,
                                      shortName);
            // Now populate the base attributes from the JSP Component values.
            uiComp.setDef(def);
            uiComp.setWrite(write);
            uiComp.setRow(row);
            PolicyAuthLabelComp existingComp = null;
            // see if this is an existing Comp or a new one.
            if (absoluteIndex < dispList.size()) {
              // An older comp.
              existingComp = (PolicyAuthLabelComp)dispList.get(absoluteIndex);
              if (!uiComp.equals(existingComp)) {
                // Found changes in the Component row.
                dispList.set(absoluteIndex, uiComp);
                totalList.set(totalList.indexOf(existingComp), uiComp);
                newList.set(newList.indexOf(existingComp), uiComp);
              }
            } else {
              // New New Comp.
              totalList.add(uiComp);
              dispList.add(uiComp);
              newList.add(uiComp);
            }
          } else {
            // Policy is being edited
            ArrayList totalList = (ArrayList)compartments.getTotalList();
            ArrayList dispList = (ArrayList)compartments.getDisplayedList();
            ArrayList newList = (ArrayList)compartments.getNewObjs();
            ArrayList modifiedList = (ArrayList)compartments.getModifiedObjs();
            ArrayList removedList = (ArrayList)compartments.getDeletedObjs();
            PolicyAuthLabelComp existingComp = null;
            
            // See if the comp row being edited is an existing comp or a new one.
            if (authCompList.isEditingRow(absoluteIndex)) {
              // It is not a new comp row
              existingComp =
                (PolicyAuthLabelComp)dispList.get(absoluteIndex);
              // Now populate the uicomp from the JSP Component values.
              PolicyAuthLabelComp uiComp = new PolicyAuthLabelComp(1, shortName);
              uiComp.setDef(def);
              uiComp.setWrite(write);
              uiComp.setRow(row);
              // Check if there are changes in the comp row.
              if (!existingComp.equals(uiComp)) {
                // Need to modify the existing comp.
                if (modifiedList.contains(existingComp)) {
                  // Comp modification already added to modifiedList
                  existingComp.setDef(def);
                  existingComp.setWrite(write);
                  existingComp.setRow(row);
                } else {
                  // Add to the modified list.
                  existingComp.setDef(def);
                  existingComp.setWrite(write);
                  existingComp.setRow(row);
                  modifiedList.add(existingComp);
                }
              }
            } else {
              // Assume it as a new comp row. This can include case when
              // user is modifying a newly added comp row on JSP page.
              PolicyAuthLabelComp uiComp = new PolicyAuthLabelComp(1, shortName);
              uiComp.setDef(def);
              uiComp.setWrite(write);
              uiComp.setRow(row);
              if (absoluteIndex < dispList.size()) {
                existingComp = (PolicyAuthLabelComp)dispList.get(absoluteIndex);
                if (!uiComp.equals(existingComp)) {
                  // Found changes in the Component row.
                  dispList.set(absoluteIndex, uiComp);
                  totalList.set(totalList.indexOf(existingComp), uiComp);
                  newList.set(newList.indexOf(existingComp), uiComp);
                }
              } else {
                totalList.add(uiComp);
                dispList.add(uiComp);
                newList.add(uiComp);
              }
            }
          }
        }
      } // end of for
      String event = Em2goUtil.getParameterFromRequest(request, "event");
      // Deletion runs after the row values are copied back, so edits made on the same submit are
      // not lost for rows that stay.
      if ("deleteCompartments".equals(event)) {
        ServletRequestDataSet dset =
          new ServletRequestDataSet(request, POLICY_AUTH_COMPS_LIST_BEAN);
        int[] selectedIndices = MultipleSelectionBean.getSelectedIndices(dset);
        ArrayList dispList = (ArrayList)compartments.getDisplayedList();
        ArrayList newList = (ArrayList)compartments.getNewObjs();
        ArrayList totalList = (ArrayList)compartments.getTotalList();
        ArrayList remList = (ArrayList)compartments.getDeletedObjs();
        ArrayList modifiedList = (ArrayList)compartments.getModifiedObjs();
        // Each removal shifts later rows down by one, so the i-th selected index is reduced by i.
        // This relies on the selected indices arriving in ascending order. For example, with
        // selected rows 2 and 5 on a page starting at 1, list index 2 is removed first, then index
        // 4.
        for (int i = 0; i < selectedIndices.length; i++) {
          int absoluteIndex = selectedIndices[i] + authCompList.getStartIndex() - 1;
          PolicyAuthLabelComp removedComp = null;
          if (authObj.isEditing()) {
            // By definition, can use isEditingRow method to find if this is
            // an existing comp row or not.
            if (authCompList.isEditingRow(absoluteIndex)) {
              removedComp = (PolicyAuthLabelComp)dispList.remove(absoluteIndex - i);
              if (modifiedList.contains(removedComp)) {
                modifiedList.remove(removedComp);
              }
              remList.add(removedComp);
            } else {
              removedComp = (PolicyAuthLabelComp)dispList.remove(absoluteIndex - i);
              if (newList.contains(removedComp)) {
                newList.remove(removedComp);
              }
              if (totalList.contains(removedComp)) {
                totalList.remove(removedComp);
              }
            }
          } else {
            removedComp = (PolicyAuthLabelComp)dispList.remove(absoluteIndex - i);
            if (newList.contains(removedComp)) {
              newList.remove(removedComp);
            }
            if (totalList.contains(removedComp)) {
              totalList.remove(removedComp);
            }
          }
        }
      }
      // Now set the authCompList's data from the ListUtil
      authCompList.populate(compartments);
    }
  }
  
  /**
   * Gets the progrmmatic units list page URL.
   * @param pageInfo PageInfo object containing the context.
   * @return Progrmmatic units list page URL
   */
  public String getProgUnitsMainURL(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
     HashMap props = new HashMap();
     String target = request.getParameter("target");
     // Only target and type values that are present are copied into the URL.
     if (target!=null) props.put("target",target);
     String type = request.getParameter("type");
     if (type!=null) props.put("type",type);
     props.put("otype","OLSAUTHOBJ");
     props.put("objectType","OLSAUTHOBJ");
     String policyName = request.getParameter(POLICY_NAME);
     if (policyName != null) {
       props.put(POLICY_NAME, policyName);
     }
     props.put(AUTH_OBJ_TYPE, AUTH_OBJ_TYPE_PROG_UNIT);
     props.put("event","subTabProgUnits");
     String url = URLUtil.getURL(request.getContextPath() +
                                 POLICY_AUTH_REDISPLAY_PAGE,
                                 props);
     if (s_log.isDebugEnabled()) {
       s_log.debug("OLSpolicyAuthController:getProgUnitsMainURL() " + url);
     }
     return url;

  }

  /**
   * Gets the users list page URL.
   * @param pageInfo PageInfo object containing the context.
   * @return Users list page URL
   */
  public String getUsersMainURL(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
     HashMap props = new HashMap();
     String target = request.getParameter("target");
     if (target!=null) props.put("target",target);
     String type = request.getParameter("type");
     if (type!=null) props.put("type",type);
     props.put("otype","OLSAUTHOBJ");
     props.put("objectType","OLSAUTHOBJ");
     String policyName = request.getParameter(POLICY_NAME);
     if (policyName != null) {
       props.put(POLICY_NAME, policyName);
     }
     props.put(AUTH_OBJ_TYPE, AUTH_OBJ_TYPE_USER);
     props.put("event","subTabUsers");
     String url = URLUtil.getURL(request.getContextPath() +
                                 POLICY_AUTH_REDISPLAY_PAGE,
                                 props);
     if (s_log.isDebugEnabled()) {
       s_log.debug("OLSpolicyAuthController:getUsersMainURL() " + url);
     }
     return url;


  }

  /**
   * Sets the Main Groups List bean with the updated values
   * from the JSP page.
   * @param pageInfo PageInfo object with the given context for the page.
   */
  private void setGroupsTableValues(PageInfo pageInfo) {
    PolicyAuthObj authObj = getPolicyAuthAdminBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    ListUtil groups = authObj.getGroups();
    PolicyAuthCompList authGroupList = getPolicyAuthGroupsList(pageInfo);
    // Same row-window rules as the compartments table. For example, a block of 10 on the page
    // starting at 11 with 15 rows gives 5 rows.
    if (groups != null) {
      // Update the list contained in ListUtil from the values in the
      // JSP Table.
      for (int i = 0;
           i < (authGroupList.getRowCount() <
                authGroupList.getStartIndex()+authGroupList.getTableBlockSize()-1 ?
                authGroupList.getRowCount()%authGroupList.getTableBlockSize() :
                authGroupList.getTableBlockSize());
           i++) {
        String shortName = null;
        boolean write = false;
        boolean def = false;
        boolean row = false;
        // The start index is 1-based, so the absolute index is i plus the start minus one.
        int absoluteIndex = i + authGroupList.getStartIndex() - 1;
        // Fetch the selected values from the JSP page.
        shortName = request.getParameter(POLICY_AUTH_GROUPS_LIST_BEAN + ":" +
                                             "SHORT_NAME" + ":" +
                                             Integer.toString(i));
        if (request.getParameter(POLICY_AUTH_GROUPS_LIST_BEAN + ":" +
                                             "WRITE" + ":" +
                                             Integer.toString(i)) != null) {
          write = true;
        }
        if (request.getParameter(POLICY_AUTH_GROUPS_LIST_BEAN + ":" +
                                             "DEFAULT" + ":" +
                                             Integer.toString(i)) != null) {
          def = true;
        }
        if (request.getParameter(POLICY_AUTH_GROUPS_LIST_BEAN + ":" +
                                             "ROW" + ":" +
                                             Integer.toString(i)) != null) {
          row = true;
        }
        if (!(shortName == null || shortName.trim().equals(""))) {
          if (authObj.isCreating()) {
            // A new group.
            ArrayList totalList = (ArrayList)groups.getTotalList();
            ArrayList dispList = (ArrayList)groups.getDisplayedList();
            ArrayList newList = (ArrayList)groups.getNewObjs();
            // Create a group from the JSP column values.
            PolicyAuthLabelComp uiGroup =
              new PolicyAuthLabelComp(2,
                                      shortName);
            // Now populate the base attributes from the JSP Component values.
            uiGroup.setDef(def);
            uiGroup.setWrite(write);
            uiGroup.setRow(row);
            PolicyAuthLabelComp existingGroup = null;
            // see if this is an existing group or a new one.
            if (absoluteIndex < dispList.size()) {
              // An older group
              existingGroup = (PolicyAuthLabelComp)dispList.get(absoluteIndex);
              if (!uiGroup.equals(existingGroup)) {
                // Found changes in the Group row.
                dispList.set(absoluteIndex, uiGroup);
                totalList.set(totalList.indexOf(existingGroup), uiGroup);
                newList.set(newList.indexOf(existingGroup), uiGroup);
              }
            } else {
              // New New group
              totalList.add(uiGroup);
              dispList.add(uiGroup);
              newList.add(uiGroup);
            }
          } else {
            // Policy is being edited
            ArrayList totalList = (ArrayList)groups.getTotalList();
            ArrayList dispList = (ArrayList)groups.getDisplayedList();
            ArrayList newList = (ArrayList)groups.getNewObjs();
            ArrayList modifiedList = (ArrayList)groups.getModifiedObjs();
            ArrayList removedList = (ArrayList)groups.getDeletedObjs();
            PolicyAuthLabelComp existingGroup = null;
            // See if the group row being edited is an existing group or a new one.
            if (authGroupList.isEditingRow(absoluteIndex)) {
              // It is not a new group row
              existingGroup =
                (PolicyAuthLabelComp)dispList.get(absoluteIndex);
              // Now populate the uiGroup from the JSP Component values.
              PolicyAuthLabelComp uiGroup = new PolicyAuthLabelComp(2, shortName);
              uiGroup.setDef(def);
              uiGroup.setWrite(write);
              uiGroup.setRow(row);
              // Check if there are changes in the group row.
              if (!existingGroup.equals(uiGroup)) {
                // Need to modify the existing group.
                if (modifiedList.contains(existingGroup)) {
                  // Group modification already added to modifiedList
                  existingGroup.setDef(def);
                  existingGroup.setWrite(write);
                  existingGroup.setRow(row);
                } else {
                  // Add to the modified list.
                  existingGroup.setDef(def);
                  existingGroup.setWrite(write);
                  existingGroup.setRow(row);
                  modifiedList.add(existingGroup);
                }
              }
            } else {
              // Assume it as a new group row. This can include case when
              // user is modifying a newly added group row on JSP page.
              PolicyAuthLabelComp uiGroup = new PolicyAuthLabelComp(2, shortName);
              uiGroup.setDef(def);
              uiGroup.setWrite(write);
              uiGroup.setRow(row);
              if (absoluteIndex < dispList.size()) {
                existingGroup =
                    (PolicyAuthLabelComp)dispList.get(absoluteIndex);
                if (!uiGroup.equals(existingGroup)) {
                  // Found changes in the Group row.
                  dispList.set(absoluteIndex, uiGroup);
                  totalList.set(totalList.indexOf(existingGroup), uiGroup);
                  newList.set(newList.indexOf(existingGroup), uiGroup);
                }
              } else {
                totalList.add(uiGroup);
                dispList.add(uiGroup);
                newList.add(uiGroup);
              }
            }
          }
        }
      } // end of for
      String event = Em2goUtil.getParameterFromRequest(request, "event");
      // Groups are removed only for the deleteGroups event and after the row values are copied.
      if ("deleteGroups".equals(event)) {
        ServletRequestDataSet dset =
          new ServletRequestDataSet(request, POLICY_AUTH_GROUPS_LIST_BEAN);
        int[] selectedIndices = MultipleSelectionBean.getSelectedIndices(dset);
        ArrayList dispList = (ArrayList)groups.getDisplayedList();
        ArrayList newList = (ArrayList)groups.getNewObjs();
        ArrayList totalList = (ArrayList)groups.getTotalList();
        ArrayList remList = (ArrayList)groups.getDeletedObjs();
        ArrayList modifiedList = (ArrayList)groups.getModifiedObjs();
        // The index is shifted down by i for each earlier removal, which assumes the selected
        // indices are ascending.
        for (int i = 0; i < selectedIndices.length; i++) {
          int absoluteIndex = selectedIndices[i] + authGroupList.getStartIndex() - 1;
          PolicyAuthLabelComp removedGroup = null;
          if (authObj.isEditing()) {
            // By definition, can use isEditingRow method to find if this is
            // an existing group row or not.
            if (authGroupList.isEditingRow(absoluteIndex)) {
              removedGroup = (PolicyAuthLabelComp)dispList.remove(absoluteIndex - i);
              if (modifiedList.contains(removedGroup)) {
                modifiedList.remove(removedGroup);
              }
              remList.add(removedGroup);
            } else {
              removedGroup = (PolicyAuthLabelComp)dispList.remove(absoluteIndex - i);
              if (newList.contains(removedGroup)) {
                newList.remove(removedGroup);
              }
              if (totalList.contains(removedGroup)) {
                totalList.remove(removedGroup);
              }
            }
          } else {
            removedGroup = (PolicyAuthLabelComp)dispList.remove(absoluteIndex - i);
            if (newList.contains(removedGroup)) {
              newList.remove(removedGroup);
            }
            if (totalList.contains(removedGroup)) {
              totalList.remove(removedGroup);
            }
          }
        }
      }
      // Now set the authGroupList's data from the ListUtil
      authGroupList.populate(groups);
    }
  }
  /**
   * Gets the bean for the current page.
   * @param pageInfo The PageInfo object containing the context.
   * @param pageName The current page name (includes the path).
   * @return Bean instance that can be cached for the current page.
   */
  protected Object getBean(PageInfo pageInfo, String pageName)  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = null;
    // A null page name falls back to the users list bean, the framework default.
    if (pageName == null) {
      pageName = USERS_LIST_PAGE; // Default bean for the framework
    }
    if (pageName.equals(USERS_LIST_PAGE)) {
      bean = getAuthUsersList(pageInfo);
    } else if (pageName.equals(SCHEMA_LIST_PAGE)) {
      bean = getSchemaList(pageInfo);
    } else if (pageName.equals(PROG_UNITS_LIST_PAGE)) {
      bean = getAuthProgUnitsList(pageInfo);
    } else if (pageName.equals(WIZ_USERS_PAGE) ||
               pageName.equals(WIZ_PRIVS_PAGE) ||
               pageName.equals(WIZ_COMPS_PAGE) ||
               pageName.equals(WIZ_AUDIT_PAGE) ||
               pageName.equals(PROG_UNIT_GENERAL_PAGE) ||
               pageName.equals(EDIT_USER_PRIVS_PAGE) ||
               pageName.equals(EDIT_USER_LABEL_COMPS_PAGE) ||
               pageName.equals(EDIT_USER_AUDIT_PAGE)) {
      // All wizard and edit pages share the one PolicyAuthObj bean.
      bean = getPolicyAuthAdminBean(pageInfo);
    } 
    return bean;
  }
   
  
  
  /**
   * This method will get the bean for instantiation.
   * @param pageInfo PageInfo object which has the context.
   * @throws AdminObjectException
   * @return Returns The bean representing the object to be instantiated.
   */
  @Override
  protected AdminObject getBeanForInstantiation(PageInfo pageInfo,
                                                String objectClassName,
                                                boolean isCreating,
                                                int initializeType) throws AdminObjectException {
    AdminObject object = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    String objectSchema = getSname(pageInfo);
    String objectName = getOname(pageInfo);
    AdminObjectContext context = new AdminObjectContext();
    
    // A new object is created empty; an existing one is loaded by name.
    if (isCreating) {
      object = AdminObjectFactory.getObjectForCreate(objectClassName);
    } else {
      object = AdminObjectFactory.getExistingObject(objectClassName,
                                                    objectName,
                                                    context,
                                                    false);
    }
    if (object instanceof PolicyAuthObj) {
      PolicyAuthObj dbObject = (PolicyAuthObj)object;
      dbObject.setEMConnection(getEMConnection(pageInfo));
      dbObject.setLocale(NLSUtil.getClientLocale(request));
      dbObject.setPolicyName((String)request.getAttribute(POLICY_NAME));
      String type = (String)request.getAttribute(AUTH_OBJ_TYPE);
      // Type 0 is a user and type 1 a programmatic unit. Only programmatic units carry a schema.
      if (type.equals("user")) {
        dbObject.setObjType(0); // User
      } else {
        dbObject.setObjType(1); // Prog. Unit
        dbObject.setProgUnitSchema(objectSchema);
      }
      // An initialize type of 2 loads everything, 1 does the basic load, and any other value skips
      // loading.
      if (initializeType == 2) {
        dbObject.initializeAll();
      } else if (initializeType == 1) {
        dbObject.initialize();
      }
      // Users always get the policy compartments and groups. Default audit options are added only
      // when creating.
      if (type.equals("user")) {
        // Add Default Compartments and Groups
        dbObject.initializePolicyComps();
        if (dbObject.isCreating()) {
          dbObject.initializeAuditOptions();
        }
      }
    }
    return object;
  }
  
  
  
  /**
   * Gets the non-beautified object type for the defined object
   * so that we can use it for generating the status messages.
   * @param pageInfo The PageInfo instance for the current page.
   * @return The object type corresponding to the current object.
   */
  @Override
  protected String getRealObjType(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ResourceBundle applRb =
                ResourceBundle.getBundle(PolicyAuthMsg.class.getName(),
                                         NLSUtil.getClientLocale(pageInfo
                                               .getServletRequest()));
    String type = (String)request.getAttribute(AUTH_OBJ_TYPE);
    String otype = null;
    if (type.equals("user")) {
      // After a successful create of several users, the plural label is used.
      if (request.getParameter("createOK") != null &&
          request.getParameter("createOK").equals("true")) {
        ArrayList list = getPolicyAuthAdminBean(pageInfo).getUsers();
        if (list.size() > 1) {
          otype = applRb.getString("USERS");
        } else {
          otype = applRb.getString("USER");
        }
      } else {
        otype = applRb.getString("USER");
      }
    } else {
      otype = applRb.getString("PROG_UNIT");
    }
    return otype;
  }

  /**
   * Handles the custom processing for Apply.
   * @param pageInfo The PageInfo instance for the current page.
   * @throws ServletException The ServletException object.
   * @throws IOException The IOException object.
   */
  @Override
  protected String handleApply(PageInfo pageInfo)
         throws ServletException, IOException {
    
     // Validate the submitted form first and apply only if it is valid.
     Hashtable errors = onSubmitForm(pageInfo);
     HttpServletRequest request = pageInfo.getServletRequest();
     ResourceBundle policyAuthRb =
     NLSUtil.getBundle(PolicyAuthMsg.class.getName(), request);
     // Apply runs only when the form has no binding or validation errors.
     if (errors == null || errors.isEmpty()) {
        errors = onApply(pageInfo);
     }
     if (errors != null && !errors.isEmpty()) {
        request.setAttribute("errors", errors);
          String title = (String)errors.get("titleText");
          ResourceBundle rb =
              NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
          // Results titled INFORMATION are shown as info, not as errors, and the cached SQL error
          // is cleared. A SQL error message is cached for the SQL viewer.
          if (title != null &&
              title.equals(rb.getString("INFORMATION"))) {
              // remove the sqlerror so that the ErrorViewer isn't populated.
              removeCachedObject(pageInfo, "sqlError");
              // move the errors object into info object so that InfoViewer is
              // populated.
              request.setAttribute("errors", null);
              request.setAttribute("info", errors);
          } else if (title != null &&
                     title.equals(rb.getString("SQL_ERROR"))) {
              setCachedObject(pageInfo, "sqlError", errors.get("mainText"));
          }
          return request.getParameter("pageName");
        }
        
        // Now find if it was successful
        removeCachedObject(pageInfo, "sqlError");
        String mode = (String)request.getAttribute("mode");
        // Create success messages are produced on redisplay from the createOK parameter, so none
        // is set here.
        if (mode != null && mode.equals("create")) {
           // we don't need to set this message if create is OK, as it will be
           // set by code somewhere else.
           return null;
        }
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Object bean = getMainBean(pageInfo);
        String objectType = null;
        String type = (String)request.getAttribute(AUTH_OBJ_TYPE);
        if (type.equals("user")) {
          objectType = policyAuthRb.getString("USER");
        } else {
          objectType = policyAuthRb.getString("PROG_UNIT");
        }
        String oname = getMainBeanName(bean);
        String sname = getMainBeanSchema(bean);
        if (bean instanceof DBObject) {
          DBObject dbObject = (DBObject)bean;
            if (dbObject instanceof SchemaObject) {
              sname = BeanUtils.prepForDisplay(sname);
              oname = BeanUtils.prepForDisplay(oname);
            }
        }
        // A non-empty schema is prefixed, as in "SCHEMA.NAME".
        if (sname != null && !sname.equals("")) {
          oname= sname + "." + oname;
        }
        MessageFormat msgFmt = new MessageFormat(getModifyMessage(pageInfo));
        Object[] args = new Object[] { objectType, oname };
        String msg = msgFmt.format(args);
        Hashtable info = new Hashtable();
        info.put("titleText", rb.getString("UPDATE_MESSAGE"));
        info.put("mainText", msg);
        request.setAttribute("info", info);
        
        return request.getParameter("pageName");
  }

  /**
   * This method will perform some processing that needs to be performed
   * on apply event.
   * @param pageInfo PageInfo object which has the context.
   * @throws ServletException
   * @throws IOException
   * @return Errors.
   */
  @Override
  protected Hashtable onApply(PageInfo pageInfo)
            throws ServletException, IOException {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    Hashtable errors = null;
    HashMap props;
    try {
        Object bean = getMainBean(pageInfo);
        if (!(bean instanceof AdminObject)) {
           return errors;
        }
        AdminObject object = (AdminObject)bean;
        // record the mode of the operation
        if (object.isCreating()) {
          request.setAttribute("mode", "create");
        } else {
          request.setAttribute("mode", "edit");
        }
        object.commit();
        // Handle the creation type
        if (request.getAttribute("mode").equals("create")) {
          
          props = new HashMap();
          String cancelurl="";
          // The cancel URL from the request is used only when it is a local path. Otherwise the
          // cached copy is used, then the session copy, so the post-create redirect stays on this
          // server.
          if (isLocalURL(request.getParameter("cancelURL")))
            cancelurl=request.getParameter("cancelURL");
          else {
            cancelurl=(String)getCachedObject(pageInfo,"cancelURL");
            if (cancelurl == null) {
              cancelurl=(String)session.getAttribute("cancelURL");
            }
          }
          PolicyAuthObj authObj = getPolicyAuthAdminBean(pageInfo); 
          String name = null;
          String type = (String)request.getAttribute(AUTH_OBJ_TYPE);
          if (type.equals("user")) {
            name = authObj.getFormattedUsers();
          } else {
            name = authObj.getAuthObjName();
          }
          // createOK and the committed name travel in the redirect, so the list page can build the
          // success message.
          props.put("createOK","true");
          props.put("oname",name);
            String fullURL = URLUtil.appendQueryParams(cancelurl, props);
          setPageForward(pageInfo, new PageForward(fullURL, true));
        }
      } catch (AdminObjectInfoException e) {
        // Info exceptions are converted by the superclass helper; other admin errors become SQL
        // errors.
        errors = catchAdminObjectInfoException(e, pageInfo);
      } catch (AdminObjectException e) {
        errors = new Hashtable();
        ResourceBundle rb =
                    NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.getMessage());
      }
      return errors;
  }

  /**
   * Processes the redisplay page for messages & errors.
   * @param pageInfo The PageInfo instance for the knitted page.
   */
  @Override
  protected void processOnRedisplay(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ResourceBundle applRb =
                NLSUtil.getBundle(PolicyAuthMsg.class.getName(), request);
    
    // handle previous informations
    String successMsg =
      (String)request.getAttribute("operation_successful");
    // Each message is taken from a request attribute first, then a parameter. Only the first
    // present one is shown, in the order success, information, error.
    if (successMsg == null) {
      successMsg =
          request.getParameter("operation_successful");
    }
    String infoMsg =
      (String)request.getAttribute("operation_information");
    if (infoMsg == null) {
      infoMsg =
         request.getParameter("operation_information");
    }
    String errorMsg =
      (String)request.getAttribute("operation_failed");
    if (errorMsg == null) {
      errorMsg =
        request.getParameter("operation_failed");
    }
    // now handle the msg
    if (successMsg != null) {
      Hashtable info = new Hashtable();
      info.put("titleText", rb.getString("UPDATE_MESSAGE"));
      info.put("mainText", successMsg);
      request.setAttribute("info", info);
    } else if (infoMsg != null) {
      Hashtable info = new Hashtable();
      info.put("titleText", rb.getString("INFORMATION"));
      info.put("mainText", infoMsg);
      request.setAttribute("info", info);
    } else if (errorMsg != null) {
      Hashtable errors = new Hashtable();
      errors.put("titleText", rb.getString("ERRORS"));
      errors.put("mainText", errorMsg);
      request.setAttribute("errors", errors);
    } else {
      if (request.getParameter("createOK") != null) {
         String msg = null;
         String key = request.getParameter("sharedKey");
         if (key != null) {
           msg = (String)getCachedInfo(pageInfo, key);
         } else {
            msg = (String)getCachedInfo(pageInfo);
         }
         // Because && binds first, a default message is built when no cached message exists, or
         // when it is empty and createOK is "true". For example, sname "S" and oname "P" give
         // "S.P".
         if (msg == null || msg.length() == 0 &&
             request.getParameter("createOK").equals("true")) {
             StringBuffer fullObjName = new StringBuffer("");
             String otype = getRealObjType(pageInfo);
             String sname = request.getParameter("sname");
             if (sname == null) {
              sname = (String)request.getAttribute("sname");
             }
             String oname = request.getParameter("oname");
             if (oname == null) {
               oname = (String)request.getAttribute("oname");
             }
             if (sname != null) {
               fullObjName = fullObjName.append(sname).append(".");
             }
             if (oname != null) {
               fullObjName = fullObjName.append(oname);
             }
             MessageFormat msgFmt =
               new MessageFormat(applRb.getString("SUCCESS_ADD_OBJ"));
             Object[] tokens = new Object[] { otype, fullObjName };
             msg = msgFmt.format(tokens);
         }
         if (msg != null && msg.length() > 0) {
             Hashtable info = new Hashtable();
             info.put("titleText", rb.getString("UPDATE_MESSAGE"));
             info.put("mainText", msg);
             request.setAttribute("info", info);
         }
         
      } else {
         String msg = null;
         String key = request.getParameter("sharedKey");
         if (key != null) {
           msg = (String)getCachedError(pageInfo, key);
         } else {
            msg = (String)getCachedError(pageInfo);
         }
         if (msg != null && msg.length() > 0) {
           Hashtable errors = new Hashtable();
           errors.put("titleText", rb.getString("ERRORS"));
           errors.put("mainText", msg);
           request.setAttribute("errors", errors);
         }
      }
    }
  }

  /**
   * This method is called when delete action for the current object
   * is requested.
   * @param pageInfo PageInfo object which has the context of the JSP page.
   * @throws ServletException if any error occurs.
   * @throws IOException if any I/O error occurs.
   * @return Next page to be navigated to.
   */
  @Override
  protected String onDelete(PageInfo pageInfo)
            throws ServletException, IOException {
            
    String deleteMsg = getAuthObjDeleteMsg(pageInfo);
    
    // A null message skips confirmation and returns null.
    if (deleteMsg != null) {
      // go to the confirmation page.
      HttpServletRequest request = pageInfo.getServletRequest();
      Hashtable hashtable;
      hashtable = new Hashtable();
      ResourceBundle rb =
      NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      hashtable.put("titleText", rb.getString("CONFIRMATION"));
      hashtable.put("msgText", deleteMsg);
      request.setAttribute("msgTable", hashtable);

      String deleteURL = getDeleteURL(pageInfo);
      request.setAttribute("deleteURL", deleteURL);

      // Back returns to the redisplay of the list with the current parameters.
      String backURL = getPolicyAuthObjRedisplayURL(pageInfo);
      request.setAttribute("backURL", backURL);
      return "/database/confirmation";
    } else {
      return null;
    }
  }

  /**
   * Creates the confirmation message for deleting the current Auth Obj.
   * @param pageInfo The PageInfo instance for the current page.
   * @return Message
   */
  private String getAuthObjDeleteMsg(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ResourceBundle applRb =
                ResourceBundle.getBundle(PolicyAuthMsg.class.getName(),
                                         NLSUtil.getClientLocale(pageInfo
                                               .getServletRequest()));
    String otype = null;
    String authObjType = (String)request.getAttribute(AUTH_OBJ_TYPE);
    if (authObjType.equals("user")) {
      otype = applRb.getString("USER");
    } else {
      // its AUTH_OBJ_TYPE_PROG_UNIT
      otype = applRb.getString("PROG_UNIT");
    }
    String oname = getOname(pageInfo);
    String sname = getSname(pageInfo);
    
    // Names are prepared for display before joining; the schema is added only when non-empty.
    if (sname != null) {
      sname = BeanUtils.prepForDisplay(sname);
    }
    oname = BeanUtils.prepForDisplay(oname);
    if (sname != null && !sname.equals("")) {
      oname = sname + "." + oname;
    }
    MessageFormat msgFmt = new MessageFormat(rb.getString("SURE_DELETE"));
    Object[] args = new Object[] {otype, oname};
    return msgFmt.format(args);
  }

  /**
   * Gets the delete URL.
   * @param pageInfo PageInfo object which has the context of the JSP page.
   * @return DeleteURL for the current page.
   */
  protected String getDeleteURL(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    String oname = getOname(pageInfo);
    String sname = getSname(pageInfo);
    props.put("oname", oname);
    props.put(POLICY_NAME, request.getParameter(POLICY_NAME));
    if (sname != null) {
      props.put("sname", sname);
    }
    props.put("event", "doDelete");
    String baseURL = URLUtil.getURL(request.getContextPath() +
                                    POLICY_AUTH_REDISPLAY_PAGE, props);
    baseURL =
      ParamUtil.appendParams(baseURL, REDISPLAY_PAGE_PARAMS, request);
    return baseURL;
  }

  /**
   * Handles the actual delete function.
   * @param pageInfo PageInfo object which has the context of the JSP page.
   * @param objectType The type of the object being deleted in Plural form.
   * @throws ServletException if any error occurs.
   * @throws IOException if any I/O error occurs.
   * @return Next page to be navigated to.
   */
  @Override
  protected String onDoDelete(PageInfo pageInfo, String objectType)
            throws ServletException, IOException {
    // The form is bound first so the bean reflects the page before the command runs.
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String sname = getSname(pageInfo);
    AdminObjectContext context = getContextForOperation(pageInfo);
    context.setContextAttribute(POLICY_NAME, request.getParameter(POLICY_NAME));
    if (sname != null) {
      context.setContextAttribute("sname", sname);
    }
    DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor(objectType);
    DBObjectCommandHandler commHandler = null;
    if (desc != null) {
      commHandler = desc.getCommandHandler();
    }

    // A cached vector of names for this object type means several rows were chosen, which selects
    // MULTI_DELETE.
    Vector onames =
      (Vector)getCachedObject(pageInfo,
                              "",
                              getRealOType(pageInfo) +
                              "@@" +
                              "multiOpOnames");
    boolean isMultiDelete = (onames != null);
    try {
      // Without a command handler for the type, nothing is deleted and the success message is
      // still set.
      if (commHandler != null) {
        if (!isMultiDelete) {
          commHandler.commandIssued("DELETE",
                                   getEMConnection(pageInfo), context);
        } else {
          commHandler.commandIssued("MULTI_DELETE",
                                    getEMConnection(pageInfo), context);
        }
      }
    } catch (Exception e) {
      Hashtable errors = new Hashtable();
      ResourceBundle rb =
                    NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", e.getMessage());
      request.setAttribute("errors", errors);
    }
    
    // Set the success message if no errors occurred.
    Hashtable errors = (Hashtable)request.getAttribute("errors");
    // Success is reported only when no errors attribute was set, by this method or earlier.
    if (errors == null || errors.isEmpty()) {
      ResourceBundle rb =
                    NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      ResourceBundle applRb =
                    ResourceBundle.getBundle(PolicyAuthMsg.class.getName(),
                                         NLSUtil.getClientLocale(pageInfo
                                               .getServletRequest()));
      
      String otype = null;
      String oname = null;
      String authObjType = (String)request.getAttribute(AUTH_OBJ_TYPE);
      if (authObjType.equals("user")) {
        oname = getOname(pageInfo);
        otype = applRb.getString("USER");
      } else {
        oname = getSname(pageInfo)+"."+
                getOname(pageInfo);
        otype = applRb.getString("PROG_UNIT");
      }
      MessageFormat msgFmt =
        new MessageFormat(rb.getString("SUCCESS_DEL_OBJ_WITH_ARGS"));
      Object[] args = new Object[] { otype, oname };
      String msg = msgFmt.format(args);
      request.setAttribute("operation_successful", msg);
    }
    // The list is refreshed and messages are processed through the normal redisplay path.
    return onRedisplay(pageInfo);
  }

  /**
   * Gets the URL to use for going back to the CommandPage from the
   * ShowSQL page.
   * @param pageInfo PageInfo object which has the context of the JSP page.
   * @return Back URL for the ShowSQL page.
   */
  @Override
  protected String getBackURL(PageInfo pageInfo) {
    String baseURL =
           pageInfo.getServletRequest().getContextPath() +
           "/console/" + pageInfo.getPath();
    // prevPage returns the user to the page that opened show SQL.
    baseURL = baseURL + "?event=finishShowSql&" + "prevPage=" +
              pageInfo.getServletRequest().getParameter("pageName");
    baseURL =
       ParamUtil.appendParams(baseURL, 
          "target,type,oname,otype,objectType,policyName,authobjType,sname,cancelURL",
          pageInfo.getServletRequest());
    return baseURL;
  }
  
  /**
   * This method is normally called before calling commit/rollback/create
   * of the AdminObject.
   * @param pageInfo
   * @return errors
   */
  @Override
  protected Hashtable onSubmitForm(PageInfo pageInfo, Vector checkboxNames) {
    if (s_log.isDebugEnabled()) {
      s_log.debug("OLSPolicyAuthController.onSubmitForm(): IN");
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    // The bean is resolved from the submitted page name. Pages with no bean, such as the LOV and
    // review pages, return null with no processing.
    Object bean = getBean(pageInfo, pageName);
    if (bean == null) {
      return null;
    }
    Hashtable errors = new Hashtable();
    if (pageName != null && (pageName.equals(USERS_LIST_PAGE) ||
        pageName.equals(PROG_UNITS_LIST_PAGE))) {
      ((PolicyAuthObjectsList)bean).
                setAuthObjSearchName(request.getParameter("authObjSearchName"));
    } else if (pageName != null && pageName.equals(WIZ_USERS_PAGE)) {
      AuthNonDBUsersList list = getAuthNonDBUsersList(pageInfo);
      AuthDBUsersList dbUsers = getAuthDBUsersList(pageInfo);
      // Non-DB user names are copied back only for the visible rows. The row count works as in the
      // compartments table, with a 1-based start index.
      for (int i = 0;
          i < (list.getRowCount() <
               list.getStartIndex()+list.getTableBlockSize()-1 ?
               list.getRowCount()%list.getTableBlockSize() :
               list.getTableBlockSize());
               i++) {
         int absoluteIndex = i + list.getStartIndex() - 1;
         String name = request.getParameter(NON_DB_USERS_LIST_BEAN + ":" +
                                             "NAME" + ":" + Integer.toString(i));
         list.putDataAt(absoluteIndex, 0, name);
      }
      // Blank names from either table are dropped. DB users come before non-DB users in the final
      // list.
      ArrayList names = new ArrayList();
      for (int i = 0; i < dbUsers.getRowCount(); i++) {
        // Add them to the list
        String name = (String)dbUsers.getDataAt(i, 0);
        if (name != null && !name.trim().equals("")) {
          names.add(name);
        }
      }
      for (int i = 0; i < list.getRowCount(); i++) {
        String name = (String)list.getDataAt(i,0);
        if (name != null && !name.trim().equals("")) {
          names.add(name);
        }
      }
      ((PolicyAuthObj)bean).setUsers(names);
    } else if (pageName != null && (pageName.equals(WIZ_PRIVS_PAGE) ||
                                    pageName.equals(PROG_UNIT_GENERAL_PAGE) ||
                                    pageName.equals(EDIT_USER_PRIVS_PAGE))) {
      // The privilege checkboxes are passed explicitly.
      checkboxNames = new Vector();
      checkboxNames.add("privProfileAccess");
      checkboxNames.add("privFull");
      checkboxNames.add("privRead");
      checkboxNames.add("privWriteup");
      checkboxNames.add("privWritedown");
      checkboxNames.add("privWriteAccross");
      checkboxNames.add("privCompAccess");
      BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
    } else if (pageName != null &&
               (pageName.equals(WIZ_COMPS_PAGE) ||
                pageName.equals(EDIT_USER_LABEL_COMPS_PAGE))) {
      // Add or update the compartment values from the JSP page
      setCompsTableValues(pageInfo);
      setGroupsTableValues(pageInfo);
      BeanUtils.setPropertiesFromRequest(getPolicyAuthAdminBean(pageInfo), request, errors);
    } else if (pageName != null &&
               (pageName.equals(WIZ_AUDIT_PAGE) ||
                pageName.equals(EDIT_USER_AUDIT_PAGE))) {
      // Create the Audit Options list.
      setAuthAuditOptions(pageInfo);
    } else if (pageName != null && pageName.equals(WIZ_REVIEW_PAGE)) {
      // do nothing
    } else {
      if (null != checkboxNames) {
        BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
      } else {
        BeanUtils.setPropertiesFromRequest(bean, request, errors);
      }
    }
    // Binding errors are returned before bean validation, so the user sees them first.
    if (errors != null && !errors.isEmpty()) {
      return errors;
    }
    
    // call the validation interface
    if (bean instanceof PolicyAuthObj) {
      // Users being created are validated only on a wizard goto that is not table navigation, that
      // is, with an empty source. Table paging on a wizard page therefore never blocks on
      // incomplete input.
      if (((PolicyAuthObj)bean).getObjType() == 0) {
        if (((PolicyAuthObj)bean).isCreating()) {
          String event = Em2goUtil.getParameterFromRequest(request,"event");
          if (event != null && event.equals("goto")) {
            String source = request.getParameter("source");
            if (source == null || source.trim().equals("")) {
              if (bean instanceof Validation) {
                ((Validation)bean).validate(errors);
                // do a special validation from the caller.
                if (pageName != null && pageName.equals(WIZ_COMPS_PAGE)) {
                  // Leaving the compartments step toward step 4, the audit page, also checks
                  // compartment and group privileges.
                  String value = request.getParameter("value");
                  if (value.equals("4")) {
                    // validate comps
                    ((PolicyAuthObj)bean).validateCompsPrivs(errors);
                  }
                }
                // check if it is a really validation error
                if (errors != null && !errors.isEmpty()) {
                  ResourceBundle rb =
                   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                  errors.put("titleText", rb.getString("VALIDATION_ERROR"));
                  errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));
                }
              }
            }
          }
        } else if (((PolicyAuthObj)bean).isEditing()) {
          // Validate comps during apply, show sql processing
          String event = Em2goUtil.getParameterFromRequest(request,"event");
          // Edited users are fully validated only on apply or show SQL, not on tab switches.
          if ((event != null) &&
              (event.equals("apply") ||
              (event.equals("showSql")))) {
            // Validate everything
            if (bean instanceof Validation) {
              ((Validation)bean).validate(errors);
              ((PolicyAuthObj)bean).validateCompsPrivs(errors);
              // check if it is a really validation error
              if (errors != null && !errors.isEmpty()) {
                ResourceBundle rb =
                 NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                errors.put("titleText", rb.getString("VALIDATION_ERROR"));
                errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));
              }
            }
          }
        }
      } else {
        if (bean instanceof Validation) {
          ((Validation)bean).validate(errors);
          if (errors != null && !errors.isEmpty()) {
            ResourceBundle rb =
              NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            errors.put("titleText", rb.getString("VALIDATION_ERROR"));
            errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));
          }
        }
      }
    }
    return errors;
  }

  
  /**
   * The default page.
   * @return The default page.
   */
  @Override
  protected String getDefaultPage() {
     return USERS_LIST_PAGE;
  }

  /**
   * Stores the auth object type, policy name and the selected object name
   * and schema as request attributes before the event is handled.
   * @param pageInfo The PageInfo object containing the context.
   * @throws ServletException In case of any ServletException.
   * @throws IOException In case of any I/O error.
   * @return The page forward.
   */
  @Override
  protected PageForward handleEvent(PageInfo pageInfo)
            throws ServletException, IOException {
     HttpServletRequest request = pageInfo.getServletRequest();
     String event = Em2goUtil.getParameterFromRequest(request, "event");
     String policyName = request.getParameter(POLICY_NAME);
     String authObjType = request.getParameter(AUTH_OBJ_TYPE);
     // A missing authobjType defaults to user. Many methods read this attribute and call equals on
     // it, so it must be set before any handling.
     if (authObjType == null || authObjType.trim().equals("")) {
       authObjType = AUTH_OBJ_TYPE_USER;
     }
     request.setAttribute(AUTH_OBJ_TYPE, authObjType);
     request.setAttribute(POLICY_NAME, policyName);
     if (event != null &&
         (event.equals("edit") || event.equals("delete") ||
          event.equals("createLike") || event.equals("view"))) {
       // Set the object name and schema as request attributes.
       int selectedIndex = getSelectedIndex(pageInfo);
       String policyAuthObjName = null;
       String progUnitSchemaName = null;
       if (selectedIndex != -1) {
        PolicyAuthObjectsList bean = null;
        if (authObjType.equals(AUTH_OBJ_TYPE_USER)) {
          bean = getAuthUsersList(pageInfo);
        } else {
          bean = getAuthProgUnitsList(pageInfo);
          // Programmatic units carry their schema in column 1; column 0 is the name.
          progUnitSchemaName = (String)bean.getDataAt(selectedIndex, 1);
        }
        policyAuthObjName = (String)bean.getDataAt(selectedIndex,0);
       } else {
        if (s_log.isDebugEnabled()) {
          s_log.debug("SelecteIndex is null .Will get from the URL");
        }
        policyAuthObjName = request.getParameter("oname");
        progUnitSchemaName = request.getParameter("sname");
       }
       if (s_log.isDebugEnabled()) {
         s_log.debug("The selected policy auth obj is " + policyAuthObjName);
       }
       request.setAttribute("oname", policyAuthObjName);
       if (progUnitSchemaName != null) {
          request.setAttribute("sname", progUnitSchemaName);
       }
     }
    // The attributes must be set before the superclass dispatches the event, because bean
    // instantiation reads them.
    return super.handleEvent(pageInfo);
  }

  /**
   * Fetches the index of the row selected on the JSP Page.
   * @param pageInfo PageInfo object which has the context.
   * @return The absolute index of the selected row, or -1 if none.
   */
  private int getSelectedIndex(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    int index = -1;
    String selectedIndex = null;
    PolicyAuthObjectsList bean = null;
    String authObjType = (String)request.getAttribute(AUTH_OBJ_TYPE);
    if (authObjType.equals(AUTH_OBJ_TYPE_USER)) {
      bean = getAuthUsersList(pageInfo);
      selectedIndex = request.getParameter(USERS_LIST_BEAN + ":selected");
    } else {
      bean = getAuthProgUnitsList(pageInfo);
      selectedIndex = request.getParameter(PROG_UNITS_LIST_BEAN + ":selected");
    }
    if (selectedIndex != null) {
      // The selected value is page-relative; the 1-based start index converts it. For example,
      // selected row 3 with start 21 gives index 23.
      int relativeIndex = Integer.parseInt(selectedIndex);
      // caluclate the absolute index for ScrollBean
      index = relativeIndex + bean.getStartIndex() - 1;
    }
    return index;
  }

  /**
   * This method will check if the page can handle the event or not.
   * If it can, then it will call the appropriate method to handle the event,
   * and decide the next page to be displayed.
   * Events not handled here are passed to the super class.
   *
   * @param event Event to process.
   * @param pageInfo The PageInfo object containing the context.
   * @throws ServletException In case of any ServletException.
   * @throws IOException In case of any I/O error.
   * @return Next page to be navigated to.
   */
  @Override
  protected String onEvent(String event, PageInfo pageInfo)
            throws ServletException, IOException {
    HttpServletRequest request = pageInfo.getServletRequest();
     if (s_log.isDebugEnabled()) {
       s_log.debug("OLSPolicyApplicationController : onEvent -> IN Event is " + event);
     }
     // An empty event means plain navigation. Wizard and label-compartment pages resubmit their
     // form and stay. The list pages drop their cached list so rows are reset.
     if (event == null || event.trim().equals("")) {
       // is it page navigation ?
       if (request.getParameter("pageName") != null &&
           request.getParameter("pageName").equals(WIZ_USERS_PAGE)) {
         onSubmitForm(pageInfo);
         return WIZ_USERS_PAGE;
       } else if (request.getParameter("pageName") != null &&
                  request.getParameter("pageName").equals(WIZ_COMPS_PAGE)) {
         onSubmitForm(pageInfo);
         return WIZ_COMPS_PAGE;
       } else if (request.getParameter("pageName") != null &&
                  request.getParameter("pageName").equals(EDIT_USER_LABEL_COMPS_PAGE)) {
         onSubmitForm(pageInfo);
         return EDIT_USER_LABEL_COMPS_PAGE;
       } else {
          // may be a combo page navigation
          String authObjType = (String)request.getAttribute(AUTH_OBJ_TYPE);
          if (authObjType.equals(AUTH_OBJ_TYPE_USER)) {
             removeCachedObject(pageInfo, USERS_LIST_BEAN); // so that it rows are reset
             return USERS_LIST_PAGE;
          } else if (authObjType.equals(AUTH_OBJ_TYPE_PROG_UNIT) &&
                     (event == null || event.trim().equals(""))) {
             // this is from edit of program unit, so do something special
             Hashtable errors = onSubmitForm(pageInfo);
             if (errors != null && !errors.isEmpty()) {
                 request.setAttribute("errors", errors);
             }
             return request.getParameter("pageName");
          } else {
             removeCachedObject(pageInfo, PROG_UNITS_LIST_BEAN); // so that it rows are reset
             return PROG_UNITS_LIST_PAGE;
          }
       }
     } else if (event.equals("search")) {
       onSubmitForm(pageInfo);
       onSearch(pageInfo);
       return request.getParameter("pageName");
     } else if (event.equals("schemaSearch")) {
       onSubmitForm(pageInfo);
       onSchemaSearch(pageInfo);
       return request.getParameter("pageName");
     } else if (event.equals("subTabUsers")) {
       return USERS_LIST_PAGE;
     } else if (event.equals("subTabProgUnits")) {
       return PROG_UNITS_LIST_PAGE;
     } else if (event.equals("create") || event.equals("createLike")) {
       // Wizard and detail state is cleared before create. The users and programmatic units lists
       // are kept because they are cached under plain shared keys.
       String authObjType = (String)request.getAttribute(AUTH_OBJ_TYPE);
       // Remove the cached objects, except usersList or progUnitsList
       removeCachedObject(pageInfo, AUTH_MAIN_BEAN);
       removeCachedObject(pageInfo, POLICY_AUTH_COMPS_LIST_BEAN);
       removeCachedObject(pageInfo, POLICY_AUTH_GROUPS_LIST_BEAN);
       removeCachedObject(pageInfo, DB_USERS_LIST_BEAN);
       removeCachedObject(pageInfo, NON_DB_USERS_LIST_BEAN);
       removeCachedObject(pageInfo, POLICY_CACHE_COMP_LIST_BEAN);
       removeCachedObject(pageInfo, POLICY_CACHE_GROUP_LIST_BEAN);
       removeCachedObject(pageInfo, AUDIT_OPTIONS_LIST_BEAN);
       removeCachedObject(pageInfo, SCHEMA_LIST_BEAN);
       if (authObjType.equals(AUTH_OBJ_TYPE_USER)) {
         return WIZ_USERS_PAGE;
       } else {
         return PROG_UNIT_GENERAL_PAGE;
       }
     } else if (event.equals("view")) {
       // The same cache reset runs on view, so no stale wizard data is shown.
       String authObjType = (String)request.getAttribute(AUTH_OBJ_TYPE);
        // Remove the cached objects, except usersList or progUnitsList
        removeCachedObject(pageInfo, AUTH_MAIN_BEAN);
        removeCachedObject(pageInfo, POLICY_AUTH_COMPS_LIST_BEAN);
        removeCachedObject(pageInfo, POLICY_AUTH_GROUPS_LIST_BEAN);
        removeCachedObject(pageInfo, DB_USERS_LIST_BEAN);
        removeCachedObject(pageInfo, SCHEMA_LIST_BEAN);
        removeCachedObject(pageInfo, NON_DB_USERS_LIST_BEAN);
        removeCachedObject(pageInfo, POLICY_CACHE_COMP_LIST_BEAN);
        removeCachedObject(pageInfo, POLICY_CACHE_GROUP_LIST_BEAN);
        removeCachedObject(pageInfo, AUDIT_OPTIONS_LIST_BEAN);
        if (authObjType.equals(AUTH_OBJ_TYPE_USER)) {
          return AUTH_USERS_VIEW_PAGE;
        } else {
          return AUTH_PROG_UNIT_VIEW_PAGE;
        }
     } else if (event.equals("edit")) {
        // The same cache reset runs on edit, so the edit tabs load fresh from the database.
        String authObjType = (String)request.getAttribute(AUTH_OBJ_TYPE);
        // Remove the cached objects, except usersList or progUnitsList
        removeCachedObject(pageInfo, AUTH_MAIN_BEAN);
        removeCachedObject(pageInfo, POLICY_AUTH_COMPS_LIST_BEAN);
        removeCachedObject(pageInfo, POLICY_AUTH_GROUPS_LIST_BEAN);
        removeCachedObject(pageInfo, DB_USERS_LIST_BEAN);
        removeCachedObject(pageInfo, SCHEMA_LIST_BEAN);
        removeCachedObject(pageInfo, NON_DB_USERS_LIST_BEAN);
        removeCachedObject(pageInfo, POLICY_CACHE_COMP_LIST_BEAN);
        removeCachedObject(pageInfo, POLICY_CACHE_GROUP_LIST_BEAN);
        removeCachedObject(pageInfo, AUDIT_OPTIONS_LIST_BEAN);
        if (authObjType.equals(AUTH_OBJ_TYPE_USER)) {
          return EDIT_USER_PRIVS_PAGE;
        } else {
          return PROG_UNIT_GENERAL_PAGE;
        }
     } else if (event.equals("subTabGeneral")) {
       // navigate to General Tab.
        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty()) {
          request.setAttribute("errors", errors);
          return request.getParameter("pageName");
        } else {
          return EDIT_USER_PRIVS_PAGE;
        }
     } else if (event.equals("subTabLabelComps")) {
       // navigate to subTabLabelComps.
        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty()) {
          request.setAttribute("errors", errors);
          return request.getParameter("pageName");
        } else {
          return EDIT_USER_LABEL_COMPS_PAGE;
        }
     } else if (event.equals("subTabAdvanced")) {
       // navigate to the Advanced (audit) tab.
        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty()) {
          request.setAttribute("errors", errors);
          return request.getParameter("pageName");
        } else {
          return EDIT_USER_AUDIT_PAGE;
        }
     } else if (event.equals("removeDBUsers")) {
       Hashtable errors = onSubmitForm(pageInfo);
       if (errors != null && !errors.isEmpty()) {
         request.setAttribute("errors", errors);
         return request.getParameter("pageName");
       }
       return onRemoveDBUsers(pageInfo);
     } else if (event.equals("removeNonDBUsers")) {
       Hashtable errors = onSubmitForm(pageInfo);
       if (errors != null && !errors.isEmpty()) {
         request.setAttribute("errors", errors);
         return request.getParameter("pageName");
       }
       return onRemoveNonDBUsers(pageInfo);
     } else if (event.equals("add5NonDbUsers")) {
       Hashtable errors = onSubmitForm(pageInfo);
       if (errors != null && !errors.isEmpty()) {
         request.setAttribute("errors", errors);
         return request.getParameter("pageName");
       }
       // Five blank non-DB user rows are added after the current input is saved, so typed names
       // are kept.
       getAuthNonDBUsersList(pageInfo).add5Rows();
       return WIZ_USERS_PAGE;
     } else if (event.equals("dbUsersSelected")) {
       return onDBUsersSelected(pageInfo);
     } else if (event.equals("groupsSelected")) {
       return onGroupsSelected(pageInfo);
     } else if (event.equals("compsSelected")) {
       return onCompsSelected(pageInfo);
     } else if (event.equals("deleteCompartments") || event.equals("deleteGroups")) {
       Hashtable errors = onSubmitForm(pageInfo);
       if (errors != null && !errors.isEmpty()) {
         request.setAttribute("errors", errors);
         return request.getParameter("pageName");
       }
       return request.getParameter("pageName");
     } else if (event.equals("showGroupsLov") || event.equals("showCompsLov")) {
         // Page which shows the Groups or Compartments LOV.
         return POLICY_COMPS_LIST_PAGE;
     } else if (event.equals("redisplay")) {
         return onRedisplay(pageInfo);
     } else if (event.equals("showDBUsersLov")) {
       Hashtable errors = onSubmitForm(pageInfo);
       if (errors != null && !errors.isEmpty()) {
         request.setAttribute("errors", errors);
         return request.getParameter("pageName");
       }
       // Page which shows the DB Users LOV.
       removeCachedObject(pageInfo, SCHEMA_LIST_BEAN);
       return SCHEMA_LIST_PAGE;
     } else {
       // Events not handled here are left to the superclass.
       return super.onEvent(event, pageInfo);
     }
  }

  /**
   * Refreshes the object contained in the CachedObject.
   * @param pageInfo PageInfo object which has the context of the JSP page.
   * @throws ServletException in case of any Servlet related error.
   * @throws IOException in case of any I/O related error.
   */
  @Override
  protected void onRevert(PageInfo pageInfo)
            throws ServletException, IOException {
    // Remove the comp and groups cached list objects.
    super.onRevert(pageInfo);
    // The superclass revert runs first. The policy-wide compartment, group and audit caches are
    // then dropped so they rebuild from the reverted bean.
    removeCachedObject(pageInfo, POLICY_CACHE_COMP_LIST_BEAN);
    removeCachedObject(pageInfo, POLICY_CACHE_GROUP_LIST_BEAN);
    removeCachedObject(pageInfo, AUDIT_OPTIONS_LIST_BEAN);
  }
  
  /**
   * Removes the selected DB Users from the list.
   * @param pageInfo PageInfo object which has the context of the JSP page.
   * @return The next page to be navigated.
   */
  protected String onRemoveDBUsers(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletRequestDataSet dset =
          new ServletRequestDataSet(request, DB_USERS_LIST_BEAN);
    int[] selectedIndices = MultipleSelectionBean.getSelectedIndices(dset);
    
    // Get the selected users bean now.
    AuthDBUsersList dbUsersList = getAuthDBUsersList(pageInfo);
    // No users selected
    if (selectedIndices.length <= 0) {
      Hashtable errors = new Hashtable();
      ResourceBundle rb =
                    NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      ResourceBundle authrb =
                    NLSUtil.getBundle(PolicyAuthMsg.class.getName(), request);
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", authrb.getString("NO_USERS_SELECT"));
      request.setAttribute("errors", errors);
      return request.getParameter("pageName");
    }
    // Each removal shifts the remaining rows, so the i-th selected index is lowered by i. For
    // example, selected rows 1 and 3 on a page starting at 1 remove indices 0 and then 1.
    for (int i = 0; i < selectedIndices.length; i++)  {
      // Remove the users
      dbUsersList.removeRow(selectedIndices[i] + dbUsersList.getStartIndex()-1 - i);
    }
    return WIZ_USERS_PAGE;
  }

  /**
   * Removes the selected Non DB Users from the list.
   * @param pageInfo PageInfo object which has the context of the JSP page.
   * @return The next page to be navigated.
   */
  protected String onRemoveNonDBUsers(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletRequestDataSet dset =
          new ServletRequestDataSet(request, NON_DB_USERS_LIST_BEAN);
    int[] selectedIndices = MultipleSelectionBean.getSelectedIndices(dset);
    
    // Get the selected users bean now.
    AuthNonDBUsersList nonDbUsersList = getAuthNonDBUsersList(pageInfo);
    // No users selected
    if (selectedIndices.length <= 0) {
      Hashtable errors = new Hashtable();
      ResourceBundle rb =
                    NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      ResourceBundle authrb =
                    NLSUtil.getBundle(PolicyAuthMsg.class.getName(), request);
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", authrb.getString("NO_USERS_SELECT"));
      request.setAttribute("errors", errors);
      return request.getParameter("pageName");
    }
    // The same shift-by-i rule as for DB users, relying on ascending selected indices.
    for (int i = 0; i < selectedIndices.length; i++)  {
      // Remove the users
      nonDbUsersList.removeRow(selectedIndices[i] + nonDbUsersList.getStartIndex()-1 - i);
    }
    return WIZ_USERS_PAGE;
  }

  /**
   * Instantiates the AdminObject for CreateLike event.
   * @param pageInfo Pageinfo object containing the context of the JSP page.
   * @return Instantiated CreateLike AdminObject.
   * @throws AdminObjectException If any pre-processing required before
   * instantiating the Create Like Object.
   */
  @Override
  protected AdminObject instantiateBeanForCreateLike(PageInfo pageInfo)
            throws AdminObjectException {
     PolicyAuthObj obj =
        (PolicyAuthObj)super.instantiateBeanForCreateLike(pageInfo);
     obj.setProgUnitSchema("");
     return obj;
  }

  /**
   * Handles the goto event; table navigation goes to the super class,
   * otherwise the wizard page is changed.
   * @param pageInfo PageInfo object which has the context.
   * @return Error page or complete page name.
   * @throws ServletException
   */
  @Override
  protected String handleGoto(PageInfo pageInfo) throws ServletException,
                                                        IOException  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // A non-blank source means table paging, which the superclass handles. Otherwise this is a
    // wizard step change, and the form must validate first.
    if (request.getParameter("source") != null &&
                 !request.getParameter("source").trim().equals("")) {
      return super.handleGoto(pageInfo);
    }

    // Now this should be called for the Wizard Page
    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty()) {
        request.setAttribute("errors", errors);
        return request.getParameter("pageName");
    }
    return onWizGoto(pageInfo);
  }
 
  /**
   * Sets the selected DB User from the DB User Select LOV to the Wizard Page.
   * @param pageInfo PageInfo object which has the context.
   * @return Error page or complete page name.
   * @throws ServletException
   */
  protected String onDBUsersSelected(PageInfo pageInfo)
            throws ServletException {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletRequestDataSet dset =
          new ServletRequestDataSet(request, SCHEMA_LIST_BEAN);
    int[] selectedIndices = MultipleSelectionBean.getSelectedIndices(dset);
    SchemaList schemaList = getSchemaList(pageInfo);
    AuthDBUsersList dbUsersList = getAuthDBUsersList(pageInfo);
    // Users already in the DB users table are skipped, so each name appears once whatever the LOV
    // selection holds.
    for (int i = 0; i < selectedIndices.length; i++) {
      // get the selected data
      String selectedUser = (String)schemaList.getDataAt(selectedIndices[i] + schemaList.getStartIndex()-1,0);
      // Check if that user already exists
      boolean exists = false;
      for (int j = 0; j < dbUsersList.getRowCount(); j++) {
        if (((String)dbUsersList.getDataAt(j,0)).equals(selectedUser)) {
           exists = true;
           break;
        }
      }
      if (!exists) {
        dbUsersList.addARow();
        dbUsersList.putDataAt(dbUsersList.getRowCount()-1, 0, selectedUser);
      }
    }
    // The LOV is closed and the parent is sent back to wizard step value=1, the users page.
    String olsAuthUrl =
    ParamUtil.appendParams(request.getContextPath()+POLICY_AUTH_REDISPLAY_PAGE + "?value=1",
                          REDISPLAY_PAGE_PARAMS, request);
    request.setAttribute("parentDestUrl", olsAuthUrl);
    return OLS_CLOSE_LOV;
  }

  /**
   * Adds the compartments selected in the Compartments LOV to the
   * authorization.
   * @param pageInfo PageInfo object which has the context.
   * @return Error page or complete page name.
   * @throws ServletException
   */
  protected String onCompsSelected(PageInfo pageInfo)
            throws ServletException {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletRequestDataSet dset =
          new ServletRequestDataSet(request, POLICY_COMPS_LIST_BEAN);
    int[] selectedIndices = MultipleSelectionBean.getSelectedIndices(dset);
    PolicyCompList compsList = getPolicyCompsList(pageInfo); // Read-Only
    PolicyAuthCompList authComps = getPolicyAuthCompsList(pageInfo); // RW
    ArrayList dispComps =
      (ArrayList)getPolicyAuthAdminBean(pageInfo).getCompartments().getDisplayedList();
    ArrayList newComps =
          (ArrayList)getPolicyAuthAdminBean(pageInfo).getCompartments().getNewObjs();
    ArrayList totalComps =
      (ArrayList)getPolicyAuthAdminBean(pageInfo).getCompartments().getTotalList();
    
    ArrayList removedComps =
      (ArrayList)getPolicyAuthAdminBean(pageInfo).getCompartments().getDeletedObjs();
    // Compartments picked in the LOV that are already displayed are ignored, so a double pick adds
    // nothing.
    for (int i = 0; i < selectedIndices.length; i++) {
      // get the selected data
      String selectedComp = (String)compsList.getDataAt(selectedIndices[i] + compsList.getStartIndex()-1,0);
      s_log.debug("The selected comp is ******************* " + selectedComp);
      PolicyAuthLabelComp selectedLabelComp =
        new PolicyAuthLabelComp(1, selectedComp);
      // Check if that comp has already been added
      boolean dispComp = false;
      for (int j = 0; j < dispComps.size(); j++) {
        PolicyAuthLabelComp comp = (PolicyAuthLabelComp)dispComps.get(j);
        if (comp.getShortName().equals(selectedComp)) {
          dispComp = true;
          break;
        }
      }
      if (!dispComp) {
        // add the comp.
        boolean remComp = false;
        // A compartment that was removed earlier in this session is moved back from the deleted
        // list instead of being added as new. This prevents a drop and a create for the same
        // compartment.
        for (int k = 0; k < removedComps.size(); k++) {
          PolicyAuthLabelComp remLabelComp = (PolicyAuthLabelComp)removedComps.get(k);
          if (remLabelComp.getShortName().equals(selectedComp)) {
            removedComps.remove(remLabelComp);
            dispComps.add(remLabelComp);
            remComp = true;
            break;
          }
        }
        // Only a compartment never seen before goes into the new, total and displayed lists.
        if (!remComp) {
          // add it to the newComps list too
          newComps.add(selectedLabelComp);
          totalComps.add(selectedLabelComp);
          dispComps.add(selectedLabelComp);
        }
      }
    }
    // Now re-populate the authComps list
    authComps.populate(getPolicyAuthAdminBean(pageInfo).getCompartments());
    // When creating, the parent returns with value=4; otherwise it redisplays without a wizard
    // step.
    if (getPolicyAuthAdminBean(pageInfo).isCreating()) {
      String olsAuthUrl =
         ParamUtil.appendParams(request.getContextPath() + POLICY_AUTH_REDISPLAY_PAGE + "?value=4",
                               REDISPLAY_PAGE_PARAMS, request);
      request.setAttribute("parentDestUrl", olsAuthUrl);
      return OLS_CLOSE_LOV;
    } else {
       String olsAuthUrl =
            ParamUtil.appendParams(request.getContextPath() + POLICY_AUTH_REDISPLAY_PAGE,
                                  REDISPLAY_PAGE_PARAMS, request);
       request.setAttribute("parentDestUrl", olsAuthUrl);
       return OLS_CLOSE_LOV;
    }
  }

  /**
   * Adds the groups selected in the Groups LOV to the authorization.
   * @param pageInfo PageInfo object which has the context.
   * @return Error page or complete page name.
   * @throws ServletException
   */
  protected String onGroupsSelected(PageInfo pageInfo)
            throws ServletException {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletRequestDataSet dset =
          new ServletRequestDataSet(request, POLICY_COMPS_LIST_BEAN);
    int[] selectedIndices = MultipleSelectionBean.getSelectedIndices(dset);
    PolicyCompList groupsList = getPolicyGroupsList(pageInfo); // Read-Only
    PolicyAuthCompList authGroups = getPolicyAuthGroupsList(pageInfo); // RW
    ArrayList dispGroups =
      (ArrayList)getPolicyAuthAdminBean(pageInfo).getGroups().getDisplayedList();
    ArrayList newGroups =
          (ArrayList)getPolicyAuthAdminBean(pageInfo).getGroups().getNewObjs();
    ArrayList totalGroups =
      (ArrayList)getPolicyAuthAdminBean(pageInfo).getGroups().getTotalList();
    ArrayList removedGroups =
      (ArrayList)getPolicyAuthAdminBean(pageInfo).getGroups().getDeletedObjs();
    for (int i = 0; i < selectedIndices.length; i++) {
      // get the selected data
      String selectedGroup = (String)groupsList.getDataAt(selectedIndices[i] + groupsList.getStartIndex()-1,0);
      PolicyAuthLabelComp selectedLabelGroup =
        new PolicyAuthLabelComp(2, selectedGroup);
      // Check if that group has already been added
      boolean dispGroup = false;
      for (int j = 0; j < dispGroups.size(); j++) {
        PolicyAuthLabelComp group = (PolicyAuthLabelComp)dispGroups.get(j);
        if (group.getShortName().equals(selectedGroup)) {
          dispGroup = true;
          break;
        }
      }
      if (!dispGroup) {
        // add the group.
        boolean remGroup = false;
        // A group removed earlier is restored from the deleted list rather than created again.
        for (int k = 0; k < removedGroups.size(); k++) {
          PolicyAuthLabelComp remLabelGroup = (PolicyAuthLabelComp)removedGroups.get(k);
          if (remLabelGroup.getShortName().equals(selectedGroup)) {
            removedGroups.remove(remLabelGroup);
            dispGroups.add(remLabelGroup);
            remGroup = true;
            break;
          }
        }
        // Only unseen groups are added to all three lists.
        if (!remGroup) {
          // add it to the newGroups list too
          newGroups.add(selectedLabelGroup);
          totalGroups.add(selectedLabelGroup);
          dispGroups.add(selectedLabelGroup);
        }
      }
    }
    // Now re-populate the authGroups list
    authGroups.populate(getPolicyAuthAdminBean(pageInfo).getGroups());
    if (getPolicyAuthAdminBean(pageInfo).isCreating()) {
      String olsAuthUrl =
         ParamUtil.appendParams(request.getContextPath() + POLICY_AUTH_REDISPLAY_PAGE + "?value=4",
                               REDISPLAY_PAGE_PARAMS, request);
      request.setAttribute("parentDestUrl", olsAuthUrl);
      return OLS_CLOSE_LOV;
    } else {
      String olsAuthUrl =
            ParamUtil.appendParams(request.getContextPath() + POLICY_AUTH_REDISPLAY_PAGE,
                                  REDISPLAY_PAGE_PARAMS, request);
      request.setAttribute("parentDestUrl", olsAuthUrl);
      return OLS_CLOSE_LOV;
    }
  }

  /**
   * Modifies the pageName depending on the URL parameter.
   * @param pageInfo
   * @return modified pageName
   * or null if the value parameter is incorrectly set.
   */
  protected String onWizGoto(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    String value = request.getParameter("value");
    // Wizard steps: 1 users, 2 privileges, 3 compartments and groups, 4 audit, 5 review. Any other
    // value gives null. A missing value throws on equals.
    if (value.equals("1")) {
      return WIZ_USERS_PAGE;
    } else if (value.equals("2")) {
      return WIZ_PRIVS_PAGE;
    } else if (value.equals("3")) {
      return WIZ_COMPS_PAGE;
    } else if (value.equals("4")) {
      return WIZ_AUDIT_PAGE;
    } else if (value.equals("5")) {
      return WIZ_REVIEW_PAGE;
    } else {
      return null;
    }
  }

  /**
   * Refreshes the page.
   * @param pageInfo PageInfo instance containing the context.
   * @return Complete page name for redisplay.
   * @throws ServletException.
   */
  protected String onRedisplay(PageInfo pageInfo)
            throws ServletException, IOException {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Redisplay always returns to the list page for the current authorization type. It refreshes
    // the list from the database before setting messages.
    String authObjType = (String)request.getAttribute(AUTH_OBJ_TYPE);
    String pageName = null;
    if (authObjType.equals(AUTH_OBJ_TYPE_USER)) {
      pageName = USERS_LIST_PAGE;
    } else {
      pageName = PROG_UNITS_LIST_PAGE;
    }
    refresh(pageInfo, pageName);
    processOnRedisplay(pageInfo);
    return pageName;
  }

  /**
   * Searches the users/programmatic units.
   * @param pageInfo PageInfo instance containing the context.
   */
  protected void onSearch(PageInfo pageInfo)  {
    if (s_log.isDebugEnabled()) {
      s_log.debug("PolicyController.onSearch; IN");
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    // The users list is searched only from its own page; any other page searches programmatic
    // units.
    String pageName = request.getParameter("pageName");
    PolicyAuthObjectsList list = null;
    if (pageName.equals(USERS_LIST_PAGE)) {
      list = getAuthUsersList(pageInfo);
    } else {
      list = getAuthProgUnitsList(pageInfo);
    }
    if (list != null) {
      try {
        list.populate(getEMConnection(pageInfo));
      } catch (SQLException e) {
        ResourceBundle rb =
          NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);
      }
    }
    if (s_log.isDebugEnabled()) {
      s_log.debug("PolicyController.onSearch: OUT");
    }
  }

  /**
   * Searches the schemas for the DB users.
   * @param pageInfo PageInfo instance containing the context.
   */
  protected void onSchemaSearch(PageInfo pageInfo)  {
    if (s_log.isDebugEnabled()) {
      s_log.debug("PolicyController.onSchemaSearch; IN");
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    SchemaList list = null;
    // The schema list is reused and repopulated with the current search criteria.
    list =
      (SchemaList)getBean(pageInfo, SCHEMA_LIST_PAGE);
    if (list != null) {
      try {
        list.populate(getEMConnection(pageInfo));
      } catch (SQLException e) {
        ResourceBundle rb =
          NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);
      }
    }
    if (s_log.isDebugEnabled()) {
      s_log.debug("PolicyController.onSchemaSearch: OUT");
    }
  }

  /**
   * Gets the UIXDataSource for the PageInfo object passed.
   * @param pageInfo PageInfo object containing the context.
   * @return Data source for the PageInfo object.
   */
   @Override
   protected Object getUIXDataSource(PageInfo pageInfo) {
      String pageName = pageInfo.getServletRequest().getParameter("pageName");
      HttpServletRequest request = pageInfo.getServletRequest();
      // The data source is chosen per page, and by the source parameter for pages with two tables.
      // The source parameter must be present on those pages.
      if (pageName.equals(USERS_LIST_PAGE)) {
        return getAuthUsersList(pageInfo);
      } else if (pageName.equals(PROG_UNITS_LIST_PAGE)) {
        return getAuthProgUnitsList(pageInfo);
      } else if (pageName.equals(SCHEMA_LIST_PAGE)) {
        return getSchemaList(pageInfo);
      } else if (pageName.equals(WIZ_USERS_PAGE)) {
        String source = request.getParameter("source");
        if (source.equals(DB_USERS_LIST_BEAN)) {
           return getAuthDBUsersList(pageInfo);
        } else {
           return getAuthNonDBUsersList(pageInfo);
        }
      } else if (pageName.equals(WIZ_COMPS_PAGE)) {
        String source = request.getParameter("source");
        if (source.equals(POLICY_AUTH_COMPS_LIST_BEAN)) {
           return getPolicyAuthCompsList(pageInfo);
        } else {
           return getPolicyAuthGroupsList(pageInfo);
        }
      } else if (pageName.equals(WIZ_REVIEW_PAGE)) {
        String source = request.getParameter("source");
        if (source.equals(POLICY_AUTH_COMPS_LIST_BEAN)) {
           return getPolicyAuthCompsList(pageInfo);
        } else {
           return getPolicyAuthGroupsList(pageInfo);
        }
      } else if (pageName.equals(EDIT_USER_LABEL_COMPS_PAGE)) {
        String source = request.getParameter("source");
        if (source.equals(POLICY_AUTH_COMPS_LIST_BEAN)) {
           return getPolicyAuthCompsList(pageInfo);
        } else {
           return getPolicyAuthGroupsList(pageInfo);
        }
      } else if (pageName.equals(POLICY_COMPS_LIST_PAGE)) {
        String policyCompType = request.getParameter("policyCompType");
        // The group LOV uses the group list; anything else uses compartments.
        if (policyCompType.equals("group")) {
           return getPolicyGroupsList(pageInfo);
        } else {
           return getPolicyCompsList(pageInfo);
        }
      } else if (pageName.equals(AUTH_USERS_VIEW_PAGE)) {
         // Check for "source" parameter; if it is policyAuthCompsList,
         // policyAuthGroups
        String source = request.getParameter("source");
        if (source.equals(POLICY_AUTH_COMPS_LIST_BEAN)) {
           return getPolicyAuthCompsList(pageInfo);
        } else {
           return getPolicyAuthGroupsList(pageInfo);
        }

      } else {
         return null;
      }
   }

  /**
   * Sets the attribute to be used by the JSP.
   * @param pageInfo PageInfo object
   */
  @Override
  protected void setRequestAttributes(PageInfo pageInfo) {
     HttpServletRequest request = pageInfo.getServletRequest();
     super.setRequestAttributes(pageInfo);
     String event = Em2goUtil.getParameterFromRequest(request, "event");
     String pageName = pageInfo.getFileName();
     // Check for OLSEnabled
     checkForOLSEnabled(pageInfo);
     if (pageName.equals(USERS_LIST_PAGE)) {
       request.setAttribute("selectedTab", new Integer(0));
       request.setAttribute(USERS_LIST_BEAN, getAuthUsersList(pageInfo));
       request.setAttribute("usersMainURL", getUsersMainURL(pageInfo));
       request.setAttribute("progUnitsMainURL", getProgUnitsMainURL(pageInfo));
     } else if (pageName.equals(PROG_UNITS_LIST_PAGE)) {
       request.setAttribute("selectedTab", new Integer(1));
       request.setAttribute(PROG_UNITS_LIST_BEAN, getAuthProgUnitsList(pageInfo));
       request.setAttribute("usersMainURL", getUsersMainURL(pageInfo));
       request.setAttribute("progUnitsMainURL", getProgUnitsMainURL(pageInfo));
     } else if (pageName.equals(WIZ_USERS_PAGE)) {
        // Set the main bean
       request.setAttribute(AUTH_MAIN_BEAN, getPolicyAuthAdminBean(pageInfo));
       request.setAttribute(DB_USERS_LIST_BEAN, getAuthDBUsersList(pageInfo));
       request.setAttribute(NON_DB_USERS_LIST_BEAN, getAuthNonDBUsersList(pageInfo));
       request.setAttribute("cancelURL", getPolicyAuthObjRedisplayURL(pageInfo));
       // Set the LOV Dest for use by selectUsers
       String lovDestURL = getLOVDestUrl(pageInfo, LOV_PATH,
                                         "showDBUsersLov",WIZ_USERS_PAGE, null);
       request.setAttribute("lovDestForDBUsers", 
                            "startUsersLov('" + lovDestURL + "');");
     } else if (pageName.equals(WIZ_AUTH_TYPES_PAGE)) {
       request.setAttribute(AUTH_MAIN_BEAN, getPolicyAuthAdminBean(pageInfo));
       request.setAttribute("cancelURL", getPolicyAuthObjRedisplayURL(pageInfo));
     } else if (pageName.equals(WIZ_PRIVS_PAGE)) {
       request.setAttribute(AUTH_MAIN_BEAN, getPolicyAuthAdminBean(pageInfo));
       request.setAttribute("cancelURL", getPolicyAuthObjRedisplayURL(pageInfo));
     } else if (pageName.equals(WIZ_COMPS_PAGE)) {
       // Set the LOV Dest for use by selectComps
       String grpLovDestURL = getLOVDestUrl(pageInfo, LOV_PATH,
                                                 "showGroupsLov",WIZ_COMPS_PAGE, null);
       request.setAttribute("lovDestForGroups", "startGroupsLov('" + grpLovDestURL + "');");
       String compsLovDestURL = getLOVDestUrl(pageInfo, LOV_PATH,
                                                 "showCompsLov",WIZ_COMPS_PAGE, null);
       request.setAttribute("lovDestForComps", "startCompsLov('" + compsLovDestURL + "');");
       request.setAttribute(AUTH_MAIN_BEAN, getPolicyAuthAdminBean(pageInfo));
       request.setAttribute(POLICY_AUTH_GROUPS_LIST_BEAN, getPolicyAuthGroupsList(pageInfo));
       request.setAttribute(POLICY_AUTH_COMPS_LIST_BEAN, getPolicyAuthCompsList(pageInfo));
       request.setAttribute("cancelURL", getPolicyAuthObjRedisplayURL(pageInfo));
     } else if (pageName.equals(WIZ_AUDIT_PAGE)) {
       request.setAttribute(AUTH_MAIN_BEAN, getPolicyAuthAdminBean(pageInfo));
       request.setAttribute(AUDIT_OPTIONS_LIST_BEAN, getAuditOptionsList(pageInfo));
       request.setAttribute("cancelURL", getPolicyAuthObjRedisplayURL(pageInfo));
     } else if (pageName.equals(WIZ_REVIEW_PAGE)) {
       request.setAttribute(POLICY_AUTH_GROUPS_LIST_BEAN, getPolicyAuthGroupsList(pageInfo));
       request.setAttribute(POLICY_AUTH_COMPS_LIST_BEAN, getPolicyAuthCompsList(pageInfo));
       request.setAttribute(AUDIT_OPTIONS_LIST_BEAN, getAuditOptionsList(pageInfo));
       request.setAttribute(AUTH_MAIN_BEAN, getPolicyAuthAdminBean(pageInfo));
       request.setAttribute("cancelURL", getPolicyAuthObjRedisplayURL(pageInfo));
       // Set "NA" if the levels are null or empty
       PolicyAuthObj polAuthObj = getPolicyAuthAdminBean(pageInfo);
       // Blank or missing levels are shown as "NA".
       if (polAuthObj.getMaxLevel() != null &&
             polAuthObj.getMaxLevel().trim().length() != 0) {
         request.setAttribute("maxLevel",
                              polAuthObj.getMaxLevel());
       } else {
         request.setAttribute("maxLevel",
                              "NA");
       }
       if (polAuthObj.getMinLevel() != null &&
             polAuthObj.getMinLevel().trim().length() != 0) {
         request.setAttribute("minLevel",
                              polAuthObj.getMinLevel());
       } else {
         request.setAttribute("minLevel",
                              "NA");
       }
       if (polAuthObj.getDefLevel() != null &&
             polAuthObj.getDefLevel().trim().length() != 0) {
         request.setAttribute("defLevel",
                              polAuthObj.getDefLevel());
       } else {
         request.setAttribute("defLevel",
                              "NA");
       }
       if (polAuthObj.getRowLevel() != null &&
             polAuthObj.getRowLevel().trim().length() != 0) {
         request.setAttribute("rowLevel",
                              polAuthObj.getRowLevel());
       } else {
         request.setAttribute("rowLevel",
                              "NA");
       }
     } else if (pageName.equals(AUTH_USERS_VIEW_PAGE)) {
       request.setAttribute(POLICY_AUTH_GROUPS_LIST_BEAN, getPolicyAuthGroupsList(pageInfo));
       request.setAttribute(POLICY_AUTH_COMPS_LIST_BEAN, getPolicyAuthCompsList(pageInfo));
       request.setAttribute(AUDIT_OPTIONS_LIST_BEAN, getAuditOptionsList(pageInfo));
       request.setAttribute(AUTH_MAIN_BEAN, getPolicyAuthAdminBean(pageInfo));
       PolicyAuthObj polAuthObj = getPolicyAuthAdminBean(pageInfo);
       // Same "NA" rule for the view page.
       if (polAuthObj.getMaxLevel() != null &&
             polAuthObj.getMaxLevel().trim().length() != 0) {
         request.setAttribute("maxLevel",
                              polAuthObj.getMaxLevel());
       } else {
         request.setAttribute("maxLevel",
                              "NA");
       }
       if (polAuthObj.getMinLevel() != null &&
             polAuthObj.getMinLevel().trim().length() != 0) {
         request.setAttribute("minLevel",
                              polAuthObj.getMinLevel());
       } else {
         request.setAttribute("minLevel",
                              "NA");
       }
       if (polAuthObj.getDefLevel() != null &&
             polAuthObj.getDefLevel().trim().length() != 0) {
         request.setAttribute("defLevel",
                              polAuthObj.getDefLevel());
       } else {
         request.setAttribute("defLevel",
                              "NA");
       }
       if (polAuthObj.getRowLevel() != null &&
             polAuthObj.getRowLevel().trim().length() != 0) {
         request.setAttribute("rowLevel",
                              polAuthObj.getRowLevel());
       } else {
         request.setAttribute("rowLevel",
                              "NA");
       }
     } else if (pageName.equals(PROG_UNIT_GENERAL_PAGE)) {
       request.setAttribute(AUTH_MAIN_BEAN, getPolicyAuthAdminBean(pageInfo));
       request.setAttribute("cancelURL", getPolicyAuthObjRedisplayURL(pageInfo));
     } else if (pageName.equals(AUTH_PROG_UNIT_VIEW_PAGE)) {
       request.setAttribute(AUTH_MAIN_BEAN, getPolicyAuthAdminBean(pageInfo));
     } else if (pageName.equals(EDIT_USER_PRIVS_PAGE)) {
       request.setAttribute(AUTH_MAIN_BEAN, getPolicyAuthAdminBean(pageInfo));
       request.setAttribute("cancelURL", getPolicyAuthObjRedisplayURL(pageInfo));
       request.setAttribute("selectedTab", new Integer(0));
     } else if (pageName.equals(EDIT_USER_LABEL_COMPS_PAGE)) {
       // Set the LOV Dest for use by selectComps
       String grpLovDestURL = getLOVDestUrl(pageInfo, LOV_PATH,
                                                 "showGroupsLov",EDIT_USER_LABEL_COMPS_PAGE, null);
       request.setAttribute("lovDestForGroups", "startGroupsLov('" + grpLovDestURL + "');");
       String compsLovDestURL = getLOVDestUrl(pageInfo, LOV_PATH,
                                                 "showCompsLov",EDIT_USER_LABEL_COMPS_PAGE, null);
       request.setAttribute("lovDestForComps", "startCompsLov('" + compsLovDestURL + "');");
       request.setAttribute(AUTH_MAIN_BEAN, getPolicyAuthAdminBean(pageInfo));
       request.setAttribute(POLICY_AUTH_GROUPS_LIST_BEAN, getPolicyAuthGroupsList(pageInfo));
       request.setAttribute(POLICY_AUTH_COMPS_LIST_BEAN, getPolicyAuthCompsList(pageInfo));
       request.setAttribute("cancelURL", getPolicyAuthObjRedisplayURL(pageInfo));
       request.setAttribute("selectedTab", new Integer(1));
     } else if (pageName.equals(EDIT_USER_AUDIT_PAGE)) {
       request.setAttribute(AUTH_MAIN_BEAN, getPolicyAuthAdminBean(pageInfo));
       request.setAttribute(AUDIT_OPTIONS_LIST_BEAN, getAuditOptionsList(pageInfo));
       request.setAttribute("cancelURL", getPolicyAuthObjRedisplayURL(pageInfo));
       request.setAttribute("selectedTab", new Integer(2));
     } else if (pageName.equals(SCHEMA_LIST_PAGE)) {
          request.setAttribute(SCHEMA_LIST_BEAN, getSchemaList(pageInfo));
          request.setAttribute("destType", "dbUser");
          request.setAttribute(LOV_SUBMIT_EVENT, "dbUsersSelected");
          request.setAttribute("dest", "/console" + POLICY_AUTH_REDISPLAY_PAGE);
     } else if (pageName.equals(POLICY_COMPS_LIST_PAGE)) {
       // The LOV type comes from the opening event. On later requests, such as paging, it comes
       // from the policyCompType parameter, which must then be present.
       if (event.equals("showGroupsLov")) {
          request.setAttribute(POLICY_COMPS_LIST_BEAN, getPolicyGroupsList(pageInfo));
          request.setAttribute("policyCompType", "group");
          request.setAttribute(LOV_SUBMIT_EVENT, "groupsSelected");
       } else if (event.equals("showCompsLov")) {
          request.setAttribute(POLICY_COMPS_LIST_BEAN, getPolicyCompsList(pageInfo));
          request.setAttribute("policyCompType", "compartment");
          request.setAttribute(LOV_SUBMIT_EVENT, "compsSelected");
       } else {
          String policyCompType = request.getParameter("policyCompType");
          if (policyCompType.equals("group")) {
            request.setAttribute(POLICY_COMPS_LIST_BEAN, getPolicyGroupsList(pageInfo));
            request.setAttribute("policyCompType", "group");
            request.setAttribute(LOV_SUBMIT_EVENT, "groupsSelected");
          } else {
            request.setAttribute(POLICY_COMPS_LIST_BEAN, getPolicyCompsList(pageInfo));
            request.setAttribute("policyCompType", "compartment");
            request.setAttribute(LOV_SUBMIT_EVENT, "compsSelected");
          }
       }
       request.setAttribute("dest", "/console" + POLICY_AUTH_REDISPLAY_PAGE);
    }
    // The header is computed after the attributes are set, because getHeader reads the policy name
    // and type attributes.
    String header = getHeader(pageInfo);
    request.setAttribute("header", header);
    // The window title is the standard prefix followed by the page header.
    request.setAttribute("title", getWindowTitleText(pageInfo) + header);

  }

  /**
   * Adds the link to the OLS Policy Users/PU list main page(it 
   * implies OLS Policy > Authorizations link).
   * @param pageInfo PageInfo object containing the context.
   * @param links Vector containing the links.
   */
  protected void addAuthMainLink(PageInfo pageInfo, Vector links) {
    DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links,
                                "AuthObjs",
                                getAuthMainURL(pageInfo),null, null,getDefaultAuthHeader(pageInfo));
  }


  /**
   * Gets the URL of the OLS Policy Users/PU list main page.
   * @param pageInfo PageInfo object containing the context.
   * @return URL of the OLS Policy Users/PU list main page.
   */
  protected String getAuthMainURL(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("event", "redisplay");
    props.put("otype","OLSAUTHOBJ");
    props.put("objectType","OLSAUTHOBJ");
    props.put(POLICY_NAME, request.getAttribute(POLICY_NAME));
    props.put(AUTH_OBJ_TYPE, request.getAttribute(AUTH_OBJ_TYPE));
    String url = URLUtil.getURL("/console" +
                                POLICY_AUTH_REDISPLAY_PAGE,
                                props);
    url = ParamUtil.appendParams(url, "target,type", request);
    return url;
  }

  /**
   * Gets the default header for the Auth Object list.
   * @param pageInfo PageInfo instance containing the context of the JSP page.
   * @return The default header for the Auth Object list.
   */
  protected String getDefaultAuthHeader(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    String policyName = (String)request.getAttribute(POLICY_NAME);
    String header = null;
    ResourceBundle rb = null;
    rb =
    ResourceBundle.getBundle(PolicyMsg.class.getName(),
                             NLSUtil.getClientLocale(pageInfo
                             .getServletRequest()));
    // The header is the localized label, a colon, and the policy name.
    header = rb.getString("AUTHORIZATION") + ":" + policyName;
    return header;
  }

  /**
   * Returns the LOV destination url
   * @param pageInfo PageInfo object which has the context of the JSP.
   * @param baseUrl base url of the page that bring up the lov
   * @param event to carry out on the return to the page
   * @param destPageName name of the page to return to
   * @param uniqueParams string of "name=value" pairs each seperated 
   *                     by an ampersand &
   * @return lov destination url.
   */
  @Override
  protected String getLOVDestUrl(PageInfo pageInfo, String baseUrl,
		            String event, String destPageName, String uniqueParams) {

	  HttpServletRequest request = pageInfo.getServletRequest();
    String lovDest = new String();
    Hashtable props = new Hashtable();
    props.put("event",event);
    props.put("pageName",destPageName);
    // uniqueParams must begin with one separator character, such as "&", and only its first
    // name=value pair is used. For example, "&x=1" adds x=1.
    if (uniqueParams!=null)
      props.put(uniqueParams.substring(1,uniqueParams.indexOf("=")),
                uniqueParams.substring(uniqueParams.indexOf("=")+1));
    // Only the listed parameters are carried into the LOV URL.
    lovDest = ParamUtil.appendParams(URLUtil.getURL(request.getContextPath()+"/console"+baseUrl, props),
                                     "target,type,oname,objectType,otype,authobjType,policyName", request);
	  return lovDest;
	}

  /**
   * Gets the key to be used for looking up the cached copy of the object.
   * The users and programmatic units lists use the plain key.
   * @param pageInfo PageInfo object which is the context.
   * @param key The default key.
   * @return The complete key to be used.
   */
  @Override
  public String getCachedKey(PageInfo pageInfo, String key) {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The two list beans use the plain key, so every page of this controller shares them. Other
    // beans use the superclass key scheme.
    if (key.equals(USERS_LIST_BEAN) || key.equals(PROG_UNITS_LIST_BEAN)) {
      return key;
    } else {
      return super.getCachedKey(pageInfo, key);
    }
  }

  /**
   * Gets the navigation path to be used for making the links.
   * @param pageInfo PageInfo object which is the context.
   * @return The links of the navigation path.
   */
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo) {
    if (s_log.isDebugEnabled()) {
      s_log.debug("OLSPolicyAuthController : getNavigatorPath : IN");
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = pageInfo.getFileName();
    Vector links = new Vector();
    DBObjectLinkFactory.addTargetLinks(pageInfo, links,
                                       4);
    addPolicyMainLink(pageInfo, links);
    addAuthMainLink(pageInfo, links);
    // The list pages are themselves the authorization link target, so only other pages add a
    // trailing crumb.
    if (!pageName.equals(USERS_LIST_PAGE) &&
        !pageName.equals(PROG_UNITS_LIST_PAGE)) {
      // Include only non-main pages such as (USERS/PROGRAMMATIC_UNIT + GENERAL)
      DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links,
                                  pageInfo.getPath(), "www", null,
                                  null, getHeader(pageInfo));
    }
    Link []path = new Link[links.size()];
    links.copyInto(path);
    if (s_log.isDebugEnabled()) {
      s_log.debug("OLSPolicyAuthController : getNavigatorPath : OUT");
    }
    return path;
  }
 
  /**
   * Gets the current help topic ID for the current page.
   * @param pageInfo The PageInfo object containing the context.
   * @return The current help topic ID.
   */
  @Override
  public String getHelpTopic(PageInfo pageInfo) {
    String pageName = pageInfo.getFileName();
    String topic = null;
    // Programmatic unit general help depends on create or edit mode; unknown pages defer to the
    // superclass.
    if (pageName.equals(USERS_LIST_PAGE)) {
      topic = "oemsecurity_cs_saols_lsp_auth_users";
    } else if (pageName.equals(PROG_UNITS_LIST_PAGE)) {
      topic = "oemsecurity_cs_saols_lsp_auth_tpu";
    } else if (pageName.equals(PROG_UNIT_GENERAL_PAGE)) {
      // Distinguish whether it is a create or edit mode.
      if (getPolicyAuthAdminBean(pageInfo).isCreating()) {
         topic = "oemsecurity_cs_saols_lsp_auth_tpu_create_tpu";
      } else {
         topic = "oemsecurity_cs_saols_lsp_auth_tpu_edit_tpu";
      }
    } else if (pageName.equals(WIZ_USERS_PAGE)) {
       topic = "oemsecurity_cs_saols_lsp_auth_users_create_users_users";
    } else if (pageName.equals(WIZ_PRIVS_PAGE)) {
       topic = "oemsecurity_cs_saols_lsp_auth_users_create_users_privileges";
    } else if (pageName.equals(WIZ_COMPS_PAGE)) {
       topic = "oemsecurity_cs_saols_lsp_auth_users_create_users_components";
    } else if (pageName.equals(WIZ_AUDIT_PAGE)) {
       topic = "oemsecurity_cs_saols_lsp_auth_users_create_users_audit";
    } else if (pageName.equals(WIZ_REVIEW_PAGE)) {
       topic = "oemsecurity_cs_saols_lsp_auth_users_review";
    } else if (pageName.equals(AUTH_USERS_VIEW_PAGE)) {
      topic = "oemsecurity_cs_saols_lsp_auth_users_view";
    } else if (pageName.equals(AUTH_PROG_UNIT_VIEW_PAGE)) {
      topic = "oemsecurity_cs_saols_lsp_auth_tpu_view_tpu";
    } else if (pageName.equals(EDIT_USER_PRIVS_PAGE)) {
      topic = "oemsecurity_cs_saols_lsp_auth_users_edit_users_privileges";
    } else if (pageName.equals(EDIT_USER_LABEL_COMPS_PAGE)) {
      topic = "oemsecurity_cs_saols_lsp_auth_users_edit_users_components";
    } else if (pageName.equals(EDIT_USER_AUDIT_PAGE)) {
      topic = "oemsecurity_cs_saols_lsp_auth_users_edit_users_audit";
    } else {
      topic = super.getHelpTopic(pageInfo);
    }
     return topic;
  }  
}
