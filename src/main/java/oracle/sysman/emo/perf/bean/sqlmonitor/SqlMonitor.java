/*
 * Serves a SQL monitoring page by building XML reports of monitored SQL executions for a client
 * UI, answering request events such as killing a session, formatting SQL text and mailing a
 * report, and cancelling a running statement by switching its resource-manager consumer group.
 * List requests enter through getMonitorListXML. On 11.2+ connections it calls the server-side
 * report_sql_monitor_list function, unless the test11 parameter is "1". Otherwise it runs an
 * aggregate query over the monitor views and writes each row as a <sql> element. Event requests
 * are dispatched by handleRequest on the "event" parameter and return command-status XML built
 * from two MessageFormat templates. Instance state is limited to the date-range strings and the
 * refresh choice; the XML builders are static and take their connection per call.
 */
package oracle.sysman.emo.perf.bean.sqlmonitor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.CLOB;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.adm.util.ReportUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SqlMonitorMsg;
import oracle.sysman.db.util.CallFormatter;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.ErrorBean;

/**
 * Page bean for SQL monitoring; the instance methods use the connection from DBMonitoringObject,
 * while the static methods get a connection per request or receive one as an argument.
 */
public class SqlMonitor extends DBMonitoringObject
{
  public RefreshChoice getRefreshChoice()
  {
    return refreshChoice;
  }

  public void setRefreshChoice(RefreshChoice refreshChoice)
  {
    this.refreshChoice = refreshChoice;
  }

  public static enum RefreshChoice {REAL_TIME,HIST_CUST}

  private static Log4jLogger s_log = Log4jLogger.getInstance(SqlMonitor.class);

  /**
   * Self-closing command result used for a successful kill; argument 0 is the action name and
   * argument 1 is the status.
   */
  private static final MessageFormat CMD_RESPONSE = new MessageFormat("<command action=\"{0}\" status=\"{1}\"/>");
  /**
   * Command result with a message body; argument 2 is inserted verbatim, so callers wrap free text
   * in a CDATA section themselves before formatting.
   */
  private static final MessageFormat CMD_RESPONSE1 = new MessageFormat("<command action=\"{0}\" status=\"{1}\">\n   <message>\n{2}</message>\n</command>");

  /**
   * Start and end of the date range, held as text in the short date format of the bean locale and
   * filled by initDates or the setters.
   */
  private String m_startDate;
  private String m_endDate;

  private RefreshChoice refreshChoice;

  public String getHeader()
  {
    return null;
  }

  public void init(EMConnection conn) throws Exception
  {
  }

  public String getFlexKey()
  {
    String key = getTargetName();
    return "SqlMonitorBean@@" + URLUtil.encode(key);
  }

  /**
   * The value depends only on whether a connection exists and reports version 12.1 or higher; a
   * missing connection falls through to the else branch.
   */
  public String getResourceBundle()
  {
    if (getConnection() != null && getConnection().isVersionEqualOrHigher("12.1"))
    {
      return "emx";
    }
    else
    {
     return "true";
    }
  }

  /**
   * Uses the same 12.1 version test as getResourceBundle to pick the client file, so both always
   * agree for a given connection; with no connection the older path is chosen.
   */
  public String getSwfFileLoc()
  {
    if (getConnection() != null && getConnection().isVersionEqualOrHigher("12.1"))
    {
      return "/database/flex/orarep/sqlmonitor/SqlMonitorList.swf";
    }
    else
    {
     return "/database/flex/sqlmonitor/SqlMonitorList.swf";
	}
  }

  /**
   * Builds a query-string fragment that starts with "&". For example, target db1 of type
   * oracle_database on instance 1 with Resource Manager on gives
   * "&target=db1&type=oracle_database&instId=1&resourceManagerEnabled=true".
   */
  public String getParams()
  {
    String params = "&target=" + URLUtil.encode(getTargetName()) +
        "&type=" + URLUtil.encode(getTargetType());

    try {
      // Only the single-instance type gets an instance number; if reading it fails, the failure is
      // logged and only instId is left out of the fragment.
      if ("oracle_database".equals(getTargetType()))
      {
        params += "&instId=" + getConnection().getInstanceNumber();
      }
    } catch (SQLException e) {
      if (s_log.isEnabledFor(Log4jLevel.ERROR))
        s_log.error("getParams: Failed to get instance number: " + e.getMessage());
    }

    // isRMActive runs a database query, so every call to getParams costs one round trip.
    params += "&resourceManagerEnabled=" + URLUtil.encode(Boolean.toString(isRMActive()));
    return params;
  }

  /**
   * Splits every "]]>" so the text can sit inside one CDATA section: the current section is closed
   * between "]]" and ">" and a new one is opened. For example, "a]]>b" becomes
   * "a]]]]><![CDATA[>b", which an XML parser reads back as "a]]>b"; null is returned unchanged.
   */
  private static String escapeCData(String text)
  {
    return (text == null) ? null : text.replace("]]>", "]]]]><![CDATA[>");
  }

  /**
   * Reads the "active" window in minutes; a missing or non-numeric value yields 0, which the list
   * builders treat as no time filter.
   */
  private static int getActive(HttpServletRequest request)
  {
    String activeStr = request.getParameter("active");

    int activeInt = 0;
    if (activeStr != null)
      try {
        activeInt = Integer.parseInt(activeStr);
      } catch (Exception e) {
      }

    return activeInt;
  }

  /**
   * Entry point for list requests; all filters come from request parameters, and a null connection
   * from LoginController makes the main overload return an empty string.
   */
  public static String getMonitorListXML(HttpServletRequest request)
  {
    String target = request.getParameter("target");
    String type = request.getParameter("type");

    String sqlID = request.getParameter("sqlId");
    String sid = request.getParameter("sid");
    String serial = request.getParameter("serial");
    String lastRefresh = request.getParameter("lastRefresh");

    EMConnection conn = LoginController.getEMConnection(request, target, type);
    int active = getActive(request);

    return getMonitorListXML(request, conn, sqlID, sid, serial, active, type, lastRefresh);
  }

  /**
   * Convenience overload with no active-time filter, the single-instance target type and no
   * last-refresh bound.
   */
  public static String getMonitorListXML(HttpServletRequest request,
                                         EMConnection conn,
                                         String sqlID,
                                         String sid,
                                         String serial)
  {
    return getMonitorListXML(request, conn, sqlID, sid, serial, 0, "oracle_database", null);
  }

  /**
   * Lets the database produce the report XML, then splices the timing and report attributes into
   * its <report> tag, or wraps an empty or error result in a new <report> element.
   */
  public static String getMonitorListXML112(HttpServletRequest request,
                                            EMConnection conn,
                                            String sqlID,
                                            String sid,
                                            String serial,
                                            int activeInt,
                                            String type,
                                            String lastRefresh)
  {
     ResultSet rset = null;
     PreparedStatement stmt = null;
     StringBuffer strbuf = new StringBuffer();
     long time1=0, time2=0, time3=0;
     ErrorBean errBean=null;

     String query = null;
     try
     {
       // The 12.1+ form also limits the report to the top 100 entries and trims SQL text to 200
       // characters; all other binds are the same in both forms.
       if (conn.isVersionEqualOrHigher("12.1"))
       {
         query = "select dbms_sqltune.report_sql_monitor_list(sql_id=>?, "+
                 "session_id=>?,session_serial=>?,  active_since_sec=>?, "+
                 "inst_id=>?, last_refresh_time=>to_date(?, 'MM/DD/YYYY hh24.mi.ss'), "+
                 "top_n_count=> 100,max_sqltext_length=> 200, "+
                 "report_level=>'basic', type=>'XML') from dual";
       }
       else
       {
       query = "select dbms_sqltune.report_sql_monitor_list(sql_id=>?, "+
               "session_id=>?, session_serial=>?,  active_since_sec=>?, "+
               "inst_id=>?, last_refresh_time=>to_date(?, 'MM/DD/YYYY hh24.mi.ss'), "+
               "report_level=>'basic', type=>'XML') from dual";
	   }
       stmt = conn.prepareStatement(query);
       stmt.setString(1, sqlID);
       stmt.setString(2, sid);
       stmt.setString(3, serial);

       // The window arrives in minutes and active_since_sec expects seconds, so 5 becomes 300;
       // zero or negative binds null, so no active filter is applied.
       if (activeInt > 0)
       {
         activeInt *= 60;
         stmt.setString(4, activeInt + "");
       }
       else
       {
         stmt.setString(4, null);
       }

       // Cluster targets bind a null inst_id; every other type binds "-1".
       if ("rac_database".equals(type))
       {
         stmt.setString(5, null);
       }
       else
       {
         stmt.setString(5, "-1");
       }

       // When present, lastRefresh must match the 'MM/DD/YYYY hh24.mi.ss' mask; otherwise to_date
       // raises an error that surfaces as a SQLException and becomes the error element.
       stmt.setString(6, lastRefresh);

       // time2 minus time1 measures statement execution and time3 minus time2 measures reading the
       // CLOB; both are reported as attributes on the report tag.
       time1 = System.currentTimeMillis();
       rset = stmt.executeQuery();
       time2 = System.currentTimeMillis();

       if (rset.next())
       {
         // The whole CLOB is copied into the buffer in one call, so its length must fit in an int;
         // a temporary CLOB is freed once its text has been copied.
         CLOB data = (oracle.sql.CLOB)rset.getClob(1);

         if (data != null)
         {
           long length_ = data.length();
           strbuf.append(data.getSubString(1, (int)length_));
           if (data.isTemporary())
           {
             data.freeTemporary();
           }
         }
       }
       time3 = System.currentTimeMillis();
     }
     catch (SQLException e)
     {
       if (s_log.isEnabledFor(Log4jLevel.ERROR))
         s_log.error("getMonitorDetailXML: Failed to initialize object: " + e.getMessage());

       Locale locale = request.getLocale();
       errBean = new ErrorBean(locale, e);

       time2 = System.currentTimeMillis();
       time3 = System.currentTimeMillis();
     }
     finally
     {
       JDBCUtil.close(stmt, rset);

     }

     // Attribute text that ends with a space, so it can be placed directly before existing
     // attributes inside an opening tag.
     String emattr = SqlMonitorUtil.getReportAttributes(request, conn) +
       "sql_exec_time=\"" + (time2-time1)  +
             "\" fetch_time=\"" + (time3-time2) + "\" ";

        // No closing tag means the database returned nothing usable, so a wrapper is synthesized.
        // Otherwise the attributes go right after the 8-character "<report ", turning "<report
        // a=..." into "<report sql_exec_time=... a=...".
        int rindex = strbuf.indexOf("</report>");
        String str = "";
        if (rindex == -1)
        {
        str = "<report " + emattr + ">\n";
        }
        else
        {
          int sindex = strbuf.indexOf("<report ");
          strbuf.insert(sindex + 8, emattr);
        }

        // An error discards whatever was read and replaces it with a single CDATA-escaped error
        // element.
        if (errBean != null)
     {
     strbuf = new StringBuffer();
     strbuf.append("<error>\n<![CDATA[" +escapeCData(errBean.getMessage())+ " ]]>\n</error>\n");
     }

     // The wrapper is closed and its opening tag prepended only when it was synthesized above, so
     // a database report is never wrapped twice.
     if (rindex == -1)
     {
       strbuf.append("</report>");
       strbuf.append("\n");

       strbuf.insert(0, str);
     }

     return strbuf.toString();
  }

  /**
   * Chooses between the database report function and the hand-written query, then builds the
   * report XML for the legacy path.
   */
  public static String getMonitorListXML(HttpServletRequest request,
                                         EMConnection conn,
                                         String sqlID,
                                         String sid,
                                         String serial,
                                         int activeInt,
                                         String type,
                                         String lastRefreshTime)
  {
    if (conn == null)
      return "";

    // Setting test11=1 forces the hand-written query even on 11.2+ databases; below 11.2 that
    // query is always used.
    String test11 = request.getParameter("test11");
    boolean istest11 = false;

    if ("1".equals(test11))
      istest11 = true;

    if (conn.isVersionEqualOrHigher("11.2")
        && (istest11 == false))
    {
       return getMonitorListXML112(request, conn, sqlID,
               sid, serial, activeInt, type, lastRefreshTime);
    }

    ResultSet rset = null;
    PreparedStatement stmt = null;
    StringBuffer reportbuf = new StringBuffer();
    StringBuffer donebuf = new StringBuffer();
    ArrayList execList = new ArrayList();
    ArrayList execTimeList = new ArrayList();
    long time1=0, time2=0, time3=0;
    long maxElapsedTime = 0;
    long maxIoCount = 0;
    long maxDuration = 0;
    String sysdate = "";
    ErrorBean errBean=null;

    try
    {
        // Groups monitor rows into one row per execution, keyed by sql_id, start time, exec id and
        // plan hash. The inner set picks coordinator executions (px_qcsid null) whose sql_id, sid
        // and serial match the binds; nvl(?, column) makes a null bind match every row. Rows
        // without text in v$sql are dropped. The 31 selected columns are read by position below,
        // so their order must not change.
        String query = "SELECT sql_id, sql_exec_id, " +
  "to_char(sql_exec_start, 'YYYY.MM.DD.HH24.MI.SS'), sql_exec_start, NVL(refresh_count,0), \n" +
  "       nvl(plan_loaded,0), status, sql_fulltext sql_text, \n" +
  "       to_char(last_refresh, 'YYYY.MM.DD.HH24.MI.SS'), last_refresh, \n" +
      "       EXTRACT(DAY FROM (last_refresh - sql_exec_start) DAY TO SECOND ) *24*60*60 + "+
      "EXTRACT(HOUR FROM (last_refresh - sql_exec_start) DAY TO SECOND ) *60*60 + "+
      "       EXTRACT(MINUTE FROM (last_refresh - sql_exec_start) DAY TO SECOND )*60 + "+
      "       EXTRACT(SECOND FROM (last_refresh - sql_exec_start) DAY TO SECOND ) duration, \n" +
  "       elapsed_time, cpu_time,  java_exec_time, plsql_exec_time, \n" +
  "       user_io_wait_time,  concurrency_wait_time, cluster_wait_time,  application_wait_time,  other_wait_time, \n" +
  "       buffer_gets, disk_reads, direct_writes, fetches, \n" +
  "       nvl(dop,0) dop, inst_count, (disk_reads+direct_writes) io_count, session_id, session_serial, plan_hash_value,  to_char(SYSDATE, 'YYYY.MM.DD.HH24.MI.SS') " +
   " \nFROM \n" +
  "( \n" +
  "SELECT mo5.* \n" +
  "FROM \n" +
  "( \n" +
  " SELECT \n" +
  "       mo4.sql_id sql_id, \n" +
  "       mo4.sql_exec_start sql_exec_start, \n" +
  "       mo4.sql_exec_id sql_exec_id, \n" +
  "       (select sq.sql_text \n" +
  "        from   v$sql sq \n" +
  "        where  sq.sql_id  = mo4.sql_id \n" +
  "         and  rownum = 1) sql_fulltext, \n" +
  "       mo4.sql_plan_hash_value plan_hash_value, \n" +
  "       (select 1 \n" +
  "        from   v$sql_plan sqp \n" +
  "        where  sqp.sql_id           = mo4.sql_id \n" +
  "         and   sqp.plan_hash_value  = mo4.sql_plan_hash_value \n" +
  "         and  rownum = 1) plan_loaded, \n" +
  "       max(mo4.status) status, \n" +
  "       max(case when mo4.px_qcsid is null \n" +
  "                then mo4.sid else null end) session_id, \n" +
  "       max(case when mo4.px_qcsid is null \n" +
  "                then mo4.session_serial# \n" +
  "                else null end) session_serial, \n" +
  "       sum(mo4.refresh_count) refresh_count, \n" +
  "       max(mo4.first_refresh_time) first_refresh, \n" +
  "       max(mo4.last_refresh_time) last_refresh, \n" +
  "       count(distinct mo4.inst_id) inst_count, \n" +
  "       max(case when mo4.px_server_group = 1 and \n" +
  "                       mo4.px_server_set = 1 \n" +
  "                  then mo4.px_server# else NULL end) dop, \n" +
  "       sum(mo4.fixed_elapsed_time) elapsed_time, \n" +
  "       sum(mo4.cpu_time) cpu_time, \n" +
  "       sum(mo4.fetches) fetches, \n" +
  "       sum(mo4.buffer_gets) buffer_gets, \n" +
  "       sum(mo4.disk_reads) disk_reads, \n" +
  "       sum(mo4.direct_writes) direct_writes, \n" +
  "       sum(mo4.application_wait_time) application_wait_time, \n" +
  "       sum(mo4.concurrency_wait_time) concurrency_wait_time, \n" +
  "       sum(mo4.cluster_wait_time) cluster_wait_time, \n" +
  "       sum(mo4.user_io_wait_time) user_io_wait_time, \n" +
  "       sum(mo4.plsql_exec_time) plsql_exec_time, \n" +
  "       sum(mo4.java_exec_time)  java_exec_time, \n" +
  "       sum(mo4.other_wait_time) other_wait_time \n" +
  "    FROM \n" +
  "     (SELECT \n" +
  "         mo1.*, \n" +
  "          case \n" +
  "          when \n" +
  "            (nvl(mo1.cpu_time, 0)+ \n" +
  "             nvl(mo1.application_wait_time,0)+ \n" +
  "             nvl(mo1.concurrency_wait_time, 0)+ \n" +
  "             nvl(mo1.cluster_wait_time, 0)+ \n" +
  "             nvl(mo1.user_io_wait_time, 0)) > nvl(mo1.elapsed_time, 0) \n" +
  "          then \n" +
  "            (nvl(mo1.cpu_time, 0)+ \n" +
  "             nvl(mo1.application_wait_time,0)+ \n" +
  "             nvl(mo1.concurrency_wait_time, 0)+ \n" +
  "             nvl(mo1.cluster_wait_time, 0)+ \n" +
  "             nvl(mo1.user_io_wait_time, 0)) \n" +
  "          else \n" +
  "            mo1.elapsed_time \n" +
  "          end fixed_elapsed_time, \n" +
  "          case \n" +
  "          when \n" +
  "            (nvl(mo1.cpu_time, 0)+ \n" +
  "             nvl(mo1.application_wait_time,0)+ \n" +
  "             nvl(mo1.concurrency_wait_time, 0)+ \n" +
  "             nvl(mo1.cluster_wait_time, 0)+ \n" +
  "             nvl(mo1.user_io_wait_time, 0)) > nvl(mo1.elapsed_time, 0) \n" +
  "          then \n" +
  "            0 \n" +
  "          else \n" +
  "            mo1.elapsed_time - \n" +
  "            (nvl(mo1.cpu_time, 0)+ \n" +
  "             nvl(mo1.application_wait_time,0)+ \n" +
  "             nvl(mo1.concurrency_wait_time, 0)+ \n" +
  "             nvl(mo1.cluster_wait_time, 0)+ \n" +
  "             nvl(mo1.user_io_wait_time, 0)) \n" +
  "          end other_wait_time \n" +
  "      FROM (select * \n" +
  "            from   gv$sql_monitor mo0 \n" +
  "            where  mo0.INST_ID = userenv('INSTANCE') \n" +
  "               or  PX_QCINST_ID is not null) mo1, \n" +
  "           (SELECT distinct mo2.sql_id, mo2.sql_exec_start, \n" +
  "                            mo2.sql_exec_id \n" +
  "            FROM   v$sql_monitor mo2 \n" +
  "            WHERE  mo2.px_qcsid is null \n" +
  "             and   mo2.sql_id = nvl(?, mo2.sql_id) \n" +
  "             and   mo2.sid    = nvl(?, mo2.sid) \n" +
  "             and   mo2.session_serial# = \n" +
  "                       nvl(?, mo2.session_serial#)) mo3 \n" +
  "   WHERE  mo1.sql_id         = mo3.sql_id \n" +
  "     AND  mo1.sql_exec_start = mo3.sql_exec_start \n" +
  "     AND  mo1.sql_exec_id    = mo3.sql_exec_id) mo4 \n" +
  " GROUP BY mo4.sql_id, mo4.sql_exec_start, mo4.sql_exec_id, \n" +
  "          mo4.sql_plan_hash_value \n" +
  " ORDER BY last_refresh desc, mo4.sql_id \n" +
  ") mo5 \n" + 
  "WHERE mo5.sql_fulltext is not null) \n";

      // The window in minutes is divided by 1440 to get days for SYSDATE arithmetic, so 10 keeps
      // executions refreshed in the last 10 minutes; this bind exists only when the clause is
      // added.
      if (activeInt > 0)
      {
        query += " WHERE last_refresh > (SYSDATE-?/1440) \n";
      }

      // The first three binds always correspond to the three nvl filters in the inner set, in
      // sql_id, sid, serial order.
      stmt = conn.prepareStatement(query);
       stmt.setString(1, sqlID);
       stmt.setString(2, sid);
       stmt.setString(3, serial);

       if (activeInt > 0)
       {
         stmt.setInt(4, activeInt);
       }

       time1 = System.currentTimeMillis();
      rset = stmt.executeQuery();
      time2 = System.currentTimeMillis();
      // Each row becomes one <sql> element; any null column is written as an empty element rather
      // than being left out.
      while (rset.next())
      {
        int i = 1;
        StringBuffer strbuf = new StringBuffer("<sql>\n");
        strbuf.append("<sql_id>");
        strbuf.append((rset.getString(i)==null)?"":rset.getString(i));
        strbuf.append("</sql_id>\n");

        i++;
        strbuf.append("<sql_exec_id>");
        strbuf.append((rset.getString(i)==null)?"":rset.getString(i));
        strbuf.append("</sql_exec_id>\n");

        i++;
        strbuf.append("<sql_exec_start>");
        strbuf.append((rset.getString(i)==null)?"":rset.getString(i));
        strbuf.append("</sql_exec_start>\n");

        i++;
        // The start time is also kept as epoch milliseconds, with 0 when null, and this value
        // orders the executing statements further down.
        Timestamp execDate = rset.getTimestamp(i);
        long execStart = 0;
        if (execDate != null)
        {
          execStart = execDate.getTime();
        }
        strbuf.append("<sql_exec_start_time>");
        strbuf.append(execStart+"");
        strbuf.append("</sql_exec_start_time>\n");

        i++;
        strbuf.append("<refresh_count>");
        strbuf.append((rset.getString(i)==null)?"":rset.getString(i));
        strbuf.append("</refresh_count>\n");

        i++;
        strbuf.append("<plan_loaded>");
        strbuf.append((rset.getString(i)==null)?"":rset.getString(i));
        strbuf.append("</plan_loaded>\n");
        i++;
        String status = rset.getString(i);
        strbuf.append("<status>");
        strbuf.append((status==null)?"":status);
        strbuf.append("</status>\n");

        i++;
        strbuf.append("<sql_fulltext>\n");
        strbuf.append("<![CDATA[");
        strbuf.append((rset.getString(i)==null)?"":escapeCData(rset.getString(i)));
        strbuf.append(" ]]>\n</sql_fulltext>\n");

        i++;
        strbuf.append("<last_refresh_time>");
        strbuf.append((rset.getString(i)==null)?"":rset.getString(i));
        strbuf.append("</last_refresh_time>\n");

        i++;
        Timestamp lastDate = rset.getTimestamp(i);
        long lastRefresh = 0;
        if (lastDate != null)
        {
          lastRefresh = lastDate.getTime();
        }
        strbuf.append("<last_refresh>");
        strbuf.append(lastRefresh+"");
        strbuf.append("</last_refresh>\n");

        i++;
        // The duration text is written as-is, but only text that parses as a plain integer counts
        // toward max_duration; anything else counts as 0.
        String dtimeStr = rset.getString(i);
        long dtime = 0;
        try {
          if (dtimeStr !=null)
          {
           dtime = Long.parseLong(dtimeStr);
          }
        }
        catch (Exception nufe) {}
        if (dtime > maxDuration) maxDuration = dtime;
        strbuf.append("<duration>");
        strbuf.append((dtimeStr==null)?"":dtimeStr);
        strbuf.append("</duration>\n");

        i++;
        strbuf.append("<stats type=\"monitor\">\n");

        // Elapsed time feeds max_elapsed_time the same way: unparsable or null text counts as 0
        // for the maximum but is still written out.
        String etimeStr = rset.getString(i);
        long etime = 0;
        try {
          if (etimeStr !=null)
          {
            etime = Long.parseLong(etimeStr);
          }
        }
        catch (Exception nufe) {}
        if (etime > maxElapsedTime) maxElapsedTime = etime;
        strbuf.append("  <stat name=\"elapsed_time\">");
        strbuf.append((etimeStr==null)?"":etimeStr);
        strbuf.append("</stat>\n");
        i++;
        strbuf.append("  <stat name=\"cpu_time\">");
        strbuf.append((rset.getString(i)==null)?"":rset.getString(i));
        strbuf.append("</stat>\n");
        i++;
        strbuf.append("  <stat name=\"java_exec_time\">");
        strbuf.append((rset.getString(i)==null)?"":rset.getString(i));
        strbuf.append("</stat>\n");
        i++;
        strbuf.append("  <stat name=\"plsql_exec_time\">");
        strbuf.append((rset.getString(i)==null)?"":rset.getString(i));
        strbuf.append("</stat>\n");
        i++;
        strbuf.append("  <stat name=\"user_io_wait_time\">");
        strbuf.append((rset.getString(i)==null)?"":rset.getString(i));
        strbuf.append("</stat>\n");
        i++;
        strbuf.append("  <stat name=\"concurrency_wait_time\">");
        strbuf.append((rset.getString(i)==null)?"":rset.getString(i));
        strbuf.append("</stat>\n");
        i++;
        strbuf.append("  <stat name=\"cluster_wait_time\">");
        strbuf.append((rset.getString(i)==null)?"":rset.getString(i));
        strbuf.append("</stat>\n");
        i++;
        strbuf.append("  <stat name=\"application_wait_time\">");
        strbuf.append((rset.getString(i)==null)?"":rset.getString(i));
        strbuf.append("</stat>\n");
        i++;
        strbuf.append("  <stat name=\"other_wait_time\">");
        strbuf.append((rset.getString(i)==null)?"":rset.getString(i));
        strbuf.append("</stat>\n");
        i++;
        strbuf.append("  <stat name=\"buffer_gets\">");
        strbuf.append((rset.getString(i)==null)?"":rset.getString(i));
        strbuf.append("</stat>\n");
        i++;
        strbuf.append("  <stat name=\"disk_reads\">");
        strbuf.append((rset.getString(i)==null)?"":rset.getString(i));
        strbuf.append("</stat>\n");
        i++;
        strbuf.append("  <stat name=\"direct_writes\">");
        strbuf.append((rset.getString(i)==null)?"":rset.getString(i));
        strbuf.append("</stat>\n");
        i++;
        strbuf.append("  <stat name=\"user_fetch_count\">");
        strbuf.append((rset.getString(i)==null)?"":rset.getString(i));
        strbuf.append("</stat>\n");
        // The index now points past the fetch count to the dop column, 25th in the select list.
        i++;
        strbuf.append("</stats>\n");

        strbuf.append("<dop>");
        strbuf.append((rset.getString(i)==null)?"":rset.getString(i));
        strbuf.append("</dop>\n");

        i++;
        strbuf.append("<inst_count>");
        strbuf.append((rset.getString(i)==null)?"":rset.getString(i));
        strbuf.append("</inst_count>\n");

        i++;
        // The io_count column is disk reads plus direct writes from the query, and it feeds
        // max_io_count.
        String ioStr = rset.getString(i);
        long itime = 0;
        try {
          if (ioStr !=null)
          {
            itime = Long.parseLong(ioStr);
          }
        }
        catch (Exception nufe) {}
        if (itime > maxIoCount) maxIoCount = itime;
        strbuf.append("<io_count>");
        strbuf.append((ioStr==null)?"":ioStr);
        strbuf.append("</io_count>\n");

        i++;
        strbuf.append("<session_id>");
        strbuf.append((rset.getString(i)==null)?"":rset.getString(i));
        strbuf.append("</session_id>\n");

        i++;
        strbuf.append("<session_serial>");
        strbuf.append((rset.getString(i)==null)?"":rset.getString(i));
        strbuf.append("</session_serial>\n");

        i++;
        strbuf.append("<plan_hash_value>");
        strbuf.append((rset.getString(i)==null)?"":rset.getString(i));
        strbuf.append("</plan_hash_value>\n");

        strbuf.append("</sql>\n");

        i++;
        // The database time is overwritten on every row, so the last row read supplies it; with no
        // rows it stays empty.
        sysdate = rset.getString(i);

        i++;

        // Finished or other non-executing rows keep the query order, newest last refresh first,
        // and are emitted after all executing rows.
        if ("EXECUTING".equals(status) == false)
        {
          donebuf.append(strbuf);
          continue;
        }

        // executing statements are kept ordered by start time, newest first
        int size = execList.size();
        boolean isInsert = false;
        // execTimeList runs parallel to execList. The new entry goes before the first entry with
        // an older start, and ties go after. For example, starts [300, 100] plus 200 gives [300,
        // 200, 100].
        for (int k=0; k< size; k++)
        {
          Long astart = (Long)execTimeList.get(k);
          if (execStart > astart)
          {
            isInsert = true;
            execList.add(k, strbuf);
            execTimeList.add(k, new Long(execStart));
            break;
          }
        }
        if (isInsert == false)
        {
          execList.add(size, strbuf);
          execTimeList.add(size, new Long(execStart));
        }
      }
      time3 = System.currentTimeMillis();
    }
    catch (SQLException e)
    {
      if (s_log.isEnabledFor(Log4jLevel.ERROR))
        s_log.error("getMonitorListXML: Failed to initialize object: " + e.getMessage());

      Locale locale = request.getLocale();
      errBean = new ErrorBean(locale, e);

      time2 = System.currentTimeMillis();
      time3 = System.currentTimeMillis();

    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }

     String emsg = "";
     if (errBean != null)
     {
     emsg = "<error>\n<![CDATA[" +escapeCData(errBean.getMessage())+ " ]]>\n</error>\n";
     }

    // This fragment closes the opening report tag with ">"; all three maxima default to 0 when no
    // row parsed.
    String sqlStat =  " sysdate=\"" + sysdate + 
            "\"  max_elapsed_time=\"" + maxElapsedTime +
            "\" max_io_count=\"" + maxIoCount + 
            "\" max_duration=\"" + maxDuration + "\">";

    // The opening tag combines the shared report attributes, the two timings and the maxima.
    String str = "<report " + 
      SqlMonitorUtil.getReportAttributes(request, conn) +
      "sql_exec_time=\"" + (time2-time1)  +
      "\" fetch_time=\"" + (time3-time2) + "\"" + sqlStat  + "\n";
    reportbuf.append(str);
    // On error only the error element is written, even if some rows were read before the failure.
    if (errBean == null)
    {
    for (int n=0; n<execList.size(); n++)
    {
      StringBuffer exeStr = (StringBuffer)execList.get(n);
      reportbuf.append(exeStr);
    }
    reportbuf.append(donebuf);
    }
    else
    {
      reportbuf.append(emsg);
    }
    reportbuf.append("</report>");

    return reportbuf.toString();
  }

  /**
   * Returns the decimal text of the parsed integer, or "" for null or non-numeric input. For
   * example, "007" gives "7", while " 12" fails on the space and gives "".
   */
  private static String parseIntStr(String instr)
  {
    String outstr = "";
    if (instr != null)
    {
      int inint = 1;
      try {
        inint = Integer.parseInt(instr);
        outstr = inint + "";
      } catch (Exception e1) {}
    }
    return outstr;
  }

  /**
   * Kills a session by sid and serial and returns command XML with status succeed or error; all
   * four parameters must be present.
   */
  public static String onKillSession(HttpServletRequest request)
  {
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    String sid = request.getParameter("sid");
    String serial = request.getParameter("serial");
    if (target == null ||
        type == null ||
        sid == null ||
        serial ==null)
    {
      return CMD_RESPONSE1.format(new String[] {"killSession", "error", "Invalid Parameter"});
    }

    // Both parts pass through parseIntStr, so only integer text or an empty part reaches the
    // statement; sid "45" and serial "1203" give '45,1203'.
    String sidserial = parseIntStr(sid) + "," + parseIntStr(serial);
    PreparedStatement statement = null;

    ErrorBean errBean = null;
    String result = "";
    try
    {
      EMConnection conn = LoginController.getEMConnection(request, target, type);
      String sql = "AlTER SYSTEM KILL SESSION '" + sidserial + "' IMMEDIATE";
      statement = conn.prepareStatement(sql);
      statement.execute();

      result = CMD_RESPONSE.
          format(new String[] {"killSession", "succeed"});
    }
    catch (SQLException e)
    {
      if (s_log.isEnabledFor(Log4jLevel.ERROR))
        s_log.error("onKillSession: Failed to kill session: " + e.getMessage());
      errBean = new ErrorBean(request.getLocale(), e);
    }
    finally
    {
      JDBCUtil.close(statement);
    }

    // A failure replaces the success result with the message-bearing template, carrying the
    // localized database error in CDATA.
    if (errBean != null)
    {
      String emsg = "<![CDATA[" +escapeCData(errBean.getMessage())+ " ]]>";
      result = CMD_RESPONSE1.format(new String[] {"killSession", "error", emsg});
    }

    return result;
  }

  /**
   * Any formatting failure falls back to the raw text, so the response status is always succeed.
   */
  public static String onFormatSQL(HttpServletRequest request)
  {
    String sqlText = request.getParameter("sqlText");

    String htmlSQL ="";

    try
    {
      CallFormatter cf = new CallFormatter();
      htmlSQL = cf.formatText(sqlText);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      htmlSQL = sqlText;
    }

    String msg = "<![CDATA[" +escapeCData(htmlSQL)+ " ]]>";
    return CMD_RESPONSE1.format(new String[] {"formatSQL",
                                                       "succeed",
                                                       msg});

  }

  /**
   * Returns three strings in order: the localized subject with the sqlId as argument 0, the HTML
   * report from SqlMonitorDetail, and a file name such as "sqlmon_abc.html" for sqlId "abc".
   */
  private static ArrayList composeMailData(HttpServletRequest request)
  {
    ResourceBundle rb = ResourceBundle.getBundle(SqlMonitorMsg.class.getName(), request.getLocale());
    ArrayList mailData = new ArrayList(4);

    String sqlID = request.getParameter("sqlId");
    MessageFormat mf = new MessageFormat(rb.getString("SQL_DETAIL_SUBJECT"));
    String[] s = new String[]{ sqlID };
    String subject = mf.format(s);
    mailData.add(subject);

    String attData = SqlMonitorDetail.createHTMLReport(request);
    mailData.add(attData);

    String filename = "sqlmon_" + sqlID + ".html";
    mailData.add(filename);

    return mailData;
  }

  /**
   * Dispatches on the "event" parameter; a missing or unrecognized event returns an empty string.
   */
  public static String handleRequest(HttpServletRequest request)
  {
    String event = request.getParameter("event");
    if ("killSession".equals(event))
    {
      return onKillSession(request);
    }

    if ("formatSQL".equals(event))
    {
      return onFormatSQL(request);
    }

    if ("sendMail".equals(event))
    {
      ArrayList mailData = composeMailData(request);
      return ReportUtils.onSendMail(request, mailData);
    }

    if ("sendData".equals(event))
    {
      return SqlMonitorDetail.createHTMLReport(request);
    }

    if ("checkSmtp".equals(event))
    {
      // The SMTP check gets an empty mail data list because it sends no report.
      ArrayList mailData = new ArrayList();
      return ReportUtils.onCheckSmtp(request, mailData);
    }

    return "";
  }

  public void setStartDate(String m_startDate)
  {
    this.m_startDate = m_startDate;
  }

  public String getStartDate()
  {
    return m_startDate;
  }

  public void setEndDate(String m_endDate)
  {
    this.m_endDate = m_endDate;
  }

  public String getEndDate()
  {
    return m_endDate;
  }

  /**
   * Sets both ends of the range to today's date, so the initial range covers a single day in the
   * bean locale.
   */
  public void initDates()
  {
    
    DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, getLocale());
    m_startDate = df.format(now());    
    m_endDate = m_startDate;
  }

  /**
   * Always uses the US short format, the M/d/yy pattern, whatever the bean locale is.
   */
  public String getCurrentDate()
  {
    DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.US);
    return df.format(now());    
  }
  
  public String getCurrentDateWithLocale()
  {
    DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, getLocale());
    return df.format(now());    
  }
  
  /**
   * Converts a date in the bean-locale short format to the "MM:dd:yyyy" pattern, then appends
   * 00:00:00 for a start date or 23:59:59 for an end date; if parsing fails the result is "".
   */
  public String formatDateForEMXFlex(String localizedStartDate, boolean startDate)
  {
    DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, getLocale());
    SimpleDateFormat sf = new SimpleDateFormat("MM:dd:yyyy", Locale.US);
    String result = "";
    try {
      Date parsedDate = df.parse(localizedStartDate);
      result = sf.format(parsedDate);
      if (startDate) {
      result = result + " 00:00:00";
      } else {
      result = result + " 23:59:59";
      }
    } catch (ParseException pe) {
      pe.printStackTrace();
    }
    return result;
  }
     
  /**
   * First checks that the given session is still running the given sqlId, then moves that session
   * to the CANCEL_SQL consumer group. The outcome is stored on the request as "info" or "errors",
   * each a map with titleText and mainText.
   */
  public void cancelSqlExecution(HttpServletRequest request, 
      String sessionId, 
      String sessionSerial,
      String sqlId)
  {
    ResultSet rset = null;
    PreparedStatement stmt = null;
    boolean isSqlIdRunning = false;
    OracleCallableStatement sqlStmt = null;
    
    EMConnection conn = getConnection(); 
    
    try
    {
      String query = "select sql_id from v$session where sid = ? and serial# = ?";
      stmt = conn.prepareStatement(query);
      stmt.setString(1, sessionId);
      stmt.setString(2, sessionSerial);
      rset = stmt.executeQuery(); 
      
      // Only the first matching session row is checked; no row, or a different or null sql_id,
      // counts as not running.
      if (rset.next()) 
      {
        String querySqlId = rset.getString(1);
        if ((querySqlId != null) && (querySqlId.equals(sqlId)))
        {
          isSqlIdRunning = true;
        }              
      }

      // The switch runs only after the check passes, so a session that has moved on to another
      // statement is left alone.
      if (isSqlIdRunning)
      {
        sqlStmt= (OracleCallableStatement)conn.prepareCall(
            "begin \n" +
               "dbms_resource_manager.switch_consumer_group_for_sess(session_id=>?,\n" +  
               "                                                     session_serial=>?,\n" +
               "                                                     consumer_group=>'CANCEL_SQL');\n" +
            "end;");          
        sqlStmt.setString(1, sessionId);
        sqlStmt.setString(2, sessionSerial);
        sqlStmt.execute();

        HashMap<String, String> info = new HashMap<String, String>();
        ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
        Object[] args = new Object[1];
        args[0] = sqlId;
        String infoMsg = MessageFormat.format(rb.getString("CANCEL_SQL_SUCCESSFUL"), args);
        info.put("titleText", rb.getString("CONFIRMATION"));
        info.put("mainText", infoMsg);
        request.setAttribute("info", info);
      }
      else
      {
        // A statement that is no longer running is reported as a localized error rather than
        // attempted.
        HashMap<String, String> errors = new HashMap<String, String>();
        ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
        errors.put("titleText", rb.getString("ERROR_HEADER"));
        errors.put("mainText", rb.getString("ERROR_SQL_NOT_EXEC"));
        request.setAttribute("errors", errors);            
      }
    }
    catch (SQLException e)
    {
      // Database errors are shown with their raw message as mainText under a localized header; the
      // finally block still closes both statements.
      if (s_log.isEnabledFor(Log4jLevel.ERROR))
        s_log.error("Failed to query cancel SQL execution: " + e.getMessage());
      HashMap<String, String> errors = new HashMap<String, String>();
      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
      errors.put("titleText", rb.getString("ERROR_HEADER"));
      errors.put("mainText", e.getMessage());
      request.setAttribute("errors", errors);
      return;
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
      JDBCUtil.close(sqlStmt);
    }
  }
    
  /**
   * Reads cpu_managed from the first row of v$rsrc_plan; only the value "on", in any letter case,
   * gives true, and no row or a query failure gives false.
   */
  public boolean isRMActive()
  {
    PreparedStatement stmt = null;
    EMConnection conn = getConnection();
    ResultSet rset = null;
    boolean ret = false;
    try
    {
      String query = "select cpu_managed from v$rsrc_plan";
      stmt = conn.prepareStatement(query);
      rset = stmt.executeQuery(); 
      if (rset.next()) 
      {
        String queryRes = rset.getString(1);
        if ((queryRes != null) && (queryRes.toLowerCase().equals("on")))
        {
          ret = true;
        }              
      }
    }
    catch (SQLException e)
    {
      if (s_log.isEnabledFor(Log4jLevel.ERROR))
        s_log.error("Failed to query Resource Manager status for enabling Cancel SQL button: " + e.getMessage());
      return ret;
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return ret;
  }
}
