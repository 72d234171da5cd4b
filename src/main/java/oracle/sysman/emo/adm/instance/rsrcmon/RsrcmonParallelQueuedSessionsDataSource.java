/*
 * Backs a paged UI table of parallel queued sessions. The constructor sizes the rows from the
 * monitor bean's statistics table, and selectValue reads each cell from that same bean method
 * using the current row index and the column key.
 */
package oracle.sysman.emo.adm.instance.rsrcmon;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.UIXDataSource;

public class RsrcmonParallelQueuedSessionsDataSource extends UIXDataSource {

  /**
   * Six column types, all 0, passed to the superclass constructor.
   */
  private static int[] m_colTypes = { 0,  // consumer group
                                      0,  // query coordinator session ID
                                      0,  // session id
                                      0,  // sid
                                      0,  // CPU Utilization
                                      0 };  

  RsrcmonMonitorBean   m_bean  = null;
  PageInfo             m_pageInfo = null;

  public RsrcmonParallelQueuedSessionsDataSource(PageInfo pageInfo, RsrcmonMonitorBean rsrcmonMonitorBean) {
    super(m_colTypes);
    m_bean = rsrcmonMonitorBean;
    m_pageInfo = pageInfo;
    // The row count comes from the statistics table size, so this table has exactly as many rows
    // as the statistics table.
    addRows( m_bean.getStatisticsTableSize() );
    setBlockSize(10);
  }

  public Object selectValue(RenderingContext pContext, Object pKey) {
    // Reads from the same bean method as the idle and queued session tables, so the key decides
    // which value each column shows.
    return m_bean.getStatisticsTableData(m_pageInfo, getRowIndex(), pKey);
  }
}
