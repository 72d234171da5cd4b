/*
 * Drives a storage-management instance home page: it handles the page's events, keeps one instance
 * bean in the controller cache, and fills the request with the URLs, images, counts and flags the
 * page renders. getBean builds and initializes the bean from a repository connection, but only on
 * doLoad, showAllDgUsage or showFG, and then caches it under OSM_SITEMAP_BEAN. getInstanceBean,
 * the event handlers and setRequestAttributes all read that cached bean. Mount and dismount events
 * forward to a file-system page instead of rendering. A cached "asmTargetName" value, shared with
 * setBeanProperties and resetBean, redirects the bean to that target and adds fromAsm to links.
 */
package oracle.sysman.db.adm.osm;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.dbTarget.swb.console.SwbMsg;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.AccessibilityUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.LoginBean;
import oracle.sysman.emo.adm.osm.OsmInstance;
import oracle.sysman.emo.adm.osm.OsmUtil;
import oracle.sysman.emo.adm.osm.ServicedOFSsDataSource;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmUtil;
import oracle.sysman.emo.adm.osm.ofs.Message;
import oracle.sysman.emo.adm.osm.ofs.OracleFileSystem;
import oracle.sysman.emo.adm.osm.ofs.util;
import oracle.sysman.emo.util.UIXDataSource;

import org.apache.log4j.Category;

public class OsmSitemapController extends BaseController 
{
	//----------------------------------------------------------------
	//----------------------------------------------------------------
	// class attributes
	//----------------------------------------------------------------
	private static Category s_log = Category.getInstance("osm.osmSitemap");
	
    //----------------------------------------------------------------
    //----------------------------------------------------------------
    // class constants
    //----------------------------------------------------------------
    public final static String OSM_SITEMAP_BEAN  = "osmSitemapBean";
    /**
     * Page name returned by getDefaultPage and therefore by onDoLoad.
     */
    public final static String OSM_SITE_MAP      = "/database/osm/osmSitemap";

    // Types of pages
    public static final int UIX_PAGE = 0;
    public static final int JSP_PAGE = 1;
    
	/**
	 * getBean creates the bean from this class with newInstance, so the class needs an accessible
	 * no-argument constructor.
	 */
	public Class getBeanClass (PageInfo pageInfo)
	{
		return OsmInstance.class;
	}
	public String getDefaultPage(PageInfo pageInfo) { return (OSM_SITE_MAP); }
    protected String getDefaultBeanName (PageInfo pageInfo) { return (OSM_SITEMAP_BEAN); }
	
	/**
	 * The controller never demands a login itself; role-based decisions further down read the
	 * target connection from the security context when one exists.
	 */
	public boolean isLoginRequired (PageInfo pageInfo) { return false; }
    
    /**
     * Reads the bean cached under the default name. On a miss it calls getBean twice: the first
     * result is cached under the key "OsmInstanceBean" and the second is returned. Once getBean
     * has initialized and cached a bean, the second call finds it in the cache. On events that do
     * not create a bean, both calls yield null, and the caller gets null.
     */
    protected OsmInstance getInstanceBean (PageInfo pageInfo)
    {

        HttpServletRequest request = pageInfo.getServletRequest();
        // Creates the session if none exists yet, before the cached lookup below.
        request.getSession(true);
        OsmInstance object = (OsmInstance)getCachedObject (pageInfo, getDefaultBeanName(pageInfo));
        if (object == null)
        {
            setCachedObject (pageInfo, "OsmInstanceBean", (OsmInstance)getBean(pageInfo));
            return ((OsmInstance)getBean(pageInfo));
        }

        return (object);

    }
    /**
     * Returns null rather than failing when no bean is cached or can be built for this request.
     */
    protected String getPageHeader (PageInfo pageInfo) {
        OsmInstance instance = getInstanceBean(pageInfo);
        return (instance != null ? instance.getHeader() : null);
    }
    
	/**
	 * Returns the next page name. A null return means a page forward has already been set, as for
	 * a successful mount or dismount. Events that are not handled here fall through to the
	 * pageName request parameter.
	 */
	protected String onEvent (String event, PageInfo pageInfo) 
				throws ServletException, IOException 
	{
		HttpServletRequest request = pageInfo.getServletRequest();
        // Also the page returned after a mount or dismount error, so the current page is shown
        // again with the error message.
        String newPage = request.getParameter("pageName");  
        if (event.equals("showFG")) { 
            return (onShowFG(pageInfo));  
        }
        if ("MOUNT_OFS".equals(event) ||
            "DISMOUNT_OFS".equals(event)) {
            OracleFileSystem ofs = null;
            String messageID = null;
            String mountPoint = "";

            // Row picked in the file-system table. It is pushed into the table's selection only
            // when it is zero or greater and both the bean and the table exist.
            int iSelectedRow = util.stringToInt(request.getParameter("servicedOfsTableUI:selected"));
            OsmInstance osm = getInstanceBean(pageInfo);  
            ServicedOFSsDataSource ofsUI = (osm != null ? osm.getServicedOfsTableUI() : null);
            //  If we have a table then update the current selection
            if ((osm != null) && (ofsUI != null) && (iSelectedRow >= 0)) {
                ofsUI.setSelected(iSelectedRow);
            }
          
            // A missing bean or table skips the forward; the message below is shown instead.
            if((ofsUI == null) || (osm == null)) {
                messageID = "MSG_OFS_NOT_AVAILABLE";
            }
          
            if (messageID == null) {
                Hashtable params = new Hashtable();
                params.put("event", event);

                // Mount passes column 5 of the selected row as the volume device, and dismount
                // passes column 0 as the mount point. For example, a mount on row 2 yields
                // event=MOUNT_OFS and volDevice set to the cell at row 2, column 5.
                if ("MOUNT_OFS".equals(event)) {
                    params.put("volDevice", (String)ofsUI.getDataAt(iSelectedRow, 5));
                }
                else if ("DISMOUNT_OFS".equals(event)) {
                    params.put("mountPoint", (String)ofsUI.getDataAt(iSelectedRow, 0));
                }

                // The forward URL combines the page's own properties with the event-specific
                // parameters. Returning null afterwards stops the framework from also rendering a
                // page name.
                String fwdURL = OsmUtil.getURL (request.getContextPath() 
                    + "/console/database/osm/ofs/oFS", pageInfo.getProperties(), params);
                setPageForward (pageInfo, new PageForward (fwdURL, true));
		        return (null);
            }
            else
                Message.setErrorMessage(pageInfo, Message.getString(pageInfo,messageID));
        } else if (event.equals("showAllDgUsage")) { 
        	// The page switch alone is done here; setRequestAttributes sets the show-all flag on
        	// the bean when it sees the same event parameter.
        	return ("/database/osm/diskGroupUsageShowAll");
        }
		return (newPage); 
	}
	/**
	 * Runs the base class first, then builds every attribute the page binds to, in a fixed order.
	 * License flags and message bundles come before the bean check, because they do not need the
	 * bean. All later sections read from the instance bean, so the method returns early when none
	 * is available.
	 */
	protected void setRequestAttributes (PageInfo pageInfo) {
		super.setRequestAttributes (pageInfo);
        
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        
        // Check whether the policy pack is licensed
        boolean bLicensed = true;
        Vector vMissingPack = new Vector();
        // The license result is exposed as the string "true" or "false" rather than as a Boolean.
        // vMissingPack is handed again to the later license checks.
        bLicensed = LicenseUtil.isLicensed(request,"/ecm/policy",vMissingPack);	
        request.setAttribute("licensePolicyViolation", (bLicensed ? "true":"false"));

        // Message bundles are wrapped as data objects so the page can look up localized strings by
        // key.
        request.setAttribute("DBMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(),request)));
        request.setAttribute("SDKBundle", new BundleDataObject(NLSUtil.getBundle(SDKUIMsg.class.getName(), request)));
        request.setAttribute("OsmObjectBundle", new BundleDataObject(NLSUtil.getBundle(OsmObjectMsg.class.getName(), request)));
        // Default link to the administration page, carrying the page properties and no extra
        // parameters.
        request.setAttribute("defaultURL", OsmUtil.getURL (request.getContextPath() +
            "/console/database/osm/osmAdmin", pageInfo.getProperties(), null));
        
        OsmInstance instance = getInstanceBean (pageInfo);
        // Without an instance bean (none cached, e.g. on a mount or dismount event) only the
        // page's message is shown.
        if (instance == null)
        {
            Message.sendMessage(pageInfo);
            return;
        }
        // Gives the bean the current request context before any of its getters are used below.
        instance.setPageInfo (pageInfo);

        // Set information in the request for cluster ASM association.
        if (instance.getAssociateToClusterASM())
        {
            // The return link brings the user back to the instance home with doLoad after the
            // cluster association page finishes.
            Hashtable returnParams = new Hashtable();
            // Add parameters to return URL
            returnParams.put ("event", "doLoad");
            returnParams.put ("target", instance.getTargetName());
            returnParams.put ("type", instance.getTargetType());
                        
            String returnURL = URLUtil.getURL (request.getContextPath() +
                                               "/faces/db-asm-home",
                                               returnParams);
            // Initialize parameters
            HashMap props = new HashMap();
            props.put ("pageName", "/database/osm/osmSitemap");
            props.put ("type", "osm_cluster");
            props.put ("event", "doLoad");
            props.put ("associate", "true");
            props.put("unpromoted", String.valueOf(instance.isUnpromotedClusterAsm()));
            props.put ("returnUrl", returnURL);

            String clusterAsmName = instance.getAssociateClusterAsmName();
            // A non-empty associated cluster name opens the configuration in edit mode for that
            // target. Otherwise add mode is used and the agent URL is passed instead. For example,
            // an empty name gives mode=add plus emdUrl, and no target entry.
            if (clusterAsmName != null && clusterAsmName.length() > 0 )
            {
                props.put("mode", "edit");
                props.put ("target", clusterAsmName);
            }
            else
            {
            	props.put("mode", "add");
                props.put ("emdUrl", instance.getAssociateEmdUrl());
            }

            // Set the destination
            String configClusterAsmDest = URLUtil.getURL (request.getContextPath() +
                                                          "/console/database/osm/clusterasm/clusterAsmConfig",
                                                          props);
            //add info popup.
            request.setAttribute("clusterAsmConfigUrl", configClusterAsmDest);
            // Warning popup suggesting the instance be added as a cluster member. The page reads
            // it under the same "info" attribute that the operation-information block further down
            // can replace.
            ResourceBundle osmBundle = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
            Hashtable  info = new Hashtable();
            info.put("titleText", osmBundle.getString("WARNING"));
            info.put("mainText", osmBundle.getString("ADD_AS_MEMBER_SUGGEST"));
            request.setAttribute("info", info);
        }

		// set up the traffic light images
		request.setAttribute("trafficImage", getImagePath(pageInfo, instance.getTrafficImage()));
		// set up the severity indicator images next to each metric value
		if (!instance.getAlertLogCountIsAvail()) {
			request.setAttribute("alertLogFlag", getImagePath(pageInfo, instance.getAlertLogSeverity()));
		}
		if (instance.getAvgRespIsStr().equals("false") ) {
			request.setAttribute("avgRespFlag", getImagePath(pageInfo, instance.getAveRespSeverity()));
		}

		// set up the URLs for tabs
		Map parameters = pageInfo.getProperties();
                
		request.setAttribute ("healthDest", URLUtil.getURL(request.getContextPath()
			+ "/console/database/osm/osmHealth", parameters));
                        
		request.setAttribute ("adminDest", URLUtil.getURL (request.getContextPath()
			+ "/console/database/osm/osmAdmin", parameters));
                        
        // The users tab is built through OsmUtil with no extra parameters, unlike the neighbouring
        // tabs.
        request.setAttribute ("usersDest", OsmUtil.getURL (request.getContextPath()
			+ "/console/database/osm/UsersAdmin", pageInfo.getProperties(), null));
                        
		request.setAttribute ("configDest", URLUtil.getURL (request.getContextPath()
			+ "/console/database/osm/osmConfig", parameters));
        
        request.setAttribute ("ofsDest", URLUtil.getURL (request.getContextPath()
			+ "/console/database/osm/osmOfs", parameters));
                        
		 // URL for the host name link
		HashMap hostProps = new HashMap();
		// The host home link uses the bean's host-details label as the host target name.
		hostProps.put ("target", instance.getHostDetailsLinkLabel());
		hostProps.put ("type", "host");
		request.setAttribute ("hostDest", IntegrationManager.getTargetHomepageURL(
			pageInfo.getServletContext(), request, "host", hostProps));
			
		// Host Details link should show clusterasm name if valid
		String casmName = instance.getClusterAsmName();
		// A non-empty cluster name shows it as a link to the cluster home; otherwise the page is
		// told to hide it.
		if (casmName != null && casmName.length() > 0)
		{
            HashMap<String, String> casmprops = new HashMap<String, String>();
            casmprops.put ("target", instance.getClusterAsmName());
            casmprops.put ("type", "osm_cluster");
            casmprops.put ("event", "doLoad");
            String clusterAsmDest = URLUtil.getURL (
            		request.getContextPath() + "/faces/db-clusterasm-home", 
            		casmprops);
            request.setAttribute("clusterAsmDest", clusterAsmDest);
            request.setAttribute("showClusterAsmName", "true");
		}
		else
			request.setAttribute("showClusterAsmName", "false");

		// URL to bring the user to the oracle home target
		if (instance.getOracleHomeTargetPresent()) {
			IntegrationManager im = IntegrationManager.getInstance (pageInfo.getServletContext());
			URLGenerator ug = im.getTargetURLGenerator ("oracle_home");
			HashMap paramsMap = new HashMap (2);
			paramsMap.put ("target", instance.getOracleHomeTargetName ());
			paramsMap.put ("type", "oracle_home");
			String dest = ug.getURL (pageInfo.getServletContext(), request, paramsMap);
			request.setAttribute ("oracleHomeDest", dest);
		}
		//URL for 'Show All' link for Disk Groups
        
        String dgShowAllUsageLink = "";
        // The flag is only ever set to true here; nothing in this method clears it.
        if("showAllDgUsage".equals(request.getParameter("event")) ) {
        	instance.setIsShowAllDgUsage(true);
        }
		HashMap dgUsageParameter = new HashMap();
		dgUsageParameter.put ("event", "showAllDgUsage");
		dgUsageParameter.put ("target", instance.getTargetName ());
		dgUsageParameter.put ("type", instance.getTargetType ());
		// The request's type parameter picks the home page for the show-all link and the form
		// targets. For any type other than osm_instance or osm_cluster the link stays empty and
		// pageName and formDestination are not set.
		if ("osm_instance".equals(request.getParameter("type"))){ 
			dgShowAllUsageLink = URLUtil.getURL (
					request.getContextPath() + "/faces/db-asm-home", 
					dgUsageParameter);
			request.setAttribute("pageName", "/database/osm/osmSitemap");
			request.setAttribute("formDestination", "/faces/db-asm-home");
		} else if ("osm_cluster".equals(request.getParameter("type"))){
			dgShowAllUsageLink = URLUtil.getURL (
					request.getContextPath() + "/faces/db-clusterasm-home", 
					dgUsageParameter);
			request.setAttribute("pageName", "/database/osm/clusterAsmSitemap");
			request.setAttribute("formDestination", "/faces/db-clusterasm-home");
		}
		request.setAttribute ("dgShowAllUsageLink", dgShowAllUsageLink);

		// URL for 'Related Alerts' 'View Alert Log Entries' 'Support WorkBench'
		Hashtable uixprops = new Hashtable();
		Hashtable eventName = new Hashtable();
		uixprops.put ("type", instance.getTargetType());
		uixprops.put ("target", instance.getTargetName());
		eventName.put("event", "doLoad");
		request.setAttribute ("alertLogLink", URLUtil.getUixURL(
			request,pageInfo.getServletResponse(),pageInfo.getServletContext(),
			request.getContextPath() + "/console/" + "database/monitoring/alertLogEntries",
			uixprops,
			eventName
			));
		// The rendered and not-rendered flags are always opposites, so the page can bind either
		// one.
		request.setAttribute ("swbHomeLinkRendered", new Boolean (instance.getShowSupportWorkbenchLink ()));
		request.setAttribute ("swbHomeLinkNotRendered", new Boolean (!instance.getShowSupportWorkbenchLink ()));
		request.setAttribute ("swbHomeLink", URLUtil.getURL (
			request.getContextPath() + "/console/swb/homeProblems", uixprops));

		// URL for the Availability link in 'Database Availability' 
		uixprops.put ("pageType", "byDay");
		request.setAttribute ("availDest", URLUtil.getUixURL(
			request,
			pageInfo.getServletResponse(),
			pageInfo.getServletContext(),
			request.getContextPath() + "/console/monitoring/availOverview",
			uixprops,
			eventName));
						

			// Data for showing a chart of disgroup usages
		request.setAttribute ("sizeCol", instance.getDGUsageColumnHeaders());
		request.setAttribute ("colIndexes", instance.getDGUsageIndexesForChart());
		request.setAttribute ("chartDS", instance.getDGUsageDataSource());

		request.setAttribute ("pieChartLegendFormat", instance.getPieChartLegendFormat());
		//Check if there is more than 5 Disk Groups. If yes, display 'Show All' link.
		if (instance.m_diskgroups != null) {
			if (instance.m_diskgroups.size() > 5)
				request.setAttribute("showDgShowAllLink", "true");
			else
				request.setAttribute("showDgShowAllLink", "false"); 
				
		}
		request.setAttribute ("imgMapItems", instance.getImageMapItems());
		String 	currentChartHeight = instance.getDgUsageChartHeight ();
		request.setAttribute ("dgUsageChartHeight",  currentChartHeight);

		// Metric hrefs for Instance Configuration table
		String targetName = instance.getTargetName();
		String targetType = instance.getTargetType();
		String osmVersion = instance.getInstanceVersion();		
        HashMap parameter = new HashMap ();

		// URL for startup/shutdown instance
		parameter.put ("target", targetName);
		parameter.put ("type", targetType);
		String targetReq = request.getParameter("target");
		String typeReq = request.getParameter("type");
		if( typeReq != null && typeReq.equals("oracle_database")){
		 parameter.put ("dbTarget", targetReq);
		}
		parameter.put ("osmVersion", osmVersion);
		parameter.put ("event", "changeState");
		parameter.put ("currentStatus", Short.toString(instance.m_currentStatus));

		String changeStateUrl = URLUtil.getURL (
			request.getContextPath() + "/console/database/osm/osmChangeState",
			parameter);
		request.setAttribute ("changeStateUrl", changeStateUrl);


		// URL for ASM Convert Wizard
		HashMap asmParameter = new HashMap ();
		asmParameter.put ("event", "start");
		asmParameter.put("asmParam", "asm");
		asmParameter.put ("target", targetName);
		asmParameter.put ("type", targetType);
		String asmConvUrl = URLUtil.getURL (
			request.getContextPath() +"/console/database/rconfig/ASMConvert",        
			asmParameter);
		request.setAttribute ("asmConvUrl", asmConvUrl);

	// URL STARTS FOR CANCEL BUTTON
		String cancelUrl = "";
		HashMap parameter2 = new HashMap ();

		// With both target and type present in the request, the cancel link returns to those, and
		// fromAsm is added when an ASM target is cached. Otherwise it falls back to the bean's own
		// target and type.
		if ( targetReq != null && typeReq != null ) {
		parameter2.put ("target", targetReq);
		parameter2.put ("type", typeReq);
		String asmTarget = (String) getCachedObject(pageInfo, "", "asmTargetName");
		if (asmTarget != null)
		{
			parameter2.put("fromAsm", "true");
		}
		} else {
		parameter2.put ("target", targetName);
		parameter2.put ("type", targetType);
		}

		parameter2.put ("event", "doLoad");
	// A showLast request value is carried through to the cancel link unchanged.
	String showLast = request.getParameter("showLast");
	if (showLast != null){
	parameter2.put ("showLast", showLast);
	}
	cancelUrl = URLUtil.getURL (
		request.getContextPath() + "/faces/db-asm-home",
		parameter2);
	// Stored in the session rather than the request, so later pages can still read it after this
	// request ends.
	session.setAttribute("cancelURL", cancelUrl);

	// URL STARTS FOR "VIEW OPERATION DETAILS" LINK
	HashMap parameter4 = new HashMap ();
		parameter4.put ("target", targetName);
		parameter4.put ("type", targetType);
	parameter4.put ("event", "viewOperationDetails");
	
	String changeStateDetailsUrl = URLUtil.getURL (
			request.getContextPath() + "/console/database/osm/osmChangeState",
			parameter4);
	request.setAttribute ("changeStateDetailsUrl", changeStateDetailsUrl);

	// Set up data (request atts) for the 'Show Change State Results' table for the most recent CS operation to complete	
	OsmChangeStateController.setupRequestToViewChangeStateResults (pageInfo, 
			instance.getTargetName (), instance.getTargetType ());
		
	// The serviced-databases table learns whether the availability pages are licensed, so it can
	// decide how to show its links.
	if (instance != null)
	{
		//Check if availability available for ASM instance license is present
		bLicensed = LicenseUtil.isLicensed (request,"/monitoring/availOverview", vMissingPack);	
		instance.getServicedDBsTableUI().setLicensed(bLicensed);
		//Check if metric detail license is present
		bLicensed = LicenseUtil.isLicensed (request,"/monitoring/metricDetail", vMissingPack);
		Hashtable params = new Hashtable();
		params.put("target",pageInfo.getProperties().get("target"));
		params.put("type",pageInfo.getProperties().get("type"));
	    URLUtil.getURL(request.getContextPath()+"/console/database/osm/ofs/volume", params);
        URLUtil.getURL (request.getContextPath() + "/console/database/osm/ofs/ofsSitemap", null);
        URLUtil.getURL (request.getContextPath() + "/console/database/osm/diskGroup", params);
        // The alert data sources receive this request's context and request before the page reads
        // them.
        instance.getRelatedAlertsUIDataSource().setServletContext(pageInfo.getServletContext());
        instance.getRelatedAlertsUIDataSource().setServletRequest(request);
        instance.getAsmAlertsDataSource().setServletContext(pageInfo.getServletContext());
        instance.getAsmAlertsDataSource().setServletRequest(request);
        // A confirmation key from the request becomes the confirmation message.
        // MSG_SUCCESS_EDIT_VOLUME is formatted with the request's "Parameter" value as its single
        // argument.
        String confirmID = request.getParameter("confirmation");
        if (util.isValidString(confirmID))
        {
            if ("MSG_SUCCESS_EDIT_VOLUME".equals(confirmID))
            {
                Object [] args = {request.getParameter("Parameter")};
                Message.setConfirmationMessage (pageInfo, Message.getString(pageInfo, confirmID, args));
            }
            else
                Message.setConfirmationMessage (pageInfo, Message.getString(pageInfo,confirmID));
        }
	    Message.sendMessage(pageInfo);
	}
        // This one message key is honoured as an error; any other MESSAGE_ID value is ignored.
        String sMessageID = request.getParameter("MESSAGE_ID");
        if (util.isValidString(sMessageID) && sMessageID.equals("REQUIRE_SYSASM_PRIV"))
        {
            Message.setErrorMessage(pageInfo,Message.getString(pageInfo,sMessageID));
            Message.sendMessage(pageInfo);
        }
        
        // Link back to asm home.
        	Hashtable params = new Hashtable();
        params.put("event", "doLoad");
        String sitemapPath = "";
  		String asmTarget = (String) getCachedObject(pageInfo, "", "asmTargetName");
    		if (asmTarget != null)
    		{
    			params.put("fromAsm", "true");
    		}
        if (!"osm_cluster".equals(targetType)){
        	sitemapPath = OsmUtil.getURL(request.getContextPath()+"/faces/db-asm-home", pageInfo.getProperties(), params);
        }else{
        	sitemapPath = OsmUtil.getURL(request.getContextPath()+"/faces/db-clusterasm-home", pageInfo.getProperties(), params);
        }
        request.setAttribute("sitemapDest", sitemapPath);
    
    // Link back to asm home showing the last operation
    params.put("showLast", "true");

	request.setAttribute ("showLastDest", 
		OsmUtil.getURL (request.getContextPath() + "/faces/db-asm-home", pageInfo.getProperties(), params));

    //  Display any information for the user
    String infoMsg = (String)request.getAttribute ("operation_information");
    if (infoMsg == null)
        infoMsg = request.getParameter ("operation_information");
    if (infoMsg != null)
    {
        ResourceBundle rb = (NLSUtil.getBundle(DBObjectMsg.class.getName(), request));
        Hashtable  info = new Hashtable();
        info.put("titleText", rb.getString("INFORMATION"));
        info.put("mainText", infoMsg);
        // Replaces any cluster-association popup stored under "info" above.
        request.setAttribute("info", info);
    }

    
	    //    need to pass in parameters when linking to the related object from a DB sitemap page
	    Hashtable returnParams = new Hashtable  ();
	    // Add parameters to return URL
	    returnParams.put ("event", "doLoad");
	    returnParams.put ("target", targetName);
	    returnParams.put ("type", targetType);
	    String returnURL = URLUtil.getURL (request.getContextPath() +
	                                       "/faces/db-asm-home",
	                                       returnParams);
	    // Create the URL for monitor configuration . Use the 
	    // OsmTargetConfigHandler returned object and ask 
	    // it to create the configure link. Save the configure URL
	    // in the request 
	    Map configProps = pageInfo.getProperties();
	    configProps.put ("returnUrl", returnURL);
	    OsmTargetConfigHandler configHandler = new OsmTargetConfigHandler();
	    String modifyUrl = configHandler.getModifyURL(
	                                pageInfo.getServletContext(), 
	                                request, configProps);
	    request.setAttribute ("monConfigLink", modifyUrl);
    
        // Check the repository version so that we can
        // control showing of UI elements based on this
        // database version

        boolean isVer11g = instance.isVersionGte11g ();

        // If we did not find the version through OsmInstance then try to see if
        // we can get it from the repository connection. 
        if (!isVer11g)
        {
            EMConnection conn = getEMConnection (pageInfo);
            if (conn != null)
            {
                if (VersionUtil.compareVersion(conn.getDBVersion(), "11.0") >= 0)
                    isVer11g = true;
            }
        }

        // Set attribute that specifies whether this is a 11g or greater repository or not
        request.setAttribute("versionGte11g", new Boolean(isVer11g));

        // Create a link to the serviced ASM (if any)
        setServicedAsmLinkToRequest(pageInfo);

	    // Add properties to hide OFS
		OsmInstance osmInstance = getInstanceBean (pageInfo);
	    osmInstance.getServicedOfsTableUI();
	    //  OFS is only shown when it is enabled and supported by this version.
        EMSecurityContext sm = EMSecurityContext.getSecurityContext();
        DBMetaConnection loginBean = (DBMetaConnection)sm.getTargetConnection(targetName, targetType);
        // Example: with OFS enabled and supported, a connection with role "sysasm" keeps it shown,
        // while "SYSDBA" hides it. Without a target connection, the role is not checked.
        boolean bShowOfs = (osmInstance != null ? osmInstance.getShowOfs() && osmInstance.isVersionSupportOfs() : false);
        //  When logged in, OFS is only shown for the SYSASM role
        if (bShowOfs && loginBean != null) {
            String role = loginBean.getRole();
            bShowOfs = (util.isValidString(role) && role.compareToIgnoreCase("SYSASM") == 0);
        }
        request.setAttribute("showOfs", new Boolean(bShowOfs));

	    // Data for SWB link in Alerts and Incidents. 
	    ResourceBundle swbResources = NLSUtil.getBundle(SwbMsg.class.getName(), request);
	    request.setAttribute("showTargetDownSWB", instance.getShowSupportWorkbenchLink());
	    request.setAttribute("targetDownSWBText",swbResources.getString("SUPPORTWORKBENCH"));
	    // The query string comes from getTargetInfoForLink, which URL-encodes the target name and
	    // type.
	    String swbUrl = request.getContextPath() + "/console/swb/" + "homeProblems?" + getTargetInfoForLink(pageInfo);
	    request.setAttribute("targetDownSWBLink",swbUrl);

	    ServletContext context = pageInfo.getServletContext();
	    
	    // Data for 'Open Incidents' section
	    Map alertCount = new HashMap();
	    
	    // Get the incident counts
	    try
	    {
	    	// A failed lookup is only logged; the map stays empty, so every count below falls back
	    	// to 0 through getAlertCount.
	    	alertCount = ClusterAsmUtil.getAlertTypeCount(instance.getTargetName(),instance.getTargetType(),pageInfo);
	    }
	    catch(Exception e)
	    {
	    	s_log.error("Unable to get alert type count"+e.getMessage());
	    }
	    int numCritAlrt = 0;
	    int numFatalAlrt = 0;
	    int numWarnAlrt = 0;
	    int numEscAlrt = 0;
	    if (alertCount != null)
	    {
	    	numCritAlrt = getAlertCount(alertCount, "CRITICAL");
	    	numFatalAlrt = getAlertCount(alertCount, "FATAL");
	    	numWarnAlrt = getAlertCount(alertCount, "WARN");
	    	numEscAlrt = getAlertCount(alertCount, "ESCL");
	    } 
	    // The count attributes and console links are set only when at least one count is above
	    // zero. Counts are stored as text with a trailing space; for example, 3 becomes "3 ".
	    if(numCritAlrt > 0 || numFatalAlrt > 0 || numWarnAlrt > 0 || numEscAlrt > 0)
	    {
		     request.setAttribute("FatalIncCount",numFatalAlrt+" ");
		     request.setAttribute("CriticalIncCount",numCritAlrt+" ");
		     request.setAttribute("WarnIncCount",numWarnAlrt+" ");
		     request.setAttribute("EscalIncCount",numEscAlrt+" ");
		     
		     // One parameter map is reused for four links: severity F, CR and W in turn, then
		     // severity is dropped and esc=1 is added for the escalated link. The order matters,
		     // because each put or remove changes the next link.
		     HashMap<String,String> hm = new HashMap<String,String>();
		     hm.put("target", instance.getTargetName());
		     hm.put("type", instance.getTargetType());	
		     hm.put("severity", "F");
		     //include members
		     hm.put("incTgtMembers", "1");
		     request.setAttribute("FatalIncConsoleLink",IntegrationManager.getPageURL(context, request, "sdk-core-event-console",hm));
		     hm.remove("severity");
		     hm.put("severity", "CR");
		     request.setAttribute("CritIncConsoleLink",IntegrationManager.getPageURL(context, request, "sdk-core-event-console",hm));
		     hm.remove("severity");
		     hm.put("severity", "W");
		     request.setAttribute("WarnIncConsoleLink",IntegrationManager.getPageURL(context, request, "sdk-core-event-console",hm));
		     hm.remove("severity");
		     hm.put("esc", "1");
		     request.setAttribute("EscIncConsoleLink",IntegrationManager.getPageURL(context, request, "sdk-core-event-console",hm));
	
	    }    
	    // Data for 'Host Incidents' section
	    Map hostAlertCount = new HashMap();
	    
	    // Get the host incident counts
	    try
	    {
	    	// Host incidents use the bean's host name. Only counts are set for them, with no
	    	// console links.
	    	hostAlertCount = ClusterAsmUtil.getHostAlertTypeCount(instance.getTargetName(),instance.getTargetType(),pageInfo,instance.m_hostName);
	    }
	    catch(Exception e)
	    {
	    	s_log.error("Unable to get host alert type count"+e.getMessage());
	    }
	    int numHostCritAlrt = 0;
	    int numHostFatalAlrt = 0;
	    int numHostWarnAlrt = 0;
	    int numHostEscAlrt = 0;
	    if (hostAlertCount != null)
	    {
	    	numHostCritAlrt = getAlertCount(hostAlertCount, "CRITICAL");
	    	numHostFatalAlrt = getAlertCount(hostAlertCount, "FATAL");
	    	numHostWarnAlrt = getAlertCount(hostAlertCount, "WARN");
	    	numHostEscAlrt = getAlertCount(hostAlertCount, "ESCL");
	    } 
	    if(numHostCritAlrt > 0 || numHostFatalAlrt > 0 || numHostWarnAlrt > 0 || numHostEscAlrt > 0)
	    {
		     request.setAttribute("HostFatalIncCount",numHostFatalAlrt+" ");
		     request.setAttribute("HostCriticalIncCount",numHostCritAlrt+" ");
		     request.setAttribute("HostWarnIncCount",numHostWarnAlrt+" ");
		     request.setAttribute("HostEscalIncCount",numHostEscAlrt+" ");
	    }    
	    //Enable/disable javascript function for map rollover based on accessibility mode
	    boolean accessibleModeEnabled = AccessibilityUtil.isInAccessibleMode(request);
	    // Stored as the inverse of accessible mode, so the page can enable its rollover script
	    // directly from this flag.
	    request.setAttribute("accessibleModeDisabled", !accessibleModeEnabled);
	    
	    // Add properties to hide Flex ASM components
	    boolean bFlexAsm = osmInstance.getFlexAsmEnabled();
    	request.setAttribute("isFlexAsm", new Boolean(bFlexAsm));
    	request.setAttribute("isNonFlexAsm", new Boolean(!bFlexAsm));
	}

	// Returns the count stored under the key, or 0 when none is present
	private static int getAlertCount(Map counts, String key)
	{
		Integer count = (Integer) counts.get(key);
		return (count != null ? count.intValue() : 0);
	}

	/**
	 * Builds the logged-in label on top of the base behaviour. For a user "sys" with role "sysasm"
	 * on an 11.0 or later repository, the label argument becomes "SYS / SYSASM". On older
	 * repositories, or when no login bean or role exists, it is just "SYS".
	 */
	protected void setLoggedInUserNameInRequest(PageInfo pageInfo) {
		 super.setLoggedInUserNameInRequest(pageInfo);
		 HttpServletRequest request = pageInfo.getServletRequest();
		 
		 // Builds the logged in label, adding the role for 11g and later repositories.
		 String loggedInUserName = getLoggedInUserName(pageInfo);
		 if (loggedInUserName != null && !loggedInUserName.equals ("")) 
		 {
			 	ResourceBundle bundle = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
		        String loggedInAsLabel = bundle.getString ("LOGGED_IN_AS");
		        // Upper-casing with Locale.US keeps the result independent of the server's default
		        // locale, whose case rules can differ.
		        String param = loggedInUserName.toUpperCase(Locale.US);
		        LoginBean bean = (LoginBean)LoginController.getLoginBean(pageInfo);
		        EMConnection conn = getEMConnection(pageInfo);
		        if (conn != null && VersionUtil.compareVersion(conn.getDBVersion(), "11.0") >= 0) 
		        {	
			        String loggedInRole = (bean==null)?null:bean.getRole();
					if  (loggedInRole!=null) 
						param = param + " / " + loggedInRole.toUpperCase(Locale.US);
		        }
		        Object[] arg = {param};
		        // The user (and role) text is substituted as argument 0 of the localized
		        // LOGGED_IN_AS pattern.
		        request.setAttribute ("loggedInAsLabel",
		        		MessageFormat.format(loggedInAsLabel, arg));        
		        request.setAttribute("loggedInUserNameAvailable",Boolean.TRUE);
		    }  // end of if
	}
	/**
	 * Get the serviced ASM instance from the cache and if one exists then set a link to
	 * the instance home so that it can be included in the page.
	 */
	protected void setServicedAsmLinkToRequest(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		
		// The cached ASM target name is the same value that setBeanProperties uses to redirect the
		// bean, and that resetBean clears unless fromAsm is true.
		String asmTarget = (String) getCachedObject(pageInfo, "", "asmTargetName");
		if (asmTarget != null)
		{
			request.setAttribute("servicedAsmTarget", asmTarget);
			HashMap props = new HashMap();
			props.put ("event", "doLoad");
			props.put ("target", asmTarget);
			props.put ("type", "osm_instance");
			request.setAttribute("servicedAsmDest", URLUtil.getURL (request.getContextPath() + 
					"/faces/db-asm-home", props));	
		}
	}
	/**
	 * Returns a localized warning only when the bean reports version 11g or later, the request's
	 * type is oracle_database, and the target connection's role is sysdba or normal. In every
	 * other case it returns null. Target and type come from the request parameters here, not from
	 * the bean.
	 */
	protected String getAccessingAsmResourceWrningMsg(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String wrningMsg = null;
		boolean loginAsSysdba = false;
		boolean loginAsNormal = false;
		boolean isFromDb = false;
		
		OsmInstance instance = getInstanceBean (pageInfo);
        boolean is11g = instance.isVersionGte11g ();
        
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
	    
	    if(targetType != null && targetType.equals("oracle_database") )
	    {
	    	isFromDb = true;
	    }
	    	
	    request.getSession(true);
	    EMSecurityContext sm = EMSecurityContext.getSecurityContext();
        DBMetaConnection loginBean = (DBMetaConnection)sm.getTargetConnection(targetName, targetType);
        	if (loginBean != null) {
        		String  role = loginBean.getRole();
        		if(role.equalsIgnoreCase("sysdba") )
        		{
        			loginAsSysdba = true;
        		}
        		else if(role.equalsIgnoreCase("normal") )
        		{
        			loginAsNormal = true;
        		}
        	}
        
        if(is11g && isFromDb)
        {
        	 ResourceBundle rb =  (NLSUtil.getBundle(OsmObjectMsg.class.getName(), request));
        	 if(loginAsSysdba)
        	 {
        		 wrningMsg = rb.getString("LOGGED_AS_SYSDBA_FROM_DB_WARNING_MSG");
        	 }
        	 else if (loginAsNormal)
        	 {
        		 wrningMsg = rb.getString("LOGGED_AS_NORMAL_FROM_DB_WARNING_MSG");
        	 }
        }
        return wrningMsg;
	}
	//-------------------------------------------------------------------
	protected Hashtable onSubmitForm (PageInfo pageInfo) 
	{
        Object bean = getBean(pageInfo);
        if (bean == null)
            return (null);
		pageInfo.getServletRequest();
		Hashtable errors = new Hashtable ();        
        return (errors);
	}
    /**
     * Boolean.valueOf treats only "true", ignoring case, as true, so any other showLast value
     * clears the flag on the bean. The default page is returned in every case.
     */
    protected String onDoLoad (PageInfo pageInfo) {
    // Set the show last flag on the bean
     	HttpServletRequest request = pageInfo.getServletRequest();
    	boolean showLastB = false;
    	String showLast = request.getParameter("showLast");
    	if (showLast != null){
    		showLastB = Boolean.valueOf(showLast);
    	}
    	OsmInstance bean = getInstanceBean (pageInfo);
    	if (bean != null)
    		bean.setShowLast(showLastB);
        return getDefaultPage (pageInfo);
    }
    /**
     * Handles paging for the page's tables. Any exception, including a non-numeric value, is
     * logged and the request continues without changing the table.
     */
    protected void onGoto (PageInfo pageInfo) 
		throws ServletException, IOException 
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		try 
		{
			// Retrieve source and value from request
			String source = request.getParameter("source");
			if (source == null || source.equals(""))
				return;							
			Object sourceObject = getSourceObject(pageInfo, source);				
			if (sourceObject != null)
			{				
				String value = request.getParameter("value");
				if (sourceObject instanceof UIXDataSource) 
				{
					UIXDataSource uixDataSource = (UIXDataSource)sourceObject; 				
					// Set showAll if value is specified as all
					if (value != null && !value.equals("") ) 
					{						// or set the start index
						// "all" shows every row from start index 1. Any other value is used
						// directly as the start index and turns show-all off.
						if (value.equals("all"))
						{
							uixDataSource.setShowAll(true);
							uixDataSource.setStartIndex(1);
						}
						else
						{
							int rowIndex = Integer.parseInt(value);
							uixDataSource.setStartIndex(rowIndex);
							uixDataSource.setShowAll(false);
						}											
					}					
				}
				else 
				{							
					if (value != null && !value.equals(""))
					{
						// For the non-UIX tables the value is 1-based and is converted to a
						// 0-based first-visible row; for example, "11" becomes index 10.
						int rowIndex = Integer.parseInt(value) - 1;						
						if (source.equals("asmAlertsDataSource")) 
							getInstanceBean(pageInfo).getAsmAlertsDataSource().setIndexOfFirstVisibleRow(rowIndex);	
						else if (source.equals("relatedAlertsUIDataSource"))
							getInstanceBean(pageInfo).getRelatedAlertsUIDataSource().setIndexOfFirstVisibleRow(rowIndex);
						else if(source.equals("servicedDBsTableUI")) 
							getInstanceBean(pageInfo).getServicedDBsTableUI().setIndexOfFirstVisibleRow(rowIndex);
					}
				}
			}
		}
		catch (Exception e) {
			s_log.error("Unable to get alert rows"+e.getMessage());			
		} 
	}
    /**
     * getBean creates the bean on a showFG event when none is cached yet, so the selected database
     * can be stored on it before the fail-group page opens.
     */
    private String onShowFG (PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        OsmInstance bean = (OsmInstance) getBean (pageInfo);
        bean.setSelectedDatabase (request.getParameter ("name"));
        bean.setSelectedDatabaseName (request.getParameter ("dispName")); 
        return ("/database/osm/failgroupsStatus");
    }
	
    /**
     * Runs the base sorting first, then sorts a UIX table by the requested column. Any failure is
     * logged and rethrown as a ServletException.
     */
    protected void onSort (PageInfo pageInfo) 
		throws ServletException, IOException 
	{
		super.onSort (pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();

		try 
		{
			// Retrieve source and value from request
			String source = request.getParameter("source");
			if (source == null || source.equals(""))
				return;
		    Object sourceObject = getSourceObject(pageInfo, source);
		    if (sourceObject != null) 
			{
		        if (sourceObject instanceof UIXDataSource) 
				{
		            UIXDataSource uixDataSource = (UIXDataSource)sourceObject; 		        	
		            String value = request.getParameter("value");
			        if (value != null && !value.equals("")) 
					{
						int columnIndex = Integer.parseInt(value);
                        // The file-system table maps the column index from the request to its own
                        // data column before sorting.
                        if (sourceObject instanceof ServicedOFSsDataSource)
                            columnIndex = ServicedOFSsDataSource.mapOfsTableColumn(columnIndex);
                        
			            // Sorting toggles: a column currently marked "ascending" is sorted
			            // descending, and any other state, including none, sorts ascending. Paging
			            // restarts at the first row.
			            String state = uixDataSource.getColumnSortingStatusString(columnIndex);
			            uixDataSource.sort(columnIndex, 
							state == null || !state.equals("ascending"));
			            // Reset start index
			            uixDataSource.setStartIndex(1);			           
					}									
			    }
		    }
		}
		catch (Exception e) 
		{
			logException(e);
			throw new ServletException(e.toString());
		}
	}      
	/**
	 * A cached bean only gets its credentials refreshed. Without one, a new bean is built only for
	 * doLoad, showAllDgUsage or showFG; any other event returns null.
	 */
	protected Object getBean(PageInfo pageInfo) 
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		boolean bNeedsInit = false;
		OsmInstance object = null;
		try 
		{
			// Retrieve event
			String event = request.getParameter("event");
            object = (OsmInstance) getCachedObject (pageInfo, getDefaultBeanName (pageInfo));
			if (object != null)
            {
				setCredentials (pageInfo, object);
            }
			else 
            {

                if ((event != null) && (event.equals("doLoad") || event.equals("showAllDgUsage") || event.equals("showFG"))) 
				{
					object = (OsmInstance)getBeanClass(pageInfo).newInstance();
					setBeanProperties (pageInfo, object);	
					bNeedsInit = true;
				}       
            }
			// Initialize if necessary			
			if (bNeedsInit) 
			{
                EMConnection conn = null;
                try
                {
                    // The repository connection comes from the connection service. If it cannot be
                    // obtained, the error is logged and null is returned, so nothing is cached.
                    conn = (EMConnection)((ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(),
                                                                                    ConnectionService.class.getName())).getConnection(request);
                }
                catch(Exception e)
                {
                        s_log.error("Unable to get Repository Connection" + e.getMessage(), e);
                        return null;
                }
				object.init (conn);
				// The bean is cached only once init has completed.
				setCachedObject (pageInfo, getDefaultBeanName (pageInfo), object);
			}			
		}
		catch (Throwable e) 
		{
			// Any throwable is logged only when debug logging is on. The method then returns
			// whatever object had been assigned, which may be uncached.
			if (s_log.isDebugEnabled())
				s_log.error("Error getting bean", e);
		}
		return object;
	}	
	/**
	 * Builds a query fragment such as "target=a&type=b", with each value URL-encoded.
	 */
	private String getTargetInfoForLink(PageInfo pageInfo) {
		OsmInstance instance = getInstanceBean (pageInfo);
		return "target=" + URLUtil.encode (instance.getTargetName())
			+ "&type=" + URLUtil.encode (instance.getTargetType());
	}

    // Provide navigation path
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {

        Vector links = new Vector();

        if (EMServletUtil.isEnterpriseMode())
            OsmLinkFactory.addTargetLinks (pageInfo, links, true);

        Link[] path = new Link[links.size()];
        links.copyInto(path);
        return path;

    }

    /**
     * The help topic is set before the base data preparation runs. The null return means no page
     * forward is requested here.
     */
    protected PageForward prepareData (PageInfo pageInfo)
        throws IOException, ServletException
    {
        setHelpTopic (pageInfo);
        super.prepareData (pageInfo);

        return (null);
    }

    /**
     * The topic comes from getHelpTopic.
     */
    private String _getHelpTopic (PageInfo pageInfo)
    {
        String helpTopic = null;
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession (true);
        String pageName = (String)session.getAttribute("pageName");       
        if (helpTopic == null)
            helpTopic = getHelpTopic (pageInfo);

        return helpTopic;
    }
    
    /**
     * After the base properties are set, a cached ASM target name replaces the bean's target and
     * forces the type osm_instance. An OsmInstance also receives the servlet context and is marked
     * as connecting through a database in that case.
     */
    protected void setBeanProperties (PageInfo pageInfo, DBMonitoringObject dbObject) {
    	super.setBeanProperties(pageInfo,dbObject);
        // Retreive and set the Clustered ASM target name from the cache. 
	    String asmTarget = (String) getCachedObject(pageInfo, "", "asmTargetName");
        if (asmTarget != null)
        {
    		dbObject.setTargetName(asmTarget);
    		dbObject.setTargetType("osm_instance");
    	}
	    if( dbObject instanceof oracle.sysman.emo.adm.osm.OsmInstance) 
        {
	    	 ((OsmInstance)dbObject).setContext(pageInfo.getServletContext());
	    	 if (asmTarget != null)
	    	 {
	    		 ((OsmInstance)dbObject).setIsConnectingThroughDB(true);
	    	 }
	    }

    }

    protected void setHelpTopic (PageInfo pageInfo)
    {
        String helpTopic = _getHelpTopic (pageInfo);
        Help.setHelpTopic (pageInfo.getServletRequest(), helpTopic);
    }

    /**
     * Example: a context path "/em" and image "images/a.gif" give "/em/images/a.gif".
     */
    protected String getImagePath (PageInfo pageInfo, String image)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Modify the image path to include the context path
        return (request.getContextPath() + "/" + image);

    }
     
    
    /**
     * Accepts every file name for every page.
     */
    protected boolean validateFileNameState (String fileName, PageInfo pageInfo)
    {
        return (true);
    }
    
    /**
     * The request's pageName is tried first, then the page's file name. The administration and
     * disk-groups pages share one topic, and any unlisted page yields null.
     */
    protected String getHelpTopic (PageInfo pageInfo)
    {
        String helpTopic = null;
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter ("pageName");
        if (pageName == null)
            pageName = pageInfo.getFileName();
        if (pageName == null)
            return (null);

        if (pageName.equals ("/database/osm/osmAdmin"))
            helpTopic = "oemdba_consens_automated_storage_management_disk_groups_page";
        else if (pageName.equals ("/database/osm/osmConfig"))
            helpTopic = "oemdba_consens_automated_storage_management_configuration_page";
        else if (pageName.equals ("/database/osm/osmSitemap"))
            helpTopic = "oemdba_consens_automated_storage_management_homepage";
        else if (pageName.equals ("/database/osm/osmHealth"))
            helpTopic = "oemdba_consens_automated_storage_management_performance_page";
        else if (pageName.equals ("/database/osm/osmLogin"))
            helpTopic = "oemdba_consens_automated_storage_management_login_page";
        else if (pageName.equals ("/database/osm/diskGroups"))
            helpTopic = "oemdba_consens_automated_storage_management_disk_groups_page";

        return helpTopic;
    }
    
    /**
     * The category is added only when given. The search event is appended to the generated URL as
     * text after generation.
     */
    private static String getPolicyViolationUrl ( String targetName, String targetType, String categoryName, ServletContext context, HttpServletRequest request)
    {
        HashMap props = new HashMap();
        props.put ("target", targetName);
        props.put ("type", targetType);
        if (categoryName != null)
        	props.put("category", categoryName);

        IntegrationManager im= IntegrationManager.getInstance (context);
        URLGenerator ug = im.getPageURLGenerator ("POLICY_VIOLATIONS");
        
        String url = ug.getURL (context, request, props);
        
        url += "&event=" + "doSearch";
        return url;
    }
       
    /**
     * The cached bean is always dropped. The cached ASM target name survives only when fromAsm
     * parses as true; Boolean.parseBoolean gives false for null or any value other than "true",
     * ignoring case.
     */
    protected void resetBean(PageInfo pageInfo)
    {
    	super.resetBean(pageInfo);
    	
        removeCachedObject(pageInfo, getDefaultBeanName(pageInfo));
        // Check to see if we are navigating between ASM instances. 
        // If not then we should remove the asm target name cache. 
        HttpServletRequest request = pageInfo.getServletRequest();
        boolean isWithinAsmPages = Boolean.parseBoolean(request.getParameter("fromAsm"));
        if (!isWithinAsmPages)
        {
        	removeCachedObject(pageInfo, "", "asmTargetName");
        }
    }
    
}
