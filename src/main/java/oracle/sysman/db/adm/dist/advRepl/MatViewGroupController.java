/*
 * Drives the web pages that administer materialized view groups: the list of groups, a view/edit
 * page for one group, an Add Objects page, a page to customize the materialized views picked from
 * the master group, and a storage settings page. Requests pass through handleEvent, which records
 * the chosen group's name in request attributes, and then onEvent, which maps each event to the
 * next page file or to a forward. setRequestAttributes then exposes that page's bean and header.
 * The groups list, add-objects list, group-objects table and materialized-views list are cached
 * between requests and rebuilt lazily when absent, so events that need fresh data remove them
 * first. The group bean comes from the parent controller, and its current attributes carry the
 * selected and removed objects across the multi-page edit. Form posts are copied into the
 * submitting page's bean by onSubmitForm, and problems travel back as an errors Hashtable request
 * attribute with titleText and mainText keys.
 */
package oracle.sysman.db.adm.dist.advRepl;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.beans.table.SingleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.advRepl.MVGroupMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.dist.advRepl.mvgroup.AddObjectsList;
import oracle.sysman.emo.dist.advRepl.mvgroup.MVGObject;
import oracle.sysman.emo.dist.advRepl.mvgroup.MVGObjectsList;
import oracle.sysman.emo.dist.advRepl.mvgroup.MVGroup;
import oracle.sysman.emo.dist.advRepl.mvgroup.MVGroupAttributes;
import oracle.sysman.emo.dist.advRepl.mvgroup.MVGroupSQLCommandUtil;
import oracle.sysman.emo.dist.advRepl.mvgroup.MVGroupsList;
import oracle.sysman.emo.dist.advRepl.setupmvg.MGObjectList;
import oracle.sysman.emo.dist.advRepl.setupmvg.StorageSettingsBean;

/**
 * Controller for the administration pages of Materialized View Groups.
 */
public class MatViewGroupController extends AdvReplicationController
{
  // log4j-enabled logger
  final private static Log4jLogger s_log = Log4jLogger.getInstance("eml.advRepl");
  /**
   * Comma-separated names of request parameters that ParamUtil.appendParams copies from the
   * current request onto the redisplay URLs built below, so target, type and object type survive
   * the round trip.
   */
  private final static String REDISPLAY_PAGE_PARAMS = "target,type,otype,objectType";
  /**
   * Key under which the groups list is both cached between requests and exposed as a request
   * attribute; onRedisplay removes it so the list is queried again.
   */
  private final static String MVGROUPS_LIST_BEAN = "mvgroupsListBean";
  /**
   * Key shared by the cache and the request attribute for the group's objects table shown on the
   * view page.
   */
  private final static String MVG_OBJECTS_LIST_BEAN = "mvgObjectsListBean";
  /**
   * Request attribute name for the group bean; the same key is also removed from the cache on edit
   * and on redisplay.
   */
  private final static String MVGROUP_ADMIN_BEAN = "mvgAdminBean";
  /**
   * Cache and request attribute key for the Add Objects table; removing it makes
   * getAddObjectsListBean query the candidate objects again.
   */
  private final static String ADD_OBJECTS_LIST_BEAN = "addObjectsListBean";
  /**
   * Page file names are compared with PageInfo.getFileName and with the posted pageName parameter,
   * and onEvent returns them as the next page to render; this one also serves as the URL of the
   * last breadcrumb entry.
   */
  private final static String ADMIN_OVERVIEW_PAGE = "/database/dist/advRepl/admin/adminOverview";
  /**
   * Paths under /console used as bases for links that carry event=redisplay, doDelete or
   * cancelAddObjects back to a controller.
   */
  private final static String ADMIN_REDISPLAY_MAIN_PAGE = "/console/database/dist/advRepl/advReplicationAdmin";
  private final static String MVGROUPS_LIST_PAGE = "/database/dist/advRepl/mvgroup/mvgroupsList";
  private final static String MVG_REDISPLAY_MAIN_PAGE = "/console/database/dist/advRepl/matViewGroup";
  private final static String MVGROUP_VIEW_PAGE = "/database/dist/advRepl/mvgroup/mvgroupView";
  private final static String MVGROUP_VIEW_REDISPLAY_PAGE = "/console/database/dist/advRepl/matViewGroup";
  private final static String ADD_OBJECTS_PAGE = "/database/dist/advRepl/mvgroup/addObjects";
  private final static String CUSTOMIZE_MV_PAGE = "/database/dist/advRepl/mvgroup/customizeMV";
  /**
   * Entry URL of the group creation flow; onEvent forwards there with event=configure and
   * fromMVGAdmin=true, copying the request parameters named in CREATE_MVG_PAGE_PARAMS.
   */
  private final static String CREATE_MVG_PAGE = "/console/database/dist/advRepl/createMVG";
  private final static String STORAGE_SETTING_PAGE = "/database/dist/advRepl/mvgroup/storageSetting";
  private final static String CREATE_MVG_PAGE_PARAMS = "target,type";
  /**
   * Event names posted by the group pages and dispatched in onEvent.
   */
  private final static String ON_CREATE_MVG = "onCreateMVG";
  private final static String ON_ADD_OBJECTS = "onAddObjects";
  private final static String ON_REMOVE_OBJECT = "onRemoveObject";
  private final static String ADD_OBJECTS = "addObjects";
  private final static String CANCEL_ADD_OBJECTS = "cancelAddObjects";
  private final static String CONTINUE_ADD_OBJECTS = "continueAddObjects";

  /**
   * <p>This method returns the navigation path back to currently selected page.</p>
   * @return Link[] returns the hyperlinks navigation path
   */
  @Override
  public Link[] getNavigatorPath(
    PageInfo pageInfo)
  {
    // Starts from the parent's path links; every link added below is appended after them, so the
    // trail reads parent links, admin overview, then the group-specific entries.
    Vector links = super.getNavigatorPaths(pageInfo);
    if (s_log.isDebugEnabled())
    {
      s_log.debug("MatViewGroupController : getNavigatorPath : IN");
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = pageInfo.getFileName();

    //Add the Advanced Replication Admin Overview Page link (the main link) to the list of links for navigation
    addAdminOverviewLink(pageInfo, links);

    // Add the MATVIEW GROUP Object Instance
    if (!pageName.equals(MVGROUPS_LIST_PAGE))
    {
      // Reached for every page except the groups list, whose trail therefore ends at the admin
      // overview link. Both bundles follow the client locale: mvgRB supplies the list header and
      // rb the localized object type.
      ResourceBundle mvgRB = ResourceBundle.getBundle(MVGroupMsg.class.getName(),
                                                      NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

      // View page trail: overview, groups list, then the current page.
      if (pageName.equals(MVGROUP_VIEW_PAGE))
      {
        String header = "";
        header = mvgRB.getString("MVGROUP_HEADER");
        DBObjectLinkFactory.addLink(pageInfo.getServletRequest(),
                                    links, pageInfo.getPath(),
                                    getMVGListPageURL(pageInfo), null, null,
                                    header);
      }

      // Add Objects and Customize pages get one more level: overview, groups list, the group's own
      // view page titled with its localized type and name (an empty name when there is no group
      // bean), then the current page.
      if (pageName.equals(ADD_OBJECTS_PAGE) || pageName.equals(CUSTOMIZE_MV_PAGE))
      {
        String header = "";
        header = mvgRB.getString("MVGROUP_HEADER");
        DBObjectLinkFactory.addLink(pageInfo.getServletRequest(),
                                    links, pageInfo.getPath(),
                                    getMVGListPageURL(pageInfo), null, null,
                                    header);

        header = "";
        String otype = rb.getString("MATVIEW_GROUP");

        MVGroup mvgroup = getMVGroupAdminBean(pageInfo);
        String oname = "";
        if (mvgroup != null)
        {
          oname = mvgroup.getName();
        }

        //Add the link back to the group's view page
        header = super.getHeader(pageInfo, otype, oname);
        // getMVGViewPageURL reads the group's name directly, so this link relies on the admin bean
        // being a group at this point.
        DBObjectLinkFactory.addLink(pageInfo.getServletRequest(),
                                    links, pageInfo.getPath(),
                                    getMVGViewPageURL(pageInfo), null, null,
                                    header);

      }

      //Add the current page to the list of links for navigation
      DBObjectLinkFactory.addLink(pageInfo.getServletRequest(),
                                  links, pageInfo.getPath(),
                                  ADMIN_OVERVIEW_PAGE, null, null,
                                  getPageHeader(pageInfo));


    }

    // Copies the collected Vector into the array the framework expects. The current-page entry
    // added just above takes its text from getPageHeader, which yields null for the Customize and
    // Storage Settings pages.
    Link[] path = new Link[links.size()];
    links.copyInto(path);

    if (s_log.isDebugEnabled())
    {
      s_log.debug("MatViewGroupController : getNavigatorPath : OUT");
    }

    return path;
  }

  /**
   * <p>This method returns the help topic currenlty selected.</p>
   * @return String returns the helptopic for this page
   */
  @Override
  public String getHelpTopic(
    PageInfo pageInfo)
  {
    String pageName = pageInfo.getFileName();
    String topic = null;
    // Maps the page file to a help topic id; pages this controller does not recognise fall through
    // to the parent.
    if (pageName.equals(MVGROUPS_LIST_PAGE))
    {
      topic = "advrp_cs_administration_materialized_view_groups";
    }
    else if (pageName.equals(MVGROUP_VIEW_PAGE))
    {
      // The view page file serves both viewing and editing, so the topic follows the group's mode;
      // a missing group gets the edit topic.
      MVGroup mvgroup = (MVGroup) getBean(pageInfo, MVGROUP_VIEW_PAGE);
      if (mvgroup != null && mvgroup.isViewing())
      {
        topic = "advrp_cs_administration_view_materialized_view_group";
      }
      else
      {
        topic = "advrp_cs_administration_edit_materialized_view_group";
      }
    }
    else if (pageName.equals(ADD_OBJECTS_PAGE))
    {
      // Add Objects and Customize pages get an empty topic rather than the parent's.
      topic = "";
    }
    else if (pageName.equals(CUSTOMIZE_MV_PAGE))
    {
      topic = "";
    }
    else if (pageName.equals(STORAGE_SETTING_PAGE))
    {
      topic = "advrp_cs_create_materialized_view_group_storage_settings";
    }
    else
    {
      topic = super.getHelpTopic(pageInfo);
    }
    return topic;
  }

  @Override
  protected Object getBean(
    PageInfo pageInfo)
  {
    // Resolves the bean by the rendered file name first; only the group-bean branch of the
    // two-argument getBean can return null, and in that case the lookup is retried with the
    // pageName parameter the submitting form posted.
    Object bean = null;
    String pageName = pageInfo.getFileName();
    System.out.println("PageName in getBean : " + pageName);

    bean = getBean(pageInfo, pageName);
    if (bean == null)
    {
      pageName = pageInfo.getServletRequest().getParameter("pageName");
      bean = getBean(pageInfo, pageName);
    }

    if (bean == null)
    {
      //Never hand a null bean back to the caller
      bean = new Object();
    }
    return bean;
  }

  @Override
  protected PageForward handleEvent(
    PageInfo pageInfo) throws
    ServletException,
    IOException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("MatViewGroupController : handleEvent -> IN");
    }
    HttpServletRequest request = pageInfo.getServletRequest();

    // Only edit and delete need the group identified before the parent handles the event; every
    // other event passes through untouched.
    String event = Em2goUtil.getParameterFromRequest(request, "event");
    if (event != null)
    {
      if (event.equals("edit") || event.equals("delete"))
      {
        // -1 means the groups table posted no selection; the name is then taken from the oname
        // request parameter.
        int selectedIndex = getSelectedMVGroupIndex(pageInfo);
        String mvGroupName = "";
        if (selectedIndex != -1)
        {
          // Column 0 of the groups list holds the group name; the index is already absolute
          // because getSelectedMVGroupIndex adds the table's start offset.
          MVGroupsList mvgroupsList = (MVGroupsList) getBean(pageInfo, MVGROUPS_LIST_PAGE);

          //Put the selected group's name into the HttpServletRequest
          mvGroupName = (String) mvgroupsList.getDataAt(selectedIndex, 0);
          // Set as request attributes before super.handleEvent runs, so anything the parent reads
          // from these attributes already names this group and its type.
          request.setAttribute("oname", mvGroupName);
          request.setAttribute("objectType", "MATVIEW_GROUP");
          request.setAttribute("otype", "MATVIEW_GROUP");
        }
        else
        {
          request.setAttribute("oname",
                               request.getParameter("oname"));
          request.setAttribute("objectType", "MATVIEW_GROUP");
          request.setAttribute("otype", "MATVIEW_GROUP");
        }
      }

    }
    return super.handleEvent(pageInfo);
  } // handleEvent

  @Override
  protected String onEvent(String event,
                           PageInfo pageInfo) throws
    ServletException,
    IOException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("+++++$$$$$ MatViewGroupController : onEvent -> IN: event: " + event);
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    // Returns the page file to render next, or null after registering a PageForward; a missing or
    // blank event shows the groups list.
    if (event == null || event.trim().equals(""))
    {
      return MVGROUPS_LIST_PAGE;
    }
    else if (event.equals("redisplay"))
    {
      // onRedisplay resets the group's current attributes and drops every cached list, so the list
      // page is queried afresh.
      onRedisplay(pageInfo);
      return MVGROUPS_LIST_PAGE;
    }
    else if (event.equals(ON_CREATE_MVG))
    {
      // Redirects into the creation flow instead of rendering a page here: the event and
      // fromMVGAdmin flags go into the query string, and target and type are copied from this
      // request.
      HashMap props = new HashMap();
      props.put("event", "configure");
      props.put("fromMVGAdmin", "true");
      String baseURL = URLUtil.getURL(request.getContextPath() + CREATE_MVG_PAGE, props);
      baseURL = ParamUtil.appendParams(baseURL, CREATE_MVG_PAGE_PARAMS, request);
      PageForward pf = new PageForward(baseURL, true);
      setPageForward(pageInfo, pf);
      return null;
    }
    else if (event.equals("view"))
    {
      return MVGROUP_VIEW_PAGE;
    }
    else if (event.equals("edit"))
    {
      // Editing starts from clean caches, so the view page rebuilds its objects table and the next
      // Add Objects visit queries its candidates again.
      removeCachedObject(pageInfo, MVG_OBJECTS_LIST_BEAN);
      removeCachedObject(pageInfo, MVGROUP_ADMIN_BEAN);
      removeCachedObject(pageInfo, ADD_OBJECTS_LIST_BEAN);

      return MVGROUP_VIEW_PAGE;
    }
    else if (event.equals(ON_ADD_OBJECTS))
    {
      // The view form is saved into the group bean first so edits survive the trip to Add Objects;
      // on errors the view page is shown again with them.
      Hashtable errors = onSubmitForm(pageInfo, null);
      if (!errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        return MVGROUP_VIEW_PAGE;
      }

      //Drop the cached list so the Add Objects page is built afresh
      removeCachedObject(pageInfo, ADD_OBJECTS_LIST_BEAN);

      return ADD_OBJECTS_PAGE;
    }
    else if (event.equals("ok_storage"))
    {
      // Saves the storage form into the current object's storage clause, then drops the cached
      // object so the next Storage Settings visit resolves its object from the event again.
      onSubmitForm(pageInfo, null);

      removeCachedObject(pageInfo, "storageSettingBean");
      return CUSTOMIZE_MV_PAGE;
    }
    else if (event.indexOf("editStorageClause") != -1)
    {
      // Matched by substring because the event also carries the object as #schema^name after the
      // marker, which getMViewObject parses; the Customize form is saved first so row edits are
      // kept.
      onSubmitForm(pageInfo, null);

      return STORAGE_SETTING_PAGE;
    }
    else if (event.equals(ON_REMOVE_OBJECT))
    {
      // The object is removed only when the view form saved without errors; either way the view
      // page is shown again.
      Hashtable errors = onSubmitForm(pageInfo, null);
      if (!errors.isEmpty())
      {
        request.setAttribute("errors", errors);
      }
      else
      {
        //Remove the selected object and go back to the MV Group View page
        removeSelectedObject(pageInfo);
      }

      return MVGROUP_VIEW_PAGE;
    }
    else if (event.equals("backToAddObjects"))
    {
      onSubmitForm(pageInfo, null);
      return ADD_OBJECTS_PAGE;
    }
    else if (event.equals("continueCustomizeMV"))
    {
      // Saves the Customize rows into the group's selected objects; errors keep the user on the
      // Customize page.
      Hashtable errors = onSubmitForm(pageInfo, null);
      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        return CUSTOMIZE_MV_PAGE;
      }
      return MVGROUP_VIEW_PAGE;
    }
    else if (event.equals("cancelStorage"))
    {
      // Returns to Customize without saving the storage form; the cached storageSettingBean is
      // left in place.
      return CUSTOMIZE_MV_PAGE;
    }
    else if (event.equals(CONTINUE_ADD_OBJECTS))
    {
      //Collect the selected objects; tables need to be customized before going back to the group
      getSelectedMGObjectsList(pageInfo);
      // By now the group's selected objects match the Add Objects selection. Only tables need the
      // Customize page; if no table was picked the flow goes straight back to the view page.
      if (isTableObjectsSelected(pageInfo))
      {
        Hashtable errors = new Hashtable();

        // Validation writes into errors; on failure the user returns to whichever page submitted,
        // as named by the pageName parameter.
        MVGroupSQLCommandUtil.getInstance().validateSelectedObjects(getEMConnection(pageInfo),
                                                                    getMVGroupAdminBean(pageInfo), errors);

        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          System.out.println("Validation errors , going to : " + request.getParameter("pageName"));
          return request.getParameter("pageName");
        }

        return CUSTOMIZE_MV_PAGE;
      }
      return MVGROUP_VIEW_PAGE;
    }
    else if (event.equals(CANCEL_ADD_OBJECTS))
    {
      //No fiddling with the selected objects; just go back to the previous page
      removeCachedObject(pageInfo, ADD_OBJECTS_LIST_BEAN);

      return MVGROUP_VIEW_PAGE;
    }
    else
    {
      // Any other event is left to the parent controller.
      return super.onEvent(event, pageInfo);
    }
  } // onEvent

  private boolean isTableObjectsSelected(
    PageInfo pageInfo)
  {
    // True as soon as one selected object has type table, compared case-insensitively; an empty
    // selection gives false. The group bean is dereferenced directly, so it must be present.
    MVGroup mvGroup = getMVGroupAdminBean(pageInfo);
    MVGroupAttributes mvgAttributes = (MVGroupAttributes) mvGroup.getCurrentAttributes();
    Vector selMGObjectsList = mvgAttributes.getSelectedMasterGroupObjectsList();

    for (int i = 0; i < selMGObjectsList.size(); i++)
    {
      MVGObject obj = (MVGObject) selMGObjectsList.get(i);
      if (obj.getType().equalsIgnoreCase("table"))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Sets the request attributes for the MVGroup pages
   * @param pageInfo The current page information.
   *
   */
  @Override
  protected void setRequestAttributes(
    PageInfo pageInfo)
  {
    // we need to let super handle their parameters first
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    String timeStamp;
    ResourceBundle rb;
    // Dispatches on the rendered page's file name and exposes that page's bean as a request
    // attribute under its bean key.
    String pageName = pageInfo.getFileName();

    try
    {
      if (pageName.equals(MVGROUPS_LIST_PAGE))
      {
        MVGroupsList mvgroupsList = (MVGroupsList) getBean(pageInfo, MVGROUPS_LIST_PAGE);
        request.setAttribute(MVGROUPS_LIST_BEAN, mvgroupsList);
      }
      else if (pageName.equals(MVGROUP_VIEW_PAGE))
      {

        // The event decides the mode: view sets 2 and edit sets 1, while any other event keeps the
        // group's previous mode, which then chooses the isViewMode/isEditMode flags below.
        MVGroup mvgroup = (MVGroup) getBean(pageInfo, MVGROUP_VIEW_PAGE);

        String event = Em2goUtil.getParameterFromRequest(request, "event");

        if (mvgroup != null)
        {
          if (event.equals("view"))
          {
            mvgroup.setMode(2);
            mvgroup.isViewing();
          }
          else if (event.equals("edit"))
          {
            mvgroup.setMode(1);
          }
        }

        request.setAttribute(MVGROUP_ADMIN_BEAN, mvgroup);

        // getMVGObjectsList rebuilds the objects table from the group's current attributes on
        // every render, so additions and removals made in this session appear.
        MVGObjectsList mvgObjectsList = getMVGObjectsList(pageInfo);
        request.setAttribute(MVG_OBJECTS_LIST_BEAN, mvgObjectsList);

        // mode 2 is view, mode 1 is edit
        if (mvgroup != null && mvgroup.getMode() == 2)
        {
          if (s_log.isDebugEnabled())
          {
            s_log.debug("+++++$$$$$ >>>>>> VIEW MODE <<<<<<< ");
          }
          request.setAttribute("isViewMode", new Boolean("true"));
          request.setAttribute("isEditMode", new Boolean("false"));
          if (s_log.isDebugEnabled())
          {
            s_log.debug("+++++$$$$$ >>>>>> <<<<<<< " + mvgroup.isEditing());
          }
        }
        else
          if (mvgroup != null && mvgroup.getMode() == 1)
        {
          if (s_log.isDebugEnabled())
          {
            s_log.debug("+++++$$$$$ >>>>>> EDIT MODE <<<<<<< ");
          }
          request.setAttribute("isEditMode", new Boolean("true"));
          request.setAttribute("isViewMode", new Boolean("false"));
        }
      }
      else if (pageName.equals(ADD_OBJECTS_PAGE))
      {
        AddObjectsList addObjectsList = (AddObjectsList) getBean(pageInfo, ADD_OBJECTS_PAGE);
        request.setAttribute(ADD_OBJECTS_LIST_BEAN, addObjectsList);
      }
      else if (pageName.equals(CUSTOMIZE_MV_PAGE))
      {
        // The Customize page lists the materialized views for the selected objects, cached under
        // mviewsListBean.
        request.setAttribute("mviewsList", getMViewsList(pageInfo));
      }
      else if (pageName.equals(STORAGE_SETTING_PAGE))
      {
        // The Storage Settings page edits one object, resolved from the event string or taken from
        // the storageSettingBean cache.
        request.setAttribute("mviewObj", getMViewObject(pageInfo));
      }
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug(e);
        s_log.debug("+++++$$$$$ EXCEPTION ! ! ! ! ! " + e.toString());
      }
      // A failure while preparing the beans becomes an errors table for the page: a localized
      // title, plus the exception message when it has one.
      rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      Hashtable errors = new Hashtable();
      errors.put("titleText", rb.getString("ERRORS"));
      if (e.getMessage() != null)
      {
        errors.put("mainText", e.getMessage());
      }
      request.setAttribute("errors", errors);
    }

    // Add the timestamp to the request object
    timeStamp = getLocalisedTimeStamp(new Date(), null, NLSUtil.getClientLocale(request));
    request.setAttribute("TIMESTAMP", timeStamp);
    request.setAttribute("header", getPageHeader(pageInfo));

  }

  protected MVGObject getMViewObject(
    PageInfo pageInfo)
  {
    // Returns the object whose storage clause is edited. The first request after the cache is
    // cleared parses the event: for editStorageClause#S1^T1, sname is the text between # and ^
    // (S1) and oname everything after ^ (T1). The match against the selected objects ignores case,
    // and the result is cached so later posts without that event still find it.
    MVGObject obj = (MVGObject) getCachedObject(pageInfo, "storageSettingBean");
    if (obj == null)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String event = request.getParameter("event");
      String sname = event.substring(event.indexOf("#") + 1, event.indexOf("^"));
      String oname = event.substring(event.indexOf("^") + 1, event.length());

      MVGroup mvgBean = getMVGroupAdminBean(pageInfo);

      Vector selectedObjs = ((MVGroupAttributes) mvgBean.getCurrentAttributes()).getSelectedMasterGroupObjectsList();
      for (int i = 0; i < selectedObjs.size(); i++)
      {
        obj = (MVGObject) selectedObjs.get(i);
        if (obj.getSchema().equalsIgnoreCase(sname) && obj.getName().equalsIgnoreCase(oname))
        {
          break;
        }
      }
      setCachedObject(pageInfo, "storageSettingBean", obj);
      return obj;
    }
    else
    {
      return obj;
    }
  }

  protected MGObjectList getMViewsList(
    PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    MVGroup bean = getMVGroupAdminBean(pageInfo);
    // Built and populated from the group on first use, then reused from the cache until it is
    // removed.
    MGObjectList list = (MGObjectList) getCachedObject(pageInfo, "mviewsListBean");
    if (list == null)
    {
      list = new MGObjectList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      MVGroupSQLCommandUtil.getInstance().populateMViewsObjects(list, bean);
      setCachedObject(pageInfo, "mviewsListBean", list);
    }

    // After a continueAddObjects post the selected objects may have changed, so the cached list is
    // populated again from the group.
    if (request.getParameter("event") != null &&
        request.getParameter("event").equalsIgnoreCase(CONTINUE_ADD_OBJECTS))
    {
      MVGroupSQLCommandUtil.getInstance().populateMViewsObjects(list, bean);
    }
    return list;
  }

  /**
   * This method returns a localised MVG page header depending upon the currently selected pageName.
   * @return page Header for the currently selected MVG page
   */
  @Override
  protected String getPageHeader(
    PageInfo pageInfo)
  {
    String pageName = pageInfo.getFileName();
    HttpServletRequest request = pageInfo.getServletRequest();
    String header = null;
    ResourceBundle mvgRB = ResourceBundle.getBundle(MVGroupMsg.class.getName(),
                                                    NLSUtil.getClientLocale(pageInfo.getServletRequest()));
    ResourceBundle dbObjRB = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                                      NLSUtil.getClientLocale(pageInfo.getServletRequest()));

    // Pages other than the list, view and Add Objects pages, and a null page name, get a null
    // header.
    if (pageName != null)
    {
      if (pageName.equals(MVGROUPS_LIST_PAGE))
      {
        header = mvgRB.getString("MVGROUP_HEADER");
      }
      else if (pageName.equals(MVGROUP_VIEW_PAGE))
      {

        // The view header comes from the parent's getHeader with the localized group type and the
        // group name, or an empty name when there is no group bean.
        MVGroup mvgroup = (MVGroup) getBean(pageInfo, MVGROUP_VIEW_PAGE);
        String otype = dbObjRB.getString("MATVIEW_GROUP");

        String oname = "";
        if (mvgroup != null)
        {
          oname = mvgroup.getName();
        }
        header = super.getHeader(pageInfo, otype, oname);
      }
      else if (pageName.equals(ADD_OBJECTS_PAGE))
      {
        // Example: for group G1 the header is the localized ADD_OBJECTS text followed by ": G1".
        header = mvgRB.getString("ADD_OBJECTS");
        MVGroup mvGroup = getMVGroupAdminBean(pageInfo);
        if (mvGroup != null)
        {
          header += (": " + mvGroup.getName());
        }
      }
    }
    return header;
  }

  private MVGObject getMVGObjectFromList(
    Vector selMGObjectsList,
    String sname,
    String oname)
  {
    // Linear search matching name and schema case-insensitively; returns the first match, or null
    // when none matches. saveCustomizeOptions calls setters on the result directly, so it depends
    // on a match for every visible row.
    for (int i = 0; i < selMGObjectsList.size(); i++)
    {
      MVGObject obj = (MVGObject) selMGObjectsList.get(i);
      if (obj.getName().equalsIgnoreCase(oname) && obj.getSchema().equalsIgnoreCase(sname))
      {
        return obj;
      }
    }
    return null;
  }

  private void saveCustomizeOptions(
    PageInfo pageInfo,
    MVGroup bean)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Copies one visible page of the Customize table back into both the cached row data and the
    // matching MVGObject, so the table redisplays what was submitted and the group keeps it.
    MGObjectList mviewList = getMViewsList(pageInfo);
    Vector selectedMasterGrpObjects = ((MVGroupAttributes) bean.getCurrentAttributes()).getSelectedMasterGroupObjectsList();

    // Number of posted rows: the table's length parameter when present, otherwise the list's block
    // size.
    String lengthValue = request.getParameter("mviewsList:length");
    int visibleRowCount = mviewList.getBlockSize();
    if (lengthValue != null)
    {
      visibleRowCount = Integer.parseInt(lengthValue);
    }
    // main loop through the table
    int totalRows = mviewList.getRowCount();
    // Turns the one-based start index into a zero-based row. Example: start index 11 with 10
    // visible rows and 14 total rows handles rows 10 to 13; posted rows 4 to 9 map past the end
    // and are skipped.
    int startIndex = mviewList.getStartIndex() - 1;

    for (int i = 0; i < visibleRowCount; i++)
    {

      int rowIndex = i + startIndex;
      if (rowIndex < totalRows)
      {

        // Column 0 holds the view name and column 1 the schema.
        String sname = (String) mviewList.getDataAt(rowIndex, 1);
        String oname = (String) mviewList.getDataAt(rowIndex, 0);

        MVGObject obj = getMVGObjectFromList(selectedMasterGrpObjects, sname, oname);

        // Form fields are named mviewsList:<field>:<i>, where i counts from the top of the visible
        // page, not from the first row of the list.
        String rowid = request.getParameter("mviewsList" + ":" + "rowID" + ":" + i);
        String mincomm = request.getParameter("mviewsList" + ":" + "mincommunication" +
                                              ":" + i);
        String updateable = request.getParameter("mviewsList" + ":" +
                                                 "updatable" + ":" + i);
        String fastRefresh = request.getParameter("mviewsList" + ":" +
                                                  "fastRefresh" + ":" + i);
        String whereClause = request.getParameter("mviewsList" + ":" +
                                                  "whereClause" + ":" + i);
        String refreshGroup = request.getParameter("mviewsList" + ":" +
                                                   "refreshGroup" + ":" + i);

        // A checkbox parameter arrives only when checked, so a missing one means false; the four
        // flags go into columns 3 to 6 of the row and into the object.
        if (rowid == null)
        {
          mviewList.putDataAt(rowIndex, 3, new Boolean("false"));
          obj.setRowID(false);
        }
        else
        {
          mviewList.putDataAt(rowIndex, 3, new Boolean("true"));
          obj.setRowID(true);
        }

        if (mincomm == null)
        {
          mviewList.putDataAt(rowIndex, 4, new Boolean("false"));
          obj.setMinCommunication(false);
        }
        else
        {
          mviewList.putDataAt(rowIndex, 4, new Boolean("true"));
          obj.setMinCommunication(true);
        }
        if (updateable == null)
        {

          mviewList.putDataAt(rowIndex, 5, new Boolean("false"));
          obj.setUpdateable(false);
        }
        else
        {

          mviewList.putDataAt(rowIndex, 5, new Boolean("true"));
          obj.setUpdateable(true);
        }
        if (fastRefresh == null)
        {
          mviewList.putDataAt(rowIndex, 6, new Boolean("false"));
          obj.setFastRefresh(false);
        }
        else
        {
          mviewList.putDataAt(rowIndex, 6, new Boolean("true"));
          obj.setFastRefresh(true);
        }

        // The where clause is stored even when it was not posted (null), while the refresh group
        // in column 9 changes only when a value was posted.
        mviewList.putDataAt(rowIndex, 7, whereClause);
        obj.setWhereClause(whereClause);
        if (refreshGroup != null)
        {
          mviewList.putDataAt(rowIndex, 9, refreshGroup);
          obj.setRefreshGroup(refreshGroup);
        }

      }
    }
  }

  // Copies the submitted form into the bean of the submitting page and validates it
  @Override
  protected Hashtable onSubmitForm(
    PageInfo pageInfo,
    Vector checkboxNames)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("+++++$$$$$ MatViewGroupController.onSubmitForm(): IN");
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb;
    // The bean is chosen by the pageName parameter of the submitting form, not by the file being
    // rendered.
    String pageName = request.getParameter("pageName");

    Object bean = getBean(pageInfo, pageName);
    Hashtable errors = new Hashtable();

    if (s_log.isDebugEnabled())
    {
      s_log.debug("+++++$$$$$ MatViewGroupController.onSubmitForm(): bean: " + bean);
    }

    // Returns null rather than an empty table when no bean matches, which happens when the group
    // bean is not an MVGroup.
    if (bean == null)
    {
      return null;
    }

    // Page-specific saves run before the generic copy: Customize writes its table rows into the
    // group's objects, and Storage Settings copies request values onto the current object's
    // storage clause, with any problems BeanUtils reports going into errors.
    if (pageName.equalsIgnoreCase(CUSTOMIZE_MV_PAGE))
    {
      saveCustomizeOptions(pageInfo, (MVGroup) bean);
    }
    else
      if (pageName.equalsIgnoreCase(STORAGE_SETTING_PAGE))
    {
      MVGObject mvObject = getMViewObject(pageInfo);
      BeanUtils.setPropertiesFromRequest(mvObject.getStorageClause(), request, errors);
    }

    // The generic copy sets bean properties from request parameters; the variant with
    // checkboxNames is used when the caller names checkbox fields.
    if (null != checkboxNames)
    {
      BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
    }
    else
    {
      BeanUtils.setPropertiesFromRequest(bean, request, errors);
    }

    // Errors from copying are returned at once, so validate never runs on data that failed to
    // copy.
    if (errors != null && !errors.isEmpty())
    {
      return errors;
    }

    // Only beans implementing Validation are checked; when that adds errors, the table also gets
    // the localized VALIDATION_ERROR title and EXAMINE_AND_CORRECT text.
    if (bean instanceof Validation)
    {
      ((Validation) bean).validate(errors);
      if (s_log.isDebugEnabled())
      {
        s_log.debug("  VALIDATING THE CLIENT DATA.... ");
      }
      if (errors != null && !errors.isEmpty())
      {
        rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        errors.put("titleText", rb.getString("VALIDATION_ERROR"));
        errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));
      }
    }

    return errors;

  }

  @Override
  protected String handleShowSql(
    PageInfo pageInfo) throws
    ServletException,
    IOException
  {

    // Saves the posted form first; errors send the user back to the submitting page.
    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
      }
      return request.getParameter("pageName");
    }
    onShowSql(pageInfo);

    // A SQL list that is null, empty or a single empty string means nothing changed: an
    // INFORMATION message is set as the info attribute, not errors, and the submitting page is
    // shown again.
    Object bean = getMainBean(pageInfo);
    if (bean instanceof DBObject)
    {
      DBObject object = (DBObject) bean;
      Vector sql = object.getSqlList();
      if (sql == null || sql.isEmpty() || (sql.size() == 1 && sql.elementAt(0).equals("")))
      {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb;
        rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        if (errors == null)
        {
          errors = new Hashtable();
        }
        errors.put("titleText", rb.getString("INFORMATION"));
        errors.put("mainText", rb.getString("RESTORED_ORIGINAL"));
        request.setAttribute("info", errors);
        return request.getParameter("pageName");
      }
    }

    // Otherwise the generated SQL is shown on the em2go page or the standard SQL page.
    if (EMServletUtil.isEm2goApp(pageInfo.getServletRequest()))
    {
      return "/database/em2go/showSQL";
    }
    else
    {
      return "/database/showSQL";
    }

  } // handleShowSql

  @Override
  protected String getBackURL(
    PageInfo pageInfo)
  {
    // Builds /console/<path>?event=finishShowSql&prevPage=<pageName>, so the trip back from the
    // SQL page names the page to restore; sname is copied along only when the request carries one.
    String baseURL = pageInfo.getServletRequest().getContextPath() + "/console/" + pageInfo.getPath() +
                     "?event=finishShowSql&prevPage=" + pageInfo.getServletRequest().getParameter("pageName");
    String sname = pageInfo.getServletRequest().getParameter("sname");
    if (sname != null)
    {
      return ParamUtil.appendParams(baseURL, "target,type,sname,oname,otype,objectType,cancelURL",
                                    pageInfo.getServletRequest());
    }
    else
    {
      return ParamUtil.appendParams(baseURL, "target,type,oname,otype,objectType,cancelURL",
                                    pageInfo.getServletRequest());
    }

  }

  @Override
  protected String onDelete(
    PageInfo pageInfo) throws
    ServletException,
    IOException
  {
    // Shows a confirmation page instead of deleting: the message, the doDelete URL and a back link
    // to the groups list are set as request attributes. Returns null when no message was produced.
    String deleteMsg = getMVGDeleteMsg(pageInfo);

    if (deleteMsg != null)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      Hashtable hashtable = new Hashtable();
      ResourceBundle rb;
      rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      hashtable.put("titleText", rb.getString("CONFIRMATION"));
      hashtable.put("msgText", deleteMsg);
      request.setAttribute("msgTable", hashtable);

      String deleteURL = getDeleteURL(pageInfo);
      request.setAttribute("deleteURL", deleteURL);

      String backURL = getMVGListPageURL(pageInfo);
      request.setAttribute("backURL", backURL);

      return "/database/confirmation";

    }
    else
    {
      return null;
    }
  }

  /**
   * <p>This method formulates a confirmation deletion message to be shown in the confirmation page</p>
   * @return String deleteMsg the message displayed when we perform delete operation
   */
  private String getMVGDeleteMsg(
    PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb;
    rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    String oname;

    // The upper-cased object type is itself a key in the DBObjectMsg bundle, and the name passes
    // through BeanUtils.prepForDisplay; SURE_DELETE is then formatted with the type as argument 0
    // and the name as argument 1.
    String otype = getRealOType(pageInfo);
    oname = getOname(pageInfo);
    oname = BeanUtils.prepForDisplay(oname);
    if (otype != null)
    {

      otype = rb.getString(otype.toUpperCase());
    }
    MessageFormat msgFmt = new MessageFormat(rb.getString("SURE_DELETE"));
    Object[] args = {otype, oname};
    return msgFmt.format(args);
  }

  /**
   * <p>This method returns the URL to post the delete object operation.</p>
   * @return String URL post the delete object operation
   */
  protected String getDeleteURL(
    PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    //set up parameters for the "delete" REST URL
    HashMap props = new HashMap();
    String oname = getOname(pageInfo);
    props.put("oname", oname);
    props.put("event", "doDelete");

    // Context path plus the group page, with event=doDelete and the group name, then target, type,
    // otype and objectType copied from the request, so the confirmation posts back in the same
    // context.
    String baseURL = URLUtil.getURL(request.getContextPath() + MVG_REDISPLAY_MAIN_PAGE, props);

    baseURL = ParamUtil.appendParams(baseURL, "target,type,otype,objectType", request);

    return baseURL;
  }

  @Override
  protected String onDoDelete(
    PageInfo pageInfo,
    String objectType) throws
    ServletException,
    IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    try
    {
      //Name of the group to delete
      String oname = getOname(pageInfo);

      if (s_log.isDebugEnabled())
      {
        s_log.debug("%%%%%%% ------->>>>>>>> onDoDelete: oname: " + oname + " objectType: " + objectType);
      }

      MVGroupSQLCommandUtil util = MVGroupSQLCommandUtil.getInstance();
      // Deletes the named group through the SQL helper on the request's EM connection; any
      // exception becomes a SQL_ERROR table in the errors attribute.
      util.deleteSelectedMVGroup(this.getEMConnection(pageInfo), oname);

    } //try
    catch (Exception e)
    {
      Hashtable errors = new Hashtable();
      ResourceBundle rb;
      rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

      errors.put("titleText", rb.getString("SQL_ERROR"));

      errors.put("mainText", e.getMessage());

      request.setAttribute("errors", errors);
    }
    // Reads the request attribute rather than a local, so errors stored earlier in the same
    // request also suppress the success message.
    Hashtable errors = (Hashtable) request.getAttribute("errors");
    if (errors == null || errors.isEmpty())
    {
      ResourceBundle rb;
      rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      String oname = getOname(pageInfo);
      String oname2 = BeanUtils.prepForDisplay(oname);
      if (objectType != null)
      {
        // The type is translated through the bundle as in getMVGDeleteMsg and fills argument 0 of
        // SUCCESS_DEL_OBJ_WITH_ARGS; the display name fills argument 1.
        objectType = rb.getString(objectType.toUpperCase());
      }

      MessageFormat msgFmt = new MessageFormat(rb.getString("SUCCESS_DEL_OBJ_WITH_ARGS"));
      Object[] args = {objectType, oname2};
      String msg = msgFmt.format(args);
      request.setAttribute("operation_successful", msg);
    }

    setUpdateMsgInfo(pageInfo);

    // Dropping the caches makes the returned list page query the groups again, so the deleted
    // group no longer appears.
    onRedisplay(pageInfo);
    return MVGROUPS_LIST_PAGE;

  } //onDoDelete

  private void addAdminOverviewLink(
    PageInfo pageInfo,
    Vector links)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // First entry of every trail: the admin overview redisplay URL, under the localized
    // ADMIN_OVERVIEW_HEADER.
    String adminOverviewURL = getARAdminOverviewURLForNavigation(pageInfo);
    s_log.debug("%%%%%%% ------->>>>>>>> adminOverviewURL " + adminOverviewURL);

    ResourceBundle mvgRB = ResourceBundle.getBundle(MVGroupMsg.class.getName(),
                                                    NLSUtil.getClientLocale(pageInfo.getServletRequest()));
    String header = mvgRB.getString("ADMIN_OVERVIEW_HEADER");
    DBObjectLinkFactory.addLink(pageInfo.getServletRequest(),
                                links, "AR AdminOverview URL",
                                adminOverviewURL, null, null,
                                header);

  }

  private String getARAdminOverviewURLForNavigation(
    PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    //set up parameters for the admin REST URL
    HashMap props = new HashMap();
    props.put("event", "redisplay");

    // Built without the context path, unlike getDeleteURL: the redisplay event plus target, type,
    // otype and objectType from the request.
    String url = URLUtil.getURL(ADMIN_REDISPLAY_MAIN_PAGE, props);
    url = ParamUtil.appendParams(url, REDISPLAY_PAGE_PARAMS, request);

    return url;
  }

  private String getMVGListPageURL(
    PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    //set up parameters for the table REST URL
    HashMap props = new HashMap();
    props.put("event", "redisplay");

    // Same pattern for the groups page; onEvent handles this redisplay event by clearing caches
    // and showing the list.
    String url = URLUtil.getURL(MVG_REDISPLAY_MAIN_PAGE, props);
    url = ParamUtil.appendParams(url, REDISPLAY_PAGE_PARAMS, request);

    return url;
  }

  private String getMVGViewPageURL(
    PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    //set up parameters for the group view page REST URL
    HashMap props = new HashMap();
    // cancelAddObjects drops only the Add Objects cache and shows the view page, leaving the
    // group's selections intact. The group name is read directly, so the admin bean must be a
    // group.
    props.put("event", "cancelAddObjects");
    props.put("oname", getMVGroupAdminBean(pageInfo).getName());

    String url = URLUtil.getURL(MVG_REDISPLAY_MAIN_PAGE, props);
    url = ParamUtil.appendParams(url, REDISPLAY_PAGE_PARAMS, request);

    return url;
  }

  /*
   * Returns a bean, determined by the .jsp page to pull it from, to reconstruct a page
   */
  private Object getBean(
    PageInfo pageInfo,
    String pageName)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = null;

    // A null page name means the groups list. The list and Add Objects pages have their own list
    // beans; every other page, including view, Customize and Storage Settings, works on the group
    // bean.
    if (pageName == null)
    {
      pageName = MVGROUPS_LIST_PAGE;
    }

    if (pageName.equals(MVGROUPS_LIST_PAGE))
    {
      bean = getMVGroupsListBean(pageInfo);
    }
    else
      if (pageName.equals(ADD_OBJECTS_PAGE))
    {
      bean = getAddObjectsListBean(pageInfo);
    }
    else
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("+++++$$$$$ MatViewGroupController:getBean(pageInfo, pageName) => pageName: " + pageName);
      }
      bean = getMVGroupAdminBean(pageInfo);
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("+++++$$$$$ MatViewGroupController:getBean(pageInfo, pageName) => Returned bean: " + bean);
    }
    return bean;
  }

  /**
   * This method returns a localised time stamp.
   * @param startDate Date object which is to be passed in to be localised
   * @param startTime not used
   * @param locale Locale used for the localisation.
   * @return startTimeStamp Localised Timestamp
   */
  private String getLocalisedTimeStamp(
    Date startDate,
    String startTime,
    Locale locale)
  {


    // Formats the date for the given locale using NLSUtil style 1; startTime plays no part.
    return NLSUtil.getFormattedDate(locale, startDate, 1);
  }

  /**
   * Get the Bean corresponding to the MVGroup from attributes of target navigator
   */

  private MVGroup getMVGroupAdminBean(
    PageInfo pageInfo)
  {
    // Asks the parent for the main bean through super. This skips this class's getBean(PageInfo)
    // override, which reaches back here through the two-argument getBean. Any bean that is not an
    // MVGroup yields null, so callers that dereference the result rely on a group being present.
    Object bean = super.getBean(pageInfo);
    if (s_log.isDebugEnabled())
    {
      s_log.debug("+++++$$$$$>>>>> MatViewGroupController:getMVGroupAdminBean() => bean: " + bean);
    }
    s_log.debug("+++++$$$$$>>>>> : " + pageInfo.getServletRequest().getParameter("objectType") +
                pageInfo.getServletRequest().getParameter("otype"));
    s_log.debug("+++++$$$$$>>>>> : " + (String) pageInfo.getServletRequest().getAttribute("objectType") +
                (String) pageInfo.getServletRequest().getAttribute("otype"));
    if (bean instanceof MVGroup)
    {
      return (MVGroup) bean;
    }
    else
    {
      return null;
    }
  }

  /*
   * Get the Bean corresponding to the Materialized View Groups list page
   */
  private MVGroupsList getMVGroupsListBean(
    PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    MVGroupsList mvgroupsList = null;

    mvgroupsList = (MVGroupsList) getCachedObject(pageInfo, MVGROUPS_LIST_BEAN);

    if (mvgroupsList == null)
    {
      // Built from the target and type request parameters and populated over the EM connection.
      // The list is cached even after a failed query, with the errors attribute describing the
      // failure; the query runs again only after the cache entry is removed, as onRedisplay does.
      String target = request.getParameter("target");
      String type = request.getParameter("type");
      mvgroupsList = new MVGroupsList(target, type);
      try
      {
        mvgroupsList.populate(this.getEMConnection(pageInfo));
      }
      catch (Exception e)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug(e);
          s_log.debug("EXCEPTION ! ! ! ! ! " + e.toString());
        }
        ResourceBundle rb;
        rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        if (e.getMessage() != null)
        {
          errors.put("mainText", e.getMessage());
        }
        request.setAttribute("errors", errors);
      }
      setCachedObject(pageInfo, MVGROUPS_LIST_BEAN, mvgroupsList);
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("+++++$$$$$ MatViewGroupController:getMVGroupsListBean():OUT: The mvgroupsList bean returned is: " +
                  mvgroupsList);
    }
    return mvgroupsList;
  }

  /*
   * Get the Bean corresponding to the Materialized View Group Objects List
   */
  private MVGObjectsList getMVGObjectsList(
    PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    MVGObjectsList mvgObjectsList = (MVGObjectsList) getCachedObject(pageInfo, MVG_OBJECTS_LIST_BEAN);

    MVGroup mvGroup = getMVGroupAdminBean(pageInfo);
    MVGroupAttributes mvgAttributes = (MVGroupAttributes) mvGroup.getCurrentAttributes();

    // A new list is populated from the group on every call and stored in the cache, replacing any
    // earlier one. A population error becomes a SQL_ERROR table in the errors attribute, and the
    // list is still returned and cached.
    mvgObjectsList = new MVGObjectsList();
    try
    {
      mvgObjectsList.populate(mvGroup);
    }
    catch (Exception sqlEx)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug(sqlEx);
        s_log.debug("MAtViewGroupController:getMVGObjectsList: EXCEPTION ! ! ! ! ! " + sqlEx.toString());
      }
      ResourceBundle rb;
      rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      Hashtable errors = new Hashtable();
      errors.put("titleText", rb.getString("SQL_ERROR"));
      if (sqlEx.getMessage() != null)
      {
        errors.put("mainText", sqlEx.getMessage());
      }
      request.setAttribute("errors", errors);
    }
    setCachedObject(pageInfo, MVG_OBJECTS_LIST_BEAN, mvgObjectsList);
    return mvgObjectsList;
  }

  /*
   * Returns the selected MVGroup Index from the list of Materialized View Groups
   */
  private int getSelectedMVGroupIndex(
    PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String selectedIndex = null;
    int index = -1;
    MVGroupsList mvgroupsList = getMVGroupsListBean(pageInfo);
    // The table posts the selected row relative to the visible page; adding the one-based start
    // index minus one gives the absolute row. Example: start index 21 and selection 3 give 3 + 21
    // - 1 = 23. No selection returns -1.
    selectedIndex = request.getParameter("mvgroupsTable:selected");

    if (selectedIndex != null)
    {
      int relativeIndex = Integer.parseInt(selectedIndex);
      index = relativeIndex + mvgroupsList.getStartIndex() - 1;
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("+++++$$$$$ MatViewGroupController:getSelectedMVGroupIndex() : selectedIndex: " + index);
    }
    return index;
  }

  /*
   * Resets the group attributes and drops all the cached objects
   */
  private void onRedisplay(
    PageInfo pageInfo)
  {
    MVGroup mvGroup = getMVGroupAdminBean(pageInfo);

    // Resets the group's current attributes, which hold the selected and removed object lists used
    // here, then drops all four cached beans so each is rebuilt when next needed. The group bean
    // must be present.
    MVGroupAttributes mvgAttr = (MVGroupAttributes) mvGroup.getCurrentAttributes();
    mvgAttr.reset();

    removeCachedObject(pageInfo, MVGROUPS_LIST_BEAN);
    removeCachedObject(pageInfo, MVG_OBJECTS_LIST_BEAN);
    removeCachedObject(pageInfo, MVGROUP_ADMIN_BEAN);
    removeCachedObject(pageInfo, ADD_OBJECTS_LIST_BEAN);
  }

  /*
   * Get the Bean corresponding to Add Objects page
   */
  private AddObjectsList getAddObjectsListBean(
    PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    AddObjectsList addObjectsList = null;

    addObjectsList = (AddObjectsList) getCachedObject(pageInfo, ADD_OBJECTS_LIST_BEAN);

    if (addObjectsList == null)
    {
      // Populated once per cache lifetime from the EM connection and the group; a failure is
      // reported through the errors attribute, and the list is still cached.
      addObjectsList = new AddObjectsList();
      try
      {
        MVGroup mvGroup = getMVGroupAdminBean(pageInfo);
        addObjectsList.populate(getEMConnection(pageInfo), mvGroup);
      }
      catch (Exception e)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug(e);
          s_log.debug("EXCEPTION ! ! ! ! ! " + e.toString());
        }
        ResourceBundle rb;
        rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));

        if (e.getMessage() != null)
        {
          errors.put("mainText", e.getMessage());
        }
        request.setAttribute("errors", errors);
      }
      setCachedObject(pageInfo, ADD_OBJECTS_LIST_BEAN, addObjectsList);
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("+++++$$$$$ MatViewGroupController:getAddObjectsListBean():OUT: The mvgroupsList bean returned is: " +
                  addObjectsList);
    }
    return addObjectsList;
  }

  private MVGObject isObjectExist(
    Vector selMGObjectsList,
    String sname,
    String oname)
  {
    // Same case-insensitive name and schema match as getMVGObjectFromList, used to find an object
    // already chosen in an earlier visit.
    for (int i = 0; i < selMGObjectsList.size(); i++)
    {
      MVGObject obj = (MVGObject) selMGObjectsList.get(i);
      if (obj.getName().equalsIgnoreCase(oname) && obj.getSchema().equalsIgnoreCase(sname))
      {
        return obj;
      }
    }
    return null;
  }

  private void getSelectedMGObjectsList(
    PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Reads the multi-selection posted by addObjectsListTable and records it on the Add Objects
    // list, so the table shows the same checks when redisplayed.
    ServletRequestDataSet dset = new ServletRequestDataSet(request, "addObjectsListTable");
    int[] selectedIndices = MultipleSelectionBean.getSelectedIndices(dset);

    if (s_log.isDebugEnabled())
    {
      s_log.debug("+++++$$$$$ ######## MatViewGroupController:repopulateMVGObjectsList():selectedIndices: " +
                  selectedIndices + " dset: " + dset);
    }

    AddObjectsList addObjectsList = (AddObjectsList) getBean(pageInfo, ADD_OBJECTS_PAGE);
    addObjectsList.setSelected(selectedIndices);

    MVGroup mvGroup = getMVGroupAdminBean(pageInfo);
    MVGroupAttributes mvgAttributes = (MVGroupAttributes) mvGroup.getCurrentAttributes();
    Vector selMGObjectsList = mvgAttributes.getSelectedMasterGroupObjectsList();
    Vector temp = new Vector();

    String linkToMaster = mvgAttributes.getMasterSite();

    for (int i = 0; i < selectedIndices.length; i++)
    {
      // Selected indices are page-relative. Example: start index 11 and selected index 2 give row
      // 2 + 11 - 1 = 12.
      int selRow = addObjectsList.getStartIndex() - 1 + selectedIndices[i];

      if (s_log.isDebugEnabled())
      {
        s_log.debug("+++++$$$$$ ######## MatViewGroupController:repopulateMVGObjectsList():selectedIndices: " +
                    selRow);
      }

      if (selRow != -1)
      {
        //Get the MVObject Name given in the selected row offset
        String oname = (String) addObjectsList.getDataAt(selRow, 0);
        String sname = (String) addObjectsList.getDataAt(selRow, 1);
        String type = (String) addObjectsList.getDataAt(selRow, 2);

        if (s_log.isDebugEnabled())
        {
          s_log.debug("+++++$$$$$ ######## oname: " + oname + " sname: " + sname + " type: " + type);
        }

        //Get the MVGObject
        MVGObject mvgObj = isObjectExist(selMGObjectsList, sname, oname);

        //Add the MVGObject to MVG Group Objects List Table
        if (mvgObj == null)
        {
          // An object seen for the first time gets an empty storage settings bean, and a table
          // also gets its columns read through the master site link. An object already selected is
          // reused as is, keeping its customized options and storage clause.
          mvgObj = new MVGObject();
          mvgObj.setName(oname);
          mvgObj.setType(type);
          mvgObj.setSchema(sname);
          mvgObj.setStorageClause(new StorageSettingsBean());
          if (mvgObj.getType().equalsIgnoreCase("table"))
          {
            MVGroupSQLCommandUtil.getInstance().populateTableColumns(getEMConnection(pageInfo), mvgObj, linkToMaster);
          }
          temp.addElement(mvgObj);
        }
        else
        {
          temp.addElement(mvgObj);
        }
      }
    }

    // The selection is replaced by the rebuilt vector in selection order, so objects not checked
    // on this post are no longer selected.
    mvgAttributes.setSelectedMasterGroupObjectsList(temp);

    if (s_log.isDebugEnabled())
    {
      s_log.debug("+++++$$$$$ ######## MatViewGroupController:repopulateMVGObjectsList():selMGObjectsList: " +
                  selMGObjectsList.size());
    }
  }

  private void removeSelectedObject(
    PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    MVGObjectsList mvgObjectsList = getMVGObjectsList(pageInfo);

    MVGroup mvGroup = getMVGroupAdminBean(pageInfo);

    MVGroupAttributes mvgAttributes = (MVGroupAttributes) mvGroup.getCurrentAttributes();

    Vector mvgObjectsListVector = mvgAttributes.getMatViewGroupObjectsList();

    Vector selMGObjectsList = mvgAttributes.getSelectedMasterGroupObjectsList();

    // Both removed lists come from the group's attributes, so removals accumulate across requests
    // until the attributes are reset.
    Vector removedMVGObjectsList = mvgAttributes.getRemovedMVGObjectsList();
    Vector removedSelMGObjectsList = mvgAttributes.getRemovedSelMGObjectsList();

    ServletRequestDataSet curTable = new ServletRequestDataSet(request, "mvgObjectsListTable");
    // The selected index is used directly as the row of the objects table.
    int selRow = SingleSelectionBean.getSelectedIndex(curTable);

    if (selRow != -1)
    {
      //Get the MVObject Name given in the selected row offset
      String oname = (String) mvgObjectsList.getDataAt(selRow, 0);
      String sname = (String) mvgObjectsList.getDataAt(selRow, 1);
      String type = (String) mvgObjectsList.getDataAt(selRow, 2);

      if (s_log.isDebugEnabled())
      {
        s_log.debug("+++++$$$$$ ######## oname: " + oname + " sname: " + sname + " type: " + type);
      }
      //Get the MVGObject
      if (oname != null && !oname.equals("") && sname != null && !sname.equals("") && type != null &&
          !type.equals(""))
      {
        // A probe object with name, type and schema is matched through MVGObject.equals against
        // the group's existing objects and against the newly selected ones; each match adds the
        // probe to the matching removed list. All three values must be non-empty for this to run.
        MVGObject selObj = new MVGObject();
        selObj.setName(oname);
        selObj.setType(type);
        selObj.setSchema(sname);

        for (int i = 0; i < mvgObjectsListVector.size(); i++)
        {
          MVGObject existingObj = (MVGObject) mvgObjectsListVector.elementAt(i);
          if (selObj.equals(existingObj))
          {
            removedMVGObjectsList.addElement(selObj);
          }
        }

        if (s_log.isDebugEnabled())
        {
          s_log.debug("+++++$$$$$ ######## removedMVGObjectsList: " + removedMVGObjectsList.size());
        }

        for (int j = 0; j < selMGObjectsList.size(); j++)
        {
          MVGObject addedObj = (MVGObject) selMGObjectsList.elementAt(j);
          if (selObj.equals(addedObj))
          {
            removedSelMGObjectsList.addElement(selObj);
          }
        }

        if (s_log.isDebugEnabled())
        {
          s_log.debug("+++++$$$$$ ######## removedSelMGObjectsList: " + removedSelMGObjectsList.size());
        }
      }
    }
    // Each list is rebuilt only when its removed list is non-empty; the rebuilt vectors leave out
    // every object equal to any entry of that removed list, including entries from earlier
    // removals.
    if (removedMVGObjectsList.size() > 0)
    {
      mvgObjectsListVector = refreshObjectsList(mvgObjectsListVector, removedMVGObjectsList);
      mvgAttributes.setMatViewGroupObjectsList(mvgObjectsListVector);
    }

    if (removedSelMGObjectsList.size() > 0)
    {
      selMGObjectsList = refreshObjectsList(selMGObjectsList, removedSelMGObjectsList);
      mvgAttributes.setSelectedMasterGroupObjectsList(selMGObjectsList);
    }

  } //removeSelectedObject

  private Vector refreshObjectsList(
    Vector src,
    Vector dest)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("+++++ =====>>>>> MatViewGroupController:refreshObjectsList: src: " + src.size() + " dest: " +
                  dest.size());
    }
    // Returns a new vector of the src elements that equal no element of dest, in src order; dest
    // is the exclusion list. Example: src [A, B, C] with dest [B] gives [A, C]. Neither input
    // vector is changed.
    Vector temp = new Vector();

    for (int rowNum = 0; rowNum < src.size(); rowNum++)
    {
      MVGObject obj = (MVGObject) src.elementAt(rowNum);
      boolean hasObj = false;
      for (int i = 0; i < dest.size(); i++)
      {
        MVGObject mvgObject = (MVGObject) dest.elementAt(i);
        if (obj.equals(mvgObject))
        {
          hasObj = true;
          break;
        }
      }
      if (!hasObj)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("+++++ =====>>>>> Adding MVGObject to the temp: " + obj.toString());
        }
        temp.addElement(obj);
      }
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("+++++ =====>>>>> temp: " + temp.size());
    }
    return temp;
  }

}
