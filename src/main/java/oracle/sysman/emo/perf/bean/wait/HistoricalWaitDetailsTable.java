/*
 * Builds the historical top-sessions or top-SQL table for a wait details page from wait samples:
 * each row has an activity percentage, key columns and a stacked bar. setActionableWaits is the
 * entry point. It picks the table type from the first wait and keeps only valid rows in
 * m_dataList, summing their frequencies over m_interval into m_sampleCount. It then resolves user
 * names and PDB maps, sorts by activity descending and trims to the top count. The getDataAt
 * overloads, getUrlAt and getShortDescAt read rows by index from that sorted list, and compare
 * supplies the order used by _doSort. setInterval, and setClassLevel where user names are wanted,
 * must be called before setActionableWaits, because both are read while rows are loaded.
 */
package oracle.sysman.emo.perf.bean.wait;

import java.awt.Color;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.chart.ChartColorTable;
import oracle.sysman.emSDK.chart.ChartLegendEntry;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.StackedCigar;
import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.model.OraActionable;
import oracle.sysman.emo.model.OraActionableWait;
import oracle.sysman.emo.model.OraResource;
import oracle.sysman.emo.model.OraSQL;
import oracle.sysman.emo.model.OraSession;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.OraTypeId;
import oracle.sysman.emo.perf.metric.ash.AshDataList;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;
import oracle.sysman.emo.util.ValueResolver;

// HISTORICAL version of the WaitDetailsTable

public class HistoricalWaitDetailsTable extends WaitDetailsTableJspBean
  implements Comparator
{
  /**
   * Starts with an empty list and a sample count of -1 until setActionableWaits fills both; the
   * instance-down flag is copied only when the parent is a HistoricalWaitDetails.
   */
  public HistoricalWaitDetailsTable(DBHistoricalObject parentBean) {
    super(parentBean);

    m_dataList = new AshDataList();
    m_sampleCount = -1; // invalid value, must be set later

    if (parentBean instanceof HistoricalWaitDetails)
    {
      HistoricalWaitDetails wd = (HistoricalWaitDetails)parentBean;
      setInstDown(wd.isInstDown());
    }

  }
 
  /**
   * Same as the one-argument constructor but keeps only topCount rows after each load; the field
   * default of -1 means no limit.
   */
  public HistoricalWaitDetailsTable(DBHistoricalObject parentBean, int topCount)
  {
    this(parentBean);
    m_topCount = topCount;

    if (parentBean instanceof HistoricalWaitDetails)
    {
      HistoricalWaitDetails wd = (HistoricalWaitDetails)parentBean;
      setInstDown(wd.isInstDown());
    }
  }

  /**
   * Replaces all rows with the given waits and recomputes m_sampleCount from zero, so a second
   * call discards the first call's data. A null or empty array leaves an empty table with a sample
   * count of 0, and keeps the previous table type and column layout.
   */
  public void setActionableWaits(OraActionableWait[] actionableWaits)
  {
    OraActionable actionable;
    OraResource resource;
    m_dataList.clear();
    m_sampleCount = 0;

    if ((actionableWaits != null) && (actionableWaits.length > 0))
    {
      // Only the first wait decides the table type and column layout, so every row is shown with
      // the columns chosen for that first element.
      _determineActionableType(actionableWaits[0]);

      for (int actionableWaitI = 0; actionableWaitI < actionableWaits.length; actionableWaitI++)
      {
        OraActionableWait actionableWait = actionableWaits[actionableWaitI];

        actionable = actionableWait.getActionable();
        resource = actionableWait.getResource();

        // A wait that has an actionable is judged by the actionable alone; its resource is only
        // checked when the actionable is null.
        if (actionable != null)
        {
          if (HistoricalWaitDetails._isValidActionable(actionable))
          {
          // only valid rows are added and counted, so the activity percentage stays consistent
            m_dataList.add(actionableWait, m_interval);
            // Each kept row adds its frequency sum over m_interval, truncated to int. For example,
            // rows summing 30, 50 and 40 give a sample count of 120, the denominator of every
            // activity percentage and bar segment share.
            m_sampleCount += (int)actionableWait.getFrequency(m_interval).getSum();
          }
        }
        else if ((resource != null) && HistoricalWaitDetails._isValidResource(resource))
        {
          m_dataList.add(actionableWait, m_interval);
          m_sampleCount += (int)actionableWait.getFrequency(m_interval).getSum();
        }
      }
    }
    // Session user names are looked up only for class-level drilldowns, so setClassLevel has to be
    // called before this method for names to be filled in.
    if ((OraTypeId.SESSION.equals(m_actionableType) || OraTypeId.SESSION_CDB.equals(m_actionableType)) && m_classLevel )
    {
         _getUserNames();
    }

   m_isCDB = ((HistoricalWaitDetails)m_parentBean).getIsCDB();
   // The PDB lookup maps are refreshed only for CDB-type session tables on a CDB target, before
   // any getPDBName call reads them while cells are rendered.
   if (OraTypeId.SESSION_CDB.equals(m_actionableType) && m_isCDB) 
   {
      try {
         _getValueResolver().updatePDBMaps(m_parentBean.getTargetName(), 
          m_parentBean.getTargetType());
      } catch (Exception e) {
        s_log.error(e, e);
        // ignore and simply show the IDs
      }
   }
        
    
    
    // Both branches choose index 0, so every freshly loaded table first sorts by activity.
    m_columnIndex = ( (OraTypeId.SESSION.equals(m_actionableType)) || (OraTypeId.SESSION_CDB.equals(m_actionableType) ) )
        ? ACTIVITY_COLUMN
        : 0;

    m_ascending = false;
    // Every column starts with status 1, then the sort column gets 3 for descending or 2 for
    // ascending, the same encoding used in _setActionableType.
    int COLUMN_COUNT = getColumnCount();
    m_sortingStatus = new int[COLUMN_COUNT];
    for (int columnI = 0; columnI < COLUMN_COUNT; columnI++)
    {
      m_sortingStatus[columnI] = 1;
    }
    
    // Sorting happens before the top-count trim, so with the descending activity order the rows
    // that survive the trim are the busiest ones.
    sort(m_columnIndex, m_ascending);
    m_sortingStatus[m_columnIndex] = m_ascending ? 2 : 3;
    
    // when a top count is set, drop the rows beyond it
    if (m_topCount != -1)
    {
      if (m_dataList.size() > m_topCount)
      {
        // With a top count of 10 and 25 rows, rows 10 to 24 are removed from the backing list
        // through the sublist view, leaving 10 rows.
        m_dataList.subList(m_topCount, m_dataList.size()).clear();
      }
    }

    // Resetting to the first row also runs the SQL text prefetch in setIndexOfFirstVisibleRow for
    // SQL tables.
    setIndexOfFirstVisibleRow(0);
  }

  public Interval getInterval()
  {
    return m_interval;
  }

  public void setInterval(Interval interval)
  {
    m_interval = interval;
  }

  /**
   * Session tables take the overview or CPU header as a fixed DBMsg string and otherwise format
   * the wait class into WAIT_EVENTS_SESS_FOR_CLASS; every other type, resource tables included,
   * uses the SQL headers in the same way.
   */
  public String getHeader()
  {
    String bundleID = null;
    ResourceBundle msgs = ResourceBundle.getBundle(DBMsg.class.getName(), m_parentBean.getLocale());

    if ((OraTypeId.SESSION.equals(m_actionableType)) || (OraTypeId.SESSION_CDB.equals(m_actionableType)))
    {
      if( ((HistoricalWaitDetails) m_parentBean).isOverview()) 
        return msgs.getString("TOP_SESSIONS_HEADER");
      else 
        if(((HistoricalWaitDetails) m_parentBean).isCpu())
        {
            return (msgs.getString("TOP_WORKING_SESSIONS"));
        }
        else
            bundleID = "WAIT_EVENTS_SESS_FOR_CLASS";
    }

    else
    {
   
      if( ((HistoricalWaitDetails) m_parentBean).isOverview()) 
        return msgs.getString("TOP_SQL_HEADER");
      else 
        bundleID = "WAIT_EVENTS_SQL_FOR_CLASS";
    }

    return MessageFormat.format(getBundle().getString(bundleID), 
                                ((HistoricalWaitDetails)m_parentBean).getWaitClass());
  }
   
  public int getColumnCount()
  {
    if ((OraTypeId.SESSION.equals(m_actionableType)) || (OraTypeId.SESSION_CDB.equals(m_actionableType)))
    {
      // session table has fixed static overridden column count
      return SESSION_TABLE_COLUMN_COUNT;
    }
    else
    {
      // other tables get their column count from the base class
      return super.getColumnCount();
    }
  }
   
  public int getRowCount()
  {
    // An empty list reports zero rows, and every getDataAt overload then returns null.
    return _isDataAvailable() ? m_dataList.size() : 0;
  }
  
  public int getSampleCount()
  {
    return m_sampleCount;
  }
   
  public void setSampleCount(int sampleCount)
  {
    m_sampleCount = sampleCount;
  }
  
  /**
   * Formats whatever count is current, so before setActionableWaits runs the message shows -1.
   */
  public String getSampleCountMessage()
  {
    return MessageFormat.format(getBundle().getString("TOTAL_SAMPLE_COUNT"), new Integer(m_sampleCount));
  }

  /**
   * Orders AshKeyAndData rows by the current m_columnIndex and m_ascending, which _doSort sets
   * before sorting. Column 0 compares total counts for any table type; other columns compare
   * session or SQL fields of each row's first wait. A null value sorts below a non-null one and
   * two nulls tie; the result is negated for descending order. A row with a null first wait ties
   * with every row.
   */
  public int compare(Object o1, Object o2)
  {
    int comp = 0;
    AshKeyAndData a1 = (AshKeyAndData)o1;
    AshKeyAndData a2 = (AshKeyAndData)o2;
      
    if ((a1.getFirstActionableWait() instanceof OraActionableWait) &&
        (a2.getFirstActionableWait() instanceof OraActionableWait))
    {
      OraActionableWait w1 = a1.getFirstActionableWait();
      OraActionableWait w2 = a2.getFirstActionableWait();
     
      Comparable c1 = null;
      Comparable c2 = null;

      if (m_columnIndex == 0) // activity
      {
            c1 = new Integer(a1.getTotalCount());
            c2 = new Integer(a2.getTotalCount());
      }
      else // some column other than zeroeth
      {
         if ((OraTypeId.SESSION.equals(m_actionableType)) || 
             (OraTypeId.SESSION_CDB.equals(m_actionableType))) // session types table
         {
            switch (m_columnIndex)
            {
              case SESSION_ID_COLUMN :
                c1 = w1.getActionable().getKey()[0]; // SID
                c2 = w2.getActionable().getKey()[0]; // SID
                             
                // compare as numbers where the key parses as one, otherwise as strings
                
                try {
                  // For example SIDs 9 and 12 compare as numbers, putting 9 first in ascending
                  // order, while as strings 12 would come first.
                  c1 = new Long(c1.toString());
                } catch (Exception e) {}
                
                try {
                  c2 = new Long(c2.toString());
                } catch (Exception e) {}
                
                break;
                

              case USERNAME_COLUMN :
                c1 = ((OraSession)w1.getActionable()).getUser(); // user name
                c2 = ((OraSession)w2.getActionable()).getUser(); // user name
                break;

              case PROGRAM_COLUMN :
                c1 = ((OraSession)w1.getActionable()).getProgram(); // program string
                c2 = ((OraSession)w2.getActionable()).getProgram(); // program string
                break;
            }
          }
          else // sql or resource types table
          {
            switch (m_columnIndex)
            {
              case SQL_ID_COLUMN :
                // When no table type has been set, rows are ordered by their resource full name
                // instead of the actionable key.
                if( m_actionableType == null ) {
                  c1 = w1.getResource().getFullName();
                  c2 = w2.getResource().getFullName();
                } else {
                  c1 = w1.getActionable().getKey()[0]; // SQL Id
                  c2 = w2.getActionable().getKey()[0]; // SQL Id
                }
                break;

              case SQL_OPCODE_COLUMN :
                c1 = _getCommandName(((OraSQL)w1.getActionable()).getSqlOpcode());
                c2 = _getCommandName(((OraSQL)w2.getActionable()).getSqlOpcode());
                break;
            }
          }
        }

        // In ascending order a null value comes before any value; a column index matching no case
        // leaves both sides null, so the rows tie.
        if (c2 == null)
        {
          comp = (c1 == null) ? 0 : 1;
        }
        else if (c1 == null)
        {
          comp = -1;
        }
        else
        {
          comp = c1.compareTo(c2);
        }
      }
      
      return m_ascending ? comp : -comp;
  }


  /**
   * Zero or one row skips sorting, and then m_columnIndex and m_ascending keep their earlier
   * values; the return value tells whether the order was recomputed.
   */
  protected boolean _doSort(int columnIndex, boolean ascending)
  {
    boolean resorted = false;

    if (m_dataList.size() > 1)
    {
      m_columnIndex = columnIndex;
      m_ascending = ascending;

      Collections.sort(m_dataList, this); // ordered by compare()

      resorted = true;
    }

    return resorted;
  }

  /**
   * Links the SQL id cell of SQL tables, the user name cell of session tables when the user still
   * exists, and the session id cell of session tables on connections of version 10.0 or higher.
   * Every other cell, and every cell in central AWR mode, gets null.
   */
  public String getUrlAt (int rowIndex, int columnIndex) {
     
     if( ((HistoricalWaitDetails) m_parentBean).isCentralAWRMode() )
       return null;
       
     String URL = null;
     
     if ( (columnIndex == SQL_ID_COLUMN) && (OraTypeId.SQL.equals(m_actionableType)) ) {
       OraActionableWait wait = (OraActionableWait) m_dataList.getAshData(rowIndex);
       String sqlHash  = ((OraSQL) wait.getActionable()).getHashValue();
       HistoricalWaitDetails parentBean = (HistoricalWaitDetails) m_parentBean;

       // Times are passed as milliseconds since the epoch; a missing master interval or endpoint
       // leaves that parameter null.
       TimeInterval masterInterval = parentBean.getTimeInterval();
       String masterStartTimeStr = null;
       String masterEndTimeStr = null;
       if( masterInterval != null ) {
         Timestamp masterStartTime = masterInterval.getInterval().getStartTime();
         Timestamp masterEndTime = masterInterval.getInterval().getEndTime();
         if( masterStartTime != null ) 
           masterStartTimeStr = Long.toString(masterStartTime.getTime());
         if( masterEndTime != null )
           masterEndTimeStr = Long.toString(masterEndTime.getTime());
       }

       // The detail interval is converted the same way, each missing piece passed as null.
       Interval detailInterval = parentBean.getDetailInterval();
       String detailStartTimeStr = null;
       String detailEndTimeStr = null;
       if( detailInterval != null ) {
         Timestamp detailStartTime = detailInterval.getStartTime();
         Timestamp detailEndTime = detailInterval.getEndTime();
         if( detailStartTime != null ) 
           detailStartTimeStr = Long.toString(detailStartTime.getTime());
         if( detailEndTime != null )
           detailEndTimeStr = Long.toString(detailEndTime.getTime());
       }

       URL = LinkingUtil.getSQLDetailsURL10g( parentBean.getContextPath(), 
                                              parentBean.getTargetName(), 
                                              parentBean.getTargetType(), 
                                              sqlHash, null, "HIST_CUST",
                                              masterStartTimeStr, 
                                              masterEndTimeStr,
                                              detailStartTimeStr,
                                              detailEndTimeStr,
                                              null,
                                              "2");
     } else if( (columnIndex == USERNAME_COLUMN) && 
                ((OraTypeId.SESSION.equals(m_actionableType)) || (OraTypeId.SESSION_CDB.equals(m_actionableType)))) {

       OraSession session = (OraSession)  ((OraActionableWait) m_dataList.getAshData(rowIndex)).getActionable();

       if( session.userExists() ) {
         String contextPath = m_parentBean.getContextPath();
         String targetName = m_parentBean.getTargetName();
         String targetType = m_parentBean.getTargetType();
         String waitClass = ((WaitDetailsJspBean)m_parentBean).getWaitClass();
  
         // The view-user page gets a return link back to this wait class over m_interval.
         String returnUrl = LinkingUtil.getWaitDetailsTabURL(contextPath, targetName, targetType, 
                                                             waitClass, null, m_interval);
  
         URL = LinkingUtil.getViewUserURL(contextPath, targetName, targetType, 
                                          session.getUser(), returnUrl);
       }

     }

     if( (columnIndex == SESSION_ID_COLUMN)  &&
          ((OraTypeId.SESSION.equals(m_actionableType)) || (OraTypeId.SESSION_CDB.equals(m_actionableType))) ) {

       OraActionableWait wait = (OraActionableWait) m_dataList.getAshData(rowIndex);
       String sid = ((OraSession) wait.getActionable()).getId();
       String serialNo = ((OraSession) wait.getActionable()).getSerialNo();
       
       HistoricalWaitDetails parentBean = (HistoricalWaitDetails) m_parentBean;
       
       TimeInterval masterInterval = parentBean.getTimeInterval();
       // As in the SQL branch above, a missing master interval, time or slider value is passed
       // as null.
       String masterStartTimeStr = null;
       String masterEndTimeStr = null;
       if( masterInterval != null ) {
         Timestamp masterStartTime = masterInterval.getInterval().getStartTime();
         Timestamp masterEndTime = masterInterval.getInterval().getEndTime();
         if( masterStartTime != null ) 
           masterStartTimeStr = Long.toString(masterStartTime.getTime());
         if( masterEndTime != null )
           masterEndTimeStr = Long.toString(masterEndTime.getTime());
       }

       // pass the slider positions along with the link
       WaitEventAreaChart waitEventAreaChart = ((HistoricalWaitDetails) m_parentBean).getWaitAreaChart(); 
       Object sliderLeft = waitEventAreaChart.getSliderLeft();
       Object sliderRight = waitEventAreaChart.getSliderRight();
       // Only Long slider values are passed on; any other value, null included, becomes a null
       // parameter.
       String leftTimeStr = (sliderLeft instanceof Long) ? sliderLeft.toString() : null;
       String rightTimeStr = (sliderRight instanceof Long) ? sliderRight.toString() : null;
       // Connections below version 10.0 get no session link.
       if( m_parentBean.getConnection().isVersionEqualOrHigher("10.0") ) {

         URL = LinkingUtil.getSessionDetailsHistoricalURL( m_parentBean.getContextPath(),
                "/console/database/instance/sessionDetails", "doLoad",
                m_parentBean.getTargetName(),
                m_parentBean.getTargetType(),
                sid,
                serialNo,
                "waitDetails", "2",
                masterStartTimeStr,
                masterEndTimeStr,
                leftTimeStr,
                rightTimeStr);
       } else {
         URL = null;
       }
     }
     return URL;    
  }
  
  /**
   * Returns null for any table type other than SQL; rowIndex is not range checked here.
   */
  public OraSQL getOraSQLAt(int rowIndex) {
    if (OraTypeId.SQL.equals(m_actionableType))
    {
      OraActionableWait wait = (OraActionableWait) m_dataList.getAshData(rowIndex);
      return (OraSQL) wait.getActionable();
    }
    return null;
  }
   
  /**
   * Returns text for the key columns only; the activity column, unknown indexes and any row
   * outside 0 to size-1 give null.
   */
  public Object getDataAt(int rowIndex, int columnIndex) {
     
    String data = null;

    if (_isDataAvailable() && (0 <= rowIndex) && (rowIndex < m_dataList.size()))
    {
      OraActionableWait wait = (OraActionableWait) m_dataList.getAshData(rowIndex);

      if ((OraTypeId.SESSION.equals(m_actionableType)) || (OraTypeId.SESSION_CDB.equals(m_actionableType)))
      {
          OraSession session = (OraSession) wait.getActionable();
          switch (columnIndex)
          {
            case SESSION_ID_COLUMN :
              data = session.getId();
              break;

            case PDB_NAME_COLUMN :
              // The container id becomes a PDB name through the resolver maps refreshed in
              // setActionableWaits.
              data = getPDBName(session.getConDbId());
              break;

            case USERNAME_COLUMN :
              ResourceBundle b =ResourceBundle.getBundle(DBMsg.class.getName(), m_parentBean.getLocale());
              // A user that no longer exists is shown with the DROPPED_USER text from the DBMsg
              // bundle.
              data = session.userExists() ? session.getUser() : b.getString("DROPPED_USER");
              break;

            case PROGRAM_COLUMN :
              data = session.getProgram();
              break;
          }
      }
      else // not session types table
      {
        OraActionable actionable = wait.getActionable();
        switch (columnIndex)
        {
          // Rows loaded from resources have no actionable, so their key cell shows the resource
          // full name.
          case SQL_ID_COLUMN :       // without an actionable, fall back to the resource name
            if (actionable != null) {
              data = actionable.getKey()[0];
             
            } else {
              data = wait.getResource().getFullName();
                                     
            }
            break;

          case SQL_OPCODE_COLUMN :
            OraSQL sql = (OraSQL) wait.getActionable();
            data = _getCommandName(sql.getSqlOpcode());            
            break;
        }
      }
    }

    return data;
  }
 
  /**
   * Resolves the opcode from central AWR data or from the connection's ValueResolver. Any
   * exception is swallowed, and a null result falls back to the opcode text, so opcode 99 with no
   * known name is shown as 99.
   */
  private String _getCommandName(String sqlOpcode) {
    String commandName = null;
    try {
      if( ((HistoricalWaitDetails) m_parentBean).isCentralAWRMode() ) {
        commandName = ((HistoricalWaitDetails) m_parentBean).getCAWRSQLCommandName(sqlOpcode);
      } else {
        commandName = ValueResolver.getValueResolver(m_parentBean.getConnection()).
                                    getSqlCommandName(Integer.valueOf(sqlOpcode));
      }
    } catch (Exception e) {
    
    }
    if( commandName == null ) 
      commandName = String.valueOf(sqlOpcode);
    
    return commandName;
  }
 
  /**
   * Get the PDB name for a con_db_id
   */
  protected String getPDBName(String conDbId) {
  	try {
  		// A conDbId that is not a number, or any resolver failure, gives an empty string, while a
  		// known id with a null name gives the UNKNOWN bundle text.
  		String name = _getValueResolver().getInfoForConDbId(Long.parseLong(conDbId)).getName();
  		if(name != null) return name;
  		else
  			return getBundle().getString("UNKNOWN");
  	} catch (Exception e) {
  		return "";
  	}
  }
  
  /**
   * Renders the graphic cells: item 1 is the activity percentage text, and any other item is a
   * stacked bar with one segment per wait in the row. When useColor is given, every segment takes
   * that color and no segment gets a link.
   */
  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex, Color useColor)
  {
    String data = null;

    if (_isDataAvailable() && (0 <= rowIndex) && (rowIndex < m_dataList.size()))
    {
      // activity column
      if (itemIndex == 1)
      {
        int count = m_dataList.getCount(rowIndex);
        NumberFormat nf = DecimalFormat.getInstance(m_parentBean.getLocale());

        nf.setMinimumFractionDigits(0);
        nf.setMaximumFractionDigits(2);
        // The share is the row's count over m_sampleCount, with up to two decimals in the parent's
        // locale; for example 30 of 120 samples prints 25 and 1 of 3 prints 33.33.
        data = nf.format(100.0 * count / m_sampleCount);
        return data;
      }
      else // click column - icons
      {
        ArrayList chartData = new ArrayList();
        ArrayList waitEvents = new ArrayList();
        OraActionableWait wait1;
        double totalWaitCount = 0, count;
        String eventName;
        ArrayList ashDataList = m_dataList.getAshDataList(rowIndex);
        int i;

        // create data for Stacked cigar 
        for (i = 0; i < ashDataList.size(); i++)
        {
          // Each wait in the row becomes one segment, with its event as the legend entry and its
          // frequency sum over m_interval as the segment size, also added into the row total used
          // for the bar width.
          wait1 = (OraActionableWait) ashDataList.get(i);
          waitEvents.add(new ChartLegendEntry(wait1.getEvent(), null, null));
          chartData.add(new Double(wait1.getFrequency(m_interval).getSum()));
          totalWaitCount  += wait1.getFrequency(m_interval).getSum();
        }

        double[] cigarData = new double[chartData.size()];
        for (i = 0; i < cigarData.length; i++)
        {
          cigarData[i] = ((Double)chartData.get(i)).doubleValue();
        }
        ArrayList cigarList = new ArrayList(1);
        cigarList.add(cigarData);

        // create the segmentDescriptors for onmouseover text and the click URL
        String[] colorChips = new String[cigarData.length];
        HashMap colorMap = ((WaitDetailsJspBean)m_parentBean).getMasterChartColors();
        ArrayList colorTable = ((WaitDetailsJspBean)m_parentBean).getWaitAreaChart().getWaitColorsTable();
        int colorChipIndex = 0;
        String url, mouseoverText, colorChip;

        EmChartImageMapItem[][] segmentDescriptors = new EmChartImageMapItem[1][cigarData.length];
        for (i = 0; i < ashDataList.size(); i++)
        {
          wait1 = (OraActionableWait) ashDataList.get(i);
          count = wait1.getFrequency(m_interval).getSum();
          eventName = wait1.getEvent();
          // CPU events are renamed before the color map lookup, so they are looked up, and shown
          // in the mouseover, under that single name.
          if (WaitDetails.isCpuClass(eventName))
            eventName = "CPU + CPU Wait";
          if (useColor != null) {
            colorChip = ChartColorTable.getDefault().getColorChip(useColor);
          } else {
            // An event missing from the color map takes the color at its segment position i in the
            // wait color table.
            Integer colorIndex = (Integer)colorMap.get(eventName);
            Color color;
            if (colorIndex != null) 
              color = (Color) colorTable.get(colorIndex.intValue());
            else
              color = (Color) colorTable.get(i); // if its not in the list, just shows a different color
            colorChip = ChartColorTable.getDefault().getColorChip(color);
          }

          colorChips[colorChipIndex] = colorChip;
          // The mouseover reads as the event name followed by its share of m_sampleCount in
          // percent, in parentheses.
          mouseoverText = eventName + " (" + _formatData(100.0 * count / m_sampleCount) + "%)";

          // don't provide URL's if Direct Load (cpu color provided from PerfColorUtil) or in Offline mode
          if( (useColor == null) && !((HistoricalWaitDetails) m_parentBean).isCentralAWRMode() ) {
            // Class-level drilldowns link each segment to that event's historical wait details,
            // adding the slider range only when both slider ends are Long; single-event views link
            // to the event's wait histogram instead.
            if (m_classLevel)
            {
              // pass the slider positions along with the link when known
              WaitEventAreaChart chart = ((HistoricalWaitDetails)m_parentBean).getWaitAreaChart();
              if ((chart.getSliderLeft() instanceof Long) && (chart.getSliderRight() instanceof Long))
                url = LinkingUtil.getWaitDetailsHistoricURL(m_parentBean.getContextPath(),
                                                            m_parentBean.getTargetName(),
                                                            m_parentBean.getTargetType(),
                                                            eventName, 
                                                            ((HistoricalWaitDetails)m_parentBean).getTimeInterval().getInterval(),
                                                            ((HistoricalWaitDetails)m_parentBean).getTabName(),
                                                            ((Long)chart.getSliderLeft()).longValue(),
                                                            ((Long)chart.getSliderRight()).longValue());
              else
                url = LinkingUtil.getWaitDetailsHistoricURL(m_parentBean.getContextPath(),
                                                            m_parentBean.getTargetName(),
                                                            m_parentBean.getTargetType(),
                                                            eventName, 
                                                            ((HistoricalWaitDetails)m_parentBean).getTimeInterval().getInterval());
            }
            else
            {
              url = LinkingUtil.getWaitHistogramURL(m_parentBean.getContextPath(),
                                                    m_parentBean.getTargetName(),
                                                    m_parentBean.getTargetType(),
                                                    eventName);
          }

          // colorChipIndex advances once per segment in both branches, so it always equals i and
          // stays inside the arrays sized from cigarData.
          segmentDescriptors[0][colorChipIndex++] = new EmChartImageMapItem(mouseoverText, url);
          } else {
            // Direct Load or in Offline
            segmentDescriptors[0][colorChipIndex++] = new EmChartImageMapItem(mouseoverText, null);
          }
        }

        // build the stacked cigar
        StackedCigar cigar = new StackedCigar(cigarList);

        cigar.setColumns(waitEvents);
        cigar.setSegmentColorChips(colorChips);
        // Width is 150 times the row total over the list's maximum count, truncated to int; for
        // example a total of 40 against a maximum of 80 gives 75.
        cigar.setColumnWidth((int)(150.0 * totalWaitCount / m_dataList.getMaximumCount()));        
        cigar.setLegendLabel("dummy");
        cigar.setSegmentDescriptors(segmentDescriptors);
        
        return cigar.getCigar(0);
      }
    }

    return null;
  }

  /**
   * Passes the fixed CPU color only when the parent's wait class is exactly "CPU Used", which
   * turns off per-event colors and segment links; any other class is colored per event.
   */
  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
     if ("CPU Used".equals(((HistoricalWaitDetails) m_parentBean).getWaitClass())) {
     
      // Direct Load is for CPU class only
      return getDataAt(rowIndex, columnIndex, itemIndex, PerfColorUtil.CPU_COLOR);
     
     }
     else 
    
      return getDataAt(rowIndex, columnIndex, itemIndex, null);
     
  }

  protected boolean _isDataAvailable()
  {
    return m_dataList.size() > 0;
  }

  protected String getColumnNameForKey()
  {
    // The placeholder is always replaced: session tables use the SID text, SQL tables the SQL hash
    // text, and any other or unset type the object name text.
    String columnNameForKey = "---";

    if ((OraTypeId.SESSION.equals(m_actionableType)) || (OraTypeId.SESSION_CDB.equals(m_actionableType)))
    {
      columnNameForKey = getBundle().getString("LOCK_SID");
    }
    else if (OraTypeId.SQL.equals(m_actionableType))
    {
      columnNameForKey = getBundle().getString("SQL_HASH");
    }
    else
    {
      columnNameForKey = getBundle().getString("LOCK_OBJECT_NAME");
    }

    return columnNameForKey;
  }

  protected int _compareEvents(Object e1, Object e2, boolean ascending, int columnIndex)
  {
    // Always returns 0, so it never tells two events apart.
    return 0;
  }

  public boolean isColumnHidden(int columnIndex)
  { 
    // The PDB column is hidden for plain session tables, and for CDB session tables only when the
    // parent is not a CDB; nothing is hidden in SQL or resource tables.
    if (OraTypeId.SESSION.equals(m_actionableType) && (columnIndex == PDB_NAME_COLUMN) )
      return true;
    if (OraTypeId.SESSION_CDB.equals(m_actionableType) && (columnIndex == PDB_NAME_COLUMN) && !((HistoricalWaitDetails)m_parentBean).getIsCDB() )
      return true;
    return false;
  }

  /**
   * A null type is ignored and leaves the current layout. Session types get five columns matching
   * ACTIVITY_COLUMN to PROGRAM_COLUMN and a reset sort status. SQL gets three columns, with the
   * key column named by getColumnNameForKey, which reads the m_actionableType assigned just
   * before. Any other type keeps the columns already set.
   */
  void _setActionableType(OraTypeId actionableType)
  {
    if (actionableType != null)
    {
      m_actionableType = actionableType;

      if ((OraTypeId.SESSION.equals(actionableType)) || (OraTypeId.SESSION_CDB.equals(m_actionableType)))
      {
        m_columnTypes = new int[] {103, 100,
                                   0,     100, 0};
        m_columnNames = new String[] {getBundle().getString("ACTIVITY_PER"), getBundle().getString("LOCK_SID"),getBundle().getString("PDB_NAME"),getBundle().getString("USR_NAME"), getBundle().getString("TS_PROGRAM")};
        m_columnIndex = 0;
        m_ascending = false;
        // getColumnCount runs after m_actionableType is assigned, so the status array is sized for
        // the session layout, 5.
        int COLUMN_COUNT = getColumnCount();
        m_sortingStatus = new int[COLUMN_COUNT];
        for (int columnI = 0; columnI < COLUMN_COUNT; columnI++)
        {
          m_sortingStatus[columnI] = 1;
        }
        m_sortingStatus[m_columnIndex] = m_ascending ? 2 : 3;
      }
      else if (OraTypeId.SQL.equals(actionableType))
      {
        m_columnTypes = new int[] {103, 100,
                                   0};
        m_columnNames = new String[] {getBundle().getString("ACTIVITY_PER"), getColumnNameForKey(),
                                      getBundle().getString("SQL_TYPE")};
      }
    }
  }
   
  private void _determineActionableType(OraActionableWait actionableWait)
  {
    // An actionable's type id wins; only when the actionable is null is the resource's type used.
    OraActionable actionable = actionableWait.getActionable();
    if( actionable != null) {
      _setActionableType(actionable.getTypeId());
    } else {
      _setActionableType(actionableWait.getResource().getTypeId());
    }
  }
   
  /**
   * Fills each session's user name in row order. In central AWR mode the user id itself becomes
   * the name. Otherwise all user ids, plus container ids on a CDB, go to the instance in one call,
   * and the returned names are assigned back by index, so that result must be parallel to the
   * rows. A non-numeric id makes Long.parseLong throw out of this method.
   */
  protected void _getUserNames()
  {
    if( ((HistoricalWaitDetails) m_parentBean).isCentralAWRMode() ) {
      for (int listIdx = 0; listIdx < m_dataList.size(); listIdx++)
      {
        // fill in the userid as the name if offline, no way to get name
        OraSession session = (OraSession) ((OraActionableWait) m_dataList.getAshData(listIdx)).getActionable();
        session.setUser(session.getUserId());
      }
      return;
    }
    
    long[] userIds = new long[m_dataList.size()];
    boolean isCDB=((HistoricalWaitDetails) m_parentBean).getIsCDB();
    long[] conDbIds = new long[m_dataList.size()];

    for (int listIdx = 0; listIdx < m_dataList.size(); listIdx++)
    {
      OraSession session = (OraSession) ((OraActionableWait) m_dataList.getAshData(listIdx)).getActionable();
      userIds[listIdx] = Long.parseLong(session.getUserId());
      if(isCDB) 
        conDbIds[listIdx] = Long.parseLong(session.getConDbId());              
    }
    
    String [] userNames;
    if(isCDB)
      userNames = ((DBHistoricalObject) m_parentBean).getInstance().userNamesFromUserIdsCDB(userIds, conDbIds);
    else
      userNames = ((DBHistoricalObject) m_parentBean).getInstance().userNamesFromUserIds(userIds, m_interval);

    for (int listIdx = 0; listIdx < m_dataList.size(); listIdx++)
    {
      OraSession session = (OraSession) ((OraActionableWait) m_dataList.getAshData(listIdx)).getActionable();
      session.setUser(userNames[listIdx]);
    }
  }

  // Is this drilldown from master chart (class level) or slider (single event level)?
  protected void setClassLevel(boolean isClassLevel) {
    // Read by setActionableWaits to decide on user name lookup and by the bar cells to choose
    // between event detail and histogram links.
    m_classLevel = isClassLevel;
  }

  public String getShortDescAt(int rowIndex, int columnIndex)
  {
    // For SQL id cells of SQL tables, when isFeatureEnabled(0) holds, returns the SQL text from
    // the resolver; a lookup failure gives an empty string.
    if ( ((HistoricalWaitDetails) m_parentBean).isFeatureEnabled(0) &&
         (OraTypeId.SQL.equals(m_actionableType)) &&
         (columnIndex == SQL_ID_COLUMN))
    {
      String sqlId = (String)getDataAt(rowIndex, SQL_ID_COLUMN);
      try {
        return _getValueResolver().getSqlText(sqlId);
      } catch (Exception e) {
        // ignore and return empty string
        return "";
      }
    }
    return super.getShortDescAt(rowIndex, columnIndex);
  }

  public void setIndexOfFirstVisibleRow(int index)
  {
    super.setIndexOfFirstVisibleRow(index);

    if ( ((HistoricalWaitDetails) m_parentBean).isFeatureEnabled(0) &&
         (OraTypeId.SQL.equals(m_actionableType)))
    {
      // At most 10 SQL texts are prefetched, starting at the first visible row. When index equals
      // or passes the row count, nothing is fetched.
      int sql_count = getRowCount() - index;
      // For example, with 25 rows and index 20 the ids of rows 20 to 24 are fetched, while index 0
      // fetches rows 0 to 9.
      if (sql_count > 10) sql_count = 10;
      if (sql_count <= 0) return;
              
      String [] sqlIdArray = new String[sql_count];
      for (int i=0; i <sql_count; i++)
      {
        sqlIdArray[i] = (String)getDataAt(index + i, SQL_ID_COLUMN);
      }
      try {
        // Prefetch failures are ignored; getShortDescAt still asks the resolver for each cell.
        _getValueResolver().initSqlText(sqlIdArray, false);
      } catch (Exception e) {  }     
    }
                  
  }

  protected ValueResolver _getValueResolver() throws Exception {
     // Looks up the resolver for the parent's current connection on each call.
     return ValueResolver.getValueResolver(m_parentBean.getConnection());
  }

   public boolean isInstDown()
  {
    return m_bInstDown;
  }

  public void setInstDown(boolean bInstDown)
  {
    m_bInstDown = bInstDown;
  }

   // Instance variables
   private static Log4jLogger s_log = Log4jLogger.getInstance("em.db");

   /**
    * Rows of the table, each holding one or more waits; the list order is the display order, and
    * the sort and top-count trim change it in place.
    */
   protected AshDataList m_dataList;

   /**
    * Time range whose frequency sums feed counts, percentages and bar sizes, and the range for
    * non-CDB user name lookups.
    */
   protected Interval m_interval;
   /**
    * Null until a non-null type is seen; decides columns, headers, links, hidden columns and sort
    * keys.
    */
   protected OraTypeId m_actionableType;
   /**
    * Current sort column and direction, read by compare and set by _doSort and setActionableWaits.
    */
   protected int m_columnIndex;
   protected boolean m_ascending;
   protected boolean m_classLevel = false;
   /**
    * -1 means no row limit; any other value trims the sorted list in setActionableWaits.
    */
   protected int m_topCount = -1;
   /**
    * Copied from the parent on each setActionableWaits call.
    */
   protected boolean m_isCDB = false;

   /**
    * Session table column indexes, 0 to 4, matching the five names set in _setActionableType.
    */
   private static final int ACTIVITY_COLUMN = 0;
   private static final int SESSION_ID_COLUMN = 1;
   private static final int PDB_NAME_COLUMN = 2;
   private static final int USERNAME_COLUMN = 3;
   private static final int PROGRAM_COLUMN = 4;

   private static final int SESSION_TABLE_COLUMN_COUNT = 5;

   /**
    * SQL and resource tables reuse indexes 1 and 2; which meaning applies depends on
    * m_actionableType.
    */
   private static final int SQL_ID_COLUMN = 1;
   private static final int SQL_OPCODE_COLUMN = 2;
   private boolean  m_bInstDown = false;
}
