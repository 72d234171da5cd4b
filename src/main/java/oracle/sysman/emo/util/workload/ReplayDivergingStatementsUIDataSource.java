/*
 * Presents a ReplayDivergingStatementsDataSource as a paged table for the divergence details view.
 * Cell data and links come from the wrapped source and fall back to the SimpleTableUIDataSource
 * superclass when it gives none; the first column links to the diverging statement once that row's
 * statement is ready. A window of block-size rows starting at the first visible row decides which
 * calls loadVisibleCalls fetches and which isEveryVisibleCallLoaded checks, and moving that window
 * resets the page-relative selection. Replay id and filter values are kept only in the wrapped
 * source and passed straight through.
 */
package oracle.sysman.emo.util.workload;

import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.db.rsc.workload.ReplayMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;

public class ReplayDivergingStatementsUIDataSource
  extends SimpleTableUIDataSource
{
  /**
   * Default for m_source, so getLoadVisibleCallsDest sends source=replayDivergingStatementsTable
   * until setSource supplies another non-null name.
   */
  public static final String SOURCE_NAME                     = "replayDivergingStatementsTable";

  /**
   * Default m_blockSize: the visible window and each load cover 15 rows unless setBlockSize
   * changes it.
   */
  public static final int    NONNESTED_BLOCK_SIZE            = 15;

  /**
   * Matches the bean property name of isEveryVisibleCallLoaded, as the next constant matches
   * getLoadVisibleCallsDest.
   */
  public static final String EVERY_VISIBLE_CALL_LOADED       = "everyVisibleCallLoaded";

  public static final String LOAD_VISIBLE_CALLS_DEST         = "loadVisibleCallsDest";

  /**
   * Constructor
   */
  public ReplayDivergingStatementsUIDataSource(ReplayDivergingStatementsDataSource dataSource)
  {
    // The wrapped source goes to the superclass and is also kept, with its own type, in
    // m_dataSource for the replay-specific calls.
    super(dataSource);
    m_dataSource = dataSource;
    // Goes through the override below, so the selection also starts at 0.
    setIndexOfFirstVisibleRow(0);
  }

  /**
   * Returns this instance, exposing the table itself as a bean property.
   */
  public ReplayDivergingStatementsUIDataSource getReplayDivergingStatementsUIDataSource()
  {
    return this;
  }

  public Object getGroupedReplayDivergenceUIDataSource()
  {
    return new Object();
  }

  /**
   * getDataAt - returns the data of the specified cell.
   */
  @Override
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // Cells the wrapped source leaves null fall back to the superclass value.
    Object cell = m_dataSource.getDataAt(rowIndex, columnIndex);
    return (cell == null ? super.getDataAt(rowIndex, columnIndex) : cell);
  }

  /**
   * getUrlAt - returns the URL, as a String, represented by the specified cell.
   */
  @Override
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    String url = null;

    // Only the first column links, and only once its statement is ready; other cells and unready
    // rows get the superclass URL. The link is the diverging-statement base URL with the row's
    // properties appended as parameters.
    if (columnIndex == 0 && m_dataSource.isStatementReady(rowIndex))
    {
      HashMap props = m_dataSource.getUrlProperties(rowIndex);
      url = ParamUtil.appendParams(getDivergingStatementBaseUrl(), props);
    }

    return (url == null ? super.getUrlAt(rowIndex, columnIndex) : url);
  }

  /**
   * getShortDescAt - returns a description of the contents in the cell in textual form.
   */
  @Override
  public String getShortDescAt(int rowIndex, int columnIndex)
  {
    // Column 0 is described by its own cell data cast to String, so that column must hold Strings
    // or null.
    return (columnIndex == 0 ? (String) getDataAt(rowIndex, columnIndex) : super.getShortDescAt(
                                                                                                rowIndex,
                                                                                                columnIndex));
  }

  public void resetSortingStatus()
  {
    m_dataSource.resetSortingStatus();
  }

  /**
   * 
   * @return a boolean to indicate whether the table is empty
   */
  public boolean isEmpty()
  {
    // True only when there are no rows at all; the visible window plays no part.
    return (getRowCount() < 1);
  }

  /**
   * 
   * @return an int representing the selected row
   */
  public int getSelectedIndex()
  {
    // The selection is relative to the first visible row. With 40 rows and the window starting at
    // 30, the last selectable index is 9, so a stored 12 is lowered to 9; with no rows it becomes
    // -1. Only the upper bound is enforced, and this getter stores the clamped value.
    int maxPageIndex = (getRowCount() - getIndexOfFirstVisibleRow() - 1);

    if (m_selectedIndex > maxPageIndex)
      setSelectedIndex(maxPageIndex);

    return m_selectedIndex;
  }

  /**
   * @param selectedIndex
   */
  public void setSelectedIndex(int selectedIndex)
  {
    m_selectedIndex = selectedIndex;
  }

  /*
   * Override setIndexOfFirstVisibleRow():
   * - Reset the selected row index to 0.
   */
  @Override
  public void setIndexOfFirstVisibleRow(int index)
  {
    // Moving the window sends the selection back to the first row of the new page.
    super.setIndexOfFirstVisibleRow(index);
    setSelectedIndex(0);
  }

  /**
   * @return int representing value of class member m_blockSize
   */
  public int getBlockSize()
  {
    return m_blockSize;
  }

  /**
   * @param blockSize int representing value of class member m_blockSize
   */
  public void setBlockSize(int blockSize)
  {
    m_blockSize = blockSize;
  }

  /**
   * Returns an explanation of the contents in the replay divergence details table.
   */
  public String getReplayDivergenceDetailsTableExplained()
  {
    // The text comes from the ReplayMsg bundle, looked up through the wrapped data source.
    return m_dataSource.getBundle(ReplayMsg.class.getName()).getString("REPLAY_DIVERGING_CALLS_TABLE_EXPLAINED");
  }

  public void reset()
  {
    // Clears the wrapped data first, then scrolls back to the first row, which also resets the
    // selection.
    m_dataSource.reset();
    setIndexOfFirstVisibleRow(0);
  }

  public void populate(PageInfo pageInfo)
    throws SQLException
  {
    m_dataSource.populate(pageInfo);
  }

  public void loadVisibleCalls(PageInfo pageInfo)
    throws SQLException
  {
    // Loads the inclusive range from the first visible row to the window end, capped at the last
    // row. With 40 rows, start 30 and block 15, the range is 30 to 39; with start 0 it is 0 to 14;
    // with no rows the end is -1, below the start. isEveryVisibleCallLoaded checks the same range,
    // so the two must change together.
    int startRowIndex = getIndexOfFirstVisibleRow();
    m_dataSource.loadCalls(pageInfo, startRowIndex, Math.min(getRowCount(), startRowIndex + getBlockSize()) - 1);
  }

  public int getReplayId()
  {
    return m_dataSource.getReplayId();
  }

  public void setReplayId(int replayId)
  {
    m_dataSource.setReplayId(replayId);
  }

  public String getDivergenceGroupBy()
  {
    // Always reports the none grouping, whatever the wrapped source holds; this class has no
    // matching setter.
    return ReplayConstants.REPLAY_DIVERGENCE_ATTR_NONE;
  }

  public String getDivergenceFilterByType()
  {
    // The filter accessors hold no state here and read or write the wrapped source directly.
    return m_dataSource.getDivergenceFilterByType();
  }

  public void setDivergenceFilterByType(String divergenceFilterByType)
  {
    m_dataSource.setDivergenceFilterByType(divergenceFilterByType);
  }

  public String getDivergenceFilterByErrorObserved()
  {
    return m_dataSource.getDivergenceFilterByErrorObserved();
  }

  public void setDivergenceFilterByErrorObserved(String divergenceFilterByErrorObserved)
  {
    m_dataSource.setDivergenceFilterByErrorObserved(divergenceFilterByErrorObserved);
  }

  public String getDivergenceFilterBySqlId()
  {
    return m_dataSource.getDivergenceFilterBySqlId();
  }

  public void setDivergenceFilterBySqlId(String divergenceFilterBySqlId)
  {
    m_dataSource.setDivergenceFilterBySqlId(divergenceFilterBySqlId);
  }

  public String getDivergenceFilterBySessionId()
  {
    return m_dataSource.getDivergenceFilterBySessionId();
  }

  public void setDivergenceFilterBySessionId(String divergenceFilterBySessionId)
  {
    m_dataSource.setDivergenceFilterBySessionId(divergenceFilterBySessionId);
  }

  public String getDivergenceFilterBySessionSerialNum()
  {
    return m_dataSource.getDivergenceFilterBySessionSerialNum();
  }

  public void setDivergenceFilterBySessionSerialNum(String divergenceFilterBySessionSerialNum)
  {
    m_dataSource.setDivergenceFilterBySessionSerialNum(divergenceFilterBySessionSerialNum);
  }

  public String getDivergenceFilterByService()
  {
    return m_dataSource.getDivergenceFilterByService();
  }

  public void setDivergenceFilterByService(String divergenceFilterByService)
  {
    m_dataSource.setDivergenceFilterByService(divergenceFilterByService);
  }

  public String getDivergenceFilterByModule()
  {
    return m_dataSource.getDivergenceFilterByModule();
  }

  public void setDivergenceFilterByModule(String divergenceFilterByModule)
  {
    m_dataSource.setDivergenceFilterByModule(divergenceFilterByModule);
  }

  public String getDivergenceFilterByAction()
  {
    return m_dataSource.getDivergenceFilterByAction();
  }

  public void setDivergenceFilterByAction(String divergenceFilterByAction)
  {
    m_dataSource.setDivergenceFilterByAction(divergenceFilterByAction);
  }

  public boolean isEveryVisibleCallLoaded()
  {
    // Uses the same window as loadVisibleCalls and asks whether every row in it is ready.
    int startRowIndex = getIndexOfFirstVisibleRow();
    return m_dataSource.areStatementsReady(startRowIndex, Math.min(getRowCount(), startRowIndex
                                                                                  + getBlockSize())
                                                            - 1);
  }

  public String getDivergingStatementBaseUrl()
  {
    return m_divergingStatementBaseUrl;
  }

  public void setDivergingStatementBaseUrl(String url)
  {
    m_divergingStatementBaseUrl = url;
  }

  public String getLoadVisibleCallsDest()
  {
    // Adds the current source name as the source parameter; m_source is never null because
    // setSource ignores null.
    HashMap props = new HashMap();
    props.put("source", m_source);

    return ParamUtil.appendParams(m_loadVisibleCallsBaseUrl, props);
  }

  public void setSource(String source)
  {
    // A null source keeps the previous value, which is SOURCE_NAME at first.
    if (source != null)
    {
      m_source = source;
    }
  }

  public void setLoadVisibleCallsBaseUrl(String baseUrl)
  {
    m_loadVisibleCallsBaseUrl = baseUrl;
  }

  /**
   * Set in the constructor and the target of the data, filter, replay id and loading calls.
   */
  private ReplayDivergingStatementsDataSource m_dataSource         = null;

  /**
   * Index relative to the first visible row; reset to 0 whenever the window moves, and lowered by
   * getSelectedIndex when it points past the last row.
   */
  private int                                 m_selectedIndex      = 0;

  /**
   * Size of the window used to load and check calls.
   */
  private int                                 m_blockSize          = NONNESTED_BLOCK_SIZE;

  private String                              m_source             = SOURCE_NAME;

  /**
   * Both base URLs stay null until set, and getUrlAt and getLoadVisibleCallsDest pass them to
   * ParamUtil.appendParams as they are.
   */
  private String                              m_loadVisibleCallsBaseUrl = null;

  private String                              m_divergingStatementBaseUrl = null;
}
