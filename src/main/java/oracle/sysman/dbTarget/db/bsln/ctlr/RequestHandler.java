package oracle.sysman.dbTarget.db.bsln.ctlr;

import java.io.IOException;
import java.sql.Connection;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.bsln.BaselineMsg;
import oracle.sysman.dbTarget.db.bsln.model.BSLNConstants;
import oracle.sysman.dbTarget.db.bsln.model.BSLNEngine;
import oracle.sysman.dbTarget.db.bsln.model.Baseline;
import oracle.sysman.dbTarget.db.bsln.model.BaselineMES;
import oracle.sysman.dbTarget.db.bsln.model.NoBaselineMESException;
import oracle.sysman.dbTarget.db.bsln.view.BaselinePage;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheBindingEvent;
import oracle.sysman.emSDK.svc.cache.CacheBindingListener;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * An extension of <code>oracle.sysman.emSDK.svlt.PageHandler</code>
 * used to consolidate common event handling behavior.
 */
public abstract class RequestHandler extends PageHandler
{
    /**
     * The life span of a {@link BSLNEngine} instance in the cache
     * <em>in milliseconds</em>.
     */
    static final int BSLNENGINE_CACHE_TIMEOUT = 5 * 60 * 1000;

	// the key in the error map that makes the error page display a banner at the top of the page
	private static final String _ERRORPAGE_MAINTEXT_KEY = "mainText";
	// the request attribute under which the error map is handed to the error page
	private static final String _ERRORPAGE_ERRORTABLE_KEY = "errorTable";
	// the key in the _ERRORPAGE_ERRORTABLE_KEY sub map for a stack trace
	private static final String _ERRORPAGE_STACKTRACE_KEY = "stackTrace";
    
    /**
     * Called by the public entry-point for this class. Runs the superclass
     * validation, then checks the target identified by the query parameters
     * and, in embedded database console mode, performs the login.
     * @see oracle.sysman.emSDK.svlt.PageHandler#validate(oracle.sysman.emSDK.svlt.PageInfo)
     */
    protected PageForward validate(PageInfo pageInfo) throws IOException, ServletException
    {
        // Superclass validation runs first; the target check and login happen only when it
        // returned no forward, so an earlier redirect is never replaced.
        PageForward pf = super.validate(pageInfo);
        // Will check the target type and name.
        if(pf == null)
        {
            // A bad target type or name yields a forward to the error page, which also skips the
            // login below.
            pf = _validateTarget(pageInfo);
        }

        if (pf == null)
        {
            // Login is done only when the target is valid and the console runs in embedded
            // database mode.
            if (EMServletUtil.isEmbeddedDBConsoleMode())
            {
                LoginController.doLogin(pageInfo);
            }
        }

        return pf;
    }


    /**
     * Returns <code>null</code>, since this <code>PageHandler</code> does not
     * plug into the page configuration framework.
     * @see oracle.sysman.emSDK.svlt.PageHandler#filterPageProperties(String, java.util.Map)
     */
    public Map filterPageProperties(String pagePath, Map properties) throws IllegalArgumentException
    {
        return null;
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emSDK.svlt.PageHandler#handleEvent(oracle.sysman.emSDK.svlt.PageInfo)
     */
    protected abstract PageForward handleEvent(PageInfo pageInfo)
        throws IOException, ServletException;

    /**
     * Sends an inter-page message containing <code>mesg</code> enqueued in the
     * message-manager instance responsible for the incoming request,
     * appending it to the link having the given <code>URL</code>.
     *
     * @param pageInfo The incoming <code>PageInfo</code> instance.
     * @param URL The link to which the generated message will be appended.
     * @param mesg The message to be sent.
     * 
     * @return The link containing the message.
     */    
    protected String sendMessage(
        PageInfo pageInfo,
        String URL,
        Object mesg)
    {
        InterPageMessage ipMsg = new InterPageMessage();
        ipMsg.setBody(mesg);

        // The final argument is passed as true; the returned string is the URL with the message
        // attached, not the original URL.
        return MessageManager.getInstance(pageInfo.getServletRequest()).appendToURL(
                URL,
                ipMsg,
                true);
    }

    /**
     * Extract an inter-page message from the incoming request
     * if one exists.
     * @param pageInfo
     * @return Object the message body or <code>null</code> if
     * none was found.
     */
    protected Object receiveMessage(PageInfo pageInfo)
    {
    	Object msgBody = null;
        // Consuming removes the message from the request, so a second call for the same request
        // gets null.
        InterPageMessage ipMsg = MessageManager.consumeMessage(pageInfo.getServletRequest());
        if(ipMsg != null)
        {
        	msgBody = ipMsg.getBody();
        }
        return msgBody;
    }
    
    /**
     * Determines the operation the user wants to perform from the
     * <i>event</i> URL query parameter.
     * 
     * @param pageInfo The <code>PageInfo</code> instance passed as a parameter
     *     to <code>handleEvent(PageInfo)</code>.
     *
     * @return A <code>String</code> representing the requested operation, <code>null</code> if not known.
     */
    protected final String getEvent(PageInfo pageInfo)
    {
    	// Returns null when the parameter is absent; the value is not checked against any list of
    	// known events.
    	return (String)pageInfo.getQueryParams().get("event");
    }

    /**
     * Wraps a <code>BSLNEngine</code> instance kept in the cache, so that
     * the wrapper is notified when the instance is removed from the cache
     * and can perform cleanup.
     */
    static class BSLNEngineRef implements CacheBindingListener
    {
        /** the object being wrapped */
        private BSLNEngine m_eng;

        /**
         * A parameterized constructor.
         * @param eng the object being wrapped
         */
        BSLNEngineRef(BSLNEngine eng)
        {
            m_eng = eng;
        }

        public BSLNEngine deref()
        {
            return m_eng;
        }

        /**
         * A no-op.
         * @see oracle.sysman.emSDK.svc.cache.CacheBindingListener#cacheAdded(oracle.sysman.emSDK.svc.cache.CacheBindingEvent)
         */
        public void cacheAdded(CacheBindingEvent event)
        {
        }

        /**
         * Serializes the favorite metrics of the <code>BSLNEngine</code> instance being wrapped by this instance.
         * @see oracle.sysman.emSDK.svc.cache.CacheBindingListener#cacheRemoved(oracle.sysman.emSDK.svc.cache.CacheBindingEvent)
         */
        public void cacheRemoved(CacheBindingEvent event)
        {
            // The session can be null when removal is not tied to a session, and then nothing is
            // serialized.
            HttpSession sesn = event.getSession();
            if(sesn != null)
            {
                // Obtain a repository connection. We cannot rely on the
                // servlet request already having one created because
                // there may not be a current HTTP request context.
                ServletContext ctxt = sesn.getServletContext();
                ConnectionService cxnSvc = (ConnectionService)ServiceUtil.getService(
                        ctxt,
                        ConnectionService.class.getName());
                Connection repCxn = null;
                try
                {
                    // The user name is needed to obtain a private repository connection.
                    String sesnUserName = null;
                    try
                    {
                        // Without a user name no private repository connection can be requested,
                        // so the favorites are not saved.
                        sesnUserName = LoginUtil.getUserName(sesn);
                    }
                    catch (RuntimeException rx)
                    {
                        // In this case, no repository connection is available.
                        BSLNConstants.s_log.info(
                                "unable to get user name for this session",
                                rx);
                        // note, in moments we will exit the method through the finally block
                        return;
                    }                    
                    // This may block until a connection is free, because it is called outside any
                    // request.
                    repCxn = cxnSvc.getPrivateConnectionWait(sesnUserName);

                    // Favorites are serialized only on an EMConnection; any other connection type
                    // is closed without saving.
                    if(repCxn instanceof EMConnection)
                    {
                        m_eng.serializeFavoriteMetrics((EMConnection)repCxn);
                    }
                }
                catch(Exception x)
                {
                    // Failures are logged and swallowed so that cache eviction never throws back
                    // into the cache manager.
                    BSLNConstants.s_log.error(
                        x.getMessage(),
                        x);
                }
                finally
                {
                    // Runs on every exit, including the early return, while repCxn is still null.
                    JDBCUtil.close(repCxn);
                }                
            }
        }
    }

    /**
     * Constructs a name to be used to store/retrieve instances of {@link BSLNEngine} in a cache.
     * @param targetName The name of some Oracle target the BSLNEngine is targeting.
     * @param targetType The type of the Oracle target specified by <code>targetName</code>.
     * A possible value might be <code>"oracle_database"</code>.
     * @return The name to be used to manipulate cached instances of <code>BSLNEngine</code>.
     */
    static final String getBSLNEngineCacheKey(
        String targetName,
        String targetType)
    {
        // Target(s for that matter) can have any character in 
        // their name, and we cannot simply append them to the 
        // fully qualified class name of BSLNEngine (or 
        // something) to form the cache name.
        // 
        // Unless an invalid character exists in a target type, 
        // one can pre-pend the target type to the target name, 
        // insert some chosen separator between them (assuming 
        // none of them contain the separator) and have their 
        // formula for unique cache names.
        return RequestHandler.class.getName() +
            "*" +
            BSLNEngine.class.getName() +
            "@" +
            targetType +
            "&" +
            targetName;
    }

    /**
     * Fetches a <code>BSLNEngine</code> instance from a cache.
     * If no instance is cached yet for the target, a new one is created
     * and stored in the cache.
     * 
     * @param pageInfo The incoming <code>PageInfo</code> instance.
     * @return A <code>BSLNEngine</code> instance for the target identified
     *     by <code>pageInfo</code>.
     */
    protected final BSLNEngine retrieveBSLNEngine(PageInfo pageInfo)
        throws Exception
    {
        // The engine is kept for the session in a BSLNEngineRef for five minutes, so its favorites
        // are saved when it leaves the cache.
        BSLNEngine eng = null;

        HttpServletRequest req = pageInfo.getServletRequest();
        HttpSession sesn = req.getSession();
        ServletContext ctxt = sesn.getServletContext();        
        CacheManager cchMgr = (CacheManager)ServiceUtil.getService(
                ctxt,
                CacheManager.class.getName());
        String targetName = identifyTargetName(pageInfo);
        String targetType = identifyTargetType(pageInfo);
        String bslnCacheKey = RequestHandler.getBSLNEngineCacheKey(
                targetName,
                targetType);
        // Any cached value that is not a BSLNEngineRef, including null, is treated as a miss and
        // replaced.
        Object bslnEngRef = cchMgr.getCachedObject(
                sesn,
                bslnCacheKey);
        if(!(bslnEngRef instanceof BSLNEngineRef))
        {
            // The engine keeps a connection provider built from this first request, and later
            // requests reuse it while it stays cached.
            eng = new BSLNEngine(
                    targetName,
                    targetType,
                    new RequestConnectionProvider(pageInfo.getServletRequest()));

            // The BSLNEngine is cached even though it is not guaranteed that 
            // there is a repository connection available.
            cchMgr.setCachedObject(
                    sesn,
                    bslnCacheKey,
                    new BSLNEngineRef(eng),
                    BSLNENGINE_CACHE_TIMEOUT);
        }
        else
        {
            eng = ((BSLNEngineRef)bslnEngRef).deref();
        }
        
        return eng;
    }

    /**
     * Fetches a date and time from <code>queryParams</code> and returns the
     * number of milliseconds co-ordinated universal time (UTC) between the date
     * and time and midnight of January 1, 1970. The parameters used are
     * removed from <code>queryParams</code> before returning if
     * <code>consume</code> is <code>true</code>, left intact otherwise.
     * 
     * @param queryParams The query parameters being inspected.
     * @param timeZone The time zone in which the date and time are interpreted.
     * @param locale A <code>Locale</code> instance. If the client-browser is
     *     being used to pick the hour/date, then this should be the
     *     <code>Locale</code> used to format the hour/date.
     * @param consume A hint on whether <code>queryParams</code> should be
     *     consumed or not. If <code>true</code>, the request parameters
     *     containing the information used to compute the time will be removed
     *     before returning. If <code>false</code> the query parameters are kept
     *     intact.
     * 
     * @return The requested time.
     * 
     * @throws NumberFormatException If the hour, minute or AM/PM components of
     *     the time fail <code>Integer.parseInt</code>.
     * @throws ParseException If the fetched date does not match the short date
     *     format of <code>locale</code>.
     */
    protected final long assembleTimeInMillis(
        Map queryParams,
        TimeZone timeZone,
        Locale locale,
        boolean consume)
        throws ParseException
    {
        // the hour/date params are namespaced with "st" for "start time"

        String date;
        String hour;
        String minute;
        String amPm;
        if(consume)
        {
            // Consuming keeps these parameters from being carried into URLs later built from the
            // same map.
            date = (String)queryParams.remove("stdt");
            hour = (String)queryParams.remove("sthr");
            minute = (String)queryParams.remove("stmn");
            amPm = (String)queryParams.remove("stap");
        }
        else
        {
            date = (String)queryParams.get("stdt");
            hour = (String)queryParams.get("sthr");
            minute = (String)queryParams.get("stmn");
            amPm = (String)queryParams.get("stap");
        }

        // The calendar starts from the current time in timeZone; seconds and milliseconds come
        // from the parsed date.
        Calendar when = Calendar.getInstance(
                timeZone,
                locale);
        DateFormat dateFmt = DateFormat.getDateInstance(
                DateFormat.SHORT, 
                locale);
        dateFmt.setTimeZone(timeZone);
        // A null or badly formatted date throws ParseException here.
        when.setTime(dateFmt.parse(date));
        // AM_PM is expected as 0 for AM or 1 for PM, and HOUR on a 12-hour clock from 0 to 11. For
        // example stdt with sthr=3, stmn=30, stap=1 gives 15:30 on that date.
        when.set(
                Calendar.AM_PM,
                Integer.parseInt(amPm));
        when.set(
                Calendar.HOUR,
                Integer.parseInt(hour));
        when.set(
                Calendar.MINUTE,
                Integer.parseInt(minute));

        // Out-of-range fields are rolled over by the default lenient calendar, not rejected.
        return when.getTimeInMillis();
    }


    /**
     * @param pageInfo
     * @return a target identifier in the query-parameter map.
     */
    public String identifyTargetName(PageInfo pageInfo)
    {
        return (String)pageInfo.getQueryParams().get("target");
    }

    /**
     * @param pageInfo
     * @return the type of identifier in the query-parameter map.
     */
    public String identifyTargetType(PageInfo pageInfo)
    {
        return (String)pageInfo.getQueryParams().get("type");
    }

    /**
     * Retrieves the statistics set associated with a particular baseline.
     * 
     * @param bsln the baseline for which the statistics are requested
     * @param eng the engine used to access statistics
     * @param page the page displaying statistics. if <code>null</code>, updates
     *    to the page's error area will not be made.
     * @param pageInfo page info object pertaining to this request
     * 
     * @return the statistics for <code>bsln</code>; an empty set will 
     *    be returned if the statistics are unavailable for some reason
     *    
     * @throws IllegalArgumentException if <code>bsln</code>,
     * <code>eng</code>, or <code>pageInfo</code> is <code>null</code>
     *
     */
    public Set getStatistics(
        Baseline bsln,
        BSLNEngine eng,
        BaselinePage page,
        PageInfo pageInfo)
        throws Exception
    {
        if(bsln == null)
        {
            throw new IllegalArgumentException("bsln == null");
        }        
        if(eng == null)
        {
            throw new IllegalArgumentException("eng == null");
        }
        if(pageInfo == null)
        {
            throw new IllegalArgumentException("pageInfo == null");
        }

        // If the engine reports no baseline statistics, this empty set is returned and is not
        // cached, so the next call tries again.
        Set statistics = new HashSet();

        HttpServletRequest req = pageInfo.getServletRequest();
        HttpSession sesn = req.getSession();
        ServletContext ctxt = sesn.getServletContext();
        CacheManager cchMgr = (CacheManager)ServiceUtil.getService(
                ctxt,
                CacheManager.class.getName());
        // The key contains only the baseline GUID, so two targets in one session share an entry if
        // their GUIDs match.
        String statsCacheKey = BaselineMES.class.getName() +
            ":" +
            bsln.getGuid();
        Object statsObj = cchMgr.getCachedObject(
                sesn,
                statsCacheKey);
        // A missing entry, an expired one or one of another type all lead to a fresh fetch.
        if(!(statsObj instanceof Set))
        {
            try
            {
                // Statistics are cached for 30 minutes, which is 30 × 60 × 1000 = 1800000 ms.
                statistics = eng.getStatistics(bsln);

                // cached for 30 minutes
                cchMgr.setCachedObject(
                        sesn,
                        statsCacheKey,
                        statistics,
                        1800000L);
            }
            catch (NoBaselineMESException nbmx)
            {
                // if the page didn't get the stats, it'll just have
                // empty tables. let the page know so it can display a message.
                if(page != null)
                {
                    // The exception goes to the page, which shows a message instead of failing.
                    page.setNoBaselineMESException(nbmx);
                }                                                       
            }
        }
        else
        {
            statistics = (Set)statsObj;
        }

        return statistics;
    }
    
    /**
     * Checks that the target is an Oracle database with a non-empty name.
     * 
     * @param pageInfo
     * @return <code>null</code> if the target is valid, a
     * redirect to an error page otherwise.
     */
    private PageForward _validateTarget(PageInfo pageInfo)
    {
        PageForward pf = null;
        
        String targetName = identifyTargetName(pageInfo);
        String targetType = identifyTargetType(pageInfo);
        // If the target type is wrong or if 
        //    the target name is missing or empty.
        if (!"oracle_database".equals(targetType) ||
                targetName == null ||
                targetName.length() == 0)
        {
            HttpServletRequest req = pageInfo.getServletRequest();
            String msgFmt = NLSUtil.getBundle(
                    BaselineMsg.class.getName(),
                    req).getString("MESSAGE_ERROR_INVALIDTARGET");
            // The message holds the type and the name even when one of them is null.
            pf = _redirectToErrorPage(
                    new Exception(MessageFormat.format(
                            msgFmt,
                            new String [] {targetType,targetName})),
                    req);
        }
        return pf;
    }

    /**
     * @param date some date
     * @return a negative value if <code>date</code> is before the current
     *    time, 0 if it is equal to the current time, and a positive value 
     *    otherwise
     * @throws IllegalArgumentException if <code>date</code> is <code>null</code>
     * 
     */
	protected int compareToNow(Date date)
    {
        int comp = 0;
        if(date == null)
        {
            throw new IllegalArgumentException("date == null");
        }
        
        long dateMillis = date.getTime();
        long nowMillis = System.currentTimeMillis();
        // The result is always -1, 0 or 1, never the raw difference.
        if(dateMillis > nowMillis)
        {
            comp = 1;
        }
        else if(dateMillis < nowMillis)
        {
            comp = -1;
        }
        
        return comp;
    }

    /**
     * Prepares the error page display, redirecting the request to it.
     * 
     * @param x The exception that prompted redirection to the error page.
     * @param req The incoming request.
     * @return A forwarding instruction to the error page with the current
     *    request being attached.
     */
	protected PageForward _redirectToErrorPage(
		Exception x,
		HttpServletRequest req)
	{
		Hashtable errors = new Hashtable();
        // The error page shows its banner from the exception's localized message.
        errors.put(RequestHandler._ERRORPAGE_MAINTEXT_KEY,x.getLocalizedMessage());
		req.setAttribute(
				RequestHandler._ERRORPAGE_ERRORTABLE_KEY,
				errors);
		return new PageForward("/console/error");
	}

    /**
     * Checks the validity of a system profile.
     *
     * @param profile The system profile to check.
     * @param locale The locale in which to report errors.
     * @param errors The map to which to add errors (existing entries will be
     *     clobbered if conflicting).
     */
	protected void validateSystemProfile(
		String profile,
		Locale locale,
		Map errors)
	{
		if(!"OLTP".equals(profile) &&
				!"DSS".equals(profile) &&
				!"BackOffice".equals(profile))
		{
			// Matching is case-sensitive and a null profile is reported as unknown. The locale is
			// not used, so the text is not localized.
			errors.put("prof","the profile "+profile+" is unknown");
		}
	}

    /**
     * Checks the validity of a metric's unique identifier (Metric id).
     *
     * @param metricId The metric's unique identifier to check.
     * @param locale The locale in which to report errors.
     * @param errors The map to which to add errors (existing entries will be
     *     clobbered if conflicting).
     */
	protected void validateMetricId(
		String metricId,
		Locale locale,
		Map errors)
	{
		try
		{
			// An overflowing, empty or null value causes a NumberFormatException and is reported
			// as not an integer. Zero is accepted.
			int id = Integer.parseInt(metricId);
			if(id < 0)
			{
				errors.put("mtrc","metric id "+metricId+" is negative");
			}
		}
		catch(NumberFormatException nfx)
		{
			errors.put("mtrc","metric id "+metricId+" is not an integer");
		}
	}

    /**
     * Checks the validity of a threshold specification and number of occourances.
     *
     * @param method The treshold method to check.
     * @param warning The metric's warning limit to check.
     * @param critical The metric's error limit to check.
     * @param occurs The number of occourances of the metric at which point alerts are generated.
     * @param locale The locale in which to report errors.
     * @param errors The map to which to add errors (existing entries will be
     *     clobbered if conflicting).
     */
	protected void validateThresholdMethod(
		String method,
		String warning,
		String critical,
		String occurs,
		Locale locale,
		Map errors)
	{
	    ResourceBundle msgs = ResourceBundle.getBundle(BaselineMsg.class.getName(), locale);

	    // For PCTMAX and ABSVAL the limits are optional; an empty value is skipped, while a
	    // negative or unparseable one gets the same message.
	    if("PCTMAX".equals(method))
	    {
	    	NumberFormat numFmt = NumberFormat.getInstance(locale);
	        if(warning != null && warning.length() > 0)
	        {
	        	try
	        	{
	        		// NumberFormat.parse reads only the leading number, so text like "5abc" is
	        		// accepted as 5.
	        		double warningVal = numFmt.parse(warning).doubleValue();
	        		if(warningVal < 0.0)
	        		{
		                errors.put("wprm",msgs.getString("MESSAGE_INLINE_POSITIVE"));
	        		}
	        	}
	        	catch(ParseException px)
	        	{
	                errors.put("wprm",msgs.getString("MESSAGE_INLINE_POSITIVE"));
	        	}
	        }
	        if(critical != null && critical.length() > 0)
	        {
	        	try
	        	{
	        		double criticalVal = numFmt.parse(critical).doubleValue();
	        		if(criticalVal < 0.0)
	        		{
		                errors.put("cprm",msgs.getString("MESSAGE_INLINE_POSITIVE"));
	        		}
	        	}
	        	catch(ParseException px)
	        	{
	                errors.put("cprm",msgs.getString("MESSAGE_INLINE_POSITIVE"));
	        	}
	        }
	    }
	    else if("ABSVAL".equals(method))
	    {
	    	NumberFormat numFmt = NumberFormat.getInstance(locale);
	    	if(warning != null && warning.length() > 0)
			{
				try
				{
					double warningVal = numFmt.parse(warning).doubleValue();
					if(warningVal < 0.0)   
					{
						errors.put("wprm",msgs.getString("MESSAGE_INLINE_POSITIVE"));
					}
				}
				catch(ParseException px)
				{
					errors.put("wprm",msgs.getString("MESSAGE_INLINE_POSITIVE"));
				}
			}
	    	if(critical != null && critical.length() > 0)
			{
				try
				{
					double criticalVal = numFmt.parse(critical).doubleValue();
					if(criticalVal < 0.0)
					{
						errors.put("cprm",msgs.getString("MESSAGE_INLINE_POSITIVE"));
					}
				}
				catch(ParseException px)
				{
					errors.put("cprm",msgs.getString("MESSAGE_INLINE_POSITIVE"));
				}
			}
	    }
	    else
	    {
	        // SIGLVL passes without limit checks; any other value, null included, is reported as
	        // an unchosen method.
	        if(!"SIGLVL".equals(method))
	        {
                errors.put("mthd",msgs.getString("MESSAGE_INLINE_CHOOSEMETHOD"));
	        }
	    }

	    try
		{
			// Occurrences are always checked. A null value throws NullPointerException instead of
			// a ParseException, and a fraction is truncated, so 0.5 becomes 0 and is rejected.
			int occs = NumberFormat.getInstance(
					locale).
					parse(occurs).
					intValue();
			if(occs <= 0)
			{
                errors.put("occs",msgs.getString("MESSAGE_INLINE_POSITIVE"));
			}
		}
		catch(ParseException px)
		{
            errors.put("occs",msgs.getString("MESSAGE_INLINE_POSITIVE"));
		}
	}
	
	/**
	 * Sends a message, potentially describing which part of the page
	 * failed validation, to the page named by the <code>"return"</code>
	 * URL parameter in <code>pageInfo</code>.
	 *
	 * @param pageInfo information about the page to forward to
	 * @param results some populated messages
	 *
	 * @return A forwarding instruction to the value of the "return" parameter.
	 */
	protected PageForward _reportMessage(
		PageInfo pageInfo,
		Map results)
	{
		Map queryParams = pageInfo.getQueryParams();
		// The return parameter is removed so that it is not sent on to the target page.
		String returnUrl = (String)queryParams.remove("return");
		if(returnUrl == null)
		{
			returnUrl = "database/awrbaselines/alertConfiguration";
		}
        String event = "doLoad";

		// in the case of returning to instance targets i.e.
		// d2j pages, the messages are expected in a different shape.
		// massage results and the event to send.
		if(returnUrl.startsWith("database/instance/"))
		{
			// The results map needs an "errorBean" entry here, as built by _prepareResults;
			// without it _mapify gets null.
			Map msgMap = _mapify((DictionaryData)results.remove("errorBean"));
			msgMap.put(
					RequestHandler._ERRORPAGE_MAINTEXT_KEY,
					msgMap.remove("message"));
			Object msgTypeObj = msgMap.remove("messageType");
			msgMap.remove("rendered");
			results.put(
					"info".equals(msgTypeObj) ? "info" : "errors",
					msgMap);
            event = "refresh";
		}


		String url =
			pageInfo.getServletRequest().getContextPath() + 
			"/console/" +
			returnUrl;

        // Any "event" parameter already in the map is replaced.
        queryParams.put(
                "event",
                event);
		return new PageForward(
				sendMessage(
						pageInfo,
						URLUtil.getURL(
								url,
								queryParams),
						results),
				true /* send redirect */);
	}

	/**
	 * Marks <code>resultData</code> as rendered and encloses it in a
	 * results map under the <code>"errorBean"</code> key.
	 *
	 * @param pageInfo
	 * @param resultData some data to render as a d2j-compliant bean
	 *
	 * @return a map containing a d2j error message bean
	 */
	protected Map _prepareResults(
		PageInfo pageInfo,
		DictionaryData resultData)
	{
		HashMap results = new HashMap();
		// The flag is stored as the string "true", not as a Boolean.
		resultData.put(
				"rendered",
				Boolean.TRUE.toString());
		results.put(
				"errorBean",
				resultData);
		return results;
	}

	/**
	 * Assembles a map containing, for every key of <code>data</code>,
	 * the value selected for that key.
	 *
	 * @param data a dictionary
	 *
	 * @return a shallow copy of <code>data</code> as a map
	 */
	private Map _mapify(DictionaryData data)
	{
		HashMap map = new HashMap();
		// A null context is passed both to the key list and to the value lookup.
		Enumeration keys = data.keys(null);
		while(keys.hasMoreElements())
		{
			Object key = keys.nextElement();
			map.put(
					key,
					data.selectValue(null,key));
		}
		return map;
	}
}
