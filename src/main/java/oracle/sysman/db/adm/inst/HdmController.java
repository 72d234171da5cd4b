/*
 * Handles the HDM pages of the console for one database target: results, finding details, finding
 * history, the run page, directives and the task report. onEvent maps each request event to a
 * handler that either returns the path of the page to render, or sets a client redirect through
 * setPageForward and returns null, while setRequestAttributes fills the request with the beans,
 * links and messages the chosen page reads. Handlers share beans kept in the controller cache
 * between requests: the results bean, a waits bean for the results chart and one for the run page,
 * the properties bean, finding details, finding history and three directive beans, each built by
 * its getter on first use. The overridden cache methods append the task id, and for finding
 * details also the finding id, to each key; getWaitsBean, getFindingHistoryBean and the directive
 * getters use the superclass cache directly and so skip that suffix.
 */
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
import oracle.sysman.db.util.logging.Log4jLogger;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.perf.hist.InstanceShutdownException;
import oracle.sysman.emo.perf.bean.hdm.HDMFindingDirectiveBean;
import oracle.sysman.emo.perf.bean.hdm.HDMSQLDirectiveBean;
import oracle.sysman.emo.adm.DBMonitoringObject;
import java.text.ParseException;
import java.util.ArrayList;
import java.io.IOException;
import java.util.Calendar;
import javax.servlet.ServletException;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.perf.bean.hdm.HDMResultsInitializer;
import oracle.sysman.emo.perf.bean.sql.util.CDBUtil;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningSet;
import oracle.sysman.emo.smap.SitemapConstants;
import oracle.sysman.targetauth.pdb.PDBContainerCache;
import java.util.GregorianCalendar;
import oracle.sysman.emo.perf.bean.SnapshotInfo;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.rac.RacLinkFactory;
import oracle.sysman.db.rsc.inst.AdvisorTasksMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emo.perf.bean.hdm.FindingInfo;
import java.io.PrintWriter;
import java.io.StringWriter;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import java.util.Locale;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emo.adm.ErrorBean;
import java.net.URI;
import java.net.URISyntaxException;
import oracle.sysman.emo.perf.bean.BaseWaitsBean;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Map;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletResponse;
import oracle.sysman.emo.adm.instance.swrf.SnapshotsInitializer;
import oracle.sysman.emo.perf.bean.sqlt.SQLStmt;
import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.chart.EmChartBean;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;

/**
 * Supplies BaseController with the HDM page paths and the HDMResults bean class and name, and
 * overrides its event, request attribute, page header, bean property, sort, goto, source lookup
 * and cache hooks.
 */
public class HdmController extends BaseController 
{

    
    /**
     * Used three ways: as the cache key of the finding details bean, as the request attribute name
     * the details page reads the bean from, and as the substring isHDMFindingDetailsBean looks
     * for, which is what adds the finding id to that cache key.
     */
    private static String FINDING_DETAILS_BEAN_NAME = "HDMFindingDetailsBean";
    private static String HDM_MSG_BUNDLE_ATTR = "HDMMsgBundle";
        
    private static String FINDING_MESSAGE_ATTR = "findingMessage";
    private static String FINDING_IMPACT_MIN_ATTR = "findingImpactInMin";
    private static String FINDING_IMPACT_PCT_ATTR = "findingImpactInPct";        
    private static String WAIT_DS_ATTR = "waitsDS";
    /**
     * Request attribute holding the popup link to the full additional information of a finding,
     * assembled piece by piece in setRequestAttributes.
     */
    private static String VIEW_FULL_ADDN_INFO_ATTR = "viewFullAdditionalInfoDest";
    /**
     * Request attributes carrying the show or hide state of the rows in the recommendation table
     * and in the finding history table.
     */
    private static String REC_TABLE_CURR_DETAILS_STATE_ATTR = "currDetailsState"; 
    private static String FIND_HIST_TABLE_DETAILS_STATE_ATTR = "findHistDetailsState";
    /**
     * Request attribute under which a ClientStateHGridDataProxy is handed to the finding details
     * page for its tree and tables.
     */
    private static String PROXY_ATTR = "proxy";        
    private static String FINDING_DETAILS_URI = "findingDetailsURI";
    /**
     * Values of the source parameter that route tree, recommendation table and info show/hide
     * events; recTable is also the parameter prefix that setSelectedRows scans for selected rows.
     */
    private static String REC_TABLE_SOURCE = "recTable";  
    private static String FINDING_TREE_SOURCE = "findingTree";
    private static String HIDE_SHOW_INFO_SOURCE = "hideShowInfo";
    private static final String LEFT_EDGE_PARAM = "leftEdge";
    private static final String RIGHT_EDGE_PARAM = "rightEdge";
    private static String DIRECTIVES_BEAN_NAME = "HDMDirectivesBean";
    private static String FINDING_DIRECTIVE_BEAN_NAME = "HDMFindingDirectiveBean";
    private static String SQL_DIRECTIVE_BEAN_NAME = "HDMSQLDirectiveBean";
    /**
     * Page paths compared with the file name or the pageName parameter of a request to recognise
     * the directives and finding history pages.
     */
    private static String DIRECTIVE_PAGE = "/database/instance/hdm/directives";
    private static String FINDING_HISTORY_PAGE = "/database/instance/hdm/findingHistory";    
    private static final String CHANGE_BREAKDOWN_EVENT = "changeBreakdown";
    /**
     * Request parameter carrying the breakdown chosen in the finding details dropdown.
     */
    private static final String DROPDOWN_CHOICE = "dropdownChoice";
    private static final String RAC_SWITCH_TO_LIST = "racinst.switchlist";

    /**
     * The default page is the results page, so a comparison with either path gives the same answer
     * in getPageHeader and setRequestAttributes.
     */
    protected String getDefaultPage(PageInfo pageInfo)
    {
        return getResultsPage(pageInfo);
    }
    
    /**
     * getBean casts the base bean to HDMResults, and onEvent removes the entry under
     * getDefaultBeanName to force a new results bean for the requested task.
     */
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
     * This getter, getSelectFindingPage and getDirectivesPage also set the help topic on the
     * request, so returning through them switches the page help as a side effect.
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
     * Returns the raw parameter, null when absent; onEvent hands it unchanged to
     * prepareBreakdownData.
     */
    private String getDropdownChoice(HttpServletRequest request)
    {
      return request.getParameter(DROPDOWN_CHOICE);
    }
      
    /**
     * Fills the request for the page about to be drawn. Which block runs is chosen from the event,
     * the source and the file name of the request; afterwards at most one of four error or
     * information cases is shown, then the directive messages, finding history links, delete
     * confirmation text and the switch list follow.
     */
    protected void setRequestAttributes(PageInfo pageInfo) 
    {             
                                         
        HttpServletRequest request = pageInfo.getServletRequest();          
                       
        // Obtain the session.
        HttpSession session = request.getSession(true);        
                
        // Errors stored in the session under pageForwardErrors by an earlier request are shown
        // once as a DB error and then cleared.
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
           // A creation message left in the session under ADDMCreateInfo is shown once as a
           // confirmation and then cleared.
           Hashtable info = (Hashtable)session.getAttribute("ADDMCreateInfo");
           setConfirmation((String)info.get("mainText"),pageInfo);
           session.setAttribute("ADDMCreateInfo",null);
        }
        
        // Finding details: the details bean is looked up, or built, for the current task and
        // finding id, and the results bean is asked for that finding before the links are built.
        if (isFindingDetailsPage(pageInfo)) 
        { 
            HDMFindingDetails findingDetails = (HDMFindingDetails)getFindingDetailsBean(pageInfo);
            HDMResults hdmResults = (HDMResults)getBean(pageInfo);
            hdmResults.getFindingDetails(findingDetails.getFindingID());                        
            
            request.setAttribute(FINDING_DETAILS_BEAN_NAME, findingDetails);
            
            request.setAttribute(REC_TABLE_CURR_DETAILS_STATE_ATTR, findingDetails.getDetailsState());
          
            // Set the finding history table link.
            String findHistTableDest = ParamUtil.appendParams(request.getContextPath() + "/console/database/instance/hdm",
                              "target,type,cmeTarget,cmeType,dbPageNum,task_id", request); 
            // Link to the finding history page: the listed parameters are copied from the request,
            // then event=findingHistory and the finding name are appended.
            findHistTableDest = findHistTableDest + "&event=findingHistory&name=" + findingDetails.getName();
            request.setAttribute("findingHistoryDest", findHistTableDest);
            
            //set the showFindingDirectivesFindings dest
            findHistTableDest = ParamUtil.appendParams(request.getContextPath() + "/console/database/instance/hdm",
                              "target,type,cmeTarget,cmeType,dbPageNum,task_id", request); 
            // The same base URL is built again, this time opening the directives page for this
            // finding name.
            findHistTableDest = findHistTableDest + "&event=showDirectives&finding_name=" + findingDetails.getName();
            request.setAttribute("showFindingDirectivesDest", findHistTableDest);

            // Popup URL: prefix, middle and closing part come from HDMConstants around the context
            // path; task id and finding id are added only when present and non-empty, while target
            // and type are always added, encoded.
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
               
                // Messages left by the SQL tuning controller are read from its cache area and
                // removed right after reading, so each one is shown only once.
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

            // The page gets a string flag that is true only when the task is valid and the details
            // bean reports the finding as available.
            boolean bIsFindingDetailsAvailable = !hdmResults.isInvalidTask() && findingDetails.isFindingAvailable();
            if (bIsFindingDetailsAvailable)
              request.setAttribute("findingDetailsAvailable", "true");
            else
              request.setAttribute("findingDetailsAvailable", "false");

            //form the urls for filtering breakdown of finding details
            HashMap propMap = new HashMap<>();
            // Two reload links that differ only in filtered=false; setBeanProperties and
            // getNewFindingDetailsBean turn that value into setShowAllFindings(true), and any
            // other value or none into false.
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
          // The popups for full additional information and rationale only need the details bean;
          // the additional information popup also takes the sub-finding id and level from the
          // request.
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
            // Run page: the create waits bean and the properties bean are prepared, and the chart
            // icons are marked for the start and end times held in the properties bean; each
            // failure type becomes its own page message.
            HDMWaitsBean b1 = getCreateWaitsBean(pageInfo);            
            HDMProperties p = getPropertiesBean(pageInfo);  
            request.setAttribute(getPropertiesBeanName(), p);
            request.setAttribute("uixDBObjectBundle", new BundleDataObject(oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));

            Date startTime = p.getStartTime().getTime();
            Date endTime = p.getEndTime().getTime();    
            try {            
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
            
            // The chart goes into the session under createWaitsChart, while the waits bean itself
            // is only put in the request.
            BaseWaitsAreaChart chart = b1.getWaitsChart();              
            session.setAttribute(getCreateWaitsChartBeanName(), chart);                                                                                    
            request.setAttribute(getCreateWaitsBeanName(), b1);
            setRefreshInfoForRunHdmPage(pageInfo);
        }
        else if (getResultsPage(pageInfo).equals(newPage))
        {
            // Results page: the results waits bean and its chart are exposed, and the chart icons
            // are marked for the task id of the request.
            HDMWaitsBean b = getWaitsBean(pageInfo); 
            HDMResults hdmBean = (HDMResults)getBean(pageInfo);
            BaseWaitsAreaChart chart = b.getWaitsChart();              
            session.setAttribute(getWaitsChartBeanName(), chart);                                     
            request.setAttribute(getWaitsBeanName(), b);
            request.setAttribute("isResultPage", new Boolean(true));
            request.setAttribute("waitChartYAxisFormat", chart.getYAxisLabelFormat());
            String taskID = request.getParameter(HDMConstants.TASK_ID_PARAM);
            

            try {            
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
            
            // The snapshot details link is only offered when the results bean knows both the start
            // and the end snapshot id.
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
            // Filtered and unfiltered result links, built like the finding detail links but with
            // event view_result and without a finding id.
            propMap.put("target", request.getParameter("target"));
            propMap.put("type", request.getParameter("type"));
            propMap.put("dbPageNum", "1");
            propMap.put("event", "view_result");
            propMap.put(HDMConstants.TASK_ID_PARAM, request.getParameter(HDMConstants.TASK_ID_PARAM));

             

            request.setAttribute("filteredResults", 
                                 oracle.sysman.emSDK.util.jdk.URLUtil.getURL(request.getContextPath() + "/console/database/instance/hdm", propMap)); 
            propMap.put("filtered", "false");
            request.setAttribute("unfilteredResults", 
                                 oracle.sysman.emSDK.util.jdk.URLUtil.getURL(request.getContextPath() + "/console/database/instance/hdm", propMap));
        }       
        // Every page gets the request URI and the two message bundles; a bundle failure is only
        // logged so the page still renders.
        request.setAttribute(FINDING_DETAILS_URI, request.getRequestURI());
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
        // Message selection: the first matching case wins among a finding details error, a results
        // error, an invalid task and a missing task for the snapshot. For example, an invalid task
        // on the results page whose bean also holds an error message shows only that error.
        if (isFindingDetailsPage(pageInfo) && 
                  ((HDMFindingDetails)getFindingDetailsBean(pageInfo)).getErrorMessage() != null)
        {
            setDBError(((HDMFindingDetails)getFindingDetailsBean(pageInfo)).getErrorMessage(), pageInfo);
            
            //reset the error msg
            ((HDMFindingDetails)getFindingDetailsBean(pageInfo)).setRunAdvisorErrorMessage(null);       
        }
        else if (getResultsPage(pageInfo).equals(newPage)
               && hdmBean.getErrorMessage() != null)
        {
           setDBError(hdmBean.getErrorMessage(), pageInfo);                     
        }
        else if (getResultsPage(pageInfo).equals(newPage)
                    && (hdmBean.isInvalidTask()))
        {
            // INVALID_HDM_TASK is a message pattern whose first argument receives the task id.
            final ResourceBundle rb = oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(HDMMsg.class.getName(), request);
            final MessageFormat mf = new MessageFormat(rb.getString("INVALID_HDM_TASK"));
            final String[] s = { hdmBean.getTaskID() };
            setDBError(mf.format(s), pageInfo); 
        }
        else if(getResultsPage(pageInfo).equals(newPage)
                    && (hdmBean.isNoTaskForSnapshot()))
        {
            final ResourceBundle rb = oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(HDMMsg.class.getName(), request);
            setInformation(rb.getString("NO_HDM_TASK_FOR_SNAPSHOT"), pageInfo);
        }
            
        // A task report error is checked on its own, so it can appear next to the message chosen
        // above.
        if (hdmBean.getTaskReportError() != null)
            setDBError(hdmBean.getTaskReportError(), pageInfo);
            
        request.setAttribute("iconLegendUrl", request.getContextPath()+"/console/database/instance/svrmanIconLegend");                  

        //for directive related info
        if(session.getAttribute("FindingDirectiveCreateInfo") != null)
        {
            // Directive messages parked in the session before a redirect are moved to the request
            // attribute info and removed; all three write the same attribute, so when several are
            // present the last one checked, cannotViewEditDirectiveInfo, is the one kept.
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
       
        // Finding history page: the history bean is read from this controller's cache area to
        // expose the y-axis label format of its wait chart and to build the directives link for
        // the finding.
        if (isFindingHistoryPage(pageInfo))
        {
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
          // The stored link is this explicit one: target, type and finding name are URL-encoded,
          // and double quotes in the name are replaced by %22 before the encoding is applied.
          showFindingDirectivesDest = request.getContextPath() + "/console/database/instance/hdm?event=showDirectives&target=" +
                          URLUtil.encode(target) + "&type=" +
                          URLUtil.encode(type) + "&finding_name=" +
                          URLUtil.encode((findingHistory.getName().replaceAll("\"","%22")));
          request.setAttribute("showFindingDirectivesDest", showFindingDirectivesDest);                                  
        }
       
        // Delete confirmation: the selected row index counts from the first visible row, so that
        // row's index is added. For example, selection 2 on a page that starts at row 10 reads row
        // 12, whose column 0 is the directive name passed into CONFIRM_DELETE_FILTER.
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
    /**
     * Logger shared by the static helpers; stack traces reach it only at debug level, through
     * logStackTrace.
     */
    private static Log4jLogger s_log = Log4jLogger.getInstance(HDMConstants.LOG_CATEGORY_NAME);

    /**
     * Publishes racSwitchToList and showSwitchToList. The member list is read from the repository
     * only when none is cached under racinst.switchlist, the page was launched from a cluster
     * instance and the login is not DB admin only; in the other cases the page gets an empty list.
     * Only a successful query is cached, and the key passes through this class's setCachedObject,
     * so it carries the task id when one is present.
     */
    public void setSwitchToListForRacInst(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Vector insts = (Vector) getCachedObject(pageInfo, "racinst.switchlist");
        if (insts == null)
        {
            insts = new Vector();
            if (RacTargetUtil.isLaunchedFromRacInstance(pageInfo))
            {
                if (!LoginUtil.isDBAdminOnly(pageInfo))
                {
                    PreparedStatement stmt = null;
                    ResultSet result = null;
                    EMConnection con = null;
                    try {
                        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());
                        if (connSrv != null)
                        {
                            con = (EMConnection) connSrv.getConnection(request);
                        }
                        // Without a connection the same path as a query failure is taken: a
                        // SQLException that is logged, with nothing cached.
                        if (con == null)
                            throw new SQLException();

                        // The inner query finds the rac_database composite that has this target,
                        // of the given type, as a member; the outer query lists every member of
                        // that composite sorted by name, the current target included.
                        stmt = con.prepareCall("SELECT member_target_name FROM mgmt$rac_memberships WHERE composite_target_guid "+
                                               "=  (SELECT composite_target_guid FROM mgmt$rac_memberships WHERE  "+
                                               "composite_target_type = 'rac_database' AND member_target_name = ? AND  "+
                                               "member_target_type = ?) order by member_target_name");
                        stmt.setString(1, request.getParameter("target"));
                        stmt.setString(2, request.getParameter("type"));
                        result = stmt.executeQuery();
                        while (result != null && result.next())
                        {
                            insts.addElement(result.getString(1));
                        }
                        setCachedObject(pageInfo, "racinst.switchlist", insts);
                    }
                    catch (SQLException e)
                    {
                        s_log.error(e, e);
                    }
                    finally
                    {
                        JDBCUtil.close(stmt, result);
                    }
                }
            }
        }
        // showSwitchToList is true whenever at least one member name was read.
        request.setAttribute("showSwitchToList", new Boolean(insts.size() > 0));
        request.setAttribute("racSwitchToList", insts);
    }
    /**
     * Prepares a waits bean for charting in three steps: make sure it has a time interval,
     * validate that interval, then fetch the data and, when withHDM is set, the HDM runs.
     * exceptionType records a warning or error from the first two steps; once it is set the later
     * steps are skipped, the message being already on the page.
     */
    private void setupWaitsBean(HDMWaitsBean histBean, PageInfo pageInfo, boolean withHDM)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        NLSUtil.getClientLocale(request);
        TimeInterval timeInterval = histBean.getTimeInterval();
        String exceptionType = null;   // set when clients need to be warned about something
        // Only a bean without an interval gets the default one. A SQLException here shows a DB
        // error but leaves exceptionType null, so validation still runs.
        if (timeInterval == null)
        {
            try
            {
                histBean.initDefaultTimeInterval();
            }
            catch (InvalidIntervalException iie)
            {
                logStackTrace(iie);
                exceptionType = "warning";
                setIntervalWarningsOrErrors("INTERVAL_INVALID_SNAP_NUM", exceptionType, pageInfo);
            }
            catch (SQLException e)
            {
                logStackTrace(e);
                setDBError(e.getMessage(), pageInfo);
            }
            catch (NoSuchInstanceException e)
            {
                logStackTrace(e);
                exceptionType = "error";
                setIntervalWarningsOrErrors("NO_STATSPACK_FOUND", exceptionType, pageInfo);
            }
            // Re-read after initialization, since the local copy was null before it.
            timeInterval = histBean.getTimeInterval();
        }
        if (exceptionType == null)
        {
            boolean validateDone = false;
            // Validation repeats only when InstanceShutdownException is thrown; every other
            // outcome, success or failure, ends the loop.
            while (!validateDone)
            {
                try
                {
                    histBean.validateTimeInterval();
                    // An interval needs at least three snapshot timestamps: with two or fewer the
                    // bean is marked invalid and the same warning as for an invalid interval is
                    // shown.
                    if (histBean.getInstance().getSnapshotTimestamps(
                                     timeInterval.getInterval()).length < 3)
                    {
                        histBean.setIntervalValid(false);
                        throw new InvalidIntervalException();
                    }
                    validateDone = true;
                }
                catch (InvalidIntervalException iie)
                {
                    logStackTrace(iie);
                    exceptionType = "warning";
                    setIntervalWarningsOrErrors("INTERVAL_INVALID_SNAP_NUM", exceptionType, pageInfo);
                    validateDone = true;
                }
                catch (NoSuchInstanceException nsie)
                {
                    logStackTrace(nsie);
                    exceptionType = "error";
                    setIntervalWarningsOrErrors("NO_STATSPACK_FOUND", exceptionType, pageInfo);
                    validateDone = true;
                }
                catch (SQLException e)
                {
                    logStackTrace(e);
                    exceptionType = "warning";
                    setIntervalWarningsOrErrors("INTERVAL_INVALID_SNAP_NUM", exceptionType, pageInfo);
                    validateDone = true;
                }
                catch (InstanceShutdownException ise)
                {
                    // validation is tried again
                    logStackTrace(ise);
                }
            }
        }
        // Data is fetched only for a valid interval; a failure is logged and shown as a DB error
        // for SQLException and as a validation error for any other exception.
        if (exceptionType == null)
        {
            EMConnection conn = null;
            try
            {
                histBean.doGetData();
                if (withHDM)
                    histBean.initHDMRuns();
            }
            catch (Exception e)
            {
                logStackTrace(e);
                if (e instanceof SQLException)
                {
                    setDBError(e.getMessage(), pageInfo);
                }
                else
                {
                    setValidationError(e.getMessage(), pageInfo);
                }
            }
        }
    }

    @Override
    protected String getPageHeader(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(),
                                              request);
        String event = request.getParameter("event");
        String source = request.getParameter("source");
        String newPage = pageInfo.getFileName();

        HDMResults hdmResults = (HDMResults) getBean(pageInfo);
        // The finding details check comes first, so its events get FINDING_DETAILS_HEADER whatever
        // file name the request carries.
        if (isFindingDetailsPage(pageInfo))
        {
            HDMFindingDetails findingDetails = (HDMFindingDetails) getFindingDetailsBean(pageInfo);
            return rb.getString("FINDING_DETAILS_HEADER");
        }
        // The default page and the results page are the same path, so the results page always gets
        // HDM_FINDINGS_HEADER from this branch.
        if (getDefaultPage(pageInfo).equals(newPage))
        {
            return rb.getString("HDM_FINDINGS_HEADER");
        }
        else if (getRunHdmPage(pageInfo).equals(newPage))
        {
            HDMProperties p = getPropertiesBean(pageInfo);
            return p.getHeader();
        }
        else if (getTaskReportPage(pageInfo).equals(newPage))
        {
            return rb.getString("REPORT_HEADER");
        }
        else if (isDirectivesPage(pageInfo))
        {
            HDMDirectivesBean b = getDirectivesBean(pageInfo);
            return b.getHeader();
        }
        else if (isFindingHistoryPage(pageInfo))
        {
            FindingHistoryBean b = getFindingHistoryBean(pageInfo);
            return b.getHeader();
        }
        else if (isCreateDirectivePage(pageInfo))
        {
            // isCreateDirectivePage only returns true for a non-null event among these six, so
            // event is never null here; the create, view and edit events pick the finding or the
            // SQL directive bean's header.
            if (event.equals("createFindingDirective") || event.equals("viewFindingDirective")
                    || event.equals("editFindingDirective"))
            {
                HDMFindingDirectiveBean b = getFindingDirectiveBean(pageInfo);
                return b.getHeader();
            }
            else if (event.equals("createSQLDirective") || event.equals("viewSQLDirective")
                     || event.equals("editSQLDirective"))
            {
                HDMSQLDirectiveBean b = getSQLDirectiveBean(pageInfo);
                return b.getHeader();
            }
            else
            {
                return "";
            }
        }
        else
        {
            return rb.getString("HDM_FINDINGS_HEADER");
        }
    }

    /**
     * Adds request data to a bean after the base properties: results beans get the page info, the
     * task id when non-empty, the instance-down and show-all flags and, for rac_database targets,
     * the instance count; waits beans get target name and type for their links; every bean gets
     * the client locale.
     */
    @Override
    protected void setBeanProperties(PageInfo pageInfo,
                                     DBMonitoringObject dbObject)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        super.setBeanProperties(pageInfo, dbObject);

        String taskID = request.getParameter(HDMConstants.TASK_ID_PARAM);
        if (dbObject instanceof HDMResults)
        {
            ((HDMResults) dbObject).setPageInfo(pageInfo);
            if (taskID != null && !taskID.equals(""))
            {
                ((HDMResults) dbObject).setTaskID(taskID);
            }
            String instDown = request.getParameter("instDown");
            // Only the exact value true sets the instance-down flag; any other value or none
            // clears it, so the flag follows each request.
            if ((instDown != null) && instDown.equals("true"))
            {
                ((HDMResults) dbObject).setInstDown(true);
            }
            else
            {
                ((HDMResults) dbObject).setInstDown(false);
            }
            // filtered=false means show all findings, filtered ones included; every other value,
            // and no value, hides them.
            String filtered = request.getParameter("filtered");
            if ((filtered != null) && filtered.equals("false"))
            {
                ((HDMResults) dbObject).setShowAllFindings(true);
            }
            else
            {
                ((HDMResults) dbObject).setShowAllFindings(false);
            }

            // Only rac_database targets need the instance count, read over a repository
            // connection.
            String targetType = request.getParameter("type");
            if (targetType != null &&
                    targetType.equals("rac_database"))
            {
                // A failure to get the repository connection is swallowed, so
                // setTotalInstanceCount receives null then, just as when no connection service is
                // registered.
                HttpSession session = request.getSession(true);
                EMConnection repositoryConn = null;
                try {
                    ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(session.getServletContext(), ConnectionService.class.getName());
                    if (connSrv != null)
                        repositoryConn = (EMConnection) connSrv.getConnection(request);
                }
                catch (SQLException e) { }
                ((HDMResults) dbObject).setTotalInstanceCount(repositoryConn);
            }
        }
        else if (dbObject instanceof HDMWaitsBean)
        {
            ((HDMWaitsBean) dbObject).setTargetNameForURL(request.getParameter("target"));
            ((HDMWaitsBean) dbObject).setTargetTypeForURL(request.getParameter("type"));
        }
        dbObject.setLocale(NLSUtil.getClientLocale(request));
    }

    /**
     * Refresh link of the results page: it fires RELOAD_TASK_EVENT with resetTimeInterval=false
     * and copies target, type, container, page, task and snapshot parameters from the current
     * request.
     */
    protected void setRefreshInfoForResultPage(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable props = new Hashtable();
        props.put("resetTimeInterval", "false");
        props.put("event", HDMConstants.RELOAD_TASK_EVENT);
        String refreshDest = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(),
                                                    props), "target,type,cmeTarget,cmeType,dbPageNum,task_id,endSnapID,startSnapID", request);
        request.setAttribute("refreshDest", refreshDest);
        request.setAttribute("refreshImage", getImagePath(pageInfo, "images/refresh.gif"));
    }

    /**
     * Refresh link of the run page fires refreshWaitsChart; the start and end snapshot images are
     * exposed for the icons of that chart.
     */
    protected void setRefreshInfoForRunHdmPage(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable props = new Hashtable();
        props.put("event", "refreshWaitsChart");
        String refreshDest = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(),
                                                    props), "target,type,cmeTarget,cmeType,dbPageNum,task_id,endSnapID,startSnapID", request);
        request.setAttribute("refreshDest", refreshDest);
        request.setAttribute("refreshImage", getImagePath(pageInfo, "images/refresh.gif"));
        request.setAttribute("startTimeImage", getImagePath(pageInfo, "images/start_snapshot.gif"));
        request.setAttribute("endTimeImage", getImagePath(pageInfo, "images/end_snapshot.gif"));
    }

    /**
     * Copies the tasks that the waits bean reports as sharing this task's end time into the
     * results bean, which offers them as task choices.
     */
    private void initTaskNameChoices(HDMResults resultsBean, HDMWaitsBean waitsBean,
                                     String taskID) throws SQLException, ParseException,
        InvalidIntervalException, NoSuchInstanceException
    {
        ArrayList sameEndTimeTasks = waitsBean.getSameEndTimeTasks(taskID);
        resultsBean.setSameEndTimeTasks(sameEndTimeTasks);
    }

    /**
     * Copies the waits bean's time range text for the task into the results bean.
     */
    private void initTimeRange(HDMResults resultsBean, HDMWaitsBean waitsBean,
                               String taskID) throws SQLException, ParseException,
        InvalidIntervalException, NoSuchInstanceException
    {
        String timeRange = waitsBean.getTimeRangeString(taskID);
        resultsBean.setTimeRangeString(timeRange);
    }

  /**
   * Dispatches every page event. switchTo is handled first; then HDM runs and snapshots are
   * refreshed and beans reloaded for the view, reload and chart events; finally the page is
   * chosen. A returned path is the page to render, while null means a redirect was set with
   * setPageForward.
   */
  @Override
protected String onEvent( String event, PageInfo pageInfo ) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest(); 
    HttpSession session = request.getSession( true );

    /*
     * Handle the switch target event first which just re direct to the HDM page of the new target
     */
    if ( "switchTo".equals( event ) )
    {
      // switchTo only redirects: the new target comes from newTarget and its type is always
      // oracle_database.
      HashMap propMap = new HashMap();
      
      propMap.put( "target", request.getParameter( "newTarget" ) ); //$NON-NLS-1$

      propMap.put("type", "oracle_database");
      
      String num = request.getParameter( "dbPageNum" );
      propMap.put("dbPageNum", num);
      
      // refreshChoice is carried over only when dbPageNum equals SitemapConstants.PERFORMANCE_STR.
      if(SitemapConstants.PERFORMANCE_STR.equals(num)) {
        propMap.put("refreshChoice", request.getParameter("refreshChoice"));
      }
      
      String newUrl = URLUtil.getURL( request.getContextPath()+"/console/database/instance/hdm", propMap );

      PageForward pf = new PageForward( newUrl, true );
      this.setPageForward( pageInfo, pf );

      return null;
    }
    
    // For these events the cached HDM runs are reset and the snapshots invalidated first, so runs
    // and snapshots taken since the last request appear.
    if((event == null || event.equals(HDMConstants.RELOAD_TASK_EVENT) || 
        event.equals("refreshWaitsChart") || event.equals("") || event.equals("view") || 
        event.equals("view_result") || event.equals("runHDM") || event.equals("launchHDM"))) {
      
      refreshHDMRuns(pageInfo); //need to fresh ADDM run names (to check if new ADDM run available in background)
      
      this.refreshSnapshots(pageInfo);
    }
    
    // Plain view events drop the cached results bean and the same-end-time task list, so both are
    // rebuilt for the task of this request.
    if(event == null || event.equals("") || event.equals("view") || event.equals("view_result")){
      HDMWaitsBean b = getWaitsBean(pageInfo);
      //reset time range
      b.resetSameEndTimeTasks();
      
      removeCachedObject(pageInfo, getDefaultBeanName(pageInfo));
    }
    
    try 
    {
      // Finding reload drops the details bean stored under the current task and finding id, so
      // getFindingDetailsBean builds it again.
      if ( event != null && event.equals( HDMConstants.FINDING_DETAILS_RELOAD_EVENT ) )
      {
        //reload HDMFindingDetails after select other task
        removeCachedObject(pageInfo, getFindingDetailsBeanName(pageInfo));
      }
      
      /*
       * Reload the task: recreate the results bean and refresh the waits bean
       */
      if ( event != null && event.equals( HDMConstants.RELOAD_TASK_EVENT ) )
      {
        // Task reload rebuilds the results bean, refreshes the results waits bean together with
        // its HDM runs, then fills the task choices and time range; errors from any of these
        // become page messages in the catch blocks below.
        removeCachedObject(pageInfo, getDefaultBeanName(pageInfo));
        
        HDMWaitsBean b = getWaitsBean(pageInfo);

        b.refresh();
        setupWaitsBean( b, pageInfo, true );

        String taskID = request.getParameter( HDMConstants.TASK_ID_PARAM );

        HDMResults resultsBean = (HDMResults) getBean( pageInfo );
        if ( resultsBean != null && b != null && taskID != null )
        {
          initTaskNameChoices( resultsBean, b, taskID );

          initTimeRange( resultsBean, b, taskID );
        }
      }
      else if ( event != null && event.equals( "refreshWaitsChart" ) )
      {
        // Run page chart refresh works on the create waits bean without HDM runs and stamps the
        // properties bean with a new last-updated time.
        HDMWaitsBean b = getCreateWaitsBean(pageInfo);
        b.refresh();
        setupWaitsBean( b, pageInfo, false );

        HDMProperties p = getPropertiesBean(pageInfo);
        p.updateLastUpdatedTime(); //reset the hdm properties last refresh time
      }

    }
    catch ( ParseException e )
    {
      logStackTrace( e );
      setValidationError( e.getMessage(), pageInfo );
    }
    catch ( SQLException e )
    {
      logStackTrace( e );
      setDBError( e.getMessage(), pageInfo );
    }
    catch ( InvalidIntervalException iie )
    {
      logStackTrace( iie );
      setIntervalWarningsOrErrors( "INTERVAL_INVALID_SNAP_NUM", "warning", pageInfo );
    }
    catch ( NoSuchInstanceException e )
    {
      logStackTrace( e );
      setIntervalWarningsOrErrors( "NO_STATSPACK_FOUND", "error", pageInfo );
    }

    //client state trees parameters
    String state = request.getParameter( "state" );

    String root = request.getParameter( "root" );
    String node = request.getParameter( "node" );
    String source = request.getParameter( "source" );
    if(root == null) {
      root = request.getParameter( "_root" ); //"_root" works around IE not supporting two same parameters with different values
    }
    
    HGridDataProxy proxy = null;

    /*
     * Default view: resolve the task ID, redirecting when it comes from a snapshot,
     * a time context or the latest task
     */
    if ( event == null || event.equals( "" ) || event.equals( "view" ) || event.equals( "view_result" )
        || event.equals( HDMConstants.RELOAD_TASK_EVENT ) )
    {
      // Default view, also reached by RELOAD_TASK_EVENT after the reload above. A missing task id
      // is resolved from, in order, the end snapshot id, the time context or the latest task, and
      // the browser is redirected with it in the URL.
      String taskID = request.getParameter( HDMConstants.TASK_ID_PARAM );
      
      String endSnapID = request.getParameter( HDMConstants.END_SNAPSHOT_ID_PARAM );
      String startSnapID = request.getParameter( HDMConstants.START_SNAPSHOT_ID_PARAM );
      
      String timeContext = request.getParameter( HDMConstants.TIME_CONTEXT_PARAM );
      
      // Snapshot lookup: a result of -1 is forwarded as task id -2, and the snapshot parameters
      // are kept in the redirect.
      if((taskID == null || taskID.equals("")) && endSnapID != null) {
        //re-direct to hdm page with taskID specified
        
        taskID = HDMResultsInitializer.getTaskIDFromSnapshot(getEMConnection(pageInfo), endSnapID, startSnapID);
        
        String hdmUrl = ParamUtil.appendParams( request.getContextPath()+"/console/database/instance/hdm",
                "target,type,cmeTarget,cmeType,dbPageNum,endSnapID,startSnapID", request );
        if(taskID.equals("-1")) {
          taskID = "-2";
        }
        
        super.setPageForward( pageInfo, new PageForward( hdmUrl+"&"+HDMConstants.TASK_ID_PARAM+"="+taskID, true ) );
        
        return null;
      } else if((taskID == null || taskID.equals("")) && timeContext != null) {
        //re-direct to hdm page with taskID specified
        
        taskID = HDMResultsInitializer.getTaskIDFromTimeContext(getEMConnection(pageInfo), timeContext);
        
        // Time context lookup: a result of -1 is forwarded as an empty task id and timeContext is
        // dropped from the URL; otherwise timeContext is kept next to the found task id.
        String hdmUrl = "";
        if(taskID.equals("-1")) {
          taskID = "";
          hdmUrl = ParamUtil.appendParams( request.getContextPath()+"/console/database/instance/hdm",
                  "target,type,cmeTarget,cmeType,dbPageNum", request );
        } else {
          hdmUrl = ParamUtil.appendParams( request.getContextPath()+"/console/database/instance/hdm",
                  "target,type,cmeTarget,cmeType,dbPageNum,timeContext", request );
        }
        
        super.setPageForward( pageInfo, new PageForward( hdmUrl+"&"+HDMConstants.TASK_ID_PARAM+"="+taskID, true ) );
        
        return null;
      } else if(taskID == null || taskID.equals("")) { 
        // No snapshot and no time context: the latest task is looked up, with bRac true for
        // rac_database targets. The redirect happens only when one is found; otherwise processing
        // goes on with the empty or missing task id.
        boolean bRac = false;
        String targetType = request.getParameter("type");
        if(targetType != null && targetType.equals("rac_database")) {
          bRac = true;
        }
        taskID = HDMResultsInitializer.getLatestTaskID(getEMConnection(pageInfo), bRac);
        
        if(taskID != null && !taskID.equals("")) {
          String hdmUrl = ParamUtil.appendParams( request.getContextPath()+"/console/database/instance/hdm",
                  "target,type,cmeTarget,cmeType,dbPageNum", request );
          super.setPageForward( pageInfo, new PageForward( hdmUrl+"&"+HDMConstants.TASK_ID_PARAM+"="+taskID, true ) );
          return null;
        }
      }

      HDMWaitsBean b = getWaitsBean(pageInfo);

      if ( event == null || event.equals( "view" ) || event.equals( "view_result" ) || event.equals( "" ) )
      {
        // Runs for any non-null task id, including an empty one left by the latest-task lookup.
        if ( taskID != null )
        {
          try
          {
            // The task end time anchors the default interval unless both custom timestamps are
            // given.
            Date t = HDMProperties.getTaskEndTime(taskID, getEMConnection(pageInfo));

            //reset time interval
            String reset = request.getParameter("resetTimeInterval");
            // A missing or true resetTimeInterval first restores the 24-hour default range and
            // clears the interval; false, as sent by onIconClicked, skips that step.
            if(reset == null || reset.equals("true")) {
              b.setDefaultTimeRange(Calendar.HOUR_OF_DAY, 24);
              b.setTimeInterval(null);
            }
            
            //reset custom time range
            String startTimestamp = request.getParameter("startTimestamp");
            String endTimestamp = request.getParameter("endTimestamp");
            // Both timestamps must be present; they are parsed as whole milliseconds.
            if(startTimestamp != null && endTimestamp != null) {
              b.initDefaultTimeInterval(Long.parseLong(startTimestamp), Long.parseLong(endTimestamp));
            } else {
              b.initDefaultTimeInterval(t);
            }
            
            setupWaitsBean( b, pageInfo, true );
            // Re-read from the request, so the task choices use the parameter as sent; they are
            // filled only when the task end time was found.
            taskID = request.getParameter( HDMConstants.TASK_ID_PARAM );
            HDMResults resultsBean = (HDMResults) getBean( pageInfo );
            
            if ( resultsBean != null && b != null && taskID != null && t != null)
            {
              initTaskNameChoices( resultsBean, b, taskID );

              initTimeRange( resultsBean, b, taskID );
            }
          }
          catch ( ParseException e )
          {
            logStackTrace( e );
            setValidationError( e.getMessage(), pageInfo );
          }
          catch ( SQLException e )
          {
            logStackTrace( e );
            setDBError( e.getMessage(), pageInfo );
            Help.setHelpTopic( request, "oemdba_consens_addm_page" ); //$NON-NLS-1$
          }
          catch ( InvalidIntervalException iie )
          {
            logStackTrace( iie );
            setIntervalWarningsOrErrors( "INTERVAL_INVALID_SNAP_NUM", "warning", pageInfo );
          }
          catch ( NoSuchInstanceException e )
          {
            logStackTrace( e );
            setIntervalWarningsOrErrors( "NO_STATSPACK_FOUND", "error", pageInfo );
          }
        }
      }

      // Shared by the view and reload events: refresh the time stamp and show the messages that
      // doRunHDM and doEditHDM pass in the redirect URL as operation_successful, operation_failed
      // and statspack_error.
      HDMResults hdmBean = (HDMResults) getBean( pageInfo );
      
      hdmBean.updateLastUpdatedTime(); //reset last updated time stamp
      
      //pop up message if necessary
      String sucMsg = request.getParameter( "operation_successful" );
      String failedMsg = request.getParameter( "operation_failed" );

      if ( sucMsg != null )
      {
        setConfirmation( sucMsg, pageInfo );
      }
      if ( failedMsg != null )
      {
        setDBError( failedMsg, pageInfo );
      }
      
      String errorMsgID = request.getParameter( "statspack_error" );
      if(errorMsgID != null) {
        setIntervalWarningsOrErrors( errorMsgID, "error", pageInfo );
      }


      // Link produced by the page generator registered under sdk-e2e-ad4j-workbench-home and
      // exposed as ad4jURL; start and end times are added only when both period dates are known,
      // and the attribute is set only when a generator exists.
      if(hdmBean != null) {
        Date startDate = hdmBean.getStartPeriodDate();
        Date endDate = hdmBean.getEndPeriodDate();
        //set addm for jvm url
        IntegrationManager im = IntegrationManager.getInstance(pageInfo.getServletContext());

        URLGenerator urlG = im.getPageURLGenerator("sdk-e2e-ad4j-workbench-home"); //$NON-NLS-1$

        HashMap props = new HashMap();
        props.put("emDbName",hdmBean.getTargetName()); //$NON-NLS-1$
        props.put("emDbType",hdmBean.getTargetType()); //$NON-NLS-1$
        props.put("target", "JVM Pools"); //$NON-NLS-1$ //$NON-NLS-2$
        props.put("type", "java_virtual_machine_alltargets"); //$NON-NLS-1$ //$NON-NLS-2$
        //add addm start time and end time
        if(startDate!=null && endDate!=null){
          props.put("startTime", Long.toString(startDate.getTime())); //$NON-NLS-1$
          props.put("endTime", Long.toString(endDate.getTime())); //$NON-NLS-1$
        } 
        if(urlG!=null){
          request.setAttribute("ad4jURL", urlG.getURL(pageInfo.getServletContext(),request,props)); //$NON-NLS-1$
        }

      }

      Help.setHelpTopic( request, "oemdba_consens_addm_page" ); //$NON-NLS-1$

      /*
       * for an end snapshot before the first snapshot, show an information message
       */
      if(null!= hdmBean.getEndSnapshotID() && 
          b.isSnapshotIDBeforeTheFirstSnapshot(Integer.parseInt(hdmBean.getEndSnapshotID()))) {
        // An end snapshot before the first snapshot known to the waits bean leads to an
        // information message; the snapshot id is parsed as an int.
        ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(),request);
        String msg = rb.getString("NO_ACTIVE_SESSIONS_DATA_AVAILABLE"); //$NON-NLS-1$
        setInformation(msg, pageInfo);
      }

      return getDefaultPage( pageInfo );
    }
    else
    {
      // Opening or reloading finding details resets the breakdown, when that section is rendered,
      // to instance when isRac() is true and to sql otherwise.
      if ( event.equals( HDMConstants.FINDING_DETAILS_EVENT ) || event.equals( HDMConstants.FINDING_DETAILS_RELOAD_EVENT ) )
      {
        //reset the finding details breakdown according to it's isRAC flag
        HDMFindingDetails findingDetails = (HDMFindingDetails) getFindingDetailsBean(pageInfo);
        if(findingDetails.isAshBreakdownSectionRendered()) {
          findingDetails.prepareBreakdownData(findingDetails.isRac()? "instance" : "sql");
        }
        
        return prepareFindingPage(pageInfo, request);
      }
      
      // A new breakdown choice rebuilds the breakdown data from the dropdown value before the page
      // is drawn again.
      if ( "changeBreakdown".equals( event ) )
      {
        String dropdownChoice = this.getDropdownChoice( request );

        HDMFindingDetails findingDetails = (HDMFindingDetails) getFindingDetailsBean(pageInfo);
        findingDetails.prepareBreakdownData( dropdownChoice );

        return prepareFindingPage(pageInfo, request);
      }
      // Tree events rebuild the client state proxy from the state, root and node parameters:
      // expand uses the node, focus only the root, expandAll and collapseAll pass true or false,
      // and any other event starts a fresh proxy.
      if ( source != null && source.equals( FINDING_TREE_SOURCE ) )
      {
        if ( "expand".equals( event ) )
        {
          proxy = new ClientStateHGridDataProxy( state, root, node );
        }
        else if ( "focus".equals( event ) )
        {
          proxy = new ClientStateHGridDataProxy( state, root );
        }
        else if ( "expandAll".equals( event ) )
        {
          proxy = new ClientStateHGridDataProxy( state, root, true );
        }
        else if ( "collapseAll".equals( event ) )
        {
          proxy = new ClientStateHGridDataProxy( state, root, false );
        }
        else
        {
          proxy = new ClientStateHGridDataProxy();
        }

        ((ClientStateHGridDataProxy)proxy).setBreadCrumbsEnabled( false );

        request.setAttribute( PROXY_ATTR, proxy );

        Help.setHelpTopic( request, "oemdba_consens_addm_finding_details_page" ); //$NON-NLS-1$

        return getFindingDetailsPage(pageInfo);
      }
      else if ( source != null && source.equals( REC_TABLE_SOURCE ) && (event.equals( "show" ) || event.equals( "hide" ) ) )
      {
        /*
         * show or hide details
         */
        proxy = new ClientStateHGridDataProxy();
        ((ClientStateHGridDataProxy)proxy).setBreadCrumbsEnabled( false );

        request.setAttribute( PROXY_ATTR, proxy );

        HDMFindingDetails findlingDetails = (HDMFindingDetails) getFindingDetailsBean(pageInfo);

        // value all changes every row of the recommendation table; otherwise value is parsed as
        // the row index and only that row changes, and a missing or non-numeric value throws
        // NumberFormatException.
        String value = request.getParameter( "value" );
        if ( value != null && value.equals( "all" ) )
        {
          findlingDetails.setDetailsState( event.equals( "show" ) );
        }
        else
        {
          findlingDetails.setDetailsState( event.equals( "show" ), Integer.valueOf( value ).intValue() );
        }

        Help.setHelpTopic( request, "oemdba_consens_addm_finding_details_page" ); //$NON-NLS-1$

        return getFindingDetailsPage(pageInfo);
      }
      else if ( event.equals( HDMConstants.VIEW_FULL_ADDN_INFO_EVENT ) )
      {
        Help.setHelpTopic( request, "oemdba_consens_addm_finding_details_page" ); //$NON-NLS-1$

        return getViewFullAdditionalInfoPage(pageInfo);
      }
      else if ( event.equals( HDMConstants.VIEW_RATIONALE_EVENT ) )
      {
        HDMFindingDetails findlingDetails = (HDMFindingDetails) getFindingDetailsBean(pageInfo);

        String recID = request.getParameter( HDMConstants.REC_ID_PARAM );
        findlingDetails.setRecID( recID );

        Help.setHelpTopic( request, "oemdba_consens_addm_finding_details_page" ); //$NON-NLS-1$

        return getViewRationalePage(pageInfo);
      }
      else if ( event.equals( "changeRunADDMMode" ) )
      {
        // The submitted form is copied into the properties bean first, so the mode change keeps
        // the values already entered.
        onSubmitForm(pageInfo);

        //change run addm mode choice
        HDMProperties p = getPropertiesBean(pageInfo);

        String runADDMMode = request.getParameter( "runADDMMode" );
        if ( runADDMMode != null )
          p.setRunADDMMode( runADDMMode );

        Help.setHelpTopic( request, "oemdba_consens_run_addm_page" ); //$NON-NLS-1$
        return getRunHdmPage(pageInfo);
      }
      else if ( event.equals( "runHDM" ) || event.equals( "launchHDM" ) )
      {
        return onRunOrLaunchHDM( event, pageInfo );
      }
      else if ( event.equals( "iconClicked" ) )
      {
        // Form values are saved before the icon changes a start or end time.
        onSubmitForm(pageInfo);
        return onIconClicked( pageInfo );
      }
      else if ( event.equals( "refreshWaitsChart" ) )
      {
        //the waits chart was already refreshed above, set helpTopic to proper page
        Help.setHelpTopic( request, "oemdba_consens_run_addm_page" ); //$NON-NLS-1$

        return getRunHdmPage(pageInfo);
      }
      else if ( event.equals( "scrollChart" ) )
      {
        onSubmitForm(pageInfo);
        
        String pageName = request.getParameter( "pageName" );
        // Chart scrolling also serves the finding history page, recognised by its pageName; every
        // other page name goes to onScrollChart.
        if(pageName != null && FINDING_HISTORY_PAGE.equals(pageName)) {
          return onScrollFindingHistoryChart( pageInfo );
        } else {
          return onScrollChart( pageInfo );
        }
      }
      else if ( event.equals( "zoomIn" ) || event.equals( "zoomOut" ) )
      {
        onSubmitForm(pageInfo);
        return onZoomInOut( event, pageInfo );
      }
      else if ( event.equals( "cancelFromHDM" ) )
      {
        return onCancelFromHDM( pageInfo );
      }
      else if ( event.equals( "okFromHDM" ) )
      {
        return onOKFromHDM( pageInfo );
      }
      else if ( event.equals( "doResetAndRunTask" ) )
      {
        // Fired by the OK link, set as deleteURL, of the confirmation that onOKFromHDM shows for a
        // task in EDIT_MODE.
        return doEditHDM(pageInfo);
      }
      else if ( event.equals( HDMConstants.TASK_REPORT_EVENT ) )
      {
        HDMResults hdmBean = (HDMResults)getBean(pageInfo);
        if (!getEMConnection(pageInfo).isVersionEqualOrHigher("10.1.0.2")
            && (!getEMConnection(pageInfo).getUsername().equalsIgnoreCase(hdmBean.getOwner())))
        {
          ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(),request);
          String msg = rb.getString("NO_REPORT_ALLOWED"); //$NON-NLS-1$
          setValidationError(msg, pageInfo);

          return getDefaultPage(pageInfo);
        }

        //when viewing report, populate all fields needed
        boolean isReportInitialised = hdmBean.isTaskReportInitialized();
        // The report is loaded once and reused for as long as the results bean stays cached.
        if(!isReportInitialised) {
          HDMResultsInitializer.initializeTaskReport( getEMConnection(pageInfo), hdmBean);
        }

        Help.setHelpTopic( request, "oemdba_consens_addm_view_report_page" ); //$NON-NLS-1$

        return getTaskReportPage(pageInfo);
      }
      else if ( event.equals( HDMConstants.RUN_SQLTUNING_ADVISOR_EVENT ) )
      {
        // Selected rows are recorded in the details bean from the form before the selected SQL ids
        // are read; with none selected the details page is shown again.
        setSelectedRows(pageInfo, REC_TABLE_SOURCE);

        HDMFindingDetails findingDetails = (HDMFindingDetails) getFindingDetailsBean(pageInfo);
        String[] sqlIDArray = findingDetails.getSelectedSQLIDs();
        if(sqlIDArray == null || sqlIDArray.length == 0) {
          //no SQL ID selected
          proxy = new ClientStateHGridDataProxy();
          ((ClientStateHGridDataProxy)proxy).setBreadCrumbsEnabled( false );

          request.setAttribute( PROXY_ATTR, proxy );

          Help.setHelpTopic( request, "oemdba_consens_addm_finding_details_page" ); //$NON-NLS-1$

          return getFindingDetailsPage(pageInfo);
        }

        String target = request.getParameter("target");
        String type = request.getParameter("type");

        // Setup return URL
        Hashtable props = new Hashtable();
        props.put("event", HDMConstants.FINDING_DETAILS_EVENT); //$NON-NLS-1$
        // Back link that the tuning pages use to return to this finding, keeping task and finding
        // id.
        String backUrl = URLUtil.getURL(request.getRequestURI(), props);
        // Append any params we need ...
        backUrl = ParamUtil.appendParams(backUrl, "target,type,cmeTarget,cmeType,dbPageNum,task_id,findingID", request); //$NON-NLS-1$
        String url = null;

        EMConnection connection = getEMConnection(pageInfo);
        boolean isCDB = CDBUtil.isCdb(connection, target, type);
        // Outside a CDB, several SQL ids are gathered into a tuning set cached for
        // SqltuneController under sts_bean@ plus its name and the options page is opened, while
        // one SQL id links straight to the single statement page over the finding's snapshot
        // range.
        if (!isCDB)
        {
          if(sqlIDArray != null && sqlIDArray.length > 1) {
            try {
              SQLTuningSet sts = createSQLTuningSetBean(pageInfo, getEMConnection(pageInfo), sqlIDArray, 
                            findingDetails.getStartSnapshotID(), findingDetails.getEndSnapshotID());
              RootController.setCachedObject(pageInfo, SqltuneController.class.getName(), "sts_bean@"+sts.getSTSName(), sts); //$NON-NLS-1$

              url = LinkingUtil.getSqlTuningOptionsURL(request.getContextPath(), target, type,
                                               sts.getSTSName(), backUrl);
            } catch (SQLException e) {
              logStackTrace( e );
              setDBError( e.getMessage(), pageInfo );
              Help.setHelpTopic( request, "oemdba_consens_addm_finding_details_page" ); //$NON-NLS-1$

              return this.getFindingDetailsPage(pageInfo);
            }
          } else {
            url = LinkingUtil.getSqlTuningOneStmtURLHist(request.getContextPath(), target, type,
                          sqlIDArray[0], "-1", backUrl, findingDetails.getStartSnapshotID(), findingDetails.getEndSnapshotID());
          }
        }
        else
        {
          // Inside a CDB a tuning set is always built, even for one SQL id, and cached with an
          // explicit parameter map.
          try {
            SQLTuningSet sts = createSQLTuningSetBean(pageInfo, getEMConnection(pageInfo), sqlIDArray, 
                findingDetails.getStartSnapshotID(), findingDetails.getEndSnapshotID());
            HashMap parameters = new HashMap();
            parameters.put("target", target);
            parameters.put("type", type);
            // The container defaults to the root PDB only when the PDB cache exists, no current
            // container is set, cmeTarget or cmeType is missing, and a root PDB name is known.
            String rootPdbTargetName = CDBUtil.getRootPdbTargetName(target, type);
            PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
            if (pdbCache != null) {
              PluggableDB pdb = pdbCache.getCurrentContainer(target, type);
              if (pdb == null) {
                if ((request.getParameter("cmeTarget") == null) || request.getParameter("cmeType") == null) {
                  if (rootPdbTargetName != null) {
                    parameters.put("cmeTarget", rootPdbTargetName);
                    parameters.put("cmeType", "oracle_pdb");
                  }
                }
              }
            }
            RootController.setCachedObject(pageInfo, parameters, SqltuneController.class.getName(), "sts_bean@" + sts.getSTSName(), sts);

            url = LinkingUtil.getSqlTuningOptionsURL(request.getContextPath(), target, type,
                rootPdbTargetName, "oracle_pdb", sts.getSTSName(), backUrl);
          }
          catch (SQLException e)
          {
            logStackTrace(e);
            setDBError(e.getMessage(), pageInfo);
            Help.setHelpTopic(request, "oemdba_consens_addm_finding_details_page");
            return this.getFindingDetailsPage(pageInfo);
          }
        }
        PageForward pf = new PageForward(url, true);
        this.setPageForward( pageInfo, pf );
        return null;
      }
      else if(source!=null && source.equals(HIDE_SHOW_INFO_SOURCE))
      {
        // Show or hide of non-problem findings on the results page: show turns them on, every
        // other event turns them off.
        HDMResults hdmBean = (HDMResults)getBean(pageInfo);
        if(event.equals("show") )
          hdmBean.setShowNonProblems(true);
        else
          hdmBean.setShowNonProblems(false);
        
        return getDefaultPage(pageInfo);
      }
      else if(event.equals("chooseTask")){
        return onChooseTask(pageInfo);
      }
      else if(event.equals("chooseStartTime")||event.equals("chooseEndTime")){
        // Choosing a start or end time only saves the form and redraws the run page.
        onSubmitForm(pageInfo);
        return getRunHdmPage(pageInfo);
      }else if(event.equals("runADDMNow")){
        return this.getConfirmRunADDMNowPage(pageInfo);
      }
      else if(event.equals("doRunADDMNow")){
        return runADDMNow(pageInfo);
      }
      
      /*
       * Refresh Report
       */
      else if(event.equals("refresh")){
        return onProcessRefresh(pageInfo);
      }
      /*
       * FindingHistory event: show finding history page
       */
      else if(event.equals("findingHistory")) {
        // History is always rebuilt: the cached bean is removed through the superclass, the same
        // key form getFindingHistoryBean uses, then recreated from the name parameter and set up
        // with the requested or default interval.
        super.removeCachedObject(pageInfo,this.getFindingHistoryBeanName());

        FindingHistoryBean b = getFindingHistoryBean(pageInfo);
        setupFindingHistoryBean( b, pageInfo, true );
        
        request.setAttribute(getFindingHistoryBeanName(), b);
        request.setAttribute(FIND_HIST_TABLE_DETAILS_STATE_ATTR, b.getDetailsState());
        
        return getFindingHistoryPage( pageInfo );
      }
      /*
       * show or hide finding details in finding history table
       */
      else if ( source != null && source.equals( "findingHistoryTable" ) && (event.equals( "show" ) || event.equals( "hide" ) ) )
      {
        // Show or hide rows of the finding history table, with the same value rules as the
        // recommendation table above.
        FindingHistoryBean b = getFindingHistoryBean(pageInfo);

        String value = request.getParameter( "value" );
        if ( value != null && value.equals( "all" ) )
        {
          b.setDetailsState( event.equals( "show" ) );
        }
        else
        {
          b.setDetailsState( event.equals( "show" ), Integer.valueOf( value ).intValue() );
        }
        
        request.setAttribute(getFindingHistoryBeanName(), b);
        request.setAttribute(FIND_HIST_TABLE_DETAILS_STATE_ATTR, b.getDetailsState());
        
        return getFindingHistoryPage( pageInfo );
      }
      /*
       * SelectFinding event: show page for user to choose a finding
       */
      else if(event.equals("selectFinding")) {
        return getSelectFindingPage( pageInfo );
      }
      /*
       * findingSelected: process the selection of a finding and to open finding history page
       */
      else if(event.equals("findingSelected")) {
        // The selected index is relative to the visible rows of the select finding table, so the
        // first visible row index is added; column 0 of that row is the finding name put into the
        // redirect. For example, selection 0 on a page starting at row 25 opens the history of row
        // 25.
        onSubmitForm(pageInfo);
        
        String sSelectedIndex = request.getParameter( "selectFindingTable:selected" );
        if(sSelectedIndex != null ) {
          HDMResults hdmBean = (HDMResults)getBean(pageInfo);
          
          int selectedIndex = Integer.parseInt( sSelectedIndex );
          int index = hdmBean.getSelectFindingTableUI().getIndexOfFirstVisibleRow();

          selectedIndex = selectedIndex +index;
          hdmBean.setSelectedFindingIndex(selectedIndex);
          
          String hdmUrl = ParamUtil.appendParams( request.getContextPath()+"/console/database/instance/hdm",
                  "target,type,cmeTarget,cmeType,dbPageNum", request );
          
          hdmUrl += "&event=findingHistory";
          
          String findingName = (String) hdmBean.getSelectFindingTableUI().getDataAt( selectedIndex, 0 );
          
          hdmUrl += "&name="+URLUtil.encode(findingName);
          
          this.setPageForward( pageInfo, new PageForward( hdmUrl, true ) );
          
          return null;
        } else {
          return getSelectFindingPage( pageInfo );
        }
      }
      /*
       * findingCancelled: process the event when choose finding page is cancelled
       */
      else if(event.equals("findingCancelled")) {
        // Cancel returns to the results page of the current task.
        String hdmUrl = ParamUtil.appendParams( request.getContextPath()+"/console/database/instance/hdm",
                "target,type,cmeTarget,cmeType,dbPageNum,task_id", request );
        
        this.setPageForward( pageInfo, new PageForward( hdmUrl, true ) );
        return null;
      }
      /*
       * moveSlider: handle event triggered when slider moved
       */
      else if(event.equals("moveSlider")) {
        return handleMoveSlider(pageInfo, event);
      }
      else if(event.equals("switchDate")) {
        return handleSwitchDate(pageInfo, event);
      }
      /*
       * showDirectives: to show directive page
       */
      else if(event.equals("showDirectives")) {
        // The directive list is rebuilt on every open, with its context taken from this request's
        // parameters.
        super.removeCachedObject(pageInfo,this.getDirectivesBeanName(pageInfo));

        HDMDirectivesBean b = getDirectivesBean(pageInfo);
        request.setAttribute(getDirectivesBeanName(pageInfo),  b);
        
        return getDirectivesPage( pageInfo );
      }
      /*
       * View or Edit finding directive, open FindingDirective page
       */
      else if(event.equals("viewFindingDirective") ||
          event.equals("editFindingDirective")) {
        // Viewing and editing both start from a new bean filled from the directive_name,
        // finding_name, act_sess and pct_act_sess parameters; only edit sets the editing flag.
        super.removeCachedObject(pageInfo,this.getFindingDirectiveBeanName(pageInfo));

        HDMFindingDirectiveBean b = getFindingDirectiveBean(pageInfo);
        request.setAttribute(getFindingDirectiveBeanName(pageInfo),  b);
        
        getFindingDirectiveBean(pageInfo).setEditMode();
        if(event.equals("editFindingDirective"))
          getFindingDirectiveBean(pageInfo).setEditingDirective(true);
        
        return getFindingDirectivePage( pageInfo );
      }
      else if(event.equals("createFindingDirective")) {
        super.removeCachedObject(pageInfo,this.getFindingDirectiveBeanName(pageInfo));

        HDMFindingDirectiveBean b = getFindingDirectiveBean(pageInfo);
        request.setAttribute(getFindingDirectiveBeanName(pageInfo),  b);
        
        getFindingDirectiveBean(pageInfo).setCreateMode();
        
        return getFindingDirectivePage( pageInfo );
      }
      else if(event.equals("okCreateFindingDirective")) {
        // On success the message is parked in the session because a redirect follows, the
        // directive list is dropped so it reloads, and the browser goes to showDirectives keeping
        // finding_name and task_id. On failure the error goes into the request and the form is
        // shown again.
        HDMFindingDirectiveBean b = getFindingDirectiveBean(pageInfo);
        Hashtable errors = super.onSubmitForm(pageInfo);
        //  update the bean from the submitted form
        BeanUtils.setPropertiesFromRequest(b,request,errors);
        request.setAttribute(this.getFindingDirectiveBeanName(pageInfo),  b);
        
        //try to create the directive
        boolean bRetVal = this.getFindingDirectiveBean(pageInfo).createDirective();
        String message = getFindingDirectiveBean(pageInfo).getMessage();
        Hashtable msg = new Hashtable();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        if(bRetVal) 
        {
          msg.put("titleText", rb.getString("INFORMATION")); //message from info_list
        }
        else 
        {
          msg.put("titleText", rb.getString("DB_ERROR")); //message from error_list
        }
        msg.put("mainText", message);
        if(bRetVal) 
          session.setAttribute("FindingDirectiveCreateInfo", msg);
        else 
          request.setAttribute("error", msg);
        
        if(bRetVal) {
          super.removeCachedObject(pageInfo,this.getDirectivesBeanName(pageInfo));
          String hdmUrl = ParamUtil.appendParams( request.getContextPath()+"/console/database/instance/hdm",
                  "target,type,cmeTarget,cmeType,finding_name,task_id", request );
          this.setPageForward( pageInfo, new PageForward( hdmUrl+"&event=showDirectives", true ) );
          
          return null;
        }
        else
          return getFindingDirectivePage( pageInfo );
      }
      else if(event.equals("okEditFindingDirective")) {
        // An edit is a delete followed by a create from the form values. If the delete fails the
        // create is not attempted and the delete message is shown; otherwise the create result
        // decides the message and the redirect, as for a new directive.
        HDMFindingDirectiveBean b = getFindingDirectiveBean(pageInfo);
        Hashtable errors = super.onSubmitForm(pageInfo);
        //  update the bean from the submitted form
        BeanUtils.setPropertiesFromRequest(b,request,errors);
        request.setAttribute(this.getFindingDirectiveBeanName(pageInfo),  b);
        
        //first try to delete original directive, to make edit as dynamic as possible
        HDMDirectivesBean hdmDirectivesBean = getDirectivesBean(pageInfo);
        
        String directiveName = b.getDirectiveName();
        boolean bRetVal = hdmDirectivesBean.deleteDirective( this.getEMConnection(pageInfo), 
                directiveName, "Finding" );
        String message = hdmDirectivesBean.getMessage();

        if(bRetVal) {
          //try to create a new one
          bRetVal = getFindingDirectiveBean(pageInfo).createDirective();
          message = getFindingDirectiveBean(pageInfo).getMessage();
        }

        Hashtable msg = new Hashtable();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        if(bRetVal) 
        {
          msg.put("titleText", rb.getString("INFORMATION")); //message from info_list
        }
        else 
        {
          msg.put("titleText", rb.getString("DB_ERROR")); //message from error_list
        }
        msg.put("mainText", message);
        if(bRetVal) 
          session.setAttribute("FindingDirectiveCreateInfo", msg);
        else 
          request.setAttribute("error", msg);
        
        if(bRetVal) {
          super.removeCachedObject(pageInfo,this.getDirectivesBeanName(pageInfo));
          String hdmUrl = ParamUtil.appendParams( request.getContextPath()+"/console/database/instance/hdm",
                  "target,type,cmeTarget,cmeType,finding_name,task_id", request );
          this.setPageForward( pageInfo, new PageForward( hdmUrl+"&event=showDirectives", true ) );
          
          return null;
        }
        else
          return getFindingDirectivePage( pageInfo );
      }
      else if (event.equals("cancelCreateDirective")) {
        // Cancel rebuilds the directive list before showing it.
        super.removeCachedObject(pageInfo,this.getDirectivesBeanName(pageInfo));

        HDMDirectivesBean b = getDirectivesBean(pageInfo);
        request.setAttribute(getDirectivesBeanName(pageInfo),  b);
        return getDirectivesPage( pageInfo );
      }
      else if (event.equals("confirmDeleteDirective")) {
        // The confirmation text for this page is built in setRequestAttributes from the selected
        // row.
        return getConfirmDeleteDirectivePage( pageInfo );
      }
      else if (event.equals("okDeleteDirective")) {
        // With no selection nothing is deleted and an information message with an empty text is
        // shown. Otherwise the row is found as in the confirmation step, and columns 0 and 1 give
        // the name and type passed to deleteDirective; the list is rebuilt in either case.
        String sSelectedIndex = request.getParameter( "directivesTable:selected" );
        String message = "";
        boolean bRetVal = true;
        if(sSelectedIndex != null ) {
          HDMDirectivesBean hdmDirectivesBean = getDirectivesBean(pageInfo);
          
          int selectedIndex = Integer.parseInt( sSelectedIndex );
          int index = hdmDirectivesBean.getDirectivesTableUI().getIndexOfFirstVisibleRow();

          selectedIndex = selectedIndex +index;
          String directiveName = (String) hdmDirectivesBean.getDirectivesTableUI().getDataAt( selectedIndex, 0 );
          String directiveType = (String) hdmDirectivesBean.getDirectivesTableUI().getDataAt( selectedIndex, 1 );
          bRetVal = hdmDirectivesBean.deleteDirective( this.getEMConnection(pageInfo), 
                  directiveName, directiveType );
          message = hdmDirectivesBean.getMessage();
        }
        super.removeCachedObject(pageInfo, getDirectivesBeanName(pageInfo));
        HDMDirectivesBean b = getDirectivesBean(pageInfo);
        request.setAttribute(getDirectivesBeanName(pageInfo),  b);

        Hashtable msg = new Hashtable();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        if(bRetVal) 
        {
          msg.put("titleText", rb.getString("INFORMATION")); //message from info_list
        }
        else 
        {
          msg.put("titleText", rb.getString("DB_ERROR")); //message from error_list
        }
        msg.put("mainText", message);
        if(bRetVal) 
          request.setAttribute("info", msg);
        else 
          request.setAttribute("error", msg);
        
        request.setAttribute(getDirectivesBeanName(pageInfo),  getDirectivesBean(pageInfo));
        return getDirectivesPage( pageInfo );
      }
      else if ( event.equals( "createParameterDirective" ) )
      {
        // Confirmation for a new parameter directive: the OK link, set as deleteURL, fires
        // okCreateParameterDirective with the parameter name, and the back link returns to
        // showDirectives.
        String url = request.getContextPath() + "/console/database/instance/hdm";

        HashMap deleteProps = new HashMap();
        deleteProps.put( "event", "okCreateParameterDirective" );
        String deleteBaseURL = URLUtil.getURL( url, deleteProps );

        String deleteURL = ParamUtil.appendParams( deleteBaseURL, "target,type,cmeTarget,cmeType,init_parameter_name",
                request );

        HashMap props = new HashMap();
        props.put( "event", "showDirectives" );
        String backBaseURL = URLUtil.getURL( url, props );
        String backURL = ParamUtil.appendParams( backBaseURL, "target,type,cmeTarget,cmeType", request );

        String parameterName = request.getParameter( "init_parameter_name" );

        ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(),request);        
        MessageFormat msgFmt = new MessageFormat(rb.getString("CREATE_PARAMETER_DIRECTIVE")); //$NON-NLS-1$
        Object[] args = {parameterName};
        String message = msgFmt.format(args);
        rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);        
        Hashtable hashtable = new Hashtable();              
        hashtable.put("titleText", rb.getString("CONFIRMATION")); //$NON-NLS-1$
        hashtable.put("msgText", message); //$NON-NLS-1$
        request.setAttribute("msgTable", hashtable); //$NON-NLS-1$

        request.setAttribute( "deleteURL", deleteURL );
        request.setAttribute( "backURL", backURL );

        return "/database/confirmation"; //$NON-NLS-1$
      }
      else if (event.equals("okCreateParameterDirective")) {             
        // No redirect follows, so the result message goes straight into the request; the directive
        // list is dropped and rebuilt only after a success.
        getDirectivesBean(pageInfo);
        String initParam = request.getParameter( "init_parameter_name" );
        boolean bRetVal = this.getDirectivesBean(pageInfo).createParameterDirective(initParam, this.getEMConnection(pageInfo));
        String message = getDirectivesBean(pageInfo).getMessage();

        Hashtable msg = new Hashtable();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        if(bRetVal) 
        {
          msg.put("titleText", rb.getString("INFORMATION")); //message from info_list
        }
        else 
        {
          msg.put("titleText", rb.getString("DB_ERROR")); //message from error_list
        }
        msg.put("mainText", message);
        if(bRetVal) 
          request.setAttribute("info", msg);
        else 
          request.setAttribute("error", msg);
        
        if(bRetVal) {
          super.removeCachedObject(pageInfo, getDirectivesBeanName(pageInfo));
        }
        request.setAttribute(getDirectivesBeanName(pageInfo),  getDirectivesBean(pageInfo));
        return getDirectivesPage( pageInfo );
      }
      else if ( event.equals( "createSegmentDirective" ) )
      {
        // Like the parameter case, with a second link that adds entireSchema=true for a directive
        // on the whole schema of the object.
        String url = request.getContextPath() + "/console/database/instance/hdm";

        HashMap deleteProps = new HashMap();
        deleteProps.put( "event", "okCreateSegmentDirective" );
        String deleteBaseURL = URLUtil.getURL( url, deleteProps );

        String deleteURL = ParamUtil.appendParams( deleteBaseURL, "target,type,cmeTarget,cmeType,object_id",
                request );

        String objectId = request.getParameter( "object_id" );
        HashMap props = new HashMap();
        props.put( "event", "showDirectives" );
        String backBaseURL = URLUtil.getURL( url, props );
        String backURL = ParamUtil.appendParams( backBaseURL, "target,type,cmeTarget,cmeType", request );

        HashMap schemaFilterProps = new HashMap();
        schemaFilterProps.put( "event", "okCreateSegmentDirective" );
        String schemaFilterBaseURL = URLUtil.getURL( url, schemaFilterProps );
        String schemaFilterURL = ParamUtil.appendParams( schemaFilterBaseURL, "target,type,cmeTarget,cmeType,object_id",
                request );
        schemaFilterURL = schemaFilterURL + "&entireSchema=true";

        ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(),request);        
        MessageFormat msgFmt = new MessageFormat(rb.getString("CREATE_SEGMENT_DIRECTIVE")); //$NON-NLS-1$
        Object[] args = {objectId};
        String message = msgFmt.format(args);
        rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);        
        Hashtable hashtable = new Hashtable();              
        hashtable.put("titleText", rb.getString("CONFIRMATION")); //$NON-NLS-1$ 
        hashtable.put("msgText", message); //$NON-NLS-1$

        request.setAttribute("msgTable", hashtable); //$NON-NLS-1$

        request.setAttribute( "deleteURL", deleteURL );
        request.setAttribute( "backURL", backURL );

        request.setAttribute( "schemaFilterURL", schemaFilterURL );

        return "/database/instance/hdm/segmentDirective"; //$NON-NLS-1$
      }
      else if (event.equals("okCreateSegmentDirective")) {             
        getDirectivesBean(pageInfo);
        String objectId = request.getParameter( "object_id" );
        String bEntireSchemaStr = request.getParameter( "entireSchema" );

        // The whole schema is used only when entireSchema is exactly true.
        boolean bRetVal = this.getDirectivesBean(pageInfo).createSegmentDirective(objectId, this.getEMConnection(pageInfo), 
                (bEntireSchemaStr!=null && bEntireSchemaStr.equals("true"))); //$NON-NLS-1$
        String message = getDirectivesBean(pageInfo).getMessage();

        Hashtable msg = new Hashtable();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        if(bRetVal) 
        {
          msg.put("titleText", rb.getString("INFORMATION")); //message from info_list
        }
        else 
        {
          msg.put("titleText", rb.getString("DB_ERROR")); //message from error_list
        }
        msg.put("mainText", message);
        if(bRetVal) 
          request.setAttribute("info", msg);
        else 
          request.setAttribute("error", msg);
        
        if(bRetVal) {
          super.removeCachedObject(pageInfo, getDirectivesBeanName(pageInfo));
        }
        request.setAttribute(getDirectivesBeanName(pageInfo),  getDirectivesBean(pageInfo));
        return getDirectivesPage( pageInfo );
      }
      else if (event.equals("viewSQLDirective") ||
          event.equals("editSQLDirective")) {
        // SQL directive counterparts of the finding directive events; the bean is filled from
        // directive_name, sql_id, act_sess, pct_act_sess, sqlPlanHashValue, target and type.
        super.removeCachedObject(pageInfo,this.getSQLDirectiveBeanName(pageInfo));

        HDMSQLDirectiveBean b = getSQLDirectiveBean(pageInfo);
        request.setAttribute(getSQLDirectiveBeanName(pageInfo),  b);
        
        getSQLDirectiveBean(pageInfo).setEditMode();
        if(event.equals("editSQLDirective"))
          getSQLDirectiveBean(pageInfo).setEditingDirective(true);
        
        return getSQLDirectivePage( pageInfo );
      }
      else if(event.equals("createSQLDirective")) {
        super.removeCachedObject(pageInfo,this.getSQLDirectiveBeanName(pageInfo));

        HDMSQLDirectiveBean b = getSQLDirectiveBean(pageInfo);
        request.setAttribute(getSQLDirectiveBeanName(pageInfo),  b);
        
        getSQLDirectiveBean(pageInfo).setCreateMode();
        
        return getSQLDirectivePage( pageInfo );
      }
      else if(event.equals("okCreateSQLDirective")) {
        // Same flow as okCreateFindingDirective, with sql_id also kept in the redirect.
        HDMSQLDirectiveBean b = getSQLDirectiveBean(pageInfo);
        Hashtable errors = super.onSubmitForm(pageInfo);
        //  update the bean from the submitted form
        BeanUtils.setPropertiesFromRequest(b,request,errors);
        request.setAttribute(this.getSQLDirectiveBeanName(pageInfo),  b);
        
        //try to create the directive
        boolean bRetVal = this.getSQLDirectiveBean(pageInfo).createDirective();
        String message = getSQLDirectiveBean(pageInfo).getMessage();
        Hashtable msg = new Hashtable();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        if(bRetVal) 
        {
          msg.put("titleText", rb.getString("INFORMATION")); //message from info_list
        }
        else 
        {
          msg.put("titleText", rb.getString("DB_ERROR")); //message from error_list
        }
        msg.put("mainText", message);
        if(bRetVal) 
          session.setAttribute("SQLDirectiveCreateInfo", msg);
        else 
          request.setAttribute("error", msg);
        
        if(bRetVal) {
          super.removeCachedObject(pageInfo,this.getDirectivesBeanName(pageInfo));
          String hdmUrl = ParamUtil.appendParams( request.getContextPath()+"/console/database/instance/hdm",
                  "target,type,cmeTarget,cmeType,finding_name,task_id,sql_id", request );
          
          this.setPageForward( pageInfo, new PageForward( hdmUrl+"&event=showDirectives", true ) );
          
          return null;
        }
        else 
          return getSQLDirectivePage( pageInfo );

      }
      else if(event.equals("okEditSQLDirective")) {
        // Same delete-then-create flow as okEditFindingDirective, with the directive type SQL.
        HDMSQLDirectiveBean b = getSQLDirectiveBean(pageInfo);
        Hashtable errors = super.onSubmitForm(pageInfo);
        //  update the bean from the submitted form
        BeanUtils.setPropertiesFromRequest(b,request,errors);
        request.setAttribute(this.getSQLDirectiveBeanName(pageInfo),  b);
        
        //first try to delete original directive, to make edit as dynamic as possible
        HDMDirectivesBean hdmDirectivesBean = getDirectivesBean(pageInfo);
        
        String directiveName = b.getDirectiveName();
        boolean bRetVal = hdmDirectivesBean.deleteDirective(this.getEMConnection(pageInfo), directiveName, "SQL");
        String message = hdmDirectivesBean.getMessage();

        if(bRetVal) {
          //try to create a new one
          bRetVal = getSQLDirectiveBean(pageInfo).createDirective();
          message = getSQLDirectiveBean(pageInfo).getMessage();
        }

        Hashtable msg = new Hashtable();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        if(bRetVal) 
        {
          msg.put("titleText", rb.getString("INFORMATION")); //message from info_list
        }
        else 
        {
          msg.put("titleText", rb.getString("DB_ERROR")); //message from error_list
        }
        msg.put("mainText", message);
        if(bRetVal) 
          session.setAttribute("SQLDirectiveCreateInfo", msg);
        else 
          request.setAttribute("error", msg);
        
        if(bRetVal) {
          super.removeCachedObject(pageInfo,this.getDirectivesBeanName(pageInfo));
          String hdmUrl = ParamUtil.appendParams( request.getContextPath()+"/console/database/instance/hdm",
                  "target,type,cmeTarget,cmeType,finding_name,task_id,sql_id", request );
          this.setPageForward( pageInfo, new PageForward( hdmUrl+"&event=showDirectives", true ) );
          
          return null;
        }
        else
          return getSQLDirectivePage( pageInfo );
      }
      //added from Directive list page: encapsulate link from there for editing or viewing
      else if(event.equals("viewDirective")) {
        // Opens a directive from the list by redirecting with its row data. The row comes from the
        // data source list at the selected index plus the first visible row; slots 0 to 4 hold
        // name, context, active sessions, percentage and type.
        String sSelectedIndex = request.getParameter("directivesTable:selected");
        String message = "";
        boolean bRetVal = true;
        
        String target = request.getParameter("target");
        String type = request.getParameter("type");        
        String task_id = request.getParameter("task_id");
        
        if(sSelectedIndex != null ) 
        {
          HDMDirectivesBean hdmDirectivesBean = getDirectivesBean(pageInfo);
          
          int selectedIndex = Integer.parseInt( sSelectedIndex );
          int index = hdmDirectivesBean.getDirectivesTableUI().getIndexOfFirstVisibleRow();
          selectedIndex = selectedIndex +index;
          String [] rowData = (String []) hdmDirectivesBean.getDirectivesDataSource().m_directivesList.get( selectedIndex );
          String directiveName = rowData[0];
          String contextName = rowData[1];
          String directiveType = rowData[4];
          String actSesn = rowData[2];
          String pctActSesn = rowData[3];
          
          //only non-parameter, non-segment directive can be edit/view
          if(!directiveType.equals("Parameter") && !directiveType.equals("Segment")) 
          {
            // Finding and SQL directives open in their own pages, with the context passed as
            // finding_name or sql_id and the other fields under the parameter names the directive
            // getters read; any other type goes back to the list.
            HashMap props = new HashMap();
            if(directiveType.equals("Finding")) {
              props.put("event", "viewFindingDirective");
            } else if(directiveType.equals("SQL")) {
              props.put("event", "viewSQLDirective");
            } else {
              props.put("event", "showDirectives");
            }

            //pass over the selected directive's details
            props.put("directive_name", directiveName);
            props.put("act_sess", actSesn);
            props.put("pct_act_sess", pctActSesn);
            if(directiveType.equals("Finding")) {
              props.put("finding_name", contextName);
            } else if(directiveType.equals("SQL")) {
              props.put("sql_id", contextName);
            }

            props.put("target", target);
            props.put("type", type);
            props.put("task_id", task_id);
            
            String url = request.getContextPath() + "/console/database/instance/hdm";
            this.setPageForward( pageInfo, new PageForward( URLUtil.getURL( url, props ), true ) );
            
            return null;
          }
          else
          {
            //show msg that parameter and segment directives cannot be viewed or edited
            ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(),request);
            // Parameter and Segment directives are refused with an information message parked
            // under cannotViewEditDirectiveInfo, which setRequestAttributes moves from the session
            // into the request.
            ResourceBundle rb2 = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);        
            Hashtable msg = new Hashtable();
            msg.put("mainText", rb.getString("NO_VIEW_EDIT_FILTER"));
            msg.put("titleText", rb2.getString("INFORMATION"));
            session.setAttribute("cannotViewEditDirectiveInfo", msg);            

            HDMDirectivesBean b = getDirectivesBean(pageInfo);
            request.setAttribute(getDirectivesBeanName(pageInfo),  b);
            
            return getDirectivesPage( pageInfo );
          }
        } 
        else 
        {      
          return getDirectivesPage( pageInfo );
        }
      }   
      else if(event.equals("editDirective")) {
        // Same as viewDirective, but the redirect fires the edit events.
        String sSelectedIndex = request.getParameter("directivesTable:selected");
        String message = "";
        boolean bRetVal = true;
        
        String target = request.getParameter("target");
        String type = request.getParameter("type");        
        String task_id = request.getParameter("task_id");
        
        if(sSelectedIndex != null ) 
        {
          HDMDirectivesBean hdmDirectivesBean = getDirectivesBean(pageInfo);
          
          int selectedIndex = Integer.parseInt( sSelectedIndex );
          int index = hdmDirectivesBean.getDirectivesTableUI().getIndexOfFirstVisibleRow();
          selectedIndex = selectedIndex +index;
          String [] rowData = (String[]) hdmDirectivesBean.getDirectivesDataSource().m_directivesList.get( selectedIndex );
          String directiveName = rowData[0];
          String contextName = rowData[1];
          String directiveType = rowData[4];
          String actSesn = rowData[2];
          String pctActSesn = rowData[3];
          
          //only non-parameter, non-segment directive can be edit/view
          if(!directiveType.equals("Parameter") && !directiveType.equals("Segment")) 
          {
            HashMap props = new HashMap();
            if(directiveType.equals("Finding")) {
              props.put("event", "editFindingDirective");
            } else if(directiveType.equals("SQL")) {
              props.put("event", "editSQLDirective");
            } else {
              props.put("event", "showDirectives");
            }

            //pass over the selected directive's details
            props.put("directive_name", directiveName);
            props.put("act_sess", actSesn);
            props.put("pct_act_sess", pctActSesn);
            if(directiveType.equals("Finding")) {
              props.put("finding_name", contextName);
            } else if(directiveType.equals("SQL")) {
              props.put("sql_id", contextName);
            }

            props.put("target", target);
            props.put("type", type);
            props.put("task_id", task_id);
            
            String url = request.getContextPath() + "/console/database/instance/hdm";
            this.setPageForward( pageInfo, new PageForward( URLUtil.getURL( url, props ), true ) );
            
            return null;
          }
          else
          {
            //show msg that parameter and segment directives cannot be viewed or edited
            ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(),request);
            ResourceBundle rb2 = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);        
            Hashtable msg = new Hashtable();
            msg.put("mainText", rb.getString("NO_VIEW_EDIT_FILTER"));
            msg.put("titleText", rb2.getString("INFORMATION"));
            session.setAttribute("cannotViewEditDirectiveInfo", msg);            

            HDMDirectivesBean b = getDirectivesBean(pageInfo);
            request.setAttribute(getDirectivesBeanName(pageInfo),  b);
            
            return getDirectivesPage( pageInfo );
          }
        } 
        else 
        {            
          return getDirectivesPage( pageInfo );
        }
      }      
      else
      {
        // Any other event redraws the results page with freshly set up waits data and HDM runs.
        HDMWaitsBean b = getWaitsBean(pageInfo);

        setupWaitsBean( b, pageInfo, true );
        
        HDMResults hdmBean = (HDMResults)getBean(pageInfo);
        hdmBean.updateLastUpdatedTime();  //reset last updated time on the page        
        
        Help.setHelpTopic( request, "oemdba_consens_addm_page" ); //$NON-NLS-1$
        return getDefaultPage( pageInfo );
      }
    }
  }

  /**
   * Builds a new proxy with no client state for the finding details page and sets its help topic.
   */
  private String prepareFindingPage(PageInfo pageInfo, HttpServletRequest request)
  {
    // Breadcrumbs are disabled so that the finding page keeps working when the user hits F5.
    HGridDataProxy proxy = (HGridDataProxy) new ClientStateHGridDataProxy();
    ((ClientStateHGridDataProxy) proxy).setBreadCrumbsEnabled(false);
    request.setAttribute(PROXY_ATTR, proxy);
    Help.setHelpTopic(request, "oemdba_consens_addm_finding_details_page");
    return getFindingDetailsPage(pageInfo);
  }

  /**
   * Creates and executes the task described by the properties bean, then redirects to view_result
   * for the new task. Outcomes travel as URL parameters: operation_failed or statspack_error on
   * failure, otherwise operation_successful with HDM_RUN_SUCCESS_MSG, which onEvent shows after
   * the redirect.
   */
  private String doRunHDM(PageInfo pageInfo)
  {

    HDMProperties p = getPropertiesBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable props = new Hashtable();
    try
    {
      p.createHDMTask();
    }
    catch (SQLException e)
    {
      logStackTrace(e);
      props.put("operation_failed", e.getMessage());
    }

    String taskID = p.getHDMTaskID();
    // There may have been an exception during task creation, which
    // could have been tracked through taskID set to null. If we try
    // to access HDM task in any way afterwards, there is a chance
    // that we will get an exception.
    if (taskID == null)
    {
      // Task creation failed: show the creation error on the Run HDM page.
      Help.setHelpTopic(request, "oemdba_consens_addm_page");
      // The creation message stored above is shown; when creation threw nothing but left no id,
      // that message is null.
      setDBError((String) props.get("operation_failed"), pageInfo);
      return getRunHdmPage(pageInfo);
    }

    // Execution errors name the task, since the task itself was already created.
    try
    {
      p.executeHDMTask();
    }
    catch (NoSuchInstanceException e)
    {
      logStackTrace(e);
      props.put("statspack_error", "NO_STATSPACK_FOUND");
    }
    catch (SQLException e)
    {
      logStackTrace(e);
      ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(), request);
      MessageFormat mf = new MessageFormat(rb.getString("HDM_CREATED_WITH_EXECUTION_ERROR"));
      String[] s =
      { p.getHDMTaskName(), e.getMessage() };
      props.put("operation_failed", mf.format(s));
    }

    // Success is reported only when neither catch block added an entry.
    if (props.size() == 0)
    {
      ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(), request);
      MessageFormat mf = new MessageFormat(rb.getString("HDM_RUN_SUCCESS_MSG"));
      String[] s =
      { p.getHDMTaskName() };
      props.put("operation_successful", mf.format(s));
    }

    props.put("event", "view_result");
    props.put(HDMConstants.TASK_ID_PARAM, taskID);

    String forwardURL = URLUtil.getURL(request.getRequestURI(), props);

    forwardURL =
        ParamUtil.appendParams(forwardURL, "target,type,cmeTarget,cmeType,dbPageNum", request);

    // We want a forward, so we will return null.
    setPageForward(pageInfo, new PageForward(forwardURL, true));
    return null;
  }

  /**
   * Perform edit task action. This is only applicable for manual/"created by user with returned
   * error" type of tasks.
   * @param pageInfo the PageInfo
   * @return navigation string to the next page
   */
  private String doEditHDM(PageInfo pageInfo)
  {
    // The existing task is run again as it stands, then the browser goes to RELOAD_TASK_EVENT for
    // it; messages travel in the URL as in doRunHDM.
    HDMProperties p = getPropertiesBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    // Without a task id there is nothing to edit; go back to the default page.
    String taskID = p.getHDMTaskID();
    if (taskID == null)
    {
      Help.setHelpTopic(request, "oemdba_consens_addm_page");
      return getDefaultPage(pageInfo);
    }

    // parameters of the forward URL
    Hashtable props = new Hashtable();

    try
    {
      // we won't try to do "safe" execute, since if we get an exception we
      // want to know the reason for it.
      p.executeHDMTask();
    }
    catch (NoSuchInstanceException e)
    {
      logStackTrace(e);
      props.put("statspack_error", "NO_STATSPACK_FOUND");
    }
    catch (SQLException e)
    {
      logStackTrace(e);
      props.put("operation_failed", e.getMessage());
    }

    if (props.size() == 0)
    {
      // Fixed English success text rather than a bundle message.
      props.put("operation_successful", "The task has been created and executed");
    }

    props.put("event", HDMConstants.RELOAD_TASK_EVENT);
    props.put(HDMConstants.TASK_ID_PARAM, taskID);

    String forwardURL = URLUtil.getURL(request.getRequestURI(), props);

    forwardURL =
        ParamUtil.appendParams(forwardURL, "target,type,cmeTarget,cmeType,dbPageNum", request);

    // Client-side forward, so we will return null.
    setPageForward(pageInfo, new PageForward(forwardURL, true));
    return null;
  }

  /**
   * Used when the results waits bean has no snapshots: instead of drawing, the browser is sent
   * back to the results page with the current target and task parameters.
   */
  private String handleWaitBeanTimeout(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String hdmUrl = request.getContextPath() + "/console/database/instance/hdm";

    hdmUrl =
        ParamUtil.appendParams(hdmUrl, "target,type,cmeTarget,cmeType,dbPageNum, task_id", request);

    setPageForward(pageInfo, new PageForward(hdmUrl, true));
    return null;
  }

  /**
   * Run page counterpart: the create waits bean is set up again without HDM runs, the properties
   * bean returns to RUN_MODE, the cancel link points to Advisor Central when no task id is given,
   * and the two latest snapshots become the start and end time.
   */
  private void handleCreateWaitBeanTimeout(PageInfo pageInfo, HDMWaitsBean b, HDMProperties p)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    setupWaitsBean(b, pageInfo, false);
    p.setMode("RUN_MODE");
    if (request.getParameter(HDMConstants.TASK_ID_PARAM) == null)
    {
      p.setCancelURL(getAdvisorCentralURL(pageInfo));
    }
    // Use the last two snapshots as start and end time, if there are any
    SnapshotInfo[] snapshots = b.getSnapshots();
    if (snapshots == null)
    {
      p.resetStartAndEndTime();
    }
    else
    {
      // Example: snapshots at 10:00, 11:00 and 12:00 give start 11:00 and end 12:00. The calendar
      // is cloned because the same instance is reused for both times.
      int size = snapshots.length;
      Calendar cal = GregorianCalendar.getInstance();
      cal.setTime(snapshots[size - 1].date);
      p.setEndTime((Calendar) cal.clone());
      cal.setTime(snapshots[size - 2].date);
      p.setStartTime((Calendar) cal.clone());
    }
  }

  /**
   * Returns the encoded target and type as query parameters ready to append to a link.
   */
  private static String getTargetInfoForLink(String targetName, String targetType)
  {
    return "&target=" + URLUtil.encode(targetName) + "&type=" + URLUtil.encode(targetType);
  }

  /**
   * Returns URL for the "AdvisorCentral" page of the target specified by the given
   * <code>pageInfo</code>.
   * @param pageInfo the PageInfo
   * @return the Advisor Central URL
   */
  public String getAdvisorCentralURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String prefix = request.getContextPath() + "/console/database/instance/advisorTasks?event=reload";
    // appendParams adds appropriate parameter handling and pipes the post args forward
    return ParamUtil.appendParams(prefix, "target,type,cmeTarget,cmeType,dbPageNum", request);
  }

  /**
   * Builds the breadcrumb path: the target links, through RacLinkFactory for rac_database targets
   * and otherwise followed by the Advisory Central link; then a findings link on pages tied to a
   * task; and last the current page title without a destination.
   */
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Vector links = new Vector();
    int dbPageNum = 1;

    String dbPageNumStr = request.getParameter("dbPageNum");
    if (dbPageNumStr != null && !dbPageNumStr.equals(""))
    {
      // since it is set, we will pass to the it back...
      try
      {
        dbPageNum = Integer.parseInt(dbPageNumStr);
      }
      catch (NumberFormatException nfe)
      {
        // bad value for dbPageNumStr: ignore it!
      }
    }

    // Only page numbers 1 to 4 are kept; anything else, including an unparsable value, becomes 1.
    if (dbPageNum < 1 || dbPageNum > 4)
    dbPageNum = 1; // do not know what this is... make it the default

    // -------------------------------------------------------------------
    // Now start doing the links for the navigator
    // -------------------------------------------------------------------
    Link tmplink = new Link();

    String target = request.getParameter("target");
    String type = request.getParameter("type");

    if (type != null && type.equals("rac_database"))
    {
      RacLinkFactory.addRacAdvisoryCentralLinks(pageInfo, target, type, links, dbPageNum);
    }
    else
    {
      // Add Global Database and the target -- to be generic for all targets
      if (_isHistorical(pageInfo) && dbPageNum == 2)
      {
        // if we come here, we are historical and we cannot live without the snapshots
        HDMWaitsBean histBean = getWaitsBean(pageInfo);
        // On a historical page 2 the target links need the current interval of the results waits
        // bean.
        DBMonitoringLinkFactory.addTargetLinks(
          pageInfo,
          links,
          dbPageNum,
          histBean.getTimeInterval().getInterval());
      }
      else
      {
        // if we come here, we can handle the case when the snapshot has expired or if we are on a
        // live instance.
        DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, dbPageNum);
      }

      // This is ... Advisory Central page link
      tmplink.setName("advisoryCentral");
      String advCentralUrl = request.getContextPath() + "/console/database/instance/advisorTasks?event=reload";

      // Link needs to be set up with post params for target
      // appendParams adds appropriate parameter handling and pipes the post args forward
      advCentralUrl =
          ParamUtil.appendParams(advCentralUrl,
              "target,type,cmeTarget,cmeType,dbPageNum",
              request);
      tmplink.setDestination(advCentralUrl);
      ResourceBundle advRb = NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);
      tmplink.setText(advRb.getString("ADVISORY_CENTRAL"));
      // The Advisory Central link is left out when the instance is down.
      String instDown = request.getParameter("instDown");
      if ((instDown == null) || (!instDown.equals("true"))) links.addElement(tmplink);

    }

    // The following is for all.
    // tmplink is reused for findings link as well
    tmplink = new Link();

    request.getParameter("event");
    request.getParameter("source");
    String newPage = pageInfo.getFileName();
    if (isFindingDetailsPage(pageInfo) || getRunHdmPage(pageInfo).equals(newPage)
        || getTaskReportPage(pageInfo).equals(newPage))
    {
      // There are three scenarios in which we execute this code
      // 1) Run HDM Page
      // 2) HDM Details page
      // 2a) ...which can represent a finding details
      // 2b) ...or it can represent a breakdown
      // 3) Report page
      // For all of these, we want to display the Findings header, pointing back to the Task page
      ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(), request);
      String findingsHeader = rb.getString("HDM_FINDINGS_HEADER");
      HDMResults hdmResults = (HDMResults) getBean(pageInfo);
      // From 11g on, the findings header is followed by owner.name of the task.
      if (hdmResults.isGte11g()) findingsHeader +=
          ":" + hdmResults.getOwner() + "." + hdmResults.getName();
      tmplink.setName(findingsHeader);
      tmplink.setText(findingsHeader);
      String url = "/console/database/instance/hdm";
      String taskID = request.getParameter(HDMConstants.TASK_ID_PARAM);
      url += "?" + HDMConstants.TASK_ID_PARAM + "=" + taskID;

      url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType,dbPageNum,instDown", request);

      tmplink.setDestination(request.getContextPath() + url);
      // The link is built even without task_id, but added to the path only when one is present.
      if (taskID != null) links.addElement(tmplink);
    }
    else if (isDirectivesPage(pageInfo) || isCreateDirectivePage(pageInfo)
             || isFindingHistoryPage(pageInfo) || isFindingsListPage(pageInfo))
    {
      // We may be on any of these pages without a current taskId. In the case
      // that there is no taskID, we do not want to insert the link.
      ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(), request);
      // Directive, finding history and finding list pages get the plain findings header, also only
      // with a task id.
      String findingsHeader = rb.getString("HDM_FINDINGS_HEADER");
      tmplink.setName(findingsHeader);
      tmplink.setText(findingsHeader);
      String url = "/console/database/instance/hdm";
      String taskID = request.getParameter(HDMConstants.TASK_ID_PARAM);
      url += "?" + HDMConstants.TASK_ID_PARAM + "=" + taskID;

      url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType,dbPageNum", request);

      tmplink.setDestination(request.getContextPath() + url);

      if (taskID != null) links.addElement(tmplink);

    }

    tmplink = new Link();
    String pageHeader = getPageHeader(pageInfo);
    tmplink.setName(pageHeader);
    tmplink.setText(pageHeader);
    // The current page title always ends the path.
    links.addElement(tmplink);

    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  /**
   * True for the finding details and reload events, for changeBreakdown and for the run SQL tuning
   * advisor event, and for any event whose source is the finding tree, the breakdown table or the
   * recommendation table.
   */
  protected boolean isFindingDetailsPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    String source = request.getParameter("source");
    if ((event != null)
        && ((event.equals(HDMConstants.FINDING_DETAILS_EVENT))
            || (event.equals(HDMConstants.FINDING_DETAILS_RELOAD_EVENT)) || ("changeBreakdown"
              .equals(event)))
        || ((source != null)
            && ((source.equals(FINDING_TREE_SOURCE)) || ("breakdownTable".equals(source))))
        || ((source != null) && (source.equals(REC_TABLE_SOURCE)))

        // Here we need to check event as well as source, since the source differs
        // between refreshes of the detail pages.
        || ((event != null) && (event.equals(HDMConstants.RUN_SQLTUNING_ADVISOR_EVENT))))
    { return true; }
    return false;
  }

  /**
   * This method figures out if the key is for HDMFindingDetailsBean or not
   * @param pageInfo the PageInfo
   * @param key the key to check for
   * @return true if the key is for HDMFindingDetailsBean othewise false
   */
  protected boolean isHDMFindingDetailsBean(PageInfo pageInfo, String key)
  {
    // Substring test, so any key that contains the bean name, with or without suffixes, counts as
    // the details bean.
    if (key.indexOf(FINDING_DETAILS_BEAN_NAME) != -1) { return true; }
    return false;
  }

  /**
   * This sets the ojbect to the cache for the key. The key is made unique by appending the task id
   * and, for the finding details bean, the finding id.
   * @param pageInfo the PageInfo
   * @param key key for which object is requested
   * @param value the object to store
   */
  @Override
  protected void setCachedObject(PageInfo pageInfo, String key, Object value)
  {
    // Derived key: the task_id parameter, when present, is appended after @@ to every key except
    // processTable, and the finding id after another @@ for the details bean. Example:
    // HDMFindingDetailsBean with task 42 and finding 7 is stored as HDMFindingDetailsBean@@42@@7.
    // getCachedObject and removeCachedObject build the same key, so the three must change
    // together.
    String newkey = key;

    // This is for the KeyValue to be unique.
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter("pageName");

    // processTable keeps its plain key whatever task is shown.
    if (null == key || (!key.equals("processTable")))
    {
      // A present but empty task_id still appends @@, which gives a key distinct from the plain
      // one.
      if (pageInfo.getServletRequest().getParameter(HDMConstants.TASK_ID_PARAM) != null)
      {
        newkey += "@@" + pageInfo.getServletRequest().getParameter(HDMConstants.TASK_ID_PARAM);
      }
    }
    // The finding details bean is kept per finding id.
    if (isHDMFindingDetailsBean(pageInfo, key))
    {
      if (pageInfo.getServletRequest().getParameter(HDMConstants.FINDING_ID_PARAM) != null)
      {
        newkey += "@@" + pageInfo.getServletRequest().getParameter(HDMConstants.FINDING_ID_PARAM);
      }
    }
    super.setCachedObject(pageInfo, newkey, value);
  }

  /**
   * This removes the ojbect from the cache for the key. The key is made unique by appending the
   * task id and, for the finding details bean, the finding id.
   * @param pageInfo the PageInfo
   * @param key key for which object is requested
   */
  @Override
  protected void removeCachedObject(PageInfo pageInfo, String key)
  {
    // Same key derivation as setCachedObject, so the entry removed is the one stored for the
    // current task and finding.
    String newkey = key;

    // This is for the KeyValue to be unique.
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter("pageName");

    if (null == key || (!key.equals("processTable")))
    {
      if (pageInfo.getServletRequest().getParameter(HDMConstants.TASK_ID_PARAM) != null)
      {
        newkey += "@@" + pageInfo.getServletRequest().getParameter(HDMConstants.TASK_ID_PARAM);
      }
    }
    // The finding details bean is kept per finding id.
    if (isHDMFindingDetailsBean(pageInfo, key))
    {
      if (pageInfo.getServletRequest().getParameter(HDMConstants.FINDING_ID_PARAM) != null)
      {
        newkey += "@@" + pageInfo.getServletRequest().getParameter(HDMConstants.FINDING_ID_PARAM);
      }
    }
    super.removeCachedObject(pageInfo, newkey);
  }

  /**
   * This gets the object from the cache for the key. The key is made unique by appending the task
   * id and, for the finding details bean, the finding id.
   * @param pageInfo the PageInfo
   * @param key key for which object is requested
   */
  @Override
  protected Object getCachedObject(PageInfo pageInfo, String key)
  {
    // Same key derivation as setCachedObject; a bean stored under another task or finding id is
    // not found.
    String newkey = key;

    // This is for the KeyValue to be unique.
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter("pageName");

    if (null == key || (!key.equals("processTable")))
    {
      if (pageInfo.getServletRequest().getParameter(HDMConstants.TASK_ID_PARAM) != null)
      {
        newkey += "@@" + pageInfo.getServletRequest().getParameter(HDMConstants.TASK_ID_PARAM);
      }
    }
    // The finding details bean is kept per finding id.
    if (isHDMFindingDetailsBean(pageInfo, key))
    {
      if (pageInfo.getServletRequest().getParameter(HDMConstants.FINDING_ID_PARAM) != null)
      {
        newkey += "@@" + pageInfo.getServletRequest().getParameter(HDMConstants.FINDING_ID_PARAM);
      }
    }
    return super.getCachedObject(pageInfo, newkey);
  }

  /** Returns the class of the bean to be used for the Finding Details page. Subclasses can override. */
  protected Class getFindingDetailsBeanClass(PageInfo pageInfo)
  {
    return HDMFindingDetails.class;
  }

  /** Returns the name of the bean to be used for the Finding Details page. Subclasses can override. */
  protected String getFindingDetailsBeanName(PageInfo pageInfo)
  {
    return FINDING_DETAILS_BEAN_NAME;
  }

  /**
   * Gets the HDMFinding details bean
   * @param pageInfo the PageInfo
   * @return the bean based on the target type
   */
  private Object getFindingDetailsBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    // A new bean is cached only when creation returned one; a cached bean gets fresh credentials
    // instead.
    Object object = getCachedObject(pageInfo, getFindingDetailsBeanName(pageInfo)); // if we have
    // an already
    // existing
    // bean!!!
    if (object == null)
    {
      String event = request.getParameter("event");
      object = getNewFindingDetailsBean(pageInfo, event);
      if (object != null)
        setCachedObject(pageInfo, getFindingDetailsBeanName(pageInfo), object);
    }
    else
    {
      if (object instanceof DBMonitoringObject)
        setCredentials(pageInfo, (DBMonitoringObject) object);
    }

    // This is IMPORTANT!!!!!!! Since the object is extracted from session param, we will have the
    // pageInfo as null, which is core to most operations. Hence the following statement.
    ((HDMFindingDetails) object).setPageInfo(pageInfo);
    return object;
  }

  /**
   * Creates a new HDMFindingDetails bean and returns it.
   * @param pageInfo the PageInfo
   * @param event the event from the HTTP Request
   * @return HDMFindingDetails bean
   */
  protected Object getNewFindingDetailsBean(PageInfo pageInfo, String event)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    DBMonitoringObject dbObject = null;
    try
    {
      // The instance is assigned before the rest of the setup, so when a later step throws, the
      // exception is logged and the partly set up bean is still returned and then cached by the
      // caller.
      dbObject = (DBMonitoringObject) getFindingDetailsBeanClass(pageInfo).newInstance();

      HDMFindingDetails hdmFindingDetails = (HDMFindingDetails) dbObject;
      // These values needs to be set before setBeanProperties(dbObject) to avoid the bean to be
      // initialized internally.

      String targetName = request.getParameter("target");
      String targetType = request.getParameter("type");

      // Task, snapshot ids, elapsed time and period dates are copied from the results bean of the
      // same task.
      HDMResults hdmResults = (HDMResults) getBean(pageInfo);

      String hdmTaskID = hdmResults.getTaskID();
      String hdmTaskName = hdmResults.getName();

      String startSnapshotID = hdmResults.getStartSnapshotID();
      String endSnapshotID = hdmResults.getEndSnapshotID();
      long dbElapsedTime = hdmResults.getDBElapsedTime();
      Date startPeriodDate = hdmResults.getStartPeriodDate();
      Date endPeriodDate = hdmResults.getEndPeriodDate();

      hdmFindingDetails.setTaskID(hdmTaskID);
      hdmFindingDetails.setTaskName(hdmTaskName);
      hdmFindingDetails.setStartSnapshotID(startSnapshotID);
      hdmFindingDetails.setEndSnapshotID(endSnapshotID);
      hdmFindingDetails.setDBElapsedTime(dbElapsedTime);
      hdmFindingDetails.setTargetName(targetName);
      hdmFindingDetails.setTargetType(targetType);
      hdmFindingDetails.setStartPeriodDate(startPeriodDate);
      hdmFindingDetails.setEndPeriodDate(endPeriodDate);

      String queryParams = "";
      queryParams =
          ParamUtil.appendParams(queryParams, HDMConstants.TASK_ID_PARAM + ","
              + HDMConstants.FINDING_ID_PARAM, request);

      // appendParams output may begin with ?, which is dropped so the bean receives a bare query
      // string.
      if (queryParams.indexOf("?") == 0) queryParams = queryParams.substring(1);

      hdmFindingDetails.setQueryParams(queryParams);

      String findingID = request.getParameter(HDMConstants.FINDING_ID_PARAM);

      if ((findingID != null) && !(findingID.equals("")))
      {
        ((HDMFindingDetails) dbObject).setFindingID(findingID);
      }

      setBeanProperties(pageInfo, dbObject);

      // Summary values of the finding come from the results bean; without a match they stay unset.
      FindingInfo findingInfo = hdmResults.getFindingDetails(findingID);
      if (findingInfo != null)
      {
        String findingImpactTimeInMin = hdmResults.getTimeInMin(findingInfo.getImpactInMin());

        hdmFindingDetails.setImpactInMin(findingImpactTimeInMin);

        hdmFindingDetails.setImpactInPct(NLSUtil.formatNumber(
          request,
          findingInfo.getImpactInPct(),
          1,
          1));
        hdmFindingDetails.setActiveSession(NLSUtil.formatNumber(
          request,
          findingInfo.getActiveSession(),
          1,
          1));
        hdmFindingDetails.setMessage(findingInfo.getMessage());
        hdmFindingDetails.setFindingName(findingInfo.getFindingName());

        hdmFindingDetails.setFiltered(findingInfo.isFiltered());
      }

      String filtered = request.getParameter("filtered");

      if ((filtered != null) && (filtered.equals("false")))
        hdmFindingDetails.setShowAllFindings(true);
      else
        hdmFindingDetails.setShowAllFindings(false);

      // The bean is initialized against the database only after all its fields are set.
      dbObject.initialize(getEMConnection(pageInfo));

      // Keep the cancel URL in the session.
      HttpSession session = request.getSession(true);
      // The cancelURL parameter overwrites the session value, with null when absent.
      session.setAttribute("cancelURL", request.getParameter("cancelURL"));

    }
    catch (Exception e)
    {
      logStackTrace(e);
    }

    return dbObject;
  }

  /**
   * Handles the Throwable by printing its stack trace to log.
   */
  private static final void logStackTrace(Throwable t)
  {
    // The stack trace is always formatted, but written only when debug logging is on.
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));

    ExceptionLogger log = new ExceptionLogger(s_log);

    // Only written to the log when debugging is enabled.
    if (log.isDebugEnabled())
      s_log.debug(stack.toString());
  }

  //
  // Debug helper, send debugging string to log
  // if deubug level is enabled
  //
  private static final void logDebug(String s)
  {
    if (s_log.isDebugEnabled())
      s_log.debug(s);
  }

  /**
   * Cache keys: propertiesBean and createWaitsBean go through this class's cache methods and carry
   * the task id, while waitsBean is read and written through the superclass without that suffix.
   */
  protected String getPropertiesBeanName()
  {
    return "propertiesBean";
  } // HDMProperties

  protected String getWaitsBeanName()
  {
    return "waitsBean";
  } // HDMWaitsBean

  protected String getCreateWaitsBeanName()
  {
    return "createWaitsBean";
  } // HDMWaitsBean

  /**
   * Session attribute names under which setRequestAttributes stores the two wait charts.
   */
  protected String getWaitsChartBeanName()
  {
    return "waitsChart";
  }

  protected String getCreateWaitsChartBeanName()
  {
    return "createWaitsChart";
  }
	
	/**
	 * Returns the properties bean of this task, built on first use with the client locale, its
	 * create waits bean, the request properties and the database state. Credentials are set on
	 * every call, on a cached bean too.
	 */
	protected HDMProperties getPropertiesBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HDMProperties  object = (HDMProperties)getCachedObject(pageInfo, getPropertiesBeanName());
				
		if (object == null)
		{
			try
			{
				Locale locale = NLSUtil.getClientLocale(request);
			
				object = (HDMProperties) HDMProperties.class.newInstance();
				object.setLocale(locale);
			
				object.setCreateWaitsBean(getCreateWaitsBean(pageInfo));
				setBeanProperties(pageInfo, object);
			
				object.init(getEMConnection(pageInfo));
			}
			catch (Exception e)
			{
				logStackTrace(e);
			}
				
			if (object != null)
			{
				setCachedObject(pageInfo, getPropertiesBeanName(), object);
			}
		}
		
		BaseController.setStaticCredentials(pageInfo, object);
		
		return object;
	}
	
	/**
	 * Returns the results waits bean, created with a 24-hour default range. It is cached through
	 * the superclass without the task suffix this class adds, so it is shared while the task
	 * changes; a cached bean gets fresh credentials.
	 */
	protected HDMWaitsBean getWaitsBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HDMWaitsBean  object = (HDMWaitsBean)super.getCachedObject(pageInfo, getWaitsBeanName());
		
		if (object == null)
		{
			try
			{
				Locale locale = NLSUtil.getClientLocale(request);
				
				object = (HDMWaitsBean) HDMWaitsBean.class.newInstance();
				object.setLocale(locale);
				setBeanProperties(pageInfo, object);
				
				object.init(getEMConnection(pageInfo));
				object.setDefaultTimeRange(Calendar.HOUR_OF_DAY, 24);
			}
			catch (Exception e)
			{
				logStackTrace(e);
			}
			
			if (object != null)
			{
				super.setCachedObject(pageInfo, getWaitsBeanName(), object);
			}
		}
		else
		{
			// Refresh the credentials on the cached bean.
			if (object instanceof DBMonitoringObject)
				setCredentials(pageInfo, object);
		}
		
		return object;
	}
	
	/**
	 * Returns the waits bean of the run page, cached per task through this class; unlike
	 * getWaitsBean it does not refresh credentials on a cached bean.
	 */
	protected HDMWaitsBean getCreateWaitsBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HDMWaitsBean  object = 
					(HDMWaitsBean)getCachedObject(pageInfo, getCreateWaitsBeanName());

		if (object == null)
		{
			try
			{
				Locale locale = NLSUtil.getClientLocale(request);
			
				object = (HDMWaitsBean) HDMWaitsBean.class.newInstance();
				object.setLocale(locale);
				setBeanProperties(pageInfo, object);
			
				object.init(getEMConnection(pageInfo));
				object.setDefaultTimeRange(Calendar.HOUR_OF_DAY, 24);
			}
			catch (Exception e)
			{
			  logStackTrace(e);
			}
				
			if (object != null)
			{
				setCachedObject(pageInfo, getCreateWaitsBeanName(), object);
			}
		}

		return object;
	}
	
	/**
	 * Besides the base form handling, submitted values are copied into the properties bean, but
	 * only if one is already cached; the bean is not created here.
	 */
	protected Hashtable onSubmitForm(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		Hashtable errors = super.onSubmitForm(pageInfo);

		HDMProperties p = (HDMProperties)getCachedObject(pageInfo, getPropertiesBeanName());
		if (p != null)
		{
			BeanUtils.setPropertiesFromRequest(p, request, errors);
		}

		return errors;
	}
	
	/**
	 * Shows a DBMsg message looked up by id in the client locale; warning gets the WARNING title
	 * and every other type the ERROR title, while a null type shows nothing.
	 */
	public static void setIntervalWarningsOrErrors(String msgID, String exceptionType,
							PageInfo pageInfo)
	{
		
		if (exceptionType != null)
		{
			HttpServletRequest request = pageInfo.getServletRequest();
			Locale locale  = NLSUtil.getClientLocale(request);
			ResourceBundle resBundle = ResourceBundle.getBundle(DBMsg.class.getName(), locale);
			String exceptionText = resBundle.getString(msgID);

			String title = null;

			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
			if (exceptionType.equals("warning"))
			{
				title = rb.getString("WARNING");
			} 
			else
			{
				title = rb.getString("ERROR");
			}
			ErrorBean errorBean = new ErrorBean(exceptionText, title);
			errorBean.setMessageType(exceptionType);
			setErrorBean(request, errorBean);
		}
	}
			
	
	/**
	 * Shows the text as an error under the VALIDATION_ERROR title.
	 */
	public static void setValidationError(String msg, PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		
		ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
		ErrorBean errorBean = new ErrorBean(msg, rb.getString("VALIDATION_ERROR"));
		errorBean.setMessageType("error");
		setErrorBean(request, errorBean);
	}
	
	/**
	 * Shows the text as information under the INFORMATION title.
	 */
	public static void setInformation(String msg, PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		
		ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
		ErrorBean errorBean = new ErrorBean(msg, rb.getString("INFORMATION"));
		errorBean.setMessageType("info");
		setErrorBean(request, errorBean);
	}
	
	/**
	 * The text first passes through AdvisorTasksController.enhanceMessage and is then shown under
	 * the DB_ERROR title.
	 */
	public static void setDBError(String msg, PageInfo pageInfo)
	{
		msg = AdvisorTasksController.enhanceMessage(msg, pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		
		ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
		
		ErrorBean errorBean = new ErrorBean(msg, rb.getString("DB_ERROR"));
		errorBean.setMessageType("error");
		setErrorBean(request, errorBean);
	}
	
	/**
	 * Shows the text as information under the CONFIRMATION title.
	 */
	public static void setConfirmation(String msg, PageInfo pageInfo, 
						String textID, String textTableID)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		
		ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
		ErrorBean errorBean = new ErrorBean(msg, rb.getString("CONFIRMATION"));
		errorBean.setMessageType("info");
		setErrorBean(request, errorBean);
	}
	
	public static void setConfirmation(String msg, PageInfo pageInfo)
	{
		setConfirmation(msg, pageInfo,  "mainText", "info");
	}
	
	/**
	 * Reloads the results for a task picked from the same-end-time choices. A missing selection
	 * returns the results page unchanged, and so does any exception from the task id lookup or the
	 * redirect.
	 */
	protected String onChooseTask(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String chooseItem =  request.getParameter("selectedTaskName");
		if (chooseItem == null)
		{
			return getDefaultPage(pageInfo);
		}
		
		ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(), request);
		StringBuffer str = new StringBuffer();
		str.append(" (");
		str.append(rb.getString("END_TIME"));
		str.append(":");
		
		// The choice text is the task name followed by a space, an opening parenthesis, the
		// localized END_TIME text and a colon, so the name is everything before that marker; for
		// example T1 (<END_TIME text>: ...) yields T1.
		int index = chooseItem.indexOf(str.toString());
		String taskName = chooseItem.substring(0, index);
		HDMWaitsBean b = getWaitsBean(pageInfo);	
		try
		{
			String taskID = b.getTaskID(taskName);
			Hashtable props = new Hashtable();
			
			// Keep the current time interval when the task is reloaded
			props.put("resetTimeInterval", "false");
			props.put("event", HDMConstants.RELOAD_TASK_EVENT);
			props.put(HDMConstants.TASK_ID_PARAM, taskID);
			String forwardURL = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), props),
							"target,type,cmeTarget,cmeType,dbPageNum", request);
			PageForward forward = new PageForward(forwardURL, true);
			setPageForward(pageInfo, forward);
			return null;
		}
		catch (Exception e)
		{
			return getDefaultPage(pageInfo);
		}
		
	}
	
	/**
	 * Handles OK on the run page after saving the form: now asks for confirmation to run at once,
	 * an invalid duration returns to the submitting page or the run page with a validation error,
	 * EDIT_MODE asks to reset and run the existing task, and anything else creates and runs a new
	 * task.
	 */
	protected String onOKFromHDM(PageInfo pageInfo)
	{	
		onSubmitForm(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		HDMProperties p = getPropertiesBean(pageInfo);
		String nowOrLater = p.getNowOrLater();
		if (nowOrLater.equals("now"))
		{
			return getConfirmRunADDMNowPage(pageInfo);
		}
		
		boolean valid = p.validateDuration();
		
		if (!valid)
		{
			String pageName = request.getParameter("pageName");
			ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(), request);
			String msg = rb.getString("INVALID_DURATION");
			setValidationError(msg, pageInfo);
			if (pageName == null)
			{
				Help.setHelpTopic(request,"oemdba_consens_run_addm_page");
				return  getRunHdmPage(pageInfo);
			}
			
			return pageName;
		}
		
		if (p.getMode().equals("EDIT_MODE"))
		{
			ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(), request);
			String msg = rb.getString("RESET_CONFIRMATION_MSG");
			// The reset confirmation's OK link, set as deleteURL, fires doResetAndRunTask, and its
			// back link goes to Advisor Central.
			setConfirmation(msg, pageInfo, "msgText", "msgTable");
			Hashtable props = new Hashtable();
			props.put("event", "doResetAndRunTask");
			
			String deleteURL = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), props),
							"target,type,cmeTarget,cmeType,dbPageNum,task_id", request);
			request.setAttribute("deleteURL", deleteURL);
			request.setAttribute("backURL", getAdvisorCentralURL(pageInfo));
			request.setAttribute("uixDBObjectBundle", new BundleDataObject(
							NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
			return "/database/confirmation.jsp";
		}
		else
		{
			return doRunHDM(pageInfo);
		}
	}
	
	/**
	 * Cancel from the run page. The target is the first of the cancelURL parameter (dropped unless
	 * local), a cancelURL request attribute and the properties bean's cancel URL; it is followed
	 * only if it is local.
	 */
	protected String onCancelFromHDM(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HDMProperties p = getPropertiesBean(pageInfo);
		HDMWaitsBean b = getWaitsBean(pageInfo);
		String cancelURL = request.getParameter("cancelURL");
		if (cancelURL != null && !isLocalURL(cancelURL, request))
		{
			cancelURL = null;
		}
		if (cancelURL == null)
		{
			cancelURL = (String)request.getAttribute("cancelURL");
		}
		// No URL from request
		if (cancelURL == null)
		{
			cancelURL = p.getCancelURL();
		}
		
		if (cancelURL != null && isLocalURL(cancelURL, request))
		{
			PageForward forward = new PageForward(cancelURL, true);
			setPageForward(pageInfo, forward);
			return null;
		}
		
		// Default the time interval to the end time of the given task
		String taskID = request.getParameter(HDMConstants.TASK_ID_PARAM);
		// Without a usable cancel URL, a task id re-centres the results waits bean on that task's
		// end time before the results page is drawn again.
		if (taskID != null)
		{
			try
			{
				Date t = HDMProperties.getTaskEndTime(taskID, getEMConnection(pageInfo));
				if (t != null)
				{
					b.initDefaultTimeInterval(t);
				}
			}
			catch (SQLException e)
			{
				logStackTrace(e);
				setDBError(e.getMessage(), pageInfo);
			}
			catch (InvalidIntervalException iie)
			{
				setIntervalWarningsOrErrors("INTERVAL_INVALID_SNAP_NUM",
												"warning",pageInfo);
			}
			catch (NoSuchInstanceException e)
			{
				logStackTrace(e);
				setIntervalWarningsOrErrors("NO_STATSPACK_FOUND","error", pageInfo);
			}
			setupWaitsBean(b, pageInfo, true);
			HDMResults hdmBean = (HDMResults)getBean(pageInfo);
			hdmBean.updateLastUpdatedTime();
		}
		
		Help.setHelpTopic(request,"oemdba_consens_addm_page");
		return getDefaultPage(pageInfo);
	}
	
	private static boolean isLocalURL(String url, HttpServletRequest request)
	{
		try
		{
			URI uri = new URI(url);
			String scheme = uri.getScheme();
			if (scheme == null && uri.getRawAuthority() == null)
			{
				return !url.startsWith("//");
			}
			String host = uri.getHost();
			return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& host != null && host.equalsIgnoreCase(request.getServerName());
		}
		catch (URISyntaxException e)
		{
			return false;
		}
	}
	
		
	/**
	 * Opens the run page. launchHDM starts from a fresh 24-hour range with a cancel link to
	 * Advisor Central, while runHDM copies the interval and range of the results chart and clears
	 * the cancel link.
	 */
	protected String onRunOrLaunchHDM(String event, PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HDMProperties p = getPropertiesBean(pageInfo);
		
		//reset the task name, mode and time range of the properties bean
		p.setHDMTaskName(null);
		p.setMode("RUN_MODE");
		p.resetStartAndEndTime();
		
		HDMWaitsBean b1 = getCreateWaitsBean(pageInfo);
		if (event.equals("launchHDM"))
		{
			p.setCancelURL(getAdvisorCentralURL(pageInfo));
			b1.setTimeInterval(null);
			b1.setDefaultTimeRange(Calendar.HOUR_OF_DAY, 24);
		}
		else
		{
			p.setCancelURL(null);
			HDMWaitsBean b = getWaitsBean(pageInfo);
			b1.setTimeInterval(b.getTimeInterval());
			b1.setDefaultTimeRange(b.getDefaultTimeUnit(),b.getDefaultTimeAmount());
		}
		setupWaitsBean(b1, pageInfo, false);
		SnapshotInfo[] snapshots = b1.getSnapshots();
		if (snapshots == null)
		{
			p.resetStartAndEndTime();
		}
		else
		{
			int size = snapshots.length;
			// The two latest snapshots become end and start only when more than two are loaded;
			// with exactly two the reset times stay.
			if (size > 2)
			{
				Calendar cal = GregorianCalendar.getInstance();
				cal.setTime(snapshots[size-1].date);
				p.setEndTime((Calendar)cal.clone());
				cal.setTime(snapshots[size-2].date);
				p.setStartTime((Calendar)cal.clone());
			}
		}
		
		p.updateLastUpdatedTime();
		Help.setHelpTopic(request,"oemdba_consens_run_addm_page");
		return  getRunHdmPage(pageInfo);
	}
	
	
	/**
	 * Handles a click on a chart icon, whose index is parsed from iconIndex. On the results page
	 * the icon's task is opened with the interval reset skipped; on the run page the icon's
	 * snapshot time goes into the properties bean. Unless a redirect is set, the page named by
	 * pageName is drawn again.
	 */
	protected String onIconClicked(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");
		String iconIndex = request.getParameter("iconIndex");
		int selectedIndex = Integer.parseInt(iconIndex);
		HDMWaitsBean b = null;
		
			
		// For HDM result presentation
		if (getResultsPage(pageInfo).equals(pageName))
		{
			b = getWaitsBean(pageInfo);
			if (b.getSnapshots() == null)
			{
				return handleWaitBeanTimeout(pageInfo);
			}
			
			String taskID = b.getHDMRunTaskID(selectedIndex);
			
			if (taskID != null)
			{
				String hdmUrl = ParamUtil.appendParams(request.getContextPath() +
					"/console/database/instance/hdm","target,type,cmeTarget,cmeType,dbPageNum,endSnapID,startSnapID", request);
					
				// A task id of -1 is passed on as -2, as in the snapshot lookup of onEvent.
				if (taskID.equals("-1"))
				{
				  taskID = "-2";
				}

				setPageForward(pageInfo,
							new PageForward(hdmUrl + "&"
											+ HDMConstants.TASK_ID_PARAM + "=" + taskID
											+ "&event=" + "view_result"
											+ "&" + "resetTimeInterval" + "=false",
										   true));
				return null;
			}
		}
		else if (getRunHdmPage(pageInfo).equals(pageName))	
		{// For the run HDM page
			b = getCreateWaitsBean(pageInfo);
			HDMProperties p = getPropertiesBean(pageInfo);
			if (b.getSnapshots() == null)
			{
				handleCreateWaitBeanTimeout(pageInfo, b, p);
			}
			else
			{
				
				// The snapshot time is read in milliseconds and handed to the properties bean as a
				// calendar.
				GregorianCalendar cal = new GregorianCalendar();
				cal.setTime(new Date(b.getSnapshotTime(selectedIndex)));		
			
				p.setTime(cal);
			}
			
		}
		
		return pageName;
	}
	
	/**
	 * Scrolls the chart of the results or run page by one step; a scroll that cannot move shows an
	 * information message. Any pageName other than the results page is treated as the run page.
	 */
	protected String onScrollChart(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String direction = request.getParameter("direction");
    	String pageName = request.getParameter("pageName");
		HDMWaitsBean b = null;
		if (getResultsPage(pageInfo).equals(pageName))
		{// Results page
			b = getWaitsBean(pageInfo);
			if (b.getSnapshots() == null)
			{
				return handleWaitBeanTimeout(pageInfo);
			}
		}
		else
		{ // Run HDM page
			HDMProperties p = getPropertiesBean(pageInfo);
			b = getCreateWaitsBean(pageInfo);
			if (b.getSnapshots() == null)
			{
				handleCreateWaitBeanTimeout(pageInfo, b, p);
			}
		}
		// may get new create waits bean
		if (getResultsPage(pageInfo).equals(pageName))
		{
			b = getWaitsBean(pageInfo);
		}
		else
		{
			b = getCreateWaitsBean(pageInfo);
		}

		ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(), request);
		try
		{
			if (direction.equals(BaseWaitsBean.SCROLL_LEFT))
			{
				if (!b.scrollLeft())
				{
					setInformation(rb.getString("NO_SCROLL_LEFT"), pageInfo);
				}
			}
			else if (direction.equals(BaseWaitsBean.SCROLL_RIGHT))
			{
				if (!b.scrollRight())
				{
					setInformation(rb.getString("NO_SCROLL_RIGHT"), pageInfo);
				}
			}
			
			if (getRunHdmPage(pageInfo).equals(pageName))
			{
				setupWaitsBean(b, pageInfo, false);
				HDMProperties p = getPropertiesBean(pageInfo);
				p.updateLastUpdatedTime();
			}
			else if (getResultsPage(pageInfo).equals(pageName))
			{
				// On the results page the HDM runs are loaded again and the same-end-time tasks
				// recomputed for the task, since the visible range has moved.
				setupWaitsBean(b, pageInfo, true);
				HDMResults hdmBean = (HDMResults)getBean(pageInfo);
				hdmBean.updateLastUpdatedTime();
				
				String taskID=request.getParameter(HDMConstants.TASK_ID_PARAM);
				if ((hdmBean != null)&&(b != null)&&(taskID !=null))
				{
					b.resetSameEndTimeTasks();
					initTaskNameChoices(hdmBean, b, taskID);
					initTimeRange(hdmBean, b, taskID);
				}
			}
		}
		catch (ParseException e)
		{
			logStackTrace(e);
			setValidationError(e.getMessage(), pageInfo);
		}
		catch (SQLException e)
		{
			logStackTrace(e);
			setDBError(e.getMessage(), pageInfo);
		}
		catch (InvalidIntervalException iie)
		{
			logStackTrace(iie);
			setIntervalWarningsOrErrors("INTERVAL_INVALID_SNAP_NUM",
											"warning", pageInfo);
		}
		catch (NoSuchInstanceException e)
		{
			logStackTrace(e);
			setIntervalWarningsOrErrors("NO_STATSPACK_FOUND", "error", pageInfo);
		}
		
		return pageName;
	}


	/**
	 * Scrolls the finding history chart; unlike onScrollChart nothing is set up again afterwards.
	 */
	protected String onScrollFindingHistoryChart(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String direction = request.getParameter("direction");
    		String pageName = request.getParameter("pageName");
		BaseWaitsBean b = null;
		b = getFindingHistoryBean(pageInfo);
		request.setAttribute(getFindingHistoryBeanName(), b);
		
		ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(), request);
		try
		{
			if (direction.equals(BaseWaitsBean.SCROLL_LEFT))
			{
				if (!b.scrollLeft())
				{
					setInformation(rb.getString("NO_SCROLL_LEFT"), pageInfo);
				}
			}
			else if (direction.equals(BaseWaitsBean.SCROLL_RIGHT))
			{
				if (!b.scrollRight())
				{
					setInformation(rb.getString("NO_SCROLL_RIGHT"), pageInfo);
				}
			}
		}
		catch (SQLException e)
		{
			logStackTrace(e);
			setDBError(e.getMessage(), pageInfo);
		}
		catch (InvalidIntervalException iie)
		{
			logStackTrace(iie);
			setIntervalWarningsOrErrors("INTERVAL_INVALID_SNAP_NUM",
											"warning", pageInfo);
		}
		catch (NoSuchInstanceException e)
		{
			logStackTrace(e);
			setIntervalWarningsOrErrors("NO_STATSPACK_FOUND", "error", pageInfo);
		}
		return pageName;
	}

  /**
   * Zooms the run page chart around its current range, or the results chart around the task of the
   * request, then sets the bean up again as onScrollChart does.
   */
  protected String onZoomInOut(String event, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    HDMWaitsBean b = null;
    if(getResultsPage(pageInfo).equals(pageName))
    {
      b = getWaitsBean(pageInfo);
      if(b.getSnapshots() == null)
        return handleWaitBeanTimeout(pageInfo);
    }
    else
    {
      HDMProperties p = getPropertiesBean(pageInfo);
      b = getCreateWaitsBean(pageInfo);
      if(b.getSnapshots() == null)
        handleCreateWaitBeanTimeout(pageInfo, b, p);
    }

    String taskID = request.getParameter(HDMConstants.TASK_ID_PARAM);

    try
    {
      if(getRunHdmPage(pageInfo).equals(pageName))
      {
        if(event.equals("zoomIn"))
          b.zoomIn();
        else if(event.equals("zoomOut"))
          b.zoomOut();

        setupWaitsBean(b, pageInfo, false);
        HDMProperties p = getPropertiesBean(pageInfo);
        p.updateLastUpdatedTime();
      }
      else if(getResultsPage(pageInfo).equals(pageName))
      {
        if(event.equals("zoomIn"))
          b.zoomIn(taskID);
        else if(event.equals("zoomOut"))
          b.zoomOut(taskID);

        setupWaitsBean(b, pageInfo, true);
        HDMResults hdmBean = (HDMResults)getBean(pageInfo);
        hdmBean.updateLastUpdatedTime();
        if(hdmBean != null && b != null && taskID != null)
        {
          b.resetSameEndTimeTasks();
          initTaskNameChoices(hdmBean, b, taskID);
          initTimeRange(hdmBean, b, taskID);
        }
      }
    }
    catch(ParseException e)
    {
      logStackTrace(e);
      setValidationError(e.getMessage(), pageInfo);
    }
    catch(SQLException e)
    {
      logStackTrace(e);
      setDBError(e.getMessage(), pageInfo);
    }
    catch(InvalidIntervalException iie)
    {
      logStackTrace(iie);
      setIntervalWarningsOrErrors("INTERVAL_INVALID_SNAP_NUM", "warning",
        pageInfo);
    }
    catch(NoSuchInstanceException e)
    {
      logStackTrace(e);
      setIntervalWarningsOrErrors("NO_STATSPACK_FOUND", "error", pageInfo);
    }
    return pageName;
  }

  /**
   * Sorts the recommendation table of the finding details; other sources use the base sort. value
   * is the column index, 0 when absent, and state is read only when value is given. Any failure
   * becomes a ServletException.
   */
  protected void onSort(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    if(source != null && source.equals("recTable"))
    {
      try
      {
        if(source != null && !source.equals(""))
        {
          String value = request.getParameter("value");
          String state = "";
          int columnIndex = 0;
          if(value != null && !value.equals(""))
          {
            columnIndex = Integer.parseInt(value);
            state = request.getParameter("state");
          }

          HDMFindingDetails findingDetails = (HDMFindingDetails)
            getFindingDetailsBean(pageInfo);

          // State ascending passes false as the second argument and any other non-empty state
          // passes true; an empty state passes false.
          if(state != null && !state.trim().equals(""))
          {
            boolean ascending = false;
            if(state.equals("ascending"))
              ascending = true;
            findingDetails.sortRecTable(columnIndex, (!ascending));
          }
          else
          {
            findingDetails.sortRecTable(columnIndex, false);
          }
        }
      }
      catch(Exception e)
      {
        logException(e);
        throw new ServletException(e.toString());
      }
    }
    else
    {
      super.onSort(pageInfo);
    }
  }

  /**
   * Saves the form and sorts, then picks the page from the source: details tables go to the
   * finding page, the select finding table to its own page after the request attributes are set,
   * anything else to the results page.
   */
  protected String handleSort(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // persist the form state
    onSubmitForm(pageInfo);

    onSort(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    if(source != null &&
      (source.equals("recTable") || source.equals("breakdownTable")))
    {
      Help.setHelpTopic(request, "oemdba_consens_addm_finding_details_page");
      return prepareFindingPage(pageInfo, request);
    }

    if(source != null && source.equals("selectFindingTable"))
    {
      Help.setHelpTopic(request, "oemdba_consens_addm_page");
      setRequestAttributes(pageInfo);
      return getSelectFindingPage(pageInfo);
    }

     Help.setHelpTopic(request, "oemdba_consens_addm_page");
    return getDefaultPage(pageInfo);
  }

  /**
   * Saves the form, moves the table to the requested range, and picks the page from source or
   * pageName: details tables to the finding page, then the select finding and directives pages,
   * otherwise the results page.
   */
  protected String handleGoto(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // persist the form state
    onSubmitForm(pageInfo);

    onGoto(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    String pageName = request.getParameter("pageName");

    // If its a instancesFTableUI then we need to go to FindingDetails page
    if(pageName != null && pageName.equals(getFindingDetailsPage(pageInfo)) ||
       (source != null && source.equals("recTable")) ||
       (source != null && source.equals("instancesFTableUI")) ||
        "breakdownTable".equals(source))
    {
      Help.setHelpTopic(request, "oemdba_consens_addm_finding_details_page");
      return getFindingDetailsPage(pageInfo);
    }

    if(source != null && source.equals("selectFindingTable"))
      return getSelectFindingPage(pageInfo);

    if(source != null && source.equals("directivesTable"))
    {
      request.setAttribute(getDirectivesBeanName(pageInfo),
        getDirectivesBean(pageInfo));
      return getDirectivesPage(pageInfo);
    }

    Help.setHelpTopic(request, "oemdba_consens_addm_page");
    return getDefaultPage(pageInfo);
  }

  protected void onGoto(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");

    if(source != null &&
       ((source.equals("selectFindingTable")) ||
       (source.equals("instancesTableUI")) ||
       (source.equals("instancesFTableUI")) ||
       source.equals("breakdownTable")))
    {
      super.onGoto(pageInfo);
    }
    else if(source != null && source.equals("recTable"))
    {
      // The recommendation table keeps its own start row: value, defaulting to 1 when missing or
      // not a number; the other tables use the base paging.
      String value = request.getParameter("value");
      if(value == null)
        value = "1";

      int start = 1;
      try
      {
        start = Integer.parseInt(value);
      }
      catch(NumberFormatException e)
      {
        // keep the default start index
      }

      HDMFindingDetails findingDetails = (HDMFindingDetails)
        getFindingDetailsBean(pageInfo);
      findingDetails.setRecStartIndex(start);
    }
    else
    {
      super.onGoto(pageInfo);
    }
  }

  /**
   * Records in the details bean which rows of a table are selected. Every row index below
   * <source>:length starts as unselected; each parameter named <source>:selected then selects the
   * row it holds and removes it from that list, and the rows left are cleared. Example: length 3
   * and one selected value of 1 select row 1 and clear rows 0 and 2.
   */
  private void setSelectedRows(PageInfo pageInfo, String source)
  {
    String ROWCOUNT = ":length";
    String SELECTED = "selected";
    HttpServletRequest request = pageInfo.getServletRequest();
    HDMFindingDetails findingDetails = (HDMFindingDetails)
      getFindingDetailsBean(pageInfo);

    int indexOfFirstVisibleRow = 0;
    try
    {
      indexOfFirstVisibleRow = 0;
    }
    catch(Exception e)
    {
      // do nothing
    }

    // find out the length of the table
    String lengthParam = request.getParameter(source+ROWCOUNT);
    request.getParameter(source + ":selected");

    // force deselection in the bean for display.
    int length = 0;
    // the length may not have been specified
    // if there are no rows, so check.
    if(null != lengthParam)
      length = Integer.parseInt(lengthParam);

    // deselect all rows in the bean (necessary when input is non-rendered
    // because of no-rows available)
    Vector offRows = new Vector();
    // Indexes are kept as strings so that remove(index) matches the selected ones by equality.
    for ( int i = 0 ; i < length ; i++ )
      offRows.addElement(Integer.toString(i + indexOfFirstVisibleRow));

    // get all form parameter names.
    Enumeration theEnum = request.getParameterNames();
    while(theEnum.hasMoreElements())
    {
      String name = (String) theEnum.nextElement();
      StringTokenizer tokenizer = new StringTokenizer(name, ":");

      // a selected parameter is named "<source>:selected" and holds the row index
      if(source.equals(tokenizer.nextToken()) &&
         SELECTED.equals(tokenizer.nextToken()))
      {
        // The parameter value is the row index within the visible rows.
        String index = request.getParameter(name);
        int idx = Integer.parseInt(index);
        index = Integer.toString(idx + indexOfFirstVisibleRow);
        offRows.remove(index);
        findingDetails.setRecSelected(Integer.valueOf(index), true);
      }
    }

    // compensate for no-rendered input boxes of
    // the already-selected rows in the form
    theEnum = offRows.elements();
    while(theEnum.hasMoreElements())
    {
      String index = (String) theEnum.nextElement();
      findingDetails.setRecSelected(Integer.valueOf(index), false);
    }
  }



  /**
   * saveToFile is handed to handleSaveToFile before the normal page flow.
   */
  public PageForward handleRequest(String path,
                                   Map properties,
                                   Map queryParams,
                                   ServletContext context,
                                   HttpServletRequest request,
                                   HttpServletResponse response)
    throws IOException, ServletException
  {
    String event = request.getParameter("event");
    if(event != null && event.equals("saveToFile"))
      return handleSaveToFile(path, properties, queryParams, context, request,
                              response);
    else
      return super.handleRequest(path, properties, queryParams, context,
                                 request, response);
  }

  /**
   * Saves the task report of the results bean under the name addm_<task id>.html through the base
   * helper.
   */
  private PageForward handleSaveToFile(String path,
                                       Map properties,
                                       Map queryParams,
                                       ServletContext context,
                                       HttpServletRequest request,
                                       HttpServletResponse response)
  {
    PageInfo pageInfo = new PageInfo(path, properties, queryParams, context,
                                     request, response);
    HDMResults bean = (HDMResults)getBean(pageInfo);
    return super.handleSaveToFileHelper("addm_" + bean.getTaskID() + ".html",
      bean.getTaskReport(), path, properties, queryParams, context, request,
      response);
  }

  /**
   * Clears the HDM runs of the results waits bean so they are read again.
   */
  private void refreshHDMRuns(PageInfo pageInfo)
  {
    HDMWaitsBean b = getWaitsBean(pageInfo);
    b.resetHDMRuns();
  }

  /**
   * Errors are only logged, at error level, so a failure here does not stop the event.
   */
  private void refreshSnapshots(PageInfo pageInfo)
  {
    try
    {
      BaseController.getInstance(pageInfo).invalidateSnapshots();
    }
    catch(Throwable t)
    {
      ExceptionLogger log = new ExceptionLogger(s_log);
      if(log.isErrorEnabled())
      {
        log.error(t + ": " + t.getMessage());
        log.logStackTrace(t);
      }
    }
  }

  /**
   * Starts a one-step process that takes a snapshot; success and error both lead to the results
   * page, and the cancel link uses cancelURL only when it is non-empty and local.
   */
  protected String runADDMNow(PageInfo pageInfo)
    throws ServletException
  {
    final HttpServletRequest request = pageInfo.getServletRequest();

    //create the generic process bean that will hold all the values
    ResourceBundle rb = NLSUtil.getBundle(HDMMsg.class.getName(), request);
    SimpleProcessBean processBean =
      new SimpleProcessBean(NLSUtil.getClientLocale(request), new TakeSnapshotThread());
    processBean.setEMConnection(getEMConnection(pageInfo));
    processBean.setErrorURL(getHDMResultsURL(pageInfo));
    processBean.setSuccessURL(getHDMResultsURL(pageInfo));
    String cancelUrl = request.getParameter("cancelURL");
    // An empty or non-local cancelURL is treated like a missing one.
    if (cancelUrl == null || cancelUrl.equals("") || !isLocalURL(cancelUrl, request))
    {
      cancelUrl = getHDMResultsURL(pageInfo);
    }
    processBean.setCancelURL(cancelUrl);
    processBean.setSuccessMsg(rb.getString("RUN_ADDM_NOW_SUCCESSFUL"));
    processBean.setTitle(rb.getString("RUN_ADDM_NOW"));
    processBean.setInstructionText(rb.getString("RUN_ADDM_PROCESSING"));
    processBean.setControllerDest("/console/database/instance/hdm");

    // only one step
    processBean.addStep(rb.getString("RUNNING_ADDM"));

    return startProcessing(pageInfo, processBean);
  }

  private class TakeSnapshotThread extends SimpleProcessThread
  {
    /**
     * The single step: takes a snapshot over getEMConnection() and returns the resulting text.
     */
    protected String doRun()
    {
      return SnapshotsInitializer.takeSnapshot(getEMConnection());
    }
  }

  // get the url to the ADDM results page
  private String getHDMResultsURL(PageInfo pageInfo)
  {
    // Results page URL for the current target.
    HttpServletRequest request = pageInfo.getServletRequest();
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    String dbPageNum = request.getParameter("dbPageNum");
    // If target or type is missing both become empty; dbPageNum is appended as it is, so a missing
    // one appears as the text null.
    if (target == null || type == null)
    {
      target = "";
      type = "";
    }
    return request.getContextPath() +
      "/console/database/instance/hdm" +
      "?target=" + URLUtil.encode(target) +
      "&type=" + URLUtil.encode(type) +
      "&dbPageNum=" + dbPageNum;
  }


  /**
   * Builds a tuning set from the selected SQL ids: each statement covers the finding's snapshot
   * range, and all are initialized in one call. The snapshot ids must be numeric or parseInt
   * throws.
   */
  public SQLTuningSet createSQLTuningSetBean(
    PageInfo pageInfo, EMConnection conn, String[] sqlIDArray,
    String startSnapID, String endSnapID)
    throws SQLException
  {
    Vector sqlStmts = new Vector();

    for(int i = 0; i < sqlIDArray.length; i++)
    {
      SQLStmt statement = new SQLStmt(sqlIDArray[i], null, -1L);
      statement.setBeginSnapId(Integer.parseInt(startSnapID));
      statement.setEndSnapId(Integer.parseInt(endSnapID));
      statement.setDataSource(1);
      sqlStmts.addElement(statement);
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    SQLStmt.initAll(conn, (SQLStmt[])sqlStmts.toArray(new SQLStmt[0]));

    SQLTuningSet tuningset = new SQLTuningSet();
    // The name is ADDM_ followed by the current time in milliseconds, and the owner is the
    // connection user.
    tuningset.setSTSName("ADDM_" + new Date().getTime());
    tuningset.setSTSOwner(conn.getUserName());
    tuningset.setSTSDescription(rb.getString("STS_DESC_BY_ADDM"));
    tuningset.setStatements(sqlStmts);
    tuningset.setStartSnapID(startSnapID);
    tuningset.setEndSnapID(endSnapID);

    return tuningset;
  }

  // checks if the refreshChoice is custom
  private static boolean _isHistorical(PageInfo pageInfo)
  {
    // True only when refreshChoice is exactly HIST_CUST.
    return "HIST_CUST".equals(
      pageInfo.getServletRequest().getParameter("refreshChoice")
      );
  }

  /**
   * Returns the finding history bean, built on first use for the finding named by the name
   * parameter with a 24-hour default range; later requests reuse it whatever name they carry,
   * until the findingHistory event removes it.
   */
  protected FindingHistoryBean getFindingHistoryBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    FindingHistoryBean object = (FindingHistoryBean)
      super.getCachedObject(pageInfo, getFindingHistoryBeanName());

    if(object == null)
    {
      try
      {
        Locale locale = NLSUtil.getClientLocale(request);
        object = (FindingHistoryBean)FindingHistoryBean.class.newInstance();

        String name = request.getParameter("name");
        object.setName(name);
        object.setLocale(locale);
        setBeanProperties(pageInfo, object);

        object.init(getEMConnection(pageInfo));
        object.setDefaultTimeRange(Calendar.HOUR_OF_DAY, 24);
      }
      catch(Exception e)
      {
        logStackTrace(e);
      }

      if(object != null)
      {
        super.setCachedObject(pageInfo, getFindingHistoryBeanName(), object);
      }
    }

    return object;
  }

  /**
   * Sets up the history bean like setupWaitsBean, but always reinitializes the interval: a custom
   * one when both timestamps are given, otherwise the default. Validation, chart population and
   * the slider update follow.
   */
  private void setupFindingHistoryBean(
    FindingHistoryBean histBean, PageInfo pageInfo, boolean withHDM)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    NLSUtil.getClientLocale(request);
    TimeInterval timeInterval = histBean.getTimeInterval();

    String exceptionType = null;

    // Use the custom interval when both timestamps are given, otherwise
    // the default interval.
    try
    {
      long startTimestamp = -1;
      long endTimestamp = -1;

      String startTimestampStr = request.getParameter("startTimestamp");
      if (startTimestampStr != null)
      {
        // Parsed as a double and truncated, so 1500.9 becomes 1500.
        startTimestamp =
          Double.valueOf(startTimestampStr).longValue();
      }

      String endTimestampStr = request.getParameter("endTimestamp");
      if (endTimestampStr != null)
      {
        endTimestamp =
          Double.valueOf(endTimestampStr).longValue();
      }

      // -1 marks a missing timestamp; one missing timestamp is enough to fall back to the default
      // interval.
      if ((startTimestamp != -1) && (endTimestamp != -1))
      {
        histBean.initTimeInterval(startTimestamp, endTimestamp);
      }
      else
      {
        histBean.initDefaultTimeInterval();
      }
    }
    catch(InvalidIntervalException iie)
    {
      logStackTrace(iie);
      exceptionType = "warning";
      setIntervalWarningsOrErrors(
        "INTERVAL_INVALID_SNAP_NUM", exceptionType, pageInfo);
    }
    catch(SQLException e)
    {
      logStackTrace(e);
      setDBError(e.getMessage(), pageInfo);
    }
    catch(NoSuchInstanceException e)
    {
      logStackTrace(e);
      exceptionType = "error";
      setIntervalWarningsOrErrors("NO_STATSPACK_FOUND", exceptionType,
        pageInfo);
    }

    timeInterval = histBean.getTimeInterval();
    if (exceptionType == null)
    {
      boolean validateDone = false;
      while (!validateDone)
      {
        try
        {
          // validate the time interval
          histBean.validateTimeInterval();

          // reject an interval that covers fewer than three snapshots
          if(histBean.getInstance().getSnapshotTimestamps(timeInterval.getInterval()).length < 3)
          {
            histBean.setIntervalValid(false);
            throw new InvalidIntervalException();
          }

          validateDone = true;
        }
        catch(InvalidIntervalException iie)
        {
          logStackTrace(iie);
          exceptionType = "warning";
          setIntervalWarningsOrErrors(
            "INTERVAL_INVALID_SNAP_NUM", exceptionType, pageInfo);
          validateDone = true;
        }
        catch(NoSuchInstanceException nsie)
        {
          logStackTrace(nsie);
          exceptionType = "error";
          setIntervalWarningsOrErrors(
            "NO_STATSPACK_FOUND", exceptionType, pageInfo);
          validateDone = true;
        }
        catch(SQLException e)
        {
          logStackTrace(e);
          exceptionType = "warning";
          setIntervalWarningsOrErrors(
           "INTERVAL_INVALID_SNAP_NUM", exceptionType, pageInfo);
          validateDone = true;
        }
        catch(InstanceShutdownException ise)
        {
          logStackTrace(ise);
        }
      }
    }

    // Invoke chart engine ONLY IF THE INTERVAL IS VALID.
    if (exceptionType == null)
    {
      EMConnection conn = null;
      try
      {
        histBean.getWaitAreaChart().populate(
          pageInfo.getServletContext(), request);
      }
      catch(Exception e)
      {
        logStackTrace(e);

        if(e instanceof SQLException)
          setDBError(e.getMessage(), pageInfo);
        else
          setValidationError(e.getMessage(), pageInfo);
      }

      // Update the slider.
      String leftEdge = request.getParameter("leftEdge");
      // The slider is updated only for a valid interval, and only when both edges are sent.
      String rightEdge = request.getParameter("rightEdge");

      // Update the histBean, its snapshot rec objects & slider according to
      // leftEdge and rightedge
      updateHistBeanSlider(histBean, leftEdge, rightEdge);
    }

  }

  /**
   *
   * Update the histBean, its snapshot rec objects & slider according to
   * leftEdge and rightedge.
   *Updates the data snapshot recs and the end points for the slider.
   *@param histBean the finding history bean to update
   *@param leftEdge left edge of the slider
   *@param rightEdge right edge of the slider
   */
  private void updateHistBeanSlider(FindingHistoryBean histBean,
                                    String leftEdge,
                                    String rightEdge)
  {
    // Edges are parsed as doubles and truncated to long milliseconds; a parse or update failure is
    // logged with the raw values.
    if (leftEdge != null && rightEdge != null)
    {
      try
      {
        Double leftDouble = new Double(leftEdge);
        Double rightDouble = new Double(rightEdge);

        Long leftLong = new Long(leftDouble.longValue());
        Long rightLong = new Long(rightDouble.longValue());

        histBean.updateSlider(leftLong, rightLong);
      }
      catch (Exception e)
      {
        logDebug("leftEdge = " + leftEdge + ", rightEdge = " + rightEdge);
        logStackTrace(e);
      }
    }
  }

  protected static String getFindingHistoryBeanName()
  {
    return "findingHistoryBean";
  }
  
  /**
   * Static chart callback: finds the cached history bean, populates its wait chart and returns the
   * chart data. Errors are logged and whatever data was read so far is returned.
   */
  public static Vector updateChartData(RenderingContext ctx,
                                                        EmChartBean chart)
  {
    PageInfo pageInfo = getPageInfo(ctx, chart);
    Vector result = new Vector();
    HttpServletRequest request = pageInfo.getServletRequest();
    if (pageInfo != null )
    {
      try{
      FindingHistoryBean findingHistory = null;

      // without a rendering context the cached bean is looked up
      // through the chart's dynamic update query parameters
      if(ctx==null)
      {
        // Without a rendering context the cache lookup uses the chart's dynamic update query
        // parameters.
        findingHistory = (FindingHistoryBean) getCachedObject(pageInfo,chart.getDynamicUpdateCtxQueryParams(), HdmController.class.getName(), getFindingHistoryBeanName());
      }else
      {
        findingHistory = (FindingHistoryBean) getCachedObject(pageInfo, HdmController.class.getName(), getFindingHistoryBeanName());
      }

      WaitEventAreaChart waitEventAreaChart = findingHistory.getWaitAreaChart();

        waitEventAreaChart.populate(null,pageInfo.getServletRequest());
      

        result = waitEventAreaChart.getChartTagDataSource();        
        chart.setCallDynamicUpdateMethod(true);
        

        chart.setDynamicUpdateMethod("function sliderOffLeft(loc){ \n" +

                     "  parent.sliderOffLeft(loc); }",  "sliderOffLeft", getFindingHistoryURL(pageInfo, findingHistory));



        // When the slider's left edge lies before the chart's begin date, the chart calls
        // sliderOffLeft with the finding history URL; otherwise it gets fixed x-axis bounds and
        // the actual maximum value.
        if (waitEventAreaChart.getSliderLeft() != null &&

            waitEventAreaChart.getBeginDate().getTime() > (Long)waitEventAreaChart.getSliderLeft())

        {

          chart.setCallDynamicUpdateMethod(true);

        }

        else

        {

          chart.setCallDynamicUpdateMethod(false);

          chart.setDynamicUpdateProperty(EmChartBean.XAXISMIN_ATTR, waitEventAreaChart.getBeginDate());

          chart.setDynamicUpdateProperty(EmChartBean.XAXISMAX_ATTR, waitEventAreaChart.getEndDate());

          chart.setDynamicUpdateProperty(EmChartBean.AXISMAX_ATTR, waitEventAreaChart.getActualMaxValue());


        }

      }catch(Exception e){
        s_log.error(e,e);
      }

    }
 
 
    return result;
  
  }
    
    /**
     * Link that opens the findingHistory event for the bean's target.
     */
    public static String getFindingHistoryURL(PageInfo pageInfo, FindingHistoryBean bean )

    {

      HttpServletRequest request = pageInfo.getServletRequest();

      return request.getContextPath() + 

                   "/console/database/instance/hdm" + 

                   "?target=" + URLUtil.encode(bean.getTargetName()) + 

                   "&type=" + URLUtil.encode(bean.getTargetType()) + 

                   "&event=findingHistory";

    }
 
  
  /**
   * Moves the slider to the edges sent by the page and draws the history page again.
   */
  private String handleMoveSlider(PageInfo pageInfo, String event)
  {
    
    HttpServletRequest request = pageInfo.getServletRequest();
    
    FindingHistoryBean findingHistoryBean = getFindingHistoryBean(pageInfo);
    
    request.setAttribute(getFindingHistoryBeanName(), findingHistoryBean);

    String leftEdge = request.getParameter("leftEdge");
    String rightEdge = request.getParameter("rightEdge");

    
    updateHistBeanSlider(findingHistoryBean, leftEdge, rightEdge);

    return getFindingHistoryPage(pageInfo);     
  }
  
  /**
   * Sets a one-day window starting at the date chosen on the form. Errors are logged and the
   * interval is left as it was.
   */
  private String handleSwitchDate(PageInfo pageInfo, String event)
  {
    Hashtable errors = super.onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    FindingHistoryBean findingHistoryBean = getFindingHistoryBean(pageInfo);
    request.setAttribute(getFindingHistoryBeanName(), findingHistoryBean);
    BeanUtils.setPropertiesFromRequest(findingHistoryBean, request, errors);
    
    long leftEdge = findingHistoryBean.getSpecifiedStartTime().getTime();
    long rightEdge = leftEdge + 86400000; // 86400000 = 1 day in milliseconds
    try{
      Timestamp[] allTimestamps = findingHistoryBean.getInstance().getSnapshotTimestamps();
      // A window that would end after the last snapshot is moved back to end there: a start six
      // hours before the last snapshot becomes the 24 hours ending at it.
      if ( rightEdge > allTimestamps[allTimestamps.length-1].getTime() )
      {
        rightEdge = allTimestamps[allTimestamps.length-1].getTime();
        leftEdge = rightEdge - 86400000; // 86400000 = 1 day in milliseconds
      }

      Long left = new Long(leftEdge);
      Long right = new Long(rightEdge);
      
      java.util.Date startDate = new java.util.Date(leftEdge);
      java.util.Date endDate = new java.util.Date(rightEdge);
      
      // Start and end are written as short date and time strings in the bean's locale.
      DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, findingHistoryBean.getLocale());
      DateFormat tf = DateFormat.getTimeInstance(DateFormat.SHORT, findingHistoryBean.getLocale());
      
      TimeInterval timeInterval = new TimeInterval(findingHistoryBean.getLocale());
      
      timeInterval.setStartDate(df.format(startDate));
      timeInterval.setStartTime(tf.format(startDate));

      timeInterval.setEndDate(df.format(endDate));
      timeInterval.setEndTime(tf.format(endDate));
      
      findingHistoryBean.setTimeInterval(timeInterval);
    }catch(Exception e){ logStackTrace(e);}

    return getFindingHistoryPage(pageInfo);     
  }


  /**
   * The results bean gets the page info on every call, like the details bean, since a cached bean
   * does not keep it between requests.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    HDMResults bean = (HDMResults)super.getBean(pageInfo);
    bean.setPageInfo(pageInfo);
    return bean;
  }
  
  /**
   * Maps each table source to its table model: select finding and instance tables from the results
   * bean, finding instance and breakdown tables from the details bean, the directives table from
   * the directives bean.
   */
  protected Object getSourceObject(PageInfo pageInfo, String source)
  throws IntrospectionException,
         InvocationTargetException,
         IllegalAccessException 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    if (source.equals("selectFindingTable")) 
    {
      HDMResults bean = (HDMResults)super.getBean(pageInfo);
      return bean.getSelectFindingTableUI();
    }
    else if (source.equals("instancesTableUI")) 
    {
      HDMResults bean = (HDMResults)super.getBean(pageInfo);
      return bean.getInstancesTableUI();
      }
    else if (source.equals("instancesFTableUI")) 
    {
      HDMFindingDetails bean = (HDMFindingDetails)getFindingDetailsBean(pageInfo);
      return bean.getInstancesTableUI();
      }
    else if (source.equals("directivesTable")) 
    {
      HDMDirectivesBean bean = getDirectivesBean(pageInfo);
      return bean.getDirectivesTableUI();
    }
    else if (source.equals("breakdownTable")) 
    {
      HDMFindingDetails bean = (HDMFindingDetails)getFindingDetailsBean(pageInfo);
      return bean.getBreakdownTable();
    }
    
    return super.getSourceObject(pageInfo, source);
  }

  
///////////////  Directives Bean /////////////////////////////
  
  protected Class getDirectivesBeanClass(PageInfo pageInfo)
  {
    return HDMDirectivesBean.class;
  }

  protected String getDirectivesBeanName(PageInfo pageInfo)
  {
    return DIRECTIVES_BEAN_NAME;
  }
  
  /**
   * Get the bean from the cache or create it if none exists.
   * 
   * @param pageInfo
   * @return the directives bean, or null if it could not be created
   */
  private HDMDirectivesBean getDirectivesBean(
                            PageInfo pageInfo)
  {
    // Returns the directive list, built on first use with a context taken from the request.
    HttpServletRequest request = pageInfo.getServletRequest();

    HttpSession session = request.getSession(true);
    
    HDMDirectivesBean object = (HDMDirectivesBean)super.getCachedObject(pageInfo,
                                               getDirectivesBeanName(pageInfo));

    if (object == null)
    {
      try
      {
        Locale locale = NLSUtil.getClientLocale(request);
        object = (HDMDirectivesBean)HDMDirectivesBean.class.newInstance(); 

        String findingName = request.getParameter("finding_name"); 

        // finding_name decides alone when present; otherwise sql_id, with its plan hash value, is
        // applied, then init_parameter_name only if no sql_id came, then object_id whenever no
        // init_parameter_name was applied, so an object_id also replaces an sql_id context.
        if ( findingName != null )
        {
          object.setContextName(findingName);
          object.setContextType(0);
        }

        String sqlId = null, initParam = null;
      
        if (findingName == null)
        {
          sqlId = request.getParameter("sql_id"); 
          if ( sqlId != null )
          {
            object.setContextName(sqlId);
            object.setContextType(1);
            String sqlPlanHashValue = request.getParameter("sqlPlanHashValue"); 
            object.setContextAttribute(sqlPlanHashValue);
          }
        
          if (sqlId == null)
          {
            initParam = request.getParameter("init_parameter_name");
            if ( initParam != null )
            {
              object.setContextName(initParam);
              object.setContextType(3);
            }
          }
        
          if (initParam == null)
          {
            String objectId = request.getParameter("object_id");
            if ( objectId != null )
            {
              object.setContextName(objectId);
              object.setContextType(2);
            }
          }
        }
      
        object.setLocale(locale);
        setBeanProperties(pageInfo,object);
        object.init(getEMConnection(pageInfo));
      }
      catch (Exception e)
      {
        logStackTrace(e);
      }

      if (object!=null)
        super.setCachedObject(pageInfo, getDirectivesBeanName(pageInfo), object);
    }

    return object;
  }

  ///////////////  Directive Bean /////////////////////////////
  
  protected Class getFindingDirectiveBeanClass(PageInfo pageInfo)
  {
    return HDMFindingDirectiveBean.class;
  }

  protected String getFindingDirectiveBeanName(PageInfo pageInfo)
  {
    return FINDING_DIRECTIVE_BEAN_NAME;
  }
  
  /**
   * Get the bean from the cache or create it if none exists.
   * 
   * @param pageInfo
   * @return the finding directive bean, or null if it could not be created
   */
  private HDMFindingDirectiveBean getFindingDirectiveBean(
                            PageInfo pageInfo)
  {
    // Built from the parameters that viewDirective and editDirective put in their redirect:
    // directive_name, finding_name, act_sess and pct_act_sess.
    HttpServletRequest request = pageInfo.getServletRequest();

    HttpSession session = request.getSession(true);
    
    HDMFindingDirectiveBean object = 
      (HDMFindingDirectiveBean)super.getCachedObject(pageInfo,
                                               getFindingDirectiveBeanName(pageInfo));

    if (object == null)
    {
      try
      {

        Locale locale = NLSUtil.getClientLocale(request);
        object = new HDMFindingDirectiveBean(getEMConnection(pageInfo));

        // set directive info here
        String directiveName = request.getParameter("directive_name");
        object.setDirectiveName(directiveName);
        String findingName = request.getParameter("finding_name");
        object.setFindingName(findingName);
        String activeSess = request.getParameter("act_sess");
        String pctActiveSess = request.getParameter("pct_act_sess");
        object.setActiveSessions(activeSess);
        object.setPctActiveSessions(pctActiveSess);
        
        object.setLocale(locale);

      }
      catch (Exception e)
      {
        logStackTrace(e);
      }

      if (object!=null)
        super.setCachedObject(pageInfo, getFindingDirectiveBeanName(pageInfo), object);
    }

    return object;
  }
  
  
///// SQL Directive Bean /////

  protected Class getSQLDirectiveBeanClass(PageInfo pageInfo)
  {
    return HDMSQLDirectiveBean.class;
  }

  protected String getSQLDirectiveBeanName(PageInfo pageInfo)
  {
    return SQL_DIRECTIVE_BEAN_NAME;
  }
  
  /**
   * Get the bean from the cache or create it if none exists.
   * @param pageInfo
   * @return the SQL directive bean, or null if it could not be created
   */
  private HDMSQLDirectiveBean getSQLDirectiveBean(
                            PageInfo pageInfo)
  {
    // Built from the SQL directive parameters, together with context path, plan hash value, target
    // and type.
    HttpServletRequest request = pageInfo.getServletRequest();

    HttpSession session = request.getSession(true);
    
    HDMSQLDirectiveBean object = 
      (HDMSQLDirectiveBean)super.getCachedObject(pageInfo,
                                               getSQLDirectiveBeanName(pageInfo));

    if (object == null)
    {
      try
      {

        Locale locale = NLSUtil.getClientLocale(request);
        object = new HDMSQLDirectiveBean(getEMConnection(pageInfo));

        // set directive info here
        String directiveName = request.getParameter("directive_name");
        object.setDirectiveName(directiveName);
        String sqlId = request.getParameter("sql_id");
        object.setSqlID(sqlId);
        String activeSess = request.getParameter("act_sess");
        String pctActiveSess = request.getParameter("pct_act_sess");
        object.setActiveSessions(activeSess);
        // pct_act_sess is stored as the response time.
        object.setResponseTime(pctActiveSess);
        
        object.setLocale(locale);
        
        object.setContextPath(request.getContextPath());
        String sqlPlanHashValue = request.getParameter("sqlPlanHashValue");
        object.setSqlPlanHashValue(sqlPlanHashValue);

        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        object.setTargetName(targetName);
        object.setTargetType(targetType);

      }
      catch (Exception e)
      {
        logStackTrace(e);
      }

      if (object!=null)
        super.setCachedObject(pageInfo, getSQLDirectiveBeanName(pageInfo), object);
    }

    return object;
  }

  // helpers 
  
  public boolean isFindingHistoryPage(PageInfo pageInfo)
  {
    // True for the findingHistory event or when the file name is the history page.
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    String newPage = pageInfo.getFileName();
    
    if(event!=null && event.equals("findingHistory"))
       return true;
    else if(newPage!= null && newPage.equals(FINDING_HISTORY_PAGE))
      return true;
    return false;
  }
    
  /**
   * True for the showDirectives and okDeleteDirective events or for the directives file name.
   */
  public boolean isDirectivesPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    String pageName = request.getParameter("pageName");
    String newPage = pageInfo.getFileName();
    
    if(event !=null && (event.equals("showDirectives") || event.equals("okDeleteDirective")))
      return true;
    else if(newPage!= null && newPage.equals(DIRECTIVE_PAGE))
      return true;
    return false;
  }
  
  /**
   * True for the six create, view and edit events of finding and SQL directives.
   */
  public boolean isCreateDirectivePage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    if(event != null && 
       (event.equals("createFindingDirective") ||
        event.equals("viewFindingDirective") ||
        event.equals("editFindingDirective") ||
        event.equals("createSQLDirective") ||
        event.equals("viewSQLDirective") ||
        event.equals("editSQLDirective")))
      return true;
    return false;
  }

  /**
   * True only for the selectFinding event.
   */
  public boolean isFindingsListPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    if(event!=null && event.equals("selectFinding"))
      return true;
    return false;
  }
  }
