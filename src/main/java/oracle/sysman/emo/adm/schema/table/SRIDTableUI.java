package oracle.sysman.emo.adm.schema.table;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * <code>SRIDTableUI.java</code> class is a UI delegate to provide
 * a common data view using <code>SRIDTableDS</code>.
 */

public class SRIDTableUI extends SimpleTableUIDataSource
{
  /**
   * Constructor
   * @param dataSource
   */
  public SRIDTableUI(SRIDTableDS dataSource)
  {
    super(dataSource);
    indexOfFirstVisibleRow = 0;
  }

  /**
   * Returns the name of the column given the Column index.
   * @param columnIndex
   * @return String
   */
  public String getFormValueName(int columnIndex)
  {
    // Every column reports the same form value name.
    return "srid";
    }


    public void setIndexOfFirstVisibleRow (int index)
    {
      indexOfFirstVisibleRow = index;
    }
    
}
