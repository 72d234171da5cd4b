package oracle.sysman.emo.perf.bean.activity.table;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.activity.MultiTabActivityDetails;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshDataList;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;
import oracle.sysman.emo.perf.metric.ash.AshSMAClassData;
import oracle.sysman.emo.perf.metric.ash.AshSMAEventData;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;

/**
 * Shows the top service/module/action rows, with columns for activity, service, module and action.
 */
public class MultiTabActivityActionTable extends MultiTabActivityTable
{
  protected static final int COLUMN_SERVICE = 1;
  protected static final int COLUMN_MODULE = 2;
  protected static final int COLUMN_ACTION = 3;

  /**
   * Constructor
   */
  public MultiTabActivityActionTable(DBMonitoringObject parentBean)
  {
    super(parentBean);
  }

  /**
   * Constructor
   */
   public MultiTabActivityActionTable(DBMonitoringObject parentBean, int topCount)
   {
     super(parentBean, topCount);
   }

   /**
   * Set an array of ASH Data objects.
   */
   public void setData(AshData [] ashData, int sampleCount)
   {
    // Each call replaces the earlier rows rather than adding to them.
    m_ashDataList = new AshDataList();

    for (int i = 0; i < ashData.length; i++)
    {
       // Every item is added under index 0.
       m_ashDataList.add(ashData[i], 0);
    }
    m_sampleCount = sampleCount;
    // The chart data source must be rebuilt after the list and sample count change, or it will
    // show the old rows.
    initTwoDDataSource();
   }

   /**
   * Set a two-dimensional array of ASH Data objects.
   */
   public void setData(AshData [][] ashData, int sampleCount)
   {
    // The 2-D input is flattened in row-major order into one list.
    m_ashDataList = new AshDataList();

    for (int i = 0; i < ashData.length; i++)
    {
      for (int j = 0; j < ashData[i].length; j++)
      {
        m_ashDataList.add(ashData[i][j], 0);
      }
    }
    m_sampleCount = sampleCount;
    initTwoDDataSource();
  }

  /**
   * return the table develement title.
   *
   * @return localized table header
   */

  public String getHeader()
  {
    return getBundle().getString("TOP_SMA");
  }

  /**
   * Return the URL of the action column for the row
   *
   * @param rowIndex
   */
  protected String getUrlForKey(int rowIndex)
  {
     // The key column of this table is the action column, so the row link is the action details
     // link.
     return getUrlAt(rowIndex, COLUMN_ACTION);
  }

  /**
   * Not used by this table; always null.
   */
  protected String getDisplayValueForKey(int key)
  {
    return null;
  }

  /**
   * Returns the URL for the service, module or action column.
   *
   * @param rowIndex zero based row number
   * @param columnIndex zero based column index
   * @return null if no url
   */
  public String getUrlAt(int rowIndex, int columnIndex)
  {

    // The module and service links are built only when the wait area chart exists; otherwise they
    // fall through to null.
    if (columnIndex == COLUMN_MODULE)
    {
      WaitEventAreaChart waitEventAreaChart = ((MultiTabActivityDetails)m_parentBean).getWaitAreaChart();
      if (waitEventAreaChart != null)
      {
        String leftStr = null;
        String rightStr = null;

        // Each slider bound is checked on its own, so either bound can be passed as null when it
        // is not set.
        if (waitEventAreaChart.getSliderLeft() != null)
        {
          long leftTime = ((Long)waitEventAreaChart.getSliderLeft()).longValue();
          leftStr = String.valueOf(leftTime);
        }
        if (waitEventAreaChart.getSliderRight() != null)
        {
          long rightTime = ((Long)waitEventAreaChart.getSliderRight()).longValue();
          rightStr = String.valueOf(rightTime);
        }

        // The link carries the displayed service name, which may be the service number if the name
        // could not be resolved.
        return LinkingUtil.getSMActivityURL(
          m_parentBean.getContextPath(),
          m_parentBean.getTargetName(),
          m_parentBean.getTargetType(),
          (String)getDataAt(rowIndex, COLUMN_SERVICE),
          (String)getDataAt(rowIndex, COLUMN_MODULE),
          "overview",
          (String)m_parentBean.getServletRequest().getAttribute("refreshChoiceSelected"),
          leftStr,
          rightStr
          );
      }
    }
    else if (columnIndex == COLUMN_SERVICE)
    {
      WaitEventAreaChart waitEventAreaChart = ((MultiTabActivityDetails)m_parentBean).getWaitAreaChart();
      if (waitEventAreaChart != null)
      {
        String leftStr = null;
        String rightStr = null;

        if (waitEventAreaChart.getSliderLeft() != null)
        {
          long leftTime = ((Long)waitEventAreaChart.getSliderLeft()).longValue();
          leftStr = String.valueOf(leftTime);
        }
        if (waitEventAreaChart.getSliderRight() != null)
        {
          long rightTime = ((Long)waitEventAreaChart.getSliderRight()).longValue();
          rightStr = String.valueOf(rightTime);
        }

        return LinkingUtil.getServiceActivityURL(
          m_parentBean.getContextPath(),
          m_parentBean.getTargetName(),
          m_parentBean.getTargetType(),
          ((MultiTabActivityDetails)m_parentBean).getWaitClass(),
          (String)getDataAt(rowIndex, COLUMN_SERVICE),
          "overview",
          (String)m_parentBean.getServletRequest().getAttribute("refreshChoiceSelected"),
          leftStr,
          rightStr
          );
      }
    }

    else if (columnIndex == COLUMN_ACTION)
    {
      return LinkingUtil.getSMADetailsURL(
        m_parentBean.getContextPath(),
        "doLoad",
        m_parentBean.getTargetName(),
        m_parentBean.getTargetType(),
        (String)getDataAt(rowIndex, COLUMN_SERVICE),
        (String)getDataAt(rowIndex, COLUMN_MODULE),
        (String)getDataAt(rowIndex, COLUMN_ACTION),
        "RT_15"
        );
    }

    return null;
  }

  /**
   * Return the AshData at the zero based rowIndex.
   *
   * @param rowIndex rowindex
   * @return AshData
   */
  public AshData getAshData(int rowIndex)
  {
    return (AshData)m_ashDataList.getAshData(rowIndex);
  }

  /**
   * return the column header for the Key column
   *
   * @return localized header
   */

  protected String getColumnNameForKey()
  {
    return getBundle().getString("ACTION_HEADER");
  }

  protected int compareKeys(AshData obj1, AshData obj2, boolean ascending)
  {
    // The key column of this table is the action column.
    return compareKeys(obj1,obj2,ascending,COLUMN_ACTION);
  }

  protected int compareKeys(AshData obj1, AshData obj2, boolean ascending, int columnIndex)
  {
    int comparisonRes = 0;

    switch (columnIndex)
    {
      case COLUMN_SERVICE:
      {
        // The row type depends on the view: AshSMAClassData in CPU or overview mode,
        // AshSMAEventData otherwise. A row of the other type throws ClassCastException.
        String service1 = _isCpuOrOverview() ? _getServiceName(((AshSMAClassData)obj1).getService()) : _getServiceName(((AshSMAEventData)obj1).getService());
        String service2 = _isCpuOrOverview() ? _getServiceName(((AshSMAClassData)obj2).getService()) : _getServiceName(((AshSMAEventData)obj2).getService());
        comparisonRes = ascending ? service1.compareTo(service2) : service2.compareTo(service1);
        break;
      }
      case COLUMN_MODULE:
      {
        String module1 = _isCpuOrOverview() ? ((AshSMAClassData)obj1).getModule() : ((AshSMAEventData)obj1).getModule();
        String module2 = _isCpuOrOverview() ? ((AshSMAClassData)obj2).getModule() : ((AshSMAEventData)obj2).getModule();
        // A null module or action sorts as an empty string; the service column needs no such step,
        // because _getServiceName never returns null.
        if (module1 == null) module1 = "";
        if (module2 == null) module2 = "";
        comparisonRes = ascending ? module1.compareTo(module2) : module2.compareTo(module1);
        break;
      }
      case COLUMN_ACTION:
      {
        String action1 = _isCpuOrOverview() ? ((AshSMAClassData)obj1).getAction() : ((AshSMAEventData)obj1).getAction();
        String action2 = _isCpuOrOverview() ? ((AshSMAClassData)obj2).getAction() : ((AshSMAEventData)obj2).getAction();
        if (action1 == null) action1 = "";
        if (action2 == null) action2 = "";
        comparisonRes = ascending ? action1.compareTo(action2) : action2.compareTo(action1);
        break;
      }
    }
    return comparisonRes;
  }

  protected int _compareEvents(Object e1, Object e2, boolean ascending, int columnIndex)
  {
    //avoid null pointers
    if(e1 == null && e2 ==null)
    {
      //equals
      return 0;
    }
    else if(e1 == null && e2 != null)
    {
      //e2 greater than e1
      return 1;
    }
    else if(e1 != null && e2 == null)
    {
      //e1 greater than e2
      return -1;
    }
    int comparisonRes = 0;

    AshKeyAndData a1 = (AshKeyAndData)e1;
    AshKeyAndData a2 = (AshKeyAndData)e2;
    switch (columnIndex)
    {
      // Column 0 is the activity column and is ordered by the total sample count.
      case 0:
      {
        int count1 = a1.getTotalCount();
        int count2 = a2.getTotalCount();
        if (ascending)
          comparisonRes = (count1 > count2) ? 1 : ( (count1 < count2) ? -1 : 0);
        else
          comparisonRes = (count2 > count1) ? 1 : ( (count2 < count1) ? -1 : 0);
        break;
      }
      default:
      {
        // Only the first AshData of each group is used to compare the key columns.
        comparisonRes = compareKeys(a1.getFirstAshData(), a2.getFirstAshData(), ascending, columnIndex);
      }
    }

    return comparisonRes;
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
        100,
        100,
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
        getBundle().getString("SERVICE"),
        getBundle().getString("MODULE"),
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
    // These if blocks must stay mutually exclusive, because each returns at once; any other column
    // goes to the superclass.
    if (columnIndex == COLUMN_MODULE)
    {
      return _isCpuOrOverview() ?
        ((AshSMAClassData)m_ashDataList.getAshData(rowIndex)).getModule() :
        ((AshSMAEventData)m_ashDataList.getAshData(rowIndex)).getModule();
    }
    if (columnIndex == COLUMN_SERVICE)
    {
      return _isCpuOrOverview() ?
        _getServiceName(((AshSMAClassData)m_ashDataList.getAshData(rowIndex)).getService()) :
        _getServiceName(((AshSMAEventData)m_ashDataList.getAshData(rowIndex)).getService());
    }
    else if (columnIndex == COLUMN_ACTION)
    {
      return _isCpuOrOverview() ?
        ((AshSMAClassData)m_ashDataList.getAshData(rowIndex)).getAction() :
        ((AshSMAEventData)m_ashDataList.getAshData(rowIndex)).getAction();
    }

    return super.getDataAt(rowIndex,columnIndex);
  }

  /**
    * Overriding getDataAt to ensure proper color coding if needed
    * @param rowIndex
    * @param columnIndex
    * @param itemIndex - item number withing a bar
    */
  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
    Object value = null;
    // Use the CPU color when in the CPU class
    if (_isCpu())
    {
      return super.getDataAt(rowIndex, columnIndex, itemIndex, PerfColorUtil.CPU_COLOR);
    }
    return super.getDataAt(rowIndex, columnIndex, itemIndex);
  }

  private String _getServiceName(long service)
  {
      String serviceName = null;
      try
      {
        serviceName = _getValueResolver().getServiceName(service);
      }
      catch (Exception e)
      {
        //can't resolve so use service number
      }
      if (serviceName == null)
      {
        // When the name cannot be resolved, the service number is shown as text, so this method
        // never returns null.
        serviceName = String.valueOf(service);
      }
      return serviceName;
  }

  protected boolean _isCpu()
  {
    return ((MultiTabActivityDetails)m_parentBean).isCpu();
  }

  protected boolean _isOverview()
  {
    return ((MultiTabActivityDetails)m_parentBean).isOverview();
  }

  protected boolean _isCpuOrOverview()
  {
    // CPU and overview rows are both AshSMAClassData; every other view holds AshSMAEventData.
    return _isCpu() || _isOverview();
  }
}
