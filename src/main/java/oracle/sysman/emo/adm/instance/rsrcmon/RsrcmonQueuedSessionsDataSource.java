/*
 * Backs a paged UI table of queued sessions. The constructor sets a block size of 10 and adds one
 * row per entry in the monitor bean's statistics table. Each cell is then read from the bean with
 * the current row index and the column key.
 */
package oracle.sysman.emo.adm.instance.rsrcmon;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.UIXDataSource;

public class RsrcmonQueuedSessionsDataSource extends UIXDataSource {

  /**
   * Seven column types, all 0, passed to the superclass constructor.
   */
  private static int[] m_colTypes = { 0,  // consumer group
                                      0,  // SESSION ID
                                      0,  // USERNAME
                                      0,  // Machine Name
                                      0,  // PROGRAM NAME
                                      0,  // CPU Utilization
                                      0 };

  RsrcmonMonitorBean   m_bean  = null;
  PageInfo             m_pageInfo = null;

  public RsrcmonQueuedSessionsDataSource(PageInfo pageInfo, RsrcmonMonitorBean rsrcmonMonitorBean)  {
    super(m_colTypes);
    m_bean = rsrcmonMonitorBean;
    m_pageInfo = pageInfo;
    setBlockSize(10);
    // Row count is taken from the statistics table, so both tables always have the same number of
    // rows.
    addRows( m_bean.getStatisticsTableSize() );
  }

  public Object selectValue(RenderingContext pContext, Object pKey) {
    // Delegates to getStatisticsTableData, so the key must be one that method answers.
    return m_bean.getStatisticsTableData(m_pageInfo, getRowIndex(), pKey);
  }
}
