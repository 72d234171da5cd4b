/*
 * Drives the scheduler window group pages: creating one from scratch or from an existing group,
 * editing, viewing, deleting, and picking member windows. onEvent runs updateSelectedIndex first
 * and then dispatches on the event name to choose the next page. A WindowGroup bean is cached
 * under "windowGroupBean" and shared by every step; getWindowGroupBean returns the cached bean or
 * has getNewBean build one from the "event" and "oname" request parameters. resetBean clears that
 * cache entry, so the next access rebuilds the bean for the new event. The members bean is always
 * read through the group bean rather than cached on its own.
 */
package oracle.sysman.db.adm.inst.schr;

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

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.WindowGroupMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.instance.scheduler.WindowGroup;
import oracle.sysman.emo.adm.instance.scheduler.WindowGroupMembers;
import oracle.sysman.emo.adm.schema.SchemaObjectUIDataSource;

/**
 * WindowGroupController class controls the data from WindowGroup bean
 * and sends the data to corresponding page for rendering UI.
 */

public class WindowGroupController extends DBController
{
  // Define the help file prefix & suffix
  private static final String HELP_PREFIX = "oemdba_consens_";
  /**
   * Help topics are built as prefix + topic + suffix; for example "windowgroup" becomes
   * "oemdba_consens_windowgroup_page".
   */
  private static final String HELP_SUFFIX = "_page";

  /**
   * Page used for create, createLike, edit and deleteMember, and for reload whenever the bean is
   * not in view mode (2).
   */
  protected String getDefaultPage()
  {
    return "/database/instance/scheduler/windowGroup";
  }
  
  private String getViewPage()
  {
    return "/database/instance/scheduler/windowGroupView";
  }

  /**
   * Publishes the message bundles, the return URL and the select-window cancel URL. It also
   * publishes the members bean, which is null when the group bean could not be built.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("ResourceBundle",
      new BundleDataObject(NLSUtil.getBundle(WindowGroupMsg.class.getName(), request)));

    request.setAttribute("DBObjectMsgBundle",
            new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
            
    request.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());

    // Set the url that is used when going back from this page
    request.setAttribute("defaultDest", request.getRequestURI());

    String bootstrap = request.getParameter("pageName");

    // This call may build and cache the group bean as a side effect.
    request.setAttribute("dataSourceBean", getWindowGroupMembersBean(pageInfo));

    request.setAttribute("selectWindowCancelURL",
            ParamUtil.appendParams(
            "/em/console/database/instance/schr/windowGroup?event=reload",
            "target,type,oname", request));
  }

  /**
   * Returns the cached bean, or builds one with getNewBean; null means building failed and an
   * "errors" attribute was set. On every call the locale is refreshed, the bean is cached again,
   * and the mode is set from "event": create and createLike give 0, edit 1, view 2, delete 3.
   * Other events such as reload or setMembers keep the earlier mode, which is how reload later
   * tells the view page from the edit page.
   */
  private WindowGroup getWindowGroupBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // try to get the bean from the cache first
    WindowGroup windowGroup = (WindowGroup)getCachedObject(pageInfo, "windowGroupBean");

    // if none in cache then create a new one
    if (windowGroup == null)
    {
      windowGroup = getNewBean(pageInfo);

      // if windowGroup bean was still not found.. then return null
      if (windowGroup == null)
        return null;
    }

    // WindowGroup bean is set to Locale Client
    windowGroup.setLocale(NLSUtil.getClientLocale(request));

    // add to cache
    setCachedObject(pageInfo, "windowGroupBean", windowGroup);

    // set the view mode.
    String event = request.getParameter("event");

    if ("create".equals(event))
    {
      windowGroup.setMode(0);
    }
    else if ("createLike".equals(event))
    {
      windowGroup.setMode(0);
    }
    else if ("view".equals(event))
    {
      windowGroup.setMode(2);
    }
    else if ("edit".equals(event))
    {
      windowGroup.setMode(1);
    }
    else if ("delete".equals(event))
    {
      windowGroup.setMode(3);
    }

    return windowGroup;
  }

  /**
   * Builds the bean according to "event". create makes a fresh object. createLike loads the group
   * named by "oname", initializes it, copies it and clears the name. edit and view load with
   * initializeAll. Any other event only loads the object by name, without initializing it.
   * Admin-object and SQL failures become an "errors" request attribute instead of propagating.
   */
  private WindowGroup getNewBean(PageInfo pageInfo)
  {
    WindowGroup windowGroup = null;
    HttpServletRequest request = pageInfo.getServletRequest();

    String event = request.getParameter("event");

    try
    {
      // Connection and locale are set before initialize because initialize reads the database
      // through that connection.
      if ("create".equals(event))
      {
        windowGroup =
            (WindowGroup)AdminObjectFactory.getObjectForCreate(WindowGroup.class.getName());
        windowGroup.setEMConnection(getEMConnection(pageInfo));
        windowGroup.setLocale(NLSUtil.getClientLocale(request));
        windowGroup.initialize();
      }
      else if ("createLike".equals(event))
      {
        AdminObjectContext context = new AdminObjectContext();
        String origName = request.getParameter("oname");
        WindowGroup origWindowGroup =
            (WindowGroup)AdminObjectFactory.getExistingObject(WindowGroup.class.getName(),
                                                                   origName, context, false);
        // The source group has to be initialized before it is copied, so that the copy receives
        // its settings.
        origWindowGroup.setEMConnection(getEMConnection(pageInfo));
        origWindowGroup.initialize();

        windowGroup =
            (WindowGroup)AdminObjectFactory.getObjectForCreateLike(WindowGroup.class.getName(),
                                                                        context, origWindowGroup);
        windowGroup.setEMConnection(getEMConnection(pageInfo));
        windowGroup.setLocale(NLSUtil.getClientLocale(request));

        // initialize ADM for membership update
        windowGroup.getMembers().populate();

        // set the name to blank
        windowGroup.setName("");
      }
      else if ("edit".equals(event) || "view".equals(event))
      {
        AdminObjectContext context = new AdminObjectContext();
        String name = request.getParameter("oname");
        windowGroup = (WindowGroup)AdminObjectFactory.getExistingObject(WindowGroup.class.getName(),
                                                                        name, context, false);
        windowGroup.setEMConnection(getEMConnection(pageInfo));
        windowGroup.setLocale(NLSUtil.getClientLocale(request));
        windowGroup.initializeAll();
      }
      else
      {
        AdminObjectContext context = new AdminObjectContext();
        String name = request.getParameter("oname");
        windowGroup = (WindowGroup)AdminObjectFactory.getExistingObject(WindowGroup.class.getName(),
                                                                        name, context, false);
        windowGroup.setEMConnection(getEMConnection(pageInfo));
        windowGroup.setLocale(NLSUtil.getClientLocale(request));
      }
    }
    catch (AdminObjectException e)
    {
      // The message is the localized FAILED_TO_INITIALIZE text followed by the driver message.
      // This handler is identical to the SQL one below.
      Hashtable errors = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

      errors.put("titleText", rb.getString("SQL_ERROR"));
      String errorString = rb.getString("FAILED_TO_INITIALIZE") + e.getMessage();
      errors.put("mainText", errorString);
      request.setAttribute("errors", errors);
    }
    catch (SQLException e)
    {
      Hashtable errors = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

      errors.put("titleText", rb.getString("SQL_ERROR"));
      String errorString = rb.getString("FAILED_TO_INITIALIZE") + e.getMessage();
      errors.put("mainText", errorString);
      request.setAttribute("errors", errors);
    }

    // Null is returned only when no object was assigned before a failure, and the caller then
    // caches nothing.
    if (windowGroup == null)
      return null;

    // Set the context path down to the bean,  so the bean can use it when generating URL
    windowGroup.setURLPrefix(request.getContextPath());

    // Set the cancel url to come back to here.. and not the original originator url..!
    setCachedObject(pageInfo, "cancelURL", request.getParameter("cancelURL"));


    // The member selection page cancels back to the reload event, and "oname" is carried along so
    // the same group is shown again.
    windowGroup.getMembers().setCancelURL(ParamUtil.appendParams(
            "/em/console/database/instance/schr/windowGroup?event=reload",
            "target,type,oname", request));


    return windowGroup;
  }

  /**
   * Returns the window group list, reloaded with the current target and type.
   */
  protected String getSearchRedisplayUrl(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    return ParamUtil.appendParams("/em/console/database/instance/schr/windowGroups?event=doLoad",
                                  "target,type", request);
  }

  protected Object getMainBean(PageInfo pageInfo)
  {
    return getWindowGroupBean(pageInfo);
  }

  protected Object getBean(PageInfo pageInfo)
  {
    return getWindowGroupBean(pageInfo);
  }

  /**
   * Returns null when the group bean cannot be built.
   */
  private WindowGroupMembers getWindowGroupMembersBean(PageInfo pageInfo)
  {
    WindowGroup windowGroup = getWindowGroupBean(pageInfo);
    if (windowGroup == null)
      return null;
    return (windowGroup.getMembers());
  }

  /**
   * Events that reset the bean (cancel, create, createLike, edit, view, delete) make the next
   * access rebuild it from the request. doDelete, member edits, reload and search keep working on
   * the cached bean. Any unmatched event returns null.
   */
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    String nextPage = null;

    HttpServletRequest request = pageInfo.getServletRequest();

    Hashtable err   = null;

    // Runs before dispatch, so a row selection posted with the form is applied to whichever bean
    // is cached at that moment.
    updateSelectedIndex(pageInfo);

    if (event.equals("cancel"))
    {
      resetBean(pageInfo);
      return onCancel(pageInfo);
    }
    else if (event.equals("create") || event.equals("createLike") || event.equals("edit"))
    {
      // Dropping the cached bean here makes getNewBean load or create the object that matches this
      // event.
      resetBean(pageInfo);

      Help.setHelpTopic(request, HELP_PREFIX + "windowgroup" + HELP_SUFFIX);

      return getDefaultPage();
    }
    else if (event.equals("view"))
    {
      resetBean(pageInfo);

      Help.setHelpTopic(request, HELP_PREFIX + "windowgroupview" + HELP_SUFFIX);

      return getViewPage();
    }
    else if (event.equals("delete"))
    {
      resetBean(pageInfo);

      nextPage = onDelete(pageInfo);
    }
    else if (event.equals("doDelete"))
    {
      // The bean is not reset here, so the delete uses the object cached by the delete
      // confirmation step, or rebuilds it from "oname".
      return onDoDelete(pageInfo);
    }
    else if (event.equals("selectMember"))
    {
      onSubmitForm(pageInfo);

      nextPage = onSelectSchemaAndObjectName(pageInfo);
    }
    else if (event.equals("deleteMember"))
    {
      onSubmitForm(pageInfo);

      // Removes the member at the index stored earlier by updateSelectedIndex.
      getWindowGroupMembersBean(pageInfo).deleteMember();

      Help.setHelpTopic(request, HELP_PREFIX + "windowgroup" + HELP_SUFFIX);


      return getDefaultPage();
    }
    else if (event.equals("setMembers"))
    {

      onSubmitForm(pageInfo);

      // Existing rows are cleared, and only the windows checked on the select page are added back.
      getWindowGroupMembersBean(pageInfo).getRows().clear();

      ArrayList selected = getWindowGroupBean(pageInfo).getSelection();

      // A missing length parameter makes parseInt throw. The count must not exceed the size of the
      // selection list, or get fails.
      int count = Integer.parseInt(request.getParameter("schemaObjectUIDataSource:length"));


      for (int i = 0; i < count; i++)
      {
        HashMap hm = (HashMap)selected.get(i);

        if (request.getParameter("schemaObjectUIDataSource:selected:" + i) != null)
        {
          hm.put("selected", new Boolean(true));
          // we have been told that this one was selected in the Select page..
          SchemaObjectUIDataSource schemaObjDS = getWindowGroupBean(pageInfo).
                                                     getSchemaObjectUIDataSource();
          // The window name is read from column 1 of the data source at the visible offset; for
          // example, with the first visible row at 10 and i = 2, row 12 is read.
          String winName = (String)schemaObjDS.getDataAt((schemaObjDS.getIndexOfFirstVisibleRow()
                                                            + i), 1);

          try
          {
            getWindowGroupMembersBean(pageInfo).addMember(winName);
          }
          catch (AdminObjectException e)
          {
              // A failed add records an error but the loop goes on, so the remaining checked
              // windows are still tried.
              Hashtable errors = new Hashtable();
              ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
              ResourceBundle progRB = NLSUtil.getBundle(WindowGroupMsg.class.getName(), request);

              errors.put("titleText", rb.getString("SQL_ERROR"));
              String errorString = progRB.getString("FAILED_TO_LOAD_WIN_DETAIL")
                                   + e.getMessage();
              errors.put("mainText", errorString);
              request.setAttribute("errors", errors);
          }
        }
        else
        {
          hm.put("selected", new Boolean(false));
        }
      }
    }
    else if (event.equals("reload"))
    {
      // After returning from the select page, cancel leads to the window group list instead of the
      // URL of the select flow.
      setCachedObject(pageInfo, "cancelURL",
                      ParamUtil.appendParams("/em/console/database/instance/schr/windowGroups?event=doLoad",
                                             "target,type", request));

      // Mode 2 was set by an earlier view event and survives here because reload does not change
      // the mode.
      if( getWindowGroupBean(pageInfo).getMode() == 2)
      {
        Help.setHelpTopic(request, HELP_PREFIX + "windowgroupview" + HELP_SUFFIX);

        return getViewPage();
      }

      Help.setHelpTopic(request, HELP_PREFIX + "windowgroup" + HELP_SUFFIX);

      return getDefaultPage();
    }
    else if (event.equals("searchSchemaObject"))
    {
        nextPage = onSelectSchemaObject(pageInfo);
    }

    return nextPage;
  }
  

  /**
   * Stores the search text and resets the data source, so the result rows are rebuilt for the new
   * name before the results are shown.
   */
  protected String onSelectSchemaObject(PageInfo pageInfo)
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      String object = request.getParameter("searchObjectName");

      WindowGroup bean = getWindowGroupBean(pageInfo);
      bean.setSearchObjectName(object);

      bean.resetSchemaObjectDS();
      bean.setShowSearchResults(true);

      Help.setHelpTopic(request, HELP_PREFIX + "selectWindow" + HELP_SUFFIX);
      return "/database/instance/scheduler/selectWindow";
  }
  

  /**
   * Only sets the help topic and sends the user to the window selection page; the form has already
   * been handled by the caller.
   */
  protected String onSelectSchemaAndObjectName(PageInfo pageInfo) throws ServletException,
                                                                         IOException
  {
     HttpServletRequest request = pageInfo.getServletRequest();
      Help.setHelpTopic(request, HELP_PREFIX + "selectwindow" + HELP_SUFFIX);
      return "/database/instance/scheduler/selectWindow";

  }
  
  

  /**
   * Builds the breadcrumb path as target links, then the window group list, then the current page,
   * whose destination is empty and whose text is the bean's header. The delete confirmation page
   * gets no path.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
      HttpServletRequest request = pageInfo.getServletRequest();
    
      Vector links = new Vector();

      String event = ((HttpServletRequest)pageInfo.getServletRequest()).getParameter("event");

      if ((event!= null) && (event.equals("delete")))
      {
    	  return null;
      }
    
      // add the "Targets" and "Databases" links
      DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);

      // Add the "Window Groups" link
      Link tmpLink = new Link();
      tmpLink.setName("Window Groups");
      tmpLink.setDestination(ParamUtil.appendParams(
                                    "/em/console/database/instance/schr/windowGroups?event=doLoad",
                                    "target,type", request));
      ResourceBundle rb = NLSUtil.getBundle(WindowGroupMsg.class.getName(), request);
      tmpLink.setText(rb.getString("WINDOW_GROUPS"));
      links.addElement(tmpLink);

      // add the current page link
      tmpLink = new Link();
      tmpLink.setName("Window Group");
      tmpLink.setDestination("");
      tmpLink.setText(getPageHeader(pageInfo));
      links.addElement(tmpLink);

      Link[] path = new Link[links.size()];
      links.copyInto(path);

      return path;
  }


  /**
   * Fails if the bean cannot be built, because the result of getWindowGroupBean is used without a
   * null check.
   */
  protected String getPageHeader(PageInfo pageInfo)
  {
      return getWindowGroupBean(pageInfo).getHeader();
  }

 /**
  * Does nothing when "twoDUIDataSource:selected" is absent. Otherwise the parsed index goes to the
  * members bean and is also cached as a string under "windowGroupSelectedIndex".
  */
 protected void updateSelectedIndex(PageInfo pageInfo)
  {
      HttpServletRequest request = pageInfo.getServletRequest();

      String sSelectedIndex = request.getParameter("twoDUIDataSource:selected");
      if (sSelectedIndex != null)
      {
          int selectedIndex = Integer.parseInt(sSelectedIndex);
          getWindowGroupMembersBean(pageInfo).setSelectedIndex(selectedIndex);
          setCachedObject(pageInfo, "windowGroupSelectedIndex", String.valueOf(selectedIndex));
      }
  }

  /**
   * Clearing "windowGroupBean" forces the next getWindowGroupBean call to go through getNewBean.
   */
  protected void resetBean(PageInfo pageInfo)
  {
      super.resetBean(pageInfo);
      setCachedObject(pageInfo, "windowGroupBean", null);
  }

  /**
   * Shows the delete confirmation page. SURE_DELETE is formatted with the localized type label as
   * argument 0 and the group name as argument 1. The confirm URL carries doDelete and the name,
   * and the back URL is the caller's "cancelURL".
   */
  protected String onDelete(PageInfo pageInfo) throws ServletException, IOException
  {
      HttpServletRequest request = (HttpServletRequest)pageInfo.getServletRequest();

      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      ResourceBundle DBRB = NLSUtil.getBundle(WindowGroupMsg.class.getName(), request);

      String otype = DBRB.getString("WINDOW_GROUP");
      // The bean was reset just before this call, so it is loaded by name through the
      // uninitialized branch of getNewBean and set to mode 3.
      String oname = getWindowGroupBean(pageInfo).getName();

      MessageFormat msgFmt = new MessageFormat(rb.getString("SURE_DELETE"));
      Object[] args = {otype, oname};
      String msg = msgFmt.format(args);

      Hashtable hashtable = new Hashtable();
      hashtable.put("titleText", rb.getString("CONFIRMATION"));
      hashtable.put("msgText", msg);
      request.setAttribute("msgTable", hashtable);

      String deleteURL =
          ParamUtil.appendParams(
            request.getContextPath() + "/console/database/instance/schr/windowGroup?event=doDelete&oname=" + oname,
            "target,type", request);
      request.setAttribute("deleteURL", deleteURL);

      String backURL = request.getParameter("cancelURL");
      request.setAttribute("backURL", backURL);

      Help.setHelpTopic(request, HELP_PREFIX + "drop" + HELP_SUFFIX);

      return "/database/instance/scheduler/drop";
  }


  /**
   * Any exception from remove becomes an "errors" attribute. In every case a forward to the
   * reloaded window group list is registered, and null is returned so that forward decides the
   * next page.
   */
  protected String onDoDelete(PageInfo pageInfo) throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        try
        {
            getWindowGroupBean(pageInfo).remove();
        }
        catch (Exception e)
        {
            Hashtable errors = new Hashtable();
            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

            errors.put("titleText", rb.getString("SQL_ERROR"));
            errors.put("mainText", e.getMessage());
            request.setAttribute("errors", errors);
        }

        //To go back to WindowGroupsPage no State Variables
        setPageForward(pageInfo,
                       new PageForward(ParamUtil.appendParams(
            request.getContextPath() + "/console/database/instance/schr/windowGroups?event=doLoad", "target,type",
            request), true));
        return null;
    }
 }
