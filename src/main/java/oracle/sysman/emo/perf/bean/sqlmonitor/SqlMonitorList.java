/*
 * Collects the monitored SQL executions of a database target as a cached metric, turning each
 * execution into a map of string values keyed by the column-name constants. getData and
 * prePopulate both run _getSQLMonitorData, which takes the collector connection, fills the
 * instance-number-to-name map for RAC targets, and then picks a path by database version. On 11.2
 * and up it parses an XML report from dbms_sqltune.report_sql_monitor_list; on 11.1 it queries the
 * SQL monitor views directly. Every row is stamped with the largest duration found, and the list
 * is stored as a one-entry metric history. m_instList is shared state: it must be filled before
 * the XML is parsed, because parsing reads it to resolve instance names.
 */
package oracle.sysman.emo.perf.bean.sqlmonitor;

import java.io.Reader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.sql.CLOB;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.eng.MetricCached;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Cached metric whose data object is an ArrayList of HashMap rows, one row per monitored SQL
 * execution, with every value held as a String.
 */
@SuppressWarnings("unchecked")
public class SqlMonitorList extends MetricCached
{
  /**
   * One static logger shared by all instances; the fine-level entry and exit traces are only built
   * when fine logging is on.
   */
  private static Logger logger = Logger.getLogger("db.home");


  /**
   * Each constant is a key in the row maps. Most also match an element name or stat name in the
   * XML report, or a column alias in the 11.1 query, so renaming one changes which value is read.
   * For example, "duration" is both a stat name in the report and an alias in the query.
   */
  public static final String SQL_ID_COL_NAME = "sql_id";
  public static final String SQL_EXEC_ID_COL_NAME = "sql_exec_id";
  public static final String DURATION_COL_NAME = "duration";
  public static final String ELAPSED_TIME_COL_NAME = "elapsed_time";
  public static final String CPU_TIME_COL_NAME = "cpu_time";
  public static final String JAVA_EXEC_TIME_COL_NAME = "java_exec_time";
  public static final String PLSQL_EXEC_TIME_COL_NAME = "plsql_exec_time";
  public static final String USER_IO_WAIT_TIME_COL_NAME = "user_io_wait_time";
  public static final String CONCUR_WAIT_TIME_COL_NAME = "concurrency_wait_time";
  public static final String CLUSTER_WAIT_TIME_COL_NAME = "cluster_wait_time";
  public static final String APP_WAIT_TIME_COL_NAME = "application_wait_time";
  public static final String OTHER_WAIT_TIME_COL_NAME = "other_wait_time";
  public static final String DOP_COL_NAME = "dop";
  public static final String SQL_TEXT_COL_NAME = "sql_text";
  public static final String INST_COUNT_COL_NAME = "inst_count";
  public static final String INST_ID_COL_NAME = "inst_id";
  public static final String INST_NAME_COL_NAME = "INST_NAME";
  public static final String SESS_ID_COL_NAME = "session_id";
  public static final String STATUS_COL_NAME = "status";
  /**
   * Key added to every row by addMaxDuration; all rows of one collection carry the same value.
   */
  public static final String MAX_DURATION = "MAX_DURATION";
  public static final String CONTAINER_NAME = "con_name";
  


  /**
   * compute time is collectDate in epoch milliseconds. When the database is older than 11.1,
   * _getSQLMonitorData returns null, and so does this method, with no time set.
   */
  protected MetricResult getData(Date collectDate, Object clientContext) throws Exception
  {
    if (logger.isFineEnabled()) logger.entering(this.getClass().getName(), "getData", new Object[] { this.m_metricLogID });
    
    MetricResult metricResult = _getSQLMonitorData();
    if (metricResult != null) metricResult.setComputeTime(collectDate.getTime());
    
    if (logger.isFineEnabled()) logger.exiting(this.getClass().getName(), "getData", this.m_metricLogID);
    return metricResult;
  }

  /**
   * Warms the cache by running one collection and discarding the result. Any exception is logged
   * and turns into false. A pre-11.1 database still returns true, because that path returns null
   * rather than throwing.
   */
  protected boolean prePopulate() 
  {
    if (logger.isFineEnabled()) logger.entering(this.getClass().getName(), "prePopulate", new Object[] { this.m_metricLogID });

    try 
    {
      _getSQLMonitorData();
    } 
    catch( Exception e ) 
    {
      logger.warning(m_metricLogID + ": " + e.getMessage(),e);
      return false;
    }
    if (logger.isFineEnabled()) logger.exiting(this.getClass().getName(), "prePopulate", this.m_metricLogID);
    return true;
  }

  /**
   * Hands the base class the value 300, written as 5*60.
   */
  protected long getDataWaitPeriod() 
  {
      return 5*60;
  }

  /**
   * Builds one MetricResult per call and replaces the metric history with it. The connection is
   * closed in the finally block whatever path is taken. With a null connection the data object is
   * an empty list. A database older than 11.1 yields null, and the history is then left unchanged.
   */
  private MetricResult _getSQLMonitorData() throws Exception
  {
    if (logger.isFineEnabled()) logger.entering(this.getClass().getName(), "_getSQLMonitorData", new Object[] { this.m_metricLogID });
  
    MetricResult metricResult = new MetricResult();

    PreparedStatement stmt = null;
    ResultSet rs = null;
    EMConnection conn = null;
    // This is the list (arraylist) of hashmaps of SQL Monitoring data 
    // that'll be put into the metric result
    ArrayList result = new ArrayList();
    try
    {
      conn = (EMConnection)getCollectorThread().getConnection();
      this.getCollectorThread().getTarget().getTargetType();
      if (conn != null) 
      {
          // Runs before the version check, so the RAC instance map is refreshed even on a database
          // that then returns null.
          populateInstList(conn);
	  if (!conn.isVersionEqualOrHigher("11.1")) 
          {
             if (logger.isFineEnabled()) logger.fine(m_metricLogID + ": SQL Monitor not available for pre 11.1");
             return null;
          }
          // 12.1 must be tested before 11.2, because a 12.1 database also passes the 11.2 check
          // and would otherwise get the query without top_n_count and max_sqltext_length.
          if (conn.isVersionEqualOrHigher("12.1"))
          {
             // Binds in order: sql_id, session_id, session_serial, active_since_sec, inst_id,
             // last_refresh_time. At most 100 executions come back, with SQL text cut to 200
             // characters.
             result = getMonitorList112AndUp(conn, "select dbms_sqltune.report_sql_monitor_list(sql_id=>?, session_id=>?,session_serial=>?,  active_since_sec=>?, inst_id=>?, last_refresh_time=>to_date(?, 'MM/DD/YYYY hh24.mi.ss'), top_n_count=> 100,max_sqltext_length=> 200, report_level=>'basic', type=>'XML') from dual");
          } 
          else if (conn.isVersionEqualOrHigher("11.2")) 
          {
             result = getMonitorList112AndUp(conn, "select dbms_sqltune.report_sql_monitor_list(sql_id=>?, session_id=>?, session_serial=>?,  active_since_sec=>?, inst_id=>?, last_refresh_time=>to_date(?, 'MM/DD/YYYY hh24.mi.ss'), report_level=>'basic', type=>'XML') from dual");
          } 
          else 
          {
             result = getMonitorListPre112(conn);
          }
      }
      else {
          if (logger.isFineEnabled()) logger.fine(m_metricLogID + ": database connection is null");
      }
      // Set only after the branches, so a null connection still gives a non-null, empty data
      // object.
      metricResult.setDataObject(result);
    } 
    finally 
    {
        JDBCUtil.close(conn,stmt, rs);
    }

    // The history is a single-element Vector holding only this collection's result; earlier
    // results are not kept here.
    Vector<MetricResult> history=new Vector<MetricResult>(1);
    history.add(metricResult);
    setMetricHistory(history);
    
    if (logger.isFineEnabled()) logger.exiting(this.getClass().getName(), "_getSQLMonitorData", this.m_metricLogID);
    return metricResult;
  }

    /**
     * Writes Double.toString(duration) into every row; for example, 12.5 becomes "12.5" and 0
     * becomes "0.0". An empty list is left as it is.
     */
    private void addMaxDuration(ArrayList<HashMap<String,String>> al, double duration)
    {
        for (final HashMap<String, String> hm : al)
        {
            hm.put(MAX_DURATION, Double.toString(duration));
        }
    }

    /**
     * Parses the report into one map per sql element and returns them with MAX_DURATION added.
     * Parse failures are logged here and not rethrown.
     */
    private ArrayList convertXML2ArrayListNew(Reader r)
    {
      ArrayList<HashMap<String, String>> stats = new ArrayList<HashMap<String,String>>();
      double maxDuration = 0;
      Document d = null;
      try {
          DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
          try {
              // Forbids DOCTYPE declarations in the report. A parser without this Xerces feature
              // throws ParserConfigurationException, and the fallback then only turns off entity
              // expansion.
              dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
          } catch (ParserConfigurationException pce) {
              dbf.setExpandEntityReferences(false);
          }
          DocumentBuilder db = dbf.newDocumentBuilder();
          d = db.parse(new InputSource(r));
      } catch (Exception e) {
          logger.warning(m_metricLogID + ": " + e.getMessage(),e);
      }
      // The report contains <sql> elements, each carrying sql_id and
      // sql_exec_id attributes, child elements such as <inst_id>,
      // <session_id>, <status>, <sql_text>, <dop>, <inst_count>, <con_name>,
      // and a list of <stat name="..."> elements.
      Element docEle = d.getDocumentElement();
      // Get <sql> nodes
      NodeList firstNodeList = docEle.getElementsByTagName("sql");

      // Reused across iterations; it is assigned inside the if condition during the m_instList
      // lookup.
      String instanceName = null;
      // We will need to extract three kinds of values from <sql>
        //    -- values of xml elements: 
        //     <SESSION_ID> <STATUS> <SQL_TEXT><DOP> <INST_COUNT> 
        //    -- attributes of <sql> tag: 
        //     <sql_id> <sql_exec_id>
        //    -- <stat> elements with values for 'duration', 'cpu_time', etc
      if (firstNodeList != null && firstNodeList.getLength() > 0) 
      {
        // Each row is added to stats before it is filled, so its position follows the order of the
        // sql elements in the report.
        for (int i = 0; i < firstNodeList.getLength(); i++) 
        {
          Element el = (Element) firstNodeList.item(i);
          // <sql> 
          //  -- inst_id 
          //  <SESSION_ID> <STATUS> <SQL_TEXT><DOP> <INST_COUNT> 
          String instIDName = convertToZeroIfNull(getTextValue(el, "inst_id"));
          HashMap<String, String> hm = new HashMap<String, String>();
          stats.add(hm);
          // DOM getAttribute returns an empty string for an absent attribute, which is stored as
          // "0".
          hm.put(SQL_ID_COL_NAME, convertToZeroIfNull(el.getAttribute("sql_id")));
          hm.put(SQL_EXEC_ID_COL_NAME, convertToZeroIfNull(el.getAttribute("sql_exec_id")));
          hm.put(SESS_ID_COL_NAME, convertToZeroIfNull(getTextValue(el,SESS_ID_COL_NAME)));
          hm.put(STATUS_COL_NAME, convertToZeroIfNull(getTextValue(el,STATUS_COL_NAME)));
          hm.put(SQL_TEXT_COL_NAME, convertToZeroIfNull(getTextValue(el,SQL_TEXT_COL_NAME)));
          hm.put(DOP_COL_NAME, convertToZeroIfNull(getTextValue(el,DOP_COL_NAME)));
          hm.put(INST_COUNT_COL_NAME, convertToZeroIfNull(getTextValue(el,INST_COUNT_COL_NAME)));
          hm.put(CONTAINER_NAME, convertToZeroIfNull(getTextValue(el,CONTAINER_NAME)));
          // For the node <inst_id> we want 
          //     -- the instance_number value
          //     -- the instance name value (requiring a lookup)   
          hm.put(INST_ID_COL_NAME, instIDName);
          // Resolves the name through m_instList, which populateInstList fills only for RAC
          // targets. For other targets the row's INST_NAME is the id itself, e.g. "2" stays "2";
          // if the map holds "2" mapped to "db2", INST_NAME becomes "db2".
          if (   (instIDName != null) 
              && ((instanceName = m_instList.get(instIDName)) != null))
          {
              hm.put(INST_NAME_COL_NAME, instanceName);
          }
          else 
          {
              hm.put(INST_NAME_COL_NAME, instIDName);
          }
          // <stat>'s 
          NodeList secondNodeList = el.getElementsByTagName("stat");
          for (int j = 0; j < secondNodeList.getLength(); j++) 
          {
            Element childEl = (Element) secondNodeList.item(j);
            String name = childEl.getAttribute("name");
            hm.put(name, convertToZeroIfNull(childEl.getTextContent()));

            // An empty duration counts as 0. Text that is not a number makes parseDouble throw
            // NumberFormatException, which is not caught in this method.
            if (DURATION_COL_NAME.equals(name))
            {
                double l = Double.parseDouble(convertToZeroIfNull(childEl.getTextContent()));
                if (l > maxDuration) maxDuration = l;
            }
          }
        }
      }
      // maxDuration stays 0 when the report has no sql elements or no duration stats; with an
      // empty list nothing is written.
      addMaxDuration(stats, maxDuration);
      return stats;
    }
    
    /**
     * Takes the first descendant with the tag and returns the node value of its first child: the
     * text when that child is a text node, null when it is an element. Returns null when the tag
     * is absent or the element is empty.
     */
    private String getTextValue(Element ele, String tagName)
    {
        String textVal = null;
        NodeList nl = ele.getElementsByTagName(tagName);
        if(nl != null && nl.getLength() > 0) 
        {
            Element el = (Element)nl.item(0);
            if (el.getFirstChild() != null)
            {
                textVal = el.getFirstChild().getNodeValue();
            }
        }

        return textVal;
    }

    /**
     * Returns "0" when the list is null, has no item at index, or that item's text content is
     * null; otherwise returns that text content.
     */
    private static String convertToZeroIfNull(NodeList attr, int index) 
    {
        if (attr == null || attr.item(index) == null || attr.item(index).getTextContent() == null) 
        {
            return "0";
        }
        return attr.item(index).getTextContent();
    }
    /**
     * Maps null and "" to "0"; any other string, including whitespace, is returned unchanged.
     */
    private static String convertToZeroIfNull(String attr) 
    {
        if (attr == null || "".equals(attr)) 
        {
            return "0";
        }
        return attr;
    }

    /**
     * Runs the report query given by the caller and parses the CLOB in the first column of the
     * first row. A SQLException is logged and the empty list is returned. The finally block closes
     * the connection as well as the statement and result set.
     */
    private ArrayList getMonitorList112AndUp(Connection conn, String monitorListSql) 
    {
        if (logger.isFineEnabled()) logger.entering(this.getClass().getName(), "getMonitorList112AndUP", new Object[] { this.m_metricLogID });

        PreparedStatement stmt = null;
        ArrayList sqlMonList = new ArrayList();
        ResultSet rs = null;
        try {
            if (logger.isFineEnabled()) logger.fine(m_metricLogID + ": Begin getMonitorList112AndUp query: " + monitorListSql);
            stmt =  conn.prepareStatement(monitorListSql);
            // Binding null makes the first three report parameters SQL NULL, so no filter is
            // applied by sql_id, session or serial.
            stmt.setString(1, null);
            stmt.setString(2, null);
            stmt.setString(3, null);
            // active_since_sec of 3600 limits the report to executions active within that window.
            stmt.setInt(4, 3600);
            String instId = instanceIdValue(conn);
            // A string instance number for oracle_database targets; for any other target type
            // instanceIdValue returns null, so NULL is bound here.
            stmt.setString(5, instId);
            stmt.setString(6, null);
            rs = stmt.executeQuery();
            if (logger.isFineEnabled()) logger.fine(m_metricLogID + ": End getMonitorList112AndUp query");
            // Only the first row is read; the report comes back as a single value.
            if (rs.next()) 
            {
                // The report is returned as a CLOB in the first column
                CLOB data = (CLOB) rs.getClob(1);
                if (data != null) 
                {
                    try
                    {
                        data.length();
                        sqlMonList = convertXML2ArrayListNew(data.getCharacterStream());
                    }
                    finally
                    {
                        // Free the temporary LOB
                        if (data.isTemporary()) 
                        {
                                data.freeTemporary();
                        }
                    }
                }
            }
            if (logger.isFineEnabled()) logger.fine(m_metricLogID + ": Completed processing getMonitorList112AndUp query results");
        } 
        catch (SQLException sqle) 
        {
            logger.warning(m_metricLogID + ": " + sqle.getMessage(), sqle);
        } finally {
            JDBCUtil.close(conn, stmt, rs);
        }
        if (logger.isFineEnabled()) logger.exiting(this.getClass().getName(), "getMonitorList112AndUP", this.m_metricLogID);
        return sqlMonList;
    }
    /**
     * Reads rows of the 11.1 query into maps and stamps them with the largest duration. Only the
     * statement and result set are closed; the connection is left to the caller. A SQLException is
     * logged, and whatever rows were read before it are returned.
     */
    private ArrayList getMonitorListPre112(Connection conn) 
    {
        if (logger.isFineEnabled()) logger.entering(this.getClass().getName(), "getMonitorListPre112",new Object[] {this.m_metricLogID });

        PreparedStatement stmt = null;
        ResultSet rs = null;
        ArrayList<HashMap<String,String>> sqlMonList = new ArrayList<HashMap<String,String>>();
        double maxDuration = 0;
        try {
        if (logger.isFineEnabled()) logger.fine(m_metricLogID + ": Begin getMonitorListPre112 query: " + getSqlMonitoringSQLforPre112());
        stmt =  conn.prepareStatement(getSqlMonitoringSQLforPre112());
          // Three NULL binds; the query's nvl(?, column) then matches every sql_id, sid and
          // session serial.
          stmt.setString(1, null);
          stmt.setString(2, null);
          stmt.setString(3, null);
          rs = stmt.executeQuery();
          if (logger.isFineEnabled()) logger.fine(m_metricLogID + ": End getMonitorListPre112 query");
        while(rs.next()) 
        {
           HashMap<String,String> rowData = new HashMap<String,String>();
           sqlMonList.add(rowData);
           rowData.put(SQL_ID_COL_NAME, rs.getString("sql_id"));
           rowData.put(SQL_EXEC_ID_COL_NAME, rs.getString("sql_exec_id"));
           // Parsed separately from the stored string so the maximum can be tracked. A null
           // duration makes parseDouble throw NullPointerException, which the SQLException handler
           // does not catch.
           double l = Double.parseDouble(rs.getString(DURATION_COL_NAME));
           rowData.put(DURATION_COL_NAME, rs.getString(DURATION_COL_NAME));
           rowData.put(ELAPSED_TIME_COL_NAME, rs.getString(ELAPSED_TIME_COL_NAME));
           rowData.put(CPU_TIME_COL_NAME, rs.getString(CPU_TIME_COL_NAME));
           rowData.put(JAVA_EXEC_TIME_COL_NAME, rs.getString(JAVA_EXEC_TIME_COL_NAME));
           rowData.put(PLSQL_EXEC_TIME_COL_NAME, rs.getString(PLSQL_EXEC_TIME_COL_NAME));
           rowData.put(USER_IO_WAIT_TIME_COL_NAME, rs.getString(USER_IO_WAIT_TIME_COL_NAME));
           rowData.put(CONCUR_WAIT_TIME_COL_NAME, rs.getString(CONCUR_WAIT_TIME_COL_NAME));
           rowData.put(CLUSTER_WAIT_TIME_COL_NAME, rs.getString(CLUSTER_WAIT_TIME_COL_NAME));
           rowData.put(APP_WAIT_TIME_COL_NAME, rs.getString(APP_WAIT_TIME_COL_NAME));
           rowData.put(OTHER_WAIT_TIME_COL_NAME, rs.getString(OTHER_WAIT_TIME_COL_NAME));
           rowData.put(DOP_COL_NAME, rs.getString(DOP_COL_NAME));
           rowData.put(SQL_TEXT_COL_NAME, rs.getString(SQL_TEXT_COL_NAME));
           rowData.put(INST_COUNT_COL_NAME, rs.getString(INST_COUNT_COL_NAME));
           rowData.put(SESS_ID_COL_NAME, rs.getString(SESS_ID_COL_NAME));
           rowData.put(STATUS_COL_NAME, rs.getString(STATUS_COL_NAME));
           if (l>maxDuration) maxDuration = l;
        }
        addMaxDuration(sqlMonList, maxDuration);
        if (logger.isFineEnabled()) logger.fine(m_metricLogID + ": Completed processing getMonitorListPre112 query results");
       } catch (SQLException sqle) 
       {
           logger.warning(m_metricLogID + ": " + sqle.getMessage(), sqle);
       } finally 
       {
           JDBCUtil.close(stmt, rs);
       }
       if (logger.isFineEnabled()) logger.exiting(this.getClass().getName(), "getMonitorListPre112", this.m_metricLogID);
       return sqlMonList;
    }

    /**
     * Returns the monitoring query for 11.1, with three optional filter binds. It joins
     * gv$sql_monitor rows from the local instance, plus rows whose PX_QCINST_ID is set, to the
     * distinct coordinator executions (px_qcsid null) in v$sql_monitor. It then groups by sql_id,
     * start time, exec id and plan hash, summing times and I/O. session_id and session_serial come
     * from coordinator rows only, and dop is the largest px_server# in server group 1, set 1.
     */
    public String getSqlMonitoringSQLforPre112() 
    {
  // When cpu time plus the application, concurrency, cluster and user I/O waits exceeds
  // elapsed_time, elapsed is raised to that sum and other_wait_time is 0. Otherwise
  // other_wait_time is the difference. duration is in seconds; for example, 1 day, 2 hours, 3
  // minutes and 4.5 seconds gives 86400+7200+180+4.5 = 93784.5. Rows without SQL text are dropped,
  // and the newest refresh comes first.
  return 
     "SELECT sql_id, sql_exec_id, to_char(sql_exec_start, 'YYYY.MM.DD.HH24.MI.SS'), sql_exec_start, NVL(refresh_count,0), \n"
+   "       nvl(plan_loaded,0), status, sql_fulltext sql_text, \n"
+   "       to_char(last_refresh, 'YYYY.MM.DD.HH24.MI.SS'), last_refresh, \n"
+   "       EXTRACT(DAY FROM (last_refresh - sql_exec_start) DAY TO SECOND ) *24*60*60 + EXTRACT(HOUR FROM (last_refresh - sql_exec_start) DAY TO SECOND ) *60*60 +"
+   "        EXTRACT(MINUTE FROM (last_refresh - sql_exec_start) DAY TO SECOND )*60 +"
+   "        EXTRACT(SECOND FROM (last_refresh - sql_exec_start) DAY TO SECOND ) duration, \n"
+   "       elapsed_time, cpu_time,  java_exec_time, plsql_exec_time, \n"
+   "       user_io_wait_time,  concurrency_wait_time, cluster_wait_time,  application_wait_time,  other_wait_time, \n"
+   "       buffer_gets, disk_reads, direct_writes, fetches, \n"
+   "       nvl(dop,0) dop, inst_count, (disk_reads+direct_writes) io_count, session_id, session_serial, plan_hash_value,  to_char(SYSDATE, 'YYYY.MM.DD.HH24.MI.SS')  \n"
+   "FROM \n"
+   "( \n"
+   "SELECT mo5.* \n"
+   "FROM \n"
+   "( \n"
+   " SELECT \n"
+   "       mo4.sql_id sql_id, \n"
+   "       mo4.sql_exec_start sql_exec_start, \n"
+   "       mo4.sql_exec_id sql_exec_id, \n"
+   "       (select sq.sql_text \n"
+   "        from   v$sql sq \n"
+   "        where  sq.sql_id  = mo4.sql_id \n"
+   "         and  rownum = 1) sql_fulltext, \n"
+   "       mo4.sql_plan_hash_value plan_hash_value, \n"
+   "       (select 1 \n"
+   "        from   v$sql_plan sqp \n"
+   "        where  sqp.sql_id           = mo4.sql_id \n"
+   "         and   sqp.plan_hash_value  = mo4.sql_plan_hash_value \n"
+   "         and  rownum = 1) plan_loaded, \n"
+   "       max(mo4.status) status, \n"
+   "       max(case when mo4.px_qcsid is null \n"
+   "                then mo4.sid else null end) session_id, \n"
+   "       max(case when mo4.px_qcsid is null \n"
+   "                then mo4.session_serial# \n"
+   "                else null end) session_serial, \n"
+   "       sum(mo4.refresh_count) refresh_count, \n"
+   "       max(mo4.first_refresh_time) first_refresh, \n"
+   "       max(mo4.last_refresh_time) last_refresh, \n"
+   "       count(distinct mo4.inst_id) inst_count, \n"
+   "       max(case when mo4.px_server_group = 1 and \n"
+   "                       mo4.px_server_set = 1 \n"
+   "                  then mo4.px_server# else NULL end) dop, \n"
+   "       sum(mo4.fixed_elapsed_time) elapsed_time, \n"
+   "       sum(mo4.cpu_time) cpu_time, \n"
+   "       sum(mo4.fetches) fetches, \n"
+   "       sum(mo4.buffer_gets) buffer_gets, \n"
+   "       sum(mo4.disk_reads) disk_reads, \n"
+   "       sum(mo4.direct_writes) direct_writes, \n"
+   "       sum(mo4.application_wait_time) application_wait_time, \n"
+   "       sum(mo4.concurrency_wait_time) concurrency_wait_time, \n"
+   "       sum(mo4.cluster_wait_time) cluster_wait_time, \n"
+   "       sum(mo4.user_io_wait_time) user_io_wait_time, \n"
+   "       sum(mo4.plsql_exec_time) plsql_exec_time, \n"
+   "       sum(mo4.java_exec_time)  java_exec_time, \n"
+   "       sum(mo4.other_wait_time) other_wait_time \n"
+   "    FROM \n"
+   "     (SELECT \n"
+   "         mo1.*, \n"
+   "          case \n"
+   "          when \n"
+   "            (nvl(mo1.cpu_time, 0)+ \n"
+   "             nvl(mo1.application_wait_time,0)+ \n"
+   "             nvl(mo1.concurrency_wait_time, 0)+ \n"
+   "             nvl(mo1.cluster_wait_time, 0)+ \n"
+   "             nvl(mo1.user_io_wait_time, 0)) > nvl(mo1.elapsed_time, 0) \n"
+   "          then \n"
+   "            (nvl(mo1.cpu_time, 0)+ \n"
+   "             nvl(mo1.application_wait_time,0)+ \n"
+   "             nvl(mo1.concurrency_wait_time, 0)+ \n"
+   "             nvl(mo1.cluster_wait_time, 0)+ \n"
+   "             nvl(mo1.user_io_wait_time, 0)) \n"
+   "          else \n"
+   "            mo1.elapsed_time \n"
+   "          end fixed_elapsed_time, \n"
+   "          case \n"
+   "          when \n"
+   "            (nvl(mo1.cpu_time, 0)+ \n"
+   "             nvl(mo1.application_wait_time,0)+ \n"
+   "             nvl(mo1.concurrency_wait_time, 0)+ \n"
+   "             nvl(mo1.cluster_wait_time, 0)+ \n"
+   "             nvl(mo1.user_io_wait_time, 0)) > nvl(mo1.elapsed_time, 0) \n"
+   "          then \n"
+   "            0 \n"
+   "          else \n"
+   "            mo1.elapsed_time - \n"
+   "            (nvl(mo1.cpu_time, 0)+ \n"
+   "             nvl(mo1.application_wait_time,0)+ \n"
+   "             nvl(mo1.concurrency_wait_time, 0)+ \n"
+   "             nvl(mo1.cluster_wait_time, 0)+ \n"
+   "             nvl(mo1.user_io_wait_time, 0)) \n"
+   "          end other_wait_time \n"
+   "      FROM (select * \n"
+   "            from   gv$sql_monitor mo0 \n"
+   "            where  mo0.INST_ID = userenv('INSTANCE') \n"
+   "               or  PX_QCINST_ID is not null) mo1, \n"
+   "           (SELECT distinct mo2.sql_id, mo2.sql_exec_start, \n"
+   "                            mo2.sql_exec_id \n"
+   "            FROM   v$sql_monitor mo2 \n"
+   "            WHERE  mo2.px_qcsid is null \n"
+   "             and   mo2.sql_id = nvl(?, mo2.sql_id) \n"
+   "             and   mo2.sid    = nvl(?, mo2.sid) \n"
+   "             and   mo2.session_serial# = \n"
+   "                       nvl(?, mo2.session_serial#)) mo3 \n"
+   "   WHERE  mo1.sql_id         = mo3.sql_id \n"
+   "     AND  mo1.sql_exec_start = mo3.sql_exec_start \n"
+   "     AND  mo1.sql_exec_id    = mo3.sql_exec_id) mo4 \n"
+   " GROUP BY mo4.sql_id, mo4.sql_exec_start, mo4.sql_exec_id, \n"
+   "          mo4.sql_plan_hash_value \n"
+   " ORDER BY last_refresh desc, mo4.sql_id \n"
+   ") mo5 \n"
+   "WHERE mo5.sql_fulltext is not null) \n";      
    }
    /**
     * Only oracle_database targets query v$instance; every other type returns null at once,
     * skipping the exiting trace. An instance_number of 1 is returned as "1". A SQLException or an
     * empty result gives null. Only the statement and result set are closed, so the caller's
     * connection stays usable.
     */
    public String instanceIdValue(Connection conn)
    {
        if (logger.isFineEnabled()) logger.entering(this.getClass().getName(), "instanceIdValue", new Object[] { this.m_metricLogID });

       String tgtType = getCollectorThread().getTarget().getTargetType();
       if (!"oracle_database".equals(tgtType))
       {
           return null;
       }
       getCollectorThread().getTarget().getTargetName();
      PreparedStatement stmt = null;
      ResultSet rs = null;
      String instNum = null;
       if ("oracle_database".equals(tgtType)) 
       {
               String getInstSQL =
                       "select instance_number from v$instance";
        try 
        {
          stmt =  conn.prepareStatement(getInstSQL);
           rs = stmt.executeQuery();
          if (rs.next()) 
          {
             instNum = String.valueOf(rs.getInt(1));
          }
        } catch( SQLException e ) 
        {
            logger.warning(m_metricLogID + ": " + e.getMessage(),e);
        } 
        finally 
        {
           JDBCUtil.close(stmt,rs);
        }
       }
       if (logger.isFineEnabled()) logger.exiting(this.getClass().getName(), "instanceIdValue", this.m_metricLogID);
       return instNum;
   }
    
    /**
     * For rac_database targets, looks up instance_name by numeric id in gv$instance on a
     * connection taken from the collector thread and closed in finally. Other target types, or an
     * id with no matching row, return the input unchanged. On success it returns from inside the
     * try, so the exiting trace runs only after an exception.
     */
    public String getInstName(String instIdName) 
    {
       if (logger.isFineEnabled()) logger.entering(this.getClass().getName(), "getInstName", new Object[] { this.m_metricLogID });
       
       String tgtType = getCollectorThread().getTarget().getTargetType();
       Connection conn = null;

    PreparedStatement stmt = null;
    ResultSet rs = null;

    try 
    {
       conn = (EMConnection)getCollectorThread().getConnection();
            
       if ("rac_database".equals(tgtType))
       {
            String getInstSQL = "select instance_name from gv$instance where inst_id = ? ";

            int instid = 0;
            try {
               instid = Integer.parseInt(instIdName);
            }
            catch (NumberFormatException ne) 
            {
                // An id that is not a number is logged and the query runs with id 0.
                logger.warning(m_metricLogID + ": " + ne.getMessage(), new Object[0]);
            }

            stmt =  conn.prepareStatement(getInstSQL);
            stmt.setInt(1, instid);
            rs = stmt.executeQuery();
            if (rs.next()) 
            {
                instIdName = rs.getString(1);
            }
       }
       return instIdName;
     } 
     catch (Exception e) 
     {
         logger.warning(m_metricLogID + ": " + e.getMessage(),e);
     } 
     finally 
     {
       JDBCUtil.close(conn,stmt,rs);
     }
     if (logger.isFineEnabled()) logger.exiting(this.getClass().getName(), "getInstName", this.m_metricLogID);
     return instIdName;
   }
 
    /**
     * For rac_database targets, adds each instance number (as a decimal string) and its name to
     * m_instList. On 12.1 and up, only instances whose instance_mode is FULL or REGULAR are
     * included. The map is never cleared, so entries stay across collections and are overwritten
     * only by the same number. Nothing is done for other target types.
     */
    private void populateInstList(EMConnection conn)
    {
       if (logger.isFineEnabled()) logger.entering(this.getClass().getName(), "populateInstList", new Object[] { this.m_metricLogID });
       
       String tgtType = getCollectorThread().getTarget().getTargetType();
       getCollectorThread().getTarget().getTargetName();
      PreparedStatement stmt = null;
      ResultSet rs = null;
      String instNum = null;
       if ("rac_database".equals(tgtType)) 
       {
               String racInstSQL =
                       "select instance_number, instance_name from gv$instance ";
                if (conn.isVersionEqualOrHigher("12.1"))
                {
                       racInstSQL += " where instance_mode IN ('FULL','REGULAR')";
                }
        try 
        {
          if (logger.isFineEnabled()) logger.fine(m_metricLogID + ": Begin populateInstList query: " + racInstSQL);
          stmt =  conn.prepareStatement(racInstSQL);
           rs = stmt.executeQuery();
          if (logger.isFineEnabled()) logger.fine(m_metricLogID + ": End populateInstList query");
           while (rs != null && rs.next()) 
           {
                    m_instList.put(String.valueOf(rs.getInt(1)), rs.getString(2));
           }
          if (logger.isFineEnabled()) logger.fine(m_metricLogID + ": Completed processing populateInstList query results");
        } catch( SQLException e ) 
        {
            logger.warning(m_metricLogID + ": " + e.getMessage(),e);
        } 
        finally 
        {
           JDBCUtil.close(stmt,rs);
        }
       }
       if (logger.isFineEnabled()) logger.exiting(this.getClass().getName(), "populateInstList", this.m_metricLogID);
    }
   /**
    * Keys are String.valueOf of the instance number, e.g. "1", and are compared with the report's
    * inst_id text, so the two forms must match for a name to be found.
    */
   private HashMap<String, String> m_instList = new HashMap<String, String>();
}
