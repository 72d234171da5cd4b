/*
 * Serves the disk group performance page and its per-instance drill-down page. onEvent picks a
 * handler from the event and page name, and each handler fills request attributes for the page:
 * chart legend data sources, titles, axis labels, keys and the refresh choice. Its own state lives
 * in the parent's object cache under fixed keys. That state is a DiskGroupHealth bean, which is
 * re-initialised with a fresh OSM connection whenever getThisBean runs, and a history bean that is
 * dropped and rebuilt when the history chart option is on. Both are filled from the DiskGroup bean
 * returned by getBean. setRequestAttributes adds tab links, the since-time display and the history
 * bean. getNavigatorPath and getHelpTopic use the page file name to build breadcrumbs and choose
 * help.
 */
package oracle.sysman.db.adm.osm;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.osm.DiskGroup;
import oracle.sysman.emo.adm.osm.DiskGroupHealth;
import oracle.sysman.emo.adm.osm.DiskGroupHistPerfBean;
import oracle.sysman.emo.adm.osm.OsmInstance;
import oracle.sysman.emo.adm.osm.OsmUtil;

import org.apache.log4j.Category;

/**
 * Relies on the parent for getBean, the cache helpers, the OSM and repository connections, and the
 * disk group headers used in the navigator path.
 */
public class DiskGroupHealthController extends DiskGroupController implements JspConstants
{
  /**
   * Used only to record failures while building or re-initialising beans; these failures are not
   * otherwise reported to the page.
   */
  private static Category s_log = Category.getInstance("osm.DiskGroupHealthController");


  /**
   * The tab event names serve two purposes. PERFORMANCE_TAB is compared against incoming events.
   * All of them are put as the "event" URL parameter on the tab links built in
   * setRequestAttributes.
   */
  private final static String DISKS_TAB = "disksTab";

  private final static String TEMPLATES_TAB = "templatesTab";
  private final static String FILES_TAB = "filesTab";
  private final static String PERFORMANCE_TAB = "performanceTab";

  /**
   * Each of the twelve by-instance events maps to one of these strings, which is stored as the
   * "sourceIndex" request attribute for the by-instance page. Each metric family (response,
   * throughput, per-second, size) has one value for read, one for write and one for combined I/O.
   */
  private final static String READ_RESPONSE_INDEX = "2";
  private final static String WRITE_RESPONSE_INDEX = "3";
  private final static String IO_RESPONSE_INDEX = "4";
  private final static String READ_THROUGHPUT_INDEX = "5";
  private final static String WRITE_THROUGHPUT_INDEX = "6";
  private final static String IO_THROUGHPUT_INDEX = "7";
  private final static String READ_PS_INDEX = "8";
  private final static String WRITE_PS_INDEX = "9";
  private final static String IO_PS_INDEX = "10";
  private final static String READ_SIZE_INDEX = "11";
  private final static String WRITE_SIZE_INDEX = "12";
  private final static String IO_SIZE_INDEX = "13";

  /**
   * The same name is both the cache key for the health bean and the request attribute under which
   * setRequestAttributes exposes it.
   */
  protected String getDefaultBeanName() {
    return "diskGroupHealthBean";
  }

  /**
   * In order to pass the data retaining across the calls, we are using
   * a cache object. This method will look if the cache exists. If so, it will
   * return that. If this cache bean destroys, then this method will look at
   * the properties file to populate the bean
   * @return Object us interested bean
   */
  protected Object getThisBean(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    // A cached bean is reused, but its properties are set again and it is re-initialised with a
    // fresh OSM connection on every call. This way the timestamp, refresh choice and metric type
    // follow the current request. If creation or init throws, the error is only logged. A bean
    // that was built but failed in setBeanProperties or init is returned but not cached, and null
    // is returned only when newInstance itself failed.
    DiskGroupHealth object = (DiskGroupHealth)getCachedObject(pageInfo,getDefaultBeanName());
    if (object == null) {
      // Create a database object
      boolean initialised = false;
      try {
        object = (DiskGroupHealth)DiskGroupHealth.class.newInstance();
        setBeanProperties(pageInfo, object);
        object.init(getOSMConnection(pageInfo));
        initialised = true;
      } catch (Exception e) {
        s_log.error("getThisBean", e);
      }
      if (object != null && initialised) {
        setCachedObject(pageInfo, getDefaultBeanName(), object);
      }
    } else {
      try {
        setBeanProperties(pageInfo, object);
        object.init(getOSMConnection(pageInfo));
      } catch (Exception e) {
        s_log.error("getThisBean setBeanProperties", e);
      }
    }
    return(object);
  }

 /**
  * A Method to return the disk group health bean
  * @param pageInfo pageInfo object
  * @return DiskGroupHealth disk group health bean
  */
  protected DiskGroupHealth getHealthBean(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Unlike getThisBean, a cached bean is returned as it is, without new properties or a new
    // connection. Only when nothing is cached does this go through getThisBean, which builds,
    // initialises and caches a bean. Handlers that have just called getThisBean therefore get the
    // same instance here.
    DiskGroupHealth object = (DiskGroupHealth)getCachedObject(pageInfo, getDefaultBeanName());
    if (object == null) {
      object = (DiskGroupHealth)getThisBean(pageInfo);
    }
    return(object);
  }

  /**
   * Dispatches the performance page events
   * @return String page name
   */
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException {

    Hashtable errors = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();
    // The "pageName" parameter tells refresh requests from the summary page apart from those on
    // the by-instance page.
    String newPage = request.getParameter("pageName");

    // The cached health bean is dropped first, so getThisBean builds a new one. setBeanProperties
    // sees this event and sets its metric type to "DiskGroup".
    if (event.equals(PERFORMANCE_TAB)) {
      resetBean(pageInfo);
      handleDiskGroupPerformance(pageInfo);
    }
    else if (((event.equals("refresh") || event.equals("refreshChoice")) && newPage.equals("/database/osm/diskGroupPerformance"))) {
      handleRefreshChoice(pageInfo);
    }

    else if (event.equals("ioResponseByInstance") || event.equals("readResponseByInstance") || event.equals("writeResponseByInstance") ||
             event.equals("ioOperationsByInstance") || event.equals("readOperationsByInstance") || event.equals("writeOperationsByInstance") ||
             event.equals("ioThroughputByInstance") || event.equals("readThroughputByInstance") || event.equals("writeThroughputByInstance") ||
             event.equals("ioSizeByInstance") || event.equals("readSizeByInstance") || event.equals("writeSizeByInstance")
            ) {
      // By-instance events return here directly and skip the grid proxy set up below.
      return(handleDiskGroupPerformanceByInstance(event,pageInfo));
    }
    else if ((event.equals("refresh") || event.equals("refreshChoice"))
            && newPage.equals("/database/osm/diskGroupPerformanceByInstance")) {
      // Refresh/refresh choice coming from the performance by instance page
      DiskGroup diskGrp = (DiskGroup)getBean(pageInfo);
      // The hidden "lastByInstanceEvent" parameter carries the metric chosen earlier, so a refresh
      // redraws the same chart. For example, a refresh after "readSizeByInstance" runs the handler
      // with that event and sets sourceIndex "12".
      String lastEvent = request.getParameter("lastByInstanceEvent");
      diskGrp.setRefreshChoice(request.getParameter("refreshChoice"));
      // The refresh choice is copied to both beans. Here the health bean comes from getHealthBean,
      // so it is updated in place and not re-initialised at this point.
      getHealthBean(pageInfo).setRefreshChoice(request.getParameter("refreshChoice"));
      return(handleDiskGroupPerformanceByInstance(lastEvent,pageInfo));
    }

    if ((errors != null) && (!errors.isEmpty())) {
      pageInfo.getServletRequest().setAttribute("errors",errors);
    }

    // A grid proxy is put on the request for every request that reaches here, including the
    // performance tab.
    handleGridEvent(request);
    // The handler's own return value is not used; this fixed page name is what the dispatcher
    // receives.
    return "/database/osm/diskGroupPerformance";

  }

   /**
    * This method will reset the contents of the cached bean object, which
    * in turn force to create a new object
    */
  protected void resetBean(PageInfo pageInfo) {
    // After this, the next getThisBean or getHealthBean call creates and initialises a new health
    // bean.
    removeCachedObject(pageInfo,getDefaultBeanName());
  }


   /**
    * Handles refresh choice
    *
    * Sets the refresh choice to the disk group bean and the health bean,
    * then rebuilds the performance page
    *
    * @param pageInfo Page info
    */
  protected void handleRefreshChoice(PageInfo pageInfo) throws ServletException, IOException
  {
    DiskGroup diskGrp = (DiskGroup)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    // The DiskGroup bean is updated first because handleDiskGroupPerformance re-initialises the
    // health bean, and setBeanProperties copies the refresh choice from the DiskGroup bean.
    diskGrp.setRefreshChoice(request.getParameter("refreshChoice"));

    getHealthBean(pageInfo).setRefreshChoice(request.getParameter("refreshChoice"));
    handleDiskGroupPerformance(pageInfo);
    // check the chart option selection and history bean
    DiskGroupHealth healthBean = getHealthBean(pageInfo);
    if (healthBean != null && healthBean.isHistChartOption()) {
      // Remove the history bean and re-create it
      removeCachedObject(pageInfo, "dgHistPerfBean");
    }
  }

  /**
   * A Method to return the disk group history performance bean
   * @param pageInfo pageInfo object
   * @return DiskGroupHistPerfBean diskGroup history performance bean
   */
  public DiskGroupHistPerfBean getDiskGroupHistPerfBean(PageInfo pageInfo) {
    // A single cached bean is used, so no per-parameter key is needed
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession  session = request.getSession(true);
    // The history bean is cached under the fixed key "dgHistPerfBean". Callers force a reload by
    // removing that key before calling here. A SQLException during construction is logged and
    // reported through the "errors" request attribute, returns null and caches nothing. An
    // AdminObjectException is reported through the "errors" request attribute, and whatever bean
    // was obtained is still returned.
    DiskGroupHistPerfBean perfBean = (DiskGroupHistPerfBean)getCachedObject(pageInfo, "dgHistPerfBean");

    try {
      if (perfBean == null) {
        try {
          // The history bean is built from the cached health bean. It receives the repository
          // connection before initialize runs.
          perfBean = new DiskGroupHistPerfBean(getHealthBean(pageInfo));
          perfBean.setEMConnection(getRepositoryEMConnection(pageInfo));
          perfBean.initialize();
        } catch (SQLException e) {
          s_log.error("getDiskGroupHistPerfBean", e);
          Hashtable errors = new Hashtable();
          errors.put("titleText","SQL_ERROR");
          errors.put("mainText", "FAILED_TO_INITIALIZE" + e.getMessage());
          request.setAttribute("errors", errors);
          return null;
        }
      }
      // The bean is put back in the cache on every call, including when it already came from the
      // cache.
      if (perfBean != null) {
        setCachedObject(pageInfo, "dgHistPerfBean", (Object)perfBean);
      }
    }
    catch(AdminObjectException e) {
      Hashtable errors = new Hashtable();
      errors.put("titleText","SQL_ERROR");
      String errorString = "FAILED_TO_INITIALIZE" + e.getMessage();
      errors.put("mainText", errorString);
      request.setAttribute("errors", errors);
    }
    return perfBean;
  }

  /**
   * return the default disk group Performance feature page
   * @param pageInfo task page info
   * @return Servlet pagename
   */
  protected String handleDiskGroupPerformance(PageInfo pageInfo) throws ServletException, IOException
  {

    Hashtable errors = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();
    DiskGroup diskGrp = (DiskGroup)getBean(pageInfo);
    // getThisBean sets the health bean's properties again and re-initialises it, so the bean
    // reflects this request's event and timestamp.
    DiskGroupHealth diskGrpHealth = (DiskGroupHealth)getThisBean(pageInfo);

    // If the history chart option is on, the cached history bean is dropped so that
    // setRequestAttributes rebuilds it later.
    if (diskGrpHealth != null && diskGrpHealth.isHistChartOption()) {
        // Remove the history bean and re-create it
        removeCachedObject(pageInfo, "dgHistPerfBean");
    }


    // There is one key column, "dg_name". The keys are a list of lists, where each inner list is
    // one composite key; here there is a single key holding this disk group's name.
    ArrayList keyCols = new ArrayList();

    keyCols.add("dg_name");
    
    request.setAttribute("keyCols",keyCols);

    ArrayList keys = new ArrayList();
    ArrayList compkeys = new ArrayList();
    compkeys.add(diskGrp.getName()); 
    keys.add(compkeys);
    request.setAttribute("keys",keys);

    request.setAttribute("refreshChoice", diskGrp.getRefreshChoice());

    // The "event" attribute records the performance tab, whatever event actually led here.
    request.setAttribute("event", PERFORMANCE_TAB);

    try {
      // The page info is handed to the DiskGroup bean before the instance IDs are loaded. The
      // by-instance handler later reads this list with getInstanceIDs and does not load it itself.
      diskGrp.setPageInfo(pageInfo);
      diskGrp.populateInstanceIDs();
    } catch (AdminObjectException e) {
      errors.put("titleText","SQL_ERROR");
      String errorString = "FAILED_TO_INITIALIZE" + e.getMessage();
      errors.put("mainText", errorString);
    }

     // check the error hashtable empty or not
    if ((errors != null) && (!errors.isEmpty())) {
      request.setAttribute("errors",errors);
    }

    // Four chart legends are built in turn: response time, operations per second, throughput and
    // I/O size. Each legend has I/O, read and write items. Each item links back to diskGroupHealth
    // with the matching by-instance event, so a click returns through the by-instance branch of
    // onEvent.
    EmChartImageMapDataSource timeSeries1DataSourceImageMapDSresp = new EmChartImageMapDataSource();
    Hashtable params = new Hashtable();
    // One table is reused and each put replaces the "event" value, so every URL must be built
    // before the next put. The third URL, for example, carries only "writeResponseByInstance".
    params.put("event", "ioResponseByInstance");
    String ioURL = OsmUtil.getURL(request.getContextPath()+"/console/database/osm/diskGroupHealth", pageInfo.getProperties(), params);
    params.put("event", "readResponseByInstance");
    String readURL = OsmUtil.getURL(request.getContextPath()+"/console/database/osm/diskGroupHealth", pageInfo.getProperties(), params);
    params.put("event", "writeResponseByInstance");
    String writeURL = OsmUtil.getURL(request.getContextPath()+"/console/database/osm/diskGroupHealth", pageInfo.getProperties(), params);
    // Legend labels are looked up in the message bundle for the request's locale.
    ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(),request);
    EmChartImageMapItem[] timeSeries1LegendItemsresp = {
                                                         new EmChartImageMapItem(osmrb.getString("IO_RESPONSE_TIME"),ioURL),
                                                         new EmChartImageMapItem(osmrb.getString("READ_RESPONSE_TIME"),readURL),
                                                         new EmChartImageMapItem(osmrb.getString("WRITE_RESPONSE_TIME"),writeURL)
                                                       };
    timeSeries1DataSourceImageMapDSresp.setLegendItems(timeSeries1LegendItemsresp);
    // The page reads each legend under these fixed attribute names; the other three charts follow
    // the same pattern.
    request.setAttribute("responseImageDataSource",timeSeries1DataSourceImageMapDSresp);

    EmChartImageMapDataSource timeSeries1DataSourceImageMapDSop = new EmChartImageMapDataSource();
    Hashtable paramsOp = new Hashtable();
    paramsOp.put("event", "ioOperationsByInstance");
    ioURL = OsmUtil.getURL(request.getContextPath()+"/console/database/osm/diskGroupHealth", pageInfo.getProperties(), paramsOp);
    paramsOp.put("event", "readOperationsByInstance");
    readURL = OsmUtil.getURL(request.getContextPath()+"/console/database/osm/diskGroupHealth", pageInfo.getProperties(), paramsOp);
    paramsOp.put("event", "writeOperationsByInstance");
    writeURL = OsmUtil.getURL(request.getContextPath()+"/console/database/osm/diskGroupHealth", pageInfo.getProperties(), paramsOp);

    EmChartImageMapItem[] timeSeries1LegendItemsop = {
                                                         new EmChartImageMapItem(osmrb.getString("IO_PS"),ioURL),
                                                         new EmChartImageMapItem(osmrb.getString("READS_PS"),readURL),
                                                         new EmChartImageMapItem(osmrb.getString("WRITES_PS"),writeURL),
                                                       };
    timeSeries1DataSourceImageMapDSop.setLegendItems(timeSeries1LegendItemsop);
    request.setAttribute("operationsImageDataSource",timeSeries1DataSourceImageMapDSop);


    EmChartImageMapDataSource timeSeries1DataSourceImageMapDSTrpt = new EmChartImageMapDataSource();
    Hashtable paramsTrpt = new Hashtable();
    paramsTrpt.put("event", "ioThroughputByInstance");
    ioURL = OsmUtil.getURL(request.getContextPath()+"/console/database/osm/diskGroupHealth", pageInfo.getProperties(), paramsTrpt);
    paramsTrpt.put("event", "readThroughputByInstance");
    readURL = OsmUtil.getURL(request.getContextPath()+"/console/database/osm/diskGroupHealth", pageInfo.getProperties(), paramsTrpt);
    paramsTrpt.put("event", "writeThroughputByInstance");
    writeURL = OsmUtil.getURL(request.getContextPath()+"/console/database/osm/diskGroupHealth", pageInfo.getProperties(), paramsTrpt);

    EmChartImageMapItem[] timeSeries1LegendItemsTrpt = {
                                                         new EmChartImageMapItem(osmrb.getString("IO_THROUGHPUT"),ioURL),
                                                         new EmChartImageMapItem(osmrb.getString("READ_THROUGHPUT"),readURL),
                                                         new EmChartImageMapItem(osmrb.getString("WRITE_THROUGHPUT"),writeURL),
                                                       };
    timeSeries1DataSourceImageMapDSTrpt.setLegendItems(timeSeries1LegendItemsTrpt);
    request.setAttribute("throughputImageDataSource",timeSeries1DataSourceImageMapDSTrpt);

    EmChartImageMapDataSource timeSeries1DataSourceImageMapDSSize = new EmChartImageMapDataSource();
    Hashtable paramsSize = new Hashtable();
    paramsSize.put("event", "ioSizeByInstance");
    ioURL = OsmUtil.getURL(request.getContextPath()+"/console/database/osm/diskGroupHealth", pageInfo.getProperties(), paramsSize);
    paramsSize.put("event", "readSizeByInstance");
    readURL = OsmUtil.getURL(request.getContextPath()+"/console/database/osm/diskGroupHealth", pageInfo.getProperties(), paramsSize);
    paramsSize.put("event", "writeSizeByInstance");
    writeURL = OsmUtil.getURL(request.getContextPath()+"/console/database/osm/diskGroupHealth", pageInfo.getProperties(), paramsSize);

    EmChartImageMapItem[] timeSeries1LegendItemsSize = {
                                                         new EmChartImageMapItem(osmrb.getString("IO_SIZE"),ioURL),
                                                         new EmChartImageMapItem(osmrb.getString("READ_SIZE"),readURL),
                                                         new EmChartImageMapItem(osmrb.getString("WRITE_SIZE"),writeURL),
                                                       };
    timeSeries1DataSourceImageMapDSSize.setLegendItems(timeSeries1LegendItemsSize);
    request.setAttribute("sizeImageDataSource",timeSeries1DataSourceImageMapDSSize);

    return "database/osm/diskGroupPerformance";
  }


  protected String handleDiskGroupPerformanceByInstance(String event, PageInfo pageInfo) throws ServletException, IOException
  {

    Hashtable errors = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();
    DiskGroup diskGrp = (DiskGroup)getBean(pageInfo);
    // For a by-instance event, setBeanProperties sets the metric type to "DiskGroupByInstance".
    // When this runs after a refresh request, the metric type already on the cached bean is left
    // unchanged.
    DiskGroupHealth diskGrpHealth = (DiskGroupHealth)getThisBean(pageInfo);

    ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

    // This checks the DiskGroup bean's history option, not the health bean's. The instance history
    // bean is dropped and fetched again so that it matches this request.
    if (diskGrp.isHistChartOption()) {
        removeCachedObject(pageInfo, "instHistPerfBean");
        request.setAttribute("healthBean", getInstHistPerfBean(pageInfo));
    }

    // Each of the twelve events sets the title, axis label and sourceIndex. For example,
    // "writeThroughputByInstance" gives WRITE_THROUGHPUT, MB_PS_UOM and "6". Any other event
    // leaves all three attributes unset.
    if (event.equals("ioResponseByInstance")) {
      request.setAttribute("byInstanceTitle", osmrb.getString("IO_RESPONSE_TIME"));
      request.setAttribute("byInstanceAxis", osmrb.getString("MS_PER_OPERATION"));
      request.setAttribute("sourceIndex", IO_RESPONSE_INDEX);
    } else if (event.equals("readResponseByInstance")) {
      request.setAttribute("byInstanceTitle", osmrb.getString("READ_RESPONSE_TIME"));
      request.setAttribute("byInstanceAxis", osmrb.getString("MS_PER_READ"));
      request.setAttribute("sourceIndex", READ_RESPONSE_INDEX);
    } else if (event.equals("writeResponseByInstance")) {
      request.setAttribute("byInstanceTitle", osmrb.getString("WRITE_RESPONSE_TIME"));
      request.setAttribute("byInstanceAxis", osmrb.getString("MS_PER_WRITE"));
      request.setAttribute("sourceIndex", WRITE_RESPONSE_INDEX);
    }else if (event.equals("ioOperationsByInstance")) {
      request.setAttribute("byInstanceTitle", osmrb.getString("IO_PS"));
      request.setAttribute("byInstanceAxis", osmrb.getString("IO_PS"));
      request.setAttribute("sourceIndex", IO_PS_INDEX);
    }else if (event.equals("readOperationsByInstance")) {
      request.setAttribute("byInstanceTitle", osmrb.getString("READS_PS"));
      request.setAttribute("byInstanceAxis", osmrb.getString("READS_PS"));
      request.setAttribute("sourceIndex", READ_PS_INDEX);
    }else if (event.equals("writeOperationsByInstance")) {
      request.setAttribute("byInstanceTitle", osmrb.getString("WRITES_PS"));
      request.setAttribute("byInstanceAxis", osmrb.getString("WRITES_PS"));
      request.setAttribute("sourceIndex", WRITE_PS_INDEX);
    }else if (event.equals("ioThroughputByInstance")) {
      request.setAttribute("byInstanceTitle", osmrb.getString("IO_THROUGHPUT"));
      request.setAttribute("byInstanceAxis", osmrb.getString("MB_PS_UOM"));
      request.setAttribute("sourceIndex", IO_THROUGHPUT_INDEX);
    }else if (event.equals("readThroughputByInstance")) {
      request.setAttribute("byInstanceTitle", osmrb.getString("READ_THROUGHPUT"));
      request.setAttribute("byInstanceAxis", osmrb.getString("MB_PS_UOM"));
      request.setAttribute("sourceIndex", READ_THROUGHPUT_INDEX);
    }else if (event.equals("writeThroughputByInstance")) {
      request.setAttribute("byInstanceTitle", osmrb.getString("WRITE_THROUGHPUT"));
      request.setAttribute("byInstanceAxis", osmrb.getString("MB_PS_UOM"));
      request.setAttribute("sourceIndex", WRITE_THROUGHPUT_INDEX);
    }else if (event.equals("ioSizeByInstance")) {
      request.setAttribute("byInstanceTitle", osmrb.getString("IO_SIZE"));
      request.setAttribute("byInstanceAxis", osmrb.getString("MB_PER_IO"));
      request.setAttribute("sourceIndex", IO_SIZE_INDEX);
    }else if (event.equals("readSizeByInstance")) {
      request.setAttribute("byInstanceTitle", osmrb.getString("READ_SIZE"));
      request.setAttribute("byInstanceAxis", osmrb.getString("MB_PER_READ"));
      request.setAttribute("sourceIndex", READ_SIZE_INDEX);
    }else if (event.equals("writeSizeByInstance")) {
      request.setAttribute("byInstanceTitle", osmrb.getString("WRITE_SIZE"));
      request.setAttribute("byInstanceAxis", osmrb.getString("MB_PER_WRITE"));
      request.setAttribute("sourceIndex", WRITE_SIZE_INDEX);
    }

    // Each entry is a list whose element at position 1 becomes a legend label. The legend has one
    // entry per instance and no link URLs; an empty list gives an empty legend.
    ArrayList inst_ids = diskGrp.getInstanceIDs();

    EmChartImageMapDataSource timeSeries1DataSourceImageMapDSresp = new EmChartImageMapDataSource();
    EmChartImageMapItem[] timeSeries1LegendItemsresp = new EmChartImageMapItem[inst_ids.size()];
    for (int i = 0; i < inst_ids.size(); i++) {

         ArrayList inst  =    new ArrayList();
          inst           =    (ArrayList)inst_ids.get(i);
         timeSeries1LegendItemsresp[i]= new EmChartImageMapItem((String)inst.get(1) , null);
    }
    timeSeries1DataSourceImageMapDSresp.setLegendItems(timeSeries1LegendItemsresp);
    request.setAttribute("instanceImageDataSource",timeSeries1DataSourceImageMapDSresp);

    // getNavigatorPath falls back to the "lastEvent" attribute when "event" holds a refresh event.
    request.setAttribute("lastEvent",PERFORMANCE_TAB);
    request.setAttribute("refreshChoice", diskGrp.getRefreshChoice());

    // On a refresh this is the remembered by-instance event, not "refresh", so the page and
    // navigator path keep the same metric.
    request.setAttribute("event", event);
    return "/database/osm/diskGroupPerformanceByInstance";

  }



  /**
   * The same metric name is returned for every page.
   */
  protected String getInstanceMetricName(PageInfo pageInfo) {
    return "DiskGroup_Performance";
  }

  /**
   * Handles events from the grid, such as expand/collapse.
   */
  private void handleGridEvent(HttpServletRequest request)
  {
    // These are grid state parameters. "_root" is used when "root" is absent.
    String event = request.getParameter("event");
    String state = request.getParameter("state");
    String root = request.getParameter("root");
    String node = request.getParameter("node");
    if (root == null)
    {
      root = request.getParameter("_root");
    }
    HGridDataProxy proxy;
    // The proxy constructor is chosen by the grid action. Any other event, including tab and
    // refresh events, gets a proxy with no state. Breadcrumbs are turned off in every case.
    if ("expand".equals(event))
      proxy = new ClientStateHGridDataProxy(state, root, node);
    else if ("focus".equals(event))
      proxy = new ClientStateHGridDataProxy(state, root);
    else if ("expandAll".equals(event))
      proxy = new ClientStateHGridDataProxy(state, root, true);
    else if ("collapseAll".equals(event))
      proxy = new ClientStateHGridDataProxy(state, root, false);
    else
      proxy = new ClientStateHGridDataProxy();
    ((ClientStateHGridDataProxy)proxy).setBreadCrumbsEnabled(false);

    request.setAttribute("proxy", proxy);
  }

  protected void setRequestAttributes(PageInfo pageInfo) {

    // The parent's attributes are set first, so any of the same names set below replace them.
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession  session = request.getSession();


    // This is the cached health bean as it is, without re-initialisation.
    DiskGroupHealth bean = getHealthBean(pageInfo);
    DiskGroup diskGrp = (DiskGroup)getBean(pageInfo);
    String pageName = pageInfo.getFileName();
    String event = request.getParameter("event");


    // The health bean is exposed under two names: its bean name and "healthBean".
    request.setAttribute(getDefaultBeanName(), bean);
    request.setAttribute("selectedTab", "1");
    request.setAttribute("healthBean", bean);
    request.setAttribute("DBMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));
    request.setAttribute("pageRefreshRate", diskGrp.getPageRefreshRate());

    // The history bean is added only when the history chart option is on. The summary page uses
    // the disk group history bean and the by-instance page the instance history bean.
    if(pageName != null) {
      if ("/database/osm/diskGroupPerformance".equals(pageName)) {
          if (bean.isHistChartOption()) {
              request.setAttribute("histPerfBean", getDiskGroupHistPerfBean(pageInfo));
          }
      } else if ("/database/osm/diskGroupPerformanceByInstance".equals(pageName)) {
          if (bean.isHistChartOption()) {
              request.setAttribute("histPerfBean", getInstHistPerfBean(pageInfo));
          }
      }
  }


    // After a refresh-choice change, the page script puts focus back on the refreshChoice control.
    if (event != null) {
      if (event.equals("refreshChoice")) {
        request.setAttribute("focusJavaScript", "document.forms[0].refreshChoice.focus()");
      }
    }

    // One parameter table serves all four tab links. "oname" is added only when a health bean
    // exists and is kept for every link, while each put replaces "event". groupsDest, for example,
    // carries event "groupsTab" and the same oname.
    Hashtable params = new Hashtable();

    params.put("event", DISKS_TAB);
    if (bean != null) {
      params.put("oname", bean.getTargetName());
    }
    request.setAttribute("disksDest", OsmUtil.getURL(request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), params));
    // for templatesTab
    params.put("event", TEMPLATES_TAB);
    request.setAttribute("templatesDest", OsmUtil.getURL(request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), params));
    // for filesTab
    params.put("event", FILES_TAB);
    request.setAttribute("filesDest", OsmUtil.getURL(request.getContextPath() + "/console/database/osm/filesAdmin", pageInfo.getProperties(), params));
    // for groups Tab
    params.put("event", "groupsTab");
    request.setAttribute("groupsDest", OsmUtil.getURL(request.getContextPath() + "/console/database/osm/userGroupsAdmin", pageInfo.getProperties(), params));
    // The default URL carries only the page properties and no extra parameters.
    request.setAttribute("defaultURL", OsmUtil.getURL(request.getContextPath() + "/console/database/osm/diskGroupHealth", pageInfo.getProperties(), null));

    /* Getting since time feature. Starts here */
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(pageInfo.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
    // The since time comes from the "osmSitemapBean" object that CacheManager keeps in the
    // session. showSinceTime is "true" only when that object exists and its since time is neither
    // null nor empty.
    OsmInstance object = (OsmInstance)cacheMgr.getCachedObject(session, "osmSitemapBean");

    String sinceTime = null;

    if (object != null) {
      if ((sinceTime = object.getSinceTime()) != null && sinceTime.length() != 0) {
        request.setAttribute("showSinceTime", "true");
        request.setAttribute("sinceTime", sinceTime);
      } else {
        request.setAttribute("showSinceTime", "false");
      }
    } else {
      request.setAttribute("showSinceTime", "false");
    }

    // Getting since time feature. Ends here
    request.setAttribute("criticalImage", request.getContextPath() + "/images/bar_down_frame.gif");
    request.setAttribute("warningImage", request.getContextPath() + "/images/bar_unknown_frame.gif");
  }

  /**
  * getDiskGroupName
  * This method gets the disk group name from the disk group bean
  * @param pageInfo Pageinfo instance containing the request attributes
  * @return String the disk group name
  */
  protected String getDiskGroupName(PageInfo pageInfo) {
    // Returns null when the parent has no DiskGroup bean.
    DiskGroup bean = (DiskGroup)getBean(pageInfo);
    if (bean != null) {
      return bean.getDiskGroupName();
    }
    else
      return null;
  }

  /**
   * This method will set all the properties to DiskGroupHealth
   * bean from property object.
   */
  protected void setBeanProperties(PageInfo pageInfo, DiskGroupHealth dbObject) {

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession  session = request.getSession(true);
    DiskGroup bean = (DiskGroup)getBean(pageInfo);

    String event = request.getParameter("event");

    dbObject.setLocale(NLSUtil.getClientLocale(request));
    // The target name is the disk group's name, and the ASM target name is the DiskGroup bean's
    // target name.
    dbObject.setTargetName(bean.getDiskGroupName());
    dbObject.setAsmTargetName(bean.getTargetName());
    dbObject.setRefreshChoice(bean.getRefreshChoice());

    String ltargetType = (String)pageInfo.getProperties().get("type");
    dbObject.setTargetType(ltargetType);

    // Cluster mode is on only when the page "type" property is exactly "osm_cluster".
    if(ltargetType.equals("osm_cluster")) dbObject.setCluster(true);
    else dbObject.setCluster(false);

    // Every call stamps the current time, so each re-initialisation carries a new timestamp.
    dbObject.setTimestamp(new Timestamp(new Date().getTime()));
    dbObject.setPageProperties(pageInfo.getProperties());
    dbObject.setContextPath(request.getContextPath());
    dbObject.setDiskGroup(bean);

    // Refresh events keep the metric type already on the bean, and a newly created bean gets none.
    // PERFORMANCE_TAB selects "DiskGroup", and any other event, such as "ioSizeByInstance",
    // selects "DiskGroupByInstance".
    if(event.equals("refresh") || event.equals("refreshChoice")) {
    } else if(event.equals(PERFORMANCE_TAB)) {
      dbObject.setMetricType("DiskGroup");
    } else {
      dbObject.setMetricType("DiskGroupByInstance");
    }
  }

  public Link[] getNavigatorPath(PageInfo pageInfo) {

    Vector links = new Vector();
    // The by-instance page gets target links, then a disk group link, then a link labelled with
    // the chosen metric. Every other page gets the target links and a disk group link with the
    // general header.
    if (pageInfo.getFileName().equals("/database/osm/diskGroupPerformanceByInstance")) {
      OsmLinkFactory.addTargetLinks(pageInfo, links, true);
      OsmLinkFactory.addDiskGroupLink(pageInfo, links, getDiskGroupName(pageInfo), getDiskGroupHeader(pageInfo));
      // This reads the "event" request attribute set by the handler, not the request parameter.
      String event = (String)pageInfo.getServletRequest().getAttribute("event");
      if (event.equals("refresh") || event.equals("refreshChoice")) {
        event = (String)pageInfo.getServletRequest().getAttribute("lastEvent");
      }
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
      // The header stays empty when the event matches none of the twelve metrics.
      String header = "";
      if (event.equals("ioResponseByInstance")) {
          header = osmrb.getString("IO_RESPONSE_TIME");
      }
      else if (event.equals("readResponseByInstance")) {
          header = osmrb.getString("READ_RESPONSE_TIME");
      }
      else if (event.equals("writeResponseByInstance")) {
          header = osmrb.getString("WRITE_RESPONSE_TIME");
      }
      else if (event.equals("ioOperationsByInstance")) {
          header = osmrb.getString("IO_PS");
      }
      else if (event.equals("readOperationsByInstance")) {
          header = osmrb.getString("READS_PS");
      }
      else if (event.equals("writeOperationsByInstance")) {
          header = osmrb.getString("WRITES_PS");
      }
      else if (event.equals("ioThroughputByInstance")) {
          header = osmrb.getString("IO_THROUGHPUT");
      }
      else if (event.equals("readThroughputByInstance")) {
          header = osmrb.getString("READ_THROUGHPUT");
      }
      else if (event.equals("writeThroughputByInstance")) {
          header = osmrb.getString("WRITE_THROUGHPUT");
      }
      else if (event.equals("ioSizeByInstance")) {
          header = osmrb.getString("IO_SIZE");
      }
      else if (event.equals("readSizeByInstance")) {
          header = osmrb.getString("READ_SIZE");
      }
      else if (event.equals("writeSizeByInstance")) {
          header = osmrb.getString("WRITE_SIZE");
      }

      OsmLinkFactory.addDiskGroupPerformanceByInstanceLink(pageInfo, links, header);

    } else {
      OsmLinkFactory.addTargetLinks(pageInfo, links, true);
      OsmLinkFactory.addDiskGroupLink(pageInfo, links, getDiskGroupName(pageInfo), getHeader(pageInfo));
    }
    // The links are copied into an array in the order they were added.
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }




  /**
   * overriding from parent method
   */
  protected String getHelpTopic(PageInfo pageInfo) {
    // Only the summary performance page has a help topic; every other page, and a null file name,
    // gives null.
    String helpTopic = null;
    String pageName = pageInfo.getFileName();

    if (pageName == null) return null;

    if (pageName.equals("/database/osm/diskGroupPerformance")) {
      helpTopic = "oemdba_consens_automated_storage_management_diskgroup_performance_page";
    }

    return helpTopic;
  }
}
