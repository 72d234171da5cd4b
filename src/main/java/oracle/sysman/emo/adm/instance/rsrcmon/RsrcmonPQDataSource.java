/*
 * Backs a paged UI table of parallel query rows. Unlike the other table data sources here, the
 * caller supplies the row count, and each cell is read from the monitor bean's parallel query data
 * by row index and column key.
 */
package oracle.sysman.emo.adm.instance.rsrcmon;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.UIXDataSource;

public class RsrcmonPQDataSource extends UIXDataSource {

  /**
   * Seven column types, all 0, handed to the superclass constructor.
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

  public RsrcmonPQDataSource(PageInfo pageInfo, RsrcmonMonitorBean rsrcmonMonitorBean, int numRows)  {
    super(m_colTypes);
    m_bean = rsrcmonMonitorBean;
    m_pageInfo = pageInfo;
    setBlockSize(10);
    // Uses the caller's numRows rather than the statistics table size, so the caller must pass the
    // number of parallel query rows the bean can serve.
    addRows( numRows );
  }

  public Object selectValue(RenderingContext pContext, Object pKey) {
    // Delegates each cell to getPQTableData with the current row index and key.
    return m_bean.getPQTableData(m_pageInfo, getRowIndex(), pKey);
  }
}
