package oracle.sysman.emo.perf.bean.activity.table;

import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.model.OraActionableWait;
import oracle.sysman.emo.model.OraPlsql;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;

/*
 *     This class deals with presenting the PLSQL_SUBPROGRAM data for historical
 *     Top Activity details in tabular form.
 */
public class HistMultiTabActivityPlsqlTable extends HistMultiTabActivityTable
{
  /* PLSQLs table columns. */
  private static final int COLUMN_ACTIVITY = 0;
  private static final int COLUMN_SUBPROGRAM = 1;

  /**
   * Constructor
   */
  public HistMultiTabActivityPlsqlTable(DBHistoricalObject parentBean)
  {
    super(parentBean);
  }

  /**
   * Constructor
   */
   public HistMultiTabActivityPlsqlTable(DBHistoricalObject parentBean, int topCount)
   {
     super(parentBean);
     m_topCount = topCount;
   }

   /**
   * Set the actionable waits and preload the PL/SQL subprogram names.
   */
   public void setActionableWaits(OraActionableWait [] actionableWaits)
   {
     super.setActionableWaits(actionableWaits);

     // Both arrays are sized from the row list after the superclass has loaded it, so index i in
     // each array refers to the same row i.
     long [] objectIDs = new long[m_dataList.size()];
     long [] subprogramIDs = new long[m_dataList.size()];

     for (int i = 0; i < m_dataList.size(); i++)
     {
       OraActionableWait wait = (OraActionableWait)m_dataList.getAshData(i);
       OraPlsql plsql = (OraPlsql)wait.getActionable();
       // Every row's actionable is assumed to be an OraPlsql with numeric ids; a non-numeric id
       // throws NumberFormatException here, outside the try below.
       objectIDs[i] = Long.parseLong(plsql.getObjectId());
       subprogramIDs[i] = Long.parseLong(plsql.getSubprogramId());
     }
     try
     {
       // The names are preloaded in one batch so the later per-row lookups in _getResolvedName can
       // be answered from the resolver's map.
       _getValueResolver().updatePlsqlMap(objectIDs, subprogramIDs);
     }
     catch (Exception e)
     {
       // can't resolve, skip
     }

   }

  /**
   * return the table develement title.
   *
   * @return localized table header
   */

  public String getHeader()
  {
    return getBundle().getString("TOP_PLSQL");
  }

  protected String getUrlForKey(int rowIndex)
  {
    // This table never links its rows, so getUrlAt always returns null.
    return null;
  }

  public String getUrlAt(int rowIndex, int columnIndex)
  {
    return getUrlForKey(rowIndex);
  }
  protected String getDisplayValueForKey(int rowIndex)
  {
    OraActionableWait wait = (OraActionableWait)m_dataList.getAshData(rowIndex);
    return _getResolvedName(((OraPlsql)wait.getActionable()).getObjectId(),
                            ((OraPlsql)wait.getActionable()).getSubprogramId());
  }

  /**
   * return the array of column types.
   *
   * @return column types
   */
  public int[] getColumnTypes()
  {
    if (m_columnTypes == null)
    {
      int [] columnTypes =
      {
        103,
        100
      };
      m_columnTypes = columnTypes;
    }
    return m_columnTypes;
  }

  /**
   * return the array of column names.
   *
   * @return column names
   */
  public String [] getColumnNames()
  {
    if (m_columnNames == null)
    {
      String [] columnNames =
      {
        getBundle().getString("ACTIVITY_PER"),
        getColumnNameForKey()
      };
      m_columnNames = columnNames;
    }
    return m_columnNames;
  }

  /**
   * Called to get the data at the row index and column index.
   *
   * @param rowIndex
   * @param columnIndex
   * @return data
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    Object value = null;
    switch(columnIndex)
    {
       // The activity column falls to the default case and returns null, because the superclass
       // draws that column.
       case COLUMN_SUBPROGRAM:
         value = getDisplayValueForKey(rowIndex);
         if (value == null)
         {
           value = getBundle().getString("UNAVAILABLE");
         }
         break;
       default:
    }
    return value;
  }

  protected String getColumnNameForKey()
  {
    return getBundle().getString("PLSQL_SUBPROGRAM");
  }

  /**
   * Sorts by activity through the superclass, otherwise by the resolved
   * subprogram name.
   */
  public int compare(Object o1, Object o2)
  {
    // The activity column is compared by the superclass; the subprogram column is compared here by
    // resolved name.
    if (m_columnIndex == COLUMN_ACTIVITY)
      return super.compare(o1,o2);
    int comp = 0;
    AshKeyAndData a1 = (AshKeyAndData)o1;
    AshKeyAndData a2 = (AshKeyAndData)o2;
    // When either row's first wait is not an OraActionableWait, comp stays 0 and the rows count as
    // equal.
    if (a1.getFirstActionableWait() instanceof OraActionableWait && a2.getFirstActionableWait() instanceof OraActionableWait)
    {
      OraActionableWait w1 = a1.getFirstActionableWait();
      OraActionableWait w2 = a2.getFirstActionableWait();

      Comparable c1 = null;
      Comparable c2 = null;
      OraPlsql plsql1 = (OraPlsql)w1.getActionable();
      OraPlsql plsql2 = (OraPlsql)w2.getActionable();

      if (m_columnIndex == COLUMN_SUBPROGRAM)
      {
         c1 = _getResolvedName(plsql1.getObjectId(), plsql1.getSubprogramId());
         c2 = _getResolvedName(plsql2.getObjectId(), plsql2.getSubprogramId());
      }


      // A null name sorts before any non-null name, and two nulls count as equal.
      if (c2 == null)
      {
        // if no first pair, equals 0, else 1 (c1 > c2)
        comp = (c1 == null) ? 0 : 1;
      }
      else if (c1 == null)
      {
        comp = -1; // c1 < c2
      }
      else
      {
        comp = c1.compareTo(c2);
      }
    }
    // We want the comparison 'reversed' for descending sort
    return m_ascending ? comp : -comp;
  }

  // returns the name of the plsql subprogram
  private String _getResolvedName(String objectId, String subprogramId)
  {
    try
    {
      String resolvedName = _getValueResolver().getPlsqlSubprogram(objectId, subprogramId);
      // When the resolver has no name, the ids are joined instead, for example object 12 and
      // subprogram 3 give "12.3".
      return resolvedName == null ? objectId+"."+subprogramId : resolvedName;
    }
    catch (Exception e)
    {
      // When the lookup fails, this returns an empty string rather than null, so getDataAt does
      // not show the UNAVAILABLE text for it.
      return "";
    }
  }
}
