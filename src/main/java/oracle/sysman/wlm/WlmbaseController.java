/*
 * Serves the WLM console pages: each request enters handleEvent, which first discards a cached
 * server proxy whose connection is no longer valid and then dispatches on the event parameter to
 * onLoad, the login page or onEvent. onLoad rejects PaaS targets, validates the host credentials
 * held in the credential segment bean that populatePageSegmentBeans creates, saves them when
 * asked, and renders the home JSP through onLoadWLM and setRequestAttributes. The WLMBaseObject
 * bean, the credential segment bean, the server proxy and the message bundles live in the HTTP
 * session under keys that the overridden cache methods suffix with the request's target and type
 * parameters, so each target and type keeps its own state. getBean caches a new bean only once the
 * cached credential segment bean yields host credentials; until then callers fall back to the
 * login page.
 */
package oracle.sysman.wlm;

import java.io.IOException;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.chart.EmChartBean;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.has.HASBaseController;
import oracle.sysman.has.rsc.ResourcesMsg;
import oracle.sysman.has.util.HASUtil;
import oracle.sysman.wlm.client.WLMServerProxy;

/**
 * WLM Controller
 */
public class WlmbaseController extends HASBaseController
{

    /** WLM message bundle name */
    public static final String WLM_MSG_BUNDLE_NAME  =
        "wlmmsgbundle";

    /** Name of the WLM bean in the request and session cache */
    public static final String WLM_BEAN_NAME  = "wlmmainbean";

    /**
     * URL handed to the login page as its destination by getLoginDestination; the JSP paths below
     * are what the page methods return and handleEvent passes to PageInfo.setFileName.
     */
    public static final String WLM_HOME_PAGE_URL  = "/em/console/wlm/wlmbase";
    /**
     * Returned by onLoadWLM and getDefaultPage() as the WLM home view.
     */
    public static final String WLM_HOME_JSP  = "/wlm/wlmhome.jsp";
    /**
     * Returned by getErrorPage, which onEvent uses for the showErrorStack event.
     */
    public static final String WLM_ERROR_JSP  = "/wlm/wlmerror.jsp";
    /**
     * Returned by getPaasNotAvailablePage when onLoad finds a PaaS target.
     */
    public static final String WLM_PAAS_NOTAVAIL_JSP  =
        "/wlm/paasnotavail.jsp";

    /**
     * One logger under the db.wlm category, shared by every instance and by the static helpers.
     */
    public static Log4jLogger s_log  = Log4jLogger.getInstance("db.wlm");
    /**
     * Base session key for the credential segment bean; the instance cache methods append target
     * and type, so the real attribute name differs per target.
     */
    String credsSegSessionKey  = "WLMEMCredSegBean";

    /**
     * Default Constructor
     */
    public WlmbaseController()
    {
    }

    /*
     * Event Handler functions
     */
    @Override
    protected PageForward handleEvent(PageInfo pageInfo) throws
                                       IOException, ServletException
    {
        HttpServletRequest req  = pageInfo.getServletRequest();
        String             newPage  = null;
        String             event  = req.getParameter("event");
        // Looked up under the target/type-suffixed session key, so it is absent on the first
        // request for a target.
        WLMServerProxy     obj  =  (WLMServerProxy)getCachedObject(pageInfo, "wlmserverbean");

        //If it is not a valid Connection then reset the bean and set some parameters.
        if ((obj != null) && !obj.isValidConnection())
        {
            // A failure while closing is only logged, because the finally block still clears the
            // cache and forces credentials to be checked again.
            try
            {
                obj.close();
            }
            catch (Exception e)
            {
                ClusterUtil.logStackTrace(s_log,
                                          "WLMBaseObject.getWLMServerBean()\n", e);
            }
            finally
            {
                //Remove the cached WLM server bean.
                removeCachedObject(pageInfo, "wlmserverbean");

                //Force a reload so that the credentials are validated again.
                event = "reload";

                //Set the error Bundle params
                HttpServletRequest       request  =
                    pageInfo.getServletRequest();
                // An errors table already set earlier in the request is kept; otherwise a
                // login-failure title and the connection error text are stored for getLoginPage or
                // setRequestAttributes to show.
                Hashtable<String,String> errors  =
                    new Hashtable<String,String>();
                ResourceBundle           hasBundle  = getHASBundle(pageInfo);
                ResourceBundle           wlmBundle  = getWLMBundle(pageInfo);

                if (request.getAttribute("errors") == null)
                {
                    errors.put("titleText", hasBundle.getString("LOGIN_FAILURE"));
                    errors.put("mainText", wlmBundle.getString("OC4J_ERROR"));
                    request.setAttribute("errors", errors);
                }
            }
        }


        // doLoad passes reSubmitLogin false, so the submitted user name and password are not
        // re-read; reload and loginSubmit pass true so checkQOSCredsFwk checks them. doLoad and
        // reload match in any letter case, loginSubmit only exactly.
        if ("doLoad".equalsIgnoreCase(event))
        {
            newPage = onLoad(pageInfo, false);
        }
        else if ("reload".equalsIgnoreCase(event))
        {
            newPage = onLoad(pageInfo, true);

        }
        else if ("loginSubmit".equals(event))
        {
            newPage = onLoad(pageInfo, true);
        }
        else if ((event != null) && event.startsWith("credseg_wlmCreds"))
        {
            // Any event whose name starts with the credential segment's prefix just redisplays the
            // login page with the segment.
            newPage = getLoginPage(pageInfo);
        }
        else
        {
            newPage = onEvent(pageInfo);
        }

        // A non-null page name is rendered from pageInfo, so no forward is returned; a null page,
        // as onLoadWLM gives when no bean exists, falls back to getPageForward.
        if (newPage != null)
        {
            pageInfo.setFileName(newPage);
            return null;
        }

        return getPageForward(pageInfo);
    }


    @Override
    protected void setPageRequestAttributeForCredsRegionRefresh(
        HttpServletRequest t_request, String formParameter)
    {
        // Only an attribute not set yet is filled from the same-named parameter, so a value placed
        // earlier in the request wins over the submitted one.
        if (t_request.getAttribute(formParameter) == null)
        {
            String lastParam  = t_request.getParameter(formParameter);
            t_request.setAttribute(formParameter, lastParam);
        }
    }

    @Override
    protected ResourceBundle getResourcesBundle(PageInfo pageInfo)
    {
        // Cached in the session per target and type, so the NLS lookup runs once per key and later
        // requests reuse the locale of that first lookup.
        ResourceBundle rb  =
            (ResourceBundle)getCachedObject(pageInfo, "RESOURCES_BUNDLE");

        if (rb == null)
        {
            rb = NLSUtil.getBundle(ResourcesMsg.class.getName(),
                                   pageInfo.getServletRequest());
            setCachedObject(pageInfo, "RESOURCES_BUNDLE", rb);
        }

        return rb;
    }


    /**
     * Returns true only when a credential segment bean is cached, the submitted user name and
     * password pass checkQOSCredsFwk (when reSubmitLogin is true), and the bean yields a non-null
     * WLMServerProxy.
     */
    protected boolean validateHostCredentials(PageInfo pageInfo, String target,
                                              String targetType,
                                              Hashtable<String,String> errors,
                                              boolean reSubmitLogin)
    {
        boolean            valid  = true;
        EMCredsSegmentBean credsBean  = getHostCredsBean(pageInfo);
        WLMBaseObject      obj  =  (WLMBaseObject)getBean(pageInfo);

        try
        {
            EMCredentialReference credRef  =  credsBean.getCredentialReference();
            EMCredentialReference.CredReferenceType credRefType  = credRef.getCredReferenceType();

            // Only a reference to the WLMCredentials set is attached to the bean at this point;
            // other reference types reach the bean only on resubmission below.
            if (credRefType == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
            {
                EMCredentialReferenceForCredSet credReferenceType  =
                    (EMCredentialReferenceForCredSet)credRef;

                if ("WLMCredentials".equals(
                            credReferenceType.getCredSetName()))
                {
                    obj.setCredSegBean(credsBean);
                }
            }
        }
        catch (Exception ex)
        {
            s_log.error(" Exception in WlmBaseController.validateHostCredentials  is "
                        + ex.toString());
        }

        // With no cached segment bean, the lookup in the try block has already failed and been
        // logged, and there is nothing to validate.
        if (credsBean == null)
        {
            return false;
        }

        setCachedObject(pageInfo, credsSegSessionKey, credsBean);

        if (reSubmitLogin)
        {
            //get Both username and password from the page
            valid = checkQOSCredsFwk(pageInfo, credsBean, reSubmitLogin);

            if (!valid)
            {
                return valid;
            }

            obj.setCredSegBean(credsBean);
        }

        if (obj == null)
        {
            valid = false;
        }
        else
        {
            // A null proxy counts as failed validation, which makes onLoad and onLoadCreds show
            // the login page.
            WLMServerProxy proxyObj  =
                obj.getWLMServerBean(pageInfo);

            if (proxyObj == null)
            {
                valid = false;
            }
        }

        return valid;
    }

    /**
     * Reads UserName and Password from the credential as char arrays; if that throws, an error is
     * shown and both stay empty, so the length check below fails and USER_PASS_EMPTY is recorded
     * in the request's errors for the login page.
     */
    private boolean checkQOSCredsFwk(PageInfo pageInfo, EMCredsSegmentBean credsBean, boolean reSubmitLogin)
    {

        pageInfo.getServletRequest();
        String userName = "";
        String passWord = "";

        try
        {
            credsBean.getCredentialReference().getCredential();
            userName = new String((char[])credsBean.getCredentialReference().getCredential().getAttributeValue("UserName"));
            passWord = new String((char[])credsBean.getCredentialReference().getCredential().getAttributeValue("Password"));

        }
        catch (Exception e)
        {
                WLMUtil.showError(pageInfo, WLMMsgID.WLM_SERVER_ERROR, e);
        }

        if ((userName == null) || (passWord == null))
        {
                WLMBaseObject obj = (WLMBaseObject) getBean(pageInfo);
                userName = obj.getHostUser();
                passWord = obj.getHostPassword();
        }

        // Empty values are rejected as well as nulls, so a user name with no password still
        // returns false.
        if ((userName == null) || (passWord == null) || (userName.length() <= 0) || (passWord.length() <= 0))
        {
                dispErrorMsg(pageInfo, "USER_PASS_EMPTY", "ERROR");
                return false;
        }

        return true;
    }

    /**
     * getSession(true) makes sure a session exists before the session-backed cache is read; the
     * bean comes from the suffixed key written by populatePageSegmentBeans.
     */
    protected EMCredsSegmentBean getHostCredsBean(PageInfo pageInfo)
    {
        HttpServletRequest request  = pageInfo.getServletRequest();
        request.getSession(true);
        return (EMCredsSegmentBean)getCachedObject(pageInfo, credsSegSessionKey);
    }

    @Override
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        // Exposes the WLM bundle, the bean and any pending errors to the JSP; the bean also gets
        // this request's PageInfo and client locale so code below it can use them.
        HttpServletRequest req  = pageInfo.getServletRequest();
        /*
         * Set the resources bundle
         */
        ResourceBundle resourcesBundle  = getWLMBundle(pageInfo);
        // The attribute is named resourcesBundle but holds the WLM message bundle, not the
        // ResourcesMsg one.
        req.setAttribute("resourcesBundle",
                         new BundleDataObject(resourcesBundle));

        WLMBaseObject bean  =  (WLMBaseObject)getBean(pageInfo);

        if (bean != null)
        {
            req.setAttribute(getDefaultBeanName(), bean);
            //Set PageInfo in Bean to use it in bean and lower layers
            bean.setPageInfo(pageInfo);
            bean.setLocale(NLSUtil.getClientLocale(req));
        }

        /*
         * Handle error cases
         */
        Hashtable<String,String> errors  =
            (Hashtable<String,String>)req.getAttribute("errors");

        // An errors table set earlier in the request, by handleEvent or dispErrorMsg, is copied
        // into msgBox with messageType error so the page shows it.
        if (errors != null)
        {
            Hashtable<String,String> msg  =
                new Hashtable<String,String>();
            Hashtable<String,String> errUrls  =
                new Hashtable<String,String>();
            msg.put("titleText", errors.get("titleText"));
            msg.put("mainText", errors.get("mainText"));

            StackTraceElement[] errorStack  =
                null;

            if (errorStack != null)
            {
                String errorLink  =
                    resourcesBundle.getString("VIEW_ERROR_TRACE");
                msg.put(errorLink, "");

                String errorDest  = getErrorURL(pageInfo);
                errUrls.put(errorLink, errorDest);
                req.setAttribute("errorStack", errorStack);
                req.setAttribute("msgUrls", errUrls);

                if (bean != null)
                {
                    bean.setErrorStackTrace(errorStack);
                    HttpSession sess  =
                        req.getSession(true);
                    sess.setAttribute("errorStackTrace",
                                      bean.getErrorStackTrace());
                }
            }
            else
            {
                req.setAttribute("msgUrls", null);
            }

            req.setAttribute("messageType", "error");
            req.setAttribute("msgBox", msg);
        }
    }

    protected String handleSpecificSort(String source)
    {
        return null;
    }

    @Override
    public String getDefaultBeanName()
    {
        return WLM_BEAN_NAME;
    }

    /**
     * Key wlmmainbundle-style literal matches WLM_MSG_BUNDLE_NAME; like the resources bundle it is
     * cached per target and type, so the first lookup's locale sticks.
     */
    protected ResourceBundle getWLMBundle(PageInfo pageInfo)
    {
        ResourceBundle wlmBundle  =
            (ResourceBundle)getCachedObject(pageInfo, "wlmmsgbundle");

        if (wlmBundle == null)
        {
            wlmBundle =
                    NLSUtil.getBundle(WLMMsg.class.getName(),
                                      pageInfo.getServletRequest());
            setCachedObject(pageInfo, "wlmmsgbundle", wlmBundle);
        }

        return wlmBundle;
    }

    @Override
    protected String getEntryPoint(PageInfo pageInfo)
    {
        // Entry point is the inherited cluster home page lookup.
        return getClusterHomePage(pageInfo);
    }

    @Override
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        return null;
    }

    @Override
    protected String onEvent(PageInfo pageInfo)
    {
        HttpServletRequest req  = pageInfo.getServletRequest();
        String             newPage  = null;
        String             event  = req.getParameter("event");

        // Every branch except "showErrorStack", or a missing bean, ends by rendering the default
        // page through onLoadWLM.
        if ("sort".equals(event))
        {
            // Sorting needs the bean's data; with no bean, for example after getLoginPage removed
            // it, the user is sent to log in again.
            WLMBaseObject baseObj  =  (WLMBaseObject)getBean(pageInfo);

            if (baseObj == null)
            {
                return getLoginPage(pageInfo);
            }

            baseObj.handleSort(pageInfo);

        }
        else if ("showErrorStack".equals(event))
        {
            // The error page needs the same bundle and msgBox attributes as the home page, so they
            // are set before its JSP name is returned.
            setRequestAttributes(pageInfo);
            return getErrorPage();

        }
        else
        {
            WLMBaseObject  bean  =
                (WLMBaseObject)getBean(pageInfo);

            if (bean == null)
            {
                return getLoginPage(pageInfo);
            }

            // Any other event resets the proxy's WLM status before the home page is rebuilt; a
            // missing proxy just skips the reset.
            WLMServerProxy proxyObj  =
                bean.getWLMServerBean(pageInfo);

            if (proxyObj != null)
            {
                proxyObj.resetWLMStatus();
            }
        }

        newPage = getDefaultPage(pageInfo);

        return newPage;
    }

    /**
     * Returns null when no bean can be built, which makes handleEvent use getPageForward;
     * otherwise the refresh time is stamped before the bean is exposed to the JSP.
     */
    private String onLoadWLM(PageInfo pageInfo)
    {
        WLMBaseObject obj  =
                (WLMBaseObject)getBean(pageInfo);

        if (obj == null)
        {
            return null;
        }

        obj.setRefreshTime();
        setRequestAttributes(pageInfo);
        return WLM_HOME_JSP;
    }

    @Override
    public String getDefaultPage()
    {
        return WLM_HOME_JSP;
    }

    public String getPaasNotAvailablePage(PageInfo pageInfo)
    {
        // Prepares the PaaS notice with a return URL, its text from the WLM bundle and both
        // bundles for the JSP.
        HttpServletRequest request  = pageInfo.getServletRequest();
        //Set the return URL attribute
        request.setAttribute("returnURL", getReturnURL(pageInfo));

        //Set the paas not available text attribute
        request.setAttribute("passNotAvailableText",
                             getPaaSFeatureMsg(pageInfo));

        ResourceBundle       hasBundle  = getHASBundle(pageInfo);
        ResourceBundle       wlmBundle  = getWLMBundle(pageInfo);
        request.setAttribute("hasBundle", new BundleDataObject(hasBundle));
        request.setAttribute("wlmBundle", new BundleDataObject(wlmBundle));

        return WLM_PAAS_NOTAVAIL_JSP;
    }

    public String getErrorPage()
    {
        return WLM_ERROR_JSP;
    }

    @Override
    protected Object getBean(PageInfo pageInfo)
    {
        // Returns the session bean for this target and type or builds one: it is initialized with
        // a repository connection and given the user name, password and target taken from the
        // cached credential segment bean.
        HttpServletRequest request  = pageInfo.getServletRequest();
        WLMBaseObject      obj  =
            (WLMBaseObject)getCachedObject(pageInfo, getDefaultBeanName());

        if (obj == null)
        {
            ResourceBundle resourcesBundle  =
                getWLMBundle(pageInfo);
            obj = new WLMBaseObject(pageInfo, resourcesBundle);

            try
            {
                if (obj == null)
                {
                    return obj;
                }

                EMConnection repConnection  =
                    getRepConnection(pageInfo);
                obj.initialize(repConnection);

                // The same target parameter also forms part of the cache key, so the bean is
                // stored under the target it names.
                String target  = request.getParameter("target");
                request.getSession(true);

                EMCredsSegmentBean credSegBean  =
                    (EMCredsSegmentBean)getCachedObject(pageInfo,
                                                        credsSegSessionKey);

                EMCredentialReference c  =  credSegBean.getCredentialReference();
                HostCreds hostCreds          =(HostCreds) c.getCredential();

                // Only a bean with host credentials is cached; with none the method returns null,
                // so callers such as onEvent show the login page.
                if (hostCreds != null)
                {
                    String WLMUserName  =
                        new String((char[])credSegBean.getCredentialReference().getCredential().getAttributeValue("UserName"));
                    String WLMPassword  =
                        new String((char[])credSegBean.getCredentialReference().getCredential().getAttributeValue("Password"));

                    obj.setHostUser(WLMUserName);
                    obj.setHostPassword(WLMPassword);
                    obj.setTargetName(target);
                    setCachedObject(pageInfo, getDefaultBeanName(), obj);
                }
                else
                {
                    getClusterHomePage(pageInfo);
                    return null;
                }
            }
            catch (Exception e)
            {
                // On any failure, including a missing segment bean, the built bean is returned but
                // not cached, so the next call tries to build it again.
                ClusterUtil.logStackTrace(s_log,
                                          "ERROR in WlmBaseController.validateHostCredentials(): " + e.toString(),
                                          e);
                return obj;
            }
        }

        return obj;
    }


    /**
     * Builds a link back to this controller with event showErrorStack, which onEvent answers with
     * the error page; type is added only when present because Hashtable rejects null values.
     */
    protected String getErrorURL(PageInfo pageInfo)
    {
        HttpServletRequest request  = pageInfo.getServletRequest();
        Hashtable<String,String> params  =
            new Hashtable<String,String>();
        params.put("target", request.getParameter("target"));
        String type = request.getParameter("type");
        if (type != null)
            params.put("type", type);
        params.put("event", "showErrorStack");

        return URLUtil.getURL(request.getContextPath() + "/console/wlm/wlmbase",
                              params);
    }

    @Override
    protected String getLoginDestination()
    {
        // Placed on the login page as the destination attribute by getLoginPage.
        return WLM_HOME_PAGE_URL;
    }

    protected void resetBean(PageInfo pageInfo)
    {
        // Removes only the bean for the current target and type; beans cached for other targets
        // stay in the session.
        removeCachedObject(pageInfo, getDefaultBeanName());
    }

    @Override
    protected String getLoginDescriptionMsg(PageInfo pageInfo)
    {
        ResourceBundle resourcesBundle  = getWLMBundle(pageInfo);

        return resourcesBundle.getString("SPECIFY_CREDENTIALS");
    }

    @Override
    public String getDefaultPage(PageInfo pageInfo)
    {
        // Besides choosing the JSP this stamps the refresh time and sets request attributes
        // through onLoadWLM, so it returns null when no bean can be built.
        return onLoadWLM(pageInfo);
    }

    protected String getPaaSFeatureMsg(PageInfo pageInfo)
    {
        ResourceBundle resourcesBundle  = getWLMBundle(pageInfo);

        return resourcesBundle.getString("FEATURE_NOT_SUPPORTED_FOR_PAAS");
    }

    protected String onLoad(PageInfo pageInfo, boolean reSubmitLogin)
    {
        // The cached bean is dropped first so getBean rebuilds it from the credentials checked in
        // this request instead of reusing older ones.
        resetBean(pageInfo);

        HttpServletRequest       request  =
            pageInfo.getServletRequest();
        String                   target  =
            request.getParameter("target");
        String                   type  =
            request.getParameter("type");

        // PaaS targets stop here, before any credential work or session caching.
        if (WLMUtil.checkPaasTarget(target, type))
        {
            return getPaasNotAvailablePage(pageInfo);
        }

        Hashtable<String,String> errors  =
            new Hashtable<String,String>();

        if (validateHostCredentials(pageInfo, target, type, errors,
                                    reSubmitLogin))
        {
            // Credentials are saved only after validation succeeds, and saveCredentials itself
            // stores them only if the user selected saving.
            saveCredentials(pageInfo);
            return getDefaultPage(pageInfo);
        }

        return getLoginPage(pageInfo);
    }

    /**
     * When the segment bean's save option is selected, the credential reference is stored through
     * the credential service on a security-context connection and committed; a failure is logged
     * and rolled back, and the finally block closes the connection.
     */
    public void saveCredentials(PageInfo pageInfo)
    {
        HttpServletRequest        request  = pageInfo.getServletRequest();
        // Read through the request-based cache method, so it uses the same target/type-suffixed
        // key as populatePageSegmentBeans; a missing bean throws inside the try and is only
        // logged.
        EMCredsSegmentBean        credSegBean  =
            (EMCredsSegmentBean)getCachedObject(request,
                credsSegSessionKey);
        String                    credsGuid  = null;
        Connection                conn  = null;

        try
        {
            if (credSegBean.isSaveCredSelected())
            {
                EMCredentialReference credsRef  =
                    credSegBean.getCredentialReference();
                EMSecurityContext secContext=
                           EMSecurityContext.getSecurityContext();
                EMCredentialService cs =
                           EMSecurityContext.getCredentialService();

                conn = EMSecurityContext.getConnection();
                credsGuid = cs.saveCredentialReference(conn, credsRef);
                conn.commit();
            }
        }
        catch (Exception e)
        {
            try
            {
                // Rollback failures are logged on their own so the first error's trace is already
                // recorded.
                RacTargetUtil.logStackTrace(s_log,
                                            "ERROR in wlmBaseController.saveLoginCredentials(): " + e.toString(),
                                            e);

                if (conn != null)
                {
                    conn.rollback();
                }
            }
            catch (Exception ee)
            {
                RacTargetUtil.logStackTrace(s_log,
                                            "ERROR in wlmBaseController.saveLoginCredentials(): rollback() " + ee.toString(),
                                            ee);
            }
        }
        finally
        {
            JDBCUtil.close(conn);
        }
    }


    @Override
    protected String getLoginPage(PageInfo pageInfo)
    {
        // The bean is discarded so the request after login builds a fresh one from the new
        // credentials.
        removeCachedObject(pageInfo, getDefaultBeanName());

        HttpServletRequest request  = pageInfo.getServletRequest();
        //Set the return URL attribute
        request.setAttribute("returnURL", getReturnURL(pageInfo));
        request.setAttribute("credsPageDesc", getLoginDescriptionMsg(pageInfo));
        request.setAttribute("destination", getLoginDestination());

        ResourceBundle       hasBundle  = getHASBundle(pageInfo);
        ResourceBundle       wlmBundle  = getWLMBundle(pageInfo);
        request.setAttribute("hasBundle", new BundleDataObject(hasBundle));
        request.setAttribute("wlmBundle", new BundleDataObject(wlmBundle));


        // Errors left by handleEvent or dispErrorMsg become the msgBox shown above the credentials
        // form.
        Hashtable<String,String> errors  =
            (Hashtable<String,String>) request.getAttribute("errors");

        if (errors != null)
        {
            Hashtable<String,String> msg  =
                new Hashtable<String,String>();
            msg.put("titleText", errors.get("titleText"));
            msg.put("mainText", errors.get("mainText"));
            request.setAttribute("msgUrls", null);
            request.setAttribute("messageType", "error");
            request.setAttribute("msgBox", msg);
        }

        HASUtil.debug("WLMBaseController:getLoginPage()/wlm/wlmcredentials.jsp");
        // Help for the credentials page is registered on the request before the JSP name is
        // returned.
        setHelpTopics("rac_cs_specify_qos_management_credentials_page", pageInfo);
        return "/wlm/wlmcredentials.jsp";
    }


    /**
     * Rebuilds a PageInfo for chart rendering from the rendering context's servlet request, or
     * when there is no context from the chart's dynamic-update request, path, query parameters and
     * session; any exception, such as a null chart with a null context, yields null.
     */
    public static PageInfo getPageInfo(RenderingContext ctx,
                                       EmChartBean chart)
    {
        try
        {
            if (ctx != null)
            {
                HttpServletRequest request  =
                    (HttpServletRequest)ServletRenderingContext.getServletRequest(ctx);

                return new PageInfo(request.getContextPath(), null,
                                    request.getParameterMap(),
                                    request.getSession().getServletContext(),
                                    request, null);
            }
            else
            {
                HttpServletRequest request  =
                    chart.getDynamicUpdateRequest();

                return new PageInfo(chart.getDynamicUpdateCtxPath(), null,
                                    chart.getDynamicUpdateCtxQueryParams(),
                                    chart.getDynamicUpdateSession().getServletContext(),
                                    request, null);
            }
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * The static variant stores under key + className with no target or type suffix, so it never
     * shares entries with the instance cache methods; key wlm with className Chart gives the
     * attribute wlmChart.
     */
    public static void setCachedObject(PageInfo pageInfo, String className,
                                       String key, Object value)
    {
        HttpServletRequest request  = pageInfo.getServletRequest();
        HttpSession        session  = request.getSession(true);
        session.setAttribute(key + className, value);
    }

    /**
     * Reads what the static setCachedObject wrote, using the same key + className name.
     */
    protected static Object getCachedObject(PageInfo pageInfo,
                                            String className, String key)
    {
        HttpServletRequest request  = pageInfo.getServletRequest();
        HttpSession        session  = request.getSession(true);


        return session.getAttribute(key + className);
    }

    /**
     * Both arguments are keys into the WLM bundle, not literal text; the resolved strings replace
     * any errors table already on the request, and getString throws if a key is missing.
     */
    protected void dispErrorMsg(PageInfo pageInfo, String mainTxt,
                                String MsgType)
    {
        HttpServletRequest       req  =
            pageInfo.getServletRequest();
        Hashtable<String,String> errors  =
            new Hashtable<String,String>();
        ResourceBundle           resourcesBundle  =
            getWLMBundle(pageInfo);
        errors.put("mainText", resourcesBundle.getString(mainTxt));
        errors.put("titleText", resourcesBundle.getString(MsgType));
        req.setAttribute("errors", errors);
    }

    @Override
    protected void removeCachedObject(PageInfo pageInfo, String key)
    {
        HttpServletRequest request  = pageInfo.getServletRequest();

        // The suffix scheme must match the set and get methods exactly: key, then target, then
        // type, each only if non-empty; key wlmmainbean with target db1 and no type removes
        // wlmmainbeandb1.
        String target  = request.getParameter("target");

        if (target != null && target.length() > 0)
        {
            key += target;
        }

        String type  = request.getParameter("type");

        if (type != null && type.length() > 0)
        {
            key += type;
        }

        HttpSession session  =
            request.getSession(true);
        session.removeAttribute(key);
    }

    @Override
    protected void setCachedObject(PageInfo pageInfo, String key, Object obj)
    {
        HttpServletRequest request  = pageInfo.getServletRequest();
        setCachedObject(request, key, obj);
    }

    protected void setCachedObject(HttpServletRequest request, String key,
                                   Object obj)
    {
        // With neither parameter present the plain key is used, so every request without target
        // and type shares one entry.
        String target  = request.getParameter("target");

        if (target != null && target.length() > 0)
        {
            key += target;
        }

        String type  = request.getParameter("type");

        if (type != null && type.length() > 0)
        {
            key += type;
        }

        HttpSession session  =
            request.getSession(true);
        session.setAttribute(key, obj);
    }

    @Override
    protected Object getCachedObject(PageInfo pageInfo, String key)
    {
        HttpServletRequest request  = pageInfo.getServletRequest();
        return getCachedObject(request, key);
    }

    @Override
    protected Object getCachedObject(HttpServletRequest request, String key)
    {
        // Reads use getSession(true) too, so even a lookup creates a session when none exists.
        String target  = request.getParameter("target");

        if (target != null && target.length() > 0)
        {
            key += target;
        }

        String type  = request.getParameter("type");

        if (type != null && type.length() > 0)
        {
            key += type;
        }

        HttpSession session  =
            request.getSession(true);
        return session.getAttribute(key);
    }

    /**
     * Like onLoad but without the bean reset, PaaS check or credential save; after validation it
     * passes the loginEvent parameter to operationAfterLogin to pick the next page.
     */
    protected String onLoadCreds(PageInfo pageInfo, boolean reSubmitLogin)
    {
        HttpServletRequest request  = pageInfo.getServletRequest();
        String             target  = request.getParameter("target");
        String             type  =
            request.getParameter("type");

        Hashtable<String,String> errors  =
            new Hashtable<String,String>();

        if (validateHostCredentials(pageInfo, target, type, errors,
                                    reSubmitLogin))
        {
            return operationAfterLogin(pageInfo,
                                       request.getParameter("loginEvent"));
        }

        return getLoginPage(pageInfo);
    }

    @Override
    protected void populatePageSegmentBeans(HttpServletRequest request,
                                            boolean allowPrivateCache)
    {
        String targetName  = request.getParameter("target");
        String targetType  = request.getParameter("type");

        try
        {
            PageSegmentContext[] pscs  =
                getPageSegmentContexts(request);

            // Without page segment contexts there is nowhere to show the credential segment, so no
            // bean is created.
            if (pscs == null)
            {
                return;
            }

            HttpSession        session  = request.getSession();
            EMCredsSegmentBean credSegBean  =
                (EMCredsSegmentBean)getCachedObject(request,
                    credsSegSessionKey);
            /*
             * restrict the supported cred types and sets to the WLM ones
             */
            String[] credTypes  = { "WLMCreds" };
            // Restricting the segment to the WLMCreds type and WLMCredentials set is what lets
            // validateHostCredentials match that set name later.
            String[] credSets  = { "WLMCredentials" };

            /*
             * create the credsSegmentBean if not already there in session
             */
            if (credSegBean == null)
            {
                try
                {
                    // Built once per target and type in edit mode, with new credentials allowed,
                    // test and save details shown, and saving left to the user's choice, which
                    // saveCredentials reads through isSaveCredSelected.
                    credSegBean =
                            EMCredentialObjectFactory.createCredsSegmentBean("wlmCreds");
                    credSegBean.setStripeName("TARGETS");
                    credSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
                    credSegBean.setNewCredTypeName("WLMCreds");
                    credSegBean.setSearchByCredSet(true);
                    credSegBean.setSearchByCredName(true);
                    credSegBean.setNewCredAllowed(true);
                    credSegBean.setShowTestButton(true);
                    credSegBean.setShowSaveDetails(true);
                    credSegBean.setAuthenticatingTargetType(targetType);
                    credSegBean.setTarget(targetName,targetType);
                    credSegBean.setAlwaysSaveNewCred(false);
                    credSegBean.setSupportedCredTypes(credTypes);
                    credSegBean.setPasswordVerificationAllowed(true);
                    credSegBean.setSupportedCredSets(credSets);
                    credSegBean.setTitle("");
                    credSegBean.setInstruction("");
                    EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
                    credSegBean.setActivity(activity);
                    credSegBean.applyInputSettings();
                }
                catch (EMCredentialException ex)
                {
                    // Creation or setup failure is only logged; whatever bean exists then,
                    // possibly null, is still cached and attached below.
                    s_log.error(ex.toString());
                }

                setCachedObject(request, credsSegSessionKey, credSegBean);
            }

            if ((pscs != null) && (pscs.length > 0))
            {
                // Only the first segment context receives the credential bean.
                pscs[0].setPageSegmentBean(credSegBean);
            }
        }

        catch (Exception e)
        {
            s_log.error(" Exception in StateChangeController.populatePageSegmentBeans  is "
                        + e.toString());
        }
    }

    private void setHelpTopics(String topicId, PageInfo pageInfo)
    {
        HttpServletRequest req  = pageInfo.getServletRequest();
        Help.setHelpTopic(req, topicId);
    }

}
