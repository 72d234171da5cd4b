/*
 * Shows service, module and action for each row of historical multi-tab activity. It reads an
 * OraActionableWait for each row from m_dataList and takes its OraAction. getDataAt and compare
 * take the same per-column values, so displayed text and sort order agree, and service ids are
 * turned into names by _getValueResolver. getUrlAt builds links from the displayed values: the
 * action column to a details page, and the module and service columns to activity pages limited to
 * the wait chart's slider range. The sort column, direction and top count live in inherited
 * fields.
 */
package oracle.sysman.emo.perf.bean.activity.table;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.model.OraAction;
import oracle.sysman.emo.model.OraActionableWait;
import oracle.sysman.emo.perf.bean.activity.MultiTabActivityDetails;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;

public class HistMultiTabActivityActionTable extends HistMultiTabActivityTable
{
  /**
   * These positions must match the order in getColumnNames and getColumnTypes.
   */
  private static final int COLUMN_ACTIVITY = 0;
  private static final int COLUMN_SERVICE = 1;
  private static final int COLUMN_MODULE = 2;
  private static final int COLUMN_ACTION = 3;

  public HistMultiTabActivityActionTable(DBHistoricalObject parentBean) 
  {
    super(parentBean);
  }

  public HistMultiTabActivityActionTable(DBHistoricalObject parentBean, int topCount) 
  {
    super(parentBean);
    // m_topCount is inherited; the one-argument constructor leaves it at its inherited value.
    m_topCount = topCount;
  }

  
  public void setActionableWaits(OraActionableWait[] actionableWaits)
  {
     super.setActionableWaits(actionableWaits);
  }

  public String getHeader()
  {
     return getBundle().getString("TOP_OBJ_FOR_EVENT");
  }


  protected String   getUrlForKey(int rowIndex)
  {
    OraActionableWait wait = (OraActionableWait)  m_dataList.getAshData(rowIndex);
    OraAction action = (OraAction) wait.getActionable() ;
    // A URL is built only when the wait carries an action. It uses this row's displayed service,
    // module and action text plus the fixed values "doLoad" and "RT_15".
    if (action != null)
      return LinkingUtil.getSMADetailsURL(m_parentBean.getContextPath(), "doLoad", m_parentBean.getTargetName(), m_parentBean.getTargetType(), (String) getDataAt(rowIndex, COLUMN_SERVICE), (String) getDataAt(rowIndex, COLUMN_MODULE), (String) getDataAt(rowIndex, COLUMN_ACTION),  "RT_15");
    return null;
  }



  /**
   *
   * Method that returns the url of the link in the column specified as parameter
   * The column number should be the same planed in getColumnNames() method
   * 
   * @param int rowIndex - row number
   * @param int columnIndex - integer
   *
   * @return url of the link in the column specified 
  */  
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    // Each linked column builds a different URL; the count column and any other index get null.
    if ( columnIndex == COLUMN_ACTION)
    {
      return getUrlForKey(rowIndex);
    }
    else if ( columnIndex == COLUMN_MODULE)
    {
      // The cast requires the parent bean to be a MultiTabActivityDetails, or a ClassCastException
      // is thrown.
      WaitEventAreaChart waitEventAreaChart = ((MultiTabActivityDetails) m_parentBean).getWaitAreaChart();
      // A slider value that has not been set (null) is left out of the link.
      Object leftTime = waitEventAreaChart.getSliderLeft();
      Object rightTime = waitEventAreaChart.getSliderRight();
        return LinkingUtil.getSMActivityURL(m_parentBean.getContextPath(), m_parentBean.getTargetName(), m_parentBean.getTargetType(), (String)getDataAt(rowIndex, COLUMN_SERVICE), (String) getDataAt(rowIndex, COLUMN_MODULE), "overview", (String)m_parentBean.getServletRequest().getAttribute("refreshChoiceSelected"), leftTime == null ? null : String.valueOf(leftTime), rightTime == null ? null : String.valueOf (rightTime));
    }
    else if ( columnIndex == COLUMN_SERVICE)
    {
      // Builds the link like the module column does, but also passes the parent's wait class and
      // leaves out the module.
      WaitEventAreaChart waitEventAreaChart = ((MultiTabActivityDetails) m_parentBean).getWaitAreaChart();
      Object leftTime = waitEventAreaChart.getSliderLeft();
      Object rightTime = waitEventAreaChart.getSliderRight();
      return LinkingUtil.getServiceActivityURL(m_parentBean.getContextPath(), m_parentBean.getTargetName(), m_parentBean.getTargetType(), 
                                               ((MultiTabActivityDetails) m_parentBean).getWaitClass(), (String) getDataAt(rowIndex, COLUMN_SERVICE), "overview", (String) m_parentBean.getServletRequest().getAttribute("refreshChoiceSelected"), leftTime == null ? null : String.valueOf(leftTime), rightTime == null ? null : String.valueOf(rightTime));
    }
    else
    {
      return null;
    }
  }

  protected String getDisplayValueForKey(int rowIndex)
  {
    OraActionableWait wait = (OraActionableWait) m_dataList.getAshData(rowIndex);
    OraAction action = (OraAction)wait.getActionable();
    // The action name shown in the key column, which is also passed into the action link.
    return action.getName();
  }

  
  public int[] getColumnTypes()
  {
    // Four columns, the count first and then three text columns, cached in the field shared with
    // the base class.
    if (m_columnTypes == null)
    {
      int[] columnTypes =
      {
        103, 100, 100, 100
      };
      m_columnTypes = columnTypes;
    }
 
    return m_columnTypes;
  }

  public String[] getColumnNames()
  {
    if (m_columnNames == null)
    {
      String[] columnNames =
      {
        getBundle().getString("ACTIVITY_PER"),            //COLUMN_ACTIVITY = 0
        getBundle().getString("SERVICE"),                //COLUMN_SERVICE = 1
        getBundle().getString("MODULE"), //COLUMN_MODULE = 2
        getColumnNameForKey()              //COLUMN_ACTION = 3
      };
      m_columnNames = columnNames;
    }
    return m_columnNames;
  }
  

  public Object getDataAt(int rowIndex, int columnIndex )
  {
    // Only the service, module and action columns get a value here; the count column and unknown
    // indexes return null.
    Object value = null;
    OraActionableWait wait = (OraActionableWait) m_dataList.getAshData(rowIndex);
    OraAction action = (OraAction)wait.getActionable();
    
    switch (columnIndex)
    {
    case COLUMN_SERVICE:
      // The service is shown by its resolved name, not by its stored value.
      value = _getServiceName(action.getService().getName());
      break;
     
    case COLUMN_MODULE:
      value = action.getModule().getName();
      break;

    case COLUMN_ACTION:
      value = getDisplayValueForKey(rowIndex);
      break;
    default:
      break;
    }

    return value;
  }

  protected String getColumnNameForKey()
  {
    return getBundle().getString("ACTION");
   }
    
  private String _getServiceName(String service)
  {
    String serviceName = null;
    // The stored service text is parsed as a numeric id. Any failure, such as non-numeric text or
    // a resolver error, is swallowed, and the raw text is used instead, so "abc" stays "abc" and a
    // null service becomes the text "null".
    try
    {
      serviceName = _getValueResolver().getServiceName(Long.parseLong(service));
    }
    catch(Exception e)
    {
    }
    if (serviceName == null)
      serviceName = String.valueOf(service);
    return serviceName;
  }
  
  public int compare(Object o1,
                     Object o2)
  {
    // The count column uses the inherited comparison; the other columns compare by text.
    if ( m_columnIndex == COLUMN_ACTIVITY)
       return super.compare(o1, o2);
    int comp = 0;
    // o1 and o2 are always of AshKeyAndData type
    AshKeyAndData a1 = (AshKeyAndData)o1;        
    AshKeyAndData a2 = (AshKeyAndData)o2;    
    // If either row lacks an OraActionableWait, including null, comp stays 0 and the two rows
    // count as equal.
    if ( a1.getFirstActionableWait() instanceof OraActionableWait && a2.getFirstActionableWait() instanceof OraActionableWait)
    {   
      OraActionableWait w1 = a1.getFirstActionableWait();
      OraActionableWait w2 = a2.getFirstActionableWait();
      Comparable c1 = null;
      Comparable c2 = null;
      OraAction action1 = (OraAction)w1.getActionable();
      OraAction action2 = (OraAction)w2.getActionable();
      if (m_columnIndex == COLUMN_SERVICE )
      {
        c1 = _getServiceName(action1.getService().getName());
        c2 = _getServiceName(action2.getService().getName());
      }
      else if ( m_columnIndex == COLUMN_MODULE)
      {
        c1 = action1.getModule().getName();
        c2 = action2.getModule().getName();
      }
      else if (m_columnIndex == COLUMN_ACTION)
      {
        c1 = action1.getName();
        c2 = action2.getName();
      }
      
      // Nulls sort first: both null gives 0, only c1 null gives -1, and only c2 null gives 1, so
      // "HR" against null gives 1.
      if (c2 == null)
      {
        comp = (c1 == null ? 0 : 1);
      }
      else if (c1== null)
      {
        comp = -1;
      }
      else
      {
        comp = c1.compareTo(c2);
      }
    }
    // Descending order negates the result, so nulls move to the end.
    return m_ascending ? comp : -comp ;
  }
  
     
}
