/*
 * Drives the pages that change the running state of a cluster database's instances and run omotion
 * (relocation) jobs, from credential entry through status, confirmation, background processing and
 * result. onEvent reads the event and dispatches to a handler, and each handler reaches a
 * per-session RacState bean through getStateBean; getBean builds that bean once from repository
 * data and caches it. Long work runs in a RacStateProcessBean registered in the process table
 * under its id. The processing page polls with refresh and finishes with endProcess, which removes
 * the process, records a message in RacState and forwards to the status, relocation or node-edit
 * page. Messages travel between requests inside RacState, and getStatusNoLoad hands them to the
 * page and then clears them.
 */
package oracle.sysman.db.rac;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.rac.homepg.InstanceType;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.DatabaseNServerPools;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.SrvctlDatabaseInfo;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.inst.ChangeStateMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.rsc.rac.RacServicesMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.rac.state.RacState;
import oracle.sysman.emo.rac.state.RacStateProcessBean;
import oracle.sysman.emo.util.DBStateResult;
import oracle.sysman.emo.util.DBVerify;

/**
 * Relies on inherited helpers for the credential page, form saving, paging, object caching, page
 * forwards and the process table used by every handler below.
 */
public class RacStateController extends RacBaseController {
    /**
     * Common message bundle, reloaded for the request locale on each setRequestAttributes call.
     */
    private ResourceBundle m_comMsgBundle;

    /**
     * Services bundle, also set in setRequestAttributes; getAndCheckSelectedInsts reads its
     * SELECT_INSTANCE text, so that method depends on setRequestAttributes having run earlier.
     */
    private ResourceBundle m_servMsgBundle;

    /**
     * Appended to the context path by getControllerURI and passed to loadCredsPage as the target
     * of the credential pages.
     */
    public static final String RacStateControllerPath = "/console/rac/racState";

    /**
     * Request attribute key that holds the current page code as a Short; setPageTitle writes it,
     * and getPageHeader and getNavigatorPath read it back.
     */
    protected static final String PAGE_TITLE_KEY = "RacState.Title";

    /**
     * Page codes stored under PAGE_TITLE_KEY; LOGIN_PAGE (0) is also the value used when no code
     * was set, and PROGRESS_PAGE makes getNavigatorPath return no path.
     */
    protected static final short LOGIN_PAGE = 0;

    protected static final short STATUS_PAGE = 1;

    protected static final short STARTUP_PAGE = 2;

    protected static final short SHUTDOWN_PAGE = 3;

    protected static final short CONFIRM_PAGE = 4;

    protected static final short PROGRESS_PAGE = 5;

    /**
     * Event that onEvent sends straight to onLoadStatus, which applies the instance view choice
     * below for big clusters before reloading status.
     */
    private static final String INSTANCE_VIEW_REQ_EVENT =
    "requestInstanceViewOption";

    /**
     * Request parameter carrying the chosen InstanceType; renderInstancePageByType keeps NORMAL
     * when it is missing or cannot be converted.
     */
    private static final String INSTANCE_TYPE_SELECT_CHOICE = 
    "instanceTypeSelectedChoice";
    
    private static Log4jLogger s_log = Log4jLogger.getLogger("db.rac");

    /**
     * Shows the credential page for a state change; submitting it raises loadStatus and cancelling
     * raises loginCancel. Outside embedded DB Console mode the single-instance link stays hidden
     * and its URL null.
     */
    @Override
    public String getDefaultPage(PageInfo pageInfo) {

        HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request, "rac_cs_change_status_credentials_page");
        setPageTitle(pageInfo, LOGIN_PAGE);

        // in DB Console mode, link to the single instance change state page of the repository database
        String singleInstURL = null;
        boolean showSingleInstURL = false;
        // The repository database name comes from the emdRepDBName configuration property, and the
        // link opens that database's single-instance change-state page with isRepDown=true.
        if (EMServletUtil.isEmbeddedDBConsoleMode()) {
            ConfigManager mgr = ConfigManager.getInstance(pageInfo.getServletContext());
            String repDBName = mgr.getProperty("oracle.sysman.eml.mntr.emdRepDBName");
            singleInstURL = request.getContextPath() + "/console/database/instance/changeState?event=changeState&target=" + repDBName + "&type=oracle_database&isRepDown=true";
            showSingleInstURL = true;
        }

        ResourceBundle msgBundle = ResourceBundle.getBundle(RacCommonMsg.class.getName(), pageInfo.getServletRequest().getLocale());

	return super.loadCredsPage(pageInfo, RacStateControllerPath, msgBundle.getString("SPECIFY_CREDENTIALS_HEADER"), msgBundle.getString("SPECIFY_CREDENTIALS_DESC"), "loginCancel", "loadStatus", showSingleInstURL, singleInstURL, false);
    }

    /**
     * Relocation variant of the credential page: the submit event is showOmotion instead of
     * loadStatus, and the attributes set after loadCredsPage returns replace the description and
     * add the isRacOne and omotion markers that setRequestAttributes checks.
     */
    public String getDefaultOmotionCredsPage(PageInfo pageInfo) {

	HttpServletRequest request = pageInfo.getServletRequest();
	Help.setHelpTopic(request, "rac_one_omotion_credentials_page");
	setPageTitle(pageInfo, LOGIN_PAGE);

	ResourceBundle msgBundle = ResourceBundle.getBundle(RacCommonMsg.class.getName(), pageInfo.getServletRequest().getLocale());

	String returnPage = super.loadCredsPage(pageInfo, RacStateControllerPath, msgBundle.getString("SPECIFY_CLUSTER_CREDENTIALS_HEADER"), msgBundle.getString("SPECIFY_OMOTION_CREDENTIALS_DESC"), "loginCancel", "showOmotion", false, null, false);
	request.setAttribute("specifyClusterCredentialsDesc", msgBundle.getString("OMOTION_SPECIFY_CLUSTER_CREDENTIALS_DESC"));
	request.setAttribute("isRacOne", "true");
	request.setAttribute("omotion", "true");
	
	return returnPage;
    }

    /* NOTE: setCredentialsPageText() overrides the superclass
	     RacBaseController for a RAC state specific behaviour */
    @Override
    public void setCredentialsPageText(PageInfo pageInfo, boolean showSingleInstanceUrl, String url) {
        RacState racState = (RacState)getStateBean(pageInfo);

        if (racState.isSihaCaseBool()) {
			/* in case HAS we show db host credentials, so redefine header and description */
	    HttpServletRequest req = pageInfo.getServletRequest();
	    ResourceBundle msgBundle = ResourceBundle.getBundle(RacCommonMsg.class.getName(), req.getLocale());
	    req.setAttribute("specifyClusterCredentials", msgBundle.getString("SPECIFY_HOST_CREDENTIALS"));
	    req.setAttribute("specifyClusterCredentialsDesc", msgBundle.getString("SPECIFY_HOST_CREDENTIALS_DESC"));
	    req.setAttribute("showSingleInstURL", "false");
        } else {
	    super.setCredentialsPageText(pageInfo, showSingleInstanceUrl, url);
        }
    }

    /**
     * Clears any message held in the bean before redrawing the credential page, so the page does
     * not carry a message from an earlier step.
     */
    public String getDefaultWithErrors(PageInfo pageInfo) {
	RacState racState = (RacState)getStateBean(pageInfo);
	if (racState!=null)
	    racState.resetMsgBox();
	return getDefaultPage(pageInfo);
    }

    /**
     * Same clearing as getDefaultWithErrors, returning to the relocation credential page instead.
     */
    public String getDefaultOmotionErrors(PageInfo pageInfo) {
	RacState racState = (RacState)getStateBean(pageInfo);
	if (racState!=null)
	    racState.resetMsgBox();
	return getDefaultOmotionCredsPage(pageInfo);
    }

    /**
     * Same clearing, returning to the node edit view built by getEditNodes.
     */
    public String getDefaultModifyErrors(PageInfo pageInfo) {
	RacState racState = (RacState)getStateBean(pageInfo);
	if (racState!=null)
	    racState.resetMsgBox();
	return getEditNodes(pageInfo);
    }

    /**
     * Each page getter sets its help topic and page code before returning the view path; the code
     * decides the header and breadcrumb that getPageHeader and getNavigatorPath produce for the
     * view.
     */
    public String getShutdownAdvancedPage(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request, "rac_cs_change_status_shutdown_page");
        setPageTitle(pageInfo, SHUTDOWN_PAGE);
        return "/rac/state/shutdown";
    }

    public String getStartupAdvancedPage(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request, "rac_cs_change_status_startup_page");
        setPageTitle(pageInfo, STARTUP_PAGE);
        return "/rac/state/startup";
    }

    public String getStatusPage(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request, "rac_cs_change_status_status_page");
        setPageTitle(pageInfo, STATUS_PAGE);
        return "/rac/state/status";
    }

    public String getConfirmPage(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request, "rac_cs_change_status_confirmation_page");
        setPageTitle(pageInfo, CONFIRM_PAGE);
        return "/rac/state/confirm";
    }

    /**
     * No help topic here; the PROGRESS_PAGE code makes getPageHeader use the bean's process header
     * and hides the navigator path.
     */
    public String getProcessingPage(PageInfo pageInfo) {
        setPageTitle(pageInfo, PROGRESS_PAGE);
        return "/rac/state/processingPage";
    }

    /**
     * Shares the PROGRESS_PAGE code with the processing page, so header and path behave the same.
     */
    public String getWebBounceWarningPage(PageInfo pageInfo) {
        setPageTitle(pageInfo, PROGRESS_PAGE);
        return "/database/instance/changeState/webBounceWarningPage";
    }

    /**
     * Redisplays status without starting a reload: event noLoadStatus on the same request URI.
     * Example: URI /ctx/console/rac/racState, target db1 and type T give
     * /ctx/console/rac/racState?event=noLoadStatus&target=db1&type=T.
     */
    public String getMainForwardURL(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        RacState racState = (RacState)getStateBean(pageInfo);
	return request.getRequestURI()+"?event="+"noLoadStatus"+"&target="+racState.getTargetName()+"&type="+racState.getTargetType();
    }

    /**
     * Same shape with event loadOmotion, which onEvent sends to getLoadOmotion.
     */
    public String getOmotionURL(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        RacState racState = (RacState)getStateBean(pageInfo);
	return request.getRequestURI()+"?event="+"loadOmotion"+"&target="+racState.getTargetName()+"&type="+racState.getTargetType();
    }

    /**
     * Same shape with event loadModifyStatus, for which onEvent returns the node-edit success view
     * directly.
     */
    public String getModifyURL(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        RacState racState = (RacState)getStateBean(pageInfo);
	return request.getRequestURI()+"?event="+"loadModifyStatus"+"&target="+racState.getTargetName()+"&type="+racState.getTargetType();
    }


    @Override
    public Class getBeanClass(PageInfo pageInfo) {
        return RacState.class;
    }

    @Override
    protected String getDefaultBeanName(PageInfo pageInfo) {
        return "racStateBean";
    }

    /**
     * Every handler reaches the bean through here: it makes sure a session exists, takes the
     * cached or newly built bean from getBean and points it at this request's PageInfo.
     */
    protected Object getStateBean(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		request.getSession(true);
        RacState racState = (RacState)getBean(pageInfo);
        racState.setPageInfo(pageInfo);
        return racState;
    }
    
    /**
     * Returns the RacState cached as racStateBean, building it on first use with one repository
     * connection that is closed in finally. Building copies request properties into a new bean and
     * fills database name, Oracle home, agent URL, local SID, host, server pool data and the
     * master-agent instance. Any exception during the fill is logged and the partly filled bean is
     * still cached.
     */
    @Override
    protected Object getBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        RacState stateObj = (RacState)getCachedObject(pageInfo, getDefaultBeanName(pageInfo));

        if (stateObj==null) {
            EMConnection conn = null;
	    conn = ClusterUtil.getRepConnection(pageInfo);
            try {
                stateObj = (RacState)getBeanClass(pageInfo).newInstance();
                setBeanProperties(pageInfo, stateObj);
                stateObj.setPageInfo(pageInfo);
                // The array is read by index: 0 becomes the local SID, 1 the database name for
                // non-HAS targets, 2 the Oracle home and 3 the agent URL.
                String[] dbProps = DBVerify.getDBProperties(pageInfo,stateObj.getTargetName(),stateObj.getTargetType(),false);

                // sihaCase is read from the request only while building, so the request that
                // creates the bean decides whether this target is handled as HAS.
                stateObj.setSihaCase(request.getParameter("sihaCase"));
		if (stateObj.isSihaCaseBool()) {
		    if (s_log.isDebugEnabled()) {
			s_log.debug("RacStateController.getBean() sihaCase : dbprops[DB_NAME_PROP]"+dbProps[1]);
		    }
		    // For HAS, the repository's DBName target property wins; when it is null or empty the
		    // value at index 0 is used instead.
		    String dbname = ClusterUtil.getPropValue(conn, stateObj.getTargetName(), stateObj.getTargetType(), "DBName");
		    if (dbname != null && !dbname.equals(""))
			stateObj.setDbName(dbname);
		    else
			stateObj.setDbName(dbProps[0]);
		    // HAS credentials come from session attributes holding the host credential segment
		    // bean and the host credential reference.
		    stateObj.setCredSegBean("clusterDBHostCreds", (EMCredsSegmentBean)session.getAttribute("ChangeStateCredHostSegBean"));
		    stateObj.setCredRef("HostCredRef", (EMCredentialReference)session.getAttribute("rac_host_credref_key"));
		}
		else
		    stateObj.setDbName(dbProps[1]);

                stateObj.setOracleHome(dbProps[2]);
                stateObj.setEmdURL(dbProps[3]);
                stateObj.setLocalSID(dbProps[0]);
                stateObj.setHostName(RacTargetUtil.getHostName(conn, stateObj.getEmdURL()));

                DatabaseNServerPools dbSrvPool = new DatabaseNServerPools();
                dbSrvPool.initialize(conn, stateObj.getTargetName());
                stateObj.setDbNPoolInfo(dbSrvPool);

                String instTarget = RacDatabaseUtil.getInstOnMasterAgent(conn, stateObj.getTargetName());
                // Set only when a master-agent instance is found; otherwise the bean keeps
                // whatever it had.
                if (instTarget != null) {
                    stateObj.setLocalInstTarget(instTarget);
                }
                stateObj.setDBStatePerlPath(pageInfo);
                stateObj.setLocale(pageInfo.getServletRequest().getLocale());
            }
            catch (Exception e) {
                RacTargetUtil.logStackTrace(s_log,
                "ERROR in RacStateController.getBean(): " + e.toString(), e);
            } finally {
                JDBCUtil.close(conn);
            }

            // stateObj is null here only when newInstance failed; nothing is cached then, so the
            // next call builds again.
            if (stateObj!=null)
                setCachedObject(pageInfo, getDefaultBeanName(pageInfo), stateObj);
        }
        return stateObj;
    }

    /**
     * Keeps selected instances selected across a sort. The ticked rows are read as instance ids
     * before onSort reorders the table, then every instance's mask is cleared and only those ids
     * are set again. Example: inst1 and inst3 ticked before the sort stay the only ticked
     * instances, whatever rows they land on. The page is then redrawn without a reload.
     */
    @Override
    protected String handleSort(PageInfo pageInfo) throws ServletException, IOException {
		RacState racState = (RacState)getStateBean(pageInfo);
		onSubmitForm(pageInfo);
		ArrayList selectedIndexList = getSelectedInstsBeforeSort(pageInfo);
		onSort(pageInfo);

		//Reset the mask to false for all indexes
		for (int i=0; i < racState.getDBInfo().getNumInstances();i++) {
			String instid = racState.getDBInfo().getInstanceName(i);
			racState.setMask(instid,false);
		}
		
		//Use the selected indexes to set the mask appropriately
		for (int i=0; i < selectedIndexList.size(); i++) {
			String instid = (String) selectedIndexList.get(i);
			racState.setMask(instid,true);
        }
		return getStatusNoLoad(pageInfo);
    }

    /**
     * Reads the row count from stateDataSource:length and returns the instid of each row whose
     * selected parameter is present; a missing selected parameter means an unticked row. Without a
     * length parameter the list is empty, and a non-numeric length throws NumberFormatException.
     */
    private ArrayList getSelectedInstsBeforeSort(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();

		String length_s = request.getParameter("stateDataSource:length"); 
		ArrayList selectedIndexList = new ArrayList();
		if (length_s!= null){
		    int length = Integer.parseInt(length_s);
		    for (int i=0; i < length; i++) {
				String sSelectedIndex = request.getParameter("stateDataSource:selected:"+i); 
				String instid = request.getParameter("stateDataSource:instid:"+i); 
				if (s_log.isDebugEnabled()) {
				    s_log.debug("instid = " + instid);
				    s_log.debug("selectedIndex for row #" + i + " = "
					       + sSelectedIndex);
				}
				if (sSelectedIndex != null) {
			    	selectedIndexList.add(instid);
				}
		    }
        }
        return selectedIndexList;
    }

    /**
     * Prepares each request: exposes the bean and message bundles, builds the top-sessions and
     * refresh URLs from target and type, records whether the target is a single-node database,
     * wires credential beans, sets the table block size and keeps a cancel URL. The
     * RACStateEMCredSegBean attribute read below is the one populatePageSegmentBeans creates when
     * no bean was cached.
     */
    @Override
    protected void setRequestAttributes(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);
		request.getParameter("operation");
		request.setAttribute(getDefaultBeanName(pageInfo), getStateBean(pageInfo));

		request.setAttribute("DBMsgCommonBundle", 
		                     new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));
		request.setAttribute("ChangeStateMsgBundle",
		                     new BundleDataObject(NLSUtil.getBundle(
		                                          ChangeStateMsg.class.getName(), 
		                                          request)));
		request.setAttribute("racCommonMsgBundle",
		                     new BundleDataObject(NLSUtil.getBundle(
		                                          RacCommonMsg.class.getName(), 
		                                          request)));
		this.m_comMsgBundle = NLSUtil.getBundle(RacCommonMsg.class.getName(), 
		                                        request);
                this.m_servMsgBundle = NLSUtil.getBundle(RacServicesMsg.class.getName(),
                                                     request);
		
		
		String target = request.getParameter("target");
		String type = request.getParameter("type");

		String racTopSessURL = RacLinkingUtil.getTopSessionsURL(request.getContextPath(),"doLoad",target,type);
		request.setAttribute("browseSessionsUrl",racTopSessURL);

		request.setAttribute("refreshDest", RacLinkingUtil.getStateURL(request.getContextPath(), "loadStatus", target, type));
		
		RacState racState = (RacState)getStateBean(pageInfo);
		racState.setPageInfo(pageInfo);
		// Queried on every request, so the single-node flag follows the repository; the isRacOne
		// relocation flag is only switched on here, while onEvent sets it both ways.
		boolean isRacOne = RacDatabaseUtil.isRACOneNodeDB(session, racState.getTargetName(), racState.getTargetType());
		racState.setIsRacOneNode(isRacOne);
		if ( request.getAttribute("isRacOne") !=null)
		    racState.setIsRacOne(true);

		// HAS targets keep the host credential bean set in getBean; only other targets take the
		// segment bean from the request.
		if (!racState.isSihaCaseBool())
		    racState.setCredSegBean("clusterDBHostCreds", (EMCredsSegmentBean)request.
			    getAttribute("RACStateEMCredSegBean"));

		// Relocation requests use the four-argument initCreds and other non-HAS requests the
		// three-argument form; a HAS request outside relocation skips credential setup here.
		if ( request.getAttribute("omotion") !=null)
		    racState.initCreds(target, type, true, true);
		else if (!racState.isSihaCaseBool())
		    racState.initCreds(target, type, true);
		
        // the 'instNum' parameter sets the block size; otherwise the stored one is used
        String instNum = request.getParameter("instNum");
        // Example: instNum=25 stores 25 and exposes it as blockSize; instNum=abc or 0 leaves the
        // stored size alone and sets no blockSize attribute; no instNum exposes the stored size.
        if (instNum != null) {
            int blocksize = 0;
            try {
                blocksize = Integer.parseInt(instNum) ;
            }
            catch (NumberFormatException e) {
            }
            
            if (blocksize != 0) {
                request.setAttribute("blockSize", new Integer(blocksize));
                racState.setBlocksize(blocksize);
            }
        } else {
            request.setAttribute("blockSize", new Integer(racState.getBlocksize()));
        }

		// A request cancel URL is kept only when non-empty and on this server by isSameServerURL;
		// onCancel prefers this stored value to the session one.
		String cancelURL = request.getParameter("cancelURL");
		if ((cancelURL != null) && !cancelURL.equals("") && isSameServerURL(request, cancelURL))
		    racState.setCancelURL(cancelURL);
    }

    private static boolean isSameServerURL(HttpServletRequest request, String url) {
        if (url.startsWith("/"))
            return !url.startsWith("//") && !url.startsWith("/\\");
        try {
            URI uri = new URI(url);
            if (uri.getScheme() == null)
                return uri.getAuthority() == null;
            String scheme = uri.getScheme().toLowerCase();
            return ("http".equals(scheme) || "https".equals(scheme))
                && uri.getHost() != null
                && uri.getHost().equalsIgnoreCase(request.getServerName());
        } catch (URISyntaxException e) {
            return false;
        }
    }
    
    /**
     * No login at this level; credentials are checked per event through validateCredentials.
     */
    @Override
    public boolean isLoginRequired(PageInfo pageInfo) {
        return false;
    }

    /**
     * Central dispatcher on the event parameter. A timed-out session ends with null. Startup
     * events use operation code 11 and shutdown events 12, whether for ticked instances or all of
     * them. Events not listed fall back to a credential page, the relocation one when the bean is
     * in relocation mode.
     */
    @Override
    protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException {
        String newPage = null;
		HttpServletRequest request = pageInfo.getServletRequest();
		request.getSession(true);

        if (checkSessionTimeout(pageInfo)) return null;
        
        //an empty event means the first call - in this case we always want loadStatus
        if (event.equals("")) {
            if (!validateCredentials(pageInfo, false)) {
                return getDefaultWithErrors(pageInfo);
            }
            event = "loadStatus";
        }
        // Like the empty event, but a failed check returns to the relocation credential page and
        // success continues as showOmotion.
        if ("omotionCredsPage".equals(event)) {
            if (!validateCredentials(pageInfo, false)) {
                return getDefaultOmotionCredsPage(pageInfo);
            }
            event = "showOmotion";
        }
        if (event.equals("loginCancel"))
            newPage = onLoginCancel(pageInfo);
        else if (event.equals("cancel"))
            newPage = onCancel(pageInfo);
        else if (event.equals("loadStatus")||"showOmotion".equals(event)) {
	    // loadStatus and showOmotion share this path and differ only in the relocation flag. When
	    // doRestartAllNoConfirm has set doRestart, the event runs handleRestartAll instead of
	    // loading status.
	    RacState racState = (RacState)getStateBean(pageInfo);
	    if ("showOmotion".equals(event)) {
		racState.setIsRacOne(true);
	    }
	    else {
		racState.setIsRacOne(false);
	    }
	    if (!racState.getDoRestart()) {
		newPage = onLoadStatus(pageInfo);
	    }
	    else {
		newPage = handleRestartAll(pageInfo);
	    }
	}
	else if (event.equals("editNodes")){
	    newPage = getEditNodes(pageInfo);
	}
	else if (event.equals("modifyNodes")){
	    newPage = onModifyNodes(pageInfo);
	}
	else if (event.equals("confirmSubmitOmotion")){
	    newPage = onConfirmOmotion(pageInfo, event); //2nd argument being event
	}

	else if (event.equals("submitOmotion")){
	    newPage = onSubmitOmotionJob(pageInfo, event);
	}
	else if (event.equals("confirmAbortOmotion")){
	    // Abort confirmation reuses onConfirmOmotion with abortOmotion, which takes its abort
	    // branch and sets omotionAction to abortOmotion.
	    newPage = onConfirmOmotion(pageInfo, "abortOmotion");
	}
	else if (event.equals("abortOmotion")){
	    newPage = onSubmitOmotionJob(pageInfo, event);
	}
	else if (event.equals("loadModifyStatus")){
	    // Success view of a node edit; onEndProcess forwards here through getModifyURL after a
	    // modify run.
	    return "rac/state/omotionEditNodesSuccess";
	}
	else if (event.equals("viewJob")) {
	    newPage = onViewJob(pageInfo);
	}
	else if (event.equals("noLoadStatus")) {
	    newPage = getStatusNoLoad(pageInfo); 
	}
	else if (event.equals("loadOmotion") || event.equals("cancelOmotion")) {
	    newPage = getLoadOmotion(pageInfo);
	}	
        else if (event.equals("confirmStartup")) {
            newPage = onConfirmOperation(pageInfo, 11);
        }

        else if (event.equals("confirmShutdown")) {
            newPage = onConfirmOperation(pageInfo, 12);
        }
	else if (event.equals("confirmStartupAll")) {
	    newPage = onConfirmOperationAll(pageInfo, 11);
	}

	else if (event.equals("confirmShutdownAll")) {
	    newPage = onConfirmOperationAll(pageInfo, 12);
	}
        else if (event.equals("doOperation")) {
            newPage = handleOperation(pageInfo);
        }
	else if (event.equals("doRestartAllNoConfirm")) {
	    // Marks the bean for restart and shows the credential page; its loadStatus submit then
	    // reaches handleRestartAll because of this flag.
	    RacState racState = (RacState)getStateBean(pageInfo);
            racState.setDoRestart(true);
	    newPage = getDefaultPage(pageInfo);
	} 
        else if (event.equals("advOptions")) {
            newPage = onGetAdvancedOptions(pageInfo);
        }
        else if (event.equals("setAdvOptions")) {
            newPage = onSetAdvancedOptions(pageInfo);
        }
        else if (event.equals("cancelAdvanced")) {
            newPage = onCancelAdvanced(pageInfo);
        }
        else if (event.equals("noConfirm")) {
            newPage = onNoConfirm(pageInfo);
        }
        else if (event.equals("refresh")) {
            newPage = onProcessPageRefresh(pageInfo);
        }
        else if (event.equals("endProcess")) {
            newPage = onEndProcess(pageInfo);
        } else if (event.equals(INSTANCE_VIEW_REQ_EVENT)) {
            // Returns at once; onLoadStatus applies the view choice for big clusters.
            return onLoadStatus(pageInfo);
        }
		else {
		    // The bean may be null here only when getBean could not create it; then the plain
		    // credential page is shown.
		    RacState racState=(RacState)getStateBean(pageInfo);
		    if (racState!=null&&racState.isRacOne()) {
			newPage = getDefaultOmotionCredsPage(pageInfo);
		    }
		    else {
			newPage = getDefaultPage(pageInfo);
		    }
		}
        return newPage;
    }

    /**
     * Saves the form, including selections, applies the paging move and redirects to noLoadStatus
     * so the page is redrawn from the bean without a reload; null is returned after setting the
     * forward, as in the other forwarding handlers.
     */
    @Override
    protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException {
        onSubmitForm(pageInfo);
        onGoto(pageInfo);
		setPageForward(pageInfo, new PageForward(getMainForwardURL(pageInfo), true));
        return null;
    }

    /**
     * Accepts a whole number from 1 to 720 after trimming. Examples: " 30 " true, 720 true, 721
     * false, 0 false, -5 false, 1.5 false, empty or null false. Out-of-range values are turned
     * into NumberFormatException so they share the rejection path with text that does not parse.
     */
    public boolean validateTimeout(String timeout) {
	boolean b = false;

	// make sure we don't get empty num, etc
	if (timeout != null  && !"".equals(timeout) ) {
	    try {
		// get rid of extra spacing
		timeout = timeout.trim();
		int i = Integer.parseInt(timeout); 
		// only 1 to 720 is accepted
		if (i > 720 || i <= 0)
		    throw(new NumberFormatException());
		b = true;
	    } 
	    catch (NumberFormatException n) {
		// don't set b = true
	    }
	} 
	return b;
    }

    /**
     * Submits a relocation or abort job through the bean and reports the outcome in a message box.
     * submitOmotion picks the submit job name, any other opType the abort name. Returns null when
     * no repository connection is available. On failure the exception text becomes the main
     * message and the failure view is shown; on success an info box and the view-job text are set.
     */
    public String onSubmitOmotionJob(PageInfo pageInfo, String opType)  {

	onSubmitForm(pageInfo);

	HttpServletRequest request = pageInfo.getServletRequest();
	RacState racState = (RacState) getStateBean(pageInfo);

	DBStateResult dbRes = racState.getStatusResult();
	dbRes.getDBInfo();

	Hashtable errors = new Hashtable();

	ResourceBundle msgBundle = ResourceBundle.getBundle(RacCommonMsg.class.getName(), pageInfo.getServletRequest().getLocale());	
	String jobName = null;
	if ("submitOmotion".equals(opType)) {
	    jobName = msgBundle.getString("SUBMIT_OMOTION");
	}
	else {
	    jobName = msgBundle.getString("ABORT_OMOTION");
	}

	String jobType = "RACOneNodeRelocation";
	// databases from 12.1.0.2 on use their own relocation job type
	String dbVer = racState.getDBVersion();
	// Example: 11.2.0.4.0 compares lower and keeps RACOneNodeRelocation, 12.2.0.1.0 switches to
	// dbRACOneNodeRelocation121, and a null version keeps the default.
	if (null != dbVer && VersionUtil.compareVersion(dbVer, "12.1.0.2.0") >= 0) {
	    jobType = "dbRACOneNodeRelocation121";
	}
	String jobDesc = msgBundle.getString("OMOTION_JOB_DESC");

	Connection conn = ClusterUtil.getRepConnection(pageInfo);
	if (conn == null) {
	    return null;
	}

	try {
	    racState.submitOmotionJob(jobName, jobDesc, jobType, opType, conn);
	}
	catch (Exception ex) {
	    errors.put("titleText", msgBundle.getString("OMOTION_SUBMIT_JOB_FAILURE"));
	    errors.put("mainText",  ex.getMessage());
	    request.setAttribute("messageType","error");
	    request.setAttribute("msgBox",errors);

	    return "rac/state/omotionStatusFailure";
	}
	finally {
	    // Closed in finally, so the connection is released after the failure return as well as on
	    // success.
	    JDBCUtil.close(conn);
	}
	errors.put("titleText", msgBundle.getString("OMOTION_SUBMIT_JOB_SUCCESS"));
	errors.put("mainText",  "");
	request.setAttribute("messageType","info");
	request.setAttribute("msgBox",errors);

	//the job submission has been successful.
	String viewJobMsg = msgBundle.getString("VIEW_JOB_MSG");
	request.setAttribute("viewJobMsg",viewJobMsg);
	return "rac/state/omotionStatusSuccess";
    }

    /**
     * Checks the timeout, saves it and the chosen node into the database info, and shows the
     * confirmation view with its message and the follow-up action. An invalid timeout returns to
     * the relocation overview with an error box instead.
     */
    public String onConfirmOmotion(PageInfo pageInfo, String opType)  {
	onSubmitForm(pageInfo);
	HttpServletRequest request = pageInfo.getServletRequest();
	RacState racState = (RacState) getStateBean(pageInfo);
	DBStateResult dbRes = racState.getStatusResult();
	SrvctlDatabaseInfo srvctlDBInfo = dbRes.getDBInfo();

	Hashtable errors = new Hashtable();

	String timeout = request.getParameter("omotionTimeout"); // timeout value
	ResourceBundle msgBundle = ResourceBundle.getBundle(RacCommonMsg.class.getName(), pageInfo.getServletRequest().getLocale());

	boolean isValid = validateTimeout(timeout);
	if (!isValid) {
	    errors.put("titleText", msgBundle.getString("ERROR_HEADER"));
	    errors.put("mainText", msgBundle.getString("OMOTION_TIMEOUT_VALUE_ERR_720"));
	    request.setAttribute("messageType","error");
	    request.setAttribute("msgBox",errors);
	    return getLoadOmotion(pageInfo);
	}

	srvctlDBInfo.setOmotionTimeout(timeout);

	// decision criteria - node to relocate to or from
	if ("confirmSubmitOmotion".equals(opType)) {
	    String selNode = request.getParameter("selCandidateNode");

	    // A node is optional when the database is service-centric or the last relocation status is
	    // FAILED; the confirmation text then says whether a target node was picked. Otherwise a
	    // missing node is an error and the user returns to the overview.
	    if (srvctlDBInfo.getIsServiceCentric()||"FAILED".equals(srvctlDBInfo.getOmotionStatus())) {
	    
		// node can be null
		if (selNode == null) {
		    request.setAttribute("confirmMsg", msgBundle.getString("CONFR_OMOTION_SUBMIT_JOB_MSG_NO_SERVER"));
		}
		else {
		    request.setAttribute("confirmMsg", msgBundle.getString("CONFR_OMOTION_SUBMIT_JOB_MSG"));
		}
	    }
	    else {
		if (selNode == null) {
		    errors.put("titleText", msgBundle.getString("ERROR_HEADER"));
		    errors.put("mainText", msgBundle.getString("OMOTION_NO_SERVER_SEL_ERR"));
		    request.setAttribute("messageType","error");
		    request.setAttribute("msgBox",errors);
		    return getLoadOmotion(pageInfo);
		}

		request.setAttribute("confirmMsg", msgBundle.getString("CONFR_OMOTION_SUBMIT_JOB_MSG"));
		
	    }

	    // May store null when the node was optional and none was chosen.
	    srvctlDBInfo.setSelCandidateNode(selNode);
	    request.setAttribute("omotionAction", "submitOmotion");


	}
	else {
	    // There is a confirmation message for aborting jobs.
	    request.setAttribute("confirmMsg", msgBundle.getString("ABORT_OMOTION_JOB_MSG"));
	    request.setAttribute("omotionAction", "abortOmotion");
	}

	return "rac/state/confirmOmotion";

    }

    /**
     * Changes the relocation timeout and candidate node list. It checks the timeout, compares both
     * values with the stored ones, and refuses an empty list or a request that changes nothing;
     * each refusal redisplays the edit view with node data and an error box. Otherwise it builds
     * option text and starts a modify run, flagging the bean so onEndProcess forwards to
     * getModifyURL.
     */
    public String onModifyNodes(PageInfo pageInfo)  {

	onSubmitForm(pageInfo);
	HttpServletRequest request = pageInfo.getServletRequest();
	RacState racState = (RacState) getStateBean(pageInfo);

	String timeout = request.getParameter("omotionTimeout"); // timeout value
	Hashtable errors = new Hashtable();

	boolean isValid =  validateTimeout(timeout);
	ResourceBundle msgBundle = ResourceBundle.getBundle(RacCommonMsg.class.getName(), pageInfo.getServletRequest().getLocale());
	if (!isValid) {
	    errors.put("titleText", msgBundle.getString("ERROR_HEADER"));
	    errors.put("mainText", msgBundle.getString("OMOTION_TIMEOUT_VALUE_ERR_720"));
	    request.setAttribute("messageType","error");
	    request.setAttribute("msgBox",errors);
            ArrayList nodesList = racState.populateNodeData();
            request.setAttribute("nodeList",nodesList);
	    return "rac/state/omotionEditNodes";

	}


        DBStateResult dbRes = racState.getStatusResult();
        SrvctlDatabaseInfo srvctlDBInfo = dbRes.getDBInfo();
	
	String strs = null;
	boolean isTimeoutChange = false;
	boolean isNodesChange = false;
	// timeout is non-null here because validateTimeout refuses null.
	if ( !timeout.equals(srvctlDBInfo.getOmotionTimeout())) {
	    isTimeoutChange = true;
	}
	
	Vector<String> existingNodes = srvctlDBInfo.getCandidateNodes();
	int exSize = existingNodes.size();
	
	Vector<String> newNodes = new Vector<String>();
	final String vkey = "hostList:trailing:items";
	// The list control posts the chosen nodes as one semicolon-separated string: n1;n2 becomes
	// [n1, n2], and StringTokenizer skips empty pieces such as the one in n1;;n2.
	strs = request.getParameter(vkey);
	
	if (strs != null && !"".equals(strs)) {
	    StringTokenizer t = new StringTokenizer(strs,";");
	    while (t.hasMoreTokens()) {
		newNodes.addElement(t.nextToken());
	    }
	}
	
	int newSize = newNodes.size();
	if (newSize == 0) {
	    errors.put("titleText", msgBundle.getString("ERROR_HEADER"));
	    errors.put("mainText", msgBundle.getString("MODIFY_NODE_ERR"));
	    request.setAttribute("messageType","error");
	    request.setAttribute("msgBox",errors);
	    ArrayList nodesList = racState.populateNodeData();
	    request.setAttribute("nodeList",nodesList);
	    return "rac/state/omotionEditNodes";
	}
	// Order does not count: equal size with every existing node present means no change. Example:
	// existing [n1, n2] and new [n2, n1] is unchanged; new [n1, n3] or [n1] is a change.
	if (newSize == exSize) {
	    if (!newNodes.containsAll(existingNodes)) {
		isNodesChange = true;
	    }
	}
	else {
	    isNodesChange = true;
	}
	
	if (!isTimeoutChange && !isNodesChange) {
	    errors.put("titleText", msgBundle.getString("ERROR_HEADER"));

	    // Service-centric databases get a message that speaks only of the timeout.
	    if (!srvctlDBInfo.getIsServiceCentric()) {
		errors.put("mainText", msgBundle.getString("OMOTION_NO_VALUE_CHANGE_ERR"));
	    }
	    else {
		errors.put("mainText", msgBundle.getString("OMOTION_NO_TIMEOUT_VALUE_CHANGE_ERR"));
	    }

	    request.setAttribute("messageType","error");
	    request.setAttribute("msgBox",errors);
            ArrayList nodesList = racState.populateNodeData();
            request.setAttribute("nodeList",nodesList);
	    return "rac/state/omotionEditNodes";
	    
	}
	// The text starts with a space and each option is followed by one. Example: timeout changed to
	// 60 and nodes to n1;n2 give " -w 60 -e n1,n2 "; a node change alone gives " -e n1,n2 ".
	StringBuffer omotionOptionsBuf = new StringBuffer();
	omotionOptionsBuf.append(" ");
	if (isTimeoutChange) {
	    omotionOptionsBuf.append("-w ");
	    omotionOptionsBuf.append(timeout);
	    omotionOptionsBuf.append(" ");
	}
	if (isNodesChange) {
	    omotionOptionsBuf.append("-e ");

	    //List the nodes
	    for (int i=0; i<newSize;i++) {
		 
		omotionOptionsBuf.append(newNodes.get(i));
		if (i<newSize-1) {
		    omotionOptionsBuf.append(",");
		}
	    }
	    omotionOptionsBuf.append(" ");
	}
	EMSecurityContext sc = EMSecurityContext.getSecurityContext();
	RacStateProcessBean processBean = new RacStateProcessBean(sc, racState, false);

	// Not an operation and in modify mode, which tells onEndProcess to use the modify forward for
	// both success and failure.
	racState.setIsOp(false);
	racState.setIsOmotionModify(true);

	processBean.startModifyProcessing(omotionOptionsBuf.toString());

	// Registered under its id so refresh and endProcess can find it; the id reaches the page as
	// processId.
	Hashtable processTable = getProcessTable(pageInfo);
	processTable.put(processBean.getProcessId(), processBean);

	request.setAttribute("processId", processBean.getProcessId());

	return getProcessingPage(pageInfo);


    }

    /**
     * Redirects to the results page of the job whose execution id the bean holds. If building the
     * URL fails, the error is logged at debug level only and the redirect goes to an empty URL.
     */
    protected String onViewJob(PageInfo pageInfo) {
	pageInfo.getServletRequest();
	RacState racState = (RacState) getStateBean(pageInfo);
	String jobResultsURL = "";
	try {
	    JobResultsURLCreator urlCreator = new JobResultsURLCreator(racState.getExecId());
	    jobResultsURL = urlCreator.createJobsResultsPageURL(pageInfo.getServletContext(),pageInfo.getServletRequest());
	}
	catch (Exception ex) {
	    if (s_log.isDebugEnabled()) {
		s_log.debug("RacStateController.onViewJob: Exception getting job url : "+ex.toString());
	    }	
	}
	PageForward jobSummaryPage = new PageForward(jobResultsURL,true);
        setPageForward(pageInfo, jobSummaryPage);
        return null;
    }


    //the goal here is to fetch the nodes and pass them via the request to the jsp page
    public String getLoadOmotion(PageInfo pageInfo)  {
	HttpServletRequest request = pageInfo.getServletRequest();
	RacState racState = (RacState) getStateBean(pageInfo);
	ArrayList nodesList = null;

	nodesList = racState.populateNodeData();
	request.setAttribute("nodeList",nodesList);

        //fetch the active omotion job details
        EMConnection conn = ClusterUtil.getRepConnection(pageInfo);
        String url = null;
        try {
        racState.getActiveOmotionJobDetails(conn);

        //create URL for the currently active omotion job
        url = RacLinkingUtil.getOmotionJobURL(pageInfo, racState.getActiveOmotionJobName(), racState.getActiveOmotionJobExecId());
        request.setAttribute("activeOmotionJobURL", url);

        //fetch the last completed omotion job details
        racState.getLastCompletedOmotionJobDetails(conn);
        } finally {
            JDBCUtil.close(conn);
        }

        //add a description of the status
        ResourceBundle rb = ResourceBundle.getBundle(
                            DBMsg.class.getName(), NLSUtil.getClientLocale(request));
        String status = rb.getString("NONE");
        int statusID = racState.getLastCompletedOmotionJobStatus();
        // -1 means no completed job and shows the localized NONE text; any other value is turned
        // into the localized job status name.
        if (statusID != -1) {
            status = Status.get(statusID).getString(NLSUtil.getClientLocale(request));
        }
        request.setAttribute("lastCompletedOmotionJobStatus", status);


        //create URL for the latest completed omotion job
        url = RacLinkingUtil.getOmotionJobURL(pageInfo, racState.getLastCompletedOmotionJobName(), racState.getLastCompletedOmotionJobExecId());
        request.setAttribute("lastCompletedOmotionJobURL", url);


	return "rac/state/omotionOverview";
    }

    /**
     * Splits the cluster nodes into the two lists of the edit view: candidate nodes, and available
     * nodes with the candidates removed. Example: available [n1, n2, n3] and candidates [n2] give
     * available [n1, n3] and candidates [n2]. A null input gives an empty list.
     */
    public String getEditNodes(PageInfo pageInfo)  {
	RacState racState = (RacState) getStateBean(pageInfo);

        DBStateResult dbRes = racState.getStatusResult();
        SrvctlDatabaseInfo srvctlDBInfo = dbRes.getDBInfo();
	Vector<String> candidateNodes = srvctlDBInfo.getCandidateNodes();
	Vector<String> availableNodes = srvctlDBInfo.getAvailableNodes(); //get ALL the available instances in the cluster for this db

	ArrayList availableNodesList = new ArrayList();
	if (availableNodes != null) {
	    if (candidateNodes!= null) {
		availableNodes.removeAll(candidateNodes); //remove the candidate node from the available node list to depict ONLY available nodes
	    }
	    availableNodesList = racState.populateTextVal(availableNodes);
	}
	racState.setOmotionAvailableNodes(availableNodesList);
	
	ArrayList candidateNodesList = new ArrayList();
	if (candidateNodes != null) {
	    candidateNodesList = racState.populateTextVal(candidateNodes);
	}	
	racState.setOmotionCandidatNodes(candidateNodesList);	

	return "rac/state/omotionEditNodes";
    }

    // shows the status page, or forwards to the cancel URL and returns null when a forward was requested
    protected String getStatusNoLoad(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);
		RacState racState = (RacState)getStateBean(pageInfo);
		
		//Set forwarding URL back to false in case it was already set
		boolean useForward = racState.getUseForwardURL();			
		racState.setUseForwardURL(false);
		racState.setDoRestart(false);

		if (!useForward) {
		
	            // A message is shown only when both title and text are set.
	            if (racState.getMsgTitle()!= null && racState.getMsg()!= null) {
		    	setMessage(request, racState.getMsgType(), racState.getMsgTitle(), racState.getMsg());
	    	    }
	            	    //message is no longer needed
		    racState.resetMsgBox();
    		    return getStatusPage(pageInfo);
		
		} else {
			// When forwarding, the message goes into the session so it survives the redirect; the
			// forward is set only if the session holds a cancelURL, and the EM connection is
			// refreshed in either case.
			if (racState.getMsgTitle()!= null && racState.getMsg()!= null) {
		    		setMessage(session, racState.getMsgType(), racState.getMsgTitle(), racState.getMsg());
	    	    }			

			String cancelURL = (String) session.getAttribute("cancelURL");
		    	if (cancelURL!=null) setPageForward(pageInfo, new PageForward(cancelURL, true));
			refreshDBConnection(pageInfo);
            return null;		
		}
	    }


    /**
     * Starts a background status load. For a big cluster the requested instance view is applied
     * first; an exception while checking size is logged and treated as not big. After the form is
     * saved, credentials are checked, then the refresh time is stamped, modify mode cleared and
     * processPageLaunch starts a page-load process.
     */
    protected String onLoadStatus(PageInfo pageInfo) {
        
        Connection conn = null;
        boolean bigCluster = false;
        try {
        conn = Utils.getReposConnection();
        RacState racState = (RacState)getStateBean(pageInfo);
        bigCluster = ClusterUtil.isBigCluster( conn, racState.getTargetName(), racState.getTargetType());
        } catch (Exception e) {
            s_log.error(e.getMessage(), e);
        } finally {
            JDBCUtil.close(conn);
        }
        
        if (bigCluster) 
            renderInstancePageByType(pageInfo);
        
        onSubmitForm(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		request.getSession();
		String event = request.getParameter("event");

        // The inner if/else returns in both branches, so failed credentials always end the method
        // here, choosing the plain or relocation credential page from the event parameter.
        if (!validateCredentials(pageInfo, false))
	    if ("loadStatus".equals(event)) {
		return getDefaultWithErrors(pageInfo); 
	    }
	    else {
		return getDefaultOmotionErrors(pageInfo); 
	    }

		RacState racState = (RacState)getStateBean(pageInfo);
		if (racState!=null) {
		    racState.setRefreshTime();
		    racState.setIsOmotionModify(false);
		    
		    return processPageLaunch(pageInfo, racState, false, 0);
		}
		else {
		    if ("loadStatus".equals(event)) {
		    return getDefaultPage(pageInfo); 
		    }
		    else {
			return getDefaultOmotionCredsPage(pageInfo);
		    }

		}
    }

    /**
     * Prepares confirmation for the ticked instances after storing the operation code.
     * getAndCheckSelectedInsts may store an error or warning in the bean and set a forward to
     * noLoadStatus when nothing is ticked or the operation is not allowed.
     */
    public String onConfirmOperation(PageInfo pageInfo, int opType) {
	RacState racState = (RacState)getStateBean(pageInfo);
	racState.setOpType(opType);
	racState.resetDefaultOptions(); //Changes to advanced options should not be cached
	HttpServletRequest request = pageInfo.getServletRequest();
	request.setAttribute("showStartInfo", "false");

	getAndCheckSelectedInsts(pageInfo, racState, opType);

	return getConfirmPage(pageInfo);
    }

    /**
     * Same as onConfirmOperation but selects every instance; the check takes the code as an
     * argument, so storing it afterwards changes nothing for the check.
     */
    public String onConfirmOperationAll(PageInfo pageInfo, int opType) {
        HttpServletRequest request = pageInfo.getServletRequest();
	RacState racState = (RacState)getStateBean(pageInfo);
	racState.resetDefaultOptions(); //Changes to advanced options should not be cached

	getAndCheckAllInsts(pageInfo,racState,opType);

	racState.setOpType(opType);
	request.setAttribute("showStartInfo", "false");

        return getConfirmPage(pageInfo);
    }

    /**
     * No selection gives an error message, a refused operation a warning. Either way the message
     * waits in the bean and the redirect to noLoadStatus lets getStatusNoLoad show it.
     */
    public void getAndCheckSelectedInsts(PageInfo pageInfo, RacState racState, int opType) {
	boolean isSel = this.getSelectedInsts(pageInfo);

	if (!isSel) {
	    
	    String errTitle = racState.getErrorTitle(opType);
	    racState.setMsg(m_servMsgBundle.getString("SELECT_INSTANCE"));
	    racState.setMsgTitle(errTitle);
	    racState.setMsgType("error");
		
	    setPageForward(pageInfo, new PageForward(getMainForwardURL(pageInfo),true));
	    return;
	}
	
	if (!racState.isOpAllowed(opType)) {
	    String notAllowedMsg = racState.getNotAllowedMsg(opType);
	    String notAllowedTitle = racState.getErrorTitle(opType);
	    racState.setMsg(notAllowedMsg);
	    racState.setMsgTitle(notAllowedTitle);
	    racState.setMsgType("warning");
	    setPageForward(pageInfo, new PageForward(getMainForwardURL(pageInfo),true));
	}
    }

    /**
     * Selects all instances in the bean, then applies the same allowed-operation check with a
     * warning and redirect when refused.
     */
    public void getAndCheckAllInsts(PageInfo pageInfo, RacState racState, int opType) {
	pageInfo.getServletRequest();
	racState.selectAll();

	if (!racState.isOpAllowed(opType)) {
	    
		String notAllowedMsg = racState.getNotAllowedMsg(opType);
		String notAllowedTitle = racState.getErrorTitle(opType);
		racState.setMsg(notAllowedMsg);
		racState.setMsgTitle(notAllowedTitle);
		racState.setMsgType("warning");
		setPageForward(pageInfo, new PageForward(getMainForwardURL(pageInfo),true));
	    }
    }


    /**
     * Chooses the advanced page from the stored code: 11 startup, 12 shutdown, any other code back
     * to status.
     */
    public String onGetAdvancedOptions(PageInfo pageInfo) {
        RacState racState = (RacState)getStateBean(pageInfo);
        int opType = racState.getOpType();

 	switch (opType) {
 	case 11:
 	    return getStartupAdvancedPage(pageInfo);
 	case 12:
 	    return getShutdownAdvancedPage(pageInfo);
 	default:
 	    return getStatusPage(pageInfo); 
	}
 			
    }

    /**
     * Saves the advanced form for the stored code. The names given to onSubmitForm are the
     * checkbox fields of that page: forced and restricted for startup, forcedShutDown for
     * shutdown. Startup also shows the start information block on the confirmation page.
     */
    public String onSetAdvancedOptions(PageInfo pageInfo)  {
        HttpServletRequest request = pageInfo.getServletRequest();
        RacState racState = (RacState)getStateBean(pageInfo);
        int opType = racState.getOpType();

        switch (opType) {
        case 11:
	    Vector<String> cbox = new Vector<String>();
	    cbox.addElement("forced");
	    cbox.addElement("restricted");
	    onSubmitForm(pageInfo, cbox);
	    request.setAttribute("showStartInfo", "true");

	    return getConfirmPage(pageInfo);

	case 12:
	    Vector<String> checkBoxs = new Vector<String>();
	    checkBoxs.add("forcedShutDown");
	    onSubmitForm(pageInfo, checkBoxs);
	    request.setAttribute("showStartInfo", "false");
	    return getConfirmPage(pageInfo);

	default:
	    return getConfirmPage(pageInfo); 
	}
    }


    /**
     * Returns to confirmation without saving the form; startup shows its start information block
     * again.
     */
    public String onCancelAdvanced(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        RacState racState = (RacState)getStateBean(pageInfo);
        int opType = racState.getOpType();

        if (opType == 11)
            request.setAttribute("showStartInfo", "true");

        return getConfirmPage(pageInfo);
    }

    /**
     * Sets type nobox with empty text and redirects to noLoadStatus; since title and text are
     * empty strings, not null, getStatusNoLoad still passes this message to the page.
     */
    public String onNoConfirm(PageInfo pageInfo) {
		RacState racState = (RacState)getStateBean(pageInfo);

		racState.setMsg("");
		racState.setMsgTitle("");
		racState.setMsgType("nobox");
		
		setPageForward(pageInfo, new PageForward(getMainForwardURL(pageInfo),true));
        return null;
    }


    /**
     * Records the EM user name in the bean, then runs the operation code chosen on the
     * confirmation step.
     */
    public String handleOperation(PageInfo pageInfo) {
        RacState racState=(RacState)getStateBean(pageInfo);
        racState.setEmUser(LoginUtil.getUserName(pageInfo.getServletRequest()));
        int opType = racState.getOpType();
		return doOperation(pageInfo, opType);
    }

    /**
     * Restarts the whole database (code 13) once credentials are valid. useForwardURL makes
     * getStatusNoLoad send the user on to the session's cancelURL after the run. Trace:
     * doRestartAllNoConfirm sets doRestart, the credential page submits loadStatus, onEvent calls
     * this method, processPageLaunch starts the run, and onEndProcess skips updateStatus because
     * doRestart is still true.
     */
    public String handleRestartAll(PageInfo pageInfo) {
	onSubmitForm(pageInfo);
	HttpServletRequest request = pageInfo.getServletRequest();
	request.getSession();

        if (!validateCredentials(pageInfo, false)) {
	    return getDefaultWithErrors(pageInfo);
        }

	RacState racState =(RacState)getStateBean(pageInfo);
	racState.setOpType(13); 
	racState.resetDefaultOptions();
	
	//Set forwarding URL
	racState.setUseForwardURL(true);
    
       	return doOperation(pageInfo, 13);
	    }

    /**
     * Refreshes the EM connection when one exists; an SQLException is logged and not rethrown.
     */
    private void refreshDBConnection(PageInfo pageInfo) {
        EMConnection conn = getEMConnection(pageInfo);
        try {
    		if (conn != null) {
    		    conn.refresh();
            }        
        } catch (SQLException e){
            s_log.error(e, e);
        }
    }   
        
    /**
     * Operation entry point into processPageLaunch, always with isOp true.
     */
    public String doOperation(PageInfo pageInfo, int opType) {
	RacState racState=(RacState)getStateBean(pageInfo);
	
	return processPageLaunch(pageInfo, racState, true, opType);
   
    }

    /**
     * Creates and starts a process bean for either a status load (isOp false) or an operation,
     * registers it in the process table by id and gives the id to the page; for an operation the
     * code is stored in both bean and process. The web bounce warning page receives the matching
     * message, the bean's process header and the context path as refresh URL.
     */
    public String processPageLaunch(PageInfo pageInfo, RacState racState, boolean isOp, int opType) {
	    HttpServletRequest request = pageInfo.getServletRequest();
	    
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        RacStateProcessBean processBean = new RacStateProcessBean(sc, racState, isOp);

        racState.setIsOp(isOp);
        if (!isOp) {
            processBean.startPageLoadProcessing();
        } else {
            racState.setOpType(opType);
            processBean.setOpType(opType);
            processBean.startOperationProcessing();
        }
        if( s_log.isDebugEnabled() )
        {
            s_log.debug("RacStateController:processPageLoad: started progress page process....");
        }
        Hashtable processTable = getProcessTable(pageInfo);
        processTable.put(processBean.getProcessId(), processBean);    

        request.setAttribute("processId", processBean.getProcessId());
        // In embedded DB Console mode a full db shutdown or a db restart shows the
        // web bounce warning page; otherwise go directly to the progress page
        if(EMServletUtil.isEmbeddedDBConsoleMode() && isOp && ((opType == 12 && racState.isFullDBShutdown()) || opType == 13)) {
            
            ResourceBundle rb = ResourceBundle.getBundle(
                    ChangeStateMsg.class.getName(), NLSUtil.getClientLocale(request));           
            String webBounceWarningMsg = "";
            
            // Code 12 takes the shutdown label; only code 13 reaches the restart label.
            if(opType == 12) {                
                webBounceWarningMsg = rb.getString("DB_CONSOLE_SHUTDOWN_DB_LABEL");
            } else {                
                webBounceWarningMsg = rb.getString("DB_CONSOLE_RESTART_DB_LABEL");
            }
            
            request.setAttribute("webBounceWarningMsg", webBounceWarningMsg);
            request.setAttribute("currentOperationHeader",racState.getProcessPageHeader());
            request.setAttribute("refreshUrl",request.getContextPath());
            return getWebBounceWarningPage( pageInfo);
        } else
            return getProcessingPage(pageInfo);  
    }

    /**
     * Polling handler for the processing page. Once the process is done, or when the id is missing
     * or unknown, a pageName equal to the processing page path leads to the redirect view; any
     * other pageName is logged and status is shown.
     */
    public String onProcessPageRefresh(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String processId = request.getParameter("processId");
        RacStateProcessBean processBean = null;
        Hashtable processTable = getProcessTable(pageInfo);
        
        if (processId != null)
        {
            processBean = (RacStateProcessBean) processTable.get(processId);
        }

	// keep showing the processing page while the process is still running
	if (processBean != null && !processBean.processingDone()) {
	    return getProcessingPage(pageInfo);
	}

        String pageName = request.getParameter("pageName");
        RacState racState = (RacState)getBean(pageInfo);

        if (getProcessingPage(pageInfo).equals(pageName)) {
	    return "/rac/state/redirect";
        }
        s_log.error(
        "RacStateController.onProcessPageRefresh: process is done but redirect page name is not recognized.  No redirect done.");
        return getStatusPage(pageInfo); 
    }
    
    /**
     * Finishes a process and routes the result. The process is removed from the table so it is
     * handled once. A success of an operation sets the success message and forwards; a page-load
     * success forwards, for HAS first to a confirmation. An operation error forwards with the
     * message in the bean; a page-load error puts it on the request and shows a credential page.
     */
    public String onEndProcess(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        RacState racState = (RacState)getBean(pageInfo);
        String processId = request.getParameter("processId");
	int opType = 0;
        
        RacStateProcessBean processBean = null;
        Hashtable processTable = getProcessTable(pageInfo);
        
        if (processId != null)
        {
	    processBean = (RacStateProcessBean) processTable.get(processId);
        }
        
        // A missing or unknown process goes to the plain credential page, the node editor in
        // modify mode, or the relocation credential page.
        if (processBean == null) {
	    if (!racState.isRacOne()) {
		return getDefaultWithErrors(pageInfo);
	    }
	    else {
		if (racState.isOmotionModify()) {
		    return getDefaultModifyErrors(pageInfo);
		}
		else {
		    return getDefaultOmotionErrors(pageInfo);
		}
	    }
        }
        
        if (processBean != null)
        {
            processTable.remove(processId);
            boolean hasErr = false;
            hasErr = processBean.hasError();
            int errType = processBean.getErrorType();
            String errMsg = processBean.getErrorMsg();

	    if (processBean.isOpProcess()) {
		opType = processBean.getOpType();
	    }

            s_log.debug("RacStateController.onEndProcess: hasErr = " + hasErr + ", errType = " + errType + ", errMsg= " + errMsg);

	    // clear any earlier message before setting the new one
	    racState.resetMsgBox();

            if (!hasErr) {

		if (processBean.isOpProcess()) {

		    String success_msg = racState.getSuccessMsg(opType);
		    String success_title = racState.getSuccessTitle(opType);
		    racState.setMsg(success_msg);
		    racState.setMsgTitle(success_title);
		    racState.setMsgType("info");
		
		    // A restart-all leaves the cached status as is; other operations update it for the
		    // code that ran.
		    if (!racState.getDoRestart()) {
			racState.updateStatus(opType);
		    }

		    // Forward target by mode: status page, node-edit success for a modify, or relocation
		    // overview.
		    if (!racState.isRacOne()) {
			setPageForward(pageInfo, new PageForward(getMainForwardURL(pageInfo),true));				
		    }
		    else {
			if (racState.isOmotionModify()) {
			    setPageForward(pageInfo, new PageForward(getModifyURL(pageInfo),true));				
			}
			else {
			    setPageForward(pageInfo, new PageForward(getOmotionURL(pageInfo),true));				
			}
		    }

           	    return null;
		}
		//page load	
		else {
		    if (racState.isSihaCaseBool()) {
                        // HAS has one instance, at index 0: stopped goes to confirmStartupAll,
                        // started to confirmShutdownAll, any other state to the status page.
                        if (racState.getStateDataSource().getDBInfo().isInstStopped(0)) {
			    setPageForward(pageInfo, new PageForward(request.getRequestURI()+"?event="+"confirmStartupAll"+"&target="+racState.getTargetName()+"&type="+racState.getTargetType(),true));
                        } else if (racState.getStateDataSource().getDBInfo().isInstStarted(0)) {
			    setPageForward(pageInfo, new PageForward(request.getRequestURI()+"?event="+"confirmShutdownAll"+"&target="+racState.getTargetName()+"&type="+racState.getTargetType(),true));
                        } else {
			    setPageForward(pageInfo, new PageForward(getMainForwardURL(pageInfo),true));				
                        }
		        return null;
		    }
		    if (!racState.isRacOne()) {
			    setPageForward(pageInfo, new PageForward(getMainForwardURL(pageInfo),true));				

		    }
		    else {
			if (racState.isOmotionModify()) {
			    setPageForward(pageInfo, new PageForward(getModifyURL(pageInfo),true));				
			}
			else {
			    setPageForward(pageInfo, new PageForward(getOmotionURL(pageInfo),true));				
			}
		    }
		    return null;
		}
            } else {
                // error
                s_log.error("RacStateController.onEndProcess: hasErr = " + hasErr + ", errType = " + errType + ", errMsg= " + errMsg);

                String errBoxMsg = "";

		// The boolean tells getErrorMsgForType whether the error came from an operation or a page
		// load.
		if (processBean.isOpProcess()) {
                    errBoxMsg = racState.getErrorMsgForType(errType, errMsg, true);
                }
		else {
                    errBoxMsg = racState.getErrorMsgForType(errType, errMsg, false);
		}
                String errBoxTitle = racState.getErrorTitleForType(errType);

                racState.setMsg(errBoxMsg);
                racState.setMsgTitle(errBoxTitle);
                racState.setMsgType("error");

		if (processBean.isOpProcess()) {
		    if (!racState.isRacOne()) {
			setPageForward(pageInfo, new PageForward(getMainForwardURL(pageInfo),true));				
		    }
		    else {
			if (racState.isOmotionModify()) {
			    setPageForward(pageInfo, new PageForward(getModifyURL(pageInfo),true));				
			}
			else {
			    setPageForward(pageInfo, new PageForward(getOmotionURL(pageInfo),true));				
			}
		    }
		    return null;
		}

		// pageload
                setMessage(request, "error", errBoxTitle, errBoxMsg);

		if (!racState.isRacOne()) {
		    return getDefaultWithErrors(pageInfo);
		}
		else {
		    if (racState.isOmotionModify()) {
			return getDefaultModifyErrors(pageInfo);
		    }
		    else {
			return getDefaultOmotionErrors(pageInfo);
		    }
		}

            }
        } else {
            //processBean is null not from a rep down state
            //start from scratch
            s_log.error("RacStateController.onEndProcess: processBean is null and not starting from repDown state.");
            return getStatusPage(pageInfo); 

        }       
    }

    /**
     * Writes each submitted row's tick into the bean mask by instance id, set when the selected
     * parameter is present and cleared otherwise, then reports whether anything is selected.
     * Instances not in the request keep their mask; without a length parameter nothing changes.
     */
    private boolean getSelectedInsts(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        RacState racState = (RacState) getStateBean(pageInfo);

	String length_s = request.getParameter("stateDataSource:length"); 
	if (length_s!= null){
	    int length = Integer.parseInt(length_s);
	    for (int i=0; i < length; i++) {
		String sSelectedIndex = request.getParameter("stateDataSource:selected:"+i); 
		String instid = request.getParameter("stateDataSource:instid:"+i); 
		
		if (s_log.isDebugEnabled()) {
		    s_log.debug("instid = " + instid);
		    s_log.debug("selectedIndex for row #" + i + " = "
			       + sSelectedIndex);
		}

		if (sSelectedIndex != null)
		    racState.setMask(instid, true);
		else {
		    racState.setMask(instid, false);	
		}
	    }
        }
        return racState.anySelected();
        
    }

    /**
     * Every form save also syncs the selection mask, so handlers that call onSubmitForm see the
     * current ticks.
     */
    @Override
    protected Hashtable onSubmitForm(PageInfo pageInfo) {
	Hashtable errors = super.onSubmitForm(pageInfo);
	getSelectedInsts(pageInfo);
        return errors;
    }
    
    /**
     * Order of choice: the bean's cancel URL, kept only for same-server URLs, then the session
     * cancelURL attribute, then the target home page from the request's target and type. Always
     * returns null after setting a forward.
     */
    protected String onCancel(PageInfo pageInfo) {
		// here we need to check what cancelURL was passed
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);
		
		// check to see if cancel URL was set as bean property
		String cancelURL = ((RacState)getStateBean(pageInfo)).getCancelURL();

		if ((cancelURL == null) || cancelURL.equals("")) {
		    cancelURL = (String) session.getAttribute("cancelURL");
		}

        if (cancelURL!=null) {	
		// if we had cancelURL then forward there	
            setPageForward(pageInfo, new PageForward(cancelURL, true));
            return null;
        }
		// cancelURL was not set, so forward to the target home page
	    String target = request.getParameter("target");
	    String type = request.getParameter("type");
		cancelURL = RacLinkingUtil.getHomepageURL(request, target, type);		
		setPageForward(pageInfo, new PageForward(cancelURL, true));						
        return null;

    }

    /**
     * The code lives only for this request.
     */
    protected void setPageTitle(PageInfo pageInfo, short s) {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.setAttribute(PAGE_TITLE_KEY, new Short(s));
    }

    protected short getPageTitle(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        Short s = (Short)request.getAttribute(PAGE_TITLE_KEY);
        // A missing code reads as 0, the login page.
        if (s == null)
            s = new Short((short)0);
        return s;
    }

    /**
     * Maps the page code to a localized header; the progress page takes the process header from
     * the bean, and an unknown code gives null.
     */
    @Override
    public String getPageHeader(PageInfo pageInfo) {
	ResourceBundle rac_msgBundle = ResourceBundle.getBundle(RacCommonMsg.class.getName(), pageInfo.getServletRequest().getLocale());

        RacState racState = (RacState)getStateBean(pageInfo);
        short s = getPageTitle(pageInfo);
        switch (s) {
	case LOGIN_PAGE:
	    return rac_msgBundle.getString("SPECIFY_CREDENTIALS_HEADER");
	case STATUS_PAGE:
	    return rac_msgBundle.getString("RAC_INST_STATUS_HEADER");
	case STARTUP_PAGE:
	    return rac_msgBundle.getString("STARTUP_DATABASE_HEADER");

	case SHUTDOWN_PAGE:
	    return rac_msgBundle.getString("SHUTDOWN_DATABASE_HEADER");

	case CONFIRM_PAGE:
	    return rac_msgBundle.getString("CONFIRM_STARTSHUT_HEADER");
	
	case PROGRESS_PAGE:
	    return racState.getProcessPageHeader();
        default:
            return null;
        }
    }
    
    /**
     * Builds the breadcrumb. There is none while the repository is down or on the progress page.
     * Otherwise it holds target links (database monitoring links for HAS, cluster links else), a
     * state link, and for startup, shutdown and confirmation pages an unlinked entry with the page
     * header. A missing cluster name is read from the ClusterName target property; a missing
     * database name becomes empty.
     */
    @Override
    public Link[] getNavigatorPath(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        Vector links = new Vector();
      ResourceBundle rb = ResourceBundle.getBundle(RacCommonMsg.class.getName(),
                NLSUtil.getClientLocale(request));
      
        RacState obj = (RacState)getStateBean(pageInfo);
        String clusterName = obj.getClusterName();
        String dbName=obj.getTargetName();
        Link tmplink;

	if (obj.getIsRepDown()) { 
	    return null;
        }
        
        if (clusterName == null) {
            clusterName = RacTargetUtil.getPropValue(pageInfo, obj.getTargetName(), obj.getTargetType(), "ClusterName");
        }
        if (dbName == null) {
            dbName = "";	
        }
    
        if (obj.isSihaCaseBool()) {
            DBMonitoringLinkFactory.addTargetLinks(pageInfo, links,1);
        }
        else {
            RacLinkFactory.addTargetLinks(pageInfo.getServletContext(), pageInfo.getServletRequest(),clusterName,dbName,1,links);
        }

        short titleKey=getPageTitle(pageInfo);
        
        if (titleKey==PROGRESS_PAGE) return null;
        
        // On the credential page the state link uses doLoad and the credentials header; later
        // pages point it at loadStatus under the status header.
        if (titleKey==LOGIN_PAGE) {
            tmplink = new Link();
            tmplink.setName("State");
            tmplink.setDestination(RacLinkingUtil.getStateURL(obj.getContextPath(),"doLoad",obj.getTargetName(), obj.getTargetType()));
            tmplink.setText(rb.getString("SPECIFY_CREDENTIALS_HEADER"));
            links.addElement(tmplink);

        } 
        else {
            tmplink = new Link();
            tmplink.setName("State");
            tmplink.setDestination(RacLinkingUtil.getStateURL(obj.getContextPath(),"loadStatus",obj.getTargetName(), obj.getTargetType()));
            tmplink.setText(rb.getString("RAC_INST_STATUS_HEADER"));
            links.addElement(tmplink);
        }

        if (titleKey==STARTUP_PAGE||titleKey==SHUTDOWN_PAGE||titleKey==CONFIRM_PAGE) {
            tmplink = new Link();
            tmplink.setName("next_level");
            tmplink.setText(getPageHeader(pageInfo));
            links.addElement(tmplink);
        }
        
        Link[] path = new Link[links.size()];
        links.copyInto(path);
        return path;
    }


    /**
     * Example: context path /ctx gives /ctx/console/rac/racState.
     */
    protected String getControllerURI(PageInfo pageInfo) {
        String contextPath = pageInfo.getServletRequest().getContextPath();
        return contextPath+RacStateControllerPath;
    }

    /**
     * Gives the credential segment bean to the first page segment. With no cached RacState a new
     * clusterDBHostCreds bean is created and also stored as RACStateEMCredSegBean, which
     * setRequestAttributes hands to the state bean for non-HAS targets; a cached bean supplies its
     * own. Any exception is logged, not thrown.
     */
    @Override
    protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache) {
	try {
	    PageSegmentContext[] pscs = getPageSegmentContexts(request);
	    if (pscs==null) return;

	    RacState racState = (RacState)getCachedObject(request, "racStateBean");
	    EMCredsSegmentBean credSegBean = null;
	    if (racState==null) {
		    credSegBean = EMCredentialObjectFactory.createCredsSegmentBean("clusterDBHostCreds");
		    request.setAttribute("RACStateEMCredSegBean", credSegBean);
	    }
	    else
	    {
		    credSegBean = racState.getCredSegBean("clusterDBHostCreds");

	    }
        if(pscs != null && pscs.length > 0) {
        	pscs[0].setPageSegmentBean(credSegBean);
	    }
	} catch (Exception e) {
	    s_log.error(" Exception in populatePageSegmentBeans is "+e.toString());
	}
    }

    /**
     * Sets the bean's instance view type from the request; a missing choice or one that
     * toInstanceType cannot convert leaves NORMAL, the latter with a warning.
     */
    private void renderInstancePageByType(PageInfo pageInfo) {

        HttpServletRequest request = pageInfo.getServletRequest();
        String instTypeChoice = 
            request.getParameter(INSTANCE_TYPE_SELECT_CHOICE);

        // default to the normal instance view when no valid choice is given
        InstanceType instanceTypeChoice = InstanceType.NORMAL;

        if (instTypeChoice != null) {
            try {
                instanceTypeChoice =
                InstanceType.toInstanceType(request.getParameter(INSTANCE_TYPE_SELECT_CHOICE));
            } catch (Exception e) {
                s_log.warn("RacStateController.renderInstancePageByType: Error while determining Instance Type. Setting it to Normal and proceeding. Exception: "+e.getMessage());
            }
        }

        RacState racState = (RacState)getStateBean(pageInfo);

        racState.setInstanceViewType(instanceTypeChoice);

    }
}
