package oracle.sysman.emo.util.workload;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;

import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 *UIDataSource for the localCapturesTable
 */
public class LocalCapturesUIDataSource extends SimpleTableUIDataSource
{
  //Local captures ui data source name
  public static final String SOURCE_NAME = "localCapturesUIDataSource";

  //Key for the selected flag of this data source
  public static final String SELECTED_KEY =
    "localCapturesUIDataSource:selected";
  
  //Max number of rows in "visible" block
  public static final int BLOCK_SIZE = 5;

  /**
   * Constructor
   * @param dataSource LocalCapturesDataSource instance
   */
  public LocalCapturesUIDataSource(LocalCapturesDataSource dataSource)
  {
    // The same data source is kept as its concrete type so the capture-specific formatting,
    // selection and removal calls below can reach it.
    super(dataSource);
    m_dataSource = dataSource;

    //Always start at beginning of block
    setIndexOfFirstVisibleRow(0);
  }

  /**
   * Get local captures UI data source
   * @return LocalCapturesUIDataSource this
   */
  public LocalCapturesUIDataSource getLocalCapturesUIDataSource()
  {
    return this;
  }

  /**
   * Get the value at the given column and row
   * @param rowIndex row index
   * @param columnIndex column index
   */
  public Object getDataAt(int rowIndex,
                          int columnIndex)
  {
    switch (columnIndex) {

      //Summary
      case 2:
        // The summary cell is replaced by shared bean instances; each call resets their text and
        // tooltip, so a returned bean reflects only the last row asked for.
        Object obj = m_dataSource.getDataAt(rowIndex, columnIndex);
        if (obj instanceof String) {
          m_styledText.setText((String)obj);
          String dirPath = null;
          // Column 7 is a hidden column holding the capture bean itself; its directory path
          // decides whether the info icon is shown.
          Object capture =
            getDataAt(rowIndex, 7);
          if (capture instanceof CapturedWorkloadBean) {
            dirPath = ((CapturedWorkloadBean)capture).getDirPath();
          }
          // An empty path is treated like a missing one, so the icon appears only when there is a
          // directory to show as its tooltip.
          if ((dirPath != null) &&
              (dirPath.length() > 0)) {
            //Add directory as tooltip to image
            m_image.setShortDesc(dirPath);
            //Create flow layout with summary and image
            FlowLayoutBean flowLayout =
              new FlowLayoutBean(new SpacerBean(5, 0));
            flowLayout.addIndexedChild(m_styledText);
            flowLayout.addIndexedChild(m_image);
            obj = flowLayout;
          }
          else {
            //Return styled text
            obj = m_styledText;
          }
        }
        // Values that are not strings pass through unchanged rather than being wrapped in the
        // styled text bean.
        return obj;

      //Start timestamp
      case 3:
        // Columns 3 to 6 are formatted only when the raw value has the expected type; anything
        // else, including null, is returned as is.
        Object timestamp = m_dataSource.getDataAt(rowIndex, columnIndex);
        if (timestamp instanceof Timestamp) {
          return m_dataSource.getTimeFormatted((Timestamp)timestamp);
        }
        else {
          return timestamp;
        }

      //Duration
      case 4:
        Object duration = m_dataSource.getDataAt(rowIndex, columnIndex);
        if (duration instanceof Long) {
          return m_dataSource.getDurationFormatted((Long)duration);
        }
        else {
          return duration;
        }

      //Size
      case 5:
        Object size = m_dataSource.getDataAt(rowIndex, columnIndex);
        if (size instanceof Long) {
          return m_dataSource.getSizeFormatted((Long)size);
        }
        else {
          return size;
        }

      //AWR
      case 6:
        Object awr = m_dataSource.getDataAt(rowIndex, columnIndex);
        if (awr instanceof String) {
          return m_dataSource.getAwrExportedFormatted((String)awr);
        }
        else {
          return awr;
        }
    }
    // Columns 0, 1 and 7 fall through here and return raw values from the underlying data source.
    return m_dataSource.getDataAt(rowIndex,
                                  columnIndex);
  }

  /**
   * Determine if the given column is hidden -- the select column
   * and instance columns are always hidden.
   * @param columnIndex column index
   */
  public boolean isColumnHidden(int columnIndex)
  {
    // Column 0 holds the per-row Boolean selection flag and column 7 the capture bean; both are
    // read by code but never displayed.
    return ((columnIndex == 0) ||
            (columnIndex == 7));
  }

  /**
   * Implementation of TableUIDataSource.getColumnAlignment
   */
  public int getColumnAlignment(int columnIndex) {
    // Column 6 alone overrides the inherited alignment.
    if (columnIndex == 6) {
      //Alignment for the AWR column
      return 203;
    }
    else {
      return super.getColumnAlignment(columnIndex);
    }
  }

  /**
   * Get block size
   */
  public int getBlockSize()
  {
    return BLOCK_SIZE;
  }

  /**
   * Populate table
   * @param pageInfo PageInfo object
   * @param workloadBase CaptureReplayBaseBean object
   */
  public void populate(PageInfo pageInfo,
                       CaptureReplayBaseBean workloadBase) throws SQLException
  {
    //Set the info icon
    m_image.setSource(workloadBase.getInfoIcon());

    //Remove all existing rows
    removeAllRows();

    //Load the captures
    m_dataSource.populate(pageInfo, workloadBase);
    
    //Sort table based on column and order specified
    m_dataSource.resort();
    
    //Always start at beginning of block
    setIndexOfFirstVisibleRow(0);
  }

  /**
   * Get selected local captures within current "page"
   */
  public DataObjectList getSelections()
  {
    //Create results list
    ListDataObjectList results = new ListDataObjectList();
    
    //Get index of last row in current block
    int rows = Math.min((getBlockSize() + getIndexOfFirstVisibleRow() - 1),
                        getRowCount() - 1);
    
    //Loop through all rows in the block
    for (int i = getIndexOfFirstVisibleRow(); i <= rows; i++) {
      // The end bound is clamped to the last row, so a short final block yields fewer than five
      // entries, and an empty table yields an empty list. For example, with 12 rows and first
      // visible row 10, the block covers rows 10 and 11.
      Object obj = m_dataSource.getDataAt(i, 0);
      DictionaryData data = new DictionaryData();
      data.put("selected",
               (obj instanceof Boolean ? (Boolean)obj : Boolean.FALSE));
 
      //Add data to results
      results.addItem(data);
    }

    //Return results
    return results;
  }

  /**
   * Get selected local captures within current "page"
   */
  public DataObjectList getSelection()
  {
    //Get selections
    return getSelections();
  }

  /**
   * Set selected local captures within current "page"
   * @param rowIndexes row indexes
   */
  public void setSelections(int[] rowIndexes)
  {
    //Get index of last row in current block
    int rows = Math.min((getBlockSize() + getIndexOfFirstVisibleRow() - 1),
                        getRowCount() - 1);

    //Loop through all rows in the block
    for (int i = getIndexOfFirstVisibleRow(); i <= rows; i++) {
      // Only the visible block is cleared, so selections on other blocks survive a page change and
      // are still seen by getSelectedCaptures.
      m_dataSource.setDataAt(i,
                             0,
                             Boolean.FALSE);      
    }

    //Loop through each row being set
    if (rowIndexes != null) {
      for (int i = 0; i < rowIndexes.length; i++) {
        // The incoming indexes are relative to the visible block, so the first visible row is
        // added to each. For example, index 2 on the block starting at row 5 marks row 7.
        m_dataSource.setDataAt((getIndexOfFirstVisibleRow() + rowIndexes[i]),
                               0,
                               Boolean.TRUE);
      }
    }
  }

  /**
   * Get selected local captures within entire table
   */
  public Collection getSelectedCaptures()
  {
    //Create results list
    Collection results = new ArrayList();

    //Loop through all rows in the table
    for (int i = 0; i < m_dataSource.getRowCount(); i++) {
      // Unlike the block-limited methods, this scans every row, so selections made on any block
      // are returned.
      Object obj = m_dataSource.getDataAt(i, 0);
      if ((obj instanceof Boolean) &&
          (((Boolean)obj).booleanValue())) {
        // A selected row is skipped when its column 7 does not hold a capture bean.
        Object capture = m_dataSource.getDataAt(i, 7);
        if (capture instanceof CapturedWorkloadBean) {
          results.add(capture);
        }
      }
    }
    
    //Return results
    return results;
  }
  
  /**
   * Remove capture object
   * @param capture capture object
   */
  public void removeCapture(CapturedWorkloadBean capture)
  {
    m_dataSource.removeCapture(capture);
  }

  /**
   * Is table empty
   */
  public boolean isEmpty()
  {
    return (m_dataSource.getRowCount() == 0);
  }
    
  //Local captures data source
  private LocalCapturesDataSource m_dataSource = null;
  
  //Styled text for summary column
  private StyledTextBean m_styledText = new StyledTextBean("OraPromptText");

  //Info icon for summary column
  private ImageBean m_image =
    new ImageBean("/images/infoicon_status.gif");
}
