package oracle.sysman.emo.perf.bean.wait;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshDataList;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;
import oracle.sysman.emo.perf.metric.ash.AshServiceClassData;
import oracle.sysman.emo.perf.metric.ash.AshServiceEventData;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;

/**
  * Class definition for Services displayed in
  * the wait class details table.
  */
public class
WaitDetailsServiceTable extends WaitDetailsTable
{
  /**
   * Column 0 is the activity percentage; column 1 holds the service name.
   */
  protected static final int COLUMN_SERVICE = 1;
  
  /**
    * Constructor.
    * @param parentBean the parent DBMonitoringObject
    */
  protected
  WaitDetailsServiceTable(DBMonitoringObject parentBean)
  {
    super(parentBean);
  }

  protected void 
  setData(AshData[] ashData, int sampleCount)
  {
    // Rebuilds the list on each call, so rows from an earlier load are never kept.
    m_ashDataList = new AshDataList();
    for (int i=0; i<ashData.length; i++)
      m_ashDataList.add(ashData[i], 2);
    m_sampleCount = sampleCount;
    super.initTwoDDataSource();
  }
  
  void 
  setData(AshData[][] ashData, int sampleCount)
  {
    m_ashDataList = new AshDataList();
    // Flattens every row of the 2-D input into one list before the two-D data source is built from
    // it.
    for (int i=0; i<ashData.length; i++)
      for (int j=0; j<ashData[i].length; j++)
        m_ashDataList.add(ashData[i][j], 2);
    m_sampleCount = sampleCount;
    super.initTwoDDataSource();
  }

  /**
    * @inheritDoc
    */
  public String 
  getHeader()
  {
    return getBundle().getString("TOP_SERVICES");
  }
      
  protected String
  getUrlForKey(int rowIndex)
  {
      return getUrlAt(rowIndex, COLUMN_SERVICE);
  }

  /**
   * @inheritDoc
   */
  public String 
  getUrlAt(int rowIndex, int columnIndex)
  {
    // No service links are produced while the database is mounted.
    if(((WaitDetails) m_parentBean).isMounted()){
      return null;
    }
    if (columnIndex == COLUMN_SERVICE)
    {
      String cmeTarget = null;
      String cmeType = null;
      // The link uses the displayed service name, which may be the numeric ID when the name could
      // not be resolved.
      String serviceName = (String)getDataAt(rowIndex, COLUMN_SERVICE); 
      PluggableDB pdb = getPluggableDB(serviceName);
      if(pdb != null)
      {
        cmeTarget = pdb.getTargetName();
        cmeType =  pdb.getTargetType();
      }
      WaitEventAreaChart waitEventAreaChart = ((WaitDetailsJspBean)m_parentBean).getWaitAreaChart();
      // A link is built only when the wait area chart exists; the slider bounds are optional and
      // are passed as null when unset.
      if(waitEventAreaChart != null)
      {
        String leftStr = null;
        String rightStr = null;
        if(waitEventAreaChart.getSliderLeft() != null)
        {
          long leftTime = ((Long)waitEventAreaChart.getSliderLeft());
          leftStr = String.valueOf(leftTime);
        }
        if(waitEventAreaChart.getSliderRight() != null)
        {
          long rightTime = ((Long)waitEventAreaChart.getSliderRight());
          rightStr = String.valueOf(rightTime);
        }
        return (LinkingUtil.getServiceActivityURL(m_parentBean.getContextPath(),
                                                  m_parentBean.getTargetName(),
                                                  m_parentBean.getTargetType(),
                                                  ((WaitDetailsJspBean)m_parentBean).getWaitClass(),
                                                  serviceName,
                                                  "overview",
                                                  (String)m_parentBean.getServletRequest().getAttribute("refreshChoiceSelected"),
                                                  leftStr,
                                                  rightStr, cmeTarget, cmeType));
      }
     }
    return null;
  }

  /**
   * @return AshData object for specified row
   */
  public AshData
  getAshData(int rowIndex)
  {
    return (AshData) m_ashDataList.getAshData(rowIndex);
  }

  /**
   * @inheritDoc
   */
  protected String 
  getColumnNameForKey()
  {
    return getBundle().getString("SERVICE_HEADER");
  }
  
  /**
   * @inheritDoc
   * @param key unique value identifier
   * @return user friendly short string representing the {@code key}
   */
  protected String
  getDisplayValueForKey(int key)
  {
    return null;
  }
  
  /**
   * Compare the AshData objects for sorting order.
   * @param obj1 first object
   * @param obj2 second object
   * @param ascending sort order
   */
  protected int 
  compareKeys(AshData obj1, AshData obj2, boolean ascending)
  {
    return compareKeys(obj1, obj2, ascending, 0);
  }
  
  /**
   * Compare the AshData objects for sorting order.
   * @param obj1 first object
   * @param obj2 second object
   * @param ascending sort order
   * @param columnIndex column to sort by
   */
  protected int 
  compareKeys(AshData obj1, 
              AshData obj2, 
              boolean ascending, 
              int columnIndex)
  {
    int comparisonRes = 0;
  
    switch(columnIndex)
    {
      case COLUMN_SERVICE:
        // CPU and overview rows hold class data, other views event data; the cast must match the
        // view.
        String service1 = _isCpuOrOverview() ? _getServiceName(((AshServiceClassData)obj1).getService()) : _getServiceName(((AshServiceEventData)obj1).getService());
        String service2 = _isCpuOrOverview() ? _getServiceName(((AshServiceClassData)obj2).getService()) : _getServiceName(((AshServiceEventData)obj2).getService());
        comparisonRes = (ascending) ? service1.compareTo(service2)
                                    : service2.compareTo(service1);
        break; 
      default:
        break;
    }
    
    return comparisonRes;
  }
  
  /**
   * Compare the AshKeyAndData events for sorting.
   * @param e1 first event to compare (an AshKeyAndData object)
   * @param e2 second event to compare (an AshKeyAndData object)
   * @param ascending defines if sort order is ascending or descending
   * @param columnIndex defines key on which compare needs to be done.
   */
  protected int 
  _compareEvents(Object e1, Object e2, boolean ascending, int columnIndex)
  {
    // Nulls sort after non-null entries regardless of the ascending flag.
    if (e1 == null && e2 == null)
      return 0;
    else if (e1 == null && e2 != null)
      return 1;
    else if (e1 != null && e2 == null)
      return -1;

    int comparisonRes = 0;
    AshKeyAndData a1 = (AshKeyAndData) e1;
    AshKeyAndData a2 = (AshKeyAndData) e2;

    switch (columnIndex)
    {
      // Column 0 sorts by total sample count rather than by service name.
      case 0: 
        int count1 = a1.getTotalCount();
        int count2 = a2.getTotalCount();
        if (ascending)
          comparisonRes = (count1 > count2 ? 1 : (count1 < count2 ? -1 : 0));
        else
          comparisonRes = (count2 > count1 ? 1 : (count2 < count1 ? -1 : 0));
        break;
      default: 
        comparisonRes = compareKeys(a1.getFirstAshData(),
                                    a2.getFirstAshData(),
                                    ascending, columnIndex);
        break;
    }
    return comparisonRes;
  }

  /**
    * @inheritDoc
    */
  public int[]
  getColumnTypes()
  {
    if (m_columnTypes == null)
    {
      // One type per column in the order activity, service; keep in step with getColumnNames.
      int[] columnTypes = new int[] {103, 100};
      m_columnTypes = columnTypes;
    }

    return m_columnTypes;
  }
  
  /**
    * @inheritDoc
    */
  public String[]
  getColumnNames()
  {
    if (m_columnNames == null)
    {
      String[] columnNames = new String[] {getBundle().getString("ACTIVITY_PER"), getColumnNameForKey()};
      m_columnNames = columnNames;
    }

    return m_columnNames;
  }

  /**
    * @inheritDoc
    */
  public Object
  getDataAt(int rowIndex, int columnIndex)
  { 
    if (columnIndex == COLUMN_SERVICE)
    {
        return (_isCpuOrOverview()) ? _getServiceName(((AshServiceClassData)m_ashDataList.getAshData(rowIndex)).getService()) : _getServiceName(((AshServiceEventData)m_ashDataList.getAshData(rowIndex)).getService());
    } 
    else
    {
      return super.getDataAt(rowIndex, columnIndex); 
    }
  }
  
  /**
    * @inheritDoc
    */
  public Object 
  getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
    Object value = null;
    
    if (_isCpu())
    {
      return super.getDataAt(rowIndex, columnIndex, itemIndex, PerfColorUtil.CPU_COLOR);
    }
    else
    {
      return super.getDataAt(rowIndex, columnIndex, itemIndex);
    }
  }
  
  protected String _getServiceName(long service)
  {
    String serviceName = null;
    try
    {
      // Lookup failures are swallowed so that a row still shows its numeric service ID.
      serviceName = _getValueResolver().getServiceName(service);
    }
    catch (Exception e)
    {
      // ignore if unable to fetch remaining info
    }
    // Falls back to the numeric ID, e.g. service 7 displays as "7".
    if (serviceName == null)
    {
      serviceName = String.valueOf(service);
    }
    return serviceName;
  }


  /**
   * Determines if the user selected the CPU wait class
   */
  protected boolean _isCpu()
  {
    return (((WaitDetails) m_parentBean).isCpu());
  }

  /**
   * Determines if this is the overview page
   */
  protected boolean _isOverview()
  {
    return (((WaitDetails) m_parentBean).isOverview());
  }

  /**
   * Determines if this is the overview page or CPU wait class
   */
  protected boolean _isCpuOrOverview()
  {
     return (_isCpu() || _isOverview());
  }
  
}
