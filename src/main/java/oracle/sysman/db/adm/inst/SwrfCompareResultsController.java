package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.instance.swrf.CompareResults;

/**
 * This class represents the controller for the comparison results of the search
 * face of the Comparing period page. The comparison between 2 sets of periods are
 * shown on this page.
 */
public class SwrfCompareResultsController extends BaseController
{
	protected String getDefaultPage( PageInfo pageInfo )
	{
		return "/database/instance/swrf/compareResults";
	}

	protected String getReportPage( )
	{
		return "/database/instance/swrf/compareReport";
	}

	protected String getReplayReportPage( )
	{
		return "/database/instance/swrf/replayCompareReport";
	}

	protected Class getBeanClass( PageInfo pageInfo )
	{
		return CompareResults.class;
	}

	protected String getDefaultBeanName( PageInfo pageInfo )
	{
		return "defaultBean";
	}


	/**
	 * Do not create a new CompareResults Object if there is already one available in the session, else create
	 * a new one. 
	 */
	@Override
	protected void setRequestAttributes( PageInfo pageInfo )
	{
		super.setRequestAttributes(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		request.getSession( true );
		request.setAttribute( "DBMsgBundle", new BundleDataObject( NLSUtil.getBundle(DBMsg.class.getName(), request)));
		/*
		 * Use the bean in the session rather than initializing
		 * it again every time this page is refreshed.
		 */
		CompareResults bean = getCompareResultsBean( pageInfo );

		// pull off these variables last selected by the user
		String target = request.getParameter("target");
		String type = request.getParameter("type");

		// avoid nulls in the change periods link
		if( target == null || type == null){
			// Both values are cleared when either is missing, so the change-periods link never
			// carries one of target and type without the other.
			target = "";
			type = "";
		}

		// define the variables dependent on if it is a replay comparison report or not.
		String compareResultsBase;
		// The replay flag picks where the snapshot ids come from: the bean's own id getters for a
		// replay comparison, the first and second period details otherwise. The same choice is
		// made when building the report URLs and the save-to-file name, so all three must change
		// together.
		if ( bean.getReplayFlag() == true ) {
				compareResultsBase =
					request.getContextPath()+"/console/database/instance/swrfCompareResults?target="+encodeParam(bean.getTargetName())+
					"&type="+encodeParam(bean.getTargetType())+ 
					"&firstStartID="+bean.getFirstStartIdString()+
					"&firstEndID="+bean.getFirstEndIdString()+
					"&secondStartID="+bean.getSecondStartIdString()+
					"&secondEndID="+bean.getSecondEndIdString()+
					"&event=";
		} else {
			compareResultsBase = 
					request.getContextPath()+"/console/database/instance/swrfCompareResults?target="+encodeParam(bean.getTargetName())+
					"&type="+encodeParam(bean.getTargetType())+
					"&firstStartID="+bean.getFirstDetails().getStartIdString()+
					"&firstEndID="+bean.getFirstDetails().getEndIdString()+
					"&secondStartID="+bean.getSecondDetails().getStartIdString()+
					"&secondEndID="+bean.getSecondDetails().getEndIdString()+
					"&event=";
		}

		// help button
		Help.setHelpTopic( request, "oemdba_consens_snapshots_compare_timelines_results_page" );

		// link to switch the rate type
		request.setAttribute( "returnLink",
				compareResultsBase+"switchRateType");
		// destination of the view report link
		request.setAttribute( "reportLink",
				compareResultsBase+"viewReport");

		// destination of the change time period hyperlink
		request.setAttribute( "changePeriodsLink",
				request.getContextPath()+
				"/console/database/instance/swrfCompare?event=doLoad"+
				"&target="+encodeParam(target)+
				"&type="+encodeParam(type));
	}

	private static String encodeParam( String value )
	{
		try {
			// String.valueOf turns a null into the text "null" before encoding, so a missing
			// target name or type shows up as that literal text in the link instead of raising an
			// exception.
			return URLEncoder.encode( String.valueOf( value ), "UTF-8" );
		} catch( UnsupportedEncodingException e ) {
			// UTF-8 is always supported by the Java platform, so this branch is not expected to
			// run; it only satisfies the checked exception.
			throw new IllegalStateException( e.toString() );
		}
	}


	/**
	 * Get the title for this element.
	 *
	 * @param pageInfo The current page info
	 * @return the page's header text
	 */
	protected String getPageHeader( PageInfo pageInfo )
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
		return rb.getString("COMPARE_RESULTS");
	}


	/**
	 * Reuse the bean cached in the session if there is one, else get a new one.
	 */
	protected CompareResults getCompareResultsBean( PageInfo pageInfo )
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		request.getSession( true );
		// The session is created just before this, so a bean cached on an earlier request of the
		// same session is reused; a new one is built only on the first visit.
		CompareResults object = (CompareResults) getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
		if( object==null )
		{
			object = (CompareResults) getBean(pageInfo);
		}
		return object;
	}
	
	protected Object getNewBean( PageInfo pageInfo, String event )
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		CompareResults dbObject = null;
		try {
			// Get the start/end id for both periods
			String firstStart = request.getParameter( "firstStartID" );
			String firstEnd = request.getParameter( "firstEndID" );
			String secondStart = request.getParameter( "secondStartID" );
			String secondEnd = request.getParameter( "secondEndID" );

			// The id setters run after setBeanProperties, so explicit request ids override
			// whatever that call put on the bean.
			dbObject = (CompareResults)getBeanClass(pageInfo).newInstance();
			setBeanProperties( pageInfo, dbObject );

			// Each id is set only when its parameter is present; a non-numeric value throws
			// NumberFormatException, which the catch below logs, and the partly filled bean (or
			// null if construction itself failed) is still returned.
			if ( firstStart != null )
				dbObject.setFirstStartID( Integer.parseInt( firstStart ) );
			if ( firstEnd != null )
				dbObject.setFirstEndID( Integer.parseInt( firstEnd ) );
			if ( secondStart != null )
				dbObject.setSecondStartID( Integer.parseInt( secondStart ) );
			if ( secondEnd != null )
				dbObject.setSecondEndID( Integer.parseInt( secondEnd ) );
				
			// database and instance ids of both periods
			String firstDbID = request.getParameter("firstDbID");
			String firstInstanceID = request.getParameter("firstInstanceID");
			String secondDbID = request.getParameter("secondDbID");
			String secondInstanceID = request.getParameter("secondInstanceID");			
			// Database ids are parsed as long and instance ids as int, matching the setter types;
			// "12a" or an out-of-range value fails the whole bean setup as above.
			if ( firstDbID != null ) {
				dbObject.setFirstDbID( Long.parseLong( firstDbID ) );
			}

			if ( firstInstanceID != null ) {
				dbObject.setFirstInstanceID( Integer.parseInt( firstInstanceID ) );
			}

			if ( secondDbID != null ) {
				dbObject.setSecondDbID( Long.parseLong( secondDbID ) );
			}

			if ( secondInstanceID != null ) {
				dbObject.setSecondInstanceID( Integer.parseInt( secondInstanceID ) );
			}
			
			/*
			 *  without any database or instance ids use the plain init,
			 *  otherwise the one that takes the ids set above
			 */
			if(firstDbID == null && firstInstanceID == null &&
					secondDbID == null && secondInstanceID == null ){
				
				// query the snapshots to retrieve data via db cursor objects
				dbObject.init( getEMConnection( pageInfo ) );

			} else {
				
				// use the code with the special object attribute signatures
				dbObject.init( getEMConnection( pageInfo ), false);
			}
				
		} catch( Exception e ) {
			// Errors are only logged here, so callers can receive a bean that was never
			// initialized, or null.
			s_log.error( e, e );
		}
		return dbObject;
	}


	/**
	 * Handle specific events with in this page.
	 * 
	 * @param event    The event to handle
	 * @param pageInfo  The current page info
	 * @return the name the jsp page for the next page to go to
	 */
	protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
	{
		pageInfo.getServletRequest();
		String dest = getDefaultPage(pageInfo);

		// handle events ------------------------------------------------
		if( event == null || event.equals("") )
		{
			return dest; // just reload
		}

		else if( event.equals( "switchRateType" ) )
		{
			onSubmitForm( pageInfo );

			return getDefaultPage(pageInfo);
		}

		// handle the view report button
		else if( event.equals( "viewReport" ) )
		{
			return onCreateReport( pageInfo );
		}

		// handle the view replay report button
		else if( event.equals( "viewReplayReport" ) )
		{
			// The bean is reset before a replay report so a cached bean from a normal comparison
			// is not reused with the wrong flag and period ids.
			resetBean( pageInfo );
			return onCreateReport( pageInfo, true );
		}

		// refresh button
		else if( event.equals( "refresh" ) )
		{
			return onProcessRefresh( pageInfo );
		}

		// event not handled here
		return getDefaultPage(pageInfo);
	}


	/**
	 * Just handle the report creation.
	 */
	protected String onCreateReport( PageInfo pageInfo )
		throws ServletException
	{
		return onCreateReport(pageInfo, false);
	}


	/**
	 * Just handle the report creation.
	 */
	protected String onCreateReport( PageInfo pageInfo, boolean isReplay )
		throws ServletException
	{
		CompareResults bean = getCompareResultsBean( pageInfo );
		
		// The report is generated only once per bean; later view requests go straight to the
		// report page until the bean is replaced or reset.
		if ( bean.isAwrDiffReportInitialized() == false ) 
		{
			if ( isReplay == true ) {
				// it is used to set the job type name for the replay comparison report type.
				bean.setReplayFlag(); 
			}

        	HttpServletRequest request = pageInfo.getServletRequest();
        	ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
        	
        	// The report is built on a separate thread watched by a process bean, so the request
        	// returns at once and the progress page polls for completion.
        	SimpleProcessBean processBean = new SimpleProcessBean( NLSUtil.getClientLocale(request), new CreateReportThread() );
        	processBean.setEMConnection( getEMConnection( pageInfo ) );
		
        	// calculate destination string with target_name and type prepended.
        	String compareResultsBase;
        	
        	if ( isReplay == true ) {

        		compareResultsBase =
        			request.getContextPath()+"/console/database/instance/swrfCompareResults?target="+encodeParam(bean.getTargetName()) +
        			"&type="+encodeParam(bean.getTargetType())+ "&firstStartID="+bean.getFirstStartIdString()+
        			"&firstEndID="+bean.getFirstEndIdString()+
        			"&secondStartID="+bean.getSecondStartIdString()+
        			"&secondEndID="+bean.getSecondEndIdString()+"&event=";
        	} else {
        		compareResultsBase = request.getContextPath()+"/console/database/instance/swrfCompareResults?target="+encodeParam(bean.getTargetName())+
        			"&type="+encodeParam(bean.getTargetType())+
        			"&firstStartID="+bean.getFirstDetails().getStartIdString()+
        			"&firstEndID="+bean.getFirstDetails().getEndIdString()+
        			"&secondStartID="+bean.getSecondDetails().getStartIdString()+
        			"&secondEndID="+bean.getSecondDetails().getEndIdString()+
        			"&event=";
        	}
			
        	// the replay report pages are shown without navigation
        	if ( isReplay == true ) {
        		// Replay pages pass _em.noNav=true on every outcome URL so error, success and
        		// cancel all stay without navigation.
        		processBean.setErrorURL( compareResultsBase+"doLoad&_em.noNav=true" );
        		processBean.setSuccessURL( compareResultsBase+"viewReport&_em.noNav=true" );
        		processBean.setCancelURL( compareResultsBase+"doLoad&_em.noNav=true");
        	} else {
        		processBean.setErrorURL( compareResultsBase+"doLoad");
        		processBean.setSuccessURL( compareResultsBase+"viewReport");
        		processBean.setCancelURL( compareResultsBase+"doLoad");
        	}
			// Null success message and instruction text leave those parts of the progress page
			// empty.
			processBean.setSuccessMsg(null);
			processBean.setTitle(rb.getString("VIEW_REPORT"));
			processBean.setInstructionText(null);
			processBean.setControllerDest("/console/database/instance/swrfCompareResults");
			processBean.addStep( rb.getString("CREATING_REPORT") );

			// The process bean carries the compare bean so CreateReportThread can reach it through
			// getBean.
			processBean.setBean(bean);

			/*
			 * Pop up a process bean that monitors the
			 * report thread.  The return is the forwarding
			 * request to handle the process bean.
			 */
			if ( isReplay == true ) {
				return startProcessing( pageInfo, processBean, true );
			} else {
				return startProcessing( pageInfo, processBean );
			}
		} 
		
		// Reached only when the report already exists; the stored replay flag, not the current
		// event, decides which page renders it.
		if ( bean.getReplayFlag() ) {
			return getReplayReportPage();		
		} else {
			return getReportPage();
		}

	}
	
	/**
	 * The thread that will produce the AWR diff report. 
	 *   
	 */
	private class CreateReportThread extends SimpleProcessThread
	{

		protected String doRun(  )
		{
			CompareResults bean = (CompareResults)getBean();		
		
			// Runs on the worker thread; its return value is handed back to the process framework
			// as the result of the step.
			return bean.initAwrDiffReport();
		}
	} /* end inner class CreateReportThread */
	

	/**
	 * We override handle request just to handle the Save To File
	 * operation.
	 */
	@Override
	public PageForward handleRequest(
			String path,
            Map inputGetMap,
            Map inputPostMap,
            ServletContext application,
            HttpServletRequest request,
            HttpServletResponse response)
	throws
	IOException,
	ServletException
	{
		String event = request.getParameter("event");

		// saveToFile is intercepted before the normal event dispatch, so it never reaches onEvent
		// and writes the report straight to the response.
		if(event != null && event.equals("saveToFile") )
		{
			return handleSaveToFile(path, inputGetMap, inputPostMap,
			application, request, response);
		}
		return super.handleRequest(path, inputGetMap, inputPostMap,
		application, request, response);
	}



	/**
	 * Save the AWR diff report to a file.
	 */
	private PageForward handleSaveToFile(String path, Map inputGetMap,
			Map inputPostMap,
			ServletContext application,
			HttpServletRequest request,
			HttpServletResponse response)
	{
		PageInfo pageInfo = new PageInfo(path, inputGetMap,
				inputPostMap, application, request, response);

		String fname;

		CompareResults bean = getCompareResultsBean( pageInfo );

		if ( bean.getReplayFlag() ) {

			// Example: first period ids 10 to 12 and second 20 to 25 give
			// awr_diff_10_12_20_25.html.
			fname = "awr_diff_"+bean.getFirstStartIdString()+"_"+bean.getFirstEndIdString()+"_"+
				bean.getSecondStartIdString()+"_"+bean.getSecondEndIdString()+".html";
		} else {

			fname = "awr_diff_"+bean.getFirstDetails().getStartIdString()+"_"+bean.getFirstDetails().getEndIdString()+"_"+
				bean.getSecondDetails().getStartIdString()+"_"+bean.getSecondDetails().getEndIdString()+".html";
		}
		// The report text comes from the session bean, so saving before the report was generated
		// writes whatever getAwrDiffReport holds at that point.
		return super.handleSaveToFileHelper(fname, bean.getAwrDiffReport(), path, inputGetMap,
				inputPostMap, application, request, response);
	}

	/**
	 * Get the navigator path for this element.
	 *
	 * @param pageInfo The current page info
	 * @return the parent path
	 */
	public Link[] getNavigatorPath( PageInfo pageInfo )
	{

		HttpServletRequest request = pageInfo.getServletRequest();
		Vector links = new Vector();
		// This uses the request locale directly, whereas the page header goes through NLSUtil, so
		// the two titles may resolve their bundles differently.
		ResourceBundle rb = ResourceBundle.getBundle( DBMsg.class.getName(), request.getLocale() );

		// Breadcrumbs run target links, then the workload repository page, then this page's
		// plain-text title last.
		DBMonitoringLinkFactory.addTargetLinks( pageInfo, links, 3 );
		DBMonitoringLinkFactory.addWorkloadRepositoryPage( pageInfo, links);
		DBMonitoringLinkFactory.addPlainTextLink( pageInfo, links, rb.getString("COMPARE_RESULTS") );
		Link[] path = new Link[ links.size() ];
		links.copyInto( path );
		return path;
	}

    private static Log4jLogger s_log =
           Log4jLogger.getInstance( "em.db.adm.inst.swrf" );

}
