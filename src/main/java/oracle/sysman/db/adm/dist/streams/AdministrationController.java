/*
 * Drives the Streams initialization-parameters administration page. onEvent sends an empty event
 * to the page, sends "redisplay" through a refresh, and passes every other event to
 * StreamsController. It also caches the backURL request parameter as "invocationPage", which
 * getNavigatorPath later reads to pick a tab link. A DBConfigParams bean is created and populated
 * on the first cache miss, then kept in the page cache and reused. setRequestAttributes publishes
 * that bean, two management URLs, version-dependent rendering flags and the header and title as
 * request attributes.
 */
package oracle.sysman.db.adm.dist.streams;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.streams.admin.DBConfigParams;

public class AdministrationController extends StreamsController
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams");
  /**
   * Page returned for an empty event and after redisplay; getHelpTopic and getHeader also compare
   * the current file name against it.
   */
  private static final String ADMINISTRATION_PAGE = "/database/dist/streams/admin/configParamsAdmin";
  private static final String DB_CONFIG_PARAMS = "dbConfigParams";
  private static final String ADMINISTRATION_REDISPLAY_PAGE = "/console/database/dist/streams/administration";
  /**
   * Passed with the current request to ParamUtil.appendParams when the redisplay URL is built in
   * getAdministrationURLForNavigation.
   */
  private static final String REDISPLAY_PAGE_PARAMS = "target,type";
  private static final String TRANSFORMATIONS_URL = "TransformationsURL";
  private static final String QUEUE_TABLES_URL = "QueueTablesURL";

  public AdministrationController()
  {
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.svlt.PageHandler#getHelpTopic(oracle.sysman.emSDK.svlt.PageInfo)
   */
  public String getHelpTopic(PageInfo pageInfo)
  {
    String fileName = pageInfo.getFileName();
    String topic = null;
    // Only the administration page gets a help topic; every other file name leaves the result
    // null.
    if (fileName.equals(ADMINISTRATION_PAGE))
      topic = "strms_cs_streams_initialization_parameters";
    return topic;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.svlt.PageHandler#getNavigatorPath(oracle.sysman.emSDK.svlt.PageInfo)
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // The path is built in order: the parent's entries, then at most one tab link chosen by
    // invocationPage, then the parameters link.
    Vector links = super.getNavigatorPaths(pageInfo);
    if (s_log.isDebugEnabled()) s_log.debug("AdministrationController : getNavigatorPath : IN");
    String pageName = pageInfo.getFileName();
    String startPage = (String)getCachedObject(pageInfo, "invocationPage");
    // With no cached invocationPage the message tab link is used. A value other than the four
    // listed names adds no tab link, so only the parameters link follows the parent entries.
    if (startPage != null)
    {
      if (startPage.equals("captureMain"))
        addCaptureTabLink(pageInfo, links);
      else if (startPage.equals("propagateMain"))
        addPropagateTabLink(pageInfo, links);
      else if (startPage.equals("applyMain"))
        addApplyTabLink(pageInfo, links);
      else if (startPage.equals("overviewMain"))
        addOverviewTabLink(pageInfo, links);
    }
    else
      addMessageTabLink(pageInfo, links);
    addAdministrationLink(pageInfo, links);
    // The framework expects an array, so the Vector contents are copied into one of the same size.
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    if (s_log.isDebugEnabled()) s_log.debug("AdministrationController : getNavigatorPath : OUT");
    return path;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.svlt.PageHandler#onEvent(java.lang.String, oracle.sysman.emSDK.svlt.PageInfo)
   */
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    if (s_log.isDebugEnabled()) s_log.debug("AdministrationController : onEvent -> IN");
    HttpServletRequest request = pageInfo.getServletRequest();
    String invocationPage = request.getParameter("backURL");
    // The old value is removed first, so a request without backURL clears whatever an earlier
    // request cached and the navigator falls back to the message tab.
    removeCachedObject(pageInfo, "invocationPage");
    if (invocationPage != null)
      setCachedObject(pageInfo, "invocationPage", invocationPage);
    String returnPage = null;
    // A blank event such as "  " counts as empty and also opens the administration page.
    if (event == null || event.trim().equals(""))
    {
      if (s_log.isDebugEnabled()) s_log.debug("AdministrationController : onEvent, event: " + event);
      returnPage = ADMINISTRATION_PAGE;
    }
    else if (event.equals("redisplay"))
    {
      returnPage = onRedisplay(pageInfo);
    }
    else
      returnPage = super.onEvent(event, pageInfo);
    return returnPage;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.svlt.PageHandler#getBean(oracle.sysman.emSDK.svlt.PageInfo)
   */
  protected Object getBean(PageInfo pageInfo)
  {
    if (s_log.isDebugEnabled()) s_log.debug("AdministrationController:getBean(pageInfo, pageName) IN ");
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = null;
    // The cached bean outlives a single request, so the current pageInfo is attached to it on
    // every call before it is returned.
    bean = getDBConfigParams(pageInfo);
    DBConfigParams dbConfigParams = (DBConfigParams)bean;
    dbConfigParams.setPageInfo(pageInfo);
    if (s_log.isDebugEnabled()) s_log.debug("AdministrationController:getBean(pageInfo, pageName) OUT => Returned bean: " + bean);
    return bean;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.svlt.PageHandler#setRequestAttributes(oracle.sysman.emSDK.svlt.PageInfo)
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = pageInfo.getFileName();
    // On a cache miss getBean creates and populates the bean here; a populate failure also sets
    // the "errors" request attribute.
    DBConfigParams dbConfigParams = (DBConfigParams)getBean(pageInfo);
    request.setAttribute(DB_CONFIG_PARAMS, dbConfigParams);
    ResourceBundle streamsRB = NLSUtil.getBundle(StreamsMsg.class.getName(), request);
    String manageTransformationsURL = getManageTransformationsURL(pageInfo);
    String manageQueueTablesURL = getManageQueueTablesURL(pageInfo);
    request.setAttribute(this.TRANSFORMATIONS_URL, manageTransformationsURL);
    request.setAttribute(this.QUEUE_TABLES_URL, manageQueueTablesURL);
    if ((getEMConnection(pageInfo).isVersionEqualOrHigher("11.2.0.4")) && (!(getEMConnection(pageInfo).isVersionEqualOrHigher("12.1"))))
      request.setAttribute("EnableGGReplnRendered", new Boolean("true"));
    else
      request.setAttribute("EnableGGReplnRendered", new Boolean("false"));
    // True from 12.1 upward, so no database version gets both this flag and EnableGGReplnRendered
    // set to true.
    if ((getEMConnection(pageInfo).isVersionEqualOrHigher("12.1")))
      request.setAttribute("EnablePDBRendered", new Boolean("true"));
    else
      request.setAttribute("EnablePDBRendered", new Boolean("false"));
    
    String header = getHeader(pageInfo);
    request.setAttribute("header", header);
    // The header is computed once and reused as the page header and as the suffix of the window
    // title.
    request.setAttribute("title", super.getWindowTitleText(pageInfo) + header);
  }

  /**
   * Returns the URL to the Administration page.
   * @param pageInfo
   * @return
   */
  protected String getAdministrationURLForNavigation(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    // Setting event=redisplay makes onEvent route the resulting request to onRedisplay.
    props.put("event", "redisplay");
    String url = URLUtil.getURL(ADMINISTRATION_REDISPLAY_PAGE, props);
    url = ParamUtil.appendParams(url, REDISPLAY_PAGE_PARAMS, request);
    return url;
  }

  /**
   * Fired when the redisplay event is clicked.
   * @param pageInfo
   * @return
   * @throws ServletException
   * @throws IOException
   */
  protected String onRedisplay(PageInfo pageInfo) throws ServletException, IOException
  {
    // Reloading the cached bean first means processOnRedisplay and the page both work with freshly
    // populated values.
    refresh(pageInfo);
    processOnRedisplay(pageInfo);
    return ADMINISTRATION_PAGE;
  }

  /**
   * Returns the DBConfigParams bean.
   * @param pageInfo
   * @return
   */
  private DBConfigParams getDBConfigParams(PageInfo pageInfo)
  {
    if (s_log.isDebugEnabled()) s_log.debug("AdministrationController:getDBConfigParams(): IN ");
    HttpServletRequest request = pageInfo.getServletRequest();
    // A missing cache entry is the only case in which a new bean is created and populated; later
    // calls return the same instance.
    DBConfigParams dbConfigParams = (DBConfigParams)getCachedObject(pageInfo, DB_CONFIG_PARAMS);
    if (dbConfigParams == null)
    {
      dbConfigParams = new DBConfigParams(getEMConnection(pageInfo));
      try
      {
        dbConfigParams.populate();
      }
      catch (Exception e)
      {
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);
      }
      // The bean is cached even after a failed populate, so later requests reuse it without
      // retrying until a redisplay calls refresh.
      setCachedObject(pageInfo, DB_CONFIG_PARAMS, dbConfigParams);
    }
    if (s_log.isDebugEnabled()) s_log.debug("AdministrationController:getDBConfigParams():OUT: The DBConfigParams bean returned is " + dbConfigParams);
    return dbConfigParams;
  }

  /**
   * Returns the header for the page.
   * @param pageInfo
   * @return
   */
  private String getHeader(PageInfo pageInfo)
  {
    if (s_log.isDebugEnabled()) s_log.debug("AdministrationController:getHeader(): IN ");
    String pageName = pageInfo.getFileName();
    HttpServletRequest request = pageInfo.getServletRequest();
    String header = null;
    ResourceBundle streamsRB = ResourceBundle.getBundle(StreamsMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));
    // The header is set only for the administration page; any other page name returns null.
    if (pageName != null && pageName.equals(this.ADMINISTRATION_PAGE))
    header = streamsRB.getString("STREAMS_ADMINISTRATION");
    if (s_log.isDebugEnabled()) s_log.debug("AdministrationController:getHeader(): OUT: Header is " + header);
    return header;
  }

  /**
   * Adds the Parameters page link to the navigator path.
   * @param pageInfo
   * @param links
   */
  private void addAdministrationLink(PageInfo pageInfo, Vector links)
  {
    ResourceBundle streamsRB = ResourceBundle.getBundle(StreamsMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));
    String header = streamsRB.getString("INITIALIZATION_PARAMETERS");
    // Called last in getNavigatorPath, so this localized parameters link is always the final
    // navigator entry.
    DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, "Administration URL", "Admin URL", null, null, header);
  }

  /**
   * Calls populate() of the DBconfigParams.
   * @param pageInfo
   */
  private void refresh(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // getBean supplies the cached bean (or creates one), and populate is then run again so the
    // page shows current database values.
    DBConfigParams dbConfigParams = (DBConfigParams)getBean(pageInfo);
    if (dbConfigParams != null)
    {
      try
      {
        dbConfigParams.populate();
      }
      catch (Exception e)
      {
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);
      }
    }
  }
}
