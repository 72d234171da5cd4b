package oracle.sysman.db.adm.inst;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.HDMMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.bean.BaseWaitsAreaChart;
import oracle.sysman.emo.perf.bean.hdm.FindingHistoryBean;
import oracle.sysman.emo.perf.bean.hdm.HDMConstants;
import oracle.sysman.emo.perf.bean.hdm.HDMDirectivesBean;
import oracle.sysman.emo.perf.bean.hdm.HDMFindingDetails;
import oracle.sysman.emo.perf.bean.hdm.HDMProperties;
import oracle.sysman.emo.perf.bean.hdm.HDMResults;
import oracle.sysman.emo.perf.bean.hdm.HDMWaitsBean;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;

/**
 * Controller for the ADDM pages under /database/instance/hdm. It maps each page to its path and
 * fills the request with the beans, links and messages that page reads.
 */
public class HdmController extends BaseController 
{

    
    /**
     * Request attribute keys. Pages look the values up by these exact strings, so renaming one
     * also means changing every page that reads it.
     */
    private static String FINDING_DETAILS_BEAN_NAME = "HDMFindingDetailsBean";
    private static String HDM_MSG_BUNDLE_ATTR = "HDMMsgBundle";
        
    private static String FINDING_MESSAGE_ATTR = "findingMessage";
    private static String FINDING_IMPACT_MIN_ATTR = "findingImpactInMin";
    private static String FINDING_IMPACT_PCT_ATTR = "findingImpactInPct";        
    private static String WAIT_DS_ATTR = "waitsDS";
    private static String VIEW_FULL_ADDN_INFO_ATTR = "viewFullAdditionalInfoDest";
    private static String REC_TABLE_CURR_DETAILS_STATE_ATTR = "currDetailsState"; 
    private static String FIND_HIST_TABLE_DETAILS_STATE_ATTR = "findHistDetailsState";
    private static String PROXY_ATTR = "proxy";        
    private static String FINDING_DETAILS_URI = "findingDetailsURI";
    private static String REC_TABLE_SOURCE = "recTable";  
    private static String FINDING_TREE_SOURCE = "findingTree";
    private static String HIDE_SHOW_INFO_SOURCE = "hideShowInfo";
    private static final String LEFT_EDGE_PARAM = "leftEdge";
    private static final String RIGHT_EDGE_PARAM = "rightEdge";
    private static String DIRECTIVES_BEAN_NAME = "HDMDirectivesBean";
    private static String FINDING_DIRECTIVE_BEAN_NAME = "HDMFindingDirectiveBean";
    private static String SQL_DIRECTIVE_BEAN_NAME = "HDMSQLDirectiveBean";
    private static String DIRECTIVE_PAGE = "/database/instance/hdm/directives";
    private static String FINDING_HISTORY_PAGE = "/database/instance/hdm/findingHistory";    
    private static final String CHANGE_BREAKDOWN_EVENT = "changeBreakdown";
    private static final String DROPDOWN_CHOICE = "dropdownChoice";
    private static final String RAC_SWITCH_TO_LIST = "racinst.switchlist";

    /**
     * When no page is named, the results page is shown.
     */
    protected String getDefaultPage(PageInfo pageInfo)
    {
        return getResultsPage(pageInfo);
    }
    
    protected Class getBeanClass(PageInfo pageInfo) 
    {
       return HDMResults.class;
    }

    protected String getDefaultBeanName(PageInfo pageInfo) 
    {
      return "HDMResultsBean";
    }
    
    public String getResultsPage(PageInfo pageInfo)
    {
        return "/database/instance/hdm/results";
    }
    
    public String getFindingDetailsPage(PageInfo pageInfo)
    {        
        return "/database/instance/hdm/findingDetails";
    }
    
    public String getViewFullAdditionalInfoPage(PageInfo pageInfo)
    {
        return "/database/instance/hdm/viewFullAdditionalInfo";
    }

    public String getViewRationalePage(PageInfo pageInfo)
    {        
        return "/database/instance/hdm/viewRationale";
    }

    public String getRunHdmPage(PageInfo pageInfo)
    {
        return "/database/instance/hdm/runHdmPage";
    }
    
    public String getTaskReportPage(PageInfo pageInfo)
    {
        return "/database/instance/hdm/report";
    } 
    
    public String getConfirmAlterParametersPage(PageInfo pageInfo)
    {
        return "/database/instance/hdm/confirmAlterParameters";
    } 

    public String getConfirmRunADDMNowPage(PageInfo pageInfo)
    {
        return "/database/instance/hdm/confirmRunADDMNow";
    } 
    
    /**
     * Getting this page path also sets the page help topic on the request.
     */
    public String getFindingHistoryPage(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();                
        oracle.sysman.emSDK.util.help.Help.setHelpTopic(request,"oemdba_consens_addm_finding_history_page");
        return "/database/instance/hdm/findingHistory";
    } 
    
    public String getSelectFindingPage(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();                
        oracle.sysman.emSDK.util.help.Help.setHelpTopic(request,"oemdba_consens_addm_select_finding_page");
        return "/database/instance/hdm/selectFinding";
    }

    public String getDirectivesPage(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();                
        oracle.sysman.emSDK.util.help.Help.setHelpTopic(request, "oemdba_consens_addm_filters_page");
        return "/database/instance/hdm/directives";
    }
    
    public String getFindingDirectivePage(PageInfo pageInfo)
    {    
        return "/database/instance/hdm/findingDirective";
    }
    
    public String getSQLDirectivePage(PageInfo pageInfo)
    {        
        return "/database/instance/hdm/sqlDirective";
    }
    
    public String getConfirmDeleteDirectivePage(PageInfo pageInfo)
    {        
        return "/database/instance/hdm/confirmDeleteDirective";
    }

    /**
     * Returns the raw parameter, which is null when the request does not carry it.
     */
    private String getDropdownChoice(HttpServletRequest request)
    {
      String dropdownChoice = request.getParameter(DROPDOWN_CHOICE);
      return dropdownChoice;
    }
      
    /**
     * Runs on every request to this controller. Messages left in the session by an earlier request
     * are shown once and then cleared. After the shared setup, only the first matching page branch
     * fills the request.
     */
    protected void setRequestAttributes(PageInfo pageInfo) 
    {             
                                         
        HttpServletRequest request = pageInfo.getServletRequest();          
                       
        // Obtain the session.
        HttpSession session = request.getSession(true);        
                
        // Errors forwarded from another page are shown once. Nulling the session attribute keeps a
        // refresh from showing them again.
        if (session.getAttribute("pageForwardErrors") != null) 
        {
            Hashtable errors = (Hashtable)session.getAttribute("pageForwardErrors");
            if (errors != null) 
            {
                String error = (String)errors.get("mainText");
                setDBError(error,pageInfo);
                session.setAttribute("pageForwardErrors",null);
            }                                      
        }        
        
        super.setRequestAttributes(pageInfo);                        
                        
        // Obtain the parameters and the page name.
        String event = request.getParameter("event");
        String source = request.getParameter("source");
        String pageName = request.getParameter("pageName");
        String newPage = pageInfo.getFileName();
                               
        //obtain the ADDM create info if it exists
        if (session.getAttribute("ADDMCreateInfo") != null)
        {           
           Hashtable info = (Hashtable)session.getAttribute("ADDMCreateInfo");
           setConfirmation((String)info.get("mainText"),pageInfo);
           session.setAttribute("ADDMCreateInfo",null);
        }
        
        if (isFindingDetailsPage(pageInfo)) 
        { 
            HDMFindingDetails findingDetails = (HDMFindingDetails)getFindingDetailsBean(pageInfo);
            HDMResults hdmResults = (HDMResults)getBean(pageInfo);
            // The return value is discarded. The call is kept only for its effect on the beans
            // before they are exposed.
            hdmResults.getFindingDetails(findingDetails.getFindingID());                        
            
            request.setAttribute(FINDING_DETAILS_BEAN_NAME, findingDetails);
            
            request.setAttribute(REC_TABLE_CURR_DETAILS_STATE_ATTR, findingDetails.getDetailsState());
          
            // Set the finding history table link.
            String findHistTableDest = ParamUtil.appendParams(request.getContextPath() + "/console/database/instance/hdm",
                              "target,type,cmeTarget,cmeType,dbPageNum,task_id", request); 
            findHistTableDest = findHistTableDest + "&event=findingHistory&name=" + findingDetails.getName();
            request.setAttribute("findingHistoryDest", findHistTableDest);
            
            //set the showFindingDirectivesFindings dest
            findHistTableDest = ParamUtil.appendParams(request.getContextPath() + "/console/database/instance/hdm",
                              "target,type,cmeTarget,cmeType,dbPageNum,task_id", request); 
            findHistTableDest = findHistTableDest + "&event=showDirectives&finding_name=" + findingDetails.getName();
            request.setAttribute("showFindingDirectivesDest", findHistTableDest);

            // The popup link is built from a fixed prefix, the context path, a middle part, the
            // optional task and finding IDs, target and type, and then a fixed suffix. Each of the
            // two IDs is added only when it is non-null and non-empty.
            String viewFullAdditionalInfoDest = HDMConstants.POPUP_LINK_PRE;
            viewFullAdditionalInfoDest = viewFullAdditionalInfoDest + request.getContextPath() + HDMConstants.POPUP_LINK_ADDTN_INFO_MID;
            
            String taskID = request.getParameter(HDMConstants.TASK_ID_PARAM);
            
            if (taskID != null && !taskID.equals(""))
              viewFullAdditionalInfoDest = viewFullAdditionalInfoDest + "&" + 
                                  HDMConstants.TASK_ID_PARAM + "=" + URLUtil.encode(taskID);
                
            String findingID = request.getParameter(HDMConstants.FINDING_ID_PARAM);
            
            if (findingID != null && !findingID.equals(""))
              viewFullAdditionalInfoDest = viewFullAdditionalInfoDest + "&" + 
                                      HDMConstants.FINDING_ID_PARAM + "=" + URLUtil.encode(findingID);

            viewFullAdditionalInfoDest = viewFullAdditionalInfoDest + "&target=" + URLUtil.encode(request.getParameter("target"));
            viewFullAdditionalInfoDest = viewFullAdditionalInfoDest + "&type=" + URLUtil.encode(request.getParameter("type"));
            viewFullAdditionalInfoDest = viewFullAdditionalInfoDest + HDMConstants.POPUP_LINK_ADDN_INFO_POST;   
            request.setAttribute(VIEW_FULL_ADDN_INFO_ATTR, viewFullAdditionalInfoDest);            
                                                
            //Show the cached sqlTuningTask_error and sqlTuningTask_info, then remove them from the cache.
            {
               
                // SQL tuning messages are cached under SqltuneController's class name, not this
                // one. Both keys are removed whether or not they were present, so each message
                // appears on one page view only.
                Hashtable errorsSqlTuning = (Hashtable)getCachedObject(pageInfo
                                                                 ,SqltuneController.class.getName()
                                                                 ,"sqlTuningTask_error");   
                if (errorsSqlTuning != null)                          
                setDBError((String)errorsSqlTuning.get("mainText"), pageInfo); 
            
                removeCachedObject(pageInfo,SqltuneController.class.getName(),"sqlTuningTask_error");  
                
                Hashtable infoSqlTuning = (Hashtable)getCachedObject(pageInfo,SqltuneController.class.getName(),"sqlTuningTask_info");    
                if (infoSqlTuning != null)                                
                setInformation((String)infoSqlTuning.get("mainText"),pageInfo);             
            
                removeCachedObject(pageInfo,SqltuneController.class.getName(),"sqlTuningTask_info");  
            }

            // Details count as available only when the task is valid and the finding itself is
            // available. The flag is stored as the string "true" or "false", not as a Boolean.
            boolean bIsFindingDetailsAvailable = !hdmResults.isInvalidTask() && findingDetails.isFindingAvailable();
            if (bIsFindingDetailsAvailable)
              request.setAttribute("findingDetailsAvailable", "true");
            else
              request.setAttribute("findingDetailsAvailable", "false");

            //form the urls for filtering breakdown of finding details
            HashMap propMap = new HashMap<>();
            propMap.put("target", request.getParameter("target"));
            propMap.put("type", request.getParameter("type"));
            propMap.put("dbPageNum", "1");
            propMap.put("event", HDMConstants.FINDING_DETAILS_RELOAD_EVENT);
            propMap.put(HDMConstants.TASK_ID_PARAM, request.getParameter(HDMConstants.TASK_ID_PARAM));
            propMap.put(HDMConstants.FINDING_ID_PARAM, request.getParameter(HDMConstants.FINDING_ID_PARAM));                        

            request.setAttribute("filteredFindingDetails", 
                                 oracle.sysman.emSDK.util.jdk.URLUtil.getURL(request.getContextPath() + "/console/database/instance/hdm", propMap)); 
            propMap.put("filtered", "false");
            request.setAttribute("unfilteredFindingDetails", 
                                 oracle.sysman.emSDK.util.jdk.URLUtil.getURL(request.getContextPath() + "/console/database/instance/hdm", propMap));
        } 
        else if (event != null && (event.equals(HDMConstants.VIEW_FULL_ADDN_INFO_EVENT) ||
                                   event.equals(HDMConstants.VIEW_RATIONALE_EVENT)))
        { 
          HDMFindingDetails findingDetails = (HDMFindingDetails)getFindingDetailsBean(pageInfo);
          request.setAttribute(FINDING_DETAILS_BEAN_NAME, findingDetails);
          
          if (event.equals(HDMConstants.VIEW_FULL_ADDN_INFO_EVENT))
          {
              String subFindingID = request.getParameter(HDMConstants.SUB_FINDING_ID);
              findingDetails.setSubFindingID(subFindingID);
              
              String subFindingLevel = request.getParameter(HDMConstants.SUB_FINDING_LEVEL);
              findingDetails.setSubFindingLevel(subFindingLevel);
          }
        }
        else if (getRunHdmPage(pageInfo).equals(newPage))
        {
            // On the run page the chart goes into the session, so it outlives this request, while
            // the waits bean goes only into the request.
            HDMWaitsBean b1 = (HDMWaitsBean)getCreateWaitsBean(pageInfo);            
            HDMProperties p = (HDMProperties)getPropertiesBean(pageInfo);  
            request.setAttribute(getPropertiesBeanName(), p);
            request.setAttribute("uixDBObjectBundle", new BundleDataObject(oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));

            Date startTime = p.getStartTime().getTime();
            Date endTime = p.getEndTime().getTime();    
            try {            
              // A failure here does not stop the page from rendering. An SQL error becomes a DB
              // error, an invalid interval becomes a warning, and a missing instance becomes an
              // error.
              b1.setIconsStatus(1,startTime, endTime);            
            } 
            catch (SQLException e) 
            {
              logStackTrace(e);
              setDBError(e.getMessage(), pageInfo);
            }
            catch (InvalidIntervalException iie)
            {
              logStackTrace(iie);
              setIntervalWarningsOrErrors("INTERVAL_INVALID_SNAP_NUM", "warning", pageInfo); 
            }
            catch (NoSuchInstanceException e)
            {
              logStackTrace(e);
              setIntervalWarningsOrErrors("NO_STATSPACK_FOUND", "error", pageInfo); 
            }
            
            BaseWaitsAreaChart chart = b1.getWaitsChart();              
            session.setAttribute(getCreateWaitsChartBeanName(), chart);                                                                                    
            request.setAttribute(getCreateWaitsBeanName(), b1);
            setRefreshInfoForRunHdmPage(pageInfo);
        }
        else if (getResultsPage(pageInfo).equals(newPage))
        {
            // The results page shares the chart storage pattern of the run page but uses the
            // results-page bean names.
            HDMWaitsBean b = (HDMWaitsBean)getWaitsBean(pageInfo); 
            HDMResults hdmBean = (HDMResults)getBean(pageInfo);
            BaseWaitsAreaChart chart = b.getWaitsChart();              
            session.setAttribute(getWaitsChartBeanName(), chart);                                     
            request.setAttribute(getWaitsBeanName(), b);
            request.setAttribute("isResultPage", new Boolean(true));
            request.setAttribute("waitChartYAxisFormat", chart.getYAxisLabelFormat());
            String taskID = request.getParameter(HDMConstants.TASK_ID_PARAM);
            

            try {            
              // The same three failures as on the run page are handled the same way, and the page
              // still renders.
              b.setIconsStatus(2,taskID);            
            } 
            catch (SQLException e) 
            {
              logStackTrace(e);
              setDBError(e.getMessage(), pageInfo);
            }
            catch (InvalidIntervalException iie)
            {
              logStackTrace(iie);
              setIntervalWarningsOrErrors("INTERVAL_INVALID_SNAP_NUM", "warning", pageInfo); 
            }
            catch (NoSuchInstanceException e)
            {
              logStackTrace(e);
              setIntervalWarningsOrErrors("NO_STATSPACK_FOUND", "error", pageInfo); 
            }
            
            setRefreshInfoForResultPage(pageInfo);
            
            // The snapshot details link is set only when both snapshot IDs are known. Otherwise
            // the attribute is absent.
            if (hdmBean.getEndSnapshotID() != null &&
                hdmBean.getStartSnapshotID() != null)
            {           
              String snapshotDetailsLink = LinkingUtil.getSwrfSnapshotDetailsURL(request.getContextPath(),
                                                              request.getParameter("target"),
                                                              request.getParameter("type"),
                                                              hdmBean.getStartSnapshotID(), hdmBean.getEndSnapshotID());  
              request.setAttribute(HDMConstants.SNAPSHOT_DETAILS_LINK, snapshotDetailsLink);
            }            

            //form the urls for filtering the results
            HashMap propMap = new HashMap<>();
            propMap.put("target", request.getParameter("target"));
            propMap.put("type", request.getParameter("type"));
            propMap.put("dbPageNum", "1");
            propMap.put("event", "view_result");
            propMap.put(HDMConstants.TASK_ID_PARAM, request.getParameter(HDMConstants.TASK_ID_PARAM));

             

            // As for finding details, the unfiltered link differs only by filtered=false, which is
            // added after the filtered link is built.
            request.setAttribute("filteredResults", 
                                 oracle.sysman.emSDK.util.jdk.URLUtil.getURL(request.getContextPath() + "/console/database/instance/hdm", propMap)); 
            propMap.put("filtered", "false");
            request.setAttribute("unfilteredResults", 
                                 oracle.sysman.emSDK.util.jdk.URLUtil.getURL(request.getContextPath() + "/console/database/instance/hdm", propMap));
        }       
        request.setAttribute(FINDING_DETAILS_URI, request.getRequestURI());
        // If a bundle cannot be loaded, the failure is logged and the page renders without these
        // attributes.
        try
        {
            //set the bundle in the request and forget
            request.setAttribute(HDM_MSG_BUNDLE_ATTR, new BundleDataObject(oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(HDMMsg.class.getName(), request)));
            request.setAttribute("uixDBObjectBundle", new BundleDataObject(oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
        }
        catch (Exception e)
        {           
            logStackTrace(e);
        }        
        
        //error and info message handling
        
        HDMResults hdmBean = ((HDMResults) getBean(pageInfo));
        ResourceBundle hdmBundle = oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        // At most one message from this chain is set per request, and the first true condition
        // wins. The run-advisor error message is reset after it is shown so it does not repeat.
        if (isFindingDetailsPage(pageInfo) && 
                  ((HDMFindingDetails)getFindingDetailsBean(pageInfo)).getErrorMessage() != null)
        {
            setDBError(((HDMFindingDetails)getFindingDetailsBean(pageInfo)).getErrorMessage(), pageInfo);
            
            //reset the error msg
            ((HDMFindingDetails)getFindingDetailsBean(pageInfo)).setRunAdvisorErrorMessage(null);       
        }
        else if (isFindingDetailsPage(pageInfo) && getResultsPage(pageInfo).equals(newPage)
               && hdmBean.getErrorMessage() != null)
        {
           setDBError(hdmBean.getErrorMessage(), pageInfo);                     
        }
        else if (isFindingDetailsPage(pageInfo) && getResultsPage(pageInfo).equals(newPage)
                    && (hdmBean.isInvalidTask()))
        {
            final ResourceBundle rb = oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(HDMMsg.class.getName(), request);
            // The task ID is the single argument passed to the bundle pattern.
            final MessageFormat mf = new MessageFormat(rb.getString("INVALID_HDM_TASK"));
            final String[] s = { hdmBean.getTaskID() };
            setDBError(mf.format(s), pageInfo); 
        }
        else if(isFindingDetailsPage(pageInfo) && getResultsPage(pageInfo).equals(newPage)
                    && (hdmBean.isNoTaskForSnapshot()))
        {
            final ResourceBundle rb = oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(HDMMsg.class.getName(), request);
            setInformation(rb.getString("NO_HDM_TASK_FOR_SNAPSHOT"), pageInfo);
        }
            
        // This check stands outside the chain above, so it can add a second error on the same
        // page.
        if (hdmBean.getTaskReportError() != null)
            setDBError(hdmBean.getTaskReportError(), pageInfo);
            
        request.setAttribute("iconLegendUrl", request.getContextPath()+"/console/database/instance/svrmanIconLegend");                  

        //for directive related info
        if(session.getAttribute("FindingDirectiveCreateInfo") != null)
        {
            request.setAttribute("info",
            session.getAttribute("FindingDirectiveCreateInfo"));
            session.setAttribute("FindingDirectiveCreateInfo",null);
        }  
        
       if(session.getAttribute("SQLDirectiveCreateInfo") != null)
        {           
            request.setAttribute("info",
            session.getAttribute("SQLDirectiveCreateInfo"));
            session.setAttribute("SQLDirectiveCreateInfo",null);
        }
       
       if (session.getAttribute("cannotViewEditDirectiveInfo") != null)
       {
         request.setAttribute("info", session.getAttribute("cannotViewEditDirectiveInfo"));
         session.setAttribute("cannotViewEditDirectiveInfo", null);
       }
       
        if (isFindingHistoryPage(pageInfo))
        {
          // The finding history bean must already be cached under this controller's class name
          // before this page is shown.
          FindingHistoryBean findingHistory = (FindingHistoryBean)getCachedObject(pageInfo, HdmController.class.getName(),
                                                                                                    getFindingHistoryBeanName());
          WaitEventAreaChart waitEventAreaChart = findingHistory.getWaitAreaChart();
          request.setAttribute("waitChartYAxisFormat", waitEventAreaChart.getYAxisLabelFormat());

          // Set the showFindingDirectivesFindings dest
          String showFindingDirectivesDest = ParamUtil.appendParams(request.getContextPath() + "/console/database/instance/hdm",
                                    "target,type,cmeTarget,cmeType,dbPageNum,task_id", request); 
          showFindingDirectivesDest = showFindingDirectivesDest + "&event=showDirectives&finding_name=" + findingHistory.getName();
          String target = request.getParameter("target");
          String type = request.getParameter("type");
          // This assignment replaces the link built just above. Double quotes in the finding name
          // become "%22" before the whole name is URL-encoded.
          showFindingDirectivesDest = request.getContextPath() + "/console/database/instance/hdm?event=showDirectives&target=" +
                          URLUtil.encode(target) + "&type=" +
                          URLUtil.encode(type) + "&finding_name=" +
                          URLUtil.encode((findingHistory.getName().replaceAll("\"","%22")));
          request.setAttribute("showFindingDirectivesDest", showFindingDirectivesDest);                                  
        }
       
        if( event != null && event.equals("confirmDeleteDirective"))
        {
            final ResourceBundle rb = oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(HDMMsg.class.getName(), request);
                                    
            final MessageFormat mf = new MessageFormat(rb.getString("CONFIRM_DELETE_FILTER"));                                    
            
            //obtain the selected directive name
            String sSelectedIndex = request.getParameter("directivesTable:selected");
            if(sSelectedIndex != null)
            {
                HDMDirectivesBean hdmDirectivesBean = getDirectivesBean(pageInfo);                
                //add the offset
                int selectedIndex = Integer.parseInt(sSelectedIndex); 
                int index = hdmDirectivesBean.getDirectivesTableUI().getIndexOfFirstVisibleRow();
                selectedIndex += index ;                 
                String directiveName = (String)hdmDirectivesBean.getDirectivesTableUI().getDataAt(selectedIndex, 0);
                final String[] s = {directiveName};
                request.setAttribute("confirmDeleteDirectiveMsg",mf.format(s));
            }                                    
        }
        //for rac switch list in error msg        
        setSwitchToListForRacInst(pageInfo);
    }  
  }
