package oracle.sysman.db.util.convert;

import java.util.HashMap;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;

/**
 * UI adapter over a ConvertDataSource; every constructor argument must be a ConvertDataSource or
 * the casts throw ClassCastException.
 */
public class ConvertUIDataSource extends SimpleTableUIDataSource implements ConvertUIConstants
{
  //---------------------------------------------
  //                Private Instance Variables
  //---------------------------------------------
  private String m_type = null;
  // Usage : To set the visible rows for each page, so that user does not have to scroll down
  private int m_visibleRowCount;

  /**
   * Maps a tablespace name to a Boolean checkbox state; raw type, so any put must store a Boolean
   * or isSelected fails its cast.
   */
  private HashMap chkBoxHM;


  /**
   * Read live from the backing source on each call, so a change made through setHideToLocation
   * shows at once.
   */
  private boolean getHideToLocation()
  {
    return ((ConvertDataSource) twoDDataSource).getHideToLocation();
  }
  
  
  //---------------------------------------------
  //                Public Methods
  //---------------------------------------------
    
  //Regional Conventions: No
  //Arguments           : twoDDataSource
  public ConvertUIDataSource(TwoDDataSource twoDDataSource)
  {
    super(twoDDataSource);
    chkBoxHM = new HashMap();
    this.setIndexOfFirstVisibleRow(0);
    // The type is read once here; a later type change on the backing source is not seen. A null
    // type makes isColumnHidden throw NullPointerException.
    m_type = ((ConvertDataSource) twoDDataSource).getType();
  }
   
  //Regional Conventions: No
  //Arguments           : index	
  public boolean isColumnHidden(int index)
  {
      // Each check applies only to its own table type; columns of other tables are never hidden.
      if(m_type.equals(DF_TABLE) && index == DATAFILE_ID_INDEX)
      {
	  return true;
      }
      // Hides column 4 and all columns from 5 up, leaving columns 0 to 3 visible.
      if(m_type.equals(TF_TABLE) && ( index == TEMP_FILE_ID_INDEX || index >= TEMP_FILE_TABLESPACE_INDEX))
      {
	  return true;
      }
      // Status is always hidden; the target name column is hidden only while hideToLocation is
      // set.
      if(m_type.equals(LF_TABLE) && (index == LOG_FILE_STATUS_INDEX || (getHideToLocation() && index == LOG_FILE_NAME_INDEX)))
      {
	  return true;
      }
      if(m_type.equals(CF_TABLE) && (index == CONTROL_FILE_STATUS_INDEX || (getHideToLocation() && index == CONTROL_FILE_NAME_INDEX)))
      {
	  return true;
      }
      // Recovery files have no always-hidden column, only the name column, and only when
      // hideToLocation is set.
      if(m_type.equals(RF_TABLE) && (getHideToLocation() && index == RECOVERY_FILE_NAME_INDEX))
      {
	  return true;
      }
      
      return false;
  }

  
  //Regional Conventions: No
  //Arguments           : index
  public String getFormValueName(int index)
  {
      return super.getFormValueName(index);
  }

  /**
   * Sets the readOnly value 
   *
   * @param  readOnly     Whether the data should be set to read only
   */
  public void setReadOnly(boolean readOnly)
  {
      ((ConvertDataSource) twoDDataSource).setReadOnly(readOnly);
  }

  public void setHideToLocation(boolean hide)
  {
      ((ConvertDataSource) twoDDataSource).setHideToLocation(hide);
  }
  
  
  /**
   * returns the url corresponding to a row in the data.  This url is showed in case of
   * links corresponding to a row in the data
   *
   * @param  rowIndex      Index of the row for which the url needs to be obtained
   * @param  columnIndex   Index of the column for which the url needs to be obtained
   * @return String        the url for the cell
   */
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    return ((ConvertDataSource) twoDDataSource).getUrlAt(rowIndex,columnIndex); 
  }
  
  /**
   * returns the value for a row in the tabular data. 
   *
   * @param  rowIndex   Row Index for which the value needs to be obtained
   * @param  columnIndex  Column Index for which the value needs to be obtained
   * @return Object
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    return ((ConvertDataSource) twoDDataSource).getDataAt(rowIndex,columnIndex); 
  }
  
  /**
   * Returns the onclick value for a row in the tabular data. 
   *
   * @param  rowIndex   Row Index for which the value needs to be obtained
   * @param  columnIndex  Column Index for which the value needs to be obtained
   * @return String
   */
  public String getOnClickAt(int rowIndex, int columnIndex)
  {
    // A cell's onclick is the same string as its link URL.
    return getUrlAt(rowIndex,columnIndex);
  }
  
  /**
   * A name that was never set counts as unselected.
   */
  public boolean isSelected(String tbspName)
  {
    boolean isSelected = false;
    Object obj = chkBoxHM.get(tbspName);
    if (null != obj)
    {
      isSelected = ((Boolean) obj).booleanValue();
    }

    return isSelected;
  }
  
  public void setIsSelected(String tbspName, boolean isSelected)
  {
    // Replaces any earlier state for the same name.
    chkBoxHM.put(tbspName, new Boolean(isSelected));
  }
 
  /**
   * Adopts the caller's map as is, so later changes on either side are shared; a null map makes
   * isSelected and setIsSelected throw.
   */
  public void setSelectionMap(HashMap hm)
  {
    chkBoxHM = hm;
  }
  
  public HashMap getSelectionMap()
  {
    return chkBoxHM;
  }

  /**
   * This method is used to set the maximum rows per page 
   */
  public void setVisibleRowCount(int count)
  {
    m_visibleRowCount = count;
  }
  
  /**
   * This method gives the maximum rows per page
   */
  public int getVisibleRowCount()
  {
    return m_visibleRowCount;
  }

 /**
   * Returns the short version of the data for a specified index.
   * @param index. Index of the datafile for which information is required.
   * @param columnIndex.  Index of the column for which information is required
   * @return  java.lang.String.
   **/
    public String getShortDescAt(int index, int columnIndex)
    {
      return ((ConvertDataSource) twoDDataSource).getShortDescAt(index,columnIndex); 
    }

    /**
     * Returns the short version of the data for a specified index.
     * @param index. Index of the datafile for which information is required.
     * @param columnIndex.  Index of the column for which information is required
     * @return  java.lang.String.
     **/
    public String getShortDescAt(int index, int columnIndex, int columnGroup)
    {
      return ((ConvertDataSource) twoDDataSource).getShortDescAt(index,columnIndex,columnGroup); 
    }

  public String getSearchDescAt(int index, int columnIndex)
  {
      return ((ConvertDataSource) twoDDataSource).getSearchDescAt(index,columnIndex); 
  }
}
