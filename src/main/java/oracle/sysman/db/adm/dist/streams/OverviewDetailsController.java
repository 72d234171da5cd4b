/*
 * Drives the Streams overview-details pages: the queue propagation errors list and its detail
 * view, the all-errors page for capture, propagation and apply, and the LCR tracking search page.
 * Requests enter through onEvent, which maps the event parameter to the page to forward to, and
 * may run a search, a redisplay or LCR validation first. setRequestAttributes then loads the beans
 * for that page into request attributes. Beans live between requests in
 * getCachedObject/setCachedObject: one propagation errors list, one streams errors list per
 * database user, one LCRComponent and the hierarchical grid proxy. LCR searches run through
 * performAction from the progress-page superclass. getHomeURL builds a URL carrying
 * finishLCRTrackSearch, which onEvent maps back to the tracking page.
 */
package oracle.sysman.db.adm.dist.streams;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.streams.AQMsg;
import oracle.sysman.db.rsc.streams.LCRTrackMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.common.ComponentCommandHandler;
import oracle.sysman.emo.dist.common.ReplicationComponent;
import oracle.sysman.emo.dist.streams.PropagationErrorsList;
import oracle.sysman.emo.dist.streams.StreamsErrorsList;
import oracle.sysman.emo.dist.streams.lcrtrack.GGXStreamLCRTrackCommandHandler;
import oracle.sysman.emo.dist.streams.lcrtrack.LCRComponent;
import oracle.sysman.emo.dist.streams.lcrtrack.LCRTrackCommandHandler;
import oracle.sysman.emo.dist.streams.lcrtrack.XStreamLCRTrackCommandHandler;

/**
 * Page controller that inherits progress-page handling and overrides its hooks (events, beans,
 * request attributes, navigation, help). It chooses the behaviour for each page by comparing the
 * page name from the request or from PageInfo against the constants below.
 */
public class OverviewDetailsController extends ProgressPageHandler
{
  // LOGGER
  private static final Log4jLogger s_log =
    Log4jLogger.getInstance("eml.streams");

  private static final String PROPAGATION_ERRORS_LIST_PAGE =
    "/database/dist/streams/queue/propagationErrorsList";

  /**
   * Serves both as the request attribute name for the list on its page and as the cache key under
   * which getPropgationErrorsList keeps the list between requests.
   */
  private static final String PROPAGATION_ERRORS_LIST_BEAN =
    "propagationErrorsListBean";

  private static final String PROPAGATION_ERROR_DETAILS_PAGE =
    "/database/dist/streams/queue/propagationErrorDetails";

  /**
   * Begins with /console, unlike the page constants above, because it is turned into a full URL
   * for the navigation link rather than used as a forward target.
   */
  private static final String PROPAGATION_ERRORS_REDISPLAY_PAGE =
    "/console/database/dist/streams/overviewDetails";

  /**
   * Comma-separated names of request parameters that ParamUtil.appendParams copies onto the
   * redisplay URL, so the link returns to the same target and type.
   */
  private static final String REDISPLAY_PAGE_PARAMS =
    "target,type";

  private static final String STREAMS_ERRORS_PAGE =
    "/database/dist/streams/allErrors";

  private static final String STREAMS_ERRORS_EVENT =
    "streamsErrors";

  /**
   * Prefix only: getStreamsErrorsList adds an underscore and the database user name, so each user
   * gets a separate cached list.
   */
  private static final String STREAMS_ERRORS_BEAN =
    "streamsErrorsBean";

  private static final String LCR_TRACK_LIST_PAGE =
    "/database/dist/streams/lcrtrack/lcrTrackList";

  /**
   * Same text as the cache key literal used in getReplicationComponent, so the cached LCRComponent
   * and the request attribute share one name.
   */
  private static final String LCR_SEARCH_COMPONENT =
    "lcrSearchComponent";


  /**
   * Override this method to provide the ComponentCommandHandler for LCR Tracking component.
   *
   */
  public ComponentCommandHandler getComponentCommandHandler(PageInfo pageInfo)
  {
    // The page name comes from the pageName request parameter, not from PageInfo, so the handler
    // depends on what the form posted.
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = getReqParameter(request, "pageName");
    // Only the LCR tracking list page gets a handler; the match trims and ignores case.
    if (pageName != null && pageName.trim().equalsIgnoreCase(LCR_TRACK_LIST_PAGE))
    {
      // get the replication component based on page information
      ReplicationComponent repComp = getReplicationComponent(pageInfo);
      if (repComp != null)
      {
        // determine the command handler that needs to be used
        String purpose = repComp.getPurpose();
        // Purpose strings are compared case-insensitively; a null or unknown purpose falls through
        // to the generic LCR handler.
        if (purpose != null && purpose.equalsIgnoreCase("XStream"))
        {
          // XStream
          return XStreamLCRTrackCommandHandler.getInstance();
        }
        else if (purpose != null && purpose.equalsIgnoreCase("Goldengate"))
        {
          // GoldenGate
          return GGXStreamLCRTrackCommandHandler.getInstance();
        }
        else
        {
          // default command handler
          return LCRTrackCommandHandler.getInstance();
        }
      }
      else
      {
        // default command handler
        return LCRTrackCommandHandler.getInstance();
      }
    }
    else
    {
      // no command handler for pages other than LCR Tracking
      return null;
    }
  }

  /**
   * Override getNavigatorPaths() and return the navigation link.
   */
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // Starts from the superclass trail and appends this controller's entries after it, so order in
    // the vector is crumb order.
    Vector links = super.getNavigatorPaths(pageInfo);
    if (s_log.isDebugEnabled())
    {
      s_log.debug("OverviewDetailsController : getNavigatorPath : IN");
    }

    String pageName = pageInfo.getFileName();

    // The LCR tracking page shows no overview tab or propagation-details crumb; every other named
    // page gets both before its own header.
    if (pageName != null && !pageName.equals(LCR_TRACK_LIST_PAGE))
    {
      addOverviewTabLink(pageInfo, links);
      addOverviewDetailsLink(pageInfo, links);
    }

    // The two error list pages already get their title from addOverviewDetailsLink, so a header
    // crumb is added only for the remaining pages, such as the error details page and the LCR
    // page.
    if (!pageName.equals(PROPAGATION_ERRORS_LIST_PAGE) && !pageName.equals(STREAMS_ERRORS_PAGE))
    {
      String header = getHeader(pageInfo);

      DBObjectLinkFactory.addLink(pageInfo.getServletRequest(),
                                  links, pageInfo.getPath(), "www", null, null, header);
    }

    // Vector.copyInto fills an array sized to the vector, giving the Link[] the framework expects.
    Link path[] = new Link[links.size()];
    links.copyInto(path);
    if (s_log.isDebugEnabled())
      s_log.debug("OverviewDetailsController : getNavigatorPath : OUT");

    return path;
  }

  public String getHelpTopic(PageInfo pageInfo)
  {
    String pageName = pageInfo.getFileName();
    String topic = null;
    // Only the propagation errors list has its own help topic; all other pages use the inherited
    // one.
    if (pageName.equals(PROPAGATION_ERRORS_LIST_PAGE))
    {
      topic = "strms_cs_queue_propagation_errors";
    }
    else
    {
      topic = super.getHelpTopic(pageInfo);

    }

    return topic;
  }

  @Override
  protected String onEvent(String event, PageInfo pageInfo)
                    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("OverviewDetailsController : onEvent -> IN");
    }

    HttpServletRequest request = pageInfo.getServletRequest();

    // A missing or blank event is treated as the first display of the propagation errors list.
    if (event == null || event.trim().equals(""))
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("OverviewDetailsController : onEvent, event: " + event);
      }

      return PROPAGATION_ERRORS_LIST_PAGE;
    }
    else if (event.equals("search"))
    {
      // The request form values are bound into the propagation errors list first (null page name
      // defaults to that list in getBean), then onSearch resets and reloads it with those values.
      onSubmitForm(pageInfo, null);
      onSearch(pageInfo);
      return PROPAGATION_ERRORS_LIST_PAGE;
    }
    else if (event.equals("showDetails"))
    {
      return PROPAGATION_ERROR_DETAILS_PAGE;
    }
    else if (event.equals("redisplay"))
    {
      // onRedisplay reloads the list and runs the superclass redisplay handling before forwarding
      // to the list page.
      return onRedisplay(pageInfo);
    }
    else if (event.equals("redisplayErrorsList"))
    {
      return PROPAGATION_ERRORS_LIST_PAGE;
    }
    else if (event.equals(STREAMS_ERRORS_EVENT))
    {
      return STREAMS_ERRORS_PAGE;
    }
    else if (event.equals("onLCRTrack"))
    {
      return LCR_TRACK_LIST_PAGE;
    }
    else if (event.equals("finishLCRTrackSearch"))
    {
      // return back to LCR Tracking page
      return LCR_TRACK_LIST_PAGE;
    }
    else if (event.equals("lcrTrackSearch"))
    {
      try
      {
        // cleanup old search criterias
        LCRComponent lcrComp = (LCRComponent) getReplicationComponent(pageInfo);
        // Old criteria are cleared before validation and binding, so a field left empty in the new
        // form does not keep its previous value.
        lcrComp.clearSearchCriteria();

        // validate various parameters of search criteria before doing search
        validateLCRSearchCriteria(pageInfo, lcrComp);

        // set the search criteria from the request
        Hashtable bindErrors = onSubmitForm(pageInfo, null);
        // Bind errors from setting bean properties stop the search and redisplay the tracking page
        // with them; a null result (no bean) is treated as no errors.
        if (bindErrors != null && !bindErrors.isEmpty())
        {
          request.setAttribute("errors", bindErrors);
          return LCR_TRACK_LIST_PAGE;
        }
      }
      catch(Exception e)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("Exception in validating search criteria for lcr tracking");
        }

        // loop back to search page
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        // Builds the same titleText/mainText table used for errors across this controller, titled
        // with the ERROR string from the DBObjectMsg bundle.
        Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("ERROR"));
        if (e.getMessage() != null)
        {
          errors.put("mainText", e.getMessage());
        }
        errors.put("mainText", e.toString());
        request.setAttribute("errors", errors);
        request.setAttribute("error", rb.getString("ERROR"));
        return LCR_TRACK_LIST_PAGE;
      }

      // all the validations were successful do lcr search
      return onLCRTrackSearch(pageInfo);
    }
    else if (event.equalsIgnoreCase("next") || event.equalsIgnoreCase("previous") ||
             event.equalsIgnoreCase("expand") || event.equalsIgnoreCase("expandAll") ||
             event.equalsIgnoreCase("focus") || event.equalsIgnoreCase("collapseAll"))
    {
      String pageName = getReqParameter(request, "pageName");
      if (pageName != null && pageName.trim().equalsIgnoreCase(LCR_TRACK_LIST_PAGE))
      {
        LCRComponent lcrComp = (LCRComponent) getReplicationComponent(pageInfo);
        // Rebuilds the grid proxy from the state, root and node parameters so the table shows the
        // requested part of the tree.
        handleLCRTrackingHGridEvents(pageInfo);
        return LCR_TRACK_LIST_PAGE;
      }
      else
      {
        return super.onEvent(event, pageInfo);
      }
    }
    else
    {
      return super.onEvent(event, pageInfo);
    }
  }

  protected void onSearch(PageInfo pageInfo)
  {
    if (s_log.isDebugEnabled())
      s_log.debug("OverviewDetailsController.onSearch; IN");

    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = request.getParameter("pageName");

    // Looked up by page constant, which returns the cached list or creates and populates one.
    PropagationErrorsList propErrorsList = (PropagationErrorsList)
                       getBean(pageInfo, PROPAGATION_ERRORS_LIST_PAGE);

    if (propErrorsList != null)
    {
      // Reset then populate reruns the query with whatever criteria onSubmitForm has just bound
      // into the list.
      propErrorsList.reset();

      try
      {
        propErrorsList.populate();
      }
      catch (Exception e)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("Exception caught while populating UIXDatasource in search");
        }

        // A failed populate leaves the list on the page and reports the exception through the
        // errors request attribute, titled SQL_ERROR.
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        if (e.getMessage() != null)
        {
          errors.put("mainText", e.getMessage());
        }

        errors.put("mainText", e.toString());
        request.setAttribute("errors", errors);
      }
    }

    if (s_log.isDebugEnabled())
      s_log.debug("OverviewDetailsController.onSearch: OUT");
  }

  protected boolean validateFileNameState(String fileName, PageInfo pageInfo)
  {
    // Any non-null file name is accepted; only a null name is rejected.
    if (fileName != null)
    {
      return true;
    }
    return false;
  }

  protected Object getBean(PageInfo pageInfo)
  {
    String pageName = pageInfo.getServletRequest()
                              .getParameter("pageName");
    // The LCR page uses the replication component as its form bean; every other page is left to
    // the superclass.
    if (pageName != null && pageName.equals(LCR_TRACK_LIST_PAGE))
    {
      // get the LCR search component required for this page
      return getReplicationComponent(pageInfo);
    }
    else
    {
      // everything else is handled by the superclass
      return super.getBean(pageInfo);
    }
  }


  protected Object getBean(PageInfo pageInfo, String pageName)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Object bean = null;

    // A null page name means the propagation errors list, which is how onEvent's search branch
    // gets that list through onSubmitForm.
    if (pageName == null)
    {
      pageName = PROPAGATION_ERRORS_LIST_PAGE;
    }

    if (pageName.equals(PROPAGATION_ERRORS_LIST_PAGE))
    {
      bean = getPropgationErrorsList(pageInfo);
    }

    // The page names are distinct, so at most one of these branches matches; an unmatched name
    // leaves bean null.
    if (pageName.equals(STREAMS_ERRORS_PAGE))
    {
      bean = getStreamsErrorsList(pageInfo);
    }
    else if (pageName != null && pageName.equals(LCR_TRACK_LIST_PAGE))
    {
      // Returns straight away, so the LCR component is not logged below.
      return getReplicationComponent(pageInfo);
    }

    if (s_log.isDebugEnabled())
      s_log.debug("OverviewDetailsController:getBean(pageInfo, pageName) => Returned bean: " + bean);

    return bean;
  }

  protected Hashtable onSubmitForm(PageInfo pageInfo, Vector checkboxNames)
  {
    if (s_log.isDebugEnabled())
      s_log.debug("OverviewDetailsController.onSubmitForm(): IN");

    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = request.getParameter("pageName");

    Object bean = null;

    // The bean is chosen from the posted pageName, so the same method binds into the propagation
    // list, the streams errors list or the LCR component.
    bean = getBean(pageInfo, pageName);

    if (s_log.isDebugEnabled())
    {
      s_log.debug("PageName: " + pageName + "  Bean: " + bean);
    }

    // Returns null rather than an empty table when no bean matches the page, so callers must
    // accept both.
    if (bean == null)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("SOMETHING WRONG. Bean is null. RETURNING.... ");
      }
      return null;
    }

    Hashtable errors = new Hashtable();

    // Passing checkbox names lets BeanUtils handle those fields separately; without them the plain
    // property binding is used.
    if (null != checkboxNames)
    {
      BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
    }
    else
    {
      BeanUtils.setPropertiesFromRequest(bean, request, errors);
    }

    // Returns the table of binding errors keyed by field; an empty table means every property was
    // set.
    if (errors != null && !errors.isEmpty())
    {
      return errors;
    }

    if (s_log.isDebugEnabled())
      s_log.debug(" OverviewDetailsController.onSubmitForm(): OUT" + " : errors => " + errors);

    return errors;
  }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // Superclass attributes are set first; the page-specific ones below are added on top.
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = pageInfo.getFileName();

    try
    {
      // With no file name only the header and title after the try block are set.
      if (pageName == null)
      {
        return;
      }

      if (pageName.equals(PROPAGATION_ERRORS_LIST_PAGE))
      {
        PropagationErrorsList propErrorsList = (PropagationErrorsList) getBean(pageInfo, PROPAGATION_ERRORS_LIST_PAGE);

        if (propErrorsList != null)
        {
          request.setAttribute(PROPAGATION_ERRORS_LIST_BEAN, propErrorsList);
        }

        // Inform the user when the list holds more rows than are shown
      if (propErrorsList != null && propErrorsList.isExcessRows())
      {
        String event = Em2goUtil.getParameterFromRequest(request, "event");

        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        // A sort event uses the sorting-specific refine message key; any other event uses the
        // general one.
        MessageFormat msgFmt = new MessageFormat(rb.getString(
           ((event != null) && event.equalsIgnoreCase("sort"))?"LRS_SORTING_REFINE"
                                                              :"LRS_REFINE"
         ));
        Object args[] = {"2000"};
        Hashtable msgInfo = new Hashtable();
        msgInfo.put("titleText", rb.getString("INFORMATION"));
        msgInfo.put("mainText", msgFmt.format(args));

        request.setAttribute("info", msgInfo);
      }
      }
      else if (pageName.equals(PROPAGATION_ERROR_DETAILS_PAGE))
      {
        String rowIndex = request.getParameter("ROW_INDEX");
        // A missing or non-numeric ROW_INDEX makes the Integer constructor throw
        // NumberFormatException, which the outer catch reports as an error.
        int selIndex = (new Integer(rowIndex)).intValue();

        PropagationErrorsList propErrorsList = getPropgationErrorsList(pageInfo);

        if (propErrorsList != null)
        {
          // Copies columns 0, 2, 3, 4 and 5 of the selected row into request attributes; column 1
          // is not shown on the details page.
          request.setAttribute("QUEUE_NAME",         propErrorsList.getDataAt(selIndex, 0));
          request.setAttribute("DESTINATION",        propErrorsList.getDataAt(selIndex, 2));
          request.setAttribute("FAILURES",           propErrorsList.getDataAt(selIndex, 3));
          request.setAttribute("LAST_ERROR_TIME",    propErrorsList.getDataAt(selIndex, 4));
          request.setAttribute("LAST_ERROR_MESSAGE", propErrorsList.getDataAt(selIndex, 5));
        }

        ResourceBundle aqRb = NLSUtil.getBundle(AQMsg.class.getName(), request);

        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

        Hashtable attJaviInfo = new Hashtable();

        MessageFormat msgFmt = new MessageFormat(aqRb.getString("ERROR_DETAILS_MESSAGE"));

        // Reads back the DESTINATION attribute set just above; getCurrentQueueName falls back to
        // the QUEUE_NAME attribute set there too, so this must run after those lines.
        String dest = (String) request.getAttribute("DESTINATION");
        Object args[] = {getCurrentQueueName(pageInfo), dest};

        String msg = msgFmt.format(args);
        request.setAttribute("ErrorDetailsInfo", msg);
      }
      else if (pageName.equals(STREAMS_ERRORS_PAGE))
      {
        String streamsType = request.getParameter("streamsType");
        String event = request.getParameter("event");

        StreamsErrorsList errorList = getStreamsErrorsList(pageInfo);
        // The list is queried only on the streamsErrors event; other requests such as sorting show
        // the cached rows.
        if (event != null && event.equals(STREAMS_ERRORS_EVENT))
        {
          String type = request.getParameter("type");
          String target = request.getParameter("target");
          // The instance name is looked up only for a database target of type oracle_database on
          // RAC; otherwise null is passed to populateList.
          boolean isRAC = RacDatabaseUtil.isRac(pageInfo, target, type, false);
          String instanceName = null;
          if (type != null && isRAC && type.equals("oracle_database"))
          {
            instanceName = RacDatabaseUtil.getRacInstName(pageInfo.getServletContext(), request, target, type);
          }

          errorList.populateList(getEMConnection(pageInfo), streamsType, instanceName);
        }

        request.setAttribute("StreamsErrorsList", errorList);
        String streamsHeading = "";
        ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(), request);

        // Sets the name-column heading and whether the time column shows for each streams type;
        // only propagation shows the time column, and an unknown or missing type keeps an empty
        // heading and sets no column flag.
        if (streamsType != null && streamsType.equals("capture"))
        {
          streamsHeading = rb.getString("CAPTURE_NAME");
          request.setAttribute("SHOW_TIME_COLUMN", "hide");
        }

        if (streamsType != null && streamsType.equals("propagation"))
        {
          streamsHeading = rb.getString("PROPAGATE_NAME");
          request.setAttribute("SHOW_TIME_COLUMN", "show");
        }

        if (streamsType != null && streamsType.equals("apply"))
        {
          streamsHeading = rb.getString("APPLY_NAME");
          request.setAttribute("SHOW_TIME_COLUMN", "hide");
        }

        if (streamsType != null && streamsType.equals("all"))
        {
           // For all types the heading depends on whether the target is a CDB, matching the choice
           // made in getStreamsErrorPageLink.
           if (isCDB(getReqParameter(request, "target"), getReqParameter(request, "type")))
           {
             streamsHeading = rb.getString("REPLICATION_ERRORS");
           }
           else
           {
             streamsHeading = rb.getString("STREAMS_ERROR_PAGE");
           }
           request.setAttribute("SHOW_TIME_COLUMN", "hide");
        }

        // The page title is also appended to the window title prefix, so both show the same
        // streams error label.
        String pageTitle = getStreamsErrorPageLink(pageInfo);
        request.setAttribute("TITLE", pageTitle);

        String windowTitle = getWindowTitleText(pageInfo) + pageTitle;
        request.setAttribute("WINDOW_TITLE", windowTitle);

        // The OK button returns to the Streams overview page for the same target and type.
        request.setAttribute("OK_BINDING", getStreamsOverviewPageURL(pageInfo));

        request.setAttribute("STREAMS_NAME_HEADER", streamsHeading);
      }
      else if (pageName.equals(LCR_TRACK_LIST_PAGE))
      {
        // get the event
        String event = request.getParameter("event");
        // The onLCRTrack event opens the page fresh: the session search result, the cached grid
        // tree and the request's search component are removed before the page is built.
        if (event != null && event.trim().equalsIgnoreCase("onLCRTrack"))
        {
          // clear the previous search result from the session
          request.getSession().removeAttribute("searchResult");

          // remove the cached LCR tracking tree
          removeCachedObject(pageInfo, "lcrTrackHGridTree");

          // remove the LCR search component from the request
          request.removeAttribute(LCR_SEARCH_COMPONENT);
        }

        // generate the hierarchical data proxy for input hierarchical data table
        handleLCRTrackingHGridEvents(pageInfo);
        // A tree found under the searchResult session attribute is published to the request and
        // cached; with none, the grid has no data.
        DictionaryData lcrTree = (DictionaryData)request.getSession().getAttribute("searchResult");

        if (lcrTree != null)
        {
          setReqAttribute(request, "lcrTrackHGridTree", lcrTree);
          setCachedObject(pageInfo, "lcrTrackHGridTree", lcrTree);
        }

        // get the LCR search component required for this page
        LCRComponent lcrComp = (LCRComponent) getReplicationComponent(pageInfo);
        request.setAttribute(LCR_SEARCH_COMPONENT, lcrComp);
      }
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug(e);
        s_log.debug("EXCEPTION ! ! ! ! ! " + e.toString());
      }

      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      Hashtable errors = new Hashtable();
      // mainText is set only when the exception carries a message; otherwise the error box has
      // just its title.
      errors.put("titleText", rb.getString("ERRORS"));
      if (e.getMessage() != null)
      {
        errors.put("mainText", e.getMessage());
      }

      request.setAttribute("errors", errors);
    }

    // Runs after the try block, so header and title are set even when loading the page data
    // failed.
    String header = getHeader(pageInfo);
    request.setAttribute("header", header);
    request.setAttribute("title", super.getWindowTitleText(pageInfo) + header);
  }

  protected Object getUIXDataSource(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Object retObject = null;
    String pageName = pageInfo.getServletRequest()
                              .getParameter("pageName");
    // The data source follows the same page mapping as getBean; any other page gets null.
    if (pageName != null && pageName.equals(PROPAGATION_ERRORS_LIST_PAGE))
    {
      return getPropgationErrorsList(pageInfo);
    }
    else if (pageName != null && pageName.equals(STREAMS_ERRORS_PAGE))
    {
      return getStreamsErrorsList(pageInfo);
    }
    else if (pageName != null && pageName.equals(LCR_TRACK_LIST_PAGE))
    {
      return getReplicationComponent(pageInfo);
    }

    return retObject;
  }

  protected String onRedisplay(PageInfo pageInfo) throws ServletException, IOException
  {
    // Reloads the list before the superclass redisplay processing, so the redisplayed page shows
    // fresh rows.
    onSearch(pageInfo);
    processOnRedisplay(pageInfo);
    return PROPAGATION_ERRORS_LIST_PAGE;
  }

  /**
   * Function to return the string to be used to display the title in the content area.
   * Override this for drawing titles different from getWindowTitle().
   *
   * @param pageInfo  Object which has all information about the page context
   *
   * @return Title to be displayed
   */
  private String getHeader(PageInfo pageInfo)
  {
    String pageName = pageInfo.getFileName();

    HttpServletRequest request = pageInfo.getServletRequest();

    // Both bundles are loaded for the client locale on every call, whichever page is shown.
    ResourceBundle aqRb = ResourceBundle.getBundle(AQMsg.class.getName(),
                                                   NLSUtil.getClientLocale(pageInfo.getServletRequest()));

    ResourceBundle lcrRB = ResourceBundle.getBundle(LCRTrackMsg.class.getName(),
                                                   NLSUtil.getClientLocale(request));
    String header = null;

    if (pageName != null)
    {
      if (pageName.equals(PROPAGATION_ERRORS_LIST_PAGE))
      {
        // The list header comes from the list itself in the client locale; this also creates and
        // caches the list if it is not cached yet.
        header = getPropgationErrorsList(pageInfo).getHeader(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      }
      else if (pageName.equals(PROPAGATION_ERROR_DETAILS_PAGE))
      {
        String qName = getCurrentQueueName(pageInfo);
        // Joins the ERROR_DETAILS label and the queue name, for example a queue Q1 gives the
        // label, a colon, a space and Q1.
        header = aqRb.getString("ERROR_DETAILS") + ": " + qName;
      }
      else if (pageName.equals(LCR_TRACK_LIST_PAGE))
      {
        header = lcrRB.getString("LCR_TRACKING");
      }
    }

    // Null for the streams errors page and for any other page not matched above.
    return header;
  }

  /**
   * Returns the propagation errors list attached to the page
   *
   */
  private PropagationErrorsList getPropgationErrorsList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // The list is cached per page, so it is created and queried once and reused on later requests
    // until the cache is dropped.
    PropagationErrorsList propErrorsList = (PropagationErrorsList)
      getCachedObject(pageInfo, PROPAGATION_ERRORS_LIST_BEAN);

    if (propErrorsList == null)
    {
      String target = request.getParameter("target");
      String type   = request.getParameter("type");
      // Built from the target and type request parameters; later calls ignore changes to those
      // parameters while the cached list exists.
      propErrorsList = new PropagationErrorsList(getEMConnection(pageInfo), target, type);

      try
      {
        propErrorsList.populate();
      }
      catch (SQLException e)
      {
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);
      }

      setCachedObject(pageInfo, PROPAGATION_ERRORS_LIST_BEAN, propErrorsList);
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("OverviewDetailsController:getPropgationErrorsList()" +
      ":OUT: The propErrorsList bean returned is " + propErrorsList);
    }

    return propErrorsList;
  }

  private StreamsErrorsList getStreamsErrorsList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // The key combines the prefix with the database user, for example streamsErrorsBean_ADMIN, so
    // users of the same page do not share rows.
    StreamsErrorsList streamsErrorsList = (StreamsErrorsList)
      getCachedObject(pageInfo, STREAMS_ERRORS_BEAN + "_" +
        (getEMConnection(pageInfo).getUsername()));

    if (streamsErrorsList == null)
    {
      streamsErrorsList = new StreamsErrorsList(NLSUtil.getClientLocale(request));
      setCachedObject(pageInfo, STREAMS_ERRORS_BEAN + "_" +
        (getEMConnection(pageInfo).getUsername()), streamsErrorsList);
    }

    // The locale is refreshed on every call, so a cached list follows the current client locale.
    streamsErrorsList.setLocale(NLSUtil.getClientLocale(request));

    return streamsErrorsList;
  }

  /**
   * Adds Overview Details link to vector
   *
   * @param pageInfo Object which has all information about the page context
   * @param links Vector to which the overview details link is added
   *
   */
  private void addOverviewDetailsLink(PageInfo pageInfo, Vector links)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = pageInfo.getFileName();

    // On the streams errors page the crumb carries the streams error title; its URL argument is a
    // fixed string, not a built URL.
    if (pageName.equals(STREAMS_ERRORS_PAGE))
    {
      String linkName = getStreamsErrorPageLink(pageInfo);
      DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, "Overview Details URL", "wwww", null, null, linkName);
    }
    else
    {
      // Other pages link back to the propagation errors list through the redisplay URL, labelled
      // with the QUEUE_PROPAGATION_ERRORS text.
      String overviewDetailsURL = getOverviewDetialsURLForNavigation(pageInfo);

      ResourceBundle aqRb = ResourceBundle.getBundle(AQMsg.class.getName(),
                                                     NLSUtil.getClientLocale(pageInfo.getServletRequest()));

      String header = aqRb.getString("QUEUE_PROPAGATION_ERRORS");

      DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links,
                                  "Overview Details URL", overviewDetailsURL, null, null, header);
    }
  }

  public String getStreamsErrorPageLink(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle strmRb = ResourceBundle.getBundle(StreamsMsg.class.getName(),
                                                   NLSUtil.getClientLocale(pageInfo.getServletRequest()));
    String linkName = "";
    // The default title depends on whether the target is a CDB; a specific streamsType then
    // replaces it.
    if (isCDB(getReqParameter(request, "target"), getReqParameter(request, "type")))
    {
      linkName = strmRb.getString("REPLICATION_ERRORS");
    }
    else
    {
      linkName = strmRb.getString("STREAMS_ERROR_PAGE");
    }

    String streamsType = request.getParameter("streamsType");
    // capture, propagation and apply each get their own title; all, any other value or a missing
    // parameter keeps the default.
    if (streamsType != null)
    {
      if (streamsType.equals("capture"))
      {
        linkName = strmRb.getString("ALL_CAPTURE_ERRORS");
      }

      if (streamsType.equals("propagation"))
      {
        linkName = strmRb.getString("ALL_PROPAGATION_ERRORS");
      }

      if (streamsType.equals("apply"))
      {
        linkName = strmRb.getString("ALL_APPLY_ERRORS");
      }

    }
    return linkName;
  }

  /**
   * Returns the URL that redisplays the propagation errors list, for the
   * navigation element
   * @param pageInfo  Object which has all information about the page context
   *
   * @return String  the redisplay URL with target and type appended
   *
   */
  private String getOverviewDetialsURLForNavigation(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    HashMap props = new HashMap();
    // The redisplay event makes onEvent call onRedisplay, which reloads the list before showing
    // it.
    props.put("event", "redisplay");

    String url = URLUtil.getURL(PROPAGATION_ERRORS_REDISPLAY_PAGE, props);

    // Adds the current target and type parameters, for example ending the URL with target=db1 and
    // type=oracle_database when those are in the request.
    url = ParamUtil.appendParams(url, REDISPLAY_PAGE_PARAMS, request);

    return url;
  }

  private String getCurrentQueueName(PageInfo pageInfo)
  {
    String qName = null;

    HttpServletRequest request = pageInfo.getServletRequest();
    // The request parameter wins; a null or blank value falls back to the QUEUE_NAME attribute set
    // by setRequestAttributes.
    qName = request.getParameter("QUEUE_NAME");
    if (qName == null || qName.trim().equals(""))
    {
      qName = (String) request.getAttribute("QUEUE_NAME");
    }

    return qName;
  }

  private String getStreamsOverviewPageURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    HashMap props = new HashMap();

    String target = request.getParameter("target");
    // Only parameters present in the request are added, so the URL never carries empty target or
    // type values.
    if (target != null)
    {
      props.put("target", target);
    }

    String type = request.getParameter("type");
    if (type != null)
    {
      props.put("type", type);
    }
    // Unlike the navigation URL, this one includes the context path, since it is used as a button
    // destination.
    String url = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/streamsOverview", props);

    if(s_log.isDebugEnabled())
    {
      s_log.debug("OverviewDetailsController:getStreamsOverviewPageURL() " + url);
    }

    return url;
  }

  protected Object getSourceObject(PageInfo pageInfo, String source)
    throws IntrospectionException, InvocationTargetException, IllegalAccessException
  {
    // Resolves the StreamsErrorsList source name used by the page to the per-user cached list;
    // other names go to the superclass.
    if (source != null && source.equals("StreamsErrorsList"))
    {
      return getStreamsErrorsList(pageInfo);
    }

    return super.getSourceObject(pageInfo, source);
  }

  public ReplicationComponent getReplicationComponent(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // One component is kept in the cache under lcrSearchComponent and created on first use.
    LCRComponent lcrComp = (LCRComponent)getCachedObject(pageInfo, "lcrSearchComponent");

    if (lcrComp == null)
    {
      lcrComp = new LCRComponent();
    }

    if (lcrComp != null)
    {
      // set locale
      lcrComp.setLocale(NLSUtil.getClientLocale(request));

      // set EMTarget name
      lcrComp.setEMTargetName(getReqParameter(request, "target"));

      // set EMTarget type
      lcrComp.setEMTargetType(getReqParameter(request, "type"));
    }

    // put in session and return
     setCachedObject(pageInfo, "lcrSearchComponent", lcrComp);
     return lcrComp;
  }

  protected Object getSearchCriteria(PageInfo pageInfo)
  {
    // The search criteria for the progress search are the same cached LCR component the form was
    // bound into.
    return getReplicationComponent(pageInfo);
  }

  protected String onLCRTrackSearch(PageInfo pageInfo)
  {
    // page forward
    String returnPage = null;

    HttpServletRequest request = pageInfo.getServletRequest();

    try
    {
      // Runs the search action through the progress-page machinery, naming the progress message
      // key and the result table key.
      performAction(pageInfo,
                    "search",
                    "PROGRESS_MSG_SEARCHING",
                    "LCR_LIST_TABLE");

    }
    catch (Exception ex)
    {
      // On failure the exception message is recorded under the error attribute with the StreamsMsg
      // ERROR title; returnPage stays null in both paths.
      Hashtable<String, String> errors = new Hashtable<String, String>();

      ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(),
                                            pageInfo.getServletRequest());

      setErrorMessage(pageInfo.getServletRequest(),
                      ex.getMessage(),
                      "error",
                      rb.getString("ERROR"),
                      errors);
    }

    return returnPage;
  }


  public String getHomeURL(HttpServletRequest request,
                           String compName,
                           String msgType,
                           String msg)
  {
    String returnURL = null;

    // append target and type information
    String target = getReqParameter(request, "target");
    String type = getReqParameter(request, "type");

    Hashtable<String, String> hashr = new Hashtable<String, String>();
    // The return URL carries target, type and the finishLCRTrackSearch event, which onEvent maps
    // back to the LCR tracking list page.
    hashr.put("type", type);
    hashr.put("target", target);
    hashr.put("event", "finishLCRTrackSearch");
    // msgType becomes a parameter name with msg as its value, and only when both are non-null.
    if(msgType!=null && msg!=null)
       hashr.put(msgType, msg);

    // The context path is prefixed, giving a full application-relative URL to the overview details
    // page.
    returnURL = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/overviewDetails", hashr);

    return returnURL;
  }


  protected String handleLCRTrackingHGridEvents(PageInfo pageInfo)
  {
    // Get the event
    HttpServletRequest request    = pageInfo.getServletRequest();
    String event                  = getReqParameter(request, "event"),
           state                  = getReqParameter(request, "state"),
           root                   = getReqParameter(request, "root"),
           node                   = getReqParameter(request, "node");

    // A missing root parameter means the top of the tree, root 0.
    if (root == null)
    {
      root = "0";
    }

    // With no event no new proxy is made, so any proxy cached earlier stays in use.
    if (event == null)
    {
      return "/database/dist/streams/lcrtrack/lcrTrackList";
    }

    HGridDataProxy proxy;
    // next and previous page through the children of node, with the boolean set true only for
    // previous.
    if ("next".equals(event) || "previous".equals(event))
    {
      proxy = new ClientStateHGridDataProxy(state, root, node,"previous".equals(event));
    }
    else
    if ("expand".equals(event))
    {
      // expand opens the given node, focus re-roots the view at root, and expandAll or collapseAll
      // open or close the whole tree from root.
      proxy = new ClientStateHGridDataProxy(state, root, node);
    }
    else
    if ("focus".equals(event))
    {
      proxy = new ClientStateHGridDataProxy(state, root);
    }
    else
    if ("expandAll".equals(event))
    {
      proxy = new ClientStateHGridDataProxy(state, root, true);
    }
    else
    if ("collapseAll".equals(event))
    {
      proxy = new ClientStateHGridDataProxy(state, root, false);
    }
    else // Just refresh
    {
      // Any other event, such as onLCRTrack or search, gets a default proxy that shows the tree
      // from its initial state.
      proxy = new ClientStateHGridDataProxy();
    }

    // Disable Breadcrumbs feature
      ((ClientStateHGridDataProxy)proxy).setBreadCrumbsEnabled(false);
    // The proxy is both cached for later requests and put on the request for the current render.
    setCachedObject(pageInfo, "hGridProxy", proxy);
    pageInfo.getServletRequest().setAttribute("hGridProxy", proxy);

    return LCR_TRACK_LIST_PAGE;
  }

  public String getProgressPageHeader(PageInfo pageInfo)
  {
    String ppHeader = "";

    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceBundle rb = NLSUtil.getBundle(LCRTrackMsg.class.getName(), request);

    // The progress page header always uses the LCR tracking bundle, whatever page started the
    // action.
    ppHeader = rb.getString("PROGRESS_PAGE_HEADER");
    return ppHeader;
  }

  private void validateLCRSearchCriteria(PageInfo pageInfo, LCRComponent lcrComp)
                                  throws Exception
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    try
    {
      // validate Last Action Time
      String lastActionTime = request.getParameter("lastActionTime");
      // A null or blank lastActionTime is valid and skipped; only a supplied value must parse.
      if (lastActionTime != null && !lastActionTime.trim().equals(""))
      {
        // last action time is not null and is not empty string, this is valid string
        // validate Timestamp, PROTO: "24-Aug-2010 10:20:00 PM +05:30"
        String tz               = lastActionTime.substring(25, 30),
               tz1              = tz.replaceAll(":", ""),
               finalTS          = lastActionTime.substring(0, 25) + tz1 + lastActionTime.substring(30);

        // The pattern needs a two-digit day, an English-style month abbreviation for the default
        // locale, a 12-hour clock with AM or PM, and an offset like +0530; a mismatch makes parse
        // throw ParseException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a Z");
        Date date        = simpleDateFormat.parse(finalTS);
        long time2        = date.getTime();
        // The parsed value is only logged; the criteria actually searched come from onSubmitForm's
        // binding, not from this Timestamp.
        Timestamp ts      = new Timestamp(time2);
        if (s_log.isDebugEnabled())
        {
          s_log.debug(" Timestamp in OverviewDetailsController:validateLCRSearchCriteria() "+ts.toString());
        }
      }
    }
    catch(Exception ex)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Exception in OverviewDetailsController:validateLCRSearchCriteria() ");
      }

      // rethrow the exception
      throw ex;
    }
  }
}
