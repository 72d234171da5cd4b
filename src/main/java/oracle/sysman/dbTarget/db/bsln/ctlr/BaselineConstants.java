/*
 * Holds the constants shared by the baseline pages: directory and URL prefixes, event names, short
 * request and session parameter keys with their allowed values, chart colors, image paths and help
 * topic names. Many values are built by joining other constants in this class. Changing a base
 * string such as JSP_DIR, PAGEURL_PATH or _HELP_PREFIX therefore changes every constant derived
 * from it. JSP_DIR and URL_DIR have no access modifier, so only code in this package can read
 * them, while all other fields except the private help-topic parts are public.
 */
package oracle.sysman.dbTarget.db.bsln.ctlr;

import java.awt.Color;

import oracle.sysman.emSDK.chart.ChartColorTable;

public class BaselineConstants
{

  /**
   * JSP_DIR feeds JSP_PATH, giving "database/baselines". That path then feeds IMAGE_OPEN and
   * IMAGE_CLOSED, so renaming this directory also moves both category image paths.
   */
  static final String JSP_DIR = "baselines";
  static final String URL_DIR = "awrbaselines";
    
  public static final String CONSOLE_DIR               = "/console/";
  public static final String PAGEURL_PATH              = "database/awrbaselines";
  public static final String EVENTURL_PATH             = "database/bsln";
  public static final String JSP_PATH                  = "database/" + JSP_DIR;
  /**
   * The factory name is PAGEURL_PATH plus a suffix, which resolves to
   * "database/awrbaselines/calendarImage".
   */
  public static final String IMAGE_FACTORY_NAME        = PAGEURL_PATH + "/calendarImage";

  /**
   * Event names are plain strings. Each value here is distinct, and giving two events the same
   * string would make them impossible to tell apart wherever they are compared.
   */
  public static final String EVENT_DOLOAD              = "doLoad";
  public static final String EVENT_FILTER               = "filter";
  public static final String EVENT_SWITCHMETHOD         = "switchMethod";
  public static final String EVENT_UPDATE               = "update";
  public static final String EVENT_EXPAND               = "expand";
  public static final String EVENT_COLLAPSE             = "collapse";
  public static final String EVENT_QUICKCONFIG          = "quickConfig";
  public static final String EVENT_APPLYSETTING         = "applySetting";
  public static final String EVENT_CLEARSETTING         = "clearSetting";
  public static final String EVENT_SCHEDULESTATS        = "scheduleStats";
  public static final String EVENT_FINDSIGNALS          = "findSignals";
  public static final String EVENT_ADD                  = "add";
  public static final String EVENT_REMOVE               = "remove";
  public static final String EVENT_PROMOTE              = "promote";
  public static final String EVENT_DEMOTE               = "demote";

  // Request/Session Attribute Names
  public static final String PARAM_TARGETNAME           = "target";
  /**
   * Parameter keys are short, case-sensitive strings. Each key must stay unique among the names
   * used in one request or session, or the values stored under the two keys would overwrite each
   * other.
   */
  public static final String PARAM_TARGETTYPE           = "type";
  public static final String PARAM_EVENT         = "event";
  public static final String PARAM_RETURNURL            = "return";
  public static final String PARAM_METRICFILTER         = "mtfl";
  public static final String PARAM_CATEGORY             = "catg";
  public static final String PARAM_SYSTEMPROFILE        = "prof";
  public static final String PARAM_BASELINE             = "bsln";
  public static final String PARAM_METRICID             = "mtrc";
  public static final String PARAM_METRICIDS            = "mtrx";
  public static final String PARAM_THRMETHOD            = "mthd";
  public static final String PARAM_WARNINGPARAM         = "wprm";
  public static final String PARAM_CRITICALPARAM        = "cprm";
  public static final String PARAM_OCCURRENCES          = "occs";
  public static final String PARAM_CONFIRMED            = "conf";
  public static final String PARAM_JOBNAME              = "jbnm";
  public static final String PARAM_JOBDESC              = "jbdc";
  public static final String PARAM_SCHEDULESTART        = "scst";
  public static final String PARAM_TIMEZONE             = "sttz";
  public static final String PARAM_DATE                 = "stdt";
  public static final String PARAM_HOUR                 = "sthr";
  public static final String PARAM_MINUTE               = "stmn";
  public static final String PARAM_AMPM                 = "stap";
  public static final String PARAM_ANALYSISMODE         = "anmd";
  public static final String PARAM_TRENDSTYLE           = "tstl";


  /**
   * These keys, like those above, are fixed literals, so any page or script that sends them must
   * use exactly these spellings.
   */
  public static final String PARAM_MEDIAN           = "medn";
  public static final String PARAM_99PCTILE            = "pct99";
  public static final String PARAM_999PCTILE            = "pct999";
  public static final String PARAM_9999PCTILE               = "pct9999";
  public static final String PARAM_MAXIMUM              = "maxm";
  
  public static final String PARAM_NORMALIZATIONTYPE               = "nrmt";
  public static final String PARAM_NORMALSTAT               = "nmst";
  public static final String PARAM_EXTREMESTAT               = "xtst";

  public static final String PARAM_PANETYPE = "pntp";
  
  /**
   * Unlike the other keys, this key contains a dot and an underscore, and its exact spelling must
   * be kept as is.
   */
  public static final String PARAM_NOADFWRAPPER  = "_em.coIFR";

  // Page Constants
  public static final String METRICFILTER_PREFERRED     = "preferred";
  public static final String METRICFILTER_INEFFECT      = "inEffect";
  public static final String METRICFILTER_NONE          = "none";
  public static final String SCHEDULESTART_NOW          = "now";
  public static final String SCHEDULESTART_LATER        = "later";
  public static final String SYSTEMPROFILE_OLTP         = "OLTP";
  public static final String SYSTEMPROFILE_DSS          = "DSS";
  public static final String SYSTEMPROFILE_BACKOFFICE   = "BackOffice";

  public static final String ANALYSISMODE_DIRECTED      = "directed";
  public static final String ANALYSISMODE_ADVANCED       = "advanced";
  public static final String TRENDSTYLE_RAW             = "raw";
  public static final String TRENDSTYLE_NORMALIZED      = "normalized";

  public static final String NORMALIZE_STATISTICAL      = "statistical";
  public static final String NORMALIZE_RANGE            = "range";


  public static final String PANETYPE_MASTER            = "master";
  public static final String PANETYPE_DETAIL            = "detail";

  /**
   * YES and NO are the single lowercase letters "y" and "n". A comparison with String.equals is
   * case-sensitive, so it would not match "Y" or "N".
   */
  public static final String YES                          = "y";
  public static final String NO                           = "n";


  public static final String ATTRNAME_PAGEBEAN = "pageBean";


  /**
   * Integer.parseInt with radix 16 turns each two-digit hex string into a value from 0 to 255.
   * Here "22" is 34 and "88" is 136, so the color is RGB (34, 136, 34).
   */
  public static final Color COLOR_RAWTREND = new Color(Integer.parseInt("22",16), Integer.parseInt("88",16), Integer.parseInt("22",16));
  /**
   * Parsed the same way, "22", "00" and "aa" give RGB (34, 0, 170).
   */
  public static final Color COLOR_NORMALTREND = new Color(Integer.parseInt("22",16), Integer.parseInt("00",16), Integer.parseInt("aa",16));
  /**
   * These two colors are looked up by name in ChartColorTable when the class is initialized. The
   * chart table decides their values, and this class does not set them.
   */
  public static final Color COLOR_SEVERETREND = ChartColorTable.getColorFromString("warningLineColor");
  public static final Color COLOR_EXTREMETREND = ChartColorTable.getColorFromString("criticalLineColor");
  /**
   * Parsed the same way, "ff", "88" and "88" give RGB (255, 136, 136).
   */
  public static final Color COLOR_NORMALIZEDTREND = new Color(Integer.parseInt("ff",16), Integer.parseInt("88",16), Integer.parseInt("88",16));

  public static final String IMAGE_ADAPTIVE       = "/em/images/true.gif";
  /**
   * Built from JSP_PATH, this resolves to "/em/images/database/baselines/category_expanded.gif",
   * and IMAGE_CLOSED below ends in "category_collapsed.gif".
   */
  public static final String IMAGE_OPEN       = "/em/images/" + JSP_PATH + "/category_expanded.gif";
  public static final String IMAGE_CLOSED      = "/em/images/" + JSP_PATH + "/category_collapsed.gif";

  /**
   * Separator used when passing metric ids.
   */
  public static final char METRIC_SEPARATOR = '+';
  
  
  /*
   *  Help topics
   */
  private static final String _HELP_PREFIX  = "oemdba_consens_";
  private static final String _HELP_DOMAIN  = "baselines_";
  private static final String _HELP_SUFFIX  = "_page";

  /**
   * Each help topic joins prefix, domain, page name and suffix. For example, this one becomes
   * "oemdba_consens_baselines_alert_configuration_page".
   */
  public static final String HELPTOPIC_ALERTCONFIGURATION = _HELP_PREFIX + _HELP_DOMAIN + "alert_configuration" + _HELP_SUFFIX;
  public static final String HELPTOPIC_METRICANALYSISDIRECTED = _HELP_PREFIX + _HELP_DOMAIN + "metric_analysis" + _HELP_SUFFIX;
  public static final String HELPTOPIC_METRICANALYSISADVANCED = _HELP_PREFIX + _HELP_DOMAIN + "metric_analysis_advanced" + _HELP_SUFFIX;
  public static final String HELPTOPIC_QUICKCONFIGPOPUP  = _HELP_PREFIX + _HELP_DOMAIN + "quick_configuration" + _HELP_SUFFIX;
  public static final String HELPTOPIC_QUICKCONFIGEFFECT  = _HELP_PREFIX + _HELP_DOMAIN + "threshold_settings" + _HELP_SUFFIX;
  public static final String HELPTOPIC_EDITTHRESHOLDS  = _HELP_PREFIX + _HELP_DOMAIN + "edit_thresholds" + _HELP_SUFFIX;
  public static final String HELPTOPIC_ANALYZESTATISTICS = _HELP_PREFIX + _HELP_DOMAIN + "analyzer_statistics" + _HELP_SUFFIX;
  public static final String HELPTOPIC_ANALYZETHRESHOLDS = _HELP_PREFIX + _HELP_DOMAIN + "analyzer_thresholds" + _HELP_SUFFIX;
  /**
   * Unlike the topics above, this one leaves out _HELP_DOMAIN, so it becomes
   * "oemdba_consens_schedule_compute_page".
   */
  public static final String HELPTOPIC_SCHEDULECOMPUTE = _HELP_PREFIX + "schedule_compute" + _HELP_SUFFIX;

}
