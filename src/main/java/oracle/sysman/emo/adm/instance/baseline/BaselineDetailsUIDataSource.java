package oracle.sysman.emo.adm.instance.baseline;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * Paged table wrapper over BaselineDetailsDataSource.
 */
public class BaselineDetailsUIDataSource extends SimpleTableUIDataSource
{
  private int m_selectedIndex = 0;
  public static final int BLOCKSIZE=25;

  public BaselineDetailsUIDataSource(BaselineDetailsDataSource tableDataSource)
  {
    super (tableDataSource);
    // Starts at -1; BaselineDetailsBean sets it to 0 right after constructing.
    indexOfFirstVisibleRow = -1 ;
  }


/**
   * Get the selected row index
   * @return int
   */
  public int getSelectedIndex()
  {
    return m_selectedIndex;
  }

  /**
   * Set the selected row index
   * @param i index of the selected row
   */
  public void setSelectedIndex(int i)
  {
    m_selectedIndex = i;
  }
  

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    return super.getDataAt(rowIndex, columnIndex);
  }

  
  /**
   * Return a string to be used as a form value for the data at self-service table
   * @param columnIndex the index of the column
   * @return String
   */
  public String getFormValueName(int columnIndex)
  {
    // The same form value name is used for every column.
    return "Object";
  }
    
  public String getImageAt(int r, int c) 
  {
    return null;
  }

  public String getUrlAt(int r, int c) 
  {
    return null;
  }

}
