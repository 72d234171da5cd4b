package oracle.sysman.emo.perf.bean.activity.table;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.model.OraActionableWait;
import oracle.sysman.emo.model.OraService;
import oracle.sysman.emo.perf.bean.activity.MultiTabActivityDetails;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;

/*
 *     This class deals with presenting historical Top Services data in table form.
 */
public class HistMultiTabActivityServiceTable extends HistMultiTabActivityTable
{
  /* Service table columns. */
  private static final int COLUMN_ACTIVITY = 0;
  private static final int COLUMN_SERVICE = 1;

  /**
   * Constructor
   */
  public HistMultiTabActivityServiceTable(DBHistoricalObject parentBean)
  {
    super(parentBean);
  }

  /**
   * Constructor
   */
   public HistMultiTabActivityServiceTable(DBHistoricalObject parentBean, int topCount)
   {
     super(parentBean);
     m_topCount = topCount;
   }

   /**
   * Set the actionable waits.
   */
   public void setActionableWaits(OraActionableWait [] actionableWaits)
   {
     // No preload is done here; service names are looked up one at a time in _getServiceName.
     super.setActionableWaits(actionableWaits);
   }

  /**
   * return the table develement title.
   *
   * @return localized table header
   */

  public String getHeader()
  {
    return getBundle().getString("TOP_OBJ_FOR_EVENT");
  }

  protected String getUrlForKey(int rowIndex)
  {
    // A row's actionable is cast to OraService, so every row must hold a service wait.
    OraActionableWait wait = (OraActionableWait)m_dataList.getAshData(rowIndex);
    OraService service = (OraService)wait.getActionable();

    if (service != null)
    {
    WaitEventAreaChart waitEventAreaChart = ((MultiTabActivityDetails)m_parentBean).getWaitAreaChart();
            // A slider value that has not been set is left out of the link, as in the action table.
            Object sliderLeft = waitEventAreaChart.getSliderLeft();
            Object sliderRight = waitEventAreaChart.getSliderRight();

      return LinkingUtil.getServiceActivityURL(
                         m_parentBean.getContextPath(),
                         m_parentBean.getTargetName(),
                         m_parentBean.getTargetType(),
                         ((MultiTabActivityDetails)m_parentBean).getWaitClass(),
                         (String)getDataAt(rowIndex, COLUMN_SERVICE),
                         "overview",
                         (String)m_parentBean.getServletRequest().getAttribute("refreshChoiceSelected"),
                         sliderLeft == null ? null : String.valueOf(sliderLeft),
                         sliderRight == null ? null : String.valueOf(sliderRight)
                        );
    }

    return null;
  }

  public String getUrlAt(int rowIndex, int columnIndex)
  {
    return getUrlForKey(rowIndex);
  }

  protected String getDisplayValueForKey(int rowIndex)
  {
    OraActionableWait wait = (OraActionableWait)m_dataList.getAshData(rowIndex);
    OraService service= (OraService)wait.getActionable();
    // The service name is stored as a string of the service number and is parsed before the
    // lookup.
    return _getServiceName(service.getName());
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
    OraActionableWait wait = (OraActionableWait)m_dataList.getAshData(rowIndex);
    OraService service = (OraService)wait.getActionable();
    switch(columnIndex)
    {
       // Only the service column gets a value here; the activity column returns null and is drawn
       // by the superclass.
       case COLUMN_SERVICE:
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
    return getBundle().getString("SERVICE");
  }

  private String _getServiceName(String service)
  {
    String serviceName = null;
    try
    {
      // Parse and lookup failures are caught together, so a non-numeric id also falls back to the
      // raw string.
      serviceName = _getValueResolver().getServiceName(Long.parseLong(service));
    }
    catch (Exception e)
    {
      //can't resolve so use service number
    }
    // The fallback keeps the result non-null, so the UNAVAILABLE text in getDataAt does not appear
    // for this table.
    if (serviceName == null)
    {
      serviceName = String.valueOf(service);
    }
    return serviceName;
  }

  // sorts by activity through the superclass, otherwise by resolved service name
  public int compare(Object o1, Object o2)
  {
    // The activity column is sorted by the superclass; the service column is sorted here by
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
      OraService serv1 = (OraService)w1.getActionable();
      OraService serv2 = (OraService)w2.getActionable();

      if (m_columnIndex == COLUMN_SERVICE)
      {
        c1 = _getServiceName(serv1.getName());
        c2 = _getServiceName(serv2.getName());
      }

      // A null name sorts before any non-null name, and two nulls count as equal.
      if (c2 == null)
      {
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

}
