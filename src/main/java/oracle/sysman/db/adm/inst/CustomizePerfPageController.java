/*
 * Drives the performance page settings form. A CustomizePerfPage bean is kept through
 * getCachedObject under the name "customizeBean". It is created only on a doLoad event, and on
 * later requests it gets fresh credentials and a repository connection. An apply event copies
 * request parameters into the bean, validates it and applies its changes. Only when all three
 * succeed are the choices written into the HTTP session under keys ending in "@@" plus the target
 * name, and a redirect to the target's home page set. Cancel redirects the same way without
 * saving. The static helpers let other code build a bean and store its preferences outside this
 * event flow.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.dbTarget.db.bsln.ctlr.RequestConnectionProvider;
import oracle.sysman.dbTarget.db.bsln.model.BSLNEngine;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.smap.CustomizePerfPage;
import oracle.sysman.emo.util.ValueResolver;

/**
 * Controller class for Performance Page Settings page.
 */
public class CustomizePerfPageController extends BaseController 
{

	
    /**
     * Bean class that getBean instantiates on a doLoad event.
     */
    protected Class getBeanClass(PageInfo pageInfo) 
    {
        return CustomizePerfPage.class;
    }
    
    
    /**
     * Name under which getBean caches and finds the bean through getCachedObject and
     * setCachedObject.
     */
    protected String getDefaultBeanName(PageInfo pageInfo) 
    {
        return "customizeBean";
    }
    
    
    /**
     * View path returned by every branch of onEvent, including the ones that also register a
     * redirect.
     */
    protected String getDefaultPage(PageInfo pageInfo) 
    {
        return "/database/instance/sitemap/customizePerf";
    }
    
    
    protected void setRequestAttributes(PageInfo pageInfo) 
    {
        
        HttpServletRequest request = pageInfo.getServletRequest();
        // Creates the HTTP session if none exists yet, ahead of the base class attributes.
        request.getSession(true);
        super.setRequestAttributes(pageInfo);

        // Localized message bundles for the request's locale, wrapped as BundleDataObject so the
        // page can look up text by key.
        request.setAttribute("DBMsgBundle",
                new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(),
                        request)));

        request.setAttribute("uixDBObjectBundle",
                new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(),
                        request)));

        String target = request.getParameter("target");
        String type = request.getParameter("type");
        
        if ( target == null || type == null ) 
        {
            target = "";
            type = "";
        }
        // Help topic key linked from this page.
        Help.setHelpTopic( request, "oemdba_consens_database_performance_page_settings" );
    }
    
    
    protected String getPageHeader(PageInfo pageInfo) 
    {
        // The header comes from the bean, so this call may create the bean or refresh its
        // connection through getBean.
        return getCustomizeBean(pageInfo).getHeader();
    }
    
    
    protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException 
    {

        HttpServletRequest request = pageInfo.getServletRequest();
        
        // A null or empty event just shows the form again.
        if ( event == null || event.equals("") ) 
        {
            
            return getDefaultPage(pageInfo);
        }
        else if( event.equals("apply"))
        {
            // The redirect happens only if the form parsed and validated, giving an empty table,
            // and applyChanges then returns an empty result. A null table means no bean was
            // available. Because of the short-circuit ||, applyChanges runs only after the form
            // checks pass. Every other case shows the form again, with the errors request
            // attribute set by onSubmitForm when validation failed.
            Hashtable formErrors = onSubmitForm(pageInfo);
            if (formErrors == null || !(formErrors.isEmpty()) ||
                    !(getCustomizeBean(pageInfo).applyChanges().isEmpty())) {
                return getDefaultPage(pageInfo);
            }
            else 
            {
                // Settings go into the session before the redirect, so they outlive this request.
                setupPerfPagePrefs( pageInfo, getCustomizeBean(pageInfo),
                        getEMConnection(pageInfo.getServletRequest()));
                // Home page URL for the same target and type that the request names.
                String url = LinkingUtil.getHomepageURL
                        (2, request.getContextPath(),
                                request.getParameter("target"),
                                request.getParameter("type"));

                // The HIST_CUST refresh choice is carried to the home page as a query parameter;
                // any other refresh choice is dropped.
                if ("HIST_CUST".equals
                                            (request.getParameter("refreshChoice"))) {
                    url += "&refreshChoice=HIST_CUST";
                }

                // The forward is registered on the page info, while the default page is still
                // returned as the view name.
                PageForward pf = new PageForward(url, true);
                setPageForward(pageInfo, pf);
                
                return getDefaultPage(pageInfo);
            }
        }
        else if ( event.equals("cancel") ) 
        {

            
            // Leaves without touching the bean or the session, building the URL exactly as apply
            // does.
            String url = LinkingUtil.getHomepageURL
                    (2, request.getContextPath(),
                            request.getParameter("target"),
                            request.getParameter("type"));

            if ("HIST_CUST".equals
                                        (request.getParameter("refreshChoice"))) {
                url += "&refreshChoice=HIST_CUST";
            }

            PageForward pf = new PageForward(url, true);
            setPageForward(pageInfo, pf);
            
            return getDefaultPage(pageInfo);
        }
        else 
        {
            // Unknown events show the form again.
            return getDefaultPage(pageInfo);
        }
    }

    /**
     * This static method stores the Perf page Settings in the user's session.
     * @param pageInfo the PageInfo object.
     * @param customizeBean the CustomizePerfPage object.
     * @param conn the EMConnection object.
     */
    static public void setupPerfPagePrefs(PageInfo pageInfo, CustomizePerfPage customizeBean, EMConnection conn)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Each key ends in "@@" plus the target name, so settings for different targets in one
        // session stay apart.
        HttpSession sess = request.getSession(true);
        
        try
        {
            String tabSelectionKey = "perfPageSelectedTab@@"
                + customizeBean.getTargetName();
            sess.setAttribute(tabSelectionKey, customizeBean.getTabSelection());

            String radioTableKey = "perfPageRadioTable@@"
                + customizeBean.getTargetName();
            // An existing radio table is reused. Since the session refers to the same Hashtable
            // object, the entries put below under "0" (throughput) and "1" (IO) land in the stored
            // value without another setAttribute.
            Hashtable radioTable = (Hashtable)sess.getAttribute(radioTableKey);
            if(radioTable == null)
            {
               radioTable = new Hashtable(2);
               sess.setAttribute(radioTableKey, radioTable);
            }
            radioTable.put("0", customizeBean.getThroughputTabSelection());
            radioTable.put("1", customizeBean.getIOTabSelection());
            
            String disableTimeoutKey = "perfPageDisableTimeout@@" +
                customizeBean.getTargetName();
            sess.setAttribute(disableTimeoutKey, customizeBean.getDisableTimeout());
        }
        catch ( Exception e)
        {
            // A failure here is only logged; the baseline handling below still runs.
            s_log.error(e, e);
        }
        
        String type = request.getParameter("type");
        // For type rac_database the baseline part is skipped entirely, so any baseline keys
        // already in the session stay as they were.
        if ( !"rac_database".equals(type) )
        {
            String baselineName = null;

            // Preference "1" selects the system moving window baseline, "2" the baseline the user
            // picked, and any other value, including null, means no baseline.
            if ("1".equals(customizeBean.getBaselinePreference())) {
                baselineName = CustomizePerfPage.SYSTEM_MOVING_WINDOW_NAME;
            }
            else if ("2".equals(customizeBean.getBaselinePreference()))
            {
                baselineName = customizeBean.getBaselineSelection();
            }
            else
            {
                baselineName = null;
            }
            
            // Store the selected baseline name in the session, together with
            // a baseline engine object when one could be created.
            if ( baselineName != null && !baselineName.equals("") )
            {
                // A null connection argument falls back to the login connection of the request.
                if ( conn == null )
                {
                    conn = LoginController.getEMConnection
                            (pageInfo.getServletRequest());
                }
                if ( conn != null )
                {
                    ValueResolver resolver = null;
                    BSLNEngine engine = null;
                    try
                    {
                        // Resolver updates and engine creation share one try. If either fails, the
                        // baseline name is still stored below, but no engine is.
                        resolver = ValueResolver.getValueResolver(conn);
                        resolver.updateTimeGroupings();
                        resolver.updateBaselineValues(baselineName);

                        engine = new BSLNEngine(customizeBean.getTargetName(), customizeBean.getTargetType(),
                                new RequestConnectionProvider(pageInfo.getServletRequest()), false);
                        engine.setConnectionProvider(null);

                    }
                    catch (Exception e)
                    {
                        s_log.error(e, e);
                    }

                    String baselineNameKey = "perfPageSelectedBaseline@@" + customizeBean.getTargetName();
                    sess.setAttribute(baselineNameKey, baselineName);

                    // An engine is stored only if it was created; otherwise an engine saved
                    // earlier under this key is left in place.
                    if ( engine != null )
                    {
                        String engineKey = "baselineEngine@@"
                                + customizeBean.getTargetName();
                        sess.setAttribute(engineKey, engine);
                    }
                }
                else
                {
                    // With no connection nothing is stored, so a baseline name saved earlier stays
                    // in the session.
                    s_log.error("Connection is null");
                }
            }
            else
            {
                // Null is put so that last time value is updated on the performance page
                String baselineNameKey = "perfPageSelectedBaseline@@"
                        + customizeBean.getTargetName();
                // Under the servlet API, setAttribute with a null value removes the attribute.
                sess.setAttribute(baselineNameKey, null);
            }
        }
    }


    protected Object getBean( PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        CustomizePerfPage object =
                (CustomizePerfPage) getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
        
 
        // The repository connection is fetched on every call, whether or not a bean is cached.
        EMConnection conn = getRepositoryConnection(pageInfo);
        
        if ( object == null )
        {
            String event = request.getParameter("event");
            try
            {
                // A new bean is built only when nothing is cached and the event is doLoad; for any
                // other event the method returns null and caches nothing.
                if ( event.equals("doLoad") ) 
                {
                    object = (CustomizePerfPage) getBeanClass(pageInfo).newInstance();
                    setBeanProperties(pageInfo, object);
                    // init object..
                    object.setupConnection(conn);
                    // init and initBaselines run only when the target connection reports version
                    // 11 or higher. On older targets the bean has its connection set but is not
                    // initialized.
                    if (getEMConnection(pageInfo.getServletRequest()).isVersionEqualOrHigher("11")) {
                        object.init(conn);
                        object.initBaselines(getEMConnection(pageInfo.getServletRequest()));
                    }
                }
            }
            catch ( Exception e ) 
            {
                s_log.error(e, e);
            }
            if ( object != null ) 
            {
                // Cached so that later requests take the else branch and reuse this bean.
                setCachedObject(pageInfo, getDefaultBeanName(pageInfo), (Object) object);
            }
       
        }
        else
        {
            // it's already there, just set the credentials and the connection..
            try
            {
                request.getParameter("event");
 
                setCredentials(pageInfo, object);
                 // A cached bean gets fresh credentials and connection each request; failures are
                 // logged and the cached bean is still returned.
                 object.setupConnection(conn);
            }
            catch ( Exception e ) 
            {
                s_log.error(e, e);
            }
        }
        return (Object) object;
    }
    
    
    /**
     * Utility method to get the repository connection.
     */
    static public EMConnection getRepositoryConnection( PageInfo pageInfo)
    {
         EMConnection conn = null;
         try
         {
             // Looks up the connection service in the servlet context. If the service is missing
             // or the lookup throws, null is returned, after logging in the second case.
             ConnectionService connSrv = 
                 (ConnectionService) ServiceUtil.getService( pageInfo.getServletContext(), 
    	                                             ConnectionService.class.getName() );
             if ( connSrv != null )
             {
    	        conn = (EMConnection) connSrv.getConnection( pageInfo.getServletRequest() );
             }
         }
         catch ( Exception e )
         {
    	    s_log.error(e, e);
         }
        return conn;
    }
    
    /**
     * Builds a new, uncached bean with static properties. Unlike getBean it never calls
     * initBaselines, and init runs only if a target connection exists and reports version 11 or
     * higher.
     */
    static public CustomizePerfPage getNewCustomizeBean( PageInfo pageInfo)
    {
        EMConnection conn = getRepositoryConnection(pageInfo);
        
        CustomizePerfPage object = new CustomizePerfPage();
        setStaticBeanProperties(pageInfo, object);
        try
        {
           // init object..
           object.setupConnection(conn);

           EMConnection conn2 = getEMConnection(pageInfo.getServletRequest());
           if (conn2 != null && conn2.isVersionEqualOrHigher("11"))
               object.init(conn);
        }
        catch ( Exception e )
        {
    	    s_log.error(e, e);
        }
        return object;
    }

    private CustomizePerfPage getCustomizeBean(PageInfo pageInfo) 
    {

        // Every call goes through getBean, so each use may refresh the cached bean's credentials
        // and connection.
        return (CustomizePerfPage) getBean(pageInfo);
    }
    
    
    protected Hashtable onSubmitForm(PageInfo pageInfo) 
    {
        CustomizePerfPage bean = getCustomizeBean(pageInfo);
        
        // Null means no bean was available; onEvent treats that as a failed submit.
        if ( bean == null ) 
        {
            return null;
        }
        
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable errors = new Hashtable();
        
        // Copies request parameters onto bean properties and records conversion problems in
        // errors.
        BeanUtils.setPropertiesFromRequest(bean, request, errors);
        
        String disableTimeout = request.getParameter("disableTimeout");
        
        // When no disableTimeout parameter is sent, as happens with an unchecked HTML checkbox,
        // the flag is set to false.
        if ( disableTimeout == null )
        {
            bean.setDisableTimeout(false);
        }
        
        // Conversion errors return at once, without running validate or adding title text.
        if ( errors != null && !errors.isEmpty() )
        {
            return errors;
        }
 
        // Validation problems are added to the same table.
        bean.validate(errors);

        if ( errors != null && !errors.isEmpty() )
        {
            // Title and main text are added only when validation fails, and the table is then
            // exposed as the errors request attribute. On success an empty table is returned.
            ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
            errors.put("titleText", rb.getString("VALIDATION_ERROR"));
            errors.put("mainText", rb.getString("CORRECT_ERROR"));
            request.setAttribute("errors", errors);
        }
        return errors;
    }

    public Link[] getNavigatorPath(PageInfo pageInfo) 
    {
        Vector links = new Vector();
        // Target links, then a plain-text crumb showing the bean's header.
        DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 2);
        DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links, getPageHeader(pageInfo));
        Link path[] = new Link[links.size()];
        links.copyInto(path);
        return (path);
    }

    private String getTargetInfoForLink(PageInfo pageInfo) 
    {

        HttpServletRequest request = pageInfo.getServletRequest();
        String target = "";
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        
        // Both parameters must be present, or the suffix is empty. For target db1 and type
        // oracle_database the result is "&target=db1&type=oracle_database".
        if ( targetName != null && targetType != null ) 
        {
            target = "&target=" + targetName + "&type=" + targetType;
        }
        return target;
    }

    /**
     * Static, so the static helpers above can log through it.
     */
    private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.adm.inst.perf");
}
