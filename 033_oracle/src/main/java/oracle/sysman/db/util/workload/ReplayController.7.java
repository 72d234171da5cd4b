package oracle.sysman.db.util.workload;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.inst.SimpleProcessBean;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.db.rsc.workload.CaptureMsg;
import oracle.sysman.db.rsc.workload.ReplayMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.workload.CaptureReplayBaseBean;
import oracle.sysman.emo.util.workload.GroupedReplayDivergenceUIDataSource;
import oracle.sysman.emo.util.workload.ReplayBean;
import oracle.sysman.emo.util.workload.ReplayClientHostsConfigUIDataSource;
import oracle.sysman.emo.util.workload.ReplayClientHostsUIDataSource;
import oracle.sysman.emo.util.workload.ReplayConstants;
import oracle.sysman.emo.util.workload.ReplayDivergingStatement;
import oracle.sysman.emo.util.workload.ReplayDivergingStatementsUIDataSource;
import oracle.sysman.emo.util.workload.ReplayInfoConnectionsUIDataSource;
import oracle.sysman.emo.util.workload.ReplayInfoParametersUIDataSource;
import oracle.sysman.emo.util.workload.ReplayedWorkloadBean;
import oracle.sysman.emo.util.workload.ReplaysUIDataSource;
import oracle.sysman.emo.util.workload.WorkloadFiltersUIDataSource;

public class ReplayController extends CaptureReplayBaseController implements ReplayConstants
{
  /**
   * Action handler. Retrieves and populates the UI data source for the replay client hosts
   * selection page, as a search operation was submitted that will fill the data source table with
   * filtered results.
   * 
   * @param inParams  The parameters, which may include filters over the list of client hosts to
   *                  be selected
   * @return The pageName from the request
   */
  protected String handleSubmitClientHostsSearch(PageInfo inParams)
  {
    HttpServletRequest   request                   = inParams.getServletRequest();
    String               pageName                  = request.getParameter("pageName");
    Hashtable            errors                    = onSubmitForm(inParams);
    if ((errors == null) || errors.isEmpty())
    {
      ReplayClientHostsUIDataSource replayClientHostsSelectionBean = (ReplayClientHostsUIDataSource)
        getReplayClientHostsSelectionBean(inParams);
      try
      {
        replayClientHostsSelectionBean.populate(inParams);
      }
      catch (SQLException sqle)
      {
        // onSubmitForm may return null, so the table is created only when needed to carry the SQL
        // message.
        if (errors == null)
        {
          errors = new Hashtable();
        }
        errors.put("mainText", sqle.getMessage());
        setMessage(request, "error", errors);
      }
    }
    return pageName;
  }

  /**
   * Action handler. Adds the current selections to the selected client hosts and marks the
   * request as applied.
   * 
   * @param inParams  The pageInfo object
   * @return The pageName from the request
   */
  protected String handleSubmitClientHostsSelection(PageInfo inParams)
  {
    HttpServletRequest   request                   = inParams.getServletRequest();
    String               pageName                  = request.getParameter("pageName");
    Hashtable            errors                    = onSubmitForm(inParams);
    if ((errors == null) || errors.isEmpty())
    {
      ReplayClientHostsUIDataSource replayClientHostsSelectionBean = (ReplayClientHostsUIDataSource)
        getReplayClientHostsSelectionBean(inParams);
      replayClientHostsSelectionBean.addSelections();
      // The "applied" attribute tells the view that the selection was taken into the selected
      // hosts.
      request.setAttribute("applied", Boolean.TRUE);
    }
    return pageName;
  }

  /**
   * Action handler. Applies the client host configuration, either to all hosts or to the selected
   * ones.
   * <p>
   * A database user name of SYS is rejected. When applying to all, or when more than one target is
   * configured, at least one row has to be selected.
   * 
   * @param inParams    The parameters which include the param named applyAll
   * @return The pageName from the request
   */
  protected String handleApplyToClientHosts(PageInfo inParams)
  {
    HttpServletRequest   request                   = inParams.getServletRequest();
    String               pageName                  = request.getParameter("pageName");
    Hashtable            errors                    = null;
    ResourceBundle       bundle                    = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());
    ReplayClientHostsConfigUIDataSource replayClientHostsConfigBean =
      (ReplayClientHostsConfigUIDataSource) getReplayClientHostsConfigBean(inParams);
      
    // Verify that the DB username is not SYS before going any further.
    String dbUserName = request.getParameter(replayClientHostsConfigBean.getDbUserNameKey());
    // SYS is checked before the normal form validation, case-insensitively, so "SYS" or "Sys" are
    // rejected as well; when it is rejected, onSubmitForm never runs.
    if ("sys".equalsIgnoreCase(dbUserName))
    {
      String msg = bundle.getString("DB_USERNAME_NOT_ALLOWED");
      msg = MessageFormat.format(msg, new Object[] { dbUserName });
      errors = new Hashtable();
      errors.put("mainText", msg);
      setMessage(request, "error", errors);
    }
    else
    {
      errors = onSubmitForm(inParams);
    }
      
    if ((errors == null) || errors.isEmpty())
    {
      String parameter = request.getParameter("applyAll");
      boolean applyAll = Boolean.TRUE.equals(Boolean.valueOf(parameter));
      if (errors == null) errors = new Hashtable();
      // With a single target and applyAll false, nothing is applied here, yet the confirmation
      // message is still shown.
      if (applyAll || !replayClientHostsConfigBean.isSingleTarget())
      {
        if (!replayClientHostsConfigBean.isAnySelected())
        {
          errors.put("mainText", bundle.getString("NO_ROW_SELECTED"));
          setMessage(request, "error", errors);
          // Returns early so the confirmation below is not shown when nothing was selected.
          return pageName;
        }
        replayClientHostsConfigBean.apply(applyAll);
      }
      errors.put("mainText", bundle.getString("CHANGES_APPLIED"));
      setMessage(request, "confirmation", errors);
      request.setAttribute("applied", Boolean.TRUE);
    }
    return pageName;
  }


  /**
   * Action handler. If no row is selected, just display page. If a row is selected, set up a pop up
   * window with the replay client output.
   * 
   * @param inParams    The parameters, which may include the chosen row
   * @return The replay client output page, or the pageName from the request
   */
  protected String handleViewReplayClientOutput(PageInfo inParams)
  {
    HttpServletRequest   request  = inParams.getServletRequest();
    String      chosenRow  = request.getParameter("chosenRow");
    
    // With no chosen row, the output page itself is returned and no pop-up is set up.
    if (chosenRow == null)
    {
      String pageName = "/database/workload/replayClientOutput";
      return pageName;      
    }
      
    String               pageName                  = request.getParameter("pageName");
    Hashtable            errors                    = onSubmitForm(inParams);
    
    if ((errors == null) || errors.isEmpty())
    {

      Map          properties = null;
      String       url        = null;

      // Create the redirect URL.
      properties = new HashMap();
      properties.put("event", "viewReplayClientOutput");

      // Append the existing parameters
      url = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), properties), "target,type", request);
      request.setAttribute("popUpUrl", getNoAdfWrapperUrl(url));
      
      // Create the pop up window parameters
      request.setAttribute("popUpOptions", "width:750,height:550");
    }
    return pageName;
  }  

   
  /**
   * Helper method to return the completed replay with the latest start time.
   * 
   * @param inParams           The pageInfo object
   * @param replayHistoryBean  The replay history data source
   * @return The latest completed replay, or null if there is none
   */
  private ReplayedWorkloadBean getSelectedReplay(PageInfo inParams, ReplaysUIDataSource replayHistoryBean)
  {
    // Keyed by start time, so the map's last key is the latest completed replay; two completed
    // replays with equal start times keep only the one seen later in the table.
    TreeMap          startTimeToReplay = new TreeMap();
    ReplayedWorkloadBean replay = null;
    for (int replayI = 0; replayI < replayHistoryBean.getRowCount(); replayI++)
    {
      // Column 11 of the replay history table holds the ReplayedWorkloadBean itself; rows with any
      // status other than COMPLETED are ignored.
      replay = (ReplayedWorkloadBean) replayHistoryBean.getDataAt(replayI, 11);
      if ("COMPLETED".equals(replay.getStatus()))
      {
        startTimeToReplay.put(replay.getStartTime(), replay);
      }
    }
    // An empty table, or one with no completed replay, yields null rather than an exception from
    // lastKey().
    return startTimeToReplay.isEmpty() ? null : (ReplayedWorkloadBean) startTimeToReplay.get(startTimeToReplay.lastKey());
  }
  
  /**
   * Action handler. query the divergence details (if any) and go to the details page. Depending on
   * the group selection and the presence or absence of the group-related filters, one of the grouped
   * divergence or the non-grouped divergence data sources will be populated and displayed.
   * 
   * @param pageInfo    The parameters, which may include filters over the list of divergence
   *                    details for the selected replay, and which may include the group-by selection
   * @return The divergence details page, or null if the form had errors
   */
  protected String handleQueryDivergenceDetails(PageInfo pageInfo) throws ServletException, IOException
  {    
    HttpServletRequest   request           = pageInfo.getServletRequest();
    Hashtable            errors            = onSubmitForm(pageInfo);
    String               pageName          = null;
    
    int replayId = -1;
    
    ReplayBean replayBean = (ReplayBean)getBean(pageInfo);
    
    if (replayBean.isFromTestConsole())
    {
      try
      {
        // The id is looked up by replay name here; if the lookup fails, the error is recorded and
        // the bean receives -1, and the errors skip the query below.
        replayId = ReplayBean.getReplayIdByName(replayBean.getTargetConnection(), replayBean.getReplayName());
      }
      catch( SQLException e)
      {
        if (errors == null) errors = new Hashtable();
        errors.put("mainText", e.getMessage());
        setMessage(request, "error", errors);
      }
      replayBean.setReplayId(replayId);
    }
    
    if ((errors == null) || errors.isEmpty())
    {
      try
      {
        String  groupBy    = request.getParameter("divergenceGroupBy");
        // A missing, empty or "none" group-by selects the non-grouped data source; any value not
        // matched below keeps grouping on with no filter check.
        boolean useGrouping = (groupBy != null) && (groupBy.length() > 0) && !"none".equals(groupBy);

        if (useGrouping)
        {
          if ("errorObserved".equals(groupBy))
          {
            // Switch to non-grouping if filter still exists

            String filter = request.getParameter("divergenceFilterByErrorObserved");
            useGrouping = (filter == null) || (filter.length() == 0);
          }
          else if ("sqlId".equals(groupBy))
          {
            // Switch to non-grouping if filter still exists

            String filter = request.getParameter("divergenceFilterBySqlId");
            useGrouping = (filter == null) || (filter.length() == 0);
          }
          else if ("session".equals(groupBy))
          {
            // Switch to non-grouping only if both filters still exist

            String filter = request.getParameter("divergenceFilterBySessionId");
            useGrouping = (filter == null) || (filter.length() == 0);

            filter = request.getParameter("divergenceFilterBySessionSerialNum");
            // The OR means grouping survives when either session filter is empty, so only when
            // both the session id and the serial number filters are set does the page fall back to
            // the non-grouped list.
            useGrouping |= (filter == null) || (filter.length() == 0);
          }
          else if ("service".equals(groupBy))
          {
            // Switch to non-grouping if filter still exists

            String filter = request.getParameter("divergenceFilterByService");
            useGrouping = (filter == null) || (filter.length() == 0);
          }
          else if ("module".equals(groupBy))
          {
            // Switch to non-grouping if filter still exists

            String filter = request.getParameter("divergenceFilterByModule");
            useGrouping = (filter == null) || (filter.length() == 0);
          }
          else if ("action".equals(groupBy))
          {
            // Switch to non-grouping if filter still exists

            String filter = request.getParameter("divergenceFilterByAction");
            useGrouping = (filter == null) || (filter.length() == 0);
          }
        }

        // Created before the populate calls because setPropertiesFromRequest writes conversion
        // errors into this table and the SQL catch block puts its message into it.
        if (errors == null) errors = new Hashtable();

        if (useGrouping)
        {
          GroupedReplayDivergenceUIDataSource groupedDivergers = getGroupedReplayDivergenceBean(pageInfo);
          // Reset before copying the request properties so filters from an earlier query do not
          // carry over into this one.
          groupedDivergers.reset();
          BeanUtils.setPropertiesFromRequest(groupedDivergers, request, errors);
          groupedDivergers.populate(pageInfo);
        }
        else
        {
          ReplayDivergingStatementsUIDataSource nonGroupedDivergers = getReplayDivergingStatementsBean(pageInfo);
          nonGroupedDivergers.reset();
          BeanUtils.setPropertiesFromRequest(nonGroupedDivergers, request, errors);
          nonGroupedDivergers.populate(pageInfo);
        }
      }
      catch (SQLException sqlx)
      {
        errors.put("mainText", sqlx.getMessage());
        setMessage(request, "error", errors);
      }
      finally
      {
        // Set in finally so the details page is shown even after a SQL failure, with the error
        // message placed on the request; when the form itself had errors, pageName stays null.
        pageName = "/database/workload/replayDivergenceDetails";
      }
    }

    return pageName;
  }
  
  /**
   * Action handler - Create a popup window for a diverging statement.
   * 
   * @param pageInfo   The pageInfo
   * @return The pageName from the request
   */
  protected String handleViewDivergingStatement(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest   request   = pageInfo.getServletRequest();
    Hashtable            errors    = onSubmitForm(pageInfo);
    String               pageName  = request.getParameter("pageName");
    
    if ((errors == null) || errors.isEmpty())
    {
      try
      {        
        // A missing or non-numeric replayId or callCounter makes Integer.valueOf throw
        // NumberFormatException, which the SQL handler below does not catch.
        int    replayId    = Integer.valueOf(request.getParameter("replayId"));
        String streamId    = request.getParameter("streamId");
        int    callCounter = Integer.valueOf(request.getParameter("callCounter"));
        
        ReplayDivergingStatement diverger = _getDivergingStatement(pageInfo, replayId, streamId, callCounter);
        diverger.populate(pageInfo);

        HashMap props = new HashMap();
        props.put("event", "callback");
        props.put("callback", "viewDivergingStatement");
        props.put("pageName", "/database/workload/replayDivergingStatement");
        request.setAttribute("popUpUrl", 
          getNoAdfWrapperUrl(ParamUtil.appendParams(ParamUtil.appendParams(request.getContextPath() + 
              "/console/database/workload/replay", "target,type,replayId,streamId,callCounter", request), props)));
  
        // Create the pop up window name.
        props.clear();
        props.put("replayId", Integer.toString(diverger.getReplayId()));
        props.put("streamId", diverger.getStreamId());
        props.put("callCounter", Integer.toString(diverger.getCallCounter()));
        // The window name is built from the statement's replay id, stream id and call counter, so
        // opening the same statement again targets the same pop-up window.
        request.setAttribute("popUpWindow", ReplayDivergingStatement.getDivergingStatementWindowName(props));
        request.setAttribute("popUpOptions", "height=750,width=750");
        
      }
      catch (SQLException sqlx)
      {
        if (errors == null)
        {
          errors = new Hashtable();
        }
        errors.put("mainText", sqlx.getMessage());
        setMessage(request, "error", errors);
      }
    }
    return pageName;
  }
  
  /**
   * Get, create, or find ReplayDivergingStatement object in cache 
   * 
   * @param pageInfo     The pageInfo
   * @param replayId     The replay id
   * @param streamId     The stream id
   * @param callCounter  The call counter
   * @return The cached or newly created diverging statement
   */
  private ReplayDivergingStatement _getDivergingStatement(PageInfo pageInfo, int replayId, String streamId, int callCounter)
  {
    // Per-session cache of diverging statements, so reopening a statement does not query the
    // database again; a synchronized map is used because concurrent requests may share the cached
    // object.
    Map<String, ReplayDivergingStatement> divergingStatements = (Map<String, ReplayDivergingStatement>) getCachedObject(pageInfo, "divergingStatement");
    
    if (divergingStatements == null)
    {
      divergingStatements = Collections.synchronizedMap(new HashMap<String, ReplayDivergingStatement>());
      setCachedObject(pageInfo, "divergingStatement", divergingStatements);
    }
    
    String divergingStatementKey = _getDivergingStatementKey(replayId, streamId, callCounter);
    ReplayDivergingStatement diverger = divergingStatements.get(divergingStatementKey);
    
    if (diverger == null)
    {
      // Only a cache miss reaches the database; the result is stored even before populate runs.
      diverger = ((ReplayBean)getBean(pageInfo)).getDivergingStatement(replayId, streamId, callCounter);
      divergingStatements.put(divergingStatementKey, diverger);
    }
    
    return diverger;
  }
  
  /**
   * Return key used for hash map lookups
   * 
   * @param replayId     The replay id
   * @param streamId     The stream id
   * @param callCounter  The call counter
   * @return string
   */
  private static String _getDivergingStatementKey(int replayId, String streamId, int callCounter)
  {
    // Example: replay 12, stream "abc", call 7 gives "ReplayID:12,StreamID:abc,CallCounter:7". The
    // ids are turned into strings first so MessageFormat does not insert locale grouping
    // separators such as "1,234".
    return MessageFormat.format("ReplayID:{0},StreamID:{1},CallCounter:{2}", 
        new Object[]{String.valueOf(replayId), streamId, String.valueOf(callCounter)});
  }
  
  /**
   * Action handler. Updates the distribution of calls in visible rows
   * 
   * @param pageInfo  The parameters, which include the name of the source data source
   * @return The pageName from the request
   */
  protected String handleLoadVisibleDivergingCalls(PageInfo pageInfo) throws ServletException, IOException
  {    
    HttpServletRequest   request   = pageInfo.getServletRequest();
    Hashtable            errors    = onSubmitForm(pageInfo);
    String               pageName  = request.getParameter("pageName");
    
    if ((errors == null) || errors.isEmpty())
    {
      String            source = request.getParameter("source");
      TableUIDataSource bean    = (TableUIDataSource)getSourceObject(pageInfo, source);
      
      if (bean instanceof ReplayDivergingStatementsUIDataSource)
      {
        try
        {
          ((ReplayDivergingStatementsUIDataSource)bean).loadVisibleCalls(pageInfo);
        }
        catch (SQLException sqlx)
        {
          if (errors == null)
          {
            errors = new Hashtable();
          }
          errors.put("mainText", sqlx.getMessage());
          setMessage(request, "error", errors);
        }
      }
    }
    return pageName;
  }
  
  /**
   * Action handler. Waits for replay clients via checkWaitClients before forwarding back to the
   * test console replay home; returning null leaves navigation to the page forward.
   */
  protected String handleCancelToTestConsole(
      PageInfo pageInfo) throws ServletException, IOException
  {
    checkWaitClients(pageInfo);
    setPageForward(pageInfo, new PageForward(getTestConsoleReplayHomeUrl(pageInfo), true));
    return null;
  }

  /**
   * Action handler. Runs the replay option initialization in a background process and forwards to
   * the processing page, which returns to returnURL on either success or error.
   */
  protected String handleInitializeReplayOptions(PageInfo inParams) throws ServletException, IOException
  {
    HttpServletRequest   request   = inParams.getServletRequest();
    ReplayBean replayBean = (ReplayBean) getBean(inParams);
    
    InitializeReplayOptionsThread initializeReplayOptionsThread = 
      new InitializeReplayOptionsThread(replayBean, 
                                (ReplayInfoParametersUIDataSource) getReplayInfoParametersBean(inParams),
                                (ReplayInfoConnectionsUIDataSource) getReplayInfoConnectionsBean(inParams),
                                (WorkloadFiltersUIDataSource) getWorkloadFiltersBean(inParams));
    
    SimpleProcessBean processBean = new SimpleProcessBean(request.getLocale(), initializeReplayOptionsThread);
    
    replayBean.setProcessingId(processBean.getProcessId());
    
    String forwardUrl = request.getParameter("returnURL");
    
    ResourceBundle bundle = ResourceBundle.getBundle(ReplayMsg.class.getName(), request.getLocale());
    
    ResourceBundle wl_bundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), request.getLocale());
    processBean.setControllerDest(replayBean.getDestination());
    
    processBean.setSuccessURL(forwardUrl);
    processBean.setErrorURL(forwardUrl);
    
    // Set the Header and the processing step for the processBean.
    processBean.setTitle(replayBean.getPageHeader(bundle, "PREPARE_REPLAY_OPTIONS"));
    processBean.addStep(wl_bundle.getString("PROCESSING_PERIOD"));

    // Create a new connection.
    EMConnection newConnection = null;

    try
    {
      // The process gets its own connection, so it does not use the request's connection after
      // this request ends; if creation fails, the process is never started and the form page is
      // shown again with the error.
      newConnection = createEMConnection(inParams);
    }
    catch (SQLException sqle)
    {
      Hashtable errors = new Hashtable();
      errors.put("mainText", sqle.getMessage());
      setMessage(request, "error", errors);
      return request.getParameter("pageName");
    }
    processBean.setEMConnection(newConnection);
    
    // Start the processing.
    processBean.startProcessing();
    
    // Put the ProcessBean into the bean table so that we can get
    // the ProcessBean in the next controller call.
    Hashtable processTable = (Hashtable)getProcessTable(inParams);
    processTable.put(processBean.getProcessId(), processBean);
    
    // Forward to the processing page.
    request.setAttribute("processId", processBean.getProcessId());
    request.setAttribute("processBean", processBean);
    
    return "/database/workload/processing.jsp";
  }
  
  /**
   * Overrides the superclass version to add in more parameters that are assumed by the views.
   * 
   * @param inParams    The parameters
   */
  @Override
  protected void setRequestAttributes(PageInfo inParams)
  {
    super.setRequestAttributes(inParams);
    HttpServletRequest request = inParams.getServletRequest();  
    
    request.setAttribute("defaultBean", getBean(inParams));
    request.setAttribute("capturedWorkloadBean", getCapturedWorkloadBean(inParams));
    request.setAttribute("replayedWorkloadBean", getReplayedWorkloadBean(inParams));
    
    request.setAttribute("replayInfoConnectionsBean", getReplayInfoConnectionsBean(inParams));
    request.setAttribute("replayInfoParametersBean",  getReplayInfoParametersBean(inParams));
    request.setAttribute("workloadFiltersBean",       getWorkloadFiltersBean(inParams));
    
    request.setAttribute("clientConnectionsBean",     getClientConnectionsBean(inParams));
    request.setAttribute("replayHistoryBean",         getReplayHistoryBean(inParams));
    request.setAttribute("captureStatisticsComparisonBean", getCaptureStatisticsComparisonBean(inParams));
    request.setAttribute("replayStatisticsComparisonBean",  getReplayStatisticsComparisonBean(inParams));
    request.setAttribute("replayStatisticsDivergenceBean", getReplayStatisticsDivergenceBean(inParams));
    request.setAttribute("reportBean",                getReportBean(inParams));
    
    request.setAttribute("replayClientHostsBean",             getReplayClientHostsBean(inParams));
    request.setAttribute("replayClientHostsSelectionBean",    getReplayClientHostsSelectionBean(inParams));
    request.setAttribute("replayClientHostsConfigBean",       getReplayClientHostsConfigBean(inParams));
    
    request.setAttribute("defaultBundle",  new BundleDataObject(ResourceBundle.getBundle(ReplayMsg.class.getName(), request.getLocale())));
    request.setAttribute("SPIABundle",  new BundleDataObject(ResourceBundle.getBundle(SPIAMsg.class.getName(), request.getLocale())));
    // Reuses the DB object bundle already on the request under the name the views expect.
    request.setAttribute("uixDBObjectBundle",  request.getAttribute("DBObjectBundle"));
    request.setAttribute("captureBundle", new BundleDataObject(ResourceBundle.getBundle(CaptureMsg.class.getName(), request.getLocale())));     
  }
  
  /**
   * Initialization done for a new bean - a bean that was not obtained from the cache. Clears the
   * selected target before the superclass initialization; when coming from the test console, the
   * target DB host is processed, and the target is made selectable on the target selection page.
   * 
   * @param bean      The bean to initialize
   * @param inParams  The parameters, which include at least the request that may have parameters to
   *                  be plugged into the bean
   */
  protected void initializeBean(ReplayBean bean, PageInfo inParams)
  {
    // The selected target is cleared before the superclass initialization so a new bean never
    // starts with a target left over from earlier.
    bean.setSelectedTarget(null);
    bean.setSelectedTargetRac(false);

    super.initializeBean(bean, inParams);
    if (bean.isFromTestConsole())
    {
      bean.processTargetDBHostBean();
    }
    String pageName = inParams.getServletRequest().getParameter("pageName");
    // Only the target selection page makes the target selectable.
    if ("/database/workload/selectTargetWorkload".equals(pageName))
    {
      bean.setTargetSelectable(true);
    }    
  }
  
  /**
   * Overrides superclass version to also clear the cached data sources of this controller.
   * 
   * @param inParams   The pageInfo object
   */
  @Override
  protected void resetBean(PageInfo inParams)
  {
    // Clears every cached data source as well, so no view keeps data from the previous replay
    // bean; the keys must match those used when the data sources are cached.
    super.resetBean(inParams);
    setCachedObject(inParams, "capturedWorkloadBean", null);
    setCachedObject(inParams, "replayedWorkloadBean", null);
    setCachedObject(inParams, "replayInfoConnectionsBean", null);
    setCachedObject(inParams, "replayInfoParametersBean", null);
    setCachedObject(inParams, "captureWorkloadFiltersBean", null);
    setCachedObject(inParams, "replayWorkloadFiltersBean", null);
    setCachedObject(inParams, "clientConnectionsBean", null);
    setCachedObject(inParams, "replayHistoryBean", null);
    setCachedObject(inParams, "captureStatisticsComparisonBean", null);
    setCachedObject(inParams, "replayStatisticsComparisonBean", null);
    setCachedObject(inParams, "replayStatisticsDivergenceBean", null);
    setCachedObject(inParams, "replayClientHostsBean", null);
    setCachedObject(inParams, "replayClientHostsSelectionBean", null);
    setCachedObject(inParams, "replayClientHostsConfigBean", null);    
  }
    
  /**
   * Gets the possibly-cached ReplayBean object, creating and caching a new one if there is none.
   * 
   * @param inParams        The parameters
   * @return The ReplayBean stored in the cache or a new one
   */
  @Override
  protected Object getBean(PageInfo inParams)
  {
    // The bean is cached across requests, but the locale is refreshed on every call so messages
    // follow the current request.
    ReplayBean bean = (ReplayBean) getCachedObject(inParams, "defaultBean");
    HttpServletRequest   request                   = inParams.getServletRequest();    
    if (bean == null)
    {
      bean = new ReplayBean();      
      bean.setLocale(request.getLocale());
      bean.setResourceBundle(ResourceBundle.getBundle(ReplayMsg.class.getName(), bean.getLocale()));
      // The flag is computed once, when the bean is created, and stays with the cached bean.
      bean.setDiagnosticPackNotAvailable(!CaptureReplayBaseBean.isDiagnosticPackLicensed(inParams));
      // Initialized before it is cached, so the cache never holds a bean that has not been
      // initialized.
      initializeBean(bean, inParams);
      setCachedObject(inParams, "defaultBean", bean);
    }
    else
    {
      bean.setLocale(request.getLocale());
    }
    return bean;
  }
  
  /**
   * Returns the captured workload held by the current replay bean, or null when there is no bean.
   */
  protected Object getCapturedWorkloadBean(PageInfo inParams)
  {
    ReplayBean bean = (ReplayBean) getBean(inParams);
    if (bean != null)
    {
      return bean.getCapturedWorkloadBean();
    }
    return null;
  }
  
  /**
   * Returns the replayed workload held by the current replay bean, or null when there is no bean.
   */
  protected Object getReplayedWorkloadBean(PageInfo inParams)
  {
    ReplayBean bean = (ReplayBean) getBean(inParams);
    if (bean != null)
    {
      return bean.getReplayedWorkloadBean();
    }
    return null;
  }
}
