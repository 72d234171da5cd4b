/*
 * Runs a seven-step wizard that sets up materialized view sites for replication, from choosing
 * master and materialized view sites through users, schemas, link and purge schedules, job options
 * and a final review. onEvent and handleGoto choose the next page. Before each step change,
 * onSubmitForm copies the posted table rows into cached data sources and a cached MVSiteSetupBean,
 * and setRequestAttributes then hands those same cached objects to the page that renders next.
 * Validation on the way forward opens JDBC connections to the chosen sites. Finishing either
 * submits the generated SQL as a job or returns to the setup options, and the saveScript event
 * streams that SQL as a text download. onFinish and onCancel remove the cached objects so that a
 * later run starts fresh.
 */
package oracle.sysman.db.adm.dist.advRepl;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.beans.table.SingleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.advRepl.ARSetupMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.ScheduleBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.advRepl.setup.ScheduleList;
import oracle.sysman.emo.dist.advRepl.setup.SchemaList;
import oracle.sysman.emo.dist.advRepl.setupmv.MVSetupSQLGenerator;
import oracle.sysman.emo.dist.advRepl.setupmv.MVSiteSetupBean;
import oracle.sysman.emo.dist.advRepl.setupmv.MVSiteSetupCommandHandler;
import oracle.sysman.emo.dist.advRepl.setupmv.MasterSiteList;
import oracle.sysman.emo.dist.advRepl.setupmv.ReplicationSite;
import oracle.sysman.emo.dist.advRepl.setupmv.UserList;
import oracle.sysman.emo.dist.advRepl.util.ARScheduleBean;
import oracle.sysman.emo.dist.advRepl.util.LinkSchedule;
import oracle.sysman.emo.util.UIXDataSource;


/**
 * ConfigureMVController is a controller for the Configure MV Site Wizard
 * pages.
 */
public class ConfigureMVController extends SetupController
{


	/* ........................................... STATIC VARIABLES .................................................*/

	// the logger to use for this class
	private static final Log4jLogger s_log = Log4jLogger.getInstance (ConfigureMVController.class);

	/**
	 * The event that starts the Configure MV Site wizard
	 */
	protected static final String MV_MAIN_EVENT  = "configure";

	/**
	 * The event that finishes the wizard
	 */
	private static String FINISH = "finish";

	/**
	 * Cache key of the MVSiteSetupBean that collects every step's input. getBean creates it
	 * lazily, and both a successful finish and a cancel remove it.
	 */
	private static final String REP_SETUP_BEAN   = "repSetupBean";
	/**
	 * Cache keys of the site, user and schema tables. The two site lists are removed when the
	 * wizard starts, so page 1 reloads them from the repository.
	 */
	private static final String MS_SITE_LIST_BEAN  = "msTableList";
	private static final String MV_SITE_LIST_BEAN  = "mvTableList";
	private static final String USER_LIST_BEAN   = "userTableList";
	private static final String SCHEMA_LIST_BEAN   = "schemaTableList";
	/**
	 * The default LinkSchedule and its ARScheduleBean are cached together on the first render of
	 * page 4. Page 4 form posts then write into these same objects, so edits survive between
	 * requests.
	 */
	protected static final String DEF_LINK_SCHEDULE    = "defLinkSchedule";
	protected static final String SCHEDULE_BEAN    = "scheduleBean";
	/**
	 * getCustomizeLinkList looks the cached object up with the literal "customizeLinkList", which
	 * has the same value as this key.
	 */
	protected static final String CUSTOMIZE_LIST_BEAN   = "customizeLinkList";
	protected static final String PURGE_SCH_LIST_BEAN   = "purgeSchListBean";
  
  /* ........................................... CONSTANTS ........................................................*/
  private static final int STEP_ONE = 1;

 /* ........................................... EIF ROUTED PAGES .................................................*/

  /**
  * The ConfigureMV wizard's first page, that adds Replication Sites
  */
  private static String SETUP_MV_PAGE1 =
    "/database/dist/advRepl/setupmv/addMSAndMVSites";

  /**
  * The ConfigureMV wizard's second page, that create users
  */
  private static String SETUP_MV_PAGE2 =
    "/database/dist/advRepl/setupmv/createUsers";

  /**
  * The ConfigureMV wizard's third page, that adds schemas
  */
  private static String SETUP_MV_PAGE3 =
    "/database/dist/advRepl/setupmv/createSchemas";

  /**
  * The ConfigureMV wizard's fourth page, that schedule_links
  */
  private static String SETUP_MV_PAGE4 =
    "/database/dist/advRepl/setupmv/scheduleLinks";

  /**
  * The ConfigureMV wizard's fifth page, that purge
  */
  private static String SETUP_MV_PAGE5 =
    "/database/dist/advRepl/setupmv/schedulePurge";

  /**
  * The ConfigureMV wizard's sixth page, that set rep job schedule
  */
  private static String SETUP_MV_PAGE6 =
    "/database/dist/advRepl/setupmv/scheduleEMJob";

  /**
  * The ConfigureMV wizard's seventh page, that reviews all user data
  */
  private static String SETUP_MV_PAGE7 =
    "/database/dist/advRepl/setupmv/review";

  /**
  * Page shows the script
  */
  protected static String SHOW_SQL_PAGE =
    "/database/dist/advRepl/setupmv/showSQL";

  /**
  * Page to show confirmation message after submitting job
  */
  private static String CONFIRMATION_PAGE =
    "/database/dist/advRepl/setupmv/confirmation";
   
  /**
  * Show Setup Options page
  */
   private static String SHOW_SETUP_OPTION_PAGE =
    "/database/dist/advRepl/setup/showSetupOptions";
  
  /* ........................................... METHODS ..........................................................*/


  /**
   * Returns the help anchor based on this page.
   */

  public String getHelpTopic(PageInfo pageInfo)
  {
    // Compares the file name of the page being rendered against each route by exact string match.
    // Any page not listed here, such as the setup options page, gets the superclass's topic.
    String pageName = pageInfo.getFileName();
    String topic = null;
    
    if ( pageName.equals (SETUP_MV_PAGE1) )
    {
      topic = "advrp_cs_configure_materialized_sites_add_replication_sites";
    }
	else if( pageName.equals (SETUP_MV_PAGE2) )
	{
	  topic = "advrp_cs_configure_materialized_sites_create_users";
	}
    else if( pageName.equals (SETUP_MV_PAGE3) )
    {
	  topic = "advrp_cs_configure_materialized_sites_create_schemas";
	}
	else if( pageName.equals (SETUP_MV_PAGE4) )
	{
	  topic = "advrp_cs_configure_materialized_sites_schedule_links";
	}
	else if( pageName.equals (SETUP_MV_PAGE5) )
	{
	   topic = "advrp_cs_configure_materialized_sites_schedule_purge";
	}
	else if( pageName.equals (SETUP_MV_PAGE6) )
	{
	  topic = "advrp_cs_configure_materialized_sites_schedule_em_job";
	}
	else if( pageName.equals (SETUP_MV_PAGE7) )
	{
	  topic = "advrp_cs_configure_materialized_sites_review";
	}
	else if( pageName.equals (SHOW_SQL_PAGE) )
	{
	  topic = "advrp_cs_configure_materialized_sites_show_sql";
	}
	else if( pageName.equals (CONFIRMATION_PAGE) )
	{
	   topic = "advrp_cs_configure_materialized_sites_confirmation";
	}
    else
    {
      topic = super.getHelpTopic(pageInfo);
    } // if
    return topic;
  } // getHelpTopic


  /**
  * Called before a page is rendered to get the next page.
  * @returns the name of the next page.
  */
  
  public String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Branches either return at once or set this value. An event that reaches no assignment leaves
    // it empty.
    String pageName = "";
    String addMoreRows  = "add5more";
    // The page the form was posted from. Here it is used only to detect that the request came from
    // the job page.
    String requestedPage = pageInfo.getServletRequest().getParameter("pageName");

    if ( s_log.isDebugEnabled() )
      s_log.debug("ApplyController.onEvent() " + event);

    // showSql and return are tested before every other event, so they win whatever else the
    // request carries.
    if (event.equals ("showSql"))
    {
      pageName = handleShowSql (pageInfo);
      return pageName;
    }

    if (event.equals ("return"))
    {
      pageName = onReturn (pageInfo);
      return pageName;
    }

	// Add support to redirect to different page based on checkbox click
	if( event.equals ("applyAllSites") )
	{
	   HttpServletRequest request = pageInfo.getServletRequest();
	   // An unchecked checkbox sends no parameter, so null means it was cleared. Any value other
	   // than "on" leaves the flag as it was.
	   String val = request.getParameter("applyAllSites"); // checkbox name
	   if( val == null )
	   {
	    	MVSiteSetupBean setupBean = (MVSiteSetupBean)getBean(pageInfo);
			setupBean.setApplyAllSites(false);
		}
		else if( val.equals("on") )
		{
	    	MVSiteSetupBean setupBean = (MVSiteSetupBean)getBean(pageInfo);
			setupBean.setApplyAllSites(true);
		}
		// Always re-renders page 4, which then shows either the per-site link table or the single
		// default schedule, following the new flag.
		return SETUP_MV_PAGE4;
	}

	// Starting the wizard drops only the two cached site lists so they are re-read. The setup bean
	// and the other cached lists remain until finish or cancel.
	if( event.equals(MV_MAIN_EVENT) )
	{
	    // remove the cached mv site & ms site lists
	    removeCachedObject (pageInfo, MS_SITE_LIST_BEAN);
	    removeCachedObject (pageInfo, MV_SITE_LIST_BEAN);
	    return SETUP_MV_PAGE1;
	}
	else if (event.equals(addMoreRows) )
    {
      // The add-rows event saves the current form and then stays on the page that was posted.
      onAdd5MoreRows(pageInfo);
      pageName = pageInfo.getServletRequest().getParameter("pageName");
    }
    else if ( event.equals(FINISH) )
    {
      pageName = onFinish(pageInfo);
    }
    else if ( event.equals("finish") )
    {
      pageName = onFinish(pageInfo);
    }
    else
    {
      // on the EM job page, let the superclass handle the event but stay on the page
      if(requestedPage != null && requestedPage.equalsIgnoreCase(SETUP_MV_PAGE6))
      {
        // On the job page the superclass still processes the event, but the page it picks is
        // discarded so the user stays on step 6.
        super.onEvent(event, pageInfo);
        return SETUP_MV_PAGE6;
      }
      // Every other event, including cancel and step navigation, goes to the superclass's
      // dispatch.
      pageName = super.onEvent (event, pageInfo);
    }

    return pageName;

  } // onEvent()


  /*---------------------------------------------------------------------
  * Finish the wizard
  *--------------------------------------------------------------------*/

  protected String onFinish (PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // getBean in this class always yields an MVSiteSetupBean, so the instanceof test below holds
    // unless a subclass overrides getBean.
    Object bean      = getBean( pageInfo );
  
    String option    = "";
    String[] jobID   = null;
    HashMap tokens   = new HashMap();
    Hashtable errors = new Hashtable();
            
    if( bean instanceof MVSiteSetupBean )
	{
	  option            = ( (MVSiteSetupBean)bean ).getSubmitJobOption();
	    		
	  // "NEVER" means no job is submitted. In that case the cached objects are kept and the method
	  // falls through to the setup options page.
	  if( option.equals( "NEVER" ) == false )
	  {
	    // Submit the generated scripts as a job
	    try
	    {
	      // submitAsJob returns a string array. Element 1 is used to build the job results URL,
	      // and element 2 serves both as the message text and as the EXEC_ID attribute.
	      jobID = MVSiteSetupCommandHandler.getInstance().submitAsJob ( bean, pageInfo );
	      // Get the confirmation message
	      
	      Hashtable info = new Hashtable();
	      // The confirmation title is a literal English string, not a resource-bundle entry.
	      info.put ("titleText", "Job Submitted Successfully");
	      info.put ("mainText",  jobID[2]);
	    		 
	      request.setAttribute ("info", info);
	      
	      if( jobID != null )
	      {
						// generate the url for jobs page
	        String destURL = getJobResultsURL (pageInfo, jobID[1]);
	        request.setAttribute("EXEC_ID", jobID[2]);                	        
	        request.setAttribute("destJob", destURL);
	      }
	    }// try
	    catch (Exception sqe)
	    {
	      ResourceBundle localMSG = ResourceBundle.getBundle( ARSetupMsg.class.getName(),
                                                 NLSUtil.getClientLocale( request ) );
	      errors.put("error", sqe.toString());
	      request.setAttribute("errors", errors);
	      return request.getParameter("pageName");
	    }
	    // Remove objects from cache
	    removeCachedObject ( pageInfo, REP_SETUP_BEAN );
	    removeCachedObject ( pageInfo, MV_SITE_LIST_BEAN );          
	    removeCachedObject ( pageInfo, MS_SITE_LIST_BEAN );
	    removeCachedObject ( pageInfo, USER_LIST_BEAN );
	    removeCachedObject ( pageInfo, DEF_LINK_SCHEDULE );
	    removeCachedObject ( pageInfo, SCHEDULE_BEAN );
	    removeCachedObject ( pageInfo, PURGE_SCH_LIST_BEAN );
	    removeCachedObject ( pageInfo, SCHEMA_LIST_BEAN );
	    
	    return CONFIRMATION_PAGE; 
	  }                
	}// MVSiteSetupBean

	return SHOW_SETUP_OPTION_PAGE;
  }
  

/**
 * Handles the return event: goes back to the review page when
 * coming from the MV site setup.
 * @param pageInfo provides a wrapper for misc page stuff.
 */

protected String onReturn (PageInfo pageInfo)
{
  // The from parameter must be present. Only "setupMVS" maps to the review page, and every other
  // value returns null.
  String from = pageInfo.getServletRequest().getParameter("from");

  if ( from.equals("setupMVS"))
  {
    return SETUP_MV_PAGE7;
  }

  return null;
}


 /**
  * Handles the Show SQL event.  Shows the SQL for the target group.
  */

protected String handleShowSql (PageInfo pageInfo)
                                   
  throws ServletException, IOException
{
  
  // Saving the current page's form first makes the generated SQL include the latest edits. Errors
  // keep the user on the posted page instead.
  Hashtable errors = onSubmitForm( pageInfo );
	
  if( ( errors != null ) && ( ! errors.isEmpty() ) )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("errors", errors);
    return request.getParameter("pageName");
  }	
    
  // The back URL comes from the superclass and lets the SQL page link back to where the user was.
  pageInfo.getServletRequest().setAttribute ("backURL", getBackURL(pageInfo));
  return SHOW_SQL_PAGE;
}


/**
 * Handles the saveScript event itself and passes all other events
 * to the superclass.
 */

public PageForward handleRequest(String path,
                                   Map properties,
                                   Map queryParams,
                                   ServletContext ctx,
                                   HttpServletRequest request,
                                   HttpServletResponse response)
   throws IOException, ServletException
{
	// saveScript is handled here, before the superclass dispatch, because the download writes the
	// response body directly rather than forwarding to a page.
	String event    = request.getParameter("event");
    if( s_log.isDebugEnabled() )
	{
		s_log.debug("##### SetupController :: handleRequest => IN");
		s_log.debug("##### Event => " + event);
	}
    if( "saveScript".equals(event) == false )
	{
		if( s_log.isDebugEnabled() )
            s_log.debug("Event is not specific :: calling super");
        return super.handleRequest(path, properties, queryParams, ctx, request, response);
	}
    else if( s_log.isDebugEnabled() )
        s_log.debug("Event is specific :: calling _handleSaveOptions");
	return(_handleSaveOptions(path, properties, queryParams, ctx, request, response));	
}


/**
 * The purpose is to get the cached setup bean, creating it when missing.
 */
protected Object getBean (PageInfo pageInfo)
{
  HttpServletRequest request = pageInfo.getServletRequest();
  String event    = request.getParameter("event");
  String pageName = request.getParameter("pageName");
  
  // Creates the bean once per cache scope, using the client locale, an EM connection and the
  // grid-control flag. Every later call returns that same cached instance.
  MVSiteSetupBean setupBean = (MVSiteSetupBean)getCachedObject (pageInfo,
                                                       REP_SETUP_BEAN);
  if (setupBean == null)
  {
    EMConnection conn = getEMConnection ( pageInfo );
    setupBean = new MVSiteSetupBean( 
    NLSUtil.getClientLocale(request), conn, isGridControl( pageInfo ) );
    
	setCachedObject (pageInfo, REP_SETUP_BEAN, setupBean);
  }
  
  return setupBean;

} // getBean


/**
 * Handle the "goto" event that happens when the user hits the next or back buttons
 */
protected String handleGoto(PageInfo pageInfo)
  throws ServletException, IOException
{
  HttpServletRequest request = pageInfo.getServletRequest();
  try
  {
      // value carries the target step as a string from "1" to "7". source names a table when the
      // goto came from paging inside that table.
      String value = request.getParameter("value");
      String source = request.getParameter("source");
      String page = request.getParameter("pageName");
      MVSiteSetupBean setupBean = (MVSiteSetupBean)getBean( pageInfo );
	  Hashtable errors = new Hashtable();
	  boolean isGridControl = isGridControl( pageInfo );
	  	  
      // Navigation inside one of the tables is handled by the superclass
	  
      if( ( source != null ) &&
          ( source.equals( "mvSiteList" ) || source.equals("masterSiteList") || 
		  source.equals("userList") || source.equals("schemaList") ) )
	  {
	     return super.handleGoto( pageInfo );
	  }
	  
	  //*********************** user wants to go to step1 **************************//	

      if( value.equals( "1" ) )
      {
	    // Going back to step 1 from any page also stores the cached user list in the bean.
	    onSubmitForm(pageInfo);
		UserList uiDS    = getUserList( this,pageInfo );
		setupBean.saveUserList(uiDS);
		return SETUP_MV_PAGE1;
	  }
	  
	  
	  
	//************************* user wants to go to step2**************************/	
      else if(value.equals("2"))  {
		
		    // Going forward from page 1 saves and validates both site tables, and coming back from
		    // page 3 saves the schema list. Every check writes into the same errors table, so
		    // later checks see what earlier ones found.
		    onSubmitForm(pageInfo);
			if( page.equals( SETUP_MV_PAGE1 ) ) 
			{					  
			    // save master site information
				MasterSiteList uiDS    = getMasterSiteList( this,pageInfo );
				// saveMasterSites may itself add errors before any validation runs.
				setupBean.saveMasterSites(uiDS, errors);
				// validate site information
				Map ms = setupBean.getreplicationMasterSites();
				// The empty-list check runs before the field and connection checks. An error it
				// records makes validateFieldsAndUsers return early and skip opening connections.
				validateSiteEmptyField( ms,setupBean,errors,pageInfo,isGridControl,true);
				validateFieldsAndUsers( ms,setupBean,errors,pageInfo,isGridControl);
				
				// save materialized site information
				MasterSiteList mvList    = getMVSiteList( this,pageInfo );
				// The materialized view sites go through the same save, empty check and connection
				// check as the master sites, but with the MV-specific empty-list message.
				setupBean.saveMVSites(mvList,errors);
				// validate site information
				Map mv = setupBean.getreplicationMVSites();
				validateSiteEmptyField( mv,setupBean,errors,pageInfo,isGridControl,false);
				validateFieldsAndUsers( mv,setupBean,errors,pageInfo,isGridControl);												
		    }			
			else if( page.equals( SETUP_MV_PAGE3 ) )
			{
			    SchemaList uiDS    = getSchemaList( pageInfo );
		     	setupBean.saveSchemaList(uiDS,errors);
			}
			
		    if( ( errors != null ) && ( ! errors.isEmpty() ) )
			{
				request.setAttribute( "errors", errors );
				return request.getParameter( "pageName" );
			}
						
			return SETUP_MV_PAGE2;                           
		}
	
	 
	  //*********************** user wants to go to step3 **************************//		  
	    
      else if(value.equals("3"))  {
        // Coming from page 2, the user list is saved and the admin-user check runs before
        // validateReplicationUsers. The table that method returns replaces the local errors table.
        onSubmitForm( pageInfo );
        if( page.equals( SETUP_MV_PAGE2 ) ) 				        
        { 
          UserList uiDS    = getUserList( this,pageInfo );
          setupBean.saveUserList(uiDS);
          setupBean.checkAdminUserExist();
          errors = setupBean.validateReplicationUsers(pageInfo);							
        }// page2
         
        // User is on Schedule Links page
		else if( page.equals(SETUP_MV_PAGE4))
        {
		  	// Coming back from page 4 with apply-all set, the cached default schedule is copied
		  	// into the bean. Otherwise, the per-site rows that differ from the default are stored
		  	// on each materialized view site.
		  	if (setupBean.getApplyAllSites())
          	{
			  ARScheduleBean schedule =
        	    (ARScheduleBean) getCachedObject (pageInfo, SCHEDULE_BEAN);
	          LinkSchedule defLinkSchedule =
    	        (LinkSchedule) getCachedObject (pageInfo, DEF_LINK_SCHEDULE);
	          setupBean.saveDefaultLinkSchedule(defLinkSchedule,schedule);
		  }
      	  else
          	saveModifiedLinkSchedule(pageInfo,setupBean);			
		}
							  	
		if( ( errors != null ) && ( ! errors.isEmpty() ) )
		{
			request.setAttribute("errors", errors);
			return request.getParameter("pageName");
		}
						
	    return SETUP_MV_PAGE3;
	  }
								
	  
      //*********************** user wants to go to step4 **************************//		  
		
	  else if( value.equals("4"))  
	  {
	  	onSubmitForm(pageInfo);
    	// Step 4 is reached forward from page 3, which saves the schema list, or back from page 5,
    	// which saves the purge schedules.
    	if( page.equals( SETUP_MV_PAGE3 ) )       
    	{                                        
			SchemaList uiDS = getSchemaList(pageInfo);
			setupBean.saveSchemaList(uiDS,errors);
		}
		else if( page.equals( SETUP_MV_PAGE5 ) )
		{               
		    ScheduleList uiDS = getPurgeScheduleList(pageInfo);
 			setupBean.savePurgeScheduleList(uiDS,errors);
		}
  		
        if( ( errors != null ) && ( ! errors.isEmpty() ) )
		{
       		request.setAttribute("errors", errors);
       		return request.getParameter("pageName");
		}
  						                                   
		return SETUP_MV_PAGE4;   
	  }
        
        
 		//****************user wants to go to step5******************************//    
	   		    
 	  else if(value.equals("5"))
	  {
		onSubmitForm(pageInfo);
		// Leaving page 4 forward saves link schedules in the same two ways as leaving it backward
		// to step 3.
		if( page.equals( SETUP_MV_PAGE4 ) )
		{
		  if (setupBean.getApplyAllSites())
          {
			  ARScheduleBean schedule =
        	    (ARScheduleBean) getCachedObject (pageInfo, SCHEDULE_BEAN);
	          LinkSchedule defLinkSchedule =
    	        (LinkSchedule) getCachedObject (pageInfo, DEF_LINK_SCHEDULE);
	          setupBean.saveDefaultLinkSchedule(defLinkSchedule,schedule);
		  }
      	  else
          	 saveModifiedLinkSchedule(pageInfo,setupBean);
		}	
		if( ( errors != null ) && ( ! errors.isEmpty() ) )
		{
       		request.setAttribute("errors", errors);
       		return request.getParameter("pageName");
		}
						                                   
		return SETUP_MV_PAGE5;   
	  }
		 
	  //********************** user wants to go to step6*************************//      
	  
      else if(value.equals("6"))
      {
        onSubmitForm(pageInfo);
        // Only a move from page 5 saves the purge list here. Any other source page proceeds
        // straight to the job page.
        if( page.equals( SETUP_MV_PAGE5 ) )
        {               
          ScheduleList uiDS = getPurgeScheduleList(pageInfo);
          setupBean.savePurgeScheduleList(uiDS,errors);
		}
			 
		if( ( errors != null ) && ( ! errors.isEmpty() ) )
		{
		   request.setAttribute("errors", errors);
           return request.getParameter("pageName");
		} // if !errors
						                                   
		return SETUP_MV_PAGE6;   
	  }
      //***********user wants to go to step7******************************//
      
       else if(value.equals("7"))
       {
         onSubmitForm(pageInfo);
         // Leaving the job page resolves the host of the target, verifies the host credentials and
         // the save-credential choice, and records the credential reference and target on the
         // bean. Any exception from these calls lands in the outer catch with its message.
         if( page.equals( SETUP_MV_PAGE6 ) )
		 {
 	      EMCredsSegmentBean credsBean = getHostCredsBean( pageInfo );
	      String host = getTargetHost( getReqParameter( request,"target" ),
    	                               getReqParameter( request,"type" ),
  	                                   pageInfo );
  	      EMCredentialReference credRef = credsBean.getCredentialReference();
    	  verifyCredentials( pageInfo.getServletContext(), 
        	                 request, credRef, host, "host" );
	      verifySaveCredentialSelection( pageInfo, credsBean );
	      
	      if (setupBean != null)
	      {
	        setupBean.setHostCredentialReference( credRef );
    	    setupBean.setTarget( getReqParameter( request, "target" ) );
	        setupBean.setTargetType( getReqParameter( request, "type" ) );
	      } 

		  // The job-option validation result replaces the errors table. The push-job and
		  // purge-schedule checks run only when that result is empty.
		  errors = setupBean.validateEMJobOptions( pageInfo );
          if( ( errors != null ) && ( ! errors.isEmpty() ) )
   		  { 
             request.setAttribute("errors", errors);
             return request.getParameter("pageName");
          } // if !errors
		  else
		  {
				setupBean.checkPushJobAvailability();
				setupBean.checkPurgeScheduleExist();
		  }
				
		 } // if pageName
					    
		 // When the move comes from any page other than 6, errors is still empty here and the
		 // review page is returned.
		 if( ( errors != null ) && ( ! errors.isEmpty() ) )
	     {
	       request.setAttribute("errors", errors);
	       return request.getParameter("pageName");
	     } // if !errors
					
		 return SETUP_MV_PAGE7;
   	  }
      
      // Any value outside "1" to "7" returns null.
      return null;        
    }
    catch (Exception e) 
    {
      // Exceptions with a message re-render the posted page under the localized "ERRORS" title. An
      // exception with a null message makes the method return null.
      String errorMsg = e.getMessage();
      if( errorMsg != null )
      {
        ResourceBundle rb = NLSUtil.getBundle
            ("oracle.sysman.db.rsc.DBObjectMsg", request);

        Hashtable credErrors = new Hashtable();
    		credErrors.put("titleText", rb.getString("ERRORS"));
    		credErrors.put("mainText", errorMsg);

    		setReqAttribute (request,  "errors", credErrors);
    		return getReqParameter (request, "pageName");
      }
      
      return null;
    } 
} 

 
   protected String onCustomize(PageInfo pageInfo) 
		throws ServletException, IOException
   {
     // Returns null without doing any work.
     return null;
   }


   /**
    * This is a callback from the controller to indicate that
    * rendering will occur.
    * @param pageInfo provides a wrapper of misc things for the page
    */

   protected void onShow (PageInfo pageInfo)
	 throws ServletException, IOException
   {
   }


   protected void onHide (PageInfo pageInfo)
	 throws ServletException, IOException
   {
   }

   /**
    * Sets the request attributes that may be required by the JSP file.
    * @param pageInfo provides a wrapper for misc page stuff.
    */
    
   protected void setRequestAttributes(PageInfo pageInfo)
   {
	   // Attributes from the superclass come first. Then every page gets the cancel URL and the
	   // step header, and finally the data sources specific to the page.
	   super.setRequestAttributes(pageInfo);

	   HttpServletRequest request = pageInfo.getServletRequest();
	   MVSiteSetupBean bean = (MVSiteSetupBean)getBean( pageInfo );
	   String pageName = pageInfo.getFileName();
      	    
   	   // Set cancel URL and header for all pages
	   request.setAttribute ("cancelURL", getCancelURL(pageInfo));
	   request.setAttribute ("header",  getPageHeader(pageInfo));
    
	   // For Step One
	   if( pageName.equals ( SETUP_MV_PAGE1 ) )
	   {
        request.setAttribute ("masterSiteList", getMasterSiteList( this,pageInfo ));
        request.setAttribute ("mvSiteList", getMVSiteList( this,pageInfo ));
	
	    // Grid mode shows the selection and site-name columns and hides host, port, SID and the
	    // add-rows button. Database mode shows the reverse. isGridControl here returns false, so
	    // the database layout applies unless a subclass overrides it.
	    if( isGridControl(pageInfo) )
        {
          request.setAttribute("isSelectionVisible", new Boolean(true));
          request.setAttribute("isSiteVisible", new Boolean(true));
          request.setAttribute("isPortVisible", new Boolean(false));
          request.setAttribute("isHostVisible", new Boolean(false));
          request.setAttribute("isSIDVisible", new Boolean(false));
		  request.setAttribute("isAdd5RowsVisible", new Boolean(false));
        }
        else
        {
          request.setAttribute("isSelectionVisible", new Boolean(false));
          request.setAttribute("isSiteVisible", new Boolean(false));
          request.setAttribute("isPortVisible", new Boolean(true));
          request.setAttribute("isHostVisible", new Boolean(true));
          request.setAttribute("isSIDVisible", new Boolean(true));
		  request.setAttribute("isAdd5RowsVisible", new Boolean(true));
        }
		ResourceBundle rb =
         NLSUtil.getBundle ("oracle.sysman.db.rsc.advRepl.ARSetupMsg",
                              pageInfo.getServletRequest());
		 String msg = "";
		 // The instruction text is chosen by mode: the GC key for grid control, the DB key
		 // otherwise.
		 if( isGridControl( pageInfo ) )
		 	msg = rb.getString( "SETUP_MS_PAGE1_INST_TEXT_GC" );
		 else
		    msg = rb.getString( "SETUP_MS_PAGE1_INST_TEXT_DB" );
	
		 request.setAttribute("addMasterSitePageStatusText", msg);
         // Page 1 needs nothing further, so the method returns before the other page checks.
         return;
	   } // page1
         
	   // For step Two
	   else if(pageName.equals(SETUP_MV_PAGE2))
	   {
	     request.setAttribute("userList",getUserList( this,pageInfo ));
	   } // page2
	     
	   else if(pageName.equals(SETUP_MV_PAGE3))
	   {
	     request.setAttribute("schemaList",getSchemaList( pageInfo ));
	   } // page3
	     
	   else if(pageName.equals(SETUP_MV_PAGE4))
	   {
	 	  LinkSchedule defLinkSchedule =
         	(LinkSchedule) getCachedObject (pageInfo, DEF_LINK_SCHEDULE);
		   // The first render of page 4 creates the default schedule from the bean and caches it
		   // together with its schedule bean. Later renders reuse the cached pair, so edits
		   // written by onSubmitForm remain visible.
		   if (defLinkSchedule == null)
          {
		    		defLinkSchedule = bean.getDefaultLinkSchedule();
		    		setCachedObject (pageInfo, DEF_LINK_SCHEDULE,
                             defLinkSchedule);
          			setCachedObject (pageInfo, SCHEDULE_BEAN,
                             defLinkSchedule.getSchedule());
        }
        request.setAttribute("defLinkSchedule",defLinkSchedule);
       	request.setAttribute("scheduleBean",defLinkSchedule.getSchedule());
       	
       	 // The per-site table is populated only when apply-all is off. Otherwise the table
       	 // attribute is null, and the checkbox is rendered as "on".
       	 if (!bean.getApplyAllSites())
         {
		 	  System.out.println(" inside filling the data to table ");
	          request.setAttribute("customizeLinkList",
				getCustomizeLinkList(pageInfo));			
	     }
        else {
		 	  System.out.println(" Inside setting null value ");
              request.setAttribute("customizeLinkList", null);
              request.setAttribute ("applyAllSites", "on");
	          request.setAttribute("defLinkSchedule",defLinkSchedule);
			  request.setAttribute("scheduleBean",defLinkSchedule.getSchedule());
       }
	
	   } // page4
		 
	   else if(pageName.equals(SETUP_MV_PAGE5))
	   {
	     request.setAttribute ( "purgeScheduleList",
		 getPurgeScheduleList(pageInfo));  
	   } // page5
	   
     else if(pageName.equals(SETUP_MV_PAGE6))
	   {
	     setReqAttribute (request, "advreplHostCreds",
			getHostCredsBean( pageInfo ));
	   } // page 6
	   else if (pageName.equals(SHOW_SQL_PAGE))
	   {
	     // The SQL page receives the same statement list that the saveScript download
	     // concatenates.
	     request.setAttribute("sqlList",MVSetupSQLGenerator.getMVSiteSetupSQLs_ForShowSQL(bean));
	   } // sql page
       
   }


   /**
    * Returns the ui data source which is the element list here.
    * @param pageInfo provides a wrapper of misc things for the page
    */

   protected UIXDataSource getUIXDataSource (PageInfo pageInfo)
     throws ServletException, IOException
   {
       HttpServletRequest request  = pageInfo.getServletRequest();
       // source must be non-null, or the first equals call throws.
       String pageName = request.getParameter("pageName");
	   String event    = request.getParameter("event");
	   String source = request.getParameter("source");       
	   MVSiteSetupBean bean = (MVSiteSetupBean)getBean( pageInfo );

       // The site lists are served only on page 1 and the user list only on page 2. The schema and
       // purge lists are served on any page. The customize list is served only while apply-all is
       // off, and otherwise this method falls through to null.
       if( source.equals( "masterSiteList" ) && pageName.equals(SETUP_MV_PAGE1) )
	   {
        if( isGridControl( pageInfo ) )
        {
		   // In grid mode these markers tell saveSelectedIndexes in this same request which table
		   // name carries multi-row selections.
		   request.setAttribute( "mulitipleselectionUIDS", "true" );
	           request.setAttribute( "uixDSName", "masterSiteList" );
		}
           return getMasterSiteList( this,pageInfo );
	   } // masterSiteList

       else if( source.equals( "mvSiteList" ) && pageName.equals(SETUP_MV_PAGE1) )
       {   
		  if( isGridControl( pageInfo ) )
        {
		   // The materialized view table uses the single-selection marker and the uixDSName1 key,
		   // which saveSelectedIndex reads.
		   request.setAttribute( "singleselectionUIDS", "true" );
	           request.setAttribute( "uixDSName1", "mvSiteList" );
		}  
                return getMVSiteList( this,pageInfo );
	   } // mvSiteList
       else if( source.equals("userList") && pageName.equals(SETUP_MV_PAGE2) )
       {
	     return getUserList( this,pageInfo );
	   } // userList

       else if( source.equals("schemaList"))
       {
	     return getSchemaList( pageInfo );
	   } // schemaList

       else if( source.equals("customizeLinkList"))
       {
	 	if (!bean.getApplyAllSites())
		{
	     	return getCustomizeLinkList( pageInfo ) ;
		}
	   } // customizeLinkList

       else if( source.equals("purgeScheduleList"))
	   {
	     return getPurgeScheduleList( pageInfo ) ;
	   } // purgeScheduleList
       return null;
   } // getUIXDataSource


  /**
   * Always false in this class. Every grid-mode branch in this class therefore depends on an
   * override.
   */
  public boolean isGridControl( PageInfo pageInfo )
  {
  	return( false );
  }

  
  //******************************************************************
  //  Saves the data submitted on the current page
  //**********************************************************
protected Hashtable onSubmitForm( PageInfo pageInfo )
{
	HttpServletRequest request  = pageInfo.getServletRequest();
	// Dispatches on the posted page name, which must be non-null. Pages 1, 3 and 5 return null.
	// Pages 2, 4, 6 and any unknown page return the superclass's result.
	String pageName = request.getParameter("pageName");
    Hashtable errors = new Hashtable();
	boolean isGridControl = isGridControl( pageInfo );
	  
	
	if( pageName.equals(SETUP_MV_PAGE1 ))
	{
	  // What happens when Next is clicked on Page 1
	  // Save any data in page to bean
	  saveMasterSiteList(pageInfo, request);
	  saveMVSiteList(pageInfo, request);
	  
	  
	  // Don't validate for now. Validate on page 2
	  
	  return null;
	}   
    else if(pageName.equals(SETUP_MV_PAGE2)) {
	         saveUserList(pageInfo, request);
	         return super.onSubmitForm( pageInfo );
   }          
    else if( pageName.equals(SETUP_MV_PAGE3)) {
	         // The schema edits are written into the cached schema list, and its row selection is
	         // recorded.
	         applySchemaUIChanges(pageInfo, getSchemaList(pageInfo));
		 return null;
   }           
    else if( pageName.equals(SETUP_MV_PAGE4))  {
	          MVSiteSetupBean setupBean = (MVSiteSetupBean)getBean( pageInfo );
		  		  
		  // With apply-all off, the per-site link rows are copied into the cached customize list.
		  // With it on, the posted fields go into the cached default schedule and its schedule
		  // bean, which setRequestAttributes created when page 4 was first rendered.
		  if( !setupBean.getApplyAllSites() )
          {
		  		 ScheduleList list = getCustomizeLinkList(pageInfo);
		 		 applyLinkScheduleUIChanges(pageInfo, list);
		  }
          else 
		  {
			  LinkSchedule defLinkSchedule =
        	    (LinkSchedule) getCachedObject (pageInfo, DEF_LINK_SCHEDULE);

			  Vector checkboxNames = new Vector();
			  // stopOnError is passed as a checkbox name because an unchecked box sends no
			  // parameter at all.
			  checkboxNames.add("stopOnError");
			  BeanUtils.setPropertiesFromRequest( defLinkSchedule, request,
			     								errors, checkboxNames );

			  // Save the default link schedule bean information
			  ARScheduleBean schBean =
        	    (ARScheduleBean) getCachedObject (pageInfo, SCHEDULE_BEAN);
	          // Update with the input from the request
			  BeanUtils.setPropertiesFromRequest( schBean, request,errors );
		  }
		 
		  return super.onSubmitForm( pageInfo );
		}
    else if( pageName.equals(SETUP_MV_PAGE5)) {
		  ScheduleList list = getPurgeScheduleList(pageInfo);
 		  applyPurgeScheduleUIChanges(pageInfo, list);
 		  return null;
	}   
          else if( pageName.equals( SETUP_MV_PAGE6 ) )                     
          {
             MVSiteSetupBean setupBean = (MVSiteSetupBean)getBean( pageInfo );
             // The job page's schedule fields are written into the bean's own submit-job schedule,
             // not into any cached object.
             ScheduleBean schBean = setupBean.getSubmitJobSchedule(); 
             BeanUtils.setPropertiesFromRequest( schBean, request,errors );
             return super.onSubmitForm( pageInfo );
           }
         else return super.onSubmitForm( pageInfo );          
}        
   
	  

  /**
  * Called to process add5MoreRows event if it is engaged
  * @param pageInfo provides a wrapper for misc page stuff
  */
  
  protected void onAdd5MoreRows (PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    
	// The form is saved first so rows the user has already typed survive the redisplay. Only the
	// materialized view site list grows by five rows; the master list is left unchanged.
	onSubmitForm(pageInfo);

    if (pageName.equals (SETUP_MV_PAGE1))
    {
     MasterSiteList list = getMVSiteList( this, pageInfo );

     list.add5Rows();
    }
    
    return;
    
  } // onAdd5MoreRows


/**
 * Returns the page header depending upon the step we are on
 *@param pageInfo provides a wrapper for misc page stuff
*/

protected String getPageHeader
  (PageInfo pageInfo)
{
  // Returns the localized header for steps 1 to 7. Any other page, such as the SQL or confirmation
  // page, gets null.
  String pageName   = pageInfo.getFileName();
  ResourceBundle rb =
    NLSUtil.getBundle ("oracle.sysman.db.rsc.advRepl.ARSetupMsg",
                              pageInfo.getServletRequest());

  if ( pageName.equals ( SETUP_MV_PAGE1 ) )
    return rb.getString ( "SETUP_MV_STEP1_HEADER");
  else if ( pageName.equals ( SETUP_MV_PAGE2 ) )
    return rb.getString( "SETUP_MV_STEP2_HEADER");
  else if ( pageName.equals ( SETUP_MV_PAGE3 ) )
    return rb.getString( "SETUP_MV_STEP3_HEADER");
  else if ( pageName.equals ( SETUP_MV_PAGE4 ) )
    return rb.getString( "SETUP_MV_STEP4_HEADER");
  else if ( pageName.equals ( SETUP_MV_PAGE5 ) )
    return rb.getString( "SETUP_MV_STEP5_HEADER");
  else if ( pageName.equals ( SETUP_MV_PAGE6 ) )
      return rb.getString( "SETUP_MV_STEP6_HEADER");
  else if ( pageName.equals ( SETUP_MV_PAGE7 ) )
      return rb.getString( "SETUP_MV_STEP7_HEADER");
  
  return null;
}


  protected String getCancelURL (PageInfo pageInfo)
    {
      // Builds the setup servlet URL with event=showOptions and copies the target and type
      // parameters from the current request. For example, context path "/em" gives
      // "/em/console/database/dist/advRepl/setup" with those parameters appended.
      Map props                  = new HashMap();
      HttpServletRequest request = pageInfo.getServletRequest();
      String baseURL             = null;
      props.put ( "event", "showOptions" );
      baseURL =
        URLUtil.getURL ( request.getContextPath () + "/console/database/dist/advRepl/setup", props );
      return ParamUtil.appendParams(baseURL, "target,type", request);
    }
  
    protected String onCancel (PageInfo pageInfo)
    {
      String pageName   = pageInfo.getServletRequest().
        getParameter ("pageName");
  
        // remove the objects from cache
        removeCachedObject ( pageInfo, REP_SETUP_BEAN );
        // Removes all nine cached objects, including the customize link list, so restarting the
        // wizard rebuilds every list.
        removeCachedObject ( pageInfo, MS_SITE_LIST_BEAN );          
        removeCachedObject ( pageInfo, MV_SITE_LIST_BEAN );
        removeCachedObject ( pageInfo, USER_LIST_BEAN );
        removeCachedObject ( pageInfo, PURGE_SCH_LIST_BEAN );
        removeCachedObject ( pageInfo, SCHEMA_LIST_BEAN );
        removeCachedObject ( pageInfo, DEF_LINK_SCHEDULE );
        removeCachedObject ( pageInfo, SCHEDULE_BEAN );
        removeCachedObject ( pageInfo, CUSTOMIZE_LIST_BEAN );
        
      return super.onCancel( pageInfo );
    } // onCancel


  /* 
  *  This method is called when pages move to next page 
  **/

protected void saveSelectedIndexes(HttpServletRequest request,
                                   UIXDataSource uiDS) 
{


  // Acts only when an earlier step in the same request set the multi-selection marker. It then
  // reads the selected row indices from the posted data set named by uixDSName.
  String multiSelectionTable = (String)request.getAttribute ("mulitipleselectionUIDS");
	
  if( multiSelectionTable != null && !multiSelectionTable.trim().equals(""))
  {
	String datasourceName = (String)request.getAttribute("uixDSName");
	if( datasourceName != null && !datasourceName.trim().equals("") )
	{
	  ServletRequestDataSet dset =
        new ServletRequestDataSet (request, datasourceName.trim());
      int[] selIndices = MultipleSelectionBean.getSelectedIndices (dset);
      uiDS.setSelected (selIndices);
	}
   }	  
}

/**
 * The single-selection counterpart. It uses the singleselectionUIDS marker and the uixDSName1 data
 * set name.
 */
protected void saveSelectedIndex(HttpServletRequest request,
                                   UIXDataSource uiDS) 
{
   
   String singleSelectionTable = (String)request.getAttribute ("singleselectionUIDS");
   if( singleSelectionTable != null && !singleSelectionTable.trim().equals(""))
   {
       String datasourceName1 = (String)request.getAttribute("uixDSName1");
	   if( datasourceName1 != null && !datasourceName1.trim().equals("") )
          {
	        ServletRequestDataSet dset =
                      new ServletRequestDataSet (request, datasourceName1.trim());
           int selIndex = SingleSelectionBean.getSelectedIndex(dset);
		   uiDS.setSelected (selIndex);
		  }	    
       
	}
}


private void saveMasterSiteList(PageInfo pageInfo, HttpServletRequest request) 
{
	boolean isGridControl = isGridControl( pageInfo );
	MasterSiteList list = getMasterSiteList ( this,pageInfo );
	// The form posts fields by visible position i, while the list stores absolute rows, so
	// rowIndex is startIndex − 1 + i. For example, a 1-based start index of 11 and i = 3 give row
	// 13. Posted rows past the row count are ignored.
	String lengthValue = request.getParameter( "masterSiteList:length" );
	String host, port, sid, sysPasswd;
					
	int visibleRowCount = list.getBlockSize();
	
	if( lengthValue != null )
	{
		// A posted length overrides the block size when the rendered block showed a different
		// number of rows. A non-numeric value throws NumberFormatException.
		visibleRowCount = Integer.parseInt( lengthValue );
	}

    int totalRows = list.getRowCount();
    int startIndex  = list.getStartIndex() - 1;
	int rowIndex    = 0;

	for( int i=0; i<visibleRowCount; i++ )
	{
	   rowIndex = i + startIndex;
	   if( rowIndex < totalRows )
	   {
		  // In grid mode the host, port and SID columns are hidden and are not read. The password
		  // is read in both modes.
		  if( !isGridControl )
		  {
			  host    = request.getParameter ( "masterSiteList:host:"+i );
			  port    = request.getParameter ( "masterSiteList:port:"+i );
			  sid     = request.getParameter ( "masterSiteList:sid:"+i );
			  // SID, port and host go into columns 1, 2 and 3, and the password into column 4.
			  list.putDataAt( rowIndex, 3, host );
			  list.putDataAt( rowIndex, 2, port );
			  list.putDataAt( rowIndex, 1, sid );
		  }
		  
		  // the masked placeholder means the password was left unchanged
		  sysPasswd = request.getParameter( "masterSiteList:systemPasswd:"+i );
		  // The placeholder "******" is what the page shows for a stored password, so it is never
		  // written back.
		  if( ( sysPasswd != null ) && ( !sysPasswd.equals("******") ) )
			 list.putDataAt( rowIndex, 4, sysPasswd );
	   }// if rowIndex
	}// for i 
	  
	// In grid mode the list is passed to saveSelectedIndexes, which acts only if the request
	// carries the multi-selection marker.
	if( isGridControl( pageInfo ) )
	{
	  request.setAttribute( "singleselectionUIDS", "true" );
	  request.setAttribute( "uixDSName", "masterSiteList" );
	  saveSelectedIndexes( request, list );
	}
}


private void saveMVSiteList(PageInfo pageInfo, HttpServletRequest request)
{

  boolean isGridControl = isGridControl( pageInfo );
  MasterSiteList list = getMVSiteList( this,pageInfo );
  // Uses the same paging arithmetic and column layout as the master site list, but with the
  // mvSiteList field prefix.
  String lengthValue = request.getParameter( "mvSiteList:length" );
  String host, port, sid, sysPasswd;
                  
  int visibleRowCount = list.getBlockSize();

  if( lengthValue != null )
  {
    visibleRowCount = Integer.parseInt( lengthValue );
  }

  int totalRows = list.getRowCount();
  int startIndex  = list.getStartIndex() - 1;
  int rowIndex    = 0;

  for( int i=0; i<visibleRowCount; i++ )
  {
     rowIndex = i + startIndex;
     if( rowIndex < totalRows )
     {
          if( !isGridControl )
          {
              host    = request.getParameter ( "mvSiteList:host:"+i );
              port    = request.getParameter ( "mvSiteList:port:"+i );
              sid     = request.getParameter ( "mvSiteList:sid:"+i );
              list.putDataAt( rowIndex, 3, host );
              list.putDataAt( rowIndex, 2, port );
              list.putDataAt( rowIndex, 1, sid );
          }
              
          sysPasswd = request.getParameter( "mvSiteList:systemPasswd:"+i );
          if( ( sysPasswd != null ) && ( !sysPasswd.equals("******") ) )
             list.putDataAt( rowIndex, 4, sysPasswd );
       }// if rowIndex
   }// for i 
                       
   // In grid mode the list is passed to saveSelectedIndex, which acts only if the request carries
   // the single-selection marker.
   if( isGridControl( pageInfo ) )
   {
       request.setAttribute( "multipleselectionUIDS", "true" );
       request.setAttribute( "uixDSName1", "mvSiteList" );
       saveSelectedIndex( request, list );
   }
}

private void saveUserList(PageInfo pageInfo, HttpServletRequest request) 
{
	UserList list = getUserList( this,pageInfo );
	String lengthValue = request.getParameter( "userList:length" );
	String userPasswd, userName;
					
	int visibleRowCount = list.getBlockSize();
	
	if( lengthValue != null )
	{
		visibleRowCount = Integer.parseInt( lengthValue );
	}

    int totalRows = list.getRowCount();
    int startIndex  = list.getStartIndex() - 1;
	int rowIndex    = 0;

	for( int i=0; i<visibleRowCount; i++ )
	{
	   rowIndex = i + startIndex;
	   if( rowIndex < totalRows )
	   {
		  // The user name goes into column 1 only when it is posted. The password goes into column
		  // 2 unless it is missing or the masked placeholder.
		  userName    = request.getParameter ( "userList:propUserName:"+i );
		  userPasswd = request.getParameter ( "userList:propUserPasswd:"+i );
		  if( userName != null )
			  list.putDataAt( rowIndex, 1, userName );
		
	      if( ( userPasswd != null ) && ( !userPasswd.equals("******") ) )
			  list.putDataAt( rowIndex, 2, userPasswd );
	   }// if rowIndex
	}// for i 
}

  
public SchemaList getSchemaList( PageInfo pageInfo )
{
	HttpServletRequest request = pageInfo.getServletRequest();
	// The first call connects as system to one master site and reads its schemas into a new list.
	// Later calls return the cached list.
	SchemaList list = (SchemaList)getCachedObject( pageInfo,
	                                   SCHEMA_LIST_BEAN );
	Connection conn = null;
	if ( list == null )
	{
	  list = new SchemaList( NLSUtil.getClientLocale
		  ( pageInfo.getServletRequest() ) );
	  try
	  {
	  	Properties props = new Properties();
		props.put( "user", "system" );
	  	MVSiteSetupBean setupBean = (MVSiteSetupBean)getBean( pageInfo );

		// schemas are read from the first master site
		Object[] keys = setupBean.getreplicationMasterSites().keySet().toArray();
		ReplicationSite site = (ReplicationSite)setupBean.getreplicationMasterSites().get((String)keys[0]);
						
		props.put( "password", site.getSystemPasswd() );
				
		conn = MVSiteSetupCommandHandler.getInstance().getConnection( site, props );
	    MVSiteSetupCommandHandler.getInstance().populateMSSchemaList( conn, list );
	  }
	  catch( SQLException e )
	  {
	    ResourceBundle rb =
            NLSUtil.getBundle ("oracle.sysman.db.rsc.DBObjectMsg", request);
	  	Hashtable errors = new Hashtable();
		  // On a SQL failure the error is shown, but the list, possibly empty, is still cached, so
		  // later calls do not retry the query.
		  errors.put("titleText", rb.getString("SQL_ERROR"));
		  errors.put("mainText", e.getMessage());
		  // put exception into the errors
		  request.setAttribute("errors", errors);
   	   	  
	  }
	  finally
	  {
			// The connection is closed in finally, whether or not the population succeeded.
			JDBCUtil.close( conn );
	  }

	setCachedObject( pageInfo, SCHEMA_LIST_BEAN, list );
	} // if list == null

	return list;
}



protected ScheduleList getPurgeScheduleList( PageInfo pageInfo )
{
	HttpServletRequest request = pageInfo.getServletRequest();
	ScheduleList list = (ScheduleList)getCachedObject( pageInfo,
                                            PURGE_SCH_LIST_BEAN );

	try
	{
		MVSiteSetupBean setupBean = (MVSiteSetupBean)getBean( pageInfo );
		// A new list is cached only after it has been populated. A SQL failure here leaves nothing
		// cached, so the next call tries again.
		if ( list == null )
		{
		  list = new ScheduleList( NLSUtil.getClientLocale
			  ( pageInfo.getServletRequest() ) );

		  MVSiteSetupCommandHandler.getInstance().populatePurgeScheduleList(setupBean,list);
		  setCachedObject (pageInfo, PURGE_SCH_LIST_BEAN, list);
		} // if list == null
		else if (setupBean.isReloadPurgeScheduleList()) 
		{
		  MVSiteSetupCommandHandler.getInstance().populatePurgeScheduleList(setupBean,list);
		  setupBean.setReloadPurgeScheduleList(false);
		} 
	}
	catch(SQLException e) {
		    ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.db.rsc.DBObjectMsg", request);						
		    Hashtable errors = new Hashtable();
		    errors.put("titleText", rb.getString("SQL_ERROR"));
		    errors.put("mainText", e.getMessage());					
		    request.setAttribute("errors", errors);
	}
		return list;
}

  private void applySchemaUIChanges(PageInfo pageInfo, UIXDataSource list) {

    HttpServletRequest request = pageInfo.getServletRequest();
        // Uses the same visible-row to absolute-row arithmetic as the site tables.
        String lengthValue = request.getParameter("schemaList:length");
      String schemaName, schemaPasswd;

      int visibleRowCount = ((SchemaList)list).getBlockSize();

      if (lengthValue != null)
        visibleRowCount = Integer.parseInt(lengthValue);

      int totalRows = ((SchemaList)list).getRowCount();
      int startIndex = ((SchemaList)list).getStartIndex() - 1;
      int rowIndex = 0;

      for (int i = 0; i < visibleRowCount; i++)
      {
        rowIndex = i + startIndex;

        if (rowIndex < totalRows)
        {
          // The schema name is always written to column 0, even when it is null. The password goes
          // into column 1 unless it is the masked placeholder.
          schemaName = request.getParameter(
                "schemaList:schemaName:" + i);
          schemaPasswd = request.getParameter (
                "schemaList:schemaPasswd:" + i);

          ((SchemaList)list).putDataAt(
            rowIndex,
            0,
            schemaName
          );
		  
		  if( ( schemaPasswd != null ) && ( !schemaPasswd.equals("******") ) )
          		((SchemaList)list).putDataAt(
            		rowIndex,
            		1,
            		schemaPasswd
          			);
        } // if
      } // for

  	  // Marks schemaList as a multi-selection table so saveSelectedIndexes records which schemas
  	  // the user ticked.
  	  request.setAttribute( "mulitipleselectionUIDS", "true" );
      request.setAttribute( "uixDSName", "schemaList" );
      saveSelectedIndexes( request, list );
            
  }

  private void applyPurgeScheduleUIChanges(PageInfo pageInfo, UIXDataSource list) {

      HttpServletRequest request = pageInfo.getServletRequest();
      // Copies nine posted fields into columns 1, 2, 4, 6, 16, 9, 10, 11 and 14 of each visible
      // row. Every value is stored as the posted string, including the repeat frequency.
      String lengthValue = request.getParameter("purgeScheduleList:length");
    String date, startHR, startMIN, startSEC, amOrPm;
    String intervals, repeatFreq, delaySecond, rollBackSegment;

    int visibleRowCount = ((ScheduleList)list).getBlockSize();

    if (lengthValue != null)
      visibleRowCount = Integer.parseInt(lengthValue);

    int totalRows = ((ScheduleList)list).getRowCount();
    int startIndex = ((ScheduleList)list).getStartIndex() - 1;
    int rowIndex = 0;

    for (int i = 0; i < visibleRowCount; i++)
    {
      rowIndex = i + startIndex;

      if (rowIndex < totalRows)
      {
        date = request.getParameter(
              "purgeScheduleList:startDate:" + i);
        startHR = request.getParameter(
              "purgeScheduleList:startHR:" + i);
        startMIN = request.getParameter(
              "purgeScheduleList:startMIN:" + i);
        startSEC = request.getParameter(
              "purgeScheduleList:startSEC:" + i);
        amOrPm = request.getParameter(
              "purgeScheduleList:startAmPm:" + i);
        intervals = request.getParameter(
              "purgeScheduleList:intervals:" + i);
        repeatFreq = request.getParameter(
              "purgeScheduleList:repeatFrequency:" + i);
        delaySecond = request.getParameter(
              "purgeScheduleList:delaySecond:" + i);
        rollBackSegment = request.getParameter(
              "purgeScheduleList:rollBackSegment:" + i);

             ((ScheduleList)list).putDataAt(
          rowIndex,
          1,
          date
        );

        ((ScheduleList)list).putDataAt(
          rowIndex,
          2,
          startHR
        );

              ((ScheduleList)list).putDataAt(
          rowIndex,
          4,
          startMIN
        );

              ((ScheduleList)list).putDataAt(
          rowIndex,
          6,
          startSEC
        );

              ((ScheduleList)list).putDataAt(
          rowIndex,
          16,
          amOrPm
        );

                ((ScheduleList)list).putDataAt(
          rowIndex,
          9,
          intervals
        );

        ((ScheduleList)list).putDataAt(
          rowIndex,
          10,
          repeatFreq
        );

              ((ScheduleList)list).putDataAt(
          rowIndex,
          11,
          delaySecond
        );

        ((ScheduleList)list).putDataAt(
          rowIndex,
          14,
          rollBackSegment
        );
      } // if
    } // for
  }

private void applyLinkScheduleUIChanges(PageInfo pageInfo, UIXDataSource list) {

      HttpServletRequest request = pageInfo.getServletRequest();
      // Uses the same column layout as the purge list for the shared fields, and adds
      // stop-on-error in column 12 and the propagation procedure in column 13.
      // getModifiedSchedules reads these columns back with matching types.
      String lengthValue = request.getParameter("customizeLinkList:length");
      String date, startHR, startMIN, startSEC, amOrPm;
      String intervals, repeatFreq, delaySecond;
      String stopOnError, propagationProc;

      int visibleRowCount = ((ScheduleList)list).getBlockSize();

      if (lengthValue != null)
        visibleRowCount = Integer.parseInt(lengthValue);

      int totalRows = ((ScheduleList)list).getRowCount();
      int startIndex = ((ScheduleList)list).getStartIndex() - 1;
      int rowIndex = 0;

      for (int i = 0; i < visibleRowCount; i++)
      {
        rowIndex = i + startIndex;

        if (rowIndex < totalRows)
        {
            date = request.getParameter(
                  "customizeLinkList:startDate:" + i);
            startHR = request.getParameter(
                  "customizeLinkList:startHR:" + i);
            startMIN = request.getParameter(
                  "customizeLinkList:startMIN:" + i);
            startSEC = request.getParameter(
                  "customizeLinkList:startSEC:" + i);
            amOrPm = request.getParameter(
                  "customizeLinkList:startAmPm:" + i);
            intervals = request.getParameter(
                  "customizeLinkList:intervals:" + i);
            repeatFreq = request.getParameter(
                  "customizeLinkList:repeatFrequency:" + i);
            delaySecond = request.getParameter(
                  "customizeLinkList:delaySecond:" + i);
	        stopOnError = request.getParameter(
  		          "customizeLinkList:stopOnError:" + i);
			Boolean soe = null; 
			// The repeat frequency is stored as an Integer. A missing or non-numeric value throws
			// NumberFormatException.
			Integer rf = new Integer(repeatFreq);
			// an unchecked checkbox is not submitted
			if( stopOnError != null )
				soe = new Boolean("true");
			else
			    soe = new Boolean("false");

  	        propagationProc = request.getParameter(
      		      "customizeLinkList:propagationProc:" + i);

             ((ScheduleList)list).putDataAt(
             rowIndex,
             1,
             date
             );

              ((ScheduleList)list).putDataAt(
              rowIndex,
              2,
              startHR
              );

              ((ScheduleList)list).putDataAt(
              rowIndex,
              4,
              startMIN
              );

              ((ScheduleList)list).putDataAt(
              rowIndex,
              6,
              startSEC
              );

              ((ScheduleList)list).putDataAt(
              rowIndex,
              16,
              amOrPm
              );

              ((ScheduleList)list).putDataAt(
              rowIndex,
              9,
              intervals
              );

             ((ScheduleList)list).putDataAt(
             rowIndex,
             10,
             rf
              );

             ((ScheduleList)list).putDataAt(
             rowIndex,
             11,
             delaySecond
             );

    		 ((ScheduleList)list).putDataAt(
    		  rowIndex,
    		  12,
    		  soe
    		 );

		    ((ScheduleList)list).putDataAt(
    		  rowIndex,
    		  13,
    		  propagationProc
    		 );

          }// if rowIndex < total
      } // for
}


 public Hashtable validateSiteEmptyField( Map replicationSites,
 									MVSiteSetupBean mvSiteSetupBean,
 									Hashtable errors,
 									PageInfo pageInfo,
 									boolean isGridControl,
									boolean isMasterSite
 									)
 {
    // A null or empty site map produces one message, chosen by mode and by whether master or
    // materialized view sites are checked. It is set only when mainText is still empty, so the
    // first missing-site message is the one shown.
    if( (replicationSites == null ) || 
		( replicationSites.size() == 0 ) )
	{
		if( errors.get("mainText") == null )
		{
			ResourceBundle rb =
        		NLSUtil.getBundle( "oracle.sysman.db.rsc.advRepl.ARSetupMsg",
                              			pageInfo.getServletRequest() );
			String errMsg = "";
			if( isGridControl )
			{
				if( isMasterSite )
					errMsg = rb.getString( "NO_MASTER_SITE_GC" );
				else
					errMsg = rb.getString( "NO_MV_SITE_GC" );

			}
			else
			{
               if( isMasterSite )
					errMsg = rb.getString( "NO_MASTER_SITE_DB" );
				else
					errMsg = rb.getString( "NO_MV_SITE_DB" );
			}
			errors.put( "mainText", errMsg );

		}
	}
	return( errors);
 } 

 public Hashtable validateFieldsAndUsers( Map replicationSites,
 									MVSiteSetupBean mvSiteSetupBean,
 									Hashtable errors,
 									PageInfo pageInfo,
 									boolean isGridControl
 									)
 {
	

  /* Basic validation...  
  */

  if(!isGridControl)
  {
	  // In database mode the host, port and SID fields are checked first. Any error already in the
	  // table, including one from an earlier check, returns before connections are attempted.
	  errors = validateFields(replicationSites,mvSiteSetupBean,errors,pageInfo);                                                       
	  if(!errors.isEmpty() )
		  return errors;
	    
  }

  // System users exists
  
  validateSystemUsers( replicationSites, errors );

  if(!errors.isEmpty() )
		  return errors;
   return errors;
 } 


public void validateSystemUsers( Map replicationSites,Hashtable errors)
{
	// For each site it opens a thin-driver connection as system, with the URL built from host,
	// port and SID. For example, host "db1", port "1521" and SID "orcl" give
	// "jdbc:oracle:thin:@db1:1521:orcl".
	Object[] keys = replicationSites.keySet().toArray();
	Connection conn = null;
	
	for( int idx=0;idx<keys.length;idx++)
	{
		ReplicationSite site = (ReplicationSite)replicationSites.get((String)keys[idx]);

		Properties props = new Properties();
		ResultSet rs = null;

		props.put( "user", "system" );
		props.put( "password",site.getSystemPasswd() );
						
		try
		{
			String srcConnStr = "jdbc:oracle:thin:@" + site.getHost() + ":" +
				                    site.getPort() + ":" + site.getSid();

			conn = DriverManager.getConnection(srcConnStr, props);
			List tmp = new ArrayList();
			
			Statement stmt = conn.createStatement();

			// The global name and the public database links are queried only when they are not yet
			// set on the site, so repeated validation reuses the earlier results.
			if( site.getGlobalName() == null )
			{
				rs = stmt.executeQuery("select global_name from global_name" );
				if( rs.next() )
				{
					site.setGlobalName( rs.getString(1) );
				}
			}
			if( site.getAvailPublicDBLinks() == null )
			{
				// Collects the names of links owned by PUBLIC into the site's available-links
				// list.
				rs = stmt.executeQuery("select db_link from sys.dba_db_links where owner='PUBLIC'" );
				while( rs.next() )
					tmp.add( rs.getString(1) );

				site.setAvailPublicDBLinks(tmp);
			}
		}
		catch( SQLException ex )
		{
			// The first failing site records its message under the site name, and the remaining
			// sites are not checked.
			errors.put( site.getSiteName(),  ex.getMessage() );
			return;
		}
		finally
		{
			try
			{
				if( conn != null )
					conn.close();
				if( rs != null)
					rs.close();
			}
			catch( SQLException e ){}
		}
	}// for ends
}


 public Hashtable validateFields( Map replicationSites,
 									MVSiteSetupBean mvSiteSetupBean,
 									Hashtable errors,
 									PageInfo pageInfo
 									)
 {
	// Host, port and SID must be non-null for trim to work. The first site with any blank field
	// adds one message, and the loop stops.
	Object[] keys = replicationSites.keySet().toArray();
		
	// Checking for Missing Site Information
	
	for( int idx=0;idx<keys.length;idx++)
	{
		ReplicationSite site = (ReplicationSite)replicationSites.get((String)keys[idx]);
						
		if( ( site.getHost().trim().length() == 0 ) ||
		    ( site.getPort().trim().length() == 0 ) ||
		    ( site.getSid().trim().length() == 0 ) )
		{
			ResourceBundle rb =
        		NLSUtil.getBundle( "oracle.sysman.db.rsc.advRepl.ARSetupMsg",
                              			pageInfo.getServletRequest() );
			errors.put( "mainText", rb.getString( "IMCOMPLETE_MS_DETAILS" ) );
			break;
		}
	}// for ends

   return errors;
 } 


  public MasterSiteList getMVSiteList( 
	ConfigureMVController controller,PageInfo pageInfo)
  {
	  HttpServletRequest request = pageInfo.getServletRequest();
	  // The list is cached under its key on first use and read from the repository connection of
	  // the request. A SQL failure still caches the list, possibly empty, and shows the error.
	  MasterSiteList list = (MasterSiteList)controller.getCachedObject
		(pageInfo, MV_SITE_LIST_BEAN);
	  if (list == null)
	  {
		  list = new MasterSiteList (
			 NLSUtil.getClientLocale( pageInfo.getServletRequest() ) );

		  try
		  {
		  		ConnectionService connSrvc = (ConnectionService)
							ServiceUtil.getService( pageInfo.getServletContext(), 
 	    										    ConnectionService.class.getName() );	
				OracleConnection repConn = null;
          		repConn = (OracleConnection)connSrvc.getConnection( request );

				// This is the same populate call the master list uses, but without the trailing
				// true argument.
				MVSiteSetupCommandHandler.getInstance().populateMVSiteList( repConn, list, isGridControl(pageInfo) );
    	  }
		  catch( SQLException e )
  		  {
		    ResourceBundle rb =
 	          NLSUtil.getBundle ("oracle.sysman.db.rsc.DBObjectMsg", request);
	        Hashtable errors = new Hashtable();
    	    errors.put("titleText", rb.getString("SQL_ERROR"));
        	errors.put("mainText", e.getMessage());
	        // put exception into the errors
    		request.setAttribute("errors", errors);
  	      
	      }
	 		 
		  controller.setCachedObject(pageInfo, MV_SITE_LIST_BEAN, list);
	  } 
	  
	    return list;
 }


   public UserList getUserList( ConfigureMVController controller,
   					PageInfo pageInfo )
   {
      HttpServletRequest request = pageInfo.getServletRequest();
      // A new list is cached before it is populated, so a failed population leaves that list in
      // the cache. Later calls repopulate it only when the bean's reload flag is set.
      UserList list = (UserList)controller.getCachedObject
		( pageInfo, USER_LIST_BEAN );
      MVSiteSetupBean setupBean = (MVSiteSetupBean)controller.getBean( pageInfo );
      try
	  {
	  	if ( list == null )
      	{
      	  list = new UserList( NLSUtil.getClientLocale
          ( pageInfo.getServletRequest() ) );
	  	  controller.setCachedObject
        	( pageInfo, USER_LIST_BEAN, list );
		  MVSiteSetupCommandHandler.getInstance().populateUserList( setupBean, list );

	      setupBean.setReloadUserList( false );

	   	} // if
      	else if (setupBean.isReloadUserList()) 
      	{
		  MVSiteSetupCommandHandler.getInstance().populateUserList( setupBean, list );
      	  setupBean.setReloadUserList(false);
      	} 
	}
      	catch(SQLException e) {
		    ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.db.rsc.DBObjectMsg", request);						
		    Hashtable errors = new Hashtable();
		    errors.put("titleText", rb.getString("SQL_ERROR"));
		    errors.put("mainText", e.getMessage());					
		    request.setAttribute("errors", errors);
	}
	 
 
  return list;
}


  public MasterSiteList getMasterSiteList ( ConfigureMVController controller,
    PageInfo pageInfo)
  {
      
  	  HttpServletRequest request = pageInfo.getServletRequest();
      // Built and cached like the materialized view site list, but populated with the extra true
      // argument to populateMVSiteList.
      MasterSiteList list = (MasterSiteList)controller.getCachedObject
      	( pageInfo, MS_SITE_LIST_BEAN );
      if ( list == null )
      {
        list = new MasterSiteList( NLSUtil.getClientLocale
          ( pageInfo.getServletRequest() ) );
	  
		try
	    {
	    	ConnectionService connSrvc = (ConnectionService)
							ServiceUtil.getService( pageInfo.getServletContext(), 
 	    										    ConnectionService.class.getName() );	
			OracleConnection repConn = null;
          	repConn = (OracleConnection)connSrvc.getConnection( request );

			MVSiteSetupCommandHandler.getInstance().populateMVSiteList( repConn, list, isGridControl(pageInfo), true );
    	}
	    catch( SQLException e )
  		{
    	    ResourceBundle rb =
          		NLSUtil.getBundle ("oracle.sysman.db.rsc.DBObjectMsg", request);
	      	Hashtable errors = new Hashtable();
		    errors.put("titleText", rb.getString("SQL_ERROR"));
		    errors.put("mainText", e.getMessage());
			// put exception into the errors
			request.setAttribute("errors", errors);
  	   	  
	    } 
	  	controller.setCachedObject(pageInfo, MS_SITE_LIST_BEAN, list);
      } // if
 
  return list;
}

/*---------------------------------------------------------------------
* Sends the generated setup script to the browser as a file download
*--------------------------------------------------------------------*/

protected PageForward _handleSaveOptions(String path,
                                           Map properties,
                                           Map queryParams,
                                           ServletContext ctx,
                                           HttpServletRequest request,
                                           HttpServletResponse response)
  throws IOException, ServletException
{
  // The PageInfo is built here from the raw request arguments because this path bypasses the
  // superclass dispatch.
  PageInfo pageInfo = new PageInfo(path, properties, queryParams,
                                     ctx, request, response);
  ResourceBundle rb =
    NLSUtil.getBundle ("oracle.sysman.db.rsc.advRepl.ARSetupMsg", request);
  try
  {
    String content = "";
    String fileName = null;
    Object bean = getBean( pageInfo );
    Vector sqls = new Vector();
	
	// A header note comes first, followed by the generated statements, all joined into one string
	// with no separator inserted between entries. If the bean is not an MVSiteSetupBean, the
	// content stays empty and the file name stays null.
	if( bean instanceof MVSiteSetupBean )
	{	
		sqls.add("/*     NOTE: Please replace the passwords appropriately    */\n\n");
		sqls.addAll(MVSetupSQLGenerator.getMVSiteSetupSQLs_ForShowSQL((MVSiteSetupBean)bean));
		for (int i = 0; i <  sqls.size(); i++) 
        {
          content += (String) sqls.get(i);
		} 
      	  fileName = rb.getString( "MV_SETUP_FILE" );
   }
    
    
    // Sent as a UTF-8 text attachment. Returning null afterwards signals that the response has
    // already been written.
    response.setContentType("text/plain; charset=UTF-8");
    response.setHeader("Content-Disposition","attachment; filename=" + fileName);
    OutputStreamWriter osw = new OutputStreamWriter(
                               response.getOutputStream(), "UTF-8");

    PrintWriter out = new PrintWriter(osw);
    out.write(content);
    out.flush();
    out.close();
  }
  catch(Exception ex)
  {
    // Any failure is logged and the request falls back to ordinary superclass handling.
    if( s_log.isDebugEnabled() )
    	s_log.debug("###### Exception : " + ex.toString());
	return(super.handleRequest(path, properties, queryParams, ctx, request, response));
  }
  return(null);
}


 public void saveModifiedLinkSchedule(PageInfo pageInfo, 
 		MVSiteSetupBean setupBean)
 {
	// Every materialized view site gets its own entry from the map. A site whose row matched the
	// default gets null, which clears any earlier override.
	HashMap modifiedSchedules = 
			getModifiedSchedules(pageInfo, setupBean);
	Object[] keys1 = setupBean.getreplicationMVSites().keySet().
				toArray();
	for( int idx=0;idx<keys1.length;idx++)
	{
		ReplicationSite site = (ReplicationSite)setupBean.getreplicationMVSites().
					get((String)keys1[idx]);
		LinkSchedule modifiedLink = 
			(LinkSchedule)modifiedSchedules.get(site.getSiteName());
		site.setModifiedScheduleLink(modifiedLink);
    
	}	
 }


  // Collects the link schedules of the sites that differ from the default schedule
  private HashMap getModifiedSchedules(PageInfo pageInfo, MVSiteSetupBean setupBean)
  {
		
	// Rows are compared against the bean's default link schedule, not the cached copy edited on
	// page 4. Any row that differs in any of the ten fields becomes a new LinkSchedule, keyed by
	// the site name in column 0.
	ScheduleList list = getCustomizeLinkList( pageInfo );
	int totalRows = list.getRowCount();

	String site=null, date, startHr, startMin, startSec, amOrPm;
    String repeatInterval, delaySecond, propagationProc;
    Boolean stopOnError;
	Integer  repeatFreq;
	HashMap modifiedSites = new HashMap();

	LinkSchedule defLinkSchedule = setupBean.getDefaultLinkSchedule();
	ARScheduleBean defSchBean = defLinkSchedule.getSchedule();

	Locale locale =
	NLSUtil.getClientLocale ( pageInfo.getServletRequest() );

	
	for( int rowIdx=0;rowIdx<totalRows;rowIdx++ )
	{
		site = (String)list.getDataAt(rowIdx, 0);
		date = (String)list.getDataAt(rowIdx, 1);
		startHr = (String)list.getDataAt(rowIdx, 2);
		startMin = (String)list.getDataAt(rowIdx, 4);
		startSec = (String)list.getDataAt(rowIdx, 6);
		amOrPm = (String)list.getDataAt(rowIdx, 16);
		repeatInterval = (String)list.getDataAt(rowIdx, 9);
		repeatFreq = (Integer)list.getDataAt(rowIdx, 10);
		delaySecond = (String)list.getDataAt(rowIdx, 11);
		stopOnError = (Boolean)list.getDataAt(rowIdx, 12);
		propagationProc = (String)list.getDataAt(rowIdx, 13);

		// The comparison uses the default's equals method, so a null field in a row counts as a
		// difference. repeatFreq and stopOnError must be non-null, which
		// applyLinkScheduleUIChanges ensures. For example, a default repeat count of 1 against a
		// row value of 2 marks the row as modified.
		if( !( ( defSchBean.getStartDateSB().equals(date) ) &&
			( defSchBean.getStartHourSB().equals( startHr ) ) &&
			( defSchBean.getStartMinuteSB().equals( startMin ) ) &&
			( defSchBean.getStartSecondSB().equals( startSec ) ) &&
			( defSchBean.getStartAmPmSB().equals( amOrPm ) ) &&
			( defSchBean.getRepeatIntervalSB().equals( repeatInterval ) ) &&
			( (defSchBean.getRepeatCountSB()) == (repeatFreq.intValue()) ) &&
			( defLinkSchedule.getDelaySeconds().equals( delaySecond ) ) &&
			( defLinkSchedule.getPropagationProc().equals(propagationProc) ) &&
			( (defLinkSchedule.isStopOnError()) == (stopOnError.booleanValue()) ) ) )
		{
		
			LinkSchedule linkSch = new LinkSchedule(locale);
			ARScheduleBean schBean  = linkSch.getSchedule();
			
			try
			{
				// Setter failures are swallowed. The schedule keeps the values set before the
				// failing setter, and the remaining fields below are still applied.
				schBean.setStartDateSB(date);
				schBean.setStartHourSB(startHr);
				schBean.setStartMinuteSB(startMin);
				schBean.setStartAmPmSB(amOrPm);
				schBean.setRepeatIntervalSB(repeatInterval);
				schBean.setRepeatCountSB(repeatFreq);
				schBean.setStartSecondSB(startSec);
			}
			catch(Exception e) {}
						
			linkSch.setDelaySeconds(delaySecond); 
			linkSch.setPropagationProc(propagationProc);
			linkSch.setStopOnError(stopOnError);
			modifiedSites.put( site, linkSch );		
	
		}
    }
	return modifiedSites;
 }

 protected ScheduleList  getCustomizeLinkList( PageInfo pageInfo )
 {
	HttpServletRequest request = pageInfo.getServletRequest();
	MVSiteSetupBean  setupBean =          (MVSiteSetupBean)getBean( pageInfo );
    // The first call populates and caches a new list. An existing list is repopulated only when
    // the bean's reload flag is set, and the flag is then cleared.
    ScheduleList list = (ScheduleList)getCachedObject( pageInfo,
                "customizeLinkList" );

    if ( list == null )
    {
        list = new ScheduleList ( NLSUtil.getClientLocale
           (  pageInfo.getServletRequest() ) );
        MVSiteSetupCommandHandler.getInstance().populateCustomizeLinkList(setupBean,list);
    	setCachedObject (pageInfo, CUSTOMIZE_LIST_BEAN, list);
 	} // if list == null

    else if (setupBean.isReloadLinkScheduleList()) 
    {
	  MVSiteSetupCommandHandler.getInstance().populateCustomizeLinkList(setupBean,list);
      setupBean.setReloadLinkScheduleList(false);
   	} 
	return list;	
 }


}
