/*
 * Loads a RAC database's overview data into a RacDB holder and renders that holder's charts as XML
 * fragments for the performance pages. initialize chooses the loading path. In DB-admin-only mode
 * it reads instance rows straight from gv$instance. Otherwise it sets the database type, runs a
 * PL/SQL overview procedure and loads server-pool info, and both paths then load the cluster's RAC
 * database list. initTabFlexCharts fills the chart objects held on RacDB for the active tabs, and
 * outputTabXML, outputXML and the drill-down writers later read those same charts, so charts must
 * be filled before they are written. The legend-mapping methods store two index-aligned name lists
 * on RacDB, which the writers emit as a <map> section.
 */
package oracle.sysman.emo.rac;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.DatabaseNServerPools;
import oracle.sysman.db.rac.util.DatabaseType;
import oracle.sysman.db.rac.util.RacChartDataSource;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.RacGenericChart;
import oracle.sysman.db.rac.util.RacPDBChart;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.rac.cluster.RacClusterInitializer;
import oracle.sysman.emo.smap.BaseSVGChart;

import org.apache.log4j.Category;


/**
 * Only static methods and two static fields, the logger and the shared date format; all per-target
 * state lives on the RacDB passed into each method.
 */
public class RacDBInitializer
{

  /**
   * Delegates to the four-argument form with page number 1.
   */
  public static void initialize(RacDB attribute, EMConnection con,
    boolean incComp)

  {
    initialize(attribute, con, 1, incComp);
  }

  /**
   * incComp only matters in DB-admin-only mode, where it decides whether instance rows are read.
   * initRacDBList runs in both modes and needs m_clusterName, which initOverview sets on the full
   * path and which initRacDBList looks up itself when it is still null.
   */
  public static void initialize(RacDB attribute, EMConnection conn, int pagenum,
    boolean incComp)
  {
    // m_isDBAdminOnly is read through the class, so it is one static flag and the same branch is
    // taken for every RacDB in this class loader.
    if (RacDB.m_isDBAdminOnly)
    {
      if (incComp)
      {
        initInsts(attribute, conn);
      }
    }
    else
    {
      // setDatabaseType never leaves the type unset: a lookup failure or a null result stores
      // DatabaseType.RAC.
      setDatabaseType(conn, attribute);
      initOverview(attribute, conn);
      // initDatabaseServerPool does nothing when the holder already has pool info, so repeated
      // initialize calls keep the first DatabaseNServerPools.
      initDatabaseServerPool(attribute, conn);
    }
    initRacDBList(attribute, conn);

    attribute.setSvrMan(conn.isFeatureEnabled(0));
  }

  /**
   * Returns the newest last_metric_load_time among the named target and its members of memberType
   * reached through 'cluster_contains' associations. The result is null when conn is null or the
   * query fails, because errors are only logged. It is also null when no target matches, since MAX
   * over no rows yields one row holding NULL.
   */
  public static Timestamp getLatestLoadTime(EMConnection conn, String type,
    String name, String memberType)
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    Timestamp t = null;

    try
    {
      if (conn == null)
        return null;

      // Bind positions 1 and 2 select the target itself by name and type. Positions 3 and 4 select
      // the same target as the association source, and position 5 filters its associated members
      // by type.
      StringBuffer query = new StringBuffer(
        "WITH "
          + "member_targets AS ("
          + "SELECT target_guid FROM   "
          + "( "
          + "(SELECT target_guid "
          + "     FROM   mgmt_targets "
          + "     WHERE  target_name = ? "
          + "     AND    target_type = ?) "
          + "    UNION ALL "
          + "    (SELECT d.target_guid target_guid "
          + "     FROM   gc_assoc_instances a, mgmt_targets s, mgmt_targets d "
          + "     WHERE  s.target_name = ? "
          + "     AND    s.target_type = ? "
          + "     AND    s.target_guid = a.source_me_guid "
          + "     AND    a.assoc_type = 'cluster_contains' "
          + "     AND    a.dest_me_guid = d.target_guid "
          + "     AND    d.target_type = ?) " + "  ) " + ")"
          + " SELECT MAX(last_metric_load_time) FROM   mgmt$target "
          + "WHERE  target_guid IN (SELECT target_guid FROM member_targets)");

      stmt = conn.prepareCall(query.toString());
      stmt.setString(1, name);
      stmt.setString(2, type);
      stmt.setString(3, name);
      stmt.setString(4, type);
      stmt.setString(5, memberType);
      result = stmt.executeQuery();

      // An aggregate query returns one row, so this check only guards the read; the value itself
      // may still be SQL NULL.
      if (result.next())
      {
        t = result.getTimestamp(1);
      }
    }
    catch (Exception e)
    {
      s_log.error(e,e);
    }
    finally
    {
      // Runs whether or not the query failed; only the statement and result set are closed, and
      // the caller keeps the connection.
      JDBCUtil.close(stmt, result);
    }
    return t;
  }

  /**
   * Runs at most once per holder. Flag 1 marks the overview as loaded and is set after the finally
   * block even when the call fails, so a failed load is not retried on the same holder.
   */
  public static void initOverview(RacDB attribute, EMConnection conn)
  {
    if (attribute.initialized(1))
    {
      return;
    }

    OracleCallableStatement stmt = null;
    Exception ex = null;
    String errMsg = "";
    long startTime = 0, endTime = 0;
    try
    {

      String query = "";
      startTime = System.currentTimeMillis();

      // Nineteen bind positions: 1 and 2 are inputs, the target name and type, and 3 through 19
      // are outputs read back after execute.
      query = "begin emd_rac.get_db_overview_info(?,?," + "?,?,?,?,?,?,"
        + "?,?,?,?,?," + "?,?,?,?," + "?,?); end;";
      stmt = (OracleCallableStatement) conn.prepareCall(query);

      s_log.info("Query: " + query);

      stmt.clearParameters();

      stmt.setString(1, attribute.getTargetName());
      stmt.setString(2, "rac_database");
      // Each registered SQL type has to fit the getter used below: VARCHAR for getString, DATE for
      // getTimestamp, and INTEGER or NUMERIC for getShort, getInt and getDouble.
      stmt.registerOutParameter(3, Types.VARCHAR);
      stmt.registerOutParameter(4, Types.DATE);
      stmt.registerOutParameter(5, Types.INTEGER);
      stmt.registerOutParameter(6, Types.NUMERIC);
      stmt.registerOutParameter(7, Types.VARCHAR);
      stmt.registerOutParameter(8, Types.VARCHAR);
      stmt.registerOutParameter(9, Types.VARCHAR);
      stmt.registerOutParameter(10, Types.VARCHAR);
      stmt.registerOutParameter(11, Types.VARCHAR);
      stmt.registerOutParameter(12, Types.VARCHAR);

      stmt.registerOutParameter(13, Types.NUMERIC);
      stmt.registerOutParameter(14, Types.NUMERIC);
      stmt.registerOutParameter(15, Types.VARCHAR);
      stmt.registerOutParameter(16, Types.VARCHAR);
      stmt.registerOutParameter(17, Types.VARCHAR);
      stmt.registerOutParameter(18, Types.VARCHAR);

      stmt.registerOutParameter(19, Types.NUMERIC);

      stmt.execute();
      
      attribute.m_displayType = stmt.getString(3);
      
      // In embedded console mode the update time is simply now. Otherwise it is the newest metric
      // load across the RAC target and its oracle_database members, and the procedure's DATE
      // output is used only when that lookup returns null.
      if (EMServletUtil.isEmbeddedDBConsoleMode())
      {
    	  attribute.m_lastUpdatedTime = new Timestamp(System.currentTimeMillis()); 
      }
      else {
    	  attribute.m_lastUpdatedTime = 	getLatestLoadTime(conn, "rac_database", attribute.getTargetName(), "oracle_database");
    	  if (attribute.m_lastUpdatedTime ==null)
    	    attribute.m_lastUpdatedTime = stmt.getTimestamp(4);
      }
      // JDBC numeric getters return 0 for a SQL NULL out value, so a missing status, count or
      // percentage reads as 0 here.
      attribute.m_currentStatus = stmt.getShort(5);
      attribute.m_availPct = stmt.getDouble(6);
      attribute.m_oracleHome = stmt.getString(7);
      attribute.m_clusterName = stmt.getString(8);
      attribute.m_dbVersion = stmt.getString(9);
      attribute.m_dbName = stmt.getString(10);
      attribute.m_serviceName = stmt.getString(11);
      attribute.m_tbspSeverity = stmt.getShort(13);
      attribute.m_tbspCount = stmt.getInt(14);
      attribute.m_timezone = stmt.getString(15);
      attribute.m_targetGuid = stmt.getString(16);

      attribute.m_racAutoImplEnable = stmt.getString(17);
      attribute.m_racKeyProfileEnable = stmt.getString(18);
      attribute.m_racKeyProfileCount = stmt.getInt(19);

      // Resolves the cluster target from the cluster name just read. initRacDBList later passes
      // this target name to RacClusterInitializer.
      attribute.m_clusterTargetName = ClusterUtil.getClusterTargetName(conn,
        attribute.m_clusterName);

      attribute.m_racDBTargetName = attribute.getTargetName();

    }
    catch (Exception e)
    {
      ex = e;
      RacTargetUtil.logStackTrace(s_log, "ERROR in RacDBInitializer.initOverview()"
          + ": " + e.toString(), e);
    }
    finally
    {
      // Only the statement is closed; the connection is shared with the later loaders.
      JDBCUtil.close(stmt, (ResultSet) null);
    }

    attribute.setInitFlag(1);
  }

  /**
   * Rebuilds m_insts with one Object[4] per gv$instance row: instance name, status, host, and
   * start time formatted in MEDIUM style for the default locale. m_dbStatus becomes "OPEN" if any
   * instance reports OPEN and is an empty string otherwise. m_startupTime is the earliest instance
   * start, formatted in LONG style.
   */
  private static void initInsts(RacDB attr, EMConnection con)
  {
    // The list is replaced before the null-connection check, so callers find an empty list rather
    // than rows from an earlier call.
    attr.m_insts = new ArrayList();

    PreparedStatement stmt = null;
    ResultSet result = null;
    if (con == null)
      return;

    String sql = "";
    try
    {
      sql = "select instance_name, status, host_name, startup_time "
          + "from gv$instance";
      stmt = con.prepareStatement(sql);
      result = stmt.executeQuery();
      // Reset once the query has run, so status and start time from an earlier call never mix with
      // these rows.
      attr.m_dbStatus = "";
      attr.m_startupTime = "";
      Timestamp startTime = null;
      while (result.next())
      {
        Object[] row = new Object[4];
        row[0] = result.getString(1);
        row[1] = result.getString(2);
        if (row[1].equals("OPEN"))
          attr.m_dbStatus = (String) row[1];

        row[2] = result.getString(3);
        Timestamp instStartTime = result.getTimestamp(4);
        row[3] = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
          DateFormat.MEDIUM).format(instStartTime);
        // Keeps the earliest start. With instances started at 10:00 and 09:30, in either order,
        // startTime ends at 09:30.
        if (startTime == null || instStartTime.before(startTime))
          startTime = instStartTime;
        attr.m_insts.add(row);
      }
      attr.m_startupTime = DateFormat.getDateTimeInstance(DateFormat.LONG,
        DateFormat.LONG).format(startTime);
      JDBCUtil.close(stmt, result);
    }
    catch (SQLException e)
    {
      RacTargetUtil.logStackTrace(s_log, "ERROR in RacDBInitializer.initInsts()"
          + ": " + e.toString(), e);
      return;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Rounds half up to two decimals: 3.14159 gives round(314.159) = 314, then 3.14. 2.675 gives
   * 2.67, because 2.675 * 100 is stored as slightly under 267.5.
   */
  private static double convertTo2DecimalPoints(double value)
  {
    return ((double) Math.round(value * 100)) / 100;
  }


  /**
   * Replaces m_racdbList and hands it to RacClusterInitializer, which fills it with the RAC
   * databases of this database's cluster. The servlet context and request come from the holder's
   * Baja context.
   */
  private static void initRacDBList(RacDB attribute, EMConnection conn)
  {
    attribute.m_racdbList = new ArrayList();

    HttpServletRequest request = attribute.getBajaContext().getServletRequest();

    // When initOverview has not filled the cluster name, as on the DB-admin-only path of
    // initialize, both cluster names are resolved here from the target's ClusterName property.
    if (attribute.m_clusterName == null)
    {
      attribute.m_clusterName = ClusterUtil.getPropValue(conn,
        attribute.getTargetName(), attribute.getTargetType(), "ClusterName");
      attribute.m_clusterTargetName = ClusterUtil.getClusterTargetName(conn,
        attribute.m_clusterName);
    }


    String clusterType = "cluster";

    // RacClusterInitializer takes the context and request through static setters, so both calls
    // must come before its initRacDBList call.
    RacClusterInitializer.setServletContext(attribute.getBajaContext()
      .getServletContext());
    RacClusterInitializer.setServletRequest(request);
    RacClusterInitializer.initRacDBList(attribute.m_racdbList,
      attribute.m_clusterTargetName, clusterType, conn);

  }

  /**
   * Logger for the "db.rac" category; it is shared by every method here.
   */
  private static Category s_log = Category.getInstance("db." + "rac");

  /**
   * This shared DateFormat is not thread-safe, so timestampToTime synchronizes on it while
   * formatting.
   */
  protected final static DateFormat df = DateFormat.getDateTimeInstance();

  /**
   * Parses a string in Timestamp.valueOf's yyyy-[m]m-[d]d hh:mm:ss[.f...] form and formats it with
   * the shared default-locale date-time format. A malformed string throws
   * IllegalArgumentException.
   */
  public final static String timestampToTime(String timestamp)
    throws IllegalArgumentException
  {
    Timestamp ts = Timestamp.valueOf(timestamp);
    synchronized (df)
    {
      return df.format(ts);
    }

  }
  

  
  /**
   * Fills the chart objects on s for each active tab. Each tab block is tested on its own, so one
   * call can fill several tabs. Nothing happens without a request or a data source. Any exception
   * skips the remaining tabs and is logged.
   */
  public static void initTabFlexCharts(RacDB s, RacChartDataSource dds,
    ServletContext context, HttpServletRequest request)
  {
    if ((request == null) || (dds == null))

    {
      return;
    }

    ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(),
      request);

    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);

    try
    {


      // Databases below version 11 always get the throughput charts; version 11 and later get them
      // only when the throughput tab is active.
      if (s.getInstanceVersion_below11()
          || (s.getInstanceVersion_gte11() && s.getOnThroughputTab()))
      {
        String rateType = s.getRacRateType();

        // The count chart is fetched only in statPerSec mode, while the block chart is fetched for
        // every rate type. The header goes on the count chart in statPerSec mode and on the block
        // chart otherwise, so exactly one chart shows it when headers are on.
        if ("statPerSec".equals(rateType))
        {
          dds.getThruputSVGChart(context, request, "statPerSec",
            "count", s);
          String chartName = "countthroughPutChart";
          s.m_countChart.setChartName(chartName);

          if (s.getShowThroughputHeader())
          {
            s.m_countChart.setChartHeader(racrb.getString("DB_THROUGHPUT"));
          }

        }

        dds.getThruputSVGChart(context, request, s.getRacRateType(), "block", s);
        String chartName = "blockthroughPutChart";
        s.m_blockChart.setChartName(chartName);

        if (s.getShowThroughputHeader() && !"statPerSec".equals(rateType))
        {
          s.m_blockChart.setChartHeader(racrb.getString("DB_THROUGHPUT"));
        }
      }


      if ((s.getInstanceVersion_gte11()) && (s.getOnIOTab()))
      {


        // The I/O type picks the breakdown: "0" is by function, "1" is by I/O type and "2" is by
        // consumer group. For any other value neither breakdown chart is fetched and both header
        // keys stay empty.
        String rateType = s.getRacIOType();
        String thruHeader = "";
        String rateHeader = "";

        dds.getIOLatencySVGChart(context, request, rateType, s);
        s.m_IOLatencyChart.setChartName("ioLatencyChart");
        s.m_IOLatencyChart.setChartHeader(rb
          .getString("LATENCY_SINGLE_BLOCK_READS"));


        if (rateType.equals("0"))
        {
          dds.getIOFunctionThroughputSVGChart(context, request, "0", s);
          thruHeader = "IO_MB_PS_BY_FUNCTION";
          dds.getIOFunctionRateSVGChart(context, request, "0", s);
          rateHeader = "IO_REQS_PS_BY_FUNCTION";
        }
        if (rateType.equals("1"))
        {
          dds.getIOTypeThroughputSVGChart(context, request, rateType, s);
          thruHeader = "IO_MB_PS_BY_IOTYPE";
          dds.getIOTypeRateSVGChart(context, request, rateType, s);
          rateHeader = "IO_REQS_PS_BY_IOTYPE";
        }
        else if (rateType.equals("2"))
        {
          dds.getIOCGThroughputSVGChart(context, request, rateType, s);
          thruHeader = "IO_MB_PS_BY_CG";
          dds.getIOCGRateSVGChart(context, request, rateType, s);
          rateHeader = "IO_REQS_PS_BY_CG";
        }

        s.m_IOThroughputChart.setChartName("ioThroughputChart");
        s.m_IOThroughputChart.setChartHeader(rb.getString(thruHeader));

        s.m_IORateChart.setChartName("ioRateChart");
        // The rate header is looked up in the bundle, like the throughput header.
        s.m_IORateChart.setChartHeader(rb.getString(rateHeader));

      }


      if ((s.getInstanceVersion_gte11()) && (s.getOnPQTab()))
      {
        dds.getPQSerialParallelSVGChart(context, request, s);
        s.m_PQParSessChart.setChartName("pqSerialParallelChart");

        dds.getPQQCSlaveSVGChart(context, request, s);
        // If reading parallel_max_servers fails, the error is logged and null is stored, so the
        // remaining PQ charts are still named and fetched.
        Integer parallelMaxServers = null;
        try
        {
          parallelMaxServers = s.getTargetDBConnection()
            .getDatabaseParameterInt("parallel_max_servers");
        }
        catch (Exception ex)
        {
          RacTargetUtil.logStackTrace(s_log,
            "RacSitemapController:setRequestAttributes", ex);
        }
        s.m_PQQCSlavesChart.m_parallelMaxServers = parallelMaxServers;
        s.m_PQQCSlavesChart.setChartName("pqQCSlaveChart");

        dds.getPQDdlDmlSVGChart(context, request, s);
        s.m_PQDdlDmlChart.setChartName("pqDdlDmlChart");

        dds.getPQDowngradesSVGChart(context, request, s);
        s.m_PQDowngradesChart.setChartName("pqDowngradesChart");
      }



      if ((s.getInstanceVersion_gte11()) && (s.getOnServicesTab()))
      {
        dds.getServiceSummarySVGChart(context, request, s);
        s.m_servicesChart.setChartName("serviceSummaryChart");
      }


      if ((s.getInstanceVersion_gte11()) && (s.getOnInstancesTab()))
      {
        dds.getInstanceSummarySVGChart(context, request, s);
        s.m_instanceChart.setChartName("instanceSummaryChart");
      }


      // The PDB tab is filled only for a container database; its chart comes from getPDBSVGChart
      // rather than from a field on s.
      if ((s.getIsCDB()) && (s.getOnPDBTab()))
      {
        RacPDBChart pdbChart = s.getPDBSVGChart();
        dds.getPDBChart(request, s, pdbChart);
        pdbChart.setChartName("pdbChart");

      }

    }
    catch (Exception e)
    {
      e.printStackTrace();
      s_log.error(e, e);
    }

  }




  /**
   * Writes a <data> fragment holding the points of each active tab's charts, as filled by
   * initTabFlexCharts; each tag name marks one chart. On the instances tab it also rebuilds the
   * legend mapping and appends a <map> section.
   */
  public static String outputTabXML(RacDB attribute, ServletContext context,
    HttpServletRequest request)
  {

    StringBuffer buf = new StringBuffer();
    buf.append("<data>\n");

    if (attribute.getOnThroughputTab())
    {
      // The count chart is written only when getRateType() is 0; the block chart is always written
      // for this tab.
      if (attribute.getRateType() == 0)
      {
        attribute.m_countChart.outputXML("ssPoint", buf);
      }
      attribute.m_blockChart.outputXML("sbPoint", buf);
    }

    if (attribute.getOnIOTab())
    {
      attribute.m_IOLatencyChart.outputXML("latPoint", buf);
      attribute.m_IOThroughputChart.outputXML("iotPoint", buf);
      attribute.m_IORateChart.outputXML("iorPoint", buf);
    }

    if (attribute.getOnServicesTab())
    {
      attribute.m_servicesChart.outputXML("servicePoint", buf);
    }

    if (attribute.getOnPDBTab())
    {
     	attribute.getPDBSVGChart().outputXML("pdb", buf);
    }

    if (attribute.getOnPQTab())
    {
      attribute.m_PQParSessChart.outputXML("parSess", buf);
      attribute.m_PQQCSlavesChart.outputXML("pqQC", buf);
      attribute.m_PQDdlDmlChart.outputXML("ddlDml", buf);
      attribute.m_PQDowngradesChart.outputXML("pqDown", buf);
    }

    if (attribute.getOnInstancesTab())
    {
      attribute.m_instanceChart.outputXML("instancePoint", buf);
      getLegendMapping(attribute, attribute.m_instanceChart, context, request);
      buf.append("<map>\n");
      // Both lists were just rebuilt by getLegendMapping and are index-aligned, so the i-th <it>
      // and the i-th <dn> belong to the same curve.
      for (int i = 0; i < attribute.m_instTgtNames.size(); i++)
      {
        buf.append("<it>" + (String) attribute.m_instTgtNames.get(i) + "</it>\n");
      }
      for (int i = 0; i < attribute.m_instDispNames.size(); i++)
      {
        buf.append("<dn>" + (String) attribute.m_instDispNames.get(i) + "</dn>\n");
      }
      buf.append("</map>\n");

    }

    
    buf.append("</data>\n");

    return buf.toString();
  }

  /**
   * Builds the main summary <data> fragment in this order: host, coherency and active-session
   * charts, ADDM markers, the real-time ADDM report, the same per-tab sections as outputTabXML,
   * then a time zone offset. If any of the three main charts is null, only an empty <data> element
   * is returned.
   */
  public static String outputXML(RacDB attribute, ServletContext context,
    HttpServletRequest request)
  {

    StringBuffer buf = new StringBuffer();
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),
      attribute.getLocale());

    buf.append("<data>\n");
    if (attribute.m_hostChart == null
        || attribute.m_coherencySVGChart == null
        || attribute.m_waitsChart == null)
    {
      buf.append("</data>\n");
      return buf.toString();
    }

    attribute.m_hostChart.outputXML("host", buf);
    attribute.m_coherencySVGChart.outputXML("cohe", buf);
    attribute.m_waitsChart.outputXML("actSess", buf);

    Object[] addmTimes = attribute.m_waitsChart.getIconPositions();
    String[] addmUrls = attribute.m_waitsChart.getIconURLs();
    // ADDM markers are written only when there is at least one position and the positions and URLs
    // pair up one to one.
    if (addmTimes != null && addmTimes.length > 0
        && addmTimes.length == addmUrls.length)
    {
      // Two plain markers carry the first and the last x value of curve 0 of the waits chart; they
      // are written before the per-task markers.
      if (attribute.m_waitsChart.getPointCount(0) > 0)
      {
        buf.append(" <addmIcon time=\""
            + ((Long) attribute.m_waitsChart.getCurvePointX(0, 0)).toString()
            + "\"/>");
        buf.append(" <addmIcon time=\""
            + ((Long) attribute.m_waitsChart.getCurvePointX(0, attribute.m_waitsChart.getPointCount(0) - 1)).toString()
            + "\"/>");
      }

      for (int i = 0; i < addmTimes.length; i++)
      {
        buf.append(" <addmIcon time=\"" + ((Long) addmTimes[i]).toString()
            + "\" value=\"1\" ");
        // Pulls out the task_id parameter. For "...?task_id=42&x=1", taskIdIdx points at
        // "task_id=", adding 8 skips those eight characters, and the substring up to the next '&'
        // is "42".
        int taskIdIdx = addmUrls[i].indexOf("task_id=");
        int nextIndex = addmUrls[i].indexOf("&", taskIdIdx + 8);
        buf.append("task_id=\""
            + addmUrls[i].substring(taskIdIdx + 8, nextIndex) + "\"/>\n");
      }
    }

    if (attribute.getRtAddmReport() != null)
    {
      buf.append(attribute.getRtAddmReport());
    }

    if (attribute.getOnThroughputTab())
    {
      if (attribute.getRateType() == 0)
      {
        attribute.m_countChart.outputXML("ssPoint", buf);
      }
      attribute.m_blockChart.outputXML("sbPoint", buf);
    }


    if (attribute.getOnIOTab())
    {
      attribute.m_IOLatencyChart.outputXML("latPoint", buf);
      attribute.m_IOThroughputChart.outputXML("iotPoint", buf);
      attribute.m_IORateChart.outputXML("iorPoint", buf);
    }

    if (attribute.getOnServicesTab())
    {
      attribute.m_servicesChart.outputXML("servicePoint", buf);
    }

    if (attribute.getOnPDBTab())
    {
     	attribute.getPDBSVGChart().outputXML("pdb", buf);
    }

    if (attribute.getOnPQTab())
    {
      attribute.m_PQParSessChart.outputXML("parSess", buf);
      attribute.m_PQQCSlavesChart.outputXML("pqQC", buf);
      attribute.m_PQDdlDmlChart.outputXML("ddlDml", buf);
      attribute.m_PQDowngradesChart.outputXML("pqDown", buf);
    }

    if (attribute.getOnInstancesTab())
    {
      attribute.m_instanceChart.outputXML("instancePoint", buf);
      getLegendMapping(attribute, attribute.m_instanceChart, context, request);
      buf.append("<map>\n");
      for (int i = 0; i < attribute.m_instTgtNames.size(); i++)
      {
        buf.append("<it>" + (String) attribute.m_instTgtNames.get(i) + "</it>\n");
      }
      for (int i = 0; i < attribute.m_instDispNames.size(); i++)
      {
        buf.append("<dn>" + (String) attribute.m_instDispNames.get(i) + "</dn>\n");
      }
      buf.append("</map>\n");
    }

    // SGA data uses the SGA offset and any other source uses the OMS offset. A value of -1 means
    // no offset, and the element is left out.
    if ("SGA".equals(attribute.getDatasource()))
    {
      if (attribute.getSgaTZOffset() != -1)
      {
        buf.append("<timezoneOffset>" + attribute.getSgaTZOffset()
            + "</timezoneOffset>");
      }
    }
    else
    {
      int offset = attribute.getOmsTZOffset();
      if (offset != -1)
      {
        buf.append("<timezoneOffset>" + offset + "</timezoneOffset>");
      }
    }

    buf.append("</data>\n");

    return buf.toString();
  }

  /**
   * Metadata for the hosts drill-down: target name, target type and the header of the hosts detail
   * chart.
   */
  public static String outputHostsDrillDownXMLMetadata(RacDB attribute)
  {

    StringBuffer buf = new StringBuffer();
    buf.append("<data>\n");
    buf.append(" <target>" + attribute.getTargetName() + "</target>\n");
    buf.append(" <type>" + attribute.getTargetType() + "</type>\n");

    buf.append("<sumHeader>"
        + attribute.getHostsSVGDetailChart().getChartHeader() + "</sumHeader>\n");

    buf.append("</data>");

    return buf.toString();
  }

  /**
   * Metadata for a drill-down: target name and type, the given summary chart's header, and the
   * min/max/avg chart's header.
   */
  public static String outputDrillDownXMLMetadata(RacDB attribute,
    BaseSVGChart summarychart)
  {

    StringBuffer buf = new StringBuffer();

    buf.append("<data>\n");
    buf.append(" <target>" + attribute.getTargetName() + "</target>\n");
    buf.append(" <type>" + attribute.getTargetType() + "</type>\n");
    buf.append("<sumHeader>" + summarychart.getChartHeader() + "</sumHeader>\n");
    buf.append("<mmaHeader>"
        + attribute.getMinMaxAvgChart().getChartHeader() + "</mmaHeader>\n");

    buf.append("</data>");

    return buf.toString();
  }

  /**
   * Exceptions are logged, and an empty <data/> element is returned in place of the
   * partial buffer.
   */
  public static String outputDrillDownTileChartXML(RacDB attribute,
    boolean isHostDrilldown, ServletContext context, HttpServletRequest request)
  {

    StringBuffer buf = new StringBuffer();

    try
    {

      buf.append("<data>\n");

      // The first tile chart's outputXMLForTilechart is given the whole list and the common y-axis
      // maximum, so every tile is written by that single call.
      ArrayList tileChartList = attribute.getTileChartDataList();
      double maxValue = attribute.getFlexTileChartYAxisMaxValue();

      if ((tileChartList != null) && (tileChartList.size() > 0))
      {

        RacGenericChart chart = (RacGenericChart) tileChartList.get(0);
        chart.outputXMLForTilechart("tile", buf, tileChartList, maxValue);
      }

      // Host drill-downs map legends to host targets, and other drill-downs map them to instance
      // targets. Both rewrite the two name lists that the <map> section below reads.
      if (isHostDrilldown)
      {
        getHostLegendMapping(attribute, tileChartList, context, request);
      }
      else
      {
        getLegendMapping(attribute, tileChartList, context, request);
      }

      buf.append("<map>\n");
      for (int i = 0; i < attribute.m_instTgtNames.size(); i++)
      {
        buf.append("<it>" + (String) attribute.m_instTgtNames.get(i) + "</it>\n");
      }
      for (int i = 0; i < attribute.m_instDispNames.size(); i++)
      {
        buf.append("<dn>" + (String) attribute.m_instDispNames.get(i) + "</dn>\n");
      }
      buf.append("</map>\n");
      int offset = attribute.getOmsTZOffset();
      if (offset != -1)
      {
        buf.append("<timezoneOffset>" + offset + "</timezoneOffset>");
      }

      buf.append("</data>\n");


    }
    catch (Exception e)
    {
      s_log.error(e, e);
      buf.setLength(0);
      buf.append("<data>\n</data>\n");
    }

    return buf.toString();
  }


  /**
   * Minimal metadata for the tile chart: only the target name and type.
   */
  public static String outputXMLMetadataForTilechart(RacDB attribute)
  {

    StringBuffer buf = new StringBuffer();

    buf.append("<data>\n");
    buf.append(" <target>" + attribute.getTargetName() + "</target>\n");
    buf.append(" <type>" + attribute.getTargetType() + "</type>\n");
    buf.append("</data>");

    return buf.toString();
  }

  /**
   * Maps each curve legend, taken as an instance name, to its instance target by resolving "<rac
   * target>_[INST]<instance>" as an oracle_database. For RAC target "orcl" and legend "orcl1" the
   * key is "orcl_[INST]orcl1". Both lists on attr are replaced, so their length equals the chart's
   * curve count.
   */
  public static void getLegendMapping(RacDB attr, BaseSVGChart chart,
    ServletContext context, HttpServletRequest request)
  {
    ArrayList instTgtName = new ArrayList();
    ArrayList instDispName = new ArrayList();
    String instName;
    String target;
    String rac_target = attr.getTargetName();


    for (int curveIndex = 0; curveIndex < chart.getCurveCount(); curveIndex++)
    {
      instName = chart.getCurveLegend(curveIndex);
      target = RacTargetUtil.getRacInstTargetName(context, request,
        (rac_target + "_[INST]" + instName), "oracle_database");
      instTgtName.add(target);
      instDispName.add(instName);
    }

    attr.setInstTgtNames(instTgtName);
    attr.setInstdispNames(instDispName);
  }

  /**
   * Tile variant with one entry per tile chart. Only curve 0's legend of each tile is used, since
   * each tile holds a single instance.
   */
  public static void getLegendMapping(RacDB attr, ArrayList tileChartList,
    ServletContext context, HttpServletRequest request)
  {

    ArrayList instTgtName = new ArrayList();
    ArrayList instDispName = new ArrayList();
    String instName;
    String target;
    String rac_target = attr.getTargetName();

    for (int chartCount = 0; chartCount < tileChartList.size(); chartCount++)
    {
      BaseSVGChart chart = (BaseSVGChart) tileChartList.get(chartCount);

      instName = chart.getCurveLegend(0);


      target = RacTargetUtil.getRacInstTargetName(context, request,
        (rac_target + "_[INST]" + instName), "oracle_database");
      instTgtName.add(target);
      instDispName.add(instName);
    }

    attr.setInstTgtNames(instTgtName);
    attr.setInstdispNames(instDispName);

  }

  /**
   * Host variant: each legend is first reduced by getInBracket, then resolved to a host target for
   * this database. The reduced name is stored as the display name.
   */
  public static void getHostLegendMapping(RacDB attr, ServletContext context,
    HttpServletRequest request)
  {
    ArrayList instTgtName = new ArrayList();
    ArrayList instDispName = new ArrayList();
    String instName;
    String target;

    for (int curveIndex = 0; curveIndex < attr.getHostsSVGDetailChart()
      .getCurveCount(); curveIndex++)
    {
      instName = attr.getHostsSVGDetailChart().getCurveLegend(curveIndex);
      instName = RacTargetUtil.getInBracket(instName);
      target = RacTargetUtil.getHostTargetFromInstName(context, request,
        attr.getTargetName(), attr.getTargetType(), instName);
      instTgtName.add(target);
      instDispName.add(instName);
    }

    attr.setInstTgtNames(instTgtName);
    attr.setInstdispNames(instDispName);
  }

  /**
   * Tile form of the host mapping: one entry per tile chart, using curve 0's legend reduced by
   * getInBracket.
   */
  public static void getHostLegendMapping(RacDB attr, ArrayList tileChartList,
    ServletContext context, HttpServletRequest request)
  {

    ArrayList instTgtName = new ArrayList();
    ArrayList instDispName = new ArrayList();
    String instName;
    String target;

    for (int chartCount = 0; chartCount < tileChartList.size(); chartCount++)
    {
      BaseSVGChart chart = (BaseSVGChart) tileChartList.get(chartCount);

      instName = chart.getCurveLegend(0);
      instName = RacTargetUtil.getInBracket(instName);

      target = RacTargetUtil.getHostTargetFromInstName(context, request,
        attr.getTargetName(), attr.getTargetType(), instName);
      instTgtName.add(target);
      instDispName.add(instName);
    }

    attr.setInstTgtNames(instTgtName);
    attr.setInstdispNames(instDispName);

  }


  /**
   * Builds server-pool info once per holder from its cluster name, database name and target name;
   * later calls keep the existing object.
   */
  private static void initDatabaseServerPool(RacDB racDbRef, EMConnection conn)
  {
    if (racDbRef.getDbNPoolInfo() == null)
    {
      DatabaseNServerPools srvpool = new DatabaseNServerPools();
      srvpool.initialize(conn, racDbRef.getClusterName(), racDbRef
        .getDbName(), racDbRef.getTargetName());
      racDbRef.setDbNPoolInfo(srvpool);
    }
  }

  /**
   * A failed or null type lookup is logged and falls back to DatabaseType.RAC, so the holder
   * always ends up with a type.
   */
  private static void setDatabaseType(EMConnection con, RacDB racDbRef)
  {
    DatabaseType dbType = null;
    try

    {
      dbType = RacDatabaseUtil.getDatabaseType(con, racDbRef.getTargetName());
    }
    catch (Exception e)
    {
      s_log.error("Could not retrieve Database Type information. Setting it to "
          + "NONE. Exception: " + e.getMessage());
    }
    racDbRef.setDatabaseType((dbType == null) ? DatabaseType.RAC : dbType);
  }

  
  /**
   * Requests RAC_WAIT112 metric history for the target. Any exception is discarded, so callers get
   * no sign of failure.
   */
  public static void startPerformanceThread(HttpServletRequest request, String targetName, String targetType) {
      try
      {
          DBUtil.getMetricHistory(request, targetName, targetType, "RAC_WAIT112");
      }
      catch (Exception e)
      {
      }
  }
  

}
