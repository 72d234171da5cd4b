/*
 * Builds the wait-details table of sampled activity keyed by client ID, with two columns: activity
 * percentage and client ID. Cell values and sort comparisons read the client ID from
 * AshClientClassData when the parent bean reports CPU or overview mode, and from
 * AshClientEventData otherwise. Each row links to client details unless the database is only
 * mounted. The rows come from the superclass's m_ashDataList, and the casts require a WaitDetails
 * parent.
 */
package oracle.sysman.emo.perf.bean.wait;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.metric.ash.AshClientClassData;
import oracle.sysman.emo.perf.metric.ash.AshClientEventData;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;

public class WaitDetailsClientTable extends WaitDetailsTable {
  /**
   * Index 1 matches the second entry of getColumnNames; column 0, the activity percentage, is
   * handled by the superclass.
   */
  protected final static int COLUMN_CLIENT = 1;

  protected WaitDetailsClientTable(DBMonitoringObject parentBean) {
    super(parentBean);
  }

  public String getHeader() {
    return getBundle().getString("TOP_CLIENTS");
  }

  protected String getUrlForKey(int rowIndex) {
    return getUrlAt(rowIndex, COLUMN_CLIENT);
  }

  /**
   * The link ignores the column index, so every column of a row gets the same client details link,
   * with the fixed "RT_15".
   */
  public String getUrlAt(int rowIndex, int columnIndex) {
    // no links while the database is only mounted
    if (((WaitDetails) m_parentBean).isMounted())
      return null;
    return LinkingUtil.getClientDetailsURL(m_parentBean.getContextPath(), "doLoad",
                                           m_parentBean.getTargetName(),
                                           m_parentBean.getTargetType(),
                                           (String)getDataAt(rowIndex, COLUMN_CLIENT),
                                           "RT_15");
  }

  public AshData getAshData(int rowIndex) {
    return (AshData) m_ashDataList.getAshData(rowIndex);
  }

  protected String getColumnNameForKey() {
    return getBundle().getString("CLIENT_ID_HEADER");
  }

  protected String getDisplayValueForKey(int key) {
    return null;
  }

  /**
   * Passes column 0, which matches no case below, so this form returns 0 for every pair.
   */
  protected int compareKeys(AshData obj1, AshData obj2, boolean ascending) {
    return compareKeys(obj1, obj2, ascending, 0);
  }

  /**
   * Descending swaps the operands, so "abc" against "abd" is negative ascending and positive
   * descending; unmatched column indices give 0.
   */
  protected int compareKeys(AshData obj1, AshData obj2, boolean ascending, int columnIndex) {
    int comparisonRes = 0;
    switch (columnIndex) {
    case COLUMN_CLIENT:
      String client1 = _isCpuOrOverview() ? 
                       ((AshClientClassData) obj1).getClientID() :
                       ((AshClientEventData) obj1).getClientID();
      String client2 = _isCpuOrOverview() ? 
                       ((AshClientClassData) obj2).getClientID() :
                       ((AshClientEventData) obj2).getClientID();
      comparisonRes = ascending ? client1.compareTo(client2) : client2.compareTo(client1);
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
   * Cached on first call, with one code per column in the same order as getColumnNames.
   */
  public int[] getColumnTypes() {
    if (m_columnTypes == null) {
      int[] columnTypes = { 103, 100 };
      m_columnTypes = columnTypes;
    }
    return m_columnTypes;
  }

  /**
   * The bundle is read once per instance; the order must match COLUMN_CLIENT and the type codes.
   */
  public String[] getColumnNames() {
    if (m_columnNames == null) {
      String[] columnNames = { getBundle().getString("ACTIVITY_PER"), getColumnNameForKey() };
      m_columnNames = columnNames;
    }
    return m_columnNames;
  }

  /**
   * The mode check picks the row's data class; column 0 and other indices go to the superclass.
   */
  public Object getDataAt(int rowIndex, int columnIndex) {
    if (columnIndex == COLUMN_CLIENT)
      return _isCpuOrOverview() ? 
             ((AshClientClassData) m_ashDataList.getAshData(rowIndex)).getClientID() :
             ((AshClientEventData) m_ashDataList.getAshData(rowIndex)).getClientID();
    else
      return super.getDataAt(rowIndex, columnIndex);
  }

  /**
   * In CPU mode the superclass is given CPU_COLOR for chart items instead of its default.
   */
  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex) {
    Object value = null;

    if (_isCpu())
      return super.getDataAt(rowIndex, columnIndex, itemIndex, PerfColorUtil.CPU_COLOR);
    else
      return super.getDataAt(rowIndex, columnIndex, itemIndex);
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
   * The rows are class-level data whenever either flag is set, so every cast in this class depends
   * on this method.
   */
  protected boolean _isCpuOrOverview()
  {
    return _isCpu() || _isOverview();
  }    
}
