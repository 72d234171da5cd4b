/*
 * Wraps a parent-child level data source as a table whose visible rows start at the first row;
 * column hiding is decided by the wrapped source's isColumnHidden.
 */
package oracle.sysman.emo.adm.olap.dimension;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class DimLevelParentChildUIDataSource 
  extends SimpleTableUIDataSource{
  
  DimLevelParentChildUIDataSource (DimLevelParentChildDataSource levelParentChildDS){
    super(levelParentChildDS);
    setIndexOfFirstVisibleRow(0);
  }

  public boolean isColumnHidden(int columnIndex){
    DimLevelParentChildDataSource levelParentChildDS= (DimLevelParentChildDataSource)twoDDataSource;
    return levelParentChildDS.isColumnHidden(columnIndex);
  }
}
