/*
 * Drives the network administration pages for a host: the Oracle homes table page (/net/netAdmin)
 * and the page that changes a home's configuration location (/net/changeConfigLoc). getBean picks
 * the page bean by page name, onEvent sends "configure" to onConfigure and "showSuccess" to
 * onShowSuccess, and onApply saves a changed location. onConfigure reads the selected home row and
 * its operation type, then either opens the change-location page or, after onNetAdmin, forwards to
 * a progress, service, group copy or profile page. State passes through session attributes:
 * "configLocObj" is stored when the change page is opened and read by getBean and onApply, so that
 * page must be reached through "configure" before it is applied. "netLoginBean" is stored by
 * getPageForLdapAuthd and read by setAddtionalBeanPropertiesFromRequest.
 */
package oracle.sysman.db.net;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.impexp.ExportMsg;
import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.db.rsc.net.srvc.ServiceMsg;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.net.LDAPLogin;
import oracle.sysman.emo.net.NetAdminLogin;
import oracle.sysman.emo.net.common.ConfigLocation;
import oracle.sysman.emo.net.common.ContextException;
import oracle.sysman.emo.net.common.Host;
import oracle.sysman.emo.net.common.OracleHomesTableUI;
import oracle.sysman.emo.net.common.WebConfigContext;
import oracle.sysman.emo.net.util.CachedLDAPDataStore;
import oracle.sysman.emo.net.util.NetUtil;
import oracle.sysman.emo.net.util.ServiceNameFeatureInterface;

import org.apache.log4j.Category;

public class AdministrationController extends NetController
{

    /**
     * Every debug call below is guarded by isDebugEnabled, so no message strings are built when
     * debug logging for "eml.net" is off.
     */
    private final static Category s_log = Category.getInstance("eml.net");

    /**
     * These two page names are compared against pageInfo.getFileName() and the "pageName" request
     * parameter. ADMIN_PAGE is also the default page, and it is used whenever no page name is
     * given.
     */
    private static String ADMIN_PAGE           = "/net/netAdmin";
    private static String CHANGE_CONFIG_LOC_PAGE = "/net/changeConfigLoc";

    /**
     * Copies request parameters into the credential segment of the login bean held in the session
     * under "netLoginBean", which getPageForLdapAuthd stores. It does nothing when there is no
     * such attribute, when it is not a NetAdminLogin, or when it has no segment bean. Conversion
     * problems go into the caller's errors table.
     */
    public void setAddtionalBeanPropertiesFromRequest(PageInfo pageInfo, Hashtable errors)
    {

        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession   session = request.getSession(true);
        //.. check if new login bean object has been created?

        NetAdminLogin logBean = null;
        Object obj = session.getAttribute("netLoginBean");
        if (obj != null && obj instanceof NetAdminLogin)
        {
            logBean = (NetAdminLogin)obj;
        }

        if (logBean != null)
        {
            EMCredsSegmentBean hostCredsBean = logBean.getCredSegmentBean();

            if (hostCredsBean != null)
            {
                BeanUtils.setPropertiesFromRequest(hostCredsBean, request, errors);
            }
        }

    }

    /**
     * Maps the current page file name to its help topic. Any other page, or a null name, yields
     * null.
     */
    protected String getHelpTopic(PageInfo pageInfo)
    {

        String helpTopic = null;

        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);

        String pageName = pageInfo.getFileName();

        if (pageName != null)
        {

            if (pageName.equals(ADMIN_PAGE))
            {
                helpTopic = "net_cs_netAdmin";
            }
            else if (pageName.equals(CHANGE_CONFIG_LOC_PAGE))
            {
                helpTopic = "net_cs_changeConfigLoc";
            }


        }

        return helpTopic;
    }

    /**
     * Event processing for adminController
     * @param  event    event to handle
     * @param  pageInfo page information
     * @return  redirected url if any
     */
    protected String onEvent(String event, PageInfo  pageInfo)
    throws ServletException, IOException
    {

        String destination = null;

        if (s_log.isDebugEnabled())
        {

            s_log.debug("AdministrationController:onEvent IN");
            s_log.debug("AdministrationController:onEvent = "+event + "\n\n");
        }

        // Only these two events are handled. Any other event leaves the destination null. Both
        // branches also return null when their handler produced no page.
        if (event.equals("configure"))
        {

            // get the request to open...
            destination = onConfigure(pageInfo);
        }

        if (event.equals("showSuccess"))
        {

            // get the request to open...
            destination = onShowSuccess(pageInfo);
        }

        if (s_log.isDebugEnabled())
        {
            s_log.debug("AdministrationController:onEvent OUT\ndestination:"+destination+"\n");
        }

        return destination;
    }

    /**
     * The page name comes from the "pageName" request parameter, which may be absent. The overload
     * below then falls back to the admin page.
     */
    protected Object getBean(PageInfo pageInfo)
    {

        HttpServletRequest   request     = pageInfo.getServletRequest();
        String               strPageName = request.getParameter("pageName");

        return getBean(pageInfo, strPageName);

    }

    protected Object getBean(PageInfo pageInfo, String pageName)
    {

        if (s_log.isDebugEnabled()) s_log.debug("getBean: IN " );

        HttpServletRequest   request = pageInfo.getServletRequest();
        HttpSession session          = request.getSession(true);

        String event       = request.getParameter("event");

        if (s_log.isDebugEnabled()) s_log.debug("page in passed = ["+pageName+"] Event=" + event );

        // A missing page name means the admin page, so a request without "pageName" gets the
        // Oracle homes table bean.
        if (pageName == null)
        {
            pageName = ADMIN_PAGE;
        }
        if (s_log.isDebugEnabled()) s_log.debug("page to process = ["+pageName);

        if (pageName != null)
        {

            if (pageName.equals(ADMIN_PAGE))
            {
                // This can be null when the host cannot be resolved. In that case
                // getOracleHomesTableUI has already set an error message on the request.
                return getOracleHomesTableUI(pageInfo);
            }
            else if (pageName.equals(CHANGE_CONFIG_LOC_PAGE))
            {
                // Reads the ConfigLocation that getChangeConfigLocationPage stored in the session.
                // It is null if the change page was never opened through "configure".
                Object obj = getConfigLocationBean(pageInfo);

                Host host = null;
                // A host lookup failure is swallowed here. The bean is still returned, only
                // without the Windows flag.
                try
                {
                    host = getHost (pageInfo);
                }
                catch (ContextException e)
                {
                    host = null;
                }

                // The flag is only ever set to true here. A bean already marked for Windows keeps
                // that mark even if the current host is not Windows.
                if ( (host != null) &&  (obj != null) &&  (obj instanceof ConfigLocation))
                {
                    if (host.isWindowsHost())
                    {
                        ((ConfigLocation)obj).setIsWindowsHost(true);                    
                    }
                }
                if (s_log.isDebugEnabled()) s_log.debug("AdministrationController.getBean: for CHANGE_CONFIG_LOC_PAGE = "+obj);                
                return obj;
            }
        }

        // Both handled pages return above, so this is reached only for other page names.
        return super.getBean(pageInfo, pageName);
    }

    /**
     * Displays the confirmation for a submitted group copy job
     * @param  pageInfo  page information
     * @return  page to display
     */
    public String onShowSuccess(PageInfo pageInfo)
    {

        HttpServletRequest request = pageInfo.getServletRequest();

        // The confirmation text is resolved in the client's locale, not the server's.
        ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(), NLSUtil.getClientLocale(request));

        String messageStr  = rb.getString("GROUP_COPY_JOB_SUBMITTED");

        request.setAttribute("confirmation", messageStr);
        // The job name is passed from the request straight into the page attributes for display.
        request.setAttribute("jobName", request.getParameter("jobName"));
        // The execId is passed through when present. If it is missing, it is left out of the
        // link parameters.
        String executionId = request.getParameter("execId");
        String destPage = "jobs/runDetails";
        // The runDetails link is built under the servlet context path, and URLUtil appends the
        // table entries as query parameters.
        String dest = ServletUtil.getServletContextPath(request,destPage);
        Hashtable pageParam = new Hashtable();
        if (executionId != null)
        {
            pageParam.put("execId", executionId);
        }
        // This parameter is added on every call with the literal value "execId", whether or not an
        // execution id was present.
        pageParam.put("JobConstants", "execId");
        dest = URLUtil.getURL(dest,pageParam,null);
        request.setAttribute("jobDest",dest);

        // The success view path is returned directly rather than a forward.
        return "/net/netService/grpcopy/success";

    }

    //************************************************************************
    // NAVIGATOR METHODS
    //************************************************************************
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        String      pageName = pageInfo.getFileName();


        if (s_log.isDebugEnabled()) s_log.debug("page in pageInfo = "+pageName);
        // Breadcrumb links are built in order from the target list down to the current page. The
        // change page repeats the admin chain and adds its own link last. Other pages, or a null
        // name, give an empty array rather than null.
        Vector  links = new Vector();

        if (pageName != null)
        {

            if (pageName.equals(ADMIN_PAGE))
            {
                NetLinkFactory.addTargetLinks(pageInfo, links);
                NetLinkFactory.addHostLink(pageInfo, links);
                NetLinkFactory.addNetAdminLink(pageInfo, links);
            }

            if (pageName.equals(CHANGE_CONFIG_LOC_PAGE))
            {
                NetLinkFactory.addTargetLinks(pageInfo, links);
                NetLinkFactory.addHostLink(pageInfo, links);
                NetLinkFactory.addNetAdminLink(pageInfo, links);
                NetLinkFactory.addChangeConfigLocLink (pageInfo, links);                
            }            
        }

        // The Vector is copied into an array of exactly its size, so the array has no trailing
        // null slots.
        Link[] path = new Link[links.size()];
        links.copyInto(path);
        return path;
    }

    protected  String getDefaultPage()
    {
        return ADMIN_PAGE;
    }

    /**
     * Prepares the change-location page for one Oracle home. It stores a localized ConfigLocation
     * in the session, points the cancel action back at the administration page and sets
     * "netCreateOK" to this controller's URL. It returns the change page name, or null when no
     * change can be made.
     */
    private String getChangeConfigLocationPage(PageInfo pageInfo,
                                               String configLocation,
                                               String oracleHome)
    throws ServletException, IOException
    {
        HttpServletRequest   request = pageInfo.getServletRequest();
        HttpSession   session = request.getSession();

        OracleHomesTableUI oracleHomesUI = getOracleHomesTableUI(pageInfo);

        // Both values must be present and the home must not be blank. For example, oracleHome "
        // " trims to length 0, so null is returned and the caller stays on the current page.
        if ( (configLocation != null) && (oracleHome != null) && (oracleHome.trim().length() > 0) )
        {
            ConfigLocation configLocObj = new ConfigLocation(oracleHome, configLocation);
            configLocObj.setLocale(NLSUtil.getClientLocale(request));

            // getBean and onApply read this object later through getConfigLocationBean.
            // Overwriting it here replaces any change that is pending but not yet applied.
            session.setAttribute("configLocObj", configLocObj);

            // This will take it back to the Administration page...
            addCancelURL(pageInfo, null);

            // "netCreateOK" is set to the default controller URL from getDefaultControllerURL.
            session.setAttribute("netCreateOK", getDefaultControllerURL(pageInfo.getServletRequest()));

            return CHANGE_CONFIG_LOC_PAGE;

        }

        return null;

    }

    /**
     * Resolves the host through getHost and returns its Oracle homes table. On ContextException it
     * records a localized error title with the exception message on the request and returns null.
     * When getHost succeeds but returns null, it also returns null, without an error.
     */
    private OracleHomesTableUI getOracleHomesTableUI(PageInfo pageInfo)
    {
        HttpServletRequest   request = pageInfo.getServletRequest();
        HttpSession          session = request.getSession(true);
        session.getServletContext();

        if (s_log.isDebugEnabled())
        {
            s_log.debug("In getOracleHomesTableUI ");
        }

        OracleHomesTableUI oracleHomes = null;
        Host               host        = null;
        // This should be set after  login success page
        try
        {
            host = getHost(pageInfo);
        }
        catch (ContextException e)
        {

            ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(), NLSUtil.getClientLocale(request));
            setErrorMessage(request, rb.getString("ERROR_TITLE"), e.getMessage());
        }

        if (host != null)
        {

            // Enterprise mode is only switched on here, never off. It follows
            // EMServletUtil.isEnterpriseMode() at each call.
            oracleHomes = host.getOracleHomesUI();
            if (EMServletUtil.isEnterpriseMode())
            {
                oracleHomes.setEnterpriseMode(true);
            }
        }

        if (s_log.isDebugEnabled()) s_log.debug("OUT getOracleHomesUI ="+oracleHomes);

        if (s_log.isDebugEnabled()) s_log.debug("OUT getOracleHomesTableUI ="+oracleHomes);

        return oracleHomes;
    }

    /**
     * Returns the session's "configLocObj", or null when the change page was never prepared in
     * this session.
     */
    private ConfigLocation getConfigLocationBean(PageInfo pageInfo)
    {
        HttpServletRequest   request = pageInfo.getServletRequest();
        HttpSession          session = request.getSession(true);


        return (ConfigLocation)session.getAttribute("configLocObj");
    }

    /**
     * Applies a pending location change only for the change-location page, and other pages return
     * null. On failure it returns a table with "titleText" and "mainText" entries; on success it
     * returns null.
     */
    protected Hashtable onApply(PageInfo pageInfo)
    throws ServletException, IOException
    {

        HttpServletRequest   request = pageInfo.getServletRequest();
        String               pageName = request.getParameter("pageName");
        if (s_log.isDebugEnabled()) s_log.debug("AdministrationController.onApply page in request = "+pageName);

        // Mapping a null page name to "" lets the equals test below run without a null check, and
        // it simply fails to match.
        if (pageName == null)
        {
            pageName = "";
        }

        if (pageName.equals(CHANGE_CONFIG_LOC_PAGE))
        {
            if (s_log.isDebugEnabled()) s_log.debug("applyAdminObjectBean for pageName = "+pageName);

            ConfigLocation configLocation = getConfigLocationBean(pageInfo);

            // Without a stored ConfigLocation there is nothing to apply. Both the title and the
            // main text use the same APPLY_ERROR message.
            if (configLocation == null)
            {
                Hashtable errors = new Hashtable();
                ResourceBundle rb = NLSUtil.getBundle(NetMsg.class.getName(), pageInfo.getServletRequest());

                errors.put("titleText", rb.getString("APPLY_ERROR"));
                errors.put("mainText", rb.getString("APPLY_ERROR"));
                return errors;
            }

            try
            {
                Host host = getHost(pageInfo);
                if (host != null)
                {
                    // This requires a ConfigLocation already stored in the session by the change
                    // page. If there is none, an apply error is returned before this point.
                    host.setConfigLocation(pageInfo, configLocation.getOracleHome(), configLocation.getTnsAdminLocation());
                    // After the host is updated, the table's selected location is re-read from the
                    // host, so the admin page shows the value that was actually set.
                    OracleHomesTableUI oracleHomes = getOracleHomesTableUI(pageInfo);
                    oracleHomes.setSelectedConfigLocation( host.getConfigLocation(configLocation.getOracleHome()) );
                }
            }
            catch (ContextException e)
            {
                // A host or configuration failure uses the exception message as the main text
                // under the generic APPLY_ERROR title.
                Hashtable errors = new Hashtable();
                ResourceBundle rb = NLSUtil.getBundle(NetMsg.class.getName(), pageInfo.getServletRequest());

                errors.put("titleText", rb.getString("APPLY_ERROR"));
                errors.put("mainText", e.getMessage());
                return errors;
            }

        }
        return null;
    }

    /**
     * Configures the administration object types
     * @param pageInfo  page information
     * @return  redirected url
     */
    private String onConfigure(PageInfo pageInfo)
    throws ServletException, IOException
    {
        HttpServletRequest request   = pageInfo.getServletRequest();
        HttpSession        session   = request.getSession();

        // onSubmitForm runs before the selection and operation type are read from the homes table.
        onSubmitForm(pageInfo);


        if (s_log.isDebugEnabled())
        {
            s_log.debug("request.getContextPath() = "+request.getContextPath());
            s_log.debug("request.getServletPath() = "+request.getServletPath());
        }


        // Launch the Network Operation
        OracleHomesTableUI oracleHomes = getOracleHomesTableUI(pageInfo);
        if (s_log.isDebugEnabled())
        {
            s_log.debug("oracleHomes = "+oracleHomes);
        }
        // A null table means the host could not be resolved, and getOracleHomesTableUI has already
        // set the error. Returning null keeps the current page.
        if (oracleHomes == null)
        {
            return null;
        }
        // The index comes from the "oracleHomesList" selection. A negative value leaves the
        // table's selection untouched and the selected home as "". Otherwise the index is set on
        // the table, and the ORACLE_HOME cell is read at getAbsoluteSelectedIndex().
        int index = getSelectedIndex(pageInfo, "oracleHomesList");
        String selOracleHome = "";
        if ( index >= 0)
        {
            oracleHomes.setSelectedIndex(index);
            selOracleHome = (String)oracleHomes.getDataAt( oracleHomes.getAbsoluteSelectedIndex(), OracleHomesTableUI.ORACLE_HOME);
            if(s_log.isDebugEnabled()) s_log.debug( "selected ID ORACLE_HOME= " + selOracleHome);
        }

        if (s_log.isDebugEnabled()) s_log.debug( "selected ID ORACLE_HOME= " + selOracleHome);

        // The configuration location is read from the CONFIG_LOCATION column of the same absolute
        // row as the selected home.
        String configLocation = (String)oracleHomes.getOracleHomesList().getDataAt( oracleHomes.getAbsoluteSelectedIndex(), OracleHomesTableUI.CONFIG_LOCATION);
        if(s_log.isDebugEnabled()) s_log.debug( "selected config = " + oracleHomes.getConfigOperation());


        // The operation type chooses the path. 4 opens the change-location page. After onNetAdmin,
        // 0 shows the listener progress page, 1 goes to directory services after an LDAP login
        // check, 2 goes to local services, 5 goes to group copy and 3 goes to the profile page;
        // any other value sets a "not implemented" error. This value is captured here, so the
        // later dispatch uses it even when the "tdeParam" branch changes the operation to
        // "PROFILE".
        int adminType = oracleHomes.getConfigOperationType();
        if(s_log.isDebugEnabled()) s_log.debug( "selected config type = " + oracleHomes.getConfigOperationType());

        // change configuration location
        if (adminType == 4)
        {
            // This yields the change page name, or null (stay on the page) when the selected home
            // is blank or no location was found.
            return getChangeConfigLocationPage(pageInfo, configLocation, selOracleHome);
        }

        Host host = null;
        try
        {
            host = getHost(pageInfo);
        }
        catch (ContextException e)
        {

            ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(), NLSUtil.getClientLocale(request));
            setErrorMessage(request, rb.getString("ERROR_TITLE"), e.getMessage());

            // The host error is shown on the current page. Nothing is forwarded.
            return null;
        }

        if (host != null)
        {
            // this is for cancel button to back to same page
            Hashtable props     = new Hashtable();
            // The cancel URL reopens this controller with the session's "host" value and event
            // "admin", returning the user to the homes table.
            props.put("host", session.getAttribute("host"));
            props.put("event", "admin");

            String cancelURL = URLUtil.getURL(getDefaultControllerURL(request), props);

            Hashtable errors = new Hashtable();

            PageForward pageFwd = null;

            // When a "tdeParam" session attribute exists, the session's "oracleHome" replaces the
            // selected row. Its location is taken from the host when that home is one of the
            // host's homes; otherwise it comes from the session's "tnsAdmin". The call is then
            // made with operation type 3.
            if (session.getAttribute("tdeParam") != null )
            {
                String TNSadmin = null;
                int flag = 0;

                String tdeOracleHome = (String)session.getAttribute("oracleHome");
                String tdeTnsAdmin = (String)session.getAttribute("tnsAdmin");

                Iterator toracleHomes = host.getOracleHomes();
                if( s_log.isDebugEnabled()) s_log.debug("  tdeOracleHome:  " + tdeOracleHome);

                while(toracleHomes.hasNext())
                {
                    String toracleHome = (String)toracleHomes.next();

                    // Homes are matched ignoring case. The loop does not stop at a match, so if
                    // several homes match, the location of the last one is kept.
                    if ( (tdeOracleHome != null) && (tdeOracleHome.equalsIgnoreCase(toracleHome)) )
                    {
                        flag = 1;
                        TNSadmin =  host.getConfigLocation(toracleHome);
                    }

                    if( s_log.isDebugEnabled())
                    {
                        s_log.debug(" oracleHome:  " + toracleHome);
                        s_log.debug(" getConfigLocation:  "+host.getConfigLocation(toracleHome));
                    }
                }

                // With no match, including a null session home, the session's "tnsAdmin" value is
                // used as the location.
                if (flag != 1)
                    TNSadmin = tdeTnsAdmin;

                oracleHomes.setConfigOperation("PROFILE");
                pageFwd = onNetAdmin(pageInfo, host, tdeOracleHome, TNSadmin, errors, cancelURL, 3);
            }
            else
                pageFwd = onNetAdmin(pageInfo, host, selOracleHome, configLocation, errors, cancelURL, oracleHomes.getConfigOperationType());

            // A forward from onNetAdmin takes precedence. Otherwise, any errors it collected are
            // shown. Only when there is neither does the type dispatch below run.
            if (pageFwd != null)
            {
                setPageForward(pageInfo, pageFwd);
            }
            else if (!errors.isEmpty())
            {
                setErrorMessage(request, errors);
            }
            else
            {
                // Clears any "errors" request attribute so an earlier error does not show on the
                // next page.
                request.removeAttribute("errors");

                if(adminType == 0)
                {
                    if(s_log.isDebugEnabled()) s_log.debug( "Forwarding to Network Admin page");

                    NetUtil.ProcessingCode processingObject = new NetUtil.ProcessingCode();
                    ResourceBundle rb = null;
                    String naming = null;
					String headerID = null;

                    // Choose naming method accordingly
                    rb = ResourceBundle.getBundle(NetMsg.class.getName(), NLSUtil.getClientLocale(request));
                    // The header takes two arguments: the localized LISTENER text and the TNS
                    // admin location from the session's WebConfigContext.
                    naming = rb.getString("LISTENER");
                    headerID = "TNSNAMES_SERVICES_HDR";
                    String[] args = new String[2];
                    args[0]=naming;
                    String tnsAdmin = null;
                    WebConfigContext webContext = (WebConfigContext)request.getSession().getAttribute(CONTEXT_ATTR);
                    if(webContext != null)
                    {
                        tnsAdmin = webContext.getTNSAdmin();
                    }
                    // When there is no context or no TNS admin value, an empty string is used, so
                    // the second format argument is never null.
                    if(tnsAdmin != null)
                        args[1]=tnsAdmin;
                    else
                        args[1]="";
                    String header = MessageFormat.format(ResourceBundle.getBundle(ServiceMsg.class.getName(), NLSUtil.getClientLocale(request)).getString(headerID), (Object[])args);

                    // Use ExportMsg to get the progress message
                    rb = ResourceBundle.getBundle(ExportMsg.class.getName(), NLSUtil.getClientLocale(request));
                    String progressDescription = rb.getString("IN_PROGRESS");

                    // Create ProcessBean for the progress page
                    ProcessBean pb = new ProcessBean();
                    pb.setProcessingObject(processingObject);
                    // The progress page has one step, described by the localized IN_PROGRESS text,
                    // and runs the NetUtil.ProcessingCode object set above.
                    pb.addStep("methodForTheOnlyStep", progressDescription);
                    pb.setPageHeader          (header);
                    pb.setPrimaryMessage      (progressDescription);
                    pb.setSecondaryMessage    ("");
                    // When the step finishes, the progress page returns to the listener page with
                    // event=redisplay.
                    pb.setReturnURL           (getServletContextPath(request,"net/listener/listener")+
                                               "?event=" + "redisplay");

                    // This will take it back to the Target tab..
                    pb.setSelectedGlobalTabOrButton("targets");
                    pb.setSelectedGlobalHeader("allTargets");

                    pb.setHelpTopic           ("net_cs_list_listenersList");

                    // Save information in Session
                    pb.storeData(request);

                    // Now that the Process Bean has been created and the
                    // information has been stored, a PageForward object
                    // can be obtained...
                    PageForward pageForward = ProgressPageUtils.getPageForwardForProgressPage(request, pb);

                    // The PageForward object can be returned either by the
                    // onEvent method or set to be used by other methods...
                    setPageForward(pageInfo, pageForward);
                }
                else if (adminType == 1 || adminType == 2 )
                {
                    if (adminType == 1)
                    {
                        //..we need to get the WebConfigContext and for directory setup we want to
                        //  check if the user is authenticated. This is to avoid issues with first
                        //  time setup for example.
                        WebConfigContext context = (WebConfigContext) session.getAttribute(CONTEXT_ATTR);
                        ServiceNameFeatureInterface  serviceNameFeatureObj = context.getServiceNameFeatureInterface();

                        // You need to be LDAP authenticated upfront before any look up is attempted
                        // in this subdirectory, else redirect to ldap login page.
                        if (!serviceNameFeatureObj.isAuthenticated())
                        {
                            // The current URL becomes the login referer, so a successful LDAP
                            // login comes back to this request. The directory server is offered as
                            // the default.
                            pageFwd = getPageForLdapAuthd(pageInfo, getCurrentUrl(pageInfo), serviceNameFeatureObj.getDirectoryServer());

                            // When the user presses the cancel button, they should be taken back to the same page.
                            addCancelDestination(pageInfo, cancelURL);
                        }

                    }

                    if (s_log.isDebugEnabled()) s_log.debug("Forwarding to Net service Admin page");
                    // A pending LDAP login forward takes precedence. Otherwise type 2 goes to
                    // local services and type 1 to directory services, both with event=redisplay.
                    if (pageFwd != null)
                        setPageForward(pageInfo, pageFwd);
                    else if (adminType == 2 )
                        setPageForward(pageInfo, new PageForward(getServletContextPath(request,"net/srvc/localServices") +
                                                                "?event=" + "redisplay", true));
                    else
                        setPageForward(pageInfo, new PageForward(getServletContextPath(request,"net/srvc/directoryServices") +
                                                                "?event=" + "redisplay", true));
                }
                else if (adminType == 5)
                {
                    // Save the host name in the session
                    session.setAttribute("hostName", host.getHostName());
                    // The host name and the selected configuration location go into the session
                    // before forwarding to net/groupCopy with event=load.
                    session.setAttribute("configLoc", configLocation);

                    setPageForward(pageInfo, new PageForward(
                    getServletContextPath(request, "net/groupCopy")+
                    "?event=" + "load", true));
                }
                else if (adminType == 3)
                {
                    // A TRUE "isContextChanged" flag turns into a "resetProfileCache" request for
                    // the profile page.
                    Boolean isContextChanged = (Boolean) session.getAttribute("isContextChanged");

                    if(isContextChanged != null && isContextChanged.booleanValue())
                    {
                        session.setAttribute("resetProfileCache", "true");
                    }

                    setPageForward(pageInfo, new PageForward(getServletContextPath(request, "net/profile/profile"), true));
                }
                else
                {
                    if (s_log.isDebugEnabled()) s_log.debug( "Setting error on the page\n");
                    // The message embeds the operation name from the table, for example "[ X ]
                    // configuration not implemented yet...".
                    setErrorMessage(request, "[ " + oracleHomes.getConfigOperation()+ " ] configuration not implemented yet...");

                }
                // Removing the flag after every dispatch means a context change triggers a profile
                // cache reset at most once.
                session.removeAttribute("isContextChanged");
            }
        }
        return null;
    }


    /**
     * When forwarding to the LDAP Login page, the caller may set the server value to be used as the
     * default.
     *
     * The caller may set a value that will be used as the 'refererUrl' to determine where the page
     * should go after the user has been authenticated.
     *
     * @param refererUrl - The page to return to after the user has been authenticated.
     * @param dirServer  - The directory server value to be used as the default.
     *
     * @return PageForward
     */
    public static PageForward getPageForLdapAuthd(PageInfo pageInfo,
                                                  String refererUrl,
                                                  String dirServer)
    throws ServletException, IOException
    {
        // Prepares an LDAP login. It stores the referer, builds a login bean for the client
        // locale, wires in the session and the CacheManager service, discards any cached LDAP
        // connection, and stores the bean as "netLoginBean" with "DirectoryLogin" set to "yes". It
        // returns a forward to net/login.
        HttpServletRequest   request = pageInfo.getServletRequest();
        HttpSession   session = request.getSession(true);

        if (s_log.isDebugEnabled()) s_log.debug("ldap credentials failed--> redirecting to login page");

        // set the refererUrl to get back to the page
        session.setAttribute(LOGIN_REFERER_ATTR, refererUrl);

        LDAPLogin loginBean = (LDAPLogin)NetUtil.getLDAPLogin(NLSUtil.getClientLocale(request));
        loginBean.setSession(session);                             // Set in bean for ManageCreds
        CacheManager cacheManager = (CacheManager) ServiceUtil.getService(pageInfo.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
        loginBean.setCacheManager(cacheManager);                   // Set in bean for ManageCreds

        // The "LDAP_CONN" entry is absent when no directory connection has been cached for this
        // session. In that case nothing is discarded.
        CachedLDAPDataStore cachedDS = (CachedLDAPDataStore)cacheManager.getCachedObject(session, "LDAP_CONN");
        if(cachedDS != null)
        {
            if(cachedDS.getCachedLDAPDataStore() !=null)
            {
                // An existing cached store is released through cacheRemoved and then cleared, so
                // the login that follows does not reuse the old connection.
                cachedDS.cacheRemoved(null);
                cachedDS.setCachedLDAPDataStore(null);
            }
        }

        loginBean.setContextValue (dirServer);

        // setAddtionalBeanPropertiesFromRequest later fills this bean's credential segment from
        // request parameters.
        session.setAttribute("netLoginBean", loginBean);
        session.setAttribute("DirectoryLogin", "yes");

        return new PageForward( getServletContextPath(request,"net/login"),true);
    }

    public String getDefaultControllerPath()
    {
        // Resolves to "net/administration".
        return ControllerNames.ADMIN_PATH;
    }

}
