package oracle.sysman.emo.adm.olap.dimension;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * Table UI wrapper whose column visibility comes from the wrapped levels data source.
 */
public class DimAttribLevelsUIDataSource extends SimpleTableUIDataSource
{
  /** 
   * The class constructor. This class can only be created by
   * its owner. Hence, constructor is package private.
   * @param attribLevelDS a reference to DimAttribLevelsDataSource.
   */
  DimAttribLevelsUIDataSource( DimAttribLevelsDataSource attribLevelDS )
  {
    super( attribLevelDS );

    // Set Model Index to zero row/column cell 
    setIndexOfFirstVisibleRow(0);
  }//DimAttribLevelsUIDataSource


  /** 
   * Checks to see if the column is shown in table and Editable 
   */
  @Override
  public boolean isColumnHidden(int columnIndex)
  {
    // The cast holds because the only constructor takes a DimAttribLevelsDataSource.
    DimAttribLevelsDataSource attribLevelDS = 
        (DimAttribLevelsDataSource)super.twoDDataSource;

    return attribLevelDS.isColumnHidden(columnIndex);
  }//isColumnHidden
}//DimAttribLevelsUIDataSource
