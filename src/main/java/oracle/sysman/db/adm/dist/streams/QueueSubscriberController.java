/*
 * Drives the servlet pages for one queue's subscribers: a list page for normal queues, a separate
 * list page for non-persistent queues, the create and edit pages, and a lookup page of remote
 * queues. handleEvent first copies the selected row's name, address, link and secure user into
 * request attributes. onEvent then maps each event string either to a page name or to a private
 * handler. The subscribers list and the remote queues list are read and stored through
 * getCachedObject and setCachedObject, so list pages, deletes and the create page share the same
 * beans across requests. getCachedKey builds cache keys from the queue's schema, table and name.
 * setRequestAttributes prepares what each page renders, and handleCacheMgrTimeout sends the user
 * to the database home page once the session has been idle longer than the cache expiry time.
 */
package oracle.sysman.db.adm.dist.streams;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.streams.AQMsg;
import oracle.sysman.db.rsc.streams.SubscriberMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObjectCommandHandler;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.dist.streams.subscriber.RemoteQueuesList;
import oracle.sysman.emo.dist.streams.subscriber.Subscriber;
import oracle.sysman.emo.dist.streams.subscriber.SubscriberAttributes;
import oracle.sysman.emo.dist.streams.subscriber.SubscribersList;

/**
 * Class to control the page navigation for queues subscribers
 */
public class QueueSubscriberController extends StreamsController
{

  /**
   * Most calls below check isDebugEnabled first, so their message strings are only built when
   * debug output is on.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams");

  /**
   * Page names are compared both with pageInfo.getFileName() and with the "pageName" request
   * parameter, and onEvent returns them as the next page to show.
   */
  private static final String SUBSCRIBERS_LIST_PAGE           =
    "/database/dist/streams/queue/subscr/subscribersList";

  /**
   * onEvent chooses this list instead of the normal one only when QTYPE is NON_PERSISTENT_QUEUE;
   * both list pages are backed by the same cached SubscribersList.
   */
  private static final String NP_SUBSCRIBERS_LIST_PAGE        =
    "/database/dist/streams/queue/subscr/npSubscribersList";


  /**
   * Servlet path that redisplay, delete, cancel and database-link return URLs point at; every
   * builder except getSubscribersURLForNavigation prefixes it with the context path.
   */
  private static final String SUBSCRIBERS_REDISPLAY_PAGE      =
    "/console/database/dist/streams/queueSubscriber";

  /**
   * Names of request parameters handed to ParamUtil.appendParams when building redisplay, delete
   * and back URLs; some names carry a leading space exactly as written here.
   */
  private static final String REDISPLAY_PAGE_PARAMS           = "target,type,otype, oname, objectType,QTYPE,QNAME, QTABLENAME, IS_SECURE_QTABLE, QSCHEMA";

  /**
   * Same as the redisplay list but without oname, because cancelling a create has no existing
   * subscriber to name.
   */
  private static final String CREATE_CANCEL_PARAMS           = "target,type,otype,objectType,QNAME,QTYPE,QTABLENAME, IS_SECURE_QTABLE, QSCHEMA";

  /**
   * Serves as the cache key base for the list, as the request attribute the list pages read, and
   * as the prefix of UIX form fields such as "subscribersListBean:selected" and
   * "subscribersListBean:subscriberName:<row>".
   */
  private static final String SUBSCRIBERS_LIST_BEAN           =  "subscribersListBean";

  private static final String SUBSCRIBER_EDIT_PAGE            =
  "/database/dist/streams/queue/subscr/editSubscriber";

  private static final String SUBSCRIBER_CREATE_PAGE           =
  "/database/dist/streams/queue/subscr/createSubscriber";

  /**
   * Request attribute under which the create and edit pages receive the SubscriberAttributes being
   * edited.
   */
  private static final String SUBSCRIBER_MAIN_BEAN = "subscriberMainBean";

  private static final String TRANSFORMATIONS_URL     = "TransformationsURL";

  /**
   * Lookup page opened from the create page; its selection handler in setRequestAttributes writes
   * into the opener's createSubscriber.address field.
   */
  private static final String REMOTE_QUEUE_LOV_PAGE     = "/database/dist/streams/queue/subscr/remoteQueueLov";

  /**
   * Used both as the cache key for the remote queues list and as the request attribute the lookup
   * page reads.
   */
  private static final String REMOTE_QUEUES_LIST_BEAN   = "remoteQueuesListBean";


/**
 * Get the help topic to be displayed for the current page.
 * @param pageInfo information about the current page.
 * @return a help topic name
 */
public String getHelpTopic(PageInfo pageInfo)
{
  String pageName = pageInfo.getFileName();
  String topic = null;

  // Both list pages share one help topic; pages this controller does not know fall back to the
  // parent's topic.
  if (pageName.equals(SUBSCRIBERS_LIST_PAGE) || pageName.equals(NP_SUBSCRIBERS_LIST_PAGE))
  {
    topic = "strms_cs_queue_name_subscribers";
  }
  else if (pageName.equals(SUBSCRIBER_CREATE_PAGE))
  {
    topic = "strms_cs_create_subscriber";
  }
  else if (pageName.equals(SUBSCRIBER_EDIT_PAGE))
  {
    topic = "strms_cs_edit_subscriber_name";
  }
  else
  {
    topic = super.getHelpTopic(pageInfo);
  }

  return topic;
}

/**
 * Retrieves the bean from the appropriate scope.
 * <p>
 *  Currently the subscribers list bean is put in the cache.
 * </p>
 *
 * @param pageInfo
 * @return   the bean for the subscribers list
 */
private SubscribersList getSubscribersList(PageInfo pageInfo)
{
  HttpServletRequest request = pageInfo.getServletRequest();

  // Cache first: a list stored by an earlier request is reused as is and is not queried again
  // here.
  SubscribersList list =
    (SubscribersList) getCachedObject(pageInfo, SUBSCRIBERS_LIST_BEAN);

  if (s_log.isDebugEnabled())
  {
    s_log.debug("SubscribersList obtained from the cache: " + list);
  }

  if (list == null)
  {
    // On a cache miss the list is built from request parameters; the queue identifiers and the
    // database type pass through QualifiedSQLName, while target and IS_80_COMPATIBLE are used
    // unchanged.
    String qName = SQLCheckUtil.QualifiedSQLName(request.getParameter("QNAME"));
    String qTable= SQLCheckUtil.QualifiedSQLName(request.getParameter("QTABLENAME"));
    String qSchema = SQLCheckUtil.QualifiedSQLName(request.getParameter("QSCHEMA"));
    String qType = SQLCheckUtil.QualifiedSQLName(request.getParameter("QTYPE"));
    String dbName = request.getParameter("target");
    String dbType = SQLCheckUtil.QualifiedSQLName(request.getParameter("type"));
    String is80Compatible = request.getParameter("IS_80_COMPATIBLE");

    list = new SubscribersList(qName, qTable, qSchema, qType, dbName, dbType, is80Compatible);

    try
    {
      list.populate(getEMConnection(pageInfo));
    }
    catch (Exception e){
      // A populate failure is reported through the "errors" request attribute rather than thrown,
      // and the list is still cached below, so later requests reuse it until the empty event in
      // onEvent removes it.
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

      Hashtable errors = new Hashtable();
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", e.toString());

      request.setAttribute("errors", errors);

      // errors holds the two entries just added, so this branch sets createButtonDisabled to true.
      if ( errors != null && (errors.size() > 0) ) {
        request.setAttribute("createButtonDisabled", new Boolean("true"));
      }
      else {
        request.setAttribute("createButtonDisabled", new Boolean("false"));
      }

      if (s_log.isDebugEnabled()){
        if (e.getMessage() != null) {
          s_log.debug((e.getMessage()));
        }
      }
    }
    setCachedObject(pageInfo, SUBSCRIBERS_LIST_BEAN, list);
  }

  if (s_log.isDebugEnabled())
  {
    s_log.debug("The list bean returned is " + list);
  }

  return list;
}

/**
 * Retrieves the Subscriber Admin Bean
 *
 * @param pageInfo
 * @return   the bean for the submitted form
 */
private Subscriber getSubscriberAdminBean(PageInfo pageInfo)
{
  if (s_log.isDebugEnabled())
  {
    s_log.debug("QueueSubscriberController.getSubscriberAdminBean:IN");
  }

  // Returns the parent's bean only when it is a Subscriber; any other object, or none, yields
  // null, which callers check before use.
  Object bean = super.getBean(pageInfo);
  if (bean instanceof Subscriber)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("QueueSubscriberController.getSubscriberAdminBean:OUT The bean is " + bean );
    }
    return (Subscriber) bean;
  }
  return null;
}

/**
 * Handles an event.
 *
 * <p>
 * For the edit, delete and create events, sets request attributes taken from
 * the selected row of the subscribers list (or from the URL), then lets the
 * parent controller handle the event.
 * </p>
 *
 * @param pageInfo  contains information about the current page.
 * @return  the page forward
 * @exception ServletException
 * @exception IOException
 */
protected PageForward handleEvent(PageInfo pageInfo)
throws ServletException, IOException
{

   HttpServletRequest request = pageInfo.getServletRequest();

  String event= Em2goUtil.getParameterFromRequest(request,"event");

  // Only edit, delete and create need the list; every other event, and a missing one, goes
  // straight to the parent.
  if (event != null && (event.equals("edit") || event.equals("delete") || event.equals("create")))
  {
        SubscribersList bean = getSubscribersList(pageInfo);
        // Publishing the flag as an attribute lets getBeanForInstantiation fall back to it when
        // the IS_80_COMPATIBLE parameter is absent from the request.
        if (bean.isCompatibleWith80())
        {
          request.setAttribute("IS_80_COMPATIBLE", "true");
        }
        else
        {
          request.setAttribute("IS_80_COMPATIBLE", "false");
        }

    // Create has no existing row, so only edit and delete look up the selected subscriber.
    if (!event.equals("create"))
    {
        // getSelectedIndex turns the radio selection on the current page into an absolute row
        // index, or -1 when nothing was selected.
        int selectedIndex = getSelectedIndex(pageInfo);

        String schemaName = null;
        String queueName = null;

        if (selectedIndex != -1)
        {
          // Column layout of the list rows as read here: 0 name, 1 address, 2 database link, 6
          // secure user; getBeanForInstantiation also reads 3 rule and 4 transformation.
          String subsName  = (String)bean.getDataAt(selectedIndex, 0);
          String subsAddress   = (String)bean.getDataAt(selectedIndex, 1);
          String subsDblink = (String)bean.getDataAt(selectedIndex, 2);

          // These attributes are read later by getDeleteURL, getSubscriberDeleteMsg and, as a
          // fallback for missing parameters, by getCachedKey.
          request.setAttribute("DBLINK", subsDblink);
          request.setAttribute("ADDRESS", subsAddress);
          request.setAttribute("oname", subsName);

          String secureUser = (String)bean.getDataAt(selectedIndex, 6);
          request.setAttribute("SECURE_USER", secureUser);
        }
        else
        {
          if (s_log.isDebugEnabled())
          {
            s_log.debug("Selected Index is null .Will get from the URL");
          }
          // Without a selection the values come from the URL, for example the doDelete URL built
          // by getDeleteURL, which carries oname, ADDRESS and DBLINK; the 80-compatible attribute
          // is then overwritten with the parameter, which may be null.
          request.setAttribute("DBLINK",
                                                      request.getParameter("DBLINK"));
          request.setAttribute("ADDRESS", request.getParameter("ADDRESS"));
          request.setAttribute("oname", request.getParameter("oname"));

          request.setAttribute("IS_80_COMPATIBLE", request.getParameter("IS_80_COMPATIBLE"));
        }
    }

  }
  // The parent always handles the event afterwards, with the attributes above already in place.
  return super.handleEvent(pageInfo);
}

/**
 * Handles an event.  It handles the submission of data from subscribermainpage for create/edit
 *
 * @param event the event to be processed.
 * @param pageInfo  contains information about the current page.
 * @return  the name of the next page (a URI) or null if the current page is to be redisplayed.
 */
protected String onEvent(String event, PageInfo pageInfo)
  throws ServletException, IOException
{
  if (s_log.isDebugEnabled())
  {
    s_log.debug("QueueSubscriberController : onEvent -> IN");
  }
  HttpServletRequest request = pageInfo.getServletRequest();

  // A missing or blank event drops the cached list so the next getSubscribersList call queries the
  // database again; QTYPE picks the list page, and any other or missing value falls back to the
  // normal list.
  if (event==null || event.trim().equals(""))
  {
    //remove the subscribers list in the cache
    removeCachedObject(pageInfo,SUBSCRIBERS_LIST_BEAN);

    String qType = request.getParameter("QTYPE"); 
    if (qType != null) {
      if (qType.equals("NORMAL_ANYDATA_QUEUE") || qType.equals("NORMAL_FIXED_QUEUE")) {
        return SUBSCRIBERS_LIST_PAGE;
      }
      else if (qType.equals("NON_PERSISTENT_QUEUE")) {
        return NP_SUBSCRIBERS_LIST_PAGE;
      }
    }
    return SUBSCRIBERS_LIST_PAGE;
  }
  else if (event.equals("create"))
  {
    // resetBean is overridden below to keep the bean when returning from database-link creation,
    // so form entries typed before leaving survive.
    this.resetBean(pageInfo);
    return SUBSCRIBER_CREATE_PAGE;
  }
  else
  if ( event.equals("edit"))
  {
    // The edit page needs no extra work here; handleEvent has already published the selected row's
    // values.
    return SUBSCRIBER_EDIT_PAGE;
  }
  else
    if ( event.equals("redisplay"))
    {
      return onRedisplay(pageInfo);
    }
    else if (event.equals("cancelnp"))
    {
      return onCancelNP(pageInfo);
    }
    else if (event.equals("applynp"))
    {
      return onApplyNP(pageInfo);
    }
    else if (event.equals("addRow"))
    {
      return onAddRow(pageInfo);
    }
    else if (event.equals("deleteNP"))
    {
      return onDeleteNP(pageInfo);
    }
    else
    if ( event.equals("doDeleteNP"))
    {
      return onDoDeleteNP(pageInfo);
    }
    else
    if ( event.equals("createDBLink"))
    {
      // The form is saved into the bean first so its entries survive the trip to the database-link
      // page. The return URL reopens this controller with event=create and dbLinkCreate=yes plus
      // the queue parameters, and it is passed as cancelURL to the link create page, whose path
      // comes from the DATABASE_LINK descriptor.
      onSubmitForm(pageInfo);

      HashMap props = new HashMap();
      props.put("event", "create");

      props.put("otype", "SUBSCRIBER");
      props.put("objectType", "SUBSCRIBER");

      props.put("QNAME", request.getParameter("QNAME"));
      props.put("QSCHEMA", request.getParameter("QSCHEMA"));
      props.put("QTYPE", request.getParameter("QTYPE"));
      props.put("QTABLENAME", request.getParameter("QTABLENAME"));
      props.put("IS_SECURE_QTABLE", request.getParameter("IS_SECURE_QTABLE"));
      // Set dbLinkCreate=yes so that when the user comes back to create subscriber panel, after having
      // created the database link successfully, we can know that we are in dbLink creation mode
      props.put("dbLinkCreate", "yes");

      String baseURL = URLUtil.getURL(
                                  request.getContextPath() + SUBSCRIBERS_REDISPLAY_PAGE,props);

      String cancelURL= ParamUtil.appendParams(baseURL,
                                           "target,type",request);

      //create the db link now
      String otype = "DATABASE_LINK";

      DBObjectDescriptor desc =
              DBObjectDescriptors.getDescriptor(otype, getEMConnection(pageInfo));


      props=new java.util.HashMap();
      props.put("cancelURL", cancelURL);
      props.put("event", "create");

      props.put("otype", otype);

      String url = request.getContextPath() + desc.getUrl();
      baseURL = URLUtil.getURL(url,props);
      String createURL= ParamUtil.appendParams(baseURL,
                                           "target,type",request);

      // Navigation goes through the registered page forward, so null is returned instead of a page
      // name.
      PageForward pageFwd = new PageForward(createURL, true);
      setPageForward(pageInfo, pageFwd);

      return null;
    }
    else
    if (event.equals("search") )
    {
      //getting the page to which the current page should be returned
      String pageName = request.getParameter("pageName");
      Hashtable fieldErrors = onSubmitForm(pageInfo, null);

      //doSearch
      onSearch(pageInfo);

      if (s_log.isDebugEnabled())
      {
        s_log.debug("##### QueueSubscriberController:OnEvent => page Returned after Search: " + pageName);
      }
      return pageName;
    }
    else
    if (event.equals("onLocalDBSelect") )
    {
      // Choosing local or remote database only saves the form and redraws the create page;
      // setRequestAttributes then enables or disables fields from the saved dbLocation.
      onSubmitForm(pageInfo);
      return SUBSCRIBER_CREATE_PAGE;
    }
    else
    if (event.equals("onRemoteDBSelect") )
    {
      onSubmitForm(pageInfo);
      return SUBSCRIBER_CREATE_PAGE;
    }
    else
    if ( event.equals("showRemoteQueues"))
    {
      // The form is saved before the lookup opens, so the create page keeps its entries when the
      // user comes back.
      onSubmitForm(pageInfo);
      return onShowRemoteQueues(pageInfo);
    }
    else
    if ( event.equals("selectRemoteQueue"))
    {
      onSubmitForm(pageInfo);
      // Column 1 of the remote queues list holds the queue name, which becomes the subscriber's
      // address; with no selection the create page is shown unchanged.
      int selectedIndex = getSelectedRemoteQueueIndex(pageInfo);
      if (selectedIndex != -1)
      {
        RemoteQueuesList remoteQueuesList = getRemoteQueuesList(pageInfo);
        String    qname = (String)remoteQueuesList.getDataAt(selectedIndex, 1);
        // getBean for the create page returns the subscriber's current attributes, not the
        // Subscriber admin object, hence this cast.
        SubscriberAttributes bean =(SubscriberAttributes)getBean(pageInfo, SUBSCRIBER_CREATE_PAGE);
        bean.setAddress(qname);
      }
      return SUBSCRIBER_CREATE_PAGE;
    }
    else
    if (event.equals("cancelRemoteQueue") )
    {
      onSubmitForm(pageInfo);
      return SUBSCRIBER_CREATE_PAGE;
    }
    else
    {
      // Every other event is handled by the parent controller.
      return super.onEvent(event, pageInfo);
    }
}

/**
 * Checks the lookup request: when dbLocation is "1" (remote) a non-blank dbLink is required,
 * otherwise the create page is shown again with an error; in all other cases, including an
 * exception, the lookup page is returned.
 */
private String onShowRemoteQueues(PageInfo pageInfo)
{
  HttpServletRequest request = pageInfo.getServletRequest();

  try
  {
    String remoteDBLink = request.getParameter("dbLink");
    String dbLocation = request.getParameter("dbLocation");

    if ( dbLocation != null && dbLocation.trim().equals("1"))
    {
      if (remoteDBLink == null || remoteDBLink.trim().equals(""))
      {
        Hashtable errors = new Hashtable();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

        errors.put("titleText", rb.getString("ERRORS"));
        ResourceBundle srb = NLSUtil.getBundle(SubscriberMsg.class.getName(),
                           request);

        errors.put("mainText", srb.getString("ERR_REMOTE_DBLINK"));
        request.setAttribute("errors", errors);
        return SUBSCRIBER_CREATE_PAGE;
      }
    }
    return REMOTE_QUEUE_LOV_PAGE;
  }
  catch (Exception e){
    Hashtable errors = new Hashtable();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

    errors.put("titleText", rb.getString("SQL_ERROR"));
    errors.put("mainText", e.getMessage());

    request.setAttribute("errors", errors);
    return REMOTE_QUEUE_LOV_PAGE;
  }
}


private String onCancelNP(PageInfo pageInfo)
{
  // Cancelling edits on the non-persistent list repopulates the cached list from the database,
  // discarding names typed into the form.
  refresh(pageInfo, NP_SUBSCRIBERS_LIST_PAGE);
  return NP_SUBSCRIBERS_LIST_PAGE;
}

/**
 * Builds the confirmation page for deleting a non-persistent subscriber: the message fills
 * SURE_DELETE with the localized type and the display-ready name. The delete URL carries event
 * doDeleteNP and the trimmed rowIndex, while the back URL carries no event of its own.
 */
private String onDeleteNP(PageInfo pageInfo)
{
  HttpServletRequest request = pageInfo.getServletRequest();

  ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

  String otype = "SUBSCRIBER";
  String oname = request.getParameter("oname");

  oname = BeanUtils.prepForDisplay(oname);

  if (otype != null)
  {
    // The type is a fixed constant, so this always looks up the localized "SUBSCRIBER" label.
    otype = rb.getString(otype.toUpperCase());
  }
  MessageFormat msgFmt = new MessageFormat( rb.getString("SURE_DELETE"));
  Object[] args = {otype, oname};
  String deleteMsg = msgFmt.format(args);

  Hashtable hashtable = new Hashtable();
  hashtable.put("titleText", rb.getString("CONFIRMATION"));
  hashtable.put("msgText", deleteMsg);

  request.setAttribute("msgTable", hashtable);

  /*------------------------------ Create DELETE URL --------------------*/
  HashMap props = new HashMap();
  props.put("event", "doDeleteNP");

  if (request.getParameter("rowIndex") != null)
  {
      props.put("rowIndex", request.getParameter("rowIndex").trim());
  }

  String baseURL = URLUtil.getURL(
                                     request.getContextPath()+SUBSCRIBERS_REDISPLAY_PAGE,props);

  String deleteURL= ParamUtil.appendParams(baseURL,REDISPLAY_PAGE_PARAMS,request);
  /*----------------------------------------------------------------------*/
  /*------------------------------ Create Cancel URL ---------------------*/
  props = new java.util.HashMap();
  baseURL = URLUtil.getURL(
                                      request.getContextPath()+SUBSCRIBERS_REDISPLAY_PAGE,props);

  String backURL= ParamUtil.appendParams(baseURL,REDISPLAY_PAGE_PARAMS,request);
  /*-----------------------------------------------------------------------*/

  request.setAttribute("deleteURL", deleteURL);
  request.setAttribute("backURL", backURL);

  return "/database/confirmation";
}

private String onDoDeleteNP(PageInfo pageInfo)
{
  HttpServletRequest request = pageInfo.getServletRequest();

  // The name is qualified for SQL before use, unlike the display copy built in onDeleteNP.
  String oname = SQLCheckUtil.QualifiedSQLName(request.getParameter("oname"));

  SubscribersList list = getSubscribersList(pageInfo);
  // rowIndex must be a number; a missing or non-numeric value makes Integer.valueOf throw before
  // the delete is attempted.
  int index = Integer.valueOf(request.getParameter("rowIndex")).intValue();

  try
  {
    // Delete failures are shown as an "errors" attribute; the non-persistent list page is returned
    // either way.
    list.doDelete(getEMConnection(pageInfo),oname,index);
  }catch(Exception e){
     ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

     Hashtable errors = new Hashtable();
     errors.put("titleText", rb.getString("SQL_ERROR"));
     errors.put("mainText", e.getMessage());

     request.setAttribute("errors", errors);
  }

  return NP_SUBSCRIBERS_LIST_PAGE;
}

private String onApplyNP(PageInfo pageInfo)
{
  HttpServletRequest request = pageInfo.getServletRequest();

  SubscribersList list = getSubscribersList(pageInfo);
  // Copies each row's edited name from the form fields subscribersListBean:subscriberName:<row>;
  // blank or missing fields leave the row's stored name as it was.
  for (int i=0; i<list.getLength(); i++)
  {
    String subsName = request.getParameter(SUBSCRIBERS_LIST_BEAN + ":subscriberName:" + i);//8i subscriber name
    if (subsName != null && !subsName.trim().equals(""))
      list.putNPDataAt(i, 0, subsName.trim());
  }

  try
  {
    // The list's own check decides whether changes were made; when it returns true the form is
    // reloaded with an information message instead of applying anything.
    boolean userChanges = list.checkForUserChanges();
    /*
       *  if user did any changes than refresh all the contents of the form by calling cancelNP and show informational msg
       *  else apply changes
    */

    if (userChanges)
    {
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

      Hashtable info = new Hashtable();
      info.put("titleText", rb.getString("INFORMATION"));
      info.put("mainText", rb.getString("RESTORED_ORIGINAL"));
      request.setAttribute("info", info);

      return onCancelNP(pageInfo);
    }

    // applyChanges reports its own failures as a table, and it is published only when it has
    // entries, so an empty table leaves the page without an error box.
    Hashtable errors = list.applyChanges(getEMConnection(pageInfo));

    if (errors.size() != 0)
      request.setAttribute("errors", errors);

  }catch(Exception e){
     ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

     Hashtable errors = new Hashtable();
     errors.put("titleText", rb.getString("ERRORS"));

     // mainText is left out when the exception has no message, so the page shows only the title.
     if (e.getMessage() != null)
       errors.put("mainText", e.getMessage());

     request.setAttribute("errors", errors);

     s_log.debug(e.getMessage());
     if (s_log.isDebugEnabled())
      s_log.debug("QueueSubscriberController.onApplyNP:EXCEPTION ! ! " + e.getMessage());
  }
  return NP_SUBSCRIBERS_LIST_PAGE;
}

private String onAddRow(PageInfo pageInfo)
{

  HttpServletRequest request = pageInfo.getServletRequest();

  SubscribersList list = getSubscribersList(pageInfo);
  // Typed names are saved before a row is added, otherwise the redraw would lose them.
  for (int i=0; i<list.getLength(); i++)
  {
    String subsName  = request.getParameter(SUBSCRIBERS_LIST_BEAN + ":subscriberName:" + i);//8i subscriber name
    if (subsName != null && !subsName.trim().equals(""))
      list.putNPDataAt(i, 0, subsName.trim());
  }

  // After a row is appended, setNewStartIndex moves the visible range, presumably so the new row
  // is shown.
  list.addARow();
  list.setNewStartIndex();

  return NP_SUBSCRIBERS_LIST_PAGE;
}

/**
 *  gets the bean to be used by UIX
 *
 *  @param pageInfo contains information about the current page.
 *  @return  UIXdata source
 */
protected Object getUIXDataSource(PageInfo pageInfo)
{
  String pageName =
    pageInfo.getServletRequest().getParameter("pageName");

  // The data source is chosen by the pageName parameter: either list page gets the subscribers
  // list, the lookup page gets the remote queues list, and anything else gets null.
  if (pageName != null && ( pageName.equals(SUBSCRIBERS_LIST_PAGE) || pageName.equals(NP_SUBSCRIBERS_LIST_PAGE)))
  {
    return getSubscribersList(pageInfo);
  }
  else
  if (pageName != null && pageName.equals(REMOTE_QUEUE_LOV_PAGE))
  {
    return getRemoteQueuesList(pageInfo);
  }
  return null;
}

/**
 * gets the selected index
 * @param pageInfo contains information about the current page.
 * @return the selected index.
 */
protected int getSelectedIndex(PageInfo pageInfo)
{
  HttpServletRequest request = pageInfo.getServletRequest();
  int index = -1;
  // Calling getSubscribersList here also builds and caches the list if it was not cached yet.
  SubscribersList bean = getSubscribersList(pageInfo);
  String selectedIndex = request.getParameter(SUBSCRIBERS_LIST_BEAN + ":selected");

  if (selectedIndex != null)
  {
    // The radio value is relative to the visible range, so the absolute index is relative +
    // startIndex − 1; for example, selection "3" with startIndex 11 gives 13. A non-numeric value
    // makes the Integer constructor throw.
    int relativeIndex = (new Integer(selectedIndex)).intValue();
    index = relativeIndex+bean.getStartIndex()-1;
  }

  return index;
}

private int getSelectedRemoteQueueIndex(PageInfo pageInfo)
{
  HttpServletRequest request = pageInfo.getServletRequest();
  int index = -1;

  RemoteQueuesList remoteQueuesList = getRemoteQueuesList(pageInfo);
  // The same relative-to-absolute conversion as getSelectedIndex, applied to the remote queues
  // table's own selection field.
  String selectedIndex = request.getParameter("remoteQueuesListTable" + ":selected");

  if (selectedIndex != null)
  {
    int relativeIndex = (new Integer(selectedIndex)).intValue();
    index = relativeIndex+remoteQueuesList.getStartIndex()-1;
  }

  return index;
}

/**
 * gets the URL that redisplays the subscribers list.
 * @param pageInfo contains information about the current page.
 * @return the redisplay URL.
 */
private String getSubscribersRedisplayURL(PageInfo pageInfo)
{
  HttpServletRequest request = pageInfo.getServletRequest();

  HashMap props = new HashMap();
  // The redisplay URL carries the queue parameters, so the list reopens for the same queue.
  props.put("event", "redisplay");

  String url = URLUtil.getURL(request.getContextPath() + SUBSCRIBERS_REDISPLAY_PAGE,props);
  url= ParamUtil.appendParams(url,REDISPLAY_PAGE_PARAMS,request);
  return url;
}

protected String getCreateCancelURL(PageInfo pageInfo)
{
  HttpServletRequest request = pageInfo.getServletRequest();
  HashMap props = new HashMap();
  // lastEvent=create marks the redisplay as coming back from a cancelled create, and
  // CREATE_CANCEL_PARAMS leaves out oname because there is no subscriber yet.
  props.put("event", "redisplay");
  props.put("lastEvent", "create");
  String baseURL = URLUtil.getURL(
                                     request.getContextPath()+SUBSCRIBERS_REDISPLAY_PAGE,props);

  baseURL = ParamUtil.appendParams(baseURL,CREATE_CANCEL_PARAMS,request);
  return baseURL;
}

/**
 *  Performs a DB call and resets row indexes on redisplay
 *
 */
protected String onRedisplay(PageInfo pageInfo)
  throws ServletException, IOException
{
  // The list is repopulated before the parent's redisplay processing runs; the normal list page is
  // returned whatever the queue type.
  refresh(pageInfo, SUBSCRIBERS_LIST_PAGE);
  processOnRedisplay(pageInfo);
  return SUBSCRIBERS_LIST_PAGE;
}

/**
 *  Reset the bean in the cache.  This is overriden, as for create,
 *  the bean should not be reset in case the event is coming from
 *  creating a new db link for the subscriber.  This is because if
 *  a new dblink is to be created, the information on the subscribermainpage
 *  should not be lost.
 *
 */
protected void resetBean(PageInfo pageInfo)
{
  HttpServletRequest request = pageInfo.getServletRequest();
  String dbLinkCreate = request.getParameter("dbLinkCreate");
  // A blank dbLinkCreate counts as absent, so only a real return from link creation skips the
  // reset.
  if (dbLinkCreate == null || dbLinkCreate.trim().equals(""))
  {
    super.resetBean(pageInfo);
  }
}


/**
 *  Repopulates the subscribers list for a search
 *
 */
protected void onSearch(PageInfo pageInfo)
{
  if (s_log.isDebugEnabled())
  {
    s_log.debug("QueueSubscriberController.onSearch; IN");
  }

  HttpServletRequest request = pageInfo.getServletRequest();

  String pageName = request.getParameter("pageName");

  // getBean with the list page name returns the cached list, building it on a miss; reset clears
  // it before populate loads it again.
  SubscribersList subsList =
    (SubscribersList) getBean(pageInfo, SUBSCRIBERS_LIST_PAGE);
  if (subsList != null)
  {
    subsList.reset();
    try
    {
      subsList.populate(getEMConnection(pageInfo));
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exception caught while populating UIXDatasource in search");
      }
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

        Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);

        // errors was just filled, so the create button is disabled whenever the search query
        // fails.
        if(errors != null && (errors.size() > 0))
          request.setAttribute("createButtonDisabled", new Boolean("true"));
        else
          request.setAttribute("createButtonDisabled", new Boolean("false"));
     }
  }

  if (s_log.isDebugEnabled())
  {
    s_log.debug("QueueSubscriberController.onSearch; OUT");
  }

}

protected void setIsPrivilegedUser(PageInfo pageInfo)
{
  HttpServletRequest request = pageInfo.getServletRequest();
  // Every page of this controller is marked as shown to a privileged user, with no check made.
  setReqAttribute(request, "isPrivilegedUser", "true");
}

/**
 * refresh the data in the subscribers list
 * @param pageInfo contains information about the current page.
 * @param pageName
 */
private void refresh(PageInfo pageInfo, String pageName)
{
  HttpServletRequest request = pageInfo.getServletRequest();

  // pageName only selects which bean to refresh, and both list page names lead to the same cached
  // list. Only SQLException is caught, so any other exception from populate propagates to the
  // caller.
  SubscribersList list = (SubscribersList) getBean(pageInfo, pageName);
  if (list != null)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("QueueSubscriberController.refresh:IN");
    }
    try
    {
      list.populate(getEMConnection(pageInfo));
    }
    catch (SQLException e){
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

      Hashtable errors = new Hashtable();
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", e.toString());
      request.setAttribute("errors", errors);

      s_log.debug(e.getMessage());
      if (s_log.isDebugEnabled())
      {
      s_log.debug("QueueSubscriberController.refresh:EXCEPTION ! ! " + e.getMessage());
      }
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("QueueSubscriberController.refresh:OUT");
    }
  }
}

 /**
  * Overridden this to get the bean from the cache
  */
protected Hashtable onSubmitForm(PageInfo pageInfo, Vector checkboxNames)
 {

   if (s_log.isDebugEnabled())
   {
     s_log.debug("QueueSubscriberController.onSubmitForm(): IN");
   }

    HttpServletRequest request = pageInfo.getServletRequest();

    // The bean is picked by the submitting page's pageName parameter; when there is none, null is
    // returned instead of an empty table.
    String pageName = request.getParameter("pageName");
    Object bean =  getBean(pageInfo, pageName);
    if (bean == null)
    {
      return null;
    }

    Hashtable errors = new Hashtable();

    if (null != checkboxNames)
    {
        BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
    }
    else
    {
        BeanUtils.setPropertiesFromRequest(bean, request, errors);
    }

    //if user entered non-string values the next validation will fail
    if (errors != null && !errors.isEmpty())
    {
      return errors;
    }

    // Validation only runs for the create page, because getBeanForValidation returns null for
    // every other page name.
    Subscriber subscriber = (Subscriber)getBeanForValidation(pageInfo, pageName);
    // check if this bean requires validation
    if (subscriber instanceof Validation)
    {
      ((Validation)subscriber).validate(errors);
      if (errors != null && !errors.isEmpty())
      {
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
          request);

        // A title and summary are added next to the field errors so the page can show a validation
        // banner above them.
        errors.put("titleText", rb.getString("VALIDATION_ERROR"));
        errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));
      }
    }

    return errors;
  }

  protected Object getBean(PageInfo pageInfo)
  {
    // The one-argument form returns the Subscriber admin object itself, which onDoDelete needs,
    // while the two-argument form returns its attributes.
    return super.getBean(pageInfo);
  }

  protected Object getBean(PageInfo pageInfo, String pageName)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

      Object bean = null;
      // A missing page name is treated as the normal list page.
      if (pageName == null )
      {
        pageName = SUBSCRIBERS_LIST_PAGE;
      }
      if (pageName.equals(SUBSCRIBERS_LIST_PAGE) || pageName.equals(NP_SUBSCRIBERS_LIST_PAGE))
      {
         bean = getSubscribersList(pageInfo);
      }
      else
        if (pageName.equals(SUBSCRIBER_EDIT_PAGE) || pageName.equals(SUBSCRIBER_CREATE_PAGE))
        {
          // For the edit and create pages the form is bound to the subscriber's current attributes
          // rather than to the admin object; the lookup page and unknown pages get null.
          Subscriber subscriber = getSubscriberAdminBean(pageInfo);
          if (subscriber != null){
            bean = subscriber.getCurrentAttributes();
        }
      }

     return bean;
  }

  /**
   * The bean to be used for validation
   */
  protected Object getBeanForValidation(PageInfo pageInfo, String pageName)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("SubscriberController:getBeanForValidation(pageInfo, pageName) => pageName: " + pageName);
    }

    HttpServletRequest request = pageInfo.getServletRequest();

      Object bean = null;
      // Only the create page is validated, and the Subscriber admin object is returned for the
      // instanceof Validation check in onSubmitForm.
      if (pageName != null && pageName.equals(SUBSCRIBER_CREATE_PAGE))
      {
         bean = (Object)getSubscriberAdminBean(pageInfo);
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("SubscriberController:getBeanForValidation(pageInfo, pageName) => Returned bean: " + bean);
    }
     return bean;
  }

  /**
   * overriden this method..need to set IS_RENDEREDFOR_80_COMPATIBLE request attribute
   */
   protected void setRequestAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // The parent's attributes are set first, so the values below override any it set under the
    // same names.
    super.setRequestAttributes(pageInfo);


    String pageName = pageInfo.getFileName();

    // The list is fetched on every page, including create and edit, so it is built and cached here
    // on a miss.
    SubscribersList subsList = getSubscribersList(pageInfo);
    if (subsList != null)
    {
      if (s_log.isDebugEnabled())
      {
           s_log.debug("SubscriberController:setRequestAttributes => subsList.isCompatibleWith80(): " + subsList.isCompatibleWith80());
      }
      // The attribute is the inverse of the list flag: false when the list is 8.0-compatible and
      // true otherwise.
      if (subsList.isCompatibleWith80())
      {
        request.setAttribute("IS_RENDEREDFOR_80_COMPATIBLE", new Boolean("false"));
      }
      else
      {
        request.setAttribute("IS_RENDEREDFOR_80_COMPATIBLE", new Boolean("true"));
      }
    }

    if ((pageName.equals(SUBSCRIBERS_LIST_PAGE)) || pageName.equals(NP_SUBSCRIBERS_LIST_PAGE)){

      if (getSubscribersList(pageInfo) != null)
      {
        // The client locale is set on the list before the page reads it, so the list can format
        // for that locale.
        getSubscribersList(pageInfo).setLocale(NLSUtil.getClientLocale(request));
      }
      request.setAttribute(SUBSCRIBERS_LIST_BEAN, getSubscribersList(pageInfo));

      String manageTransformationsURL = getManageTransformationsURL(pageInfo);
      request.setAttribute(TRANSFORMATIONS_URL, manageTransformationsURL);
    }
    else
    if ((pageName.equals(SUBSCRIBER_EDIT_PAGE)) || (pageName.equals(SUBSCRIBER_CREATE_PAGE)))
    {
      // On create and edit, cancel leads back to the list through the redisplay event.
      String cancelURL=getSubscribersRedisplayURL(pageInfo);

      request.setAttribute("cancelURL", cancelURL);

      Subscriber subscriber = getSubscriberAdminBean(pageInfo);
      SubscriberAttributes bean = null;
      if (subscriber != null){
        bean = (SubscriberAttributes)subscriber.getCurrentAttributes();
      }
      if (s_log.isDebugEnabled())
      {
        s_log.debug("QueueSubscriberController:setRequestAttributes: SubscriberAttributes is: " + bean );
      }
      int selectedDBLocation = 0;
      if (bean != null)
      {
        request.setAttribute(SUBSCRIBER_MAIN_BEAN, bean);

        ResourceBundle subsRB = NLSUtil.getBundle(SubscriberMsg.class.getName(), request);
        StringBuffer destDBForDisplay = new StringBuffer();
        String dbLink = bean.getDbLink();
        // A link name that splits into more than one token around "@" is labelled local, and one
        // that does not is labelled remote; for example "LINK@INST" gives two tokens and the
        // LOCAL_DB label, while "LINK" gives one token and the REMOTE_DB label.
        if (dbLink != null && !dbLink.trim().equals(""))
        {
          StringTokenizer tokenizer = new StringTokenizer(dbLink, "@");
          destDBForDisplay.append(dbLink);
          if (tokenizer.countTokens() > 1)
          {
            destDBForDisplay.append(" (").append(subsRB.getString("LOCAL_DB")).append(")");
          }
          else
          {
            destDBForDisplay.append(" (").append(subsRB.getString("REMOTE_DB")).append(")");
          }
        }
        else
        {
          //get the instance name from destination connection object
          String dbInstanceName = null;
          try
          {
            dbInstanceName = getEMConnection(pageInfo).getInstanceName();
            destDBForDisplay.append(dbInstanceName);

            destDBForDisplay.append(" (").append(subsRB.getString("LOCAL_DB")).append(")");
          }
          catch (SQLException sqlEx)
          {
            if (s_log.isDebugEnabled())
            {
              s_log.debug("**** QueueSubscriberController:setRequestAttributes: Could not get Database instance name" + sqlEx.getLocalizedMessage());
            }
            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

            Hashtable errors = new Hashtable();
            errors.put("titleText", rb.getString("SQL_ERROR"));
            errors.put("mainText", sqlEx.getLocalizedMessage());

            request.setAttribute("errors", errors);
          }
        }
        request.setAttribute("DBLinkForDisplay", destDBForDisplay);

        // dbLocation 0 enables the local fields and disables the remote ones; any other value is
        // published as "1" and does the opposite.
        selectedDBLocation = bean.getDbLocation();
        if (selectedDBLocation == 0)
        {
          request.setAttribute("selectedDBLocation", "0");
          request.setAttribute("disableLocalDBFields", new Boolean("false"));
          request.setAttribute("disableRemoteDBFields", new Boolean("true"));
        }
        else
        {
          request.setAttribute("selectedDBLocation", "1");
          request.setAttribute("disableLocalDBFields", new Boolean("true"));
          request.setAttribute("disableRemoteDBFields", new Boolean("false"));
        }
      }

      String isSecureQTable = request.getParameter("IS_SECURE_QTABLE");
      // new Boolean(String) is true only for "true", ignoring case, so any other value becomes
      // false.
      if (isSecureQTable != null)
        request.setAttribute("IS_SECURE_QTABLE", new Boolean(isSecureQTable));

      String loggedInUser = getCurrentLoggedInDBUserName(pageInfo);
      request.setAttribute("loggedInUser", loggedInUser);

      //Handle the newly created dblink creation
      String dbLinkCreate = request.getParameter("dbLinkCreate");
      String localDBLinkCreate=request.getParameter("localDBLinkCreate");
      String DBLinkCreated = "false";

      // Coming back from link creation with dbLinkCreate=yes and createOK=true, oname holds the
      // new link's name. It is offered as the local or the remote link depending on
      // selectedDBLocation, which stays 0 (local) when there was no attributes bean.
      if (dbLinkCreate != null && !dbLinkCreate.trim().equals("") && dbLinkCreate.equalsIgnoreCase("yes"))
      {
        String dbLinkCreateSuccess = request.getParameter("createOK");
        if (dbLinkCreateSuccess != null && !dbLinkCreateSuccess.trim().equals("") && dbLinkCreateSuccess.equalsIgnoreCase("true"))
        {
          String newlyCreatedDBLinkName = request.getParameter("oname");
          DBLinkCreated = "true";
          if (selectedDBLocation == 0)
          {
            request.setAttribute("newlyCreatedLocalDBLinkName", newlyCreatedDBLinkName);
            request.setAttribute("newlyCreatedDBLinkName", null);
          }
          else
          {
            request.setAttribute("newlyCreatedLocalDBLinkName", null);
            request.setAttribute("newlyCreatedDBLinkName", newlyCreatedDBLinkName);
          }
        }
      }
      request.setAttribute("DBLinkCreated", DBLinkCreated);

      // Transformation fields are hidden when the connected database is below version 9.0 or the
      // list is 8.0-compatible, and shown otherwise.
      if ((getEMConnection(pageInfo) != null && !getEMConnection(pageInfo).isVersionEqualOrHigher("9.0")) ||
        (subsList != null && subsList.isCompatibleWith80()))
        request.setAttribute("IsTransRendered", new Boolean("false"));
      else
        request.setAttribute("IsTransRendered", new Boolean("true"));
    }
    else
    if (pageName.equals(REMOTE_QUEUE_LOV_PAGE))
    {
      try
      {
        RemoteQueuesList remoteQueuesList = getRemoteQueuesList(pageInfo);
        request.setAttribute(REMOTE_QUEUES_LIST_BEAN, remoteQueuesList );

        //script that copies the selected queue into the address field of the opener
        String selectDest = "javascript:lovSelect(window.opener.document.createSubscriber.address)";
        // The lookup page gets its list and the script that writes the chosen queue into the
        // create form; errors from fetching the list become the "errors" attribute.
        setReqAttribute(request, "selectDestination", selectDest);
      }
      catch (Exception e){
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

        Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);
      }
    }

    // Every page gets a header, and the window title is the parent's window title text followed by
    // that header.
    String header = getHeader(pageInfo);
    request.setAttribute("header", header);
    request.setAttribute("title", getWindowTitleText(pageInfo)+ header);
}

 /**
  * Overriden this method to display links in the Navigator path
  *   - Messages table entry
  *   - SubscribersList entry
  *   - Subscriber object entry (if edit or create page)
  */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // The path is built in order: the parent's links, the messages tab, the queue's subscribers
    // list and, on any page other than a list, a link for the current subscriber labelled with
    // getHeader.
    Vector links = super.getNavigatorPaths(pageInfo);
    if (s_log.isDebugEnabled())
    {
      s_log.debug("QueueSubscriberController : getNavigatorPath : IN");
    }

    String pageName = pageInfo.getFileName();

    addMessageTabLink(pageInfo, links);

    addSubscribersLink(pageInfo, links);

    if ((!pageName.equals(SUBSCRIBERS_LIST_PAGE)) && (!pageName.equals(NP_SUBSCRIBERS_LIST_PAGE))) {
      DBObjectLinkFactory.addLink(pageInfo.getServletRequest(),
                                                  links,
                                                  pageInfo.getPath(),
                                                  "www",
                                                  null,
                                                  null,
                                                  getHeader(pageInfo));
    }

    // The Vector is copied into an array in the same order, so the first link added appears first
    // in the path.
    Link[] path = new Link[links.size()];
    links.copyInto(path);

    if (s_log.isDebugEnabled())
    {
      s_log.debug("QueueSubscriberController : getNavigatorPath : OUT");
    }

    return path;
  }

 /*
  * Adds a link to the subscribers list.
  */
  private void addSubscribersLink(PageInfo pageInfo,  Vector links)
    {

      HttpServletRequest request = pageInfo.getServletRequest();

      // The link text is the queue name followed by the localized subscribers label; for example,
      // QNAME "ORDERS_Q" gives "ORDERS_Q: " plus that label.
      String schedulesURL = getSubscribersURLForNavigation(pageInfo);
      String qSchema = request.getParameter("QSCHEMA");
      String qName = request.getParameter("QNAME");

      ResourceBundle subsRb = ResourceBundle.getBundle(SubscriberMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      String header = qName + ": " + subsRb.getString("SUBSCRIBERS");

      DBObjectLinkFactory.addLink(pageInfo.getServletRequest(),
                                                  links,
                                                    "Subscriber URL",
                                                    schedulesURL,
                                                    null,
                                                    null,
                                                    header);
    }



    /**
     * Retrieves the URL that redisplays the subscribers list, used in the
     * navigator path.
     * @param pageInfo contains information about the current page.
     * @return the URL.
     */
    protected String getSubscribersURLForNavigation(PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();

      HashMap props = new HashMap();
      props.put("event", "redisplay");

      // Unlike the other redisplay URLs this one has no context path in front of the servlet path.
      String url = URLUtil.getURL(SUBSCRIBERS_REDISPLAY_PAGE,props);
      url= ParamUtil.appendParams(url,REDISPLAY_PAGE_PARAMS,request);
      return url;
    }


 protected boolean validateFileNameState(String fileName, PageInfo pageInfo)
  {
    // Any non-null file name is accepted as a valid page state.
    return (fileName != null);
  }

  /**
   * Forwards to the database home page when the cache manager
   * objects have expired.
   */
  protected boolean handleCacheMgrTimeout(PageInfo pageInfo, String objectType)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("QueueSubscriberController:handleCacheMgrTimeout: IN");
    }

    boolean objectExpired = true;

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();

    String pageName = request.getParameter("pageName");

    String classname = this.getClass().getName();
    if (s_log.isDebugEnabled())
    {
      s_log.debug(classname + ": session last accessed time " +
      (new Date(request.getSession().getLastAccessedTime())).toString());
      s_log.debug(classname + ": current time in milliseconds is " +
                  System.currentTimeMillis());
      s_log.debug(classname + ": cachemgr timeout time " +
                  RootController.CACHE_EXPIRATION_TIME);
      s_log.debug(classname + ": current time in string format " +
                  (new Date()).toString());
      s_log.debug(classname + ": session id is " + session.getId() );
    }

    // Idle time is the current time minus the session's last access, both in milliseconds; it
    // expires the cache only when it is greater than CACHE_EXPIRATION_TIME.
    if ((System.currentTimeMillis()-session.getLastAccessedTime()) > RootController.CACHE_EXPIRATION_TIME)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Objects in the cachemgr have expired after cachemgrtimeout.");
      }

      //Bean is timed out, redirect to the database home page
      String forwardUrl="";
      HashMap hmForwardUrl=new HashMap();

      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

      //Set up the timeout message for the page
      hmForwardUrl.put("timeout_msg",rb.getString("OBJECT_TIMEOUT_MSG"));

      //Set up the home page params
      hmForwardUrl.put("event","doLoad");
      hmForwardUrl.put("ctxType","Databases");
      forwardUrl= LinkingUtil.getHomepageURL(request,URLUtil.encode(request.getParameter("type")),hmForwardUrl);
      if (s_log.isDebugEnabled())
      {
        s_log.debug("forwardURL is " + forwardUrl );
      }

      PageForward pageFwd = new PageForward(ParamUtil.appendParams(forwardUrl,
                 "target,type",request),true);
      setPageForward(pageInfo, pageFwd);

      // true is returned after the forward to the home page has been registered, and false when
      // the session is still within the limit.
      return objectExpired=true;
    }
    else
    {
      return objectExpired=false;
    }
  }

  private String getHeader(PageInfo pageInfo)
 {
   String pageName = pageInfo.getFileName();
   HttpServletRequest request = pageInfo.getServletRequest();

   String header = null;

   ResourceBundle aqMsgRB  = ResourceBundle.getBundle(AQMsg.class.getName(),
                                                  NLSUtil.getClientLocale(pageInfo.getServletRequest()));

   if (pageName != null)
   {
     // List pages take their header from the list itself in the client's locale, and the lookup
     // page uses the QNAME label from the queue messages bundle.
     if (pageName.equals(SUBSCRIBERS_LIST_PAGE) || pageName.equals(NP_SUBSCRIBERS_LIST_PAGE))
     {
             header =
               getSubscribersList(pageInfo).getHeader(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
     }
     else
     if (pageName != null && pageName.equals(REMOTE_QUEUE_LOV_PAGE))
     {
        header = aqMsgRB.getString("QNAME");
     }
     else
     {
       ResourceBundle rb  = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                                   NLSUtil.getClientLocale(pageInfo.getServletRequest()));
       String otype = rb.getString("SUBSCRIBER");

       String qType = request.getParameter("QTYPE");

       String oname = null;
       // For non-persistent queues the name comes straight from the oname parameter; other queues
       // use the admin bean's name.
       if (qType != null && qType.equals("NON_PERSISTENT_QUEUE"))
       {
         oname = request.getParameter("oname");
       }
       else
       {
         Subscriber subscriber = getSubscriberAdminBean(pageInfo);
         oname = subscriber.getName();
         if (oname == null)
         {
           //this would be true if the user has not done an apply yet
           SubscriberAttributes subsAttr = (SubscriberAttributes)subscriber.getCurrentAttributes();
           oname = subsAttr.getAddress();
           if (oname == null || oname.trim().equals(""))
           {
            oname = "";
           }
         }
       }
       // Whichever name was chosen is prepared for display before being placed in the header.
       oname = BeanUtils.prepForDisplay(oname);
       header = super.getHeader(pageInfo, otype, oname);
     }
   }

   return header;
 }

/**
*  create a JDBC connection and return an new instance of subscriber admin bean
*/
  protected AdminObject getBeanForInstantiation(PageInfo pageInfo,
                                              String objectClassName,
                                              boolean isCreating, int initializeType) throws AdminObjectException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("QueueSubscriberController.getBeanForInstantiation :IN");
    }

    AdminObject object = null;

    HttpServletRequest request = pageInfo.getServletRequest();

    // The object name comes from the parent's getOname and is only used to load an existing
    // subscriber.
    String objectName= getOname(pageInfo);

    // create the hashtable to pass context parameters
    AdminObjectContext context = new AdminObjectContext();

    if (isCreating)
    {
      // instantiate a new object
      object = AdminObjectFactory.getObjectForCreate(objectClassName);
    }
    else
    { // instantiate an object that already exists
      object =
        AdminObjectFactory.getExistingObject(objectClassName, objectName,
                                             context, false);
    }

    // initialize the object with the running context
    if (object instanceof Subscriber)
    {
      Subscriber subscriber = (Subscriber)object;
      // Each new or loaded subscriber gets the connection, the client locale and the queue
      // identity from the request before it is initialised.
      subscriber.setEMConnection(getEMConnection(pageInfo));
      subscriber.setLocale(NLSUtil.getClientLocale(request));
      subscriber.setQName(request.getParameter("QNAME"));
      subscriber.setQTableName(request.getParameter("QTABLENAME"));
      subscriber.setQSchema(request.getParameter("QSCHEMA"));
      String is80Compatible = request.getParameter("IS_80_COMPATIBLE");

      // The parameter is preferred; otherwise the attribute set by handleEvent is used, so an edit
      // opened from a list selection still gets the flag.
      if (is80Compatible == null)
      {
         is80Compatible = (String)request.getAttribute("IS_80_COMPATIBLE");
      }

      subscriber.setIsCompatibleWith80(is80Compatible);

      if (s_log.isDebugEnabled())
      {
       SubscriberAttributes subscriberAttr = (SubscriberAttributes)subscriber.getCurrentAttributes();
       s_log.debug("subscriberAttr.isCompatibleWith80(): " + subscriberAttr.isCompatibleWith80());
      }

      String isSecureQueueTable = request.getParameter("IS_SECURE_QTABLE");
      // The secure flag is only set when the parameter is non-blank; "true", ignoring case and
      // spaces, gives true and any other value gives false.
      if (isSecureQueueTable != null && !isSecureQueueTable.trim().equals(""))
      {
        if (isSecureQueueTable.trim().equalsIgnoreCase("true"))
          subscriber.setIsSecureQueueTable(true);
        else
          subscriber.setIsSecureQueueTable(false);
      }

      // For edit, address, link, rule and transformation come from columns 1 to 4 of the selected
      // list row, and nothing is copied when no row is selected.
      if (!isCreating)
      {
        //retrieve the information from the subscribers list
        SubscribersList list = getSubscribersList(pageInfo);
        int selectedIndex = getSelectedIndex(pageInfo);
        if (selectedIndex != -1 && list != null)
        {
          subscriber.setAddress((String)list.getDataAt(selectedIndex, 1));
          subscriber.setDbLink((String)list.getDataAt(selectedIndex, 2));
          subscriber.setRule((String)list.getDataAt(selectedIndex, 3));
          subscriber.setTransformation((String)list.getDataAt(selectedIndex, 4));
        }
      }
      // initializeType 2 runs initializeAll and 1 runs initialize; any other value leaves the
      // subscriber as configured above.
      if (initializeType == 2) 
      {
        subscriber.initializeAll();
      }
      else if (initializeType == 1)
      {
        subscriber.initialize();
      }
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("QueueSubscriberController.getBeanForInstantiation :OUT");
    }
    return object;
  }

    /**
   * refine event onDelete, to get confirmation about the correct object
   */
  protected String onDelete(PageInfo pageInfo) throws ServletException, IOException
  {
    // The confirmation page gets the message, a doDelete URL carrying the subscriber's identity,
    // and a back URL to the list.
    String deleteMsg = getSubscriberDeleteMsg(pageInfo);

   if (deleteMsg != null)
   {
   //Yes, confirmation page is needed.

    HttpServletRequest request = pageInfo.getServletRequest();

    /*------------------------------ Setup deleteMsg ----------------------*/
    Hashtable hashtable = new Hashtable();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    hashtable.put("titleText", rb.getString("CONFIRMATION"));
    hashtable.put("msgText", deleteMsg);

    request.setAttribute("msgTable", hashtable);
    /*----------------------------------------------------------------------*/

    /*------------------------------ Create DELETE URL -------------------*/
    String deleteURL = getDeleteURL(pageInfo);
    request.setAttribute("deleteURL", deleteURL);
    /*----------------------------------------------------------------------*/

    /*------------------------------ Create Cancel URL ---------------------*/
    String backURL= getSubscribersRedisplayURL(pageInfo);
    request.setAttribute("backURL", backURL);
    /*-----------------------------------------------------------------------*/

    return("/database/confirmation");
   }
   else
   {
     return(null);
   }
  }

  protected String getDeleteURL(PageInfo pageInfo)
 {
   HttpServletRequest request = pageInfo.getServletRequest();

   HashMap props = new HashMap();

   // The name comes from the parameter, or else from the attribute set by handleEvent; ADDRESS and
   // DBLINK are taken only from the attributes.
   String oname = request.getParameter("oname");
   if (oname == null)
   {
     oname = (String)request.getAttribute("oname");
   }

   props.put("oname", oname);

   props.put("event", "doDelete");
   props.put("ADDRESS", (String)request.getAttribute("ADDRESS"));
   props.put("DBLINK", (String)request.getAttribute("DBLINK"));

   String secureUser = request.getParameter("SECURE_USER");
   if (secureUser == null)
   {
     secureUser = (String)request.getAttribute("SECURE_USER");
   }

   if (s_log.isDebugEnabled())
   {
     s_log.debug("$$$$$ getDeleteURL: secureUser 1: " + secureUser);
   }
   // The secure user is kept in the cache, not in the URL, and onDoDelete reads it back from the
   // cache under the same key name.
   setCachedObject(pageInfo, "SECURE_USER", secureUser);

  String baseURL = URLUtil.getURL(
                                     request.getContextPath()+SUBSCRIBERS_REDISPLAY_PAGE,props);

  baseURL= ParamUtil.appendParams(baseURL,REDISPLAY_PAGE_PARAMS,request);

  return baseURL;
 }

  private String getSubscriberDeleteMsg(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

    String otype = getRealOType(pageInfo);
    String oname = request.getParameter("oname");
    // The parameter is preferred and the attribute from handleEvent is the fallback; a name still
    // null after prepForDisplay becomes an empty string.
    if (oname == null)
    {
      oname = (String)request.getAttribute("oname");
    }

    oname = BeanUtils.prepForDisplay(oname);
    if (oname == null)
    {
      oname = "";
    }

    if (otype != null)
    {
      // The type name, upper-cased, is used as a resource key for its localized label before both
      // are formatted into SURE_DELETE.
      otype = rb.getString(otype.toUpperCase());
    }
    MessageFormat msgFmt = new MessageFormat( rb.getString("SURE_DELETE"));
    Object[] args = {otype, oname};
    return msgFmt.format(args);
  }

   /**
    * Deletes the subscriber through the command handler of the object type,
    * passing the subscriber's attributes in the operation context.
    */
   protected String onDoDelete(PageInfo pageInfo, String objectType)
     throws ServletException, IOException
   {
     Hashtable errors ;
     // The submitted form is saved into the bean first, so the attributes read below reflect the
     // confirmed request.
     onSubmitForm(pageInfo);

     AdminObjectContext context = getContextForOperation(pageInfo);
     HttpServletRequest request = pageInfo.getServletRequest();

     // The delete is done by the descriptor's command handler for the object type; without a
     // descriptor or handler no delete command is issued.
     DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor(objectType);
     DBObjectCommandHandler commHandler = null;
     if (desc != null)
     {
       commHandler = desc.getCommandHandler();
     }
     try
     {
       if (commHandler != null)
       {
         Subscriber subscriber = (Subscriber)getBean(pageInfo);
         SubscriberAttributes subscriberAttr = (SubscriberAttributes)subscriber.getCurrentAttributes();
         // Only non-null values are put into the context, so the handler sees just the identifiers
         // that are known.
         if (subscriberAttr.getName() != null)
             context.setContextAttribute("oname", subscriberAttr.getName());
         if (subscriberAttr.getAddress() != null)
             context.setContextAttribute("ADDRESS", subscriberAttr.getAddress());
         if (subscriberAttr.getDbLink() != null)
             context.setContextAttribute("DBLINK", subscriberAttr.getDbLink());
         if (request.getParameter("QNAME") != null)
             context.setContextAttribute("QNAME", request.getParameter("QNAME"));
         if (request.getParameter("QSCHEMA") != null)
             context.setContextAttribute("QSCHEMA", request.getParameter("QSCHEMA"));

         // The secure user comes from the cache entry that getDeleteURL wrote when the
         // confirmation was built.
         String secureUser = (String)getCachedObject(pageInfo, "SECURE_USER");

         if (s_log.isDebugEnabled())
         {
           s_log.debug("+++++ onDoDelete:getting secureUser from cache: " + secureUser);
         }
         if (secureUser != null)
         {
           context.setContextAttribute("SECURE_USER", secureUser);
         }


         Object ret = commHandler.commandIssued("DELETE", getEMConnection(pageInfo), context);
      }
    }
      catch (Exception e)
      {
        errors = new Hashtable();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);
      }

       // Success is judged from the request's "errors" attribute, which can also hold errors set
       // earlier while handling this request.
       errors = (Hashtable)request.getAttribute("errors");
       if (errors == null || errors.isEmpty())
       {
         ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

         String oname = request.getParameter("oname");
         oname = BeanUtils.prepForDisplay(oname);
         if (objectType != null)
         {
           objectType = rb.getString(objectType.toUpperCase());
         }
         MessageFormat msgFmt = new MessageFormat( rb.getString("SUCCESS_DEL_OBJ_WITH_ARGS"));
         Object[] args = {objectType, oname};
         String msg = msgFmt.format(args);

         request.setAttribute("operation_successful", msg);
       }

       // The list is always redisplayed, and that redisplay repopulates it, so a deleted
       // subscriber drops off the page.
       return onRedisplay(pageInfo);
   }

  /**
   *     Builds the key under which a bean is cached, by appending the
   *     queue and subscriber parameters of the request to the given key.
   *     @param   pageInfo  contains information about the current page.
   *     @param   key       the base key.
   *     @return  the cache key.
  */
  public String getCachedKey(PageInfo pageInfo,
                                     String key)
  {
   HttpServletRequest request = pageInfo.getServletRequest();

   // Each non-empty queue parameter is appended after "@@"; for example, key "subscribersListBean"
   // with QSCHEMA "S", QTABLENAME "T" and QNAME "Q" becomes "subscribersListBean@@S@@T@@Q".
   // Missing or empty parameters are skipped.
   StringBuffer newkey = new StringBuffer(key);

    String param = request.getParameter("QSCHEMA");
    if (param !=null && !param.equals(""))
    {
    	newkey=newkey.append("@@").append(param);
    }

    param = request.getParameter("QTABLENAME");
    if (param !=null && !param.equals(""))
    {
    	newkey=newkey.append("@@").append(param);
    }

    param = request.getParameter("QNAME");
    if (param !=null && !param.equals(""))
    {
    	newkey=newkey.append("@@").append(param);
    }

    // Keys other than the list's also include DBLINK and ADDRESS (parameter first, then attribute)
    // and the object name, so those beans are kept per subscriber while the list is shared by the
    // whole queue.
    if (!key.equals(SUBSCRIBERS_LIST_BEAN))
    {
     param = request.getParameter("DBLINK");
     if (param == null)
     {
       param = (String)request.getAttribute("DBLINK");
     }
     if (param !=null && !param.equals(""))
     {
    	newkey=newkey.append("@@").append(param);
     }

     param = request.getParameter("ADDRESS");
     if (param == null)
     {
       param = (String)request.getAttribute("ADDRESS");
     }
     if (param !=null && !param.equals(""))
     {
     	newkey=newkey.append("@@").append(param);
     }

     //Handle the newly created dblink creation
     String dbLinkCreate = request.getParameter("dbLinkCreate");
     // When returning from link creation, oname holds the new link's name, so it is left out to
     // keep the same key the create page used before leaving.
     if (dbLinkCreate == null || dbLinkCreate.trim().equals(""))
     {
     param = getOname(pageInfo);
     if (param !=null && !param.equals(""))
     {
    	newkey=newkey.append("@@").append(param);
    }

  	}
  	}

    return newkey.toString();
  }

  /**
   * gets the back URL.
   * This needs to override getBackURL(pageInfo) of RootController,
   * since QueueSubscriber controller does not handle the cancel=... or cancelURL=URL
   * case
   *
   * @return the back URL.
   */
  protected String getBackURL(PageInfo pageInfo)
  {
    // The back URL reopens the current path with event finishShowSql and prevPage set to the
    // submitting page, then carries the queue and subscriber parameters, plus cancelURL, from the
    // request.
    String baseURL = pageInfo.getServletRequest().getContextPath() + "/console/" +
        pageInfo.getPath() +
        "?event=finishShowSql&prevPage=" +
        pageInfo.getServletRequest().getParameter("pageName");

    String backURL=ParamUtil.appendParams(baseURL,
                                           "target,type,oname,otype,ADDRESS,DBLINK,QSCHEMA, QTABLENAME, IS_SECURE_QTABLE, QNAME, QTYPE,cancelURL",
                                           pageInfo.getServletRequest());

 if (s_log.isDebugEnabled())
 {
  s_log.debug("QueueSubscriberController.getBackURL :OUT: BackURL is: " + backURL);
 }
    return backURL;
  }

  private RemoteQueuesList getRemoteQueuesList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String dbLink = request.getParameter("dbLink");

    RemoteQueuesList remoteQueuesList =
      (RemoteQueuesList) getCachedObject(pageInfo, REMOTE_QUEUES_LIST_BEAN);

    String remoteDBLink = null;
    if (remoteQueuesList != null)
    {
      remoteDBLink = remoteQueuesList.getDbLink();
    }
    try
    {
      // A new list is built when nothing is cached, or when a dbLink parameter is given and
      // differs from the cached list's link; a missing dbLink parameter reuses whatever is cached.
      if (remoteQueuesList == null ||  (dbLink != null && !dbLink.equals(remoteDBLink )))
      {
        //nothing cached yet or the db link changed: build a new list
        remoteQueuesList = new RemoteQueuesList(getEMConnection(pageInfo), dbLink);
        // The new list goes into the cache only after populate succeeds. If populate throws, the
        // list is not cached, so a later call with the same link builds and populates it again.
        remoteQueuesList.populate();
        setCachedObject(pageInfo, REMOTE_QUEUES_LIST_BEAN, remoteQueuesList);
      }
    }
    catch (Exception e){
      // Failures are published as the "errors" attribute; the list returned may then be the new
      // unpopulated one, the previous one, or null when nothing was cached and construction
      // failed.
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

      Hashtable errors = new Hashtable();
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", e.getMessage());

      request.setAttribute("errors", errors);
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("QueueSubscriberController:getRemoteQueuesList():OUT: The remoteQueuesList bean returned is " + remoteQueuesList);
    }
    return remoteQueuesList;
  }

}
