/*
 * Serves a table of the top SQL statements for a wait-details view, reading its mode from the
 * parent bean cast to WaitDetails. The overview and CPU flags decide whether each row in
 * m_ashDataList holds AshSqlClassData or AshSqlEventData, and isSvrMan decides whether the key
 * column shows the SQL ID or the plan hash and which link builder is used. The three columns are
 * activity percent, key, and SQL type, where the type is an opcode turned into a command name.
 * Setting the first visible row loads SQL text for up to ten rows, which getShortDescAt then
 * returns as the key column's tooltip.
 */
package oracle.sysman.emo.perf.bean.wait;

import java.text.MessageFormat;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshEventData;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;
import oracle.sysman.emo.perf.metric.ash.AshSqlClassData;
import oracle.sysman.emo.perf.metric.ash.AshSqlEventData;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;

public class WaitDetailsSqlTable extends WaitDetailsTable
{
  /**
   * Index of the SQL type column, the third entry in getColumnNames; it is hidden unless isSvrMan.
   */
  protected final static int COLUMN_SQL_OPCODE = 2;

    protected WaitDetailsSqlTable(DBMonitoringObject parentBean) {
        super(parentBean);
    }

  @Override
  public String getHeader()
  {
    // Overview mode uses a fixed header; otherwise the parent's wait class is formatted into the
    // bundle pattern.
    if (((WaitDetails)m_parentBean).isOverview())
    {
      return getBundle().getString("TOP_SQL_HEADER");
    }
    else
    {
      return MessageFormat.format(getBundle().getString("WAIT_EVENTS_SQL_FOR_CLASS"), new Object[] {((WaitDetails)m_parentBean).getWaitClass()});
    }

  }

  @Override
  protected String getUrlForKey(int i)
  {
    // When the database is mounted, no row gets a link.
    if ((((WaitDetails)m_parentBean).isMounted())) return null;

    String url = null;


    // In CPU or overview mode rows are AshSqlClassData, otherwise AshSqlEventData; the same test
    // guards every cast in this class, since the wrong cast throws ClassCastException.
    String sqlId = 
      (_isCpu() || _isOverview())? ((AshSqlClassData)m_ashDataList.getAshData(i)).getSqlId()
        : ((AshSqlEventData)m_ashDataList.getAshData(i)).getSqlId();
    String sqlHash = String.valueOf((_isCpu() || _isOverview())? ((AshSqlClassData)m_ashDataList.getAshData(i)).getSqlPlanHash()
        : ((AshSqlEventData)m_ashDataList.getAshData(i)).getSqlPlanHash());


    // compute the start/end time from the slider of the parent's chart
    if (sqlId != null && !"0".equals(sqlId) && sqlHash != null)
    {
      // Reached only for a SQL ID that is neither null nor "0"; the link's time window comes from
      // the slider of the parent's area chart.
      WaitEventAreaChart wct = ((WaitDetails)m_parentBean).getWaitAreaChart();

      String refreshChoice = ((WaitDetails)m_parentBean).getRefreshChoice();
      // A missing or empty refresh choice falls back to "RT_15".
      if (refreshChoice == null || refreshChoice.length() == 0)
      {
        refreshChoice = "RT_15";
      }

      // The slider positions come back as objects and are unboxed from Long.
      long leftTime = ((Long)wct.getSliderLeft()).longValue();
      long rightTime = ((Long)wct.getSliderRight()).longValue();

      // The isSvrMan link carries the SQL ID, plan hash, refresh choice and both slider times; the
      // other builder gets hash, ID and refresh choice but no slider times.
      if (((WaitDetails)m_parentBean).isSvrMan())
      {
        url = LinkingUtil.getSQLDetailsURL10g(m_parentBean.getContextPath(),
                                              m_parentBean.getTargetName(), m_parentBean.getTargetType(), sqlId,
                                              sqlHash, refreshChoice, null, null, String.valueOf(leftTime),
                                              String.valueOf(rightTime), null, "2");
      }
      else
      {
        url = LinkingUtil.getRTSQLDetailsURLPre10g(m_parentBean.getContextPath(),
                                                   m_parentBean.getTargetName(), m_parentBean.getTargetType(), null,
                                                   sqlHash, sqlId, null, null, refreshChoice, null, null);
      }
    }
    return url;

  }  

  @Override
  protected String getDisplayValueForKey(int i)
  {
    // The key text must match getColumnNameForKey and compareKeys: SQL ID under isSvrMan,
    // otherwise the plan hash as a string.
    if (((WaitDetails)m_parentBean).isSvrMan())
    {
      return String.valueOf((_isCpu() || _isOverview())? ((AshSqlClassData)m_ashDataList.getAshData(i)).getSqlId()
                                                   : ((AshSqlEventData)m_ashDataList.getAshData(i)).getSqlId());
    }
    else
    {
      return String.valueOf((_isCpu() || _isOverview())? ((AshSqlClassData)m_ashDataList.getAshData(i)).getSqlPlanHash()
                                                   : ((AshSqlEventData)m_ashDataList.getAshData(i)).getSqlPlanHash());
    }
  }

  /**
   * Returns the row without the SQL-specific cast, so callers need not know the mode.
   */
  public AshData getAshData(int index)
  {
    return (AshData)m_ashDataList.getAshData(index);
  }

  @Override
  protected String getColumnNameForKey()
  {
    if (((WaitDetails)m_parentBean).isSvrMan())
    {
      return getBundle().getString("SQL_ID");
    }
    else
    {
      return getBundle().getString("SQL_HASH");
    }
  }

  
    /**
     * Upcasts and delegates, so event-typed callers sort by the same SQL ID or plan hash key as
     * the AshData version.
     */
    protected int compareKeys(AshEventData obj1, AshEventData obj2, boolean asc)
    {
        return compareKeys((AshData)obj1, (AshData)obj2, asc);
    }
  
  @Override
  protected int compareKeys(AshData obj1, AshData obj2, boolean asc)
  {
    // A null key sorts before a non-null one whatever the direction, e.g. (null, "abc") gives -1
    // both ascending and descending.
    if (((WaitDetails)m_parentBean).isSvrMan())
    {
      String key1 = (_isCpu() || _isOverview())? ((AshSqlClassData)obj1).getSqlId()
        : ((AshSqlEventData)obj1).getSqlId();
      String key2 = (_isCpu() || _isOverview())? ((AshSqlClassData)obj2).getSqlId()
        : ((AshSqlEventData)obj2).getSqlId();

      if (key1 != null && key2 != null)
      {
        if (asc)
          return key1.compareTo(key2);
        else
          return key2.compareTo(key1);
      }
    
      if (key1 == null && key2 == null)
        return 0;
      else if (key1 == null)
        return -1;
      else
        return 1;
    }
    else
    {
      // Plan hashes are compared as strings, so the order is lexicographic: ascending puts "10"
      // before "9".
      String key1 = String.valueOf((_isCpu() || _isOverview())? ((AshSqlClassData)obj1).getSqlPlanHash()
                                                   : ((AshSqlEventData)obj1).getSqlPlanHash());
      String key2 = String.valueOf((_isCpu() || _isOverview())? ((AshSqlClassData)obj2).getSqlPlanHash()
                                                                  : ((AshSqlEventData)obj2).getSqlPlanHash());

      if (key1 != null && key2 != null)
      {
        if (asc)
          return key1.compareTo(key2);
        else
          return key2.compareTo(key1);
      }
      else if (key1 == null && key2 == null)
        return 0;
      else if (key1 == null)
        return -1;
      else
        return 1;
    }
  }

    @Override
    protected int _compareEvents(Object e1, Object e2, boolean sortAscending, int columnIndexToSort)
    {
        // Null rows go last in both directions: (null, row) gives 1 and (row, null) gives -1.
        if (e1 == null && e2 == null) return 0;
        if (e1 == null &&  e2 != null) return 1;
        if (e1 != null && e2 == null)  return -1;

        AshKeyAndData a1 = (AshKeyAndData) e1;
        AshKeyAndData a2 = (AshKeyAndData) e2;

        int comparisonRes = 0;

        // Column 0 sorts by total sample count, column 1 by the key of each entry's first data,
        // column 2 by command name; any other index leaves the result 0.
        switch (columnIndexToSort)
        {
            case 0:
            {
                int count1 = a1.getTotalCount(),
                    count2 = a2.getTotalCount();
                if (sortAscending)
                {
                    // Example ascending: counts 5 and 3 give 1, so the larger count comes later;
                    // descending swaps the operands.
                    comparisonRes = (count1 > count2) ? 1 : (count1 < count2) ? -1 : 0;
                }
                else
                {
                    comparisonRes = (count2 > count1) ? 1 : (count2 < count1) ? -1 : 0;
                }
                break;
            }
            case 1:
            {
                comparisonRes = compareKeys(a1.getFirstAshData(), a2.getFirstAshData(), sortAscending);
                break;
            }
            case COLUMN_SQL_OPCODE:
            {
                String key1 = (_isCpu() || _isOverview())? _getCommandName(((AshSqlClassData)a1.getFirstAshData()).getSqlOpcode())
                                                             : _getCommandName(((AshSqlEventData)a1.getFirstAshData()).getSqlOpcode());
                String key2 = (_isCpu() || _isOverview())? _getCommandName(((AshSqlClassData)a2.getFirstAshData()).getSqlOpcode())
                                                             : _getCommandName(((AshSqlEventData)a2.getFirstAshData()).getSqlOpcode());

                // Command names compare as text, so opcodes that fell back to digits sort among
                // the names by character.
                if (key1 != null && key2 != null)
                {
                    if (sortAscending)
                        return key1.compareTo(key2);
                    else
                        return key2.compareTo(key1);
                }
            
                if (key1 == null && key2 == null)
                    return 0;
                else if (key1 == null)
                    return -1;
                else
                    return 1;
            }
        }

        return comparisonRes;
    }

  @Override
  public int[] getColumnTypes()
  {
    // Built on first call and cached in the inherited field, so later calls return the same array.
    if (m_columnTypes == null)
    {
          int[] ct =  {
                      103,
                      100,
                      0
                  };
          m_columnTypes = ct;
    }
    return m_columnTypes;
  }

  @Override
  public String[] getColumnNames()
  {
    // Cached on first call, so the key column label keeps whichever of SQL ID or SQL hash isSvrMan
    // chose at that moment.
    if (m_columnNames == null)
    {

          String[] cn = {
                getBundle().getString("ACTIVITY_PER"),
                getColumnNameForKey(),
                getBundle().getString("SQL_TYPE"),
            };
            m_columnNames = cn;
    }
    return m_columnNames;
  }

  @Override
  public Object getDataAt(int i, int j)
  {
    // Only the SQL type column is resolved here, through _getCommandName; other columns come from
    // the base table.
    if (j == COLUMN_SQL_OPCODE)
    {
      return String.valueOf((_isCpu() || _isOverview())
                            ? _getCommandName(((AshSqlClassData)m_ashDataList.getAshData(i)).getSqlOpcode())
                            : _getCommandName(((AshSqlEventData)m_ashDataList.getAshData(i)).getSqlOpcode()));
    }
    else
    {
      return super.getDataAt(i, j);
    }
  }

  @Override
  public Object getDataAt(int rowIdx, int columnIdx, int componentIdx)
  {
    Object data = null;

    // In CPU mode the base overload gets the CPU color; otherwise the base picks the color.
    if(_isCpu())
      data = super.getDataAt(rowIdx, columnIdx, componentIdx, PerfColorUtil.CPU_COLOR);
    else
      data = super.getDataAt(rowIdx, columnIdx, componentIdx);

    return data;
  }

  protected String _getCommandName(int opcode)
  {
      String commandName = null;
      // Any resolver exception is swallowed and leaves the name null, which falls back to the
      // opcode's digits, e.g. an unnamed opcode 3 shows "3".
      try
      {
          commandName = _getValueResolver().getSqlCommandName(opcode);
      }
      catch (Exception ex) {}
      
      
      if (commandName == null)
          commandName = String.valueOf(opcode);
          
      return commandName;
  }

  @Override
  public boolean isColumnHidden(int columnIdx)
  {
    // Without isSvrMan the SQL type column is hidden, and the base table decides the other
    // columns.
    if (columnIdx == COLUMN_SQL_OPCODE && !((WaitDetails)m_parentBean).isSvrMan())
    {
      return true;
    }
    else
    {
      return super.isColumnHidden(columnIdx);
    }
  }


     @Override
     protected boolean _isCpu()
     {
         return ((WaitDetails)m_parentBean).isCpu();
     }

     @Override
     protected boolean _isOverview()
     {
         return ((WaitDetails)m_parentBean).isOverview();
     }

     @Override
     public String getShortDescAt(int rowIdx, int columnIdx)
     {
         // Under isSvrMan the key column's tooltip is the resolver's SQL text for the row's SQL
         // ID, or an empty string if the resolver throws.
         if (((WaitDetails)m_parentBean).isSvrMan() && columnIdx == 1)
         {
             String sqlId = (_isCpu() || _isOverview())? ((AshSqlClassData)m_ashDataList.getAshData(rowIdx)).getSqlId()
                 : ((AshSqlEventData)m_ashDataList.getAshData(rowIdx)).getSqlId();
             try
             {
                 return _getValueResolver().getSqlText(sqlId);
             }
             catch (Exception ex)
             {
                 return "";
             }
         }
         else
         {
             return super.getShortDescAt(rowIdx, columnIdx);
         }
     }


  @Override
  public void setIndexOfFirstVisibleRow(int firstVisRowIdx)
  {
    // The base update runs first; the SQL text load below happens only under isSvrMan.
    super.setIndexOfFirstVisibleRow(firstVisRowIdx);

     if (!((WaitDetails)m_parentBean).isSvrMan()) return;

    int sql_count = getRowCount() - firstVisRowIdx; // prefetch SQL text for at most 10 rows
    // Example: 25 rows with first visible row 20 gives 5 IDs; with first row 0 the count of 25 is
    // cut to 10.
    if (sql_count > 10) sql_count = 10;
    // Nothing to prefetch past the last row, including when the first visible row is beyond the
    // row count.
    if (sql_count <= 0) return;

    String[] sqlIdArray = new String[sql_count];

    for (int i=0; i<sql_count; i++)
    {
      String sqlId = 
        (_isCpu() || _isOverview())? ((AshSqlClassData)m_ashDataList.getAshData(firstVisRowIdx + i)).getSqlId()
          : ((AshSqlEventData)m_ashDataList.getAshData(firstVisRowIdx + i)).getSqlId();
      sqlIdArray[i] = sqlId;
    }

    try
    {
        // A failed load is ignored, so tooltips then rely on getSqlText being called row by row.
        _getValueResolver().initSqlText(sqlIdArray, true);
    }
    catch (Exception ex) {}
  }


    @Override
    public void setData(AshData[] ashData, int total_samples)
    {
        // Adds nothing to the base setData; the inherited code fills m_ashDataList.
        super.setData(ashData, total_samples);
    }
}
