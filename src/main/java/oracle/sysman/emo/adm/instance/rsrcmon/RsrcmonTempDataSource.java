/*
 * Backs a three-column UIX table whose row count is taken from the monitor bean's statistics table
 * size at construction, shown 10 rows per block. Each cell value comes from the bean, looked up by
 * the current row index and the requested select key.
 */
package oracle.sysman.emo.adm.instance.rsrcmon;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.UIXDataSource;

public class RsrcmonTempDataSource extends UIXDataSource
{
  private static int[] m_colTypes = {0, 0, 0};
  RsrcmonMonitorBean m_bean = null;
  PageInfo  m_pageInfo = null;

  public RsrcmonTempDataSource(PageInfo pageInfo, RsrcmonMonitorBean rsrcmonMonitorBean)
  {
    super(m_colTypes);
    m_bean = rsrcmonMonitorBean;
    m_pageInfo = pageInfo;
    addRows(m_bean.getStatisticsTableSize());
    setBlockSize(10);
  }

  public Object selectValue(RenderingContext context, Object select)
  {
    return m_bean.getStatisticsTableData(m_pageInfo, getRowIndex(), select);
  }
}
