/*
 * Builds the data behind a SQL Monitor detail page for one monitored SQL execution, identified by
 * target, sql id, execution start and execution id taken from request parameters.
 * getMonitorDetailXML turns the requested section and the database version into a report level
 * string, and getMonitorDetail passes it to dbms_sqltune.report_sql_monitor, stamps timing
 * attributes into the report element and can turn the XML into HTML. getChartXML builds bucketed
 * active session history SQL for a single instance or for RAC, binds parameters in placeholder
 * order and writes the rows out as chart XML. The instance fields hold the execution identity for
 * URLs, a cache key and the flex parameters, and setTextReport keeps its text report once the
 * execution is reported DONE.
 */
package oracle.sysman.emo.perf.bean.sqlmonitor;

import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.adm.util.ReportUtils;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.ErrorBean;
import oracle.sysman.emo.util.ValueResolver;

/**
 * Pojo for sql monitor detail page.
 */
public class SqlMonitorDetail extends DBMonitoringObject
{
  /**
   * Used only to log SQL failures in getMonitorDetail and getChartXML.
   */
  private static Log4jLogger s_log            = Log4jLogger.getInstance(SqlMonitorDetail.class);
  /**
   * Identity of the monitored execution. Each value starts as an empty string so the URL, key and
   * parameter builders below have something to concatenate before any setter runs.
   */
  private String             m_sqlId          = "";
  private String             m_start          = "";
  private String             m_execId         = "";
  private String             m_planLoaded     = "";
  private String             m_instId         = "";
  /**
   * Set only by setTextReport after a request with status DONE. Together with a non-null
   * m_textReport it makes later setTextReport calls return without querying again.
   */
  private boolean            m_done           = false;
  /**
   * Text or HTML report filled by setTextReport. Its format depends on the database version at the
   * time of that call.
   */
  private String             m_textReport     = "";
  public static final long   ONE_MIN_MILLSEC  = 60000;

  public SqlMonitorDetail()
  {
    super();
  }

  public String getHeader()
  {
    return null;
  }

  public void init(EMConnection emc) throws Exception
  {
  }

  public String getTextReport()
  {
    return m_textReport;
  }

  public String getSqlId()
  {
    return m_sqlId;
  }

  public void setSqlId(String val)
  {
    m_sqlId = val;
  }

  public String getStart()
  {
    return m_start;
  }

  public void setStart(String val)
  {
    m_start = val;
  }

  public String getExecId()
  {
    return m_execId;
  }

  public void setExecId(String val)
  {
    m_execId = val;
  }

  public String getPlanLoaded()
  {
    return m_planLoaded;
  }

  public void setPlanLoaded(String val)
  {
    m_planLoaded = val;
  }

  public String getInstId()
  {
    return m_instId;
  }

  public void setInstId(String val)
  {
    m_instId = val;
  }

  /**
   *  Return backURL to the sql monitor detail page of the current execution.
   *
   *   @return backURL
   */
  public String getBackURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The map carries target, type and the four execution values so the detail page can reopen the
    // same execution. URLUtil.getURL joins the map onto the detail page path under the request's
    // context path.
    HashMap props = new HashMap();
    props.put("target", getTargetName());
    props.put("type",   getTargetType());
    props.put("sqlId",  getSqlId());
    props.put("start",  getStart());
    props.put("execId", getExecId());
    props.put("planLoaded", getPlanLoaded());
    return URLUtil.getURL(request.getContextPath() + "/console/database/instance/sqlMonitorDetail", props, null, true);
  }

  /**
   *  get a sql id key for flex interface data caching
   *
   *  @return key
   */
  public String getFlexKey()
  {
    // Dot-joined identity. For example, target "db1", sqlId "a1", start "s" and execId "7" give
    // "db1.a1.s.7", which is then encoded and given the bean prefix.
    String key = getTargetName() + "." + getSqlId() + "." + getStart() + "." + getExecId();
    return "SqlMonitorBean@@" + URLUtil.encode(key);
  }

  public String getResourceBundle()
  {
    // A null connection or a version below 12.1 falls through to "true"; only 12.1 and higher get
    // "emx".
    if((getConnection() != null) && getConnection().isVersionEqualOrHigher("12.1"))
    {
      return "emx";
    }
    return "true";
  }

  public String getSwfFileLoc()
  {
    if((getConnection() != null) && getConnection().isVersionEqualOrHigher("12.1"))
    {
      if(!getConnection().isVersionEqualOrHigher("12.1.0.2"))
        return "/database/flex/orarep/sqlmonitor/SqlMonitorDetail.swf";
      else
        return "/database/flex/orarep12102/sqlmonitor/SqlMonitorDetail.swf";
    }
    return "/database/flex/sqlmonitor/SqlMonitorDetail.swf";
  }

  public String getParams()
  {
      // Starts with "&" so it can be appended directly after an existing query string. Every value
      // is URL-encoded, and unlike getBackURL it also carries instId.
      return "&target=" + URLUtil.encode(getTargetName()) + "&type=" + URLUtil.encode(getTargetType()) + "&"
             + "sqlId" + "=" + URLUtil.encode(getSqlId()) + "&"
             + "start" + "=" + URLUtil.encode(getStart()) + "&"
             + "execId" + "=" + URLUtil.encode(getExecId()) + "&"
             + "planLoaded" + "=" + URLUtil.encode(getPlanLoaded()) + "&"
             + "instId" + "=" + URLUtil.encode(getInstId());
  }

  /**
   * Set textReport property if it hasn't been set yet.
   *   pageInfo - PageInfo
   */
  public void setTextReport(PageInfo pageInfo)
  {
    // Skips the database round trip once a finished execution has been cached. While the execution
    // is still running m_done stays false, so every call fetches a fresh report.
    if(m_done && m_textReport != null)
      return;
    HttpServletRequest request = pageInfo.getServletRequest();
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    // The connection comes from the request's target and type parameters, not from this bean's
    // fields.
    EMConnection conn = LoginController.getEMConnection(request, target, type);
    String reportType = "XML";
    // 11.2 and higher ask the database for ready-made HTML_TEXT. Older versions, or a null
    // connection, ask for XML and transform it below.
    if(conn != null && conn.isVersionEqualOrHigher("11.2"))
    {
      reportType = "HTML_TEXT";
    }
    // The result also depends on other request parameters: chart=true returns chart XML instead,
    // and report=true on 11.2 or higher switches to XML and returns HTML produced by
    // emXslTransform.
    String xmlReport = getMonitorDetailXML(request, reportType);

    // to get HTML report for 11.1
    if("XML".equals(reportType))
    {
      ServletContext context = pageInfo.getServletContext();
      String pathfile = "/database/instance/sqlmonitor/sqlmonitorText.xsl";
      // The stylesheet is loaded through the servlet context from the given web path and turns the
      // 11.1 XML report into the text form shown on the page.
      m_textReport = ReportUtils.xslTransform(context, xmlReport, pathfile);
    }
    else // for 11.2 or higher, just use text report as is
    {
      m_textReport = xmlReport;
    }
    // Status is checked after the fetch, so the report fetched on the DONE request is the one kept
    // for later calls.
    String status = request.getParameter("status");
    if("DONE".equals(status))
    {
      m_done = true;
    }
  }

  /**
   *  Get SQL Monitor Detail XML
   *
   *   @param request (HttpServletRequest)
   *   @return sql monitor detail xml
   */
  public static String getMonitorDetailXML(HttpServletRequest request)
  {
    // Plain XML is the default format for callers that do not choose one.
    return getMonitorDetailXML(request, "XML");
  }

  /**
   *  Get SQL Monitor Detail report in specified format,
   *      XML or HTML_TEXT.
   *  @param request (HttpServletRequest)
   *  @param reportType (String) XML or HTML_TEXT
   *  @return sql monitor detail report
   */
  public static String getMonitorDetailXML(HttpServletRequest request, String reportType)
  {
    // Stays null except for an 11.1 report, where the activity chart XML is placed inside the XML
    // report.
    String chartData = null;
    String chart = request.getParameter("chart");
    // A chart request returns before a connection is looked up here.
    if("true".equals(chart))
      return getChartXML(request);

    String report = request.getParameter("report");
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    EMConnection conn = LoginController.getEMConnection(request, target, type);
    // The connection must be non-null, because the version check dereferences it.
    boolean is112OrHigher = conn.isVersionEqualOrHigher("11.2");
    boolean isReport = false;
    // For a full report, 11.2 and higher force XML so getMonitorDetail can turn it into HTML. On
    // 11.1 the chart XML is fetched here for embedding, because that report level has no histogram
    // section.
    if("true".equals(report))
    {
      isReport = true;
      if(is112OrHigher)
      {
        reportType = "XML";
      }
      else // 11.1
      {
        chartData = getChartXML(request) + "\n";
      }
    }

    // Extra attribute text that getMonitorDetail writes into the report element ahead of the
    // timing attributes.
    String reportAttr = SqlMonitorUtil.getReportAttributes(request, conn);
    String sqlID = request.getParameter("sqlId");
    String execStart = request.getParameter("start");
    String execId = request.getParameter("execId");
    String plevel = request.getParameter("level");
    String level = "";
    String paralevel = "";

    // The "+parallel" suffix is added only for the plan, metrics, xplan, basic and activity
    // levels; the all and parallel levels ignore isserial.
    if("true".equals(request.getParameter("isserial")))
    {
      paralevel = "+parallel";
    }
    // Maps the requested section to a report_level string. An unrecognized value leaves level
    // empty. For example, level=plan on 11.2 with isserial=true gives
    // "basic+plan+activity+parallel", which ends as "basic+plan+activity+parallel+em" after the
    // suffix below.
    if((null == plevel) || plevel.trim().equals("") || "all".equals(plevel)) //when level is all or empty
    {
      if(is112OrHigher)
      {
        level = "basic+plan+sql_fulltext+parallel+histogram+binds+metrics+xplan";
      }
      else // 11.1
      {
        level = "basic+plan+sql_text+parallel";
      }
    }
    else if("plan".equals(plevel)) // plan statistics
    {
      level = "basic+plan";
      if(is112OrHigher)
      {
        level += "+activity";
      }
      level += paralevel;
    }
    else if("parallel".equals(plevel)) // parallel execution
    {
      level = "basic+parallel";
      if(is112OrHigher)
      {
        level += "+activity";
      }
    }
    else if("metrics".equals(plevel)) // metrics
    {
      // Only 11.2 and higher get the metrics and activity sections here.
      if(is112OrHigher)
      {
        level = "basic+metrics+activity";
      }
      level += paralevel;
    }
    else if("xplan".equals(plevel)) // plan with full predicates
    {
      if(is112OrHigher)
      {
        level = "basic+activity";
      }
      level += paralevel;
    }
    else if("basic".equals(plevel)) // basic information only
    {
      level = "basic";
      level += paralevel;
    }
    else if("activity".equals(plevel)) // activity chart only
    {
      // The minus term removes plan_histogram from the histogram selection, leaving only the
      // overall activity histogram.
      level = "basic+histogram-plan_histogram";
      level += paralevel;
    }
    // A full report replaces whatever level was chosen above, including any isserial suffix.
    if(isReport)
    {
      if(is112OrHigher)
      {
        level = "basic+plan+sql_fulltext+parallel+histogram+binds+metrics+xplan";
      }
      else // 11.1
      {
        level = "basic+plan+sql_text+parallel";
      }
    }
    // Appended last, so it applies to every level, the report level included.
    if(is112OrHigher)  //always use EM style for 11.2 and higher versions.
    {
      level += "+em";
    }
    return getMonitorDetail(request, conn, sqlID, execStart, execId, reportType, level, reportAttr, chartData, isReport);
  }

  /**
   *  Get monitor detail by executing dbms_sqltune.report_sql_monitor.
   *
   *   @param request (HttpServletRequest)
   *   @param conn (EMConnection)
   *   @param sqlID (String)
   *   @param execStart (String)
   *   @param execId (String)
   *   @param format (String) report type
   *   @param level (String)
   *   @param reportAttr (String)
   *   @param chartData - data for activity chart
   *   @param isReport - if it's a report (vs. displaying on a page)
   *   @return sql monitor detail report
   */
  private static String getMonitorDetail(HttpServletRequest request, EMConnection conn, String sqlID, String execStart, String execId, String format, String level, String reportAttr, String chartData, boolean isReport)
  {

    ResultSet rset = null;
    PreparedStatement stmt = null;
    StringBuffer strbuf    = new StringBuffer();
    // time1 is taken just before the query runs, time2 after it returns and time3 after the CLOB
    // is read. Their differences become the sql_exec_time and fetch_time attributes.
    long time1 = 0, time2 = 0, time3 = 0;
    ErrorBean errBean = null;

    Locale locale = request.getLocale();
    // If present, the instance id selects the query variant with inst_id.
    String instID = request.getParameter("instId");

    try
    {
      String query = "select /*+ no_monitor */ dbms_sqltune.report_sql_monitor(sql_id=>?, sql_exec_start=>to_date(?, 'YYYY.MM.DD.hh24.mi.ss'), sql_exec_id => ?, type=>?, " +
                     " report_level=>?) from dual";
      // This variant is used whenever the parameter exists. Its value is bound as the sixth
      // parameter further down, and only when it is non-empty.
      if(instID != null)
          query = "select /*+ no_monitor */ dbms_sqltune.report_sql_monitor(sql_id=>?, sql_exec_start=>to_date(?, 'YYYY.MM.DD.hh24.mi.ss'), sql_exec_id => ?, type=>?, " +
              " report_level=>?, inst_id=>?) from dual";
      stmt = conn.prepareStatement(query);

      stmt.setString(1, sqlID);
      // Empty start or execution id values are turned into Java null before binding.
      if(execStart!=null && execStart.equals(""))
      {
        execStart = null;
      }
      stmt.setString(2, execStart);
      if(execId!=null && execId.equals(""))
      {
        execId = null;
      }
      stmt.setString(3, execId);
      stmt.setString(4, format);
      stmt.setString(5, level);

      time1 = System.currentTimeMillis();

      if(instID != null && instID.length()>0)
          stmt.setString(6, instID);

      rset = stmt.executeQuery();
      time2 = System.currentTimeMillis();
      // Only the first row is read, and the whole CLOB is copied in one call. Its length is cast
      // to int, so the report must fit in an int-sized string.
      if(rset.next())
      {
        Clob data = rset.getClob(1);
        if(data != null)
        {
          long length = data.length();
          strbuf.append(data.getSubString(1, (int)length));
        }
      }
      time3 = System.currentTimeMillis();
    }
    catch(SQLException e)
    {
      if(s_log.isEnabledFor(Log4jLevel.ERROR))
        s_log.error("getMonitorDetailXML: Failed to initialize object: " + e.getMessage());
      // The error is kept instead of thrown, so the caller still gets a well-formed document with
      // an error element. Both end times are taken here so the timing attributes can still be
      // computed.
      errBean = new ErrorBean(locale, e);
      time2 = System.currentTimeMillis();
      time3 = System.currentTimeMillis();
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    // For example, an empty reportAttr with 120 ms of execution and 5 ms of fetching gives
    // sql_exec_time="120" fetch_time="5" followed by a space.
    String emattr = reportAttr + "sql_exec_time=\""+(time2-time1)+"\" " + "fetch_time=\""+(time3-time2)+"\" ";
    if("XML".equals(format))
    {
      // rindex is taken before any error replacement, so it decides wrapping for the original
      // content. If that content had no closing report tag, an error document is wrapped too.
      int rindex = strbuf.indexOf("</report>");
      String reportHeader = "";
      if(rindex == -1) //no report element
      {
        reportHeader = "<report "+emattr+">\n";
      }
      else
      {
        // Offset 8 is the length of "<report ", so the new attributes are placed first inside the
        // existing start tag.
        int sindex = strbuf.indexOf("<report ");
         strbuf.insert(sindex+8, emattr);
      }

      // An error replaces the whole buffer, including any attributes already inserted.
      if(errBean != null)
      {
        strbuf = new StringBuffer();
        strbuf.append("<error>\n<![CDATA["+errBean.getMessage()+" ]]>\n</error>\n");
      }
      // Chart data is placed just before the closing sql_monitor_report tag when that tag is found
      // after position 0. Otherwise it is appended at the end.
      if(chartData != null && chartData.length()>0)
      {
         int mindex = strbuf.indexOf("</sql_monitor_report>");
         if(mindex > 0)
           strbuf.insert(mindex, chartData);
         else
           strbuf.append(chartData);
      }

      // The header and closing tag are added last so the index lookups above were not shifted by
      // them.
      if(rindex == -1) //no report element
      {
        strbuf.append("</report>");
        strbuf.append("\n");
        strbuf.insert(0, reportHeader);
      }

      // A full report is returned as HTML with its base path rewritten; otherwise the XML is
      // returned unchanged.
      if(isReport)
      {
        String xmlReport = strbuf.toString();
        String htmlData = ReportUtils.emXslTransform(request.getSession().getServletContext(), xmlReport);
        return replaceBasePath(htmlData, request);
      }
    }
    else if("EM".equals(format))
    {
      // The EM format gets the same timing attributes but is never wrapped. HTML_TEXT output skips
      // both branches and is returned as fetched.
      int eindex = strbuf.indexOf("<report ");
      if(eindex != -1)
        strbuf.insert(eindex+8, emattr);
    }

    return strbuf.toString();
  }
  /**
   *  support relocatable sql monitor report
   *
   *   @param htmlData (String)
   *   @param request (HttpServletRequest)
   *   @return sql monitor report with modified oracle.com base urls
   */
  private static String replaceBasePath(String htmlData, HttpServletRequest request)
  {
    // support relocatable sql monitor report
    String basePath = request.getParameter("basePath");
    // Runs only when a basePath parameter is given. The value is first escaped for use in an HTML
    // attribute, then quoted so appendReplacement treats $ and backslash literally.
    if(basePath != null && basePath.length()>0)
    {
      StringBuffer sb = new StringBuffer(htmlData);
      //Replace only for the links to basePath http://download.oracle.com/otn_software/
      StringBuffer newsb = replaceBindingVariable("http://download.oracle.com/otn_software/",sb,
                                                  Matcher.quoteReplacement(encodeAttributeValue(basePath)));
      htmlData = newsb.toString();
    }
    return htmlData;
  }

  /**
   *  Encode the characters that are markup in an html attribute value
   *
   *   @param value (String)
   *   @return encoded value
   */
  private static String encodeAttributeValue(String value)
  {
    // Escapes the five markup characters and copies everything else. For example, a"b&c becomes
    // a&quot;b&amp;c.
    StringBuffer sb = new StringBuffer(value.length());
    for(int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      switch(c)
      {
        case '&':  sb.append("&amp;");  break;
        case '<':  sb.append("&lt;");   break;
        case '>':  sb.append("&gt;");   break;
        case '"':  sb.append("&quot;"); break;
        case '\'': sb.append("&#39;");  break;
        default:   sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   *  Get html-style (em-xslted) XML report
   *
   *   @param request (HttpServletRequest)
   *   @return sql monitor detail report
   */
  public static String createHTMLReport(HttpServletRequest request)
  {
    // Supplied XML is transformed directly. Without it the report is rebuilt from the request
    // parameters, and the result goes through the base path rewrite in both cases.
    String data = request.getParameter("data");
    String htmlData = null;
    if(data!=null && data.length()>0)
    {
      String xmlReport = data;
      htmlData = ReportUtils.emXslTransform(request.getSession().getServletContext(), xmlReport);
    }
    else
    {
      htmlData = getMonitorDetailXML(request);
    }
    return replaceBasePath(htmlData, request);
  }

  /**
   *  Get the cpu core count and whether the host is hyperthreaded.
   *
   *   @param conn (EMConnection)
   *   @return list of cpu count (Integer) and hyperthreaded flag (Boolean)
   */
  private static ArrayList getMaxLevelValue(EMConnection conn)
  {
    // Returns a two-element list holding the count as an Integer and the hyperthreaded flag as a
    // Boolean. For example, cpu_count 16 with 8 cores gives [8, TRUE], 16 cores gives [16, FALSE],
    // a null core count keeps cpu_count with FALSE, and a missing count falls back to 1. An
    // exception keeps whatever was assigned before it.
    ArrayList values = new ArrayList(2);
    Integer cpuCount = new Integer(1);
    Boolean hyperThreaded = Boolean.FALSE;
    try
    {
      if(conn!=null)
      {
        cpuCount = conn.getDatabaseParameterInt("cpu_count");
        ValueResolver resolver = ValueResolver.getValueResolver(conn);
        Integer cpuCores = resolver.getCpuCores();
        if(cpuCount != null && cpuCores != null)
        {
          if(cpuCores.compareTo(cpuCount)<0)
          {
            hyperThreaded = Boolean.TRUE;
            cpuCount = cpuCores;
          }
          else
            hyperThreaded = Boolean.FALSE;
        }
        else if(cpuCores != null)
          cpuCount = cpuCores;
      }
    }
    catch(Exception e)
    {
      //just ignore
    }
    if(cpuCount == null)
     cpuCount = new Integer(1);
    values.add(cpuCount);
    values.add(hyperThreaded);
    return values;
  }

  /**
   *  Replace symbol with value and return StringBuffer
   *
   *   @param symbol (String)
   *   @param sql (StringBuffer)
   *   @param value
   *   @return results
   */
  private static StringBuffer replaceBindingVariable(String symbol, StringBuffer sql, String value)
  {
    // The symbol is compiled as a regular expression, and every match is replaced through
    // appendReplacement. That means $ and backslash in the value have special meaning unless the
    // caller quotes them, as replaceBasePath does.
    Pattern p = Pattern.compile(symbol);
    Matcher m = p.matcher(sql);
    StringBuffer sb = new StringBuffer();
    boolean result = m.find();
    while(result)
    {
      m.appendReplacement(sb, value);
      result = m.find();
    }
    m.appendTail(sb);
    return sb;
  }

  /**
   *  Construct Activity SQL
   *
   *   @param sqlExecStart (String)
   *   @param sqlExecEnd (String)
   *   @param interval (String)
   *   @return SQL
   */
  private static String constructActivitySQL(String sqlExecStart, String sqlExecEnd, String interval)
  {
    StringBuffer sqlBuf = new StringBuffer();
    // An interval of 1 gives one bucket per ASH sample, with bucket_id set to sample_id and no
    // averaging. The three variants depend on whether an end time, a start time or neither is
    // given. Start uses the 'YYYY.MM.DD.hh24.mi.ss' format and end uses 'MM/DD/YYYY.hh24.mi.ss'.
    if("1".equals(interval))
    {
      if(sqlExecEnd != null && !sqlExecEnd.trim().equals(""))
      {
        sqlBuf.append( " SELECT wait_class, nvl(event, 'CPU') activity_type, \n"
                  + "       sample_id  bucket_number,\n"
                  + "       sample_id bucket_id,\n"
                  + "       to_char(sample_time, 'YYYY.MM.DD.hh24.mi.ss') end_time,\n"
                  + "       COUNT(*) avg_active_sessions, COUNT(*) sample_count\n"
                  + " FROM v$active_session_history\n"
                  + " WHERE sql_id = ? AND sql_exec_start=to_date(?, 'YYYY.MM.DD.hh24.mi.ss') AND sql_exec_id =?\n"
                  + " AND sample_time >= to_date(?, 'YYYY.MM.DD.hh24.mi.ss') \n"
                  + " AND sample_time <= to_date(?, 'MM/DD/YYYY.hh24.mi.ss') \n"
                  + " GROUP BY sample_id, sample_time, wait_class, nvl(event, 'CPU')\n"
                  + " ORDER BY 3, 2\n");
      }
      else if(sqlExecStart !=null && !sqlExecStart.trim().equals(""))
      {
        sqlBuf.append( " SELECT wait_class, nvl(event, 'CPU') activity_type, \n"
                  + "       sample_id  bucket_number,\n"
                  + "       sample_id bucket_id,\n"
                  + "       to_char(sample_time, 'YYYY.MM.DD.hh24.mi.ss') end_time,\n"
                  + "       COUNT(*) avg_active_sessions, COUNT(*) sample_count\n"
                  + " FROM v$active_session_history\n"
                  + " WHERE sql_id = ? AND sql_exec_start=to_date(?, 'YYYY.MM.DD.hh24.mi.ss') AND sql_exec_id =?\n"
                  + " AND sample_time >= to_date(?, 'YYYY.MM.DD.hh24.mi.ss') \n"
                  + " GROUP BY sample_id, sample_time, wait_class, nvl(event, 'CPU')\n"
                  + " ORDER BY 3, 2\n");
      }
      else
      {
        sqlBuf.append( " SELECT wait_class, nvl(event, 'CPU') activity_type, \n"
                  + "       sample_id  bucket_number,\n"
                  + "       sample_id bucket_id,\n"
                  + "       to_char(sample_time, 'YYYY.MM.DD.hh24.mi.ss') end_time,\n"
                  + "       COUNT(*) avg_active_sessions, COUNT(*) sample_count\n"
                  + " FROM v$active_session_history\n"
                  + " WHERE sql_id = ?\n"
                  + " GROUP BY sample_id, sample_time, wait_class, nvl(event, 'CPU')\n"
                  + " ORDER BY 3, 2\n");
      }
      return sqlBuf.toString();
    }
    // Groups samples into buckets with bid = trunc(sample_id/interval). Edge buckets divide by
    // their partial width: with interval 10 and samples 103 to 127, the first bucket divides by
    // 10-3=7, the middle one by 10 and the last by 7+1=8. bucket_number then runs 1, 2, 3.
    sqlBuf.append( "SELECT wait_class, activity_type,\n"
                  +"      bid - min_bid + 1 bucket_number,\n"
                  +"       bid bucket_id,\n"
                  +"       to_char(end_time, 'YYYY.MM.DD.hh24.mi.ss'),\n"
                  +"       round(sample_count /\n"
                  +"              (case\n"
                  +"                 when bid != min_bid and bid != max_bid then %s\n"
                  +"                 when bid = min_bid then %s - mod(min_sample_id, %s)\n"
                  +"                 else mod(max_sample_id, %s) + 1\n"
                  +"               end),2) avg_active_sessions, sample_count\n"
                  +"FROM\n"
                  +"(SELECT wait_class, nvl(event, 'CPU') activity_type,\n"
                  +"       trunc(sample_id/%s) bid,\n"
                  +"       max(sample_time) end_time,\n"
                  +"       COUNT(*) sample_count,\n"
                  +"       min(min(sample_id)) over() min_sample_id,\n"
                  +"       max(max(sample_id)) over() max_sample_id, \n"
                  +"       min(trunc(sample_id/%s)) over() min_bid,\n"
                  +"       max(trunc(sample_id/%s)) over() max_bid\n"
                  +" FROM v$active_session_history\n");
    // Bind order here is sql_id, start, exec_id, start, and then end when present, which is the
    // order getChartXML sets them.
    if(sqlExecStart != null && !sqlExecStart.trim().equals(""))
    {
      sqlBuf.append(" WHERE sql_id = ? AND sql_exec_start=to_date(?, 'YYYY.MM.DD.hh24.mi.ss') AND sql_exec_id =?\n"
                  + " AND sample_time >= to_date(?, 'YYYY.MM.DD.hh24.mi.ss') \n");
    }
    else
    {
      sqlBuf.append(" WHERE sql_id = ?\n");
    }
    if(sqlExecEnd != null && sqlExecEnd.trim().length() > 0)
    {
      sqlBuf.append(" AND sample_time <= to_date(?, 'MM/DD/YYYY.hh24.mi.ss') \n");
    }
    sqlBuf.append(" GROUP BY trunc(sample_id/%s), wait_class, nvl(event, 'CPU'))\n"
                  +" ORDER BY 3, 2\n");

    // Every %s placeholder is replaced with the interval text.
    StringBuffer sb1 = replaceBindingVariable("%s", sqlBuf, interval);
    return sb1.toString();
  }

  /**
   *  Construct RAC Activity SQL
   *
   *   @param sqlExecEnd (String)
   *   @param interval (String)
   *   @return SQL
   */
  private static String constructRacActivitySQL(String sqlExecEnd, String interval)
  {
    StringBuffer sqlBuf = new StringBuffer();
    // Measures samples in whole seconds from the execution start across all instances, using 86400
    // seconds per day, and puts them in buckets with bid = trunc(second/interval)+1. With interval
    // 5, a sample 12 seconds in goes to bucket 3. end_time is rebuilt from the start plus the
    // bucket's latest second.
    sqlBuf.append( "SELECT wait_class,\n"
                  +"      activity_type,\n"
                  +"      end_time_second,\n"
                  +"      bucket_id,\n"
                  +"      to_char(cast(to_date(?, 'YYYY.MM.DD.hh24.mi.ss') +\n"
                  +"           end_time_second/86400 as timestamp), 'YYYY.MM.DD.hh24.mi.ss')  end_time,\n"
                  +"      avg_active_sessions, sample_count\n"
                  +"FROM (\n"
                  +"SELECT wait_class,\n"
                  +"        activity_type,\n"
                  +"        bid bucket_id,\n"
                  +"        max(max_sample_second) over (partition by bid) end_time_second,\n"
                  +"        round(sample_count / (case when bid != overall_max_bid then %s\n"
                  +"                                   else mod(overall_max_sample_second, %s) + 1 end), 2) avg_active_sessions, sample_count\n"
                  +" FROM (SELECT wait_class,\n"
                  +"              activity_type,\n"
                  +"              trunc(sample_second/%s) + 1 bid,\n"
                  +"              max(sample_second) max_sample_second,\n"
                  +"              COUNT(*) sample_count,\n"
                  +"              max(max(sample_second)) over() overall_max_sample_second,\n"
                  +"              max(trunc(sample_second/%s)) over() + 1 overall_max_bid\n"
                  +"       FROM\n"
                  +"         (SELECT round((cast(sample_time as date) -\n"
                  +"                   to_date(?, 'YYYY.MM.DD.hh24.mi.ss')) * 86400) sample_second,\n"
                  +"                 nvl(event, 'CPU') activity_type,\n"
                  +"                 wait_class"
                  +"            FROM   gv$active_session_history\n");
    // Placeholder order for this SQL is start, start, sql_id, start, exec_id, start, and then end
    // when present.
    sqlBuf.append(" WHERE sql_id = ? AND sql_exec_start=to_date(?, 'YYYY.MM.DD.hh24.mi.ss') AND sql_exec_id =?\n"
                 +" AND sample_time >= to_date(?, 'YYYY.MM.DD.hh24.mi.ss') \n");
    if(sqlExecEnd != null && sqlExecEnd.trim().length() > 0)
    {
      sqlBuf.append(" AND sample_time <= to_date(?, 'MM/DD/YYYY.hh24.mi.ss') \n");
    }
    // The filter drops the bucket that holds the latest sample from the result.
    sqlBuf.append( "            ) ash\n"
                  +"       GROUP BY trunc(sample_second/%s),\n"
                  +"                wait_class,\n"
                  +"                activity_type) WHERE bid <> overall_max_bid)\n"
                  +" ORDER BY 3, 2\n");
    StringBuffer sb1 = replaceBindingVariable("%s", sqlBuf, interval);
    return sb1.toString();
  }

  /**
   *  Get active session chart xml
   *
   *   @param request (HttpServletRequest)
   *   @return active session chart xml
   */
  public static String getChartXML(HttpServletRequest request)
  {
     String intervalStr = request.getParameter("interval");
     String interval = "";
     // A numeric interval is kept in normalized form, so "05" becomes "5". A missing or
     // non-numeric interval leaves it empty.
     if(intervalStr != null)
     {
       int intervalInt = 1;
       try
       {
          intervalInt = Integer.parseInt(intervalStr);
          interval = intervalInt + "";
       }
       catch(Exception e)
       {
         // ignore
       }
     }
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    String sqlId = request.getParameter("sqlId");
    String start = request.getParameter("start");
    String execId = request.getParameter("execId");
    String sqlExecEnd = request.getParameter("end");
    // A value above 1 makes getChartXML use the RAC query.
    String inst = request.getParameter("inst");
    EMConnection conn = LoginController.getEMConnection(request, target, type);
    return getChartXML(conn, request.getLocale(), sqlId, execId, start, sqlExecEnd, interval, inst);
  }

  /**
   *  Get activity chart XML
   *
   *   @param conn (EMConnection)
   *   @param locale (Locale)
   *   @param sqlId (String)
   *   @param execId (String)
   *   @param start (String)
   *   @param sqlExecEnd (String)
   *   @param intervalStr (String)
   *   @param instStr (String)
   *   @return activity chart XML
   */
  public static String getChartXML(EMConnection conn, Locale locale,
                                   String sqlId, String execId, String start, String sqlExecEnd,
                                   String intervalStr, String instStr)
  {

    ResultSet rset = null;
    PreparedStatement stmt = null;
    int inst = 0;
    try
    {
      // A missing or non-numeric instance value stays 0, which selects the single-instance SQL.
      if(instStr != null)
      {
        inst = Integer.parseInt(instStr);
      }
    }
    catch(Exception e)
    {
      // ignore
    }

    ArrayList values = getMaxLevelValue(conn);
    int maxVal = ((Integer) values.get(0)).intValue();
    boolean hyperThreaded = (Boolean) values.get(1);
    // The cpu_cores attribute reports the core count from getMaxLevelValue, not the raw cpu_count.
    String isHyper = hyperThreaded ? "\"Y\"" : "\"N\"";
    StringBuffer activitySampled = new StringBuffer(
       "<chart>\n" 
       + "<activity_sampled cpu_cores=\"" + maxVal + "\" hyperthread=" + isHyper + ">\n");
    ErrorBean errBean = null;
    try
    {
      String query = "";
      if(inst>1)
        query = constructRacActivitySQL(sqlExecEnd, intervalStr);
      else
        query = constructActivitySQL(start, sqlExecEnd, intervalStr);

      stmt = conn.prepareStatement(query);
      int j = 1;

      // The bind sequence must follow the placeholder order of the chosen SQL. The RAC text opens
      // with two start placeholders before sql_id.
      if(inst>1)
      {
        stmt.setString(j++, start);
        stmt.setString(j++, start);
      }
      stmt.setString(j++, sqlId);
      if(start != null && start.trim().length() > 0)
      {
        stmt.setString(j++, start);
        stmt.setString(j++, execId);
        stmt.setString(j++, start);
      }

      if(sqlExecEnd != null && sqlExecEnd.trim().length() > 0)
      {
        stmt.setString(j++, sqlExecEnd);
      }

      rset = stmt.executeQuery();
      StringBuffer buckBuf = new StringBuffer();
      StringBuffer curBuckBuf = new StringBuffer();
      // Rows arrive sorted by column 3, which is the bucket number for the single-instance SQL and
      // the bucket's latest second for RAC. Either way, rows with the same bid are adjacent, so a
      // change in bid closes one bucket element and opens the next.
      long curbucket = -1;
      while(rset != null && rset.next())
      {
        int i = 1;
        String waitClass = rset.getString(i++);
        String event = rset.getString(i++);
        rset.getLong(i++); // bucket number, not used
        long bid = rset.getLong(i++);

        // The previous bucket's activities are flushed and its element closed before the new
        // bucket's opening tag is written.
        if(bid!=curbucket)
        {
          if(curbucket != -1)
          {
             buckBuf.append(curBuckBuf);
             buckBuf.append("    </bucket>\n");
             curBuckBuf = new StringBuffer();
          }
          buckBuf.append("    <bucket number=\"" + bid + "\">\n");
          curbucket = bid;
        }

        String endTime = rset.getString(i++);
        if(endTime == null)
        {
          endTime = "";
        }
        double avgSess = rset.getDouble(i++);
        // Rows with no event were labelled CPU by the SQL and are written with class Cpu and no
        // event attribute. For example, a row with 1.5 sessions gives <activity class="Cpu"
        // time="...">1.5</activity>.
        if("CPU".equals(event))
        {
          curBuckBuf.append("      <activity class=\"Cpu\" time=\"" + endTime + "\">" + avgSess + "</activity>\n");
        }
        else
        {
          curBuckBuf.append("      <activity class=\"" + waitClass + "\" event=\"" + event + "\" time=\"" + endTime + "\">" + avgSess + "</activity>\n");
        }
      }
      // Closes the last open bucket, since the loop only closes a bucket when the next one begins.
      if(curbucket != -1)
      {
         buckBuf.append(curBuckBuf);
         buckBuf.append("    </bucket>\n");
      }
      // The histogram element is written only when at least one row came back.
      if(buckBuf.length()>0)
      {
        activitySampled.append("  <activity_histogram bucket_interval=\"" + intervalStr + "\">\n");
        activitySampled.append(buckBuf);
        activitySampled.append("  </activity_histogram>\n");
      }
      activitySampled.append("</activity_sampled>\n</chart>\n");
    }
    catch(SQLException e)
    {
      if(s_log.isEnabledFor(Log4jLevel.ERROR))
        s_log.error("getChartXML: Failed to initialize object: " + e.getMessage());
      errBean = new ErrorBean(locale, e);
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    // On a SQL error the whole chart is replaced by a chart element holding only the error
    // message.
    if(errBean != null)
    {
      StringBuffer ebuf = new StringBuffer();
      ebuf.append("<chart>\n");
      ebuf.append("<error>\n<![CDATA["+errBean.getMessage()+" ]]>\n</error>\n");
      ebuf.append("</chart>\n");
      return ebuf.toString();
    }
    return activitySampled.toString();
  }
}
