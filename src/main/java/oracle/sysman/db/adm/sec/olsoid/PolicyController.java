/*
 * Serves every page under the policies tab. It lists policies read through the realm's directory
 * context and shows one policy. It also walks a three-page create or edit wizard, deletes
 * policies, and manages the policy creator and policy administrator user lists. Handlers share
 * state through the controller cache (setCachedObject/getCachedObject), under keys such as
 * policylist, policyBean, levelList and viewPolicyBean, and each handler returns the name of the
 * page to render next. Before a page renders, setRequestAttributes copies the cached objects that
 * page binds to into request attributes and moves pending errors or info messages across;
 * getUIXDataSource serves table rows by the source parameter. Wizard input is copied by
 * onSubmitForm into the attribute bean of the cached Policy, and onOk or onApply commits it, after
 * which the cached policy summary list is re-read. Calls depend on order: the list page must fill
 * policylist before view, edit, confirm or delete read row indices from it.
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
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.adm.security.common.EntDBSecException;
import oracle.sysman.emo.adm.security.olsoid.AuditOption;
import oracle.sysman.emo.adm.security.olsoid.AuditTableList;
import oracle.sysman.emo.adm.security.olsoid.ComponentTableList;
import oracle.sysman.emo.adm.security.olsoid.DataLabelTableList;
import oracle.sysman.emo.adm.security.olsoid.DatabaseTableList;
import oracle.sysman.emo.adm.security.olsoid.GroupTableList;
import oracle.sysman.emo.adm.security.olsoid.Policy;
import oracle.sysman.emo.adm.security.olsoid.PolicyAttr;
import oracle.sysman.emo.adm.security.olsoid.PolicyManager;
import oracle.sysman.emo.adm.security.olsoid.PolicySummary;
import oracle.sysman.emo.adm.security.olsoid.User;
import oracle.sysman.emo.adm.security.olsoid.UserProfileTableList;
import oracle.sysman.emo.adm.security.olsoid.UserTableList;
import oracle.sysman.emo.util.UIXDataSource;

import org.apache.log4j.Category;

/**
 * This is Policy Controller which handles the request for all the pages
 * under Policies tab.
 */
public class PolicyController extends EntDBSecController
  implements PolicyConstants
{
  /**
   * Logging category for this controller.
   */
  private static final Category s_log = Category.getInstance("olsoid.PolicyController");

  /**
   * Loads the policy message bundle for the locale NLSUtil takes from the current servlet request;
   * every localized title, error and info text built in this controller comes from it, except a
   * few that use the shared DBObjectMsg bundle.
   */
  private ResourceBundle getBundle(PageInfo pageInfo)
  {
    return NLSUtil.getBundle(OLSOIDMsg.class.getName(), pageInfo.getServletRequest());
  }

  /**
   * Drops the cached entries this controller builds for the policies pages, so the next load
   * re-reads policies, creators and table lists from the directory instead of showing stale rows.
   * Called from loadDefaultPage when the request carries reset=true. The cached policySearchString
   * is not among the removed keys, so an earlier search filter still applies after a reset.
   */
  private void reset(PageInfo pageInfo)
  {
    removeCachedObject(pageInfo, "policySummaryList");
    removeCachedObject(pageInfo, "viewPolicyBean");
    removeCachedObject(pageInfo, "policyBean");
    removeCachedObject(pageInfo, "policylist");
    removeCachedObject(pageInfo, "policyCreatorlist");
    removeCachedObject(pageInfo, "levelList");
    removeCachedObject(pageInfo, "groupList");
    removeCachedObject(pageInfo, "compartmentList");
    removeCachedObject(pageInfo, "policyAdminList");
    removeCachedObject(pageInfo, "auditList");
    removeCachedObject(pageInfo, "userList");
    removeCachedObject(pageInfo, "destinationTable");
    removeCachedObject(pageInfo, "datalabelList");
    removeCachedObject(pageInfo, "userProfileList");
  }

  /**
   * Initialize the Policies Home Page. This method is called when you navigate
   * to Policies tab. This page displays all the Policies defined in the realm
   * selected.
   * @param pageInfo Details of the request.
   * @exception ServletException thrown by called methods.
   * @exception IOException thrown by called methods.
   * @return File name for the Policies Home page.
   */
  public String loadDefaultPage(PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered loadDefaultPage()");
    
    // The connection supplies both the JNDI directory context and the realm DN; every directory
    // read below is scoped by this pair.
    OIDConnection conn = getOIDConnection(pageInfo);
    DirContext oidCtx = conn.getDirContext();
    String realmDn = conn.getRealmDn();
    Locale clientLocale = getClientLocale(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    try
    {
      // Only the literal value 'true' purges the cache; any other value, or a missing parameter,
      // keeps the cached lists.
      String reset = request.getParameter("reset");
      if( (reset != null) && reset.equals("true") )
      {
        if (s_log.isDebugEnabled())
          s_log.debug("Removing policy specific data from cache.");
        reset(pageInfo);
      }
      // The summary list is re-read from the directory on every load and cached in full, then
      // filtered by the cached search string before it fills the table, so a search made through
      // onGO survives a return to this page. Example: summaries A_POL and HR_POL with the cached
      // search 'HR*' give a one-row table.
      List policies = PolicyManager.getPoliciesSummary(oidCtx, realmDn, 
        clientLocale);
      setCachedObject(pageInfo, "policySummaryList", policies);
      String policySearchString = (String) getCachedObject(pageInfo, 
        "policySearchString");
      PolicyTableList policyTableList = new PolicyTableList(clientLocale);
      policyTableList.populate(searchPolicies(policies, policySearchString));
      setCachedObject(pageInfo, "policylist", policyTableList);
      // Policy creators are fetched from the directory only when no cached list exists or the
      // cached one is empty. A non-empty cached list is reused as is, so changes made by
      // onAddPolicyCreator and onRemovePolicyCreator show through that cached table rather than
      // through a re-read.
      UserTableList policyCreatorTableList = (UserTableList) 
        getCachedObject(pageInfo, "policyCreatorlist");
      if( (policyCreatorTableList == null) || 
        (policyCreatorTableList.getLength() == 0) )
      {
        policyCreatorTableList = new UserTableList(clientLocale);
        policyCreatorTableList.populate(oidCtx, realmDn, null, "policyCreator");
        if (s_log.isDebugEnabled())
          s_log.debug("Retrieved Policy Creator List from OID, size: " + 
            policyCreatorTableList.getLength());
      }
      else
      {
        if (s_log.isDebugEnabled())
          s_log.debug("Retrieved Policy Creator List from cache, size: " + 
            policyCreatorTableList.getLength());
      }
      // Re-caching the same object when it came from the cache is harmless and keeps the fresh and
      // cached cases on one path.
      setCachedObject(pageInfo, "policyCreatorlist", policyCreatorTableList);
    }
    catch(EntDBSecException e)
    {
      // Errors are gathered from three places in order: the request attribute, then a cached
      // 'errors' table left by a picker handler (removed from the cache once taken), then a new
      // table. handleException then adds this exception to whichever table was found.
      Hashtable errors = (Hashtable) request.getAttribute("errors");
      if(errors == null)
      {
        errors = (Hashtable) getCachedObject(pageInfo, "errors");
        if(errors == null)
        {
          errors = new Hashtable();
        }
        else
        {
          removeCachedObject(pageInfo, "errors");
        }
      }
      handleException(pageInfo, e, errors);
      // Pending info messages are moved to the request on this error path; on success,
      // setRequestAttributes does the same move for the list page.
      Hashtable info = (Hashtable) getCachedObject(pageInfo, "info");
      if( (info != null) && !info.isEmpty() )
      {
        request.setAttribute("info", info);
        removeCachedObject(pageInfo, "info");
      }
    }
    // Returned on success and on failure alike, so a directory error still renders the list page,
    // with its error box.
    return "/database/security/olsoid/policyListPage";
  }

  /**
   * This gets called when user wants to view a policy. This is an action handler
   * on Policy Home page for the event "View" of Actions drop down list (next to
   * policy list table).
   * @param pageInfo Details of the request.
   * @exception ServletException thrown by called methods.
   * @exception IOException thrown by called methods.
   * @return File name if Policy view page.
   */
  public String onView(PageInfo pageInfo)
    throws ServletException, IOException
  {
    ViewPolicyBean viewPolicyBean = null;
    Policy policy = null;
    String policyName= null;
    String selectedIndex = null;
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onView()");

    try
    {
      OIDConnection conn = getOIDConnection(pageInfo);
      DirContext oidCtx = conn.getDirContext();
      String realmDn = conn.getRealmDn();
      HttpServletRequest request = pageInfo.getServletRequest();
      // A policyName request parameter wins over the table selection, which lets a link open a
      // policy by name without any row being selected.
      policyName = request.getParameter("policyName");
      if(policyName == null)
      {
        // The selected value is a relative row index into the cached policylist table; with no
        // selection the list page is returned and nothing is loaded.
        selectedIndex = request.getParameter("policylist:selected");
        if (s_log.isDebugEnabled())
          s_log.debug("Selected Index: " + selectedIndex);
        if(selectedIndex == null)
        {
          return "/database/security/olsoid/policyListPage";
        }
        PolicyTableList policyTableList = (PolicyTableList) getCachedObject(pageInfo, 
          "policylist");
        // Column 0 of the policy table holds the policy name; marking the row selected keeps that
        // row chosen when the user returns to the list.
        policyName = (String)policyTableList.getRelativeDataAt(new Integer(selectedIndex), 0);
        policyTableList.setSelected(Integer.parseInt(selectedIndex));
      }
      if (s_log.isDebugEnabled())
        s_log.debug("PolicyName: " + policyName);
      
      viewPolicyBean = new ViewPolicyBean();
      // The admin object factory loads the existing policy through the connection and the
      // initialization parameter carried in this context; onEdit passes 3 instead of 0 for its own
      // lookup.
      AdminObjectContext admObjCtx = new AdminObjectContext();
      admObjCtx.setContextAttribute("oidConnection", getOIDConnection(pageInfo));
      Integer initFlag = new Integer(0);
      admObjCtx.setContextAttribute("initializationParameter", initFlag);
      policy = (Policy)AdminObjectFactory.getExistingObject(Policy.class, 
        policyName, admObjCtx);
      // Cached under 'policy', not 'policyBean'; the level, compartment and group data source
      // helpers read this key to find the policy name when they have to fall back to the
      // directory.
      setCachedObject(pageInfo, "policy", policy);
      if (s_log.isDebugEnabled())
        s_log.debug("Successfully retrived Policy EMO");

      // Name, column name and enforcement options come from the policy's current attribute bean.
      // Every table below is re-read from the directory because retriveFromOIDOnly is true, so the
      // view page does not reuse a table cached by the edit wizard.
      viewPolicyBean.setPolicyName(((PolicyAttr) policy.getCurrentAttributes()).getPolicyName());
      viewPolicyBean.setPageName("/database/security/olsoid/viewPolicyPage");
      viewPolicyBean.setColumnName(((PolicyAttr) policy.getCurrentAttributes()).getColumnName());
      viewPolicyBean.setEnforcementOptions(((PolicyAttr)policy.getCurrentAttributes()).getEnforcementOptions());
      viewPolicyBean.setDatabaseTableList((DatabaseTableList) getUIXDataSource(pageInfo, 
        "databaseList", policyName, true));
      viewPolicyBean.setLevelTableList((ComponentTableList) getUIXDataSource(pageInfo, 
        "levelList", policyName, true));
      viewPolicyBean.setCompartmentTableList((ComponentTableList) getUIXDataSource(pageInfo, 
        "compartmentList", policyName, true));
      viewPolicyBean.setGroupTableList((GroupTableList) getUIXDataSource(pageInfo, 
        "groupList", policyName, true));
      viewPolicyBean.setUserProfileTableList((UserProfileTableList) getUIXDataSource(pageInfo, 
        "userProfileList", policyName, true));
      viewPolicyBean.setPolicyAdminTableList((UserTableList) getUIXDataSource(pageInfo, 
        "policyAdminList", policyName, true));
      viewPolicyBean.setAuditTableList((AuditTableList) getUIXDataSource(pageInfo, 
        "auditList", policyName, true));
      // All four collapsible regions start hidden; onShow and onHide later flip these flags on the
      // cached bean.
      viewPolicyBean.setDisclosedBindingForDataLabel("false");
      viewPolicyBean.setDisclosedBindingForUserProfile("false");
      viewPolicyBean.setDisclosedBindingForPolicyAdmin("false");
      viewPolicyBean.setDisclosedBindingForAuditOption("false");
      // Cached so that onShow, onHide, the view-bean branches of the data source helpers and
      // getHeader all read the same bean; onApply removes it when the policy it shows is edited
      // and committed.
      setCachedObject(pageInfo, "viewPolicyBean", viewPolicyBean);
    }
    catch (AdminObjectException e)
    {
      // Each of the three catch blocks passes the exception to the base handler and falls through,
      // so the view page is returned even when loading failed.
      super.handleException(pageInfo, e);
    }
    catch (EntDBSecException e)
    {
      super.handleException(pageInfo, e);
    }
    catch (Exception e)
    {
      super.handleException(pageInfo, e);
    }
    if (s_log.isDebugEnabled())
      s_log.debug("Exited onView()");
    return "/database/security/olsoid/viewPolicyPage";
  }

  /**
   * Get the UIX datasource for ViewPolicy page.
   * @param pageInfo Details of the request.
   * @param tableList Name of PolicyList which we want.
   * @param policyName Name of the policy whose attributes we require.
   * @param retriveFromOIDOnly Flag to indicate to retrieve attributes from 
   * OID only or from cache as well.
   * @exception EntDBSecException thrown in case of any error retriving 
   * attributes.
   * @return UIXDatasource object.
   */
  private UIXDataSource getUIXDataSource(PageInfo pageInfo, String tableList, 
    String policyName, boolean retriveFromOIDOnly)
    throws EntDBSecException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered getUIXDataSource()");

    // Each branch below handles one table key the same way. With retriveFromOIDOnly true it builds
    // a fresh list from the directory. Otherwise it reuses the cached list under that key and
    // reads the directory only when the cache has none. Lists built here are returned but not
    // cached by this method, and a tableList matching no branch returns null.
    UIXDataSource uixDataSource = null;
    OIDConnection conn = getOIDConnection(pageInfo);
    DirContext dirCtx = conn.getDirContext();
    String realmDn = conn.getRealmDn();
    HttpServletRequest request = pageInfo.getServletRequest();
    // Keys are compared ignoring case, so 'LevelList' selects the same branch as 'levelList'.
    if(tableList.equalsIgnoreCase("databaseList"))
    {
      DatabaseTableList databaseTableList = null;
      if(retriveFromOIDOnly == true)
      {
        databaseTableList = new DatabaseTableList(getClientLocale(pageInfo));
        databaseTableList.populate(dirCtx, realmDn, policyName);
        if (s_log.isDebugEnabled())
          s_log.debug("Retrieved Subscribed Databases from OID");
      }
      else
      {
        databaseTableList = (DatabaseTableList) getCachedObject(pageInfo, "databaseList");
        if(databaseTableList == null)
        {
          databaseTableList = new DatabaseTableList(getClientLocale(pageInfo));
          databaseTableList.populate(dirCtx, realmDn, policyName);
          if (s_log.isDebugEnabled())
          s_log.debug("Retrieved Subscribed Databases from OID");
        }
        else
          if (s_log.isDebugEnabled())
          s_log.debug("Retrieved Subscribed Databases from Cache");
      }
      uixDataSource = databaseTableList;
    }
    else if(tableList.equalsIgnoreCase("levelList"))
    {
      ComponentTableList levelTableList = null;
      if(retriveFromOIDOnly == true)
      {
        levelTableList = new ComponentTableList(getClientLocale(pageInfo));
        // ComponentTableList holds both levels and compartments; the fourth argument to populate
        // names the component type to read for the policy.
        levelTableList.populate(dirCtx, realmDn, policyName, "level");
        if (s_log.isDebugEnabled())
          s_log.debug("Retrieved Level from OID");
      }
      else
      {
        levelTableList = (ComponentTableList) getCachedObject(pageInfo, "levelList");
        if(levelTableList == null)
        {
          levelTableList = new ComponentTableList(getClientLocale(pageInfo));
          levelTableList.populate(dirCtx, realmDn, policyName, "level");
          if (s_log.isDebugEnabled())
            s_log.debug("Retrieved Level from OID");
        }
        else
          if (s_log.isDebugEnabled())
            s_log.debug("Retrieved Level from Cache");
      }
      uixDataSource = levelTableList;
    }
    else if(tableList.equalsIgnoreCase("compartmentList"))
    {
      ComponentTableList compartmentTableList = null;
      if(retriveFromOIDOnly == true)
      {
        compartmentTableList = new ComponentTableList(getClientLocale(pageInfo));
        compartmentTableList.populate(dirCtx, realmDn, policyName, "compartments");
        if (s_log.isDebugEnabled())
          s_log.debug("Retrieved Components from OID");
      }
      else
      {
        compartmentTableList = (ComponentTableList) getCachedObject(pageInfo, "compartmentList");
        if(compartmentTableList == null)
        {
          compartmentTableList = new ComponentTableList(getClientLocale(pageInfo));
          compartmentTableList.populate(dirCtx, realmDn, policyName, "level");
          if (s_log.isDebugEnabled())
            s_log.debug("Retrieved Components from OID");
        }
        else
          if (s_log.isDebugEnabled())
            s_log.debug("Retrieved Components from Cache");
      }
      uixDataSource = compartmentTableList;
    }
    else if(tableList.equalsIgnoreCase("groupList"))
    {
      GroupTableList groupTableList = null;
      if(retriveFromOIDOnly == true)
      {
        groupTableList = new GroupTableList(getClientLocale(pageInfo));
        groupTableList.populate(dirCtx, realmDn, policyName);
        if (s_log.isDebugEnabled())
          s_log.debug("Retrieved Groups from OID");
      }
      else
      {
        groupTableList = (GroupTableList) getCachedObject(pageInfo, "groupList");
        if(groupTableList == null)
        {
          groupTableList = new GroupTableList(getClientLocale(pageInfo));
          groupTableList.populate(dirCtx, realmDn, policyName);
          if (s_log.isDebugEnabled())
            s_log.debug("Retrieved Groups from OID");
        }
        else
          if (s_log.isDebugEnabled())
            s_log.debug("Retrieved Groups from Cache");
      }
      uixDataSource = groupTableList;
    }
    else if(tableList.equalsIgnoreCase("datalabelList"))
    {
      DataLabelTableList dataLabelTableList = null;
      if(retriveFromOIDOnly == true)
      {
        dataLabelTableList = new DataLabelTableList(getClientLocale(pageInfo));
        dataLabelTableList.populate(dirCtx, realmDn, policyName);
        if (s_log.isDebugEnabled())
          s_log.debug("Retrieved Data Labels from OID");
      }
      else
      {
        dataLabelTableList = (DataLabelTableList) getCachedObject(pageInfo, "datalabelList");
        if(dataLabelTableList == null)
        {
          dataLabelTableList = new DataLabelTableList(getClientLocale(pageInfo));
          dataLabelTableList.populate(dirCtx, realmDn, policyName);
          if (s_log.isDebugEnabled())
            s_log.debug("Retrieved Data Labels from OID");
        }
        else
          if (s_log.isDebugEnabled())
            s_log.debug("Retrieved Data Labels from Cache");
      }
      uixDataSource = dataLabelTableList;
    }
    else if(tableList.equalsIgnoreCase("userProfileList"))
    {
      UserProfileTableList userProfileTableList = null;
      if(retriveFromOIDOnly == true)
      {
        userProfileTableList = new UserProfileTableList(getClientLocale(pageInfo));
        userProfileTableList.populate(dirCtx, realmDn, policyName);
        if (s_log.isDebugEnabled())
          s_log.debug("Retrieved User Profiles from OID");
      }
      else
      {
        userProfileTableList = (UserProfileTableList) getCachedObject(pageInfo, "userProfileList");
        if(userProfileTableList == null)
        {
          userProfileTableList = new UserProfileTableList(getClientLocale(pageInfo));
          userProfileTableList.populate(dirCtx, realmDn, policyName);
          if (s_log.isDebugEnabled())
            s_log.debug("Retrieved User Profiles from OID");
        }
        else
          if (s_log.isDebugEnabled())
            s_log.debug("Retrieved User Profiles from Cache");
      }
      uixDataSource = userProfileTableList;
    }
    else if(tableList.equalsIgnoreCase("policyAdminList"))
    {
      UserTableList policyAdminTableList = null;
      if(retriveFromOIDOnly == true)
      {
        policyAdminTableList = new UserTableList(getClientLocale(pageInfo));
        policyAdminTableList.populate(dirCtx, realmDn, policyName, "policyAdministrator ");
        if (s_log.isDebugEnabled())
          s_log.debug("Retrieved Policy Admin from OID");
      }
      else
      {
        policyAdminTableList = (UserTableList) getCachedObject(pageInfo, "policyAdministrator ");
        if(policyAdminTableList == null)
        {
          policyAdminTableList = new UserTableList(getClientLocale(pageInfo));
          policyAdminTableList.populate(dirCtx, realmDn, policyName, "policyAdministrator ");
          if (s_log.isDebugEnabled())
            s_log.debug("Retrieved Policy Admin from OID");
        }
        else
          if (s_log.isDebugEnabled())
            s_log.debug("Retrieved Policy Admin from Cache");
      }
      uixDataSource = policyAdminTableList;
    }
    else if(tableList.equalsIgnoreCase("auditList"))
    {
      AuditTableList auditTableList = null;
      if(retriveFromOIDOnly == true)
      {
        auditTableList = new AuditTableList(getClientLocale(pageInfo));
        auditTableList.populate(dirCtx, realmDn, policyName);
        if (s_log.isDebugEnabled())
          s_log.debug("Retrieved Audit Options from OID");
      }
      else
      {
        auditTableList = (AuditTableList) getCachedObject(pageInfo, "auditList");
        if(auditTableList == null)
        {
          auditTableList = new AuditTableList(getClientLocale(pageInfo));
          auditTableList.populate(dirCtx, realmDn, policyName);
          if (s_log.isDebugEnabled())
            s_log.debug("Retrieved Audit Options from OID");
        }
        else
          if (s_log.isDebugEnabled())
            s_log.debug("Retrieved Audit Options from Cache");
      }
      uixDataSource = auditTableList;
    }
    // Holds the list from the matching branch, or still null when no branch matched.
    return uixDataSource;
  }

  /**
   * This method is called to process all the "Show" Controls (images with down
   * arrow) on the Policy View page. It basically turns a boolean var on which 
   * HTML filters display the respective region.
   * @param pageInfo Details of the request.
   * @exception ServletException thrown by called methods.
   * @exception IOException thrown by called methods.
   * @return File name if Policy view page.
   */
  public String onShow(PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onShow()");

    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    if (s_log.isDebugEnabled())
      s_log.debug("Source: " + source);
    // The view bean must already be cached by onView. The source parameter names the region whose
    // flag is set to 'true'; a source matching none of the four names changes nothing and the page
    // is simply redrawn.
    ViewPolicyBean viewPolicyBean = (ViewPolicyBean)getCachedObject(pageInfo, 
      "viewPolicyBean");
    if(source.equals("hideShowForUserProfile"))
      viewPolicyBean.setDisclosedBindingForUserProfile("true");
    else if(source.equals("hideShowForPolicyAdmin"))
      viewPolicyBean.setDisclosedBindingForPolicyAdmin("true");
    else if(source.equals("hideShowForAuditOption"))
      viewPolicyBean.setDisclosedBindingForAuditOption("true");
    else if(source.equals("hideShowForDataLabel"))
      viewPolicyBean.setDisclosedBindingForDataLabel("true");
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onShow()");

    return "/database/security/olsoid/viewPolicyPage";
  }

  private void setViewPolicyDataFromCachetoRequest(PageInfo pageInfo)
  {
  }

  /**
   * This method is called to process all the "Hide" Controls (images with up
   * arrow) on the Policy View page. It basically turns a boolean var off which 
   * HTML filters display the respective region.
   * @param pageInfo Details of the request.
   * @exception ServletException thrown by called methods.
   * @exception IOException thrown by called methods.
   * @return File name if Policy view page.
   */
  public String onHide(PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onHide()");

    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    if (s_log.isDebugEnabled())
      s_log.debug("Source: " + source);
    // Mirrors onShow: the same four source names set their region flag back to 'false' on the
    // cached view bean.
    ViewPolicyBean viewPolicyBean = (ViewPolicyBean)getCachedObject(pageInfo, 
      "viewPolicyBean");
    if(source.equals("hideShowForUserProfile"))
      viewPolicyBean.setDisclosedBindingForUserProfile("false");
    else if(source.equals("hideShowForPolicyAdmin"))
      viewPolicyBean.setDisclosedBindingForPolicyAdmin("false");
    else if(source.equals("hideShowForAuditOption"))
      viewPolicyBean.setDisclosedBindingForAuditOption("false");
    else if(source.equals("hideShowForDataLabel"))
      viewPolicyBean.setDisclosedBindingForDataLabel("false");
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onHide()");
    return "/database/security/olsoid/viewPolicyPage";
  }

  /**
   * This method prepares the confirmation for deleting one or more policies.
   * This is called as an action handler for Delete button on Policy Home Page.
   * @param pageInfo Details of the request.
   * @exception ServletException thrown by called methods.
   * @exception IOException thrown by called methods.
   * @return File name if confirmation page.
   */
  public String onConfirm(PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onConfirm()");

    HttpServletRequest request = pageInfo.getServletRequest();
    String policyName = null;
    ConfirmationBean confirmationBean = new ConfirmationBean();
    PolicyTableList policyTableList = (PolicyTableList) getCachedObject(pageInfo, 
      "policylist");

    // A cached selectionMode other than '0', stored by the selectionModeChanged event in onEvent,
    // puts the policy table in multiple-selection mode. A missing value or '0' means single
    // selection, read from policylist:selected.
    if( (getCachedObject(pageInfo, "selectionMode") != null) && 
      (!((String) getCachedObject(pageInfo, "selectionMode")).equals("0")) )
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Entered Multiple Select Mode");
      // The UIX helper reads the checked rows of the 'policylist' table from the request
      // parameters; each index is then resolved to a policy name through column 0 of the cached
      // table.
      ServletRequestDataSet dset = new ServletRequestDataSet(request, "policylist");
      int[] selectedIndices = MultipleSelectionBean.getSelectedIndices(dset);
      // With nothing checked, the list page's request attributes are set here and an errors table
      // with the generic title and the 'select values' text is put on the request before the list
      // page is returned.
      if(selectedIndices.length == 0)
      {
        ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), 
          request.getLocale());
        setRequestAttributes(pageInfo);
        if (s_log.isDebugEnabled())
          s_log.debug("No Index Selected");
        Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("ERRORS"));
        errors.put("mainText", rb.getString("ERROR_SELECT_VALUES"));
        request.setAttribute("errors", errors);
        return "/database/security/olsoid/policyListPage";
      }
      // Each checked row adds its name to the delete list and a SelectedIndexBean pairing the row
      // index, as a string, with that name. onDelete reads the indices back from this bean, and
      // onCancelPolicyDelete restores the selection from the first one. Example: rows 0 and 2
      // checked give the beans ('0', A) and ('2', C).
      for(int i=0;i<selectedIndices.length;i++)
      {
        policyName = (String)policyTableList.getRelativeDataAt(
          new Integer(selectedIndices[i]), 0);
        confirmationBean.addDeleteObjectName(policyName);
        confirmationBean.addSelectedIndex(new SelectedIndexBean(
          Integer.toString(selectedIndices[i]), policyName) );
        if (s_log.isDebugEnabled())
          s_log.debug("Added Policy to Delete List :" + policyName);
      }
    }
    else
    {
      // Single-selection mode: one radio selection; with none, the list page is returned and no
      // confirmation is built.
      String selectedIndex = request.getParameter("policylist:selected");
      if (s_log.isDebugEnabled())
        s_log.debug("Selected Index: " + selectedIndex);
      if(selectedIndex == null)
      {
        return "/database/security/olsoid/policyListPage";
      }
      policyName = (String)policyTableList.getRelativeDataAt(
        new Integer(selectedIndex), 0);
      if (s_log.isDebugEnabled())
        s_log.debug("PolicyName: " + policyName);

      confirmationBean.addDeleteObjectName(policyName);
      confirmationBean.addSelectedIndex(new SelectedIndexBean(selectedIndex, 
        policyName) );
    }
    // The Yes link sends source=policy, the comma-separated names and event=delete, with the parts
    // joined by '&&'. onDelete works from the cached confirmation bean rather than from these
    // parameters.
    StringBuffer yesButtonUrl = new StringBuffer("/em/console/database/EntDBSec/OLSOID/PolicyController");
    yesButtonUrl.append("?");
    yesButtonUrl.append("source=policy");
    yesButtonUrl.append("&&");
    yesButtonUrl.append("policyName=" + 
      confirmationBean.getCommaSeparatedDeleteObjectNames());
    yesButtonUrl.append("&&");
    yesButtonUrl.append("event=" + "delete");
    confirmationBean.setYesButtonUrl(yesButtonUrl.toString());

    // The No link fires cancelPolicyDelete, which onEvent routes to onCancelPolicyDelete.
    StringBuffer noButtonUrl = new StringBuffer("/em/console/database/EntDBSec/OLSOID/PolicyController");
    noButtonUrl.append("?");
    noButtonUrl.append("event=" + "cancelPolicyDelete");
    confirmationBean.setNoButtonUrl(noButtonUrl.toString());
    ResourceBundle rb = getBundle(pageInfo);
    // The confirmation text is a localized pattern whose single argument is the comma-separated
    // list of policy names.
    MessageFormat msgFmt = new MessageFormat(rb.getString("CONFIRMATION_DELETE_POLICY"));
    Object[] args = {confirmationBean.getCommaSeparatedDeleteObjectNames()};
    confirmationBean.setMessageText(msgFmt.format(args));
    // The bean goes on the request for this render and into the cache, because onDelete and
    // onCancelPolicyDelete read it from the cache on the next request.
    request.setAttribute("confirmationBean", confirmationBean);
    setCachedObject(pageInfo, "confirmationBean", confirmationBean);
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onConfirm()");

    return "/database/security/olsoid/confirmationPage";
  }

  /**
   * This method is called when user wants to create a new policy. This is 
   * a handler (onCreate) for Create button on Policy Home Page.
   * @param pageInfo Details of the request.
   * @exception ServletException thrown by called methods.
   * @exception IOException thrown by called methods.
   * @return File name for Policy General page.
   */
  public String onCreate(PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onCreate()");

    AdminObject object = null;
    try
    {
      // The factory returns a new policy object in creating mode; isCreating() on it later selects
      // the create branch in onOk, getHeader and getHelpTopic.
      object = AdminObjectFactory.getObjectForCreate(Policy.class);
    }
    catch (AdminObjectException aoe)
    {
      // If the factory fails, nothing is cached and the General page is returned with the error.
      handleException(pageInfo, aoe);
      return "/database/security/olsoid/createPolicyGeneralPage";
    }

    // Levels, compartments and groups each start with blank rows from add5Rows, so the Components
    // page shows empty input rows; the add5Rows events append more later.
    ComponentTableList levelTableList = new ComponentTableList(getClientLocale(pageInfo));
    levelTableList.add5Rows();
    if (s_log.isDebugEnabled())
      s_log.debug("Added 5 rows to Level Uix Datasource");

    ComponentTableList compartmentTableList = new ComponentTableList(getClientLocale(pageInfo));
    compartmentTableList.add5Rows();
    if (s_log.isDebugEnabled())
      s_log.debug("Added 5 rows to Component Uix Datasource");

    GroupTableList groupTableList = new GroupTableList(getClientLocale(pageInfo));
    groupTableList.add5Rows();
    if (s_log.isDebugEnabled())
      s_log.debug("Added 5 rows to Group Uix Datasource");

    // The audit table is seeded with one default option for each of APPLY, REMOVE, SET and
    // PRIVILEGES, the same four operations getAuditOptionsFromRequest reads back by row indices 0
    // to 3.
    AuditTableList auditTableList = new AuditTableList(getClientLocale(pageInfo));
    HashMap auditOptions = new HashMap(4);
    AuditOption apply = new AuditOption("APPLY");
    AuditOption remove = new AuditOption("REMOVE");
    AuditOption set = new AuditOption("SET");
    AuditOption privileges = new AuditOption("PRIVILEGES");
    auditOptions.put("APPLY", apply);
    auditOptions.put("REMOVE", remove);
    auditOptions.put("SET", set);
    auditOptions.put("PRIVILEGES", privileges);
    auditTableList.populate(auditOptions);
    
    // Admins start empty; onAddPolicyAdmins and onRemovePolicyAdministrator change this cached
    // list while the wizard is open.
    UserTableList policyAdminsTableList = new UserTableList(getClientLocale(pageInfo));
 
    // Caching the new object under 'policyBean' makes it the target of getBean and onSubmitForm
    // for the whole wizard; the table lists are replaced too, so rows left from an earlier edit do
    // not carry into the new policy.
    setCachedObject(pageInfo, "policyBean", object);
    setCachedObject(pageInfo, "levelList", levelTableList);
    setCachedObject(pageInfo, "compartmentList", compartmentTableList);
    setCachedObject(pageInfo, "groupList", groupTableList);
    setCachedObject(pageInfo, "auditList", auditTableList);
    setCachedObject(pageInfo, "policyAdminList", policyAdminsTableList);

    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onCreate()");

    return "/database/security/olsoid/createPolicyGeneralPage";
  }

  private void onSubmitFormLevel()
  {
  }

  /**
   * This method gathers the components of the given table list from the
   * request.
   * @param pageInfo Details of the request.
   * @param tableListName Name of the component table list.
   * @return List of labels read from the request.
   */
  private List getComponentsFromRequest(PageInfo pageInfo, String tableListName)
  {
    // Only the rows of the table page on screen are read: from the table's start index to its end,
    // at most 10. Example: 25 rows with start index 21 give 25 - 21 + 1 = 5 rows; with start index
    // 1 the 25 is capped to 10. Parameters are named '<table>:<field>:<relative index>', such as
    // 'levelList:longName:0'.
    List components = new ArrayList();
    HttpServletRequest request = pageInfo.getServletRequest();
    UIXDataSource uix = (ComponentTableList) getCachedObject(pageInfo, tableListName);
    int size = uix.getLength() - uix.getStartIndex() + 1;
    size = (size > 10) ? 10 : size;
    if (s_log.isDebugEnabled())
      s_log.debug("Fetching " + size + " rows of " + tableListName + " from request.");
    for(int relativeIndex = 0; relativeIndex < size; relativeIndex++)
    {
      String longName = request.getParameter(tableListName + ":" + 
        "longName" + ":" + Integer.toString(relativeIndex));
      String shortName = request.getParameter(tableListName + ":" + 
        "shortName" + ":" + Integer.toString(relativeIndex));
      String numTag = request.getParameter(tableListName + ":" + 
        "numTag" + ":" + Integer.toString(relativeIndex));
      // Each posted row becomes a Label from its tag, short name and long name, blank rows
      // included, and the list keeps the request's row order.
      Label label = new Label(numTag, shortName, longName);
      if (s_log.isDebugEnabled())
        s_log.debug(relativeIndex + "|" + label.getLongName() + "|" + 
          label.getShortName() + "|" + label.getTag() + "|" + label.getParentName());
      components.add(label);
    }
    return components;
  }

  /**
   * This method gathers all the groups from the request.
   * @param pageInfo Details of the request.
   * @return List of group labels read from the request.
   */
  private List getGroupsFromRequest(PageInfo pageInfo)
  {
    // Same paging rule as getComponentsFromRequest (from the start index to the end, capped at 10)
    // on the fixed 'groupList' table; each group row also carries a parent field, so the
    // four-argument Label constructor is used.
    List groups = new ArrayList();
    HttpServletRequest request = pageInfo.getServletRequest();
    UIXDataSource uix = (GroupTableList) getCachedObject(pageInfo, "groupList");
    int size = uix.getLength() - uix.getStartIndex() + 1;
    size = (size > 10) ? 10 : size;
    if (s_log.isDebugEnabled())
      s_log.debug("Fetching " + size + " rows of groupList from request.");
    for(int relativeIndex = 0; relativeIndex < size; relativeIndex++)
    {
      String longName = request.getParameter("groupList:longName:" + Integer.toString(relativeIndex));
      String shortName = request.getParameter("groupList:shortName:" + Integer.toString(relativeIndex));
      String numTag = request.getParameter("groupList:numTag:" + Integer.toString(relativeIndex));
      String parent = request.getParameter("groupList:parent:" + Integer.toString(relativeIndex));
      Label label = new Label(numTag, shortName, longName, parent);
      if (s_log.isDebugEnabled())
      {
        s_log.debug(relativeIndex + "|" + label.getLongName() + "|" + 
          label.getShortName() + "|" + label.getTag() + "|" + label.getParentName());
      }
      groups.add(label);
    }
    return groups;
  }

  /**
   * This method gathers all the audit options from the request.
   * @param pageInfo Details of the request.
   * @return Audit options keyed by operation.
   */
  private Map getAuditOptionsFromRequest(PageInfo pageInfo)
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered getAuditOptionsFromRequest()");
    // Exactly four rows are read by index: 0 is APPLY, 1 REMOVE, 2 SET and 3 PRIVILEGES, the
    // operations onCreate seeds. A non-empty enabled value becomes 'true' and a missing or empty
    // one 'false'. An auditOn value of 'Failure' is stored as 'NOT SUCCESSFUL'; any other value is
    // kept as posted. Results are keyed by operation, one entry each.
    Map auditOptions = new HashMap(4);
    HttpServletRequest request = pageInfo.getServletRequest();
    for(int auditOprationType = 0; auditOprationType < 4; auditOprationType++)
    {
      AuditOption auditOption = null;
      String enabled = request.getParameter("auditList:enabled:" + Integer.toString(auditOprationType));
      String auditBy = request.getParameter("auditList:auditBy:" + Integer.toString(auditOprationType));
      String auditOn = request.getParameter("auditList:auditOn:" + Integer.toString(auditOprationType));
      if (s_log.isDebugEnabled())
        s_log.debug(auditOprationType + "," + enabled + "," + auditBy + "," + auditOn);

      if( (enabled != null) && (enabled.length() != 0) )
        enabled = "true";
      else
        enabled = "false";
      if( (auditOn != null) && auditOn.equals("Failure") )
        auditOn = "NOT SUCCESSFUL";
      switch(auditOprationType)
      {
        case 0: auditOption = new AuditOption("APPLY");
          break;
        case 1: auditOption = new AuditOption("REMOVE");
          break;
        case 2: auditOption = new AuditOption("SET");
          break;
        case 3: auditOption = new AuditOption("PRIVILEGES");
          break;
      }
      auditOption.setEnabled(new Boolean(enabled));
      auditOption.setAuditBy(auditBy);
      auditOption.setAuditOn(auditOn);
      if (s_log.isDebugEnabled())
        s_log.debug(auditOption.toString());
      auditOptions.put(auditOption.getOperation(), auditOption);
    }
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting getAuditOptionsFromRequest()");
    return auditOptions;
  }

  /**
   * Copies the current wizard page's inputs into the attribute bean of the cached policy and
   * returns the errors found. It returns null when the request has no pageName or no policy is
   * cached; otherwise it returns an errors table that is empty on success. The pageName parameter
   * picks the extra inputs read: enforcement options on General, the component tables on
   * Components, audit options on Advanced; other pages get only the generic bean copy.
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo, Vector checkboxNames)
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onSubmitForm()");

    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    Hashtable errors = new Hashtable();
    try
    {
      Object emo = null;
      Object bean = null;
      emo = getCachedObject(pageInfo, "policyBean");
      bean = getBean(pageInfo);
      // Both checks come before trim(), which needs a non-null page name.
      if( (pageName == null) || (bean == null) )
        return null;
      pageName = pageName.trim();
      if( pageName.equals("/database/security/olsoid/createPolicyGeneralPage") )
      {
        String enforcementOption = request.getParameter("enforcementOption");
        // The checkboxNames passed in are replaced with this page's checkbox fields. hideColumn is
        // always included, and inverseGroup only while the policy is not being edited. The seven
        // control options are added only when enforcement is applied.
        checkboxNames = new Vector();
        checkboxNames.add("hideColumn");
        if(!((Policy)emo).isEditing())
          checkboxNames.add("inverseGroup");

        if(enforcementOption != null)
        {
          // noControl clears apply and every individual control flag in one step; any other option
          // sets apply and leaves the individual control flags to the checkbox copy below.
          if(enforcementOption.equals("noControl"))
          {
            ((PolicyAttr)bean).setNoControl(new Boolean(true));
            ((PolicyAttr)bean).setApply(new Boolean(false));
            ((PolicyAttr)bean).setReadControl(new Boolean(false));
            ((PolicyAttr)bean).setInsertControl(new Boolean(false));
            ((PolicyAttr)bean).setUpdateControl(new Boolean(false));
            ((PolicyAttr)bean).setDeleteControl(new Boolean(false));
            ((PolicyAttr)bean).setLabelDefault(new Boolean(false));
            ((PolicyAttr)bean).setLabelUpdate(new Boolean(false));
            ((PolicyAttr)bean).setCheckControl(new Boolean(false));
          }
          else
          {
            ((PolicyAttr)bean).setNoControl(new Boolean(false));
            ((PolicyAttr)bean).setApply(new Boolean(true));
            checkboxNames.add("readControl");
            checkboxNames.add("insertControl");
            checkboxNames.add("updateControl");
            checkboxNames.add("deleteControl");
            checkboxNames.add("labelDefault");
            checkboxNames.add("labelUpdate");
            checkboxNames.add("checkControl");
          }
        }
      }
      else if( pageName.equals("/database/security/olsoid/createPolicyComponentsPage") )
      {
        // Each component table is repopulated from the rows posted for its page, and the bean then
        // takes the table's list, which keeps bean and table in step.
        PolicyAttr policyAttr = (PolicyAttr)bean;

        List levels = getComponentsFromRequest(pageInfo, "levelList");
        ComponentTableList levelTableList = (ComponentTableList) getCachedObject(pageInfo, 
          "levelList");
        levelTableList.populate(levels);
        policyAttr.setLevels(levelTableList.getList());

        List compartments = getComponentsFromRequest(pageInfo, "compartmentList");
        ComponentTableList compartmentTableList = (ComponentTableList) getCachedObject(pageInfo, 
          "compartmentList");
        compartmentTableList.populate(compartments);
        policyAttr.setCompartments(compartmentTableList.getList());

        List groups = getGroupsFromRequest(pageInfo);
        GroupTableList groupTableList = (GroupTableList) getCachedObject(pageInfo, 
          "groupList");
        groupTableList.populate(groups);
        policyAttr.setGroups(groupTableList.getList());
      }
      else if( pageName.equals("/database/security/olsoid/createPolicyAdvancedPage") )
      {
        PolicyAttr policyAttr = (PolicyAttr)bean;

        // The same map fills both the audit table and the bean, so the page and the policy show
        // the posted options.
        Map auditOptions = getAuditOptionsFromRequest(pageInfo);
        AuditTableList auditTableList = (AuditTableList) getCachedObject(pageInfo, 
          "auditList");
        auditTableList.populate(auditOptions);
        policyAttr.setAuditOptions(auditOptions);
      }
      // Callers in this controller pass null, so on every page except General the plain BeanUtils
      // overload is used without a checkbox list.
      if(null != checkboxNames)
        BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
      else 
        BeanUtils.setPropertiesFromRequest(bean, request, errors);
      // Conversion errors from the copy stop processing here, before validation runs on partly set
      // values.
      if((errors != null) && !errors.isEmpty())
        return (errors);
      // Only objects implementing Validation are validated; when validation reports errors, a
      // localized title and main text are added to the same table for the message box.
      if( emo instanceof Validation )
      {
        ((Validation)emo).validate(errors);
        if (s_log.isDebugEnabled())
          s_log.debug("  VALIDATING THE CLIENT DATA.... ");
        if( (errors != null) && !errors.isEmpty() )
        {
          ResourceBundle rb = getBundle(pageInfo);
          errors.put("titleText", rb.getString("VALIDATION_ERROR"));
          errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));
        }
      }
    }
    catch(Exception e)
    {
      // Any exception goes to handleException together with the errors table, which is then
      // returned to the caller.
      handleException(pageInfo, e, errors);
    }
    return(errors);
  }

  /**
   * @see oracle.sysman.db.adm.sec.common.EntDBSecController#getDefaultEMOName()
   */
  protected String getDefaultEMOName()
  {
    // Name under which the wizard's policy object is cached; getBean and onSubmitForm read the
    // same 'policyBean' entry directly.
    return "policyBean";
  }

  /**
   * This method is called to edit a Policy. This is called as an
   * action handler (onEdit) for Edit button on Policy Home Page.
   * @param pageInfo Details of the request.
   * @exception ServletException thrown by called methods.
   * @exception IOException thrown by called methods.
   * @return File name if Policy General page.
   */
  public String onEdit(PageInfo pageInfo)
    throws ServletException, IOException
  { 
    HttpServletRequest request = null;
    String policyName = null;
    OIDConnection conn = null;
    DirContext oidCtx = null;
    String realmDn = null;
    String selectedIndex = null;
    Policy policy = null;

    conn = getOIDConnection(pageInfo);
    oidCtx = conn.getDirContext();
    realmDn = conn.getRealmDn();
    request = pageInfo.getServletRequest();
    selectedIndex = request.getParameter("policylist:selected");
    if (s_log.isDebugEnabled())
      s_log.debug("Selected Index: " + selectedIndex);

    // No selected row means the request did not come from the list page, as when onApply or
    // onRevert call this method from a wizard page. The policy returned by getEMO is then used,
    // and only the table lists are rebuilt from it.
    if( (selectedIndex == null) || (selectedIndex.trim().length() == 0) )
    {
      policy = (Policy) getEMO(pageInfo);
      policy.setLocale(getClientLocale(pageInfo));
      if (s_log.isDebugEnabled())
        s_log.debug("Retrieved Policy EMO from cache.");
    }
    else
    {
      PolicyTableList policyTableList = (PolicyTableList) getCachedObject(pageInfo, 
        "policylist");
      // Column 0 of the cached policy table gives the name, and the policy is loaded fresh from
      // the directory with initialization parameter 3.
      policyName = (String)policyTableList.getRelativeDataAt(new Integer(selectedIndex), 0);
      if (s_log.isDebugEnabled())
        s_log.debug("Policy Name: " + policyName);

      AdminObjectContext admObjCtx = new AdminObjectContext();
      admObjCtx.setContextAttribute("oidConnection", getOIDConnection(pageInfo));
      Integer initFlag = new Integer(3);
      admObjCtx.setContextAttribute("initializationParameter", initFlag);
      try
      {
        policy = (Policy) AdminObjectFactory.getExistingObject(Policy.class, 
          policyName, admObjCtx);
        policy.setLocale(getClientLocale(pageInfo));
      }
      catch(AdminObjectException aoe)
      {
        // A load failure returns to the list page and leaves the cache as it was.
        handleException(pageInfo, aoe);
        return "/database/security/olsoid/policyListPage";
      }
      if (s_log.isDebugEnabled())
        s_log.debug("Retrieved Policy EMO from OID.");
    }

    // The edit tables are rebuilt from the policy's levels, compartments, groups, audit options
    // and admins, replacing whatever the cache held; the policy then replaces 'policyBean' so the
    // wizard edits it.
    ComponentTableList levelTableList = new ComponentTableList(getClientLocale(pageInfo));
    levelTableList.initPolulate(policy.getLevels());

    ComponentTableList compartmentTableList = new ComponentTableList(getClientLocale(pageInfo));
    compartmentTableList.initPolulate(policy.getCompartments());

    GroupTableList groupTableList = new GroupTableList(getClientLocale(pageInfo));
    groupTableList.initPolulate(policy.getGroups());

    AuditTableList auditTableList = new AuditTableList(getClientLocale(pageInfo));
    auditTableList.populate(policy.getAuditOptions());

    UserTableList policyAdminsTableList = new UserTableList(getClientLocale(pageInfo));
    policyAdminsTableList.populate(policy.getPolicyAdmins());

    setCachedObject(pageInfo, "policyBean", policy);
    setCachedObject(pageInfo, "levelList", levelTableList);
    setCachedObject(pageInfo, "compartmentList", compartmentTableList);
    setCachedObject(pageInfo, "groupList", groupTableList);
    setCachedObject(pageInfo, "auditList", auditTableList);
    setCachedObject(pageInfo, "policyAdminList", policyAdminsTableList);

    return "/database/security/olsoid/createPolicyGeneralPage";
  }

  /**
   * This method is called to delete a Policy. This is a handler (onDelete) 
   * for DELETE Submit button on Confirmation page.
   * @param pageInfo Details of the request.
   * @exception ServletException thrown by called methods.
   * @exception IOException thrown by called methods.
   * @return File name of Policy Home page.
   */
  public String onDelete(PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onDelete()");

    HttpServletRequest request = pageInfo.getServletRequest();
    String policyName= null;
    Locale clientLocale = getClientLocale(pageInfo);
    try
    {
      OIDConnection conn = getOIDConnection(pageInfo);
      DirContext oidCtx = conn.getDirContext();
      String realmDn = conn.getRealmDn();
      // The indices come from the confirmation bean cached by onConfirm, not from this request;
      // the policyName parameter on the Yes link is not read here.
      List selectedIndices = new ArrayList();
      String selectedIndex = null;

      // Get the confirmationBean from cache.
      ConfirmationBean confirmationBean = (ConfirmationBean) getCachedObject(pageInfo, "confirmationBean");
      
      // Extract the selected indices from confirmationBean.
      List selectedIndexList = confirmationBean.getSelectedIndices();
      
      if (s_log.isDebugEnabled())
        if (selectedIndexList != null)
        {
          // The debug loop prints each entry with its position, using previousIndex() after next()
          // to get the position of the element just read.
          for (ListIterator li = selectedIndexList.listIterator();li.hasNext();)
          {
            Object selectedIndexObjTemp = li.next();
            s_log.debug("Selected Index " + li.previousIndex() + ": " + selectedIndexObjTemp);
          }
        }

      // Only SelectedIndexBean entries are kept; other entries are logged by class name and
      // skipped. selectedIndex ends as the last kept index, so a null value after the loop means
      // there was no usable entry and the list page is returned.
      for (int idx=0; idx < selectedIndexList.size(); ++idx)
      {
        Object selectedIndexObj = confirmationBean.getSelectedIndices().get(idx);
        if (selectedIndexObj instanceof SelectedIndexBean)
        {
          SelectedIndexBean selectedIndexBean = (SelectedIndexBean)confirmationBean.getSelectedIndices().get(idx);
          selectedIndex = selectedIndexBean.getIndex();
          selectedIndices.add(selectedIndex);
        }
        else
        {
          if (s_log.isDebugEnabled())
            s_log.debug("Selected Index: " + selectedIndexObj.getClass().getName());
        }
      }
      if (s_log.isDebugEnabled())
        s_log.debug("Selected Index: " + selectedIndex);
      if(selectedIndex == null)
      {
        return "/database/security/olsoid/policyListPage";
      }
      PolicyTableList policyTableList = (PolicyTableList)getCachedObject(pageInfo, 
        "policylist");
      
      String policyNames = null;
      // Example for confirmed indices 1 and 3 in ascending order: the first pass reads and removes
      // row 1; the second reads row 3 - 1 = 2, which holds what used to be row 3. The table row is
      // removed before the directory delete, so it stays out of the table even if that delete then
      // fails.
      for (int idx = 0; idx < selectedIndices.size(); ++idx)
      {
        selectedIndex = (String) selectedIndices.get(idx);
        // Earlier removals shift the later rows up by one each.
        policyName= (String)policyTableList.getRelativeDataAt(
          new Integer(selectedIndex).intValue() - idx, 0);

        policyTableList.removeRelativeRow(new Integer(selectedIndex).intValue() - idx);
        if (s_log.isDebugEnabled())
          s_log.debug("PolicyName: " + policyName);
        // Blank names are skipped without a message; each deleted name is appended to a
        // comma-joined list for the success text. A failed delete jumps to the catch below, so
        // policies later in the list are not deleted.
        if( (policyName != null) && (policyName.trim().length() != 0) )
        {
          PolicyManager.deletePolicy(oidCtx, realmDn, policyName, clientLocale);
          if (null == policyNames)
          {
            policyNames = policyName;
          }
          else
          {
            policyNames = policyNames.concat("," + policyName);
          }
          if (s_log.isInfoEnabled())
            s_log.info("Deleted policy " + policyName + ".");
        }
      }
      // No deleted name means every selected row had a blank name; the error table then uses the
      // '<Null>' key with the 'policy name not found' text.
      if (null == policyNames)
      {
        Hashtable errors = new Hashtable();
        ResourceBundle rb = getBundle(pageInfo);
        errors.put("titleText", rb.getString("ERROR"));
        errors.put("mainText", rb.getString("UNABLE_TO_DELETE_POLICY"));
        errors.put("<Null>", rb.getString("POLICY_NAME_NOT_FOUND"));
        request.setAttribute("errors", errors);
      }
      else
      {
        // Display message
        ResourceBundle rb = getBundle(pageInfo);
        MessageFormat msgFmt = new MessageFormat(rb.getString("POLICY_DELETED_SUCCESSFULLY"));
        Object[] args = {policyNames};
        Hashtable info = new Hashtable();
        String information = rb.getString("INFORMATION");
        // A null title falls back to the English word 'Information' after logging an error, so the
        // message box still gets a heading.
        if (information == null)
        {
          s_log.error("Unable to get translated constant for 'Information', code will use english constant and proceed.");
          information = "Information";
        }
        info.put("titleText", information);
        info.put("mainText", msgFmt.format(args));
        request.setAttribute("info", info);
      }
      // The summary list is re-read after the deletions so later loads and searches do not show
      // them; the policylist table, already trimmed above, is not rebuilt here.
      List policies = PolicyManager.getPoliciesSummary(oidCtx, realmDn, clientLocale);
      setCachedObject(pageInfo, "policySummaryList", policies);
      if (s_log.isDebugEnabled())
        s_log.debug("Exited onDelete()");
 
    }
    catch(EntDBSecException edbse)
    {
      // policyName holds the name being processed when the exception was thrown, so the error is
      // keyed by that policy with the exception's message, or by '<Null>' when no name had been
      // read yet.
      Hashtable errors = new Hashtable();
      ResourceBundle rb = getBundle(pageInfo);
      errors.put("titleText", rb.getString("ERROR"));
      errors.put("mainText", rb.getString("UNABLE_TO_DELETE_POLICY"));
      if( (policyName != null) && (policyName.trim().length() != 0) )
      {
        String excMsg = edbse.getMessage();
        if(excMsg == null)
          excMsg = "Couldn't retrieve Exception message.";
        errors.put(policyName, excMsg);
      }
      else
        errors.put("<Null>", rb.getString("POLICY_NAME_NOT_FOUND"));
      request.setAttribute("errors", errors);
    }
    return "/database/security/olsoid/policyListPage";
  }

  public String onCancelPolicyDelete(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Restores the list-page selection from the first entry of the cached confirmation bean, even
    // when several policies were selected, then removes the bean from the cache.
    ConfirmationBean confirmationBean = (ConfirmationBean)getCachedObject(pageInfo, 
      "confirmationBean");
    Object selectedIndexObj = confirmationBean.getSelectedIndices().get(0);
    String selectedIndex = null;
    if (selectedIndexObj instanceof SelectedIndexBean)
    {
      SelectedIndexBean selectedIndexBean = (SelectedIndexBean)confirmationBean.getSelectedIndices().get(0);
      selectedIndex = selectedIndexBean.getIndex();
    }
    else
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Selected Index: " + selectedIndexObj.getClass().getName());
    }
    if (s_log.isDebugEnabled())
      s_log.debug("Selected Index: " + selectedIndex);
    PolicyTableList policyTableList = (PolicyTableList)getCachedObject(pageInfo, 
      "policylist");
    policyTableList.setSelected(new Integer(selectedIndex).intValue());
    removeCachedObject(pageInfo, "confirmationBean");
    if (s_log.isDebugEnabled())
      s_log.debug("Removed Confirmation bean from cache.");
    return "/database/security/olsoid/policyListPage";
  }

  /**
   * Saves the edit wizard without leaving it; every branch returns the page named by the pageName
   * parameter. The form is first copied into the bean, and the policy is committed only when it is
   * in edit mode and its current attributes differ from the original ones. A policy in creating
   * mode is not committed here. The summary list is refreshed both after success and after a
   * commit failure.
   */
  protected String onApply(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    OIDConnection conn = getOIDConnection(pageInfo);
    try
    {
      // Form errors send the user back to the same page with the errors on the request, and
      // nothing is committed.
      Hashtable errors = onSubmitForm(pageInfo, null);
      if((errors != null) && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        return (request.getParameter("pageName"));
      }
    }
    catch(Exception e)
    {
      handleException(pageInfo, e);
      return (request.getParameter("pageName"));
    }
    Policy policy = (Policy) getEMO(pageInfo);
    policy.setLocale(getClientLocale(pageInfo));
    try
    {
      if( policy.isEditing() )
      {
        PolicyAttr curr = (PolicyAttr)policy.getCurrentAttributes();
        PolicyAttr orig = (PolicyAttr)policy.getOriginalAttributes();
        // Unchanged attributes skip the commit and show a 'no action performed' info message
        // instead.
        if( !curr.equals(orig) )
        {
          policy.commit(conn);
          // onEdit rebuilds the cached table lists from the committed policy; the page it returns
          // is ignored.
          onEdit(pageInfo);
          // Drop the cached view of this policy, it no longer matches OID.
          ViewPolicyBean viewPolicyBean = (ViewPolicyBean) getCachedObject(pageInfo, 
            "viewPolicyBean");
          // Compared by policy name, so a cached view of a different policy stays in the cache.
          if( (viewPolicyBean != null) && viewPolicyBean.getPolicyName().
            equals(policy.getPolicyName()) )
          {
            if (s_log.isDebugEnabled())
              s_log.debug("Found stale ViewPolicyBean (" + policy.getPolicyName() + 
                ") object in Cache, will remove it.");
            removeCachedObject(pageInfo, "viewPolicyBean");
            viewPolicyBean = null;
          }
          ResourceBundle rb = getBundle(pageInfo);
          MessageFormat msgFmt = new MessageFormat(rb.getString("POLICY_UPDATED_SUCCESSFULLY"));
          Object[] args = {policy.getPolicyName()};
          Hashtable info = new Hashtable();
          info.put("titleText", rb.getString("INFORMATION"));
          info.put("mainText", msgFmt.format(args));
          request.setAttribute("info", info);
        }
        else
        {
          ResourceBundle rb = getBundle(pageInfo);
          String message = rb.getString("V_NO_ACTION_PERFORMED");
          Hashtable info = new Hashtable();
          info.put("titleText", rb.getString("INFORMATION"));
          info.put("mainText", message);
          request.setAttribute("info", info);
        }
      }
    }
    catch(AdminObjectException aoe)
    {
      handleException(pageInfo, aoe);
      resetPolicySummaryInCache(pageInfo);
      return (request.getParameter("pageName"));
    }
    resetPolicySummaryInCache(pageInfo);
    return (request.getParameter("pageName"));
  }

  /**
   * Lets the base class revert first, then rebuilds the wizard table lists through onEdit; the
   * page onEdit returns is ignored in favour of the base class's page.
   */
  protected String onRevert(PageInfo pageInfo)
    throws ServletException, IOException
  {
    String returnUrl = super.onRevert(pageInfo);
    onEdit(pageInfo);
    return returnUrl;
  }

  /**
   * Finishes the create wizard. After a clean onSubmitForm, a policy in creating mode is committed
   * and a success message is set; a policy in edit mode is not committed here. The summary list is
   * then re-read, and the summary whose name matches, ignoring case, is appended to the cached
   * policylist table, which is created if missing, so the new row shows without a full reload.
   * Errors return to the wizard page named by pageName.
   */
  public String onOk(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    try
    {
      OIDConnection conn = getOIDConnection(pageInfo);
      Hashtable errors = onSubmitForm(pageInfo, null);
      if((errors != null) && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        return (request.getParameter("pageName"));
      }
      Policy policy = (Policy) getEMO(pageInfo);
      policy.setLocale(getClientLocale(pageInfo));
      try
      {
        if( policy.isCreating() )
        {
          policy.commit(conn);
          ResourceBundle rb = getBundle(pageInfo);
          MessageFormat msgFmt = new MessageFormat(rb.getString("POLICY_CREATED_SUCCESSFULLY"));
          Object[] args = {policy.getPolicyName()};
          Hashtable info = new Hashtable();
            info.put("titleText", rb.getString("INFORMATION"));
            info.put("mainText", msgFmt.format(args));
          request.setAttribute("info", info);
        }
      }
      catch(AdminObjectException aoe)
      {
        handleException(pageInfo, aoe);
        resetPolicySummaryInCache(pageInfo);
        return (request.getParameter("pageName"));
      }
      resetPolicySummaryInCache(pageInfo);
      List policies = (List) getCachedObject(pageInfo, "policySummaryList");
      PolicyTableList policyTableList = (PolicyTableList) getCachedObject(pageInfo, 
        "policylist");
      if (policyTableList == null)
      {
        policyTableList = new PolicyTableList(getClientLocale(pageInfo));
        setCachedObject(pageInfo, "policylist", policyTableList);
      }
      String policyName = (((Policy) (getEMO(pageInfo))).getPolicyName());
      if (s_log.isDebugEnabled())
        s_log.debug("Searching for Policy: " + policyName);
      
      boolean isPolicyFound = false;
      // The loop stops at the first matching summary; a name missing from the re-read list is only
      // logged, and the table stays as it was.
      for (int i = 0; i < policies.size(); i++)
      {
        PolicySummary policySummary = (PolicySummary) policies.get(i);
        if (policySummary.getPolicyName().equalsIgnoreCase(policyName))
        {
          if (s_log.isDebugEnabled())
            s_log.debug("Found Policy: " + policyName);
          policyTableList.add(policySummary);
          isPolicyFound = true;
          break;
        }
      }
      if (!isPolicyFound)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("Not found Policy: " + policyName);
      }
      return "/database/security/olsoid/policyListPage";
    }
    catch(Exception e)
    {
      handleException(pageInfo, e);
      return (request.getParameter("pageName"));
    }
  }

  // This method re-populates the policySummaryList present in the cache.
  private void resetPolicySummaryInCache(PageInfo pageInfo)
  {
    OIDConnection conn = getOIDConnection(pageInfo);
    DirContext oidCtx = conn.getDirContext();
    String realmDn = conn.getRealmDn();
    Locale clientLocale = getClientLocale(pageInfo);
    // On a directory error the cache gets this empty list rather than keeping the old one; onGO's
    // empty-list check then makes it read the directory again.
    List policies = new ArrayList();
    try
    {
      policies = PolicyManager.getPoliciesSummary(oidCtx, realmDn, clientLocale);
    }
    catch(EntDBSecException edbse)
    {
      handleException(pageInfo, edbse);
    }
    setCachedObject(pageInfo, "policySummaryList", policies);
  }

  /**
   * Leaves the wizard for the list page without clearing the cached policy or table lists;
   * onCreate or onEdit replace them when a wizard is next started.
   */
  protected String onCancel(PageInfo pageInfo)
    throws ServletException, IOException
  {
    return "/database/security/olsoid/policyListPage";
  }

  public String onAdd(PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onAdd()");

    return "/database/security/olsoid/policyListPage";
  }

  /**
   * Builds the controller URL carrying event=load through URLUtil.
   */
  private String getPolicyListURLForNavigation(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("event", "load");
    return URLUtil.getURL("/console/database/EntDBSec/OLSOID/PolicyController", props);
  }

  /**
   * Builds the controller URL carrying event=createPolicyGeneral through URLUtil.
   */
  private String getCreatePolicyGeneralURLForNavigation(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("event", "createPolicyGeneral");
    return URLUtil.getURL("/console/database/EntDBSec/OLSOID/PolicyController", props);
  }

  public String onRemove(PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onRemove()");

    HttpServletRequest request = pageInfo.getServletRequest();
    return null;
  }


  /**
   * ShowPolicyCreatorLov is called when an adminstrator wants to add a new
   * user as Policy Creator.
   * @param pageInfo Details of the request.
   * @return File name of User's page.
   */
  public String onShowPolicyCreatorLov(PageInfo pageInfo)
  {
    // Prepares the user picker: an empty user table is cached for onSearchUser to fill, and
    // eventName records that the selection is to be sent as addPolicyCreators.
    // setRequestAttributes puts both values on the user list page.
    HttpServletRequest request = pageInfo.getServletRequest();
    UserTableList userTableList = new UserTableList(getClientLocale(pageInfo));
    setCachedObject(pageInfo, "userList", userTableList);
    setCachedObject(pageInfo, "eventName", "addPolicyCreators");
    return("/database/security/olsoid/userListPage");
  }

  /**
   * This method is called to add selected users to the Policy Creator Group.
   * If any failures occur during addPolicyCreator method call, it continues
   * adding users to the Policy Creators group and finally reports the
   * errors at the end.
   * @param pageInfo Details of the request.
   * @return File name of the page closing the LOV window.
   */
  protected String onAddPolicyCreator(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    OIDConnection conn = getOIDConnection(pageInfo);
    DirContext oidCtx = conn.getDirContext();
    String realmDn = conn.getRealmDn();
    Locale clientLocale = getClientLocale(pageInfo);

    // Get the objects from the cache.
    UserTableList userTableList = (UserTableList) getCachedObject(pageInfo, "userList");
    UserTableList policyCreatorsTableList = (UserTableList) getCachedObject(pageInfo, 
      "policyCreatorlist");

    PolicyAttr policyAttr = (PolicyAttr)getBean(pageInfo);

    // Find out which rows were selected by the user.
    ServletRequestDataSet dset = new ServletRequestDataSet(request, "userList");
    int[] selIndices = MultipleSelectionBean.getSelectedIndices(dset);

    Hashtable errors = new Hashtable();
    StringBuffer userNiks = new StringBuffer();
    // A null or empty selection changes nothing and just closes the picker.
    if( (selIndices != null) && (selIndices.length != 0) )
    {
      if (s_log.isDebugEnabled())
      {
        for(int i=0; i < selIndices.length; i++)
          s_log.debug("selIndices: " + selIndices[i]);
      }
      User user = null;
      for(int rowIndex=0; rowIndex < selIndices.length; rowIndex++)
      {
        // In the user table, column 2 holds the user's DN and column 1 the status; the User is
        // built from both.
        String dn = (String)userTableList.getRelativeDataAt(selIndices[rowIndex], 2);
        String status = (String)userTableList.getRelativeDataAt(selIndices[rowIndex], 1);
        user = new User(dn, status);
        if (s_log.isInfoEnabled())
          s_log.info("Selected user '" + dn + "' from Users table list.");
        // A false result from addUser on the cached creators table skips this user, with no
        // directory call and no message.
        if(policyCreatorsTableList.addUser(user) == false)
          continue;
        try
        {
          PolicyManager.addPolicyCreator(oidCtx, realmDn, user.getDn(), clientLocale);
          if(userNiks.length() != 0)
            userNiks.append("," + user.getNik());
          else
            userNiks.append(user.getNik());
          s_log.info("User '" + user.getDn() + "' successfully added to the Policy Creators group.");
        }
        catch(EntDBSecException edbse)
        {
          // On failure the last row of the creators table is removed and the error is stored under
          // the user's nik, with the title and main text set once. The loop then goes on with the
          // next selected user.
          policyCreatorsTableList.removeRow(policyCreatorsTableList.getLength() - 1);
          if(!errors.containsKey("titleText"))
            {
              errors.put("titleText", getBundle(pageInfo).getString("ERROR"));
              errors.put("mainText", getBundle(pageInfo).getString("UNABLE_TO_ADD_POLICY_CREATOR"));
            }
          if(user != null)
            errors.put(user.getNik(), edbse.getMessage());
          else
            errors.put(getBundle(pageInfo).getString("POLICY_CREATORS"), edbse.getMessage());
          logException(edbse);
        }
        catch(Exception e)
        {
          policyCreatorsTableList.removeRow(policyCreatorsTableList.getLength() - 1);
          if(!errors.containsKey("titleText"))
          {
            errors.put("titleText", getBundle(pageInfo).getString("ERROR"));
            errors.put("mainText", getBundle(pageInfo).getString("UNABLE_TO_ADD_POLICY_CREATOR"));
          }
          if(user != null)
            errors.put(user.getNik(), e.getMessage());
          else
            errors.put(getBundle(pageInfo).getString("POLICY_CREATORS"), e.getMessage());
          logException(e);
        }
      }
      // Messages go into the cache, not the request, because closeLov is rendered next and
      // setRequestAttributes does not move messages for that page; a later render takes them from
      // the cache through setRequestAttributes or loadDefaultPage.
      if(errors.isEmpty())
      {
        ResourceBundle rb = getBundle(pageInfo);
        MessageFormat msgFmt = new MessageFormat(rb.getString("POLICY_CREATORS_ADDED_SUCCESSFULLY"));
        Object[] args = {userNiks.toString()};
        Hashtable info = new Hashtable();
        info.put("titleText", rb.getString("INFORMATION"));
        info.put("mainText", msgFmt.format(args));
        setCachedObject(pageInfo, "info", info);
      }
      else
        setCachedObject(pageInfo, "errors", errors);
    }
    else
    {
      if (s_log.isInfoEnabled())
        s_log.info("Selected indices retrieved from request is null. Returning to the Policy Advanced tab without doing anything.");
    }
    return "/database/security/olsoid/closeLov";
  }

  /**
   * This method is called to remove the selected Policy Creators from the 
   * Policy Creators Table list on Policy Home page, after the user has
   * confirmed the removal.
   * @param pageInfo Details of the request.
   * @exception ServletException thrown by called methods.
   * @exception IOException thrown by called methods.
   * @return File name for Policy Home page.
   */
  protected String onRemovePolicyCreator(PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onRemovePolicyCreator()");

    HttpServletRequest request = pageInfo.getServletRequest();
    Locale clientLocale = getClientLocale(pageInfo);
    OIDConnection conn = getOIDConnection(pageInfo);
    if (s_log.isDebugEnabled())
      s_log.debug("PolicyController:---> OIDConnection");
    DirContext oidCtx = conn.getDirContext();
    String realmDn = conn.getRealmDn();
    if (s_log.isDebugEnabled())
      s_log.debug("PolicyController:---> DirConext and Realm");

    UserTableList policyCreatorTableList = (UserTableList) getCachedObject(pageInfo, 
      "policyCreatorlist");

    // Get the confirmationBean from cache.
    ConfirmationBean confirmationBean = (ConfirmationBean) getCachedObject(pageInfo, 
      "confirmationBean");
    // Extract the selected indices from confirmationBean.
    List selectedIndexList = confirmationBean.getSelectedIndices();

    Hashtable errors = new Hashtable();
    StringBuffer userNiks = new StringBuffer();
    if( (selectedIndexList != null) && (selectedIndexList.size() != 0) )
    {
      // The confirmed indices are walked from last to first, so each removal leaves the earlier
      // indices still pointing at their rows; onConfirmPolicyCreatorDelete stores them in the
      // order the rows were selected.
      for (int i=selectedIndexList.size()-1;i>=0;i--)
      {
        SelectedIndexBean selectedIndexBean = (SelectedIndexBean)selectedIndexList.get(i);
        int intSelectedIndex = new Integer(selectedIndexBean.getIndex()).intValue(); 
        if (s_log.isDebugEnabled())
          s_log.debug("Selected Index " + i + ": " + selectedIndexBean);
        
        // Column 0 of the creators table is the nik shown in messages; column 2 is the DN passed
        // to the directory.
        String userNik = (String)policyCreatorTableList.getRelativeDataAt(intSelectedIndex, 0);
        String userDn = (String)policyCreatorTableList.getRelativeDataAt(intSelectedIndex, 2);
        if(userNiks.length() != 0)
          userNiks.append("," + userNik);
        else
          userNiks.append(userNik);
        
        if (s_log.isDebugEnabled())
          s_log.debug("UserDn: " + userDn);
        try
        {
          PolicyManager.removePolicyCreators(oidCtx, realmDn, userDn, clientLocale);
          if (s_log.isInfoEnabled())
            s_log.info("Removed user " + userNik + "from Policy Creators Group.");

          policyCreatorTableList.removeRelativeRow(intSelectedIndex);
          if (s_log.isInfoEnabled())
            s_log.info("Removed user " + userNik + "from Policy Creators Table List.");
        }
        catch(EntDBSecException edbse)
        {
          // A directory failure leaves that row in the table. Every failure writes to the same
          // title, text and policy-creators key, so the table ends up holding the last failure's
          // message.
          ResourceBundle rb = getBundle(pageInfo);
          errors.put("titleText", rb.getString("ERROR"));
          errors.put("mainText", rb.getString("UNABLE_TO_REMOVE_POLICY_CREATOR"));
          errors.put(rb.getString("POLICY_CREATORS"), edbse.getMessage());
          request.setAttribute("errors", errors);
          s_log.error(edbse, edbse);
        }
        catch(Exception e)
        {
          ResourceBundle rb = getBundle(pageInfo);
          errors.put("titleText", rb.getString("ERROR"));
          errors.put("mainText", rb.getString("UNABLE_TO_REMOVE_POLICY_CREATOR"));
          errors.put(rb.getString("POLICY_CREATORS"), e.getMessage());
          request.setAttribute("errors", errors);
          s_log.error(e, e);
        }
      }
      if(errors.isEmpty())
      {
        ResourceBundle rb = getBundle(pageInfo);
        MessageFormat msgFmt = new MessageFormat(rb.getString("POLICY_CREATORS_REMOVED_SUCCESSFULLY"));
        Object[] args = {userNiks.toString()};
        Hashtable info = new Hashtable();
        info.put("titleText", rb.getString("INFORMATION"));
        info.put("mainText", msgFmt.format(args));
        request.setAttribute("info", info);
      }
      // Paging adjustment after rows are removed: with 9 rows or fewer the table shows from row 1;
      // when the count is a multiple of 10, the window moves to the last full page. Example: 20
      // remaining rows set the start index to 11, and 15 rows leave it unchanged.
      if(policyCreatorTableList.getLength() <= 9)
      {
        policyCreatorTableList.setStartIndex(1);
      }
      else if( (policyCreatorTableList.getLength() % 10) == 0 )
      {
       policyCreatorTableList.setStartIndex(policyCreatorTableList.getLength() - 10 + 1);
       if(s_log.isDebugEnabled())
         s_log.debug("Set the Start Index to " + policyCreatorTableList.getStartIndex());
      }
    }
    if(s_log.isDebugEnabled())
      s_log.debug("Exiting onRemovePolicyCreator()");
    return "/database/security/olsoid/policyListPage";
  }

  /**
   * This method is called to remove the selected Policy Creators from the
   * Policy Creators Table list on Policy Home page. This is called as
   * an action handler for Remove button on Policy Home Page. We would
   * prompt for user confirmation, before deleting the selected Policy
   * creators.
   * @param pageInfo Details of the request.
   * @exception ServletException thrown by called methods.
   * @exception IOException thrown by called methods.
   * @return File name of the confirmation page, or of Policy Home page if
   * no rows were selected.
   */
  public String onConfirmPolicyCreatorDelete(PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onConfirmPolicyCreatorDelete()");

    HttpServletRequest request = pageInfo.getServletRequest();
    
    ConfirmationBean confirmationBean = new ConfirmationBean();
    ServletRequestDataSet dset = new ServletRequestDataSet(request, "policyCreatorlist");
    int[] selIndices = MultipleSelectionBean.getSelectedIndices(dset);
    // With no rows checked, the list page is returned and no confirmation bean is cached.
    if( (selIndices == null) || (selIndices.length == 0) )
    {
      if (s_log.isDebugEnabled())
        s_log.debug("No rows selected. Going back to Policies Home Page.");
      return "/database/security/olsoid/policyListPage";
    }
    if(s_log.isDebugEnabled())
    {
      for(int i=0; i < selIndices.length; i++)
      s_log.debug("selIndices: " + selIndices[i]);
    }
    UserTableList policyCreatorTableList = (UserTableList) getCachedObject(pageInfo, 
      "policyCreatorlist");
    // Each selected creator adds its nik from column 0 and a SelectedIndexBean holding the index
    // as a string; onRemovePolicyCreator reads these back from the cached bean.
    for(int rowIndex=0; rowIndex < selIndices.length; rowIndex++)
    {
      String userNik = (String)policyCreatorTableList.getRelativeDataAt(selIndices[rowIndex], 0);
      confirmationBean.addDeleteObjectName(userNik);
      confirmationBean.addSelectedIndex(new SelectedIndexBean(selIndices[rowIndex] + "", 
        userNik));
    }

    // The Yes link fires policyCreatorRemove and the No link fires cancelPolicyCreatorDelete;
    // onEvent maps the latter to loadDefaultPage, which leaves the cached confirmation bean in
    // place.
    StringBuffer yesButtonUrl = new StringBuffer("/em/console/database/EntDBSec/OLSOID/PolicyController");
    yesButtonUrl.append("?");
    yesButtonUrl.append("source=policyCreator");
    yesButtonUrl.append("&&");
    yesButtonUrl.append("users=" + confirmationBean.getCommaSeparatedDeleteObjectNames());
    yesButtonUrl.append("&&");
    yesButtonUrl.append("event=" + "policyCreatorRemove");
    confirmationBean.setYesButtonUrl(yesButtonUrl.toString());

    StringBuffer noButtonUrl = new StringBuffer("/em/console/database/EntDBSec/OLSOID/PolicyController");
    noButtonUrl.append("?");
    noButtonUrl.append("event=" + "cancelPolicyCreatorDelete");
    confirmationBean.setNoButtonUrl(noButtonUrl.toString());

    ResourceBundle rb = getBundle(pageInfo);
    MessageFormat msgFmt = new MessageFormat(rb.getString("CONFIRMATION_REMOVE_POLICY_CREATORS"));
    Object[] args = {confirmationBean.getCommaSeparatedDeleteObjectNames()};
    confirmationBean.setMessageText(msgFmt.format(args));

    request.setAttribute("confirmationBean", confirmationBean);

    setCachedObject(pageInfo, "confirmationBean", confirmationBean);
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onConfirmPolicyCreatorDelete()");

    return "/database/security/olsoid/confirmationPage";
  }

  /**
   * This method is called when User wants to add users to policy admins list.
   * This method basically forwards the user selection to LOV page. This 
   * method is called as an onAdd handler for Add User button on Create Policy
   * Advanced page.
   * @param pageInfo Details of the request.
   * @return File name for user's page.
   */
  public String onShowPolicyAdminsLov(PageInfo pageInfo)
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onShowPolicyAdminsLov()");

    HttpServletRequest request = pageInfo.getServletRequest();

    // Same picker setup as onShowPolicyCreatorLov, but the choice is sent as addPolicyAdmins,
    // which changes only the wizard's admin table and bean.
    UserTableList userTableList = new UserTableList(getClientLocale(pageInfo));
    setCachedObject(pageInfo, "userList", userTableList);
    setCachedObject(pageInfo, "eventName", "addPolicyAdmins"); 

    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onShowPolicyAdminsLov()");

    return("/database/security/olsoid/userListPage");
  }

  /**
   * This method is called to add selected users to the Policy Admins UIX DataSource.
   * This is called as an action hanlder (onAdd) for Add User button on
   * Policy->Advanced page.
   * @param pageInfo Details of the request.
   * @return File name of the page closing the LOV window.
   */
  protected String onAddPolicyAdmins(PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onAddPolicyAdminis()");

    HttpServletRequest request = pageInfo.getServletRequest();

    // Get the objects from the cache.
    UserTableList userTableList = (UserTableList) getCachedObject(pageInfo, "userList");
    UserTableList policyAdminTableList = (UserTableList) getCachedObject(pageInfo, 
      "policyAdminList");

    PolicyAttr policyAttr = (PolicyAttr)getBean(pageInfo);
    List selectedUsers = new ArrayList();

    // Find out which rows were selected by the user.
    ServletRequestDataSet dset = new ServletRequestDataSet(request, "userList");
    int[] selIndices = MultipleSelectionBean.getSelectedIndices(dset);
    // Selected users are collected first and passed in one populateNew call; the bean then takes
    // the table's full list, and no directory call is made here.
    if(selIndices != null)
    {
      if (s_log.isDebugEnabled())
      {
        for(int i=0; i < selIndices.length; i++)
          s_log.debug("selIndices: " + selIndices[i]);
      }

      for(int rowIndex=0; rowIndex < selIndices.length; rowIndex++)
      {
        String dn = (String)userTableList.getRelativeDataAt(selIndices[rowIndex], 2);
        String status = (String)userTableList.getRelativeDataAt(selIndices[rowIndex], 1);
        User user = new User(dn, status);
        selectedUsers.add(user);
        if (s_log.isInfoEnabled())
          s_log.info("Selected user '" + dn + "' from Users table list.");
      }
      policyAdminTableList.populateNew(selectedUsers);
      policyAttr.setPolicyAdmins(policyAdminTableList.getList());
    }
    else
    {
      if (s_log.isInfoEnabled())
        s_log.info("Selected indices retrieved from request is null. Returning to the Policy Advanced tab without doing anything.");
    }
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onAddPolicyAdminis()");

    return "/database/security/olsoid/closeLov";
  }

   /**
    * This method is called to remove PolicyAdmins from the policy Admins Table
    * list. This method is an action handler (onRemove) for Remove button on Policy
    * Advanced page.
    * @param pageInfo Details of the request.
    * @exception javax.servlet.ServletException thrown by called methods.
    * @exception java.io.IOException thrown by called methods.
    * @return File name of Policy Advanced Page.
    */
   protected String onRemovePolicyAdministrator(PageInfo pageInfo)
     throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    OIDConnection conn = getOIDConnection(pageInfo);
    DirContext oidCtx = conn.getDirContext();
    String realmDn = conn.getRealmDn();

    PolicyAttr policyAttr = (PolicyAttr)getBean(pageInfo);

    UserTableList policyAdminsTableList = (UserTableList) getCachedObject(pageInfo, 
      "policyAdminList");
    ServletRequestDataSet dset = new ServletRequestDataSet(request, "policyAdminList"); 
    int[] selIndices = MultipleSelectionBean.getSelectedIndices(dset);
    if (s_log.isDebugEnabled())
    {
      for(int i=0; i < selIndices.length; i++)
        s_log.debug("selIndices: " + selIndices[i]);
    }
    // Rows are removed from the highest selected index down, so each removal leaves the indices
    // still to be removed valid; only the cached table and the bean change.
    for(int rowIndex=selIndices.length-1; rowIndex >= 0; rowIndex--)
    {
      String userDn = (String)policyAdminsTableList.getRelativeDataAt(selIndices[rowIndex], 
        2);
      policyAdminsTableList.removeRelativeRow(selIndices[rowIndex]);
      if (s_log.isInfoEnabled())
        s_log.info("Removed user " + userDn + " from Policy Admins Table List.");
    }

    policyAttr.setPolicyAdmins(policyAdminsTableList.getList());

    // Same paging adjustment as the other remove handlers: start at row 1 for up to 9 rows, or at
    // length - 9 when the length is a multiple of 10, so 30 rows start at 21.
    if(policyAdminsTableList.getLength() <= 9)
    {
      policyAdminsTableList.setStartIndex(1);
    }
    else if( (policyAdminsTableList.getLength() % 10) == 0 )
    {
     policyAdminsTableList.setStartIndex(policyAdminsTableList.getLength() - 10 + 1);
     if(s_log.isDebugEnabled())
       s_log.debug("Set the Start Index to " + policyAdminsTableList.getStartIndex());
    }

    if(s_log.isDebugEnabled())
      s_log.debug("Exiting onRemoveLevels()");

    return "/database/security/olsoid/createPolicyAdvancedPage";
  }

  protected String onAdd5Rows(PageInfo pageInfo)
    throws ServletException, IOException
  {
    return null;
  }

  /**
   * Appends blank input rows to the cached level table. onEvent runs onSubmitForm first, so values
   * already typed into the table are kept before rows are added.
   */
  public String onAdd5RowsLevel(PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onAdd5RowsLevel");

    HttpServletRequest request = pageInfo.getServletRequest();
    ComponentTableList levelTableList = (ComponentTableList) getCachedObject(pageInfo, 
      "levelList");
    levelTableList.add5Rows();
    if (s_log.isDebugEnabled())
      s_log.debug("Length of the Level table list: " + levelTableList.getLength());

    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onAdd5RowsLevel");

    return "/database/security/olsoid/createPolicyComponentsPage";
  }

  protected String getDefaultPage()
  {
    return "/database/security/olsoid/policyListPage";
  }

  /**
   * Copies from the cache to request attributes what the rendered page (pageInfo.getFileName())
   * binds to. Wizard pages get the policy bean and their tables, and the user list page gets its
   * table plus the form action and event. The list page gets its tables, selection mode and picker
   * link, the view page its bean, and closeLov the URL that reloads the parent window. For every
   * page except closeLov, cached errors and info are then moved to the request and removed from
   * the cache, and the header and window title are set.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = pageInfo.getFileName();
    if (s_log.isDebugEnabled())
      s_log.debug("Entered setRequestAttributes");

    if( pageName.equals("/database/security/olsoid/createPolicyComponentsPage") )
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Setting request attributes for Policy Components Page.");
      
      ComponentTableList levelTableList = (ComponentTableList) getCachedObject(pageInfo, 
        "levelList");
      if(levelTableList != null)
        if (s_log.isDebugEnabled())
          s_log.debug("Length of the Level table list: " + levelTableList.getLength());

      ComponentTableList compartmentTableList = (ComponentTableList) getCachedObject(pageInfo, 
        "compartmentList");
      if(compartmentTableList != null)
        if (s_log.isDebugEnabled())
          s_log.debug("Length of the Compartment table list: " + compartmentTableList.getLength());

      GroupTableList groupTableList = (GroupTableList) getCachedObject(pageInfo, 
        "groupList");
      if(groupTableList != null)
        if (s_log.isDebugEnabled())
          s_log.debug("Length of the Group table list: " + groupTableList.getLength());

      Policy policy = (Policy)getCachedObject(pageInfo, "policyBean");
      request.setAttribute("policyBean", policy);
      request.setAttribute("levelList", levelTableList);
      request.setAttribute("compartmentList", compartmentTableList);
      request.setAttribute("groupList", groupTableList);
      request.setAttribute("pageName", pageName);
    }
    else if( pageName.equals("/database/security/olsoid/createPolicyGeneralPage") )
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Setting request attributes for Policy General Page.");
      Policy policy = (Policy)getCachedObject(pageInfo, "policyBean");
      request.setAttribute("policyBean", policy);
      request.setAttribute("pageName", pageName);
    }
    else if( pageName.equals("/database/security/olsoid/createPolicyAdvancedPage") )
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Setting request attributes for Policy Advanced Page.");
        
      AuditTableList auditTableList = (AuditTableList) getCachedObject(pageInfo, 
        "auditList");
      if (s_log.isDebugEnabled())
        s_log.debug("Length of the Audit table list: "+auditTableList.getLength());
      request.setAttribute("auditList", auditTableList);

      UserTableList policyAdminTableList = (UserTableList) getCachedObject(pageInfo, 
        "policyAdminList");
      if (s_log.isDebugEnabled())
        s_log.debug("Length of the Policy Admin table list: "+policyAdminTableList.getLength());
      // The picker link calls this controller with event showPolicyAdminsLov and the current page
      // as pageName; the page receives it wrapped in a showUsersLov('...') script call.
      String lovDestURL = getUsersLOVDestUrl(pageInfo, "/console/database/EntDBSec/OLSOID/PolicyController", 
        "showPolicyAdminsLov", pageName, null);
      request.setAttribute("lovDestForAdmins", "showUsersLov('" + lovDestURL + "')");
      request.setAttribute("policyAdminList", policyAdminTableList);

      Policy policy = (Policy)getCachedObject(pageInfo, "policyBean");
      request.setAttribute("policyBean", policy);
      request.setAttribute("pageName", pageName);
    }
    else if(pageName.equals("/database/security/olsoid/userListPage"))
    {
      request.setAttribute("userList", getCachedObject(pageInfo, "userList"));
      request.setAttribute("action", "/console/database/EntDBSec/OLSOID/PolicyController");
      request.setAttribute("eventName", getCachedObject(pageInfo, "eventName"));
    }
    else if( pageName.equals("/database/security/olsoid/policyListPage") )
    {
      // A missing cached mode is shown as '0', single selection, matching how onConfirm reads the
      // same key.
      if (getCachedObject(pageInfo, "selectionMode") != null)
        request.setAttribute("selectionMode", (String) getCachedObject(pageInfo, "selectionMode"));
      else
        request.setAttribute("selectionMode", "0");
        
      if (s_log.isDebugEnabled())
        s_log.debug("Selection Mode evant in set Attr ");

      PolicyTableList policyTableList = (PolicyTableList) getCachedObject(pageInfo, 
        "policylist");
      if(policyTableList != null)
      {
        request.setAttribute("policylist", policyTableList);
        // The alternate text shown when the table has no rows is looked up for the client locale.
        request.setAttribute("tableAltText", Util.getMsgFromResourceBundle(
          getClientLocale(pageInfo), "NO_ITEMS_FOUND"));
      }

      UserTableList policyCreatorTableList = (UserTableList) getCachedObject(pageInfo, 
        "policyCreatorlist");
      request.setAttribute("policyCreatorlist", policyCreatorTableList);
      request.setAttribute("pageName", "/database/security/olsoid/policyListPage");
      String lovDestURL = getUsersLOVDestUrl(pageInfo, "/console/database/EntDBSec/OLSOID/PolicyController", 
        "showPolicyCreatorsLov", "/database/security/olsoid/policyListPage", null);
      request.setAttribute("lovDestForPolicyCreator", "showUsersLov('" + lovDestURL + "')");

      String policySearchString = (String) getCachedObject(pageInfo, "policySearchString");
      if (s_log.isDebugEnabled())
        s_log.debug("policySearchString = " + policySearchString);
    }
    else if( pageName.equals("/database/security/olsoid/viewPolicyPage") )
    {
      request.setAttribute("viewPolicyBean", getCachedObject(pageInfo, "viewPolicyBean"));
    }
    else if( pageName.equals("/database/security/olsoid/closeLov") )
    {
      // closeLov receives a URL firing 'refresh' with no page name; cached messages stay in the
      // cache for the page that follows.
      String parentDestURL = getUsersLOVDestUrl(pageInfo, "/console/database/EntDBSec/OLSOID/PolicyController", 
        "refresh", null, null);
      request.setAttribute("parentDestUrl", parentDestURL);
    }
    if ( !pageName.equals("/database/security/olsoid/closeLov") )
    {
      Hashtable errors = (Hashtable) getCachedObject(pageInfo, "errors");
      if((errors != null) && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        removeCachedObject(pageInfo, "errors");
      }
      Hashtable info = (Hashtable) getCachedObject(pageInfo, "info");
      if( (info != null) && !info.isEmpty() )
      {
        request.setAttribute("info", info);
        removeCachedObject(pageInfo, "info");
      }
      String header = getHeader(pageInfo);
      request.setAttribute("header", header);
      request.setAttribute("title", getWindowTitleText(pageInfo) + 
        header);
      
    }
  }

  /**
   * Appends blank rows to the cached compartment table after onEvent has stored the posted rows
   * through onSubmitForm.
   */
  public String onAdd5RowsCompartment(PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onAdd5RowsCompartment");

    HttpServletRequest request = pageInfo.getServletRequest();
    ComponentTableList tableList = (ComponentTableList) getCachedObject(pageInfo, "compartmentList");
    tableList.add5Rows();
    if (s_log.isDebugEnabled())
      s_log.debug("Length of the Compartment table list: " + tableList.getLength());

    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onAdd5RowsCompartment");

    return "/database/security/olsoid/createPolicyComponentsPage";
  }

  /**
   * Appends blank rows to the cached group table after onEvent has stored the posted rows through
   * onSubmitForm.
   */
  public String onAdd5RowsGroup(PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onAdd5RowsGroup");

    HttpServletRequest request = pageInfo.getServletRequest();
    GroupTableList tableList = (GroupTableList) getCachedObject(pageInfo, "groupList");
    tableList.add5Rows();
    if (s_log.isDebugEnabled())
      s_log.debug("Length of the Group table list: " + tableList.getLength());

    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onAdd5RowsGroup");

    return "/database/security/olsoid/createPolicyComponentsPage";
  }

  protected String onRemoveRows(PageInfo pageInfo)
    throws ServletException, IOException
  {
    return null;
  }

  protected String onRemoveLevels(PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onRemoveLevels()");

    HttpServletRequest request = pageInfo.getServletRequest();
    ServletRequestDataSet dset = new ServletRequestDataSet(request, "levelList"); 
    int[] selIndices = MultipleSelectionBean.getSelectedIndices(dset);
    // With no rows selected, the Components page is returned unchanged.
    if( (selIndices == null) || (selIndices.length == 0) )
    {
      if (s_log.isInfoEnabled())
        s_log.info("Remove button was clicked on Levels table without selecting any row(s). Returning to the page without doing anything.");

      if(s_log.isDebugEnabled())
        s_log.debug("Exiting onRemoveLevels()");
      return "/database/security/olsoid/createPolicyComponentsPage";
    }
    if (s_log.isDebugEnabled())
    {
      StringBuffer indices = new StringBuffer();
      for(int i=0; i < selIndices.length; i++)
        indices.append(selIndices[i] + " ");
      s_log.debug("Selected Indices: " + indices.toString());
    }
    PolicyAttr policyAttr = (PolicyAttr) getBean(pageInfo);
    ComponentTableList levelsTableList = (ComponentTableList) getCachedObject(pageInfo, 
      "levelList");
    if(s_log.isDebugEnabled())
      s_log.debug("Table length: " + levelsTableList.getLength());
    // Rows are removed from the highest index down so earlier indices stay valid. Columns 0, 1 and
    // 2 hold the long name, short name and numeric tag (a Long); they are read only for the log
    // line.
    for(int rowIndex=selIndices.length-1; rowIndex >= 0; rowIndex--)
    {
      String longName = (String)levelsTableList.getRelativeDataAt(selIndices[rowIndex], 0);
      String shortName = (String)levelsTableList.getRelativeDataAt(selIndices[rowIndex], 1);
      Long numTag = (Long)levelsTableList.getRelativeDataAt(selIndices[rowIndex], 2);
      levelsTableList.removeRelativeRow(selIndices[rowIndex]);
      if (s_log.isInfoEnabled())
        s_log.info("Removed Row " + selIndices[rowIndex] + ", " + longName + ", " + 
          shortName + ", " + numTag + " from Levels table.");
    }
    if(s_log.isDebugEnabled())
      s_log.debug("Table length: " + levelsTableList.getLength());
    // The bean takes the remaining list. The start index is then reset by the shared rule: 1 for 9
    // rows or fewer, and length - 9 for a multiple of 10.
    policyAttr.setLevels(levelsTableList.getList());
    if(levelsTableList.getLength() <= 9)
    {
      levelsTableList.setStartIndex(1);
    }
    else if( (levelsTableList.getLength() % 10) == 0 )
    {
     levelsTableList.setStartIndex(levelsTableList.getLength() - 10 + 1);
     if(s_log.isDebugEnabled())
       s_log.debug("Set the Start Index to " + levelsTableList.getStartIndex());
    }
    if(s_log.isDebugEnabled())
      s_log.debug("Exiting onRemoveLevels()");
    return "/database/security/olsoid/createPolicyComponentsPage";
  }

  protected String onRemoveCompartments(PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onRemoveCompartments()");

    HttpServletRequest request = pageInfo.getServletRequest();
    ServletRequestDataSet dset = new ServletRequestDataSet(request, "compartmentList");
    int[] selIndices = MultipleSelectionBean.getSelectedIndices(dset);
    // Same flow as onRemoveLevels for the compartment table: nothing selected returns the page
    // unchanged; otherwise rows go from the highest index down, the bean is updated and paging is
    // reset.
    if( (selIndices == null) || (selIndices.length == 0) )
    {
      if (s_log.isInfoEnabled())
        s_log.info("Remove button was clicked on Compartments table without selecting any row(s). Returning to the page without doing anything.");

      if(s_log.isDebugEnabled())
        s_log.debug("Exiting onRemoveCompartments()");
      return "/database/security/olsoid/createPolicyComponentsPage";
    }
    if(s_log.isDebugEnabled())
    {
      StringBuffer indices = new StringBuffer();
      for(int i=0; i < selIndices.length; i++)
        indices.append(selIndices[i] + " ");
      s_log.debug("Selected Indices: " + indices.toString());
    }
    PolicyAttr policyAttr = (PolicyAttr) getBean(pageInfo);
    ComponentTableList compartmentTableList = (ComponentTableList) getCachedObject(pageInfo, 
      "compartmentList");
    if(s_log.isDebugEnabled())
      s_log.debug("Table length: " + compartmentTableList.getLength());
    for(int rowIndex=selIndices.length-1; rowIndex >= 0; rowIndex--)
    {
      String longName = (String)compartmentTableList.getRelativeDataAt(selIndices[rowIndex], 0);
      String shortName = (String)compartmentTableList.getRelativeDataAt(selIndices[rowIndex], 1);
      Long numTag = (Long)compartmentTableList.getRelativeDataAt(selIndices[rowIndex], 2);
      compartmentTableList.removeRelativeRow(selIndices[rowIndex]);
      if (s_log.isInfoEnabled())
        s_log.info("Removed Row " + selIndices[rowIndex] + ", " + longName + ", " + 
          shortName + ", " + numTag + " from Compartments table.");
    }
    if(s_log.isDebugEnabled())
      s_log.debug("Table length: " + compartmentTableList.getLength());
    policyAttr.setCompartments(compartmentTableList.getList());
    if(compartmentTableList.getLength() <= 9)
    {
      compartmentTableList.setStartIndex(1);
    }
    else if( (compartmentTableList.getLength() % 10) == 0 )
    {
      compartmentTableList.setStartIndex(compartmentTableList.getLength() - 10 + 1);
      if(s_log.isDebugEnabled())
        s_log.debug("Set the Start Index to " + compartmentTableList.getStartIndex());
    }
    if(s_log.isDebugEnabled())
      s_log.debug("Exiting onRemoveCompartments()");

    return "/database/security/olsoid/createPolicyComponentsPage";
  }

  protected String onRemoveGroups(PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onRemoveGroups()");

    HttpServletRequest request = pageInfo.getServletRequest();
    ServletRequestDataSet dset = new ServletRequestDataSet(request, "groupList"); 
    int[] selIndices = MultipleSelectionBean.getSelectedIndices(dset);
    // Same flow as onRemoveLevels for the group table; the bean's groups are replaced with the
    // table's remaining list.
    if( (selIndices == null) || (selIndices.length == 0) )
    {
      if (s_log.isInfoEnabled())
        s_log.info("Remove button was clicked on Groups table without selecting any row(s). Returning to the page without doing anything.");

      if(s_log.isDebugEnabled())
        s_log.debug("Exiting onRemoveGroups()");
      return "/database/security/olsoid/createPolicyComponentsPage";
    }
    if (s_log.isDebugEnabled())
    {
      StringBuffer indices = new StringBuffer();
      for(int i=0; i < selIndices.length; i++)
        indices.append(selIndices[i] + " ");
      s_log.debug("Selected Indices: " + indices.toString());
    }
    PolicyAttr policyAttr = (PolicyAttr) getBean(pageInfo);
    GroupTableList groupsTableList = (GroupTableList) getCachedObject(pageInfo, 
      "groupList");
    if(s_log.isDebugEnabled())
      s_log.debug("Table length: " + groupsTableList.getLength());
    for(int rowIndex=selIndices.length-1; rowIndex >= 0; rowIndex--)
    {
      String longName = (String)groupsTableList.getRelativeDataAt(selIndices[rowIndex], 0);
      String shortName = (String)groupsTableList.getRelativeDataAt(selIndices[rowIndex], 1);
      Long numTag = (Long)groupsTableList.getRelativeDataAt(selIndices[rowIndex], 2);
      groupsTableList.removeRelativeRow(selIndices[rowIndex]);
      if (s_log.isInfoEnabled())
        s_log.info("Removed Row " + selIndices[rowIndex] + ", " + longName + ", " + 
          shortName + ", " + numTag + " from Groups table.");
    }
    if(s_log.isDebugEnabled())
      s_log.debug("Table length: " + groupsTableList.getLength());
    policyAttr.setGroups(groupsTableList.getList());
    if(groupsTableList.getLength() <= 9)
    {
      groupsTableList.setStartIndex(1);
    }
    else if( (groupsTableList.getLength() % 10) == 0 )
    {
     groupsTableList.setStartIndex(groupsTableList.getLength() - 10 + 1);
     if(s_log.isDebugEnabled())
       s_log.debug("Set the Start Index to " + groupsTableList.getStartIndex());
    }
    if(s_log.isDebugEnabled())
      s_log.debug("Exiting onRemoveGroups()");

    return "/database/security/olsoid/createPolicyComponentsPage";
  }

   /**
    * This method searches those policies whose names start with the search
    * pattern (a trailing '*' or '%' is ignored).
    * @param policies Policy summaries to filter.
    * @param policySearchString Search pattern for policy names to filter.
    * @return List of policies matched.
    */
    private List searchPolicies(List policies, String policySearchString)
   {
     // Null or empty input gives a new empty list. A blank pattern, or a lone '*' or '%', returns
     // the input list itself, unfiltered. Otherwise one trailing '*' or '%' is cut off and names
     // are matched by case-sensitive prefix. Example: 'HR%' and 'HR' both keep HR_POL and HRX but
     // not hr_pol; wildcards elsewhere in the pattern are compared literally.
     if( (policies == null) || (policies.size() == 0) )
        return new ArrayList();
      if( (policySearchString == null) || (policySearchString.trim().length() == 0) || 
        (policySearchString.equals("*")) || (policySearchString.equals("%")) )
        return policies;
      List policiesMatched = new ArrayList();
      PolicySummary ps;
      for (int i = 0; i < policies.size(); ++i)
      {
        ps = (PolicySummary)policies.get(i);
        String policySearchStringFinal = null;
        if( (!policySearchString.endsWith("*")) && (!policySearchString.endsWith("%")) )
          policySearchStringFinal = policySearchString;
        else
          policySearchStringFinal = policySearchString.substring(0, policySearchString.length() - 1);
        if (ps.getPolicyName().startsWith(policySearchStringFinal))
        {
          policiesMatched.add(ps);
        }
      }
      return policiesMatched;
    }
 
   /**
    * This method searches policies whose name matches the search pattern given 
    * in Search Text Field. This is an action handler (OnGo) for GO button on 
    * Policies tab.
    * @param pageInfo Details of the request.
    * @return File name of Policies page.
    */
  public String onGO(PageInfo pageInfo)
   throws ServletException, IOException
  {
    // Filters against the cached summary list and reads the directory only when that cache is
    // missing or empty. The pattern is cached so loadDefaultPage applies it again. A new table
    // replaces policylist, so the row indices later used by view, edit and delete refer to the
    // filtered rows.
    HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();
    Locale clientLocale = getClientLocale(pageInfo);
    String policySearchPattern = request.getParameter("SearchPolicy");
    List policies = (List) getCachedObject(pageInfo, "policySummaryList");
    if( (policies == null) || (policies.size() == 0) )
    {
      OIDConnection conn = getOIDConnection(pageInfo);
      DirContext oidCtx = conn.getDirContext();
      String realmDn = conn.getRealmDn();
      try
      {
        policies = PolicyManager.getPoliciesSummary(oidCtx, realmDn, clientLocale);
      }
      catch(EntDBSecException edbse)
      {
        handleException(pageInfo, edbse);
      }
      setCachedObject(pageInfo, "policySummaryList", policies);
    }
    List policiesMatched = searchPolicies(policies, policySearchPattern);
    PolicyTableList policyTableList = new PolicyTableList(Util.getClientLocale(pageInfo));
    policyTableList.populate(policiesMatched);
    setCachedObject(pageInfo, "policySearchString", policySearchPattern);
    setCachedObject(pageInfo, "policylist", policyTableList);
    return "/database/security/olsoid/policyListPage";
  }

/* Start of Policy Create */
  public String onCreatePolicyGeneral(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // The wizard's tab targets only name their page; onEvent calls them after onSubmitForm reports
    // no errors, so the page being left has already stored its input.
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onCreatePolicyGeneral()");

    HttpServletRequest request = pageInfo.getServletRequest();
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onCreatePolicyGeneral()");

    return "/database/security/olsoid/createPolicyGeneralPage";
  }

  public String onCreatePolicyComponents(PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onCreatePolicyComponents()");

    HttpServletRequest request = pageInfo.getServletRequest();
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onCreatePolicyComponents()");

    return "/database/security/olsoid/createPolicyComponentsPage";
  }

  public String onCreatePolicyAdvanced(PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onCreatePolicyAdvanced()");

    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onCreatePolicyAdvanced()");

    return "/database/security/olsoid/createPolicyAdvancedPage";
  }

/* End of Policy Create */

  protected String getControllerUrl()
  {
    // Controller path used when building the breadcrumb and picker URLs.
    return "/console/database/EntDBSec/OLSOID/PolicyController";
  }

  /**
   * Builds a URL to this controller path under the request's context path, carrying the event, an
   * optional pageName and an optional extra parameter. uniqueParams has the form
   * '<separator>name=value': its first character is skipped, so '&id=5' adds id=5. Callers in this
   * controller pass null for it.
   */
  protected String getUsersLOVDestUrl(PageInfo pageInfo, String baseUrl, 
    String event, String destPageName, String uniqueParams)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String lovDest = new String();
    Hashtable props = new Hashtable();
    props.put("event", event);
    if(destPageName != null)
      props.put("pageName", destPageName);
    if (uniqueParams != null)
      props.put(uniqueParams.substring(1, uniqueParams.indexOf("=")), 
        uniqueParams.substring(uniqueParams.indexOf("=") + 1));
    lovDest = URLUtil.getURL(request.getContextPath() + baseUrl, props);
    return lovDest;
  }

  /**
   * Runs the picker's user search in the realm. Typed text is trimmed and wrapped in '*' on both
   * sides, and an empty field becomes '*', so 'smi' searches '*smi*'. The filled table replaces
   * the cached userList, and the page named by the request's pageName is returned even when the
   * search fails.
   */
  public String onSearchUser(PageInfo pageInfo)
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onSearchUser()");

    HttpServletRequest request = pageInfo.getServletRequest();
    OIDConnection conn = getOIDConnection(pageInfo);
    DirContext oidCtx = conn.getDirContext();
    String realmDn = conn.getRealmDn();

    try
    {
      UserTableList userTableList = new UserTableList(getClientLocale(pageInfo));
      String destinationTable = (String)getCachedObject(pageInfo, "destinationTable");
      String searchText = request.getParameter("searchText");

      if( (searchText != null) && (searchText.trim().length() != 0) )
        searchText = '*' + searchText.trim() + '*';
      else
        searchText = "*";
      if(searchText != null)
      {
        searchText = searchText.trim();
        if(searchText.length() != 0)
        {
          List users = PolicyManager.searchUsersInARealm(oidCtx, realmDn, searchText);
          userTableList.populate(users);
        }
        else if (s_log.isDebugEnabled())
          s_log.debug("User entered space in the search text field and hit the Go button. Will go back to the Select User screen without doing anything.");
      }
      else if (s_log.isDebugEnabled())
        s_log.debug("User hit the Go button without entering any value in the search text field. Will go back to the Select User screen without doing anything.");

      setCachedObject(pageInfo, "userList", userTableList);
      request.setAttribute("destinationTable", destinationTable);
      request.setAttribute("userList", userTableList);
    }
    catch(EntDBSecException edbse)
    {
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

  /**
   * Dispatches on the event parameter. Wizard navigation events run onSubmitForm and stay on the
   * posting page when it reports errors. Add-rows, remove-rows and admin-removal events run
   * onSubmitForm first and ignore its errors, so typed values are stored before the table changes.
   * An event matching no branch, dataLabel included, returns null. With no event, the user list
   * page runs the user search, the list page runs onGO, and any other page name is returned as is.
   */
  protected String onEvent(PageInfo pageInfo)
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onEvent()");

    HttpServletRequest request = pageInfo.getServletRequest();
    String event = pageInfo.getServletRequest().getParameter("event");
    String forwardUrl = null;

    if( (event != null) && (event.trim().length() != 0) )
    {
      if (event.equals("selectionModeChanged"))
      {
        String mode = request.getParameter("selectionMode");

        if (s_log.isDebugEnabled())
          s_log.debug("Selection Mode evant" + mode);

        // A missing mode leaves the cached mode as it was; the list page is returned right away
        // without the debug exit line.
        if (mode != null)
          setCachedObject(pageInfo, "selectionMode", mode);
        return "/database/security/olsoid/policyListPage";
      }
      else if (event.equals("policyCreatorRemove"))
      {
        forwardUrl = onRemovePolicyCreator(pageInfo);
      }
      else if(event.equals("cancelPolicyDelete"))
      {
        forwardUrl = onCancelPolicyDelete(pageInfo);
      }
      else if(event.equals("confirmPolicyCreatorDelete"))
      {
        forwardUrl = onConfirmPolicyCreatorDelete(pageInfo);
      }
      else if(event.equals("cancelPolicyCreatorDelete"))
      {
        forwardUrl = loadDefaultPage(pageInfo);
      }
      else if( event.equals("createPolicyGeneral") )
      {
        Hashtable errors = onSubmitForm(pageInfo, null);
        if((errors != null) && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          forwardUrl = request.getParameter("pageName");
        }
        else
        {
          forwardUrl = onCreatePolicyGeneral(pageInfo);
        }
      }
      else if( event.equals("createPolicyComponents") )
      {
        Hashtable errors = onSubmitForm(pageInfo, null);
        if((errors != null) && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          forwardUrl = request.getParameter("pageName");
        }
        else
        {
          forwardUrl = onCreatePolicyComponents(pageInfo);
        }
      }
      else if( event.equals("createPolicyAdvanced") )
      {
        Hashtable errors = onSubmitForm(pageInfo, null);
        if((errors != null) && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          forwardUrl = request.getParameter("pageName");
        }
        else
        {
          forwardUrl = onCreatePolicyAdvanced(pageInfo);
        }
      }
      else if( event.equals("add5RowsLevel") )
      {
        onSubmitForm(pageInfo, null);
        forwardUrl = onAdd5RowsLevel(pageInfo);
      }
      else if( event.equals("add5RowsCompartment") )
      {
        onSubmitForm(pageInfo, null);
        forwardUrl = onAdd5RowsCompartment(pageInfo);
      }
      else if( event.equals("add5RowsGroup") )
      {
        onSubmitForm(pageInfo, null);
        forwardUrl = onAdd5RowsGroup(pageInfo);
      }
      else if( event.equals("removeLevels") )
      {
        onSubmitForm(pageInfo, null);
        forwardUrl = onRemoveLevels(pageInfo);
      }
      else if( event.equals("removeCompartments") )
      {
        onSubmitForm(pageInfo, null);
        forwardUrl = onRemoveCompartments(pageInfo);
      }
      else if( event.equals("removeGroups") )
      {
        onSubmitForm(pageInfo, null);
        forwardUrl = onRemoveGroups(pageInfo);
      }
      else if( event.equals("showPolicyAdminsLov") )
      {
        forwardUrl = onShowPolicyAdminsLov(pageInfo);
      }
      else if( event.equals("showPolicyCreatorsLov") )
      {
        forwardUrl = onShowPolicyCreatorLov(pageInfo);
      }
      else if( event.equals("searchUser") )
      {
        forwardUrl = onSearchUser(pageInfo);
      }
      else if( event.equals("addPolicyAdmins") )
      {
        forwardUrl = onAddPolicyAdmins(pageInfo);
      }
      else if( event.equals("addPolicyCreators") )
      {
        forwardUrl = onAddPolicyCreator(pageInfo);
      }
      else if( event.equals("removePolicyAdmins") )
      {
        onSubmitForm(pageInfo, null);
        forwardUrl = onRemovePolicyAdministrator(pageInfo);
      }
      else if( event.equals("dataLabel") )
      {
      }
    }
    else
    {
      String pageName = pageInfo.getServletRequest().getParameter("pageName");
      if( (pageName != null) && (pageName.trim().length() != 0) )
      {
        if (pageName.equals("/database/security/olsoid/userListPage"))
          forwardUrl = onSearchUser(pageInfo);
        else if( pageName.equals("/database/security/olsoid/policyListPage"))
          forwardUrl = onGO(pageInfo);
        else
          forwardUrl = pageName;
      }
      else
      {
        forwardUrl = pageName;
      }
    }
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onEvent() to url -> " + forwardUrl);

    return forwardUrl;
  }

  /**
   * Removes the policy list, creators, summary, view bean, policy bean and the level, group and
   * compartment tables. The reads that follow only feed the debug line, to show what the cache
   * still returns. Unlike reset, this leaves the audit, admin, user and other lists cached.
   */
  public String onLogout(PageInfo pageInfo)
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onLogout()");
    
    // remove the policy objects from the cache
    removeCachedObject(pageInfo, "policylist");
    removeCachedObject(pageInfo, "policyCreatorlist");
    removeCachedObject(pageInfo, "policySummaryList");
    removeCachedObject(pageInfo, "viewPolicyBean");
    removeCachedObject(pageInfo, "policyBean");
    removeCachedObject(pageInfo, "levelList");
    removeCachedObject(pageInfo, "groupList");
    removeCachedObject(pageInfo, "compartmentList");
    Object obj1 = getCachedObject(pageInfo, "policylist");
    Object obj2 = getCachedObject(pageInfo, "policyCreatorlist");
    Object obj3 = getCachedObject(pageInfo, "policySummaryList");
    getCachedObject(pageInfo, "viewPolicyBean");
    getCachedObject(pageInfo, "policyBean");
    getCachedObject(pageInfo, "levelList");
    getCachedObject(pageInfo, "groupList");
    getCachedObject(pageInfo, "compartmentList");
    if (s_log.isDebugEnabled())
      s_log.debug("POLICY_TABLE_LIST: " + obj1 + ", POLICY_CREATOR_TABLE_LIST: " + obj2 +
        ", POLICY_SUMMARY_LIST " + obj3);
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onLogout() ");
    
    return null;
  }

  /**
   * Returns the current attribute bean of the cached policy, after setting the policy's locale to
   * the client's, or null when no policy is cached; onSubmitForm treats null as nothing to copy.
   */
  protected Object getBean(PageInfo pageInfo)
  { 
    Object emo = null;
    Object bean = null;
    
    emo = getCachedObject(pageInfo, "policyBean");    
    if( emo != null )                             
    {                                            
      ((Policy)emo).setLocale(getClientLocale(pageInfo));
      bean = ((AdminObject)emo).getCurrentAttributes();
    }
    
    return bean;
  }

  /**
   * Serves the UI's table data by the source parameter, with one helper per table; userList goes
   * to Util.getUIXDataSource. An unknown source returns null, and a directory error from a helper
   * is handled here and also yields null.
   */
  protected UIXDataSource getUIXDataSource(PageInfo pageInfo)
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered getUIXDataSource()");

    UIXDataSource uixDataSouce = null;
    String source = pageInfo.getServletRequest().getParameter("source");
    try
    {
      if( source.equals("levelList") )
      {
        uixDataSouce = getLevelUIXDataSouce(pageInfo);
      }
      else if( source.equals("compartmentList") )
      {
        uixDataSouce = getCompartmentUIXDataSouce(pageInfo);
      }
      else if( source.equals("groupList") )
      {
        uixDataSouce = getGroupUIXDataSouce(pageInfo);
      }
      else if( source.equals("databaseList") )
      {
        uixDataSouce = getDatabaseUIXDataSouce(pageInfo);
      }
      else if( source.equals("datalabelList") )
      {
        uixDataSouce = getDataLabelUIXDataSouce(pageInfo);
      }
      else if( source.equals("userProfileList") )
      {
        uixDataSouce = getUserProfileUIXDataSouce(pageInfo);
      }
      else if( source.equals("policyAdminList") )
      {
        uixDataSouce = getPolicyAdminUIXDataSouce(pageInfo);
      }
      else if( source.equals("auditList") )
      {
        uixDataSouce = getAuditUIXDataSouce(pageInfo);
      }
      else if( source.equals("policylist") )
      {
        uixDataSouce = getPolicyUIXDataSouce(pageInfo);
      }
      else if( source.equals("policyCreatorlist") )
      {
        uixDataSouce = getPolicyCreatorUIXDataSouce(pageInfo);
      }
      else if( source.equals("userList") )
      {
        uixDataSouce = Util.getUIXDataSource(pageInfo, "userList", null, false);
      }
    }
    catch(EntDBSecException e)
    {
      handleException(pageInfo, e);
    }
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting getUIXDataSource()");

    return uixDataSouce;
  }

  /**
   * Resolves the level table in three steps: the view bean's list when the request names
   * viewPolicyBean as beanName, then the cached levelList, then a directory read. The directory
   * read takes the policy name from the 'policy' object that onView caches, or else from the
   * policyName request parameter. Its result is cached as levelList, so later calls on any page
   * get it from the cache.
   */
  private UIXDataSource getLevelUIXDataSouce(PageInfo pageInfo) 
    throws EntDBSecException	
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered getLevelUIXDataSouce()");
    
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    String pageName = request.getParameter("pageName");
    String beanName = request.getParameter("beanName");
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Event: " + event);
      s_log.debug("PageName: " + pageName);
      s_log.debug("BeanName: " + beanName);
    }
    ComponentTableList levelTableList = null;
    if( (beanName != null) && beanName.equals("viewPolicyBean") )
    {
      ViewPolicyBean viewPolicyBean = (ViewPolicyBean)getCachedObject(pageInfo, 
        "viewPolicyBean");         
      if( viewPolicyBean != null )
      {
        levelTableList = viewPolicyBean.getLevelTableList();
        if ( (s_log.isDebugEnabled()) && (levelTableList != null) )
          s_log.debug("Retrieved Level from ViewPolicyBean");
      }
    }
    if( levelTableList == null )
    {
      levelTableList = (ComponentTableList) getCachedObject(pageInfo, "levelList");
      if ((s_log.isDebugEnabled()) && (levelTableList != null))
          s_log.debug("Retrieved Level from Cache");
     }
    if( levelTableList == null )
    {
      OIDConnection conn = getOIDConnection(pageInfo);
      DirContext dirCtx = conn.getDirContext();
      String realmDn = conn.getRealmDn();
      String policyName = null;
      Policy policy = (Policy)getCachedObject(pageInfo, "policy");
      if(policy != null)
      {
        PolicyAttr policyAttr = (PolicyAttr)policy.getCurrentAttributes();
        policyName = policyAttr.getPolicyName();
      }
      else
        policyName = request.getParameter("policyName");
      levelTableList = new ComponentTableList(getClientLocale(pageInfo));
      levelTableList.populate(dirCtx, realmDn, policyName, "level");
      if (s_log.isDebugEnabled())
        s_log.debug("Retrieved Level from OID");
      setCachedObject(pageInfo, "levelList", levelTableList);
    }
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting getLevelUIXDataSouce()");
    return levelTableList;
  }

  /**
   * Same three-step lookup as the level helper, for compartments: the view bean's compartment
   * list, then the cached compartmentList, then a directory read of the compartments component
   * type, cached under compartmentList.
   */
  private UIXDataSource getCompartmentUIXDataSouce(PageInfo pageInfo)
    throws EntDBSecException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered getLevelUIXDataSouce()");
    
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    String pageName = request.getParameter("pageName");
    String beanName = request.getParameter("beanName");
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Event: " + event);
      s_log.debug("PageName: " + pageName);
      s_log.debug("BeanName: " + beanName);
    }
    ComponentTableList levelTableList = null;
    if( (beanName != null) && beanName.equals("viewPolicyBean") )
    {
      ViewPolicyBean viewPolicyBean = (ViewPolicyBean)getCachedObject(pageInfo, 
        "viewPolicyBean");         
      if( viewPolicyBean != null )
      {
        levelTableList = viewPolicyBean.getCompartmentTableList();
        if ( (s_log.isDebugEnabled()) && (levelTableList != null) )
          s_log.debug("Retrieved Compartment from ViewPolicyBean");
      }
    }
    if( levelTableList == null )
    {
      levelTableList = (ComponentTableList) getCachedObject(pageInfo, "compartmentList");
      if ((s_log.isDebugEnabled()) && (levelTableList != null))
          s_log.debug("Retrieved Compartment from Cache");
     }
    if( levelTableList == null )
    {
      OIDConnection conn = getOIDConnection(pageInfo);
      DirContext dirCtx = conn.getDirContext();
      String realmDn = conn.getRealmDn();
      String policyName = null;
      Policy policy = (Policy)getCachedObject(pageInfo, "policy");
      if(policy != null)
      {
        PolicyAttr policyAttr = (PolicyAttr)policy.getCurrentAttributes();
        policyName = policyAttr.getPolicyName();
      }
      else
        policyName = request.getParameter("policyName");
      levelTableList = new ComponentTableList(getClientLocale(pageInfo));
      levelTableList.populate(dirCtx, realmDn, policyName, "compartments");
      if (s_log.isDebugEnabled())
        s_log.debug("Retrieved Compartments from OID");
      setCachedObject(pageInfo, "compartmentList", levelTableList);
    }
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting getCompartmentUIXDataSouce()");
    return levelTableList;
  }

  /**
   * Same three-step lookup for groups: the view bean's group list, then the cached groupList, then
   * a directory read cached under groupList.
   */
  private UIXDataSource getGroupUIXDataSouce(PageInfo pageInfo)
    throws EntDBSecException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered getGroupUIXDataSouce()");
    
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    String pageName = request.getParameter("pageName");
    String beanName = request.getParameter("beanName");
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Event: " + event);
      s_log.debug("PageName: " + pageName);
      s_log.debug("BeanName: " + beanName);
    }
    GroupTableList tableList = null;
    if( (beanName != null) && beanName.equals("viewPolicyBean") )
    {
      ViewPolicyBean viewPolicyBean = (ViewPolicyBean)getCachedObject(pageInfo, 
        "viewPolicyBean");              
      if( viewPolicyBean != null )
      {
        tableList = viewPolicyBean.getGroupTableList();
        if ( (s_log.isDebugEnabled()) && (tableList != null) )
          s_log.debug("Retrieved Group from ViewPolicyBean.");
      }
    }
    if( tableList == null )
    {
      tableList = (GroupTableList) getCachedObject(pageInfo, "groupList");
      if ((s_log.isDebugEnabled()) && (tableList != null))
          s_log.debug("Retrieved Group from Cache.");
     }
    if( tableList == null )
    {
      OIDConnection conn = getOIDConnection(pageInfo);
      DirContext dirCtx = conn.getDirContext();
      String realmDn = conn.getRealmDn();
      String policyName = null;
      Policy policy = (Policy)getCachedObject(pageInfo, "policy");
      if(policy != null)
      {
        PolicyAttr policyAttr = (PolicyAttr)policy.getCurrentAttributes();
        policyName = policyAttr.getPolicyName();
      }
      else
        policyName = request.getParameter("policyName");
      tableList = new GroupTableList(getClientLocale(pageInfo));
      tableList.populate(dirCtx, realmDn, policyName);
      if (s_log.isDebugEnabled())
        s_log.debug("Retrieved Level from OID.");
      setCachedObject(pageInfo, "groupList", tableList);
    }
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting getGroupUIXDataSouce()");
    return tableList;
  }

  /**
   * Returns the cached policylist as filled by loadDefaultPage, onGO or onOk; nothing is read from
   * the directory.
   */
  private UIXDataSource getPolicyUIXDataSouce(PageInfo pageInfo)
    throws EntDBSecException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered getPolicyUIXDataSouce()");
    
    HttpServletRequest request = pageInfo.getServletRequest();
    UIXDataSource uixDS = (PolicyTableList)getCachedObject(pageInfo, "policylist");
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting getPolicyUIXDataSouce()");
    return uixDS;
  }

  /**
   * The database table is available only from a cached view bean, when beanName is viewPolicyBean;
   * otherwise the result is null.
   */
  private UIXDataSource getDatabaseUIXDataSouce(PageInfo pageInfo)
    throws EntDBSecException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered getDatabaseUIXDataSouce()");
    
    HttpServletRequest request = pageInfo.getServletRequest();
    String beanName = request.getParameter("beanName");
    UIXDataSource uixDS = null;
    if( beanName.equals("viewPolicyBean") )
    {
      ViewPolicyBean viewPolicyBean = (ViewPolicyBean)getCachedObject(pageInfo, 
        "viewPolicyBean");             
      if( viewPolicyBean != null )
      {
        uixDS = viewPolicyBean.getDatabaseTableList();
        if ( (s_log.isDebugEnabled()) && (uixDS != null) )
          s_log.debug("Retrieved Database from ViewPolicyBean.");
      }
    }
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting getDatabaseUIXDataSouce()");
    return uixDS;
  }

  /**
   * Data labels likewise come only from the cached view bean for beanName viewPolicyBean.
   */
  private UIXDataSource getDataLabelUIXDataSouce(PageInfo pageInfo)
    throws EntDBSecException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered getDataLabelUIXDataSouce()");
    
    HttpServletRequest request = pageInfo.getServletRequest();
    String beanName = request.getParameter("beanName");
    UIXDataSource uixDS = null;
    if( beanName.equals("viewPolicyBean") )
    {
      ViewPolicyBean viewPolicyBean = (ViewPolicyBean)getCachedObject(pageInfo, 
        "viewPolicyBean");             
      if( viewPolicyBean != null )
      {
        uixDS = viewPolicyBean.getDataLabelTableList();
        if ( (s_log.isDebugEnabled()) && (uixDS != null) )
          s_log.debug("Retrieved DataLabel from ViewPolicyBean.");
      }
    }
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting getDataLabelUIXDataSouce()");
    return uixDS;
  }

  /**
   * Same view-bean-only lookup for user profiles; any error while reading the bean is logged and
   * the method returns null.
   */
  private UIXDataSource getUserProfileUIXDataSouce(PageInfo pageInfo)
    throws EntDBSecException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered getUserProfileUIXDataSouce()");
    
    HttpServletRequest request = pageInfo.getServletRequest();
    String beanName = request.getParameter("beanName");
    UIXDataSource uixDS = null;
    if( (beanName != null) && beanName.equals("viewPolicyBean") )
    {
      try
      {
        ViewPolicyBean viewPolicyBean = (ViewPolicyBean)getCachedObject(pageInfo, 
          "viewPolicyBean");          
        if( viewPolicyBean != null )
        {  
          uixDS = viewPolicyBean.getUserProfileTableList();
          if ( (s_log.isDebugEnabled()) && (uixDS != null) )
            s_log.debug("Retrieved User Profile from ViewPolicyBean.");
        }
      }
      catch(Throwable t)
      {
        s_log.error("Error while trying to retrieve UserProfileTableList.", t);
      }
    }
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting getUserProfileUIXDataSouce()");
    return uixDS;
  }

  /**
   * Prefers the view bean's admin list and falls back to the cached policyAdminList that the
   * wizard edits.
   */
  private UIXDataSource getPolicyAdminUIXDataSouce(PageInfo pageInfo)
    throws EntDBSecException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered getPolicyAdminUIXDataSouce()");
    
    HttpServletRequest request = pageInfo.getServletRequest();
    String beanName = request.getParameter("beanName");
    UIXDataSource uixDS = null;
    if( (beanName != null) && beanName.equals("viewPolicyBean") )
    {

      ViewPolicyBean viewPolicyBean = (ViewPolicyBean)getCachedObject(pageInfo, 
        "viewPolicyBean");
     if( viewPolicyBean != null )
      {
        uixDS = viewPolicyBean.getPolicyAdminTableList();
        if ( (s_log.isDebugEnabled()) && (uixDS != null) )
          s_log.debug("Retrieved Policy Admin from ViewPolicyBean.");
      }
    }
    if(uixDS == null)
    {
      uixDS = (UserTableList) getCachedObject(pageInfo, "policyAdminList");
      if ( (s_log.isDebugEnabled()) && (uixDS != null) )
        s_log.debug("Retrieved Policy Admin from Cache.");
    }
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting getPolicyAdminUIXDataSouce()");
    return uixDS;
  }

  /**
   * Returns the creators table cached by loadDefaultPage, or null if the list page has not been
   * loaded.
   */
  private UIXDataSource getPolicyCreatorUIXDataSouce(PageInfo pageInfo)
    throws EntDBSecException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered getPolicyCreatorUIXDataSouce()");
    
    HttpServletRequest request = pageInfo.getServletRequest();
    UIXDataSource uixDS = (UserTableList)getCachedObject(pageInfo, "policyCreatorlist");
    if ( (s_log.isDebugEnabled()) && (uixDS != null) )
      s_log.debug("Retrieved Policy Creators from Cache.");
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting getPolicyCreatorUIXDataSouce()");
    return uixDS;
  }

  /**
   * Audit options come only from the cached view bean for beanName viewPolicyBean; the wizard's
   * audit table is passed to the page by setRequestAttributes instead.
   */
  private UIXDataSource getAuditUIXDataSouce(PageInfo pageInfo)
    throws EntDBSecException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered getAuditUIXDataSouce()");
    
    HttpServletRequest request = pageInfo.getServletRequest();
    String beanName = request.getParameter("beanName");
    UIXDataSource uixDS = null;
    if( beanName.equals("viewPolicyBean") )
    {
      ViewPolicyBean viewPolicyBean = (ViewPolicyBean)getCachedObject(pageInfo, 
        "viewPolicyBean");
      if( viewPolicyBean != null )
      {
        uixDS = viewPolicyBean.getAuditTableList();
        if ( (s_log.isDebugEnabled()) && (uixDS != null) )
          s_log.debug("Retrieved Audit Options from ViewPolicyBean.");
      }
    }
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting getAuditUIXDataSouce()");
    return uixDS;
  }

  /**
   * Localized label for the Policies breadcrumb, using the client locale that NLSUtil reads from
   * the request.
   */
  protected String getDefaultPoliciesHeader(PageInfo pageInfo)
  {
    String header = null;
    ResourceBundle rb = null;
    rb = ResourceBundle.getBundle(OLSOIDMsg.class.getName(), 
      NLSUtil.getClientLocale(pageInfo.getServletRequest()));
    header = rb.getString("POLICY_HEADER_TEXT");
    return header;
  }

  /**
   * Appends the Policies breadcrumb, pointing at the load URL and labelled with the default
   * policies header.
   */
  protected void addPolicyMainLink(PageInfo pageInfo, Vector links)
  {
    DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, 
      "Policies", getPolicyMainURL(pageInfo), null, null, getDefaultPoliciesHeader(pageInfo));
  }

  /**
   * The URL comes from the base class getUrl with event 'load'; the props map built here is not
   * passed to it.
   */
  protected String getPolicyMainURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("event", "load");
    return getUrl(pageInfo, "load");
  }

  /**
   * Picks the heading for the rendered page. The list and user pages get fixed titles, and the
   * view page gets a title with the policy name. Wizard pages get the create title while the
   * cached policy is being created (or none is cached), and otherwise an edit title with its name.
   * The confirmation page gets the generic title. Other pages, or the view page with no cached
   * bean, get null.
   */
  private String getHeader(PageInfo pageInfo)
  {
    String pageName = pageInfo.getFileName();
    HttpServletRequest request = pageInfo.getServletRequest();
    String header = null;
    if(pageName != null)
    {
      if( pageName.equals("/database/security/olsoid/policyListPage") )
      {
        ResourceBundle policyRb = ResourceBundle.getBundle(OLSOIDMsg.class.getName(), 
          getClientLocale(pageInfo));
        header = policyRb.getString("POLICY_PAGE_TITILE");
      }
      else if ( pageName.equals("/database/security/olsoid/viewPolicyPage") )
      {
        ViewPolicyBean viewPolicyBean = (ViewPolicyBean)getCachedObject(pageInfo, 
          "viewPolicyBean");
        ResourceBundle rb = getBundle(pageInfo);
        MessageFormat msgFmt = new MessageFormat(rb.getString("VIEW_POLICY_PAGE_TITLE"));
        if(viewPolicyBean != null)
        {
          Object[] args = {viewPolicyBean.getPolicyName()};
          header = msgFmt.format(args);
        }
      }
      else if( pageName.equals("/database/security/olsoid/createPolicyGeneralPage") || 
        pageName.equals("/database/security/olsoid/createPolicyComponentsPage") || 
        pageName.equals("/database/security/olsoid/createPolicyAdvancedPage")
        )
      {
        Policy policy = (Policy)getCachedObject(pageInfo, "policyBean");
        ResourceBundle rb = getBundle(pageInfo);
        if( (policy == null) || policy.isCreating() )
        {
          header = rb.getString("CREATE_POLICY_PAGE_TITLE");
        }
        else
        {
          MessageFormat msgFmt = new MessageFormat(rb.getString("EDIT_POLICY_PAGE_TITLE"));
          Object[] args = {policy.getPolicyName()};
          header = msgFmt.format(args);
        }
      }
      else if( pageName.equals("/database/security/olsoid/userListPage") )
      {
        header = getBundle(pageInfo).getString("SHOW_USERS");
      }
      if( pageName.equals("/database/security/olsoid/confirmationPage") )
      {
        ResourceBundle dbRb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), 
          getClientLocale(pageInfo));
        header = dbRb.getString("CONFIRMATION");
      }
    }
    return header;
  }

  /**
   * Builds the breadcrumb: target links from DBObjectLinkFactory, then Policies, then a link to
   * the current page titled by getHeader unless this is the list page. On the view page it also
   * sets the viewmode request attribute.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    if (s_log.isDebugEnabled())
      s_log.debug("PolicyController : getNavigatorPath : IN");

    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = pageInfo.getFileName();
    Vector links = new Vector();
    DBObjectLinkFactory.addTargetLinks(pageInfo, links, 3);
    addPolicyMainLink(pageInfo, links);

    if( !pageName.equals("/database/security/olsoid/policyListPage") )
    {
      if(pageName.equals("/database/security/olsoid/viewPolicyPage"))
        request.setAttribute("viewmode", "true");
      DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, 
        pageInfo.getPath(), "www", null, null, getHeader(pageInfo));
    }
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    if (s_log.isDebugEnabled())
      s_log.debug("PolicyController : getNavigatorPath : OUT");

    return path;
  }

  /**
   * Maps the rendered page to its help topic. The three wizard pages choose a create or edit topic
   * by whether the cached policy is being created, a missing page name counts as the list page,
   * and other pages defer to the base class.
   */
  public String getHelpTopic(PageInfo pageInfo)
  {
    String helpTopic = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = pageInfo.getFileName();
    Policy policy = (Policy)getCachedObject(pageInfo, "policyBean");
    if( (pageName == null) || pageName.equals("/database/security/olsoid/policyListPage") )
      helpTopic = "oemsecurity_cs_ols_ols";
    else if(pageName.equals("/database/security/olsoid/createPolicyGeneralPage"))
    {
      if( (policy == null) || policy.isCreating() ) 
        helpTopic = "oemsecurity_cs_ols_ols_pol_create_general";
      else  
        helpTopic = "oemsecurity_cs_ols_ols_pol_edit_gen"; 
    } 
    else if( pageName.equals("/database/security/olsoid/createPolicyComponentsPage") )
    {
      if( (policy == null) || policy.isCreating() )
        helpTopic = "oemsecurity_cs_ols_ols_pol_create_label_components";
      else 
        helpTopic = "oemsecurity_cs_ols_ols_pol_edit_label_comp";
    } 
    else if( pageName.equals("/database/security/olsoid/createPolicyAdvancedPage") )
    {
      if( (policy == null) || policy.isCreating() )
        helpTopic = "oemsecurity_cs_ols_ols_pol_create_advanced";  
      else 
        helpTopic = "oemsecurity_cs_ols_ols_pol_edit_advanced"; 
    } 
    else if( pageName.equals("/database/security/olsoid/viewPolicyPage") )
      helpTopic = "oemsecurity_cs_ols_ols_pol_view";
    else 
      helpTopic = super.getHelpTopic(pageInfo);

    return helpTopic;
  }
}
