/*
 * Serves the RAC consumer details pages, each with a general ("1"), activity ("2") and statistics
 * ("3") tab, for the page keys 4 to 7. A RacConsumerDetails bean is cached in the session by
 * getBean. getPageProperties copies request parameters into the m_ fields, falling back to values
 * stored on the bean. onEvent, onDoLoad, handleSort and handleGoto choose a JSP, and
 * setRequestAttributes fills the request for it. Any request whose pageNum is "2" is handed to the
 * RacConsumerActivityController. The m_ fields are instance state rewritten on each call, so the
 * URL builders read whatever the most recent getPageProperties call left.
 */
package oracle.sysman.db.rac;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.sysman.db.adm.inst.ConsumerController;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.emSDK.chart.EmChartBean;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.cnsmr.SQLTraceEnableDataSource;
import oracle.sysman.emo.perf.bean.cnsmr.TopConsumers;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerActivity;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerDetails;
import oracle.sysman.emo.rac.perform.cnsmr.RacServiceDetails;
import oracle.sysman.emo.rac.perform.cnsmr.RacTopConsumers;
import oracle.sysman.emo.rac.perform.cnsmr.SQLTraceDisableDataSource;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Extends ConsumerController, which supplies the cache, credential, sort, goto and
 * handleConsumerEvent helpers called here, along with m_pageKey and the isEnablePage and
 * isDisablePage flags that select the SQL trace views.
 */
public class RacConsumerDetailsController extends ConsumerController
{
  /*
   * Contant variables
   */
  protected static final Category m_log
    = Category.getInstance("db.rac");

  /*
   * local variables
   */
  String m_contextPath;
  /**
   * These fields are filled from the request by getPageProperties and are then read by the URL
   * builders in setRequestAttributes, getRefreshDest and getStatAggrAdminURL.
   */
  String m_target;
  String m_type;
  String m_service;
  String m_module;
  String m_action;
  String m_client;
  /**
   * Holds the tab number as a string. getPageProperties turns null, "" or "null" into "1", but
   * getBean stores the raw parameter, which can be null.
   */
  String m_pageNum;
  /**
   * The raw refreshChoice parameter, possibly null. In that case setRequestAttributes uses the
   * choice stored on the bean instead.
   */
  String m_refreshChoice;
  
  /**
   * One helper per controller. It receives every event, sort, load and attribute request made
   * while pageNum is "2".
   */
  private RacConsumerActivityController m_activityController = new RacConsumerActivityController();

  /**
   * derived class to implement this and return the name of the default
   * JSP page for this Controller.
   */
  public String getDefaultPage(PageInfo pageInfo)
  {
    // Keys 4 and 5 have a general tab and open on it. Keys 6 and 7, and any unknown key, open on
    // the statistics page. Each page getter also sets the help topic as a side effect.
    if (hasGeneralTab(m_pageKey))
      return getGeneralPage(pageInfo);
    else
      return getStatisticsPage(pageInfo);
  }
  private String getGeneralPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // getGeneralHelpTopic returns "" for any key other than 4 or 5.
    Help.setHelpTopic(request, getGeneralHelpTopic(m_pageKey));
    return "/rac/perform/consumer/consDetailGeneral";
  }
  
  protected String getActivityPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // For keys 4 and 5 the activity help topics are the same strings as the general ones.
    Help.setHelpTopic(request, getActivityHelpTopic(m_pageKey));
    return "/rac/perform/consumer/consDetailActivity";
  }
  
  private String getStatisticsPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Help.setHelpTopic(request, getStatHelpTopic(m_pageKey));
    return "/rac/perform/consumer/consDetailStats";
  }

  /**
   * Derived class must implement this and return a valid bean class.
   */
  protected Class getBeanClass(PageInfo pageInfo)
  {
    try
    {
      if (m_log.isDebugEnabled())
        m_log.debug("RacConsumerDetailsController.getBeanClass: class name: " + lookupClassName(m_pageKey));
      // The class name depends on the key; for example, key 6 gives RacSMADetails. The name is
      // looked up again in each log message rather than being stored.
      return Class.forName(lookupClassName(m_pageKey));
    }
    catch (ClassNotFoundException e)
    {
      if (m_log.isEnabledFor(Priority.ERROR))
        m_log.error("RacConsumerDetailsController.getBeanClass: class name was not valid: " + lookupClassName(m_pageKey));
      // If the name cannot be loaded, the service details bean class is used.
      return RacServiceDetails.class;
    }
  }
  
  /**
   * Derived class must implement this and return the default bean name.
   */
  public String getDefaultBeanName(PageInfo pageInfo)
  {
    // The same session cache name is used for every page key, and getBean uses it both to read and
    // to store the bean.
    return "RacConsumerDetailsBean";
  }

  /**
   * get the data bean that all data requests are sent too.
   */
  protected RacConsumerDetails getConsumerDetailsBean(PageInfo pageInfo)
  {
    // getBean returns either the cached object or a new one, and this cast requires it to be a
    // RacConsumerDetails.
    return (RacConsumerDetails)getBean(pageInfo);
  }

  protected TopConsumers getConsumerDS(PageInfo pageInfo)
  {
    RacConsumerDetails detailBean = getConsumerDetailsBean(pageInfo);
    RacTopConsumers detailDS = null;
    try 
    {
      // getDataSource can throw. In that case the error is logged with its stack trace and
      // detailDS stays null.
      detailDS = detailBean.getDataSource();
    } catch (Exception e)
    {
      RacTargetUtil.logStackTrace(m_log, "RacConsumerDetailsController.getConsumerDS: exception retrieving data source: ",e);
      if (m_log.isEnabledFor(Priority.ERROR))
        m_log.error("RacConsumerDetailsController.getConsumerDS: exception retrieving data source: "+ e);
      
    }
    // May return null. onEvent and onDoLoad check for null before they use it.
    return detailDS;
  }

  /*
   * call the super class to get the session bean and cache it. In addition, 
   * this method sets up the page arguments and sets the credentials
   */
  protected Object getBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The page key is parsed first so that the hasGeneralTab checks below use the key from this
    // request.
    this.parsePageKey(pageInfo);
    
    // get the session bean
    Object object = getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
    if (object == null)
    {
      // if null, must be the first time in this session
      String event = request.getParameter("event");
      // First use in a session: a new bean is built for the event parameter. It is cached only if
      // it is non-null, so a failed build is tried again on the next request. Credentials are not
      // set on this path.
      object = super.getNewBean(pageInfo, event);
      if (object != null)
        setCachedObject(pageInfo, getDefaultBeanName(pageInfo), object);
    }
    else if (object instanceof RacConsumerDetails)
    {
      RacConsumerDetails consDetails = (RacConsumerDetails)object;
      // For a bean that already exists, credentials are refreshed on each request, first on the
      // bean and then on the data source of the requested tab.
      setCredentials(pageInfo, consDetails);
      m_pageNum = request.getParameter("pageNum");
      if (m_pageNum != null)
      {
        try
        {
          // With a general tab, pageNum "1", "null" or "2" uses the top consumers data source, and
          // anything else uses the statistics one. For example, key 5 with "3" gives statistics,
          // and key 7 with "1" also gives statistics. With no pageNum parameter, no data source
          // gets credentials here.
          if ((m_pageNum.equals("1") || m_pageNum.equals("null")) && hasGeneralTab(m_pageKey))
            setCredentials(pageInfo, consDetails.getDataSource());
          else if (m_pageNum.equals("2") && hasGeneralTab(m_pageKey))
            setCredentials(pageInfo, consDetails.getDataSource());
          else
            setCredentials(pageInfo, consDetails.getRacStatisticsDataSource());
        }
        catch (Exception e)
        {
          RacTargetUtil.logStackTrace(m_log, "RacConsumerDetailsController.getBean: exception retrieving data source: ", e);
          if (m_log.isEnabledFor(Priority.ERROR))
            m_log.error("RacConsumerDetailsController.getBean: exception retrieving RacActions data source: "+ e);
        }
      }
    }
    return object;
  }

  protected SQLTraceEnableDataSource getSQLTraceEnableDataSource(PageInfo pageInfo)
  {
    // getConsumerDS returns null when its data source lookup fails.
    return getConsumerDS(pageInfo).getSQLTraceEnableDataSource();
  }

  protected SQLTraceDisableDataSource getSQLTraceDisableDataSource(PageInfo pageInfo)
  {
    // The cast is needed because getSQLTraceDisableDataSource is declared on RacTopConsumers and
    // not on TopConsumers.
    RacTopConsumers racTopBean = (RacTopConsumers)getConsumerDS(pageInfo);
    return racTopBean.getSQLTraceDisableDataSource();
  }
  
  /**
   * set the request attributes to be used by the page
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // The superclass attributes are set first, so any attribute with the same name set below
    // replaces its value.
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    RacConsumerDetails consDetails = getConsumerDetailsBean(pageInfo);
    
    try
    {
      // Each message bundle is loaded for this request and wrapped as a BundleDataObject so the
      // page can read localized strings.
      request.setAttribute("DBMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));
      request.setAttribute("DBObjectMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
      request.setAttribute("TopConsumersMsgBundle", new BundleDataObject(NLSUtil.getBundle(TopConsumersMsg.class.getName(), request)));
      request.setAttribute("consDetailDest", "racConsumerDetails");
      request.setAttribute("hasGeneralTab", new Boolean(hasGeneralTab(m_pageKey)));
      // This refreshes the m_ fields before they are read below. After it, m_pageNum is never null
      // and "null" has already become "1".
      getPageProperties(pageInfo);
      request.setAttribute("consDetailBean", consDetails);
      try
      {
        // Uses the same tab-to-data-source rule as getBean: with a general tab, pages "1" and "2"
        // show the top consumers source, and otherwise the statistics source is shown.
        if (m_pageNum.equals("1") && hasGeneralTab(m_pageKey))
          request.setAttribute("dataSourceBean", consDetails.getDataSource());
        else if (m_pageNum.equals("2") && hasGeneralTab(m_pageKey))
          request.setAttribute("dataSourceBean", consDetails.getDataSource());
        else
          request.setAttribute("dataSourceBean", consDetails.getRacStatisticsDataSource());
      }
      catch (Exception e)
      {
        RacTargetUtil.logStackTrace(m_log, "RacConsumerDetailsController.setRequestAttributes: exception retrieving data source: ", e);
        if (m_log.isEnabledFor(Priority.ERROR))
          m_log.error("RacConsumerDetailsController.setRequestAttributes: exception retrieving data source: "+ e);
      }
      
      
      // A refreshChoice parameter takes priority and is stored on the bean, so later requests
      // without the parameter keep it. With no parameter, the stored choice is shown.
      if (m_refreshChoice == null)
        request.setAttribute("refreshChoice", consDetails.getRefreshChoice());
      else
      {
        request.setAttribute("refreshChoice", m_refreshChoice);
        consDetails.setRefreshChoice(m_refreshChoice);
      }

      // The three tab links differ only in page number ("1", "2", "3") and in the builder used for
      // the activity tab. They carry the raw m_refreshChoice, which may be null.
      request.setAttribute("genDest", RacLinkingUtil.getConsumerDetailsURL(m_pageKey,m_contextPath,"doLoad",m_target,m_type,"1", m_refreshChoice, m_service, m_module, m_action, m_client));
      request.setAttribute("actDest", RacLinkingUtil.getConsumerDetailsActivityURL(m_pageKey,m_contextPath,"doLoad",m_target,m_type,"2", m_refreshChoice, m_service, m_module, m_action, m_client));
      request.setAttribute("statDest", RacLinkingUtil.getConsumerDetailsURL(m_pageKey,m_contextPath,"doLoad",m_target,m_type,"3", m_refreshChoice, m_service, m_module, m_action, m_client));

      // getRefreshDest calls getPageProperties again, which rereads the same request before the
      // reload URL is built.
      TimeUtil.setCollectedFromTarget(request, consDetails.getDateCollected(), getRefreshDest(pageInfo));

      request.setAttribute("isRac","true");
      
      // Render the activity tab only for service details, which have a general tab
      if(m_pageKey == 4 && hasGeneralTab(m_pageKey))
      {
        request.setAttribute("renderActivityTab", Boolean.TRUE);
      }
      else
      {
        request.setAttribute("renderActivityTab", Boolean.FALSE);
      }
      
      // On the activity tab, the activity controller adds its own attributes on top of those set
      // above.
      if (m_pageNum.equals("2") && hasGeneralTab(m_pageKey))
      {
        m_activityController.setRequestAttributes(pageInfo);
      }
    }
    catch (Exception e)
    {
      // An exception skips the rest of the attributes in the try block but is only logged. The
      // link attributes below are still set.
      if (m_log.isEnabledFor(Priority.ERROR))
        m_log.error("RacConsumerDetailsController.setRequestAttributes() failed.", e);
    }

    // Built with an empty return URL and an empty tab name. m_service may have come from the bean
    // instead of the request.
    String serviceAdminURL = RacLinkingUtil.getServicesURL(request.getContextPath(), "" /* returnURL */, m_target, m_type, m_service, "" /* tabNameToSelect */);    
    request.setAttribute("serviceAdminURL",  serviceAdminURL);
    request.setAttribute("topSegmentDest", RacLinkingUtil.getTopSegmentLink(pageInfo));
    request.setAttribute("interConnectLink", RacLinkingUtil.getInterConnectLink(pageInfo));
    // The CCC link is built for "service", with the current refresh choice and no extra arguments.
    request.setAttribute("cccDest", RacLinkingUtil.getCCCLink(pageInfo, "service", m_refreshChoice, null, null));
  }
  
  /**
   * Get local variables beginning with m_
   */
  
  protected void getPageProperties(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The bean is fetched first so that missing consumer parameters can fall back to the values it
    // stores.
    RacConsumerDetails consDetails = getConsumerDetailsBean(pageInfo);
    m_contextPath = request.getContextPath();
    
    m_target = request.getParameter("target");
    m_type = request.getParameter("type");
    
    m_service = request.getParameter("service");
    m_module = request.getParameter("module");
    m_action = request.getParameter("action");
    m_client = request.getParameter("client");
    
    // Only a parameter that is absent falls back to the bean. An empty string counts as present
    // and is kept.
    if (m_service==null)
      m_service = consDetails.getService();
    if (m_module==null)
      m_module = consDetails.getModule();
    if (m_action==null)
      m_action = consDetails.getAction();
    if (m_client==null)
      m_client = consDetails.getClient();
 
    if (m_log.isDebugEnabled())
      m_log.debug("RacConsumerDetailsController.getPageProperties: service = " + m_service + ", module = "+m_module+", action = "+m_action+", client = " +m_client);
    
    m_pageNum = request.getParameter("pageNum");
    // Normalizing to "1" lets later code call m_pageNum.equals without a null check.
    if (m_pageNum == null || m_pageNum.equals("null") || m_pageNum.equals(""))
      m_pageNum = "1";
    
    m_refreshChoice = request.getParameter("refreshChoice");
    // This sets the raw value, possibly null. setRequestAttributes replaces it later with the
    // resolved choice.
    request.setAttribute("refreshChoice", m_refreshChoice);
  }
  
  /**
   * On Event, this is fired when a suboption within a tab is selected.
   */
  protected String onEvent(String event, PageInfo pageInfo)
      throws javax.servlet.ServletException, java.io.IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The activity tab is handed off before any data source lookup, so none of the hgrid handling
    // below runs for it.
    if ("2".equals(request.getParameter("pageNum")))
    {
      return m_activityController.onEvent(event, pageInfo);
    }
    String newPage = getDefaultPage(pageInfo);
    // Called for its side effects: the page key is parsed and credentials are refreshed before the
    // data source is fetched.
    getConsumerDetailsBean(pageInfo);
    RacTopConsumers detailDS = (RacTopConsumers)getConsumerDS(pageInfo);
    if (detailDS == null)
      return newPage;
    // doLoad, reload (through onReload) and the empty event all end in onDoLoad.
    if (event.equals("doLoad"))
      return onDoLoad(pageInfo);
    else if (event.equals("reload"))
      return onReload(pageInfo);
    else if (event.equals(""))
      return onDoLoad(pageInfo);
    else
    {
      // The current proxy is exposed first. Every branch below either replaces it or sets it
      // again.
      request.setAttribute("proxy", detailDS.getProxy());
      ClientStateHGridDataProxy new_proxy = new ClientStateHGridDataProxy();
      new_proxy.setBreadCrumbsEnabled(false);
      // The checked rows are saved to the data source before the view changes, and the hgrid is
      // reset to a new default proxy.
      if (event.equals("changeViewChoice"))
      {
        updateSelection(pageInfo);
        detailDS.setProxy(new_proxy);
        request.setAttribute("proxy", new_proxy);
        return super.onChangeViewChoice(pageInfo);
      }
      // These hgrid parameters rebuild the expansion state. root falls back to the "_root"
      // parameter.
      String state = request.getParameter("state");
      String root = request.getParameter("root");
      String node = request.getParameter("node");
      if (root == null)
        root = request.getParameter("_root");
      if (event.equals("expand"))
      {
        // expand opens a single node. expandAll and collapseAll use the boolean form of the
        // constructor.
        new_proxy = new ClientStateHGridDataProxy(state,root,node);
      }
      else if (event.equals("expandAll"))
      {
        new_proxy = new ClientStateHGridDataProxy(state, root, true);
      }
      else if (event.equals("collapseAll"))
        new_proxy = new ClientStateHGridDataProxy(state, root, false);
      else
      {
        // Any other event keeps the existing proxy, creating one only if none is set, and is
        // passed to the superclass consumer event handler.
        if (detailDS.getProxy() != null)
        {
          request.setAttribute("proxy", detailDS.getProxy());
        }
        else
        {
          new_proxy.setBreadCrumbsEnabled(false);
          detailDS.setProxy(new_proxy);
          request.setAttribute("proxy", new_proxy);
        }
        return super.handleConsumerEvent(event,pageInfo);
      }
      // Stores the rebuilt proxy on the data source so that later renders keep the expansion
      // state.
      new_proxy.setBreadCrumbsEnabled(false);
      detailDS.setProxy(new_proxy);
      request.setAttribute("proxy", new_proxy);
      if (event.equals("expand") || event.equals("expandAll") || event.equals("collapseAll"))
        newPage = getDefaultPage(pageInfo);
      else
        newPage = onDoLoad(pageInfo);
    }
    return newPage;
  }

  /*
   *  Refresh data bean.
   */
  protected String onDoLoad(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RacConsumerDetails detailBean = getConsumerDetailsBean(pageInfo);
    // Clearing both flags makes the page header and navigator path go back to the details view
    // after any load.
    isEnablePage = false;
    isDisablePage = false;
    
    // Reparsing here makes the branches below use this request's key and tab, even when onDoLoad
    // is called from sort handling.
    parsePageKey(pageInfo);
    getPageProperties(pageInfo);
    if (hasGeneralTab(m_pageKey))
    {
      RacTopConsumers detailDS = (RacTopConsumers)getConsumerDS(pageInfo);
      if (detailDS != null)
      {
        // Every load installs a new proxy, which drops any previous expand or collapse state.
        ClientStateHGridDataProxy new_proxy = new ClientStateHGridDataProxy();
        new_proxy.setBreadCrumbsEnabled(false);
        request.setAttribute("proxy", new_proxy);
        detailDS.setProxy(new_proxy);
      }
      // Tab dispatch: "2" loads the activity tab, "3" refreshes statistics, any other value except
      // "1" returns the default page without a refresh, and "1" refreshes the top consumers data
      // and shows the general page.
      if (m_pageNum != null && !m_pageNum.equals("1"))
      {
        if (m_pageNum.equals("2"))
        {
          String service = request.getParameter("service");
          String refreshChoice = request.getParameter("refreshChoice");
          // If the service or refreshChoice parameter contains "script", a forward to the target
          // home page is registered and null is returned, so no activity page name is given.
          if ((service != null && service.contains("script")) || (refreshChoice != null && refreshChoice.contains("script")))
          {
            // goto homepage
            String target = request.getParameter("target");
            String type = request.getParameter("type");
            String forwardURL = RacLinkingUtil.getHomepageURL(request, target, type);        
            setPageForward(pageInfo, new PageForward(forwardURL, true));
            return null;
          }
          else
          {
            // The activity controller loads its own data before the activity page name is
            // returned.
            m_activityController.onDoLoad(pageInfo);
            return getActivityPage(pageInfo);
          } 
        }
        else
        {
          // A key with a general tab reaches this point, so for values other than "3"
          // getDefaultPage gives the general page, and no data is refreshed.
          if (m_pageNum.equals("3"))
          {
            detailBean.refreshStatistics();
            return getStatisticsPage(pageInfo);
          }
          else
            return getDefaultPage(pageInfo);
        }
      }
      else
        detailBean.refreshDataSource();
      // Reached only for pageNum "1", after the top consumers data source has been refreshed.
      return getGeneralPage(pageInfo);
    }
    else
    {
      // there isn't a general page, so just do stats
      detailBean.refreshStatistics();
      return getStatisticsPage(pageInfo);
    }
  }
  
  protected String onReload(PageInfo pageInfo)
  {
    // Reload behaves exactly like doLoad.
    return onDoLoad(pageInfo);
  }
  
  /**
   * handle sorting header events here
   */
  protected String handleSort(PageInfo pageInfo)
    throws javax.servlet.ServletException, java.io.IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // onSubmitForm runs before any branch, so the enable and disable flags read below are as it
    // leaves them.
    onSubmitForm( pageInfo );
    String pageNum = request.getParameter("pageNum");
    // Sorts on the activity tab are handled entirely by the activity controller.
    if (pageNum != null && pageNum.equals("2"))
    {
      return m_activityController.handleSort(pageInfo);
    }
    String value = request.getParameter("value");
    String state = request.getParameter("state");
    
    if (isEnablePage)
    {
      try
      {
        // The source attribute tells the superclass which table to sort. These names match the
        // ones getSourceObject recognizes.
        request.setAttribute("SQLTraceDataSourceBean", getConsumerDS(pageInfo).getSQLTraceEnableDataSource(false));
        request.setAttribute("topDest", request.getRequestURI());
        request.setAttribute("source", "SQLTraceEnableDataSource");
        super.handleSort(pageInfo);
      }
      catch (Exception e)
      {
        RacTargetUtil.logStackTrace(m_log, "RacConsumerDetailsController.handleSort: exception during sort: ", e);
        if (m_log.isEnabledFor(Priority.ERROR))
          m_log.error("RacConsumerDetailsController.handleSort: exception during sort: "+ e);
      }
      Help.setHelpTopic(request, "oemdba_consens_top_consumers_enable_sql_trace_page");
      // The flag is set again so that the header and the navigator path stay on the enable trace
      // view after the sort.
      isEnablePage = true;
      return ConsumerController.SQL_TRACE_ENABLE_JSP;
    }
    else if (isDisablePage)
    {
      try
      {
        request.setAttribute("SQLTraceDataSourceBean", ((RacTopConsumers)getConsumerDS(pageInfo)).getSQLTraceDisableDataSource());
        request.setAttribute("topDest", request.getRequestURI());
        request.setAttribute("source", "SQLTraceDisableDataSource");
        super.handleSort(pageInfo);
      }
      catch (Exception e)
      {
        RacTargetUtil.logStackTrace(m_log, "RacConsumerDetailsController.handleSort: exception during sort: ", e);
        if (m_log.isEnabledFor(Priority.ERROR))
          m_log.error("RacConsumerDetailsController.handleSort: exception during sort: "+ e);
      }
      Help.setHelpTopic(request, "rac_cs_top_consumers_disable_sql_trace_page");
      // The flag is kept set so that the header and the navigator path stay on the disable trace
      // view.
      isDisablePage = true;
      return ConsumerController.SQL_TRACE_DISABLE_JSP;
    }
    else
    {
      // Statistics sorts cover every tab except "1", plus every tab for keys without a general
      // tab. For example, key 6 always lands here, and so does key 4 with pageNum "3".
      if ((m_pageNum != null && !m_pageNum.equals("1")) || !hasGeneralTab(m_pageKey))
      {
        request.setAttribute("source", "statisticsTable");
        super.onSort(pageInfo);
        return getStatisticsPage(pageInfo);
      }
      else
      {
        RacTopConsumers detailDS = (RacTopConsumers)getConsumerDS(pageInfo);
        if (detailDS != null)
        {
          request.setAttribute("proxy", detailDS.getProxy());
        }
        
        if (detailDS != null)
        {
          // Only "descending" sorts descending; any other state sorts ascending. state must be
          // present here, because equals is called on it.
          if (state.equals("descending"))
            detailDS.setSortState(value, true);
          else
            detailDS.setSortState(value, false);
        }
        // The page reloads to show the sorted rows. onDoLoad also resets the hgrid proxy and
        // clears both trace flags.
        return onDoLoad(pageInfo);
      }
    }
  }

  /*
   * set the data bean properties for the current page, then call the super
   */
  protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject dbObject)
  {
    // The superclass properties are set first. A request parameter then overwrites the bean value
    // only when it is present, so an absent parameter keeps the stored value.
    super.setBeanProperties(pageInfo, dbObject);
    RacConsumerDetails consDetails = (RacConsumerDetails)dbObject;
    HttpServletRequest request = pageInfo.getServletRequest();
    String service = request.getParameter("service");
    if (service != null)
      consDetails.setService(service);
    String module = request.getParameter("module");
    if (module != null)
      consDetails.setModule(module);
    String action = request.getParameter("action");
    if (action != null)
      consDetails.setAction(action);
    String client = request.getParameter("client");
    if (client != null)
      consDetails.setClient(client);
    String pageKey = request.getParameter("pageKey");
    if (pageKey != null)
      consDetails.setPageKey(pageKey);
    String pageNum = request.getParameter("pageNum");
    if (pageNum != null)
      consDetails.setPageNum(pageNum);
    // The page info and EM connection are attached to the bean on every call.
    consDetails.setPageInfo(pageInfo);
    consDetails.setConnection(this.getEMConnection(pageInfo));

  }
  
  /**
   *  Returns the data source object that matches the given source name.
   */
  protected Object getSourceObject(PageInfo pageInfo, String source)
    throws IntrospectionException, InvocationTargetException, IllegalAccessException
  {
    try
    {
      // For keys without a general tab, the statistics source is returned whatever source name is
      // given.
      if (!hasGeneralTab(m_pageKey))
      {
        return getConsumerDetailsBean(pageInfo).getRacStatisticsDataSource();
      }
      else if (source.equals("statisticsTable"))
      {
        return getConsumerDetailsBean(pageInfo).getRacStatisticsDataSource();
      }
      else if (source.equals("SQLTraceEnableDataSource"))
      {
        return getConsumerDS(pageInfo).getSQLTraceEnableDataSource(false);
      }
      else if (source.equals("SQLTraceDisableDataSource"))
      {
        return ((RacTopConsumers)getConsumerDS(pageInfo)).getSQLTraceDisableDataSource(false);
      }
      else
      {
        // An unrecognized name returns null, and so does any exception, which is logged first.
        return null;
      }
    }
    catch (Exception e)
    {
      if (m_log.isEnabledFor(Priority.ERROR))
        m_log.error("RacConsumerDetailsController.getSourceObject: exception retrieving RacConsumerStatistics data source: "+ e);
      return null;
    }
  }

  protected String handleGoto(PageInfo pageInfo)
      throws javax.servlet.ServletException, java.io.IOException
  {
    pageInfo.getServletRequest();
    // Goto paging is only for statistics tables: pageNum "3", or a key without a general tab, runs
    // onGoto and shows statistics. Otherwise the default page is returned unpaged. m_pageNum is
    // the value left by an earlier call.
    if (m_pageNum.equals("3") || !hasGeneralTab(m_pageKey))
      onGoto(pageInfo);
    else
      return getDefaultPage(pageInfo);
    return getStatisticsPage(pageInfo);
  }

  protected String getRefreshDest(PageInfo pageInfo)
  {
    // The m_ fields are reread so the URL reflects this request. The "reload" event routes the
    // refresh through onReload.
    getPageProperties(pageInfo);
    return RacLinkingUtil.getConsumerDetailsURL(m_pageKey,m_contextPath, "reload", m_target, m_type, m_pageNum, m_refreshChoice,
                                             m_service, m_module, m_action, m_client);
  }
  
  protected String getStatAggrAdminURL(PageInfo pageInfo)
  {
    getPageProperties(pageInfo);
    // Key 4 maps to aggregation admin key 11 and key 5 maps to 12. Any other key passes -1.
    return RacLinkingUtil.getAggregationAdminContextURL(lookupAggrAdminKey(m_pageKey),m_contextPath, "doLoad", m_target, m_type, m_refreshChoice,
                                                    m_service, m_module);
  }
  
  protected String onChangeRefreshChoice(PageInfo pageInfo)
  {
    // The checked rows are saved before the refresh choice changes, so the selection carries over
    // to the refreshed page.
    this.updateSelection(pageInfo);
    return super.onChangeRefreshChoice(pageInfo);
  }
  
  
  protected String getRefreshChoice(PageInfo pageInfo)
  {
    // Both refresh choice accessors go through getBean, which also parses the page key and
    // refreshes credentials.
    return ((RacConsumerDetails)getBean(pageInfo)).getRefreshChoice();
  }

  protected void setRefreshChoice(PageInfo pageInfo, String choice)
  {
    ((RacConsumerDetails)getBean(pageInfo)).setRefreshChoice(choice);
  }
  
  protected int updateSelection(PageInfo pageInfo)
  {
    // Reads tophgrid:length, then for each i reads tophgrid:selected:i as a row index and looks up
    // the uniqueID for that row. For example, length 2 with selected values "3" and "5" collects
    // uniqueID:3 and uniqueID:5. A missing or non-numeric length gives 0, so an empty selection is
    // stored.
    int selectedItemNum = 0;
    HttpServletRequest request = pageInfo.getServletRequest();

    int length = 0;
    try
    {
      String hgrid_length = request.getParameter("tophgrid:length");
      if (hgrid_length != null && !hgrid_length.trim().equals(""))
      {
        length = Integer.parseInt(hgrid_length);
      }
    }
    catch (NumberFormatException e)
    {
      RacTargetUtil.logStackTrace(m_log, "RacConsumerDetailsController.updateSelection: exception: ",e);
    }
    Vector selUniqueIDs = new Vector();
    for (int i = 0; i < length; i++)
    {
      String sSelectedIndex = request.getParameter("tophgrid:selected:" + i);
      String selUniqueID = request.getParameter("tophgrid:uniqueID:" + sSelectedIndex);
      // Rows without a unique ID are neither stored nor counted, so the returned count can be
      // smaller than the length.
      if (selUniqueID != null)
      {
        selUniqueIDs.add(selUniqueID);
        selectedItemNum++;
      }
    }
    ((RacTopConsumers)getConsumerDS(pageInfo)).setSelection(selUniqueIDs);
    
    return selectedItemNum;
  }

  protected String getPageHeader( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // This uses ResourceBundle with the request locale directly, whereas the other bundles here
    // come from NLSUtil.
    ResourceBundle rb = ResourceBundle.getBundle(TopConsumersMsg.class.getName(), request.getLocale());
    if( isEnablePage )
      return rb.getString("ENABLE_SQL_TRACE");
    else if( isDisablePage )
      return rb.getString("DISABLE_SQL_TRACE");
    else
      return getConsumerDetailsBean(pageInfo).getHeader();
  }
  
  /*
   * Private methods
   * 
   */

  // lookup the appropriate RAC class based on the key
  private String lookupClassName(int pageKey)
  {
    // Maps each page key to a bean class name. Any key outside 4 to 7 gives null.
    switch(pageKey)
    {
      case(4): return "oracle.sysman.emo.rac.perform.cnsmr.RacServiceDetails";
      case(5): return "oracle.sysman.emo.rac.perform.cnsmr.RacSMDetails";
      case(6): return "oracle.sysman.emo.rac.perform.cnsmr.RacSMADetails";
      case(7): return "oracle.sysman.emo.rac.perform.cnsmr.RacClientDetails";
      default: return null;
    }
  }
  
  // get the aggregation admin page key for the given page key
  private int lookupAggrAdminKey(int pageKey)
  {
    switch (pageKey)
    {
      // Page key 4 maps to 11 and 5 maps to 12; any other key gives -1.
      case (4): return 11;
      case (5): return 12;
      default: return -1;
    }
  }
  
  // get the help topic for the general page
  protected String getGeneralHelpTopic(int pageKey)
  {
    switch (pageKey)
    {
      // Page keys 4 and 5 have their own general help topic; any other key gives "".
      case (4): return "oemdba_consens_top_consumers_top_services_detail_modules_page";
      case (5): return "oemdba_consens_top_consumers_top_modules_detail_actions_page";
      default: return "";
    }
  }
  
  // get the help topic for the activity page
  protected String getActivityHelpTopic(int pageKey)
  {
    switch (pageKey)
    {
      // Page keys 4 and 5 have their own activity help topic; any other key gives "".
      case (4): return "oemdba_consens_top_consumers_top_services_detail_modules_page";
      case (5): return "oemdba_consens_top_consumers_top_modules_detail_actions_page";
      default: return "";
    }
  }
  
  // get the help topic for the statistics page
  protected String getStatHelpTopic(int pageKey)
  {
    switch (pageKey)
    {
      // Page keys 4 to 7 each have their own statistics help topic; any other key gives "".
      case (4): return "oemdba_consens_top_consumers_top_services_detail_statistics_page";
      case (5): return "oemdba_consens_top_consumers_top_modules_detail_statistics_page";
      case (6): return "oemdba_consens_top_consumers_top_actions_detail_statistics_page";
      case (7): return "oemdba_consens_top_consumers_top_clients_detail_statistics_page";
      default: return "";
    }
  }
  
  // whether the page for the given key has a general tab
  private boolean hasGeneralTab(int pageKey)
  {
    // Only keys 4 and 5 have a general tab, and so only they have the general and activity tabs
    // and the top consumers data source.
    switch (pageKey)
    {
      case (4): return true;
      case (5): return true;
      case (6): return false;
      case (7): return false;
      default: return false;
    }
  }

  
  /**
   * Returns Navigator Path for the current page.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    //Get the navigator path linking to the target home page.
    
    HttpServletRequest request = pageInfo.getServletRequest();
    String target = request.getParameter("target");
    String type = request.getParameter("type");

    // A missing cluster name property becomes "" so that the link factory always gets a string.
    String cluster = RacTargetUtil.getPropValue(pageInfo,target,type,"ClusterName");
    if( cluster == null) cluster = "";
    Vector links = new Vector();
    // The target links come first and the consumer links are appended after them, so the order in
    // the vector is the path order.
    RacLinkFactory.addTargetLinks( pageInfo.getServletContext(), request, cluster, target, 2, links );
    addTopLink(pageInfo, target, links);
    // The vector is copied into an array of exactly its size.
    Link path[] = new Link[links.size()];

    links.copyInto(path);

    return path;
  }
  
  /**
   * Adds the consumer detail links, and any SQL trace link, to the navigator path.
   */
  public void addTopLink(PageInfo pageInfo, String dbName, Vector links)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(TopConsumersMsg.class.getName(), request);
    // This localized label replaces any consumer name that is null or blank after the fallback
    // below.
    String UNNAMED_STR = rb.getString("UNNAMED");

    String event = request.getParameter("event");

    String service = request.getParameter("service");
    String module = request.getParameter("module");
    String action = request.getParameter("action");
    String client = request.getParameter("client");

    String pageKey = request.getParameter("pageKey");
    
    // The bean is fetched lazily, at most once, and only when some parameter is missing.
    RacConsumerDetails bean = null;
    
    if (service == null)
    {
      bean = getConsumerDetailsBean(pageInfo);
      service = bean.getService();
    }

    if (service == null || service.trim().equals(""))
      service = UNNAMED_STR;
    
    
    if (module == null)
    {
      if (bean == null) bean = getConsumerDetailsBean(pageInfo);
      module = bean.getModule();
    } 
    if (module == null || module.trim().equals(""))
      module = UNNAMED_STR;
    
    
    if (action == null)
    {
      if (bean == null) bean = getConsumerDetailsBean(pageInfo);
      action = bean.getAction();
    } 
    if (action == null || action.trim().equals(""))
      action = UNNAMED_STR;
    
    
    if (client == null)
    {
      if (bean == null) bean = getConsumerDetailsBean(pageInfo);
      client = bean.getClient();
    } 
    if (client == null || client.trim().equals(""))
      client = UNNAMED_STR;


    if (pageKey == null)
    {
      if (bean == null) bean = getConsumerDetailsBean(pageInfo);
      pageKey = bean.getPageKey();
    } 

    
    // A pageKey that is null or cannot be parsed counts as 4. Each deeper key adds more ancestor
    // links; for example, 6 adds the top SMA list, then the service, SM and SMA detail links.
    switch(getPageKeyInt(pageKey))
    {
    case (4):
      RacLinkFactory.addRacTopServicesLink(request, links);
      RacLinkFactory.addRacServiceDetailsLink(request, links, service);
      break;
    case (5):
      RacLinkFactory.addRacTopSMLink(request, links);
      RacLinkFactory.addRacServiceDetailsLink(request, links, service);
      RacLinkFactory.addRacSMDetailsLink(request, links, service, module);
      break;
    case (6):
      RacLinkFactory.addRacTopSMALink(request, links);
      RacLinkFactory.addRacServiceDetailsLink(request, links, service);
      RacLinkFactory.addRacSMDetailsLink(request, links, service, module);
      RacLinkFactory.addRacSMADetailsLink(request, links, service, module, action);
      break;      
    case (7):
      RacLinkFactory.addRacTopClientsLink(request, links);
      RacLinkFactory.addRacClientDetailsLink(request, links, client);
      
      break;
    }

    // With no event, the trace link depends on the flags left by earlier handling. An explicit
    // trace event picks the link directly.
    if(event == null)
    {
      if (isEnablePage)
        RacLinkFactory.addRacEnableSQLTraceLink(request, links);
      else if (isDisablePage)
        RacLinkFactory.addRacDisableSQLTraceLink(request, links);
        
    }
    else if (event.equals("enableSQLTrace"))
    {
      RacLinkFactory.addRacEnableSQLTraceLink(request, links);
    }
    else if (event.equals("disableSQLTrace"))
    {
      RacLinkFactory.addRacDisableSQLTraceLink(request, links);
    }
    else if( event.equals("viewSQLTraceFile"))
    {
      // The view trace file entry is built here with an empty destination and a localized label.
      Link tmpLink = new Link();
      tmpLink.setName("viewsqltracefile");
      tmpLink.setDestination("");
      tmpLink.setText( rb.getString( "VIEW_SQL_TRACE_FILE" ) );
      links.addElement(tmpLink);
    }
  }
  
  private int getPageKeyInt(String pageKey)
  {
    int pageKeyInt;
    try
    {
      pageKeyInt = Integer.parseInt(pageKey);
    }
    catch (Exception e)
    {
      // Any parse failure, including a null pageKey, defaults to 4.
      pageKeyInt = 4;
    }
    return pageKeyInt;
  }
  
  public static Vector updateChartData( RenderingContext ctx, EmChartBean chart)
  {
    // Static pass-throughs, so code that refers to this controller can reach the activity
    // controller's chart helpers.
    return RacConsumerActivityController.updateChartData(ctx, chart);
  }
  
  public static void updateChartdata(ServletContext context, HttpServletRequest request, RacConsumerActivity consActivityBean)
  {
    RacConsumerActivityController.updateChartdata(context, request, consActivityBean);
  }
}
