package oracle.sysman.emo.adm.instance.swrf;

import java.sql.Timestamp;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/*=========================================================================

  EMO->SWRF
<p>
  This class is the model of the snapshots and handles paging and
selection within the snapshots table.

=========================================================================*/

public class SnapshotsUIDataSource extends SimpleTableUIDataSource
{

  private String m_contextPath = null;
  private String m_targetName = "";
  private String m_targetType = "";

  /*-----------------------------------------------------------------------
    SETCONTEXTPATH
    <p>
    Sets the context path.  This is needed in order to generate urls.
    -----------------------------------------------------------------------*/
  public void setContextPath(String contextPath)
  {
    m_contextPath = contextPath;
  }

  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  /*-----------------------------------------------------------------------
    ISCOLUMNHIDDEN
    <p>
    Overrides the form argument passing in order to determine hidden columns
  -----------------------------------------------------------------------*/
  public boolean isColumnHidden(int columnIndex)
  {
    // the snapid column is hidden
    if (columnIndex == 1)
      return true;
    // Only column 1 is hidden; every other index is shown.
    return false;
  }

  /************************************************************************
    SNAPSHOTSUIDATASOURCE
    <p>
    Call the constructor of SimpleTableUIDataSource.  In addition,
    set the index of the first visible row to -1 so we can keep track of
    when the page switches.
  ************************************************************************/
  public SnapshotsUIDataSource(SnapshotsDataSource tableDataSource)
  {
    super(tableDataSource);
    // -1 means no page has been shown yet, so the first page change can be detected.
    indexOfFirstVisibleRow = -1;
  }

  /************************************************************************
  JUMPTOTIME{timestamp}
  <p>
  Finds the appropriate snapshot in the table and sets the current page to
  the one that the snapshot appears on.  In addition, it sets the active
  selection position on the page.  The default 'pageSize' will be
  BLOCKSIZE (25)
  ************************************************************************/
  public void jumpToTime(Timestamp time)
  {
    jumpToTime(time, BLOCKSIZE);
  }

  /************************************************************************
  JUMPTOTIME{timestamp, pageSize}
  <p>
  Finds the appropriate snapshot in the table and sets the current page to
  the one that the snapshot appears on.  In addition, it sets the active
  selection position on the page.
  ************************************************************************/
  public void jumpToTime(Timestamp time, int blockSize)
  {
    // if there are no rows, gracefully go back
    if (((SnapshotsDataSource) getTwoDDataSource()).getRowCount() == 0)
      return;

    // get the index for the snapshot
    int index = ((SnapshotsDataSource) getTwoDDataSource()).findIndexForTime(time);
    // set the first visible index
    setIndexOfFirstVisibleRow(index - (index % blockSize));

    // set the cursor on the correct row
    m_selectedIndex = index % blockSize;
    // findIndexForTime can return the row count itself, one past the last row; the selection is
    // then moved back onto the last real row.
    if (index == getTwoDDataSource().getRowCount())
    {
      m_selectedIndex -= 1;

      // if we are on the first row of a new page, go to the previous page
      if (m_selectedIndex == -1)
      {
        m_selectedIndex = blockSize - 1;
        setIndexOfFirstVisibleRow(getIndexOfFirstVisibleRow() - blockSize);
      }
    }
  }

  /************************************************************************
  SHOWLASTPAGE{}
  <p>
  Brings you to the last page of the snapshots.  The default pageSize will
  be BLOCKSIZE (25)
  ************************************************************************/
  public void showLastPage()
  {
    showLastPage(BLOCKSIZE);
  }

  /************************************************************************
  SHOWLASTPAGE{pageSize}
  <p>
  Brings you to the last page of the snapshots and sets the selection
  position on that page.
  ************************************************************************/
  public void showLastPage(int blockSize)
  {
    // Fewer than two rows leave no second-to-last row to select, so the page and the selection are
    // left as they are.
    int rowCount = ((SnapshotsDataSource) getTwoDDataSource()).getRowCount();
    // if there are no rows or 1 row, gracefully go back
    if (rowCount == 0 || rowCount == 1)
      return;

    // The selection is placed on the second-to-last row, which is rowCount - 2 counted overall.
    // With blockSize 25 and 50 rows, the page starts at 25 and the selection is 23, which is row
    // 48.
    if (rowCount % blockSize == 0)
    {
      setIndexOfFirstVisibleRow(((rowCount/blockSize) - 1) * blockSize);
      setSelectedIndex(blockSize - 2);
    }
    else if (rowCount % blockSize == 1)
    {
      // A single row left over on a new page means the second-to-last row is the final row of the
      // page before. With 26 rows, the page starts at 0 and the selection is 24.
      setIndexOfFirstVisibleRow(((rowCount/blockSize) - 1) * blockSize);
      setSelectedIndex(blockSize - 1);
    }
    else
    {
      // With 30 rows, the page starts at 25 and the selection is 3, which is row 28.
      setIndexOfFirstVisibleRow((rowCount/blockSize) * blockSize);
      setSelectedIndex((rowCount % blockSize) - 2);
    }
  }

  /*-----------------------------------------------------------------------
    GETSELECTEDINDEX
    <p>
    Return the currently selected index on the page.
    -----------------------------------------------------------------------*/
  public int getSelectedIndex()
  {
    return m_selectedIndex;
  }

  /*-----------------------------------------------------------------------
    SETSELECTEDINDEX
    <p>
    Sets the currently selected index on the page.
  [param] selectedIndex is the new value of the selected index
    -----------------------------------------------------------------------*/
  public void setSelectedIndex(int selectedIndex)
  {
    m_selectedIndex = selectedIndex;
  }

  /*-----------------------------------------------------------------------
    GETDATAAT
    <p>
    Returns the data of the underlying data source.

  @param rowIndex is the row index
  @param columnIndex is the column index

  @return Data at the rowIndex and columnIndex.
  -----------------------------------------------------------------------*/
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    return super.getDataAt(rowIndex, columnIndex);
  }

  /*-----------------------------------------------------------------------
    GETFORMVALUENAME
    <p>
    The table that uses this data passes the snapshot id of each record
  as the form value.

  @param columnIndex is the column index

  @return a String of the argument name
  -----------------------------------------------------------------------*/
  public String getFormValueName(int columnIndex)
  {
    // The form value name is the same for every column.
    return "snapid";
  }


  /*-----------------------------------------------------------------------
    GETIMAGEAT
    <p>
    The table that uses this data displays the starting snapshots as an
  image, for compactness.  If this column is null or empty, return null.

  @param rowIndex is the row index
  @param columnIndex is the column index

  @return a String of the image path or null.
  -----------------------------------------------------------------------*/
  public String getImageAt(int rowIndex, int columnIndex)
  {
    String value = (String)getDataAt(rowIndex, columnIndex);

    // Any non-empty value shows the same image; the text of the value itself is not used.
    if (value == null || value.equals(""))
      return null;

    // The path is joined to the context path, so the image resolves under the application root.
    return addContextPath("images/true.gif");
  }

  /*-----------------------------------------------------------------------
    GETURLAT
    <p>
    The table that uses this data displays the snapshot id as an
  anchor to the snapshot details page.

  @param rowIndex is the row index
  @param columnIndex is the column index

  @return a String of the url or null.
  -----------------------------------------------------------------------*/
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    // The column must hold an Integer; any other type throws ClassCastException.
    Integer snapId = (Integer)getDataAt(rowIndex, columnIndex);

    if (snapId != null)
    {
      return LinkingUtil.getSwrfSnapshotDetailsURL(m_contextPath, m_targetName, m_targetType, snapId.toString());
    }

    return null;
  }


  /************************************************************************
    addContextPath
    <p>
    Returns a pathName.
    @param path is the relative path to add the context path to.  This path must not have
    a slash before it, for example, 'jsp/perfHome.jsp'
    @return the context path, followed by a slash and the path, or the path alone
    if there is no context path
  ************************************************************************/
  public String addContextPath(String path)
  {
    // A null or empty context path gives a relative path with no leading slash.
    if (m_contextPath != null && !m_contextPath.equals(""))
      return m_contextPath + "/" + path;
    else
      return path;
  }

  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.adm.inst.swrf");

  /**
   * Default page size used by the one-argument paging methods.
   */
  public static final int BLOCKSIZE = 25;
  /**
   * Position within the current page, not an absolute row index.
   */
  private int m_selectedIndex = 0;
}
