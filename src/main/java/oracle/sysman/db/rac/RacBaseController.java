package oracle.sysman.db.rac;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SVGController;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.PageUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.rac.RacCommonFlowBean;
import oracle.sysman.emo.rac.RacDB;
import oracle.sysman.emo.rac.RacTopNInstsDS;
import oracle.sysman.targetauth.intg.TestDBCredentialHandler;

import org.apache.log4j.Category;

/**
 * This is the base for RAC page controllers. It dispatches events and publishes message bundles
 * and SVG flags. It also holds the refresh-interval, credential-validation and top-N instance
 * selection steps its subclasses share.
 */
public abstract class RacBaseController extends BaseController
{

    /*
     *  Event handler for all events supported by a page controller
     */
    protected String onEvent(String sEvent, PageInfo pageInfo) throws ServletException, IOException
    {
        // The literal comes first so a null event reaches the default page instead of throwing.
        // Every event other than customizeInsts goes to the default page.
        if ("customizeInsts".equals(sEvent))
        {
            return onCustomizeInsts(pageInfo);
        }

        else
            return getDefaultPage(pageInfo);
    }


    /**
     * The caller's errors table is filled and returned as the same object.
     */
    protected Hashtable onSubmitForm(PageInfo pageInfo, Object bean, Hashtable errors)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        BeanUtil.setPropertiesFromRequest(bean, request, errors);
 
        return errors;
    }

    
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
    
        // Add message bundle as data object to request
        request.setAttribute("DBMsgBundle",
                             new BundleDataObject(NLSUtil
                                     .getBundle(DBMsg.class.getName(), request)));
        request.setAttribute("racMsgBundle",
                             new BundleDataObject(NLSUtil
                                     .getBundle(RacCommonMsg.class.getName(),
                                                request)));
        request.setAttribute("SDKBundle",
                             new BundleDataObject(NLSUtil.getBundle(SDKUIMsg.class.getName(), request)));

        // Flag to tell included html file whether user wants SVG.        
        if (!usingSVG(pageInfo))
        {
            request.setAttribute("svgPluginURL",
                                 "http://www.adobe.com/svg/viewer/install/main.html");
            request.setAttribute("notUseSVG", "true");
            request.setAttribute("useSVG", "false");
        }
        else
        {
            request.setAttribute("notUseSVG", "false");
            request.setAttribute("useSVG", "true");
        }
        SVGController.setShowSVGMsg(pageInfo);

        // Flag needed so that included html file can be tested for alert messages
        request.setAttribute("checkSVGFlag", "true");
    }

    
    public Hashtable setMessage(HttpServletRequest request, String messageType, String title, 
                                String detail, String severityOrBusy) 
    {
        Hashtable errors = new Hashtable();
        errors.put("titleText", title);
        errors.put("mainText", detail);
        // Both attribute names are prefixed with severityOrBusy. A prefix of "warning" writes
        // "warningmessageType" and "warningmsgBox", so several message boxes can sit on one
        // request without overwriting each other.
        request.setAttribute(severityOrBusy + "messageType", messageType);
        request.setAttribute(severityOrBusy + "msgBox", errors);
        
        return errors;
    }

    
    public Hashtable setMessage(HttpServletRequest request, String messageType, String title, String detail)
    {
        Hashtable errors = new Hashtable();
        errors.put("titleText", title);
        errors.put("mainText", detail);
        request.setAttribute("messageType", messageType);
        request.setAttribute("msgBox", errors);

        return errors;
    }


    /**
     * These values live in the session and outlast the request until resetMessage clears them.
     */
    public Hashtable setMessage(HttpSession session, String messageType, String title, String detail) 
    {
        Hashtable errors = new Hashtable();
        errors.put("titleText", title);
        errors.put("mainText", detail);
        session.setAttribute("messageType", messageType);
        session.setAttribute("msgBox", errors);

        return errors;
    }

    
    /**
     * The arguments are ignored. messageType becomes an empty string and msgBox is set to null,
     * which the servlet API treats as removal.
     */
    public void resetMessage(HttpSession session, String messageType, String title, String detail) 
    {
        session.setAttribute("messageType", "");
        session.setAttribute("msgBox", null);
    }

    /**
     * Sets the HTTP request parameters received from the browser on the 
     * bean in the application session.
     *
     */
    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {
        Object bean = getBean(pageInfo);

        if (bean == null)
            return null;

        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable errors = new Hashtable();
        BeanUtils.setPropertiesFromRequest(bean, request, errors);

        return errors;
    }

    /**
     * Sets the HTTP request parameters received from the browser on the 
     * bean in the application session.
     *
     * Special handling for the checkbox names specifed in the list.
     *
     * @param vCheckboxNames  Vector containing the names of check box controls on
     *                        the page.
     * @return Hashtable containing any errors that occurred during the 
     *                   setting of the properties.
     *
     */
    protected Hashtable onSubmitForm(PageInfo pageInfo, Vector vCheckboxNames)
    {
        Object bean = getBean(pageInfo);

        if (bean == null)
            return null;

        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable errors = new Hashtable();

        // An unchecked HTML checkbox sends no parameter, so the listed names get separate
        // handling. A null list falls back to a plain copy.
        if (vCheckboxNames != null)
            BeanUtils.setPropertiesFromRequest(bean, request, errors, vCheckboxNames);
        else
            BeanUtils.setPropertiesFromRequest(bean, request, errors);

        if ((errors != null) && (!errors.isEmpty()))
        {
            // An error has occurred
            return errors;
        }

        return errors;
    }

    /*
     * Check for HTTP Session timed out.  If timed out, redirect user to
     * the Session Timed out page.
     *
     * @return Boolean  True - If Session timed out, false otherwise
     */
    protected boolean checkSessionTimeout(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession       session  = request.getSession();
        
        // based on pre-defined session time expiration value, see if session timed out.
        long lCurrentTime = System.currentTimeMillis();

        // The elapsed milliseconds since the session was last accessed are compared with the
        // inherited CACHE_EXPIRATION_TIME. When this returns true the forward is already set, and
        // the caller should not render its own page.
        if ((lCurrentTime- session.getLastAccessedTime()) > CACHE_EXPIRATION_TIME)
        {
            // route user to session timed out page.
            setPageForward(pageInfo,
                           new PageForward(request.getContextPath() + "/console/database/" + "sessionTimeout",
                                           true));
            return true;
        }
        else
            return false;
    }

    /**
     * Event handler for Change refresh choice event. 
     *
     * @exception IOException thrown if cannot route to default page
     */
    protected String onChangeRefreshChoice(PageInfo pageInfo) throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String             sInput  = request.getParameter("refreshChoice");
        
        if (sInput == null)
        {
            request.setAttribute("refreshChoice", "15");
            request.setAttribute("manualSelected", new Boolean(true));
        }
        else
        {
            // refreshChoice follows the input. manualSelected is true when it is -1 and false
            // otherwise; a missing input gives 15 with manualSelected true.
            request.setAttribute("refreshChoice", sInput);
            request.setAttribute("manualSelected",
                                 (sInput.equals("-1") ? new Boolean(true) : new Boolean(false)));
        }

        return getDefaultPage(pageInfo);
    }

    
    /**
     * Sets various refresh interval values used by the JavaScript to control
     * SVG and GIF refresh and the store it as data objects on the request
     *
     * @param request HttpServletRequest 
     * @param defaultVal String containing the refresh interval.  Used if refresh
     *                                   choice not passed on the HTTP request.
     **/
    protected void setRefreshRequest(HttpServletRequest request, String defaultVal)
    {
        setRefreshRequest(request, defaultVal, false);
    }

    /**
     * Sets various refresh interval values used by the JavaScript to control
     * SVG and GIF refresh and the store it as data objects on the request
     *
     * @param request HttpServletRequest 
     * @param defaultVal String containing the refresh interval.  Used if refresh
     *                                   choice not passed on the HTTP request.
     * @param isManual   boolean flag if manual refresh selected. Used if
     *                                   refresh choice not passed on the HTTP request.
     **/
    protected void setRefreshRequest(HttpServletRequest request, String defaultVal
                                     , boolean isManual)
    {
        String sRefreshChoice = request.getParameter("refreshChoice");

        // The literal string "null" is treated the same as an absent parameter.
        if ((sRefreshChoice != null) && (!sRefreshChoice.equals("null")))
        {
            request.setAttribute("refreshChoice", sRefreshChoice);
            request.setAttribute("refreshChoiceGIF", sRefreshChoice);
            request.setAttribute("refreshChoiceSVG", sRefreshChoice);
            // -1 denotes manual refresh. The same value goes to all three attributes so the GIF
            // and SVG charts agree.
            request.setAttribute("manualSelected",
                                 sRefreshChoice.equals("-1") ? new Boolean(true) : 
                                 new Boolean(false));
        }
        else
        {
            // When no choice was sent, isManual overrides defaultVal, and manualSelected mirrors
            // isManual.
            if (isManual)
            {
                request.setAttribute("refreshChoice", "-1");
                request.setAttribute("refreshChoiceGIF", "-1");
                request.setAttribute("refreshChoiceSVG", "-1");
            }
            else
            {
                request.setAttribute("refreshChoice", defaultVal);
                request.setAttribute("refreshChoiceGIF", defaultVal);
                request.setAttribute("refreshChoiceSVG", defaultVal);
            }
            request.setAttribute("manualSelected", new Boolean(isManual));
        }
    }

    /**
     * Sets various refresh interval values used by the JavaScript to control
     * SVG and GIF refresh and the store it as data objects on the request
     *
     * @param pageInfo PageInfo 
     **/
    protected void setRefreshRequest(PageInfo pageInfo)
    {
        HttpServletRequest request    = pageInfo.getServletRequest();
        String             sRTChoice  = request.getParameter("refreshChoice");
        
        if ((sRTChoice != null) && (!sRTChoice.equals("null")))
        {
            String sRefreshChoice;
            // RT_15 maps to 15 and RT_60 to 60. Every other token, RT_MAN or unknown, maps to -1.
            // manualSelected is true only for exactly RT_MAN, so an unknown token gives -1
            // intervals with manualSelected false.
            if (sRTChoice.equals("RT_15"))
                sRefreshChoice = "15";
            else if (sRTChoice.equals("RT_60"))
                sRefreshChoice = "60";
            else
                sRefreshChoice = "-1";

            request.setAttribute("refreshChoiceSVG", sRefreshChoice);
            request.setAttribute("refreshChoiceGIF", sRefreshChoice);

            request.setAttribute("refreshChoiceSelected",
                                 sRTChoice);
            request.setAttribute("manualSelected",
                                 sRTChoice.equals("RT_MAN") ? new Boolean(true) : 
                                 new Boolean(false));
        }
        else
        {
                // This overload never sets the plain refreshChoice attribute, only the selected
                // token. With no choice it defaults to RT_15 with 15 second intervals.
                request.setAttribute("refreshChoiceSVG", "15");
                request.setAttribute("refreshChoiceGIF", "15");

                request.setAttribute("refreshChoiceSelected", "RT_15");
                request.setAttribute("manualSelected", new Boolean(false));
        }
    }


    /**
     * Returns the name for caching the bean in the application session.
     *
     * @param  pageInfo PageInfo
     *
     * @return String  Name under which the bean will be cached in the app session
     */
    protected String getCacheName(PageInfo pageInfo)
    {
        // Overriding this changes both the key cleared by resetBean and the compartment key.
        return getDefaultBeanName(pageInfo);
    }

    /**
     * Resets the cached bean in the application session.
     *
     * @param pageInfo PageInfo
     */
    protected void resetBean(PageInfo pageInfo)
    {
        setCachedObject(pageInfo, getCacheName(pageInfo), null);
    }

    /**
     * Return repository connection.
     *
     * @param pageInfo PageInfo
     *
     * @return repository connection.
     */
    protected EMConnection getRepConnection(PageInfo pageInfo)
    {
        return RacTargetUtil.getRepConnection(pageInfo);
    }


    /**
     * Create key for caching the compartment bean in the shared compartment.
     *
     * @param pageInfo PageInfo
     *
     * @return String to be used as the "key" when storing the shared compartment bean in the
     *               compartment.
     */
    protected String getShareableCompartmentKey(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String sTarget = request.getParameter("target");
        
        if (sTarget == null)
            sTarget = "defaultTarget";

        String sTargetType = request.getParameter("type");

        if (sTargetType == null)
            sTargetType = "defaultType";
        
        // Example: target db1, type typeA and cache name X give "compartment@@db1@@typeA@@X".
        // Requests lacking target or type share the defaultTarget or defaultType part of the key.
        return "compartment@@" + sTarget + "@@" + sTargetType + "@@" +
            getCacheName(pageInfo);
    }


    /*
     * This method creates the credentials request group by putting the
     * the parameters on the credentials request.  The user is then 
     * routed to the credentials page.
     * 
     * The parameters are :
     *  - the destination URL
     *  - the credential page header
     *  - the credential page description
     *  - the cancel event
     *  - the OK event
     *
     * @param PageInfo pageInfo  
     * @param String sCredsDest        - Credentials page destination 
     * @param String sCredsPageHeader  - Description label that appears in the 
     *                                   credentials page 
     * @param String sCredsPageDesc    - Credentials page description
     * @param String sCredsCancelEvent - The event that will be routed to if cancel
     *                                   is pressed whilst on the credentials page
     * @param String sCredsOKEvent     - The event that will be routed to if OK
     *                                   is pressed whilst on the credentials page
     * @param boolean bShowSingleInstURL - show the single instance URL text?
     * @param String sSingleInstURL      - the hyperlink text for single instance logon
     * @param boolean bShowProfileLink   - whether database credentials are needed
     *
     * @return String - The credentials controller page
     */
    protected String loadCredsPage(PageInfo pageInfo,
                    String sCredsDest,
                    String sCredsPageHeader,
                    String sCredsPageDesc,
                    String sCredsCancelEvent,
                    String sCredsOKEvent ,
                    boolean bShowSingleInstURL,
                    String sSingleInstURL,
                    boolean bShowProfileLink)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.setAttribute("credsDest",        sCredsDest);
        request.setAttribute("credsPageHeader",  sCredsPageHeader );
        request.setAttribute("credsPageDesc",    sCredsPageDesc);
        request.setAttribute("credsCancelEvent", sCredsCancelEvent);
        request.setAttribute("credsOKEvent",     sCredsOKEvent);
        // The flag is passed on as the string "true" or "false", not a Boolean.
        if (bShowProfileLink)
            request.setAttribute("needDBCredentials", "true");
        else
            request.setAttribute("needDBCredentials", "false");
        
        setCredentialsPageText(pageInfo, bShowSingleInstURL, sSingleInstURL);
        
        // This is a page name for the caller to return, not a redirect.
        return "/rac/credentials";
    } 
    
    
    /*
     * The event handler for the login cancel event.
     *
     * @param PageInfo pageInfo
     *
     */
    protected String onLoginCancel(PageInfo pageInfo)
    {
        HttpServletRequest req    = pageInfo.getServletRequest();
        // This makes sure the request has a session before the cached bean is cleared.
        req.getSession(true);
        String             strTarget = req.getParameter("target");
        String             strType = req.getParameter("type");

        // Determine back URL.
        String sCancelURL = RacLinkingUtil.getHomepageURL(req,
                                                          strTarget,
                                                          strType);

        // if Cancel pressed - then discard credential bean, and route back 
        // to the target home page
        setCachedObject(pageInfo, getDefaultBeanName( pageInfo ), null);

        // redirect user to the target home page     
        setPageForward(pageInfo,
                       new PageForward(sCancelURL, true));            
        // Null is returned because the redirect to the home page has already been set on pageInfo.
        return null;
    } 

    /**
     *
     * Sets the text for the credentials page header and description from the
     * resource bundle.  Sets these values as a data object on the request
     *
     * @param pageInfo  PageInfo 
     * @param bShowSingleInstURL - show single  instance URL text?
     * @param sSingleInstURL     - the single instance URL text when displayed
     *
     **/
    public void setCredentialsPageText(PageInfo pageInfo, boolean bShowSingleInstURL,
                                       String sSingleInstURL)
    {
        // Get locale specific page text
        HttpServletRequest req = pageInfo.getServletRequest();
        // The locale here is the request's getLocale, not the NLSUtil lookup used for the other
        // bundles in this class.
        ResourceBundle msgBundle = ResourceBundle.getBundle(RacCommonMsg.class.getName(),
                                                            req.getLocale());
        req.setAttribute("specifyClusterCredentials",
                         msgBundle.getString("SPECIFY_CLUSTER_CREDENTIALS"));
        req.setAttribute("specifyClusterCredentialsDesc",
                         msgBundle.getString("SPECIFY_CLUSTER_CREDENTIALS_DESC"));

        if (bShowSingleInstURL)
        {
            req.setAttribute("showSingleInstURL", "true");
            req.setAttribute("singleInstURL", sSingleInstURL);
        }
        else
            req.setAttribute("showSingleInstURL", "false");
    }

    /*
     *  Validate credentials i.e. Perfrom Host and Database credential validation
     * 
     *  @param PageInfo pageInfo  
     *  @return boolean true if credentials are validated successfully else false
     *
     */
    protected boolean validateCredentials(PageInfo pageInfo)
    {
        return validateCredentials(pageInfo, true);
    }
    /*
     *  Validate credentials i.e. Perfrom Host and Database credential validation
     * 
     *  @param PageInfo pageInfo  
     *  @param boolean needDBCreds - whether database credentials are validated too
     *  @return boolean true if credentials are validated successfully else false
     *
     */
    protected boolean validateCredentials(PageInfo pageInfo, boolean needDBCreds)
    {
        RacCommonFlowBean racComFlow = (RacCommonFlowBean ) getBean( pageInfo );   
              
        EMCredsSegmentBean dbCredBean;
        EMCredsSegmentBean hostCredBean;

        EMCredentialReference hostCrdRef;
        EMCredentialReference dbcrdRef;

        EMConnection  repCon        = null;
        boolean bRet = false;
        
        Hashtable hErrors = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();

        hostCredBean = null;
        hostCrdRef = null;
        dbcrdRef = null;
        dbCredBean = null;
        
        try
        {
            /*-----------------------------------------------------------------
             * Credential (Host and DB) Validation.
             *-----------------------------------------------------------------*/
            // get credential bean from the flow bean
            hostCredBean = racComFlow.getCredSegBean( "clusterDBHostCreds" );
            hostCrdRef = racComFlow.getCredRef("HostCredRef");
            if (hostCrdRef == null)
            {
                if (hostCredBean == null)
                    return bRet;
                hostCrdRef = hostCredBean.getCredentialReference( true );
            }

            // get repository DB Connection     
            repCon = (EMConnection) Utils.getReposConnection();

            // verify credentials
            Utils.verifyCredentials( repCon,
                                     hostCrdRef,
                                     racComFlow.getTargetName(),
                                     racComFlow.getTargetType(),
                                     NLSUtil.getClientLocale( request ) );

            // The host credential is saved only when the user ticked save and the reference is a
            // new credential. A reference taken from the flow bean was stored on an earlier pass,
            // so it is not saved again.
            if (hostCredBean.isSaveCredSelected() && hostCrdRef.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED) )
            {
                if (racComFlow.getCredRef("HostCredRef") == null)
                    Utils.saveCredentials( hostCrdRef );
                String hostCredsGUID = hostCrdRef.getReferenceGuid();
                if (s_log.isDebugEnabled()) s_log.debug("validateCredentials(): hostCredsGUID = " + hostCredsGUID);
                // After a save, the reference is fetched again by GUID so the flow bean holds the
                // stored form. If that fetch fails, it is only logged and the unsaved reference is
                // kept.
                if (hostCredsGUID != null)
                {
                    try
                    {
                        hostCrdRef = EMSecurityContext.getCredentialService().getCredentialReference( hostCredsGUID );
                    }
                    catch (Exception e)
                    {
                        s_log.error("validateCredentials(): Failed to fetch host creds reference from creds GUID.", e);
                    }        
                }
            }
            // The host reference is stored before the database test runs. A later database failure
            // therefore still leaves the host reference on the flow bean for the next attempt.
            racComFlow.setCredRef("HostCredRef", hostCrdRef);

            if(needDBCreds)
            {
                dbcrdRef = racComFlow.getCredRef("DBCredRef");
                dbCredBean = racComFlow.getCredSegBean("clusterDBCreds");
                if (dbcrdRef == null)
                {
                    if (dbCredBean == null)
                        return bRet;
                    dbcrdRef = dbCredBean.getCredentialReference( true );
                }
                
                dbCredBean = racComFlow.getCredSegBean( "clusterDBCreds" );
                TestDBCredentialHandler tstDBCred=  new TestDBCredentialHandler();
                // The database credential is tested over JDBC against the target. On failure, the
                // test's own error text becomes the message body and false is returned.
                EMTestResult tstRes = tstDBCred.validateUsingJDBC(racComFlow.getTargetName(), 
                                                    racComFlow.getTargetType(), 
                                                    dbcrdRef.getCredential());
                if(!tstRes.isTestFailed())
                {
                    if (dbCredBean.isSaveCredSelected())
                    {
                        if (racComFlow.getCredRef("DBCredRef") == null)
                            Utils.saveCredentials( dbcrdRef );
                        String dbCredsGUID = dbcrdRef.getReferenceGuid();

                        if (s_log.isDebugEnabled()) s_log.debug("validateCredentials(): dbCredsGUID = " + dbCredsGUID);

                        if (dbCredsGUID != null)
                        {
                            try
                            {
                                dbcrdRef = EMSecurityContext.getCredentialService().getCredentialReference( dbCredsGUID );
                            }
                            catch (Exception e)
                            {
                                s_log.error("validateCredentials(): Failed to fetch db creds reference from creds GUID.", e);
                            }        
                        }
                    }
                    // The flow bean's database reference and user, password and role fields are
                    // updated only after a successful test.
                    racComFlow.setCredRef("DBCredRef", dbcrdRef);
                    racComFlow.setDbUserName( new String(dbcrdRef.getCredential().getAttributeValue( "DBUserName" )));
                    racComFlow.setDbUserPassword( new String(dbcrdRef.getCredential().getAttributeValue( "DBPassword" )));
                    racComFlow.setDbUserRole(new String(dbcrdRef.getCredential().getAttributeValue( "DBRole" )) );
                }
                else
                {
                    setErrorMsg(request, tstRes.getError());
                    return bRet;
                }
            }
            
            bRet = true;
        }
        
        catch (Exception loginEx)
        {
            // Any exception, including a failed host verification, ends validation as false with
            // the exception message shown.
            RacTargetUtil.logStackTrace(s_log, 
                                        "ERROR in RacBaseController.getLoginErrors(): " + 
                                        loginEx.toString(),
                                        loginEx);
            setErrorMsg(request, loginEx.getMessage());
        }
        
        finally
        {
            /*---------------------------------------------------------------------------
             * Cleanup.
             *--------------------------------------------------------------------------*/
            JDBCUtil.close( repCon );
            // Returning from finally makes bRet the result on every path, including the early
            // returns inside the try, and discards any exception thrown from the catch block. The
            // repository connection is closed on each of those paths.
            return bRet;
        }   
    }
    
    /*
     * This method sets the error messages provided in the worker method.
     * 
     *  @param HttpServletRequest request
     *  @param String        errorMsg - Error message 
     *
     */

    private void setErrorMsg(HttpServletRequest request, String errorMsg)
    {
        Hashtable hErrors = new Hashtable();
        ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(),
                                                           request);
        String hdrText = racrb.getString("VALIDATION_ERROR");
        
        hErrors.put("titleText", hdrText);
        hErrors.put("mainText", (errorMsg != null) ? errorMsg : "");

        request.setAttribute("msgBox",hErrors);

        request.setAttribute("messageType", "error");

        
    }
        
    /*
     * This method sets the default values for the RAC Database Load 
     * Performance chart in the RAC Database home page and also gets 
     * the list of available instances if they have a top N instances 
     * chart for that target, that is not being shown (i.e. in their
     * chart group).
     * 
     * @param RacDB s    - Instance of the RAC DB metric object
     * @param int instNum - The number of instances to be displayed in
     *                      the chart
     *
     */

    protected void setDefaultTopChart(RacDB s, int instNum)
    {
        RacTopNInstsDS topInsts = s.getRacTopNInstsDS();
        HashMap map;
        ArrayList selection = new ArrayList();
        Vector availInsts = new Vector();

        // initialize the Top N instances data source
        for (int i = 0; i < topInsts.getRowCount(); i++)
        {
            map = new HashMap();
            if (i < instNum)
            {
                map.put("selected",new Boolean(true));
            }
            else
            {
                map.put("selected",new Boolean(false));
                availInsts.add(topInsts.getDataAt(i,0));
            }

            selection.add(map);
        }

        s.setSelection(selection);

        s.setAvailInsts(availInsts);
    }
    
    protected String onCustomizeInsts(PageInfo pageInfo)
    {
        HttpServletRequest request      = pageInfo.getServletRequest();
        String             sPreference  = request.getParameter("drillDown");
        RacDB              s            = (RacDB) getBean(pageInfo);
        String             sLength      = request.getParameter
            ("racTopNInstsDS:length");
        // parseInt throws NumberFormatException when the length parameter is missing or not
        // numeric.
        int                iLength      = Integer.parseInt(sLength);
        HashMap            map;
        int                selected     = 0;
        ArrayList          selection    = new ArrayList(); 
        Vector             availInsts   = new Vector();
        RacTopNInstsDS     topInsts     = s.getRacTopNInstsDS();
        
        for (int i = 0; i < iLength; i++)
        {
            String sSelectedIndex = request.getParameter
                ("racTopNInstsDS:selected:" + i);

            map = new HashMap();

            // A row counts as selected when its parameter is present, whatever its value, because
            // unchecked boxes send nothing.
            if (sSelectedIndex != null)
            {
                map.put("selected",new Boolean(true));
                selected++;
            }
            else
            {
                map.put("selected",new Boolean(false));
                // Names come from column 0 of the bean's data source by the submitted index. The
                // submitted rows must therefore line up with that data source.
                availInsts.add(topInsts.getDataAt(i,0));
            }
            
            selection.add(map);
        }
        
        // if customization on main have option to show top instances chart
        String instNumParam = request.getParameter("instNum");
        int instNum = RacConstants.DEFAULT_NUM;
        // Integer.valueOf throws on a non-numeric value. Without the parameter, the limit is
        // RacConstants.DEFAULT_NUM.
        if (instNumParam != null)
            instNum = Integer.valueOf(instNumParam).intValue();
           
        // With no instance selected, a warning is shown and the bean keeps its previous selection.
        if (selected == 0)
        {
            request.setAttribute("showWarning","true");
            ResourceBundle racrb = NLSUtil.getBundle
                (RacCommonMsg.class.getName(),request);
            String msgType = "warning";
            String msgText = racrb.getString
                ("NO_SELECTION_WARNING_TEXT");
            String msgTitle = racrb.getString
                ("SCALABILITY_WARNING_TITLE");
            Hashtable errors = setMessage(request,msgType, msgTitle, msgText);

            request.setAttribute("msgBox",errors);
            return getDefaultPage(pageInfo);
        }

        // Selecting more than instNum shows a warning naming the limit and leaves the bean
        // unchanged. Only a count from 1 to instNum reaches the update below.
        if (selected > instNum) 
        {
            request.setAttribute("showWarning","true");
            ResourceBundle racrb = NLSUtil.getBundle
                (RacCommonMsg.class.getName(),request);
            String msgType = "warning";
            String msgText = MessageFormat.format
                (racrb.getString
                 ("SCALABILITY_WARNING_TEXT"),
                 new Object[] { new Integer (instNum) });
            String msgTitle = racrb.getString
                ("SCALABILITY_WARNING_TITLE");
            
            Hashtable errors = setMessage(request,msgType, msgTitle, msgText); 
            request.setAttribute("msgBox",errors);
            return getDefaultPage(pageInfo);
        }

        request.setAttribute("showWarning","false");

        s.setAvailInsts(availInsts);
        s.setSelection(selection);

        // After a valid selection the browser is sent to the cancel URL when one is set. The
        // default page is still returned.
        String URL = s.getCustomizeCancelUrl();
        if(URL!=null)
        {
            setPageForward(pageInfo,new PageForward(URL, true));
        }
        
        return getDefaultPage(pageInfo);
    }
    


    private static Category  s_log = Category.getInstance( "db.rac" );

    /**
     * The key joins the target with the current time. Date.toString has one-second resolution, so
     * calls within the same second give equal keys.
     */
    protected static String getChartTitleKey(String target)
    {      
        Date date = new Date();
      
        return target + ":" + date.toString();
    }

    protected String getHostDestinationURL(PageInfo pageInfo,
                                            String sHostName)
    {
        Hashtable hParameters = new Hashtable();
        
        hParameters.put("target", sHostName);
        hParameters.put("type", "host");
        // The host summary opens on its current view.
        hParameters.put ("pageType", "current");

        return EMServletUtil.getConsoleServletPath (pageInfo.getServletContext()) + PageUtil.getDestination
                                  ("/monitoring/hostSummary", hParameters,
                                   null);
    }
    
    /**
     * The url argument is sent as the event parameter, and the drill-down is always
     * customizeDetails.
     */
    protected String getCustomizeChartsDestinationURL(PageInfo pageInfo,
                                                      DBMonitoringObject data,
                                                      String url,String value)
    {
        HttpServletRequest req = pageInfo.getServletRequest();

        Hashtable hParameters = new Hashtable();
        hParameters.put("target",data.getTargetName());
        hParameters.put("type",data.getTargetType());
        hParameters.put("drillDown","customizeDetails");
        hParameters.put("event",url);
        hParameters.put("value",value);

        return URLUtil.getURL(getControllerPath(pageInfo),hParameters);
    }

    /**
     * Returns the controller path.
     *
     * @return String path to controller servlet
     */
    protected String getControllerPath(PageInfo pageInfo)
    {
        return EMServletUtil.getConsoleServletPath(pageInfo.getServletContext());
    }

    
}
