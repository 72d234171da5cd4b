package oracle.sysman.db.adm.osm;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.inst.ChangeStateController;
import oracle.sysman.db.rsc.inst.ChangeStateMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.changeState.ChangeStateObject;
import oracle.sysman.emo.adm.osm.OsmChangeStateObject;
import oracle.sysman.emo.adm.osm.OsmConst;
import oracle.sysman.emo.adm.osm.OsmUtil;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmUtil;

/**
 * This is the Controller class for Asm Change State Page, it extends the DB Change State controller
 */
public class OsmChangeStateController extends ChangeStateController implements OsmConst
{  
    /**
     * Constant for use as cached object key
     */
    public static final String DB_TARGET_NAME = "dbTargetName";

    /** {@inheritDoc} */
    @Override
    protected String handleChangeDBState(PageInfo pageInfo) throws ServletException, IOException
    {
    	HttpServletRequest request = pageInfo.getServletRequest();
        String dbTarget = request.getParameter("dbTarget");

        // The database target is cached only when given, so an earlier value stays until resetBean
        // removes it.
        if (dbTarget != null)
            setCachedObject(pageInfo, DB_TARGET_NAME, dbTarget);    
        
        return getCredentialsPage(pageInfo);
      }

    /**
     * Get status of bean and invoke appropriate forward
     * 
     * @return forward
     */
    @Override
    public String handleRefresh(PageInfo pageInfo)
            throws ServletException, IOException
    {
    	super.handleRefresh(pageInfo);
    	
    	// get the bean
    	ChangeStateObject changeStateObject = (OsmChangeStateObject)getBean(pageInfo);

    	// if bean is not set or the job is in progress, redirect to processing page
    	if(changeStateObject == null || !changeStateObject.processingDone())      
    		return getProcessingPage(pageInfo);

    	// forward to homepage with result message
    	String msgType = null;
    	if(changeStateObject.isError())
    	{
    		// recovery - when trying to open/start/mount but, DB failed to start
    		if(!changeStateObject.isSYSOPER() && (changeStateObject.toStart() || changeStateObject.toMount() || changeStateObject.toOpen()))
    			msgType = "CS_RECOVERY";
    		else
    			msgType = "CS_ERROR";
    	}
    	else
    	{ // Success
    		if(changeStateObject.isSYSOPER())
    			msgType = "CS_SYSOPER_SUCCESS";
    		else if(!changeStateObject.isToSameState())
    			msgType = "CS_ASM_SUCCESS";
    		else if(changeStateObject.isRestartDBWithInitParameters() || changeStateObject.isRestartDB())
    			msgType = "CS_RESTART_ASM_SUCCESS";
    		else
    			msgType = "CS_SUCCESS";
    	}

    	// The forward is set on pageInfo and null is returned, so the framework follows the
    	// redirect rather than a page name.
    	PageForward fwd = new PageForward(getAsmHomeUrlWithResults(pageInfo, msgType), true);
    	setPageForward(pageInfo, fwd);
    	// indicate success 
    	return null;
    }

    /**
     * Return the next page to visit
     *
     * @param pageInfo
     * @param changeStateObject
     * @return the next page
     */
    @Override
    protected String getHandleSpecifyOperationsReturnPage(PageInfo pageInfo, ChangeStateObject changeStateObject)
    {
    	OsmChangeStateObject obj = getOsmChangeStateObject(pageInfo);
    	// For osm 12.1 and later, the confirmation page is displayed
        if(obj.isUseHA()) 
    	{
    		// The target state and message must be set before the confirmation page is returned,
    		// because that page reads both from the bean and the cache.
    		setStateAndConfirmMsg(pageInfo);
    		return getConfirmationPage(pageInfo);
    	}
    	else
    	{
    		return super.getHandleSpecifyOperationsReturnPage(pageInfo, changeStateObject);
    	}
    }

    /**
     * Handle the change state command
     *
     * @return the page to visit next (error page if failure)
     */
    @Override
    protected String handleDoCommand(PageInfo pageInfo) 
    {       
    	// save request parameters
       	saveRequestData(pageInfo);

      	// An empty table is passed so the EMD URL is set up without extra parameters before the
      	// job is submitted.
      	setEMDUrl(pageInfo, new Hashtable());

      	// Job submission
    	OsmChangeStateObject object = getOsmChangeStateObject(pageInfo);

    	//Submit job only if it's not already processed
    	if(!object.processingDone())
    	{ 
    		// The current status is recorded as the from-state before the job starts, so the home
    		// page URL can report the transition once processing ends.
    		object.setFromState(object.getCurrentStatus()); 
    		object.handleChangeState();       	
    	}       	            	    

    	// forward to Processing page
    	return getProcessingPage(pageInfo);      		
    }

    /**
     * Get navigator path for the Asm Change State page
     * 
     * @param pageInfo
     * @return Link[]
     */
    @Override
    public Link[] getNavigatorPath(PageInfo pageInfo) 
    {				   		   
		ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(),
				                                 NLSUtil.getClientLocale(pageInfo.getServletRequest()));
    	Vector<Link> links = new Vector<Link>();
    	
    	DBObjectLinkFactory.addTabsInfo(pageInfo, links);
    	
    	OsmChangeStateObject obj = (OsmChangeStateObject)getBean(pageInfo);
    	// With no bean in the session no path is built, and null is returned instead of a partial
    	// breadcrumb.
    	if (obj == null)
    	    return null;
    	String dbTarget = (String)getCachedObject(pageInfo, DB_TARGET_NAME);
    	// When opened from a database page, the path leads through that database and its ASM
    	// links; otherwise a single link back to the ASM home page is built from the bean.
    	if (dbTarget != null)
    	{
    		//set db instance target dropdown on the navigation path
    		Link tmplink = new Link();
    		String pageHeader = getPageHeader(pageInfo);
    		tmplink.setName(pageHeader);
    		tmplink.setText(pageHeader);

    		// add links for asm home page and the passed in database.
    		OsmLinkFactory.addDBTargetLinks(pageInfo, tmplink, links, dbTarget);
    		OsmLinkFactory.addOSMDBTargetLinks(pageInfo, tmplink, links, dbTarget, true);
    	}
    	else
    	{
    		String targetName = obj.getTargetName();
    		String targetType = obj.getTargetType();
        	Hashtable<String,String> params = new Hashtable<String,String>();
        	params.put("target", targetName);
        	params.put("type",targetType);
        	params.put("event","doLoad");
    		params.put("fromAsm","true");
        	String url = URLUtil.getURL(pageInfo.getServletRequest().getContextPath()+"/faces/db-asm-home", params);
    		Link tmplink = new Link();
    		tmplink.setName("osm");
    		tmplink.setText(rb.getString("OSM")+ ": " + targetName);
    		tmplink.setDestination(url);
    		links.addElement(tmplink);
     	}
    	
    	// The page header is always the last entry, after either branch has added its links.
    	Link tmplink = new Link();
    	String pageHeader = getPageHeader(pageInfo);
    	tmplink.setName(pageHeader);
    	tmplink.setText(pageHeader);

    	links.addElement(tmplink);
    	Link[] path = new Link[links.size()];
    	links.copyInto(path);
    	return path;    
    }	


      
    /**
     * Return the ASM change state bean
     */  
    @Override
    protected ChangeStateObject getChangeStateObject(PageInfo pageInfo)
    {
    	return getOsmChangeStateObject(pageInfo); 
    }




    /**
     * Get ChangeState bean
     * @param pageInfo
     */
    private OsmChangeStateObject getOsmChangeStateObject(PageInfo pageInfo)
    {      
    	OsmChangeStateObject osmObj = null;
    	HttpServletRequest request = pageInfo.getServletRequest();
    	
    	HttpSession session = request.getSession(true);
    	
    	 // find the ASM change state bean from session
    	ChangeStateObject obj = (ChangeStateObject)session.getAttribute("dbChangeStateObject");
      
    	String targetName = request.getParameter("target");
    	String targetType = request.getParameter("type");

    	// The bean is rebuilt when none is in the session, when both target and type are given and
    	// either differs from the cached bean, or when the cached bean is not an
    	// OsmChangeStateObject; by operator precedence the instanceof test stands on its own, so a
    	// database bean left in the session is always replaced here.
    	if(obj == null || ( targetName != null && targetType != null) && ((!obj.getTargetName().equals(targetName )) || (!obj.getTargetType().equals(targetType))) || !(obj instanceof OsmChangeStateObject))
    	{
    		// if any of the target parameters changed, then create the bean again.

    		osmObj = new OsmChangeStateObject();
    		osmObj.setTargetName(targetName);
    		osmObj.setTargetType(targetType);

    		osmObj.setLocale(NLSUtil.getClientLocale(request));
    		osmObj.setIsOsmInstance(true);
    		// A SQLException from any repository lookup is swallowed, leaving the later fields
    		// unset and HA handling off; the bean is still stored and returned, so callers must tolerate a missing
    		// version or status.
    		try
    		{
    			EMConnection repConnection = ClusterAsmUtil.getRepositoryConnection(pageInfo);
				osmObj.setOsmVersion(OsmUtil.getAsmTargetVersion(repConnection, targetName));
				// HA handling, including the confirmation page, is switched on only for ASM
				// version 12.1 or later; for example "11.2" compares below and keeps the inherited
				// flow.
				osmObj.setUseHA(VersionUtil.compareVersion(osmObj.getOsmVersion(), "12.1") >= 0);
    			osmObj.setCurrStatusInRepository(String.valueOf(ClusterAsmUtil.getCurrentStatus(repConnection, osmObj.getTargetName())));
    			osmObj.setIsSIASM(ClusterAsmUtil.isSIASM(repConnection, osmObj.getTargetName()));
    			osmObj.setTargetOS(ClusterAsmUtil.getTargetOS(repConnection, osmObj.getTargetName(), osmObj.getTargetType()));
    			osmObj.setNodeName(ClusterAsmUtil.getNodeName(repConnection, osmObj.getTargetName()));
    		}
    		catch(SQLException ignore)
    		{
    			osmObj.setUseHA(false);
    		}
    		osmObj.setDefaultControllerURL(request.getContextPath() + "/console/database/osm/osmChangeState");

    		// set the ASM bean in session.
    		session.setAttribute( "dbChangeStateObject", osmObj);
    		// The same bean is stored under both session keys, so pages reading "mainEmoBean" see
    		// the ASM bean rather than a database one.
    		session.setAttribute( "mainEmoBean", osmObj);
    		request.setAttribute("dbChangeStateObject", osmObj);
    	}
    	else
    	{    
    		osmObj = (OsmChangeStateObject)obj;
    	}
    	//cancel url is passed in the request only when the change state is launched
    	if(isStartChangeState(request.getParameter("event")))
    		osmObj.setCancelUrl((String)session.getAttribute("cancelURL"));

    	return osmObj;

    }  

    /** {@inheritDoc} */
    @Override
    protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache)
    {
        try
        {
            // each time we do the view page, we have to make sure we get the latest page segment beans, we get the
            // PageSegment web app contexts if they exist, if not, maybe the config file is wrong
        	String event = request.getParameter("event");
    		// On launch the old credential beans and the cached bean are dropped, so a new change
    		// state never reuses a previous target's data.
    		if(isStartChangeState(event))
    		{    			
    			HttpSession session = request.getSession();
    			removeCredsBeans(request);
    			session.removeAttribute("dbChangeStateObject");
    		}

        	PageSegmentContext[] pscs = getPageSegmentContexts(request);
            // Without page segment contexts there is nothing to fill, so the method returns early.
            if (pscs == null)
            {
                return;
            }
            ChangeStateObject obj = (ChangeStateObject)request.getSession().getAttribute("dbChangeStateObject");
            // A fresh bean is used here only for building credential beans; it is not stored in
            // the session.
            if (obj == null || !(obj instanceof OsmChangeStateObject))
            	obj = new OsmChangeStateObject();
            for(int i = 0; i < pscs.length; i++)
            {
                String name = pscs[i].getPageSegmentInstanceName();

                if ("changeStateHostCreds".equals(name))
                {
                    pscs[i].setPageSegmentBean(obj.getHostCredsBean(request));
                }
                else if ("changeStateDbCreds".equals(name))
                {
                    pscs[i].setPageSegmentBean(obj.getDbCredsBean(request));
                }
            }
        }
        catch (EMCredentialException ex)
        {
        	// A credential failure is only logged at debug level and leaves the remaining segments
        	// unfilled.
        	m_logger.debug("OsmChangeStateController:populatePageSegmentBeans:",ex);
        }
    }

    /**
     * Set Request Attributes
     * 
     */
    @Override
    protected void setRequestAttributes(PageInfo pageInfo)
    {
    	super.setRequestAttributes(pageInfo);
    	
    	HttpServletRequest request = pageInfo.getServletRequest();
    	
		//Adding ASM messages bundle in request
		request.setAttribute("OsmChangeStateMsgBundle", new BundleDataObject(NLSUtil.getBundle(OsmObjectMsg.class.getName(), request)));
    	
    	 // add the bean as a request attribute
		request.setAttribute("dbChangeStateObject", getChangeStateObject(pageInfo) );

		String targetName = request.getParameter( "target");
		String targetType = request.getParameter( "type" );

		Hashtable<String,String> params = new Hashtable<String,String>(3);
		params.put( "target", targetName);
		params.put( "type",  targetType );
		params.put( "event", "complete");

		request.setAttribute("completedUrl", URLUtil.getURL( pageInfo.getServletRequest().getContextPath()+"/console/database/osm/osmChangeState", params));

		//Set progress description in the request
		ChangeStateObject changeStateObject = (ChangeStateObject)getBean(pageInfo);
		if(changeStateObject != null)
			request.setAttribute("progressDescription", changeStateObject.getProgressDescription());

                String pageName = pageInfo.getFileName();
		
	    String defaultControllerPath = request.getContextPath() + "/console/database/osm/osmChangeState";
        String pageControllerURL = URLUtil.getURL(defaultControllerPath, pageInfo.getProperties());
		
        if("/database/osm/osmConfirmation".equals(pageName))
        {
        	request.setAttribute("confirmationIcon", request.getContextPath() + "/images/confirmation.gif" );
        	request.setAttribute("confirmMsg", (String) getCachedObject(pageInfo, "confirmMsg"));
        	request.setAttribute("optionChoice", "osmChangeState");
        	// Show SQL should be false by default for ASM.
            request.setAttribute("showSQL", "false");

            // advanced options are not available for ASM			
            request.setAttribute("advancedOptionsAvailable", "false");
            
            request.setAttribute("commandURL", pageControllerURL);
    		request.setAttribute("backURL", pageControllerURL);
            //Adding ASM object messages bundle in request
        	request.setAttribute("OsmObjectBundle", new BundleDataObject(NLSUtil.getBundle(OsmObjectMsg.class.getName(), request)));
        }
    }

    /** {@inheritDoc} */
    @Override
    public String getProgressPage(PageInfo pageInfo)
    {
    	// The parent is still called for its side effects, but its page name is replaced by the
    	// ASM page.
    	super.getProgressPage(pageInfo);
    	// return ASM Progress Page
    	return "/database/osm/osmProgress";
    }

    /** {@inheritDoc} */
    @Override
    public String getProcessingPage(PageInfo pageInfo)
    {
    	// As with the progress page, the parent runs first and its result is replaced by the ASM
    	// page.
    	super.getProcessingPage(pageInfo);
    	// return ASM Processing Page
    	return "/database/osm/osmProcessing";
    }


   /**
    * Set up the change state results and point the view details link to the ASM change state controller
    */
    public static void setupRequestToViewChangeStateResults(
    						PageInfo pageInfo, String targetName, String targetType)
    {
     	ChangeStateController.setupRequestToViewChangeStateResults(pageInfo, targetName, targetType);

     	HttpServletRequest request = pageInfo.getServletRequest();
    	ResourceBundle rb = ResourceBundle.getBundle(
                ChangeStateMsg.class.getName(), NLSUtil.getClientLocale(request));
    	Hashtable errUrls = (Hashtable)request.getAttribute("msgUrls");
    	// The view-details link is rewritten only when message URLs exist and that entry is
    	// non-empty, so it points to this ASM controller instead of the database one.
    	if ( errUrls != null && errUrls.isEmpty() == false){
    		String url = (String)errUrls.get(rb.getString("VIEW_DETAILS"));
    		if(url != null && url.length() > 0)
    		{
    			HashMap<String,String> parameter = new HashMap<String,String>();
    			parameter.put("target", targetName);
    			parameter.put("type",targetType);
    			parameter.put("event", "viewLastResults");
    			url = URLUtil.getURL(request.getContextPath()+"/console/database/osm/osmChangeState", parameter);
    		}
    		if(url != null)
    			errUrls.put(rb.getString("VIEW_DETAILS"), url );
    		request.setAttribute("msgUrls", errUrls);
    	}
    }


    /**
     * 
     * {@inheritDoc} 
     * 
     */
    @Override
    public String getViewLastResultsPage(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        OsmChangeStateObject obj = (OsmChangeStateObject)getBean(pageInfo);
        if(obj != null)
        {
        	String result = obj.getResult();
        	// Check if error with ORA-15100 error code.
        	if(result != null && result.length() > 0 && result.indexOf("ORA-15100") != -1)
        	{
        		// Set the messageType, different message type required in case of WARN and INFO
        		if(result.indexOf("ERROR") != -1)
        			request.setAttribute("missingDiskGroupMsgType", "warn"); 
        		else
        			request.setAttribute("missingDiskGroupMsgType", "info");
        		
        		Hashtable<String, String> msgBox = new Hashtable<String, String>();
        		ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), NLSUtil.getClientLocale(request));
        		msgBox.put("titleText", rb.getString("MISSING_DISK_GROUP_TITLE"));
        		msgBox.put("mainText", rb.getString("MISSING_DISK_GROUP_MESSAGE"));
        		request.setAttribute("missingDiskGroup", msgBox);
        	}
        }
	      
    	return super.getViewLastResultsPage(pageInfo);
    }
    	
	@Override
	protected void resetBean(PageInfo pageInfo) 
	{
		super.resetBean(pageInfo);
		// The cached database target is removed with the bean, so a new run does not keep the
		// previous breadcrumb.
		removeCachedObject(pageInfo, DB_TARGET_NAME);
	}

    /**
     * Builds the URL of the ASM home page, passing target, type, source, msgType
     * and the from/to states of the change state operation.
     * 
     * @param pageInfo
     * @param msgType
     */
	private String getAsmHomeUrlWithResults(PageInfo pageInfo, String msgType) {
		OsmChangeStateObject object = 
			(OsmChangeStateObject)getBean(pageInfo);
		Map properties = pageInfo.getProperties();
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("target", 
			(String)properties.get("target"));
		parameters.put("type", 
			(String)properties.get("type"));
		parameters.put("source", "changeState");
		parameters.put("msgType", 
			msgType);
		String fromState = object.getFromState();
		// From and to states are added only when non-empty, so the home page receives no blank
		// parameters.
		if (fromState != null && fromState.length() > 0) {
			parameters.put("fromState", 
				fromState);
		}
		String toState = object.getToStateStr();
		if (toState != null && toState.length() > 0) {
			parameters.put("toState", 
				toState);
		}
		return URLUtil.getURL(pageInfo.getServletRequest().getContextPath() + 
				"/faces/db-asm-home", parameters);
	}
	
	public String getConfirmationPage(PageInfo pageInfo)
	{
		return "/database/osm/osmConfirmation";
	}

    protected boolean saveRequestData(PageInfo pageInfo)
    {    	    	
    	HttpServletRequest request = pageInfo.getServletRequest();
    	String pageName   = request.getParameter("pageName");
    	OsmChangeStateObject object = getOsmChangeStateObject(pageInfo);

    	if("/database/osm/osmConfirmation".equals(pageName))   
    	{
    		// Only the options matching the chosen target state are read; a stop reads force and
    		// shutdown mode, a start reads startup mode, a mount reads mount mode.
    		if(object.getToStopState() ) 
    		{
    			String forceOption = request.getParameter("forceOption");
    			// Force is set only by the value "on" in any case; a missing checkbox clears it,
    			// which overrides the force set in setStateAndConfirmMsg.
    			object.setForce(forceOption != null &&"on".equalsIgnoreCase(forceOption) ? true : false);
    			String shutdownMode = request.getParameter("shutdownMode");
    			if (shutdownMode != null) {
    				object.setShutdownMode(shutdownMode);
    			}
    		}
    		else if(object.getToStartState() ) 
    		{
        		String startupMode = request.getParameter("startupMode");
        		if(startupMode != null)
        			object.setStartupMode(startupMode);
    		}
    		else if(object.getToMountState() ) 
    		{
    			String mountMode = request.getParameter("mountMode");
    			if(mountMode != null)
    				object.setMountMode(mountMode);
    		}
    	}
    	
    	// This always returns true; no input here causes a failure result.
    	return true;
    }
    
    /**
     * Set confirmationMessage for asm instance target
     *
     */
    private void setStateAndConfirmMsg(PageInfo pageInfo)
    {
        OsmChangeStateObject obj = getOsmChangeStateObject(pageInfo);
        String confirmMsg = null;
        ResourceBundle osmRb = ResourceBundle.getBundle(
                OsmObjectMsg.class.getName(),
                NLSUtil.getClientLocale(pageInfo.getServletRequest()));
        // A shut-down instance is always proposed for start in OPEN mode, so the confirmation page
        // never offers a choice of target state.
        if(obj.isShutdownState()){
            obj.setToState("start");
            obj.setStartupMode("OPEN");
            confirmMsg = osmRb.getString("STARTUP_CONFIRM_MSG");
        }else{
            int status = 0;
            try {
                // A missing or non-numeric repository status falls back to 0, which is treated as
                // "not open" and leads to a mount request rather than a shutdown.
                status = Integer.parseInt(obj.getCurrStatusInRepository());
            } catch (Exception e) {}
            // Status 1 alone leads to a NORMAL shutdown with force set; any other value proposes a
            // mount in MOUNT mode.
            if (status != 1) {
                obj.setToState("mount");
                obj.setMountMode("MOUNT");
                confirmMsg = osmRb.getString("STARTUP_MOUNT_CONFIRM_MSG");
            }else{
                obj.setToState("shutdown");
                obj.setShutdownMode("NORMAL");
                obj.setForce(true);
                confirmMsg = osmRb.getString("SHUTDOWN_CONFIRM_MSG");
            }        	    
        }
        // The message is cached so setRequestAttributes can show it when the confirmation page is
        // rendered on a later request.
        setCachedObject(pageInfo, "confirmMsg", confirmMsg);      
    }
	
}
