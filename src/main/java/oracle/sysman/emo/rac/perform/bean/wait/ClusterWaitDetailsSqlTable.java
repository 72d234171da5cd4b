/*
 * Supplies the rows of a cluster-wide top SQL table built from ASH sample data, adding service and
 * instance columns to the inherited SQL activity table. Column values come from getDataAt, and
 * each row's activity cell is drawn as a stacked bar of its wait events or wait classes, colored
 * to match the parent bean's master chart. Links come from getUrlAt and getUrlForKey, and sorting
 * comes from compareKeys and _compareEvents. Instance names and instance target names sit in two
 * Hashtables keyed by Integer instance id. These are either passed to the constructor or filled
 * once from gv$instance by populateInstTable, and both must be set before instance cells or links
 * are read.
 */
package oracle.sysman.emo.rac.perform.bean.wait;

import java.awt.Color;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.chart.ChartColorTable;
import oracle.sysman.emSDK.chart.ChartLegendEntry;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.StackedCigar;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitDetails;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsJspBean;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsSqlTable;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.metric.ash.AshClassData;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshEventData;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;
import oracle.sysman.emo.perf.metric.ash.AshSqlClassData;
import oracle.sysman.emo.perf.metric.ash.AshSqlEventData;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;
import oracle.sysman.emo.rac.perform.RacTopEventsBean;
import oracle.sysman.emo.rac.perform.RacTopEventsEventChart;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerActivity;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerWaitEventChart;
import oracle.sysman.emo.rac.perform.metric.rt.RacSQLList;
import oracle.sysman.emo.util.ValueResolver;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * <p>
 * The <code>ClusterWaitDetailsSqlTable</code> class is a concrete 
 * implementation for data table.
 *
 */
public class ClusterWaitDetailsSqlTable extends WaitDetailsSqlTable
{
  // Instance id to instance name and instance target name
  Hashtable m_instsNameTable    = null;
  /**
   * Both tables use Integer keys, so the string instance ids held in ASH rows are converted with
   * new Integer(String) before each lookup.
   */
  Hashtable m_instsTgtNametable = null;

  public static String instQuery  =
    "select inst_id, instance_name, host_name from gv$instance order by inst_id";
  public static String instQuery_121 =
	    "select inst_id, instance_name, host_name from gv$instance where "
	    + " instance_mode in ('FULL','REGULAR') "
	    + " order by inst_id";
  
  // Position in the column array for the column header
  protected static final int TOP_SQL_SERVICES          = 3;
  protected static final int TOP_SQL_INST_ID           = 4;
  /**
   * Matches the five headers that getColumnNames builds. Columns 0 to 2 (activity, SQL key and SQL
   * type) are handled in this class by plain indexes rather than by named constants.
   */
  protected static final int TOP_SQL_COLUMN_COUNT      = 5;
  
  private static Category s_log = Category.getInstance("emo.rac.perform.bean.wait");

  /**
  * Creates a <code>ClusterWaitDetailsSqlTable</code> object.
  *
  * @param parentBean owning monitoring bean
  */
  public ClusterWaitDetailsSqlTable (DBMonitoringObject parentBean)
  {
    super (parentBean);
  }

  /**
  * Creates a <code>ClusterWaitDetailsSqlTable</code> object.
  *
  * @param parentBean owning monitoring bean
  * @param instsNameTable instance id to instance name
  * @param instsTgtNametable instance id to instance target name
  */
  public ClusterWaitDetailsSqlTable (DBMonitoringObject parentBean, Hashtable instsNameTable,
                                     Hashtable instsTgtNametable)
  {
    this (parentBean);
    // Tables passed in here are used as they are, because getInstsNameTable only runs the instance
    // query while the name table is null.
    m_instsNameTable    = instsNameTable;
    m_instsTgtNametable = instsTgtNametable;
  }
  
  /**
   * The item index picks what is drawn in the cell: item 1 is the activity percentage as text, and
   * any other item is a one-row stacked bar. In CPU mode every item goes to the superclass with
   * the fixed CPU color.
   */
  public Object getDataAt (int rowIndex, int columnIndex, int itemIndex)
  {
	if (_isCpu())
	{
      return super.getDataAt (rowIndex,columnIndex,itemIndex,PerfColorUtil.CPU_COLOR);
	}
    Object value = null;
    if (itemIndex == 1)
    {
      // Guards the division below, so a view with no samples shows "0.0" rather than dividing by
      // zero.
      if (m_sampleCount > 0)
      {
        float count = m_ashDataList.getCount (rowIndex);
        // Worked example: 12 samples for this row out of 48 in total gives 100*12/48 = 25.0 before
        // _formatData formats it.
        value = String.valueOf (_formatData ((100.0d*(double)count)/(double)m_sampleCount));
      }
      else
      {
        value = "0.0";
      }
      return value;
    }

    ArrayList chartData = new ArrayList();
    ArrayList waitEvents = new ArrayList();
    int totalWaitCount = 0;
    ArrayList ashDataList = m_ashDataList.getAshDataList(rowIndex);
    // The event or class level is decided once, from the first row's data, and then applies to
    // every row, so all rows are assumed to hold the same AshData subtype.
    boolean eventLevel = (m_ashDataList.getAshData(0) instanceof AshEventData)? true : false;
    for (int i = 0; i < ashDataList.size(); i++)
    {
      if (eventLevel)
      {
        waitEvents.add (new ChartLegendEntry (((AshEventData)ashDataList.get(i)).getWaitEvent(), null, null));
      }
      else
      {
		waitEvents.add (new ChartLegendEntry (AshHelper.getClassForWaitStateIndex(((AshClassData)ashDataList.get(i)).getWaitStateIdx()), null, null));    
      }
      // Collects the raw sample count of each segment in the same order as the legend entries, so
      // segment i, legend i and color chip i all line up.
      chartData.add (new Integer (((AshData)ashDataList.get(i)).getCount()));
      totalWaitCount += ((AshData)ashDataList.get(i)).getCount();
    }

    double [] cigarData = new double [chartData.size()];
    for (int i = 0; i < cigarData.length; i++)
    {
      cigarData[i] = ((Integer)chartData.get(i)).doubleValue();
    }
    ArrayList cigarList = new ArrayList(1);
    // A single series is passed to the chart, which is why getCigar(0) is read at the end.
    cigarList.add(cigarData);
    String [] colorChips = new String [cigarData.length];

    HashMap   colorMap = null;
    
    // The master chart's map gives each wait event name, or each Integer class index, a position
    // in the color table, so a bar segment gets the same color as that event or class in the area
    // chart.
    colorMap = (((WaitDetailsJspBean)m_parentBean).getMasterChartColors());
    WaitEventAreaChart eventAreaChart = ((WaitDetailsJspBean)m_parentBean).getWaitAreaChart();
    ArrayList colorTable = null;
    // consumer group charts keep their own wait class colors
    if(eventAreaChart instanceof RacConsumerWaitEventChart)
    {
    	colorTable = ((RacConsumerWaitEventChart)eventAreaChart).getWaitClassColors();
    }
    else
    	colorTable = eventAreaChart.getWaitColorsTable();
    // When the area chart supplies no colors, the default wait color list is used instead.
    if (colorTable == null || colorTable.size() == 0)
    {
      colorTable = PerfColorUtil.getWaitColorsList(true);
    }
    int colorChipIndex = 0;

    // There is one descriptor row with one entry per segment; each holds the hover label and the
    // drill-down link.
    EmChartImageMapItem [][] segmentDescriptors = new EmChartImageMapItem[1][cigarData.length];
    
    for (int i = 0; i < ashDataList.size(); i++)
    {
      int classIdx = -1;
      int count = ((AshData)ashDataList.get(i)).getCount();
      Integer mapIndex = null;
      String displayName = " ";
      if (eventLevel)
      {
        displayName = (((AshEventData)ashDataList.get(i)).getWaitEvent());
        mapIndex = (Integer)colorMap.get(displayName);
      }
      else
      {
        classIdx = ((AshClassData)ashDataList.get(i)).getWaitStateIdx();
        displayName = AshHelper.getClassForWaitStateIndex(classIdx);  
        mapIndex = (Integer)colorMap.get(new Integer(classIdx));
      }
      Color color = null;
      if (mapIndex != null)
      {
       color = (Color)colorTable.get(mapIndex);
      }
      else
      {
        // Names missing from the master map take their color from the segment's position in the
        // row, so a row with more segments than the table has colors would index past its end.
        color = (Color)colorTable.get(i);
      }
      // consumer charts not aggregated by waits are colored by wait class
      if(eventAreaChart instanceof RacConsumerWaitEventChart)
      {
        // classIdx stays -1 at event level, so the class color applies only at class level.
        String aggChoice =  ((RacConsumerActivity)m_parentBean).getAggregationChoice();
        if(!eventLevel && !aggChoice.equals(RacCustomization.AGGREGATION_BY_WAITS))
        {
          // Here the wait class index itself is used as the color table position, in place of the
          // mapped position.
          color = (Color)colorTable.get(classIdx);
        }
      }
      // colorChipIndex goes up only at the descriptor below, once per segment, so it always equals
      // i within this loop.
      colorChips[colorChipIndex] = ChartColorTable.getDefault().getColorChip(color);      

      String url = null;
      if (eventLevel)
      {
        HttpServletRequest request = m_parentBean.getServletRequest();
        String refChoice = request.getParameter ("refreshChoice");
        // Top events pages get an instance drill-down that carries the selected wait class and the
        // refresh choice from the request.
        boolean isTopEvent = (eventAreaChart instanceof RacTopEventsEventChart);
        if(isTopEvent)
        {
          url = RacLinkingUtil.getTopEventInstanceDrillDownURL(m_parentBean.getContextPath(),
                                                                      m_parentBean.getTargetName(),
                                                                      m_parentBean.getTargetType(),
                                                                      ((RacTopEventsBean)m_parentBean).getSelWaitClass(),
                                                                      displayName, refChoice);
        }
        else if (m_parentBean.getConnection().isVersionEqualOrHigher("10"))
        {
          url = RacLinkingUtil.getWaitDrillDownEventURL(m_parentBean.getContextPath(),
                                                   m_parentBean.getTargetName(),
                                                   m_parentBean.getTargetType(),
                                                   displayName);
        }
        // The time window is appended only when both ends are given and a URL was built above.
        String startLong = request.getParameter("startLong");
        String endLong   = request.getParameter("endLong");
        if (url != null && startLong != null && endLong != null)
        {
          url += "&startLong="+startLong;
          url += "&endLong="+endLong;
        }
      }
      else
      {
        // At class level the link opens the wait class drill-down, whatever kind of chart the page
        // uses.
        url = RacConsumerWaitEventChart.getWaitClassDrilldownURL(m_parentBean.getTargetName(), m_parentBean.getTargetType(), displayName, m_parentBean.getContextPath(), m_parentBean.getServletRequest());
      }
      // The hover label reads like "User I/O (25.0%)", using the same percentage formula as item
      // 1.
      segmentDescriptors[0][colorChipIndex++] = new EmChartImageMapItem (displayName + " (" + String.valueOf (_formatData ((100.0d*(double)count)/(double)m_sampleCount)) + "%)", url);
    }

    StackedCigar cigar = new StackedCigar (cigarList);
    cigar.setColumns(waitEvents);
    cigar.setSegmentColorChips(colorChips);
    // The bar is scaled against the busiest row, using integer arithmetic: 30 waits against a
    // maximum of 120 gives 80*30/120 = 20, and the busiest row gets the full width of 80.
    cigar.setColumnWidth (80 * totalWaitCount/m_ashDataList.getMaximumCount());
    cigar.setLegendLabel("dummy");
    cigar.setSegmentDescriptors (segmentDescriptors);

    return cigar.getCigar (0);
  }

  /**
   * Builds the link for one cell. Column 1 links to SQL details, the service column links to the
   * service activity page, and the instance column, along with SQL ids that get no details link,
   * links to the instance home page. Any other column gets an empty string.
   */
  protected String getUrlForKey (int rowIndex, int columnIndex)
  {
    // Every URL built here needs request data, so without a request there is no link at all.
    if (m_parentBean.getServletRequest() == null)
      return null;
    String instId = null;
    try
    {
      if (_isCpu() || _isOverview())
      {
        // CPU and overview views hold class-level rows, while every other view holds event-level
        // rows. The cast follows that rule.
        instId = ((AshSqlClassData) m_ashDataList.getAshData(rowIndex)).getInstId();
      }
      else
      {
        instId = ((AshSqlEventData) m_ashDataList.getAshData(rowIndex)).getInstId();
      }
    }
    catch (Exception e)
    {
      // On failure instId stays null and the links are built without an instance target.
      s_log.error (e.getMessage());
    }
    String instTgtName = "";
    // An instance id that is not in the table leaves instTgtName null, and the instance link at
    // the end is then skipped.
    if (instId != null)
      instTgtName = (String)m_instsTgtNametable.get (new Integer (instId));
    switch (columnIndex)
    {
      case 1:
        // For the column of sql ids
        String value = null;
        String sqlId = (_isCpu() || _isOverview()) ? (((AshSqlClassData) m_ashDataList.getAshData(rowIndex)).getSqlId()) : (((AshSqlEventData) m_ashDataList.getAshData(rowIndex)).getSqlId());
        String sqlPlanHash = String.valueOf((_isCpu() || _isOverview()) ? (((AshSqlClassData) m_ashDataList.getAshData(rowIndex)).getSqlPlanHash()) : (((AshSqlEventData) m_ashDataList.getAshData(rowIndex)).getSqlPlanHash()));
        // A null SQL id or one equal to "0" gets no details link and falls through to the instance
        // home page.
        if (sqlId != null && !"0".equals(sqlId) && sqlPlanHash != null)
        {
          WaitEventAreaChart waitEventAreaChart = (((WaitDetails)m_parentBean).getWaitAreaChart());
          // When the area chart has no slider window, value stays null and null is returned as the
          // link.
          if (waitEventAreaChart.getSliderLeft() != null && waitEventAreaChart.getSliderRight() != null)
          {
            String refreshChoice = ((WaitDetails)m_parentBean).getRefreshChoice();
            // If the bean has no refresh choice, "RT_15" is used as the default.
            if (refreshChoice == null || refreshChoice.length() == 0)
              refreshChoice = "RT_15";
            long leftTime     = ((Long)waitEventAreaChart.getSliderLeft()).longValue();
            long rightTime    = ((Long)waitEventAreaChart.getSliderRight()).longValue();
            // The isSvrMan branch passes the slider's start and end times to the details page,
            // while the other branch builds a URL that carries no time window.
            if (((WaitDetails)m_parentBean).isSvrMan())
            {
              value  = LinkingUtil.getSQLDetailsURL10g (m_parentBean.getContextPath(), instTgtName, "oracle_database", sqlId, sqlPlanHash, refreshChoice, null, null, String.valueOf (leftTime), String.valueOf (rightTime), null, "2");
            }
            else
            {
              value = LinkingUtil.getRTSQLDetailsURLPre10g (m_parentBean.getContextPath(), instTgtName, "oracle_database", null, sqlPlanHash, sqlId, null, null, refreshChoice, null, null);
            }
          }
          return value;
        }
        break;

      case TOP_SQL_SERVICES:
      {
        // Create a URL for the services drill-down page
        boolean eventLevel = (m_ashDataList.getAshData(0) instanceof AshEventData)? true : false;
        long serviceHash = 0;
        if (eventLevel)
        {
          serviceHash = ((AshSqlEventData) m_ashDataList.getAshData(rowIndex)).getServiceHash();
        }
        else
        {
          serviceHash = ((AshSqlClassData) m_ashDataList.getAshData(rowIndex)).getServiceHash();
        }
        String serviceName = getServiceName(serviceHash);
        String refreshChoice = ((WaitDetails)m_parentBean).getRefreshChoice();
        return getServiceDrilldownURL(m_parentBean.getTargetName(), m_parentBean.getTargetType(), serviceName, m_parentBean.getContextPath(), refreshChoice);
      }
      // The instance column breaks out of the switch so that it gets the instance home page link
      // below.
      case TOP_SQL_INST_ID :
      break;

      default :
        return "";
    }
    // Instance column, and sql ids without details, link to the instance home page
    if(instTgtName != null)
       return getTargetURL (m_parentBean.getServletContext(), instTgtName, "oracle_database");
    return "";
  }

  /**
   * The key column is column 1, the SQL id.
   */
  protected String getUrlForKey (int rowIndex)
  {
    return getUrlForKey (rowIndex, 1);
  }


  /**
   * Columns 2, 3 and 4 are built here from the row's first AshData, and the activity and key
   * columns are left to the superclass.
   */
  public Object getDataAt (int rowIndex, int columnIndex)
  {
    if ( columnIndex  == 2)
    {
      return  String.valueOf( (_isCpu() || _isOverview())? 
                     _getCommandName(((AshSqlClassData) m_ashDataList.getAshData(rowIndex)).getSqlOpcode()):
                     _getCommandName(((AshSqlEventData) m_ashDataList.getAshData(rowIndex)).getSqlOpcode()));
    }

    if(columnIndex == TOP_SQL_INST_ID)
    {
       String instId = "";
       if (_isCpu() || _isOverview())
       {
         instId = ((AshSqlClassData) m_ashDataList.getAshData(rowIndex)).getInstId();
       }
       else
       {
         instId = ((AshSqlEventData) m_ashDataList.getAshData(rowIndex)).getInstId();
       }
       // Instance ids are stored as strings, so a non-numeric id throws NumberFormatException
       // here. An id that is not in the table returns null as the cell value.
       Integer iInstId = new Integer (Integer.parseInt(instId));  

       String instName = (String) m_instsNameTable.get (iInstId);
       
       return instName;
    }

    else if (columnIndex == TOP_SQL_SERVICES ) 
    {
      // resolve the service name from the service hash
      boolean eventLevel = (m_ashDataList.getAshData(0) instanceof AshEventData)? true : false;
        long serviceHash = 0;
        if (eventLevel)
        {
          serviceHash = ((AshSqlEventData) m_ashDataList.getAshData(rowIndex)).getServiceHash();
        }
        else
        {
          serviceHash = ((AshSqlClassData) m_ashDataList.getAshData(rowIndex)).getServiceHash();
        }
       return getServiceName(serviceHash);
    }
    return super.getDataAt (rowIndex, columnIndex);
  }

  /**
   * The headers are built once and cached. Their order must match the column constants and
   * getColumnTypes; the instance header comes from the RAC message bundle and the rest from the
   * inherited bundle.
   */
  public String[] getColumnNames()
  {
    if (m_columnNames == null)
    {
      ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), m_parentBean.getServletRequest());
      String instColumnName = racrb.getString("INST_COLUMN_NAME");
      String serviceColName = getBundle().getString("SERVICE_HEADER");
      String [] columnNames =
        {
          getBundle().getString("ACTIVITY_PER"),
          getColumnNameForKey(),
          getBundle().getString("SQL_TYPE"),
          serviceColName,
          instColumnName
        };
      m_columnNames = columnNames;
    }
    return m_columnNames;
  }

  /**
   * Fills both instance tables from one query, using the 12.1 form of the query on 12.1 and later.
   * The statement and result set are closed here, but the connection, which belongs to the parent
   * bean, is left open.
   */
  protected void populateInstTable ()
    throws Exception
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    EMConnection connection = null;
    try
    {
      connection = m_parentBean.getConnection();
      String sql = RacSQLList.instQuery;
      if (m_parentBean.getConnection().isVersionEqualOrHigher("12.1"))
          sql = RacSQLList.instQuery_121;
      stmt = connection.prepareStatement (sql);
      rs = stmt.executeQuery();
      // Fresh tables are created only after the query has run, so if the query fails the earlier
      // tables stay in place.
      m_instsNameTable     = new Hashtable();
      m_instsTgtNametable = new Hashtable();
      
      ServletContext ctx =  m_parentBean.getServletContext();
      HttpServletRequest request = m_parentBean.getServletRequest(); 
      while (rs.next() )
      {
        Integer instId  = new Integer (rs.getInt (1));
        String instName = rs.getString(2);
        // The instance target name is resolved from the cluster target name joined to the instance
        // name with "_[INST]", for example "db_[INST]db1".
        String racInstTgtName = RacTargetUtil.getRacInstTargetName(ctx, request,
                                    m_parentBean.getTargetName()+"_[INST]"+instName, 
                                    "oracle_database");
        m_instsNameTable.put (instId, instName);
        m_instsTgtNametable.put(instId, racInstTgtName);
      }
    }
    catch (Exception e)
    {
      // The exception is passed on to the caller; getInstsNameTable is the caller that logs it.
      throw e;
    }
    finally
    {
      JDBCUtil.close (stmt, rs);
    }
  }
  
  public int getColumnCount()
  {
    return TOP_SQL_COLUMN_COUNT;
  }  

  /**
   * The type codes are cached once, with one entry per column in the same order as getColumnNames.
   */
  public int [] getColumnTypes()
  {
    if (m_columnTypes == null)
    {
      int [] columnTypes =
        {
          103,
          100,
          0,
          100,
          100
        };
      m_columnTypes = columnTypes;
    }
    return m_columnTypes;
  }


  /**
   * Loads the instance tables on first use. When loading fails the error is logged and null can be
   * returned.
   */
  public Hashtable getInstsNameTable()
  {
    if(m_instsNameTable == null)
    {
       try
       {
         // Failures are logged, and this can return null.
         populateInstTable();
       }
       catch(Exception e)
       {
         s_log.error (e.getMessage(), e);
       }
    }
    return m_instsNameTable; 
  }
  
  private String getTargetURL (ServletContext context, String target, 
                       String type)
  {
    return RacLinkingUtil.getHomepageURL(m_parentBean.getServletRequest(), target, type) ; 
  }
  
  
  // This method decides what will be returned from the click on a column value.
  // The instance and service columns get their own drilldowns,
  // all other columns have the default behaviour
  public String getUrlAt (int rowIndex, int columnIndex)
  {
    String value = null;

    // For the columns of instances and services
    if (columnIndex == TOP_SQL_INST_ID 
         || columnIndex == TOP_SQL_SERVICES )
    {
        value = getUrlForKey(rowIndex, columnIndex);
    }
    else
    {
      value = super.getUrlAt (rowIndex, columnIndex);
    }
    return value;
  }
  
    /**
     * Instance ids are compared as numbers, so "2" sorts before "10".
     */
    protected int compareKeys (AshData obj1, AshData obj2, boolean ascending,
                             int columnIndex)
  {
    int comparisonRes = 0;
    if (columnIndex == TOP_SQL_INST_ID)
    {
      // get instance ids
      String instId1 = (_isCpu() || _isOverview())? 
                        ((AshSqlClassData)obj1).getInstId(): 
                        ((AshSqlEventData)obj1).getInstId();
      String instId2 = (_isCpu() || _isOverview())? 
                        ((AshSqlClassData)obj2).getInstId(): 
                        ((AshSqlEventData)obj2).getInstId();
      Integer iInstId1 = Integer.valueOf (instId1);
      Integer iInstId2 = Integer.valueOf (instId2);
      comparisonRes = ascending ? iInstId1.compareTo (iInstId2) : iInstId2.compareTo (iInstId1);
    }
    else if (columnIndex == TOP_SQL_SERVICES)
    {
      long serviceHash1 = (_isCpu() || _isOverview())?
                          ((AshSqlClassData)obj1).getServiceHash():
                          ((AshSqlEventData)obj1).getServiceHash();
       long serviceHash2 = (_isCpu() || _isOverview())?
                          ((AshSqlClassData)obj2).getServiceHash():
                          ((AshSqlEventData)obj2).getServiceHash();
       String service1 = getServiceName(serviceHash1);
       String service2 = getServiceName(serviceHash2);
       comparisonRes = ascending ? service1.compareTo (service2) : service2.compareTo (service1);

    }
    else
    {
      comparisonRes = super.compareKeys (obj1, obj2, ascending);
    }
    return comparisonRes;
  }
     
  protected int _compareEvents(Object e1, Object e2, 
                                      boolean ascending, int columnIndex)
  {
    // Null entries sort after non-null ones whatever the direction: a null e1 against a non-null
    // e2 returns 1.
    if (e1 == null && e2 == null) return 0;
    if (e1 == null && e2 != null) return 1;
    if (e1 != null && e2 == null) return -1;
    AshKeyAndData a1 = (AshKeyAndData) e1;
    AshKeyAndData a2 = (AshKeyAndData) e2;
    if (columnIndex == TOP_SQL_INST_ID || columnIndex == TOP_SQL_SERVICES)
    {
     // Each grouped entry is compared by its first AshData only.
     return compareKeys(a1.getFirstAshData(), a2.getFirstAshData(), ascending, columnIndex);
    }
    else
     return super._compareEvents(e1, e2, ascending, columnIndex);
  }
  
   /**
    * Starts from the hash written as a decimal string, so if resolution fails, hash 12345 is shown
    * as "12345". The failure is logged only when debug logging is enabled.
    */
   public String getServiceName(long serviceHash)
   {
     String serviceName = String.valueOf(serviceHash);
     ValueResolver valueResolver = null;
     try
     {
       valueResolver = ValueResolver.getValueResolver(m_parentBean.getConnection());
       serviceName = valueResolver.getServiceName(serviceHash);
     } 
     catch (Exception e)
     {
       if (s_log.isEnabledFor(Priority.DEBUG)) 
        s_log.debug(e.getMessage());
     }
     return serviceName;
   }

 public static String getServiceDrilldownURL(String targetName, String targetType,
                                String service, String contextPath, String refreshChoice)
  {
    // An empty or missing refresh choice defaults to "15". This differs from the "RT_15" default
    // used for SQL details links.
    if (refreshChoice == null || refreshChoice.length() == 0)
     refreshChoice = "15";
    return RacLinkingUtil.getConsumerDetailsActivityURL(4, contextPath, "doLoad", targetName, targetType, "2" , refreshChoice,service, "", "", "");
  }

   /**
   * Method that differentiates whether a column is hidden or not
   * @param columnIndex column index
   * @return true, if column is hidden, other false
   */
  public boolean isColumnHidden(int columnIndex)
  {
    // Only the service column can be hidden. It is hidden on a consumer activity page that already
    // has one service chosen, where every row would show that same service.
    if(columnIndex == TOP_SQL_SERVICES )
    {
    
      // the service column is hidden on a single service activity page
      boolean serviceActPage = false;
      if(m_parentBean instanceof RacConsumerActivity)
      {
        String service = ((RacConsumerActivity)m_parentBean).getServiceName();
        if(service != null && service.length() > 0)
          serviceActPage = true;
      }
      if (serviceActPage)
        return true;
      else
        return false;
    }
    return false;
  }

}
