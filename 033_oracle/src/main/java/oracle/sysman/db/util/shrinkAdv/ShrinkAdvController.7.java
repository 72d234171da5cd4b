package oracle.sysman.db.util.shrinkAdv;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.AdvisorTasksMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.schema.utilities.RelatedSegmentsUI;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvFlashRecommendationsBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvRecommendationsBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvSchemaObjectsBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvSegsProcessed;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvSelectedObjectsBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvTablespaceBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkBean;

public class ShrinkAdvController extends DBJobController
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("em.jobs");

  private static boolean isLocalURL(String url)
  {
    // Accepts only a path on this server: a single leading slash. "//host" and "/\host" are
    // rejected because browsers read them as a link to another host.
    return url.startsWith("/") && !url.startsWith("//") && !url.startsWith("/\\");
  }

  private static String encodeParam(String value)
  {
    try
    {
      // UTF-8 support is required of every Java runtime, so the fallback that returns the raw
      // value is not reached in practice.
      return URLEncoder.encode(value, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      return value;
    }
  }

  protected Object getShrinkBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // The cache slot may hold an object of another type; anything that is not a ShrinkBean is
    // replaced with a new one.
    Object bean = getCachedObject(pageInfo, "shrinkSqlBean");

    // instanceof is already false for null, so this one test covers both a missing entry and a
    // wrong type.
    if (bean == null || !(bean instanceof ShrinkBean))
    {
      ShrinkBean shrinkBean = new ShrinkBean();

      // Initialize the bean.
      initializeBean(shrinkBean, pageInfo);

      shrinkBean.setPageInfo(pageInfo);
      shrinkBean.setLocale(NLSUtil.getClientLocale(request));

      bean = shrinkBean;
      // The bean is published both as a request attribute for the page and in the cache, so later
      // requests reuse it instead of reinitializing it.
      request.setAttribute("shrinkSqlBean", bean);
      setCachedObject(pageInfo, "shrinkSqlBean", bean);
    }
    return(bean);
  }

  protected Object getShrinkAdvTablespaceBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ShrinkAdvTablespaceBean shrinkAdvTablespaceBean =
      (ShrinkAdvTablespaceBean) getCachedObject(pageInfo, "shrinkAdvTablespaceBean");

    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");

    // Target and type are only read when the bean is first built; a cached bean keeps the target
    // it was created with.
    if (shrinkAdvTablespaceBean == null)
    {
      shrinkAdvTablespaceBean = new ShrinkAdvTablespaceBean("multiSelect",
                                                            NLSUtil.getClientLocale(request), targetName,
                                                            targetType);

      Hashtable errors = new Hashtable();

      // The multi-select tablespace list is loaded once at creation; the single-select variant
      // below is created without this init.
      shrinkAdvTablespaceBean.init(pageInfo, errors, "");

      request.setAttribute("shrinkAdvTablespaceBean", shrinkAdvTablespaceBean);
      setCachedObject(pageInfo, "shrinkAdvTablespaceBean", shrinkAdvTablespaceBean);
    }
    return(shrinkAdvTablespaceBean);
  }

  protected Object getShrinkAdvSelectedTablespaceBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ShrinkAdvTablespaceBean shrinkAdvTablespaceBean =
      (ShrinkAdvTablespaceBean) getCachedObject(pageInfo, "shrinkAdvSelectedTablespaceBean");

    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");

    if (shrinkAdvTablespaceBean == null)
    {
      shrinkAdvTablespaceBean = new ShrinkAdvTablespaceBean("singleSelect",
                                                            NLSUtil.getClientLocale(request), targetName,
                                                            targetType);

      request.setAttribute("shrinkAdvSelectedTablespaceBean", shrinkAdvTablespaceBean);
      setCachedObject(pageInfo, "shrinkAdvSelectedTablespaceBean", shrinkAdvTablespaceBean);
    }
    return(shrinkAdvTablespaceBean);
  }

  protected Object getShrinkAdvSchemaObjectsBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ShrinkAdvSchemaObjectsBean shrinkAdvSchemaObjectsBean =
      (ShrinkAdvSchemaObjectsBean) getCachedObject(pageInfo, "shrinkAdvSchemaObjectsBean");

    if (shrinkAdvSchemaObjectsBean == null)
    {
      String targetName = request.getParameter("target");
      String targetType = request.getParameter("type");

      shrinkAdvSchemaObjectsBean = new ShrinkAdvSchemaObjectsBean("multiSelect",
                                                                  NLSUtil.getClientLocale(request),
                                                                  targetName, targetType);

      request.setAttribute("shrinkAdvSchemaObjectsBean", shrinkAdvSchemaObjectsBean);
      setCachedObject(pageInfo, "shrinkAdvSchemaObjectsBean", shrinkAdvSchemaObjectsBean);
    }
    return(shrinkAdvSchemaObjectsBean);
  }

  protected Object getShrinkAdvRecommendationsBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = request.getParameter("pageName");

    ShrinkAdvRecommendationsBean shrinkAdvRecomBean =
      (ShrinkAdvRecommendationsBean) getCachedObject(pageInfo, "recommendationsBean");

    if (shrinkAdvRecomBean == null)
    {
      shrinkAdvRecomBean = new ShrinkAdvRecommendationsBean("multiSelect",
                                                            request.getParameter("target"),
                                                            request.getParameter("type"),
                                                            NLSUtil.getClientLocale(request), pageName);

      // The recommendations bean is attached to the ShrinkBean only when it is created; a cached
      // instance is assumed to be linked already.
      shrinkAdvRecomBean.setContextPath(request.getContextPath());

      request.setAttribute("recommendationsBean", shrinkAdvRecomBean);
      setCachedObject(pageInfo, "recommendationsBean", shrinkAdvRecomBean);

      ShrinkBean shrinkBean = (ShrinkBean) getShrinkBean(pageInfo);

      shrinkBean.setRecommendationsBean(shrinkAdvRecomBean);
    }

    // Update locale.
    shrinkAdvRecomBean.setLocale(NLSUtil.getClientLocale(request));

    return(shrinkAdvRecomBean);
  }

  protected Object getShrinkAdvFlashRecommendationsBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = request.getParameter("pageName");

    ShrinkAdvBean shrinkAdvBean = (ShrinkAdvBean) getBean(pageInfo);

    int nextPage = getPageNameIndex(pageInfo);

    ShrinkAdvFlashRecommendationsBean shrinkAdvRecomBean = null;

    // Page indexes 118 and 111 each use their own cache slot. For any other index no cached bean
    // is looked up, so a new, uninitialized bean is returned.
    if (nextPage == 118)
    {
      shrinkAdvRecomBean =
        (ShrinkAdvFlashRecommendationsBean) getCachedObject(pageInfo, "flashRecommendationsBean");
    }
    else if (nextPage == 111)
    {
      shrinkAdvRecomBean =
        (ShrinkAdvFlashRecommendationsBean) getCachedObject(pageInfo, "flashRecommendationsTaskBean");
    }

    if (shrinkAdvRecomBean == null)
    {
      shrinkAdvRecomBean = new ShrinkAdvFlashRecommendationsBean("multiSelect",
                                                                 request.getParameter("target"),
                                                                 request.getParameter("type"),
                                                                 NLSUtil.getClientLocale(request),
                                                                 pageName);

      shrinkAdvRecomBean.setLocale(NLSUtil.getClientLocale(request));

      shrinkAdvRecomBean.setContextPath(request.getContextPath());

      try
      {
        Hashtable errors = new Hashtable();

        if (nextPage == 118)
        {
          // The "all" view passes true for the first two flags of initAllFlashRecs; any other view
          // passes false for all three.
          if (shrinkAdvBean.getViewTask().equals("all"))
          {
            shrinkAdvRecomBean.initAllFlashRecs(pageInfo, true, true, false, errors, shrinkAdvBean);

          }
          else
          {
            shrinkAdvRecomBean.initAllFlashRecs(pageInfo, false, false, false, errors, shrinkAdvBean);

          }
        }
        else if (nextPage == 111)
        {
          // Page 111 loads the recommendations of the single task currently held by the
          // ShrinkAdvBean.
          shrinkAdvRecomBean.initFlashRec(pageInfo, errors, shrinkAdvBean.getTaskId(), shrinkAdvBean);
        }
      }
      catch (SQLException e)
      {
        // A database failure does not abort the request: the message is logged, formatted into the
        // EXCEPTION text and left on the cache for the page, and the bean is still returned with
        // whatever it loaded.
        s_log.error(e.getMessage());

        MessageFormat mf = new MessageFormat(shrinkAdvBean.getMessage("EXCEPTION"));
        Object[]      args =
        {
          e.getMessage()
        };
        String error = mf.format(args);

        putErrorOnCache(pageInfo, error);
      }
    }

    return(shrinkAdvRecomBean);
  }

  protected Object getShrinkAdvRowChainBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = request.getParameter("pageName");

    ShrinkAdvRecommendationsBean shrinkAdvRowChainBean =
      (ShrinkAdvRecommendationsBean) getCachedObject(pageInfo, "rowChainBean");

    if (shrinkAdvRowChainBean == null)
    {
      shrinkAdvRowChainBean = new ShrinkAdvRecommendationsBean("multiSelect",
                                                               request.getParameter("target"),
                                                               request.getParameter("type"),
                                                               NLSUtil.getClientLocale(request), pageName);
      shrinkAdvRowChainBean.setContextPath(request.getContextPath());

      request.setAttribute("rowChainBean", shrinkAdvRowChainBean);
      setCachedObject(pageInfo, "rowChainBean", shrinkAdvRowChainBean);
    }

    // Update locale.
    shrinkAdvRowChainBean.setLocale(NLSUtil.getClientLocale(request));

    return(shrinkAdvRowChainBean);
  }

  protected Object getShrinkAdvSegsProcessedBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ShrinkAdvSegsProcessed shrinkAdvSegsProcessed =
      (ShrinkAdvSegsProcessed) getCachedObject(pageInfo, "segsProcessedBean");

    if (shrinkAdvSegsProcessed == null)
    {
      shrinkAdvSegsProcessed = new ShrinkAdvSegsProcessed("multiSelect",
                                                          request.getParameter("target"),
                                                          request.getParameter("type"));

      request.setAttribute("segsProcessedBean", shrinkAdvSegsProcessed);
      setCachedObject(pageInfo, "segsProcessedBean", shrinkAdvSegsProcessed);
    }

    // Stored again on every call, not only at creation, so the request attribute is present on
    // each request that reads this bean.
    request.setAttribute("segsProcessedBean", shrinkAdvSegsProcessed);
    setCachedObject(pageInfo, "segsProcessedBean", shrinkAdvSegsProcessed);

    return(shrinkAdvSegsProcessed);
  }

  public Object getShrinkAdvSelectedSchemaObjectsBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ShrinkAdvSchemaObjectsBean shrinkAdvSchemaBean =
      (ShrinkAdvSchemaObjectsBean) getCachedObject(pageInfo, "shrinkAdvSelectedSchemaObjectsBean");

    if (shrinkAdvSchemaBean == null)
    {
      String targetName = request.getParameter("target");
      String targetType = request.getParameter("type");

      shrinkAdvSchemaBean = new ShrinkAdvSchemaObjectsBean("singleSelect",
                                                           NLSUtil.getClientLocale(request), targetName,
                                                           targetType);

      request.setAttribute("shrinkAdvSelectedSchemaObjectsBean", shrinkAdvSchemaBean);
      setCachedObject(pageInfo, "shrinkAdvSelectedSchemaObjectsBean", shrinkAdvSchemaBean);
    }
    return(shrinkAdvSchemaBean);
  }

  protected Object getShrinkAdvSelectedObjectsBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ShrinkAdvSelectedObjectsBean shrinkAdvSelectedBean =
      (ShrinkAdvSelectedObjectsBean) getCachedObject(pageInfo, "shrinkAdvSelectedObjectsBean");

    if (shrinkAdvSelectedBean == null)
    {
      shrinkAdvSelectedBean = new ShrinkAdvSelectedObjectsBean("singleSelect");

      request.setAttribute("shrinkAdvSelectedObjectsBean", shrinkAdvSelectedBean);
      setCachedObject(pageInfo, "shrinkAdvSelectedObjectsBean", shrinkAdvSelectedBean);
    }

    return(shrinkAdvSelectedBean);
  }

  protected Object getRelatedSegmentsUIBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    RelatedSegmentsUI bean = (RelatedSegmentsUI) getCachedObject(pageInfo, "relatedSegsBean");

    // Schema, object, type and connection for the related segments come from the main advisor
    // bean, so that bean must already hold the selected object.
    ShrinkAdvBean shrinkBean = (ShrinkAdvBean) getBean(pageInfo);

    if (bean == null)
    {
      bean = new RelatedSegmentsUI(shrinkBean.getLocale());
      bean.initRelatedSegments(shrinkBean.getSelectedSchemaName(), shrinkBean.getSelectedObject(),
                               shrinkBean.getSelectedObjectType(), true, shrinkBean.getTargetConnection(),
                               NLSUtil.getClientLocale(request));

      // Column info is initialized after the related segments are loaded.
      bean.initColumnsInfo();

      request.setAttribute("relatedSegsBean", bean);
      setCachedObject(pageInfo, "relatedSegsBean", bean);
    }

    return(bean);
  }

  /*
   * @see oracle.sysman.db.util.DBJobController#getNavigatorPath(oracle.sysman.emSDK
   * .svlt.PageInfo)
   */
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Vector links = new Vector();

    HttpServletRequest request = pageInfo.getServletRequest();

    String target   = request.getParameter("target");
    String type     = request.getParameter("type");
    String pageName = pageInfo.getFileName();
    request.getParameter("event");

    // When the request carries no file name, the page name is looked up from the page index.
    if (pageName == null)
    {
      pageName = (DBJobParams.pageNames[getPageNameIndex(pageInfo)]);
    }

    // Null target and type become empty strings because they are URL-encoded below and URLEncoder
    // does not accept null.
    if (target == null)
    {
      target = "";
    }

    if (type == null)
    {
      type = "";
    }

    DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 1);

    ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);

    String selectedObjectType = bean.getSelectedObjectType();

    // An object-type crumb is added only for TABLE, INDEX or TABLESPACE. For any other type no
    // crumb is added, and lastElement is then whatever link was last added before, which receives
    // the cancel URL instead.
    if (selectedObjectType != null)
    {
      ResourceBundle rbDbMsg = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

      if (selectedObjectType.equals("TABLE"))
      {
        DBObjectLinkFactory.addPlainLink(links, rbDbMsg.getString("TABLES"));
      }
      else if (selectedObjectType.equals("INDEX"))
      {
        DBObjectLinkFactory.addPlainLink(links, rbDbMsg.getString("INDEXES"));
      }
      else if (selectedObjectType.equals("TABLESPACE"))
      {
        DBObjectLinkFactory.addPlainLink(links, rbDbMsg.getString("TABLESPACES"));
      }

      Link myLink     = (Link) links.lastElement();
      String cancelURL = request.getParameter("cancelURL");

      // Only a cancelURL that passes isLocalURL is used as a link destination; anything else
      // leaves the link as it was.
      if (cancelURL != null && isLocalURL(cancelURL))
      {
        myLink.setDestination(cancelURL);
      }
    }

    String advisorCentralURL = request.getParameter("advisoryCentralURL");

    // Either the flag stored on the bean or the request parameter turns on the advisor central
    // crumb.
    if (bean.getLaunchedAdvisorCentral() || (advisorCentralURL != null))
    {
      ResourceBundle rb = NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
      DBObjectLinkFactory.addPlainLink(links, rb.getString("ADVISORY_CENTRAL"));

      Link myLink     = (Link) links.lastElement();
      String cancelURL = request.getContextPath();

      // RAC databases link to the RAC advisor task page; every other type links to the
      // single-instance page.
      if ((type != null) && type.equals("rac_database"))
      {
        cancelURL += "/console/rac/racAdvisorTasks";
      }
      else
      {
        cancelURL += "/console/database/instance/advisorTasks";
      }

      // For example, target "orcl" and type "oracle_database" give
      // "?event=doLoad&dbPageNum=1&target=orcl&type=oracle_database" after the context path and
      // page.
      cancelURL += "?event=doLoad&dbPageNum=1&target=" + encodeParam(target) + "&type=" + encodeParam(type);

      cancelURL = ParamUtil.appendParams(cancelURL, "cmeTarget,cmeType", request);

      myLink.setDestination(cancelURL);

      // Storing the flag keeps this crumb on later pages even when the request no longer carries
      // advisoryCentralURL.
      bean.setLaunchedAdvisorCentral(true);
    }

    // These pages show a link back to the all recommendations list, carrying the advisor central
    // flag so that crumb survives the round trip.
    if (pageName.equals(DBJobParams.pageNames[119])
        || pageName.equals(DBJobParams.pageNames[122])
        || pageName.equals(DBJobParams.pageNames[120])
        || pageName.equals(DBJobParams.pageNames[123]))
    {
      String[]      args      =
      {
        bean.getJobName()
      };
      MessageFormat msgFormat = new MessageFormat(bean.getMessage("ALL_RECOMMENDATIONS_HDR"));
      DBObjectLinkFactory.addPlainLink(links, msgFormat.format(args));

      Link myLink      = (Link) links.lastElement();
      HashMap    props       = new HashMap();
      props.put("event", "doLoad");
      props.put("launchedAdvisorCentral", bean.getLaunchedAdvisorCentral());

      String baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/shrinkAdv/shrinkAdv",
                                      props);

      myLink.setDestination(ParamUtil.appendParams(baseURL, "target,type,cmeTarget,cmeType", request));
    }

    // Page 122 also matches the block above, so it shows both the all recommendations crumb and
    // this configuration crumb, in that order.
    if (pageName.equals(DBJobParams.pageNames[122]))
    {
      String[]      args      =
      {
        bean.getJobName()
      };
      MessageFormat msgFormat = new MessageFormat(bean.getMessage("CONFIG_HDR"));
      DBObjectLinkFactory.addPlainLink(links, msgFormat.format(args));

      Link myLink      = (Link) links.lastElement();
      HashMap    props       = new HashMap();
      props.put("event", "showConfigDetails");

      String baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/shrinkAdv/shrinkAdv",
                                      props);

      myLink.setDestination(ParamUtil.appendParams(baseURL, "target,type,cmeTarget,cmeType", request));
    }

    if (pageName.equals(DBJobParams.pageNames[116])
        || pageName.equals(DBJobParams.pageNames[115])
        || pageName.equals(DBJobParams.pageNames[114])
        || pageName.equals(DBJobParams.pageNames[110])
        || pageName.equals(DBJobParams.pageNames[117]))
    {
      // With a task id the crumb leads to that task's results. With a null or empty id it falls
      // back to the all recommendations list.
      if ((bean.getTaskId() != null) && !bean.getTaskId().equals(""))
      {
        String[]      args      =
        {
          bean.getJobName()
        };
        MessageFormat msgFormat = new MessageFormat(bean.getMessage("RECOMMENDATIONS_HEADER"));
        DBObjectLinkFactory.addPlainLink(links, msgFormat.format(args));

        Link myLink      = (Link) links.lastElement();
        HashMap    props       = new HashMap();
        props.put("event", "view_result");
        props.put("task_id", bean.getTaskId());

        String baseURL = URLUtil.getURL(request.getContextPath()
                                        + "/console/database/shrinkAdv/shrinkAdv", props);

        myLink.setDestination(ParamUtil.appendParams(baseURL, "target,type,cmeTarget,cmeType", request));
      }
      else
      {
        String[]      args      =
        {
          bean.getJobName()
        };
        MessageFormat msgFormat = new MessageFormat(bean.getMessage("ALL_RECOMMENDATIONS_HDR"));
        DBObjectLinkFactory.addPlainLink(links, msgFormat.format(args));

        Link myLink      = (Link) links.lastElement();
        HashMap    props       = new HashMap();
        props.put("event", "doLoad");
        props.put("launchedAdvisorCentral", bean.getLaunchedAdvisorCentral());

        String baseURL = URLUtil.getURL(request.getContextPath()
                                        + "/console/database/shrinkAdv/shrinkAdv", props);

        myLink.setDestination(ParamUtil.appendParams(baseURL, "target,type,cmeTarget,cmeType", request));
      }
    }

    // These three pages also match the block above, so the detail crumb for the searched
    // tablespace follows the recommendations crumb.
    if (pageName.equals(DBJobParams.pageNames[116])
        || pageName.equals(DBJobParams.pageNames[115])
        || pageName.equals(DBJobParams.pageNames[114]))
    {
      String[]      args      =
      {
        bean.getSearchTablespace()
      };
      MessageFormat msgFormat = new MessageFormat(bean.getMessage("RECOMMENDATION_DETAIL_HDR"));
      DBObjectLinkFactory.addPlainLink(links, msgFormat.format(args));

      Link myLink      = (Link) links.lastElement();
      HashMap    props       = new HashMap();
      props.put("event", "recDetail");
      props.put("tablespace", bean.getSearchTablespace());

      String baseURL = URLUtil.getURL(request.getContextPath()
                                      + "/console/database/shrinkAdv/shrinkAdv", props);

      myLink.setDestination(ParamUtil.appendParams(baseURL, "target,type,cmeTarget,cmeType", request));
    }

    // The current page header is added last in every case, so the path always has at least one
    // entry after the target links.
    DBObjectLinkFactory.addPlainLink(links, bean.getPageHeader());

    Link[] path = new Link[links.size()];

    links.copyInto(path);

    return(path);
  }
}
