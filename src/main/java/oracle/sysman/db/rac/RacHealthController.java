/*
 * Drives the RAC cluster cache coherency page for a database target. A RacHealth bean is built
 * once for each cache name (bean name, advanced flag and viewChoice) and reused through
 * getCachedObject and setCachedObject. On construction getBean loads only the data sources the
 * mode needs: lock sources in advanced mode, or per-instance transfer tables in TABLE view.
 * setRequestAttributes publishes the bean and a refresh URL. It also publishes either three image
 * charts with localized labels, or three SVG charts stored in the session, plus a link to the
 * interconnect section of the cluster sitemap. The excludeSys event resets the bean and sets the
 * request attribute to the opposite of the bean's current setting.
 */
package oracle.sysman.db.rac;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.rac.util.RacChartDataSource;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.RacLinesSVGChart;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.rac.perform.RacHealth;

import org.apache.log4j.Category;

public class RacHealthController extends RacBaseController {

  public String getDefaultPage(PageInfo pageInfo) {
    return ("/rac/perform/healthOverview");
  }
 
  public Class getBeanClass(PageInfo pageInfo) {
    return RacHealth.class;
  }

  protected String getDefaultBeanName(PageInfo pageInfo) {
    return "racHealthBean";
  }

  protected Object getHealthBean(PageInfo pageInfo) 
  {
    // Uses the bean cached under getCacheName; on a miss, getBean builds, configures and caches
    // one.
    RacHealth object=(RacHealth)getCachedObject(pageInfo, getCacheName(pageInfo));
    if (object == null) return (RacHealth) getBean(pageInfo);
    else return object;
 }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request=pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    // Defaults to "true"; only the SVG branch in CHART view turns it off.
    request.setAttribute("needRefresh", "true");
    String advanced=request.getParameter("advanced");
    // Advanced mode depends only on whether the parameter is present; any value, even an empty
    // one, turns it on.
    boolean isAdvanced = advanced != null;
    request.setAttribute("advanced", new Boolean(isAdvanced));
    RacHealth obj = 
                       (RacHealth)getHealthBean(pageInfo);
    request.setAttribute(getDefaultBeanName(pageInfo), obj);

    setRefreshRequest(request,"15");
  	TimeUtil.setLatestFromTarget(request, obj.getLastUpdatedTime(),getDestUrl(pageInfo));

    Help.setHelpTopic(request, "rac_cs_cluster_cache_coherency_page");
    if (obj != null) obj.setAdvanced(isAdvanced);

    if (obj.getExcludeSys())  request.setAttribute("excludeSys", "true");
    else request.setAttribute("excludeSys", "false");

    String cancelUrl = request.getRequestURL().toString()+"?"+request.getQueryString();
    // Rebuilds the racHealth load request. Target and type are always included, viewChoice and
    // refreshChoice only when present, and excludeSys from the attribute set just above, e.g.
    // ".../console/rac/racHealth?target=db1&type=t&event=doLoad&excludeSys=false".
    StringBuffer refreshURL = new StringBuffer();

    refreshURL.append(request.getContextPath());
    refreshURL.append("/console/rac/racHealth?target=");
    refreshURL.append(URLUtil.encode(request.getParameter("target")));
    refreshURL.append("&type=");
    refreshURL.append(URLUtil.encode(request.getParameter("type")));
    refreshURL.append("&event=doLoad");

    if (request.getParameter("viewChoice") != null) {
      refreshURL.append("&viewChoice=");
      refreshURL.append(URLUtil.encode(request.getParameter("viewChoice")));
    }

    if (request.getParameter("refreshChoice") != null) {
      refreshURL.append("&refreshChoice=");
      refreshURL.append(URLUtil.encode(request.getParameter("refreshChoice")));
    }

    if (request.getAttribute("excludeSys") != null ) {
        refreshURL.append("&excludeSys=");
        refreshURL.append(URLUtil.encode((String)request.getAttribute("excludeSys")));
    }

    request.setAttribute("HORefreshURL", refreshURL.toString());

    try {

	String viewChoice = request.getParameter("viewChoice");

	if (viewChoice == null) viewChoice = "CHART";

        // The version is fetched from the connection only while the bean has none; because the
        // bean is cached, this normally happens once per cache name.
        if (obj.getDbVersion() == null)
          obj.setDbVersion(getEMConnection(pageInfo).getDBVersion());

        boolean isGt10 = obj.isVersion10iOrHigher();
        request.setAttribute("isGt10", new Boolean(isGt10));

        RacChartDataSource ds = new RacChartDataSource(obj.getTargetName(), obj.getTargetType(), pageInfo);

        // Use the client locale when rendering the charts
        ds.setLocale(NLSUtil.getClientLocale(request));

      // The image path reads chart ids "3", "4" and "5" in turn; each id feeds the chart data, its
      // image map and its pair of label keys from the RacCommonMsg bundle.
      if (!usingSVG(pageInfo)) {

        ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), 
		pageInfo.getServletRequest());

        SimpleChartDataSource chartds1 = ds.getCoherencyDataSource("3");
        request.setAttribute("coherencyChart1",chartds1);
        request.setAttribute("chart1_ylabel", racrb.getString("PERC_UNIT"));
        request.setAttribute("chart1_header", racrb.getString("RATIO_HEADER"));
        request.setAttribute("chart1ImageMap",
	  ds.getCoherencyImgMapDataSource(pageInfo.getServletContext(),
	  pageInfo.getServletRequest(), "3"));

        SimpleChartDataSource chartds2 = ds.getCoherencyDataSource("4");
        request.setAttribute("coherencyChart2",chartds2);
        request.setAttribute("chart2_ylabel", racrb.getString("BLOCKS_UNIT"));
        request.setAttribute("chart2_header", racrb.getString("TRANSFER_HEADER"));
        request.setAttribute("chart2ImageMap",
	    ds.getCoherencyImgMapDataSource(pageInfo.getServletContext(),
	    pageInfo.getServletRequest(), "4"));

        SimpleChartDataSource chartds3 = ds.getCoherencyDataSource("5");
        request.setAttribute("coherencyChart3",chartds3);
        request.setAttribute("chart3_ylabel", racrb.getString("MS_UNIT"));
        request.setAttribute("chart3_header", racrb.getString("TIME_HEADER"));
        request.setAttribute("chart3ImageMap",
		  ds.getCoherencyImgMapDataSource(pageInfo.getServletContext(),
		  pageInfo.getServletRequest(), "5"));

      } else {

        if (viewChoice.equals("CHART"))
          request.setAttribute("needRefresh", "false");

        // Collects the session keys of the three SVG charts, comma separated in the order 5, 4, 3,
        // e.g. "k5,k4,k3". Each chart is stored in the session under its own key so it can be
        // looked up by that key.
        String svgChartName= ""; // Multiple charts: chart string separated by  ","

        String chartName = "";
        RacLinesSVGChart chart3 = ds.getCoherencySVGChart(pageInfo.getServletContext(),
		request, "5", obj);
        chartName = "coherencyChart@5";
        chart3.setChartName(chartName);
        svgChartName = chart3.getKey();
        session.setAttribute(chart3.getKey(), chart3);

        RacLinesSVGChart chart2 = ds.getCoherencySVGChart(pageInfo.getServletContext(),
		request, "4", obj);
        chartName = "coherencyChart@4";
        chart2.setChartName(chartName);
        svgChartName += ","+chart2.getKey();
        session.setAttribute(chart2.getKey(), chart2);

        RacLinesSVGChart chart1 = ds.getCoherencySVGChart(pageInfo.getServletContext(),
		request, "3", obj);
        chartName = "coherencyChart@3";
        chart1.setChartName(chartName);
        svgChartName += ","+chart1.getKey();
        session.setAttribute(chart1.getKey(), chart1);
        request.setAttribute("svgcoherencyChart", svgChartName);
      }

      // Builds the cluster sitemap link for the owning cluster on page 4, filtered to this
      // database when its DBName dynamic property is known.
      HashMap propMap= new HashMap();
      String clusterName = RacTargetUtil.getPropValue(pageInfo, obj.getTargetName(), obj.getTargetType(), "ClusterName");
      propMap.put("target", clusterName);
      propMap.put("type", "cluster");
      propMap.put("event", "doLoad");
      propMap.put("pageNum", new String("4"));
      String dbName=RacDatabaseUtil.getDynPropValue(pageInfo, obj.getTargetName(),  obj.getTargetType(), "DBName");
      if (dbName != null) propMap.put("filterDB", dbName);
      // Link to the interconnect section of the cluster sitemap page
      request.setAttribute ("interconnDest", 
       URLUtil.getURL(request.getContextPath()+"/console/rac/cluster/racClusterSitemap", propMap)+"#dbintr");

    } catch (Exception e) {
      // Any failure in the chart or link setup is logged and not rethrown, so the attributes set
      // before the failure stay in place.
      RacTargetUtil.logStackTrace(s_log, "ERROR in RacHealthController.setRequestAttribute(): "+e.toString(), e);
    }
  }

  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException {
  String newPage="";

  if (event.equals("changeRefreshChoice")) {
    newPage= onChangeRefreshChoice(pageInfo);
  } else if (event.equals("excludeSys")) {
    HttpServletRequest request = pageInfo.getServletRequest();
    RacHealth object = 
              (RacHealth)getHealthBean(pageInfo);
    // The bean's value is read before resetBean, and the attribute is set to its opposite, e.g. a
    // bean with true yields "false".
    boolean excludeSys = object.getExcludeSys();
    resetBean(pageInfo);

    if (excludeSys)  request.setAttribute("excludeSys", "false");
    else request.setAttribute("excludeSys", "true");

    return getDefaultPage(pageInfo);
  } else {
    newPage=super.onEvent(event,pageInfo); 
  }

  return newPage;
  }

  protected Object getBean(PageInfo pageInfo) {
   HttpServletRequest request = pageInfo.getServletRequest();

   String advanced=request.getParameter("advanced");
   boolean isAdvanced = advanced != null;

   String viewChoice = request.getParameter("viewChoice");
   if (viewChoice == null) viewChoice = "CHART";

   RacHealth object=(RacHealth)getCachedObject(pageInfo, getCacheName(pageInfo));

   try {
    if (object == null) {
      boolean initTables = false;

      object = (RacHealth) getBeanClass(pageInfo).newInstance();

      setBeanProperties(pageInfo, object);
      object.setAdvanced(isAdvanced);

      // Advanced mode wins over TABLE view. A non-advanced CHART view configures only the main
      // bean, and initTables is true only for TABLE.
      if (isAdvanced) {
          setBeanProperties(pageInfo, object.getTopLibCacheLockDS());
	  setBeanProperties(pageInfo, object.getTopRowCacheLockDS());
          setBeanProperties(pageInfo, object.getLibCacheLockDataSource());
	  setBeanProperties(pageInfo, object.getRowCacheLockDataSource());
        	  
      } else if (viewChoice.equals("TABLE")) {

          initTables = true;
          setBeanProperties(pageInfo, object.getTotalTransferByInstDS());
          setBeanProperties(pageInfo, object.getCacheConvertByInstDS());
          setBeanProperties(pageInfo, object.getCurBlkRequestByInstDS());
          setBeanProperties(pageInfo, object.getCRBlkRequestByInstDS());
      }

      // If construction or init throws, the error is logged and rethrown, so no partly built
      // bean is cached.
      object.init(initTables, null);
    }
  } catch (Exception e) {
      RacTargetUtil.logStackTrace(s_log, "ERROR in RacHealthController.getBean(): "+e.toString(), e);
      throw new RuntimeException("ERROR in RacHealthController.getBean(): "+e.toString(), e);
  }

  // ViewChoice, locale and context path are refreshed on every call, for a cached bean too, and
  // the bean is then stored again under its cache name.
  if (object != null) {

     object.setViewChoice(viewChoice);
     object.setLocale(NLSUtil.getClientLocale(request));
     object.setContextPath(request.getContextPath());
     setCachedObject(pageInfo, getCacheName(pageInfo), object);
  }

  return object;
  }

  public boolean isLoginRequired() {
    return true;
  }

  public Link[] getNavigatorPath(PageInfo pageInfo) 
  {
    Vector links=new Vector();
    RacHealth obj = (RacHealth)getHealthBean(pageInfo);
    String clusterName = obj.getClusterName();
    String dbName=obj.getTargetName();

    // Fall back to the cluster name from the target properties.
    if (clusterName == null) clusterName = RacTargetUtil.getPropValue(pageInfo, obj.getTargetName(), obj.getTargetType(), "ClusterName");
    if (dbName == null) dbName="";

    RacLinkFactory.addTargetLinks(pageInfo.getServletContext(), pageInfo.getServletRequest(), clusterName, dbName, 2, links);
    RacLinkFactory.addHealthOverviewLink(pageInfo, dbName, links);
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  protected Hashtable onSubmitForm(PageInfo pageInfo) 
  {
    Object bean = getBean(pageInfo);
    Hashtable errors;

    // Returns null only when no bean is available; otherwise returns an empty error table.
    if ( bean == null ) 
    {
      return null;
    }

    HttpServletRequest request = pageInfo.getServletRequest();
    errors = new Hashtable();
    return errors;
  }

  public String getPageHeader(PageInfo pageInfo) {
   RacHealth racHealth = (RacHealth)getHealthBean(pageInfo);
   return racHealth.getHeader();
 }

  protected String getCompartmentKey(PageInfo pageInfo) {
    return getShareableCompartmentKey(pageInfo);
  }

  private String  getDestUrl(PageInfo pageInfo) {
    HttpServletRequest request=pageInfo.getServletRequest();
    RacHealth s = (RacHealth)getHealthBean(pageInfo);
    Hashtable params = new Hashtable();
    params.put("target", s.getTargetName());
    params.put("type", s.getTargetType());
    params.put("event", "doLoad");

    // RefreshChoice and viewChoice are added to the URL only when present in the request.
    String choice = request.getParameter("refreshChoice");
    if (choice != null) params.put("refreshChoice", choice);

    String viewChoice = request.getParameter("viewChoice");
    if (viewChoice != null) params.put("viewChoice", viewChoice);

    return URLUtil.getURL(request.getContextPath() + "/console/rac/racHealth", params);
  }

  protected String getCacheName(PageInfo pageInfo) 
  {
      HttpServletRequest request=pageInfo.getServletRequest();
      String advanced=request.getParameter("advanced");
      boolean isAdvanced = advanced != null;

      String viewChoice = request.getParameter("viewChoice");
      if (viewChoice == null) viewChoice = "CHART";

      // E.g. advanced with no viewChoice gives "racHealthBean@true@CHART", and non-advanced TABLE
      // gives "racHealthBean@false@TABLE"; each mode therefore keeps its own cached bean.
      return getDefaultBeanName(pageInfo)+"@"+isAdvanced+"@"+viewChoice; 
  }

  // --------- private data ------------------------------------
  private static Category s_log = Category.getInstance("db.rac");

  /**
   * Names of five system statistics, exposed as a public static array.
   */
  public static String[] SYSTAT_RAC = 
      {"session logical reads",
       "global cache gets",
       "global cache converts",
       "global cache cr blocks received",
       "global cache current blocks received"};

}
