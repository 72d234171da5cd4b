/*
 * Presents ASH activity grouped by SQL as a three-column table: activity percentage, the SQL key,
 * and the SQL command type. Every method casts the parent bean to MultiTabActivityDetails and
 * reads its flags on each call. The CPU and overview flags decide whether a row's data is cast to
 * AshSqlClassData or AshSqlEventData. The isSvrMan flag decides whether the key is the SQL ID or
 * the plan hash, and whether the command type column is shown. In isSvrMan mode, moving the first
 * visible row preloads SQL text, which later backs the tooltip of the key column.
 */
package oracle.sysman.emo.perf.bean.activity.table;

import java.text.MessageFormat;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.activity.MultiTabActivityDetails;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshEventData;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;
import oracle.sysman.emo.perf.metric.ash.AshSqlClassData;
import oracle.sysman.emo.perf.metric.ash.AshSqlEventData;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;

/**
 * Concrete class that is used for presentment of data that is grouped by SQL.
 * 
 */

public class MultiTabActivitySqlTable
     extends MultiTabActivityTable
{
  /////////////////////////////////////////////////////////////////////////////
  ////////////////////////////// Column Indices  //////////////////////////////
  /////////////////////////////////////////////////////////////////////////////

  /**
   * Column index: SQL OPCODE
   */
  protected static final int COLUMN_SQL_OPCODE = 2;

  /////////////////////////////////////////////////////////////////////////////
  ////////////////////////////// Constructors  ////////////////////////////////
  /////////////////////////////////////////////////////////////////////////////

  /**
   * MultiTabActivitySqlTable
   * @param parentBean DBMonitoringObject
   */
  public MultiTabActivitySqlTable(DBMonitoringObject parentBean)
  {
    super(parentBean);
  }
  /**
   * MultiTabActivitySqlTable
   * @param parentBean DBMonitoringObject
   * @param topCount int
   */
  public MultiTabActivitySqlTable(DBMonitoringObject parentBean, int topCount)
  {
    super(parentBean, topCount);
  }

  /////////////////////////////////////////////////////////////////////////////
  /////////////////////////////// Overriding  /////////////////////////////////
  /////////////////////////////////////////////////////////////////////////////

  /**
   * getHeader
   * @return String
   */
  public String getHeader()
  {
    // Overview mode uses a fixed header; otherwise the bundle pattern is filled with the parent's
    // current wait class.
    if (_isOverview())
      return getBundle().getString("TOP_SQL_HEADER");
    else
      return MessageFormat.format(getBundle().getString("WAIT_EVENTS_SQL_FOR_CLASS"),
                                  ((MultiTabActivityDetails)m_parentBean).getWaitClass());
  }

  /**
   * getUrlForKey
   * @param rowIndex int
   * @return String
   */
  protected String getUrlForKey(int rowIndex)
  {
    String sqlIdStr        = null;
    String sqlPlanHashStr  = null;
    String sqlUrl          = null;

    // get the SQL Id/Hash String at current index

    if (_isCpu())
    {
      sqlIdStr = ((AshSqlClassData)m_ashDataList.getAshData(rowIndex)).
                     getSqlId();
      sqlPlanHashStr = String.valueOf(
                          ((AshSqlClassData)m_ashDataList.getAshData(rowIndex)).
                            getSqlPlanHash()
                          );
    }
    else if (_isOverview())
    {
      sqlIdStr = ((AshSqlClassData)m_ashDataList.getAshData(rowIndex)).
                    getSqlId();
      sqlPlanHashStr = String.valueOf(
                          ((AshSqlClassData)m_ashDataList.getAshData(rowIndex)).
                            getSqlPlanHash()
                          );
    }//end else
    else
    {
      sqlIdStr = ((AshSqlEventData)m_ashDataList.getAshData(rowIndex)).getSqlId();
      sqlPlanHashStr = String.valueOf(
                          ((AshSqlEventData)m_ashDataList.getAshData(rowIndex)).
                            getSqlPlanHash()
                          );
    }//end else

    // With no usable SQL ID (null or the literal "0") or no plan hash string, the key gets no link
    // and null is returned.
    if ( sqlIdStr == null || "0".equals(sqlIdStr) || sqlPlanHashStr == null )
      return sqlUrl;


    WaitEventAreaChart waitEventAreaChart
                = ((MultiTabActivityDetails)m_parentBean).getWaitAreaChart();
      String url =  null;
    String refreshChoice = ((MultiTabActivityDetails)m_parentBean).getRefreshChoice();
    // A null or empty refresh choice falls back to "RT_15" so the link always carries a refresh
    // setting.
    if (refreshChoice == null || refreshChoice.length()==0)
      refreshChoice = "RT_15";

    long sliderLeft = 0l;
    long sliderRight = 0l;

    // Slider positions stay 0 unless the chart exists and reports a value; the ternaries in the
    // 10g call then pass null, not "0", for an absent slider.
    if (waitEventAreaChart != null)
    {
      if (waitEventAreaChart.getSliderLeft() != null)
        sliderLeft  = (((Long)waitEventAreaChart.getSliderLeft())).longValue();
      if (waitEventAreaChart.getSliderRight() != null)
        sliderRight = (((Long)waitEventAreaChart.getSliderRight())).longValue();
    }

    // The isSvrMan branch links by SQL ID and plan hash plus the slider window; the other branch
    // passes the hash and ID in a different argument order and sends no slider values.
    if ( ((MultiTabActivityDetails)m_parentBean).isSvrMan() )
    {
      url = LinkingUtil.getSQLDetailsURL10g(m_parentBean.getContextPath(),
                                             m_parentBean.getTargetName(),
                                             m_parentBean.getTargetType(),
                                             sqlIdStr,
                                             sqlPlanHashStr,
                                             refreshChoice,
                                             null,
                                             null,
                                             waitEventAreaChart == null || waitEventAreaChart.getSliderLeft() == null ? null: String.valueOf(sliderLeft),
                                             waitEventAreaChart == null || waitEventAreaChart.getSliderRight() == null ? null:String.valueOf(sliderRight),
                                             null,
                                             "2");
    }
    else
    {
     
      url = LinkingUtil.getRTSQLDetailsURLPre10g(m_parentBean.getContextPath(),
                                             m_parentBean.getTargetName(),
                                             m_parentBean.getTargetType(),
                                             null,
                                             sqlPlanHashStr,
                                             sqlIdStr,
                                             null,
                                             null,
                                             refreshChoice,
                                             null,
                                             null);
    }

    return url;
  }

  /**
   * getDisplayValueForKey
   * @param rowIndex int
   * @return String
   */
  protected String getDisplayValueForKey(int rowIndex)
  {
    // Mirrors getColumnNameForKey: isSvrMan mode displays the SQL ID, otherwise the plan hash as
    // text.
    if ( ((MultiTabActivityDetails)m_parentBean).isSvrMan() )
    {
      return String.valueOf( (!_isCpu() && !_isOverview()) ?
                    ((AshSqlEventData)m_ashDataList.getAshData(rowIndex)).
                    getSqlId() :
                    ((AshSqlClassData)m_ashDataList.getAshData(rowIndex)).
                    getSqlId());
    }
    else
    {
    return String.valueOf( (!_isCpu() && !_isOverview())?
                  ((AshSqlEventData)m_ashDataList.getAshData(
                      rowIndex)).getSqlPlanHash():
                  ((AshSqlClassData)m_ashDataList.getAshData(
                      rowIndex)).getSqlPlanHash()
                  );
    }
  }

  /**
   * Returns the AshData object for the specified row
   * @param rowIndex the row to get the data for
   */
  public AshData getAshData(int rowIndex)
  {
    // Returns null instead of indexing the list when the base class reports no data.
    if (_isDataAvailable())
    {
      return (AshData)m_ashDataList.getAshData(rowIndex);
    }
    return null;
  }

  /**
   * Returns column name for key
   * @return String
   */
  protected String getColumnNameForKey()
  {
    // The header matches what getDisplayValueForKey shows, so both must change together.
    if ( ((MultiTabActivityDetails)m_parentBean).isSvrMan() )
      return getBundle().getString("SQL_ID");
    else
      return getBundle().getString("SQL_HASH");
  }

  /**
   * compareKeys
   * @param obj1 AshEventData
   * @param obj2 AshEventData
   * @param ascending boolean
   * @return int
   */
  protected int compareKeys(AshEventData obj1, AshEventData obj2, boolean ascending)
  {
    // Upcasts so both overloads share one ordering, defined below.
    return compareKeys((AshData)obj1, (AshData)obj2, ascending);
  }

  /**
   * Orders two rows by their key, SQL ID in isSvrMan mode or plan hash otherwise, as strings. Keys
   * compare lexicographically, so hashes "9" and "10" sort with "10" first ascending. A null key
   * sorts before a non-null one whatever the direction.
   */
  protected int compareKeys(AshData obj1, AshData obj2, boolean ascending)
  {
    if ( ((MultiTabActivityDetails)m_parentBean).isSvrMan() )
    {
      String sqlId1  = (!_isCpu() && !_isOverview()) ?
                    ((AshSqlEventData)obj1).getSqlId() :
                    ((AshSqlClassData)obj1).getSqlId();
      String sqlId2  = (!_isCpu() && !_isOverview()) ?
                    ((AshSqlEventData)obj2).getSqlId() :
                    ((AshSqlClassData)obj2).getSqlId();

      if (sqlId1 != null && sqlId2 != null)
      {
        if (ascending)
          return sqlId1.compareTo(sqlId2);
        else
          return sqlId2.compareTo(sqlId1);
      }
      if (sqlId1 == null && sqlId2 == null)
        return 0;
      // Here exactly one ID is null; the null one always comes first.
      if (sqlId1 == null)
        return -1;
        return 1;
    }
   else
   {
    // Plan hashes are turned into strings before comparing, so ordering is by text, not numeric
    // value.
    String sqlPlanHash1  = String.valueOf( (!_isCpu() && !_isOverview())?
                  ((AshSqlEventData)obj1).getSqlPlanHash():
                  ((AshSqlClassData)obj1).getSqlPlanHash()
                  );
    String sqlPlanHash2  = String.valueOf( (!_isCpu() && !_isOverview())?
                  ((AshSqlEventData)obj2).getSqlPlanHash():
                  ((AshSqlClassData)obj2).getSqlPlanHash()
                  ); 
    if (sqlPlanHash1 != null && sqlPlanHash2 != null)
    {
      if (ascending)
        return sqlPlanHash1.compareTo(sqlPlanHash2);
      else
        return sqlPlanHash2.compareTo(sqlPlanHash1);
    }
    if (sqlPlanHash1 == null && sqlPlanHash2 == null)
      return 0;
    if (sqlPlanHash1 == null)
      return -1;
    
    return 1;
    }
  }

  /**
   * _compareEvents
   * @param e1 Object
   * @param e2 Object
   * @param ascending boolean
   * @param columnIndex int
   * @return int
   */
  protected int _compareEvents(Object e1, Object e2, boolean ascending, int columnIndex)
  {
    // Null rows sort after non-null rows, and this does not flip with the ascending flag.
    if (e1 == null && e2 == null)
    {
      return 0;
    }
    else if (e1 == null && e2 != null)
    {
      return 1;
    }
    else if (e1 != null && e2 == null)
    {
      return -1;
    }

    //perform default comparison
    AshKeyAndData a1 = (AshKeyAndData)e1;
    AshKeyAndData a2 = (AshKeyAndData)e2;
    int comparisonRes = 0;

    switch (columnIndex)
    {
      // Column 0 orders by total sample count. For example, counts 5 and 3 ascending give 1;
      // descending gives -1.
      case 0:
        int count1 = a1.getTotalCount();
        int count2 = a2.getTotalCount();
        if (ascending)
          comparisonRes = (count1 > count2)?1:((count1 < count2)?-1:0);
        else
          comparisonRes = (count2 > count1)?1:((count2 < count1)?-1:0);
        break;
      case 1:
        // The key column compares only the first ASH data item of each group.
        comparisonRes = compareKeys(a1.getFirstAshData(), a2.getFirstAshData(), ascending);
        break;
      // The type column compares the resolved command names, not the numeric opcodes, and returns
      // directly instead of breaking.
      case COLUMN_SQL_OPCODE:
      { 
        String sqlOpcode1;
        String sqlOpcode2;
        sqlOpcode1 = (!_isCpu() && !_isOverview())?
                      _getCommandName(((AshSqlEventData)a1.getFirstAshData()).getSqlOpcode()):
                      _getCommandName(((AshSqlClassData)a1.getFirstAshData()).getSqlOpcode());
        sqlOpcode2 = (!_isCpu() && !_isOverview())?
                      _getCommandName(((AshSqlEventData)a2.getFirstAshData()).getSqlOpcode()):
                      _getCommandName(((AshSqlClassData)a2.getFirstAshData()).getSqlOpcode());
        if (sqlOpcode1 != null && sqlOpcode2 != null)
        {
          if (ascending)
            return sqlOpcode1.compareTo(sqlOpcode2);
          else
            return sqlOpcode2.compareTo(sqlOpcode1);
        }
        if (sqlOpcode1 == null && sqlOpcode2 == null)
          return 0;
          if (sqlOpcode1 == null)
            return -1;
        
          return 1;
      }//end case 
    }//end switch

    // Any column index other than 0, 1 or 2 leaves the result at 0, so those rows keep their
    // relative order.
    return comparisonRes;
  }//end _compareEvents

  /**
   * getColumnTypes
   * @return int[]
   */
  public int[] getColumnTypes()
  {
    // Built once and cached in m_columnTypes; one entry per column, in the same order as
    // getColumnNames.
    if (m_columnTypes == null)
    {
      int[] columnTypes = new int[3];

      columnTypes[0] = 103;
      columnTypes[1] = 100;
      columnTypes[2] = 0;

      m_columnTypes = columnTypes;
    }
    return m_columnTypes;
  }

  /**
   * getColumnNames
   * @return String[]
   */
  public String[] getColumnNames()
  {
    if (m_columnNames == null)
    {
      // Computed on the first call and cached, so the key column's name follows the isSvrMan flag
      // as it was at that moment.
      String[] columnNames = new String[3];

      columnNames[0] = getBundle().getString("ACTIVITY_PER");
      columnNames[1] = getColumnNameForKey();
      columnNames[2] = getBundle().getString("SQL_TYPE");

      m_columnNames = columnNames;
    }
    return m_columnNames;
  }

  /**
   * getDataAt
   * @param rowIndex int
   * @param columnIndex int
   * @return Object
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // Only the type column is resolved here; the other columns come from the base class.
    if (columnIndex == COLUMN_SQL_OPCODE)
    {
          return String.valueOf(  (!_isCpu() && !_isOverview()) ?
                _getCommandName(((AshSqlEventData)m_ashDataList.getAshData(rowIndex)).
                  getSqlOpcode()):
                _getCommandName(((AshSqlClassData)m_ashDataList.getAshData(rowIndex)).
                      getSqlOpcode()));
    }
      return super.getDataAt(rowIndex, columnIndex);
  }//end getDataAt

  /**
   * getDataAt
   * @param rowIndex int
   * @param columnIndex int
   * @param itemIndex int
   * @return Object
   */
  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
    Object value = null;

    // In CPU mode the base class's four-argument overload is given the CPU colour; other modes use
    // the base class's default.
    if (_isCpu())
    {
      return super.getDataAt(rowIndex,columnIndex,itemIndex,PerfColorUtil.CPU_COLOR);
    }
    else
    {
      return super.getDataAt(rowIndex, columnIndex, itemIndex);
    }
  }

  /**
   * Resolves an opcode to a command name through the value resolver. Any exception from the
   * resolver is swallowed, and a null or failed lookup falls back to the opcode's decimal text: an
   * opcode of 42 with no name shows "42". The result is therefore never null.
   */
  private String _getCommandName(int sqlOpcode)
  {
    String commandName = null;
    try
    {
          commandName = _getValueResolver().getSqlCommandName(sqlOpcode);
    }
    catch ( Exception e )
    {
    }

    if (commandName == null)
    {
      commandName = String.valueOf(sqlOpcode);
    }

    return commandName;
  }

  /**
   * isColumnHidden
   * @param columnIndex int
   * @return boolean
   */
  public boolean isColumnHidden(int columnIndex)
  {
    // Without isSvrMan the type column is always hidden; otherwise the base class decides.
    if(columnIndex == COLUMN_SQL_OPCODE && !((MultiTabActivityDetails)m_parentBean).isSvrMan() )
      return true;

    return super.isColumnHidden(columnIndex);
  }

  /**
   * _isCpu
   * @return boolean
   */
  protected boolean _isCpu()
  {
    // Every cast in this class between AshSqlClassData and AshSqlEventData depends on this flag
    // and _isOverview.
    return ((MultiTabActivityDetails)m_parentBean).isCpu();
  }

  /**
   * _isOverview
   * @return boolean
   */
  protected boolean _isOverview()
  {
    return ((MultiTabActivityDetails)m_parentBean).isOverview();
  }

  /**
   * getShortDescAt
   * @param rowIndex int
   * @param columnIndex int
   * @return String
   */
  public String getShortDescAt(int rowIndex, int columnIndex)
  {
    // In isSvrMan mode the key column's tooltip is the SQL text for the row's SQL ID, usually
    // preloaded by setIndexOfFirstVisibleRow; a resolver failure yields an empty string.
    if( ((MultiTabActivityDetails)m_parentBean).isSvrMan() && columnIndex == 1 )
    {
      String sqlId  = (!_isCpu() && !_isOverview()) ?
                    ((AshSqlEventData)m_ashDataList.getAshData(rowIndex)).getSqlId()
                    : ((AshSqlClassData)m_ashDataList.getAshData(rowIndex)).getSqlId() ;
      try
      {
        return _getValueResolver().getSqlText(sqlId);
      }
       catch ( Exception e )
    {
      return "";
    }

    }

    // All other cells, and the key column when not in isSvrMan mode, use the base class
    // description.
    return super.getShortDescAt(rowIndex,columnIndex);

  }


  /**
   * setIndexOfFirstVisibleRow
   * @param index int
   */
  public void setIndexOfFirstVisibleRow(int index)
  {
    // The base class is updated first; the SQL text preload applies only in isSvrMan mode.
    super.setIndexOfFirstVisibleRow(index);

     if( !((MultiTabActivityDetails)m_parentBean).isSvrMan() )
      return;

    // Preloads at most 10 rows from the new first row. For example, 25 rows with index 20 give 5
    // IDs, while index 0 gives 10.
    int sql_count = getRowCount() - index;

    if( sql_count > 10)
      sql_count = 10;

    // When index equals the row count nothing is visible and no empty batch is sent. An index past
    // the row count gives a negative size, which is treated the same way.
    if( sql_count <= 0 )
      return;

    String[] sqlIdArray = new String[sql_count];

    for(int i=0; i<sql_count; i++)
    {
      // Each visible row's SQL ID is read with the same mode-dependent cast as the other
      // accessors.
      sqlIdArray[i] = (!_isCpu() && !_isOverview()) ?
                    ((AshSqlEventData)m_ashDataList.getAshData(index + i)).getSqlId()
                    :((AshSqlClassData)m_ashDataList.getAshData(index+ i)).getSqlId();
    }
    try
    {
       // Failures are ignored; the tooltip then falls back to its own lookup in getShortDescAt.
       _getValueResolver().initSqlText(sqlIdArray,true);
    }
    catch ( Exception e )
    {
      // do nothing in case of exception
    }
  }//end setIndexOfFirstVisibleRow
}
