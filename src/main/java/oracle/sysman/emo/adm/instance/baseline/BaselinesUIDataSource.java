package oracle.sysman.emo.adm.instance.baseline;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 *  This class is responsible for formatting the data from {@link oracle.sysman.emo.adm.instance.baseline.BaselinesDataSource}
 *  to the format required by the UI.
 *  
 *
 */

public class BaselinesUIDataSource extends SimpleTableUIDataSource implements BaselineConst
{
  /**
   * Defaults to 0, yet the constructor marks no visible row with -1; the two values are tracked
   * separately.
   */
  private int     m_selectedIndex = 0;
  private String  m_contextPath = null;
  private String  m_targetName = "";
  private String  m_targetType = "";
  private boolean m_isRac = false;
  public static final int BLOCKSIZE=25;

  /**
   *  Initiate the object
   *
   *  @param  tableDataSource   the 2-dimensional data source
   */
  public BaselinesUIDataSource(BaselinesDataSource tableDataSource)
  {
    super(tableDataSource);
    // -1 marks that no row is selected yet; 0 would point at the first row.
    this.indexOfFirstVisibleRow = -1;  // initially nothing is selected
  }

  public void setContextPath(String contextPath) {
    m_contextPath = contextPath;
  }

  public void setTargetName(String targetName) {
    m_targetName = targetName;
  }

  public void setTargetType(String targetType) {
    m_targetType = targetType;
  }

  public void setIsRac(boolean isRac) {
    m_isRac = isRac;
  }

  /**
    * Get the selected row of the table
    * @return  selected row's index (0, 1, 2, ...) when row is selectable
    */
  public int getSelectedIndex()
  {
    return this.m_selectedIndex;
  }  


  /**
    * Set the selected row of the table
    * @param   selectedIndex   selected row's index
    */
  public void setSelectedIndex(int selectedIndex)
  {
    this.m_selectedIndex = selectedIndex;
  }


  /**
   * Returns the value of a cell.
   */
  @Override
  public Object getDataAt(int rowIndex, int columnIndex) 
  {
    return super.getDataAt(rowIndex, columnIndex);
  }
  
  /**
   * Returns the name of the form parameter which will be used to send the
   * value entered in a cell when the form is submitted. A null indicates that no
   * form parameter will be sent.
   *
   * @param columnIndex the column index for which the form value name is desired.
   * @return the string which is the hidden form's name
   */
  @Override
  public String getFormValueName(int columnIndex) {
    return "Object";
  }


  /**
   * Returns an image for the cell at [rowIndex, columnIndex].
   *
   * @param rowIndex the row index to get image for
   * @param columnIndex the column index to get image for
   * @return the name of the image to display
   */
  @Override
  public String getImageAt(int rowIndex, int columnIndex)
  {
    return null;
  }

  /**
   * Whether or not a column should be hidden.
   *
   * @param   number   the column index
   * @return true if hidden
   */
  @Override
  public boolean isColumnHidden( int number )
  {
    // The id, size and AT-enabled columns are always hidden; the id is still read by getUrlAt to
    // build the link.
    if( number == BaselinesSQLList.COLUMN_BSLN_ID || 
        number == BaselinesSQLList.COLUMN_BSLN_SIZE ||
        number == BaselinesSQLList.COLUMN_AT_ENABLED)
    {
      return true;
    } 
    else
    {
      // On RAC the stats columns are also hidden.
      if (m_isRac)
      {
        if (number == BaselinesSQLList.COLUMN_STATS_COMPUTED ||
          number == BaselinesSQLList.COLUMN_LAST_TIME_COMPUTED)
          return true;
      }
      return false;
    }
  }

  @Override
  public String getUrlAt(int row, int column)
  {
    // The row is fetched from the underlying data source, not through getDataAt, so COLUMN_BSLN_ID
    // must hold an Integer or the cast fails.
    Object[] rowData =
      ((BaselinesDataSource) getTwoDDataSource()).getObjectAt(row);

    if (rowData != null)
    {
      // The view link carries a cancel URL back to the baselines list, so leaving the view returns
      // there.
      String cancelUrl = LinkingUtil.getAwrBaselinesURL(m_contextPath, "doLoad", m_targetName, m_targetType);
      return LinkingUtil.getAwrBaselineURL(m_contextPath, "view", m_targetName, m_targetType, ((Integer) rowData[BaselinesSQLList.COLUMN_BSLN_ID]).toString(), cancelUrl);
    }
    else
      return null;
  }
}
