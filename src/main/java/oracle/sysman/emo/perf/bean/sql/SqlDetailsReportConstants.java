/*
 * Defines shared string constants: request parameter names, page names, report format and level
 * values, mail settings, and attribute names written into generated reports. SqlDetailsReport uses
 * several of them as request parameter names, as URL keys and as report attribute names. Changing
 * a value therefore changes both what requests must send and what reports contain.
 */
package oracle.sysman.emo.perf.bean.sql;

public class SqlDetailsReportConstants {

  /** Path of all JSP */
  public static final String PAGE_PATH                = "database/instance/sql/";
  public static final String SQLDETAILS_JSP_PAGE      = "sqlDetailsReport";
  public static final String SQLDETAILS_DETAIL_URL    = "sqlMonitorDetail";
  public static final String SQLDETAILS               = "sqlmonitor";
  public static final String SOURCE                   = "source";
  /** sqlMonitorPage values **/
  public static final String LIST                     = "list";
  public static final String DETAIL                   = "detail";
  /**
   * SqlDetailsReport uses this as a request parameter, a URL property key and a query-string key,
   * so all three stay in step with this value.
   */
  public static final String SQL_ID                   = "sqlId";
  public static final String START                    = "start";
  public static final String EXEC_ID                  = "execId";
  public static final String PLAN_LOADED              = "planLoaded";
  /** sqlMonitorDetailPage values **/
  public static final String FORMAT                   = "format";
  public static final String TEXT                     = "text";
  public static final String HTML                     = "html";
  /**
   * getSqlDetailsXML compares against this with equals, so only the exact upper-case value
   * triggers wrapping and attribute splicing; "xml" would be returned untouched. It is also sent
   * to the database as the report type.
   */
  public static final String XML                      = "XML";
  public static final String HTML_TEXT                = "HTML_TEXT";
  /**
   * This check is case-sensitive too, and EM output gets attributes only when it already contains
   * a report start tag.
   */
  public static final String EM                       = "EM";
  public static final String BACK_URL                 = "backURL";
  /**
   * Serves both as the request parameter name and as an attribute name written into the report
   * tag.
   */
  public static final String TARGET                   = "target";
  public static final String TYPE                     = "type";
  public static final String EXEC                     = "EXEC";
  public static final String DONE                     = "DONE";
  /** KILL Session **/
  public static final String EVENT                    = "event";
  public static final String KILL_SESSION             = "killSession";
  public static final String SID                      = "sid";
  public static final String SERIAL                   = "serial";
  public static final String ERROR                    = "error";
  public static final String SUCCEED                  = "succeed";
  /**
   * A message text with spaces, not a key.
   */
  public static final String INVALID_PARAM            = "Invalid Parameter";
  public static final String PAGE_ID                  = "pageId";
  public static final String FORMAT_SQL               = "formatSQL";
  public static final String SQL_TEXT                 = "sqlText";
  public static final String LAST_REFRESH             = "lastRefresh";
  public static final String INST_ID                  = "instId";
  public static final String TEXT_REPORT              = "textReport";
  public static final String END                      = "end";
  public static final String CHART                    = "chart";
  public static final String INTERVAL                 = "interval";
  public static final String DOP                      = "dop";
  public static final String INST                     = "inst";
  public static final String TRUE                     = "true";
  public static final String IS_SERIAL                = "isserial";
  public static final String LEVEL                    = "level";
  public static final String ALL                      = "all";
  public static final String PLAN                     = "plan";
  public static final String PARALLEL                 = "parallel";
  public static final String BASIC                    = "basic";
  public static final String ACTIVITY                 = "activity";
  public static final String METRICS                  = "metrics";
  public static final String XPLAN                    = "xplan";
  /**
   * Level values are option words joined by "+" (one also uses "-"). Those that begin with "+" are
   * fragments appended to other levels.
   */
  public static final String PARA_LEVEL               = "+parallel";
  public static final String EM_LEVEL                 = "+em";
  public static final String ACT_LEVEL                = "+activity";
  public static final String ALL_LEVEL2               = "basic+plan+sql_fulltext+parallel+histogram+binds+metrics+xplan";
  public static final String ACTIVITY_LEVEL           = "basic+histogram-plan_histogram";
  /**
   * The concatenation evaluates to "basic+plan+sql_text+parallel".
   */
  public static final String ALL_LEVEL                = "basic+plan+sql_text"+PARA_LEVEL;
  public static final String PLAN_LEVEL               = "basic+plan";
  /**
   * Evaluates to "basic+parallel".
   */
  public static final String PARALLEL_LEVEL           = "basic" + PARA_LEVEL ;
  public static final String BASIC_LEVEL              = "basic";
  public static final String METRICS_LEVEL            = "basic+metrics";
  /** mail related **/
  public static final String SQL_MONITOR_PAGE         = "sqlMonitorPage";
  public static final String SQL_DETAIL_MONITOR_PAGE  = "sqlDetailMonitorPage";
  public static final String SESS_MONITOR_PAGE        = "sessMonitorPage";
  public static final String SQL_MONITOR_DETAIL_PAGE  = "sqlMonitorDetailPage";
  public static final String STATUS                   = "status";
  public static final String REPORT                   = "report";
  public static final String SEND_MAIL                = "sendMail";
  public static final String SEND_DATA                = "sendData";
  public static final String FROM                     = "from";
  public static final String TO                       = "to";
  public static final String TLS                      = "tls";
  public static final String SSL                      = "ssl";
  public static final String CHECK_SMTP               = "checkSmtp";
  public static final String GC_VERSION               = "gc_version";
  /**
   * getReportAttributes writes this attribute name together with the server version for servers
   * below 11.2, or when test11 is 1.
   */
  public static final String DB_VERSION               = "db_version";
  /**
   * getReportAttributes writes this attribute name first, together with the request locale.
   */
  public static final String EM_LOCALE                = "em_locale";
  public static final String ORA_DATABASE             = "oracle_database";
  public static final String RAC_DATABASE             = "rac_database";
  public static final String DATA                     = "data";
  /** contextual help parameter **/
  public static final String BASE_PATH                = "basePath";
  /**
   * replaceBasePath replaces this pattern with the basePath value. It is compiled as a regular
   * expression, so each dot in it matches any character.
   */
  public static final String OTN_PATH                 = "http://download.oracle.com/otn_software/";
  /**
   * Request parameter whose value "1" forces db_version into the report attributes whatever the
   * server version.
   */
  public static final String TEST11                   = "test11";
}
