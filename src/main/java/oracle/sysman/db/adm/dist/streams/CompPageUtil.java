/*
 * Builds console URLs for Streams capture, apply, propagation and queue pages from an operation
 * name, and runs small repository and database queries for status, alerts, queue state, link
 * reachability and tracking counts. getComponentPage dispatches on component type to the per-type
 * builders. Each builder fills a Hashtable with target, type, the current request's purpose and an
 * event, then passes it, with a path under the request's context path, to URLUtil.getURL. The
 * set...HomePageTabAttributes methods call a builder four times and store the results as request
 * attributes named by the DEST_ constants. The page builders return NO_URL, which is null, when no
 * page applies or an exception is caught. Methods that fetch a private repository connection close
 * it themselves, while methods handed an EMConnection leave it open for the caller.
 */
package oracle.sysman.db.adm.dist.streams;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.common.CommonUtil;
import oracle.sysman.emo.dist.streams.StreamsMetricUtil;
import oracle.sysman.emo.dist.streams.perfadv.PerfAdvisorSQLUtil;

public class CompPageUtil 
{
  /**
   * Null marker the page builders return when there is no page; callers must test for null, and
   * setReqAttribute silently skips it, so the matching tab attribute stays unset.
   */
  public static final String NO_URL = null ; 
  
  /**
   * Component type names; getComponentPage and setComponentHomePageTabAttributes compare them with
   * equalsIgnoreCase, so "APPLY" and "apply" select the same builder, while QUEUE is not
   * dispatched there and has its own getQueuePage.
   */
  public static final String APPLY = "apply";
  public static final String CAPTURE = "capture";
  public static final String PROPAGATION = "propagation";
  public static final String QUEUE = "queue";
  
  /**
   * Query parameter keys placed in the generated URLs; TARGET and TYPE are also read back from the
   * current request by the tab setters.
   */
  public static final String TARGET = "target";
  public static final String TYPE = "type";
  public static final String PURPOSE = "purpose";
  public static final String EVENT = "event";
  
  /**
   * Operation names accepted by the page builders and matched with equalsIgnoreCase; each builder
   * maps a subset of them to an event, and a name it does not handle yields NO_URL.
   */
  public static final String TOPOLOGY ="topology";
  public static final String STATISTICS ="statistics";
  public static final String EDIT = "edit";
  public static final String CONFIG = "config";
  public static final String VIEW_CONFIG = "viewConfig";
  
  public static final String DETAILS = "details";
  public static final String OVERVIEW = "overview";
  public static final String SUMMARY = "summary";
  public static final String START = "start";
  public static final String STOP = "stop";
  public static final String RULES = "rules";
  public static final String OBJECTS = "objects";
  
  /**
   * Operation name that, together with RULES and OBJECTS, opens the rule set page with rule_type
   * "all".
   */
  public static final String MANAGE_RULES = "manageRuleSet";
  public static final String MANAGE_POSTIVE_RULES = "managePoitiveRuleset";
  
  /**
   * Parameter keys that carry the component name to the capture, apply and propagation
   * controllers; the no-argument tab setters read the same keys from the current request.
   */
  public static final String CAPTURE_NAME = "captureName";  
 public static final String APPLY_NAME = "applyName";
  public static final String PROPAGATION_NAME = "propagateName";
  public static final String DELETE = "delete";
  public static final String ERRORS = "errors";
  
  
  /**
   * Operation names that open the rule set page filtered to positive or negative rules, with the
   * component's own main page as previousPage.
   */
  public static final String MANAGE_POSITIVE_RULES = "positiveRuleSet";
  public static final String MANAGE_NEGATIVE_RULES = "negativeRuleSet";
  /**
   * Operation name that routes to the perfAdvisor page instead of the component's own controller.
   */
  public static final String ANALYZE_PERF = "perfadvanalysis";
  /**
   * Event value sent by getStreamsCompPage to the Streams overview page.
   */
  public static final String COMPONENT_LEVEL = "onComponentLevel";

	/**
	 * Path appended to the request context path in getStreamsCompPage.
	 */
	public static final String STREAMS_HOME_BASE      = "/console/database/dist/streams/streamsOverview";		
	public static final String DB_HOME_BASE      = "/console/database/instance/sitemap";	
	public static final String APPLY_HOME_BASE      = "/console/database/dist/streams/apply";		

  /**
   * Request attribute names under which the tab setters store the overview, configuration,
   * performance and objects destinations.
   */
  public static final String DEST_OVERVIEW = "DEST_OVERVIEW";
  public static final String DEST_CONFIG =   "DEST_CONFIG";
  public static final String DEST_PERF =     "DEST_PERF";
  public static final String DEST_OBJECTS =     "DEST_OBJECTS";
  
  public static final int TAB_OVERVIEW = 0;
  public static final int TAB_CONFIG   = 1;
  public static final int TAB_OBJECTS   = 2;
  public static final int TAB_PERF    = 3;
  
  /**
   * Availability codes; getTargetDBStatus switches on the same values 0, 1 and 4 for down, up and
   * unreachable and treats every other value as unknown.
   */
  public static final int DB_STATUS_DOWN   = 0;
  public static final int DB_STATUS_UP = 1;
  public static final int DB_STATUS_ERROR = 2;
  public static final int DB_STATUS_AGENT_DOWN = 3;
  public static final int DB_STATUS_UNREACHABLE = 4;
  public static final int DB_STATUS_BLACKOUT = 5;
  public static final int DB_STATUS_UNKNOWN = 6;
 
  /**
   * Characters whose presence anywhere in the input makes checkScriptInjection return true.
   */
  private static final char CHAR_DBLQUOTE          = '\"';
  private static final char CHAR_AMPERSAND         = '&';
  private static final char CHAR_LESSTHAN          = '<';
  private static final char CHAR_GREATERTHAN       = '>';
	
  /**
   * Words that make checkScriptInjection return true only when one of them is the whole input,
   * compared ignoring case.
   */
  private static final String SCRIPT          = "script";
  private static final String HTML = "html";
  private static final String APPLET = "applet";
  private static final String JAVASCRIPT = "javascript";

  /**
   * Returns true when the input holds any of < > & " or equals one of the four words; null and ""
   * return false. For "a<b" the loop stops at index 1 with true. For "JavaScript" no character
   * matches, then the word test succeeds. For "myscript" both tests fail, because the word test
   * compares the whole string.
   */
  public static boolean checkScriptInjection(String inputStr)
  {
    boolean result= false;
    if (inputStr == null ||  inputStr.equals("") )
    {
      return result;
    }
    // The !result condition ends the scan at the first flagged character.
    for (int i = 0; i < inputStr.length() && !result;  i++) {
      char ch = inputStr.charAt(i);
      if (ch == CHAR_LESSTHAN) {
        result=true ;
      } 
      else if (ch == CHAR_GREATERTHAN) {
		result=true ;
      } 
      else if (ch == CHAR_AMPERSAND) {
        result=true;
      } 
      else if (ch == CHAR_DBLQUOTE) {
        result=true ;
      }
    }
	// The word test runs only when no flagged character was found, so input already flagged keeps
	// true.
	if (!result)
    {  
      if(inputStr.equalsIgnoreCase(SCRIPT)) {
         result = true;
      } else if (inputStr.equalsIgnoreCase(HTML)) {
         result = true;
      } else if (inputStr.equalsIgnoreCase(APPLET)) {
         result = true;
      }  else if (inputStr.equalsIgnoreCase(JAVASCRIPT)) {
         result = true;
      } else {
          result = false;
      }
    }
    
    return result;
  }
  
	/**
	 * Shared logger for the class; most output is gated by isDebugEnabled, except the SQLException
	 * messages in the tracking label counters.
	 */
	private static final Log4jLogger s_log = Log4jLogger.getInstance ("eml.streams");
	
	/**
	 * Returns the page URL for one capture, apply or propagation component by dispatching on
	 * compType. Any null argument, or any other type including "queue", yields NO_URL. Each
	 * delegate is the five-argument form, so perf-advisor URLs built from here carry no COMP_DB.
	 */
	public static String getComponentPage(
	    PageInfo pageInfo, 
	    String operation, 
	    String compName, 
	    String compType,
	    String targetName,
	    String targetType)
	{
	  if(operation == null || 
	      targetName == null || 
	      targetType == null ||
	      pageInfo == null ||
	      compName == null ||
	      compType == null)
	  {
      return NO_URL;
	  }
	  
    if(compType.equalsIgnoreCase(CompPageUtil.APPLY))
      return getApplyPage(pageInfo, operation, compName, targetName, targetType);
    else if(compType.equalsIgnoreCase(CompPageUtil.CAPTURE))
      return getCapturePage(pageInfo, operation, compName, targetName, targetType);
    else if(compType.equalsIgnoreCase(CompPageUtil.PROPAGATION))
      return getPropagationPage(pageInfo, operation, compName, targetName, targetType);
    return NO_URL;
	}
	  
	/**
	 * Convenience form that passes a null compDB, so an ANALYZE_PERF URL built through it has no
	 * COMP_DB parameter.
	 */
	public static String getCapturePage(
	    PageInfo pageInfo, 
	    String operation, 
	    String compName, 
	    String targetName,
	    String targetType)
	{
	  return getCapturePage(pageInfo, operation, compName, targetName, targetType, null);
	}

  /**
   * Maps an operation to a capture controller, rules or perfAdvisor URL. details, viewConfig,
   * edit, statistics and the all-rules view return the URL passed through
   * EMEncodeUtil.encodeForRedirectURL. start, stop, delete, errors, the positive and negative rule
   * views and perfadvanalysis return the plain URL. Topology, unknown operations and caught
   * exceptions give NO_URL.
   */
  public static String getCapturePage(PageInfo pageInfo, String operation, String compName, String targetName,
      String targetType, String compDB) {
    try {

      if (s_log.isDebugEnabled()) {
        s_log.debug("CompPageUtil.getCapturePage:IN");
      }

      // A null argument returns null, the same value as NO_URL, before the request is touched.
      if (operation == null || targetName == null || targetType == null || pageInfo == null || compName == null)
        return null;

      HttpServletRequest request = pageInfo.getServletRequest();
      String baseURL = "";

      Hashtable hash = new Hashtable();

      if (targetName != null)
        hash.put(TARGET, targetName);
      if (targetType != null)
        hash.put(TYPE, targetType);
      // Carries the current request's purpose parameter into the new URL so the next page sees the
      // same purpose; when it is absent the key is left out, since Hashtable rejects null values.
      String purpose = getReqParameter(request, PURPOSE);
      if (purpose != null)
        hash.put("purpose", purpose);

      // details, overview and summary all open the same capture details event.
      if (operation.equalsIgnoreCase("details") || operation.equalsIgnoreCase("overview")
          || operation.equalsIgnoreCase("summary")) {
        hash.put(EVENT, "viewCaptureDetails");
        hash.put(CAPTURE_NAME, compName);
        baseURL = (String) EMEncodeUtil.encodeForRedirectURL(URLUtil.getURL(request.getContextPath()
            + "/console/database/dist/streams/capture", hash));
        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);
        }
        return baseURL;
      } else if (operation.equalsIgnoreCase(START)) {
        // Start goes straight to the startCapture event, while stop and delete go to the
        // confirmation events stopCaptureConfirm and deleteCaptureConfirm.
        hash.put(EVENT, "startCapture");
        hash.put(CAPTURE_NAME, compName);
        baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/capture", hash);
        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase(STOP)) {
        hash.put(EVENT, "stopCaptureConfirm");
        hash.put(CAPTURE_NAME, compName);
        baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/capture", hash);
        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase(VIEW_CONFIG)) {
        hash.put(EVENT, "viewConfig");
        hash.put(CAPTURE_NAME, compName);
        baseURL = (String) EMEncodeUtil.encodeForRedirectURL(URLUtil.getURL(request.getContextPath()
            + "/console/database/dist/streams/capture", hash));
        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase(EDIT) || operation.equalsIgnoreCase(CONFIG)) {
        hash.put(EVENT, "editCaptureParams");
        hash.put(CAPTURE_NAME, compName);
        baseURL = (String) EMEncodeUtil.encodeForRedirectURL(URLUtil.getURL(request.getContextPath()
            + "/console/database/dist/streams/capture", hash));
        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase(DELETE)) {
        hash.put(EVENT, "deleteCaptureConfirm");
        hash.put(CAPTURE_NAME, compName);
        baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/capture", hash);
        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase(ERRORS)) {
        hash.put(EVENT, "captureError");
        hash.put(CAPTURE_NAME, compName);
        baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/capture", hash);
        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase(STATISTICS)) {
        hash.put(EVENT, "viewCaptureStats");
        hash.put(CAPTURE_NAME, compName);
        baseURL = (String) EMEncodeUtil.encodeForRedirectURL(URLUtil.getURL(request.getContextPath()
            + "/console/database/dist/streams/capture", hash));
        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: statistics:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase(TOPOLOGY)) {
        return NO_URL; // no topology page for a single component
      } else if (operation.equalsIgnoreCase(MANAGE_RULES) || operation.equalsIgnoreCase(RULES)
          || operation.equalsIgnoreCase(OBJECTS)) {
        // Rules and objects both open the rules controller. That controller takes the name as
        // stream_name with stream_type capture instead of captureName, and returns to streamsMain.
        hash.put(EVENT, "viewRuleSet");
        hash.put("stream_name", compName);
        hash.put("stream_type", "capture");
        hash.put("previousPage", "streamsMain");
        hash.put("rule_type", "all");
        hash.put("ctxType", "databases");

        baseURL = (String) EMEncodeUtil.encodeForRedirectURL(URLUtil.getURL(request.getContextPath()
            + "/console/database/dist/streams/rules", hash));
        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase(MANAGE_POSITIVE_RULES)) {
        // The positive and negative views return to captureMain rather than streamsMain and set
        // rule_type to match.
        hash.put(EVENT, "viewRuleSet");
        hash.put("stream_name", compName);
        hash.put("stream_type", "capture");
        hash.put("previousPage", "captureMain");
        hash.put("rule_type", "positive");
        hash.put("ctxType", "databases");

        baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/rules", hash);
        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase(MANAGE_NEGATIVE_RULES)) {
        hash.put(EVENT, "viewRuleSet");
        hash.put("stream_name", compName);
        hash.put("stream_type", "capture");
        hash.put("previousPage", "captureMain");
        hash.put("rule_type", "negative");
        hash.put("ctxType", "databases");
        baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/rules", hash);
        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase(ANALYZE_PERF)) {
        // perfAdvisor takes the component as COMP_NAME with COMP_TYPE CAPTURE; COMP_DB is added
        // only when the six-argument form received one.
        hash.put(EVENT, "viewDetails");
        hash.put("COMP_NAME", compName);
        hash.put("COMP_TYPE", "CAPTURE");
        if (compDB != null) {
          hash.put("COMP_DB", compDB);
        }

        // the previous page depends on the requested display level
        String dispLevel = request.getParameter("displayLevel");
        // Example: displayLevel " PathLevel " trims and matches, giving manageRepPathLevel; a
        // missing or any other value gives manageRepCompLevel.
        if ((dispLevel != null) && ((dispLevel.trim()).equalsIgnoreCase("pathLevel")))
          hash.put("previousPage", "manageRepPathLevel");
        else
          hash.put("previousPage", "manageRepCompLevel");

        baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/perfAdvisor", hash);

        return baseURL;
      }
    } catch (Exception ex) {
      // Any exception, for example a NullPointerException from a null request, is logged at debug
      // level, and the method falls through to NO_URL.
      if (s_log.isDebugEnabled())
        s_log.debug("Exception in CompPageUtil.: " + ex.toString());
    }
    // Reached for any operation not matched above and after a caught exception.
    return NO_URL;
  }

	/**
	 * Convenience form that passes a null compDB.
	 */
	public static String getPropagationPage(
	    PageInfo pageInfo, 
	    String operation, 
	    String compName, 
	    String targetName,
	    String targetType)
	{
	  return getPropagationPage(pageInfo, operation, compName, targetName,targetType, null);
	}

  /**
   * Maps an operation to a propagate controller, rules or perfAdvisor URL. Unlike capture, the
   * servlet request is fetched before the null check here. A null pageInfo therefore throws, the
   * exception is caught, and the method returns NO_URL instead of taking the early null return.
   */
  public static String getPropagationPage(PageInfo pageInfo, String operation, String compName, String targetName,
      String targetType, String compDB) {
    try {

      if (s_log.isDebugEnabled()) {
        s_log.debug("CompPageUtil.getPropagationPage:IN");
      }

      HttpServletRequest request = pageInfo.getServletRequest();
      String baseURL = "";
      Hashtable hash = new Hashtable();

      if (operation == null || targetName == null || targetType == null || pageInfo == null || compName == null)
        return null;

      if (targetName != null)
        hash.put(TARGET, targetName);
      if (targetType != null)
        hash.put(TYPE, targetType);
      // Added before the branch, so every propagate URL, including the rules and perfAdvisor ones,
      // carries the name under propagateName as well.
      if (compName != null)
        hash.put(PROPAGATION_NAME, compName);
      String purpose = getReqParameter(request, PURPOSE);
      if (purpose != null)
        hash.put("purpose", purpose);

      if (operation.equalsIgnoreCase(START)) {
        hash.put(EVENT, "startPropagation");
        baseURL = URLUtil.getURL(pageInfo.getServletRequest().getContextPath()
            + "/console/database/dist/streams/propagate", hash);
        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase(STOP)) {
        // Stop goes to the confStopPropagation event, while start and delete go to
        // startPropagation and dropPropagation.
        hash.put(EVENT, "confStopPropagation");
        baseURL = URLUtil.getURL(pageInfo.getServletRequest().getContextPath()
            + "/console/database/dist/streams/propagate", hash);
        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase(DELETE)) {
        hash.put(EVENT, "dropPropagation");
        baseURL = URLUtil.getURL(pageInfo.getServletRequest().getContextPath()
            + "/console/database/dist/streams/propagate", hash);
        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase(DETAILS) || operation.equalsIgnoreCase(OVERVIEW)
          || operation.equalsIgnoreCase(SUMMARY)) {
        hash.put(EVENT, "viewDetails");
        baseURL = (String) EMEncodeUtil.encodeForRedirectURL(URLUtil.getURL(pageInfo.getServletRequest()
            .getContextPath()
            + "/console/database/dist/streams/propagate", hash));
        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase(ERRORS)) {
        hash.put(EVENT, "propagateError");
        baseURL = URLUtil.getURL(pageInfo.getServletRequest().getContextPath()
            + "/console/database/dist/streams/propagate", hash);
        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase(STATISTICS)) {
        // The statistics event depends on the database version reported by RootController's
        // connection. A connection at 10.2.0 or higher keeps viewStatsBuffQ, and a lower one
        // switches to viewStatistics. If that lookup throws, the catch below returns NO_URL.
        String statevent = "viewStatsBuffQ";
        EMConnection conn = RootController.getEMConnection(request);
        if (!conn.isVersionEqualOrHigher("10.2.0")) {
          statevent = "viewStatistics";
        }
        hash.put(EVENT, statevent);

        baseURL = (String) EMEncodeUtil.encodeForRedirectURL(URLUtil.getURL(pageInfo.getServletRequest()
            .getContextPath()
            + "/console/database/dist/streams/propagate", hash));
        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase(EDIT) || operation.equalsIgnoreCase(VIEW_CONFIG)
          || operation.equalsIgnoreCase(CONFIG) || operation.equalsIgnoreCase("schedule")) {
        hash.put(EVENT, "propagateSchedule");
        baseURL = (String) EMEncodeUtil.encodeForRedirectURL(URLUtil.getURL(pageInfo.getServletRequest()
            .getContextPath()
            + "/console/database/dist/streams/propagate", hash));
        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase(MANAGE_RULES) || operation.equalsIgnoreCase(RULES)
          || operation.equalsIgnoreCase(OBJECTS)) {
        // Same rules-page parameters as for capture, with stream_type propagation.
        hash.put(EVENT, "viewRuleSet");
        hash.put("stream_name", compName);
        hash.put("stream_type", "propagation");
        hash.put("previousPage", "streamsMain");
        hash.put("rule_type", "all");
        hash.put("ctxType", "databases");

        baseURL = (String) EMEncodeUtil.encodeForRedirectURL(URLUtil.getURL(request.getContextPath()
            + "/console/database/dist/streams/rules", hash));
        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase(MANAGE_POSITIVE_RULES)) {
        // The positive and negative views return to propagateMain.
        hash.put(EVENT, "viewRuleSet");
        hash.put("stream_name", compName);
        hash.put("stream_type", "propagation");
        hash.put("previousPage", "propagateMain");
        hash.put("rule_type", "positive");
        hash.put("ctxType", "databases");

        baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/rules", hash);
        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase(MANAGE_NEGATIVE_RULES)) {
        hash.put(EVENT, "viewRuleSet");
        hash.put("stream_name", compName);
        hash.put("stream_type", "propagation");
        hash.put("previousPage", "propagateMain");
        hash.put("rule_type", "negative");
        hash.put("ctxType", "databases");

        baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/rules", hash);
        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase(ANALYZE_PERF)) {
        hash.put(EVENT, "viewDetails");
        hash.put("COMP_NAME", compName);
        // Propagations are sent to perfAdvisor with COMP_TYPE PROP_SENDER_RECEIVER.
        hash.put("COMP_TYPE", "PROP_SENDER_RECEIVER");
        if (compDB != null) {
          hash.put("COMP_DB", compDB);
        }

        // the previous page depends on the requested display level
        String dispLevel = request.getParameter("displayLevel");
        if ((dispLevel != null) && ((dispLevel.trim()).equalsIgnoreCase("pathLevel")))
          hash.put("previousPage", "manageRepPathLevel");
        else
          hash.put("previousPage", "manageRepCompLevel");

        baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/perfAdvisor", hash);

        return baseURL;
      }

    } catch (Exception ex) {
      if (s_log.isDebugEnabled())
        s_log.debug("Exception in CompPageUtil.: " + ex.toString());
    }
    return NO_URL;
  }
  
  
  
  /**
   * Resolves a database global name to a target through PerfAdvisorSQLUtil on a private repository
   * connection, then builds a logminer URL showing transaction txnID from errorCreationDate.
   * NO_URL is returned when the lookup yields fewer than two values or anything throws. The
   * connection is closed in finally either way.
   */
  public static String getTxnPage(PageInfo pageInfo, String globalName, String txnID, String errorCreationDate)
  {
    EMConnection repConn = null;
    
    try
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      ConnectionService connSrvc = (ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(),
          ConnectionService.class.getName());
      repConn = (EMConnection) connSrvc.getPrivateConnection(request);
      String targetInfo[] = PerfAdvisorSQLUtil.getEMTargetNameAndType(globalName, repConn);

      // The lookup result must hold the target name at index 0 and the target type at index 1.
      if((targetInfo != null) && (targetInfo.length >= 2))
      {
        String srcTargetName = targetInfo[0];
        String srcTargetType = targetInfo[1];
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put(TARGET, srcTargetName);
        parameter.put(TYPE, srcTargetType);
        parameter.put(EVENT, "showStreamsTxnDetails");
        // startDate and xid may be null here; HashMap accepts null values, unlike the Hashtable
        // used by the component builders.
        parameter.put("startDate", errorCreationDate);
        parameter.put("useTime", "true");
        parameter.put("xid", txnID);
        
        String url = URLUtil.getURL(request.getContextPath() + "/console/database/lm/logminer", parameter);
        return url;
      }
    }
    catch(Exception se)
    {
      if (s_log.isDebugEnabled()) {
        s_log.debug("+++++$$$$$ EXception in CompPageUtil:getTxnPage => "+se.toString());
      }
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
    return NO_URL;
  }
  
  /**
   * Builds the same logminer transaction URL from a known target without any database access. The
   * path is a fixed "/em/console/..." string rather than the request's context path. A null or
   * blank target name or type gives NO_URL, and txnID and startDate are not checked.
   */
  public static String getTxnPage(String targetName, String targetType, String txnID, String startDate)
  {
	  
	String baseURL = "/em/" + "console/database/lm/logminer";
	
    try 
    {
      
    if((targetName == null)||(targetName.trim().equals("")))
    {
      return NO_URL;
    }
    if((targetType == null)||(targetType.trim().equals("")))
    {
      return NO_URL;
    }
     
      HashMap<String, String> parameter = new HashMap<String, String>();
      parameter.put(TARGET, targetName);
      parameter.put(TYPE, targetType);
      parameter.put(EVENT, "showStreamsTxnDetails");
      parameter.put("startDate", startDate);
      parameter.put("useTime", "true");
      parameter.put("xid", txnID);
      
      return URLUtil.getURL(baseURL, parameter);
    }

    catch(Exception se)
    {
      if (s_log.isDebugEnabled()) {
        s_log.debug("+++++$$$$$ EXception in CompPageUtil:getTxnPage => "+se.toString());
      }
    }
    return NO_URL;  
  }
  
  /**
   * Variant that queries by SCN instead of transaction ID. With commitSCN true the value is sent
   * as queryCSCN, otherwise as querySCN; for example querySCN "1000" with commitSCN false adds
   * querySCN with value 1000.
   */
  public static String getTxnPage(String targetName, String targetType, String querySCN, String startDate, boolean commitSCN)
  {
	  
	String baseURL = "/em/" + "console/database/lm/logminer";
	
    try 
    {
      
    if((targetName == null)||(targetName.trim().equals("")))
    {
      return NO_URL;
    }
    if((targetType == null)||(targetType.trim().equals("")))
    {
      return NO_URL;
    }
     
      HashMap<String, String> parameter = new HashMap<String, String>();
      parameter.put(TARGET, targetName);
      parameter.put(TYPE, targetType);
      parameter.put(EVENT, "showStreamsTxnDetails");
      parameter.put("startDate", startDate);
      parameter.put("useTime", "true");
      if (commitSCN)
    	  parameter.put("queryCSCN", querySCN);
      else
    	  parameter.put("querySCN", querySCN);
      return URLUtil.getURL(baseURL, parameter);
    }

    catch(Exception se)
    {
      if (s_log.isDebugEnabled()) {
        s_log.debug("+++++$$$$$ EXception in CompPageUtil:getTxnPage => "+se.toString());
      }
    }
    return NO_URL;  
  }
  
  /**
   * Resolves a global name to target name and type through CommonUtil on a private repository
   * connection, then delegates to the three-argument form. Any exception or a short lookup result
   * gives NO_URL, and the connection is closed in finally.
   */
  public static String getDBHomePage(PageInfo pageInfo, String globalName)
  {
    EMConnection repConn = null;
    try
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      ConnectionService connSrvc = (ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(),
          ConnectionService.class.getName());
      repConn = (EMConnection) connSrvc.getPrivateConnection(request);
      String targetInfo[] = CommonUtil.getEMTargetNameAndType(globalName, repConn);

      if((targetInfo != null) && (targetInfo.length >= 2))
      {
        return getDBHomePage(pageInfo, targetInfo[0], targetInfo[1]);
      }
    }
    catch(Exception e)
    {
      // no home page available; fall through to NO_URL
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
    return NO_URL;
  }
  
  
  /**
   * Asks IntegrationManager for the home page of the given target type, passing target and type as
   * properties. A null or blank target or type, and any exception, give NO_URL.
   */
  public static String getDBHomePage(PageInfo pageInfo, String target, String type)
  {
    if((target == null)||(target.trim().equals("")))
    {
      return NO_URL;
    }
    if((type == null)||(type.trim().equals("")))
    {
      return NO_URL;
    }
    try
    {
      HashMap props1 = new HashMap();
      props1.put(CompPageUtil.TARGET, target);
      props1.put(CompPageUtil.TYPE, type);
	  return IntegrationManager.getTargetHomepageURL(pageInfo.getServletContext(), pageInfo
        .getServletRequest(), type, props1);
    }
    catch(Exception e)
    {
      return NO_URL;
    }
  }
 
  
  /**
   * Resolves a global name through PerfAdvisorSQLUtil as getTxnPage does and builds the Streams
   * overview URL with event onComponentLevel; the result is not redirect-encoded. Lookup failures
   * and exceptions give NO_URL, and the connection is closed in finally.
   */
  public static String getStreamsCompPage(PageInfo pageInfo, String globalName)
  {
    
    EMConnection repConn = null;
    
    try
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      ConnectionService connSrvc = (ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(),
          ConnectionService.class.getName());
      repConn = (EMConnection) connSrvc.getPrivateConnection(request);
      String targetInfo[] = PerfAdvisorSQLUtil.getEMTargetNameAndType(globalName, repConn);

      if((targetInfo != null) && (targetInfo.length >= 2))
      {
        String targetName = targetInfo[0];
        String targetType = targetInfo[1];

    
        Hashtable hash = new Hashtable();

        // Null entries in the lookup array return null before any URL is built; the finally block
        // still closes the connection.
        if (targetName == null || targetType == null || pageInfo == null)
          return null;

        if (targetName != null)
          hash.put(TARGET, targetName);
        if (targetType != null)
          hash.put(TYPE, targetType);
        hash.put(EVENT, COMPONENT_LEVEL);

        
        String url = URLUtil.getURL(pageInfo.getServletRequest().getContextPath()
                + STREAMS_HOME_BASE, hash);
        return (url);
      }
    }
    catch(Exception e)
    {
      // no page available; fall through to NO_URL
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
    return NO_URL;
  }
  
  /**
   * Convenience form that passes a null compDB.
   */
  public static String getApplyPage(
      PageInfo pageInfo, 
      String operation, 
      String compName, 
      String targetName,
      String targetType)
  {
    return getApplyPage(pageInfo, operation, compName, targetName, targetType, null);
  }
	  
  /**
   * Maps an operation to an apply controller, rules or perfAdvisor URL, with the same split
   * between redirect-encoded and plain results as getCapturePage. Apply also handles
   * manageHandlers, and it routes errors together with details, overview and summary to
   * applyDetails. Topology and unknown operations fall through to NO_URL.
   */
  public static String getApplyPage(PageInfo pageInfo, String operation, String compName, String targetName,
      String targetType, String compDB) {
    try {

      if (s_log.isDebugEnabled()) {
        s_log.debug("CompPageUtil.getApplyPage:IN");
      }

      HttpServletRequest request = pageInfo.getServletRequest();
      
      String baseURL = "";
      Hashtable hash = new Hashtable();

      // The servlet request is read before this check, so a null pageInfo ends in the catch block
      // and NO_URL.
      if (operation == null || targetName == null || targetType == null || pageInfo == null || compName == null)
        return null;

      if (targetName != null)
        hash.put(TARGET, targetName);
      if (targetType != null)
        hash.put(TYPE, targetType);
      String purpose = getReqParameter(request, PURPOSE);
      if (purpose != null)
        hash.put("purpose", purpose);

      if (operation.equalsIgnoreCase(DETAILS) || operation.equalsIgnoreCase(ERRORS)
          || operation.equalsIgnoreCase(OVERVIEW) || operation.equalsIgnoreCase(SUMMARY)) {
        hash.put(EVENT, "applyDetails");
        hash.put(APPLY_NAME, compName);
        baseURL = (String) EMEncodeUtil.encodeForRedirectURL(URLUtil.getURL(pageInfo.getServletRequest()
            .getContextPath()
            + "/console/database/dist/streams/apply", hash));

        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase(START)) {
        hash.put(EVENT, "startApply");
        hash.put(APPLY_NAME, compName);
        baseURL = URLUtil.getURL(pageInfo.getServletRequest().getContextPath()
            + "/console/database/dist/streams/apply", hash);
        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase(STOP)) {
        hash.put(EVENT, "stopApply");
        hash.put(APPLY_NAME, compName);
        baseURL = URLUtil.getURL(pageInfo.getServletRequest().getContextPath()
            + "/console/database/dist/streams/apply", hash);
        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase(VIEW_CONFIG)) {
        hash.put(EVENT, "viewConfig");
        hash.put(APPLY_NAME, compName);
        baseURL = (String) EMEncodeUtil.encodeForRedirectURL(URLUtil.getURL(pageInfo.getServletRequest()
            .getContextPath()
            + "/console/database/dist/streams/apply", hash));
        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);
        }

        return (baseURL);
      } else if (operation.equalsIgnoreCase(EDIT) || operation.equalsIgnoreCase(CONFIG)) {
        hash.put(EVENT, "applyParams");
        hash.put(APPLY_NAME, compName);
        baseURL = (String) EMEncodeUtil.encodeForRedirectURL(URLUtil.getURL(pageInfo.getServletRequest()
            .getContextPath()
            + "/console/database/dist/streams/apply", hash));
        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase(DELETE)) {
        hash.put(EVENT, "dropApply");
        hash.put(APPLY_NAME, compName);
        baseURL = URLUtil.getURL(pageInfo.getServletRequest().getContextPath()
            + "/console/database/dist/streams/apply", hash);
        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase(ERRORS)) {
        hash.put(EVENT, "applyErrors");
        hash.put(APPLY_NAME, compName);
        baseURL = URLUtil.getURL(pageInfo.getServletRequest().getContextPath()
            + "/console/database/dist/streams/apply", hash);
        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase(STATISTICS)) {
        // Apply statistics open the readerStats event.
        hash.put(EVENT, "readerStats");
        hash.put(APPLY_NAME, compName);
        baseURL = (String) EMEncodeUtil.encodeForRedirectURL(URLUtil.getURL(pageInfo.getServletRequest()
            .getContextPath()
            + "/console/database/dist/streams/apply", hash));
        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: statistics:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase(TOPOLOGY)) {
      } else if (operation.equalsIgnoreCase(MANAGE_RULES) || operation.equalsIgnoreCase(RULES)
          || operation.equalsIgnoreCase(OBJECTS)) {
        // Same rules-page parameters as for capture, with stream_type apply.
        hash.put(EVENT, "viewRuleSet");
        hash.put("stream_name", compName);
        hash.put("stream_type", "apply");
        hash.put("previousPage", "streamsMain");
        hash.put("rule_type", "all");
        hash.put("ctxType", "databases");

        baseURL = (String) EMEncodeUtil.encodeForRedirectURL(URLUtil.getURL(request.getContextPath()
            + "/console/database/dist/streams/rules", hash));
        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase(MANAGE_POSITIVE_RULES)) {
        // The positive and negative views return to applyMain.
        hash.put(EVENT, "viewRuleSet");
        hash.put("stream_name", compName);
        hash.put("stream_type", "apply");
        hash.put("previousPage", "applyMain");
        hash.put("rule_type", "positive");
        hash.put("ctxType", "databases");

        baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/rules", hash);
        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase(MANAGE_NEGATIVE_RULES)) {
        hash.put(EVENT, "viewRuleSet");
        hash.put("stream_name", compName);
        hash.put("stream_type", "apply");
        hash.put("previousPage", "applyMain");
        hash.put("rule_type", "negative");
        hash.put("ctxType", "databases");

        baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/rules", hash);
        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase("manageHandlers")) {
        // Handler management opens the applyHandlers event on the apply controller,
        // redirect-encoded.
        hash.put(EVENT, "applyHandlers");
        hash.put(APPLY_NAME, compName);
        baseURL = (String) EMEncodeUtil.encodeForRedirectURL(URLUtil.getURL(request.getContextPath()
            + "/console/database/dist/streams/apply", hash));

        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase(ANALYZE_PERF)) {
        hash.put(EVENT, "viewDetails");
        hash.put("COMP_NAME", compName);
        // Apply components go to perfAdvisor with COMP_TYPE APPLY.
        hash.put("COMP_TYPE", "APPLY");
        if (compDB != null) {
          hash.put("COMP_DB", compDB);
        }
        // the previous page depends on the requested display level
        String dispLevel = request.getParameter("displayLevel");
        if ((dispLevel != null) && ((dispLevel.trim()).equalsIgnoreCase("pathLevel")))
          hash.put("previousPage", "manageRepPathLevel");
        else
          hash.put("previousPage", "manageRepCompLevel");

        baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/streams/perfAdvisor", hash);

        return baseURL;
      }
    } catch (Exception ex) {
      if (s_log.isDebugEnabled())
        s_log.debug("Exception in CompPageUtil.: " + ex.toString());
    }
    return NO_URL;
  }

  
	
	/**
	 * Builds queue page URLs from a "schema.queue" name. The name is split on dots into sname and
	 * oname, and SearchKeyUtils strips double quotes from each part when it finds them. Fixed
	 * queue-object parameters are then added. details, overview and summary open the edit event,
	 * statistics opens refreshStatistics, and every other operation, including topology and
	 * perfadvanalysis, gives NO_URL.
	 */
	public static String getQueuePage(
	    PageInfo pageInfo, 
	    String operation, 
	    String compName, 
	    String targetName,
	    String targetType)
	{
	  try {

      if (s_log.isDebugEnabled()) {
        s_log.debug("CompPageUtil.getQueuePage:IN");
      }

      // pageInfo is dereferenced here, inside the try, so a null pageInfo ends in the catch block
      // and NO_URL.
      pageInfo.getServletRequest();
      String baseURL = "";
      Hashtable hash = new Hashtable();

      if (operation == null || targetName == null || targetType == null || pageInfo == null || compName == null)
        return null;

      // split "schema.queue" into schema name and object name
      String sname = null;
      String oname = null;
      // Example: "STRMADMIN.STREAMS_Q" gives sname STRMADMIN and oname STREAMS_Q. Only the first
      // two tokens are used, so "A.B.C" gives A and B. StringTokenizer merges adjacent dots and
      // also splits at a dot inside quotes.
      if (compName != null && !(compName.trim()).equals("")) {
        compName = compName.trim();
        StringTokenizer tokenizer = new StringTokenizer(compName, ".");

        if (tokenizer.hasMoreTokens()) {
          sname = tokenizer.nextToken();
          if (s_log.isDebugEnabled()) {
            s_log.debug("CompPageUtil.getQueuePage:sname 1: " + sname);
          }
          if (SearchKeyUtils.isDoubleQuoted(sname)) {
            sname = SearchKeyUtils.stripDoubleQuotes(sname);
            if (s_log.isDebugEnabled()) {
              s_log.debug("CompPageUtil.getQueuePage:sname 2: " + sname);
            }
          }
        }

        if (tokenizer.hasMoreTokens()) {
          oname = tokenizer.nextToken();
          if (s_log.isDebugEnabled()) {
            s_log.debug("CompPageUtil.getQueuePage:oname 1: " + oname);
          }
          if (SearchKeyUtils.isDoubleQuoted(oname)) {
            oname = SearchKeyUtils.stripDoubleQuotes(oname);
            if (s_log.isDebugEnabled()) {
              s_log.debug("CompPageUtil.getQueuePage:oname 2: " + oname);
            }
          }
        }

      }

      // Hashtable rejects null values. A blank name, or one with no dot such as "Q1", leaves sname
      // or oname null, throws NullPointerException here and ends in NO_URL.
      hash.put("sname", sname);
      hash.put("oname", oname);
      if (targetName != null)
        hash.put(TARGET, targetName);
      if (targetType != null)
        hash.put(TYPE, targetType);

      // Fixed parameters identifying a schema object of type QUEUE for the queue controller.
      hash.put("objectType", "QUEUE");
      hash.put("otype", "schema");
      hash.put("qType", "NORMAL_QUEUE_ID");

      if (operation.equalsIgnoreCase(DETAILS) || operation.equalsIgnoreCase(OVERVIEW)
          || operation.equalsIgnoreCase(SUMMARY)) {
        hash.put(EVENT, "edit");
        baseURL = (String) EMEncodeUtil.encodeForRedirectURL(URLUtil.getURL(pageInfo.getServletRequest()
            .getContextPath()
            + "/console/database/dist/streams/queue", hash));

        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: details:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase(STATISTICS)) {
        hash.put(EVENT, "refreshStatistics");
        // Names the propagationStats page to go with the refreshStatistics event.
        hash.put("pageName", "/database/dist/streams/queue/propagationStats");

        baseURL = (String) EMEncodeUtil.encodeForRedirectURL(URLUtil.getURL(pageInfo.getServletRequest()
            .getContextPath()
            + "/console/database/dist/streams/queue", hash));

        if (s_log.isDebugEnabled()) {
          s_log.debug("+++++$$$$$ operation: statistics:: baseURL => " + baseURL);
        }
        return (baseURL);
      } else if (operation.equalsIgnoreCase(TOPOLOGY)) {
      } else if (operation.equalsIgnoreCase(ANALYZE_PERF)) {
      }
    } catch (Exception ex) {
      if (s_log.isDebugEnabled())
        s_log.debug("Exception in CompPageUtil.: " + ex.toString());
    }

    return NO_URL;
	}
	  
	/**
	 * Records target and type but returns NO_URL for every operation, including perfadvanalysis,
	 * and null when operation, target, type or compName is null. pageInfo is dereferenced before
	 * that check and outside any try, so a null pageInfo throws NullPointerException to the
	 * caller.
	 */
	public static String getPathPage(
	    PageInfo pageInfo, 
	    String operation, 
	    String compName, 
	    String targetName,
	    String targetType)
	{
	  if (s_log.isDebugEnabled()) {
      s_log.debug("CompPageUtil.getPathPage:IN");
    }
    
    pageInfo.getServletRequest();
    String baseURL = "";
    Hashtable hash = new Hashtable();

    if(operation == null || 
        targetName == null || 
        targetType == null ||
        pageInfo == null ||
        compName == null)
      return null;
    
    if (targetName != null)
      hash.put(TARGET, targetName);
    if (targetType != null)
      hash.put(TYPE, targetType);
    
    if(operation.equalsIgnoreCase(ANALYZE_PERF))
    {
        
    }
	  return NO_URL;
	}
	    
    /**
     * Reads the apply name from the current request's applyName parameter and fills the tab
     * attributes for it.
     */
    public static void setApplyHomePageTabAttributes(PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String applyName = getReqParameter(request, APPLY_NAME);
      setApplyHomePageTabAttributes(pageInfo, applyName);
    }


    /**
     * Builds the overview, viewConfig, statistics and objects URLs for one apply component from
     * the request's target and type, then stores each non-null one under its DEST_ attribute.
     * Objects maps to the all-rules page. If target or type is missing from the request, every
     * builder returns null and no attribute is set.
     */
    public static void setApplyHomePageTabAttributes(PageInfo pageInfo, String applyName)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String targetName = getReqParameter(request, TARGET);
      String targetType = getReqParameter(request, TYPE);

      String compOverviewDest = getApplyPage(
          pageInfo,
          CompPageUtil.OVERVIEW,
          applyName,
          targetName,
          targetType);

      String acompConfigDest = getApplyPage(
          pageInfo,
          CompPageUtil.VIEW_CONFIG,
          applyName,
          targetName,
          targetType);

      String compPerfDest = getApplyPage(
          pageInfo,
          CompPageUtil.STATISTICS,
          applyName,
          targetName,
          targetType);
      
      String compObjDest = getApplyPage(
          pageInfo,
          CompPageUtil.OBJECTS,
          applyName,
          targetName,
          targetType);

      // setReqAttribute skips null values, so a tab whose URL could not be built keeps any
      // attribute already on the request.
      setReqAttribute(request, DEST_OVERVIEW, compOverviewDest);
      setReqAttribute(request, DEST_CONFIG, acompConfigDest);
      setReqAttribute(request, DEST_PERF, compPerfDest);
      setReqAttribute(request, DEST_OBJECTS, compObjDest);
    }

    /**
     * Reads the capture name from the captureName parameter of the current request.
     */
    public static void setCaptureHomePageTabAttributes(PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String compName = getReqParameter(request, CAPTURE_NAME);
      setCaptureHomePageTabAttributes(pageInfo, compName);
    }

    
    /**
     * Same four tabs as for apply, built by getCapturePage; a missing name, target or type leaves
     * all four unset.
     */
    public static void setCaptureHomePageTabAttributes(PageInfo pageInfo, String compName)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String targetName = getReqParameter(request, TARGET);
      String targetType = getReqParameter(request, TYPE);

      String compOverviewDest = getCapturePage(
          pageInfo,
          CompPageUtil.OVERVIEW,
          compName,
          targetName,
          targetType);

      String acompConfigDest = getCapturePage(
          pageInfo,
          CompPageUtil.VIEW_CONFIG,
          compName,
          targetName,
          targetType);

      String compPerfDest = getCapturePage(
          pageInfo,
          CompPageUtil.STATISTICS,
          compName,
          targetName,
          targetType);
      
      String compObjDest = getCapturePage(
          pageInfo,
          CompPageUtil.OBJECTS,
          compName,
          targetName,
          targetType);

      setReqAttribute(request, DEST_OVERVIEW, compOverviewDest);
      setReqAttribute(request, DEST_CONFIG, acompConfigDest);
      setReqAttribute(request, DEST_PERF, compPerfDest);
      setReqAttribute(request, DEST_OBJECTS, compObjDest);
    }

      /**
       * Reads the propagation name from the propagateName parameter of the current request.
       */
      public static void setPropagationHomePageTabAttributes(PageInfo pageInfo)
      {
        HttpServletRequest request = pageInfo.getServletRequest();
        String compName = getReqParameter(request, PROPAGATION_NAME);
        setPropagationHomePageTabAttributes(pageInfo, compName);
      }
      

      /**
       * Same four tabs, built by getPropagationPage. There viewConfig lands on the schedule page
       * and statistics consults RootController's connection for the version check.
       */
      public static void setPropagationHomePageTabAttributes(PageInfo pageInfo, String compName)
      {
        HttpServletRequest request = pageInfo.getServletRequest();
        String targetName = getReqParameter(request, TARGET);
        String targetType = getReqParameter(request, TYPE);

        String compOverviewDest = getPropagationPage(
            pageInfo,
            CompPageUtil.OVERVIEW,
            compName,
            targetName,
            targetType);

        String acompConfigDest = getPropagationPage(
            pageInfo,
            CompPageUtil.VIEW_CONFIG,
            compName,
            targetName,
            targetType);

        String compPerfDest = getPropagationPage(
            pageInfo,
            CompPageUtil.STATISTICS,
            compName,
            targetName,
            targetType);
        
        String compObjDest = getPropagationPage(
            pageInfo,
            CompPageUtil.OBJECTS,
            compName,
            targetName,
            targetType);

        setReqAttribute(request, DEST_OVERVIEW, compOverviewDest);
        setReqAttribute(request, DEST_CONFIG, acompConfigDest);
        setReqAttribute(request, DEST_PERF, compPerfDest);
        setReqAttribute(request, DEST_OBJECTS, compObjDest);
      }

      
      
      /**
       * Dispatches on compType as getComponentPage does; a null type or name, or any type other
       * than apply, capture or propagation, sets nothing.
       */
      public static void setComponentHomePageTabAttributes(PageInfo pageInfo, String compType, String compName)
      {
        if(compType == null || compName == null)
          return;
        if(compType.equalsIgnoreCase(CompPageUtil.APPLY))
          CompPageUtil.setApplyHomePageTabAttributes(pageInfo, compName);
        else if(compType.equalsIgnoreCase(CompPageUtil.CAPTURE))
          CompPageUtil.setCaptureHomePageTabAttributes(pageInfo, compName);
        else if(compType.equalsIgnoreCase(CompPageUtil.PROPAGATION))
          CompPageUtil.setPropagationHomePageTabAttributes(pageInfo, compName);
        
      }
      
	    /**
	     * Null-safe lookup that returns null when the request, the name or the parameter is
	     * missing.
	     */
	    public static String getReqParameter(HttpServletRequest request, String param)
      {
        String value = null;
        if(request != null && param != null)
          value = request.getParameter(param);
        return value;
        
      }
	    
	    /**
	     * Sets the attribute only when request, name and value are all non-null; a null value
	     * neither sets nor removes an existing attribute.
	     */
	    public static void setReqAttribute(HttpServletRequest request, String param, Object value)
      {
        if(request != null && param != null && value != null)
          request.setAttribute(param, value);
      }


        /**
         * Looks up the target's current availability in the repository and returns two strings: a
         * localized label and an image path under /em/images. A missing row or any exception
         * leaves status 0, so those cases report DOWN. Example: status 1 gives the UP label with
         * targetup_dwn.png, and 4 gives AGENT_UNREACHABLE from the Streams bundle with
         * unreachable.gif. Status 2, 3, 5 or 6 gives UNKNOWN.
         */
        public static String[] getTargetDBStatus(
            PageInfo pageInfo, 
            String targetName,
            String targetType)
        {
          // The inner select is compared with =, so if it returned more than one row the query
          // would raise an error, which is caught and reported as DOWN.
          String getTargetStatus = 
            "select CURRENT_STATUS from MGMT_CURRENT_AVAILABILITY "
            +"where target_guid =" 
            +"(select target_guid from mgmt_targets where target_name=? and target_type=?)";
          HttpServletRequest request = pageInfo.getServletRequest();
          EMConnection repConn = null;
          PreparedStatement pstmt = null;
          ResultSet rset = null;
          
          // Default used when no row is read, which the switch maps to DOWN.
          int status = 0;
          String[] dbStatus = new String[2];
          
          try
          {
            ConnectionService connSrvc = (ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(),
                ConnectionService.class.getName());
            repConn = (EMConnection) connSrvc.getPrivateConnection(request);
            pstmt = repConn.prepareStatement(getTargetStatus);
            pstmt.setString(1,targetName);
            pstmt.setString(2,targetType);
            rset = pstmt.executeQuery();
            if(rset.next())
            {
              status = rset.getInt(1);
            }
          }
          catch(Exception se)
          {
            if(s_log.isDebugEnabled())
            {
              s_log.debug("Exception trying to get target status ", se);
            }
          }
          finally
          {
            // Connection, statement and result set are closed before the labels are built, so the
            // lookups below need no database.
            JDBCUtil.close(repConn, pstmt, rset);
          }
          // DOWN, UP and UNKNOWN come from the database message bundle, and AGENT_UNREACHABLE from
          // the Streams bundle; both bundles are fetched with the current request.
          ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
          ResourceBundle rbs = NLSUtil.getBundle(StreamsMsg.class.getName(), request);

          switch (status)
           {
           case 0:
             dbStatus[0] = rb.getString("DOWN");
             dbStatus[1] = "/em/images/targetdown_dwn.png";
             break;

           case 1:
             dbStatus[0] = rb.getString("UP");
             dbStatus[1] = "/em/images/targetup_dwn.png";
             break;
             
           case 4:
             dbStatus[0] = rbs.getString("AGENT_UNREACHABLE");
             dbStatus[1] = "/em/images/unreachable.gif";
             break;
             
           default:
             dbStatus[0] = rb.getString("UNKNOWN");
             dbStatus[1] = "/em/images/unknown.gif";
             break;
           }
          return dbStatus;
        }
	    

    /**
     * Recalculates the streams_latency_throughput metric for the target through StreamsMetricUtil,
     * then picks the record keyed by componentName. Returns latency and throughput as strings in
     * that order. Both stay null when there is no result table or no record for the name. The
     * connection is left open for the caller.
     */
    public static String[] getLatestLatThrpValues(
        EMConnection reposConn, 
        String targetName, 
        String targetType,
        String componentName, 
        String componentType)
    {
      StreamsMetricUtil util = StreamsMetricUtil.getInstance();
      MetricQuery latColl = new MetricQuery(targetType, targetName, "streams_latency_throughput");
    
      String[] latThrp = new String[2];
    
      Hashtable metResHash = util.recalcMetrics(reposConn, targetName, targetType, latColl, false); 
     
      if(metResHash != null)
      {
        // Records are found by component name alone; for example a record with latency 12 and
        // throughput 340 yields {"12", "340"}.
        StreamsMetricUtil.LatThrRec rec=
          (StreamsMetricUtil.LatThrRec)metResHash.get(componentName);
        if(rec != null) {
       
        latThrp[0] = String.valueOf(rec.latency);
        latThrp[1] = String.valueOf(rec.throughput);
        }
      }
      return latThrp;
    }
    
    
    /**
     * Reads whether enqueue and dequeue are enabled for one queue and reports through hmap rather
     * than a return value. With no link it queries the local DBA_QUEUES, otherwise DBA_QUEUES
     * across the named database link. On success hmap gets the trimmed ENQUEUE_ENABLED and
     * DEQUEUE_ENABLED values, and with no matching row hmap is unchanged. On any exception hmap
     * gets the exception text under "Exception".
     */
    public static void getQueueStatus(EMConnection con,
                                      String queueOwner,
                                      String queueName,
                                      String dblink,HashMap<String, String> hmap)
    {
      PreparedStatement pstmt = null;
      ResultSet rset = null;
      String queueStateStmt = "";
      String queueStateStmtDBLink = "";
     
        try
        {  
          // null and "" both mean a local query.
          if (dblink == null || dblink.equals("")) { 
            queueStateStmt = "SELECT ENQUEUE_ENABLED, DEQUEUE_ENABLED FROM DBA_QUEUES WHERE OWNER=? AND NAME=?";
            pstmt = con.prepareStatement(queueStateStmt); 
          }else {
               // A link name cannot be a bind variable, so it is quoted through
               // SQLCheckUtil.enquoteName and concatenated, while owner and name stay bound
               // parameters.
               queueStateStmtDBLink = "SELECT ENQUEUE_ENABLED, DEQUEUE_ENABLED FROM DBA_QUEUES@" + SQLCheckUtil.enquoteName(dblink, false) + " WHERE OWNER=? AND NAME=?";
               pstmt = con.prepareStatement(queueStateStmtDBLink); 
              }
          pstmt.setString(1,queueOwner);
          pstmt.setString(2,queueName);
          rset = pstmt.executeQuery();
          if(rset.next())
          {
            String enqEnabled = rset.getString(1);
            String deqEnabled = rset.getString(2);
                   
            // A null column value makes trim throw, which the catch turns into an "Exception"
            // entry.
            hmap.put("ENQUEUE_ENABLED",enqEnabled.trim());
            hmap.put("DEQUEUE_ENABLED",deqEnabled.trim());
          }
        }
        catch(Exception se)
        {
          if(s_log.isDebugEnabled())
          {
            s_log.debug("Exception trying to get Queue Status ", se);
          }
          hmap.put("Exception",se.toString());
        }
        finally
        {
          // Only statement and result set are closed; the connection belongs to the caller.
          JDBCUtil.close(pstmt, rset);
        } 
    }
    
    /**
     * Collects current alert messages for one component from mgmt$alert_current. Rows must match
     * the target, the type, a key value equal to componentName, one of the metric names passed as
     * metricCol1 and metricCol2, and violation level 20 or 25. Each message is stored in hmap
     * under its metric column, so a later row for the same column overwrites an earlier one. An
     * exception is logged and leaves hmap holding whatever was stored before it.
     */
    public static void getQueueAlerts(EMConnection reposConn,
        String componentName,
        String target,
        String type,
        String metricCol1,
        String metricCol2,
        HashMap<String, String> hmap)
    {
      PreparedStatement pstmt = null;
      ResultSet rset = null;
      final String ALL_ALERTS =
        " select metric_name,  metric_column,  violation_level, key_value, message  "+      
        " from mgmt$alert_current  "+
        " where target_name = ? "+      
        " and   target_type = ? "+
        " and key_value = ? "+
        " and   metric_name  in (?,?) "+
        " and   violation_level in ( 20, 25)";
    try
    {
      pstmt = reposConn.prepareStatement(ALL_ALERTS);
      pstmt.setString(1,target);
      pstmt.setString(2,type);
      pstmt.setString(3,componentName);
      pstmt.setString(4,metricCol1);
      pstmt.setString(5,metricCol2);
      
      rset = pstmt.executeQuery();
      while(rset.next())
      {
        rset.getString(1);
        String metricCol  = rset.getString(2);
        rset.getInt(3);
        rset.getString(4);
        String message = rset.getString(5);
        
        if(message != null)
        {
          // Keyed by metric_column, not metric_name, and skipped when the message is null.
          hmap.put(metricCol,message);
        }
      }
    }
    catch(Exception se)
    {
      if(s_log.isDebugEnabled())
      {
        s_log.debug("Exception trying to get Queue Status ", se);
      }
      return;
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
  }

      
    /**
     * Tests a database link by selecting sysdate from dual across it. Returns "Active" when the
     * query runs, "N/A" for a null or blank name, and the exception's toString text when preparing
     * or running fails. Because status starts as "Active", an executed query with no row also
     * reports Active. The connection is left to the caller.
     */
    public static String getDBLinkStatus(EMConnection con,
                                         String dblinkName)
    {
      PreparedStatement pstmt = null;
      ResultSet rset = null;
      String status="Active";
     
        try
        {
          if((dblinkName != null)&&(!(dblinkName.trim()).equalsIgnoreCase("")))
          { 
             // The link name becomes part of the SQL text, so it is quoted through
             // SQLCheckUtil.enquoteName.
             pstmt = con.prepareStatement("select sysdate from dual@" +SQLCheckUtil.enquoteName(dblinkName, false));
             rset = pstmt.executeQuery();
             if(rset.next())
             {
              status="Active";
             }      
          }
          else
          {
            status="N/A";
          }
        }
        catch(Exception ex)
        {
          status=ex.toString();
        }
        finally
        {
          // Close errors are ignored so they cannot replace the status already computed.
          try
          {
              if (pstmt != null)
                  pstmt.close();
              if(rset != null)
                rset.close();
          }
          catch (Exception ignore){}
        }
      return status;
    }
    
    /**
     * Builds the URL for the schema database-link view page and returns it in a StringBuffer, with
     * no context path prefix. Every argument is put into a Hashtable, so any null argument throws
     * NullPointerException to the caller.
     */
    public static StringBuffer getDBLinkUrl(String target, String type, String sname, 
                                            String linkName, String cancelUrl)
    {
       Hashtable hash5 = new Hashtable();
        
       hash5.clear();
       hash5.put("type", type);
       hash5.put("target", target);
       hash5.put("cancelURL", cancelUrl);
       hash5.put("event", "view");
       hash5.put("sname",sname);
       hash5.put("otype","DATABASE_LINK");
       hash5.put("oname",linkName);
       
       return new StringBuffer(URLUtil.getURL("/console/database/schema/dbLink", hash5));
    
    }
    
    /**
     * Builds the URL for the security user view page in the same way; a null argument likewise
     * throws NullPointerException.
     */
    public static StringBuffer getUserDetailUrl(String target, String type, 
                                            String userName, String cancelUrl)
    {
      
       Hashtable hash5 = new Hashtable();
        
       hash5.clear();
       hash5.put("type", type);
       hash5.put("target", target);
       hash5.put("cancelURL", cancelUrl);
       hash5.put("event", "view");
       hash5.put("otype","USER");
       hash5.put("oname",userName);
       
       return new StringBuffer(URLUtil.getURL("/console/database/security/user", hash5));
    }
    
    /**
     * Gets Tracking Label Count corresponding to given Component name and Component type.
     * This method uses v$streams_message_tracking to get tracking labels.
     * @param emConnection Connection
     * @param compName Component name
     * @param compType Component type
     * @return Tracking label count
     * @throws SQLException
     */
      public static String getTrackingLabelCountForComponent (EMConnection emConnection
                                                             ,String compName
                                                             ,String  compType)
                                  throws SQLException
      {
        // The query matches with LIKE, so both the name and the type are first converted by
        // SearchKeyUtils.convertSearchKey before binding.
        if (s_log.isDebugEnabled())
        {
          s_log.debug("LCRTrackSQLUtil:getTrackingLabelCountForComponent : IN");
        }
    
        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        String trackingLabelCount=null;
      try
      {
        stmt = emConnection.prepareStatement("SELECT count(*) from "
                                              + "(select DISTINCT tracking_label from "
                                              + "V$STREAMS_MESSAGE_TRACKING where "                                         
                                              + "component_name like ? "
                                              + "and component_type like ? "
                                              + ")");
        stmt.setString(1, SearchKeyUtils.convertSearchKey(compName));
        stmt.setString(2, SearchKeyUtils.convertSearchKey(compType));
        resultSet = stmt.executeQuery();
        
        // count(*) without GROUP BY yields exactly one row, so the loop reads a single value, "0"
        // when nothing matches.
        while (resultSet.next()) {  
          trackingLabelCount = resultSet.getString(1);
        }
      } catch (SQLException ex) {
        // Logged without a level check and rethrown so the caller sees the SQLException; the
        // finally block still closes statement and result set, and the connection stays with the
        // caller.
        s_log.debug("SQLException in LCRTrackSQLUtil:getTrackingLabelCountForComponent  "+ex.toString());
          throw ex;
      }
      finally
      {
        JDBCUtil.close(stmt, resultSet);
      } 
        return trackingLabelCount;
      }
  
      /**
       * Gets Tracking Label Count corresponding to given objectName,objectOwner
       * This method uses v$streams_message_tracking to get tracking labels.
       * @param emConnection Connection
       * @param objectOwner Object Owner
       * @param objectName Object Name
       * @return Tracking label count
       * @throws SQLException
       */
        public static String getTrackingLabelCountForObject (EMConnection emConnection
                                                               ,String objectOwner
                                                               ,String  objectName)
                                    throws SQLException
        {
          if (s_log.isDebugEnabled())
          {
            s_log.debug("LCRTrackSQLUtil:getTrackingLabelCountForObject : IN");
          }
      
          PreparedStatement stmt = null;
          ResultSet resultSet = null;
          String trackingLabelCount=null;
          try
          {
            // Same counting query as for components, keyed on object owner and object name, with
            // both patterns converted for LIKE.
            stmt = emConnection.prepareStatement("SELECT count(*) from "
                                              + "(select DISTINCT tracking_label from "
                                              + "V$STREAMS_MESSAGE_TRACKING where "                                         
                                              + "object_owner like ? "
                                              + "and object_name like ? "
					      + ")");
            stmt.setString(1, SearchKeyUtils.convertSearchKey(objectOwner));
            stmt.setString(2, SearchKeyUtils.convertSearchKey(objectName));
            resultSet = stmt.executeQuery();
          
            // The single count row gives the result as a String, "0" when no label matches.
            while (resultSet.next()) {  
              trackingLabelCount = resultSet.getString(1);
            }
          } catch (SQLException ex) {
            // Logged and rethrown as in the component variant; statement and result set are closed
            // in finally.
            s_log.debug("SQLException in LCRTrackSQLUtil:getTrackingLabelCountForObject  "+ex.toString());
              throw ex;
          }
          finally
          {
            JDBCUtil.close(stmt, resultSet);
          } 
          return trackingLabelCount;
      }
}
