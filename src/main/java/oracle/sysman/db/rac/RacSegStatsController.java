/*
 * Serves the RAC top-segments page, with a cached RacSegStats bean holding the segment statistics,
 * sort state, exclude-SYS flag and DbFilter. getBean creates the bean once per cache name and
 * applies setInitialState before init, and later lookups go through getRacSegStatsBean.
 * setRequestAttributes publishes the bean along with the refresh, top-activity and cancel URLs.
 * onEvent handles grid expand and collapse, reload, exclude-SYS toggling, top-by changes and
 * instance drill-down. For any event other than expand and collapse, it first replaces the bean's
 * HGrid proxy with an empty one.
 */
package oracle.sysman.db.rac;

import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.metric.rt.DbFilter;
import oracle.sysman.emo.perf.metric.rt.DbFilterItem;
import oracle.sysman.emo.rac.perform.RacSegStats;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class RacSegStatsController extends RacBaseController
{
  /**
   * Shared logger for this controller; getBean logs creation failures through RacTargetUtil, and
   * the other methods log only when the ERROR level is enabled.
   */
  protected static final Category s_log =
   Category.getInstance("em.rac.perform");

	protected String getDefaultPage(PageInfo pageInfo)
	{
		return "/rac/perform/segStatsHgrid";
	}

  public Class getBeanClass(PageInfo pageInfo)
	{
		return RacSegStats.class;
	}

  protected Object getBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The bean is kept in the controller's cache under getCacheName, so it survives between
    // requests; only a cache miss creates and initialises a new one.
    RacSegStats object = (RacSegStats)getCachedObject(pageInfo, getCacheName(pageInfo));

    try
    {
      if (object == null)
      {
        object = (RacSegStats)getBeanClass(pageInfo).newInstance();

        // Request properties and the initial top-by, DbFilter and exclude-SYS settings are applied
        // before init(null), so the bean is initialised with them.
        setBeanProperties(pageInfo, object);
        setInitialState(pageInfo, object);

        object.init(null);

        // sort by topBy column
        object.setSortState(object.getTopBy(), false);
      }
    }
    catch (Exception e)
    {
      // A creation failure is only logged; if newInstance itself failed, object stays null and the
      // method returns null.
      RacTargetUtil.logStackTrace(s_log,
        "ERROR in RacSegStatsController.getBean(): " +
        e.toString(), e);
    }

    // Locale and context path are set on every call, even for a cached bean, so they follow the
    // current client request; the bean is then stored again under the same cache name.
    if (object != null)
    {
      object.setLocale(NLSUtil.getClientLocale(request));
      object.setContextPath(request.getContextPath());
      setCachedObject(pageInfo, getCacheName(pageInfo), object);
    }

    return object;
  }

  public String getDefaultBeanName(PageInfo pageInfo)
	{
		return "racSegStatsBean";
	}

  protected RacSegStats getRacSegStatsBean(PageInfo pageInfo)
  {
    RacSegStats object = (RacSegStats)getCachedObject(pageInfo, getCacheName(pageInfo));

    if (object == null)
      return (RacSegStats)getBean(pageInfo);

    return object;
  }

	protected void setRequestAttributes(PageInfo pageInfo)
	{
		super.setRequestAttributes(pageInfo);

		HttpServletRequest request = pageInfo.getServletRequest();

    try
    {
      Help.setHelpTopic(request, "rac_cs_top_segments_page");

      StringBuffer refreshURL = new StringBuffer();
      refreshURL.append(request.getContextPath());
      refreshURL.append("/console/rac/racSegStats?target=");
      // Target and type come from the request parameters and are URL-encoded; refreshChoice is
      // read from a request attribute, not a parameter, so it is appended only when earlier
      // processing stored one.
      refreshURL.append(URLUtil.encode(request.getParameter("target")));
      refreshURL.append("&type=");
      refreshURL.append(URLUtil.encode(request.getParameter("type")));
      refreshURL.append("&event=reload");
      if (request.getAttribute("refreshChoice") != null)
      {
        refreshURL.append("&refreshChoice=");
        refreshURL.append(URLUtil.encode((String)request.getAttribute("refreshChoice")));
      }

      request.setAttribute("SGRefreshURL", refreshURL.toString());
      String contextPath = request.getContextPath();
      String target = request.getParameter("target");
      String type = request.getParameter("type");

      request.setAttribute("destURI", request.getRequestURI());

      // Returns the cached bean or creates it, so these attributes reflect the same bean the event
      // handlers worked on.
      RacSegStats s = getRacSegStatsBean(pageInfo);

      request.setAttribute("dataSourceBean", s);
      request.setAttribute("info", s.getInfoMsg());
      request.setAttribute("errors", s.getErrorMessage());

      setRefreshRequest(request, "15");

      // The latest-data time is stamped with the current time, and getRefreshDest supplies the URL
      // that reloads this page.
      TimeUtil.setLatestFromTarget(request, new Date(), getRefreshDest(pageInfo));

      request.setAttribute("topActivityDest",
         getTopActivityDest(pageInfo));

      // The instance filter is set on every render, and a missing instanceFilter parameter resets
      // it to "All".
      String filter = request.getParameter("instanceFilter");

      if (filter != null)
        s.setInstanceFilter(filter);
      else
       s.setInstanceFilter("All");

      // Overwrites any excludeSys attribute with the bean's current flag as the string "true" or
      // "false".
      if (s.getExcludeSys())
        request.setAttribute("excludeSys", "true");
      else
        request.setAttribute("excludeSys", "false");

      // The cancel URL points back at this exact request, including its query string.
      String cancelUrl = request.getRequestURL().toString() +
                          "?" + request.getQueryString();
      s.setCancelUrl(cancelUrl);

    }
    catch (Exception e)
    {
      // Any failure while building attributes is logged and swallowed, so the page still renders
      // with the attributes set before the error.
      if(s_log.isEnabledFor(Priority.ERROR))
        s_log.error("RacSegStatsController.setRequestAttributes() failed.", e);
    }
	}

  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RacSegStats s = getRacSegStatsBean(pageInfo);

    String state = request.getParameter("state");
    String root = request.getParameter("root");
    String node = request.getParameter("node");

    // The grid may send its root as either root or _root; root wins when both are present.
    if(root == null)
      root = request.getParameter("_root");

    boolean doResetProxy = false;

		// Get the Page that you would like to load
		String newPage = getDefaultPage(pageInfo);

    // Expand and the two expand/collapse-all events only rebuild the HGrid client-state proxy from
    // state and root, plus node for expand, and show the page again without reloading data.
    if (event.equals("expand"))
    {
      ClientStateHGridDataProxy proxy = new ClientStateHGridDataProxy(state, root, node);

      proxy.setBreadCrumbsEnabled(false);
      s.setProxy(proxy);

      return newPage;
    }
    else if (event.equals("expandAll"))
    {
      ClientStateHGridDataProxy proxy = new ClientStateHGridDataProxy(state, root, true);

      proxy.setBreadCrumbsEnabled(false);
      s.setProxy(proxy);

      return newPage;
    }
    else if (event.equals("collapseAll"))
    {
      ClientStateHGridDataProxy proxy = new ClientStateHGridDataProxy(state, root, false);

      proxy.setBreadCrumbsEnabled(false);
      s.setProxy(proxy);

      return newPage;
    }

    // Every other event starts from an empty proxy, so grid expansion is discarded on reload,
    // exclude-SYS toggling, a top-by change or a drill-down.
    ClientStateHGridDataProxy proxy = new ClientStateHGridDataProxy();
    proxy.setBreadCrumbsEnabled(false);
    s.setProxy(proxy);

    if(event.equals("reload"))
      return onReload(pageInfo);

    if(event.equals("excludeSys"))
    {
      // The current flag is captured before resetBean, and its opposite is left as a request
      // attribute; setInitialState prefers that attribute over the parameter when a bean is next
      // created, which toggles the setting.
      boolean excludeSys = s.getExcludeSys();

      // reset data bean
      this.resetBean(pageInfo);

      if(excludeSys)
        request.setAttribute("excludeSys", "false");
      else
        request.setAttribute("excludeSys", "true");

      return getDefaultPage(pageInfo);
    }

    if(event.equals("topBy"))
    {
      String topBy = request.getParameter("topBy");

      // update current DbFilter with given topBy
      s.setTopBy(topBy);

  		// The filter index is the sort index minus 3, the same mapping as in setInitialState,
  		// where the default index 3 gives 0; the exclude-SYS flag is carried as a filter item.
  		DbFilter dbFilter = new DbFilter(s.getSortBy(topBy) - 3,
                                         25, 0);

      dbFilter.addFilterItem(new DbFilterItem("excludeSys",
                                              0,
                                              Boolean.valueOf(s.getExcludeSys())));
      // store the filter
      s.setDbFilter(dbFilter);

      // sort by given topBy column
      s.setSortState(topBy, false);

      // call server side code to prepare proxy data
      s.getNodeValue();

      // After the data is prepared, the event forwards to a reload URL for the same target and
      // type, and onReload refreshes the bean before returning.
      Hashtable params = new Hashtable();
      params.put("target", s.getTargetName());
      params.put("type", s.getTargetType());
      params.put("event", "reload");

      // get new url with proper parameters
      String forwardURL = URLUtil.getURL(request.getContextPath() +
        "/console/rac/racSegStats", params);

      // forward the request after event ends
      setPageForward(pageInfo, new PageForward(forwardURL, true));

      return onReload(pageInfo);
    }

    if(event.equals("filterInstance"))
    {
      String filter = request.getParameter("instanceFilter");

      // The comparison is case-sensitive: only null or the exact string "ALL" stays on this page,
      // and any other value drills down.
      if(filter == null || filter.equals("ALL"))
        return getDefaultPage(pageInfo);

      Hashtable params = new Hashtable();
      params.put("target", s.getTargetName());
      params.put("type", s.getTargetType());
      params.put("event", "doLoad");
      params.put("topBy", s.getTopBy());
      params.put("instanceFilter", filter);
      params.put("drillDown", "segStats");

      // excludeSys is passed only as false, so the drill-down page receives the parameter only
      // when SYS segments are included.
      if(!s.getExcludeSys())
        params.put("excludeSys", "false");

      String refreshChoice =
        request.getParameter("refreshChoice");

      if(refreshChoice != null)
      params.put("refreshChoice", refreshChoice);

      // get new url with proper parameters
      String forwardURL = URLUtil.getURL(request.getContextPath() +
        "/console/rac/racDrillDowns", params);

      // forward the request after event ends
      setPageForward(pageInfo, new PageForward(forwardURL, true));
      // Returns null instead of a page name, and the PageForward set above carries the response.
      return null;
    }

    // handle all other events
    return super.onEvent(event, pageInfo);
  }

	/**
	 * Reloads the bean data with the current request properties; any failure is logged and the
	 * default page is shown anyway.
	 */
	protected String onReload(PageInfo pageInfo)
	{
		try
		{
			RacSegStats object = getRacSegStatsBean(pageInfo);

      this.setBeanProperties(pageInfo, object);
      object.refresh(null);
		}
		catch (Exception e)
		{
      if(s_log.isEnabledFor(Priority.ERROR))
        s_log.error("RacSegStatsController.onReload() failed.", e);
		}

  	return getDefaultPage(pageInfo);
	}

  protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // The form is processed first, then the bean is re-sorted on the value column; only state
    // "descending" sorts descending, and any other value sorts ascending.
    onSubmitForm(pageInfo);

    String value = request.getParameter("value");
    String state = request.getParameter("state");

    RacSegStats s = (RacSegStats)getBean(pageInfo);

    if(state.equals("descending"))
      s.setSortState(value, true);
    else
      s.setSortState(value, false);

    // call server side code to prepare proxy data
    s.getNodeValue();

    return getDefaultPage(pageInfo);
  }

	protected String getRefreshDest(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String contextPath = request.getContextPath();
		String target = request.getParameter("target");
		String type = request.getParameter("type");
    // refreshChoice is copied only when present, so the reload URL keeps the user's refresh
    // setting.
    String refreshChoice =
      request.getParameter("refreshChoice");

		Hashtable params = new Hashtable();
		params.put("target", target);
		params.put("type", type);
		params.put("event", "reload");

    if(refreshChoice != null)
      params.put("refreshChoice", refreshChoice);

		return URLUtil.getURL(contextPath + "/console/rac/racSegStats", params);
	}

  protected String getPageHeader(PageInfo pageInfo)
  {
    RacSegStats s = (RacSegStats)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    return s.getHeader();
  }

  private String getTopActivityDest(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String targetName  = request.getParameter("target");
    String targetType  = request.getParameter("type");
    String refreshChoice = request.getParameter("refreshChoice");

    // A null or empty refreshChoice falls back to RT_15, so the top-activity URL always carries a
    // refresh setting.
    if(refreshChoice == null || refreshChoice.length() == 0 )
      refreshChoice = "RT_15";

    Hashtable params = new Hashtable();
    params.put("target", targetName);
    params.put("type",targetType);
    params.put("event", "doLoad");
    params.put("refreshChoice", refreshChoice);
    params.put("waitClass", "Overview");

    return URLUtil.getURL(request.getContextPath() + "/console/rac/racTopActivity", params);
  }

  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Vector links = new Vector();

    RacSegStats obj = this.getRacSegStatsBean(pageInfo);

    String dbName = obj.getTargetName();
    String clusterName = RacTargetUtil.getPropValue(pageInfo,
                           obj.getTargetName(), obj.getTargetType(),
                           "ClusterName");

    // A null target name becomes an empty string before the target links are built; the cluster
    // name is passed on as returned.
    if( dbName == null )
      dbName = "";

    RacLinkFactory.addTargetLinks(pageInfo.getServletContext(),
      pageInfo.getServletRequest(),
      clusterName, dbName, 2, links);

    // The last breadcrumb is this page itself, with an empty destination and localized text.
    Link tmpLink = new Link();
    tmpLink.setName("topSegments");
    tmpLink.setDestination("");

    ResourceBundle rb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
    tmpLink.setText(rb.getString("TOP_SEGMENTS"));
    links.addElement(tmpLink);

    Link[] path = new Link[links.size()];
    links.copyInto(path);

    return path;
  }

  //// implementation methods
  private void setInitialState(PageInfo pageInfo, RacSegStats object)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // The request attribute, which the excludeSys event sets, takes precedence over the parameter
    // of the same name.
    String excludeSys = (String)request.getAttribute("excludeSys");
    if(excludeSys == null)
      excludeSys = request.getParameter("excludeSys");

    // default top by column
    int topByInd = 3;

    // if topBy passed convert to int format
    String topBy = request.getParameter("topBy");
    if(topBy != null)
    {
      // A topBy name is turned into its sort index, and that index is turned back into a name for
      // setTopBy, so the bean stores the name the index maps to.
      topByInd = object.getSortBy(topBy);
      object.setTopBy(object.getSortBy(topByInd));
    }

  	// Uses the same index-minus-3 mapping as the topBy event; without a topBy parameter, index 3
  	// gives a filter index of 0.
  	DbFilter dbFilter = new DbFilter(topByInd - 3, 25, 0);

    // When neither source gives a value, the bean keeps its existing exclude-SYS flag, and the
    // filter item below copies that flag.
    if(excludeSys != null)
    {
      if(excludeSys.equals("true"))
        object.setExcludeSys(true);
      else
        object.setExcludeSys(false);
    }

    dbFilter.addFilterItem(new DbFilterItem("excludeSys",
                                              0,
                                              Boolean.valueOf(object.getExcludeSys())));
    object.setDbFilter(dbFilter);
  }
}
