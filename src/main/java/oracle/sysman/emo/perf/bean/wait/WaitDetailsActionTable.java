/*
 * Builds the wait-details table of sampled activity keyed by service, module and action. setData
 * flattens the given ASH entries into a fresh row list. getDataAt reads each key cell by casting
 * the row to AshSMAClassData when the parent bean reports CPU or overview mode, and to
 * AshSMAEventData otherwise; column 0 goes to the superclass. getUrlAt turns the same cells, the
 * pluggable DB found for the row's service and the slider bounds of the parent's area chart into
 * drill-down links. The casts require the parent bean to be both a WaitDetails and a
 * WaitDetailsJspBean.
 */
package oracle.sysman.emo.perf.bean.wait;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshDataList;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;
import oracle.sysman.emo.perf.metric.ash.AshSMAClassData;
import oracle.sysman.emo.perf.metric.ash.AshSMAEventData;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;

public class WaitDetailsActionTable extends WaitDetailsTable {
  /**
   * Column indices match the order in getColumnNames: 0 is the activity percentage handled by the
   * superclass, and 1 to 3 hold the string keys read by getDataAt.
   */
  protected final static int COLUMN_SERVICE = 1;
  protected final static int COLUMN_MODULE = 2;
  protected final static int COLUMN_ACTION = 3;

  protected WaitDetailsActionTable(DBMonitoringObject parentBean) {
    super(parentBean);
  }

  /**
   * Replaces any earlier rows instead of appending, adds each entry with a second argument of 0,
   * and rebuilds the two-D source only after both the list and the sample count are set.
   */
  protected void setData(AshData[] ashData, int sampleCount) {
    m_ashDataList = new AshDataList();
    for (int i = 0; i < ashData.length; i++) {
      m_ashDataList.add(ashData[i], 0);
    }
    m_sampleCount = sampleCount;
    initTwoDDataSource();
  }

  /**
   * Flattens the jagged array row by row, so {{a,b},{c}} becomes rows a, b, c in that order; empty
   * inner arrays add no rows.
   */
  void setData(AshData[][] ashData, int sampleCount) {
    m_ashDataList = new AshDataList();
    for (int i = 0; i < ashData.length; i++) {
      for (int j = 0; j < ashData[i].length; j++) {
        m_ashDataList.add(ashData[i][j], 0);
      }
    }
    m_sampleCount = sampleCount;
    initTwoDDataSource();
  }

  public String getHeader() {
    return getBundle().getString("TOP_SMA");
  }

  /**
   * The key column is the action column, so the key's link is the action details link built by
   * getUrlAt.
   */
  protected String getUrlForKey(int rowIndex) {
    return getUrlAt(rowIndex, COLUMN_ACTION);
  }

  protected String getDisplayValueForKey(int key) {
    return null;
  }

  /**
   * Returns null while mounted, for column 0 or any unknown index, and for the service column when
   * there is no area chart. The module and service links carry the slider bounds and the request's
   * refreshChoiceSelected attribute; the action link uses the fixed "RT_15" instead.
   */
  public String getUrlAt(int rowIndex, int columnIndex) {
    // no links while the database is only mounted
    if (((WaitDetails) m_parentBean).isMounted())
      return null;

    String cmeTarget = null;
    String cmeType = null;
    String serviceName = (String) getDataAt(rowIndex, COLUMN_SERVICE);
    // The pluggable DB is looked up by the row's resolved service name; when none is found,
    // cmeTarget and cmeType are passed on as null.
    PluggableDB pdb = getPluggableDB(serviceName);
    if (pdb != null) {
      cmeTarget = pdb.getTargetName();
      cmeType = pdb.getTargetType();
    }

    if (columnIndex == COLUMN_MODULE) {
      WaitEventAreaChart waitEventAreaChart = ((WaitDetailsJspBean) m_parentBean).getWaitAreaChart();

      String leftStr = null;
      String rightStr = null;
      // Each bound is checked on its own, so a set left slider with no right slider gives a left
      // string and a null right string.
      if (waitEventAreaChart != null && waitEventAreaChart.getSliderLeft() != null) {
        long leftTime = ((Long) waitEventAreaChart.getSliderLeft()).longValue();
        leftStr = String.valueOf(leftTime);
      }

      if (waitEventAreaChart != null && waitEventAreaChart.getSliderRight() != null) {
        long rightTime = ((Long) waitEventAreaChart.getSliderRight()).longValue();
        rightStr = String.valueOf(rightTime);
      }

      return LinkingUtil.getSMActivityURL(m_parentBean.getContextPath(), m_parentBean.getTargetName(), m_parentBean.getTargetType(), (String) getDataAt(rowIndex, COLUMN_SERVICE), (String) getDataAt(rowIndex, COLUMN_MODULE), "overview", (String) m_parentBean.getServletRequest().getAttribute("refreshChoiceSelected"), leftStr, rightStr, cmeTarget, cmeType);
    } else if (columnIndex == COLUMN_SERVICE) {
      WaitEventAreaChart waitEventAreaChart = ((WaitDetailsJspBean) m_parentBean).getWaitAreaChart();

      // Unlike the module branch, this branch builds no link without a chart and falls through to
      // the final null.
      if (waitEventAreaChart != null) {
        String leftStr = null;
        String rightStr = null;
        if (waitEventAreaChart.getSliderLeft() != null) {
          long leftTime = ((Long) waitEventAreaChart.getSliderLeft()).longValue();
          leftStr = String.valueOf(leftTime);
        }

        if (waitEventAreaChart.getSliderRight() != null) {
          long rightTime = ((Long) waitEventAreaChart.getSliderRight()).longValue();
          rightStr = String.valueOf(rightTime);
        }

        // The service link adds the parent's wait class, which the module link does not pass.
        return LinkingUtil.getServiceActivityURL(m_parentBean.getContextPath(), m_parentBean.getTargetName(), m_parentBean.getTargetType(), ((WaitDetailsJspBean) m_parentBean).getWaitClass(), (String) getDataAt(rowIndex, COLUMN_SERVICE), "overview", (String) m_parentBean.getServletRequest().getAttribute("refreshChoiceSelected"), leftStr, rightStr, cmeTarget, cmeType);
      }
    } else if (columnIndex == COLUMN_ACTION) {
      // The action link identifies the row by all three keys, service, module and action.
      return LinkingUtil.getSMADetailsURL(m_parentBean.getContextPath(), "doLoad",
    		  m_parentBean.getTargetName(), m_parentBean.getTargetType(),
    		  (String) getDataAt(rowIndex, COLUMN_SERVICE),
    		  (String) getDataAt(rowIndex, COLUMN_MODULE),
        (String) getDataAt(rowIndex, COLUMN_ACTION),
        "RT_15",
        cmeTarget, cmeType);
    }

    // Reached for column 0, any index above 3, and the service column when no area chart exists.
    return null;
  }

  public AshData getAshData(int rowIndex) {
    return (AshData) m_ashDataList.getAshData(rowIndex);
  }

  protected String getColumnNameForKey() {
    return getBundle().getString("ACTION_HEADER");
  }

  /**
   * Passes column 0, which matches no case in the four-argument switch, so this form returns 0 for
   * every pair.
   */
  protected int compareKeys(AshData obj1, AshData obj2, boolean ascending) {
    return compareKeys(obj1, obj2, ascending, 0);
  }

  /**
   * Descending order swaps the operands, so "A" against "B" gives a negative result ascending and
   * a positive one descending. Services are compared by resolved name, and unresolved ids fall
   * back to decimal strings that compare as text, so "10" sorts before "9". Index 0 and any other
   * unmatched index give 0.
   */
  protected int compareKeys(AshData obj1, AshData obj2, boolean ascending, int columnIndex) {
    int comparisonRes = 0;
    switch (columnIndex) {
    case COLUMN_SERVICE:
      String service1 = _isCpuOrOverview() ? 
                        _getServiceName(((AshSMAClassData) obj1).getService()) : 
                        _getServiceName(((AshSMAEventData) obj1).getService());
      String service2 = _isCpuOrOverview() ? 
          _getServiceName(((AshSMAClassData) obj2).getService()) : 
        _getServiceName(((AshSMAEventData) obj2).getService());
      comparisonRes = ascending ? service1.compareTo(service2) : service2.compareTo(service1);
      break;
    case COLUMN_MODULE:
      String module1 = _isCpuOrOverview() ? 
                       ((AshSMAClassData) obj1).getModule() : 
                       ((AshSMAEventData) obj1).getModule();
      String module2 = _isCpuOrOverview() ? 
                       ((AshSMAClassData) obj2).getModule() : 
                       ((AshSMAEventData) obj2).getModule();
      comparisonRes = ascending ? module1.compareTo(module2) : module2.compareTo(module1);
      break;
    case COLUMN_ACTION:
      String action1 = _isCpuOrOverview() ? 
                       ((AshSMAClassData) obj1).getAction() : 
                       ((AshSMAEventData) obj1).getAction();
      String action2 = _isCpuOrOverview() ? 
                       ((AshSMAClassData) obj2).getAction() : 
                       ((AshSMAEventData) obj2).getAction();
      comparisonRes = ascending ? action1.compareTo(action2) : action2.compareTo(action1);
      break;
    }

    return comparisonRes;
  }

  /**
   * Null entries sort after non-null ones in both directions. Column 0 orders by total count, so
   * counts 5 and 3 give 1 ascending and -1 descending; other columns compare the first AshData of
   * each group.
   */
  protected int _compareEvents(Object e1, Object e2, boolean ascending, int columnIndex) {
    if (e1 == null && e2 == null)
      return 0;
    else if (e1 == null && e2 != null)
      return 1;
    else if (e1 != null && e2 == null)
      return -1;

    int comparisonRes = 0;
    AshKeyAndData a1 = (AshKeyAndData) e1;
    AshKeyAndData a2 = (AshKeyAndData) e2;
    switch (columnIndex) {
    case 0:
      int count1 = a1.getTotalCount();
      int count2 = a2.getTotalCount();

      if (ascending)
        comparisonRes = count1 > count2 ? 1 : (count1 < count2 ? -1 : 0);
      else
        comparisonRes = count2 > count1 ? 1 : (count2 < count1 ? -1 : 0);
      break;
    default:
      comparisonRes = compareKeys(a1.getFirstAshData(), a2.getFirstAshData(), ascending, columnIndex);
      break;
    }

    return comparisonRes;
  }

  /**
   * Built once and cached, with one type code per column in the same order as getColumnNames.
   */
  public int[] getColumnTypes() {
    if (m_columnTypes == null) {
      int[] columnTypes = { 103, 100, 100, 100 };
      m_columnTypes = columnTypes;
    }
    return m_columnTypes;
  }

  /**
   * Cached on first call, so the bundle is read once per instance; the order must match the
   * COLUMN_ constants and the type codes.
   */
  public String[] getColumnNames() {
    if (m_columnNames == null) {
      String[] columnNames = { getBundle().getString("ACTIVITY_PER"), getBundle().getString("SERVICE"), getBundle().getString("MODULE"), getColumnNameForKey() };
      m_columnNames = columnNames;
    }
    return m_columnNames;
  }

  /**
   * The mode check picks the row's data class for each key column; column 0 and any other index go
   * to the superclass.
   */
  public Object getDataAt(int rowIndex, int columnIndex) {
    if (columnIndex == COLUMN_MODULE)
      return _isCpuOrOverview() ? 
             ((AshSMAClassData) m_ashDataList.getAshData(rowIndex)).getModule() :
             ((AshSMAEventData) m_ashDataList.getAshData(rowIndex)).getModule();
    else if (columnIndex == COLUMN_SERVICE)
      return _isCpuOrOverview() ? 
             _getServiceName(((AshSMAClassData) m_ashDataList.getAshData(rowIndex)).getService()) :
             _getServiceName(((AshSMAEventData) m_ashDataList.getAshData(rowIndex)).getService());        
    else if (columnIndex == COLUMN_ACTION)  
      return _isCpuOrOverview() ? 
             ((AshSMAClassData) m_ashDataList.getAshData(rowIndex)).getAction() :
             ((AshSMAEventData) m_ashDataList.getAshData(rowIndex)).getAction();
    else
      return super.getDataAt(rowIndex, columnIndex);
  }

  /**
   * In CPU mode the superclass is given CPU_COLOR, so chart items use that color instead of the
   * default.
   */
  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex) {
    Object value = null;

    if (_isCpu())
      return super.getDataAt(rowIndex, columnIndex, itemIndex, PerfColorUtil.CPU_COLOR);
    else
      return super.getDataAt(rowIndex, columnIndex, itemIndex);
  }

  /**
   * Any exception from the resolver is swallowed, and a null or failed lookup falls back to the
   * number itself, so an unresolved service 42 shows as "42".
   */
  private String _getServiceName(long service)
  {
    String serviceName = null;
    try
    {
      serviceName = _getValueResolver().getServiceName(service);
    }
    catch (Exception e)
    {
    }
    if (serviceName == null)
    {
      serviceName = String.valueOf(service);
    }
    return serviceName;
  }
  
  protected boolean _isCpu()
  {
    return ((WaitDetails) m_parentBean).isCpu();
  }  

  protected boolean _isOverview()
  {
    return ((WaitDetails) m_parentBean).isOverview();
  }  

  
  /**
   * The rows are class-level data whenever either flag is set, which is why every cast in this
   * class tests this method.
   */
  protected boolean _isCpuOrOverview()
  {
    return _isCpu() || _isOverview();
  }
}
