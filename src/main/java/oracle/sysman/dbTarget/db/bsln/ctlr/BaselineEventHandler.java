/*
 * Handles baseline alert-threshold requests chosen by the "event" query parameter: quickConfig,
 * applySetting, clearSetting and scheduleStats. validate first defers to the superclass and, only
 * if that returns no forward, runs the matching per-event check that fills an error map; any error
 * redirects back with a generic message. handleEvent sends the same event name to a _do method
 * that gets the BSLNEngine, attaches a RequestConnectionProvider built from the request, calls the
 * engine, and detaches the provider in a finally block so it is released even on failure. Each
 * outcome is written as messageType and message into a DictionaryData, and the request is then
 * redirected to a page with event=doLoad or passed to _reportMessage.
 */
package oracle.sysman.dbTarget.db.bsln.ctlr;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.bsln.BaselineMsg;
import oracle.sysman.dbTarget.db.bsln.model.BSLNConstants;
import oracle.sysman.dbTarget.db.bsln.model.BSLNEngine;
import oracle.sysman.dbTarget.db.bsln.model.Baseline;
import oracle.sysman.dbTarget.db.bsln.model.MetricThresholdSetting;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class BaselineEventHandler extends RequestHandler 
{
	public static final String URL_PATH = "database/bsln";

	protected PageForward validate(PageInfo pageInfo) throws IOException, ServletException 
	{
		// Event checks run only when the superclass returns null; a non-null forward from it is
		// returned unchanged.
		PageForward pf = super.validate(pageInfo);
		if (pf == null)
		{
			Map params = pageInfo.getQueryParams();
			Locale locale = pageInfo.getServletRequest().getLocale();
			String event = (String)params.get("event");
			Map errors;
			if ("quickConfig".equals(event))
				errors = _validateQuickConfig(params, locale);
			else if ("applySetting".equals(event))
				errors = _validateApplySetting(params, locale);
			else if ("clearSetting".equals(event))
				errors = _validateClearSetting(params, locale);
			else if ("scheduleStats".equals(event))
				errors = _validateScheduleStats(params, locale);
			else
			{
				// An unknown or missing event becomes an error, so validation never passes a
				// request that handleEvent would ignore.
				errors = new HashMap();
				errors.put("event", "event not handled");
			} // else 
			if (errors.isEmpty() == false)
			{
				// The default return page is used unless receiveMessage yields a String, which
				// then becomes the return path.
				String returnURL = "database/awrbaselines/alertConfiguration";
				Object mesg = receiveMessage(pageInfo);
				if (mesg instanceof String)
					returnURL = (String)mesg;
				pf = _reportValidationFailure(pageInfo, returnURL, errors);
			} // if (errors.isEmpty() == false)
		} // if (pf == null)
		return pf;
	} // validate()

	protected PageForward handleEvent(PageInfo pageInfo) throws IOException, ServletException 
	{
		PageForward pf = null;
		Map params = pageInfo.getQueryParams();
		String event = (String)params.get("event");
		// Any event not listed leaves pf null.
		if ("quickConfig".equals(event))
			pf = _doQuickConfig(pageInfo);
		else if ("applySetting".equals(event))
			pf = _doApplySetting(pageInfo);
		else if ("clearSetting".equals(event))
			pf = _doClearSetting(pageInfo);
		else if ("scheduleStats".equals(event))
			pf = _doScheduleStats(pageInfo);
		return pf;
	} // handleEvent()

    private Map _validateQuickConfig(Map params, Locale locale)
	{
		HashMap errors = new HashMap();
		// Only the profile parameter is checked for quickConfig; the conf flag is not validated.
		String profile = (String)params.get("prof"); // profile setting
		validateSystemProfile(profile, locale, errors);
		return errors;
	} // _validateQuickConfig() 

	/**
	 * Runs in two rounds: with no conf value of y or n it only forwards to the quickConfigEffect
	 * confirmation page, and a later request carrying conf=y applies the profile while conf=n only
	 * reports the refusal.
	 */
	private PageForward _doQuickConfig(PageInfo pageInfo)
	{
		PageForward pf = null;
		Map params = pageInfo.getQueryParams();
		String confirmed = (String)params.get("conf");
		if ("y".equals(confirmed) || "n".equals(confirmed)) // receiving #1
		{
			// Prepare basic result
			// ==================================================
			DictionaryData resultData = new DictionaryData();
			Map results = _prepareResults(pageInfo, resultData);

			ResourceBundle msgs = ResourceBundle.getBundle(BaselineMsg.class.getName(), pageInfo.getServletRequest().getLocale());
			// ==================================================

			if ("y".equals(confirmed)) // conf=y response scenario
			{
				BSLNEngine eng = null;
				try
				{
					eng = retrieveBSLNEngine(pageInfo);
					eng.setConnectionProvider(new RequestConnectionProvider(pageInfo.getServletRequest()));
					String profile = (String)params.get("prof");
					// These are the settings the chosen profile defines; the code below adds to
					// this set before applying it.
					Set profileSettings = eng.getProfileThresholdSettings(profile);
	
					// remove the current settings (set those inEffect to be outOfEffect)
					Set currentSettings = eng.getCurrentThresholdSettings();
					Iterator iter;
					// Subtracts the profile's settings from the current ones using Set.remove,
					// which compares by equals. For example, with current {A,B,C} and profile
					// {A,D}, B and C remain; if only B is in effect, B is cleared and added, so a
					// single apply call sets {A,D,B}.
					iter = profileSettings.iterator();
					while (iter.hasNext())
						currentSettings.remove(iter.next());
					iter = currentSettings.iterator();
					while (iter.hasNext())
					{
						MetricThresholdSetting cmt = (MetricThresholdSetting)iter.next();
						if (cmt.isInEffect())
						{
							cmt.clear();
							profileSettings.add(cmt);
						}
					}

					// The set is applied before the time grouping, so a failure in
					// applyThresholdSettings skips setProfileTimeGrouping.
					eng.applyThresholdSettings(profileSettings);
					eng.setProfileTimeGrouping(profile);

					// report that it's done
					// --------------------------------------------------
					String msgProfile = "";
					// A profile other than OLTP, DSS or BackOffice leaves the empty string in the
					// confirmation message.
					if ("OLTP".equals(profile))
						msgProfile = msgs.getString("ATTRVAL_OLTP");
					else if ("DSS".equals(profile))
						msgProfile = msgs.getString("ATTRVAL_DSS");
					else if ("BackOffice".equals(profile))
						msgProfile = msgs.getString("ATTRVAL_BACKOFFICE");
					resultData.put("messageType", "info");
					resultData.put("message", MessageFormat.format(msgs.getString("MESSAGE_CONF_QUICKCONFIG"), msgProfile));

					// Added only on success, so this value is carried into the redirect URL
					// together with the other query parameters.
					params.put("mtfl", "inEffect");
					// --------------------------------------------------
				} // try
				catch (Exception x)
				{
					resultData.put("messageType", "error");
					// The exception text is placed into the localized error message.
					resultData.put("message", MessageFormat.format(msgs.getString("MESSAGE_ERROR_QUICKCONFIG"), x.getMessage()));
				} // catch
				finally
				{
					// eng is still null here if retrieveBSLNEngine threw, so it is checked first.
					if (eng != null)
						eng.setConnectionProvider(null);
				} // finally
			} // conf=y response scenario
			else // conf=n response scenario
			{
				// report the denial to do
				// --------------------------------------------------
				resultData.put("messageType", "info");
				resultData.put("message", msgs.getString("MESSAGE_DENY_QUICKCONFIG"));
				// --------------------------------------------------
			} // conf=n response scenario
			
			String url = new StringBuilder().append(
				pageInfo.getServletRequest().getContextPath()).append("/console/").append("database/awrbaselines/alertConfiguration").toString(); 
			// Overwrites the incoming event so the redirected page loads instead of repeating
			// quickConfig.
			params.put("event", "doLoad");
			// The results map built by _prepareResults travels with the redirect through
			// sendMessage.
			pf = new PageForward(sendMessage(pageInfo, URLUtil.getURL(url, params), results), true);
		} // receiving = #1
		else // sending = #0
		{
			String url = new StringBuilder().append(
				pageInfo.getServletRequest().getContextPath()).append("/console/").append("database/awrbaselines/quickConfigEffect").toString(); 
			params.put("event", "doLoad");
			pf = new PageForward(URLUtil.getURL(url, params), true);
		} // sending = #0
		return pf;
	} // _doQuickConfig()

    private Map _validateApplySetting(Map params, Locale locale) 
	{
		HashMap errors = new HashMap();
		String metricId  = (String)params.get("mtrc"); // metric id
		String method    = (String)params.get("mthd"); // threshold method
		String warning   = (String)params.get("wprm"); // warning threshold
		String critical  = (String)params.get("cprm"); // critical threshold
		String occurs    = (String)params.get("occs"); // occurrences
		validateMetricId(metricId, locale, errors);
		// The threshold method, both thresholds and the occurrence count are checked together,
		// because which values are needed depends on the method.
		validateThresholdMethod(method, warning, critical, occurs, locale, errors);
		return errors;
	} // _validateApplySetting() 

	private PageForward _doApplySetting(PageInfo pageInfo)
	{
		Map params = pageInfo.getQueryParams();
		String warningParam = (String)params.get("wprm"); // warning threshold
		String criticalParam = (String)params.get("cprm"); // critical threshold
		PageForward pf;
		// When both thresholds are null or empty, this becomes a clear request and returns that
		// method's forward.
		if ((warningParam == null || warningParam.length() == 0) &&
		    (criticalParam == null || criticalParam.length() == 0))
			pf = _doClearSetting(pageInfo); // both threshold wasn't set
		else // at least one threshold was set
		{
			// Prepare basic result
			// ==================================================
			DictionaryData resultData = new DictionaryData();
			Map results = _prepareResults(pageInfo, resultData);

			ResourceBundle msgs = ResourceBundle.getBundle(BaselineMsg.class.getName(), pageInfo.getServletRequest().getLocale());
			String msgType = "info";
			String msg = "";
			// ==================================================
			
			BSLNEngine eng = null;
			try
			{
				HttpServletRequest req = pageInfo.getServletRequest();
				eng = retrieveBSLNEngine(pageInfo);
				eng.setConnectionProvider(new RequestConnectionProvider(req));
	
				String method = (String)params.get("mthd"); // threshold method
				// -1.0 stays as the value of any threshold left blank under PCTMAX or ABSVAL.
				double warning = -1.0, critical = -1.0;
				// PCTMAX and ABSVAL values are parsed with the request locale's number format. For
				// example, "1.234,5" in a German locale becomes 1234.5, and a blank parameter is
				// skipped.
				if ("PCTMAX".equals(method) || "ABSVAL".equals(method))
				{
					NumberFormat numFmt = NumberFormat.getNumberInstance(req.getLocale());
					if (warningParam != null && warningParam.length() > 0)
						warning = numFmt.parse(warningParam).doubleValue();
					if (criticalParam != null && criticalParam.length() > 0)
						critical = numFmt.parse(criticalParam).doubleValue();
				} // if ("PCTMAX".equals(method) || "ABSVAL".equals(method))
				else
				{
					// Other methods need both thresholds as plain Java numbers; a null or empty
					// one makes parseDouble throw, and the catch below reports the error.
					warning = Double.parseDouble(warningParam);
					critical = Double.parseDouble(criticalParam);
				} // else 
	
				String bslnGuid = (String)params.get("bsln");// baseline guid
				// parseInt on mtrc or occs throws on non-numeric text, and that failure is
				// reported like any other.
				MetricThresholdSetting setting = new MetricThresholdSetting(
					eng.getMetric(Integer.parseInt((String)params.get("mtrc"))), // metric id
					eng.getBaseline(bslnGuid), // baseline
					(String)params.get("mthd"), // threshold method
					warning, // warning threshold
					critical, // critical threshold
					Integer.parseInt((String)params.get("occs"))); // occurrences
				eng.applyThresholdSetting(setting);

				// report that it's done
				// --------------------------------------------------
				msg = msgs.getString("MESSAGE_CONF_APPLYSETTINGS");
				// --------------------------------------------------
			} // try
			catch (Exception x)
			{
				// report the failure
				// --------------------------------------------------
				msgType = "error";
				// The exception is logged only when debug logging is on, though at error level.
				msg = MessageFormat.format(msgs.getString("MESSAGE_ERROR_APPLYSETTINGS"), x.getMessage());
				// --------------------------------------------------
				if (BSLNConstants.s_log.isDebugEnabled())
					BSLNConstants.s_log.error(x.getMessage(), x);
			} // catch
			finally
			{
				// The finally block detaches the provider and writes the result on both paths, so
				// msgType and msg are always set before the redirect.
				if (eng != null)
					eng.setConnectionProvider(null);

				// report the result
				// --------------------------------------------------
				resultData.put("messageType", msgType);
				resultData.put("message", msg);
				// --------------------------------------------------
			} // finally

			String url = new StringBuilder().append(
				pageInfo.getServletRequest().getContextPath()).append("/console/").append("database/awrbaselines/alertConfiguration").toString(); 
			params.put("event", "doLoad");
			pf = new PageForward(sendMessage(pageInfo, URLUtil.getURL(url, params), results), true);
		} // at least one threshold was set
		return pf;
	} // _doApplySetting()

    private Map _validateClearSetting(Map params, Locale locale)
	{
		HashMap errors = new HashMap();
		String metricId = (String)params.get("mtrc"); // metric id
		// Clearing requires only a valid metric id.
		validateMetricId(metricId, locale, errors);
		return errors;
	} // _validateClearSetting() 

	private PageForward _doClearSetting(PageInfo pageInfo)
	{
		Map params = pageInfo.getQueryParams();
			
		// Prepare basic result
		// ==================================================
		DictionaryData resultData = new DictionaryData();
		Map results = _prepareResults(pageInfo, resultData);

		ResourceBundle msgs = ResourceBundle.getBundle(BaselineMsg.class.getName(), pageInfo.getServletRequest().getLocale());
		String msgType = "info";
		String msg = "";
		// ==================================================
			
		BSLNEngine eng = null;
		try
		{
			eng = retrieveBSLNEngine(pageInfo);
			eng.setConnectionProvider(new RequestConnectionProvider(pageInfo.getServletRequest()));
	
			// Only the metric is meaningful here; baseline null, method null, both thresholds -1.0
			// and occurrences 0 fill the other constructor arguments.
			MetricThresholdSetting setting = new MetricThresholdSetting(
				eng.getMetric(Integer.parseInt((String)params.get("mtrc"))), // metric id
				null, // baseline
				null, // threshold method
				-1.0, // warning threshold
				-1.0, // critical threshold
				0); // occurrences
			eng.clearThresholdSetting(setting);

			// report that it's done
			// --------------------------------------------------
			msg = msgs.getString("MESSAGE_CONF_CLEARSETTINGS");
			// --------------------------------------------------
		} // try
		catch (Exception x)
		{
			// report the failure
			// --------------------------------------------------
			msgType = "error";
			msg = MessageFormat.format(msgs.getString("MESSAGE_ERROR_CLEARSETTINGS"), x.getMessage());
			// --------------------------------------------------
		} // catch
		finally
		{
			if (eng != null)
				eng.setConnectionProvider(null);

			// report the result
			// --------------------------------------------------
			resultData.put("messageType", msgType);
			resultData.put("message", msg);
			// --------------------------------------------------
		} // finally

		String url = new StringBuilder().append(
			pageInfo.getServletRequest().getContextPath()).append("/console/").append("database/awrbaselines/alertConfiguration").toString(); 
		params.put("event", "doLoad");
		return new PageForward(sendMessage(pageInfo, URLUtil.getURL(url, params), results), true);
	} // _doClearSetting()

    /**
     * No checks are made, so every scheduleStats request passes this step.
     */
    private Map _validateScheduleStats(Map params, Locale locale) 
	{
		HashMap errors = new HashMap();
		return errors;
	} // _validateScheduleStats() 

	/**
	 * Unlike the other handlers, this one removes each parameter it reads from the query map and
	 * ends through _reportMessage instead of a redirect URL.
	 */
	private PageForward _doScheduleStats(PageInfo pageInfo)
	{
		Map params = pageInfo.getQueryParams();
		
		// Prepare basic result
		// ==================================================
		DictionaryData resultData = new DictionaryData();
		Map results = _prepareResults(pageInfo, resultData);
		
		BSLNEngine eng = null;
		String msg = null;
		String msgType = "info";
		ResourceBundle msgs = ResourceBundle.getBundle(BaselineMsg.class.getName(), pageInfo.getServletRequest().getLocale());
		// ==================================================
		
		try
		{
			// Validation
			// ==================================================
			Baseline bsln = null;
			String baselineId = (String)params.remove("bsln");
			// The provider is kept in a variable because its target connection later supplies the
			// instance time zone.
			RequestConnectionProvider rcp = new RequestConnectionProvider(pageInfo.getServletRequest());
			eng = retrieveBSLNEngine(pageInfo);
			eng.setConnectionProvider(rcp);
			try
			{
				// A missing or non-numeric id throws here; the inner catch sets a message naming
				// the id and rethrows, so the outer catch keeps that text because msg is no longer
				// null.
				bsln = eng.getBaselineById(Integer.parseInt(baselineId));
			}
			catch (Exception x)
			{
				String msgFmt = msgs.getString("MESSAGE_ERROR_NOSUCHBASELINEID");
				msg = MessageFormat.format(msgFmt, baselineId);
				throw x;
			}
			// ==================================================
			
			Object confirmed = params.remove("conf");
			String jobName = (String)params.remove("jbnm");
			String jobDesc = (String)params.remove("jbdc");
			Object scheduleWhen = params.remove("scst");
			// Any conf value other than "y", including none, is treated as a refusal.
			if ("y".equals(confirmed))
			{
				try
				{
					// If 'later', assemble the computation starting date/time in milliseconds
					Timestamp computeDate = null;
					// Only "later" builds a start time from the remaining parameters in the
					// instance time zone; otherwise computeDate stays null when passed to
					// computeStatistics.
					if ("later".equals(scheduleWhen))
					{
						computeDate = new Timestamp(assembleTimeInMillis(params, 
							rcp.getTargetConnection().getInstanceTimeZone(), pageInfo.getServletRequest().getLocale(), true));
					}
					
					// Submit the job
					eng.computeStatistics(bsln, jobName, jobDesc, computeDate);
					
					String msgFmt = msgs.getString("MESSAGE_CONF_SCHEDULESTATS");
					msg = MessageFormat.format(msgFmt, bsln.getName());
				}
				catch (Exception x)
				{
					String msgFmt = msgs.getString("MESSAGE_ERROR_SCHEDULESTATS");
					// bsln is set at this point, since a lookup failure would have left through
					// the earlier rethrow.
					msg = MessageFormat.format(msgFmt, bsln.getName(), x.getMessage());
					throw x;
				}
			}
			else // when not confirmed
				msg = MessageFormat.format(msgs.getString("MESSAGE_DENY_SCHEDULESTATS"), bsln.getName());
			// ==================================================
		} // try
		catch (Exception x)
		{
			msgType = "error";
			// The raw exception text is used only when no localized message was set before the
			// throw.
			if (msg == null)
				msg = x.getMessage();
		} // catch
		finally
		{
			if (eng != null)
				eng.setConnectionProvider(null);
			
			resultData.put("messageType", msgType);
			resultData.put("message", msg);
		} // finally

		// The reply is handed to _reportMessage with the results map instead of being redirected
		// here.
		return _reportMessage(pageInfo, results);
	} // _doScheduleStats() 

	/**
	 * Builds one generic invalid-settings error for any failed check and redirects to returnURL
	 * with event=doLoad; the entries of the errors map are not put into the message.
	 */
	private PageForward _reportValidationFailure(PageInfo pageInfo, String returnURL, Map errors) 
	{
		DictionaryData resultData = new DictionaryData();
		Map results = _prepareResults(pageInfo, resultData);
		resultData.put("messageType", "error");
		String msgError = ResourceBundle.getBundle(BaselineMsg.class.getName(),
			pageInfo.getServletRequest().getLocale()).getString("MESSAGE_ERROR_INVALIDSETTINGS");
		resultData.put("message", msgError);
		String url = new StringBuilder().append(
			pageInfo.getServletRequest().getContextPath()).append("/console/").append(returnURL).toString(); 
		Map params = pageInfo.getQueryParams();
		params.put("event", "doLoad");
		return new PageForward(sendMessage(pageInfo, URLUtil.getURL(url, params), results), true);
	} // _reportValidationFailure()
} // class BaselineEventHandler
