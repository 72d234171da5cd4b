/*
 * Drives a module detail screen under a service's top consumers view. It chooses one of three
 * sub-pages from the "pageNum" request parameter: "1" shows the actions table, "2" shows activity
 * and is handed to a held SMActivityController, and "3" shows statistics. The SMDetails bean is
 * cached under a fixed name, and each time the cached bean is reused its credentials are set again
 * in getBean. Service and module come from request parameters and fall back to the bean's stored
 * values. setRequestAttributes builds the reload and per-tab URLs and puts the chosen sub-page's
 * data source on the request. getNavigatorPath and getPageHeader build the breadcrumb and title,
 * adding a SQL trace step when that event is active and actions are selected.
 */
package oracle.sysman.db.adm.inst;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.emSDK.chart.EmChartBean;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.BaseHistActivityBean;
import oracle.sysman.emo.perf.bean.activity.HistSMActivityBean;
import oracle.sysman.emo.perf.bean.cnsmr.SMDetails;
import oracle.sysman.emo.perf.bean.cnsmr.SQLTraceEnableDataSource;
import oracle.sysman.emo.perf.bean.cnsmr.TopConsumers;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.util.DBTimeUtil;

/**
 * 
 * SMDetailsController class.
 * 
 */

public class SMDetailsController extends ConsumerDetailsController
{
  /******************************************************************************
   * Constants
   ******************************************************************************/
  public static final String MODULE_DETAILS_SOURCE = "moduleDetails";

  /******************************************************************************
   * Private attributes
   ******************************************************************************/

  private SMActivityController m_activityController;

  /******************************************************************************
   *                                           
   * Public methods   
   * 
   * Controller interface methods     
   *                          
   ******************************************************************************/

  /**
   * Returns logical name of the controller view
   *  
   * @param pageInfo     Base controller properties and methods 
   */
  public String getDefaultPage(PageInfo pageInfo)
  {
    // Goes through getGeneralPage, so the default view is the actions page, and that page's help
    // topic is set on the request as a side effect.
    return getGeneralPage(pageInfo);
  }

  
  /**
   * Returns the bean class 
   * 
   * @param  pageInfo        Base controller properties and methods 
   * 
   * @return Bean class 
   */
  
  public Class getBeanClass(PageInfo pageInfo)
  {
    return SMDetails.class;
  } 

  
  /**
   * Returns the name of the bean class 
   * 
   * @param pageInfo        Base controller properties and methods 
   * 
   * @return Bean name 
   */
  public String getDefaultBeanName(PageInfo pageInfo)
  {
    // Also used by getBean as the cache key, so all three sub-pages share one cached bean per
    // cache scope.
    return "SMDetailsBean";
  } 
  


  /******************************************************************************
   *                                           
   * Protected methods   
   * 
   * Delegates and overridden methods     
   *                          
   ******************************************************************************/


  /**
   * Passes request attributes 
   *  
   * @param pageInfo           Base controller properties and methods 
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // Runs the parent's attribute setup first, then adds this page's own URLs and data source
    // entries.
    super.setRequestAttributes(pageInfo);   
    
    HttpServletRequest request = pageInfo.getServletRequest();
    // Fetches the bean through the parent's getBean implementation, not through the override in
    // this class.
    SMDetails smDetails = getSMDetailsBean(pageInfo);       
         
    String contextPath = request.getContextPath();    
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    String pageNum = request.getParameter("pageNum");
    // A missing pageNum is treated as the actions page, so the reload URL below is built with "1".
    if (pageNum == null) pageNum = "1";      
    String service = request.getParameter("service");
    // When the request leaves out service or module, the bean's stored values are used so that
    // every link built below still names the same module.
    if (service == null) service = smDetails.getService();
    String module = request.getParameter("module");
    if (module == null) module = smDetails.getModule();
    String refreshChoice = request.getParameter("refreshChoice");
    // The reload URL keeps the current page, and on the activity page it also keeps the tab. For
    // example, pageNum "2" with tabName "waits" gets "&tabName=waits" appended; with no tabName
    // nothing is added.
    String refreshDest = LinkingUtil.getSMDetailsURL(contextPath, "reload", target, type, service, module, pageNum, refreshChoice);
    if (pageNum.equals("2")) {
      String tabName = request.getParameter("tabName");
      if (tabName != null) {
        refreshDest = refreshDest + "&tabName=" + tabName;
      }
    }
    request.setAttribute("refreshDest", refreshDest);    
    
    // One doLoad URL is built per tab, numbered "1" to "3", each with the same target, type,
    // service, module and refresh choice; onDoLoad later branches on that number.
    request.setAttribute("genDest",
                         LinkingUtil.getSMDetailsURL(contextPath, "doLoad",
                                                     target, type, service, module, "1", refreshChoice));    
    request.setAttribute("actDest",
                         LinkingUtil.getSMDetailsURL(contextPath, "doLoad",
                                                     target, type, service, module, "2", refreshChoice));
    request.setAttribute("statDest",
                         LinkingUtil.getSMDetailsURL(contextPath, "doLoad",
                                                     target, type, service, module, "3", refreshChoice));
    
    // Passes the bean's collection date and the reload URL to the shared time display helper.
    DBTimeUtil.setCollectedFromTarget(request, smDetails.getDateCollected(), refreshDest);
    
    try {
      // Any pageNum other than "1" or "2", including an unknown value, falls through to the
      // statistics data source. Page 2 sets no dataSourceBean here; the activity controller adds
      // its own attributes instead.
      if (pageNum == null || pageNum.equals("1")) {
        request.setAttribute("dataSourceBean", smDetails.getActionsDataSource()); 
      }
      else if (pageNum.equals("2")) {
        m_activityController.setRequestAttributes(pageInfo);
      }
      else {
        request.setAttribute("dataSourceBean", smDetails.getStatisticsDataSource());
      }       
    } catch (Exception e) {
      // A failed lookup is only logged at error level, and the page is then rendered without a
      // dataSourceBean attribute.
      if (m_log.isEnabledFor(Log4jLevel.ERROR)) {
        m_log.error(
        "SMDetailsController.setRequestAttributes: exception retrieving data source: " +
        e);
      }
    }        
  }
  

  /**
   * Gets objects selected by the user and update
   * associated data source 
   *  
   * @param pageInfo           Base controller properties and methods 
   * 
   * @return Number of selected objects  
   */
  protected int updateSelection(PageInfo pageInfo)
  {
    // Rebuilds the selected flag of every row in the actions table from the posted form and counts
    // the checked rows.
    int selectedItemNum = 0;
    HttpServletRequest request = pageInfo.getServletRequest();
    String sSelectedIndex;    
    int i;
    
    // The form must post actionsTable:length as a number; if it is missing or not numeric,
    // Integer.parseInt throws NumberFormatException.
    int length = Integer.parseInt(request.getParameter("actionsTable:length"));    
    ArrayList selection = new ArrayList();    
    for (i = 0; i < length; i++) {      
      // A row counts as selected when its parameter is present, whatever its value. For example,
      // length 3 with only actionsTable:selected:1 posted gives flags false, true, false and
      // returns 1.
      sSelectedIndex = request.getParameter("actionsTable:selected:" + i);
      HashMap hm = new HashMap();                               
      if (sSelectedIndex != null) {
        hm.put("selected", new Boolean(true));
        selectedItemNum++;
      }                  
      else {
        hm.put("selected", new Boolean(false));
      }               
      selection.add(hm);
    }
    // Replaces the whole selection list on the actions data source, with one map per row in table
    // order.
    getConsumerDS(pageInfo).setSelection(selection);
    return selectedItemNum;    
  }
  
  
  
  /**
   * Overrides getBean
   * 
   * Retrieve bean preferably from cache, if unable get a new one
   *  
   * @param pageInfo                   Base controller properties and methods
   * @return Bean based on pageInfo parameters
   */  
  protected Object getBean(PageInfo pageInfo)
  {    
    HttpServletRequest request = pageInfo.getServletRequest();
    // Creates an HTTP session if none exists before the cache is read or written.
    request.getSession(true);
    
    Object object = getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
    if (object == null)
    {      
      String event = request.getParameter("event");
      // On a cache miss a new bean is built for the request's event. Only a non-null bean is
      // cached, so a build that returns null is tried again on the next request.
      object = getNewBean(pageInfo, event);
      
      if (object != null) {
        setCachedObject(pageInfo, getDefaultBeanName(pageInfo), object);
      }                      
    }
    else if (object instanceof SMDetails) {      
      SMDetails smDetails = (SMDetails)object;
      // On a cache hit, credentials are set again on the bean and then on the data source of the
      // current sub-page. Page 2, and a request with no pageNum, update only the bean itself.
      setCredentials(pageInfo, smDetails);
      String pageNum = request.getParameter("pageNum");
      if (pageNum != null) {
        try {
          if (pageNum.equals("1")) {
            setCredentials(pageInfo, smDetails.getActionsDataSource());
          }
          else if (pageNum.equals("3")) {
            setCredentials(pageInfo, smDetails.getStatisticsDataSource());
          }
        } catch (Exception e) {
          // A failure while fetching a data source is logged, and the cached bean is still
          // returned.
          if (m_log.isEnabledFor(Log4jLevel.ERROR)) {
            m_log.error(
            "SMDetailsController.getBean: exception setting data source credentials: " +
            e);
          }
        }
      }
    }
    
    return object;           
  }
  
  
  /**
   * Gets the SMDetails bean through the parent controller's getBean
   * 
   * @param pageInfo         Base controller properties and methods 
   * @return Bean based on pageInfo parameters 
   */
  protected SMDetails getSMDetailsBean(PageInfo pageInfo)
  {
    // The cast is unchecked; if the parent's getBean returned another type, this would throw
    // ClassCastException.
    return (SMDetails)super.getBean(pageInfo);
  }

  
  /**
   * 
   * Returns the actions data source of the bean
   * 
   * @param pageInfo             Base controller properties and methods   
   * @return Actions data source, or null if it cannot be retrieved
   */
  protected TopConsumers getConsumerDS(PageInfo pageInfo)
  {
    // Returns null instead of throwing when the actions data source cannot be fetched, so callers
    // get null in that case.
    TopConsumers consDS = null;
    try {
      consDS = getSMDetailsBean(pageInfo).getActionsDataSource();
    } catch (Exception e) {
      if (m_log.isEnabledFor(Log4jLevel.ERROR)) {
        m_log.error(
        "SMDetailsController.getConsumerDS: exception retrieving data source: " +
        e);
      }
    }    
    return consDS;
  }
  
  
  /**
   * Gets enable sql trace bean  
   *   
   * @param pageInfo            Base controller properties and methods
   */
  protected SQLTraceEnableDataSource getSQLTraceEnableDataSource(PageInfo pageInfo)
  {    
    // Passes false, the same argument used by getSourceObject and handleSort when they ask for the
    // SQL trace data source.
    return getConsumerDS(pageInfo).getSQLTraceEnableDataSource(false);
  }

  
  /**
   * Adds top link  
   *   
   * @param pageInfo             Base controller properties and methods
   * @param links                 List of navigation links
   */
  protected void addTopLink(PageInfo pageInfo, Vector links)
  {    
    // Adds the top modules link to the breadcrumb; getNavigatorPath calls this right after the
    // service target links.
    DBMonitoringLinkFactory.addTopSMLink(pageInfo, links);
  }

  
  /**
   * Event handler 
   * 
   * @param pageInfo            Base controller properties and methods   
   */
  protected String onDoLoad(PageInfo pageInfo)
  { 
    HttpServletRequest request = pageInfo.getServletRequest();
    String pagenum = request.getParameter("pageNum");
    
    // A missing pageNum, like an unrecognized one at the end, is handled by the parent's load
    // logic.
    if (pagenum == null) return super.onDoLoad(pageInfo);
    if (pagenum.equals("1")) {
      // Reloads only the actions data before showing the general page; page 3 likewise reloads
      // only the statistics data.
      getSMDetailsBean(pageInfo).refreshActions();
      return getGeneralPage(pageInfo);
    }
    else if (pagenum.equals("2")) {      
      // The activity page is loaded entirely by the activity controller, which also chooses the
      // view to return.
      return m_activityController.onDoLoad(pageInfo);
    }     
    else if (pagenum.equals("3")) {
      getSMDetailsBean(pageInfo).refreshStatistics();
      return getStatisticsPage(pageInfo);
    }
    
    return super.onDoLoad(pageInfo);    
  }
  

  /**
   * Gets general page
   * 
   * @param pageInfo          Base controller properties and methods   
   * @return  General page 
   */
  private String getGeneralPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();    
    // The help topic is set on every call, so the help link always matches the view name returned.
    Help.setHelpTopic(request, "oemdba_consens_top_consumers_top_modules_detail_actions_page");
    return     
      "/database/instance/consumer/SMGeneral";
  }
  
  
  /**
   * Gets activity page
   * 
   * @param pageInfo     Base controller properties and methods   
   * @return  Activity page 
   */
  private String getActivityPage(PageInfo pageInfo)
  {    
    HttpServletRequest request = pageInfo.getServletRequest();    
    // Sets the activity view's help topic before returning its page name.
    Help.setHelpTopic(request, "oemdba_consens_top_consumers_top_modules_detail_activity_page");            
    return 
      "/database/instance/consumer/SMActivity";
  }

  
   /**
    * Return the statistics page
    * 
    * @param pageInfo         Base controller properties and methods 
    * @return Statistics page
    * 
    */
  private String getStatisticsPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest(); 
    // Sets the statistics view's help topic before returning its page name.
    Help.setHelpTopic(request, "oemdba_consens_top_consumers_top_modules_detail_statistics_page");
    return
      "/database/instance/consumer/SMStatistics";
  }
    
  
  /**
   * Sets service and module on the bean from the request parameters 
   * 
   * @param pageInfo            Base controller properties and methods   
   * @param dbObject            Bean to update
   */
  protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject dbObject)
  {
    // Parent properties are applied first. Service and module are then overwritten only when
    // present, so a request without them keeps the bean's current values.
    super.setBeanProperties(pageInfo, dbObject);
    
    SMDetails smDetails = (SMDetails)dbObject;
    HttpServletRequest request = pageInfo.getServletRequest();
    String service = request.getParameter("service");
    if (service != null) smDetails.setService(request.getParameter("service"));
    String module = request.getParameter("module");
    if (module != null) smDetails.setModule(request.getParameter("module"));    
  }


  /**
   * Gets bean associated with source object 
   * 
   * @param pageInfo   Base controller properties and methods  
   * @param source                 Source object for which bean
   *                               should be retrieved 
   * @return Bean associated with source object 
   */
  protected Object getSourceObject(PageInfo pageInfo, String source) throws IntrospectionException,
                                                                            InvocationTargetException,
                                                                            IllegalAccessException
  {
    try {
      HttpServletRequest request = pageInfo.getServletRequest();
      String pageNum = request.getParameter("pageNum");
      // On page 2 every source lookup goes to the activity controller before any name is checked.
      if (pageNum != null && pageNum.equals("2")) {
        return m_activityController.getSourceObject(pageInfo, source);
      }
      else if (source.equals("actionsTable")) {
        return getSMDetailsBean(pageInfo).getActionsDataSource();
      }
      else if (source.equals("statisticsTable")) {        
        return getSMDetailsBean(pageInfo).getStatisticsDataSource();
      }
      else if (source.equals("SQLTraceEnableDataSource")) {
        return getSMDetailsBean(pageInfo).getActionsDataSource().getSQLTraceEnableDataSource(false);
      }
      else return null;      
    } catch (Exception e) {
      // Any exception is logged and null is returned, so the declared checked exceptions do not
      // reach the caller from this body.
      if (m_log.isEnabledFor(Log4jLevel.ERROR)) {
        m_log.error(
        "SMDetailsController.getSourceObject: exception retrieving data source: " +
        e);
      }
      return null;
    }
  }  

  /**
   * Handles pagination goto event
   */
  protected String handleGoto(PageInfo pageInfo) throws ServletException,
                                                        IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();      
    String pageNum = request.getParameter("pageNum");
    if (pageNum != null && pageNum.equals("2")) {
      // Goto on the activity page is handled entirely by the activity controller.
      return m_activityController.handleGoto(pageInfo);
    }
    
    // The parent updates the pagination, but its return value is dropped and this method chooses
    // the view.
    super.handleGoto(pageInfo);       
    
    if (pageNum == null) return getGeneralPage(pageInfo);                
    if (pageNum.equals("1")) return getGeneralPage(pageInfo);  
    else if (pageNum.equals("3")) return getStatisticsPage(pageInfo);
        
    // A pageNum other than "1" or "3" returns null as the view name.
    return null;    
  }

  
  /**
   * Handles pagination sort event
   */
  protected String handleSort(PageInfo pageInfo) throws ServletException,
                                                        IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();      
    String pageNum = request.getParameter("pageNum");
    if (pageNum != null && pageNum.equals("2")) {
      return m_activityController.handleSort(pageInfo);
    }
    
    // The parent's sort result is dropped here as well; the view is chosen below.
    super.handleSort(pageInfo);          
            
    // A sort with no pageNum shows the SQL trace enable page, with the trace data source and the
    // current request URI as topDest. If fetching the data source fails, the error is ignored and
    // the page is still returned.
    if (pageNum == null) {
      try {
        request.setAttribute("SQLTraceDataSourceBean",
                             getSMDetailsBean(pageInfo).getActionsDataSource().getSQLTraceEnableDataSource(false));        
        request.setAttribute("topDest", request.getRequestURI());        
      } 
      catch (Exception e) {}      
      Help.setHelpTopic(request, "oemdba_consens_top_consumers_enable_sql_trace_page");      
      return "/database/instance/consumer/SQLTraceEnable";
    }                
    if (pageNum.equals("1")) return getGeneralPage(pageInfo);  
    else if (pageNum.equals("3")) return getStatisticsPage(pageInfo);
        
    return null;  
  }


  
  /**
   * Builds the same reload URL as setRequestAttributes, except that service and module come only
   * from the request with no fallback to the bean, so they can be null here.
   */
  protected String getRefreshDest(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String contextPath = request.getContextPath();    
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    String pageNum = request.getParameter("pageNum");
    if (pageNum == null) pageNum = "1";
    String service = request.getParameter("service");
    String module = request.getParameter("module");
    String refreshChoice = request.getParameter("refreshChoice");    
    String refreshDest = LinkingUtil.getSMDetailsURL(contextPath, "reload", target, type, service, module, pageNum, refreshChoice);
    if (pageNum.equals("2")) {
      String tabName = request.getParameter("tabName");
      if (tabName != null) {
        refreshDest = refreshDest + "&tabName=" + tabName;
      }
    }
    return refreshDest;
  }


  
  /**
   * Builds the aggregation admin link and marks its source as MODULE_DETAILS_SOURCE, passing along
   * the service and module from the request.
   */
  protected String getStatAggrAdminURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String contextPath = request.getContextPath();    
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    String refreshChoice = request.getParameter("refreshChoice");
    String source = MODULE_DETAILS_SOURCE;
    String service = request.getParameter("service");
    String module = request.getParameter("module");                
    return LinkingUtil.getActionAggregationAdminURL(contextPath, "doLoad", target, type, refreshChoice, source, service, module);
  }
  

  
  /**
   * Gets navigation path
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {        
    // The breadcrumb is built in this order: service target links, the top modules link, service
    // details, module details, and sometimes a final SQL trace step.
    Vector links = new Vector();
    Interval masterInterval = null;
    Interval detailInterval = null;
    
    // get the master and detail interval time values
    HttpServletRequest request = pageInfo.getServletRequest();
    String refreshChoice = request.getParameter("refreshChoice");
    // Only the historical choices HIST_CUST and CENTRAL_AWR read intervals from the activity
    // controller's hist bean; any other choice leaves both intervals null.
    if (("HIST_CUST".equals(refreshChoice)) || 
        ("CENTRAL_AWR".equals(refreshChoice))) {
      HistSMActivityBean SMActivity = m_activityController.getHistBean(pageInfo);
      BaseHistActivityBean histBean = SMActivity;
      // If the hist bean has no time interval, both intervals stay null and the service links are
      // built without a master interval.
      if (histBean.getTimeInterval() != null) {
        masterInterval = histBean.getTimeInterval().getInterval();
        detailInterval = histBean.getDetailInterval();
      }
    }
    
    // add service target links
    DBMonitoringLinkFactory.addServiceTargetLinks(pageInfo,
                                                  links,
                                                  2,
                                                  masterInterval);
    // Appends the top modules link after the service target links that were just added.
    addTopLink(pageInfo, links);
    
    Link tmpLink = new Link();
    String serviceDetailsDest;
    // The name is a fixed identifier; the text shown to the user is localized further down.
    tmpLink.setName("Service Details");   
    
    String contextPath = request.getContextPath();    
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    String pageNum = request.getParameter("pageNum");
    if (pageNum == null) pageNum = "1";      
    String service = request.getParameter("service");
    if (service == null) service = getSMDetailsBean(pageInfo).getService();
    String module = request.getParameter("module");
    if (module == null) module = getSMDetailsBean(pageInfo).getModule();
    // On the activity page the service crumb links to the service activity view, with tabName
    // defaulting to "overview". The leftEdge/rightEdge window is passed only when both are
    // present. On other pages it links to a service details reload with the same pageNum.
    if (pageNum.equals("2")) {
      String tabName = request.getParameter("tabName");
      if (tabName == null) {
        tabName = "overview";
      }
      String leftEdge = request.getParameter("leftEdge");
      String rightEdge = request.getParameter("rightEdge");
      if (leftEdge != null && rightEdge != null) {
        serviceDetailsDest = LinkingUtil.getServiceActivityURL(contextPath, target, type, "Overview", service, tabName, refreshChoice, leftEdge, rightEdge);
      }
      else {
        serviceDetailsDest = LinkingUtil.getServiceActivityURL(contextPath, target, type, "Overview", service, tabName, refreshChoice);
      }
    }
    else {
      serviceDetailsDest = LinkingUtil.getServiceDetailsURL(contextPath, "reload", target, type, service, pageNum, refreshChoice); 
    }     
    tmpLink.setDestination(serviceDetailsDest); 
    
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());
    MessageFormat mf = new MessageFormat(rb.getString("SERVICE_DETAILS"));
    String serviceLabel = service;
    // A null or blank service, such as "  ", is shown with the localized UNNAMED label inside the
    // SERVICE_DETAILS pattern.
    if (serviceLabel == null || serviceLabel.trim().equals(""))
    {
      ResourceBundle topConsumerRB = NLSUtil.getBundle(TopConsumersMsg.class.getName(), request);
      serviceLabel = topConsumerRB.getString("UNNAMED");
    }
    String[] s = {serviceLabel};
    String textMsg = mf.format(s);    
    tmpLink.setText(textMsg);
    links.addElement(tmpLink);

        
    // The module crumb reloads this page with the same resolved service, module and pageNum, and
    // its text is the bean header.
    String moduleDetailsDest = LinkingUtil.getSMDetailsURL(contextPath, "reload", target, type, service, module, pageNum, refreshChoice);    
    tmpLink = new Link();
    tmpLink.setName("Module Details");
    tmpLink.setDestination(moduleDetailsDest);
    tmpLink.setText(getSMDetailsBean(pageInfo).getHeader());
    links.addElement(tmpLink);          
    
    String event = request.getParameter("event");
    // Both SQL trace events add a last crumb, but only when the actions source has selected items.
    // Both crumbs use the name "Enable SQL Trace" with an empty destination and different
    // localized text. Any exception is swallowed and the crumb is left out.
    if (event != null) {    
      if (event.equals("enableSQLTrace")) {
        try {
          TopConsumers actions = getSMDetailsBean(pageInfo).getActionsDataSource();
          if (actions != null && !(actions.getSelectedItems().isEmpty())) {
            tmpLink = new Link();
            tmpLink.setName("Enable SQL Trace");
            tmpLink.setDestination("");
            ResourceBundle topConsumerRB = NLSUtil.getBundle(TopConsumersMsg.class.getName(), request);          
            tmpLink.setText(topConsumerRB.getString("ENABLE_SQL_TRACE"));
            links.addElement(tmpLink);
          }
        } catch (Exception e) {}        
      }
      else if (event.equals("viewSQLTraceFile")) {
        try {
          TopConsumers actions = getSMDetailsBean(pageInfo).getActionsDataSource();
          if (actions != null && !(actions.getSelectedItems().isEmpty())) {
            tmpLink = new Link();
            tmpLink.setName("Enable SQL Trace");
            tmpLink.setDestination("");
            ResourceBundle topConsumerRB = NLSUtil.getBundle(TopConsumersMsg.class.getName(), request);          
            tmpLink.setText(topConsumerRB.getString("VIEW_SQL_TRACE_FILE"));
            links.addElement(tmpLink);           
          }         
        } catch (Exception e) {} 
      }
    }   
        
    // Copies the Vector into an array of exactly its size in insertion order.
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;            
  }


  /**
   * Dispatches events to appropriate handlers
   * 
   * @param event               Event name 
   * @param pageInfo            Base controller properties and methods 
   * 
   * @return Appropriate redirect page  
   *  
   * @throws ServletException
   * @throws IOException
   */
  protected String onEvent(String event, PageInfo pageInfo)
                                                           throws ServletException,
                                                                  IOException
  {      
    String pageNum = pageInfo.getServletRequest().getParameter("pageNum");
    
    // "2".equals is safe on null, so a missing pageNum goes to the parent's dispatch while page 2
    // sends every event to the activity controller.
    if ("2".equals(pageNum)) {
      return m_activityController.onEvent(event, pageInfo);
    }   
    
    return super.onEvent(event, pageInfo);   
  }
  
  
  protected String getPageHeader(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    // Checks the same events and selections as the SQL trace step in getNavigatorPath, so the
    // title matches the last breadcrumb. Otherwise it falls back to the bean header, which is also
    // the module crumb's text.
    if (event != null) {    
      if (event.equals("enableSQLTrace")) {
        try {
          TopConsumers actions = getSMDetailsBean(pageInfo).getActionsDataSource();
          if (actions != null && !(actions.getSelectedItems().isEmpty())) {
            ResourceBundle rb = NLSUtil.getBundle(TopConsumersMsg.class.getName(), request);        
            return rb.getString("ENABLE_SQL_TRACE");
          }
        } catch (Exception e) {}        
      }
      else if (event.equals("viewSQLTraceFile")) {
        try {
          TopConsumers actions = getSMDetailsBean(pageInfo).getActionsDataSource();
          if (actions != null && !(actions.getSelectedItems().isEmpty())) {
            ResourceBundle rb = NLSUtil.getBundle(TopConsumersMsg.class.getName(), request);        
            return rb.getString("VIEW_SQL_TRACE_FILE"); 
          }         
        } catch (Exception e) {} 
      }
    }   
    
    return getSMDetailsBean(pageInfo).getHeader();
  }
  
  public static Vector updateChartData(RenderingContext ctx, EmChartBean chart)
  {
    // Static passthrough to SMActivityController.updateChartData with the same arguments and
    // result.
    return SMActivityController.updateChartData(ctx, chart);
  }
  
  /******************************************************************************
   * Constructor
   ******************************************************************************/

  public SMDetailsController()
  {
    super();
    // Each controller instance creates its own activity controller, which handles all page 2 work
    // and supplies the historical intervals for the breadcrumb.
    m_activityController = new SMActivityController();
  }  
}
