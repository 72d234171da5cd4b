/*
 * Serves a summary page of analysis tasks. It routes each request event to a handler that either
 * returns a page path to render, or sets a PageForward redirect and returns null. Every load and
 * every event first checks whether the target connection supports option code 24; when it does
 * not, the request is redirected to the home page with an error message. Handlers share the
 * Summary bean from getBean and a cached SelectSchemaObject stored under "selectSchemaBean".
 * Deletion relies on call order: onDelete stores the selected row index in the bean, and
 * onDoDelete later reads it back from there.
 */
package oracle.sysman.db.adm.inst;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.page.msg.MessageUtil;
import oracle.sysman.emSDK.page.msg.PageMsgBoxData;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.SelectSchemaObject;
import oracle.sysman.emo.perf.bean.spia.SPIAReport;
import oracle.sysman.emo.perf.bean.spia.Summary;
import oracle.sysman.emo.util.dbrat.DBSpaUtil;

 /**
  * Fills in BaseController hooks for bean type and name, default page, event dispatch, form
  * submission, goto, sort, data sources and request attributes.
  */
 public class SPIASummaryController extends BaseController
 {
	 /**
	  * The methods below pass the same string literals directly rather than these constants, so
	  * editing a constant alone does not change what the controller does.
	  */
	 public static final String SPIA_SUMMARY_BEAN = "SPIASummaryBean";
	 public static final String SELECT_SCHEMA_BEAN = "selectSchemaBean";
	 public static final String SPIA_ICON_BEAN = "SPIAIconBean";
	 public static final String SUMMARY_JSP = "/database/instance/spia/summary";
	 public static final String CREATE_ANALYSIS_JSP = "/database/instance/spia/createAnalysis";
	 public static final String DELETE_ANALYSIS_CONFIRMATION_JSP = "/database/instance/spia/deleteAnalysisConfirmation";
	 public static final String SELECT_SCHEMA_JSP = "/database/selectSchema"; 
	 public static final String ICON_JSP = "/database/instance/spia/icon";
 
	 /**
	  * Request parameter names carried between this page and the task pages it forwards to; the
	  * URLs built below use the literal names.
	  */
	 public static final String SPIA_TASK_NAME = "SPIATaskName";
	 public static final String SPIA_TASK_OWNER = "SPIATaskOwner";
	 public static final String SPIA_TASK_DESCRIPTION = "SPIATaskDescription";
	 public static final String SPIA_CREATION = "creation";
	 public static final String CHANGE_SCHEMA_SEARCH_CRITERIA = "changeSchemaSearchCriteria";
	 public static final String DO_CREATE = "doCreate";
	 public static final String SHOW_ICON = "showIcon";  
	 public static final String COMPARE_SQL_REPLAY = "compareSQLReplay";
     public static final String VIEW_RESULT_TASK = "view_result";
     public static final String VIEW_TASK = "view";
	 public static final String VIEW_REPORT = "viewReport";
 
   
   
   /**
    * Runs the base population first, then copies two request parameters onto the bean only when
    * the object is a Summary; a missing parameter sets null because getParameter returns null for
    * absent names.
    */
   protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject dbObject)
   {
     super.setBeanProperties(pageInfo, dbObject);
     if ((dbObject instanceof Summary))
     {
       HttpServletRequest request = pageInfo.getServletRequest();
       Summary bean = (Summary)dbObject;
       bean.setOneClickTuningTaskName(request.getParameter("oneClickTuningTaskName"));
       bean.setOneClickType(request.getParameter("oneClickType"));
     }
   }
 
 
   public String getDefaultPage(PageInfo pageInfo)
   {
     return "/database/instance/spia/summary";
   }
 
   protected String getDefaultBeanName(PageInfo pageInfo)
   {
     return "SPIASummaryBean";
   }
 
   /**
    * getSummaryBean casts getBean's result to Summary, so this class and that cast must stay in
    * agreement.
    */
   public Class getBeanClass(PageInfo pageInfo)
   {
     return Summary.class;
   }
 
   private Summary getSummaryBean(PageInfo pageInfo) {
     return (Summary)getBean(pageInfo);
   }
   
   /**
    * Reads the pageName request attribute, not a parameter; onCreate sets it during the same
    * request, so only the create-analysis render gets the localized create header, and every other
    * render uses the bean's own header.
    */
   protected String getPageHeader(PageInfo pageInfo)
   {
     String header;
 
     HttpServletRequest request = pageInfo.getServletRequest();
     String pageName = (String)request.getAttribute("pageName");
 
     if ((pageName != null) && ("/database/instance/spia/createAnalysis".equals(pageName)))
       header = getCreateSpiaheader(pageInfo);
     else {
       header = getSummaryBean(pageInfo).getHeader();
     }
     return header;
   }
 
   
   
   /**
    * Looks up the CREATE_SPIA text in the SPIAMsg bundle for the request locale; a missing key
    * throws MissingResourceException.
    */
   private String getCreateSpiaheader(PageInfo pageInfo)
   {
     HttpServletRequest request = pageInfo.getServletRequest();
     ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), request.getLocale());
     return rb.getString("CREATE_SPIA");
   }
 
   /**
    * Any exception from the option check is logged and the load continues as if the option were
    * supported; a non-null URL means a redirect was set and null is returned so no page renders.
    */
   protected String onDoLoad(PageInfo pageInfo)
   {
 
     String UrlForNoRATSupport = null;
     try
     { 
       UrlForNoRATSupport = getUrlForNoRATSupport(pageInfo);
     }
     catch (Exception e)
     {    
       s_log.error("EMSPA:SPIASummaryController onDoLoad error encountered determining RAT testing option,error:" + e.getMessage()
           + ",exception", e);
     }
     if (UrlForNoRATSupport != null)
     {
       setPageForward(pageInfo, new PageForward(UrlForNoRATSupport, true));
       return null;
     }
 
     
 
     // Discards the cached object under the default bean name before delegating, so values or a
     // row selection kept from an earlier visit are not reused by this load.
     removeCachedObject(pageInfo, getDefaultBeanName(pageInfo));
 
     return super.onDoLoad(pageInfo);
   }
 
   /**
    * Returns null when there is no connection or the option is supported; otherwise it queues an
    * error message box for the destination page and returns the home page URL. A non-null result
    * obliges the caller to redirect.
    */
   protected String getUrlForNoRATSupport(PageInfo pageInfo)
     throws ServletException, IOException
   {
     HttpServletRequest request = pageInfo.getServletRequest();
  
   
     EMConnection connection = RootController.getEMConnection(request);
     // Option code 24 is passed as a short as the connection API expects; a null connection skips
     // the check entirely and counts as supported.
     if ((connection != null) && (!connection.isOptionSupported((short)24)))
     {
     
       PageMsgBoxData msgData = new PageMsgBoxData();
       msgData.setMessageType("error");
       ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
 
       String msg = rb.getString("RAT_OPTION_NOT_AVAILABLE");
       msgData.setSummaryMessageText(msg); 
     
       // The message is attached to the destination page rather than this one, because the caller
       // redirects and this request renders nothing.
       MessageUtil.setDestinationPageMsgBoxData(request, msgData);
       HashMap props = new HashMap();
       props.put("event", "doLoad");
       props.put("pageNum", "8");
       // The type parameter is URL-encoded before being placed in the home page link; event=doLoad
       // and pageNum=8 are fixed properties of that link.
       return LinkingUtil.getHomepageURL(request, URLUtil.encode(request.getParameter("type")), props);
     }
   
 
     return null;
   }
 
   /**
    * Unlike onDoLoad, exceptions from the option check propagate to the caller here. Event names
    * are matched exactly; an unrecognised or null event falls through to the summary page with no
    * action taken.
    */
   protected String onEvent(String event, PageInfo pageInfo)
     throws ServletException, IOException
   {
 
     String UrlForNoRATSupport = getUrlForNoRATSupport(pageInfo);
 
     if (UrlForNoRATSupport != null)
     {
       setPageForward(pageInfo, new PageForward(UrlForNoRATSupport, true));
       return null;
     }
 
     // Both the refresh-choice change and an explicit refresh reload the bean's data the same way.
     if ("changeRefreshChoice".equals(event))
     {
       return onRefresh(pageInfo);
     }if ("refresh".equals(event))
     {
       return onRefresh(pageInfo);
     }if ("create".equals(event))
     {
       return onCreate(pageInfo);
     }if ("delete".equals(event))
     {
       return onDelete(pageInfo);
     }if ("doDelete".equals(event))
     {
       return onDoDelete(pageInfo);
     }if ("selectSchema".equals(event))
     {
       return onSelectSchema(pageInfo);
     }if ("changeSchemaSearchCriteria".equals(event))
     {
       return onChangeSchemaSearchCriteria(pageInfo);
     }if ("doCreate".equals(event))
     {
       return onDoCreate(pageInfo);
     }if ("showIcon".equals(event))
     {
       return onShowIcon(pageInfo);
     }if ("compareSQLReplay".equals(event))
     {
       return onCompareSqlReplay(pageInfo);
    
     }if (("view_result".equals(event)) || ("view".equals(event)) || ("edit".equals(event)))
     {
       return onViewTask(pageInfo);
     }if ("viewReport".equals(event))
     {
       return onViewReport(pageInfo);
     }
     return getDefaultPage(pageInfo);
   }
 
   
   /**
    * Identifies the task from the SPIATaskName and SPIATaskOwner parameters, or from task_id, then
    * picks a destination from the analyze execution number and the task's creation type. It
    * redirects to the job view, the upgrade page, the checklist or the edit page. Without both a
    * name and an owner it renders the summary page.
    */
   private String onViewTask(PageInfo pageInfo)
   {
     HttpServletRequest request = pageInfo.getServletRequest();
 
     String taskID = request.getParameter("task_id");
     String taskName = request.getParameter("SPIATaskName");
     String taskOwner = request.getParameter("SPIATaskOwner");
     String jobName = request.getParameter("jobName");
     String status = request.getParameter("status");
 
     
     try
     {
       // task_id is used only when no name was sent; a null lookup result leaves name and owner as
       // they were, which normally ends at the summary page.
       if (((taskName == null) || (taskName.length() == 0)) && (taskID != null))
       {
         String taskInfo[] = SPIAReport.getTaskNameAndOwner(taskID, getEMConnection(pageInfo));
         if (taskInfo != null)
         {
           taskName = taskInfo[0];
           taskOwner = taskInfo[1];
         }
       }
 
       if ((taskName != null) && (taskOwner != null))
       {
         int analyzeExecNumber = Summary.getAnalyzeExecutionNumber(getEMConnection(pageInfo), taskName, taskOwner);
 
         // A negative execution number sends the user back to the summary with no message.
         if (analyzeExecNumber < 0)
         {
           return getDefaultPage(pageInfo);
         }
         // Zero means the task has not been analyzed yet, so the destination depends on how it was
         // created. Example: task_id 42 resolves to a name and owner, the number is 0, the type is
         // WIZARD and jobName is "J1", so the user is forwarded to the job view with sname set to
         // the owner and oname set to J1.
         if (analyzeExecNumber == 0)
         {
           String creationType = Summary.getCreationType(getEMConnection(pageInfo), taskName, taskOwner);
           if ("WIZARD".equals(creationType))
   
           {
             // With no job name there is nothing to show yet, so an information message is shown
             // on the summary page instead.
             if ((jobName == null) || (jobName.equals("")))
             {
               ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), request.getLocale());
               String msg = rb.getString("TASK_PROCESSING");
               setInformation(msg, "info", "INFORMATION", pageInfo);
               return getDefaultPage(pageInfo);
             }
             
             // The cancel link sent to the job page brings the user back to this summary with
             // event=doLoad.
             String cancelURL = request.getContextPath() + "/console/database/instance/SPIASummary?" + "event=doLoad";
             Hashtable props = new Hashtable();
             props.put("event", "view");
             props.put("sname", taskOwner);
           
             props.put("oname", jobName);
             props.put("cancelURL", cancelURL);
 
             String jobURL = ParamUtil.appendParams(URLUtil.getURL(request.getContextPath() + "/console/database/instance/schr/job", props),
                 "target,type,cmeTarget,cmeType", request);
 
             setPageForward(pageInfo, new PageForward(jobURL, true));
             return null;
           }
 
 
           // For UPGRADE tasks, a finished status goes to the post-upgrade step, a known job goes
           // to the job view, and anything else shows the processing message.
           if ("UPGRADE".equals(creationType))
 
           {
             ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), request.getLocale());
             
             // status is compared with the localized COMPLETED text from the request locale, so
             // the parameter must have been produced in the same language to match.
             if ((status != null) && (status.equals(rb.getString("COMPLETED"))))
             {
               Hashtable props = new Hashtable();
               props.put("event", "postUpgrade");
               props.put("SPIATaskName", taskName);
               props.put("SPIATaskOwner", taskOwner);
 
               String upgrade2URL = ParamUtil.appendParams(URLUtil.getURL(request.getContextPath() + "/console/database/instance/SPIAUpgrade",
                   props), "target,type,cmeTarget,cmeType", request);
 
               setPageForward(pageInfo, new PageForward(upgrade2URL, true));
               return null;
             }
 
             if ((jobName != null) && (jobName.length() > 0))
             {
               String cancelURL = request.getContextPath() + "/console/database/instance/SPIASummary?" + "event=doLoad";
               Hashtable props = new Hashtable();
               props.put("event", "view");
               props.put("sname", taskOwner);
            
               props.put("oname", jobName);
               props.put("cancelURL", cancelURL);
 
               String jobURL = ParamUtil.appendParams(URLUtil.getURL(request.getContextPath() + "/console/database/instance/schr/job", props),
                   "target,type,cmeTarget,cmeType", request);
 
               setPageForward(pageInfo, new PageForward(jobURL, true));
               return null;
             }
             
             String msg = rb.getString("TASK_PROCESSING");
             setInformation(msg, "info", "INFORMATION", pageInfo);
             return getDefaultPage(pageInfo);
           }
 
           // Zero executions for any creation type other than WIZARD or UPGRADE leads to the
           // checklist page for the task.
           Hashtable props = new Hashtable();
           props.put("event", "doLoad");
           props.put("SPIATaskName", taskName);
           props.put("SPIATaskOwner", taskOwner);
 
           String checklistURL = ParamUtil.appendParams(URLUtil.getURL(request.getContextPath() + "/console/database/instance/SPIAChecklist",
               props), "target,type,cmeTarget,cmeType", request);
 
           setPageForward(pageInfo, new PageForward(checklistURL, true));
           return null;
         }
 
         // A positive execution number means the task has already been analyzed, so it opens on
         // the edit page; the checklistURL variable name is reused here for that edit URL.
         Hashtable props = new Hashtable();
         props.put("event", "doLoad");
        
         props.put("SPIATaskName", taskName);
         props.put("SPIATaskOwner", taskOwner);
 
         String checklistURL = ParamUtil.appendParams(URLUtil.getURL(request.getContextPath() + "/console/database/instance/SPIAEdit",
             props), "target,type,cmeTarget,cmeType", request);
 
         setPageForward(pageInfo, new PageForward(checklistURL, true));
         return null;
       }
     }
     catch (SQLException e)
     {
       // Database errors are logged with all identifying parameters and shown as an error box on
       // the summary page.
       s_log.error("EMSPA:SPIASummaryController onViewTask,taskID:" + taskID + ",taskName: " + taskName + ",taskOwner:" + taskOwner + "jobName:" + jobName + ",error:"
           + e.getMessage() + ",exception", e);
       setInformation(e.getMessage(), "errors", "ERROR", pageInfo);
       return getDefaultPage(pageInfo);
     }
 
     return getDefaultPage(pageInfo);
   }
 
   
   /**
    * Takes the selected table row, records it in the bean, and sends analyzed tasks to the report
    * page with event=compareDetails. Unanalyzed tasks (0) show the processing message, and
    * negative results or no selection render the summary page.
    */
   private String onViewReport(PageInfo pageInfo) {
	  HttpServletRequest request = pageInfo.getServletRequest();
 String sSelectedIndex = request.getParameter("summaryTableUIDataSource:selected");
     if (sSelectedIndex != null) {
 	// The row index comes from the table selection parameter and is stored in the bean before the
 	// name and owner are looked up by that same index.
 	int selectedIndex = Integer.parseInt(sSelectedIndex);
 	getSummaryBean(pageInfo).setSelectedIndex(selectedIndex);
 String taskName = getSummaryBean(pageInfo).getAnalysisName(selectedIndex);
 String taskOwner = getSummaryBean(pageInfo).getAnalysisOwner(selectedIndex);
       
 
 	if ((taskName != null) && (taskOwner != null))
         {
 try {
 int analyzeExecNumber = Summary.getAnalyzeExecutionNumber(getEMConnection(pageInfo), taskName, taskOwner);
       
          if (analyzeExecNumber < 0)
             {
               return getDefaultPage(pageInfo);
           }
             if (analyzeExecNumber == 0)
             {
  ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), request.getLocale());
  String msg = rb.getString("TASK_PROCESSING");
  setInformation(msg, "info", "INFORMATION", pageInfo);
               return getDefaultPage(pageInfo);
           }
             Hashtable props = new Hashtable();
             props.put("SPIATaskName", taskName);
             props.put("SPIATaskOwner", taskOwner);
 props.put("event", "compareDetails");
       
 String reportURL = ParamUtil.appendParams(URLUtil.getURL(request.getContextPath() + "/console/database/instance/SPIAReport",
               props), "target,type,cmeTarget,cmeType", request);
       
 setPageForward(pageInfo, new PageForward(reportURL, true));
       
   return null;
 }
 catch (SQLException e)
           {
             s_log.error("EMSPA:SPIASummaryController onViewReport,taskName: " + taskName + ",taskOwner:" + taskOwner+ ",error:"
           + e.getMessage() + ",exception", e);
      setInformation(e.getMessage(), "errors", "ERROR", pageInfo);
 return getDefaultPage(pageInfo);
      }
        }
      }
 
    return getDefaultPage(pageInfo);
   }
 
 	   
   /**
    * Reloads the bean's data over the current EM connection; any failure is only logged, and the
    * summary renders with whatever data the bean still holds.
    */
   private String onRefresh(PageInfo pageInfo)
   {
     try
     {
       getSummaryBean(pageInfo).refresh(getEMConnection(pageInfo));
     }
     catch (Exception e)
     {
       s_log.error("EMSPA:SPIASummaryController onRefresh,error:" + e.getMessage()
         + ",exception", e);
     }
     return getDefaultPage(pageInfo);
   }
 
   /**
    * Prefills the form: the owner defaults to the connected user, and the name and description are
    * blanked so values from an earlier attempt do not show.
    */
   private String onCreate(PageInfo pageInfo)
   {
     HttpServletRequest request = pageInfo.getServletRequest();
 
     Summary bean = getSummaryBean(pageInfo);
     bean.setOwner(getEMConnection(pageInfo).getUsername());
     bean.setAnalysisName("");
     bean.setDescription("");
 
     // Setting this attribute makes getPageHeader pick the create-analysis header for this render.
     request.setAttribute("pageName", "/database/instance/spia/createAnalysis");
     return "/database/instance/spia/createAnalysis";
   }
 
   /**
    * Copies the posted form into the bean through onSubmitForm, which only does so when pageName
    * is the create page. It then validates the name and forwards to the checklist. Nothing is
    * written to the database here; name, owner and description travel to the checklist as URL
    * parameters with creation=yes.
    */
   private String onDoCreate(PageInfo pageInfo)
   {
     HttpServletRequest request = pageInfo.getServletRequest();
 
     onSubmitForm(pageInfo);
 
     Summary summaryBean = getSummaryBean(pageInfo);
     String name = summaryBean.getAnalysisName();
     String owner = summaryBean.getOwner();
     String description = summaryBean.getDescription();
 
     // An empty or missing name re-renders the create page with an errors attribute; the field
     // entry is keyed by the localized NAME label, so the form can show that message next to it.
     if ((name == null) || (name.length() == 0))
     {
       Hashtable errors = new Hashtable();
       ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
       errors.put("titleText", rb.getString("VALIDATION_ERROR"));
       
       errors.put("mainText", rb.getString("CORRECT_ERROR"));
       errors.put(rb.getString("NAME"), rb.getString("ENTER_VALID_NAME"));
       request.setAttribute("errors", errors);
       return "/database/instance/spia/createAnalysis";
     }
 
     Hashtable props = new Hashtable();
     props.put("event", "doLoad");
     props.put("SPIATaskName", name);
     props.put("SPIATaskOwner", owner);
     props.put("SPIATaskDescription", description);
     props.put("creation", "yes");
 
    
     String checklistURL = ParamUtil.appendParams(URLUtil.getURL(request.getContextPath() + "/console/database/instance/SPIAChecklist", props), "target,type,cmeTarget,cmeType", request);
 
     setPageForward(pageInfo, new PageForward(checklistURL, true));
     return null;
   }
 
   /**
    * When a row is selected, records it in the bean and redirects to the SQL replay edit page for
    * that task's name and owner, with event=doLoad.
    */
   private String onCompareSqlReplay(PageInfo pageInfo)
   {
     HttpServletRequest request = pageInfo.getServletRequest();
     
     String sSelectedIndex = request.getParameter("summaryTableUIDataSource:selected");
     if (sSelectedIndex != null) {
       int selectedIndex = Integer.parseInt(sSelectedIndex);
       getSummaryBean(pageInfo).setSelectedIndex(selectedIndex);
       
       Summary summary = getSummaryBean(pageInfo);
       String name = summary .getSelectedTaskName();
       String owner = summary.getSelectedTaskOwner();
   
       
       String checklistURL = LinkingUtil.getEditSqlReplayURL(request.getContextPath(), request.getParameter("target"), request.getParameter("type") ,name, owner,"doLoad");
       setPageForward(pageInfo, new PageForward(checklistURL, true));
     }
 
 
     return null;
   }
 
 
   /**
    * Stores the selected index in the bean. This step is required because onDoDelete takes the
    * index from the bean, not from the request. It then builds the confirmation text by
    * substituting the display name into DELETE_ANALYSIS_CONFIRM at {0}. With no selection the
    * message attribute is not set, but the confirmation page still renders.
    */
   private String onDelete(PageInfo pageInfo)
   {
     HttpServletRequest request = pageInfo.getServletRequest();
 
    
     String sSelectedIndex = request.getParameter("summaryTableUIDataSource:selected");
     if (sSelectedIndex != null) {
       int selectedIndex = Integer.parseInt(sSelectedIndex);
       getSummaryBean(pageInfo).setSelectedIndex(selectedIndex);
       
       ResourceBundle rb = NLSUtil.getBundle(SPIAMsg.class.getName(), request);
       
       String analysisName = getSummaryBean(pageInfo).getAnalysisFullNameForDisplay(selectedIndex);
       Object[] args = { analysisName };
       String deleteAnalysisMsg = MessageFormat.format(rb.getString("DELETE_ANALYSIS_CONFIRM"), args);
       request.setAttribute("deleteAnalysisMsg", deleteAnalysisMsg);
     }
     
     request.setAttribute("confirmationIcon", getImagePath(pageInfo, "images/confirmation.gif"));
     // Cancelling the confirmation goes to this controller with event=refresh, which reloads the
     // list.
     request.setAttribute("cancelURL", getURL(pageInfo, "refresh"));
     return "/database/instance/spia/deleteAnalysisConfirmation";
   }
 
   /**
    * Deletes the task at the index onDelete saved. On success it queues a confirmation for the
    * destination page and redirects to a refresh of the summary. On failure it logs the error and
    * shows it in an error box. The summary path is returned in both cases.
    */
   private String onDoDelete(PageInfo pageInfo)
   {
     HttpServletRequest request = pageInfo.getServletRequest();
 
     int selectedIndex = getSummaryBean(pageInfo).getSelectedIndex();
     // The display name is captured before deletion so it is still available for the success
     // message and for the error log.
     String analysisName = getSummaryBean(pageInfo).getAnalysisFullNameForDisplay(selectedIndex);
     
     try
     {
       getSummaryBean(pageInfo).deleteAnalysis(selectedIndex);
 
       ResourceBundle rb = NLSUtil.getBundle(SPIAMsg.class.getName(), request);
       Object args[] = {
         analysisName
       };
 
       String msg = MessageFormat.format(rb.getString("DELETE_ANALYSIS_SUCCEED"), args);
       
       setConfirmation(msg, pageInfo);
       
       String refreshURL = LinkingUtil.getSpiaURL(request.getContextPath(), request.getParameter("target"), request.getParameter("type"), "refresh");
       setPageForward(pageInfo, new PageForward(refreshURL, true));
     }
     catch (Exception e)
     {
       s_log.error("EMSPA:SPIASummaryController onDoDelete,analysisName: " + analysisName + ",error:" + e.getMessage()
         + ",exception", e);
       setInformation(e.getMessage(), "errors", "ERROR", pageInfo);
     }
     return "/database/instance/spia/summary";
   }
 
   /**
    * Stores a confirmation box on the destination page rather than this request, because the
    * success path redirects right after this call.
    */
   protected void setConfirmation(String msg, PageInfo pageInfo)
   {
     HttpServletRequest request = pageInfo.getServletRequest();
 
      
     PageMsgBoxData msgData = new PageMsgBoxData();
 
     msgData.setMessageType("confirmation");
 
     msgData.setSummaryMessageText(msg);
 
     MessageUtil.setDestinationPageMsgBoxData(request, msgData);
   }
   
   /**
    * Points the cached schema picker at the current connection and clears its data source and
    * search criteria, so each opening of the picker starts from an unfiltered list.
    */
   private String onSelectSchema(PageInfo pageInfo)
   {    
     SelectSchemaObject selectSchemaBean = getSelectSchemaBean(pageInfo);
     
     if (selectSchemaBean != null)
     {
       selectSchemaBean.setEMConnection(getEMConnection(pageInfo));
       selectSchemaBean.resetSchemaDataSource();
       selectSchemaBean.setSchemaSearchCriteria(null);
     }
     return onSelectSchemaPageEvent(pageInfo);
   }
   
   /**
    * Order matters: onSubmitForm first copies the new search criteria into the picker bean
    * (pageName must be the select-schema page), then the data source is reset so the list is
    * rebuilt from those criteria.
    */
   private String onChangeSchemaSearchCriteria(PageInfo pageInfo)
   {
     onSubmitForm(pageInfo);
     
     SelectSchemaObject selectSchemaBean = getSelectSchemaBean(pageInfo);
     if (selectSchemaBean != null)
     {
       selectSchemaBean.resetSchemaDataSource();
     }
     return onSelectSchemaPageEvent(pageInfo);
   }
   
   /**
    * Reuses the cached picker when present; otherwise it creates one through the factory with the
    * connection, destination URI and client locale. If the factory fails, null is logged, cached
    * and returned, so callers may receive null.
    */
   private SelectSchemaObject getSelectSchemaBean(PageInfo pageInfo)
   {
     HttpServletRequest request = pageInfo.getServletRequest();
     
     Object o = getCachedObject(pageInfo, "selectSchemaBean");
     SelectSchemaObject selectSchemaBean = null;
     if ((o != null) && ((o instanceof SelectSchemaObject)))
     {
       selectSchemaBean = (SelectSchemaObject)o;
     }
     if (selectSchemaBean == null)
     {
       try
       {
         selectSchemaBean = (SelectSchemaObject)AdminObjectFactory.getObjectForCreate("oracle.sysman.emo.adm.SelectSchemaObject");
         selectSchemaBean.setEMConnection(getEMConnection(pageInfo));
         selectSchemaBean.setDestination(request.getRequestURI());
         selectSchemaBean.setLocale(NLSUtil.getClientLocale(request));
       }
       catch (AdminObjectException e)
       {
         s_log.error("EMSPA:SPIASummaryController getSelectSchemaBean,error:" + e.getMessage()
           + ",exception", e);
       }
     }
     // Re-caches on every call, so a newly created picker survives into later requests.
     setCachedObject(pageInfo, "selectSchemaBean", selectSchemaBean);
 
     return selectSchemaBean;
   }
   
   private String onSelectSchemaPageEvent(PageInfo pageInfo)
   {
     HttpServletRequest request = pageInfo.getServletRequest();
 
     // The destination script writes the chosen schema into the owner field of the createAnalysis
     // form in the window that opened the picker.
     request.setAttribute("selectSchemaDestination", "javascript:lovSelect(window.opener.document.createAnalysis.owner)");
     request.setAttribute("selectSchemaBean", getSelectSchemaBean(pageInfo));
     return "/database/selectSchema";
   }
 
   /**
    * Paging on the schema picker must re-render the picker rather than the page the base class
    * chose; the base goto still runs first.
    */
   protected String handleGoto(PageInfo pageInfo)
     throws ServletException, IOException
   {
     String newPage = super.handleGoto(pageInfo);
     HttpServletRequest request = pageInfo.getServletRequest();
 
     String pageName = request.getParameter("pageName");
     if ("/database/selectSchema".equals(pageName))
     {
       return onSelectSchemaPageEvent(pageInfo);
     }
     return newPage;
   }
 
   /**
    * Same rule as handleGoto: sorting inside the picker keeps the picker page displayed after the
    * base sort runs.
    */
   protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
   {
     String newPage = super.handleSort(pageInfo);
     HttpServletRequest request = pageInfo.getServletRequest();
 
     String pageName = request.getParameter("pageName");
     if ("/database/selectSchema".equals(pageName))
     {
       return onSelectSchemaPageEvent(pageInfo);
     }
     return newPage;
   }
   
   /**
    * The schemaDataSource name is served from the picker bean; every other source name goes to the
    * base lookup.
    */
   protected Object getSourceObject(PageInfo pageInfo, String source) throws IntrospectionException, InvocationTargetException, IllegalAccessException
   {
     if ("schemaDataSource".equals(source))
     {
       return getSelectSchemaBean(pageInfo).getSchemaDataSource();
     }
     return super.getSourceObject(pageInfo, source);
   }
 
   /**
    * Routes the posted fields by the pageName parameter: create-page fields go to the Summary bean
    * and picker fields go to the picker bean. Conversion errors are collected in the returned
    * table, and any other page falls back to the base handling.
    */
   protected Hashtable onSubmitForm(PageInfo pageInfo)
   {
     HttpServletRequest request = pageInfo.getServletRequest();
     String pageName = request.getParameter("pageName");
 
     if ("/database/instance/spia/createAnalysis".equals(pageName))
     {
       Hashtable errors = new Hashtable();
 
       BeanUtils.setPropertiesFromRequest(getSummaryBean(pageInfo), request, errors);
       return errors;
     }
     if ("/database/selectSchema".equals(pageName))
     {
       Hashtable errors = new Hashtable();
       SelectSchemaObject selectSchemaBean = getSelectSchemaBean(pageInfo);
       BeanUtils.setPropertiesFromRequest(selectSchemaBean, request, errors);
       return errors;
     }
     return super.onSubmitForm(pageInfo);
   }
 
   /**
    * Exposes the Summary bean under SPIAIconBean for the icon page.
    */
   private String onShowIcon(PageInfo pageInfo)
   {
     HttpServletRequest request = pageInfo.getServletRequest();
     request.setAttribute("SPIAIconBean", getSummaryBean(pageInfo));
     return "/database/instance/spia/icon";
   }
   
   /**
    * Obtains a repository connection from the ConnectionService registered in the servlet context;
    * the caller is responsible for closing it, as setRequestAttributes does in its finally block.
    */
   public static EMConnection getRepositoryConnection(PageInfo pageInfo) throws SQLException {
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());
     return (EMConnection)connSrv.getConnection(pageInfo.getServletRequest());
  }
 
   /**
    * Publishes what the summary page needs: help topic, refresh and icon URLs, the owner-picker
    * script, the feature links and the show/hide flags that depend on database version, PaaS
    * status and autonomous-database type, plus the refresh choice.
    */
   protected void setRequestAttributes(PageInfo pageInfo)
   {
     super.setRequestAttributes(pageInfo);
 
     HttpServletRequest request = pageInfo.getServletRequest();
 
     Help.setHelpTopic(request, "oemdba_consens_sql_analyzer_page");
 
     request.setAttribute("refreshDest", getURL(pageInfo, "refresh"));
     // The style constant 2 is DateFormat.MEDIUM for the date, and the time uses the LONG style,
     // in the request locale.
     request.setAttribute("refreshTime", DateFormat.getDateTimeInstance(2, DateFormat.LONG, request.getLocale()).format(new Date()));
     request.setAttribute("iconURL", getURL(pageInfo, "showIcon"));  
     // The owner link opens a 700 by 500 dialog that raises the selectSchema event, carrying the
     // target identity parameters.
     request.setAttribute("ownerURL", "javascript:openWindow(window,'"+ParamUtil.appendParams("SPIASummary?event=selectSchema", "target,type,cmeTarget,cmeType", request)+ "','lovWindow',{width:700, height:500},true,'dialog',myCallBack);return false;");
    
     // Stays false if the repository lookup fails, so a lookup error leaves the upgrade links
     // governed only by the version check.
     Boolean isPaaSTarget = false;
     Connection repoConn = null;
     try
     {
       repoConn = getRepositoryConnection(pageInfo);
       isPaaSTarget = TargetUtils.isPaaSTarget(request.getParameter("target"), request.getParameter("type"), repoConn);
 
     }
     catch (SQLException ex)
     {
       s_log.error("EMSPA:SPIASummaryController setRequestAttributes , Can't get isPaaSTarget for target [name=" + request.getParameter("target")+ ", " + request.getParameter("type") + "],error:" + ex.getMessage() + ",exception:", ex);
    }
     finally
     {
       // Closes the repository connection whether or not the lookup succeeded.
       JDBCUtil.close(repoConn);
    }
   
     // The upgrade link needs a database at 11.1.0.7.0 or later and a target that is not PaaS.
     request.setAttribute("showUpgrade", new Boolean((getEMConnection(pageInfo).isVersionEqualOrHigher("11.1.0.7.0")) && (!isPaaSTarget))); 
     
     boolean isAtp = false;
 String tgtType = request.getParameter("type");
 // Autonomous databases are recognised from the type parameter alone.
 if(DBSpaUtil.isAutonomousDatabase(tgtType)) isAtp = true;
 	   
 	   String upgradeHigherText = "";
 String upgradeHigherIntroText = "";
  
 	  // Autonomous targets get migration wording; all others get the upgrade wording, both from
 	  // the SPIAMsg bundle.
 	  if(isAtp){
 		  upgradeHigherText = getUpgradeHeader(pageInfo,"UPGRADE_HIGHER_ATP");
 		  upgradeHigherIntroText = getUpgradeHeader(pageInfo,"MIGRATE_ONPREM_TO_ATP_INTRO");
 }else{
 	        upgradeHigherText = getUpgradeHeader(pageInfo,"UPGRADE_HIGHER");
 	        upgradeHigherIntroText = getUpgradeHeader(pageInfo,"UPGRADE_HIGHER_INTRO");	   }
 	   
 	   
      
 	   request.setAttribute("upgradeHigherText",  upgradeHigherText);
 request.setAttribute("upgradeHigherIntroText",  upgradeHigherIntroText);
 
 	   //only show optimizer related links if target is not atp database
 	    request.setAttribute("showOptimizerStats", new Boolean(!isAtp));
 request.setAttribute("showOptimizer", new Boolean(!isAtp));
 	   // The lower-version upgrade link needs the same version and non-PaaS checks as showUpgrade,
 	   // and it is also hidden for autonomous targets.
 	   request.setAttribute("showUpgradeLower", new Boolean((getEMConnection(pageInfo).isVersionEqualOrHigher("11.1.0.7.0")) && (!isPaaSTarget) && (!isAtp))); 
     String upgradeHigherURL = LinkingUtil.getSqlReplayUpgradeURL(request.getContextPath(), request.getParameter("target"), request.getParameter("type") ,true);
 		   request.setAttribute("upgradeHigherURL", upgradeHigherURL);
     String upgradeLowerURL = LinkingUtil.getSqlReplayUpgradeURL(request.getContextPath(), request.getParameter("target"), request.getParameter("type"),false);
 		   request.setAttribute("upgradeLowerURL", upgradeLowerURL); 
     // The sage link needs the same minimum version but is shown on PaaS targets, hiding only for
     // autonomous ones.
     request.setAttribute("showSage", new Boolean((getEMConnection(pageInfo).isVersionEqualOrHigher("11.1.0.7.0"))&&(!isAtp))); 
     String sageURL = LinkingUtil.getSqlReplaySageURL(request.getContextPath(), request.getParameter("target"), request.getParameter("type")); 	   
     request.setAttribute("sageURL", sageURL);       
     String parameterChangeURL = LinkingUtil.getSqlReplayParameterChangetURL(request.getContextPath(), request.getParameter("target"), request.getParameter("type")); 
 	   request.setAttribute("parameterChangeURL", parameterChangeURL);   	 	
     String optimizerHintsURL = LinkingUtil.getOptimizerHintsURL(request.getContextPath(), request.getParameter("target"), request.getParameter("type")); 	
 	   request.setAttribute("optimizerHintsURL", optimizerHintsURL); 	
     String optimizerStatsURL = LinkingUtil.getSqlReplayOptimizerStatsURL(request.getContextPath(), request.getParameter("target"), request.getParameter("type")); 
 	   request.setAttribute("optimizerStats", optimizerStatsURL); 	
     String guidedURL = LinkingUtil.getSqlReplayGuidedURL(request.getContextPath(), request.getParameter("target"), request.getParameter("type")); 
 	   request.setAttribute("guidedURL", guidedURL);    	
     request.setAttribute("sqlTuningSetsLink", LinkingUtil.getSqlTuningSetsURL(request.getContextPath(), request.getParameter("target"), request.getParameter("type")));
   
     
     // RT_15 is chosen when no choice was sent and neither accessibility nor test automation is
     // on, or when RT_15 was sent explicitly. Example: no choice sent with accessibility on gives
     // RT_MAN, and a choice of RT_MAN gives RT_MAN.
     if( ((request.getParameter("refreshChoice") == null) && (!isAccessibilityOn(pageInfo)) && (!isTestAutomationEnabled(pageInfo))) || ("RT_15".equals(request.getParameter("refreshChoice")))  )
     {
       request.setAttribute("refreshChoice", "RT_15");
     }
     else
     {
       request.setAttribute("refreshChoice", "RT_MAN");
     }
     // This second refreshDest replaces the one set at the top of the method and also carries
     // refreshChoice, page number and the one-click parameters, so the refresh keeps the user's
     // state.
     Hashtable props = new Hashtable();
     props.put("event", "refresh");
     props.put("_em.coIFR", "true");
     String refreshDest = ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), props), "target,type,cmeTarget,cmeType,cmeTarget,cmeType,dbPageNum,refreshChoice,oneClickType,oneClickTuningTaskName", request);
     request.setAttribute("refreshDest", refreshDest);
   }
   
   
   /**
    * Builds a link back to the current URI with the given event, keeping only the target identity
    * parameters from the request.
    */
   private String getURL(PageInfo pageInfo, String event)
   {
     HttpServletRequest request = pageInfo.getServletRequest();
     
     Hashtable props = new Hashtable();
     props.put("event", event);
     return ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), props), "target,type,cmeTarget,cmeType", request);
   }
 
   
   /**
    * A null message is a no-op. Otherwise the title comes from the DBObjectMsg bundle key given,
    * and the map is stored under infoType, for example "info" or "errors", where the page looks
    * for it.
    */
   public static void setInformation(String msg, String infoType, String titleMsgID, PageInfo pageInfo)
   {
     if (msg == null)
     {
       return;
     }
     
     Hashtable info = new Hashtable();
     HttpServletRequest request = pageInfo.getServletRequest();
     ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
     info.put("titleText", rb.getString(titleMsgID));
     info.put("mainText", msg);
     request.setAttribute(infoType, info);
   }
   
   /**
    * Always true for this page.
    */
   protected boolean willingToShowInstList()
   {
     return true;
   }
 
   /**
    * Returns the SPIAMsg text for the given key in the request locale; the four upgrade and
    * migration keys used above must exist there.
    */
   private String getUpgradeHeader(PageInfo pageInfo, String headrName)
   {
     HttpServletRequest request = pageInfo.getServletRequest();
     ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), request.getLocale());
     return rb.getString(headrName);
   }
   
   
    /**
     * Shared by all handlers; every error entry starts with the EMSPA prefix and the method name
     * so log lines can be traced back to the handler.
     */
    private static Log4jLogger s_log = Log4jLogger.getLogger("em.db.perf.spia");

 }
