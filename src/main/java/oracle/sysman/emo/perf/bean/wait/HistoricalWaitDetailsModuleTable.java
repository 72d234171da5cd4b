/*
 * Builds a three-column table of the modules behind a wait event: activity percentage, service and
 * module name. Each row's OraActionableWait carries an OraModule as its actionable, and the module
 * carries the service. Service names are resolved on each call through _getServiceName, with no
 * bulk lookup step. The module and service cells link to activity pages that span the area chart's
 * slider range, and a pluggable DB target is added when one matches the row's service.
 */
package oracle.sysman.emo.perf.bean.wait;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.model.OraActionableWait;
import oracle.sysman.emo.model.OraModule;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;

public class HistoricalWaitDetailsModuleTable extends
    HistoricalWaitDetailsTable
{

  protected HistoricalWaitDetailsModuleTable(DBHistoricalObject parentBean)
  {
    super(parentBean);
  }

  protected HistoricalWaitDetailsModuleTable(DBHistoricalObject parentBean, int topCount)
  {
    super(parentBean);
    // Calls the single-argument constructor and then sets m_topCount directly.
    m_topCount = topCount;
  }

  public void setActionableWaits(OraActionableWait[] actionableWaits) {
    super.setActionableWaits(actionableWaits);
  }

  public String getHeader()
  {
    return getBundle().getString("TOP_OBJ_FOR_EVENT");
  }

  protected String getUrlForKey(int rowIndex)
  {
    OraActionableWait wait = (OraActionableWait) m_dataList
        .getAshData(rowIndex);
    OraModule module = (OraModule) wait.getActionable();

    // A row with no module gets no link.
    if (module != null)
    {
      String cmeTarget = null;
      String cmeType = null;

      // The service is read through getDataAt, so the resolved display name is used to find the
      // pluggable DB; if none matches, cmeTarget and cmeType stay null.
      String serviceName = (String) getDataAt(rowIndex, COLUMN_SERVICE);
      PluggableDB pdb = getPluggableDB(serviceName);
      if (pdb != null)
      {
        cmeTarget = pdb.getTargetName();
        cmeType = pdb.getTargetType();
      }

      WaitEventAreaChart waitEventAreaChart = ((WaitDetailsJspBean) m_parentBean).getWaitAreaChart();
      // The link covers the time span now selected by the area chart slider, so it matches what
      // the chart shows; a bound the chart has no value for is left out.
      Long leftTime = (Long) waitEventAreaChart.getSliderLeft();
      Long rightTime = (Long) waitEventAreaChart.getSliderRight();
      return LinkingUtil.getSMActivityURL(m_parentBean.getContextPath(), m_parentBean
          .getTargetName(), m_parentBean.getTargetType(), (String) getDataAt(
          rowIndex, COLUMN_SERVICE), (String) getDataAt(
          rowIndex, COLUMN_MODULE), "overview",
          (String) m_parentBean.getServletRequest().getAttribute("refreshChoiceSelected"),
          leftTime == null ? null : leftTime.toString(),
          rightTime == null ? null : rightTime.toString(), cmeTarget,
          cmeType);
    }

    return null;
  }

  public String getUrlAt(int rowIndex, int columnIndex)
  {
    if (((HistoricalWaitDetails) m_parentBean).isCentralAWRMode())
    {
      return null;
    }

    if (isInstDown()) {
      return null;
    }

    // Any column other than module or service, including activity, ends with a null link.
    if (columnIndex == COLUMN_MODULE)
      return getUrlForKey(rowIndex);

    if (columnIndex == COLUMN_SERVICE)
    {
      OraActionableWait wait = (OraActionableWait) m_dataList
          .getAshData(rowIndex);
      OraModule module = (OraModule) wait.getActionable();

      if (module != null)
      {
        String cmeTarget = null;
        String cmeType = null;

        String serviceName = (String) getDataAt(rowIndex, COLUMN_SERVICE);
        PluggableDB pdb = getPluggableDB(serviceName);
        if (pdb != null)
        {
          cmeTarget = pdb.getTargetName();
          cmeType = pdb.getTargetType();
        }

        // Uses the same slider range as the module link; the parent's wait class is also passed to
        // the service activity page.
        WaitEventAreaChart waitEventAreaChart = ((WaitDetailsJspBean) m_parentBean).getWaitAreaChart();
        Long leftTime = (Long) waitEventAreaChart.getSliderLeft();
        Long rightTime = (Long) waitEventAreaChart.getSliderRight();
        return LinkingUtil.getServiceActivityURL(m_parentBean.getContextPath(),
                                                  m_parentBean.getTargetName(),
                                                  m_parentBean.getTargetType(),
                                                  ((WaitDetailsJspBean)m_parentBean).getWaitClass(),
                                                  (String) getDataAt(rowIndex, COLUMN_SERVICE),
                                                  "overview",
                                                  (String) m_parentBean.getServletRequest().getAttribute("refreshChoiceSelected"),
                                                  leftTime == null ? null : leftTime.toString(),
                                                  rightTime == null ? null : rightTime.toString(),
                                                  cmeTarget, cmeType);
      }
    }
    return null;
 
  }

  protected String getDisplayValueForKey(int rowIndex)
  {
    OraActionableWait wait = (OraActionableWait) m_dataList
        .getAshData(rowIndex);
    OraModule module = (OraModule) wait.getActionable();
    return module.getName();
  }

  public int[] getColumnTypes()
  {
    if (m_columnTypes == null)
    {
      // One type code per column, in COLUMN_* order.
      int columnTypes[] = 
        {103,
              100,
              100};

      m_columnTypes = columnTypes;
    }

    return m_columnTypes;
  }

  public String[] getColumnNames()
  {
    if (m_columnNames == null)
    {
      // The entry order must match the COLUMN_* indices used by getDataAt and compare.
      String columnNames[] =
        { getBundle().getString("ACTIVITY_PER"),
               getBundle().getString("SERVICE"),
               getColumnNameForKey() };

      m_columnNames = columnNames;
    }

    return m_columnNames;
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    Object value = null;

    OraActionableWait wait = (OraActionableWait) m_dataList
        .getAshData(rowIndex);
    OraModule module = (OraModule) wait.getActionable();

    switch (columnIndex)
    {
    case COLUMN_ACTIVITY:
      break;
    case COLUMN_SERVICE:
      // The module's raw service value is turned into a display name before it is shown.
      value = _getServiceName(module.getService().getName());
      break;
    case COLUMN_MODULE:
      value = getDisplayValueForKey(rowIndex);
      break;
    default:
      break;
    }
    return value;
  }

  protected String getColumnNameForKey()
  {
    return getBundle().getString("MODULE");
  }

  private String _getServiceName(String service)
  {
    String serviceName = null;
    try
    {
      // Check if we in Central AWR reporting mode first
      if (((HistoricalWaitDetails) m_parentBean).isCentralAWRMode())
      {
        serviceName = ((HistoricalWaitDetails) m_parentBean).getCAWRServiceName(service);
      }
      else
      {
        // Outside central AWR mode the service value must parse as a long id; if it does not, the
        // exception is swallowed and the fallback below applies.
        serviceName = _getValueResolver().getServiceName(Long.parseLong(service));
      }
    }
    catch (Exception e)
    {

    }
    // If no name was resolved, the raw value is shown instead; for example, an id "123" that the
    // resolver cannot match displays as "123", and a null service displays as "null".
    if (serviceName == null)
    {
      serviceName = String.valueOf(service);
    }
    return serviceName;
  }

  public int compare(Object o1, Object o2)
  {
    // Sorting by activity is left entirely to the superclass.
    if (m_columnIndex == COLUMN_ACTIVITY)
    {
      return super.compare(o1, o2);
    }

    int comp = 0;
    AshKeyAndData a1 = (AshKeyAndData) o1;
    AshKeyAndData a2 = (AshKeyAndData) o2;
    // If either row lacks an OraActionableWait, comp stays 0 and the rows count as equal.
    if (a1.getFirstActionableWait() instanceof OraActionableWait
        && a2.getFirstActionableWait() instanceof OraActionableWait)
    {
      OraActionableWait w1 = a1.getFirstActionableWait();
      OraActionableWait w2 = a2.getFirstActionableWait();
      Comparable c1 = null;
      Comparable c2 = null;
      OraModule mod1 = (OraModule) w1.getActionable();
      OraModule mod2 = (OraModule) w2.getActionable();

      if (m_columnIndex == COLUMN_SERVICE)
      {
        c1 = _getServiceName(mod1.getService()
            .getName());
        c2 = _getServiceName(mod2.getService()
            .getName());
      }

      else if (m_columnIndex == COLUMN_MODULE)
      {
        c1 = mod1.getName();
        c2 = mod2.getName();
      }

      // In ascending order, null sorts before any value and two nulls are equal.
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

    // Descending order negates the ascending result.
    return (m_ascending) ? comp : -comp;
  }

  /**
   * column index for Activity percentage
   */
  private static final int COLUMN_ACTIVITY = 0;

  /**
   * column index for service
   */
  private static final int COLUMN_SERVICE = 1;

  /**
   * column index for module
   */
  private static final int COLUMN_MODULE = 2;
}
