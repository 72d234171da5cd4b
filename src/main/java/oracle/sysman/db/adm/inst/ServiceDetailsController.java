package oracle.sysman.db.adm.inst;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.PerformanceUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.chart.EmChartBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.ErrorBean;
import oracle.sysman.emo.perf.bean.BaseHistActivityBean;
import oracle.sysman.emo.perf.bean.BaseWaitsBean;
import oracle.sysman.emo.perf.bean.activity.HistServiceActivityBean;
import oracle.sysman.emo.perf.bean.cnsmr.HistServiceDetails;
import oracle.sysman.emo.perf.bean.cnsmr.HistServiceModuleBean;
import oracle.sysman.emo.perf.bean.cnsmr.SQLTraceEnableDataSource;
import oracle.sysman.emo.perf.bean.cnsmr.ServiceDetails;
import oracle.sysman.emo.perf.bean.cnsmr.ServiceModuleDetails;
import oracle.sysman.emo.perf.bean.cnsmr.TopConsumers;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;
import oracle.sysman.emo.util.DBTimeUtil;

/**
 * ServiceDetailsController is a specialisation of the BaseController class specifically designed to
 * support the Service Details Pages consisting of three tabs:
 * <ul>
 * <li>General
 * <li>Activity
 * <li>Statistics
 * </ul>
 * The general pages shows information about the service itself and the "Modules" that belong to the
 * service.
 * 
 * The activity page shows the wait events that are causing this service to wait.
 * The statistics page displays the statistic entries of the service.
 *
 * Two additional sub pages exist that are only accessible from other pages:
 *
 * <ul>
 * <li>Enable SQL Trace Page
 * <li>View SQL Trace File Page
 * </ul>
 *
 * @see oracle.sysman.db.adm.BaseController
 *
 **/

public class ServiceDetailsController extends ConsumerDetailsController
{

    //--------------------------------------------------------
    //  Constants
    //--------------------------------------------------------

    public static final String SERVICE_DETAILS_SOURCE = "serviceDetails";
    /**
     *  Default constructor.
     */
    public ServiceDetailsController()
    {
    }

    /**
     *  Returns the default page that should be displayed.
     *
     * @param pageInfo general information about this page
     * @return String name of the default page
     */
    public String getDefaultPage(PageInfo pageInfo)
    {
        return getGeneralPage(pageInfo);
    }

    public Class getBeanClass(PageInfo pageInfo) {
      // Historical mode uses the historical subclass; every other request uses the real-time bean.
      if (ServiceActivityController._isHistorical(pageInfo))
      {
        return HistServiceDetails.class;
      }
      return ServiceDetails.class;
    }

    /**
     * Returns the bean name for serialization.
     *
     * @param pageInfo general information about this page
     * @return String bean name for serialization.
     */
    public String getDefaultBeanName(PageInfo pageInfo)
    {
       HttpServletRequest request = pageInfo.getServletRequest();
       String service = request.getParameter(SERVICE_PARAM);
       if (service == null) service = "";
       // Key format is "serviceDetailsBean@@<service>.<mode>"; a missing service parameter gives
       // "serviceDetailsBean@@.<mode>".
       StringBuffer beanName = new StringBuffer(
                SERVICE_DETAILS_BEAN + "@@" + service);

       beanName.append('.');
       // Real-time and historical beans for the same service get different keys, so switching mode
       // never reuses a bean of the wrong class.
       beanName.append((ServiceActivityController._isHistorical(pageInfo)) ?
                         BaseActivityController.HIST:
                         BaseActivityController.RT);

       return beanName.toString();
    }

    // Override to set page attributes
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        ServiceDetails serviceDetailsBean = getServiceDetailsBean(pageInfo);

        String contextPath = request.getContextPath();
        String target = request.getParameter("target");
        String type = request.getParameter("type");
        String pageNum = request.getParameter("pageNum");
        if( pageNum == null ) pageNum = "1";
        String service = request.getParameter("service");
        // Without a service parameter the name is taken from the bean, so links still point at the
        // service being shown.
        if( service == null ) service = serviceDetailsBean.getService();
        String refreshChoice = request.getParameter("refreshChoice");

        // set refresh dest.
        String refreshDest = LinkingUtil.getServiceDetailsURL(contextPath, "reload", target, type,
                                                              service, pageNum, refreshChoice);

        // include workload url
        String waitClass = request.getParameter( "waitClass" );
        if( waitClass == null ) waitClass = "Overview";
        String tabName = request.getParameter("tabName");
        if( tabName == null ) tabName = "overview";
        // Only the activity tab (page 2) carries the wait class and tab name, so a refresh comes
        // back to the same activity view.
        if( pageNum.equals("2")  ) {
          refreshDest += "&waitClass=" + waitClass + "&tabName=" + tabName;
        }
        request.setAttribute("refreshDest", refreshDest);

        // set links dest for tabs.
        request.setAttribute("genDest",
              LinkingUtil.getServiceDetailsURL(contextPath, "doLoad", target, type,
                                               service, "1", refreshChoice));
        request.setAttribute("actDest",
              LinkingUtil.getServiceActivityURL(contextPath, target, type,
                                                  waitClass, service, tabName, refreshChoice));
        request.setAttribute("statDest",
              LinkingUtil.getServiceDetailsURL(contextPath, "doLoad", target, type,
                                               service, "3", refreshChoice));

        request.setAttribute("serviceDetailsBean", serviceDetailsBean);

        // show the "data collected from <target>" line in all tabs
        DBTimeUtil.setCollectedFromTarget(request, serviceDetailsBean.getDateCollected(), refreshDest);

        // A failure while building the page's data source only leaves its table out; the rest of
        // the page attributes are already set.
        try { // in case there is a problem while setting dataSourceBean attribute from DS
          // The null check cannot be true here because pageNum was set to "1" above.
          if( pageNum == null || pageNum.equals("1") ) {
            // only need modules list on page 1
            request.setAttribute("dataSourceBean", serviceDetailsBean.getModulesDataSource());
            setHistoricalOptionsAttributes(pageInfo, "HISTORICAL");
          } else if (pageNum.equals("2")) {
            // Activity Page
            m_activityController.setRequestAttributes(pageInfo);
          } else { // Statistics Page
            request.setAttribute("dataSourceBean", serviceDetailsBean.getStatisticsDataSource());
          }
        } catch (Exception e) {
            // ignore, just don't display result if there is an exception
        }
    }

    /**
     * Updates the selected rows in the session object corresponding to the data source displayed
     * by this controller.  Returns the number of items that were selected
     *
     * @param pageInfo general information about this page
     * @return int the number of items selected
     */
    protected int updateSelection(PageInfo pageInfo)
    {
        int selectedItemNum = 0;
        String sSelectedIndex;
        HashMap hm;
        HttpServletRequest request = pageInfo.getServletRequest();
        // Throws NumberFormatException when "modulesTable:length" is missing or not a number.
        int length = Integer.parseInt(request.getParameter("modulesTable:length"));
        ArrayList selection = new ArrayList();

        // One map is added per table row in row order, so the list index matches the row index in
        // the modules table.
        for (int i=0; i<length; i++)
        {
            sSelectedIndex = request.getParameter("modulesTable:selected:" + i);
            hm = new HashMap();
            if (sSelectedIndex != null)
            {
                // This item has been selected.
                hm.put("selected", new Boolean(true));
                selectedItemNum++;
            }
            else
            {
                // This item is not selected.
                hm.put("selected", new Boolean(false));
            }
            selection.add(hm);
        }
        // The selection is stored on the modules data source, the same one getConsumerDS returns.
        getConsumerDS(pageInfo).setSelection(selection);
        return selectedItemNum;
    }

    /**
     *
     * Get the bean corresponding to this controller
     *
     * @param pageInfo general information about this page
     * @return Object the bean
     */
    protected Object getBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Makes sure a session exists before the bean is looked up in or stored to the session
        // cache.
        request.getSession(true);

        // The cache key is built from the service and the real-time or historical mode, so each
        // service and mode keeps its own bean in the session.
        Object obj = getCachedObject(pageInfo, getDefaultBeanName(pageInfo));

        if (obj == null)
        {
            String event = request.getParameter( "event" );
            obj = getNewBean( pageInfo, event );
            if( obj != null ) {
                setCachedObject(pageInfo, getDefaultBeanName(pageInfo), obj);
               
            // for Central AWR, start with the last day of snapshot data
            if ("1".equals(request.getParameter("pageNum"))
                    && "changeRefreshChoice".equals(request.getParameter("event"))
                    && "CENTRAL_AWR".equals(request.getParameter("refreshChoice")))
            {
                // The casts assume a Central AWR request yields a historical bean, which
                // getBeanClass gives when the activity controller reports historical mode.
                HistServiceDetails serviceBean = (HistServiceDetails) obj;
                HistServiceModuleBean modBean = (HistServiceModuleBean) serviceBean.getModuleDetails();
                EMConnection cawrConn = null;

                // Any failure here leaves the module bean with whatever interval it was built
                // with, and the page still renders.
                try
                {
                    cawrConn = CAWRUtils.getCentralAWRConnection();

                    Map<String, Timestamp> map = PerformanceUtils.getHistoricalAWRDataRange(cawrConn,
                            getEMConnection(request).getDBID(), request.getParameter("target"),
                            request.getParameter("type"));

                    long end = map.get("LAST_SNAPSHOT_END_TIME").getTime();
                    // Starts the window one day (86,400,000 ms) before the last snapshot end, e.g.
                    // an end of 1,000,000,000 ms gives a start of 913,600,000 ms.
                    long bgn = end - 86400000;
                    modBean.initTimeInterval(bgn, end);

                }
                catch (Exception e2)
                {
                }
                finally
                {
                    // The Central AWR connection is closed on every path, including when the data
                    // range lookup throws.
                    JDBCUtil.close(cawrConn);
                }
            }
            }
        }
        else if (obj instanceof ServiceDetails) {
            // A bean taken from the cache gets its credentials set again on each request, and so
            // does the data source of the current page (modules on page 1, statistics on page 3).
            ServiceDetails sdb = (ServiceDetails)obj;
            setCredentials(pageInfo, sdb);
            String pageNum = request.getParameter("pageNum");
            if(pageNum != null) {
                try {
                    if(pageNum.equals("1")) {
                        setCredentials(pageInfo, sdb.getModulesDataSource());
                    } else if(pageNum.equals("3")) {
                        setCredentials(pageInfo, sdb.getStatisticsDataSource());

                    }
                } catch(Exception e) {
                }
            }
        }
        return obj;
    }

    /**
     * Returns the bean corresponding to this controller
     *
     * @param pageInfo general information about this page
     * @return ServiceDetails, the bean corresponding to this controller
     */
    protected ServiceDetails getServiceDetailsBean(PageInfo pageInfo)
    {
      // Goes through super.getBean, not the override in this class, so the Central AWR setup and
      // credential refresh in getBean are not run here.
      return (ServiceDetails)super.getBean(pageInfo);
    }

    /**
     * Returns the selected data source.  This is the data source for the General Page.
     *
     * @param pageInfo general information about this page
     * @return TopConsumers
     */
    protected TopConsumers getConsumerDS(PageInfo pageInfo)
    {
        TopConsumers consDS = null;
        try {
            // Returns null when the modules data source cannot be read; callers that dereference
            // the result then throw.
            consDS = getServiceDetailsBean(pageInfo).getModulesDataSource();
        } catch(Exception e) {
            if(m_log.isEnabledFor(Log4jLevel.ERROR))
               m_log.error("ServiceDetailsController.getConsumerDS: exception retrieving data source: " + e);
        }
        return consDS;
    }

    /**
     *
     * @param pageInfo general information about this page
     * @return SQLTraceEnableDataSource
     */
    protected SQLTraceEnableDataSource getSQLTraceEnableDataSource(PageInfo pageInfo)
    {
        return getConsumerDS(pageInfo).getSQLTraceEnableDataSource();
    }
    

    /**
     *  Update the location bar links.
     *
     * @param pageInfo general information about this page
     * @param links Location bar links to add to
     */
    protected void addTopLink(PageInfo pageInfo, Vector links)
    {
        DBMonitoringLinkFactory.addTopServicesLink(pageInfo, links);
    }

    protected String onDoLoad(PageInfo pageInfo) {
      HttpServletRequest request = pageInfo.getServletRequest();
      String pagenum = request.getParameter("pageNum");
      // Without a page number the base class handles the load.
      if( pagenum == null ) return super.onDoLoad(pageInfo);

      if( pagenum.equals("1") ) {
        // Only the data of the requested tab is refreshed before its page is returned.
        getServiceDetailsBean(pageInfo).refreshModules();
        return getGeneralPage(pageInfo);
      }
      else if (pagenum.equals("2")) {
        // The activity tab is handled entirely by the activity controller.
        return m_activityController.onDoLoad(pageInfo);
      }
      else if(pagenum.equals("3")) {
        getServiceDetailsBean(pageInfo).refreshStatistics();
        return getStatisticsPage(pageInfo);
      }
      else return super.onDoLoad(pageInfo);
    }

    private String getGeneralPage(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request, "oemdba_consens_top_consumers_top_services_detail_modules_page");
        return "/database/instance/consumer/serviceGeneral";
    }

    private String getActivityPage(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request, "oemdba_consens_top_consumers_top_services_detail_activity_page");

        return "/database/instance/consumer/serviceActivity";
    }

    private String getStatisticsPage(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request, "oemdba_consens_top_consumers_top_services_detail_statistics_page");
        return "/database/instance/consumer/serviceStatistics";
    }

    /**
     * Fill in bean properties.
     *
     * @param pageInfo page information
     * @param dbObject the bean that we are filling in
     */
    protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject dbObject)
    {
        super.setBeanProperties(pageInfo,dbObject);

        ServiceDetails serviceDetailsBean = (ServiceDetails)dbObject;
        HttpServletRequest request = pageInfo.getServletRequest();

        String service = request.getParameter("service");
        // The service name is only overwritten when the request names one, so a bean keeps its
        // service across requests without the parameter.
        if(service != null)
            serviceDetailsBean.setService(service);

        ServiceModuleDetails moduleDetailsBean =
           serviceDetailsBean.getModuleDetails();
        // Only historical module beans need the instance; a failure is logged and leaves the
        // instance unset.
        if (moduleDetailsBean instanceof DBHistoricalObject)
        {
            DBHistoricalObject mh = (DBHistoricalObject)moduleDetailsBean;
            try
            {
                mh.setInstance(BaseController.getInstance(pageInfo));
            }
            catch (Exception x)
            {
                if(m_log.isEnabledFor(Log4jLevel.ERROR)) m_log.error("ServiceDetailsController.setBeanProperties:  " + x);
            }
        }

    }

    /**
     * Returns the source object based on the name of the source
     *
     * @param pageInfo general information about this page
     * @param source the name of the source to return
     */
    protected Object getSourceObject(PageInfo pageInfo, String source)
        throws IntrospectionException, InvocationTargetException, IllegalAccessException
    {
        try {
          HttpServletRequest req = pageInfo.getServletRequest();
          String pageNum = req.getParameter("pageNum");
          // On page 2 every source name is resolved by the activity controller, even the names
          // handled below.
          if( pageNum != null && pageNum.equals("2") ) {
              return m_activityController.getSourceObject(pageInfo, source);
          } else {
              if (source.equals("modulesTable")) {
                  return getServiceDetailsBean(pageInfo).getModulesDataSource();
              }else if (source.equals("statisticsTable")) {
                  return getServiceDetailsBean(pageInfo).getStatisticsDataSource();
              }else if (source.equals("SQLTraceEnableDataSource") ) {
                 // The false argument is passed to the module data source's
                 // getSQLTraceEnableDataSource, unlike the no-argument call in
                 // getSQLTraceEnableDataSource.
                 return getServiceDetailsBean(pageInfo).getModulesDataSource().getSQLTraceEnableDataSource(false);
              }else return null;
          }
        } catch (Exception e)
        {
          // Any failure is reported to the caller as "no source" (null) instead of an exception.
          return null;
        }
    }

    protected String handleGoto(PageInfo pageInfo)
        throws ServletException, IOException
    {
    
       super.handleGoto(pageInfo);
   
       HttpServletRequest request = pageInfo.getServletRequest();
            String pageNum = request.getParameter( "pageNum" );

            if( pageNum == null ) {
                return getGeneralPage(pageInfo);
            } else if( pageNum.equals("1") ) {
                return getGeneralPage(pageInfo);
            } else if ( pageNum.equals("2") ) {
                return getActivityPage(pageInfo);
            } else if( pageNum.equals("3") ) {
                return getStatisticsPage(pageInfo);
            } else {
                // An unknown page number returns null as the page name.
                return null;
            }
       

    }

    protected String handleSort(PageInfo pageInfo)
        throws ServletException, IOException
    {
        super.handleSort(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();
        String pageNum = request.getParameter("pageNum");

        // A sort without a page number comes from the Enable SQL Trace page, so that page is shown
        // again with its data source and return URL.
        if( pageNum == null ) {
            try {
                request.setAttribute("SQLTraceDataSourceBean", getServiceDetailsBean(pageInfo).getModulesDataSource().getSQLTraceEnableDataSource(false));
                request.setAttribute("topDest", request.getRequestURI());
            } catch(Exception e) {
            }
            Help.setHelpTopic(request, "oemdba_consens_top_consumers_enable_sql_trace_page");
            return "/database/instance/consumer/SQLTraceEnable";
        } else if( pageNum.equals("1") ) {
            return getGeneralPage(pageInfo);
        } else if( pageNum.equals("2") ) {
            return getActivityPage(pageInfo);
        } else if( pageNum.equals("3") ) {
            return getStatisticsPage(pageInfo);
        }
        return null;
    }

    protected String handleScrollChart(PageInfo pageInfo) {
      HttpServletRequest request = pageInfo.getServletRequest();
      String direction = request.getParameter("direction");
      // Goes through this class's getBean, which may create and cache the bean.
      ServiceDetails sd = (ServiceDetails)getBean(pageInfo);
      ServiceModuleDetails smd = sd.getModuleDetails();
      // Only historical module beans can scroll; for real-time beans the request just shows the
      // default page again.
      if ( smd instanceof HistServiceModuleBean ) {
        HistServiceModuleBean hs = (HistServiceModuleBean)smd;
        ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
        try {
          // Throws NullPointerException when the direction parameter is missing; an unknown
          // direction does nothing.
          if(direction.equals(BaseWaitsBean.SCROLL_LEFT)) {
            // When no scroll is possible the user sees an information message and the chart stays
            // where it was.
            if(!hs.scrollLeft()) setInformation(rb.getString("NO_SCROLL_LEFT"), pageInfo);
          } else if (direction.equals(BaseWaitsBean.SCROLL_RIGHT)) {
            if(!hs.scrollRight()) setInformation(rb.getString("NO_SCROLL_RIGHT"), pageInfo);
          }
        } catch (SQLException e) {
          setDBError(e.getMessage(), pageInfo);
        } catch (InvalidIntervalException iie) {
              setIntervalWarningsOrErrors("INTERVAL_INVALID_SNAP_NUM", "warning", pageInfo);
        } catch (NoSuchInstanceException e) {
              setIntervalWarningsOrErrors("NO_STATSPACK_FOUND", "error", pageInfo);
        }
      }
      return getDefaultPage(pageInfo);
    }

    public static void setInformation(String msg, PageInfo pageInfo) {
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      ErrorBean errorBean = new ErrorBean(msg, rb.getString("INFORMATION"));
      errorBean.setMessageType("info");
      setErrorBean(request, errorBean);
    }

    public static void setDBError(String msg, PageInfo pageInfo) {
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      ErrorBean errorBean = new ErrorBean(msg, rb.getString("DB_ERROR"));
      errorBean.setMessageType("error");
      setErrorBean(request, errorBean);
    }

    public static void setIntervalWarningsOrErrors( String msgID,
                                                    String exceptionType,
                                                    PageInfo pageInfo ) {
      // A null exception type shows no message; any type other than "warning" gets the error
      // title.
      if (exceptionType != null) {
        HttpServletRequest request = pageInfo.getServletRequest();
        Locale locale = NLSUtil.getClientLocale(request);
        // The message text uses the client locale, and the title is taken from the object message
        // bundle.
        ResourceBundle resBundle = ResourceBundle.getBundle( DBMsg.class.getName(), locale);
        String exceptionText = resBundle.getString( msgID );
        String title = null;
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        if (exceptionType.equals("warning")) {
          title = rb.getString("WARNING");
        } else {
          title = rb.getString("ERROR");
        }
        ErrorBean errorBean = new ErrorBean(exceptionText, title);
        errorBean.setMessageType(exceptionType);
        setErrorBean(request, errorBean);
      }
    }

    protected String getRefreshDest(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String contextPath = request.getContextPath();
        String target = request.getParameter("target");
        String type = request.getParameter("type");
        String pageNum = request.getParameter("pageNum");
        if( pageNum == null ) pageNum = "1";
        String service = request.getParameter("service");
        String refreshChoice = request.getParameter("refreshChoice");

        String refreshDest = LinkingUtil.getServiceDetailsURL(contextPath, "reload", target, type,
                                                              service, pageNum, refreshChoice);

        // include workload url
        if (pageNum.equals("2") ) {
          String waitClass = request.getParameter( "waitClass" );
          if( waitClass != null ) {
            refreshDest += "&waitClass=" + waitClass;
          }

          String tabName = request.getParameter("tabName");

          if( tabName != null ) {
            refreshDest += "&tabName=" + tabName;
          }
        }
      return refreshDest;
    }

    protected String getStatAggrAdminURL(PageInfo pageInfo) {
      HttpServletRequest request = pageInfo.getServletRequest();
      String contextPath = request.getContextPath();
      String target = request.getParameter("target");
      String type = request.getParameter("type");
      String refreshChoice = request.getParameter("refreshChoice");
      String source = SERVICE_DETAILS_SOURCE;
      String service =  request.getParameter("service");
       return LinkingUtil.getModuleAggregationAdminURL(contextPath, "doLoad", target, type,
                                                         refreshChoice, source, service);
    }

     /**
     * Returns array of links for navigator bar.
     * <p>The first link (path[0]) should correspond to the grandparent, the 2nd link
     * to the second parent,
     * etc., and the last indexed link should point to the current page.
     * If the link has the name set to empty string then the link is treated as simple text.
     *
     * @param pageInfo General information about this page.  This is so the controller,
     * may refer to the http request and existing user sessions.
     * @return Link[] <i>possibly</i> the location bar or path of the current page.
     */
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {

        Vector links = new Vector();

        Interval masterInterval = null;
        Interval detailInterval = null;
        HttpServletRequest request = pageInfo.getServletRequest();
        String refreshChoice = request.getParameter("refreshChoice");
        String pageNum = request.getParameter("pageNum");

        // Intervals are only read for historical or Central AWR views of the activity tab;
        // otherwise null intervals go to the target links.
        if (   ("HIST_CUST".equals(refreshChoice) || "CENTRAL_AWR".equals(refreshChoice))
            && "2".equals(pageNum) )
        {
           // The cast assumes that in these refresh modes the activity controller's bean is a
           // HistServiceActivityBean.
           HistServiceActivityBean ServiceActivity = m_activityController.getHistBean(pageInfo);
           BaseHistActivityBean histBean = ServiceActivity;

           if ( histBean.getTimeInterval() != null )
           {
              masterInterval = histBean.getTimeInterval().getInterval();
              detailInterval = histBean.getDetailInterval();
           }
        }

        // The target links come first, then the top services link and the service details link, so
        // the path runs from grandparent to current page.
        DBMonitoringLinkFactory.addServiceTargetLinks(pageInfo, links, 2, masterInterval);
        addTopLink(pageInfo,links);

        //add Service Details Link
        Link tmpLink = new Link();
        tmpLink.setName("Service Details");
        String contextPath = request.getContextPath();
        String target = request.getParameter("target");
        String type = request.getParameter("type");
        if( pageNum == null ) pageNum = "1";
        String service = request.getParameter("service");
        if( service == null ) service = getServiceDetailsBean(pageInfo).getService();
        String refreshDest = LinkingUtil.getServiceDetailsURL(contextPath, "reload", target, type, service, pageNum, refreshChoice);
        tmpLink.setDestination(refreshDest);

        String beanHeader = getServiceDetailsBean(pageInfo).getHeader();
        tmpLink.setText(beanHeader);
        links.addElement(tmpLink);

        String pageHeader = getPageHeader(pageInfo);
        // A sub-page header such as Enable SQL Trace is added as plain text after the service
        // details link; on the main tabs the two headers match and nothing is added.
        if( !beanHeader.equals(pageHeader)) {
           tmpLink = new Link();
           tmpLink.setName("");  //signifies a simple textual link
           tmpLink.setDestination(""); //there is no need to have a href
           tmpLink.setText(pageHeader);
           links.addElement(tmpLink);
        }
        Link path[] = new Link[links.size()];
        links.copyInto(path);
        return path;
    }

    protected String onEvent(String event, PageInfo pageInfo)
          throws ServletException,
                 IOException {

       String pageNum = pageInfo.getServletRequest().getParameter( "pageNum" );
       // A missing pageNum matches neither page 1 nor page 2.
       if( "1".equals(pageNum) && "changeRefreshChoice".equals(event))
       {
          // Refresh-choice changes on the general tab are processed here, then fall through to the
          // base class since page 1 is not page 2.
          doChangeRefreshChoiceProcessing(pageInfo, false);
       }


       // Every event on the activity tab, including scroll events, goes to the activity
       // controller.
       if ("2".equals(pageNum)) {
          return m_activityController.onEvent(event, pageInfo);
       } else if(SCROLL_CHART_EVENT.equals(event)) {
          return handleScrollChart(pageInfo);
       }

       return super.onEvent( event, pageInfo );
    }

    protected String onDoEnableSQLTrace(PageInfo pageInfo)
    {
        HttpServletRequest req = pageInfo.getServletRequest();
        // The form is submitted first so the trace options from the request are in the data source
        // before execute runs.
        onSubmitForm(pageInfo);
        getSQLTraceEnableDataSource(pageInfo).execute();

        String target = req.getParameter("target");
        String type = req.getParameter("type");
        String refreshChoice = req.getParameter("refreshChoice");
        String pageKey = req.getParameter("pageKey");
        String service = req.getParameter("service");
        if( pageKey == null ) pageKey = "";
        if( service == null ) service = "";

        // Redirect the user back to this controller to display the status.
        String displayEnableSQLTraceStatusURL =
           req.getRequestURI() + "?event=displayEnableSQLTraceStatus&target=" + target + "&type=" + type +
           "&refreshChoice=" + refreshChoice + "&pageKey=" + pageKey + "&service=" + service;

        String pageNum = req.getParameter("pageNum");
        if( pageNum != null ) {
           displayEnableSQLTraceStatusURL += "&pageNum=" + pageNum;
        }
        isEnablePage = false;
        setPageForward(pageInfo, new PageForward(displayEnableSQLTraceStatusURL, true));
        return null;
    }

    /*******
     * Override from the BaseController. On a sub-page (i.e. Enable SQL Trace
     * or View SQL Trace File) the sub-page title is returned instead of the
     * "Service Details" header.
     *
     * @param pageInfo general information about this page
     * @return String the page header
     */
    protected String getPageHeader (PageInfo pageInfo)
    {
      HttpServletRequest req = pageInfo.getServletRequest();
      String event = req.getParameter("event");
      if (event != null)
      {
        if (event.equals("enableSQLTrace"))
        {
          try
          {
            TopConsumers ds = getServiceDetailsBean(pageInfo).getModulesDataSource();
            // The sub-page title is only used when some module is selected; otherwise, or on any
            // failure, the service header is used.
            if(ds != null && !ds.getSelectedItems().isEmpty()) {
               ResourceBundle rb = NLSUtil.getBundle(TopConsumersMsg.class.getName(), req);
               return rb.getString("ENABLE_SQL_TRACE");
            }
          }
          catch (Exception e)
          {
          }
        }
        else if (event.equals("viewSQLTraceFile"))
        {
          try
          {
            TopConsumers ds = getServiceDetailsBean(pageInfo).getModulesDataSource();
            if(ds != null && !ds.getSelectedItems().isEmpty()) {
               ResourceBundle rb = NLSUtil.getBundle(TopConsumersMsg.class.getName(), req);
               return rb.getString("VIEW_SQL_TRACE_FILE");
            }

          }
          catch (Exception e)
          {
          }
        }
      }
      return getServiceDetailsBean(pageInfo).getHeader(); // The Service Details Bean
    }

    public static Vector updateChartData(RenderingContext ctx, EmChartBean emchart) {
      return ServiceActivityController.updateChartData(ctx, emchart);
    }

     private ServiceActivityController m_activityController = new ServiceActivityController();

  private static String SERVICE_DETAILS_BEAN = "serviceDetailsBean";

  private static String SERVICE_PARAM = "service";

  private static final String SCROLL_CHART_EVENT = "scrollChart";
}
