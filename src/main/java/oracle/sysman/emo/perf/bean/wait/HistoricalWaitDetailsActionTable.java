/*
 * Serves a table of the top actions for a wait event, built from the OraActionableWait rows in the
 * inherited data list. Each row has an activity, service, module and action column, read from the
 * row's OraAction. getDataAt turns the raw service value into a name through _getServiceName.
 * getUrlAt and getUrlForKey use that resolved name to find a pluggable database and build
 * drill-down links through LinkingUtil. compare sorts rows by the chosen column and leaves the
 * activity column to the superclass.
 */
package oracle.sysman.emo.perf.bean.wait;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.model.OraAction;
import oracle.sysman.emo.model.OraActionableWait;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;

public class HistoricalWaitDetailsActionTable extends HistoricalWaitDetailsTable
{

  /**
   * Positions match the order used by getColumnNames and getColumnTypes, so all three must change
   * together.
   */
  private static final int COLUMN_ACTIVITY = 0;
  private static final int COLUMN_SERVICE  = 1;
  private static final int COLUMN_MODULE   = 2;
  private static final int COLUMN_ACTION   = 3;

  protected HistoricalWaitDetailsActionTable(DBHistoricalObject parentBean)
  {
    super(parentBean);
  }

  /**
   * The count is stored in the inherited m_topCount; the one-argument constructor leaves that
   * field as the superclass sets it.
   */
  protected HistoricalWaitDetailsActionTable(DBHistoricalObject parentBean, int topCount)
  {
    super(parentBean);
    m_topCount = topCount;
  }

  public void setActionableWaits(OraActionableWait[] actionableWaits)
  {
    super.setActionableWaits(actionableWaits);
  }

  public String getHeader()
  {
    return (getBundle().getString("TOP_OBJ_FOR_EVENT"));
  }

  protected String getUrlForKey(int rowIndex)
  {
    OraActionableWait wait = (OraActionableWait) m_dataList.getAshData(rowIndex);
    OraAction action = (OraAction) wait.getActionable();
    // With no action on the row there is no details link, so callers get null.
    if (action != null)
    {
      String cmeTarget = null;
      String cmeType = null;
      String serviceName = (String) getDataAt(rowIndex, COLUMN_SERVICE);
      // Resolved service name, not the raw value; when no pluggable database matches it, the link
      // is built with null target name and type.
      PluggableDB pdb = getPluggableDB(serviceName);
      if (pdb != null)
      {
        cmeTarget = pdb.getTargetName();
        cmeType = pdb.getTargetType();
      }
      return (LinkingUtil.getSMADetailsURL(m_parentBean.getContextPath(), "doLoad", m_parentBean.getTargetName(), m_parentBean.getTargetType(), (String) getDataAt(rowIndex, COLUMN_SERVICE), (String) getDataAt(rowIndex, COLUMN_MODULE), (String) getDataAt(rowIndex, COLUMN_ACTION), "RT_15", cmeTarget, cmeType));
    }
    return null;
  }

  public String getUrlAt(int rowIndex, int columnIndex)
  {
    // if its CAWR mode, don't drill down
    if (((HistoricalWaitDetails) m_parentBean).isCentralAWRMode())
      return null;
    
    if (isInstDown())
      return null;

    String cmeTarget = null;
    String cmeType = null;
    String serviceName = (String) getDataAt(rowIndex, COLUMN_SERVICE);
    PluggableDB pdb = getPluggableDB(serviceName);
    if (pdb != null)
    {
      cmeTarget = pdb.getTargetName();
      cmeType = pdb.getTargetType();
    }

    // The action column builds its own link in getUrlForKey, which repeats the pluggable database
    // lookup.
    if (columnIndex == COLUMN_ACTION)
      return (getUrlForKey(rowIndex));
    if (columnIndex == COLUMN_MODULE)
    {
      // The parent bean must be a WaitDetailsJspBean here, or the cast throws ClassCastException.
      WaitEventAreaChart waitEventAreaChart = (((WaitDetailsJspBean) m_parentBean).getWaitAreaChart());
      // The slider bounds pass the chart's selected time range to the linked activity page;
      // a bound the chart has no value for is left out.
      Long leftTime = (Long) waitEventAreaChart.getSliderLeft();
      Long rightTime = (Long) waitEventAreaChart.getSliderRight();
      // The refresh choice comes from the current request's "refreshChoiceSelected" attribute and
      // is passed along unchanged.
      return (LinkingUtil.getSMActivityURL(m_parentBean.getContextPath(), m_parentBean.getTargetName(), m_parentBean.getTargetType(), (String) getDataAt(rowIndex, COLUMN_SERVICE), (String) getDataAt(rowIndex, COLUMN_MODULE), "overview", (String) m_parentBean.getServletRequest().getAttribute("refreshChoiceSelected"), leftTime == null ? null : leftTime.toString(), rightTime == null ? null : rightTime.toString(), cmeTarget, cmeType));
    }
    if (columnIndex == COLUMN_SERVICE)
    {
      WaitEventAreaChart waitEventAreaChart = (((WaitDetailsJspBean) m_parentBean).getWaitAreaChart());
      Long leftTime = (Long) waitEventAreaChart.getSliderLeft();
      Long rightTime = (Long) waitEventAreaChart.getSliderRight();
      // Unlike the module link, the service link also carries the parent's wait class.
      return (LinkingUtil.getServiceActivityURL(m_parentBean.getContextPath(), m_parentBean.getTargetName(), m_parentBean.getTargetType(), ((WaitDetailsJspBean) m_parentBean).getWaitClass(), (String) getDataAt(rowIndex, COLUMN_SERVICE), "overview", (String) m_parentBean.getServletRequest().getAttribute("refreshChoiceSelected"), leftTime == null ? null : leftTime.toString(), rightTime == null ? null : rightTime.toString(), cmeTarget, cmeType));
    }
    return (null);
  }

  protected String getDisplayValueForKey(int rowIndex)
  {
    // Expects the row's actionable to be non-null, as no null check is made before getName.
    OraActionableWait wait = (OraActionableWait) m_dataList.getAshData(rowIndex);
    OraAction action = (OraAction) wait.getActionable();
    return (action.getName());
  }

  public int[] getColumnTypes()
  {
    // Types are built once and cached; the activity column gets a different code from the three
    // text columns.
    if (m_columnTypes == null)
    {
      int[] columnTypes =
      { 103, 100, 100, 100 };
      m_columnTypes = columnTypes;
    }
    return m_columnTypes;
  }

  public String[] getColumnNames()
  {
    if (m_columnNames == null)
    {
      // The action header comes from getColumnNameForKey, so a subclass can rename it without
      // rebuilding this array.
      String[] columnNames =
      { getBundle().getString("ACTIVITY_PER"), getBundle().getString("SERVICE"), getBundle().getString("MODULE"), getColumnNameForKey()

      };
      m_columnNames = columnNames;
    }
    return m_columnNames;
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    Object value = null;

    OraActionableWait wait = (OraActionableWait) m_dataList.getAshData(rowIndex);
    OraAction action = (OraAction) wait.getActionable();

    // The activity column has no case, so this method returns null for it.
    switch (columnIndex)
    {
    case COLUMN_SERVICE:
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

  /**
   * In central AWR mode the parent bean resolves the name. Otherwise the raw value is parsed as a
   * long id for the value resolver. Any exception, such as a NumberFormatException on a
   * non-numeric value, or a null result falls back to the raw text, so an unresolved "42" shows as
   * "42" and a null service shows as "null".
   */
  private String _getServiceName(String service)
  {
    String serviceName = null;
    try
    {
      // if its CAWR mode, look the service name up through the central AWR parent bean.
      if (((HistoricalWaitDetails) m_parentBean).isCentralAWRMode())
      {
        serviceName = ((HistoricalWaitDetails) m_parentBean).getCAWRServiceName(service);
      } else
      {
        serviceName = _getValueResolver().getServiceName(Long.parseLong(service));
      }
    } catch (Exception e)
    {
      // fall back to the raw service value below
    }
    if (serviceName == null)
      serviceName = String.valueOf(service);
    return serviceName;
  }

  public int compare(Object o1, Object o2)
  {
    // The activity column keeps the superclass ordering.
    if (m_columnIndex == 0)
      return super.compare(o1, o2);

    int comp = 0;
    AshKeyAndData a1 = (AshKeyAndData) o1;
    AshKeyAndData a2 = (AshKeyAndData) o2;
    // If either row's first actionable wait is not an OraActionableWait, including null, comp
    // stays 0 and the rows compare as equal.
    if (a1.getFirstActionableWait() instanceof OraActionableWait && a2.getFirstActionableWait() instanceof OraActionableWait)
    {
      OraActionableWait w1 = a1.getFirstActionableWait();
      OraActionableWait w2 = a2.getFirstActionableWait();

      Comparable c1 = null;
      Comparable c2 = null;
      OraAction action1 = (OraAction) w1.getActionable();
      OraAction action2 = (OraAction) w2.getActionable();
      if (m_columnIndex == 1)
      {
        c1 = _getServiceName(action1.getService().getName());
        c2 = _getServiceName(action2.getService().getName());
      } else if (m_columnIndex == 2)
      {
        c1 = action1.getModule().getName();
        c2 = action2.getModule().getName();

      } else if (m_columnIndex == 3)
      {
        c1 = action1.getName();
        c2 = action2.getName();

      }

      // Nulls sort first in ascending order: (null, "A") gives -1, ("A", null) gives 1 and two
      // nulls give 0.
      if (c2 == null)
        comp = c1 == null ? 0 : 1;
      else
        if (c1 == null)
          comp = -1;
        else
          comp = c1.compareTo(c2);
    }

    // For descending order the result is negated, which also moves null values to the end.
    return (m_ascending ? comp : -comp);
  }
}
