/*
 * Drives the pages for adding, removing and replacing operating-system users on an ASM disk group,
 * with one AsmSystemUser bean per user flow. getBean caches that bean under instanceKey and builds
 * it on first use through getNewBean, either as a new object or by loading an existing one named
 * by the "oname" parameter. onEvent resets the bean for add, remove or replace and stamps its SQL
 * option, then routes to the form page. It sends showSql, finishShowSql and apply to their
 * handlers, which read the form through onSubmitForm before previewing or committing. A successful
 * apply forwards to the user-groups admin page with the changed names as parameters.
 */
package oracle.sysman.db.adm.osm;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.osm.AsmSystemUser;
import oracle.sysman.emo.adm.osm.OsmConst;
import oracle.sysman.emo.adm.osm.OsmUtil;

public class AsmOSUserController extends OsmController implements OsmConst, JspConstants
{

  /**
   * Returns the cached bean, creating and caching one only when none exists; a null result from
   * getNewBean is not cached, so the next call tries to build it again.
   */
  protected Object getBean(PageInfo pi)
  {
    HttpServletRequest r = pi.getServletRequest();
    String event = r.getParameter("event");
    Object bean = getCachedObject(pi, instanceKey);

    if (bean == null)
    {
      // event may be null here when no "event" parameter was sent; getNewBean allows for that.
      bean = getNewBean(pi, event);
      if (bean != null)
      {
        AsmSystemUser di = (AsmSystemUser) bean;
        setCachedObject(pi, instanceKey, di);
      }
    }

    return bean;
  } //getBean

  /**
   * Builds a bean for the "oname" parameter: the "create" event asks the factory for a blank
   * object, and any other event loads the existing object by name. In both cases the bean gets the
   * connection and client locale before initialize() runs. On AdminObjectException the request
   * gets an "errors" table whose texts are literal keys, not bundle lookups, and whatever object
   * was obtained so far is returned.
   */
  protected Object getNewBean(PageInfo pi, String event)
  {
    // Get the session
    HttpServletRequest request =  pi.getServletRequest();
    request.getSession(true);

    // Get the name of the object
    String name = request.getParameter("oname");

    AdminObject ado = null;
    // Get a new or the existing object
    try
    {
      if ("create".equals(event))
      {
        ado = AdminObjectFactory.getObjectForCreate(AsmSystemUser.class.getName());

        if (ado instanceof DBObject)
        {
          AsmSystemUser dbobj = (AsmSystemUser) ado;
          dbobj.setName(name);
          dbobj.setEMConnection(getOSMConnection(pi));
          dbobj.setLocale(NLSUtil.getClientLocale(request));
          dbobj.initialize();

        }
      }

      else
      {
        AdminObjectContext aoc = new AdminObjectContext();

        ado = AdminObjectFactory.getExistingObject(AsmSystemUser.class.getName(), name,aoc , false);


        if (ado instanceof DBObject)
        {
          AsmSystemUser dbobj = (AsmSystemUser) ado;
          dbobj.setName(name);

          dbobj.setEMConnection(getOSMConnection(pi));
          dbobj.setLocale(NLSUtil.getClientLocale(request));
          dbobj.initialize();
        }
      } //else
    } //try

    catch (AdminObjectException aoex)
    {
      Hashtable errors = new Hashtable();
      errors.put("titleText", "SQL_ERROR");
      String errorString = "FAILED_TO_INITIALIZE" + aoex.getMessage();
      errors.put("mainText", errorString);
      request.setAttribute("errors", errors);

    }

    return ado;

  } //getNewBean


  /**
   * Clears the cached bean and the cached "optionChoice", so the next getBean builds a fresh
   * object from the current request.
   */
  protected void resetBean(PageInfo pi)
  {
    super.resetBean(pi);
    removeCachedObject(pi, instanceKey);
    removeCachedObject(pi, "optionChoice");

  } //resetBean

  /**
   * Each event string matches at most one branch, and newPage stays null for unknown events. add,
   * remove and replace first reset the bean, so the bean for the new flow is rebuilt from this
   * request's "oname" before its SQL option is set.
   */
  protected String onEvent(String event, PageInfo pi) throws ServletException, IOException
  {
    String newPage = null;
    HttpServletRequest request  = pi.getServletRequest();

    String currentPage   = request.getParameter("pageName");
    Hashtable errors = new Hashtable();


    // Publishes the raw event so pages can tell which flow is active.
    request.setAttribute("optionChoice", event);

    if ("add".equals(event))
    {
      resetBean(pi);
      AsmSystemUser   bean =(AsmSystemUser) getBean(pi);
      if (bean != null)
      {
        bean.setSqlOption("ADD_USER");
      }
      newPage = "/database/osm/addOsUser";
    }

    if ("remove".equals(event))
    {
      resetBean(pi);
      AsmSystemUser   bean =(AsmSystemUser) getBean(pi);
      if (bean != null)
      {
        bean.setSqlOption("REMOVE_USER");
      }
      newPage = "/database/osm/removeOsUser";
    }

    if ("replace".equals(event))
    {
      resetBean(pi);
      AsmSystemUser   bean =(AsmSystemUser) getBean(pi);
      if (bean != null)
      {
        bean.setSqlOption("REPLACE_USER");
      }
      newPage = "/database/osm/replaceOsUser";
    }
    else if (event.equals("showSql"))
    {
      newPage = handleShowSql(pi);
    }
    else if (event.equals("finishShowSql"))
    {
      newPage = handleFinishShowSql(pi);
    }
    else if (event.equals("apply"))
    {
      newPage = handleApply(pi);
    }

    return newPage;
  }////onEvent

  /**
   * Exposes the one bean under three attribute names used by different page fragments, and builds
   * two URLs. cancelURL returns to the user-groups admin page with event=cancel, the object name
   * and optionChoice=createUserGroup. defaultURL points back at this controller. Nothing is set
   * when no bean could be built.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {


    super.setRequestAttributes(pageInfo);


    HttpServletRequest  request = pageInfo.getServletRequest();
    request.getSession();
    AsmSystemUser   bean = (AsmSystemUser)getBean(pageInfo);
    String              pageName = pageInfo.getFileName();

    if (bean == null)
    {
      return;
    }



    // Add the bean to the request
    request.setAttribute("asmSystemUser", bean);
    request.setAttribute("defaultBean", bean);
    request.setAttribute("mainEmoBean", bean);

    HashMap inputParams = new HashMap();
    inputParams.put("event","cancel");


    inputParams.put("oname",((AsmSystemUser)getBean(pageInfo)).getName());
    inputParams.put("optionChoice","createUserGroup");
    String cancelURL = OsmUtil.getURL((request.getContextPath() + "/console/database/osm/UserGroupsAdmin"),pageInfo.getProperties(), inputParams);
    request.setAttribute("cancelURL", cancelURL);
    String defaultURL = OsmUtil.getURL((request.getContextPath() + "/console/database/osm/asmOSUser"),pageInfo.getProperties(), null);
    request.setAttribute("defaultURL", defaultURL);


  } // setRequestAttributes

  /**
   * Breadcrumbs are target links, then a groups link labelled with getHeader, then a leaf for the
   * current page. The add page gets ADD_USER and the remove page gets REMOVE_USER. Every other
   * page, replace included, falls to REPLACE_USER. The show-SQL and confirmation pages, or a
   * missing bean, get no path.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    String              pageName = pageInfo.getFileName();

    AsmSystemUser   bean     = (AsmSystemUser)getBean(pageInfo);
    HttpServletRequest  request  = pageInfo.getServletRequest();
    ResourceBundle      rb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
    if (pageName.equals("/database/showSQL") || pageName.equals("/database/osm/osmConfirmation") || bean == null)

    {
      return null;
    }



    Vector links  = new Vector();
    OsmLinkFactory.addTargetLinks(pageInfo,links,true);



    OsmLinkFactory.addGroupsLink(pageInfo,links,bean.getName(),getHeader(pageInfo));

    Link tmpLink = new Link();

    if (pageName.equals("/database/osm/addOsUser"))
    {
       tmpLink.setText(rb.getString("ADD_USER"));
    }
    else if (pageName.equals("/database/osm/removeOsUser"))
    {
        tmpLink.setText(rb.getString("REMOVE_USER"));
    }
    else
    {
        tmpLink.setText(rb.getString("REPLACE_USER"));
    }

    links.addElement(tmpLink);

    Link[] path = new Link[links.size()];
    links.copyInto(path);

    return path;


  } // getNavigatorPath

  /**
   * Formats the localized EDIT_DG pattern with the bean name in the client locale. For example, a
   * pattern "Edit {0}" with name DATA gives "Edit DATA". Without a bean the argument is "", so the
   * placeholder becomes empty.
   */
  protected String getHeader(PageInfo pageInfo)
  {

    AsmSystemUser   bean     = (AsmSystemUser)getBean(pageInfo);
    String msgID = "EDIT_DG";
    HttpServletRequest  request   = pageInfo.getServletRequest();
    Object[]            msgargs   = new Object[1];


    // Add the name to the message
    if (null != bean)
    {
      msgargs[0] = bean.getName();
    }
    else
    {
      msgargs[0] = "";
    }


    String    header = "";
    MessageFormat   msgFmt = null;

    if (null != msgID)
    {
      msgFmt = new MessageFormat(getString(msgID,pageInfo), NLSUtil.getClientLocale(request));
    }
    if (null != msgFmt)
    {
      header = msgFmt.format(msgargs);
    }

    return header;

  } // getHeader

  /**
   * The add and remove pages get their own titles; the replace page and all others use the
   * name-based header.
   */
  protected String getPageHeader(PageInfo pageInfo)
  {

    AsmSystemUser   bean = (AsmSystemUser)getBean(pageInfo);
    String pageName = pageInfo.getFileName();

    if ("/database/osm/addOsUser".equals(pageName))
    {
      return getString("ADD_USER", pageInfo);
    }

    else if ("/database/osm/removeOsUser".equals(pageName))
    {
      return getString("REMOVE_USER", pageInfo);
    }

    return getHeader(pageInfo);
  }

  /**
   * Reports true for every page, without checking the connected version.
   */
  protected boolean isVersionGte11g(PageInfo pageInfo)
  {
    return true;
  }

  /**
   * Likewise always true, independent of the page.
   */
  protected boolean isVersionGte11gTB(PageInfo pageInfo)
  {
    return true;
  }

  // Reads the available and selected user lists of the remove page
  // from the request into the bean.

  protected Hashtable onSubmitForm(PageInfo pi)
  {


    HttpServletRequest request       = pi.getServletRequest();
    String             strCurrentPage = request.getParameter("pageName");
    Hashtable          errors         = new Hashtable();



    AsmSystemUser osuser = (AsmSystemUser)getBean(pi);

    //Populate from fields.

    errors = super.onSubmitForm(pi);



    // Users available and selected for removal
    if ( strCurrentPage.equals("/database/osm/removeOsUser"))
    {
      // Both shuttle lists arrive as one ;-separated string. StringTokenizer drops empty tokens,
      // so "u1;;u2" yields two items and "" yields an empty list. A missing parameter leaves the
      // bean's list unchanged.
      String sOSUserList = request.getParameter("users:leading:items");
      // got the user list as object
      if (sOSUserList != null)
      {
        // the users come as list items separated by ;

        // Now break them on ";" if any to find out the value
        StringTokenizer st = new StringTokenizer(sOSUserList, ";");


        // we need a collection
        ArrayList osuserList = new ArrayList();
        while (st.hasMoreTokens())
        {
          String rolename = st.nextToken();
          // wrap the value as dictionary data with this text
          DictionaryData dataItem = new DictionaryData();
          // text and value are the same user name, since the shuttle shows and submits the name
          // itself.
          dataItem.put("text", rolename);
          dataItem.put("value", rolename);

          osuserList.add(dataItem );
        }

        osuser.setAvailableUsers (osuserList);
      }

      // Same parsing for the right-hand list, which holds the users chosen for removal.
      sOSUserList = request.getParameter("users:trailing:items");
      // got the user list as object
      if (sOSUserList != null)
      {
        // the users come as list items separated by ;

        // Now break them on ";" if any to find out the value
        StringTokenizer st = new StringTokenizer(sOSUserList, ";");


        // we need a collection
        ArrayList osuserList = new ArrayList();
        while (st.hasMoreTokens())
        {
          String rolename = st.nextToken();
          // wrap the value as dictionary data with this text
          DictionaryData dataItem = new DictionaryData();
          dataItem.put("text", rolename);
          dataItem.put("value", rolename);

          osuserList.add(dataItem );
        }

        osuser.setSelectedUsers (osuserList);
      }
    }


    return errors;

  } // onSubmit

  /**
   * Validation errors send the user back to the form page with "errors" set. Otherwise it prepares
   * the SQL page attributes and reads the bean's SQL list. A list that is empty, or holds a single
   * "" element, means nothing changed. In that case the form is shown again with an "info" message
   * instead of the SQL page.
   */
  protected String handleShowSql(PageInfo pi) throws ServletException, IOException
  {

    Hashtable   errors  = new Hashtable();

    errors = onSubmitForm(pi);
    Vector sql = null;
    HttpServletRequest request = pi.getServletRequest();

    if (errors != null && (! errors.isEmpty()))
    {
      if (errors != null && (! errors.isEmpty()))
      {
        request.setAttribute("errors", errors);
      }
      return getFormPage(request.getParameter("pageName"), pi);
    }

    // Compose the sql
    onShowSql(pi);

    Object bean      =  getBean(pi);

    String pageName = request.getParameter("pageName");
    if (pageName == null)
    {
      pageName = pi.getFileName();
    }

    if (bean instanceof DBObject)
    {
      DBObject dbo = (DBObject) bean;
      sql = dbo.getSqlList();
    }
    // Example: a list holding [""] has size 1 and an empty first element, so it takes the info
    // branch rather than the SQL page.
    if (sql != null && (!sql.isEmpty()) && (!(sql.size() == 1 && sql.elementAt(0).equals(""))))
    {
      return "/database/showSQL";
    }
    else
    {
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      if (errors == null)
      {
        errors = new Hashtable();
      }
      errors.put("titleText", rb.getString("INFORMATION"));
      errors.put("mainText", rb.getString("RESTORED_ORIGINAL"));
      request.setAttribute("info", errors);
      return getFormPage(request.getParameter("pageName"), pi);
    }
  }

  /**
   * Sets the bean and a Back URL for the shared show-SQL page, which has no controller state of
   * its own.
   */
  protected void onShowSql(PageInfo pi) throws ServletException, IOException
  {
    HttpServletRequest request = pi.getServletRequest();
    AsmSystemUser dgObj = (AsmSystemUser)getBean(pi);
    request.setAttribute("mainEmoBean", dgObj);
    String backURL = getBackURL(pi);
    request.setAttribute("backURL", backURL);
  }

  /**
   * The Back link re-enters this controller with event=finishShowSql and prevPage set to the
   * current form page, so handleFinishShowSql can return there. The object name and optionChoice
   * are carried along only when a bean exists.
   */
  protected String getBackURL(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();
    String currentPage = request.getParameter("pageName");
    String cancelURL = request.getParameter("cancelURL");
    String action = request.getParameter("optionChoice");
    HashMap params = new HashMap();
    params.put("event", "finishShowSql");
    AsmSystemUser bean = (AsmSystemUser) getBean(pi);
    if (bean != null)
      {
        params.put("oname", bean.getName());
        params.put("optionChoice",request.getParameter("optionChoice"));
      }
    params.put("prevPage", currentPage);
    params.put("cancelURL", cancelURL);
    return OsmUtil.getURL((request.getContextPath() + "/console/database/osm/asmOSUser"),
                     pi.getProperties(), params, true);
  }

  /**
   * Returns to the page named by prevPage, checked by getFormPage.
   */
  protected String handleFinishShowSql(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();
    return getFormPage(request.getParameter("prevPage"), pi);
  }

  /**
   * Only the three known form pages are accepted. Any other value, including null or
   * "/database/showSQL", falls back to the page now being served.
   */
  private String getFormPage(String page, PageInfo pi)
  {
    if ("/database/osm/addOsUser".equals(page)
        || "/database/osm/removeOsUser".equals(page)
        || "/database/osm/replaceOsUser".equals(page))
    {
      return page;
    }
    return pi.getFileName();
  }

  /**
   * Reads the form, then commits through onApply. On failure it returns a form page with messages.
   * On success it clears the cached SQL error, sets a redirect and returns null, so navigation
   * comes from the page forward.
   */
  protected String handleApply(PageInfo pi) throws ServletException, IOException
  {
    HttpServletRequest request = pi.getServletRequest();
    AsmSystemUser bean = (AsmSystemUser)getBean(pi);

    Hashtable errors = new Hashtable();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    // get form contents from request
    errors = onSubmitForm(pi);
    if (errors != null && (! errors.isEmpty()))
    {
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("CORRECT_ERROR"));
      request.setAttribute("errors", errors);
      // backURL on validation failure targets the osmUser controller rather than this one.
      String backURL = OsmUtil.getURL((request.getContextPath()
        + "/console/database/osm/osmUser"), pi.getProperties(), null);
      request.setAttribute("backURL", backURL);
      return getFormPage(request.getParameter("pageName"), pi);
    }
    errors = onApply(pi);

    String returnPage = null;

    // An INFORMATION result is moved from "errors" to "info" and the cached SQL error is dropped.
    // A SQL_ERROR result keeps its text in the cache under "sqlError" for later pages.
    if (errors != null && ! errors.isEmpty())
    {
      request.setAttribute("errors", errors);
      String strTitle = (String) errors.get("titleText");
      if (strTitle != null && (strTitle.equals(rb.getString("INFORMATION"))))
      {
        removeCachedObject(pi, "sqlError");
        request.setAttribute("errors", null);
        request.setAttribute("info", errors);
      }
      else if (strTitle != null && (strTitle.equals(rb.getString("SQL_ERROR"))))
      {
        setCachedObject(pi, "sqlError", errors.get("mainText"));
      }
      returnPage = getFormPage(request.getParameter("pageName"), pi);
    }
    else
    {
      removeCachedObject(pi, "sqlError");

      HashMap map =  new HashMap();

      map.put("oname",   bean.getName());

      String option = request.getParameter("optionChoice");

      String pageName = request.getParameter("pageName");


      // The parameters reported back depend on the flow. Add sends the added users as mname,
      // replace sends the old and new user, and remove forwards the raw selected-users string
      // unchanged.
      if  (("add".equals(option))  || ("/database/osm/addOsUser").equals(pageName))
      {
        map.put("mname", bean.getOsUsers());
      }
      else if (("replace".equals(option)) || ("/database/osm/replaceOsUser").equals(pageName) )
      {
         map.put("replacedUser", bean.getReplaceUser());
         map.put("newUser", bean.getOsUserToReplaceWith());

      }
      else if (("/database/osm/removeOsUser").equals(pageName) )
      {
          map.put("users:trailing:items",request.getParameter("users:trailing:items"));
      }

      // updateOK carries the optionChoice value so the target page knows which change succeeded.
      map.put("updateOK" ,option);

      String fwdURL = OsmUtil.getURL((request.getContextPath() + "/console/database/osm/userGroupsAdmin"),pi.getProperties(), map);
      setPageForward(pi, new PageForward(fwdURL, true));


    }

    return returnPage;
  }

  /**
   * Returns null on success, and also when the bean is not an AdminObject, which the caller treats
   * as success. "mode" is set before commit so error pages still know whether this was a create or
   * an edit.
   */
  protected Hashtable onApply(PageInfo pi) throws ServletException, IOException
  {
    HttpServletRequest request = pi.getServletRequest();
    request.getSession(true);
    Hashtable errors = null;

    try
    {
      Object bean = getBean(pi);

      if (!(bean instanceof AdminObject))
      {
        return errors;
      }

      AdminObject ado = (AdminObject) bean;

      if (ado.isCreating())
      {
        request.setAttribute("mode", "create");
      }
      else
      {
        request.setAttribute("mode", "edit");
      }

      ado.commit();
    } //try

    catch (AdminObjectInfoException aoiex)
    {

      // Info exceptions are turned into a message table by the shared helper rather than treated
      // as SQL errors.
      errors = catchAdminObjectInfoException(aoiex, pi);
    }

    catch (AdminObjectException aoex)
    {

      // Any other admin failure becomes a SQL_ERROR entry with the exception message as its main
      // text.
      errors = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", aoex.getMessage());

    }
    return errors;
  } // onApply


  /**
   * Only the add page has a help topic; every other page, or a null page name, yields null.
   */
  protected String getHelpTopic(PageInfo pageInfo)
  {
    String helpTopic = null;
    String pageName = pageInfo.getFileName();
    if (pageName == null)
    {
      return null;
    }

    if (pageName.equals("/database/osm/addOsUser"))
    {
      helpTopic = "oemdba_consens_automated_storage_management_diskgroup_add_user_page";
    }

    return helpTopic ;
  }

  /**
   * Cache key for the bean, shared by getBean and resetBean; it matches the "asmSystemUser"
   * request attribute.
   */
  protected final static String instanceKey = "asmSystemUser";

}
