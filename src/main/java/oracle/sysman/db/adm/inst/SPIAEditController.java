/*
 * Serves the home page of one analysis task and the pages that branch from it: creating a replay
 * trial and comparing two trials. onEvent sends each event to a handler, and any event it does not
 * recognise goes to the parent controller. The handlers share the Analysis bean and the STS bean
 * obtained from PageInfo, and they pass values to the JSPs as request attributes.
 * onDoCreateSqlReplay and onRunCompareTrials collect all validation errors, submit a job, post a
 * confirmation linking to that job, forward to the edit URL and then refresh the bean.
 * getNavigatorPath builds the breadcrumb trail, which gets one extra level on the sub-pages.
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

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.AdvisorTasksMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.db.rsc.sqla.SqlAccessMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.msg.MessageUtil;
import oracle.sysman.emSDK.page.msg.PageMsgBoxData;
import oracle.sysman.emSDK.page.msg.PageMsgBoxItem;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.instance.sqlset.SqlSet;
import oracle.sysman.emo.adm.instance.sqlset.SqlSetInitializer;
import oracle.sysman.emo.perf.bean.spia.Analysis;
import oracle.sysman.emo.perf.bean.spia.TrialsComparisonBean;

/**
 * Edit-page controller built on SPIAController. The event constants below are compared with the
 * request event in onEvent.
 */
public class SPIAEditController extends SPIAController
{
	// User events
	public static final String EDIT_JSP = "/database/instance/spia/edit";
	/**
	 * Event values handled by onEvent. Both cancel events lead back to the task home through
	 * getEditPage.
	 */
	public static final String COMPARE_TRIALS = "compareTrials";
    public static final String CREATE_REPLAY_VERSION = "createReplayVersion";
    public static final String CREATE_REPLAY_VERSION_BACK = "createReplayVersionBack";
	public static final String CANCEL_CREATE_REPLAY_VERSION = "cancelCreateReplayVersion";
	public static final String CANCEL_TRIALS_COMPARISON = "cancelTrialsComparison";
	/**
	 * Servlet path of this controller. getDestController returns it, and it is also published to
	 * the page as destController, so cancel and back URLs built from it come back here.
	 */
	public static final String DEST_CONTROLLER = "/console/database/instance/SPIAEdit";
	
	// events to hide/show items in Analysis page
	private static final String HIDESHOWSTS = "hideShowSts";	
	/**
	 * Values of the source request parameter that choose which section a show or hide event
	 * changes. Any other source leaves all three flags as they are and just redisplays the page.
	 */
	private static final String HIDESHOWTRIAL = "hideShowTrial";	
    private static final String HIDESHOWCOMPARISON = "hideShowComparison";

	//==========================================================================
	// Overrides of advisor bean methods
    //==========================================================================

	public String getDefaultPage(PageInfo pageInfo)
    {
		HttpServletRequest request = pageInfo.getServletRequest();
		// The help topic is set on every call, so every handler that ends in getDefaultPage shows
		// this page's help.
		Help.setHelpTopic(request, "oemdba_consens_sql_analyzer_task_page");
        return EDIT_JSP;
    }	

	protected String getDestController()
    {
        return DEST_CONTROLLER;
    }		    

	/**
	 * @return page header
	 */
	protected String getPageHeader(PageInfo pageInfo)
    {
		HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(SPIAMsg.class.getName(), request);
        Object[] args = {
            getAnalysisBean(pageInfo).getFullTaskNameForDisplay()};
        // The title fills the REPLAY_TASK_HOME_TITLE pattern with the task's display name as
        // argument {0}. getNavigatorPath reuses it as breadcrumb text.
        return MessageFormat.format(rb.getString("REPLAY_TASK_HOME_TITLE"), args);
    }	

	protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
	{
		Analysis analysis = getAnalysisBean(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
        // For the show and hide events, source picks the section. A show event sets that section's
        // hide flag to true and a hide event sets it to false, and both then return the default
        // page.
        String source = request.getParameter("source");

        if ("show".equals(event))
        {
            if (HIDESHOWSTS.equals(source))
            	analysis.setHideSts(true);
            else if (HIDESHOWTRIAL.equals(source))
                analysis.setHideTrial(true);
            else if (HIDESHOWCOMPARISON.equals(source))
                analysis.setHideComparison(true);
            
            return getDefaultPage(pageInfo);
        }
        else if ("hide".equals(event))
        {
            if (HIDESHOWSTS.equals(source))
            	analysis.setHideSts(false);
            else if (HIDESHOWTRIAL.equals(source))
                analysis.setHideTrial(false);
            else if (HIDESHOWCOMPARISON.equals(source))
                analysis.setHideComparison(false);

            return getDefaultPage(pageInfo);
        }
        else if (CREATE_REPLAY_VERSION.equals(event))
		{
			// Resets the replay state in the bean and opens the create-replay page.
			return onCreateReplayVersion(pageInfo);
		}
        else if (CREATE_REPLAY_VERSION_BACK.equals(event))
        {
        	return onCreateReplayVersionBack(pageInfo);
        }
		else if(CANCEL_CREATE_REPLAY_VERSION.equals(event) || CANCEL_TRIALS_COMPARISON.equals(event))
		{
			// Both cancel paths reload the STS bean and return to the task home with the summary
			// page as the cancel target.
			return getEditPage(pageInfo);
		}
		else if (COMPARE_TRIALS.equals(event))
        {
			return onCompareTrials(pageInfo);
		}
        else
			return super.onEvent(event, pageInfo);
    }	
	
	protected String getCreateSqlReplayPage(PageInfo pageInfo)
    {
		HttpServletRequest request = pageInfo.getServletRequest();

		Hashtable props = new Hashtable();
		// The cancel URL points to this controller with event cancelCreateReplayVersion and
		// carries the task and target parameters from the current request, so cancelling reaches
		// getEditPage.
		props.put("event", CANCEL_CREATE_REPLAY_VERSION);
		String keys = "SPIATaskName,SPIATaskOwner,SPIATaskDescription,target,type,cmeTarget,cmeType";
        request.setAttribute("cancelURL", ParamUtil.appendParams(
			URLUtil.getURL(request.getContextPath() + getDestController(), props), keys, request));

		Help.setHelpTopic(request, "oemdba_consens_sql_analyzer_replay_trial_page");

		return "/database/instance/spia/createSqlReplay";
	}

	
    
    /**
     * Forward to the page for creating a database link.
     */
    protected String onCreateDBLink(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        // calculate cancel URL
        Hashtable props = new Hashtable();
        // The link-creation page's cancel URL carries event createReplayVersionBack. Leaving that
        // page therefore returns to the create-replay form instead of the task home.
        props.put("event", CREATE_REPLAY_VERSION_BACK);
        String baseURL = URLUtil.getURL(request.getContextPath() + getDestController(), props);
        String keys = "SPIATaskName,SPIATaskOwner,SPIATaskDescription,target,type,cmeTarget,cmeType";
        
        String cancelURL = ParamUtil.appendParams(baseURL, keys, request);
        
        // calculate destination URL
        String otype = "DATABASE_LINK";
        // The descriptor for the DATABASE_LINK object type gives the URL of the object creation
        // page that this method forwards to.
        DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor(otype, getEMConnection(pageInfo));
        props = new Hashtable();
        props.put("cancelURL", cancelURL);
        props.put("event", "create");
        props.put("otype", otype);
        String url = request.getContextPath() + desc.getUrl();
        baseURL = URLUtil.getURL(url, props);
        // Only the target parameters are appended to the create URL. The task parameters travel
        // inside the cancelURL value.
        String createURL = ParamUtil.appendParams(baseURL, "target,type,cmeTarget,cmeType", request);
        setPageForward(pageInfo, new PageForward(createURL, true));
        // Returns null because navigation happens through the PageForward set just above.
        return null;
    }
    
    protected String onRefresh(PageInfo pageInfo)
    {
    	// Form values are applied first, so anything the user edited is kept across the refresh.
    	onSubmitForm(pageInfo);
    	
    	HttpServletRequest request = pageInfo.getServletRequest();
		ServletRequestDataSet tableRows = new ServletRequestDataSet(request, "sqlReplayUIDataSource");
	    int[] indices = SelectionUtils.getSelectedIndices(tableRows);
	    Analysis analysis = getAnalysisBean(pageInfo);
	    // The selected rows of the sqlReplayUIDataSource table are read from the request and saved
	    // before executions are reloaded, so the selection survives the reload.
	    analysis.getSqlReplayUIDataSource().saveSelection(indices);
	    
    	try
		{
			// Executions are loaded before reports. A failure in either is logged and becomes an
			// errors attribute titled SQL_ERROR. Its text is the exception message, or toString
			// when the message is null, and the default page is still returned.
			getAnalysisBean(pageInfo).initExecutions(getEMConnection(pageInfo), true);
    		getAnalysisBean(pageInfo).initReports(getEMConnection(pageInfo));
		}         
		catch (Exception e)
		{
        	s_log.error("EMSPA:SPIAEditController onRefresh ,error:" +e.getMessage()+",exception:",e);
			Hashtable errors = new Hashtable();
			ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
			errors.put("titleText", rb.getString("SQL_ERROR"));
			errors.put("mainText", e.getMessage() != null ? e.getMessage() : e.toString());
			request.setAttribute("errors", errors);
		}
		return getDefaultPage(pageInfo);
    }
    
    /**
	 * Set request attributes for Analysis page.
	 */
	protected void setRequestAttributes(PageInfo pageInfo)
	{
		// Inherited attributes are set first. Without an analysis bean, nothing specific to this
		// page is added.
		super.setRequestAttributes(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest(); 
		Analysis analysis = getAnalysisBean(pageInfo);
		
        // initialize SQL trial replay analysis bean
		if (analysis == null)
			return;
        request.setAttribute("SPIAAnalysisBean", analysis); 

        // initialize STS bean
        SqlSet STS = getSTSBean(pageInfo);
        // The STS bean is refilled from the EM connection on every render, so the page lists its
        // current contents.
        SqlSetInitializer.initializeSTSContent(STS, getEMConnection(pageInfo));
        request.setAttribute("sqlsetBean", STS);  

        // initialize cancel URL
        if (request.getAttribute("cancelURL") == null)
            request.setAttribute("cancelURL", getSummaryURL(pageInfo));

        // initialize refresh URLs
		request.setAttribute("refreshDest", getURL(pageInfo, "refresh"));
		// refreshTime is the current time, formatted with medium date style and long time style in
		// the request's locale.
		request.setAttribute("refreshTime", DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
    		DateFormat.LONG, request.getLocale()).format(new Date()));
		
		request.setAttribute("scheduleBean", getScheduleBean(pageInfo));
		request.setAttribute("replayTaskHomeTitle", getPageHeader(pageInfo));
        request.setAttribute("destController", DEST_CONTROLLER);
	}

	public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        Vector links = new Vector();
        Link link;
        String url;
        ResourceBundle rb;
        HttpServletRequest request = pageInfo.getServletRequest();

        // Order of the trail: target links, advisor central, the summary list, then the task home.
        // A fifth entry is added only on the create-replay and trial-comparison pages.
        DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 1);

        // -- advisor central --
        link = new Link();
        link.setName("advisoryCentral");

        // The advisor central link carries event=reload plus the target parameters taken from the
        // request.
        url = ParamUtil.appendParams(request.getContextPath() + "/console/database/instance/advisorTasks?event=reload",
                "target,type,cmeTarget,cmeType",
                request);
        link.setDestination(url);
       
        rb = NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);

        link.setText(rb.getString("ADVISORY_CENTRAL"));
        links.addElement(link);

        // -- sql trial replay analysis home --
        link = new Link();
        link.setName("SPIASummary");

        url =
            ParamUtil.appendParams(request.getContextPath()+"/console/database/instance/SPIASummary?event="+"refresh", 
            	"target,type,cmeTarget,cmeType",
                request);
        link.setDestination(url);
        rb = NLSUtil.getBundle(SPIAMsg.class.getName(), request);
        link.setText(rb.getString("SPIA"));
        links.addElement(link);

        // -- replay task home for SPIA --
        link = new Link();
        link.setName("edit");

        // The task home link reloads the current request URI with event refresh.
        link.setDestination(getURL(pageInfo, "refresh"));

        link.setText(getPageHeader(pageInfo));
        links.addElement(link);

        String pageName = pageInfo.getFileName();
        // On the two sub-pages, the extra entry has the same destination and text as the task home
        // link and differs only by its name.
        if ("/database/instance/spia/createSqlReplay".equals(pageName)
                || "/database/instance/spia/trialComparison".equals(pageName))
        {
        	link = new Link();
            link.setName("trialsPage");

            link.setDestination(getURL(pageInfo, "refresh"));

            link.setText(getPageHeader(pageInfo));
            links.addElement(link);
        }
        
        Link[] path = new Link[links.size()];
        links.copyInto(path);
        return path;
    }
	
	/**
	 * Builds a URL back to the current request URI. For example, event refresh gives that URI with
	 * event=refresh, and appendParams adds target, type, SPIATaskName and SPIATaskOwner from the
	 * request.
	 */
	private String getURL(PageInfo pageInfo, String event)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
	    
		// create refresh URLs
		Hashtable props = new Hashtable();
		props.put("event", event);
		return ParamUtil.appendParams(URLUtil.getURL(request.getRequestURI(), props), 
			"target,type,SPIATaskName,SPIATaskOwner",
		    request);
	}	
			
    /**
     * Handling of the "Create SQL Replay" button
     */
    private String onCreateReplayVersion(PageInfo pageInfo)
    {
    	HttpServletRequest request = pageInfo.getServletRequest();
    	    	
    	// initialize analysis bean
    	Analysis analysis = getAnalysisBean(pageInfo);
    	// Clears the beforeChange flag and resets the replay version before the form opens, so
    	// earlier input is dropped. Both steps are skipped when there is no bean.
    	if (analysis != null)
    	{    	    		
    		analysis.setBeforeChange(false);    		
    		analysis.resetReplayVersion();        		
    	}
    	
    	// initialize STS bean
        SqlSet STS = getSTSBean(pageInfo);
        SqlSetInitializer.initializeSTSContent(STS, getEMConnection(pageInfo));
        request.setAttribute("sqlsetBean", STS);
    	
        return getCreateSqlReplayPage(pageInfo);
    }	    
    
    /**
	 * Handling of the "Back" button from "Create DataBase Link" page
	 */
	private String onCreateReplayVersionBack(PageInfo pageInfo){
            
	    // Unlike onCreateReplayVersion, this does not reset the replay version, so the bean keeps
	    // the values entered before the user left for the link page.
	    HttpServletRequest request = pageInfo.getServletRequest();
	        
	    // initialize STS bean
	    SqlSet STS = getSTSBean(pageInfo);
	    SqlSetInitializer.initializeSTSContent(STS, getEMConnection(pageInfo));
	    request.setAttribute("sqlsetBean", STS);
	    return getCreateSqlReplayPage(pageInfo);
	}
    
    /**
     * Validate input and create sql replay. 
     */
    protected String onDoCreateSqlReplay(PageInfo pageInfo){

    	// get the form values
       	onSubmitForm(pageInfo);
       	
    	HttpServletRequest request = pageInfo.getServletRequest();
    	    	
    	Analysis analysis = getAnalysisBean(pageInfo);		    	    	
    	
    	String trialEnvironmentDone = request.getParameter("trialEnvironmentDone");
    	// The checkbox counts as checked whenever the parameter is present, whatever its value.
    	// When it is absent, the check below adds TRIAL_ENVIRONMENT_NOT_ESTABLISHED.
    	analysis.setTrialEnvironmentDone(trialEnvironmentDone != null);
    	
    	String name = analysis.getExecutionNameForSql();
    	// Every check below adds to this table, and the decision comes only after all of them. The
    	// user therefore sees every failing field at once.
    	Hashtable errors = new Hashtable();
    	
    	// validate execution name
    	if (name == null || name.length() == 0)
    	{
    		ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
        	setValidationError(pageInfo, "executionName", rb.getString("ENTER_VALID_NAME"), errors);
    	}

    	// validate database link
    	String dbLink = analysis.getDbLink();
    	// The link is checked only when the page shows that field. An empty name, or one that
    	// validateDbLink rejects, is an error.
    	if (analysis.getShowDbLink())
    	{
	    	if (dbLink == null || dbLink.length() == 0 || !analysis.validateDbLink(dbLink))
	        {
	    		ResourceBundle rb = NLSUtil.getBundle(SPIAMsg.class.getName(), request);
	            setValidationError(pageInfo, "dbLink", rb.getString("ENTER_VALID_DB_LINK"), errors);        	
	        }    		
    	}
    	    	   	
    	// The schedule options are read and then the start date is validated. Both report problems
    	// into the same errors table.
    	ScheduleBean schedule = acceptScheduleOptions(pageInfo, errors);

    	validateStartDate(schedule, pageInfo, errors);
    	    	        	    	    
        if (!analysis.getTrialEnvironmentDone())
        {
    		ResourceBundle rb = NLSUtil.getBundle(SPIAMsg.class.getName(), request);
        	setValidationError(pageInfo, "trialEnvironmentDone", rb.getString("TRIAL_ENVIRONMENT_NOT_ESTABLISHED"), errors);        	
        }
	        	
    	// If user provides credentials, verify them.
        validateUser(errors, pageInfo);
        
    	// continue creation of task or bring up creation page with error message
        if  (!errors.isEmpty())
        {
        	// initialize STS bean
        	SqlSet STS = getSTSBean(pageInfo);
            // If any check failed, the STS bean is reloaded and the create page is shown again,
            // and no job is submitted.
            SqlSetInitializer.initializeSTSContent(STS, getEMConnection(pageInfo));
            request.setAttribute("sqlsetBean", STS);

        	return getCreateSqlReplayPage(pageInfo);
        }
    	
        String jobName = null;
        try
		{    		    		
    		// Submits the replay with the name, description and per-SQL time limit settings from
    		// the bean and the accepted schedule. The job name it returns is used in the
    		// confirmation.
    		jobName = analysis.createSqlReplay(
				name, analysis.getExecutionDesc(), analysis.getPerSqlTimeLimitSelected(), 
                analysis.getTimeLimitPerSQLUnit(), analysis.getTimeLimitPerSQL(), schedule, 3);
		}         
		catch (SQLException e)
		{

        	s_log.error("EMSPA:SPIAEditController onDoCreateSqlReplay execution name:"+name+",error:" +e.getMessage()+",exception:",e);
			// A SQL failure replaces errors with a new table that holds only the SQL error.
			// Because that table is not empty, the confirmation below is skipped.
			errors = new Hashtable();  
			ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
			errors.put("titleText", rb.getString("SQL_ERROR"));
			errors.put("mainText", e.getMessage());
			request.setAttribute("errors", errors);
		}
		        
    	if (errors.isEmpty())
    	{    	    	
    		ResourceBundle rb = NLSUtil.getBundle(SPIAMsg.class.getName(), request);
            Object[] args = {jobName,name};
            String msg = MessageFormat.format(rb.getString("CREATE_SQL_REPLAY_CONFIRM"), args);        
    		// The owner passed for the job details link is the logged-in user name in upper case.
    		sendConfirmation(jobName, getLoggedInUserName(pageInfo).toUpperCase(), msg, pageInfo);
    		String editURL = LinkingUtil.getEditSqlReplayURL(request.getContextPath(),  
    			request.getParameter("target"), 
    			request.getParameter("type"), 
    			request.getParameter("SPIATaskName"),
    			request.getParameter("SPIATaskOwner"), 
    			"doLoad");  
    	    // The forward goes to the task's edit URL with event doLoad. onRefresh runs afterwards
    	    // on success and on failure alike.
    	    setPageForward(pageInfo, new PageForward(editURL, true));
    	}
    	return onRefresh(pageInfo);
    }
        
    
    /**
     * Return the analysis page.
     */
    private String getEditPage(PageInfo pageInfo)
	{
    	HttpServletRequest request = pageInfo.getServletRequest();
    	    	    	
    	// initialize STS bean
    	SqlSet STS = getSTSBean(pageInfo);
        SqlSetInitializer.initializeSTSContent(STS, getEMConnection(pageInfo));
        request.setAttribute("sqlsetBean", STS);
        
		// The cancel target is reset to the summary page, replacing the create-page cancel URL,
		// and pageName is set to the edit JSP.
		request.setAttribute("cancelURL", getSummaryURL(pageInfo));	
		request.setAttribute("pageName", EDIT_JSP);
    			
    	return getDefaultPage(pageInfo); 
	}
    
    private void setNoNameError(PageInfo pageInfo)
    {
    	// Both helpers only pass a message key to the inherited setValidationError.
    	setValidationError(pageInfo, "NO_COMPARISON_NAME");
    }
	
	 private void setNotCompletedError(PageInfo pageInfo)
	 {
		 setValidationError(pageInfo, "NOT_COMPLETED");
	 }

    private String onCompareTrials(PageInfo pageInfo){
    	pageInfo.getServletRequest();
        
		Analysis analysis = getAnalysisBean(pageInfo);
		if (analysis != null)
		{
			// A comparison needs at least two trials. With zero or one trial, the
			// NEED_TWO_TRIALS_FOR_COMPARE error is set and the page stays on the task home.
			if (analysis.getNumberOfTrials() < 2)
		    {
    			setValidationError(pageInfo, "NEED_TWO_TRIALS_FOR_COMPARE");
    			return getDefaultPage(pageInfo);
		    }
            else
            {
                return getTrialsComparisonPage(pageInfo);
            }
		}
		else
			return getDefaultPage(pageInfo);			   
    }

	protected String onRunCompareTrials(PageInfo pageInfo){
		Hashtable errors = new Hashtable();
		
		// Copies the comparison form into the trials comparison bean. Problems are collected in
		// errors.
		submitFormForTrialComparisonBean(pageInfo, errors);
		
		//   	 make sure two selected trials are different ones
		    TrialsComparisonBean bean = getTrialsComparisonBean(pageInfo);
		    // Choosing the same trial for both sides is rejected. A null first trial name skips
		    // this check.
		    if (bean.getTrial1Name()!=null && bean.getTrial1Name().equals(bean.getTrial2Name()))
		    {      	
		    	setValidationError(pageInfo, "CHOOSE_TWO_DIFFERENT_TRIALS");
		    	return getTrialsComparisonPage(pageInfo);
		    }
		
		// validate starting date
		ScheduleBean schedule = bean.getScheduleBean();
		// An invalid start date returns to the comparison page at once, before the credentials are
		// checked.
		if (!validateStartDate(schedule, pageInfo, errors))
			return getTrialsComparisonPage(pageInfo);
		        
		HttpServletRequest request = pageInfo.getServletRequest();
		
		// If user provides credentials, verify them.
        validateUser(errors, pageInfo);      
        
		// continue creation of task or bring up creation page with error message
        if  (!errors.isEmpty())
        {
        	// Remaining errors, such as failed credentials, are shown on the comparison page.
        	request.setAttribute("errors", errors);	
        	return getTrialsComparisonPage(pageInfo);
        }
        
        String trial1Nm=null;
        String trial2Nm=null;
        if (bean != null)
        {
        	trial1Nm = bean.getTrial1Name();
        	trial2Nm = bean.getTrial2Name();
        }        
        String jobName = null;
        try
		{    		    		
        	// compareTwoTrials returns the job name. On a SQL failure, the error is set and the
        	// task home is returned rather than the comparison page, with no confirmation or
        	// forward.
        	jobName = bean.compareTwoTrials();
		}         
		catch (SQLException e)
		{
        	s_log.error("EMSPA:SPIAEditController onRunCompareTrials trial1:"+trial1Nm+",trial2:"+trial2Nm+",error:" +e.getMessage()+",exception:",e);
			setSqlError(pageInfo, e);  
			return getDefaultPage(pageInfo);
		}
		        
    	if (errors.isEmpty())
    	{    		
    		ResourceBundle rb = NLSUtil.getBundle(SPIAMsg.class.getName(), request);
    		Object[] args={jobName};
    		String msg = MessageFormat.format(rb.getString("COMPARE_TWO_REPLAYS_CONFIRM"), args);
    		// The confirmation text fills COMPARE_TWO_REPLAYS_CONFIRM with the job name, and the
    		// link uses the upper-cased user as job owner.
    		sendConfirmation(jobName, getLoggedInUserName(pageInfo).toUpperCase(), msg, pageInfo);
    		String editURL = 
    			LinkingUtil.getEditSqlReplayURL(request.getContextPath(),  
    			request.getParameter("target"), 
    			request.getParameter("type"), 
    			request.getParameter("SPIATaskName"),
    			request.getParameter("SPIATaskOwner"), 
    			"doLoad");  
    	    setPageForward(pageInfo, new PageForward(editURL, true));
    	}
    	
    	// As with replay creation, the refresh runs after the forward is set.
    	return onRefresh(pageInfo);
	}
    
    // Sets the SPIA help topic before showing the trials comparison page.
    protected String getTrialsComparisonPage(PageInfo pageInfo){
    	HttpServletRequest request = pageInfo.getServletRequest();
    	// Sets the comparison help topic, then leaves the page choice to the parent.
    	Help.setHelpTopic(request, "oemdba_consens_sql_analyzer_replay_trial_comparison_page");
    	return super.getTrialsComparisonPage(pageInfo);
    }
    
    /**
     * This function sends a confirmation message with a link to the job details.
     */
    protected void sendConfirmation(String jobName, String jobOwner, String msg, PageInfo pageInfo){
    	HttpServletRequest request = pageInfo.getServletRequest();
    	// Builds a confirmation message box with a single item linking to the scheduler job
    	// details. It is stored as the message box data for the destination page.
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
    
    // class instance logger
    private static Log4jLogger s_log = Log4jLogger.getInstance(SPIAEditController.class);
}
