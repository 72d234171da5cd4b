package oracle.sysman.emo.adm.olap.dimension;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * Table UI wrapper whose column visibility comes from the wrapped attributes data source.
 */
public class DimAttributesUIDataSource extends SimpleTableUIDataSource
{

  /** 
   * The class constructor. This class can only be created by
   * its owner. Hence, constructor is package private.
   */
  DimAttributesUIDataSource(DimAttributesDataSource attribDS )
  {
    super(attribDS);

    // Set Model Index to zero row/column cell 
    setIndexOfFirstVisibleRow(0);
  }//DimAttributesUIDataSource

  /** 
   * Checks to see if the column is shown in table and Editable 
   */
  @Override
  public boolean isColumnHidden(int columnIndex)
  {
    // The cast holds because the only constructor takes a DimAttributesDataSource.
    DimAttributesDataSource attribDS =
        (DimAttributesDataSource)super.twoDDataSource;

    return attribDS.isColumnHidden(columnIndex);
  }//isColumnHidden
}//DimAttributesUIDataSource
