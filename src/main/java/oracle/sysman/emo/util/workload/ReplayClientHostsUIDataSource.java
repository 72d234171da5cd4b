/*
 * Adapts a ReplayClientHostsDataSource into a paged, selectable table model for the UI. For some
 * columns the raw value is swapped for a shared UI bean: a text input or styled text for the
 * client count, and a link for the configured state. Health values become availability icons and
 * labels, and negative numbers are blanked. Selection is stored as Boolean flags in column 0 of
 * the underlying rows, while indexes passed in by the page are relative to the first visible row,
 * with pages of BLOCK_SIZE rows. The search-mode and editable flags decide which columns are
 * hidden and whether the count column accepts input.
 */
package oracle.sysman.emo.util.workload;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.cabo.ui.action.FireAction;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.cabo.ui.validate.DecimalValidater;
import oracle.sysman.db.rsc.workload.ReplayMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;

public class ReplayClientHostsUIDataSource extends SimpleTableUIDataSource
{
  // Static members
  public static final String SOURCE_NAME           = "replayClientHostsUIDataSource";
  /**
   * Evaluates to "replayClientHostsUIDataSource:selected".
   */
  public static final String SELECTED_KEY          = SOURCE_NAME + ":selected";
  public static final String SELECTION_SOURCE_NAME = "replayClientHostsSelectionUIDataSource";
  public static final int MAX_COLUMN_LENGTH        = 30;
  public static final int BLOCK_SIZE               = 10;
  public static final FireAction SUBMIT_TARGET_SEARCH_ACTION = new FireAction("submitClientHostsSearch", true);


  /**
   * Used only in setSelectedIndex to decide whether the previously selected row and the newly
   * chosen one differ; a nonzero result clears the old row's flag.
   */
  private static final RowComparator s_replayClientComparator = new RowComparator(1, true);

  // The underlying data source
  private ReplayClientHostsDataSource m_dataSource = null;

  // Various flags
  private boolean m_editable = true;
  /**
   * When set, isColumnHidden also hides columns 2, 3, 7 and 9, and isEditable returns false.
   */
  private boolean m_searchMode = false;
  private boolean m_detectedClientHostsOnly = false;

  /**
   * Prefixed onto health icon paths in getImageAt when non-null and non-empty.
   */
  private String m_contextPath = null;

  /**
   * Page-relative: 0 means the row at getIndexOfFirstVisibleRow(), not the first row of the table.
   */
  private int m_selectedIndex = 0;
  private String m_searchTargetName = null;
  private String m_replayDbVersion = null;

  // Client number input
  private TextInputBean m_numberOfClientsInput = new TextInputBean();
  /**
   * One instance of each bean serves every row; each getDataAt call overwrites its text and
   * returns the same object, so a cell must be rendered before the next cell is fetched.
   */
  private StyledTextBean m_numberOfClientsText = new StyledTextBean();

  // Configured link
  private LinkBean m_link = new LinkBean();

  /////////////////////////////////////////////////////////////

  // Constructors
  public ReplayClientHostsUIDataSource(ReplayClientHostsDataSource dataSource)
  {
    super(dataSource);
    m_dataSource = dataSource;
    // Runs after m_dataSource is assigned because the override reads the row count through the
    // data source and may select row 0.
    setIndexOfFirstVisibleRow(0);

    ResourceBundle bundle = m_dataSource.getResourceBundle(ReplayMsg.class.getName());

    m_numberOfClientsInput.setShortDesc(bundle.getString("NUMBER_OF_REPLAY_CLIENTS"));
    DecimalValidater validater = new DecimalValidater();
    m_numberOfClientsInput.setOnSubmitValidater(validater);
    m_numberOfClientsInput.setColumns(3);
  }

  /////////////////////////////////////////////////////////////

  // Returns this UI data source
  public ReplayClientHostsUIDataSource getReplayClientHostsUIDataSource()
  {
    return this;
  }

  public int getMaximumLength(int columnIndex)
  {
    return MAX_COLUMN_LENGTH;
  }

  /**
   * rowIndex is an absolute row index into the underlying data source.
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // Check to make sure that the rowIndex falls within the range
    if (rowIndex >= 0 && rowIndex < m_dataSource.getRowCount())
    {
      // Fetch the raw cell value first
      Object data = m_dataSource.getDataAt(rowIndex, columnIndex);

      if(columnIndex == 2) // Pass the number input
      {
        // Sentinel for null or non-Integer values, which then display as empty text.
        int numberOfClients = -1;

        if(data instanceof Integer)
        {
          numberOfClients = ((Integer)data).intValue();
        }
        // For example, 0 gives "0", while -1 or a missing value gives "".
        String numberOfClientsText = numberOfClients < 0 ? "" : String.valueOf(numberOfClients);
        if (isReadOnly(rowIndex, columnIndex))
        {
          m_numberOfClientsText.setText(numberOfClientsText);
          return m_numberOfClientsText;
        }
        else
        {
          m_numberOfClientsInput.setText(numberOfClientsText);
          // The input's name is "2", the column index.
          m_numberOfClientsInput.setName(String.valueOf(columnIndex));
          return m_numberOfClientsInput;
        }
      }
      else if(columnIndex == 3) // Configured column
      {
        ResourceBundle bundle = m_dataSource.getResourceBundle(WorkloadMsg.class.getName());

        if(isConfigured(rowIndex))
        {
          m_link.setText(bundle.getString("YES"));
          m_link.setShortDesc(bundle.getString("CONFIGURED"));
          m_link.setOnClick(null);
        }
        else
        {
          m_link.setText(bundle.getString("NO"));
          m_link.setShortDesc(bundle.getString("CONFIGURATION_REQUIRED"));
          // Only unconfigured rows get an onClick; m_link is one shared bean, so configured rows
          // clear the handler set here. The doubled quotes and
          // quoted braces are MessageFormat escapes; row 4 yields chosenRow: '4'.
          m_link.setOnClick(MessageFormat.format("submitForm(''form'', true, '{' event: ''initializeClientHostsConfiguration'', chosenRow: ''{0}'' '}')", String.valueOf(rowIndex)));
        }

        return m_link;
      }
      // Negative numbers are shown as empty cells
      else if ((data instanceof Integer && ((Integer)data).intValue() < 0) || (data instanceof Double && ((Double)data).doubleValue() < 0))
        return null;
      return data;
    }
    // Row out of range
    return null;
  }

  public String getImageAt(int rowIndex, int columnIndex)
  {
    if (columnIndex == 5) // Health column
    {
      // Falls back to 6 when the cell is not an Integer or is negative; getShortDescAt uses the
      // same rule, so the icon and its label match.
      int status = 6;
      Object data = m_dataSource.getDataAt(rowIndex, columnIndex);
      if (data instanceof Integer)
      {
        int intValue = ((Integer)data).intValue();
        if(intValue > -1)
        {
         status = intValue;
        }
      }
      String image = MetricUtil.getAvailShortIconSource(status);
      // For example, context path "/ctx" yields "/ctx" followed by the icon path; a null or empty
      // context path returns the icon path unchanged.
      return getContextPath() != null && !"".equals(getContextPath()) ? getContextPath() + image : image;
    }

    return super.getImageAt(rowIndex, columnIndex);
  }

  public String getShortDescAt(int rowIndex, int columnIndex)
  {
    if (columnIndex == 5) // Health column
    {
      int status = 6;
      Object data = m_dataSource.getDataAt(rowIndex, columnIndex);
      if (data instanceof Integer)
      {
        int intValue = ((Integer)data).intValue();
        if(intValue > -1)
        {
         status = intValue;
        }
      }
      ResourceBundle bundle = m_dataSource.getResourceBundle(SDKUIMsg.class.getName());
      return MetricUtil.getAvailabilityLabel(bundle, status);
    }
    return super.getShortDescAt(rowIndex, columnIndex);
  }

  public int getColumnAlignment(int columnIndex)
  {
    if (columnIndex == 2)
    {
      // Column 2 gets one alignment constant and columns 3 and 5 another; all other columns defer
      // to the superclass.
      return 202;
    }
    else if (columnIndex == 5 ||
             columnIndex == 3)
    {
      return 203;
    }
    return super.getColumnAlignment(columnIndex);
  }

  public boolean isColumnHidden(int columnIndex)
  {
    // Column 0 (the selection flags), column 4 and every column past 9 are hidden in every mode.
    if(columnIndex == 0 ||
       columnIndex == 4 || 
       columnIndex > 9)
    {
      return true;
    }
    else if(isSearchMode() &&
            (columnIndex == 2
             || columnIndex == 3
             || columnIndex == 7
             || columnIndex == 9))
    {
      return true;
    }
    return super.isColumnHidden(columnIndex);
  }

  /**
   * Only column 2 is writable, and only while m_editable is true; unlike isEditable, search mode
   * is not consulted here.
   */
  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    if(m_editable == false)
    {
      return true;
    }
    else if(columnIndex == 2)
      return false;

    return true;
  }

  public boolean isEditable()
  {
    return m_editable && !isSearchMode();
  }

  public void setEditable(boolean editable)
  {
    m_editable = editable;
  }

  public int getBlockSize()
  {
    return BLOCK_SIZE;
  }



  public void populate(PageInfo pageInfo) throws SQLException
  {
    // Rows are cleared before reloading, then resorted, and the view returns to the first page.
    removeAllRows();
    m_dataSource.populate(pageInfo,
                          CaptureReplayBaseBean.formatSearchString(getSearchTargetName(), true),
                          getReplayDbVersion(),
                          isDetectedClientHostsOnly());
    m_dataSource.resort();
    setIndexOfFirstVisibleRow(0);
  }

  /**
   * Unlike populate(PageInfo), this overload neither clears rows, resorts nor resets the visible
   * page.
   */
  public void populate(PageInfo pageInfo, ReplayBean replayBean) throws SQLException
  {
    m_dataSource.populate(pageInfo, replayBean);
  }

  public void refresh(PageInfo pageInfo) throws SQLException
  {
    m_dataSource.refresh(pageInfo);
  }

  public boolean isConfigured(int rowIndex)
  {
    return m_dataSource.isConfigured(rowIndex);
  }

  public boolean targetExists(String targetName)
  {
    return m_dataSource.targetExists(targetName);
  }

  public String getEstimatedClientCountFormatted()
  {
    return m_dataSource.getEstimatedClientCountFormatted();
  }

  public String getEstimatedCpuCountFormatted()
  {
    return m_dataSource.getEstimatedCpuCountFormatted();
  }

  public void setSearchMode(boolean searchMode)
  {
    m_searchMode = searchMode;
  }

  public boolean isSearchMode()
  {
    return m_searchMode;
  }

  public void setDetectedClientHostsOnly(boolean detectedClientHostsOnly)
  {
    m_detectedClientHostsOnly = detectedClientHostsOnly;
  }

  public boolean isDetectedClientHostsOnly()
  {
    return m_detectedClientHostsOnly;
  }

  public void setContextPath(String contextPath)
  {
    m_contextPath = contextPath;
  }

  public String getContextPath()
  {
    return m_contextPath;
  }

  public void setSelectedIndex(int selectedIndex)
  {
    // Accepts 0 through rowCount - firstVisible - 1; with 25 rows and the page starting at 20,
    // that is 0 to 4.
    if(selectedIndex >= 0 &&
       selectedIndex <= (getRowCount() - getIndexOfFirstVisibleRow() - 1))
    {
      Object[] prevSelectedRow = m_dataSource.getSelectedRow();
      // Converts the page-relative index to an absolute row.
      Object[] currSelectedRow = m_dataSource.getRow(getIndexOfFirstVisibleRow() + selectedIndex);

      if(currSelectedRow != null)
      {
        currSelectedRow[0] = Boolean.TRUE;
        m_selectedIndex = selectedIndex;
        // The old flag is cleared only when the comparator reports a different row, so reselecting
        // the same row leaves it TRUE.
        if(prevSelectedRow != null && s_replayClientComparator.compare(prevSelectedRow, currSelectedRow) != 0)
        {
          prevSelectedRow[0] = Boolean.FALSE;
        }
      }
    }
  }

  public int getSelectedIndex()
  {
    // Clamps a stale index: with 25 rows from 20 and m_selectedIndex 7, the maximum is 4 and
    // setSelectedIndex(4) is called. With no rows the maximum is negative, the call is rejected,
    // and the old value is returned.
    int maxPageIndex = getRowCount() - getIndexOfFirstVisibleRow() - 1;
    if(m_selectedIndex > maxPageIndex)
    {
      setSelectedIndex(maxPageIndex);
    }

    return m_selectedIndex;
  }

  public void setSelections(int[] selections)
  {
    // Last visible row: with first visible 20, block size 10 and 25 rows, min(29, 24) gives 24.
    int indexOfLastVisible = Math.min(getBlockSize() + getIndexOfFirstVisibleRow() - 1, getRowCount() - 1);
    for (int i = getIndexOfFirstVisibleRow(); i <= indexOfLastVisible; i++)
    {
      // Only flags on the visible page are cleared; rows on other pages keep their selection.
      m_dataSource.setDataAt(i, 0, Boolean.FALSE);
    }

    // Return back if selections is null
    if(selections == null)
    {
      return;
    }

    // The first entry becomes the page-relative selected index.
    if(selections.length > 0)
      m_selectedIndex = selections[0];

    for(int i = 0; i < selections.length; i++)
    {
      // Entries are page-relative, so each is offset by the first visible row.
      m_dataSource.setDataAt(getIndexOfFirstVisibleRow() + selections[i],
                             0, Boolean.TRUE);
    }
  }

  public void addSelections()
  {
    m_dataSource.addSelections();
    _updateSingleSelection();
  }

  public DataObjectList getSelections()
  {
    ListDataObjectList list = new ListDataObjectList();
    int indexOfLastVisible = Math.min(getBlockSize() + getIndexOfFirstVisibleRow() - 1, getRowCount() - 1);
    for(int i = getIndexOfFirstVisibleRow(); i <= indexOfLastVisible; i++)
    {
      // A null flag is reported as FALSE.
      Object selected = m_dataSource.getDataAt(i, 0);

      DictionaryData data = new DictionaryData();
      data.put("selected",
               (selected == null ? Boolean.FALSE : selected));

      list.addItem(data);
    }

    return list;
  }

  public DataObjectList getSelection()
  {
    return getSelections();
  }

  public boolean isAnySelected()
  {
    // Scans every row, not just the visible page.
    int rowCount = getRowCount();
    for(int i = 0; i < rowCount; i++)
    {
      if(Boolean.TRUE.equals(m_dataSource.getDataAt(i, 0)))
      {
        return true;
      }
    }
    return false;
  }

  public void removeSelections()
  {
    m_dataSource.removeSelections();
    // If the page start now lies past the end, it moves to the start of the last page: 20
    // remaining rows and a page start of 20 give (19 / 10) * 10 = 10. With zero rows, integer
    // division of -1 by 10 truncates to 0.
    if(getIndexOfFirstVisibleRow() >= getRowCount())
    {
      setIndexOfFirstVisibleRow(((getRowCount() - 1) / getBlockSize()) * getBlockSize());
    }
  }

  private void _updateSingleSelection()
  {
    // Stays 0 when no row is flagged, showing the first page.
    int selectedRow = 0;
    // Find the first selected row and show its page
    int rowC = getRowCount();
    for(int rowI = 0; rowI < rowC; rowI++)
    {
      if(Boolean.TRUE.equals(m_dataSource.getDataAt(rowI, 0)))
      {
        selectedRow =  rowI;
        break;
      }
    }
    // For example, a first selected row of 23 gives m_selectedIndex 3 and a page start of 20.
    m_selectedIndex = selectedRow % getBlockSize();
    setIndexOfFirstVisibleRow(((selectedRow) / getBlockSize()) * getBlockSize());
  }

  public void setIndexOfFirstVisibleRow(int index)
  {
    super.setIndexOfFirstVisibleRow(index);
    // A table with exactly one row always has that row selected after any page change.
    if(getRowCount() == 1)
    {
      setSelectedIndex(0);
    }
  }

  public void reset()
  {
    // Clears only the search name and rows; flags, context path and version are kept.
    setSearchTargetName(null);
    removeAllRows();
  }

  public void setSearchTargetName(String searchTargetName)
  {
    m_searchTargetName = searchTargetName;
  }

  public String getSearchTargetName()
  {
    return m_searchTargetName;
  }

  public void setChosenRow(int chosenRow)
  {
    m_dataSource.setChosenRow(chosenRow);
  }

  public int getChosenRow()
  {
    return m_dataSource.getChosenRow();
  }

  public boolean isStartClientsRecommendationRendered()
  {
    // Rendered only when neither estimate is below zero.
    return m_dataSource.getEstimatedClientCount() > -1 && m_dataSource.getEstimatedCpuCount() > -1;
  }

  public String getStartClientsRecommendation()
  {
    ResourceBundle bundle = m_dataSource.getResourceBundle(WorkloadMsg.class.getName());

    // The client count fills placeholder {0} and the CPU count {1} of the message pattern.
    Object arguments[] = { new Integer(m_dataSource.getEstimatedClientCount()), new Integer(m_dataSource.getEstimatedCpuCount()) };

    return MessageFormat.format(bundle.getString("START_CLIENTS_RECOMMENDATION"), arguments);
  }

  public void setReplayDbVersion(String replayDbVersion)
  {
    m_replayDbVersion = replayDbVersion;
  }

  public String getReplayDbVersion()
  {
    return m_replayDbVersion;
  }
}
