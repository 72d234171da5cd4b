/*
 * Drives the performance advisor's components list page and its four detail pages (capture,
 * propagation, apply, queue) for the replication components of a database target. handleEvent
 * copies the chosen table row's name, type and database into the COMP_NAME, COMP_TYPE and COMP_DB
 * request attributes. onEvent, setRequestAttributes and getUIXDataSource later read those values
 * through getCompName, getCompType and getCompDB, which fall back to request parameters. The
 * components list and each detail bean are cached under fixed keys and are rebuilt only when
 * missing, when a viewDetails event names another component, or after onRefreshStatistics drops
 * them. Failures while loading data are caught and stored as an "errors" request attribute holding
 * a titleText and a mainText.
 */
package oracle.sysman.db.adm.dist.streams;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.streams.PerfAdvisorMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.streams.perfadv.ComponentDetails;
import oracle.sysman.emo.dist.streams.perfadv.ComponentInfo;
import oracle.sysman.emo.dist.streams.perfadv.ComponentSessionInfo;
import oracle.sysman.emo.dist.streams.perfadv.PerfAdvisorComponentsList;
import oracle.sysman.emo.dist.streams.perfadv.PerfAdvisorSQLUtil;

/**
 * 
 * Controller for the Streams Performance Advisor pages. It sets the
 * Header text to the components list and component details pages and
 * also sets the page title.
 * 
 */

public class PerfAdvisorController extends StreamsController
{
    /**
     * Shared logger; every debug message in this class is guarded by isDebugEnabled, so string
     * concatenation only happens when debug logging is on.
     */
    private final static Log4jLogger s_log                 = Log4jLogger
            .getInstance("streams");

    /**
     * File name of the components list page. It is compared with pageInfo.getFileName(), returned
     * by onEvent as the page to render, and used by getBean when no page name is given.
     */
    private final static String COMPONENTS_LIST_PAGE   = "/database/dist/streams/perfadv/componentsList";
    /**
     * Console URL of this controller. It is the target of the breadcrumb back to the list
     * (event=redisplay) and, prefixed with the context path, the base of the autoRefreshUrl.
     */
    private final static String STREAMSPERFADV_REDISPLAY_PAGE  = "/console/database/dist/streams/perfAdvisor";
    /**
     * Advisor Central console page; getAdvisorCentralURLForNavigation adds its fixed event and
     * page number plus the target and type parameters.
     */
    private final static String ADVISOR_CENTRAL_PAGE   = "/console/database/instance/advisorTasks";
    private final static String ADVISOR_CENTRAL_JSP_PAGE   = "/database/instance/advfrwk/advisorTasks";
    /**
     * Manage Replication overview page, linked at component level or path level depending on the
     * previousPage parameter.
     */
    private final static String MANAGE_REPLICATION_PAGE= "/console/database/dist/streams/streamsOverview";
    /**
     * The four detail page file names are always tested together in getNavigatorPath, getHelpTopic
     * and getHeader, so a new detail page must be added to each of those checks.
     */
    private final static String CAPTURE_DETAILS_PAGE   = "/database/dist/streams/perfadv/captureDetails";
    private final static String PROPAGATION_DETAILS_PAGE = "/database/dist/streams/perfadv/propagationDetails";
    private final static String APPLY_DETAILS_PAGE   = "/database/dist/streams/perfadv/applyDetails";
    private final static String QUEUE_DETAILS_PAGE   = "/database/dist/streams/perfadv/queueDetails";
    /**
     * Cache keys, also used as request attribute names for the beans. onRefreshStatistics removes
     * all seven so that each is fetched again.
     */
    private final static String COMPONENTS_LIST_BEAN   = "componentsListBean";
    private final static String CAPTURE_COMPONENT_DETAILS_BEAN  = "captureCompDetailsBean";
    private final static String PROPSENDER_COMPONENT_DETAILS_BEAN   = "propsenderCompDetailsBean";
    private final static String PROPRECEIVER_COMPONENT_DETAILS_BEAN = "propreceiverCompDetailsBean";
    /**
     * Key of the bean that holds the combined sender and receiver session data; it is kept apart
     * from the receiver bean so that the two never overwrite each other in the cache.
     */
    private final static String PROP_SENDER_RECEIVER_COMPONENT_DETAILS_BEAN     = "propSendRecCompDetailsBean";
    private final static String APPLY_COMPONENT_DETAILS_BEAN   = "applyCompDetailsBean";
    private final static String QUEUE_COMPONENT_DETAILS_BEAN   = "queueCompDetailsBean";
    /**
     * Event sent when a row is chosen in the components table. It is the only event that lets a
     * cached detail bean be swapped for another component.
     */
    private final static String VIEW_DETAILS                   = "viewDetails";
    /**
     * Event that opens details without a chosen row; onEvent blanks the component attributes so
     * the type defaults to CAPTURE unless a COMP_TYPE parameter is present.
     */
    private final static String VIEW_ALL_DETAILS = "viewAllDetails";
    /**
     * Comma-separated request parameter names that ParamUtil.appendParams copies from the current
     * request onto generated navigation URLs.
     */
    private final static String REDISPLAY_PAGE_PARAMS         = "target,type";
    /**
     * Component type values are compared case-insensitively with COMP_TYPE. A fifth value, the
     * literal PROP_SENDER_RECEIVER, selects the combined propagation view and has no constant.
     */
    private static final String CAPTURE                       = "CAPTURE";
    private static final String PROPAGATION_SENDER            = "PROPAGATION SENDER";
    private static final String PROPAGATION_RECEIVER          = "PROPAGATION RECEIVER";
    private static final String APPLY                         = "APPLY";
    private static final String QUEUE                         = "QUEUE";
    
    /**
     * Returns navigation path links for the Streams Performance Advisor pages
     * 
     * @param pageInfo -
     *            information about the current page.
     * @return navigation path link array includes the path to the current page
     */
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        if(s_log.isDebugEnabled())
        {
            s_log.debug("PerfAdvisorController : getNavigatorPath : IN");
        }
        // The file name decides which links follow; for example a request for captureDetails
        // without previousPage yields the target links, Advisor Central, the components list link
        // and the details link.
        String pageName = pageInfo.getFileName();
        Vector links = new Vector();
        // The target's own links come first, so every path starts at the database target.
        DBObjectLinkFactory.addTargetLinks(pageInfo, links, 1);
        HttpServletRequest request = pageInfo.getServletRequest();
        
        // page from which request originated
        // supports requests coming from Propagation setup and from Path Details page
        String previousPage = request.getParameter("previousPage");
        
        // When previousPage is present, the path goes to Manage Replication instead of Advisor
        // Central. A previousPage value other than the two known ones adds no middle link, only
        // the current page.
        if(previousPage != null)
        {
            if (previousPage.trim().equalsIgnoreCase("manageRepCompLevel")) {
                addManageReplicationCompLevelLink(pageInfo, links);
            }
            else if (previousPage.trim().equalsIgnoreCase("manageRepPathLevel")) {
                addManageReplicationPathLevelLink(pageInfo, links);
            }
            // Here the current page is labelled with the default header of the base controller
            // rather than with getHeader, whatever the page is.
            DBObjectLinkFactory.addLink(request, links, pageInfo.getPath(),
                                    "www", null, null,
                                    getDefaultStreamsHeader(pageInfo));
        }
        else {
            // Without previousPage the request is treated as coming from Advisor Central, so that
            // link is always added on this branch.
            addAdvisorCentralLink(pageInfo, links);
            
            // For a file name that is neither the list nor a detail page, only the Advisor Central
            // link follows the target links.
            if (pageName.equals(COMPONENTS_LIST_PAGE)) {
                // page currently displayed
                DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, pageInfo.getPath(),
                                            "www", null, null,
                                            getHeader(pageInfo));
            }
            else if (pageName.equals(CAPTURE_DETAILS_PAGE) || pageName.equals(PROPAGATION_DETAILS_PAGE) ||
                     pageName.equals(APPLY_DETAILS_PAGE) || pageName.equals(QUEUE_DETAILS_PAGE)
            ) 
            {
                // Detail pages get a link back to the components list (a redisplay URL) before
                // their own entry, giving one more level than the list page has.
                addStreamsPerfAdvisorLink(pageInfo, links);
                DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, pageInfo.getPath(),
                                            "www", null, null,
                                            getHeader(pageInfo));
            }
        }
        // The links Vector is copied into an array of exactly its size, in the order in which the
        // links were added.
        Link[] path = new Link[links.size()];
        links.copyInto(path);

        if(s_log.isDebugEnabled())
        {
            s_log.debug("PerfAdvisorController : getNavigatorPath : OUT");
        }
        return path;
    }
    
    /**
     * Get a help file topic for "Streams Performance Advisor"
     * 
     * @param pageInfo
     * @return the help topic for the components list or the component details pages
     */
    public String getHelpTopic(PageInfo pageInfo)
    {
        // The list page and the detail pages have their own topics; any other page uses the topic
        // of the base controller.
        String pageName = pageInfo.getFileName();
        String topic = null;
        if (pageName.equals(COMPONENTS_LIST_PAGE)) {
            topic = "strms_cs_perf_advisor";
        }
        else if (pageName.equals(CAPTURE_DETAILS_PAGE) || pageName.equals(PROPAGATION_DETAILS_PAGE) ||
                 pageName.equals(APPLY_DETAILS_PAGE) || pageName.equals(QUEUE_DETAILS_PAGE)
        ) {
            topic = "strms_cs_perf_advisor_details";
        }
        else {
            topic = super.getHelpTopic(pageInfo);
        }
        return topic;
    }

    /**
     * Invoked to handle the incoming event. This method is invoked prior to
     * <code>onEvent(String,PageInfo)</code>.
     * 
     * @param pageInfo - information about the current page.
     * @return the forward information to the page to display
     * @exception ServletException - <code>handleEvent(PageInfo) </code>
     * @exception IOException - <code>handleEvent(PageInfo) </code>
     */
    protected PageForward handleEvent(PageInfo pageInfo) throws ServletException,
            IOException
    {
        if(s_log.isDebugEnabled())
        {
            s_log.debug("PerfAdvisorController : handleEvent -> IN");
        }
        HttpServletRequest request = pageInfo.getServletRequest();
        // The event is read through Em2goUtil here, while the rest of this class mostly uses
        // getReqParameter.
        String event = Em2goUtil.getParameterFromRequest(request, "event");
        
        if (event != null && event.equals(VIEW_DETAILS)) {
            // The index is absolute over all table pages, so getDataAt can use it directly on the
            // cached list.
            int selectedIndex = getSelectedIndex(pageInfo);
            if(s_log.isDebugEnabled()) {
                s_log.debug(" Selected Index: " + selectedIndex);
            }
            // A value of -1 means the request carried no "componentsListTable:selected" parameter.
            // No attributes are set then, and the getComp* readers fall back to request
            // parameters.
            if (selectedIndex != -1) {
                // This list is the same cached bean that getSelectedIndex used, so the index and
                // the row data come from one snapshot.
                PerfAdvisorComponentsList compsList = getPerfAdvisorComponentsList(pageInfo);
                
                // find out name, type, and db of the selected row and send it to the component details page
                String compName = (String)compsList.getDataAt(selectedIndex, compsList.NAME);
                String compType = (String)compsList.getDataAt(selectedIndex, compsList.TYPE);
                String compDB = (String)compsList.getDataAt(selectedIndex, compsList.COMPONENT_DB);
                
                // Request attributes take precedence over request parameters in getCompName,
                // getCompType and getCompDB, so these values win for the rest of this request.
                setReqAttribute(request, "COMP_NAME", compName);
                setReqAttribute(request, "COMP_TYPE", compType);
                setReqAttribute(request, "COMP_DB", compDB);

                if(s_log.isDebugEnabled()) {
                    s_log.debug(" YOU HAVE SELECTED => compName: " + compName + " compType: " + compType + " compDB: " + compDB);
                }
            }
        }
        // Delegation happens whatever the event, so the base controller still performs its normal
        // dispatch.
        return super.handleEvent(pageInfo);
    }
    
    /**
     * Handles the events of the Streams Performance Advisor pages and
     * returns the file name of the page to display
     * 
     * @param event -
     *            indicates what is pressed on the page.
     *  @param pageInfo -
     *            information about the current page.
     * @return the name of the page to display
     * @exception ServletException -
     *                invoking <code>super.onEvent(String,PageInfo)</code>
     * @exception IOException -
     *                invoking <code>super.onEvent(String,PageInfo)</code>
     */
    protected String onEvent(String event, PageInfo pageInfo)
            throws ServletException, IOException
    {

        if(s_log.isDebugEnabled())
        {
            s_log.debug("PerfAdvisorController::onEvent -> IN");
        }
        // Events are compared exactly (case-sensitive) except for the tree navigation events
        // further down.
        HttpServletRequest request = pageInfo.getServletRequest();
        // A null or blank event is the first visit. doPrerequisiteChecks is run only for its side
        // effect of storing an error message; its boolean result is not used here.
        if (event == null || event.trim().equals("")) {
            if(s_log.isDebugEnabled())
            {
                s_log.debug("event: " + event);
            }
            doPrerequisiteChecks(pageInfo);
            return COMPONENTS_LIST_PAGE;
        }
        else if (event.equals(VIEW_DETAILS)) {
            // populateComponentDetails loads the bean and picks the detail page from the component
            // type. It returns null when loading fails or the type is unknown.
            return populateComponentDetails(pageInfo);
        }
        else if (event.equals(VIEW_ALL_DETAILS)) {
            // Empty strings are non-null, so getCompType returns "" without consulting the
            // parameter. populateComponentDetails then reads the COMP_TYPE parameter and, if that
            // is blank too, uses CAPTURE.
            setReqAttribute(request, "COMP_NAME", "");
            setReqAttribute(request, "COMP_TYPE", "");
            setReqAttribute(request, "COMP_DB", "");
            return populateComponentDetails(pageInfo);
        }
        else if (event.equals("redisplay")) {
            // The redisplay event only reshows the list; the cached list bean is reused, so no new
            // query is made.
            return COMPONENTS_LIST_PAGE;
        }
        else if (event.equalsIgnoreCase("next") || event.equalsIgnoreCase("previous") ||
                 event.equalsIgnoreCase("expand") || event.equalsIgnoreCase("expandAll") ||
                 event.equalsIgnoreCase("focus") || event.equalsIgnoreCase("collapseAll"))
        {
            // These events are matched ignoring case here, but the handler compares them exactly,
            // so for example "EXPAND" reaches it and gets a default proxy.
            return handleAvaliablePoliciesHGridEvents(pageInfo);
        }
        // Any other event, including refreshStatistics, is left to the base controller.
        return super.onEvent(event, pageInfo);
    }

    
    /**
     * Returns a flag to indicate if the value for "fileName" parameter to
     * getUIXDataSource(oracle.sysman.emSDK.svlt.PageInfo) is valid or not.
     * 
     * @param fileName -
     *            the current file name
     * @param pageInfo - information about the current page.
     * @return true if the file name is not null, false otherwise.
     */
    protected boolean validateFileNameState(String fileName, 
            PageInfo pageInfo
            )
    {
        // Any non-null name is accepted, including an empty string.
        if (fileName != null) 
            return true;
        else
            return false;
    }
    
    /**
     * get the bean for the current page
     * 
     * @param pageInfo - information about the current page.
     * @return returns the bean for the current page.
     */
    protected Object getBean(PageInfo pageInfo) {
        // Plain delegation; page-specific beans come from the two-argument overload.
        return super.getBean(pageInfo);
    }
    
    /**
     * get the bean for the current page
     * 
     * @param pageInfo - information about the current page.
     * @param pageName - Name of the Page for which the bean is reqd
     * @return returns the bean for the specified page name
     */
    protected Object getBean(PageInfo pageInfo, String pageName) {
        if(s_log.isDebugEnabled())
        {
            s_log.debug("PerfAdvisorController::getBean(pageInfo, pageName): pageName => " + pageName);
        }
        HttpServletRequest request = pageInfo.getServletRequest();
        
        Object bean = null;
        // A null page name is treated as the components list.
        if(pageName == null) pageName = COMPONENTS_LIST_PAGE;
        
        if(pageName.equals(COMPONENTS_LIST_PAGE)) {
            bean = getPerfAdvisorComponentsList(pageInfo);
        }
        else if (pageName.equals(CAPTURE_DETAILS_PAGE)) {
            bean = getCaptureComponentDetails(pageInfo);
        }
        else if (pageName.equals(PROPAGATION_DETAILS_PAGE)) {
            // The propagation page has two beans, and the component type decides which one is
            // returned.
            String compName = getCompName(pageInfo);
            String compType = getCompType(pageInfo);
            String compDB = getCompDB(pageInfo);
            
            if(s_log.isDebugEnabled())
            {
                s_log.debug(" COMP DATA in getBean(pageInfo, pageName) => compName: " + compName + " compType: " + compType + " compDB: " + compDB);
            }
            // Only the sender and receiver types produce a bean here; PROP_SENDER_RECEIVER, a
            // blank type or an unknown type leave it null.
            if (compType.equalsIgnoreCase(PROPAGATION_SENDER)) {
                bean = getPropSenderComponentDetails(pageInfo);
            }
            else if (compType.equalsIgnoreCase(PROPAGATION_RECEIVER)) {
                bean = getPropReceiverComponentDetails(pageInfo);
            }
        }
        else if (pageName.equals(APPLY_DETAILS_PAGE)) {
            bean = getApplyComponentDetails(pageInfo);
        }
        else if (pageName.equals(QUEUE_DETAILS_PAGE)) {
            bean = getQueueComponentDetails(pageInfo);
        }
        if(s_log.isDebugEnabled()) {
            s_log.debug("PerfAdvisorController:getBean(pageInfo, pageName) => Returned bean: " + bean );
        }
        // Unknown page names also return null.
        return bean;
    }
    
    
    
    /**
     * Removes the cached beans so they are fetched again and returns the
     * page to display.
     * 
     * @param pageInfo - information about the current page.
     * @return the page given by the "pageName" request parameter, or null
     */
    protected String onRefreshStatistics(PageInfo pageInfo) {
        // The refresh choice and auto-refresh URL are published before the caches are cleared; the
        // URL is built only from request values, so the removals do not change it.
        setupRefreshChoices(pageInfo);
        // Every cached bean is removed so the next access refetches from the database.
        removeCachedObject(pageInfo, COMPONENTS_LIST_BEAN);
        removeCachedObject(pageInfo, PROP_SENDER_RECEIVER_COMPONENT_DETAILS_BEAN);
        
        removeCachedObject(pageInfo, CAPTURE_COMPONENT_DETAILS_BEAN);
        removeCachedObject(pageInfo, PROPSENDER_COMPONENT_DETAILS_BEAN);
        removeCachedObject(pageInfo, PROPRECEIVER_COMPONENT_DETAILS_BEAN);
        removeCachedObject(pageInfo, APPLY_COMPONENT_DETAILS_BEAN);
        removeCachedObject(pageInfo, QUEUE_COMPONENT_DETAILS_BEAN);
        String currentPage = null;
        HttpServletRequest request = pageInfo.getServletRequest();
        // The page to return comes from the "pageName" parameter. A missing or blank value gives
        // null, leaving the choice of page to the caller.
        String pageName = getReqParameter(request, "pageName");   
        if (pageName != null && !pageName.trim().equals("")) {
            currentPage = pageName;
        }
        if(s_log.isDebugEnabled()) {
            s_log.debug(" #### PerfAdvisorController:onRefreshStatistics() : currentPage: " + currentPage);
        }
        
        return currentPage;
    }
    
    /**
     * Define the data choices and default choice for Refresh dialog.
     * 
     * @param pageInfo - information about the current page.
     */
    protected void setupRefreshChoices(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        // A missing refreshHome choice means manual refresh. Any value other than RT_MAN turns
        // auto refresh on; for example "RT_MAN" gives "false" and any other choice gives "true".
        String choice = getReqParameter(request, "refreshHome");
        if (choice == null) // do the default
        {
            setReqAttribute(request, "refreshHomeSelected", "RT_MAN");
            setReqAttribute(request, "autoHomeRefresh", "false");
        } else {
            setReqAttribute(request, "refreshHomeSelected", choice);
            setReqAttribute(request, "autoHomeRefresh",
                            "RT_MAN".equals(choice) ? "false" : "true");
        }
        
        // set autoRefreshUrl
        String autoRefreshUrl = request.getContextPath()
                + STREAMSPERFADV_REDISPLAY_PAGE + "?event=refreshStatistics"
                + super.getTargetInfoForLink(pageInfo)
                + "&pageName=" + encodeParam(getReqParameter(request, "pageName"))
                + "&previousPage="+ encodeParam(request.getParameter("previousPage"))
                + "&refreshHome=" + encodeParam(getReqParameter(request, "refreshHome"))
                + "&COMP_NAME=" + encodeParam(getCompName(pageInfo))
                + "&COMP_TYPE=" + encodeParam(getCompType(pageInfo))
                + "&COMP_DB=" + encodeParam(getCompDB(pageInfo))
                + "&pathID=" + encodeParam(getPathID(pageInfo))
                + "&_em.coIFR=true";
        // The URL posts refreshStatistics back to this controller with the target info, the page,
        // previousPage, the refresh choice, the component name, type and database, and pathID, so
        // the refreshed page rebuilds the same view. Each value goes through encodeParam.
        setReqAttribute(request, "autoRefreshUrl", autoRefreshUrl);
    }

    /**
     * String.valueOf turns null into the text "null", so a missing value travels as that literal.
     * URLEncoder maps spaces to '+', so "MY COMP" becomes "MY+COMP".
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run; if it does, the raw text is used.
            return String.valueOf(value);
        }
    }

    /**
     * set the data model on the page to be populated
     * 
     * @param pageInfo - information about the current page.
     */
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        // The base controller's attributes are set first; everything below adds to them or
        // overrides them for the current page.
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = pageInfo.getFileName();
        String compName = getCompName(pageInfo);
        String compType = getCompType(pageInfo);
        String compDB = getCompDB(pageInfo);
        
        // If component type is not set as a request attribute (e.g. on refresh of a details page)
        // then look into the request parameters
        if(compType == null || compType.trim().equalsIgnoreCase("")) {
            compType = getReqParameter(request, "COMP_TYPE");
        }
        if(s_log.isDebugEnabled()) {
            s_log.debug(" COMP DATA in setRequestAttributes => compName: " + compName + " compType: " + compType + " compDB: " + compDB);
        }
        
        try {
            // The list page publishes the cached list bean and disables "view all details" when
            // the prerequisite check fails. That check queries the database on every render of the
            // list.
            if (pageName.equals(COMPONENTS_LIST_PAGE)) {
                PerfAdvisorComponentsList compsList = (PerfAdvisorComponentsList)getBean(
                        pageInfo, COMPONENTS_LIST_PAGE);
                
                setReqAttribute(request, COMPONENTS_LIST_BEAN, compsList);
                
                // doPrerequisiteChecks may also store an "errors" attribute that replaces one set
                // while building the list bean.
                if(!doPrerequisiteChecks(pageInfo)) {
                    setReqAttribute(request, "viewAllDetailsDisabled", new Boolean("true"));
                } else {
                    setReqAttribute(request, "viewAllDetailsDisabled", new Boolean("false"));
                }
            }
            else if (pageName.equals(CAPTURE_DETAILS_PAGE)) {
                // The capture page shows both the component info table and the session table, plus
                // only the capture section.
                ComponentDetails capCompDetails = getCaptureComponentDetails(pageInfo);
                
                ComponentInfo capCompInfo = capCompDetails.getComponentInfo();
                setReqAttribute(request, "componentInfo", capCompInfo);
                
                ComponentSessionInfo compSessionInfo = capCompDetails.getComponentSessionInfo();
                setReqAttribute(request, "componentSessionInfo", compSessionInfo);
                
                setReqAttribute(request, CAPTURE_COMPONENT_DETAILS_BEAN, capCompDetails);
                setReqAttribute(request, "compInfoRendered", new Boolean("true"));
                setReqAttribute(request, "compSessionInfoRendered", new Boolean("true"));
                setReqAttribute(request, "capDetailsRendered", new Boolean("true"));
                setReqAttribute(request, "propDetailsRendered", new Boolean("false"));
                setReqAttribute(request, "appDetailsRendered", new Boolean("false"));
                setReqAttribute(request, "queueDetailsRendered", new Boolean("false"));
            }
            else if (pageName.equals(PROPAGATION_DETAILS_PAGE)) {
                // The propagation page has three variants, chosen by component type: sender,
                // receiver, or combined (blank type or PROP_SENDER_RECEIVER).
                ComponentDetails propCompDetails = null;
                
                // Sender: info and session tables both come from the sender bean.
                if(compType != null && compType.equalsIgnoreCase(PROPAGATION_SENDER)) {
                    propCompDetails = getPropSenderComponentDetails(pageInfo);
                    setReqAttribute(request, PROPSENDER_COMPONENT_DETAILS_BEAN, propCompDetails);
                    
                    ComponentInfo propCompInfo = propCompDetails.getComponentInfo();
                    setReqAttribute(request, "componentInfo", propCompInfo);
                    
                    ComponentSessionInfo compSessionInfo = propCompDetails.getComponentSessionInfo();
                    setReqAttribute(request, "componentSessionInfo", compSessionInfo);
                    setReqAttribute(request, "compInfoRendered", new Boolean("true"));
                    setReqAttribute(request, "compSessionInfoRendered", new Boolean("true"));
                }
                else if(compType != null && compType.equalsIgnoreCase(PROPAGATION_RECEIVER)) {
                    // Receiver: only the session table is shown, so the component info table is
                    // switched off.
                    propCompDetails = getPropReceiverComponentDetails(pageInfo);
                    setReqAttribute(request, PROPRECEIVER_COMPONENT_DETAILS_BEAN, propCompDetails);
                    
                    ComponentSessionInfo compSessionInfo = propCompDetails.getComponentSessionInfo();
                    setReqAttribute(request, "componentSessionInfo", compSessionInfo);
                    
                    setReqAttribute(request, "compInfoRendered", new Boolean("false"));
                    setReqAttribute(request, "compSessionInfoRendered", new Boolean("true"));
                }
                else if(compType == null || compType.trim().equalsIgnoreCase("") || compType.equalsIgnoreCase("PROP_SENDER_RECEIVER")) {
                    // Combined: component info comes from the sender bean, while the session table
                    // comes from the separate combined bean's getCombinedPropSessionInfo. Both
                    // beans are loaded, so two fetches can happen.
                    propCompDetails = getPropSenderComponentDetails(pageInfo);
                    setReqAttribute(request, PROPSENDER_COMPONENT_DETAILS_BEAN, propCompDetails);
                    
                    ComponentInfo propCompInfo = propCompDetails.getComponentInfo();
                    setReqAttribute(request, "componentInfo", propCompInfo);
                    
                    propCompDetails = getCombinedPropSessionInfo(pageInfo);
                    
                    ComponentSessionInfo compSessionInfo = propCompDetails.getCombinedPropSessionInfo();
                    setReqAttribute(request, "componentSessionInfo", compSessionInfo);
                    setReqAttribute(request, "compInfoRendered", new Boolean("true"));
                    setReqAttribute(request, "compSessionInfoRendered", new Boolean("true"));
                }
                // The section flags are the same for all three propagation variants, so they are
                // set once after the branch.
                setReqAttribute(request, "capDetailsRendered", new Boolean("false"));
                setReqAttribute(request, "propDetailsRendered", new Boolean("true"));
                setReqAttribute(request, "appDetailsRendered", new Boolean("false"));
                setReqAttribute(request, "queueDetailsRendered", new Boolean("false"));
                
            }
            else if (pageName.equals(APPLY_DETAILS_PAGE)) {
                // The apply page shows both tables and only the apply section.
                ComponentDetails applyCompDetails = getApplyComponentDetails(pageInfo);
                
                ComponentInfo applyCompInfo = applyCompDetails.getComponentInfo();
                setReqAttribute(request, "componentInfo", applyCompInfo);
                
                ComponentSessionInfo compSessionInfo = applyCompDetails.getComponentSessionInfo();
                setReqAttribute(request, "componentSessionInfo", compSessionInfo);
                
                setReqAttribute(request, APPLY_COMPONENT_DETAILS_BEAN, applyCompDetails);
                setReqAttribute(request, "capDetailsRendered", new Boolean("false"));
                setReqAttribute(request, "propDetailsRendered", new Boolean("false"));
                setReqAttribute(request, "appDetailsRendered", new Boolean("true"));
                setReqAttribute(request, "queueDetailsRendered", new Boolean("false"));
                setReqAttribute(request, "compInfoRendered", new Boolean("true"));
                setReqAttribute(request, "compSessionInfoRendered", new Boolean("true"));
            }
            else if (pageName.equals(QUEUE_DETAILS_PAGE)) {
                // The queue page shows the component info table only; its session table is
                // switched off.
                ComponentDetails queueCompDetails = getQueueComponentDetails(pageInfo);
                
                ComponentInfo queueCompInfo = queueCompDetails.getComponentInfo();
                setReqAttribute(request, "componentInfo", queueCompInfo);
                
                setReqAttribute(request, QUEUE_COMPONENT_DETAILS_BEAN, queueCompDetails);
                
                setReqAttribute(request, "capDetailsRendered", new Boolean("false"));
                setReqAttribute(request, "propDetailsRendered", new Boolean("false"));
                setReqAttribute(request, "appDetailsRendered", new Boolean("false"));
                setReqAttribute(request, "queueDetailsRendered", new Boolean("true"));
                setReqAttribute(request, "compInfoRendered", new Boolean("true"));
                setReqAttribute(request, "compSessionInfoRendered", new Boolean("false"));
            }
            // Tab flags are set only when a component name is present, so a "view all details"
            // request (empty name) leaves them to whatever else sets them.
            if(compName != null && !compName.equalsIgnoreCase("") && compType != null) {
                if(compType.equalsIgnoreCase(CAPTURE)) {
                    setReqAttribute(request, "capTabRendered", new Boolean("true"));
                    setReqAttribute(request, "propTabRendered", new Boolean("false"));
                    setReqAttribute(request, "appTabRendered", new Boolean("false"));
                    setReqAttribute(request, "queueTabRendered", new Boolean("false"));
                    
                    }
                // All three propagation types share the propagation tab.
                if(compType.equalsIgnoreCase(PROPAGATION_SENDER) ||
                   compType.equalsIgnoreCase(PROPAGATION_RECEIVER) ||
                   compType.equalsIgnoreCase("PROP_SENDER_RECEIVER")
                ) {
                    setReqAttribute(request, "capTabRendered", new Boolean("false"));
                    setReqAttribute(request, "propTabRendered", new Boolean("true"));
                    setReqAttribute(request, "appTabRendered", new Boolean("false"));
                    setReqAttribute(request, "queueTabRendered", new Boolean("false"));
                }
                if(compType.equalsIgnoreCase(APPLY)) {
                    setReqAttribute(request, "capTabRendered", new Boolean("false"));
                    setReqAttribute(request, "propTabRendered", new Boolean("false"));
                    setReqAttribute(request, "appTabRendered", new Boolean("true"));
                    setReqAttribute(request, "queueTabRendered", new Boolean("false"));
                    
                }
                if(compType.equalsIgnoreCase(QUEUE)) {
                    setReqAttribute(request, "capTabRendered", new Boolean("fasle"));
                    setReqAttribute(request, "propTabRendered", new Boolean("false"));
                    setReqAttribute(request, "appTabRendered", new Boolean("false"));
                    setReqAttribute(request, "queueTabRendered", new Boolean("true"));
                    
                }
            }
       }
       catch (Exception e) {
           // Any exception in the blocks above, including a null bean, ends here and becomes an
           // "errors" attribute titled with the ERRORS text; mainText is added only when the
           // exception has a message.
           if(s_log.isDebugEnabled()) {
               s_log.debug(e);
               s_log.debug("EXCEPTION ! ! ! ! ! " + e.toString());
           }
           ResourceBundle rb =
               NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
           
           Hashtable errors = new Hashtable();
           errors.put("titleText", rb.getString("ERRORS"));
           if(e.getMessage() != null) {
               errors.put("mainText", cleanORAErrors(e.getMessage(), request));
           }
           setReqAttribute(request, "errors", errors);
        }
        // Header and title are set even after an error, so the page still renders with its
        // heading.
        String header = getHeader(pageInfo);
        setReqAttribute(request, "header", header);
        // The title is the window title text followed directly by the header, with no separator
        // added here.
        setReqAttribute(request, "title",
                        super.getWindowTitleText(pageInfo) + header);
    }

    /**
     * get the data from the bean
     * 
     * @param pageInfo - information about the current page.
     * @return the Object representing different type of data model
     */
    protected Object getUIXDataSource(PageInfo pageInfo)
    {
        // The data source is chosen by the "pageName" request parameter rather than by
        // pageInfo.getFileName(), so table data requests must carry that parameter.
        String pageName = pageInfo.getServletRequest().getParameter("pageName");
        HttpServletRequest request = pageInfo.getServletRequest();
        // Without a page name there is no data source.
        if (pageName == null){
            return null;
        } else if (pageName.equals(COMPONENTS_LIST_PAGE)){ 
            return getPerfAdvisorComponentsList(pageInfo);        
        } 
        else if (pageName.equals(CAPTURE_DETAILS_PAGE)) {
            String source = getReqParameter(request, "source");
            if(s_log.isDebugEnabled()) {
                s_log.debug(" PerfAdvisorController:getUIXDataSource() : source: " + source);
            }
            // The "source" parameter picks the table: componentInfoTable or
            // componentSessionInfoTable. Any other value falls through to the null at the end.
            if(source != null && source.equals("componentInfoTable")) {
                return getCaptureComponentDetails(pageInfo).getComponentInfo();
            } 
            else if(source != null && source.equals("componentSessionInfoTable")) {
                return getCaptureComponentDetails(pageInfo).getComponentSessionInfo();
            }
        }
        else if(pageName.equals(PROPAGATION_DETAILS_PAGE)) {
            String compName = getCompName(pageInfo);
            String compType = getCompType(pageInfo);
            String compDB = getCompDB(pageInfo);
            String source = getReqParameter(request, "source");
            if(s_log.isDebugEnabled()) {
                s_log.debug(" PerfAdvisorController:getUIXDataSource() : source: " + source);
            }
            ComponentDetails propCompDetails = null;
            // Same three propagation variants as in setRequestAttributes, so both methods have to
            // stay in step.
            if(compType != null && compType.equalsIgnoreCase(PROPAGATION_SENDER)) {
                propCompDetails = getPropSenderComponentDetails(pageInfo);
                if(source != null && source.equals("componentInfoTable")) {
                    return propCompDetails.getComponentInfo();
                }
                else if(source != null && source.equals("componentSessionInfoTable")) {
                    return propCompDetails.getComponentSessionInfo();
                }
            }
            else if(compType != null && compType.equalsIgnoreCase(PROPAGATION_RECEIVER)) {
                // The receiver view has only a session table, so it is returned whatever the
                // source value.
                propCompDetails = getPropReceiverComponentDetails(pageInfo);
                return propCompDetails.getComponentSessionInfo();
            }
            else if (compType == null || compType.trim().equalsIgnoreCase("") ||
                     compType.equalsIgnoreCase("PROP_SENDER_RECEIVER"))
            {
                // In the combined view both beans are fetched before the source is checked, so
                // each table request loads or reuses both.
                propCompDetails = getPropSenderComponentDetails(pageInfo);
                ComponentInfo propCompInfo = propCompDetails.getComponentInfo();
                
                propCompDetails = getCombinedPropSessionInfo(pageInfo);
                ComponentSessionInfo compSessionInfo = propCompDetails.getCombinedPropSessionInfo();
                if(source != null && source.equals("componentInfoTable")) {
                    return propCompInfo;
                }
                else if(source != null && source.equals("componentSessionInfoTable")) {
                    return compSessionInfo;
                }
            }
        }
        else if(pageName.equals(APPLY_DETAILS_PAGE)) {
            String source = getReqParameter(request, "source");
            if(s_log.isDebugEnabled()) {
                s_log.debug(" PerfAdvisorController:getUIXDataSource() : source: " + source);
            }
            if(source != null && source.equals("componentInfoTable")) {
                return getApplyComponentDetails(pageInfo).getComponentInfo();
            }
            else if(source != null && source.equals("componentSessionInfoTable")) {
                return getApplyComponentDetails(pageInfo).getComponentSessionInfo();
            }
        }
        else if(pageName.equals(QUEUE_DETAILS_PAGE)) {
            String source = getReqParameter(request, "source");
            if(s_log.isDebugEnabled()) {
                s_log.debug(" PerfAdvisorController:getUIXDataSource() : source: " + source);
            }
            if(source != null && source.equals("componentInfoTable")) {
                return getQueueComponentDetails(pageInfo).getComponentInfo();
            }
            else if(source != null && source.equals("componentSessionInfoTable")) {
                return getQueueComponentDetails(pageInfo).getComponentSessionInfo();
            }
        }
        // Reached for unknown pages, unknown sources and unmatched component types.
        return null;
    }
    
    /**
     * Returns Streams Performance Advisor Components List bean
     * 
     * @param pageInfo - information about the current page.
     * @return Objects representing 'PerfAdvisorComponentsList' bean
     */
    protected PerfAdvisorComponentsList getPerfAdvisorComponentsList(
            PageInfo pageInfo)
    {
        // A list bean is built only when none is cached and PerfAdvisorSQLUtil reports a true
        // validation status; otherwise a null from the cache is returned as null.
        HttpServletRequest request = pageInfo.getServletRequest();
        // check out whether bean already exist
        PerfAdvisorComponentsList compsList = (PerfAdvisorComponentsList) getCachedObject(
                pageInfo, COMPONENTS_LIST_BEAN);

        // if bean does not exist
        if (compsList == null && PerfAdvisorSQLUtil.getInstance().getValidationStatus()) {
            // retrieve request parameters
            getReqParameter(request, "target");
            getReqParameter(request, "type");
            //
            // Initialize bean
            //
            compsList = new PerfAdvisorComponentsList(getEMConnection(pageInfo));
            // A failing populate is reported through the errors attribute, and the bean is still
            // cached in whatever state it reached, so later requests reuse it until a refresh
            // clears it.
            try {
                compsList.setReposConnection(getReposConnection(request));
                compsList.setDisplayLevel("");
                compsList.populate();
            }
            catch (Exception e) {
                ResourceBundle rb =
                    NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                
                Hashtable errors = new Hashtable();
                errors.put("titleText", rb.getString("SQL_ERROR"));
                if(e.getMessage() != null) {
                    errors.put("mainText", cleanORAErrors(e.getMessage(), request));
                }
                setReqAttribute(request, "errors", errors);
            }
            
            // cache bean
            setCachedObject(pageInfo, COMPONENTS_LIST_BEAN, compsList);

        }
        // Even a cached bean is handed a connection from getReposConnection on every call, so it
        // never keeps the one obtained on an earlier request.
        try{
            if(compsList != null && PerfAdvisorSQLUtil.getInstance().getValidationStatus()){
                compsList.setReposConnection(getReposConnection(request));
            }
        }
        catch(Exception e){
            ResourceBundle rb =
                NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            
            Hashtable errors = new Hashtable();
            errors.put("titleText", rb.getString("SQL_ERROR"));
            if(e.getMessage() != null) {
                errors.put("mainText", cleanORAErrors(e.getMessage(), request));
            }
            setReqAttribute(request, "errors", errors);
        }
        if (s_log.isDebugEnabled()) {
            s_log.debug(
                    "PerfAdvisorController:getPerfAdvisorComponentsList():OUT. The compsList bean returned is "
                    + compsList);
        }
        // Null when validation status is false and nothing was cached earlier.
        return compsList;
    }

    /**
     * Gets the translated text corresponding to "header" attribute
     * 
     * @param pageInfo - information about the current page.
     * @return the translated text.
     */
    private String getHeader(PageInfo pageInfo)
    {
        // The header depends on the rendered file name, not on the "pageName" parameter.
        String pageName = pageInfo.getFileName();
        HttpServletRequest request = pageInfo.getServletRequest();
        // Messages come from the advisor bundle in the client's locale.
        ResourceBundle perfAdvRB = ResourceBundle.getBundle(
                PerfAdvisorMsg.class.getName(), NLSUtil.getClientLocale(pageInfo
                        .getServletRequest()));
        String header = null;
        if (pageName != null) {
            if (pageName.equals(COMPONENTS_LIST_PAGE)) {
                // Detail pages reuse the list header and append ": " and the VIEW_DETAILS text;
                // with texts "A" and "B" the header reads "A: B".
                header = perfAdvRB.getString("SETUP_PROPAGATION");
            }
            else if (pageName.equals(CAPTURE_DETAILS_PAGE) || pageName.equals(PROPAGATION_DETAILS_PAGE) ||
                     pageName.equals(APPLY_DETAILS_PAGE) || pageName.equals(QUEUE_DETAILS_PAGE)
            ) {
                header = perfAdvRB.getString("SETUP_PROPAGATION") + ": " 
                + perfAdvRB.getString("VIEW_DETAILS");
            }
        }
        // Null for pages that are neither the list nor a detail page.
        return header;
    }
    
    /**
     * Adds a link to the Advisor Central page into Navigation links: 
     * - Database instance
     *   - Advisor Central
     * 
     * @param pageInfo - information about the current page.
     * @param links - navigation links collection
     */
    private void addAdvisorCentralLink(PageInfo pageInfo, Vector links)
    {
        if(s_log.isDebugEnabled()){
            s_log.debug ("PerfAdvisorController:addAdvisorCentralLink():IN");
        }
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = pageInfo.getFileName();
        
        // The URL carries the current target and type so Advisor Central opens for the same
        // database.
        String advCentralURL = getAdvisorCentralURLForNavigation(pageInfo);
        
        ResourceBundle paRB = ResourceBundle.getBundle(
                PerfAdvisorMsg.class.getName(), NLSUtil
                        .getClientLocale(pageInfo.getServletRequest()));
            
        String header = paRB.getString("ADVISOR_CENTRAL");
            
        // "advisoryCentral" is the link's identifier; the visible text is the translated
        // ADVISOR_CENTRAL message.
        DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links,
                "advisoryCentral", advCentralURL,
                null, null, header);

        if(s_log.isDebugEnabled()){
            s_log.debug ("PerfAdvisorController:addAdvisorCentralLink():OUT: advCentralURL: " + advCentralURL);
        }
    }
    
    /**
     * The URL gets event=reload and dbPageNum=7 through URLUtil, and then target and type from the
     * request through ParamUtil.
     */
    private String getAdvisorCentralURLForNavigation(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        HashMap props = new HashMap();
        props.put("event", "reload");
        props.put("dbPageNum", "7");
        String url = URLUtil.getURL(ADVISOR_CENTRAL_PAGE, props);
        url = ParamUtil.appendParams(url, "target,type", request);
        
        return url;
    }
    
    /**
     * Adds a link to Streams Performance Advisor page into Navigation links
     * @param pageInfo - information about the current page.
     * @param links - navigation links collection
     */
    private void addStreamsPerfAdvisorLink(PageInfo pageInfo, Vector links)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        // The link uses the redisplay event, so returning to the list reuses the cached list bean
        // instead of querying again.
        String streamsPerfAdvURL = getStreamsPerfAdvisorURLForNavigation(pageInfo);
        
        ResourceBundle paRB = ResourceBundle.getBundle(
                PerfAdvisorMsg.class.getName(), NLSUtil
                        .getClientLocale(pageInfo.getServletRequest()));
            
        // The list link uses the same SETUP_PROPAGATION text that getHeader uses for the list
        // page, so breadcrumb and heading match.
        String header = paRB.getString("SETUP_PROPAGATION");
            
        DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links,
                "Streams Performance Advisor URL", streamsPerfAdvURL,
                null, null, header);
    }
    
    /**
     * Only event=redisplay plus target and type are sent; no component values go back to the list.
     */
    private String getStreamsPerfAdvisorURLForNavigation(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        HashMap props = new HashMap();
        props.put("event", "redisplay");
        String url = URLUtil.getURL(STREAMSPERFADV_REDISPLAY_PAGE, props);
        
        url = ParamUtil.appendParams(url, REDISPLAY_PAGE_PARAMS, request);
        return url;
    }
    
    /**
     * Adds a link to Manage Replication page of Component Level into Navigation links
     * @param pageInfo - information about the current page.
     * @param links - navigation links collection
     */
    private void addManageReplicationCompLevelLink(PageInfo pageInfo, Vector links) {
        if(s_log.isDebugEnabled()){
            s_log.debug ("PerfAdvisorController:addManageReplicationCompLevelLink():IN");
        }
        HttpServletRequest request = pageInfo.getServletRequest();
        // Uses the component-level URL and the default header of the base controller as link text.
        String manageRepCompLevelURL = getManageRepCompLevelURLForNavigation(pageInfo);
        DBObjectLinkFactory.addLink(request, links, "manageReplication", manageRepCompLevelURL, null,
                null, getDefaultStreamsHeader(pageInfo));
        
        if(s_log.isDebugEnabled()){
            s_log.debug ("PerfAdvisorController:addManageReplicationCompLevelLink():OUT: manageRepCompLevelURL: " + manageRepCompLevelURL);
        }
    }
    
    /**
     * Component level: showComponents with displayLevel=componentLevel, plus target and type.
     */
    private String getManageRepCompLevelURLForNavigation(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        HashMap props = new HashMap();
        props.put("event", "showComponents");
        props.put("displayLevel", "componentLevel");
        String url = URLUtil.getURL(MANAGE_REPLICATION_PAGE, props);
        
        url = ParamUtil.appendParams(url, REDISPLAY_PAGE_PARAMS, request);
        return url;
    }
    
    /**
     * Adds a link to Manage Replication page of Path Level into
     * Navigation links
     * @param pageInfo - information about the current page.
     * @param links - navigation links collection
     */
    private void addManageReplicationPathLevelLink(PageInfo pageInfo, Vector links) {
        if(s_log.isDebugEnabled()){
            s_log.debug ("PerfAdvisorController:addManageReplicationPathLevelLink():IN");
        }
        HttpServletRequest request = pageInfo.getServletRequest();
        // Same link identifier as the component-level variant; only the URL differs.
        String manageRepPathLevelURL = getManageRepPathLevelURLForNavigation(pageInfo);
        DBObjectLinkFactory.addLink(request, links, "manageReplication", manageRepPathLevelURL, null,
                null, getDefaultStreamsHeader(pageInfo));
        
        if(s_log.isDebugEnabled()){
            s_log.debug ("PerfAdvisorController:addManageReplicationPathLevelLink():OUT: manageRepPathLevelURL: " + manageRepPathLevelURL);
        }
    }
    
    /**
     * Path level: showComponents with displayLevel=pathLevel, plus target and type.
     */
    private String getManageRepPathLevelURLForNavigation(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        HashMap props = new HashMap();
        props.put("event", "showComponents");
        props.put("displayLevel", "pathLevel");
        String url = URLUtil.getURL(MANAGE_REPLICATION_PAGE, props);
        
        url = ParamUtil.appendParams(url, REDISPLAY_PAGE_PARAMS, request);
        return url;
    }
    
    /**
     * This function does prerequisite checks for running Streams Performance Advisor.
     * Returns TRUE if all checks complete successfully
     * @param pageInfo - information about the current page.
     * @return True if all prereq checks are completed successfully otherwise FALSE
     */
    private boolean doPrerequisiteChecks(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        // isValid starts as true, so a SQLException leaves the result true and only the errors
        // attribute records the failure.
        boolean isValid = true;
        try {
            // The check runs against the target connection from getEMConnection.
            isValid = PerfAdvisorSQLUtil.getInstance().validate(getEMConnection(pageInfo));
            // A failed check stores a validation error with the PREREQUISITE_CHECK_FAIL text as
            // its message.
            if(!isValid) {
                ResourceBundle paRB = NLSUtil.getBundle(
                        PerfAdvisorMsg.class.getName(), request);
                ResourceBundle rb =
                    NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                Hashtable errors = new Hashtable();
                errors.put("titleText", rb.getString("VALIDATION_ERROR"));
                String msg = paRB.getString("PREREQUISITE_CHECK_FAIL");
                errors.put("mainText", msg);
                setReqAttribute(request, "errors", errors);
            }
        }
        catch(SQLException e) {
            // A SQL failure instead stores an SQL_ERROR title with the cleaned database message.
            ResourceBundle rb =
                NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            
            Hashtable errors = new Hashtable();
            errors.put("titleText", rb.getString("SQL_ERROR"));
            if(e.getMessage() != null) {
                errors.put("mainText", cleanORAErrors(e.getMessage(), request));
            }
            setReqAttribute(request, "errors", errors);
        }
        return isValid;
    }
    
    
    /**
     * returns the selected row index from component table based on request parameter "componentsListTable:selected"
     * @param pageInfo
     * @return the index of the selected row over all table pages, or -1 if no row is selected
     */
    private int getSelectedIndex(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        // a global (not local to the page) index of the selected row
        int index = -1;
        // The list's start index reflects the table page currently shown, so it must be the same
        // cached bean that handleEvent reads.
        PerfAdvisorComponentsList compList = getPerfAdvisorComponentsList(pageInfo);
        // A missing parameter leaves the result at -1; a non-numeric value makes Integer.parseInt
        // throw NumberFormatException, which is not caught here.
        String selectedIndex = getReqParameter(request, "componentsListTable:selected");
        
        if(selectedIndex != null) {
            // a selected index in the current table
            int relativeIndex = Integer.parseInt(selectedIndex);
            
            // Page-relative index converted to an absolute one; for example, with start index 11
            // and relative index 3 the result is 3 + 11 - 1 = 13.
            index = relativeIndex + compList.getStartIndex() - 1;
        }
        return index;
    }
    
    /**
     * Loads the details of the selected component (or of all components) and
     * determines which type of page ( CAPTURE, PROPAGATION, APPLY, QUEUE ) to show
     * @param pageInfo
     * @return the PageName *file* to render
     */
    private String populateComponentDetails(PageInfo pageInfo) {
        if(s_log.isDebugEnabled()){
            s_log.debug(" PerfAdvisorController:populateComponentDetails => IN");
        }
        HttpServletRequest request = pageInfo.getServletRequest();
        // Stays null if an exception occurs or the type matches none of the known types, so the
        // caller receives no page name.
        String page = null;
        try {
            // Name and database are read once here and again inside each bean builder; all reads
            // see the same attributes set by handleEvent or onEvent.
            String compName = getCompName(pageInfo);
            String compType = getCompType(pageInfo);
            
            // If component type is not set as a request attribute (e.g. on refresh of a details page)
            // then look into the request parameters
            if(compType == null || compType.trim().equalsIgnoreCase("")) {
                compType = getReqParameter(request, "COMP_TYPE");
            }
            
            String compDB = getCompDB(pageInfo);
            
            // After the parameter fallback, a still-blank type defaults to CAPTURE. This is how
            // "view all details" with no COMP_TYPE parameter ends on the capture page.
            if(compType == null || compType.trim().equalsIgnoreCase("")) {
                compType = CAPTURE; 
            }
            if(s_log.isDebugEnabled()){
                s_log.debug(" COMP DATA => compName: " + compName + " compType: " + compType + " compDB: " + compDB);
            }
            if(compType == null || compType.trim().equalsIgnoreCase(""))
            {
                throw new Exception(" PerfAdvisorController:populateComponentDetails:: Invalid Component Data! ");
            }
            // Each branch loads its bean (and caches it) before naming the page, so the later
            // render finds the data already cached.
            if(compType.equalsIgnoreCase(CAPTURE)) {
                getCaptureComponentDetails(pageInfo);
                page = CAPTURE_DETAILS_PAGE;
            } else if(compType.equalsIgnoreCase(PROPAGATION_SENDER)) {
                getPropSenderComponentDetails(pageInfo);
                page = PROPAGATION_DETAILS_PAGE;
            } else if(compType.equalsIgnoreCase(PROPAGATION_RECEIVER)) {
                getPropReceiverComponentDetails(pageInfo);
                page = PROPAGATION_DETAILS_PAGE;
            } else if(compType.equalsIgnoreCase("PROP_SENDER_RECEIVER")) {
                // both Propagation Sender and Propagation Receiver information are shown
                getPropSenderComponentDetails(pageInfo);
                //propagation receiver details are needed in the combined page.
                getCombinedPropSessionInfo(pageInfo);
                // The combined case loads two beans, the sender bean and the separate combined
                // session bean, and both are used by the propagation page.
                page = PROPAGATION_DETAILS_PAGE;
            } else if(compType.equalsIgnoreCase(APPLY)) {
                getApplyComponentDetails(pageInfo);
                page = APPLY_DETAILS_PAGE;
            } else if(compType.equalsIgnoreCase(QUEUE)) {
                getQueueComponentDetails(pageInfo);
                page = QUEUE_DETAILS_PAGE;
            }
        }
        catch(Exception e) {
            // Any failure here is reported under the SQL_ERROR title, whatever its real cause, and
            // the page remains null.
            ResourceBundle rb =
                NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            
            Hashtable errors = new Hashtable();
            errors.put("titleText", rb.getString("SQL_ERROR"));
            if(e.getMessage() != null) {
                errors.put("mainText", cleanORAErrors(e.getMessage(), request));
            }
            setReqAttribute(request, "errors", errors);
            
        }
        return page;
    }
    
    /**
     * Retrieves component details of CAPTURE component
     * @param pageInfo
     * @return the CAPTURE component details bean
     */
    private ComponentDetails getCaptureComponentDetails(PageInfo pageInfo) {
        if(s_log.isDebugEnabled()){
            s_log.debug(" PerfAdvisorController:getCaptureComponentDetails => IN");
        }
        HttpServletRequest request = pageInfo.getServletRequest();
        // A cached bean is reused across requests until a refresh removes it or a viewDetails
        // event names a different component.
        ComponentDetails captureCompDetails = (ComponentDetails) getCachedObject(
                pageInfo, CAPTURE_COMPONENT_DETAILS_BEAN);
        String compName = getCompName(pageInfo);
        String compType = getCompType(pageInfo);
        String compDB = getCompDB(pageInfo);
        String pathID = getPathID(pageInfo);
        // The event gates replacement: redisplay, refresh and table events keep the cached bean
        // even if the request names another component.
        String event = Em2goUtil.getParameterFromRequest(request, "event");
        if(s_log.isDebugEnabled()){
            s_log.debug(" COMP DATA => compName: " + compName + " compType: " + compType + " compDB: " + compDB + " event: " + event);
        }
        if(captureCompDetails != null && event != null && event.equals(VIEW_DETAILS)) {
            // if Cached bean EXISTS AND user has sent event for fetching details of *DIFFERENT* component then set it to null so that next code will fetch the data from DB
            String existingCompName = captureCompDetails.getComponentName();
            String existingCompDB = captureCompDetails.getComponentDB();
            // The cached bean is dropped when either the name or the database differs from the
            // cached ones. A null compName or compDB here throws NullPointerException.
            if(!compName.equals(existingCompName) || !compDB.equals(existingCompDB)) {
                if(s_log.isDebugEnabled()) {
                    s_log.debug(" existingCompName: " + existingCompName + " existingCompDB: " + existingCompDB + " SETTING THE BEAN TO NULL  ");
                }
                captureCompDetails = null;
            }
        }
        // Built on first use or after the cached bean was discarded above.
        if (captureCompDetails == null) {
            try{
                // The constructor receives the type from the request, while setComponentType fixes
                // the bean's own type to CAPTURE whatever the request said.
                captureCompDetails = new ComponentDetails(getEMConnection(pageInfo), compType);
                captureCompDetails.setTarget(getReqParameter(request, "target"));
                captureCompDetails.setType(getReqParameter(request, "type"));
                captureCompDetails.setComponentType(CAPTURE);
                captureCompDetails.setComponentName(compName);
                captureCompDetails.setComponentDB(compDB);
                captureCompDetails.setReposConnection((EMConnection)getReposConnection(pageInfo.getServletRequest()));
                // pathID is passed through to the load as read from the request; this method gives
                // it no meaning of its own.
                captureCompDetails.populateCaptureDetails(compName, compDB, pathID);
            }
            catch(Exception e) {
                ResourceBundle rb =
                    NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                
                Hashtable errors = new Hashtable();
                errors.put("titleText", rb.getString("SQL_ERROR"));
                if(e.getMessage() != null) {
                    errors.put("mainText", cleanORAErrors(e.getMessage(), request));
                }
                setReqAttribute(request, "errors", errors);
            }
            // Whatever the try produced is cached: a partly filled bean if populate failed, or
            // null if construction failed.
            setCachedObject(pageInfo, CAPTURE_COMPONENT_DETAILS_BEAN,
                    captureCompDetails);
        }
        // Set attributes, passed under request parameter 'previousPage' to identify from which page the
        // request originated i.e. whether from Propagation Setup of Path Details page
        captureCompDetails.setPreviousPage(request.getParameter("previousPage"));
        
        if(s_log.isDebugEnabled()) {
            s_log.debug("PerfAdvisorController:getCaptureComponentDetails():OUT. The captureCompDetails bean returned is: " + captureCompDetails);
        }
        // The same bean object that sits in the cache is returned, so the previousPage value set
        // above also stays on the cached bean.
        return captureCompDetails;
    }
    
    /**
     * Retrieves component details for PROPAGATION SENDER
     * @param pageInfo
     * @return the PROPAGATION SENDER component details bean
     */
    private ComponentDetails getPropSenderComponentDetails(PageInfo pageInfo){
        if(s_log.isDebugEnabled()){
            s_log.debug(" PerfAdvisorController:getPropSenderComponentDetails => IN");
        }
        HttpServletRequest request = pageInfo.getServletRequest();
        // Sender details follow the capture pattern: reuse from the cache, replace on a
        // viewDetails event for another name or database, otherwise build once.
        ComponentDetails propSenderCompDetails = (ComponentDetails) getCachedObject(
                pageInfo, PROPSENDER_COMPONENT_DETAILS_BEAN);
        String compName = getCompName(pageInfo);
        String compType = getCompType(pageInfo);
        String compDB = getCompDB(pageInfo);
        
        String pathID = getPathID(pageInfo);
        String event = Em2goUtil.getParameterFromRequest(request, "event");
        
        if(s_log.isDebugEnabled()) {
            s_log.debug(" COMP DATA => compName: " + compName + " compType: " + compType + " compDB: " + compDB + " event: " + event);
        }
        if(propSenderCompDetails != null && event != null && event.equals(VIEW_DETAILS)) {
            // if Cached bean EXISTS AND user has sent event for fetching details of *DIFFERENT* component then set it to null so that next code will fetch the data from DB
            String existingCompName = propSenderCompDetails.getComponentName();
            String existingCompDB = propSenderCompDetails.getComponentDB();
            // Same rule as for capture: a differing name or database refetches the cached
            // sender bean, and null request values throw.
            if(!compName.equals(existingCompName) || !compDB.equals(existingCompDB)) {
                if(s_log.isDebugEnabled()) {
                    s_log.debug(" existingCompName: " + existingCompName + " existingCompDB: " + existingCompDB + " SETTING THE BEAN TO NULL  ");
                }
                propSenderCompDetails = null;
            }
        }
        if (propSenderCompDetails == null) {
            try{
                // Component type is fixed to PROPAGATION SENDER regardless of the type passed to
                // the constructor.
                propSenderCompDetails = new ComponentDetails(getEMConnection(pageInfo), compType);
                propSenderCompDetails.setTarget(getReqParameter(request, "target"));
                propSenderCompDetails.setType(getReqParameter(request, "type"));
                
                propSenderCompDetails.setComponentType(PROPAGATION_SENDER);
                propSenderCompDetails.setComponentName(compName);
                propSenderCompDetails.setComponentDB(compDB);
                propSenderCompDetails.setReposConnection((EMConnection)getReposConnection(pageInfo.getServletRequest()));
                // Loads sender data for the given name, database and path.
                propSenderCompDetails.populatePropSenderDetails(compName, compDB, pathID);
            }
            catch(Exception e) {
                ResourceBundle rb =
                    NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                
                Hashtable errors = new Hashtable();
                errors.put("titleText", rb.getString("SQL_ERROR"));
                if(e.getMessage() != null) {
                    errors.put("mainText", cleanORAErrors(e.getMessage(), request));
                }
                setReqAttribute(request, "errors", errors);
            }
            // Cached even after a failed load, so the same partial data is served until refresh or
            // a new selection.
            setCachedObject(pageInfo, PROPSENDER_COMPONENT_DETAILS_BEAN,
                    propSenderCompDetails);
        }
        // Set attributes, passed under request parameter 'previousPage' to identify from which page the
        // request originated i.e. whether from Propagation Setup of Path Details page
        propSenderCompDetails.setPreviousPage(request.getParameter("previousPage"));
        
        if(s_log.isDebugEnabled()){
            s_log.debug("PerfAdvisorController:getPropSenderComponentDetails():OUT. The propSenderCompDetails bean returned is: " + propSenderCompDetails);
        }
        return propSenderCompDetails;
    }
    
    /**
     * Retrieves component details for PROPAGATION RECEIVER
     * @param pageInfo
     * @return the PROPAGATION RECEIVER component details bean
     */
    private ComponentDetails getPropReceiverComponentDetails(PageInfo pageInfo){
        if(s_log.isDebugEnabled()){
            s_log.debug(" PerfAdvisorController:getPropReceiverComponentDetails => IN");
        }
        HttpServletRequest request = pageInfo.getServletRequest();
        // Receiver details follow the same reuse, replace and build pattern under their own cache
        // key.
        ComponentDetails propReceiverCompDetails = (ComponentDetails) getCachedObject(
                pageInfo, PROPRECEIVER_COMPONENT_DETAILS_BEAN);
        String compName = getCompName(pageInfo);
        String compType = getCompType(pageInfo);
        String compDB = getCompDB(pageInfo);
        String pathID = getPathID(pageInfo);
        String event = Em2goUtil.getParameterFromRequest(request, "event");
        
        if(s_log.isDebugEnabled()) {
            s_log.debug(" COMP DATA => compName: " + compName + " compType: " + compType + " compDB: " + compDB + " event: " + event);
        }
        if(propReceiverCompDetails != null && event != null && event.equals(VIEW_DETAILS)) {
            // if Cached bean EXISTS AND user has sent event for fetching details of *DIFFERENT* component then set it to null so that next code will fetch the data from DB
            String existingCompName = propReceiverCompDetails.getComponentName();
            String existingCompDB = propReceiverCompDetails.getComponentDB();
            // A differing name or database refetches the cached receiver bean;
            // null request values throw.
            if(!compName.equals(existingCompName) || !compDB.equals(existingCompDB)) {
                if(s_log.isDebugEnabled()) {
                    s_log.debug(" existingCompName: " + existingCompName + " existingCompDB: " + existingCompDB + " SETTING THE BEAN TO NULL  ");
                }
                propReceiverCompDetails = null;
            }
        }
        if (propReceiverCompDetails == null) {
            try{
                propReceiverCompDetails = new ComponentDetails(getEMConnection(pageInfo), compType);
                propReceiverCompDetails.setTarget(getReqParameter(request, "target"));
                propReceiverCompDetails.setType(getReqParameter(request, "type"));
                // Component type is fixed to PROPAGATION RECEIVER.
                propReceiverCompDetails.setComponentType(PROPAGATION_RECEIVER);
                propReceiverCompDetails.setComponentName(compName);
                propReceiverCompDetails.setComponentDB(compDB);
                propReceiverCompDetails.setReposConnection((EMConnection)getReposConnection(pageInfo.getServletRequest()));
                // Loads receiver data only; the combined view uses a different loader and bean.
                propReceiverCompDetails.populatePropReceiverDetails(compName, compDB, pathID);
            }
            catch(Exception e) {
                ResourceBundle rb =
                    NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                
                Hashtable errors = new Hashtable();
                errors.put("titleText", rb.getString("SQL_ERROR"));
                if(e.getMessage() != null) {
                    errors.put("mainText", cleanORAErrors(e.getMessage(), request));
                }
                setReqAttribute(request, "errors", errors);
            }
            setCachedObject(pageInfo, PROPRECEIVER_COMPONENT_DETAILS_BEAN,
                    propReceiverCompDetails);
        }
        // Set attributes, passed under request parameter 'previousPage' to identify from which page the
        // request originated i.e. whether from Propagation Setup of Path Details page
        propReceiverCompDetails.setPreviousPage(request.getParameter("previousPage"));
        
        if(s_log.isDebugEnabled()) {
            s_log.debug("PerfAdvisorController:getPropReceiverComponentDetails():OUT. The propSenderCompDetails bean returned is: " + propReceiverCompDetails);
        }
        return propReceiverCompDetails;
    }
    
    /**
     * Retrieves the combined propagation sender and receiver session details
     * @param pageInfo
     * @return the combined propagation component details bean
     */
    private ComponentDetails getCombinedPropSessionInfo(PageInfo pageInfo){
        if(s_log.isDebugEnabled()){
            s_log.debug(" PerfAdvisorController:getCombinedPropSessionInfo => IN");
        }
        HttpServletRequest request = pageInfo.getServletRequest();
        // Combined session details have their own cache key, so loading them never replaces the
        // receiver bean used by the receiver view.
        ComponentDetails propSendRecCompDetails = (ComponentDetails) getCachedObject(
                pageInfo, PROP_SENDER_RECEIVER_COMPONENT_DETAILS_BEAN);
        String compName = getCompName(pageInfo);
        String compType = getCompType(pageInfo);
        String compDB = getCompDB(pageInfo);
        String pathID = getPathID(pageInfo);
        String event = Em2goUtil.getParameterFromRequest(request, "event");
        
        if(s_log.isDebugEnabled()) {
            s_log.debug(" COMP DATA => compName: " + compName + " compType: " + compType + " compDB: " + compDB + " event: " + event);
        }
        if(propSendRecCompDetails != null && event != null && event.equals(VIEW_DETAILS)) {
            // if Cached bean EXISTS AND user has sent event for fetching details of *DIFFERENT* component then set it to null so that next code will fetch the data from DB
            String existingCompName = propSendRecCompDetails.getComponentName();
            String existingCompDB = propSendRecCompDetails.getComponentDB();
            // A differing name or database refetches the cached combined bean;
            // null request values throw.
            if(!compName.equals(existingCompName) || !compDB.equals(existingCompDB)) {
                if(s_log.isDebugEnabled()) {
                    s_log.debug(" existingCompName: " + existingCompName + " existingCompDB: " + existingCompDB + " SETTING THE BEAN TO NULL  ");
                }
                propSendRecCompDetails = null;
            }
        }
        if (propSendRecCompDetails == null) {
            try{
                propSendRecCompDetails = new ComponentDetails(getEMConnection(pageInfo), compType);
                propSendRecCompDetails.setTarget(getReqParameter(request, "target"));
                propSendRecCompDetails.setType(getReqParameter(request, "type"));
                // This bean is also typed as PROPAGATION RECEIVER; its content comes from
                // populateCombinedPropSessionDetails, which setRequestAttributes reads through
                // getCombinedPropSessionInfo.
                propSendRecCompDetails.setComponentType(PROPAGATION_RECEIVER);
                propSendRecCompDetails.setComponentName(compName);
                propSendRecCompDetails.setComponentDB(compDB);
                propSendRecCompDetails.setReposConnection((EMConnection)getReposConnection(pageInfo.getServletRequest()));
                // Loads the combined session data for the given name, database and path.
                propSendRecCompDetails.populateCombinedPropSessionDetails(compName, compDB, pathID);
            }
            catch(Exception e) {
                ResourceBundle rb =
                    NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                
                Hashtable errors = new Hashtable();
                errors.put("titleText", rb.getString("SQL_ERROR"));
                if(e.getMessage() != null) {
                    errors.put("mainText", cleanORAErrors(e.getMessage(), request));
                }
                setReqAttribute(request, "errors", errors);
            }
            setCachedObject(pageInfo, PROP_SENDER_RECEIVER_COMPONENT_DETAILS_BEAN,
                    propSendRecCompDetails);
        }
        // Set attributes, passed under request parameter 'previousPage' to identify from which page the
        // request originated i.e. whether from Propagation Setup of Path Details page
        propSendRecCompDetails.setPreviousPage(request.getParameter("previousPage"));
        
        if(s_log.isDebugEnabled()) {
            s_log.debug("PerfAdvisorController:getCombinedPropSessionInfo():OUT. The propSendRecCompDetails bean returned is: " + propSendRecCompDetails);
        }
        return propSendRecCompDetails;
    }
    
    /**
     * Retrieves component details for APPLY
     * @param pageInfo
     * @return the APPLY component details bean
     */
    private ComponentDetails getApplyComponentDetails(PageInfo pageInfo){
        if(s_log.isDebugEnabled()){
            s_log.debug(" PerfAdvisorController:getApplyComponentDetails => IN");
        }
        HttpServletRequest request = pageInfo.getServletRequest();
        // Apply details follow the same reuse, replace and build pattern under their own key.
        ComponentDetails applyCompDetails = (ComponentDetails) getCachedObject(
                pageInfo, APPLY_COMPONENT_DETAILS_BEAN);
        String compName = getCompName(pageInfo);
        String compType = getCompType(pageInfo);
        String compDB = getCompDB(pageInfo);
        String pathID = getPathID(pageInfo);
        String event = Em2goUtil.getParameterFromRequest(request, "event");
        
        if(s_log.isDebugEnabled()){
            s_log.debug(" COMP DATA => compName: " + compName + " compType: " + compType + " compDB: " + compDB + " event: " + event);
        }
        if(applyCompDetails != null && event != null && event.equals(VIEW_DETAILS)) {
            // if Cached bean EXISTS AND user has sent event for fetching details of *DIFFERENT* component then set it to null so that next code will fetch the data from DB
            String existingCompName = applyCompDetails.getComponentName();
            String existingCompDB = applyCompDetails.getComponentDB();
            // A differing name or database refetches the cached apply bean; null
            // request values throw.
            if(!compName.equals(existingCompName) || !compDB.equals(existingCompDB)) {
                if(s_log.isDebugEnabled()) {
                    s_log.debug(" existingCompName: " + existingCompName + " existingCompDB: " + existingCompDB + " SETTING THE BEAN TO NULL  ");
                }
                applyCompDetails = null;
            }
        }
        if (applyCompDetails == null) {
            try{
                applyCompDetails = new ComponentDetails(getEMConnection(pageInfo), compType);
                applyCompDetails.setTarget(getReqParameter(request, "target"));
                applyCompDetails.setType(getReqParameter(request, "type"));
                // Component type is fixed to APPLY.
                applyCompDetails.setComponentType(APPLY);
                applyCompDetails.setComponentName(compName);
                applyCompDetails.setComponentDB(compDB);
                applyCompDetails.setReposConnection((EMConnection)getReposConnection(pageInfo.getServletRequest()));
                applyCompDetails.populateApplyDetails(compName, compDB, pathID);
            }
            catch(Exception e) {
                ResourceBundle rb =
                    NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                
                Hashtable errors = new Hashtable();
                errors.put("titleText", rb.getString("SQL_ERROR"));
                if(e.getMessage() != null) {
                    errors.put("mainText", cleanORAErrors(e.getMessage(), request));
                }
                setReqAttribute(request, "errors", errors);
            }
            // Cached regardless of whether populateApplyDetails succeeded.
            setCachedObject(pageInfo, APPLY_COMPONENT_DETAILS_BEAN, applyCompDetails);
        }
        // Set attributes, passed under request parameter 'previousPage' to identify from which page the
        // request originated i.e. whether from Propagation Setup of Path Details page
        applyCompDetails.setPreviousPage(request.getParameter("previousPage"));
        
        if(s_log.isDebugEnabled()) {
            s_log.debug("PerfAdvisorController:getApplyComponentDetails():OUT. The applyCompDetails bean returned is: " + applyCompDetails);
        }
        return applyCompDetails;
    }
    
    /**
     * Retrieves component details for QUEUE
     * @param pageInfo
     * @return the QUEUE component details bean
     */
    private ComponentDetails getQueueComponentDetails(PageInfo pageInfo){
        if(s_log.isDebugEnabled()){
            s_log.debug(" PerfAdvisorController:getQueueComponentDetails => IN");
        }
        HttpServletRequest request = pageInfo.getServletRequest();
        // Queue details follow the same pattern; the queue page uses only this bean's component
        // info.
        ComponentDetails queueCompDetails = (ComponentDetails) getCachedObject(
                pageInfo, QUEUE_COMPONENT_DETAILS_BEAN);
        String compName = getCompName(pageInfo);
        String compType = getCompType(pageInfo);
        String compDB = getCompDB(pageInfo);
        
        String pathID = getPathID(pageInfo);
        String event = Em2goUtil.getParameterFromRequest(request, "event");
        
        if(s_log.isDebugEnabled()){
            s_log.debug(" COMP DATA => compName: " + compName + " compType: " + compType + " compDB: " + compDB + " event: " + event);
        }
        if(queueCompDetails != null && event != null && event.equals(VIEW_DETAILS)) {
            // if Cached bean EXISTS AND user has sent event for fetching details of *DIFFERENT* component then set it to null so that next code will fetch the data from DB
            String existingCompName = queueCompDetails.getComponentName();
            String existingCompDB = queueCompDetails.getComponentDB();
            // A differing name or database refetches the cached queue bean; null
            // request values throw.
            if(!compName.equals(existingCompName) || !compDB.equals(existingCompDB)) {
                if(s_log.isDebugEnabled()) {
                    s_log.debug(" existingCompName: " + existingCompName + " existingCompDB: " + existingCompDB + " SETTING THE BEAN TO NULL  ");
                }
                queueCompDetails = null;
            }
        }
        if (queueCompDetails == null) {
            try{
                queueCompDetails = new ComponentDetails(getEMConnection(pageInfo), compType);
                queueCompDetails.setTarget(getReqParameter(request, "target"));
                queueCompDetails.setType(getReqParameter(request, "type"));
                // Component type is fixed to QUEUE.
                queueCompDetails.setComponentType(QUEUE);
                queueCompDetails.setComponentName(compName);
                queueCompDetails.setComponentDB(compDB);
                queueCompDetails.setReposConnection((EMConnection)getReposConnection(pageInfo.getServletRequest()));
                queueCompDetails.populateQueueDetails(compName, compDB, pathID);
            }
            catch(Exception e) {
                ResourceBundle rb =
                    NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                
                Hashtable errors = new Hashtable();
                errors.put("titleText", rb.getString("SQL_ERROR"));
                if(e.getMessage() != null) {
                    errors.put("mainText", cleanORAErrors(e.getMessage(), request));
                }
                setReqAttribute(request, "errors", errors);
            }
            // Cached regardless of whether populateQueueDetails succeeded.
            setCachedObject(pageInfo, QUEUE_COMPONENT_DETAILS_BEAN,
                    queueCompDetails);
        }
        // Set attributes, passed under request parameter 'previousPage' to identify from which page the
        // request originated i.e. whether from Propagation Setup of Path Details page
        queueCompDetails.setPreviousPage(request.getParameter("previousPage"));
        
        if(s_log.isDebugEnabled()) {
            s_log.debug("PerfAdvisorController:getQueueComponentDetails():OUT. The queueCompDetails bean returned is: " + queueCompDetails);
        }
        return queueCompDetails;
    }
    
    protected Connection getReposConnection(HttpServletRequest request) throws SQLException {
        // HttpServletRequest.getSession() creates a session when none exists, so this call always
        // yields a servlet context.
        ServletContext svltCtx = request.getSession().getServletContext();
        Connection conn = null;
        
        // The repository connection comes from the ConnectionService registered in the servlet
        // context and is looked up on every call.
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(svltCtx, ConnectionService.class.getName());
        conn = connSrv.getConnection(request);
        return conn;
    }
    
    private String getCompName(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        // An attribute set earlier in the request wins over the request parameter.
        String compName = (String)request.getAttribute("COMP_NAME");
        if(compName == null) {
            String compType = getCompType(pageInfo);
            // For sender and receiver types the name is taken from the raw servlet parameter
            // instead of getReqParameter; all other types, and a missing type, use
            // getReqParameter.
            if(compType != null && (compType.equalsIgnoreCase(PROPAGATION_SENDER) || compType.equalsIgnoreCase(PROPAGATION_RECEIVER))) {
                compName = request.getParameter("COMP_NAME");
            } else {
                compName = getReqParameter(request, "COMP_NAME");
            }
        }
        return compName;
    }
    
    private String getCompType(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        // An empty-string attribute counts as set, so the parameter is not consulted; callers that
        // need a real type check for blank values themselves.
        String compType = (String)request.getAttribute("COMP_TYPE");
        if(compType == null) {
            compType = getReqParameter(request, "COMP_TYPE");
        }
        return compType;
    }
    
    private String getCompDB(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Same rule as for name and type: attribute first, then the COMP_DB parameter.
        String compDB = (String)request.getAttribute("COMP_DB");
        if(compDB == null) {
            compDB = getReqParameter(request, "COMP_DB");
        }
        return compDB;
    }
    
    private String getPathID(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        // pathID is never set as an attribute in this class, so it normally comes from the request
        // parameter, which is also carried on the auto-refresh URL.
        String pathID = (String) request.getAttribute("pathID");
        if(pathID == null) {
            pathID = getReqParameter(request, "pathID");
        }
        return pathID;
    }
    
    /**
     * When you click on the node in the Available policies tree
     * 
     * @param pageInfo -
     *            information about the current page.
     * @return the components list page
     */
    protected String handleAvaliablePoliciesHGridEvents(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // The tree state, root and node travel as request parameters, so each tree event rebuilds
        // the proxy from what the client sent.
        String event = getReqParameter(request, "event");
        String state = getReqParameter(request, "state");
        String root = getReqParameter(request, "root");
        String node = getReqParameter(request, "node");
        // A missing root defaults to "0".
        if (root == null)
        {
            root = "0";
        }
        // Without an event the list is shown with no new proxy.
        if (event == null)
            return COMPONENTS_LIST_PAGE;
        
        HGridDataProxy proxy;
        if ("next".equals(event) || "previous".equals(event))
        {
            // Next and previous share one constructor; the boolean is true only for "previous".
            proxy = new ClientStateHGridDataProxy(state, root, node, event
                    .equals("previous"));
        }
        else if ("expand".equals(event))
        {
            // Expand needs the node to open as well as the state and root.
            proxy = new ClientStateHGridDataProxy(state, root, node);
        }
        else if ("focus".equals(event))
        {
            // Focus uses only state and root.
            proxy = new ClientStateHGridDataProxy(state, root);
        }
        else if ("expandAll".equals(event))
        {
            // expandAll and collapseAll share a constructor whose boolean is true for expanding
            // all and false for collapsing all.
            proxy = new ClientStateHGridDataProxy(state, root, true);
        }
        else if ("collapseAll".equals(event))
        {
            proxy = new ClientStateHGridDataProxy(state, root, false);
        }
        else
        {                
            // Any other event, including differently-cased names let through by onEvent, gets a
            // proxy built with no client state.
            proxy = new ClientStateHGridDataProxy();
        }
        // The proxy is both cached under "availablepolicies_proxy" and set as a request attribute
        // with the same name, so the current render and later requests can both find it.
        setCachedObject(pageInfo, "availablepolicies_proxy", proxy);
        pageInfo.getServletRequest().setAttribute("availablepolicies_proxy", proxy);
        return COMPONENTS_LIST_PAGE;
    }

}
