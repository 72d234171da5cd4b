package oracle.sysman.db.adm.dist.advRepl;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.advRepl.ARSetupMsg;
import oracle.sysman.db.rsc.advRepl.MasterGroupMsg;
import oracle.sysman.db.rsc.advRepl.TemplateMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.advRepl.masterGrp.MasterGroupCommandUtil;
import oracle.sysman.emo.dist.advRepl.setup.MasterSiteList;
import oracle.sysman.emo.dist.advRepl.setup.ReplicationSetupBean;
import oracle.sysman.emo.dist.advRepl.setup.ReplicationSetupCommandHandler;
import oracle.sysman.emo.dist.advRepl.setup.ScheduleList;
import oracle.sysman.emo.dist.advRepl.setup.SchemaList;
import oracle.sysman.emo.dist.advRepl.setup.SetupSQLGenerator;
import oracle.sysman.emo.dist.advRepl.setup.UserList;

/**
 * Controller for the advanced replication setup options page.
 */
public class SetupController extends AdvReplicationController
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance(SetupController.class);
	// Constant url keys for EM
	private static final String SHOW_SETUP_OPTION_PAGE = "/database/dist/advRepl/setup/showSetupOptions";
	private static final String CONFIRMATION_PAGE="/database/dist/advRepl/setup/confirmation";

	// cache key used for storing the host credentials.
	protected static final String AR_HOST_CREDS_SEG = "advreplHostCreds";
	protected static final String HOST = "Host";
	
	// booleans for getting  info on whether to show UI for MV, MVL, UMV, RMV etc.
	private boolean mmHideShow;
	private boolean umvHideShow;
	private boolean rmvHideShow;
	private boolean tempHideShow;

	protected static final String REP_SETUP_BEAN = "repSetupBean";

	// tables containing replication legs  to be configured, users and broadcast schedules.
	protected static final String MASTER_SITE_LIST_BEAN = "msTableList";
	protected static final String USER_LIST_BEAN = "userTableList";
	protected static final String SCHEMA_LIST_BEAN = "schemaListTable";
	protected static final String PURGE_SCH_LIST_BEAN = "purgeSchListBean";
	protected static final String DEF_LINK_SCHEDULE = "defLinkSchedule";
	protected static final String SCHEDULE_BEAN = "scheduleBean";
	protected static final String SETUP_CREDS_BEAN = "setupCredsBean";

  // return the correct help topic based on the pagename (/database/dist/advRepl/setup/showSetupOptions)
	public String getHelpTopic(PageInfo pageInfo)
	{
		String pageName = pageInfo.getFileName();
		String topic = null;

		if(pageName.equals(this.SHOW_SETUP_OPTION_PAGE))
		{
		   	topic = "advrp_cs_advanced_replication_setup";
		}
		else
		{
			topic = super.getHelpTopic(pageInfo);
		}

		return topic;
	}
	protected String onEvent(String event, PageInfo pageInfo) throws ServletException,
			IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = "";

		if (event.equals("showOptions"))
		{
            mmHideShow = false;
            umvHideShow = false;
            rmvHideShow = false;
			tempHideShow = false;

            String createOK = request.getParameter("createOK");

            if(createOK != null)
            {
                updateInfoErrorMsg(pageInfo);
            }

			pageName = this.SHOW_SETUP_OPTION_PAGE;
		}
		else if (event.equals("continue"))
		{
			pageName = onContinue(pageInfo);
		}
		else if (event.equals("finish"))
		{
			pageName = onFinish(pageInfo);
		}
		else if (event.equals("show"))
		{
			setHideShow(pageInfo, true);
			pageName = request.getParameter("pageName");
		}
		else if (event.equals("hide"))
		{
			setHideShow(pageInfo, false);
			pageName = request.getParameter("pageName");
		}   
		else
		{
			// all other events are handled by the base controller
			pageName = super.onEvent(event, pageInfo);
		}

		return pageName;
	}
    
    /**
     * updates the info or error message by getting the error or info message from request parameter and passing it to
     * jsp page. getString is used to get message from ResourceBundle and formatting is done using MessageFormat
     * 
     */
    private void updateInfoErrorMsg(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String createOK = request.getParameter("createOK");
        ResourceBundle dbRB = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        ResourceBundle arRB = NLSUtil.getBundle(ARSetupMsg.class.getName(), request);
        MessageFormat msgFmt = null;
        String[] args = new String[3];

        String otype = request.getParameter("otype");
        String oname = request.getParameter("oname");
        String sname = request.getParameter("sname");

        if(otype.equalsIgnoreCase("MATERIALIZED_VIEW"))
        {
            args[0] = "Materialized View";
        } else
		{
            args[0] = "Materialized View Log";
        }
        args[1] = sname;
        args[2] = oname;
        
        if(createOK.equalsIgnoreCase("true"))
        {
            msgFmt = new MessageFormat(arRB.getString("SUCCESS_MSG"));
            String infoMsg = msgFmt.format(args); 
			
			Hashtable info = new Hashtable();
			
			info.put("titleText",dbRB.getString("INFORMATION"));
			info.put("mainText", infoMsg);
			request.setAttribute("info", info);
            
        } else
		{
            Hashtable errors = new Hashtable();

            msgFmt = new MessageFormat(arRB.getString("ERROR_MSG"));
            String errorMsg = msgFmt.format(args);
            errors.put("titleText", dbRB.getString("ERRORS"));
            errors.put("mainText", errorMsg);
            request.setAttribute("errors",errors);
        }
    }

	private void setHideShow(PageInfo pageInfo, boolean show)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String source = request.getParameter("source");

		if (show)
		{
			if (source.equals("mmHideShowID"))
			{
				mmHideShow = true;
			}
			else if (source.equals("umvHideShowID"))
			{
				umvHideShow = true;
			}      
			else if (source.equals("rmvHideShowID"))
			{
				rmvHideShow = true;
			}
			else if (source.equals("tempHideShowID"))
			{
				tempHideShow = true;
			}
		}
		else
		{
			if (source.equals("mmHideShowID"))
			{
				mmHideShow = false;
			}
			else if (source.equals("umvHideShowID"))
			{
				umvHideShow = false;
			}
			else if (source.equals("rmvHideShowID"))
			{
				rmvHideShow = false;
			}
			else if (source.equals("tempHideShowID"))
			{
				tempHideShow = false;
			}
		}
	}

	protected void setRequestAttributes(PageInfo pageInfo)
	{
		super.setRequestAttributes(pageInfo);

		// set mmHideShow, rmvHideShow, umvHideShow
		HttpServletRequest request = pageInfo.getServletRequest();
		request.setAttribute("mmHideShow", new Boolean(mmHideShow));
		request.setAttribute("umvHideShow", new Boolean(umvHideShow));
		request.setAttribute("rmvHideShow", new Boolean(rmvHideShow));
		request.setAttribute("tempHideShow", new Boolean(tempHideShow));

	}

	protected String getCancelURL(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HashMap props1 = new HashMap();
		
		String target = getReqParameter(request, "target");
		String type = getReqParameter(request, "type");
		
		props1.put("target", target);
		props1.put("type", type);
		props1.put("pageNum","1");
		
		
		ServletContext ctx = pageInfo.getServletContext();
		return IntegrationManager.getTargetHomepageURL(ctx, request, type, props1);
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// onContinue()
	//
	// Function called on click of a button under AR Setup page.
	// 	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	protected String onContinue(PageInfo pageInfo) throws IOException, ServletException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		Hashtable errors = new Hashtable();

		String setupOpt =  pageInfo.getServletRequest().getParameter("setupOptions");
		
		// If user selects none of the AR types, display error message at the header.
		if(setupOpt == null)
		{
			ResourceBundle rb = NLSUtil.getBundle(ARSetupMsg.class.getName(), request);			
			
			errors.put("mainText", rb.getString("NO_SETUP_OPTION"));
			request.setAttribute("errors",errors);

			return request.getParameter("pageName");
		}

		String baseURL = null;
		HashMap props = new HashMap();
		props.put("event", "configure");
		props.put("pageName", request.getParameter("pageName"));

		if (setupOpt.equals("setupMS"))
		{
			baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/advRepl/configureMS", props);
		}
		else if (setupOpt.equals("configureMV"))
		{
			baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/advRepl/configureMV", props);
		}
		else if (setupOpt.equals("createTemplate"))
		{
			/// Return valid user indicating whether logged in user is valid repadmin or not
			/////////////////////////////////////////////////////////////////////////////////////   
			String loggedInUser = getLoggedInUserName(pageInfo);   
			      
			boolean validUser = MasterGroupCommandUtil.getInstance().isRepadminLoggedIn(getEMConnection(pageInfo), loggedInUser);   

			if(!validUser)
			{
				ResourceBundle rb = NLSUtil.getBundle(TemplateMsg.class.getName(), pageInfo.getServletRequest());
				ResourceBundle rb1 = NLSUtil.getBundle(MasterGroupMsg.class.getName(), request);

				errors.put("titleText", rb1.getString("ERRORS"));
				errors.put("mainText", rb.getString("INVALID_LOGIN"));
				request.setAttribute("errors",errors);
				return request.getParameter("pageName");
			}

			baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/advRepl/createTemplate", props);
		}
		else if (setupOpt.equals("createMVG"))
		{
			baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/advRepl/createMVG", props);
		}
		else if (setupOpt.equals("createMG"))
		{
			/// Return valid user indicating whether logged in user is valid repadmin or not
			/////////////////////////////////////////////////////////////////////////////////////   
			String loggedInUser = getLoggedInUserName(pageInfo);
			      
			boolean validUser = MasterGroupCommandUtil.getInstance().isRepadminLoggedIn(getEMConnection(pageInfo), loggedInUser);
			      
			if(!validUser)
			{
				ResourceBundle rb = NLSUtil.getBundle(MasterGroupMsg.class.getName(), request);
				errors.put("titleText", rb.getString("ERRORS"));
				errors.put("mainText", rb.getString("INVALID_USER_CREATEMG"));
				request.setAttribute("errors",errors);

				return request.getParameter("pageName");
			}

			props.put("event","create");
			props.put("otype","MGRP_TYPE");
			props.put("from","setup");

			baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/advRepl/masterGroup", props);
		}
		else if (setupOpt.equals("createMV"))
		{
			props.put("otype","MATERIALIZED_VIEW");

			props.put("event","showOptions");
			props.put("previousPage","dbAdmin");

			String cancelURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/advRepl/setup",props);

			cancelURL = ParamUtil.appendParams(cancelURL, "target,type", request);
			props.put("cancelURL",cancelURL);
			props.put("event", "create");
			props.put("otype","MATERIALIZED_VIEW");

			baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/schema/mView",props);
		}
		else if (setupOpt.equals("createMVL"))
		{
			props.put("otype","MATERIALIZED_VIEW_LOG");

			props.put("event","showOptions");

			props.put("previousPage","dbAdmin");

			String cancelURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/advRepl/setup",props);

			cancelURL = ParamUtil.appendParams(cancelURL,"target,type",request);

			props.put("cancelURL",cancelURL);
			props.put("event", "create");
			props.put("otype","MATERIALIZED_VIEW_LOG");

			baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/schema/mViewLog",props);
		}

		baseURL = ParamUtil.appendParams(baseURL, "target,type", request);

		setPageForward(pageInfo, new PageForward(baseURL, true));
		return null;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	// onFinish()
	//
	// Gets the replication setup bean and call ReplicationSetupCommandHandler with the bean to generate an 
	// appropriate job for setting up advanced replication.
	// 	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	protected String onFinish(PageInfo pageInfo) throws ServletException, IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		Object bean = getBean(pageInfo);
		String option = "";
		String[] jobID = null;
		HashMap info = new HashMap();
		Hashtable errors = new Hashtable();

		if(bean instanceof ReplicationSetupBean)
		{
			option = ((ReplicationSetupBean)bean).getSubmitJobOption();

			if(!option.equals("NEVER"))
			{
				try
				{
					// submits the setup as a job
					jobID = ReplicationSetupCommandHandler.getInstance().submitAsJob(bean, pageInfo);
					
					if(jobID != null)
					{
						Hashtable infoMessages = new Hashtable();

						infoMessages.put("titleText", "Job Submitted Successfully");
						infoMessages.put("mainText", jobID[2]);
						request.setAttribute("info",infoMessages);

						// Determining the url fragment that provides the URL for viewing job results
						String destURL = getJobResultsURL(pageInfo, jobID[1]);
						request.setAttribute("EXEC_ID", jobID[2]);
						request.setAttribute("destJob", destURL);
					}
				}
				catch(Exception sqe)
				{
					ResourceBundle rb1 = ResourceBundle.getBundle(ARSetupMsg.class.getName(), NLSUtil.getClientLocale(request));

					errors.put("error",sqe.toString());
					request.setAttribute("errors",errors);
					return request.getParameter("pageName");
				}
				
				// removing all cached objects, and the forwarding to the confirmation page.
				removeCachedObject(pageInfo, REP_SETUP_BEAN);
				removeCachedObject(pageInfo, MASTER_SITE_LIST_BEAN);
				removeCachedObject(pageInfo, USER_LIST_BEAN);
				removeCachedObject(pageInfo, DEF_LINK_SCHEDULE);
				removeCachedObject(pageInfo, SCHEDULE_BEAN);
				removeCachedObject(pageInfo, PURGE_SCH_LIST_BEAN);
				removeCachedObject(pageInfo, SCHEMA_LIST_BEAN);
				removeCachedObject(pageInfo, AR_HOST_CREDS_SEG);

				return CONFIRMATION_PAGE;
			}
		}

		return SHOW_SETUP_OPTION_PAGE;
	}

	protected String getPageHeader(PageInfo pageInfo)
	{
		String eventToBeHandled = pageInfo.getServletRequest().getParameter("event");

		ResourceBundle rb = NLSUtil.getBundle(ARSetupMsg.class.getName(), pageInfo.getServletRequest());
		
		if(   eventToBeHandled.equals("showOptions")
		 ||  eventToBeHandled.equals("show")
		 ||  eventToBeHandled.equals("hide"))
		{
			return rb.getString("ADV_REPL_SETUP");
		}
		
		return null;
	}
	    
	protected Object getBean(PageInfo pageInfo)
	{
		String eventToBeHandled = pageInfo.getServletRequest().getParameter("event");
		return new Object();
	}

	public Link[] getNavigatorPath(PageInfo pageInfo)
	{   
		Vector links = super.getNavigatorPaths(pageInfo);
		
		if(s_log.isDebugEnabled())
		{
			s_log.debug("SetupController : getNavigatorPath : IN");
		}

		String pageName = pageInfo.getFileName();
		addARSetupLink(pageInfo, links);
	    
		Link[] path = new Link [links.size()];
       	links.copyInto(path);
	
		if(s_log.isDebugEnabled())
		{
			s_log.debug("SetupController : getNavigatorPath : OUT");
		}

		return path;
	}

	/**
	 * Adds a link for the advanced replication setup page in the navigator bar.
	 */
	private void addARSetupLink(PageInfo pageInfo, Vector links)
	{

		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle rb = NLSUtil.getBundle(ARSetupMsg.class.getName(), request);

		Link link;
		Map map = new HashMap();
		map.put("target", request.getParameter("target"));
		map.put("type", request.getParameter("type"));
		String destination = URLUtil.getURL(request.getContextPath() + "/console/database/dist/advRepl/setup", map);
	    
		link = new Link();
		link.setText(rb.getString("ADV_REPL_SETUP"));
		link.setDestination(destination);
	    
		links.add(link);
	}
	
	/**
	 * Returns the cached master site list, creating and populating it if it is not cached yet.
	 *
	 * @param pageInfo PageInfo containing query string parameters
	 * @return MasterSiteList the replication leg list
	 */

	protected MasterSiteList getReplicationSiteList(PageInfo pageInfo)
	{
	    HttpServletRequest request = pageInfo.getServletRequest();
	    // Check whether the table is already available in the session
	    MasterSiteList list = (MasterSiteList)getCachedObject(pageInfo, this.MASTER_SITE_LIST_BEAN);

	    // If the resource is not available in the session, create a new list
	    if(list == null)
	    {
			// Create a new list
			list = new MasterSiteList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));

			try
			{
				// Get the connection
				ConnectionService connSrvc = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());
				OracleConnection repConn = (OracleConnection)connSrvc.getConnection(request);

				String targetType = this.getReqParameter(request, "type");

				ReplicationSetupCommandHandler.getInstance().populateMasterSiteList(repConn, list, targetType, isGridControl(pageInfo));
			}
			catch(SQLException e)
			{
				ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

				Hashtable errors = new Hashtable();

				errors.put("titleText",rb.getString("SQL_ERROR"));
				errors.put("mainText", e.getMessage());

				request.setAttribute("errors",errors);
				return list;
			}

			// put the master site list object in cache.
			setCachedObject(pageInfo, this.MASTER_SITE_LIST_BEAN, list);
	    }
	    
	    return list;
	}

	/** 
	 * Returns the cached user list, creating or reloading it when needed.
	 * @param pageInfo PageInfo containing query string parameters
	 * @return UserList the associated list of users
	 */

	protected UserList getUserList(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		// Check whether the table is already available in the session
		UserList list = (UserList)getCachedObject(pageInfo, this.USER_LIST_BEAN);

		ReplicationSetupBean setupBean = (ReplicationSetupBean)getBean(pageInfo);
	    
		try
		{
			if(list == null)
			{
				// Create a new list
				list = new UserList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
		
				// put the user list object in cache.
				setCachedObject(pageInfo, this.USER_LIST_BEAN, list);

				// populate the user list object
				ReplicationSetupCommandHandler.getInstance().populateUserList(setupBean, list);
				setupBean.setReloadUserList(false);
			}
			else
			{
		    	if(setupBean.isReloadUserList())
		    	{
					ReplicationSetupCommandHandler.getInstance().populateUserList(setupBean, list);
					setupBean.setReloadUserList(false);
		    	}
			}
	    }
		catch(SQLException e)
		{
			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

			Hashtable errors = new Hashtable();

			errors.put("titleText", rb.getString("SQL_ERROR"));
			errors.put("mainText", e.getMessage());

			request.setAttribute("errors",errors);
		}

		// Return the list
		return list;
	}
	
	/**
	 * Returns the cached purge schedule list, creating or reloading it when needed.
	 * @param pageInfo PageInfo containing query string parameters
	 * @return ScheduleList the purge schedule list
	 */
	
	protected ScheduleList getPurgeScheduleList(PageInfo pageInfo)
	{
	    HttpServletRequest request = pageInfo.getServletRequest();
		ScheduleList list = null;

		// Check whether the table is already available in the session
		list = (ScheduleList)getCachedObject(pageInfo, this.PURGE_SCH_LIST_BEAN);

	     //load purge schedule info from the database from here

		try
		{
		    ReplicationSetupBean setupBean = (ReplicationSetupBean)getBean(pageInfo);
	    
		    if(list == null)
		    {	
			    // Create a new list
			    list = new ScheduleList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));

		    	// put the schedule list object in cache.
	    		setCachedObject(pageInfo, this.PURGE_SCH_LIST_BEAN, list);

			    // populate the purge schedule list object
			
			    ReplicationSetupCommandHandler.getInstance().populatePurgeScheduleList(setupBean, list);
			    setupBean.setReloadPurgeScheduleList(false);
		    }
		    else
		    {
		    	if(setupBean.isReloadPurgeScheduleList())
		    	{
			    	ReplicationSetupCommandHandler.getInstance().populatePurgeScheduleList(setupBean, list);
			    	setupBean.setReloadPurgeScheduleList(false);
		    	}
		    }
		}
		catch(SQLException e)
		{
			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

			Hashtable errors = new Hashtable();

			errors.put("titleText", rb.getString("SQL_ERROR"));
			errors.put("mainText", e.getMessage());

			request.setAttribute("errors",errors);
		}

		// Return the list
		return list;
	}

	protected SchemaList getSchemaList(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		// Check whether the table is already available in the session
		SchemaList list = (SchemaList)getCachedObject(pageInfo, this.SCHEMA_LIST_BEAN);

		// If the resource is not available in the session, create a new list
		if(list == null)
		{
			// Create a new list
			list = new SchemaList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));

			// Populate the list
			ReplicationSetupCommandHandler.getInstance().populateSchemaList(list);
			// put the schema list object in cache.
			setCachedObject(pageInfo, this.SCHEMA_LIST_BEAN, list);
		}

		// Return the list
		return list;
	}

	/*
	 * override the method defined in AdvReplicationController and return a different cached credential object.
	 */
	protected EMCredsSegmentBean getHostCredsBean(PageInfo pageInfo)
	{
		EMCredsSegmentBean credsBean = null;
		
		try
		{
		 	HttpServletRequest request = pageInfo.getServletRequest();

		 	// retrieve from session
		 	credsBean = (EMCredsSegmentBean) getSessionObject(request, this.AR_HOST_CREDS_SEG);

		 	// create a new bean if it doesnt exist in the cache
		 	if(credsBean == null)
		 	{
		 		credsBean = this.createPartialCredsBean(this.AR_HOST_CREDS_SEG, this.HOST, request);

		 		initHostCreds(request, credsBean);

		 		// Add the credential bean to the cache so that it can be retrieved 
		 		// subsequently by using the key
		 		setCachedObject(pageInfo, this.AR_HOST_CREDS_SEG, credsBean);
		 	}
		}
		catch(Exception ex)
		 {
		 	if(s_log.isDebugEnabled())
		 	{
		 		s_log.debug("Exception ADVREPL::SetupController::getCredsBean: " + ex.toString());
		 	}
		 }

		 return credsBean;					
	}

	protected PageForward _handleSaveOptions(String path, 
								   	                Map properties,
										                Map queryParams, 
										                ServletContext ctx, 
										                HttpServletRequest request,
										                HttpServletResponse response)
									                	throws IOException, ServletException
									                			
	{
		PageInfo pageInfo = new PageInfo(path, properties, queryParams, ctx, request, response);
		ResourceBundle arb = NLSUtil.getBundle(ARSetupMsg.class.getName(), request);
		try
     {   	 
		 String content = "";
		 String fileName = null;

		 Object bean = getBean(pageInfo);
		 Vector sqls = new Vector();

  	 if(bean instanceof ReplicationSetupBean)
  	 {
			 boolean isMasterSiteSetup = ((ReplicationSetupBean)bean).isMasterSiteSetup();

			 if(isMasterSiteSetup)
			 {
				 sqls.add("/*     NOTE: Please replace the passwords appropriately    */\n\n");
				 
				 sqls.addAll(SetupSQLGenerator.getMasterSiteSetupSQLs_ForShowSQL((ReplicationSetupBean)bean));
				 
				 fileName = arb.getString("MS_SETUP_FILE");
			 }
  	 }

  	 for(int i = 0; i < sqls.size(); i++)
  	 {
			 content = content + (String)sqls.get(i);
  	 }

       response.setContentType("text/plain; charset=UTF-8");
       response.setHeader("Content-Disposition", "attachment; filename=" + fileName);

			 OutputStreamWriter osw = new OutputStreamWriter(response.getOutputStream(), "UTF-8");
       PrintWriter out = new PrintWriter(osw);
            
       out.write(content);
       out.flush();
       out.close();

       return null;
    }
		catch(Exception ex)
		{
			if(s_log.isDebugEnabled())
		 	{
		 		s_log.debug("###### Exception : " + ex.toString());
		 	}

			return super.handleRequest(path, properties, queryParams, ctx, request, response);
		}
	}
}
