/*
 * Builds the relative URLs and javascript: popup links that database console pages use to move
 * between home, session, SQL, wait, baseline, tuning and administration screens. Most methods are
 * stateless string builders: they join contextPath, a fixed controller path, an event and the
 * target and type, then append page-specific parameters. Shorter overloads fill in defaults and
 * delegate to longer ones, so a change in the longest overload reaches every caller of that
 * family. A few builders pick the URL at run time from the servlet request, IntegrationManager,
 * DBObjectDescriptors or a repository connection taken from EMExecutionContext.
 * isSqlTraceAvailable is the one shared gate: the service, module, action and client detail
 * builders return null when it rejects the target type. The class keeps no mutable state, so calls
 * can happen in any order and from any thread as far as this code goes.
 */
package oracle.sysman.db.adm;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.CharacterIterator;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.text.StringCharacterIterator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.UserAgentUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.db.service.DBServiceTargetUtil;
import oracle.sysman.emo.perf.hist.Interval;

public class LinkingUtil {
	/**
	 * getServiceDetailsURL and the base getServiceActivityURL put this path after contextPath when
	 * the repository maps the database service to a service target. That redirect carries only
	 * target and type=oracle_dbservice, so event, pageNum, refreshChoice and waitClass from the
	 * caller are dropped.
	 */
	public static final String SERVICE_TARGET_BASIC_URL = "/faces/db-service-dbserviceHome";

	/**
	 * Constant for the preamble of the popup window name for SQL Worksheet.
	 */
	public static final String SQL_WORKSHEET_WINDOW_NAME_PREFIX =
			"sqlWorksheetWindow_";

	/**
	 * encodeTargetName keeps this character and no other non-alphanumeric one, so SQL Worksheet
	 * window names hold only letters, digits and underscores.
	 */
	public static final char CHAR_UNDERSCORE = '_';

	/**
	 * Always builds the sitemap URL, whatever pageNum is. The target and type are encoded, and
	 * pageNum is appended as given.
	 */
	public static String getHomepageURL(int pageNum, String contextPath, String target, String type) {
		// Worked example: pageNum 3, contextPath "/em", target "db1", type "t" gives
		// "/em/console/database/instance/sitemap?event=doLoad&target=db1&type=t&pageNum=3",
		// provided encoding leaves "db1" as it is. getHomepageURL(request, int, ...) and
		// getRunADDMNowURLFromDBPerfPage both reach this builder.
		return contextPath + "/console/" + "database/instance/sitemap?event=doLoad&target=" + URLUtil.encode
				(target) + "&type=" + URLUtil.encode(type)  + "&pageNum=" + pageNum;
	}

	/**
	 * The path starts with a literal "/em" and does not use the request's context path, unlike the
	 * overloads that take contextPath.
	 */
	public static String getHomepageURL() {
		return "/em/faces/db-homepage-home";
	}


	/**
	 * Returns the homepage URL built from the given properties.
	 */
	public static String getHomepageURL(Map props){
		// props must not be null, and a non-String pageNum value throws ClassCastException at this
		// cast. Only the exact text "2" selects the sitemap: null, "1" or " 2" all go to the faces
		// homepage. Either way the whole map, pageNum included, is passed to URLUtil.getURL as
		// query parameters.
		String pageNum = (String)props.get("pageNum");
		if ("2".equals(pageNum)){
			return URLUtil.getURL("/em/console/database/instance/sitemap", props);
		} else {
			return URLUtil.getURL("/em/faces/db-homepage-home", props);
		}

	}

	/**
	 * type is written into the caller's map before the branch, so the caller sees that change and
	 * the sitemap branch also carries it. A null type leaves any existing "type" entry alone.
	 * Web-tester user agents and pageNum "2" get the sitemap. Every other request is resolved by
	 * IntegrationManager, and its result is returned with no fallback, unlike the int overload
	 * below.
	 */
	public static String getHomepageURL(HttpServletRequest request, String type, Map props) {
		String pageNum = (String)props.get("pageNum");
		if(type != null)
 			props.put("type", type);
 		if (UserAgentUtil.isUserAgentWebTester(request) || "2".equals(pageNum)) {
 			return URLUtil.getURL("/em/console/database/instance/sitemap",props);
 		}
 			return IntegrationManager.getTargetHomepageURL(request.getSession().getServletContext(), request, type, props);
 	}

	/**
	 * A web-tester agent or pageNum 2 is handed to the string builder above, which keeps pageNum
	 * in the URL. Otherwise IntegrationManager is asked with a map that holds only type and
	 * target, so pageNum is not passed to the lookup or to the fallback.
	 */
	public static String getHomepageURL(HttpServletRequest request, int pageNum, String target, String type) {
		String contextPath = request.getContextPath();

		if (UserAgentUtil.isUserAgentWebTester(request) || pageNum == 2) {
			return getHomepageURL(pageNum, contextPath, target, type);
		}

		HashMap props = new HashMap();
		props.put("type", type);
		props.put("target", target);
		String url;
		url = IntegrationManager.getTargetHomepageURL(request.getSession().getServletContext(), request, type, props);

		// If the integration lookup gives no URL, the faces homepage is built by hand. target is
		// encoded and type is appended as given.
		if (url == null) {
 			url = contextPath + "/faces/db-homepage-home?target=" + URLUtil.encode(target) + "&type=" + type;
 		}

		return url;

	}

	/**
	 * type and target come from the request's own parameters. A web-tester agent, or a request
	 * with no type, gets the bare sitemap path with no query string. When type is present, target
	 * may still be null and goes into the map as it is; the IntegrationManager result is returned
	 * unchanged.
	 */
	public static String getHomepageURL(HttpServletRequest request) {
		String contextPath = request.getContextPath();
		String type = request.getParameter("type");
		String target = request.getParameter("target");

		if (UserAgentUtil.isUserAgentWebTester(request)) {
			return contextPath + "/console/database/instance/sitemap";
		}

		if (type != null) {
			HashMap props = new HashMap();
			props.put("type", type);
			props.put("target", target);
			return IntegrationManager.getTargetHomepageURL(request.getSession().getServletContext(), request, type, props);
		}

		return contextPath + "/console/database/instance/sitemap";
	}

	/**
	 * @param contextPath
	 * @param sid
	 * @param target
	 * @param type
	 * @return
	 */
	public static String getSessionDetailsURL(String contextPath,
			String sid, String target, String type) {
		// Passing a null serial number makes the full builder leave out the serialNum parameter.
		return getSessionDetailsURL(contextPath, sid, null, target, type);
	}

	/**
	 * @param contextPath
	 * @param sid
	 * @param serialNum
	 * @param target
	 * @param type
	 * @return
	 */
	public static String getSessionDetailsURL(String contextPath,
			String sid, String serialNum, String target, String type) {
		// viewBy=userLocks and source=locks are fixed, so this link always opens session details
		// as reached from the locks view. Worked example: sid "12" and serialNum null end with
		// "&SID=12&viewBy=userLocks&source=locks". sid and type go in as given; only target is
		// encoded.
		return contextPath + "/console/database/instance/sessionDetails?"
				+ "event=doLoad&target=" + URLUtil.encode(target) + "&type=" + type
				+ "&SID=" + sid
				+ (serialNum == null ? "" : "&serialNum=" + serialNum)
				+ "&viewBy=userLocks"
				+ "&source=locks";
	}

	/**
	 * @param contextPath
	 * @param target
	 * @param type
	 * @return
	 */
	public static String getBlockingInstanceURL(String contextPath, String target, String type) {
		// Produces the same string as getBlockingSessionsURL further down for the same arguments.
		return contextPath + "/console/database/instance/blockingSessions?"
				+ "event=doLoad&target=" + URLUtil.encode(target) + "&type=" + type;
	}

	/**
	 * Provides a generic method for building session details URL.
	 *
	 * @param contextPath
	 * @param controllerPath
	 * @param event
	 * @param target
	 * @param type
	 * @param sid
	 * @param source
	 * @return
	 */
	public static String getSessionDetailsURL(String contextPath, String controllerPath, String event,
			String target, String type, String sid, String source, String pageNum) {
		// Delegates with a null serial number, so this form never carries serialNum.
		return getSessionDetailsURL(contextPath, controllerPath, event, target, type, sid, null, source, pageNum);
	}

	/**
	 * Provides a generic method for building session details URL.
	 *
	 * @param contextPath
	 * @param controllerPath
	 * @param event
	 * @param target
	 * @param type
	 * @param sid
	 * @param serialNum
	 * @param source
	 * @return
	 */
	public static String getSessionDetailsURL(String contextPath, String controllerPath, String event,
			String target, String type, String sid, String serialNum, String source, String pageNum) {
		// we always pass the refresh choice set to 15 sec
		return getSessionDetailsURL(contextPath, controllerPath, event, target, type, sid, serialNum, source, pageNum, "RT_15");
	}

	/**
	 * Fills leftEdge and rightEdge with null, so neither parameter appears in the result.
	 */
	public static String getSessionDetailsURL(String contextPath, String controllerPath, String event,
			String target, String type, String sid, String serialNum, String source, String pageNum, String refreshChoice) {
		return getSessionDetailsURL(contextPath, controllerPath, event, target, type, sid, serialNum, source, pageNum, refreshChoice, null, null);
	}

	/**
	 * Provides a generic method for building session details URL.
	 *
	 * @param contextPath
	 * @param controllerPath
	 * @param event
	 * @param target
	 * @param type
	 * @param sid
	 * @param serialNum
	 * @param source
	 * @return
	 */
	public static String getSessionDetailsURL(String contextPath, String controllerPath, String event,
			String target, String type, String sid, String serialNum, String source, String pageNum, String refreshChoice, String leftEdge, String rightEdge) {
		// Every session-details overload above ends here. Only serialNum, leftEdge and rightEdge
		// are optional and are dropped when null. Any other null argument is joined by Java string
		// concatenation as the text "null". Worked example: serialNum "7", leftEdge null,
		// refreshChoice "RT_15" gives
		// "...&SID=<sid>&serialNum=7&source=...&pageNum=...&refreshChoice=RT_15" with no edge
		// parameters.
		return contextPath + controllerPath
				+ "?event=" 		+ event
				+ "&target=" 		+ URLUtil.encode(target)
				+ "&type=" 			+ type
				+ "&SID=" 			+ sid
				+ (serialNum == null ? "" : "&serialNum=" + serialNum)
				+ "&source=" 		+ source
				+ "&pageNum="       + pageNum
				+ "&refreshChoice=" + refreshChoice
				+ (leftEdge == null ? "" : ("&leftEdge=" + leftEdge))
				+ (rightEdge == null ? "" : ("&rightEdge=" + rightEdge));
	}

	/**
	 * Provides a generic method for building QC session details URL.
	 *
	 * @param contextPath
	 * @param controllerPath
	 * @param event
	 * @param target
	 * @param type
	 * @param qcsid
	 * @param qcsNum
	 * @param source
	 * @param pageNum
	 * @param refreshChoice
	 * @param leftEdge
	 * @param rightEdge
	 * @return
	 */
	public static String getQCSessionDetailsURL(String contextPath, String controllerPath, String event,
			String target, String type, String qcsid, String qcsNum, String source, String pageNum, String refreshChoice, String leftEdge, String rightEdge) {
		// Uses the same parameter names as getSessionDetailsURL: qcsid is sent as SID and qcsNum
		// as serialNum, so the receiving controller reads them through the same fields.
		return contextPath + controllerPath
				+ "?event=" 		+ event
				+ "&target="		+ URLUtil.encode(target)
				+ "&type=" 			+ type
				+ "&SID=" 			+ qcsid
				+ (qcsNum == null ? "" : "&serialNum=" + qcsNum)
				+ "&source=" 		+ source
				+ "&pageNum="		+ pageNum
				+ "&refreshChoice=" + refreshChoice
				+ (leftEdge == null ? "" : ("&leftEdge=" + leftEdge))
				+ (rightEdge == null ? "" : ("&rightEdge=" + rightEdge));
	}

	/**
	 * Provides a generic method for building Session details drilldown to the History mode.
	 *
	 * @param contextPath
	 * @param controllerPath
	 * @param event
	 * @param target
	 * @param type
	 * @param sid
	 * @param serialNum
	 * @param source
	 * @param pageNum
	 * @param startTimestamp
	 * @param endTimestamp
	 * @param leftEdge
	 * @param rightEdge
	 * @return
	 */
	public static String getSessionDetailsHistoricalURL(String contextPath,
			String controllerPath, String event,
			String target, String type, String sid, String serialNum,
			String source, String pageNum,
			String startTimestamp, String endTimestamp,
			String leftEdge, String rightEdge) {

		// Unlike the real-time form, startTimestamp and endTimestamp are always appended, and a
		// null one becomes "null". refreshChoice is fixed to HIST_CUST and comes last, after the
		// optional edges.
		return contextPath + controllerPath
				+ "?event=" 		+ event
				+ "&target=" 		+ URLUtil.encode(target)
				+ "&type=" 			+ type
				+ "&SID=" 			+ sid
				+ (serialNum == null ? "" : "&serialNum=" + serialNum)
				+ "&source=" 		+ source
				+ "&pageNum="       + pageNum
				+ "&startTimestamp=" + startTimestamp
				+ "&endTimestamp=" + endTimestamp
				+ (leftEdge == null ? "" : ("&leftEdge=" + leftEdge))
				+ (rightEdge == null ? "" : ("&rightEdge=" + rightEdge))
				+ "&refreshChoice=HIST_CUST";
	}

	/**
	 * Provides a generic method for building QC session details drilldown to the History mode.
	 *
	 * @param contextPath
	 * @param controllerPath
	 * @param event
	 * @param target
	 * @param type
	 * @param qcsid
	 * @param qcsNum
	 * @param source
	 * @param pageNum
	 * @param startTimestamp
	 * @param endTimestamp
	 * @param leftEdge
	 * @param rightEdge
	 * @return
	 */
	public static String getQCSessionDetailsHistoricalURL(String contextPath,
			String controllerPath, String event, String target, String type,
			String qcsid, String qcsNum, String source, String pageNum,
			String startTimestamp, String endTimestamp,
			String leftEdge, String rightEdge) {

		// QC form of the historical builder. qcsid maps to SID and qcsNum to serialNum, and
		// refreshChoice is again fixed to HIST_CUST.
		return contextPath + controllerPath
				+ "?event=" + event
				+ "&target=" + URLUtil.encode(target)
				+ "&type=" + type
				+ "&SID=" + qcsid
				+ (qcsNum == null ? "" : "&serialNum=" + qcsNum)
				+ "&source=" + source
				+ "&pageNum=" + pageNum
				+ "&startTimestamp=" + startTimestamp
				+ "&endTimestamp=" + endTimestamp
				+ (leftEdge == null ? "" : ("&leftEdge=" + leftEdge))
				+ (rightEdge == null ? "" : ("&rightEdge=" + rightEdge))
				+ "&refreshChoice=HIST_CUST";
	}

	public static String getSessionStatisticsURL(String contextPath, String controllerPath, String event,
			String target, String type, String sid, String serialNum,
			String refreshChoice) {

		// serialNum has no null check here, so it is always present, as "null" if null is passed.
		// The order is event, target, type, SID, serialNum, refreshChoice.
		return contextPath + controllerPath
				+ "?event=" 		+ event
				+ "&target=" 		+ URLUtil.encode(target)
				+ "&type=" 			+ type
				+ "&SID=" 			+ sid
				+ "&serialNum="		+ serialNum
				+ "&refreshChoice="	+ refreshChoice;
	}

	/**
	 * @param contextPath
	 * @param event
	 * @param target
	 * @param type
	 * @param service
	 * @param pageNum
	 * @param refreshChoice
	 */
	public static String getServiceDetailsURL(String contextPath, String event, String target, String type,
			String service, String pageNum, String refreshChoice) {
		// The check runs before the repository lookup, so the two rejected cloud types never touch
		// the database. Callers must be ready for a null return.
		if (!isSqlTraceAvailable(target, type))
			return null;

		// The connection comes from getRepositoryConnection, which returns null after logging when
		// fetching it throws SQLException.
		String serviceName = DBServiceTargetUtil.getDBServiceTargetName(getRepositoryConnection(), target, type, service);
		// When the repository knows a service target for this service, the link goes to that
		// target's home page instead of the instance-level service page.
		if (serviceName != null) {
			return contextPath + SERVICE_TARGET_BASIC_URL
					+ "?target=" + URLUtil.encode(serviceName)
					+ "&type=oracle_dbservice";
		}

		// Fallback instance-level page. target and service are encoded, and event, type, pageNum
		// and refreshChoice are appended as given.
		return contextPath + "/console/database/instance/serviceDetails?"
				+ "event=" + event
				+ "&target=" + URLUtil.encode(target)
				+ "&type=" + type
				+ "&service=" + URLUtil.encode(service)
				+ "&pageNum=" + pageNum
				+ "&refreshChoice=" + refreshChoice;
	}

	/**
	 * @param contextPath
	 * @param event
	 * @param target
	 * @param type
	 * @param service
	 * @param pageNum
	 * @param refreshChoice
	 * @return
	 */
	public static String getServiceDetailsURL(String contextPath, String event,
			String target, String type, String service, String pageNum, String refreshChoice,
			String cmeTarget, String cmeType) {

		// Same cloud-type gate as the shorter overload, which returns null before any buffer or
		// repository work.
		if (!isSqlTraceAvailable(target, type))
			return null;

		StringBuffer sb = new StringBuffer();

		// Same repository lookup as the shorter overload. A non-null name switches the whole
		// result to the service target home.
		String serviceName = DBServiceTargetUtil.getDBServiceTargetName(getRepositoryConnection(), target, type, service);
		if (serviceName != null) {
			sb.append(contextPath).append(SERVICE_TARGET_BASIC_URL);
			sb.append("?target=").append(URLUtil.encode(serviceName));
			sb.append("&type=").append("oracle_dbservice");
		} else {
			// Only this fallback branch can carry the CME parameters. The service-target branch
			// ignores cmeTarget and cmeType.
			sb.append(contextPath).append("/console/database/instance/").append("serviceDetails");
			sb.append("?event=").append(event);
			sb.append("&target=").append(URLUtil.encode(target));
			sb.append("&type=").append(type);
			sb.append("&service=").append(URLUtil.encode(service));
			sb.append("&pageNum=").append(pageNum);
			sb.append("&refreshChoice=").append(refreshChoice);

			// Blank or whitespace-only values are left out. cmeTarget is encoded and cmeType is
			// appended raw, the same rule addCme follows.
			if (cmeTarget != null && !cmeTarget.trim().equals(""))
				sb.append("&").append("cmeTarget").append("=").append(URLUtil.encode(cmeTarget));
			if (cmeType != null && !cmeType.trim().equals(""))
				sb.append("&").append("cmeType").append("=").append(cmeType);
		}

		return sb.toString();
	}


	/**
	 * @param contextPath
	 * @param event
	 * @param target
	 * @param type
	 * @param service
	 * @param module
	 * @param pageNum
	 * @param refreshChoice
	 * @return
	 */
	public static String getSMDetailsURL(String contextPath, String event, String target, String type,
						String service, String module, String pageNum, String refreshChoice) {
		// Rejected cloud types return null. Other types build the service-module page directly,
		// with no repository lookup, unlike the service builders.
		if (!isSqlTraceAvailable(target, type))
			return null;

		// service and module are encoded alongside target; event, type, pageNum and refreshChoice
		// are not.
		return contextPath + "/console/database/instance/SMDetails?"
		+ "event=" + event
		+ "&target=" + URLUtil.encode(target)
		+ "&type=" + type
		+ "&service=" + URLUtil.encode(service)
		+ "&module=" + URLUtil.encode(module)
		+ "&pageNum=" + pageNum
		+ "&refreshChoice=" + refreshChoice;
	}


	/**
	 * @param contextPath
	 * @param event
	 * @param target
	 * @param type
	 * @param service
	 * @param module
	 * @param pageNum
	 * @param refreshChoice
	 * @return
	 */
	public static String getSMDetailsURL(String contextPath, String event,
			String target, String type, String service, String module, String pageNum, String refreshChoice,
			String cmeTarget, String cmeType) {

		// Gate first, then the same layout as the shorter SM overload, plus optional CME
		// parameters.
		if (!isSqlTraceAvailable(target, type))
			return null;
		StringBuffer sb = new StringBuffer();
		sb.append(contextPath).append("/console/database/instance/").append("SMDetails");
		sb.append("?event=").append(event);
		sb.append("&target=").append(URLUtil.encode(target));
		sb.append("&type=").append(type);
		sb.append("&service=").append(URLUtil.encode(service));
		sb.append("&module=").append(URLUtil.encode(module));
		sb.append("&pageNum=").append(pageNum);
		sb.append("&refreshChoice=").append(refreshChoice);

		// CME parameters are added only when non-blank and come after refreshChoice.
		if (cmeTarget != null && !cmeTarget.trim().equals(""))
				sb.append("&").append("cmeTarget").append("=").append(URLUtil.encode(cmeTarget));
		if (cmeType != null && !cmeType.trim().equals(""))
				sb.append("&").append("cmeType").append("=").append(cmeType);

		return sb.toString();
	}

	/**
	 * @param contextPath
	 * @param event
	 * @param target
	 * @param type
	 * @param service
	 * @param module
	 * @param action
	 * @param refreshChoice
	 * @return
	 */
	public static String getSMADetailsURL(String contextPath, String event, String target, String type,
								String service, String module, String action, String refreshChoice) {
			// Service-module-action page: the same gate, and here action is encoded together with
			// service and module.
			if (!isSqlTraceAvailable(target, type))
				return null;

			// This form has no pageNum, unlike the SM details builders.
			return contextPath + "/console/database/instance/SMADetails?"
								+ "event=" + event
								+ "&target=" + URLUtil.encode(target)
								+ "&type=" + type
								+ "&service=" + URLUtil.encode(service)
								+ "&module=" + URLUtil.encode(module)
								+ "&action=" + URLUtil.encode(action)
								+ "&refreshChoice=" + refreshChoice;
	}

	/**
	 * @param contextPath
	 * @param event
	 * @param target
	 * @param type
	 * @param service
	 * @param module
	 * @param action
	 * @param refreshChoice
	 * @return
	 */
	public static String getSMADetailsURL(String contextPath, String event,
			String target, String type, String service, String module,
			String action, String refreshChoice, String cmeTarget,
			String cmeType) {

		// The CME-aware form gates first and then appends in the same order as the shorter
		// overload.
		if (!isSqlTraceAvailable(target, type))
			return null;
		StringBuffer sb = new StringBuffer();
		sb.append(contextPath).append("/console/database/instance/").append("SMADetails");
		sb.append("?event=").append(event);
		sb.append("&target=").append(URLUtil.encode(target));
		sb.append("&type=").append(type);
		sb.append("&service=").append(URLUtil.encode(service));
		sb.append("&module=").append(URLUtil.encode(module));
		// As in the shorter overload, the action value is passed through URLUtil.encode.
		sb.append("&action=").append(URLUtil.encode(action));
		sb.append("&refreshChoice=").append(refreshChoice);

		// CME values follow refreshChoice. Blank values are skipped.
		if (cmeTarget != null && !cmeTarget.trim().equals(""))
				sb.append("&").append("cmeTarget").append("=").append(URLUtil.encode(cmeTarget));
		if (cmeType != null && !cmeType.trim().equals(""))
				sb.append("&").append("cmeType").append("=").append(cmeType);


		return sb.toString();
	}

	/**
	 * The target argument is ignored; only the exact type strings oracle_cloud_adw and
	 * oracle_cloud_atp give false. A null or any other type gives true. The service, module,
	 * action, client-detail and base service-activity builders return null on false.
	 */
	public static boolean isSqlTraceAvailable(String target, String targetType){
		if ( ("oracle_cloud_adw".equals(targetType) || "oracle_cloud_atp".equals(targetType)))
			return false;
		else
			return true;
	}

	/**
	 * @param contextPath
	 * @param event
	 * @param target
	 * @param type
	 * @param client
	 * @param refreshChoice
	 * @return
	 */
	public static String getClientDetailsURL(String contextPath, String event,
			String target, String type, String client, String refreshChoice) {
		// Client details share the cloud-type gate and return null for the two rejected types.
		if (!isSqlTraceAvailable(target, type))
			return null;
		// client is encoded like target; event, type and refreshChoice are not.
		return 	contextPath + "/console/database/instance/clientDetails?"
					  	+ "event=" + event
		          		+ "&target=" + URLUtil.encode(target)
		          		+ "&type=" + type
		          		+ "&client=" + URLUtil.encode(client)
		          		+ "&refreshChoice=" + refreshChoice;

	}

	public static  String getSQLTraceAdminServiceURL(
			String contextPath,
			String event,
			String target,
			String type,
			String refreshChoice,
			String source) {
		// The five SQL trace admin builders differ only in the controller name (Service, SM, SMA,
		// Client, Session). Each encodes only target.
		return contextPath + "/console/database/instance/SQLTraceEnableService?"
				+ "event=" + event
				+ "&target=" + URLUtil.encode(target)
				+ "&type=" + type
				+ "&refreshChoice=" + refreshChoice
				+ "&source=" + source;
	}

	public static String getSQLTraceAdminSMURL(
			String contextPath, String event,
			String target, String type,
			String refreshChoice, String source) {

		// Module-level SQL trace admin page, with the same parameter order as the service form.
		return contextPath + "/console/database/instance/SQLTraceEnableSM?"
		+ "event=" + event
		+ "&target=" + URLUtil.encode(target)
		+ "&type=" + type
		+ "&refreshChoice=" + refreshChoice
		+ "&source=" + source;
  }

	public static String getSQLTraceAdminSMAURL(String contextPath, String event, String target, String type,
		String refreshChoice, String source) {

			// Service-module-action trace admin page, with the same parameters and order.
			return contextPath + "/console/database/instance/SQLTraceEnableSMA?" + "event=" + event + "&target=" +
			URLUtil.encode(target) + "&type=" +
				type + "&refreshChoice=" + refreshChoice + "&source=" + source;
	}

	public static String getSQLTraceAdminClientURL(String contextPath, String event, String target, String type,
		String refreshChoice, String source) {

			// Client trace admin page, with the same parameters and order.
			return contextPath + "/console/database/instance/SQLTraceEnableClient?" + "event=" + event + "&target=" +
			URLUtil.encode(target) + "&type=" +
				type + "&refreshChoice=" + refreshChoice + "&source=" + source;
	}

	public static String getSQLTraceAdminSessionURL(String contextPath, String event, String target, String type,
		String refreshChoice, String source) {

			// Session trace admin page, with the same parameters and order.
			return contextPath + "/console/database/instance/SQLTraceEnableSession?" + "event=" + event + "&target=" +
			URLUtil.encode(target) + "&type=" +
				type + "&refreshChoice=" + refreshChoice + "&source=" + source;
	}

	public static String getSQLTraceEnable10g(
		String contextPath, String target,
		String type, int sid, int serial, String cancelURL) {

		// Uses the enableSQLTrace event on the topSessions controller; the pre-10g variant below
		// differs only by its event name.
		return _getSQLTraceURLs(contextPath, "enableSQLTrace",
			target, type, sid, serial, cancelURL);
	}

	public static String getSQLTraceEnablePre10g(
		String contextPath, String target,
		String type, int sid, int serial, String cancelURL) {

		// Same URL as the 10g enable link except that the event is doEnableSQLTrace.
		return _getSQLTraceURLs(contextPath, "doEnableSQLTrace",
			target, type, sid, serial, cancelURL);
	}

	public static String getSQLTraceDisable(
		String contextPath, String target,
		String type, int sid, int serial, String cancelURL) {

		// The disable link uses the disableSQLTrace event with the same session parameters.
		return _getSQLTraceURLs(contextPath, "disableSQLTrace",
			target, type, sid, serial, cancelURL);
	}

	private static String _getSQLTraceURLs(String contextPath, String event,
		String target, String type, int sid, int serial, String cancelURL) {

		// sid and serial are ints and go in as decimal text. The names are lower-case sid and
		// selectedSerial, not the SID and serialNum used by the session-details builders.
		// cancelURL is encoded so that its own query string travels as one value.
		return contextPath + "/console/database/instance/topSessions?"
					+ "event=" + event
					+ "&target=" + URLUtil.encode(target)
					+ "&type=" + type
				    + "&sid=" + sid
				    + "&selectedSerial=" + serial
				    + "&cancelURL=" + URLUtil.encode(cancelURL);
	}

    public static String getSqlHistoryURL(String contextPath, String event,
            String target, String type, String viewChoice, String pageNum) {

        // viewChoice and pageNum go in as given; only target is encoded.
        return contextPath + "/console/database/instance/sqlHistory?"
                + "event=" + event
                + "&target=" + URLUtil.encode(target)
                + "&type=" + type
                + "&viewChoice=" + viewChoice
                + "&pageNum=" + pageNum;
    }

	public static  String getAggregationAdminSMURL(
			String contextPath,
			String event, String target, String type,
			String refreshChoice,
			String source) {
		// The aggregation admin builders for SM, SMA and client share one parameter layout and
		// differ only in controller path.
		return contextPath + "/console/database/instance/SMAdmin?"
				+ "event=" + event
				+ "&target=" + URLUtil.encode(target)
				+ "&type=" + type
				+ "&refreshChoice=" + refreshChoice
				+ "&source=" + source;
	}


	public static  String getAggregationAdminSMAURL(
			String contextPath,
			String event, String target, String type,
			String refreshChoice,
			String source) {
		// Same layout as the SM form, pointed at the SMAAdmin controller.
		return contextPath + "/console/database/instance/SMAAdmin?"
				+ "event=" + event
				+ "&target=" + URLUtil.encode(target)
				+ "&type=" + type
				+ "&refreshChoice=" + refreshChoice
				+ "&source=" + source;
	}

	public static String getAggregationAdminClientURL(String contextPath,
			String event, String target, String type,
			String refreshChoice,
			String source){
		// Same layout, pointed at the clientAdmin controller.
		return contextPath + "/console/database/instance/clientAdmin?"
			+ "event=" + event
			+ "&target=" + URLUtil.encode(target)
			+ "&type=" + type
			+ "&refreshChoice=" + refreshChoice
			+ "&source=" + source;
	}

	public static String getModuleSQLTraceAdminURL(String contextPath,
			String event, String target, String type,
			String refreshChoice, String source,
			String service) {
		// service goes at the end as given, while target is encoded.
		return contextPath + "/console/database/instance/moduleSQLTraceEnable?"
			+ "event=" + event
			+ "&target=" + URLUtil.encode(target)
			+ "&type=" + type
			+ "&refreshChoice=" + refreshChoice
			+ "&source=" + source
			+ "&service=" + service;

	}

	public static String getModuleAggregationAdminURL(String contextPath,
			String event, String target, String type,
			String refreshChoice, String source,
			String service) {
		// Module aggregation admin: same layout as the module trace builder above, with the
		// moduleAdmin controller.
		return contextPath + "/console/database/instance/moduleAdmin?"
			+ "event=" + event
			+ "&target=" + URLUtil.encode(target)
			+ "&type=" + type
			+ "&refreshChoice=" + refreshChoice
			+ "&source=" + source
			+ "&service=" + service;

	}
	public static String getActionSQLTraceAdminURL(String contextPath,
			String event, String target, String type,
			String refreshChoice, String source,
			String service, String module) {
		// Action-level trace admin adds module after service. Both are appended as given.
		return contextPath + "/console/database/instance/actionSQLTraceEnable?"
			+ "event=" + event
			+ "&target=" + URLUtil.encode(target)
			+ "&type=" + type
			+ "&refreshChoice=" + refreshChoice
			+ "&source=" + source
			+ "&service=" + service
			+ "&module=" + module;

	}

	public static String getActionAggregationAdminURL(String contextPath,
			String event, String target, String type,
			String refreshChoice, String source,
			String service, String module) {
		// Action aggregation admin uses the same parameters as the action trace builder, on the
		// actionAdmin controller.
		return contextPath + "/console/database/instance/actionAdmin?"
			+ "event=" + event
			+ "&target=" + URLUtil.encode(target)
			+ "&type=" + type
			+ "&refreshChoice=" + refreshChoice
			+ "&source=" + source
			+ "&service=" + service
			+ "&module=" + module;

	}

	/**
	 * Returns the URL for drilling down into a data object of the given type.
	 * @param owner the object owner
	 * @param oname the object name
	 * @param otype the object type using key words.
	 * @param contextPath the context path
	 * @return the object URL, or null if the type has no descriptor
	 */
    public static String getObjectURL(String eventName, String owner, String oname,
			String otype, String contextPath, String cancelURL) {
		// Without target information the map gets null target and type entries; how those show up
		// in the query is up to URLUtil.getURL.
		return getObjectURL(eventName, owner, oname, otype, contextPath, cancelURL, null, null);
	}

    public static String getObjectURL(String eventName, String owner, String oname,
			String otype, String contextPath, String cancelURL,
			String targetName, String targetType) {
		// Delegates with null CME values, which the full overload then leaves out of the map.
		return getObjectURL(eventName, owner, oname,
				otype, contextPath, cancelURL,
				targetName, targetType, null, null);
	}


    public static String getObjectURL(String eventName, String owner, String oname,
			String otype,
			String contextPath, String cancelURL,
			String targetName, String targetType,
			String cmeTarget, String cmeType) {

         // partitions drill down to their parent table or index

         if ("TABLE PARTITION".equals(otype))
         {
        	 // Partition types are rewritten before the descriptor lookup, so both the controller
        	 // path and the otype parameter are those of the parent TABLE or INDEX.
        	 otype = "TABLE";
         }
         else if ("INDEX PARTITION".equals(otype))
         {
        	 otype = "INDEX";
         }

         // Parameters are collected in a map, not concatenated, so their order and encoding in the
         // final query are decided by URLUtil.getURL.
         HashMap props = new HashMap();

         props.put("sname", owner);
 		 props.put("oname", oname);
 		 props.put("otype", otype);

 		 props.put("target", targetName);
 		 props.put("type", targetType);

 		// CME entries are added only for non-blank values, so a whitespace-only value is treated
 		// as missing.
 		if (cmeTarget != null && !cmeTarget.trim().equals(""))
			props.put("cmeTarget", cmeTarget);
 		if (cmeType != null && !cmeType.trim().equals(""))
			props.put("cmeType", cmeType);

 		 // A type with no registered descriptor makes the method return null. getViewUserURL
 		 // passes this straight through for "USER".
 		 DBObjectDescriptor objectDesc =  DBObjectDescriptors.getDescriptor(otype);
 		 if (objectDesc== null)
 		{
 			return null;
 		}
 		 // The descriptor's URL is taken as a path relative to the context path.
 		 String controllerURL = contextPath + objectDesc.getUrl();

 		 // event and cancelURL go in only after the descriptor check, so nothing else depends on
 		 // them. The map holds cancelURL unencoded and leaves encoding to URLUtil.getURL.
 		 props.put("event", eventName);
 		 props.put("cancelURL", cancelURL);

 		 return URLUtil.getURL(controllerURL, props);
	}

	public static String getBlockingLocksURLforCancel(String contextPath, String target, String type) {
		// Gives the same string as getBlockingLocksURL for the same arguments.
		return contextPath + "/console/database/instance/lock?"
				+ "event=doLoad&viewBy=blockingLocks&target=" + URLUtil.encode(target) + "&type=" + type;
	}

	public static String getBlockingLocksURL(String contextPath, String target, String type) {
		// Lock page opened on the blockingLocks view; getAllLocksURL differs only in the viewBy
		// value.
		return contextPath + "/console/database/instance/lock?"
				+ "event=doLoad&viewBy=blockingLocks&target=" + URLUtil.encode(target) + "&type=" + type;
	}

	/**
	 * @param contextPath
	 * @param target
	 * @param type
	 * @param cmeName
	 * @param cmeType
	 * @return
	 */
	public static String getBlockingLocksURL(String contextPath, String target, String type, String cmeName, String cmeType) {
		// addCme is applied to the target-and-type fragment, so any CME parameters come straight
		// after type.
		return contextPath + "/console/database/instance/lock?"
		+ "event=doLoad&viewBy=blockingLocks"
		+ addCme("&target=" + URLUtil.encode(target) + "&type=" + type, cmeName, cmeType);
	}

	/**
	 * Same lock controller as the blocking-locks links, with viewBy=allLocks.
	 */
	public static String getAllLocksURL(String contextPath, String target, String type) {
		return contextPath + "/console/database/instance/lock?"
				+ "event=doLoad&viewBy=allLocks&target=" + URLUtil.encode(target) + "&type=" + type;
	}

	/**
	 * Opens the kill-session dialog through the loadKillSession event on session details. This
	 * form sends no serial number.
	 */
	public static String getKillSessionURL(String contextPath, String sid, String target, String type) {
		return contextPath + "/console/database/instance/sessionDetails?"
		+ "event=loadKillSession&target=" + URLUtil.encode(target) + "&type=" + type
		+ "&SID=" + sid;
	}
	/**
	 * Provides a generic method for building the kill session URL.
	 *
	 * @param contextPath
	 * @param controllerPath
	 * @param target
	 * @param type
	 * @param sid
	 * @param serialNum
	 * @return
	 */
	public static String getKillSessionURL(String contextPath, String controllerPath, String target, String type, String sid,
			String serialNum) {
		// Generic form: the caller supplies the controller path, and serialNum is always appended,
		// as "null" if null is passed.
		return contextPath + controllerPath
				+ "?event=loadKillSession"
				+ "&target=" + URLUtil.encode(target)
				+ "&type=" + type
				+ "&SID=" + sid
				+ "&serialNum=" + serialNum;

	}

	public static String getTopSessionsEm2goURL(String contextPath, String target, String type) {
		// The em2go variant of top sessions carries no refreshChoice, unlike getTopSessionsURL.
		return contextPath + "/console/database/em2go/instance/topSessions?"
				+ "event=doLoad&target=" + URLUtil.encode(target) + "&type=" + type;
	}
	public static String getTopSessionsURL(String contextPath, String target, String type) {
		// Fills in the doLoad event.
		return getTopSessionsURL(contextPath, "doLoad", target, type);
	}

	public static String getTopSessionsURL(String contextPath, String event, String target, String type) {
		// top sessions page always opens with "Real Time" selected
		return getTopSessionsURL(contextPath, event, target, type, "RT_15");
	}

	/**
	 * Base top-sessions builder; the shorter overloads reach it with "RT_15".
	 */
	public static String getTopSessionsURL(String contextPath, String event, String target, String type, String refreshChoice) {
		return contextPath + "/console/database/instance/topSessions?"
			+ "event=" + event
			+ "&target=" + URLUtil.encode(target)
			+ "&type=" + type
			+ "&refreshChoice=" + refreshChoice;
	}

	public static String getTopSessionsViewBy(String contextPath, String target, String type, String viewBy) {
		// Adds the encoded view-by choice as tsvb after refreshChoice=RT_15. The em2go form below
		// appends viewBy as given and has no refreshChoice.
		return getTopSessionsURL(contextPath, target, type) + "&tsvb=" + URLUtil.encode(viewBy);
	}

	public static String getTopSessionsEm2goViewBy(String contextPath, String target, String type, String viewBy) {
		// tsvb is appended raw after the em2go URL.
		return getTopSessionsEm2goURL(contextPath, target, type) + "&tsvb=" + viewBy;
	}

	public static String getBrowseSessionsURL(String contextPath, String event, String target, String type){
		// The browse-sessions link takes the event from the caller and has no refresh choice.
		return contextPath + "/console/database/instance/allSessions?"
			+ "event=" + event
			+ "&target=" + URLUtil.encode(target)
			+ "&type=" + type;
	}


	public static String getSqlDetailsReportURL(String contextPath, String target, String type, String sqlId){
		// The SQL details report link has no event parameter. target and sqlId are encoded, and
		// type is not.
		return contextPath + "/console/database/instance/sqlDetailsReport"
		+ "?target=" + URLUtil.encode(target)
		+ "&type=" + type + "&sqlId=" + URLUtil.encode(sqlId);
	}

	public static String getPopupJsUrl(String windowName, String url) {
		// Both values are placed between single quotes inside the JavaScript call as they are; the
		// window features string and the final true argument are fixed. getSQLWorksheetURLFromMenu
		// is its caller here.
		return "javascript:(WinLauncher.launchWindow('" + windowName + "','"
			+ url + "','', 'scrollbars=1,location=0,toolbar=0,menubar=0,"
			+ "resizable=1,status=1', true))";
	}

    /**
     * Method to return the URL which launches the SQL Worksheet UI.
     *
     * @param contextPath
     * @param key
     * @param targetName
     * @param targetType
     * @return
     */
	public static String getSQLWorksheetURL(String contextPath, String key,
					String targetName, String targetType) {

		// key is used as given and only the target name is stripped. Example: key "k1" and target
		// "db-1.x" give "sqlWorksheetWindow_k1db1x".
		String windowName = SQL_WORKSHEET_WINDOW_NAME_PREFIX + key + encodeTargetName(targetName);

		// Builds a Function that takes four arguments and calls openWindow with them, then runs it
		// at once with top, the worksheet URL, the window name and an empty options object.
		return "javascript:(new " +
                  "Function('a', 'b', 'c', 'd', 'openWindow(a, b, c, d)'))" +
                  "(top, '" +
                  contextPath + "/console/database/instance/sqlWorksheet?event=doLoad&" +
                  "target=" + URLUtil.encode(targetName) +
                  "&type=" + URLUtil.encode(targetType) + "','" +
                  windowName + "', {})";
	}

    /**
     * Method to return the URL which launches the SQL Worksheet UI, with default sql id and plan hash value.
     *
     * @param contextPath
     * @param key
     * @param targetName
     * @param targetType
     * @param sqlID
     * @param planHashValue
     * @param event event to be passed when launching sqlworksheet
     * @return The formated SQL Worksheet URL with default sql id
     */
	public static String getSQLWorksheetURL(String contextPath, String key,
					String targetName, String targetType, String sqlID, String planHashValue,String event) {
		// Same window-naming rule as the other worksheet launchers.
		String windowName = SQL_WORKSHEET_WINDOW_NAME_PREFIX + key + encodeTargetName(targetName);
		String planHash = "";
		// A plan hash value is kept only if it is non-empty and all digits, because matches needs
		// the whole string to match. "123" is kept, while "-1" or "12a" become "", which leaves
		// "&planHashValue=" with no value.
		if(planHashValue != null && planHashValue.length() > 0 && planHashValue.matches("[0-9]*"))
        {
           	planHash = planHashValue;
		}
		// event, target, type and sql_id are encoded; planHash needs no encoding because it can
		// only be digits or empty.
		return "javascript:(new " +
                  "Function('a', 'b', 'c', 'd', 'openWindow(a, b, c, d)'))" +
                  "(top, '" +
                  contextPath + "/console/database/instance/sqlWorksheet?event="+URLUtil.encode(event)+"&" +
                  "target=" + URLUtil.encode(targetName) +
                  "&type=" + URLUtil.encode(targetType) + "&sql_id=" + URLUtil.encode(sqlID) + "&planHashValue="+planHash+"','" +
                  windowName + "', {})";
	}

	public static String getSQLWorksheetURLFromSts(String contextPath, String key,
					String targetName, String targetType, String stsId) {
		// Window name built by the same prefix, key and sanitized-target rule.
		String windowName = SQL_WORKSHEET_WINDOW_NAME_PREFIX + key + encodeTargetName(targetName);

		// Uses the doLoadFromSTS event and passes the encoded set id as stsId.
		return "javascript:(new " +
                  "Function('a', 'b', 'c', 'd', 'openWindow(a, b, c, d)'))" +
                  "(top, '" +
                  contextPath + "/console/database/instance/sqlWorksheet?event=doLoadFromSTS&" +
                  "target=" + URLUtil.encode(targetName) +
                  "&type=" + URLUtil.encode(targetType) +
                  "&stsId=" + URLUtil.encode(stsId) + "','" +
                  windowName + "', {})";
	}

    /**
     * Method to composite the SQL Worksheet URL when user click SQL Worksheet
     * menu in site map.
     *
     * @param contextPath
     *            The string of context path.
     * @param targetName
     *            The string of current target name.
     * @param targetType
     *            The string of current target type.
     * @param targetInfoForLink
     *            The hidden fields related to target to be submitted.
     * @return The formated SQL Worksheet URL
     */
	public static String getSQLWorksheetURLFromMenu(String contextPath, String targetName,
					String targetType, String targetInfoForLink) {
        // This window name has no key, so it depends only on the sanitized target name.
        String windowName = SQL_WORKSHEET_WINDOW_NAME_PREFIX +
		                    encodeTargetName(targetName);
        // targetInfoForLink is appended right after "event=doLoad" as it is, so it must begin with
        // "&" to form valid parameters.
        String url = contextPath + "/console/database/instance/sqlWorksheet?event=doLoad" +
                     targetInfoForLink;
        // Unlike the other worksheet launchers, this one goes through getPopupJsUrl and
        // WinLauncher rather than openWindow.
        return LinkingUtil.getPopupJsUrl(windowName, url);
	}


    /**
     * Method to composite the SQL Worksheet URL when user click SQL Worksheet
     * link in some areas. Like 'SQL Tuning Set Details' page.
     * <p>
     * When occurred in 'SQL Tuning Set Details' page, the parameters in current
     * jsp page not include sqlID and planhashvalue. We see them as default
     * values that sent to sqlWorksheet servlet to display in sqlWorksheet jsp.
     * If they are not parameters in current page, they will be null and
     * sqlWorksheet servlet will get the default value.
     * <p>
     *
     * @param contextPath
     *            The string of context path.
     * @param key
     *            The string of element key in current page to identify a
     *            element.
     * @param targetName
     *            The string of current target name.
     * @param targetType
     *            The string of current target type.
     * @param targetInfoForLink
     *            The hidden fields related to target to be submitted.
     * @return The formated SQL Worksheet URL
     */
	public static String getSQLWorksheetURL(String contextPath,
			String key, String targetName, String targetType,
			String targetInfoForLink) {
		// The key is part of the window name, unlike the menu launcher above.
		String windowName = SQL_WORKSHEET_WINDOW_NAME_PREFIX + key + encodeTargetName(targetName);

		// targetInfoForLink is joined directly after "event=doLoad", so it has to supply its own
		// leading "&".
		return "javascript:(new " +
                  "Function('a', 'b', 'c', 'd', 'openWindow(a, b, c, d)'))" +
                  "(top, '" +
                  contextPath + "/console/database/instance/sqlWorksheet?event=doLoad" +
                  targetInfoForLink
                  + "','" +
                  windowName + "', {})";
	}

	/**
	 * Used for creating a valid SQL Worksheet popup target name
	 *
	 * @param orig
	 * @return
	 */
	public static String encodeTargetName(String orig)
	{
		// Builds a new string holding only the letters, digits and underscores of orig.
		StringBuffer newStr = new StringBuffer();

		// A null orig makes this constructor throw NullPointerException. For an empty string,
		// first() returns DONE at once and the result is "".
		StringCharacterIterator iter = new StringCharacterIterator(orig);
		for (char c = iter.first(); c != CharacterIterator.DONE; c = iter.next()) {
			// Character.isLetterOrDigit also accepts non-ASCII letters and digits, so those are
			// kept as well. Example: "db-1.x" becomes "db1x".
			if (Character.isLetterOrDigit(c) || c == CHAR_UNDERSCORE)
				newStr.append(c);
		}

		return newStr.toString();
	}

	public static String getSQLDetailsURL10g(String contextPath, String targetName,
			String targetType, String sqlId,
			String sqlPlanHashValue, String refreshChoice,
			String beginTimestamp, String endTimestamp,
			String leftEdge, String rightEdge, String event,
            String pageNum, boolean keepRefreshChoice, int childNumber)
	{
		// childNumber is appended after everything the 13-argument builder produces, so it is
		// always the last parameter.
		StringBuffer sb = new StringBuffer();

		// Passes the caller's keepRefreshChoice through, unlike the snapID and int childNum
		// overloads, which force false.
		sb.append(getSQLDetailsURL10g(contextPath, targetName,
				targetType, sqlId,
				sqlPlanHashValue, refreshChoice,
				beginTimestamp, endTimestamp,
				leftEdge, rightEdge, event, pageNum, keepRefreshChoice));

		// childNumber is an int and is printed in decimal.
		sb.append("&childNumber=");
		sb.append(childNumber);

		return sb.toString();
	}

	public static String getSQLDetailsURL10g(String contextPath, String targetName,
			String targetType, String sqlId,
			String sqlPlanHashValue, String refreshChoice,
			String beginTimestamp, String endTimestamp,
			String leftEdge, String rightEdge, String event,
            String pageNum, long snapID)
	{
		// This overload is picked by a long last argument. An int argument goes to the childNum
		// overload instead, so callers must pass a long to get snapID.
		StringBuffer sb = new StringBuffer();

		// keepRefreshChoice is forced to false, so an incoming RT_15 becomes RT_MAN.
		sb.append(getSQLDetailsURL10g(contextPath, targetName,
				targetType, sqlId,
				sqlPlanHashValue, refreshChoice,
				beginTimestamp, endTimestamp,
				leftEdge, rightEdge, event, pageNum, false));

		// snapID is appended last as a decimal long.
		sb.append("&snapID=");
		sb.append(snapID);

		return sb.toString();
	}

	public static String getSQLDetailsURL10g(String contextPath, String targetName,
			String targetType, String sqlId,
			String sqlPlanHashValue, String refreshChoice,
			String beginTimestamp, String endTimestamp,
			String leftEdge, String rightEdge, String event,
            String pageNum, int childNum)
	{
		// Chosen when the last argument is an int. It emits the same childNumber parameter as the
		// boolean-plus-int overload, but with keepRefreshChoice false.
		StringBuffer sb = new StringBuffer();

		sb.append(getSQLDetailsURL10g(contextPath, targetName,
				targetType, sqlId,
				sqlPlanHashValue, refreshChoice,
				beginTimestamp, endTimestamp,
				leftEdge, rightEdge, event, pageNum, false));

		// The parameter name here is childNumber; the pre-10g builder uses childNum.
		sb.append("&childNumber=");
		sb.append(childNum);

		return sb.toString();
	}

	public static String getSQLDetailsURL10g(String contextPath, String targetName,
			String targetType, String sqlId,
			String sqlPlanHashValue, String refreshChoice,
			String beginTimestamp, String endTimestamp,
			String leftEdge, String rightEdge, String event,
            String pageNum)
	{
		// The default is keepRefreshChoice false.
		return getSQLDetailsURL10g(contextPath, targetName,
				targetType, sqlId,
				sqlPlanHashValue, refreshChoice,
				beginTimestamp, endTimestamp,
				leftEdge, rightEdge, event, pageNum, false);
	}

	/**
	 * @param contextPath
	 * @param targetName
	 * @param targetType
	 * @param sqlId
	 * @param sqlPlanHashValue
	 * @param refreshChoice
	 * @param beginTimestamp
	 * @param endTimestamp
	 * @param leftEdge
	 * @param rightEdge
	 * @param event
	 * @param pageNum
	 * @param keepRefreshChoice
	 * @return
	 */
	public static String getSQLDetailsURL10g(
			String contextPath,
			String targetName,
			String targetType,
			String sqlId,
			String sqlPlanHashValue,
			String refreshChoice,
			String beginTimestamp,
			String endTimestamp,
			String leftEdge,
			String rightEdge,
            String event,
            String pageNum,
            boolean keepRefreshChoice) {

		// Every 10g SQL detail overload reaches this builder. Optional parts are appended in a
		// fixed order after the plan hash value.
		StringBuffer url = new StringBuffer(contextPath);
		url.append("/console/database/instance/sqlDetail");

		// Only a null event is replaced by doLoad; an empty string stays empty.
		if ( null == event) event = "doLoad";
		url.append("?event=").append(event);
		url.append("&target=").append(URLUtil.encode(targetName));
		url.append("&type=").append(targetType);

		// sqlId is appended as given and is always present.
		url.append("&").append("sql_id").append("=").append(sqlId);
		// null and "-1" both give planHashValue=-1, so the parameter is always in the URL.
		if (sqlPlanHashValue != null && ! sqlPlanHashValue.equals("-1") )
		{
			url.append("&").append("planHashValue").append("=").append(sqlPlanHashValue);
		}
		else
		{
			url.append("&").append("planHashValue").append("=").append("-1");
		}
		// Null or empty refreshChoice becomes RT_MAN, and RT_15 also becomes RT_MAN unless
		// keepRefreshChoice is set. Example: "RT_15" with keep false gives RT_MAN, with keep true
		// gives RT_15, and "HIST_CUST" is kept either way.
		if (refreshChoice == null
				|| refreshChoice.length() == 0
				|| (!keepRefreshChoice && "RT_15".equals(refreshChoice)))
		{
			refreshChoice = "RT_MAN";
		}
		url.append("&refreshChoice=").append(refreshChoice);
		// Each timestamp, edge and pageNum is added only when it is non-null and non-empty, and
		// none of them is encoded.
		if (beginTimestamp != null && beginTimestamp.length() > 0)
		{
			url.append("&beginTimestamp=").append(beginTimestamp);
		}
		if (endTimestamp != null && endTimestamp.length() > 0)
		{
			url.append("&endTimestamp=").append(endTimestamp);
		}
		if (leftEdge != null && leftEdge.length() > 0)
		{
			url.append("&leftEdge=").append(leftEdge);
		}
		if (rightEdge != null && rightEdge.length() > 0)
		{
			url.append("&rightEdge=").append(rightEdge);
		}
		if (pageNum != null && pageNum.length() > 0)
		{
			url.append("&pageNum=").append(pageNum);
		}

		return url.toString();
	}

	public static String getRTSQLDetailsURLPre10g(
			String contextPath,
			String targetName,
			String targetType,
			String parsingSchema,
			String sqlHash, String sqlAddr,
			String childNumber,
			String sqlPlanHashValue,
			String refreshChoice,
			String event,
            String pageNum) {

		// Uses keepRefreshChoice false, so the refresh choice always becomes RT_MAN.
		return getRTSQLDetailsURLPre10g(contextPath, targetName,
				targetType, parsingSchema, sqlHash, sqlAddr,
				childNumber, sqlPlanHashValue,
				refreshChoice, event, pageNum, false);
	}

	/**
	 * @param contextPath
	 * @param targetName
	 * @param targetType
	 * @param parsingSchema
	 * @param sqlHash
	 * @param sqlAddr
	 * @param childNumber
	 * @param sqlPlanHashValue
	 * @param refreshChoice
     * @param event
     * @param pageNum
     * @param keepRefreshChoice
	 * @return
	 */
	public static String getRTSQLDetailsURLPre10g(
			String contextPath,
			String targetName,
			String targetType,
			String parsingSchema,
			String sqlHash, String sqlAddr,
			String childNumber,
			String sqlPlanHashValue,
            String refreshChoice,
            String event,
            String pageNum,
            boolean keepRefreshChoice) {

		// Builds the pre-10g SQL detail URL on the same controller as the 10g form, keyed by hash
		// and address instead of sql_id.
		StringBuffer url = new StringBuffer(contextPath);
		url.append("/console/database/instance/sqlDetail");
		// As in the 10g form, only a null event becomes doLoad.
		if ( null == event) event = "doLoad";
		url.append("?event=").append(event);
		url.append("&target=").append(URLUtil.encode(targetName));
		url.append("&type=").append(targetType);

		// sqlHash is required and appended as given.
		url.append("&").append("sqlHash").append("=").append(sqlHash);
		// sqlAddr is added only when it is non-empty.
		if (sqlAddr != null && sqlAddr.length() > 0)
		{
			url.append("&").append("sqlAddr").append("=").append(sqlAddr);
		}
		// A null or "-1" child number is left out. The parameter is named childNum here.
		if (childNumber != null && ! childNumber.equals("-1"))
		{
			url.append("&").append("childNum").append("=").append(childNumber);
		}
		// The plan hash value falls back to -1 in the same way as the 10g builder.
		if (sqlPlanHashValue != null && ! sqlPlanHashValue.equals("-1") )
		{
			url.append("&").append("planHashValue").append("=").append(sqlPlanHashValue);
		}
		else
		{
			url.append("&").append("planHashValue").append("=").append("-1");
		}
		// The parsing schema is sent under the name dbUser, and only when it is non-empty.
		if (parsingSchema != null && parsingSchema.length() > 0)
		{
			url.append("&").append("dbUser").append("=").append(parsingSchema);
		}

		// This rule differs from the 10g one. With keepRefreshChoice false every value becomes
		// RT_MAN. With it true, only null, empty or HIST_CUST become RT_MAN. Example: keep true
		// with "RT_15" gives RT_15, keep true with "HIST_CUST" gives RT_MAN, and keep false with
		// "RT_15" gives RT_MAN.
		if (!keepRefreshChoice || refreshChoice == null	|| refreshChoice.length() == 0	|| "HIST_CUST".equals(refreshChoice)) {
			refreshChoice = "RT_MAN";
		}
		url.append("&refreshChoice=").append(refreshChoice);

		// pageNum is added only when it is non-empty.
		if (pageNum != null && pageNum.length() > 0)
		{
			url.append("&pageNum=").append(pageNum);
		}

		return url.toString();
	}

	/**
	 * @param contextPath
	 * @param targetName
	 * @param targetType
	 * @param sqlHash
	 * @param sqlPlanHashValue
	 * @param beginTimestamp
	 * @param endTimestamp
	 * @param leftEdge
	 * @param rightEdge
	 * @param event
	 * @param pageNum
	 * @return
	 */
	public static String getHistSQLDetailsURLPre10g(
			String contextPath,
			String targetName,
			String targetType,
			String sqlHash,
			String sqlPlanHashValue,
			String beginTimestamp,
			String endTimestamp,
			String leftEdge,
			String rightEdge,
			String event,
            String pageNum) {

		// Historical pre-10g form: it sends no sqlAddr, childNum or dbUser, only the hash, plan
		// hash and time-window parameters.
		StringBuffer url = new StringBuffer(contextPath);
		url.append("/console/database/instance/sqlDetail");
		// Only a null event is replaced by doLoad.
		if ( null == event) event = "doLoad";

		url.append("?event=").append(event);
		url.append("&target=").append(URLUtil.encode(targetName));
		url.append("&type=").append(targetType);

		url.append("&").append("sqlHash").append("=").append(sqlHash);
		// Same planHashValue rule: null or "-1" gives -1.
		if (sqlPlanHashValue != null && ! sqlPlanHashValue.equals("-1") )
		{
			url.append("&").append("planHashValue").append("=").append(sqlPlanHashValue);
		}
		else
		{
			url.append("&").append("planHashValue").append("=").append("-1");
		}


		// refreshChoice is fixed to HIST_CUST no matter what the caller wants.
		url.append("&refreshChoice=").append("HIST_CUST");

		// Timestamps, edges and pageNum are added only when non-empty, in the same order as the
		// 10g builder.
		if (beginTimestamp != null && beginTimestamp.length() > 0)
		{
			url.append("&beginTimestamp=").append(beginTimestamp);
		}
		if (endTimestamp != null && endTimestamp.length() > 0)
		{
			url.append("&endTimestamp=").append(endTimestamp);
		}
		if (leftEdge != null && leftEdge.length() > 0)
		{
			url.append("&leftEdge=").append(leftEdge);
		}
		if (rightEdge != null && rightEdge.length() > 0)
		{
			url.append("&rightEdge=").append(rightEdge);
		}

		if (pageNum != null && pageNum.length() > 0)
		{
			url.append("&pageNum=").append(pageNum);
		}

		return url.toString();
	}

	public static String getViewUserURL(String contextPath, String targetName,
			String targetType, String userName, String cancelUrl)
	{
		// Views a user through the object descriptor for "USER" with an empty owner. It returns
		// null if no such descriptor is registered.
		return getObjectURL("view", "", userName, "USER",
					contextPath, cancelUrl, targetName, targetType);

	}

	public static String getViewUserURL(String contextPath, String targetName,
			String targetType, String userName, String cancelUrl, String cmeTarget, String cmeType)
	{
		// Same as above, plus CME values, which getObjectURL adds only when non-blank.
		return getObjectURL("view", "", userName, "USER",
					contextPath, cancelUrl, targetName, targetType, cmeTarget, cmeType);

	}

	public static String getTopSqlURL(String contextPath, String targetName,
			String targetType, String event) {
		// Top SQL base link: the event comes from the caller and no refresh choice is set.
		return contextPath + "/console/database/instance/topSqls?"
				+ "event=" + event
				+ "&target=" + URLUtil.encode(targetName)
				+ "&type=" + targetType;
	}

	public static String getTopSqlURL(String contextPath, String targetName,
			String targetType, String cmeName, String cmeType, String event) {

		// CME parameters follow type through addCme.
		return contextPath + "/console/database/instance/topSqls?"
		+ "event=" + event
		+ addCme("&target=" + URLUtil.encode(targetName) + "&type=" + targetType, cmeName, cmeType);
	}

	public static String getTopSqlHistoricalURL(String contextPath, String targetName,
			String targetType, String event) {
		// Historical mode is chosen with refreshChoice=1; getBaselineNormalizedMetricsLink treats
		// "1" as historical just like HIST_CUST.
		return getTopSqlURL(contextPath, targetName,
				targetType, event) + "&refreshChoice=1";
	}

	public static String getTopSqlHistoricalURL(String contextPath, String targetName,
			String targetType, String cmeName, String cmeType, String event) {
		// CME-aware historical form: refreshChoice=1 comes after the CME parameters.
		return getTopSqlURL(contextPath, targetName,
				targetType, cmeName, cmeType, event) + "&refreshChoice=1";
	}

	public static String getTopSqlHistoricalURL(String contextPath, String targetName,
			String targetType) {
		// Fills in the doLoad event.
		return getTopSqlHistoricalURL(contextPath, targetName,
				targetType, "doLoad");
	}


	public static String getTopSqlHistoricalURL(String contextPath, String targetName,
			String targetType, String cmeName, String cmeType) {
		// Fills in doLoad for the CME-aware historical link.
		return getTopSqlHistoricalURL(contextPath, targetName,
				targetType, cmeName, cmeType, "doLoad");
	}

	public static String getTopSqlHistoricalURL(String contextPath,
			String targetName, String targetType, Interval interval) {
		// Always uses the doLoad event, then adds refreshChoice=1.
		String url = getTopSqlURL(contextPath, targetName, targetType, "doLoad");
		StringBuffer urlBuf = new StringBuffer(url);
		urlBuf.append("&refreshChoice=1");
		// A null interval is skipped, leaving a plain historical link. Otherwise its link
		// parameters come after refreshChoice.
		if (interval != null) {
			urlBuf.append(interval.getParametersForLink());
		}
		return urlBuf.toString();
	}

	public static String getTopSqlReportURL(String contextPath, String targetName,
			String targetType) {
		// Top SQL report with no report type; the overload below adds reportType.
		return contextPath + "/console/database/instance/topSqlReport?"
				+ "event=doLoad"
				+ "&target=" + URLUtil.encode(targetName)
				+ "&type=" + targetType;
	}

	public static String getTopSqlReportURL(String contextPath, String targetName,
			String targetType, String reportType) {
		// reportType is appended as given.
		return contextPath + "/console/database/instance/topSqlReport?"
				+ "event=doLoad"
				+ "&target=" + URLUtil.encode(targetName)
				+ "&type=" + targetType
				+ "&reportType=" + reportType;
	}

	/**
	 * Provides a generic method for building Instance Activity  URL.
	 *
	 * @param contextPath
	 * @param controllerPath
	 * @param event
	 * @param target
	 * @param type
	 * @param pageNum
	 * @param rateType
	 * @param refreshChoice
	 * @return
	 */
	public static String getInstanceActivityURL(String contextPath, String controllerPath, String event,
			String target, String type, String pageNum, String rateType,
			String refreshChoice, String formatChoice) {
		// Every argument other than target is appended as given, in the order event, target, type,
		// pageNum, rateType, refreshChoice, formatChoice.
		return contextPath + controllerPath
				+ "?event=" 		+ event
				+ "&target=" 		+ URLUtil.encode(target)
				+ "&type=" 			+ type
				+ "&pageNum="       + pageNum
				+ "&rateType="      + rateType
				+ "&refreshChoice=" + refreshChoice
				+ "&formatChoice="  + formatChoice;

	}

	public static String getInstanceActivityDefaultURL(String contextPath, String target, String type) {
		// pageNum is fixed to 1 and no refresh choice is set.
		return contextPath + "/console/database/instance/instanceActivity?"
				+ "event=doLoad&target=" + URLUtil.encode(target)
				+ "&type=" + type + "&pageNum=1";
	}

	/**
	 * @param contextPath
	 * @param target
	 * @param type
	 * @param cmeName
	 * @param cmeType
	 * @return
	 */
	public static String getInstanceActivityDefaultURL(String contextPath, String target, String type, String cmeName, String cmeType) {
		// CME parameters sit between type and the fixed pageNum=1.
		return contextPath + "/console/database/instance/instanceActivity?"
		+ "event=doLoad"
		+ addCme("&target=" + URLUtil.encode(target) + "&type=" + type, cmeName, cmeType)
		+ "&pageNum=1";
	}

	public static String getInstanceActivityHistoricalURL(String contextPath, String target, String type) {
		// Adds HIST_CUST after pageNum=1 to open the historical view.
		return getInstanceActivityDefaultURL(contextPath, target, type) + "&refreshChoice=HIST_CUST";
	}

	public static String getWaitingSessionsURL(String contextPath, String target, String type, String waitClass) {
		// waitClass is encoded here, while the em2go variant below appends it raw.
		return contextPath + "/console/database/instance/waitDrilldown?"
				+ "event=doLoad&target=" + URLUtil.encode(target)
				+ "&type=" + type
				+ "&waitClass=" + URLUtil.encode(waitClass);
	}

	public static String getWaitingSessionsEm2goURL(String contextPath, String target, String type, String waitClass) {
		// Same drilldown on the em2go path, with waitClass appended as given.
		return contextPath + "/console/database/em2go/instance/waitDrilldown?"
				+ "event=doLoad&target=" + URLUtil.encode(target)
				+ "&type=" + type
				+ "&waitClass=" + waitClass;
	}

	public static String getSMActivityURL(String contextPath,
			String target, String type, String service, String module) {
		// service and module are appended as given, unlike getSMDetailsURL, which encodes them.
		// pageNum is fixed to 2.
		return contextPath + "/console/database/instance/SMDetails?"
				+ "event=doLoad&target=" + URLUtil.encode(target)
				+ "&type=" + type
				+ "&service=" + service
				+ "&module=" + module
				+ "&pageNum=2";
	}

	public static String getSMActivityURL(String contextPath, String target, String type,
										String service, String module, String tab) {
		// tabName goes after pageNum=2.
		return getSMActivityURL(contextPath, target, type, service, module)
		  + "&tabName=" + tab;
	}


	public static String getSMActivityURL(String contextPath,
			String target, String type, String service, String module,
			long startTime, long endTime) {
		// pass the middle of the time range as the clicked time
		long centerTime = (startTime + endTime)/2;

		// The integer division truncates. Example: start 1000 and end 2001 give timeClick=1500.
		return getSMActivityURL(contextPath, target, type, service, module)
		  + "&timeClick=" + centerTime;
	}

	public static String getSMActivityURL(String contextPath,
			String target, String type, String service, String module,
			String tabname, long startTime, long endTime) {

		// The tab comes after timeClick.
		return getSMActivityURL(contextPath, target, type, service, module,
				startTime, endTime) + "&tabName=" + tabname;
	}

	public static String getSMActivityURL(String contextPath, String target, String type, String service, String module,
			String tabname, String refreshChoice) {
		// tabName comes before refreshChoice; there is no timeClick in this form.
		return getSMActivityURL(contextPath, target, type, service, module)
		  + "&tabName=" + tabname + "&refreshChoice=" + refreshChoice;
	}

	public static String getSMActivityURL(String contextPath, String target, String type, String service, String module,
			String tabName, String refreshChoice, String leftEdge, String rightEdge) {

		// A null edge adds nothing, while an empty string still adds "&leftEdge=" or
		// "&rightEdge=".
		String leftEdgeStr = (leftEdge == null ? "" : ("&leftEdge=" + leftEdge));
		String rightEdgeStr = (rightEdge == null ? "" : ("&rightEdge=" + rightEdge));

		// Edges are appended after tabName and refreshChoice.
		return getSMActivityURL(contextPath, target, type, service, module,
				tabName,refreshChoice) + leftEdgeStr + rightEdgeStr;
	}

	/**
	 * @param contextPath
	 * @param target
	 * @param type
	 * @param service
	 * @param module
	 * @param tabName
	 * @param refreshChoice
	 * @param leftEdge
	 * @param rightEdge
	 * @param cmeTarget
	 * @param cmeType
	 * @return
	 */
	public static String getSMActivityURL(String contextPath, String target, String type, String service, String module,
			String tabName, String refreshChoice, String leftEdge, String rightEdge, String cmeTarget, String cmeType) {

		// Wraps the edge-aware overload and appends optional CME parameters last.
		StringBuffer sb = new StringBuffer();

		String url = getSMActivityURL(contextPath, target, type, service, module,
				tabName,refreshChoice, leftEdge, rightEdge);
		sb.append(url);
		// Blank CME values are skipped; cmeTarget is encoded and cmeType is not.
		if (cmeTarget != null && !cmeTarget.trim().equals(""))
			sb.append("&").append("cmeTarget").append("=").append(URLUtil.encode(cmeTarget));
		if (cmeType != null && !cmeType.trim().equals(""))
			sb.append("&").append("cmeType").append("=").append(cmeType);

		return sb.toString();
	}

	public static String getServiceActivityURL(String contextPath,
			String target, String type, String waitClass, String service) {
		// Rejected cloud types return null before the repository lookup.
		if (!isSqlTraceAvailable(target, type))
			return null;

		// The overloads below append tabName, timeClick or refreshChoice to whichever URL comes
		// back, including the service-target one.
		String serviceName = DBServiceTargetUtil.getDBServiceTargetName(getRepositoryConnection(), target, type, service);
		if (serviceName != null) {
			return contextPath + SERVICE_TARGET_BASIC_URL
					+ "?target=" + URLUtil.encode(serviceName)
					+ "&type=oracle_dbservice";
		}

		// waitClass is encoded, service is appended as given, and pageNum is fixed to 2.
		return contextPath + "/console/database/instance/serviceDetails?"
				+ "event=doLoad&target=" + URLUtil.encode(target)
				+ "&type=" + type
				+ "&waitClass=" + URLUtil.encode(waitClass)
				+ "&service=" + service
				+ "&pageNum=2";
	}

	public static String getServiceActivityURL(String contextPath,
			String target, String type, String waitClass, String service, String tab) {

		// Adds tabName to the base service activity URL.
		return getServiceActivityURL(contextPath, target, type, waitClass, service)
		  + "&tabName=" + tab;

	}


	public static String getServiceActivityURL(String contextPath,
			String target, String type, String waitClass, String service,
			long startTime, long endTime) {
		// pass the middle of the time range as the clicked time
		long centerTime = (startTime + endTime)/2;

		// timeClick is the truncated midpoint of the two times, as in the SM form.
		return getServiceActivityURL(contextPath, target, type, waitClass, service)
		  + "&timeClick=" + centerTime;

	}

	public static String getServiceActivityURL(String contextPath,
			String target, String type, String waitClass, String service, String tabName,
			String refreshChoice, String leftEdge, String rightEdge) {
		// Edges are turned into fragments up front; null means no fragment.
		String leftEdgeStr = (leftEdge == null ? "" : ("&leftEdge=" + leftEdge));
		String rightEdgeStr = (rightEdge == null ? "" : ("&rightEdge=" + rightEdge));

		// Routes through the tabname-and-refreshChoice overload, then appends the edge fragments.
		return getServiceActivityURL(contextPath, target, type, waitClass,
				service, tabName, refreshChoice) + leftEdgeStr + rightEdgeStr;
	}

	public static String getServiceActivityURL(String contextPath,
			String target, String type, String waitClass, String service, String tabname,
			String refreshChoice) {

		// tabName and then refreshChoice are appended to the base URL.
		return getServiceActivityURL(contextPath, target, type, waitClass, service)
		  + "&tabName=" + tabname + "&refreshChoice=" + refreshChoice;

	}

	public static String getServiceActivityURL(String contextPath,
			String target, String type, String waitClass, String service,
			String tabname, long startTime, long endTime) {

		// The tab comes after timeClick.
		return getServiceActivityURL(contextPath, target, type, waitClass, service,
				startTime, endTime) + "&tabName=" + tabname;
	}

	public static String getServiceActivityURL(String contextPath,
			String target, String type, String waitClass, String service,
			String tabname, String refreshChoice,
			long startTime, long endTime) {

		// Appends timeClick first, then tabName and refreshChoice.
		return getServiceActivityURL(contextPath, target, type, waitClass, service,
				startTime, endTime) + "&tabName=" + tabname + "&refreshChoice=" + refreshChoice;
	}


	/**
	 * @param contextPath
	 * @param target
	 * @param type
	 * @param waitClass
	 * @param service
	 * @param tabname
	 * @param refreshChoice
	 * @param leftEdge
	 * @param rightEdge
	 * @param cmeTarget
	 * @param cmeType
	 * @return
	 */
	public static String getServiceActivityURL(String contextPath,
			String target, String type, String waitClass, String service,
			String tabname, String refreshChoice, String leftEdge, String rightEdge, String cmeTarget, String cmeType) {

		// Wraps the edge-aware overload and adds non-blank CME values at the end.
		StringBuffer sb = new StringBuffer();

		String url = getServiceActivityURL(contextPath, target, type, waitClass, service,
				tabname, refreshChoice, leftEdge, rightEdge);
		sb.append(url);
		if (cmeTarget != null && !cmeTarget.trim().equals(""))
			sb.append("&").append("cmeTarget").append("=").append(URLUtil.encode(cmeTarget));
		if (cmeType != null && !cmeType.trim().equals(""))
			sb.append("&").append("cmeType").append("=").append(cmeType);

		return sb.toString();
	}


	public static String getWaitDetailsURL(String contextPath,
			String target, String type, String waitClass) {

		// Real-time wait details: waitClass is encoded and no refresh choice is set.
		return contextPath + "/console/database/instance/waitDetails?"
				+ "event=doLoad&target=" + URLUtil.encode(target)
				+ "&type=" + type
				+ "&waitClass=" + URLUtil.encode(waitClass);
	}

	public static String getWaitDetailsURL(String contextPath,
			String target, String type, String waitClass,
			long startTime, long endTime) {
		// pass the middle of the time range as the clicked time
		long centerTime = (startTime + endTime)/2;

		// timeClick is the truncated midpoint of startTime and endTime.
		return getWaitDetailsURL(contextPath, target, type, waitClass)
				+ "&timeClick=" + centerTime;
	}

	public static String getWaitDetailsURL(String contextPath,
			String target, String type, String waitClass, String tabname,
			long startTime, long endTime) {

		// tabName is added after timeClick.
		return getWaitDetailsURL(contextPath, target, type, waitClass,
				startTime, endTime) + "&tabName=" + tabname;
	}

	public static String getWaitDetailsHistoricURL(String contextPath,
			String target, String type, String waitClass, Interval interval) {

		// interval must not be null, because getParametersForLink is called on it directly.
		return getWaitDetailsHistoricURL(contextPath,
				target, type, waitClass) + interval.getParametersForLink();
	}

	public static String getWaitDetailsHistoricURL(String contextPath,
			String target, String type, String waitClass, Interval interval,
			long startTime, long endTime) {

		// pass the middle of the time range as the clicked time
		long centerTime = (startTime + endTime)/2;

		// timeClick is added after the interval's link parameters.
		return getWaitDetailsHistoricURL(contextPath,
				target, type, waitClass, interval) + "&timeClick=" + centerTime;
	}

	public static String getWaitDetailsHistoricURL(String contextPath,
			String target, String type, String waitClass, Interval interval,
			String tabname, long startTime, long endTime) {

		// tabName comes last, after timeClick.
		return getWaitDetailsHistoricURL(contextPath, target, type, waitClass, interval,
				startTime, endTime) + "&tabName=" + tabname;
	}

	public static String getWaitDetailsTabURL(String contextPath,
			String target, String type, String waitClass, String tabName) {

		// Uses the changeTab event instead of doLoad.
		String url = contextPath + "/console/database/instance/waitDetails?"
				+ "event=changeTab&target=" + URLUtil.encode(target)
				+ "&type=" + type
				+ "&waitClass=" + URLUtil.encode(waitClass);

		// tabName is added only when it is non-null and non-empty.
		if (tabName != null && !tabName.equals(""))
			url = url + "&tabName=" + tabName;

		return url;
	}

	public static String getWaitDetailsTabURL(String contextPath,
			String targetName, String targetType, String waitClass,
			String tabName, Interval interval) {

		// The historical tab form always sends tabName, fixes refreshChoice to HIST_CUST and needs
		// a non-null interval.
		return contextPath + "/console/database/instance/waitDetails"
				+ "?event=changeTab"
				+ "&tabName=" + tabName
				+ "&target=" + URLUtil.encode(targetName)
				+ "&type=" + targetType
				+ "&waitClass=" + URLUtil.encode(waitClass)
				+ "&refreshChoice=HIST_CUST"
				+ interval.getParametersForLink();
	}

	public static String getWaitDetailsHistoricURL(String contextPath, String target, String type, String waitClass) {
		// Historical base link with refreshChoice=HIST_CUST and no interval parameters; the
		// Interval overloads build on it.
		return contextPath + "/console/database/instance/waitDetails?"
				+ "event=doLoad&target=" + URLUtil.encode(target)
				+ "&type=" + type
				+ "&waitClass=" + URLUtil.encode(waitClass)
				+ "&refreshChoice=HIST_CUST";
	}


	public static String getWaitingSessionsURLForWaitEvent(String contextPath, String target, String type, String waitEvent) {
		// Same waitDrilldown controller as getWaitingSessionsURL, keyed by an encoded waitEvent
		// instead of waitClass.
		return contextPath + "/console/database/instance/waitDrilldown?"
				+ "event=doLoad&target=" + URLUtil.encode(target)
				+ "&type=" + type
				+ "&waitEvent=" + URLUtil.encode(waitEvent);
	}

	public static String getWaitHistogramURL(String contextPath, String target, String type, String waitEvent) {
		// The waitEvent is encoded for the histogram page.
		return contextPath + "/console/database/instance/waitHistogram?"
				+ "event=doLoad&target=" + URLUtil.encode(target)
				+ "&type=" + type
				+ "&waitEvent=" + URLUtil.encode(waitEvent);
	}

	public static String getBlockingSessionsURL(String contextPath, String target, String type) {
		// Same string as getBlockingInstanceURL for the same arguments.
		return contextPath + "/console/database/instance/blockingSessions?"
				+ "event=doLoad&target=" + URLUtil.encode(target)
				+ "&type=" + type;
	}

	public static String getHangAnalysisURL(String contextPath, String target, String type) {
		// Hang analysis link with the doLoad event.
		return contextPath + "/console/database/instance/hangAnalysis?"
				+ "event=doLoad&target=" + URLUtil.encode(target)
				+ "&type=" + type;
	}

	public static String getLatchAnalysisURL(String contextPath, String target, String type)
	{
		// target and type are placed in the path, each after a "$" separator, and the
		// "?event=doLoad" query follows them.
		return contextPath + "/console/database/latchAnalysis$target="
			+ URLUtil.encode(target) + "$type=" + type + "?event=doLoad";
	}

	public static String getWorkloadRepositoryURL(String contextPath, String target, String type)
	{
		// Workload repository page with the doLoad event.
		return contextPath + "/console/database/instance/workloadRepos"
				+ "?event=doLoad&target=" + URLUtil.encode(target)
				+ "&type=" + type;
	}

	public static String getSwrfSnapshotsURL(String contextPath, String target, String type)
	{
		// Snapshot list link; the overload below also sends an action.
		return contextPath + "/console/database/instance/swrfSnapshots"
				+ "?event=doLoad&target=" + URLUtil.encode(target)
				+ "&type=" + type;
	}

	public static String getSwrfSnapshotsURL(String contextPath, String target, String type, String action)
	{
		// action is appended as given.
		return contextPath + "/console/database/instance/swrfSnapshots"
				+ "?event=doLoad&target=" + URLUtil.encode(target)
				+ "&type=" + type + "&action=" + action;
	}

	public static String getSwrfSnapshotDetailsURL(String contextPath, String target, String type, String endSnapID)
	{
		// Only the end snapshot id is sent, as endID.
		return contextPath + "/console/database/instance/swrfSnapshotDetails"
			+ "?event=doLoad&target=" + URLUtil.encode(target)
			+ "&type=" + type + "&endID=" + endSnapID;
	}

	public static String getSwrfSnapshotDetailsURL(String contextPath, String target, String type, String startSnapID, String endSnapID)
	{
		// Sends startID and then endID, both as given.
		return contextPath + "/console/database/instance/swrfSnapshotDetails"
			+ "?event=doLoad&target=" + URLUtil.encode(target)
			+ "&type=" + type + "&startID=" + startSnapID + "&endID="
			+ endSnapID;
	}

	public static String getSwrfBaselinesURL(String contextPath, String target, String type)
	{
		// Baselines list with the doLoad event.
		return contextPath + "/console/database/instance/swrfBaselines"
			+ "?event=doLoad&target=" + URLUtil.encode(target) + "&type="
			+ type;
	}

	public static String getAwrBaselineURL(String contextPath, String event, String target, String type, String oid)
	{
		// The event comes from the caller, and oid is added only when it is non-null.
		String url = contextPath + "/console/database/instance/awrBaseline"
			+ "?event=" + event + "&target=" + URLUtil.encode(target)
			+ "&type=" + type;

		if ( oid != null )
		{ url = url + "&oid=" + oid; }

		return url;
	}

	public static String getAwrBaselineURL(String contextPath, String event, String target, String type, String oid, String cancelURL)
	{
		// cancelURL is encoded and appended after the optional oid.
		return getAwrBaselineURL(contextPath, event, target, type, oid)
			+ "&cancelURL=" + URLUtil.encode(cancelURL);
	}

	public static String getAwrBaselinesURL(String contextPath, String event, String target, String type)
	{
		// Baselines list without an oid; the overload below always sends one.
		return contextPath + "/console/database/instance/awrBaselines"
			+ "?event=" + event + "&target=" + URLUtil.encode(target)
			+ "&type=" + type;
	}

	public static String getAwrBaselinesURL(String contextPath, String event, String target, String type, String oid)
	{
		// oid is always appended here, as "null" if null is passed.
		return contextPath + "/console/database/instance/awrBaselines"
			+ "?event=" + event + "&target=" + URLUtil.encode(target)
			+ "&type=" + type + "&oid=" + oid;
	}

	public static String getAwrBslnTmpltsURL(String contextPath, String event,
			String target, String type)
	{
		// Template list with no oid; the next overload adds one.
		return contextPath + "/console/database/instance/awrBslnTmplts"
			+ "?event=" + event + "&target=" + URLUtil.encode(target)
			+ "&type=" + type;
	}

	public static String getAwrBslnTmpltsURL(String contextPath, String event,
			String target, String type, String oid)
	{
		// Template list with oid appended as given.
		return contextPath + "/console/database/instance/awrBslnTmplts"
			+ "?event=" + event + "&target=" + URLUtil.encode(target)
			+ "&type=" + type + "&oid=" + oid;
	}

	public static String getAwrBslnMetricThreshURL(String contextPath, String target, String type)
	{
		// type comes before target, and there is no event parameter.
		return contextPath + "/console/database/awrbaselines/alertConfiguration?type="+type+"&target="+URLUtil.encode(target);
	}


	public static String getScheduleCompURL(String contextPath, String target,
			String type, String oid, String returnURL)
	{
		// oid is sent as bsln and returnURL as return, both appended as given.
		return contextPath + "/console/database/awrbaselines/scheduleCompute?"
			+ "event=doLoad&target=" + URLUtil.encode(target)
			+ "&type=" + type + "&bsln=" + oid + "&return=" + returnURL;
	}

	public static String getAwrBslnTmpltURL(String contextPath, String event,
			String target, String type, String oid)
	{
		// A single template link with oid appended as given.
		return contextPath + "/console/database/instance/awrBslnTmplt"
			+ "?event=" + event + "&target=" + URLUtil.encode(target)
			+ "&type=" + type + "&oid=" + oid;
	}

	public static String getAwrBslnTmpltURL(String contextPath, String event,
			String target, String type, String oid, String cancelURL)
	{
		// The encoded cancelURL comes after oid.
		return getAwrBslnTmpltURL(contextPath, event, target, type, oid)
			+ "&cancelURL=" + URLUtil.encode(cancelURL);
	}


	public static String getAwrBaselineReportURL(String contextPath, String event, String target, String type, String oid)
	{
		// Baseline report with oid appended as given.
		return contextPath + "/console/database/instance/awrBaselineReport"
			+ "?event=" + event + "&target=" + URLUtil.encode(target)
			+ "&type=" + type + "&oid=" + oid;
	}

	public static String getAwrBaselineReportURL(String contextPath, String event, String target,
				String type, String oid, String cancelURL)
	{
		// Appends the encoded cancelURL to the report link.
		return getAwrBaselineReportURL(contextPath, event, target,
			type, oid) + "&cancelURL=" + URLUtil.encode(cancelURL);
	}

	public static String getGlobalAwrReportURL(String contextPath, String event,
		String target, String type)
	{
		// Global report link; the event comes from the caller.
		return contextPath + "/console/database/instance/globalAwrReport"
			+ "?event=" + event + "&target=" + URLUtil.encode(target)
			+ "&type=" + type;
	}

	public static String getGlobalAwrDiffReportURL(String contextPath,
		String event, String target, String type)
	{
		// Global diff report link with the same parameters.
		return contextPath + "/console/database/instance/globalAwrDiffReport"
			+ "?event=" + event + "&target=" + URLUtil.encode(target)
			+ "&type=" + type;
	}

	public static String getSqlTuningSetsURL(String contextPath, String target, String type)
	{
		// Tuning set list with the doLoad event.
		return contextPath + "/console/database/instance/sqlSet"
			+ "?event=doLoad&target=" + URLUtil.encode(target)
			+ "&type=" + type;
	}

	public static String getStsDetailsURL(String contextPath, String target, String type, String stsOwner, String stsName) {
		// The owner and name are appended as given.
		return contextPath + "/console/database/instance/stsDetails"
			+ "?event=doLoad&target=" + URLUtil.encode(target)
			+ "&type=" + type + "&stsOwner=" + stsOwner + "&stsName=" + stsName;
	}

	public static String getSqlTuningURL(String contextPath, String target,
			String type, String stsOwner, String stsName) {

		// Delegates with a null backURL, so no backURL parameter appears.
		return getSqlTuningURL(contextPath, target, type, stsOwner, stsName, null);

	}

	public static String getSqlTuningURL(String contextPath, String target,
			String type, String stsOwner, String stsName, String backURL) {

		// Uses the tunests event and sends the set name under the parameter name sts; owner and
		// name are encoded.
		String url = contextPath + "/console/database/instance/sqltune"
				+ "?event=tunests&target=" + URLUtil.encode(target)
				+ "&type=" + type + "&" + "stsOwner" + "="
				+ URLUtil.encode(stsOwner) + "&" + "sts" + "="
				+ URLUtil.encode(stsName);

		// backURL is added only when non-null, and it is encoded.
		if (backURL != null) {
			url += "&" + "backURL" + "=" + URLUtil.encode(backURL);
		}

		return url;

	}

	public static String getSqlTuningOptionsURL(String contextPath, String target, String type, String cmeTarget, String cmeType,
			String defaultSTSName, String backURL) {

		// Builds the base tuning options URL first; CME values go at the very end.
		String url = getSqlTuningOptionsURL(contextPath, target, type, defaultSTSName, backURL);
		// Both CME values must be non-null, and then both are appended as given. Unlike addCme
		// there is no trim or blank check, so an empty string is still appended.
		if (cmeTarget != null && cmeType != null) {
			url += "&cmeTarget=" + cmeTarget + "&cmeType=" + cmeType;
		}
		return url;
	}

	public static String getSqlTuningOptionsURL(String contextPath, String target,
			String type, String defaultSTSName, String backURL) {

		// Uses the tunesqls event; defaultSTSName is encoded.
		String url = contextPath + "/console/database/instance/sqltune"
			+ "?event=tunesqls&target=" + URLUtil.encode(target)
			+ "&type=" + type
			+"&" + "defaultSTSName" + "=" + URLUtil.encode(defaultSTSName);

		// backURL is optional and encoded when present.
		if (backURL != null) {
			url += "&" + "backURL" + "=" + URLUtil.encode(backURL);
		}

		return url;

	}

	public static String getOneStepSqlTuningURL( String contextPath, String target,
			String type, String sqlId, String planHashValue, String beginSnapId,
			String endSnapId, String backUrl)
	{
		// A Hashtable rejects null keys and values with NullPointerException, so sqlId, target and
		// type must be non-null here. The optional values are guarded by the checks below.
		Hashtable props = new java.util.Hashtable();
		props.put("sql_id", sqlId);
		// An empty plan hash value is left out rather than sent as -1, unlike
		// getSqlTuningOneStmtURL.
		if (planHashValue != null && !planHashValue.equals(""))
		{
			props.put("planHashValue", planHashValue);
		}
		if (endSnapId != null && ! endSnapId.equals("") )
		{
			props.put("endSnapId", endSnapId);
		}
		if (beginSnapId != null && ! beginSnapId.equals("") )
		{
			props.put("beginSnapId", beginSnapId);
		}
		// The oneStepTune event is fixed.
		props.put("event", "oneStepTune");
		props.put("target", target);
		props.put("type", type);

		// The back link is sent under the name processBackURL, not backURL.
		if (backUrl != null && !backUrl.equals(""))
		{
			props.put("processBackURL", backUrl);
		}

		// Parameter order and encoding are left to URLUtil.getURL.
		return URLUtil.getURL(contextPath + "/console/database/instance/sqltune", props);
	}

	public static String getCreateStsURL(String contextPath, String target, String type, String backURL) {

		// Create-set link on the sqlSet controller with the createSTS event.
		String url = contextPath + "/console/database/instance/sqlSet"
			+ "?event=createSTS&target=" + URLUtil.encode(target)
			+ "&type=" + type;

		// backURL is optional and encoded.
		if (backURL != null) {
			url += "&" + "backURL" + "=" + URLUtil.encode(backURL);
		}

		return url;

	}

	public static String getCreateStsURL(String contextPath, String target, String type, String cmeTarget,
			String cmeType, String backURL) {
		// CME values are appended raw and only when both are non-null.
		String url = getCreateStsURL(contextPath, target, type, backURL);
		if (cmeTarget != null && cmeType != null) {
			url += "&" + "cmeTarget" + "=" + cmeTarget + "&" + "cmeType" + "=" + cmeType;
		}
		return url;
	}



	public static String getStsCreateWziardURL(String contextPath, String target, String type, String backURL) {

		// Wizard entry with the createSts event; the spelling of the method name is kept as
		// callers use it.
		String url = contextPath + "/console/database/instance/stsCreate"
			+ "?event=createSts&target=" + URLUtil.encode(target)
			+ "&type=" + type;

		if (backURL != null) {
			url += "&" + "backURL" + "=" + URLUtil.encode(backURL);
		}

		return url;
	}


	/**
	 * @param contextPath
	 * @param target
	 * @param type
	 * @param backURL
	 * @param emptyStsAllowed
	 * @return
	 */
	public static String getStsCreateWziardURL(String contextPath, String target, String type, String backURL, boolean emptyStsAllowed)
	{
		// Always adds emptyStsAllowed after the base wizard URL.
		String url = getStsCreateWziardURL(contextPath, target, type, backURL);

		// The boolean becomes the text "yes" or "no".
		url += "&emptyStsAllowed=" + (emptyStsAllowed ? "yes" : "no");

		return url;
	}

	public static String getStsLoadWziardURL(String contextPath, String target, String type,
				String stsName, String stsOwner, String stsDesc, String numSqls, String backURL) {

		// Every set field is encoded, including numSqls.
		String url = contextPath + "/console/database/instance/stsLoad"
			+ "?event=loadSts&target=" + URLUtil.encode(target)
			+ "&type=" + type
			+ "&stsName=" + URLUtil.encode(stsName)
			+ "&stsOwner=" + URLUtil.encode(stsOwner)
			+ "&stsDescription=" + URLUtil.encode(stsDesc)
			+ "&numSqls=" + URLUtil.encode(numSqls);

		// backURL is optional and encoded.
		if (backURL != null) {
			url += "&" + "backURL" + "=" + URLUtil.encode(backURL);
		}

		return url;
	}

	public static String getStsLoadWziardURL(String contextPath, String target,
			String type, String stsName, String stsOwner, String stsDesc,
			String numSqls, String backURL, boolean bAutomaticCapture) {
		String url = getStsLoadWziardURL(contextPath, target, type,
				stsName, stsOwner, stsDesc, numSqls, backURL);
		// automaticCapture=true is added only when the flag is set; otherwise the parameter is
		// absent.
		if (bAutomaticCapture)
			url += "&automaticCapture=true";
		return url;

	}


	public static String getStsDetailsURL(String contextPath, String target, String type, String stsId) {

		// This overload identifies the set by stsId instead of owner and name.
		return contextPath + "/console/database/instance/stsDetails"
			+ "?event=doLoad&target=" + target
			+ "&type=" + type
			+ "&stsId=" + stsId;

	}

	public static String getStsExportURL(String contextPath, String target, String type,
			String name, String owner, String backURL)
	{
		// Export link: name and owner are encoded, and backURL is added only when non-null.
		return contextPath + "/console/database/instance/stsExport"
			+ "?event=exportSts&target=" + target
			+ "&type=" + type + "&stsName=" + URLUtil.encode(name)
			+ "&stsOwner=" + URLUtil.encode(owner)
			+ (backURL != null ? "&backURL=" + URLUtil.encode(backURL):"");
	}

	public static String getStsImportURL(String contextPath, String target,
			String type, String backURL)
	{
		// Import link with an optional encoded backURL.
		return contextPath + "/console/database/instance/stsImport"
			+ "?event=importSts&target=" + target
			+ "&type=" + type + (backURL != null ? "&backURL=" + URLUtil.encode(backURL):"");
	}

	public static String getStsCopyURL(String contextPath, String target,
			String type, String name, String owner, String backURL)
	{
		// Copy link with the same name, owner and backURL handling as export.
		return contextPath + "/console/database/instance/stsCopy"
			+ "?event=copySts&target=" + target
			+ "&type=" + type + "&stsName=" + URLUtil.encode(name)
			+ "&stsOwner=" + URLUtil.encode(owner)
			+ (backURL != null ? "&backURL=" + URLUtil.encode(backURL):"");
	}

	public static String getSpCopyURL(String contextPath, String target,
			String type, String backURL)
	{
		// spCopy link with the copySp event and an optional backURL.
		return contextPath + "/console/database/instance/spCopy"
			+ "?event=copySp&target=" + target
			+ "&type=" + type
			+ (backURL != null ? "&backURL=" + URLUtil.encode(backURL):"");
	}

	public static String getSpbCopyURL(String contextPath, String target,
			String type, String backURL)
	{
		// spbCopy link with the copySpb event and an optional backURL.
		return contextPath + "/console/database/instance/spbCopy"
			+ "?event=copySpb&target=" + target
			+ "&type=" + type
			+ (backURL != null ? "&backURL=" + URLUtil.encode(backURL):"");
	}

	public static String getAddmDetailsURL(String contextPath, String target, String type, String taskID, String pageNum) {
		// Uses the view event, with taskID as task_id and pageNum as dbPageNum.
		return contextPath + "/console/database/instance/hdm"
			+ "?event=view&task_id=" + taskID + "&target=" + URLUtil.encode(target)
			+ "&type=" + type + "&dbPageNum=" + pageNum;
	}

	public static String getPerfStatURL(String contextPath, String target, String type)
	{
		// Resource monitor link with no event parameter.
		return contextPath + "/console/database/instance/rsrcmon"
		+ "?target=" + URLUtil.encode(target) + "&type=" + type;
	}



	public static String getIOCalibrationURL(String contextPath, String target, String type)
	{
		// Calibration link with no event parameter.
		return contextPath + "/console/database/instance/rsrccalibration"
		+ "?target=" + URLUtil.encode(target)+"&type=" + type;
	}


	public static String getAddmDetailsURL(String contextPath, String target, String type, String taskID, String pageNum,
			String refreshChoice, String startTimestamp, String endTimestamp) {
		// Adds refreshChoice and both timestamps after dbPageNum, each appended as given.
		return contextPath + "/console/database/instance/hdm"
			+ "?event=view&task_id=" + taskID + "&target=" + URLUtil.encode(target)
			+ "&type=" + type + "&dbPageNum=" + pageNum
			+ "&refreshChoice=" + refreshChoice
			+ "&startTimestamp=" + startTimestamp
			+ "&endTimestamp=" + endTimestamp;
	}
	public static String getSqlTuningOneStmtURL(String contextPath, String target,
			String type, String sqlId, String planHashValue, String backURL)
	{
		// Single-statement tuning link with the tunesql event. sql_id is appended as given.
		StringBuffer url = new StringBuffer(contextPath);
		url.append("/console/database/instance/sqltune")
			.append("?event=tunesql")
			.append("&target=" + URLUtil.encode(target))
			.append("&type=" + type)
			.append("&")
			.append("sql_id")
			.append("=")
			.append(sqlId);
		// Null or empty plan hash gives -1, while a caller's "-1" passes through unchanged.
		if (planHashValue != null && planHashValue.length() > 0)
		{
			url.append("&")
				.append("planHashValue")
				.append("=")
				.append(planHashValue);
		}
		else
		{
			url.append("&")
				.append("planHashValue")
				.append("=")
				.append("-1");
		}
		// backURL is always appended and encoded, with no null check.
		url.append("&")
			.append("backURL")
			.append("=")
			.append(URLUtil.encode(backURL));

		return url.toString();
	}
	public static String getSqlTuningOneStmtURLHist(String contextPath, String target,
			String type, String sqlId, String planHashValue, String backURL,
			String beginSnapId, String endSnapId)
	{
		// Starts from the real-time single-statement tuning URL and adds the snapshot range.
		StringBuffer url = new StringBuffer(getSqlTuningOneStmtURL(contextPath,
			target, type, sqlId, planHashValue, backURL));

		// Snapshot ids are added only when both are non-empty; one alone is dropped.
		if (beginSnapId != null && beginSnapId.length() > 0
			&& endSnapId != null && endSnapId.length() > 0)
		{
			url.append("&beginSnapId=").append(beginSnapId);
			url.append("&endSnapId=").append(endSnapId);
		}

		return url.toString();
	}



	public static String getSqlDiagOneStmtURL(String contextPath, String target,
			String type, String sqlId, String planHashValue, String backURL, String event)
	{
		// Same layout as the tuning link, but on the sqldiag controller with an event from the
		// caller.
		StringBuffer url = new StringBuffer(contextPath);
		url.append("/console/database/instance/sqldiag")
			.append("?event=" + event)
			.append("&target=" + URLUtil.encode(target))
			.append("&type=" + type)
			.append("&")
			.append("sql_id")
			.append("=")
			.append(sqlId);
		// The same plan-hash fallback: null or empty becomes -1.
		if (planHashValue != null && planHashValue.length() > 0)
		{
			url.append("&")
				.append("planHashValue")
				.append("=")
				.append(planHashValue);
		}
		else
		{
			url.append("&")
				.append("planHashValue")
				.append("=")
				.append("-1");
		}
		// backURL is always appended and encoded.
		url.append("&")
			.append("backURL")
			.append("=")
			.append(URLUtil.encode(backURL));

		return url.toString();
	}

  public static String getSqlDiagCrashURL(String contextPath, String target, String type, String problemId,
                                          String incidentId, String backURL) {
    // Crash diagnosis link with the fixed crash event. problemId and incidentId are appended as
    // given, and backURL is encoded.
    StringBuffer url = new StringBuffer(contextPath);
    url.append("/console/database/instance/sqldiag").append("?event=crash").append("&target=" +
                                                                                       URLUtil.encode(target)).
      append("&type=" + type).append("&").append("problemId").append("=").append(problemId).append("&").append(
      "incidentId").append("=").append(incidentId);
    url.append("&").append("backURL").append("=").append(URLUtil.encode(backURL));

    return url.toString();
  }

	public static String getSqlDiagOneStmtURLHist(String contextPath, String target,
			String type, String sqlId, String planHashValue, String backURL,
			String beginSnapId, String endSnapId, String event)
	{
		// Diagnosis form with a snapshot range, passing the caller's event through.
		StringBuffer url = new StringBuffer(getSqlDiagOneStmtURL(contextPath,
			target, type, sqlId, planHashValue, backURL, event));

		// Both snapshot ids must be non-empty for either one to be added.
		if (beginSnapId != null && beginSnapId.length() > 0
			&& endSnapId != null && endSnapId.length() > 0)
		{
			url.append("&beginSnapId=").append(beginSnapId);
			url.append("&endSnapId=").append(endSnapId);
		}

		return url.toString();
	}


	public static String getSwrfBaselineDetailsURL(String contextPath,
			String target, String type, String startSnapID, String endSnapID,
			String baselineID, String baselineName)
	{
		// Reuses the snapshot details page and adds baselineID and baselineName as given.
		return contextPath + "/console/database/instance/swrfSnapshotDetails"
			+ "?event=doLoad&target=" + URLUtil.encode(target)
			+ "&type=" + type + "&startID=" + startSnapID + "&endID="
			+ endSnapID + "&baselineID=" + baselineID + "&baselineName="
			+ baselineName;
	}

	public static String getAdvTasksURL(String contextPath,
			String targetName, String targetType, String event,
			String dbPageNum)
	{
		// pageNum is sent as dbPageNum.
		return contextPath + "/console/database/instance/advisorTasks"
			+ "?event=" + event
			+ "&target=" + URLUtil.encode(targetName)
			+ "&type=" + targetType
			+ "&dbPageNum=" + dbPageNum;
	}

	public static String getSpiaURL(String contextPath, String targetName, String targetType)
	{
		// Fills in the doLoad event.
		return getSpiaURL(contextPath, targetName, targetType, "doLoad");
	}

	public static String getSpiaURL(String contextPath, String targetName, String targetType, String event)
	{
		// A null or empty event falls back to doLoad, unlike the SQL detail builders, which only
		// replace null.
		if ( event == null || event.length() == 0 )
		{
			event = "doLoad";
		}

		return contextPath + "/console/database/instance/SPIASummary"
			+ "?event=" + event
			+ "&target=" + URLUtil.encode(targetName)
			+ "&type=" + targetType;
	}

	public static String getCompareSqlReplayURL(String contextPath,
			String targetName, String targetType, String taskName,
			String taskOwner, String event)
	{
		// Hashtable values must be non-null, so every argument here must be non-null.
		// creation=false and pName=compareSqlReplay are fixed.
		Hashtable props = new java.util.Hashtable();
		props.put("event", event);
		props.put("SPIATaskName", taskName);
		props.put("SPIATaskOwner", taskOwner);
		props.put("creation", "false");
		props.put("target", targetName);
		props.put("type", targetType);
		props.put("pName", "compareSqlReplay");

		return URLUtil.getURL(contextPath + "/console/database/instance/SPIAChecklist", props);
	}


	public static String getEditSqlReplayURL(String contextPath,
			String targetName, String targetType, String taskName,
			String taskOwner, String event)
	{
		// Edit link: all five values go into a Hashtable and so must be non-null.
		Hashtable props = new java.util.Hashtable();
		props.put("event", event);
		props.put("SPIATaskName", taskName);
		props.put("SPIATaskOwner", taskOwner);
		props.put("target", targetName);
		props.put("type", targetType);

		return URLUtil.getURL(
			contextPath + "/console/database/instance/SPIAEdit", props);
	}

	public static String getSqlReplayUpgradeURL(String contextPath,
			String targetName, String targetType, boolean higher)
	{
		// The higher flag becomes "true" or "false".
		Hashtable props = new java.util.Hashtable();
		props.put("event", "doLoad");
		props.put("target", targetName);
		props.put("type", targetType);
		props.put("higher", higher ? "true" : "false");
		return URLUtil.getURL(
			contextPath + "/console/database/instance/SPIAUpgrade", props);
	}

	public static String getSqlReplaySageURL(String contextPath,
			String targetName, String targetType)
	{
		// Uses the doLoad event on the SPIAExadata controller.
		Hashtable props = new java.util.Hashtable();
		props.put("event", "doLoad");
		props.put("target", targetName);
		props.put("type", targetType);
		return URLUtil.getURL(
			contextPath + "/console/database/instance/SPIAExadata", props);
	}

	public static String getOptimizerHintsURL(String contextPath,
			String targetName, String targetType)
	{
		// Same map layout on the SPIAIgnoreOptimizerHints controller.
		Hashtable props = new java.util.Hashtable();
		props.put("event", "doLoad");
		props.put("target", targetName);
		props.put("type", targetType);
		return URLUtil.getURL(
			contextPath + "/console/database/instance/SPIAIgnoreOptimizerHints", props);
	}

	public static String getSqlReplayParameterChangetURL(
			String contextPath, String targetName, String targetType)
	{
		// Same map layout on the SPIAParameterChange controller.
		Hashtable props = new java.util.Hashtable();
		props.put("event", "doLoad");
		props.put("target", targetName);
		props.put("type", targetType);
		return URLUtil.getURL(
			contextPath + "/console/database/instance/SPIAParameterChange", props);
	}

	public static String getSqlReplayOptimizerStatsURL(
			String contextPath, String targetName, String targetType)
	{
		// Same map layout on the SPIAOptimizerStats controller.
		Hashtable props = new java.util.Hashtable();
		props.put("event", "doLoad");
		props.put("target", targetName);
		props.put("type", targetType);
		return URLUtil.getURL(
			contextPath + "/console/database/instance/SPIAOptimizerStats", props);
	}

	public static String getCancelUrl(HttpServletRequest request, String currentPage) {

		// currentPage is joined to the context path as given, so it must start with "/".
		String baseURL = request.getContextPath()+currentPage;
		// A comma-separated list of four parameter names is handed to ParamUtil.appendParams
		// together with the request.
		String keys = "target,type,cmeTarget,cmeType";

		return ParamUtil.appendParams(baseURL, keys, request);
	}

	public static String getOptimizerStatsDestinationUrl(HttpServletRequest request, String event, String cancelURL) {
		// cancelURL must be non-null, because a Hashtable rejects null values.
		Hashtable props = new java.util.Hashtable();
		props.put("cancelURL",cancelURL);
		props.put("event",event);
		// Only the launch event adds actionType=gather.
		if("launch".equals(event)){
			props.put("actionType","gather");
		}

		return URLUtil.getURL(request.getContextPath()+"/console/database/stats/stats", props);
	}

	public static String getSqlReplayGuidedURL(String contextPath,
			String targetName, String targetType)
	{
		// Same SPIAChecklist controller as the compare link, without task or creation parameters.
		Hashtable props = new java.util.Hashtable();
		props.put("event", "doLoad");
		props.put("target", targetName);
		props.put("type", targetType);
		return URLUtil.getURL(
			contextPath + "/console/database/instance/SPIAChecklist", props);
	}

	public static String getTopConsumersOverviewURL(
			String contextPath, String event, String target, String type, String refreshChoice) {
		// Event and refresh choice come from the caller; only target is encoded.
		return contextPath + "/console/database/instance/topConsumersOverview?"
		+ "event=" + event
		+ "&target=" + URLUtil.encode(target)
		+ "&type=" + type
		+ "&refreshChoice=" + refreshChoice;
	}

	public static String addCme(String subUrl, String cmeTarget, String cmeType) {
		// Whitespace-only values count as missing because of trim. Example: "&target=db&type=t"
		// with cmeTarget "c" and cmeType " " gives "&target=db&type=t&cmeTarget=c".
		if (cmeTarget != null && !cmeTarget.trim().equals(""))
			subUrl = subUrl.concat("&").concat("cmeTarget").concat("=").concat(URLUtil.encode(cmeTarget));
		// cmeType is appended raw, while cmeTarget above is encoded.
		if (cmeType != null && !cmeType.trim().equals(""))
			subUrl = subUrl.concat("&").concat("cmeType").concat("=").concat(cmeType);

		// With both values blank, the fragment is returned unchanged.
		return subUrl;
	}

	/**
	 * Returns the connection for repository.
	 * @return The repository connection used in this session.
	 */
	public static Connection getRepositoryConnection()
	{
		Connection repConn = null;
		try
		{
			// Only SQLException is caught: it is logged and the method returns null. Any other
			// exception reaches the caller.
			repConn = EMExecutionContext.getExecutionContext().getConnection();
		}
		catch (SQLException ex)
		{
			 Log4jLogger.getInstance(LinkingUtil.class).error(ex.getMessage(), ex);
		}
		return repConn;
	}

	public static String getTopServicesURL(String contextPath, String event, String target, String type,
			String refreshChoice) {
		// Top services with the caller's event and refresh choice.
		return contextPath + "/console/database/instance/topServices?"
			+ "event=" + event
			+ "&target=" + URLUtil.encode(target)
			+ "&type=" + type
			+ "&refreshChoice=" + refreshChoice;
	}

	public static String getTopSMURL(String contextPath, String event, String target, String type,
			String refreshChoice) {
		// Top service-module link with the same parameters.
		return contextPath + "/console/database/instance/topSM?"
			+ "event=" + event
			+ "&target=" + URLUtil.encode(target)
			+ "&type=" + type
			+ "&refreshChoice=" + refreshChoice;
	}

	public static String getTopSMAURL(String contextPath, String event, String target, String type,
			String refreshChoice) {
		// Top service-module-action link with the same parameters.
		return contextPath + "/console/database/instance/topSMA?"
			+ "event=" + event
			+ "&target=" + URLUtil.encode(target)
			+ "&type=" + type
			+ "&refreshChoice=" + refreshChoice;
	}

	public static String getTopClientsURL(String contextPath, String event, String target, String type,
			String refreshChoice) {
		// Top clients link with the same parameters.
		return contextPath + "/console/database/instance/topClients?"
			+ "event=" + event
			+ "&target=" + URLUtil.encode(target)
			+ "&type=" + type
			+ "&refreshChoice=" + refreshChoice;
	}

	public static String getViewHdmRunURL(String contextPath,
			String target, String type, String beginID, String endID) {
		// Uses the hdm view event with the snapshot range as startSnapID and endSnapID, appended
		// as given.
		return contextPath
				+ "/console/database/instance/hdm?event=view&target="
				+ URLUtil.encode(target) + "&type="
				+ type + "&startSnapID=" + beginID
				+ "&endSnapID=" + endID;
	}

	public static String getInitParametersFindParamURL(String contextPath,
			String target, String type, String paramName)
	{
		// Uses the findParameter event; paramName is appended as initParamName as given.
		return contextPath + "/console/database/instance/initParameters"
			+ "?event=findParameter"
			+ "&target=" + URLUtil.encode(target)
			+ "&type=" + type
			+ "&initParamName=" + paramName;
	}

	public static String getInitParametersParamWithNewValueURL(String contextPath,
			String target, String type, String paramName, String newParamValue,
			String backUrl, String messageText, String messageType)
	{
		// Starts from the find-parameter link and adds the optional parts in a fixed order.
		String url = getInitParametersFindParamURL(contextPath, target, type, paramName);

		// A null value is left out, but an empty string still adds "&newParamValue=".
		if ( newParamValue != null )
			url = url + "&newParamValue="+newParamValue;

		// backUrl is encoded when present.
		if ( backUrl != null )
			url = url + "&backURL=" + URLUtil.encode(backUrl);

		// Message text and type are added only when non-empty and are appended as given.
		if ( messageText != null && !messageText.equals("") )
			url = url + "&messageText=" + messageText;

		if ( messageType != null && !messageType.equals("") )
			url = url + "&messageType=" + messageType;

		return url;
	}

	public static String getInitParametersParamWithNewValueURL(String contextPath,
			String target, String type, String paramName, String newParamValue,
			String backUrl)
	{
		// Delegates with no message text or type.
		return getInitParametersParamWithNewValueURL(contextPath, target, type, paramName, newParamValue, backUrl, null, null);
	}

	public static String getBaselineSQLURL(String contextPath, String target, String type)
	{
		// Baseline SQL link on the response controller with the doLoad event.
		return contextPath + "/console/database/instance/response"
			+ "?event=doLoad&target=" + URLUtil.encode(target) + "&type="
			+ type;
	}

	public static String getRunADDMNowURL(String contextPath, String target,
			String type)
	{
		// Runs the advisor at once through the runADDMNow event.
		return contextPath + "/console/database/instance/hdm"
			+ "?event=runADDMNow&target=" + URLUtil.encode(target) + "&type="
			+ type;
	}

	public static String getRunADDMNowURLFromDBPerfPage(String contextPath, String target, String type) {
		// The cancel link is the pageNum-2 sitemap URL from getHomepageURL, encoded so it travels
		// as one value, with dbPageNum=2.
		return contextPath + "/console/database/instance/hdm"
			+ "?event=runADDMNow&target=" + URLUtil.encode(target) + "&type="
			+ type + "&dbPageNum=2&cancelURL=" + URLUtil.encode(getHomepageURL(2, contextPath, target, type));
	}

	public static String getSqlReportURL(String contextPath, String target,
			String type, String sqlid, String cancelURL)
	{
		// Uses the runSQLReport event on the snapshots controller; sqlid goes in as given and
		// cancelURL is encoded.
		return contextPath
			+ "/console/database/instance/swrfSnapshots?"
			+ "event=runSQLReport&target=" + URLUtil.encode(target)
			+ "&type=" + type + "&" + "sqlID" + "=" + sqlid
			+ "&cancelURL=" + URLUtil.encode(cancelURL);
	}

    public static String getAshReportURL(String contextPath, String target,
            String type)
    {
        // Report link without a time range or filter; the overloads below append those.
        return contextPath
            + "/console/database/instance/ashReport?" + "event=doLoad&target="
            + URLUtil.encode(target) + "&type=" + type;
    }

    public static String getAshReportURL(String contextPath, String target,
            String type, long startLong, long interval)
    {
        // Sends startLong and interval as decimal text under the names startLong and intervalLong.
        return getAshReportURL(contextPath, target, type) + "&startLong="
            + startLong + "&intervalLong=" + interval;
    }

    public static String getAshReportURL(String contextPath, String target,
            String type, String filterType, String filterString)
    {
        // The filter type and string are appended as given.
        return getAshReportURL(contextPath, target, type) + "&filterType="
            + filterType + "&filterString=" + filterString;
    }

    public static String getAshReportURL(String contextPath, String target,
            String type, long startLong, long interval, String filterType,
            String filterString)
    {
        // Time range first, then the filter, built on the long-argument overload.
        return getAshReportURL(contextPath, target, type, startLong, interval)
            + "&filterType=" + filterType + "&filterString=" + filterString;
    }

    public static String getSearchSessionsURL(String contextPath, String target, String type)
    {
        // Search sessions link with the doLoad event.
        return contextPath + "/console/database/instance/searchSessions"
            + "?event=doLoad&target=" + URLUtil.encode(target)
            + "&type=" + type;
    }

    public static String getSearchSQLsURL(String contextPath, String target, String type)
    {
        // Search SQL link; the next overload adds set fields.
        return contextPath + "/console/database/instance/searchSQLs"
            + "?event=doLoad&target=" + URLUtil.encode(target)
            + "&type=" + type;
    }

    public static String getSearchSQLsURL(String contextPath, String target,
			String type, String stsOwner, String stsName, String usedAs) {

		// Adds the encoded set owner, set name and usage to the base search link.
		String url = getSearchSQLsURL(contextPath, target, type);

		return url + "&" + "stsOwner" + "=" + URLUtil.encode(stsOwner)
			+ "&" + "stsName" + "=" + URLUtil.encode(stsName)
			+ "&" + "usedAs" + "=" + URLUtil.encode(usedAs);
		}

    /**
     * Method to get the Duplicate SQL URL.
     *
     * @param contextPath
     * @param target
     * @param type
     * @return
     */
    public static String getDuplicateSqlURL(String contextPath, String target,
            String type) {

            // Duplicate SQL link with the doLoad event.
            return contextPath + "/console/database/instance/duplicateSql"
                    + "?event=doLoad&target=" + URLUtil.encode(target)
                    + "&type=" + type;
    }

    /**
     * Method to get the Duplicate SQL URL with the given CME target and type.
     * @param contextPath
     * @param target
     * @param type
     * @param cmeName
     * @param cmeType
     * @return
     */
    public static String getDuplicateSqlURL(String contextPath, String target,
            String type, String cmeName, String cmeType) {

            // CME values follow type through addCme.
            return contextPath + "/console/database/instance/duplicateSql"
                    + "?event=doLoad"
    		        + addCme("&target=" + URLUtil.encode(target) + "&type=" + type, cmeName, cmeType);
    }


    /**
     * Method to get Active SQLs URL
     * @param contextPath
     * @param target
     * @param type
     * @param sourcePageProp
     * @param lastUpdatedTime
     * @param sids
     * @return
     */
    public static String getActiveSqlsURL(
            String contextPath,
            String target, String type,
            String sourcePageProp,
            String lastUpdatedTime,
            String sids) {

        // lastUpdatedTime and sids are encoded, while sourcePageProp goes in as given under
        // source.
        return contextPath + "/console/database/instance/activeSqls"
                + "?event=doLoad"
                + "&" + "target" + "=" + URLUtil.encode(target)
                + "&" + "type" + "=" + type
                + "&" + "source" + "=" + sourcePageProp
                + "&" + "lastUpdatedTime" + "=" + URLUtil.encode(lastUpdatedTime)
                + "&" + "sids"  + "=" + URLUtil.encode(sids);
    }

    /**
     * Method to return the Baseline Normalized Metrics link for given TimeInterval
     *
     * @param pageInfo
     * @param obj
     * @param ti
     * @return
     */
    public static Link getBaselineNormalizedMetricsLink(PageInfo pageInfo, DBMonitoringObject obj, TimeInterval ti)
    {
        // Stays null unless a matching link is found, and is returned as null on any failure.
        Link bslnNormMtrxLink = null;

        try
        {
            // now set up a link for baseline normalized metrics if they are available
            HttpServletRequest request = pageInfo.getServletRequest();
            // The servlet context is reached through the session, which is the context
            // IntegrationManager is queried with below.
            ServletContext context = request.getSession().getServletContext();

            // refreshChoice HIST_CUST or "1" counts as historical; anything else, including a
            // missing value, counts as real-time.
            boolean isHistorical = "HIST_CUST".equals(request
                .getParameter("refreshChoice"))
                || ("1".equals(request.getParameter("refreshChoice")));

                // A copy of the page properties is made so they are not changed, and query
                // parameters are put on top, replacing any page property with the same key.
                HashMap properties = new  HashMap(pageInfo.getProperties());
                properties.putAll(pageInfo.getQueryParams());


            // The interval fields are added only in historical mode with a non-null TimeInterval
            // whose Interval is also non-null.
            if (isHistorical && (ti != null))
            {
                Interval ival = ti.getInterval();
                if (ival != null)
                {
                    Timestamp beginTime = ival.getStartTime();
                    Timestamp endTime = ival.getEndTime();

                    // The date uses the default locale's MEDIUM style. "H" gives the 0 to 23 hour
                    // without padding, so 14:30 gives "14" and 09:05 gives "9".
                    DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
                    DateFormat tf = new SimpleDateFormat("H");

                    // ivdb and ivde hold the begin and end dates; ivhb and ivhe below hold the
                    // begin and end hours.
                    properties.put("ivdb", df.format(beginTime) );
                    properties.put("ivde", df.format(endTime) );
                    properties.put("ivhb", tf.format(beginTime) );
                    properties.put("ivhe", tf.format(endTime) );
                }
            }

            // getInstance is called before getRelatedLinks and its return value is not used.
            IntegrationManager.getInstance(
                context);
            // Asks for the links related to "database_perfpage", using the merged properties.
            Link[] links =
                IntegrationManager.getRelatedLinks(context,
                    request, "database_perfpage",
                    properties);


            if ((null != links) && (links.length > 0))
            {
                // The first link named BASELINE_NORMALIZATION wins and the loop stops there.
                for (int linkI = 0; linkI < links.length; linkI++)
                {
                    if ("BASELINE_NORMALIZATION".equals(links[linkI].getName()))
                    {
                        bslnNormMtrxLink = links[linkI];
                        break;
                    }
                }
            }
        }
        catch (Throwable t)
        {
            // Catching Throwable means any failure, errors included, is logged and the method
            // returns null.
            Log4jLogger.getInstance(BaseController.class).error(
                t.getMessage(), t);
        }

        return bslnNormMtrxLink;
    }

	/**
	 * Builds the real-time I/O drilldown URL; the function name is URL-encoded.
	 * @param contextPath
	 * @param target
	 * @param type
	 * @param function
	 * @param rateType
	 * @return
	 */
    public static String getIoDrilldownRealtimeURL(String contextPath, String target, String type,
        String function, String rateType)
    {
        // function is encoded and rateType is appended as given; function comes before target.
        return contextPath + "/console/database/instance/ioDrilldown?"
            + "event=doLoad" + "&function=" + URLUtil.encode(function)
            + "&rateType=" + rateType + "&target=" + URLUtil.encode(target)
            + "&type=" + type;
    }

    public static String getIoDrilldownHistoricalURL(String contextPath, String target, String type,
        String function, String rateType, long startLong, long endLong)
    {
        // Historical form: it appends HIST_CUST and the two long bounds as startLong and endLong.
        return getIoDrilldownRealtimeURL(contextPath, target, type, function, rateType)
            + "&refreshChoice=HIST_CUST" + "&startLong=" + startLong
            + "&endLong=" + endLong;
    }

    /**
     * Builds the job link for the name passed
     *
     * @param pageInfo PageInfo
     * @param jobName String the job name
     * @param jobOwner String the job owner
     * @param fromPage String the jobType
     * @return String the job link URL
     */
    public static String getSchedulerJobLink(PageInfo pageInfo, String jobName,
            String jobOwner, String fromPage)
    {
        // The request carries both the context path and the parameters that get copied.
        HttpServletRequest request =pageInfo.getServletRequest();

        // jobOwner and jobName go in as sname and oname as given, and then target, type, cmeTarget
        // and cmeType are added from the request through ParamUtil.appendParams.
        return ParamUtil.appendParams(request.getContextPath() + "/console/database/instance/schr/job" +
                    "?event=view&fromPage="+ fromPage+"&sname=" + jobOwner
                    +"&oname=" + jobName,
                    "target,type,cmeTarget,cmeType",
                    request);
    }

    public static String getSqlPlanManagementURL(String contextPath, String target, String type)
    {
        // Plan management link with the doLoad event.
        return contextPath + "/console/database/instance/sqlPlanManagement?"
            + "event=doLoad&target=" + URLUtil.encode(target)
            + "&type=" + type;
    }

    public static String getResourceManagerOverviewURL(String contextPath, String target, String type)
    {
        // No event parameter; both target and type are encoded.
        return contextPath + "/console/database/instance/rsrcStart?"
        + "target=" + URLUtil.encode(target)
        + "&type=" + URLUtil.encode(type);
    }

    /**
     * Method to get SQL Monitor URL
     *
     * @param contextPath
     * @param target
     * @param type
     * @return sql monitor URL
     */
    public static String getSqlMonitorURL(String contextPath, String target, String type)
    {
        // No event parameter; only target is encoded.
        return contextPath + "/console/database/instance/sqlMonitor?"
            + "target=" + URLUtil.encode(target)
            + "&type=" + type;
    }

    /**
     * Method to get SqlMonitorDetail URL
     *
     * @param contextPath
     * @param target
     * @param type
     * @param sqlId
     * @param start
     * @param execId
     * @return get SqlMonitorDetail URL
     */
    public static String getSqlMonitorDetailURL(String contextPath, String target,
        String type, String sqlId, String start, String execId,String planLoaded)
    {
        // Every value is encoded, planLoaded included.
        return contextPath + "/console/database/instance/sqlMonitorDetail?"
            + "target=" + URLUtil.encode(target)
            + "&type=" + type
            + "&sqlId=" + URLUtil.encode(sqlId)
            + "&start=" + URLUtil.encode(start)
            + "&execId=" + URLUtil.encode(execId)
            + "&planLoaded=" + URLUtil.encode(planLoaded);
    }

    /**
     * Creates an URL to AutoSqlTune page filtering SQL Profile related findings.
     * We use this if there is a directive to show only SQL Profile findings.
     *
     * @param contextPath
     * @param target
     * @param type
     * @return get AutoSqlTune filter URL
     */
    public static String getAutoSqlTuneFilterURL(String contextPath, String target,
        String type)
    {
        // The filter KEY_PROFILES, the viewReport event and timePeriod=ALL are fixed, and target
        // and type are encoded.
        return contextPath + "/console/database/instance/autoSqlTune?finding_filter=KEY_PROFILES&event=viewReport"+
          "&target="+URLUtil.encode(target)+
          "&type="+URLUtil.encode(type)+
          "&timePeriod=ALL";
    }

    /**
     * Returns a Confirmation prompt URL
     *
     * @param contextPath
     * @param target
     * @param type
     * @return the confirmation prompt URL
     */
    public static String getConfirmationPromptURL(String contextPath, String target,
        String type)
    {
        // Fixed confirmationPrompt event, with target and type encoded.
        return contextPath + "/console/database/instance/autoTask?event=confirmationPrompt"+
          "&target="+URLUtil.encode(target)+
          "&type="+URLUtil.encode(type);
    }



    /**
     * Method to return the URL which launches the Format SQL UI.
     *
     * @param contextPath
     * @param key The string of element key in current page to identify a element.
     * @param targetName The string of current target name.
     * @param targetType The string of current target type.
     * @return The formatted URL
     */
    public static String getFormatSqlURL(String contextPath, String key,
                    String targetName, String targetType, String sqlID, String planHashValue,String event, String cmeTarget, String cmeType) {

        // Delegates with noNav false, so no _em.noNav parameter is added.
        return getFormatSqlURL(contextPath,key,targetName,targetType,sqlID,planHashValue,event,false,cmeTarget,cmeType);
    }


    /**
     * Method to return the URL which launches the Format SQL UI.
     *
     * @param contextPath
     * @param key The string of element key in current page to identify a element.
     * @param targetName The string of current target name.
     * @param targetType The string of current target type.
     * @param noNav       boolean flag to indicate if the link is being launched from a completely naked page
     *                   used by sql details report page since the condensed header is
     *                   omitted for that report.
     * @return The formatted URL
     */
    public static String getFormatSqlURL(String contextPath, String key,
                    String targetName, String targetType, String sqlID, String planHashValue, String event, boolean noNav, String cmeTarget, String cmeType) {



        // Keeps the plan hash value only when it is all digits, the same rule as the worksheet
        // launcher.
        String planHash = "";
        if(planHashValue != null && planHashValue.length() > 0 && planHashValue.matches("[0-9]*"))
        {
            planHash = planHashValue;
        }

        // Unlike the worksheet launchers, this opens the sqlDetail controller. The quoted URL
        // string is left open so that optional parameters can be appended before it is closed.
        String formatSqlLink = "javascript:(new " +
                  "Function('a', 'b', 'c', 'd', 'openWindow(a, b, c, d)'))" +
                  "(top, '" +
                  contextPath + "/console/database/instance/sqlDetail?event="+URLUtil.encode(event)+"&" +
                  "target=" + URLUtil.encode(targetName) +
                  "&type=" + URLUtil.encode(targetType) + "&sql_id=" + URLUtil.encode(sqlID) + "&planHashValue="+planHash;

        // Both CME values are encoded here, unlike addCme, which appends cmeType raw.
        if (cmeTarget != null && !cmeTarget.trim().equals(""))
            formatSqlLink += "&cmeTarget=" + URLUtil.encode(cmeTarget);
        if (cmeType != null && !cmeType.trim().equals(""))
            formatSqlLink += "&cmeType=" + URLUtil.encode(cmeType);

        // noNav adds _em.noNav=true for pages that are shown without the navigation header.
        if ( noNav )
        {
           formatSqlLink += "&_em.noNav=true";
        }
        // Closes the URL string, names the window helpWindow, fixes its size at 650 by 450 with
        // the menu bar, location bar, status bar and directories turned off, and ends with "; ".
        formatSqlLink += "','helpWindow', {width:650, height:450, menubar:0, location:0, status:0, directories:0}); ";

        return formatSqlLink;
    }

}
