/*
 * Builds a three-column table of per-instance activity: a stacked bar of sample share split by
 * wait class or wait event, the local instance name, and the remote (culprit) instances with their
 * counts. Data arrives through setData, which fills the base table and then resolves the user of
 * each row. Rows are AshInstanceClassData in CPU or overview mode and AshInstanceEventData
 * otherwise, and every accessor repeats that same test. The instance id to name and id to target
 * name tables come from the constructor or are loaded from the database by getInstsNameTable, and
 * they must be present before getDataAt or getUrlForKey reads them.
 */
package oracle.sysman.emo.rac.perform.bean.wait;

import java.awt.Color;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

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
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitDetails;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsJspBean;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsTable;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.metric.ash.AshClassData;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshEventData;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;
import oracle.sysman.emo.rac.perform.RacTopEventsBean;
import oracle.sysman.emo.rac.perform.RacTopEventsEventChart;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerActivity;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerWaitEventChart;
import oracle.sysman.emo.rac.perform.metric.ash.AshInstanceClassData;
import oracle.sysman.emo.rac.perform.metric.ash.AshInstanceEventData;
import oracle.sysman.emo.rac.perform.metric.rt.RacSQLList;

import org.apache.log4j.Category;

public class ClusterWaitDetailsInstanceTable
  extends WaitDetailsTable
{
  private boolean isHGridEvent  =false;

  protected static final String INST_COLUMN_NAME          = "inst";
  protected static final String CULPRIT_COLUMN_NAME       = "culprit"; 
  protected static final String ACTIVITY_COLUMN_NAME      = "activity";
  protected static final String ACTIVITY_COLUMN_NAME_VAL  = "activityval"; 
  /**
   * Column indices are 0 for the activity bar, 1 for the local instance and 2 for the remote
   * instances, so TOP_INST_COLUMN_COUNT is 3; the arrays in getColumnTypes and getColumnNames must
   * keep this same order.
   */
  protected static final int    TOP_ACT_PER_COLUMN        = 0; 
  protected static final int    LOCAL_INST_COLUMN         = TOP_ACT_PER_COLUMN+1; 
  protected static final int    REMOTE_INST_COLUMN        = LOCAL_INST_COLUMN+1; 
  protected static final int    TOP_INST_COLUMN_COUNT     = REMOTE_INST_COLUMN+1; 
  /**
   * Keys are Integer instance ids mapped to instance names; lookups in getDataAt build Integer
   * keys from the string ids on each row, so String keys would never match.
   */
  Hashtable m_instsNameTable = null;
  /**
   * Integer instance id mapped to the database instance target name that getUrlForKey turns into a
   * home page link.
   */
  Hashtable m_instsTgtNametable = null;
  private static Category s_log = Category.getInstance("emo.rac.perform.bean.wait");
  /**
   * Created on the first call to getRacMsgBundle, using the parent bean's locale at that time.
   */
  ResourceBundle         m_racMsgBundle  = null;

  /**
   * Both instance tables stay null here, so the first getInstsNameTable call queries the database
   * for them.
   */
  public ClusterWaitDetailsInstanceTable(DBMonitoringObject parentBean)
  {
    super(parentBean);
  }

  /**
   * The given tables are stored as they are, so getInstsNameTable will not reload them while the
   * name table is non-null.
   */
  public ClusterWaitDetailsInstanceTable(DBMonitoringObject parentBean,  Hashtable instsNameTable, Hashtable instsTgtNametable)
  {
    this(parentBean);
    m_instsNameTable = instsNameTable;
    m_instsTgtNametable = instsTgtNametable;
  }
  
  /**
   * In overview mode the header is a fixed localized title; otherwise the parent bean's wait class
   * is put into the message pattern.
   */
  public String getHeader() 
  {
    if (((WaitDetails)m_parentBean).isOverview()) 
    {
      return getRacMsgBundle().getString("TOP_INSTANCE");
    } 
    else 
    {
      return MessageFormat.format(getBundle().getString("WAIT_EVENTS_SESS_FOR_CLASS"), 
                                  new Object[]{((WaitDetails)m_parentBean).getWaitClass()});
    }
  }

  /**
   * After the base class stores the rows, user names are resolved for each row's user id over the
   * parent connection; a failure is printed and ignored, so the table still shows its data.
   */
  public void setData(AshData[][] ashData, int sampleCount) 
  {
    super.setData(ashData, sampleCount, true);
    try
    {
      _getValueResolver().updateUsersMap(_getUserIDs(), m_parentBean.getConnection());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Same as the two-dimensional form: base setData first, then user resolution, whose failures are
   * printed and not rethrown.
   */
  public void setData(AshData[] ashData, int sampleCount) 
  {
    super.setData(ashData, sampleCount, true);
    try
    {
      _getValueResolver().updateUsersMap(_getUserIDs(), m_parentBean.getConnection());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  protected String getColumnNameForKey()
  {
    return getColumnNameForKey(0);
  }

  /**
   * Returns the localized header for a column index, and null for any index outside 0 to 2.
   */
  protected String getColumnNameForKey(int columnIndex)
  {
    switch (columnIndex)
    {
    case TOP_ACT_PER_COLUMN:
        return getBundle().getString("ACTIVITY_PER");
    case LOCAL_INST_COLUMN:
      return getRacMsgBundle().getString("LOCAL_INSTANCE");
    case REMOTE_INST_COLUMN:
      return getRacMsgBundle().getString("REMOTE_INSTANCE");
    }
    return null;
  }

  /**
   * Defaults to column 0, for which compareKeys returns 0; ordering by activity happens in
   * _compareEvents instead.
   */
  protected int compareKeys(AshData obj1, AshData obj2, boolean ascending)
  {
    return compareKeys(obj1, obj2, ascending, 0);
  }

  /**
   * Both instance columns order rows by the row's own instance id, so sorting on the remote column
   * gives the same order as the local column. Ids must parse as integers, or Integer.valueOf
   * throws NumberFormatException. Any other column returns 0 and leaves the order unchanged.
   */
  protected int compareKeys(AshData obj1, AshData obj2, boolean ascending, int columnIndex)
  {
    int comparisonRes = 0;
    switch (columnIndex)
    {
    case LOCAL_INST_COLUMN:
      {
        String instId1 = ( _isCpu()||_isOverview() )? ((AshInstanceClassData)obj1).getInstId(): ((AshInstanceEventData)obj1).getInstId();
        String instId2 = ( _isCpu()||_isOverview() )? ((AshInstanceClassData)obj2).getInstId(): ((AshInstanceEventData)obj2).getInstId();
        // Instance ids are compared as numbers, so "2" sorts before "10".
        comparisonRes = ascending ? Integer.valueOf(instId1).compareTo(Integer.valueOf(instId2)) : Integer.valueOf(instId2).compareTo(Integer.valueOf(instId1));
      }
      break;
    case REMOTE_INST_COLUMN:
      {
        String instId1 = ( _isCpu()||_isOverview() )? ((AshInstanceClassData)obj1).getInstId(): ((AshInstanceEventData)obj1).getInstId();
        String instId2 = ( _isCpu()||_isOverview() )? ((AshInstanceClassData)obj2).getInstId(): ((AshInstanceEventData)obj2).getInstId();
        comparisonRes = ascending ? Integer.valueOf(instId1).compareTo(Integer.valueOf(instId2)) : Integer.valueOf(instId2).compareTo(Integer.valueOf(instId1));
      }
      break;
    }

    return comparisonRes;
  }

  /**
   * Nulls sort after non-null entries in both directions. Column 0 compares total sample counts,
   * so totals 5 and 9 give -1 ascending and 1 descending; other columns compare the first AshData
   * of each group by instance id.
   */
  protected int _compareEvents(Object e1, Object e2, boolean ascending, int columnIndex)
  {
    if (e1 == null && e2 == null)
    {
      return 0;
    }
    if (e1 == null && e2 != null)
    {
      return 1;
    }
    if (e1 != null && e2 == null)
    {
      return -1;
    }
    int comparisonRes = 0;
    AshKeyAndData a1 = (AshKeyAndData)e1;
    AshKeyAndData a2 = (AshKeyAndData)e2;
    switch (columnIndex)
    {
      case TOP_ACT_PER_COLUMN:
      {
        int count1 = a1.getTotalCount();
        int count2 = a2.getTotalCount();
        if (ascending)
        {
          comparisonRes = (count1 > count2) ? 1 : (count1 < count2) ? -1 : 0;
        }
        else
        {
          comparisonRes = (count2 > count1) ? 1 : (count2 < count1) ? -1 : 0;
        }
      }
      break;
    default:
      comparisonRes = compareKeys(a1.getFirstAshData(), a2.getFirstAshData(), ascending, columnIndex);
      break;
    }
    return comparisonRes;
  }

  /**
   * Column 1 gives the instance name for the row's id, or null if the name table lacks it; column
   * 2 gives the culprit list; column 0 and other indexes give null, since the bar comes from the
   * three-argument overload.
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    Object value = null;
    
    Hashtable culpritInst;
    String instId;
    if (_isCpu()||_isOverview())
    {
      culpritInst = ((AshInstanceClassData)m_ashDataList.getAshData(rowIndex)).getCulpritInstance();
      instId = ((AshInstanceClassData)m_ashDataList.getAshData(rowIndex)).getInstId();
    }
    else
    {
      culpritInst = ((AshInstanceEventData)m_ashDataList.getAshData(rowIndex)).getCulpritInstance();
      instId = ((AshInstanceEventData)m_ashDataList.getAshData(rowIndex)).getInstId();
    }

    switch (columnIndex)
    {
      case LOCAL_INST_COLUMN:
        // Parsed to Integer because the name table is keyed by Integer.
        Integer iInstId = new Integer(Integer.parseInt(instId));
        value = (String)m_instsNameTable.get(iInstId);
        break;
      case REMOTE_INST_COLUMN:
        {
          // If culpritInst has no entry under this instance id, culpInstCnt becomes null and the
          // cell value stays null rather than an empty string.
          Hashtable culpInstCnt = new Hashtable(); // culprit instance count
          if (culpritInst != null)
          {
            culpInstCnt = (Hashtable)culpritInst.get(instId);
          }
          String culpInstVal = "";
          if (culpInstCnt != null)
          {
            Enumeration e = culpInstCnt.keys();
            while (e.hasMoreElements())
            {
              Integer culpId = (Integer)e.nextElement();
              Integer culpIdCnt = (Integer)culpInstCnt.get(culpId);
              String culPInstName = (String)m_instsNameTable.get(culpId);
              // A culprit id of 0, or one missing from the name table, is shown with the localized
              // unknown-resource label.
              if (culPInstName == null || culpId.intValue() == 0)
              {
                culPInstName = getRacMsgBundle().getString("UNKNOWN_RESOURCE");
              }
              // For culprits {1:3, 2:5} named A and B this builds "A(3), B(5), " before the
              // trailing separator is cut; the order follows Hashtable enumeration.
              culpInstVal = culpInstVal+ culPInstName+ "(" +culpIdCnt.intValue() + ")"+ ", ";
            }
            // Drops the final ", "; when no culprit was appended the string is empty and is kept
            // as it is.
            if (culpInstVal.length() > 1)
            {
              culpInstVal = culpInstVal.substring(0, (culpInstVal.length() - 2));
            }
            value = culpInstVal;
          }
        }
        break;
    }
    return value;
  }

   /**
    * CPU mode hands off to the four-argument overload with the CPU color. Item 1 gives the row's
    * share of all samples as text, so 25 of 200 samples yields 12.5 before formatting, and "0.0"
    * when there are no samples. Any other item builds the stacked bar HTML for the row's group.
    */
   public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
    Object value = null;
    if(  _isCpu() )
    {
      return getDataAt(rowIndex, columnIndex, itemIndex, PerfColorUtil.CPU_COLOR);
    }
    else if (itemIndex == 1)
    {
      if (m_sampleCount > 0)
      {
        float count = m_ashDataList.getCount(rowIndex);
        value = String.valueOf(_formatData(100.0d * count/m_sampleCount));
      }
      else
      {
        value = "0.0";
      }
      return value;
    }
    else
    {
      ArrayList chartData = new ArrayList();
      ArrayList waitEvents = new ArrayList();
      int totalWaitCount = 0;
      ArrayList ashDataList = m_ashDataList.getAshDataList(rowIndex);

      // The level is read from row 0 and applied to every group member, so the casts in both loops
      // need all data to be of that one type.
      AshData eventData = (AshData)m_ashDataList.getAshData( 0 );
      boolean eventLevel =  (eventData instanceof AshEventData);
        // Each member of the row's group adds one legend entry and one segment value, and
        // totalWaitCount sums the counts to size the bar.
        for (int i = 0; i < ashDataList.size(); i++)
        {
          if( eventLevel  )
          {
            AshEventData d = (AshEventData)ashDataList.get(i);
            waitEvents.add(new ChartLegendEntry(d.getWaitEvent(), null, null));
          }
          else
          {
            AshClassData d = (AshClassData)ashDataList.get(i);
            waitEvents.add(new ChartLegendEntry(AshHelper.getClassForWaitStateIndex(d.getWaitStateIdx()), null, null));
          }
          chartData.add(new Integer(((AshData)ashDataList.get(i)).getCount()));
          totalWaitCount += ((AshData)ashDataList.get(i)).getCount();
        }
      // StackedCigar takes a list of double arrays; only one bar is built, at position 0.
      double[] cigarData = new double[chartData.size()];
      for (int i = 0; i < cigarData.length; i++)
      {
        cigarData[i] = ((Integer)chartData.get(i)).doubleValue();
      }

      ArrayList cigarList = new ArrayList(1);
      cigarList.add(cigarData);
      String[] colorChips = new String[cigarData.length];

      // The master chart's map from event name or Integer class index to color table position, so
      // each segment matches its color on the area chart.
      HashMap colorMap = ((WaitDetailsJspBean)m_parentBean).getMasterChartColors();

      WaitEventAreaChart eventAreaChart = ((WaitDetailsJspBean)m_parentBean).getWaitAreaChart();
      ArrayList colorTable = null;

      // Consumer charts keep their colors per wait class; other charts supply a wait colors table.
      if (eventAreaChart instanceof RacConsumerWaitEventChart)
      {
       
        colorTable = (ArrayList) ((RacConsumerWaitEventChart)eventAreaChart).getWaitClassColors();
      }
      else
      {
        colorTable = (ArrayList) eventAreaChart.getWaitColorsTable();
      }
        
      int colorChipIndex = 0;
      EmChartImageMapItem[][] segmentDescriptors = new EmChartImageMapItem[1][cigarData.length];
      for (int i = 0; i < ashDataList.size(); i++)
      {
        int classIdx = -1;
        int count = ((AshData)ashDataList.get(i)).getCount();
        
        Integer mapIndex = null;
        String displayName = " ";
        if(  eventLevel  )
        {
          displayName =  ((AshEventData)ashDataList.get(i) ).getWaitEvent();
          mapIndex = (Integer) colorMap.get( displayName );
        }
        else
        {
          classIdx = ((AshClassData)ashDataList.get(i) ).getWaitStateIdx();
          displayName =  AshHelper.getClassForWaitStateIndex(classIdx);
          mapIndex = (Integer) colorMap.get( new Integer( classIdx ) );
        }
        
        Color color = null;
        // A key missing from the master map falls back to the color at the segment's own position
        // i in the table.
        if( mapIndex != null )
          color = (Color) colorTable.get( mapIndex.intValue() );
        else
          color = (Color)colorTable.get(i);  
          
        // On the consumer activity chart, colors follow the wait class
        // unless the data is aggregated by waits.
        if (eventAreaChart instanceof RacConsumerWaitEventChart)
        {
          String aggChoice = 
            ((RacConsumerActivity)m_parentBean).getAggregationChoice();
          // If it is not aggregation by waits, then use base class colors
          if(!eventLevel && !aggChoice.equals(RacCustomization.AGGREGATION_BY_WAITS))
          {
            // classIdx stays -1 on event-level rows, so only class-level rows take this color;
            // the wait class index is used directly as the color table position.
            color = (Color)colorTable.get(classIdx);
          }
        }
        // colorChipIndex moves in step with i, so chip, segment value and descriptor stay aligned
        // by position.
        colorChips[colorChipIndex] = ChartColorTable.getDefault().getColorChip(color);
        String url = null;
        HttpServletRequest request = m_parentBean.getServletRequest();

        if (eventLevel)
        {
          // Top-events links carry the selected wait class and the request's refreshChoice
          // parameter.
          if (eventAreaChart instanceof RacTopEventsEventChart)
          {
             String refChoice = request.getParameter("refreshChoice");
             url = RacLinkingUtil.getTopEventInstanceDrillDownURL (m_parentBean.getContextPath(),
                                                                   m_parentBean.getTargetName(),m_parentBean.getTargetType(),
                                                                   ((RacTopEventsBean)m_parentBean).getSelWaitClass(), 
                                                                   displayName, refChoice);
          }
          else 
          {
            // Other charts link events only when the database version is 10 or higher; otherwise
            // url stays null and the segment has no link.
            if ( m_parentBean.getConnection().isVersionEqualOrHigher("10"))
            {
              url = RacLinkingUtil.getWaitDrillDownEventURL (m_parentBean.getContextPath(),
                                                             m_parentBean.getTargetName(),m_parentBean.getTargetType(),
                                                             displayName);
            }
          }
          // Carry the start and end times of the request over to the drill-down.
          String startLong = request.getParameter("startLong");
          String endLong = request.getParameter("endLong");
          
          // The time window is appended only when a link exists and both parameters are present in
          // the request.
          if(url != null && startLong != null && endLong != null) 
          {
            url += "&startLong="+startLong;
            url += "&endLong="+endLong;
          }
        }
        else
        {
          // Class-level segments always link to the wait class drill-down built from the current
          // request.
          url = RacConsumerWaitEventChart.getWaitClassDrilldownURL(m_parentBean.getTargetName(),m_parentBean.getTargetType(),
            displayName,m_parentBean.getContextPath(), m_parentBean.getServletRequest());
        }

        // The tooltip is the segment name followed by its share of all samples in parentheses; 30
        // of 120 samples gives 25 before formatting.
        segmentDescriptors[0][colorChipIndex++] = new EmChartImageMapItem(displayName +" ("+String.valueOf(_formatData(100.0d * count/m_sampleCount))+"%)", url);
      }

      StackedCigar cigar = new StackedCigar(cigarList);
      cigar.setColumns(waitEvents);
      cigar.setSegmentColorChips(colorChips);
      // The widest bar is 80 for the group with the largest count; a total of 50 against a maximum
      // of 200 gives 80*50/200 = 20, and integer division truncates.
      cigar.setColumnWidth((80*totalWaitCount)/m_ashDataList.getMaximumCount());
      cigar.setLegendLabel("dummy");
      cigar.setSegmentDescriptors(segmentDescriptors);

      // Returns the markup for the single bar built above.
      return cigar.getCigar(0);
    }
  }

  /**
   * Chooses the empty or data node; with data, the rows are sorted on column 0 descending, so the
   * most active instance comes first.
   */
  protected void initTwoDDataSource()
  {
    if (!_isDataAvailable())
    {
      m_node = "emptyNode";
    }
    else
    {
      m_node = "okNode";
      getSortingStatus();
      sort(0, false);
    }
  }
  
  /**
   * Built once and cached, with one type code per column in column index order.
   */
  public int[] getColumnTypes()
  {
    if (m_columnTypes == null)
    {
      int [] columnTypes={
                        103,
                        100,
                        100
                        };

      m_columnTypes = columnTypes;
    }
    return m_columnTypes;
  }
  /**
   * Built once and cached, so the headers keep the locale that was in effect on the first call.
   */
  public String[] getColumnNames()
  {
    if (m_columnNames == null)
    {
          String [] columnNames={
                        getBundle().getString("ACTIVITY_PER"),
                        getRacMsgBundle().getString("LOCAL_INSTANCE"),
                        getRacMsgBundle().getString("REMOTE_INSTANCE")
                      };

      m_columnNames = columnNames;
    }
    return m_columnNames;
  }

  public int getColumnCount()
  {
    return TOP_INST_COLUMN_COUNT;
  }

  /**
   * One user id per row, in the same order as m_ashDataList, for the user lookup in setData.
   */
  private long[] _getUserIDs()
  {
    long[] userIDs = new long[m_ashDataList.size()];
    for (int i = 0; i < m_ashDataList.size(); i++)
    {
       userIDs[i] = (_isCpu()||_isOverview())?((AshInstanceClassData)m_ashDataList.getAshData(i)).getUserId():((AshInstanceEventData)m_ashDataList.getAshData(i)).getUserId();
    }
    return userIDs;
  }

  public boolean isColumnHidden(int columnIndex)
  {
    return false;
  }

  protected boolean _isCpu()
  {
    return ((WaitDetails)this.m_parentBean).isCpu();
  }

  protected boolean _isOverview()
  {
    return ((WaitDetails)this.m_parentBean).isOverview();
  }

  /**
   * Rebuilds both tables from the instance query, using the 12.1 variant when the database is 12.1
   * or later. Each target name is resolved as oracle_database from the cluster target name,
   * "_[INST]" and the instance name. The tables are replaced before the loop, so a failure partway
   * leaves them partly filled. The statement and result set are closed in the finally block, and
   * exceptions reach the caller.
   */
  protected void populateInstTable() throws Exception
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    EMConnection connection = null;
    try
    {
      connection = m_parentBean.getConnection();
      String sql = RacSQLList.instQuery;
      if ( m_parentBean.getConnection().isVersionEqualOrHigher("12.1"))
      {
        sql = RacSQLList.instQuery_121;
      }
      stmt = connection.prepareStatement(sql);
      rs = stmt.executeQuery();
      m_instsNameTable = new Hashtable();
      m_instsTgtNametable = new Hashtable();

      ServletContext ctx = m_parentBean.getServletContext();
      HttpServletRequest request = m_parentBean.getServletRequest();
      while (rs.next())
      {
        Integer instId = new Integer( rs.getInt(1) );
        String instName = rs.getString(2);
        String racInstTgtName = 
          RacTargetUtil.getRacInstTargetName(ctx, request, 
                                             m_parentBean.getTargetName()+
                                             "_[INST]"+
                                             instName, 
                                             "oracle_database");
        RacTargetUtil.getRacInstTargetName(ctx, request, 
                                           m_parentBean.getTargetName()+
                                           "_[INST]"+
                                           instName, 
                                           "rac_database");

        // Both tables share the same Integer key for each instance.
        m_instsNameTable.put(instId,instName);
        m_instsTgtNametable.put(instId,racInstTgtName);
      }
    }
    catch (Exception e)
    {
      throw e; 
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Delegates to the base class sample-count message.
   */
  public String getCountMessage()
  {
    return getSampleCountMessage();
  }

  /**
   * Stores the flag only; no other method shown here reads it.
   */
  public void setHGridEvent(boolean event)
  {
    isHGridEvent = event;
  }

  /**
   * Loads the tables lazily on first use; a failure is logged and null is returned, so callers
   * must handle null.
   */
  public Hashtable getInstsNameTable()
  {
    if (m_instsNameTable == null)
    {
      try
      {
        populateInstTable();
      }
      catch (Exception e)
      {
        s_log.error(e.getMessage(), e);
      }
    }
    return m_instsNameTable;
  }

  /**
   * Loaded once; later locale changes on the parent bean are not picked up.
   */
  protected ResourceBundle getRacMsgBundle()
  {
    if (m_racMsgBundle == null)
    {
      m_racMsgBundle = ResourceBundle.getBundle(RacCommonMsg.class.getName(), m_parentBean.getLocale());
    }
    return m_racMsgBundle;
  }
  /**
   * Every index yields an empty string, so key cells show no text of their own.
   */
  protected String getDisplayValueForKey(int index)
  {
    return "";
  }
  
  /**
   * The key link points to the row's local instance.
   */
  protected String getUrlForKey(int rowIndex)
  {
    return getUrlForKey(rowIndex, LOCAL_INST_COLUMN);
  }

  /**
   * Finds the instance target name for the row and links to its home page. A null id, an unknown
   * target or any exception, including a null target table, is printed or skipped and yields null,
   * so the cell has no link.
   */
  protected String getUrlForKey(int rowIndex, int columnIndex)
  {
    String url = null;
    try
    {
      String instId = null;
      if (_isCpu()||_isOverview())
      {
        instId = ((AshInstanceClassData)m_ashDataList.getAshData(rowIndex)).getInstId();
      }
      else
      {
        instId = ((AshInstanceEventData)m_ashDataList.getAshData(rowIndex)).getInstId();
      }
      String instTgtName = null;
      if (instId != null)
      {
        instTgtName = (String)m_instsTgtNametable.get(new Integer(instId));
      }
      if (instTgtName != null)
      {
        url = getTargetURL(m_parentBean.getServletContext(), instTgtName,"oracle_database");
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return url;
  }

  /**
   * Builds the home page link from the current request, the target name and the target type.
   */
  private String getTargetURL(ServletContext context, 
                              String target, String type)
  {
    String retVal = null;
    
    retVal = RacLinkingUtil.getHomepageURL(m_parentBean.getServletRequest(), 
                                           target, type);
    return retVal;
  }
}
