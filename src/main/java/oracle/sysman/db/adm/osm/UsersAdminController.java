/*
 * Drives the user-administration pages for a storage target: it dispatches page events, validates
 * row selection, forwards to the single-user page, and fills request attributes for the list JSP.
 * One UsersAdmin bean is kept in the controller cache under "usersAdminBean". getBean builds that
 * bean lazily, and every action method reaches the same instance and its ACLUsersDataSource
 * through it. onEvent sends createUser, editUser and deleteUser to their handlers and anything
 * else to the list reload. The edit and delete handlers first run onSubmitForm, which copies the
 * posted table selection into the cached data source, so the selected users they read afterwards
 * come from that step. setRequestAttributes turns the updateOK and sqlError parameters into
 * message tables for the list page.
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
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.osm.ACLUsersDataSource;
import oracle.sysman.emo.adm.osm.OsmConst;
import oracle.sysman.emo.adm.osm.OsmUtil;
import oracle.sysman.emo.adm.osm.UsersAdmin;

import org.apache.log4j.Category;

/**
 * Because it implements OsmConst, that interface's constants can be used here without
 * qualification.
 */
public class UsersAdminController extends OsmController implements
    OsmConst
{
  /*
   * Method to get the UserBean object
   */
  protected Object getBean(PageInfo pageInfo)
  {
    // Each caller within one cache lifetime gets the same UsersAdmin, so the selection set by
    // onSubmitForm is seen later by the edit and delete handlers.
    Object x =this.getCachedObject(pageInfo,"usersAdminBean");
    
    if (x == null)
    {
      // The login role is set before the bean is cached, so every later cache hit carries it.
      x = new UsersAdmin(pageInfo,this.getOSMConnection(pageInfo));
      ((UsersAdmin)x).setLoginRole(getLoginRole(pageInfo));

      this.setCachedObject(pageInfo, "usersAdminBean", x);
    }
    
    return x;
  }

  /*
   * Method to get the users data source of the bean
   */
  public ACLUsersDataSource getOsmUsersDS(PageInfo pageInfo)
  {
    UsersAdmin obj = (UsersAdmin)getBean(pageInfo);
    
    if (obj != null)
      return obj.getOsmUsersDS();
    else
      return null;
  }

  /*
   * Method to reset the osmUsers bean
   */
  protected void resetBean(PageInfo pageInfo)
  {
    // Clears both cached entries: the bean and the "selectedUsers" list that onDeleteUser stores,
    // so a reset also drops any pending delete selection.
    super.resetBean(pageInfo);
    
    this.removeCachedObject(pageInfo, "usersAdminBean" );
    this.removeCachedObject(pageInfo, "" , "selectedUsers");
  }

  /**
   * No forward events are handled by this controller.
   */
  protected PageForward handleFwdEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    return null;
  }

   /**
   * Common method for osm user pages
   */
  protected String onEvent(String event, PageInfo pageInfo)throws ServletException, IOException
  {
    String newPage = null;

    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    // Only the default branch writes into this table; the create, edit and delete handlers report
    // problems through their own "info" attribute.
    Hashtable          errors  = new Hashtable();
    
    // Matching is exact and case-sensitive; any event other than the three user actions falls
    // through to reloading the list page.
    if (event.equals("createUser"))
    {
      newPage = onCreateUser(pageInfo);
    }
    else
    {
      if (event.equals("editUser"))
      {
        newPage = onEditUser(pageInfo);
      } 
      else 
      {
        if (event.equals("deleteUser"))
        {
          newPage = onDeleteUser(pageInfo);
        }
        else  // default event
        { 
          newPage = handleShowUsers(pageInfo,errors);
        }
      }
    }
    
    // add errors (if any) to the request
    if (errors != null && !errors.isEmpty())	
    { 
      // The attribute is set only when there is something to report, so its presence alone tells
      // the page an error occurred.
      request.setAttribute("errors", errors);
    }    
    
    return newPage;
  }

  /**
  * Common method to setup UI processing stats before forward to proper JSP.
  */
  protected String handleShowUsers(PageInfo          pageInfo, Hashtable errors)
  {
    // Resetting first discards the cached bean, so the list is rebuilt from a new UsersAdmin using
    // the current connection rather than showing stale rows.
    resetBean(pageInfo);

    UsersAdmin obj = (UsersAdmin)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle dbrb   = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

    try
    {
      if(obj != null)
      {
        ACLUsersDataSource ds = obj.getOsmUsersDS();
        // The connection is handed to the data source before initialize is called, because the
        // cached bean may have been built with a different request's pageInfo.
        ds.setOSMConnection(getOSMConnection(pageInfo));
        ds.initialize();
      }
    }
    catch (Exception e)
    {
      // Any failure while loading, including a connection error, is logged and reported with its
      // message instead of being rethrown, so the list page still renders.
      s_log.error("Failed to load the users data source", e);
      // Some exceptions carry no message; then toString is shown instead, which gives at least the
      // exception's class name.
      String detail = e.getMessage();
      errors.put("titleText", dbrb.getString("ERROR") );
      errors.put("mainText", detail != null ? detail : e.toString());
    }

    // The list page is returned whether loading succeeded or failed; on failure the page receives
    // the errors table through onEvent.
    return "/database/osm/osmUsers";
  }

  /**
  * Common method for data source pages
  */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    // Returns an empty table when the submission is valid; callers treat any non-empty result as a
    // validation failure.
    HttpServletRequest request  = pageInfo.getServletRequest();
    String             pageName = request.getParameter("pageName");
    Hashtable          errors   = new Hashtable();

    ACLUsersDataSource ds = getOsmUsersDS(pageInfo);
    ResourceBundle     rb = NLSUtil.getBundle( DBObjectMsg.class.getName(), request);
    ResourceBundle     osmrb = NLSUtil.getBundle( OsmObjectMsg.class.getName(), request);

    // Reads the selection posted for the table named osmUsersDS and stores the selected row
    // indices on the cached data source.
    ServletRequestDataSet selectDS =new ServletRequestDataSet(request,"osmUsersDS");
    //Load the selection state into datasource.
    int[] selections = SelectionUtils.getSelectedIndices(selectDS);   

    //Set the selection state.
    ds.setSelected(selections);

    /*
     * retrieve event
     */
    String event = request.getParameter("event");    
    // A missing event becomes "", so the equals checks below cannot throw and an empty event still
    // requires a selection.
    if (event == null)   
      event = "";
    // determine if we need to check for data
    if ( !(   event.equals("sort") ||  event.equals("goto") ) )
    {
      // Only sort and goto may be submitted with nothing selected; every other event, including
      // the empty one, needs at least one row.
      if (!ds.hasSelection()) //none has been selected
      {
        errors.put("titleText", rb.getString("VALIDATION_ERROR"));
        errors.put("mainText", rb.getString("ERROR_SELECT_VALUES"));
        return errors;
      }
    }
    
    // Edit accepts exactly one row: with three rows selected it returns SINGLE_SELECTION_USER, and
    // zero rows was already rejected above.
    if((event.equals("editUser") && (ds.getNumSelected() > 1) ))
    {
      errors.put("titleText", rb.getString("VALIDATION_ERROR") );
      errors.put("mainText", osmrb.getString("SINGLE_SELECTION_USER"));
      return errors;
    }


    return errors;
  }
  /*
   * Forwards to the create user page
   */
  public String onCreateUser(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
   
    // The cancel link returns to this users list with the same page properties.
    String cancelUrl  = OsmUtil.getURL(request.getContextPath()+"/console/database/osm/UsersAdmin",pageInfo.getProperties(),null);

    HashMap userMap = new HashMap();
    userMap.put("cancelURL",cancelUrl);
    userMap.put("event","create");
    userMap.put("optionChoice","createUser");

    // Create needs no selection; the user page is told event=create and optionChoice=createUser.
    String createURL = OsmUtil.getURL(request.getContextPath()+"/console/database/osm/osmUser",pageInfo.getProperties(),userMap);

    // Returning null means no JSP name; navigation is carried by the PageForward set on pageInfo.
    setPageForward(pageInfo,new PageForward(createURL,true));
    return null;
  }
  

  public String onEditUser(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ACLUsersDataSource bean = getOsmUsersDS(pageInfo);
    
    // This call must come before getSelectedUser, because it is what loads the posted selection
    // into the cached data source.
    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
    {
      request.setAttribute("info", errors);
      // On failure the user stays on the submitting page, and the message goes under "info" rather
      // than "errors".
      return request.getParameter("pageName");
    }
    
    String cancelUrl  = OsmUtil.getURL(request.getContextPath()+"/console/database/osm/UsersAdmin",pageInfo.getProperties(),null);

    HashMap userMap = new HashMap();
    // The single selected user is passed to the user page as the oname parameter.
    userMap.put("oname", bean.getSelectedUser());
    userMap.put("event","edit");
    userMap.put("cancelURL", cancelUrl);
    userMap.put("optionChoice","editUser");

    String editURL = OsmUtil.getURL(request.getContextPath()+"/console/database/osm/osmUser",pageInfo.getProperties(),userMap);

    setPageForward(pageInfo,new PageForward(editURL,true));

    return null;

  }

  public String onDeleteUser(PageInfo pageInfo)
  {
    HttpServletRequest  request = pageInfo.getServletRequest();

    ACLUsersDataSource ds = getOsmUsersDS(pageInfo);
    
    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
    {
      request.setAttribute("info", errors);
      return request.getParameter("pageName");
    }
    String cancelURL  = OsmUtil.getURL(request.getContextPath()+"/console/database/osm/UsersAdmin",pageInfo.getProperties(),null);
    // The list of selected users travels through the cache, not the URL, under the empty
    // namespace; resetBean removes it again.
    setCachedObject(pageInfo, "" , "selectedUsers", ds.getSelectedUsersList());
    HashMap userMap = new HashMap();
    userMap.put("event","delete");
    userMap.put("cancelURL",cancelURL);

    String deleteURL = OsmUtil.getURL(request.getContextPath()+"/console/database/osm/osmUser",pageInfo.getProperties(),userMap);

    setPageForward(pageInfo,new PageForward(deleteURL,true));

    return null;
  }
  

  protected String getPageHeader(PageInfo pageInfo)
  { 
    ResourceBundle rb = NLSUtil.getBundle( OsmObjectMsg.class.getName(), pageInfo.getServletRequest());
    
    // Always uses the OSM label, unlike getHeader, which switches its label on the target type.
    return rb.getString("OSM") + ": " + OsmUtil.getTargetName(pageInfo);
  } 

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession();

    UsersAdmin bean = (UsersAdmin)getBean(pageInfo);
    String pageName=pageInfo.getFileName();
    // With no bean, none of the attributes below are set, and the success and SQL error messages
    // are skipped as well.
    if(bean == null)
    {
      return;
    }
    else
    {
      // The same bean is published under three attribute names, so pages can refer to it by any of
      // them.
      request.setAttribute("usersAdminBean", bean);    
      
      request.setAttribute("defaultBean", bean);    
      
      request.setAttribute("mainEmoBean", bean);    
    
	
      // Sitemap Dest
      Hashtable params = new Hashtable();
      params.put("event", "doLoad");
      params.put("fromAsm", "true");


      String type = (String)pageInfo.getProperties().get("type");
      // A "type" property of osm_instance selects the single-instance home; any other value,
      // including a missing one, selects the cluster home.
      String path = "osm_instance".equals(type)? "/faces/db-asm-home" : "/faces/db-clusterasm-home";
      String sitemapPath =
      OsmUtil.getURL(request.getContextPath() + path,
      pageInfo.getProperties(),
      params);

      request.setAttribute("sitemapDest", sitemapPath);

        
      //Tabs dest
      request.setAttribute("adminDest",URLUtil.getURL(
                  request.getContextPath() + "/console/database/osm/osmAdmin", 
                  pageInfo.getProperties() )
      );
      request.setAttribute("healthDest",OsmUtil.getURL(
      request.getContextPath() + "/console/database/osm/osmHealth",
      pageInfo.getProperties(),(HashMap)null));
      request.setAttribute("configDest",
      OsmUtil.getURL(request.getContextPath() + "/console/database/osm/osmConfig",pageInfo.getProperties(),(HashMap)null));
      request.setAttribute("ofsDest",
      OsmUtil.getURL(request.getContextPath() + "/console/database/osm/osmOfs",pageInfo.getProperties(),(HashMap)null));
      // defaultURL points back to this users list, built the same way as the cancel links.
      request.setAttribute("defaultURL",OsmUtil.getURL(request.getContextPath()+"/console/database/osm/UsersAdmin",pageInfo.getProperties(),(HashMap)null));
      
      request.setAttribute("mdConfigDest",OsmUtil.getURL(request.getContextPath()+"/console/database/osm/osmMetadataConfig",pageInfo.getProperties(),(HashMap)null));

      request.setAttribute("header",this.getHeader(pageInfo));
      request.setAttribute("OsmInstanceBean", getOsmInstanceBean(pageInfo));
    }

       
    
    // special processing based on the jsp page 
    if (pageName.equals("/database/osm/osmUsers"))
    {
      //
      // Display a message if operation was performed ok
      //
      ResourceBundle osmrb = NLSUtil.getBundle( OsmObjectMsg.class.getName(), request);
      ResourceBundle rb = NLSUtil.getBundle( DBObjectMsg.class.getName(), request);

      String msg = "";
      // updateOK carries the operation code. For example, updateOK=EDIT_USER with oname=u1 formats
      // EDIT_USER_SUCC_MSG with the USER label and u1.
      if (request.getParameter("updateOK") != null)
      {
        String oname = request.getParameter("oname");
        String optionChoice = request.getParameter("updateOK");
	MessageFormat msgFmt;
        Object args[];
        if (optionChoice.equals("DELETE_USER"))
        {
          // Delete uses the onames parameter and the plural USER_USERS label, because several
          // users may have been removed.
          String onames = request.getParameter("onames");
          msgFmt = new MessageFormat(osmrb.getString("DELETE_SUCC_MSG"),  NLSUtil.getClientLocale(request));
	  args = new Object[]{ osmrb.getString("USER_USERS"), onames };
          msg = msgFmt.format(args);
        }
        else 
        {
          if (optionChoice.equals("EDIT_USER"))
          {
            msgFmt = new MessageFormat(osmrb.getString("EDIT_USER_SUCC_MSG"),  NLSUtil.getClientLocale(request));
  	    args = new Object[]{ osmrb.getString("USER"), oname };
            msg = msgFmt.format(args);
	  }
          else if (optionChoice.equals("CREATE_USER"))
          {
            msgFmt = new MessageFormat(osmrb.getString("CREATE_USER_SUCC_MSG"),  NLSUtil.getClientLocale(request));
  	    args = new Object[]{ osmrb.getString("USER"), oname };
            msg = msgFmt.format(args);
	  }
	  else
	  {
              // Any other code X is looked up as X_SUCC_MSG with the DISKGROUP label; a code with
              // no such key makes getString throw MissingResourceException.
              msgFmt = new MessageFormat(osmrb.getString(optionChoice+"_SUCC_MSG"), NLSUtil.getClientLocale(request)); 
             	  args = new Object[]{ osmrb.getString("DISKGROUP"), oname };
		  msg = msgFmt.format(args);
           } 
        }
        Hashtable info = new Hashtable();
        info.put("titleText", rb.getString("UPDATE_MESSAGE"));
        info.put("mainText", msg);

        request.setAttribute("info", info);
      }
      // The parameter only signals an error; the message text itself is read from the cache entry
      // that OsmUserController's namespace holds under "sqlError".
      if (request.getParameter("sqlError") != null)
      {
        Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", (String)getCachedObject(pageInfo, OsmUserController.class.getName(), "sqlError"));

        request.setAttribute("errors", errors);
      }
    }
  }

  protected boolean isVersionGte11g(PageInfo pageInfo)
  {
  // Returns true without looking at pageInfo.
  return true;
  }

  protected boolean isVersionGte11gTB(PageInfo pageInfo)
  {
  // Returns true without looking at pageInfo.
  return true;
  } 
  protected String getHeader(PageInfo pageInfo)
  {
    ResourceBundle rb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), pageInfo.getServletRequest());
    // The osm_instance target type gets the OSM label; every other type gets the CASM_TARGET_TYPE
    // label.
    String targetType = OsmUtil.getTargetType(pageInfo);

    //Database Instance based ASM
    //ASM Instance
    if (targetType.equals("osm_instance"))
      return rb.getString("OSM") +": "+ OsmUtil.getTargetName(pageInfo);


    //RAC_ASM
    return rb.getString("CASM_TARGET_TYPE") +": "+ OsmUtil.getTargetName(pageInfo);
  }


  /**
  * Get a vector of the links to display in the navigation path at the top of the page.
  * @param pageInfo The pageInfo for the current request.
  * @return An array of Link objects.
  */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Vector links   = new Vector();
    String pageName = pageInfo.getFileName();
    

      // The path is chosen by JSP file name. Outside enterprise mode, the list, create and edit
      // pages end up with an empty path.
      if ("/database/osm/osmRacSelection".equals(pageName))
      {
        OsmLinkFactory.addTargetLinks(pageInfo, links, true);
      }
      else if ("/database/osm/osmUsers".equals(pageName))
      {
        if ( EMServletUtil.isEnterpriseMode() )
        {
          OsmLinkFactory.addTargetLinks( pageInfo, links, true );
        }

      }
      else if ("/database/osm/createUser".equals(pageInfo.getFileName()))
      {
        if ( EMServletUtil.isEnterpriseMode())
        {
          OsmLinkFactory.addTargetLinks(pageInfo, links, true);

          // After the target links, a further Link with text "dummy" is appended, so this path has
          // one more entry than the list page's path.
          Link tmpLink = new Link();
          tmpLink.setText("dummy");
          links.addElement(tmpLink);
        }
      }
      else if ("/database/osm/editUser".equals(pageInfo.getFileName()))
      {
        if ( EMServletUtil.isEnterpriseMode())
        {
          OsmLinkFactory.addTargetLinks(pageInfo, links, true);

          Link tmpLink = new Link();
          tmpLink.setText("dummy");
          links.addElement(tmpLink);
        }
      }     
      else
      {
      // Tab links
      OsmLinkFactory.addTabsInfo(pageInfo, links);
      }

    // Finish off the navigation path
    Link[] path = new Link[links.size()];
    // copyInto keeps insertion order, so the links appear in the order they were added.
    links.copyInto(path);
    return path;
  }

  protected String getHelpTopic(PageInfo pageInfo)

  {
  String helpTopic = null;
  HttpServletRequest request = pageInfo.getServletRequest();
  String pageName = pageInfo.getFileName();

  if ( pageName == null )
  {
    return null;
  }

  // The cluster check on the request's type parameter takes precedence over the page name; for
  // example, a cluster request on osmUsers gets the rac topic.
  if("osm_cluster".equals(request.getParameter("type"))){
   //cluster asm
   helpTopic="rac_cs_cluster_asm_users_page";
  } 
  else if(pageName.equals("/database/osm/osmUsers"))
   {
     helpTopic="oemdba_consens_automated_storage_management_users_page";
   }

  // Stays null for pages that match neither branch.
  return helpTopic;
  }


    /**
     * Logger shared by all instances; handleShowUsers uses it to record load failures.
     */
    private static Category s_log = Category.getInstance("osm.osmUsers");
}
