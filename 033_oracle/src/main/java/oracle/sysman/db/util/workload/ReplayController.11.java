package oracle.sysman.db.util.workload;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.sysman.db.adm.inst.SimpleProcessThread;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.smap.SitemapConstants;
import oracle.sysman.emo.util.workload.CaptureReplayBaseBean;
import oracle.sysman.emo.util.workload.CapturedWorkloadBean;
import oracle.sysman.emo.util.workload.DbReplayTaskBean;
import oracle.sysman.emo.util.workload.DbReplayTrialBean;
import oracle.sysman.emo.util.workload.DbReplayWorkloadBean;
import oracle.sysman.emo.util.workload.ReplayBean;
import oracle.sysman.emo.util.workload.ReplayClientHostsDataSource;
import oracle.sysman.emo.util.workload.ReplayConstants;
import oracle.sysman.emo.util.workload.ReplayInfoConnectionsUIDataSource;
import oracle.sysman.emo.util.workload.ReplayInfoParametersUIDataSource;
import oracle.sysman.emo.util.workload.ReplayedWorkloadBean;
import oracle.sysman.emo.util.workload.ReportBean;

/**
 * This controller is for replay tab/console pages
 */
public class ReplayController extends CaptureReplayBaseController implements ReplayConstants
{
  //==========================================================================
  //Static fields and initializers
  //==========================================================================
  private static final Logger s_logger = Logger.getLogger("db.util.workload");

  private static final int[] s_trainPages =
  {269, 270, 271, 275, 276, 277, 278, 279};

  //==========================================================================
  //Private methods
  //==========================================================================

  private void setReplayInfoTabsLinks(PageInfo pageInfo, String pageName, String event) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    HashMap properties = new HashMap();
    properties.put("pageName", pageName);
    properties.put("event", event);
    String baseURL = URLUtil.getURL(request.getRequestURI(), properties);
    baseURL = ParamUtil.appendParams(baseURL, "target,type,cancelURL", request);

    // The tab indices 0 to 4 must match the order of the tabs: statistics, connections,
    // parameters, filters and report.
    ReplayBean bean = (ReplayBean) getBean(pageInfo);

    // The map is reused, so it is cleared each time to keep only one tab index in each URL.
    properties.clear();
    properties.put("replayInfoTabsSelectedIndex", "0");
    bean.setReplayInfoStatisticsDest(ParamUtil.appendParams(baseURL, properties));

    properties.clear();
    properties.put("replayInfoTabsSelectedIndex", "1");
    bean.setReplayInfoConnectionsDest(ParamUtil.appendParams(baseURL, properties));

    properties.clear();
    properties.put("replayInfoTabsSelectedIndex", "2");
    bean.setReplayInfoParametersDest(ParamUtil.appendParams(baseURL, properties));

    properties.clear();
    properties.put("replayInfoTabsSelectedIndex", "3");
    bean.setReplayInfoFiltersDest(ParamUtil.appendParams(baseURL, properties));

    properties.clear();
    properties.put("replayInfoTabsSelectedIndex", "4");
    bean.setReplayInfoReportDest(ParamUtil.appendParams(baseURL, properties));
  }

  /**
   * @return database link list url
   */
  private String getDatabaseLinksDest(PageInfo pageInfo) 
  {
    Map props = new HashMap();
    props.clear();
    props.put("event", "search");
    props.put("otype", "DATABASE_LINK");
    props.put("schemaName", "");
    props.put("pageNum", SitemapConstants.SCHEMA_STR);

    HttpServletRequest request = pageInfo.getServletRequest();
    String baseURL = URLUtil.getURL(request.getContextPath()
        + "/console/database/databaseObjectsSearch", props);
    return ParamUtil.appendParams(baseURL, "target,type", request);
  }

  private String getDirectoryObjectsDest(PageInfo pageInfo) 
  {
    Map props = new HashMap();
    props.clear();
    props.put("event", "search");
    props.put("otype", "DIRECTORY_OBJECT");
    props.put("pageNum", SitemapConstants.SCHEMA_STR);

    HttpServletRequest request = pageInfo.getServletRequest();
    String baseURL = URLUtil.getURL(request.getContextPath()
        + "/console/database/databaseObjectsSearch", props);
    return ParamUtil.appendParams(baseURL, "target,type", request);
  }

  private String getStreamsDest(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String baseURL = URLUtil
        .getURL(request.getContextPath() + "/console/database/dist/streams/streamsOverview", null);
    return ParamUtil.appendParams(baseURL, "target,type", request);
  }

  /**
   * Invoke JSP to confirm importing AWR data
   */
  private String confirmImportAwr(PageInfo pageInfo, int reportType) throws ServletException,
      IOException 
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String baseURL = URLUtil.getURL(request.getContextPath() + 
                   "/console/database/workload/replay",
                   null);
    baseURL = ParamUtil.appendParams(baseURL, "target,type,pageName,cancelURL", request);

    ReplayedWorkloadBean replayedWorkloadBean = (ReplayedWorkloadBean) getReplayedWorkloadBean(pageInfo);
    HashMap properties = new HashMap();
    properties.put("event", "viewReplayDetails");
    // The return link reopens the details page of the replayed workload currently in the bean.
    properties.put("replayId", String.valueOf(replayedWorkloadBean.getId()));
    String returnURL = ParamUtil.appendParams(baseURL, properties);

    properties.clear();
    properties.put("reportType", String.valueOf(reportType));
    properties.put("returnURL", returnURL);
    String forwardURL = ParamUtil.appendParams(getSelectSchemaBaseURL(pageInfo), properties);
    
    ReportBean reportBean = (ReportBean) getReportBean(pageInfo);
    
    // Called before the confirmation page is rendered, so the report bean reflects an import left
    // incomplete for this report type.
    reportBean.updateIfAwrImportIncomplete(reportType);
    
    request.setAttribute("returnURL", returnURL);
    request.setAttribute("forwardURL", forwardURL);

    ResourceBundle resourceBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request
        .getLocale());
    CaptureReplayBaseBean bean = (CaptureReplayBaseBean) getBean(pageInfo);
    bean.getPageHeader(resourceBundle, "IMPORT_AWR_DATA");
    // Cleared so that the confirmation page uses the header set above rather than a previous
    // title.
    bean.setPageTitleId(null);

    return "/database/workload/confirmImportAwr";
  }

  /**
   * Invoke JSP to confirm exporting AWR data
   */
  private String confirmExportAwr(PageInfo pageInfo, String returnURL, String forwardURL)
      throws ServletException, IOException 
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    request.setAttribute("returnURL", returnURL);
    request.setAttribute("forwardURL", forwardURL);

    ResourceBundle resourceBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request
        .getLocale());
    CaptureReplayBaseBean bean = (CaptureReplayBaseBean) getBean(pageInfo);
    bean.getPageHeader(resourceBundle, "EXPORT_AWR_DATA");
    bean.setPageTitleId(null);

    return "/database/workload/confirmExportAwr";
  }

  private void forwardStsCompareReport(PageInfo pageInfo, String forwardUrl) 
  {
    // With no target URL, nothing is forwarded and the session is left unchanged.
    if (forwardUrl == null)
    {
      return;
    }
    HttpServletRequest request = pageInfo.getServletRequest();

    ReplayBean replayBean = (ReplayBean) getBean(pageInfo);

    HashMap<String, String> properties = new HashMap<String, String>();
    properties.put("event", "viewReplayDetails");
    // The return link reopens the current replay's details page, carrying over target, type,
    // replayId, pageName and cancelURL from this request.
    String returnUrl = URLUtil.getURL(request.getRequestURI(), properties);
    returnUrl = ParamUtil.appendParams(returnUrl, "target,type,replayId,pageName,cancelURL",
        request);

    setPageForward(pageInfo, new PageForward(forwardUrl, true));

    HttpSession session = request.getSession();
    // Stored in the session rather than the request, because the forwarded page reads them on a
    // later request.
    session.setAttribute("spiaSourceURL", returnUrl);
    session.setAttribute("spiaSourceLabel", replayBean.getViewReplayDetailsPageHeader());
  }

  /**
   * Maps a train page sequence number to its page index
   */
  protected int getTrainPageIndex(int pageSequence) 
  {
    // Sequences are 1-based and valid from 1 to the length of s_trainPages. Anything outside that
    // range falls back to the first entry.
    int pageNameIndex = 269;
    if (1 <= pageSequence && pageSequence <= s_trainPages.length)
    {
      pageNameIndex = s_trainPages[pageSequence - 1];
    }

    return pageNameIndex;
  }

  /**
   * Override populatePageSegmentBeans() from CaptureReplayBaseController.
   */
  protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache) 
  {

    CaptureReplayBaseBean bean = (CaptureReplayBaseBean) getBean(request);

    populateCredsPageSegmentBeans(bean, request);
  }

  /**
   * @param pageInfo
   * @param targetName
   * @param targetType
   * @return a url to re-display ReplayDetails page
   */
  private String getReturnUrl(PageInfo pageInfo, String targetName, String targetType) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = request.getParameter("pageName");
    HashMap propMap = new HashMap();
    propMap.put("event", "callback");
    propMap.put("pageName", pageName);
    String baseURL = URLUtil.getURL(request.getRequestURI(), propMap);
    // The cancel link goes back through the callback event for the same page.
    String cancelURL = ParamUtil.appendParams(baseURL, "target,type", request);

    propMap.clear();
    propMap.put("target", targetName);
    propMap.put("type", targetType);
    propMap.put("event", "viewReplayDetails");
    propMap.put("pageName", pageName);
    propMap.put("cancelURL", cancelURL);
    // This URL is relative, with no context path, unlike the deployment URL built below.
    String url = URLUtil.getURL("/console/database/workload/replay", propMap);

    return url;
  }

  /**
   * @param pageInfo
   * @param targetName
   * @param targetType
   * @return a url to the package deployment page.
   */
  private String getDeploymentRedirectUrl(PageInfo pageInfo, 
                                          String targetName, 
                                          String targetType) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ReplayBean replayBean = (ReplayBean) getBean(pageInfo);
    String featureName = replayBean.getViewReplayDetailsPageHeader();
    String returnUrl = getReturnUrl(pageInfo, targetName, targetType);

    String url = null;
    HashMap propMap = new HashMap();
    propMap.put("target", targetName);
    propMap.put("type", targetType);
    propMap.put("returnUrl", returnUrl);
    propMap.put("featureName", featureName);
    url = URLUtil.getURL(request.getContextPath() + "/faces/db-homepage-packageDeployment", propMap);

    return url;
  }

  //==========================================================================
  //Thread classes
  //==========================================================================
  /**
   * Estimate the number of replay clients in a background process
   */
  private class EstimateReplayClientsThread extends SimpleProcessThread {

    ReplayBean m_replayBean = null;

    EMConnection m_repCxn = null;

    /**
     * Constructor
     * 
     * @param replayBean
     *          the replay bean
     */
    EstimateReplayClientsThread(ReplayBean replayBean) 
    {
      super();
      m_replayBean = replayBean;
    }

    public void setRepositoryConnection(EMConnection repCxn) 
    {
      m_repCxn = repCxn;
    }

    protected String doRun() 
    {
      String errorMessage = null;

      EMConnection targetConn = getEMConnection();
      try 
      {

        // A missing connection or bean yields no error message. The finally block still closes
        // both connections.
        if (targetConn == null || m_replayBean == null)
        {
          return null;
        }

        if (m_replayBean.isFromTestConsole()) 
        {
          
          ReplayClientHostsDataSource clientHosts = m_replayBean.getReplayClientHostsDataSource();
          
          // Saved so that a failed capture does not leave partial or -1 counts visible.
          int previousClientCount = clientHosts.getEstimatedClientCount();
          int previousCpuCount = clientHosts.getEstimatedCpuCount();
          
          int totalClientCount = 0;
          int totalCpuCount = 0;
          
          int clientCount = 0;
          int cpuCount = 0;
          
          int workloadScaleUpMultiplier = 1;
          
              //We need to go through all the captures for this trial,
              //estimate the number of replay clients for each capture separately,
              //and add scaled-up client count and cpu count of all captures up.
              //
              //In case of an error, reset the original values of estimated client count 
              //and CPU count.
          boolean reset = false;
          try
          {
            // Each capture is estimated on its own; the scaled-up results are then summed across
            // all captures of this trial.
            for (DbReplayWorkloadBean workload : m_replayBean.getDbReplayWorkloadBeans())
            {
          // Set to -1 before each capture so that a capture whose estimate sets nothing fails the
          // check below instead of reusing the previous capture's numbers.
          clientHosts.setEstimatedClientCount(-1);
          clientHosts.setEstimatedCpuCount(-1);
         
          errorMessage = estimate(workload.getDirectoryObjectName(),
                                      workload.getCapturedWorkloadBean(), 
                          targetConn);
              if (errorMessage != null)
              {
                reset = true;
                break;
              }
              
              clientCount = clientHosts.getEstimatedClientCount();
              cpuCount = clientHosts.getEstimatedCpuCount();
              
              // Both counts must be at least 1. Anything less, including the -1 preset above,
              // aborts the whole sum. Example: capture A with 3 clients and 2 CPUs at multiplier
              // 2, plus capture B with 4 clients and 1 CPU at multiplier 1, gives 10 clients and 5
              // CPUs.
              if (clientCount >= 1 && cpuCount >= 1)
              {
                workloadScaleUpMultiplier = workload.getTotalScaleUpMultiplier();
                totalClientCount += clientCount * workloadScaleUpMultiplier;
                totalCpuCount += cpuCount * workloadScaleUpMultiplier;
              }
              else
              {
                reset = true;
                break;
              }
            }
          }
          finally
          {
            // Runs even if an estimate throws. On any abort, the values saved before the loop are
            // restored. The summed values are published only when both totals are positive. With
            // no workloads, the data source is left untouched.
            if (reset)
            {
              clientHosts.setEstimatedClientCount(previousClientCount);
              clientHosts.setEstimatedCpuCount(previousCpuCount);
            }
            else if (totalClientCount > 0 && totalCpuCount > 0)
            {
              clientHosts.setEstimatedClientCount(totalClientCount);
              clientHosts.setEstimatedCpuCount(totalCpuCount);
            }
          }
        }
        else 
        {
          errorMessage = estimate(m_replayBean.getReplayDirectory(), 
                                  m_replayBean.getCapturedWorkloadBean(), 
                      targetConn);
        }

      }
      finally 
      {
        // Both connections are closed here whatever the outcome, so the thread owns the target and
        // repository connections handed to it. They must not be used after this method runs.
        JDBCUtil.close(targetConn);
        setEMConnection(null);

        JDBCUtil.close(m_repCxn);
        m_repCxn = null;
      }

      return errorMessage;
    }
    
    private String estimate(String replayDirectory, 
                            CapturedWorkloadBean capture, 
                EMConnection targetConn) 
    {
      ReplayClientHostsDataSource clientHosts = m_replayBean.getReplayClientHostsDataSource();
      try 
      {
        // An SQL failure here becomes the returned error message. Failures while saving to the
        // repository below are only logged and do not fail the estimate.
        clientHosts.estimateClients(targetConn, replayDirectory);  
      }
      catch (SQLException sqle)
      {
        return sqle.getMessage();
      }

      // Without a repository connection, the estimate is still made but not persisted.
      if (m_repCxn != null) 
      {
        try 
        {
          capture.synchronizeLocation(m_repCxn);

          //save estimated client and CPU numbers in repository
          capture.saveAttribute(m_repCxn, "REPLAY_CLIENTS",
              clientHosts.getEstimatedClientCount());
          capture.saveAttribute(m_repCxn, "REPLAY_CPUS", 
                        clientHosts.getEstimatedCpuCount());
        }
        catch (SQLException sqlx)
        {
          s_logger.severe(sqlx.getMessage(), new Object[0]);
        }
      }
      
      return null;      
    }
  }

  /**
   * 
   * Prepares the database for replay in a background process.
   * 
   */
  private class PrepareReplayThread extends SimpleProcessThread 
  {

    ReplayInfoParametersUIDataSource m_parametersBean = null;

    ReplayInfoConnectionsUIDataSource m_connectionsBean = null;
    
    ReplayClientHostsDataSource m_clientHostsDataSource = null;

    /**
     * Constructor
     * 
     * @param replayBean
     *          the replay bean defines replay directory and name.
     */
    PrepareReplayThread(ReplayBean replayBean, 
                        ReplayInfoParametersUIDataSource parametersBean,
                        ReplayInfoConnectionsUIDataSource connectionsBean, 
                        ReplayClientHostsDataSource clientHostsDataSource) 
    {
      super();

      setBean(replayBean);
      m_parametersBean = parametersBean;
      m_connectionsBean = connectionsBean;
      m_clientHostsDataSource = clientHostsDataSource;
    }

    /**
     * @return an error message string.
     */
    public String doRun() 
    {
      String error = null;
      EMConnection dbCxn = getEMConnection();
      ReplayBean replayBean = (ReplayBean) getBean();
      // When a required input or the connection is missing, nothing is done to the database, and
      // the return value is null, the same as on success.
      if (replayBean.getReplayName() == null || replayBean.getPickDirectory() == null
          || m_parametersBean == null || m_connectionsBean == null || dbCxn == null) 
      {
        JDBCUtil.close(dbCxn);
        return error;
      }

      try 
      {
        String synchronization = (String) m_parametersBean.getDataAt(
            "synchronization", 2);
        int connectTimeScale = Integer.parseInt((String) m_parametersBean.getDataAt(
            "connect_time_scale", 2));
        int thinkTimeScale = Integer.parseInt((String) m_parametersBean.getDataAt(
            "think_time_scale", 2));
        boolean thinkTimeAutoCorrect = Boolean.valueOf(
            (String) m_parametersBean.getDataAt("think_time_auto_correct",
                2)).booleanValue();

        // Any existing replay with the same name is deleted first, so that initializing under that
        // name starts from a clean record.
        int replayId = ReplayBean.getReplayIdByName(dbCxn, replayBean.getReplayName());
        if (replayId > 0)
        {
          ReplayBean.deleteReplayInfo(dbCxn, replayId);
        }
        if (replayBean.isConsolidatedReplay())
        {
          String scheduleName = createReplaySchedule();
          ReplayBean.initializeConsolidatedReplay(dbCxn, replayBean.getReplayName(), scheduleName);
        }
        else
        {
          ReplayBean.initializeReplay(dbCxn, replayBean.getReplayName(), replayBean
              .getPickDirectory());
        }
        if (replayBean.isFromTestConsole())
        {
          // Set after initialization and before prepareReplay, so that it applies to this replay.
          ReplayBean.setAdvancedParameter(dbCxn, "_AUTO_AWR_EXPORT", false);
        }
        // Only a consolidated replay looks up its new id, so that connection mappings are reloaded
        // from the database. Passing -1 skips that reload and uses the mappings already held in
        // the bean.
        if (replayBean.isConsolidatedReplay())
        {
          replayId = ReplayBean.getReplayIdByName(dbCxn, replayBean.getReplayName());
        }
        else
        {
          replayId = -1;
        }
        // Mappings must be set before prepareReplay is called.
        setConnectionMappings(replayId);
        ReplayBean.prepareReplay(dbCxn, synchronization, connectTimeScale, thinkTimeScale,
            thinkTimeAutoCorrect, replayBean.isCreateSts(), replayBean.isConsolidatedReplay());
        
        // Reached only if preparation raised no SQLException, so clients are never started for a
        // replay that failed to prepare.
        if (m_clientHostsDataSource != null)
        {
          m_clientHostsDataSource.startClients();
        }
      }
      catch (SQLException sqlx) 
      {
        error = sqlx.getMessage();
      }
      finally 
      {
        JDBCUtil.close(dbCxn);
      }

      return error;
    }

    private void setConnectionMappings(int replayId) throws SQLException 
    {
        
      // Only a positive id repopulates the connection data from the database.
      if (replayId > 0)
      {
        m_connectionsBean.setId(replayId);
        m_connectionsBean.populate(getEMConnection());
      }
    	
      m_connectionsBean.setMappings();            
      if (m_connectionsBean.getWorkloadBeans() == null 
    		  || m_connectionsBean.getWorkloadBeans().isEmpty())
      {
        setWorkloadConnectionMappings();
      }
      else
      {
        // Each workload is selected in turn so that its own rows are mapped. The user's selection
        // is then put back.
        String currentSelectedWorkload = m_connectionsBean.getSelectedWorkload();
        for (DbReplayWorkloadBean workload : m_connectionsBean.getWorkloadBeans())
        {
          m_connectionsBean.setSelectedWorkload(workload.getWorkloadName());
          setWorkloadConnectionMappings();
        }
        m_connectionsBean.setSelectedWorkload(currentSelectedWorkload);
      }
    }
    
    private void setWorkloadConnectionMappings() throws SQLException {

      ReplayBean replayBean = (ReplayBean) getBean();
      int count = m_connectionsBean.getRowCount();
      for (int i = 0; i < count; i++) 
      {
        // Columns used: 0 is the connection id, 2 is the client mapping, and 3 is the connection
        // mapping id. Both ids must be numeric strings, or parseInt throws NumberFormatException.
        if (replayBean.isConsolidatedReplay())
        {
          ReplayBean.setConsolidatedConnectionMapping(getEMConnection(), Integer
              .parseInt((String) m_connectionsBean.getValueAt(i, 0)),  // Connection ID
              (String) m_connectionsBean.getValueAt(i, 2),             // Client mapping
              Integer.parseInt((String) m_connectionsBean.getValueAt(i, 3))); // Connection mapping ID
        }
        else
        {
          ReplayBean.setConnectionMapping(getEMConnection(), Integer
              .parseInt((String) m_connectionsBean.getValueAt(i, 0)), (String) m_connectionsBean
              .getValueAt(i, 2));
        }
      }
    }
    
    private String createReplaySchedule() throws SQLException 
    {
      ReplayBean replayBean = (ReplayBean) getBean();
      DbReplayTrialBean trialBean = replayBean.getDbReplayTrialBean();
      DbReplayTaskBean taskBean = trialBean.getDbReplayTaskBean();
      String schedule = taskBean.getScheduleName();
      
      EMConnection conn = getEMConnection();
      // Any schedule of the same name is removed first, so that beginning it again starts empty.
      if (ReplayBean.replayScheduleExists(conn, schedule))
      {
        ReplayBean.removeReplaySchedule(conn, schedule);
      }
      ReplayBean.beginReplaySchedule(conn, schedule);
      
      Set<DbReplayWorkloadBean> workloadSet = taskBean.getWorkloadSet();
      for (DbReplayWorkloadBean workload : workloadSet)
      {
        List<DbReplayWorkloadBean.ScheduleInstance> scheduleInstances = workload.getScheduleInstances();
        for (DbReplayWorkloadBean.ScheduleInstance scheduleInstance : scheduleInstances)
        {
          // One schedule capture is added per scale-up multiplier. For example, a multiplier of 3
          // adds the same capture three times at the same offset and records three ids. A
          // multiplier of 0 or less adds nothing.
          for (int i = 0; i < scheduleInstance.getScaleUpMultiplier(); i++)
          {
            int scheduleCaptureId = ReplayBean.addScheduleCapture(conn, 
                                                            workload.getDirectoryObjectName(), 
                                                            scheduleInstance.getOffsetInSecs(), 
                                                            false, false, false, 
                                                            scheduleInstance.getQueryOnly());
            scheduleInstance.getScheduleCaptureIds().add(Integer.valueOf(scheduleCaptureId));
          }
        }
      }
      
      // Must follow every addScheduleCapture call to close the schedule begun above. An exception
      // before this point leaves it open.
      ReplayBean.endReplaySchedule(conn);

      return schedule;
    }
  }
}
