/*
 * Base controller for distributed-database admin pages. It puts error and info messages and
 * container-database flags on the request, builds a host-credentials segment bean once per session
 * and caches it, checks credentials over repository connections, and builds breadcrumb and job-run
 * links. Request parameters go through getReqParameter, which runs non-empty values through
 * SQLCheckUtil.QualifiedSQLName and by default returns the raw value when that check fails. The
 * host credentials bean is looked up in the session cache under the key in hostCredsSegment. When
 * it is absent, createPartialCredsBean builds it, initHostCreds fills it, and it is then cached,
 * so any key change through setHostCredsSegment must happen before the first lookup.
 */
package oracle.sysman.db.adm.dist;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.dist.common.CommonUtil;
import oracle.sysman.emo.dist.streams.StreamSetupCommandHandler;
import oracle.sysman.emo.dist.streams.StreamsRemoteHelper;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;
import oracle.sysman.emo.util.DBVerify;

public abstract class DistribPageHandler extends DBController {

    /**
     * Logger for the "eml.dist" category; most calls are guarded by isDebugEnabled, so those
     * messages appear only at debug level.
     */
    private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.dist");
    /**
     * Serves at once as the segment bean id, the session cache key and the request attribute name
     * for the host credentials bean.
     */
    protected String hostCredsSegment = "streamsHostCreds";
    /**
     * Compared against the type argument in createPartialCredsBean; only this value gets the host
     * title and instruction text.
     */
    protected static final String HOST = "Host";

    /**
     * Writes title and message into the caller's table under titleText and mainText, then
     * publishes the table as request attribute "errors" and the type as "messageType". A null
     * table returns before anything is set. Other null arguments are skipped, so entries already
     * in the table stay.
     */
    public void setErrorMessage(HttpServletRequest request, String message, String type, String title, Hashtable<String, String> errors)
    {
        if (errors == null)
            return;

        if (title != null)
        {
            errors.put("titleText", title);
        }

        if (message != null)
        {
            errors.put("mainText", message);
        }

        if (type != null)
        {
            setReqAttribute(request, "messageType", type);
        }

        if (errors != null)
        {
            setReqAttribute(request, "errors", errors);
        }
    }

    /**
     * Unlike setErrorMessage, puts title and message without null checks; Hashtable rejects null
     * values with a NullPointerException, so both must be non-null. A null type is silently
     * dropped by setReqAttribute.
     */
    public void setInfoMessage(HttpServletRequest request, String message, String type, String title, Hashtable<String, String> errors)
    {
        if (errors == null)
            return;

        errors.put("titleText", title);
        errors.put("mainText", message);
        setReqAttribute(request, "messageType", type);
        setReqAttribute(request, "errors", errors);
    }


    /**
     * Looks up the ConnectionService registered in the servlet context under its class name and
     * asks it for a connection bound to this request.
     */
    protected Connection getReposConnection(HttpServletRequest request) throws SQLException
    {
        ServletContext svltCtx = request.getSession().getServletContext();
        Connection conn = null;

        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(svltCtx,
                ConnectionService.class.getName());
        conn = connSrv.getConnection(request);
        return conn;
    }
  
    /**
     * Sets the request attributes.
     * 
     * @param pageInfo
     */
    @Override
    protected void setRequestAttributes(final PageInfo pageInfo) {
      // Runs the parent's attribute setup first, then adds the container-database flags, so every
      // page handled by a subclass gets them.
      super.setRequestAttributes(pageInfo);
      setPDBAttributes(pageInfo);
    }
    
    
    /**
     * Sets the pdb attributes.
     * 
     * @param pageInfo
     */
    protected void setPDBAttributes(final PageInfo pageInfo) {

      final HttpServletRequest request = pageInfo.getServletRequest();

      String target = getReqParameter(request, "target");
      String type = getReqParameter(request, "type");
      try {
        // When the check succeeds, isStandaloneDB and isCDB are always set as opposite Boolean
        // values. If it throws, neither flag is set. Instead a new errors table with the localized
        // ERRORS title and the exception message replaces any "errors" attribute already on the
        // request.
        boolean isCDB = TargetUtils.isConsolidatedDB(target, type);

        if (isCDB) {
          request.setAttribute("isStandaloneDB", new Boolean(false));
          request.setAttribute("isCDB", new Boolean(true));
        } else {
          request.setAttribute("isStandaloneDB", new Boolean(true));
          request.setAttribute("isCDB", new Boolean(false));
        }
      } catch (Exception e) {
        Hashtable errors = new Hashtable();
        ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
            request);
        errors.put("titleText", dbrb.getString("ERRORS"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors", errors);
      }
    }

    /**
     * Returns a fresh bean in edit mode with the given id; the user may search by credential set
     * or by name and enter new credentials. Title and instruction come from StreamsMsg for the
     * request's own locale and are set only for HOST, so other types get none. The type must be
     * non-null because equals is called on it.
     */
    public EMCredsSegmentBean createPartialCredsBean(String id, String type, HttpServletRequest request) throws Exception
    {
        ResourceBundle msgBundle = ResourceBundle.getBundle(StreamsMsg.class.getName(), request.getLocale());

        EMCredsSegmentBean credSegBean = null;

        credSegBean = EMCredentialObjectFactory.createCredsSegmentBean(id);
        credSegBean.setStripeName("TARGETS");
        credSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        credSegBean.setSearchByCredSet(true);
        credSegBean.setSearchByCredName(true);
        credSegBean.setNewCredAllowed(true);

        if (type.equals(HOST))
        {
            credSegBean.setTitle(msgBundle.getString("HOST_CREDS"));
            credSegBean.setInstruction(msgBundle.getString("HOST_TIP"));
        }

        return credSegBean;
    }

    /**
     * Reads from the session-scoped cache and casts to EMCredsSegmentBean, so any other kind of
     * object stored under the key causes a ClassCastException here.
     */
    protected Object getSessionObject(HttpServletRequest request, String key)
    {
        HttpSession session = request.getSession();
        CacheManager cacheMgr =
            (CacheManager) ServiceUtil.getService(session.getServletContext(),
                "oracle.sysman.emSDK.svc.cache.CacheManager");
        EMCredsSegmentBean hostCredsBean =
            (EMCredsSegmentBean) cacheMgr.getCachedObject(session, key);
        return hostCredsBean;
    }

    /**
     * Stores the object in the session-scoped cache under the key; getSessionObject reads it back
     * on later requests.
     */
    protected void setSessionObject(HttpServletRequest request, String key, Object obj)
    {
        HttpSession session = request.getSession();
        CacheManager cacheMgr =
            (CacheManager) ServiceUtil.getService(session.getServletContext(),
                "oracle.sysman.emSDK.svc.cache.CacheManager");
        // request the cache manager to set this modified credentials object as cached object
        cacheMgr.setCachedObject(session, key, obj, Long.MAX_VALUE);
    }

    /**
     * Attaches the session's host credentials bean to the first page segment context only,
     * creating and caching the bean on first use. Any exception is swallowed and logged only at
     * debug level, so the page renders without the bean attached.
     */
    @Override
    protected void populatePageSegmentBeans(HttpServletRequest request,
        boolean allowPrivateCache)
    {
        try
        {
            PageSegmentContext[] psc = getPageSegmentContexts(request);

            if (psc == null)
            {
                return;
            }

            EMCredsSegmentBean hostCredsBean = (EMCredsSegmentBean) getSessionObject(request, hostCredsSegment);
            // The request attribute is set only in the creating request; later requests get the
            // bean only through the segment context.
            if(hostCredsBean == null)
            {
                hostCredsBean = createPartialCredsBean(hostCredsSegment, HOST, request);
                initHostCreds(request, hostCredsBean);

                //Add segmentbean to request
                setReqAttribute(request, hostCredsSegment, hostCredsBean);

                // Add segmentbean to session
                setSessionObject(request, hostCredsSegment, hostCredsBean);
            }

            // The length check matters because an empty context array would make psc[0] throw.
            if (psc != null && psc.length > 0)
            {
                psc[0].setPageSegmentBean(hostCredsBean);
            }
        }
        catch (Exception e)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("@@@@@ StreamsController::populatePageSegmentBeans: Exception" + e.getMessage());
            }
        }
    }

    // Prepopulates credentials
    protected void initHostCreds(HttpServletRequest request, EMCredsSegmentBean credSegBean)
    {
        try
        {
            OracleConnection conn = (OracleConnection) getReposConnection(request);

            if (credSegBean != null)
            {
                credSegBean.setAuthenticatingTargetType("host");
                String targetName = getReqParameter(request,"target");
                String targetType = getReqParameter(request,"type");
                String cmeTarget = null;
                String cmeType = null;
                // For container target types the credentials are bound to the cmeTarget and
                // cmeType parameters. If either is absent, or the target is not a container,
                // target and type are used.
                if (TargetUtils.isContainerType(targetName, targetType)) {
                  cmeTarget = getReqParameter(request,"cmeTarget");
                  cmeType = getReqParameter(request,"cmeType");
                }
                if (cmeTarget == null || cmeType == null) { 
                  credSegBean.setTarget(targetName,targetType);
                } else {
                  credSegBean.setTarget(cmeTarget,cmeType);
                } 
                // The same activity object is given to the bean and to the credential reference
                // built below.
                EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
                credSegBean.setActivity(activity);
                credSegBean.setAlwaysSaveNewCred(true);
                credSegBean.setPasswordVerificationAllowed(true);
                credSegBean.applyInputSettings();

                EMCredsExtraInfo extraInfo =
                    EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap());
                // The default reference names the credential set "DBHostCreds" for the request's
                // type parameter, even when the bean's target came from cmeType, and passes empty
                // extra info.
                EMCredentialReferenceForCredSet credRefForCredSet =
                    EMCredentialObjectFactory
                        .createCredentialReferenceUsingSetName(getReqParameter(request,"type"),
                            "DBHostCreds", extraInfo, activity);

                credSegBean.setCredentialReference(credRefForCredSet,
                    EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            }
        }
        catch (Exception ex)
        {
            // Failures are logged at error level and not rethrown, so the caller may be left with
            // a partly configured bean.
            s_log.error("  Exception :: initHostCreds(request, credSegBean) " +ex);
        }
    }

    /**
     * Delegates to DBVerify.verifyCredentials with the client locale. A non-empty message in the
     * returned list counts as failure and is thrown. Every exception, that one included, is
     * rethrown as a plain Exception carrying only the message, so the original type and stack
     * trace are lost.
     */
    public void verifyCredentials(ServletContext servletContext, HttpServletRequest request,
        EMCredentialReference credentials,String targetName, String targetType)
    throws Exception
    {
        try
        {
            HttpSession session = request.getSession();
            ArrayList params = null;
            OracleConnection conn = null;

            ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(servletContext,
                    ConnectionService.class.getName());

            conn = (OracleConnection) connSrv.getConnection(request);

            params = DBVerify.verifyCredentials(targetName, targetType, credentials, NLSUtil
                    .getClientLocale(request));

            // Index 2 of the result holds the error text; an empty string means the credentials
            // passed.
            String errMsg = (String) params.get(2);

            if (! (errMsg.length() == 0))
            {
                if (s_log.isDebugEnabled())
                {
                    s_log.debug("@@@@@ verifyCredentials: errMsg.length() != 0" + errMsg);
                }
                throw new Exception(errMsg);
            }
        }
        catch (Exception e)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("@@@@@ verifyCredentials: Exception" + e.getMessage());
            }
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Fails with the localized CHECK_SAVE_NEW_HOST_CREDS message when the user typed new
     * credentials without ticking save. A null bean, a null reference or an existing credential
     * passes. Errors are rewrapped the same way as in verifyCredentials.
     */
    protected void verifySaveCredentialSelection(PageInfo pageInfo, EMCredsSegmentBean credSegBean) throws Exception
    {
        try
        {
            HttpServletRequest request = pageInfo.getServletRequest();

            if(credSegBean != null)
            {
                EMCredentialReference credRef = credSegBean.getCredentialReference();
                if (credRef != null
                    && credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)
                {

                    if (!credSegBean.isSaveCredSelected())
                    {
                        ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(), request);
                        throw new Exception (rb.getString("CHECK_SAVE_NEW_HOST_CREDS"));
                    }
                }
            }
        }
        catch (Exception ex)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Exception StreamsController::verifySaveCredentialSelection: "  +ex.toString());
            }
            throw new Exception(ex.getMessage());
        }
    }

    /**
     * Takes target and type from the request and passes them, with the repository connection and
     * client locale, to StreamsRemoteHelper.verifyCredentials, returning its result. Exceptions
     * are logged at debug level and rethrown unchanged.
     */
    protected boolean verifyHostCredentials(PageInfo pageInfo, String userName, String password) throws Exception
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String targetName = getReqParameter(request, "target");

        String type = getReqParameter(request,"type");

        boolean isValid = false;
        try
        {
            ConnectionService connSrvc = (ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(),
                    ConnectionService.class.getName());
            OracleConnection repConn = (OracleConnection) connSrvc.getConnection(request);
            Locale locale = NLSUtil.getClientLocale(request);

            isValid = StreamsRemoteHelper.verifyCredentials(repConn, userName, password, targetName, type, locale);
        }
        catch (Exception ex)
        {
            if (s_log.isDebugEnabled())
                s_log.debug("Exception validating host user : " +ex.toString());
            throw ex;
        }

        return(isValid);
    }

    /*
     * This method returns an EMCredsSegmentBean corresponding to the target's parent host
     */
    protected EMCredsSegmentBean getHostCredsBean(PageInfo pageInfo)
    {
        // Same lazy creation as populatePageSegmentBeans, but stores through setCachedObject on
        // the page and sets no request attribute. It returns null if lookup or creation throws.
        EMCredsSegmentBean credsBean = null;

        try
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            credsBean = (EMCredsSegmentBean) getSessionObject(request, hostCredsSegment);
            if (credsBean == null) {
                credsBean = createPartialCredsBean(hostCredsSegment, HOST, request);
                initHostCreds(request,credsBean);
                setCachedObject(pageInfo,hostCredsSegment,credsBean);
            }

        } catch (Exception ex)
        {
            if (s_log.isDebugEnabled())
                s_log.debug("Exception getHostCredsBean: " +ex.toString());
        }
        return credsBean;
    }

    /**
     * Passes ignoreError as true, so a value failing the name check comes back raw instead of
     * throwing.
     */
    protected String getReqParameter(HttpServletRequest request, String param)
    {
        return getReqParameter(request,param,true);
    }

    /**
     * Returns null for a null request or parameter name. A missing or empty parameter comes back
     * as-is without the check; otherwise the result of QualifiedSQLName is returned. On
     * CheckFailedException it returns the raw value when ignoreError is set and rethrows
     * otherwise.
     */
    protected String getReqParameter(HttpServletRequest request, String param, boolean ignoreError) throws CheckFailedException
    {
        String value = null;

        try
        {
            if (request == null || param == null)
            {
                return value;
            }

            value = request.getParameter(param);

            if (value == null || value.equals(""))
            {
                return value;
            }

            return SQLCheckUtil.QualifiedSQLName(value);
        }
        catch (CheckFailedException ce)
        {
            if (ignoreError) {
               return value;
            }
            else {
               throw ce;
            }
        }
    }

    protected void setReqAttribute(HttpServletRequest request, String param,Object value)
    {
        // A null value is silently ignored, so this cannot clear an attribute set earlier.
        if (request != null && param != null && value != null)
        {
            request.setAttribute(param, value);
        }
    }

    /**
     * Converts an ORA Error string into a localized description
     * 
     * @param errorString to be converted
     * @param locale Locale for the NLS Bundle to be used
     * @return the cleaned error string
     */
    public static String cleanORAErrors(String errorString, Locale locale) {
	return SqlUtil.cleanORAErrors(errorString,locale);
    }
    
    /**
     * Converts an ORA Error string into a localized description using the supplied request locale
     * 
     * @param errorString to be converted
     * @param request HttpServletRequest whose locale is to be used
     * @return the cleaned error string
     */
    public static String cleanORAErrors(String errorString, HttpServletRequest request) {
        // Uses the locale the request reports, not NLSUtil's client locale used elsewhere in this
        // class.
        return cleanORAErrors(errorString, request.getLocale());
    }
    
    /**
     * Lowercases the whole string, splits it on spaces keeping each space as its own token, and
     * uppercases the first character of every token. For example, "HOST  CREDS" gives tokens
     * "host", " ", " ", "creds" and returns "Host  Creds". StringTokenizer never yields empty
     * tokens, so charAt(0) is safe; a null input throws. Case changes use the default locale.
     */
    public String capitalizeFirstLettersTokenizer(String s)
    {
        s = s.toLowerCase();
        // keep the spaces as tokens so the original spacing is preserved
        StringTokenizer st = new StringTokenizer(s, " ", true);
        StringBuilder sb = new StringBuilder();
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            token = String.format("%s%s", Character.toUpperCase(token.charAt(0)),
                token.substring(1));
            sb.append(token);
        }
        return sb.toString();
    }

    public String getTargetHost(PageInfo pageInfo)
    {
        HttpServletRequest request= pageInfo.getServletRequest();

        // Convenience overload that reads target and type from the request.
        return getTargetHost(getReqParameter(request,"target"),
            getReqParameter(request,"type"),pageInfo);
    }

    /**
     * Resolves the host through the StreamSetupCommandHandler singleton using a repository
     * connection. On SQLException it returns null, and the error is logged only when debug is
     * enabled; other runtime exceptions propagate.
     */
    public String getTargetHost(String target, String type, PageInfo pageInfo)
    {
        try
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            OracleConnection conn = null;
            ServletContext ctx = pageInfo.getServletContext();

            ConnectionService connSrvc = (ConnectionService) ServiceUtil.getService(ctx,
                    ConnectionService.class.getName());

            conn = (OracleConnection) connSrvc.getConnection(request);

            return StreamSetupCommandHandler.getInstance().getTargetHost(target,type,
                conn);
        }
        catch (SQLException e)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.error("##### Error getting getTargetHost ", e);
            }
        }
        return null;
    }


    /**
     * Changing the key after a bean is cached makes later lookups miss the old entry and build a
     * new bean.
     */
    public void setHostCredsSegment(String hostCredsSegment)
    {
        this.hostCredsSegment = hostCredsSegment;
    }

    public String getHostCredsSegment()
    {
        return hostCredsSegment;
    }

    // add links to home page, Console Home and database name
    public Vector getNavigatorPaths(PageInfo pageInfo)
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("DistribPageHandler : getNavigatorPaths : IN");
        }

        // Breadcrumb entries in order: tab links first, then the database home page link.
        Vector links = new Vector();

        addDBHomepageLink(pageInfo, links);

        return links;
    }

    protected void addDBHomepageLink(PageInfo pageInfo, Vector links) {

	// Add app home link
	DBObjectLinkFactory.addTabsInfo(pageInfo, links);

	// db name page link
	HttpServletRequest request = pageInfo.getServletRequest();
	String target = getReqParameter(request, "target");
	String type = getReqParameter(request, "type");

	// Get db home page link from Integration Manager
	HashMap props1 = new HashMap();
	props1.put("target", target);
	props1.put("type", type);
	// Asks for the first page of the target's home page.
	props1.put("pageNum", "1");
	String dbHomePageURL = IntegrationManager.getTargetHomepageURL(
		pageInfo.getServletContext(), request, type, props1);
	// Drops the first three characters of the returned URL; a null URL or one shorter than three
	// characters throws here.
	dbHomePageURL = dbHomePageURL.substring(3);
	// The localized target-type label is used both as the link text and as the last argument to
	// addLink.
	String header = TargetMetricUtil.getLocalizedTargetTypeLabel(request,
		type);

	// Add db homepage into the bread crumb		
	DBObjectLinkFactory.addLink(request, links, header, dbHomePageURL,
		null, null, header);
    }
    
    
    /**
     * Return the status of container database based on the target and type
     * @param target
     * @param type
     * @return container db status
     */
    protected boolean isCDB(String target, String type)
    {
        // Delegates directly to CommonUtil.isCDB; unlike setPDBAttributes, it sets no request
        // state.
        return CommonUtil.isCDB(target, type);
    }
     
    
    /**
     * Returns the URL to display the job run page
     *
     * @param pageInfo
     * @param executionID Execution ID of the job for which the job
     *                                   run page URL needs to be generated
     * @return String
     */
    protected String getJobResultsURL(PageInfo pageInfo, String executionID)
    {
        // Stays an empty string, not null, when building the URL fails, and the failure is logged
        // only at debug level.
        String jobResultsURL = "";

        try
        {
            JobResultsURLCreator urlCreator = new JobResultsURLCreator(executionID);
            jobResultsURL = urlCreator.createJobsRunPageURL(pageInfo.getServletContext(), pageInfo.getServletRequest());
        }
        catch (Exception ex)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("EXCEPTION IN DistribPageHandler::getJobResultsURL => " + ex);
            }
        }

        return jobResultsURL;
    }

}
