package oracle.sysman.emo.util.workload;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * UIDataSource for the local captures list.
 */
public class CapturesUIDataSource extends SimpleTableUIDataSource
{
  /**
   * the unique name of this UIDataSource.
   */
  public final static String SOURCE_NAME = "capturesUIDataSource";

  /** Name of parameters. */
  public static final String SELECTED_KEY = SOURCE_NAME + ":selected";

  /**
   * value assigned to "itemValue" attribute of hidden column for form 
   */
  public final static String AWR_EXPORTED_FORM_VALUE = "awrExported";

  /** maximum possible column length for the captures table */
  public final static int MAX_COLUMN_LENGTH = 50;

  /** 
   * the block size of the table == the number of rows displayed 
   * at any given time.
  */
  public final static int BLOCK_SIZE = 5;

  /**
   * Kept as the concrete type to reach the formatting and resource helpers that the base class
   * lacks.
   */
  private CapturesDataSource m_dataSource = null;

  /** selected index. */
  private int m_selectedIndex = 0;

  /** link bean used to let the user view the details of a capture. */
  private LinkBean m_link = new LinkBean();

  private boolean m_diagnosticPackLicensed = false;

  /**
   * Constructor.
   * @param dataSource the non-visual model data source.
   */
  public CapturesUIDataSource(CapturesDataSource dataSource)
  {
    super(dataSource);
    m_dataSource = dataSource;

    setIndexOfFirstVisibleRow(0);
  }

  /**
   * Special "effective getter" used to reference self in those places that take the general UIDataSource as a parameter.
   * @return self.
   */
  public CapturesUIDataSource getCapturesUIDataSource()
  {
    return this;
  }

  /**
   * {@inheritDoc}
   *  This is an override for the capture name column so that it can be decorated with a link with an attached action.
   *@see oracle.sysman.emo.util.workload.CapturesDataSource#getDataAt(int, int).
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // the column data
    Object column = m_dataSource.getDataAt(rowIndex, columnIndex);

    // One shared LinkBean is reconfigured on every call, so the returned link is valid only until
    // the next name cell is rendered.
    if (columnIndex == CapturesDataSource.COLUMN_INDEX_CAPTURE_NAME)
    {
      // decorate the capture name with a link that allows the user to view the capture details.
      if (column instanceof String)
      {

        String name = (String) column;
        m_link.setText(name);
        m_link.setShortDesc(name);
      }

      Integer captureId = (Integer) m_dataSource.getDataAt(rowIndex, CapturesDataSource.COLUMN_INDEX_CAPTURE_ID);
      // In MessageFormat, doubled quotes produce a single quote, and quoted braces produce literal
      // braces around the script object. The capture id is substituted for {0}, so a row without
      // an id would fail here.
      m_link.setOnClick(MessageFormat.format(
          "submitForm(''form'', true, '{' event: ''viewCaptureHistoryDetails'', captureId: ''{0}'', fromHistory: ''true'' '}')",
          String.valueOf(captureId.intValue())));
      return m_link;
    }
    else if (columnIndex == CapturesDataSource.COLUMN_INDEX_STATUS)
    {
      if (column instanceof String)
      {
        return m_dataSource.getStatusFormatted((String) column);
      }
    }
    else if (columnIndex == CapturesDataSource.COLUMN_INDEX_DURATION)
    {
      if (column instanceof Long)
      {
        long duration = ((Long) column).longValue();
        // -1 is the NVL marker for an unknown duration, which then renders as an empty cell.
        if (duration > -1)
          return CaptureReplayBaseBean.formatDuration(duration);
        else
          return null;
      }
    }
    else if (columnIndex == CapturesDataSource.COLUMN_INDEX_AWR_EXPORTED)
    {
      ResourceBundle bundle = m_dataSource.getResourceBundle(WorkloadMsg.class.getName());
      // make the token a little more self-explanatory.
      if ("YES".equals(column))
        return bundle.getString("YES");
      else if ("NO".equals(column))
        return bundle.getString("NO");
      else
        return bundle.getString("NOT_POSSIBLE");
    }
    else if (columnIndex == CapturesDataSource.COLUMN_INDEX_AWR_EXPORTED_FORM_VALUE)
    {
      // return "not possible" for captures with no associated statistics.
      if (!isAwrExportPossible(rowIndex))
        return "NOT POSSIBLE";
    }
    else if (getColumnType(columnIndex) == 2)
    {
      if (column instanceof Timestamp)
      {
        return m_dataSource.getTimeFormatted((Timestamp) column);
      }
    }

    return column;
  }

  /**
   * {@inheritDoc}
   * The AWR exported form value column uses its own form value name.
   *
   * @see oracle.sysman.emo.util.workload.CapturesDataSource#getFormValueName(int).
   */
  public String getFormValueName(int columnIndex)
  {
    if (columnIndex == CapturesDataSource.COLUMN_INDEX_AWR_EXPORTED_FORM_VALUE)
      return AWR_EXPORTED_FORM_VALUE;

    return super.getFormValueName(columnIndex);
  }

  /**
   * Return the name of the specified capture.
   *  
   * @param rowIndex specifies the desired row.
   * @param columnIndex the column of the desired row. 
   */
  public String getCaptureName(int rowIndex, int columnIndex)
  {
    return (String) m_dataSource.getDataAt(rowIndex, columnIndex);
  }

  /**
   * Return TRUE if statistics are available for this capture, false otherwise.
   */
  public boolean isAwrExportPossible(int rowIndex)
  {

    // Without the diagnostic pack, no capture can be compared, whatever its AWR data.
    if (!isDiagnosticPackLicensed())
    {
      return false;
    }

    long awrDbId = ((Long) m_dataSource.getDataAt(rowIndex, CapturesDataSource.COLUMN_INDEX_AWR_DBID)).longValue();
    int awrBeginSnap = ((Integer) m_dataSource.getDataAt(rowIndex, CapturesDataSource.COLUMN_INDEX_AWR_BEGIN_SNAP)).intValue();
    int awrEndSnap = ((Integer) m_dataSource.getDataAt(rowIndex, CapturesDataSource.COLUMN_INDEX_AWR_END_SNAP)).intValue();
    // Any -1 marker from the query means the AWR range is incomplete.
    if (awrDbId < 0 || awrBeginSnap < 0 || awrEndSnap < 0)
      return false;

    String awrExported = (String) m_dataSource.getDataAt(rowIndex, CapturesDataSource.COLUMN_INDEX_AWR_EXPORTED);
    return !"NOT POSSIBLE".equals(awrExported);
  }

  /**
   * {@inheritDoc}
   * @see oracle.sysman.emSDK.data.SimpleUIDataSource#getMaximumLength(int)
   */
  public int getMaximumLength(int rowIndex)
  {
    return MAX_COLUMN_LENGTH;
  }

  /**
   * Return the number of rows displayed at any given time.
   */
  public int getBlockSize()
  {
    return BLOCK_SIZE;
  }

  /**
   * {@inheritDoc}
   * @param columnIndex column index for which to return the boolean
   */
  public boolean isColumnHidden(int columnIndex)
  {
    // hide the capture id, db id, begin snap and end snap columns.
    if (columnIndex == CapturesDataSource.COLUMN_INDEX_CAPTURE_ID
      || columnIndex == CapturesDataSource.COLUMN_INDEX_AWR_DBID
      || columnIndex == CapturesDataSource.COLUMN_INDEX_AWR_BEGIN_SNAP
      || columnIndex == CapturesDataSource.COLUMN_INDEX_AWR_END_SNAP)
      return true;
    return super.isColumnHidden(columnIndex);
  }

  /**
   * Resort the data, using the current sort order.
   *
   */
  public void resort()
  {
    m_dataSource.resort();
  }

  /**
   * Mark every sortable column as not sorted.
   */
  public void resetSortingStatus()
  {
    m_dataSource.resetSortingStatus();
  }

  /**
   * Determine whether the diagnostics pack is licensed and populate the underlying data source.
   * 
   * @param pageInfo the page message information.
   * @throws SQLException thrown when an DB SQL exception
   * occurs.
   */
  public void populate(PageInfo pageInfo) throws SQLException
  {
    // The license flag is set before the rows load, because isAwrExportPossible reads it for every
    // row.
    setDiagnosticPackLicensed(CaptureReplayBaseBean.isDiagnosticPackLicensed(pageInfo));
    m_dataSource.populate(pageInfo);
  }

  /** 
   * Remove a row from the data source and delete the specified capture history from the database.
   * In addition, if the removed row is the last row and also the first visible row, reset the index
   * of the first visible row so that it does not point past the end of the table.
   * 
   * @param row the row to remove.
   * @param pageInfo the PageInfo object associated with current request - needed to broker JDBC updates.
   * 
   * @exception SQLException thrown if there is an exception when deleting the capture from
   * the database.   
   */
  public void removeRowAt(int row, PageInfo pageInfo) throws SQLException
  {
    // if this is the last row and the first visible row, reset to an appropriate page index.
    // Row 0 is excluded since the first page already starts there.
    boolean resetIndex = (row != 0) && (row == getRowCount() - 1) && (row == getIndexOfFirstVisibleRow());

    m_dataSource.removeRowAt(row, pageInfo);
    if (resetIndex)
    {
      int firstRow = Math.max(0, getRowCount() - getBlockSize());
      setIndexOfFirstVisibleRow(firstRow);
    }
  }

  /**
   * Return true if there is no data in the datasource.
   */
  public boolean isEmpty()
  {
    return getRowCount() < 1;
  }

  /** 
   * Set the selected index.
   */
  public void setSelectedIndex(int selectedIndex)
  {
    m_selectedIndex = selectedIndex;
  }

  /**
   * Get the selected entry by index. Adjusts if no row exists 
   * for selected index.
   *
   * @return the index of the selected row.
   */
  public int getSelectedIndex()
  {
    // if the selected index is beyond the current page, then select the last row of the page.
    int maxPageIndex = getRowCount() - getIndexOfFirstVisibleRow() - 1;
    // The selection is relative to the page. Example: with 7 rows and the page starting at 5, the
    // largest valid index is 1.
    if (m_selectedIndex > maxPageIndex)
    {
      setSelectedIndex(maxPageIndex);
    }
    return m_selectedIndex;
  }

  public void setIndexOfFirstVisibleRow(int index)
  {
    super.setIndexOfFirstVisibleRow(index);
    // Moving to another page always resets the selection to the page's first row.
    setSelectedIndex(0);
  }

  /**
   * Set TRUE if the diagnostics pack is licensed, false otherwise. One use is to
   * disable AWR statistics comparisons for captures that have statistics export
   * possible.
   * @param diagnosticPackLicensed
   */
  public void setDiagnosticPackLicensed(boolean diagnosticPackLicensed)
  {
    m_diagnosticPackLicensed = diagnosticPackLicensed;
  }

  /**
   * Return TRUE if the diagnostics pack is licensed, false otherwise. One use is to
   * disable AWR statistics comparisons for captures that have statistics export
   * possible. 
   */
  public boolean isDiagnosticPackLicensed()
  {
    return m_diagnosticPackLicensed;
  }

}
