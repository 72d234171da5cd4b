/*
 * Feeds a paged UI table with directive rows. The constructor sizes the table from the monitor
 * bean, and each cell is then fetched from the bean through selectValue using the current row
 * index and the column key.
 */
package oracle.sysman.emo.adm.instance.rsrcmon;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.UIXDataSource;

public class RsrcmonDirectivesDataSource extends UIXDataSource {

  /**
   * Seven column types, all 0, passed to the superclass constructor.
   */
  private static int[] m_colTypes = { 0,  // consumer groups
                                      0,  // CPU utilization
                                      0,
                                      0,
                                      0,
                                      0,
                                      0 };

  RsrcmonMonitorBean   m_bean   = null;
  PageInfo             m_pageInfo = null;

  public RsrcmonDirectivesDataSource(PageInfo pageInfo, RsrcmonMonitorBean rsrcmonMonitorBean)  {
    super(m_colTypes);
    m_bean = rsrcmonMonitorBean;
    m_pageInfo = pageInfo;
    setBlockSize(10);
    // The row count is the bean's statistics table size, so this table always gets as many rows as
    // the statistics table.
    addRows( m_bean.getStatisticsTableSize() );
  }

  public Object selectValue(RenderingContext pContext, Object pKey) {
    // Delegates every cell to the bean, passing the page info, the row currently being rendered
    // and the requested key.
    return m_bean.getDirectivesTableData(m_pageInfo, getRowIndex(), pKey);
  }
}
