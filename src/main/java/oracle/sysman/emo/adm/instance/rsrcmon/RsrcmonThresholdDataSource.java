/*
 * Backs a seven-column UIX table sized from the bean's statistics table at construction and shown
 * 10 rows per block. Each cell is looked up in the bean by the current row index and the select
 * key, the same way as in RsrcmonTempDataSource.
 */
package oracle.sysman.emo.adm.instance.rsrcmon;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.UIXDataSource;

public class RsrcmonThresholdDataSource extends UIXDataSource
{
  private static int[] m_colTypes = {0, 0, 0, 0, 0, 0, 0};
  RsrcmonMonitorBean m_bean = null;
  PageInfo  m_pageInfo = null;

  public RsrcmonThresholdDataSource(PageInfo pageInfo, RsrcmonMonitorBean rsrcmonMonitorBean)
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
