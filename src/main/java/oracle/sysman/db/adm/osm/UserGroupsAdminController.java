/*
 * Backs a page that lists the user groups of one storage disk group and routes the actions taken
 * on it. A UserGroupsAdmin bean is looked up by the "oname" request parameter and cached under the
 * key "userGroups". Every handler reads it through getBean, and resetBean drops it so that the
 * next read rebuilds it. onEvent sends create, edit and delete to the UserGroup page and add,
 * remove and replace to the asmOSUser page by setting a PageForward. Any other event reloads the
 * list. setRequestAttributes then publishes the bean, the tab URLs, an edit icon chosen by login
 * role, and success or error banners taken from request parameters.
 */
package oracle.sysman.db.adm.osm;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.osm.OsmConst;
import oracle.sysman.emo.adm.osm.OsmUtil;
import oracle.sysman.emo.adm.osm.UserGroupsAdmin;
import oracle.sysman.emo.adm.osm.UserGroupsDataSource;

import org.apache.log4j.Category;

/**
 * Controller for the user-group list page; it works only on the cached UserGroupsAdmin bean and
 * the current request.
 */
public class UserGroupsAdminController extends OsmController
    implements OsmConst, JspConstants
{
  /**
   * Constructor 
   *
   */
  public UserGroupsAdminController ()
  {
  }

  
  /*
   * getBean
   * @param pageInfo
   */
  protected Object getBean (PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String objectName  = request.getParameter ("oname");
    
    // The cache is checked first, so repeated calls in one request share a single bean; only
    // resetBean forces a fresh lookup.
    Object bean = getCachedObject (pageInfo, "userGroups");
    
    if (bean == null)
    {
      // A new, empty context is created for each lookup.
      AdminObjectContext context = new AdminObjectContext();
      try 
      {
        // The object is found by the UserGroupsAdmin class name and the "oname" request parameter;
        // the trailing false is passed unchanged to the factory.
        bean =  AdminObjectFactory.getExistingObject (UserGroupsAdmin.class.getName(),
            objectName, context, false);
  
        // Locale, connection and initialize are applied only when the result is a DBObject.
        // initialize runs last, after the client locale and the OSM connection are in place.
        if (bean instanceof DBObject)
        {
          UserGroupsAdmin atb = (UserGroupsAdmin) bean;
          atb.setLocale (NLSUtil.getClientLocale (request));
          atb.setEMConnection (getOSMConnection(pageInfo));
          atb.initialize();
        }
        
        // Only a non-null bean is cached, so a lookup that found nothing is tried again on the
        // next call.
        if (bean != null)
          setCachedObject (pageInfo, "userGroups", bean);
        
      }
      catch (AdminObjectException e)
      {}
    }
    
    // When the lookup throws AdminObjectException, bean stays null, nothing is cached and callers
    // receive null.
    return bean;
  }
  
  /**
   * Clears the parent controller's state and then the cached bean, so the next getBean builds a
   * new one.
   */
  protected void resetBean (PageInfo pageInfo)
  {
    super.resetBean (pageInfo);
    removeCachedObject (pageInfo, "userGroups");
  }
  
  /*
   * handleFwdEvent
   * 
   * PageFwdEvents not handle FwdEvents
   * - called by super.onEvent()
   * 
   * @param event, action
   * @param pageInfo 
   */
  protected PageForward handleFwdEvent(String action,
                                       PageInfo pageInfo) throws ServletException, IOException
  {
    /* NOT EXPECTED */
      return null;
  }
  

  /* 
   * onEvent
   * 
   * @param event, action 
   * @param pageInfo 
   */
  protected String onEvent (String event, 
                            PageInfo pageInfo) throws ServletException, IOException
  {
    // Each handler that forwards returns null, so in those cases this method returns null and the
    // PageForward it set decides the next page.
    String newPage = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter ("pageName");

    // Only the default branch writes into this table; the action branches report problems through
    // the request themselves.
    Hashtable errors = new Hashtable();

    if ("create".equals (event))
    {
      newPage = onCreate (pageInfo);
    }
    else if ("edit".equals (event))
    {
      newPage = onEdit (pageInfo);
    }
    else if (event.equals ("delete"))
    {
      newPage = onDelete (pageInfo);
    }
    else if (event.equals ("replace"))
    {
      newPage = onReplaceUser (pageInfo);
    }
    else if (event.equals ("cancel"))
    {
      // Cancel returns the list page name without reloading the bean.
      newPage = "/database/osm/userGroups";
    }
    else if ("add".equals (event))
    {
      newPage = onAddUser (pageInfo);
    }
    else if ("remove".equals (event))
    {
      newPage = onRemoveUser (pageInfo);
    }
    else
    {
      // Any event not matched above reloads the list. For example, "groupsTab", which
      // getServicedAsmDest puts into its URL, ends here.
      newPage = handleShowUserGroups (pageInfo, errors);
    }

    // The "errors" attribute is set only when the reload recorded a failure, so pages can treat
    // its presence as an error.
    if ((errors != null) && (!errors.isEmpty()))
    {
      request.setAttribute ("errors", errors);
    }
    
    return newPage;
  }

  /*
   * handleShowUserGroups
   * 
   * @param pageInfo
   * @param errors
   */
  protected String handleShowUserGroups (PageInfo pageInfo, Hashtable errors)
  {
    // The cache is cleared before loading, so the list is built from a new bean and not from one
    // left over from an earlier request.
    resetBean (pageInfo);
    UserGroupsAdmin userGroupsAdmin =  (UserGroupsAdmin) getBean (pageInfo);
    // With no bean, the list page is still returned, but its data source is never set up.
    if (userGroupsAdmin == null)
    {
      return "/database/osm/userGroups";
    }
    try
    {
      // The data source receives its connection and page info before initialize, so initialize
      // runs with both.
      UserGroupsDataSource userGroupsDS = userGroupsAdmin.getUserGroupsDS();
      userGroupsDS.setOSMConnection (getOSMConnection (pageInfo));
      
      // save for refresh
      userGroupsDS.setPageInfo (pageInfo);
      userGroupsDS.initialize ();
    }
    catch (Exception e)
    {
      // Any exception becomes a two-entry banner. mainText falls back to toString when the
      // exception carries no message.
      errors.put ("titleText", "Error");
      errors.put ("mainText", (e.getMessage() != null) ? e.getMessage() : e.toString());
    }
    return "/database/osm/userGroups";
  }
  


  
  /* 
   * onSubmitForm 
   * 
   * - to extract information from ServletRequest object (HttpServletRequest)
   * - To fill in Bean or some data structure with information
   * 
   * @param pageInfo
   */
  protected Hashtable onSubmitForm (PageInfo pageInfo)
  {
    // Copies the table selection from this request onto the bean's data source and always returns
    // null. A bean must already be available, or the cast result is dereferenced as null.
    HttpServletRequest request = pageInfo.getServletRequest();

    UserGroupsAdmin userGroupsAdmin = (UserGroupsAdmin) getBean (pageInfo); 

    // Selection
    UserGroupsDataSource userGroups = userGroupsAdmin.getUserGroupsDS();

    // First get the servelet request DS
    ServletRequestDataSet
    selectDS = new ServletRequestDataSet (request, "userGroupsDS");

    // Second, find the selection indices in the ServletRequestDataSet values
    int [] selections = SelectionUtils.getSelectedIndices (selectDS);
    // Indices are read from the request data set named "userGroupsDS"; these are positions in the
    // submitted table.
    userGroups.setSelected (selections);

    // Nothing to return .. so null
    return null;
  }
  
  
  /**
   * Builds a URL to the UserGroup page from the page properties plus event=create and the disk
   * group name, then forwards there.
   */
  public String onCreate (PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap actProps = new HashMap();
    actProps.put ("event", "create");
    actProps.put ("oname", (((UserGroupsAdmin)getBean (pageInfo)).getName()));
    String dest = OsmUtil.getURL (request.getContextPath() + "/console/database/osm/UserGroup",
        pageInfo.getProperties(), actProps);
    setPageForward (pageInfo, new PageForward (dest, true));
    return null;
  }
  
  /*
   * onEdit
   * 
   * @param pageInfo 
   */
  public String onEdit (PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap actProps = new HashMap();
    actProps.put ("event", "edit");
    actProps.put ("oname", (((UserGroupsAdmin)getBean (pageInfo)).getName()));
    // mname and groupno are copied from the request as they are, so a missing parameter goes
    // through as null.
    actProps.put ("mname", request.getParameter("mname"));
    actProps.put ("groupno", request.getParameter("groupno"));
    String dest = OsmUtil.getURL (request.getContextPath() + "/console/database/osm/UserGroup",
        pageInfo.getProperties(), actProps);
    setPageForward (pageInfo, new PageForward (dest, true));
    return null;
  }
  
  /*
   * onDelete
   * 
   * @param pageInfo
   */
  public String onDelete (PageInfo pageInfo)
  {
    // Forwards to the UserGroup page with the group numbers to delete, or stays on the current
    // page when no row is selected.
    HttpServletRequest request = pageInfo.getServletRequest();
    UserGroupsAdmin admin = (UserGroupsAdmin)getBean (pageInfo);
    // The selection must be copied first, so that getNumSelected below counts this request's
    // selection.
    Hashtable errors = onSubmitForm(pageInfo);
    
    if ((errors != null) && (!errors.isEmpty ()))
    {
      request.setAttribute ("info", errors);
      return request.getParameter ("pageName");
    }
    
    // With zero rows selected, an error is added and the page named by "pageName" is shown again.
    if (admin.getUserGroupsDS().getNumSelected() == 0)   
      return noSelection (pageInfo);
     
      HashMap actProps = new HashMap();
      actProps.put ("event", "delete");
      actProps.put ("oname",(admin.getName()));
      // The selected group numbers come from the data source, filled in by onSubmitForm above.
      actProps.put ("groupnos", (admin.getUserGroupsDS().getSelectedUserGroups()));
      String dest = OsmUtil.getURL (request.getContextPath() + "/console/database/osm/UserGroup",
          pageInfo.getProperties(), actProps);
      setPageForward (pageInfo, new PageForward (dest, true));
      return null;
  }
  
  /*
  * OnAddUser
  * 
  * @param pageInfo 
  */
  public String onAddUser (PageInfo pageInfo)
  {
    // Forwards to the asmOSUser page with event=add and the disk group name.
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap actProps = new HashMap();
    actProps.put ("event", "add");
    actProps.put ("oname", (((UserGroupsAdmin)getBean (pageInfo)).getName()));
    String addUserURL = OsmUtil.getURL (request.getContextPath() 
        + "/console/database/osm/asmOSUser",
        pageInfo.getProperties (), actProps);
    setPageForward (pageInfo, new PageForward (addUserURL, true));
    return null;
  }

  /*
  * onRemoveUser
  * 
  * @param pageInfo 
  */
  public String onRemoveUser (PageInfo pageInfo)
  {
    // Forwards to the asmOSUser page with event=remove; only the event value differs from
    // onAddUser.
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap actProps = new HashMap();
    actProps.put ("event", "remove");
    actProps.put ("oname", (((UserGroupsAdmin)getBean (pageInfo)).getName()));
    String removeUserURL = OsmUtil.getURL (request.getContextPath() 
        + "/console/database/osm/asmOSUser",
        pageInfo.getProperties (), actProps);
    setPageForward (pageInfo, new PageForward (removeUserURL, true));
    return null;
  }
  
  /*
  * onReplaceUser
  * 
  * @param pageInfo 
  */
  public String onReplaceUser (PageInfo pageInfo)
  {
    // Forwards to the asmOSUser page with event=replace and the disk group name.
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap actProps = new HashMap();
    actProps.put ("event", "replace");
    actProps.put ("oname", (((UserGroupsAdmin)getBean (pageInfo)).getName()));
    String addUserURL = OsmUtil.getURL (request.getContextPath() 
        + "/console/database/osm/asmOSUser",
        pageInfo.getProperties (), actProps);
    setPageForward (pageInfo, new PageForward (addUserURL, true));
    return null;
  }
  
  /*
   * getPageHeader
   * 
   * @param pageInfo
   */
  protected String getPageHeader (PageInfo pageInfo)
  {
      NLSUtil.getBundle (OsmObjectMsg.class.getName(), 
                         pageInfo.getServletRequest());

      // The heading text comes from the cached bean, so a bean must be loadable here.
      return ((UserGroupsAdmin) getBean (pageInfo)).getHeader ();
  }

  
  /*
   * sets request attributes
   * 
   * @param pageInfo
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // Parent attributes are set first; everything below adds to them.
    super.setRequestAttributes (pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession();
    UserGroupsAdmin bean = (UserGroupsAdmin) getBean (pageInfo);
    String pageName = pageInfo.getFileName ();

    // Without a bean, only the parent attributes are set: no tabs, URLs or banners.
    if (bean == null) return;

    String selectedTab;
    // The user-groups tab index depends on the bean's version flag: "5" when getVersionGte122 is
    // true, otherwise "4".
    if (bean.getVersionGte122() )
      selectedTab = "5";
    else
      selectedTab = "4";
    request.setAttribute ("selectedTab", selectedTab);  
    // The same bean is published under three attribute names, so each template finds it under the
    // name it expects.
    request.setAttribute ("userGroups", bean);
    
    /* The main bean for adm templates */
    request.setAttribute ("defaultBean", bean);
    
    /* and one for both templates */    
    request.setAttribute("mainEmoBean", bean); 
 
    // checks login role and sets image accordingly
    String tname = request.getParameter ("target");
    String ttype = request.getParameter ("type");
    String targetRole = null;

    // Get SecurityContext 
    EMSecurityContext  SecCntx = EMSecurityContext.getSecurityContext();
    // Obtain target connection and check role during security check
    DBMetaConnection tc = (DBMetaConnection) SecCntx.getTargetConnection (tname, ttype);          
    if (tc != null)
    {
      targetRole = tc.getRole ();
    }

    // The enabled edit icon is shown for role SYSASM or SYSDBA in any case. For example, "sysdba"
    // is enabled, while "normal" or a null role gets the disabled icon.
    if ((targetRole != null) && ((targetRole.equalsIgnoreCase ("sysasm")) ||
        (targetRole.equalsIgnoreCase ("sysdba"))))
    {
      request.setAttribute ("editImage", 
                            request.getContextPath() + 
                            "/images/updateicon_enabled.gif");
    }
    else
    {
      request.setAttribute ("editImage", 
                            request.getContextPath() + 
                            "/images/database/osm/update_dis.png");
    }
    
    // One table is reused for the five tab URLs. Only "event" is overwritten each time, so oname
    // and osmTarget go into every tab URL.
    Hashtable params = new Hashtable();
    if (bean.getName() != null)
        params.put ("oname", bean.getName());
    
    // The target name is read from the cache namespace "" under "asmTargetName"; it is added only
    // when present.
    String osmTargetName = (String)getCachedObject(pageInfo, "",
                                 "asmTargetName");
    if (osmTargetName != null)
    {
        params.put ("osmTarget", osmTargetName);
    }

    // The disks, templates and volumes tabs all point to the diskGroup page and differ only in
    // their event value.
    params.put("event", "disksTab");
    request.setAttribute("disksDest", 
                         OsmUtil.getURL (request.getContextPath() + 
                         "/console/database/osm/diskGroup", 
                         pageInfo.getProperties (), 
                         params));

    params.put("event", "performanceTab");
    request.setAttribute("performanceDest", 
                         OsmUtil.getURL (request.getContextPath() + 
                         "/console/database/osm/diskGroupHealth", 
                         pageInfo.getProperties (), 
                         params));

    params.put("event", "templatesTab");
    request.setAttribute("templatesDest", 
                         OsmUtil.getURL (request.getContextPath() + 
                         "/console/database/osm/diskGroup", 
                         pageInfo.getProperties (), 
                         params));
    
    params.put("event", "filesTab");
    request.setAttribute("filesDest", 
                         OsmUtil.getURL (request.getContextPath() + 
                         "/console/database/osm/filesAdmin", 
                         pageInfo.getProperties (), 
                         params));
    
    params.put("event", "volumesTab");
    request.setAttribute("volumesDest", 
                         OsmUtil.getURL (request.getContextPath() + 
                         "/console/database/osm/diskGroup", 
                         pageInfo.getProperties (), 
                         params));

    // The default URL carries the page properties only, with no extra parameters.
    request.setAttribute("defaultURL", 
                         OsmUtil.getURL (request.getContextPath() 
                     + "/console/database/osm/UserGroupsAdmin", 
                         pageInfo.getProperties (), 
                         null));
    
    // The flex configuration link is built only for a named disk group. A new table is used so
    // that tab parameters such as "event" are not carried into it.
    if (bean.getName() != null)
    {
        params = new Hashtable();
        params.put("dgName", bean.getName());
        if (tname != null)
            params.put("tn", tname);
        if (ttype != null)
            params.put("tt", ttype);
        // The Flex dest page needs the ASM target and type
        if(osmTargetName != null) 
        {
            params.put("osmTarget", osmTargetName);
            String osmTargetType = (String)getCachedObject(
                                           pageInfo, 
                                           "",
                                           "asmTargetType");
            // A cached type that is null or only whitespace is replaced by the "osmType" request
            // parameter.
            if ((osmTargetType == null) || (osmTargetType.trim().isEmpty()))
            {
                osmTargetType =  request.getParameter("osmType");
            }
            
            params.put("osmType", osmTargetType);
        }
        String dest = OsmUtil.getURL (request.getContextPath()
                                      + "/faces/db-asm-flexConfiguration", 
                                      pageInfo.getProperties (), 
                                         params); 
        request.setAttribute("flexConfigPath", dest);
        request.setAttribute("showFlexConfig", bean.getShowFlexConfig());                                         
    }
    
    // Permission flags and banners apply only when the list page itself is rendered.
    if (pageName.equals("/database/osm/userGroups"))
    {
      boolean disableGroup = false;

      // checks if we are connecting from the database homepage
      boolean fromDB = false;

      // fromDB is true only when the page was reached with type "oracle_database".
      if (ttype != null && ttype.equals ("oracle_database"))
      {
        fromDB = true;
      }

      // checks if role is sysdba
      boolean sysDbaLogin = false;

      if (targetRole == null)
        sysDbaLogin = false;
      else
      {
        if (targetRole.equalsIgnoreCase ("sysdba"))
          sysDbaLogin = true;
      }

      // Group operations are disabled only when the page was reached from a database target
      // without a SYSDBA login. For example, type oracle_database with role SYSASM is disabled,
      // while any other target type is enabled.
      disableGroup = fromDB && !sysDbaLogin;
      request.setAttribute ("disableGroupOp", 
                            new Boolean (disableGroup));

      ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), 
                                               request);
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), 
                                            request);
      // A present "updateOK" parameter selects a success message by its value; when no branch
      // matches, the message stays empty.
      if (request.getParameter ("updateOK") != null)
      {
        String mname = request.getParameter ("mname");
        String optionChoice = request.getParameter ("updateOK");
        String replacedUser = request.getParameter ("replacedUser"); // replaced user name
        String newUser = request.getParameter ("newUser");          // new user name
        String removedUser = request.getParameter ("users:trailing:items");
        /* For message */
        String msg = "";
        
        // Branches are tested in order. Because the add branch also matches whenever mname is
        // present, updateOK="remove" together with an mname shows the add message.
        if ("delete".equals (optionChoice))
        {
          MessageFormat msgFmt = new
          MessageFormat (osmrb.getString("DELETE_USERGROUP_SUCC_MSG"),
                         NLSUtil.getClientLocale(request));
          Object[] args = { mname };
          msg = msgFmt.format (args);
        }
        else if ("edit".equals (optionChoice))
        {
          MessageFormat msgFmt = new
          MessageFormat (osmrb.getString("EDIT_USERGROUP_SUCC_MSG"),
                         NLSUtil.getClientLocale(request));
          Object[] args = { mname };
          msg = msgFmt.format (args);
        }
        else if ("create".equals (optionChoice))
        {
          MessageFormat msgFmt = new
          MessageFormat (osmrb.getString("CREATE_USERGROUP_SUCC_MSG"),
                         NLSUtil.getClientLocale(request));
          Object[] args = { mname };
          msg = msgFmt.format (args);
        }
        else if ("add".equals (optionChoice) || mname != null)
        {
          MessageFormat msgFmt = new
          MessageFormat (osmrb.getString("ADD_OS_USER_SUCC_MSG"),
                         NLSUtil.getClientLocale(request));
          Object[] args = { mname };
          msg = msgFmt.format (args);
        }
        else if ("remove".equals (optionChoice) || removedUser != null)
        {
          MessageFormat msgFmt = new
          MessageFormat (osmrb.getString("REMOVE_OS_USER_SUCC_MSG"),
                         NLSUtil.getClientLocale(request));
          // The remove message is formatted without arguments.
          msg = msgFmt.format (null);
        }
        else if ("replace".equals (optionChoice) || 
                 (replacedUser != null && newUser != null))
        {
          MessageFormat msgFmt = new
          MessageFormat (osmrb.getString("REPLACE_OS_USER_SUCC_MSG"),
                         NLSUtil.getClientLocale(request));
          // The replace message takes the old user name first and the new one second.
          Object[] args = { replacedUser, newUser };
          msg = msgFmt.format (args);
        }

        // The banner is published as "info", separate from the "errors" attribute.
        Hashtable info = new Hashtable();
        info.put ("titleText", rb.getString("UPDATE_MESSAGE"));
        info.put ("mainText", msg);

        request.setAttribute ("info", info);
      }
      
      // Only the presence of "sqlError" matters; the text shown comes from the cache namespace of
      // OsmUserController.
      if (request.getParameter ("sqlError") != null)
      {
        Hashtable errors = new Hashtable();
        errors.put ("titleText", 
                    rb.getString("SQL_ERROR"));
        errors.put ("mainText", 
                    (String)getCachedObject(
                    pageInfo,
                    OsmUserController.class.getName(), 
                    "sqlError"));
        request.setAttribute("errors", errors);
      }   
    }
  }
  
  
  
  /*
   * getServicedAsmDest
   * 
   * @param pageInfo
   */
  protected String getServicedAsmDest(PageInfo pageInfo)
  {
    // Builds the URL back to the user-groups view of the ASM target, with event "groupsTab" and
    // the current oname.
    HttpServletRequest request = pageInfo.getServletRequest();
    String targetName = (String)getCachedObject(pageInfo, 
                                                "", 
                                                "asmTargetName");
    // The cached target name wins; the "osmTarget" parameter is used only when nothing is cached.
    if (targetName == null)
        targetName = request.getParameter("osmTarget");
    String targetType = (String)getCachedObject(pageInfo, 
                                                "", 
                                                "asmTargetType");
    // As in setRequestAttributes, a blank or null cached type falls back to "osmType".
    if ((targetType == null) || (targetType.trim().isEmpty()))
    {
        targetType =  request.getParameter("osmType");
    }
    HashMap actProps = new HashMap();
    actProps.put("target", targetName);
    actProps.put("type", targetType);
    actProps.put("event" , "groupsTab");
    actProps.put("oname", request.getParameter ("oname"));
    // Unlike the other URLs here, only these four properties are encoded; page properties are not
    // added.
    return URLUtil.getURL (request.getContextPath() + 
                           "/console/database/osm/userGroupsAdmin", 
                           actProps);
  }

  
  /*
   * isVersionGte11g
   * 
   * @param pageInfo
   */
  protected boolean isVersionGte11g (PageInfo pageInfo)
  {
    // Returns true whatever the page.
    return true;
  }

  
  /*
   * isVersionGte11gTB
   * 
   * @param pageInfo
   */
  protected boolean isVersionGte11gTB(PageInfo pageInfo)
  {
    // Returns true whatever the page.
    return true;
  }
  
  /*
   * getHeader
   * 
   * @param pageInfo
   */
  protected String getHeader (PageInfo pageInfo)
  {
    //Do nothing
      return null;
  }

  /*
   * get Navigator Path
   * 
   * @param pageInfo
   */
  public Link[] getNavigatorPath (PageInfo pageInfo)
  {
    // Target links are added first, then the disk group link, so the path runs from target to disk
    // group in that order.
    Vector links = new Vector();
    OsmLinkFactory.addTargetLinks(pageInfo, links, true);
    /* Diskgroup link */
    OsmLinkFactory.addDiskGroupLink(pageInfo, links,
        ((UserGroupsAdmin)getBean(pageInfo)).getName(),
        ((UserGroupsAdmin)getBean(pageInfo)).getHeader());
    
    // The array is sized from the vector and filled in insertion order.
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }
  
  /*
   * getHelptopic
   * 
   * @param pageInfo
   */
  protected String getHelpTopic (PageInfo pageInfo)
  {
      // A fixed help topic, the same for every event on this page.
      return "oemdba_consens_automated_storage_management_diskgroup_access_control_page";
  }

  /**
   * Adds the localized NO_SELECTION error to the request and returns the current page name, so the
   * same page is shown again with the error.
   */
  private String noSelection (PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String error = getString (request,"NO_SELECTION");
    addErrorsToRequest (error, null, pageInfo, request);
    return request.getParameter ("pageName");
  }

  /* the Category object */
  private static Category s_log =
    Category.getInstance("osm.osmUsers");
  
  /**
   * Holds the same text as the event value used for the volumes tab URL.
   */
  private static final String VOLUMES_TAB = "volumesTab";
}
