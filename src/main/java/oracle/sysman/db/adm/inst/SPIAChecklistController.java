/*
 * Drives a multi-step checklist for an analysis task: choosing a SQL tuning set, creating the
 * task, collecting performance before and after a change, comparing two trials and opening the
 * detail report. onEvent maps each request event to a handler. Each handler either returns a page
 * path to render or sets a PageForward and returns null. All handlers share the Analysis bean from
 * getAnalysisBean, and several also use the tuning-set bean and cached objects such as the
 * tuning-set collection and a one-shot "info" message. setRequestAttributes then publishes the
 * bean, URLs and titles the checklist page reads.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.AdvisorTasksMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.db.rsc.sqla.SqlAccessMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.msg.MessageUtil;
import oracle.sysman.emSDK.page.msg.PageMsgBoxData;
import oracle.sysman.emSDK.page.msg.PageMsgBoxItem;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.ErrorBean;
import oracle.sysman.emo.adm.instance.sqlset.SqlSet;
import oracle.sysman.emo.adm.instance.sqlset.SqlSetInitializer;
import oracle.sysman.emo.adm.instance.sqlset.SqlTuningSetCollection;
import oracle.sysman.emo.perf.bean.spia.Analysis;
import oracle.sysman.emo.perf.bean.spia.SPIAReport;
import oracle.sysman.emo.perf.bean.spia.TrialsComparisonBean;

public class SPIAChecklistController  extends SPIAController{
	 private static final String CHECKLIST_JSP        = "/database/instance/spia/checklist";
	 private static final String SELECT_STS_JSP       = "/database/instance/spia/selectSTS";
	 public static String REDIRECT_JSP        = "/database/instance/spia/redirect"; 
	 /**
	  * Servlet path that getDestController returns; every self-addressed URL built from
	  * getDestController starts from it, and it is also published as the destController request
	  * attribute.
	  */
	 public static String DEST_CONTROLLER     = "/console/database/instance/SPIAChecklist";
	 
	 // attribute names
	 public static final String STS_URL = "STSURL";
	 public static final String ANALYSIS_RESULT_URL = "analysisResultURL";
	 
	 public static final String TRIAL_NAME = "trialName";
	 public static final String TRIAL_DESCRIPTION = "trialDescription";
	 public static final String TRIAL_SELECTED = "trials:selected";
	 public static final String COMPARISON_METRIC = "comparisonMetric";
	 public static final String COLLECT_EXEC_STATS = "collectExecStats";
	 /**
	  * These event names are matched in onEvent; COLLECT_PERF_BACK is also the event the database
	  * link create page's cancel URL sends back, so cancelling there returns to the replay form.
	  */
	 private static final String DO_SELECT_STS = "doSelectSTS";
	 private static final String CREATE_BEFORE_TRIAL = "createBeforeTrial";
	 private static final String CREATE_AFTER_TRIAL = "createAfterTrial";
	 private static final String COLLECT_PERF_BACK = "collectPerfBack";
	 private static final String CHANGE_VIEW_DATA = "changeViewData";
	 

     /**
      * Also the fallback page that handlers render after a SQL error or a refresh.
      */
     public String getDefaultPage(PageInfo pageInfo)
     { 	 
    	return  CHECKLIST_JSP ;
     }  

     protected String getDestController()
     { 	 
    	return  DEST_CONTROLLER ;  
     }

    /**
     * Each value is copied only when its request parameter is present, so a request lacking one
     * keeps whatever the bean already held for that field.
     */
    protected void setStsCreationInformation(PageInfo pageInfo, Analysis analysis)
	 {
	   HttpServletRequest request = pageInfo.getServletRequest(); 
		String stsName =  request.getParameter("newStsName");
		String stsOwner =  request.getParameter("newStsOwner");
		String jobName =  request.getParameter("stsJobName");
		String jobOwner =  request.getParameter("stsJobOwner");

		if(stsName != null)
			analysis.setStsName(stsName);
		if(stsOwner != null)
			analysis.setStsOwner(stsOwner);
		if(jobName != null)
			analysis.setStsCreationJobName(jobName);
		if(jobOwner != null)
			analysis.setStsCreationJobOwner(jobOwner);
	 }

     /**
      * The same header text labels the analysisChecklist link in getNavigatorPath.
      */
     protected String getPageHeader(PageInfo pageInfo)
     { 
    	   pageInfo.getServletRequest(); 
    		return getAnalysisBean(pageInfo).getHeader();
     }
     /**
      * Resolves the task by its task_id parameter and redirects back to this controller with event
      * doLoad, so the checklist is loaded by name and owner rather than by id.
      */
     protected String onView(PageInfo pageInfo) 
	    {
	      HttpServletRequest request = pageInfo.getServletRequest();
	      
	     String taskID = request.getParameter("task_id");
	     
	     String[] taskInfo = null;
	     try{
	         taskInfo = SPIAReport.getTaskInfo(taskID, getEMConnection(pageInfo));
	     }catch(SQLException e)
	     {

	    	 // On lookup failure no redirect happens; the SQL error is attached and the checklist
	    	 // page is rendered directly.
	    	 s_log.error("EMSPA:SPIAChecklistController onView error for taskid:"+taskID+",error:"+e.getMessage()+",exception:", e);
	    	 setSqlError(pageInfo, e);
		     return getDefaultPage(pageInfo);

	     }
	     // task info holds name, owner and description in that order
	     Hashtable props = new Hashtable();
		  props.put("event", "doLoad");
		  props.put("SPIATaskName", taskInfo[0]);
		  props.put("SPIATaskOwner", taskInfo[1]);
		  props.put("SPIATaskDescription", taskInfo[2]);
		  String keys = "target,type";
		  // appendParams copies the current request's target and type values onto the URL, e.g.
		  // context + /console/database/instance/SPIAChecklist with event=doLoad, the three task
		  // fields, then target and type.
		  String url =   ParamUtil.appendParams(URLUtil.getURL(request.getContextPath() + getDestController(), props), keys, request);
		  setPageForward(pageInfo, new PageForward(url, true));
		  // Returns null, leaving the response to the page forward set just before.
		  return null; 
	  }
	 
	 /**
	  * The cancel URL reloads the checklist with doLoad and carries the task identity and target
	  * parameters, so leaving the replay form returns to the same task.
	  */
	 protected String getCreateSqlReplayPage(PageInfo pageInfo)
	 { 	 
		   HttpServletRequest request = pageInfo.getServletRequest();
		   Hashtable props = new Hashtable();
		   props.put("event", "doLoad");
		   String keys = "SPIATaskName,SPIATaskOwner,SPIATaskDescription,target,type,cmeTarget,cmeType";
		   request.setAttribute("cancelURL", ParamUtil.appendParams(URLUtil.getURL(request.getContextPath() + getDestController(), props), keys, request)); 

		   return "/database/instance/spia/createSqlReplay";
	 }

	 
	 /**
	  * Builds two URLs: a cancel URL back to this controller with collectPerfBack, then the
	  * generic create page for the DATABASE_LINK object type, which receives that cancel URL.
	  */
	 protected String onCreateDBLink(PageInfo pageInfo)
	 { 	 
	     HttpServletRequest request = pageInfo.getServletRequest(); 
	     Hashtable props = new Hashtable(); 
		  props.put("event", COLLECT_PERF_BACK);
		  String baseURL = URLUtil.getURL(request.getContextPath() + getDestController(), props);
		  String keys = "SPIATaskName,SPIATaskOwner,SPIATaskDescription,target,type,beforeChange,cmeTarget,cmeType";
		  String cancelURL = ParamUtil.appendParams(baseURL, keys, request);
		 
		  String otype = "DATABASE_LINK";
		  DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor(otype, getEMConnection(pageInfo));
		  // A fresh table is needed here so the collectPerfBack event from the cancel URL does not
		  // leak into the create URL's own event.
		  props = new Hashtable();
		  props.put("cancelURL", cancelURL);
		  props.put("event", "create");
		  props.put("otype", otype); 
		  // The create page path comes from the descriptor looked up for the object type, not from
		  // a fixed string.
		  String url = request.getContextPath() + desc.getUrl();
		  baseURL = URLUtil.getURL(url, props);
		  String createURL = ParamUtil.appendParams(baseURL, "target,type,cmeTarget,cmeType", request);
		  setPageForward(pageInfo, new PageForward(createURL, true));
		  return null; 
		}

	    /**
	     * Events are tested in order and the first match wins; any event not listed here,
	     * including refresh, falls through to the superclass handler.
	     */
	    protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
		  { 
			 if("view".equals(event))
			      return onView(pageInfo);
			 
			 if("showIcon".equals(event))
			      return onShowIcon(pageInfo);
			 if("selectSTS".equals(event))
			      return onSelectSTS(pageInfo);
			 if(DO_SELECT_STS.equals(event))
			      return onDoSelectSTS(pageInfo);
			 if("collectPerfBeforeChange".equals(event))
			      return onCollectPerfBeforeChange(pageInfo);
			 if("collectPerfAfterChange".equals(event))
			      return onCollectPerfAfterChange(pageInfo);
			 if(COLLECT_PERF_BACK.equals(event))
			      return onCollectPerfBack(pageInfo);
			 if("compare".equals(event))
			      return onCompare(pageInfo);
			 if("viewAnalysisResult".equals(event))
			      return onViewAnalysisResult(pageInfo);
			 if("changeViewData".equals(event))
			      return onChangeRefreshChoice(pageInfo);
			
			 return super.onEvent(event, pageInfo);
		  }

	
	/**
	 * Checks run in a fixed order: security token, form submission into the comparison bean,
	 * distinct trials, start date, then user validation. Only if all pass is the comparison
	 * started, and the checklist is then refreshed.
	 */
	protected String onRunCompareTrials(PageInfo pageInfo)
	 {
	    if(!verifyMethodAndSecurityToken(pageInfo)) 
	      return getTrialsComparisonPage(pageInfo);
	    
     Hashtable errors = new Hashtable();
	    submitFormForTrialComparisonBean(pageInfo, errors);
	    String jobName = null;

	    HttpServletRequest request = pageInfo.getServletRequest();
	    
	    TrialsComparisonBean bean = getTrialsComparisonBean(pageInfo);
	    // If the first trial name is null this check is skipped; with both trials named T1 it
	    // fails with CHOOSE_TWO_DIFFERENT_TRIALS.
	    if (bean.getTrial1Name()!=null && bean.getTrial1Name().equals(bean.getTrial2Name()))
	    {
	      setValidationError(pageInfo, "CHOOSE_TWO_DIFFERENT_TRIALS"); 
	      return  getTrialsComparisonPage(pageInfo);
	    }
	    ScheduleBean schedule = bean.getScheduleBean();
	    if (!validateStartDate(schedule,pageInfo,errors)) {
	      return  getTrialsComparisonPage(pageInfo);
	    }

	    Analysis analysis = getAnalysisBean(pageInfo);

	   validateUser(errors, pageInfo);

      // Start-date and user problems accumulate in errors and are shown together on the comparison
      // page.
      if (!errors.isEmpty())
      {
        request.setAttribute("errors", errors); 
        
        return  getTrialsComparisonPage(pageInfo);
      }

	    String taskNameEA = Analysis.getSchedulerJobName(analysis.getTaskNameForSql(), 3);
	    try{
		   // The comparison name is COMPARE_ followed by the current time in milliseconds, so runs
		   // started in different milliseconds get distinct names.
		   jobName = bean.compareTwoTrials("COMPARE_" + String.valueOf(System.currentTimeMillis()), taskNameEA);
	    }catch(SQLException e)
	    {

	 	   	 s_log.error("EMSPA:SPIAChecklistController onRunCompareTrials error for task name:"+taskNameEA+",error:"+e.getMessage()+",exception", e);
	         setSqlError(pageInfo, e);
	         setSqlError(pageInfo, e);
   		   return getDefaultPage(pageInfo);
	    }

    return onRefresh(pageInfo);
  }
	
	
	/**
	 * Reloads the analysis bean from the database; any exception is turned into an error bean, and
	 * the checklist is still rendered with whatever the bean held before.
	 */
	protected String onRefresh(PageInfo pageInfo)
    {
		  HttpServletRequest request = pageInfo.getServletRequest();
		try {
			getAnalysisBean(pageInfo).refresh(getEMConnection(pageInfo));
		} catch (Exception e) {
			 s_log.error("EMSPA:SPIAChecklistController onRefresh,error:"+e.getMessage()+",exception", e);
			 setErrorBean(request, new ErrorBean(request.getLocale(), e));

		}
     	return getDefaultPage(pageInfo);
		
    }

      /*
       * Show the icon that allows the graphic icon to be viewed in a popup window
       * 
       * @param pageInfo
       * @return
       */
    	private String onShowIcon(PageInfo pageInfo)
        { 
					HttpServletRequest request = pageInfo.getServletRequest();  
					request.setAttribute("SPIAIconBean", getAnalysisBean(pageInfo));
					return "/database/instance/spia/icon";
		}

     private String onSelectSTS(PageInfo pageInfo)
      { 
    	 // drop the cached collection so that the list is reloaded
    	 setCachedObject(pageInfo, getDefaultStsSetBeanName(pageInfo), null);
         return getSelectSTSPage(pageInfo);
      }
    /**
     * Publishes what the tuning-set selection page needs: a cancel URL that refreshes the
     * checklist, a link to the tuning-set list, the current set bean, the cached or freshly loaded
     * collection and a create-wizard URL.
     */
    private String getSelectSTSPage(PageInfo pageInfo)
   { 
	   HttpServletRequest request = pageInfo.getServletRequest();  
	  
	   request.setAttribute("cancelURL", getURL(pageInfo, "refresh")); 

	   request.setAttribute("STSURL",LinkingUtil.getSqlTuningSetsURL(request.getContextPath(), request.getParameter("target"), request.getParameter("type")));
	   request.setAttribute("sqlsetBean", getSTSBean(pageInfo));
	   request.setAttribute("sqlsetCollectionBean", getSqlSetCollectionBean(pageInfo));
	   // The wizard's back URL reissues selectSTS, which drops the cached collection, so a set
	   // created in the wizard appears in the reloaded list.
	   request.setAttribute("createSTSURL",LinkingUtil.getStsCreateWziardURL(request.getContextPath(), request.getParameter("target"), request.getParameter("type"),getBackUrlForSelectStsPage(pageInfo)));
	    return "/database/instance/spia/selectSTS";
	}
    
    /**
     * Uses the literal controller path, which equals DEST_CONTROLLER, with event selectSTS and the
     * current target and type.
     */
    private String getBackUrlForSelectStsPage(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable props = new Hashtable(); 
        props.put("target", request.getParameter("target"));
        props.put("type", request.getParameter("type"));
        props.put("event", "selectSTS");
        return URLUtil.getURL(request.getContextPath() + "/console/database/instance/SPIAChecklist", props);
	}
    /**
     * Applies the submitted form to the analysis bean and validates it. It then creates the task
     * while recording the tuning-set status as EXECUTING, then COMPLETED or FAILED.
     */
    private String onDoSelectSTS(PageInfo pageInfo)
    {
     
    	onSubmitForm(pageInfo);
    	HttpServletRequest request =  pageInfo.getServletRequest();
    	Analysis analysis = null;
    	analysis = getAnalysisBean(pageInfo);
    	String owner = analysis.getStsOwner();
    	String name = analysis.getStsName();
    			ResourceBundle rb = NLSUtil.getBundle(SPIAMsg.class.getName(), request);
    			 Hashtable errors = new Hashtable(); 
    			// Both checks run before returning, so a missing task name and a missing tuning
    			// set are reported together.
    			if(analysis.getTaskName() == null || analysis.getTaskName().length()==0)
    				 setValidationError(pageInfo, "taskName", rb.getString("ENTER_VALID_TASK_NAME"), errors);
    			 // The tuning set needs both a name and an owner; either one empty or null fails
    			 // with SELECT_STS_ERROR.
    			 if((name == null || name.length()==0) || ( owner == null || owner.length()==0))
    				  setValidationError(pageInfo, "fullStsName", rb.getString("SELECT_STS_ERROR"), errors); 
				  if(!errors.isEmpty()) 
				   return  getSelectSTSPage(pageInfo);

			  
				  // The same id of -1 is passed in all three status updates.
				  int id = -1;
				  analysis.setStsInfo(id, owner, name, new java.util.Date(), "EXECUTING");
				  
    	try{
    		analysis.createSpiaTask();
			  analysis.setStsInfo(id, owner, name, new java.util.Date(), "COMPLETED");
    	}		
    	catch(SQLException e) {
   		  // On failure the status becomes FAILED and the selection page is shown again with the
   		  // SQL error.
   		  analysis.setStsInfo(id, owner, name, new java.util.Date(), "FAILED");
   		  setSqlError(pageInfo, e);
	      s_log.error("EMSPA:SPIAChecklistController onDoSelectSTS  task name:"+name+",owner:" + owner + ",error:"+e.getMessage()+",exception", e);

          return getSelectSTSPage(pageInfo);
    	}
      return getDefaultPage(pageInfo);
    }

  /**
   * Loads the tuning-set contents for display, marks the run as before the change and resets the
   * replay version before showing the replay form.
   */
  private String onCollectPerfBeforeChange(PageInfo pageInfo)
  { 
    HttpServletRequest request = pageInfo.getServletRequest();

    SqlSet STS = getSTSBean(pageInfo);
    SqlSetInitializer.initializeSTSContent(STS, getEMConnection(pageInfo));
    request.setAttribute("sqlsetBean", STS);
    Analysis analysis = getAnalysisBean(pageInfo);
    analysis.setBeforeChange(true); 

    analysis.resetReplayVersion();
    
    return  getCreateSqlReplayPage(pageInfo);
    }

	/**
	 * Validates the replay form and schedules the replay. Whether it succeeds or fails on SQL, the
	 * checklist is refreshed so the new state or error shows there.
	 */
	protected String onDoCreateSqlReplay(PageInfo pageInfo)
	{
	  if (!verifyMethodAndSecurityToken(pageInfo)) 
		  return  getCreateSqlReplayPage(pageInfo);

      // resetBean runs before onSubmitForm so the submitted form values are applied last.
      resetBean(pageInfo);
      onSubmitForm(pageInfo);

      HttpServletRequest request = pageInfo.getServletRequest(); 
      ResourceBundle dbRB = NLSUtil.getBundle(DBMsg.class.getName(), request);
      ResourceBundle spiaRB = NLSUtil.getBundle(SPIAMsg.class.getName(), request);
      Analysis analysis = getAnalysisBean(pageInfo);
      String trialEnvironmentDone = request.getParameter("trialEnvironmentDone");
      
      // Any value for the checkbox parameter counts as done; only its absence means not done.
      analysis.setTrialEnvironmentDone(trialEnvironmentDone!=null);
      String beforeChange = request.getParameter("beforeChange");
      String name = analysis.getExecutionNameForSql();
      Hashtable errors = new Hashtable();
      // The execution name must be 1 to 30 characters; a 31-character name fails with
      // NAME_TOO_LONG.
      if((name == null || name.length()==0)) 
          setValidationError(pageInfo, "executionName", dbRB.getString("ENTER_VALID_NAME"), errors);
      else 
    	  if (name.length()>30) { 
    	        setValidationError(pageInfo, "executionName", spiaRB.getString("NAME_TOO_LONG"), errors); 
    	  }
      
      
      String dbLink = analysis.getDbLink(); 
     // Only checked when the form shows the database link field; an empty link or one that
     // validateDbLink rejects is an error.
     if (analysis.getShowDbLink() &&
    		 (  (dbLink == null || dbLink.length()==0) ||(! analysis.validateDbLink(dbLink)))
      )
   	    setValidationError(pageInfo, "dbLink", spiaRB.getString("ENTER_VALID_DB_LINK"), errors); 

      
      ScheduleBean schedule = acceptScheduleOptions(pageInfo, errors);
      validateStartDate(schedule, pageInfo, errors); 

      if (!analysis.getTrialEnvironmentDone())
        setValidationError(pageInfo, "trialEnvironmentDone", spiaRB.getString("TRIAL_ENVIRONMENT_NOT_ESTABLISHED"), errors);

 	  validateUser(errors, pageInfo);
 	  
      // The replay form displays the tuning-set contents, so they are reloaded before the form is
      // shown again with errors.
      if(!errors.isEmpty()) {
           SqlSet STS = getSTSBean(pageInfo);
           SqlSetInitializer.initializeSTSContent(STS, getEMConnection(pageInfo));
           request.setAttribute("sqlsetBean", STS);
           return  getCreateSqlReplayPage(pageInfo);
      } 

      String jobName = null;
      try{
    	   // replay type: 1 before the change, 2 after the change
    	   jobName = analysis.createSqlReplay(  name,   analysis.getExecutionDesc(),  analysis.getPerSqlTimeLimitSelected(), analysis.getTimeLimitPerSQLUnit(), analysis.getTimeLimitPerSQL(),  schedule, (beforeChange.equals("true")? 1:2));                                 
      } catch(SQLException e)
      {
	       s_log.error("EMSPA:SPIAChecklistController onDoCreateSqlReplay  execution name:"+name+",error:"+e.getMessage()+",exception", e);
    	   // Replaces any validation errors with a single SQL error whose main text is the cleaned
    	   // database message, and the checklist then shows it.
    	   errors = new Hashtable();
           errors.put("titleText", dbRB.getString("SQL_ERROR"));
           String mainText = cleanORAErrors(e.getMessage(), request);
           errors.put("mainText", mainText);
           request.setAttribute("errors", errors); 
      }
      
      return onRefresh(pageInfo); 
   }

   /**
    * Same as the before-change handler except that the run is marked as after the change.
    */
   private String onCollectPerfAfterChange(PageInfo pageInfo)
   { 
     HttpServletRequest request = pageInfo.getServletRequest();

     SqlSet STS = getSTSBean(pageInfo);
     SqlSetInitializer.initializeSTSContent(STS, getEMConnection(pageInfo));
     request.setAttribute("sqlsetBean", STS);
     Analysis analysis = getAnalysisBean(pageInfo);
     analysis.setBeforeChange(false);
     analysis.resetReplayVersion(); 

     return  getCreateSqlReplayPage(pageInfo);
   }

   /**
    * Reached from the database link page's cancel URL; it reloads the tuning set but leaves the
    * before/after flag and replay version untouched, so the form resumes as it was.
    */
   private String onCollectPerfBack(PageInfo pageInfo)
   { 
     HttpServletRequest request = pageInfo.getServletRequest();

     SqlSet STS = getSTSBean(pageInfo);
     SqlSetInitializer.initializeSTSContent(STS, getEMConnection(pageInfo));
     request.setAttribute("sqlsetBean", STS);

     return  getCreateSqlReplayPage(pageInfo);
   }

   /**
    * Prepares the comparison page: tuning-set contents, a cancel URL that refreshes the checklist
    * and the schedule bean.
    */
   private String onCompare(PageInfo pageInfo)
   { 
     HttpServletRequest request = pageInfo.getServletRequest();

     SqlSet STS = getSTSBean(pageInfo);
     SqlSetInitializer.initializeSTSContent(STS, getEMConnection(pageInfo));
     request.setAttribute("sqlsetBean", STS);
     request.setAttribute("cancelURL", getURL(pageInfo, "refresh"));  
     request.setAttribute("scheduleBean", getScheduleBean(pageInfo)); 
     return  getTrialsComparisonPage(pageInfo);
   }

   /**
      * Brings up the SPIA detail analysis page 
      * @param pageInfo
      * @return
      */
     private String onViewAnalysisResult(PageInfo pageInfo)
     {
       pageInfo.getServletRequest();
       
       Analysis analysis = getAnalysisBean(pageInfo);
       // The detail report opens only for a task created successfully; otherwise the checklist is
       // shown again.
       if(analysis != null &&  analysis.getTaskCreatedSuccessfully() == true )
       { 
         String url = getSpiaDetailReportURL(pageInfo, analysis);

	  	   setPageForward(pageInfo, new PageForward(url, true));
		  return null;
       }
       
       return getDefaultPage(pageInfo);
     }

     /**
      * Stores the submitted refreshChoice on the analysis bean, then refreshes; a missing
      * parameter keeps the previous choice.
      */
     private String onChangeRefreshChoice(PageInfo pageInfo)
     {
       HttpServletRequest request = pageInfo.getServletRequest(); 
       String viewData = request.getParameter("refreshChoice");
       Analysis analysis = getAnalysisBean(pageInfo);
       if(analysis != null && viewData != null)
         analysis.setRefreshChoice(viewData);

       return onRefresh(pageInfo);
     }

     /**
      * Sets a confirmation message with a link to the scheduler job details.
      * 
      * @param jobName
      * @param jobOwner
      * @param msg
      * @param pageInfo
      */
     protected void setConfirmation(String jobName, String jobOwner, String msg, PageInfo pageInfo)
     { 
       // Builds a confirmation box with the given summary text and one item whose link opens the
       // scheduler job details, and hands it to MessageUtil as destination page message data.
       HttpServletRequest request = pageInfo.getServletRequest();
         PageMsgBoxData msgData = new PageMsgBoxData();
         msgData.setMessageType("confirmation");
         msgData.setSummaryMessageText(msg);

         PageMsgBoxItem msgItem = new PageMsgBoxItem();
         ResourceBundle rb = NLSUtil.getBundle(SqlAccessMsg.class.getName(), request);
         msgItem.setLabel(rb.getString("VIEW_JOB_DETAILS"));
         msgItem.setDestination(getSchedulerJobLink(pageInfo, jobName, jobOwner));
         msgData.addItem(msgItem);
         MessageUtil.setDestinationPageMsgBoxData(request, msgData);
     }
     
   /**
    * The help topic is set on every request; the remaining attributes are set only when an
    * analysis bean exists.
    */
   protected void setRequestAttributes(PageInfo pageInfo)
      { 
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request, "oemdba_consens_sql_analyzer_workflow_page");
        
        Analysis analysis = getAnalysisBean(pageInfo);
        if(analysis == null) 
  	       return;
        
        request.setAttribute("SPIAAnalysisBean", analysis); 
        
        // getURL already returns a query string, so the extra flag is joined with an ampersand.
        request.setAttribute("refreshDest", getURL(pageInfo, "refresh") + "&_em.coIFR=true");
        // Shows the refresh time with a medium date and a long time style in the request's locale.
        request.setAttribute("refreshTime", DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG,request.getLocale()).format(new Date()));
        request.setAttribute("iconURL", getURL(pageInfo, "showIcon"));
        request.setAttribute("scheduleBean", getScheduleBean(pageInfo));
        String analysisName = analysis.getFullTaskNameForDisplay();
        Object[] args = new Object[]{analysisName};
        ResourceBundle rb = NLSUtil.getBundle(SPIAMsg.class.getName(), request); 

        // The title is the COMPARE_SQL_REPLAY_TTL pattern with the task's full display name as
        // argument {0}.
        String title = MessageFormat.format(rb.getString("COMPARE_SQL_REPLAY_TTL"),args); 
        request.setAttribute("compareSqlReplayTitle", title);

        request.setAttribute("destController", DEST_CONTROLLER);

        // A cached info message is shown once and then cleared, so it does not reappear on the
        // next request.
        if(getCachedObject(pageInfo, "info") != null)
  		  {
  		    Hashtable info = (Hashtable)getCachedObject(pageInfo, "info");
  		    setInformation((String)info.get("mainText"), pageInfo); 
  		    super.setCachedObject(pageInfo, "info", null);
  		  }
      }

   /**
    * Only Analysis beans get properties here; any other DBMonitoringObject passed in gets none,
    * not even the superclass ones.
    */
   protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject dbObject)
    {
        if(dbObject instanceof Analysis)
        {
          Analysis bean = (Analysis)dbObject;
          super.setBeanProperties(pageInfo, bean); 
          // The logged-in user name is passed through BeanUtils.prepForSQL before it is stored on
          // the bean.
          bean.setLoggedInUserName(BeanUtils.prepForSQL(getLoggedInUserName(pageInfo)));
        }
    }

     
	/**
	 * A null message does nothing; otherwise a table with titleText and mainText is stored under
	 * the request attribute named by infoType.
	 */
	private static void setInformation(String msg, String infoType, String titleMsgID,  PageInfo pageInfo)
  {
    if (msg== null) return;
    Hashtable info = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    info.put("titleText", rb.getString(titleMsgID));
    info.put("mainText", msg);
    request.setAttribute(infoType, info);  
  }

  /**
   * Sends the message through the error-bean channel, with the INFORMATION title and message type
   * info so it renders as information, not as an error.
   */
  private static void setInformation(String msg, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

	ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
 	ErrorBean errorBean = new ErrorBean (msg, rb.getString("INFORMATION"));
    errorBean.setMessageType("info");
    setErrorBean(request, errorBean);
  }
  
  
  /**
   * Builds a link to the current request URI with the given event, plus target, type and the task
   * name and owner copied from the request.
   */
  private String getURL(PageInfo pageInfo, String event)
   {

     HttpServletRequest request = pageInfo.getServletRequest();
     Hashtable props = new Hashtable();
     

     props.put("event", event);
     // The page name is read from the parameter first, then from the request attribute that
     // getCompareSqlReplayPage sets.
     String pageName = request.getParameter("pageName");
     if (pageName==null) 
    	 pageName = (String)request.getAttribute("pageName");
     // stay on the trial comparison page if it is the current one
     if ("/database/instance/spia/trialComparison".equals(pageName)) {
    	 props.put("pageName", "/database/instance/spia/trialComparison");
     }
     return ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), props), "target,type,SPIATaskName,SPIATaskOwner", request);
   }
  
  
	/**
	 * The path is built from the target links, then Advisor Central, then the summary page, then
	 * the checklist link when on a subpage, and finally one trailing link with no properties set.
	 */
	public oracle.sysman.emSDK.nav.Link[] getNavigatorPath(PageInfo pageInfo)
	{
	    Vector links = new Vector();
	    HttpServletRequest request = pageInfo.getServletRequest();

	    DBMonitoringLinkFactory.addTargetLinks(pageInfo, links,1);
	    
 	    Link link = new Link();
        link.setName("advisoryCentral");
        String url = ParamUtil.appendParams(request.getContextPath()+"/console/database/instance/advisorTasks?event=reload", "target,type,cmeTarget,cmeType", request);
        link.setDestination(url);
        ResourceBundle rb = NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request); 
        link.setText(rb.getString("ADVISORY_CENTRAL"));
        links.addElement(link);
        
	    link = new Link();
	    link.setName("SPIASummary");
	    url = ParamUtil.appendParams(request.getContextPath()+"/console/database/instance/SPIASummary?event="+"refresh", "target,type,cmeTarget,cmeType", request);
	    link.setDestination(url);
		rb = NLSUtil.getBundle(SPIAMsg.class.getName(), request);
		link.setText(rb.getString("SPIA"));
	    links.addElement(link);

	    request.getParameter("event");
	    String pageName = pageInfo.getFileName();
	    // The checklist link appears only on the selection, replay and comparison pages, since on
	    // the checklist itself it would point at the current page.
	    if ("/database/instance/spia/selectSTS".equals(pageName)||"/database/instance/spia/createSqlReplay".equals(pageName)||"/database/instance/spia/trialComparison".equals(pageName))
	    {
	      link = new Link();
	      link.setName("analysisChecklist");
	      link.setDestination(getURL(pageInfo, "reload"));

	      link.setText(getAnalysisBean(pageInfo).getHeader());
	      links.addElement(link);
	    }

	    link = new Link();
	    links.addElement(link);

	    Link path[] = new Link[links.size()];
	    links.copyInto(path);

	    return path;
	}

	/**
	 * Returns the cached collection when present. Otherwise it creates one, initializes it through
	 * the login connection or the shared connection service, and caches it under the default
	 * tuning-set bean name.
	 */
	private SqlTuningSetCollection getSqlSetCollectionBean(PageInfo pageInfo)
	 { 
	 HttpServletRequest request = pageInfo.getServletRequest(); 
		 SqlTuningSetCollection object = (SqlTuningSetCollection)getCachedObject(pageInfo, getDefaultStsSetBeanName(pageInfo)); 
	       if(object!=null)
	       {
	         return  object   ;
	       }
	try
	    {
	      object = new SqlTuningSetCollection();
	      setBeanProperties(pageInfo, object);
	      if(isLoginRequired(pageInfo))
	        object.initialize(getEMConnection(pageInfo));
	      else
	      { 
	          ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());
	          EMConnection conn = (EMConnection)connSrv.getConnection(request);
	          object.initialize(conn);
	      } 
	    } catch (Exception e)
	    {
	      if (s_log.isEnabledFor(Log4jLevel.DEBUG))
	          s_log.debug(e, e);
	         
	      setErrorBean(request, new ErrorBean(request.getLocale(), e));
	    }        
	    if(object != null)
	          setCachedObject(pageInfo, getDefaultStsSetBeanName(pageInfo), object);
	    
	    return object;  
	}

	/**
	 * Sets the pageName attribute so URLs built by getURL on this request keep the user on the
	 * comparison page; cancel goes to the summary page.
	 */
	private String getCompareSqlReplayPage(PageInfo pageInfo)
	 { 
	   HttpServletRequest request = pageInfo.getServletRequest(); 
	   SqlSet STS = getSTSBean(pageInfo);
	   SqlSetInitializer.initializeSTSContent(STS, getEMConnection(pageInfo));
	   request.setAttribute("sqlsetBean", STS); 
	   request.setAttribute("cancelURL", getSummaryURL(pageInfo));  
	   request.setAttribute("pageName", "/database/instance/spia/trialComparison");
	   
	   return  "/database/instance/spia/trialComparison";
	 }
	
		/**
		 * Sets the help topic before delegating, so the comparison page gets the same help topic
		 * as the checklist.
		 */
		protected String getTrialsComparisonPage(PageInfo pageInfo)
		{  
		  HttpServletRequest request = pageInfo.getServletRequest();
		  Help.setHelpTopic(request, "oemdba_consens_sql_analyzer_workflow_page");
		  
		  return super.getTrialsComparisonPage(pageInfo);
		}

   	 
}
