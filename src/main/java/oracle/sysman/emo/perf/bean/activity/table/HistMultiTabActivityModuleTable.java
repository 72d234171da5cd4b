/*
 * Serves a historical activity table of top modules, with three columns: activity percent, service
 * and module. Each row's OraActionableWait supplies an OraModule through getActionable; nothing
 * comes from the resource, and no lazy attribute lookup runs. The module and service cells link to
 * activity pages. Those links carry the slider bounds of the parent's wait area chart and the
 * request's refreshChoiceSelected attribute, so the parent bean must be a MultiTabActivityDetails.
 * Service IDs are shown and sorted as resolved names, and the raw value is used when resolution
 * fails.
 */
package oracle.sysman.emo.perf.bean.activity.table;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.model.OraActionableWait;
import oracle.sysman.emo.model.OraModule;
import oracle.sysman.emo.perf.bean.activity.MultiTabActivityDetails;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;

/*
 * "Module name" top table in ASH for historic UI
 *
 */

public class HistMultiTabActivityModuleTable extends HistMultiTabActivityTable
{

  public HistMultiTabActivityModuleTable(DBHistoricalObject parentBean) 
  {    
    super(parentBean);
  }
  
  public HistMultiTabActivityModuleTable(DBHistoricalObject parentBean, int topCount) 
  {    
    super(parentBean);
    // Only the one-argument super constructor is called, so topCount is stored straight into
    // m_topCount.
    m_topCount = topCount;
  }
  
  /**
   * Only delegates; this table keeps no lookup flag to reset.
   */
  public void setActionableWaits(OraActionableWait[] actionableWaits)
  {
    super.setActionableWaits(actionableWaits);
  }
  
  public String getHeader()
  {
    return getBundle().getString("TOP_OBJ_FOR_EVENT");
  }
 
  /**
   * Builds the module's activity link from the cell values, so the service part of the link is the
   * resolved service name that getDataAt shows, not the raw ID.
   */
  protected String getUrlForKey(int rowIndex)
  {
    OraActionableWait wait = (OraActionableWait)(m_dataList.getAshData(rowIndex));
    OraModule module = (OraModule)(wait.getActionable());    
        
    if (module != null)
    {
      // The parent bean must be a MultiTabActivityDetails here. A slider bound that has not been
      // set (null) is left out of the link.
      WaitEventAreaChart waitEventAreaChart = ((MultiTabActivityDetails)m_parentBean).getWaitAreaChart();
      Object leftTime = waitEventAreaChart.getSliderLeft();
      Object rightTime = waitEventAreaChart.getSliderRight();
      return LinkingUtil.getSMActivityURL(m_parentBean.getContextPath(), 
                                          m_parentBean.getTargetName(), 
                                          m_parentBean.getTargetType(),
                                          (String)getDataAt(rowIndex,COLUMN_SERVICE),
                                          (String)getDataAt(rowIndex,COLUMN_MODULE), 
                                          "overview", 
                                          (String)m_parentBean.getServletRequest().getAttribute("refreshChoiceSelected"),
                                          leftTime == null ? null : String.valueOf(leftTime),
                                          rightTime == null ? null : String.valueOf(rightTime));
    }
    
    return null;
  }

  public String getUrlAt(int rowIndex, int columnIndex)
  {    
    // The module column uses the key URL. The service column links to service activity, filtered
    // by the parent's wait class. Any other column, and a row without a module, gives null.
    if(columnIndex == COLUMN_MODULE)
    {
      return getUrlForKey(rowIndex);
    }
    else if (columnIndex == COLUMN_SERVICE)
    {
      OraActionableWait wait = (OraActionableWait)(m_dataList.getAshData(rowIndex));
      OraModule module = (OraModule)(wait.getActionable());
      
      if (module != null)
      {
        WaitEventAreaChart waitEventAreaChart = ((MultiTabActivityDetails)m_parentBean).getWaitAreaChart();
        Object leftTime = waitEventAreaChart.getSliderLeft();
        Object rightTime = waitEventAreaChart.getSliderRight();
        return LinkingUtil.getServiceActivityURL(m_parentBean.getContextPath(), 
                                                 m_parentBean.getTargetName(), 
                                                 m_parentBean.getTargetType(),
                                                 ((MultiTabActivityDetails)m_parentBean).getWaitClass(),
                                                 (String)getDataAt(rowIndex, COLUMN_SERVICE),
                                                 "overview",
                                                 (String)m_parentBean.getServletRequest().getAttribute("refreshChoiceSelected"),
                                                 leftTime == null ? null : String.valueOf(leftTime),
                                                 rightTime == null ? null : String.valueOf(rightTime));      
      }
    }
    return null;  
  }  
  
  /**
   * The module name serves both as the displayed key and as the module cell value.
   */
  protected String getDisplayValueForKey(int rowIndex)
  {
    OraActionableWait wait = (OraActionableWait)(m_dataList.getAshData(rowIndex));
    OraModule module = (OraModule)(wait.getActionable());
    return module.getName();    
  }
  
  public int[] getColumnTypes()
  {
    if (m_columnTypes == null)
    {     
       // One type code per column, in the same order as getColumnNames.
       int[] columnTypes = new int[]{103, 100, 100};
      m_columnTypes = columnTypes;
    }
    
    return m_columnTypes;
  }
  
  public String[] getColumnNames()
  {
    if (m_columnNames == null)
    {
      // The order must match the constants: 0 activity, 1 service, 2 module.
      String[] columnNames = new String[]{getBundle().getString("ACTIVITY_PER"),
                                          getBundle().getString("SERVICE"),
                                          getColumnNameForKey()};
      m_columnNames = columnNames;
    }

    return m_columnNames;
  }
  
  /**
   * The row's module is read before the switch, even for column 0 (activity), which matches no
   * case and gets null here.
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {    
    Object value = null;
    OraActionableWait wait = (OraActionableWait)(m_dataList.getAshData(rowIndex));
    OraModule module = (OraModule)(wait.getActionable());      
    
    switch (columnIndex)
    {         
      case COLUMN_SERVICE:
           /* Display service name instead of ID */
           value = _getServiceName(module.getService().getName());
           break;
    
      case COLUMN_MODULE:
           value = getDisplayValueForKey(rowIndex);        
           break;
    }

    return value;
  }
  
  protected String getColumnNameForKey()
  {
    return getBundle().getString("MODULE");
  }
  
  /**
   *  Returns the resolved service name,
   *  otherwise returns the given value as is
   */
  private String _getServiceName(String service)
  {
    String serviceName = null;

    try
    {
      serviceName = _getValueResolver().getServiceName(Long.parseLong(service));      
    }
    catch (Exception e)
    {
      // fall back to the raw value
    }
    
    if(serviceName == null)
    {
        serviceName = String.valueOf(service);
    }
    
    return serviceName;
  }  
  
  /**
   * Only the activity column goes to the superclass. Service is compared by its resolved name and
   * module by its name; any other index leaves both values null, so the rows count as equal.
   */
  public int compare(Object o1, Object o2)
  {
    if(m_columnIndex == COLUMN_ACTIVITY)
    {
      return super.compare(o1, o2);
    }
    
    
    int comp = 0;
    AshKeyAndData a1 = (AshKeyAndData)o1;
    AshKeyAndData a2 = (AshKeyAndData)o2;

    // If either row's first wait is not an OraActionableWait, comp stays 0.
    if(a1.getFirstActionableWait() instanceof OraActionableWait && 
       a2.getFirstActionableWait() instanceof OraActionableWait)
    {
      OraActionableWait w1 = (a1.getFirstActionableWait());
      OraActionableWait w2 = (a2.getFirstActionableWait());
      
      Comparable  c1 = null;
      Comparable  c2 = null;                  
      OraModule mod1 = (OraModule)(w1.getActionable());
      OraModule mod2 = (OraModule)(w2.getActionable()); 
      
      if (m_columnIndex == COLUMN_SERVICE)
      {
        c1 = _getServiceName(mod1.getService().getName());
        c2 = _getServiceName(mod2.getService().getName());
      }
      else if (m_columnIndex == COLUMN_MODULE)
      {      
        c1 = mod1.getName();
        c2 = mod2.getName();      
      }
      
      // A null sorts before any value and two nulls are equal; m_ascending flips the sign for a
      // descending sort.
      if (c2 == null)
      {
        comp =  (c1 == null) ? 0 : 1;
      }
      else if (c1 == null)
      {
        comp = -1;
      }
      else
      {
        comp =  c1.compareTo(c2);
      }
    }
    
    return m_ascending ? comp : -comp;
  }
  
  /**
   * Column indices; they match the order of getColumnNames.
   */
  private static final int COLUMN_ACTIVITY = 0;
  private static final int COLUMN_SERVICE  = 1;
  private static final int COLUMN_MODULE   = 2;

}
