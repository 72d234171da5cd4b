/*
 * Specializes the generic wait details page for the Cluster wait class, adding an instance
 * dimension and three line charts for a cluster cache coherence view. init first loads instance id
 * to name and id to target name tables from the database, then runs the base init and records
 * whether the database is 11g or later. The lazy _init*Dimension methods build cluster-specific
 * tables, and several of them receive those two hashtables. After the base class fills its pie and
 * tables, _setUpPieAndTable fills or resets the instance table from ASH processed data. The charts
 * are set from outside and written as XML for data and for headers.
 */
package oracle.sysman.emo.rac.perform;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rac.util.RacLinesSVGChart;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.perf.bean.wait.WaitDetails;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsFileBar;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsObjPie;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.ash.AshProcessedData;
import oracle.sysman.emo.perf.metric.ash.DimensionData;
import oracle.sysman.emo.perf.metric.rt.DbAshSubMetric;
import oracle.sysman.emo.rac.perform.bean.wait.ClusterWaitDetailsActionTable;
import oracle.sysman.emo.rac.perform.bean.wait.ClusterWaitDetailsClientTable;
import oracle.sysman.emo.rac.perform.bean.wait.ClusterWaitDetailsFileTable;
import oracle.sysman.emo.rac.perform.bean.wait.ClusterWaitDetailsInstanceTable;
import oracle.sysman.emo.rac.perform.bean.wait.ClusterWaitDetailsModuleTable;
import oracle.sysman.emo.rac.perform.bean.wait.ClusterWaitDetailsObjTable;
import oracle.sysman.emo.rac.perform.bean.wait.ClusterWaitDetailsPlsqlTable;
import oracle.sysman.emo.rac.perform.bean.wait.ClusterWaitDetailsServiceTable;
import oracle.sysman.emo.rac.perform.bean.wait.ClusterWaitDetailsSessionTable;
import oracle.sysman.emo.rac.perform.bean.wait.ClusterWaitDetailsSqlTable;
import oracle.sysman.emo.rac.perform.metric.rt.RacSQLList;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class ClusterWaitDetails extends WaitDetails
{
  /**
   * Used as the class name passed to the chart, to AshHelper when finding the wait state index,
   * and returned by getWaitClass.
   */
  protected  String m_waitClass      = "Cluster";
  /**
   * Metric name passed to every DBUtil lookup in this class.
   */
  protected  String m_metricConstant = "CCC_WAIT_ROLLUP";
  protected boolean m_isinstanceInit           = false;
  protected ClusterWaitDetailsInstanceTable m_InstanceTable;
  /**
   * Set in init only when a connection is given; otherwise stays false and getIsCCCPage reports
   * false.
   */
  protected boolean m_isVersion11gorHigher = false;

  private RacLinesSVGChart m_coherencyChart = null;
  private RacLinesSVGChart m_transfersChart = null;
  private RacLinesSVGChart m_avgTimeChart = null;
  public Hashtable m_instsNameTable = null;
  public Hashtable m_instsTgtNametable = null;
  /**
   * Holds the id from the last row read by populateInstTable, and appears in the init error log.
   */
  public Integer   m_instId = null;
  private String m_showHide = "false";
  static private Category s_log = Category.getInstance("em.rac.perform.ClusterWaitDetails");

  public ClusterWaitDetails()
  {
    super();
    // Replaces the base area chart with the cluster version, which gets this object back.
    m_waitAreaChart   = new ClusterWaitDetailsChart(this);
  } 

  protected void init(EMConnection conn) throws Exception
  {
    // A failure here is only logged, so the base init still runs; the two hashtables may then be
    // null or only partly filled.
    try
    {
		populateInstTable();
    }
    catch(Exception e)
    {
       if (s_log.isEnabledFor(Priority.ERROR))
          s_log.error(" ClusterWaitDetails : init :Exception occured - HashMap Not Populated for InstID"+m_instId);
    }

    super.init(conn);

    if (conn != null) 
    {
       m_isVersion11gorHigher = DbAshSubMetric.isVersion11gorHigher(conn);
    }
  }


  public MetricResult collectMetricResult() throws Exception
  {
    String targetType = getTargetType();
    // Returns a current result only when m_isSvrMan is set and the database is 10gR2 or later;
    // otherwise null.
    if (m_isSvrMan && getIsVersion10gR2orHigher())
       return DBUtil.getMetricResult(getServletRequest(), getTargetName(), targetType, m_metricConstant);

    return null;
  }

  protected MetricResult _getMetricResult(Long rightEdge) throws Exception
  {
     MetricResult metResult = null;

     String datasource = getDatasource();
     String targetType = getTargetType();

     // Null is returned when rightEdge is null, when a datasource is set, or when either version
     // condition fails.
     if (m_isSvrMan && rightEdge != null && getIsVersion10gR2orHigher())
     {
       if (datasource == null) 
       {
         // First looks for a sample within SLIDER_GRANULARITY_SHORT_MILLI of rightEdge, then falls
         // back to the result at that exact time.
         metResult = DBUtil.getMetricForTimestamp(getServletRequest(), getTargetName(), targetType, m_metricConstant, null, rightEdge, SLIDER_GRANULARITY_SHORT_MILLI);
         if (metResult == null) 
         {
           metResult = DBUtil.getMetricResultAtTime(getServletRequest(), getTargetName(), targetType, m_metricConstant, null, rightEdge);
         }
       }
     }

     return metResult;
  }

  public WaitEventAreaChart getWaitAreaChart()
  {
    WaitEventAreaChart chart = m_waitAreaChart.getWaitAreaChart();
    // Appending m_waitKey keeps chart names apart when several wait keys are shown.
    chart.setChartName("current.cccWaitEventAreaChart"+m_waitKey);
    return chart;
  }

  public String getWaitClass()
  {
    return m_waitClass;
  }

  public void setWaitClass()
  {
    m_waitAreaChart.setWaitClass(m_waitClass);
  }

  public String getHeader()
  {
    ResourceBundle rb = NLSUtil.getBundle(RacCommonMsg.class.getName(),getServletRequest());
    return rb.getString("CCC_PAGE_TITLE"); 
  }
  
  protected void _initSqlDimension()
  {
    // The flag makes this run once; the base initializer runs first, then m_sqlTable is set to the
    // cluster table, replacing anything the base put there.
    if(!m_isSqlInit)
    {
      super._initSqlDimension();
      m_sqlTable    = new ClusterWaitDetailsSqlTable(this,m_instsNameTable,m_instsTgtNametable);
      m_isSqlInit = true;
    }
  }

  protected void _initObjDimension()
  {
    // The pie serves as the guard, and pie and table are always created together.
    if(m_objPie == null)
    {
      m_objPie   = new WaitDetailsObjPie(this);
      m_objTable = new ClusterWaitDetailsObjTable(this,m_objPie,m_instsNameTable,m_instsTgtNametable);
    }
  }

  protected void _initFileDimension()
  {
    if(m_fileBar == null)
    {
      m_fileBar = new WaitDetailsFileBar(this);
      m_fileBar.setWaitDetails(this);
      m_fileTable = new ClusterWaitDetailsFileTable(this,m_fileBar,m_instsNameTable,m_instsTgtNametable);
    }
  }

  protected void _initSessionDimension()
  {
    if(!m_isSessionInit)
    {
      super._initSessionDimension();
      // Same pattern as the SQL dimension: base setup first, then the cluster session table
      // replaces the base one.
      m_sessionTable = new ClusterWaitDetailsSessionTable(this,m_instsNameTable,m_instsTgtNametable);
      m_isSessionInit = true;
    }
   
  }

  protected void _initServiceDimension()
  {
    // The service, module, action and PL/SQL tables take only this object, while SQL, object,
    // file, session, client and instance tables also get the two instance hashtables.
    if(m_serviceTable == null)
    {
      m_serviceTable = new ClusterWaitDetailsServiceTable(this);
    }
  }

  protected void _initModuleDimension()
  {
    if(m_moduleTable == null)
    {
      m_moduleTable = new ClusterWaitDetailsModuleTable(this);
    }
  }

  protected void _initActionDimension()
  {
    if(m_actionTable == null)
    {
      m_actionTable = new ClusterWaitDetailsActionTable(this);
    }
  }

  protected void _initClientDimension()
  {
    if(m_clientTable == null)
    {
      m_clientTable = new ClusterWaitDetailsClientTable(this,m_instsNameTable,m_instsTgtNametable);
    }
  }

  protected void _initPlsqlDimension()
  {
    if(m_plsqlTable == null)
    {
      m_plsqlTable = new ClusterWaitDetailsPlsqlTable(this);
    }
  }

  protected void _setUpPieAndTable(MetricResult metricResult)
  {
    AshProcessedData procData = null;
    int waitIdx;
    try
    {
      // A base failure is swallowed so the instance dimension is still set or reset below.
      super._setUpPieAndTable(metricResult);
    }
    catch(Exception e)
    {
    }
    if(metricResult != null)
    {
        waitIdx = AshHelper.getWaitStateIndexForClass(m_waitClass);
        procData = (AshProcessedData)metricResult.getDataObject();
        _initInstanceDimension();
        // Before 10gR2 the instance table is created but neither filled nor reset.
        if(getIsVersion10gR2orHigher())
           _setInstanceDimension(procData,waitIdx);

    }
    else
    {
        _initInstanceDimension();
        if(getIsVersion10gR2orHigher())
           _resetInstanceDimension();
    }

  }

  protected void _initInstanceDimension()
  {
    if(!m_isinstanceInit)
    {
      m_InstanceTable = new ClusterWaitDetailsInstanceTable(this,m_instsNameTable,m_instsTgtNametable);
      m_isinstanceInit = true;
    }
  }

  protected void _setInstanceDimension(AshProcessedData procData,int waitIdx)
  {

    try
    {
      _initInstanceDimension();
      // Dimension 7 of the processed data is read as the instance dimension.
      DimensionData instData = procData.getDimensionData(7);


      // When waitIdx is 100, level data at (0, 1) and the count at 0 are used without filtering by
      // wait state; otherwise data is filtered by waitIdx, with m_isCpu choosing 1 or 0 as the
      // second argument.
      if (waitIdx == 100)
      {
        m_InstanceTable.setData(instData.getLevelData(0, 1), instData.getCount(0));
      }
      else
        m_InstanceTable.setData(
                                 instData.getLevelDataForWaitState
                                    (0,
                                     (m_isCpu ? 1 : 0),
                                     waitIdx
                                    ),
                                 instData.getCount(0, waitIdx));
      }
      catch(Exception e)
      {
         // Any failure is logged and the instance table is reset.
         if (s_log.isEnabledFor(Priority.ERROR))
            s_log.error(" ClusterWaitDetails : _setInstanceDimension :Exception occured", e);
         _resetInstanceDimension();
      }
  }


  protected void _resetInstanceDimension()
  {
    // Creates the table first so resetting works even before any data was set.
    _initInstanceDimension();
    m_InstanceTable.resetInstance();
  }

  public ClusterWaitDetailsInstanceTable getInstanceTable()
  {
    _initInstanceDimension();
    return m_InstanceTable;
  }


  /**
   * returns true for CCC - Cluster Cache Coherence page, i.e. when the
   * database is 11g or higher
   */
  public boolean getIsCCCPage()
  { 
    // Reflects the version check in init, so it stays false until init has run with a connection.
    return this.m_isVersion11gorHigher;
  }

  public void setShowHideGraphs(String showHide)
  {
      m_showHide = showHide;
  }

  public String getShowHideGraphs()
  {
      return m_showHide;
  }

  public void setCoherencyChart(RacLinesSVGChart chart)
  {
      m_coherencyChart = chart;
  }

  public RacLinesSVGChart getCoherencyChart()
  {
      return m_coherencyChart;
  }

  public void setTransfersChart(RacLinesSVGChart chart)
  {
      m_transfersChart = chart;
  }

  public RacLinesSVGChart getTransfersChart()
  {
      return m_transfersChart;
  }

  public void setAvgTimeChart(RacLinesSVGChart chart)
  {
      m_avgTimeChart = chart;
  }

  public RacLinesSVGChart getAvgTimeChart()
  {
      return m_avgTimeChart;
  }

  public String outputTop3XML()
  {
    // All three charts must be set before this call, since each is used without a null check,
    // unlike in outputTop3MetadataXML.
    StringBuffer buf = new StringBuffer();
    buf.append("<data>\n"); 
    getCoherencyChart().outputXML("sd", buf);
    getAvgTimeChart().outputXML("av", buf);
    getTransfersChart().outputXML("tr", buf);
    // An offset of -1 omits the timezone element.
    if (getOmsTZOffset() != -1)
       buf.append("<timezoneOffset>" + getOmsTZOffset() + "</timezoneOffset>");
    buf.append("</data>\n"); 
    return buf.toString();
  }
 
  public String outputTop3MetadataXML()
  {
    // With a null request the bundle is resolved from getServletRequest.
    return outputTop3MetadataXML(null);
  }

  public String outputTop3MetadataXML(HttpServletRequest request)
  {
    StringBuffer buf = new StringBuffer();
    ResourceBundle rb = null;
    if (request == null)
        rb = NLSUtil.getBundle(RacCommonMsg.class.getName(),getServletRequest()); 
    else
        rb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
    buf.append("<data>\n");
    buf.append(" <target>" + getTargetName() + "</target>\n");
    buf.append(" <type>" + getTargetType() + "</type>\n");
    // Each header falls back to a resource string when its chart is not set.
    if (getAvgTimeChart() != null)
       buf.append("<avgHeader>" + getAvgTimeChart().getChartHeader() + "</avgHeader>");
    else
       buf.append("<avgHeader>" + rb.getString("TIME_HEADER") + "</avgHeader>"); 
    if (getTransfersChart() != null)
       buf.append("<traHeader>" + getTransfersChart().getChartHeader() + "</traHeader>");
    else
       buf.append("<traHeader>" + rb.getString("TRANSFER_HEADER") + "</traHeader>"); 
    if (getCoherencyChart() != null)
       buf.append("<coheHeader>" + getCoherencyChart().getChartHeader() + "</coheHeader>");
    else
       buf.append("<coheHeader>" +  rb.getString("RATIO_HEADER") + "</coheHeader>");
    buf.append("</data>");   
    return buf.toString();
  }

  public String getIsDBVersion10gR2orHigher()
  {
    // Exposes the version check as the string true or false.
    return String.valueOf(getIsVersion10gR2orHigher());
  }

  protected void populateInstTable() throws Exception
  {
    PreparedStatement stmt       = null;
    ResultSet rs                 = null;
	EMConnection connection		 = null;

    try
    {	
	  connection = getConnection();	
      String sql = RacSQLList.instQuery;
	  // From 12.1 on, the instance query is RacSQLList.instQuery_121 instead of instQuery.
	  if (getConnection().isVersionEqualOrHigher("12.1"))
	  {
		sql = RacSQLList.instQuery_121;
	  }
      stmt = connection.prepareStatement(sql);
      rs   = stmt.executeQuery();
      // Both tables are replaced on every call, so stale instances do not carry over, but tables
      // already handed to dimension tables keep the old contents.
      m_instsNameTable = new Hashtable();
      m_instsTgtNametable = new Hashtable();
      ServletContext ctx = getServletContext();
      HttpServletRequest request = getServletRequest();

      while (rs.next())
      { 
         // Column 1 is the instance id and column 2 the name; a repeated id overwrites the earlier
         // entry in both tables.
         m_instId = new Integer(rs.getInt(1));
         String instName = rs.getString(2);
         // The target name is built like the links in CacheTransferByInstDS, target name plus
         // _[INST] plus instance name, then resolved for oracle_database.
         String racInstTgtName = RacTargetUtil.getRacInstTargetName(ctx, request, getTargetName() + "_[INST]" + instName, "oracle_database");

         m_instsNameTable.put(m_instId, instName);
         m_instsTgtNametable.put(m_instId, racInstTgtName);
      }
    } 
     catch (Exception e)
     { 
       throw e;
     }
     finally
     {
        // Closes the statement and result set; the connection from getConnection is left open.
        JDBCUtil.close(stmt, rs);
     }
  }


  protected String getBaseClassWaitClass()
  { 
    // Gives access to the base class wait class, since getWaitClass here always returns Cluster.
    return super.getWaitClass();
  }
}
