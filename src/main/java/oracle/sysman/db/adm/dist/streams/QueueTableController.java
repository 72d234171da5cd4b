/*
 * Serves the queue table pages of a servlet console. These are a queue table list, a tabbed
 * create/edit flow (general, storage and LOB storage tabs, plus a page for one LOB's storage), a
 * message list with per-message state details, and a subscriber lookup window. handleEvent copies
 * the chosen queue table's name and schema into request attributes before passing the request to
 * the base class. onEvent maps each event name to the name of the next page. onSubmitForm copies
 * request parameters into the bean that getBean picks for the submitting page, and
 * setRequestAttributes exposes beans, URLs and headers to the page being rendered. The list,
 * message, detail and subscriber beans are built lazily and cached under fixed keys, while the
 * segment and payload LOB beans come from the QueueTable main bean held by the base class.
 */
package oracle.sysman.db.adm.dist.streams;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.streams.AQMsg;
import oracle.sysman.db.rsc.streams.QueueTableMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.adm.schema.SchemaObjectSegment;
import oracle.sysman.emo.dist.streams.QueueMessageDetails;
import oracle.sysman.emo.dist.streams.QueueMessageList;
import oracle.sysman.emo.dist.streams.QueueSubsDataSource;
import oracle.sysman.emo.dist.streams.qtable.PayloadLobList;
import oracle.sysman.emo.dist.streams.qtable.QueueTable;
import oracle.sysman.emo.dist.streams.qtable.QueueTableList;
import oracle.sysman.emo.dist.streams.qtable.QueueTableLob;
import oracle.sysman.emo.dist.streams.qtable.QueueTablePayloadLOBs;
import oracle.sysman.emo.dist.streams.qtable.QueueTableSegment;

/**
 * UIX controller for the Queue Table pages
 *
 */
public class QueueTableController extends StreamsController
{
  /**
   * Debug output across the controller is wrapped in isDebugEnabled checks, so the message strings
   * are only built when debug logging is on.
   */
  private static final Log4jLogger s_log =
    Log4jLogger.getInstance("eml.streams");
  //Page names

  private static final String QTABLE_GENERAL_PAGE               = "/database/dist/streams/queue/qtable/qTableGeneral";
  private static final String QTABLE_STORAGE_PAGE               = "/database/dist/streams/queue/qtable/qTableStorage";
  private static final String QTABLE_LOB_GENERAL_PAGE           = "/database/dist/streams/queue/qtable/qTableLOBGeneral";
  private static final String QTABLE_LOB_PAGE                   = "/database/dist/streams/queue/qtable/qTableLOB";
  /**
   * Default page: onEvent returns it for an empty event, and getBean falls back to it when no page
   * name is given.
   */
  private static final String QTABLE_LIST_PAGE                  = "/database/dist/streams/queue/qtable/queueTableList";
  /**
   * A console URL path rather than a page file name; it is the target of the redisplay, delete,
   * LOB storage and message list URLs built below, some of which prefix it with the context path
   * and some of which do not.
   */
  private static final String QTABLE_REDISPLAY_PAGE             = "/console/database/dist/streams/queueTable";
  /**
   * Comma-separated names of request parameters that ParamUtil.appendParams copies from the
   * current request onto redisplay and delete URLs, so the target and object identity carry over.
   */
  private static final String REDISPLAY_PAGE_PARAMS = "target,type,otype, oname, sname,objectType";
  private static final String MESSAGE_LIST_PAGE                 = "/database/dist/streams/queue/messageList";
  private static final String MESSAGE_DETAILS_PAGE              = "/database/dist/streams/queue/messageDetails";
  private static final String SUBS_LOV_PAGE                     = "/database/dist/streams/queue/selectQueueSubs";

  // Cache Keys
  private static final String MESSAGE_DETAILS_BEAN = "stateDetailsBean";
  /**
   * Key for the cached subscriber data source; the showSubsLov event removes it so the lookup is
   * rebuilt for the queue chosen on that request.
   */
  private static final String SUBS_LOV_BEAN = "SUBS_LOV_BEAN";
  private static final String MESSAGE_LIST_BEAN = "messageListBean";
  private static final String MESSAGE_STATE_DETAILS_BEAN = "messageStateDetailsBean";
  /**
   * Serves both as the cache key for the queue table list and as the request attribute under which
   * the list page reads it; getCachedKey returns it unchanged.
   */
  private static final String QTABLE_LIST_BEAN = "qTableList";
  private static final String QTABLE_MAIN_BEAN = "qTableMainBean";
  private static final String QTABLE_LOB_SEG_BEAN = "lobSegBean";
  private static final String QTABLE_SEG_BEAN = "qTableSegment";
  private static final String PAYLOAD_LOBS_BEAN = "payloadLobsBean";
  /**
   * QTABLE_NAME and QTABLE_SCHEMA are query parameter names added to the cancel URL after a
   * successful create, alongside createOK=true.
   */
  private static final String QTABLE_NAME           = "QTABLE_NAME";
  private static final String QTABLE_SCHEMA         = "QTABLE_SCHEMA";
  /**
   * Request attribute names under which the list page receives its administration and
   * transformation links.
   */
  private static final String ADMINISTRATION_URL = "AdministrationURL";
  private static final String TRANSFORMATIONS_URL = "TransformationsURL";

  /**
   * Method getNavigatorPath
   *  Gets the navigator path links for Queue Tables pages
   *
   * @param pageInfo The page information
   *
   * @return Link[] The links array
   *
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // The breadcrumb starts with the base controller's links, then always gains the message tab
    // link and the queue table list link. Pages other than the list get further crumbs: an
    // intermediate one for message details and the LOB page, then one for the current page.
    Vector links = super.getNavigatorPaths(pageInfo);
    if (s_log.isDebugEnabled())
    {
      s_log.debug("QueueTableController : getNavigatorPath : IN");
    }
    String pageName = pageInfo.getFileName();
    // Add Link to Queue Table
    addMessageTabLink(pageInfo, links);
    addQTableLink(pageInfo, links);
    if (!pageName.equals(QTABLE_LIST_PAGE))
    {
      if (pageName.equals(MESSAGE_DETAILS_PAGE))
      {
        // Display Messages
        ResourceBundle aqRb = ResourceBundle.getBundle(
          AQMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));
        // Built the same way as getHeader builds the message list title, so the intermediate crumb
        // reads like the page it leads back to.
        String qTableName = getOname(pageInfo);
        String header = aqRb.getString("DISPLAY_MESSAGES") + ": " +
          qTableName;
        DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links,
                          "Display Messages",
                          getDisplayMessagesListPageURL(pageInfo), null, null,
                          header);
      }
      else if (pageName.equals(QTABLE_LOB_PAGE))
      {
        ResourceBundle rb = ResourceBundle.getBundle(
            DBObjectMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));
        String otype = rb.getString("QTABLE");
        // The LOB page's parent crumb is the LOB storage tab; its label uses the same localized
        // type and queue table name that getHeader's fallback branch uses for the tabbed pages.
        QueueTable qTable = getQueueTableAdminBean(pageInfo);
        String oname = qTable.getName();
        String header = super.getHeader(pageInfo,otype,oname);
        DBObjectLinkFactory.addLink(pageInfo.getServletRequest(),links,"lob",
                                    getLobStorageRedisplayURL(pageInfo),
                                    null,null,header);
      }

      // Final crumb for the page being shown, labelled with the header that setRequestAttributes
      // also exposes for it.
      DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, pageInfo.getPath(),
        "www",null,null,getHeader(pageInfo));
    }

    // copyInto keeps the order in which the links were added, which is the order the breadcrumb is
    // drawn.
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    if (s_log.isDebugEnabled())
    {
      s_log.debug("QueueTableController : getNavigatorPath : OUT");
    }
    return path;
  }

  /*
   *  Method to get the cached key to associated with a page
   *  @pageInfo  The page information
   *  @key The original key that should be cached
   *
   */
  public String getCachedKey(PageInfo pageInfo, String key)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The list bean stays under one fixed key whatever page asks for it, so the list and its
    // selection are shared by every queue table page; other keys are mapped by the base class.
    if (key.equals(QTABLE_LIST_BEAN))
    {
      return key;
    }
    else
    {
      return super.getCachedKey(pageInfo, key);
    }
  }

  /**
   * Method to get the help topic key for a page
   *
   * @param pageInfo       The page information
   *
   * @returns              The Help topic key for the page
   */
  public String getHelpTopic(PageInfo pageInfo)
  {
    String pageName    = pageInfo.getFileName();
    String topic = null;
    // Create Queue Table Wizard
    if (pageName.equals(QTABLE_LIST_PAGE))
    {
      topic = "strms_cs_queue_tables";
    }
    else if (pageName.equals(QTABLE_GENERAL_PAGE))
    {
      // The three tabbed pages pick a create or edit help topic from the main bean's isCreating
      // flag.
      QueueTable table = getQueueTableAdminBean(pageInfo);
      if (table.isCreating())
      {
        topic = "strms_cs_create_queue_table_general";
      }
      else
      {
        topic = "strms_cs_edit_queue_table";
      }
    }
    else if (pageName.equals(QTABLE_STORAGE_PAGE))
    {
      QueueTable table = getQueueTableAdminBean(pageInfo);
      if (table.isCreating())
      {
        topic = "strms_cs_create_queue_table_storage";
      }
      else
      {
        topic = "strms_cs_edit_queue_table_storage";
      }
    }
    else if (pageName.equals(QTABLE_LOB_GENERAL_PAGE))
    {
      QueueTable table = getQueueTableAdminBean(pageInfo);
      if (table.isCreating())
      {
        topic = "strms_cs_create_queue_table_lob_storage";
      }
      else
      {
        topic = "strms_cs_edit_queue_table_lob_storage";
      }
    }
    else if (pageName.equals(QTABLE_LOB_PAGE))
    {
      QueueTable table = getQueueTableAdminBean(pageInfo);
      // On the LOB page the topic depends on the event that opened it. setDefaultLob gives the
      // default LOB topic, any other non-null event gives the RAW or general LOB topic by payload
      // type, and a null event leaves the topic null.
      String event = pageInfo.getServletRequest().getParameter("event");
      if (event != null)
      {
        if (event.equals("setDefaultLob"))
        {
          topic = "strms_cs_set_default_lob_attributes";
        }
        else
        {
          // Payload type 0 is RAW
          if (table.getPayloadType() == 0)
          {
            topic = "strms_cs_specify_raw_lob_attributes";
          }
          else
          {
            topic = "strms_cs_specify_lob_attributes";
          }
        }
    }
    }
    // Display messages
    else if (pageName.equals(MESSAGE_LIST_PAGE))
    {
      topic = "strms_cs_messages_queue_table_name";
    }
    // Message state details
    else if (pageName.equals(MESSAGE_DETAILS_PAGE))
    {
      topic = "strms_cs_message_details";
    }
    else
    {
      // Pages not handled here get their topic from the base controller.
      topic = super.getHelpTopic(pageInfo);
    }
    return topic;
  }

  /**
   * Method to handle the page events. Overrides the base method.
   * @param pageInfo The page info
   * @throws ServletException, IOException
   * @return PageForward
   */
  protected PageForward handleEvent(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // For edit, delete and displayMessages the chosen queue table's name and schema are put in the
    // request as "oname" and "sname" attributes before the base class handles the event; other
    // events pass through untouched.
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = Em2goUtil.getParameterFromRequest(request, "event");
    if (event != null)
    {
      if (event.equals("edit") || event.equals("delete") ||
          event.equals("displayMessages"))
      {
        // Yields an absolute row index into the list, or -1 when no "qTableList:selected"
        // parameter was sent.
        int selectedIndex = getSelectedIndex(pageInfo);
        String schemaName = null;
        String queueTableName = null;
        if (selectedIndex != -1)
        {
          // The bean is found by the submitting page name and cast to the list type; column 0 of a
          // row holds the queue table name and column 1 its schema.
          QueueTableList bean = (QueueTableList)getBean(pageInfo,
                                          request.getParameter("pageName"));
          queueTableName = (String)bean.getDataAt(selectedIndex,0);
          schemaName = (String)bean.getDataAt(selectedIndex,1);
        }
        else
        {
          if (s_log.isDebugEnabled())
          {
            s_log.debug("SelecteIndex is null .Will get from the URL");
          }
          // Without a radio selection, as with links that already name the table, the identity
          // comes from the sname and oname URL parameters.
          schemaName = request.getParameter("sname");
          queueTableName = request.getParameter("oname");
        }
        if (s_log.isDebugEnabled())
        {
          s_log.debug("The selected queue table is " + queueTableName + " and the schema is " +
                      schemaName);
        }
        // Null values are skipped because the servlet API treats setAttribute with null as
        // removeAttribute, which would drop any attribute already present.
        if (schemaName != null)
        {
          request.setAttribute("sname", schemaName);
        }
        if (queueTableName != null)
        {
          request.setAttribute("oname", queueTableName);
        }
      }
    }
    return super.handleEvent(pageInfo);
  }

  /**
   * Method to handle the page events. Overrides the base method.
   * @param event The event name
   * @param pageInfo The page info
   * @throws ServletException, IOException
   * @return String pageName
   */
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    if (s_log.isDebugEnabled())
    {
      s_log.debug("QueueTableController : onEvent -> IN Event is "+event);
    }
    // An absent or blank event, as on first entry, shows the queue table list.
    if ((event == null) || (event.trim().equals("")))
    {
      return QTABLE_LIST_PAGE;
    }
    else if (event.equals("search"))
    {
      // The form is submitted first so the search fields reach the bean before the query runs; the
      // user stays on the page that submitted.
      onSubmitForm(pageInfo);
      onSearch(pageInfo);
      return request.getParameter("pageName");
    }
    else if (event.equals("create") || event.equals("edit"))
    {
      // This is for Create Queue Wizard
      return QTABLE_GENERAL_PAGE;
    }
    else if (event.equals("redisplay"))
    {
      // Repopulates the list before returning its page name.
      return onRedisplay(pageInfo);
    }
    else if (event.equals("subTabGeneral"))
    {
      // Tab switches submit and validate the current tab first. With errors, the user stays on the
      // submitting page and the errors go in the "errors" attribute; the same pattern guards
      // subTabStorage, subTabLOB, applyLob and changeTablespace.
      Hashtable errors = onSubmitForm(pageInfo);
      if ((errors != null) && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        return request.getParameter("pageName");
      }
      return QTABLE_GENERAL_PAGE;
    }
    else if (event.equals("subTabStorage"))
    {
      Hashtable errors = onSubmitForm(pageInfo);
      if ((errors != null) && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        return request.getParameter("pageName");
      }
      return QTABLE_STORAGE_PAGE;
    }
    else if (event.equals("subTabLOB"))
    {
      Hashtable errors = onSubmitForm(pageInfo);
      if ((errors != null) && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        return request.getParameter("pageName");
      }
      return QTABLE_LOB_GENERAL_PAGE;
    }
    else if (event.equals("redisplayLobStorage"))
    {
      // Returns to the LOB storage tab without submitting anything, as the breadcrumb link from
      // the LOB page does.
      return QTABLE_LOB_GENERAL_PAGE;
    }
    else if (event.equals("setDefaultLob"))
    {
      // The radio value from the LOB list is passed to the UI list as a relative row number so the
      // same row stays highlighted; with no value nothing is changed.
      PayloadLobList ui = getQueueTablePayloadLobsBean(pageInfo).getLobListUI();
      int relativeIndex = -1;
      String index = request.getParameter("lobList:selected");
      if (index != null)
      {
        relativeIndex = Integer.parseInt(index);
      }
      if (relativeIndex != -1)
      {
        ui.setSelected(relativeIndex);
      }
      // LOB choice 0 is the default LOB
      getQueueTablePayloadLobsBean(pageInfo).setLobChoice(0);
      return QTABLE_LOB_PAGE;
    }
    else if (event.equals("setSpecificLob"))
    {
      // Same selection handling as setDefaultLob, but the LOB choice is set to a specific LOB.
      PayloadLobList ui = getQueueTablePayloadLobsBean(pageInfo).getLobListUI();
      int relativeIndex = -1;
      String index = request.getParameter("lobList:selected");
      if (index != null)
      {
        relativeIndex = Integer.parseInt(index);
      }
      if (relativeIndex != -1)
      {
        ui.setSelected(relativeIndex);
      }
      // LOB choice 1 is a specific LOB
      getQueueTablePayloadLobsBean(pageInfo).setLobChoice(1);
      // Unlike the UI highlight, the stored LOB is an absolute index: a radio value of 2 on a page
      // starting at row 11 stores 2+11-1 = 12, and no selection stores -1.
      int selectedIndex = getSelectedLobIndex(pageInfo);
      getQueueTablePayloadLobsBean(pageInfo).setSelectedLob(selectedIndex);
      return QTABLE_LOB_PAGE;
    }
    else if (event.equals("applyLob"))
    {
      // The form values land in whichever LOB segment getBean chooses for the LOB page: the
      // default segment when the choice is 0, else the selected LOB's segment.
      Hashtable errors = onSubmitForm(pageInfo);
      if ((errors != null) && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        return request.getParameter("pageName");
      }
      QueueTablePayloadLOBs payloadLobs = getQueueTablePayloadLobsBean(pageInfo);
      if (payloadLobs.getLobChoice() == 0)
      {
        // Extract the default setting and store them in lobSegmentBean
        payloadLobs.saveLobDefaults();
      }
      // Whatever the choice, a successful apply returns to the LOB storage tab.
      return QTABLE_LOB_GENERAL_PAGE;
    }
    else if ("changeTablespace".equals(event))
    {
      Hashtable errors = onSubmitForm(pageInfo);
      if ((errors != null) && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        return request.getParameter("pageName");
      }
      // The new tablespace comes from the "changeTablespace" parameter; the cast to QueueTableLob
      // requires the submitting page to be the LOB page.
      String tablespace = request.getParameter("changeTablespace");
      String pageName = request.getParameter("pageName");
      QueueTableLob lob= (QueueTableLob) getBean(pageInfo,pageName);
      lob.changeTablespace(tablespace);
      return QTABLE_LOB_PAGE;
    }
    else if (event.equals("displayMessages"))
    {
      // Forward to Display List Page
      // Before forwarding check if the IS_80_COMPATIBLE is not set then set it
      String is80Compat = request.getParameter("IS_80_COMPATIBLE");
      // The compatibility flag is worked out only when the request does not already carry it.
      if (is80Compat == null || is80Compat.trim().equals(""))
      {
        // Column 4 of the selected list row is compared with "8.0". For example "8.0" or " 8.0 "
        // gives "true", while "8.1" or null gives "false". With no selection no attribute is set,
        // which Boolean.valueOf later reads as false.
        int selectedIndex = getSelectedIndex(pageInfo);
        if (selectedIndex != -1)
        {
          QueueTableList list = getQueueTableList(pageInfo);
          String compatibility = (String) list.getDataAt(selectedIndex, 4);
        if (compatibility != null && compatibility.trim().equals("8.0"))
        {
          request.setAttribute("IS_80_COMPATIBLE", "true");
        }
        else
        {
          request.setAttribute("IS_80_COMPATIBLE", "false");
        }
      }
    }
      return MESSAGE_LIST_PAGE;
    }
    else if (event.equals("showStateDetails"))
    {
      // Removing the cached details makes getQueueMessageStateDetailsBean load the newly chosen
      // message instead of showing the previous one.
      removeCachedObject(pageInfo, MESSAGE_STATE_DETAILS_BEAN);
      return MESSAGE_DETAILS_PAGE;
    }
    else if (event.equals("dispLovValidationError"))
    {
      // Builds an error table with the QUEUE_NOT_SELECTED message and shows it on the message list
      // page.
      ResourceBundle aqRb = NLSUtil.getBundle(
        AQMsg.class.getName(), request);
      String error = aqRb.getString("QUEUE_NOT_SELECTED");
      ResourceBundle rb = NLSUtil.getBundle(
        DBObjectMsg.class.getName(), request);
      Hashtable errors = new Hashtable();
      errors.put("titleText", rb.getString("ERRORS"));
      errors.put("mainText", error);
      request.setAttribute("errors", errors);
      return MESSAGE_LIST_PAGE;
    }
    else if (event.equals("showSubsLov"))
    {
      // The subscriber source is dropped so it is rebuilt for the queue named in this request's
      // queueNameForSubs parameter.
      removeCachedObject(pageInfo, SUBS_LOV_BEAN);
      return SUBS_LOV_PAGE;
    }
    // Events not named above are handled by the base controller.
    return super.onEvent(event,pageInfo);
  }

  /**
   * Method to handle the apply operation. Overrides the base method.
   * @param pageInfo The page info
   * @throws ServletException, IOException
   * @return Hashtable - error table
   */
  protected Hashtable onApply(PageInfo pageInfo) throws ServletException, IOException
  {
    // Returns null both on success and when the main bean is not an AdminObject; only caught
    // exceptions produce an error table.
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    Hashtable errors = null;
    HashMap props = new HashMap();
  try
  {
      Object _bean = getMainBean(pageInfo);
      if (!(_bean instanceof AdminObject))
      {
        return errors;
      }

      AdminObject _obj = (AdminObject)_bean;
      // The mode is recorded before commit, so the branch after commit tests the state the bean
      // had when Apply was pressed.
      if (_obj.isCreating())
        request.setAttribute("mode", "create");
      else
        request.setAttribute("mode", "edit");

      _obj.commit();
    if (request.getAttribute("mode")!=null
        && request.getAttribute("mode").equals("create"))
    {
        // Retrieve the cancelURL from the request, the cache or the session
      String cancelurl = "";
      // The cancel URL is looked up first in the request parameter, then in the controller cache,
      // then in the HTTP session.
      if (request.getParameter("cancelURL") != null)
      {
        cancelurl = request.getParameter("cancelURL");
      }
      else
      {
        cancelurl = (String)getCachedObject(pageInfo, "cancelURL");
        if (cancelurl == null)
        {
          cancelurl = (String)session.getAttribute("cancelURL");
        }
      }
      // getBean(pageInfo) is the base class's main bean, the same object committed above, so the
      // name and schema reported are those just created.
      QueueTable qTableBean = (QueueTable)getBean(pageInfo);
      String qTableSchema = qTableBean.getSchemaName();
      String qTableName = qTableBean.getName();
      // After a create the user is forwarded to the cancel URL with createOK=true plus the new
      // table's schema and name, for example
      // cancelURL?createOK=true&QTABLE_SCHEMA=S&QTABLE_NAME=T; HashMap gives no fixed parameter
      // order.
      props.put("createOK","true");
      props.put(QTABLE_SCHEMA,qTableSchema);
      props.put(QTABLE_NAME,qTableName);
      String fullURL = URLUtil.appendQueryParams(cancelurl,props);
      setPageForward(pageInfo,new PageForward(fullURL,true));
    }
  }
  catch (AdminObjectInfoException e)
  {
    // Info exceptions are turned into an error table by the base class helper.
    errors = catchAdminObjectInfoException(e, pageInfo);
  }
  catch (AdminObjectException e)
  {
    // Other admin failures are shown under the localized SQL_ERROR title with the exception
    // message as the body.
    errors = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(
        DBObjectMsg.class.getName(), request);
    errors.put("titleText", rb.getString("SQL_ERROR"));
    errors.put("mainText", e.getMessage());
  }
  return errors;
  }

  /**
   * Method to handle the Delete operation. Overrides the base method.
   * Shows the confirmation page for the delete.
   * @param pageInfo The page info
   * @throws ServletException, IOException
   * @return String pageName
   */
  protected String onDelete(PageInfo pageInfo) throws ServletException, IOException
  {
    // Shows the shared confirmation page: Yes follows the doDelete URL and No returns to the
    // redisplayed list.
    String deleteMsg = getQueueTableDeleteMsg(pageInfo);
    if (deleteMsg != null)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      //set the message items into a table
      Hashtable hashtable = new Hashtable();
      //table header
      ResourceBundle rb = NLSUtil.getBundle(
        DBObjectMsg.class.getName(), request);
      hashtable.put("titleText", rb.getString("CONFIRMATION"));
      //table text
      hashtable.put("msgText", deleteMsg);
      //set table in request scope
      request.setAttribute("msgTable", hashtable);
      //set the onClickYes attribute in request scope
      String deleteURL = getDeleteURL(pageInfo);
      request.setAttribute("deleteURL", deleteURL);
      //set the onClickNo attribute in request scope
      String backURL = getQueueTableRedisplayURL(pageInfo);
      request.setAttribute("backURL", backURL);
    return "/database/confirmation";
  }
    else
  {
      //oops, something went wrong
      return null;
  }
  }

  /**
   * Builds the URL to go back to after showing the SQL. Overrides the base method.
   * @param pageInfo The page info
   * @return String The back URL
   */
  protected String getBackURL(PageInfo pageInfo)
  {
    // Example result: <context>/console/<path>?event=finishShowSql&prevPage=<pageName>, with the
    // identifying request parameters appended after that.
    String baseURL = pageInfo.getServletRequest().getContextPath() + "/console/" +
                 pageInfo.getPath()+
                 "?event=finishShowSql" +
                 "&prevPage=" +
                 pageInfo.getServletRequest().getParameter("pageName");
    String sname = pageInfo.getServletRequest().getParameter("sname");
    // The sname parameter is appended only when the request carries one.
    if (sname != null)
    {
      return ParamUtil.appendParams(baseURL,
         "target,type,sname,oname,otype,objectType,cancelURL",
         pageInfo.getServletRequest());
    }
    else
    {
      return ParamUtil.appendParams(baseURL,
        "target,type,oname,otype,objectType,cancelURL",
        pageInfo.getServletRequest());
    }
  }

  /**
   * The Yes target of the delete confirmation: the context-prefixed console path with
   * event=doDelete, the resolved oname and sname, then the REDISPLAY_PAGE_PARAMS values copied
   * from the request.
   */
  protected String getDeleteURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    String oname = getOname(pageInfo);
    String sname = getSname(pageInfo);
    props.put("oname", oname);
    props.put("sname", sname);
    props.put("event", "doDelete");
    String baseURL = URLUtil.getURL(request.getContextPath() + QTABLE_REDISPLAY_PAGE, props);
    baseURL = ParamUtil.appendParams(baseURL, REDISPLAY_PAGE_PARAMS, request);
    return baseURL;
  }

  /**
   * Formats SURE_DELETE with the localized object type and the display name, then adds the
   * queue-table-specific DELETE_MSG text after it.
   */
  private String getQueueTableDeleteMsg(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ResourceBundle qtRb  = NLSUtil.getBundle(QueueTableMsg.class.getName(), request);
    String otype = getRealOType(pageInfo);
    String oname = getOname(pageInfo);
    String sname = getSname(pageInfo);
    // Both names go through prepForDisplay before being joined, so the message shows schema.name,
    // or the bare name when the schema is null or empty.
    sname = BeanUtils.prepForDisplay(sname);
    oname = BeanUtils.prepForDisplay(oname);
    if (sname != null && !sname.equals(""))
    {
      oname = sname + "." + oname;
    }
    if (otype != null)
    {
      // The object type is upper-cased and used as a key into the DBObjectMsg bundle to get its
      // localized label.
      otype = rb.getString(otype.toUpperCase());
    }
    MessageFormat msgFmt = new MessageFormat(rb.getString("SURE_DELETE"));
    Object[] args = {otype, oname};
    String msg = msgFmt.format(args);
    msg = msg + qtRb.getString("DELETE_MSG");
    return msg;
  }
  /**
   * Deletes the object and, if that succeeded, sets the success message
   * before redisplaying the queue table list. Overrides the base method
   * @param pageInfo The page info
   * @throws ServletException, IOException
   * @return String pageName
   */
  protected String onDoDelete(PageInfo pageInfo, String objectType) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The base class does the delete; success is judged only by the "errors" request attribute
    // being absent or empty afterwards.
    super.onDoDelete(pageInfo,objectType);
    Hashtable errors = (Hashtable) request.getAttribute("errors");
    if (errors == null || errors.isEmpty())
    {
      // Deletion is successful
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
      // The success message names the table from the sname and oname request parameters, joined as
      // schema.name when a schema is given.
      String sname = request.getParameter("sname");
      String oname=request.getParameter("oname");
      sname=BeanUtils.prepForDisplay(sname);
      oname=BeanUtils.prepForDisplay(oname);
      // Get the object type
      if (objectType != null)
      {
        objectType = rb.getString(objectType.toUpperCase());
      }
      MessageFormat msgFmt = new MessageFormat(rb.getString("SUCCESS_DEL_OBJ_WITH_ARGS"));
      String qname;
      if (sname != null && !sname.equals(""))
      {
        qname = sname+"."+oname;
      }
      else
      {
        qname = oname;
      }
      Object[] args = {objectType, qname};
      String msg = msgFmt.format(args);
      request.setAttribute("operation_successful", msg);
    }
    // The list is reloaded whether or not the delete succeeded, so a removed table disappears from
    // it.
    return onRedisplay(pageInfo);
  }

  /**
   * Method to handle the event when the Redisplay button is clicked
   * @param pageInfo The page info
   * @throws ServletException, IOException
   * @return String pageName
   */
  protected String onRedisplay(PageInfo pageInfo) throws ServletException, IOException
  {
    // The cached list is re-queried before the base redisplay handling. When no list is cached
    // yet, getQueueTableList populates it on creation and it is populated again here.
    refresh(pageInfo, QTABLE_LIST_PAGE);
    processOnRedisplay(pageInfo);
    return QTABLE_LIST_PAGE;
  }

  /**
   * Method to handle the search operation.
   * @param pageInfo The page info
   */
  protected void onSearch(PageInfo pageInfo)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("QueueTableController.onSearch; IN");
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    // Without a pageName parameter there is nothing to search and the method returns at once.
    String pageName = request.getParameter("pageName");
    if (pageName == null)
    {
      return;
    }
    if (pageName.equals(MESSAGE_LIST_PAGE))
    {
      // Search for Messages List
      QueueMessageList list = getQueueMessageList(pageInfo);
      if (list != null)
      {
        try
        {
          // The message list is populated without an argument because its connection was given
          // when it was built; SQL failures become the "errors" attribute instead of propagating.
          list.populate();
        }
        catch (SQLException e)
        {
          ResourceBundle rb = NLSUtil.getBundle(
            DBObjectMsg.class.getName(), request);
          Hashtable errors = new Hashtable();
          errors.put("titleText", rb.getString("SQL_ERROR"));
          errors.put("mainText", e.getMessage());
          request.setAttribute("errors", errors);
        }
      }
    }
    else if (pageName.equals(SUBS_LOV_PAGE))
    {
      // Search for Subscribers
      QueueSubsDataSource ds = getQueueSubsDataSource(pageInfo);
      if (ds != null)
      {
        try
        {
          ds.populate();
        }
        catch (SQLException e)
        {
          ResourceBundle rb = NLSUtil.getBundle(
            DBObjectMsg.class.getName(), request);
          Hashtable errors = new Hashtable();
          errors.put("titleText", rb.getString("SQL_ERROR"));
          errors.put("mainText", e.getMessage());
          request.setAttribute("errors", errors);
        }
      }
    }
    else
    {
      // Search for QTable
      QueueTableList list = (QueueTableList)getBean(pageInfo,QTABLE_LIST_PAGE);
      if (list != null)
      {
        try
        {
          list.populate(getEMConnection(pageInfo));
        }
        catch (SQLException e)
        {
          ResourceBundle rb = NLSUtil.getBundle(
            DBObjectMsg.class.getName(), request);
          Hashtable errors = new Hashtable();
          errors.put("titleText", rb.getString("SQL_ERROR"));
          errors.put("mainText", e.getMessage());
          request.setAttribute("errors", errors);
        }
      }
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("QueueTableController.onSearch: OUT");
    }
    return;
  }

  /**
   * Method to handle submit operation. Overrides the base method.
   * @param pageInfo The page info
   * @param checkboxNames A vector of all checkbox names
   * @return Hashtable The errors
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo, Vector checkboxNames)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("QueueTableController.onSubmitForm(): IN");
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    //get the submitting page
    String pageName = request.getParameter("pageName");
    // With no bean for the page, null is returned; callers treat a null table the same as no
    // errors.
    Object bean = getBean(pageInfo, pageName);
    if (bean == null)
    {
      return null;
    }
    Hashtable errors = new Hashtable();
    if (pageName != null
      && pageName.equals(QTABLE_GENERAL_PAGE))
    {
      // On the general tab the two checkbox names replace whatever was passed in, because an
      // unchecked HTML checkbox is not sent with the form at all.
      checkboxNames = new Vector();
      checkboxNames.add("messageGroup");
      checkboxNames.add("allowSubs");
    }
    if (null != checkboxNames)
    {
      BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
    }
    else
    {
      BeanUtils.setPropertiesFromRequest(bean, request, errors);
    }
    // Conversion errors from copying the request are returned before validation runs, so validate
    // only sees values that were accepted.
    if ((errors != null) && !errors.isEmpty())
    {
      return errors;
    }
    if (bean instanceof Validation)
    {
      // Validate the data
      ((Validation)bean).validate(errors);
      if ((errors != null) && !errors.isEmpty())
      {
        // The title and main text are added only when validation reported something, so an empty
        // table still means success.
        ResourceBundle rb = NLSUtil.getBundle(
          DBObjectMsg.class.getName(), request);
        errors.put("titleText", rb.getString("VALIDATION_ERROR"));
        errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));
      }
    }
    return errors;
  }

  /**
   * Method to build the destination URL for the subscribers LOV
   * @param pageInfo The page info
   * @return String The LOV destination URL
   */
  protected String getSubsLOVDestUrl(PageInfo pageInfo, String baseUrl, String event, String destPageName, String uniqueParams)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String lovDest = new String();
    // Build all the data required for the info
    Hashtable props = new Hashtable();
    // Builds the subscriber lookup URL. It carries the target and type, the destination page name,
    // the resolved schema and table names, fixed otype and objectType values, the compatibility
    // flag and the _em.coIFR flag.
    props.put("event", event);
    props.put("target", request.getParameter("target"));
    props.put("type",request.getParameter("type"));
    props.put("pageName",destPageName);
    props.put("sname",getSname(pageInfo));
    props.put("oname", getOname(pageInfo));
    props.put("otype","schema");
    props.put("objectType", "QTABLE");
    // The compatibility flag follows the same parameter-then-attribute order as
    // getQueueMessageList.
    String is80Compat = request.getParameter("IS_80_COMPATIBLE");
    if (is80Compat == null || is80Compat.trim().equals(""))
    {
      is80Compat = (String) request.getAttribute("IS_80_COMPATIBLE");
    }
    props.put("IS_80_COMPATIBLE", is80Compat);
    props.put("_em.coIFR", "true");
    // uniqueParams is read as one name=value pair after a leading separator: "&state=READY" adds
    // key "state" with value "READY". The only call in this file passes null.
    if (uniqueParams != null)
    {
      props.put(uniqueParams.substring(1, uniqueParams.indexOf("=")),
                uniqueParams.substring(uniqueParams.indexOf("=")+1));
    }
    lovDest = URLUtil.getURL(request.getContextPath()+"/console"+baseUrl, props);
    return lovDest;
  }

  /**
   * Method to get the page bean based on the pageName passed in.
   * If pageName is null, the queue table list page is used.
   * @param pageInfo The page info
   * @return Object The bean
   */
  protected Object getBean(PageInfo pageInfo, String pageName)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = null;
    // A null page name is treated as the queue table list; names matched by no branch yield null.
    if (pageName == null)
    {
      pageName = QTABLE_LIST_PAGE;
    }
    if (pageName.equals(QTABLE_LIST_PAGE))
    {
      bean = getQueueTableList(pageInfo);
    }
    else if (pageName.equals(QTABLE_GENERAL_PAGE))
    {
      bean = getQueueTableAdminBean(pageInfo);
    }
    else if (pageName.equals(QTABLE_STORAGE_PAGE))
    {
      bean = getQueueTableSegmentBean(pageInfo);
    }
    else if (pageName.equals(QTABLE_LOB_GENERAL_PAGE))
    {
      // The LOB storage tab binds to the LOB list UI object held by the payload LOBs bean.
      bean = getQueueTablePayloadLobsBean(pageInfo).getLobListUI();
    }
    else if (pageName.equals(QTABLE_LOB_PAGE))
    {
      // The LOB page binds to the default LOB segment when the choice is 0, otherwise to the
      // segment at the absolute index stored by setSpecificLob.
      QueueTablePayloadLOBs payloadLobs = getQueueTablePayloadLobsBean(pageInfo);
      if (payloadLobs.getLobChoice() == 0)
      {
        // Just get the Default Lob Structure
        bean = getQueueTableDefaultLOBSegmentBean(pageInfo);
      }
      else
      {
        // retrieve the selected lob from payloadLobs and set it
        int selectedLob = payloadLobs.getSelectedLob();
        bean = payloadLobs.getLobSegment(selectedLob);
      }
    }
    else if (pageName.equals(MESSAGE_LIST_PAGE))
    {
      // Get the Messages for the Queue
      bean = getQueueMessageList(pageInfo);
    }
    else if (pageName.equals(MESSAGE_DETAILS_PAGE))
    {
      // Get the Details of messages
      bean = getQueueMessageStateDetailsBean(pageInfo);
    }
    else if (pageName.equals(SUBS_LOV_PAGE))
    {
      bean = getQueueSubsDataSource(pageInfo);
    }
    return bean;
  }

  /**
   * Method to set attributes on the request object.
   * Overrides the base method.
   * @param pageInfo The page info
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The base attributes are set first; a null file name then stops before any page-specific
    // attributes or the header are added.
    super.setRequestAttributes(pageInfo);
    // Get the pageName from pageInfo
    String pageName = pageInfo.getFileName();
    if (pageName == null)
    {
      return;
    }
    if (pageName.equals(QTABLE_LIST_PAGE))
    {
      request.setAttribute(QTABLE_LIST_BEAN,getQueueTableList(pageInfo));
      String adminURL = getAdministrationURL(pageInfo);
      String manageTransformationsURL = getManageTransformationsURL(pageInfo);
      request.setAttribute(ADMINISTRATION_URL, adminURL);
      request.setAttribute(TRANSFORMATIONS_URL, manageTransformationsURL);
      QueueTableList list = getQueueTableList(pageInfo);
      // When the list reports excess rows, an information box is shown whose message key depends
      // on whether the event was a sort; the message gets one argument.
      if (list.isExcessRows())
      {
        String event = Em2goUtil.getParameterFromRequest(request,
                                                         "event");
      ResourceBundle rb = NLSUtil.getBundle(
        DBObjectMsg.class.getName(), request);
      MessageFormat msgFmt = new MessageFormat(
        rb.getString(event != null && event.equalsIgnoreCase("sort") ?
                   "LRS_SORTING_REFINE" :
               "LRS_REFINE"));
      Object[] args = new Object[]{
        "2000"};
      Hashtable msgInfo = new Hashtable();
      msgInfo.put("titleText",
                  rb.getString("INFORMATION"));
      msgInfo.put("mainText",
                  msgFmt.format(args));
      request.setAttribute("info", msgInfo);
        }
      // The transformations link is marked for rendering only when the connected database reports
      // version 9.0 or higher.
      if(getEMConnection(pageInfo).isVersionEqualOrHigher("9.0"))
      {
         request.setAttribute("IsTransRendered", new Boolean("true"));
      }
      else
      {
         request.setAttribute("IsTransRendered", new Boolean("false"));
      }
    }
    else if (pageName.equals(QTABLE_GENERAL_PAGE))
    {
      QueueTable queueAdminBean = getQueueTableAdminBean(pageInfo);
      if (queueAdminBean.isEditing())
      {
        // Edit Case
        QueueTableSegment segmentBean = getQueueTableSegmentBean(pageInfo);
      }
      // A non-blank cancelURL parameter is used trimmed; otherwise cancelling returns to the
      // redisplayed list.
      String cancelURL = request.getParameter("cancelURL");
      if ((cancelURL != null) && (!cancelURL.trim().equals("")))
      {
        request.setAttribute("cancelURL", cancelURL.trim());
      }
      else
      {
        request.setAttribute("cancelURL", getQueueTableRedisplayURL(pageInfo));
      }
      request.setAttribute(QTABLE_MAIN_BEAN, getQueueTableAdminBean(pageInfo));
      // selectedTab is 0, 1 and 2 for the general, storage and LOB storage tabs respectively.
      request.setAttribute("selectedTab", new Integer(0));
    }
    else if (pageName.equals(QTABLE_STORAGE_PAGE))
    {
      request.setAttribute(QTABLE_SEG_BEAN, getQueueTableSegmentBean(pageInfo));
      request.setAttribute("selectedTab", new Integer(1));
    }
    else if (pageName.equals(QTABLE_LOB_GENERAL_PAGE))
    {
      QueueTablePayloadLOBs payloadLobs = getQueueTablePayloadLobsBean(pageInfo);
      request.setAttribute("selectedTab", new Integer(2));
      request.setAttribute("payloadLobs", payloadLobs);
    }
    else if (pageName.equals(QTABLE_LOB_PAGE))
    {
      QueueTablePayloadLOBs payloadLobs = getQueueTablePayloadLobsBean(pageInfo);
      // Picks the same LOB segment getBean uses for this page, so the fields shown are the ones
      // the next submit writes into.
      if (payloadLobs.getLobChoice() == 0)
      {
        // Just get the Default Lob Structure
        request.setAttribute("lobSegment", getQueueTableDefaultLOBSegmentBean(pageInfo));
      }
      else
      {
        // retrieve the selected lob from payloadLobs and set it
        int selectedLob = payloadLobs.getSelectedLob();
        request.setAttribute("lobSegment", payloadLobs.getLobSegment(selectedLob));
      }
      request.setAttribute("payloadLobs", payloadLobs);
      // The cancel URL is passed through exactly as received and may be null.
      request.setAttribute("cancelURL", request.getParameter("cancelURL"));

    }
    else if (pageName.equals(MESSAGE_LIST_PAGE))
    {
      QueueMessageList messageList = getQueueMessageList(pageInfo);
      request.setAttribute(MESSAGE_LIST_BEAN, messageList);
      request.setAttribute("destination", QTABLE_REDISPLAY_PAGE);
      request.setAttribute("forQTable", new Boolean(true));
      request.setAttribute("snameForLov",getSname(pageInfo));
      request.setAttribute("onameForLov",getOname(pageInfo));
      // Correlation and State should be null since we did not utilize them
      String uniqueParams = null;
      String lovDestURL = getSubsLOVDestUrl(pageInfo,QTABLE_REDISPLAY_PAGE,"showSubsLov",pageName,uniqueParams);
      // The URL is placed inside a single-quoted JavaScript string, so it goes through
      // escapeScriptString first.
      request.setAttribute("lovDest", "startLovAfterValidation('"+escapeScriptString(lovDestURL)+"');");
      if (messageList.isExcessRows())
      {
        String event = Em2goUtil.getParameterFromRequest(request,
                                                         "event");
        ResourceBundle rb = NLSUtil.getBundle(
          DBObjectMsg.class.getName(), request);
        MessageFormat msgFmt = new MessageFormat(
          rb.getString(event != null && event.equalsIgnoreCase("sort") ?
                       "LRS_SORTING_REFINE" :
                       "LRS_REFINE"));
        Object[] args = new Object[]{
          "2000"};
        Hashtable msgInfo = new Hashtable();
        msgInfo.put("titleText",
                    rb.getString("INFORMATION"));
        msgInfo.put("mainText",
                    msgFmt.format(args));
        request.setAttribute("info", msgInfo);
      }
    }
    else if (pageName.equals(MESSAGE_DETAILS_PAGE))
    {
      request.setAttribute(MESSAGE_DETAILS_BEAN, getQueueMessageStateDetailsBean(pageInfo));
      request.setAttribute("destination", QTABLE_REDISPLAY_PAGE);
    }
    else if (pageName.equals(SUBS_LOV_PAGE))
    {
      QueueSubsDataSource ds = getQueueSubsDataSource(pageInfo);
      request.setAttribute(SUBS_LOV_BEAN, ds);
      request.setAttribute("destination", QTABLE_REDISPLAY_PAGE);
      request.setAttribute("subsLovSelect", "javascript:lovSelect(window.opener.document.messageList.fullConsName)");
      if (ds.isExcessRows())
      {
        String event = Em2goUtil.getParameterFromRequest(request, "event");
        ResourceBundle rb = NLSUtil.getBundle(
        DBObjectMsg.class.getName(), request);
        MessageFormat msgFmt = new MessageFormat(
        rb.getString(event != null && event.equalsIgnoreCase("sort") ? "LRS_SORTING_REFINE" : "LRS_REFINE"));
        // Same excess-rows notice as the lists above, but with "1200" as the message argument.
        Object[] args = new Object[]{"1200"};
        Hashtable msgInfo = new Hashtable();
        msgInfo.put("titleText", rb.getString("INFORMATION"));
        msgInfo.put("mainText", msgFmt.format(args));
        request.setAttribute("info", msgInfo);
      }
    }
    // Every page with a non-null header gets it as "header", and the window title is the base
    // title text followed by that header.
    String header = getHeader(pageInfo);
    if (header != null)
    {
      request.setAttribute("header", header);
      request.setAttribute("title",getWindowTitleText(pageInfo) +
                           header);
    }
  }

  /**
   * Get the initialized storage segment of the queue table
   *@param pageInfo The page info
   *@returns The queue table segment
   */
  protected QueueTableSegment getQueueTableSegmentBean(PageInfo pageInfo)
  {
    // Returns null when the main bean is not a QueueTable or when initialization throws; the
    // exception is only logged at debug level.
    QueueTableSegment segmentBean = null;
  try
  {
      QueueTable qTable = getQueueTableAdminBean(pageInfo);
    if (qTable != null)
    {
        segmentBean = qTable.getQueueTableSegment();
        // initialize is called on every lookup, not just the first.
        segmentBean.initialize();
      }
  }
  catch (AdminObjectException e)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Exception during segment bean initialization "+e.toString());
    }
  }
    return segmentBean;
  }

  /**
   * Same null and exception handling as getQueueTableSegmentBean, applied to the payload LOBs
   * bean, which is also initialized on each call.
   */
  protected QueueTablePayloadLOBs getQueueTablePayloadLobsBean(PageInfo pageInfo)
  {
    QueueTablePayloadLOBs payloadLOBs = null;
    try
    {
      QueueTable qTable = getQueueTableAdminBean(pageInfo);
      if (qTable != null)
      {

        payloadLOBs = qTable.getQueueTablePayloadLOBs();
        payloadLOBs.initialize();
      }
    }
    catch (AdminObjectException e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exception during PayloadLobs initialization  "+e.toString());
      }
    }
    return payloadLOBs;
  }

  /**
   * The default LOB is typed as a SchemaObjectSegment and cast to QueueTableLob on return; null
   * comes back when there is no QueueTable, no payload LOBs, or initialization fails.
   */
  protected QueueTableLob getQueueTableDefaultLOBSegmentBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    SchemaObjectSegment lobSegBean = null;
    QueueTable qTable = getQueueTableAdminBean(pageInfo);
    QueueTablePayloadLOBs payloadLobs = null;
    try
    {
      if (qTable != null)
      {
        payloadLobs = qTable.getQueueTablePayloadLOBs();
      }
      if (payloadLobs != null)
      {
         lobSegBean = payloadLobs.getDefaultLob();
         lobSegBean.initialize();
      }
    }
    catch (AdminObjectException e)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Exception during default lob  initialization  "+e.toString());
    }
    return (QueueTableLob)lobSegBean;
  }

  /**
   * Any non-null file name is accepted.
   */
  protected boolean validateFileNameState(String fileName, PageInfo pageInfo)
  {
    return (fileName != null);
  }

  /**
   * Handle the cachemgr session timeout on this page.
   * Overrides the base method.
   * @param pageInfo The pageInfo
   * @param objectType The type of database object
   */
  protected boolean  handleCacheMgrTimeout(PageInfo pageInfo, String objectType)
  {
    if(s_log.isDebugEnabled())
      s_log.debug("QueueTableController:handleCacheMgrTimeout IN");
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session=request.getSession();
    String pageName = request.getParameter("pageName");
    String classname   = getClass().getName();
    if (s_log.isDebugEnabled())
    {
      s_log.debug(classname+": session last accessed time "+
              new Date( request.getSession().getLastAccessedTime() ).toString() );
      s_log.debug(classname+": current time in milliseconds is "+System.currentTimeMillis() );
      s_log.debug(classname+": cachemgr timeout time "+RootController.CACHE_EXPIRATION_TIME);
      s_log.debug(classname+": current time in string format "+(new Date()).toString());
      s_log.debug(classname+": session id is "+session.getId());
    }
    // Both times are in milliseconds. For example, if the expiration were 1,800,000 and the
    // session was last accessed 1,860,000 ms ago, the user is forwarded and true is returned.
    // Otherwise false lets normal processing continue.
    if ((System.currentTimeMillis() - session.getLastAccessedTime()) > RootController.CACHE_EXPIRATION_TIME)
    {
      if (s_log.isDebugEnabled()) s_log.debug("Objects in the cachemgr have expired after cachemgrtimeout.");
      String forwardUrl = "";
      HashMap hmForwardUrl = new HashMap();

      ResourceBundle rb = NLSUtil.getBundle(
                               DBObjectMsg.class.getName(), request);
      // The forward goes to the database home page with event doLoad, ctxType Databases and the
      // localized timeout message. The type parameter is URL-encoded, and target and type are
      // appended from the request.
      hmForwardUrl.put("timeout_msg",
                        rb.getString("OBJECT_TIMEOUT_MSG"));
      hmForwardUrl.put("event","doLoad");
      hmForwardUrl.put("ctxType","Databases");
      forwardUrl = LinkingUtil.getHomepageURL(request,
                              URLUtil.encode(request.getParameter("type")), hmForwardUrl);
      if (s_log.isDebugEnabled()) s_log.debug("forwardURL is "+forwardUrl);
      PageForward pageFwd = new PageForward(ParamUtil.appendParams(forwardUrl,"target,type", request),true);
      setPageForward(pageInfo, pageFwd);
      return true;
    }
    return false;
  }

  /**
   * Return the UIX DataSource From PageInfo.
   * @param pageInfo The PageInfo
   * @return the page uix data source
   */
  protected Object getUIXDataSource(PageInfo pageInfo)
  {
    // Chooses the data source by the pageName parameter; the general, storage and LOB pages and a
    // missing page name yield null.
    String pageName = pageInfo.getServletRequest().getParameter("pageName");
    if (pageName == null)
    {
      return null;
    }
    if (pageName.equals(MESSAGE_LIST_PAGE))
    {
      return getQueueMessageList(pageInfo);
    }
    else if (pageName.equals(MESSAGE_DETAILS_PAGE))
    {
      return getQueueMessageStateDetailsBean(pageInfo);
    }
    else if (pageName.equals(QTABLE_LIST_PAGE))
    {
      return getQueueTableList(pageInfo);
    }
    else if (pageName.equals(QTABLE_LOB_GENERAL_PAGE))
    {
      return getQueueTablePayloadLobsBean(pageInfo).getLobListUI();
    }
    else if (pageName.equals(SUBS_LOV_PAGE))
    {
      return getQueueSubsDataSource(pageInfo);
    }
    return null;
  }

  /**
   *sets the  boolean to check whether the user is privileged or not.
   * @param pageInfo The pageInfo
   */
  protected void setIsPrivilegedUser(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Sets isPrivilegedUser to "true" without checking anything about the user.
    setReqAttribute(request, "isPrivilegedUser", "true");
  }

  /*****************************************************************
   * PRIVATE PARTS
   *****************************************************************/
  /**
   * Escapes a value for use inside a single-quoted JavaScript string
   * @param value The value to escape
   * @return String The escaped value
   */
  private static String escapeScriptString(String value)
  {
    if (value == null)
    {
      return null;
    }
    // Sized with some slack over the input length because escaped characters take more than one
    // output character.
    StringBuffer sb = new StringBuffer(value.length() + 16);
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      switch (c)
      {
        case '\\': sb.append("\\\\"); break;
        case '\'': sb.append("\\'"); break;
        case '"': sb.append("\\\""); break;
        case '<': sb.append("\\u003C"); break;
        case '>': sb.append("\\u003E"); break;
        case '&': sb.append("\\u0026"); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
  /**
   * Refresh the given list
   * @param pageInfo The page info
   * @param pageName The page for which Refresh is set
   */
  private void refresh(PageInfo pageInfo, String pageName)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Re-queries the list for the given page; any exception, not only SQLException, is shown under
    // the SQL_ERROR title.
    QueueTableList list = (QueueTableList)getBean(pageInfo,pageName);
    if (list != null)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("QueueTableController.refresh:IN");
      }
      try
      {
        list.populate(getEMConnection(pageInfo));
      }
      catch (Exception e)
      {
        ResourceBundle rb = NLSUtil.getBundle(
            DBObjectMsg.class.getName(), request);
        Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);
      }
      if (s_log.isDebugEnabled())
      {
        s_log.debug("QueueTableController.refresh:OUT");
      }
    }
  }

  /**
   * Gets the Queue Messages List
   * @param pageInfo The page info
   * @return QueueMessageList
   */
  private QueueMessageList getQueueMessageList(PageInfo pageInfo)
  {
    HttpServletRequest request  = pageInfo.getServletRequest();
    // Built once and cached; later calls reuse it until the cache entry is removed.
    QueueMessageList messageList = (QueueMessageList)
      getCachedObject(pageInfo,MESSAGE_LIST_BEAN);
    if (messageList == null)
    {
      // Added to check if 80 compatible
      String schema = SQLCheckUtil.QualifiedSQLName(getSname(pageInfo));
      String qTable = SQLCheckUtil.QualifiedSQLName(getOname(pageInfo));
      String is80compatibleStr = request.getParameter("IS_80_COMPATIBLE");
      if(is80compatibleStr == null || is80compatibleStr.trim().equals(""))
      {
        // Get it from Request Attribute
        is80compatibleStr = (String)request.getAttribute("IS_80_COMPATIBLE");
      }
      if(schema != null && qTable != null)
      {
        // The compatibility string is parsed with Boolean.valueOf, so only "true" in any case
        // enables it and null or blank counts as false.
        messageList = new QueueMessageList(getEMConnection(pageInfo),
                                   request.getParameter("type"),
                                   request.getParameter("target"),
                                   schema,qTable,
                                   NLSUtil.getClientLocale(request),
                                   true, Boolean.valueOf(is80compatibleStr));
        setCachedObject(pageInfo,MESSAGE_LIST_BEAN,messageList);
      }
    }
    return messageList;
  }
  private QueueSubsDataSource getQueueSubsDataSource(PageInfo pageInfo)
  {
    HttpServletRequest request  = pageInfo.getServletRequest();
    QueueSubsDataSource ds = (QueueSubsDataSource) getCachedObject(pageInfo, SUBS_LOV_BEAN);
    if (ds == null)
    {
      // Added to check if 80 compatible
      String schema = SQLCheckUtil.QualifiedSQLName(getSname(pageInfo));
      String qTable = SQLCheckUtil.QualifiedSQLName(getOname(pageInfo));
      String qName = request.getParameter("queueNameForSubs");
      String is80compatibleStr = request.getParameter("IS_80_COMPATIBLE");
      if( is80compatibleStr == null || is80compatibleStr.trim().equals("") )
      {
          // Get it from Request Attribute
          is80compatibleStr = (String)request.getAttribute("IS_80_COMPATIBLE");
      }
      // Needs a queueNameForSubs parameter as well as the qualified schema and table names;
      // without any of them null is returned.
      if( schema != null && qTable != null && qName != null )
      {
        ds = new QueueSubsDataSource( getEMConnection(pageInfo),
                                   schema,
                                   qTable, 
                                   qName,
                                   NLSUtil.getClientLocale(request),
                                   Boolean.valueOf(is80compatibleStr));
        try
        {
          // The source is cached only after a successful populate, so a failed query is retried on
          // the next request.
          ds.populate();
          setCachedObject( pageInfo, SUBS_LOV_BEAN, ds );
        }
        catch ( SQLException e )
        {
          ResourceBundle rb = NLSUtil.getBundle(
            DBObjectMsg.class.getName(), request);
          Hashtable errors = new Hashtable();
          errors.put("titleText", rb.getString("SQL_ERROR"));
          errors.put("mainText", e.getMessage());
          request.setAttribute("errors", errors);
        }
      }
    }
    return ds;
  }
  private QueueMessageDetails getQueueMessageStateDetailsBean(PageInfo pageInfo)
  {
    QueueMessageDetails details = (QueueMessageDetails)
      getCachedObject(pageInfo, MESSAGE_STATE_DETAILS_BEAN);
    if (details == null)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      // The message is picked by the messageIndex parameter and the state parameter; on a SQL
      // error null is returned and nothing is cached, so the next request tries again.
      QueueMessageList messageList = getQueueMessageList(pageInfo);
      int selectedIndex = getSelectedIndexForQueueMessage(pageInfo);
      String state = request.getParameter("state");
      try
      {
        details = messageList.getMessageStateDetails(getEMConnection(pageInfo),
                                      selectedIndex,state);
        setCachedObject(pageInfo, MESSAGE_STATE_DETAILS_BEAN, details);
      }
      catch (SQLException e)
      {
        ResourceBundle rb = NLSUtil.getBundle(
          DBObjectMsg.class.getName(), request);
        Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);
      }
    }
    return details;
  }

  /**
   * Get the URL of the message list page
   * @param pageInfo The page info
   * @return String The url
   */
  private String getDisplayMessagesListPageURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("event", "displayMessages");
    // Unlike the redisplay URL this one has no context path prefix; it carries IS_80_COMPATIBLE so
    // the message list keeps the compatibility flag.
    String url = URLUtil.getURL(QTABLE_REDISPLAY_PAGE, props);
    url = ParamUtil.appendParams(url, "target,type,otype, oname, sname,objectType,IS_80_COMPATIBLE,",
             request);
    return url;
  }
  private String getHeader(PageInfo pageInfo)
  {
    String pageName    = pageInfo.getFileName();
    HttpServletRequest request = pageInfo.getServletRequest();
    String header = null;
    // A null page name gives a null header, which setRequestAttributes then leaves unset.
    if (pageName != null)
    {
      // Get the Queue Table Name
      if (pageName.equals(QTABLE_LIST_PAGE))
      {
        ResourceBundle qTableRb = ResourceBundle.getBundle(
          QueueTableMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));
        header = qTableRb.getString("QTABLES");
      }
      else if (pageName.equals(QTABLE_LOB_PAGE))
      {
        ResourceBundle rb = ResourceBundle.getBundle(
          QueueTableMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));
        // This depends on whether Lob selected is Default or not
        QueueTablePayloadLOBs payloadLobs = getQueueTablePayloadLobsBean(pageInfo);
        int lobChoice = payloadLobs.getLobChoice();
        // The default choice gets a fixed title, while a specific LOB's title adds its attribute
        // name, as in SET_SPECIFIC_LOB text followed by ": " and the name.
        if (lobChoice == 0)
        {
          header = rb.getString("SET_DEF_LOB");
        }
        else
        {
          header = rb.getString("SET_SPECIFIC_LOB");
          int selectedLob = payloadLobs.getSelectedLob();
          String lobName = payloadLobs.getLobAt(selectedLob).getLobAttrName();
          header = header + ": " + lobName;
        }
      }
      else if (pageName.equals(MESSAGE_LIST_PAGE))
      {
        ResourceBundle aqRb = ResourceBundle.getBundle(
          AQMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));
        String qTableName = getOname(pageInfo);
        header = aqRb.getString("DISPLAY_MESSAGES") + ": " + qTableName;
      }
      else if (pageName.equals(MESSAGE_DETAILS_PAGE))
      {
        ResourceBundle aqRb = ResourceBundle.getBundle(
          AQMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));
        QueueMessageDetails details = getQueueMessageStateDetailsBean(pageInfo);
        // When the details query failed, details is null and the header stays null.
        if (details != null)
        {
          MessageFormat msgFmt = new MessageFormat(
            aqRb.getString("MESSAGE_DETAILS"));
          Object[] args = new Object[]{
            details.getMessageState()};
          header = msgFmt.format(args);
        }
      }
      else
      {
        // The tabbed create/edit pages and any other unmatched page use the base header built from
        // the localized type and the queue table's name.
        ResourceBundle rb = ResourceBundle.getBundle(
          DBObjectMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));
        String otype = rb.getString("QTABLE");
        QueueTable qTable = getQueueTableAdminBean(pageInfo);
        String oname = qTable.getName();
        header = super.getHeader(pageInfo, otype, oname);
      }
    }
    return header;
  }


  /**
   * Get the URL that redisplays the queue table list
   *  @param pageInfo The page information
   */
  private String getQueueTableRedisplayURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("event", "redisplay");
    // Context-prefixed URL with event=redisplay, used for the general tab's default cancel URL and
    // the No choice of the delete confirmation.
    String url = URLUtil.getURL(request.getContextPath()+QTABLE_REDISPLAY_PAGE, props);
    url = ParamUtil.appendParams(url, REDISPLAY_PAGE_PARAMS, request);
    return url;
  }

  /**
   * Get the URL that redisplays the LOB storage page
   * @param pageInfo The page info
   * @return String The url
   */
  private String getLobStorageRedisplayURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("event", "redisplayLobStorage");
    // Carries the cancelURL parameter too, so returning from the LOB page to the LOB storage tab
    // keeps the same cancel target.
    String url = URLUtil.getURL(QTABLE_REDISPLAY_PAGE, props);
    url = ParamUtil.appendParams(url, "target,type,otype, oname, sname,objectType,cancelURL",
                                 request);
    return url;
  }

  /**
   * Add Link for the Queue Table
   * @param pageInfo The page information
   * @param links The links
   */
  private void addQTableLink(PageInfo pageInfo, Vector links)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String qTableURL = getQTableURLForNavigation(pageInfo);
    // Get the QTableURL
    ResourceBundle qTableRb = ResourceBundle.getBundle(
      QueueTableMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));
    String header = qTableRb.getString("QTABLES");
    // Adds the queue table list crumb, labelled with the localized QTABLES text.
    DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, "QTable URL",
                                qTableURL, null, null, header);
  }

  /**
   * Get the QTable URL for navigation.
   * @param pageInfo the pageInfo
   */
  private String getQTableURLForNavigation(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("event", "redisplay");
    // Same as getQueueTableRedisplayURL except that the path is not prefixed with the context
    // path.
    String url = URLUtil.getURL(QTABLE_REDISPLAY_PAGE, props);
    url = ParamUtil.appendParams(url, REDISPLAY_PAGE_PARAMS, request);
    return url;
  }

  /**
   * Returns the bean holding Queue Table
   * @parm pageInfo  The page info objects
   */
  private QueueTable getQueueTableAdminBean(PageInfo pageInfo)
  {
    // Returns null whenever the base main bean is not a QueueTable.
    Object bean = super.getBean(pageInfo);
    if (bean instanceof QueueTable)
    {
      return (QueueTable)bean;
    }
    return null;
  }


  /**
   * Returns the bean holding Queue List
   * @param pageInfo  The page info objects
   * @return QueueTableList
   */
  private QueueTableList getQueueTableList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    QueueTableList list = (QueueTableList)
      getCachedObject(pageInfo, QTABLE_LIST_BEAN);
    // Built from the type and target parameters and the client locale, then cached even when
    // populate fails, so later requests reuse it until a redisplay or search repopulates it.
    if (list == null)
    {
      String type = request.getParameter("type");
      String target = request.getParameter("target");
      list = new QueueTableList(type, target, NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      try
      {
        list.populate(getEMConnection(pageInfo));
      }
      catch (SQLException e)
      {
        ResourceBundle rb = NLSUtil.getBundle(
          DBObjectMsg.class.getName(), request);
        Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);
      }
      setCachedObject(pageInfo, QTABLE_LIST_BEAN, list);
    }
    return list;
  }

  /**
   * Gets the selected index in Queue Message List
   * @param pageInfo The page info
   * @return int The selected index
   */
  protected int getSelectedIndexForQueueMessage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    int index = 0;
    QueueMessageList messageList = (QueueMessageList)getBean(pageInfo,
                                                             MESSAGE_LIST_PAGE);
    // The messageIndex value is used as sent, with no page offset; without it the index is 0.
    String selectedIndex = request.getParameter("messageIndex");
    if (selectedIndex != null)
    {
      index = Integer.parseInt(selectedIndex);
    }
    return index;
  }

  /**
   * Gets the selected index in QTable List
   * @param pageInfo The page info
   * @return int The selected index
   */
  private int getSelectedIndex(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    int index = -1;
    QueueTableList bean = getQueueTableList(pageInfo);
    String selectedIndex = request.getParameter("qTableList:selected");
    if (selectedIndex != null)
    {
      int relativeIndex = Integer.parseInt(selectedIndex);
      // Converts the radio value, relative to the page of rows shown, to a list index: a value of
      // 3 with a start index of 26 gives 3+26-1 = 28.
      index = relativeIndex+bean.getStartIndex()-1;
    }
    return index;
  }

  /**
   * Gets the selected index from PayloadLobs LOB List
   * @param pageInfo The page info
   * @return int The selected LOB index
   */
  private int getSelectedLobIndex(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    int index = -1;
    PayloadLobList bean = getQueueTablePayloadLobsBean(pageInfo).getLobListUI();
    String selectedIndex = request.getParameter("lobList:selected");
    if (selectedIndex != null)
    {
      int relativeIndex = Integer.parseInt(selectedIndex);
      // Same conversion as getSelectedIndex, using the LOB list UI's start index; no selection
      // gives -1.
      index = relativeIndex+bean.getStartIndex()-1;
    }
    return index;
  }
}
