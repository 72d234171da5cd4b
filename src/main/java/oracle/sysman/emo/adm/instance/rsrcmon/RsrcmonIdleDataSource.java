/*
 * Backs a paged UI table of per-group session statistics. It sizes the rows from the monitor
 * bean's statistics table and reads each cell back from the same bean with the current row index
 * and column key.
 */
package oracle.sysman.emo.adm.instance.rsrcmon;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.UIXDataSource;

public class RsrcmonIdleDataSource extends UIXDataSource {

  private static int[] m_colTypes = {
      0,  // consumer group
      0,  // Active Sessions
      0,  // Sessions Waiting
      0,  // Requests
      0   // CPU Wait Time
  };

  RsrcmonMonitorBean   m_bean  = null;
  PageInfo             m_pageInfo = null;

  public RsrcmonIdleDataSource(PageInfo pageInfo, RsrcmonMonitorBean rsrcmonMonitorBean) {
    super(m_colTypes);
    m_pageInfo = pageInfo;
    m_bean = rsrcmonMonitorBean;
    // Rows are added before the block size of 10 is set, the reverse order of the directives
    // table.
    addRows( m_bean.getStatisticsTableSize() );
    setBlockSize(10);
  }

  public Object selectValue(RenderingContext pContext, Object pKey) {
    // Cells come from getStatisticsTableData, the same bean method the queued session tables use.
    return m_bean.getStatisticsTableData(m_pageInfo, getRowIndex(), pKey);
  }
}
